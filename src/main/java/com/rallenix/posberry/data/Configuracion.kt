package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Modelo de datos para la configuración del POS.
 */
class Configuracion(
    var id: String,

    /** ID de la empresa */
    @SerializedName("idempresa")
    var idempresa: String,

    /** ID del POS Virtual */
    @SerializedName("idpv")
    var idpv: Int,

    /** ID de la sucursal */
    @SerializedName("idsucursal")
    var idsucursal: Int,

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
