/*
 * Completes one bulk format by playing the success sound, showing the running count and freeing
 * tag processing, then restores the ready message after 1.5 seconds.
 */
package com.rallenix.posberry.nfc

internal class FormatearTarjetaBulkListo(private val activity: NFCAdminToolsActivity) {
    fun run(): Boolean {
        activity.reproducirSonidoExito()
        activity.actualizarEstadoBulk(
            "FORMATEADA\n\nTarjetas formateadas: ${activity.contadorFormateadosBulk}\n\nAcerca la siguiente tarjeta...",
            true,
        )
        activity.procesandoTag = false
        // Returns postDelayed's result, which is true when the callback was queued; the check
        // inside skips the message if bulk mode has ended by then.
        return activity.mainHandler.postDelayed({
            if (activity.modoFormateoBulk) { // Solo si seguimos en modo formateo
                activity.actualizarEstadoBulk(
                    mensaje = "Listo para formateo masivo\n\nTarjetas formateadas: ${activity.contadorFormateadosBulk}\n\nAcerca la siguiente tarjeta...",
                )
            }
        }, 1500L)
    }
}
