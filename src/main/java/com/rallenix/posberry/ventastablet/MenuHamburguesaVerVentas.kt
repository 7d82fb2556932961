/*
 * Opens the receipts screen for every user. The actVerVentas permission check only sets the flag
 * passed to it.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

internal suspend fun menuHamburguesaVerVentas(activity: VentasTabletActivity) {
    val usuario = LocalPOS.getLocalPOS().usuario
    val tienePermiso = Globales.verificarPermiso(activity, "", "", "actVerVentas", usuario)
    // The argument is the negated check, so a user without permission gets true.
    activity.runOnUiThread { activity.abrirActivityRecibos(!tienePermiso) }
}
