package com.rallenix.posberry.mercadopago

import android.app.Activity
import android.content.Intent
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper: Cancelar orden en MercadoPago
 */
private class CancelarOrdenMercadoPago(
    private val activity: ConfirmarMercadoPagoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // cancelarMP is outside the try, so its exceptions propagate and skip the cleanup below.
        activity.cancelarMP()
        
        // Cancelar la orden en MercadoPago; un error solo se registra
        try {
            Log.d("MERCADOPAGO_DEBUG", "🔄 Cancelando orden pendiente en MercadoPago (usuario canceló manualmente)...")
            activity.limpiarPagosExecute()
            Log.d("MERCADOPAGO_DEBUG", "✅ Orden cancelada exitosamente")
        } catch (e: Exception) {
            Log.e("MERCADOPAGO_DEBUG", "❌ Error cancelando orden en MercadoPago", e)
        }
        
        // Runs on the main thread, and runs even when the remote cancel failed.
        withContext(Dispatchers.Main) {
            // Quitar pagos de MercadoPago y resetear datos de la venta
            activity.ventaViewModel.tarjetas.removeAll { it.tipo == "mercadopago" }
            activity.ventaViewModel.idventa = null
            activity.ventaViewModel.resetearCoeficiente()
            activity.ventaViewModel.totales.calcularTotales()
            
            // Indicar que se canceló el pago (no completó exitosamente)
            val returnIntent = Intent()
            returnIntent.putExtra("payment_completed", false)
            returnIntent.putExtra("payment_cancelled", true)
            // RESULT_CANCELED with payment_cancelled true tells the caller no payment completed.
            activity.setResult(Activity.RESULT_CANCELED, returnIntent)
            activity.finish()
        }
    }
}
