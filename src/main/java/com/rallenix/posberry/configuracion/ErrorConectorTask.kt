/*
 * Shows the failure to create the Clover connector through the activity's connection-error
 * display.
 */
package com.rallenix.posberry.configuracion

class ErrorConectorTask(
    private val activity: ConfiguracionCloverActivity
) {
    suspend fun invoke() {
        activity.mostrarErrorConexion("Error al crear conector Clover")
    }
}
