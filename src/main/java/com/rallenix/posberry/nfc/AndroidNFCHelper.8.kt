package com.rallenix.posberry.nfc

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.TagLostException
import android.nfc.tech.MifareClassic
import android.util.Log
import java.io.IOException
import java.util.Locale

/**
 * Implementación de NFCHelper para Android usando MIFARE Classic
 */
class AndroidNFCHelper(private val context: Context) : NFCHelper {

    companion object {
        private const val SALDO_SIZE = 4 // Int = 4 bytes

        /**
         * Detecta si una excepción corresponde a pérdida de conexión con el tag
         */
        private fun isTagLostException(e: Exception): Boolean {
            val msg = e.message?.lowercase(Locale.ROOT) ?: ""
            return msg.contains("tag") && msg.contains("lost") ||
                   msg.contains("removed") ||
                   msg.contains("transceive")
        }

        // Magic Number: "PBRY" en ASCII (POSBerry)
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x42, 0x52, 0x59)
    }

    override fun isNFCAvailable(): Boolean {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        return nfcAdapter != null
    }

    /**
     * Autentica un sector MIFARE con manejo de fallbacks
     * Prueba clave personalizada, clave de fábrica y claves alternativas, en ese orden
     *
     * @param mifareClassic Instancia de MifareClassic conectada
     * @param sector Número de sector a autenticar
     * @param customKey Clave personalizada si existe (puede ser null)
     * @return Triple(éxito, usóClaveFábrica, fallóPorTagLost)
     */
    private fun autenticarM1ConFallback(
        mifareClassic: MifareClassic,
        sector: Int,
        customKey: ByteArray?
    ): Triple<Boolean, Boolean, Boolean> {
        Log.d("NFC-Android", "  ├─ Iniciando secuencia de autenticación (sector $sector)...")

        // Intento 1: Clave personalizada
        if (customKey != null) {
            Log.d("NFC-Android", "  ├─ Intento 1: Clave personalizada")
            try {
                if (mifareClassic.authenticateSectorWithKeyA(sector, customKey)) {
                    Log.d("NFC-Android", "  └─ ✓ Autenticado con clave personalizada")
                    return Triple(true, false, false)
                }
                Log.d("NFC-Android", "  ├─ ✗ Falló autenticación con clave personalizada")
            } catch (e: Exception) {
                Log.d("NFC-Android", "  ├─ ✗ Excepción al autenticar con clave personalizada: ${e.message}")
                if (isTagLostException(e)) {
                    Log.w("NFC-Android", "  └─ ⚠️ TAG LOST detectado durante autenticación con clave personalizada")
                    return Triple(false, false, true)
                }
            }
        } else {
            Log.d("NFC-Android", "  ├─ Sin clave personalizada configurada, saltando...")
        }

        // Intento 2: Clave de fábrica estándar
        Log.d("NFC-Android", "  ├─ Intento 2: Clave de fábrica (${MifareKeyManager.byteArrayToHexString(MifareKeyManager.FACTORY_KEY)})")
        try {
            if (mifareClassic.authenticateSectorWithKeyA(sector, MifareKeyManager.FACTORY_KEY)) {
                Log.d("NFC-Android", "  └─ ✓ Autenticado con clave de fábrica (tarjeta nueva o sin configurar)")
                return Triple(true, true, false)
            }
            Log.d("NFC-Android", "  ├─ ✗ Falló autenticación con clave de fábrica")
        } catch (e: Exception) {
            Log.d("NFC-Android", "  ├─ ✗ Excepción al autenticar con clave de fábrica: ${e.message}")
            if (isTagLostException(e)) {
                Log.w("NFC-Android", "  └─ ⚠️ TAG LOST detectado durante autenticación con clave de fábrica")
                return Triple(false, false, true)
            }
        }

        // Intento 3: Claves alternativas de fábrica conocidas
        Log.d("NFC-Android", "  ├─ Intentando claves alternativas (${MifareKeyManager.ALTERNATIVE_FACTORY_KEYS.size} opciones)...")
        for ((index, altKey) in MifareKeyManager.ALTERNATIVE_FACTORY_KEYS.withIndex()) {
            Log.d("NFC-Android", "  ├─ Intento ${index + 3}: Clave alternativa (${MifareKeyManager.byteArrayToHexString(altKey)})")
            try {
                if (mifareClassic.authenticateSectorWithKeyA(sector, altKey)) {
                    Log.d("NFC-Android", "  └─ ✓ Autenticado con clave alternativa: ${MifareKeyManager.byteArrayToHexString(altKey)}")
                    return Triple(true, true, false)
                }
                Log.d("NFC-Android", "  ├─ ✗ Falló autenticación con clave alternativa")
            } catch (e: Exception) {
                Log.d("NFC-Android", "  ├─ ✗ Excepción al autenticar con clave alternativa: ${e.message}")
                if (isTagLostException(e)) {
                    Log.w("NFC-Android", "  └─ ⚠️ TAG LOST detectado durante autenticación con clave alternativa")
                    return Triple(false, false, true)
                }
            }
        }

        Log.e("NFC-Android", "  └─ ✗✗✗ No se pudo autenticar con ninguna clave conocida")
        return Triple(false, false, false)
    }

    /**
     * Valida el Magic Number para verificar si es tarjeta POSBerry
     */
    private fun validarMagicNumber(data: ByteArray?): Boolean {
        return data != null &&
               data.size >= 4 &&
               data[0] == MAGIC_NUMBER[0] &&
               data[1] == MAGIC_NUMBER[1] &&
               data[2] == MAGIC_NUMBER[2] &&
               data[3] == MAGIC_NUMBER[3]
    }

    /**
     * Verifica si una tarjeta es virgen (datos nulos o primeros 4 bytes en cero).
     */
    private fun esTagVirgen(data: ByteArray?): Boolean {
        if (data == null) return true
        return data.take(4).all { it.toInt() == 0 }
    }

    /**
     * Convierte 4 bytes a Int (big-endian)
     */
    private fun bytesToInt(bytes: ByteArray): Int {
        if (bytes.size < SALDO_SIZE) return 0
        return ((bytes[0].toInt() and 0xFF) shl 24) or
               ((bytes[1].toInt() and 0xFF) shl 16) or
               ((bytes[2].toInt() and 0xFF) shl 8) or
               (bytes[3].toInt() and 0xFF)
    }

    /**
     * Convierte Int a 4 bytes (big-endian)
     */
    private fun intToBytes(value: Int): ByteArray {
        return byteArrayOf(
            (value shr 24).toByte(),
            (value shr 16).toByte(),
            (value shr 8).toByte(),
            value.toByte()
        )
    }

    /**
     * Convierte bytes a hexadecimal
     */
    private fun bytesToHex(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02X".format(it) }
    }

    /**
     * Calcula checksum simplificado
     * Formato: (saldo * 31) XOR hash("saldo:salt")
     * Usa el salt obtenido de MifareKeyManager
     */
    private fun calcularChecksum(saldoCentavos: Int): Int {
        val salt = MifareKeyManager.getChecksumSalt(context)
        val input = "$saldoCentavos:$salt"
        var hash = 0
        for (char in input) {
            hash = (hash shl 5) - hash + char.code
            hash = hash and hash
        }
        return (saldoCentavos * 31) xor hash
    }

    private fun calcularChecksumConSalt(saldoCentavos: Int, salt: String): Int {
        val input = "$saldoCentavos:$salt"
        var hash = 0
        for (char in input) {
            hash = (hash shl 5) - hash + char.code
            hash = hash and hash
        }
        return (saldoCentavos * 31) xor hash
    }

    private fun validarChecksumConSalt(saldoCentavos: Int, checksumLeido: Int, salt: String): Boolean {
        val checksumEsperado = calcularChecksumConSalt(saldoCentavos, salt)
        return checksumLeido == checksumEsperado
    }

    /**
     * Escribe un bloque con reintentos.
     * Hasta 5 intentos con espera de 200ms entre intentos.
     */
    @Throws(TagLostException::class, InterruptedException::class)
    private fun writeBlockWithRetry(
        mifareClassic: MifareClassic,
        blockNum: Int,
        data: ByteArray,
        blockName: String
    ): Boolean {
        for (attempt in 1..5) {
            try {
                if (attempt > 1) {
                    Log.d("NFC-Android", "📝 Escribiendo $blockName (bloque $blockNum) - intento $attempt/5")
                } else {
                    Log.d("NFC-Android", "→ Escribiendo $blockName (bloque $blockNum)...")
                }
                mifareClassic.writeBlock(blockNum, data)
                if (attempt > 1) {
                    Log.d("NFC-Android", "✓ $blockName escrito exitosamente en intento $attempt")
                }
                return true
            } catch (e: IOException) {
                val msg = e.message ?: ""
                if (msg.contains("tag", ignoreCase = true) ||
                    msg.contains("lost", ignoreCase = true) ||
                    msg.contains("removed", ignoreCase = true)) {
                    Log.w("NFC-Android", "⚠️ Tag perdido durante escritura de $blockName")
                    throw TagLostException("Tag removido durante escritura")
                }
                Log.w("NFC-Android", "⚠️ Error escribiendo $blockName (intento $attempt/5): ${e.message}")
                if (attempt < 5) {
                    Log.d("NFC-Android", "⏳ Esperando 200ms antes de reintentar...")
                    Thread.sleep(200)
                }
            }
        }
        Log.e("NFC-Android", "❌ FALLO DEFINITIVO: No se pudo escribir $blockName después de 5 intentos")
        return false
    }
}
