package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import java.io.IOException

/**
 * Implementación Android de NFCHelper
 */
class AndroidNFCHelper : NFCHelper {

    companion object {
        private const val TAG = "NFC-Android"

        // Magic number esperado en los bytes 0-3 del bloque 4
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x4C, 0x42, 0x01) // "PLB" + 0x01
    }

    private var currentTag: Tag? = null

    /**
     * Lee el estado RAW de la tarjeta SIN validaciones
     * Para recuperación de tarjetas en estados inconsistentes
     *
     * @param protocol Protocolo de la tarjeta (solo soporta M1_CLASSIC en Android)
     * @param customKey Clave custom (opcional), usada como alternativa a la clave de fábrica
     */
    override fun readRawCardState(
        protocol: NFCProtocol,
        customKey: ByteArray?
    ): RawCardState? {
        // Only MIFARE Classic is handled here; any other protocol returns null before the tag is
        // touched.
        if (protocol != NFCProtocol.M1_CLASSIC) {
            Log.w(TAG, "readRawCardState solo soporta M1_CLASSIC, protocolo recibido: $protocol")
            return null
        }

        val tag = currentTag ?: run {
            Log.e(TAG, "❌ readRawCardState: No hay tag actual")
            return null
        }

        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e(TAG, "❌ readRawCardState: Tag no compatible con MIFARE Classic")
            return null
        }

        return try {
            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "   LECTURA RAW PARA RECUPERACIÓN")
            Log.d(TAG, "═══════════════════════════════════════════════")

            // Conectar con reintentos
            var connected = false
            var intentos = 0
            // Up to 3 connect attempts with a growing pause: none before the first, 200 ms before
            // the second, 300 ms before the third, so at most 500 ms of waiting. The pauses block
            // the calling thread.
            while (!connected && intentos < 3) {
                intentos++
                try {
                    if (intentos > 1) Thread.sleep(100L * intentos)
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    Log.w(TAG, "⚠️ Connect falló (intento $intentos): ${e.message}")
                    // After the third failed attempt the reader is closed and null is returned
                    // instead of a partial state.
                    if (intentos >= 3) {
                        mifareClassic.close()
                        return null
                    }
                }
            }

            // A failed timeout setting is only logged; the read goes on with the default timeout.
            try { mifareClassic.timeout = 2000 } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            Thread.sleep(150)

            val uid = bytesToHex(tag.id)
            Log.d(TAG, "UID: $uid")

            // Autenticar Sector 1 con cascada de fallback
            val (authOk) = autenticarM1ConFallback(mifareClassic, 1, customKey)
            if (!authOk) {
                Log.e(TAG, "❌ No se pudo autenticar sector 1")
                mifareClassic.close()
                return null
            }

            // ========== LEER BLOQUE 4 (Identificación) ==========
            val block4Data = mifareClassic.readBlock(4)

            // Verificar magic number
            val magicRead = block4Data.take(4).toByteArray()
            // Without the magic number, version and flags stay null, but blocks 5 and 6 are still
            // read, so an unformatted or damaged card still yields a RawCardState.
            val hasMagic = magicRead.contentEquals(MAGIC_NUMBER)
            Log.d(TAG, "  Magic presente: $hasMagic")

            // RAW: Leer byte de versión SIN NORMALIZAR (bytes 4 y 5)
            val formatVersionRaw: Byte?
            val flagsRaw: Byte?

            if (hasMagic) {
                formatVersionRaw = block4Data[4]
                flagsRaw = block4Data[5]
                Log.d(TAG, "  Format Version RAW: $formatVersionRaw (V2=${block4Data[4] == 0x02.toByte()})")
                Log.d(TAG, "  Flags RAW: 0x${String.format("%02X", flagsRaw)}")
            } else {
                formatVersionRaw = null
                flagsRaw = null
            }

            // ========== LEER BLOQUE 5 (Saldo) ==========
            val block5Data = mifareClassic.readBlock(5)
            // Block 5 holds three 4-byte values in bytes 0-11; bytes 12-15 are ignored.
            val saldoCentavos = bytesToInt(block5Data.copyOfRange(0, 4))
            val saldoCortesiaCentavos = bytesToInt(block5Data.copyOfRange(4, 8))
            val costoTarjetaCentavos = bytesToInt(block5Data.copyOfRange(8, 12))

            Log.d(TAG, "  Saldo RAW: $saldoCentavos centavos")
            Log.d(TAG, "  SaldoCortesia RAW: $saldoCortesiaCentavos centavos")
            Log.d(TAG, "  CostoTarjeta RAW: $costoTarjetaCentavos centavos")

            // ========== LEER BLOQUE 6 (Checksum) ==========
            val block6Data = mifareClassic.readBlock(6)
            val checksum = bytesToInt(block6Data.copyOfRange(0, 4))
            Log.d(TAG, "  Checksum RAW: $checksum")

            // ========== LEER SECTOR 2 (V2 - opcional) ==========
            var idEmpresa: String? = null
            var writeCounter: Int? = null
            var signature: ByteArray? = null

            // Autenticar Sector 2 con cascada de fallback
            var sector2Authenticated = true
            try {
                // Sector 2 tries only the factory key, then customKey if one was given. If neither
                // works, the V2 fields stay null and the sector 1 data is still returned.
                val authSector2Factory = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
                sector2Authenticated = authSector2Factory ||
                    (customKey != null && mifareClassic.authenticateSectorWithKeyA(2, customKey))
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo autenticar sector 2: ${e.message}")
                sector2Authenticated = false
            }

            if (sector2Authenticated) {
                // Bloque 8: idEmpresa
                try {
                    val block8Data = mifareClassic.readBlock(8)
                    // A block that is all 0x00 or 0xFF counts as unwritten and leaves idEmpresa
                    // null.
                    if (block8Data.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        // The text stops at the first zero byte, so trailing NUL padding is
                        // dropped. A value that is blank after trimming becomes null.
                        idEmpresa = String(block8Data.takeWhile { it != 0x00.toByte() }.toByteArray())
                            .trim()
                            .takeIf { it.isNotEmpty() }
                    }
                    Log.d(TAG, "  idEmpresa RAW: $idEmpresa")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo idEmpresa: ${e.message}")
                }

                // Bloque 9: writeCounter
                try {
                    val block9Data = mifareClassic.readBlock(9)
                    // Only bytes 0-3 decide whether the counter was ever written; the rest of
                    // block 9 is not checked.
                    if (block9Data.take(4).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        writeCounter = bytesToInt(block9Data.copyOfRange(0, 4))
                    }
                    Log.d(TAG, "  WriteCounter RAW: $writeCounter")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo writeCounter: ${e.message}")
                }

                // Bloque 10: signature
                try {
                    val block10Data = mifareClassic.readBlock(10)
                    if (block10Data.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        signature = block10Data.copyOfRange(0, 16)
                    }
                    Log.d(TAG, "  Signature RAW: ${signature?.let { "${it.size} bytes" } ?: "null"}")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo signature: ${e.message}")
                }
            }

            mifareClassic.close()

            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "✓ Lectura RAW completada")
            Log.d(TAG, "═══════════════════════════════════════════════")

            RawCardState(
                uid = uid,
                saldoCentavos = saldoCentavos,
                saldoCortesiaCentavos = saldoCortesiaCentavos,
                costoTarjetaCentavos = costoTarjetaCentavos,
                flagsRaw = flagsRaw,
                formatVersionRaw = formatVersionRaw,
                writeCounter = writeCounter,
                checksum = checksum,
                signature = signature,
                idEmpresa = idEmpresa,
                hasMagicNumber = hasMagic
            )

        } catch (e: Exception) {
            // Any failure while reading blocks 4-6 lands here, and the whole result is null.
            // Failures in blocks 8-10 are caught one by one above and only leave that field null.
            Log.e(TAG, "❌ Excepción en readRawCardState", e)
            try { mifareClassic.close() } catch (_: Exception) {}
            null
        }
    }

    /**
     * Completa una escritura atómica parcial
     * Asume que el saldo ya fue escrito, completa firma y contador
     *
     * NOTA: El orden de escritura es diferente al normal:
     * - Primero Checksum
     * - Luego Firma (mientras el counter es el antiguo)
     * - Por último WriteCounter
     *
     * @param data Datos para completar la escritura
     */
    override fun completePartialWrite(
        data: AtomicWriteData
    ): AtomicWriteResult {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   COMPLETANDO ESCRITURA PARCIAL")
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "UID: ${data.uid}")
        Log.d(TAG, "Saldo: ${data.nuevoSaldoCentavos} (ya escrito)")
        Log.d(TAG, "WriteCounter objetivo: ${data.writeCounter}")

        // Both methods depend on currentTag; when it is null there is nothing to talk to, so the
        // result is TagLost.
        val tag = currentTag ?: run {
            Log.e(TAG, "❌ No hay tag actual")
            return AtomicWriteResult.TagLost
        }

        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e(TAG, "❌ Tag no compatible")
            return AtomicWriteResult.WriteError("Tag no compatible", false)
        }

        return try {
            // Verificar UID
            val uid = bytesToHex(tag.id)
            // The UID comes from the Tag object, so a different card is rejected before any
            // connection is opened.
            if (uid != data.uid) {
                Log.e(TAG, "❌ UID diferente: esperado=${data.uid}, actual=$uid")
                return AtomicWriteResult.WriteError("Tarjeta incorrecta", retryable = false)
            }

            // Conectar con reintentos
            var conectado = false
            var intentosC = 0
            while (!conectado && intentosC < 3) {
                intentosC++
                try {
                    if (intentosC > 1) Thread.sleep(100L * intentosC)
                    mifareClassic.connect()
                    conectado = true
                } catch (e: IOException) {
                    if (intentosC >= 3) {
                        mifareClassic.close()
                        return AtomicWriteResult.TagLost
                    }
                }
            }
            try { mifareClassic.timeout = 2000 } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }
            Thread.sleep(150)

            // ========== PASO 1: Escribir Bloque 6 (Checksum) ==========
            // Autenticar Sector 1
            var authSuccess = mifareClassic.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)
            if (!authSuccess) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error autenticación sector 1", true)
            }

            // Escribir checksum con verificación
            val checksumBytes = intToBytes(data.checksum) + ByteArray(12) { 0 }
            val checksumWriteOk = writeBlockWithRetry(mifareClassic, 6, checksumBytes, "Checksum")
            if (!checksumWriteOk) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error escribiendo Checksum", true)
            }

            // ========== PASO 2: Escribir Bloque 10 (Signature) PRIMERO ==========
            // La firma debe escribirse mientras el counter es el ANTIGUO
            authSuccess = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
            if (!authSuccess) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error autenticación sector 2", true)
            }

            // Escribir firma con verificación
            val signatureOk = writeBlockWithRetry(mifareClassic, 10, data.signature, "Signature")
            if (!signatureOk) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error escribiendo Signature", true)
            }

            // Verificar firma
            val sigVerify = mifareClassic.readBlock(10)
            // If the signature read back does not match, the method returns before the counter is
            // written, so block 9 keeps its previous value.
            val sigReadOk = sigVerify.copyOfRange(0, 16).contentEquals(data.signature)
            if (!sigReadOk) {
                Log.e(TAG, "❌ FIRMA NO COINCIDE después de escritura")
                Log.e(TAG, "  Esperada: ${data.signature.joinToString("") { "%02X".format(it) }}")
                Log.e(TAG, "  Leída:    ${sigVerify.copyOfRange(0, 16).joinToString("") { "%02X".format(it) }}")
                mifareClassic.close()
                return AtomicWriteResult.VerifyError("Firma no coincide después de escritura")
            }
            Log.d(TAG, "✓ Firma verificada correctamente")

            // ========== PASO 3: Escribir Bloque 9 (WriteCounter) AL FINAL ==========
            val counterBytes = intToBytes(data.writeCounter) + ByteArray(12) { 0 }
            val counterWriteOk = writeBlockWithRetry(mifareClassic, 9, counterBytes, "WriteCounter")
            if (!counterWriteOk) {
                mifareClassic.close()
                return AtomicWriteResult.WriteError("Error escribiendo WriteCounter", true)
            }

            // Verificar que el contador se escribió correctamente
            val verifyBlock = mifareClassic.readBlock(9)
            val counterLeido = bytesToInt(verifyBlock.copyOfRange(0, 4))

            mifareClassic.close()

            // The reader is already closed at this point; the comparison uses the value read back
            // before closing.
            if (counterLeido == data.writeCounter) {
                Log.d(TAG, "✓✓✓ ESCRITURA PARCIAL COMPLETADA ✓✓✓")
                AtomicWriteResult.Success("Escritura completada")
            } else {
                Log.e(TAG, "❌ Verificación de counter falló: esperado=${data.writeCounter}, leído=$counterLeido")
                AtomicWriteResult.VerifyError("Counter no coincide")
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en completePartialWrite", e)
            try { mifareClassic.close() } catch (_: Exception) {}

            // Determinar si es error de conexión
            val errorMsg = e.message ?: "Error desconocido"
            // Lost connections are recognised only by the message text: any message containing
            // "tag", "lost" or "transceive", in any case, gives TagLost. Everything else,
            // including a null message, gives a retryable WriteError.
            if (errorMsg.contains("tag", ignoreCase = true) ||
                errorMsg.contains("lost", ignoreCase = true) ||
                errorMsg.contains("transceive", ignoreCase = true)) {
                AtomicWriteResult.TagLost
            } else {
                AtomicWriteResult.WriteError(errorMsg, retryable = true)
            }
        }
    }

}
