package com.app.azantime.activities

import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import org.robolectric.RuntimeEnvironment

/** Stores the place that MainActivity reads at start, under the keys setLocation uses. */
fun storePlace(city: String, latitude: String = "18.5204", longitude: String = "73.8567") {
    // The defaults are Pune's coordinates, so a call with only a city name still places the device
    // in Pune.
    val prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication())
    prefs.setInSession(Constants.CITY, city)
    prefs.setInSession(Constants.LATITUDE, latitude)
    prefs.setInSession(Constants.LONGITUDE, longitude)
}
