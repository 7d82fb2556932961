/*
 * Builds a test credit note. It loads the sale idVenta and copies its document number, adds the
 * product named PRUEBA, recalculates totals, then prepares the credit note with "CDO".
 */
package com.rallenix.posberry.acercade

internal suspend fun DiagnosticoFragment.ejecutarVerificacionNotaDeCredito() {
    try {
        val id = idVenta
        val venta = ventasDao.traerVenta(id)
        ventaViewModel.nCDocNro = venta!!.idnumdoc
        val producto = productosDao.traerProductoNombre("PRUEBA")
        ventaViewModel.agregarItem(producto!!)
        actualizarPromocionesYTotales()
        ventaViewModel.nc = true
        prepararVentaNC("CDO")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
