/*
 * Resets a MIFARE Classic tag to a zero-balance card for the local company. It builds blocks 4–6
 * and 8–10 in memory, then writes them after authenticating sectors 1 and 2 with the factory key
 * A. The write counter restarts one above the highest counter found in movcaja for this UID and
 * company, and the signature binds the zero balances, that counter, the UID and the company id.
 * After a full write it records the UID and time, logs a reset in movcaja and reports success on
 * the main thread. Each failure path reports through its own main-thread handler.
 */
package com.rallenix.posberry.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun NFCAdminToolsActivity.formatearTagAndroidBody(tag: Tag, uid: String) {
    try {
        val mifare = MifareClassic.get(tag)
        // MifareClassic.get returns null for tags without MIFARE Classic support, so nothing is
        // connected or written.
        if (mifare == null) {
            withContext(Dispatchers.Main) { formatearTagNoCompatible() }
            return
        }

        mifare.connect()
        delay(150)

        val localPOS = LocalPOS.getLocalPOS()
        val idEmpresa = if (localPOS.idEmpresa.length > 16)
            localPOS.idEmpresa.substring(0, 16) else localPOS.idEmpresa

        val magic = byteArrayOf('P'.code.toByte(), 'O'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte())

        // Consultar counter máximo en movcaja para resyncronizar
        val database = POSBerryRoomDatabase.getDatabase(this)
        // Builds a wildcard pattern from the UID, e.g. NFC:04A1B2% for uid 04A1B2.
        val wildcardUid = "NFC:$uid%"
        // A null database or null result falls back to 0, so the counter becomes 1; a stored
        // maximum of 7 gives 8.
        val maxCounterMovcaja = database?.movcajaDao()?.obtenerUltimoWriteCounter(wildcardUid, localPOS.idEmpresa) ?: 0
        val nuevoCounter = maxCounterMovcaja + 1
        Log.d("NFC-AdminTools", "Formateo Android: maxCounterMovcaja=$maxCounterMovcaja → nuevoCounter=$nuevoCounter")

        val datosCero = NFCHelper.NFCBalanceData(0, 0, 0, false, false)

        // BLOQUE 4: Magic POSB + Versión + Flags
        val block4 = ByteArray(16)
        System.arraycopy(magic, 0, block4, 0, 4)
        block4[4] = 0x02
        block4[5] = datosCero.flagsToByte()

        // BLOQUE 5: Saldos
        val block5 = ByteArray(16)
        System.arraycopy(intToBytes(datosCero.saldoNormal), 0, block5, 0, 4)
        System.arraycopy(intToBytes(datosCero.saldoCortesia), 0, block5, 4, 4)
        System.arraycopy(intToBytes(datosCero.costoTarjetaPagado), 0, block5, 8, 4)

        // BLOQUE 6: Checksum inmediato con salt derivado del UID de la tarjeta
        val saltParaChecksum = MifareKeyManager.generateSaltForUID(uid)
        // Only the available balance (0 here) is checksummed, mixed with this card's UID-derived
        // salt.
        val checksumInicial  = calcularChecksumConSalt(datosCero.saldoDisponible, saltParaChecksum)
        val block6 = ByteArray(16)
        System.arraycopy(intToBytes(checksumInicial), 0, block6, 0, 4)

        // BLOQUE 8: idEmpresa
        val block8 = idEmpresa.toByteArray(Charsets.UTF_8).copyOf(16)

        // BLOQUE 9: Counter
        val block9 = ByteArray(16)
        System.arraycopy(intToBytes(nuevoCounter), 0, block9, 0, 4)

        // BLOQUE 10: Firma
        // Se firma con datosCero (igual que bloques 4+5+6) y el nuevo counter.
        val secreto = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        val firma = NfcSecurityManager.calculateSignatureMultiBalance(uid, datosCero, nuevoCounter, idEmpresa, secreto)
        // copyOf pads or cuts the signature to one block.
        val block10 = firma.copyOf(16)

        Log.d("NFC-AdminTools", "Formateando tarjeta Android - UID: $uid")
        Log.d("NFC-AdminTools", "  idEmpresa: $idEmpresa")
        Log.d("NFC-AdminTools", "  Checksum: $checksumInicial")
        Log.d("NFC-AdminTools", "  Counter: $nuevoCounter")

        // SECTOR 1: Información (bloques 4, 5, 6)
        if (!mifare.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
            mifare.close()
            withContext(Dispatchers.Main) { formatearTagErrorAutenticacionSector1() }
            return
        }
        mifare.writeBlock(4, block4)
        Log.d("NFC-AdminTools", "  ✓ Bloque 4 escrito")
        mifare.writeBlock(5, block5)
        Log.d("NFC-AdminTools", "  ✓ Bloque 5 escrito")
        mifare.writeBlock(6, block6)
        Log.d("NFC-AdminTools", "  ✓ Bloque 6 escrito")

        // SECTOR 2: Seguridad (bloques 8, 9, 10)
        if (!mifare.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
            mifare.close()
            withContext(Dispatchers.Main) { formatearTagErrorAutenticacionSector2() }
            return
        }
        mifare.writeBlock(8, block8)
        Log.d("NFC-AdminTools", "  ✓ Bloque 8 escrito")
        mifare.writeBlock(10, block10)
        Log.d("NFC-AdminTools", "  ✓ Bloque 10 escrito")
        // Bloque 9 (Counter) se escribe al final
        mifare.writeBlock(9, block9)
        Log.d("NFC-AdminTools", "  ✓ Bloque 9 escrito")

        mifare.close()
        Log.d("NFC-AdminTools", "✓ Tarjeta Android formateada exitosamente - UID: $uid")

        // Guardar UID y momento de la tarjeta recién formateada
        ultimoUidFormateado = uid
        timestampUltimoFormateo = System.currentTimeMillis()

        // Registrar formateo en movcaja
        registrarResetEnMovcaja(uid)

        withContext(Dispatchers.Main) { formatearTagExito(uid) }

    } catch (e: Exception) {
        Log.e("NFC-AdminTools", "Error formateando tarjeta Android", e)
        withContext(Dispatchers.Main) { formatearTagExcepcion(e) }
    }
}
