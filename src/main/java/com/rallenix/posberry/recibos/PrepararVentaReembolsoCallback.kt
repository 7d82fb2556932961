/*
 * After a return attempt, success starts the SiTef refund with the activity's total and this
 * movement's payment data. Failure clears the animation and closes the activity on the main
 * thread.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Movcaja

class PrepararVentaReembolsoCallback(
    private val activity: ReembolsarActivity,
    private val mov: Movcaja
) : (Boolean) -> Unit {
    override fun invoke(devolucionExitosa: Boolean) {
        if (devolucionExitosa) {
            activity.iniciarReembolsoConSitef(
                monto = activity.totalReembolso,
                nsu = mov.srefpago ?: "",
                fechaPago = mov.fmovimiento,
                sobservacion = mov.sobservacion ?: ""
            )
        } else {
            activity.runOnUiThread {
                Globales.dismissAnimacion()
                activity.finish()
            }
        }
    }
}
