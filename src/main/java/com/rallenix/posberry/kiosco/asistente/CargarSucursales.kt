/*
 * Suspends to read one Sucursales value from the sucursales DAO; a null database or DAO yields
 * null.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.data.Sucursales
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal suspend fun cargarSucursales(database: POSBerryRoomDatabase?): Sucursales? {
    return database?.sucursalesDao()?.traerSucursales()
}
