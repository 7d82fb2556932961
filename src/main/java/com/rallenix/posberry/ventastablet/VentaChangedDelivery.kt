/*
 * Suspends until the view model's delivery update for this activity returns.
 */
package com.rallenix.posberry.ventastablet

suspend fun VentasTabletActivity.ventaChangedDelivery() {
    ventaViewModel.actualizarDelivery(this)
}
