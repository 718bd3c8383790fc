package com.app.azantime.activities

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.ThemeUtils
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding

    private lateinit var mContext: Context

    private lateinit var db: SQLiteDatabase
    private var city = ""

    private val localDateFormat = SimpleDateFormat("HH:mm a")
    private lateinit var CURRENT_THEME: String
    private var prayerTimes3: ArrayList<String>? = null
    private var prayerTimes: ArrayList<String>? = null

    // Fills in the prayer time views and the theme for the given day from the Namaz table.
    // Custom alarm times stored in the session override the table values unless isAuto is set.
    private fun setAwbNamazTime(day: Int, month: Int, year: String?, isAuto: Boolean) {
        // year must be a non-null numeric string; a null or non-numeric value throws here before
        // any query runs.
        val y = year!!.toInt()
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence month - 1. Only the date is set, so the clock time
        // stays at "now". For example, day 5 and month 3 give 5 April at the current hour and
        // minute, which the theme choice below relies on.
        calendar.set(y, month - 1, day)
        val awbDailyTime: Date = calendar.time
        // Month and Date are matched as quoted values. One row per day is expected; if several
        // match, each pass overwrites the views and the last row wins. If none match, the views
        // and theme stay as they were.
        val sql = "select * from Namaz where Month=='" + month + "' and Date=='" + day + "';"
        val cursor = db.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            // Columns are read by position. Indexes 3 to 8 must stay fajr start, fajr end, zohar,
            // asar, maghrib and isha in that order.
            val fStartsString = cursor.getString(3)
            // Fajr is compared against the following day
            val fStartsTime = Utils.stringToTimeConvert(
                fStartsString,
                day + 1,
                month - 1,
                year.toInt(),
                localDateFormat
            )
            val fEndsString = cursor.getString(4)
            val zStartsString = cursor.getString(5)
            val zStartsTime = Utils.stringToTimeConvert(
                zStartsString,
                day,
                month - 1,
                year.toInt(),
                localDateFormat
            )
            val aStartsString = cursor.getString(6)
            val aStartsTime = Utils.stringToTimeConvert(
                aStartsString,
                day,
                month - 1,
                year.toInt(),
                localDateFormat
            )
            val mStartsString = cursor.getString(7)
            val mStartsTime = Utils.stringToTimeConvert(
                mStartsString,
                day,
                month - 1,
                year.toInt(),
                localDateFormat
            )
            val eStartsString = cursor.getString(8)
            val eStartsTime = Utils.stringToTimeConvert(
                eStartsString,
                day,
                month - 1,
                year.toInt(),
                localDateFormat
            )
            val fStartsTime12h: String = Utils.hours24To12(fStartsString)
            val fEndsTime12h: String = Utils.hours24To12(fEndsString)
            val zStartsTime12h: String = Utils.hours24To12(zStartsString)
            val aStartsTime12h: String = Utils.hours24To12(aStartsString)
            val mStartsTime12h: String = Utils.hours24To12(mStartsString)
            val eStartsTime12h: String = Utils.hours24To12(eStartsString)
            // Positions are fixed: 0 fajr, 1 blank, 2 zohar, 3 asar, 4 blank, 5 maghrib, 6 isha, 7
            // saheri. The overrides below write by index, so inserting or reordering entries would
            // put custom times on the wrong prayer.
            prayerTimes = ArrayList<String>()
            prayerTimes!!.clear()
            prayerTimes!!.add(fStartsString)
            prayerTimes!!.add("")
            prayerTimes!!.add(zStartsString)
            prayerTimes!!.add(aStartsString)
            prayerTimes!!.add("")
            prayerTimes!!.add(mStartsString)
            prayerTimes!!.add(eStartsString)
            // Saheri is derived from the fajr start and the city rather than read from its own
            // column.
            val saheriString: String = Utils.getSaheriForAlarm(fStartsString, city)
            prayerTimes!!.add(saheriString)
            // An empty stored value means no custom time. isAuto forces the table value even when
            // one is stored.
            val fStartsTimeCustStr: String = SharedPref.getInstance(mContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "")
            if (fStartsTimeCustStr != "" && !isAuto) {
                binding.fStarts.setText(
                    Utils.hours24To12withAMPM(
                        fStartsTimeCustStr
                    )
                )
                // Fajr, zohar, asar, maghrib, isha and saheri overrides change both the label and
                // the alarm list. The fajr-end and ishraq overrides only change the label.
                prayerTimes!![0] = fStartsTimeCustStr
            } else {
                binding.fStarts.setText(fStartsTime12h)
            }
            val fEndsTimeCust: String = SharedPref.getInstance(mContext).getFromSession(Constants.F_ENDS_CUST_ALARM, "")
            if (fEndsTimeCust != "" && !isAuto) {
                binding.fEnds.setText(
                    Utils.hours24To12withAMPM(
                        fEndsTimeCust
                    )
                )
            } else {
                binding.fEnds.setText(fEndsTime12h)
            }
            val zStartsTimeCust: String = SharedPref.getInstance(mContext).getFromSession(Constants.ZOHAR_CUST_ALARM, "")
            if (zStartsTimeCust != "" && !isAuto) {
                binding.zohar.setText(
                    Utils.hours24To12withAMPM(
                        zStartsTimeCust
                    )
                )
                prayerTimes!![2] = zStartsTimeCust
            } else {
                binding.zohar.setText(zStartsTime12h)
            }
            val aStartsTimeCust: String = SharedPref.getInstance(mContext).getFromSession(Constants.ASAR_CUST_ALARM, "")
            if (aStartsTimeCust != "" && !isAuto) {
                binding.asar.setText(
                    Utils.hours24To12withAMPM(
                        aStartsTimeCust
                    )
                )
                prayerTimes!![3] = aStartsTimeCust
            } else {
                binding.asar.setText(aStartsTime12h)
            }
            val mStartsTimeCust: String = SharedPref.getInstance(mContext).getFromSession(Constants.MAGHRIB_CUST_ALARM, "")
            if (mStartsTimeCust != "" && !isAuto) {
                binding.maghrib.setText(
                    Utils.hours24To12withAMPM(
                        mStartsTimeCust
                    )
                )
                prayerTimes!![5] = mStartsTimeCust
            } else {
                binding.maghrib.setText(mStartsTime12h)
            }
            val eStartsTimeCust: String = SharedPref.getInstance(mContext).getFromSession(Constants.ISHA_CUST_ALARM, "")
            if (eStartsTimeCust != "" && !isAuto) {
                binding.isha.setText(
                    Utils.hours24To12withAMPM(
                        eStartsTimeCust
                    )
                )
                prayerTimes!![6] = eStartsTimeCust
            } else {
                binding.isha.setText(eStartsTime12h)
            }
            val ishraqTime: String = SharedPref.getInstance(mContext).getFromSession(Constants.ISHRAQ_CUST_ALARM, "")
            if (ishraqTime != "" && !isAuto) {
                binding.ishraq.setText(Utils.hours24To12withAMPM(ishraqTime))
            } else {
                // Without a custom value, ishraq is computed from the fajr end time.
                Utils.setIshraq(
                    fEndsTime12h,
                    binding.ishraq
                )
            }
            val saheriTime: String = SharedPref.getInstance(mContext).getFromSession(Constants.SAHERI_CUST_ALARM, "")
            if (saheriTime != "" && !isAuto) {
                binding.saheri.setText(Utils.hours24To12withAMPM(saheriTime))
                prayerTimes!![7] = saheriTime
            } else {
                Utils.setSaheri(fStartsTime12h, binding.saheri, city)
            }
            Log.e("Azan Alarm Set prayerTimes", prayerTimes.toString())
            // The alarms are set from the list with overrides already applied, so this call must
            // come after all of them.
            getSetAzan(prayerTimes!!)
            // Theme bands: light before asar, medium from asar until isha, and dark from isha
            // until fajr, which is taken on the following day so the band spans midnight. Any time
            // outside these ranges falls back to light.
            val currentTimes: Long = awbDailyTime.getTime()
            if (currentTimes < zStartsTime && currentTimes > fStartsTime) {
                ThemeUtils.setLightTheme(mContext, binding)
                CURRENT_THEME = Constants.LIGHT
            } else if (currentTimes >= zStartsTime && currentTimes < aStartsTime) {
                ThemeUtils.setLightTheme(mContext, binding)
                CURRENT_THEME = Constants.LIGHT
            } else if (currentTimes >= aStartsTime && currentTimes < mStartsTime) {
                ThemeUtils.setMediumTheme(mContext, binding)
                CURRENT_THEME = Constants.MEDIUM
            } else if (currentTimes >= mStartsTime && currentTimes < eStartsTime) {
                ThemeUtils.setMediumTheme(mContext, binding)
                CURRENT_THEME = Constants.MEDIUM
            } else if (currentTimes >= eStartsTime && currentTimes < fStartsTime) {
                ThemeUtils.setDarkTheme(mContext, binding)
                CURRENT_THEME = Constants.DARK
            } else {
                ThemeUtils.setLightTheme(mContext, binding)
                CURRENT_THEME = Constants.LIGHT
            }
        }
    }

    // Queries the Namaz table for the prayer times of the given day.
    private fun getAwbNextDayNamazTime(day: Int, month: Int, year: String?): Cursor {
        val y = year!!.toInt()
        val calendar = Calendar.getInstance()
        calendar.set(y, month - 1, day)
        val sql = "select * from Namaz where Month=='" + month + "' and Date=='" + day + "';"
        return db.rawQuery(sql, null)
    }
}
