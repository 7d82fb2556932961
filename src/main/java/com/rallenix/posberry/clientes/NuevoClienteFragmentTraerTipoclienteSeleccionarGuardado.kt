/*
 * Shows a given client-type label in the fragment's client-type field, passing false so the
 * suggestion list isn't filtered.
 */
package com.rallenix.posberry.clientes

class NuevoClienteFragmentTraerTipoclienteSeleccionarGuardado(
    fragment: NuevoClienteFragment,
    selectedText: String
) {
    private val fragment: NuevoClienteFragment = fragment
    private val selectedText: String = selectedText

    fun run() {
        fragment.spinnerTipoDeCliente.setText(selectedText, false)
    }
}
