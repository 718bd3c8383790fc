/*
 * Runs MainActivity under Robolectric with a shadow geocoder that names any point by one settable
 * locality. Permissions and location providers are set through shadows before each start. The
 * tests then check the action bar title, the stored city, the permission request, and the
 * location-settings round trip. A timetable city is also checked for how its name is stored.
 */
package com.app.azantime

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED as GRANTED
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.app.azantime.activities.MainActivity
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The Config shadow replaces Geocoder for the app under test, so place names come from
 * PlaceGeocoder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationHelperTest.PlaceGeocoder::class])
class LocationHelperTest {
    /** The host's geocoder: every place is [locality]. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * Returns a single address at the asked coordinates, named by the shared locality;
         * maxResults is ignored.
         */
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.ENGLISH).also { it.locality = locality; it.latitude = latitude; it.longitude = longitude })

        /**
         * Each test here sets it before starting the activity, so no test depends on another's
         * value.
         */
        companion object { var locality = "Pune" }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Through this shadow the tests switch providers on and off, set a last known fix and push new
     * fixes.
     */
    private val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val pune = Location(GPS_PROVIDER).apply { latitude = 18.5204; longitude = 73.8567 }

    /**
     * Grants both location permissions up front, as if the user had already agreed.
     */
    private fun grant() = shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun title(activity: MainActivity) = activity.supportActionBar!!.title.toString()
    private fun storedCity() = SharedPref.getInstance(app).getFromSession(Constants.CITY, "")
    /**
     * Pops started-for-result intents until one has the action; skipped ones are consumed, and
     * first throws NoSuchElementException if none matches.
     */
    private fun startedForResult(activity: MainActivity, action: String) =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }

    @Test
    fun firstStartFindsThePlaceAndStoresItRefreshFindsItAgain() {
        grant()
        locationManager.setProviderEnabled(GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(GPS_PROVIDER, pune)
        PlaceGeocoder.locality = "Pune"
        val first = start()
        assertEquals("Pune Prayer Time", title(first))
        // A two-digit hour and minute with AM or PM in the Fajr row shows that times were
        // computed, not only the title set.
        assertTrue(first.findViewById<TextView>(R.id.f_starts)!!.text.matches(Regex("\\d\\d:\\d\\d [AP]M")))
        assertEquals("Pune", storedCity())

        // The geocoder now answers Mumbai, but a second start still shows Pune: the stored place
        // is used, and only the refresh card looks the place up again.
        PlaceGeocoder.locality = "Mumbai"
        val second = start()
        assertEquals("Pune Prayer Time", title(second))
        second.findViewById<View>(R.id.cardRefresh)!!.performClick()
        assertEquals("Mumbai Prayer Time", title(second))
    }

    @Test
    fun withoutPermissionsTheyAreRequestedAndGrantingLeadsToTheTimes() {
        locationManager.setProviderEnabled(GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(GPS_PROVIDER, pune)
        PlaceGeocoder.locality = "Pune"
        val activity = start()
        // Without permissions, start must request fine then coarse location and store no city yet.
        val request = startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS)
        val asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.toList())
        assertEquals("", storedCity())

        grant()
        // The result is delivered by hand with the request's own code, after the shadow grant.
        activity.onRequestPermissionsResult(request.requestCode, asked, intArrayOf(GRANTED, GRANTED))
        assertEquals("Pune Prayer Time", title(activity))
    }

    @Test
    fun locationOffOpensItsSettingsAndTurningItOnLeadsToTheTimes() {
        grant()
        locationManager.setProviderEnabled(GPS_PROVIDER, false)
        locationManager.setProviderEnabled(NETWORK_PROVIDER, false)
        PlaceGeocoder.locality = "Pune"
        val activity = start()
        // With both providers off, start must open the location source settings for a result under
        // request code 100.
        val settings = startedForResult(activity, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        assertEquals(100, settings.requestCode)

        locationManager.setProviderEnabled(GPS_PROVIDER, true)
        // GPS is turned on first; then the settings result is delivered, a fix is pushed and the
        // main looper is idled, so the location callback and the title update run before the
        // check.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        locationManager.simulateLocation(pune)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Pune Prayer Time", title(activity))
    }

    @Test
    fun sambhajiNagarIsStoredAsAurangabad() {
        grant()
        locationManager.setProviderEnabled(GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 19.8762; longitude = 75.3433 })
        // The geocoder gives the newer name. The app must store it as Aurangabad, and as a
        // timetable city its title ends in Nizamul Awqat instead of Prayer Time.
        PlaceGeocoder.locality = "Sambhaji Nagar"
        val activity = start()
        assertEquals("Aurangabad", storedCity())
        assertEquals("Aurangabad Nizamul Awqat", title(activity))
    }
}
