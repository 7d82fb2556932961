/*
 * Writes a recomputed balance checksum into block 6 of a MIFARE Classic card, then reports the
 * outcome on the main thread. The card is connected, the checksum is derived from the diagnosed
 * balance and a UID-based salt, and sector 1 is authenticated with the factory key before the
 * write. On success, the repair flags and diagnosis are cleared and a success dialog appears. Its
 * callback calls resetearEstado. Any failure clears procesandoTag and modoRepararChecksum so
 * another tag can be handled.
 */
package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import com.rallenix.posberry.ui.AlertaMejoradaDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repara checksum usando android.nfc.Tag directamente
 */
suspend fun NFCAdminToolsActivity.repararChecksumTagAndroidCoroutine(
    tag: Tag,
    uid: String,
    diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta
) {
    try {
        val mifare = MifareClassic.get(tag)
        // A null result means the tag does not expose MIFARE Classic, so the repair is handed to
        // repararChecksumTagAndroid on the main thread.
        if (mifare == null) {
            withContext(Dispatchers.Main) {
                repararChecksumTagAndroid()
            }
            return
        }

        mifare.connect()
        kotlinx.coroutines.delay(150)

        // Calcular el checksum correcto del saldo con el salt derivado del UID
        val salt = MifareKeyManager.generateSaltForUID(uid)
        val checksumCorrecto = calcularChecksumConSalt(diagnostico.saldoDisponible, salt)

        android.util.Log.d("NFC-AdminTools", "Reparando checksum Android:")
        android.util.Log.d("NFC-AdminTools", "  UID: $uid")
        android.util.Log.d("NFC-AdminTools", "  Saldo disponible: ${diagnostico.saldoDisponible}")
        android.util.Log.d("NFC-AdminTools", "  Nuevo checksum: $checksumCorrecto")

        // Preparar bloque 6 con el checksum (4 bytes)
        val bloque6 = ByteArray(16)
        // Only the first four bytes hold the checksum. Writing the block replaces all 16 bytes, so
        // the other twelve become zero.
        System.arraycopy(intToBytes(checksumCorrecto), 0, bloque6, 0, 4)

        // Autenticar y escribir bloque 6
        if (mifare.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
            mifare.writeBlock(6, bloque6)
            android.util.Log.d("NFC-AdminTools", "  Bloque 6 (checksum) escrito")
        } else {
            mifare.close()
            withContext(Dispatchers.Main) {
                actualizarEstado("Error autenticando sector 1", NFCAdminToolsActivity.EstadoUI.ERROR)
                procesandoTag = false
                modoRepararChecksum = false
            }
            return
        }

        mifare.close()
        android.util.Log.d("NFC-AdminTools", "Checksum reparado exitosamente - UID: $uid")

        // Mostrar éxito con diálogo mejorado
        withContext(Dispatchers.Main) {
            // Resetear todos los estados
            modoRepararChecksum = false
            diagnosticoParaChecksum = null
            procesandoTag = false
            permitirDeteccion = false

            // The balance is shown divided by 100, so a stored 1250 appears as 12.5.
            AlertaMejoradaDialog.exito(
                this@repararChecksumTagAndroidCoroutine,
                "Checksum Reparado",
                "El checksum ha sido reparado exitosamente.\n\n" +
                "UID: ${uid.take(8)}...\n" +
                "Saldo: ${diagnostico.saldoDisponible / 100.0}\n\n" +
                "La tarjeta ahora deberia funcionar normalmente."
            ) {
                // Regresar al estado inicial limpio
                resetearEstado()
            }
        }

    } catch (e: Exception) {
        // Connection, authentication or write exceptions, such as the card being removed, end
        // here.
        android.util.Log.e("NFC-AdminTools", "Error reparando checksum", e)
        withContext(Dispatchers.Main) {
            actualizarEstado("Error: ${e.message}", NFCAdminToolsActivity.EstadoUI.ERROR)
            procesandoTag = false
            modoRepararChecksum = false
        }
    }
}
