package com.rallenix.posberry.nfc

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NFCAdminToolsActivity : BaseActivity() {
    companion object {
        private const val TAG = "NFC-AdminTools"

        // Clave por defecto MIFARE para formatear tarjetas
        private const val DEFAULT_KEY = "FFFFFFFFFFFF"
    }

    private var mifareClient: IMifareCardReaderClient? = null
    private var modoFormateo: Boolean = false  // Flag para controlar si estamos en modo formateo
    private var ultimoUidFormateado: String? = null  // Último UID formateado
    private var timestampUltimoFormateo: Long = 0

    // Estados de la UI
    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,     // Leyendo/Escribiendo
        EXITO,          // Operación completada
        ERROR,          // Error en la operación
        ADVERTENCIA
    }

    /**
     * Writes a zero-balance layout to the tag using the default MIFARE key.
     */
    private fun formatearTagClover(uid: String) {
        val client = mifareClient
        if (client == null) {
            Toast.makeText(this, "Error: Clover NFC no conectado", Toast.LENGTH_SHORT).show()
            // Leaves formatting mode when there is no reader client.
            modoFormateo = false
            return
        }

        // UI: Mostrar estado procesando
        actualizarEstado("Formateando tarjeta...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        // Database and NFC calls run on IO, and every UI update switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val defaultKeyHex = DEFAULT_KEY
                val localPOS = LocalPOS.getLocalPOS()
                // The id is cut to 16 characters for block 8. This same prefix is also used for
                // the secret key and the signature.
                val empresaIdParcial = if (localPOS.getIdEmpresa().length > 16) {
                    localPOS.getIdEmpresa().substring(0, 16)
                } else {
                    localPOS.getIdEmpresa()
                }

                // === CALCULAR WRITE COUNTER ===
                // Usar maxCounterMovcaja + 1
                val MAGIC_HEADER = byteArrayOf(0x50, 0x4F, 0x53, 0x42) // "POSB"
                val database = POSBerryRoomDatabase.getDatabase(
                    this@NFCAdminToolsActivity
                )
                val hashedTagUid = "NFC:${uid}%"
                // If there is no database or no previous row, this falls back to 0, so the counter
                // starts at 1. For example, a stored maximum of 7 gives a new counter of 8. The
                // query uses the full company id, not the 16-character prefix.
                val maxCounterMovcaja = database?.movcajaDao()
                    ?.obtenerUltimoWriteCounter(hashedTagUid, localPOS.getIdEmpresa()) ?: 0
                val currentCounter = maxCounterMovcaja + 1
                Log.d(TAG, "Formateo Clover: maxCounterMovcaja=$maxCounterMovcaja → nuevoCounter=$currentCounter")

                // Datos para saldo 0
                val newBalance = NFCHelper.NFCBalanceData(0, 0, 0, false, false)

                // ===== ESTRUCTURA DE BLOQUES =====

                // Bloque 4: Metadata
                val block4Data = ByteArray(16)
                System.arraycopy(MAGIC_HEADER, 0, block4Data, 0, 4)
                block4Data[4] = 0x02  // versión = 2
                block4Data[5] = newBalance.flagsToByte()
                val block4Hex = byteArrayToHexString(block4Data)

                // Bloque 5: Saldos
                val block5Data = ByteArray(16)
                System.arraycopy(intToBytes(newBalance.saldoNormal), 0, block5Data, 0, 4)
                System.arraycopy(intToBytes(newBalance.saldoCortesia), 0, block5Data, 4, 4)
                System.arraycopy(intToBytes(newBalance.costoTarjetaPagado), 0, block5Data, 8, 4)
                val block5Hex = byteArrayToHexString(block5Data)

                // Bloque 6: Checksum con salt
                val newSalt = MifareKeyManager.generateSaltForUID(uid)
                val checksumValor = calcularChecksumConSalt(newBalance.saldoDisponible, newSalt)
                // The 4-byte checksum is padded with 12 zero bytes to fill a 16-byte block. Block
                // 9 is built the same way.
                val block6Data = intToBytes(checksumValor) + ByteArray(12)
                val block6Hex = byteArrayToHexString(block6Data)

                // Bloque 8: Referencia cruzada (idEmpresa)
                val idEmpresaBytes = empresaIdParcial.toByteArray().copyOf(16)
                // copyOf(16) pads short ids with zero bytes. It also cuts byte strings longer than
                // 16, which can happen when multibyte characters push the encoded length past the
                // character count.
                val block8Hex = byteArrayToHexString(idEmpresaBytes)

                // Bloque 9: Write Counter
                val block9Data = intToBytes(currentCounter) + ByteArray(12)
                val block9Hex = byteArrayToHexString(block9Data)

                // Bloque 10: Firma criptográfica
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(empresaIdParcial)
                val signatureBlock10 = NfcSecurityManager.calculateSignatureMultiBalance(
                    uid, newBalance, currentCounter, empresaIdParcial, secretKey
                )
                val block10Hex = byteArrayToHexString(signatureBlock10)

                Log.d(TAG, "Formateando tarjeta Clover - UID: $uid")
                Log.d(TAG, "  Bloque 4 (Magic+V2+Flags): $block4Hex")
                Log.d(TAG, "  Bloque 5 (Saldos): $block5Hex")
                Log.d(TAG, "  Bloque 6 (Checksum): $block6Hex (valor=$checksumValor)")
                Log.d(TAG, "  Bloque 8 (idEmpresa): $block8Hex")
                Log.d(TAG, "  Bloque 9 (Counter): $block9Hex (valor=$currentCounter)")
                Log.d(TAG, "  Bloque 10 (Signature): $block10Hex")

                // Escribir bloques en orden
                if (!escribirBloqueClover(client, 4, defaultKeyHex, block4Hex, "Magic+Version")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 4 (Magic+Version)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 5, defaultKeyHex, block5Hex, "Saldos")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 5 (Saldos)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 8, defaultKeyHex, block8Hex, "idEmpresa")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 8 (idEmpresa)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 10, defaultKeyHex, block10Hex, "Signature")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 10 (Signature)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                // Block 9 (write counter) is written last, after the checksum. If any earlier
                // write fails, the coroutine returns before reaching it, so the card keeps its
                // previous counter.
                if (!escribirBloqueClover(client, 6, defaultKeyHex, block6Hex, "Checksum")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 6 (Checksum)", EstadoUI.ERROR)
                    }
                    return@launch
                }
                if (!escribirBloqueClover(client, 9, defaultKeyHex, block9Hex, "WriteCounter")) {
                    withContext(Dispatchers.Main) {
                        actualizarEstado("Error escribiendo bloque 9 (WriteCounter)", EstadoUI.ERROR)
                    }
                    return@launch
                }

                Log.d(TAG, "✓ Tarjeta formateada exitosamente - UID: $uid")

                // These are updated only after all six writes succeed. On failure or an exception
                // they keep their old values.
                ultimoUidFormateado = uid
                timestampUltimoFormateo = System.currentTimeMillis()
                registrarResetEnMovcaja(uid)

                withContext(Dispatchers.Main) {
                    actualizarEstado("Tarjeta formateada exitosamente\nUID: $uid", EstadoUI.EXITO)
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error formateando tarjeta Clover", e)
                withContext(Dispatchers.Main) {
                    actualizarEstado("Error: ${e.message}", EstadoUI.ERROR)
                }
            }
        }
    }

}
