/*
 * Describes one regime entry, and every field, including the Int ids and period, is nullable.
 */
package com.rallenix.posberry.padron

data class Regimen(
    val descripcionRegimen: String?,
    val idImpuesto: Int?,
    val idRegimen: Int?,
    val periodo: Int?,
    val tipoRegimen: String?
)
