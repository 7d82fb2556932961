/*
 * Returns the product an extended row points to, or null when db8 is null or nothing matches.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.database.POSBerryRoomDatabase

suspend fun prodOpcional(db8: POSBerryRoomDatabase?, ext: Productosextendido): Productos? {
    return db8?.productosDao()?.traerProducto(ext.idproducto ?: "")
}
