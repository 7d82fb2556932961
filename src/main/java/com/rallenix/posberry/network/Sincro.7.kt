package com.rallenix.posberry.network

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay

class Sincro(private val context: Context) {

    companion object {
        private var instance: Sincro? = null

        fun getSincro(context: Context): Sincro {
            return instance ?: synchronized(this) {
                // Keeps the application context, so the singleton never holds an Activity.
                Sincro(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Sube un item individual al servidor, con reintentos.
     */
    private suspend fun subirItemIndividual(idtabla: String, jsonItem: String): Boolean {
        // Size is counted in UTF-8 bytes, not characters; a large payload only logs a warning and
        // is still sent.
        val jsonBytes = jsonItem.toByteArray(Charsets.UTF_8)
        val jsonSize = jsonBytes.size

        // Advertencia si JSON es muy grande (> 1MB)
        if (jsonSize > 1_000_000) {
            android.util.Log.w("SINCRO", "JSON muy grande para $idtabla: ${jsonSize / 1024}KB - puede causar OOM")
        }

        val maxIntentos = 3
        val delayBase = 5000L

        for (intento in 0 until maxIntentos) {
            var con: HttpURLConnection? = null
            try {
                with(URL("https://api.sync-service.example/api/$idtabla")) {
                    con = FirebasePerfUrlConnection.instrument(this.openConnection()) as HttpURLConnection

                    configurarConexion(con!!)

                    // use cierra ambos streams automáticamente
                    con!!.outputStream.use { output ->
                        output.buffered().use { stream ->
                            stream.write(jsonItem.toByteArray(Charsets.UTF_8))
                            stream.flush()
                        }
                    }

                    // Outcomes: 200 returns true only if procesarRespuestaExitosa accepts, else
                    // the next attempt starts at once; 401 and 502/503/504 retry; any other code
                    // stops with false and no retry.
                    when (con!!.responseCode) {
                        HttpURLConnection.HTTP_OK -> {
                            if (procesarRespuestaExitosa(idtabla, con!!, jsonItem)) {
                                return true
                            }
                        }
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            // Clears the stored token before calling obtenerToken, then waits 5 s
                            // before the next attempt.
                            LocalPOS.getLocalPOS().access_token = ""
                            obtenerToken()
                            if (intento < maxIntentos - 1) {
                                delay(delayBase)
                            }
                        }
                        HttpURLConnection.HTTP_BAD_GATEWAY,
                        HttpURLConnection.HTTP_UNAVAILABLE,
                        HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                            Log.w("SINCRO", "Gateway error en intento ${intento + 1} de $maxIntentos: ${con!!.responseMessage}")
                            if (intento < maxIntentos - 1) {
                                // Linear backoff: 5000 ms after attempt 1, 10000 ms after attempt
                                // 2, and no wait after the last.
                                delay(delayBase * (intento + 1))
                            }
                        }
                        else -> {
                            Log.e("SINCRO", "Error no recuperable al subir item: ${con!!.responseCode} - ${con!!.responseMessage}")
                            return false
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("SINCRO", "Error de conexión en intento ${intento + 1} de $maxIntentos: ${e.message}")
                if (intento < maxIntentos - 1) {
                    delay(delayBase)
                }
            } finally {
                // Runs on every exit, including the returns; a failing disconnect is only logged
                // so it cannot replace the result.
                try {
                    con?.disconnect()
                } catch (e: Exception) {
                    Log.e("SINCRO", "Error al cerrar la conexión: ${e.message}")
                }
            }
        }

        // Reached after three failed attempts.
        return false
    }

}
