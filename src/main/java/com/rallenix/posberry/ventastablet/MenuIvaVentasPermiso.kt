/*
 * Opens the IVAVentas screen when the user holds actVerVentas, the same permission the analytics
 * menu checks, or else goes through the unified supervisor prompt.
 */
package com.rallenix.posberry.ventastablet

import android.content.Intent
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ivaventas.IVAVentas

internal suspend fun VentasTabletActivity.menuIvaVentasPermiso() {
    val sesionIva = LocalPOS.getLocalPOS().usuario
    val tieneIva = Globales.verificarPermiso(this@menuIvaVentasPermiso, "", "", "actVerVentas", sesionIva)
    runOnUiThread {
        if (tieneIva) {
            startActivity(Intent(this@menuIvaVentasPermiso, IVAVentas::class.java))
        } else {
            // The first callback opens the screen once authorized, the second does nothing, and
            // the third starts a supervisor scan.
            Globales.solicitarCodigoSupervisorUnificado(this@menuIvaVentasPermiso,
                { startActivity(Intent(this@menuIvaVentasPermiso, IVAVentas::class.java)) },
                {},
                { iniciarEscaneoSupervisorIVAVentas() })
        }
    }
}
