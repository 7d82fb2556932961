package com.rallenix.posberry.webserver

import com.rallenix.posberry.ventas.VentaViewModel

private fun imprimirYObtenerEstadoResultado(ventaViewModel: VentaViewModel) {
    // This only forwards the call; any value it returns is dropped.
    ventaViewModel.imprimirYObtenerEstado()
}
