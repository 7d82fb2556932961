/*
 * Holds one line record as a mutable object that Gson maps to JSON through the SerializedName
 * keys, in the same pattern as Compras. The five leading parameters, id through idnumlinea, are
 * required. Every field after them defaults to null, and the class has no methods.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * All required parameters come first, so a positional call can stop after idnumlinea and leave the
 * rest null. The numeric values are Double, so binary rounding applies: 0.1 + 0.2 gives
 * 0.30000000000000004, and nothing here rounds them. As a plain class, equality is by reference.
 */
class Comprasitems(
        var id :String, // requerido
        @field:SerializedName("idcompra") var idcompra :String, // requerido
        @field:SerializedName("idempresa") var idempresa :String, // requerido
        @field:SerializedName("idsucursal") var idsucursal :Int, // requerido
        @field:SerializedName("idnumlinea") var idnumlinea :Int, // requerido
        @field:SerializedName("iddeposito") var iddeposito :Int?=null, // null
        @field:SerializedName("idproducto") var idproducto :String?=null, // null
        @field:SerializedName("rcantidad") var rcantidad :Double?=null, // null
        @field:SerializedName("rprecioneto") var rprecioneto :Double?=null, // null
        @field:SerializedName("rpreciou") var rpreciou :Double?=null, // null
        @field:SerializedName("rneto") var rneto :Double?=null, // null
        @field:SerializedName("rdescuentos") var rdescuentos :Double?=null, // null
        @field:SerializedName("rimpuestos") var rimpuestos :Double?=null, // null
        @field:SerializedName("rporciva") var rporciva :Double?=null, // null
        @field:SerializedName("rporcdgr") var rporcdgr :Double?=null, // null
        @field:SerializedName("rvalorimpinterno") var rvalorimpinterno :Double?=null, // null
        @field:SerializedName("rtotal") var rtotal :Double?=null, // null
        @field:SerializedName("sconcepto") var sconcepto :String?=null, // null
        @field:SerializedName("soperadorcreacion") var soperadorcreacion :String?=null, // null
        @field:SerializedName("fcreacion") var fcreacion :String?=null, // null
        @field:SerializedName("soperadormodificacion") var soperadormodificacion :String?=null, // null
        @field:SerializedName("fmodificacion") var fmodificacion :String?=null, // null
        @field:SerializedName("insertedon") var insertedon :String?=null, // null
        @field:SerializedName("updatedon") var updatedon :String?=null, // null
        @field:SerializedName("deletedon") var deletedon :String?=null // null
)
