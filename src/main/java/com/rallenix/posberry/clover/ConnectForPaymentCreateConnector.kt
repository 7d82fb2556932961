/*
 * Builds the Clover PaymentConnector for a payment from the device's Clover account and the stored
 * remoteApplicationId, and keeps it and its listener in the repository's state. Success returns
 * true. Any exception releases the NFC hold taken for requesterId, clears that state and returns
 * false.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.util.Log
import com.clover.connector.sdk.v3.PaymentConnector
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v3.connector.IPaymentConnectorListener
import kotlinx.coroutines.launch

private suspend inline fun CloverPaymentRepository.connectForPaymentCreateConnector(
    activity: Activity,
    listener: IPaymentConnectorListener,
    requesterId: String
): Boolean {
        return try {
            Log.d(TAG, "🔨 Creando PaymentConnector...")

            val account = CloverAccount.getAccount(activity)
            // remoteApplicationId is the value set by initialize.
            paymentConnector = PaymentConnector(
                activity,
                account,
                listener,
                remoteApplicationId
            )
            activeListener = listener
            Log.d(TAG, "✅ PaymentConnector creado exitosamente")
            Log.d(TAG, "   Listener: ${listener.javaClass.simpleName}")

            // Cancelar auto-dispose
            autoDisposeJob?.cancel()
            // Setting the job to null after cancelling shows later code that no auto-dispose is
            // pending.
            autoDisposeJob = null
            Log.d(TAG, "ℹ️ Auto-dispose DESHABILITADO")

            Log.d(TAG, "═══════════════════════════════════════════════════")
            true
        } catch (e: Exception) {
            Log.e(TAG, "❌ ERROR creando PaymentConnector: ${e.message}", e)

            // Liberar en segundo plano el coordinador NFC tomado para este pago
            repositoryScope.launch {
                // This runs without being awaited, so false can return before the hardware is
                // released.
                connectForPaymentReleaseOnFailure(requesterId)
            }

            // Limpiar estado en caso de error
            paymentConnector = null
            // Cleared so that a failed attempt leaves no half-built connector or old listener
            // behind.
            activeListener = null

            Log.d(TAG, "═══════════════════════════════════════════════════")
            false
        }
    }
