/*
 * Fetches the family of a product through Room. The result is null when the database is null or no
 * family matches.
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase

internal class TraerFamiliaProducto(
    private val database: POSBerryRoomDatabase?,
    private val producto: Productos
) {
    suspend fun traer(): Familias? {
        // If database is null, the safe call stops before idfamilia!! is evaluated. Otherwise a
        // null idfamilia throws.
        return database?.familiasDao()?.traerFamilia(producto.idfamilia!!)
    }
}
