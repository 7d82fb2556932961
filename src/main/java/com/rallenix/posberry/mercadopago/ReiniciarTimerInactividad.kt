/*
 * Zero-argument callback bound to one activity; it logs a request for more time and resets that
 * activity's inactivity timer, doing nothing when the timer is null.
 */
package com.rallenix.posberry.mercadopago

import android.util.Log

/**
 * Reinicia el timer de inactividad
 */
private class ReiniciarTimerInactividad(
    private val activity: ConfirmarMercadoPagoPointPlusActivity
) : () -> Unit {
    override fun invoke() {
        Log.d("ConfirmarMPPoint", "✅ Usuario solicitó más tiempo, reiniciando timer")
        activity.inactivityTimer?.reset()
    }
}
