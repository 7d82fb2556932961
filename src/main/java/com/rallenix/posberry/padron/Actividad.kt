/*
 * Immutable record; every field is nullable, so any may be absent.
 */
package com.rallenix.posberry.padron

data class Actividad(
    val descripcionActividad: String?,
    val idActividad: Long?,
    val nomenclador: Int?,
    val orden: Int?,
    val periodo: Int?
)
