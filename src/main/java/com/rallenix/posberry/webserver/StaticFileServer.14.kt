package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD

class StaticFileServer(private val context: Context, private val gson: Gson, port: Int) : NanoHTTPD(port) {

    companion object

    private suspend fun handleValidateLogin(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val operatorDao = db.operadoresDao()

        // Get device MAC from headers and check if whitelisted
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceMac = headers["x-device-mac"] ?: headers["x-device-fingerprint"] ?: ""

        // Check if device is whitelisted
        val isWhitelisted = if (deviceMac.isNotEmpty()) {
            isDeviceWhitelisted(deviceMac)
        } else {
            false
        }

        // Access denied for non-whitelisted devices
        if (!isWhitelisted) {
            Log.w("POSBerry", "ValidateLogin requested from non-whitelisted device - access denied")
            return newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                "application/json",
                gson.toJson(mapOf("error" to true, "message" to "Device not authorized"))
            )
        }

        val sOperador = session.parameters["sOperador"]?.get(0)?.trim()?.replace("'", "")
        val passwordHash = session.parameters["passwordHash"]?.get(0)?.trim()

        if (sOperador.isNullOrEmpty() || passwordHash.isNullOrEmpty()) {
            return newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                gson.toJson(mapOf("error" to true, "message" to "Missing parameters: sOperador and passwordHash required"))
            )
        }

        val operator = operatorDao.traerOperador(sOperador)

        return when {
            operator == null -> {
                Log.w("POSBerry", "ValidateLogin - Operador no encontrado: $sOperador")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to false, "message" to "Operador no encontrado"))
                )
            }
            operator.bactivo != "T" -> {
                Log.w("POSBerry", "ValidateLogin - Operador inactivo: $sOperador")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to false, "message" to "Operador inactivo"))
                )
            }
            operator.sclave == passwordHash -> {
                Log.i("POSBerry", "ValidateLogin - Login exitoso para: $sOperador")
                // Remove password hash from response
                val operatorMap = gson.toJsonTree(operator).asJsonObject
                operatorMap.remove("sclave")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to true, "operator" to operatorMap))
                )
            }
            else -> {
                Log.w("POSBerry", "ValidateLogin - Contraseña incorrecta para: $sOperador")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to false, "message" to "Contraseña incorrecta"))
                )
            }
        }
    }

    private suspend fun handleEmpresas(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val empresasDao = db.empresasDao()

        // Get device headers
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val deviceMac = headers["x-device-mac"]
        val httpMode = headers["x-http-mode"] == "true"

        val useEncryption = encryptionVersion == "1.0" && !deviceFingerprint.isNullOrEmpty()
        Log.d("POSBerry", "Empresas headers - fingerprint: $deviceFingerprint, version: $encryptionVersion, mac: $deviceMac")
        Log.d("POSBerry", "All headers: ${session.headers.keys.joinToString()}")

        val empresas = empresasDao.traerEmpresas()

        // Check if device is whitelisted
        val deviceForValidation = deviceMac ?: deviceFingerprint ?: ""
        val isWhitelisted = if (deviceForValidation.isNotEmpty()) {
            isDeviceWhitelisted(deviceForValidation)
        } else {
            false
        }

        Log.d("POSBerry", "Empresas encryption check - Device: $deviceForValidation, Whitelisted: $isWhitelisted, UseEncryption: $useEncryption")

        // Empresas always requires encryption
        if (useEncryption && deviceFingerprint != null) {
            // Access denied for non-whitelisted devices
            if (!isWhitelisted) {
                Log.w("POSBerry", "Empresas encryption requested from non-whitelisted device - access denied")
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "application/json",
                    gson.toJson(mapOf("error" to true, "message" to "Device not authorized", "encrypted" to false, "table" to "empresas"))
                )
            }
            Log.d("POSBerry", "Empresas encryption - Starting JSON encryption")
            val jsonData = gson.toJson(empresas)
            val encryptedData = EncryptionService.encryptString(jsonData, deviceFingerprint)
            Log.d("POSBerry", "Empresas encryption completed - JSON size: ${jsonData.length}, encrypted size: ${encryptedData.length}")
            val encryptedResponse = EncryptionService.createEncryptedResponse(encryptedData, deviceFingerprint, httpMode)

            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(encryptedResponse)
            )
        }

        // No encryption or invalid device - FORBIDDEN for empresas
        Log.w("POSBerry", "Empresas requested without encryption - FORBIDDEN")
        return newFixedLengthResponse(
            Response.Status.FORBIDDEN,
            "application/json",
            gson.toJson(mapOf("error" to true, "message" to "Encryption required for empresas table", "encrypted" to false))
        )
    }

    private suspend fun handleTestEncryption(session: IHTTPSession): Response {
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"] ?: "00:11:22:33:44:55"

        val keyBytes = EncryptionService.deriveKeySimple(deviceFingerprint, "POSBerry2024")
        val testData = "Empresa de Prueba S.A."
        val encrypted = EncryptionService.encryptSimple(testData, keyBytes)

        val response = mapOf(
            "deviceFingerprint" to deviceFingerprint,
            "originalData" to testData,
            "encrypted" to encrypted,
            "keyFirstBytes" to keyBytes.take(10).joinToString(", ")
        )

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(response)
        )
    }

    private suspend fun handleImpuestos(): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val impuestosDao = db.impuestosDao()

        val impuestos = impuestosDao.traerImpuestos()
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(impuestos)
        )
    }

    private suspend fun handleMesasOcupadas(): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val pedidosDao = db.pedidosDao()

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(pedidosDao.traerMesasOcupadas())
        )
    }

    private suspend fun handleParametros(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val parametrosDao = db.parametrosDao()

        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'","")

        val datos = if (fecha.isNotEmpty() && fecha != "null") {
            parametrosDao.traerTodosLosParametrosFecha(fecha)
        } else {
            parametrosDao.traerTodosLosParametros()
        }
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(datos)
        )
    }

}
