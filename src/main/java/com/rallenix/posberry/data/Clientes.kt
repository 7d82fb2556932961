/*
 * Defines the customer record that Gson maps to and from JSON using the key in each
 * @SerializedName, plus a helper that builds a separate copy of one customer. The copy passes
 * every constructor argument by position, so it depends on the exact parameter order of the class.
 * Any parameter added, removed or moved in the class must be mirrored in duplicarCliente.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

class Clientes(
    var id : String,
    @SerializedName("idempresa")
    var idempresa : String,
    @SerializedName("scodcliente")
    var scodcliente : String,
    @SerializedName("srazonsocial")
    var srazonsocial : String,
    @SerializedName("sdomicilio")
    var sdomicilio : String? = null,
    @SerializedName("scondicioniva")
    var scondicioniva : String? = null,
    @SerializedName("scuit")
    var scuit : String? = null,
    @SerializedName("sdocumento")
    var sdocumento : String? = null,
    @SerializedName("slocalidad")
    var slocalidad : String? = null,
    @SerializedName("stelefono")
    var stelefono : String? = null,
    @SerializedName("semail")
    var semail : String? = null,
    @SerializedName("bcredito")
    var bcredito : String? = null,
    @SerializedName("rlimitecredito")
    var rlimitecredito : Double? = null,
    @SerializedName("bfavorito")
    var bfavorito : String? = null,
    @SerializedName("icanventas")
    var icanventas : Int? = null,
    @SerializedName("bactivo")
    var bactivo : String? = null,
    @SerializedName("soperadorcreacion")
    var soperadorcreacion : String? = null,
    @SerializedName("fcreacion")
    var fcreacion : String? = null,
    @SerializedName("soperadormodificacion")
    var soperadormodificacion : String? = null,
    @SerializedName("fmodificacion")
    var fmodificacion : String? = null,
    @SerializedName("insertedon")
    var insertedon : String? = null,
    @SerializedName("updatedon")
    var updatedon : String? = null,
    @SerializedName("deletedon")
    var deletedon : String? = null,
    @SerializedName("ilistadeprecios")
    var ilistadeprecios : Int? = null,
    @SerializedName("rtopedescuento")
    var rtopedescuento : Double,
    @SerializedName("idtipocliente")
    var idtipocliente : String? = null,
    @SerializedName("bfidelizar")
    var bfidelizar : String? = null,
    @SerializedName("sprovincia")
    var sprovincia : String? = null,
    @SerializedName("rcoeficientedgr")
    var rcoeficientedgr : Double? = null,
    @SerializedName("idvendedor")
    var idvendedor : String? = null,
    @SerializedName("sadicional")
    var sadicional : String? = null,
    @SerializedName("scolor")
    var scolor : String? = null,
    @SerializedName("snombrefantasia")
    var snombrefantasia : String? = null
)

/**
 * Returns a new Clientes with the same id and every property taken from cliente, so reassigning a
 * property on the result leaves the original unchanged. Most parameters are Strings, so a
 * constructor parameter that is reordered or inserted would shift values into the wrong property
 * without a compile error. For example, rtopedescuento must stay between ilistadeprecios and
 * idtipocliente.
 */
fun duplicarCliente(cliente : Clientes) : Clientes {
    return Clientes(cliente.id,
        cliente.idempresa,
        cliente.scodcliente,
        cliente.srazonsocial,
        cliente.sdomicilio,
        cliente.scondicioniva, cliente.scuit, cliente.sdocumento,
        cliente.slocalidad, cliente.stelefono, cliente.semail,
        cliente.bcredito, cliente.rlimitecredito, cliente.bfavorito,
        cliente.icanventas, cliente.bactivo, cliente.soperadorcreacion,
        cliente.fcreacion, cliente.soperadormodificacion,
        cliente.fmodificacion, cliente.insertedon,
        cliente.updatedon, cliente.deletedon, cliente.ilistadeprecios,
        cliente.rtopedescuento, cliente.idtipocliente, cliente.bfidelizar,
        cliente.sprovincia, cliente.rcoeficientedgr, cliente.idvendedor,
        cliente.sadicional, cliente.scolor, cliente.snombrefantasia)
}
