package com.rallenix.posberry.nfc

import android.view.View

/**
 * Oculta el panel de historial.
 */
internal fun StandardCashlessActivity.ocultarCardHistorial() {
    // Only the card is hidden. Its views keep their last values.
    cardHistorial?.visibility = View.GONE
}
