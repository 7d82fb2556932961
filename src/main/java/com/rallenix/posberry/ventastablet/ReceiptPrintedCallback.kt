package com.rallenix.posberry.ventastablet

/**
 * Callback del recibo impreso que ignora el resultado
 */
object ReceiptPrintedCallback : (Boolean) -> Unit {
    /**
     * The print result is ignored, so success and failure behave the same.
     */
    override fun invoke(p1: Boolean) {

    }
}
