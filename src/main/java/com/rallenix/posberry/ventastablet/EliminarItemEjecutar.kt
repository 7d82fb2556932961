package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

/**
 * Con motivos de eliminación activos abre el diálogo de motivo; si no, elimina
 * directamente y devuelve el foco al buscador.
 */
internal class EliminarItemEjecutar(
    private val activity: VentasTabletActivity,
    private val position: Int,
) : () -> Unit {

    override fun invoke() {
        // Counter sales (mesaSeleccionada == 0) and table sales (> 0) each have their own reason
        // flag. A negative table number matches neither and deletes directly.
        if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            activity.dialogoMotivoEliminarPorPosicion(position)
        } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            activity.dialogoMotivoEliminarPorPosicion(position)
        } else {
            activity.eliminarItemPorPosicion(position)
            if (!activity.buscadorProductos.isFocused) {
                activity.buscadorProductos.requestFocus()
            }
        }
    }
}
