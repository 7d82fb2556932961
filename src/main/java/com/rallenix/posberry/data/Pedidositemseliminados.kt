/*
 * Plain holder with seven required fields and three optional strings, insertedon, updatedon and
 * deletedon, defaulting to null.
 */
package com.rallenix.posberry.data

class Pedidositemseliminados(
    var id: String,
    var idmotivo: String,
    var soperador: String,
    var svendedor: String,
    var imesa: Int,
    var feliminacion: String,
    var slinea: String,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
)
