package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import com.rallenix.posberry.LocalPOS
import java.io.IOException

/**
 * NFC helper for MIFARE Classic cards. minWriteCounter is kept between calls and reset at the end
 * of writeTagM1, so it only affects the next write.
 */
class AndroidNFCHelper : NFCHelper {

    companion object {
        private const val TAG = "NFC-Android"
        /**
         * These four bytes fill the start of block 4; the rest of that block is zeros.
         */
        private val MAGIC_NUMBER = "ARND".toByteArray()
    }

    // Valor mínimo para el writeCounter; se reinicia tras cada escritura
    private var minWriteCounter: Int = 0

    // Escribe saldo y checksum (verificados al instante), luego metadatos y firma,
    // y por último cambia la clave del sector si se pidió.
    private fun writeTagM1(tag: Tag, nuevoSaldoCentavos: Int, customKey: ByteArray?, cambiarClave: Boolean): Boolean {
        // Android returns null here when the tag does not support MIFARE Classic, so nothing below
        // runs.
        val mifareClassic = MifareClassic.get(tag)
        if (mifareClassic == null) {
            Log.e(TAG, "❌ MifareClassic.get(tag) retornó NULL para escritura")
            return false
        }

        var connected = false
        var connectionAttempts = 0
        val maxConnectionAttempts = 3
        
        try {
            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "   ESCRITURA TAG M1 (MIFARE Classic)")
            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "Tag UID: ${bytesToHex(tag.id)}")
            Log.d(TAG, "Nuevo saldo: $nuevoSaldoCentavos centavos")
            Log.d(TAG, "Cambiar clave: $cambiarClave")
            Log.d(TAG, "Custom key: ${if (customKey != null) "presente" else "NULL"}")
            Log.d(TAG, "═══════════════════════════════════════════════")
            
            // Up to 3 connect attempts, waiting 200 ms before the second and 300 ms before the
            // third. The last IOException is rethrown, and the outer catch turns it into false.
            while (!connected && connectionAttempts < maxConnectionAttempts) {
                connectionAttempts++
                try {
                    if (connectionAttempts > 1) {
                        Log.d(TAG, "⟳ Reintento de connect para escritura ($connectionAttempts/$maxConnectionAttempts)...")
                        Thread.sleep(100L * connectionAttempts)
                    }
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    Log.w(TAG, "⚠️ connect() para escritura falló (intento $connectionAttempts): ${e.message}")
                    if (connectionAttempts >= maxConnectionAttempts) throw e
                }
            }
            
            Log.d(TAG, "✓ Conectado a tag M1 para escritura (intentos: $connectionAttempts)")
            
            try {
                // Set after connect. If this fails, the write continues with the default timeout.
                mifareClassic.timeout = 2000
                Log.d(TAG, "✓ Timeout configurado: 2000ms")
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            
            var authSuccess = false
            var usedCustomKey = false
            
            Thread.sleep(150)
            Log.d(TAG, "✓ Delay de estabilización completado (150ms)")
            
            val uid = bytesToHex(tag.id)
            Log.d(TAG, "Iniciando autenticación M1 para escritura (sector 1)...")
            
            // The pair is (authenticated, used customKey). The second value is the only thing that
            // lets the sector trailer be rewritten at the end.
            val authResult = autenticarM1ConFallback(mifareClassic, 1, customKey)
            authSuccess = authResult.first
            usedCustomKey = authResult.second
            
            if (authSuccess) {
                Log.d(TAG, "✓✓✓ Autenticación M1 EXITOSA para escritura ✓✓✓")
                
                // Si no hay magic number, escribirlo primero
                val block4Data = mifareClassic.readBlock(4)
                // hasMagic only decides whether block 4 gets written. A card without the magic
                // value is still charged.
                val hasMagic = validarMagicNumber(block4Data)
                
                // ═══════════════════════════════════════════════════════════
                // FASE 1 (CRÍTICA): Saldo + Checksum juntos
                // ═══════════════════════════════════════════════════════════
                Log.d(TAG, "═════ FASE 1: SALDO + CHECKSUM (ATÓMICA) ═════")
                
                // 1. MAGIC (si no existe)
                if (!hasMagic) {
                    val magicBlock = ByteArray(16) { 0 }
                    MAGIC_NUMBER.copyInto(magicBlock, 0)
                    mifareClassic.writeBlock(4, magicBlock)
                    Log.d(TAG, "✓ Magic number escrito")
                }
                
                // 2. Actualizar Bloque 1 (Saldo)
                val saldoBlock = ByteArray(16) { 0 }
                val saldoBytes = intToBytes(nuevoSaldoCentavos)
                saldoBytes.copyInto(saldoBlock, 0)
                // On a 1K card, sector 1 is blocks 4 to 7. Blocks 4, 5 and 6 hold magic, balance
                // and checksum under one authentication, and block 7 is the trailer.
                mifareClassic.writeBlock(5, saldoBlock)
                Log.d(TAG, "✓ Saldo escrito: $nuevoSaldoCentavos centavos")
                
                // 3. Actualizar Bloque 2 (Checksum)
                val salt = MifareKeyManager.generateSaltForUID(uid)
                val nuevoChecksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
                val checksumBlock = ByteArray(16) { 0 }
                val checksumBytes = intToBytes(nuevoChecksum)
                checksumBytes.copyInto(checksumBlock, 0)
                mifareClassic.writeBlock(6, checksumBlock)
                Log.d(TAG, "✓ Checksum escrito: $nuevoChecksum")
                
                // VALIDACIÓN INMEDIATA (CRÍTICA)
                Log.d(TAG, "🔍 VERIFICACIÓN ATÓMICA: Leyendo saldo + checksum...")
                // Both blocks are read back only after both writes. Any mismatch returns false
                // before metadata or the key are touched.
                val saldoVerificacion = mifareClassic.readBlock(5)
                val checksumVerificacion = mifareClassic.readBlock(6)
                
                val saldoLeido = bytesToInt(saldoVerificacion.copyOfRange(0, 4))
                val checksumLeido = bytesToInt(checksumVerificacion.copyOfRange(0, 4))
                
                if (saldoLeido != nuevoSaldoCentavos) {
                    Log.e(TAG, "❌ Saldo no coincide: esperado=$nuevoSaldoCentavos, leído=$saldoLeido")
                    Log.e(TAG, "❌ FASE 1 FALLÓ: El cobro NO es válido")
                    mifareClassic.close()
                    return false
                }
                Log.d(TAG, "✓ Saldo verificado correctamente: $saldoLeido centavos")
                
                if (checksumLeido != nuevoChecksum) {
                    Log.w(TAG, "⚠️ Checksum no coincide: esperado=$nuevoChecksum, leído=$checksumLeido")
                    Log.e(TAG, "❌ FASE 1 FALLÓ: El cobro NO es válido")
                    mifareClassic.close()
                    return false
                }
                Log.d(TAG, "✓ Checksum verificado correctamente: $checksumLeido")
                
                Log.d(TAG, "✓✓✓ FASE 1 COMPLETADA: COBRO VÁLIDO ✓✓✓")
                
                // ═══════════════════════════════════════════════════════════
                // FASE 2 (NO CRÍTICA): Metadatos
                // ═══════════════════════════════════════════════════════════
                Log.d(TAG, "═════ FASE 2: METADATOS (NO CRÍTICA) ═════")
                
                // Everything in phase 2 is caught here, so a failure in it never changes the true
                // result.
                try {
                    // RECUPERAR o GUARDAR idEmpresa
                    var empresaId = ""
                    
                    // Sector 2 is only tried with FACTORY_KEY. If that fails, blocks 8 to 10 are
                    // left as they are.
                    if (mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
                        Log.d(TAG, "  ├─ ✓ Sector 2 autenticado")
                        
                        // IdEmpresa actual
                        empresaId = LocalPOS.getLocalPOS().idEmpresa
                        // This cuts to 16 characters. Multi-byte UTF-8 characters can still be
                        // longer than 16 bytes, so the byte copy below cuts again.
                        if (empresaId.length > 16) {
                            empresaId = empresaId.substring(0, 16)
                        }
                        
                        // Intentar LEER idEmpresa ANTES de escribir
                        // Si ya existe uno, NO sobreescribir (la tarjeta debe mantener su empresa original)
                        var idEmpresaExistente: String? = null
                        try {
                            val idEmpresaBlock = mifareClassic.readBlock(8)
                            // A block whose bytes are all 0x00 or 0xFF counts as empty. Otherwise
                            // the text is read up to the first zero byte, decoded as UTF-8 and
                            // trimmed.
                            idEmpresaExistente = if (idEmpresaBlock != null && !idEmpresaBlock.all { it == 0.toByte() || it == 0xFF.toByte() }) {
                                String(idEmpresaBlock.takeWhile { it != 0.toByte() }.toByteArray(), Charsets.UTF_8).trim()
                            } else null
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo leer idEmpresa existente: ${e.message}")
                        }
                        
                        // A failed read also leaves idEmpresaExistente null, so it ends up here
                        // and writes the local id.
                        if (idEmpresaExistente.isNullOrBlank()) {
                            // Tarjeta nueva sin idEmpresa: escribir el de esta empresa
                            Log.d(TAG, "  ├─ Escribiendo idEmpresa (tarjeta sin idEmpresa): $empresaId")
                            try {
                                val empresaBytes = empresaId.toByteArray(Charsets.UTF_8)
                                val empresaBlock = ByteArray(16) { 0 }
                                empresaBytes.copyInto(empresaBlock, 0, 0, minOf(empresaBytes.size, 16))
                                mifareClassic.writeBlock(8, empresaBlock)
                            } catch (e: Exception) {
                                Log.w(TAG, "  ├─ ⚠️ No se pudo escribir idEmpresa - se corregirá en próxima recarga")
                            }
                        } else {
                            // Tarjeta ya tiene idEmpresa: CONSERVAR el original
                            // La tarjeta pertenece a esa empresa, NO cambiar
                            Log.d(TAG, "  ├─ Conservando idEmpresa existente (NO reescribir): $idEmpresaExistente")
                            // The signature is keyed to the id stored on the card, not to this
                            // POS's id.
                            empresaId = idEmpresaExistente  // Usar el original para la firma
                        }
                        
                        // Intentar LEER writeCounter actual
                        var currentCounter = 0
                        try {
                            val counterBlock = mifareClassic.readBlock(9)
                            // If all four bytes are 0x00 or 0xFF, the counter counts as 0. For
                            // example, all 0xFF gives 0.
                            if (counterBlock != null && counterBlock.take(4).any { it != 0.toByte() && it != 0xFF.toByte() }) {
                                currentCounter = bytesToInt(counterBlock.take(4).toByteArray())
                            }
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo leer writeCounter: ${e.message}")
                        }
                        
                        // El contador nunca baja del mínimo actual
                        val baseCounter = maxOf(currentCounter, minWriteCounter)
                        val newWriteCounter = baseCounter + 1
                        Log.d(TAG, "  ├─ WriteCounter: tarjeta=$currentCounter, min=$minWriteCounter, base=$baseCounter → $newWriteCounter")
                        
                        try {
                            val counterBlock = ByteArray(16) { 0 }
                            val counterBytes = intToBytes(newWriteCounter)
                            counterBytes.copyInto(counterBlock, 0)
                            mifareClassic.writeBlock(9, counterBlock)
                            Log.d(TAG, "  ├─ ✓ WriteCounter escrito: $newWriteCounter")
                        } catch (e: Exception) {
                            // The signature below is still computed with newWriteCounter even if
                            // this write did not happen.
                            Log.w(TAG, "  ├─ ⚠️ No se pudo escribir writeCounter - se corregirá en próxima recarga")
                        }
                        
                        // Calcular y escribir firma HMAC
                        try {
                            Log.d(TAG, "  ├─ Calculando firma HMAC (V2 multi-saldo)...")
                            val empresaKey = NfcSecurityManager.getEmpresaSecretKey(empresaId)
                            
                            // Crear datos con solo el nuevo saldo
                            val nfcDataV2 = NFCHelper.NFCBalanceData(
                                nuevoSaldoCentavos,
                                0,
                                0,
                                true,
                                false
                            )
                            
                            val signatureBlock = NfcSecurityManager.calculateSignatureMultiBalance(
                                uid, nfcDataV2, newWriteCounter, empresaId, empresaKey
                            )
                            // writeBlock takes exactly 16 bytes, so the signature must be one
                            // block long.
                            mifareClassic.writeBlock(10, signatureBlock)
                            Log.d(TAG, "  ├─ ✓ Firma HMAC V2 escrita")
                        } catch (e: Exception) {
                            Log.w(TAG, "  ├─ ⚠️ No se pudo escribir firma HMAC - se corregirá en próxima recarga")
                        }
                        
                        Log.d(TAG, "  └─ Fase 2 completada")
                    } else {
                        Log.w(TAG, "  ├─ ⚠️ No se pudo autenticar sector 2 - metadatos no actualizados")
                        Log.w(TAG, "  └─ El cobro es válido pero metadatos se corregirán en próxima recarga")
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "  ├─ ⚠️ Error en Fase 2 (metadatos): ${e.message}")
                    Log.w(TAG, "  └─ El cobro es válido pero metadatos se corregirán en próxima recarga")
                    // NO fallar el cobro por errores en fase 2
                }
            } else {
                Log.e(TAG, "❌❌❌ AUTENTICACIÓN M1 FALLIDA (ESCRITURA) ❌❌❌")
                Log.e(TAG, "Tag UID: $uid")
                Log.e(TAG, "No se puede escribir sin autenticación exitosa")
                mifareClassic.close()
                return false
            }
            
            // Both keys in the trailer become customKey. This only happens if customKey already
            // authenticated sector 1. A failure here is logged and the write still returns true.
            if (usedCustomKey && cambiarClave && customKey != null) {
                try {
                    val sectorTrailer = MifareKeyManager.generateSectorTrailer(customKey, customKey)
                    // Block 7 is sector 1's trailer. Writing it replaces that sector's keys and
                    // access bits.
                    mifareClassic.writeBlock(7, sectorTrailer)
                    Log.d(TAG, "Clave MIFARE cambiada exitosamente")
                } catch (e: Exception) {
                    Log.w(TAG, "No se pudo cambiar la clave MIFARE", e)
                }
            }
            mifareClassic.close()
            
            Log.d(TAG, "Tag M1 escrito exitosamente: saldo = $nuevoSaldoCentavos centavos")
            
            // Reiniciar contador mínimo
            minWriteCounter = 0
            
            return true
            
        } catch (e: Exception) {
            // Covers failed connects and read/write errors in phase 1. These return false after
            // trying to close, and close errors are ignored.
            Log.e(TAG, "Error escribiendo tag M1", e)
            try {
                mifareClassic.close()
            } catch (ignored: Exception) {}
            
            // Reiniciar contador mínimo también en error
            minWriteCounter = 0
            
            return false
        }
    }
}
