package com.rallenix.posberry.ventastablet

import android.view.View
import android.widget.Toast
import com.rallenix.posberry.ventas.VentaViewModel

class PrepararVentaTarjetaListener(
    private val activity: CobrarTarjetaActivity
) : VentaViewModel.VentaViewModelListener {
    override fun onFinishComprobante() {
        activity.runOnUiThread {
            activity.binding.animacion.visibility = View.GONE
            // Only returnCode 0 counts as success.
            val ok = activity.ventaViewModel.returnCode == 0
            activity.timerAnimacion(ok, activity.ventaViewModel.vaAImprimir())
        }
    }

    override fun onAceptarPSP() {
    }

    override fun onFinishCobrar(returnCode: Int) {
        // Hiding the animations is posted to the UI thread, but the branch below runs on the
        // calling thread. Nothing orders it after the hide.
        activity.runOnUiThread {
            activity.binding.animacion.visibility = View.GONE
            activity.binding.animacionImprimir.visibility = View.GONE
        }

        when (returnCode) {
            100 -> {
                // 100 removes only the current card and leaves the sale open.
                activity.ventaViewModel.tarjetas.remove(activity.tarjetas)
            }

            200 -> {
                activity.finalizarVenta()
            }

            // 300 y 400 avisan el error de la impresora antes de finalizar
            300 -> {
                activity.runOnUiThread {
                    Toast.makeText(
                        activity.applicationContext,
                        VentaViewModel.getVentaViewModel(
                            activity.application
                        ).errorImpresora,
                        Toast.LENGTH_LONG
                    ).show()
                }
                activity.finalizarVenta()
            }

            400 -> {
                activity.runOnUiThread {
                    Toast.makeText(
                        activity.applicationContext,
                        VentaViewModel.getVentaViewModel(
                            activity.application
                        ).errorImpresora,
                        Toast.LENGTH_LONG
                    ).show()
                }
                activity.finalizarVenta()
            }

            // 500 discards all cards, resets the coefficient and recomputes totals, then closes
            // without finalizing the sale.
            500 -> {
                activity.ventaViewModel.tarjetas.clear()
                activity.ventaViewModel.resetearCoeficiente()
                activity.ventaViewModel.totales.calcularTotales()
                activity.finish()
            }

            else -> activity.finalizarVenta()
        }
    }

    override fun onCancelarPSP() {
        // The animation reset goes to the UI thread. The rollback below runs at once on the
        // calling thread, as for code 500.
        activity.runOnUiThread {
            activity.binding.animacion.visibility = View.GONE
            activity.binding.animacionImprimir.visibility = View.GONE

            activity.timerAnimacion(false, false)
        }
        activity.ventaViewModel.tarjetas.clear()
        activity.ventaViewModel.resetearCoeficiente()
        activity.ventaViewModel.totales.calcularTotales()
        activity.finish()
    }
}
