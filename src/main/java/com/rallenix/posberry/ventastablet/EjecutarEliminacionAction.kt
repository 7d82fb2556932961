package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

// Lambda para acción "Ejecutar Eliminacion" - Pide motivo si corresponde o elimina el item
internal class EjecutarEliminacionAction(
    private val activity: VentasTabletActivity,
    private val position: Int
) : () -> Unit {
    /**
     * Which path runs depends on the current mode: counter when mesaSeleccionada is 0, tables when
     * it is above 0.
     */
    override operator fun invoke() {
        // Pedir motivo de eliminación si está habilitado para mostrador o mesas
        if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            activity.dialogoMotivoEliminarPorPosicion(position);
        } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            activity.dialogoMotivoEliminarPorPosicion(position);
        } else {
            activity.eliminarItemPorPosicion(position);
            // Focus returns to the product search only after direct deletion, not when a dialog
            // opens.
            if(!activity.buscadorProductos.isFocused()){activity.buscadorProductos.requestFocus();}
        }
    }
}
