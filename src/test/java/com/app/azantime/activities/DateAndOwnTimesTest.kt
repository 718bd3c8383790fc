/*
 * Checks the main screen's date picker and the user's own prayer times. Picking a day must change
 * the Gregorian and Hijri headers and the times, and a timetable city must read that day's row
 * from its own SQLite file. Own times picked by tapping a time must be stored as 24-hour text and
 * shown in orange. They must also survive a restart, and the switch must swap them with the
 * computed ones.
 */
package com.app.azantime.activities

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DateAndOwnTimesTest {
    private val prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication())
    private val orange = 0xFFF57C00.toInt()

    private fun start(city: String = "Pune"): MainActivity {
        storePlace(city)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun <T : View> MainActivity.view(id: Int) = findViewById<T>(id)!!
    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()
    /**
     * The five main times in screen order, compared as a whole to tell days apart.
     */
    private fun MainActivity.times() = listOf(R.id.f_starts, R.id.zohar, R.id.asar, R.id.maghrib, R.id.isha).map { text(it) }

    private fun MainActivity.pickDate(year: Int, month: Int, day: Int) {
        view<View>(R.id.cardCalendar).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months start at 0, so month - 1 lets callers write 1 for January.
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.pickTime(label: Int, hour: Int, minute: Int) {
        // Tapping a time's text opens the time picker; updateTime takes 24-hour values whatever
        // the dialog shows.
        view<TextView>(label).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun pickedDateShowsThatDaysTimesAndHijriDate() {
        val pune = start()
        pune.pickDate(2025, 1, 2)
        assertEquals("2 Jan 2025, Thursday", pune.text(R.id.dateTimeDisplay))
        // 2 January 2025 must read as 1 Rajab 1446, and 2 July 2025 as Muharram 1447, in the next
        // Hijri year.
        assertEquals("Rajab 01, 1446", pune.text(R.id.hijriDateTimeDisplay))
        val january = pune.times()
        pune.pickDate(2025, 7, 2)
        assertEquals("Muharram 06, 1447", pune.text(R.id.hijriDateTimeDisplay))
        assertNotEquals(january, pune.times())

        // A timetable city reads the picked day's row from its own SQLite file.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("namaz_dbNanded", Context.MODE_PRIVATE, null).apply {
            // The file is named namaz_db plus the city, and the Namaz table holds one row per
            // Month and Date. Afternoon hours are stored as 24-hour text with PM, e.g. "16:25 PM",
            // and the expected list shows them as "04:25" with no suffix.
            execSQL("CREATE TABLE IF NOT EXISTS Namaz(Id INTEGER PRIMARY KEY AUTOINCREMENT,Month int(2),Date int(2), Fajr_Starts VARCHAR(10), Fajr_Ends VARCHAR(10), Zohar VARCHAR(10) , Asar VARCHAR(10) , Maghrib VARCHAR(10) , Isha VARCHAR(10) );")
            execSQL("INSERT INTO Namaz(Month,Date,Fajr_Starts,Fajr_Ends,Zohar,Asar,Maghrib,Isha) VALUES(?,?,?,?,?,?,?,?)",
                arrayOf<Any>(1, 2, "05:41 AM", "06:58 AM", "12:31 PM", "16:25 PM", "18:02 PM", "19:20 PM"))
            close()
        }
        // Nanded starts after the file exists, so its times must come from this row instead of
        // being computed.
        val nanded = start("Nanded")
        nanded.pickDate(2025, 1, 2)
        assertEquals("2 Jan 2025, Thursday", nanded.text(R.id.dateTimeDisplay))
        assertEquals("Rajab 01, 1446", nanded.text(R.id.hijriDateTimeDisplay))
        assertEquals(listOf("05:41", "12:31", "04:25", "06:02", "07:20"), nanded.times())
    }

    @Test
    fun ownTimesShowInOrangeAndOutliveARestartWithTheSwitchOff() {
        val activity = start()
        // 13:45 is stored as "13:45" and shown as "01:45 PM".
        activity.pickTime(R.id.zohar, 13, 45)
        activity.pickTime(R.id.asar, 16, 50)
        assertEquals("13:45", prefs.getFromSession(Constants.ZOHAR_CUST_ALARM, ""))
        // A fresh start and the same activity must both show the own times while the switch stays
        // off.
        listOf(start(), activity).forEach {
            assertEquals("01:45 PM", it.text(R.id.zohar))
            assertEquals("04:50 PM", it.text(R.id.asar))
            assertFalse(it.view<Switch>(R.id.switch_button).isChecked)
        }
        assertEquals(orange, activity.view<TextView>(R.id.zohar).currentTextColor)
        assertEquals(orange, activity.view<TextView>(R.id.asar).currentTextColor)
    }

    @Test
    fun switchTogglesBetweenComputedAndOwnTimes() {
        // With an own Zohar time stored before start, the screen first shows the computed time.
        prefs.setInSession(Constants.ZOHAR_CUST_ALARM, "13:45")
        val activity = start()
        val computed = activity.text(R.id.zohar)
        assertNotEquals("01:45 PM", computed)
        val switch = activity.view<Switch>(R.id.switch_button)
        // Each click flips the Zohar text; the second click must restore exactly the computed
        // text.
        switch.performClick()
        assertEquals("01:45 PM", activity.text(R.id.zohar))
        switch.performClick()
        assertEquals(computed, activity.text(R.id.zohar))
        // A fresh start must find the switch checked after these two clicks, so its state is
        // stored.
        assertTrue(start().view<Switch>(R.id.switch_button).isChecked)
    }
}
