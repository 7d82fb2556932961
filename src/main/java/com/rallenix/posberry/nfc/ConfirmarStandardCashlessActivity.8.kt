package com.rallenix.posberry.nfc

import android.app.Activity
import android.content.Context
import android.util.Log
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R

class ConfirmarStandardCashlessActivity : BaseActivity() {
    
    private lateinit var nfcHelper: NFCHelper
    
    // ═══════════════════════════════════════════════════════════════════════════
    // Flag para evitar cierre durante operaciones críticas
    // ═══════════════════════════════════════════════════════════════════════════
    private var pagoExitoso: Boolean = false
    
    private fun mostrarDialogoConfirmacionRecuperacion(
        rawState: com.rallenix.posberry.nfc.NFCHelper.RawCardState,
        tagData: com.rallenix.posberry.nfc.NFCHelper.NFCTagData,
        balanceData: com.rallenix.posberry.nfc.NFCHelper.NFCBalanceData,
        writeCounter: Int,
        idEmpresaTarjeta: String
    ) {
        val mensaje = buildString {
            appendLine(getString(R.string.tarjeta_nueva_mensaje))
            appendLine()
            appendLine(getString(R.string.detalles_tarjeta))
            appendLine("• UID: ${tagData.uid.bytesToHex()}")
            appendLine("• Saldo disponible: ${tagData.saldoDisponible.formatearMonto()}")
            appendLine("• Empresa: $idEmpresaTarjeta")
            appendLine()
            append("Se perdera el credito cortesia.")
        }
        
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("TARJETA CON MEDIO FORMATEO")
            .setMessage(mensaje)
            .setCancelable(false) // No permitir cerrar tocando fuera
            .setPositiveButton("Aceptar") {dialog, _ ->
                // Ejecutar recuperación cuando el usuario confirma, fuera del UI thread
                Thread {
                    // Runs on a new thread so the recovery never blocks the UI thread.
                    ejecutarRecuperacion(rawState, tagData, balanceData, writeCounter, idEmpresaTarjeta)
                }.start()
            }
            .show()
    }

    /**
     * Guarda los datos de AtomicWriteData en SharedPreferences (bytes como hex).
     */
    private fun persistAtomicWriteData(data: NFCHelper.AtomicWriteData) {
        try {
            // apply() updates the in-memory values at once and writes to disk in the background.
            getSharedPreferences("nfc_atomic_write_data", Context.MODE_PRIVATE).edit().apply {
                putString("uid", data.uid)
                putString("protocol", data.protocol.name)
                putInt("nuevoSaldoCentavos", data.nuevoSaldoCentavos)
                putInt("checksum", data.checksum)
                putInt("writeCounter", data.writeCounter)
                putString("signature", data.signature.joinToString("") { "%02x".format(it) })
                putString("idEmpresa", data.idEmpresa)
                putBoolean("cambiarClave", data.cambiarClave)
                putString("customKey", data.customKey?.joinToString("") { "%02x".format(it) })
                putInt("formatVersion", data.formatVersion.toInt())
                // Used only by the load step to expire records older than 10 minutes.
                putLong("timestamp", System.currentTimeMillis())
                apply()
            }
            Log.d("Cashless-Confirmar", "💾 AtomicWriteData persistido para UID: ${data.uid}")
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error persistiendo AtomicWriteData: ${e.message}", e)
        }
    }

    /**
     * Returns null when there is no saved record, when it has expired, when the protocol name is
     * unknown, or when any hex field fails to parse.
     */
    private fun loadPersistedAtomicWriteData(): NFCHelper.AtomicWriteData? {
        try {
            val prefs = getSharedPreferences("nfc_atomic_write_data", Context.MODE_PRIVATE)
            val uid = prefs.getString("uid", null) ?: return null
            // A missing timestamp reads as 0. That looks older than the 10-minute limit (600000
            // ms), so a record without one is cleared and ignored.
            val timestamp = prefs.getLong("timestamp", 0)
            
            // Verificar que no tenga más de 10 minutos
            if (System.currentTimeMillis() - timestamp > 10 * 60 * 1000L) {
                Log.d("Cashless-Confirmar", "⏰ AtomicWriteData expirado, limpiando...")
                clearPersistedAtomicWriteData()
                return null
            }
            
            val protocolName = prefs.getString("protocol", null) ?: return null
            // valueOf throws for a name that is not in the enum, and that case is treated as no
            // usable record.
            val protocol = try {
                com.rallenix.posberry.nfc.NFCHelper.NFCProtocol.valueOf(protocolName)
            } catch (e: Exception) {
                return null
            }
            
            val signatureHex = prefs.getString("signature", null) ?: return null
            // Reverses the "%02x" encoding used when saving. A byte of -1 is stored as "ff", and
            // "ff".toInt(16) gives 255, which toByte() turns back into -1.
            val signature = signatureHex.chunked(2).map { 
                it.toInt(16).toByte() 
            }.toByteArray()
            
            val customKeyHex = prefs.getString("customKey", null)
            // putString with a null value removes the key, so a record saved without a custom key
            // reads back as null here.
            val customKey = customKeyHex?.chunked(2)?.map { 
                it.toInt(16).toByte() 
            }?.toByteArray()
            
            val atomicData = com.rallenix.posberry.nfc.NFCHelper.AtomicWriteData(
                uid = uid,
                protocol = protocol,
                nuevoSaldoCentavos = prefs.getInt("nuevoSaldoCentavos", 0),
                checksum = prefs.getInt("checksum", 0),
                writeCounter = prefs.getInt("writeCounter", 0),
                signature = signature,
                idEmpresa = prefs.getString("idEmpresa", "") ?: "",
                cambiarClave = prefs.getBoolean("cambiarClave", false),
                customKey = customKey,
                formatVersion = prefs.getInt("formatVersion", 1).toByte()
            )
            
            Log.d("Cashless-Confirmar", "📂 AtomicWriteData cargado desde persistencia:")
            Log.d("Cashless-Confirmar", "   UID: ${atomicData.uid}")
            Log.d("Cashless-Confirmar", "   Saldo esperado: ${atomicData.nuevoSaldoCentavos} centavos")
            Log.d("Cashless-Confirmar", "   WriteCounter: ${atomicData.writeCounter}")
            Log.d("Cashless-Confirmar", "   Edad: ${(System.currentTimeMillis() - timestamp) / 1000}s")
            
            return atomicData
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error cargando AtomicWriteData: ${e.message}", e)
            return null
        }
    }
    
    /**
     * Limpia los datos de AtomicWriteData persistidos.
     */
    private fun clearPersistedAtomicWriteData() {
        try {
            val prefs = getSharedPreferences("nfc_atomic_write_data", Context.MODE_PRIVATE)
            // Wipes the whole nfc_atomic_write_data file, so only one pending record can exist at
            // a time.
            prefs.edit().clear().apply()
            Log.d("Cashless-Confirmar", "🗑️ AtomicWriteData persistido limpiado")
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error limpiando AtomicWriteData: ${e.message}", e)
        }
    }
    
    /**
     * Override del botón back - bloquear si pago ya fue procesado.
     */
    override fun onBackPressed() {
        // Once the payment has been applied, back is swallowed so the caller never receives
        // RESULT_CANCELED for a completed charge.
        if (pagoExitoso) {
            Log.w("Cashless-Confirmar", "⚠️ Intento de cancelar pago ya procesado (back) - BLOQUEADO")
            return // NO permitir back si pago ya fue aplicado
        }
        
        // Permitir back solo si aún no se ha procesado el pago
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timeout is cancelled before the NFC helper is released.
        cancelarTimeout() // 🔧 Asegurar limpieza de timeout al destruir la actividad
        nfcHelper.release()
    }

    // ═══════════════════════════════════════════════════════════════════
    // ANTI-CLONACIÓN: Validación de Write Counter contra movcaja
    // ═══════════════════════════════════════════════════════════════════
    
    // Resultado de validación de contador
    sealed class CounterValidation {
        object NewCard : CounterValidation()
        data class Valid(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        data class Rollback(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        data class SameCounter(val counter: Int) : CounterValidation()
        data class Error(val message: String) : CounterValidation()
    }
    
    /**
     * Compares the counter read from the card with the last one recorded in movcaja for the same
     * UID and company. Any exception, including a null database from the !! call, comes back as
     * Error instead of being thrown.
     */
    private suspend fun validarContadorConMovcaja(
        uid: String,
        idempresa: String,
        newCounter: Int
    ): CounterValidation {
        return try {
            val dao = com.rallenix.posberry.database.POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()
            
            // Buscar último write counter de esta tarjeta
            val uidPattern = "NFC:$uid%"
            // The pattern ends in a LIKE wildcard, so the lookup matches every movcaja row whose
            // field starts with "NFC:" plus this UID, not only an exact match.
            val lastCounter = dao.obtenerUltimoWriteCounter(uidPattern, idempresa)
            
            // The branch order sets the outcome: no history gives NewCard, a higher counter gives
            // Valid, an equal one gives SameCounter, and a lower one gives Rollback. For example,
            // last 7 and new 5 gives Rollback(7, 5).
            when {
                lastCounter == null -> {
                    Log.d("Cashless-Confirmar", "📝 Anti-clonación: Nueva tarjeta (sin historial en movcaja)")
                    CounterValidation.NewCard
                }
                newCounter > lastCounter -> {
                    Log.d("Cashless-Confirmar", "✅ Anti-clonación: Contador válido $lastCounter → $newCounter")
                    CounterValidation.Valid(lastCounter, newCounter)
                }
                newCounter == lastCounter -> {
                    Log.d("Cashless-Confirmar", "⚠️ Anti-clonación: Mismo contador $newCounter")
                    CounterValidation.SameCounter(newCounter)
                }
                else -> {
                    Log.e("Cashless-Confirmar", "❌ Anti-clonación: CONTADOR RETROCEDIÓ $lastCounter → $newCounter")
                    Log.e("Cashless-Confirmar", "⚠️ POSIBLE TARJETA CLONADA - Datos de movcaja sincronizados")
                    CounterValidation.Rollback(lastCounter, newCounter)
                }
            }
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "❌ Error validando contador con movcaja: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }
    
    companion object
    
    // ═══════════════════════════════════════════════════════════════════
    // Data class para consumo multi-saldo
    // ═══════════════════════════════════════════════════════════════════
    data class ConsumoMultiSaldo(
            val usadoNormal: Int,           // Centavos de saldo normal usados
            val usadoCortesia: Int,         // Centavos de cortesía usados
            val nuevoBalance: com.rallenix.posberry.nfc.NFCHelper.NFCBalanceData,
            val nuevoSaldoDisponible: Int   // Saldo total después del consumo
    )

}
