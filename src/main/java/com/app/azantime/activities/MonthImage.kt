/*
 * The URL is built from the stored server, the city and the month. The image is fetched and
 * decoded on a background thread, and the result is posted back to the UI thread. A failed
 * connection and data that are not an image end in the same toast.
 */
package com.app.azantime.activities

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityMonthBinding
import com.app.azantime.prefrence.SharedPref
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shows the timetable sheet of the month and city given as the extras "month" (1-12) and "city",
 * fetched as an image from the sheet server set under Constants.SHEET_SERVER.
 */
class MonthImage : AppCompatActivity() {

    private lateinit var binding: ActivityMonthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMonthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives 0, so the request asks for "0.png".
        val month = intent.getIntExtra("month", 0)
        val city = intent.getStringExtra("city") ?: ""
        val server = SharedPref.getInstance(this).getFromSession(Constants.SHEET_SERVER, Constants.SHEET_SERVER_DEFAULT)
        // Uri.encode escapes the city name, so "New York" becomes "New%20York" in the path.
        val url = URL("$server/${Uri.encode(city)}/$month.png")
        Thread {
            val bitmap = try {
                val connection = url.openConnection() as HttpURLConnection
                // Both timeouts are 10 seconds, which keeps an unreachable server from holding the
                // thread indefinitely.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                try {
                    // decodeStream returns null for data that are not an image, which leads to the
                    // toast path.
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                null
            }
            // Views may only be touched on the UI thread.
            runOnUiThread {
                if (bitmap != null) {
                    binding.image.setImageBitmap(bitmap)
                } else {
                    Toast.makeText(this, "The month's sheet could not be loaded", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }
}
