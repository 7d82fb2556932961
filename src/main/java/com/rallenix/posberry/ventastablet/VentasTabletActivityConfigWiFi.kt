package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

/**
 * Abre la configuración de WiFi si el usuario actual tiene permiso.
 */
internal suspend fun VentasTabletActivity.abrirConfiguracionWiFiSiPermitido() {
    val local = LocalPOS.getLocalPOS()
    // Same "actConfigOpciones" permission check as the Bluetooth setup.
    if (Globales.verificarPermiso(this, "", "", "actConfigOpciones", local.usuario)) {
        // Opening the settings screen is posted to the UI thread.
        runOnUiThread { Globales.ejecutarConfiguracionWiFi(this) }
    }
}
