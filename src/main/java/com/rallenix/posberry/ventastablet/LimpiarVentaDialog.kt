/*
 * Shows the clear-sale dialog with its title and message strings and passes
 * LimpiarVentaConfirmacion as the callback that acts on the user's answer.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

class LimpiarVentaDialog(private val activity: VentasTabletActivity) : () -> Unit {
    override fun invoke() {
        Globales.showDialog(
            activity,
            activity.getString(R.string.limpiar_venta),
            activity.getString(R.string.info_al_usuario),
            LimpiarVentaConfirmacion(activity)
        )
    }
}
