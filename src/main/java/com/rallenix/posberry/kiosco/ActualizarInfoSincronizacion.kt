/*
 * Writes the given local IP and Wi-Fi SSID strings into their two text views each time the
 * instance is invoked.
 */
package com.rallenix.posberry.kiosco

import android.widget.TextView

class ActualizarInfoSincronizacion(
        private val tvLocalIp: TextView,
        private val localIp: String?,
        private val tvWifiSSID: TextView,
        private val wifiSSID: String?
) {
    operator fun invoke() {
        tvLocalIp.text = localIp
        tvWifiSSID.text = wifiSSID
    }
}
