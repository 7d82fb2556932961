/*
 * Finishes a card sale on the Clover device once the secure-session check has resolved. When the
 * session is ready, it builds the sale request from the pending payment's total, installments and
 * merchant id, hides the customer display and extends the auto-dispose timeout. It then resets the
 * poll state, sends the sale and starts the activity's polling. Otherwise it shows a toast and
 * clears the pending-payment state.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverPaymentRepository
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment

/**
     * Continúa la venta con tarjeta una vez resuelta la sesión segura
     */
    internal fun ventaTarjetaCloverSecureSession(
        secureSessionReady: Boolean,
        activity: VentasTabletActivity,
        payment: PendingIntegratedPayment
    ) {
        if (secureSessionReady) {
            val saleRequest = Clover.setupSaleRequest(
                activity,
                payment.totalConCoeficiente,
                payment.cuotas,
                payment.merchantid
            )

            Globales.logError("CLOVER: ventaTarjetaClover 4")
            Log.d("CLOVER", "PaymentConnector null?: ${Clover.paymentConnector == null}")

            // Ocultar el panel de pantalla del comprador
            activity.hideCustomerDisplay()

            // Extender el timeout de auto-dispose
            CloverPaymentRepository.extendAutoDisposeTimeout()

            Log.d("CLOVER", "🚀 LLAMANDO Clover.paymentConnector!!.sale()")
            // The order matters: poll state is reset and the payment marked started before sale()
            // is sent, so the polling begun afterwards starts from a clean state for this payment.
            Clover.clearPaymentPollState()  // Limpiar estado antes del sale()
            Clover.markPaymentStarted()
            Clover.paymentConnector!!.sale(saleRequest)
            // The sale outcome is not returned here; it is picked up by the activity's polling
            // once sale() has been dispatched.
            activity.iniciarPollingClover()

            Globales.logError("CLOVER: ventaTarjetaClover 5")
            Log.d("CLOVER", "✅ sale() llamado, polling iniciado")
        } else {
            Log.e("CLOVER", "❌ Sesión segura no lista - no se puede procesar el pago")
            Toast.makeText(activity,
                "Error: Dispositivo de pago no está listo.\nPor favor intente nuevamente.",
                Toast.LENGTH_LONG).show()
            // Failure path: drop the stored pending payment, clear the activity flag and mark the
            // payment completed, leaving the activity ready for a new attempt.
            PaymentMethodManager.clearPendingPayment()
            activity.isCloverPaymentPending = false
            Clover.markPaymentCompleted()
        }
    }
