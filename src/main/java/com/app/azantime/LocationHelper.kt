package com.app.azantime

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.azantime.interfaces.LocationCommunicator
import java.io.IOException
import java.util.Locale

/**
 * Finds the device's place: asks for the location permissions, opens the location settings when
 * location is off, else reverse-geocodes the device's place and hands the addresses on.
 */
class LocationHelper(private val mContext: Context, private val communicator: LocationCommunicator) {
    /**
     * Request code the caller's onRequestPermissionsResult checks for; getPermissionId hands it
     * out.
     */
    private val PERMISSION_ID = 44

    fun getPermissionId(): Int = PERMISSION_ID

    fun getUserLocation() {
        // The caller's onRequestPermissionsResult fetches again once the permissions are granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // mContext must be an Activity: any other Context throws ClassCastException here and
            // when the settings screen is opened.
            ActivityCompat.requestPermissions(
                mContext as Activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                PERMISSION_ID
            )
            return
        }
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS comes first, so its cached fix wins and a fresh single update is asked of it when
        // both providers are on.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        // Location off: the caller's onActivityResult (request code 100) fetches again.
        if (providers.isEmpty()) {
            (mContext as Activity).startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100)
            return
        }
        // The first cached fix found is used as is, however old it is.
        val lastLocation = providers.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        if (lastLocation != null) {
            sendAddresses(lastLocation)
        } else {
            // No cached fix: one fresh update is delivered on the main looper, and sendAddresses
            // then runs on that thread.
            locationManager.requestSingleUpdate(providers[0], object : LocationListener {
                override fun onLocationChanged(location: Location) = sendAddresses(location)
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        }
    }

    private fun sendAddresses(location: Location) {
        try {
            // Only one address is asked for; a null result skips setLocation, an empty list is
            // passed on.
            Geocoder(mContext, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.let { communicator.setLocation(it) }
        } catch (e: IOException) {
            // No geocoder service or network: the place stays unknown until the next Refresh.
            Log.e("LocationHelper", "Geocoder failed", e)
        }
    }
}
