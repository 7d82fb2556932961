package com.rallenix.posberry.kiosco

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import java.io.FileInputStream

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.config.KioscoMediaDownloader

/**
 * Helper para aplicar configuración del kiosco a la UI
 * 
 * Usa SoundPool para precargar el sonido y reproducirlo sin bloquear el hilo UI.
 * 
 * Funcionalidades:
 * - Control de animaciones
 * - Control de sonidos (con SoundPool preinicializado)
 * - Control de imágenes y precios
 * - Visibilidad y altura del banner
 */
object KioscoUIHelper {
    
    private const val TAG = "KioscoUIHelper"
    
    // SoundPool para reproducción rápida de sonidos (precargado, no bloquea UI)
    private var soundPool: SoundPool? = null
    private var soundClickId: Int = 0
    private var isInitialized = false
    
    /**
     * Inicializa el SoundPool con el sonido de tecla precargado
     */
    fun initialize(context: Context) {
        // Repeated calls are ignored once setup has succeeded. If an earlier attempt threw, the
        // flag is still false, so the next call tries again.
        if (isInitialized) {
            Log.d(TAG, "Ya está inicializado, saltando...")
            return
        }
        
        try {
            // Configurar atributos de audio para SoundPool
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            
            // Crear SoundPool con capacidad para reproducir sonidos rápidos
            soundPool = SoundPool.Builder()
                .setMaxStreams(3)  // Permitir hasta 3 sonidos simultáneos
                .setAudioAttributes(audioAttributes)
                .build()
            
            // Cargar el sonido de tecla (la carga de SoundPool es asíncrona)
            soundClickId = soundPool?.load(context.applicationContext, R.raw.keyboard_click, 1) ?: 0
            
            // This is set even when load() returned 0. Playback still refuses to run in that case
            // because it also checks soundClickId.
            isInitialized = true
            Log.e(TAG, "✅ SoundPool inicializado correctamente (soundClickId=$soundClickId)")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error inicializando SoundPool", e)
        }
    }
    
    /**
     * Libera recursos del SoundPool
     */
    fun release() {
        try {
            // After release, soundPool is null and the flag is false, so initialize() can build a
            // fresh pool. The old soundClickId is kept but is never used without a new pool.
            soundPool?.release()
            soundPool = null
            isInitialized = false
            Log.d(TAG, "🧹 SoundPool liberado")
        } catch (e: Exception) {
            Log.e(TAG, "Error liberando SoundPool", e)
        }
    }
    
    /**
     * Reproduce sonido de click con el SoundPool precargado
     */
    fun reproducirSonidoClick(context: Context) {
        try {
            // If reading the config throws, the catch below swallows it and no sound plays.
            // sonidosHabilitados() treats the same failure as enabled.
            if (!KioscoConfigManager.getConfig().funcionalidades.sonidos) {
                Log.d(TAG, "🔇 Sonidos deshabilitados en configuración")
                return
            }
            
            // Verificar que SoundPool está inicializado
            if (!isInitialized || soundPool == null || soundClickId == 0) {
                Log.w(TAG, "⚠️ SoundPool no inicializado, no se puede reproducir sonido")
                return
            }
            
            // The arguments are full volume on both channels, priority 0, loop 0 (play once) and
            // rate 1 (normal speed).
            soundPool?.play(soundClickId, 1f, 1f, 0, 0, 1f)
            Log.e(TAG, "🔊 Sonido de click reproducido")
        } catch (e: Exception) {
            Log.e(TAG, "Error reproduciendo sonido", e)
        }
    }
    
    /**
     * Verifica si los sonidos están habilitados
     */
    fun sonidosHabilitados(): Boolean {
        return try {
            KioscoConfigManager.getConfig().funcionalidades.sonidos
        } catch (e: Exception) {
            // A config read failure counts as enabled.
            true
        }
    }
    
    /**
     * Carga imagen con Picasso respetando la configuración de funcionalidades
     * Si mostrarImagenesCategorias = false, muestra el placeholder en su lugar
     */
    fun cargarImagenCategoria(imageView: ImageView, url: String?, fallbackRes: Int) {
        try {
            val config = KioscoConfigManager.getConfig()
            
            if (!config.funcionalidades.mostrarImagenesCategorias) {
                Log.d(TAG, "🖼️ Imágenes de categorías deshabilitadas - mostrando placeholder")
                // When images are disabled, the view is forced visible so the placeholder still
                // fills the cell. The blank-URL path below leaves visibility as it was.
                imageView.setImageResource(fallbackRes)  // Usar placeholder generado
                imageView.visibility = View.VISIBLE
                return
            }
            
            // Si está habilitado, cargar normalmente con Picasso
            if (url.isNullOrBlank()) {
                Log.w(TAG, "⚠️ URL de categoría vacía - usando placeholder")
                imageView.setImageResource(fallbackRes)  // Usar placeholder generado
                return
            }
        
            // Tamaño destino: el de la vista, o 400 si aún no tiene medidas
            val targetWidth = if (imageView.width > 0) imageView.width else 400
            val targetHeight = if (imageView.height > 0) imageView.height else 400
            
            Log.d(TAG, "📸 Cargando imagen categoría - URL: $url, size: ${targetWidth}x${targetHeight}")
            
            // Verificar que el contexto de la vista sea válido
            if (imageView.context == null) {
                Log.e(TAG, "❌ Context es null para cargarImagenCategoria")
                imageView.setImageResource(fallbackRes)
                return
            }
            
            // url is non-blank here because of the check above. The callbacks therefore always
            // receive a non-null URL.
            com.squareup.picasso.Picasso.get()
                .load(url)
                .resize(targetWidth, targetHeight)
                .centerCrop()  // Crop para llenar manteniendo la relación de aspecto
                .onlyScaleDown()  // Solo escalar hacia abajo si es muy grande
                .placeholder(fallbackRes)
                .error(fallbackRes)  // Si falla, usar placeholder generado
                .into(imageView, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        // Marcar como cargada en cache
                        ImageCacheManager.markAsLoaded(url)
                        Log.d(TAG, "✅ Imagen categoría cargada exitosamente: $url")
                    }
                    override fun onError(e: Exception?) {
                        Log.e(TAG, "❌ Error cargando imagen categoría: $url")
                        Log.e(TAG, "   Causa: ${e?.message ?: "Desconocida"}")
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en cargarImagenCategoria", e)
            imageView.setImageResource(fallbackRes)
        }
    }
    
    /**
     * Carga imagen de producto con Picasso respetando la configuración
     * Si mostrarImagenesProductos = false, muestra el placeholder en su lugar
     * Usa noPlaceholder() + noFade()
     */
    fun cargarImagenProducto(imageView: ImageView, url: String?, fallbackRes: Int) {
        try {
            val config = KioscoConfigManager.getConfig()
            
            // This follows the same rules as the category loader, but with a 300×300 fallback size
            // and no placeholder.
            if (!config.funcionalidades.mostrarImagenesProductos) {
                Log.d(TAG, "🖼️ Imágenes de productos deshabilitadas - mostrando placeholder")
                com.squareup.picasso.Picasso.get().cancelRequest(imageView)
                imageView.setImageResource(fallbackRes)  // Usar placeholder generado
                imageView.visibility = View.VISIBLE
                return
            }
            
            // Si está habilitado, cargar normalmente con Picasso
            if (url.isNullOrBlank()) {
                Log.w(TAG, "⚠️ URL de producto vacía - usando placeholder")
                com.squareup.picasso.Picasso.get().cancelRequest(imageView)
                imageView.setImageResource(fallbackRes)  // Usar placeholder generado
                return
            }
            
            // Tamaño destino: el de la vista, o 300 si aún no tiene medidas
            val targetWidth = if (imageView.width > 0) imageView.width else 300
            val targetHeight = if (imageView.height > 0) imageView.height else 300
            
            Log.d(TAG, "📸 Cargando imagen producto - URL: $url, size: ${targetWidth}x${targetHeight}")
            
            // Verificar que el contexto de la vista sea válido
            if (imageView.context == null) {
                Log.e(TAG, "❌ Context es null para cargarImagenProducto")
                imageView.setImageResource(fallbackRes)
                return
            }
            
            com.squareup.picasso.Picasso.get()
                .load(url)
                .resize(targetWidth, targetHeight)
                .centerCrop()
                .onlyScaleDown()
                .noPlaceholder()  // No limpiar imagen anterior
                .noFade()  // Desactivar animación de fade
                .error(fallbackRes)  // Si falla, usar placeholder generado
                .into(imageView, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        // Marcar como cargada en cache
                        ImageCacheManager.markAsLoaded(url)
                        Log.d(TAG, "✅ Imagen producto cargada exitosamente: $url")
                    }
                    override fun onError(e: Exception?) {
                        Log.e(TAG, "❌ Error cargando imagen producto: $url")
                        Log.e(TAG, "   Causa: ${e?.message ?: "Desconocida"}")
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en cargarImagenProducto", e)
            imageView.setImageResource(fallbackRes)
        }
    }
    
    /**
     * Carga imagen con mayor resolución para vista ampliada
     * Usa tamaño fijo alto (800x800) sin importar el tamaño del ImageView
     */
    fun cargarImagenProductoDestacado(imageView: ImageView, url: String?, fallbackRes: Int) {
        try {
            val config = KioscoConfigManager.getConfig()
            
            // Disabled product images also apply here, without logging.
            if (!config.funcionalidades.mostrarImagenesProductos) {
                imageView.setImageResource(fallbackRes)
                imageView.visibility = View.VISIBLE
                return
            }
            
            if (url.isNullOrBlank()) {
                Log.w(TAG, "⚠️ URL de producto destacado vacía - usando placeholder")
                imageView.setImageResource(fallbackRes)
                return
            }
            
            if (imageView.context == null) {
                Log.e(TAG, "❌ Context es null para cargarImagenProductoDestacado")
                imageView.setImageResource(fallbackRes)
                return
            }
            
            // Tamaño fijo para imágenes destacadas, independiente del ImageView
            val targetSize = 800  // 800x800 píxeles fijos
            
            Log.d(TAG, "📸 Cargando imagen producto DESTACADO - URL: $url, size: ${targetSize}x${targetSize}")
            
            com.squareup.picasso.Picasso.get()
                .load(url)
                .resize(targetSize, targetSize)  // Tamaño fijo alto
                .centerInside()  // Mostrar imagen completa sin recortar
                .onlyScaleDown()  // Solo escalar hacia abajo
                .noPlaceholder()  // Sin placeholder durante la carga
                .error(fallbackRes)
                .into(imageView, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        // Marcar como cargada en cache
                        ImageCacheManager.markAsLoaded(url)
                        Log.d(TAG, "✅ Imagen producto DESTACADO cargada: $url")
                    }
                    override fun onError(e: Exception?) {
                        Log.e(TAG, "❌ Error cargando imagen producto destacado: $url - ${e?.message}")
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en cargarImagenProductoDestacado", e)
            imageView.setImageResource(fallbackRes)
        }
    }
    
    /**
     * Muestra precio respetando configuración de funcionalidades
     */
    fun mostrarPrecio(textView: android.widget.TextView, precio: Double) {
        try {
            val config = KioscoConfigManager.getConfig()
            
            // The view is set GONE rather than INVISIBLE, so the layout reclaims the space.
            if (!config.funcionalidades.mostrarPrecios) {
                textView.visibility = android.view.View.GONE
                Log.d(TAG, "💰 Precios deshabilitados - TextView oculto")
            } else {
                textView.visibility = android.view.View.VISIBLE
                textView.text = Globales.formatearMonedaDecimales(precio)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error mostrando precio", e)
            // If the config cannot be read, the price is shown anyway.
            textView.visibility = android.view.View.VISIBLE
            textView.text = Globales.formatearMonedaDecimales(precio)
        }
    }
    
    /**
     * Aplica animación de click suave si está habilitada
     */
    fun animarClick(view: View, onComplete: () -> Unit) {
        // onComplete is called on every path. On the animated path it runs after both 100 ms
        // phases, so about 200 ms after the tap. ViewPropertyAnimator runs end actions only when
        // an animation ends normally, so a cancelled animation skips onComplete.
        try {
            if (!KioscoConfigManager.getConfig().funcionalidades.animaciones) {
                Log.d(TAG, "✨ Animaciones deshabilitadas - sin efecto visual")
                onComplete()
                return
            }
            
            // Animación rápida y suave
            view.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .withEndAction {
                    // The scale-back starts from the end action so that it runs after the
                    // press-down. Starting both at once would let the second override the first.
                    view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(100)
                        .withEndAction {
                            onComplete()
                        }
                        .start()
                }
                .start()
        } catch (e: Exception) {
            Log.e(TAG, "Error animando click", e)
            onComplete()
        }
    }
    
    /**
     * Verifica si las animaciones están habilitadas
     */
    fun animacionesHabilitadas(): Boolean {
        return try {
            KioscoConfigManager.getConfig().funcionalidades.animaciones
        } catch (e: Exception) {
            // A config read failure counts as enabled.
            true
        }
    }
    
    /**
     * Configura la visibilidad del banner según la configuración
     */
    fun configurarVisibilidadBanner(
        guidelineBanner: androidx.constraintlayout.widget.Guideline?,
        bannerCard: androidx.cardview.widget.CardView?
    ) {
        try {
            val config = KioscoConfigManager.getConfig()
            
            // Verificar múltiples condiciones para mostrar el banner:
            // 1. mostrarBanner debe ser true
            // 2. bannerHabilitado debe ser true
            // 3. Debe haber una URL no vacía
            val mostrarBanner = config.videos.banner.mostrarBanner
            // All three conditions must hold. Otherwise the banner is hidden and its guideline is
            // collapsed.
            val bannerHabilitado = config.videos.banner.habilitado
            val tieneUrl = config.videos.banner.url.isNotEmpty()
            val alturaPorcentaje = config.videos.banner.alturaPorcentaje
            
            if (mostrarBanner && bannerHabilitado && tieneUrl) {
                Log.d(TAG, "✅ Banner habilitado - mostrando y reservando ${alturaPorcentaje}%")
                // Mostrar el banner y reservar espacio según la configuración
                bannerCard?.visibility = View.VISIBLE
                // The percentage is converted to a guideline fraction. For example, 15 becomes
                // 0.15f, which reserves 15% of the parent.
                val guidelinePercent = alturaPorcentaje / 100f
                guidelineBanner?.setGuidelinePercent(guidelinePercent)
            } else {
                // The first failing condition in this order is the one reported.
                val razon = when {
                    !mostrarBanner -> "mostrarBanner=false"
                    !bannerHabilitado -> "habilitado=false"
                    !tieneUrl -> "sin URL"
                    else -> "desconocida"
                }
                Log.d(TAG, "🚫 Banner oculto ($razon) - recuperando espacio")
                // Ocultar el banner y recuperar el espacio
                bannerCard?.visibility = View.GONE
                // A guideline at 0 leaves no reserved space above it.
                guidelineBanner?.setGuidelinePercent(0.0f)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error configurando visibilidad del banner", e)
            // En caso de error, ocultar el banner para recuperar el espacio
            bannerCard?.visibility = View.GONE
            // On any error, the banner is hidden so the content is not pushed down by an empty
            // area.
            guidelineBanner?.setGuidelinePercent(0.0f)
        }
    }
    
    /**
     * Muestra un banner Lottie descargado (con caché) desde la URL; si falla, el Lottie local
     */
    suspend fun configurarLottieRemoto(
        animationView: LottieAnimationView?,
        videoView: VideoView?,
        lottieUrl: String,
        localRawResId: Int,
        maxCacheSizeMb: Int
    ) {
        val view = animationView ?: return
        val archivo = KioscoMediaDownloader.getOrDownloadFile(view.context, lottieUrl)
        KioscoMediaDownloader.trimCache(view.context, maxCacheSizeMb, archivo)
        view.visibility = View.VISIBLE
        videoView?.visibility = View.GONE
        try {
            if (archivo != null && archivo.exists()) {
                view.setFailureListener {
                    Log.e(TAG, "❌ Lottie remoto inválido, usando local", it)
                    view.setAnimation(localRawResId)
                    view.playAnimation()
                }
                view.setAnimation(FileInputStream(archivo), lottieUrl)
            } else {
                Log.w(TAG, "⚠️ No se pudo descargar Lottie remoto, usando local")
                view.setAnimation(localRawResId)
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error cargando Lottie remoto, usando local", e)
            view.setAnimation(localRawResId)
        }
        view.playAnimation()
    }
    
    /**
     * Muestra una alerta para el kiosco
     * @param context Contexto de la aplicación
     * @param titulo Título de la alerta
     * @param mensaje Mensaje a mostrar
     * @param tipo Tipo de alerta
     * @param onDismiss Callback opcional al cerrar
     */
    fun mostrarAlertaKiosco(
        context: android.content.Context,
        titulo: String,
        mensaje: String,
        tipo: String = "advertencia",
        onDismiss: (() -> Unit)? = null
    ) {
        try {
            // The sound plays only after the dialog call returns without throwing.
            KioscoAlertaDialog.mostrar(context, titulo, mensaje, tipo, onDismiss)
            
            // Reproducir sonido si está habilitado
            reproducirSonidoClick(context)
        } catch (e: Exception) {
            // The Toast fallback shows only mensaje. The title and onDismiss are not used there.
            Log.e(TAG, "Error mostrando alerta kiosco", e)
            // Fallback a Toast si falla el dialog
            android.widget.Toast.makeText(context, mensaje, android.widget.Toast.LENGTH_LONG).show()
        }
    }
}
