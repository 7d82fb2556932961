package com.rallenix.posberry.mercadopago

import android.util.Log

// ✅ Acción invocada desde el diálogo cuando el usuario finaliza la sesión.
internal class EndSessionAction(
    private val activity: ConfirmarMercadoPagoActivity
) : () -> Unit {
    override fun invoke() {
        Log.d("ConfirmarMP", "👋 Usuario finalizó sesión manualmente")
        // A manual end goes through the same onPaymentTimeout path as an expired payment.
        activity.onPaymentTimeout()
    }
}
