package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StaticFileServer(private val context: Context, port: Int) : NanoHTTPD(port) {

    private val gson = Gson()

    private suspend fun handleMesaIndividualWebSocket(session: IHTTPSession): Response {
        return withContext(Dispatchers.IO) {
             mesaIndividualWebSocketWork(session)
        }
    }

    private suspend fun handleCrearVenta(session: IHTTPSession, json: JsonObject? = null): Response {

        Log.wtf("CREAR_VENTA", "╔════════════════════════════════════════════════════════════════╗")
        Log.wtf("CREAR_VENTA", "║           INICIO handleCrearVenta                              ║")
        Log.wtf("CREAR_VENTA", "╚════════════════════════════════════════════════════════════════╝")

        val jsonData = if (json != null) {
            // JSON recibido como parámetro
            Log.wtf("CREAR_VENTA", "✅ Usando JSON recibido como parámetro")
            json
        } else {
            // Leer del body de la session
            val requestBody = getRequestBody(session)
            Log.wtf("CREAR_VENTA", "📥 Leyendo body de session")
            Log.wtf("CREAR_VENTA", "Request body: $requestBody")
            gson.fromJson(requestBody, JsonObject::class.java)
        }

        Log.wtf("CREAR_VENTA", "JSON completo: ${gson.toJson(jsonData)}")

        // ✅ Verificar autorización por MAC Address
        val macAddress = getMacAddressFromRequest(session)
        val esAutorizado = if (macAddress.isNotEmpty()) {
            runBlocking { isDeviceWhitelisted(macAddress) }
        } else {
            false
        }

        Log.d("StaticFileServer", "MAC Address: $macAddress, Autorizado: $esAutorizado")

        if (!esAutorizado) {


            Log.d("StaticFileServer", "Dispositivo no autorizado por MAC")

            return newFixedLengthResponse(
                Response.Status.UNAUTHORIZED,
                "application/json",
                """{"error": true, "mensaje": "Dispositivo no autorizado"}""",

                )
        }

        Log.wtf("CREAR_VENTA", "✅ Dispositivo autorizado por MAC")

        // ✅ Ejecutar en background thread
        return withContext(Dispatchers.IO) {
            crearVentaWork(jsonData, this@StaticFileServer)
        }
    }

    private suspend fun handleCerrarMesa(session: IHTTPSession): Response {
        Log.e("StaticFileServer", "=== INICIO handleCerrarMesa ===")
        Log.wtf("POSBERRY_CERRAR", "CERRANDO MESA - Iniciando proceso")

        // Parsear JSON body
        val requestBody = getRequestBody(session)
        Log.e("StaticFileServer", "Request body: $requestBody")
        Log.wtf("POSBERRY_CERRAR", "Body recibido: $requestBody")

        val json = gson.fromJson(requestBody, JsonObject::class.java)
        Log.d("StaticFileServer", "JSON parseado: $json")

        // ✅ Verificar autorización por MAC Address
        val macAddress = getMacAddressFromRequest(session)
        val esAutorizado = macAddress.isNotEmpty() && runBlocking { isDeviceWhitelisted(macAddress) }

        if (!esAutorizado) {
            Log.e("StaticFileServer", "Error: Dispositivo no autorizado")
            return newFixedLengthResponse(
                Response.Status.UNAUTHORIZED,
                "application/json",
                """{"error": true, "mensaje": "Dispositivo no autorizado"}"""
            )
        }

        // ✅ Ejecutar en background thread
        return withContext(Dispatchers.IO) {
            cerrarMesaWork(json, this@StaticFileServer)
        }
    }

}
