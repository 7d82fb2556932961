package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes

suspend fun VentasTabletActivity.seleccionarCliente(clientes: Clientes) {
    // The balance is fetched first, before any table order or delivery update.
    ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(clientes.id)

    // Si el modo mesa está activo y hay una mesa seleccionada, crear el pedido de la mesa
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        // This runs only in table mode, meaning cantidadDeMesas > 0, with a table chosen.
        crearPedidoDeMesa()
    }

    // This runs only when idDelivery is non-empty.
    if (ventaViewModel.idDelivery != "") {
        ventaViewModel.actualizarDelivery(this)
    }

}
