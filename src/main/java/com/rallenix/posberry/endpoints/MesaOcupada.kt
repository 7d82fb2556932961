package com.rallenix.posberry.endpoints

/**
 * Only ocupada is stored. subtotal and nombre are plain constructor parameters.
 */
@Suppress("SpellCheckingInspection")
class MesaOcupada(
    /** Sí o No  */
    var ocupada: Boolean,
    /** Subtotal  */
    subtotal: Double,
    /** Nombre  */
    nombre: String
)
