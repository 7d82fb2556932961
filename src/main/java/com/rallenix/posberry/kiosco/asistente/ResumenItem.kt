package com.rallenix.posberry.kiosco.asistente

/**
 * Representa un item del resumen del pedido.
 *
 * @param nombre Nombre del item
 * @param cantidad Cantidad
 * @param precio Precio total del item
 * @param opciones Lista de opciones seleccionadas (para productos con opciones)
 * @param esAdicional Si es un adicional de otro producto
 * @param idRenglon ID del renglón del pedido
 * @param imagenUrl URL de la imagen del producto, o null
 * @param precioUnitario Precio por unidad
 * @param idProducto ID del producto
 * @param comentario Nota/comentario del cliente para este item
 */
data class ResumenItem(
    val nombre: String,
    val cantidad: Int,
    val precio: Double,
    val opciones: List<String> = emptyList(),
    val esAdicional: Boolean = false,
    val idRenglon: String = "",
    val imagenUrl: String? = null,
    val precioUnitario: Double = 0.0,
    val idProducto: String = "",
    val comentario: String = ""
)
