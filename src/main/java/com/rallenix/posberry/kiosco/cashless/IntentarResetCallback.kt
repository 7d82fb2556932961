/*
 * Reacts to the result of an NFC reader reset for the given view model. Success is only logged,
 * while failure may turn an in-progress card load into a card-load error shown to the user.
 */
package com.rallenix.posberry.kiosco.cashless

import android.util.Log

/**
 * Callback para manejar resultado del reset
 * Extraído de KioscoCashlessViewModel.intentarResetYReintento
 */
class IntentarResetCallback(
    private val model: KioscoCashlessViewModel
) : (Boolean) -> Unit {
    override fun invoke(resetExitoso: Boolean) {
        if (resetExitoso) {
            Log.d("KioscoCashlessVM", "✅ Reset completado - esperando tarjeta para reintento")
        } else {
            Log.e("KioscoCashlessVM", "❌ Reset falló - mostrando error al usuario")
            val currentState = model._state.value
            // Only a state that is still loading onto a card is replaced; in any other state a
            // failed reset is only logged.
            if (currentState is KioscoCashlessState.CargandoEnTarjeta) {
                // The error keeps the uid, amount, payment reference and attempt number from the
                // loading state, so it describes the same charge.
                model._state.value = KioscoCashlessState.ErrorCargaTarjeta(
                    uid = currentState.uid,
                    monto = currentState.monto,
                    referenciaPago = currentState.referenciaPago,
                    mensaje = "No se pudo restablecer el lector NFC. Por favor retire la tarjeta, espere unos segundos y acérquela de nuevo.",
                    intento = currentState.intento
                )
            }
        }
    }
}
