package com.rallenix.posberry.Licencias

import java.net.NetworkInterface

/**
 * Identificadores del equipo.
 */
object IdentificadorUnico {

    /** Dirección MAC de la interfaz Wi-Fi (wlan0) como AA:BB:..., o "" si el sistema no la da. */
    fun getMacAddress(): String {
        try {
            for (intf in NetworkInterface.getNetworkInterfaces()) {
                if (!intf.name.equals("wlan0", ignoreCase = true)) continue
                val mac = intf.hardwareAddress ?: return ""
                return mac.joinToString(":") { String.format("%02X", it) }
            }
        } catch (e: Exception) {
            // sin interfaz de red
        }
        return ""
    }
}
