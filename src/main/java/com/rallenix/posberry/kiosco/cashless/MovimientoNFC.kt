package com.rallenix.posberry.kiosco.cashless

/**
 * Movimiento registrado en el historial de una tarjeta
 */
data class MovimientoNFC(
    val fecha: String,
    val hora: String,
    val tipo: TipoMovimientoNFC,
    val monto: Double,
    val saldoResultante: Double? = null,
    val idVenta: String? = null
)
