/*
 * Holds one line of a sale as a mutable record that Gson maps to and from JSON, each annotated key
 * matching its property name. Required fields tie the line to its sale, company, line number,
 * document type, point of sale and document number, while tax, discount, cost, audit and timestamp
 * fields are optional and default to null.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Quantity and money values are Doubles: rcantidad, rpreciou, rneto and rtotal are required, and
 * the tax rates and amounts are nullable. The id field has no annotation, so Gson uses its
 * property name as the key. Dates and timestamps stay plain Strings, so nothing here parses or
 * checks their format. As a plain class, not a data class, it compares by identity and has no
 * generated copy or toString.
 */
class Ventasitems (
    var id: String,
    @SerializedName("idventa")
    var idventa: String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("idnumlinea")
    var idnumlinea: Int,
    @SerializedName("idtipodoc")
    var idtipodoc: String,
    @SerializedName("idpv")
    var idpv: Int,
    @SerializedName("idnumdoc")
    var idnumdoc: Int,
    @SerializedName("idproducto")
    var idproducto: String? = null,
    @SerializedName("rcantidad")
    var rcantidad: Double,
    @SerializedName("rpreciou")
    var rpreciou: Double,
    @SerializedName("rneto")
    var rneto: Double,
    @SerializedName("rdescuentos")
    var rdescuentos: Double? = null,
    @SerializedName("rpromociones")
    var rpromociones: Double? = null,
    @SerializedName("rimpuestos")
    var rimpuestos: Double? = null,
    @SerializedName("rporciva")
    var rporciva: Double? = null,
    @SerializedName("rporcdgr")
    var rporcdgr: Double? = null,
    @SerializedName("rvalorimpinterno")
    var rvalorimpinterno: Double? = null,
    @SerializedName("rporcotrosimpuestos")
    var rporcotrosimpuestos: Double? = null,
    @SerializedName("rtotal")
    var rtotal: Double,
    @SerializedName("sconcepto")
    var sconcepto: String? = null,
    @SerializedName("rcostou")
    var rcostou: Double? = null,
    @SerializedName("idpromocion")
    var idpromocion: String? = null,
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
    @SerializedName("rvalorpercepiva")
    var rvalorpercepiva: Double? = null,
    @SerializedName("rvalordgr")
    var rvalordgr: Double? = null,
    @SerializedName("rvaloriva")
    var rvaloriva: Double? = null
)
