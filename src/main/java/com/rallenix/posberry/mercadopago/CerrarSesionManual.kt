/*
 * Zero-argument callback bound to one activity; it logs that the user ended the session, then
 * calls that activity's onPaymentTimeout.
 */
package com.rallenix.posberry.mercadopago

import android.util.Log

/**
 * Cierra sesión manualmente
 */
private class CerrarSesionManual(
    private val activity: ConfirmarMercadoPagoPointPlusActivity
) : () -> Unit {
    override fun invoke() {
        Log.d("ConfirmarMPPoint", "👋 Usuario finalizó sesión manualmente")
        activity.onPaymentTimeout()
    }
}
