package com.rallenix.posberry.kiosco.utils

import android.graphics.Color
import android.util.Log

/**
 * Utilidad para parsear colores de forma segura
 * Evita crashes por colores mal formateados o con formato inválido
 */
object ColorHelper {
    private const val TAG = "ColorHelper"
    
    /**
     * Parsea un color de forma segura, retornando un color por defecto si falla
     * @param colorString String del color en formato hexadecimal (#RRGGBB o #AARRGGBB)
     * @param defaultColor Color por defecto si el parseo falla (por defecto blanco)
     * @return Color parseado o color por defecto
     */
    fun safeParseColor(colorString: String?, defaultColor: Int = Color.WHITE): Int {
        if (colorString.isNullOrBlank()) {
            Log.w(TAG, "Color string is null or empty, using default")
            return defaultColor
        }
        
        // Validar formato antes de parsear
        if (!colorString.startsWith("#")) {
            Log.w(TAG, "Invalid color format (missing #): $colorString, using default")
            return defaultColor
        }
        
        // Validar longitud (debe ser #RGB, #ARGB, #RRGGBB o #AARRGGBB)
        val length = colorString.length
        // The length counts the '#': 4, 5, 7 and 9 match #RGB, #ARGB, #RRGGBB and #AARRGGBB.
        // Whatever passes is still handed to parseColor, whose exceptions fall back to the
        // default.
        if (length != 4 && length != 5 && length != 7 && length != 9) {
            Log.w(TAG, "Invalid color format (wrong length): $colorString, using default")
            return defaultColor
        }
        
        // Only these two exception types are caught. Any other exception from parseColor
        // propagates to the caller.
        return try {
            Color.parseColor(colorString)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Failed to parse color: $colorString, using default", e)
            defaultColor
        } catch (e: StringIndexOutOfBoundsException) {
            Log.e(TAG, "Invalid color string format: $colorString, using default", e)
            defaultColor
        }
    }
    
    /**
     * Versión alternativa que acepta un String como color por defecto
     */
    fun safeParseColor(colorString: String?, defaultColorString: String = "#FFFFFF"): Int {
        // A null or blank input goes straight to the default string. If that string is malformed
        // too, the result is white.
        if (colorString.isNullOrBlank()) {
            return safeParseColor(defaultColorString, Color.WHITE)
        }
        return try {
            // Color.TRANSPARENT is an Int, so this calls the Int overload and uses 0 as a failure
            // sentinel.
            val parsed = safeParseColor(colorString, Color.TRANSPARENT)
            // Only the exact text "#00000000" is kept as a real transparent result. Any other
            // input that yields 0 is treated as a failure and replaced by the default.
            if (parsed == Color.TRANSPARENT && colorString != "#00000000") {
                // Si no se pudo parsear y no es intencionalmente transparente, usar default
                safeParseColor(defaultColorString, Color.WHITE)
            } else {
                parsed
            }
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error parsing color: $colorString", e)
            safeParseColor(defaultColorString, Color.WHITE)
        }
    }
    
    /**
     * Valida si un color string es válido
     */
    fun isValidColorFormat(colorString: String?): Boolean {
        if (colorString.isNullOrBlank()) return false
        if (!colorString.startsWith("#")) return false
        
        val length = colorString.length
        // Same length rule as safeParseColor, but any exception from parsing makes the string
        // invalid.
        if (length != 4 && length != 5 && length != 7 && length != 9) return false
        
        return try {
            Color.parseColor(colorString)
            true
        } catch (e: Exception) {
            false
        }
    }
}
