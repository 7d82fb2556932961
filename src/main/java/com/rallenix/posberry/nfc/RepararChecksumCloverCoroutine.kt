package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.ui.AlertaMejoradaDialog
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recomputes the checksum from the diagnosed available balance and writes it to block 6 of the
 * same card.
 */
internal suspend fun NFCAdminToolsActivity.repararChecksumClover(
    diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    client: IMifareCardReaderClient
) {
    try {
        val uid = diagnostico.uid
        val salt = MifareKeyManager.generateSaltForUID(uid)
        // The checksum depends on both the balance and the salt derived from the UID, so changing
        // either gives a different value.
        val nuevoChecksum = calcularChecksumConSalt(diagnostico.saldoDisponible, salt)

        Log.d("NFC-AdminTools", "Reparando checksum Clover:")
        Log.d("NFC-AdminTools", "  UID: $uid")
        Log.d("NFC-AdminTools", "  Saldo disponible: ${diagnostico.saldoDisponible}")
        Log.d("NFC-AdminTools", "  Nuevo checksum: $nuevoChecksum")

        // Preparar bloque 6: [4 bytes checksum] + [12 bytes padding]
        val checksumBytes = intToBytes(nuevoChecksum)
        val blockData = ByteArray(12) { 0x00 }
        // 4 checksum bytes plus 12 zero bytes make one 16-byte block, and take(16) caps it at that
        // length.
        val fullBlock = checksumBytes + blockData
        val hexData = byteArrayToHexString(fullBlock.take(16).toByteArray())

        Log.d("NFC-AdminTools", "  Checksum hex: $hexData")

        val success = escribirBloqueClover(client, 6, "FFFFFFFFFFFF", hexData, "Checksum")

        if (success) {
            Log.d("NFC-AdminTools", "✓ Checksum reparado exitosamente")

            withContext(Dispatchers.Main) {
                actualizarEstado("Checksum reparado exitosamente", NFCAdminToolsActivity.EstadoUI.EXITO)

                // The balance is shown divided by 100, so 1250 appears as 12.5, and only the first
                // 8 UID characters are shown.
                AlertaMejoradaDialog.exito(this@repararChecksumClover,
                    "Reparacion Exitosa",
                    "El checksum de la tarjeta fue reparado.\n\n" +
                            "UID: ${uid.take(8)}...\n" +
                            "Saldo: ${diagnostico.saldoDisponible / 100.0}\n\n" +
                            "La tarjeta deberia funcionar normalmente ahora."
                )

                // Only on success is the last read dropped and tag detection re-enabled.
                ultimaLectura = null
                permitirDeteccion = true
            }
        } else {
            withContext(Dispatchers.Main) {
                actualizarEstado("Error escribiendo checksum\nReintenta acercando la tarjeta", NFCAdminToolsActivity.EstadoUI.ERROR)
            }
        }
    } catch (e: Exception) {
        Log.e("NFC-AdminTools", "Error reparando checksum Clover", e)
        // Status updates go through the main dispatcher.
        withContext(Dispatchers.Main) {
            actualizarEstado("Error: ${e.message}", NFCAdminToolsActivity.EstadoUI.ERROR)
        }
    }
}
