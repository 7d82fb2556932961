package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticFileServer(
    private val context: Context,
    port: Int
) : NanoHTTPD(port) {

    private val gson = Gson()

    companion object {
        private const val TAG = "StaticFileServer"
    }

    /**
     * Obtiene lista de dispositivos pendientes de aprobación
     */
    private suspend fun handleGetPendingDevices(): Response = withContext(Dispatchers.IO) {
        try {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val pendingDevices = db.pendingDeviceDao().getAllPendingDevices()

            val jsonResponse = JsonObject().apply {
                addProperty("error", false)
                add("devices", gson.toJsonTree(pendingDevices))
            }

            return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(jsonResponse)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error getting pending devices", e)
            return@withContext newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al obtener dispositivos pendientes"}"""
            )
        }
    }

    /**
     * Obtiene lista de dispositivos ya autorizados en whitelist
     */
    private suspend fun handleGetAuthorizedDevices(): Response = withContext(Dispatchers.IO) {
        try {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val authorizedDevices = db.whitelistDao().allDevices()

            val jsonResponse = JsonObject().apply {
                addProperty("error", false)
                add("devices", gson.toJsonTree(authorizedDevices))
            }

            return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(jsonResponse)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error getting authorized devices", e)
            return@withContext newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al obtener dispositivos autorizados"}"""
            )
        }
    }

    /**
     * Aprueba un dispositivo pendiente
     */
    private suspend fun handleApproveDevice(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val body = getRequestBody(session)
            val json = gson.fromJson(body, JsonObject::class.java)
            val macAddress = json.get("macAddress").asString

            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = db.whitelistDao()
            val pendingDeviceDao = db.pendingDeviceDao()

            // Si ya está en whitelist, marcarlo como autorizado
            val existingDevice = whitelistDao.getDevice(macAddress)
            if (existingDevice != null) {
                whitelistDao.updateDeviceStatus(macAddress, "authorized", null)
            } else {
                // Buscar en pending para obtener datos y agregarlo a whitelist
                val pendingDevices = pendingDeviceDao.getAllPendingDevices()
                val pendingDevice = pendingDevices.find { it.macAddress == macAddress }

                if (pendingDevice != null) {
                    whitelistDao.insertDevice(
                        Whitelist(
                            macAddress,
                            "${pendingDevice.manufacturer} ${pendingDevice.model}",
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            pendingDevice.appType,
                            pendingDevice.appVersion,
                            "authorized",
                            null
                        )
                    )
                } else {
                    return@withContext newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        """{"error": true, "mensaje": "Dispositivo no encontrado"}"""
                    )
                }
            }

            // Eliminar de pending
            pendingDeviceDao.deletePendingDevice(macAddress)

            Log.d(TAG, "Device approved: $macAddress")

            return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Dispositivo autorizado exitosamente"}"""
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error approving device", e)
            return@withContext newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al aprobar dispositivo"}"""
            )
        }
    }

}
