/*
 * Callback that shows a confirmation dialog. Only when the user confirms does it call
 * sumarVentasEliminadasCajaAbierta and then limpiarVenta on the activity. A declined dialog leaves
 * the sale unchanged.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

internal class MenuHamburguesaLimpiarVenta(private val activity: VentasTabletActivity) : Function0<Unit> {
    override fun invoke() {
        Globales.showDialog(
            activity,
            activity.getString(R.string.limpiar_venta),
            activity.getString(R.string.info_al_usuario)
        ) { confirmar ->
            if (confirmar) {
                activity.sumarVentasEliminadasCajaAbierta()
                activity.limpiarVenta()
            }
        }
    }
}
