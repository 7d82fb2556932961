package com.rallenix.posberry.configuracion

import android.widget.Toast

/**
 * Muestra un error al enviar el ticket a Clover.
 */
internal fun ConfiguracionNuevaImpresoraActivity.showCloverErrorToast(e: Exception) {
    // If e.message is null, the toast ends with the word "null".
    Toast.makeText(this, "Error al imprimir en Clover: ${e.message}", Toast.LENGTH_LONG).show()
}
