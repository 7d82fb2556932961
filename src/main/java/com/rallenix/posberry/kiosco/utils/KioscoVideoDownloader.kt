package com.rallenix.posberry.kiosco.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Descargador de videos del kiosco.
 * Descarga videos desde URLs de la configuración y los guarda en cache local.
 * Usa nombres de archivo basados en la URL para evitar conflictos al cambiar videos.
 * Los archivos son específicos por empresa para evitar conflictos entre organizaciones.
 * Guarda en: Download/POSBerry/kiosco_videos/{domain}/ del almacenamiento externo
 */
object KioscoVideoDownloader {
    private const val TAG = "KioscoVideoDownloader"
    private const val CACHE_DIR_BASE = "POSBerry/kiosco_videos"
    private const val PREFS_NAME = "kiosco_video_cache"

    // Keys para tracking de URLs cacheadas en SharedPreferences
    private const val KEY_BIENVENIDA_URL = "bienvenida_url"
    private const val KEY_BIENVENIDA_LANDSCAPE_URL = "bienvenida_landscape_url"
    private const val KEY_BANNER_URL = "banner_url"

    /**
     * Obtiene el domain (empresa) actual
     */
    private fun getCurrentDomain(context: Context): String {
        val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        val domain = prefs.getString("current_domain", "") ?: ""
        // A blank domain maps to `default`, so the directory and prefs names always have a
        // non-empty segment. Changing current_domain switches both to another set.
        return domain.ifEmpty { "default" }  // Fallback por seguridad
    }

    /**
     * Obtiene el directorio de cache para videos (específico por empresa)
     */
    fun getCacheDir(context: Context): File {
        val domain = getCurrentDomain(context)
        // Example: domain `x` resolves to `<Downloads>/POSBerry/kiosco_videos/x`.
        val cacheDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "$CACHE_DIR_BASE/$domain"
        )
        // The directory is created on lookup if it is missing, so callers can write into it
        // directly.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
            Log.d(TAG, "Creado directorio de cache para empresa: $domain")
        }
        return cacheDir
    }

    /**
     * Obtiene los SharedPreferences para tracking de URLs (específico por empresa)
     */
    private fun getPrefs(context: Context) =
        context.getSharedPreferences("${PREFS_NAME}_${getCurrentDomain(context)}", Context.MODE_PRIVATE)

    /**
     * Extrae el nombre del archivo de una URL, prefijado con el hash MD5 de la URL completa.
     * Retorna null si la URL no termina en un nombre de archivo con extensión.
     */
    private fun getFileNameFromUrl(url: String): String? {
        return try {
            val lastSlash = url.lastIndexOf('/')
            // The check `lastSlash < length - 1` rejects a URL that ends in `/`, which would give
            // an empty name.
            if (lastSlash != -1 && lastSlash < url.length - 1) {
                var fileName = url.substring(lastSlash + 1)
                // Limpiar parametros de query string si existen
                val queryIndex = fileName.indexOf('?')
                if (queryIndex != -1) {
                    fileName = fileName.substring(0, queryIndex)
                }
                // Verificar que tenga una extension de archivo (contiene punto)
                if (fileName.contains('.')) "${getMD5Hash(url)}_$fileName" else null
            } else null
        } catch (e: Exception) {
            Log.e(TAG, "Error extrayendo nombre de archivo desde URL: $url", e)
            null
        }
    }

    /**
     * Helper privado: sincroniza un solo video (descarga si es necesario).
     * Consolida la lógica común de bienvenida portrait, bienvenida landscape y banner.
     */
    private suspend fun syncSingleVideo(
        context: Context,
        url: String,
        prefsKey: String,
        defaultFileName: String,
        forceDownload: Boolean,
        label: String
    ): Boolean {
        val prefs = getPrefs(context)
        val fileName = getFileNameFromUrl(url) ?: defaultFileName
        val cachedUrl = prefs.getString(prefsKey, "") ?: ""
        val file = File(getCacheDir(context), fileName)

        // A download happens when it is forced, when the configured URL differs from the last one
        // downloaded for this key, or when the target file is missing.
        val needsDownload = forceDownload || url != cachedUrl || !file.exists()
        Log.d(TAG, "  $label: fileName=$fileName, cached=${!needsDownload}, exists=${file.exists()}")

        if (!needsDownload) {
            // Asegurar que las preferencias estén actualizadas
            if (prefs.getString("${prefsKey}_filename", "") != fileName) {
                // The `_filename` entry is what getVideoFileFromPrefs reads, so it is rewritten
                // whenever it differs from the name derived from the current URL.
                prefs.edit()
                    .putString(prefsKey, url)
                    .putString("${prefsKey}_filename", fileName)
                    .apply()
            }
            Log.d(TAG, "Video $label ya en cache: $fileName")
            return true
        }

        Log.d(TAG, "Descargando $label: $url -> $fileName")
        val success = downloadVideo(context, url, fileName)
        if (success) {
            // Prefs are written only after a successful download. A failure leaves the previous
            // URL and name in place, so the next sync retries.
            prefs.edit()
                .putString(prefsKey, url)
                .putString("${prefsKey}_filename", fileName)
                .apply()
            Log.d(TAG, "Video $label descargado: $fileName")
            return true
        }
        Log.e(TAG, "Error descargando $label")
        return false
    }

    /**
     * Sincroniza todos los videos configurados con el cache local.
     * Sincroniza portrait y landscape por separado.
     * @param forceDownload Si es true, descarga todos los videos aunque ya existan en cache
     */
    suspend fun syncVideos(context: Context, forceDownload: Boolean = false): Boolean =
        withContext(Dispatchers.IO) {
            try {
                Log.d(TAG, "Iniciando sincronizacion de videos del kiosco para empresa: ${getCurrentDomain(context)}")
                val config = KioscoConfigManager.getConfig()

                // URLs separadas de portrait y landscape
                val bienvenidaPortraitUrl = config.videos.bienvenida.effectivePortraitUrl
                val bienvenidaLandscapeUrl = config.videos.bienvenida.urlLandscape
                Log.d(TAG, "Config: Bienvenida habilitado=${config.videos.bienvenida.habilitado}, portrait='$bienvenidaPortraitUrl', landscape='$bienvenidaLandscapeUrl'")
                Log.d(TAG, "Config: Banner habilitado=${config.videos.banner.habilitado}, URL='${config.videos.banner.url}'")

                // Limpiar videos viejos que ya no se usan
                cleanOldVideos(context)

                // Every enabled video is tried even after an earlier one fails. The result is
                // false if any of them failed.
                var allSuccess = true

                // Sincronizar bienvenida portrait
                if (config.videos.bienvenida.habilitado && bienvenidaPortraitUrl.isNotEmpty()) {
                    // When a URL has no usable file name, each slot uses its own default name, so
                    // the three slots never share a file through the defaults.
                    if (!syncSingleVideo(context, bienvenidaPortraitUrl, KEY_BIENVENIDA_URL, "bienvenida.mp4", forceDownload, "bienvenida portrait")) {
                        allSuccess = false
                    }
                }

                // Sincronizar bienvenida landscape
                if (config.videos.bienvenida.habilitado && bienvenidaLandscapeUrl.isNotEmpty()) {
                    if (!syncSingleVideo(context, bienvenidaLandscapeUrl, KEY_BIENVENIDA_LANDSCAPE_URL, "bienvenida_landscape.mp4", forceDownload, "bienvenida landscape")) {
                        allSuccess = false
                    }
                }

                // Sincronizar video del banner
                if (config.videos.banner.habilitado && config.videos.banner.url.isNotEmpty()) {
                    if (!syncSingleVideo(context, config.videos.banner.url, KEY_BANNER_URL, "banner.mp4", forceDownload, "banner")) {
                        allSuccess = false
                    }
                }

                if (allSuccess) {
                    Log.d(TAG, "Sincronizacion de videos completada")
                } else {
                    Log.w(TAG, "Sincronizacion completada con errores")
                }
                allSuccess
            } catch (e: Exception) {
                Log.e(TAG, "Error en sincronizacion de videos", e)
                // Any exception, including one from reading the config, ends the sync with false.
                false
            }
        }

    /**
     * Descarga un video desde URL y lo guarda con el nombre especificado.
     */
    private suspend fun downloadVideo(context: Context, videoUrl: String, fileName: String): Boolean =
        withContext(Dispatchers.IO) {
            var outputStream: FileOutputStream? = null
            var connection: java.net.HttpURLConnection? = null

            try {
                val cacheDir = getCacheDir(context)
                // Data is written to `<name>.tmp` and renamed at the end, so the target name never
                // holds a partly written file while the download runs.
                val tempFile = File(cacheDir, "$fileName.tmp")
                val targetFile = File(cacheDir, fileName)

                val url = URL(videoUrl)
                // The cast assumes an http or https URL. Any other scheme throws here, and the
                // catch below turns that into false.
                connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as java.net.HttpURLConnection
                // These are 30 s limits for connecting and for each single read. There is no limit
                // on the total download time.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                connection.requestMethod = "GET"

                val responseCode = connection.responseCode
                // Only 200 counts as success. Any other code, such as 206, fails without writing a
                // file.
                if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Error HTTP: $responseCode para $videoUrl")
                    return@withContext false
                }

                val contentLength = connection.contentLength
                Log.d(TAG, "Descargando $fileName - Tamano: ${contentLength / 1024} KB")

                val inputStream = connection.inputStream
                outputStream = FileOutputStream(tempFile)

                val buffer = ByteArray(8192)
                var totalBytesRead = 0L
                var bytesRead: Int

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead

                    // Log de progreso cada 1MB
                    if (totalBytesRead % (1024 * 1024) == 0L) {
                        // contentLength is -1 when the server sends no length, and the progress
                        // then shows 0. Example: 3 MiB read of 12 MiB gives 25%.
                        val progress = if (contentLength > 0) (totalBytesRead * 100 / contentLength).toInt() else 0
                        Log.d(TAG, "Progreso $fileName: ${totalBytesRead / 1024} KB ($progress%)")
                    }
                }

                outputStream.flush()
                outputStream.close()
                // Setting this to null stops the finally block from closing the stream a second
                // time. If an exception happens earlier, finally still closes it.
                outputStream = null // Marcar como cerrado
                inputStream.close()

                // Renombrar archivo temporal a nombre final
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                tempFile.renameTo(targetFile)

                Log.d(TAG, "Descarga completada: $fileName (${totalBytesRead / 1024} KB)")
                true
            } catch (e: Exception) {
                Log.e(TAG, "Error descargando $fileName desde $videoUrl", e)
                false
            } finally {
                // The output stream is closed here on every early exit or exception, and the
                // connection is always disconnected.
                outputStream?.close()
                connection?.disconnect()
            }
        }

    /**
     * Obtiene el archivo de video de bienvenida portrait si existe en cache
     * Por defecto retorna el portrait
     */
    fun getBienvenidaVideoFile(context: Context): File? {
        return getVideoFileFromPrefs(context, KEY_BIENVENIDA_URL, "bienvenida.mp4")
    }

    /**
     * Obtiene el archivo de video de bienvenida landscape si existe en cache
     */
    fun getBienvenidaLandscapeVideoFile(context: Context): File? {
        return getVideoFileFromPrefs(context, KEY_BIENVENIDA_LANDSCAPE_URL, "bienvenida_landscape.mp4")
    }

    /**
     * Obtiene el video de bienvenida según la orientación actual
     * @param isPortrait true si se necesita video portrait, false para landscape
     * @return El archivo del video o null si no existe
     */
    fun getBienvenidaVideoForOrientation(context: Context, isPortrait: Boolean): File? {
        // Each orientation falls back to the other one, so null means neither file is available.
        return if (isPortrait) {
            // Si pide portrait, primero intentar portrait, luego landscape como fallback
            getBienvenidaVideoFile(context) ?: getBienvenidaLandscapeVideoFile(context)
        } else {
            // Si pide landscape, primero intentar landscape, luego portrait como fallback
            getBienvenidaLandscapeVideoFile(context) ?: getBienvenidaVideoFile(context)
        }
    }

    /**
     * Helper para obtener un archivo de video desde prefs
     */
    private fun getVideoFileFromPrefs(context: Context, prefsKey: String, defaultFileName: String): File? {
        val prefs = getPrefs(context)
        val storedFileName = prefs.getString("${prefsKey}_filename", null)
        val cacheDir = getCacheDir(context)

        // Once a name is stored for the key, a missing or empty file returns null and the default
        // name is not tried.
        if (storedFileName != null) {
            val file = File(cacheDir, storedFileName)
            if (file.exists() && file.length() > 0) {
                Log.d(TAG, "Usando video ($prefsKey): $storedFileName (${file.length() / 1024} KB)")
                return file
            }
            Log.w(TAG, "Video ($prefsKey) configurado pero no encontrado: $storedFileName")
            return null
        }

        // Fallback: buscar por nombre por defecto
        val defaultFile = File(cacheDir, defaultFileName)
        // The default name is used only when no name was ever stored for this key, for example
        // after clearCache. Zero-length files count as absent.
        if (defaultFile.exists() && defaultFile.length() > 0) {
            Log.d(TAG, "Usando video por defecto ($prefsKey): $defaultFileName")
            return defaultFile
        }

        return null
    }

    /**
     * Obtiene el archivo de video del banner si existe en cache y está configurado
     */
    fun getBannerVideoFile(context: Context): File? {
        return getVideoFileFromPrefs(context, KEY_BANNER_URL, "banner.mp4")
    }

    /**
     * Verifica si los videos están disponibles para todas las resoluciones configuradas
     */
    fun areVideosReady(context: Context): Boolean {
        // Ready means a non-empty file exists under the stored or default name. The configured URL
        // itself is not compared.
        val config = KioscoConfigManager.getConfig()

        // Verificar bienvenida portrait
        val bienvenidaPortraitUrl = config.videos.bienvenida.effectivePortraitUrl
        if (config.videos.bienvenida.habilitado && bienvenidaPortraitUrl.isNotEmpty()) {
            if (getBienvenidaVideoFile(context) == null) {
                Log.d(TAG, "Video de bienvenida portrait no esta listo")
                return false
            }
        }

        // Verificar bienvenida landscape
        val bienvenidaLandscapeUrl = config.videos.bienvenida.urlLandscape
        if (config.videos.bienvenida.habilitado && bienvenidaLandscapeUrl.isNotEmpty()) {
            if (getBienvenidaLandscapeVideoFile(context) == null) {
                Log.d(TAG, "Video de bienvenida landscape no esta listo")
                return false
            }
        }

        // Verificar banner
        if (config.videos.banner.habilitado && config.videos.banner.url.isNotEmpty()) {
            if (getBannerVideoFile(context) == null) {
                Log.d(TAG, "Video de banner no esta listo")
                return false
            }
        }

        // This also returns true when no video is enabled or no URL is set.
        return true // Todos los videos configurados estan listos (o no hay ninguno)
    }

    /**
     * Elimina videos viejos que ya no se usan.
     */
    private fun cleanOldVideos(context: Context) {
        try {
            val cacheDir = getCacheDir(context)
            val prefs = getPrefs(context)
            val config = KioscoConfigManager.getConfig()

            // Obtener nombres de archivos que ESTAN siendo usados
            val usedFileNames = mutableSetOf<String>()

            // Archivos de bienvenida portrait
            val bienvenidaPortraitUrl = config.videos.bienvenida.effectivePortraitUrl
            if (config.videos.bienvenida.habilitado && bienvenidaPortraitUrl.isNotEmpty()) {
                usedFileNames.add(getFileNameFromUrl(bienvenidaPortraitUrl) ?: "bienvenida.mp4")
            }

            // Archivos de bienvenida landscape
            val bienvenidaLandscapeUrl = config.videos.bienvenida.urlLandscape
            if (config.videos.bienvenida.habilitado && bienvenidaLandscapeUrl.isNotEmpty()) {
                usedFileNames.add(getFileNameFromUrl(bienvenidaLandscapeUrl) ?: "bienvenida_landscape.mp4")
            }

            // Archivo de banner
            if (config.videos.banner.habilitado && config.videos.banner.url.isNotEmpty()) {
                usedFileNames.add(getFileNameFromUrl(config.videos.banner.url) ?: "banner.mp4")
            }

            // Agregar nombres de archivo desde prefs como protección
            prefs.getString("${KEY_BIENVENIDA_URL}_filename", null)?.let { usedFileNames.add(it) }
            // Names stored in prefs are also kept. Cleanup runs before the new downloads, so the
            // last downloaded file stays on disk and playable until a new download succeeds and
            // replaces its prefs entry.
            prefs.getString("${KEY_BIENVENIDA_LANDSCAPE_URL}_filename", null)?.let { usedFileNames.add(it) }
            prefs.getString("${KEY_BANNER_URL}_filename", null)?.let { usedFileNames.add(it) }

            // Eliminar archivos no utilizados
            cacheDir.listFiles()?.forEach { file ->
                if (file.isFile && file.name !in usedFileNames && !file.name.endsWith(".tmp")) {
                    // Only plain files are deleted, and `.tmp` files are kept so that a download
                    // still in progress is not removed from under its stream.
                    if (file.delete()) {
                        Log.d(TAG, "Eliminado video viejo no configurado: ${file.name}")
                    }
                }
            }

            Log.d(TAG, "Archivos de video en uso: $usedFileNames")
        } catch (e: Exception) {
            Log.e(TAG, "Error limpiando videos viejos", e)
        }
    }

    /**
     * Limpia todos los videos cacheados.
     */
    fun clearCache(context: Context) {
        try {
            val domain = getCurrentDomain(context)
            val cacheDir = getCacheDir(context)
            cacheDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    file.delete()
                    Log.d(TAG, "Eliminado: ${file.name}")
                }
            }
            // Limpiar SharedPreferences
            getPrefs(context).edit().clear().apply()
            Log.d(TAG, "Cache de videos limpiado para empresa: $domain")
        } catch (e: Exception) {
            Log.e(TAG, "Error limpiando cache", e)
        }
    }

    /**
     * Genera hash MD5 de un string sin dependencias externas.
     */
    private fun getMD5Hash(input: String): String {
        val md = java.security.MessageDigest.getInstance("MD5")
        val bytes = md.digest(input.toByteArray())
        // The result is 32 lowercase hex characters, two for each of the 16 digest bytes.
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }
}
