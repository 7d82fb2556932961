package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales

internal suspend fun VentasTabletActivity.impresionAnimacionMovimientoDeCaja() {
    // Shows the "printing" animation, the same body as impresionAnimacionCierreDeCaja.
    Globales.showAnimacion(this, "printing", false)
}
