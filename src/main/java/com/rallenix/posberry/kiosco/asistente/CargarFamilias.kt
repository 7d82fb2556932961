/*
 * Suspends to load families through traerTodasLasFamiliasSimple; a null database or DAO returns
 * null rather than an empty list.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal suspend fun cargarFamilias(database: POSBerryRoomDatabase?): List<Familias>? {
    return database?.familiasDao()?.traerTodasLasFamiliasSimple()
}
