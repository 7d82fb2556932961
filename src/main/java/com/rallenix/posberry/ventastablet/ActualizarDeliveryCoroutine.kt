/*
 * Suspending step that has the activity's ventaViewModel update the delivery.
 */
package com.rallenix.posberry.ventastablet

class ActualizarDeliveryCoroutine(private val activity: VentasTabletActivity) {
    suspend fun run() {
        activity.ventaViewModel.actualizarDelivery(activity)
    }
}
