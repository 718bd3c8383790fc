package com.app.azantime.activities

import android.content.Context
import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.annotation.RequiresApi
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
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var mContext: Context
    private var timezone: Double = 5.3
    private var isSwitchON: Boolean = false

    private var date: String = ""
    private var dayName: String = ""

    private lateinit var dateFormat: SimpleDateFormat
    private lateinit var calendar: Calendar


    private val prayerTimes3 = ArrayList<String>()

    private lateinit var items1: Array<String>
    private var date1: Int = 0
    private var month1: Int = 0
    private var year: String? = null
    private var city: String = ""
    private lateinit var date2: Date

    private var latitude: String? = null
    private var longitude: String? = null

    private fun initiateOtherNamazTime(latitude: Double, longitude: Double, timezone: Double, calendar: Calendar) {
        binding.btnImage.visibility = View.GONE

        val date = Date()

        // Only the member calendar is set to now here; the calendar parameter passed to
        // getAzanTime is a separate object and is left untouched.
        this@MainActivity.calendar.time = date


        var prayerList = ArrayList<String>()
        prayerList.clear()

        prayerList = getAzanTime(
            latitude, longitude, timezone, calendar
        )

        println("----------------results------------------------")
        println("date ---> " + date.day + " / " + date.month + " / " + date.year)
        println("Fajr ---> " + prayerList[0])
        println("sunrise --->" + prayerList[1])
        println("Zuhr --->" + prayerList[2])
        println("Asr --->" + prayerList[3])
        println("Maghrib --->" + prayerList[5])
        println("ISHA  --->" + prayerList[6])
        println("----------------------------------------")

        // Indices 0–3 and 6 are shifted by 12 minutes and index 5 by 15 minutes. Index 4 keeps its
        // computed value.
        prayerList[0] = Utils.addMinutes(prayerList[0], 12)
        prayerList[1] = Utils.addMinutes(prayerList[1], 12)
        prayerList[2] = Utils.addMinutes(prayerList[2], 12)
        prayerList[3] = Utils.addMinutes(prayerList[3], 12)
        prayerList[5] = Utils.addMinutes(prayerList[5], 15)
        prayerList[6] = Utils.addMinutes(prayerList[6], 12)

        println("Fajr ---> " + prayerList[0])
        println("sunrise --->" + prayerList[1])
        println("Zuhr --->" + prayerList[2])
        println("Asr --->" + prayerList[3])
        println("Maghrib --->" + prayerList[5])
        println("ISHA  --->" + prayerList[6])
        println("----------------------------------------")


        // Cleared first so repeated calls replace the list instead of appending to it.
        prayerTimes3.clear()

        // The result always has eight entries: the seven times at indices 0–6 in 24-hour form,
        // then a Saheri value derived from the adjusted Fajr time and the stored city.
        prayerTimes3.add(Utils.hours12To24(prayerList[0]))
        prayerTimes3.add(Utils.hours12To24(prayerList[1]))
        prayerTimes3.add(Utils.hours12To24(prayerList[2]))
        prayerTimes3.add(Utils.hours12To24(prayerList[3]))
        prayerTimes3.add(Utils.hours12To24(prayerList[4]))
        prayerTimes3.add(Utils.hours12To24(prayerList[5]))
        prayerTimes3.add(Utils.hours12To24(prayerList[6]))
        prayerTimes3.add(Utils.getSaheriForAlarm(prayerList[0], city))

        setOtherNamazTime(prayerTimes3, isSwitchON)
        showOtherCity()
        AnimUtils.animImage(mContext, binding.iv1, binding.iv2)
    }


    private fun checkStoredLocation() {
        // CHECK FOR LOCATION DATA
        city = SharedPref.getInstance(mContext).getFromSession(Constants.CITY, "")
        // Coordinates are stored as strings and fall back to "0.0" when no location has been
        // saved. City falls back to an empty string.
        latitude = SharedPref.getInstance(mContext).getFromSession(Constants.LATITUDE, "0.0")
        longitude = SharedPref.getInstance(mContext).getFromSession(Constants.LONGITUDE, "0.0")
    }

    private fun initDate() {
        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("dd/MM/yyyy")
        date = dateFormat.format(calendar.time)
        // Splits "dd/MM/yyyy", so "07/03/2024" gives ["07", "03", "2024"], with date1 = 7, month1
        // = 3 and year = "2024".
        items1 = date.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        date1 = items1[0].toInt()
        month1 = items1[1].toInt()
        year = items1[2]

        date2 = calendar.time

        val formatter = SimpleDateFormat("EEEE", Locale.ENGLISH)
        dayName = formatter.format(date2.time)
        // HijrahDate and LocalDate need API 26, so on older devices the Hijri date is never set.
        if (Build.VERSION.SDK_INT >= 26) {
            hijriDate(year, month1, date1)
        }
    }

    /**
     * Shows the Hijri date for the given Gregorian date.
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun hijriDate(y: String?, m: Int, d: Int) {
        // Skips the Hijri display when the year is null or empty, which would otherwise fail in
        // toInt().
        if (y != null && y != "") {
            var hDate = LocalDate.of(y.toInt(), m, d)
            // For a timezone of 5.3 the Hijri date is shifted back by one day
            if (timezone == 5.3) {
                hDate =
                    hDate.minusDays(1)
            }
            // Converts from the ISO date using the default Hijrah-Umalqura chronology.
            val hijraDate: HijrahDate = HijrahDate.from(hDate)
            val formatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
            val uhd = formatter.format(hijraDate)
            binding.hijriDateTimeDisplay.text = uhd
        }
    }

    private fun hideSetting(isHideSetting: Boolean) {
        val menu = binding.navigationView.menu
        menu.findItem(R.id.nav_setting).isVisible = !isHideSetting
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The contains check matches any city name that includes "Aurangabad". The menu visibility
        // is recomputed on every options selection, before the drawer toggle gets the event.
        if(city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true) ||city.equals("Nanded", ignoreCase = true) || city.equals("Parbhani", ignoreCase = true)) {
            hideSetting(true)
        } else{
            hideSetting(false)
        }
        // The drawer toggle consumes the home/hamburger item. Other items go to the default
        // handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
