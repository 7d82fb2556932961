package com.rallenix.posberry.clientes

import com.google.gson.annotations.SerializedName

/**
 * Properties can be renamed freely, but the SerializedName keys must match the JSON exactly.
 */
data class ListaImpuestos (
	@SerializedName("idImpuesto") val idImpuesto : Int?,
	@SerializedName("descImpuesto") val descImpuesto : String?
)
