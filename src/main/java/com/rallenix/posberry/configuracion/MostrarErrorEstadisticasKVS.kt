/*
 * Marks both statistics labels, total records and estimated space, as errors.
 */
package com.rallenix.posberry.configuracion

fun ConfiguracionKVSActivity.mostrarErrorEstadisticasKVS() {
    tvRegistrosTotales.setText("Error")
    tvEspacioEstimado.setText("Error")
}
