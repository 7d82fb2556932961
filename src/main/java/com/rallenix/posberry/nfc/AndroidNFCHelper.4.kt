package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import android.util.Log
import com.rallenix.posberry.LocalPOS

// This file is an excerpt of a larger class. It holds the code that writes the
// M0 (Mifare Ultralight) tag: the magic number, the company id, the write
// counter and the HMAC signature, each followed by a read-back check.
// Members used here and declared elsewhere in the class:
//   private fun validarMagicNumber(data: ByteArray): Boolean
//   private fun bytesToInt(bytes: ByteArray): Int
//   private fun intToBytes(value: Int): ByteArray
//   private fun bytesToHex(bytes: ByteArray): String
//   private fun calcularChecksumConSalt(saldoCentavos: Int, salt: String): Int
class AndroidNFCHelper : NFCHelper {

    companion object {
        private const val TAG = "NFC-Android"

        // Magic number 0x50425259
        private val MAGIC_NUMBER = byteArrayOf(
            0x50.toByte(), // 'P'
            0x42.toByte(), // 'B'
            0x52.toByte(), // 'R'
            0x59.toByte()  // 'Y'
        )
    }

    /**
     * Valor mínimo para el writeCounter: el nuevo counter parte del mayor entre
     * este valor y el counter de la tarjeta. Se reinicia a 0 tras cada escritura.
     */
    private var minWriteCounter = 0

    /**
     * Escribe saldo en tag M0 (Mifare Ultralight) con CHECKSUM y FIRMA HMAC.
     * Incluye WriteCounter y maneja idEmpresa persistente.
     */
    private fun writeTagM0(tag: Tag, nuevoSaldoCentavos: Int): Boolean {
        // get returns null when the tag does not support Mifare Ultralight.
        val mifareUltralight = MifareUltralight.get(tag)
        if (mifareUltralight == null) {
            return false
        }

        try {
            mifareUltralight.connect()
            val uidHex = bytesToHex(tag.id)

            // 1. LEER PÁGINAS 4-7
            val datosTag = mifareUltralight.readPages(4)

            // 2. VERIFICAR/ESCRIBIR MAGIC NUMBER
            val magicNumberActual = datosTag.copyOfRange(0, 4)
            // Page 4 is rewritten only when it does not already hold the magic number.
            if (!validarMagicNumber(magicNumberActual)) {
                mifareUltralight.writePage(4, MAGIC_NUMBER)
            }

            // 3. ESCRIBIR SALDO (BLOCK 5 - RAW, SIN CIFRAR)
            mifareUltralight.writePage(5, intToBytes(nuevoSaldoCentavos))

            // 4. ESCRIBIR CHECKSUM con SALT (BLOCK 6)
            val salt = MifareKeyManager.generateSaltForUID(uidHex)
            // The checksum is salted with a value derived from the tag UID, so page 6 is bound to
            // this card.
            val checksum = calcularChecksumConSalt(nuevoSaldoCentavos, salt)
            mifareUltralight.writePage(6, intToBytes(checksum))

            // 5. Escribir sector de seguridad M0
            Log.d(TAG, "  ├─ Escribiendo sector de seguridad M0...")


            // 5a. Determinar idEmpresa (Safe Flash Check)
            // Leer existente si existe, sino usar local
            val localPOS = LocalPOS.getLocalPOS()
            var finalIdEmpresa = localPOS.idEmpresa
            // Truncate to 16 characters
            val MAX_ID_EMPRESA_BYTES = 16
            // This limits characters, not bytes; the loop at the write step keeps at most 16 UTF-8
            // bytes.
            finalIdEmpresa.let {
                if (it.length > MAX_ID_EMPRESA_BYTES) {
                  finalIdEmpresa=  it.substring(0, MAX_ID_EMPRESA_BYTES)                }
            }
            // SAFE WRITE: Verificar bloque 8 (Byte 32) antes de sobrescribir
            var idEmpresaExistente: String? = null
            try {
                val bloque8Data = mifareUltralight.readPages(8)
                if (bloque8Data != null) {
                    // Check if Block 8 is empty
                    // In M0, Block 8 should contain the FULL company ID (16 bytes) here
                    val firstBytes = bloque8Data.take(16)
                    // Only the 16 bytes read from pages 8 to 11 are checked; if every byte is 0x00
                    // or 0xFF, the card is taken to have no company id.
                    val isEmpty =
                        firstBytes.all { it == 0.toByte() || it == 0xFF.toByte() }

                    if (!isEmpty) {
                        // Tag already has data. Extract it.
                        val bytesExistentes =
                            bloque8Data.take(16).takeWhile { it != 0.toByte() }.toByteArray()
                        // The id text ends at the first zero byte, which is the padding written by
                        // the loop below.
                        idEmpresaExistente = String(bytesExistentes, Charsets.UTF_8).trim()
                    }
                }
            } catch (e: Exception) {
                Log.w(
                    TAG,
                    "  ├─ ⚠️ No se pudo leer idEmpresa existente M0: ${e.message}"
                )
            }

            // An id already on the card wins over the local one, so the signature below uses the
            // card's id and the card keeps its original company.
            if (!idEmpresaExistente.isNullOrBlank()) {
                finalIdEmpresa = idEmpresaExistente
                Log.d(
                    TAG,
                    "  ├─ Conservando idEmpresa existente M0: $finalIdEmpresa"
                )
            } else {
                Log.d(
                    TAG,
                    "  ├─ Escribiendo idEmpresa M0 (tarjeta sin idEmpresa): $finalIdEmpresa"
                )
                val idEmpresaBytes = finalIdEmpresa.toByteArray(Charsets.UTF_8)
                // The id is written as four 4-byte pages from page 8, padded with zeros; a 10-byte
                // id fills pages 8 and 9, two bytes of page 10, and leaves page 11 all zeros.
                for (i in 0 until 4) {
                    val bloque = ByteArray(4) { j ->
                        val idx = i * 4 + j
                        if (idx < idEmpresaBytes.size) idEmpresaBytes[idx] else 0x00 }
                    val blockIndex = 8 + i
                    mifareUltralight.writePage(blockIndex, bloque)
                }
            }

            // 5b. Escribir WriteCounter (B9)
            // Si la lectura falla, se parte de 0.
            val counterActual = try {
                // readPages returns four pages (16 bytes) from page 9 onward; only the first 4
                // bytes, page 9, hold the counter.
                val counterData = mifareUltralight.readPages(9)
                val counterBytes = counterData.take(4)
                // Pages freshly wiped or never written hold only 0x00 or 0xFF bytes, so either
                // pattern counts as a new card and the counter starts from 0.
                if (counterBytes.all { it == 0x00.toByte() || it == 0xFF.toByte() }) {
                    // Bloque vacío → tarjeta nueva, counter inicia en 0
                    0
                } else {
                    // Counter existente válido
                    bytesToInt(counterData.copyOfRange(0, 4))
                }
            } catch (e: Exception) {
                Log.w(TAG, "  ├─ ⚠️ No se pudo leer writeCounter M0: ${e.message}")
                0
            }

            // The counter only moves forward past both the card value and minWriteCounter; with 3
            // on the card and minWriteCounter 7, the base is 7 and the card gets 8.
            val maxCounter = maxOf(counterActual, minWriteCounter)
            val nuevoCounter = maxCounter + 1
            Log.d(TAG, "  ├─ WriteCounter M0: tarjeta=$counterActual, min=$minWriteCounter, base=$maxCounter → $nuevoCounter")

            // Escribir counter en Bloque 9
            mifareUltralight.writePage(9, intToBytes(nuevoCounter))

            // 5b2. Verificar counter escrito
            val counterVerificado = bytesToInt(mifareUltralight.readPages(9).copyOfRange(0, 4))
            // A read-back mismatch throws, so the catch below closes the tag and returns false.
            if (counterVerificado != nuevoCounter) {
                Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: writeCounter esperado=$nuevoCounter, leído=$counterVerificado")
                throw Exception("Verificación de writeCounter M0 falló")
            }
            Log.d(TAG, "  ├─ ✓ WriteCounter M0 verificado: $counterVerificado")
            // 6. Calcular firma HMAC V2
            if (finalIdEmpresa != null) {
                Log.d(TAG, "  ├─ Calculando firma HMAC M0 (V2 multi-saldo)...")

                Log.d(TAG, "  ├─   → UID: $uidHex")
                Log.d(TAG, "  ├─   → Saldo: $nuevoSaldoCentavos")
                Log.d(TAG, "  ├─   → WriteCounter: $nuevoCounter")
                Log.d(TAG, "  ├─   → idEmpresa: $finalIdEmpresa")

                val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(finalIdEmpresa!!)
                // Crear BalanceData con el saldo prepago a escribir (update=true)
                val balanceData = NFCHelper.NFCBalanceData(
                    balancePrepago = nuevoSaldoCentavos,
                    limiteCredito = 0,
                    balanceDeuda = 0,
                    update = true,
                    increment = false
                )

                val firma = NfcSecurityManager.calculateSignatureMultiBalance(
                    uidHex = uidHex,
                    balanceData = balanceData,
                    writeCounter = nuevoCounter,
                    idEmpresa = finalIdEmpresa!!,
                    empresaSecretKey = empresaSecretKey
                )

                val firmaHex = firma.joinToString("") { "%02X".format(it) }
                Log.d(TAG, "  ├─   → Firma V2 calculada: $firmaHex")

                // 7. Escribir firma HMAC (BLOCK 10-13)
                Log.d(TAG, "  ├─ Escribiendo firma HMAC M0 (${firma.size} bytes)...")
                // The signature is spread over pages 10 to 13, four bytes each; a signature
                // shorter than 16 bytes makes copyOfRange throw and the write fail.
                for (i in 0 until 4) {
                    val bloque = firma.copyOfRange(i * 4, (i + 1) * 4)
                    mifareUltralight.writePage(10 + i, bloque)
                }

                // 7b. Verificar firma escrita
                val firmaLeida = mifareUltralight.readPages(10).copyOfRange(0, 16)
                val firmaLeidaHex = firmaLeida.joinToString("") { "%02X".format(it) }
                // The 16 bytes read back from page 10 must equal the computed signature exactly,
                // or the write counts as failed.
                if (!firmaLeida.contentEquals(firma)) {
                    Log.e(TAG, "  ├─ ❌ VERIFICACIÓN FALLÓ M0: firma esperada=$firmaHex, leída=$firmaLeidaHex")
                    throw Exception("Verificación de firma HMAC M0 falló")
                }
                Log.d(TAG, "  ├─ ✓ Firma HMAC M0 verificada: $firmaLeidaHex")
            }

            mifareUltralight.close()
            Log.d(TAG, "Tag M0 escrito exitosamente: saldo = $nuevoSaldoCentavos centavos")

            // Reset minWriteCounter después de escribir exitosamente
            minWriteCounter = 0

            // minWriteCounter is cleared on both success and failure, so a raised minimum applies
            // to one write attempt only.
            return true

        } catch (e: Exception) {
            Log.e(TAG, "Error escribiendo tag M0", e)
            // An error during close is ignored so the method still returns false instead of
            // throwing.
            try {
                mifareUltralight.close()
            } catch (e: Exception) {
                // Ignorar error en close
            }
            // Reset minWriteCounter también en error
            minWriteCounter = 0
            return false
        }
    }

}
