/*
 * Suspends to read one Empresas value from the empresas DAO; a null database or DAO yields null.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal suspend fun cargarEmpresas(database: POSBerryRoomDatabase?): Empresas? {
    return database?.empresasDao()?.traerEmpresas()
}
