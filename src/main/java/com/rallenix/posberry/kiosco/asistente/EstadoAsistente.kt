package com.rallenix.posberry.kiosco.asistente

/**
 * Estados posibles del flujo del asistente virtual de kiosco.
 */
enum class EstadoAsistente {
    /** Pantalla de inicio */
    BIENVENIDA,

    /** Estableciendo conexión */
    CONECTANDO,

    /** Conversación activa con el asistente */
    CONVERSACION,

    /** Pago con QR */
    PAGO_QR,

    /** Pago con tarjeta */
    PAGO_TARJETA,

    /** Pago NFC */
    PAGO_NFC,

    /** Procesando pago */
    PROCESANDO_PAGO,

    /** Pago aprobado */
    PAGO_COMPLETADO,

    /** Pago rechazado */
    PAGO_FALLIDO,

    /** Sesión finalizada */
    FINALIZADO,

    /** Error */
    ERROR,
}
