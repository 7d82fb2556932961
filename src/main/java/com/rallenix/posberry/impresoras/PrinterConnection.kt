package com.rallenix.posberry.impresoras

/**
 * Interfaz para gestionar la conexión a la impresora.
 */
interface PrinterConnection {
    /**
     * Declared suspend so implementations can wait on connection I/O.
     */
    suspend fun connect(): Boolean // Conecta a la impresora
    fun isConnected(): Boolean // Verifica si está conectada
    fun disconnect() // Desconecta la impresora
}
