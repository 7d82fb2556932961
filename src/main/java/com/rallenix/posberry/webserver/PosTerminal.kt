package com.rallenix.posberry.webserver

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

/**
 * Datos del terminal para el registro de peticiones del servidor web.
 */
object PosTerminal {
    // Número de serie del equipo; null si el sistema no lo entrega
    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    fun getSerial(context: Context): String? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
        } catch (e: SecurityException) {
            null
        }
    }
}
