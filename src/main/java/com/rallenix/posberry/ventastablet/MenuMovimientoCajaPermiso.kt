/*
 * Gates the manual cash-movement screen behind actMovManualCaja, launching it for a result or
 * falling back to a supervisor code prompt.
 */
package com.rallenix.posberry.ventastablet

import android.content.Intent
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.caja.NuevoMovimientoDeCajaActivity

internal suspend fun VentasTabletActivity.menuMovimientoCajaPermiso() {
    val sesionMov = LocalPOS.getLocalPOS().usuario
    val tieneMov = Globales.verificarPermiso(this@menuMovimientoCajaPermiso, "", "", "actMovManualCaja", sesionMov)
    runOnUiThread {
        if (tieneMov) {
            // Request code 18 differs from the close-register code 17, so the two results can be
            // told apart.
            startActivityForResult(Intent(this@menuMovimientoCajaPermiso, NuevoMovimientoDeCajaActivity::class.java), 18)
        } else {
            solicitarCodigoSupervisorMovCaja()
        }
    }
}
