package com.rallenix.posberry.database

import android.content.Context
import androidx.room.Room

/** Gives the app's getDatabase a fresh in-memory database, which every caller of getDatabase() then gets. */
internal fun usarBaseEnMemoria(context: Context): POSBerryRoomDatabase {
    POSBerryRoomDatabase.destroyInstance()
    val db = Room.inMemoryDatabaseBuilder(context, POSBerryRoomDatabase::class.java).allowMainThreadQueries().build()
    POSBerryRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, db)
    return db
}
