package com.rallenix.posberry.mercadopago

import android.util.Log

// 🔁 Acción que solo registra el fin de la cuenta regresiva del diálogo.
internal object CountdownFinishedAction : () -> Unit {
    /**
     * Being an object, one shared instance serves every dialog that uses it.
     */
    override fun invoke() {
        Log.w("ConfirmarMP", "⏰ Countdown del diálogo terminó")
    }
}
