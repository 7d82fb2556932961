package com.rallenix.posberry.mercadopago

import android.content.Intent
import android.util.Log
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity

/**
 * Limpia carrito por timeout de pago
 */
private suspend fun ConfirmarMercadoPagoPointPlusActivity.limpiarCarritoPorTimeout() {
    // This clears the lines, cards and sale id, then recomputes totals so the empty cart shows
    // zero.
    ventaViewModel.renglones.clear()
    ventaViewModel.tarjetas.clear()
    ventaViewModel.idventa = null
    ventaViewModel.resetearCoeficiente()
    ventaViewModel.totales.calcularTotales()

    Log.d("ConfirmarMPPoint", "✅ Carrito limpiado por timeout")

    // CLEAR_TOP with SINGLE_TOP returns to an existing welcome screen and drops the activities
    // above it.
    val intent = Intent(this, KioscoBienvenidaActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
    startActivity(intent)
    finish()
}
