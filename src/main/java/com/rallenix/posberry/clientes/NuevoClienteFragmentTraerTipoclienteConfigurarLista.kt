package com.rallenix.posberry.clientes

/**
 * Wires the adapter and blocks keyboard entry, so values come from list selection or setText.
 */
class NuevoClienteFragmentTraerTipoclienteConfigurarLista(
    fragment: NuevoClienteFragment
) {
    private val fragment: NuevoClienteFragment = fragment

    fun run() {
        // Set up the adapter for the AutoCompleteTextView
        fragment.spinnerTipoDeCliente.setAdapter(fragment.autoCompleteAdapter)
        
        // Make the AutoCompleteTextView non-editable
        fragment.spinnerTipoDeCliente.setFocusable(false)
        fragment.spinnerTipoDeCliente.setFocusableInTouchMode(false)
    }
}
