/*
 * Reacts to VentaViewModel events during a sale by updating the tablet activity. Handlers that
 * touch views or sale state post their work through runOnUiThread, so it runs on the UI thread
 * whichever thread calls them. Cancelling a payment keeps the sale's items but drops its card
 * payments.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Listener de las operaciones de venta.
 */
class VentasTabletActivityPrepararVentaListener(
    private val activity: VentasTabletActivity
) : VentaViewModel.VentaViewModelListener {

    override fun onAceptarPSP() {
        // PSP aceptado - no requiere acción adicional
    }

    override fun onCancelarPSP() {
        activity.runOnUiThread {
            // Re-habilitar botón si fue deshabilitado
            activity.buttonEfectivo2?.isEnabled = true

            // LIMPIAR ESTADO DE COBRO RÁPIDO
            activity.isCobroRapidoEnProceso = false

            // The adapter is notified after the clear, so the list shows empty. Totals are
            // recalculated only after resetearCoeficiente, so they use the reset coefficient.
            activity.ventaViewModel.tarjetas.clear()
            activity.tarjetasAdapter.notifyDataSetChanged()
            activity.ventaViewModel.resetearCoeficiente()
            activity.ventaViewModel.totales.calcularTotales()
            Globales.dismissAnimacion()
        }
    }

    override fun onFinishCobrar(returnCode: Int) {
        activity.runOnUiThread {
            onFinishCobrarUi(returnCode, activity)
        }
    }

    /**
     * Example: 100 clears only the cards, and 500 also resets the coefficient and totals while
     * keeping the sale. 200, 300, 400 and any unlisted code call limpiarVenta, and 200 shows
     * sErrAfip first.
     */
    private fun onFinishCobrarUi(returnCode: Int, activity: VentasTabletActivity) {
        when (returnCode) {
            100 -> {
                activity.ventaViewModel.tarjetas.clear()
                activity.tarjetasAdapter.notifyDataSetChanged()
            }
            200 -> {
                // El comprobante electrónico no se autorizó: se muestra el error de AFIP
                Globales.showAlertDialog(activity, activity.ventaViewModel.sErrAfip)
                activity.limpiarVenta()
            }
            300 -> {
                activity.limpiarVenta()
            }
            400 -> {
                activity.limpiarVenta()
            }
            500 -> {
                activity.ventaViewModel.tarjetas.clear()
                activity.tarjetasAdapter.notifyDataSetChanged()
                activity.ventaViewModel.resetearCoeficiente()
                activity.ventaViewModel.totales.calcularTotales()
            }
            else -> {
                activity.limpiarVenta()
            }
        }
    }

    /**
     * The completion animation timer starts only if the Mercado Pago QR flow has not already shown
     * its animation. The flag is then set back to false, so the next receipt starts unmarked.
     */
    override fun onFinishComprobante() {
        activity.runOnUiThread {
            Globales.dismissAnimacion()
            if (!activity.ventaViewModel.animacionMostradaMercadoPagoQR) {
                // Success is read as returnCode 0. For example, 0 passes true and any other code
                // passes false.
                val boolean = activity.ventaViewModel.returnCode == 0
                Globales.timerAnimacion(activity, boolean, activity.ventaViewModel.vaAImprimir())
            }
            activity.ventaViewModel.animacionMostradaMercadoPagoQR = false
        }
    }
}
