/*
 * Holds one sale as a flat set of mutable properties that Gson reads from and writes to JSON, with
 * dates kept as strings and amounts as Double. Each annotated property pins its JSON key to the
 * given text. The key stays fixed even if the Kotlin property is renamed. id, tokenLlamador,
 * imesa, stipoconsumo and snombrepedido carry no annotation, so their keys come from Gson's field
 * naming.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equals and hashCode compare references and there is
 * no copy(). Thirteen properties are non-null with no default, so Kotlin callers must always pass
 * them. Every nullable property defaults to null. Gson creates instances without calling this
 * constructor, because the class has no no-arg constructor. As a result, these defaults and
 * Kotlin's null checks are skipped, and a key missing from the JSON leaves even a non-null
 * property such as rtotbruto holding null.
 */
class Ventas(
    var id: String,
    @SerializedName("idempresa") var idempresa: String,
    @SerializedName("idtipodoc") var idtipodoc: String,
    @SerializedName("idpv") var idpv: Int,
    @SerializedName("idpvcaea") var idpvcaea: Int? = null,
    @SerializedName("idnumdoc") var idnumdoc: Int,
    @SerializedName("idcliente") var idcliente: String,
    @SerializedName("doctipo") var doctipo: Int? = null,
    @SerializedName("docnro") var docnro: Long? = null,
    @SerializedName("fdocumento") var fdocumento: String,
    @SerializedName("fcarga") var fcarga: String? = null,
    @SerializedName("fanulacion") var fanulacion: String? = null,
    @SerializedName("fcancelacion") var fcancelacion: String? = null,
    @SerializedName("fcaeainformado") var fcaeainformado: String? = null,
    @SerializedName("rtotneto") var rtotneto: Double,
    @SerializedName("rtotdescuento") var rtotdescuento: Double? = null,
    @SerializedName("rtotpromociones") var rtotpromociones: Double? = null,
    @SerializedName("rtotimpuestos") var rtotimpuestos: Double? = null,
    @SerializedName("rtotbruto") var rtotbruto: Double,
    @SerializedName("rtotsaldo") var rtotsaldo: Double? = null,
    @SerializedName("rtotrentabilidad") var rtotrentabilidad: Double? = null,
    @SerializedName("scodvendedor") var scodvendedor: String? = null,
    @SerializedName("scondventa") var scondventa: String,
    @SerializedName("scondpago") var scondpago: String? = null,
    @SerializedName("banulado") var banulado: String? = null,
    @SerializedName("cae") var cae: String? = null,
    @SerializedName("caefchvto") var caefchvto: String? = null,
    @SerializedName("sconcepto") var sconcepto: String? = null,
    @SerializedName("idsucursal") var idsucursal: Int,
    @SerializedName("iddeposito") var iddeposito: Int,
    @SerializedName("idnctipodoc") var idnctipodoc: String? = null,
    @SerializedName("idncpv") var idncpv: Int? = null,
    @SerializedName("idncnumdoc") var idncnumdoc: Int? = null,
    @SerializedName("cncdisponible") var cncdisponible: Double? = null,
    @SerializedName("iaplicstock") var iaplicstock: Int,
    @SerializedName("icomensales") var icomensales: Int? = null,
    @SerializedName("soperadoranulacion") var soperadoranulacion: String? = null,
    @SerializedName("soperadorcreacion") var soperadorcreacion: String? = null,
    @SerializedName("fcreacion") var fcreacion: String? = null,
    @SerializedName("soperadormodificacion") var soperadormodificacion: String? = null,
    @SerializedName("fmodificacion") var fmodificacion: String? = null,
    @SerializedName("insertedon") var insertedon: String? = null,
    @SerializedName("updatedon") var updatedon: String? = null,
    @SerializedName("deletedon") var deletedon: String? = null,
    @SerializedName("ipuntosfidelizacion") var ipuntosfidelizacion: Int? = null,
    @SerializedName("iddelivery") var iddelivery: String? = null,
    @SerializedName("rintereses") var rintereses: Double? = null,

    var tokenLlamador : String? = null,
    var imesa: Int? = null,
    var stipoconsumo: String? = null,
    var snombrepedido: String? = null,

    @SerializedName("scufe") var scufe: String? = null
)
