/*
 * Models an operation's outcome as a success or an error, and toAgentResponse renders each one as
 * plain text. Factory helpers build errors with fixed codes and Spanish messages. The code and
 * recoverable flag are never part of the rendered text.
 */
package com.rallenix.posberry.soporteia.tools.framework

/**
 * Resultado de una operación.
 * Diseñado para ser leído naturalmente por el agente.
 */
sealed class ToolResult {

    data class Success(
        val data: Any? = null,
        val message: String,
        val metadata: Map<String, Any> = emptyMap()
    ) : ToolResult() {
        override fun toAgentResponse(): String {
            val sb = StringBuilder()
            sb.append(message)

            if (metadata.isNotEmpty()) {
                // Each entry whose string form is not empty becomes its own line, so metadata
                // {count=2} appends "\ncount: 2"; data is never rendered.
                metadata.forEach { (key, value) ->
                    if (value.toString().isNotEmpty()) {
                        sb.append("\n$key: $value")
                    }
                }
            }

            return sb.toString()
        }
    }

    data class Error(
        val code: String,
        val message: String,
        val recoverable: Boolean = true,
        val suggestion: String? = null
    ) : ToolResult() {
        override fun toAgentResponse(): String {
            val sb = StringBuilder()
            sb.append(message)
            // With suggestion "Reinicia", the text is the message, a newline, then "Sugerencia:
            // Reinicia".
            if (suggestion != null) {
                sb.append("\nSugerencia: $suggestion")
            }
            return sb.toString()
        }
    }

    abstract fun toAgentResponse(): String

    companion object {
        /**
         * success takes message first, unlike the Success constructor, whose first parameter is
         * data.
         */
        fun success(message: String, data: Any? = null, metadata: Map<String, Any> = emptyMap()) =
            Success(data = data, message = message, metadata = metadata)

        fun error(code: String, message: String, recoverable: Boolean = true, suggestion: String? = null) =
            Error(code = code, message = message, recoverable = recoverable, suggestion = suggestion)

        // Errores comunes predefinidos
        fun notFound(what: String) = error(
            code = ERROR_NOT_FOUND,
            message = "$what no encontrado.",
            recoverable = false
        )

        fun invalidParams(details: String) = error(
            code = ERROR_INVALID_PARAMS,
            message = "Parámetros inválidos: $details",
            recoverable = true
        )

        /**
         * When details are given, they go after the first sentence with a leading space: target
         * "impresora" with details "X" gives "No se pudo conectar a impresora. X Verifica...".
         */
        fun connectionError(target: String, details: String? = null) = error(
            code = ERROR_CONNECTION,
            message = "No se pudo conectar a $target.${if (details != null) " $details" else ""} Verifica que esté encendido y conectado.",
            recoverable = true
        )

        fun timeout(operation: String) = error(
            code = ERROR_TIMEOUT,
            message = "La operación $operation tardó demasiado. Intenta de nuevo.",
            recoverable = true
        )

        /**
         * Like notFound, this error is marked non-recoverable, while the other predefined helpers
         * are recoverable.
         */
        fun notConfigured(what: String) = error(
            code = ERROR_NOT_CONFIGURED,
            message = "$what no está configurado. Configúralo desde el menú de Configuración.",
            recoverable = false
        )

        const val ERROR_NOT_FOUND = "NOT_FOUND"
        const val ERROR_INVALID_PARAMS = "INVALID_PARAMS"
        const val ERROR_CONNECTION = "CONNECTION_ERROR"
        const val ERROR_TIMEOUT = "TIMEOUT"
        const val ERROR_NOT_CONFIGURED = "NOT_CONFIGURED"
        /**
         * No helper in this companion uses the internal, unauthorized or unavailable codes.
         */
        const val ERROR_INTERNAL = "INTERNAL_ERROR"
        const val ERROR_UNAUTHORIZED = "UNAUTHORIZED"
        const val ERROR_UNAVAILABLE = "UNAVAILABLE"
    }
}
