package com.app.azantime.utils

import android.app.Activity

class AutoStartHelper private constructor() {
    fun getAutoStartPermission(activity: Activity) {}

    companion object {
        fun getInstance(): AutoStartHelper = AutoStartHelper()
    }
}
