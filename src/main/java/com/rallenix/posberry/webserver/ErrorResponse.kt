package com.rallenix.posberry.webserver

/**
 * Estructura estándar de respuesta de error para la API REST.
 * 
 * Formato consistente:
 * ```json
 * {
 *   "error": "Internal Server Error",
 *   "message": "Mensaje descriptivo del error",
 *   "details": {
 *     "timestamp": "2025-01-15T10:30:00Z",
 *     "path": "/api/resource",
 *     "trace_id": "uuid-v4"
 *   },
 *   "debug_info": { ... }  // Solo con autenticación y en modo depuración
 * }
 * ```
 */
data class ErrorResponse(
    val error: String,
    val message: String,
    val details: ErrorDetails,
    val debug_info: DebugInfo? = null
)
