package com.rallenix.posberry.webserver

/**
 * Detalles de un error.
 */
data class ErrorDetails(
    val timestamp: String,
    val path: String,
    val trace_id: String,
    val user_id: String? = null,
    val empresa_id: String? = null,
    val method: String? = null
)
