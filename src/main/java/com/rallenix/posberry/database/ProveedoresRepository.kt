/*
 * Thin pass-through of the flagged supplier listing from ProveedoresDao, annotated for
 * worker-thread callers.
 */
package com.rallenix.posberry.database

import androidx.annotation.WorkerThread
import com.rallenix.posberry.data.Proveedores

class ProveedoresRepository(private val proveedoresDao: ProveedoresDao) {
    @WorkerThread
    fun traerProveedores(): List<Proveedores> {
        return proveedoresDao.traerProveedores()
    }
}
