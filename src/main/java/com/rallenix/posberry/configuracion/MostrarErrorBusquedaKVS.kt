/*
 * Re-enables the search button, shows the label as a red error, and toasts the exception message.
 */
package com.rallenix.posberry.configuracion

import android.widget.Toast

fun ConfiguracionKVSActivity.mostrarErrorBusquedaKVS(e: Exception) {
    btnBuscarServidor.setEnabled(true)
    tvServidorDetectado.setText("Error")
    tvServidorDetectado.setTextColor(getColor(android.R.color.holo_red_dark))
    Toast.makeText(this, "Error: " + e.message, Toast.LENGTH_LONG).show()
}
