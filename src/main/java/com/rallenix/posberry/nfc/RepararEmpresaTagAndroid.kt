/*
 * Rewrites the company-mode data on a MIFARE Classic card. It cuts the POS company id to 16
 * characters, raises the stored write counter by one, signs the card's current balances with a
 * company key and derives a UID-salted checksum. It then authenticates sectors 1 and 2 with the
 * factory key and writes the checksum, company id, signature and counter blocks. Every outcome,
 * including unsupported tags, failed authentication and exceptions, is reported through a callback
 * run on the main dispatcher.
 */
package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import com.rallenix.posberry.LocalPOS
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Repara tarjeta de modo empresa usando Android nativo (MifareClassic)
 */
internal suspend fun NFCAdminToolsActivity.repararEmpresaTagAndroid(
    tag: Tag,
    diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta,
    uid: String
) {
    try {
        val mifare = MifareClassic.get(tag)
        // MifareClassic.get returns null when the tag does not offer the MIFARE Classic
        // technology, so the repair stops before any connection is opened.
        if (mifare == null) {
            withContext(Dispatchers.Main) { repararEmpresaTarjetaNoCompatible(this@repararEmpresaTagAndroid) }
            return
        }

        mifare.connect()
        delay(150)

        val pos = LocalPOS.getLocalPOS()
        val idEmpresa = if (pos.idEmpresa.length > 16) {
            pos.idEmpresa.substring(0, 16)
        } else {
            pos.idEmpresa
        }

        // Incrementar counter
        val nuevoCounter = diagnostico.writeCounterTarjeta + 1

        // Crear datos con saldos actuales
        val balanceData = NFCHelper.NFCBalanceData(
            saldoNormal = diagnostico.saldoNormal,
            saldoCortesia = diagnostico.saldoCortesia,
            costoTarjetaPagado = diagnostico.costoTarjeta,
            tarjetaCobrada = diagnostico.costoTarjeta > 0,
            tarjetaBonificada = false
        )

        // Calcular firma multi-balance
        val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        // The signature covers the UID, both balances, the card cost and the incremented counter,
        // so block 9 must receive this same counter value.
        val firma = NfcSecurityManager.calculateSignatureMultiBalance(
            uid, balanceData, nuevoCounter, idEmpresa, secretKey
        )

        // Calcular checksum
        val salt = MifareKeyManager.generateSaltForUID(uid)
        val checksum = calcularChecksumConSalt(balanceData.saldoDisponible, salt)

        // Preparar bloques
        val bloqueChecksum = ByteArray(16).also {
            // Only the first 4 bytes carry the checksum; the other 12 stay zero.
            System.arraycopy(intToBytes(checksum), 0, it, 0, 4)
        }
        val bloqueIdEmpresa = idEmpresa.toByteArray(Charsets.UTF_8).copyOf(16)
        val bloqueCounter = ByteArray(16).also {
            System.arraycopy(intToBytes(nuevoCounter), 0, it, 0, 4)
        }
        val bloqueFirma = firma.copyOf(16)

        Log.d("NFC-AdminTools", "Reparando empresa Android:")
        Log.d("NFC-AdminTools", "  UID: $uid")
        Log.d("NFC-AdminTools", "  idEmpresa nuevo: $idEmpresa")
        Log.d("NFC-AdminTools", "  Saldo normal: ${diagnostico.saldoNormal}")
        Log.d("NFC-AdminTools", "  Saldo cortesia: ${diagnostico.saldoCortesia}")
        Log.d("NFC-AdminTools", "  Nuevo counter: $nuevoCounter")

        // IMPORTANTE: Usar factory key para autenticar
        // (las tarjetas de empresa usan factory key en sectores 1 y 2)

        // Autenticar sector 1 y escribir checksum
        var authOk = mifare.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)
        if (!authOk) {
            mifare.close()
            withContext(Dispatchers.Main) { repararEmpresaErrorSector1(this@repararEmpresaTagAndroid) }
            return
        }
        // Each authentication unlocks only its own sector, so sector 1 is authenticated before
        // block 6 and sector 2 before blocks 8 to 10.
        mifare.writeBlock(6, bloqueChecksum)
        Log.d("NFC-AdminTools", "  Bloque 6 (checksum) escrito")

        // Autenticar sector 2 y escribir datos
        authOk = mifare.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)
        if (!authOk) {
            mifare.close()
            withContext(Dispatchers.Main) { repararEmpresaErrorSector2(this@repararEmpresaTagAndroid) }
            return
        }
        mifare.writeBlock(8, bloqueIdEmpresa)
        Log.d("NFC-AdminTools", "  Bloque 8 (idEmpresa) escrito")

        mifare.writeBlock(10, bloqueFirma)
        Log.d("NFC-AdminTools", "  Bloque 10 (firma) escrito")

        // The counter goes last; if this write throws, the new signature is already on the card
        // and the catch block reports the error.
        mifare.writeBlock(9, bloqueCounter)
        Log.d("NFC-AdminTools", "  Bloque 9 (counter) escrito")

        mifare.close()

        Log.d("NFC-AdminTools", "Empresa reparada exitosamente - UID: $uid")
        withContext(Dispatchers.Main) {
            repararEmpresaExitoso(this@repararEmpresaTagAndroid, uid, diagnostico)
        }

    } catch (e: Exception) {
        // Exceptions from connect or writeBlock end up here, for example when the card leaves the
        // field mid-write, and are passed to the error callback.
        Log.e("NFC-AdminTools", "Error reparando empresa", e)
        withContext(Dispatchers.Main) { repararEmpresaError(this@repararEmpresaTagAndroid, e) }
    }
}
