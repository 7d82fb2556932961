/*
 * Resumes a card sale after the wait for the Clover payment service has ended, then suspends again
 * while waiting for the secure session. If the service did not connect or the session is not
 * ready, it shows a toast and resets the pending state: the stored payment, the activity flag and
 * the completion mark. Otherwise it re-registers the activity's Clover interface and builds the
 * sale request. Only when that request is non-null does it send the sale and start polling. This
 * last step matches ventaTarjetaCloverSecureSession except that it does not extend the
 * auto-dispose timeout.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment

/**
     * Continúa la venta con tarjeta una vez resuelta la conexión al servicio de pago
     */
    internal suspend fun ventaTarjetaCloverServiceConnected(
        serviceConnected: Boolean,
        activity: VentasTabletActivity,
        payment: PendingIntegratedPayment
    ) {
        // A false flag means the service never connected; the early return comes after the same
        // reset used in the secure-session failure branch.
        if (!serviceConnected) {
            Log.e("CLOVER", "❌ Timeout esperando servicio")
            Toast.makeText(activity,
                "Timeout esperando servicio de pago.\nPor favor intente nuevamente.",
                Toast.LENGTH_LONG).show()
            PaymentMethodManager.clearPendingPayment()
            activity.isCloverPaymentPending = false
            Clover.markPaymentCompleted()
            return
        }

        Log.d("CLOVER", "✅ Servicio conectado - Continuando con pago...")

        // Re-configurar CloverInterface
        if (activity.cloverInterfaceInstance != null) {
            Log.d("CLOVER", "🔄 Re-configurando CloverInterface de VentasTabletActivity...")
            // The activity's callback interface is registered again before waiting, and this step
            // is skipped when the activity holds no instance.
            Clover.setInterface(activity.cloverInterfaceInstance!!)
        }

        // Esperar a que la sesión segura esté lista
        val secureSessionReady = Clover.waitForSecureSession()
        if (secureSessionReady) {
            val saleRequest = Clover.setupSaleRequest(
                activity,
                payment.totalConCoeficiente,
                payment.cuotas,
                payment.merchantid
            )

            // When setupSaleRequest yields null, nothing happens: there is no sale, no polling, no
            // toast and no reset of the pending state.
            saleRequest?.let { request ->
                Log.d("CLOVER", "Enviando pago al dispositivo Clover...")
                Log.d("CLOVER", "PaymentConnector null?: ${Clover.paymentConnector == null}")

                // Ocultar el panel de pantalla del comprador
                activity.hideCustomerDisplay()

                Log.d("CLOVER", "🚀 LLAMANDO Clover.paymentConnector?.sale()")
                // Poll state is cleared and the start is marked before sale(), so the polling
                // started two lines later begins fresh.
                Clover.clearPaymentPollState()  // Limpiar estado antes del sale()
                Clover.markPaymentStarted()
                Clover.paymentConnector?.sale(request)
                activity.iniciarPollingClover()
                Log.d("CLOVER", "✅ sale() llamado, polling iniciado")
            }
        } else {
            Log.e("CLOVER", "❌ Sesión segura no lista - no se puede procesar el pago")
            Toast.makeText(activity,
                "Error: Dispositivo de pago no está listo.\nPor favor intente nuevamente.",
                Toast.LENGTH_LONG).show()
            PaymentMethodManager.clearPendingPayment()
            activity.isCloverPaymentPending = false
            Clover.markPaymentCompleted()
        }
    }
