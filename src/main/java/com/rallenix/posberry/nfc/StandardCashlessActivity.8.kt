package com.rallenix.posberry.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.google.android.material.card.MaterialCardView

/**
 * Handles cashless top-ups and balance queries over NFC. Tags arrive through the Android API
 * (onNewIntent) or through the Clover or Newland reader SDKs.
 */
class StandardCashlessActivity : BaseActivity() {

    // Nuevos Componentes
    private lateinit var nfcHelper: NFCHelper
    private var enModoRecuperacion = false

    // Datos para reintento sin re-autenticar
    private var lastTagDataForRetry: NFCHelper.NFCTagData? = null

    // NFC Components (MIFARE variables - mantenidas para compatibilidad)
    private var nfcAdapter: NfcAdapter? = null
    private lateinit var cardOperacionNFC: MaterialCardView

    // UI Components NFC
    private lateinit var tvMensajeNFC: TextView
    private lateinit var tvMontoNFC: TextView
    private lateinit var tvOrigenPagoNFC: TextView
    lateinit var tvSaldoActual: TextView

    // Variables de estado para operaciones NFC
    var modoCarga = false
    var montoCarga = 0.0
    // Monto realmente aprobado a cargar; si no es mayor a 0 se usa montoCarga
    var montoCargaAprobado = 0.0
    // Indica si la carga es en efectivo (true) o con medio de pago integrado (false)
    var cargaEfectivo = false

    // Reintento estricto anti-corrupción
    private var nfcRetryCount = 0
    private var writeRetryCount = 0
    private val mainHandler = Handler(Looper.getMainLooper())

    // Variable global para guardar el último error NFC
    private var lastNfcError = ""

    // Propiedad para saber si estamos usando Newland SDK (para evitar conflictos con onNewIntent)
    private var usingNewlandSDK = false

    // Tipo de protocolo NFC
    private var nfcProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    /**
     * Tipos de feedback para mostrar en el indicador de saldo
     */
    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    // ==================== FUNCIONES DE REINTENTO ====================

    /**
     * Abre el lector NFC directamente después de presionar REINTENTAR
     */
    private fun abrirLectorNFCParaReintento() {
        try {
            // Resetear estado para nuevo intento
            lastNfcError = ""
            // Clearing the last error makes the first failure after a manual retry show the popup
            // again instead of silently counting as a retry.
            lastTagDataForRetry = null

            Log.d("Cashless", "━━━━━━ REINTENTO (lectura+escritura) ━━━━━━")
            Log.d("Cashless", "nfcRetryCount=$nfcRetryCount, writeRetryCount=$writeRetryCount")

            // Mostrar card de operación NFC
            mostrarOperacionNFC()

            // Mensaje adaptado según tipo de operación
            if (modoCarga) {
                val tipoPago = if (cargaEfectivo) "efectivo" else "pago integrado"
                // The write retry count is shown against a limit of 10.
                tvMensajeNFC.text = "🔄 Reintentando...\n($writeRetryCount/10)\n\n💳 Acerque el tag"
                tvMontoNFC.text = formatearSaldo(montoCarga)
                tvMontoNFC.visibility = View.VISIBLE
                tvOrigenPagoNFC.text = tipoPago
                tvOrigenPagoNFC.visibility = View.VISIBLE
            } else {
                tvMensajeNFC.text = "🔄 Reintentando lectura..."
                tvMontoNFC.visibility = View.GONE
                tvOrigenPagoNFC.visibility = View.GONE
            }

            // Para Newland y Clover: reabrir el reader
            // IMPORTANTE: Clover SIEMPRE usa su propio SDK, NO Android NFC API
            if (usingNewlandSDK || nfcHelper is CloverNFCHelper) {
                // Clover is checked first, so it wins the label if both conditions hold.
                val readerType = when {
                    nfcHelper is CloverNFCHelper -> "Clover"
                    usingNewlandSDK -> "Newland"
                    else -> "Unknown"
                }
                Log.d("Cashless", "Abriendo $readerType CardReader para reintento...")
                nfcHelper.openReader(nfcProtocol, 10, newlandNFCListener, null)
            } else {
                // Para Android NFC API: esperar a que el usuario acerque el tag
                // El onNewIntent se encargará de procesar cuando detecte el tag
                Log.d("Cashless", "Esperando tag NFC para reintento (Android NFC API)...")
            }

        } catch (e: Exception) {
            Log.e("Cashless", "Error en reintento de lector", e)
            Toast.makeText(this, "ERROR: ${e.message}", Toast.LENGTH_SHORT).show()
            actualizarEstadoNFC("Error: ${e.message}")
        }
    }

    // ==================== NFC ====================

    override fun onPause() {
        super.onPause()
        // Solo deshabilitamos foreground dispatch si NO estamos usando Newland SDK
        if (!usingNewlandSDK) {
            nfcAdapter?.disableForegroundDispatch(this)
            Log.d("Cashless", "✓ Foreground dispatch deshabilitado (Android NFC API)")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // CRÍTICO: Si estamos usando Newland SDK, ignorar onNewIntent completamente
        if (usingNewlandSDK) {
            Log.d("Cashless", "onNewIntent ignorado (usando Newland SDK)")
            return
        }

        Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d("Cashless", "onNewIntent - Action: ${intent?.action}")

        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {

            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            if (tag != null) {
                // Each ID byte becomes two uppercase hex digits, for example bytes 0x04, 0xA1 give
                // "04A1".
                val tagId = tag.id.joinToString("") { b -> "%02X".format(b) }
                Log.d("Cashless", "Tag detectado - ID: $tagId")
                Log.d("Cashless", "Tag techs: ${tag.techList.joinToString(", ")}")

                Log.d("Cashless", "Card operación visible: ${cardOperacionNFC.visibility == android.view.View.VISIBLE}")
                Log.d("Cashless", "En modo recuperación: $enModoRecuperacion")

                // Verificar si estamos en modo recuperación
                if (cardOperacionNFC.visibility == android.view.View.VISIBLE) {
                    // Recovery mode sends the tag to procesarRecuperacion instead of the normal
                    // top-up or query flow.
                    if (enModoRecuperacion) {
                        Log.d("Cashless", "🔄 Tag detectado en MODO RECUPERACIÓN")
                        procesarRecuperacion(tag)
                    } else {
                        procesarTag(tag)
                    }
                } else {
                    Log.w("Cashless", "Tag detectado pero card operación NO visible - ignorando")
                }
            } else {
                Log.e("Cashless", "Tag es NULL en onNewIntent")
            }
        } else {
            Log.d("Cashless", "Action no es NFC - ignorando")
        }
    }

    private fun logV(message: String) {
        Log.v("Cashless", message)
    }

    private fun procesarTag(tag: Tag) {
        Log.d("Cashless", "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d("Cashless", "┃ PROCESANDO TAG")
        Log.d("Cashless", "┣━ Protocolo: $nfcProtocol")
        // The counter runs from 0 to 10, so there are at most 11 attempts, shown as 1/11 to 11/11.
        Log.d("Cashless", "┣━ Intento: ${nfcRetryCount + 1}/11")
        Log.d("Cashless", "┣━ Modo: ${if (modoCarga) "CARGA" else "CONSULTA"}")
        Log.d("Cashless", "┣━ Monto carga: $montoCarga")
        val tagId = tag.id.joinToString("") { b -> "%02X".format(b) }
        Log.d("Cashless", "┣━ Tag ID: $tagId")
        Log.d("Cashless", "┣━ Tag techs: ${tag.techList.joinToString(", ")}")
        Log.d("Cashless", "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // UI updates are posted to the main looper so they are safe whichever thread called
        // procesarTag.
        mainHandler.post {
            actualizarEstadoNFC("📱 Tag detectado - Leyendo...")
        }

        try {
            Log.d("Cashless", "Iniciando lectura con protocolo: $nfcProtocol")
            // Para M1 Classic: usar FACTORY KEY para compatibilidad entre dispositivos
            if (nfcProtocol == NFCHelper.NFCProtocol.M1_CLASSIC) {
                Log.d("Cashless", "Usando FACTORY KEY para compatibilidad multi-dispositivo")
            } else {
                Log.d("Cashless", "Protocolo M0 - no requiere clave")
            }

            // SIEMPRE usar clave de fábrica para compatibilidad con tags nuevos
            val customKey: ByteArray? = null

            if (modoCarga) {
                Log.d("Cashless", "→ Procesando CARGA de $montoCarga...")
                procesarCarga(tag, customKey)
            } else {
                Log.d("Cashless", "→ Procesando CONSULTA de saldo...")
                procesarConsulta(tag, customKey)
            }

            Log.i("Cashless", "✓ Operación NFC completada exitosamente")
            // Si tuvo éxito, reseteamos los contadores para futuras cargas
            nfcRetryCount = 0
            lastNfcError = ""

        } catch (e: Exception) {
            val exceptionType = e.javaClass.simpleName
            val exceptionMessage = e.message ?: "Sin detalles"

            Log.e("Cashless", "╔═══════════════════════════════════════════")
            Log.e("Cashless", "║ ERROR EN OPERACIÓN NFC")
            Log.e("Cashless", "║ Intento: ${nfcRetryCount + 1}/11")
            Log.e("Cashless", "║ Tipo: $exceptionType")
            Log.e("Cashless", "║ Mensaje: $exceptionMessage")
            Log.e("Cashless", "╚═══════════════════════════════════════════", e)

            // --- CATEGORIZAR EL ERROR ---
            val errorCategorizado: Pair<String, String> = when {
                // 1. Tag removido muy temprano
                exceptionType.contains("TagLostException") ||
                exceptionMessage.contains("lost", ignoreCase = true) ->
                    "Tag removido muy pronto" to "TagLostException: Conexión NFC perdida"

                // 2. Problemas de comunicación con el tag
                exceptionType.contains("IOException") -> when {
                    exceptionMessage.contains("transceive", ignoreCase = true) ->
                        "Error de comunicación" to "IOException: Fallo en transceive - tag movido o mal posicionado"
                    exceptionMessage.contains("connect", ignoreCase = true) ->
                        "No se pudo conectar al tag" to "IOException: Fallo en connect - tag muy lejos o incompatible"
                    else ->
                        "Error de comunicación" to "IOException: ${exceptionMessage.take(50)}"
                }

                // 3. Problemas de autenticación MIFARE
                exceptionMessage.contains("authentication", ignoreCase = true) ->
                    "Error de autenticación" to "Fallo al autenticar con clave M1"

                // 4. Timeout
                exceptionMessage.contains("timeout", ignoreCase = true) ->
                    "Timeout de lectura" to "Operación tardó demasiado - tag inestable"

                // 5. Error genérico de lectura
                exceptionMessage.contains("No se pudo leer", ignoreCase = true) ->
                    "Lectura fallida" to exceptionMessage.take(60)

                // 6. SecurityException
                exceptionType.contains("SecurityException") ->
                    "Error de permisos" to "SecurityException: Permisos NFC insuficientes"

                // 7. Cualquier otro error
                else ->
                    "Error de lectura" to "$exceptionType: ${exceptionMessage.take(50)}"
            }

            val errorMensaje = errorCategorizado.first
            val errorDetalle = errorCategorizado.second

            Log.w("Cashless", "Error categorizado: '$errorMensaje' - Técnico: '$errorDetalle'")

            // --- LÓGICA DE REINTENTOS (hasta 10) ---
            // Para CUALQUIER error
            val puedeReintenta = nfcRetryCount < 10
            val mismoError = (errorMensaje == lastNfcError)

            // An automatic retry happens only when the same categorized message repeats. The first
            // failure of any kind goes to the else branch, which shows the error and stores the
            // message. Each later identical failure then adds one to the counter, up to 10. This
            // branch only updates the UI; the next read starts when the tag is detected again.
            if (puedeReintenta && mismoError) {
                nfcRetryCount++
                Log.w("Cashless", "→ Reintentando automáticamente... ($nfcRetryCount/10)")

                mainHandler.post {
                    actualizarEstadoNFC("⚠️ $errorMensaje - Reintentando...\n$errorDetalle")
                    Toast.makeText(
                        this,
                        "Reintentando lectura... ($nfcRetryCount/10)\nMANTENGA EL TAG CERCA",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Reintentos agotados o error distinto al anterior
                lastNfcError = errorMensaje
                nfcRetryCount = 0

                mainHandler.post {
                    // Resetear UI para permitir nuevo intento
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ $errorMensaje\n\n🔧 Técnico: $errorDetalle")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)

                    // Mensaje diferente según si es carga o consulta
                    if (modoCarga) {
                        val tipoPago = if (cargaEfectivo) "efectivo" else "pago integrado"
                        // Usar montoCargaAprobado si está disponible, sino montoCarga
                        val montoARecuperar = if (montoCargaAprobado > 0) montoCargaAprobado else montoCarga
                        val montoFormateado = formatearSaldo(montoARecuperar)

                        // Mostrar popup con botón para reintentar
                        Log.w("Cashless", "Error en carga ($tipoPago) - mostrando botón REINTENTAR en popup")

                        // Mostrar Toast de importancia
                        Toast.makeText(
                            this,
                            "❌ $errorMensaje\n\n" +
                            "💡 Consejo: Mantenga el tag PEGADO al lector hasta que se complete.",
                            Toast.LENGTH_LONG
                        ).show()

                        mostrarErrorConReintentar(
                            "❌ $errorMensaje\n\n" +
                            "Monto: $montoFormateado\n\n" +
                            "🔧 $errorDetalle"
                        )
                    } else {
                        // Para CONSULTA: popup normal con info
                        Toast.makeText(
                            this,
                            "❌ $errorMensaje\n\n" +
                            "💡 Consejo: Mantenga el tag PEGADO al lector.",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Cerrar lector después de mostrar el error (solo para consulta)
                        mainHandler.postDelayed({
                            cerrarLector()
                        }, 2000)
                    }
                }
            }
        }
    }

}
