package com.rallenix.posberry.ventas

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

/**
 * Notifica cambios en los pedidos y sincroniza con el cliente externo.
 *
 * @param model El ViewModel principal que contiene los datos a sincronizar
 */
suspend fun notificarCambioPedidosKVS(model: VentaViewModel) {
    // Actualizar la marca de tiempo de la última modificación
    val localPOS = LocalPOS.getLocalPOS()
    // Stamped first on purpose: the broadcast runs afterwards and can rely on LocalPOS holding the
    // updated modification time.
    localPOS.ultimaModificacionJSON = Globales.nowString()

    // Sincronizar con el display del cliente
    model.broadcastCustomerDisplayWithDebounce()
}
