/*
 * After two seconds, hides the card payment screen's four animation views. If imprimir was set, it
 * then calls the activity's timerImprimir.
 */
package com.rallenix.posberry.ventastablet

import android.os.CountDownTimer
import android.view.View

class AnimacionTimer(
    private val activity: CobrarTarjetaActivity,
    private val imprimir: Boolean
) : CountDownTimer(2000, 1000) {
    /**
     * Ticks once a second but does nothing here, so only the finish has any effect.
     */
    override fun onTick(convertir: Long) {
    }

    override fun onFinish() {
        activity.binding.animacion.visibility = View.GONE
        activity.binding.animacionOK.visibility = View.GONE
        activity.binding.animacionError.visibility = View.GONE
        activity.binding.animacionImprimir.visibility = View.GONE

        if (imprimir) {
            activity.timerImprimir()
        }
    }
}
