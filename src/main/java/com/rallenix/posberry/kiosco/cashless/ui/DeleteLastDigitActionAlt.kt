/*
 * Drops the final character of the code fixed at construction, so "45" becomes "4"; nothing
 * happens when the code is empty.
 */
package com.rallenix.posberry.kiosco.cashless.ui

class DeleteLastDigitActionAlt(
    private val codigoIngresado: String,
    private val onCodigoChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (codigoIngresado.isNotEmpty()) {
            onCodigoChange(codigoIngresado.dropLast(1))
        }
    }
}
