package com.rallenix.posberry.nfc

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import com.calvotro.sdk.v3.mifare.model.MifareCardDataRequest
import com.calvotro.sdk.v3.mifare.model.MifareCardKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NFCAdminToolsActivity : BaseActivity() {

    companion object {
        private const val TAG = "NFC-AdminTools"
    }

    // Contador de tarjetas formateadas en modo bulk
    private var contadorFormateadosBulk = 0

    // Guard: prevenir procesamiento concurrente de tags
    private var procesandoTag = false

    // Guard: evita procesar tags mientras se espera confirmación de saldo
    private var esperandoConfirmacionSaldo = false

    // Cliente NFC Clover
    private var mifareClient: IMifareCardReaderClient? = null

    private fun procesarTagFormateoBulkClover(tagUid: String) {
        // Drops any tag that arrives while another is being processed or while a balance
        // confirmation is pending.
        if (procesandoTag || esperandoConfirmacionSaldo) return
        procesandoTag = true
        actualizarEstadoBulk(
            "Leyendo tarjeta...\n\nTarjetas formateadas: $contadorFormateadosBulk"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // With no client nothing is read and no result is shown.
                val client = mifareClient ?: return@launch
                var tieneCabecera = false
                var saldoLeido = 0

                // Leer Block 4 para verificar cabecera POSB
                try {
                    val block4Hex = leerBloqueClover(client, 4, "FFFFFFFFFFFF")
                    if (block4Hex != null) {
                        // 32 hex characters are one 16-byte block. A shorter reply makes the byte
                        // indexing below throw, and the inner catch then treats the card as blank.
                        val block4Bytes = hexStringToByteArray(block4Hex.take(32))
                        val magicBytes = byteArrayOf('P'.code.toByte(), 'O'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte())
                        if (block4Bytes[0] == magicBytes[0] && block4Bytes[1] == magicBytes[1] && block4Bytes[2] == magicBytes[2] && block4Bytes[3] == magicBytes[3]) {
                            tieneCabecera = true
                            // Leer Block 5 para saldo
                            val block5Hex = leerBloqueClover(client, 5, "FFFFFFFFFFFF")
                            if (block5Hex != null) {
                                val block5Bytes = hexStringToByteArray(block5Hex.take(32))
                                // Bytes 0-3 and 4-7 of block 5 are two little-endian 32-bit
                                // balances, and the read balance is their sum. For example, bytes
                                // 10 27 00 00 decode to 0x2710 = 10000.
                                val saldoAlphabetics = (block5Bytes[0].toInt() and 0xFF) or ((block5Bytes[1].toInt() and 0xFF) shl 8) or ((block5Bytes[2].toInt() and 0xFF) shl 16) or ((block5Bytes[3].toInt() and 0xFF) shl 24)
                                val saldoPromesaLow = (block5Bytes[4].toInt() and 0xFF) or ((block5Bytes[5].toInt() and 0xFF) shl 8) or ((block5Bytes[6].toInt() and 0xFF) shl 16) or ((block5Bytes[7].toInt() and 0xFF) shl 24)
                                saldoLeido = saldoAlphabetics + saldoPromesaLow
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any read failure leaves tieneCabecera false and saldoLeido 0, so the card is
                    // handled as unformatted.
                    Log.d(TAG, "No se pudo leer tarjeta Clover, tratando como virgen: ${e.message}")
                }

                withContext(Dispatchers.Main) {
                    aplicarResultadoTagBulk(tieneCabecera, saldoLeido, tagUid)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error procesando tarjeta bulk Clover", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorProcesarTagBulk()
                }
            }
        }
    }

    private fun formatearTarjetaBulkClover(tagUid: String) {
        procesandoTag = true
        actualizarEstadoBulk(
            "Formateando tarjeta...\n\nNo retires la tarjeta"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val client = mifareClient ?: return@launch
                val keyA = "FFFFFFFFFFFF"
                val localPos = LocalPOS.getLocalPOS()
                // The company id is cut to 16 characters for the signature and block 8, while the
                // counter lookup uses the full id.
                val idEmpresaClean = if (localPos.idEmpresa.length > 16) {
                    localPos.idEmpresa.substring(0, 16)
                } else {
                    localPos.idEmpresa
                }

                val magicBytes = byteArrayOf('P'.code.toByte(), 'O'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte())

                // Obtener counter incremental desde Room
                val database = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity)
                val patternRFC = "NFC:${tagUid}%"
                // The counter continues from the last one recorded for this tag. With no record it
                // falls back to 0, so a first format writes 1.
                val lastCounter = database?.movcajaDao()?.obtenerUltimoWriteCounter(patternRFC, localPos.idEmpresa) ?: 0
                val contador = lastCounter + 1

                // Estado inicial: saldos en 0 y flags en false
                val initialData = NFCHelper.NFCBalanceData(0, 0, 0, false, false)
                val initialFlags = initialData.flagsToByte()

                // Block 4: Magic header (16 bytes)
                val block4 = ByteArray(16)
                System.arraycopy(magicBytes, 0, block4, 0, 4)
                block4[4] = 0x02
                block4[5] = initialFlags
                val block4Hex = byteArrayToHexString(block4)

                // Block 5: Saldos (16 bytes)
                val block5 = ByteArray(16)
                // An all-zero block 5 means both balances read back as 0 (see the decoding in
                // procesarTagFormateoBulkClover).
                val block5Hex = byteArrayToHexString(block5)

                // Block 6: Checksum seguido de 12 bytes en cero
                val salt = MifareKeyManager.generateSaltForUID(tagUid)
                // The checksum covers balance 0, salted per UID, so it matches only this tag.
                val checksum = calcularChecksumConSalt(0, salt)
                val checksumBytes = intToBytes(checksum)
                val block6Bytes = checksumBytes + ByteArray(12)
                val block6Hex = byteArrayToHexString(block6Bytes)

                // Block 8: idEmpresa (16 bytes)
                val idEmpresaBytes = idEmpresaClean.toByteArray(Charsets.UTF_8)
                // copyOf(16) cuts or zero-pads the UTF-8 bytes to exactly one block.
                val block8Bytes = idEmpresaBytes.copyOf(16)
                val block8Hex = byteArrayToHexString(block8Bytes)

                // Block 9: Write Counter Register seguido de 12 bytes en cero
                val counterBytes = intToBytes(contador)
                val block9Bytes = counterBytes + ByteArray(12)
                val block9Hex = byteArrayToHexString(block9Bytes)

                // Block 10: Firma criptográfica (16 bytes)
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaClean)
                // The signature covers the UID, the initial balances and flags, the counter and
                // the company. Blocks 5, 8 and 9 must hold these same values.
                val signature = NfcSecurityManager.calculateSignatureMultiBalance(tagUid, initialData, contador, idEmpresaClean, secretKey)
                val block10Hex = byteArrayToHexString(signature)

                // Escribir toda la tarjeta con Clover API
                if (!escribirBloqueClover(client, 4, keyA, block4Hex, "Magic")) return@launch
                if (!escribirBloqueClover(client, 5, keyA, block5Hex, "Saldos")) return@launch
                if (!escribirBloqueClover(client, 8, keyA, block8Hex, "idEmpresa")) return@launch
                if (!escribirBloqueClover(client, 10, keyA, block10Hex, "Signature")) return@launch
                // Checksum and counter are written last. Any failed write stops the sequence,
                // leaving the earlier blocks already written.
                if (!escribirBloqueClover(client, 6, keyA, block6Hex, "Checksum")) return@launch
                if (!escribirBloqueClover(client, 9, keyA, block9Hex, "Counter")) return@launch

                // Reached only after all six writes succeed, so the reset is recorded and counted
                // only for a fully written card.
                registrarResetEnMovcaja(tagUid)

                contadorFormateadosBulk++

                withContext(Dispatchers.Main) {
                    mostrarFormateoBulkExitoso()
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error formateando tarjeta bulk Clover", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorFormateoBulk(e)
                }
            }
        }
    }

    /**
     * Reads one block with the given key A. Returns null when the read throws or returns no card.
     */
    private fun leerBloqueClover(client: IMifareCardReaderClient, blockNumber: Int, keyA: String): String? {
        return try {
            val request = MifareCardDataRequest(
                blockNumber,
                1,
                MifareCardKey(10, 0, 1, keyA)
            )
            val card = client.cardClassicRead(request)
            card?.cardData
        } catch (e: Exception) {
            Log.e(TAG, "Error leyendo bloque $blockNumber Clover", e)
            null
        }
    }
}
