/*
 * Exercises SelectCityActivity's save path end to end. save starts Pune's main screen, opens the
 * city screen from the drawer by replaying the intent MainActivity started, fills city, latitude,
 * longitude and time zone in that order, and clicks save. On success the city screen starts
 * MainActivity with CLEAR_TOP and finishes; mainScreenAfter then builds that MainActivity so the
 * title, the stored preferences and Zohar can be checked. An empty field keeps the screen open,
 * shows a toast and leaves the stored Pune place unchanged.
 */
package com.app.azantime.activities

import android.content.Intent
import android.widget.TextView
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SelectCityActivityTest {
    private val prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication())

    /** From Pune's main screen, opens the city screen from the drawer, fills it and saves. */
    private fun save(vararg fields: String): SelectCityActivity {
        storePlace("Pune")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clears intents queued while MainActivity started, so the next read returns the city
        // screen the drawer opened.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.nav_city, 0)
        val select = Robolectric.buildActivity(SelectCityActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // zip stops at the shorter list, so passing fewer than four values leaves the remaining
        // fields as they were.
        listOf(R.id.autoCompleteTextView, R.id.etLatitude, R.id.etLongitude, R.id.etTimeZone)
            .zip(fields).forEach { (id, text) -> select.findViewById<TextView>(id)!!.text = text }
        select.findViewById<TextView>(R.id.btnSave)!!.performClick()
        return select
    }

    private fun mainScreenAfter(select: SelectCityActivity): MainActivity {
        val intent = shadowOf(select).nextStartedActivity
        // The saved city must return to MainActivity with CLEAR_TOP set, and the city screen must
        // be finishing.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(select.isFinishing)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun savingMeccaBringsUpMeccasTimes() {
        val main = mainScreenAfter(save("Mecca", "21.4225", "39.8262", "3"))
        assertEquals("Mecca Prayer Time", main.supportActionBar!!.title)
        // The time zone entered as 3 is stored in decimal form, 3.0.
        assertEquals("3.0", prefs.getFromSession(Constants.TIMEZONE, ""))
        // Mecca's noon is near 14:50 on the device's clock (IST), Pune's near 12:35; Zohar adds 12 min.
        val format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val zohar = SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(main.findViewById<TextView>(R.id.zohar)!!.text.toString())!!
        // A string range works here because HH:mm is zero-padded, so text order matches time
        // order.
        assertTrue(format.format(zohar), format.format(zohar) in "14:30".."15:30")
    }

    @Test
    fun savingNandedBringsUpItsTimetable() {
        val main = mainScreenAfter(save("Nanded", "19.1383", "77.3210", "5.5"))
        assertEquals("Nanded", prefs.getFromSession(Constants.CITY, ""))
        // Nanded gets the timetable title, not the computed city's "Prayer Time" title.
        assertEquals("Nanded Nizamul Awqat", main.supportActionBar!!.title)
    }

    @Test
    fun anEmptyLatitudeIsRefused() {
        val select = save("Mecca", "", "39.8262", "3")
        // No intent is started when a field is empty, so the user stays on the city screen.
        assertNull(shadowOf(select).nextStartedActivity)
        assertEquals("Enter the city, its latitude, longitude and time zone", ShadowToast.getTextOfLatestToast())
        // A refused save must leave the earlier Pune place, including its longitude, untouched.
        assertEquals("Pune", prefs.getFromSession(Constants.CITY, ""))
        assertEquals("73.8567", prefs.getFromSession(Constants.LONGITUDE, ""))
    }
}
