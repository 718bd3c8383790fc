package com.app.azantime.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref

/**
 * Asks the user to let the app start by itself, so that alarms keep ringing after the app is
 * closed or the phone restarts. OK opens the maker's auto-start screen where the device has one,
 * else the app's own settings page.
 */
class AutoStartHelper private constructor() {
    fun getAutoStartPermission(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Auto Start Permission")
            .setMessage("Please allow this app to start automatically, so that the azan alarms keep ringing.")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val makerScreen = makerComponent()?.let { Intent().setComponent(it) }
                // The maker's screen may be absent from this device or build. Starting an
                // unresolved component would throw ActivityNotFoundException, so the app's own
                // settings page is used instead.
                if (makerScreen != null && activity.packageManager.resolveActivity(makerScreen, 0) != null) {
                    activity.startActivity(makerScreen)
                } else {
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                    )
                }
                // Stored whichever screen opened. Cancel stores nothing, so the prompt comes back
                // on the next start.
                SharedPref.getInstance(activity).setInSession(Constants.PREF_KEY_APP_AUTO_START, "true")
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Lowercased with the root locale, so "Xiaomi" or "XIAOMI" both match. Any other maker gets
     * null and falls back to the app's settings page.
     */
    private fun makerComponent(): ComponentName? = when (Build.MANUFACTURER.lowercase()) {
        "xiaomi" -> ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        "oppo" -> ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")
        "vivo" -> ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
        else -> null
    }

    companion object {
        fun getInstance(): AutoStartHelper = AutoStartHelper()
    }
}
