package com.app.azantime.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import androidx.core.app.NotificationCompat
import com.app.azantime.R
import com.app.azantime.constants.Constants
import com.app.azantime.prefrence.SharedPref

/**
 * The system keeps a channel's first settings, so later changes to its importance or sound here do
 * not reach a channel that already exists.
 */
private const val CHANNEL_ID = "azan_alarm"
/**
 * One fixed id, so each alarm's notification replaces the one before it.
 */
private const val NOTIFICATION_ID = 3

/**
 * Rings a prayer's alarm: plays the azan or the beep by alarmType, posts a notification naming the
 * prayer and its time, then hands on to the service that sets the next alarms.
 */
class AlertReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val azanName = intent.getStringExtra("azan_name")
        val azanTime = intent.getStringExtra("azan_time")
        // Fajr has its own recording, as in AzanAlarmActivity's preview
        val sound = if (intent.getStringExtra("alarmType") == Constants.AZAN) {
            if (azanName == Constants.F_STARTS) R.raw.fajr_azan else R.raw.azan_makka
        } else {
            R.raw.beep
        }
        val player = MediaPlayer.create(context, sound)
        // Playback outlives onReceive, so the player releases itself when the sound ends.
        player.setOnCompletionListener { it.release() }
        player.start()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Below that, NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(CHANNEL_ID, "Azan Alarm", NotificationManager.IMPORTANCE_HIGH)
            // The sound is the player's, not the channel's
            chan.setSound(null, null)
            manager.createNotificationChannel(chan)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo_namaz_time)
            .setContentTitle(azanName)
            .setContentText("$azanName at $azanTime")
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)

        // The timetable cities take their next times from the table, as in MainActivity's
        // fetchLocORSetLoc; the others compute them.
        val city = SharedPref.getInstance(context).getFromSession(Constants.CITY, "")
        // "Aurangabad" is matched as a substring and the other two exactly, all ignoring case. An
        // empty city goes to AzanSetService.
        if (city.contains("Aurangabad", true) || city.equals("Nanded", true) || city.equals("Parbhani", true)) {
            AzanSetAwbService.enqueueWork(context, Intent(context, AzanSetAwbService::class.java))
        } else {
            AzanSetService.enqueueWork(context, Intent(context, AzanSetService::class.java))
        }
    }
}
