package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventas.ProductoOpcional

/**
 * Item del carrito. Incluye promotionporc (descuento por promoción en porcentaje),
 * discount (descuento manual en porcentaje) y rdescuentos (descuento individual).
 */
data class CarritoItem(
    val id: String,
    val nombre: String,
    val precioIndividual: Double,
    var precioTotal: Double,
    var cantidad: Double,
    val imagenUrl: String?,
    var rpromociones: Double = 0.0,        // Descuento por promoción (monto)
    val descpromocion: String = "",         // Descripción de la promoción
    val promotionporc: Double = 0.0,        // Descuento por promoción en %
    val discount: Double = 0.0,             // Descuento manual en % (de producto)
    var rdescuentos: Double = 0.0,          // Descuento individual en MONTO
    val esAdicional: Boolean = false,
    val idRenglonPadre: String? = null,
    val opcionales: MutableList<ProductoOpcional> = mutableListOf()
)
