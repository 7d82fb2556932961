/*
 * Appends a literal "0" to the code held since construction and reports the result through the
 * callback.
 */
package com.rallenix.posberry.kiosco.cashless.ui

class AppendZeroActionAlt(
    private val onCodigoChange: (String) -> Unit,
    private val codigoIngresado: String
) : () -> Unit {
    override fun invoke() {
        onCodigoChange(codigoIngresado + "0")
    }
}
