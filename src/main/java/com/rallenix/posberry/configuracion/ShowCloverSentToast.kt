package com.rallenix.posberry.configuracion

import android.widget.Toast
import com.rallenix.posberry.R

/**
 * Muestra el toast confirmado cuando se envía un trabajo al Clover.
 */
internal fun ConfiguracionNuevaImpresoraActivity.showCloverSentToast() {
    // The text comes from resources, so it follows the app's locale.
    Toast.makeText(this, getString(R.string.label_impresion_enviada), Toast.LENGTH_LONG).show()
}
