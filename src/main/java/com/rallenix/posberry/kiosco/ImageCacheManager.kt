/*
 * Keeps one shared set of image URLs marked as loaded, so callers can check a URL before loading
 * it again. Repeat marks add nothing, and clear empties the set.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

object ImageCacheManager {
    private val loadedImageUrls = mutableSetOf<String>()

    fun isImageLoaded(url: String): Boolean = loadedImageUrls.contains(url)

    fun markAsLoaded(url: String) {
        loadedImageUrls.add(url)
        Log.d("ImageCacheManager", "✅ URL marcada como cargada: ${loadedImageUrls.size} total")
    }

    fun clear() {
        loadedImageUrls.clear()
        Log.d("ImageCacheManager", "🗑️ Caché de URLs limpiado")
    }

    fun getCacheSize(): Int = loadedImageUrls.size
}
