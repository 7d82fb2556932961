package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos

// Función para generar un llamador de pedido
suspend fun VentasTabletActivity.generarLlamadorDePedido(pedido: Pedidos) {
// Obtener el número de mesa seleccionado
    val idmesa = LocalPOS.getLocalPOS().mesaSeleccionada

    // Obtener el número de pedido
    // Passes the order's idventa, which crearPedidoYGenerarLlamador omits.
    val idPedidoPorMesa = pedido.idventa

    // Llamar a la función para generar el llamador
    generarEImprimirLlamador(idmesa,idPedidoPorMesa)

}
