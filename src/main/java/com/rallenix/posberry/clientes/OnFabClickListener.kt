package com.rallenix.posberry.clientes

/**
 * Interfaz para notificar clicks en el FAB
 */
interface OnFabClickListener {
    /**
     * Takes no arguments, so the click carries no view or position.
     */
    fun onFabClick()
}
