package com.rallenix.posberry.recibos

/**
 * A single line of a receipt, with quantity and amount only.
 */
class ReciboItem(
    val id: String, //id del ritem. Genera un id de este lado
    val iAplicStock: Int,
    val rCantidad: Double, // cantidada vendida de este item
    val sNombre: String, // Nombre del item
    val sDescripcion: String, // Descripcion
    val rSubtotal: Double, //totala del item con todo
)
