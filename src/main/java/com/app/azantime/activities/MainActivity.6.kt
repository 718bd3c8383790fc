package com.app.azantime.activities

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(),
    LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var mContext: Context
    private var prayerTimes: ArrayList<String>? = null
    private var city: String = ""
    private var prayerTimes3: ArrayList<String>? = null

    /**
     * Applies the prayer times of another set to the screen and to the saved alarm list,
     * honouring any custom alarm the user has stored unless [isAuto] is set.
     */
    private fun setOtherNamazTime(prayerTimesTemp: ArrayList<String>, isAuto: Boolean) {
        // Expects at least seven entries; index 4 of the incoming set is skipped, so fewer than
        // seven throws IndexOutOfBoundsException.
        val fajrTime = prayerTimesTemp[0]
        val sunriseTime = prayerTimesTemp[1]
        val zoharTime = prayerTimesTemp[2]
        val asarTime = prayerTimesTemp[3]
        val maghribTime = prayerTimesTemp[5]
        val ishaTime = prayerTimesTemp[6]
        prayerTimes = ArrayList()
        prayerTimes!!.clear()
        prayerTimes!!.add(fajrTime)
        prayerTimes!!.add(sunriseTime)
        prayerTimes!!.add(zoharTime)
        prayerTimes!!.add(asarTime)
        // Index 4 is left empty so the slots keep the incoming layout, with Maghrib at 5, Isha at
        // 6 and Saheri appended at 7.
        prayerTimes!!.add("")
        prayerTimes!!.add(maghribTime)
        prayerTimes!!.add(ishaTime)

        // Saheri is worked out from the computed Fajr and the city, not from any stored Fajr
        // override.
        val saheriTime = Utils.getSaheri(fajrTime, city)
        prayerTimes!!.add(saheriTime)

        // A stored custom time wins only when it is non-empty and isAuto is false; with isAuto
        // set, every row shows the computed time.
        if (SharedPref.getInstance(mContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "") != "" && !isAuto) {
            binding.fStarts.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(
                        Constants.F_STARTS_CUST_ALARM, ""
                    )
                )
            // The override replaces the slot handed to getSetAzan, so the alarm follows what the
            // screen shows.
            prayerTimes!![0] =
                SharedPref.getInstance(mContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "")
        } else {
            binding.fStarts.text = Utils.hours24To12withAMPM(fajrTime)
        }

        // The Fajr-ends override changes only the label; slot 1 keeps the computed sunrise time.
        if (SharedPref.getInstance(mContext).getFromSession(Constants.F_ENDS_CUST_ALARM, "") != "" && !isAuto) {
            binding.fEnds.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(Constants.F_ENDS_CUST_ALARM, "")
                )
        } else {
            binding.fEnds.text = Utils.hours24To12withAMPM(sunriseTime)
        }

        if (SharedPref.getInstance(mContext).getFromSession(Constants.ZOHAR_CUST_ALARM, "") != "" && !isAuto) {
            binding.zohar.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(Constants.ZOHAR_CUST_ALARM, "")
                )
            prayerTimes!![2] =
                SharedPref.getInstance(mContext).getFromSession(Constants.ZOHAR_CUST_ALARM, "")
        } else {
            binding.zohar.text = Utils.hours24To12withAMPM(zoharTime)
        }

        if (SharedPref.getInstance(mContext).getFromSession(Constants.ASAR_CUST_ALARM, "") != "" && !isAuto) {
            binding.asar.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(Constants.ASAR_CUST_ALARM, "")
                )
            prayerTimes!![3] =
                SharedPref.getInstance(mContext).getFromSession(Constants.ASAR_CUST_ALARM, "")
        } else {
            binding.asar.text = Utils.hours24To12withAMPM(asarTime)
        }

        if (SharedPref.getInstance(mContext).getFromSession(Constants.MAGHRIB_CUST_ALARM, "") != "" && !isAuto) {
            binding.maghrib.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(
                        Constants.MAGHRIB_CUST_ALARM, ""
                    )
                )
            prayerTimes!![5] =
                SharedPref.getInstance(mContext).getFromSession(Constants.MAGHRIB_CUST_ALARM, "")
        } else {
            binding.maghrib.text = Utils.hours24To12withAMPM(maghribTime)
        }

        if (SharedPref.getInstance(mContext).getFromSession(Constants.ISHA_CUST_ALARM, "") != "" && !isAuto) {
            binding.isha.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(Constants.ISHA_CUST_ALARM, "")
                )
            prayerTimes!![6] =
                SharedPref.getInstance(mContext).getFromSession(Constants.ISHA_CUST_ALARM, "")
        } else {
            binding.isha.text = Utils.hours24To12withAMPM(ishaTime)
        }

        // The Ishraq override changes only the label; no slot in prayerTimes carries Ishraq.
        if (SharedPref.getInstance(mContext).getFromSession(Constants.ISHRAQ_CUST_ALARM, "") != "" && !isAuto) {
            binding.ishraq.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(
                        Constants.ISHRAQ_CUST_ALARM, ""
                    )
                )
        } else {
            // Without an override, the Ishraq label is derived from the sunrise time in 12-hour
            // form.
            Utils.setIshraqOtherAwb(Utils.hours24To12withAMPM(sunriseTime), binding.ishraq)
        }

        if (SharedPref.getInstance(mContext).getFromSession(Constants.SAHERI_CUST_ALARM, "") != "" && !isAuto) {
            binding.saheri.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(
                        Constants.SAHERI_CUST_ALARM,
                        ""
                    )
                )
            // Slot 7 exists only because Saheri was appended above; setting it before that add
            // would throw.
            prayerTimes!![7] =
                SharedPref.getInstance(mContext).getFromSession(Constants.SAHERI_CUST_ALARM, "")
        } else {
            // Without an override, the Saheri label is derived from the computed Fajr time in
            // 12-hour form and the city.
            Utils.setSaheriOtherAwb(Utils.hours24To12withAMPM(fajrTime), binding.saheri, city)
        }

        Log.e("Azan Alarm Set prayerTimes", prayerTimes.toString())
        // Runs after every override is written so alarms and theme both see the final list.
        getSetAzan(prayerTimes!!)
        showOtherTheme(prayerTimes!!)
    }

}
