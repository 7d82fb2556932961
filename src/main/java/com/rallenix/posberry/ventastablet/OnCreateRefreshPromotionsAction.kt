package com.rallenix.posberry.ventastablet

/**
 * Callback para actualizar promociones y totales.
 */
internal class OnCreateRefreshPromotionsAction(
    private val activity: VentasTabletActivity
) : () -> Unit {
    /**
     * Holds only the activity; each call recomputes promotions and totals.
     */
    override fun invoke() {
        activity.actualizarPromocionesYTotales()
    }
}
