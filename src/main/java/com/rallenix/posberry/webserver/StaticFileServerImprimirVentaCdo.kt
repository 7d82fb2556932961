package com.rallenix.posberry.webserver

import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Prepara una venta de tipo "CDO" delegando en la instancia de [VentaViewModel] provista.
 *
 * @param ventaViewModel View model usado para preparar la venta.
 */
internal suspend fun StaticFileServer.imprimirVentaCdo(ventaViewModel: VentaViewModel) {
    // The sale type is always "CDO", with false as the third argument.
    ventaViewModel.prepararVenta("CDO", context, false)
}
