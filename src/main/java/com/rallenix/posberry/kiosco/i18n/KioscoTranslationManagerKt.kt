/*
 * Keeps the older IdiomaAsistente name as a deprecated alias of KioscoIdioma.
 */
@file:JvmName("KioscoTranslationManagerKt")

package com.rallenix.posberry.kiosco.i18n

@Deprecated(
    "Usa KioscoIdioma directamente",
    ReplaceWith("KioscoIdioma", "com.rallenix.posberry.kiosco.i18n.KioscoIdioma")
)
typealias IdiomaAsistente = KioscoIdioma
