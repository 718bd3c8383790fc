/*
 * Computes the day's prayer times from stored location and calculation settings, then schedules an
 * exact daily alarm broadcast for each enabled prayer and for a pre-dawn Saheri time. Work arrives
 * through enqueueWork, and onHandleWork runs getTodayAzanTime on JobIntentService's worker thread.
 * That method has getAzanTime build the time list through PrayTime, shifts the entries and
 * converts them to 24-hour strings, swaps in stored custom times, and passes each enabled prayer
 * to startAlarm. startAlarm turns an H:mm string into a Calendar for today or tomorrow and
 * registers a broadcast to AlertReceiver carrying the prayer name, time and alarm type. onCreate
 * puts the service in the foreground with a silent notification before any work runs.
 */
package com.app.azantime.services

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

import com.app.azantime.R
import com.app.azantime.activities.MainActivity
import com.app.azantime.constants.Constants
import com.app.azantime.constants.Constants.ANGLE_BASED
import com.app.azantime.constants.Constants.ANGLE_NONE
import com.app.azantime.constants.Constants.ASAR
import com.app.azantime.constants.Constants.AZAN
import com.app.azantime.constants.Constants.BEEP
import com.app.azantime.constants.Constants.EGYPT
import com.app.azantime.constants.Constants.F_STARTS
import com.app.azantime.constants.Constants.HANAFI
import com.app.azantime.constants.Constants.ISHA
import com.app.azantime.constants.Constants.ISNA
import com.app.azantime.constants.Constants.JAFARI
import com.app.azantime.constants.Constants.KARACHI
import com.app.azantime.constants.Constants.MAGHRIB
import com.app.azantime.constants.Constants.MAKKAH
import com.app.azantime.constants.Constants.MID_NIGHT
import com.app.azantime.constants.Constants.MWL
import com.app.azantime.constants.Constants.ONE_SEVENTH
import com.app.azantime.constants.Constants.SAHERI
import com.app.azantime.constants.Constants.SHAFII
import com.app.azantime.constants.Constants.TEHRAN
import com.app.azantime.constants.Constants.ZOHAR
import com.app.azantime.lib.PrayTime
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.Utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Each enqueued job repeats the whole computation from the stored settings, so running it again
 * reschedules every enabled prayer from scratch.
 */
class AzanSetService : JobIntentService() {
    /**
     * These are request codes for the PendingIntents, one per slot. The intents are otherwise
     * equal, because extras do not count toward equality, so these codes alone keep each prayer's
     * alarm apart and must stay distinct.
     */
    val LAUNCH_F_STARTS = 0
    val LAUNCH_F_ENDS = 1
    val LAUNCH_ZOHAR = 2
    val LAUNCH_ASAR = 3
    val LAUNCH_MAGHRIB = 4
    val LAUNCH_ISHA = 5
    val LAUNCH_SAHERI = 6
    /**
     * getAzanTime fills this list and returns it, and getTodayAzanTime then edits that same list
     * in place.
     */
    var prayerTimes: ArrayList<String>? = null
    var prayerNames: ArrayList<String>? = null
    var mHandler: Handler? = null
    /**
     * getTodayAzanTime sets this to the current moment and passes it to getAzanTime as the date to
     * compute.
     */
    var cal: Calendar? = null
    var city = ""
    /**
     * The intent's contents are not read. Every job recomputes and reschedules all alarms from
     * SharedPref.
     */
    override fun onHandleWork(intent: Intent) {
        getTodayAzanTime()
    }

    override fun onCreate() {
        mHandler = Handler()
        super.onCreate()

        // On R and above the typed foreground start is used, on O to Q the channel-based one, and
        // below O a bare Notification with id 1. Channels exist only from O, so that is the
        // dividing line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) startMyOwnForeground11() else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startMyOwnForeground() else startForeground(
            1,
            Notification()
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground11() {
       // Any exception from building the channel or notification, or from startForeground, is
       // caught here, so on failure the service simply keeps running without foreground status.
       try {
           val NOTIFICATION_CHANNEL_ID = "com.app.azantime"
           val channelName = "Background Set Azan Alarm"
           // IMPORTANCE_NONE keeps the channel silent and hidden. Re-creating a channel whose id
           // already exists does not add a second one.
           val chan = NotificationChannel(
               NOTIFICATION_CHANNEL_ID,
               channelName,
               NotificationManager.IMPORTANCE_NONE
           )
           chan.lightColor = Color.BLUE
           chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
           val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
           manager.createNotificationChannel(chan)
           val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
           val notification = notificationBuilder.setOngoing(true)
               .setSmallIcon(R.drawable.logo_namaz_time)
               .setContentTitle(channelName)
               .setPriority(NotificationManager.IMPORTANCE_MIN)
               .setCategory(Notification.CATEGORY_SERVICE)
               .build()
           // This overload declares a foreground service type, here media playback, and the type
           // must match what the manifest declares for this service.
           startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
       }catch (e: Exception){
           // On S and above the start can be refused with
           // ForegroundServiceStartNotAllowedException. This check singles that case out but takes
           // no different action, so it is dropped like any other exception.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
               if(e is ForegroundServiceStartNotAllowedException){
                   // App not in a valid state to start foreground service
                   // (e.g started from bg)
               }
           }
       }
    }

    /**
     * Same notification and channel as the R path, but it is started without a service type and
     * without a try, so an exception here propagates out of onCreate.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground() {
        val NOTIFICATION_CHANNEL_ID = "com.app.azantime"
        val channelName = "Background Set Azan Alarm"
        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)
        val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        val notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.logo_namaz_time)
            .setContentTitle(channelName)
            .setPriority(NotificationManager.IMPORTANCE_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        startForeground(2, notification)
    }

    /**
     * Runs once per job and reads every setting fresh, so changes saved since the last run take
     * effect the next time a job is enqueued.
     */
    private fun getTodayAzanTime() {
        city = SharedPref.getInstance(applicationContext).getFromSession(Constants.CITY, "")
        val date = Date()
        cal = Calendar.getInstance()
        cal!!.time = date
        @SuppressLint("SimpleDateFormat") val formatter2 =
            SimpleDateFormat("dd/MM/yyyy")
        val formatedCal = formatter2.format(cal!!.time)
        val lati =
            SharedPref.getInstance(applicationContext).getFromSession("latitude", "0.0")
                .toDouble()
        val longi =
            SharedPref.getInstance(applicationContext).getFromSession("longitude", "0.0")
                .toDouble()

        val timeZoneValue =
            SharedPref.getInstance(applicationContext).getFromSession("timezone", "0.0")
        // The stored zone wins unless it is empty or exactly the text "0.0". For example, "5.5"
        // gives 5.5, while "0.0" or "" falls back to Utils.calcTimeZone(). A stored "0" is not
        // caught by the text check and is used as offset 0.
        val timeZone = if (timeZoneValue.isNotEmpty() && timeZoneValue != "0.0") {
            timeZoneValue.toDouble()
        } else {
            Utils.calcTimeZone()
        }
        city = SharedPref.getInstance(applicationContext).getFromSession(Constants.CITY, "")

        // If either coordinate is exactly 0.0, for example when no location was saved, nothing is
        // scheduled and the job ends quietly.
        if (lati != 0.0 && longi != 0.0) {
            var azan_time: ArrayList<String>? = getAzanTime(
                lati,
                longi,
                timeZone,
                cal
            )
            val saheri =
                SharedPref.getInstance(applicationContext).getFromSession("Saheri", "OFF")
            val alaram_fagar =
                SharedPref.getInstance(applicationContext).getFromSession("FajarAzan", "OFF")
            val alaram_zohar =
                SharedPref.getInstance(applicationContext).getFromSession("ZoharAzan", "OFF")
            val alaram_asar =
                SharedPref.getInstance(applicationContext).getFromSession("AsarAzan", "OFF")
            val alaram_maghrib =
                SharedPref.getInstance(applicationContext).getFromSession("MaghribAzan", "OFF")
            val alaram_isha =
                SharedPref.getInstance(applicationContext).getFromSession("IshaAzan", "OFF")
            // Fixed minute shifts are applied to the 12-hour strings: 12 minutes for entries 0 to
            // 3 and 6, and 15 for entry 5. Entry 4 is left as computed and gets no alarm below.
            azan_time!![0] = Utils.addMinutes(azan_time[0], 12)
            azan_time[1] = Utils.addMinutes(azan_time[1], 12)
            azan_time[2] = Utils.addMinutes(azan_time[2], 12)
            azan_time[3] = Utils.addMinutes(azan_time[3], 12)
            azan_time[5] = Utils.addMinutes(azan_time[5], 15)
            azan_time[6] = Utils.addMinutes(azan_time[6], 12)
            // The Saheri time comes from the already shifted Fajr string and the city, and is
            // inserted before conversion because getSaheriForAlarm receives the 12-hour form.
            // add(7, …) needs at least seven entries in the list.
            azan_time.add(7, Utils.getSaheriForAlarm(azan_time[0], city))
            // After this block, entries 0 to 3 and 5 to 7 hold 24-hour strings, which is what the
            // K:mm parse in startAlarm and the custom values expect.
            azan_time[0] = Utils.hours12To24(azan_time[0])
            azan_time[1] = Utils.hours12To24(azan_time[1])
            azan_time[2] = Utils.hours12To24(azan_time[2])
            azan_time[3] = Utils.hours12To24(azan_time[3])
            azan_time[5] = Utils.hours12To24(azan_time[5])
            azan_time[6] = Utils.hours12To24(azan_time[6])
            azan_time[7] = Utils.hours12To24(azan_time[7])
            Log.e("Azan Alarm Set from service 0", azan_time[0])
            Log.e("Azan Alarm Set from service 1", azan_time[1])
            Log.e("Azan Alarm Set from service 2", azan_time[2])
            Log.e("Azan Alarm Set from service 3", azan_time[3])
            Log.e("Azan Alarm Set from service 5", azan_time[5])
            Log.e("Azan Alarm Set from service 6", azan_time[6])
            Log.e("Azan Alarm Set from service 7", azan_time[7])

            // Custom alarm times replace the calculated ones unless automatic mode is on
            val onOffF_cust_alarm =
                SharedPref.getInstance(applicationContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "")
            // SWITCH_ON is stored as text, and toBoolean is true only for "true" in any letter
            // case. A missing key reads as "false".
            val isblocked = SharedPref.getInstance(applicationContext)
                .getFromSession(Constants.SWITCH_ON, "false").toBoolean()
            // An empty stored value means no custom time, and the calculated one stays. Entry 1
            // has no custom key and is never overridden.
            if (onOffF_cust_alarm !=  "" && !isblocked) {
                azan_time[0] = onOffF_cust_alarm
            }
            val onOffZohar_cust_alarm =
                SharedPref.getInstance(applicationContext).getFromSession(Constants.ZOHAR_CUST_ALARM, "")
            if (onOffZohar_cust_alarm !=  "" && !isblocked) {
                azan_time[2] = onOffZohar_cust_alarm
            }
            val onOffAsar_cust_alarm =
                SharedPref.getInstance(applicationContext).getFromSession(Constants.ASAR_CUST_ALARM, "")
            if (onOffAsar_cust_alarm !=  "" && !isblocked) {
                azan_time[3] = onOffAsar_cust_alarm
            }
            val onOffMaghrib_cust_alarm =
                SharedPref.getInstance(applicationContext).getFromSession(Constants.MAGHRIB_CUST_ALARM, "")
            if (onOffMaghrib_cust_alarm !=  "" && !isblocked) {
                azan_time[5] = onOffMaghrib_cust_alarm
            }
            val onOffIsha_cust_alarm =
                SharedPref.getInstance(applicationContext).getFromSession(Constants.ISHA_CUST_ALARM, "")
            if (onOffIsha_cust_alarm !=  "" && !isblocked) {
                azan_time[6] = onOffIsha_cust_alarm
            }
            val onOffSaheri_cust_alarm =
                SharedPref.getInstance(applicationContext).getFromSession(Constants.SAHERI_CUST_ALARM, "")
            if (onOffSaheri_cust_alarm !=  "" && !isblocked) {
                azan_time[7] = onOffSaheri_cust_alarm
            }

            // Each switch must equal "ON" exactly and defaults to "OFF". The alarm type defaults
            // to BEEP, and a stored type that is neither AZAN nor BEEP schedules nothing for that
            // prayer. A prayer switched off is skipped without any cancel, so an alarm set earlier
            // under its request code is left as it was.
            if (saheri == "ON") {
                val alaram_saheri_type =
                    SharedPref.getInstance(applicationContext)
                        .getFromSession("SaheriAlarmType", BEEP)
                // The AZAN and BEEP branches differ only in the alarmType extra that AlertReceiver
                // receives. The time and request code are the same.
                if (alaram_saheri_type == AZAN) {
                    startAlarm(
                        SAHERI,
                        azan_time[7],
                        LAUNCH_SAHERI,
                        AZAN,
                        isblocked
                    )
                } else if (alaram_saheri_type == BEEP) {
                    startAlarm(
                        SAHERI,
                        azan_time[7],
                        LAUNCH_SAHERI,
                        BEEP,
                        isblocked
                    )
                }
            }
            // The Fajr alarm uses entry 0 and request code LAUNCH_F_STARTS. The Zohar, Asar,
            // Maghrib and Isha blocks below repeat this shape with entries 2, 3, 5 and 6.
            if (alaram_fagar == "ON") {
                val alaram_fajar_type =
                    SharedPref.getInstance(applicationContext)
                        .getFromSession("FajarAlarmType", BEEP)
                if (alaram_fajar_type == AZAN) {
                    startAlarm(
                        F_STARTS,
                        azan_time[0],
                        LAUNCH_F_STARTS,
                        AZAN,
                        isblocked
                    )
                } else if (alaram_fajar_type == BEEP) {
                    startAlarm(
                        F_STARTS,
                        azan_time[0],
                        LAUNCH_F_STARTS,
                        BEEP,
                        isblocked
                    )
                }
            }
            if (alaram_zohar == "ON") {
                val alaram_zohar_type =
                    SharedPref.getInstance(applicationContext)
                        .getFromSession("ZoharAlarmType", BEEP)
                if (alaram_zohar_type == AZAN) {
                    startAlarm(
                        ZOHAR,
                        azan_time[2],
                        LAUNCH_ZOHAR,
                        AZAN,
                        isblocked
                    )
                } else if (alaram_zohar_type == BEEP) {
                    startAlarm(
                        ZOHAR,
                        azan_time[2],
                        LAUNCH_ZOHAR,
                        BEEP,
                        isblocked
                    )
                }
            }
            if (alaram_asar == "ON") {
                val alaram_asar_type =
                    SharedPref.getInstance(applicationContext)
                        .getFromSession("AsarAlarmType", BEEP)
                if (alaram_asar_type == AZAN) {
                    startAlarm(
                        ASAR,
                        azan_time[3],
                        LAUNCH_ASAR,
                        AZAN,
                        isblocked
                    )
                } else if (alaram_asar_type == BEEP) {
                    startAlarm(
                        ASAR,
                        azan_time[3],
                        LAUNCH_ASAR,
                        BEEP,
                        isblocked
                    )
                }
            }
            if (alaram_maghrib == "ON") {
                val alaram_maghrib_type =
                    SharedPref.getInstance(applicationContext)
                        .getFromSession("MaghribAlarmType", BEEP)
                if (alaram_maghrib_type == AZAN) {
                    startAlarm(
                        MAGHRIB,
                        azan_time[5],
                        LAUNCH_MAGHRIB,
                        AZAN,
                        isblocked
                    )
                } else if (alaram_maghrib_type == BEEP) {
                    startAlarm(
                        MAGHRIB,
                        azan_time[5],
                        LAUNCH_MAGHRIB,
                        BEEP,
                        isblocked
                    )
                }
            }
            if (alaram_isha == "ON") {
                val alaram_isha_type =
                    SharedPref.getInstance(applicationContext)
                        .getFromSession("IshaAlarmType", BEEP)
                if (alaram_isha_type == AZAN) {
                    startAlarm(
                        ISHA,
                        azan_time[6],
                        LAUNCH_ISHA,
                        AZAN, isblocked
                    )
                } else if (alaram_isha_type == BEEP) {
                    startAlarm(
                        ISHA,
                        azan_time[6],
                        LAUNCH_ISHA,
                        BEEP, isblocked
                    )
                }
            }
        }
    }

    /**
     * Schedules one prayer. azan_time is a 24-hour H:mm string, requestCode selects the
     * PendingIntent slot, and isAuto carries the SWITCH_ON value that suppresses custom times on
     * the next-day path.
     */
    private fun startAlarm(
        azan_name: String,
        azan_time: String,
        requestCode: Int,
        alarmType: String,
        isAuto: Boolean
    ) {
        // c starts at the current date and time, and only its hour, minute and second are
        // replaced, so the alarm lands today unless it is moved below.
        val c = Calendar.getInstance()
        // SimpleDateFormat is lenient by default, so an hour above 11 in the K field carries into
        // the afternoon. For example, "18:05" parses to hours 18 and minutes 5 even without an
        // am/pm marker.
        @SuppressLint("SimpleDateFormat") val sdf =
            SimpleDateFormat("K:mm")
        try {
            val date = sdf.parse(azan_time)
            c[Calendar.HOUR_OF_DAY] = date.hours
            c[Calendar.MINUTE] = date.minutes
            c[Calendar.SECOND] = 0
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlertReceiver::class.java)
        intent.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        intent.putExtra("azan_time", azan_time)
        intent.putExtra("azan_name", azan_name)
        intent.putExtra("alarmType", alarmType)
        Log.e("Azan Alarm Set from service ", azan_name)
        Log.e("Azan Alarm Set from service ", alarmType)
        Log.e("Azan Alarm Set from service ", azan_time)
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with this request code and an equal
        // intent, so the new extras reach AlertReceiver instead of stale ones.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // A time already passed today is moved to the next day
        val now = Calendar.getInstance()
        // When the time has passed, c moves to tomorrow and the time is recomputed. A stored
        // custom value still wins unless it is empty or isAuto is true. For Saheri, azan_time
        // already holds the Saheri time, as for the other prayers.
        if (c.before(now)) {
            // This moves only the date. Tomorrow's hour and minute still come from today's
            // computed or custom string, not from a fresh calculation for tomorrow.
            c.add(Calendar.DATE, 1)
            var alarm_time = ""
            var tag = ""
            try {
                when (azan_name) {
                    SAHERI -> {
                        val newtime =
                            SharedPref.getInstance(applicationContext).getFromSession(Constants.SAHERI_CUST_ALARM, "")
                        // When isAuto is false and a custom value exists, getTodayAzanTime already
                        // put that value into azan_time, so this yields the same string unless the
                        // stored value changed in between.
                        alarm_time = if (newtime == "" || isAuto) {
                            azan_time
                        } else {
                            newtime
                        }
                    }
                    F_STARTS -> {
                        tag = "Azan Alarm Set next day fajar "
                        val newtime =
                            SharedPref.getInstance(applicationContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "")
                        alarm_time = if (newtime == "" || isAuto) {
                            azan_time
                        } else {
                            newtime
                        }
                    }
                    ZOHAR -> {
                        tag = "Azan Alarm Set next day zohar "
                        val newtime =
                            SharedPref.getInstance(applicationContext).getFromSession(Constants.ZOHAR_CUST_ALARM, "")
                        alarm_time = if (newtime == "" || isAuto) {
                            azan_time
                        } else {
                            newtime
                        }
                    }
                    ASAR -> {
                        tag = "Azan Alarm Set next day asar "
                        val newtime =
                            SharedPref.getInstance(applicationContext).getFromSession(Constants.ASAR_CUST_ALARM, "")
                        alarm_time = if (newtime == "" || isAuto) {
                            azan_time
                        } else {
                            newtime
                        }
                    }
                    MAGHRIB -> {
                        tag = "Azan Alarm Set next day maghrib "
                        val newtime =
                            SharedPref.getInstance(applicationContext).getFromSession(Constants.MAGHRIB_CUST_ALARM, "")
                        alarm_time = if (newtime == "" || isAuto) {
                            azan_time
                        } else {
                            newtime
                        }
                    }
                    ISHA -> {
                        tag = "Azan Alarm Set next day isha "
                        val newtime =
                            SharedPref.getInstance(applicationContext).getFromSession(Constants.ISHA_CUST_ALARM, "")
                        alarm_time = if (newtime == "" || isAuto) {
                            azan_time
                        } else {
                            newtime
                        }
                    }
                }
                // Saheri sets no tag, so its next-day time is not logged.
                if (tag != "") {
                    Log.e(tag, alarm_time)
                }
            } catch (e: Exception) {
                // An empty alarm_time skips the re-parse below, leaving tomorrow's alarm at
                // today's parsed hour and minute.
                alarm_time = ""
                Log.e("Azan Alarm Set", "Exception in db table")
            }
            if (alarm_time !=  "") {
                try {
                    val date = sdf.parse(alarm_time)
                    c[Calendar.HOUR_OF_DAY] = date.hours
                    c[Calendar.MINUTE] = date.minutes
                    c[Calendar.SECOND] = 0
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            }
        }
        // The repeating alarm and the alarm clock below both use this pendingIntent and the same
        // trigger time c.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            c.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent
        )
        Log.d("Azan Alarm Set ", c.time.toString() + "")
        Log.d("Azan Alarm Set ", azan_name + "")

        // The show-intent of AlarmClockInfo opens the main screen.
        val activityPendingIntent = PendingIntent.getActivity(
            this, requestCode,
            Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        // setAlarmClock fires exactly, even in idle mode, and the system shows it as the user's
        // next alarm.
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(c.timeInMillis, activityPendingIntent),
            pendingIntent
        )
    }

    /**
     * This undoes startAlarm for one slot when given the same LAUNCH_ request code.
     */
    private fun cancelAlarm(requestCode: Int) {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlertReceiver::class.java)
        // A match needs an equal intent and the same request code, so the action is startAlarm's.
        intent.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        // Without FLAG_NO_CREATE, getBroadcast returns the matching PendingIntent or makes an
        // equal one. Either way, cancel removes any alarm set with a matching PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }

    /**
     * The cal parameter hides the field of the same name. The returned list is also kept in
     * prayerTimes, and its entries are 12-hour strings because of Time12.
     */
    fun getAzanTime(
        latitude: Double,
        longitude: Double,
        timezone: Double,
        cal: Calendar?
    ): ArrayList<String>? {
        val prayers = PrayTime()
        prayers.setTimeFormat(prayers.Time12)
        val asr_method =
            SharedPref.getInstance(applicationContext).getFromSession("asr_method", HANAFI)
        val calc_method =
            SharedPref.getInstance(applicationContext).getFromSession("method", KARACHI)
        val midNight_method =
            SharedPref.getInstance(applicationContext).getFromSession("angle", ONE_SEVENTH)
        // Only the SHAFII value selects 0. Any other stored value, including the default HANAFI,
        // selects 1.
        if (asr_method == SHAFII) {
            prayers.setAsrJuristic(0)
        } else {
            prayers.setAsrJuristic(1)
        }
        // The default method is KARACHI. An unrecognised stored value calls no setter, so PrayTime
        // keeps whatever method it starts with.
        if (calc_method == JAFARI) {
            prayers.setCalcMethod(0)
        } else if (calc_method == KARACHI) {
            prayers.setCalcMethod(1)
        } else if (calc_method == ISNA) {
            prayers.setCalcMethod(2)
        } else if (calc_method == MWL) {
            prayers.setCalcMethod(3)
        } else if (calc_method == MAKKAH) {
            prayers.setCalcMethod(4)
        } else if (calc_method == EGYPT) {
            prayers.setCalcMethod(5)
        } else if (calc_method == TEHRAN) {
            prayers.setCalcMethod(6)
        }
        // The default is ONE_SEVENTH, which selects 2. An unrecognised value again leaves
        // PrayTime's own setting in place.
        if (midNight_method == ANGLE_NONE) {
            prayers.setAdjustHighLats(0)
        } else if (midNight_method == MID_NIGHT) {
            prayers.setAdjustHighLats(1)
        } else if (midNight_method == ONE_SEVENTH) {
            prayers.setAdjustHighLats(2)
        } else if (midNight_method == ANGLE_BASED) {
            prayers.setAdjustHighLats(3)
        }

        // ------------------Offsets---------------------
        val offsetFajar =
            SharedPref.getInstance(applicationContext).getFromSession(Constants.F_STARTS, "0")
                .toInt()
        // Offsets are whole minutes stored as text with default "0". A non-integer value throws
        // NumberFormatException out of this method.
        val offsetFajarEnds =
            SharedPref.getInstance(getApplicationContext()).getFromSession(Constants.F_ENDS, "0")
                .toInt()
        val offsetZohar =
            SharedPref.getInstance(getApplicationContext()).getFromSession(Constants.ZOHAR, "0")
                .toInt()
        val offsetAsar =
            SharedPref.getInstance(getApplicationContext()).getFromSession(Constants.ASAR, "0")
                .toInt()
        val offsetMaghrib =
            SharedPref.getInstance(getApplicationContext()).getFromSession(Constants.MAGHRIB, "0")
                .toInt()
        // The fifth tuning slot always gets 0 because it has no stored setting.
        val offsetAtaMaghrib = 0
        val offsetIsha =
            SharedPref.getInstance(getApplicationContext()).getFromSession(Constants.ISHA, "0")
                .toInt()
        // The order must match the order PrayTime tunes its times in, so the stored offsets line
        // up with list entries 0 to 3, 5 and 6 that getTodayAzanTime later reads.
        val minuts = intArrayOf(
            offsetFajar,
            offsetFajarEnds,
            offsetZohar,
            offsetAsar,
            offsetAtaMaghrib,
            offsetMaghrib,
            offsetIsha
        )
        prayers.tune(minuts)
        // Both results are kept in fields. getTodayAzanTime then changes the returned list in
        // place, so prayerTimes ends up holding the shifted, converted and overridden values.
        prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, timezone)
        prayerNames = prayers.getTimeNames()
        return prayerTimes
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * JobIntentService needs one fixed job id for each service class, and every enqueue uses
         * this one.
         */
        val JOB_ID = 1
        /**
         * Callers schedule a recompute through this method, and the intent is passed on unread to
         * onHandleWork.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, AzanSetService::class.java, JOB_ID, work)
        }
    }
}
