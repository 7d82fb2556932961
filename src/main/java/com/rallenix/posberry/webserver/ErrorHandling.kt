package com.rallenix.posberry.webserver

import fi.iki.elonen.NanoHTTPD

/**
 * Extensiones para simplificar el manejo de excepciones en handlers.
 */

/**
 * Convierte cualquier Exception en una respuesta de error formateada.
 */
fun Exception.toErrorResponse(
    path: String,
    method: String,
    isAuthenticated: Boolean = false,
    userId: String? = null,
    empresaId: String? = null,
    requestBody: String? = null,
    isDebugMode: Boolean = false
): NanoHTTPD.Response {
    // Passes every argument through unchanged. The defaults match the builder's, so leaving them
    // out means an unauthenticated caller with no debug info.
    return ErrorResponseBuilder.createErrorResponse(
        this,
        path,
        method,
        isAuthenticated,
        userId,
        empresaId,
        requestBody,
        isDebugMode
    )
}
