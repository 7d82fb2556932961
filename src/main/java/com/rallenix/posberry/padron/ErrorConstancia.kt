/*
 * Pairs a person's numeric id and name with a nullable list of error strings.
 */
package com.rallenix.posberry.padron

data class ErrorConstancia(
    val apellido: String?,
    val error: List<String>?,
    val idPersona: Long?,
    val nombre: String?
)
