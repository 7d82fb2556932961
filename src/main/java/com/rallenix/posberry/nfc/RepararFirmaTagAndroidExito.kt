/*
 * Ends a successful signature repair by clearing the activity's repair, pending-diagnosis,
 * processing and detection flags. It then shows a success dialog whose callback calls
 * resetearEstado.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.ui.AlertaMejoradaDialog

class RepararFirmaTagAndroidExito(
    private val activity: NFCAdminToolsActivity,
    private val nuevoCounter: Int
) {
    fun run() {
        // The flags are cleared before the dialog opens, so tag detection stays off while it is
        // shown.
        activity.modoReparacion = false
        activity.diagnosticoParaReparar = null
        activity.procesandoTag = false
        activity.permitirDeteccion = false
        AlertaMejoradaDialog.exito(
            activity,
            "Firma Reparada",
            "La firma HMAC ha sido reparada exitosamente.\n\n" +
                    "Nuevo counter: $nuevoCounter\n\n" +
                    "La tarjeta ahora deberia funcionar normalmente."
        ) {
            activity.resetearEstado()
        }
    }
}
