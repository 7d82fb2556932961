/*
 * Mutable record of one optional product. GrupoOpcional sums rcantidad against its limits, and
 * toString returns snombre, so adapters show the name. The grouping and limit fields default to
 * null.
 */
package com.rallenix.posberry.ventas

class ProductoOpcional(
    var snombre: String,
    var id: String,
    var idproducto: String,
    var idproductoextendido: String,
    var rcantidad: Double,
    var stipoproducto: String,
    var activo: Boolean,
    var sfamilia: String,
    var stitulo: String,
    var surlimage1: String?=null,
    var sagruparpor: String?=null,
    var icantminimaopcionales: Int?=null,
    var icantmaximaopcionales: Int?=null,
    var iorden: Int?=null,
    var besfraccionable: Boolean = false) {


    override fun toString(): String {
        return this.snombre
    }

}
