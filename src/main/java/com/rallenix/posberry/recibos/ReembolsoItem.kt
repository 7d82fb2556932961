/*
 * One refundable line: quantity sold, quantity to refund, selection state.
 */
package com.rallenix.posberry.recibos

class ReembolsoItem(
    val id: String,
    val sNombre: String,
    val total: Double,
    val cantidad: Double,
    var reembolsarCantidad: Double,
    var checked: Boolean,

)
