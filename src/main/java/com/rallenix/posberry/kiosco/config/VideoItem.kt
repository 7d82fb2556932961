package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * A missing item deserializes as disabled, with every URL empty and tipo set to "lottie".
 */
data class VideoItem(
    @SerializedName("url_portrait") 
    val urlPortrait: String = "", 
    
    @SerializedName("url_landscape") 
    val urlLandscape: String = "", 
    
    @SerializedName("url") 
    val url: String = "", 
    
    @SerializedName("tipo") 
    val tipo: String = "lottie", // video, imagen, lottie
    
    @SerializedName("habilitado") 
    val habilitado: Boolean = false
) {
    /**
     * Obtiene la URL efectiva para portrait (prioridad: url_portrait > url)
     */
    val effectivePortraitUrl: String
        get() = urlPortrait.ifEmpty { url }
    
    /**
     * Obtiene la URL efectiva para landscape (prioridad: url_landscape > url_portrait > url)
     */
    val effectiveLandscapeUrl: String
        get() = urlLandscape.ifEmpty { effectivePortraitUrl }
    
    /**
     * Obtiene la URL adecuada según la orientación del dispositivo
     */
    fun getUrlForOrientation(isPortrait: Boolean): String {
        return if (isPortrait) {
            // In portrait, urlLandscape is used only when urlPortrait and url are both empty.
            effectivePortraitUrl.ifEmpty { urlLandscape }
        } else {
            effectiveLandscapeUrl.ifEmpty { effectivePortraitUrl }
        }
    }

    
    /**
     * Verifica si el medio es un video
     */
    fun isVideo(): Boolean = tipo in listOf("video", "mp4", "webm", "3gp", "mov")
    
    /**
     * Verifica si el medio es una imagen
     */
    fun isImage(): Boolean = tipo in listOf("imagen", "jpg", "jpeg", "png", "webp")
    
    /**
     * Verifica si el medio es una animación Lottie
     */
    fun isLottie(): Boolean = tipo == "lottie"
}
