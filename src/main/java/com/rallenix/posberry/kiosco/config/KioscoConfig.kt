package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * Configuración completa del Kiosco
 *
 * Ejemplo de estructura JSON:
 * ```json
 * {
 *   "version": "1.0",
 *   "last_updated": "...",
 *   "videos": { ... },
 *   "colores": { ... },
 *   ...
 * }
 * ```
 */
data class KioscoConfig(
    @SerializedName("version")
    val version: String = "1.0",

    @SerializedName("last_updated")
    val lastUpdated: String = "",

    @SerializedName("videos")
    val videos: VideosConfig = VideosConfig(),

    @SerializedName("colores")
    val colores: ColoresConfig = ColoresConfig(),

    @SerializedName("tipografia")
    val tipografia: TipografiaConfig = TipografiaConfig(),

    @SerializedName("layout")
    val layout: LayoutConfig = LayoutConfig(),

    @SerializedName("funcionalidades")
    val funcionalidades: FuncionalidadesConfig = FuncionalidadesConfig(),

    @SerializedName("timeouts")
    val timeouts: TimeoutsConfig = TimeoutsConfig()
)
