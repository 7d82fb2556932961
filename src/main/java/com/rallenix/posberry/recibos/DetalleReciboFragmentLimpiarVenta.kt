/*
 * Resets the sale screen after a sale. It first finishes any pending POSPrinterDriver print, then
 * makes the generic customer the current client, and waits 1.5 seconds. Only then does it clear
 * the sale state on the UI thread.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.delay

internal suspend fun DetalleReciboFragment.limpiarVentaConDemora() {

    if (ventaViewModel.faltaImprimir) {
        if (ventaViewModel.faltaImprimirImpresora == "posprinterdriver") {
            ventaViewModel.imprimirPOSPrinterDriver(requireContext())
        }
        // The flag is cleared whatever the printer, so a pending print is handled at most once.
        ventaViewModel.faltaImprimir = false
    }
    //Agregando al cliente generico
    LocalPOS.getLocalPOS()
    val clienteGenerico = LocalPOS.getLocalPOS().idClienteGenerico.toString()
    val clienteGen = clientesViewModel.traerClientePorCodigo(clienteGenerico)
    // If the generic customer code is not found, the previous client and its price list stay in
    // place.
    if (clienteGen != null) {
        ventaViewModel.cliente = clienteGen
        ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
        ventaViewModel.nc = false
        // A client without a price list falls back to list 1.
        ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1

    }

    delay(1500)
    activity!!.runOnUiThread {
        ventaViewModel.tarjetas.clear()
        ventaViewModel.renglones.clear()
        ventaViewModel.idventa = null
        ventaViewModel.giNumLinea = 1
        // Totals and promotions are recalculated only after the cards and rows are emptied.
        ventaViewModel.totales.calcularTotales()
        ventaViewModel.actualizarPromociones()
        Globales.showAnimacion(activity!!, "printing", false)
    }
}
