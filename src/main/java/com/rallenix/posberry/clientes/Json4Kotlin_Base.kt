/*
 * Gson model for a response, holding an error flag plus an optional Contribuyente record.
 */
package com.rallenix.posberry.clientes

import com.google.gson.annotations.SerializedName

data class Json4Kotlin_Base (
	@SerializedName("errorGetData") val errorGetData : Boolean?,
	@SerializedName("Contribuyente") val contribuyente : Contribuyente?
)
