/*
 * Ends a manual server search with one of two outcomes: the found server's name and IP in green
 * with a toast and debug log, or a red "No detectado" label with a warning toast and warning log
 * when the server is null.
 */
package com.rallenix.posberry.configuracion

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.kvs.KVSServerDiscovery

fun ConfiguracionKVSActivity.mostrarResultadoBusquedaKVS(servidor: KVSServerDiscovery.KVSServer?) {
    // Re-enables the button that mostrarBuscandoServidorKVS disables, before branching, so both
    // outcomes leave it usable.
    btnBuscarServidor.setEnabled(true)
    if (servidor != null) {
        tvServidorDetectado.setText(servidor.nombrePV + " (" + servidor.ip + ")")
        tvServidorDetectado.setTextColor(getColor(android.R.color.holo_green_dark))
        Toast.makeText(this, "✅ Servidor encontrado: " + servidor.nombrePV, Toast.LENGTH_LONG).show()
        Log.d(TAG, "Servidor encontrado: " + servidor.nombrePV + " en " + servidor.ip)
    } else {
        tvServidorDetectado.setText("No detectado")
        tvServidorDetectado.setTextColor(getColor(android.R.color.holo_red_dark))
        Toast.makeText(this, "⚠️ No se encontró ningún Servidor KVS en la red", Toast.LENGTH_LONG).show()
        Log.w(TAG, "Búsqueda manual: Servidor KVS no encontrado")
    }
}
