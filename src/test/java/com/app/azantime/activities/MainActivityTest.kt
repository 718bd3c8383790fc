package com.app.azantime.activities

import android.widget.TextView
import com.app.azantime.R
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
        storePlace("Pune")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals("Pune Prayer Time", activity.supportActionBar!!.title)
        val format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val times = listOf(R.id.saheri, R.id.f_starts, R.id.f_ends, R.id.ishraq, R.id.zohar, R.id.asar, R.id.maghrib, R.id.isha)
            .map { format.parse(activity.findViewById<TextView>(it)!!.text.toString())!!.time }
        assertEquals(times.sorted(), times)
    }
}
