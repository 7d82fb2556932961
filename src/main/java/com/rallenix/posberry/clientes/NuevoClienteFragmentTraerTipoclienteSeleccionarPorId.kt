/*
 * Sets the fragment's client-type field to the label it receives, with filtering off so the
 * suggestion list isn't filtered.
 */
package com.rallenix.posberry.clientes

class NuevoClienteFragmentTraerTipoclienteSeleccionarPorId(
    fragment: NuevoClienteFragment,
    selectedText: String
) {
    private val fragment: NuevoClienteFragment = fragment
    private val selectedText: String = selectedText

    fun run() {
        fragment.spinnerTipoDeCliente.setText(selectedText, false)
    }
}
