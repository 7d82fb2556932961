package com.rallenix.posberry.network

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Sincro(private val database: POSBerryRoomDatabase) {

    companion object {
        private const val TAG = "SINCRO"
        private var INSTANCE: Sincro? = null
        private const val CONNECT_TIMEOUT = 30000
        private const val READ_TIMEOUT = 30000

        fun getInstance(database: POSBerryRoomDatabase): Sincro {
            // The first database passed wins; later arguments are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Sincro(database).also { INSTANCE = it }
            }
        }

    }

    /**
     * Paso 1: Preparar la conexión HTTP
     */
    private fun configurarConexion(con: HttpURLConnection) {
        // This must run before connecting, since request properties cannot be set once connected.
        // Both timeouts are 30 s.
        con.setRequestProperty("Content-Type", "application/json")
        con.setRequestProperty("Accept", "application/json")
        con.setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
        con.connectTimeout = CONNECT_TIMEOUT
        con.readTimeout = READ_TIMEOUT
        con.doOutput = true
        con.requestMethod = "PUT"
    }

    /**
     * Paso 2: Procesar respuesta exitosa
     */
    private suspend fun procesarRespuestaExitosa(
        idtabla: String,
        con: HttpURLConnection,
        jsonItem: String
    ): Boolean {
        // The sent JSON is applied first so the server's response then overwrites it; only the
        // second update's result is returned. A failed read returns false before any local change.
        return try {
            val response = con.inputStream.bufferedReader().use { it.readText() }

            // Primero actualizar con el JSON enviado (local)
            actualizarItemLocal(idtabla, jsonItem)

            // Luego actualizar con la respuesta del servidor
            actualizarItemLocal(idtabla, response)
        } catch (e: Exception) {
            Log.e(TAG, "Error procesando respuesta exitosa: ${e.message}")
            false
        }
    }

    /**
     * Paso 3: Manejar error de autenticación
     */
    private suspend fun manejarErrorAutenticacion(): Boolean {
        // The token is cleared before a new one is requested. This always returns false, so the
        // caller counts the item as not synced.
        LocalPOS.getLocalPOS().access_token = ""
        obtenerToken()
        return false
    }

    private suspend fun actualizarItemLocal(idtabla: String, jsonResponse: String): Boolean {
        val now: String = Globales.nowString()
        // Lets NaN and Infinity be written instead of throwing.
        val gson = com.google.gson.GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

       Log.d(TAG, "Actualizando item local de $idtabla (${jsonResponse.length} caracteres)")

        return withContext(Dispatchers.IO) {
            // Errors in the transaction are logged and returned as false.
            try {
                val actualizarTransaccion = actualizarItemTransaction(idtabla, gson, jsonResponse, now, this@Sincro)
                database.runSuspendingTransaction(actualizarTransaccion)

                true

            } catch (e: Exception) {
                Log.e(TAG, "Error actualizando item local de $idtabla: ${e.message}")
                e.printStackTrace()
                false
            }
        }
    }




}
