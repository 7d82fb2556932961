/*
 * Runs an embedded Ktor/Netty WebSocket server that pushes gzip-compressed, Base64-encoded JSON to
 * every connected client. Callers pass JSON to sendJsonMessage, which remembers it, compresses it
 * and queues it on an unbounded channel. One coroutine launched by start drains that channel and
 * broadcasts each entry, dropping any session whose send fails. Each new connection is added to
 * the shared clients map, gets the last remembered JSON and its own ping coroutine, and has its
 * frames read until it closes and is removed. All coroutines share one SupervisorJob, so stop
 * cancels them together, and messages queued before start wait in the channel until the drain loop
 * exists.
 */
package com.rallenix.posberry.webserver

import android.app.Application
import android.content.Context
import android.util.Base64
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.VentaViewModel
import io.ktor.application.install
import io.ktor.features.CORS
import io.ktor.features.origin
import io.ktor.http.cio.websocket.CloseReason
import io.ktor.http.cio.websocket.DefaultWebSocketSession
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.close
import io.ktor.http.cio.websocket.readText
import io.ktor.application.ApplicationCall
import io.ktor.routing.routing
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import io.ktor.websocket.WebSockets
import io.ktor.websocket.webSocket
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import org.json.JSONException
import org.json.JSONObject

class WebSocketServer  (private val context: Context, private val application: Application) : CoroutineScope {
    private var lastReceivedJson: JSONObject? = null // Variable para almacenar el último JSON recibido
    private var server: NettyApplicationEngine? = null
    private val job = SupervisorJob()
    /**
     * Every launch in this class inherits this context, so cancelling job ends the broadcast loop,
     * the status logger and all ping jobs together, while SupervisorJob keeps one failing child
     * from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Default
    private var serverAddress: String? = ""
    /**
     * With UNLIMITED capacity, send never suspends for lack of room, so producers are not held
     * back by slow clients and pending messages pile up instead.
     */
    private val messageChannel = Channel<String>(Channel.UNLIMITED)
    /**
     * Maps each open session to its remote host; it is concurrent because connection handlers,
     * ping jobs and the broadcast loop add and remove entries from different coroutines.
     */
    internal val clients = ConcurrentHashMap<DefaultWebSocketSession, String>()
    private val ventaViewModel: VentaViewModel =  VentaViewModel.getVentaViewModel(application)
    private val localPOS : LocalPOS = LocalPOS.getLocalPOS()

    fun start(port: Int = 8080) {
        serverAddress = getLocalIpAddress()
        Log.d(TAG, "Intentando iniciar servidor en $serverAddress:$port")

        try {
            server = embeddedServer(Netty, port = port, host = "0.0.0.0") {
                install(WebSockets) {
                    // The server pings every 15 s and drops a session after 60 s without a
                    // response.
                    pingPeriodMillis = 15_000
                    timeoutMillis = 60_000
                    maxFrameSize = Long.MAX_VALUE
                    masking = false
                }
                install(CORS) {
                    anyHost()
                    allowNonSimpleContentTypes = true
                    allowCredentials = true
                }


                routing {
                    webSocket("/") {
                        handleWebSocketConnection(this, call)
                    }
                }

            }.start(wait = false)

            Log.d(TAG, "Servidor WebSocket iniciado con éxito en $serverAddress:$port")

            // A single consumer serialises broadcasts, so clients see messages in the order they
            // were queued; the loop ends when the channel closes or the scope is cancelled.
            launch {
                try {
                    for (message in messageChannel) {
                        broadcastMessage(message)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error en el bucle principal de mensajes", e)
                } finally {
                    Log.d(TAG, "Bucle de mensajes finalizado")
                }
            }

            launchPeriodicStatusCheck()

        } catch (e: BindException) {
            Log.e(TAG, "Error al iniciar el servidor WebSocket: El puerto $port ya está en uso", e)
            serverAddress = null
        } catch (e: Exception) {
            Log.e(TAG, "Error inesperado al iniciar el servidor WebSocket", e)
            serverAddress = null
        }
    }

    fun hasConnectedClients(): Boolean {
        return clients.isNotEmpty()
    }

    /**
     * The ConcurrentHashMap iterator tolerates entries being added by other coroutines while it
     * runs, and iterator.remove drops only the failing client before moving on to the next.
     */
    private suspend fun broadcastMessage(message: String) {
        val iterator = clients.entries.iterator()
        while (iterator.hasNext()) {
            val (client, clientId) = iterator.next()
            try {
                if (client.outgoing.isClosedForSend) {
                    Log.d(TAG, "Canal de envío cerrado para cliente $clientId, removiendo")
                    iterator.remove()
                } else {
                    client.send(Frame.Text(message))
                    Log.d(TAG, "Mensaje enviado a cliente $clientId")
                }
            } catch (e: ClosedSendChannelException) {
                Log.d(TAG, "Canal de envío cerrado para cliente $clientId, removiendo", e)
                iterator.remove()
            } catch (e: CancellationException) {
                Log.d(TAG, "Envío cancelado para cliente $clientId, posiblemente desconectado", e)
                iterator.remove()
            } catch (e: Exception) {
                Log.e(TAG, "Error al enviar mensaje al cliente $clientId", e)
                iterator.remove()
            }
        }
    }

    private fun launchPeriodicStatusCheck() {
        launch {
            while (isActive) {
                delay(60_000)
                Log.d(TAG, "Estado del servidor: ${clients.size} clientes conectados")
            }
        }
    }

    /**
     * The session is registered before anything is sent, so it is already included in the display
     * broadcast triggered below. It then gets the last JSON, starts its ping job, and reads frames
     * until the client closes. The finally block removes the session whatever way the loop ends.
     */
    internal suspend fun handleWebSocketConnection(session: DefaultWebSocketSession, call: ApplicationCall) {
        val clientIp = call.request.origin.remoteHost
        Log.d(TAG, "Nueva conexión intentada desde IP: $clientIp")

        clients[session] = clientIp

        // Stamps the current time as the last modification before the customer display state is
        // broadcast.
        LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
        ventaViewModel.broadcastCustomerDisplay() //envia el estado del display a todos

        try {
            Log.d(TAG, "Conexión establecida con éxito con $clientIp")

            sendLastJsonToNewConnection(session)

            launchPingJob(session, clientIp)

            // A Close frame makes handleIncomingFrame throw CancellationException, which breaks
            // this loop; other per-frame errors are logged and reading continues.
            for (frame in session.incoming) {
                try {
                    handleIncomingFrame(frame, session, clientIp)
                } catch (e: CancellationException) {
                    Log.d(TAG, "Manejo de frame cancelado para $clientIp, posiblemente desconectado", e)
                    break
                } catch (e: Exception) {
                    Log.e(TAG, "Error al manejar frame de $clientIp", e)
                }
            }

        } catch (e: Exception) {
            handleConnectionError(e, clientIp)
        } finally {
            handleConnectionClosure(session, clientIp)
        }
    }

    /**
     * Does nothing until sendJsonMessage has been called once; the replay uses the same compressed
     * encoding as broadcasts.
     */
    private suspend fun sendLastJsonToNewConnection(session: DefaultWebSocketSession) {
        lastReceivedJson?.let {
            val jsonMessage = it.toString()
            val compressedMessage = compressAndEncode(jsonMessage)
            try {
                session.send(Frame.Text(compressedMessage))
                Log.d(TAG, "Último JSON enviado a nueva conexión")
            } catch (e: Exception) {
                Log.e(TAG, "Error al enviar último JSON a nueva conexión", e)
            }
        }
    }

    /**
     * Sends a ping every 15 s while the session can still send. The finally block also removes the
     * session from clients, so the entry goes whichever ends first, this job or
     * handleConnectionClosure.
     */
    private fun launchPingJob(session: DefaultWebSocketSession, clientIp: String) {
        launch {
            try {
                while (isActive && !session.outgoing.isClosedForSend) {
                    delay(15_000)
                    session.send(Frame.Ping(ByteArray(0)))
                    Log.d(TAG, "Ping enviado a cliente $clientIp")
                }
            } catch (e: ClosedSendChannelException) {
                Log.d(TAG, "Canal de envío cerrado para cliente $clientIp durante ping", e)
            } catch (e: CancellationException) {
                Log.d(TAG, "Ping cancelado para cliente $clientIp, posiblemente desconectado", e)
            } catch (e: Exception) {
                Log.e(TAG, "Error al enviar ping al cliente $clientIp", e)
            } finally {
                Log.d(TAG, "Finalizando job de ping para cliente $clientIp")
                clients.remove(session)
            }
        }
    }

    /**
     * Text is parsed as JSON, but only type "heartbeat" gets a reply, sent as plain uncompressed
     * JSON with the server time. Other valid JSON is ignored, and invalid JSON is only logged.
     */
    private suspend fun handleIncomingFrame(frame: Frame, session: DefaultWebSocketSession, clientIp: String) {
        when (frame) {
            is Frame.Text -> {
                val text = frame.readText()
                Log.d(TAG, "Texto recibido de $clientIp: $text")

                try {
                    val jsonMessage = JSONObject(text)
                    if (jsonMessage.optString("type") == "heartbeat") {
                        val response = JSONObject().apply {
                            put("type", "heartbeat_ack")
                            put("timestamp", System.currentTimeMillis())
                        }
                        session.send(Frame.Text(response.toString()))
                        Log.d(TAG, "Heartbeat ACK enviado a $clientIp")
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "Error al procesar el mensaje JSON de $clientIp", e)
                }
            }
            is Frame.Ping -> {
                // Echoes the ping payload in the Pong.
                session.send(Frame.Pong(frame.data))
                Log.d(TAG, "Ping recibido de $clientIp, Pong enviado")
            }
            is Frame.Pong -> {
                Log.d(TAG, "Pong recibido de $clientIp, conexión viva")
            }
            is Frame.Close -> {
                Log.d(TAG, "Marco de cierre recibido de $clientIp")
                throw CancellationException("Cliente cerró la conexión")
            }
            else -> {
                Log.d(TAG, "Recibido marco de tipo: ${frame.frameType} de $clientIp")
            }
        }
    }

    private fun handleConnectionError(e: Exception, clientIp: String) {
        if (e is CancellationException) {
            Log.d(TAG, "Conexión cancelada con $clientIp", e)
        } else {
            Log.e(TAG, "Error inesperado en la conexión con $clientIp", e)
        }
    }

    /**
     * The session leaves clients before closing, so broadcasts stop targeting it; close is
     * attempted only while outgoing is open, with code NORMAL (1000).
     */
    private suspend fun handleConnectionClosure(session: DefaultWebSocketSession, clientIp: String) {
        Log.d(TAG, "Conexión WebSocket cerrada con $clientIp. Eliminando cliente.")
        clients.remove(session)
        try {
            if (!session.outgoing.isClosedForSend) {
                session.close(CloseReason(CloseReason.Codes.NORMAL, "Servidor cerró la conexión"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al cerrar la sesión con $clientIp", e)
        }
    }

    fun stop() {
        // Gives Netty a 1000 ms grace period and a 2000 ms hard timeout.
        server?.stop(1000, 2000)
        job.cancel()
        clients.clear()
        launch {
            try {
                messageChannel.close()
            } catch (e: Exception) {
                Log.e(TAG, "Error al cerrar messageChannel", e)
            }
        }
        Log.d(TAG, "WebSocket server stopped")
    }

    fun getServerAddress(): String {
        // The port here is fixed at 8080, whatever port was passed to start.
        val port = 8080
        return "ws://$serverAddress:$port"
    }

    fun getIP(): String? = serverAddress

    /**
     * The JSON is stored before it is queued, so clients that connect later receive it even if
     * queuing fails. Compression runs on the caller's thread and only the send is launched.
     */
    fun sendJsonMessage(jsonObject: JSONObject) {
        lastReceivedJson = jsonObject // Guardar el último JSON
        val compressedMessage = compressAndEncode(jsonObject.toString())
        launch {
            try {
                messageChannel.send(compressedMessage)
                Log.d(TAG, "Mensaje JSON encolado para envío a todos los clientes")
            } catch (e: Exception) {
                Log.e(TAG, "Error al encolar mensaje JSON", e)
            }
        }
    }

    /**
     * Gzips the UTF-8 bytes, then Base64-encodes them on one line with NO_WRAP, which gives 4
     * characters per 3 bytes (e.g. 30 compressed bytes become 40 characters). If anything throws,
     * the original text is returned, so clients can receive plain JSON.
     */
    private fun compressAndEncode(input: String): String {
        return try {
            val outputStream = ByteArrayOutputStream()
            GZIPOutputStream(outputStream).use { gzipStream ->
                gzipStream.write(input.toByteArray(Charset.forName("UTF-8")))
            }
            // The bytes are read only after use has closed the gzip stream, because closing writes
            // the gzip trailer that a reader needs.
            val compressedBytes = outputStream.toByteArray()
            Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e(TAG, "Error al comprimir y codificar el mensaje", e)
            input
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * none exists or the lookup throws.
     */
    private fun getLocalIpAddress(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces().toList()
                .flatMap { networkInterface -> networkInterface.inetAddresses.toList() }
                .firstOrNull { inetAddress -> !inetAddress.isLoopbackAddress && inetAddress is Inet4Address }
                ?.hostAddress
        } catch (e: Exception) {
            Log.e(TAG, "Error al obtener la dirección IP local", e)
            null
        }
    }

    /**
     * Read live from the map, so it reflects removals made by broadcast failures, ping jobs or
     * closures.
     */
    val connectedNumber: Int
        get() = clients.size

    companion object {
        private const val TAG = "WebSocketServer"
    }
}
