package com.rallenix.posberry.ventastablet

/** Guarda la posición pendiente y levanta el escaneo de supervisor para el borrado. */
internal class EliminarItemPendiente(
    private val activity: VentasTabletActivity,
    private val position: Int,
) : () -> Unit {

    override fun invoke() {
        // The position is set before the supervisor scan starts.
        activity.pendingDeletePosition = position
        activity.iniciarEscaneoSupervisorParaDeleteButton()
    }
}
