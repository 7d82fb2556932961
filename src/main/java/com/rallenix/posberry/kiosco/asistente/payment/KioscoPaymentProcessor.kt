/*
 * Runs one kiosk payment at a time through the `paymentState` state machine and reports each
 * change to the single registered `PaymentCallback`. A QR payment creates a MercadoPago order on
 * an IO coroutine and downloads the QR image. It then polls the order every few seconds until it
 * is approved, rejected, cancelled or timed out. A card payment chooses the integrated Clover SDK
 * or a networked Clover terminal and only moves the state forward. Both start methods refuse to
 * run unless the state is IDLE, so `cancelPayment` or `reset` must run between attempts.
 * `getAvailablePaymentMethods` stands apart and builds the list offered to the customer from
 * preferences and configured methods.
 */
package com.rallenix.posberry.kiosco.asistente.payment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.mercadopago.MercadoPago
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.VentaViewModel
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Procesador de pagos para el Kiosco
 * Maneja QR y tarjeta (Clover)
 */
class KioscoPaymentProcessor(
    private val context: Context,
    private val ventaViewModel: VentaViewModel
) {
    companion object {
        private const val TAG = "KioscoPaymentProcessor"
        /**
         * The timeout is checked at the top of each polling round, before the wait. A check at
         * 179.9 s passes and is followed by a 3 s delay and a request, so TIMEOUT can arrive a
         * little after 183 s.
         */
        private const val PAYMENT_TIMEOUT_MS = 180000L // 3 minutos
        /**
         * With a 3 s wait per round, roughly 60 status queries fit inside the timeout window,
         * fewer if requests are slow.
         */
        private const val POLLING_DELAY_MS = 3000L // 3 segundos
    }

    /**
     * Only one listener is kept, and `setCallback` replaces it. Every notification goes through a
     * safe call, so events raised before a callback is set are dropped.
     */
    private var callback: PaymentCallback? = null
    /**
     * Kept so that `cancelPayment` and `reset` can cancel the running coroutine, including a
     * polling loop suspended in `delay`.
     */
    private var currentPaymentJob: Job? = null
    /**
     * Set fresh on each start and read by the polling loop to query the order. `reset` clears it.
     */
    private var currentExternalReference: String = ""
    private var currentPaymentType: PaymentType? = null
    /**
     * Shared POS configuration: `ensureMercadoPagoToken` writes a newly obtained token back into
     * it, and polling reads the token from it.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    private val mp = MercadoPago()
    
    /**
     * The polling loop on the IO dispatcher reads this field to decide whether to continue. Writes
     * from `cancelPayment` or `reset` therefore stop polling at its next check.
     */
    var paymentState: PaymentState = PaymentState.IDLE
        private set

    fun setCallback(callback: PaymentCallback) {
        this.callback = callback
    }

    /**
     * Inicia un pago QR con MercadoPago
     */
    fun startQRPayment(amount: Double, scope: CoroutineScope): Boolean {
        // Any state other than IDLE, including FAILED, TIMEOUT and COMPLETED, blocks a new payment
        // until `reset` or `cancelPayment` runs.
        if (paymentState != PaymentState.IDLE) {
            Log.w(TAG, "Ya hay un pago en proceso")
            return false
        }

        Log.d(TAG, "Iniciando pago QR por $amount")
        
        currentPaymentType = PaymentType.QR
        paymentState = PaymentState.INITIALIZING
        // This first notification fires on the caller's thread, before the coroutine starts; later
        // ones are posted to Main.
        callback?.onPaymentStateChanged(PaymentState.INITIALIZING, "Generando código QR...")

        // Generar referencia única
        currentExternalReference = generateExternalReference()

        // The whole QR flow, including polling, runs in this one job, so the job ends only when
        // polling ends.
        currentPaymentJob = scope.launch(Dispatchers.IO) {
            try {
                // Asegurar token de MercadoPago
                ensureMercadoPagoToken()

                // Crear orden de pago QR
                val returnUrl = mp.enviarPagoAQR(currentExternalReference, amount, localPOS.idPV)
                
                // Either "-1" or an empty string from the order call counts as failure. The state
                // is left at FAILED, not IDLE.
                if (returnUrl == "-1" || returnUrl.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        paymentState = PaymentState.FAILED
                        callback?.onPaymentFailed(
                            PaymentResult.Error(
                                code = "QR_CREATE_FAILED",
                                message = "No se pudo generar el código QR",
                                paymentType = PaymentType.QR
                            )
                        )
                    }
                    return@launch
                }

                Log.d(TAG, "Orden creada: $returnUrl")

                // Obtener URL del QR
                val qrUrl = mp.obtenerQR()
                Log.d(TAG, "URL del QR obtenida: $qrUrl")
                
                // Descargar la imagen QR para mostrar en la UI
                var qrBitmap: Bitmap? = null
                // A failed or empty image download is not fatal; `onQRReady` still fires with the
                // URL and a null bitmap.
                if (qrUrl.isNotEmpty()) {
                    try {
                        Log.d(TAG, "Descargando imagen QR...")
                        val connection = URL(qrUrl).openConnection()
                        // 10 s connect and read limits stop a slow image server from stalling the
                        // flow before polling starts.
                        connection.connectTimeout = 10000
                        connection.readTimeout = 10000
                        qrBitmap = BitmapFactory.decodeStream(connection.inputStream)
                        if (qrBitmap != null) {
                            Log.d(TAG, "QR Bitmap descargado: ${qrBitmap.width}x${qrBitmap.height}")
                        } else {
                            Log.e(TAG, "QR Bitmap es null después de decodificar")
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error descargando imagen QR: ${e.message}", e)
                    }
                } else {
                    Log.e(TAG, "URL del QR vacía - no se puede obtener imagen")
                }

                // WAITING_FOR_CUSTOMER must be set before polling starts, because the loop runs
                // only while the state has that value and would exit at once otherwise.
                withContext(Dispatchers.Main) {
                    paymentState = PaymentState.WAITING_FOR_CUSTOMER
                    callback?.onPaymentStateChanged(
                        PaymentState.WAITING_FOR_CUSTOMER,
                        "Esperando escaneo del QR"
                    )
                    Log.d(TAG, "Llamando onQRReady con bitmap=${qrBitmap != null}")
                    callback?.onQRReady(qrUrl, qrBitmap)
                }

                // Iniciar polling para verificar pago
                startPaymentPolling(amount, scope)

            } catch (e: Exception) {
                Log.e(TAG, "Error en pago QR", e)
                withContext(Dispatchers.Main) {
                    paymentState = PaymentState.FAILED
                    callback?.onPaymentFailed(
                        PaymentResult.Error(
                            code = "QR_ERROR",
                            message = "Error al procesar pago: ${e.message}",
                            paymentType = PaymentType.QR
                        )
                    )
                }
            }
        }

        return true
    }

    /**
     * Inicia un pago con tarjeta usando Clover (SDK integrado o SNPD)
     */
    fun startCardPayment(amount: Double, scope: CoroutineScope): Boolean {
        if (paymentState != PaymentState.IDLE) {
            Log.w(TAG, "Ya hay un pago en proceso")
            return false
        }

        Log.d(TAG, "Iniciando pago con tarjeta por $amount")

        currentPaymentType = PaymentType.CARD
        paymentState = PaymentState.INITIALIZING
        callback?.onPaymentStateChanged(PaymentState.INITIALIZING, "Preparando terminal...")

        // Generar referencia única
        currentExternalReference = generateExternalReference()

        // The integrated SDK wins when the device is a Clover. The networked terminal is used only
        // on other devices, and only when it is enabled and has a non-empty IP address.
        val isCloverSdk = Globales.esClover(context)
        val isCloverSnpd = !isCloverSdk && localPOS.cloverEnabled && !localPOS.cloverIpAddress.isNullOrEmpty()

        currentPaymentJob = scope.launch(Dispatchers.IO) {
            try {
                if (isCloverSdk) {
                    startCloverIntegratedPayment(amount)
                } else if (isCloverSnpd) {
                    startCloverSNPDPayment(amount)
                } else {
                    // With neither terminal available, the attempt ends as FAILED with code
                    // NO_CARD_TERMINAL.
                    withContext(Dispatchers.Main) {
                        paymentState = PaymentState.FAILED
                        callback?.onPaymentFailed(
                            PaymentResult.Error(
                                code = "NO_CARD_TERMINAL",
                                message = "No hay terminal de tarjetas disponible",
                                paymentType = PaymentType.CARD
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Also catches exceptions thrown by either Clover helper and reports them as
                // CARD_ERROR with the exception message.
                Log.e(TAG, "Error en pago con tarjeta", e)
                withContext(Dispatchers.Main) {
                    paymentState = PaymentState.FAILED
                    callback?.onPaymentFailed(
                        PaymentResult.Error(
                            code = "CARD_ERROR",
                            message = "Error al procesar tarjeta: ${e.message}",
                            paymentType = PaymentType.CARD
                        )
                    )
                }
            }
        }

        return true
    }

    /**
     * Inicia pago usando Clover SDK integrado
     */
    private suspend fun startCloverIntegratedPayment(amount: Double) {
        // The state goes to WAITING_FOR_CUSTOMER first, then to PROCESSING when a connector
        // exists. This method itself reports no completion, so `amount` is not passed anywhere
        // here.
        withContext(Dispatchers.Main) {
            paymentState = PaymentState.WAITING_FOR_CUSTOMER
            callback?.onPaymentStateChanged(
                PaymentState.WAITING_FOR_CUSTOMER,
                "Pase o acerque su tarjeta"
            )
        }

        // A null connector ends the attempt as CLOVER_NOT_INIT.
        val connector = Clover.paymentConnector
        if (connector != null) {
            withContext(Dispatchers.Main) {
                paymentState = PaymentState.PROCESSING
                callback?.onPaymentStateChanged(PaymentState.PROCESSING, "Procesando tarjeta...")
            }
        } else {
            withContext(Dispatchers.Main) {
                paymentState = PaymentState.FAILED
                callback?.onPaymentFailed(
                    PaymentResult.Error(
                        code = "CLOVER_NOT_INIT",
                        message = "Terminal Clover no inicializada",
                        paymentType = PaymentType.CARD
                    )
                )
            }
        }
    }

    /**
     * Inicia pago usando Clover SNPD (IP local)
     */
    private suspend fun startCloverSNPDPayment(amount: Double) {
        withContext(Dispatchers.Main) {
            paymentState = PaymentState.WAITING_FOR_CUSTOMER
            callback?.onPaymentStateChanged(
                PaymentState.WAITING_FOR_CUSTOMER,
                "Pase o acerque su tarjeta en la terminal"
            )
        }

        // When the terminal reports ready, the state stays at WAITING_FOR_CUSTOMER and no result
        // is reported here.
        if (!CloverConnector.isCloverReady()) {
            withContext(Dispatchers.Main) {
                paymentState = PaymentState.FAILED
                callback?.onPaymentFailed(
                    PaymentResult.Error(
                        code = "CLOVER_SNPD_NOT_READY",
                        message = "Terminal Clover no disponible",
                        paymentType = PaymentType.CARD
                    )
                )
            }
        }
    }

    /**
     * Polling para verificar el estado del pago QR
     */
    private suspend fun startPaymentPolling(amount: Double, scope: CoroutineScope) {
        // Elapsed time is measured from the first call of this method, not from `startQRPayment`,
        // so the image download does not count toward the timeout.
        val startTime = System.currentTimeMillis()
        var pollCount = 0

        Log.d(TAG, ">>> Iniciando polling de pago QR para referencia: $currentExternalReference")

        // The loop ends on timeout, approval, rejection or cancellation, or when any outside code
        // moves the state away from WAITING_FOR_CUSTOMER.
        while (paymentState == PaymentState.WAITING_FOR_CUSTOMER) {
            // Verificar timeout
            if (System.currentTimeMillis() - startTime > PAYMENT_TIMEOUT_MS) {
                Log.d(TAG, ">>> Polling timeout alcanzado")
                withContext(Dispatchers.Main) {
                    paymentState = PaymentState.TIMEOUT
                    callback?.onPaymentTimeout(
                        PaymentResult.Timeout(paymentType = currentPaymentType ?: PaymentType.QR)
                    )
                }
                break
            }

            // Esperar antes de verificar
            delay(POLLING_DELAY_MS)

            // Verificar que el pago no fue cancelado
            if (paymentState != PaymentState.WAITING_FOR_CUSTOMER) {
                Log.d(TAG, ">>> Polling cancelado - estado cambió a: $paymentState")
                break
            }

            pollCount++

            try {
                // Asegurar que usamos el token correcto
                if (mp.fAccess_token.isNullOrEmpty()) {
                    mp.fAccess_token = localPOS.mpAccess_token
                }

                Log.d(TAG, ">>> Polling #$pollCount - consultando estado del pago...")

                // Consultar estado del pago con la referencia
                val paymentResult = mp.elPagoEstaAprobado(currentExternalReference)
                
                Log.d(TAG, ">>> Polling #$pollCount - Estado: '${paymentResult.status}', Detail: '${paymentResult.statusDetail}'")
                
                // Matching is done on the lowercased status. For example, "Approved" completes the
                // payment, and "REJECTED" reports code REJECTED.
                when (paymentResult.status.lowercase()) {
                    "approved" -> {
                        Log.d(TAG, ">>> ¡PAGO APROBADO! PaymentId: ${mp.fPayment_id}, Monto: ${mp.rTotalPago}")
                        withContext(Dispatchers.Main) {
                            paymentState = PaymentState.COMPLETED
                            callback?.onPaymentCompleted(
                                PaymentResult.Success(
                                    paymentId = mp.fPayment_id,
                                    amount = mp.rTotalPago, // Usar el monto real del pago, no el esperado
                                    paymentType = PaymentType.QR,
                                    message = "Pago aprobado"
                                )
                            )
                        }
                        break
                    }
                    "rejected", "cancelled" -> {
                        Log.d(TAG, ">>> Pago rechazado/cancelado: ${paymentResult.statusDetail}")
                        withContext(Dispatchers.Main) {
                            paymentState = PaymentState.FAILED
                            callback?.onPaymentFailed(
                                PaymentResult.Error(
                                    code = paymentResult.status.uppercase(),
                                    message = paymentResult.statusDetail,
                                    paymentType = PaymentType.QR
                                )
                            )
                        }
                        break
                    }
                    "" -> {
                        // An empty status means no payment is recorded yet for the reference, so
                        // the loop keeps waiting.
                        Log.d(TAG, ">>> Polling #$pollCount - Sin pagos registrados aún")
                    }
                    else -> {
                        Log.d(TAG, ">>> Polling #$pollCount - Estado pendiente: ${paymentResult.status}")
                    }
                }

            } catch (e: Exception) {
                // Query errors are only logged. The loop keeps polling until a final status
                // arrives or the timeout is reached.
                Log.e(TAG, ">>> Error en polling #$pollCount: ${e.message}", e)
            }
        }
        
        Log.d(TAG, ">>> Polling finalizado después de $pollCount intentos")
    }

    /**
     * Cancela el pago actual
     */
    fun cancelPayment() {
        Log.d(TAG, "Cancelando pago...")
        
        // Cancelling the job interrupts an in-progress `delay` or `withContext` inside the QR or
        // card flow.
        currentPaymentJob?.cancel()
        currentPaymentJob = null

        // IDLE and COMPLETED are excluded, so cancelling after success or with nothing running
        // raises no cancellation event. FAILED and TIMEOUT still do.
        if (paymentState != PaymentState.IDLE && paymentState != PaymentState.COMPLETED) {
            paymentState = PaymentState.CANCELLED
            
            // Si hay una orden QR pendiente, intentar cancelarla
            if (currentPaymentType == PaymentType.QR && currentExternalReference.isNotEmpty()) {
                // Cleanup runs in a new scope not tied to the caller, so it continues after the
                // caller's scope ends. It is triggered only for QR attempts that have a reference.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        mp.limpiarPagosPendientesQR()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error limpiando orden QR", e)
                    }
                }
            }

            callback?.onPaymentCancelled(
                PaymentResult.Cancelled("Pago cancelado por el usuario")
            )
        }

        // Always resets afterwards, which returns the state to IDLE so a new payment can start.
        reset()
    }

    /**
     * Resetea el estado del procesador
     */
    fun reset() {
        // Safe to call repeatedly: cancelling a finished or null job has no effect. The state is
        // forced to IDLE whatever it was.
        currentPaymentJob?.cancel()
        currentPaymentJob = null
        currentExternalReference = ""
        currentPaymentType = null
        paymentState = PaymentState.IDLE
    }

    /**
     * Notifica pago completado
     */
    fun notifyPaymentCompleted(paymentId: String, amount: Double, type: PaymentType) {
        // No state check is made here, so this can mark any attempt, or none, as completed.
        paymentState = PaymentState.COMPLETED
        callback?.onPaymentCompleted(
            PaymentResult.Success(
                paymentId = paymentId,
                amount = amount,
                paymentType = type,
                message = "Pago completado"
            )
        )
    }

    /**
     * Notifica error de pago
     */
    fun notifyPaymentFailed(code: String, message: String, type: PaymentType) {
        // Like `notifyPaymentCompleted`, this sets FAILED whatever the current state, and `reset`
        // is then needed before a new attempt.
        paymentState = PaymentState.FAILED
        callback?.onPaymentFailed(
            PaymentResult.Error(code, message, type)
        )
    }

    /**
     * Hyphens are dropped from the 36-character UUID, leaving 32 hex digits. The first 12 are kept
     * and uppercased: "123e4567-e89b-12d3-…" gives "KIOSCO-123E4567E89B", which is 19 characters.
     */
    private fun generateExternalReference(): String {
        val uuid = UUID.randomUUID().toString()
        return "KIOSCO-${uuid.replace("-", "").take(12).uppercase()}"
    }

    /**
     * A token is fetched only when none is stored. Failure throws, and `startQRPayment` turns that
     * into QR_ERROR. On success the token and user id are saved back into `localPOS`.
     */
    private suspend fun ensureMercadoPagoToken() {
        if (localPOS.mpAccess_token.isNullOrEmpty()) {
            mp.fClient_id = localPOS.mpClient_id
            mp.fClient_secret = localPOS.mpClient_secret
            
            if (!mp.getAccess_token()) {
                throw Exception("No se pudo obtener token de MercadoPago")
            }
            
            localPOS.mpAccess_token = mp.fAccess_token
            localPOS.mpUser_id = mp.fUser_id
        }
    }

    /**
     * Obtiene los métodos de pago disponibles
     */
    fun getAvailablePaymentMethods(): List<PaymentType> {
        // Methods are added in a fixed order (CASH, QR, CARD, NFC), each at most once. An empty
        // list means nothing is enabled.
        val methods = mutableListOf<PaymentType>()

        // Efectivo - solo si el kiosco está configurado para permitirlo
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Cash is hidden unless the preference is explicitly true; a missing key counts as false.
        val permitirEfectivo = sharedPrefs.getBoolean("kiosco_permitir_efectivo", false)
        if (permitirEfectivo) {
            methods.add(PaymentType.CASH)
        }

        // Verificar métodos configurados
        val paymentMethodManager = PaymentMethodManager.getInstance(context)
        // Fresh availability is requested from the manager on every call rather than using a
        // stored list.
        val configuredMethods = paymentMethodManager.refreshAvailablePaymentMethods()

        // Log para depuración
        Log.d(TAG, "Métodos de pago configurados: ${configuredMethods.map { "${it.id}=${it.isAvailable}" }}")

        // QR - verificar si hay un método QR disponible
        val hasQR = configuredMethods.any {
            // Matching is a case-insensitive substring test on the method id, and the method must
            // also be available. An id containing "QR" anywhere counts.
            it.id.contains("qr", ignoreCase = true) && it.isAvailable
        }
        if (hasQR) {
            methods.add(PaymentType.QR)
        }

        // Tarjeta - verificar si hay Clover o Point disponible
        val hasCard = configuredMethods.any {
            (it.id.contains("clover", ignoreCase = true) ||
             it.id.contains("point", ignoreCase = true)) && it.isAvailable
        }
        // A card is offered when any available method id contains "clover" or "point", ignoring
        // case.
        if (hasCard) {
            methods.add(PaymentType.CARD)
        }

        // NFC - verificar si hay un método NFC disponible
        val hasNFC = configuredMethods.any {
            // Same substring rule as QR, using "nfc".
            it.id.contains("nfc", ignoreCase = true) && it.isAvailable
        }
        if (hasNFC) {
            methods.add(PaymentType.NFC)
        }

        return methods
    }
}
