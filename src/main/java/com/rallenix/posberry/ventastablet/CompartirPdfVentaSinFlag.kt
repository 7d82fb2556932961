package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales

/**
 * Genera y comparte el PDF del comprobante sin el flag extra.
 */
suspend fun VentasTabletActivity.compartirPdfVentaSinFlag(idVenta: String) {
    // The false third argument is the only difference from compartirPdfVentaConFlag.
    Globales.generateAndSharePDF(this, idVenta, false)
}
