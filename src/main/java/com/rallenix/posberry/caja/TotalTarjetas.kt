/*
 * Gson model of one document record carrying customer data, tax condition and totals. Every field
 * is nullable and defaults to an empty string or zero. Because every parameter has a default,
 * Kotlin also emits a no-argument constructor for this class.
 */
package com.rallenix.posberry.caja

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys keep the server's own mixed casing, such as "Comprobante" and "rtotsaldo".
 * Renaming a Kotlin property is harmless, but editing an annotation string breaks the mapping for
 * that field.
 */
class TotalTarjetas(
    @SerializedName("id") val id : String?="",
    @SerializedName("fCarga") val fCarga : String?="",
    @SerializedName("fDocumento") val  fDocumento : String?="",
    @SerializedName("idTipoDoc") val  idTipoDoc : String?="",
    @SerializedName("idpv") val  idpv : Int?=0,
    @SerializedName("idnumdoc") val  idnumdoc : Int?=0,
    @SerializedName("Comprobante") val  Comprobante : String?="",
    @SerializedName("sRazonSocial") val  sRazonSocial : String?="",
    @SerializedName("ImpresionCAE") val  ImpresionCAE : String?="",
    @SerializedName("sDomicilio") val  sDomicilio : String?="",
    @SerializedName("sLocalidad") val  sLocalidad : String?="",
    @SerializedName("bAnulado") val  bAnulado : String?="",
    @SerializedName("sCondicionIVA") val  sCondicionIVA : String?="",
    @SerializedName("sCondVenta") val  sCondVenta : String?="",
    @SerializedName("rTotNeto") val  rTotNeto : Double?=0.0,
    @SerializedName("rTotDescuento") val  rTotDescuento : Double?=0.0,
    @SerializedName("rTotPromDesc") val  rTotPromDesc : Double?=0.0,
    @SerializedName("rTotImpuestos") val  rTotImpuestos : Double?=0.0,
    @SerializedName("rTotBruto") val  rTotBruto : Double?=0.0,
    @SerializedName("rtotsaldo") val rtotsaldo : Double?=0.0,
    @SerializedName("idcliente") val idcliente : String?="",
)
