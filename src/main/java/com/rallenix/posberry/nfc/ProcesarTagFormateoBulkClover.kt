package com.rallenix.posberry.nfc

/**
 * Same routing as the Android path for an already read card, except that no Tag is passed to the
 * confirmation.
 */
fun NFCAdminToolsActivity.procesarTagFormateoBulkCloverBody(esTarjetaInicializada: Boolean, saldoDisponible: Int, uid: String) {
    if (esTarjetaInicializada && saldoDisponible != 0) {
        mostrarConfirmacionSaldoBulk(uid, saldoDisponible, null)
    } else {
        formatearTarjetaBulkClover(uid)
    }
}
