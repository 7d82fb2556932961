/*
 * Forwards sale inserts to VentasDao, where a conflicting row is replaced.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Ventas

class VentasRepository(private val ventasDao: VentasDao) {
    suspend fun insertarVenta(venta: Ventas?) {
        return ventasDao.insertarVenta(venta)
    }
}
