/*
 * Holds one activity and, on each invocation, triggers its promotions and totals refresh.
 */
package com.rallenix.posberry.ventastablet

/** Llama a [VentasTabletActivity.actualizarPromocionesYTotales]. */
internal class SwipeDeleteRefresh(
    private val activity: VentasTabletActivity,
) : () -> Unit {

    override fun invoke() {
        activity.actualizarPromocionesYTotales()
    }
}
