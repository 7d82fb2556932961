/*
 * Discovers KVS servers on the local network over UDP broadcast. A JSON discovery message carrying
 * the local POS company id is sent three times to port 8000, and the same socket then listens for
 * JSON replies until a deadline. findKVSServer stops at the first reply whose serverType is "KVS";
 * findAllKVSServers keeps listening for the whole timeout and gathers distinct servers. Both run
 * on the IO dispatcher, close the socket in finally, and report failures through the log rather
 * than by throwing.
 */
package com.rallenix.posberry.kvs

import android.util.Log
import com.rallenix.posberry.LocalPOS
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class KVSServerDiscovery {
    companion object {
        private const val TAG = "KVSDiscovery"
    }

    /**
     * ip is taken from the sender address of the reply packet; every other field comes from the
     * reply's JSON body.
     */
    data class KVSServer(
        val ip: String,
        val idEmpresa: String,
        val idPV: Int,
        val nombrePV: String,
        val apiUrl: String
    )

    /**
     * timeout is the listening window in milliseconds and starts after about 300 ms of sending.
     * Because receive wakes every 500 ms, the default 5000 can stretch to roughly 5300 ms of
     * listening.
     */
    suspend fun findKVSServer(timeout: Long = 5000): KVSServer? = withContext(Dispatchers.IO) {
        var server: KVSServer? = null
        var socket: DatagramSocket? = null
        
        try {
            socket = DatagramSocket()
            socket.broadcast = true
            // Without this receive timeout, receive would block forever and the deadline at 62
            // would never be re-checked.
            socket.soTimeout = 500

            // Mensaje broadcast
            val discoveryMsg = JSONObject().apply {
                put("type", "KVS_DISCOVERY")
                // If reading the company id throws, the outer catch at 89 logs it and the method
                // returns null.
                put("idEmpresa", LocalPOS.getLocalPOS().idEmpresa)
            }
            val msgBytes = discoveryMsg.toString().toByteArray()

            // Enviar mensaje broadcast a la red local
            val broadcastAddr = InetAddress.getByName("255.255.255.255")
            val packet = DatagramPacket(
                msgBytes,
                msgBytes.size,
                broadcastAddr,
                8000 // Puerto de descubrimiento KVS
            )

            // Intentar varias veces
            repeat(3) {
                socket.send(packet)
                // Three sends spaced 100 ms apart give a lost datagram more chances to get
                // through. The sleep blocks the IO thread rather than suspending it.
                Thread.sleep(100)
            }

            // Escuchar respuestas
            val buffer = ByteArray(1024)
            // This single 1024-byte buffer is reused for every reply. A longer reply is cut off,
            // fails to parse at 66, and is logged at 81.
            val responsePacket = DatagramPacket(buffer, buffer.size)

            val endTime = System.currentTimeMillis() + timeout
            while (System.currentTimeMillis() < endTime && server == null) {
                try {
                    socket.receive(responsePacket)
                    val response = String(responsePacket.data, 0, responsePacket.length)
                    val json = JSONObject(response)

                    // A reply with another or missing serverType is skipped silently. A KVS reply
                    // that lacks any required field throws, is logged at 81, and listening
                    // continues.
                    if (json.optString("serverType") == "KVS") {
                        val serverIP = responsePacket.address.hostAddress ?: ""
                        server = KVSServer(
                            ip = serverIP,
                            idEmpresa = json.getString("idEmpresa"),
                            idPV = json.getInt("idPV"),
                            nombrePV = json.getString("nombrePV"),
                            apiUrl = json.getString("apiUrl")
                        )
                    }
                } catch (e: java.net.SocketTimeoutException) {
                    // Continuar esperando
                } catch (e: Exception) {
                    Log.w(TAG, "Error procesando respuesta: ${e.message}")
                }
            }

            // Reaching this point without a match leaves server null, so the caller receives null.
            if (server == null) {
                Log.w(TAG, "⚠️ No se encontró ningún Servidor KVS en la red")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error buscando Servidor KVS: ${e.message}", e)
        } finally {
            socket?.close()
        }

        return@withContext server
    }


    /**
     * Unlike findKVSServer, this always waits out the full timeout, even after servers have been
     * found.
     */
    suspend fun findAllKVSServers(timeout: Long = 5000): List<KVSServer> = withContext(Dispatchers.IO) {
        val servers = mutableListOf<KVSServer>()
        // Keys have the form "ip:idPV". One host answering as idPV 3 and idPV 4 yields two
        // entries, while its repeated answers to the three broadcasts yield only one.
        val foundIPs = mutableSetOf<String>() // Para evitar servidores duplicados
        var socket: DatagramSocket? = null

        try {
            socket = DatagramSocket()
            socket.broadcast = true
            socket.soTimeout = 500

            val discoveryMsg = JSONObject().apply {
                put("type", "KVS_DISCOVERY")
                put("idEmpresa", LocalPOS.getLocalPOS().idEmpresa)
            }
            val msgBytes = discoveryMsg.toString().toByteArray()

            val broadcastAddr = InetAddress.getByName("255.255.255.255")
            val packet = DatagramPacket(
                msgBytes,
                msgBytes.size,
                broadcastAddr,
                8000
            )

            repeat(3) {
                socket.send(packet)
                Thread.sleep(100)
            }

            // Escuchar respuestas de TODOS los servidores
            val buffer = ByteArray(1024)
            val responsePacket = DatagramPacket(buffer, buffer.size)

            val endTime = System.currentTimeMillis() + timeout
            while (System.currentTimeMillis() < endTime) {
                try {
                    socket.receive(responsePacket)
                    val response = String(responsePacket.data, 0, responsePacket.length)
                    val json = JSONObject(response)

                    if (json.optString("serverType") == "KVS") {
                        val serverIP = responsePacket.address.hostAddress ?: ""
                        val idPV = json.getInt("idPV")
                        // Identificador único: IP + idPV
                        val uniqueKey = "$serverIP:$idPV"

                        if (!foundIPs.contains(uniqueKey)) {
                            foundIPs.add(uniqueKey)
                            servers.add(
                                KVSServer(
                                    ip = serverIP,
                                    idEmpresa = json.getString("idEmpresa"),
                                    idPV = idPV,
                                    nombrePV = json.getString("nombrePV"),
                                    apiUrl = json.getString("apiUrl")
                                )
                            )
                        }
                    }
                } catch (e: java.net.SocketTimeoutException) {
                    // Continuar esperando
                } catch (e: Exception) {
                    Log.w(TAG, "Error procesando respuesta: ${e.message}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error buscando servidores: ${e.message}", e)
        } finally {
            socket?.close()
        }

        // If an exception ends the search early, the servers gathered so far are still returned;
        // otherwise the list may be empty.
        return@withContext servers
    }
}
