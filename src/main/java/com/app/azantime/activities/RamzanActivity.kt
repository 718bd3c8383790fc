package com.app.azantime.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.azantime.R

/** Shows the Ramzan duas, R.drawable.rdua_0 … rdua_3, one below the other. */
class RamzanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout holds the images; nothing is bound in code.
        setContentView(R.layout.activity_ramzan)
    }
}
