package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

data class TipografiaConfig(
    @SerializedName("escala") val escala: String = "normal" // muy_pequeno, pequeno, normal, grande, muy_grande
) {
    /**
     * Obtiene el multiplicador de tamaño de texto según la escala configurada
     */
    val scaleMultiplier: Float get() {
        // Unknown or misspelled names fall back to 1.0. For example, "grande" turns 16sp into
        // 18sp.
        return when (escala) {
            "muy_pequeno" -> 0.75f
            "pequeno" -> 0.875f
            "normal" -> 1.0f
            "grande" -> 1.125f
            "muy_grande" -> 1.25f
            else -> 1.0f
        }
    }
}
