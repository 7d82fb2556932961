/*
 * Moves a pending device into the whitelist, keyed by MAC address. A known device has its existing
 * entry refreshed; an unknown one gets a new authorized entry built from the pending data. In both
 * cases the pending record is deleted afterwards.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.data.Whitelist

/**
 * Dispositivo en whitelist
 */
private suspend fun Dispositivos.approveDeviceSave(device: PendingDevice) {
    val existingDevice = whitelistDao.getDevice(device.macAddress)

    if (existingDevice != null) {
        // Keeps the stored name and registration time; refreshes only last-seen and status.
        val updatedDevice = existingDevice.copy(
            lastSeen = System.currentTimeMillis(),
            status = "authorized"
        )
        whitelistDao.updateDevice(updatedDevice)
    } else {
        val whitelistEntry = Whitelist(
            macAddress = device.macAddress,
            deviceName = device.deviceName
                ?: "${device.manufacturer} ${device.model}",
            dateAdded = System.currentTimeMillis(),
            lastSeen = System.currentTimeMillis(),
            appType = device.appType,
            appVersion = device.appVersion,
            status = "authorized"
        )
        whitelistDao.insertDevice(whitelistEntry)
    }

    // This deletion runs after either whitelist write, so the pending record is removed only after
    // its whitelist write.
    pendingDeviceDao.deletePendingDevice(device.macAddress)
}
