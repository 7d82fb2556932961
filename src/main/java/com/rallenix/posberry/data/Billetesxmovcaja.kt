/*
 * A Gson-mapped record tying a Double rvalor and an Int icantidad to an idempresa and an
 * idmovcaja, with nullable audit strings; Gson reads and writes each annotated property under the
 * JSON key named in its annotation.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * id has no annotation, so Gson keys it by its property name; the date fields stay plain strings
 * and are never parsed here.
 */
class Billetesxmovcaja(var id: String,
                            @SerializedName("idempresa") var idempresa: String,
                            @SerializedName("idmovcaja") var idmovcaja: String,
                            @SerializedName("rvalor") var rvalor: Double,
                            @SerializedName("icantidad") var icantidad: Int,
                            @SerializedName("soperadorcreacion") var soperadorcreacion: String? = null,
                            @SerializedName("fcreacion") var fcreacion: String? = null,
                            @SerializedName("soperadormodificacion") var soperadormodificacion: String? = null,
                            @SerializedName("fmodificacion") var fmodificacion: String? = null,
                            @SerializedName("insertedon") var insertedon: String? = null,
                            @SerializedName("updatedon") var updatedon: String? = null,
                            @SerializedName("deletedon") var deletedon: String? = null)
