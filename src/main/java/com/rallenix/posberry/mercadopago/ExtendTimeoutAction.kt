package com.rallenix.posberry.mercadopago

import android.util.Log

// ✅ Acción invocada desde el diálogo cuando el usuario pide más tiempo.
internal class ExtendTimeoutAction(
    private val activity: ConfirmarMercadoPagoActivity
) : () -> Unit {
    override fun invoke() {
        Log.d("ConfirmarMP", "✅ Usuario solicitó más tiempo, reiniciando timer")
        // If inactivityTimer is null, asking for more time has no effect.
        activity.inactivityTimer?.reset()
    }
}
