package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class StaticFileServer : NanoHTTPD {
    private val gson = Gson()
    private val context: Context
    constructor(context: Context, port: Int) : super(port) {this.context = context }
    companion object {
    }

    private suspend fun handlePromociones(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val promocionesDao = db.promocionesDao()
        val params = session.parameters
        val fecha = params["fecha"]?.get(0).toString().replace("'", "")// Obtener el parámetro de fecha
        val promociones = if (fecha.isNotEmpty() && fecha != "null") {
            promocionesDao.traerPromocionesFecha(fecha)
        } else {
            promocionesDao.traerPromociones()
        }

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(promociones)
        )
    }

    private suspend fun handleProveedores(): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val proveedoresDao = db.proveedoresDao()
        val proveedores = proveedoresDao.traerProveedores()
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(proveedores)
        )
    }

    private suspend fun handleComentarios(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val comentariosDao = db.comentariosDao()
        return when (session.method) {
            Method.GET -> {
                // Obtener todos los comentarios
                val comentarios =
                    comentariosDao.all()
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(comentarios)
                )
            }

            Method.POST -> {
                // Insertar o actualizar comentario
                val requestBody = getRequestBody(session)
                val comentario = gson.fromJson(requestBody, Comentarios::class.java)

                // Generar ID si no existe
                if (comentario.id.isNullOrEmpty()) {
                    comentario.id = UUID.randomUUID().toString()
                }

                // Establecer fecha de inserción
                comentario.insertedon = java.time.LocalDateTime.now().toString()

                // Usar replace para insertar o actualizar
                comentariosDao.replace(comentario)

                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("status" to "ok", "id" to comentario.id))
                )
            }

            Method.DELETE -> {
                // Soft delete del comentario
                val id = session.parameters["id"]?.get(0)

                if (id.isNullOrEmpty()) {
                    newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        """{"error":"ID requerido"}"""
                    )
                } else {
                    val fechaEliminacion = java.time.LocalDateTime.now().toString()
                    comentariosDao.softDelete(id, fechaEliminacion)
                    newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        """{"status":"ok"}"""
                    )
                }
            }

            else -> {
                newFixedLengthResponse(
                    Response.Status.METHOD_NOT_ALLOWED,
                    MIME_PLAINTEXT,
                    "Método no permitido"
                )
            }
        }
    }

    suspend fun handleRangoMesas(): Response {
        val localPOS = LocalPOS.getLocalPOS()
        val cantidadDeMesas = localPOS.cantidadDeMesas
        val rangoMesas = RangoDeMesas(
            dinamicas = false,
            desde = 1,
            hasta = 1,
            defecto = cantidadDeMesas
        )
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(rangoMesas)
        )
    }

    suspend fun handleHealth(session: IHTTPSession): Response {
        val responseJson = JsonObject()
        responseJson.addProperty("status", "ok")
        responseJson.addProperty(
            "timestamp",
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
        )

        // Verificación de seguridad IoT - obtener MAC del header si está presente
        val deviceMAC =
            session.headers["x-device-mac"] ?: session.headers["X-Device-MAC"]

        if (deviceMAC == null) {
            responseJson.addProperty("authorized", false)
            responseJson.addProperty("status", "no_device_info")
        } else {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = db.whitelistDao()

            val isAuthorized = whitelistDao.isDeviceAuthorized(deviceMAC)
            val isPending = whitelistDao.isDevicePending(deviceMAC)
            val isRejected = whitelistDao.isDeviceRejected(deviceMAC)

            when {
                isAuthorized -> {
                    responseJson.addProperty("authorized", true)
                    // No enviamos estado interno
                }

                isPending -> {
                    responseJson.addProperty("authorized", false)
                    responseJson.addProperty("status", "pending")
                }

                isRejected -> {
                    responseJson.addProperty("authorized", false)
                    responseJson.addProperty("status", "rejected")
                }

                else -> {
                    responseJson.addProperty("authorized", false)
                    responseJson.addProperty("status", "unknown")
                }
            }
        }

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            Gson().toJson(responseJson)
        )
    }

    /**
     * Devuelve las familias para la web; el parámetro dominio se lee pero no filtra el resultado.
     */
    private suspend fun handleBuscarFamiliasPorDominio(session: IHTTPSession): Response {
        Log.d("POSBerry", "handleBuscarFamiliasPorDominio - Iniciando")

        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val familiasDao = db.familiasDao()

        // ---- Obtener dominio desde los parámetros ----
        val dominio = session.parameters["dominio"]?.get(0)?.replace("'", "")

        val boton = true

        val familias = familiasDao.traerFamiliasParaWeb(boton)

        Log.d(
            "POSBerry",
            "handleBuscarFamiliasPorDominio - ${familias.size} familias encontradas"
        )

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(familias)
        )
    }

    suspend fun handleListaPrecios(session: IHTTPSession): Response {
        Log.d("POSBerry", "handleListaPrecios - Iniciando")

        val numeroLista = 1
        Log.d("POSBerry", "handleListaPrecios - Lista predeterminada: 1")

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(mapOf("lista" to numeroLista))
        )
    }

    suspend fun handleEtiquetasJson(session: IHTTPSession): Response {
        Log.d("POSBerry", "handleEtiquetasJson - Iniciando")
        val json = getRequestBody(session)
        try {
            val nombreArchivo =
                LocalPOS.getLocalPOS().dominio + "_etiquetas.json"
            val file = File(context.filesDir, nombreArchivo)
            file.writeText(json)
            Log.d("POSBerry", "handleEtiquetasJson - Guardado en: ${file.absolutePath}")
        } catch (e: Exception) {
            Log.e("POSBerry", "handleEtiquetasJson - Error al guardar archivo: ${e.message}")
        }
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            json
        )
    }
}
