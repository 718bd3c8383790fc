/*
 * Checks MainActivity's daily timetable for a stored place: the title names the city, and the
 * eight time fields, parsed as 12-hour times, run in non-decreasing order from saheri to isha. It
 * then makes New York the JVM's default zone, stores a place west of GMT and checks that Zohar
 * falls in hours 11 to 13. The original zone is restored in finally so that later tests keep their
 * zone.
 */
package com.app.azantime.activities

import android.widget.TextView
import com.app.azantime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startWithStoredPlaceShowsTheDaysTimesInOrder() {
        storePlace("Pune")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals("Pune Prayer Time", activity.supportActionBar!!.title)
        // Each parsed time carries the same epoch date, so sorting compares clock time only, and a
        // field that rolled past midnight would show as out of order.
        val format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val times = listOf(R.id.saheri, R.id.f_starts, R.id.f_ends, R.id.ishraq, R.id.zohar, R.id.asar, R.id.maghrib, R.id.isha)
            .map { format.parse(activity.findViewById<TextView>(it)!!.text.toString())!!.time }
        assertEquals(times.sorted(), times)

        // West of GMT the device offset is negative
        val zone = TimeZone.getDefault()
        // The default zone must change before the New York activity is built, since that is when
        // it computes its times.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            storePlace("New York", "40.7128", "-74.0060")
            val newYork = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Converts the shown 12-hour text to a 24-hour hour, so that 01:05 PM becomes 13.
            val zohar = SimpleDateFormat("HH", Locale.ENGLISH)
                .format(SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(newYork.findViewById<TextView>(R.id.zohar)!!.text.toString())!!)
            // The hour is passed as the failure message, so a failing run shows the value that was
            // out of range.
            assertTrue(zohar, zohar.toInt() in 11..13)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
