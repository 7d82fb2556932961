package com.rallenix.posberry.mercadopago

import android.util.Log

/**
 * Countdown del diálogo terminado sin respuesta
 */
private object CountdownDialogoTerminado : () -> Unit {
    override fun invoke() {
        // Only logs; the dialog expiring changes no state here.
        Log.w("ConfirmarMPPoint", "⏰ Countdown del diálogo terminó")
    }
}
