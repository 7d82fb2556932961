/*
 * On invoke, sends the callback the code captured at construction with num appended, so "12" and 3
 * give "123".
 */
package com.rallenix.posberry.kiosco.cashless.ui

class AppendDigitAction(
    private val onCodigoChange: (String) -> Unit,
    private val codigoIngresado: String,
    private val num: Int
) : () -> Unit {
    override fun invoke() {
        onCodigoChange(codigoIngresado + num.toString())
    }
}
