package com.app.azantime.utils

import android.content.Context
import com.app.azantime.interfaces.TimeCommunicator

object TimePickerUtils {
    fun showTimePicker(context: Context, namaz: String, communicator: TimeCommunicator) {}
}
