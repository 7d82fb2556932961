package com.rallenix.posberry.nfc

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase

suspend fun readWriteCounter(
    activity: NFCAdminToolsActivity,
    uid: String,
    localPOS: LocalPOS
): Int? {
    // With no database, the result is null, the same as no counter.
    val db = POSBerryRoomDatabase.getDatabase(activity) ?: return null
    // LIKE pattern matching the cash movements recorded for this tag UID
    val patron = "NFC:$uid%"
    // Only this company's records match; a null DAO also gives null.
    return db.movcajaDao()?.obtenerUltimoWriteCounter(patron, localPOS.idEmpresa)
}
