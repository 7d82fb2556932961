package com.rallenix.posberry.ventastablet

/**
 * Recalcula los totales de la venta y actualiza la UI.
 */
internal suspend fun VentasTabletActivity.recalcularYActualizarTotales() {
    // Must run before the UI refresh, or the screen shows the old totals.
    ventaViewModel.totales.calcularTotales()

    // Actualizar UI
    actualizarUITotales()
}
