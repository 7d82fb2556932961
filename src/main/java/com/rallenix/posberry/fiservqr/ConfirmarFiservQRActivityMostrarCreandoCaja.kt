package com.rallenix.posberry.fiservqr

import android.widget.TextView
import com.rallenix.posberry.R

/**
 * Same waiting view as the branch step; this text replaces the previous one.
 */
private suspend fun ConfirmarFiservQRActivity.mostrarCreandoCaja() {
    // Mostrar que se está creando la caja
    findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.fiserv_creating_cashier)

}
