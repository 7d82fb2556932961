package com.rallenix.posberry.kiosco.config

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.data.ConfiguracionKiosco
import com.rallenix.posberry.storage.StorageManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.InputStreamReader

object KioscoConfigManager {

    private const val TAG = "KioscoConfigManager"
    private const val OLD_PREFS_NAME = "kiosco_config_prefs"
    private const val KEY_CONFIG_JSON = "config_json"
    private const val KEY_CONFIG_VERSION = "config_version"
    private const val KEY_LAST_UPDATED = "last_updated"

    private lateinit var appContext: Context
    private var cachedConfig: KioscoConfig? = null
    private var isInitialized = false

    fun init(context: Context) {
        appContext = context.applicationContext
        Log.d(TAG, "🚀 Inicializando KioscoConfigManager...")
        loadConfig()
        isInitialized = true
        Log.d(TAG, "✅ KioscoConfigManager inicializado correctamente")
    }

    /**
     * Sources are tried in a fixed order: memory cache, Room, device storage, raw resource,
     * hardcoded defaults. The first that yields a config wins, so a synced Room config always
     * overrides anything saved locally.
     */
    private fun loadConfig() {
        // ✅ Si ya tenemos config en memoria, usarla (rápido)
        if (cachedConfig != null) {
            Log.d(TAG, "Usando config desde cache en memoria")
            return
        }

        // ✅ Intentar cargar desde Room Database (ya descargado por sincronización)
        try {
            val configFromDb = loadFromRoomDatabase()
            if (configFromDb != null) {
                cachedConfig = configFromDb
                Log.d(TAG, "✅ Config cargada desde Room Database (sincronizada desde API)")
                return
            }
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ No se pudo cargar config desde Room: ${e.message}", e)
        }

        // Intentar cargar desde Device storage (fallback si Room no tiene datos)
        val configJson = StorageManager.migrateStringToDeviceStorage(
            appContext,
            OLD_PREFS_NAME,
            KEY_CONFIG_JSON,
            null
        )

        if (configJson != null) {
            try {
                val gson = Gson()
                cachedConfig = gson.fromJson(configJson, KioscoConfig::class.java)
                Log.d(TAG, "✅ Config cargada desde Device storage")
                return
            } catch (e: JsonSyntaxException) {
                Log.e(TAG, "❌ Error parseando config guardada: ${e.message}", e)
            }
        }

        // Fallback a raw resources (valores por defecto)
        loadFromRaw()
    }

    private fun loadFromRaw() {
        try {
            val resourceId = appContext.resources.getIdentifier(
                "kiosco_config",
                "raw",
                appContext.packageName
            )

            // getIdentifier returns 0 when no resource of that name and type exists.
            if (resourceId == 0) {
                Log.w(TAG, "No se encontró kiosco_config.json en raw, usando valores por defecto")
                cachedConfig = getDefaultConfig()
                return
            }

            val inputStream = appContext.resources.openRawResource(resourceId)
            val reader = InputStreamReader(inputStream)
            val gson = Gson()
            // Gson returns null for an empty stream, so cachedConfig can stay null here.
            // getConfig() covers that with getDefaultConfig().
            cachedConfig = gson.fromJson(reader, KioscoConfig::class.java)
            reader.close()
            Log.d(TAG, "Config cargada desde raw/kiosco_config.json")

        } catch (e: Exception) {
            // A parse or IO failure on the raw file still leaves a usable config.
            Log.e(TAG, "Error cargando config desde raw", e)
            cachedConfig = getDefaultConfig()
        }
    }

    /**
     * Carga la configuración desde la base de datos Room
     * Esto es los datos que se descargaron durante la sincronización
     * - Usa el PV configurado si existe (idPV > 0), si no pasa null
     * - Convierte la entidad ConfiguracionKiosco a KioscoConfig
     */
    private fun loadFromRoomDatabase(): KioscoConfig? {
        // Every failure path returns null rather than throwing, so loadConfig() falls through to
        // device storage and raw.
        return try {
            // Obtener DAO de Room
            val database = POSBerryRoomDatabase.getDatabase(appContext)
                ?: return null

            val kioscoConfigDao = database.configuracionKioscoDao()

            // Obtener PV configurado (puede ser null si no está configurado)
            val localPOS = LocalPOS.getLocalPOS(appContext)
            // A non-positive idPV means no point of sale is configured. The DAO then receives null
            // instead of "0".
            val idPV = if (localPOS.idPV > 0) {
                localPOS.idPV.toString()
            } else {
                null
            }

            Log.d(TAG, "Buscando ConfiguracionKiosco activa (PV: ${idPV ?: "null"})")
            Log.d(TAG, "NOTA: La sincronización ya filtró por empresa, solo hay datos de la empresa actual")
            
            // Obtener la configuración activa
            val configuracionKiosco = kioscoConfigDao.obtenerConfiguracionActivaSinFiltro(idPV)
            
            if (configuracionKiosco != null) {
                Log.d(TAG, "✅ Encontrada ConfiguracionKiosco en Room: id=${configuracionKiosco.id}, version=${configuracionKiosco.sversion}")
                return fromRoomEntity(configuracionKiosco)
            }

            // Si no se encontró configuración, retornar null
            Log.d(TAG, "No se encontró ConfiguracionKiosco activa en Room para esta empresa/PV")
            return null

        } catch (e: IllegalStateException) {
            // Room puede lanzar IllegalStateException si se accede desde main thread
            Log.d(TAG, "⚠️ No se puede acceder a Room desde main thread, usar fallback")
            return null
        } catch (e: Exception) {
            Log.e(TAG, "Error cargando desde Room Database", e)
            return null
        }
    }

    /**
     * Convierte una entidad ConfiguracionKiosco de Room a KioscoConfig
     */
    private fun fromRoomEntity(entity: ConfiguracionKiosco): KioscoConfig {
        return KioscoConfig(
            version = entity.sversion ?: "1.0",
            lastUpdated = entity.updatedon ?: entity.insertedon ?: "",
            videos = VideosConfig(
                bienvenida = VideoItem(
                    urlPortrait = entity.svideosbienvenidaurl ?: "",
                    urlLandscape = entity.svideosbienvenidaurllandscape ?: "",
                    tipo = entity.svideosbienvenidatipo ?: "lottie",
                    habilitado = entity.bvideosbienvenidahabilitado == "T" // "T"=true, "F"=false
                ),
                banner = BannerVideoItem(
                    url = entity.svideosbannerurl ?: "",
                    tipo = entity.svideosbannertipo ?: "lottie",
                    habilitado = entity.bvideosbannerhabilitado == "T", // "T"=true, "F"=false
                    alturaPorcentaje = entity.ivideosbanneralturaporcentaje ?: 10
                )
            ),
            colores = ColoresConfig(
                primario = entity.scolorprimario ?: "#FF6B35",
                secundario = entity.scolorsecundario ?: "#004E89",
                acento = entity.scoloracento ?: "#F77F00",
                fondo = entity.scolorfondo ?: "#F5F5F5",
                textoPrimario = entity.scolortextoprimario ?: "#212121",
                textoSecundario = entity.scolortextosecundario ?: "#757575",
                botonPagar = entity.scolorbotonpagar ?: "#4CAF50",
                botonCancelar = entity.scolorbotoncancelar ?: "#F44336",
                botonComenzar = "" // Valor vacío por defecto
            ),
            tipografia = TipografiaConfig(
                escala = entity.stipografiaescala ?: "normal"
            ),
            layout = LayoutConfig(
                categorias = GridConfig(
                    columnasPortrait = entity.icategoriascolumnasportrait ?: 2,
                    columnasLandscape = entity.icategoriascolumnaslandscape ?: 3,
                    columnasTablet = entity.icategoriascolumnastablet ?: 3
                ),
                productos = GridConfig(
                    columnasPortrait = entity.iproductoscolumnasportrait ?: 2,
                    columnasLandscape = entity.iproductoscolumnaslandscape ?: 3,
                    columnasTablet = entity.iproductoscolumnastablet ?: 3
                )
            ),
            funcionalidades = FuncionalidadesConfig(
                mostrarImagenesCategorias = entity.bmostrarimagenescategorias == "T", // "T"=true, "F"=false
                mostrarImagenesProductos = entity.bmostrarimagenesproductos == "T", // "T"=true, "F"=false
                mostrarPrecios = entity.bmostrarprecios == "T", // "T"=true, "F"=false
                animaciones = entity.banimaciones == "T", // "T"=true, "F"=false
                sonidos = entity.bsonidos == "T" // "T"=true, "F"=false
            ),
            timeouts = TimeoutsConfig(
                inactividadSegundos = entity.iinactividadsegundos ?: 120,
                volverInicio = entity.bvolverinicio == "T" // "T"=true, "F"=false
            )
        )
    }

    /**
     * Recarga la configuración desde la fuente para reflejar cambios del servidor.
     *
     * ⚠️ ADVERTENCIA: Este método NO debe llamarse desde el UI thread cuando hay bloqueo potencial.
     * Se recomienda llamar a este método desde un hilo de fondo (IO dispatcher).
     *
     * Este método:
     * 1. Limpia el cache en memoria
     * 2. Vuelve a cargar la configuración (Room, Device storage o raw)
     */
    @Deprecated("Use reloadConfigAsync() para evitar bloqueo del UI", ReplaceWith("reloadConfigAsync()"))
    fun reloadConfig() {
        Log.d(TAG, "🔄 Forzando recarga de configuración...")
        // Clearing the cache is what makes loadConfig() go back to Room. Without it the early
        // return would keep the old config.
        cachedConfig = null
        
        // ✅ Intentar cargar desde Room (puede fallar si se llama desde main thread)
        loadConfig()
        
        Log.d(TAG, "✅ Configuración recargada")
    }

    /**
     * Versión segura que intenta recargar sin bloquear.
     * Si no puede cargar desde Room (por estar en main thread), usa el cache en memoria.
     */
    fun tryReloadFromRoom() {
        // The cache is not cleared first. If Room returns null or fails, the previous config stays
        // in use.
        try {
            val configFromRoom = loadFromRoomDatabase()
            if (configFromRoom != null) {
                cachedConfig = configFromRoom
                Log.d(TAG, "✅ Configuración actualizada desde Room Database")
            }
        } catch (e: IllegalStateException) {
            Log.d(TAG, "⚠️ No se puede acceder a Room desde main thread, usando config en cache")
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ No se pudo recargar config desde Room: ${e.message}")
        }
    }

    /**
     * Obtiene la config: si no está en memoria, intenta cargar desde Room.
     * Si no hay datos en Room, usa Device storage o raw resources.
     */
    fun getConfig(): KioscoConfig {
        if (cachedConfig == null) {
            loadConfig()
        }
        // Callers always get a non-null config, even when every source failed or yielded null.
        return cachedConfig ?: getDefaultConfig()
    }

    /**
     * Guarda la config en Device storage
     */
    fun saveConfig(config: KioscoConfig) {
        // The memory cache changes immediately. The three keys are written after it, so readers
        // see the new config before storage is updated.
        cachedConfig = config

        val gson = Gson()
        val json = gson.toJson(config)

        StorageManager.putStringInDeviceStorage(appContext, KEY_CONFIG_JSON, json)
        StorageManager.putStringInDeviceStorage(appContext, KEY_CONFIG_VERSION, config.version)
        StorageManager.putStringInDeviceStorage(appContext, KEY_LAST_UPDATED, config.lastUpdated)

        Log.d(TAG, "✅ Config guardada en Device storage")
    }

    /**
     * Resetea la config a los valores por defecto (de raw)
     */
    fun resetToDefault() {
        // apply() writes asynchronously, so the removal may not be on disk yet when this returns.
        StorageManager.getDeviceStorage(appContext).edit()
            .remove(KEY_CONFIG_JSON)
            .remove(KEY_CONFIG_VERSION)
            .remove(KEY_LAST_UPDATED)
            .apply()

        cachedConfig = null
        // This goes straight to raw and skips Room. A synced Room config stays ignored until the
        // cache is cleared and reloaded.
        loadFromRaw()

        Log.d(TAG, "✅ Config reseteada a valores por defecto")
    }

    /**
     * Retorna la config por defecto hardcodeada
     */
    private fun getDefaultConfig(): KioscoConfig {
        // These values match the fallbacks in fromRoomEntity() except the feature flags. Here
        // those are all true, while a missing Room flag gives false.
        return KioscoConfig(
            version = "1.0",
            lastUpdated = "",
            videos = VideosConfig(
                bienvenida = VideoItem(
                    urlPortrait = "",
                    urlLandscape = "",
                    tipo = "lottie",
                    habilitado = false
                ),
                banner = BannerVideoItem(
                    url = "",
                    tipo = "lottie",
                    habilitado = false,
                    alturaPorcentaje = 10
                )
            ),
            colores = ColoresConfig(
                primario = "#FF6B35",
                secundario = "#004E89",
                acento = "#F77F00",
                fondo = "#F5F5F5",
                textoPrimario = "#212121",
                textoSecundario = "#757575",
                botonPagar = "#4CAF50",
                botonCancelar = "#F44336",
                botonComenzar = ""
            ),
            tipografia = TipografiaConfig(
                escala = "normal"
            ),
            layout = LayoutConfig(
                categorias = GridConfig(2, 3, 3),
                productos = GridConfig(2, 3, 3)
            ),
            funcionalidades = FuncionalidadesConfig(
                mostrarImagenesCategorias = true,
                mostrarImagenesProductos = true,
                mostrarPrecios = true,
                animaciones = true,
                sonidos = true
            ),
            timeouts = TimeoutsConfig(
                inactividadSegundos = 120,
                volverInicio = true
            )
        )
    }

    // --- Helpers para acceder a propiedades específicas ---

    fun getColorPrimario() = getConfig().colores.primario
    fun getColorSecundario() = getConfig().colores.secundario
    fun getColorAccent() = getConfig().colores.acento
    fun getColorFondo() = getConfig().colores.fondo
    fun getColorTextoPrimario() = getConfig().colores.textoPrimario
    fun getColorTextoSecundario() = getConfig().colores.textoSecundario
    fun getColorBotonPagar() = getConfig().colores.botonPagar
    fun getColorBotonCancelar() = getConfig().colores.botonCancelar
    fun getColorBotonComenzar(): String {
        // Priorizar la preferencia local si no está vacía
        if (::appContext.isInitialized) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val localColor = prefs.getString("kiosco_color_boton_comenzar", null)
            // A blank or missing preference falls back to the config value, which is "" for
            // Room-sourced and default configs.
            if (!localColor.isNullOrBlank()) {
                return localColor
            }
        }

        // Si no hay preferencia local, usar la config
        return getConfig().colores.botonComenzar
    }

    fun getEscalaTipografia() = getConfig().tipografia.scaleMultiplier

    fun getColumnasCategoriasPortrait() = getConfig().layout.categorias.columnasPortrait
    fun getColumnasCategoriasLandscape() = getConfig().layout.categorias.columnasLandscape
    fun getColumnasCategoriasTablet() = getConfig().layout.categorias.columnasTablet

    fun getColumnasProductosPortrait() = getConfig().layout.productos.columnasPortrait
    fun getColumnasProductosLandscape() = getConfig().layout.productos.columnasLandscape
    fun getColumnasProductosTablet() = getConfig().layout.productos.columnasTablet

    fun isVideoBienvenidaHabilitado() = getConfig().videos.bienvenida.habilitado
    fun getUrlVideoBienvenida() = getConfig().videos.bienvenida.effectivePortraitUrl
    fun getUrlVideoBienvenidaLandscape() = getConfig().videos.bienvenida.effectiveLandscapeUrl

    fun isBannerHabilitado() = getConfig().videos.banner.habilitado
    fun getUrlBanner() = getConfig().videos.banner.url
    fun getAlturaBannerPorcentaje() = getConfig().videos.banner.alturaPorcentaje

    fun mostrarImagenesCategorias() = getConfig().funcionalidades.mostrarImagenesCategorias
    fun mostrarImagenesProductos() = getConfig().funcionalidades.mostrarImagenesProductos
    fun mostrarPrecios() = getConfig().funcionalidades.mostrarPrecios
    fun animacionesHabilitadas() = getConfig().funcionalidades.animaciones
    fun sonidosHabilitados() = getConfig().funcionalidades.sonidos

    /**
     * The 1000L factor makes the product a Long, so large second counts don't overflow Int. For
     * example, 120 s gives 120000 ms.
     */
    fun getTimeoutInactividadMs() = (getConfig().timeouts.inactividadSegundos * 1000L)
    fun volverInicioEnInactividad() = getConfig().timeouts.volverInicio
}
