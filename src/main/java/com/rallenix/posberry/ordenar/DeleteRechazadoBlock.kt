/*
 * Deletes the rejected device at a swiped row. Rejected devices are whitelist rows, so
 * whitelistDao removes it.
 */
package com.rallenix.posberry.ordenar

import androidx.recyclerview.widget.RecyclerView

class DeleteRechazadoBlock(
    private val dispositivos: Dispositivos,
    private val viewHolder: RecyclerView.ViewHolder
) {
    suspend fun invoke() {
        // The adapter position indexes devBlack.
        val item = dispositivos.devBlack!![viewHolder.adapterPosition]
        val deviceId = item.macAddress
        dispositivos.whitelistDao.deleteDevice(deviceId)
        dispositivos.traerDatos()
    }
}
