package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

// Servidor UDP que responde a mensajes de descubrimiento y de estado del servidor KVS.
class VentasTabletActivity : BaseActivity() {

    private var udpServerJob: Job? = null
    private lateinit var udpServer: DatagramSocket
    companion object {
        // Estado de la impresora
        var printerStatus = -1
    }

    private fun inicializarUdpServer() {
        // Runs on the IO dispatcher because receive() blocks, and it is tied to lifecycleScope, so
        // it is cancelled when the activity is destroyed.
        udpServerJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Created unbound so reuseAddress can take effect; it must be set before bind() to
                // let a restarted server take port 8000 again.
                udpServer = DatagramSocket(null)
                udpServer.reuseAddress = true
                udpServer.broadcast = true
                // Binds port 8000 on all local addresses, so broadcast discovery datagrams sent to
                // this port arrive here.
                udpServer.bind(InetSocketAddress(8000))
                Log.d("UDPServer", "Servidor UDP iniciado en el puerto 8000")
                Log.i("UDPServer", "idEmpresa: ${LocalPOS.getLocalPOS().idEmpresa}, idPV: ${LocalPOS.getLocalPOS().idPV}, nombrePV: ${LocalPOS.getLocalPOS().nombrePV}")

                // One buffer is reused for every datagram; anything past 1024 bytes is cut off,
                // which would break a long JSON message.
                val buffer = ByteArray(1024)
                val packet = DatagramPacket(buffer, buffer.size)

                while (isActive) {
                    try {
                        udpServer.receive(packet)
                        // trim() lets senders add a trailing newline or spaces, e.g. "OrdenAR\n"
                        // still matches "OrdenAR".
                        val mensaje = String(packet.data, 0, packet.length).trim()
                        Log.d("UDPServer", "Mensaje recibido: '$mensaje' de ${packet.address.hostAddress}:${packet.port}")

                        // Solo se responde a mensajes conocidos
                        var respuesta: JSONObject? = null

                        // OrdenAR is answered whatever kvs_mode is set to, unlike the KVS messages
                        // below.
                        if (mensaje == "OrdenAR") {
                            Log.d("UDPServer", "Respondiendo a OrdenAR")
                            respuesta = JSONObject()
                            respuesta.put("idPV", LocalPOS.getLocalPOS().idPV)
                            respuesta.put("nombrePV", LocalPOS.getLocalPOS().nombrePV)
                            respuesta.put("idEmpresa", LocalPOS.getLocalPOS().idEmpresa)
                            // A null trade name is sent as an empty string, so the key is always
                            // present.
                            respuesta.put("nombreEmpresa", LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")

                        } else if (mensaje.startsWith("{")) {
                            // Mensaje JSON
                            try {
                                val jsonMsg = JSONObject(mensaje)
                                // A missing "type" gives "", which falls through to the
                                // unknown-type warning.
                                val msgType = jsonMsg.optString("type", "")

                                if (msgType == "KVS_DISCOVERY") {
                                    // Verificar que somos el servidor KVS
                                    val kvsMode = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                                        .getString("kvs_mode", null)

                                    // Devices not configured as the KVS server stay silent, so
                                    // only the server answers discovery.
                                    if (kvsMode == "server") {
                                        val idEmpresaCliente = jsonMsg.optString("idEmpresa", "")
                                        val idEmpresaServidor = LocalPOS.getLocalPOS().idEmpresa

                                        // Solo responder si idEmpresa coincide
                                        if (idEmpresaCliente == idEmpresaServidor) {
                                            Log.d("UDPServer", "Respondiendo a KVS_DISCOVERY - idEmpresa coincide: $idEmpresaCliente")
                                            respuesta = JSONObject()
                                            respuesta.put("serverType", "KVS")
                                            respuesta.put("version", "1.0")
                                            respuesta.put("idEmpresa", idEmpresaServidor)
                                            respuesta.put("idPV", LocalPOS.getLocalPOS().idPV)
                                            respuesta.put("nombrePV", LocalPOS.getLocalPOS().nombrePV)
                                            respuesta.put("nombreEmpresa", LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")
                                            // URL del servidor KVS (puerto 8000)
                                            respuesta.put("apiUrl", "http://${getLocalIPAddress()}:8000")
                                        } else {
                                            Log.d("UDPServer", "KVS_DISCOVERY ignorado - idEmpresa no coincide (cliente: $idEmpresaCliente, servidor: $idEmpresaServidor)")
                                        }
                                    }
                                } else {
                                    Log.w("UDPServer", "Tipo de mensaje JSON desconocido: '$msgType'")
                                }
                            } catch (e: Exception) {
                                Log.w("UDPServer", "Error parseando mensaje JSON: ${e.message}")
                            }

                        } else if (mensaje == "KVS_DISCOVERY") {
                            // Formato sin idEmpresa: no se responde
                            Log.w("UDPServer", "Recibido KVS_DISCOVERY en formato legacy (sin idEmpresa)")
                        } else if (mensaje == "KVS_SERVER_CHECK") {
                            // Mensaje para verificar qué servidor está activo
                            val kvsMode = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                                .getString("kvs_mode", null)

                            // Solo responder si este dispositivo está configurado como servidor KVS
                            if (kvsMode == "server") {
                                Log.d("UDPServer", "Respondiendo a KVS_SERVER_CHECK")
                                respuesta = JSONObject()
                                respuesta.put("serverType", "KVS")
                                respuesta.put("serverActive", true)
                                respuesta.put("idEmpresa", LocalPOS.getLocalPOS().idEmpresa)
                                respuesta.put("idPV", LocalPOS.getLocalPOS().idPV)
                                respuesta.put("nombrePV", LocalPOS.getLocalPOS().nombrePV)
                                respuesta.put("nombreEmpresa", LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")
                                // Epoch milliseconds at the moment the reply is built.
                                respuesta.put("timestamp", System.currentTimeMillis())
                            }
                        } else {
                            // Mensaje desconocido - log y ignorar
                            Log.w("UDPServer", "Mensaje desconocido: '$mensaje', ignorando")
                        }

                        // Enviar respuesta si tenemos una
                        if (respuesta != null) {
                            val respuestaStr = respuesta.toString()
                            val datosRespuesta = respuestaStr.toByteArray()
                            Log.d("UDPServer", "Enviando respuesta: $respuesta a ${packet.address.hostAddress}:${packet.port}")
                            val paqueteRespuesta = DatagramPacket(
                                datosRespuesta,
                                datosRespuesta.size,
                                packet.address,
                                packet.port
                            )
                            // Replies go only to the address and port the request came from, not
                            // to the broadcast address.
                            udpServer.send(paqueteRespuesta)
                            Log.d("UDPServer", "Respuesta enviada correctamente")
                        }

                    } catch (e: IOException) {
                        Log.e("UDPServer", "Error en la recepción/envío de paquetes: ${e.message}")
                        // A failed receive or send only skips this datagram; the one-second pause
                        // keeps repeated errors from spinning the loop.
                        delay(1000)
                    }
                }
            } catch (e: Exception) {
                // Catches bind failures such as the port already being in use; when this happens
                // the listener ends.
                Log.e("UDPServer", "Error al inicializar el servidor UDP: ${e.message}", e)
            } finally {
                try {
                    // If the socket constructor threw, udpServer was never assigned and this
                    // access throws, which the catch below logs.
                    udpServer.close()
                    Log.d("UDPServer", "Servidor UDP cerrado")
                } catch (e: Exception) {
                    Log.e("UDPServer", "Error al cerrar el servidor UDP: ${e.message}")
                }
            }
        }
    }

}
