package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * A missing "bienvenida" key gives a disabled VideoItem whose URLs are all empty.
 */
data class VideosConfig(
    // Medio de bienvenida
    @SerializedName("bienvenida") 
    val bienvenida: VideoItem = VideoItem(),
    
    @SerializedName("banner") 
    val banner: BannerVideoItem = BannerVideoItem(),

    // Tamaño máximo del caché de medios descargados (MB)
    @SerializedName("max_cache_size_mb")
    val maxCacheSizeMb: Int = 100
)
