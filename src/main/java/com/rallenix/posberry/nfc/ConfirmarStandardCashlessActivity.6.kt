package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R

class ConfirmarStandardCashlessActivity : BaseActivity() {

    private lateinit var nfcHelper: NFCHelper

    private lateinit var tvTituloCard: TextView

    private lateinit var tvMensaje: TextView

    private lateinit var tvMensajeSecundario: TextView

    private lateinit var animationTapNFC: LottieAnimationView


    private var atomicWriteData: NFCHelper.AtomicWriteData? = null

        private var enModoRecuperacion = false

        private var retryCount = 0

    // ========== DATOS DE LA OPERACIÓN ==========

        private var saldoOriginalCentavos = 0

        private var saldoEsperadoCentavos = 0

    // ========== WRITE COUNTER ==========
        private var writeCounterGuardado = 0

        private var isProcessing = false

        private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

            private val mainHandler = Handler(Looper.getMainLooper())

    // ========== ✅ UID AUTORITATIVO (para prevenir swap de tarjeta en recuperación) ==========
        private var tagUidGuardado: String = ""

    /**
     * Entra en modo recuperación y vuelve a esperar la tarjeta
     */
        private fun entrarModoRecuperacion(motivo: String) {
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════")
        Log.w("Cashless-Confirmar", "")
        Log.w("Cashless-Confirmar", "   Motivo: $motivo")
        Log.w("Cashless-Confirmar", "   Retry: ${retryCount + 1} (SIN LÍMITE)")
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════")

        // ✅ SIEMPRE permitir reintentos - la recuperación DEBE completarse
        retryCount++

        enModoRecuperacion = true
        isProcessing = false

        mainHandler.post {
            tvTituloCard.text = "⚠️ NO RETIRE LA TARJETA"
            tvMensaje.text = "Mantenga la tarjeta quieta..."
            tvMensajeSecundario.text = "Verificando operación (intento $retryCount)"


            animationTapNFC.setAnimation(R.raw.card_swiping)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
        }

        // Volver a esperar la tarjeta
        mainHandler.postDelayed({
            iniciarEsperaNFC()
        }, 500)
    }

    /**
     * Procesa el tag durante recuperación usando lectura RAW
     */
    private fun procesarRecuperacion(tag: Tag) {
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")
        Log.d("Cashless-Confirmar", "   PROCESANDO RECUPERACIÓN (LECTURA RAW)")
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")


        isProcessing = true

        mainHandler.post {
            tvMensaje.text = "Verificando estado de la tarjeta..."
        }

        try {

            // PASO 1: Procesar el tag en el helper
            (nfcHelper as? AndroidNFCHelper)?.let { androidHelper ->
                androidHelper.processTag(tag, nfcProtocol)
            }

            // PASO 2: Leer estado RAW de la tarjeta
            val rawState = nfcHelper.readRawCardState(nfcProtocol, null)

            if (rawState == null) {
                Log.e("Cashless-Confirmar", "❌ No se pudo leer la tarjeta en recuperación (RAW)")

                entrarModoRecuperacion("Error leyendo tarjeta")
                return
            }

            // ✅ PASO 2.5: Comparar UID con el UID autoritativo guardado (anti-swap de tarjeta)
            if (rawState.uid != tagUidGuardado) {
                Log.e("Cashless-Confirmar", "❌ UID diferente: esperado=$tagUidGuardado, leído=${rawState.uid}")

                mainHandler.post {
                    tvMensaje.text = "❌ Tarjeta incorrecta"
                    tvMensajeSecundario.text = "Use la misma tarjeta"
                }

                // Volver a recuperación (esperar otra vez, SIN límite)
                mainHandler.postDelayed({
                    entrarModoRecuperacion("Tarjeta incorrecta")
                }, 1500)
                return
            }

            Log.d("Cashless-Confirmar", "📊 Estado RAW de tarjeta:")
            Log.d("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw}")
            Log.d("Cashless-Confirmar", "   Saldo esperado: $saldoEsperadoCentavos")
            Log.d("Cashless-Confirmar", "   Saldo original: $saldoOriginalCentavos")
            Log.d("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")
            Log.d("Cashless-Confirmar", "   WriteCounter esperado: ${atomicWriteData?.writeCounter}")

            // PASO 3: Analizar el estado de la tarjeta frente a lo esperado
            val expected = atomicWriteData?.writeCounter
                ?: ((rawState.writeCounterRaw ?: 0) + 1) // fallback si no hay datos de escritura en memoria
            val atm = atomicWriteData?.signature

            val analysis = nfcHelper.analyzeRecoveryState(
                rawState = rawState,
                saldoEsperado = saldoEsperadoCentavos,
                saldoOriginal = saldoOriginalCentavos,
                writeCounterEsperadoActual = expected,
                writeCounterEsperadoAfter = atm
            )

            Log.d("Cashless-Confirmar", "🔍 Análisis de recuperación: ${analysis.state} - ${analysis.message}")

            // PASO 4: Actuar según el análisis
            when (analysis.state) {
                NFCHelper.RecoveryState.COMPLETE -> {
                    // ✅ COMPLETE: la escritura ya se completó
                    Log.d("Cashless-Confirmar", "✓✓✓ RECUPERACIÓN EXITOSA - Escritura ya completada ✓✓✓")
                    finalizarRecuperacionExitosaRaw(rawState)
                }

                NFCHelper.RecoveryState.PARTIAL_NEEDS_COMPLETION -> {
                    // Escritura parcial - necesita completarse
                    Log.w("Cashless-Confirmar", "⚠️ Escritura parcial detectada - completando...")
                    completarEscrituraParcial(tag, rawState)
                }

                NFCHelper.RecoveryState.NOT_STARTED -> {
                    // Saldo no se modificó - todavía tiene saldo original
                    Log.d("Cashless-Confirmar", "📝 Saldo original - reintentando escritura completa...")
                    reintentarEscrituraCompleta(tag, rawState)
                }

                NFCHelper.RecoveryState.INCONSISTENT -> {
                    // Estado inconsistente - intentar completar si saldo coincide
                    Log.e("Cashless-Confirmar", "❌ Estado inconsistente detectado")
                    Log.e("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw}")
                    Log.e("Cashless-Confirmar", "   Esperado: $saldoEsperadoCentavos")
                    Log.e("Cashless-Confirmar", "   Original: $saldoOriginalCentavos")

                    // Si el saldo coincide con el esperado, intentar completar datos
                    if (rawState.saldoRaw == saldoEsperadoCentavos) {
                        Log.w("Cashless-Confirmar", "→ Saldo RAW es correcto, intentando completar...")
                        completarEscrituraParcial(tag, rawState)
                    } else {
                        // Posible estado inconsistente, mostrar error
                        mainHandler.post {
                            mostrarError("Estado inconsistente de tarjeta.\n" +
                                    "Saldo actual: ${rawState.saldoRaw / 100.0}\n" +
                                    "Contacte soporte si persiste.")
                        }
                    }
                }

                NFCHelper.RecoveryState.READ_ERROR -> {
                    Log.e("Cashless-Confirmar", "❌ Error leyendo tarjeta en análisis")

                    entrarModoRecuperacion("Error de lectura")
                }
            }

        }  catch (e: Exception) {
            Log.e("Cashless-Confirmar", "❌ Excepción en recuperación", e)


            entrarModoRecuperacion("Error: ${e.message}")
        }
    }

    /**
     * Completa una escritura parcial
     */
    private fun completarEscrituraParcial(tag: Tag, rawState: NFCHelper.RawCardState) {
        Log.d("Cashless-Confirmar", "📝 Completando escritura parcial...")


        mainHandler.post {
            tvMensaje.text = "Completando operación..."

        }

        // Si no tenemos atomicWriteData, reconstruir desde rawState
        val writeData = atomicWriteData ?: run {
            val balanceData = NFCHelper.NFCBalanceData(
                saldo = rawState.saldoRaw,
                saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
                costoTarjeta = rawState.costoTarjetaRaw ?: 0,
                isTarjetaCobrada = rawState.isTarjetaCobrada,
                isTarjetaBonificada = rawState.isTarjetaBonificada
            )

            val tagData = NFCHelper.NFCTagData(
                uid = rawState.uid,
                nfcProtocol = nfcProtocol,
                rawBytes = if (rawState.hasMagic) ByteArray(0) else null,
                saldoBalanceCents = rawState.saldoRaw,
                nivelPasajero = null,
                isSuperCard = false,
                idEmpresa = rawState.idEmpresaRaw,
                writeCounter = rawState.writeCounterRaw,
                cobranzaBigDiaria = balanceData,
                cardFormatVersion = rawState.formatVersionRaw ?: 2
            )

            crearAtomicWriteData(tagData, rawState.saldoRaw)
        }

        // Completar la escritura pendiente
        val atmResult = nfcHelper.completePartialWrite(writeData)

        when (atmResult) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "")

                finalizarRecuperacionExitosaRaw(rawState)
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                entrarModoRecuperacion("Tag perdido al completar")
            }

            else -> {
                Log.w("Cashless-Confirmar", "⚠️ completePartialWrite falló: $atmResult")
                Log.w("Cashless-Confirmar", "→ Reintentando para evitar tarjeta con datos inconsistentes")

                entrarModoRecuperacion("Error completando datos - reintentando")
            }
        }
    }

    /**
     * Reintenta escritura completa - el saldo no se había modificado
     */
    private fun reintentarEscrituraCompleta(tag: Tag, rawState: NFCHelper.RawCardState) {


        mainHandler.post {
            tvMensaje.text = "Reintentando escritura..."

        }

        // Reconstruir o usar datos existentes
        if (atomicWriteData == null) {
            val balanceData = NFCHelper.NFCBalanceData(
                saldo = rawState.saldoRaw,
                saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
                costoTarjeta = rawState.costoTarjetaRaw ?: 0,
                isTarjetaCobrada = rawState.isTarjetaCobrada,
                isTarjetaBonificada = rawState.isTarjetaBonificada
            )

            val tagData = NFCHelper.NFCTagData(
                uid = rawState.uid,
                nfcProtocol = nfcProtocol,
                rawBytes = if (rawState.hasMagic) ByteArray(0) else null,
                saldoBalanceCents = rawState.saldoRaw,
                nivelPasajero = null,
                isSuperCard = false,
                idEmpresa = rawState.idEmpresaRaw,
                writeCounter = rawState.writeCounterRaw,
                cobranzaBigDiaria = balanceData,
                cardFormatVersion = rawState.formatVersionRaw ?: 2
            )

            atomicWriteData = crearAtomicWriteData(tagData, saldoEsperadoCentavos)
        }

        // Intentar escritura atómica completa
        when (val result = nfcHelper.writeAllAtomic(atomicWriteData!!)) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "")

                finalizarRecuperacionExitosaRaw(rawState.copy(saldoRaw = saldoEsperadoCentavos))
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                Log.w("Cashless-Confirmar", "⚠️ Tag perdido durante recuperación")

                entrarModoRecuperacion("Tag perdido")
            }

            is NFCHelper.AtomicWriteResult.VerifyError -> {
                val saldoActual = result.saldoActual
                // Si saldo es correcto pero falló checksum/firma, reintentar
                if (saldoActual == saldoEsperadoCentavos) {
                    Log.w("Cashless-Confirmar", "⚠️ Saldo correcto pero verificación falló - checksum/firma pueden estar mal")
                    Log.w("Cashless-Confirmar", "→ Reintentando para completar TODOS los datos")
                }

                entrarModoRecuperacion("Error de verificación - completando datos")
            }

            is NFCHelper.AtomicWriteResult.WriteError -> {
                Log.e("Cashless-Confirmar", "❌ Error de escritura en recuperación: ${result.message}")

                entrarModoRecuperacion("Error de escritura: ${result.message}")
            }
        }
    }

    /**
     * Finaliza la recuperación exitosamente usando datos RAW
     */
    private fun finalizarRecuperacionExitosaRaw(rawState: NFCHelper.RawCardState) {
        Log.d("Cashless-Confirmar", "")

        // Actualizar writeCounterGuardado con el valor leído en la recuperación
        rawState.writeCounterRaw?.let {
            writeCounterGuardado = it
            Log.d("Cashless-Confirmar", "📌 WriteCounter guardado (recuperación RAW): $writeCounterGuardado")
        }

        enModoRecuperacion = false
        retryCount = 0
        atomicWriteData = null
        isProcessing = false

        val originalPesos = saldoOriginalCentavos / 100.0
        val nuevoSaldoPesos = saldoEsperadoCentavos / 100.0

        mainHandler.post {
            finalizarRecuperacionExitosaRawLambda41(originalPesos, nuevoSaldoPesos, rawState)
        }
    }

}
