package com.rallenix.posberry.kiosco.asistente

/**
 * Datos opcionales del cliente.
 */
data class InfoCliente(
    val nombre: String? = null,
    val paraLlevar: Boolean? = null,
)
