/*
 * onCreate computes the Qibla bearing once from the stored place and sets the arrow's starting
 * angle. onResume and onPause register and unregister both sensors as a pair. Each reading
 * replaces the matching sensor array. Once both arrays exist, the dial turns by minus the heading
 * and the arrow by the bearing minus the heading.
 */
package com.app.azantime.activities

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Shows the Qibla's bearing from the stored place in degrees from north, and turns the dial
 * (north) and the arrow (the Qibla) as the compass, the accelerometer with the magnetic field
 * sensor, reports the phone's heading.
 */
class QiblaFinder : AppCompatActivity(), SensorEventListener {
    private lateinit var sensorManager: SensorManager
    private lateinit var dial: ImageView
    private lateinit var arrow: ImageView
    /**
     * Stays null when no place is stored; the arrow is then hidden and never rotated.
     */
    private var qibla: Double? = null
    /**
     * The latest readings of each sensor. They are cloned on arrival because the system may reuse
     * a SensorEvent's values array.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qibla_finder)
        dial = findViewById<ImageView>(R.id.main_image_dial)!!
        arrow = findViewById<ImageView>(R.id.main_image_qibla)!!
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager

        // "0.0" is the stored default, read as "no place" as in MainActivity.fetchLocORSetLoc.
        val latitude = SharedPref.getInstance(this).getFromSession(Constants.LATITUDE, "0.0")
        val longitude = SharedPref.getInstance(this).getFromSession(Constants.LONGITUDE, "0.0")
        // Either coordinate stored as exactly "0.0" counts as having no place.
        if (latitude == "0.0" || longitude == "0.0") {
            supportActionBar!!.title = getString(R.string.locationunready)
            arrow.visibility = View.INVISIBLE
        } else {
            val bearing = qiblaBearing(latitude.toDouble(), longitude.toDouble())
            qibla = bearing
            supportActionBar!!.title =
                getString(R.string.qibladirection) + " " + getString(R.string.fromnorth, bearing.roundToInt())
            // Sets the arrow's angle before the first sensor reading arrives.
            arrow.rotation = bearing.toFloat()
        }
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        // Nothing turns until both sensors have reported at least once.
        val g = gravity ?: return
        val m = geomagnetic ?: return
        val rotation = FloatArray(9)
        // getRotationMatrix returns false when the readings can't yield a matrix; that reading is
        // then skipped.
        if (!SensorManager.getRotationMatrix(rotation, null, g, m)) return
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotation, orientation)
        // The phone's heading: degrees east of north that its top points to.
        val heading = Math.toDegrees(orientation[0].toDouble())
        // With the phone's top facing east (heading 90), the dial turns -90 so its north keeps
        // pointing north, and a bearing of 258 puts the arrow at 168.
        dial.rotation = -heading.toFloat()
        qibla?.let { arrow.rotation = (it - heading).toFloat() }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /** The great-circle initial bearing from the place to the Kaaba, 0..360 degrees from north. */
    private fun qiblaBearing(latitude: Double, longitude: Double): Double {
        val lat1 = Math.toRadians(latitude)
        val lat2 = Math.toRadians(21.4225)
        val dLng = Math.toRadians(39.8262 - longitude)
        // These are the forward-azimuth terms: y is the east component and x the north component
        // of the initial direction.
        val y = sin(dLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
        // atan2 returns -180..180; adding 360 and taking the remainder maps that to 0..360, so
        // -102 becomes 258.
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }
}
