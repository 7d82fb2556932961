/*
 * Reports a repaired signature: sets a success status and opens a success dialog, both showing the
 * new counter, with the dialog also showing the first eight UID characters, then clears the last
 * reading.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.ui.AlertaMejoradaDialog

/**
 * Muestra confirmación de firma reparada
 */
internal suspend fun NFCAdminToolsActivity.mostrarFirmaReparada(nuevoCounter: Int, uid: String) {
    actualizarEstado(
        "Firma reparada exitosamente\n\n" +
        "Nuevo counter: $nuevoCounter",
        NFCAdminToolsActivity.EstadoUI.EXITO
    )

    AlertaMejoradaDialog.exito(
        this@mostrarFirmaReparada,
        "Reparacion Exitosa",
        "La firma de la tarjeta fue reparada.\n\n" +
        "UID: ${uid.take(8)}...\n" +
        "Nuevo counter: $nuevoCounter\n\n" +
        "La tarjeta deberia funcionar normalmente ahora."
    )

    // Resetear
    ultimaLectura = null
    // Re-enabled only after both confirmation calls return.
    permitirDeteccion = true
}
