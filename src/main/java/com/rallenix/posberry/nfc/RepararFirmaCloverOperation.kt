/*
 * Rewrites a diagnosed card's HMAC signature and write counter through the Clover Mifare reader
 * client, then reports the outcome on the main thread. run builds the new signature from the
 * diagnosed balances, the company id and the new counter. It writes the signature to block 10, and
 * writes the counter to block 9 only if that first write succeeds. Each outcome, including any
 * thrown exception, ends in exactly one of the activity's mostrar calls.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepararFirmaCloverOperation(
    private val diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    private val nuevoCounter: Int,
    private val activity: NFCAdminToolsActivity,
    private val client: IMifareCardReaderClient
) {
    suspend fun run() {
        try {
            val uid = diagnostico.uid
            // The company id read from the card is preferred, and the system company id is used
            // only when it is null. The same id selects the secret key and is signed into the
            // signature.
            val idEmpresaSistema = diagnostico.idEmpresaTarjeta ?: diagnostico.idEmpresaSistema
            // The balances come from the diagnosis. The fourth flag is true only when costoTarjeta
            // is above zero, so a cost of 0 gives false.
            val balanceData = NFCHelper.NFCBalanceData(diagnostico.saldoNormal, diagnostico.saldoCortesia, diagnostico.costoTarjeta, diagnostico.costoTarjeta > 0, false)
            val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaSistema)
            val nuevaFirma = NfcSecurityManager.calculateSignatureMultiBalance(uid, balanceData, nuevoCounter, idEmpresaSistema, secretKey)

            Log.d("NFC-AdminTools", "Reparando tarjeta Clover:")
            Log.d("NFC-AdminTools", "  UID: $uid")
            Log.d("NFC-AdminTools", "  Nuevo counter: $nuevoCounter")
            Log.d("NFC-AdminTools", "  Nueva firma: ${activity.byteArrayToHexString(nuevaFirma)}")

            val firmaHex = activity.byteArrayToHexString(nuevaFirma)
            // The signature is written first. If this write fails, block 9 is left untouched and
            // mostrarErrorFirma is shown.
            val firmaEscrita = activity.escribirBloqueClover(client, 10, "FFFFFFFFFFFF", firmaHex, "Signature")

            if (firmaEscrita) {
                val contadorBytes = activity.intToBytes(nuevoCounter)
                val padding = ByteArray(12) { 0x00 }
                // The counter bytes are padded with zeros and cut to 16, one block's size. If
                // intToBytes yields 4 bytes, 4 + 12 gives exactly 16.
                val contadorBloque = (contadorBytes + padding).take(16).toByteArray()
                val contadorHex = activity.byteArrayToHexString(contadorBloque)
                val contadorEscrito = activity.escribirBloqueClover(client, 9, "FFFFFFFFFFFF", contadorHex, "WriteCounter")

                if (contadorEscrito) {
                    Log.d("NFC-AdminTools", "✓ Firma reparada exitosamente")
                    // Each activity UI call is wrapped in withContext(Dispatchers.Main) so it runs
                    // on the main thread, whatever context run was called from.
                    withContext(Dispatchers.Main) { activity.mostrarFirmaReparada(nuevoCounter, uid) }
                } else {
                    withContext(Dispatchers.Main) { activity.mostrarErrorCounter() }
                }
            } else {
                withContext(Dispatchers.Main) { activity.mostrarErrorFirma() }
            }
        } catch (e: Exception) {
            // Any exception from key lookup, signing or either block write ends here and is
            // reported through mostrarErrorReparacion.
            Log.e("NFC-AdminTools", "Error reparando firma Clover", e)
            withContext(Dispatchers.Main) { activity.mostrarErrorReparacion(e) }
        }
    }
}
