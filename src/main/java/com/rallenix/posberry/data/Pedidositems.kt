/*
 * Plain Gson-mapped model for one order line, where only id, idpedido, idempresa and idnumlinea
 * are required and every other value may be absent.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Each annotated name equals its property name, so the annotations fix the JSON keys against
 * renaming. id, iTag, besadicional and sidrenglonpadre have no annotation and follow Gson's
 * default field-name mapping. Optional fields default to null, except icuenta, which defaults to
 * 0. These defaults apply only when the Kotlin constructor runs. With no no-argument constructor,
 * Gson builds the object without calling it, so absent keys leave fields null or zero.
 */
class Pedidositems(
    var id: String,
    @SerializedName("idpedido")
    var idpedido: String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("idnumlinea")
    var idnumlinea: Int,
    @SerializedName("idproducto")
    var idproducto: String? = null,
    @SerializedName("scodproducto")
    var scodproducto: String? = null,
    @SerializedName("stipoproducto")
    var stipoproducto: String? = null,
    @SerializedName("snombre")
    var snombre: String? = null,
    @SerializedName("rcantidad")
    var rcantidad: Double? = null,
    @SerializedName("rpreciou")
    var rpreciou: Double? = null,
    @SerializedName("rneto")
    var rneto: Double? = null,
    @SerializedName("rdescuentos")
    var rdescuentos: Double? = null,
    @SerializedName("rimpuestos")
    var rimpuestos: Double? = null,
    @SerializedName("rporciva")
    var rporciva: Double? = null,
    @SerializedName("rporcdgr")
    var rporcdgr: Double? = null,
    @SerializedName("rtotal")
    var rtotal: Double? = null,
    @SerializedName("sconcepto")
    var sconcepto: String? = null,
    @SerializedName("rcostou")
    var rcostou: Double? = null,
    @SerializedName("idfamilia")
    var idfamilia: String? = null,
    @SerializedName("bimpreso")
    var bimpreso: String? = null,
    @SerializedName("icantidadimpreso")
    var icantidadimpreso: Double? = null,
    @SerializedName("soperadorcreacion")
    var soperadorcreacion: String? = null,
    @SerializedName("fcreacion")
    var fcreacion: String? = null,
    @SerializedName("soperadormodificacion")
    var soperadormodificacion: String? = null,
    @SerializedName("fmodificacion")
    var fmodificacion: String? = null,
    @SerializedName("insertedon")
    var insertedon: String? = null,
    @SerializedName("updatedon")
    var updatedon: String? = null,
    @SerializedName("deletedon")
    var deletedon: String? = null,
    @SerializedName("iestado")
    var iestado: Int? = null,
    @SerializedName("fcarga")
    var fcarga: String? = null,
    @SerializedName("icuenta")
    var icuenta: Int? = 0,
    var iTag: Int? = null,
    var besadicional: String? = null,
    var sidrenglonpadre: String? = null,
)
