package com.rallenix.posberry.kiosco.cashless

/**
 * Callback: reenvía el resultado de la verificación del permiso de bonificar
 * Extraído de KioscoCashlessViewModel.verificarPermisoBonificar
 */
class VerificarPermisoBonificarCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    /**
     * Forwards the result unchanged and adds no check of its own.
     */
    override fun invoke(acceso: Boolean) {
        callback(acceso)
    }
}
