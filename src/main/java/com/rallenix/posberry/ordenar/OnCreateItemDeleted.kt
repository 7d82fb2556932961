/*
 * Deletes the item's whitelist entry by MAC address, then calls traerDatos, both within one
 * Dispatchers.IO context.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.data.Whitelist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun Dispositivos.onCreateItemDeleted(item: Whitelist){
    withContext(Dispatchers.IO) {
        whitelistDao.deleteDevice(item.macAddress)
        traerDatos()
    }
}
