package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.util.Log
import com.rallenix.posberry.LocalPOS
import java.io.IOException

class AndroidNFCHelper : NFCHelper {

    companion object {
        private const val TAG = "NFC-Android"

        // Magic number de las tarjetas (4 bytes)
        private val MAGIC_NUMBER = byteArrayOf(0x50, 0x4F, 0x53, 0x42) // "POSB" en ASCII
    }

    // Lower bound for the next writeCounter: the written value is always greater than it.
    // Reset after each write attempt.
    private var minWriteCounter: Int = 0

    /**
     * Escribe saldo multi-saldo (saldo normal + cortesía) en tag Mifare Classic:
     * Magic/Version/Flags, saldos, checksum, idEmpresa, writeCounter y firma HMAC.
     */
    private fun writeTagM1MultiSaldo(
        tag: Tag,
        balanceData: NFCHelper.NFCBalanceData,
        customKey: ByteArray?,
        cambiarClave: Boolean,
        forzarIdEmpresa: Boolean
    ): Boolean {
        val mifareClassic = MifareClassic.get(tag) ?: run {
            Log.e(TAG, "❌ MifareClassic.get(tag) retornó NULL para escritura multi-saldo")
            return false
        }

        return try {
            Log.d(TAG, "═".repeat(47))
            Log.d(TAG, "   ESCRITURA TAG M1 MULTI-SALDO (v2)")
            Log.d(TAG, "═".repeat(47))
            Log.d(TAG, "SaldoNormal: ${balanceData.saldoNormal} centavos")
            Log.d(TAG, "SaldoCortesia: ${balanceData.saldoCortesia} centavos")
            Log.d(TAG, "CostoTarjeta: ${balanceData.costoTarjetaPagado} centavos")
            Log.d(TAG, "TarjetaCobrada: ${balanceData.tarjetaCobrada}")
            Log.d(TAG, "TarjetaBonificada: ${balanceData.tarjetaBonificada}")
            Log.d(TAG, "SaldoDisponible: ${balanceData.saldoDisponible} centavos")

            // Conectar con reintentos e incremento de delay
            var connected = false
            var connectAttempts = 0
            val maxConnectAttempts = 3

            while (!connected && connectAttempts < maxConnectAttempts) {
                connectAttempts++
                try {
                    if (connectAttempts > 1) {
                        val delayMs = 100L * connectAttempts
                        Thread.sleep(delayMs)
                    }
                    mifareClassic.connect()
                    connected = true
                } catch (e: IOException) {
                    if (connectAttempts >= maxConnectAttempts) throw e
                }
            }

            try {
                mifareClassic.timeout = 2000
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ No se pudo configurar timeout: ${e.message}")
            }

            Thread.sleep(150) // Delay inicial para operación de escritura

            val tagUid = bytesToHex(tag.id)

            // Autenticar sector 1 con fallback
            val (authenticated, keyBAuthenticated) = autenticarM1ConFallback(mifareClassic, 1, customKey)
            if (!authenticated) {
                Log.e(TAG, "❌ Autenticación M1 fallida para escritura multi-saldo")
                mifareClassic.close()
                return false
            }

            // Generar salt único por UID
            val salt = MifareKeyManager.generateSaltForUID(tagUid)

            // Bloque 4: Magic/Version + Flags extendidos (byte 4 = versión 2)
            val magicData = ByteArray(16) { 0 }
            MAGIC_NUMBER.copyInto(magicData, 0)
            magicData[4] = 0x02  // Versión de formato
            magicData[5] = balanceData.flagsToByte()
            mifareClassic.writeBlock(4, magicData)
            Log.d(TAG, "✓ Bloque 4 escrito (Magic/Version/Flags)")

            // Bloque 5: Saldos (normal, cortesía, costoTarjeta de 4 bytes cada uno; 4 bytes reservados)
            val saldosData = ByteArray(16) { 0 }
            var offset = 0
            intToBytes(balanceData.saldoNormal).copyInto(saldosData, offset); offset += 4
            intToBytes(balanceData.saldoCortesia).copyInto(saldosData, offset); offset += 4
            intToBytes(balanceData.costoTarjetaPagado).copyInto(saldosData, offset)
            mifareClassic.writeBlock(5, saldosData)
            Log.d(TAG, "✓ Bloque 5 escrito (Saldos)")

            // Bloque 6: Checksum
            val checksum = calcularChecksumConSalt(balanceData.saldoDisponible, salt)
            val checksumData = ByteArray(16) { 0 }
            intToBytes(checksum).copyInto(checksumData)
            mifareClassic.writeBlock(6, checksumData)
            Log.d(TAG, "✓ Bloque 6 escrito (Checksum: $checksum)")

            // Autenticar sector 2 para escribir firma
            val auth2 = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
            if (auth2) {
                Log.d(TAG, "✓ Sector 2 autenticado")

                // === Escribir idEmpresa en bloque 8 (se conserva el existente salvo que se fuerce) ===
                val rawIdEmpresa = LocalPOS.getLocalPOS().idEmpresa
                val idEmpresa = if (rawIdEmpresa.length > 16) rawIdEmpresa.substring(0, 16) else rawIdEmpresa
                val idEmpresaStored = if (!forzarIdEmpresa) {
                    try {
                        val block8 = mifareClassic.readBlock(8)
                        if (block8 != null && block8.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                            val existingId = block8.takeWhile { it != 0x00.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                            existingId
                        } else null
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ Error leyendo idEmpresa: ${e.message}")
                        null
                    }
                } else null
                val safeIdEmpresa = if (!idEmpresaStored.isNullOrBlank() && !forzarIdEmpresa) {
                    Log.d(TAG, "  Conservando idEmpresa: $idEmpresaStored")
                    idEmpresaStored
                } else {
                    val idEmpresaData = ByteArray(16) { 0 }
                    idEmpresa.toByteArray(Charsets.UTF_8).copyInto(idEmpresaData, 0, 0, minOf(idEmpresa.length, 16))
                    mifareClassic.writeBlock(8, idEmpresaData)
                    Log.d(TAG, "✓ idEmpresa escrito: $idEmpresa")
                    idEmpresa
                }

                // === Leer writeCounter actual del bloque 9 y decidir siguiente ===
                var cardCounter = 0
                try {
                    val counterBlock = mifareClassic.readBlock(9)
                    if (counterBlock != null) {
                        val counterBytes = counterBlock.take(4)
                        if (counterBytes.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                            cardCounter = bytesToInt(counterBytes.toByteArray())
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error leyendo writeCounter: ${e.message}")
                }

                // Usar el mayor entre el counter de la tarjeta y minWriteCounter
                val baseCounter = maxOf(cardCounter, minWriteCounter)
                val writeCounter = baseCounter + 1
                Log.d(TAG, "WriteCounter: tarjeta=$cardCounter, min=$minWriteCounter, base=$baseCounter → $writeCounter")

                // Escribir writeCounter en bloque 9
                val counterData = ByteArray(16) { 0 }
                intToBytes(writeCounter).copyInto(counterData)
                mifareClassic.writeBlock(9, counterData)
                Log.d(TAG, "✓ writeCounter escrito: $writeCounter")

                // Calcular y escribir firma (UID + saldos + idEmpresa + writeCounter)
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(safeIdEmpresa)
                val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                    tagUid, balanceData, writeCounter, safeIdEmpresa, secretKey
                )
                mifareClassic.writeBlock(10, signature)
                Log.d(TAG, "✓ Firma HMAC multi-saldo escrita")

                // Cambiar la clave MIFARE del sector 1 si se solicitó
                if (keyBAuthenticated && cambiarClave && customKey != null) {
                    try {
                        if (mifareClassic.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
                            mifareClassic.writeBlock(7, MifareKeyManager.generateSectorTrailer(customKey, customKey))
                            Log.d(TAG, "✓ Clave MIFARE cambiada")
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "No se pudo cambiar la clave MIFARE", e)
                    }
                }

                mifareClassic.close()
                Log.d(TAG, "✓✓✓ Escritura M1 MULTI-SALDO completada ✓✓✓")
                minWriteCounter = 0
            true
            } else {
                Log.e(TAG, "❌ No se pudo autenticar sector 2")
                mifareClassic.close()
            false
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error escribiendo tag M1 multi-saldo", e)
            try { mifareClassic.close() } catch (_: Exception) {}
            minWriteCounter = 0
            false
        }
    }

    /**
     * Escribe saldo multi-saldo en tag Mifare Ultralight (modo compatibilidad):
     * Magic, saldo disponible, checksum, idEmpresa, writeCounter y firma HMAC.
     */
    private fun writeTagM0MultiSaldo(
        tag: Tag,
        balanceData: NFCHelper.NFCBalanceData,
        forzarIdEmpresa: Boolean
    ): Boolean {
        val mifareUltralight = MifareUltralight.get(tag) ?: return false

        return try {
            Log.d(TAG, "═".repeat(47))
            Log.d(TAG, "   ESCRITURA TAG M0 MULTI-SALDO (v2)")
            Log.d(TAG, "═".repeat(47))

            mifareUltralight.connect()

            val tagUid = bytesToHex(tag.id)
            val salt = MifareKeyManager.generateSaltForUID(tagUid)

            // Escribir Magic Number
            mifareUltralight.writePage(4, MAGIC_NUMBER)

            // Escribir saldo disponible
            mifareUltralight.writePage(5, intToBytes(balanceData.saldoDisponible))

            // Checksum con salt
            mifareUltralight.writePage(6, intToBytes(calcularChecksumConSalt(balanceData.saldoDisponible, salt)))

            Log.d(TAG, "✓ M0: Saldo escrito (modo compatibilidad): ${balanceData.saldoDisponible} centavos")

            // === Escribir idEmpresa + writeCounter ===
            val rawIdEmpresaUl = LocalPOS.getLocalPOS().idEmpresa
            val idEmpresa = if (rawIdEmpresaUl.length > 16) rawIdEmpresaUl.substring(0, 16) else rawIdEmpresaUl
            val idEmpresaStored = if (!forzarIdEmpresa) {
                try {
                    val page8 = mifareUltralight.readPages(8)
                    if (page8.take(16).any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                        page8.take(16).takeWhile { it != 0x00.toByte() }.toByteArray().toString(Charsets.UTF_8).trim()
                    } else null
                } catch (_: Exception) { null }
            } else null
            val safeIdEmpresaUl = if (!idEmpresaStored.isNullOrBlank() && !forzarIdEmpresa) {
                idEmpresaStored
            } else {
                val idBytes = idEmpresa.toByteArray(Charsets.UTF_8)
                for (i in 0 until 4) {
                    val pageData = ByteArray(4) { j ->
                        val idx = i * 4 + j
                        if (idx < idBytes.size) idBytes[idx] else 0x00.toByte()
                    }
                    mifareUltralight.writePage(8 + i, pageData)
                }
                idEmpresa
            }

            // Leer writeCounter actual (página 9)
            var cardCounter = 0
            try {
                val pages = mifareUltralight.readPages(9)
                val counterBytes = pages.take(4)
                if (counterBytes.any { it != 0x00.toByte() && it != 0xFF.toByte() }) {
                    cardCounter = bytesToInt(pages.copyOfRange(0, 4))
                }
            } catch (_: Exception) {}
            val baseCounterUl = maxOf(cardCounter, minWriteCounter)
            val writeCounter = baseCounterUl + 1
            Log.d(TAG, "WriteCounter M0: tarjeta=$cardCounter, min=$minWriteCounter, base=$baseCounterUl → $writeCounter")
            mifareUltralight.writePage(9, intToBytes(writeCounter))

            // Firma HMAC (páginas 10-13)
            val secretKey = NfcSecurityManager.getEmpresaSecretKey(safeIdEmpresaUl)
            val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                tagUid, balanceData, writeCounter, safeIdEmpresaUl, secretKey
            )
            for (i in 0 until 4) {
                mifareUltralight.writePage(10 + i, signature.copyOfRange(i * 4, (i + 1) * 4))
            }

            mifareUltralight.close()
            Log.d(TAG, "✓✓✓ Escritura M0 multi-saldo completada (V2) ✓✓✓")
            minWriteCounter = 0
            true

        } catch (e: Exception) {
            Log.e(TAG, "Error escribiendo tag M0 multi-saldo", e)
            try { mifareUltralight.close() } catch (_: Exception) {}
            minWriteCounter = 0
            false
        }
    }

}
