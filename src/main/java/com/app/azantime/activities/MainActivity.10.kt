package com.app.azantime.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.constants.Constants
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.services.AlertReceiver
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator, NavigationView.OnNavigationItemSelectedListener {
    private lateinit var mContext: Context
    private var city: String = ""
    private var date: String = ""
    private lateinit var azan_alarm_cal: Calendar
    private var date1 = 0
    private var month1 = 0
    private var year: String? = null
    private fun startAlarm(
        azan_name: String?,
        azan_time: String,
        i: Int,
        alarmType: String,
        isAuto: Boolean
    ) {
        // The "K" pattern reads hours 0-11 and there is no AM/PM field, so the hour is used
        // exactly as written; "7:30" becomes 07:30 and never 19:30.
        val formatter: DateFormat = SimpleDateFormat("K:mm")
        try {
            // A fresh instance carries today's date and the current seconds. If parsing fails, the
            // hour stays at the current time, so the check below finds it already passed and moves
            // the alarm to the same time tomorrow.
            azan_alarm_cal = Calendar.getInstance()
            val date = formatter.parse(azan_time)
            azan_alarm_cal.set(Calendar.HOUR_OF_DAY, date.hours)
            azan_alarm_cal.set(Calendar.MINUTE, date.minutes)
            azan_alarm_cal.set(Calendar.SECOND, 0)
        } catch (e: ParseException) {
            // A bad time string is only logged; scheduling carries on with whatever the calendar
            // holds.
            Log.d("Azan Alarm Set exception ", "" + azan_time)
            e.printStackTrace()
        }

        //Invoking Alarm Manager
        val mgr = getSystemService(ALARM_SERVICE) as AlarmManager

        //Explicit Intent for the Broadcast Receiver
        val intent = Intent(this, AlertReceiver::class.java)
        intent.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        // Restricting the broadcast to this package keeps any other app from receiving it.
        intent.setPackage(mContext.packageName)

        //Send Parameters to the Broadcast Receiver with intent
        intent.putExtra("azan_time", azan_time)
        // A null or empty name falls back to "Azan", so the receiver always gets a label.
        intent.putExtra("azan_name", if (azan_name == null || azan_name == "") "Azan" else azan_name)
        intent.putExtra("alarmType", alarmType)
        Log.e("Azan Alarm Set azan_type", alarmType.toString())

        //This pending Intent is used for normal alarm
        val pending = PendingIntent.getBroadcast(
            this, i, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        //Moving the calendar to tomorrow if the time has already passed today
        if (azan_alarm_cal.before(Calendar.getInstance())) {
            azan_alarm_cal.add(Calendar.DATE, 1)
            // Only these cities reload tomorrow's time from the table; every other city repeats
            // today's time one day later.
            if (city.contains("Aurangabad", true) || city.equals(
                    "Aurangabad",
                    true
                ) || city.equals("Nanded", true) || city.equals("Parbhani", true)
            ) {
                val nextDayNamazCursor =
                    getAwbNextDayNamazTime(date1 + 1, month1, year!!)
                var azanTime = ""
                if (azan_name == Constants.SAHERI) {
                    // A saved custom time overrides the table unless it is empty or isAuto forces
                    // the table value.
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.SAHERI_CUST_ALARM, "")
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        // The loop keeps the value from the last row of the cursor; an empty
                        // cursor leaves azanTime as "", and parsing it then fails.
                        while (nextDayNamazCursor.moveToNext()) {
                            azanTime = nextDayNamazCursor.getString(3)
                        }
                        // The Saheri alarm is not the table value itself but the value that
                        // Utils.getSaheriForAlarm derives from column 3 and the city.
                        azanTime = Utils.getSaheriForAlarm(azanTime, city)
                    }
                } else if (azan_name == Constants.F_STARTS) {
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.F_STARTS_CUST_ALARM, "")
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        while (nextDayNamazCursor.moveToNext()) {
                            azanTime = nextDayNamazCursor.getString(3)
                        }
                    }
                } else if (azan_name == Constants.ZOHAR) {
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.ZOHAR_CUST_ALARM, "")
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        while (nextDayNamazCursor.moveToNext()) {
                            // Each prayer reads its own column: 3 for Saheri and Fajr start, 5 for
                            // Zohar, 6 for Asar, 7 for Maghrib and 8 for Isha.
                            azanTime = nextDayNamazCursor.getString(5)
                        }
                    }
                } else if (azan_name == Constants.ASAR) {
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.ASAR_CUST_ALARM, "")
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        while (nextDayNamazCursor.moveToNext()) {
                            azanTime = nextDayNamazCursor.getString(6)
                        }
                    }
                    Log.e("Azan Alarm Set next day asar ", azanTime)
                } else if (azan_name == Constants.MAGHRIB) {
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.MAGHRIB_CUST_ALARM, "")
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        while (nextDayNamazCursor.moveToNext()) {
                            azanTime = nextDayNamazCursor.getString(7)
                        }
                    }
                } else if (azan_name == Constants.ISHA) {
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.ISHA_CUST_ALARM, "")
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        while (nextDayNamazCursor.moveToNext()) {
                            azanTime = nextDayNamazCursor.getString(8)
                        }
                    }
                }
                try {
                    // Only the time is replaced here; the date was already advanced by one day
                    // above.
                    val date = formatter.parse(azanTime)
                    azan_alarm_cal.set(Calendar.HOUR_OF_DAY, date.hours)
                    azan_alarm_cal.set(Calendar.MINUTE, date.minutes)
                    azan_alarm_cal.set(Calendar.SECOND, 0)
                } catch (e: ParseException) {
                    Log.d("Azan Alarm Set", "exception$city")
                    e.printStackTrace()
                }
            }
        }
        Log.d("Azan Alarm Set ", azan_name)

        //Exact alarm that also fires while the device is in doze mode
        mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, azan_alarm_cal.timeInMillis, pending)
        Log.d("Azan Alarm Set ", "" + azan_alarm_cal.time)


        //Show intent of the alarm clock info
        val pendingAlertWindowIntent = PendingIntent.getActivity(
            this,
            i, intent, PendingIntent.FLAG_IMMUTABLE
        )


        //Show Alert with Next Alarm Time
        val info =
            AlarmManager.AlarmClockInfo(azan_alarm_cal.timeInMillis, pendingAlertWindowIntent)
        // Any alarm already registered for slot i is cancelled before setAlarmClock registers this
        // one.
        cancelAlarm(i)
        // An alarm-clock alarm is shown to the user as the next alarm and opens
        // pendingAlertWindowIntent when tapped.
        mgr.setAlarmClock(info, pending)
    }

    /**
     * i must be the same request code that startAlarm used for the slot.
     */
    private fun cancelAlarm(i: Int) {
        val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlertReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            this, i, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        mgr.cancel(pendingIntent)
    }
}
