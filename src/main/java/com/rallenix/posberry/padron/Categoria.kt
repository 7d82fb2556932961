/*
 * Immutable record; all four fields are nullable, so callers must null-check.
 */
package com.rallenix.posberry.padron

data class Categoria(
    val descripcionCategoria: String?,
    val idCategoria: Int?,
    val idImpuesto: Int?,
    val periodo: Int?
)
