package com.rallenix.posberry.kiosco.config

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloader simple para archivos multimedia del kiosco
 * Descarga archivos bajo demanda y los cachea localmente
 */
object KioscoMediaDownloader {
    private const val TAG = "KioscoMediaDownloader"
    private const val CACHE_DIR_NAME = "kiosco_media_cache"
    
    /**
     * Descarga un archivo solo si no existe en caché, y retorna el archivo local
     * @param context Contexto de la aplicación
     * @param url URL del archivo a descargar
     * @return File local del archivo descargado, o null si falló
     */
    suspend fun getOrDownloadFile(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        try {
            // An empty URL returns null before any directory or file is created.
            if (url.isEmpty()) {
                Log.w(TAG, "URL vac\u00eda, no se puede descargar")
                return@withContext null
            }
            
            // Crear directorio de caché si no existe
            val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
            // The mkdirs result is not checked; if the directory cannot be made, the write below
            // throws and the catch returns null.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            
            // Generar nombre de archivo basado en el hash de la URL
            val fileName = getFileNameFromUrl(url)
            // The same URL always maps to the same file name, so later calls for it are served
            // from disk with no network access.
            val cacheFile = File(cacheDir, fileName)
            
            // Si el archivo ya existe en caché, retornarlo
            if (cacheFile.exists()) {
                Log.d(TAG, "Archivo encontrado en cach\u00e9: ${cacheFile.absolutePath}")
                // Only the file's presence is checked here, not its size or age; entries are
                // removed only by cleanOldCache or clearAllCache.
                return@withContext cacheFile
            }
            
            // Descargar el archivo
            Log.d(TAG, "Descargando archivo desde: $url")
            val connection = URL(url).openConnection() as URLConnection
            // Values are milliseconds. The read timeout applies to each blocking read, not to the
            // whole download.
            connection.connectTimeout = 10000 // 10 segundos
            connection.readTimeout = 30000 // 30 segundos
            connection.connect()
            
            val inputStream = connection.getInputStream()
            val outputStream = FileOutputStream(cacheFile)
            val buffer = ByteArray(4096)
            var bytesRead: Int
            var totalBytes = 0L
            
            try {
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    totalBytes += bytesRead
                }
            
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                // An incomplete file is removed so it is not served from the cache later.
                runCatching { outputStream.close() }
                runCatching { inputStream.close() }
                cacheFile.delete()
                throw e
            }
            inputStream.close()
            
            Log.d(TAG, "\u2705 Archivo descargado exitosamente: ${cacheFile.absolutePath} (${totalBytes} bytes)")
            cacheFile
        } catch (e: Exception) {
            // Any failure, including timeouts and I/O errors, reaches the caller as null instead
            // of an exception.
            Log.e(TAG, "\u274c Error descargando archivo desde $url: ${e.message}", e)
            null
        }
    }
    
    /**
     * Genera un nombre de archivo único basado en el hash de la URL
     */
    private fun getFileNameFromUrl(url: String): String {
        // Obtener la extensión del archivo del último segmento de la URL
        val extension = url.substringAfterLast('/').substringAfterLast('.', "tmp")
        
        // Generar hash MD5 de la URL para el nombre del archivo
        val hash = MessageDigest.getInstance("MD5")
            .digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        
        // For example, ".../intro.mp4" gives 32 hex characters plus ".mp4". A last segment with no
        // dot gets ".tmp".
        return "$hash.$extension"
    }
    
    /**
     * Limpia el caché de archivos antiguos (más de 7 días por defecto)
     * @param context Contexto de la aplicación
     * @param maxAgeMillis Edad máxima de los archivos en milisegundos (default: 7 días)
     */
    fun cleanOldCache(context: Context, maxAgeMillis: Long = 7 * 24 * 60 * 60 * 1000L) {
        try {
            val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
            if (!cacheDir.exists()) return
            
            val currentTime = System.currentTimeMillis()
            var filesDeleted = 0
            
            // listFiles returns null if the directory cannot be read, and then nothing is deleted.
            cacheDir.listFiles()?.forEach { file ->
                val fileAge = currentTime - file.lastModified()
                // Age counts from the last write. The default is 604,800,000 ms (7 days), and a
                // file exactly at the limit is kept.
                if (fileAge > maxAgeMillis) {
                    if (file.delete()) {
                        filesDeleted++
                        Log.d(TAG, "Archivo antiguo eliminado: ${file.name}")
                    }
                }
            }
            
            if (filesDeleted > 0) {
                Log.d(TAG, "\u2705 Limpieza de cach\u00e9 completada: $filesDeleted archivos eliminados")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error limpiando cach\u00e9: ${e.message}", e)
        }
    }
    
    /**
     * Limita el caché de medios al tamaño indicado, borrando primero los archivos más antiguos
     * @param context Contexto de la aplicación
     * @param maxSizeMb Tamaño máximo del caché en MB
     * @param keep Archivo que no se borra (el recién usado)
     */
    fun trimCache(context: Context, maxSizeMb: Int, keep: File? = null) {
        try {
            val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
            val files = cacheDir.listFiles()?.sortedBy { it.lastModified() } ?: return
            val maxBytes = maxSizeMb * 1024L * 1024L
            var totalBytes = files.sumOf { it.length() }
            for (file in files) {
                if (totalBytes <= maxBytes) break
                if (file == keep) continue
                val size = file.length()
                if (file.delete()) {
                    totalBytes -= size
                    Log.d(TAG, "Archivo eliminado por tama\u00f1o de cach\u00e9: ${file.name}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error limitando cach\u00e9: ${e.message}", e)
        }
    }
    
    /**
     * Elimina todo el caché de medios
     * @param context Contexto de la aplicación
     */
    fun clearAllCache(context: Context) {
        try {
            val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
            if (cacheDir.exists()) {
                // This also removes the directory; getOrDownloadFile recreates it on its next
                // call.
                cacheDir.deleteRecursively()
                Log.d(TAG, "\u2705 Todo el cach\u00e9 de medios eliminado")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error limpiando todo el cach\u00e9: ${e.message}", e)
        }
    }
}
