package com.rallenix.posberry.mercadopago

/**
 * Returns null instead of throwing for empty, non-numeric or out-of-range text.
 */
private fun String.toIntOrNull():Int?{
    return try {
        Integer.parseInt(this)
    } catch (e:NumberFormatException){
        null
    }
}
