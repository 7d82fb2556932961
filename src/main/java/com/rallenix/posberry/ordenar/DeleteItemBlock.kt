/*
 * Removes a device by MAC address from both the pending and whitelist tables, then calls
 * traerDatos on Dispositivos.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.data.Whitelist

class DeleteItemBlock(private val dispositivos: Dispositivos, private val item: Whitelist) {
    suspend fun invoke() {
        dispositivos.pendingDeviceDao.deletePendingDevice(item.macAddress)
        dispositivos.whitelistDao.deleteDevice(item.macAddress)
        dispositivos.traerDatos()
    }
}
