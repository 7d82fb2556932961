/*
 * Decides whether the WebSocket server starts at all. It starts only when at least one of three
 * preferences is on: remote sale and presale, the customer display, or the price checker. When
 * none is on, only a log line is written.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun VentasTabletActivity.onCreateWebSocketStart() {
    // DEBUG: Mostrar estado actual de las preferencias
    Log.d("WebSocketServer", "DEBUG - Verificando preferencias:")
    Log.d("WebSocketServer", "  bUsarVentaYPreventaRemota: ${LocalPOS.getLocalPOS().bUsarVentaYPreventaRemota}")
    Log.d("WebSocketServer", "  UsarPantallaAlCliente: ${LocalPOS.getLocalPOS().usarPantallaAlCliente}")
    Log.d("WebSocketServer", "  UsarVerificadorDePrecios: ${LocalPOS.getLocalPOS().usarVerificadorDePrecios}")
    
    // Solo iniciar el servidor WebSocket si alguna preferencia relacionada está habilitada
    if (LocalPOS.getLocalPOS().bUsarVentaYPreventaRemota || 
        LocalPOS.getLocalPOS().usarPantallaAlCliente || 
        LocalPOS.getLocalPOS().usarVerificadorDePrecios) {
        
        Log.d("WebSocketServer", "DEBUG - Iniciando WebSocket server...")
        // The launch returns at once, so showSecondDisplay below can run before
        // inicializarWebSocketServer has finished on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            inicializarWebSocketServer()
        }

        // Mostrar la pantalla al cliente si está habilitada
        if (LocalPOS.getLocalPOS().usarPantallaAlCliente && LocalPOS.getLocalPOS().usarCustomerDisplay) {
            showSecondDisplay()
        }
    } else {
        Log.d("WebSocketServer", "DEBUG - NO se inicia WebSocket server (todas las preferencias en false)")
    }
}
