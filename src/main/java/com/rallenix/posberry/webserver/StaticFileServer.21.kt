package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticFileServer(
    private val context: Context,
    port: Int
) : NanoHTTPD(port) {

    companion object {
        private const val TAG = "StaticFileServer"
    }

    // Determinar el path del archivo basado en la URI; cadena vacía si la pantalla no está habilitada o la ruta sale de htdocs
    private fun getStaticFilePath(uri: String): String {  
        val path = when {
            uri == "/" -> "htdocs/productos.html"
            uri == "/cd" || uri == "/cd/" || uri == "/cd/index.html"-> {
                if (LocalPOS.getLocalPOS().usarPantallaAlCliente) {
                    "htdocs/index.html"
                } else {
                    "htdocs/cd/disabled.html"
                }
            }
            
            uri == "/kds" || uri == "/kds/" || uri == "/kds/index.html" -> {
                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) {
                    "htdocs/kvs/index.html"
                } else {
                    ""
                }
            }
            uri == "/kvs" || uri == "/kvs/" || uri == "/kvs/index.html" -> {
                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) {
                    "htdocs/kvs/index.html"
                } else {
                    ""
                }
            }

    
            uri == "/vp" || uri == "/vp/" || uri == "/vp/index.html" -> {
                if (LocalPOS.getLocalPOS().usarVerificadorDePrecios) {
                    "htdocs/vp/index.html"
                } else {
                    ""
                }
            }
            uri == "/ventas" || uri == "/ventas/" || uri == "/ventas/index.html" -> "htdocs/ventas/index.html"
            uri == "/oss" || uri == "/oss/" || uri == "/oss/index.html" -> "htdocs/oss/index.html"
            uri == "/order" || uri == "/order/" || uri == "/order/index.html" -> "htdocs/order/index.html"
    
            uri.startsWith("/cd/") -> "htdocs/${uri.substring(4)}"
            uri.startsWith("/kds/") -> "htdocs/kvs/${uri.substring(5)}"
            uri.startsWith("/kvs/") -> "htdocs/kvs/${uri.substring(5)}"
            uri.startsWith("/vp/") -> "htdocs/vp/${uri.substring(4)}"
            uri.startsWith("/ventas/") -> "htdocs/ventas/${uri.substring(8)}"
            uri.startsWith("/oss/") -> "htdocs/oss/${uri.substring(5)}"
            uri.startsWith("/order/") -> "htdocs/order/${uri.substring(7)}"
            else -> "htdocs" + if (uri.endsWith("/") && uri != "/") "$uri" + "index.html" else uri
        }
        return if (path.isEmpty() || estaDentroDeHtdocs(path)) path else ""
    }

    // Verifica que la ruta quede dentro de htdocs (sin segmentos "..")
    private fun estaDentroDeHtdocs(path: String): Boolean {
        val segmentos = path.split('/', '\\')
        return segmentos.firstOrNull() == "htdocs" && segmentos.none { it == ".." }
    }

    // Determinar el tipo MIME basado en la extensión del archivo
    private fun getMimeType(uri: String): String {
        val extension = uri.substringAfterLast('.', "")
        return when (extension) {
            "js" -> "text/javascript"
            "json" -> "application/json"
            "png" -> "image/png"
            "jpg" -> "image/jpeg"
            "css" -> "text/css"
            "svg" -> "image/svg+xml"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            "ttf" -> "font/ttf"
            "eot" -> "application/vnd.ms-fontobject"
            "html", "htm" -> "text/html"
            else -> "text/plain"
        }
    }


    
    // Añadir headers CORS a la respuesta
    private fun addCORSHeaders(response: Response): Response {
        response.addHeader("Access-Control-Allow-Origin", "*") // Permite cualquier origen
        // Permitir métodos específicos
        response.addHeader("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS")
        // Permitir headers específicos
        response.addHeader("Access-Control-Allow-Headers", "X-Requested-With, Content-Type, Accept, Origin, Authorization")
        return response
    }

    // Crear respuesta para solicitudes OPTIONS
    private fun createOptionsResponse(): Response {
        val response = newFixedLengthResponse(Response.Status.OK, "text/plain", null)
        return addCORSHeaders(response)
    }

    private fun getQueryParams(url: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val queryString = url.split("?")
        if (queryString.size > 1) {
            val pairs = queryString[1].split("&")
            for (pair in pairs) {
                val keyValue = pair.split("=")
                if (keyValue.size > 1) {
                    params[keyValue[0]] = keyValue[1]
                }
            }
        }
        return params
    }

    private suspend fun handleDml(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val db = POSBerryRoomDatabase.getDatabase(context)
            if (db == null) {
                return@withContext newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    "{\"error\": \"Database not available\"}"
                )
            }

            
            val params = mutableMapOf<String, String>()
            session.parameters["tabla"]?.firstOrNull()?.let { 
                params["tabla"] = it.replace("'", "") 
            }

            
            val result = procesarDml(db, params)
            
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                result
            )
        } catch (e: SecurityException) {
            // Capturar excepciones de seguridad
            newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                "application/json",
                "{\"error\": \"${e.message}\"}"
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleDml: ${e.message}", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                "{\"error\": \"Error al procesar DML: ${e.message}\"}"
            )
        }
    }

}
