/*
 * Deletes the whitelisted device at a swiped row, then calls traerDatos.
 */
package com.rallenix.posberry.ordenar

import androidx.recyclerview.widget.RecyclerView

class DeleteAsociadoBlock(
    private val dispositivos: Dispositivos,
    private val viewHolder: RecyclerView.ViewHolder
) {
    suspend fun invoke() {
        // The adapter position indexes devWhite, so both must share one order.
        val item = dispositivos.devWhite!![viewHolder.adapterPosition]
        val deviceId = item.macAddress
        dispositivos.whitelistDao.deleteDevice(deviceId)
        dispositivos.traerDatos()
    }
}
