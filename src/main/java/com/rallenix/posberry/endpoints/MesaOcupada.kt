package com.rallenix.posberry.endpoints

/**
 * Holds whether the table is occupied, its subtotal and the name on its order.
 */
@Suppress("SpellCheckingInspection")
class MesaOcupada(
    /** Sí o No  */
    var ocupada: Boolean,
    /** Subtotal  */
    var subtotal: Double,
    /** Nombre  */
    var nombre: String
)
