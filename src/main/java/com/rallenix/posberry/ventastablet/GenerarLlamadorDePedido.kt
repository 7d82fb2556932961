package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos

// Función para generar un llamador de pedido
suspend fun VentasTabletActivity.generarLlamadorDePedido(pedido: Pedidos) {
// Obtener el número de mesa seleccionado
    val idmesa = LocalPOS.getLocalPOS().mesaSeleccionada

    // Obtener el número de pedido
    val idPedidoPorMesa = pedido.id

    // Llamar a la función para generar el llamador
    generarEImprimirLlamador(idmesa,idPedidoPorMesa)

}
