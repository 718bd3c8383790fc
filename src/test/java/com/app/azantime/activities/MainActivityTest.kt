package com.app.azantime.activities

import android.widget.TextView
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startWithStoredPlaceShowsTheDaysTimesInOrder() {
        val prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication())
        prefs.setInSession(Constants.CITY, "Pune")
        prefs.setInSession(Constants.LATITUDE, "18.5204")
        prefs.setInSession(Constants.LONGITUDE, "73.8567")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals("Pune Prayer Time", activity.supportActionBar!!.title)
        val format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val times = listOf(R.id.saheri, R.id.f_starts, R.id.f_ends, R.id.ishraq, R.id.zohar, R.id.asar, R.id.maghrib, R.id.isha)
            .map { format.parse(activity.findViewById<TextView>(it)!!.text.toString())!!.time }
        assertEquals(times.sorted(), times)
    }
}
