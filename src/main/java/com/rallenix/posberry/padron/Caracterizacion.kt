/*
 * Value-equality record; each of its three fields may be null.
 */
package com.rallenix.posberry.padron

data class Caracterizacion(
    val descripcionCaracterizacion: String?,
    val idCaracterizacion: Int?,
    val periodo: Int?
)
