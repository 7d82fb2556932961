/*
 * Forwards to the view model's imprimirYObtenerEstado and drops any value it returns.
 */
package com.rallenix.posberry.webserver

import com.rallenix.posberry.ventas.VentaViewModel

internal fun imprimirYObtenerEstadoResultado(ventaViewModel: VentaViewModel) {
    ventaViewModel.imprimirYObtenerEstado()
}
