/*
 * Runs the fragment's blocking TCP send on the IO dispatcher under a 3-second limit.
 * Unreachable-host and timeout failures are reported through the callback with a user-facing
 * message. The callback is not called on success, and other exceptions pass to the caller.
 */
package com.rallenix.posberry.productos

import java.net.NoRouteToHostException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

suspend fun enviarBalanzaEnTCP(
    callback: (Boolean, String) -> Unit,
    sHost: String,
    Marca: String,
    Modelo: String,
    fragment: BalanzaProductosFragment,
    str: Ref.ObjectRef<String>
){
    try {
        // withTimeout wraps withContext, so the 3000 ms also covers the dispatcher switch. Its
        // TimeoutCancellationException is caught below and turned into a message.
        withTimeout(3000L) {
            withContext(Dispatchers.IO) {
                fragment.enviarBalanzaEnTCP(sHost, Marca, Modelo, str)
            }
        }
    } catch (e: NoRouteToHostException) {
        callback(false, "No se pudo establecer conexión con la balanza. Por favor, verifica si la balanza está encendida y conectada a la red.")
    } catch (e: TimeoutCancellationException) {
        callback(false, "Se agotó el tiempo al intentar comunicarse con la balanza.")
    }
}
