/*
 * Resets the sale held in activity.ventaViewModel once a receipt is finished. It first sends any
 * pending print, then loads the generic client from LocalPOS into the sale. After a 1.5-second
 * pause, it rebuilds the sale lines on the UI thread.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import kotlinx.coroutines.delay

internal class LimpiarVentaCoroutine(private val activity: DetalleReciboActivity) {

    suspend fun execute() {
        activity.ventaViewModel.apply {
            // The pending flag is cleared for any printer, but only "posprinterdriver" is printed
            // from here.
            if (faltaImprimir) {
                if (faltaImprimirImpresora == "posprinterdriver") {
                    imprimirPOSPrinterDriver(activity)
                }
                faltaImprimir = false
            }
            LocalPOS.getLocalPOS()
            // If no client matches the generic id, the previous cliente, saldoCliente and price
            // list stay as they were.
            val clientes: Clientes? = activity.clientesViewModel.traerClientePorCodigo(
                LocalPOS.getLocalPOS().idClienteGenerico.toString()
            )
            if (clientes != null) {
                cliente = clientes
                saldoCliente = activity.clientesViewModel.obtenerSaldoCliente(cliente.id)
                nc = false
                // Price list 1 is the fallback when the client has no list of its own.
                listaDePrecios = if (cliente.ilistadeprecios != null) {
                    cliente.ilistadeprecios!!
                } else {
                    1
                }
            }
            delay(1500)
            activity.runOnUiThread(Runnable {
                tarjetas.clear()
                renglones.clear()
                // The lines set aside in renglonesBackup become the current lines, and then the
                // backup is emptied.
                for (ventas in renglonesBackup) {
                    renglones.add(ventas)
                }
                renglonesBackup.clear()
                idventa = null
                // Line numbering restarts at 1, and totals and promotions are recomputed over the
                // restored lines.
                giNumLinea = 1
                totales.calcularTotales()
                actualizarPromociones()
                Globales.showAnimacion(activity, "printing", false)
            })
        }
    }
}
