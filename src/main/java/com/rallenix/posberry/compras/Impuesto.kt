/*
 * Holds one named tax entry; only monto can be reassigned after creation.
 */
package com.rallenix.posberry.compras

data class Impuesto(
    val id: String,
    val nombre: String,
    var monto: Double
)
