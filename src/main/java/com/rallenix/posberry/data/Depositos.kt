/*
 * Holds one record that Gson maps to JSON; each annotated JSON key is spelled exactly like its
 * property.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

class Depositos(
    var id:String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("iddeposito")
    var iddeposito: Int,
    @SerializedName("sdescripcion")
    var sdescripcion: String,
    @SerializedName("sdomicilio")
    var sdomicilio: String ?=null,
    @SerializedName("bactivo")
    var bactivo: String ?=null,
    @SerializedName("soperadorcreacion")
    var soperadorcreacion: String ?=null,
    @SerializedName("fcreacion")
    var fcreacion: String ?=null,
    @SerializedName("soperadormodificacion")
    var soperadormodificacion: String ?=null,
    @SerializedName("fmodificacion")
    var fmodificacion: String ?=null,
    @SerializedName("insertedon")
    var insertedon: String ?=null,
    @SerializedName("updatedon")
    var updatedon: String ?=null,
    @SerializedName("deletedon")
    var deletedon: String ?=null
){

}
