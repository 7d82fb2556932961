/*
 * Shows the server's name and IP in green, or a red "No detectado" when it is null, then shows the
 * pending-queue count.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.kvs.KVSServerDiscovery

fun ConfiguracionKVSActivity.mostrarEstadoClienteKVS(servidor: KVSServerDiscovery.KVSServer?, colasPendientes: Int) {
    if (servidor != null) {
        tvServidorDetectado.setText(servidor.nombrePV + " (" + servidor.ip + ")")
        tvServidorDetectado.setTextColor(getColor(android.R.color.holo_green_dark))
    } else {
        tvServidorDetectado.setText("No detectado")
        tvServidorDetectado.setTextColor(getColor(android.R.color.holo_red_dark))
    }
    tvColasPendientes.setText("" + colasPendientes)
    // Orange is applied only above zero, so at zero the count keeps whatever color the label
    // already had.
    if (colasPendientes > 0) {
        tvColasPendientes.setTextColor(getColor(android.R.color.holo_orange_dark))
    }
}
