/*
 * Opens a TimePickerDialog that starts at the current time and shows 12-hour or 24-hour style by
 * the device setting, then passes the chosen time to the communicator with the prayer name.
 */
package com.app.azantime.utils

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import com.app.azantime.interfaces.TimeCommunicator
import java.util.Calendar
import java.util.Locale

/** Asks for a prayer's own time and hands it on as 24-hour "HH:mm". */
object TimePickerUtils {
    fun showTimePicker(context: Context, namaz: String, communicator: TimeCommunicator) {
        val now = Calendar.getInstance()
        // Whatever the dialog shows, the result is zero-padded 24-hour time, e.g. 1:05 PM gives
        // "13:05".
        TimePickerDialog(
            context, { _, hourOfDay, minute ->
                communicator.setTime(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute), namaz)
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)
        ).show()
    }
}
