/*
 * Holds one record keyed by id and idempresa as a mutable Gson-mapped class: a finicio string, an
 * opening rsaldoinicial, several required Double totals plus rdiferencia, and many optional
 * totals, operator strings and audit timestamps. Each annotated property is read and written under
 * the JSON key in its SerializedName, and every property is a var, so it can be reassigned after
 * construction.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances are equal only when they are the same
 * object, and no copy or field-based toString is generated; callers must pass each non-null
 * parameter, while every parameter with a default starts as null.
 */
class Cajas(var id: String,
                 @SerializedName("idempresa") var idempresa: String,
                 @SerializedName("idpv") var idpv: Int?=null,
                 @SerializedName("finicio") var finicio: String,
                 @SerializedName("fcierre") var fcierre: String? = null,
                 @SerializedName("rsaldoinicial") var rsaldoinicial: Double,
                 @SerializedName("rentradas") var rentradas: Double? = null,
                 @SerializedName("rsalidas") var rsalidas: Double? = null,
                 @SerializedName("rtotefectivo") var rtotefectivo: Double,
                 @SerializedName("rtottarjetas") var rtottarjetas: Double,
                 @SerializedName("rtotmercadopago") var rtotmercadopago: Double? = null,
                 @SerializedName("rtotgiftcards") var rtotgiftcards: Double? = null,
                 @SerializedName("rtotacredito") var rtotacredito: Double,
                 @SerializedName("rtotmovcaja") var rtotmovcaja: Double,
                 @SerializedName("rdiferencia") var rdiferencia: Double,
                 @SerializedName("rajustecaja") var rajustecaja: Double? = null,
                 @SerializedName("rsaldofinal") var rsaldofinal: Double? = null,
                 @SerializedName("soperadorapertura") var soperadorapertura: String? = null,
                 @SerializedName("sobsajustecaja") var sobsajustecaja: String? = null,
                 @SerializedName("soperadorcierre") var soperadorcierre: String? = null,
                 @SerializedName("rtotventaseliminadas") var rtotventaseliminadas: Double? = null,
                 @SerializedName("rcanventaseliminadas") var rcanventaseliminadas: Double? = null,
                 @SerializedName("rtottransferencias") var rtottransferencias: Double? = null,
                 @SerializedName("rtotcheques") var rtotcheques: Double? = null,
                 @SerializedName("soperadorcreacion") var soperadorcreacion: String? = null,
                 @SerializedName("fcreacion") var fcreacion: String? = null,
                 @SerializedName("soperadormodificacion") var soperadormodificacion: String? = null,
                 @SerializedName("fmodificacion") var fmodificacion: String? = null,
                 @SerializedName("insertedon") var insertedon: String? = null,
                 @SerializedName("updatedon") var updatedon: String? = null,
                 @SerializedName("deletedon") var deletedon: String? = null,
                 @SerializedName("rtotpagar20") var rtotpagar20: Double?=null,
                 @SerializedName("rtotpagar21") var rtotpagar21: Double?=null,
                 @SerializedName("rtotpagar22") var rtotpagar22: Double?=null,
                 @SerializedName("rtotpagar23") var rtotpagar23: Double?=null,
                 @SerializedName("rtotpagar24") var rtotpagar24: Double?=null)
