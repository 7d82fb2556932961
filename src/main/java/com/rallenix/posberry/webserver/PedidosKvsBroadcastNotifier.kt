/*
 * Sends three broadcasts in a fixed order through the server's context: order updates, delivery
 * updates, then customer-display updates. An exception in any send stops the remaining ones. The
 * exception is logged under "KDS" and never rethrown to the caller.
 */
package com.rallenix.posberry.webserver

import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope

class PedidosKvsBroadcastNotifier(private val server: StaticFileServer) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            val intent1 = Intent("com.rallenix.posberry.UPDATE_PEDIDOS")
            server.context.sendBroadcast(intent1)

            // Notificación para Delivery
            val intent2 = Intent("com.rallenix.posberry.UPDATE_DELIVERY")
            server.context.sendBroadcast(intent2)

            // Notificación para Customer Display
            val intent3 = Intent("com.rallenix.posberry.UPDATE_CUSTOMER_DISPLAY")
            server.context.sendBroadcast(intent3)

            Log.d("KDS", "PedidosKDS - Notificaciones enviadas via broadcast")
        } catch (e: Exception) {
            Log.e("KDS", "Error enviando notificaciones: ${e.message}")
        }
    }
}
