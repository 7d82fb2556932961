package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

/**
 * Proceso de reparar empresa en la tarjeta:
 * la tarjeta no es compatible.
 */

fun repararEmpresaTarjetaNoCompatible(activity: NFCAdminToolsActivity) {
    // This ends the repair attempt by clearing both flags after showing the error.
    activity.actualizarEstado("Error: Tarjeta no compatible", EstadoUI.ERROR)
    activity.procesandoTag = false
    activity.modoRepararEmpresa = false
}
