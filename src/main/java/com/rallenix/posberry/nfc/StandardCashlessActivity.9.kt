package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.payment.PaymentResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class StandardCashlessActivity : BaseActivity() {

    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    private lateinit var nfcHelper: NFCHelper
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    private lateinit var tvSaldoActual: TextView
    private lateinit var etMonto: EditText
    private lateinit var tilMonto: LinearLayout

    private var modoCarga = false
    private var modoCortesia = false  // Carga de saldo cortesía (NO efectivo)
    private var montoCarga = 0.0
    private var montoCargaAprobado = 0.0

    private var tempRetiroMonto = 0.0
    private var tempRetiroUid: String? = null
    private var tempRetiroSaldoRestante = 0.0
    private var tempEsRetiro = false

    private var tempEsRetiroSingleTap = false
    private var tempRetirarTodo = false

    private var lastPaymentResult: PaymentResult.Success? = null

    private var balanceDataParaCarga: NFCHelper.NFCBalanceData? = null

    private var writeRetryCount = 0
    private var nfcRetryCount = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    private var cargaEfectivo = false
    private var saldoInicialParaCarga: Int? = null
    private var tagUidParaCarga: String? = null

    private var ultimoSaldoLeidoExitoso: Int = -1
    private var ultimoUidLeido: String? = null

    private fun procesarCarga(
        tag: Tag,
        customKey: ByteArray? = null
    ) {
        Log.d("Cashless", "  ┌─ PASO 1: Procesando tag...")
        val tagId = tag.id.contentToString()
        logV("  │  Tag ID raw: $tagId")
        logV("  │  Protocolo: $nfcProtocol")
        logV("  │  Custom key: ${if (customKey != null) "presente (${customKey.size} bytes)" else "null"}")

        mainHandler.post {
            actualizarEstadoNFC("📖 Leyendo tag...\n⚠️ NO MUEVA LA TARJETA")
        }

        if (nfcHelper is AndroidNFCHelper) {
            logV("  │  Procesando con AndroidNFCHelper...")
            (nfcHelper as AndroidNFCHelper).processTag(tag, nfcProtocol)
            Log.d("Cashless", "  ├─ Tag procesado, iniciando lectura...")
        } else {
            logV("  │  Helper no es AndroidNFCHelper, saltando processTag()")
        }

        Thread.sleep(200)

        Log.d("Cashless", "  ├─ Llamando a readTag(protocolo=$nfcProtocol, customKey=${if (customKey != null) "presente" else "null"})...")
        val data = nfcHelper.readTag(nfcProtocol, customKey)
        
        Log.d("Cashless", "  ├─ readTag() retornó: ${if (data != null) "TagData válido" else "NULL"}")

        if (data == null) {
            Log.e("Cashless", "  └─ ✗ TagData es NULL - readTag() retornó null sin lanzar excepción")
            val androidHelper = nfcHelper as? AndroidNFCHelper
            val mismatchMessage = androidHelper?.checkProtocolMismatch(tag, nfcProtocol)
            if (mismatchMessage != null) {
                Log.e("Cashless", "❌ $mismatchMessage")
                throw Exception(mismatchMessage)
            }
            throw Exception("No se pudo leer el tag")
        }

        Log.d("Cashless", "  ├─ UID: ${data.uid}")
        Log.d("Cashless", "  ├─ Es virgen: ${data.isVirgin}")
        Log.d("Cashless", "  ├─ Magic number: ${data.magicNumber}")
        logV("  │  Magic number bytes: ${data.magicNumber?.contentToString() ?: "null"}")

        var saldoActual = data.saldo
        var saldoActualPesos = saldoActual / 100.0
        Log.d("Cashless", "  ├─ Saldo leído: $$saldoActualPesos (${saldoActual} centavos)")
        
        // VALIDACIÓN DE REINTENTOS: Verificar si el saldo leído es sospechoso
        if (writeRetryCount > 0 || nfcRetryCount > 0) {
            Log.d("Cashless", "  ├─ VALIDACIÓN DE REINTENTO:")
            Log.d("Cashless", "  │   writeRetryCount: $writeRetryCount")
            Log.d("Cashless", "  │   nfcRetryCount: $nfcRetryCount")
            Log.d("Cashless", "  │   ultimoSaldoLeidoExitoso: $ultimoSaldoLeidoExitoso centavos")
            Log.d("Cashless", "  │   ultimoUidLeido: $ultimoUidLeido")
            Log.d("Cashless", "  │   UID actual: ${data.uid}")
            
            // Si leemos 0 pero teníamos un saldo previo mayor, es sospechoso
            if (ultimoUidLeido != null && ultimoUidLeido == data.uid && 
                ultimoSaldoLeidoExitoso > 0 && saldoActual == 0) {
                Log.w("Cashless", "  ⚠️  SALDO SOSPECHOSO: Leído 0 pero antes tenía ${ultimoSaldoLeidoExitoso} centavos")
                Log.w("Cashless", "  │   Usando saldo anterior guardado para evitar pérdida de datos")
                saldoActual = ultimoSaldoLeidoExitoso
                saldoActualPesos = saldoActual / 100.0
            }
        }
        
        // Guardar el saldo leído exitosamente para futuros reintentos
        if (saldoActual > 0 || ultimoSaldoLeidoExitoso < 0) {
            ultimoSaldoLeidoExitoso = saldoActual
            ultimoUidLeido = data.uid
            Log.d("Cashless", "  ├─ Guardando saldo para reintentos: $ultimoSaldoLeidoExitoso centavos (UID: $ultimoUidLeido)")
        }

        Log.d("Cashless", "  ├─ Saldo a usar: $$saldoActualPesos (${saldoActual} centavos)")

        val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa
        val idEmpresaActualTruncado = if (idEmpresaActual.length > 16) idEmpresaActual.substring(0, 16) else idEmpresaActual

        if (data.idEmpresa.isNullOrBlank()) {
            if (saldoActual > 0) {
                Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa")
                Log.e("Cashless", "  └─    Saldo: $saldoActual centavos")
                mainHandler.post {
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ Tarjeta corrupta")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    Toast.makeText(this, "Tarjeta con saldo pero sin identificador de empresa", Toast.LENGTH_LONG).show()
                    limpiarEstadoReintento()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()
                }
                return
            } else {
                Log.d("Cashless", "  ├─ ⚠️ Tarjeta sin idEmpresa pero saldo=0 (recién formateada)")
            }
        } else if (!data.idEmpresa.equals(idEmpresaActualTruncado, ignoreCase = true)) {
            Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
            Log.e("Cashless", "  ├─    Empresa de la tarjeta: ${data.idEmpresa}")
            Log.e("Cashless", "  ├─    Empresa actual (truncado): $idEmpresaActualTruncado")
            Log.e("Cashless", "  └─    Empresa actual (completo): $idEmpresaActual")
            mainHandler.post {
                tvSaldoActual.text = "ERROR"
                actualizarEstadoNFC("❌ Tarjeta de otra empresa")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                Toast.makeText(this, getString(R.string.nfc_card_other_company_error), Toast.LENGTH_LONG).show()
                limpiarEstadoReintento()
                modoCarga = false
                cargaEfectivo = false
                cerrarLector()
            }
            return
        } else {
            Log.d("Cashless", "  ├─ ✓ idEmpresa validado (case-insensitive): ${data.idEmpresa}")
        }

        // ===== VALIDACIÓN HMAC DE FIRMA =====
        val signature = data.signature
        val writeCounter = data.writeCounter

        if (saldoActual > 0 && signature != null && writeCounter != null && data.idEmpresa != null) {
            val idEmpresaSesion = LocalPOS.getLocalPOS().idEmpresa ?: ""
            val idEmpresaSesionTruncado = if (idEmpresaSesion.length > 16) idEmpresaSesion.substring(0, 16) else idEmpresaSesion
            Log.d("Cashless", "  ├─ Validando firma multi-saldo (v2)")
            Log.d("Cashless", "  │   idEmpresa tarjeta: ${data.idEmpresa}")
            Log.d("Cashless", "  │   idEmpresa sesión (truncado): $idEmpresaSesionTruncado")

            // Intentar primero con el idEmpresa truncado
            val secretKey1 = NfcSecurityManager.getEmpresaSecretKey(idEmpresaSesionTruncado)
            var isValidSignature = NfcSecurityManager.validateSignatureMultiBalance(
                uid = data.uid,
                balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                writeCounter = writeCounter,
                idEmpresa = idEmpresaSesionTruncado,
                signature = signature,
                secretKey = secretKey1
            )

            // Si falla, intentar con el idEmpresa completo (formato antiguo)
            if (!isValidSignature && idEmpresaSesion != idEmpresaSesionTruncado) {
                Log.w("Cashless", "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                val secretKey2 = NfcSecurityManager.getEmpresaSecretKey(idEmpresaSesion)
                isValidSignature = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = data.uid,
                    balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                    writeCounter = writeCounter,
                    idEmpresa = idEmpresaSesion,
                    signature = signature,
                    secretKey = secretKey2
                )
                if (isValidSignature) {
                    Log.w("Cashless", "  ├─ ✓ Firma válida con formato completo (antiguo)")
                }
            }

            // Si falla, intentar con la empresa de la tarjeta
            if (!isValidSignature && data.idEmpresa != idEmpresaSesionTruncado) {
                Log.w("Cashless", "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                val secretKey3 = NfcSecurityManager.getEmpresaSecretKey(data.idEmpresa)
                isValidSignature = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = data.uid,
                    balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                    writeCounter = writeCounter,
                    idEmpresa = data.idEmpresa,
                    signature = signature,
                    secretKey = secretKey3
                )
                if (isValidSignature) {
                    Log.w("Cashless", "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                }
            }

            if (!isValidSignature) {
                Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                Log.e("Cashless", "  └─ Tarjeta posiblemente manipulada o clonada - RECHAZANDO")
                mainHandler.post {
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    Toast.makeText(
                        this,
                        getString(R.string.nfc_invalid_signature_error),
                        Toast.LENGTH_LONG
                    ).show()
                    limpiarEstadoReintento()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()
                }
                return
            } else {
                Log.d("Cashless", "  ├─ ✓ Firma HMAC validada correctamente")
            }
            
            // ===== VALIDACIÓN DE COUNTER CONTRA MOVCAJA (FONDO) =====
            // Se ejecuta en Dispatchers.IO y se espera el resultado
            try {
                val counterValidation = runBlocking(Dispatchers.IO) {
                    validarContadorConMovcaja(data.uid, idEmpresaSesion, writeCounter)
                }
                
                when (counterValidation) {
                    is CounterValidation.Valid -> {
                        Log.d("Cashless", "  ├─ ✓ Contador válido: ${counterValidation.lastCounter} → ${counterValidation.newCounter}")
                    }
                    is CounterValidation.NewCard -> {
                        Log.d("Cashless", "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                    }
                    is CounterValidation.SameCounter -> {
                        Log.d("Cashless", "  ├─ ⚠️ Mismo contador: ${counterValidation.counter}")
                    }
                    is CounterValidation.Rollback -> {
                        // CRÍTICO: Contador retrocedió - posible clonación
                        Log.e("Cashless", "  ├─ ❌ ALERTA: Contador retrocedió!")
                        Log.e("Cashless", "  ├─    Último en movcaja: ${counterValidation.lastCounter}")
                        Log.e("Cashless", "  ├─    Recibido: ${counterValidation.newCounter}")
                        Log.e("Cashless", "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                        
                        mainHandler.post {
                            tvSaldoActual.text = "ERROR"
                            actualizarEstadoNFC("❌ Tarjeta bloqueada")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            limpiarEstadoReintento()
                            modoCarga = false
                            cargaEfectivo = false
                            cerrarLector()
                            mostrarDialogoTarjetaBloqueada()
                        }
                        return
                    }
                    is CounterValidation.Error -> {
                        // Error al validar - se continúa con la operación
                        Log.e("Cashless", "  ├─ ⚠️ Error validando: ${counterValidation.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e("Cashless", "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
            }
        } else if (saldoActual > 0 && signature == null) {
            // Tarjeta con saldo pero sin firma = posiblemente manipulada
            Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
            mainHandler.post {
                tvSaldoActual.text = "ERROR"
                actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                Toast.makeText(
                    this,
                    "Tarjeta sin firma de seguridad.\nDebe ser reformateada.",
                    Toast.LENGTH_LONG
                ).show()
                limpiarEstadoReintento()
                modoCarga = false
                cargaEfectivo = false
                cerrarLector()
            }
            return
        }
        // ===== FIN VALIDACIÓN HMAC =====

        val montoCentavos = (montoCarga * 100).toInt()
        
        // ANTI-DUPLICACIÓN: Guardar saldo inicial de la tarjeta
        // Si es la primera vez o cambió la tarjeta, guardamos el saldo como base
        if (tagUidParaCarga == null || !tagUidParaCarga.equals(data.uid, ignoreCase = true)) {
            saldoInicialParaCarga = saldoActual
            tagUidParaCarga = data.uid
            Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Guardando saldo inicial")
            Log.d("Cashless", "  │   saldoInicialParaCarga: $saldoInicialParaCarga centavos")
            Log.d("Cashless", "  │   tagUidParaCarga: $tagUidParaCarga")
        } else {
            // Es la misma tarjeta, verificar que no estemos duplicando POR ERROR
            val saldoEsperado = saldoInicialParaCarga!! + montoCentavos
            
            // Si el saldo actual ya alcanza el saldo esperado, la carga se aplicó previamente
            if (saldoActual >= saldoEsperado) {
                Log.w("Cashless", "  ├─ ⚠️ DUPLICADO DETECTADO:")
                Log.w("Cashless", "  │   Saldo inicial guardado: $saldoInicialParaCarga centavos")
                Log.w("Cashless", "  │   Monto a cargar: $montoCentavos centavos")
                Log.w("Cashless", "  │   Saldo esperado post-carga: $saldoEsperado centavos")
                Log.w("Cashless", "  │   Saldo actual leído: $saldoActual centavos")
                Log.w("Cashless", "  └─ La carga ya fue aplicada - ABORTANDO para evitar duplicar")
                
                mainHandler.post {
                    val saldoActualFormateado = formatearSaldo(saldoActual / 100.0)
                    tvSaldoActual.text = saldoActualFormateado
                    actualizarEstadoNFC("✓ Carga ya aplicada")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                    
                    Toast.makeText(
                        this,
                        "✓ La carga ya fue aplicada\nSaldo actual: $saldoActualFormateado",
                        Toast.LENGTH_LONG
                    ).show()
                    
                    limpiarEstadoReintento()
                    modoCarga = false
                    cargaEfectivo = false
                    montoCargaAprobado = 0.0
                    lastPaymentResult = null
                    etMonto.isEnabled = true
                    tilMonto.isEnabled = true
                    actualizarEstadoPagoPendiente()
                    cerrarLector(true)
                }
                return
            } else {
                Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Misma tarjeta, saldo no duplicado")
                Log.d("Cashless", "  │   Saldo inicial: $saldoInicialParaCarga, Actual: $saldoActual")
                // No actualizamos saldoInicialParaCarga para mantener el punto de referencia original
            }
        }

        var nuevoSaldo: Int
        var nuevoSaldoPesos: Double
        val esRetiro: Boolean
        var cambiarClave: Boolean
        
        // RETIRO SINGLE-TAP (Prioridad 1: se procesa primero)
        if (tempEsRetiroSingleTap) {
            val originalBalance = data.getOrCreateBalanceData()
            val saldoNormal = originalBalance.saldoNormal
            val saldoCortesia = originalBalance.saldoCortesia
            // Costo reservado no es retirable
            val costoTarjetaReservado = if (originalBalance.tarjetaCobrada && !originalBalance.tarjetaBonificada) {
                originalBalance.costoTarjetaPagado
            } else 0
            val saldoDisponibleParaRetiro = maxOf(0, saldoNormal - costoTarjetaReservado)
            
            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP - Análisis de saldos:")
            Log.d("Cashless", "  │   Saldo normal total: $saldoNormal centavos")
            Log.d("Cashless", "  │   Costo tarjeta reservado: $costoTarjetaReservado centavos")
            Log.d("Cashless", "  │   Saldo disponible (retiro parcial): $saldoDisponibleParaRetiro centavos")
            Log.d("Cashless", "  │   Saldo cortesía (NO retirable): $saldoCortesia centavos")
            Log.d("Cashless", "  │   Retirar TODO: $tempRetirarTodo")
            
            val montoRetirado: Int
            val retiroBalance: NFCHelper.NFCBalanceData
            
            if (tempRetirarTodo) {
                // RETIRO TOTAL: Devolver toda la tarjeta (todo el saldo normal, incluyendo el costo reservado)
                montoRetirado = saldoNormal
                
                // Reemplazar por objeto vacío
                retiroBalance = NFCHelper.NFCBalanceData(
                    saldoNormal = 0,
                    saldoCortesia = 0,
                    costoTarjetaPagado = 0,
                    tarjetaCobrada = false,
                    tarjetaBonificada = false
                )
                
                Log.d("Cashless", "  │   🔄 RETIRO TOTAL - Cliente devuelve tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoRetirado centavos (incluye costo tarjeta: $costoTarjetaReservado)")
                Log.d("Cashless", "  │   📋 Tarjeta será FORMATEADA (todo a 0)")
            } else {
                // RETIRO PARCIAL: NO devolver costo reservado, solo hasta saldoDisponibleParaRetiro
                if (montoCentavos > saldoDisponibleParaRetiro) {
                    Log.e("Cashless", "  ⚠️  SALDO INSUFICIENTE: Se quiere retirar $montoCentavos pero solo hay $saldoDisponibleParaRetiro disponible")
                    Log.e("Cashless", "  │   (Hay $costoTarjetaReservado reservado como costo de tarjeta)")
                    if (saldoCortesia > 0) {
                        Log.e("Cashless", "  │   (Hay $saldoCortesia de cortesía pero NO es retirable)")
                    }
                    
                    // Capture values needed in lambdas
                    val costoReservado = costoTarjetaReservado
                    val montoCentavosCapturado = montoCentavos
                    mainHandler.post {
                        tvSaldoActual.text = formatearSaldo(saldoActualPesos)
                        actualizarEstadoNFC("❌ Saldo insuficiente para retirar")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        limpiarEstadoRetiroSingleTap()
                        modoCarga = false
                        cargaEfectivo = false
                        cerrarLector()
                        
                        val mensajeCompleto = buildString {
                            appendLine("El monto solicitado excede el saldo retirable.")
                            appendLine("")
                            appendLine("═════════════════════════")
                            appendLine("Saldo disponible: ${formatearSaldo(saldoDisponibleParaRetiro / 100.0)}")
                            if (costoReservado > 0) {
                                appendLine("Costo tarjeta (reservado): ${formatearSaldo(costoReservado / 100.0)}")
                            }
                            if (saldoCortesia > 0) {
                                appendLine("Saldo cortesía: ${formatearSaldo(saldoCortesia / 100.0)}")
                            }
                            appendLine("═════════════════════════")
                            appendLine("Monto solicitado: ${formatearSaldo(montoCentavosCapturado / 100.0)}")
                            appendLine("")
                            if (costoReservado > 0) {
                                append("💡 Para recuperar el costo de tarjeta, use 'Retirar Todo' y devuelva la tarjeta.")
                            }
                        }
                        
                        mostrarDialogoSaldoInsuficienteRetiro(
                            "Saldo Insuficiente",
                            mensajeCompleto
                        )
                    }
                    return
                }
                
                montoRetirado = montoCentavos
                val nuevoSaldoNormal = saldoNormal - montoCentavos
                
                // El costo tarjeta reservado permanece en balanceData
                retiroBalance = originalBalance.copy(
                    saldoNormal = nuevoSaldoNormal
                )
                
                Log.d("Cashless", "  │   📝 RETIRO PARCIAL - Cliente conserva tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoRetirado centavos")
                Log.d("Cashless", "  │   📋 Costo tarjeta sigue reservado: $costoTarjetaReservado centavos")
            }
            
            // Si el monto retirado es 0, no hay nada que hacer
            if (montoRetirado <= 0) {
                Log.e("Cashless", "  ⚠️  SIN SALDO: No hay monto para retirar")
                
                mainHandler.post {
                    tvSaldoActual.text = formatearSaldo(saldoActualPesos)
                    actualizarEstadoNFC("❌ Sin saldo retirable")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    limpiarEstadoRetiroSingleTap()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()
                    mostrarDialogoSaldoInsuficienteRetiro(
                        "Sin Saldo Retirable",
                        if (saldoCortesia > 0) {
                            buildString {
                                appendLine("Esta tarjeta no tiene saldo retirable.")
                                appendLine("")
                                appendLine("═════════════════════════")
                                appendLine("Saldo cortesía: ${formatearSaldo(saldoCortesia / 100.0)}")
                                appendLine("═════════════════════════")
                                appendLine("")
                                append("⚠️ El saldo de cortesía NO es efectivo y no puede retirarse.\n\nSolo puede usarse para consumo.")
                            }
                        } else {
                            "La tarjeta no tiene saldo disponible para retirar."
                        }
                    )
                }
                return
            }
            
            nuevoSaldo = retiroBalance.getSaldoDisponible()
            balanceDataParaCarga = retiroBalance
            
            // Establecer el saldo final para actualización visual
            nuevoSaldoPesos = nuevoSaldo / 100.0
            tempRetiroUid = data.uid
            tempRetiroMonto = montoRetirado / 100.0
            tempRetiroSaldoRestante = nuevoSaldoPesos
            tempEsRetiro = true
            cambiarClave = true
            esRetiro = true
            
            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP RESULTADO:")
            Log.d("Cashless", "  │   Saldo normal antes: $saldoNormal → después: ${balanceDataParaCarga?.saldoNormal}")
            Log.d("Cashless", "  │   Cortesía antes: $saldoCortesia → después: ${balanceDataParaCarga?.saldoCortesia}")
            Log.d("Cashless", "  │   CostoTarjeta antes: ${originalBalance.costoTarjetaPagado} → después: ${balanceDataParaCarga?.costoTarjetaPagado}")
            Log.d("Cashless", "  │   Monto a devolver al cliente: $montoRetirado centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: $nuevoSaldo centavos")
        } else if (tempEsRetiro) {
            // RETIRO FLUJO ANTIGUO
            val originalBalance = data.getOrCreateBalanceData()
            val montoRetiradoCentavos = (tempRetiroMonto * 100).toInt()
            
            // Para retiro parcial, solo descontamos de saldoNormal (la reserva de tarjeta se mantiene)
            // Asumimos que es retiro parcial "normal" (se conserva tarjeta)
            // Para retiro total hay que usar el flujo nuevo "Retirar Todo"
            
            val nuevoSaldoNormal = originalBalance.saldoNormal - montoRetiradoCentavos
            
            val retiroBalance = originalBalance.copy(
                saldoNormal = maxOf(0, nuevoSaldoNormal)
            )
            
            balanceDataParaCarga = retiroBalance
            // Use the balance's getSaldoDisponible(), which excludes costoTarjetaPagado from available balance
            nuevoSaldo = retiroBalance.getSaldoDisponible()
            nuevoSaldoPesos = nuevoSaldo / 100.0
            cambiarClave = true  // Operación completa
            esRetiro = true
            
            Log.d("Cashless", "  ├─ MODO RETIRO (flujo antiguo):")
            Log.d("Cashless", "  │   Saldo normal antes: ${originalBalance.saldoNormal} centavos")
            Log.d("Cashless", "  │   Monto retirado: $montoRetiradoCentavos centavos")
            Log.d("Cashless", "  │   Saldo normal después: ${retiroBalance.saldoNormal} centavos")
            Log.d("Cashless", "  │   Cortesía (sin cambios): ${retiroBalance.saldoCortesia} centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: $nuevoSaldo centavos")
        } else {
            // CARGA NORMAL: el nuevo saldo se calcula sobre el balance leído de la tarjeta
            val saldoBase = saldoInicialParaCarga ?: saldoActual
            
            if (modoCortesia) {
                // CARGA DE SALDO CORTESÍA (NO EFECTIVO)
                // El monto va a saldoCortesia, NO afecta saldoNormal
                Log.d("Cashless", "  ├─ CARGA CORTESÍA: Monto $montoCentavos va a saldoCortesia")
                
                val originalBalance = data.getOrCreateBalanceData()
                val cortesiaBalance = originalBalance.copy(
                    saldoCortesia = originalBalance.saldoCortesia + montoCentavos
                )
                
                balanceDataParaCarga = cortesiaBalance
                nuevoSaldo = cortesiaBalance.getSaldoDisponible()
                nuevoSaldoPesos = nuevoSaldo / 100.0
                cambiarClave = true  // Operación completa
                esRetiro = false
                
                Log.d("Cashless", "  │   Balance actual: normal=${originalBalance.saldoNormal}, cortesia=${originalBalance.saldoCortesia}")
                Log.d("Cashless", "  │   Balance nuevo: normal=${cortesiaBalance.saldoNormal}, cortesia=${cortesiaBalance.saldoCortesia}")
                Log.d("Cashless", "  └─ CARGA CORTESÍA: disponible=$nuevoSaldo")
            } else {
                // CARGA EFECTIVA NORMAL: basarse en el balance leído de la tarjeta
                Log.d("Cashless", "  ├─ CARGA NORMAL: saldoBase=$saldoBase + monto=$montoCentavos")
            
            // Obtener el balance original de la tarjeta
            val originalBalance = data.getOrCreateBalanceData()
            
            // RESERVA DE TARJETA: Cuando se escanea por primera vez (isVirgin o !tarjetaCobrada),
            // se toma el costo de tarjeta configurado y se reserva como costoTarjetaPagado
            // Este costo NO puede ser retirado en un retiro parcial
            val esPrimeraCargaReal = data.isVirgin || !originalBalance.tarjetaCobrada
            
            Log.d("Cashless", "  │   Es primera carga: $esPrimeraCargaReal (virgen=${data.isVirgin}, cobrada=${originalBalance.tarjetaCobrada})")
            
            val cambioCb = true
            
            if (esPrimeraCargaReal) {
                // PRIMERA CARGA: Reservar costo tarjeta
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                val costoTarjetaConfigurado = prefs.getInt("cashless_costo_tarjeta", 0)  // En centavos
                
                // BONIFICACIÓN AUTOMÁTICA: Solo si pagó en EFECTIVO y cumple el monto mínimo configurado
                val montoMinimoBono = prefs.getInt("cashless_monto_bonificacion", 0)  // En centavos (0 = desactivado)
                val montoMinimoBonoPesos = montoMinimoBono / 100.0  // Formatear como "$100.00"
                val bonificacionAutomatica = cargaEfectivo && montoMinimoBono > 0 && montoCentavos >= montoMinimoBono
                
                // Mostrar información de configuración de bonificación al cobrar
                Log.d("Cashless", "  │   Costo tarjeta configurado: $${(costoTarjetaConfigurado / 100.0).let { "%.2f".format(it) }}")
                Log.d("Cashless", "  │   Monto bonificación configurado: $${montoMinimoBonoPesos.let { "%.2f".format(it) }}")
                Log.d("Cashless", "  │   cargaEfectivo=$cargaEfectivo")
                if (bonificacionAutomatica) {
                    Log.d("Cashless", "  │   ✓ BONIFICACIÓN AUTOMÁTICA (EFECTIVO): carga ($montoCentavos) >= monto bonificación ($montoMinimoBono)")
                } else {
                    if (!cargaEfectivo && montoMinimoBono > 0 && montoCentavos >= montoMinimoBono) {
                        Log.d("Cashless", "  │   ✗ No bonifica: medio de pago no es efectivo (bonificación solo aplica en efectivo)")
                    }
                }
                
                // La tarjeta queda bonificada si aplica la bonificación automática o no hay costo configurado
                val tarjetaBonificada = bonificacionAutomatica || costoTarjetaConfigurado == 0
                
                // costoTarjeta tiene valor solo si la tarjeta no queda bonificada
                val costoTarjeta = if (!tarjetaBonificada) costoTarjetaConfigurado else 0
                
                // Crear balance con costo tarjeta reservado (solo si hay costo)
                val saldoNormalCalculado = originalBalance.saldoNormal + montoCentavos
                
                val primerCargaBalance = NFCHelper.NFCBalanceData(
                    saldoNormal = saldoNormalCalculado,
                    saldoCortesia = originalBalance.saldoCortesia,
                    costoTarjetaPagado = costoTarjeta,
                    tarjetaCobrada = true,
                    tarjetaBonificada = tarjetaBonificada
                )
                
                Log.d("Cashless", "  │   PRIMERA CARGA: saldoNormal=$saldoNormalCalculado, costoTarjeta=$costoTarjeta, bonificada=$tarjetaBonificada")
                
                balanceDataParaCarga = primerCargaBalance
                nuevoSaldo = primerCargaBalance.getSaldoDisponible()  // saldoNormal - costoTarjeta
                
                Log.d("Cashless", "  │   Disponible (normal - costoTarjeta): $nuevoSaldo")
            } else {
                // CARGA SUBSECUENTE: No cobrar costo tarjeta de nuevo
                val nuevoSaldoNormal = originalBalance.saldoNormal + montoCentavos
                
                val cargaSubsecuenteBalance = originalBalance.copy(
                    saldoNormal = nuevoSaldoNormal
                )
                val balance = cargaSubsecuenteBalance
                
                Log.d("Cashless", "  │   CARGA SUBSECUENTE: saldoNormal=$nuevoSaldoNormal")
                balanceDataParaCarga = balance
                nuevoSaldo = balance.getSaldoDisponible()
                Log.d("Cashless", "  │   Disponible: $nuevoSaldo (costoTarjeta ya cobrado=${originalBalance.costoTarjetaPagado})")
            }
            
            nuevoSaldoPesos = nuevoSaldo / 100.0
            esRetiro = false
            cambiarClave = cambioCb
            }  // Cierre del bloque else (carga NO cortesía)
        }
        
        Log.d("Cashless", "  ├─ PASO 2: Verificando duplicados y calculando nuevo saldo...")
        Log.d("Cashless", "  ├─   Es retiro: $esRetiro")
        Log.d("Cashless", "  ├─   Single-tap: $tempEsRetiroSingleTap")
        Log.d("Cashless", "  ├─   Monto operación: $$montoCarga ($montoCentavos centavos)")
        Log.d("Cashless", "  ├─   Nuevo saldo esperado: $$nuevoSaldoPesos ($nuevoSaldo centavos)")
        
        // VALIDACIÓN ANTI-DUPLICADO: Verificar en intentos de escritura
        // Comparar contra montoCargaAprobado (monto que realmente aprobó el pago)
        if (writeRetryCount > 0 && montoCargaAprobado > 0) {
            val montoCentavosAprobado = (montoCargaAprobado * 100).toInt()
            Log.d("Cashless", "  ├─ VERIFICACIÓN DE DUPLICADO (reintento $writeRetryCount):")
            Log.d("Cashless", "  │   Saldo actual: $saldoActual centavos")
            Log.d("Cashless", "  │   Monto aprobado: $montoCentavosAprobado centavos")
            
            // Si el saldo actual ya incluye el monto aprobado, la primera escritura ya se aplicó
            if (saldoActual >= montoCentavosAprobado) {
                Log.w("Cashless", "  ⚠️  DUPLICADO DETECTADO: Saldo actual ($saldoActual) >= monto aprobado ($montoCentavosAprobado)")
                Log.w("Cashless", "  │   La carga ya fue aplicada en un intento previo - ABORTANDO para evitar duplicar")
                
                mainHandler.post {
                    val saldoFormateado = formatearSaldo(saldoActualPesos)
                    tvSaldoActual.text = saldoFormateado
                    actualizarEstadoNFC("✓ Carga ya aplicada")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                    
                    Toast.makeText(this, "✓ La carga ya fue aplicada\nSaldo actual: $saldoFormateado", Toast.LENGTH_LONG).show()
                    
                    // Limpiar todo
                    writeRetryCount = 0
                    nfcRetryCount = 0
                    modoCarga = false
                    cargaEfectivo = false
                    montoCargaAprobado = 0.0
                    lastPaymentResult = null
                    
                    // Rehabilitar el monto y cerrar el lector
                    etMonto.isEnabled = true
                    tilMonto.isEnabled = true
                    actualizarEstadoPagoPendiente()
                    cerrarLector(true)
                }
                return
            }
        }
        
        // La clave solo se cambia en tarjetas vírgenes MIFARE Classic
        val esNuevaTarjetaRequiereClave = data.isVirgin && nfcProtocol == NFCHelper.NFCProtocol.M1_CLASSIC
        val cambiarClaveFinal = if (esNuevaTarjetaRequiereClave) cambiarClave else false
        
        Log.d("Cashless", "  ├─ PASO 3: Escribiendo en tag (MISMA SESIÓN)...")
        Log.d("Cashless", "  ├─   Cambiar clave: $cambiarClaveFinal")
        logV("  │   Es virgen: ${data.isVirgin}, Protocolo: $nfcProtocol")

        mainHandler.post {
            actualizarEstadoNFC("✍️ Escribiendo nuevo saldo...\n⚠️ NO MUEVA LA TARJETA")
        }

        // Pequeña pausa para estabilizar conexión NFC
        Thread.sleep(200)

        // CRÍTICO: Usar readAndWriteInSameSession para MANTENER la conexión RF activa
        logV("  │  Llamando a readAndWriteInSameSession (mantiene conexión RF activa)")
        
        Log.d("Cashless", "  │  balanceDataParaCarga: ${balanceDataParaCarga?.let { "normal=${it.saldoNormal}, cortesia=${it.saldoCortesia}, costoTarjeta=${it.costoTarjetaPagado}" } ?: "null (legacy)"}")
        
        // Usar AndroidNFCHelper directamente para readAndWriteInSameSession
        val (tagDataVerificado, escrituraExitosa) = if (nfcHelper is AndroidNFCHelper) {
            (nfcHelper as AndroidNFCHelper).readAndWriteInSameSession(
                protocol = nfcProtocol,
                newSaldo = nuevoSaldo,
                customKey = customKey,
                changeClave = cambiarClaveFinal,
                balanceData = balanceDataParaCarga
            )
        } else {
            // Fallback para helpers que no son AndroidNFCHelper
            val successFallback = nfcHelper.writeInCurrentSession(nfcProtocol, nuevoSaldo, customKey, cambiarClaveFinal)
            Pair(null, successFallback)
        }

        Log.d("Cashless", "  ├─ Escritura ${if (escrituraExitosa) "exitosa ✓" else "FALLIDA ✗"}")

        if (!escrituraExitosa) {
            Log.e("Cashless", "  └─ ✗ Fallo al escribir en el tag")
            Log.e("Cashless", "     Protocolo: $nfcProtocol, Nuevo saldo: $nuevoSaldo, Cambiar clave: $cambiarClaveFinal")
            throw Exception("No se pudo escribir en el tag")
        }

        // Verificar saldo leído en la misma sesión (sin reconectar)
        if (tagDataVerificado != null) {
            Log.d("Cashless", "  ├─ ✓ Verificación: método leyó saldo ${tagDataVerificado.saldo} centavos antes de escribir")
        }

        Log.d("Cashless", "  └─ ✓ Carga completada exitosamente")
        Log.d("Cashless", "     Saldo: $$saldoActualPesos → $$nuevoSaldoPesos")
        Log.d("Cashless", "     UID: ${data.uid}")

        // FINALIZACIÓN - Aplicar efectos inmediatamente
        mainHandler.post {
            finalizarCarga(this, nuevoSaldoPesos, saldoActualPesos, data)
        }
    }

    companion object
}
