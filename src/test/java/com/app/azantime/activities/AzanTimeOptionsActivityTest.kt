/*
 * Drives the settings screen the way a user would, through its list dialogs and its minutes
 * dialog. The first test checks that the choices land in SharedPref, shift the main screen's
 * times, and match the alarms AzanSetService schedules. The second checks that an offset that is
 * not a whole number is refused and nothing is stored.
 */
package com.app.azantime.activities

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.services.AzanSetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AzanTimeOptionsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPref.getInstance(app)
    /**
     * Reads and writes the main screen's 12-hour times. Because minutes() divides parsed millis by
     * 60000, the difference between two counts is a difference in minutes.
     */
    private val format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)

    private fun startMain(): MainActivity {
        storePlace("Pune")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun minutes(activity: MainActivity, id: Int) = format.parse(text(activity, id))!!.time / 60000

    /**
     * Depth-first search for the first view of the type, the root included; returns null when the
     * tree has none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? =
        if (type.isInstance(view)) type.cast(view)
        else if (view !is ViewGroup) null
        else (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)!!, type) }

    /**
     * Idles the main looper before taking the latest dialog, so a dialog shown from posted work is
     * the one returned.
     */
    private fun dialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun pick(settings: AzanTimeOptionsActivity, row: Int, choice: String) {
        settings.findViewById<View>(row)!!.performClick()
        // first throws if the choice is not among the RecyclerView's laid-out children.
        val list = find(dialog().window!!.decorView, RecyclerView::class.java)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvMethodName)!!.text == choice }.performClick()
    }

    /**
     * Types into the dialog's first EditText and presses OK, then idles so the save and any toast
     * happen before the caller checks.
     */
    private fun enterMinutes(settings: AzanTimeOptionsActivity, row: Int, minutes: String) {
        settings.findViewById<View>(row)!!.performClick()
        val dialog = dialog()
        find(dialog.window!!.decorView, EditText::class.java)!!.setText(minutes)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chosenSettingsAreStoredAndUsedByMainScreenAndAlarms() {
        val before = startMain()
        // Clears earlier started intents, so nextStartedActivity is the one the settings card
        // starts.
        shadowOf(before).clearNextStartedActivities()
        before.findViewById<View>(R.id.cardSetting)!!.performClick()
        val settings = Robolectric.buildActivity(
            AzanTimeOptionsActivity::class.java, shadowOf(before).nextStartedActivity
        ).setup().get()

        pick(settings, R.id.ll_method, Constants.ISNA)
        pick(settings, R.id.ll_asr_method, Constants.SHAFII)
        enterMinutes(settings, R.id.ll_maghrib, "5")
        assertEquals(
            listOf(Constants.ISNA, Constants.SHAFII, "5"),
            listOf(prefs.getFromSession("method", ""), prefs.getFromSession("asr_method", ""), prefs.getFromSession(Constants.MAGHRIB, ""))
        )
        assertEquals("5", settings.findViewById<TextView>(R.id.txt_maghrib)!!.text.toString())

        val after = startMain()
        // A fresh main screen reads the new settings. Asr by Shafii must come earlier than before,
        // and Maghrib exactly 5 minutes later, e.g. 1100 before gives 1105 after.
        assertTrue(minutes(after, R.id.asar) < minutes(before, R.id.asar))
        assertEquals(minutes(before, R.id.maghrib) + 5, minutes(after, R.id.maghrib))

        // Only Asar and Maghrib alarms are turned on. The service's protected onHandleWork is then
        // called by reflection, so the work runs at once on the test thread.
        prefs.setInSession("AsarAzan", "ON")
        prefs.setInSession("MaghribAzan", "ON")
        val service = Robolectric.buildService(AzanSetService::class.java).create().get()
        AzanSetService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
        // Keys are azan names, so a duplicate name keeps only its last alarm. The map must hold
        // exactly the two prayers at the times the main screen shows.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .associate { shadowOf(it.operation).savedIntent.getStringExtra("azan_name") to format.format(Date(it.triggerAtMs)) }
        assertEquals(mapOf(Constants.ASAR to text(after, R.id.asar), Constants.MAGHRIB to text(after, R.id.maghrib)), alarms)
    }

    @Test
    fun offsetThatIsNotAWholeNumberIsRefused() {
        val settings = Robolectric.buildActivity(AzanTimeOptionsActivity::class.java).setup().get()
        // The reset gives each round its own toast; the "unset" default tells an absent key from
        // any stored value.
        for (entry in listOf("", "five")) {
            ShadowToast.reset()
            enterMinutes(settings, R.id.ll_isha, entry)
            assertEquals("Enter a whole number of minutes", ShadowToast.getTextOfLatestToast())
            assertEquals("unset", prefs.getFromSession(Constants.ISHA, "unset"))
        }
    }
}
