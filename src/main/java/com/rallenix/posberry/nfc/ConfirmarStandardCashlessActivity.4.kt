package com.rallenix.posberry.nfc

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import kotlinx.coroutines.runBlocking

class ConfirmarStandardCashlessActivity : BaseActivity() {

    // TextViews para mensajes dinámicos
    private lateinit var tvMensaje: TextView
    private lateinit var tvMensajeSecundario: TextView

    // Control de reintentos
    private var retryCount = 0

    private var balanceDataActual: NFCHelper.NFCBalanceData? = null
    private var montoTotal: Double = 0.0
    private val mainHandler = Handler(Looper.getMainLooper())

    // Verificación de cobro - guardar saldo anterior y esperado
    private var saldoAnteriorGuardado: Double = 0.0
    private var nuevoSaldoEsperado: Double = 0.0
    private var tagUidGuardado: String = ""

    // WriteCounter de la última escritura exitosa
    private var writeCounterGuardado = 0
    
    // ═══════════════════════════════════════════════════════════════════════════
    // BLINDAJE ANTI-PÉRDIDA DE SALDO
    // ═══════════════════════════════════════════════════════════════════════════
    // Datos para escritura atómica (protege contra pérdida de saldo si se aleja la tarjeta)
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    
    // Protocolo NFC detectado (para recuperación)
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT
    
    // NFCHelper actual según manufacturer del dispositivo
    private lateinit var nfcHelper: NFCHelper

    companion object {
        private const val MAX_RETRY_COUNT = 3
    }

    // ══════════════════════════════════════════════════════════════════════════════
    // FUNCIONES NFC NEWLAND
    // ══════════════════════════════════════════════════════════════════════════════

    // Procesa el pago con NFC wallet: valida empresa y firma de la tarjeta, recupera
    // escrituras parciales, aplica el control anti-clonación, calcula el consumo
    // multi-saldo y escribe la tarjeta de forma atómica.
    private fun procesarPagoNewland(tagData: NFCHelper.NFCTagData) {
        Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("Cashless-Confirmar", "PROCESANDO PAGO NFC WALLET (intento ${retryCount + 1}/$MAX_RETRY_COUNT)")
        Log.d("Cashless-Confirmar", "UID: ${tagData.uid}")
        Log.d("Cashless-Confirmar", "Protocolo: ${tagData.protocol}")
        Log.d("Cashless-Confirmar", "NFCHelper: ${nfcHelper.javaClass.simpleName}")
        Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        try {
            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN 0: ¿Es una tarjeta formateada?
            // ═══════════════════════════════════════════════════════════════════════════
            if (tagData.isVirgin || tagData.magicNumber == null) {
                throw Exception("Tag no inicializado - No es un NFC Wallet válido")
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN CRÍTICA: Verificar que la tarjeta pertenezca a esta empresa
            // ═══════════════════════════════════════════════════════════════════════════
            val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa
            val idEmpresaActualTruncado = if (idEmpresaActual.length > 16) idEmpresaActual.substring(0, 16) else idEmpresaActual
            if (tagData.idEmpresa != null && tagData.idEmpresa != idEmpresaActualTruncado) {
                Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e("Cashless-Confirmar", "   Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e("Cashless-Confirmar", "   Empresa actual (truncado): $idEmpresaActualTruncado")
                Log.e("Cashless-Confirmar", "   Empresa actual (completo): $idEmpresaActual")
                throw Exception("⚠️ Tarjeta de otra empresa\n\n" +
                    "Esta tarjeta pertenece a otra cuenta y no puede " +
                    "ser utilizada en este punto de venta.\n\n" +
                    "Si desea formatearla, use la opción 'Herramientas NFC' " +
                    "en Configuración → Dispositivos → Herramientas NFC.")
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN CRÍTICA: Verificar firma HMAC (anti-clonación)
            // ═══════════════════════════════════════════════════════════════════════════
            if (tagData.signature != null && tagData.writeCounter != null && tagData.idEmpresa != null) {
                Log.d("Cashless-Confirmar", "🔐 Validando firma HMAC de la tarjeta...")
                Log.d("Cashless-Confirmar", "   UID: ${tagData.uid}")
                Log.d("Cashless-Confirmar", "   Saldo: ${tagData.saldo}¢")
                Log.d("Cashless-Confirmar", "   WriteCounter: ${tagData.writeCounter}")
                Log.d("Cashless-Confirmar", "   idEmpresa (de tarjeta): ${tagData.idEmpresa}")

                val idEmpresaTarjeta = tagData.idEmpresa
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta!!)

                // ✅ VALIDACIÓN MULTI-SALDO - ÚNICO FORMATO
                if (tagData.balanceData == null) {
                    Log.e("Cashless-Confirmar", "❌ Tarjeta sin formato multi-saldo (V2)")
                    throw Exception("Tarjeta con formato incompatible.\n\nEsta tarjeta debe ser formateada antes de usarse.")
                }

                Log.d("Cashless-Confirmar", "   Validando firma multi-saldo (V2)")
                Log.d("Cashless-Confirmar", "   SaldoNormal: ${tagData.balanceData.saldoNormal}¢")
                Log.d("Cashless-Confirmar", "   SaldoCortesia: ${tagData.balanceData.saldoCortesia}¢")
                Log.d("Cashless-Confirmar", "   CostoTarjeta: ${tagData.balanceData.costoTarjetaPagado}¢")

                val signatureValida = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = tagData.uid,
                    balanceData = tagData.balanceData,
                    writeCounter = tagData.writeCounter!!,
                    idEmpresa = idEmpresaTarjeta,
                    receivedSignatureHex = tagData.signature!!,
                    secretKey = secretKey
                )

                if (!signatureValida) {
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Firma HMAC INVÁLIDA (Clover/Newland)")
                    
                    // ═══════════════════════════════════════════════════════════════════════
                    // DETECCIÓN AMPLIADA: Verificar si hay escritura parcial
                    // CASO 1: saldo=0 leído pero saldo RAW > 0
                    // CASO 2: saldo>0 con checksum válido pero firma inválida
                    // ═══════════════════════════════════════════════════════════════════════
                    if (tagData.saldo == 0) {
                        Log.w("Cashless-Confirmar", "⚠️ Saldo=0 con firma inválida - verificando escritura parcial...")
                        
                        val rawState = nfcHelper.readRawCardState(nfcProtocol, null)
                        if (rawState != null && rawState.saldoRaw > 0) {
                            Log.w("Cashless-Confirmar", "🔍 DETECTADA POSIBLE ESCRITURA PARCIAL (Clover/Newland):")
                            Log.w("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw} centavos")
                            Log.w("Cashless-Confirmar", "   Checksum RAW: ${rawState.checksumRaw}")
                            Log.w("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")
                            Log.w("Cashless-Confirmar", "   El saldo se escribió pero checksum/firma/counter NO")
                            
                            // Verificar si hay operación pendiente
                            if (atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos == rawState.saldoRaw) {
                                Log.d("Cashless-Confirmar", "✓ Encontrada operación pendiente que coincide!")
                                Log.d("Cashless-Confirmar", "  Intentando completar escritura parcial...")
                                
                                val completeResult = nfcHelper.completePartialWrite(atomicWriteData!!)
                                if (completeResult is NFCHelper.AtomicWriteResult.Success) {
                                    Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente")
                                    atomicWriteData = null
                                    
                                    // Re-leer para obtener datos completos
                                    val tagDataReread = nfcHelper.readTag(nfcProtocol, null)
                                    if (tagDataReread != null && tagDataReread.saldo == rawState.saldoRaw) {
                                        // Continuar con el flujo original (la venta se procesó)
                                        val montoConsumo = (montoTotal * 100).toInt()
                                        val nuevoSaldoDisponibleCentavos = rawState.saldoRaw + montoConsumo
                                        val nuevoSaldoPesos = nuevoSaldoDisponibleCentavos / 100.0
                                        val saldoActualPesos = tagDataReread.saldo / 100.0
                                        
                                        mainHandler.post {
                                            procesarPagoNewlandLambda12(nuevoSaldoPesos, saldoActualPesos, tagDataReread)
                                        }
                                        return
                                    }
                                } else {
                                    Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial: $completeResult")
                                }
                            } else {
                                // Si no hay operación pendiente pero hay saldo parcial, intentar recuperación
                                Log.w("Cashless-Confirmar", "⚠️ Escritura parcial detectada - intentando auto-recuperación (Clover/Newland)...")
                                intentarRecuperacionSinPendingOp(rawState, tagData, usarSaldoValidado = false)
                                return
                            }
                        }
                    } else {
                        // CASO 2: saldo > 0 pero firma inválida (escritura parcial donde saldo SÍ se escribió)
                        // Esto ocurre cuando se aleja la tarjeta después de escribir el saldo
                        
                        // Verificar si hay operación pendiente que coincida
                        if (atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos == tagData.saldo) {
                            Log.w("Cashless-Confirmar", "🔍 DETECTADA ESCRITURA PARCIAL CASO 2 (Clover/Newland):")
                            Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo} centavos (checksum válido)")
                            Log.w("Cashless-Confirmar", "   Firma: INVÁLIDA")
                            Log.w("Cashless-Confirmar", "   Saldo+Checksum escritos, Firma+Counter NO")
                            
                            Log.d("Cashless-Confirmar", "✓ Encontrada operación pendiente que coincide!")
                            Log.d("Cashless-Confirmar", "  Intentando completar escritura parcial...")
                            
                            val completeResult = nfcHelper.completePartialWrite(atomicWriteData!!)
                            if (completeResult is NFCHelper.AtomicWriteResult.Success) {
                                Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente (Caso 2)")
                                atomicWriteData = null
                                
                                val tagDataReread = nfcHelper.readTag(nfcProtocol, null)
                                if (tagDataReread != null && tagDataReread.saldo == tagData.saldo) {
                                    val montoConsumo = (montoTotal * 100).toInt()
                                    val nuevoSaldoDisponibleCentavos = tagData.saldo + montoConsumo
                                    val nuevoSaldoPesos = nuevoSaldoDisponibleCentavos / 100.0
                                    val saldoActualPesos = tagDataReread.saldo / 100.0
                                    
                                    mainHandler.post {
                                        procesarPagoNewlandLambda13(nuevoSaldoPesos, saldoActualPesos, tagDataReread)
                                    }
                                    return
                                }
                            } else {
                                Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial (Caso 2): $completeResult")
                            }
                        } else if (tagData.saldo > 0) {
                            // No hay operación pendiente pero hay saldo válido - intentar recuperación segura
                            Log.w("Cashless-Confirmar", "⚠️ Tarjeta con saldo válido pero firma corrupta, sin operación pendiente")
                            Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo} centavos")
                            Log.w("Cashless-Confirmar", "   Intentando auto-recuperación (Clover/Newland)...")
                            
                            // Usar detección RAW para verificar integridad
                            val rawState = nfcHelper.readRawCardState(nfcProtocol, null)
                            if (rawState != null) {
                                intentarRecuperacionSinPendingOp(rawState, tagData, usarSaldoValidado = true)
                            } else {
                                // No se pudo leer RAW - advertir al usuario
                                Log.e("Cashless-Confirmar", "❌ No se pudo leer RAW para recuperación (Clover/Newland)")
                                mainHandler.post {
                                    mostrarError(
                                        "⚠️ Tarjeta con firma corrupta\n\n" +
                                        "Saldo detectado: $${tagData.saldo / 100.0}\n\n" +
                                        "Repare la tarjeta en:\n" +
                                        "Configuración → Dispositivos → Herramientas NFC"
                                    )
                                }
                            }
                            return
                        }
                    }
                    
                    // Mostrar error de firma inválida (solo si no fue recuperable)
                    mainHandler.post {
                        mostrarError(getString(R.string.nfc_invalid_signature_error))
                    }
                    return
                }

                Log.d("Cashless-Confirmar", "✅ Firma HMAC válida - Tarjeta auténtica")
            } else {
                if (tagData.saldo > 0 || tagData.saldoDisponible > 0) {
                    // Tarjeta con saldo pero sin firma (o sin los datos necesarios para validarla)
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC verificable (Clover/Newland)")
                    mainHandler.post {
                        mostrarError("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                    }
                    return
                }
                if (tagData.signature == null) {
                    // Tarjeta nueva sin saldo
                    Log.w("Cashless-Confirmar", "⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
                }
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN ANTI-CLONACIÓN: Verificar contador contra movcaja
            // ═══════════════════════════════════════════════════════════════════════════
            val antiClonacionEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("cashless_anticlone_enabled", true)

            if (antiClonacionEnabled && tagData.writeCounter != null) {
                val validationResult = runBlocking {
                    validarContadorConMovcaja(tagData.uid, idEmpresaActual, tagData.writeCounter!!)
                }

                when (validationResult) {
                    is CounterValidation.Rollback -> {
                        // TARJETA CLONADA DETECTADA (Newland/Clover)
                        Log.e("Cashless-Confirmar", "❌ TARJETA CLONADA DETECTADA (Newland/Clover)")
                        Log.e("Cashless-Confirmar", "   Último contador en movcaja: ${validationResult.lastCounter}")
                        Log.e("Cashless-Confirmar", "   Contador en tarjeta: ${validationResult.newCounter}")

                        mainHandler.post {
                            TarjetaBloqueadaDialog.mostrar(
                                context = this@ConfirmarStandardCashlessActivity,
                                titulo = "Tarjeta Bloqueada",
                                mensaje = "Esta tarjeta no puede utilizarse.",
                                codigoError = "Contacte al administrador."
                            ) {
                                finish()
                            }
                        }
                        return
                    }
                    is CounterValidation.Error -> {
                        Log.w("Cashless-Confirmar", "⚠️ Error en validación de contador: ${validationResult.message}")
                        // No bloquear, solo advertir
                    }
                    else -> {
                        Log.d("Cashless-Confirmar", "✅ Validación anti-clonación: OK")
                    }
                }
            } else if (!antiClonacionEnabled) {
                Log.w("Cashless-Confirmar", "⚠️ Control anti-clonación DESACTIVADO por configuración (Newland/Clover)")
            }

            // Obtener saldo actual (DISPONIBLE = normal + cortesía)
            val saldoActualCentavos = tagData.saldoDisponible
            val saldoActual = saldoActualCentavos / 100.0

            // Obtener o crear balanceData (soporte multi-saldo)
            balanceDataActual = tagData.getOrCreateBalanceData()

          Log.d("Cashless-Confirmar", "Saldo disponible: ${formatearMonto(saldoActual)} - Monto a cobrar: ${formatearMonto(montoTotal)}")
            balanceDataActual?.let { balance ->
                Log.d("Cashless-Confirmar", "  Multi-saldo: normal=${balance.saldoNormal}, cortesia=${balance.saldoCortesia}, costo=${balance.costoTarjetaPagado}")
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VERIFICACIÓN: ¿Ya se completó este cobro exitosamente?
            // ═══════════════════════════════════════════════════════════════════════════
            if (nuevoSaldoEsperado > 0.0 && tagUidGuardado == tagData.uid) {
                // Verificar si el saldo actual es igual al esperado (cobro ya realizado)
                val diferencia = Math.abs(saldoActual - nuevoSaldoEsperado)
                if (diferencia < 0.01) { // Tolerancia de 1 centavo
                    Log.d("Cashless-Confirmar", "✓ VERIFICACIÓN: El cobro YA se realizó correctamente")
                    Log.d("Cashless-Confirmar", "  Saldo actual ($saldoActual) = Saldo esperado ($nuevoSaldoEsperado)")

                    // Proceder como si hubiera sido exitoso
                    mainHandler.post {
                        procesarPagoNewlandLambda18(saldoActual, tagData)
                    }
                    return
                }
            }

            // Verificar saldo suficiente
            if (saldoActual < montoTotal) {
                throw Exception("Saldo insuficiente\nDisponible: ${formatearMonto(saldoActual)}\nFaltante: ${formatearMonto(montoTotal - saldoActual)}")
            }

            // Calcular consumo con lógica multi-saldo
            val montoConsumoCentavos = (montoTotal * 100).toInt()
            val consumoResult = calcularConsumoMultiSaldo(
                balanceDataActual,
                montoConsumoCentavos,
                tagData.saldo
            )

            val nuevoSaldoDisponibleCentavos = consumoResult.nuevoSaldoDisponible
            val nuevoSaldoPesos = nuevoSaldoDisponibleCentavos / 100.0

            // Actualizar balanceData con el consumo
            balanceDataActual = consumoResult.nuevoBalance

            // ⚠️ IMPORTANTE: Guardar saldo ANTES del cobro y esperado DESPUÉS (para verificación)
            saldoAnteriorGuardado = saldoActual
            nuevoSaldoEsperado = nuevoSaldoPesos
            tagUidGuardado = tagData.uid

            Log.d("Cashless-Confirmar", "Descontando ${formatearMonto(montoTotal)}, nuevo saldo disponible: ${formatearMonto(nuevoSaldoPesos)}")
            Log.d("Cashless-Confirmar", "📌 Consumo multi-saldo: normal=${consumoResult.usadoNormal}¢, cortesia=${consumoResult.usadoCortesia}¢")

            // ═══════════════════════════════════════════════════════════════════════════
            // BLINDAJE: Crear AtomicWriteData solo si no existe una para este UID
            // ═══════════════════════════════════════════════════════════════════════════
            
            if (atomicWriteData == null || atomicWriteData!!.uid != tagData.uid) {
                atomicWriteData = crearAtomicWriteData(tagData, nuevoSaldoDisponibleCentavos, consumoResult.nuevoBalance)
                Log.d("Cashless-Confirmar", "✓ AtomicWriteData creado para UID: ${tagData.uid} (multi-saldo: normal=${consumoResult.nuevoBalance.saldoNormal}, cortesia=${consumoResult.nuevoBalance.saldoCortesia})")
            } else {
                Log.d("Cashless-Confirmar", "♻️ Reutilizando AtomicWriteData existente (reintento)")
            }
            
            val writeData = atomicWriteData!!

            mainHandler.post {
                // Mostrar mensaje diferente si es reintento
                val mensaje = if (retryCount > 0) {
                    "🔄 Reintentando escritura ($retryCount/$MAX_RETRY_COUNT)..."
                } else {
                    getString(R.string.cashless_writing_card)
                }
                tvMensaje.text = mensaje
                tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
            }

            Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d("Cashless-Confirmar", "📝 Ejecutando writeAllAtomic (intento ${retryCount + 1}/$MAX_RETRY_COUNT)")
            Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

            // BLINDAJE: escritura atómica de todos los datos de la tarjeta
            val result = nfcHelper.writeAllAtomic(writeData)

            when (result) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d("Cashless-Confirmar", "✓✓✓ ESCRITURA ATÓMICA EXITOSA ✓✓✓")

                    // IMPORTANTE: Guardar writeCounter
                    writeCounterGuardado = writeData.writeCounter
                    Log.d("Cashless-Confirmar", "📌 WriteCounter guardado: $writeCounterGuardado")

                    // Limpiar estado de recuperación
                    atomicWriteData = null
                    retryCount = 0

                    // Éxito - continuar en el hilo principal
                    mainHandler.post {
                        procesarPagoNewlandLambda20(saldoActual, nuevoSaldoPesos, tagData)
                    }
                }

                is NFCHelper.AtomicWriteResult.WriteError -> {
                    Log.e("Cashless-Confirmar", "❌ Error de escritura: ${result.message}")

                    // Decidir si reintentar
                    if (result.canRetry && retryCount < MAX_RETRY_COUNT) {
                        retryCount++
                        Log.w("Cashless-Confirmar", "→ Reintentando ($retryCount/$MAX_RETRY_COUNT)...")

                        mainHandler.post {
                            tvMensaje.text = "🔄 Reintentando escritura ($retryCount/$MAX_RETRY_COUNT)..."
                            tvMensajeSecundario.text = "Mantenga la tarjeta cerca"
                        }

                        // Reintentar a los 500ms
                        mainHandler.postDelayed({
                            iniciarEsperaNFC()
                        }, 500)
                    } else {
                        // No puede reintentar o se agotaron los intentos
                        // Limpiar estado
                        atomicWriteData = null
                        retryCount = 0
                        throw Exception("Error de escritura: ${result.message}")
                    }
                }

                is NFCHelper.AtomicWriteResult.VerifyError -> {
                    Log.e("Cashless-Confirmar", "❌ Error de verificación: ${result.message}")
                    Log.e("Cashless-Confirmar", "   Saldo actual en tarjeta: ${result.saldoActual}")

                    // Si el saldo escrito es correcto pero verificación falló,
                    // puede ser que el checksum/signature no estén bien. Entrar en recuperación.
                    if (result.saldoActual != null && result.saldoActual == nuevoSaldoDisponibleCentavos) {
                        Log.w("Cashless-Confirmar", "⚠️ Saldo correcto pero checksum/signature pueden estar mal")
                        Log.w("Cashless-Confirmar", "→ Entrando en recuperación para completar TODOS los datos")
                        entrarModoRecuperacion("Error de verificación - completando datos")
                        return
                    }

                    // Primera verificación - puede ser problema temporal
                    // Reintentar leyendo para verificar
                    if (retryCount < MAX_RETRY_COUNT) {
                        retryCount++
                        Log.w("Cashless-Confirmar", "→ Reintentando verificación ($retryCount/$MAX_RETRY_COUNT)...")

                        mainHandler.post {
                            tvMensaje.text = "🔄 Verificando... ($retryCount/$MAX_RETRY_COUNT)"
                            tvMensajeSecundario.text = "Mantenga la tarjeta cerca"
                        }

                        mainHandler.postDelayed({
                            // Reintentar toda la escritura desde el inicio
                            // Esto es más seguro ya que AtomicWriteData ya tiene todo
                            iniciarEsperaNFC()
                        }, 500)
                    } else {
                        // Se agotaron los intentos de verificación
                        // Limpiar estado
                        atomicWriteData = null
                        retryCount = 0
                        throw Exception("Verificación falló: ${result.message}")
                    }
                }

                is NFCHelper.AtomicWriteResult.TagLost -> {
                    Log.e("Cashless-Confirmar", "❌ Tag perdido durante escritura")

                    // Reintentar - el estado se conserva en atomicWriteData
                    if (retryCount < MAX_RETRY_COUNT) {
                        retryCount++
                        Log.w("Cashless-Confirmar", "→ Tag perdido, reintentando ($retryCount/$MAX_RETRY_COUNT)...")

                        mainHandler.post {
                            tvMensaje.text = "⚠️ Tarjeta alejada - acérquela de nuevo"
                            tvMensajeSecundario.text = "Reintentando ($retryCount/$MAX_RETRY_COUNT)..."
                        }

                        mainHandler.postDelayed({
                            // Al regresar, detectará el estado incompleto y recuperará
                            iniciarEsperaNFC()
                        }, 1000)
                    } else {
                        atomicWriteData = null
                        retryCount = 0
                        throw Exception("Tarjeta alejada antes de completar - intente de nuevo")
                    }
                }
            }

        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error procesando pago NFC Wallet", e)
            retryCount = 0

            mainHandler.post { mostrarError(e.message ?: "Error desconocido") }
        }
    }

}
