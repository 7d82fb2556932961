/*
 * Handles the outcome of the diagnostic invoice charge, which arrives through VentaViewModel's
 * listener callbacks. onFinishCobrar first stores the sale id on the fragment and then branches on
 * the return code. In every branch it calls limpiarVenta with a do-nothing callback of its own. It
 * then either switches the invoice icons on the UI thread or passes a status message to
 * verificarNotaDeCredito. onCancelarPSP clears the sale in the same way and shows the cancelled
 * text. onAceptarPSP and onFinishComprobante do nothing.
 */
package com.rallenix.posberry.acercade

import android.view.View
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Resultado del cobro de prueba de factura; actualiza los iconos de facturación del diagnóstico.
 */
class PrepararVentaListener internal constructor(
    private val diagnosticoFragment: DiagnosticoFragment,
) : VentaViewModel.VentaViewModelListener {
    override fun onFinishCobrar(returnCode: Int) {
        // This runs before the branch, so idVenta is set for every return code. The !! throws if
        // the view model holds no sale.
        diagnosticoFragment.idVenta = diagnosticoFragment.ventaViewModel.venta!!.id
        when (returnCode) {
            100 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaCobrar100)
                // The !! on activity throws if the fragment is detached. runOnUiThread makes the
                // icon changes run on the activity's UI thread, whatever thread delivers this
                // callback.
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.ivIconoFactura.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoFactura.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearFactura.visibility = View.GONE
                }
            }

            200 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaCobrar200)
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.ivIconoFactura.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoFactura.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearFactura.visibility = View.GONE
                    // Among the result codes only 200 touches the invoice result text here. It
                    // makes the text visible and reports the CAEA/PSP error.
                    diagnosticoFragment.binding.textViewResultadoTestFacturar.visibility = View.VISIBLE
                    diagnosticoFragment.binding.textViewResultadoTestFacturar.text = "Error (CAEA/PSP)"
                }
            }

            300 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaCobrar300)
                // Codes 300 and 400 leave the invoice icons as they are here. They hand their
                // status string to verificarNotaDeCredito instead.
                diagnosticoFragment.verificarNotaDeCredito("OK, Error imprimir")
            }

            400 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaCobrar400)
                diagnosticoFragment.verificarNotaDeCredito("OK, Error impresora")
            }

            500 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaCobrar500)
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.ivIconoFactura.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoFactura.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearFactura.visibility = View.GONE
                }
            }

            else -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaCobrarOtro)
                // Any code outside 100 to 500 counts as success. It calls verificarNotaDeCredito
                // with no message and shows only the success invoice icon.
                diagnosticoFragment.verificarNotaDeCredito()
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.ivIconoFactura.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoNoFactura.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoTestearFactura.visibility = View.GONE
                }
            }
        }
    }

    override fun onAceptarPSP() {}

    /**
     * The text is set without changing its visibility, so it shows only if an earlier step already
     * made that view visible.
     */
    override fun onCancelarPSP() {
        diagnosticoFragment.limpiarVenta(PrepararVentaCancelarPsp)
        diagnosticoFragment.activity!!.runOnUiThread {
            diagnosticoFragment.binding.textViewResultadoTestFacturar.text = "Cancelado"
        }
    }

    override fun onFinishComprobante() {}
}
