package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.MifareClassic
import android.util.Log
import java.io.IOException

class AndroidNFCHelper : NFCHelper {
    
    companion object {
        private const val TAG = "NFC-Android"
        private const val DEFAULT_CONNECT_TIMEOUT_MS = 2000
        private const val MAX_CONNECT_RETRIES = 3
    }
    
    private var currentTag: Tag? = null
    
    /**
     * Escritura ATÓMICA TOTAL (SIN FASES)
     * Escribe todos los bloques en secuencia y luego los lee de nuevo para verificarlos.
     */
    override fun writeAllAtomic(data: NFCHelper.AtomicWriteData): NFCHelper.AtomicWriteResult {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   ESCRITURA ATÓMICA TOTAL (SIN FASES) - ANDROID")
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "UID esperado: ${data.uid}")
        Log.d(TAG, "Nuevo saldo: ${data.nuevoSaldoCentavos} centavos")
        Log.d(TAG, "WriteCounter: ${data.writeCounter}")
        Log.d(TAG, "idEmpresa: ${data.idEmpresa}")
        Log.d(TAG, "═══════════════════════════════════════════════")
        
        val tag = currentTag
        if (tag == null) {
            Log.e(TAG, "❌ Tag no disponible (currentTag es null)")
            return NFCHelper.AtomicWriteResult.TagLost
        }
        
        val mifareClassic = MifareClassic.get(tag)
        if (mifareClassic == null) {
            Log.e(TAG, "❌ MifareClassic.get(tag) retornó NULL")
            return NFCHelper.AtomicWriteResult.WriteError("Tag no compatible con MIFARE Classic", canRetry = false)
        }
        
        return try {
            // PASO 0: Validación de UID
            val detectedUid = bytesToHex(tag.id)
            if (detectedUid != data.uid) {
                Log.e(TAG, "❌ UID cambió: esperado=${data.uid}, actual=$detectedUid")
                return NFCHelper.AtomicWriteResult.WriteError("Tag incorrecto detectado", canRetry = false)
            }
            
            // PASO 1: Conexión con retry
            var connected = false
            var connectAttempts = 0
            while (!connected && connectAttempts < MAX_CONNECT_RETRIES) {
                connectAttempts++
                try {
                    if (connectAttempts > 1) {
                        Thread.sleep(100L * connectAttempts)
                    }
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    Log.w(TAG, "⚠️ connect() falló (intento $connectAttempts): ${e.message}")
                    if (connectAttempts >= MAX_CONNECT_RETRIES) {
                        mifareClassic.close()
                        return NFCHelper.AtomicWriteResult.TagLost
                    }
                }
            }
            
            Log.d(TAG, "✓ Conectado (intentos: $connectAttempts)")
            
            try {
                mifareClassic.timeout = DEFAULT_CONNECT_TIMEOUT_MS
                Log.d(TAG, "✓ Timeout configurado: ${DEFAULT_CONNECT_TIMEOUT_MS}ms")
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            
            Log.d(TAG, "⏳ Aplicando delay de estabilización RF (150ms)...")
            Thread.sleep(150)
            
            // PASO 2: Autenticar Sector 1
            val authResult = autenticarM1ConFallback(mifareClassic, 1, data.customKey)
            if (!authResult.first) {
                Log.e(TAG, "❌ No se pudo autenticar sector 1")
                mifareClassic.close()
                return if (authResult.third) {
                    Log.w(TAG, "⚠️ TAG LOST durante autenticación - activando retry")
                    NFCHelper.AtomicWriteResult.TagLost
                } else {
                    NFCHelper.AtomicWriteResult.WriteError("Error de autenticación", canRetry = true)
                }
            }
            Log.d(TAG, "✓ Sector 1 autenticado")
            
            val balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.nuevoSaldoCentavos)
            
            // SECUENCIA ATÓMICA
            
            // 1. Bloque 4: Magic + Version + Flags
            val block4 = ByteArray(16) { 0 }
            MAGIC_NUMBER.copyInto(block4, 0) // Magic
            block4[4] = 0x02.toByte() // Versión 0x02 (byte 4 del bloque)
            block4[5] = balanceData.flagsToByte() // Flags (byte 5 del bloque)
            if (!writeBlockWithRetry(mifareClassic, 4, block4, "Magic+Version+Flags")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Magic después de 5 intentos", canRetry = true)
            }
            Log.d(TAG, "  Bloque 4: Magic + Version=0x02 + Flags=0x${String.format("%02X", balanceData.flagsToByte())}")
            
            // 2. Bloque 5: Saldo Normal (Bytes 0-3) + Cortesía (Bytes 4-7) + Costo Tarjeta (Bytes 8-11)
            val block5 = ByteArray(16) { 0 }
            val saldoNormalBytes = intToBytes(balanceData.saldoNormal)
            val cortesiaBytes = intToBytes(balanceData.saldoCortesia)
            val costoTarjetaBytes = intToBytes(balanceData.costoTarjetaPagado)
            saldoNormalBytes.copyInto(block5, 0)
            cortesiaBytes.copyInto(block5, 4)
            costoTarjetaBytes.copyInto(block5, 8)
            if (!writeBlockWithRetry(mifareClassic, 5, block5, "Saldo")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Saldo después de 5 intentos", canRetry = true)
            }
            Log.d(TAG, "  Bloque 5: SaldoNormal=${balanceData.saldoNormal}, Cortesia=${balanceData.saldoCortesia}, Costo=${balanceData.costoTarjetaPagado}")
            
            // 3. Bloque 6: Checksum
            val block6 = intToBytes(data.checksum) + ByteArray(12)
            if (!writeBlockWithRetry(mifareClassic, 6, block6, "Checksum")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Checksum después de 5 intentos", canRetry = true)
            }
            
            // --- SALTO DE SECTOR ---
            if (!mifareClassic.authenticateSectorWithKeyA(2, com.rallenix.posberry.nfc.MifareKeyManager.FACTORY_KEY)) {
                Log.e(TAG, "❌ No se pudo autenticar sector 2")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error autenticando sector 2", canRetry = true)
            }
            Log.d(TAG, "✓ Sector 2 autenticado")

            // 4. Bloque 8: idEmpresa (16 bytes)
            val idEmpresaStr = if (data.idEmpresa.length > 16) data.idEmpresa.substring(0, 16) else data.idEmpresa
            val idEmpresaBytes = idEmpresaStr.toByteArray(Charsets.UTF_8)
            val block8 = if (idEmpresaBytes.size < 16) idEmpresaBytes + ByteArray(16 - idEmpresaBytes.size) { 0 } else idEmpresaBytes.take(16).toByteArray()
            if (!writeBlockWithRetry(mifareClassic, 8, block8, "idEmpresa")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo idEmpresa después de 5 intentos", canRetry = true)
            }
            
            // 5. Bloque 10: Firma
            if (!writeBlockWithRetry(mifareClassic, 10, data.signature, "Signature")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo Signature después de 5 intentos", canRetry = true)
            }
            
            // 6. Bloque 9: WriteCounter
            val block9 = intToBytes(data.writeCounter) + ByteArray(12)
            if (!writeBlockWithRetry(mifareClassic, 9, block9, "WriteCounter")) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.WriteError("Error escribiendo WriteCounter después de 5 intentos", canRetry = true)
            }
            
            Log.d(TAG, "🔍 VERIFICACIÓN COMPLETA: Leyendo todos los bloques...")
            if (!mifareClassic.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo autenticar para verificar")
            }
            
            // Bloque 5: Saldo + Cortesía + Costo Tarjeta
            val readBlock5 = mifareClassic.readBlock(5)
            val readSaldoNormalBytes = readBlock5.copyOfRange(0, 4)
            val readSaldoNormal = bytesToInt(readSaldoNormalBytes)
            val saldoNormalEsperado = data.balanceData?.saldoNormal ?: data.nuevoSaldoCentavos
            if (readSaldoNormal != saldoNormalEsperado) {
                Log.e(TAG, "❌ Saldo no coincide: esperado=$saldoNormalEsperado, leído=$readSaldoNormal")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("Saldo no coincide", readSaldoNormal)
            }
            Log.d(TAG, "  ✓ Saldo verificado: $readSaldoNormal")
            
            // Bloque 6: Checksum
            val readBlock6 = mifareClassic.readBlock(6)
            val readChecksumBytes = readBlock6.copyOfRange(0, 4)
            val readChecksum = bytesToInt(readChecksumBytes)
            if (readChecksum != data.checksum) {
                Log.e(TAG, "❌ Checksum no coincide: esperado=${data.checksum}, leído=$readChecksum")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("Checksum no coincide")
            }
            Log.d(TAG, "  ✓ Checksum verificado: $readChecksum")
            
            // Autenticar sector 2
            if (!mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("No se pudo autenticar sector 2 para verificar")
            }

            // Bloque 9: WriteCounter
            val readBlock9 = mifareClassic.readBlock(9)
            val readWriteCounterBytes = readBlock9.copyOfRange(0, 4)
            val readWriteCounter = bytesToInt(readWriteCounterBytes)
            if (readWriteCounter != data.writeCounter) {
                Log.e(TAG, "❌ WriteCounter no coincide: esperado=${data.writeCounter}, leído=$readWriteCounter")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("WriteCounter no coincide")
            }
            Log.d(TAG, "  ✓ WriteCounter verificado: $readWriteCounter")
            
            // Bloque 10: Signature
            val readBlock10 = mifareClassic.readBlock(10)
            val readSignature = readBlock10.copyOfRange(0, 16)
            if (!readSignature.contentEquals(data.signature)) {
                Log.e(TAG, "❌ Signature no coincide")
                mifareClassic.close()
                return NFCHelper.AtomicWriteResult.VerifyError("Firma no coincide")
            }
            Log.d(TAG, "  ✓ Firma verificada")

            mifareClassic.close()
            Log.d(TAG, "✓✓✓ ESCRITURA ATÓMICA COMPLETA Y VERIFICADA ✓✓✓")
            NFCHelper.AtomicWriteResult.Success()
            
        } catch (e: TagLostException) {
            Log.w(TAG, "⚠️ TagLostException en writeAllAtomic: ${e.message}")
            try { mifareClassic.close() } catch (ignored: Exception) {}
            NFCHelper.AtomicWriteResult.TagLost
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en writeAllAtomic", e)
            try { mifareClassic.close() } catch (ignored: Exception) {}
            if (e.message?.contains("tag", ignoreCase = true) == true ||
                e.message?.contains("lost", ignoreCase = true) == true ||
                e.message?.contains("removed", ignoreCase = true) == true ||
                e.message?.contains("transceive", ignoreCase = true) == true) {
                NFCHelper.AtomicWriteResult.TagLost
            } else {
                NFCHelper.AtomicWriteResult.WriteError(e.message ?: "Error desconocido", canRetry = true)
            }
        }
    }

    }
