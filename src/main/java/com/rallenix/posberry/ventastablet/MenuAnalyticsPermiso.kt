/*
 * Checks whether the logged-in user holds actVerVentas, then on the UI thread either opens
 * AnalyticsActivity directly or asks for a supervisor code instead.
 */
package com.rallenix.posberry.ventastablet

import android.content.Intent
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.analytics.AnalyticsActivity

internal suspend fun VentasTabletActivity.menuAnalyticsPermiso() {
    val sesionAnalytics = LocalPOS.getLocalPOS().usuario
    val tieneAnalytics = Globales.verificarPermiso(this@menuAnalyticsPermiso, "", "", "actVerVentas", sesionAnalytics)
    runOnUiThread {
        if (tieneAnalytics) {
            startActivity(Intent(this@menuAnalyticsPermiso, AnalyticsActivity::class.java))
        } else {
            solicitarCodigoSupervisorAnalytics()
        }
    }
}
