/*
 * Holds one order record for JSON handled by Gson. Each annotated property is bound to the key
 * named in its SerializedName. The last five properties are bound by their own Kotlin names. Only
 * id and idempresa must be given when building an instance in code. Every other property starts as
 * null or false, and all of them stay mutable.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Because id and idempresa have no defaults, this class has no no-arg constructor. Gson therefore
 * creates instances without running the constructor. Keys missing from the JSON leave fields at
 * JVM defaults, null or false, whatever the declared defaults or non-null types say. For example,
 * a payload without "id" produces a Pedidos whose id is null despite the String type.
 */
class Pedidos(
    var id:String,
    @SerializedName("idempresa")
    var idempresa:String,
    @SerializedName("idcliente")
    var idcliente:String? = null,
    @SerializedName("imesa")
    var imesa:Int? = null,
    @SerializedName("fpedido")
    var fpedido:String? = null,
    @SerializedName("fcarga")
    var fcarga:String? = null,
    @SerializedName("fanulacion")
    var fanulacion:String? = null,
    @SerializedName("rtotneto")
    var rtotneto:Double? = null,
    @SerializedName("rtotdescuento")
    var rtotdescuento:Double? = null,
    @SerializedName("rtotimpuestos")
    var rtotimpuestos:Double? = null,
    @SerializedName("rtotbruto")
    var rtotbruto:Double? = null,
    @SerializedName("scodvendedor")
    var scodvendedor:String? = null,
    @SerializedName("scondventa")
    var scondventa:String? = null,
    @SerializedName("scondpago")
    var scondpago:String? = null,
    @SerializedName("banulado")
    var banulado:String? = null,
    @SerializedName("idvendedor")
    var idvendedor:String? = null,
    @SerializedName("itipo")
    var itipo:Int? = null,
    @SerializedName("iestado")
    var iestado:Int? = null,
    @SerializedName("sobservacion")
    var sobservacion:String? = null,
    @SerializedName("fpreparacion")
    var fpreparacion:String? = null,
    @SerializedName("fenvio")
    var fenvio:String? = null,
    @SerializedName("fentrega")
    var fentrega:String? = null,
    @SerializedName("soperadoranulacion")
    var soperadoranulacion:String? = null,
    @SerializedName("soperadorcreacion")
    var soperadorcreacion:String? = null,
    @SerializedName("fcreacion")
    var fcreacion:String? = null,
    @SerializedName("soperadormodificacion")
    var soperadormodificacion:String? = null,
    @SerializedName("fmodificacion")
    var fmodificacion:String? = null,
    @SerializedName("insertedon")
    var insertedon:String? = null,
    @SerializedName("updatedon")
    var updatedon:String? = null,
    @SerializedName("deletedon")
    var deletedon:String? = null,
    @SerializedName("snombre")
    var snombre:String? = null,
    @SerializedName("sdocumento")
    var sdocumento:String? = null,
    @SerializedName("smail")
    var smail:String? = null,
    @SerializedName("sdomicilio")
    var sdomicilio:String? = null,
    @SerializedName("stelefono")
    var stelefono:String? = null,
    @SerializedName("iorigen")
    var iorigen:Int? = null,
    @SerializedName("rdistanciagps")
    var rdistanciagps:Double? = null,
    @SerializedName("itipopago")
    var itipopago:Int? = null,
    @SerializedName("rmontopago")
    var rmontopago:Double? = null,
    @SerializedName("iddelivery")
    var iddelivery:String? = null,
    @SerializedName("idventa")
    var idventa:String? = null,
    @SerializedName("icomensales")
    var icomensales:Int? = null,
    var tieneLlamador: Boolean = false,
    var spyatoken: String? = null,
    var spyaordercode: String? = null,
    var spyaexpeditiontype: String? = null,
    var bpyaprepaid: Boolean = false
)
