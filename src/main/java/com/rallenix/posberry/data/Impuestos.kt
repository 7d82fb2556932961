/*
 * Tax record for a company: a name, a Double percentage, two integer type codes, an active flag
 * kept as a string, and audit strings for creation, modification and soft deletion.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Each annotated JSON key equals its property name, so renaming a property leaves the serialized
 * keys unchanged, while id has no annotation and follows its field name.
 */
class Impuestos(
    var id:String,

    @SerializedName("idempresa")
    var idempresa: String,

    @SerializedName("simpuesto")
    var simpuesto: String,

    @SerializedName("rporc")
    var rporc:Double,

    @SerializedName("idtipoimpuesto")
    var idtipoimpuesto:Int,

    @SerializedName("itipo")
    var itipo: Int,

    @SerializedName("bactivo")
    var bactivo: String? = null,

    @SerializedName("soperadorcreacion")
    var soperadorcreacion: String? = null,

    @SerializedName("fcreacion")
    var fcreacion:String?=null,

    @SerializedName("soperadormodificacion")
    var soperadormodificacion: String? = null,

    @SerializedName("fmodificacion")
    var fmodificacion:String?=null,

    @SerializedName("insertedon")
    var insertedon: String? = null,

    @SerializedName("updatedon")
    var updatedon: String? = null,

    @SerializedName("deletedon")
    var deletedon: String? = null
)
