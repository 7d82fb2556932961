package com.rallenix.posberry.ventastablet

// Lambda para acción "Actualizar Promociones" - Actualiza las promociones y totales
internal class ActualizarPromocionesAction(
    private val activity: VentasTabletActivity
) : () -> Unit {
    /**
     * Takes no arguments, so it can be passed as a plain callback.
     */
    override operator fun invoke() {
        activity.actualizarPromocionesYTotales()
    }
}
