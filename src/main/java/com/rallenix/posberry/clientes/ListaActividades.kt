/*
 * Carries one activity entry that Gson fills from JSON; all five fields are nullable, so keys
 * absent from the JSON leave null.
 */
package com.rallenix.posberry.clientes

import com.google.gson.annotations.SerializedName

data class ListaActividades (
	@SerializedName("idActividad") val idActividad : Int?,
	@SerializedName("descActividad") val descActividad : String?,
	@SerializedName("nomenclador") val nomenclador : Int?,
	@SerializedName("orden") val orden : Int?,
	@SerializedName("periodo") val periodo : Int?
)
