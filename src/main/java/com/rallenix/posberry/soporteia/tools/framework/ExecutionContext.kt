package com.rallenix.posberry.soporteia.tools.framework

/**
 * ExecutionContext - Contexto de ejecución de una acción
 */
data class ExecutionContext(
    // ID único de la request (para correlación)
    val requestId: String,

    // Timestamp de la request
    val timestamp: Long = System.currentTimeMillis(),

    // Origen de la request
    val source: String = "ai_agent"
)
