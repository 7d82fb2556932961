/*
 * Holds one record as a mutable Kotlin class that Gson maps to and from JSON, with each JSON key
 * equal to its property name. It has no methods, so callers read and set the public properties
 * directly. Eight values (id, idempresa, idsucursal, idpv, sdescripcion, sdomicilio, itipo,
 * rtopedescuento) must be passed to the constructor. All the others are nullable and default to
 * null.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

class Puntosventa (
    var id: String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("idsucursal")
    var idsucursal: Int,
    @SerializedName("idpv")
    var idpv: Int,
    @SerializedName("idpvcaea")
    var idpvcaea: Int? = null,
    @SerializedName("sdescripcion")
    var sdescripcion: String,
    @SerializedName("sdomicilio")
    var sdomicilio: String,
    @SerializedName("slocalidad")
    var slocalidad: String? = null,
    @SerializedName("sprovincia")
    var sprovincia: String? = null,
    @SerializedName("spais")
    var spais: String? = null,
    @SerializedName("sweathercode")
    var sweathercode: String? = null,
    @SerializedName("bactivo")
    var bactivo: String? = null,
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
    @SerializedName("itipo")
    var itipo: Int,
    @SerializedName("busarpantallaalcliente")
    var busarpantallaalcliente: String? = null,
    @SerializedName("busarverificadordeprecios")
    var busarverificadordeprecios: String? = null,
    @SerializedName("busarventaypreventaremota")
    var busarventaypreventaremota: String? = null,
    @SerializedName("rtopedescuento")
    var rtopedescuento: Double,
    @SerializedName("rlatitud")
    var rlatitud: Double? = null,
    @SerializedName("rlongitud")
    var rlongitud: Double? = null,
    @SerializedName("safipcrt")
    var safipcrt: String? = null,
    @SerializedName("safipkey")
    var safipkey: String? = null,
    @SerializedName("bfeenproduccion")
    var bfeenproduccion: String? = null,
    @SerializedName("hardid")
    var hardid: String? = null,
    @SerializedName("soperadoractivacion")
    var soperadoractivacion: String? = null,
    @SerializedName("factivacion")
    var factivacion: String? = null,
    @SerializedName("snumerodeserie")
    var snumerodeserie: String? = null,
    @SerializedName("sqrbindcodigocaja")
    var sqrbindcodigocaja: String? = null,
    @SerializedName("safipvto")
    var safipvto: String? = null,
    @SerializedName("syappydeviceid")
    var syappydeviceid: String? = null,
    @SerializedName("rporcotrosimpuestos")
    var rporcotrosimpuestos: Double? = null,
    @SerializedName("sfiservidcaja")
    var sfiservidcaja: String? = null,
    @SerializedName("sfiservqrdata")
    var sfiservqrdata: String? = null,
    @SerializedName("bfiservtrabajaordenespago")
    var bfiservtrabajaordenespago: String? = null
)
