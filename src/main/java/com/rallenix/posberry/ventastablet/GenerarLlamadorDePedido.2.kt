package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos

suspend fun VentasTabletActivity.generarLlamadorDePedido(pedido: Pedidos) {
    val idMesa = LocalPOS.getLocalPOS().mesaSeleccionada
    // Passes the order's idventa, which crearPedidoYGenerarLlamador omits.
    generarEImprimirLlamador(idMesa, pedido.idventa)
}
