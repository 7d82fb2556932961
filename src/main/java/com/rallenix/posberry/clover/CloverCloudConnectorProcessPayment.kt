/*
 * Charges an amount on a cloud-connected Clover device and returns the final payment outcome. The
 * token is refreshed and the configuration checked before any value is read from LocalPOS. The
 * amount is converted to cents and the external reference is trimmed, then the payment is created.
 * If the creation response already reports SUCCESS it is returned at once; otherwise the status is
 * polled by payment ID. Each stage reports progress through the optional callback, and exceptions
 * become CloudResult.Error.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.CloverCloudConnector.CloudResult
import com.rallenix.posberry.clover.CloverCloudConnector.DeviceOptions
import com.rallenix.posberry.clover.CloverCloudConnector.PaymentRequest
import com.rallenix.posberry.clover.CloverCloudConnector.PaymentResponse

private const val TAG = "CloverCloud"

private suspend fun CloverCloudConnector.processPaymentBody(onStatusUpdate: ((String) -> Unit)?, amount: Double, externalReference: String): CloudResult<PaymentResponse> {

        val pos = LocalPOS.getLocalPOS()

        // Verificar token
        onStatusUpdate?.invoke("Verificando conexión...")
        val tokenResult = refreshTokenIfNeeded()
        if (tokenResult is CloudResult.Error) {
            Log.e(TAG, "❌ No se pudo obtener token: ${tokenResult.message}")
            // The token error is rebuilt so that its message and code carry over into a result
            // typed for PaymentResponse.
            return CloudResult.Error(tokenResult.message, tokenResult.code)
        }

        if (!isCloudConfigured()) {
            return CloudResult.Error("Clover Cloud no está configurado correctamente")
        }

        // Math.round avoids dropping a cent to floating-point error. For example, 19.99 * 100
        // evaluates to 1998.999…, which rounds to 1999, whereas truncation would give 1998.
        val amountCents = Math.round(amount * 100)
        // References over 32 characters keep only their first 32, so a 40-character reference
        // loses its last 8.
        val safeExternalId = if (externalReference.length > 32)
            externalReference.substring(0, 32) else externalReference

        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "💳 INICIANDO PAGO CLOUD PAY DISPLAY")
        Log.d(TAG, "   Monto: $$amount ($amountCents centavos)")
        Log.d(TAG, "   External ID: $safeExternalId")
        Log.d(TAG, "   Device ID: ${pos.cloverCloudDeviceId}")
        Log.d(TAG, "═══════════════════════════════════════")

        onStatusUpdate?.invoke("Enviando solicitud de pago...")

        val request = PaymentRequest(
            amount = amountCents,
            final = true,
            externalPaymentId = safeExternalId,
            capture = true,
            deviceOptions = DeviceOptions()
        )

        // Crear pago y polling del status
        val result: CloudResult<PaymentResponse> = try {

            // An Error from creation is passed through unchanged. Cancelled and Timeout are
            // returned as new instances.
            when (val createResult = createPayment(
                pos.cloverCloudAccessToken,
                pos.cloverCloudDeviceId,
                request
            )) {
                is CloudResult.Error -> createResult
                is CloudResult.Cancelled -> CloudResult.Cancelled()
                is CloudResult.Timeout -> CloudResult.Timeout()
                is CloudResult.Success -> {
                    val responseData = createResult.data
                    
                    // ✅ Check if status is already "SUCCESS" (immediate completion)
                    if (responseData.payment?.result?.uppercase() == "SUCCESS") {
                        Log.d(TAG, "✅ Pago completado directamente!")
                        Log.d(TAG, "   ID: ${responseData.payment?.id}")
                        Log.d(TAG, "   Monto: ${responseData.payment?.amount}")
                        Log.d(TAG, "   Tarjeta: ${responseData.payment?.cardTransaction?.cardType} ****${responseData.payment?.cardTransaction?.last4}")
                        onStatusUpdate?.invoke("Pago aprobado")
                        // This returns from the whole function directly, bypassing the assignment
                        // to result.
                        return createResult
                    }
                    
                    // Get payment ID for polling
                    val paymentId = responseData.id
                        ?: responseData.payment?.id

                    // The top-level ID is preferred and the nested payment ID is the fallback.
                    // With neither present, polling cannot start.
                    if (paymentId == null) {
                        return CloudResult.Error("No se recibió ID de pago")
                    }

                    Log.d(TAG, "📤 Pago creado, ID: $paymentId")
                    Log.d(TAG, "   Status inicial: ${responseData.status}")
                    // Whatever pollPaymentStatus returns becomes the function's result.
                    onStatusUpdate?.invoke("Esperando respuesta del dispositivo...")

                    // Polling del estado
                    pollPaymentStatus(
                        pos.cloverCloudAccessToken,
                        paymentId,
                        onStatusUpdate = onStatusUpdate
                    )
                }
            }
        } catch (e: Exception) {
            // This catches exceptions thrown by both creation and polling. A null exception
            // message is replaced by a default text.
            Log.e(TAG, "❌ Error procesando pago", e)
            CloudResult.Error("Error: ${e.message ?: "Error desconocido"}")
        }

        return result
    }
