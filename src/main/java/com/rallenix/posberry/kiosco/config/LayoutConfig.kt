/*
 * Pairs GridConfig settings for categorias and productos, bound by Gson to those JSON keys.
 */
package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

data class LayoutConfig(
    @SerializedName("categorias") val categorias: GridConfig = GridConfig(),
    @SerializedName("productos") val productos: GridConfig = GridConfig()
)
