package com.app.azantime.activities

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.constants.Constants
import com.app.azantime.interfaces.LocationCommunicator
import com.app.azantime.interfaces.TimeCommunicator
import com.app.azantime.lib.PrayTime
import com.app.azantime.prefrence.SharedPref
import com.google.android.material.navigation.NavigationView
import java.util.ArrayList
import java.util.Calendar

class MainActivity : AppCompatActivity(), LocationCommunicator, TimeCommunicator,
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var mContext: Context
    private var prayerTimes: ArrayList<String>? = null

    // Works out the prayer times for a location, applying the user's saved calculation
    // settings and per-prayer minute offsets to the time calculator.
    private fun getAzanTime(
        latitude: Double,
        longitude: Double,
        timezone: Double,
        cal: Calendar?
    ): ArrayList<String> {
        val time = PrayTime()
        time.timeFormat = time.Time12
        var asar = SharedPref.getInstance(mContext).getFromSession(
            "asr_method",
            Constants.HANAFI
        )
        var Angle = SharedPref.getInstance(mContext).getFromSession(
            "method",
            Constants.KARACHI
        )
        var highLats = SharedPref.getInstance(mContext).getFromSession(
            "angle",
            Constants.ONE_SEVENTH
        )
        // Only the Shafii setting selects 0; the Hanafi default and any other stored value select
        // 1.
        if (asar == Constants.SHAFII) {
            time.setAsrJuristic(0)
        } else {
            time.setAsrJuristic(1)
        }
        // A saved method matching none of these constants leaves calcMethod at whatever PrayTime
        // starts with, so no setting is forced.
        if (Angle == Constants.JAFARI) {
            time.calcMethod = 0
        } else if (Angle == Constants.KARACHI) {
            time.calcMethod = 1
        } else if (Angle == Constants.ISNA) {
            time.calcMethod = 2
        } else if (Angle == Constants.MWL) {
            time.calcMethod = 3
        } else if (Angle == Constants.MAKKAH) {
            time.calcMethod = 4
        } else if (Angle == Constants.EGYPT) {
            time.calcMethod = 5
        } else if (Angle == Constants.TEHRAN) {
            time.calcMethod = 6
        }
        // As with the method above, an unrecognised high-latitude setting leaves PrayTime's own
        // default in place.
        if (highLats == Constants.ANGLE_NONE) {
            time.setAdjustHighLats(0)
        } else if (highLats == Constants.MID_NIGHT) {
            time.setAdjustHighLats(1)
        } else if (highLats == Constants.ONE_SEVENTH) {
            time.setAdjustHighLats(2)
        } else if (highLats == Constants.ANGLE_BASED) {
            time.setAdjustHighLats(3)
        }
        // Each saved offset is stored as text and parsed here; a missing key falls back to "0",
        // but a stored value that is not an integer makes parseInt throw and aborts the whole
        // calculation.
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
        // The array order is fixed by position: Fajr start, Fajr end, Zuhr, Asr, a slot always
        // passed as 0, Maghrib, Isha. Reordering these values shifts each offset onto a different
        // prayer time.
        time.tune(intArrayOf(fajar, fend, zohar, asr, 0, maghrib, isha))
        // The result is also kept in prayerTimes, so the field holds the latest computed list; the
        // non-null return relies on getPrayerTimes returning a list.
        prayerTimes = time.getPrayerTimes(
            cal,
            latitude,
            longitude,
            timezone
        )
        return prayerTimes!!
    }

}
