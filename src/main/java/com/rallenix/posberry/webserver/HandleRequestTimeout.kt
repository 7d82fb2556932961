/*
 * Runs the server's request handling for one HTTP session under a time limit, and turns an overrun
 * into a plain-text 408 response so the cancellation does not escape.
 */
package com.rallenix.posberry.webserver

import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Función principal con timeout
 */
private suspend fun HandleRequestTimeout(session: NanoHTTPD.IHTTPSession, server: StaticFileServer): NanoHTTPD.Response {
     // Timeout de 60 segundos por request
        return try {
            withTimeout(60000) {
                server.handleRequestBody(session)
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout is caught here, so any other exception from the handler reaches the
            // caller.
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.REQUEST_TIMEOUT,
                "text/plain",
                "La solicitud ha excedido el tiempo de espera"
            )
        }

}
