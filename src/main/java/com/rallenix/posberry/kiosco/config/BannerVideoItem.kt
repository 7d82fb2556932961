package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

/**
 * Representa un item de banner (video, imagen o Lottie).
 * Formato:
 * { "url": "...", "habilitado": true, "mostrar_banner": true, "tipo": "video" }
 */
data class BannerVideoItem(
	@SerializedName("url")
	val url: String = "",
	@SerializedName("tipo")
	val tipo: String = "lottie",           // "video" | "imagen" | "lottie"
	@SerializedName("habilitado")
	val habilitado: Boolean = false,
	@SerializedName("mostrar_banner")
	val mostrarBanner: Boolean = true,
	@SerializedName("altura_porcentaje")
	val alturaPorcentaje: Int = 10,
) {
	/**
	 * Exact, case-sensitive match, so "MP4" or ".mp4" counts as neither video nor image.
	 */
	@get:JvmName("esVideo") val isVideo: Boolean get() = tipo in listOf("video", "mp4", "webm", "3gp", "mov")
	fun isVideo(): Boolean = isVideo
	val isImage: Boolean get() = tipo in listOf("imagen", "jpg", "jpeg", "png", "webp")
	/**
	 * Any unlisted tipo leaves all three checks false.
	 */
	@get:JvmName("esLottie") val isLottie: Boolean get() = tipo == "lottie"
	fun isLottie(): Boolean = isLottie
}
