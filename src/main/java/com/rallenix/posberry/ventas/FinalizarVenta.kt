/*
 * Completes a sale: only when guardarVenta succeeds does it record the cash movement, notify the
 * listener, print and show the result; otherwise it logs, sets returnCode to 100 and shows the
 * result.
 */
package com.rallenix.posberry.ventas

import android.util.Log

suspend fun finalizarVenta(viewModel: VentaViewModel) {
    if (viewModel.guardarVenta()) {
        viewModel.movimientoDeCaja()
        viewModel.ventasViewModelListener?.onFinishComprobante()
        viewModel.imprimirYObtenerEstado()

        if (viewModel.mandarMail || viewModel.mandarQR) {
            // Con envío por mail o QR se reinicia el estado de impresión
            viewModel.estadoImpresion = 0
        }

        viewModel.mostrarResultado()
        viewModel.ventasViewModelListener?.onAceptarPSP()
    } else {
        Log.e("VentaViewModel", "Error al guardar venta en eventual")
        viewModel.returnCode = 100
        viewModel.mostrarResultado()
    }
}
