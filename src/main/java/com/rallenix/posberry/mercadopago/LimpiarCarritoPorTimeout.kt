/*
 * Resets the sale after a payment timeout and returns to the kiosk welcome screen. It does this as
 * a callable class for ConfirmarMercadoPagoActivity and as an extension for
 * ConfirmarMercadoPagoPointPlusActivity. Both clear the lines, cards and idventa, reset the
 * coefficient and recompute the totals, then start KioscoBienvenidaActivity and finish.
 */
package com.rallenix.posberry.mercadopago

import android.content.Intent
import android.util.Log
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Action: Limpiar carrito por timeout
 */
internal class LimpiarCarritoPorTimeout(
    private val activity: ConfirmarMercadoPagoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.ventaViewModel.renglones.clear()
        activity.ventaViewModel.tarjetas.clear()
        activity.ventaViewModel.idventa = null
        activity.ventaViewModel.resetearCoeficiente()
        // Totals are recomputed last so that they reflect the emptied lists and the reset
        // coefficient.
        activity.ventaViewModel.totales.calcularTotales()
        
        Log.d("ConfirmarMP", "✅ Carrito limpiado por timeout")
        
        // Volver a la pantalla de bienvenida del kiosco
        val intent = Intent(activity, KioscoBienvenidaActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, a welcome activity already in the task is reused and the
        // activities above it are closed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        activity.finish()
    }
}

/**
 * Limpia carrito por timeout de pago
 */
private suspend fun ConfirmarMercadoPagoPointPlusActivity.limpiarCarritoPorTimeout() {
    ventaViewModel.renglones.clear()
    ventaViewModel.tarjetas.clear()
    ventaViewModel.idventa = null
    ventaViewModel.resetearCoeficiente()
    ventaViewModel.totales.calcularTotales()

    Log.d("ConfirmarMPPoint", "✅ Carrito limpiado por timeout")

    val intent = Intent(this, KioscoBienvenidaActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
    startActivity(intent)
    finish()
}
