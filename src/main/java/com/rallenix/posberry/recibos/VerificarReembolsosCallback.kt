/*
 * Yes/no dialog callback: confirming starts reembolsar on the activity, while declining re-enables
 * both refund buttons so the user can try again.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound

class VerificarReembolsosCallback(
    private val activity: ReembolsarActivity
) : (Boolean) -> Unit {
    override fun invoke(confirmado: Boolean) {
        if (confirmado) {
            activity.reembolsar()
        } else {
            activity.findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
            activity.findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
        }
    }
}
