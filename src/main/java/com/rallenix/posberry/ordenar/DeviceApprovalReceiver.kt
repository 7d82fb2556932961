/*
 * Turns a DEVICE_APPROVAL broadcast into a high-priority notification that lets the user approve
 * or reject a device identified by its MAC address. onReceive reads the extras, ensures the
 * channel exists, posts the notification and then shows a toast. Tapping the notification body
 * opens Dispositivos, while its two buttons send broadcasts to DeviceActionReceiver carrying the
 * same MAC, manufacturer and model. All requests share NOTIFICATION_ID, so a new request replaces
 * the one on screen, and DeviceActionReceiver cancels that same ID after handling a button.
 */
package com.rallenix.posberry.ordenar

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.rallenix.posberry.R

/**
 * BroadcastReceiver que recibe solicitudes de autorización de dispositivos
 * y muestra notificaciones para aprobarlas o rechazarlas
 */
class DeviceApprovalReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("DeviceApprovalReceiver", "onReceive called with action: ${intent.action}")
        if (intent.action == "com.rallenix.posberry.DEVICE_APPROVAL") {
            // A request without a MAC is dropped before any channel or notification is created; a
            // missing manufacturer or model becomes an empty string, which later switches the
            // label to the MAC.
            val macAddress = intent.getStringExtra("macAddress") ?: return
            val manufacturer = intent.getStringExtra("manufacturer") ?: ""
            val model = intent.getStringExtra("model") ?: ""
            
            Log.d("DeviceApprovalReceiver", "Device approval request from: $macAddress")
            
            // Mostrar notificación para aprobar/rechazar
            createNotificationChannel(context)
            showNotification(context, macAddress, manufacturer, model)
            
            // Mostrar un Toast informativo
            val deviceInfo = if (manufacturer.isNotEmpty() && model.isNotEmpty()) "$manufacturer $model" else macAddress
            // Posting to the main looper keeps the toast on the main thread whichever thread
            // delivers the broadcast.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    context, 
                    "Dispositivo $deviceInfo solicita acceso", 
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
    
    private fun createNotificationChannel(context: Context) {
        // Crear canal de notificación solo para Android 8.0 (Oreo) y superior
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Autorización de Dispositivos"
            val descriptionText = "Notificaciones cuando un nuevo dispositivo solicita acceso"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // On Android 8.0 and later this must run before notify, because a notification whose
            // channel does not exist is not shown; registering the same CHANNEL_ID again does not
            // add a second channel.
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Registrar el canal en el sistema
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    
    private fun showNotification(context: Context, macAddress: String, manufacturer: String, model: String) {
        val intent = Intent(context, Dispositivos::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Unlike the action buttons, the body intent carries no MAC, so Dispositivos opens without
        // a preselected device.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0, intent, 
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        
        // Example: manufacturer "Zeta" and model "Z1" give "Zeta Z1"; if either is empty, the MAC
        // is shown instead.
        val deviceInfo = if (manufacturer.isNotEmpty() && model.isNotEmpty()) {
            "$manufacturer $model"
        } else {
            macAddress
        }
        
        // setAutoCancel dismisses the notification only when the body is tapped; tapping a button
        // does not, so DeviceActionReceiver cancels ID 2001 itself.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_baseline_devices_24)
            .setContentTitle("Nuevo dispositivo solicitando acceso")
            .setContentText("$deviceInfo - Toque para gestionar")
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText("El dispositivo $deviceInfo (MAC: $macAddress) está solicitando acceso a POSBerry. " +
                         "Toque para aprobar o rechazar."))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .addAction(0, "Aprobar", accion(context, "com.rallenix.posberry.APPROVE_DEVICE", macAddress, manufacturer, model))
            .addAction(0, "Rechazar", accion(context, "com.rallenix.posberry.REJECT_DEVICE", macAddress, manufacturer, model))
        
        with(NotificationManagerCompat.from(context)) {
            notify(NOTIFICATION_ID, builder.build())
        }
    }
    
    // Las acciones de la notificación van a DeviceActionReceiver
    private fun accion(context: Context, accion: String, macAddress: String, manufacturer: String, model: String): PendingIntent {
        // Both buttons use request code 0, but their intents differ in action, so they yield two
        // separate PendingIntents; FLAG_UPDATE_CURRENT overwrites an existing one's extras with
        // the newest device's data.
        val intent = Intent(accion).setClass(context, DeviceActionReceiver::class.java)
            .putExtra("macAddress", macAddress).putExtra("manufacturer", manufacturer).putExtra("model", model)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * NOTIFICATION_ID must stay equal to the 2001 that DeviceActionReceiver cancels.
     */
    companion object {
        private const val CHANNEL_ID = "device_approval_channel"
        private const val NOTIFICATION_ID = 2001
    }
}
