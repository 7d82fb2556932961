/*
 * Describes one tax by its nullable id, its description and an integer period.
 */
package com.rallenix.posberry.padron

data class Impuesto(
    val descripcionImpuesto: String?,
    val idImpuesto: Int?,
    val periodo: Int?
)
