/*
 * Shows the failure to build the connection configuration through the activity's connection-error
 * display.
 */
package com.rallenix.posberry.configuracion

class ErrorConfiguracionTask(
    private val activity: ConfiguracionCloverActivity
) {
    suspend fun invoke() {
        activity.mostrarErrorConexion("Error al crear configuración de conexión")
    }
}
