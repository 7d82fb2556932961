/*
 * Chooses how an item delete proceeds, using the POS settings and the selected table. Counter
 * sales (table 0) or table sales (table above 0) may first ask for a deletion reason; every other
 * case deletes directly.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

class EjecutarEliminacion(private val montos: PopupMontos) : () -> Unit {
    override fun invoke() {
        if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            montos.dialogoMotivoEliminar(EliminarPorMostrador(montos), SinAccionMostrador)
        } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            montos.dialogoMotivoEliminar(EliminarPorMesa(montos), SinAccionMesa)
        } else {
            montos.eliminarDesdeOnCreate(montos)
        }
    }
}
