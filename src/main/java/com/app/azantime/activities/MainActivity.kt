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

class MainActivity : AppCompatActivity(), LocationCommunicator,
    TimeCommunicator, NavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var mContext: Context
    private lateinit var locationHelper: LocationHelper
    var gps: GPSTracker? = null

    var timezone: Double = 0.0
    private lateinit var calendar: Calendar
    private var azan_alarm_cal: Calendar? = null
    private var azan_alarm_cal_year: Calendar? = null
    private var date2: Date? = null
    private var db: SQLiteDatabase? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<ScrollView?>? = null
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * Launch codes 0–7 identify each prayer slot and must stay distinct.
     */
    val LAUNCH_F_STARTS = 0
    val LAUNCH_F_ENDS = 1
    val LAUNCH_ZOHAR = 2
    val LAUNCH_ASAR = 3
    val LAUNCH_MAGHRIB = 4
    val LAUNCH_ISHA = 5
    val LAUNCH_SAHERI = 6
    val LAUNCH_ISHRAQ = 7
    private var dateFormat: SimpleDateFormat? = null
    /**
     * "HH" is a 24-hour field, so with the "a" marker the output looks like "14:30 PM" rather than
     * "02:30 PM".
     */
    var localDateFormat = SimpleDateFormat("HH:mm a")
    var localDateFormatNew = SimpleDateFormat("HH:mm")
    var prayerTimes: ArrayList<String>? = null
    var TAG = "AzanTimeTag"
    private var items1: Array<String>? = null
    private var locationList: List<Address?>? = null
    private var date = ""
    private var dayName = ""

    private var volume_mode = 1
    var CURRENT_THEME = ""

    var year: String? = null
    var month1 = 0
    var date1 = 0
    var isGPSLocation: Boolean = false
    var isStartedLocFetch: Boolean = false
    var isSwitchON = true

    val NOTIFICATION_PERMISSION_REQUEST_CODE = 786
    var prayerTimes3 = arrayListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        gps = GPSTracker(mContext)
        locationHelper = LocationHelper(mContext,this)
        timezone = Utils.calcTimeZone()

        // The stored location and date must be loaded before fetchLocORSetLoc, which reads city,
        // latitude, longitude and calendar.
        checkStoredLocation()
        initDate()

        // The switch state is stored as the string "true"/"false" and defaults to on when nothing
        // is saved.
        isSwitchON =  SharedPref.getInstance(mContext).getFromSession(Constants.SWITCH_ON,"true").toBoolean()
        binding.switchButton.isChecked = isSwitchON

        initListener()

        getAlarmPermission()
        fetchLocORSetLoc()
        getNotificationPermission()
        // The auto-start prompt is shown until the preference reads exactly "true"; any other
        // stored value asks again.
        if (!(SharedPref.getInstance(this)
                .getFromSession(Constants.PREF_KEY_APP_AUTO_START, "false") == "true")
        )
            AutoStartHelper.getInstance().getAutoStartPermission(this)
    }

    private fun azanInBackground() {
        var intent = Intent()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // The system dialog opens only while the app is still subject to battery optimisation, so
        // granted users are not asked again.
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    private fun getAlarmPermission() {
        try {
            // Exact-alarm permission only exists from Android 12 (S); older versions schedule
            // exact alarms without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.SCHEDULE_EXACT_ALARM
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                // The permission check alone can report not granted while the user has allowed it
                // in settings, so canScheduleExactAlarms decides whether to open the settings
                // screen.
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
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); below it
            // the request is skipped.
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
        // A fresh tracker replaces the one made in onCreate, so canGetLocation reflects the
        // current provider state.
        gps = GPSTracker(this)
        if (gps!!.canGetLocation() == true) {
            var latitude: Double = 0.0
            latitude = gps!!.getLatitude()
            var longitude: Double = 0.0
            longitude = gps!!.getLongitude()
            // A coordinate of exactly 0.0 is read as "no fix yet" and skipped, so setLocationNet
            // only runs once both values are non-zero.
            if (latitude != 0.0 && longitude != 0.0) {
                setLocationNet(latitude, longitude)
            }
        } else {
            // With no usable provider, the user is sent to the settings prompt and no location is
            // set on this call.
            gps!!.showSettingsAlert()
        }
    }

    private var city = ""

    var latitude = "0.0"

    var longitude = "0.0"
    var isForAlarmSet: Boolean = false

    private fun fetchLocORSetLoc() {
        // A location is treated as stored only when the city is non-empty and neither coordinate
        // is the string "0.0"; otherwise the helper fetches a fresh one, so a real position at
        // exactly 0.0 is re-fetched each time.
        if (city != "" && latitude != "0.0" && longitude != "0.0") {
            // The first test is a substring match, so it already covers the exact "Aurangabad"
            // check; these cities take the table-based path and show the image button instead of
            // computing times.
            if (city.contains("Aurangabad", true) || city.equals("Aurangabad", true) || city.equals("Nanded", true) || city.equals(
                    "Parbhani", true
                )
            ) {
                binding.btnImage.visibility = View.VISIBLE
                setTodayDateAwb()
            } else {
                initiateOtherNamazTime(
                    latitude.toDouble(),
                    longitude.toDouble(),
                    timezone,
                    calendar
                )
            }
        } else {
            locationHelper.getUserLocation()
        }
    }

    val permissionId = 123
    /**
     * Both coarse and fine location must be granted; either one alone returns false.
     */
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
        // On Android 13 and later the notification permission is requested together with location
        // under the same request code.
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

}
