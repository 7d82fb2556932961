package com.rallenix.posberry.fiservqr

import android.widget.TextView
import com.rallenix.posberry.R

/**
 * Third progress text, shown in the same waiting view.
 */
private suspend fun ConfirmarFiservQRActivity.mostrarCreandoOrden() {
    // Mostrar que se está creando la orden de pago
    findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.fiserv_creating_order)

}
