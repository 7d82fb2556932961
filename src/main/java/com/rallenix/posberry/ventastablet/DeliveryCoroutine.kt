/*
 * Creates the delivery with an empty second argument, then clears the sale and opens the delivery
 * screen on the UI thread.
 */
package com.rallenix.posberry.ventastablet

class DeliveryCoroutine(private val activity: VentasTabletActivity) {
    suspend fun run() {
        activity.ventaViewModel.hacerDelivery(activity, "")
        activity.runOnUiThread {
            activity.limpiarVenta()
            activity.abrirActivityDelivery()
        }
    }
}
