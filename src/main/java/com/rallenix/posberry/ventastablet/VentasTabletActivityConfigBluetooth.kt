package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

/**
 * Abre la configuración de Bluetooth si el usuario actual tiene permiso.
 */
internal suspend fun VentasTabletActivity.abrirConfiguracionBluetoothSiPermitido() {
    val local = LocalPOS.getLocalPOS()
    // Uses the same "actConfigOpciones" permission as WiFi setup.
    if (Globales.verificarPermiso(this, "", "", "actConfigOpciones", local.usuario)) {
        // The settings screen is opened on the UI thread.
        runOnUiThread { Globales.ejecutarConfiguracionBluetooth(this) }
    }
}
