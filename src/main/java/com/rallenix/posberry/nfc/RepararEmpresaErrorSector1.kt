package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

/** Proceso de reparar empresa: fallo al autenticar el sector 1. */
fun repararEmpresaErrorSector1(activity: NFCAdminToolsActivity) {
    // This ends the repair attempt by clearing both flags after showing the error.
    activity.actualizarEstado("Error autenticando sector 1", EstadoUI.ERROR)
    activity.procesandoTag = false
    activity.modoRepararEmpresa = false
}
