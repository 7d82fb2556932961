package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

/**
 * Restaura el estado (no en progreso) del botón "Probar".
 */
internal fun ConfiguracionNuevaImpresoraActivity.resetTestButton() {
    // The flag and the enabled state are reset together so another test can start.
    pruebaImpresionEnProgreso = false
    binding.buttonProbar.isEnabled = true
    binding.buttonProbar.text = getString(R.string.test)
}
