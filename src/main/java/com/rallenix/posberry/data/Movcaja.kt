/*
 * Holds one record exchanged as JSON through Gson, where the @SerializedName key on every property
 * except id matches the Kotlin property name exactly. The class has no methods, and every property
 * is a mutable var that callers read and overwrite directly. Six properties must be passed to the
 * constructor, and the rest default to null and can be left out.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Because id, idempresa, idcaja, idpv, fmovimiento and rimporte have no defaults, the class has no
 * no-argument constructor. If Gson builds it from JSON, it allocates the object without running
 * the constructor, so the = null defaults are not applied and a key missing from the JSON leaves a
 * non-null String as null and idpv or rimporte as 0. Date-like values such as fmovimiento and
 * fanulacion stay raw strings with no parsing here. banulado and bmovimientoauto are strings while
 * bnfcbonificada is a Boolean, so the JSON must carry matching types.
 */
class Movcaja(
    var id: String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("idcaja")
    var idcaja: String,
    @SerializedName("idpv")
    var idpv: Int,
    @SerializedName("fmovimiento")
    var fmovimiento: String,
    @SerializedName("rimporte")
    var rimporte: Double,
    @SerializedName("rsaldodisponible")
    var rsaldodisponible: Double? = null,
    @SerializedName("stipomovcaja")
    var stipomovcaja: String? = null,
    @SerializedName("idventa")
    var idventa: String? = null,
    @SerializedName("idcompra")
    var idcompra: String? = null,
    @SerializedName("bmovimientoauto")
    var bmovimientoauto: String? = null,
    @SerializedName("sobservacion")
    var sobservacion: String? = null,
    @SerializedName("scondpago")
    var scondpago: String? = null,
    @SerializedName("fanulacion")
    var fanulacion: String? = null,
    @SerializedName("banulado")
    var banulado: String? = null,
    @SerializedName("idtipomovcaja")
    var idtipomovcaja: String? = null,
    @SerializedName("soperadoranulacion")
    var soperadoranulacion: String? = null,
    @SerializedName("srefpago")
    var srefpago: String? = null,
    @SerializedName("idcliente")
    var idcliente: String? = null,
    @SerializedName("idcuotasxcondpago")
    var idcuotasxcondpago: String? = null,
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
    @SerializedName("icuotas")
    var icuotas: Int? = null,
    @SerializedName("starjeta")
    var starjeta: String? = null,
    @SerializedName("sestado")
    var sestado: String? = null,
    @SerializedName("facreditacion")
    var facreditacion: String? = null,
    @SerializedName("rmontoacreditado")
    var rmontoacreditado: Double? = null,
    @SerializedName("rcomision")
    var rcomision: Double? = null,
    @SerializedName("rimpuestos")
    var rimpuestos: Double? = null,
    @SerializedName("slast4digits")
    var slast4digits: String? = null,
    @SerializedName("scodcliente")
    var scodcliente: String? = null,
    @SerializedName("slote")
    var slote: String? = null,
    @SerializedName("scupon")
    var scupon: String? = null,
    @SerializedName("sterminal")
    var sterminal: String? = null,
    @SerializedName("rnfcsaldonormal")
    var rnfcsaldonormal: Int? = null,
    @SerializedName("rnfcsaldocortesia")
    var rnfcsaldocortesia: Int? = null,
    @SerializedName("rnfccostotarjeta")
    var rnfccostotarjeta: Int? = null,
    @SerializedName("rnfcusadonormal")
    var rnfcusadonormal: Int? = null,
    @SerializedName("rnfcusadocortesia")
    var rnfcusadocortesia: Int? = null,
    @SerializedName("snfcuid")
    var snfcuid: String? = null,
    @SerializedName("bnfcbonificada")
    var bnfcbonificada: Boolean? = null
)
