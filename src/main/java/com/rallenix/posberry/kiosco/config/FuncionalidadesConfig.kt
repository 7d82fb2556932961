/*
 * Holds on/off flags for kiosk display features, which Gson reads from the snake_case JSON keys
 * shown.
 */
package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * Every flag defaults to true, so a key absent from the JSON leaves that flag enabled.
 */
data class FuncionalidadesConfig(
	@SerializedName("mostrar_imagenes_categorias") val mostrarImagenesCategorias: Boolean = true,
	@SerializedName("mostrar_imagenes_productos") val mostrarImagenesProductos: Boolean = true,
	@SerializedName("mostrar_precios") val mostrarPrecios: Boolean = true,
	@SerializedName("animaciones") val animaciones: Boolean = true,
	@SerializedName("sonidos") val sonidos: Boolean = true,
)
