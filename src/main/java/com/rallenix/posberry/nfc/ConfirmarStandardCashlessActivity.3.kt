package com.rallenix.posberry.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

/*
 * Activity that confirms standard cashless payments by NFC card: reads the card,
 * checks its signature and owner, recovers partial writes, checks the anti-clone
 * counter and writes the new balance.
 */
class ConfirmarStandardCashlessActivity : BaseActivity() {

    companion object

    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var tvTituloCard: TextView
    private lateinit var tvMensaje: TextView
    private lateinit var tvMensajeSecundario: TextView
    private lateinit var animationTapNFC: LottieAnimationView

    // Flag para evitar procesar múltiples tags a la vez
    private var isProcessing = false

    // Protocolo de la tarjeta
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    // NFCHelper para operaciones NFC
    private lateinit var nfcHelper: NFCHelper

    // Retry por timeout
    private var retryCount = 0

    // Datos de la transacción actual (para recuperación)
    private var saldoOriginalCentavos: Int = 0      // Antes del débito
    private var saldoEsperadoCentavos: Int = 0      // Después del débito (saldoOriginal - montoTotal)
    private var montoTotal: Double = 0.0            // Monto a pagar
    private var tagUidGuardado: String = ""

    // Balance multi-saldo de la tarjeta leída
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null

    // Operación de escritura atómica pendiente (para reintento o recuperación)
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null

    // WriteCounter de la última escritura exitosa
    private var writeCounterGuardado: Int = 0

    // Estado de recuperación
    private var enModoRecuperacion = false

    override fun onNewIntent(intent: android.content.Intent?) {
        super.onNewIntent(intent)

        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED
        ) {
            @Suppress("DEPRECATION")
            val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            if (tag != null) {
                // Si estamos en modo recuperación, procesar recuperación
                if (enModoRecuperacion) {
                    Log.d("Cashless-Confirmar", "🔄 Tag detectado en MODO RECUPERACIÓN")
                    procesarRecuperacion(tag)
                    return
                }

                if (!isProcessing) {
                    procesarPago(tag)
                } else {
                    Log.d("Cashless-Confirmar", "Ya está procesando un tag, ignorando detección")
                }
            }
        }
    }

    private fun procesarPago(tag: Tag) {
        Log.d("Cashless-Confirmar", "============================================")
        Log.d("Cashless-Confirmar", "Tag detectado - Procesando pago de ${formatearMonto(montoTotal)}")

        isProcessing = true

        // Mostrar feedback visual en el hilo principal
        mainHandler.post {
            tvTituloCard.text = getString(R.string.cashless_processing_payment)
            animationTapNFC.setAnimation(R.raw.card_swiping)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_reading_card)
            tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
        }

        // Cancelar timeout (ya detectamos el tag)
        cancelarTimeout()

        try {
            // Si el helper es AndroidNFCHelper, entregarle el Tag directamente
            val androidHelper = nfcHelper as? AndroidNFCHelper
            androidHelper?.processTag(tag, nfcProtocol)

            // Leer tag
            val tagData = nfcHelper.readTag(nfcProtocol, password = null)

            if (tagData == null) {
                // Verificar si el tag reporta un protocolo diferente
                val protocolMismatch = androidHelper?.checkProtocolMismatch(tag, nfcProtocol)
                if (protocolMismatch != null) {
                    Log.e("Cashless-Confirmar", "❌ $protocolMismatch")
                    throw Exception(protocolMismatch)
                }
                throw Exception("No se pudo leer el tag")
            }

            val uid = tagData.uid
            val saldoActual = tagData.saldoDisponible
            val saldoActualMonto = saldoActual / 100.0

            // Balance multi-saldo de la tarjeta
            balanceDataActual = tagData.getOrCreateBalanceData()

            Log.d("Cashless-Confirmar", "Saldo disponible: ${formatearMonto(saldoActualMonto)}")
            balanceDataActual?.let {
                Log.d("Cashless-Confirmar", "  Multi-saldo: normal=${it.saldoNormal}, cortesia=${it.saldoCortesia}, costo=${it.costoTarjetaPagado}")
            }

            // VALIDACIÓN ESTRICTA: Tarjeta DEBE estar registrada
            // tagData.isVirgin = NO está registrada (virgen o formateada)
            // tagData.magicNumber != null = SÍ está registrada
            if (tagData.isVirgin || tagData.magicNumber == null) {
                throw Exception("Tag sin inicializar. Por favor carga saldo primero.")
            }

            // VALIDACIÓN CRÍTICA: Verificar que la tarjeta pertenece a esta empresa
            val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa

            if (tagData.idEmpresa.isNullOrBlank()) {
                // Tarjeta SIN idEmpresa - debe ser reformateada
                Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta SIN idEmpresa (tarjeta antigua o corrupta)")
                Log.e("Cashless-Confirmar", "   idEmpresa: ${tagData.idEmpresa}")
                throw Exception(getString(R.string.nfc_card_other_company_error))
            }

            // Truncar idEmpresaActual a 16 caracteres (máximo del formato de tarjeta)
            val idEmpresaActualTruncado = if (idEmpresaActual.length > 16)
                idEmpresaActual.substring(0, 16)
            else
                idEmpresaActual

            if (tagData.idEmpresa != idEmpresaActualTruncado) {
                Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e("Cashless-Confirmar", "   Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e("Cashless-Confirmar", "   Empresa actual (truncado): $idEmpresaActualTruncado")
                Log.e("Cashless-Confirmar", "   Empresa actual (completo): $idEmpresaActual")
                throw Exception(getString(R.string.nfc_card_other_company_error))
            }

            // VALIDACIÓN CRÍTICA: Verificar firma HMAC de la tarjeta
            if (tagData.signature != null && tagData.writeCounter != null && tagData.idEmpresa != null) {
                Log.d("Cashless-Confirmar", "🔐 Validando firma HMAC de la tarjeta...")
                Log.d("Cashless-Confirmar", "   UID: ${tagData.uid}")
                Log.d("Cashless-Confirmar", "   Saldo: ${tagData.saldo}¢")
                Log.d("Cashless-Confirmar", "   WriteCounter: ${tagData.writeCounter}")
                Log.d("Cashless-Confirmar", "   idEmpresa (de tarjeta): ${tagData.idEmpresa}")

                // Obtener la clave secreta usando el idEmpresa de LA TARJETA (no de la APK)
                val idEmpresaTarjeta = tagData.idEmpresa!!
                val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)

                // SEGURIDAD: Solo aceptar tarjetas con formato multi-saldo V2
                // Las tarjetas legacy sin balanceData ya no son soportadas
                if (tagData.balanceData == null) {
                    Log.e("Cashless-Confirmar", "❌ Tarjeta sin formato multi-saldo (V2)")
                    throw Exception("Tarjeta con formato incompatible.\n\nEsta tarjeta debe ser formateada antes de usarse.")
                }

                // Validar firma multi-saldo (V2)
                Log.d("Cashless-Confirmar", "   Validando firma multi-saldo (V2)")
                Log.d("Cashless-Confirmar", "   SaldoNormal: ${tagData.balanceData.saldoNormal}¢")
                Log.d("Cashless-Confirmar", "   SaldoCortesia: ${tagData.balanceData.saldoCortesia}¢")
                Log.d("Cashless-Confirmar", "   CostoTarjeta: ${tagData.balanceData.costoTarjetaPagado}¢")

                val isValid = NfcSecurityManager.validateSignatureMultiBalance(
                    tagData.uid,
                    tagData.balanceData,
                    tagData.writeCounter,
                    idEmpresaTarjeta,
                    tagData.signature,
                    empresaKey
                )

                if (!isValid) {
                    // FIRMA INVÁLIDA - Verificar escritura parcial o recuperación
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Firma HMAC INVÁLIDA")

                    // === CASO 1: SALDO=0 → Verificar pendingOp o escritura parcial ===
                    if (tagData.saldo == 0) {
                        Log.w("Cashless-Confirmar", "⚠️ Saldo=0 con firma inválida - verificando escritura parcial...")

                        val rawState = nfcHelper.readRawCardState(nfcProtocol, password = null)

                        if (rawState != null && rawState.saldoRaw > 0) {
                            // El saldo RAW es > 0 aunque el decodificado es 0
                            Log.w("Cashless-Confirmar", "🔍 DETECTADA ESCRITURA PARCIAL (Caso 1: solo saldo escrito):")
                            Log.w("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw} centavos")
                            Log.w("Cashless-Confirmar", "   Checksum RAW: ${rawState.checksumRaw}")
                            Log.w("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")

                            // Verificar si es el pago pendiente (comparando con pendingOp si existe)
                            val pendingOpLocal = atomicWriteData
                            val esMismoPago = pendingOpLocal?.nuevoSaldoCentavos == rawState.saldoRaw

                            if (esMismoPago) {
                                // Es el mismo pago: completar la escritura pendiente
                                Log.d("Cashless-Confirmar", "✓ Encontrada operación pendiente que coincide!")

                                val resultado = nfcHelper.completePartialWrite(pendingOpLocal!!)

                                if (resultado is NFCHelper.AtomicWriteResult.Success) {
                                    Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente")

                                    // Limpiar pendingOp (ya se completó)
                                    atomicWriteData = null

                                    // Leer tarjeta para obtener datos completos
                                    val tagDataRecuperado = nfcHelper.readTag(
                                        nfcProtocol,
                                        password = null
                                    )

                                    if (tagDataRecuperado != null && tagDataRecuperado.saldo == rawState.saldoRaw) {
                                        // ÉXITO: Mostrar éxito con el saldo recuperado
                                        val montoCentavos = (montoTotal * 100).toInt()
                                        val saldoAnterior = (rawState.saldoRaw + montoCentavos) / 100.0
                                        val saldoNuevo = tagDataRecuperado.saldo / 100.0

                                        mainHandler.post {
                                            mostrarExito(saldoAnterior, saldoNuevo, tagDataRecuperado.uid)
                                        }
                                        return
                                    }
                                } else {
                                    Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial: $resultado")
                                }
                            } else {
                                // No coincide con pendingOp o no hay pendingOp
                                // Intentar auto-recuperación sin pendingOp
                                Log.w("Cashless-Confirmar", "⚠️ Escritura parcial detectada - intentando auto-recuperación...")
                                intentarRecuperacionSinPendingOp(rawState, tagData, usarSaldoValidado = false)
                                return
                            }
                        }
                    }
                    // === CASO 2: SALDO > 0 y coincide con pendingOp.nuevoSaldo → Pendiente de recuperación ===
                    else if (atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos == tagData.saldo) {
                        Log.w("Cashless-Confirmar", "🔍 DETECTADA ESCRITURA PARCIAL (Caso 2: saldo+checksum escritos, firma NO):")
                        Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo} centavos (checksum válido)")
                        Log.w("Cashless-Confirmar", "   WriteCounter actual: ${tagData.writeCounter}")
                        Log.w("Cashless-Confirmar", "   WriteCounter esperado: ${atomicWriteData!!.writeCounter}")
                        Log.w("Cashless-Confirmar", "   Intentando completar escritura...")

                        val resultado = nfcHelper.completePartialWrite(atomicWriteData!!)

                        if (resultado is NFCHelper.AtomicWriteResult.Success) {
                            Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente")

                            // Limpiar pendingOp (ya se completó)
                            atomicWriteData = null

                            // Leer tarjeta para obtener datos completos
                            val tagDataRecuperado = nfcHelper.readTag(
                                nfcProtocol,
                                password = null
                            )

                            if (tagDataRecuperado != null && tagDataRecuperado.saldo == tagData.saldo) {
                                // ÉXITO: Mostrar éxito con el saldo recuperado
                                val montoCentavos = (montoTotal * 100).toInt()
                                val saldoAnterior = (tagData.saldo + montoCentavos) / 100.0
                                val saldoNuevo = tagDataRecuperado.saldo / 100.0

                                mainHandler.post {
                                    mostrarExito(saldoAnterior, saldoNuevo, tagDataRecuperado.uid)
                                }
                                return
                            }
                        } else {
                            Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial: $resultado")
                        }
                    }
                    // === CASO 3: SALDO > 0 pero NO coincide con pendingOp → Auto-recuperación ===
                    else if (tagData.saldo > 0) {
                        Log.w("Cashless-Confirmar", "⚠️ Firma inválida con saldo válido pero sin operación pendiente")
                        Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo}, pendingOp saldo: ${atomicWriteData?.nuevoSaldoCentavos}")
                        Log.w("Cashless-Confirmar", "   Intentando auto-recuperación...")

                        // Intentar auto-recuperación sin pendingOp
                        val rawState = nfcHelper.readRawCardState(nfcProtocol, password = null)
                        if (rawState != null) {
                            intentarRecuperacionSinPendingOp(rawState, tagData, usarSaldoValidado = true)
                        } else {
                            Log.e("Cashless-Confirmar", "❌ No se pudo leer RAW para recuperación")
                            mainHandler.post {
                                mostrarError("⚠️ Tarjeta con firma corrupta\n\nSaldo detectado: $${tagData.saldo / 100.0}\n\nRepare la tarjeta en:\nConfiguración → Dispositivos → Herramientas NFC")
                            }
                        }
                        return
                    }

                    // === CASO 4: Firma inválida sin recuperación posible → Error de seguridad ===
                    mainHandler.post {
                        mostrarError(getString(R.string.nfc_invalid_signature_error))
                    }
                    return
                }

                Log.d("Cashless-Confirmar", "✅ Firma HMAC válida - Tarjeta auténtica")
            } else {
                // Si tiene saldo > 0 pero NO tiene firma completa (firma o contador), rechazar
                if (tagData.saldo > 0 || saldoActual > 0) {
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                    mainHandler.post {
                        mostrarError("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                    }
                    return
                }
                // Si saldo = 0 y NO tiene firma, es una tarjeta recién formateada - permitir continuar
                if (tagData.signature == null) {
                    Log.w("Cashless-Confirmar", "⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
                }
            }

            // VALIDACIÓN OPCIONAL: Anti-clonación con contador de escrituras
            // (Se puede desactivar por configuración)
            val prefs = PreferenceManager.getDefaultSharedPreferences(this@ConfirmarStandardCashlessActivity)
            val anticlonActivo = prefs.getBoolean("cashless_anticlone_enabled", true)

            if (anticlonActivo && tagData.writeCounter != null) {
                val validacion = kotlinx.coroutines.runBlocking {
                    validarContadorConMovcaja(
                        uid = uid,
                        idempresa = idEmpresaActual,
                        newCounter = tagData.writeCounter!!
                    )
                }

                when (validacion) {
                    is CounterValidation.Rollback -> {
                        Log.e("Cashless-Confirmar", "❌ TARJETA CLONADA DETECTADA")
                        Log.e("Cashless-Confirmar", "   Último contador en movcaja: ${validacion.lastCounter}")
                        Log.e("Cashless-Confirmar", "   Contador en tarjeta: ${validacion.newCounter}")
                        // Mostrar diálogo de tarjeta bloqueada (no reintentable)
                        mainHandler.post {
                            TarjetaBloqueadaDialog.mostrar(
                                activity = this@ConfirmarStandardCashlessActivity,
                                titulo = "Tarjeta Bloqueada",
                                mensaje = "Esta tarjeta no puede utilizarse.",
                                instrucciones = "Contacte al administrador.",
                                onDismiss = { finish() }
                            )
                        }
                        return
                    }
                    is CounterValidation.Error -> {
                        // Error no fatal, continuar con advertencia
                        Log.w("Cashless-Confirmar", "⚠️ Error en validación de contador: ${validacion.message}")
                    }
                    else -> {
                        Log.d("Cashless-Confirmar", "✅ Validación anti-clonación: OK")
                    }
                }
            } else if (!anticlonActivo) {
                Log.w("Cashless-Confirmar", "⚠️ Control anti-clonación DESACTIVADO por configuración")
            }

            // Calcular monto a descontar de saldoDisponible
            val montoOriginalCentavos = (montoTotal * 100).toInt()

            // VALIDACIÓN: Saldo insuficiente
            if (saldoActual < montoOriginalCentavos) {
                throw Exception("Saldo insuficiente.\nSaldo disponible: ${formatearMonto(saldoActualMonto)}\nSe requieren: ${formatearMonto(montoTotal)}")
            }

            // CALCULAR CONSUMO DISTRIBUIDO usando el control de flujo multi-saldo
            val resultado = calcularConsumoMultiSaldo(balanceDataActual, montoOriginalCentavos, tagData.saldo)
            val nuevoSaldoCentavos = resultado.nuevoSaldoDisponible
            val nuevoSaldoActualMonto = nuevoSaldoCentavos / 100.0

            // Actualizar el balanceData con el nuevo balance
            balanceDataActual = resultado.nuevoBalance

            // Guardar datos para recuperación en caso de timeout
            // saldoOriginal = lo que había ANTES del pago (saldoDisponible)
            // saldoEsperado = lo que debería haber DESPUÉS del pago
            saldoOriginalCentavos = saldoActual
            saldoEsperadoCentavos = nuevoSaldoCentavos
            tagUidGuardado = uid

            Log.d("Cashless-Confirmar", "Descontando ${formatearMonto(montoTotal)}, nuevo saldo disponible: ${formatearMonto(nuevoSaldoActualMonto)}")
            Log.d("Cashless-Confirmar", "📌 Consumo multi-saldo: normal=${resultado.usadoNormal}¢, cortesia=${resultado.usadoCortesia}¢")
            Log.d("Cashless-Confirmar", "📌 Guardado para recuperación: original=${saldoOriginalCentavos}, esperado=${saldoEsperadoCentavos}")

            // ESCRITURA ATÓMICA: Crear AtomicWriteData y usar writeAllAtomic
            // Si ya existe una AtomicWriteData con el mismo UID (reintento tras timeout/tarjeta movida),
            // reutilizarla en vez de crear una nueva con writeCounter incrementado de más.
            atomicWriteData = if (atomicWriteData?.uid == uid) {
                Log.d("Cashless-Confirmar", "♻️ Reutilizando AtomicWriteData existente (reintento)")
                atomicWriteData!!
            } else {
                val nuevoData = crearAtomicWriteData(tagData, nuevoSaldoCentavos, resultado.nuevoBalance)
                Log.d("Cashless-Confirmar", "✓ AtomicWriteData creado para UID: $uid (multi-saldo: normal=${resultado.nuevoBalance.saldoNormal}, cortesia=${resultado.nuevoBalance.saldoCortesia})")
                nuevoData
            }

            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")
            Log.d("Cashless-Confirmar", "📝 Ejecutando writeAllAtomic (Android NFC API)")
            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")

            // Usar writeAllAtomic que escribe todos los campos y verifica
            val writeResult = nfcHelper.writeAllAtomic(atomicWriteData!!)

            when (writeResult) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d("Cashless-Confirmar", "✓✓✓ ESCRITURA ATÓMICA EXITOSA ✓✓✓")
                    // Guardar el WriteCounter que acabamos de escribir
                    writeCounterGuardado = atomicWriteData!!.writeCounter
                    Log.d("Cashless-Confirmar", "📌 WriteCounter guardado: $writeCounterGuardado")
                    // Limpiar atomicWriteData tras éxito
                    atomicWriteData = null
                    mostrarExito(saldoActualMonto, nuevoSaldoActualMonto, uid)
                }
                is NFCHelper.AtomicWriteResult.WriteError -> {
                    Log.e("Cashless-Confirmar", "❌ Error de escritura: ${writeResult.message}")
                    // Limpiar pendingOp
                    atomicWriteData = null
                    throw Exception("Error de escritura: ${writeResult.message}")
                }
                is NFCHelper.AtomicWriteResult.VerifyError -> {
                    // La verificación encontró un problema - pero el saldo PUEDE estar correcto
                    Log.e("Cashless-Confirmar", "❌ Error de verificación: ${writeResult.message}")

                    // Verificar si el saldo se escribió correctamente
                    val saldoEscritoCorrectamente = writeResult.saldoActual != null && writeResult.saldoActual == nuevoSaldoCentavos

                    if (saldoEscritoCorrectamente) {
                        Log.w("Cashless-Confirmar", "⚠️ Saldo correcto pero checksum/signature pueden estar mal")
                        Log.w("Cashless-Confirmar", "→ Entrando en recuperación para completar TODOS los datos")
                    }

                    // Entrar en modo recuperación (pendingOp queda guardado para reintento)
                    entrarModoRecuperacion("Error de verificación - completando datos")
                }
                is NFCHelper.AtomicWriteResult.TagLost -> {
                    // Tag perdido após writeAllAtomic - pode ou não ter corrompido
                    Log.e("Cashless-Confirmar", "❌ Tag perdido durante escritura")

                    // GUARDAR pendingOp para reintento con siguiente tarjeta
                    entrarModoRecuperacion("Tarjeta alejada durante escritura")
                }
            }

        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error procesando pago", e)
            // Resetear contador de reintentos
            retryCount = 0
            mostrarError(e.message ?: "Error desconocido")
        }
    }

}
