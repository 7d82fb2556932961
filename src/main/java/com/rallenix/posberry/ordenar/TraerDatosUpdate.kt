/*
 * Refreshes the three device lists on the Dispositivos screen. The associated and rejected lists
 * go straight to their adapters. The pending list merges the given whitelist entries with
 * devPending mapped into Whitelist rows, removing duplicate MACs, and then the section headers
 * show their counts. Finally the screen's refresh runnable is posted again with a two-second
 * delay.
 */
package com.rallenix.posberry.ordenar

import com.rallenix.posberry.R

class TraerDatosUpdate (
    private val dispositivos: Dispositivos,
    private val pendingFromWhitelist: List<com.rallenix.posberry.data.Whitelist>
) {

    /**
     * Returns the result of Handler.postDelayed, which is true when the runnable was queued.
     */
    suspend operator fun invoke(): Boolean{

        dispositivos.adapterAsociados.setDispositivos(dispositivos.devWhite ?: emptyList())
        dispositivos.adapterRechazados.setDispositivos(dispositivos.devBlack ?: emptyList())

        // Crear lista de pendientes sin duplicados: combinar desde whitelist y desde dispositivos pendientes
        val pendingFromPending = dispositivos.devPending?.map { d ->
            com.rallenix.posberry.data.Whitelist(
                macAddress = d.macAddress,
                deviceName = d.deviceName ?: "${d.manufacturer} ${d.model}",
                dateAdded = d.firstSeen ?: System.currentTimeMillis(),
                lastSeen = d.lastSeen ?: System.currentTimeMillis(),
                appType = d.appType,
                appVersion = d.appVersion,
                status = "pending"
            )
        } ?: emptyList()

        // Dedupe por macAddress usando la primera aparición
        val combinedPending = (pendingFromWhitelist + pendingFromPending).distinctBy { it.macAddress }
        // pendingFromWhitelist comes first in the concatenation, so a MAC present in both sources
        // keeps its whitelist entry. A mapped pending device with no firstSeen or lastSeen gets
        // the current time.
        dispositivos.adapterPendientes.setDispositivos(combinedPending)

        // Actualizar contadores en el texto de cada sección
        dispositivos.binding.textViewPendientes?.text = "Pendientes de Autorización (${combinedPending.size})"
        // A null devWhite or devBlack counts as 0. The safe calls skip any header whose view is
        // null in the binding.
        dispositivos.binding.textViewAutorizados?.text = "${dispositivos.getString(R.string.asociados)} (${dispositivos.devWhite?.size ?: 0})"
        dispositivos.binding.textViewRechazados?.text = "${dispositivos.getString(R.string.rechazados)} (${dispositivos.devBlack?.size ?: 0})"

        // Pedir siguiente actualización en 2 segundos
        return dispositivos.refreshHandler.postDelayed(dispositivos.refreshRunnable, 2000)
    }

}
