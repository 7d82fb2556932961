/*
 * Holds one supplier record as mutable string properties, with Gson's SerializedName tying each
 * property to its JSON key so Gson can read or write the record. Every value, including the
 * flag-like and timestamp fields, is kept as a String with no parsing or validation.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Only id, idempresa and scodproveedor must be passed when constructing in Kotlin, and every other
 * property defaults to null. The id property has no SerializedName, so Gson maps it by its own
 * name.
 */
class Proveedores(
    var id: String,
    @SerializedName("idempresa") var idempresa: String,
    @SerializedName("scodproveedor") var scodproveedor: String,
    @SerializedName("srazonsocial") var srazonsocial: String? = null,
    @SerializedName("sdomicilio") var sdomicilio: String? = null,
    @SerializedName("scondicioniva") var scondicioniva: String? = null,
    @SerializedName("scuit") var scuit: String? = null,
    @SerializedName("slocalidad") var slocalidad: String? = null,
    @SerializedName("sprovincia") var sprovincia: String? = null,
    @SerializedName("spais") var spais: String? = null,
    @SerializedName("bdeservicios") var bdeservicios: String? = null,
    @SerializedName("stelefono") var stelefono: String? = null,
    @SerializedName("semail") var semail: String? = null,
    @SerializedName("bdeproductos") var bdeproductos: String? = null,
    @SerializedName("sobservacion") var sobservacion: String? = null,
    @SerializedName("bcredito") var bcredito: String? = null,
    @SerializedName("bactivo") var bactivo: String? = null,
    @SerializedName("soperadorcreacion") var soperadorcreacion: String? = null,
    @SerializedName("fcreacion") var fcreacion: String? = null,
    @SerializedName("soperadormodificacion") var soperadormodificacion: String? = null,
    @SerializedName("fmodificacion") var fmodificacion: String? = null,
    @SerializedName("insertedon") var insertedon: String? = null,
    @SerializedName("updatedon") var updatedon: String? = null,
    @SerializedName("deletedon") var deletedon: String? = null,
    @SerializedName("scbu") var scbu: String? = null,
    @SerializedName("saliascbu") var saliascbu: String? = null
)
