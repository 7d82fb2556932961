/*
 * Shows the caught exception's message through the activity's connection-error display, with the
 * prefix "Error: ".
 */
package com.rallenix.posberry.configuracion

class ErrorExcepcionTask(
    private val activity: ConfiguracionCloverActivity,
    private val e: Exception
) {
    suspend fun invoke() {
        activity.mostrarErrorConexion("Error: ${e.message}")
    }
}
