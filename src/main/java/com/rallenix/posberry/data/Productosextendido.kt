/*
 * Holds one record as mutable properties for Gson to read and write; each SerializedName key
 * equals its property name, so renaming an annotated property keeps its JSON key.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Only id and idempresa lack defaults, so no no-argument constructor exists. Gson can then build
 * instances without running this constructor, and missing JSON keys leave those two non-null
 * properties null.
 */
class Productosextendido(
    var id: String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("stipoextendido")
    var stipoextendido: String? = null,
    @SerializedName("idproducto")
    var idproducto: String? = null,
    @SerializedName("idproductoextendido")
    var idproductoextendido: String? = null,
    @SerializedName("rcantidad")
    var rcantidad: Double? = null,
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
    var deletedon: String? = null
)
