/*
 * Carries a fiscal address that Gson fills from JSON, each property bound to the key named in its
 * annotation.
 */
package com.rallenix.posberry.clientes

import com.google.gson.annotations.SerializedName

data class DomicilioFiscal (
	@SerializedName("direccion") val direccion : String?,
	@SerializedName("localidad") val localidad : String?,
	@SerializedName("codPostal") val codPostal : Int?,
	@SerializedName("idProvincia") val idProvincia : Int?,
	@SerializedName("nombreProvincia") val nombreProvincia : String?,
	@SerializedName("datoAdicional") val datoAdicional : String?,
	@SerializedName("tipoDomicilio") val tipoDomicilio : String?
)
