/*
 * Shows a card's movement history in an info dialog. An empty list gives a notice with the first
 * eight characters of the UID. Otherwise each Movcaja becomes a numbered entry with its date,
 * time, signed amount and reference.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.ui.AlertaMejoradaDialog

fun NFCAdminToolsActivity.mostrarResultadoHistorial(historial: List<Movcaja>, uid: String) {
    if (historial.isEmpty()) {
        AlertaMejoradaDialog.Companion.info(this@mostrarResultadoHistorial,
            "Sin Historial",
            "No se encontraron movimientos para esta tarjeta.\n\nUID: ${uid.take(8)}..."
        )
    } else {
        val simboloMoneda = LocalPOS.getLocalPOS().ssimbolomoneda ?: "$"
        val sb = StringBuilder()
        sb.appendLine("Ultimos ${historial.size} movimientos:\n")

        historial.forEachIndexed { index, mov ->
            val fecha = mov.fmovimiento.take(10)
            // Hour and minute come from positions 11 to 15, but only when fmovimiento is longer
            // than 16 characters, so a string of exactly 16 characters shows "?".
            val hora = if (mov.fmovimiento.length > 16) mov.fmovimiento.substring(11, 16) else "?"
            // Only non-negative amounts get an explicit "+", because the formatted negative number
            // already carries its minus sign.
            val signo = if (mov.rimporte >= 0) "+" else ""
            // The reference is the text after the first '#', up to the next space. With no '#',
            // substringAfter returns the whole observation.
            val referencia = mov.sobservacion?.substringAfter("#")?.substringBefore(" ")?.trim() ?: "?"

            sb.appendLine("${index + 1}. $fecha $hora")
            sb.appendLine("   $signo$simboloMoneda${"%.2f".format(mov.rimporte)} #$referencia")
            sb.appendLine()
        }

        AlertaMejoradaDialog.Companion.info(this@mostrarResultadoHistorial,
            "Historial NFC",
            sb.toString()
        )
    }
}
