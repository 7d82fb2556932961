/*
 * An empty token fails at once, and any other goes to the server's token check.
 */
package com.rallenix.posberry.webserver

internal suspend fun ServeIsAuthenticated(
    token: String,
    server: StaticFileServer
): Boolean {
    return if (token.isNotEmpty()) {
        server.isTokenValid(token)
    } else {
        false
    }
}
