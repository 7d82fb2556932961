/*
 * Finishes a successful company repair by clearing the repair mode, the pending diagnostic and the
 * processing flag, and by turning off detection, then shows a success dialog whose dismissal calls
 * resetearEstado.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.ui.AlertaMejoradaDialog

/**
 * Proceso de reparar empresa en la tarjeta:
 * la reparacion termino bien.
 */

fun repararEmpresaExitoso(activity: NFCAdminToolsActivity, uid: String, diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta) {
    activity.modoRepararEmpresa = false
    activity.diagnosticoParaEmpresa = null
    activity.procesandoTag = false
    activity.permitirDeteccion = false
    // The balance shown is the summed balances divided by 100.0, so 1500 + 250 shows 17.5, and
    // only the UID's first eight characters appear.
    AlertaMejoradaDialog.exito(
        activity,
        "Empresa Reparada",
        "La tarjeta ahora pertenece a esta empresa.\n\n" +
        "UID: ${uid.take(8)}...\n" +
        "Saldo mantenido: ${(diagnostico.saldoNormal + diagnostico.saldoCortesia) / 100.0}\n\n" +
        "La tarjeta deberia funcionar normalmente ahora."
    ) { activity.resetearEstado() }
}
