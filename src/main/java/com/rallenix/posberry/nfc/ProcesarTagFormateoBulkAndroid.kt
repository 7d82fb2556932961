/*
 * Reads a tapped card during bulk formatting to decide whether its balance must be confirmed
 * before the card is wiped. It connects through MifareClassic and authenticates sector 1 with the
 * factory key. If block 4 starts with the marker, it takes the balance from block 5. Back on the
 * main thread, a marked card with a nonzero balance goes to mostrarConfirmacionSaldoBulk, and any
 * other card goes straight to formatearTarjetaBulkAndroid.
 */
package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun NFCAdminToolsActivity.procesarTagFormateoBulkAndroidBody(tag: Tag, uid: String) {
    try {
        // Tags without MIFARE Classic support skip reading and are formatted with true as the
        // third argument, the same value an unmarked card gets.
        val mifare = MifareClassic.get(tag) ?: run {
            withContext(Dispatchers.Main) { formatearTarjetaBulkAndroid(tag, uid, true) }
            return
        }

        mifare.connect()
        delay(100)

        var esTarjetaInicializada = false
        var saldoDisponible = 0

        // Read or authentication failures here are only logged. The flags stay at false and 0, so
        // the card is handled as unmarked.
        try {
            if (mifare.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
                val block4 = mifare.readBlock(4)
                val marcaPOSB = byteArrayOf(0x50, 0x4F, 0x53, 0x42) // "POSB"
                if (block4[0] == marcaPOSB[0] && block4[1] == marcaPOSB[1] &&
                    block4[2] == marcaPOSB[2] && block4[3] == marcaPOSB[3]) {
                    esTarjetaInicializada = true
                    val block5 = mifare.readBlock(5)
                    // Saldo: suma de los dos enteros little-endian de los bytes 0-3 y 4-7
                    saldoDisponible = ((block5[0].toInt() and 0xFF) or
                        ((block5[1].toInt() and 0xFF) shl 8) or
                        ((block5[2].toInt() and 0xFF) shl 16) or
                        ((block5[3].toInt() and 0xFF) shl 24)) +
                    ((block5[4].toInt() and 0xFF) or
                        ((block5[5].toInt() and 0xFF) shl 8) or
                        ((block5[6].toInt() and 0xFF) shl 16) or
                        ((block5[7].toInt() and 0xFF) shl 24))
                }
            }
        } catch (e: Exception) {
            Log.d("NFC-AdminTools", "No se pudo leer tarjeta, tratando como virgen: ${e.message}")
        }

        mifare.close()

        withContext(Dispatchers.Main) {
            if (esTarjetaInicializada && saldoDisponible != 0) {
                mostrarConfirmacionSaldoBulk(uid, saldoDisponible, tag)
            } else {
                // A marked card with a zero balance skips confirmation, and it passes false here,
                // unlike an unmarked card.
                formatearTarjetaBulkAndroid(tag, uid, !esTarjetaInicializada)
            }
        }

    } catch (e: Exception) {
        Log.e("NFC-AdminTools", "Error procesando tarjeta bulk Android", e)
        // procesandoTag is reset to false before the 1.5-second pause. After the pause, the ready
        // prompt with the running count replaces the error text.
        withContext(Dispatchers.Main) {
            actualizarEstadoBulk("Error leyendo tarjeta\n\nIntenta de nuevo", false, true)
            procesandoTag = false
            delay(1500)
            actualizarEstadoBulk("Listo para formateo masivo\n\nTarjetas formateadas: $contadorFormateadosBulk\n\nAcerca la siguiente tarjeta...")
        }
    }
}
