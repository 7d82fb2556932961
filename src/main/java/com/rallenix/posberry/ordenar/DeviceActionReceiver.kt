package com.rallenix.posberry.ordenar

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class DeviceActionReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        val macAddress = intent.getStringExtra("macAddress") ?: return
        
        when (intent.action) {
            "com.rallenix.posberry.APPROVE_DEVICE" -> {
                // Obtener información del dispositivo desde el Intent
                val manufacturer = intent.getStringExtra("manufacturer") ?: ""
                val model = intent.getStringExtra("model") ?: ""
                approveDevice(context, macAddress, manufacturer, model)
            }
            "com.rallenix.posberry.REJECT_DEVICE" -> rejectDevice(context, macAddress)
        }
        
        // Cerrar la notificación después de procesar la acción
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(2001)
    }
    
    private fun approveDevice(context: Context, macAddress: String, manufacturer: String, model: String) {
        // Mostrar mensaje de confirmación
        Toast.makeText(
            context, 
            "Dispositivo ${if (manufacturer.isNotEmpty() && model.isNotEmpty()) "$manufacturer $model" else macAddress} aprobado", 
            Toast.LENGTH_LONG
        ).show()
        
        // Abrir la actividad de dispositivos, que aprueba el dispositivo
        abrirDispositivos(context, macAddress, true)
    }

    // Dispositivos aprueba (autoApprove) o rechaza el dispositivo de la notificación
    private fun abrirDispositivos(context: Context, macAddress: String, autoApprove: Boolean) {
        val activityIntent = Intent(context, Dispositivos::class.java)
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activityIntent.putExtra("macAddress", macAddress)
        activityIntent.putExtra("autoApprove", autoApprove)
        context.startActivity(activityIntent)
    }
    
    private fun rejectDevice(context: Context, macAddress: String) {
        // Mostrar mensaje de confirmación
        val message = "Dispositivo $macAddress rechazado"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        
        // Marcar el dispositivo como rechazado
        abrirDispositivos(context, macAddress, false)
    }
}
