/*
 * Asks the user to confirm clearing the sale; on yes it counts the sale as deleted for the open
 * cash register before clearing it.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.R

class LimpiarVentaLambda(private val activity: VentasTabletActivity):  ()-> Unit {
    override fun invoke() {
        com.rallenix.posberry.Globales.showDialog(
            activity,
            activity.getString(R.string.limpiar_venta),
            activity.getString(R.string.info_al_usuario)
        ) { result: Boolean ->
            if (result) {
                activity.sumarVentasEliminadasCajaAbierta()
                activity.limpiarVenta()
            }
        }
    }
}
