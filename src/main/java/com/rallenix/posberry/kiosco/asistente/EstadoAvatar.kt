package com.rallenix.posberry.kiosco.asistente

/**
 * Estados del avatar que reflejan qué hace el asistente en cada momento.
 */
enum class EstadoAvatar {
    /** Reposo */
    IDLE,

    /** Escuchando al cliente */
    ESCUCHANDO,

    /** Hablando */
    HABLANDO,

    /** Pensando */
    PENSANDO,
}
