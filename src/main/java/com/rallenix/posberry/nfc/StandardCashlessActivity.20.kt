package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.util.Log
import com.rallenix.posberry.BaseActivity

class StandardCashlessActivity : BaseActivity() {

    companion object {
        private const val TAG = "Cashless"
    }

    // ═══════════════════════════════════════════════════════════════
    // MODO RECUPERACIÓN DE TARJETA
    // ═══════════════════════════════════════════════════════════════

    private lateinit var nfcHelper: NFCHelper

    private var saldoEsperadoCentavos: Int = 0
    // CRÍTICO: Guardar saldo ORIGINAL ANTES de la operación
    // Para comparar en análisis de recuperación
    private var saldoOriginalCentavos: Int = 0

    private var atomicWriteData: NFCHelper.AtomicWriteData? = null

    // Protocolo NFC guardado para reconexión
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    // ═══════════════════════════════════════════════════════════════
    // ENUM PARA TIPO DE FEEDBACK
    // ═══════════════════════════════════════════════════════════════

    /**
     * Tipos de feedback visual para el usuario
     */
    enum class FeedbackTipo {
        SUCCESS,  // Operación exitosa
        ERROR,    // Error en operación
        WARNING   // Advertencia
    }

    /**
     * Procesa el modo de recuperación de una tarjeta bloqueada leyendo su estado RAW.
     *
     * @param tag Tag NFC detectado
     */
    private fun procesarRecuperacion(tag: Tag) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   PROCESANDO RECUPERACIÓN (LECTURA RAW)")
        Log.d(TAG, "═══════════════════════════════════════════════")

        try {
            // Conectar con el helper NFC usando el Tag recibido
            if (nfcHelper is AndroidNFCHelper) {
                (nfcHelper as AndroidNFCHelper).processTag(tag, nfcProtocol)
            }

            // Leer datos DIRECTAMENTE usando readRawCardState()
            val rawState = nfcHelper.readRawCardState(nfcProtocol, null)

            if (rawState == null) {
                Log.e(TAG, "❌ No se pudo leer la tarjeta en recuperación (RAW)")
                entrarModoRecuperacion("Error de lectura en recuperación")
                return
            }

            Log.d(TAG, "📊 Estado RAW de tarjeta:")
            Log.d(TAG, "   Saldo RAW: ${rawState.saldoRaw}")
            Log.d(TAG, "   Saldo esperado: $saldoEsperadoCentavos")
            Log.d(TAG, "   Saldo original: $saldoOriginalCentavos")
            Log.d(TAG, "   WriteCounter RAW: ${rawState.writeCounterRaw}")
            Log.d(TAG, "   WriteCounter esperado: ${atomicWriteData?.writeCounter}")

            // ═══════════════════════════════════════════════════════════════
            // ANALIZAR ESTADO USANDO VALORES RAW
            // ═══════════════════════════════════════════════════════════════

            // writeCounter esperado: el de atomicWriteData o, si no existe, el RAW + 1
            val writeCounterEsperado = atomicWriteData?.writeCounter
                ?: (rawState.writeCounterRaw?.plus(1) ?: 1)

            // Signature que esperamos escribir (si existe)
            val expectedSignature = atomicWriteData?.signature

            val estadoAnalisis = nfcHelper.analyzeRecoveryState(
                rawState = rawState,
                saldoEsperadoCentavos = saldoEsperadoCentavos,
                saldoOriginalCentavos = saldoOriginalCentavos,
                writeCounterEsperado = writeCounterEsperado,
                expectedSignature = expectedSignature
            )

            Log.d(TAG, "🔍 Análisis de recuperación: ${estadoAnalisis.state} - ${estadoAnalisis.message}")

            when (estadoAnalisis.state) {
                NFCHelper.RecoveryState.COMPLETE -> {
                    // Todo está correcto - la escritura ya se completó
                    Log.d(TAG, "✓✓✓ RECUPERACIÓN EXITOSA - Escritura ya completada ✓✓✓")
                    finalizarRecuperacionExitosa(saldoEsperadoCentavos)
                }

                NFCHelper.RecoveryState.PARTIAL_NEEDS_COMPLETION -> {
                    // La escritura fue interrumpida - completar los datos restantes
                    Log.w(TAG, "⚠️ Escritura parcial detectada - completando...")
                    completarEscrituraParcialCarga(tag, rawState)
                }

                NFCHelper.RecoveryState.NOT_STARTED -> {
                    // Saldo es el ORIGINAL = La operación nunca empezó o se revirtió
                    // Reintentar la operación completa
                    Log.w(TAG, "⚠️ Saldo original - Reintentando operación completa...")
                    reintentarEscrituraCompletaCarga(tag, rawState)
                }

                NFCHelper.RecoveryState.INCONSISTENT -> {
                    Log.e(TAG, "❌ Estado inconsistente detectado")
                    Log.e(TAG, "   Saldo RAW: ${rawState.saldoRaw}")
                    Log.e(TAG, "   Esperado: $saldoEsperadoCentavos")
                    Log.e(TAG, "   Original: $saldoOriginalCentavos")

                    // Último recurso: si el saldo es el esperado, completar la escritura
                    if (rawState.saldoRaw == saldoEsperadoCentavos) {
                        Log.w(TAG, "→ Saldo RAW es correcto, intentando completar...")
                        completarEscrituraParcialCarga(tag, rawState)
                    } else {
                        // No podemos recuperar automáticamente - informar al usuario
                        salirModoRecuperacion()

                        runOnUiThread {
                            val saldoStr = formatearSaldo(rawState.saldoRaw / 100.0)
                            actualizarEstadoNFC("⚠️ Saldo inesperado: $saldoStr")
                            mostrarFeedbackSaldo(FeedbackTipo.WARNING)
                            mostrarErrorConReintentar(
                                "⚠️ Estado inesperado\n\n" +
                                        "Saldo en tarjeta: $saldoStr\n\n" +
                                        "Verifique la tarjeta correcta"
                            )
                        }
                    }
                }

                NFCHelper.RecoveryState.READ_ERROR -> {
                    Log.e(TAG, "❌ Error leyendo tarjeta en análisis")
                    entrarModoRecuperacion("Error de lectura")
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error en procesarRecuperacion", e)
            entrarModoRecuperacion("Error: ${e.message}")
        }
    }

    /**
     * Completa una escritura parcial para una operación de CARGA.
     */
    private fun completarEscrituraParcialCarga(tag: Tag, rawState: NFCHelper.RawCardState) {
        Log.d(TAG, "📝 Completando escritura parcial (carga) con firma V2...")

        // CRÍTICO: Regenerar atomicWriteData con v2 si no existe
        val dataToWrite = atomicWriteData ?: run {
            val uid = rawState.uid
            val idEmpresa = getLocalPOS().idEmpresa.take(16)
            val writeCounter = (rawState.writeCounterRaw ?: 0) + 1
            val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)

            val balanceData = NFCHelper.NFCBalanceData(
                saldoNormal = rawState.saldoRaw,
                saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
                costoTarjetaPagado = rawState.costoTarjetaRaw ?: 0,
                tarjetaCobradaPago = rawState.isTarjetaCobrada,
                bonificarTarjeta = rawState.isTarjetaBonificada
            )

            val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                uid = uid,
                balanceData = balanceData,
                writeCounter = writeCounter,
                idEmpresa = idEmpresa,
                empresaSecretKey = empresaKey
            )

            val checksum = calcularChecksum(balanceData.saldoDisponible, uid)

            NFCHelper.AtomicWriteData(
                uid = uid,
                protocol = nfcProtocol,
                saldoCentavos = rawState.saldoRaw,
                checksum = checksum,
                writeCounter = writeCounter,
                signature = signature,
                idEmpresa = idEmpresa,
                bonificaTarjeta = false,
                signatureVersion = 2,
                balanceData = balanceData
            )
        }

        val resultado = nfcHelper.completePartialWrite(dataToWrite)

        when (resultado) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d(TAG, "✓✓✓ ESCRITURA PARCIAL COMPLETADA ✓✓✓")
                finalizarRecuperacionExitosa(saldoEsperadoCentavos)
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                entrarModoRecuperacion("Tag perdido al completar")
            }

            else -> {
                Log.w(TAG, "⚠️ completePartialWrite falló: $resultado")
                Log.w(TAG, "→ Reintentando para evitar tarjeta con datos inconsistentes")
                entrarModoRecuperacion("Error completando datos - reintentando")
            }
        }
    }

    /**
     * Reintenta la escritura completa en una tarjeta bloqueada (carga).
     */
    private fun reintentarEscrituraCompletaCarga(tag: Tag, rawState: NFCHelper.RawCardState) {
        if (atomicWriteData != null) {
            val resultado = nfcHelper.writeAllAtomic(atomicWriteData!!)

            when (resultado) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d(TAG, "✓✓✓ Reintento exitoso ✓✓✓")
                    finalizarRecuperacionExitosa(saldoEsperadoCentavos)
                }

                is NFCHelper.AtomicWriteResult.TagLost -> {
                    Log.w(TAG, "Tag perdido durante reintento")
                    entrarModoRecuperacion("Tag perdido durante reintento")
                }

                is NFCHelper.AtomicWriteResult.VerifyError -> {
                    val saldoActual = resultado.saldoActual
                    if (saldoActual != null && saldoActual == saldoEsperadoCentavos) {
                        Log.w(TAG, "⚠️ Saldo correcto pero verificación falló - checksum/firma pueden estar mal")
                        Log.w(TAG, "→ Reintentando para completar TODOS los datos")
                    }
                    entrarModoRecuperacion("Error de verificación - completando datos")
                }

                else -> {
                    Log.e(TAG, "Error en reintento: $resultado")
                    entrarModoRecuperacion("Error en reintento de escritura")
                }
            }
        } else {
            // Sin datos de escritura - no podemos reintentar automáticamente
            Log.e(TAG, "❌ No hay datos de escritura para reintentar")
            salirModoRecuperacion()
            runOnUiThread {
                mostrarErrorConReintentar(
                    "❌ Error de recuperación\n\n" +
                            "Reintente la operación desde el inicio"
                )
            }
        }
    }

    /**
     * Reescribe solo la firma actualizada (V2 con multi-saldo).
     */
    private fun reescribirFirma(
        tag: Tag,
        tagData: NFCHelper.NFCTagData,
        saldoCentavos: Int,
        writeCounter: Int
    ) {
        Log.d(TAG, "📝 Reescribiendo solo firma (V2 multi-saldo)...")

        try {
            // CRÍTICO CARGA: Recalcular firma V2 con datos actuales
            val uid = tagData.uid
            val idEmpresa = getLocalPOS().idEmpresa.take(16)

            // El nuevo writeCounter es el recibido + 1
            val counterParaReescritura = writeCounter + 1

            // CRÍTICO CARGA V2: Recalcular firma con estructura v2
            val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)

            // Obtener datos de saldo desde tagData o construir con valores básicos
            val balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                saldoNormal = saldoCentavos,
                saldoCortesia = 0,
                costoTarjetaPagado = 0,
                tarjetaCobradaPago = true,
                bonificarTarjeta = false
            )

            val newSignature = NfcSecurityManager.calculateSignatureMultiBalance(
                uid = uid,
                balanceData = balanceData,
                writeCounter = counterParaReescritura,
                idEmpresa = idEmpresa,
                empresaSecretKey = empresaKey
            )

            // CRÍTICO: Recalcular checksum con uid (para uid-locking)
            val newChecksum = calcularChecksum(balanceData.saldoDisponible, uid)

            // Crear atomicWriteData con todos los datos necesarios para writeAllAtomic
            val dataToWrite = NFCHelper.AtomicWriteData(
                uid = uid,
                protocol = nfcProtocol,
                saldoCentavos = saldoCentavos,
                checksum = newChecksum,  // ✓ CRÍTICO: Checksum recalculado con uid-locking
                writeCounter = counterParaReescritura,  // ✓ Counter recalculado
                signature = newSignature,
                idEmpresa = idEmpresa,
                bonificaTarjeta = false,
                signatureVersion = 2,
                balanceData = balanceData
            )

            // DEBUG: Verificar datos antes de escribir
            Log.d(TAG, "📦 AtomicWriteData para reescritura (V2):")
            Log.d(TAG, "   UID: $uid")
            Log.d(TAG, "   SaldoNormal: ${balanceData.saldoNormal} centavos")
            Log.d(TAG, "   SaldoCortesia: ${balanceData.saldoCortesia}")
            Log.d(TAG, "   CostoTarjeta: ${balanceData.costoTarjetaPagado}")
            Log.d(TAG, "   SaldoDisponible: ${balanceData.saldoDisponible} centavos (usado para checksum)")
            Log.d(TAG, "   Checksum: $newChecksum")
            Log.d(TAG, "   WriteCounter: $counterParaReescritura")
            Log.d(TAG, "   idEmpresa: $idEmpresa")

            val resultado = nfcHelper.writeAllAtomic(dataToWrite)

            when (resultado) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d(TAG, "✓✓✓ FIRMA REESCRITA EXITOSAMENTE ✓✓✓")
                    finalizarRecuperacionExitosa(saldoCentavos)
                }
                is NFCHelper.AtomicWriteResult.TagLost -> {
                    Log.w(TAG, "Tag perdido al reescribir firma")
                    entrarModoRecuperacion("Tag perdido al reescribir firma")
                }
                else -> {
                    Log.e(TAG, "Error reescribiendo firma: $resultado")
                    entrarModoRecuperacion("Error reescribiendo firma")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Excepción en reescribirFirma", e)
            entrarModoRecuperacion("Error: ${e.message}")
        }
    }
}
