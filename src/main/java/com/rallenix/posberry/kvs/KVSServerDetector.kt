package com.rallenix.posberry.kvs

import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Detector de servidores KVS existentes en la red local
 * 
 * Uso:
 * ```
 * val detector = KVSServerDetector()
 * val servidores = detector.detectExistingServers(timeout = 3000)
 * if (servidores.isNotEmpty()) {
 *     // Mostrar lista de servidores activos
 * }
 * ```
 */
class KVSServerDetector {

    companion object {
        private const val TAG = "KVSDetector"
        private const val BROADCAST_PORT = 8000
        private const val HANDSHAKE_MESSAGE = "KVS_SERVER_CHECK"
        private const val BUFFER_SIZE = 1024
    }

    /**
     * Resultado de la detección de un servidor existente
     */
    data class ExistingServer(
        val ip: String,
        val idEmpresa: String,
        val idPV: Int,
        val nombrePV: String,
        val timestamp: Long
    )

    /**
     * Busca servidores KVS existentes en la red local
     * 
     * @param timeout Tiempo en milisegundos para esperar respuestas (default: 3000ms = 3 segundos)
     * @return Lista de servidores KVS encontrados
     */
    suspend fun detectExistingServers(timeout: Long = 3000): List<ExistingServer> = withContext(Dispatchers.IO) {
        val servidoresEncontrados = mutableListOf<ExistingServer>()
        val ipsRespondidas = mutableSetOf<String>()
        
        var socket: DatagramSocket? = null
        try {
            // Crear socket para enviar broadcasts
            socket = DatagramSocket()
            // Sending to the limited broadcast address needs this flag set.
            socket.broadcast = true
            // The short receive timeout lets the loop re-check the overall deadline. A blocked
            // receive can overrun it by up to 500 ms, so timeout = 3000 listens for about 3.5 s.
            socket.soTimeout = 500  // Timeout corto para recepción
            
            // Broadcast del mensaje de verificación
            val sendData = HANDSHAKE_MESSAGE.toByteArray()
            val sendPacket = DatagramPacket(
                sendData, sendData.size,
                InetAddress.getByName("255.255.255.255"),
                BROADCAST_PORT
            )
            
            // Enviar 3 broadcasts rápidos
            repeat(3) {
                socket.send(sendPacket)
                Thread.sleep(100)
            }
            
            Log.d(TAG, "Broadcasts enviados, escuchando respuestas...")
            
            // Escuchar respuestas durante el timeout
            val receiveBuffer = ByteArray(BUFFER_SIZE)
            // One buffer is reused for every reply. Replies over 1024 bytes are truncated, fail
            // JSON parsing and are skipped.
            val receivePacket = DatagramPacket(receiveBuffer, receiveBuffer.size)
            
            val startTime = System.currentTimeMillis()
            
            while (System.currentTimeMillis() - startTime < timeout) {
                try {
                    socket.receive(receivePacket)
                    
                    val message = String(receivePacket.data, 0, receivePacket.length)
                    val json = JSONObject(message)
                    
                    // Verificar que sea un servidor KVS y esté activo
                    val serverType = json.optString("serverType")
                    val serverActive = json.optBoolean("serverActive", false)
                    
                    // A reply with no serverActive field counts as inactive and is ignored.
                    if (serverType == "KVS" && serverActive) {
                        val ip = receivePacket.address.hostAddress ?: ""
                        // A missing idPV, nombrePV or timestamp throws here. The reply is skipped
                        // by the per-reply catch, and listening continues.
                        val idPV = json.getInt("idPV")
                        
                        // Evitar duplicados por IP:idPV
                        val key = "$ip:$idPV"
                        if (!ipsRespondidas.contains(key)) {
                            ipsRespondidas.add(key)
                            
                            servidoresEncontrados.add(
                                ExistingServer(
                                    ip = ip,
                                    idEmpresa = json.optString("idEmpresa", ""),
                                    idPV = idPV,
                                    nombrePV = json.getString("nombrePV"),
                                    timestamp = json.getLong("timestamp")
                                )
                            )
                            
                            Log.d(TAG, "⚠️ Servidor KVS encontrado: $ip - ${servidoresEncontrados.last().nombrePV} " +
                                    "(idEmpresa: ${servidoresEncontrados.last().idEmpresa}, idPV: $idPV)")
                        }
                    }
                    
                } catch (e: SocketTimeoutException) {
                    // Timeout esperado, continuar el loop
                } catch (e: Exception) {
                    Log.w(TAG, "Error procesando respuesta: ${e.message}")
                }
            }
            
            Log.d(TAG, "Búsqueda completada. Servidores encontrados: ${servidoresEncontrados.size}")
            
        } catch (e: Exception) {
            Log.e(TAG, "Error detectando servidores KVS: ${e.message}", e)
        } finally {
            socket?.close()
        }
        
        servidoresEncontrados
    }
}
