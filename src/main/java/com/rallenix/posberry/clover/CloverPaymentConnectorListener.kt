/*
 * Receives payment-connector callbacks from the Clover SDK and turns them into updates of the sale
 * held in VentaViewModel and of flags and references kept on the shared Clover object. A sale
 * response enters onSaleResponse and passes through duplicate filtering. It then takes one of four
 * branches: rejected, NFC wallet release, fallback without a pending payment, or the normal path
 * that merges Clover.pendingCloverPayment into a Tarjetas entry. Approved entries go through
 * procesarPagoExitoso, which fills card details via processPaymentDetails, recomputes totals and
 * chooses between partial payment, completed sale or an exception. Refund and void results are
 * reported through Clover.voidPaymentCallback, which is cleared after each use.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.clover.sdk.v3.connector.IPaymentConnectorListener
import com.clover.sdk.v3.payments.Payment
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import kotlin.math.abs

/**
 * Holds the Activity that started the payment and the Application used to fetch VentaViewModel.
 * The activity's simple class name selects the NFC wallet branch and the customer display restore,
 * and its runOnUiThread is used to reach the main thread.
 */
class CloverPaymentConnectorListener(
    private val context: Activity,
    private val application: Application
) : IPaymentConnectorListener {

    /**
     * Only logs and raises the flags on Clover; unlike onDeviceDisconnected, no pending sale state
     * is touched here.
     */
    override fun onDeviceConnected() {
        Log.d("CLOVER", "═══════════════════════════════════════")
        Log.d("CLOVER", "✅ PaymentConnector DEVICE CONECTADO (onDeviceConnected)")
        Log.d("CLOVER", "   Timestamp: ${System.currentTimeMillis()}")
        Log.d("CLOVER", "   Este callback indica que el dispositivo está LISTO para pagos")
        Clover.isPaymentServiceConnected = true
        Clover.isSecureSessionReady = true // Asegurar que ambos estén sincronizados
        Log.d("CLOVER", "   isPaymentServiceConnected = true")
        Log.d("CLOVER", "   isSecureSessionReady = true")
        Log.d("CLOVER", "═══════════════════════════════════════")
    }

    /**
     * Besides clearing both flags, this makes the same two completion calls a sale response makes,
     * so a disconnect during a sale is reported through markPaymentCompleted and
     * onCloverPaymentCompleted like a finished one.
     */
    override fun onDeviceDisconnected() {
        Log.d("CLOVER", "═══════════════════════════════════════")
        Log.d("CLOVER", "🔌 PaymentConnector DEVICE DESCONECTADO")
        Log.d("CLOVER", "   Timestamp: ${System.currentTimeMillis()}")
        Clover.isPaymentServiceConnected = false
        Clover.isSecureSessionReady = false
        Clover.markPaymentCompleted()
        Clover.cloverInterface?.onCloverPaymentCompleted()
        Log.d("CLOVER", "═══════════════════════════════════════")
    }

    override fun onSaleResponse(response: SaleResponse?) {
        // These two calls run before the duplicate checks below, so they also happen for responses
        // that are later ignored as duplicates.
        Clover.markPaymentCompleted()
        Clover.cloverInterface?.onCloverPaymentCompleted()
        Log.d("CLOVER", "═══════════════════════════════════════════════════════════")
        Log.d("CLOVER", "🔔 onSaleResponse LLAMADO!")
        Log.d("CLOVER", "   Context capturado por listener: ${context.javaClass.simpleName}")
        Log.d("CLOVER", "   Context es válido: ${!context.isFinishing}")
        Log.d("CLOVER", "   Context es destroyed: ${context.isDestroyed}")
        Log.d("CLOVER", "   CloverInterface null?: ${Clover.cloverInterface == null}")
        Log.d("CLOVER", "   Response success: ${response?.success}")
        Log.d("CLOVER", "═══════════════════════════════════════════════════════════")
        // Fetched before the try block so the finally clause can log the card list whichever
        // branch returns or throws.
        val ventaViewModel: VentaViewModel = VentaViewModel.getVentaViewModel(application)

        try {
            val timestampActual = System.currentTimeMillis()
            // Duplicate detection keys on the external payment ID, while the Clover payment ID is
            // what procesarPagoExitoso stores as the card reference.
            val paymentId = response?.payment?.externalPaymentId

            Log.d("CLOVER", """
            -------- INICIO SALE RESPONSE --------
            Timestamp actual: $timestampActual
            Último timestamp procesado: ${Clover.lastProcessedTimestamp}
            Payment ID actual: $paymentId
            Último payment ID procesado: ${Clover.lastProcessedPaymentId}
            Tiempo desde último proceso: ${timestampActual - Clover.lastProcessedTimestamp}ms
            Success: ${response?.success}
            Payment null?: ${response?.payment == null}
            Maneja cuotas: ${LocalPOS.getLocalPOS().manejarCuotas}
        """.trimIndent())

            // Validación de Payment ID duplicado reciente
            if (paymentId != null && paymentId == Clover.lastProcessedPaymentId) {
                // Verificar si este Payment ID fue procesado recientemente (menos de 1 segundo)
                val tiempoDesdeUltimoProceso =  timestampActual - Clover.lastProcessedTimestamp
                Log.d("CLOVER", """
                DUPLICADO DETECTADO:
                - Payment ID actual: $paymentId coincide con último: ${Clover.lastProcessedPaymentId}
                - Tiempo desde último proceso: $tiempoDesdeUltimoProceso ms
                - Umbral: 1000 ms
                - ¿Es duplicado reciente?: ${tiempoDesdeUltimoProceso < 1000}
            """.trimIndent())

                // A repeat of the last processed external ID is dropped only inside a 1000 ms
                // window. With lastProcessedTimestamp at 10000 and a repeat at 10600, the 600 ms
                // gap returns early; the same repeat at 11500 is processed again. A null ID never
                // matches, so it is never filtered here.
                if (tiempoDesdeUltimoProceso < 1000) {
                    Log.d("CLOVER", "IGNORANDO respuesta duplicada reciente")
                    return
                }
            }

            // DETECCIÓN DE DUPLICADOS: Verificar si es la misma respuesta fallida
            if (response?.success == false) {
                // Rejections are filtered by time alone, not by ID: any failed response within
                // 2000 ms of the last handled one is dropped. With a handled failure at 20000,
                // another at 21200 is ignored and one at 22500 is handled. Ignored failures do not
                // move the timestamp, so repeats do not extend the window.
                val tiempoDesdeUltimaFallida = timestampActual - Clover.lastFailedResponseTimestamp

                // Si ya procesamos una respuesta fallida hace menos de 2 segundos, ignorar
                if (tiempoDesdeUltimaFallida < 2000) {
                    Log.d("CLOVER", "⚠️ IGNORANDO respuesta fallida DUPLICADA")
                    Log.d("CLOVER", "   Tiempo desde última fallida: ${tiempoDesdeUltimaFallida}ms")
                    Log.d("CLOVER", "   Umbral: 2000ms")
                    return
                }

                // Marcar esta respuesta fallida
                Clover.lastFailedResponseTimestamp = timestampActual
                // The pending payment is cleared and unconfirmed clover cards are removed before
                // the message is shown, so the next approved response does not find this attempt's
                // pending data.
                Log.d("CLOVER", "Respuesta fallida - limpiando estado")
                Clover.pendingCloverPayment = null
                manejarVentaNoAprobada()

                // response is smart-cast to non-null here, since success == false can only hold
                // for a non-null response.
                val mensajeError = "Venta NO aprobada (${response.result}: ${response.reason})"
                Globales.logError("CLOVER ERROR: $mensajeError")

                // Guardar razón del rechazo para el kiosco
                Clover.lastRejectedReason = response.reason ?: response.result?.name ?: "Pago cancelado"
                // The stored reason prefers the reason text, then the result enum name, then a
                // fixed message, so it is never null after a handled rejection.
                Log.d("CLOVER", "📱 Kiosco: lastRejectedReason=${Clover.lastRejectedReason}")

                Toast.makeText(
                    context.application.applicationContext,
                    mensajeError,
                    Toast.LENGTH_LONG
                ).show()

                // No desconectar PaymentConnector en caso de rechazo para permitir reintentos
                Log.d("CLOVER", "💡 PaymentConnector permanece activo para reintentos")
                return
            }

            // A null response, a null success flag, or a successful response without a payment
            // skips every branch and only reaches the finally clause; nothing is recorded for
            // them.
            if (response?.success == true && response.payment != null) {
                Log.d("CLOVER", "✅ Pago APROBADO - Payment ID: ${response.payment.id}")

                // Guardar información del pago aprobado para el kiosco
                Clover.lastApprovedPaymentId = response.payment.id
                // The amount is kept in cents as the payment reports it; a missing amount is
                // stored as 0.
                Clover.lastApprovedPaymentAmount = response.payment.amount ?: 0L
                Log.d("CLOVER", "📱 Kiosco: lastApprovedPaymentId=${response.payment.id}, amount=${response.payment.amount}")

                // Marcar sesión segura como válida cuando hay pago exitoso
                if (!Clover.isSecureSessionReady) {
                    // Only raises the flag; a successful payment never lowers it.
                    Clover.isSecureSessionReady = true
                    Log.d("CLOVER", "✅ Sesión segura confirmada por pago exitoso")
                }

                // Si es NFC Wallet (StandardCashless o Kiosco), liberar PaymentConnector
                // antes de procesar para que MIFARE pueda usar el lector NFC
                val esNfcWallet = context.javaClass.simpleName == "StandardCashlessActivity" ||
                                  context.javaClass.simpleName == "KioscoCashlessActivity"
                // The NFC wallet case is recognized only by the activity's simple class name, so
                // renaming either activity sends its approvals down the normal card path instead.
                if (esNfcWallet) {
                    Log.d("CLOVER", "✅ NFC Wallet detectado - Liberando PaymentConnector para MIFARE")

                    // Guardar referencia a la interfaz antes de lanzar la coroutine
                    val cloverInterfaceSnapshot = Clover.cloverInterface
                    // The interface is copied now because Clover.cloverInterface may be replaced
                    // before the coroutine runs; the kiosk step receives this copy.
                    Log.d("CLOVER", "📌 Guardando referencia a NFC Wallet interface antes de coroutine")
                    val esKiosco = context.javaClass.simpleName == "KioscoCashlessActivity"

                    // This branch returns without clearing pendingCloverPayment, creating a
                    // Tarjetas entry or updating lastProcessedPaymentId and
                    // lastProcessedTimestamp; nothing else in this listener records the sale for
                    // this branch.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // The refund call runs on the IO dispatcher and the coroutine resumes
                            // on Main afterwards, so the kiosk hook below is invoked on the main
                            // thread.
                            withContext(Dispatchers.IO) {
                                // Enviar RefundPayment SOLO para cancelar el Sale y liberar el PaymentConnector
                                Clover.paymentConnector?.refundPayment(
                                    null,
                                    BigDecimal.ZERO,
                                    "Liberar PaymentConnector para MIFARE"
                                )
                            }
                            Log.d("CLOVER", "✅ PaymentConnector liberado - MIFARE puede usar SecureNfcSnapScanDevice.activate()")

                            // Only the kiosk activity gets an automatic follow-up; for the
                            // standard activity the release is the only action taken here.
                            if (esKiosco) {
                                // KIOSCO: continuar la lectura NFC con la interfaz guardada
                                val kioscoNfcScope = CoroutineScope(Dispatchers.Main)
                                // The hook is optional: when no function has been registered, the
                                // elvis branch logs an error instead. It receives the saved
                                // interface, a new Main scope and the argument 0.
                                Clover.iniciarKioscoNfcDesdeSecureSnapScan?.invoke(cloverInterfaceSnapshot, kioscoNfcScope, 0)
                                    ?: Log.e("CLOVER", "❌ iniciarKioscoNfcDesdeSecureSnapScan composable no registrado")
                            }
                        } catch (e: Exception) {
                            // A failed release is only logged as a warning; the kiosk follow-up is
                            // skipped because it sits inside the same try.
                            Log.w("CLOVER", "⚠️ Error liberando PaymentConnector (puede ser normal): ${e.message}")
                        }
                    }
                    return
                }

                // Verificar si hay un pago pendiente
                val pendingCloverPayment = Clover.pendingCloverPayment
                // With no pending payment, the card figures must be taken from the response
                // itself.
                if (pendingCloverPayment == null) {
                    Log.w("CLOVER", """
                    ⚠️ FALLBACK: No hay pago pendiente pero Clover aprobó el pago
                    - pendingCloverPayment es null
                    - Total tarjetas existentes: ${ventaViewModel.tarjetas.size}
                    - Buscando tarjeta existente o creando nueva desde respuesta de Clover...
                """.trimIndent())

                    // FALLBACK: Crear o actualizar tarjeta desde la respuesta de Clover
                    try {
                        // Converts cents to currency units, for example 12000 becomes 120.0.
                        val amountInDollars = (response.payment.amount ?: 0L) / 100.0

                        // Buscar tarjeta no confirmada con el mismo total
                        val tarjetaExistente = ventaViewModel.tarjetas.firstOrNull {
                            // Matches only an unconfirmed clover card whose total is within one
                            // cent of the charged amount. A card of 120.00 matches a 12000 charge
                            // and one of 119.98 does not, in which case that card is left as is
                            // and a new one is added.
                            it.tipo == "clover" && !it.confirmado && abs(it.total - amountInDollars) < 0.01
                        }

                        val tarjeta = if (tarjetaExistente != null) {
                            Log.d("CLOVER", "✅ FALLBACK: Usando tarjeta existente no confirmada: total=${tarjetaExistente.total}")
                            tarjetaExistente
                        } else {
                            // Crear nueva tarjeta
                            val nuevaTarjeta = Tarjetas().apply {
                                // The new card uses coefficient 1.0 and one installment, so its
                                // total and totalConCoeficiente are both the charged amount.
                                tipo = "clover"
                                total = amountInDollars
                                totalConCoeficiente = amountInDollars
                                coeficiente = 1.0
                                cuotas = 1
                                nombre = "Clover"
                                codigo = "clover"
                                confirmado = false
                            }
                            ventaViewModel.tarjetas.add(nuevaTarjeta)
                            Log.d("CLOVER", "✅ Tarjeta FALLBACK creada: total=$amountInDollars")
                            nuevaTarjeta
                        }

                        // Procesar el pago exitoso
                        procesarPagoExitoso(response, tarjeta)
                        // The processed ID and time are stored only after procesarPagoExitoso
                        // returns. If it throws, the catch below runs and the response is not
                        // marked processed, so a repeat is not filtered by the 1000 ms check.
                        Clover.lastProcessedPaymentId = response.payment.externalPaymentId
                        Clover.lastProcessedTimestamp = timestampActual
                        Log.d("CLOVER", "✅ Pago FALLBACK procesado exitosamente")
                    } catch (e: Exception) {
                        // Unlike the catch of the normal path, this one removes only unconfirmed
                        // cards of type clover, through manejarVentaNoAprobada.
                        Log.e("CLOVER", "Error en FALLBACK: ${e.message}", e)
                        Globales.logError("CLOVER FALLBACK ERROR: ${e.message}")
                        manejarVentaNoAprobada()
                    }
                    return
                }
                // Buscar tarjeta existente no confirmada del mismo tipo
                try {
                    // Unlike the fallback, this match ignores the amount: the first unconfirmed
                    // clover card is reused and its figures are replaced by those of the pending
                    // payment.
                    val tarjetaExistente = ventaViewModel.tarjetas.firstOrNull {
                        it.tipo == "clover" && !it.confirmado
                    }

                    val tarjeta = if (tarjetaExistente != null) {
                        Log.d("CLOVER", "✅ Usando tarjeta existente no confirmada: total=${tarjetaExistente.total}")
                        // Actualizar datos de la tarjeta existente con los del pago pendiente
                        tarjetaExistente.apply {
                            this.total =
                                pendingCloverPayment.total  // Usar el total ya calculado
                            totalConCoeficiente =
                                pendingCloverPayment.totalConCoeficiente
                            coeficiente = pendingCloverPayment.coeficiente
                            cuotas = pendingCloverPayment.cuotas
                            nombre = pendingCloverPayment.nombreTarjeta
                            codigo = pendingCloverPayment.codigoTarjeta
                            merchantid = pendingCloverPayment.merchantid
                        }
                    } else {

                        // Crear nueva tarjeta con los datos del pago pendiente
                        val nuevaTarjeta = Tarjetas().apply {
                            tipo = "clover"
                            total = pendingCloverPayment.total  // Usar el total ya calculado
                            totalConCoeficiente = pendingCloverPayment.totalConCoeficiente
                            coeficiente = pendingCloverPayment.coeficiente
                            cuotas = pendingCloverPayment.cuotas
                            nombre = pendingCloverPayment.nombreTarjeta
                            codigo = pendingCloverPayment.codigoTarjeta
                            merchantid = pendingCloverPayment.merchantid
                            confirmado = false
                        }
                        // Added to the list unconfirmed; procesarPagoExitoso sets confirmado once
                        // its totals check passes.
                        ventaViewModel.tarjetas.add(nuevaTarjeta)
                        Log.d("CLOVER", "✅ Tarjeta creada desde pago pendiente: total=${nuevaTarjeta.total}, cuotas=${nuevaTarjeta.cuotas}")
                        nuevaTarjeta
                    }
                    // Limpiar pago pendiente
                    Clover.pendingCloverPayment = null

                    // pendingCloverPayment was cleared just above, before processing, so a failure
                    // inside procesarPagoExitoso cannot leave it set.
                    procesarPagoExitoso(response, tarjeta)
                    Clover.lastProcessedPaymentId =
                        response.payment.externalPaymentId  // Guardar External ID para duplicates
                    Clover.lastProcessedTimestamp = timestampActual
                    Log.d(
                        "CLOVER", """
                        Pago procesado exitosamente:
                        - External Payment ID (for duplicates): ${response.payment.externalPaymentId}
                        - Payment ID (for refunds): ${response.payment.id}
                        - Tarjeta confirmada: true
                        - Nueva referencia: ${tarjeta.referencia}
                    """.trimIndent()
                    )

                } catch (e: Exception) {
                    // Reached when procesarPagoExitoso rethrows, for example when the card totals
                    // exceed the sale total.
                    Log.d("CLOVER", "Error procesando pago: ${e.message}")
                    Clover.pendingCloverPayment = null
                    // This removes every unconfirmed card; confirmed payments of any type are kept.
                    ventaViewModel.tarjetas.removeAll { !it.confirmado }
                    manejarVentaNoAprobada()
                }
            }
        } catch (e: Exception) {
            // Catches anything thrown outside the inner try blocks, including failures in the
            // rejection and NFC wallet branches.
            Log.d("CLOVER", "Error crítico: ${e.message}")
            Globales.logError("CLOVER ERROR CRÍTICO: ${e.message}")
            Globales.logException("CLOVER", e)
            Clover.pendingCloverPayment = null
            // manejarVentaNoAprobada already calls onAbrirActivityCobrarGenerico when a balance or
            // cards remain, so the call below can make it run a second time.
            manejarVentaNoAprobada()
            // IMPORTANTE: Ejecutar reset en hilo principal
            CoroutineScope(Dispatchers.Main).launch {
                Clover.cloverInterface?.onAbrirActivityCobrarGenerico()
            }
        } finally {
            // Log todas las tarjetas para debugging
            logFinSaleResponse(ventaViewModel)
        }
    }

    /**
     * Called from the finally clause of onSaleResponse, so it runs for every sale response,
     * including ignored duplicates and rejections.
     */
    private fun logFinSaleResponse(ventaViewModel: VentaViewModel) {
        Log.d(
            "CLOVER", """
            -------- FIN SALE RESPONSE --------
            Estado final:
            - Last processed ID: ${Clover.lastProcessedPaymentId}
            - Last processed timestamp: ${Clover.lastProcessedTimestamp}
            - Total tarjetas: ${ventaViewModel.tarjetas.size}
            - Estado tarjetas: ${ventaViewModel.tarjetas.map { "ID: ${it.referencia}, Confirmado: ${it.confirmado}" }}
        """.trimIndent()
        )

        // Restaurar customer display si estamos en VentasTabletActivity
        if (context.javaClass.simpleName == "VentasTabletActivity") {
            context.runOnUiThread {
                try {
                    // The method is looked up by name through reflection; getMethod finds only
                    // public methods, and a missing one throws NoSuchMethodException, which the
                    // catch logs.
                    val restoreMethod = context.javaClass.getMethod("restoreCustomerDisplay")
                    restoreMethod.invoke(context)
                    Log.d("CLOVER", "✅ Customer display restaurado en dispositivo dual-display")
                } catch (e: Exception) {
                    Log.e("CLOVER", "Error restaurando customer display: ${e.message}")
                }
            }
        }
    }

    /**
     * Removes only unconfirmed cards of type clover, so confirmed cards and cards of other types
     * stay. It then resets the coefficient and recalculates totals before the restart check.
     */
    private fun manejarVentaNoAprobada() {
        val ventaViewModel: VentaViewModel = VentaViewModel.getVentaViewModel(application)

        // 1. Eliminar tarjetas no confirmadas de Clover
        val tarjetasNoConfirmadas = ventaViewModel.tarjetas.filter {
            it.tipo == "clover" && !it.confirmado
        }

        // The filter produces a separate list, so removeAll works on a snapshot and not on the
        // list being changed.
        if (tarjetasNoConfirmadas.isNotEmpty()) {
            Log.d("CLOVER", "Eliminando ${tarjetasNoConfirmadas.size} tarjeta(s) clover no confirmada(s)")
            ventaViewModel.tarjetas.removeAll(tarjetasNoConfirmadas)
        }

        // 2. Resetear coeficiente
        ventaViewModel.resetearCoeficiente()

        // 3. Recalcular totales para actualizar el saldo restante
        ventaViewModel.totales.calcularTotales()

        // 4. Notificar cambios al adapter si existe
        Clover.tarjetasAdapter?.notifyDataSetChanged()

        // 5. Reiniciar flujo según haya saldo o no
        context.runOnUiThread {
            // Solo reintentar si sigue habiendo un saldo pendiente o tarjetas cargadas
            if (ventaViewModel.saldoRestante > 0 || ventaViewModel.tarjetas.isNotEmpty()) {
                // Nothing is reopened when saldoRestante is 0 and no cards remain. With
                // saldoRestante at 15.0, or with any card still in the list, the collection screen
                // is opened again.
                Clover.cloverInterface?.onAbrirActivityCobrarGenerico()
            }
        }
    }

    /**
     * Fills the card's references and details, recomputes sale totals and then decides the
     * outcome. Excess payments throw or trigger orphan recovery, a real remainder confirms the
     * card as a partial payment, and anything else confirms it and finishes the sale. UI work is
     * posted to the main looper, so it runs after this method returns.
     */
    private fun procesarPagoExitoso(response: SaleResponse, tarjeta: Tarjetas) {
        val ventaViewModel: VentaViewModel = VentaViewModel.getVentaViewModel(application)
        Log.d("CLOVER", "Inicio procesamiento pago exitoso")
        try {
            // Guardar Payment ID como referencia (para reembolsos);
            // el External Payment ID se usa para detectar duplicados
            val paymentId = response.payment.id ?: ""
            // externalPaymentId is read only for logging here; duplicate tracking is done by the
            // caller after this method returns.
            val externalPaymentId = response.payment.externalPaymentId

            Log.d("CLOVER", "Saving payment reference - ID: ${response.payment.id}, ExternalID: ${response.payment.externalPaymentId}")

            tarjeta.referencia = paymentId
            Log.d("CLOVER", "Using payment ID for refunds: $paymentId")

            // IMPORTANTE: Guardar Order ID para reembolsos via SNPD
            val orderId = response.payment.order?.id
            // orderId may be null; the check below only logs that case and processing continues.
            tarjeta.orderId = orderId

            Log.d("CLOVER", "═══════════════════════════════════════")
            Log.d("CLOVER", "📝 GUARDANDO IDs PARA REEMBOLSOS")
            Log.d("CLOVER", "   Payment ID (referencia): $paymentId")
            Log.d("CLOVER", "   Order ID (sestado): $orderId")
            if (orderId.isNullOrEmpty()) {
                Log.e("CLOVER", "⚠️ ADVERTENCIA: Order ID es NULL o vacío")
                Log.e("CLOVER", "   Esto impedirá procesar reembolsos via SNPD")
                Log.e("CLOVER", "   response.payment.order: ${response.payment.order}")
            } else {
                Log.d("CLOVER", "✅ Order ID guardado correctamente: $orderId")
            }
            Log.d("CLOVER", "═══════════════════════════════════════")



// =============================================================================
// CÁLCULOS Y ACTUALIZACIONES TRAS PAGO CON CLOVER
// =============================================================================

// 1. Monto que cobró el dispositivo POS
// IMPORTANTE: Clover cobra en céntimos, se convierte a unidades
// Ejemplo: 5046 centavos → $50.46
            val montoPagadoClover = (response.payment.amount / 100.0).roundToTwoDecimals()

// Total esperado para tarjeta (incluye coeficiente si aplica)
            val totalEsperadoTarjeta =
                if (LocalPOS.getLocalPOS().manejarCuotas) {
                    // With manejarCuotas the expected charge includes the installment coefficient,
                    // otherwise it is the plain total. Both are compared later against the charged
                    // amount.
                    tarjeta.totalConCoeficiente.roundToTwoDecimals()
                } else {
                    tarjeta.total.roundToTwoDecimals()
                }

// -------- ACTUALIZAR LOS DETALLES DESPUÉS REFERENCIA/CUPÓN, TERMINAL, LOTE --------
            processPaymentDetails(response.payment, tarjeta)

// 5. Actualizar totales de la venta
            ventaViewModel.totales.let { totales ->
                totales.totalEfectivo =
                    ventaViewModel.sumarTotalesTarjetaEnEfectivo().roundToTwoDecimals()
                // These four totals are written from the view model sums right after this card's
                // details are set, before any of them is read below.
                totales.totalCredito =
                    ventaViewModel.sumarTotalesTarjetaEnTarjeta().roundToTwoDecimals()
                totales.totalFinal = ventaViewModel.sumarTotalFinal().roundToTwoDecimals()
                totales.totalClover = ventaViewModel.sumarTotalesTarjetaEnClover().roundToTwoDecimals()
            }

// Total general de la venta según el modo de operación
            val totalGeneralVenta = if (LocalPOS.getLocalPOS().manejarCuotas) {
                // With manejarCuotas this reads the totalFinal just written from
                // sumarTotalFinal(); without it, totales.total is used, which this method does not
                // set.
                ventaViewModel.totales.totalFinal.roundToTwoDecimals()
            } else {
                ventaViewModel.totales.total.roundToTwoDecimals()
            }

            Log.d(
                "CLOVER", """
            Estado de la venta después de actualizar totales:
            - Total general de la venta: $totalGeneralVenta
            - Monto de este pago: $montoPagadoClover
            - Monto esperado para la tarjeta: $totalEsperadoTarjeta
            - Maneja cuotas: ${LocalPOS.getLocalPOS().manejarCuotas}
        """.trimIndent()
            )

            Log.d("CLOVER", "totalClover: " + ventaViewModel.totales.totalClover)

// Calcular suma real basada en el modo de operación
            val sumaTarjetasActuales = if (LocalPOS.getLocalPOS().manejarCuotas) {
                // Con recargos: sumarTotalFinal() incluye todos los pagos
                ventaViewModel.sumarTotalFinal().roundToTwoDecimals()
            } else {
                // Sin recargos: usar sumarTotalesTarjeta()
                ventaViewModel.sumarTotalesTarjeta().roundToTwoDecimals()
            }
            // With manejarCuotas both sides come from sumarTotalFinal() rounded, so the remainder
            // is zero unless the two calls return different values. Without it, the sale total is
            // compared against sumarTotalesTarjeta(); a 100.00 sale with 60.00 in cards gives
            // 40.00.
            val pendienteReal = (totalGeneralVenta - sumaTarjetasActuales).roundToTwoDecimals()

            Log.d(
                "CLOVER",
                """
            Verificación de totales:
            - Total venta general: $totalGeneralVenta
            - Suma actual de pagos: $sumaTarjetasActuales
            - Diferencia pendiente: $pendienteReal
            - Tolerancia: 0.05
        """.trimIndent()
            )

// Detectar si hay discrepancia por redondeo/recálculo: Clover cobró lo esperado
// pero queda una diferencia menor a 1.0 con el total de la venta
            val hayDiscrepanciaRedondeo = kotlin.math.abs(montoPagadoClover - totalEsperadoTarjeta) < 0.01 &&
                                          pendienteReal > 0.05 &&
                                          pendienteReal < 1.0

            // Example: Clover charged 50.46, the card expected 50.46, the sale total is 51.00 and
            // the cards sum 50.46. The remainder of 0.54 lies between 0.05 and 1.0, so the sale is
            // closed instead of waiting for 0.54 more. A remainder of 1.20 with the same match is
            // still treated as a partial payment.
            if (hayDiscrepanciaRedondeo) {
                Log.w("CLOVER", "⚠️ Discrepancia por redondeo/recálculo detectada:")
                Log.w("CLOVER", "   Clover cobró: $montoPagadoClover, esperado: $totalEsperadoTarjeta (match)")
                Log.w("CLOVER", "   Diferencia con total venta: $pendienteReal (< 1.0)")
                Log.w("CLOVER", "   Tratando como venta completa")
            }

// Verificar si el exceso se debe a tarjetas huérfanas duplicando el total
            if (sumaTarjetasActuales > totalGeneralVenta + 0.05) {
                // Only a surplus over 0.05 reaches this block: a sale of 100.00 with cards summing
                // 150.46 gives an excess of 50.46, while a sum of 100.04 is tolerated.
                val exceso = (sumaTarjetasActuales - totalGeneralVenta).roundToTwoDecimals()
                Log.e("CLOVER", "⚠️ Total de pagos excede la venta por $${exceso} - Intentando recuperar...")

                // Buscar tarjetas huérfanas de Clover (confirmadas que no sean la actual)
                val tarjetasHuérfanas = ventaViewModel.tarjetas.filter {
                    // Candidates are confirmed clover cards other than the one being processed;
                    // unconfirmed cards and other payment types are never removed here.
                    it.tipo == "clover" && it.confirmado && it != tarjeta
                }

                if (tarjetasHuérfanas.isNotEmpty()) {
                    Log.w("CLOVER", "🔧 Encontradas ${tarjetasHuérfanas.size} tarjeta(s) clover huérfana(s) - limpiando...")

                    // Remover tarjetas huérfanas
                    tarjetasHuérfanas.forEach { tarjHuérfana ->
                        Log.w("CLOVER", "   Removiendo tarjeta huérfana: ref=${tarjHuérfana.referencia}, total=${tarjHuérfana.total}")
                    }
                    // The removal is tentative: if the new sum still misses the sale total, the
                    // same cards are added back before throwing.
                    ventaViewModel.tarjetas.removeAll(tarjetasHuérfanas)

                    // Recalcular suma después de limpiar
                    val nuevaSuma = if (LocalPOS.getLocalPOS().manejarCuotas) {
                        ventaViewModel.sumarTotalFinal().roundToTwoDecimals()
                    } else {
                        ventaViewModel.sumarTotalesTarjeta().roundToTwoDecimals()
                    }

                    // Verificar si ahora está equilibrado
                    if (abs(nuevaSuma - totalGeneralVenta) <= 0.05) {
                        // Recovery succeeds when the sum after removal is within 0.05 of the sale
                        // total in either direction; in that case the orphan cards stay removed.
                        Log.d("CLOVER", "✅ Recuperación exitosa - Nueva suma: $${nuevaSuma}")
                        // Continuar con el flujo normal - marcar como completada
                        tarjeta.confirmado = true
                        Log.d("CLOVER", "Venta completada (recuperada de estado inconsistente)")
                        // Continuar con finalización UI...
                        Handler(Looper.getMainLooper()).post {
                            // Runs later on the main thread, after this method has already
                            // returned.
                            try {
                                Clover.tarjetasAdapter?.notifyDataSetChanged()
                                Toast.makeText(context.application.applicationContext, "Venta completada (recuperada de estado inconsistente)", Toast.LENGTH_LONG).show()
                                prepararYLimpiarVenta()
                                Clover.cloverInterface?.onPrepararVenta()
                            } catch (e: Exception) {
                                Log.e("CLOVER", "Error finalizando venta recuperada: ${e.message}")
                                manejarVentaNoAprobada()
                            }
                        }
                        // Returning here skips the partial or complete decision below, which would
                        // otherwise run on the sums computed before the cleanup.
                        return // Salir del método validando
                    }

                    // La recuperación no alcanzó para equilibrar los pagos
                    ventaViewModel.tarjetas.addAll(tarjetasHuérfanas)
                    // The orphans are back in the list but appended after the current card, so the
                    // list order differs from before the cleanup.
                    Log.e("CLOVER", "Error: Total de pagos sigue excediendo después de limpieza: $${nuevaSuma} > $${totalGeneralVenta}")
                    // This throws up through procesarPagoExitoso's rethrow into the catch in
                    // onSaleResponse, which removes the unconfirmed cards and keeps confirmed ones.
                    throw Exception("El total de pagos excede el monto de la venta por $${(nuevaSuma - totalGeneralVenta).roundToTwoDecimals()}")
                }

                // No hay tarjetas huérfanas
                Log.e("CLOVER", "Error: Total de pagos excede el monto de la venta por $${exceso} (sin tarjetas huérfanas)")
                // With no orphan to remove, the excess cannot be reconciled, so the exception goes
                // to the caller's catch.
                throw Exception("El total de pagos excede el monto de la venta por $${exceso}")
            }

// --- PAGO PARCIAL / EXACTO (usar sumaTarjetasActuales ya calculada) ---
// Solo tratar como parcial real si NO hay match con Clover Y hay pendiente > tolerancia
            if (pendienteReal > 0.05 && !hayDiscrepanciaRedondeo) {
                // Pago parcial REAL (usuario seleccionó monto menor al total)
                tarjeta.confirmado = true
                // Example: a 100.00 sale with 60.00 now in cards leaves 40.00; the card is
                // confirmed and the collection screen reopens for the rest.
                Log.d("CLOVER", "Pago parcial registrado - Monto pendiente: $pendienteReal")

                // Actualizar UI para mostrar el progreso
                Handler(Looper.getMainLooper()).post {
                    try {
                        Clover.tarjetasAdapter?.notifyDataSetChanged()
                        Toast.makeText(
                            context.application.applicationContext,
                            "Pago parcial registrado. Monto pendiente: $$pendienteReal",
                            Toast.LENGTH_LONG
                        ).show()

                        // Solo intentar abrir la pantalla de cobro
                        try {
                            // The inner try keeps a failure to open the screen from hiding the
                            // progress toast already shown; in that case the user is asked to
                            // choose the payment option by hand.
                            Clover.cloverInterface?.onAbrirActivityCobrarGenerico()
                        } catch (e: Exception) {
                            Log.e("CLOVER", "Error al abrir pantalla de cobro: ${e.message}")
                            Toast.makeText(
                                context.application.applicationContext,
                                "Por favor, seleccione manualmente la opción de cobro para completar la venta",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e: Exception) {
                        Log.e("CLOVER", "Error actualizando UI: ${e.message}")
                    }
                }
            } else {
// Pago exacto DENTRO de la tolerancia o con discrepancia por redondeo
                tarjeta.confirmado = true

                // Determinar mensaje apropiado
                val mensajeFinalizacion = if (hayDiscrepanciaRedondeo) {
                    "Venta completada (ajuste redondeo: $$pendienteReal)"
                } else if (pendienteReal > 0) {
                    // Pequeña diferencia (hasta 5 centavos) - informar pero completar
                    "Venta completada (diferencia de $$pendienteReal dentro de tolerancia)"
                } else {
                    "Venta completada"
                }

                // The message depends on the case: a rounding match shows the adjustment, and a
                // remainder between 0 and 0.05 shows the tolerated difference. A remainder of
                // zero, or a negative one down to -0.05, shows a plain completion.
                Log.d("CLOVER", "Finalizando venta: $mensajeFinalizacion")

                Handler(Looper.getMainLooper()).post {
                    try {
                        Clover.tarjetasAdapter?.notifyDataSetChanged()
                        Toast.makeText(
                            context.application.applicationContext,
                            mensajeFinalizacion,
                            Toast.LENGTH_LONG
                        ).show()
                        // prepararYLimpiarVenta runs before onPrepararVenta, so the interface sees
                        // recalculated totals with totalClover kept.
                        prepararYLimpiarVenta()
                        Log.d("MovCaja", "total clover despues de prepararYLimpiarVneta: " + ventaViewModel.totales.totalClover)
                        Clover.cloverInterface?.onPrepararVenta()
                    } catch (e: Exception) {
                        Log.e("CLOVER", "Error finalizando venta: ${e.message}")
                        // The card is already confirmed at this point, so manejarVentaNoAprobada
                        // does not remove it; only other unconfirmed clover cards go.
                        manejarVentaNoAprobada()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CLOVER", "Error en procesarPagoExitoso: ${e.message}")
            // Rethrown so the caller's catch decides the cleanup; the two callers differ in which
            // cards they remove.
            throw e
        }
    }

    /**
     * Called only from callbacks posted to the main looper; the thread check re-posts the call
     * through runOnUiThread if it is ever reached from another thread.
     */
    private fun prepararYLimpiarVenta() {
        try {
            // Verificar si estamos en el hilo principal
            if (Looper.myLooper() != Looper.getMainLooper()) {
                context.runOnUiThread { prepararYLimpiarVenta() }
                return
            }

            val ventaViewModel = VentaViewModel.getVentaViewModel(application)
            // totalClover is computed before calcularTotales() and written back after it, so
            // whatever calcularTotales() assigns to totalClover is replaced by this value.
            val totalClover = ventaViewModel.sumarTotalesTarjetaEnClover()
            Log.d("CLOVER", "totalClover: " + totalClover)
            // 1. Notificar al adapter
            Clover.tarjetasAdapter?.notifyDataSetChanged()
            // 2. Resetear coeficiente
            ventaViewModel.resetearCoeficiente()
            // 3. Recalcular totales
            ventaViewModel.totales.calcularTotales()
            ventaViewModel.totales.totalClover = totalClover //Establecer totalClover
            Log.d("CLOVER", "totalClover: " + ventaViewModel.totales.totalClover)

        } catch (e: Exception) {
            Log.e("CLOVER", "Error en prepararYLimpiarVenta: ${e.message}")
            Globales.logError("Error limpiando venta: ${e.message}")
        }
    }

    /**
     * Fills the card's display and receipt fields from the payment. A note containing "ID QR"
     * marks a QR payment whose fields are read from the note; otherwise they come from the card
     * transaction and the transaction info.
     */
    private fun processPaymentDetails(payment: Payment, tarjeta: Tarjetas) {
        fun asi(): String {
            // The non-QR type label is read from the pagar_tarjeta string resource each time it is
            // needed.
            return context.getString(R.string.pagar_tarjeta)
        }

        // Obtener nota una sola vez
        val note = if (payment.hasNote()) payment.note else null
        val tipo = when {
            note?.contains("ID QR") == true -> "QR"
            else -> asi()
        }

        // The note is split on ";" into entries and each entry on ":" into key and value, so
        // "Billetera: X; Medio: 4000123456789876; Cuotas: 3" yields three pairs. An entry without
        // ":" makes the destructuring throw, and the catch turns the whole note into an empty map.
        // Parts after a second ":" are dropped, and a repeated key keeps its last value.
        val qrData = when (tipo) {
            "QR" -> try {
                note?.split(";")
                    ?.map { it.trim() }
                    ?.associate { it.split(":").let { (k, v) -> k.trim() to v.trim() } }
                    ?: emptyMap()
            } catch (e: Exception) {
                Globales.logError("CLOVER WARNING: Error al procesar nota QR - ${e.message}")
                emptyMap()
            }

            else -> emptyMap()
        }

        // Extraer datos adicionales de la transacción
        val cardTransaction = payment.cardTransaction
        // extras is the card transaction's extra map; each lookup below takes the first key that
        // is present, so the spelling a device uses decides which key fills the field.
        val extras = cardTransaction?.extra

        // Intentar obtener datos de lote, cupón y terminal de diferentes fuentes
        val batchNumber = (extras?.get("batchNumber")
            ?: extras?.get("batch_id")
            ?: extras?.get("BATCH_NUMBER"))

        // The receipt number falls back to the transaction's referenceId when none of the three
        // extra keys is present.
        val receiptNumber = (extras?.get("receiptNumber")
            ?: extras?.get("cupom")
            ?: extras?.get("receiptId")
            ?: payment.cardTransaction?.referenceId)

        val terminalId = (extras?.get("terminalId")
            ?: extras?.get("terminal_id")
            ?: extras?.get("TERMINAL_ID"))

        // Log para debugging
        Log.d("CLOVER", "CardTransaction extras: $extras")
        Log.d("CLOVER", "Lote: $batchNumber, Cupón: $receiptNumber, Terminal: $terminalId")

        // nombre becomes "Clover" followed by the type. QR payments take the last four digits from
        // the "Medio" value, so "4000123456789876" gives "9876", and a missing entry gives an
        // empty string.
        tarjeta.apply {
            // Asignar valores existentes
            starjeta = when (tipo) {
                "QR" -> qrData["Billetera"] ?: "Clover"
                else -> payment.transactionInfo?.cardTypeLabel ?: "Clover"
            }
            nombre = "Clover $tipo"
            slast4digits = when (tipo) {
                "QR" -> qrData["Medio"]?.takeLast(4) ?: ""
                else -> payment.cardTransaction?.last4 ?: ""
            }
            // A QR payment is always stored as approved, while card payments keep the state name
            // from the card transaction.
            sestado = when (tipo) {
                "QR" -> "APPROVED"
                else -> payment.cardTransaction?.state?.name ?: ""
            }
            // QR installments that are missing or not numeric default to 1; card payments read
            // installmentsQuantity with the same default.
            cuotas = when (tipo) {
                "QR" -> qrData["Cuotas"]?.toIntOrNull() ?: 1
                else -> payment.transactionInfo?.installmentsQuantity ?: 1
            }

            // Asignar los nuevos datos extraídos
            slote = batchNumber
            // These overwrite any earlier values even when the lookups found nothing, leaving the
            // fields null in that case.
            scupon = receiptNumber
            sterminal = terminalId
        }
    }

    /**
     * Copies only the listed fields into a fresh Tarjetas; fields such as cuotas, nombre, codigo,
     * merchantid and orderId keep the defaults of Tarjetas().
     */
    private fun Tarjetas.copy(): Tarjetas {
        val newTarjeta = Tarjetas().apply {
            tipo = this@copy.tipo
            confirmado = this@copy.confirmado
            referencia = this@copy.referencia
            total = this@copy.total
            totalConCoeficiente = this@copy.totalConCoeficiente
            slote = this@copy.slote
            scupon = this@copy.scupon
            sterminal = this@copy.sterminal
        }
        return newTarjeta

    }

    /**
     * Reports through Clover.voidPaymentCallback, the same callback onVoidPaymentResponse uses,
     * and then clears it, so each registered callback receives at most one refund or void result.
     */
    override fun onRefundPaymentResponse(response: RefundPaymentResponse?) {
        Log.d("CLOVER", "onRefundPaymentResponse called")
        Log.d("CLOVER", "Response: ${response?.toString()}")
        Log.d("CLOVER", "Success: ${response?.success}")
        Log.d("CLOVER", "Message: ${response?.message}")
        Log.d("CLOVER", "Reason: ${response?.reason}")

        if (response != null) {
            if (response.success) {
                Log.d("CLOVER", "Refund payment successful")
                Clover.voidPaymentCallback?.invoke(true, "Pago reembolsado exitosamente")
            } else {
                // The error text prefers the response message, then the reason, then a fixed
                // fallback.
                val errorMessage = response.message ?: response.reason ?: "Error desconocido"
                Log.e("CLOVER", "Refund payment failed: $errorMessage")
                Clover.voidPaymentCallback?.invoke(false, errorMessage)
            }
        } else {
            Log.e("CLOVER", "Refund payment response is null")
            Clover.voidPaymentCallback?.invoke(false, "Respuesta nula del dispositivo")
        }

        // Limpiar callback
        Clover.voidPaymentCallback = null

        // Unlike a sale rejection or a disconnect, this leaves the connection flags and pending
        // sale state unchanged.
        Log.d("CLOVER", "onRefundPaymentResponse en main listener - NO hacemos disconnect del principal")
    }

    /**
     * Follows onRefundPaymentResponse with void wording; the callback is invoked once and then
     * cleared.
     */
    override fun onVoidPaymentResponse(response: VoidPaymentResponse?) {
        Log.d("CLOVER", "onVoidPaymentResponse called")
        Log.d("CLOVER", "Response: ${response?.toString()}")
        Log.d("CLOVER", "Success: ${response?.success}")
        Log.d("CLOVER", "Message: ${response?.message}")
        Log.d("CLOVER", "Reason: ${response?.reason}")

        if (response != null) {
            if (response.success) {
                Log.d("CLOVER", "Void payment successful")
                Clover.voidPaymentCallback?.invoke(true, "Pago anulado exitosamente")
            } else {
                val errorMessage = response.message ?: response.reason ?: "Error desconocido"
                Log.e("CLOVER", "Void payment failed: $errorMessage")
                Clover.voidPaymentCallback?.invoke(false, errorMessage)
            }
        } else {
            Log.e("CLOVER", "Void payment response is null")
            Clover.voidPaymentCallback?.invoke(false, "Respuesta nula del dispositivo")
        }

        // Limpiar callback
        Clover.voidPaymentCallback = null

        // The coroutine only writes a log line on the main thread; no state is changed in it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                Log.d("CLOVER", "Estado de pago limpiado durante cancelación exitosa")
            } catch (e: Exception) {
                Log.e("CLOVER", "Error limpiando estado durante cancelación: ${e.message}")
            }
        }
    }

    /**
     * This and the remaining callbacks have empty bodies, so auth, capture, closeout, manual
     * refund, pre-auth, card-read, retrieval, tip and vault results are received and dropped.
     */
    override fun onAuthResponse(response: AuthResponse?) {

    }

    override fun onCapturePreAuthResponse(response: CapturePreAuthResponse?) {

    }

    override fun onCloseoutResponse(response: CloseoutResponse?) {

    }

    /**
     * Nothing here answers the confirmation request back through paymentConnector.
     */
    override fun onConfirmPaymentRequest(request: ConfirmPaymentRequest?) {

    }

    override fun onManualRefundResponse(response: ManualRefundResponse?) {

    }

    override fun onPreAuthResponse(response: PreAuthResponse?) {

    }

    override fun onReadCardDataResponse(response: ReadCardDataResponse?) {

    }

    override fun onRetrievePaymentResponse(response: RetrievePaymentResponse?) {

    }

    override fun onRetrievePendingPaymentsResponse(retrievePendingPaymentResponse: RetrievePendingPaymentsResponse?) {

    }

    override fun onTipAdded(tipAdded: TipAdded?) {

    }

    override fun onTipAdjustAuthResponse(response: TipAdjustAuthResponse?) {

    }

    override fun onVaultCardResponse(response: VaultCardResponse?) {

    }

    /**
     * As with payment confirmation, no reply to the signature request is sent from this listener.
     */
    override fun onVerifySignatureRequest(request: VerifySignatureRequest?) {

    }

    /**
     * Results for voiding a refund are not forwarded to voidPaymentCallback, unlike refund and
     * void responses.
     */
    override fun onVoidPaymentRefundResponse(response: VoidPaymentRefundResponse?) {

    }
}
