package com.rallenix.posberry.ventas

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

/**
 * Notifica cambios en los pedidos y sincroniza con el cliente externo.
 *
 * @param model El ViewModel principal que contiene los datos a sincronizar
 */
suspend fun notificarCambioPedidosMostrador(model: VentaViewModel) {
    // Actualizar la marca de tiempo de la última modificación
    val localPOS = LocalPOS.getLocalPOS()
    // Keep this before the broadcast; swapping them would let the display sync run against the
    // previous modification time.
    localPOS.ultimaModificacionJSON = Globales.nowString()

    // Sincronizar con el display del cliente
    model.broadcastCustomerDisplayWithDebounce()
}
