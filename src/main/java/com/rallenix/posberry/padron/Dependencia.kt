/*
 * Holds the address, postal code, locality and province fields of one Dependencia, each possibly
 * null.
 */
package com.rallenix.posberry.padron

/**
 * No field has a default, so callers must pass every argument, even as null.
 */
data class Dependencia(
    val codPostal: String?,
    val descripcionDependencia: String?,
    val descripcionProvincia: String?,
    val direccion: String?,
    val idDependencia: Int?,
    val idProvincia: Int?,
    val localidad: String?
)
