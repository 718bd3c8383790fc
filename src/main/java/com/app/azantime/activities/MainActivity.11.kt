package com.app.azantime.activities

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView
import java.util.ArrayList

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator, NavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding : ActivityMainBinding
    private var city = ""
    private lateinit var prayerTimes3: ArrayList<String>
    private var isSwitchON = false
    private lateinit var mContext: Context
    private var date1 = 0
    private var month1 = 0
    private var year: String? = null

        // Stores a custom prayer time, updates its label and alarm settings, then refreshes the switch and colours
        override fun setTime(time24: String, namaz: String) {
            // The label shows the 12-hour form, while the 24-hour time24 string is what gets
            // stored.
            val time = Utils.hours24To12withAMPM(time24)
            // An unmatched namaz stores nothing but still falls through to the switch handling
            // below.
            if (namaz == Constants.SAHERI) {
                binding.saheri.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.SAHERI_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("Saheri", "ON")
                val val1 = SharedPref.getInstance(mContext)
                    .getFromSession("SaheriAlarmType", Constants.BEEP)
                // An "OFF" alarm type becomes BEEP, so setting a custom time always leaves an
                // audible alarm type. Any other stored type is written back unchanged.
                if (val1 != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", val1)
                } else {
                    SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.F_STARTS) {
                binding.fStarts.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.F_STARTS_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("FajarAzan", "ON")
                val val1 = SharedPref.getInstance(mContext)
                    .getFromSession("FajarAlarmType", Constants.BEEP)
                if (val1 != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("FajarAlarmType", val1)
                } else {
                    SharedPref.getInstance(mContext).setInSession("FajarAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.F_ENDS) {
                // F_ENDS and ISHRAQ store only the custom time and never set an ON flag or alarm
                // type.
                binding.fEnds.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.F_ENDS_CUST_ALARM, time24)
            } else if (namaz == Constants.ISHRAQ) {
                binding.ishraq.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ISHRAQ_CUST_ALARM, time24)
            } else if (namaz == Constants.ZOHAR) {
                binding.zohar.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ZOHAR_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("ZoharAzan", "ON")
                val val1 = SharedPref.getInstance(mContext)
                    .getFromSession("ZoharAlarmType", Constants.BEEP)
                if (val1 != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", val1)
                } else {
                    SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.ASAR) {
                binding.asar.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ASAR_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("AsarAzan", "ON")
                val val1 = SharedPref.getInstance(mContext)
                    .getFromSession("AsarAlarmType", Constants.BEEP)
                if (val1 != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("AsarAlarmType", val1)
                } else {
                    SharedPref.getInstance(mContext).setInSession("AsarAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.MAGHRIB) {
                binding.maghrib.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.MAGHRIB_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("MaghribAzan", "ON")
                val val1 = SharedPref.getInstance(mContext)
                    .getFromSession("MaghribAlarmType", Constants.BEEP)
                if (val1 != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", val1)
                } else {
                    SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.ISHA) {
                binding.isha.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ISHA_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("IshaAzan", "ON")
                val val1 = SharedPref.getInstance(mContext)
                    .getFromSession("IshaAlarmType", Constants.BEEP)
                if (val1 != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("IshaAlarmType", val1)
                } else {
                    SharedPref.getInstance(mContext).setInSession("IshaAlarmType", Constants.BEEP)
                }
            }
            // When the switch is already on, this branch only unchecks it and sets no flag or
            // colour here; the redraw and orange colouring happen only when the switch was off.
            if (binding.switchButton.isChecked) {
                binding.switchButton.isChecked = false
            } else {
                isSwitchON = true
                // Persisted as the string "true", so other readers of SWITCH_ON must compare
                // against that string.
                SharedPref.getInstance(mContext).setInSession(Constants.SWITCH_ON, "true")
                // These cities are drawn by setAwbNamazTime and all others from prayerTimes3. The
                // contains test already covers the first equals check.
                if (city.contains(
                        "Aurangabad",
                        ignoreCase = true
                    ) || city.equals(
                        "Aurangabad",
                        ignoreCase = true
                    ) || city.equals("Nanded", ignoreCase = true) || city.equals(
                        "Parbhani",
                        ignoreCase = true
                    )
                ) {
                    // Throws if year is still null, so year must be set before a custom time is
                    // saved for these cities.
                    setAwbNamazTime(date1, month1, year!!, false)
                } else {
                    // prayerTimes3 is lateinit and throws if read before it is assigned. When it
                    // is empty, no times are redrawn, but the colours below still change.
                    if (prayerTimes3.size > 0) {
                        setOtherNamazTime(prayerTimes3, false)
                    }
                }
                // Every label turns orange after the redraw, including those whose time was not
                // changed by this call.
                binding.saheri.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.fStarts.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.fEnds.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.ishraq.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.zohar.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.asar.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.maghrib.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
                binding.isha.setTextColor(mContext.resources.getColor(R.color.orange_custom_variation))
            }
        }

}
