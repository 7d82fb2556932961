/*
 * Reports how many records were deleted, then reloads configuration and statistics so the screen
 * shows the result of the cleanup.
 */
package com.rallenix.posberry.configuracion

import android.widget.Toast

fun ConfiguracionKVSActivity.mostrarLimpiezaKVS(borrados: Int) {
    Toast.makeText(this, "Se borraron " + borrados + " registros", Toast.LENGTH_LONG).show()
    cargarConfiguracion()
    cargarEstadisticas()
}
