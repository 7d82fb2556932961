package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales

internal suspend fun VentasTabletActivity.impresionAnimacion12() {
    // Shows the "printing" animation, the same body as impresionAnimacion13.
    Globales.showAnimacion(this, "printing", false)
}
