package com.rallenix.posberry.ventastablet

// Lambda para acción "Escanear Supervisor" - Configura posición pendiente e inicia escaneo
internal class EscanearSupervisorAction(
    private val activity: VentasTabletActivity,
    private val position: Int
) : () -> Unit {
    override operator fun invoke() {
        // Set before scanning starts so the pending deletion targets this row.
        activity.pendingDeletePosition = position;
        activity.iniciarEscaneoSupervisorParaDeleteButton();
    }
}
