/*
 * Rewrites the checksum, counter and signature on a MifareClassic card from an earlier diagnosis.
 * It connects, picks the company id (the card's, else the system's, cut to 16 characters) and
 * builds balance data. It then computes a multi-balance signature with that company's key and a
 * UID-salted checksum, and writes block 6 in sector 1 and blocks 10 and 9 in sector 2 with the
 * factory key A. Each outcome runs its own result action on the main thread.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.LocalPOS

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Repara la firma digital de un tag Android (MifareClassic).
 * Reescribe checksum, counter y firma usando el idEmpresa de la tarjeta
 * (o el del sistema si la tarjeta no lo tiene).
 */
internal suspend fun NFCAdminToolsActivity.repararFirmaTagAndroid(
    tag: android.nfc.Tag,
    diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    uid: String,
    nuevoCounter: Int
) {
    try {
        val mifareClassic = android.nfc.tech.MifareClassic.get(tag)
        // MifareClassic.get returns null when the tag does not support that technology, so nothing
        // is connected or written.
        if (mifareClassic == null) {
            withContext(Dispatchers.Main) { RepararFirmaTagAndroidIncompatible(this@repararFirmaTagAndroid).run() }
            return
        }

        mifareClassic.connect()
        delay(150)

        LocalPOS.getLocalPOS()
        var idEmpresaTarjeta = diagnostico.idEmpresaTarjeta ?: diagnostico.idEmpresaSistema
        // A 20-character id keeps its first 16 characters, and a shorter id stays unchanged; the
        // key lookup and the signature both use this cut id.
        if (idEmpresaTarjeta.length > 16) {
            idEmpresaTarjeta = idEmpresaTarjeta.substring(0, 16)
        }

        // The fourth argument is true only when the card cost is above zero.
        val balanceData = NFCHelper.NFCBalanceData(
            diagnostico.saldoNormal,
            diagnostico.saldoCortesia,
            diagnostico.costoTarjeta,
            diagnostico.costoTarjeta > 0,
            false
        )

        val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)

        val signatureMultiBalance = NfcSecurityManager.calculateSignatureMultiBalance(
            uid,
            balanceData,
            nuevoCounter,
            idEmpresaTarjeta,
            empresaSecretKey
        )

        val salt = MifareKeyManager.generateSaltForUID(uid)
        // The checksum depends on both the available balance and the salt derived from this UID.
        val checksum = calcularChecksumConSalt(
            balanceData.saldoDisponible,
            salt
        )
        // MifareClassic blocks are 16 bytes, so only the first 4 bytes carry the checksum and the
        // other 12 stay zero.
        val checksumData = ByteArray(16)
        System.arraycopy(intToBytes(checksum), 0, checksumData, 0, 4)

        val counterBlock9 = ByteArray(16)
        System.arraycopy(intToBytes(nuevoCounter), 0, counterBlock9, 0, 4)

        // copyOf(16) pads a shorter signature with zeros and cuts a longer one to 16 bytes.
        val signatureBlock10 = signatureMultiBalance.copyOf(16)

        android.util.Log.d("NFC-AdminTools", "Reparando firma Android - UID: $uid")
        android.util.Log.d("NFC-AdminTools", "  idEmpresa: $idEmpresaTarjeta")
        android.util.Log.d("NFC-AdminTools", "  Saldo normal: ${diagnostico.saldoNormal}")
        android.util.Log.d("NFC-AdminTools", "  Saldo cortesia: ${diagnostico.saldoCortesia}")
        android.util.Log.d("NFC-AdminTools", "  Nuevo counter: $nuevoCounter")

        // Block 6 lies in sector 1 (blocks 4 to 7), and blocks 9 and 10 lie in sector 2 (blocks 8
        // to 11).
        val authSector1 = mifareClassic.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)
        if (!authSector1) {
            mifareClassic.close()
            withContext(Dispatchers.Main) { RepararFirmaTagAndroidSector1Error(this@repararFirmaTagAndroid).run() }
            return
        }
        mifareClassic.writeBlock(6, checksumData)
        android.util.Log.d("NFC-AdminTools", "  Bloque 6 (checksum) escrito")

        // Block 6 already holds the new checksum here, and a failed sector 2 authentication leaves
        // it in place.
        val authSector2 = mifareClassic.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
        if (authSector2) {
            mifareClassic.writeBlock(10, signatureBlock10)
            android.util.Log.d("NFC-AdminTools", "  Bloque 10 (firma) escrito")
            mifareClassic.writeBlock(9, counterBlock9)
            android.util.Log.d("NFC-AdminTools", "  Bloque 9 (counter) escrito")
            mifareClassic.close()

            android.util.Log.d("NFC-AdminTools", "Firma reparada exitosamente - UID: $uid")
            withContext(Dispatchers.Main) {
                RepararFirmaTagAndroidExito(this@repararFirmaTagAndroid, nuevoCounter).run()
            }
        } else {
            mifareClassic.close()
            withContext(Dispatchers.Main) { RepararFirmaTagAndroidSector2Error(this@repararFirmaTagAndroid).run() }
        }
    } catch (e: Exception) {
        // Errors from connect, authentication or any write end here, and the exception message is
        // shown as the state.
        android.util.Log.e("NFC-AdminTools", "Error reparando firma", e)
        withContext(Dispatchers.Main) {
            actualizarEstado("Error: ${e.message}", NFCAdminToolsActivity.EstadoUI.ERROR)
            procesandoTag = false
            modoReparacion = false
        }
    }
}
