/*
 * Holds one record that Gson reads from or writes to JSON, with each property bound to the key in
 * its SerializedName annotation. The class has no behavior, so callers read and set its mutable
 * properties directly.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * The property id has no annotation, so its JSON key is its own name. The keys for idproveedor and
 * sIdProveedores differ in case from those names, so Gson matches them only through the
 * annotations. Because the class has no no-argument constructor, Gson skips this constructor.
 * Defaults and non-null types are therefore not applied for absent keys.
 */
class Operadores(
    var id: String,
    @SerializedName("idempresa")
    var idempresa: String,
    @SerializedName("soperador")
    var soperador: String,
    @SerializedName("sclave")
    var sclave: String,
    @SerializedName("snombre")
    var snombre: String? = null,
    @SerializedName("sapellido")
    var sapellido: String? = null,
    @SerializedName("semail")
    var semail: String,
    @SerializedName("stelefono")
    var stelefono: String? = null,
    @SerializedName("soperadorcreacion")
    var soperadorcreacion: String? = null,
    @SerializedName("fcreacion")
    var fcreacion: String? = null,
    @SerializedName("soperadormodificacion")
    var soperadormodificacion: String? = null,
    @SerializedName("idrol")
    var idrol: String,
    @SerializedName("fmodificacion")
    var fmodificacion: String? = null,
    @SerializedName("bactivo")
    var bactivo: String? = null,
    @SerializedName("insertedon")
    var insertedon: String? = null,
    @SerializedName("updatedon")
    var updatedon: String? = null,
    @SerializedName("deletedon")
    var deletedon: String? = null,
    @SerializedName("rtopedescuento")
    var rtopedescuento: Double,
    @SerializedName("icodigosupervisor")
    var icodigosupervisor: Int? = null,
    @SerializedName("scodigosupervisornfc")
    var scodigosupervisornfc: String? = null,
    @SerializedName("starjetanfc")
    var starjetanfc: String? = null,
    @SerializedName("idsucursal")
    var idsucursal: Int? = null,
    @SerializedName("idProveedor")
    var idproveedor: String? = null,
    @SerializedName("sidproveedores")
    var sIdProveedores: String? = null
) {
}
