package com.rallenix.posberry

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** A local CONNECT proxy: every tunnel goes to 127.0.0.1:[puerto] (a stand-in), as a try's hosts file sends the app there. */
internal fun tunelConnect(puerto: Int): ServerSocket {
    val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    thread(isDaemon = true) {
        while (!proxy.isClosed) {
            // accept throws once the proxy is closed; runCatching turns that into null and the
            // loop ends.
            val cliente = runCatching { proxy.accept() }.getOrNull() ?: break
            thread(isDaemon = true) {
                val entrada = cliente.getInputStream()
                var cabecera = ""
                // Reading one byte at a time takes nothing past the blank line, so any bytes the
                // client sends after the head are left for the copy below.
                while (!cabecera.endsWith("\r\n\r\n")) cabecera += entrada.read().toChar()
                cliente.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                val destino = Socket("127.0.0.1", puerto)
                // The server-to-client direction runs in its own thread and closes the client when
                // the destination side ends.
                thread(isDaemon = true) { runCatching { destino.getInputStream().copyTo(cliente.getOutputStream()) }; cliente.close() }
                runCatching { entrada.copyTo(destino.getOutputStream()) }
                destino.close()
            }
        }
    }
    return proxy
}
