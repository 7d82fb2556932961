package com.rallenix.posberry.webserver

import android.app.Application
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.delay

internal suspend fun HandlePedidosMesasBroadcast(mesa: Int, server: StaticFileServer) {

    // Suspends only this coroutine, so the caller's HTTP response is sent before clients are
    // notified.
    delay(1000) // Esperar 1 segundo después de la respuesta

    Log.d("StaticFileServer", "Iniciando broadcast de actualización de mesa $mesa")

    // Actualizar timestamp global para el polling HTTP
    com.rallenix.posberry.LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
    // Both fields are reset before broadcasting, so HTTP pollers see the change even if the
    // broadcast below fails.
    com.rallenix.posberry.LocalPOS.getLocalPOS().ultimaGeneracionJSON = ""
    // Notificar al VentaViewModel si está disponible
    try {
        val app = server.context.applicationContext as Application
        val ventaViewModel = VentaViewModel.getVentaViewModel(app)
        ventaViewModel.broadcastCustomerDisplay() // Este maneja todo el broadcasting

        Log.d("StaticFileServer", "WebSocket broadcast completado para mesa $mesa")
    } catch (e: Exception) {
        Log.e("StaticFileServer", "Error en broadcast: ${e.message}", e)
    }

}
