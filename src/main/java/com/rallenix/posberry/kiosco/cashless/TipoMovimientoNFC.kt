package com.rallenix.posberry.kiosco.cashless

/**
 * Tipo de movimiento para historial
 */
enum class TipoMovimientoNFC {
    /**
     * Every kind shares MovimientoNFC, so monto is always a Double.
     */
    CARGA,
    CARGA_CORTESIA,
    CONSUMO,
    DEVOLUCION
}
