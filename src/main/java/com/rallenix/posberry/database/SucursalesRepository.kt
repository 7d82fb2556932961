/*
 * Passes traerSucursales straight to the DAO without caching or mapping.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Sucursales

class SucursalesRepository(private val sucursalesDao: SucursalesDao) {

    fun traerSucursales(): Sucursales? {
        return sucursalesDao.traerSucursales()
    }
}
