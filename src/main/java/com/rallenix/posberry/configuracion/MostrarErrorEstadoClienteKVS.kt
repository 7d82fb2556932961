/*
 * Shows a red error text in the detected-server label only.
 */
package com.rallenix.posberry.configuracion

fun ConfiguracionKVSActivity.mostrarErrorEstadoClienteKVS() {
    tvServidorDetectado.setText("Error")
    tvServidorDetectado.setTextColor(getColor(android.R.color.holo_red_dark))
}
