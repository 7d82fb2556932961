/*
 * Shows a short toast saying caller generation failed, appending the exception's message.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast

fun errorGenerarLlamador(activity: VentasTabletActivity, e: Exception) {
    Toast.makeText(
        activity,
        "Error al generar el llamador: ${e.message}",
        Toast.LENGTH_SHORT
    ).show()
}
