package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.graphics.drawable.GradientDrawable
import android.nfc.NfcAdapter
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.payment.PaymentLauncher
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PaymentMethodsAdapter
import com.rallenix.posberry.payment.PaymentResult
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Screen that reads an NFC tag balance and runs top-ups (CARGAR) or withdrawals (RETIRAR). A
 * top-up can hold an approved payment (montoCargaAprobado) that still has to be written to the
 * tag, so error and timeout paths must not drop it silently.
 */
class StandardCashlessActivity : BaseActivity() {

    // ==================== UI COMPONENTS ====================
    private lateinit var scrollView: ScrollView
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var cardSaldoBackground: LinearLayout

    // Gradient drawable para el tema
    private lateinit var gradienteTema: GradientDrawable

    // Historial
    private lateinit var cardHistorial: MaterialCardView
    private lateinit var tvSinMovimientos: TextView
    private lateinit var layoutDiscrepancia: View
    private lateinit var tvDiscrepancia: TextView
    private lateinit var tvTotalCargas: TextView
    private lateinit var tvTotalConsumos: TextView

    // Paginación del historial
    private lateinit var layoutPaginacion: View
    private lateinit var btnHistorialAnterior: MaterialButton
    private lateinit var btnHistorialSiguiente: MaterialButton
    private lateinit var tvContadorMovimientos: TextView
    /**
     * History paging state, kept so the previous and next buttons can page the last tag read
     * without reading it again.
     */
    private var historialPaginaActual = 0
    private var historialTotalMovimientos = 0
    private var historialTagUid: String? = null
    private var historialSaldoActual = 0.0

    private lateinit var rvHistorial: RecyclerView
    private lateinit var historialAdapter: HistorialNFCAdapter

    // Container para efecto de expansión
    private lateinit var btnVerMas: MaterialButton
    private var historialExpandido: Boolean = false

    // Tamaños del historial expandible - cambian con orientación
    private val HISTORIAL_COLLAPSED_SIZE = 2 // ~2 movimientos compactos (volver a contraído)
    private val HISTORIAL_EXPANDED_SIZE_PORTRAIT = 10 // Vertical: más movimientos disponibles
    private val HISTORIAL_EXPANDED_SIZE_LANDSCAPE = 5 // Horizontal: menos movimientos

    private lateinit var tvSaldoActual: TextView
    private lateinit var tvSaldoNormal: TextView
    private lateinit var tvSaldoCortesia: TextView

    private lateinit var tvMontoLabel: TextView
    private lateinit var tvMontoDisplay: TextView
    private lateinit var tilMonto: LinearLayout
    private lateinit var etMonto: EditText

    private lateinit var btnCancelarNFC: MaterialButton
    private lateinit var tvTimerNFC: TextView

    private lateinit var containerModoCargar: LinearLayout
    private lateinit var containerModoRetirar: LinearLayout

    // Desglose de saldo
    private lateinit var layoutDesgloseSaldo: LinearLayout
    private lateinit var layoutCostoTarjeta: LinearLayout
    private lateinit var tvCostoTarjeta: TextView
    private lateinit var tvNetoLocal: TextView

    private lateinit var button0: ButtonSound
    private lateinit var button1: ButtonSound
    private lateinit var button2: ButtonSound
    private lateinit var button3: ButtonSound
    private lateinit var button4: ButtonSound
    private lateinit var button5: ButtonSound
    private lateinit var button6: ButtonSound
    private lateinit var button7: ButtonSound
    private lateinit var button8: ButtonSound
    private lateinit var button9: ButtonSound
    private lateinit var buttonPunto: ButtonSound
    private lateinit var buttonBorrar: ButtonSound

    private lateinit var cbCargaCortesia: MaterialCheckBox

    private lateinit var cardPagoPendiente: MaterialCardView
    private lateinit var tvMontoPendiente: TextView
    private lateinit var btnReintentarEscritura: MaterialButton

    private lateinit var cardCortesia: MaterialCardView

    private lateinit var layoutPaymentMethods: View
    private lateinit var rvPaymentMethods: RecyclerView
    private var paymentLauncher: PaymentLauncher? = null

    private lateinit var paymentMethodManager: PaymentMethodManager
    private lateinit var paymentMethodsAdapter: PaymentMethodsAdapter

    private lateinit var cardOperacionNFC: MaterialCardView
    private lateinit var progressIndicator: CircularProgressIndicator
    private lateinit var tvTituloOperacion: TextView
    private lateinit var tvMontoNFC: TextView
    private lateinit var tvOrigenPagoNFC: TextView
    private lateinit var tvMensajeNFC: TextView
    private lateinit var tvEstadoNFC: TextView

    private lateinit var toggleGroupOperacion: MaterialButtonToggleGroup
    private lateinit var cbRetirarTodo: MaterialCheckBox

    private lateinit var btnTabCargar: MaterialButton
    private lateinit var btnTabRetirar: MaterialButton
    private lateinit var btnReintentarNFC: MaterialButton
    private lateinit var btnLeerTag: MaterialButton
    private lateinit var btnRetirarEfectivo: MaterialButton

    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    private enum class TabOperacion {
        CARGAR,
        RETIRAR
    }

    /**
     * Starts on CARGAR, matching the default mode of the screen.
     */
    private var tabActual = TabOperacion.CARGAR

    // ==================== NFC & STATE ====================
    private var nfcAdapter: NfcAdapter? = null // Native Android NFC (fallback)
    private var pendingIntent: PendingIntent? = null
    private var nfcHelper: NFCHelper? = null // Abstracted NFC (Newland/Native)
    private var usingNewlandSDK: Boolean = false // Flag if we're using Newland SDK
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT
    private val mainHandler = Handler(Looper.getMainLooper())

    // Cargas
    private var cargaEfectivo = false
    private var cargaCortesia = false

    // Timer y estado de carga
    private var nfcTimer: CountDownTimer? = null

    /**
     * Volatile so a read from a thread other than the main looper sees the latest value. Every
     * write shown here happens inside a block posted to mainHandler.
     */
    @Volatile
    internal var cargaEnProceso = false
    internal var modoCarga = false
    internal var modoRetiro = false
    internal var modoCortesia = false

    // Reintentos NFC: TODOS los errores reintentan automáticamente hasta MAX_NFC_RETRIES intentos
    // No importa el código de error, cualquier fallo triggerea reintento automático
    private var nfcRetryCount = 0
    private var lastNfcError = ""

    companion object {
        private const val TAG = "Cashless"
        private const val VERBOSE_LOGS = true
        /**
         * 30000 ms gives the user 30 seconds to present the tag.
         */
        private const val NFC_TIMEOUT_MS = 30000L
        private const val REQUEST_CODE_SITEF = 9001
        /**
         * Retries allowed before giving up, not total attempts. With 10, attempts 1 to 11 happen
         * and the 11th failure reaches the give-up branch. Read errors and onError share
         * nfcRetryCount, and write errors use writeRetryCount, so each counter has its own budget
         * of 10.
         */
        private const val MAX_NFC_RETRIES = 10 // Reintentos automáticos para TODOS los errores NFC
    }

    // Montos
    private var montoCarga = 0.0
    /**
     * A value above 0.0 is the signal, in onError and onTimeout, that a paid amount is still
     * waiting to be written, which keeps the pending-payment card instead of just closing.
     */
    internal var montoCargaAprobado: Double = 0.0  // Monto autorizado por SITEF

    // ✅ Datos NFC actuales del tag
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null

    // ✅ ATOMIC WRITE SYSTEM: Verificación post-escritura
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    private var writeRetryCount = 0

    // ==================== HISTORIAL TRANSACCIONES ====================
    private var tagUidParaCarga: String? = null      // UID para tracking historial

    internal var lastPaymentResult: PaymentResult.Success? = null

    // ==================== RETIRO ====================
    internal var tempEsRetiro = false // Si la operación pendiente es un retiro
    internal var tempRetiroMonto = 0.0 // Monto a retirar
    internal var tempRetiroUid: String? = null // UID del tag para el retiro
    internal var tempRetiroSaldoRestante = 0.0 // Saldo que quedará después del retiro
    internal var tempRetiroEsTotal = false // Si es retiro de todo el saldo

    // ✅ Datos para single-tap flow (evitar doble proceso NFC)
    private var tempEsRetiroSingleTap = false // Flag: el retiro se hizo con datos pre-leídos
    internal var tempRetiroNuevoBalanceData: NFCHelper.NFCBalanceData? = null // newBalanceData pre-calculado
    private var tempRetirarTodo = false // Checkbox "Retirar todo" marcado en single-tap

    // ✅ Validación y recuperación de carga interrumpida
    private var saldoOriginalCentavos = 0      // Total original (normal + cortesía) para verificación
    private var saldoEsperadoCentavos = 0      // Saldo esperado después de escritura
    private var ultimoUidLeido: String? = null // Para detectar si cambió el tag
    private var ultimoSaldoLeidoExitoso = -1   // Último saldo leído correctamente (-1 = ninguno)
    private var enModoRecuperacion = false     // Flag de modo recuperación activo
    private var recoveryRetryCount = 0         // Intentos de recuperación

    // ✅ Recovery: Guardar datos de carga para restaurar en UI si el retry falla
    private var saldoInicialParaCarga: Int? = null
    private var balanceDataParaCarga: NFCHelper.NFCBalanceData? = null
    private var lastTagDataForRetry: NFCHelper.NFCTagData? = null

    /**
     * Resets both retry counters and the recovery snapshot so the next operation starts with a
     * full retry budget. It leaves cargaEnProceso, montoCargaAprobado and the mode flags alone, so
     * a pending approved payment survives this call.
     */
    private fun limpiarEstadoReintento() {
        // -1 means no successful read yet, because 0 is a valid balance.
        ultimoSaldoLeidoExitoso = -1
        ultimoUidLeido = null
        nfcRetryCount = 0
        writeRetryCount = 0 // ✅ Reset contador de reintentos de escritura
        // ✅ Limpiar datos de recovery
        saldoInicialParaCarga = null
        tagUidParaCarga = null
        balanceDataParaCarga = null
        // ✅ Limpiar balanceDataActual para evitar estado residual de operación anterior
        balanceDataActual = null
    }

    /**
     * Limpia todas las variables de estado single-tap de retiro.
     */
    internal fun limpiarEstadoRetiroSingleTap() {
        // Only the single-tap fields are cleared. tempEsRetiro, tempRetiroMonto, tempRetiroUid and
        // tempRetiroSaldoRestante keep their values.
        tempEsRetiroSingleTap = false
        tempRetirarTodo = false
        tempRetiroEsTotal = false
        tempRetiroNuevoBalanceData = null
    }

    // ==================== NEWLAND NFC LISTENER ====================
    /**
     * Implementación del NFCListener para el SDK de Newland
     */
    private val newlandNFCListener = object : NFCHelper.NFCListener {
        // Detection only logs. Data is handled in onReadComplete, once the read has finished.
        override fun onTagDetected(uid: String) {
            Log.d(TAG, "Newland: Tag detectado - UID: $uid")
            // No leer aquí, esperar a que esté completamente listo
        }

        override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
            Log.d(TAG, "Newland: Lectura completada - Resultado: $result")

            // SDK callbacks may arrive off the main thread, and every branch touches views, so the
            // whole result is handled on the main looper.
            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        // modoCarga alone decides whether a successful read becomes a top-up or a
                        // balance query. It must be set before the reader opens.
                        if (modoCarga) {
                            // Modo carga: procesar carga completa
                            procesarCargaConTagData(tagData)
                        } else {
                            // Modo consulta de saldo
                            procesarConsultaConTagData(tagData)
                        }
                    }
                    is NFCHelper.NFCResult.Error -> {
                        Log.e(TAG, "╔══════════════════════════════════════════════════════════════")
                        Log.e(TAG, "║ ERROR EN LECTURA NFC (Clover/Newland SDK)")
                        Log.e(TAG, "║ Intento: ${nfcRetryCount + 1}/${MAX_NFC_RETRIES}")
                        Log.e(TAG, "║ Error: ${result.message}")
                        Log.e(TAG, "╚══════════════════════════════════════════════════════════════")

                        // Counter is checked before incrementing. It runs 1..10 across retries,
                        // and the log line shows the attempt that just failed.
                        if (nfcRetryCount < MAX_NFC_RETRIES) {
                            nfcRetryCount++
                            lastNfcError = result.message
                            Log.w(TAG, "→ Reintentando automáticamente lectura... ($nfcRetryCount/$MAX_NFC_RETRIES)")

                            // Mostrar mensaje de reintento
                            tvMensajeNFC.text = "🔄 Reintentando lectura...\n($nfcRetryCount/$MAX_NFC_RETRIES)\n\n⚠️ MANTENGA EL TAG"
                            progressIndicator.visibility = View.VISIBLE

                            // Esperar antes de reintentar
                            mainHandler.postDelayed({
                                abrirLectorNFCParaReintento()
                            }, 1500)

                        } else {
                            // ✅ MÁXIMO ALCANZADO: Resetear contador y mostrar UI inmediatamente
                            nfcRetryCount = 0
                            lastNfcError = ""

                            actualizarEstadoNFC("❌ Error de lectura")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)

                            // Mostrar error sin cerrar - usuario puede reintentar
                            mostrarErrorConReintentar(
                                "❌ Error de lectura\n\n" +
                                result.message +
                                "\n\nVerifique que el tag esté cerca"
                            )
                        }
                    }
                    else -> {
                        // Any result type other than Success or Error closes the reader, with no
                        // retry.
                        Log.w(TAG, "Resultado no manejado: $result")
                        cerrarLector()
                    }
                }
            }
        }

        override fun onWriteComplete(result: NFCHelper.NFCResult) {
            Log.d(TAG, "Newland: Escritura completada - Resultado: $result")

            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        // ✅ No mostrar éxito aún - falta la verificación post-escritura
                        Log.d(TAG, "✓ Escritura exitosa, leyendo saldo actualizado...")
                    }
                    is NFCHelper.NFCResult.Error -> {
                        Log.e(TAG, "╔══════════════════════════════════════════════════════════════")
                        Log.e(TAG, "║ ERROR EN ESCRITURA NFC (Clover/Newland SDK)")
                        Log.e(TAG, "║ Intento: ${writeRetryCount + 1}/${MAX_NFC_RETRIES}")
                        Log.e(TAG, "║ Error: ${result.message}")
                        Log.e(TAG, "╚══════════════════════════════════════════════════════════════")

                        // Write failures use their own counter, so read retries already spent do
                        // not shorten the write budget.
                        if (writeRetryCount < MAX_NFC_RETRIES) {
                            writeRetryCount++
                            // ✅ Reintentar el flujo completo (lectura + escritura) reabriendo el lector
                            Log.w(TAG, "→ Reintentando operación completa (lectura + escritura)... ($writeRetryCount/$MAX_NFC_RETRIES)")

                            tvMensajeNFC.text = "🔄 Reintentando...\n($writeRetryCount/$MAX_NFC_RETRIES)\n\n⚠️ NO MUEVA LA TARJETA"
                            progressIndicator.visibility = View.VISIBLE

                            mainHandler.postDelayed({
                                // The retry reopens the reader for the full flow (read and then
                                // write), not only the write, so the balance is read again before
                                // writing.
                                abrirLectorNFCParaReintento()
                            }, 1500)
                        } else {
                            writeRetryCount = 0
                            actualizarEstadoNFC("❌ Error escribiendo tag")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            // Shows the approved amount when there is one, otherwise the amount
                            // typed in. For example, 0.0 approved and 50 typed shows 50.
                            mostrarErrorConReintentar("❌ Error escribiendo\n\nMonto: ${formatearSaldo(if (montoCargaAprobado > 0.0) montoCargaAprobado else montoCarga)}\n\n${result.message}")
                        }
                    }
                    else -> {
                        Log.w(TAG, "Resultado escritura no manejado: $result")
                        cerrarLector()
                    }
                }
            }
        }

        // Logging happens on the caller's thread, and counting and UI updates happen on the main
        // looper.
        override fun onError(error: String, exception: Exception?) {
            Log.e(TAG, "╔══════════════════════════════════════════════════════════════")
            Log.e(TAG, "║ ERROR EN OPERACIÓN NFC (onError)")
            Log.e(TAG, "║ Intento: ${nfcRetryCount + 1}/${MAX_NFC_RETRIES}")
            Log.e(TAG, "║ Error: $error")
            Log.e(TAG, "╚══════════════════════════════════════════════════════════════", exception)

            mainHandler.post {
                if (nfcRetryCount < MAX_NFC_RETRIES) {
                    nfcRetryCount++
                    lastNfcError = error
                    Log.w(TAG, "→ Reintentando automáticamente... ($nfcRetryCount/$MAX_NFC_RETRIES)")

                    tvMensajeNFC.text = "🔄 Reintentando...\n($nfcRetryCount/$MAX_NFC_RETRIES)\n\n⚠️ MANTENGA EL TAG CERCA"
                    progressIndicator.visibility = View.VISIBLE

                    mainHandler.postDelayed({
                        abrirLectorNFCParaReintento()
                    }, 1500)
                } else {
                    // ✅ MÁXIMO ALCANZADO: Resetear contador y limpiar estado para nueva operación
                    nfcRetryCount = 0
                    lastNfcError = ""

                    // Cleared before branching so that either path allows a new operation to
                    // start.
                    cargaEnProceso = false
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ Error\n\n🔧 $error")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)

                    // ✅ Si hay un pago aprobado, NO cerrar automático - mostrar tarjeta de retry
                    if (modoCarga && montoCargaAprobado > 0.0) {
                        // Hay un pago esperando ser escrito - mostrar opción de retry
                        Log.w(TAG, "Error en operación pero hay pago aprobado - mostrando tarjeta de retry")
                        // With an approved payment, the reader stays open and the pending-payment
                        // card is refreshed so the paid amount can still be written.
                        Toast.makeText(
                            this@StandardCashlessActivity,
                            "❌ Error después de 10 intentos.\n\n💡 Use el botón REINTENTAR ESCRITURA.",
                            Toast.LENGTH_LONG
                        ).show()
                        actualizarEstadoPagoPendiente()
                    } else {
                        // No hay carga pendiente, error normal de lectura
                        Toast.makeText(this@StandardCashlessActivity, "Error después de 10 intentos:\n$error", Toast.LENGTH_LONG).show()
                        // The 2000 ms delay keeps the error visible before the reader closes.
                        mainHandler.postDelayed({
                            cerrarLector()
                        }, 2000)
                    }
                }
            }
        }

        override fun onTimeout() {
            Log.d(TAG, "Newland: Timeout - No se detectó tag")
            mainHandler.post {
                // Cleared so a later tap is not blocked by a stale in-progress flag.
                cargaEnProceso = false  // ✅ Reset flag

                actualizarEstadoNFC("No se detectó tag")

                // ✅ Si hay un pago aprobado, mostrar tarjeta de retry
                if (modoCarga && montoCargaAprobado > 0.0) {
                    Log.w(TAG, "Timeout pero hay pago aprobado - mostrando tarjeta de retry")
                    Toast.makeText(
                        this@StandardCashlessActivity,
                        "Timeout. Use el botón REINTENTAR para intentar nuevamente.\nMonto pendiente: ${formatearSaldo(montoCargaAprobado)}",
                        Toast.LENGTH_LONG
                    ).show()
                    // The pending card is refreshed before the reader closes, so the approved
                    // amount stays retryable after cerrarLector().
                    actualizarEstadoPagoPendiente()
                }

                cerrarLector()
            }
        }

        override fun onCancelled() {
            Log.d(TAG, "Newland: Operación cancelada")
            mainHandler.post {
                // Cancelling also releases the in-progress flag. montoCargaAprobado is left as it
                // is.
                cargaEnProceso = false  // ✅ Reset flag

                actualizarEstadoNFC("Operación cancelada")

                cerrarLector()
            }
        }
    }
}
