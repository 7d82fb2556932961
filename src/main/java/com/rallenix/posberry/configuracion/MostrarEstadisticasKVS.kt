/*
 * Writes the record count, turned into text, and a preformatted space string.
 */
package com.rallenix.posberry.configuracion

fun ConfiguracionKVSActivity.mostrarEstadisticasKVS(totalRegistros: Int, espacioTexto: String) {
    tvRegistrosTotales.setText("" + totalRegistros)
    tvEspacioEstimado.setText(espacioTexto)
}
