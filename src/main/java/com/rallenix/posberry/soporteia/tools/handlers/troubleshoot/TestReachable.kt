/*
 * Runs the blocking connect on the IO dispatcher, and the socket is closed by use whether or not
 * the connection succeeds.
 */
package com.rallenix.posberry.soporteia.tools.handlers.troubleshoot

import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Intenta hacer un TCP connect rápido a host:port.
 */
internal suspend fun testReachable(host: String, port: Int, timeoutMs: Int): Boolean = withContext(Dispatchers.IO) {
    return@withContext try {
        Socket().use { s ->
            s.connect(InetSocketAddress(host, port), timeoutMs)
            true
        }
    } catch (e: Exception) {
        // Any exception, such as a timeout, an unresolvable host or a refused connection, becomes
        // false instead of reaching the caller.
        false
    }
}
