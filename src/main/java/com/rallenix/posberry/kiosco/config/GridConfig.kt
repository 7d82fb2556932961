/*
 * Holds grid column counts for each device layout, which Gson reads from JSON.
 */
package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * Portrait defaults to two columns, while landscape and tablet default to three.
 */
data class GridConfig(
	@SerializedName("columnas_portrait") val columnasPortrait: Int = 2,
	@SerializedName("columnas_landscape") val columnasLandscape: Int = 3,
	@SerializedName("columnas_tablet") val columnasTablet: Int = 3,
)
