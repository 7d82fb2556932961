/*
 * After four seconds, hides the payment screen's four animation views, and each tick does nothing.
 * Unlike AnimacionTimer, it starts no follow-up step.
 */
package com.rallenix.posberry.ventastablet

import android.os.CountDownTimer
import android.view.View

class ImprimirTimer(
    private val activity: CobrarTarjetaActivity
) : CountDownTimer(4000, 1000) {
    override fun onTick(convertir: Long) {
    }

    override fun onFinish() {
        activity.binding.animacion.visibility = View.GONE
        activity.binding.animacionOK.visibility = View.GONE
        activity.binding.animacionError.visibility = View.GONE
        activity.binding.animacionImprimir.visibility = View.GONE
    }
}
