/*
 * Holds one address with its province, postal code and an extra typed detail, all nullable.
 */
package com.rallenix.posberry.padron

/**
 * Equality compares all eight fields, including the two type strings.
 */
data class Domicilio(
    val codPostal: String?,
    val datoAdicional: String?,
    val descripcionProvincia: String?,
    val direccion: String?,
    val idProvincia: Int?,
    val localidad: String?,
    val tipoDatoAdicional: String?,
    val tipoDomicilio: String?
)
