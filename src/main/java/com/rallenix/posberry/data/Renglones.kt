/*
 * Describes one line item with its product, quantity, unit price, cost, tax, discount, promotion,
 * total and stock values, laid out for Gson mapping.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

class Renglones(
    var idrenglon: Int,
    @SerializedName("idproducto")
    var idproducto: String? = null,
    @SerializedName("idfamilia")
    var idfamilia: String? = null,

    @SerializedName("scodproducto")
    var scodproducto: String? = null,

    @SerializedName("sean")
    var sean: String? = null,
    @SerializedName("stipoproducto")
    var stipoproducto: String? = null,
    @SerializedName("snombre")
    var snombre: String? = null,
    @SerializedName("rcantidad")
    var rcantidad: Double? = null,
    @SerializedName("rpreciou")
    var rpreciou: Double? = null,
    @SerializedName("rcostou")
    var rcostou: Double? = null,
    @SerializedName("rneto")
    var rneto: Double? = null,
    @SerializedName("rimpuestos")
    var rimpuestos: Double? = null,
    @SerializedName("rdescuentos")
    var rdescuentos: Double? = null,
    @SerializedName("rpromociones")
    var rpromociones: Double? = null,
    @SerializedName("rporciva")
    var rporciva: Double? = null,
    @SerializedName("rporcdgr")
    var rporcdgr: Double? = null,
    @SerializedName("rvalorimpinterno")
    var rvalorimpinterno: Double? = null,
    @SerializedName("rtotal")
    var rtotal: Double? = null,
    @SerializedName("rstock")
    var rstock: Double? = null,
    @SerializedName("idpromocion")
    var idpromocion: String? = null,
    @SerializedName("sleyendaticket")
    var sleyendaticket: String? = null,
    @SerializedName("bpromocionconimpuestos")
    var bpromocionconimpuestos: String? = null,
    @SerializedName("bimpreso")
    var bimpreso: String? = null
)
