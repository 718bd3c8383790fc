package com.app.azantime.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.app.azantime.LocationHelper
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMainBinding
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.prefrence.SharedPref
import com.app.azantime.utils.AnimUtils
import com.app.azantime.utils.TimePickerUtils
import com.app.azantime.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView

/*
 * This file holds one part of the MainActivity class. It wires up the drawer,
 * the bottom sheet, the image and settings buttons, the azan alarm pickers and
 * the time pickers of the main screen. The members below are declared in other
 * parts of the class and are used here:
 *
 * var actionBarDrawerToggle: ActionBarDrawerToggle
 * fun fetchLocORSetLoc()
 * fun initDate()
 * fun setDateTimeField()
 * fun setOtherNamazTime(prayerTimesTemp: ArrayList<String>, isAuto: Boolean)
 * fun setAwbNamazTime(date1: Int, month1: Int, year: String, isAuto: Boolean)
 * fun showInternetAlert()
 */
class MainActivity : AppCompatActivity(), LocationCommunicator,
    NavigationView.OnNavigationItemSelectedListener,
    TimeCommunicator {
    private lateinit var mContext: Context
    private var city: String = ""
    private var isSwitchON: Boolean = false
    private var date1 = 0
    private var month1 = 0
    private var year: String? = null
    private lateinit var locationHelper: LocationHelper
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<ScrollView>

    //references
    private val LAUNCH_ZOHAR = 1001
    private val LAUNCH_SAHERI = 1002
    private val LAUNCH_ASAR = 1003
    private val LAUNCH_MAGHRIB = 1004
    private var LAUNCH_F_STARTS = 1005
    private val LAUNCH_ISHA = 1007


    /**
     * Times fetched for cities outside the fixed set. Empty until a fetch succeeds, and the switch
     * listener checks for that.
     */
    private var prayerTimes3: ArrayList<String> = ArrayList()
    private lateinit var binding: ActivityMainBinding


    /**
     * Installs every click and state listener of the main screen. It reads binding, mContext and
     * locationHelper, so those must be assigned before this runs.
     */
    private fun initListener() {
         var drawerLayout: DrawerLayout? = binding.drawerLayout
        actionBarDrawerToggle = ActionBarDrawerToggle(
            this, drawerLayout, R.string.nav_open, R.string.nav_close
        )
        // The toggle must be added as a drawer listener and synced so the home icon follows the
        // drawer's open or closed state.
        drawerLayout!!.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle!!.syncState()
        // Throws if the activity has no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.navigationView.setNavigationItemSelectedListener(this)

        binding.cardQuran.setOnClickListener {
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

        // Refresh asks for a new location, resets the date, then fetches or restores the location,
        // so times are rebuilt for the current place and day.
        binding.cardRefresh.setOnClickListener {
            locationHelper.getUserLocation()
            initDate()
            fetchLocORSetLoc()

        }

        binding.cardSetting.setOnClickListener {
            startActivity(Intent(this, AzanTimeOptionsActivity::class.java))

        }

        // Both branches persist the switch state before recomputing times, and pass it on as the
        // isAuto flag so the times are rebuilt for the new mode.
        binding.switchButton.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                isSwitchON = true
                SharedPref.getInstance(mContext).setInSession(Constants.SWITCH_ON, "true")
                // Aurangabad, Nanded and Parbhani take their times from setAwbNamazTime by date;
                // every other city uses the fetched list in prayerTimes3. The contains check also
                // matches any city name that holds "Aurangabad".
                if (city.contains("Aurangabad", true) || city.equals("Aurangabad", true) || city.equals("Nanded", true)
                    || city.equals("Parbhani", true)
                ) {

                    // year!! throws if the switch is turned on before year has been set, so the
                    // date fields must be filled before this listener can fire.
                    setAwbNamazTime(date1, month1, year!!, true)
                } else {
                    // With an empty list nothing is recomputed, so turning the switch on before
                    // times are fetched only saves the preference.
                    if (prayerTimes3.size > 0) {
                        setOtherNamazTime(prayerTimes3, true)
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
                    if (prayerTimes3.size > 0) {
                        setOtherNamazTime(prayerTimes3, false)
                    }
                }
                // Only the off branch resets every time label to the orange variation colour; the
                // on branch leaves label colours to the time setters.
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

        // Each picker is tagged with its prayer constant and reports back through this activity as
        // the TimeCommunicator.
        binding.saheri.setOnClickListener {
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
        // Collapsing the sheet plays the forward image animation; dragging, expanding, half
        // expanding and state -1 all play the reverse one. Other states leave the images as they
        // are.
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
            // The month image needs a connection, so without one only the internet alert is shown.
            if (!Utils.isNetConnected(this)) {
                showInternetAlert()
            } else {
                val intent: Intent = Intent(this, MonthImage::class.java)
                // The month index and city name travel as extras, so MonthImage shows the sheet
                // for the selected month and place.
                intent.putExtra("month", month1)
                intent.putExtra("city", city)
                startActivity(intent)
            }
        }


        //Azan Alarms
        binding.azanVolumeSaheri.setOnClickListener {

            // Every alarm button opens the same AzanAlarmActivity. The "SelectedAzan" extra names
            // the prayer, and the request code tells the result handler which prayer replied.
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

 }
