package com.rallenix.posberry.configuracion

import android.widget.Toast

/**
 * Muestra el mensaje genérico de error durante la prueba de impresión.
 */
internal fun ConfiguracionNuevaImpresoraActivity.showTestErrorToast(e: Exception) {
    // A null exception message shows as "Error: null".
    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
}
