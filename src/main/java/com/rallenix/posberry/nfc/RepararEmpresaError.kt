/*
 * Shows the exception's message as an error state, then clears procesandoTag and
 * modoRepararEmpresa, ending the repair attempt.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

/** Proceso de reparar empresa: error inesperado. */
fun repararEmpresaError(activity: NFCAdminToolsActivity, e: Exception) {
    activity.actualizarEstado("Error: ${e.message}", EstadoUI.ERROR)
    activity.procesandoTag = false
    activity.modoRepararEmpresa = false
}
