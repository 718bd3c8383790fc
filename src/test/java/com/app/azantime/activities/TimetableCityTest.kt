/*
 * Checks the three timetable cities, for which MainActivity shows a stored sheet row instead of
 * computed times: the title, the visible image button, and today's row. start runs each AsyncTask
 * inline and idles the main looper, so the table is filled and shown before any assertion runs.
 * Expected values come from PrayTime for the same month and day in 2024 at the city's coordinates,
 * with offset 5.5 and Hanafi Asr, cut to HH:mm. The second test edits the stored SQLite table and
 * checks that a restart reads it back.
 */
package com.app.azantime.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.app.azantime.R
import com.app.azantime.lib.PrayTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.time.LocalTime
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class TimetableCityTest {
    private fun start(city: String, lat: Double, lng: Double): MainActivity {
        storePlace(city, lat.toString(), lng.toString())
        // Runs each AsyncTask body synchronously on the calling thread, leaving no background work
        // pending.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.shown(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun eachCityShowsTheDaysRowOfItsSheet() {
        listOf(
            listOf("Aurangabad", 19.8762, 75.3433, 12L), listOf("Nanded", 19.1383, 77.3210, 22L),
            listOf("Parbhani", 19.2608, 76.7748, 22L)
        ).forEach { (city, lat, lng, saheriBefore) ->
            val activity = start(city as String, lat as Double, lng as Double)
            assertEquals("$city Nizamul Awqat", activity.supportActionBar!!.title)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnImage)!!.visibility)

            // The sheets hold the times that PrayTime gives for a leap year (Karachi, Hanafi).
            val today = Calendar.getInstance()
            // Time12 is PrayTime's own constant, reached through the apply receiver; Asr juristic
            // 1 is the Hanafi setting named above.
            val time = PrayTime().apply { timeFormat = Time12; setAsrJuristic(1) }
            val t = time.getPrayerTimes(
                GregorianCalendar(2024, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)), lat, lng, 5.5
            ).map { it.take(5) }
            // Index 4 (sunset) is skipped: the sheet pairs f_ends with sunrise at index 1, and
            // maghrib with index 5.
            assertEquals(
                listOf(t[0], t[1], t[2], t[3], t[5], t[6]),
                listOf(R.id.f_starts, R.id.f_ends, R.id.zohar, R.id.asar, R.id.maghrib, R.id.isha).map { activity.shown(it) }
            )
            // LocalTime prints HH:mm when the seconds are zero; for example, a sunrise of 06:40
            // gives an ishraq of 07:00.
            assertEquals(LocalTime.parse(t[1]).plusMinutes(20).toString(), activity.shown(R.id.ishraq))
            // The saheri lead is per city: 12 minutes before Fajr for Aurangabad and 22 for Nanded
            // and Parbhani.
            assertEquals(LocalTime.parse(t[0]).minusMinutes(saheriBefore as Long).toString(), activity.shown(R.id.saheri))
        }
    }

    @Test
    fun secondStartReadsTheFilledTable() {
        // The first start fills namaz_dbNanded; the row edited below exists only after it.
        start("Nanded", 19.1383, 77.3210)
        val today = Calendar.getInstance()
        // Month is stored 1-based while Calendar.MONTH is 0-based, hence the +1.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("namaz_dbNanded", 0, null).execSQL(
            "UPDATE Namaz SET Fajr_Starts = '03:00 AM' WHERE Month = ? AND Date = ?",
            arrayOf<Any>(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        )

        val activity = start("Nanded", 19.1383, 77.3210)
        assertEquals("03:00", activity.shown(R.id.f_starts))
        // 03:00 minus Nanded's 22-minute lead gives 02:38, showing that saheri is also taken from
        // the stored row.
        assertEquals("02:38", activity.shown(R.id.saheri))
    }
}
