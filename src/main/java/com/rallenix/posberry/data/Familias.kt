/*
 * Holds one family record for Gson mapping, where id, company and name must be supplied and every
 * other field may be omitted and defaults to null. The id field has no annotation, so its JSON key
 * is its own name.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Being a plain class rather than a data class, two instances compare by identity, not by field
 * values. Flags such as bfavorito and bactivo are strings, and icanventas, itag and iorden are
 * nullable integers.
 */
class Familias (
    var id: String,
    @SerializedName("idempresa") var idempresa: String,
    @SerializedName("sfamilia") var sfamilia: String,
    @SerializedName("idcategoria") var idcategoria: String?=null,
    @SerializedName("bfavorito") var bfavorito: String?=null,
    @SerializedName("bactivo") var bactivo: String?=null,
    @SerializedName("icanventas") var icanventas: Int?=null,
    @SerializedName("itag") var itag: Int?=null,
    @SerializedName("soperadorcreacion") var soperadorcreacion: String?=null,
    @SerializedName("fcreacion") var fcreacion: String?=null,
    @SerializedName("soperadormodificacion") var soperadormodificacion: String?=null,
    @SerializedName("fmodificacion") var fmodificacion: String?=null,
    @SerializedName("insertedon") var insertedon: String?=null,
    @SerializedName("updatedon") var updatedon: String?=null,
    @SerializedName("deletedon") var deletedon: String?=null,
    @SerializedName("surlimage1") var surlimage1: String?=null,
    @SerializedName("iorden") var iorden: Int?=null
)
