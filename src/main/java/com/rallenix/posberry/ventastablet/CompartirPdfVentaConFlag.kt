package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales

/**
 * Genera y comparte el PDF del comprobante con el flag activado.
 */
suspend fun VentasTabletActivity.compartirPdfVentaConFlag(idVenta: String) {
    // The true third argument is the only difference from compartirPdfVentaSinFlag.
    Globales.generateAndSharePDF(this, idVenta, true)
}
