package com.rallenix.posberry.webserver

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import fi.iki.elonen.NanoHTTPD

import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone
import java.util.UUID

/**
 * Constructor de respuestas de error estandarizadas.
 * 
 * Proporciona métodos para crear respuestas HTTP con formato consistente
 * y logging de errores.
 */
object ErrorResponseBuilder {
    
    /**
     * serializeNulls keeps user_id, empresa_id and debug_info in the JSON as explicit nulls, so
     * every error body has the same set of keys.
     */
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .setPrettyPrinting()
        .create()
    
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        // The pattern writes a literal 'Z' rather than the real offset. That suffix is only
        // correct because the zone is forced to UTC here.
        timeZone = TimeZone.getTimeZone("UTC")
    }
    
    /**
     * Crea una respuesta de error genérica desde una excepción.
     * 
     * @param exception Excepción capturada
     * @param path Ruta de la request
     * @param method Método HTTP
     * @param isAuthenticated Si el usuario está autenticado
     * @param userId ID del usuario (si está autenticado)
     * @param empresaId ID de empresa (si aplica)
     * @param requestBody Cuerpo de la request (para debugging)
     * @param isDebugMode Si está en modo desarrollo
     * @return Response de error estructurada
     */
    fun createErrorResponse(
        exception: Exception,
        path: String,
        method: String,
        isAuthenticated: Boolean = false,
        userId: String? = null,
        empresaId: String? = null,
        requestBody: String? = null,
        isDebugMode: Boolean = false
    ): NanoHTTPD.Response {
        // A fresh id for each error goes into both the log line and the response body. A client
        // can quote it to find the matching log entry.
        val traceId = UUID.randomUUID().toString()
        
        // Log del error con contexto completo
        Log.e("POSBerryAPI", "Error [$traceId] en $method $path", exception)
        Log.e("POSBerryAPI", "Error message: ${exception.message}")
        Log.e("POSBerryAPI", "Error type: ${exception::class.java.name}")
        
        if (requestBody != null) {
            Log.e("POSBerryAPI", "Request body: $requestBody")
        }
        
        // Determinar tipo de error HTTP según el tipo de excepción
        val (statusCode, errorType, message) = when (exception) {
            is IllegalArgumentException -> Triple(
                NanoHTTPD.Response.Status.BAD_REQUEST,
                "Bad Request",
                "Datos de entrada inválidos: ${exception.message}"
            )
            is NoSuchElementException -> Triple(
                NanoHTTPD.Response.Status.NOT_FOUND,
                "Not Found", 
                "Recurso no encontrado: ${exception.message}"
            )
            is SecurityException -> Triple(
                NanoHTTPD.Response.Status.FORBIDDEN,
                "Forbidden",
                "Acceso denegado"
            )
            is IllegalStateException -> Triple(
                NanoHTTPD.Response.Status.CONFLICT,
                "Conflict",
                "Estado inválido: ${exception.message}"
            )
            else -> Triple(
                NanoHTTPD.Response.Status.INTERNAL_ERROR,
                "Internal Server Error",
                if (isAuthenticated) {
                    "Error interno: ${exception.message ?: exception::class.java.simpleName}"
                } else {
                    "Ha ocurrido un error interno"
                }
            )
        }
        
        // user_id and empresa_id are dropped unless the caller is authenticated. debug_info needs
        // both authentication and debug mode. Otherwise it is null but still serialized as a key.
        val errorResponse = ErrorResponse(
            error = errorType,
            message = message,
            details = ErrorDetails(
                timestamp = dateFormat.format(Date()),
                path = path,
                trace_id = traceId,
                user_id = if (isAuthenticated) userId else null,
                empresa_id = if (isAuthenticated) empresaId else null,
                method = method
            ),
            debug_info = if (isAuthenticated && isDebugMode) {
                // This holds the full stack trace, including any "Caused by" chain, and the raw
                // request body.
                DebugInfo(
                    exception = exception::class.java.name,
                    stack_trace = exception.getStackTraceString(),
                    sql_error = exception.extractSqlError(),
                    request_body = requestBody
                )
            } else null
        )
        
        // The status comes from the exception type, and `when` picks the first matching branch.
        // Subclasses such as NumberFormatException map to 400 through IllegalArgumentException.
        // Any type not listed maps to 500.
        return NanoHTTPD.newFixedLengthResponse(
            statusCode,
            "application/json",
            gson.toJson(errorResponse)
        )
    }
    
    /**
     * Crea una respuesta de error simple sin excepción.
     * 
     * @param statusCode Código HTTP de estado
     * @param errorMessage Mensaje de error descriptivo
     * @param path Ruta de la request
     * @param method Método HTTP  
     * @param isAuthenticated Si el usuario está autenticado
     * @param userId ID del usuario
     * @param empresaId ID de empresa
     * @return Response de error estructurada
     */
    fun createSimpleErrorResponse(
        statusCode: NanoHTTPD.Response.Status,
        errorMessage: String,
        path: String,
        method: String,
        isAuthenticated: Boolean = false,
        userId: String? = null,
        empresaId: String? = null
    ): NanoHTTPD.Response {
        val traceId = UUID.randomUUID().toString()
        
        Log.w("POSBerryAPI", "Error [$traceId] en $method $path: $errorMessage")
        
        // The error label is the status's own description, so it follows whatever status the
        // caller passes. No debug_info is ever attached on this path.
        val errorResponse = ErrorResponse(
            error = statusCode.description,
            message = errorMessage,
            details = ErrorDetails(
                timestamp = dateFormat.format(Date()),
                path = path,
                trace_id = traceId,
                user_id = if (isAuthenticated) userId else null,
                empresa_id = if (isAuthenticated) empresaId else null,
                method = method
            )
        )
        
        return NanoHTTPD.newFixedLengthResponse(
            statusCode,
            "application/json",
            gson.toJson(errorResponse)
        )
    }
    
    /**
     * Obtiene el stack trace completo como string para la información de depuración.
     */
    private fun Exception.getStackTraceString(): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        this.printStackTrace(pw)
        return sw.toString()
    }
    
    /**
     * Extrae información de errores SQL de la excepción.
     */
    private fun Exception.extractSqlError(): String? {
        // With no message there is nothing to classify, so sql_error stays null.
        val message = this.message ?: return null
        
        return when {
            // The specific constraint texts are checked before the generic "SQL" match. Otherwise
            // they would be returned without their prefix. All checks ignore case.
            message.contains("UNIQUE constraint failed", ignoreCase = true) -> 
                "Violación de restricción única: $message"
            message.contains("FOREIGN KEY constraint failed", ignoreCase = true) ->
                "Violación de clave foránea: $message"
            message.contains("NOT NULL constraint failed", ignoreCase = true) ->
                "Violación de restricción NOT NULL: $message"
            // This catch-all matches any message containing "sql" in any case and returns it
            // unprefixed.
            message.contains("SQL", ignoreCase = true) ->
                message
            else -> null
        }
    }
}
