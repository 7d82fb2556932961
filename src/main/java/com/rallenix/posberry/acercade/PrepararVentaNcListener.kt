/*
 * Handles the outcome of the diagnostic credit-note charge, which arrives through VentaViewModel's
 * listener callbacks. It changes only the devolución result text and the three nota icons. Each
 * return code calls limpiarVenta with a do-nothing callback of its own and then posts the view
 * changes to the UI thread. Unlike PrepararVentaListener, it does not store the sale id and never
 * calls verificarNotaDeCredito. onCancelarPSP clears the sale and shows the cancelled text, while
 * the other two callbacks do nothing.
 */
package com.rallenix.posberry.acercade

import android.view.View
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Resultado del cobro de prueba de nota de crédito; muestra el estado en la sección de devolución.
 */
class PrepararVentaNcListener internal constructor(
    private val diagnosticoFragment: DiagnosticoFragment,
) : VentaViewModel.VentaViewModelListener {
    override fun onFinishCobrar(returnCode: Int) {
        // Codes 100 to 500 all end with the failure icon and a message. Codes 100 and 500 share
        // the plain Error text, 200 names CAEA/PSP, and 300 and 400 report a printing problem
        // after an OK charge. Any other value, for example 0, counts as success.
        when (returnCode) {
            100 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaNcCobrar100)
                // The !! on activity throws if the fragment is no longer attached when the result
                // arrives. runOnUiThread makes the view changes run on the UI thread.
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.textViewResultadoTestDevolucion.text = "Error"
                    diagnosticoFragment.binding.ivIconoNota.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoNota.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearNota.visibility = View.GONE
                }
            }

            200 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaNcCobrar200)
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.textViewResultadoTestDevolucion.text = "Error (CAEA/PSP)"
                    diagnosticoFragment.binding.ivIconoNota.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoNota.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearNota.visibility = View.GONE
                }
            }

            300 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaNcCobrar300)
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.textViewResultadoTestDevolucion.text = "OK, Error imprimir"
                    diagnosticoFragment.binding.ivIconoNota.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoNota.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearNota.visibility = View.GONE
                }
            }

            400 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaNcCobrar400)
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.textViewResultadoTestDevolucion.text = "OK, Error impresora"
                    diagnosticoFragment.binding.ivIconoNota.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoNota.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearNota.visibility = View.GONE
                }
            }

            500 -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaNcCobrar500)
                diagnosticoFragment.activity!!.runOnUiThread {
                    diagnosticoFragment.binding.textViewResultadoTestDevolucion.text = "Error"
                    diagnosticoFragment.binding.ivIconoNota.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNoNota.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoTestearNota.visibility = View.GONE
                }
            }

            else -> {
                diagnosticoFragment.limpiarVenta(PrepararVentaNcCobrarOtro)
                diagnosticoFragment.activity!!.runOnUiThread {
                    // On success the result text is hidden rather than filled in, and only the
                    // nota success icon remains visible.
                    diagnosticoFragment.binding.textViewResultadoTestDevolucion.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoNota.visibility = View.VISIBLE
                    diagnosticoFragment.binding.ivIconoNoNota.visibility = View.GONE
                    diagnosticoFragment.binding.ivIconoTestearNota.visibility = View.GONE
                }
            }
        }
    }

    override fun onAceptarPSP() {}

    override fun onCancelarPSP() {
        diagnosticoFragment.limpiarVenta(PrepararVentaNcCancelarPsp)
        // Only the text changes here. The nota icons and the text's visibility stay as they were
        // before the cancel, so text hidden by an earlier success does not reappear.
        diagnosticoFragment.activity!!.runOnUiThread {
            diagnosticoFragment.binding.textViewResultadoTestDevolucion.text = "Cancelado"
        }
    }

    override fun onFinishComprobante() {}
}
