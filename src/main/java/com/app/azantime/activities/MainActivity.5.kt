package com.app.azantime.activities

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.AnimUtils
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    private var isSwitchON: Boolean = false

    private lateinit var mContext: Context
    private lateinit var db: SQLiteDatabase

    private var city: String = ""
    private var dayName: String = ""
    private var date1 = 0
    private var month1 = 0
    private var year: String?= null

    /**
     * The six values from 1 to 6 must stay distinct, because each one labels the alarm for a
     * different prayer.
     */
    private var LAUNCH_F_STARTS = 1
    private val LAUNCH_ZOHAR = 2
    private val LAUNCH_ASAR = 3
    private val LAUNCH_MAGHRIB = 4
    private val LAUNCH_ISHA = 5
    private val LAUNCH_SAHERI = 6

    /**
     * Reads prayerTimes2 by fixed positions: 7 Saheri, 0 Fajr start, 2 Zohar, 3 Asar, 5 Maghrib, 6
     * Isha, so the list needs at least 8 entries. Positions 1 and 4 are not used here.
     */
    private fun getSetAzan(prayerTimes2: ArrayList<String>) {
        // A missing switch key reads as "OFF", so an unset prayer gets the muted icon and no
        // alarm.
        val saheri = SharedPref.getInstance(mContext).getFromSession("Saheri", "OFF")
        val fajar = SharedPref.getInstance(mContext).getFromSession("FajarAzan", "OFF")
        val zohar = SharedPref.getInstance(mContext).getFromSession("ZoharAzan", "OFF")
        val asar = SharedPref.getInstance(mContext).getFromSession("AsarAzan", "OFF")
        val maghrib = SharedPref.getInstance(mContext).getFromSession("MaghribAzan", "OFF")
        val isha = SharedPref.getInstance(mContext).getFromSession("IshaAzan", "OFF")

        // Only "ON" and "OFF" are handled. Any other stored value leaves both the alarm and the
        // icon untouched.
        if (saheri == "ON") {
            // An alarm type that is neither AZAN nor BEEP starts no alarm, but the icon below
            // still shows as ON.
            val saheriT = SharedPref.getInstance(mContext).getFromSession("SaheriAlarmType", Constants.BEEP)
            if (saheriT == Constants.AZAN) {
                // Each prayer passes its own LAUNCH_ code, so the six alarms carry the distinct
                // values 1 to 6.
                startAlarm(Constants.SAHERI, prayerTimes2[7], LAUNCH_SAHERI, Constants.AZAN, isSwitchON)
            } else if (saheriT == Constants.BEEP) {
                startAlarm(Constants.SAHERI, prayerTimes2[7], LAUNCH_SAHERI, Constants.BEEP, isSwitchON)
            }
            binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_up_24)
        } else if (saheri == "OFF") {
            binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_off_24)
        }

        if (fajar == "ON") {
            val fajarT = SharedPref.getInstance(mContext).getFromSession("FajarAlarmType", Constants.BEEP)
            if (fajarT == Constants.AZAN) {
                startAlarm(Constants.F_STARTS, prayerTimes2[0], LAUNCH_F_STARTS, Constants.AZAN, isSwitchON)
            } else if (fajarT == Constants.BEEP) {
                startAlarm(Constants.F_STARTS, prayerTimes2[0], LAUNCH_F_STARTS, Constants.BEEP, isSwitchON)
            }
            binding.azanVolumeFstarts.setImageResource(R.drawable.ic_volume_up_24)
        } else if (fajar == "OFF") {
            binding.azanVolumeFstarts.setImageResource(R.drawable.ic_volume_off_24)
        }

        if (zohar == "ON") {
            val zoharT = SharedPref.getInstance(mContext).getFromSession("ZoharAlarmType", Constants.BEEP)
            if (zoharT == Constants.AZAN) {
                startAlarm(Constants.ZOHAR, prayerTimes2[2], LAUNCH_ZOHAR, Constants.AZAN, isSwitchON)
            } else if (zoharT == Constants.BEEP) {
                startAlarm(Constants.ZOHAR, prayerTimes2[2], LAUNCH_ZOHAR, Constants.BEEP, isSwitchON)
            }
            binding.azanVolumeZohar.setImageResource(R.drawable.ic_volume_up_24)
        } else if (zohar == "OFF") {
            binding.azanVolumeZohar.setImageResource(R.drawable.ic_volume_off_24)
        }

        if (asar == "ON") {
            val asarT = SharedPref.getInstance(mContext).getFromSession("AsarAlarmType", Constants.BEEP)
            if (asarT == Constants.AZAN) {
                startAlarm(Constants.ASAR, prayerTimes2[3], LAUNCH_ASAR, Constants.AZAN, isSwitchON)
            } else if (asarT == Constants.BEEP) {
                startAlarm(Constants.ASAR, prayerTimes2[3], LAUNCH_ASAR, Constants.BEEP, isSwitchON)
            }
            binding.azanVolumeAsar.setImageResource(R.drawable.ic_volume_up_24)
        } else if (asar == "OFF") {
            binding.azanVolumeAsar.setImageResource(R.drawable.ic_volume_off_24)
        }

        if (maghrib == "ON") {
            val iMaghrib = SharedPref.getInstance(mContext).getFromSession("MaghribAlarmType", Constants.BEEP)
            if (iMaghrib == Constants.AZAN) {
                startAlarm(Constants.MAGHRIB, prayerTimes2[5], LAUNCH_MAGHRIB, Constants.AZAN, isSwitchON)
            } else if (iMaghrib == Constants.BEEP) {
                startAlarm(Constants.MAGHRIB, prayerTimes2[5], LAUNCH_MAGHRIB, Constants.BEEP, isSwitchON)
            }
            binding.azanVolumeMaghrib.setImageResource(R.drawable.ic_volume_up_24)
        } else if (maghrib == "OFF") {
            binding.azanVolumeMaghrib.setImageResource(R.drawable.ic_volume_off_24)
        }

        if (isha == "ON") {
            val ishaT = SharedPref.getInstance(mContext).getFromSession("IshaAlarmType", Constants.BEEP)
            if (ishaT == Constants.AZAN) {
                startAlarm(Constants.ISHA, prayerTimes2[6], LAUNCH_ISHA, Constants.AZAN, isSwitchON)
            } else if (ishaT == Constants.BEEP) {
                startAlarm(Constants.ISHA, prayerTimes2[6], LAUNCH_ISHA, Constants.BEEP, isSwitchON)
            }
            binding.azanVolumeIsha.setImageResource(R.drawable.ic_volume_up_24)
        } else if (isha == "OFF") {
            binding.azanVolumeIsha.setImageResource(R.drawable.ic_volume_off_24)
        }
    }

    private fun setTodayDateAwb() {
        // The non-null assertion needs the activity to have an action bar, or this throws.
        supportActionBar!!.title = "$city Nizamul Awqat"
        binding.textViewTitle.text = "Nizamul Awqat $city"
        binding.dateTimeDisplay.text = "Today $date1 ${Utils.getMonthName(month1)} $year, $dayName"
        binding.hijriDateTimeDisplay.visibility = View.VISIBLE
        // Normalise the city's letter case so the database name is always the same
        if (city.equals("Aurangabad", ignoreCase = true)) {
            city = "Aurangabad"
        }

        // Each city gets its own database file, for example "namaz_dbAurangabad", so the city name
        // must be final before this line.
        db = openOrCreateDatabase("namaz_db$city", MODE_PRIVATE, null)
        // The schema only creates the table on first open. Later opens keep the existing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS Namaz(Id INTEGER PRIMARY KEY AUTOINCREMENT,Month int(2),Date int(2), Fajr_Starts VARCHAR(10), Fajr_Ends VARCHAR(10), Zohar VARCHAR(10) , Asar VARCHAR(10) , Maghrib VARCHAR(10) , Isha VARCHAR(10) );")
        // A count of zero means this city's file has no times yet. The table is then filled by
        // LoadFileTask instead of being read.
        val cursor = db.rawQuery("SELECT count(*) FROM Namaz", null)
        cursor.moveToFirst()
        val count = cursor.getInt(0)

        AnimUtils.animImage(mContext, binding.iv1,binding.iv2)

        if (count > 0) {
            // year must already be set, or the non-null assertion throws.
            setAwbNamazTime(date1, month1, year!!, isSwitchON)
        } else {
            LoadFileTask().execute()
        }
    }

}
