/*
 * Lists the languages the kiosk can switch to, each with a code, flag, display name and a voice id
 * that every entry shares by default. The companion object resolves a language from text, either
 * by exact code or by a loose name search.
 */
package com.rallenix.posberry.kiosco.i18n

enum class KioscoIdioma(
    val codigo: String,
    val bandera: String,
    val nombre: String,
    val voiceId: String = "Xb7hH8MSUJpSbSDYk0k2" // Default TTS Voice
) {
    ESPANOL("es", "🇪🇸", "Español"),
    PORTUGUES("pt", "🇧🇷", "Português"),
    INGLES("en", "🇺🇸", "English"),
    ITALIANO("it", "🇮🇹", "Italiano"),
    FRANCES("fr", "🇫🇷", "Français"),
    ALEMAN("de", "🇩🇪", "Deutsch"),
    RUSO("ru", "🇷🇺", "Русский"),
    CHINO("zh", "🇨🇳", "中文"),
    COREANO("ko", "🇰🇷", "한국어");

    companion object {
        val DEFAULT = ESPANOL

        /**
         * Matches the code ignoring case, so "EN" gives INGLES; an unknown code gives null.
         */
        fun fromCodigo(codigo: String): KioscoIdioma? =
            entries.find { it.codigo.equals(codigo, ignoreCase = true) }

        fun fromNombre(nombre: String): KioscoIdioma? {
            val buscado = nombre.lowercase()
            // First match in declaration order wins; a code must match the whole text.
            return entries.find {
                // The name test is a substring match, so "fran" finds FRANCES through "français".
                it.nombre.lowercase().contains(buscado) ||
                buscado == it.codigo
            }
        }
    }
}
