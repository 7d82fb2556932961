package com.rallenix.posberry.clientes

/**
 * Argentine CUIT/CUIL check: 11 digits alone (no dashes or spaces: the callers take the text as a
 * number) whose last digit is the modulo-11 check digit of the first ten.
 */
object Cuit {
    private val PESOS = intArrayOf(5, 4, 3, 2, 7, 6, 5, 4, 3, 2)

    fun validar(cuit: String): Boolean {
        if (cuit.length != 11 || !cuit.all { it.isDigit() }) return false
        val suma = PESOS.indices.sumOf { PESOS[it] * (cuit[it] - '0') }
        val verificador = when (val resto = 11 - suma % 11) {
            11 -> 0
            10 -> return false
            else -> resto
        }
        return verificador == cuit[10] - '0'
    }
}
