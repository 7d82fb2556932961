package com.rallenix.posberry.webserver

import android.content.Context
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonArray
import fi.iki.elonen.NanoHTTPD

class StaticFileServer(
    private val context: Context,
    private val gson: Gson,
    port: Int
) : NanoHTTPD(port) {

    private suspend fun handleInformarPrecios(session: IHTTPSession): Response {
        android.util.Log.d("POSBerry", "handleInformarPrecios - Iniciando")

        val json = getRequestBody(session)

        try {
            val db = POSBerryRoomDatabase.getDatabase(context)
            val productosDao = db!!.productosDao()

            val array = gson.fromJson(json, JsonArray::class.java)

            var actualizados = 0
            array.forEach { elemento ->
                val obj = elemento.asJsonObject
                val id = obj.get("id").asString
                val rpreciou = obj.get("rpreciou").asDouble
                val rpreciou2 = obj.get("rpreciou2").asDouble
                val rpreciou3 = obj.get("rpreciou3").asDouble
                val rpreciou4 = obj.get("rpreciou4").asDouble
                val rpreciou5 = obj.get("rpreciou5").asDouble
                val rpreciou6 = obj.get("rpreciou6").asDouble
                val rpreciou7 = obj.get("rpreciou7").asDouble

                // Actualizar solo precios en la base de datos
                productosDao.actualizarPrecios(id, rpreciou, rpreciou2, rpreciou3, rpreciou4, rpreciou5, rpreciou6, rpreciou7)
                actualizados++
            }

            android.util.Log.d("POSBerry", "handleInformarPrecios - Actualizados $actualizados productos")

            return newFixedLengthResponse(Response.Status.OK, "application/json", json)
        } catch (e: Exception) {
            android.util.Log.e("POSBerry", "handleInformarPrecios - Error: ${e.message}", e)
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                "{\"error\": \"Error al actualizar precios: ${e.message}\"}"
            )
        }
    }

    private suspend fun handleInformarCodigosDeBarras(session: IHTTPSession): Response {
        android.util.Log.d("POSBerry", "handleInformarCodigosDeBarras - Iniciando")

        val json = getRequestBody(session)

        try {
            val db = POSBerryRoomDatabase.getDatabase(context)
            val productosDao = db!!.productosDao()

            val array = gson.fromJson(json, JsonArray::class.java)

            var actualizados = 0
            array.forEach { elemento ->
                val obj = elemento.asJsonObject
                val id = obj.get("id").asString
                val sean = obj.get("sean")?.asString ?: ""
                val sean2 = obj.get("sean2")?.asString ?: ""

                // Actualizar solo códigos de barras en la base de datos
                productosDao.actualizarCodigosDeBarras(id, sean, sean2)
                actualizados++
            }

            android.util.Log.d("POSBerry", "handleInformarCodigosDeBarras - Actualizados $actualizados productos")

            return newFixedLengthResponse(Response.Status.OK, "application/json", json)
        } catch (e: Exception) {
            android.util.Log.e("POSBerry", "handleInformarCodigosDeBarras - Error: ${e.message}", e)
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                "{\"error\": \"Error al actualizar c\u00f3digos: ${e.message}\"}"
            )
        }
    }

    private suspend fun handleInventarioProductos(session: NanoHTTPD.IHTTPSession): Response {
        android.util.Log.d("POSBerry", "handleInventarioProductos - Iniciando")

        val json = getRequestBody(session)

        // Salvar el JSON a un archivo con timestamp
        try {
            val dominioCliente = com.rallenix.posberry.LocalPOS.getLocalPOS().dominio
            val timestamp = java.text.SimpleDateFormat("yy-MM-dd_HH-mm-ss", java.util.Locale.getDefault())
                .format(java.util.Date())
            val filename = "${dominioCliente}_inventario_$timestamp.json"
            val file = java.io.File(context.filesDir, filename)

            file.writeText(json)
            android.util.Log.d("POSBerry", "handleInventarioProductos - Guardado en: ${file.absolutePath}")
        } catch (e: Exception) {
            android.util.Log.e("POSBerry", "handleInventarioProductos - Error al guardar archivo: ${e.message}")
        }

        return newFixedLengthResponse(Response.Status.OK, "application/json", json)
    }

    suspend fun handleSucursales(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)
        val sucursalesDao = db!!.sucursalesDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")

        // Check for encryption headers (normalize to lowercase)
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val deviceMac = headers["x-device-mac"]
        val httpMode = headers["x-http-mode"] == "true"

        val needsEncryption = encryptionVersion == "1.0" && !deviceFingerprint.isNullOrEmpty()

        val data = if (fecha.isNullOrEmpty() || fecha == "null") {
            sucursalesDao.traerSucursalesAPI()
        } else {
            sucursalesDao.traerSucursalesAPIFecha(fecha)
        }

        // STRICT ENFORCEMENT: Sucursales table MUST ALWAYS be encrypted
        val deviceKey = deviceMac ?: deviceFingerprint ?: ""

        val isWhitelisted = if (deviceKey.isNotEmpty()) {
            isDeviceWhitelisted(deviceKey)
        } else false

        // If encryption is requested, validate device
        if (needsEncryption && deviceFingerprint != null) {
            if (!isWhitelisted) {
                android.util.Log.w("POSBerry", "Sucursales encryption requested from non-whitelisted device - access denied")
                val errorResp = mapOf(
                    "error" to true,
                    "message" to "Device not authorized",
                    "encrypted" to false,
                    "table" to "sucursales"
                )
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "application/json",
                    gson.toJson(errorResp)
                )
            }

            // Encrypt with device fingerprint
            android.util.Log.d("POSBerry", "Sucursales encryption - Starting JSON encryption for ${data.size} sucursales")
            val json = gson.toJson(data)
            val encrypted = EncryptionService.encryptString(json, deviceFingerprint)
            android.util.Log.d("POSBerry", "Sucursales encryption completed - JSON size: ${json.length}, encrypted size: ${encrypted.length}")
            val encResp = EncryptionService.createEncryptedResponse(encrypted, deviceFingerprint, httpMode)
            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(encResp)
            )
        }

        // Sucursales is sensitive data - REFUSE unencrypted requests
        android.util.Log.w("POSBerry", "Sucursales requested without encryption - FORBIDDEN")
        val errorResp = mapOf(
            "error" to true,
            "message" to "Encryption required for sucursales table",
            "encrypted" to false,
            "table" to "sucursales"
        )
        return newFixedLengthResponse(
            Response.Status.FORBIDDEN,
            "application/json",
            gson.toJson(errorResp)
        )
    }

    suspend fun handlePuntosDeVenta(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)
        val puntosventaDao = db!!.puntosventaDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")

        // Check for encryption headers (normalize to lowercase)
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val deviceMac = headers["x-device-mac"]
        val httpMode = headers["x-http-mode"] == "true"

        val needsEncryption = encryptionVersion == "1.0" && !deviceFingerprint.isNullOrEmpty()

        val data = if (fecha.isNullOrEmpty() || fecha == "null") {
            puntosventaDao.traerPuntosVentaAPI()
        } else {
            puntosventaDao.traerPuntosVentaAPIFecha(fecha)
        }

        // STRICT ENFORCEMENT: PuntosVenta table ALWAYS encrypted
        val deviceKey = deviceMac ?: deviceFingerprint ?: ""
        val isWhit = if (deviceKey.isNotEmpty()) {
            isDeviceWhitelisted(deviceKey)
        } else false

        // If encryption is requested, validate device
        if (needsEncryption && deviceFingerprint != null) {
            if (!isWhit) {
                android.util.Log.w("POSBerry", "PuntosVenta encryption requested from non-whitelisted device - access denied")
                val errorResp = mapOf(
                    "error" to true,
                    "message" to "Device not authorized",
                    "encrypted" to false,
                    "table" to "puntosventa"
                )
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "application/json",
                    gson.toJson(errorResp)
                )
            }

            // Encrypt with device fingerprint
            android.util.Log.d("POSBerry", "PuntosVenta encryption - Starting JSON encryption for ${data.size} puntos de venta")
            val json = gson.toJson(data)
            val encrypted = EncryptionService.encryptString(json, deviceFingerprint)
            android.util.Log.d("POSBerry", "PuntosVenta encryption completed - JSON size: ${json.length}, encrypted size: ${encrypted.length}")
            val encResp = EncryptionService.createEncryptedResponse(encrypted, deviceFingerprint, httpMode)
            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(encResp)
            )
        }

        // PuntosVenta is sensitive data - REFUSE unencrypted requests
        android.util.Log.w("POSBerry", "PuntosVenta requested without encryption - FORBIDDEN")
        val errorResp = mapOf(
            "error" to true,
            "message" to "Encryption required for puntosventa table",
            "encrypted" to false,
            "table" to "puntosventa"
        )
        return newFixedLengthResponse(
            Response.Status.FORBIDDEN,
            "application/json",
            gson.toJson(errorResp)
        )
    }

    companion object {
    }
}
