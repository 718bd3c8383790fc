/*
 * Everything is read once in init, and the getters only return those fields, so a fresh fix needs
 * a new instance. Callers check canGetLocation before trusting the coordinates.
 */
package com.app.azantime.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.app.azantime.R

/**
 * The device's last known place from the enabled providers, read when built (0.0 without a
 * permission or a fix), and a prompt that opens the location settings.
 */
class GPSTracker(private val mContext: Context) {
    private var canGetLocation = false
    private var latitude = 0.0
    private var longitude = 0.0

    init {
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        // This is true whenever a provider is on, even without permission or a fix, so the
        // coordinates can still be 0.0.
        canGetLocation = providers.isNotEmpty()
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // GPS is asked before network, and the first non-null last-known fix wins.
            providers.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }?.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    fun canGetLocation(): Boolean = canGetLocation

    fun getLatitude(): Double = latitude

    fun getLongitude(): Double = longitude

    fun showSettingsAlert() {
        // The positive button opens the system location settings; the class does not check
        // location again afterwards.
        AlertDialog.Builder(mContext)
            .setTitle(R.string.gps_settings_title)
            .setMessage(R.string.gps_settings_text)
            .setPositiveButton("Settings") { _, _ ->
                mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }
}
