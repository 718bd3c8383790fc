/*
 * Tests azan alarm scheduling and playback. It covers choosing a sound for Zohar on the main
 * screen, the scheduling services for computed and timetable cities, the AlertReceiver broadcast
 * that plays a sound and posts a notification, and the release of preview players. scheduled reads
 * the shadow AlarmManager's pending alarms into a map from prayer name to alarm type and trigger
 * time, and due builds the expected entry, moving it to tomorrow once today's time has passed.
 * sounds registers each raw sound with ShadowMediaPlayer, with a 300 ms duration and no
 * preparation delay, before anything plays. run calls a service's onHandleWork directly, so
 * scheduling finishes before the assertions.
 */
package com.app.azantime.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.JobIntentService
import com.app.azantime.R
import com.app.azantime.activities.AzanAlarmActivity
import com.app.azantime.activities.MainActivity
import com.app.azantime.activities.storePlace
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AzanAlarmsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * The URI is built from the package name and the raw resource's numeric id, matching the form
     * the players are expected to use.
     */
    private fun sound(raw: Int) = DataSource.toDataSource("android.resource://com.app.azantime/$raw")
    private fun sounds() = listOf(R.raw.fajr_azan, R.raw.azan_makka, R.raw.beep)
        .forEach { ShadowMediaPlayer.addMediaInfo(sound(it), ShadowMediaPlayer.MediaInfo(300, 0)) }

    private fun store(vararg pairs: Pair<String, String>) = pairs.forEach { SharedPref.getInstance(app).setInSession(it.first, it.second) }

    // prayer to "type day time"
    private fun scheduled() = alarms.scheduledAlarms.associate {
        // associate keeps only the last alarm for each azan_name, so two alarms for one prayer
        // would show up as a single entry.
        val i = shadowOf(it.operation).savedIntent
        // Each value is the alarm type, a space, and the trigger time formatted as yyyy-MM-dd
        // HH:mm.
        i.getStringExtra("azan_name") to i.getStringExtra("alarmType") + " " + fmt.format(it.triggerAtTime)
    }

    // An alarm due at HH:mm today, or at next's HH:mm tomorrow once today's has passed
    private fun due(type: String, today: String, next: String = today): String {
        // hm must be zero-padded HH:mm. Seconds are zeroed, but milliseconds keep their current
        // value.
        fun at(hm: String, days: Int) = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hm.take(2).toInt()); set(Calendar.MINUTE, hm.substring(3, 5).toInt())
            set(Calendar.SECOND, 0); add(Calendar.DATE, days)
        }
        val t = at(today, 0)
        // The comparison is against the moment of the call: at 12:30:15, a time of 12:30 has
        // already passed and moves to tomorrow.
        return type + " " + fmt.format((if (t.before(Calendar.getInstance())) at(next, 1) else t).time)
    }

    private fun run(service: Class<out JobIntentService>) {
        // Only create is run. onHandleWork is protected, so it is called reflectively with an
        // empty Intent instead of enqueueing work.
        val s = Robolectric.buildService(service).create().get()
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(s, Intent())
    }

    private fun startPune(): MainActivity {
        storePlace("Pune")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Turns the shown 12-hour text into HH:mm, the form that due expects.
     */
    private fun MainActivity.shown(id: Int) =
        SimpleDateFormat("HH:mm").format(SimpleDateFormat("hh:mm a").parse(findViewById<TextView>(id)!!.text.toString())!!)

    @Test
    fun choosingAzanForZoharSchedulesItAndSilentRemovesIt() {
        sounds()
        val main = startPune()
        fun choose(row: Int) {
            // Clears earlier intents, so nextStartedActivity returns the alarm screen this click
            // opens.
            shadowOf(main).clearNextStartedActivities()
            main.findViewById<View>(R.id.azan_volume_zohar)!!.performClick()
            val started = shadowOf(main).nextStartedActivity
            val alarm = Robolectric.buildActivity(AzanAlarmActivity::class.java, started).setup().get()
            alarm.findViewById<View>(row)!!.performClick()
            alarm.findViewById<View>(R.id.button_save)!!.performClick()
            // Hands the alarm screen's result code and intent to MainActivity, which then applies
            // the choice.
            shadowOf(main).receiveResult(started, shadowOf(alarm).resultCode, shadowOf(alarm).resultIntent)
        }
        choose(R.id.ll_check_azan)
        // Only Zohar is scheduled, at today's shown time or at the same time tomorrow if that has
        // passed.
        assertEquals(mapOf(Constants.ZOHAR to due(Constants.AZAN, main.shown(R.id.zohar))), scheduled())
        // The next-alarm entry opens the main screen
        val show = app.getSystemService(AlarmManager::class.java)!!.nextAlarmClock.showIntent
        // The system's next-alarm entry carries a show intent that targets MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(show).savedIntent.component!!.className)
        choose(R.id.ll_check_silent)
        // Choosing silent cancels Zohar's alarm, leaving nothing scheduled.
        assertEquals(emptyMap<String, String>(), scheduled())
    }

    @Test
    fun theAlarmPlaysItsSoundNotifiesAndHandsOnByCity() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Records every MediaPlayer created from here on, in creation order; the checks below
        // index into this list.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        sounds()
        // single() requires exactly one pending job and returns the class of its service.
        val job = { app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single().service.className }
        val fajr = startPune().shown(R.id.f_starts)
        store("FajarAzan" to "ON", "FajarAlarmType" to Constants.AZAN)
        run(AzanSetService::class.java)
        // Fires the only scheduled alarm, which is Fajr's.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        // Fajr plays its own fajr_azan sound, and exactly one player has been created at this
        // point.
        assertEquals(listOf(sound(R.raw.fajr_azan) to ShadowMediaPlayer.State.STARTED), players.map { it.dataSource to it.state })
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("Fajr at $fajr", posted.extras.getString(Notification.EXTRA_TEXT))
        // After the alarm, a computed city's follow-up job is AzanSetService.
        assertEquals(AzanSetService::class.java.name, job())

        // Outside Fajr the azan is Makka's; the timetable cities hand on to the table's service
        store(Constants.CITY to "Nanded")
        // Sends Zohar's AZAN and then BEEP straight to AlertReceiver, each carrying the action
        // string and the extras the alarms carry.
        for (type in listOf(Constants.AZAN, Constants.BEEP)) app.sendBroadcast(
            Intent(app, AlertReceiver::class.java).setAction("com.app.azantime.NOTIFICATION_INTENT_ACTION")
                .putExtra("azan_name", Constants.ZOHAR).putExtra("azan_time", "13:10").putExtra("alarmType", type)
        )
        shadowOf(Looper.getMainLooper()).idle()
        // drop(1) skips the Fajr player; the next two play azan_makka and then beep, in send
        // order.
        assertEquals(listOf(sound(R.raw.azan_makka), sound(R.raw.beep)), players.drop(1).map { it.dataSource })
        // With Nanded stored, the follow-up job becomes the timetable service AzanSetAwbService.
        assertEquals(AzanSetAwbService::class.java.name, job())
    }

    @Test
    fun previewPlayersAreReleasedWhenTheScreenCloses() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        sounds()
        val screen = Robolectric.buildActivity(
            AzanAlarmActivity::class.java, Intent(app, AzanAlarmActivity::class.java).putExtra("SelectedAzan", "ZoharAlarmType")
        ).setup()
        val alarm = screen.get()
        // Clicks the azan preview button three times and the beep preview once, so several players
        // may exist when save is clicked.
        for (id in listOf(R.id.button_play_pause, R.id.button_play_pause, R.id.button_play_pause, R.id.button_play_pause_beep)) {
            alarm.findViewById<View>(id)!!.performClick()
        }
        alarm.findViewById<View>(R.id.button_save)!!.performClick()
        // Runs the screen through to destroy; every player created must end in the END state,
        // which follows release.
        screen.pause().stop().destroy()
        assertEquals(List(players.size) { ShadowMediaPlayer.State.END }, players.map { it.state })
    }

    @Test
    fun computedCityServiceSchedulesThePrayersThatAreOn() {
        val main = startPune()
        // FajarAlarmType is left unset, and the expected Fajr entry is BEEP, so BEEP is taken as
        // the default type.
        store("FajarAzan" to "ON", "ZoharAzan" to "ON", "ZoharAlarmType" to Constants.AZAN)
        run(AzanSetService::class.java)
        assertEquals(
            mapOf(
                Constants.F_STARTS to due(Constants.BEEP, main.shown(R.id.f_starts)),
                Constants.ZOHAR to due(Constants.AZAN, main.shown(R.id.zohar))
            ), scheduled()
        )
    }

    @Test
    fun timetableCityServiceSchedulesFromTodaysRowOrTomorrowsOncePassed() {
        store(Constants.CITY to "Nanded", "FajarAzan" to "ON", "ZoharAzan" to "ON", "ZoharAlarmType" to Constants.AZAN)
        // The database is named namaz_db followed by the city, and AzanSetAwbService reads its
        // table from it.
        val db = app.openOrCreateDatabase("namaz_dbNanded", 0, null)
        db.execSQL("CREATE TABLE Namaz(Id INTEGER PRIMARY KEY, Month int, Date int, Fajr_Starts, Fajr_Ends, Zohar, Asar, Maghrib, Isha)")
        // Row 0 is today and row 1 is tomorrow. Today's 00:00 has passed except in the first
        // instant after midnight, so Fajr comes from tomorrow's 00:01. Today's 23:59 is normally
        // still ahead, so Zohar stays today.
        for ((day, times) in listOf(0 to listOf("00:00 AM", "23:59 PM"), 1 to listOf("00:01 AM", "23:58 PM"))) db.execSQL(
            "INSERT INTO Namaz VALUES(null,?,?,?,'',?,'16:30 PM','','')",
            Calendar.getInstance().apply { add(Calendar.DATE, day) }.let { arrayOf(it[Calendar.MONTH] + 1, it[Calendar.DATE], times[0], times[1]) }
        )
        // Closed before the service runs, so the service reads the rows as written.
        db.close()
        run(AzanSetAwbService::class.java)
        assertEquals(
            mapOf(
                Constants.F_STARTS to due(Constants.BEEP, "00:00", "00:01"),
                Constants.ZOHAR to due(Constants.AZAN, "23:59", "23:58")
            ), scheduled()
        )
    }
}
