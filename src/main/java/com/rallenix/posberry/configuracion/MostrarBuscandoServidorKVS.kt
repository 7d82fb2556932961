/*
 * Shows "Buscando..." and disables the search button until the search ends.
 */
package com.rallenix.posberry.configuracion

fun ConfiguracionKVSActivity.mostrarBuscandoServidorKVS() {
    tvServidorDetectado.setText("Buscando...")
    btnBuscarServidor.setEnabled(false)
}
