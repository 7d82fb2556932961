/*
 * Room entity for the dv_billetes table, holding one denomination per row with a description and a
 * numeric value. The same class is also mapped by Gson, so records read from JSON can be stored
 * directly.
 */
package com.rallenix.posberry.data

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are the same as the property names, and id has no annotation, so Gson reads it as
 * "id".
 */
@Entity(tableName = "dv_billetes")
class Billetes(
    @PrimaryKey @NonNull
    var id: String,

    @SerializedName("sdescripcion")
    var sdescripcion: String,

    @SerializedName("rvalor")
    var rvalor: Double,

    @SerializedName("bactivo")
    var bactivo: String ?= null,

    // Campos de sincronización y mantenimiento
    @SerializedName("insertedon")
    var insertedon : String ?= null,

    @SerializedName("soperadorcreacion")
    var soperadorcreacion: String ?= null,

    @SerializedName("fcreacion")
    var fcreacion: String ?= null,

    @SerializedName("soperadormodificacion")
    var soperadormodificacion: String ?= null,

    @SerializedName("fmodificacion")
    var fmodificacion: String ?= null,

    @SerializedName("updatedon")
    var updatedon : String ?= null,

    @SerializedName("deletedon")
    var deletedon : String ?= null,
) {
}
