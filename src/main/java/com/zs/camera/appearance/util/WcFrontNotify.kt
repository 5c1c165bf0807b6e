/*
 * Posts one ongoing, low-importance notification titled with the app name; tapping it starts the
 * app's launch activity. Because NOTIFY_ID is fixed, a repeat call replaces the existing
 * notification.
 */
package com.zs.camera.appearance.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zs.camera.appearance.R

/**
 * 常驻通知栏：点击打开应用
 */
object WcFrontNotify {
    const val CHANNEL_ID = "hr_front"
    const val NOTIFY_ID = 1001

    fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android 8.0; creating one that already exists keeps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // If the package has no launch activity, the notification has no tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Android 12 and later reject a PendingIntent without a mutability flag.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.notify_text))
            .setOngoing(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, flags) })
            .build()
        manager.notify(NOTIFY_ID, notification)
    }
}
