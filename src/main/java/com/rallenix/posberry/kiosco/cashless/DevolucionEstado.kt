package com.rallenix.posberry.kiosco.cashless

/**
 * Representa el estado de devolucion de un pago.
 */
enum class DevolucionEstado {
    /** Se esta procesando la devolucion. */
    PROCESANDO,
    /** La devolucion fue exitosa. */
    EXITOSA,
    /** La devolucion fallo. */
    FALLIDA
}
