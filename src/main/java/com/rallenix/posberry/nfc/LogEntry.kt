package com.rallenix.posberry.nfc

/**
 * Entrada de log con timestamp, mensaje y tipo
 */
data class LogEntry(
    val timestamp: String,
    val mensaje: String,
    val tipo: LogTipo = LogTipo.INFO
)
