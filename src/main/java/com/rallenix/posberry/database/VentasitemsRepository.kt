/*
 * Forwards single-item inserts to VentasitemsDao, where an item whose key already exists is
 * ignored, not replaced.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Ventasitems

class VentasitemsRepository(private val ventasitemsDao: VentasitemsDao) {
    suspend fun insertarVentasitems(item: Ventasitems?) {
        return ventasitemsDao.insertarVentasitems(item)
    }


}
