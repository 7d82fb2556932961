/*
 * Cancels the activity's payment order, identified by externalReference and paymentOrderUUID,
 * through a FiservQR client built from the local POS settings; any Exception is only logged.
 */
package com.rallenix.posberry.fiservqr

import android.util.Log
import com.rallenix.posberry.LocalPOS

/**
 * Cancela la Orden de Pago
 */
private suspend fun ConfirmarFiservQRActivity.cancelarOrdenFiserv()  {
    try {
        val client = FiservQR(LocalPOS.getLocalPOS().fiservApiKey, LocalPOS.getLocalPOS().fiservUsarProduccion)
        client.cancelarOrdenDePago(externalReference, paymentOrderUUID)
        Log.d("FiservQRActivity", "Orden de pago cancelada")
    } catch (e: Exception) {
        Log.e("FiservQRActivity", "Error cancelando orden: ${e.message}")
    }
}
