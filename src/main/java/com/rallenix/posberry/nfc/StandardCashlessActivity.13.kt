package com.rallenix.posberry.nfc

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.payment.PaymentResult
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StandardCashlessActivity : BaseActivity() {
    private lateinit var etMonto: EditText
    private lateinit var tilMonto: LinearLayout

    // Modos de recarga
    private var modoCarga = false
    private var montoCarga = 0.0
    private var cargaEfectivo = false
    private var modoCortesia = false

    // Referencia al PaymentResult de la carga más reciente
    private var lastPaymentResult: PaymentResult.Success? = null

    // Estado para single-tap (depósito)
    @Volatile
    private var cargaEnProceso = false
    private var nfcRetryCount = 0

    // Monto aprobado por el flujo de pago (distinto al campo que el usuario pudo modificar después)
    private var montoCargaAprobado = 0.0

    // Estado para reintentos automáticos
    private var lastTagDataForRetry: NFCHelper.NFCTagData? = null

    // Datos pre-calculados para reintento de escritura (NUNCA resetear al leer tag)
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    private var writeRetryCount = 0  // Contador de reintentos de ESCRITURA (separado de lectura)

    // Saldos para recuperación ante interferencia en la escritura
    private var saldoEsperadoCentavos: Int = 0
    private var saldoOriginalCentavos: Int = 0

    // Datos de carga pendientes (para reintento de escritura)
    private var balanceDataParaCarga: NFCHelper.NFCBalanceData? = null
    private var tagUidParaCarga: String? = null  // UID del tag al iniciar carga (TODA carga requiere mismo tag)
    private var saldoInicialParaCarga: Int? = null  // Saldo ANTES de la carga

    // Modo retiro de saldo (Clover)
    private var tempEsRetiro = false
    private var tempRetiroUid: String? = null
    private var tempRetiroMonto = 0.0
    private var tempRetiroSaldoRestante = 0.0

    // Modo retiro con single-tap (estándar)
    private var tempEsRetiroSingleTap = false
    private var tempRetirarTodo = false  // true = retirar todo (cliente devuelve tarjeta)
    private var tempRetiroEsTotal = false  // true = retirar todo, false = parcial
    private var tempRetiroNuevoBalanceData: NFCHelper.NFCBalanceData? = null  // Balance después del retiro

    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var nfcHelper: NFCHelper
    private lateinit var tvSaldoActual: TextView
    private lateinit var tvMensajeNFC: TextView
    private lateinit var progressIndicator: CircularProgressIndicator

    companion object {
        private const val MAX_AUTO_RETRIES = 10  // Reintentos automáticos de lectura y escritura
        private const val RETRY_DELAY_MS = 800L

    }

    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    private fun procesarCargaConTagData(tagData: NFCHelper.NFCTagData?) {
        // ============================================================================
        // ANTI-DUPLICACIÓN: Verificar si ya hay una operación en proceso
        // ============================================================================
        if (cargaEnProceso) {
            Log.w("Cashless", "  ⚠️ BLOQUEADO: Ya hay una carga en proceso - ignorando callback duplicado")
            return
        }
        cargaEnProceso = true

        Log.d("Cashless", "  ┌─ Procesando carga con TagData (Clover/Newland SDK)")

        if (tagData == null) {
            Log.e("Cashless", "  └─ ✗ TagData es NULL")

            // Reintentar automáticamente
            if (nfcRetryCount < MAX_AUTO_RETRIES) {
                nfcRetryCount++
                Log.w("Cashless", "→ Reintentando lectura automáticamente... ($nfcRetryCount/$MAX_AUTO_RETRIES)")

                runOnUiThread {
                    tvMensajeNFC.text = "🔄 Reintentando lectura...\n($nfcRetryCount/$MAX_AUTO_RETRIES)\n\n⚠️ MANTENGA EL TAG"
                    progressIndicator.visibility = View.VISIBLE
                }

                cargaEnProceso = false

                mainHandler.postDelayed({
                    abrirLectorNFCParaReintento()
                }, 1500L)
                return
            }

            // Agotados los reintentos
            nfcRetryCount = 0
            cargaEnProceso = false
            actualizarEstadoNFC("❌ No se pudo leer el tag")
            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
            mostrarErrorConReintentar("❌ No se pudo leer el tag\n\nVerifique que el tag esté cerca\ny no lo mueva durante la operación")
            return
        }

        // Guardar para reintentos
        lastTagDataForRetry = tagData

        Log.d("Cashless", "  ├─ UID: ${tagData.uid}")
        Log.d("Cashless", "  ├─ Es virgen: ${tagData.isVirgin}")
        Log.d("Cashless", "  ├─ Magic number: ${tagData.magicNumber}")

        // ============================================================================
        // VALIDACIÓN DE PERTENENCIA: Verificar idEmpresa de la tarjeta
        // ============================================================================
        if (!tagData.isVirgin && tagData.magicNumber != null) {
            val empresaIdCompleto = LocalPOS.getLocalPOS().idEmpresa
            val empresaId = empresaIdCompleto.take(16)  // Truncar a 16 chars para HMAC

            // Tarjeta con formato propio - verificar pertenencia a empresa
            if (tagData.idEmpresa.isNullOrBlank()) {
                // Sin idEmpresa: solo permitir si saldo=0 (recién formateada sin escribir OK)
                if (tagData.saldo > 0) {
                    // Tarjeta con saldo pero sin idEmpresa =INCONSISTENTE - rechazar
                    Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa (tarjeta corrupta)")
                    Log.e("Cashless", "  ├─    Saldo: ${tagData.saldo} centavos")
                    Log.e("Cashless", "  └─    idEmpresa: ${tagData.idEmpresa}")
                    nfcRetryCount = 0
                    writeRetryCount = 0
                    cargaEnProceso = false
                    actualizarEstadoNFC("❌ Tarjeta corrupta")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    mostrarErrorConReintentar("❌ Tarjeta no válida\n\nEsta tarjeta no puede utilizarse.\nContacte al administrador.")
                    return
                } else {
                    // Tarjeta sin saldo Y sin idEmpresa = recién formateada, permitir (se escribirá idEmpresa después)
                    Log.w("Cashless", "  ├─ ⚠️ Tarjeta sin idEmpresa pero saldo=0 (recién formateada)")
                    Log.w("Cashless", "  └─ idEmpresa se escribirá automáticamente durante la carga")
                }
            }

            if (!tagData.idEmpresa.isNullOrBlank() && !tagData.idEmpresa.equals(empresaId, ignoreCase = true)) {
                // idEmpresa NO coincide - rechazar
                Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e("Cashless", "  ├─    Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e("Cashless", "  ├─    Empresa actual (truncado): $empresaId")
                Log.e("Cashless", "  └─    Empresa actual (completo): $empresaIdCompleto")

                nfcRetryCount = 0
                writeRetryCount = 0
                cargaEnProceso = false
                actualizarEstadoNFC("❌ Tarjeta de otra empresa")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                mostrarErrorConReintentar(getString(R.string.nfc_card_other_company_error))
                return
            }

            // ============================================================================
            // VALIDACIÓN DE FIRMA HMAC: Verificar integridad y autenticidad (MULTI-SALDO v2)
            // ============================================================================
            // Tarjeta con saldo, firma y contador: validar firma
            if (tagData.saldo > 0 && tagData.signature != null && tagData.writeCounter != null && !tagData.idEmpresa.isNullOrBlank()) {
                Log.d("Cashless", "  ├─ Validando firma multi-saldo (v2)")
                Log.d("Cashless", "  │   idEmpresa tarjeta: ${tagData.idEmpresa}")
                Log.d("Cashless", "  │   idEmpresa sesión (truncado): $empresaId")

                // Intentar validar con AMBOS formatos de idEmpresa
                // (truncado y completo) para compatibilidad con tarjetas antiguas
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(empresaId)
                var firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = tagData.uid,
                    balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo),
                    cashlessCounter = tagData.writeCounter.toInt(),
                    idEmpresa = empresaId,  // idEmpresa TRUNCADO (16 chars)
                    signatureBase64 = tagData.signature,
                    secretKey = secretKey
                )

                // Si falla con formato truncado, intentar con idEmpresa completo (compatibilidad con tarjetas viejas)
                if (!firmaValida && empresaIdCompleto != empresaId) {
                    Log.w("Cashless", "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                    val secretKeyCompleto = NfcSecurityManager.getEmpresaSecretKey(empresaIdCompleto)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo),
                        cashlessCounter = tagData.writeCounter.toInt(),
                        idEmpresa = empresaIdCompleto,  // Formato completo
                        signatureBase64 = tagData.signature,
                        secretKey = secretKeyCompleto
                    )
                    if (firmaValida) {
                        Log.w("Cashless", "  ├─ ✓ Firma válida con formato completo (antiguo)")
                    }
                }

                // Si aún falla, intentar con el idEmpresa de la tarjeta directamente
                if (!firmaValida && !tagData.idEmpresa.isNullOrBlank() && tagData.idEmpresa != empresaId) {
                    Log.w("Cashless", "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                    val secretKeyTarjeta = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo),
                        cashlessCounter = tagData.writeCounter.toInt(),
                        idEmpresa = tagData.idEmpresa,
                        signatureBase64 = tagData.signature,
                        secretKey = secretKeyTarjeta
                    )
                    if (firmaValida) {
                        Log.w("Cashless", "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                    }
                }

                if (!firmaValida) {
                    Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                    Log.e("Cashless", "  └─ Tarjeta posiblemente manipulada o clonada - RECHAZANDO")

                    nfcRetryCount = 0
                    writeRetryCount = 0
                    cargaEnProceso = false
                    actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    mostrarErrorConReintentar(getString(R.string.nfc_invalid_signature_error))
                    return
                }
                Log.d("Cashless", "  ├─ ✓ Firma HMAC validada correctamente")

                // ============================================================================
                // VALIDACIÓN DE CONTADOR SINCRONIZADA
                // Consulta el último contador en movcaja y valida secuencialidad
                // ============================================================================
                try {
                    val validation = runBlocking(Dispatchers.IO) {
                        validarContadorConMovcaja(tagData.uid, empresaIdCompleto, tagData.writeCounter!!)
                    }
                    when (validation) {
                        is CounterValidation.NewCard -> {
                            Log.d("Cashless", "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                        }
                        is CounterValidation.Valid -> {
                            Log.d("Cashless", "  ├─ ✓ Contador válido: ${validation.lastCounter} → ${validation.newCounter}")
                        }
                        is CounterValidation.SameCounter -> {
                            Log.d("Cashless", "  ├─ ⚠️ Mismo contador: ${validation.counter}")
                        }
                        is CounterValidation.Rollback -> {
                            // CONTADOR RETROCEDIDO - Posible clonación (validación sincronizada con movcaja)
                            Log.e("Cashless", "  ├─ ❌ ALERTA: Contador retrocedió!")
                            Log.e("Cashless", "  ├─    Último en movcaja: ${validation.lastCounter}")
                            Log.e("Cashless", "  ├─    Recibido: ${validation.newCounter}")
                            Log.e("Cashless", "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                            nfcRetryCount = 0
                            writeRetryCount = 0
                            cargaEnProceso = false
                            actualizarEstadoNFC("❌ Tarjeta bloqueada")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            cerrarLector()
                            mostrarDialogoTarjetaBloqueada()
                            return
                        }
                        is CounterValidation.Error -> {
                            Log.e("Cashless", "  ├─ ⚠️ Error validando: ${validation.message}")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Cashless", "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
                }

            } else if (tagData.signature == null) {
                // Sin firma HMAC: verificar si tiene saldo (tarjeta antigua/corrupta)
                if (tagData.saldo > 0) {
                    Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                    Log.e("Cashless", "  └─ Tarjeta corrupta o muy antigua - RECHAZANDO")

                    nfcRetryCount = 0
                    writeRetryCount = 0
                    cargaEnProceso = false
                    actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    mostrarErrorConReintentar("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                    return
                } else {
                    // Sin firma pero con saldo=0: OK para escritura (recién formateada sin firma por error)
                    Log.w("Cashless", "  ├─ ⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
                }
            }
        }

        val saldoActual = tagData.saldo / 100.0

        // ==========================================================================
        // LOGGING DETALLADO - DIAGNÓSTICO (para debuguear cálculos incorrectos)
        // ==========================================================================
        Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d("Cashless", "📊 DIAGNÓSTICO DE CÁLCULO DE SALDO:")
        Log.d("Cashless", "  ├─ UID de la tarjeta: ${tagData.uid}")
        Log.d("Cashless", "  ├─ Saldo LEÍDO de tarjeta: $$saldoActual (${tagData.saldo} centavos)")
        Log.d("Cashless", "  ├─ Variable montoCarga: $$montoCarga")
        Log.d("Cashless", "  ├─ Variable montoCargaAprobado: $$montoCargaAprobado")
        Log.d("Cashless", "  ├─ Campo etMonto.text: ${etMonto.text}")
        Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // Convertir a centavos
        val montoCentavos = (montoCarga * 100).toInt()

        // ============================================================================
        // ANTI-DUPLICACIÓN CRÍTICA: Verificar saldo ANTES de calcular
        // ============================================================================
        // Si ya tenemos un saldo inicial guardado para esta tarjeta:
        // - Verificar si el saldo actual YA es saldoInicial + monto (carga ya aplicada)
        // - EXCEPTO: retiros pueden repetirse legítimamente (misma tarjeta, mismo monto)
        if (tagUidParaCarga != null && tagUidParaCarga!!.equals(tagData.uid, ignoreCase = true)) {

            val saldoEsperadoPostCarga = saldoInicialParaCarga!! + montoCentavos
            // RETIROS: No aplicar detección de duplicado - un depósito puede ser seguido de retiro
            // inmediatamente, y ambos tienen el mismo saldo.
            if (tagData.saldo >= saldoEsperadoPostCarga && !tempEsRetiro && !tempEsRetiroSingleTap) {
                // ¡CARGA YA APLICADA! No duplicar
                Log.w("Cashless", "  ├─ ⚠️ DUPLICADO DETECTADO (Clover/Newland):")
                Log.w("Cashless", "  │   Saldo inicial guardado: $saldoInicialParaCarga centavos")
                Log.w("Cashless", "  │   Monto a cargar: $montoCentavos centavos")
                Log.w("Cashless", "  │   Saldo esperado post-carga: $saldoEsperadoPostCarga centavos")
                Log.w("Cashless", "  │   Saldo actual leído: ${tagData.saldo} centavos")
                Log.w("Cashless", "  └─ La carga ya fue aplicada - ABORTANDO para evitar duplicar")

                val saldoMostrar = formatearSaldo(saldoActual)
                tvSaldoActual.text = saldoMostrar
                actualizarEstadoNFC("✓ Carga ya aplicada")
                mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

                Toast.makeText(this, "✓ La carga ya fue aplicada\nSaldo actual: $saldoMostrar", Toast.LENGTH_LONG).show()

                // Limpiar todo y salir
                limpiarEstadoReintento()
                modoCarga = false
                cargaEfectivo = false
                montoCargaAprobado = 0.0
                lastPaymentResult = null
                etMonto.isEnabled = true
                tilMonto.isEnabled = true
                actualizarEstadoPagoPendiente()
                cerrarLector(limpiarMonto = true)
                return
            } else {
                Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Misma tarjeta, saldo no duplicado")
                Log.d("Cashless", "  │   Saldo inicial: $saldoInicialParaCarga, Actual: ${tagData.saldo}")
            }
        } else {
            // Primera lectura de esta carga: guardar saldo inicial y UID del tag
            saldoInicialParaCarga = tagData.saldo
            tagUidParaCarga = tagData.uid
            Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Guardando saldo inicial")
            Log.d("Cashless", "  │   saldoInicialParaCarga: $saldoInicialParaCarga centavos")
            Log.d("Cashless", "  │   tagUidParaCarga: $tagUidParaCarga")
        }

        // ============================================================================
        // MODO SINGLE-TAP: Retiro (retirar parcial o total)
        // ============================================================================
        if (tempEsRetiroSingleTap) {
            val balanceData = tagData.getOrCreateBalanceData()

            // Reservar el costo de tarjeta solo si fue cobrado y no bonificado
            val costoTarjetaAReservar = if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada) {
                balanceData.costoTarjetaPagado  // Ya cobrado, devolver al cliente
            } else {
                0  // Sin cobro o bonificada, no reservar nada
            }
            val saldoDisponibleRetiro = maxOf(0, balanceData.saldoNormal - costoTarjetaAReservar)

            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP (Clover/Newland) - Análisis de saldos:")
            Log.d("Cashless", "  │   Saldo normal total: ${balanceData.saldoNormal} centavos")
            Log.d("Cashless", "  │   Costo tarjeta reservado: $costoTarjetaAReservar centavos")
            Log.d("Cashless", "  │   Saldo disponible (retiro parcial): $saldoDisponibleRetiro centavos")
            Log.d("Cashless", "  │   Saldo cortesía (NO retirable): ${balanceData.saldoCortesia} centavos")
            Log.d("Cashless", "  │   Retirar TODO: $tempRetirarTodo")

            val montoARetirar: Int
            val nuevoBalanceData: NFCHelper.NFCBalanceData

            if (tempRetirarTodo) {
                // RETIRO TOTAL: devolver todo el saldo NORMAL (incluyendo costo tarjeta si fue cobrado)
                // El cliente devuelve la tarjeta físicamente, el costo se recuperó
                montoARetirar = balanceData.saldoNormal
                nuevoBalanceData = NFCHelper.NFCBalanceData(0, 0, 0, false, false)  // Todo a 0 = formatear tarjeta
                Log.d("Cashless", "  │   🔄 RETIRO TOTAL - Cliente devuelve tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoARetirar centavos (incluye costo tarjeta: $costoTarjetaAReservar)")
                Log.d("Cashless", "  │   📋 Tarjeta será FORMATEADA (todo a 0)")
            } else {
                // RETIRO PARCIAL: solo saldo normal disponible (descontando costo tarjeta)
                montoARetirar = montoCentavos
                if (montoARetirar > saldoDisponibleRetiro) {
                    // SALDO INSUFICIENTE
                    Log.e("Cashless", "  ⚠️  SALDO INSUFICIENTE: Se quiere retirar $montoARetirar pero solo hay $saldoDisponibleRetiro disponible")
                    tvSaldoActual.text = formatearSaldo(saldoActual)
                    actualizarEstadoNFC("❌ Saldo insuficiente para retirar")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    limpiarEstadoRetiroSingleTap()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()

                    val mensaje = buildString {
                        append("El monto solicitado excede el saldo retirable.\n\n")
                        append("═════════════════════════\n")
                        append("Saldo disponible: ${formatearSaldo(saldoDisponibleRetiro / 100.0)}\n")
                        if (costoTarjetaAReservar > 0) {
                            append("Costo tarjeta (reservado): ${formatearSaldo(costoTarjetaAReservar / 100.0)}\n")
                        }
                        if (balanceData.saldoCortesia > 0) {
                            append("Saldo cortesía: ${formatearSaldo(balanceData.saldoCortesia / 100.0)}\n")
                        }
                        append("═════════════════════════\n")
                        append("Monto solicitado: ${formatearSaldo(montoARetirar / 100.0)}\n\n")
                        if (costoTarjetaAReservar > 0) {
                            append("💡 Para recuperar el costo de tarjeta, use 'Retirar Todo' y devuelva la tarjeta.")
                        }
                    }
                    mostrarDialogoSaldoInsuficienteRetiro("Saldo Insuficiente", mensaje)
                    return
                }

                // RETIRO PARCIAL: conserva costo tarjeta + cortesía
                nuevoBalanceData = balanceData.copy(
                    saldoNormal = balanceData.saldoNormal - montoARetirar
                )
                Log.d("Cashless", "  │   📝 RETIRO PARCIAL - Cliente conserva tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoARetirar centavos")
            }

            // Verificar que sea realmente un retiro (montoARetirar > 0)
            if (montoARetirar <= 0) {
                Log.e("Cashless", "  ⚠️  SIN SALDO: No hay monto para retirar")
                tvSaldoActual.text = formatearSaldo(saldoActual)
                actualizarEstadoNFC("❌ Sin saldo retirable")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                limpiarEstadoRetiroSingleTap()
                modoCarga = false
                cargaEfectivo = false
                cerrarLector()
                mostrarDialogoSaldoInsuficienteRetiro(
                    "Sin Saldo Retirable",
                    if (balanceData.saldoCortesia > 0)
                        "Esta tarjeta no tiene saldo retirable.\n\n═════════════════════════\nSaldo cortesía: ${formatearSaldo(balanceData.saldoCortesia / 100.0)}\n═════════════════════════\n\n⚠️ El saldo de cortesía NO es efectivo y no puede retirarse."
                    else
                        "La tarjeta no tiene saldo disponible para retirar."
                )
                return
            }

            // Guardar balance para escritura
            balanceDataParaCarga = nuevoBalanceData

            // Guardar datos para registrar EGRESO post-escritura
            tempRetiroUid = tagData.uid
            tempRetiroMonto = montoARetirar / 100.0
            tempRetiroSaldoRestante = nuevoBalanceData.saldoDisponible / 100.0
            tempEsRetiro = true  // IMPORTANTE: Flag para registrar el egreso tras la escritura

            // IMPORTANTE: Guardar flag de retiro total y balance para procesarRetiroEnMain()
            tempRetiroEsTotal = tempRetirarTodo
            tempRetiroNuevoBalanceData = nuevoBalanceData

            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP (Clover/Newland) RESULTADO:")
            Log.d("Cashless", "  │   Saldo normal antes: ${balanceData.saldoNormal} → después: ${nuevoBalanceData.saldoNormal}")
            Log.d("Cashless", "  │   Cortesía antes: ${balanceData.saldoCortesia} → después: ${nuevoBalanceData.saldoCortesia}")
            Log.d("Cashless", "  │   CostoTarjeta antes: ${balanceData.costoTarjetaPagado} → después: ${nuevoBalanceData.costoTarjetaPagado}")
            Log.d("Cashless", "  │   Monto a devolver: $montoARetirar centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: ${nuevoBalanceData.saldoDisponible} centavos")
        }
        // MODO RETIRO (flujo antiguo - Clover): monto preestablecido
        else if (tempEsRetiro) {
            val balanceData = tagData.getOrCreateBalanceData()
            val montoRetiroCentavos = (tempRetiroMonto * 100).toInt()

            // Para retiro: restar del saldo normal
            val nuevoBalanceData = balanceData.copy(
                saldoNormal = maxOf(0, balanceData.saldoNormal - montoRetiroCentavos)
            )

            balanceDataParaCarga = nuevoBalanceData

            Log.d("Cashless", "  ├─ MODO RETIRO (flujo antiguo - Clover/Newland):")
            Log.d("Cashless", "  │   Saldo normal antes: ${balanceData.saldoNormal} centavos")
            Log.d("Cashless", "  │   Monto retirado: $montoRetiroCentavos centavos")
            Log.d("Cashless", "  │   Saldo normal después: ${nuevoBalanceData.saldoNormal} centavos")
            Log.d("Cashless", "  │   Cortesía (sin cambios): ${nuevoBalanceData.saldoCortesia} centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: ${nuevoBalanceData.saldoDisponible} centavos")
        }
        // MODO CARGA NORMAL
        else {
            // IMPORTANTE: Usar saldo inicial en vez del leído
            val saldoBase = saldoInicialParaCarga ?: tagData.saldo

            if (modoCortesia) {
                // MODO CORTESÍA: Monto va al saldoCortesia, NO al saldoNormal
                Log.d("Cashless", "  ├─ CARGA CORTESÍA (Clover/Newland): Monto $montoCentavos va a saldoCortesia")

                val balanceData = tagData.getOrCreateBalanceData() ?: NFCHelper.NFCBalanceData(
                    saldoNormal = tagData.saldo,  // Migración: tarjeta existente
                    tarjetaCobrada = true
                )

                val nuevoBalanceData = balanceData.copy(
                    saldoCortesia = balanceData.saldoCortesia + montoCentavos
                    // Otros campos se preservan
                )

                balanceDataParaCarga = nuevoBalanceData

                Log.d("Cashless", "  │   Balance actual: normal=${balanceData.saldoNormal}, cortesia=${balanceData.saldoCortesia}")
                Log.d("Cashless", "  │   Balance nuevo: normal=${nuevoBalanceData.saldoNormal}, cortesia=${nuevoBalanceData.saldoCortesia}")
                Log.d("Cashless", "  └─ CARGA CORTESÍA: disponible=${nuevoBalanceData.saldoDisponible}")

            } else {
                // MODO CARGA NORMAL: Monto va al saldoNormal
                Log.d("Cashless", "  ├─ CARGA NORMAL (Clover/Newland): saldoBase=$saldoBase + monto=$montoCentavos")

                val balanceData = tagData.getOrCreateBalanceData() ?: NFCHelper.NFCBalanceData(
                    saldoNormal = tagData.saldo,  // Migración: tarjeta existente
                    tarjetaCobrada = true
                )

                // El costo de tarjeta se cobra SOLO si la tarjeta es realmente nueva
                // Usamos el flag isVirgin + tarjetaCobrada como respaldo
                // NO usamos "saldoActual == 0" porque una tarjeta con $0 NO es necesariamente nueva
                val esPrimeraCarga = tagData.isVirgin || !balanceData.tarjetaCobrada
                Log.d("Cashless", "  │   Es primera carga: $esPrimeraCarga (virgen=${tagData.isVirgin}, cobrada=${balanceData.tarjetaCobrada})")

                val nuevoBalanceData = if (esPrimeraCarga) {
                    // Primera carga: verificar si bonifica costo de tarjeta
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                    var costoTarjeta = prefs.getInt("cashless_costo_tarjeta", 0)
                    val montoBonificacion = prefs.getInt("cashless_monto_bonificacion", 0)

                    Log.d("Cashless", "  │   Costo tarjeta configurado: $${String.format("%.2f", costoTarjeta / 100.0)}")
                    Log.d("Cashless", "  │   Monto bonificación configurado: $${String.format("%.2f", montoBonificacion / 100.0)}")

                    // BONIFICACIÓN AUTOMÁTICA: Solo si la carga es en efectivo
                    // Si NO es efectivo → nunca bonifica, pero sigue cobrando el costo completo
                    val bonificaEnEfectivo = cargaEfectivo && montoBonificacion > 0 && montoCentavos >= montoBonificacion
                    val tarjetaBonificada = bonificaEnEfectivo || costoTarjeta == 0

                    if (tarjetaBonificada) {
                        costoTarjeta = 0  // Bonificada: costo = 0, tarjetaBonificada = true
                    }

                    Log.d("Cashless", "  │   cargaEfectivo=$cargaEfectivo")
                    if (bonificaEnEfectivo) {
                        Log.d("Cashless", "  │   ✓ BONIFICACIÓN AUTOMÁTICA (EFECTIVO): carga ($montoCentavos) >= monto bonificación ($montoBonificacion)")
                    } else if (!cargaEfectivo && montoBonificacion > 0 && montoCentavos >= montoBonificacion) {
                        Log.d("Cashless", "  │   ✗ No bonifica: medio de pago no es efectivo (bonificación solo aplica en efectivo)")
                    }

                    val saldoNormalNuevo = balanceData.saldoNormal + montoCentavos
                    val nuevoData = NFCHelper.NFCBalanceData(
                        saldoNormal = saldoNormalNuevo,
                        saldoCortesia = balanceData.saldoCortesia,
                        costoTarjetaPagado = costoTarjeta,
                        tarjetaCobrada = true,
                        tarjetaBonificada = tarjetaBonificada
                    )

                    Log.d("Cashless", "  │   PRIMERA CARGA: saldoNormal=$saldoNormalNuevo, costoTarjeta=$costoTarjeta, bonificada=$tarjetaBonificada")
                    Log.d("Cashless", "  │   Disponible (normal - costoTarjeta): ${nuevoData.saldoDisponible}")

                    nuevoData
                } else {
                    // Cargas subsecuentes: solo sumar a saldoNormal
                    val nuevoData = balanceData.copy(
                        saldoNormal = balanceData.saldoNormal + montoCentavos
                        // costoTarjetaPagado ya está cobrado, se preserva
                    )

                    Log.d("Cashless", "  │   CARGA SUBSECUENTE: saldoNormal=${nuevoData.saldoNormal}")
                    Log.d("Cashless", "  │   Disponible: ${nuevoData.saldoDisponible} (costoTarjeta ya cobrado=${balanceData.costoTarjetaPagado})")

                    nuevoData
                }

                balanceDataParaCarga = nuevoBalanceData
            }
        }

        val nuevoSaldoActual = balanceDataParaCarga!!.saldoDisponible / 100.0

        // DEBUG: Mostrar el valor FINAL calculado
        Log.d("Cashless", "  ├─ Calculando nuevo saldo...")
        Log.d("Cashless", "  ├─   Monto operación: $$montoCarga ($montoCentavos centavos)")
        Log.d("Cashless", "  ├─   Es retiro single-tap: $tempEsRetiroSingleTap")
        Log.d("Cashless", "  ├─   Es cortesía: $modoCortesia")
        Log.d("Cashless", "  ├─   Nuevo saldo: $$nuevoSaldoActual (${balanceDataParaCarga!!.saldoDisponible} centavos)")

        // ============================================================================
        // VERIFICAR DUPLICADO EN REINTENTOS
        // Comparar saldo actual de la tarjeta con el monto aprobado
        // ============================================================================
        if (writeRetryCount > 0 && montoCargaAprobado > 0) {
            val montoCentavosAprobado = (montoCargaAprobado * 100).toInt()

            Log.d("Cashless", "  ├─ VERIFICACIÓN DE DUPLICADO (reintento $writeRetryCount):")
            Log.d("Cashless", "  │   Saldo actual: ${tagData.saldo} centavos")
            Log.d("Cashless", "  │   Monto aprobado: $montoCentavosAprobado centavos")

            // Si el saldo de la tarjeta es >= al monto aprobado, la carga YA FUE aplicada
            if (tagData.saldo >= montoCentavosAprobado) {
                Log.w("Cashless", "  ⚠️  DUPLICADO DETECTADO: Saldo actual (${tagData.saldo}) >= monto aprobado ($montoCentavosAprobado)")
                Log.w("Cashless", "  │   La carga ya fue aplicada - ABORTANDO para evitar duplicar")

                val saldoMostrar = formatearSaldo(saldoActual)
                tvSaldoActual.text = saldoMostrar
                actualizarEstadoNFC("✓ Carga ya aplicada")
                mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

                Toast.makeText(this, "✓ La carga ya fue aplicada\nSaldo actual: $saldoMostrar", Toast.LENGTH_LONG).show()

                // Limpiar todo y salir
                writeRetryCount = 0
                nfcRetryCount = 0
                lastTagDataForRetry = null
                modoCarga = false
                cargaEfectivo = false
                montoCargaAprobado = 0.0
                lastPaymentResult = null
                etMonto.isEnabled = true
                tilMonto.isEnabled = true
                actualizarEstadoPagoPendiente()
                cerrarLector(limpiarMonto = true)
                return
            }
        }

        // ============================================================================
        // ESCRITURA ATÓMICA
        // Reutilizar AtomicWriteData solo si es del mismo tag y con el mismo saldo
        // ============================================================================
        Log.d("Cashless", "  ├─ Preparando escritura atómica... (intento ${writeRetryCount + 1})")

        val currentUid = tagData.uid
        val saldoEnCentavos = balanceDataParaCarga!!.saldoDisponible
        // Verificar que el saldo guardado coincide con el calculado
        val saldoCambio = atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos != saldoEnCentavos

        if (atomicWriteData == null || atomicWriteData!!.uid != currentUid || saldoCambio) {
            if (saldoCambio && atomicWriteData != null) {
                Log.d("Cashless", "  ├─ ⚠️ Saldo cambió: ${atomicWriteData!!.nuevoSaldoCentavos} → $saldoEnCentavos, recreando AtomicWriteData")
            }
            atomicWriteData = crearAtomicWriteData(tagData, saldoEnCentavos, balanceDataParaCarga)
            Log.d("Cashless", "  ├─ AtomicWriteData creado para UID: $currentUid (V2 multi-saldo)")
            Log.d("Cashless", "  │   saldoDisponible=$saldoEnCentavos, balanceData=${balanceDataParaCarga?.let { "normal=${it.saldoNormal}, cortesia=${it.saldoCortesia}, costo=${it.costoTarjetaPagado}" } ?: "null"}")

            // Guardar saldo esperado para verificación de interferencia
            saldoEsperadoCentavos = saldoEnCentavos
            saldoOriginalCentavos = tagData.saldo
            Log.d("Cashless", "  ├─ Recovery: original=$saldoOriginalCentavos → esperado=$saldoEsperadoCentavos")
        } else {
            Log.d("Cashless", "  ├─ Reutilizando AtomicWriteData existente (reintento) - saldo=$saldoEnCentavos")
        }

        val atomicData = atomicWriteData!!

        // Actualizar UI para escritura
        val mensajeEscritura = if (writeRetryCount > 0) {
            "🔄 Reintentando escritura...\n($writeRetryCount/$MAX_AUTO_RETRIES)\n\n⚠️ NO MUEVA LA TARJETA"
        } else {
            "✍️ Escribiendo nuevo saldo...\n⚠️ NO MUEVA LA TARJETA"
        }

        runOnUiThread {
            tvMensajeNFC.text = mensajeEscritura
            progressIndicator.visibility = View.VISIBLE
        }

        Log.d("Cashless", "📝 Ejecutando writeAllAtomic (intento ${writeRetryCount + 1}/$MAX_AUTO_RETRIES)")
        val atomicResult = nfcHelper.writeAllAtomic(atomicData)

        when (atomicResult) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless", "  └─ ✓ Escritura atómica EXITOSA")

                // Limpiar datos de escritura
                atomicWriteData = null
                limpiarEstadoReintento()
                lastTagDataForRetry = null
                // Continuar con el flujo normal de éxito (registro en movcaja, UI, etc.)
            }

            is NFCHelper.AtomicWriteResult.WriteError -> {
                Log.e("Cashless", "  └─ ✗ Error de escritura: ${atomicResult.message}")

                // Limpiar datos y reintentar
                atomicWriteData = null

                if (writeRetryCount < MAX_AUTO_RETRIES) {
                    writeRetryCount++
                    Log.w("Cashless", "→ Reintentando operación... ($writeRetryCount/$MAX_AUTO_RETRIES)")

                    cargaEnProceso = false
                    mainHandler.postDelayed({
                        abrirLectorNFCParaReintento()
                    }, RETRY_DELAY_MS)
                    return
                }

                // Agotados los reintentos
                writeRetryCount = 0
                lastTagDataForRetry = null
                actualizarEstadoNFC("❌ No se pudo escribir en el tag")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                mostrarErrorConReintentar("❌ No se pudo escribir\n\nMonto: ${formatearSaldo(if (montoCargaAprobado > 0) montoCargaAprobado else montoCarga)}\n\nPruebe acercando el tag nuevamente")
                return
            }

            is NFCHelper.AtomicWriteResult.VerifyError -> {
                Log.e("Cashless", "  └─ ⚠️ Error de verificación: ${atomicResult.message}")

                // Comprobar si el saldo escrito es el esperado
                if (atomicResult.saldoActual != null && atomicResult.saldoActual == saldoEnCentavos) {
                    Log.w("Cashless", "  └─ ⚠️ Saldo correcto pero checksum/signature pueden estar mal")
                    Log.w("Cashless", "  └─ → Entrando en recuperación para completar TODOS los datos")
                } else {
                    Log.e("Cashless", "  └─ ✗ Saldo incorrecto: esperado=$saldoEnCentavos, actual=${atomicResult.saldoActual}")
                }

                entrarModoRecuperacion("Error de verificación - completando datos")
                return
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                Log.e("Cashless", "  └─ ⚠️ Tag perdido durante escritura")

                // Entrar en recuperación para completar la escritura
                entrarModoRecuperacion("Tarjeta alejada durante escritura")
                return
            }
        }

        Log.d("Cashless", "  └─ ✓ Carga completada - Saldo: $$saldoActual → $${nuevoSaldoActual}")

        val saldoMostrar = formatearSaldo(nuevoSaldoActual)
        tvSaldoActual.text = saldoMostrar

        // ======= MODO RETIRO: Registrar EGRESO en lugar de INGRESO =======
        val esRetiro = tempEsRetiro && tempRetiroUid != null && tempRetiroMonto > 0

        if (esRetiro) {
            actualizarEstadoNFC("✓ Saldo retirado exitosamente")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
            Log.d("Cashless", "🔄 Detectado RETIRO DE SALDO (Clover) - Registrando EGRESO de caja")

            // Capturar valores ANTES del launch
            val montoRetiroSync = tempRetiroMonto
            val saldoRestanteSync = tempRetiroSaldoRestante
            val esRetiroTotalSync = tempRetiroEsTotal
            val nuevoBalanceDataSync = tempRetiroNuevoBalanceData

            CoroutineScope(Dispatchers.IO).launch {
                // Registrar EGRESO (no modifica saldo de tarjeta)
                registrarEgresoCaja(tempRetiroMonto, tempRetiroUid!!, esRetiroTotalSync)

                withContext(Dispatchers.Main) {
                    // Usar valores sincronizados capturados antes del launch
                    procesarRetiroEnMain(saldoRestanteSync, nuevoBalanceDataSync, esRetiroTotalSync, montoRetiroSync)
                }
            }
        }
        // ======= MODO CARGA NORMAL: Registrar INGRESO =======
        else {
            actualizarEstadoNFC("✓ Crédito cargado exitosamente")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

            val tipoTexto = if (cargaEfectivo) "efectivo" else "pago integrado"
            Toast.makeText(
                this@StandardCashlessActivity,
                "✓ Se cargaron ${formatearSaldo(montoCarga)} ($tipoTexto)\nNuevo saldo: $saldoMostrar",
                Toast.LENGTH_LONG
            ).show()

            // Registrar movimiento en movcaja (INGRESO)
            CoroutineScope(Dispatchers.IO).launch {
                // Pasar el contador del TAG ORIGINAL
                registrarMovimientoCaja(saldoActual, nuevoSaldoActual, tagData.uid, tagData.writeCounter)

                withContext(Dispatchers.Main) {
                    procesarCargaEnMain()
                }
            }
        }
    }

}
