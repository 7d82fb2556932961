package com.rallenix.posberry.facturaelectronica

/**
 * Datos de autenticación (token, sign y CUIT representada)
 */
data class FEAuthRequest(
    val token: String,
    val sign: String,
    val cuitRepresentada: Long
)
