/*
 * Handles the results of the connector used for refunds. It reacts to connection changes and to
 * manual and payment refund responses, and leaves every other connector callback empty. The
 * connection callbacks always set the shared Clover flags isPaymentServiceConnected and
 * isSecureSessionReady to the same value. Each handled refund response shows a toast and, on
 * success, asks cloverInterface to prepare the sale. It then disposes paymentConnectorReembolso
 * and clears it along with isReembolsoConnectorActive, so one connector serves one refund. Toasts
 * and dialogs are posted through runOnUiThread, so they run on the UI thread whichever thread
 * delivers the callback.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.util.Log
import android.widget.Toast

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.clover.sdk.v3.connector.IPaymentConnectorListener
import com.clover.sdk.v3.remotepay.AuthResponse
import com.clover.sdk.v3.remotepay.CapturePreAuthResponse
import com.clover.sdk.v3.remotepay.CloseoutResponse
import com.clover.sdk.v3.remotepay.ConfirmPaymentRequest
import com.clover.sdk.v3.remotepay.ManualRefundResponse
import com.clover.sdk.v3.remotepay.PreAuthResponse
import com.clover.sdk.v3.remotepay.ReadCardDataResponse
import com.clover.sdk.v3.remotepay.RefundPaymentResponse
import com.clover.sdk.v3.remotepay.RetrievePaymentResponse
import com.clover.sdk.v3.remotepay.RetrievePendingPaymentsResponse
import com.clover.sdk.v3.remotepay.SaleResponse
import com.clover.sdk.v3.remotepay.TipAdded
import com.clover.sdk.v3.remotepay.TipAdjustAuthResponse
import com.clover.sdk.v3.remotepay.VaultCardResponse
import com.clover.sdk.v3.remotepay.VerifySignatureRequest
import com.clover.sdk.v3.remotepay.VoidPaymentRefundResponse
import com.clover.sdk.v3.remotepay.VoidPaymentResponse

/**
 * The listener takes an Activity rather than a plain Context because it needs runOnUiThread,
 * isFinishing, isDestroyed and getString, and it needs a window to show the dialog.
 */
class PaymentConnectorReembolsoListener(private val context: Activity) : IPaymentConnectorListener {

    override fun onDeviceConnected() {
        Log.d("CLOVER", "═══════════════════════════════════════")
        Log.d("CLOVER", "✅ PaymentConnector DEVICE CONECTADO (onDeviceConnected)")
        Log.d("CLOVER", "   Timestamp: ${System.currentTimeMillis()}")
        Log.d("CLOVER", "   Este callback indica que el dispositivo está LISTO para pagos")

        // Both flags become true together here and false together on disconnect, so callers can
        // read either flag as readiness.
        Clover.isPaymentServiceConnected = true
        Clover.isSecureSessionReady = true

        Log.d("CLOVER", "   isPaymentServiceConnected = true")
        Log.d("CLOVER", "   isSecureSessionReady = true")
        Log.d("CLOVER", "═══════════════════════════════════════")
    }

    override fun onDeviceDisconnected() {
        Log.d("CLOVER", "═══════════════════════════════════════")
        Log.d("CLOVER", "🔌 PaymentConnector DEVICE DESCONECTADO")
        Log.d("CLOVER", "   Timestamp: ${System.currentTimeMillis()}")

        Clover.isPaymentServiceConnected = false
        Clover.isSecureSessionReady = false

        // A disconnect is also treated as the end of the payment. markPaymentCompleted runs first,
        // then cloverInterface, if set, is notified.
        Clover.markPaymentCompleted()
        Clover.cloverInterface?.onCloverPaymentCompleted()

        Log.d("CLOVER", "═══════════════════════════════════════")
    }

    override fun onAuthResponse(response: AuthResponse?) {

    }

    override fun onPreAuthResponse(response: PreAuthResponse?) {

    }

    override fun onCapturePreAuthResponse(response: CapturePreAuthResponse?) {

    }

    override fun onSaleResponse(response: SaleResponse?) {

    }

    override fun onManualRefundResponse(response: ManualRefundResponse?) {

        Log.d("CLOVER", "onManualRefundResponse received in paymentConnectorReembolso")

        // A null response counts as a failure because only success == true is approved. The
        // message then embeds whatever result and reason hold, shown as "null" when absent.
        val message = if (response?.success == true) {
            Log.d("CLOVER", "Manual refund successful")
            "Reembolso Aprobado"
        } else {
            Log.e("CLOVER", "Manual refund failed: ${response?.result} - ${response?.reason}")
            "Reembolso NO aprobado (${response?.result}: ${response?.reason})"
        }

        // The toast is only queued here, and the code below runs at once on the callback thread.
        // So onPrepararVenta can start before the toast appears.
        context.runOnUiThread {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        // Call onPrepararVenta after successful refund
        if (response?.success == true) {
            Log.d("CLOVER", "Calling onPrepararVenta after successful refund")
            // Only an approved manual refund leads to onPrepararVenta. A rejected one ends after
            // the toast, with no consent dialog.
            Clover.cloverInterface?.onPrepararVenta()
        }

        // IMPORTANTE: Cerrar el paymentConnectorReembolso después de manual refund
        try {
            // dispose sits inside try so that an exception still reaches finally, which always
            // drops the reference and clears the active flag. The next refund must therefore build
            // a new connector.
            Clover.paymentConnectorReembolso?.dispose()
            Log.d("CLOVER", "✅ paymentConnectorReembolso.dispose() completado (manual refund)")
        } catch (e: Exception) {
            Log.e("CLOVER", "⚠️ Error en dispose() manual refund: ${e.message}")
        } finally {
            Clover.paymentConnectorReembolso = null
            Clover.isReembolsoConnectorActive = false
            Log.d("CLOVER", "✅ paymentConnectorReembolso = null, isReembolsoConnectorActive = false (manual refund)")
        }
    }

    override fun onRefundPaymentResponse(response: RefundPaymentResponse?) {
        Log.d("CLOVER_REFUND", "╔════════════════════════════════════════════════════════════")
        Log.d("CLOVER_REFUND", "║ *** onRefundPaymentResponse RECIBIDO ***")
        Log.d("CLOVER_REFUND", "║ Timestamp: ${System.currentTimeMillis()}")
        Log.d("CLOVER_REFUND", "╠════════════════════════════════════════════════════════════")

        // Validar que response no sea null
        if (response == null) {
            Log.e("CLOVER_REFUND", "║ ERROR CRÍTICO: RefundPaymentResponse es NULL")
            Log.d("CLOVER_REFUND", "╚════════════════════════════════════════════════════════════")

            context.runOnUiThread {
                Toast.makeText(context, "Error: Respuesta de reembolso nula", Toast.LENGTH_LONG).show()
                // No further step follows a null response, so the loading animation is dismissed
                // here along with the toast.
                Globales.dismissAnimacion()
            }
            return
        }

        // Log completo de la respuesta
        Log.d("CLOVER_REFUND", "║ Detalles de la respuesta:")
        Log.d("CLOVER_REFUND", "║   - success: ${response.success}")
        Log.d("CLOVER_REFUND", "║   - result: ${response.result}")
        Log.d("CLOVER_REFUND", "║   - reason: ${response.reason}")
        Log.d("CLOVER_REFUND", "║   - message: ${response.message}")
        Log.d("CLOVER_REFUND", "║   - refund: ${response.refund}")
        Log.d("CLOVER_REFUND", "║   - orderId: ${response.orderId}")
        Log.d("CLOVER_REFUND", "║   - paymentId: ${response.paymentId}")

        // Información adicional si refund está disponible
        response.refund?.let { refund ->
            Log.d("CLOVER_REFUND", "║   - refund.id: ${refund.id}")
            Log.d("CLOVER_REFUND", "║   - refund.amount: ${refund.amount}")
            Log.d("CLOVER_REFUND", "║   - refund.payment.id: ${refund.payment?.id}")
        }

        Log.d("CLOVER_REFUND", "║   - toString(): $response")
        Log.d("CLOVER_REFUND", "╠════════════════════════════════════════════════════════════")

        // success decides between producing the credit note right away and asking the user whether
        // to produce it without a device refund.
        if (response.success) {
            // Reembolso exitoso en Clover
            Log.d("CLOVER_REFUND", "║ ✓ REEMBOLSO EXITOSO EN CLOVER")
            Log.d("CLOVER_REFUND", "║ Ahora se debe generar la nota de crédito...")

            context.runOnUiThread {
                Toast.makeText(context, "Reembolso Aprobado", Toast.LENGTH_LONG).show()
            }

            // Llamar a onPrepararVenta() para generar la nota de crédito
            try {
                Log.d("CLOVER_REFUND", "║ Llamando a cloverInterface?.onPrepararVenta()...")
                Clover.cloverInterface?.onPrepararVenta()
                Log.d("CLOVER_REFUND", "║ cloverInterface?.onPrepararVenta() ejecutado")
            } catch (e: Exception) {
                Log.e("CLOVER_REFUND", "║ ERROR al llamar onPrepararVenta(): ${e.message}", e)

                context.runOnUiThread {
                    Toast.makeText(context, "Error al generar nota de crédito: ${e.message}", Toast.LENGTH_LONG).show()
                    Globales.dismissAnimacion()
                }
            }
        } else {
            // Reembolso NO exitoso - mostrar diálogo con callback
            Log.e("CLOVER_REFUND", "║ ✗ REEMBOLSO FALLIDO EN CLOVER")
            Log.e("CLOVER_REFUND", "║ Resultado: ${response.result}")
            Log.e("CLOVER_REFUND", "║ Razón: ${response.reason}")
            Log.e("CLOVER_REFUND", "║ Mensaje: ${response.message}")
            Log.e("CLOVER_REFUND", "║ MOSTRANDO DIÁLOGO PARA PREGUNTAR SI GENERAR NC DE TODAS FORMAS")

            // The failure dialog is posted to the UI thread. If the Activity is finishing or
            // destroyed it is skipped, because showing a dialog on such an Activity can throw a
            // window token error.
            context.runOnUiThread {
                // Verificar que el Activity esté en estado válido antes de mostrar el diálogo
                if (context.isFinishing || context.isDestroyed) {
                    Log.w("CLOVER_REFUND", "║ Activity no está activa, cancelando diálogo")
                    return@runOnUiThread
                }

                // The animation is dismissed before the dialog appears. If the user accepts,
                // RefundConsentCallback shows the invoice animation again and calls
                // onPrepararVenta; if the user declines, it only logs.
                Globales.dismissAnimacion()

                Globales.showDialog(
                    context,
                    context.getString(R.string.clover_refund_error_message),
                    context.getString(R.string.clover_refund_error_title),
                    RefundConsentCallback(context)
                )
            }
        }

        Log.d("CLOVER_REFUND", "╚════════════════════════════════════════════════════════════")

        // IMPORTANTE: Cerrar el paymentConnectorReembolso después de recibir la respuesta
        try {
            // Dispose runs on both the success and failure paths, without waiting for the posted
            // dialog. The connector can therefore be gone before the user answers, and the consent
            // callback never uses it.
            Clover.paymentConnectorReembolso?.dispose()
            Log.d("CLOVER_REFUND", "✅ paymentConnectorReembolso.dispose() completado")
        } catch (e: Exception) {
            Log.e("CLOVER_REFUND", "⚠️ Error en dispose(): ${e.message}")
        } finally {
            Clover.paymentConnectorReembolso = null
            Clover.isReembolsoConnectorActive = false
            Log.d("CLOVER_REFUND", "✅ paymentConnectorReembolso = null, isReembolsoConnectorActive = false")
        }
    }

    override fun onTipAdded(tipAdded: TipAdded?) {

    }

    override fun onTipAdjustAuthResponse(response: TipAdjustAuthResponse?) {

    }

    override fun onVoidPaymentResponse(response: VoidPaymentResponse?) {

    }

    override fun onVoidPaymentRefundResponse(response: VoidPaymentRefundResponse?) {

    }

    override fun onRetrievePaymentResponse(response: RetrievePaymentResponse?) {

    }

    override fun onReadCardDataResponse(response: ReadCardDataResponse?) {

    }

    override fun onVerifySignatureRequest(request: VerifySignatureRequest?) {

    }

    override fun onVaultCardResponse(response: VaultCardResponse?) {

    }

    override fun onCloseoutResponse(response: CloseoutResponse?) {

    }


    override fun onRetrievePendingPaymentsResponse(retrievePendingPaymentResponse: RetrievePendingPaymentsResponse?) {

    }

    override fun onConfirmPaymentRequest(request: ConfirmPaymentRequest?) {

    }

}
