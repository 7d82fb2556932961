package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.LocalPOS

/**
 * Con motivos de eliminación activos abre el diálogo de motivo; si no, elimina
 * directamente y devuelve el foco al buscador.
 */
internal class SwipeDeleteEjecutar(
    private val activity: VentasTabletActivity,
    private val viewHolder: RecyclerView.ViewHolder,
    private val direction: Int,
) : () -> Unit {

    override fun invoke() {
        // Counter sales (mesaSeleccionada == 0) and table sales (> 0) use separate flags. A
        // negative table number deletes directly. Holder and direction pass through unchanged
        // either way.
        if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            activity.dialogoMotivoEliminar(viewHolder, direction)
        } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            activity.dialogoMotivoEliminar(viewHolder, direction)
        } else {
            activity.eliminar(viewHolder, direction)
            if (!activity.buscadorProductos.isFocused) {
                activity.buscadorProductos.requestFocus()
            }
        }
    }
}
