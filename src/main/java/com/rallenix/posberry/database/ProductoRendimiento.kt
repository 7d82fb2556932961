package com.rallenix.posberry.database

/** Rendimiento por producto: tiempo promedio y cantidad. */
data class ProductoRendimiento(
    val nombreProducto: String?,
    val idproducto:     String?,
    val avgTiempo:      Double?,
    val cantidad:       Int
)
