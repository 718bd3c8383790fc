/*
 * Schedules the day's prayer alarms from a per-city SQLite table, running as a foreground
 * JobIntentService. onCreate opens the database named after the saved city and puts the service in
 * the foreground. onHandleWork then reads today's day and month, loads the matching Namaz row and
 * builds an eight-slot list of times, where saved custom times replace table times when the
 * automatic switch is off. getSetAzan calls startAlarm for each prayer switched ON. startAlarm
 * turns the time into a Calendar, uses the next day's row when the time has already passed, and
 * registers an AlarmManager alarm that broadcasts to AlertReceiver. The shared db handle is opened
 * in onCreate, used by every query and closed in onDestroy.
 */
package com.app.azantime.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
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
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.Utils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Work is enqueued through the companion's enqueueWork, and each run recomputes and re-registers
 * every enabled alarm from the stored table and preferences.
 */
class AzanSetAwbService : JobIntentService() {

    private lateinit var db: SQLiteDatabase
    var cal: Calendar? = null
    var year = ""
    var month1: Int = 0
    var date1: Int = 0
    var prayerNames: ArrayList<String>? = null
    var prayerTimes: ArrayList<String>? = null
    var mHandler: Handler? = null
    /**
     * These values are PendingIntent request codes, one per prayer, so each prayer's alarm stays
     * distinct and a rerun replaces it. They are not indices into azanList: Isha uses code 5 but
     * slot 6, and Saheri uses code 6 but slot 7.
     */
    val LAUNCH_F_STARTS = 0
    val LAUNCH_F_ENDS = 1
    val LAUNCH_ZOHAR = 2
    val LAUNCH_ASAR = 3
    val LAUNCH_MAGHRIB = 4
    val LAUNCH_ISHA = 5
    val LAUNCH_SAHERI = 6
    val LAUNCH_ISHRAQ = 7
    /**
     * Set in onCreate, before db is opened. It picks the database name and is also passed to
     * Utils.getSaheriForAlarm.
     */
    var city = ""


    companion object {
        /**
         * Every enqueue for this class uses this one id, as JobIntentService expects for a given
         * service class.
         */
        val JOB_ID = 1
        /**
         * The Intent's contents are never read, so any Intent can trigger a full reschedule.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, AzanSetAwbService::class.java, JOB_ID, work)
        }
    }

    /**
     * Each delivered work item repeats the whole scheduling pass, and any earlier alarms with the
     * same request codes are replaced.
     */
    override fun onHandleWork(intent: Intent) {
        getTodayAzanTime()
    }

    override fun onCreate() {
        mHandler = Handler()
            super.onCreate()
        // The city must be read before the database is opened, because the file name is "namaz_db"
        // followed by the city, for example "namaz_dbPune" for city "Pune".
        city =
            SharedPref.getInstance(applicationContext).getFromSession(Constants.CITY, "")

        db = openOrCreateDatabase("namaz_db" + city, MODE_PRIVATE, null)
        // Foreground start depends on the API level. R and newer pass a service type, O through Q
        // use a channel without a type, and older versions post a bare Notification with id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startMyOwnForeground11()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startMyOwnForeground()
            } else {
                startForeground(
                    1,
                    Notification()
                )
            }
        }
    }


    /**
     * Builds the same silent channel and ongoing notification as startMyOwnForeground, but uses
     * the three-argument startForeground that takes the media-playback service type. Creating a
     * channel whose id already exists does not make a second channel.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun startMyOwnForeground11() {
        val NOTIFICATION_CHANNEL_ID = "com.app.azantime"
        val channelName = "Background Set Azan Alarm"
        val chan = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(chan)
        val ongoingActivityNotification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_namaz_time)
            .setContentTitle("Background Set Azan Alarm")
            .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(Notification.CATEGORY_SERVICE).build()
        startForeground(2, ongoingActivityNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
    }

    /**
     * Channel creation is needed from O onward before a notification can be posted on it.
     * IMPORTANCE_NONE keeps the ongoing notification from making sound or a visible alert.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground() {
        val NOTIFICATION_CHANNEL_ID = "com.app.azantime"
        val channelName = "Background Set Azan Alarm"
        val chan = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(chan)
        val ongoingActivityNotification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_namaz_time)
            .setContentTitle("Background Set Azan Alarm")
            .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(Notification.CATEGORY_SERVICE).build()
        startForeground(2, ongoingActivityNotification)
    }

    /**
     * Finds today's day and month by formatting the current time and splitting the text. For
     * example "05/03/yyyy" splits into "05", "03" and the year, so date1 = 5 and month1 = 3
     * because toInt drops leading zeros. The month is therefore 1-based, which matches the +1 used
     * later when startAlarm works with Calendar.
     */
    private fun getTodayAzanTime() {
        var c = Calendar.getInstance()
        var df = SimpleDateFormat("dd/MM/yyyy") // Format time
        var formattedDate: String = df.format(c.time)
        // dropLastWhile removes any trailing empty pieces left by the split, so indices 0 and 1
        // are the day and the month.
        var strSplittedArray = formattedDate.split("/".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()

        date1 = strSplittedArray[0].toInt()

        month1 = strSplittedArray[1].toInt()

        setNextTimeUpdate(date1, month1)

    }


    /**
     * Looks up the table row for the given 1-based month and day, builds the alarm list and passes
     * it to getSetAzan. With no matching row nothing is scheduled. If several rows match,
     * getSetAzan runs once per row, and the later rows overwrite the same request codes.
     */
    private fun setNextTimeUpdate(d: Int, m: Int) {
        try {
            // d and m go into the query without zero padding, for example Month=='3' and
            // Date=='5'.
            var cr: Cursor? = db.rawQuery("select * from Namaz where Month=='" + m + "' and Date=='" + d + "';",null)
            if (cr != null) {
                while (cr.moveToNext()) {
                    // Column 3 feeds two slots: it is the Fajr time in slot 0, and it is also
                    // passed through Utils.getSaheriForAlarm to make the Saheri time in slot 7.
                    val saheriEnds = cr.getString(3)
                    cr.getString(4)
                    val zoharEnds = cr.getString(5)
                    val asarEnds = cr.getString(6)
                    val magribEnds = cr.getString(7)
                    val ishaEnds = cr.getString(8)


                    // Slot layout: 0 Fajr, 1 blank, 2 Zohar, 3 Asar, 4 blank, 5 Maghrib, 6 Isha, 7
                    // Saheri. The blank slots keep these positions fixed for the hard-coded
                    // indices in getSetAzan.
                    val azanList = arrayListOf<String>()
                    azanList.clear()

                    azanList.add(saheriEnds)
                    azanList.add("")
                    azanList.add(zoharEnds)
                    azanList.add(asarEnds)
                    azanList.add("")
                    azanList.add(magribEnds)
                    azanList.add(ishaEnds)
                    azanList.add(Utils.getSaheriForAlarm(saheriEnds, city))

                    var f_start:String =
                        SharedPref.getInstance(applicationContext)
                            .getFromSession(Constants.F_STARTS_CUST_ALARM, "")
                    // String.toBoolean is true only for "true" in any letter case. Any other
                    // stored value, or the default "false", leaves custom overrides active.
                    val autoAlarm = SharedPref.getInstance(applicationContext)
                        .getFromSession(Constants.SWITCH_ON, "false").toBoolean()

                    // A custom time replaces the table time only when one is stored and the
                    // automatic switch is off. For example, with f_start = "4:45" and autoAlarm
                    // false, slot 0 becomes "4:45". With autoAlarm true, the table value stays.
                    if (f_start != "" && autoAlarm==false) {
                        azanList[0] =  f_start

                    }

                    var zohar:String =
                        SharedPref.getInstance(applicationContext)
                            .getFromSession(Constants.ZOHAR_CUST_ALARM, "")
                    if (zohar != "" && autoAlarm==false) {
                        azanList[2] =  zohar
                    }

                    var asar:String =
                        SharedPref.getInstance(applicationContext)
                            .getFromSession(Constants.ASAR_CUST_ALARM, "")

                    if (asar != "" && autoAlarm==false) {
                        azanList[3] =  asar
                    }

                    var maghrib:String =
                        SharedPref.getInstance(applicationContext)
                            .getFromSession(Constants.MAGHRIB_CUST_ALARM, "")

                    if (maghrib != "" && autoAlarm==false) {
                        azanList[5] =  maghrib
                    }

                    var isha:String =
                        SharedPref.getInstance(applicationContext)
                            .getFromSession(Constants.ISHA_CUST_ALARM, "")

                    if (isha != "" && autoAlarm==false) {
                        azanList[6] =  isha
                    }

                    var saheri:String =
                        SharedPref.getInstance(applicationContext)
                            .getFromSession(Constants.SAHERI_CUST_ALARM, "")

                    if (saheri != "" && autoAlarm==false) {
                        azanList[7] =  saheri
                    }

                    // autoAlarm is passed on so that the next-day lookup in startAlarm applies the
                    // same override rule as this method.
                    getSetAzan(azanList, autoAlarm)
                }
                cr.close()
            }
        } catch (e: Exception) {
            // Any failure while querying or reading columns, such as a missing table or column, is
            // logged and ends scheduling for this run.
            Log.e("Azan Alarm Set", "Exception in db table")
        }
    }


    /**
     * For each prayer, reads an "ON"/"OFF" switch (default "OFF") and an alarm type (default
     * BEEP). Only AZAN or BEEP schedules an alarm, and any other stored type leaves that prayer
     * unscheduled. The two branches differ only in the alarmType handed to startAlarm.
     */
    private fun getSetAzan(azanList: ArrayList<String>, isSwitchON: Boolean) {
        val saheri: String =
            SharedPref.getInstance(applicationContext).getFromSession("Saheri", "OFF")
        val fajarAzan: String =
            SharedPref.getInstance(applicationContext).getFromSession("FajarAzan", "OFF")
        val zoharAzan: String =
            SharedPref.getInstance(applicationContext).getFromSession("ZoharAzan", "OFF")
        val asarAzan: String =
            SharedPref.getInstance(applicationContext).getFromSession("AsarAzan", "OFF")
        val maghribAzan: String =
            SharedPref.getInstance(applicationContext).getFromSession("MaghribAzan", "OFF")
        val ishaAzan: String =
            SharedPref.getInstance(applicationContext).getFromSession("IshaAzan", "OFF")

        // Saheri takes its time from slot 7 and uses request code LAUNCH_SAHERI.
        if (saheri == "ON") {
            var alarmType =
                SharedPref.getInstance(applicationContext).getFromSession("SaheriAlarmType", Constants.BEEP)
            if (alarmType == Constants.AZAN) {
                startAlarm(Constants.SAHERI, azanList[7],
                    LAUNCH_SAHERI, Constants.AZAN, isSwitchON)
            } else if (alarmType == Constants.BEEP) {
                startAlarm(Constants.SAHERI, azanList[7],
                    LAUNCH_SAHERI, Constants.BEEP, isSwitchON)
            }
        }

        if (fajarAzan == "ON") {
            var alarmType =
                SharedPref.getInstance(applicationContext).getFromSession("FajarAlarmType", Constants.BEEP)
            if (alarmType == Constants.AZAN) {
                startAlarm(Constants.F_STARTS, azanList[0],
                    LAUNCH_F_STARTS, Constants.AZAN, isSwitchON)
            } else if (alarmType == Constants.BEEP) {
                startAlarm(Constants.F_STARTS, azanList[0],
                    LAUNCH_F_STARTS, Constants.BEEP, isSwitchON)
            }
        }

        if (zoharAzan == "ON") {
            var alarmType =
                SharedPref.getInstance(applicationContext).getFromSession("ZoharAlarmType", Constants.BEEP)
            if (alarmType == Constants.AZAN) {
                startAlarm(Constants.ZOHAR, azanList[2],
                    LAUNCH_ZOHAR, Constants.AZAN, isSwitchON)
            } else if (alarmType == Constants.BEEP) {
                startAlarm(Constants.ZOHAR, azanList[2],
                    LAUNCH_ZOHAR, Constants.BEEP, isSwitchON)
            }
        }

        if (asarAzan == "ON") {
            var alarmType =
                SharedPref.getInstance(applicationContext).getFromSession("AsarAlarmType", Constants.BEEP)
            if (alarmType == Constants.AZAN) {
                startAlarm(Constants.ASAR, azanList[3],
                    LAUNCH_ASAR, Constants.AZAN, isSwitchON)
            } else if (alarmType == Constants.BEEP) {
                startAlarm(Constants.ASAR, azanList[3],
                    LAUNCH_ASAR, Constants.BEEP, isSwitchON)
            }
        }

        if (maghribAzan == "ON") {
            var alarmType =
                SharedPref.getInstance(applicationContext).getFromSession("MaghribAlarmType", Constants.BEEP)
            if (alarmType == Constants.AZAN) {
                startAlarm(Constants.MAGHRIB, azanList[5],
                    LAUNCH_MAGHRIB, Constants.AZAN, isSwitchON)
            } else if (alarmType == Constants.BEEP) {
                startAlarm(Constants.MAGHRIB, azanList[5],
                    LAUNCH_MAGHRIB, Constants.BEEP, isSwitchON)
            }
        }

        if (ishaAzan == "ON") {
            var alarmType =
                SharedPref.getInstance(applicationContext).getFromSession("IshaAlarmType", Constants.BEEP)
            if (alarmType == Constants.AZAN) {
                startAlarm(Constants.ISHA, azanList[6],
                    LAUNCH_ISHA, Constants.AZAN, isSwitchON)
            } else if (alarmType == Constants.BEEP) {
                startAlarm(Constants.ISHA, azanList[6],
                    LAUNCH_ISHA, Constants.BEEP, isSwitchON)
            }
        }
    }

    /**
     * Starts from the current moment and replaces the hour and minute with azan_time, so the date
     * stays today. If parsing fails, c keeps the current time. A time that has already passed is
     * moved to the next day and may be re-read from tomorrow's row, and then the alarm is
     * registered with AlarmManager.
     */
    private fun startAlarm(azan_name: String, azan_time: String, requestCode: Int, alarmType: String, isAuto: Boolean) {
        val c = Calendar.getInstance()

        // Only the hour and minute are copied from the parsed Date into c. Seconds are zeroed so
        // the alarm fires on the minute.
        var format1 = SimpleDateFormat("K:mm")
        try {
            var dateObj = format1.parse(azan_time)
            c[Calendar.HOUR_OF_DAY] = dateObj.hours
            c[Calendar.MINUTE] = dateObj.minutes
            c[Calendar.SECOND] = 0
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val alarmManager =
            getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val i =
            Intent(this, AlertReceiver::class.java)
        // The action and the extras carry name, time and type to AlertReceiver. Extras are not
        // part of PendingIntent matching, so requestCode alone keeps the prayers apart.
        i.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        i.putExtra("azan_time", azan_time)
        i.putExtra("azan_name", azan_name)
        i.putExtra("alarmType", alarmType)

        Log.e("Azan Alarm Set from service ", azan_name)
        Log.e("Azan Alarm Set from service ", alarmType)
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same code and action, so
        // the receiver gets the new extras. FLAG_IMMUTABLE stops the receiver side from changing
        // the intent.
        val pi = PendingIntent.getBroadcast(
            this,
            requestCode,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )

        // c was built before this second Calendar.getInstance() call, so a time equal to the
        // current minute can also count as past.
        if (c.before(Calendar.getInstance())){
            // The time has already passed today: schedule for tomorrow using the next day's table row
            c[Calendar.DATE] = c[Calendar.DATE] + 1
            // These start empty. If tomorrow's row is missing, nextAzanTime stays empty, the
            // re-parse below is skipped, and c keeps tomorrow's date with today's time.
            var saheriEnds = ""
            var zoharEnds = ""
            var asarEnds = ""
            var magribEnds = ""
            var ishaEnds = ""
            var nextAzanTime = ""
            try {
                // The next-day row is looked up with c's date, which is already tomorrow; for
                // example, on 31/03 the query asks for Month 4, Date 1.
                val cr = getAwbNextDayNamazTime(c[Calendar.DATE], c[Calendar.MONTH] + 1)
                if (cr != null) {
                    // Each branch uses the stored custom time unless none is set or automatic mode
                    // is on. In that case it reads the prayer's column from tomorrow's row, and if
                    // several rows match, the last one wins.
                    if (azan_name == Constants.SAHERI) {
                        var f_start_cust_alarm: String =
                            SharedPref.getInstance(applicationContext)
                                .getFromSession(Constants.SAHERI_CUST_ALARM, "")
                        if (f_start_cust_alarm == "" || isAuto) {

                            while (cr.moveToNext()) {
                                saheriEnds = cr.getString(3)
                            }
                            // Applies the same Utils.getSaheriForAlarm conversion that built slot
                            // 7 in setNextTimeUpdate, so the next-day Saheri time is derived the
                            // same way.
                            saheriEnds = Utils.getSaheriForAlarm(saheriEnds, city)
                            nextAzanTime = saheriEnds
                        } else {
                            nextAzanTime = f_start_cust_alarm
                        }

                    } else if (azan_name == Constants.F_STARTS) {
                        var f_start_cust_alarm: String =
                            SharedPref.getInstance(applicationContext)
                                .getFromSession(Constants.F_STARTS_CUST_ALARM, "")
                        if (f_start_cust_alarm == "" || isAuto) {
                            try {
                                while (cr.moveToNext()) {
                                    saheriEnds = cr.getString(3)
                                }
                                nextAzanTime = saheriEnds
                            } catch (e: Exception) {
                                Log.e("Azan Alarm Set", "Exception in db table")
                            }
                        } else {
                            nextAzanTime = f_start_cust_alarm
                        }
                    } else if (azan_name == Constants.ZOHAR) {
                        var zohar_cust_alarm: String =
                            SharedPref.getInstance(applicationContext)
                                .getFromSession(Constants.ZOHAR_CUST_ALARM, "")
                        if (zohar_cust_alarm == "" || isAuto) {
                            try {
                                while (cr.moveToNext()) {
                                    zoharEnds = cr.getString(5)
                                }
                                nextAzanTime = zoharEnds
                            } catch (e: Exception) {
                                Log.e("Azan Alarm Set", "Exception in db table")
                            }
                        } else {
                            nextAzanTime = zohar_cust_alarm
                        }

                    } else if (azan_name == Constants.ASAR) {
                        var asar_cust_alarm: String =
                            SharedPref.getInstance(applicationContext)
                                .getFromSession(Constants.ASAR_CUST_ALARM, "")
                        if (asar_cust_alarm == "" || isAuto) {
                            try {
                                while (cr.moveToNext()) {
                                    asarEnds = cr.getString(6)
                                }
                                nextAzanTime = asarEnds
                            } catch (e: Exception) {
                                Log.e("Azan Alarm Set", "Exception in db table")
                            }
                        } else {
                            nextAzanTime = asar_cust_alarm
                        }
                    } else if (azan_name == Constants.MAGHRIB) {
                        var maghrib_cust_alarm: String =
                            SharedPref.getInstance(applicationContext)
                                .getFromSession(Constants.MAGHRIB_CUST_ALARM, "")

                        if (maghrib_cust_alarm == "" || isAuto) {
                            try {
                                while (cr.moveToNext()) {
                                    magribEnds = cr.getString(7)
                                }
                                nextAzanTime = magribEnds
                            } catch (e: Exception) {
                                Log.e("Azan Alarm Set", "Exception in db table")
                            }
                        } else {
                            nextAzanTime = maghrib_cust_alarm
                        }
                    } else if (azan_name == Constants.ISHA) {
                        var isha_cust_alarm: String =
                            SharedPref.getInstance(applicationContext)
                                .getFromSession(Constants.ISHA_CUST_ALARM, "")
                        if (isha_cust_alarm == "" || isAuto) {
                            try {
                                while (cr.moveToNext()) {
                                    ishaEnds = cr.getString(8)
                                }
                                nextAzanTime = ishaEnds
                            } catch (e: Exception) {
                                Log.e("Azan Alarm Set", "Exception in db table")
                            }
                        } else {
                            nextAzanTime = isha_cust_alarm
                        }

                    }

                    // Overwrites c's hour and minute with tomorrow's time, while the date stays at
                    // tomorrow.
                    if (nextAzanTime != "") {
                        try {
                            var format1 = SimpleDateFormat("K:mm")
                            var dateObj = format1.parse(nextAzanTime)
                            c[Calendar.HOUR_OF_DAY] = dateObj.hours
                            c[Calendar.MINUTE] = dateObj.minutes
                            c[Calendar.SECOND] = 0
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    cr.close()
                }

            } catch (e: Exception) {
                Log.e("Azan Alarm Set", "Exception in db table")
            }

        }

        // Repeats daily from c. Registering again with an equal PendingIntent replaces any earlier
        // alarm for it, so reruns do not stack alarms, and the setAlarmClock call below with the
        // same pi takes over this registration.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            c.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pi
        )

        Log.d("Azan Alarm Set ",""+c.time)
        Log.d("Azan Alarm Set ",""+azan_name)
        // The alarm-clock "show" action passed in AlarmClockInfo opens the main screen.
        val showFromJobServicePendingIntent = PendingIntent.getActivity(
            this, requestCode,
            Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)

        // The trigger time shown to the system as the upcoming alarm is the same instant c that
        // the alarm fires at.
        val alarmInfo =
            AlarmManager.AlarmClockInfo(
                c.timeInMillis,
                showFromJobServicePendingIntent
            )


        // setAlarmClock fires at the exact time even in idle modes and uses the same broadcast pi
        // as the repeating alarm.
        alarmManager.setAlarmClock(alarmInfo, pi)

    }

    /**
     * Rebuilds the broadcast intent with the same action and request code but no extras.
     * PendingIntent matching ignores extras, so this finds the one created in startAlarm for that
     * code.
     */
    private fun cancelAlarm(requestCode: Int) {
        val alarmManager =
            getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(this, AlertReceiver::class.java)
        i.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        val pi = PendingIntent.getBroadcast(
            this,
            requestCode,
            i,
            PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pi)
    }


    /**
     * Uses the same query shape as setNextTimeUpdate, with a 1-based month and an unpadded day.
     * The caller must close the returned cursor.
     */
    private fun getAwbNextDayNamazTime(d: Int, m: Int): Cursor? {
        return db.rawQuery(
            "select * from Namaz where Month=='" + m + "' and Date=='" + d + "';",
            null
        )
    }

    override fun onDestroy() {
        // db was opened in onCreate and every query runs through it, so it is closed once here
        // before the superclass tears the service down.
        db.close()
        super.onDestroy()
    }
}
