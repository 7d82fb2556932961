/*
 * Immutable invoice line holding its product, quantity, prices, VAT rate, totals and tax amounts;
 * as a data class, equality compares every field.
 */
package com.rallenix.posberry.compras

import com.rallenix.posberry.data.Productos

data class FacturaItem(
    val objproducto: Productos,
    val id: String,
    val idproducto: String,
    val rcantidad: Double,
    val rpreciou: Double,
    val rprecioneto: Double,
    val rporciva: Double,
    val rtotal: Double,
    val rtotalneto: Double,
    val rimpuestos: Double,
    val sconcepto: String,
    val impuestoIVA: Double,
    val impuestoDGR: Double,
    val impuestoInterno: Double
)
