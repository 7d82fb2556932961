/*
 * Shows a full-screen kiosk dialog where the customer picks a quantity for one product, chooses
 * grouped free options and priced extras, and sees a running total. The choice goes back through
 * onConfirm, and no payment is taken. onCreate reads the product's min/max option limits and binds
 * the views. It then sets up an advertising banner (a remote Lottie, a cached MP4 or a local
 * animation, placed by screen orientation) and starts a background load of related options and
 * extras from the view model and the Room database. When that load returns on the main thread, it
 * builds option groups and attaches two adapters whose callbacks keep adicionalesQuantities and
 * the total current. Confirm validates the groups before calling onConfirm; back and cancel call
 * onCancel; both paths dismiss.
 */
package com.rallenix.posberry.kiosco

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog de personalizar producto simple para el Carrito de Compras
 * Permite seleccionar opcionales y adicionales sin procesar pago
 */
class KioscoPersonalizarSimpleDialog(
    private val activityContext: Context,
    private val producto: Productos,
    private val ventaViewModel: VentaViewModel,
    private val onConfirm: (cantidad: Double, opcionales: List<ProductoOpcional>, adicionales: Map<ProductoOpcional, Int>) -> Unit,
    private val onCancel: () -> Unit
) : Dialog(activityContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    // UI Components
    private lateinit var bannerPublicitario: androidx.cardview.widget.CardView
    private lateinit var videoViewBanner: VideoView
    private lateinit var animationBanner: com.airbnb.lottie.LottieAnimationView
    // Banner Landscape (en header)
    private var bannerTitulo: androidx.cardview.widget.CardView? = null
    /**
     * The header banner views are nullable and only reached through safe calls, so a layout
     * without these ids leaves them null and the landscape banner steps do nothing.
     */
    private var videoViewBannerTitulo: VideoView? = null
    private var animationBannerTitulo: com.airbnb.lottie.LottieAnimationView? = null

    private lateinit var cardVolver: MaterialCardView
    private lateinit var tvNombreProducto: TextView
    private lateinit var tvPrecio: TextView
    private lateinit var tvCantidad: TextView
    private lateinit var tvTotal: TextView
    private lateinit var ivProducto: ImageView
    private lateinit var btnMenosCantidad: MaterialButton
    private lateinit var btnMasCantidad: MaterialButton
    private lateinit var btnCancelar: MaterialButton
    private lateinit var btnAgregar: MaterialButton
    private lateinit var seccionOpcionales: LinearLayout
    private lateinit var seccionAdicionales: LinearLayout
    private lateinit var rvOpcionales: RecyclerView
    private lateinit var rvAdicionales: RecyclerView
    private lateinit var tvProgresoOpcionales: TextView
    // Labels traducibles
    private lateinit var tvTituloOpcionales: TextView
    private lateinit var tvTituloAdicionales: TextView

    // Variables
    private var cantidad: Double = 1.0
    /**
     * Counted by the progress label and the deprecated flat validator; the confirm path instead
     * reads selections from gruposOpcionales through OpcionalesHelper.
     */
    private val opcionalesSeleccionados = ArrayList<ProductoOpcional>()
    /**
     * Maps each extra to how many units are added per unit of the main product; the adapter
     * callback keeps only positive counts, and onConfirm receives this same map instance.
     */
    private val adicionalesQuantities = mutableMapOf<ProductoOpcional, Int>()
    /**
     * Empty until the background load assigns it on the main thread, so anything reading it before
     * then sees no options.
     */
    private var opcionales: List<ProductoOpcional> = emptyList()
    // Grupos de personalización
    private var gruposOpcionales: List<com.rallenix.posberry.ventas.GrupoOpcional> = emptyList()
    private var adicionales: List<ProductoOpcional> = emptyList()

    // Configuración de opcionales
    // cantMaxOpcionales = 0 significa "ilimitado" (sin tope máximo)
    private var cantMinOpcionales = 0
    /**
     * These defaults equal the null branch of obtenerConfiguracionOpcionales, and
     * actualizarProgresoOpcionales treats min 0 and max 1 as the case that needs no progress
     * label.
     */
    private var cantMaxOpcionales = 1

    /**
     * The steps run in a fixed order: limits first, then view binding, because every later step
     * touches the lateinit views. The load only launches background work and returns at once, so
     * actualizarUI first shows quantity 1 and the bare unit price before any extras exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_kiosco_personalizar_simple)

        // Ocultar barras del sistema
        window?.decorView?.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
            android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        )

        Log.d("KioscoDialog", "🚀 onCreate - activityContext es LifecycleOwner: ${activityContext is androidx.lifecycle.LifecycleOwner}")

        // Obtener configuración de min/max opcionales del producto
        obtenerConfiguracionOpcionales()

        // Must run before cargarOpcionalesYAdicionales and configurarListeners, since both write
        // to views that are bound here.
        inicializarVistas()
        // Returns right after starting the IO coroutine; the RecyclerViews get adapters later,
        // when the results come back.
        cargarOpcionalesYAdicionales()
        configurarListeners()
        actualizarUI()
    }

    /**
     * Obtiene la configuración de min/max opcionales desde el producto
     * Lógica:
     * - Si icantmaximaopcionales = 0 → ilimitado (solo usar mínima)
     * - Si ambos > 0 → usar mínima y máxima
     * - Si ambos = 0 → mínimo 0, máximo ilimitado
     */
    private fun obtenerConfiguracionOpcionales() {
        Log.d("KioscoDialog", "🔍 Producto: ${producto.snombre}")
        Log.d("KioscoDialog", "  - icantminimaopcionales: ${producto.icantminimaopcionales}")
        Log.d("KioscoDialog", "  - icantmaximaopcionales: ${producto.icantmaximaopcionales}")

        // Worked cases: min 2 and max 0 give at least 2 with no cap; min 1 and max 3 give a range
        // of 1 to 3. If either value is null, both fall back to min 0 and max 1, even when the
        // other one is set.
        val minima = producto.icantminimaopcionales
        val maxima = producto.icantmaximaopcionales

        if (minima != null && maxima != null) {
            if (maxima == 0) {
                // Ilimitado: usar solo la mínima, máximo ilimitado (0 = sin tope)
                cantMinOpcionales = minima
                cantMaxOpcionales = 0 // 0 = ilimitado
            } else {
                // Ambos valores: usar ambos
                cantMinOpcionales = minima
                cantMaxOpcionales = maxima
            }
        } else {
            // Valores nulos: mínimo 0, máximo 1
            cantMinOpcionales = 0
            cantMaxOpcionales = 1 // Default: permitir 1 opcional
        }

        Log.d("KioscoDialog", "📊 Configuración de opcionales: min=$cantMinOpcionales, max=$cantMaxOpcionales")
    }

    /**
     * Aplica las traducciones a los textos de la vista
     */
    private fun aplicarTraducciones() {
        // Each section title joins its label with the lowercased cost note in parentheses; this
        // must run after the title TextViews and buttons are bound.
        val textos = KioscoTranslationManager.getTextos()

        // Labels de secciones con traducción
        tvTituloOpcionales.text = "${textos.carrito.personalizaTuPedido} (${textos.carrito.sinCostoAdicional.lowercase()})"
        tvTituloAdicionales.text = "${textos.carrito.adicionales} (${textos.carrito.conCostoAdicional.lowercase()})"

        // Botones con traducción
        btnCancelar.text = textos.navegacion.cancelar
        btnAgregar.text = textos.carrito.agregarAlCarrito
    }

    /**
     * Binds every view, then sets up the banner and applies translations, both of which depend on
     * those views. It finishes by filling in the product name, the formatted unit price and the
     * image.
     */
    private fun inicializarVistas() {
        // Banner publicitario
        bannerPublicitario = findViewById(R.id.bannerPublicitario)
        videoViewBanner = findViewById(R.id.videoViewBanner)
        animationBanner = findViewById(R.id.animationBanner)
        // Banner Landscape (en header)
        bannerTitulo = findViewById(R.id.bannerTitulo)
        videoViewBannerTitulo = findViewById(R.id.videoViewBannerTitulo)
        animationBannerTitulo = findViewById(R.id.animationBannerTitulo)

        cardVolver = findViewById(R.id.cardVolver)
        tvNombreProducto = findViewById(R.id.tvNombreProducto)
        tvPrecio = findViewById(R.id.tvPrecio)
        tvCantidad = findViewById(R.id.tvCantidad)
        tvTotal = findViewById(R.id.tvTotal)
        ivProducto = findViewById(R.id.ivProducto)
        btnMenosCantidad = findViewById(R.id.btnMenosCantidad)
        btnMasCantidad = findViewById(R.id.btnMasCantidad)
        btnCancelar = findViewById(R.id.btnCancelar)
        btnAgregar = findViewById(R.id.btnAgregar)
        seccionOpcionales = findViewById(R.id.seccionOpcionales)
        seccionAdicionales = findViewById(R.id.seccionAdicionales)
        rvOpcionales = findViewById(R.id.rvOpcionales)
        rvAdicionales = findViewById(R.id.rvAdicionales)
        tvProgresoOpcionales = findViewById(R.id.tvProgresoOpcionales)
        // Labels traducibles
        tvTituloOpcionales = findViewById(R.id.tvTituloOpcionales)
        tvTituloAdicionales = findViewById(R.id.tvTituloAdicionales)

        // Configurar banner
        setupBanner()

        // Aplicar traducciones a los textos estáticos
        aplicarTraducciones()

        // Datos del producto
        tvNombreProducto.text = producto.snombre
        tvPrecio.text = Globales.formatearMonedaDecimales(producto.rpreciou)

        // Cargar imagen del producto con manejo seguro de contexto
        if (!producto.surlimage1.isNullOrEmpty()) {
            try {
                // Verificar que el contexto sea válido y no esté siendo destruido
                val currentContext = context
                if (currentContext != null && !currentContext.isRestricted) {
                    // The image is fit into 600 by 600 with a center crop, and onlyScaleDown means
                    // smaller images are never enlarged; the same drawable shows while loading and
                    // on error.
                    val pic = Picasso.get()
                        .load(producto.surlimage1)
                        .resize(600, 600)
                        .centerCrop()
                        .onlyScaleDown()
                        .placeholder(R.drawable.ic_producto_sin_imagen)
                        .error(R.drawable.ic_producto_sin_imagen)
                    pic.into(ivProducto)
                } else {
                    Log.w("KioscoDialog", "Contexto no válido para cargar imagen, usando placeholder")
                    ivProducto.setImageResource(R.drawable.ic_producto_sin_imagen)
                }
            } catch (e: IllegalStateException) {
                // IllegalStateException is logged apart from other exceptions, but both branches
                // fall back to the same local drawable.
                Log.e("KioscoDialog", "Error de contexto en Picasso.get(), usando placeholder", e)
                // Fallback a imagen local si hay error de contexto
                ivProducto.setImageResource(R.drawable.ic_producto_sin_imagen)
            } catch (e: Exception) {
                Log.e("KioscoDialog", "Error cargando imagen del producto", e)
                ivProducto.setImageResource(R.drawable.ic_producto_sin_imagen)
            }
        } else {
            ivProducto.setImageResource(R.drawable.ic_producto_sin_imagen)
        }
    }

    /**
     * Configura el banner según la configuración centralizada del kiosco
     * Soporta videos MP4 y animaciones Lottie (JSON)
     */
    private fun setupBanner() {
        // Any exception in banner setup is logged and swallowed, so the dialog still opens; the
        // rest of onCreate runs either way.
        try {
            val config = KioscoConfigManager.getConfig()
            val isLandscape = activityContext.resources.configuration.orientation ==
                    android.content.res.Configuration.ORIENTATION_LANDSCAPE

            Log.d("KioscoDialog", "setupBanner() - Orientación: ${if (isLandscape) "LANDSCAPE" else "PORTRAIT"}")

            // Either flag being off hides both the portrait and the landscape banner, and no
            // content is loaded.
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                // Banner deshabilitado
                bannerPublicitario.visibility = android.view.View.GONE
                bannerTitulo?.visibility = android.view.View.GONE
                Log.d("KioscoDialog", "Banner deshabilitado en configuración")
                return
            }

            // Orientation picks one of two slots: landscape shows the banner in the header and
            // hides the top card, and portrait does the reverse.
            if (isLandscape) {
                // LANDSCAPE: Banner en el header
                bannerPublicitario.visibility = android.view.View.GONE
                bannerTitulo?.visibility = android.view.View.VISIBLE

                // Cargar contenido en el banner del título (horizontal)
                cargarContenidoBanner(videoViewBannerTitulo, animationBannerTitulo, config, true)
                Log.d("KioscoDialog", "Banner configurado en LANDSCAPE (en header)")
            } else {
                // PORTRAIT: Banner en la parte superior (vertical)
                bannerPublicitario.visibility = android.view.View.VISIBLE
                bannerTitulo?.visibility = android.view.View.GONE

                // Configurar visibilidad del banner usando KioscoUIHelper
                val guideline = findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guidelineBanner)
                com.rallenix.posberry.kiosco.KioscoUIHelper.configurarVisibilidadBanner(guideline, bannerPublicitario)

                // Recalcular el Guideline superior de forma dinámica
                val header = findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guideline1)
                // Moves the top guideline below the header plus the banner. Example: screen height
                // 2000 px, alturaPorcentaje 20 and density 2 give 400 px for the banner, 200 px
                // for the header and a guideline at 600/2000 = 0.3. With an empty URL only the 100
                // dp header counts.
                if (header != null) {
                    val screenHeight = activityContext.resources.displayMetrics.heightPixels
                    // bannerDp holds a percentage of screen height, which is why it is divided by
                    // 100 and multiplied by screenHeight.
                    val bannerDp = if (config.videos.banner.url.isNotEmpty()) {
                        config.videos.banner.alturaPorcentaje.toFloat()
                    } else {
                        0f
                    }
                    val bannerPixels = (bannerDp / 100f) * screenHeight
                    val headerPixels = 100f * activityContext.resources.displayMetrics.density
                    val totalTopMargin = headerPixels + bannerPixels
                    val guideTopPercent = totalTopMargin / screenHeight
                    header.setGuidelinePercent(guideTopPercent)
                    Log.d("KioscoDialog", "guideline1 ajustado a ${guideTopPercent * 100}% (banner: ${(bannerDp / 100f) * 100}%, header: ${100f}dp)")
                }

                // Cargar contenido en el banner superior (vertical)
                cargarContenidoBanner(videoViewBanner, animationBanner, config, false)
                Log.d("KioscoDialog", "Banner configurado en PORTRAIT (arriba)")
            }

        } catch (e: Exception) {
            Log.e("KioscoDialog", "Error configurando banner", e)
        }
    }

    /**
     * Carga el contenido del banner (video o lottie) en los componentes especificados
     */
    private fun cargarContenidoBanner(
        videoView: VideoView?,
        animationView: com.airbnb.lottie.LottieAnimationView?,
        config: com.rallenix.posberry.kiosco.config.KioscoConfig,
        isLandscape: Boolean
    ) {
        // An empty URL, or a context that is not a LifecycleOwner, goes straight to the local
        // fallback animation.
        if (config.videos.banner.url.isNotEmpty()) {
            Log.d("KioscoDialog", "🎬 Banner config: URL=${config.videos.banner.url}, tipo=${config.videos.banner.tipo}")

            val lifecycleOwner = activityContext as? androidx.lifecycle.LifecycleOwner
            if (lifecycleOwner != null) {
                val bannerUrl = config.videos.banner.url
                val context = activityContext

                // lifecycleScope runs on the main dispatcher and is cancelled when the owner's
                // lifecycle is destroyed, so the view calls below run on the UI thread.
                lifecycleOwner.lifecycleScope.launch {
                    when {
                        // isLottie is checked before isVideo, so a config that reports both is
                        // treated as Lottie.
                        config.videos.banner.isLottie -> {
                            Log.d("KioscoDialog", "📱 Detectado como Lottie, cargando...")
                            try {
                                videoView?.visibility = android.view.View.GONE
                                animationView?.visibility = android.view.View.VISIBLE
                                // setAnimationFromUrl loads asynchronously: the surrounding try
                                // catches exceptions thrown synchronously by these calls, the
                                // failure listener later download or parse failures.
                                animationView?.setFailureListener { usarBannerFallback(videoView, animationView) }
                                animationView?.setAnimationFromUrl(bannerUrl)
                                animationView?.playAnimation()
                                Log.d("KioscoDialog", "✅ Banner Lottie cargado desde URL")
                            } catch (e: Exception) {
                                Log.e("KioscoDialog", "❌ Error cargando Lottie, usando fallback", e)
                                usarBannerFallback(videoView, animationView)
                            }
                        }
                        config.videos.banner.isVideo -> {
                            Log.d("KioscoDialog", "🎥 Detectado como Video MP4, cargando...")
                            // Only a video already cached by KioscoVideoDownloader is played; a
                            // null or missing file goes to the fallback, and nothing is downloaded
                            // here.
                            val videoFile = KioscoVideoDownloader.getBannerVideoFile(context)
                            if (videoFile != null && videoFile.exists()) {
                                withContext(Dispatchers.Main) {
                                    animationView?.visibility = android.view.View.GONE
                                    videoView?.visibility = android.view.View.VISIBLE
                                }
                                videoView?.setVideoURI(android.net.Uri.fromFile(videoFile))
                                // The video loops with volume 0 once prepared, so the banner
                                // repeats silently.
                                videoView?.setOnPreparedListener { mediaPlayer ->
                                    mediaPlayer.isLooping = true
                                    mediaPlayer.setVolume(0f, 0f)
                                    videoView.start()
                                }
                                // On a playback error the video view is hidden; returning true
                                // marks the error as handled by this listener.
                                videoView?.setOnErrorListener { _, _, _ ->
                                    Log.e("KioscoDialog", "Error reproduciendo video banner")
                                    videoView.visibility = android.view.View.GONE
                                    true
                                }
                                Log.d("KioscoDialog", "✅ Banner video MP4 cargado: ${videoFile.name}")
                            } else {
                                Log.e("KioscoDialog", "❌ Video banner no encontrado en caché")
                                usarBannerFallback(videoView, animationView)
                            }
                        }
                        else -> {
                            Log.d("KioscoDialog", "⚠️ Tipo desconocido, usando fallback")
                            usarBannerFallback(videoView, animationView)
                        }
                    }
                }
            } else {
                usarBannerFallback(videoView, animationView)
            }
        } else {
            usarBannerFallback(videoView, animationView)
        }
    }

    /**
     * Usa el banner por defecto (animación local R.raw.banner)
     */
    private fun usarBannerFallback(
        videoView: VideoView? = videoViewBanner,
        animationView: com.airbnb.lottie.LottieAnimationView? = animationBanner
    ) {
        // The default arguments point at the portrait views; the landscape path passes the header
        // views explicitly.
        try {
            videoView?.visibility = android.view.View.GONE
            animationView?.visibility = android.view.View.VISIBLE
            animationView?.setAnimation(R.raw.banner)
            animationView?.playAnimation()
            Log.d("KioscoDialog", "✅ Banner usando recurso local")
        } catch (e: Exception) {
            Log.e("KioscoDialog", "❌ Error cargando banner local", e)
            // If even the bundled animation fails, the animation view is hidden, so the banner
            // area shows neither video nor animation.
            animationView?.visibility = android.view.View.GONE
        }
    }

    /**
     * Keeps only the extended-product rows linked to this product whose bactivo equals "T"; a null
     * productosextendido list counts as no rows.
     */
    private fun cargarOpcionalesYAdicionales() {
        // Filtrar productos extendidos relacionados con este producto
        val relacionados = ventaViewModel.productosextendido?.filter {
            it.idproductoextendido == producto.id && it.bactivo == "T"
        } ?: emptyList()

        Log.d("KioscoPersonalizar", "Productos extendidos encontrados: ${relacionados.size}")

        // Extraer IDs - usar el campo idproducto, no el id de la tabla productosextendido
        val idsOpcionales = relacionados.filter { it.stipoextendido == "O" }.mapNotNull { it.idproducto }
        val idsAdicionales = relacionados.filter { it.stipoextendido == "A" }.mapNotNull { it.idproducto }

        Log.d("KioscoPersonalizar", "IDs Opcionales: $idsOpcionales")
        Log.d("KioscoPersonalizar", "IDs Adicionales: $idsAdicionales")

        // Buscar productos completos de forma asíncrona
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Obtener todos los productos activos de una vez
                val todosLosProductos = com.rallenix.posberry.database.POSBerryRoomDatabase
                    .getDatabase(context)
                    ?.productosDao()
                    ?.traerTodosLosProductosActivos() ?: emptyList()

                Log.d("KioscoPersonalizar", "Total productos en DB: ${todosLosProductos.size}")
                Log.d("KioscoPersonalizar", "Buscando productos para IDs opcionales: $idsOpcionales")

                // Each id yields an entry, because both branches build a ProductoOpcional, so
                // mapNotNull drops nothing here; ids missing from the table become entries named
                // "Opcional (id)".
                val listaOpcionales = idsOpcionales.mapNotNull { id ->
                    val producto = todosLosProductos.find { it.id == id }

                    if (producto != null) {
                        Log.d("KioscoPersonalizar", "Producto encontrado para ID $id: ${producto.snombre}")

                        // Buscar en relacionados para obtener cantidad
                        val productoExtendido = relacionados.find { it.idproducto == producto.id }

                        // id prefers the extended row's id, and rcantidad comes from the relation
                        // row. The option product's grouping field and its own min/max limits are
                        // copied so the group helper can validate per group.
                        ProductoOpcional(
                            snombre = producto.snombre ?: "",
                            id = productoExtendido?.id ?: id,
                            idproducto = id,
                            idproductoextendido = this@KioscoPersonalizarSimpleDialog.producto.id,
                            rcantidad = productoExtendido?.rcantidad ?: 0.0,
                            stipoproducto = "O",
                            activo = true,
                            sfamilia = producto.sfamilia ?: "",
                            stitulo = "",
                            surlimage1 = producto.surlimage1,
                            // Campos de grupo para validación min/max
                            sagruparpor = producto.sagruparpor,
                            icantminimaopcionales = producto.icantminimaopcionales,
                            icantmaximaopcionales = producto.icantmaximaopcionales,
                            besfraccionable = producto.besfraccionado == "S"
                        )
                    } else {
                        Log.w("KioscoPersonalizar", "No se encontró producto para ID opcional: $id")
                        // Crear placeholder si no se encuentra el producto
                        val productoExtendido = relacionados.find { it.idproducto == id }
                        ProductoOpcional(
                            snombre = "Opcional ($id)",
                            id = productoExtendido?.id ?: id,
                            idproducto = id,
                            idproductoextendido = this@KioscoPersonalizarSimpleDialog.producto.id,
                            rcantidad = productoExtendido?.rcantidad ?: 0.0,
                            stipoproducto = "O",
                            activo = true,
                            sfamilia = "",
                            stitulo = "",
                            besfraccionable = false
                        )
                    }
                }

                Log.d("KioscoPersonalizar", "Buscando productos para IDs adicionales: $idsAdicionales")
                val listaAdicionales = idsAdicionales.mapNotNull { id ->
                    val producto = todosLosProductos.find { it.id == id }

                    if (producto != null) {
                        // Buscar en relacionados para obtener cantidad
                        val productoExtendido = relacionados.find { it.idproducto == producto.id }

                        // LOG DETALLADO PARA DEBUG
                        Log.d("KioscoPersonalizar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                        Log.d("KioscoPersonalizar", "Adicional: ${producto.snombre}")
                        Log.d("KioscoPersonalizar", "  ID Producto: ${id}")
                        Log.d("KioscoPersonalizar", "  Precio del producto (rpreciou): ${producto.rpreciou}")
                        Log.d("KioscoPersonalizar", "  URL Imagen (surlimage1): '${producto.surlimage1}'")
                        Log.d("KioscoPersonalizar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

                        // For extras, rcantidad holds the extra product's unit price, which
                        // actualizarTotal multiplies as a price. The placeholder branch below
                        // takes rcantidad from the relation row instead.
                        ProductoOpcional(
                            snombre = producto.snombre ?: "",
                            id = productoExtendido?.id ?: id,
                            idproducto = id,
                            idproductoextendido = this@KioscoPersonalizarSimpleDialog.producto.id,
                            rcantidad = producto.rpreciou, // Usar precio del producto, no de la relación
                            stipoproducto = "A",
                            activo = true,
                            sfamilia = producto.sfamilia ?: "",
                            stitulo = "",
                            surlimage1 = producto.surlimage1, // Asegurarse de copiar la imagen
                            besfraccionable = producto.besfraccionado == "S"
                        )
                    } else {
                        Log.w("KioscoPersonalizar", "⚠️ No se encontró producto para ID adicional: $id")
                        // Crear placeholder si no se encuentra el producto
                        val productoExtendido = relacionados.find { it.idproducto == id }
                        ProductoOpcional(
                            snombre = "Adicional ($id)",
                            id = productoExtendido?.id ?: id,
                            idproducto = id,
                            idproductoextendido = this@KioscoPersonalizarSimpleDialog.producto.id,
                            rcantidad = productoExtendido?.rcantidad ?: 0.0,
                            stipoproducto = "A",
                            activo = true,
                            sfamilia = "",
                            stitulo = "",
                            besfraccionable = false
                        )
                    }
                }

                // Actualizar UI en el hilo principal
                withContext(Dispatchers.Main) {
                    // The lists are assigned on the main thread, and only after that are groups
                    // built and adapters attached, so the views never see a partly built list.
                    opcionales = listaOpcionales
                    adicionales = listaAdicionales

                    Log.d("KioscoPersonalizar", "Opcionales cargados: ${opcionales.size}")
                    opcionales.forEach { op ->
                        Log.d("KioscoPersonalizar", "Opcional: ${op.snombre}")
                    }

                    Log.d("KioscoPersonalizar", "Adicionales cargados: ${adicionales.size}")
                    adicionales.forEach { ad ->
                        Log.d("KioscoPersonalizar", "Adicional: ${ad.snombre} - Precio: ${ad.rcantidad}")
                    }

                    // Crear grupos de opcionales basados en producto padre y campo sagruparpor
                    if (opcionales.isNotEmpty()) {
                        // Grouping and each group's min/max come from OpcionalesHelper, using the
                        // loaded options and this product.
                        gruposOpcionales = OpcionalesHelper.agruparOpcionalesConPrioridad(
                            opcionales,
                            producto
                        )

                        Log.d("KioscoPersonalizar", "Grupos de opcionales creados: ${gruposOpcionales.size}")
                        gruposOpcionales.forEach { grupo ->
                            Log.d("KioscoPersonalizar", "  Grupo: ${grupo.nombre}, min=${grupo.cantMinima}, max=${grupo.cantMaxima}, opcionales=${grupo.opcionales.size}")
                        }
                    }

                    // Adapters are attached only here, after a successful load.
                    configurarRecyclerViews()
                }
            } catch (e: Exception) {
                // On failure the lists keep their previous values and no adapters are attached, so
                // the sections keep their visibility from the layout.
                Log.e("KioscoPersonalizar", "Error cargando productos", e)
            }
        }
    }

    /**
     * The options adapter's callback only recomputes the total, because selections live inside the
     * group objects and are collected at confirm time.
     */
    private fun configurarRecyclerViews() {
        // Opcionales - Mostrar grupos con nueva UI
        if (gruposOpcionales.isNotEmpty()) {
            Log.d("KioscoPersonalizar", "Configurando RecyclerView con ${gruposOpcionales.size} grupos")
            gruposOpcionales.forEach { grupo ->
                Log.d("KioscoPersonalizar", "  - Grupo: ${grupo.nombre}, opcionales: ${grupo.opcionales.size}")
            }
            seccionOpcionales.visibility = android.view.View.VISIBLE
            rvOpcionales.layoutManager = LinearLayoutManager(context)
            rvOpcionales.adapter = KioscoGruposOpcionalesAdapter(
                gruposOpcionales
            ) {
                actualizarTotal()
            }
        } else {
            seccionOpcionales.visibility = android.view.View.GONE
        }

        // Adicionales
        if (adicionales.isNotEmpty()) {
            seccionAdicionales.visibility = android.view.View.VISIBLE
            // Usar GridLayoutManager con 3 columnas para mejor visualización
            rvAdicionales.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 3)
            rvAdicionales.adapter = KioscoAdicionalesAdapter(
                adicionales
            ) { adicional, cantidad ->
                if (cantidad > 0) {
                    adicionalesQuantities[adicional] = cantidad
                } else {
                    adicionalesQuantities.remove(adicional)
                }
                actualizarTotal()
            }
        }
    }

    /**
     * Back and Cancel both play the click sound, call onCancel and then dismiss, in that order.
     */
    private fun configurarListeners() {
        // Botón volver
        cardVolver.setOnClickListener {
            it.context.let { ctx ->
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(ctx)
            }
            onCancel()
            dismiss()
        }

        // Botón Cancelar
        btnCancelar.setOnClickListener {
            it.context.let { ctx ->
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(ctx)
            }
            onCancel()
            dismiss()
        }

        btnMenosCantidad.setOnClickListener {
            it.context.let { ctx ->
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(ctx)
            }
            // The quantity never drops below 1, so pressing minus at 1 does nothing; both buttons
            // step by whole units even though the field is a Double.
            if (cantidad > 1) {
                cantidad -= 1.0
                actualizarUI()
            }
        }

        btnMasCantidad.setOnClickListener {
            it.context.let { ctx ->
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(ctx)
            }
            // Plus has no upper limit.
            cantidad += 1.0
            actualizarUI()
        }

        btnAgregar.setOnClickListener {
            it.context.let { ctx ->
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(ctx)
            }

            // Validar grupos de opcionales con sus reglas min/max
            if (!validarGruposOpcionales()) {
                return@setOnClickListener
            }

            // Obtener todos los opcionales seleccionados de los grupos
            val opcionalesTodos = OpcionalesHelper.obtenerTodosLosOpcionalesSeleccionados(gruposOpcionales)

            // The quantity, the selected options from every group and the live extras map are
            // passed to onConfirm before dismiss.
            onConfirm(cantidad, opcionalesTodos, adicionalesQuantities)
            dismiss()
        }
    }

    private fun actualizarUI() {
        tvCantidad.text = Globales.formatearDecimales(cantidad)
        actualizarTotal()
    }

    /**
     * Options add nothing to the total; only the base price and the extras are counted. Example:
     * unit price 50, quantity 2 and one extra priced 10 with 3 units give 100 + 10 × 3 × 2 = 160.
     */
    private fun actualizarTotal() {
        // Precio base * cantidad
        var total = producto.rpreciou * cantidad

        // Sumar adicionales (multiplicado por cantidad del producto)
        var totalAdicionales = 0.0
        adicionalesQuantities.forEach { (adicional, cant) ->
            totalAdicionales += (adicional.rcantidad * cant * cantidad)
        }
        total += totalAdicionales

        tvTotal.text = Globales.formatearMonedaDecimales(total)
    }

    private fun actualizarProgresoOpcionales() {
        val opcionalesDisponibles = opcionales.isNotEmpty()
        // The label shows only when options exist and the limits differ from the 0/1 default; for
        // instance, min 0 with max 0 shows it and falls to the generic text.
        val mostrarProgreso = opcionalesDisponibles && (cantMinOpcionales != 0 || cantMaxOpcionales != 1)

        if (mostrarProgreso) {
            val seleccionados = opcionalesSeleccionados.size
            val requisitoMinimo = seleccionados >= cantMinOpcionales
            // A max of 0 removes the upper check, so only the minimum decides the color.
            val requisitoMaximo = if (cantMaxOpcionales == 0) {
                true // Ilimitado
            } else {
                seleccionados <= cantMaxOpcionales
            }
            val cumpleRequisitos = requisitoMinimo && requisitoMaximo

            tvProgresoOpcionales.visibility = android.view.View.VISIBLE

            // Generar texto según el caso
            val texto = when {
                // The cases are checked in order. Min 2 with max 2 reads "exactly 2 (n/2)", min 1
                // with max 3 reads "between 1 and 3", and min 1 with max 0 reads "at least 1".
                cantMinOpcionales == cantMaxOpcionales && cantMinOpcionales > 0 -> {
                    "Selecciona exactamente $cantMinOpcionales opcionales ($seleccionados/$cantMinOpcionales)"
                }
                cantMinOpcionales > 0 && cantMaxOpcionales > 0 -> {
                    "Selecciona entre $cantMinOpcionales y $cantMaxOpcionales opcionales ($seleccionados)"
                }
                cantMinOpcionales > 0 && cantMaxOpcionales == 0 -> {
                    "Selecciona al menos $cantMinOpcionales opcionales ($seleccionados)"
                }
                cantMinOpcionales == 0 && cantMaxOpcionales > 0 -> {
                    "Selecciona hasta $cantMaxOpcionales opcionales ($seleccionados/$cantMaxOpcionales)"
                }
                else -> {
                    "Selecciona opcionales ($seleccionados)"
                }
            }
            tvProgresoOpcionales.text = texto

            // Color: verde si cumple requisitos, naranja si no
            val color = if (cumpleRequisitos) {
                android.graphics.Color.parseColor("#4CAF50") // Verde
            } else {
                android.graphics.Color.parseColor("#FF6B35") // Naranja
            }
            tvProgresoOpcionales.setTextColor(color)
        } else {
            tvProgresoOpcionales.visibility = android.view.View.GONE
        }
    }

    /**
     * Valida todos los grupos de opcionales según sus reglas min/max
     * @return true si todos los grupos cumplen sus requisitos
     */
    private fun validarGruposOpcionales(): Boolean {
        // Si no hay grupos, no hay nada que validar
        if (gruposOpcionales.isEmpty()) {
            return true
        }

        // The helper returns a validity flag and a message. On failure, a kiosk warning with the
        // translated title and that message is shown, and false stops the confirm flow.
        val (esValido, mensaje) = OpcionalesHelper.validarTodosLosGrupos(gruposOpcionales)

        if (!esValido) {
            val textos = KioscoTranslationManager.getTextos()
            KioscoUIHelper.mostrarAlertaKiosco(
                activityContext,
                textos.dialogos.opcionalesFaltantes,
                mensaje,
                "advertencia"
            )
            return false
        }

        return true
    }

    /**
     * @deprecated Usar validarGruposOpcionales() en su lugar
     */
    @Deprecated("Usar validarGruposOpcionales() en su lugar")
    private fun validarOpcionalesSeleccionados(): Boolean {
        // Si no hay opcionales disponibles, siempre es válido
        if (opcionales.isEmpty()) {
            // Checks the flat count against the dialog-wide limits instead of per group; without
            // options any state passes.
            return true
        }

        val totalSeleccionados = opcionalesSeleccionados.size

        // Validar mínimo
        if (totalSeleccionados < cantMinOpcionales) {
            // Chosen when the count is below the minimum. Equal limits ask for an exact count, a
            // max of 0 asks for at least the minimum, and anything else gives the range.
            val mensajeError = when {
                cantMinOpcionales == cantMaxOpcionales -> {
                    "Debes seleccionar exactamente $cantMinOpcionales opcionales para continuar."
                }
                cantMaxOpcionales == 0 -> {
                    // Ilimitado: solo mostrar mínimo
                    "Debes seleccionar al menos $cantMinOpcionales opcionales para continuar."
                }
                else -> {
                    "Debes seleccionar entre $cantMinOpcionales y $cantMaxOpcionales opcionales para continuar."
                }
            }

            KioscoUIHelper.mostrarAlertaKiosco(
                activityContext,
                "No se puede agregar",
                mensajeError,
                "advertencia"
            )
            return false
        }

        // Validar máximo (solo si cantMaxOpcionales > 0, 0 significa ilimitado)
        if (cantMaxOpcionales > 0 && totalSeleccionados > cantMaxOpcionales) {
            // Reached only when max is positive and exceeded. Example: min 1, max 3 and 4 selected
            // give "No puedes seleccionar más de 3 opcionales."
            val mensajeError = when {
                cantMinOpcionales == cantMaxOpcionales -> {
                    "Debes seleccionar exactamente $cantMaxOpcionales opcionales para continuar."
                }
                else -> {
                    "No puedes seleccionar más de $cantMaxOpcionales opcionales."
                }
            }

            KioscoUIHelper.mostrarAlertaKiosco(
                activityContext,
                "No se puede agregar",
                mensajeError,
                "advertencia"
            )
            return false
        }

        return true
    }
}
