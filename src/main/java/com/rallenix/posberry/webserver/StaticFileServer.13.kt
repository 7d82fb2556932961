package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD

class StaticFileServer(
    private val context: Context,
    private val serverPort: Int
) : NanoHTTPD(serverPort) {

    companion object {
        private const val TAG = "POSBerry"
        private const val MIME_JSON = "application/json"

    }

    private val gson = Gson()

    suspend private fun handleVendedores(session: IHTTPSession): Response {
        val dao = POSBerryRoomDatabase.getDatabase(context)!!.vendedoresDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val fingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val macAddress = headers["x-device-mac"]
        val isHttpMode = headers["x-http-mode"] == "true"

        val encryptionRequired = encryptionVersion == "1.0" && !fingerprint.isNullOrEmpty()

        val data = if (fecha.isNotEmpty() && fecha != "null") {
            dao.traerTodosLosVendedoresAPIFecha(fecha)
        } else {
            dao.traerTodosLosVendedoresAPI()
        }

        val deviceIdentifier = macAddress ?: fingerprint ?: ""
        val isWhitelisted = deviceIdentifier.isNotEmpty() && isDeviceWhitelisted(deviceIdentifier)
        Log.d(TAG, "Vendedores encryption check - Device: $deviceIdentifier, Whitelisted: $isWhitelisted, UseEncryption: $encryptionRequired")

        Log.d(TAG, "Vendedores headers - fingerprint: $fingerprint, version: $encryptionVersion, mac: $macAddress")

        return if (encryptionRequired && fingerprint != null) {
            if (!isWhitelisted) {
                Log.w(TAG, "Vendedores encryption requested from non-whitelisted device - access denied")
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    MIME_JSON,
                    gson.toJson(
                        mapOf(
                            "error" to true,
                            "message" to "Device not authorized",
                            "encrypted" to false,
                            "table" to "vendedores"
                        )
                    )
                )
            }

            Log.d(TAG, "Vendedores encryption - Starting JSON encryption for ${data.size} vendedores")
            val jsonData = gson.toJson(data)
            val encryptedData = EncryptionService.encryptString(jsonData, fingerprint)
            Log.d(TAG, "Vendedores encryption completed - JSON size: ${jsonData.length}, encrypted size: ${encryptedData.length}")
            newFixedLengthResponse(
                Response.Status.OK,
                MIME_JSON,
                gson.toJson(EncryptionService.createEncryptedResponse(encryptedData, fingerprint, isHttpMode))
            )
        } else {
            Log.w(TAG, "Vendedores requested without encryption - FORBIDDEN")
            newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                MIME_JSON,
                gson.toJson(mapOf(
                    "error" to true,
                    "message" to "Encryption required for vendedores table",
                    "encrypted" to false,
                    "table" to "vendedores"
                ))
            )
        }
    }

    suspend private fun handleOperadores(session: IHTTPSession): Response {
        val dao = POSBerryRoomDatabase.getDatabase(context)!!.operadoresDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val fingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val macAddress = headers["x-device-mac"]

        val encryptionRequired = encryptionVersion == "1.0" && !fingerprint.isNullOrEmpty()

        val data = if (fecha.isNotEmpty() && fecha != "null") {
            dao.traerTodosLosOperadoresAPIFecha(fecha)
        } else {
            dao.traerTodosLosOperadoresAPI()
        }

        // Strip the sclave field from every operator before it leaves the device
        val filteredData = data.map { operador ->
            gson.toJsonTree(operador).asJsonObject.apply {
                remove("sclave")
            }
        }

        val deviceIdentifier = macAddress ?: fingerprint ?: ""
        val isWhitelisted = deviceIdentifier.isNotEmpty() && isDeviceWhitelisted(deviceIdentifier)

        return if (encryptionRequired && fingerprint != null) {
            if (!isWhitelisted) {
                Log.w(TAG, "Operadores encryption requested from non-whitelisted device - access denied")
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    MIME_JSON,
                    gson.toJson(
                        mapOf(
                            "error" to true,
                            "message" to "Device not authorized",
                            "encrypted" to false,
                            "table" to "operadores"
                        )
                    )
                )
            }

            Log.d(TAG, "Operadores encryption - Starting JSON encryption for ${filteredData.size} operadores")
            val jsonData = gson.toJson(filteredData)
            val encryptedData = EncryptionService.encryptString(jsonData, fingerprint)
            Log.d(TAG, "Operadores encryption completed - JSON size: ${jsonData.length}, encrypted size: ${encryptedData.length}")
            newFixedLengthResponse(
                Response.Status.OK,
                MIME_JSON,
                gson.toJson(EncryptionService.createEncryptedResponse(encryptedData, fingerprint, false))
            )
        } else {
            Log.w(TAG, "Operadores requested without encryption - FORBIDDEN")
            newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                MIME_JSON,
                gson.toJson(mapOf(
                    "error" to true,
                    "message" to "Encryption required for operadores table",
                    "encrypted" to false,
                    "table" to "operadores"
                ))
            )
        }
    }

}
