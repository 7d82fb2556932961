package com.rallenix.posberry.kiosco.cashless

/**
 * Callback para formatear saldos según número de decimales
 * Extraído de KioscoCashlessViewModel.registrarMovimientoCaja
 */
class FormatearSaldo(
    private val decimales: Int
) : (Double) -> String {
    override fun invoke(value: Double): String {
        // Default-locale separators; with decimales=0, 1234.5 becomes "1,235" in English.
        return String.format("%,.${decimales}f", value)
    }
}
