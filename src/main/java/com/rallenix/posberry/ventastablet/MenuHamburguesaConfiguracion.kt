/*
 * Checks whether the current LocalPOS user holds the actConfigOpciones permission. If so, it opens
 * the configuration screen; if not, it shows a short toast. Both outcomes are posted with
 * runOnUiThread, so the suspend caller can run on any thread.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

internal suspend fun menuHamburguesaConfiguracion(activity: VentasTabletActivity) {
    val usuario = LocalPOS.getLocalPOS().usuario
    if (Globales.verificarPermiso(activity, "", "", "actConfigOpciones", usuario)) {
        activity.runOnUiThread {
            activity.abrirConfiguracion()
        }
    } else {
        activity.runOnUiThread {
            Toast.makeText(
                activity,
                "No tiene permisos para ir a la configuración.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
