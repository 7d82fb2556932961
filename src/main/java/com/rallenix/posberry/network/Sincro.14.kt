package com.rallenix.posberry.network

import android.content.Context
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.ActualizarEstadoRequest
import com.rallenix.posberry.data.ActualizarEstadoResponse
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Sincro(private val context: Context) {

    private val gson = Gson()
    private val localPOS = LocalPOS(context)

    companion object {
        private var instance: Sincro? = null
        
        fun getSincro(context: Context): Sincro {
            return instance ?: synchronized(this) {
                // The application context is stored so that the singleton never holds a reference
                // to an Activity beyond its lifetime.
                Sincro(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Actualiza directamente el estado de un llamador en el servidor
     * Método para ejecutar en hilos separados (IO)
     * 
     * @param idorder ID de la orden
     * @param idempresa ID de la empresa
     * @param idsucursal ID de la sucursal
     * @param iestado Nuevo estado del llamador
     * @return Respuesta del servidor o null si hay error
     */
    suspend fun actualizarEstadoParaLlamador(idorder: String, idempresa: String, idsucursal: Int, iestado: Int): ActualizarEstadoResponse? {
        // There is no dispatcher switch here, so the blocking connection runs on the caller's
        // thread. Timeouts, I/O errors and malformed JSON all end in the catch block and return
        // null.
        return try {
            val baseUrl = if (localPOS.apiURL.isNotEmpty()) localPOS.apiURL else "https://api.posberry.com"
            val serverUrl = if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
                "http://$baseUrl"
            } else baseUrl
            
            val url = "$serverUrl/api/Orders/updateStatus"
            android.util.Log.d("Llamador", "URL para actualizar estado: $url")
            
            val requestBody = ActualizarEstadoRequest(idorder, idempresa, idsucursal, iestado)
            val jsonBody = gson.toJson(requestBody)
            
            android.util.Log.d("Llamador", "JSON a enviar: $jsonBody")

            // The connection is wrapped for Firebase Performance monitoring. The cast assumes an
            // http or https URL.
            val urlConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Content-Type", "application/json")
            // The token is sent unchanged as the Authorization value. Any scheme prefix it needs
            // must already be part of it.
            urlConnection.setRequestProperty("Authorization", localPOS.access_token)
            // Connect and read each allow 10 seconds, so a call can wait about 20 seconds before
            // failing.
            urlConnection.connectTimeout = 10000
            urlConnection.readTimeout = 10000

            // Enviar JSON
            urlConnection.outputStream.use { outputStream ->
                outputStream.write(jsonBody.toByteArray())
            }

            val responseCode = urlConnection.responseCode
            // Only exactly 200 is parsed. Any other code, including other 2xx codes, returns null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val responseText = urlConnection.inputStream.bufferedReader().use { it.readText() }
                gson.fromJson(responseText, ActualizarEstadoResponse::class.java)
            } else {
                android.util.Log.e("Llamador", "Error HTTP: $responseCode")
                null
            }
        } catch (e: Exception) {
            android.util.Log.e("Llamador", "Error al actualizar estado: ${e.message}")
            null
        }
    }

    /**
     * Actualiza el estado del llamador en el servidor
     * Método dedicado específicamente para llamadores
     */
    suspend fun actualizarEstadoLlamador(
        idorder: String,
        nuevoEstado: Int
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Verificar que tenemos el token de autenticación
                if (localPOS.access_token.isNullOrEmpty()) {
                    android.util.Log.e("Llamador", "No hay token de autenticación para actualizar estado del llamador")
                    return@withContext false
                }
                
                // Construir la URL base
                val baseUrl = if (localPOS.apiURL.isNotEmpty()) {
                    // Trailing slashes are removed so that joining the path does not produce a
                    // double slash.
                    localPOS.apiURL.trimEnd('/')
                } else {
                    "https://api.posberry.com"
                }
                
                val url = "$baseUrl/api/Orders/actualizarEstadoParaLlamador"
                
                // Crear los parámetros en formato JSON
                val params = mapOf(
                    "idorder" to idorder,
                    "idempresa" to localPOS.idEmpresa,
                    "idsucursal" to localPOS.idSucursal,
                    "iestado" to nuevoEstado
                )
                
                val jsonParams = gson.toJson(params)
                
                android.util.Log.d("Llamador", "Actualizando estado del llamador - URL: $url")
                android.util.Log.d("Llamador", "Body: $jsonParams")
                
                // Realizar la petición POST
                val connection = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Authorization", localPOS.access_token)
                    doOutput = true
                    // With 30 seconds each for connect and read, a failure can take about a minute
                    // to surface.
                    connectTimeout = 30000 // 30 segundos
                    readTimeout = 30000     // 30 segundos
                }
                
                // Enviar el cuerpo de la petición
                connection.outputStream.use { os ->
                    os.write(jsonParams.toByteArray())
                }
                
                val responseCode = connection.responseCode
                // Any 2xx counts as success. The body is read only to be logged and is never
                // parsed.
                when (responseCode) {
                    in 200..299 -> {
                        val response = connection.inputStream.bufferedReader().use { it.readText() }
                        android.util.Log.d("Llamador", "Estado del llamador actualizado exitosamente a $nuevoEstado")
                        android.util.Log.d("Llamador", "Respuesta del servidor: $response")
                        true
                    }
                    else -> {
                        // If errorStream is null, this falls back to inputStream, which throws for
                        // codes of 400 and above. The catch block then returns false.
                        val errorResponse = (connection.errorStream ?: connection.inputStream)?.bufferedReader()?.use { it.readText() } ?: "Sin respuesta"
                        android.util.Log.e("Llamador", "Error actualizando estado del llamador: $responseCode - $errorResponse")
                        android.util.Log.e("Llamador", "URL utilizada: $url")
                        android.util.Log.e("Llamador", "Token utilizado: ${if (localPOS.access_token.isNullOrEmpty()) "ninguno" else "presente"}")
                        false
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("Llamador", "Error actualizando estado del llamador: ${e.message}")
                e.printStackTrace()
                false
            }
        }
    }



    data class ResultadoPaginacion(
        val jArray: JsonArray?,
        val ultimaModificacionDML: String
    )
}
