package com.rallenix.posberry.recibos

import com.rallenix.posberry.ventas.VentaViewModel

internal class PrepararVentaFragmentListener(private val fragment: DetalleReciboFragment) :
    VentaViewModel.VentaViewModelListener {
    override fun onAceptarPSP() {}
    override fun onFinishCobrar(returnCode: Int) {
        // 100 leaves the sale untouched. Any code other than 100 or 500 clears the sale.
        when (returnCode) {
            100 -> {
            }

            // 500 drops cards and coefficient and closes the screen, but keeps the lines.
            500 -> {
                fragment.ventaViewModel.tarjetas.clear()
                fragment.ventaViewModel.resetearCoeficiente()
                fragment.ventaViewModel.totales.calcularTotales()
                fragment.activity!!.finish()
            }

            else -> fragment.limpiarVenta()
        }
    }

    override fun onFinishComprobante() {}
    override fun onCancelarPSP() {
        fragment.activity!!.finish()
    }
}
