package com.app.azantime.activities

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.LocationHelper
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var mContext: Context
    private lateinit var locationHelper: LocationHelper
    /**
     * This value is both the request code for the Fajr-start dialog and the index into prayerTimes
     * that Saheri is derived from, so changing it also moves the Saheri source time.
     */
    private var LAUNCH_F_STARTS: Int = 1
    private val LAUNCH_SAHERI: Int = 2
    private val LAUNCH_ZOHAR: Int = 10
    private val LAUNCH_ASAR: Int = 11
    private val LAUNCH_MAGHRIB: Int = 12
    private val LAUNCH_ISHA: Int = 13
    private var city: String = ""
    private var volume_mode: Int = 0
    private var prayerTimes: ArrayList<String>? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private var isSwitchON: Boolean = false
    private var date1: Int =0
    private var month1: Int = 0
    private var year: String? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 100 does not collide with the alarm request codes (1, 2, 10-13). It
            // still falls through into the block below, where no alarm branch matches it.
            100 -> {
                if (resultCode == RESULT_OK) {
                    // Location is requested again only when no city is known, or when a coordinate
                    // is still stored as the literal string "0.0".
                    if ((city == "") || (latitude == "0.0" || longitude == "0.0")) {
                        locationHelper.getUserLocation()
                    }
                }
            }
        }

        // The alarm results below are applied only after prayerTimes is loaded. Otherwise the
        // result is dropped and the icons and preferences stay as they were.
        prayerTimes?.let {
            if (requestCode == LAUNCH_SAHERI) {
                if (resultCode == RESULT_OK) {
                    // The returned intent must carry "volume_mode" as a numeric string. A missing
                    // extra fails the !!, and a non-numeric value makes parseInt throw. Value 0
                    // means off, 1 azan and 2 beep. Any other number changes nothing but is still
                    // kept in volume_mode.
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_off_24)
                        // Cancelling uses the same code the alarm was started with, so each
                        // prayer's alarm can be switched off without touching the others.
                        cancelAlarm(LAUNCH_SAHERI)
                        // Each prayer keeps two keys: an ON/OFF flag and an alarm type. When the
                        // alarm is off, both are "OFF". Readers of the type key must expect "OFF"
                        // as well as Constants.AZAN or Constants.BEEP.
                        SharedPref.getInstance(mContext).setInSession("Saheri", "OFF")
                        SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_up_24)
                        // Saheri has no slot of its own in prayerTimes. It is computed from the
                        // entry at LAUNCH_F_STARTS (index 1), and the city is passed along with
                        // it.
                        val saheriTime = Utils.getSaheri(prayerTimes!![LAUNCH_F_STARTS], city)
                        // The current isSwitchON value is passed with every start, so toggling it
                        // later does not update alarms that are already scheduled.
                        startAlarm(Constants.SAHERI, saheriTime, LAUNCH_SAHERI, Constants.AZAN, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("Saheri", "ON")
                        SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", Constants.AZAN)

                    } else if (volume_mode == 2) {
                        binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_up_24)
                        val saheriTime = Utils.getSaheri(prayerTimes!![LAUNCH_F_STARTS], city)
                        startAlarm(Constants.SAHERI, saheriTime, LAUNCH_SAHERI, Constants.BEEP, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("Saheri", "ON")
                        SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", Constants.BEEP)
                    }
                }
            }
            // The request codes are distinct, so at most one of these independent blocks runs per
            // result.
            if (requestCode == LAUNCH_F_STARTS) {
                if (resultCode == RESULT_OK) {
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeFstarts.setImageResource(R.drawable.ic_volume_off_24)
                        cancelAlarm(LAUNCH_F_STARTS)
                        SharedPref.getInstance(mContext).setInSession("FajarAzan", "OFF")
                        SharedPref.getInstance(mContext).setInSession("FajarAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeFstarts.setImageResource(R.drawable.ic_volume_up_24)
                        // Fajr alarms read index 0, while Saheri reads index 1. The indices used
                        // are 0, 1, 2, 3, 5 and 6, so prayerTimes needs at least seven entries or
                        // these lookups throw.
                        startAlarm(Constants.F_STARTS, prayerTimes!![0], LAUNCH_F_STARTS, Constants.AZAN, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("FajarAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("FajarAlarmType", Constants.AZAN)

                    } else if (volume_mode == 2) {
                        binding.azanVolumeFstarts.setImageResource(R.drawable.ic_volume_up_24)
                        startAlarm(Constants.F_STARTS, prayerTimes!![0], LAUNCH_F_STARTS, Constants.BEEP, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("FajarAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("FajarAlarmType", Constants.BEEP)
                    }
                }
            }
            if (requestCode == LAUNCH_ZOHAR) {
                if (resultCode == RESULT_OK) {
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeZohar.setImageResource(R.drawable.ic_volume_off_24)
                        cancelAlarm(LAUNCH_ZOHAR)
                        SharedPref.getInstance(mContext).setInSession("ZoharAzan", "OFF")
                        SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeZohar.setImageResource(R.drawable.ic_volume_up_24)
                        // Index 2 is Zohar.
                        startAlarm(Constants.ZOHAR, prayerTimes!![2], LAUNCH_ZOHAR, Constants.AZAN, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("ZoharAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", Constants.AZAN)

                    } else if (volume_mode == 2) {
                        binding.azanVolumeZohar.setImageResource(R.drawable.ic_volume_up_24)
                        startAlarm(Constants.ZOHAR, prayerTimes!![2], LAUNCH_ZOHAR, Constants.BEEP, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("ZoharAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", Constants.BEEP)
                    }
                }
            }
            if (requestCode == LAUNCH_ASAR) {
                if (resultCode == RESULT_OK) {
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeAsar.setImageResource(R.drawable.ic_volume_off_24)
                        cancelAlarm(LAUNCH_ASAR)
                        SharedPref.getInstance(mContext).setInSession("AsarAzan", "OFF")
                        SharedPref.getInstance(mContext).setInSession("AsarAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeAsar.setImageResource(R.drawable.ic_volume_up_24)
                        // Index 3 is Asar.
                        startAlarm(Constants.ASAR, prayerTimes!![3], LAUNCH_ASAR, Constants.AZAN, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("AsarAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("AsarAlarmType", Constants.AZAN)

                    } else if (volume_mode == 2) {
                        binding.azanVolumeAsar.setImageResource(R.drawable.ic_volume_up_24)
                        startAlarm(Constants.ASAR, prayerTimes!![3], LAUNCH_ASAR, Constants.BEEP, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("AsarAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("AsarAlarmType", Constants.BEEP)
                    }
                }
            }
            if (requestCode == LAUNCH_MAGHRIB) {
                if (resultCode == RESULT_OK) {
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeMaghrib.setImageResource(R.drawable.ic_volume_off_24)
                        cancelAlarm(LAUNCH_MAGHRIB)
                        SharedPref.getInstance(mContext).setInSession("MaghribAzan", "OFF")
                        SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeMaghrib.setImageResource(R.drawable.ic_volume_up_24)
                        // Index 5 is Maghrib. Index 4 is not used for any alarm.
                        startAlarm(Constants.MAGHRIB, prayerTimes!![5], LAUNCH_MAGHRIB, Constants.AZAN, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("MaghribAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", Constants.AZAN)

                    } else if (volume_mode == 2) {
                        binding.azanVolumeMaghrib.setImageResource(R.drawable.ic_volume_up_24)
                        startAlarm(Constants.MAGHRIB, prayerTimes!![5], LAUNCH_MAGHRIB, Constants.BEEP, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("MaghribAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", Constants.BEEP)
                    }
                }
            }
            if (requestCode == LAUNCH_ISHA) {
                if (resultCode == RESULT_OK) {
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeIsha.setImageResource(R.drawable.ic_volume_off_24)
                        cancelAlarm(LAUNCH_ISHA)
                        SharedPref.getInstance(mContext).setInSession("IshaAzan", "OFF")
                        SharedPref.getInstance(mContext).setInSession("IshaAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeIsha.setImageResource(R.drawable.ic_volume_up_24)
                        // Index 6 is Isha, the highest index read.
                        startAlarm(Constants.ISHA, prayerTimes!![6], LAUNCH_ISHA, Constants.AZAN, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("IshaAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("IshaAlarmType", Constants.AZAN)

                    } else if (volume_mode == 2) {
                        binding.azanVolumeIsha.setImageResource(R.drawable.ic_volume_up_24)
                        startAlarm(Constants.ISHA, prayerTimes!![6], LAUNCH_ISHA, Constants.BEEP, isSwitchON)
                        SharedPref.getInstance(mContext).setInSession("IshaAzan", "ON")
                        SharedPref.getInstance(mContext).setInSession("IshaAlarmType", Constants.BEEP)
                    }
                }
            }
            // These cities also refresh their Awb namaz times
            if (city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true) || city.equals(
                    "Nanded",
                    ignoreCase = true
                ) || city.equals("Parbhani", ignoreCase = true)
            ) {
                // This runs for every request code and result code, including 100 and cancelled
                // dialogs, as long as prayerTimes is set. It throws if year is still null.
                setAwbNamazTime(date1, month1, year!!, isSwitchON)
            }
        }
    }
}
