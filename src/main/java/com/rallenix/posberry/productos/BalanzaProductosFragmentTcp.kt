/*
 * Tests whether a networked scale answers on TCP port 1001 and reports the outcome to a callback
 * as a success flag and a message. probarBalanzaEnTCP wraps the exchange in a three-second
 * coroutine timeout and turns unreachable-host and timeout errors into failure callbacks.
 * comunicarBalanza opens the socket, picks a protocol letter from brand and model, sends one
 * request and checks the reply. Kretz models get a checksummed frame between control characters,
 * and Systel gets a fixed three-byte frame. Any other brand or model sends nothing and produces no
 * callback.
 */
package com.rallenix.posberry.productos

import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.Socket
import java.net.SocketTimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun BalanzaProductosFragment.probarBalanzaEnTCP(
    sHost: String,
    marca: String,
    modelo: String,
    callback: (Boolean, String) -> Unit
) {
    try {
        // Coroutine and socket timeouts both map to the same message; other exceptions, such as a
        // refused connection or an unknown host, are not caught and reach the caller.
        withTimeout(3000) {
            comunicarBalanza(sHost, marca, modelo, callback)
        }
    } catch (exception: NoRouteToHostException) {
        callback(
            false,
            "No se pudo establecer conexión con la balanza. Por favor, verifica si la balanza está encendida y conectada a la red."
        )
    } catch (exception: TimeoutCancellationException) {
        callback(false, "Se agotó el tiempo al intentar comunicarse con la balanza.")
    } catch (exception: SocketTimeoutException) {
        callback(false, "Se agotó el tiempo al intentar comunicarse con la balanza.")
    }
}

private suspend fun BalanzaProductosFragment.comunicarBalanza(
    sHost: String,
    marca: String,
    modelo: String,
    callback: (Boolean, String) -> Unit
) {
    var mensajeRespuesta = ""
    var mensaje = ""
    Socket().use { socket ->
        socket.connect(InetSocketAddress(sHost, 1001), 3000)
        // Bounds each read on this socket to 3000 ms; an expired read throws
        // SocketTimeoutException, which probarBalanzaEnTCP turns into a failure callback.
        socket.soTimeout = 3000
        val flujoPeticion = socket.getOutputStream()
        val flujoRespuesta = socket.getInputStream()
        // Unknown brands or Kretz models yield a space, which matches neither branch below, so
        // nothing is sent; for example, Kretz with "Aura Eco" gives 'H'.
        val delimitadorAscii = when {
            marca == "Systel" -> 'S'
            marca == "Kretz" -> {
                when (modelo) {
                    "Report Estandar" -> 'F'
                    "Novel Eco 2" -> 'J'
                    "Aura Eco" -> 'H'
                    "Report NX" -> 'C'
                    "Report TV" -> 'D'
                    else -> ' '
                }
            }

            else -> ' '
        }
        if ((delimitadorAscii == 'H') || (delimitadorAscii == 'J') || (delimitadorAscii == 'F') || (delimitadorAscii == 'C') || (delimitadorAscii == 'D')) {
            // The request body is the letter plus the fixed digits 010001, for example H010001 for
            // Aura Eco, passed through calcCheckSumKretz before framing.
            val peticionHealt =
                calcCheckSumKretz("${delimitadorAscii}${'0'}${'1'}${'0'}${'0'}${'0'}${'1'}")
            // Wraps the body in STX (0x02) and EOT (0x04) and encodes it with the platform default
            // charset.
            val datagrama = "${'\u0002'}${peticionHealt}${'\u0004'}".toByteArray()
            // Paso 2: Enviar los datos a través del canal de escritura
            flujoPeticion.write(datagrama)
            mensajeRespuesta = esperarRespuestaTCP(socket)
            // Success needs only the bare request body, without checksum, to appear anywhere in
            // the reply; any other reply is quoted in the failure message.
            if (mensajeRespuesta.contains("${delimitadorAscii}${'0'}${'1'}${'0'}${'0'}${'0'}${'1'}")) {
                callback(true, "Balanza communication successful")
            } else {
                mensaje =
                    "Hay conexion con la balanza, pero la respuesta no es la esperada (" + mensajeRespuesta + ")"
                callback(
                    false,
                    mensaje
                )
            }
        } else if (delimitadorAscii == 'S') {
            // Systel frame: a space, '#', and byte 3 (ETX), with no checksum.
            val datagrama = byteArrayOf(' '.code.toByte(), '#'.code.toByte(), 3)

            // Paso 2: Enviar los datos a través del canal de escritura
            flujoPeticion.write(datagrama)
            mensajeRespuesta = esperarRespuestaTCP(socket)
            // Any reply containing the text ACK anywhere counts as success.
            if (mensajeRespuesta.contains("ACK")) {
                callback(true, "Balanza communication successful")
            } else {
                mensaje =
                    "Hay conexion con la balanza, pero la respuesta no es la esperada (" + mensajeRespuesta + ")"
                callback(
                    false,
                    mensaje
                )
            }
        }
    }
}
