package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

/**
 * Deja el botón con la etiqueta "Probar" una vez terminada la prueba de impresión.
 */
internal fun ConfiguracionNuevaImpresoraActivity.showProbarLabel() {
    // This uses R.string.probar, not the R.string.test label that resetTestButton sets.
    binding.buttonProbar.text = getString(R.string.probar)
}
