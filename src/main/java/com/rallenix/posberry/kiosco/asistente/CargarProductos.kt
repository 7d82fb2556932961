/*
 * Suspends to load the product list from traerTodosLosProductosActivos; a null database or DAO
 * returns null, not an empty list.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal suspend fun cargarProductos(database: POSBerryRoomDatabase?): List<Productos>? {
    return database?.productosDao()?.traerTodosLosProductosActivos()
}
