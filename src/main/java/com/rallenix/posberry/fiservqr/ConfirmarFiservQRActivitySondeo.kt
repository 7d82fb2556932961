/*
 * Polls FiservQR for the current payment order's status, first after five seconds and then every
 * five seconds, until the status is P, D, R, C or E. Each of these statuses is passed to the
 * activity on the main thread and ends polling.
 */
package com.rallenix.posberry.fiservqr

import android.util.Log
import com.rallenix.posberry.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ConfirmarFiservQRActivity.sondearEstadoPago(fiserv: FiservQR) {
    delay(5_000L)

    while (true) {
        val status = fiserv.consultarOrdenDePago(paymentOrderUUID)
        // A failed query is only logged, and polling goes on with no retry limit.
        if (status == null) {
            Log.w("FiservQRActivity", "No se pudo consultar estado de la orden")
        } else {
            Log.d("FiservQRActivity", "Estado orden: ${status.status}")
            // Uppercasing makes the match case-insensitive, so a lowercase "d" is treated like
            // "D".
            when (status.status.uppercase()) {
                "P", "D" -> {
                    withContext(Dispatchers.Main) { sondeoPagoExitoso(status) }
                    return
                }
                "R" -> {
                    withContext(Dispatchers.Main) {
                        mostrarError(getString(R.string.fiserv_payment_rejected))
                    }
                    return
                }
                "C" -> {
                    withContext(Dispatchers.Main) {
                        mostrarError(getString(R.string.fiserv_payment_cancelled))
                    }
                    return
                }
                "E" -> {
                    withContext(Dispatchers.Main) { sondeoPagoExpirado() }
                    return
                }
                // Otros estados: continuar sondeando
            }
        }
        delay(5_000L)
    }
}
