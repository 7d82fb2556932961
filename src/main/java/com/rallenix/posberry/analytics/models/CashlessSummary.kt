package com.rallenix.posberry.analytics.models

/**
 * Resumen de operaciones Cashless para el periodo seleccionado.
 */
data class CashlessSummary(
    val totalCargas: Double = 0.0,
    val cantidadCargas: Int = 0,           // N° de transacciones de carga
    val totalDevoluciones: Double = 0.0,   // DEVOLUCION
    val cantidadDevoluciones: Int = 0,     // N° de transacciones de devolución
    val tarjetasActivas: Int = 0,          // N° de tarjetas distintas que tuvieron actividad
    val montoNeto: Double = totalCargas - totalDevoluciones,
    val paymentMethods: List<CashlessPaymentMethod> = emptyList()
) {
    /**
     * Activity depends on counts, not amounts. montoNeto defaults to cargas minus devoluciones,
     * e.g. 500.0 - 120.0 = 380.0, unless passed explicitly.
     */
    val tieneActividad: Boolean get() = cantidadCargas > 0 || cantidadDevoluciones > 0
}
