package com.app.azantime.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.constants.Constants
import com.app.azantime.databinding.ActivityAddCityBinding
import com.app.azantime.prefrence.SharedPref

/**
 * Lets the user type a place by hand: its name, latitude, longitude and time zone. Save stores
 * them as the place, under the keys setLocation uses, and brings the main screen back anew, since
 * MainActivity reads the stored place only in onCreate.
 */
class SelectCityActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAddCityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnSave.setOnClickListener { saveCity() }
    }

    private fun saveCity() {
        val city = binding.autoCompleteTextView.text.toString().trim()
        // Accepts "24.86" but rejects "24,86" and empty text; the range is not checked.
        val latitude = binding.etLatitude.text.toString().trim().toDoubleOrNull()
        val longitude = binding.etLongitude.text.toString().trim().toDoubleOrNull()
        val timezone = binding.etTimeZone.text.toString().trim().toDoubleOrNull()
        // Nothing is stored unless all four fields parse.
        if (city.isEmpty() || latitude == null || longitude == null || timezone == null) {
            Toast.makeText(this, "Enter the city, its latitude, longitude and time zone", Toast.LENGTH_SHORT).show()
            return
        }
        val pref = SharedPref.getInstance(this)
        pref.setInSession(Constants.CITY, city)
        // Stored through Double.toString, so a typed "5" is saved as "5.0".
        pref.setInSession(Constants.TIMEZONE, timezone.toString())
        pref.setInSession(Constants.LATITUDE, latitude.toString())
        pref.setInSession(Constants.LONGITUDE, longitude.toString())
        // CLEAR_TOP finishes the old main screen, so the new one's onCreate shows this city.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Finishes this screen so Back does not return to the form.
        finish()
    }
}
