package com.rallenix.posberry.fiservqr

import android.widget.TextView
import com.rallenix.posberry.R

/**
 * Only updates the waiting text; a missing view is skipped silently.
 */
private suspend fun ConfirmarFiservQRActivity.mostrarCreandoSucursal() {
    // Mostrar que se está creando la sucursal
    findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.fiserv_creating_branch)

}
