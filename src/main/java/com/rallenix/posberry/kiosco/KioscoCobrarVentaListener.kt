/*
 * Handles the sale callbacks from VentaViewModel for KioscoCobrarActivity, doing its work on the
 * UI thread. After a charge it hides the "invoice" animation and branches on the return code. Most
 * codes end the sale through limpiarVenta. Codes 100 and 500 keep the sale so it can be charged
 * again, clearing the cards and, for 500, also resetting the coefficient and recomputing the
 * totals. A PSP cancel gets the same treatment as code 500, while the other callbacks only log.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Listener para manejar callbacks de VentaViewModel en KioscoCobrarActivity
 */
class KioscoCobrarVentaListener(private val activity: KioscoCobrarActivity) : VentaViewModel.VentaViewModelListener {
    
    override fun onFinishComprobante() {
        Log.d("KioscoCobrar", "onFinishComprobante llamado")
    }
    
    /**
     * Results: OK, 200, 300, 400 and any unknown code call limpiarVenta; 100 only clears tarjetas;
     * 500 clears tarjetas, resets the coefficient and recomputes the totals.
     */
    override fun onFinishCobrar(retcode: Int) {
        Log.d("KioscoCobrar", "═══════ onFinishCobrar RECIBIDO EN ACTIVITY ═══════")
        Log.d("KioscoCobrar", "returnCode: $retcode")
        Log.d("KioscoCobrar", "VentaViewModel.OK: ${VentaViewModel.OK}")
        Log.d("KioscoCobrar", "¿Son iguales? ${retcode == VentaViewModel.OK}")
        
        // The branches touch the activity's views and state, so they run on the UI thread.
        activity.runOnUiThread {
            // Ocultar animación y desbloquear UI
            Globales.showAnimacion(activity, "invoice", false)
            Log.d("KioscoCobrar", "Animación ocultada - UI desbloqueada")
            
            Log.d("KioscoCobrar", "Ejecutando en UI thread")
            
            when (retcode) {
                // Listed first, so if OK shares a value with one of the literal codes below, this
                // branch takes it.
                VentaViewModel.OK -> {
                    Log.d("KioscoCobrar", "✅ Venta completada exitosamente - Llamando a limpiarVenta()")
                    activity.limpiarVenta()
                }
                200 -> {
                    Log.e("KioscoCobrar", "Error de AFIP")
                    activity.limpiarVenta()
                }
                100 -> {
                    Log.e("KioscoCobrar", "Error de documento")
                    activity.ventaViewModel.tarjetas.clear()
                }
                300 -> {
                    Log.e("KioscoCobrar", "Error al imprimir")
                    activity.limpiarVenta()
                }
                400 -> {
                    Log.e("KioscoCobrar", "Error de conexión con impresora")
                    activity.limpiarVenta()
                }
                500 -> {
                    Log.e("KioscoCobrar", "Error de impresora fiscal")
                    // Se conserva la venta para volver a cobrarla
                    activity.ventaViewModel.tarjetas.clear()
                    activity.ventaViewModel.resetearCoeficiente()
                    // Runs after the cards and coefficient are reset, so the recomputed totals
                    // reflect the cleared payment state.
                    activity.ventaViewModel.totales.calcularTotales()
                }
                else -> {
                    Log.e("KioscoCobrar", "Error desconocido en la venta")
                    activity.limpiarVenta()
                }
            }
        }
    }
    
    override fun onCancelarPSP() {
        Log.d("KioscoCobrar", "onCancelarPSP llamado")
        // Same reset as code 500: the sale stays loaded without cards so the customer can pay
        // again.
        activity.runOnUiThread {
            Globales.showAnimacion(activity, "invoice", false)
            activity.ventaViewModel.tarjetas.clear()
            activity.ventaViewModel.resetearCoeficiente()
            activity.ventaViewModel.totales.calcularTotales()
        }
    }
    
    /**
     * Only logs; the flow continues through onFinishCobrar.
     */
    override fun onAceptarPSP() {
        Log.d("KioscoCobrar", "onAceptarPSP llamado")
    }
}
