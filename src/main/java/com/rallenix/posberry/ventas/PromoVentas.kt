/*
 * Mutable holder pairing an amount rMonto with a description and id.
 */
package com.rallenix.posberry.ventas

class PromoVentas(
    var rMonto: Double,
    var sDescripcion: String,
    var id: String
)
