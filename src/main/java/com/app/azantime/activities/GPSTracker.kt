package com.app.azantime.activities

import android.content.Context

class GPSTracker(private val mContext: Context) {
    fun canGetLocation(): Boolean = false
    fun getLatitude(): Double = 0.0
    fun getLongitude(): Double = 0.0
    fun showSettingsAlert() {}
}
