package com.rallenix.posberry.ventas

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

/**
 * Notifica cambios en los pedidos y sincroniza con el cliente externo.
 *
 * @param model El ViewModel principal que contiene los datos a sincronizar
 */
suspend fun notificarCambioPedidos(model: VentaViewModel) {
    // Actualizar la marca de tiempo de la última modificación
    val localPOS = LocalPOS.getLocalPOS()
    // Written before the broadcast call, so anything the broadcast reads from LocalPOS already
    // sees this new time.
    localPOS.ultimaModificacionJSON = Globales.nowString()

    // Sincronizar con el display del cliente
    model.broadcastCustomerDisplayWithDebounce()
}
