package com.rallenix.posberry.nfc

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class StandardCashlessActivity : BaseActivity() {

    companion object {
        private const val TAG = "Cashless"
    }

    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    // ========= Handler para ejecutar en main thread =========
    private val mainHandler = Handler(Looper.getMainLooper())

    // ========= Menú Cashless =========
    private lateinit var tvSaldoActual: TextView

    // ========= Modo Retiro Inteligente =========
    /**
     * Flag para indicar si estamos en modo retiro.
     * Si es true, después de consultar el saldo se debe preguntar
     * cuánto retirar.
     */
    private var modoRetiro = false

    /**
     * ✅ Procesa la consulta cuando recibimos el TagData del SDK Newland
     *
     * IMPORTANTE: Esta función valida que la tarjeta pertenezca a la empresa
     * actual antes de mostrar el saldo.
     */
    private fun procesarConsultaConTagData(tagData: NFCHelper.NFCTagData?) {
        Log.d(TAG, "  ┌─ Procesando consulta con TagData (Newland SDK)")

        if (tagData != null) {
            Log.d(TAG, "  ├─   → UID: ${tagData.uid}")
            Log.d(TAG, "  ├─   → Saldo: ${tagData.saldo} centavos")
            Log.d(TAG, "  ├─   → Es virgen: ${tagData.isVirgin}")
            Log.d(TAG, "  ├─   → Magic: ${tagData.magicNumber != null}")
        }

        if (tagData == null) {
            Log.e(TAG, "  └─ ✗ TagData es NULL")
            tvSaldoActual.text = "ERROR"
            actualizarEstadoNFC("No se pudo leer el tag")
            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
            cerrarLector()
            return
        }

        if (tagData.isVirgin || tagData.magicNumber == null) {
            Log.d(TAG, "  ├─ Tag virgen o sin magic number")
            Log.d(TAG, "  └─ UID: ${tagData.uid}")
            tvSaldoActual.text = formatearSaldo(0.0)
            actualizarEstadoNFC("Tag sin inicializar (virgen) - UID: ${tagData.uid}")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
            cerrarLector()
            return
        }

        // ✅ VALIDACIÓN CRÍTICA: Verificar que la tarjeta pertenezca a la empresa actual
        val empresaActual = LocalPOS.getLocalPOS().idEmpresa
        val saldoTarjeta = tagData.saldo

        // ✅ VALIDACIÓN #1: Si no tiene idEmpresa
        if (tagData.idEmpresa.isNullOrBlank()) {
            if (saldoTarjeta > 0) {
                // Tarjeta con saldo pero SIN idEmpresa = FRAUDE POTENCIAL
                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa")
                Log.e(TAG, "  ├─    Saldo: $saldoTarjeta centavos")
                Log.e(TAG, "  └─    idEmpresa: ${tagData.idEmpresa}")
                tvSaldoActual.text = "ERROR"
                val errorMsg = getString(R.string.nfc_card_other_company_error)
                actualizarEstadoNFC(errorMsg)
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                cerrarLector()
                return
            } else {
                // ✅ PERMITIR: Tarjeta virgen/recién formateada (sin saldo)
                Log.w(TAG, "  ├─ ⚠️ Tarjeta recién formateada sin idEmpresa")
                Log.w(TAG, "  └─    Se aceptará para consulta (saldo = 0)")
                // Mostrar el saldo de la tarjeta formateada y terminar la consulta
                val saldoDisponibleCentavos = tagData.balanceData?.saldoDisponible ?: tagData.saldo
                val saldoDisponible = saldoDisponibleCentavos / 100.0
                Log.d(TAG, "  ├─ Saldo disponible: $$saldoDisponible ($saldoDisponibleCentavos centavos)")
                Log.d(TAG, "  ├─ UID: ${tagData.uid}")
                Log.d(TAG, "  └─ ✓ Consulta exitosa (tarjeta formateada)")
                tvSaldoActual.text = formatearSaldo(saldoDisponible)
                actualizarDesgloseMultiSaldo(tagData.balanceData, tagData.formatVersion)
                actualizarEstadoNFC("✓ Tarjeta formateada (UID: ${tagData.uid})")
                mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                cargarHistorialMovimientos(tagData.uid, saldo = saldoDisponible)
                cerrarLector()
                return
            }
        }
        // ✅ VALIDACIÓN #2: Si tiene idEmpresa, verificar que coincida
        else if (empresaActual.isBlank()) {
            // ❌ RECHAZAR: Dispositivo sin empresa configurada no puede usar Cashless
            Log.e(TAG, "  ├─ ❌ SEGURIDAD: Dispositivo SIN empresa configurada")
            Log.e(TAG, "  ├─    idEmpresa del dispositivo está vacío")
            Log.e(TAG, "  └─    No se permite operar con tarjetas Cashless sin empresa")
            tvSaldoActual.text = "ERROR"
            actualizarEstadoNFC("❌ Configure empresa primero")
            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
            Toast.makeText(this, "Configure una empresa antes de usar Cashless", Toast.LENGTH_LONG).show()
            cerrarLector()
            return
        }
        else {
            // ✅ COMPARACIÓN: Truncar empresaActual a 16 caracteres
            // 1. Truncar empresaActual a 16 chars para la comparación
            // 2. Usar empresaActual truncado para validar firma
            // 3. Si la firma no coincide, probar con empresaActual completo y con el idEmpresa de la tarjeta
            val empresaActualTruncada = if (empresaActual.length > 16) empresaActual.substring(0, 16) else empresaActual

            if (!tagData.idEmpresa.equals(empresaActualTruncada, ignoreCase = true)) {
                // Tarjeta pertenece a OTRA empresa = RECHAZAR
                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e(TAG, "  ├─    Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e(TAG, "  ├─    Empresa actual (truncado): $empresaActualTruncada")
                Log.e(TAG, "  └─    Empresa actual (completo): $empresaActual")

                tvSaldoActual.text = "ERROR"
                val errorMsg = getString(R.string.nfc_card_other_company_error)
                actualizarEstadoNFC(errorMsg)
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                cerrarLector()
                return
            }

            // ✅ VALIDAR FIRMA Y CONTADOR: Si tiene datos v2, validar
            if (tagData.signature != null && tagData.writeCounter != null && tagData.idEmpresa != null) {
                Log.d(TAG, "  ├─ Validando firma multi-saldo (v2)")

                // ✅ v2: Firma con multi-saldo (USA empresaActualTruncada para validar firma)
                Log.d(TAG, "  │   idEmpresa tarjeta: ${tagData.idEmpresa}")
                Log.d(TAG, "  │   idEmpresa sesión (truncado): $empresaActualTruncada")

                val empresaKey = NfcSecurityManager.getEmpresaSecretKey(empresaActualTruncada)
                var firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                    uidHex = tagData.uid,
                    balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                        comun = tagData.saldo
                    ),
                    newCounter = tagData.writeCounter,
                    idEmpresa = empresaActualTruncada,  // 16 caracteres
                    signatureFromCard = tagData.signature,
                    empresaSecretKey = empresaKey
                )

                // ✅ Fallback 1: Intentar con formato completo (compatibilidad con tarjetas antiguas)
                if (!firmaValida && empresaActual != empresaActualTruncada) {
                    Log.w(TAG, "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                    val empresaKeyFallback = NfcSecurityManager.getEmpresaSecretKey(empresaActual)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uidHex = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                            comun = tagData.saldo
                        ),
                        newCounter = tagData.writeCounter,
                        idEmpresa = empresaActual,  // Formato completo (antiguo)
                        signatureFromCard = tagData.signature,
                        empresaSecretKey = empresaKeyFallback
                    )
                    if (firmaValida) Log.w(TAG, "  ├─ ✓ Firma válida con formato completo (antiguo)")
                }

                // ✅ Fallback 2: Usar idEmpresa de la tarjeta
                if (!firmaValida && tagData.idEmpresa != empresaActualTruncada) {
                    Log.w(TAG, "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                    val empresaKeyFromCard = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uidHex = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                            comun = tagData.saldo
                        ),
                        newCounter = tagData.writeCounter,
                        idEmpresa = tagData.idEmpresa,
                        signatureFromCard = tagData.signature,
                        empresaSecretKey = empresaKeyFromCard
                    )
                    if (firmaValida) Log.w(TAG, "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                }

                if (!firmaValida) {
                    Log.e(TAG, "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                    Log.e(TAG, "  └─ Tarjeta posiblemente manipulada o clonada - RECHAZANDO")
                    mainHandler.post {
                        tvSaldoActual.text = "ERROR"
                        actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        Toast.makeText(
                            this,
                            getString(R.string.nfc_invalid_signature_error),
                            Toast.LENGTH_LONG
                        ).show()
                        cerrarLector()
                    }
                    return
                }
                Log.d(TAG, "  ├─ ✓ Firma HMAC validada correctamente")

                // ✅ VALIDAR CONTADOR contra movcaja (bloquea hasta obtener el resultado)
                try {
                    val validation = runBlocking(Dispatchers.IO) {
                        validarContadorConMovcaja(
                            uid = tagData.uid,
                            idempresa = empresaActual,
                            newCounter = tagData.writeCounter
                        )
                    }

                    when (validation) {
                        is CounterValidation.NewCard -> {
                            Log.d(TAG, "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                        }
                        is CounterValidation.Valid -> {
                            Log.d(TAG, "  ├─ ✓ Contador válido: ${validation.lastCounter} → ${validation.newCounter}")
                        }
                        is CounterValidation.SameCounter -> {
                            Log.d(TAG, "  ├─ ⚠️ Mismo contador: ${validation.counter}")
                        }
                        is CounterValidation.Rollback -> {
                            Log.e(TAG, "  ├─ ❌ ALERTA: Contador retrocedió!")
                            Log.e(TAG, "  ├─    Último en movcaja: ${validation.lastCounter}")
                            Log.e(TAG, "  ├─    Recibido: ${validation.newCounter}")
                            Log.e(TAG, "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                            mainHandler.post {
                                tvSaldoActual.text = "ERROR"
                                actualizarEstadoNFC("❌ Tarjeta bloqueada")
                                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                cerrarLector()
                                mostrarDialogoTarjetaBloqueada()
                            }
                            return
                        }
                        is CounterValidation.Error -> {
                            Log.e(TAG, "  ├─ ⚠️ Error validando: ${validation.message}")
                        }
                    }

                } catch (e: Exception) {
                    Log.e(TAG, "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
                }

            } else if (tagData.signature == null) {
                // ✅ Tarjeta sin v2: Solo advertencia si no tiene saldo
                if (saldoTarjeta > 0) {
                    Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                    Log.e(TAG, "  └─ Tarjeta corrupta o muy antigua - RECHAZANDO")
                    mainHandler.post {
                        tvSaldoActual.text = "ERROR"
                        actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        Toast.makeText(this, "Tarjeta sin firma de seguridad. Debe ser reformateada.", Toast.LENGTH_LONG).show()
                        cerrarLector()
                    }
                    return
                }
                Log.w(TAG, "  ├─ ⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
            }
        }

        // ✅ OBTENER SALDO DISPONIBLE (formato multi-saldo v2 con fallback a campo calculado)
        val saldoDisponibleCentavos = tagData.balanceData?.saldoDisponible ?: tagData.saldo
        val saldoDisponible = saldoDisponibleCentavos / 100.0
        Log.d(TAG, "  ├─ Saldo disponible: $$saldoDisponible ($saldoDisponibleCentavos centavos)")
        Log.d(TAG, "  ├─ UID: ${tagData.uid}")
        Log.d(TAG, "  ├─ Magic number: ${tagData.magicNumber}")

        // ✅ MODO RETIRO: Preguntar cuánto retirar
        if (modoRetiro) {
            Log.d(TAG, "  ├─ MODO RETIRO DETECTADO")
            Log.d(TAG, "  └─ Mostrando diálogo de confirmación...")
            tvSaldoActual.text = formatearSaldo(saldoDisponible)
            actualizarDesgloseMultiSaldo(tagData.balanceData, tagData.formatVersion)
            cerrarLector()
            mostrarDialogoConfirmacionRetiro(tagData, saldoDisponible)
            return
        }

        // Consulta con éxito (modo normal)
        Log.d(TAG, "  └─ ✓ Consulta exitosa")
        tvSaldoActual.text = formatearSaldo(saldoDisponible)
        actualizarDesgloseMultiSaldo(tagData.balanceData, tagData.formatVersion)
        actualizarEstadoNFC("✓ Saldo consultado (UID: ${tagData.uid})")
        mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
        cargarHistorialMovimientos(tagData.uid, saldo = saldoDisponible)
        cerrarLector()
    }

}
