/*
 * Holds the kiosk color palette as hex color strings, which Gson fills from the snake_case JSON
 * keys mapped by @SerializedName.
 */
package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any field missing
 * from the JSON keeps its value shown here.
 */
data class ColoresConfig(
	@SerializedName("primario") val primario: String = "#FF6B35",
	@SerializedName("secundario") val secundario: String = "#004E89",
	@SerializedName("acento") val acento: String = "#F77F00",
	@SerializedName("fondo") val fondo: String = "#F5F5F5",
	@SerializedName("texto_primario") val textoPrimario: String = "#212121",
	@SerializedName("texto_secundario") val textoSecundario: String = "#757575",
	@SerializedName("boton_pagar") val botonPagar: String = "#4CAF50",
	@SerializedName("boton_cancelar") val botonCancelar: String = "#F44336",
	@SerializedName("boton_comenzar") val botonComenzar: String = "",
)
