package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales

/**
 * Coroutines para ejecutar operaciones en background
 */
class VerificarPermisoCoroutine(private val activity: ReembolsarActivity) {
    suspend fun run() {
        val tienePermiso = Globales.verificarPermiso(activity, "", "", "actReembolsar", "")
        // Only the supervisor PIN dialog is moved to the UI thread; the permitted path continues
        // on the caller's thread.
        if (!tienePermiso) {
            // Necesita PIN de supervisor - mostrar en UI thread
            activity.runOnUiThread {
                activity.solicitarCodigoSupervisor()
            }
        } else {
            // Tiene permiso, continuar
            activity.verificarReembolsosPreviosYContinuar()
        }
    }
}
