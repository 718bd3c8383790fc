/*
 * Wraps one private SharedPreferences file of string settings. Each getInstance call builds a new
 * wrapper over the application context, and setInSession writes with apply, so the change is
 * visible to reads at once but reaches disk later.
 */
package com.app.azantime.prefrence

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept as strings in one SharedPreferences file. */
class SharedPref private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("azan_time_prefs", Context.MODE_PRIVATE)

    /**
     * The elvis covers a null stored value, since getString's default only covers a missing key.
     */
    fun getFromSession(key: String, defaultValue: String): String =
        prefs.getString(key, defaultValue) ?: defaultValue

    fun setInSession(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SharedPref = SharedPref(context)
    }
}
