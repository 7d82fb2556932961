/*
 * Returns the last write counter stored for this tag's movements in the current company, or 0 when
 * the database, DAO or value is null.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal class MaxCounterMovcaja(
    private val activity: NFCAdminToolsActivity,
    private val tagData: NFCHelper.NFCTagData,
    private val localPOS: LocalPOS,
) {
    suspend fun run(): Int {
        val db = POSBerryRoomDatabase.getDatabase(activity) ?: return 0
        // Pattern with a trailing %, so UID 04A1 gives NFC:04A1%.
        val prefijo = "NFC:${tagData.uid}%"
        return db.movcajaDao()?.obtenerUltimoWriteCounter(prefijo, localPOS.idEmpresa) ?: 0
    }
}
