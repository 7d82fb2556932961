package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales

internal suspend fun VentasTabletActivity.impresionAnimacionCierreDeCaja() {
    // Shows the "printing" animation, the same body as impresionAnimacionMovimientoDeCaja.
    Globales.showAnimacion(this, "printing", false)
}
