/*
 * Tests QiblaFinder's title with a stored place and with none, and checks that compass readings
 * rotate its dial and Qibla arrow. Robolectric provides no sensors by default, so an accelerometer
 * and a magnetometer are added to the shadow SensorManager before any activity is built. Events
 * sent afterwards reach the listeners QiblaFinder registered. QiblaFinder is opened from
 * MainActivity's Qibla card by replaying the intent it started.
 */
package com.app.azantime.activities

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import com.app.azantime.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class QiblaFinderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fromTheCardPuneShowsTheQiblaAndTheCompassTurnsDialAndArrow() {
        storePlace("Pune")
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        // Sensors are added before the activities are built, so QiblaFinder finds them when it
        // looks them up.
        sensors.addSensor(accelerometer)
        sensors.addSensor(magnetic)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clears intents queued during MainActivity's start, so nextStartedActivity below is the
        // one the Qibla card started.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.cardQibla)!!.performClick()
        val qibla = Robolectric.buildActivity(QiblaFinder::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The bearing is for storePlace's default Pune coordinates, rounded to whole degrees.
        assertEquals("Qibla direction: 281° from north", qibla.supportActionBar!!.title)

        // Lying flat with its top to the east: gravity straight down, magnetic north to its left.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, floatArrayOf(-20f, 0f, -40f)).build())
        // With the top facing east the heading is 90°, so the dial turns -90 and the arrow turns
        // -90 + 281 = 191; both are checked to within 0.5°.
        assertEquals(-90f, qibla.findViewById<View>(R.id.main_image_dial)!!.rotation, 0.5f)
        assertEquals(191f, qibla.findViewById<View>(R.id.main_image_qibla)!!.rotation, 0.5f)
    }

    @Test
    fun withNoStoredPlaceItSaysSo() {
        // Built without storePlace, so no coordinates are stored and the title falls back to the
        // locationunready string.
        val qibla = Robolectric.buildActivity(QiblaFinder::class.java).setup().get()
        assertEquals(app.getString(R.string.locationunready), qibla.supportActionBar!!.title)
    }
}
