/*
 * Defers a delete until a supervisor scan. The pending item, and whether either reason setting is
 * on, are stored on the activity first. The popup is then closed before scanning starts.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

class EliminarConSupervisor(private val montos: PopupMontos) : () -> Unit {
    override fun invoke() {
        (montos.context as VentasTabletActivity).itemPendienteEliminarPopup = montos.item
        montos.context.pendingPopupDeleteMotivo =
            LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador || LocalPOS.getLocalPOS()
                .usarMotivosEliminacionMesas
        montos.dismiss()
        montos.context.iniciarEscaneoSupervisorParaPopupEliminar()
    }
}
