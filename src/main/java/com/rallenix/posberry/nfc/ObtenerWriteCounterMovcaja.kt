/*
 * Fetches the latest write counter recorded for a card UID prefix and the POS company, returning
 * null if the database or its DAO is unavailable.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal suspend fun NFCAdminToolsActivity.obtenerWriteCounterMovcaja(uid: String, localPOS: LocalPOS): Int? {
    val database = POSBerryRoomDatabase.getDatabase(this) ?: return null
    val uidPrefix = "NFC:$uid%"

    return database.movcajaDao()?.obtenerUltimoWriteCounter(uidPrefix, localPOS.idEmpresa)
}
