package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales

internal suspend fun VentasTabletActivity.impresionAnimacion13() {
    // Shows the "printing" animation, the same body as impresionAnimacion12.
    Globales.showAnimacion(this, "printing", false)
}
