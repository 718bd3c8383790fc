package com.app.azantime.activities

import androidx.appcompat.app.AppCompatActivity

class SelectCityActivity : AppCompatActivity()
