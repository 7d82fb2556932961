package com.rallenix.posberry.webserver

import android.content.Context
import android.os.Build

/**
 * Datos del terminal para el registro de peticiones del servidor web.
 */
object PosTerminal {
    // Número de serie del equipo; null si el sistema no lo entrega
    @Suppress("DEPRECATION")
    fun getSerial(context: Context): String? {
        return try {
            Build.SERIAL
        } catch (e: SecurityException) {
            null
        }
    }
}
