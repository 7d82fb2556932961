/*
 * Back action for the turn payment screen: it plays the click sound, then calls the activity's
 * deprecated onBackPressed.
 */
package com.rallenix.posberry.kiosco.turnos

import com.rallenix.posberry.kiosco.KioscoUIHelper

/** Vuelve a la pantalla anterior. */
internal class VolverAtras(private val activity: PagarTurnoActivity) : () -> Unit {
    override fun invoke() {
        KioscoUIHelper.reproducirSonidoClick(activity)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
    }
}
