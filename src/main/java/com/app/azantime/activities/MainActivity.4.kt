package com.app.azantime.activities

import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.LocationHelper
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.ThemeUtils
import com.app.azantime.utils.Utils
import com.google.android.material.navigation.NavigationView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var mContext: Context
    private var timezone: Double = 0.0
    private var city: String = ""
    private var latitude: String? = null
    private var longitude: String? = null

    private lateinit var binding: ActivityMainBinding
    private var isSwitchON = false
    private var CURRENT_THEME: String? = null
    private lateinit var calendar: Calendar
    private var date1: Int = 0
    private var month1: Int = 0
    private var year: String? = null
    private var dayName: String = ""
    private var localDateFormatNew: SimpleDateFormat = SimpleDateFormat("HH:mm")

    private lateinit var locationList: List<Address>
    private lateinit var locationHelper: LocationHelper

    private fun setDateTimeField() {
        DatePickerDialog(
            this, { view, year, monthOfYear, dayOfMonth ->
                val month = monthOfYear + 1
                val dayOfTheWeek = SimpleDateFormat(
                    "EEEE",
                    Locale.ENGLISH
                )
                    .format(Calendar.getInstance().also {
                        // Kotlin's indexed set here calls Calendar.set(year, month, day), so the
                        // time of day stays at the current moment. monthOfYear is 0-based, as
                        // Calendar expects.
                        it[year, monthOfYear] = dayOfMonth
                    }.time)

                binding.dateTimeDisplay.text =
                    "$dayOfMonth ${Utils.getMonthName(month)} $year, $dayOfTheWeek"
                // hijriDate is only called on API 26 (O) and newer. On older devices the Hijri
                // line is not refreshed for the picked date.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    hijriDate(year.toString(), month, dayOfMonth)
                }
                // These cities use setAwbNamazTime. Every other city needs a stored latitude to
                // compute times.
                if (city.contains(
                        "Aurangabad",
                        true
                    ) || city.equals("Aurangabad", true) || city.equals("Nanded", true) || city.equals("Parbhani", true)
                ) {
                    setAwbNamazTime(dayOfMonth, month, year.toString(), isSwitchON)
                } else if (latitude != null && latitude != "0.0") {
                    Calendar.getInstance().also {
                        it[year, monthOfYear] = dayOfMonth
                        initiateOtherNamazTime(latitude!!.toDouble(),longitude!!.toDouble(),timezone,it)
                        binding.dateTimeDisplay.text =
                            "$dayOfMonth ${Utils.getMonthName(month)} $year, $dayOfTheWeek"
                    }
                }
            }, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()

    }

  

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == locationHelper.getPermissionId()) {
            // A cancelled permission request can deliver an empty grantResults array, so check the
            // length before reading index 0.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.getUserLocation()
            }
        }
    }

    override fun setLocation(locationList: List<Address>) {

        this.locationList = locationList
        // An empty list leaves city, coordinates and stored values untouched.
        if (locationList.isNotEmpty()) {
            city = locationList[0].locality
            latitude = locationList[0].latitude.toString()
            longitude = locationList[0].longitude.toString()
            if (city.contains(
                    "Sambhajinagar",
                    true
                ) || city.contains("Sambhaji Nagar", true) || city.contains("Aurangabad", true)
            ) {
                // Spelling variants of the same city are collapsed to "Aurangabad". Both the
                // stored CITY value and the later branch then see one name.
                city = "Aurangabad"
            }
            // City, timezone and coordinates are persisted together on every location update. Each
            // later setLocation call overwrites them.
            SharedPref.getInstance(mContext).setInSession(Constants.CITY, city)
            SharedPref.getInstance(mContext).setInSession(Constants.TIMEZONE, timezone.toString())
            SharedPref.getInstance(mContext)
                .setInSession(Constants.LATITUDE, locationList[0].latitude.toString())
            SharedPref.getInstance(mContext)
                .setInSession(Constants.LONGITUDE, locationList[0].longitude.toString())
            Log.e("UserLocation ", city)
            binding.hijriDateTimeDisplay.visibility = View.VISIBLE
            // This list must stay in step with the one in setDateTimeField and setLocationNet.
            // Otherwise the same city would take different calculation paths.
            if (city.contains("Sambhajinagar", true)
                || city.contains("Sambhaji Nagar", true) || city.contains(
                    "Aurangabad",
                    true
                ) || city.equals("Aurangabad", true)|| city.equals("Nanded", true)|| city.equals("Parbhani", true)
            ) {
                setTodayDateAwb()
            } else {
                // The calendar field is passed as the date, so times are computed for the day it
                // holds, not for a newly picked date.
                initiateOtherNamazTime(
                    locationList[0].latitude,
                    locationList[0].longitude,
                    timezone,
                    calendar,
                )
            }

        }
    }

    private fun setLocationNet(lat: Double, lng: Double) {

        // Reverse-geocodes a single result at the given coordinates. If the call returns null, the
        // previous locationList is kept and reused below.
        val fromLocation = Geocoder(this, Locale.getDefault())
            .getFromLocation(
                lat,
                lng, 1
            )
        if (fromLocation != null) {
            locationList = fromLocation
        }

        if (locationList.isNotEmpty()) {
            city = locationList[0].locality
            if (city.contains(
                    "Sambhajinagar",
                    true
                ) || city.contains("Sambhaji Nagar", true) || city.contains("Aurangabad", true)
            ) {
                city = "Aurangabad"
            }
            SharedPref.getInstance(mContext).setInSession(Constants.CITY, city)
            SharedPref.getInstance(mContext).setInSession(Constants.TIMEZONE, timezone.toString())
            SharedPref.getInstance(mContext)
                .setInSession(Constants.LATITUDE, locationList[0].latitude.toString())
            SharedPref.getInstance(mContext)
                .setInSession(Constants.LONGITUDE, locationList[0].longitude.toString())
            Log.e("UserLocation ", city)
            if (city.contains("Sambhajinagar", true) || city.contains(
                    "Sambhaji Nagar",
                    true
                ) || city.contains(
                    "Aurangabad",
                    true
                ) || city.equals("Aurangabad", true)|| city.equals("Nanded", true)|| city.equals("Parbhani", true)
            ) {
                setTodayDateAwb()
            } else {
                initiateOtherNamazTime(locationList[0].latitude,locationList[0].longitude,timezone,calendar)
            }
        }
    }

    private fun showOtherCity() {
        // The action bar must exist when this runs, because the !! throws on a null
        // supportActionBar.
        supportActionBar!!.title = "$city Prayer Time"
        binding.textViewTitle.text = "$city Nizamul Awqat"
        binding.dateTimeDisplay.text = "Today ${date1} ${Utils.getMonthName(month1)} ${year}, $dayName"
        binding.hijriDateTimeDisplay.visibility = View.VISIBLE
    }

    private fun showOtherTheme(prayerTimes: ArrayList<String>) {
        // year must already hold a numeric string. A null value throws here, and non-digits throw
        // NumberFormatException.
        val yearInt = year!!.toInt()
        val dateMonth = Calendar.getInstance()
        
        // month1 is 1-based, and Calendar months are 0-based, hence month1 - 1.
        // Calendar.getInstance() keeps the current clock time, so dateNow is the chosen day at
        // this moment.
        dateMonth.set(yearInt, month1 - 1, date1)
        val dateNow = dateMonth.time.time
        // The first prayer time is taken for the following day
        val dateTimeIshaFajr = Utils.stringToTimeConvert(
            prayerTimes[0].toString(),
            date1 + 1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        val Fajr = prayerTimes[1]
        val dateTime6 = Utils.stringToTimeConvert(
            prayerTimes[2],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )

        val dateTime10 = Utils.stringToTimeConvert(
            prayerTimes[3],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        val dateTime13 = Utils.stringToTimeConvert(
            prayerTimes[5],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        val dateTimeM = Utils.stringToTimeConvert(
            prayerTimes[6],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        // Choose the theme by the prayer-time interval the current moment falls into
        if (dateNow < dateTime6 && dateNow > dateTimeIshaFajr
        ) {
            ThemeUtils.setLightTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.LIGHT
        } else if (dateNow >= dateTime6 && dateNow < dateTime10) {
            ThemeUtils.setLightTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.LIGHT
        } else if (dateNow >= dateTime10 && dateNow < dateTime13) {
            ThemeUtils.setMediumTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.MEDIUM
        } else if (dateNow >= dateTime13 && dateNow < dateTimeM) {
            ThemeUtils.setMediumTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.MEDIUM
        } else if (dateNow >= dateTimeM && dateNow < dateTimeIshaFajr) {
            ThemeUtils.setDarkTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.DARK
        } else {
            ThemeUtils.setLightTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.LIGHT
        }
    }

}
