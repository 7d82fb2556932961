package com.rallenix.posberry.webserver

import android.content.Context
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.login.MD5
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticFileServer(
    private val context: Context,
    private val gson: Gson,
    port: Int
) : NanoHTTPD(port) {

    companion object

    // Token para comunicación segura
    private lateinit var token: String
    private val validTokens = mutableListOf<String>()

    private suspend fun handleDeviceRegistration(session: IHTTPSession): Response {

        val body = getRequestBody(session)
        val json = gson.fromJson(body, JsonObject::class.java)

        val macAddress = json.get("macAddress").asString
        val manufacturer = json.get("manufacturer").asString
        val model = json.get("model").asString
        val deviceName = json.get("deviceName")?.asString ?: "$manufacturer $model"
        val appType = json.get("appType")?.asString ?: "OrdenAr"
        val appVersion = json.get("appVersion")?.asString
        val androidVersion = json.get("androidVersion")?.asString

        // Verificar en la base de datos si el dispositivo ya existe
        val db = POSBerryRoomDatabase.Companion.getDatabase(context)!!
        val whitelistDao = db.whitelistDao()
        val pendingDeviceDao = db.pendingDeviceDao()

        // Verificar si ya existe en la whitelist; un estado desconocido sigue como dispositivo nuevo
        val existingDevice = whitelistDao.getDevice(macAddress)
        if (existingDevice != null) {
            when (existingDevice.status) {
                "authorized" -> {
                    // Actualizar last_seen
                    whitelistDao.updateDevice(
                        existingDevice.copy(
                            lastSeen = System.currentTimeMillis(),
                            appType = appType,
                            appVersion = appVersion
                        )
                    )
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        "{\"status\": \"approved\", \"message\": \"Device already authorized\"}"
                    )
                }

                "rejected" -> {
                    // Dispositivo rechazado - no puede registrarse de nuevo
                    return newFixedLengthResponse(
                        Response.Status.FORBIDDEN,
                        "application/json",
                        "{\"status\": \"rejected\", \"message\": \"Device has been rejected and cannot register again\", \"rejected_at\": ${existingDevice.rejectedAt}}"
                    )
                }

                "pending" -> {
                    // Dispositivo ya pendiente - actualizar last_seen
                    whitelistDao.updateDevice(
                        existingDevice.copy(
                            lastSeen = System.currentTimeMillis(),
                            appType = appType,
                            appVersion = appVersion
                        )
                    )
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        "{\"status\": \"pending\", \"message\": \"Device authorization still pending\"}"
                    )
                }
            }
        }

        // Primera vez que se conecta el dispositivo
        val preguntarVinculacionOrdenAr =
            LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr

        if (!preguntarVinculacionOrdenAr) {
            // Si no se debe preguntar, autorizar automáticamente y registrar en la whitelist
            whitelistDao.insertDevice(
                Whitelist(
                    macAddress,
                    deviceName,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    appType,
                    appVersion,
                    "authorized",
                    null
                )
            )

            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                "{\"status\": \"approved\", \"message\": \"Device automatically authorized\"}"
            )
        }

        // Registrar en la whitelist con estado pendiente
        whitelistDao.insertDevice(
            Whitelist(
                macAddress,
                deviceName,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                appType,
                appVersion,
                "pending",
                null
            )
        )

        // Dispositivo nuevo - mostrar notificación con todos los datos
        val pendingDevice = PendingDevice(
            macAddress = macAddress,
            manufacturer = manufacturer,
            model = model,
            deviceName = deviceName,
            appType = appType,
            appVersion = appVersion,
            androidVersion = androidVersion,
            timestamp = System.currentTimeMillis(),
            lastSeen = System.currentTimeMillis(),
            attemptCount = 1
        )

        // Guardar en base de datos local
        pendingDeviceDao.insertPendingDevice(pendingDevice)

        // Emitir notificación nueva con información completa
        sendDeviceApprovalNotification(pendingDevice)

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            "{\"status\": \"pending\", \"message\": \"Device approval required\"}"
        )
    }

    private suspend fun handleLogin(session: IHTTPSession): Response {
        val body = getRequestBody(session)
        val login = gson.fromJson(body, Login::class.java)
        return withContext(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.Companion.getDatabase(context)!!
            val operador = db.operadoresDao().traerOperador(login.username.split("@")[0])
            if (operador != null) {
                if (operador.sclave == MD5.getMd5Key(login.password) && operador.bactivo == "T") {
                    val userAPIAux = LocalPOS.getLocalPOS().userAPI
                    userAPIAux.id = operador.id.toInt()
                    val dominio = LocalPOS.getLocalPOS().dominio
                    userAPIAux.realm = dominio!!
                    userAPIAux.username = (operador.soperador + "@" + userAPIAux.realm)
                    userAPIAux.email = operador.semail

                    //Generar y almacenar el token de sesión.
                    LocalPOS.getLocalPOS().userAPIToken = UUID.randomUUID().toString()
                    val token = generateToken()
                    addValidToken(token)
                    val response = LoginResponse(
                        token = token,
                        ttl = login.ttl,
                        provisionedAt = Globales.nowString(),
                        userId = operador.id
                    )

                    newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(response))
                } else {
                    newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "text/plain",
                        "Error al procesar la solicitud."
                    )
                }
            } else {
                newFixedLengthResponse(
                    Response.Status.BAD_REQUEST,
                    "text/plain",
                    "Error al procesar la solicitud."
                )
            }
        }
    }

    // Clases para el cuerpo y la respuesta JSON del login

    private class Login(
        val username: String,
        val password: String,
        val ttl: Long
    )

    private class LoginResponse(
        val token: String,
        val ttl: Long,
        val provisionedAt: String,
        val userId: String
    )


}
