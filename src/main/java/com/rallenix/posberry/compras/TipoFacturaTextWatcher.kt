package com.rallenix.posberry.compras

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.rallenix.posberry.LocalPOS

/**
 * Adjusts the price fields each time the document type text changes.
 */
class TipoFacturaTextWatcher(val activity: CargarFacturaActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Matched by exact text, accents and case included, so it must equal the labels placed in
        // the type list.
        val tipoDocumento = s.toString()
        /*
           mostrar precio final si es factura A, o nota de credito A salvo que sea panama
        */
        activity.binding.tilPrecioFinal.visibility = if (
            tipoDocumento == "Factura de Compra A" ||
            (tipoDocumento =="Nota de Crédito A" && (LocalPOS.getLocalPOS().pais.lowercase()).trim()!="panama"))
            View.VISIBLE else View.GONE

        /*
           Si es factura o nota de credito A mostrar precio neto sino unitario
        */
        activity.binding.tilPrecio.hint = if (
                tipoDocumento == "Factura de Compra A" ||
                tipoDocumento =="Nota de Crédito A") "Precio Neto"
        else "Precio Unitario"

        // Called on every change, whatever the type, including partial text.
        activity.controlarFactA()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
