/*
 * Holds one header record as a mutable object whose fields Gson reads and writes under the JSON
 * keys given in each SerializedName annotation. Eight constructor parameters, id through idnumdoc
 * plus iaplicstock, have no default and must be passed whenever code builds an instance. Every
 * other field defaults to null. The class has no methods, so any check or calculation on these
 * values happens wherever instances are used.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

class Compras(
        var id :String, // requerido
        @field:SerializedName("idempresa") var idempresa :String,// requerido
        @field:SerializedName("idsucursal") var idsucursal :Int,// requerido
        @field:SerializedName("idproveedor") var idproveedor :String,// requerido
        @field:SerializedName("idtipodoc") var idtipodoc :String,// requerido
        @field:SerializedName("idpv") var idpv :Int,// requerido
        @field:SerializedName("idnumdoc") var idnumdoc :Int,// requerido
        @field:SerializedName("fdocumento") var fdocumento :String?=null, // null
        @field:SerializedName("fcarga") var fcarga :String?=null, // null
        @field:SerializedName("fvencimiento") var fvencimiento :String?=null, // null
        @field:SerializedName("fcontable") var fcontable :String?=null, // null
        @field:SerializedName("fanulacion") var fanulacion :String?=null, // null
        @field:SerializedName("fcancelacion") var fcancelacion :String?=null, // null
        @field:SerializedName("rtotneto") var rtotneto :Double?=null, // null
        @field:SerializedName("rtotdescuento") var rtotdescuento :Double?=null, // null
        @field:SerializedName("rtotimpuestos") var rtotimpuestos :Double?=null, // null
        @field:SerializedName("rtotbruto") var rtotbruto :Double?=null, // null
        @field:SerializedName("scondventa") var scondventa :String?=null, // null
        @field:SerializedName("rtotsaldo") var rtotsaldo :Double?=null, // null
        @field:SerializedName("scondpago") var scondpago :String?=null, // null
        @field:SerializedName("banulado") var banulado :String?=null, // null
        @field:SerializedName("bafectarstock") var bafectarstock :String?=null, // null
        @field:SerializedName("cae") var cae :String?=null, // null
        @field:SerializedName("caefchvto") var caefchvto :String?=null, // null
        @field:SerializedName("soperadoranulacion") var soperadoranulacion :String?=null, // null
        @field:SerializedName("idnctipodoc") var idnctipodoc :String?=null, // null
        @field:SerializedName("idncpv") var idncpv :Int?=null, // null
        @field:SerializedName("idncnumdoc") var idncnumdoc :Int?=null, // null
        @field:SerializedName("cncdisponible") var cncdisponible :Double?=null, // null
        @field:SerializedName("iaplicstock") var iaplicstock :Int, // requerido
        @field:SerializedName("bconfirmado") var bconfirmado :String?=null, // null
        @field:SerializedName("fconfirmado") var fconfirmado :String?=null, // null
        @field:SerializedName("soperadorconfirmacion") var soperadorconfirmacion :String?=null, // null
        @field:SerializedName("soperadorcreacion") var soperadorcreacion :String?=null, // null
        @field:SerializedName("fcreacion") var fcreacion :String?=null, // null
        @field:SerializedName("soperadormodificacion") var soperadormodificacion :String?=null, // null
        @field:SerializedName("fmodificacion") var fmodificacion :String?=null, // null
        @field:SerializedName("insertedon") var insertedon :String?=null, // null
        @field:SerializedName("updatedon") var updatedon :String?=null, // null
        @field:SerializedName("deletedon") var deletedon :String?=null // null
)
