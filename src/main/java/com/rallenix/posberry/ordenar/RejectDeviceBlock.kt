/*
 * Marks a pending device as rejected by updating its existing whitelist row or inserting a new one
 * with status "rejected". It then removes the device from the pending table. The whitelist write
 * comes first, so the pending row is deleted only after that write returns.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.data.Whitelist

class RejectDeviceBlock(private val dispositivos: Dispositivos, private val device: PendingDevice) {
    suspend fun invoke() {
        val dev: Whitelist? = dispositivos.whitelistDao.getDevice(device.macAddress)
        // A row already exists for this MAC address, so it is updated rather than inserted again.
        if (dev != null) {
            // Actualizar objetos
            val dev1: Whitelist =
                dev.copy(
                    lastSeen = System.currentTimeMillis(),
                    status = "rejected",
                    rejectedAt = System.currentTimeMillis()
                )
            // The copy keeps dateAdded and the app fields and changes only the status and two
            // timestamps.
            dispositivos.whitelistDao.updateDevice(dev1)
        } else {
            // The new row copies the name and app fields from the pending entry.
            val newDevice: Whitelist = Whitelist(
                macAddress = device.macAddress,
                deviceName = device.deviceName,
                dateAdded = System.currentTimeMillis(),
                lastSeen = System.currentTimeMillis(),
                appType = device.appType,
                appVersion = device.appVersion,
                status = "rejected",
                rejectedAt = System.currentTimeMillis()
            )
            dispositivos.whitelistDao.insertDevice(newDevice)
        }
        dispositivos.pendingDeviceDao.deletePendingDevice(device.macAddress)
    }
}
