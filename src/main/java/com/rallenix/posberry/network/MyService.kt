/*
 * Keeps the process in the foreground with a minimal notification and, while running, repeats a
 * main-thread check every five seconds that reads internet and Bluetooth state and broadcasts
 * them. onStartCommand shows the notification and (re)starts the loop; onDestroy cancels it.
 */
package com.rallenix.posberry.network

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat

/**
 * Foreground service that checks internet and Bluetooth every few seconds and broadcasts
 * "checkinternet" with the extras "online_status" and "bluetooth_status" ("true"/"false"), which
 * MainActivity's receiver shows in its status icons.
 */
class MyService : Service() {
    /**
     * Bound to the main looper, so every check and broadcast runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val checker = object : Runnable {
        override fun run() {
            val intent = Intent("checkinternet")
            // An explicit package limits delivery to receivers inside this app.
            intent.setPackage(packageName)
            intent.putExtra("online_status", isOnline(this@MyService).toString())
            intent.putExtra("bluetooth_status", isBluetoothEnabled(this@MyService).toString())
            sendBroadcast(intent)
            // The runnable reposts itself, so one post keeps the loop going every INTERVALO_MS
            // until removeCallbacks is called.
            handler.postDelayed(this, INTERVALO_MS)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist only from API 26; creating one that already exists again has
        // no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Estado de conexión", NotificationManager.IMPORTANCE_MIN)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle("Estado de conexión")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // Clearing pending runs first means repeated start commands keep a single loop instead of
        // stacking parallel ones.
        handler.removeCallbacks(checker)
        handler.post(checker)
        // START_STICKY lets the system recreate the service after killing it; the intent may then
        // be null, which this method ignores.
        return START_STICKY
    }

    override fun onDestroy() {
        // Without this, the self-posting runnable would keep firing after the service is gone.
        handler.removeCallbacks(checker)
        super.onDestroy()
    }

    /**
     * Started only; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val CHANNEL_ID = "estado_conexion"
        private const val NOTIFICATION_ID = 4101
        private const val INTERVALO_MS = 5000L

        fun isOnline(context: Context): Boolean = NetworkStatus.getInstance(context).isOnline

        @SuppressLint("MissingPermission")
        fun isBluetoothEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            // A missing manager or adapter counts as disabled, because comparing the nullable
            // result with true turns null into false.
            return manager?.adapter?.isEnabled == true
        }
    }
}
