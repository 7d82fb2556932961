/*
 * Suspends to fetch the Productosextendido list from traerTodo; a null database or DAO gives null,
 * not an empty list.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal suspend fun cargarExtendidos(database: POSBerryRoomDatabase?): List<Productosextendido>? {
    return database?.productosextendidoDao()?.traerTodo()
}
