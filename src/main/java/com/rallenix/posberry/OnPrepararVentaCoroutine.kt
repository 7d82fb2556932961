/*
 * Completes a kiosk sale. It computes the final total and marks the payment as Clover rather than
 * Mercado Pago. It then saves the sale on the IO dispatcher and, once saved, shows the invoice
 * animation and returns to the welcome screen on Main.
 */
package com.rallenix.posberry

import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun KioscoScannerProductos.onPrepararVentaCoroutine() {
    try {
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        ventaViewModel.mercadoPago = false
        ventaViewModel.cloverPayment = true

        // Preparación de la venta en IO
        withContext(Dispatchers.IO) {
            ventaViewModel.prepararVenta("CDO", this@onPrepararVentaCoroutine, false, esKiosco = true)
        }

        // Animación y vuelta a bienvenida en Main
        Log.d("KioscoScannerProductos", "✅ Venta guardada exitosamente")
        withContext(Dispatchers.Main) {
            Globales.showAnimacion(this@onPrepararVentaCoroutine, "invoice", false)
            limpiarYVolverABienvenida()
        }
    } catch (e: Exception) {
        Log.e("KioscoScannerProductos", "❌ Error guardando venta: ${e.message}", e)
        Globales.showAnimacion(this, "invoice", false)
        Toast.makeText(this, "Error guardando venta: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
