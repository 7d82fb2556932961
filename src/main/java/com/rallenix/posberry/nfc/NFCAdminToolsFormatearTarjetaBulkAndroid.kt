/*
 * Formats a MIFARE Classic tag during bulk mode by writing a zero-balance multi-balance layout.
 * Sector 1 gets a header block, zeroed balance copies and a UID-salted checksum; sector 2 gets the
 * company id, a write counter one above the last stored value and a signature. Each sector is
 * authenticated with factory key A. Full success records the reset in movcaja, bumps
 * contadorFormateadosBulk and runs the success handler on the main thread. Each failure branch
 * closes the tag and runs its own main-thread handler, and exceptions are logged and reported the
 * same way.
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

/**
 * Formatea tarjeta en modo bulk Android
 */
suspend fun NFCAdminToolsActivity.formatearTarjetaBulkAndroid(tag: Tag, uid: String) {
    try {
        // Tags without MifareClassic support get the incompatible handler and return before any
        // connect.
        val mfc = MifareClassic.get(tag) ?: run {
            withContext(Dispatchers.Main) { FormatearTarjetaBulkNoCompatible(this@formatearTarjetaBulkAndroid).run() }
            return
        }
        
        mfc.connect()
        delay(150)
        
        val pos = LocalPOS.getLocalPOS()
        // The id is cut to 16 characters to fit one block, so a 20-character id keeps its first
        // 16. The counter lookup below still uses the full pos.idEmpresa.
        val idEmpresa = if (pos.idEmpresa.length > 16) pos.idEmpresa.substring(0, 16) else pos.idEmpresa
        val magic = byteArrayOf(0x50, 0x4F, 0x53, 0x42)  // "POSB"
        
        val database = POSBerryRoomDatabase.getDatabase(this@formatearTarjetaBulkAndroid)
        val tagID = "NFC:$uid%"
        // A null database, a null DAO or no stored counter all yield 0, so the first format writes
        // 1. A last value of 5 writes 6.
        val ultimoContador = database?.movcajaDao()?.obtenerUltimoWriteCounter(tagID, pos.idEmpresa) ?: 0
        val nuevoWriteCounter = ultimoContador + 1
        // This single zeroed data object feeds both the flags byte and the signature, so they
        // agree.
        val data = NFCHelper.NFCBalanceData(0, 0, 0, false, false)
        
        // SECTOR 1 - MULTI-BALANCE
        
        // Bloque 4: Balance + metadata
        val bloque1 = ByteArray(16)
        System.arraycopy(magic, 0, bloque1, 0, 4)
        // Bytes 6–15 of block 4 stay zero.
        bloque1[4] = 0x02 // Versión multi-balance
        bloque1[5] = data.flagsToByte()
        
        // Bloque 5: Balance copias
        val bloque2 = ByteArray(16)
        // The three copies sit at offsets 0, 4 and 8, and bytes 12–15 remain zero.
        System.arraycopy(intToBytes(0), 0, bloque2, 0, 4)
        System.arraycopy(intToBytes(0), 0, bloque2, 4, 4)
        System.arraycopy(intToBytes(0), 0, bloque2, 8, 4)
        
        // Bloque 6: Checksum con SALT derivado del UID
        val salt = MifareKeyManager.generateSaltForUID(uid)
        // The checksum is over balance 0 with a UID-derived salt, so identical zero balances still
        // give per-card checksums.
        val checksumConSalt = calcularChecksumConSalt(0, salt)
        val bloque3 = ByteArray(16)
        System.arraycopy(intToBytes(checksumConSalt), 0, bloque3, 0, 4)
        
        // Bloque 8: ID_EMPRESA
        val bloque5 = idEmpresa.toByteArray(Charsets.UTF_8).copyOf(16)
        
        // Bloque 9: write_counter (SIEMPRE INCREMENTA)
        val bloque6 = ByteArray(16)
        System.arraycopy(intToBytes(nuevoWriteCounter), 0, bloque6, 0, 4)
        
        // Bloque 10: Firma verificación con write_counter
        val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        // The signature covers the uid, the zero data, the new counter and the truncated id;
        // copyOf(16) pads or trims it to one block.
        val firmaVerificacion = NfcSecurityManager.calculateSignatureMultiBalance(uid, data, nuevoWriteCounter, idEmpresa, empresaSecretKey)
        val bloqueFirma = firmaVerificacion.copyOf(16)

               // Sector 1 is written before sector 2 authenticates, so a sector 2 failure leaves
               // the new sector 1 blocks on the card.
               if (mfc.authenticateSectorWithKeyA(1, MifareKeyManager.FACTORY_KEY)) {
            mfc.writeBlock(4, bloque1)
            mfc.writeBlock(5, bloque2)
            mfc.writeBlock(6, bloque3)
            
            // SECTOR 2
            if (mfc.authenticateSectorWithKeyA(2, MifareKeyManager.FACTORY_KEY)) {
                mfc.writeBlock(8, bloque5)   // ID_EMPRESA
                mfc.writeBlock(10, bloqueFirma)
                mfc.writeBlock(9, bloque6)   // write_counter
                // The tag is released before the movcaja record is made and the counter is bumped.
                mfc.close()
                
                registrarResetEnMovcaja(uid)
                
                // Incremented only when both sectors were written.
                contadorFormateadosBulk++
                withContext(Dispatchers.Main) { FormatearTarjetaBulkListo(this@formatearTarjetaBulkAndroid).run() }
            } else {
                mfc.close()
                withContext(Dispatchers.Main) { FormatearTarjetaBulkErrorSector2(this@formatearTarjetaBulkAndroid).run() }
            }
        } else {
            mfc.close()
            withContext(Dispatchers.Main) { FormatearTarjetaBulkErrorAutenticacion(this@formatearTarjetaBulkAndroid).run() }
        }
    } catch (e: Exception) {
        Log.e("NFC-AdminTools", "Error formateando tarjeta bulk Android", e)
        withContext(Dispatchers.Main) { FormatearTarjetaBulkError(this@formatearTarjetaBulkAndroid, e).run() }
    }
}
