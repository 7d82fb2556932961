package com.rallenix.posberry.nfc

import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class StandardCashlessActivity : BaseActivity() {

    // ═══════════════════════════════════════════════════════════════
    // VISTAS
    // ═══════════════════════════════════════════════════════════════
    
    private lateinit var tvSaldoActual: TextView
    
    // ═══════════════════════════════════════════════════════════════
    // ESTADO
    // ═══════════════════════════════════════════════════════════════
    
    private var modoRetiro = false // true = RETIRO activo, false = CONSULTA activo
    
    
    // ═══════════════════════════════════════════════════════════════
    // MANEJO DE RESULTADOS DE CONSULTA
    // ═══════════════════════════════════════════════════════════════
    
    companion object {
    
        private const val TAG = "Cashless"
    
        private fun StandardCashlessActivity.procesarConsultaResultado(
            data: NFCHelper.NFCTagData?,
            mensaje: String?
        ) {
            when {
                // ERROR
                data == null -> {
                    Log.e(TAG, "  └─ ✗ TagData es NULL")
                    tvSaldoActual.text = "ERROR"
                    if (mensaje != null) {
                        Log.e(TAG, "❌ $mensaje")
                        actualizarEstadoNFC(mensaje)
                    } else {
                        actualizarEstadoNFC("No se pudo leer el tag")
                    }
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                }
                data.isVirgin || data.magicNumber == null -> {
                    Log.d(TAG, "  ├─ Tag virgen o sin magic number")
                    Log.d(TAG, "  └─ UID: ${data.uid}")
                    tvSaldoActual.text = formatearSaldo(0.0)
                    actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                    actualizarEstadoNFC("Tag sin inicializar (virgen) - UID: ${data.uid}")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                }
                else -> {
                    // TAG CON DATOS - Validar idEmpresa y firma
                    
                    // VALIDACIÓN 1: Verificar idEmpresa
                    val idEmpresaPOS = LocalPOS.getLocalPOS().idEmpresa
                    Log.d(TAG, "  ├─ 🔒 Validación idEmpresa:")
                    Log.d(TAG, "  ├─    Empresa TARJETA: ${data.idEmpresa}")
                    Log.d(TAG, "  ├─    Empresa DISPOSITIVO: $idEmpresaPOS")
                    
                    if (idEmpresaPOS.isBlank()) {
                        Log.e(TAG, "  ├─ ❌ SEGURIDAD: Dispositivo SIN empresa configurada")
                        tvSaldoActual.text = "ERROR"
                        actualizarEstadoNFC("❌ Configure empresa primero")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        Toast.makeText(this, "Configure una empresa antes de usar Cashless", Toast.LENGTH_LONG).show()
                        cerrarLector()
                        return
                    }
                    
                    // Definir empresaTruncada ANTES de usarla
                    val empresaTruncada = if (idEmpresaPOS.length > 16) {
                        idEmpresaPOS.substring(0, 16)
                    } else {
                        idEmpresaPOS
                    }
                    
                    if (!data.idEmpresa.isNullOrBlank()) {
                        if (!data.idEmpresa.equals(empresaTruncada, ignoreCase = true)) {
                            Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                            Log.e(TAG, "  ├─    Empresa tarjeta: ${data.idEmpresa}")
                            Log.e(TAG, "  └─    Empresa dispositivo: $empresaTruncada")
                            
                            tvSaldoActual.text = "ERROR"
                            actualizarEstadoNFC(getString(R.string.nfc_card_other_company_error))
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            cerrarLector()
                            return
                        }
                        
                        Log.d(TAG, "  ├─ ✓ idEmpresa validado correctamente")
                        
                        // VALIDACIÓN 2: Verificar firma HMAC (formato multi-saldo v2)
                        if (data.signature != null && data.writeCounter != null) {
                            Log.d(TAG, "  ├─ Validando firma multi-saldo (v2)")
                            Log.d(TAG, "  │   idEmpresa tarjeta: ${data.idEmpresa}")
                            Log.d(TAG, "  │   idEmpresa sesión (truncado): $empresaTruncada")
                            
                            // Intentar primero con truncado (formato moderno)
                            var isSignatureValid = NfcSecurityManager.validateSignatureMultiBalance(
                                uid = data.uid,
                                balances = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                                writeCounter = data.writeCounter,
                                idEmpresa = empresaTruncada,
                                signature = data.signature,
                                secretKey = NfcSecurityManager.getEmpresaSecretKey(empresaTruncada)
                            )
                            
                            // FALLBACK 1: Si falla, intentar con idEmpresa completo (formato antiguo)
                            if (!isSignatureValid && idEmpresaPOS != empresaTruncada) {
                                Log.w(TAG, "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                                
                                isSignatureValid = NfcSecurityManager.validateSignatureMultiBalance(
                                    uid = data.uid,
                                    balances = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                                    writeCounter = data.writeCounter,
                                    idEmpresa = idEmpresaPOS, // Usar nombre completo
                                    signature = data.signature,
                                    secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaPOS)
                                )
                                
                                if (isSignatureValid) {
                                    Log.w(TAG, "  ├─ ✓ Firma válida con formato completo (antiguo)")
                                }
                            }
                            
                            // FALLBACK 2: Si aún falla, intentar con el idEmpresa de la tarjeta
                            if (!isSignatureValid && data.idEmpresa != empresaTruncada) {
                                Log.w(TAG, "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                                
                                isSignatureValid = NfcSecurityManager.validateSignatureMultiBalance(
                                    uid = data.uid,
                                    balances = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                                    writeCounter = data.writeCounter,
                                    idEmpresa = data.idEmpresa, // Usar el que está en la tarjeta
                                    signature = data.signature,
                                    secretKey = NfcSecurityManager.getEmpresaSecretKey(data.idEmpresa)
                                )
                                
                                if (isSignatureValid) {
                                    Log.w(TAG, "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                                }
                            }
                            
                            if (!isSignatureValid) {
                                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                                tvSaldoActual.text = "ERROR"
                                actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                Toast.makeText(this, getString(R.string.nfc_invalid_signature_error), Toast.LENGTH_LONG).show()
                                cerrarLector()
                                return
                            }
                            
                            Log.d(TAG, "  ├─ ✓ Firma HMAC validada correctamente")
                            
                            // VALIDACIÓN 3: Verificar contador (anti-clonación), de forma sincronizada en IO
                            try {
                                val validationResult = runBlocking(Dispatchers.IO) {
                                    NfcSecurityManager.validarContador(
                                        activity = this@procesarConsultaResultado,
                                        uid = data.uid,
                                        writeCounter = data.writeCounter,
                                        idEmpresa = idEmpresaPOS
                                    )
                                }
                                
                                when (validationResult) {
                                    is CounterValidation.Valid -> {
                                        Log.d(TAG, "  ├─ ✓ Contador válido: ${validationResult.lastCounter} → ${validationResult.newCounter}")
                                    }
                                    is CounterValidation.SameCounter -> {
                                        // Contador igual al último registrado: solo se registra y se continúa
                                        Log.d(TAG, "  ├─ ⚠️ Mismo contador: ${validationResult.counter}")
                                    }
                                    is CounterValidation.Rollback -> {
                                        Log.e(TAG, "  ├─ ❌ ALERTA: Contador retrocedió!")
                                        Log.e(TAG, "  ├─    Último en movcaja: ${validationResult.lastCounter}")
                                        Log.e(TAG, "  ├─    Recibido: ${validationResult.newCounter}")
                                        Log.e(TAG, "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                                        
                                        tvSaldoActual.text = "ERROR"
                                        actualizarEstadoNFC("❌ Tarjeta bloqueada")
                                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                        cerrarLector()
                                        
                                        // Mostrar diálogo de bloqueo
                                        mostrarDialogoTarjetaBloqueada()
                                        return
                                    }
                                    is CounterValidation.NewCard -> {
                                        Log.d(TAG, "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                                    }
                                    is CounterValidation.Error -> {
                                        Log.e(TAG, "  ├─ ⚠️ Error validando: ${validationResult.message}")
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
                            }
                            
                        } else {
                            // Si tiene saldo pero sin firma → RECHAZAR
                            if (data.saldo > 0) {
                                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                                tvSaldoActual.text = "ERROR"
                                actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                cerrarLector()
                                return
                            }
                        }
                    } else {
                        // Tarjeta sin idEmpresa
                        // Si tiene saldo pero sin empresa → tarjeta corrupta
                        if (data.saldo > 0) {
                            Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa")
                            tvSaldoActual.text = "ERROR"
                            actualizarEstadoNFC("❌ Tarjeta corrupta")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            cerrarLector()
                            return
                        } else {
                            // Tarjeta recién formateada, primer uso
                            Log.w(TAG, "  ├─ ⚠️ Tarjeta recién formateada sin idEmpresa")
                            // Actualizar desglose incluso si la tarjeta es nueva
                            actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                        }
                    }
                    
                    // VALIDACIONES OK - Acceso PERMITIDO (tarjetas con saldo 0 también son válidas)
                    
                    // Obtener saldo disponible desde balanceData si existe, sino usar data.saldo (compatibilidad)
                    val saldoCentavos = data.balanceData?.saldoDisponible ?: data.saldo
                    val saldoActual = saldoCentavos / 100.0
                    Log.d(TAG, "  ├─ Saldo disponible: $$saldoActual ($saldoCentavos centavos)")
                    Log.d(TAG, "  ├─ UID: ${data.uid}")
                    Log.d(TAG, "  ├─ Magic number: ${data.magicNumber}")
                    
                    // Si estamos en modo RETIRO, mostrar diálogo de confirmación
                    if (modoRetiro) {
                        Log.d(TAG, "  ├─ MODO RETIRO DETECTADO")
                        Log.d(TAG, "  └─ Mostrando diálogo de confirmación...")
                        
                        tvSaldoActual.text = formatearSaldo(saldoActual)
                        actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                        cerrarLector()
                        
                        // Mostrar diálogo de confirmación
                        mostrarDialogoConfirmacionRetiro(data, saldoActual)
                        return
                    }
                    
                    // Modo normal: mostrar saldo y permitir consultar
                    Log.d(TAG, "  └─ ✓ Consulta exitosa")
                    
                    tvSaldoActual.text = formatearSaldo(saldoActual)
                    actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                    actualizarEstadoNFC("✓ Saldo consultado (UID: ${data.uid})")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                    
                    // Cargar historial de movimientos automáticamente
                    cargarHistorialMovimientos(data.uid, saldo = saldoActual)
                }
            }
            
            cerrarLector()
        }
    }
    
    /**
     * Enum para tipo de feedback de saldo
     */
    enum class FeedbackTipo {
        SUCCESS, ERROR, WARNING
    }
    
}
