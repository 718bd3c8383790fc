/*
 * Shows one day's prayer times, lets the user override each one and arms an exact AlarmManager
 * alarm per prayer. Aurangabad, Nanded and Parbhani read a per-city SQLite table in
 * setAwbNamazTime; LoadFileTask fills that table once from a bundled sheet. Every other place is
 * computed by PrayTime in getAzanTime and shown by setOtherNamazTime. Startup reads the saved city
 * and coordinates, and fetchLocORSetLoc either uses them or asks LocationHelper, whose answer
 * arrives in setLocation and takes the same fork. Both paths rebuild the shared prayerTimes list,
 * apply saved custom times unless isSwitchON, hand the list to getSetAzan and pick a theme from
 * the current moment.
 */
package com.app.azantime.activities

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.azantime.LocationHelper
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.AutoStartHelper
import com.app.azantime.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import android.view.MenuItem
import androidx.annotation.RequiresApi
import com.app.azantime.R
import com.app.azantime.utils.AnimUtils
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import com.app.azantime.utils.TimePickerUtils
import android.app.DatePickerDialog
import android.location.Geocoder
import android.util.Log
import com.app.azantime.utils.ThemeUtils
import android.database.Cursor
import com.app.azantime.lib.PrayTime
import android.app.PendingIntent
import com.app.azantime.services.AlertReceiver
import java.text.DateFormat
import java.text.ParseException
import android.content.ActivityNotFoundException
import android.os.AsyncTask
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat

/**
 * Receives located addresses through setLocation (LocationCommunicator), picked times through
 * setTime (TimeCommunicator) and drawer taps through onNavigationItemSelected. The instance itself
 * is passed as the callback target to LocationHelper, TimePickerUtils and the navigation view.
 */
class MainActivity : AppCompatActivity(), LocationCommunicator,
    TimeCommunicator, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Inflated in onCreate before anything else. Every view read or write in the class goes
     * through it, so no method may run before onCreate has set it.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Set to this in onCreate. It is used for SharedPref, resources, permission checks and
     * dialogs, so it must be assigned before GPSTracker and LocationHelper are built.
     */
    private lateinit var mContext: Context
    /**
     * Built with this activity as its communicator, so getUserLocation results come back through
     * setLocation. Its getPermissionId is the only request code that onRequestPermissionsResult
     * acts on.
     */
    private lateinit var locationHelper: LocationHelper
    /**
     * Created in onCreate and replaced by a fresh tracker on every fetch_GPS call.
     */
    var gps: GPSTracker? = null

    /**
     * Filled once in onCreate from Utils.calcTimeZone. It is passed to PrayTime, saved with each
     * new location, and compared against 5.3 in hijriDate.
     */
    var timezone: Double = 0.0
    /**
     * Today's calendar from initDate. initiateOtherNamazTime resets its time to the current
     * moment, and the date picker opens on its year, month and day.
     */
    private lateinit var calendar: Calendar
    /**
     * Working calendar for startAlarm, replaced on every call. The parsed hour and minute go in
     * first, then the calendar may be moved to the next day before the alarm is registered.
     */
    private lateinit var azan_alarm_cal: Calendar
    private var azan_alarm_cal_year: Calendar? = null
    private lateinit var currentDate: Date
    /**
     * Per-city timetable database opened by setTodayDateAwb. setAwbNamazTime,
     * getAwbNextDayNamazTime and LoadFileTask all read or write it, so setTodayDateAwb must have
     * run first or the lateinit access throws.
     */
    private lateinit var db: SQLiteDatabase
    private var mBottomSheetBehavior: BottomSheetBehavior<ScrollView?>? = null
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * The LAUNCH_ codes serve as both startActivityForResult request codes and PendingIntent
     * request codes, one per alarm slot. They are not prayerTimes indices: Maghrib sits at index
     * 5, Isha at 6 and Saheri at 7 there, while only Fajr (0), Zohar (2) and Asar (3) match by
     * value.
     */
    val LAUNCH_F_STARTS = 0
    val LAUNCH_F_ENDS = 1
    val LAUNCH_ZOHAR = 2
    val LAUNCH_ASAR = 3
    val LAUNCH_MAGHRIB = 4
    val LAUNCH_ISHA = 5
    val LAUNCH_SAHERI = 6
    val LAUNCH_ISHRAQ = 7
    private lateinit var dateFormat: SimpleDateFormat
    /**
     * Used to parse the table's time strings in setAwbNamazTime, and handed to
     * Utils.readExcelFileFromAssets when the table is filled.
     */
    var localDateFormat = SimpleDateFormat("HH:mm a")
    /**
     * Parses the 24-hour computed times in showOtherTheme.
     */
    var localDateFormatNew = SimpleDateFormat("HH:mm")
    /**
     * Shared list of the times that alarms are set from. Slots are 0 Fajr, 1 sunrise or empty, 2
     * Zohar, 3 Asar, 4 always empty, 5 Maghrib, 6 Isha and 7 Saheri. It is replaced wholesale by
     * setAwbNamazTime, setOtherNamazTime and getAzanTime. While it is null, onActivityResult
     * ignores all alarm results.
     */
    var prayerTimes: ArrayList<String>? = null
    var TAG = "AzanTimeTag"
    private lateinit var dateParts: Array<String>
    private lateinit var locationList: List<Address>
    /**
     * Today's date as a dd/MM/yyyy string from initDate. It is only split into dateParts.
     */
    private var date = ""
    /**
     * English weekday name for today, shown in the date header by showOtherCity and
     * setTodayDateAwb.
     */
    private var dayName = ""

    /**
     * Last mode returned by AzanAlarmActivity: 0 turns the slot off, 1 arms it with azan sound and
     * 2 arms it with a beep.
     */
    private var volume_mode = 1
    /**
     * Records which of the LIGHT, MEDIUM or DARK constants was applied last by showOtherTheme or
     * setAwbNamazTime.
     */
    var CURRENT_THEME = ""

    /**
     * year, month1 and date1 hold today's date from initDate, with month1 1-based; a day such as
     * 05 parses to 5. The date picker shows other days without changing them, so toggles and
     * refreshes always redraw today.
     */
    var year: String? = null
    var month1 = 0
    var date1 = 0
    var isGPSLocation: Boolean = false
    var isStartedLocFetch: Boolean = false
    /**
     * Mirrors the SWITCH_ON preference. It is passed as isAuto to the drawing and alarm methods,
     * where true means the computed or table times are used and saved custom times are ignored.
     */
    var isSwitchON = true

    /**
     * Request code for the notification permission prompt. onRequestPermissionsResult does not act
     * on it.
     */
    val NOTIFICATION_PERMISSION_REQUEST_CODE = 786
    /**
     * The last computed day in 24-hour form, eight entries in the prayerTimes layout. It is kept
     * so that the switch and setTime can redraw the screen without recomputing. It stays empty
     * until initiateOtherNamazTime has run once, and the redraws skip it while it is empty.
     */
    var computedPrayerTimes = arrayListOf<String>()
    /**
     * Order matters here. mContext must be set before the tracker and helper are built, and
     * checkStoredLocation and initDate must fill city, coordinates and calendar before
     * fetchLocORSetLoc reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        gps = GPSTracker(mContext)
        locationHelper = LocationHelper(mContext,this)
        timezone = Utils.calcTimeZone()

        checkStoredLocation()
        initDate()

        // Any stored text other than "true" (case-insensitive) becomes false.
        isSwitchON =  SharedPref.getInstance(mContext).getFromSession(Constants.SWITCH_ON,"true").toBoolean()
        // The switch is set before initListener attaches its change listener, so restoring the
        // saved state does not run the toggle handler or its redraw.
        binding.switchButton.isChecked = isSwitchON

        initListener()

        // The exact-alarm check, the location fetch and the notification request all start on
        // every launch. The notification request and the location lookup complete asynchronously.
        getAlarmPermission()
        fetchLocORSetLoc()
        getNotificationPermission()
        // The auto-start prompt is shown on every launch until the PREF_KEY_APP_AUTO_START value
        // reads exactly "true".
        if (!(SharedPref.getInstance(this)
                .getFromSession(Constants.PREF_KEY_APP_AUTO_START, "false") == "true")
        )
            AutoStartHelper.getInstance().getAutoStartPermission(this)
    }

    private fun azanInBackground() {
        var intent = Intent()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    private fun getAlarmPermission() {
        try {
            // Checked only on API 31 and above. The settings screen opens only when both the
            // permission check fails and AlarmManager reports that exact alarms cannot be
            // scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.SCHEDULE_EXACT_ALARM
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                if (!alarmManager.canScheduleExactAlarms()) {
                    Toast.makeText(
                        this,
                        "Please allow schedular alarm permission",
                        Toast.LENGTH_LONG
                    ).show()
                    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                    startActivity(intent)
                }
            }
        } catch (_: Exception) {
        }
    }

    fun getNotificationPermission() {
        try {
            // Below API 33 nothing is requested. The prompt is raised again on each onCreate, and
            // its result is not read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_REQUEST_CODE
                )
            }
        } catch (e: Exception) {
        }
    }

    @Throws(IOException::class)
    fun fetch_GPS() {
        // A new tracker is made on each call, so the fix comes from this call and not from the one
        // built in onCreate.
        gps = GPSTracker(this)
        if (gps!!.canGetLocation() == true) {
            val latitude = gps!!.getLatitude()
            val longitude = gps!!.getLongitude()
            // A coordinate of exactly 0.0 in either axis is treated as no fix, and nothing is
            // updated.
            if (latitude != 0.0 && longitude != 0.0) {
                setLocationNet(latitude, longitude)
            }
        } else {
            // When the tracker reports that it cannot locate, it shows its settings alert and the
            // screen is left unchanged.
            gps!!.showSettingsAlert()
        }
    }

    /**
     * Empty until a location is known. After setLocation or setLocationNet it holds the locality,
     * with any Sambhajinagar or Aurangabad spelling folded to "Aurangabad". Every table-city test
     * in this class reads it.
     */
    private var city = ""

    /**
     * latitude and longitude are kept as strings, and "0.0" marks an unknown value. Comparisons
     * are exact string matches against that default.
     */
    var latitude = "0.0"

    var longitude = "0.0"
    var isForAlarmSet: Boolean = false

    private fun fetchLocORSetLoc() {
        // All three stored values must be known before they are reused; otherwise a fresh lookup
        // is started. The contains check on Aurangabad also matches any locality that includes
        // that name.
        if (city != "" && latitude != "0.0" && longitude != "0.0") {
            if (city.contains("Aurangabad", true) || city.equals("Aurangabad", true) || city.equals("Nanded", true) || city.equals(
                    "Parbhani", true
                )
            ) {
                // The month image button is shown only for the table cities.
                // initiateOtherNamazTime hides it again.
                binding.btnImage.visibility = View.VISIBLE
                setTodayDateAwb()
            } else {
                // The field calendar is passed here, and initiateOtherNamazTime resets it to the
                // current moment before computing.
                initiateOtherNamazTime(
                    latitude.toDouble(),
                    longitude.toDouble(),
                    timezone,
                    calendar
                )
            }
        } else {
            // The lookup is asynchronous. Its address list comes back through setLocation, which
            // saves it and draws the times.
            locationHelper.getUserLocation()
        }
    }

    val permissionId = 123
    private fun checkPermissions(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                mContext,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                mContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return false
    }

    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                arrayOf(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ),
                permissionId
            )
        } else {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                arrayOf(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                ),
                permissionId
            )
        }
    }

    /**
     * The calendar parameter shadows the field. The field is reset to now, and the parameter is
     * what getAzanTime computes for, so the date picker can pass another day. Raw 12-hour PrayTime
     * strings are shifted, converted to 24-hour form and stored in computedPrayerTimes.
     */
    private fun initiateOtherNamazTime(latitude: Double, longitude: Double, timezone: Double, calendar: Calendar) {
        binding.btnImage.visibility = View.GONE

        val date = Date()

        this@MainActivity.calendar.time = date


        val prayerList = getAzanTime(
            latitude, longitude, timezone, calendar
        )

        println("----------------results------------------------")
        // java.util.Date.day is the weekday (0-6) and Date.year counts from 1900, so this log line
        // shows those raw values.
        println("date ---> " + date.day + " / " + date.month + " / " + date.year)
        println("Fajr ---> " + prayerList[0])
        println("sunrise --->" + prayerList[1])
        println("Zuhr --->" + prayerList[2])
        println("Asr --->" + prayerList[3])
        println("Maghrib --->" + prayerList[5])
        println("ISHA  --->" + prayerList[6])
        println("----------------------------------------")

        // Fixed offsets are added before display: 12 minutes to Fajr, sunrise, Zuhr, Asr and Isha,
        // and 15 to Maghrib, with slot 4 left as PrayTime gave it. A Fajr of 5:10 passes through
        // Utils.addMinutes with 12.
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


        // Cleared so the list always ends with exactly eight entries: slots 0-6 converted to
        // 24-hour form, and slot 7 the Saheri time from the already shifted Fajr.
        computedPrayerTimes.clear()

        computedPrayerTimes.add(Utils.hours12To24(prayerList[0]))
        computedPrayerTimes.add(Utils.hours12To24(prayerList[1]))
        computedPrayerTimes.add(Utils.hours12To24(prayerList[2]))
        computedPrayerTimes.add(Utils.hours12To24(prayerList[3]))
        computedPrayerTimes.add(Utils.hours12To24(prayerList[4]))
        computedPrayerTimes.add(Utils.hours12To24(prayerList[5]))
        computedPrayerTimes.add(Utils.hours12To24(prayerList[6]))
        computedPrayerTimes.add(Utils.getSaheriForAlarm(prayerList[0], city))

        // Draws the times and schedules the alarms first. showOtherCity then rewrites the title
        // and date header with today's values, which is why the date picker sets its own header
        // afterwards.
        setOtherNamazTime(computedPrayerTimes, isSwitchON)
        showOtherCity()
        AnimUtils.animImage(mContext, binding.iv1, binding.iv2)
    }


    private fun checkStoredLocation() {
        // CHECK FOR LOCATION DATA
        city = SharedPref.getInstance(mContext).getFromSession(Constants.CITY, "")
        // The defaults "" and "0.0" are the same sentinels that fetchLocORSetLoc and
        // onActivityResult test for an unknown location.
        latitude = SharedPref.getInstance(mContext).getFromSession(Constants.LATITUDE, "0.0")
        longitude = SharedPref.getInstance(mContext).getFromSession(Constants.LONGITUDE, "0.0")
    }

    private fun initDate() {
        // A fresh calendar is taken each time, so the refresh actions move the screen to the
        // current day.
        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("dd/MM/yyyy")
        date = dateFormat.format(calendar.time)
        // Splitting dd/MM/yyyy on "/" gives day, month and year in that order. The day and month
        // parse as integers; the year stays a string.
        dateParts = date.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        date1 = dateParts[0].toInt()
        month1 = dateParts[1].toInt()
        year = dateParts[2]

        currentDate = calendar.time

        val formatter = SimpleDateFormat("EEEE", Locale.ENGLISH)
        dayName = formatter.format(currentDate.time)
        // The Hijri header needs java.time, which exists only from API 26, so older devices keep
        // whatever text the layout holds.
        if (Build.VERSION.SDK_INT >= 26) {
            hijriDate(year, month1, date1)
        }
    }

    /**
     * Shows the Hijri date for the given Gregorian date.
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun hijriDate(y: String?, m: Int, d: Int) {
        // A null or empty year leaves the Hijri header untouched.
        if (y != null && y != "") {
            var hDate = LocalDate.of(y.toInt(), m, d)
            // For a timezone of 5.3 the Hijri date is shifted back by one day
            if (timezone == 5.3) {
                hDate =
                    hDate.minusDays(1)
            }
            // HijrahDate.from converts the ISO date into the Hijrah chronology, and the formatter
            // then prints the Hijrah month name, day and year.
            val hijraDate: HijrahDate = HijrahDate.from(hDate)
            val formatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
            val uhd = formatter.format(hijraDate)
            binding.hijriDateTimeDisplay.text = uhd
        }
    }

    private fun hideSetting(isHideSetting: Boolean) {
        val menu = binding.navigationView.menu
        // Only the settings item is affected, and hiding it keeps its menu position for when it is
        // shown again.
        menu.findItem(R.id.nav_setting).isVisible = !isHideSetting
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Settings visibility is recomputed on every options tap, including the home button that
        // opens the drawer, so the table cities never see the settings entry.
        if(city.contains("Aurangabad", ignoreCase = true) || city.equals("Aurangabad", ignoreCase = true) ||city.equals("Nanded", ignoreCase = true) || city.equals("Parbhani", ignoreCase = true)) {
            hideSetting(true)
        } else{
            hideSetting(false)
        }
        // The drawer toggle consumes the home button, opening or closing the drawer. Other items
        // fall through to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initListener() {
        // The toggle links the action bar home button to the drawer. syncState must follow so the
        // indicator matches the drawer's current state.
        actionBarDrawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, R.string.nav_open, R.string.nav_close
        )
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        // The !! requires the activity theme to supply an action bar, or startup throws here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.navigationView.setNavigationItemSelectedListener(this)

        binding.cardQuran.setOnClickListener {
            // Opens a store listing URL with ACTION_VIEW. If no app handles it, startActivity
            // throws.
            val myIntent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.quranapp.india")
            )
            startActivity(myIntent)
        }

        binding.cardRamzan.setOnClickListener {
            startActivity(Intent(this, RamzanActivity::class.java))

        }

        binding.cardQibla.setOnClickListener {
            startActivity(Intent(this, QiblaFinder::class.java))
        }

        binding.cardRefresh.setOnClickListener {
            // The fresh lookup finishes later in setLocation. Meanwhile initDate moves the fields
            // to today and fetchLocORSetLoc redraws at once from the stored location, so the
            // screen may update twice.
            locationHelper.getUserLocation()
            initDate()
            fetchLocORSetLoc()

        }

        binding.cardSetting.setOnClickListener {
            startActivity(Intent(this, AzanTimeOptionsActivity::class.java))

        }

        // On, the computed or table times are drawn and custom times are ignored. Off, saved
        // custom times win and every time label turns orange. Both branches store the choice first
        // so later launches restore it.
        binding.switchButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                isSwitchON = true
                SharedPref.getInstance(mContext).setInSession(Constants.SWITCH_ON, "true")
                // Aurangabad, Nanded and Parbhani take their times from setAwbNamazTime by date;
                // every other city uses the fetched list in computedPrayerTimes. The contains check
                // also matches any city name that holds "Aurangabad".
                if (city.contains("Aurangabad", true) || city.equals("Aurangabad", true) || city.equals("Nanded", true)
                    || city.equals("Parbhani", true)
                ) {

                    // The table path needs db to be open already, which setTodayDateAwb does for
                    // those cities.
                    setAwbNamazTime(date1, month1, year!!, true)
                } else {
                    // For other places the switch only redraws once a computation has filled
                    // computedPrayerTimes; before that it only stores the flag.
                    if (computedPrayerTimes.size > 0) {
                        setOtherNamazTime(computedPrayerTimes, true)
                    }
                }
            } else {
                isSwitchON = false
                SharedPref.getInstance(mContext).setInSession(Constants.SWITCH_ON, "false")
                if (city.contains("Aurangabad", true) || city.equals("Aurangabad", true) || city.equals("Nanded", true)
                    || city.equals("Parbhani", true)
                ) {

                    setAwbNamazTime(date1, month1, year!!, false)
                } else {
                    if (computedPrayerTimes.size > 0) {
                        setOtherNamazTime(computedPrayerTimes, false)
                    }
                }
                // All eight time labels get the orange_custom_variation colour only on the off
                // branch. The on branch leaves label colours to whatever the redraw applies.
                binding.saheri.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.fStarts.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.fEnds.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.ishraq.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.zohar.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.asar.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.maghrib.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))
                binding.isha.setTextColor(mContext.getResources().getColor(R.color.orange_custom_variation))


            }

        }

        binding.saheri.setOnClickListener {
            // Each label opens TimePickerUtils with the Constants key for its prayer and this
            // activity as receiver. The chosen time returns through setTime with the same key.
            TimePickerUtils.showTimePicker(mContext, Constants.SAHERI, this)

        }

        binding.fStarts.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.F_STARTS, this)
        }

        binding.fEnds.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.F_ENDS, this)
        }

        binding.ishraq.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.ISHRAQ, this)
        }
        binding.zohar.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.ZOHAR, this)
        }
        binding.asar.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.ASAR, this)
        }
        binding.maghrib.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.MAGHRIB, this)
        }
        binding.isha.setOnClickListener {
            TimePickerUtils.showTimePicker(mContext, Constants.ISHA, this)
        }
        binding.cardCalendar.setOnClickListener {
            setDateTimeField()
        }


        //Bottom Sheet
        mBottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView)
        mBottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        AnimUtils.animImage(mContext, binding.iv1, binding.iv2)

                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        AnimUtils.animImageReverse(mContext, binding.iv1, binding.iv2)

                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        AnimUtils.animImageReverse(mContext, binding.iv1, binding.iv2)

                    }
                    -1 -> {
                        AnimUtils.animImageReverse(mContext, binding.iv1, binding.iv2)
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        AnimUtils.animImageReverse(mContext, binding.iv1, binding.iv2)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
        //Bottom Sheet


        binding.btnImage.setOnClickListener {
            // The month image needs a connection, so an offline tap only shows the internet alert.
            // Online, today's month number and the city are passed to MonthImage.
            if (!Utils.isNetConnected(this)) {
                showInternetAlert()
            } else {
                val intent: Intent = Intent(this, MonthImage::class.java)
                intent.putExtra("month", month1)
                intent.putExtra("city", city)
                startActivity(intent)
            }
        }


        //Azan Alarms
        binding.azanVolumeSaheri.setOnClickListener {

            // Each volume icon opens AzanAlarmActivity with the preference key that holds its
            // alarm type and uses the slot's LAUNCH code as request code. The chosen mode comes
            // back in onActivityResult under the same code.
            val intent: Intent = Intent(this, AzanAlarmActivity::class.java)

            intent.putExtra("SelectedAzan", "SaheriAlarmType")
            startActivityForResult(intent, LAUNCH_SAHERI)


        }
        binding.azanVolumeFstarts.setOnClickListener {

            val intent: Intent = Intent(this, AzanAlarmActivity::class.java)

            intent.putExtra("SelectedAzan", "FajarAlarmType")
            startActivityForResult(intent, LAUNCH_F_STARTS)

        }
        binding.azanVolumeZohar.setOnClickListener {
            val intent: Intent = Intent(this, AzanAlarmActivity::class.java)

            intent.putExtra("SelectedAzan", "ZoharAlarmType")
            startActivityForResult(intent, LAUNCH_ZOHAR)

        }
        binding.azanVolumeAsar.setOnClickListener {
            val intent: Intent = Intent(this, AzanAlarmActivity::class.java)

            intent.putExtra("SelectedAzan", "AsarAlarmType")
            startActivityForResult(intent, LAUNCH_ASAR)

        }
        binding.azanVolumeMaghrib.setOnClickListener {
            val intent: Intent = Intent(this, AzanAlarmActivity::class.java)

            intent.putExtra("SelectedAzan", "MaghribAlarmType")
            startActivityForResult(intent, LAUNCH_MAGHRIB)

        }

        binding.azanVolumeIsha.setOnClickListener {
            val intent: Intent = Intent(this, AzanAlarmActivity::class.java)

            intent.putExtra("SelectedAzan", "IshaAlarmType")
            startActivityForResult(intent, LAUNCH_ISHA)

        }
        //Azan Alarms

    }

    private fun setDateTimeField() {
        // The picker opens on the calendar field's day and shows another day without changing
        // date1, month1 or year, so later toggles and refreshes return to today.
        DatePickerDialog(
            this, { view, year, monthOfYear, dayOfMonth ->
                val month = monthOfYear + 1
                val dayOfTheWeek = SimpleDateFormat(
                    "EEEE",
                    Locale.ENGLISH
                )
                    .format(Calendar.getInstance().also {
                        // The indexed set is Calendar.set(year, month, day) with the 0-based
                        // month. It is used only to name the weekday of the picked day.
                        it[year, monthOfYear] = dayOfMonth
                    }.time)

                binding.dateTimeDisplay.text =
                    "$dayOfMonth ${Utils.getMonthName(month)} $year, $dayOfTheWeek"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    hijriDate(year.toString(), month, dayOfMonth)
                }
                // Table cities look the picked day up directly. Through getSetAzan, this also
                // reschedules alarms from that day's times, applied to today's or tomorrow's clock
                // by startAlarm.
                if (city.contains(
                        "Aurangabad",
                        true
                    ) || city.equals("Aurangabad", true) || city.equals("Nanded", true) || city.equals("Parbhani", true)
                ) {
                    setAwbNamazTime(dayOfMonth, month, year.toString(), isSwitchON)
                } else if (latitude != "0.0") {
                    Calendar.getInstance().also {
                        it[year, monthOfYear] = dayOfMonth
                        initiateOtherNamazTime(latitude.toDouble(),longitude.toDouble(),timezone,it)
                        // Set again because initiateOtherNamazTime ends in showOtherCity, which
                        // writes today's date into this view.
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
        // Only the location helper's request is handled, and only the first grant result is
        // checked. A granted permission starts the lookup again.
        if (requestCode == locationHelper.getPermissionId()) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.getUserLocation()
            }
        }
    }

    override fun setLocation(locationList: List<Address>) {

        this.locationList = locationList
        // An empty list changes nothing, so the stored city and times stay on screen.
        if (locationList.isNotEmpty()) {
            city = locationList[0].locality
            latitude = locationList[0].latitude.toString()
            longitude = locationList[0].longitude.toString()
            // Every Sambhajinagar or Aurangabad spelling is folded to "Aurangabad", so that the
            // later equality tests and the database name in setTodayDateAwb use one value.
            if (city.contains(
                    "Sambhajinagar",
                    true
                ) || city.contains("Sambhaji Nagar", true) || city.contains("Aurangabad", true)
            ) {
                city = "Aurangabad"
            }
            // The city, timezone and raw coordinates are saved so the next launch can skip the
            // lookup in fetchLocORSetLoc.
            SharedPref.getInstance(mContext).setInSession(Constants.CITY, city)
            SharedPref.getInstance(mContext).setInSession(Constants.TIMEZONE, timezone.toString())
            SharedPref.getInstance(mContext)
                .setInSession(Constants.LATITUDE, locationList[0].latitude.toString())
            SharedPref.getInstance(mContext)
                .setInSession(Constants.LONGITUDE, locationList[0].longitude.toString())
            Log.e("UserLocation ", city)
            binding.hijriDateTimeDisplay.visibility = View.VISIBLE
            // After the folding above, any Aurangabad-like locality equals "Aurangabad", so this
            // routes the three table cities to setTodayDateAwb and all others to the computed
            // path.
            if (city.contains("Sambhajinagar", true)
                || city.contains("Sambhaji Nagar", true) || city.contains(
                    "Aurangabad",
                    true
                ) || city.equals("Aurangabad", true)|| city.equals("Nanded", true)|| city.equals("Parbhani", true)
            ) {
                setTodayDateAwb()
            } else {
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

        // Geocoder is asked for at most one address and runs on the calling thread. A null result
        // keeps whatever list was stored before.
        val fromLocation = Geocoder(this, Locale.getDefault())
            .getFromLocation(
                lat,
                lng, 1
            )
        if (fromLocation != null) {
            locationList = fromLocation
        }

        // Repeats setLocation's folding, saving and routing for a coordinate pair, except that the
        // coordinates saved are the geocoded address's own.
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
        // Titles and the date header always show today's fields, even when a picked day was just
        // computed.
        supportActionBar!!.title = "$city Prayer Time"
        binding.textViewTitle.text = "$city Nizamul Awqat"
        binding.dateTimeDisplay.text = "Today ${date1} ${Utils.getMonthName(month1)} ${year}, $dayName"
        binding.hijriDateTimeDisplay.visibility = View.VISIBLE
    }

    private fun showOtherTheme(prayerTimes: ArrayList<String>) {
        // dateMonth keeps the current clock time and only its date is set, so dateNow is the
        // present moment on date1 of month1.
        val yearInt = year!!.toInt()
        val dateMonth = Calendar.getInstance()
        
        dateMonth.set(yearInt, month1 - 1, date1)
        val dateNow = dateMonth.time.time
        // The first prayer time is taken for the following day
        val dateTimeIshaFajr = Utils.stringToTimeConvert(
            prayerTimes[0],
            date1 + 1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        // Each boundary uses the same day, except Fajr, which sits one day ahead so the dark span
        // runs from Isha to the next morning.
        val dateTimeZohar = Utils.stringToTimeConvert(
            prayerTimes[2],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )

        val dateTimeAsar = Utils.stringToTimeConvert(
            prayerTimes[3],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        val dateTimeMaghrib = Utils.stringToTimeConvert(
            prayerTimes[5],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        val dateTimeIsha = Utils.stringToTimeConvert(
            prayerTimes[6],
            date1,
            month1 - 1,
            yearInt,
            localDateFormatNew
        )
        // Choose the theme by the prayer-time interval the current moment falls into
        if (dateNow < dateTimeZohar && dateNow > dateTimeIshaFajr
        ) {
            ThemeUtils.setLightTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.LIGHT
        } else if (dateNow >= dateTimeZohar && dateNow < dateTimeAsar) {
            ThemeUtils.setLightTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.LIGHT
        } else if (dateNow >= dateTimeAsar && dateNow < dateTimeMaghrib) {
            ThemeUtils.setMediumTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.MEDIUM
        } else if (dateNow >= dateTimeMaghrib && dateNow < dateTimeIsha) {
            ThemeUtils.setMediumTheme(
                mContext,
                binding
            )
            CURRENT_THEME = Constants.MEDIUM
        } else if (dateNow >= dateTimeIsha && dateNow < dateTimeIshaFajr) {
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

    /**
     * Reads the ON/OFF flag for each of the six alarm slots. For each slot that is ON, an alarm is
     * armed at its prayerTimes entry with the stored type, whose default is BEEP. A stored flag
     * that is neither ON nor OFF leaves the icon untouched.
     */
    private fun getSetAzan(prayerTimes2: ArrayList<String>) {
        val saheri = SharedPref.getInstance(mContext).getFromSession("Saheri", "OFF")
        val fajar = SharedPref.getInstance(mContext).getFromSession("FajarAzan", "OFF")
        val zohar = SharedPref.getInstance(mContext).getFromSession("ZoharAzan", "OFF")
        val asar = SharedPref.getInstance(mContext).getFromSession("AsarAzan", "OFF")
        val maghrib = SharedPref.getInstance(mContext).getFromSession("MaghribAzan", "OFF")
        val isha = SharedPref.getInstance(mContext).getFromSession("IshaAzan", "OFF")

        if (saheri == "ON") {
            // A stored type other than AZAN or BEEP arms nothing, but the icon still shows the
            // volume-up state.
            val saheriT = SharedPref.getInstance(mContext).getFromSession("SaheriAlarmType", Constants.BEEP)
            if (saheriT == Constants.AZAN) {
                // Saheri reads slot 7 of the list and uses request code LAUNCH_SAHERI (6). Maghrib
                // and Isha below likewise read slots 5 and 6 with codes 4 and 5.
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
            val maghribT = SharedPref.getInstance(mContext).getFromSession("MaghribAlarmType", Constants.BEEP)
            if (maghribT == Constants.AZAN) {
                startAlarm(Constants.MAGHRIB, prayerTimes2[5], LAUNCH_MAGHRIB, Constants.AZAN, isSwitchON)
            } else if (maghribT == Constants.BEEP) {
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
        // The header reflects today's fields. The times below come from the table row for date1
        // and month1.
        supportActionBar!!.title = "$city Nizamul Awqat"
        binding.textViewTitle.text = "Nizamul Awqat $city"
        binding.dateTimeDisplay.text = "Today $date1 ${Utils.getMonthName(month1)} $year, $dayName"
        binding.hijriDateTimeDisplay.visibility = View.VISIBLE
        // Normalise the city's letter case so the database name is always the same
        if (city.equals("Aurangabad", ignoreCase = true)) {
            city = "Aurangabad"
        }

        // One database per city, named by appending the city, so Nanded opens namaz_dbNanded. Its
        // rows are filled only for that city's sheet.
        db = openOrCreateDatabase("namaz_db$city", MODE_PRIVATE, null)
        // Column order matters: Id 0, Month 1, Date 2, Fajr_Starts 3, Fajr_Ends 4, Zohar 5, Asar
        // 6, Maghrib 7, Isha 8. setAwbNamazTime and startAlarm read these positions by number.
        db.execSQL("CREATE TABLE IF NOT EXISTS Namaz(Id INTEGER PRIMARY KEY AUTOINCREMENT,Month int(2),Date int(2), Fajr_Starts VARCHAR(10), Fajr_Ends VARCHAR(10), Zohar VARCHAR(10) , Asar VARCHAR(10) , Maghrib VARCHAR(10) , Isha VARCHAR(10) );")
        val cursor = db.rawQuery("SELECT count(*) FROM Namaz", null)
        cursor.moveToFirst()
        // count(*) always returns one row, so moveToFirst is enough to read the total.
        val count = cursor.getInt(0)

        AnimUtils.animImage(mContext, binding.iv1,binding.iv2)

        // A filled table is drawn at once. An empty one is loaded off the main thread by
        // LoadFileTask, whose onPostExecute draws the same day afterwards.
        if (count > 0) {
            setAwbNamazTime(date1, month1, year!!, isSwitchON)
        } else {
            LoadFileTask().execute()
        }
    }

    /**
     * Applies the prayer times of another set to the screen and to the saved alarm list,
     * honouring any custom alarm the user has stored unless [isAuto] is set.
     */
    private fun setOtherNamazTime(prayerTimesTemp: ArrayList<String>, isAuto: Boolean) {
        // The input is the 24-hour list from initiateOtherNamazTime. Its slot 4 is ignored and
        // stored here as "", so the list keeps the eight-slot layout that getSetAzan and
        // onActivityResult index into.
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
        prayerTimes!!.add("")
        prayerTimes!!.add(maghribTime)
        prayerTimes!!.add(ishaTime)

        // Slot 7 is recomputed from the 24-hour Fajr with Utils.getSaheri. Any Saheri entry
        // already present in the input is not used.
        val saheriTime = Utils.getSaheri(fajrTime, city)
        prayerTimes!!.add(saheriTime)

        // For Fajr, Zohar, Asar, Maghrib, Isha and Saheri, a saved custom time replaces both the
        // label and the list entry the alarm is set from. An empty stored string counts as no
        // custom time.
        if (SharedPref.getInstance(mContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "") != "" && !isAuto) {
            binding.fStarts.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(
                        Constants.F_STARTS_CUST_ALARM, ""
                    )
                )
            prayerTimes!![0] =
                SharedPref.getInstance(mContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "")
        } else {
            binding.fStarts.text = Utils.hours24To12withAMPM(fajrTime)
        }

        // Fajr end and Ishraq have no alarm slot, so their custom times change only the label.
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

        if (SharedPref.getInstance(mContext).getFromSession(Constants.ISHRAQ_CUST_ALARM, "") != "" && !isAuto) {
            binding.ishraq.text =
                Utils.hours24To12withAMPM(
                    SharedPref.getInstance(mContext).getFromSession(
                        Constants.ISHRAQ_CUST_ALARM, ""
                    )
                )
        } else {
            // Without a custom value, Ishraq's label is derived by Utils.setIshraqOtherAwb from
            // the 12-hour sunrise.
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
            prayerTimes!![7] =
                SharedPref.getInstance(mContext).getFromSession(Constants.SAHERI_CUST_ALARM, "")
        } else {
            // Without a custom value, the Saheri label is derived from the 12-hour Fajr and the
            // city, while slot 7 keeps the getSaheri result.
            Utils.setSaheriOtherAwb(Utils.hours24To12withAMPM(fajrTime), binding.saheri, city)
        }

        Log.e("Azan Alarm Set prayerTimes", prayerTimes.toString())
        // Alarms are armed only after every override is applied, so each alarm fires at the time
        // its label shows. The theme is chosen last from the same list.
        getSetAzan(prayerTimes!!)
        showOtherTheme(prayerTimes!!)
    }

    // Fills in the prayer time views and the theme for the given day from the Namaz table.
    // Custom alarm times stored in the session override the table values unless isAuto is set.
    private fun setAwbNamazTime(day: Int, month: Int, year: String?, isAuto: Boolean) {
        // year must be non-null and numeric or this throws. The calendar keeps the current clock
        // time with the given date, so awbDailyTime is this moment on that day.
        val y = year!!.toInt()
        val calendar = Calendar.getInstance()
        calendar.set(y, month - 1, day)
        val awbDailyTime: Date = calendar.time
        // The day and month are integers joined into the SQL text, so no user text reaches the
        // query. The quoted numbers match the integer columns through SQLite's numeric affinity.
        val sql = "select * from Namaz where Month=='" + month + "' and Date=='" + day + "';"
        val cursor = db.rawQuery(sql, null)
        // One row per day is expected. With none, the screen, list and alarms stay as they were;
        // with several, each row redraws in turn and the last one wins.
        while (cursor.moveToNext()) {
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
            // The labels show the 12-hour forms, while prayerTimes keeps the raw table strings
            // that startAlarm parses.
            val fStartsTime12h: String = Utils.hours24To12(fStartsString)
            val fEndsTime12h: String = Utils.hours24To12(fEndsString)
            val zStartsTime12h: String = Utils.hours24To12(zStartsString)
            val aStartsTime12h: String = Utils.hours24To12(aStartsString)
            val mStartsTime12h: String = Utils.hours24To12(mStartsString)
            val eStartsTime12h: String = Utils.hours24To12(eStartsString)
            // Slots 1 and 4 are left empty on the table path, since sunrise is shown from
            // Fajr_Ends but never armed.
            prayerTimes = ArrayList<String>()
            prayerTimes!!.clear()
            prayerTimes!!.add(fStartsString)
            prayerTimes!!.add("")
            prayerTimes!!.add(zStartsString)
            prayerTimes!!.add(aStartsString)
            prayerTimes!!.add("")
            prayerTimes!!.add(mStartsString)
            prayerTimes!!.add(eStartsString)
            // The Saheri alarm time is derived from the raw Fajr string and the city. A saved
            // custom Saheri replaces it further down.
            val saheriString: String = Utils.getSaheriForAlarm(fStartsString, city)
            prayerTimes!!.add(saheriString)
            val fStartsTimeCustStr: String = SharedPref.getInstance(mContext).getFromSession(Constants.F_STARTS_CUST_ALARM, "")
            if (fStartsTimeCustStr != "" && !isAuto) {
                binding.fStarts.setText(
                    Utils.hours24To12withAMPM(
                        fStartsTimeCustStr
                    )
                )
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
                // Without a custom Ishraq value, the label is derived by Utils.setIshraq from the
                // 12-hour Fajr end.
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
            // Alarms are armed after all overrides, from the same list the labels were filled
            // from.
            getSetAzan(prayerTimes!!)
            val currentTimes: Long = awbDailyTime.getTime()
            // The same ranges as in showOtherTheme, measured against the table times of the
            // requested day.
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
        // Returns the cursor unread. startAlarm walks it and takes column 3, 5, 6, 7 or 8 for the
        // prayer that rolled to the next day.
        val y = year!!.toInt()
        val calendar = Calendar.getInstance()
        calendar.set(y, month - 1, day)
        val sql = "select * from Namaz where Month=='" + month + "' and Date=='" + day + "';"
        return db.rawQuery(sql, null)
    }

    // Works out the prayer times for a location, applying the user's saved calculation
    // settings and per-prayer minute offsets to the time calculator.
    private fun getAzanTime(
        latitude: Double,
        longitude: Double,
        timezone: Double,
        cal: Calendar?
    ): ArrayList<String> {
        val time = PrayTime()
        // Results come back as 12-hour strings. initiateOtherNamazTime shifts them and converts
        // them to 24-hour form before anything else uses them.
        time.timeFormat = time.Time12
        var asrMethod = SharedPref.getInstance(mContext).getFromSession(
            "asr_method",
            Constants.HANAFI
        )
        var method = SharedPref.getInstance(mContext).getFromSession(
            "method",
            Constants.KARACHI
        )
        var highLats = SharedPref.getInstance(mContext).getFromSession(
            "angle",
            Constants.ONE_SEVENTH
        )
        // Only a stored SHAFII value selects juristic 0. The default HANAFI and any other value
        // select 1.
        if (asrMethod == Constants.SHAFII) {
            time.setAsrJuristic(0)
        } else {
            time.setAsrJuristic(1)
        }
        // A method value matching none of these constants leaves PrayTime's own calcMethod in
        // place. The high-latitude mapping below behaves the same way for unknown values.
        if (method == Constants.JAFARI) {
            time.calcMethod = 0
        } else if (method == Constants.KARACHI) {
            time.calcMethod = 1
        } else if (method == Constants.ISNA) {
            time.calcMethod = 2
        } else if (method == Constants.MWL) {
            time.calcMethod = 3
        } else if (method == Constants.MAKKAH) {
            time.calcMethod = 4
        } else if (method == Constants.EGYPT) {
            time.calcMethod = 5
        } else if (method == Constants.TEHRAN) {
            time.calcMethod = 6
        }
        if (highLats == Constants.ANGLE_NONE) {
            time.setAdjustHighLats(0)
        } else if (highLats == Constants.MID_NIGHT) {
            time.setAdjustHighLats(1)
        } else if (highLats == Constants.ONE_SEVENTH) {
            time.setAdjustHighLats(2)
        } else if (highLats == Constants.ANGLE_BASED) {
            time.setAdjustHighLats(3)
        }
        // The per-prayer minute tunings are stored under the same Constants keys that label the
        // prayers elsewhere, with "0" as default. Integer.parseInt throws if a stored value is not
        // a whole number.
        var fajar = Integer.parseInt(
            SharedPref.getInstance(mContext).getFromSession(
                Constants.F_STARTS,
                "0"
            )
        )
        var fend = Integer.parseInt(
            SharedPref.getInstance(mContext).getFromSession(
                Constants.F_ENDS,
                "0"
            )
        )
        var zohar = Integer.parseInt(
            SharedPref.getInstance(mContext).getFromSession(
                Constants.ZOHAR,
                "0"
            )
        )
        var asr = Integer.parseInt(
            SharedPref.getInstance(mContext).getFromSession(
                Constants.ASAR,
                "0"
            )
        )
        var maghrib = Integer.parseInt(
            SharedPref.getInstance(mContext).getFromSession(
                Constants.MAGHRIB,
                "0"
            )
        )
        var isha = Integer.parseInt(
            SharedPref.getInstance(mContext).getFromSession(
                Constants.ISHA,
                "0"
            )
        )
        // Seven tunings in PrayTime's order. The fifth is fixed at 0, matching the slot that
        // initiateOtherNamazTime neither shifts nor shows.
        time.tune(intArrayOf(fajar, fend, zohar, asr, 0, maghrib, isha))
        // The raw result is also stored in the prayerTimes field. setOtherNamazTime later replaces
        // it with the eight-slot list.
        prayerTimes = time.getPrayerTimes(
            cal,
            latitude,
            longitude,
            timezone
        )
        return prayerTimes!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 100 does not collide with the alarm request codes (0-7). It
            // still falls through into the block below, where no alarm branch matches it.
            100 -> {
                // Only a successful result with no known city or coordinates starts a new lookup.
                if (resultCode == RESULT_OK) {
                    if ((city == "") || (latitude == "0.0" || longitude == "0.0")) {
                        locationHelper.getUserLocation()
                    }
                }
            }
        }

        // Nothing below runs until a day's times exist, so alarm choices made before that are
        // neither saved nor armed.
        prayerTimes?.let {
            if (requestCode == LAUNCH_SAHERI) {
                if (resultCode == RESULT_OK) {
                    // The mode arrives as a string extra and must be present and numeric, or this
                    // throws. Values other than 0, 1 and 2 change nothing.
                    volume_mode = Integer.parseInt(data!!.getStringExtra("volume_mode")!!)
                    if (volume_mode == 0) {
                        binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_off_24)
                        cancelAlarm(LAUNCH_SAHERI)
                        // Turning a slot off stores OFF as both flag and type. setTime later maps
                        // an OFF type back to BEEP when a custom time is chosen.
                        SharedPref.getInstance(mContext).setInSession("Saheri", "OFF")
                        SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", "OFF")

                    } else if (volume_mode == 1) {
                        binding.azanVolumeSaheri.setImageResource(R.drawable.ic_volume_up_24)
                        // Saheri has no slot of its own in prayerTimes. It is computed from the
                        // entry at LAUNCH_F_STARTS (index 0), and the city is passed along with
                        // it.
                        val saheriTime = Utils.getSaheri(prayerTimes!![LAUNCH_F_STARTS], city)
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
                        // The Fajr slot reads list index 0. Zohar and Asar below read indexes 2
                        // and 3, while Maghrib and Isha read 5 and 6 even though their request
                        // codes are 4 and 5.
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
                // For the table cities the day is redrawn, which runs getSetAzan again and re-arms
                // every slot from the stored flags.
                setAwbNamazTime(date1, month1, year!!, isSwitchON)
            }
        }
    }

    private fun startAlarm(
        azan_name: String?,
        azan_time: String,
        requestCode: Int,
        alarmType: String,
        isAuto: Boolean
    ) {
        // K is the 0-11 hour field. Lenient parsing still accepts an hour such as 17, giving 17:30
        // from "17:30". Text after the minutes is not read.
        val formatter: DateFormat = SimpleDateFormat("K:mm")
        try {
            // The calendar is assigned before parsing, so a parse failure leaves it holding the
            // current moment instead of an uninitialised value.
            azan_alarm_cal = Calendar.getInstance()
            val date = formatter.parse(azan_time)
            // The deprecated Date getters return the parsed hour and minute in the default time
            // zone, and only those two fields are copied onto today's date.
            azan_alarm_cal.set(Calendar.HOUR_OF_DAY, date.hours)
            azan_alarm_cal.set(Calendar.MINUTE, date.minutes)
            azan_alarm_cal.set(Calendar.SECOND, 0)
        } catch (e: ParseException) {
            Log.d("Azan Alarm Set exception ", "" + azan_time)
            e.printStackTrace()
        }

        //Invoking Alarm Manager
        val mgr = getSystemService(ALARM_SERVICE) as AlarmManager

        //Explicit Intent for the Broadcast Receiver
        val intent = Intent(this, AlertReceiver::class.java)
        intent.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        // The explicit component, action and package together make up the PendingIntent identity
        // that cancelAlarm rebuilds to match this one.
        intent.setPackage(mContext.packageName)

        //Send Parameters to the Broadcast Receiver with intent
        intent.putExtra("azan_time", azan_time)
        // A null or empty name is replaced by "Azan" before it reaches the receiver.
        intent.putExtra("azan_name", if (azan_name == null || azan_name == "") "Azan" else azan_name)
        intent.putExtra("alarmType", alarmType)
        Log.e("Azan Alarm Set azan_type", alarmType)

        //This pending Intent is used for normal alarm
        val pending = PendingIntent.getBroadcast(
            this, requestCode, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        //Moving the calendar to tomorrow if the time has already passed today
        if (azan_alarm_cal.before(Calendar.getInstance())) {
            azan_alarm_cal.add(Calendar.DATE, 1)
            // Only the table cities look up tomorrow's row. Every other place fires at the same
            // clock time on the next day.
            if (city.contains("Aurangabad", true) || city.equals(
                    "Aurangabad",
                    true
                ) || city.equals("Nanded", true) || city.equals("Parbhani", true)
            ) {
                val nextDayNamazCursor =
                    getAwbNextDayNamazTime(azan_alarm_cal[Calendar.DATE], azan_alarm_cal[Calendar.MONTH] + 1, year!!)
                var azanTime = ""
                if (azan_name == Constants.SAHERI) {
                    azanTime = SharedPref.getInstance(mContext)
                        .getFromSession(Constants.SAHERI_CUST_ALARM, "")
                    // A saved custom time is kept for tomorrow unless it is empty or isAuto is
                    // set. Otherwise the table value is used, and for Saheri it is passed through
                    // Utils.getSaheriForAlarm.
                    if (azanTime == "" || isAuto) {
                        azanTime = ""
                        // With no row for tomorrow, azanTime stays "", the parse below fails and
                        // is logged, and tomorrow keeps today's hour and minute.
                        while (nextDayNamazCursor.moveToNext()) {
                            azanTime = nextDayNamazCursor.getString(3)
                        }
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
                    // An Asar alarm asked for at 18:00 with today's Asar at 16:00 moves to
                    // tomorrow, and column 6 of tomorrow's row then sets its hour and minute.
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
        Log.d("Azan Alarm Set ", azan_name + "")

        //Exact alarm that also fires while the device is in doze mode
        mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, azan_alarm_cal.timeInMillis, pending)
        Log.d("Azan Alarm Set ", "" + azan_alarm_cal.time)


        //Show intent of the alarm clock info: it opens the main screen
        val pendingAlertWindowIntent = PendingIntent.getActivity(
            this,
            requestCode, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )


        //Show Alert with Next Alarm Time
        val info =
            AlarmManager.AlarmClockInfo(azan_alarm_cal.timeInMillis, pendingAlertWindowIntent)
        // Any alarm already registered for this request code is cancelled before setAlarmClock
        // registers this one.
        cancelAlarm(requestCode)
        // The alarm clock entry fires the same broadcast at azan_alarm_cal, and the system can
        // show it as the next alarm, opening this activity when tapped.
        mgr.setAlarmClock(info, pending)
    }

    /**
     * requestCode must be the same one that startAlarm used for the slot, and the Intent carries
     * startAlarm's action and package, so the PendingIntent matches.
     */
    private fun cancelAlarm(requestCode: Int) {
        val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlertReceiver::class.java)
        intent.action = "com.app.azantime.NOTIFICATION_INTENT_ACTION"
        intent.setPackage(mContext.packageName)
        // Without FLAG_NO_CREATE this always returns a PendingIntent. Intent matching ignores
        // extras, so it equals the one startAlarm registered for the same request code.
        val pendingIntent = PendingIntent.getBroadcast(
            this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        mgr.cancel(pendingIntent)
    }

        // Stores a custom prayer time, updates its label and alarm settings, then refreshes the switch and colours
        override fun setTime(time24: String, namaz: String) {
            // The 24-hour value is saved as given, and only the label shows the 12-hour form with
            // AM/PM.
            val time = Utils.hours24To12withAMPM(time24)
            // For Saheri, Fajr, Zohar, Asar, Maghrib and Isha, picking a time also turns the
            // slot's alarm ON and keeps its type, replacing an OFF type with BEEP. Fajr end and
            // Ishraq store only their label time.
            if (namaz == Constants.SAHERI) {
                binding.saheri.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.SAHERI_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("Saheri", "ON")
                val alarmType = SharedPref.getInstance(mContext)
                    .getFromSession("SaheriAlarmType", Constants.BEEP)
                if (alarmType != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", alarmType)
                } else {
                    SharedPref.getInstance(mContext).setInSession("SaheriAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.F_STARTS) {
                binding.fStarts.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.F_STARTS_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("FajarAzan", "ON")
                val alarmType = SharedPref.getInstance(mContext)
                    .getFromSession("FajarAlarmType", Constants.BEEP)
                if (alarmType != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("FajarAlarmType", alarmType)
                } else {
                    SharedPref.getInstance(mContext).setInSession("FajarAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.F_ENDS) {
                binding.fEnds.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.F_ENDS_CUST_ALARM, time24)
            } else if (namaz == Constants.ISHRAQ) {
                binding.ishraq.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ISHRAQ_CUST_ALARM, time24)
            } else if (namaz == Constants.ZOHAR) {
                binding.zohar.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ZOHAR_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("ZoharAzan", "ON")
                val alarmType = SharedPref.getInstance(mContext)
                    .getFromSession("ZoharAlarmType", Constants.BEEP)
                if (alarmType != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", alarmType)
                } else {
                    SharedPref.getInstance(mContext).setInSession("ZoharAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.ASAR) {
                binding.asar.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ASAR_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("AsarAzan", "ON")
                val alarmType = SharedPref.getInstance(mContext)
                    .getFromSession("AsarAlarmType", Constants.BEEP)
                if (alarmType != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("AsarAlarmType", alarmType)
                } else {
                    SharedPref.getInstance(mContext).setInSession("AsarAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.MAGHRIB) {
                binding.maghrib.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.MAGHRIB_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("MaghribAzan", "ON")
                val alarmType = SharedPref.getInstance(mContext)
                    .getFromSession("MaghribAlarmType", Constants.BEEP)
                if (alarmType != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", alarmType)
                } else {
                    SharedPref.getInstance(mContext).setInSession("MaghribAlarmType", Constants.BEEP)
                }
            } else if (namaz == Constants.ISHA) {
                binding.isha.text = time
                SharedPref.getInstance(mContext).setInSession(Constants.ISHA_CUST_ALARM, time24)
                SharedPref.getInstance(mContext).setInSession("IshaAzan", "ON")
                val alarmType = SharedPref.getInstance(mContext)
                    .getFromSession("IshaAlarmType", Constants.BEEP)
                if (alarmType != "OFF") {
                    SharedPref.getInstance(mContext).setInSession("IshaAlarmType", alarmType)
                } else {
                    SharedPref.getInstance(mContext).setInSession("IshaAlarmType", Constants.BEEP)
                }
            }
            // A checked switch is turned off, which runs the listener's off branch; that saves the
            // flag, redraws with the new custom time and recolours the labels. An unchecked switch
            // would not fire, so the same steps run directly below.
            if (binding.switchButton.isChecked) {
                binding.switchButton.isChecked = false
            } else {
                isSwitchON = false
                // The switch stays off on the own times, so the stored flag stays "false" too.
                SharedPref.getInstance(mContext).setInSession(Constants.SWITCH_ON, "false")
                // These cities are drawn by setAwbNamazTime and all others from
                // computedPrayerTimes. The contains test already covers the first equals check.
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
                    setAwbNamazTime(date1, month1, year!!, false)
                } else {
                    // When computedPrayerTimes is empty, no times are redrawn, but the colours below
                    // still change.
                    if (computedPrayerTimes.size > 0) {
                        setOtherNamazTime(computedPrayerTimes, false)
                    }
                }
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

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.e("Itemmm",item.toString())
        Log.e("Itemmm",item.itemId.toString())
        Log.e("Itemmm",R.id.nav_qibla.toString())
        // The three log lines above print the tapped id next to nav_qibla's id.
        when (item.itemId) {

            R.id.nav_calendar -> {
                // The calendar and refresh items do the same work as the calendar and refresh
                // cards.
                setDateTimeField()
            }

            R.id.nav_refresh ->{

                locationHelper.getUserLocation()
                initDate()
                fetchLocORSetLoc()

            }

            R.id.nav_setting -> startActivity(Intent(mContext, AzanTimeOptionsActivity::class.java))

            R.id.nav_share -> {
                shareApp()
            }

            R.id.nav_rateus -> {
                launchMarket()
            }
            R.id.nav_city -> {
                startActivity(Intent(mContext, SelectCityActivity::class.java))

            }

            R.id.nav_quran -> {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.quranapp.india")
                val i = Intent(Intent.ACTION_VIEW, uri)
                startActivity(i)
            }
            R.id.nav_qibla -> {
                startActivity(Intent(mContext, QiblaFinder::class.java))
            }
            R.id.nav_hijri -> {

                // The Hijri screen needs a connection, so an offline tap shows the internet alert
                // instead.
                if (!Utils.isNetConnected(this)) {
                    showInternetAlert()
                } else {
                    startActivity(Intent(mContext, HijriActivity::class.java))
                }
            }
            R.id.nav_read_dua -> {
                startActivity(Intent(this, RamzanActivity::class.java))

            }
            R.id.nav_auto_start_permission -> {
                AutoStartHelper.getInstance().getAutoStartPermission(this)
            }


        }
        // The drawer closes after any item, known or not, and returning true marks the item as
        // handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    fun showInternetAlert() {
        // The dialog uses the alert_internet layout with no parent. Its button only dismisses it,
        // and a back press or outside tap also closes it.
        val alertView = layoutInflater.inflate(R.layout.alert_internet, null)
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setView(alertView)
        val btnContinue = alertView.findViewById<View>(R.id.btnContinue) as Button
        mBuilder.setCancelable(true)
        val mAlertDialog = mBuilder.create()

        btnContinue.setOnClickListener { mAlertDialog.dismiss() }
        mAlertDialog.show()
    }

    fun shareApp() {
        // Inside apply, this is the share Intent being built, so the chooser wraps that text/plain
        // intent once its extra is set.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"

            putExtra(
                Intent.EXTRA_TEXT, "You can download Azan Alarm Namaz Time, Sahr, Iftar time in Ramzan Application from the given below Link:\n" +
                        "            https://play.google.com/store/apps/details?id=com.app.azantime\n\n        Thank You"
            )

            startActivity(
                Intent.createChooser(this, "Share Link")
            )
        }
    }

    private fun ourApps() {
        val uri = Uri.parse("market://developer?id=Sample+Studio")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun launchMarket() {
        // Opens this app's store page through the market scheme. If no app handles that scheme, a
        // toast is shown instead of a crash.
        val uri = Uri.parse("market://details?id=com.app.azantime")

        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onBackPressed() {

        // An open drawer takes the first back press, and only a closed drawer lets the activity
        // finish.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    // Reads the timetable from the bundled sheet into the database off the main thread,
    // showing the progress bar until the times are set.
    inner class LoadFileTask : AsyncTask<Void, Void, String>() {

        /**
         * The content is hidden and the progress bar shown on the main thread before loading
         * starts.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            binding.linearProgress.visibility = View.VISIBLE
            binding.linearLayout.visibility = View.GONE
        }

        /**
         * Runs off the main thread and writes the sheet's rows into db for the current city. db
         * must already be open, which setTodayDateAwb ensures.
         */
        override fun doInBackground(vararg params: Void?): String? {

            Utils.readExcelFileFromAssets(mContext, db, localDateFormat,city)
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            // Runs on the main thread after the sheet has been read into db, so the times are
            // looked up only once the rows exist; year must be non-null here or this throws.
            setAwbNamazTime(date1, month1, year!!, isSwitchON)

            // The content returns only after the times have been drawn from the new rows.
            binding.linearLayout.visibility = View.VISIBLE
            binding.linearProgress.visibility = View.GONE

        }

    }
}
