package com.rallenix.posberry.nfc

import android.graphics.Color
import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gestiona el flujo de pagos cashless con tarjetas NFC.
 */
class StandardCashlessActivity : BaseActivity() {

    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }
    // ═══════════════════════════════════════════════════════════════════
    // NFC manager
    // ═══════════════════════════════════════════════════════════════════

    private lateinit var nfcHelper: NFCHelper

    /**
     * Bound to the main looper so posts from worker threads run on the UI thread.
     */
    private val mainHandler  = Handler(Looper.getMainLooper())

    // ═══════════════════════════════════════════════════════════════════
    // UI
    // ═══════════════════════════════════════════════════════════════════

    lateinit var tvSaldoActual:        TextView

    // ═══════════════════════════════════════════════════════════════════
    // Config / estado operacional
    // ═══════════════════════════════════════════════════════════════════

    private var nfcProtocol:      NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    var cargaEfectivo = false
    /**
     * In centavos, like saldo, since it is shown through formatearSaldo.
     */
    var montoCarga = 0.0

    private var tempRetirarTodo     = false
    private var balanceDataParaCarga: NFCHelper.NFCBalanceData? = null

    // Campos temporales para retiro de saldo
    var tempEsRetiro          = false  // Flag: si es retiro de saldo en lugar de carga
    var tempRetiroUid: String? = null     // UID de la tarjeta del retiro
    var tempRetiroMonto         = 0.0    // Monto retirado (para registrar como egreso)
    var tempRetiroSaldoRestante = 0.0    // Saldo que quedó en la tarjeta

    // ═══════════════════════════════════════════════════════════════════════════
    // PROCESAMIENTO NFC (AUTONOMO - ASINCRONO)
    // ═══════════════════════════════════════════════════════════════════════════

    private fun actualizarEstadoNFC(mensaje: String) {
        mainHandler.post {
        }
    }

    fun formatearSaldo(saldo: Double): String {
        // Saldo is in centavos: 1250 becomes "$12.50". The decimal separator follows the device's
        // default locale.
        val pesos = saldo / 100.0
        return "\$${String.format("%.2f", pesos)}"
    }

    fun mostrarToastResultado(msg: String) {
        mainHandler.post {
            Log.d("CASHLESS", "MSG:${msg}")
        }
    }

    private fun mostrarFeedbackSaldo(tipo: FeedbackTipo) {
        mainHandler.post {
            val colorFeedback = when (tipo) {
                FeedbackTipo.SUCCESS -> Color.parseColor("#4CAF50")
                FeedbackTipo.ERROR   -> Color.parseColor("#F44336")
                FeedbackTipo.WARNING -> Color.parseColor("#FF9800")
            }

            Handler(Looper.getMainLooper()).postDelayed({
            }, 2000)
        }
    }

    private fun ejecutarRegistroCarga(
        activity: StandardCashlessActivity,
        saldoAnterior: Ref.DoubleRef,
        saldoNuevo: Double,
        tagData: NFCHelper.NFCTagData?
    ){
    }

    private fun ejecutarRegistroEgreso(
        activity: StandardCashlessActivity,
        tempRetirarTodo: Boolean,
        tempRetiroSaldoRestante: Double,
        balanceDataParaCarga: NFCHelper.NFCBalanceData?,
        tempRetiroMonto: Double
    ){
    }

    /**
     * Must be called on the main thread: it sets tvSaldoActual and shows a Toast directly.
     */
    private fun procesarCargaResultado(
        activity: StandardCashlessActivity,
        saldoNuevo: Double,
        saldoAnterior: Ref.DoubleRef,
        data: NFCHelper.NFCTagData?
    ) {
        val nuevoSaldoFormateado = activity.formatearSaldo(saldoNuevo)

        // 1. Actualizar UI base
        activity.tvSaldoActual.text = nuevoSaldoFormateado

        // 2. ¿Era un retiro o una carga?
        if (activity.tempEsRetiro && activity.tempRetiroUid != null && activity.tempRetiroMonto > 0) {

            // --- FLUJO DE RETIRO DE SALDO (EGRESO) ---
            activity.actualizarEstadoNFC("✓ Saldo retirado exitosamente")

            activity.mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
            Log.d("Cashless", "🔄 Detectado RETIRO DE SALDO - Registrando EGRESO de caja")

            // Copiar los valores antes de lanzar la corrutina
            val tempRetiroMontoFinal = activity.tempRetiroMonto
            val tempRetiroSaldoRestanteFinal = activity.tempRetiroSaldoRestante
            val tempRetirarTodoFinal = activity.tempRetirarTodo
            val balanceDataFinal = activity.balanceDataParaCarga

            // Ejecutar en segundo plano
            CoroutineScope(Dispatchers.IO).launch {
               // Takes the snapshot values, not the live fields, so a later card that changes
               // tempRetiro* before this coroutine runs cannot change what this egreso records.
               activity.ejecutarRegistroEgreso(
                    activity,
                    tempRetirarTodoFinal, tempRetiroSaldoRestanteFinal, balanceDataFinal, tempRetiroMontoFinal)
            }

        } else {

            // --- FLUJO DE CARGA NORMAL (INGRESO) ---
            activity.actualizarEstadoNFC("✓ Crédito cargado exitosamente")

            activity.mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

            val metodoPago = if (activity.cargaEfectivo) "efectivo" else "pago integrado"
            Toast.makeText(
                activity,
                "✓ Se cargaron ${activity.formatearSaldo(activity.montoCarga)} ($metodoPago)\nNuevo saldo: $nuevoSaldoFormateado",
                Toast.LENGTH_LONG
            ).show()

            // Ejecutar registro de carga en segundo plano
            CoroutineScope(Dispatchers.IO).launch {
                // saldoAnterior is a Ref.DoubleRef, so the coroutine reads whatever its element
                // holds when it runs, not when it was launched.
                activity.ejecutarRegistroCarga(activity, saldoAnterior, saldoNuevo, data)
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // HELPERS INTERNOS
    // ═══════════════════════════════════════════════════════════════════

    private fun procesarConsulta(tag: Tag, customKey: ByteArray?) {
        Log.d("Cashless", "  ┌─ PASO 1: Consultando saldo...")
        mainHandler.post {
            actualizarEstadoNFC("📖 Leyendo saldo...\n⚠️ NO MUEVA LA TARJETA")
        }

        // Only AndroidNFCHelper needs the tag handed over before readTag; other helpers read
        // directly.
        if (nfcHelper is AndroidNFCHelper) {
            (nfcHelper as AndroidNFCHelper).processTag(tag, nfcProtocol)
            Log.d("Cashless", "  ├─ Tag procesado, iniciando lectura...")
        }

        // Blocks the calling thread for 200 ms, so procesarConsulta must run off the main thread.
        // Every UI update here goes through mainHandler for that reason.
        Thread.sleep(200)

        Log.d(
            "Cashless",
            "  ├─ Llamando a readTag(protocolo=$nfcProtocol, customKey=${if (customKey != null) "presente" else "null"})..."
        )
        val tagData = nfcHelper.readTag(nfcProtocol, customKey)

        Log.d("Cashless", "  ├─ readTag() retornó: ${if (tagData != null) "TagData válido" else "NULL"}")
        if (tagData != null) {
            Log.d("Cashless", "  ├─   → UID: ${tagData.uid}")
            Log.d("Cashless", "  ├─   → Saldo: ${tagData.saldo} centavos")
            Log.d("Cashless", "  ├─   → Es virgen: ${tagData.isVirgin()}")
            Log.d("Cashless", "  ├─   → Magic: ${tagData.magicNumber != null}")
        }

        // Only checked when the read failed and the helper is AndroidNFCHelper; otherwise the
        // result gets null.
        val protocolMismatch =
            if (tagData == null && nfcHelper is AndroidNFCHelper) {
                (nfcHelper as AndroidNFCHelper).checkProtocolMismatch(tag, nfcProtocol)
            } else {
                null
            }

        // The result is handed back on the main thread because this method runs on a worker
        // thread.
        mainHandler.post {
            procesarConsultaResultado(tagData, this, protocolMismatch)
        }
    }

}
