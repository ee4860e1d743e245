/*
 * Base service that keeps the CPU awake and runs in the foreground with a "Recording" notification
 * while started. onCreate takes a partial wake lock, onStartCommand builds the notification and
 * promotes the service to foreground, and onDestroy leaves foreground and releases the lock.
 * Binding is refused by returning null, and subclasses cannot override that.
 */
package com.ellerix.common.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import app.route.AppContextHolder
import com.ellerix.common.R

open class ForegroundService: Service() {
    /**
     * Read when the instance is constructed, so AppContextHolder.application must already be set,
     * as BaseApp.onCreate does.
     */
    private val appContext = AppContextHolder.application
    final override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    private var wakeLock: PowerManager.WakeLock? = null
    override fun onCreate() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ForegroundService::class.java.name)
        // Acquired without a timeout, so it stays held until onDestroy releases it.
        wakeLock?.acquire()
        super.onCreate()
    }
    private val channelId = "recording"
    private lateinit var notification:Notification
    override fun onDestroy() {
        // Removes the notification and leaves foreground before the wake lock is released.
        stopForeground(true)
        wakeLock?.release()
        wakeLock = null
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val name = getString(R.string.app_name)
        val notificationManager = appContext.getSystemService(NOTIFICATION_SERVICE)  as NotificationManager
        // Android 8+ requires a channel before posting; creating an existing channel again is
        // allowed, so repeated start commands are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is only needed on Android 8+ to create a notification channel.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_LOW
            ))
            notification = Notification.Builder(appContext)
                .setChannelId(channelId)
                .setContentTitle(name)
                .setContentText("Recording")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()
        } else {
            val builder =
                Notification.Builder(appContext)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(name)
                    .setContentText("Recording")
                    .setDefaults(Notification.DEFAULT_ALL)
            notification = builder.build()
        }

        // On Android 11+ the microphone foreground type is declared; the fixed id 1 means each
        // start command replaces the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(1, notification)
        }
        return super.onStartCommand(intent, flags, startId)
    }

}
