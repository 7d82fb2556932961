/*
 * Opens CierreDeCajaActivity for a result with request code 17 only when the current user holds
 * Cierra_Caja; otherwise nothing is shown.
 */
package com.rallenix.posberry.ventastablet

import android.content.Intent
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.caja.CierreDeCajaActivity

internal suspend fun VentasTabletActivity.menuCierreCajaPermiso() {
    val sesionCaja = LocalPOS.getLocalPOS().usuario
    val tieneCaja = Globales.verificarPermiso(this@menuCierreCajaPermiso, "", "", "Cierra_Caja", sesionCaja)
    runOnUiThread {
        if (tieneCaja) {
            startActivityForResult(Intent(this@menuCierreCajaPermiso, CierreDeCajaActivity::class.java), 17)
        }
    }
}
