/*
 * Drives one launch from start to finish. The three properties are written through SharedPref
 * before MainActivity exists, so its first reads see them. The main looper is then drained, and
 * the header texts and eight prayer rows are printed as label: time lines. Last, the decor view is
 * drawn into an ARGB bitmap and written as a PNG.
 */
package com.app.azantime

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import com.app.azantime.activities.MainActivity
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host here (not part of the test run): stores the place
 * given as -Dcity, -Dlatitude and -Dlongitude, launches the launcher activity, prints the main
 * screen and saves a picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication())
        // A property that is not given is skipped, leaving that setting as it was.
        System.getProperty("city")?.let { prefs.setInSession(Constants.CITY, it) }
        System.getProperty("latitude")?.let { prefs.setInSession(Constants.LATITUDE, it) }
        System.getProperty("longitude")?.let { prefs.setInSession(Constants.LONGITUDE, it) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs work posted during setup, so the texts are read after it has filled them.
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text
        println("Title: " + activity.supportActionBar!!.title)
        println("Date: " + text(R.id.dateTimeDisplay))
        println("Hijri: " + text(R.id.hijriDateTimeDisplay))
        listOf(
            R.id.saheri_end_title to R.id.saheri, R.id.f_starts_title to R.id.f_starts,
            R.id.f_ends_title to R.id.f_ends, R.id.ishraq_title to R.id.ishraq,
            R.id.zohar_title to R.id.zohar, R.id.asar_title to R.id.asar,
            R.id.maghrib_title to R.id.maghrib, R.id.isha_title to R.id.isha
        ).forEach { (label, time) -> println(text(label).toString() + ": " + text(time)) }

        val root = activity.window.decorView
        // Setup has already laid out the decor view, so its width and height size the bitmap;
        // NATIVE graphics mode makes draw render real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // folder does not exist.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/main-screen.png")
    }
}
