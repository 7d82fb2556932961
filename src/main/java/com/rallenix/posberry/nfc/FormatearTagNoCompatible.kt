/*
 * Reports an incompatible card during formatting, ending format mode and tag processing.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.formatearTagNoCompatible() {
    actualizarEstado("Error: Tarjeta no compatible", EstadoUI.ERROR)
    procesandoTag = false
    modoFormateo = false
}
