package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

/**
 * Muestra "Imprimiendo..." en el botón mientras se envía el ticket a Clover.
 */
internal fun ConfiguracionNuevaImpresoraActivity.showCloverPrintingState() {
    // Only the label changes; the button's enabled state is left as it is.
    binding.buttonProbar.text = getString(R.string.label_imprimiendo)
}
