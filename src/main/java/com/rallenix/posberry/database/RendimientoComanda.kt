/*
 * Integer comanda and total with two averages that may be null.
 */
package com.rallenix.posberry.database

data class RendimientoComanda(
    val comanda: Int,
    val total: Int,
    val avgPreparacion: Double?,
    val avgTotal: Double?
)
