/*
 * Shows a full-screen, step-by-step wizard where a kiosk customer sets the quantity, picks options
 * and paid extras for one product, and then builds a sale line from those choices. onCreate first
 * reads the option limits and binds the views. It then starts an IO coroutine that loads the
 * product's active extensions; back on the main thread, that coroutine decides the step list and
 * rebuilds the pager. The steps list drives the adapter, the button labels and the dot indicator.
 * cantidad, opcionalesSeleccionados and adicionalesSeleccionados are shared by the step pages,
 * updateTotal and confirmarPedido, and only the forward button validates before moving on.
 */
package com.rallenix.posberry.kiosco

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * KioscoPersonalizarProductoDialog - Dialog de personalización de productos para el modo Kiosco
 * 
 * Usa ViewPager2 para recorrer los pasos.
 * Incluye: cantidad (si es fraccionado o no es modo registradora), opcionales, adicionales, y resumen.
 */
class KioscoPersonalizarProductoDialog(
    context: Context,
    private val producto: Productos,
    private val ventaViewModel: VentaViewModel,
    private val onConfirm: (RengVentas) -> Unit,
    private val onCancel: () -> Unit
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    // Banner - Portrait (arriba)
    private lateinit var bannerPublicitario: androidx.cardview.widget.CardView
    private lateinit var videoViewBanner: VideoView
    private lateinit var animationBanner: LottieAnimationView
    
    // Banner - Landscape (en header)
    private var bannerTitulo: androidx.cardview.widget.CardView? = null
    /**
     * findViewById returns null when the inflated layout has no such id, which is why these
     * landscape views are nullable and used through safe calls while the portrait set is lateinit.
     */
    private var videoViewBannerTitulo: VideoView? = null
    private var animationBannerTitulo: LottieAnimationView? = null
    
    // Header
    private lateinit var cardVolver: MaterialCardView

    // Views
    private lateinit var stepIndicator: LinearLayout
    /**
     * Swipe is turned off in setupViewPager, so this pager only moves through setCurrentItem from
     * the buttons.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var btnAnterior: MaterialButton
    private lateinit var btnSiguiente: MaterialButton
    private lateinit var btnCancelar: MaterialButton
    /**
     * Running total label, rewritten by updateTotal after every quantity or extra change.
     */
    private lateinit var tvTotal: TextView
    
    // Estado
    private var currentStep = 0
    /**
     * Mirrors steps.size after determineSteps; the navigation and indicator code read steps.size
     * directly.
     */
    private var totalSteps = 1
    /**
     * Ordered pages of the wizard. It stays empty until the background load finishes, and once
     * filled RESUMEN is always its last element.
     */
    private val steps = mutableListOf<StepType>()
    
    // Datos del producto
    private var cantidad = 1.0
    /**
     * Unit price of the product; precioTotal is derived from it, cantidad and the chosen extras,
     * and options add nothing to it.
     */
    private var precioBase = 0.0
    private var precioTotal = 0.0
    
    // Opcionales y Adicionales
    private val opcionalesSeleccionados = mutableListOf<ProductoOpcional>()
    /**
     * Maps each chosen extra to how many units were picked. A count of zero or less removes the
     * entry, so every stored value is positive; for example two of an extra priced 1.50 add 3.00.
     */
    private val adicionalesSeleccionados = mutableMapOf<ProductoOpcional, Int>()
    /**
     * Filled from the IO coroutine in loadProductData and handed by reference to the step
     * adapters.
     */
    private val listaOpcionales = mutableListOf<ProductoOpcional>()
    private val listaAdicionales = mutableListOf<ProductoOpcional>()

    // Configuración de reglas
    private var cantMinOpcionales: Int = 0
    /**
     * 0 means no upper limit. The default pair 0/1 means nothing is required and at most one
     * option may be chosen.
     */
    private var cantMaxOpcionales: Int = 1

    /**
     * Page kinds of the wizard; the step at a page's position decides which layout that page
     * inflates.
     */
    enum class StepType {
        CANTIDAD, OPCIONALES, ADICIONALES, RESUMEN
    }

    /**
     * Window flags are set before setContentView, and the option limits are read before any view
     * work so they are ready when pages bind. setupViewPager and updateStepIndicator run here
     * while steps is still empty, and the coroutine started by loadProductData repeats them once
     * the extras are loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Immersive sticky mode hides the status and navigation bars; an edge swipe shows them
        // only briefly.
        window?.decorView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        setContentView(R.layout.dialog_kiosco_personalizar_producto)
        
        // Obtener configuración mínima/máxima de opcionales
        obtenerConfiguracionOpcionales()
        
        initializeViews()
        // Returns at once after launching its coroutine, so the calls that follow see an empty
        // step list.
        loadProductData()
        setupViewPager()
        setupButtons()
        updateStepIndicator()
        // Shows precioBase times the starting cantidad of 1 before anything is chosen.
        updateTotal()
    }

    /**
     * Obtiene la configuración mínima y máxima de opcionales del producto
     */
    private fun obtenerConfiguracionOpcionales() {
        android.util.Log.d("KioscoPersonalizarDialog", "🔍 Producto: ${producto.snombre}")
        android.util.Log.d("KioscoPersonalizarDialog", "  - icantminimaopcionales: ${producto.icantminimaopcionales}")
        android.util.Log.d("KioscoPersonalizarDialog", "  - icantmaximaopcionales: ${producto.icantmaximaopcionales}")
        
        // If either field is null, both are reset to 0/1. If max is 0, min is kept and there is no
        // upper bound, so min 2 with max 0 requires at least two options. Otherwise both values
        // are copied as they are, so 1/3 means one to three options.
        val min = producto.icantminimaopcionales
        val max = producto.icantmaximaopcionales

        // Si alguno es null, no forzar selección
        if (min == null || max == null) {
            cantMinOpcionales = 0
            cantMaxOpcionales = 1
        } else {
            // Si max == 0, significa "ilimitado"
            if (max == 0) {
                cantMinOpcionales = min // Respetar el mínimo configurado
                cantMaxOpcionales = 0   // 0 = sin límite
            } else {
                cantMinOpcionales = min
                cantMaxOpcionales = max
            }
        }
        
        android.util.Log.d("KioscoPersonalizarDialog", "📊 Configuración de opcionales: min=$cantMinOpcionales, max=$cantMaxOpcionales")
    }

    /**
     * Looks up every view by id, then sets up the banner, which needs the banner views bound just
     * before.
     */
    private fun initializeViews() {
        // Banner Portrait (arriba)
        bannerPublicitario = findViewById(R.id.bannerPublicitario)
        videoViewBanner = findViewById(R.id.videoViewBanner)
        animationBanner = findViewById(R.id.animationBanner)
        
        // Banner Landscape (en header)
        bannerTitulo = findViewById(R.id.bannerTitulo)
        videoViewBannerTitulo = findViewById(R.id.videoViewBannerTitulo)
        animationBannerTitulo = findViewById(R.id.animationBannerTitulo)
        
        // Header
        cardVolver = findViewById(R.id.cardVolver)
        
        stepIndicator = findViewById(R.id.stepIndicator)
        viewPager = findViewById(R.id.viewPager)
        btnAnterior = findViewById(R.id.btnAnterior)
        btnSiguiente = findViewById(R.id.btnSiguiente)
        btnCancelar = findViewById(R.id.btnCancelar)
        tvTotal = findViewById(R.id.tvTotal)
        
        // Configurar banner con videos/lottie (dependiendo de la orientación)
        setupBanner()
    }

    /**
     * Configura el banner - Maneja Portrait y Landscape
     */
    private fun setupBanner() {
        val kioscoConfig = KioscoConfigManager.getConfig()
        val isLandscape = context.resources.configuration.orientation == 
                Configuration.ORIENTATION_LANDSCAPE
        
        android.util.Log.d("KioscoPersonalizarDialog", "setupBanner() - Orientación: ${if (isLandscape) "LANDSCAPE" else "PORTRAIT"}")
        
        // If either flag is off, both banner containers are hidden and all media setup is skipped.
        if (!kioscoConfig.videos.banner.habilitado || !kioscoConfig.videos.banner.mostrarBanner) {
            bannerPublicitario.visibility = View.GONE
            bannerTitulo?.visibility = View.GONE
            android.util.Log.d("KioscoPersonalizarDialog", "Banner deshabilitado en configuración")
            return
        }
        
        // The video plays only when a banner URL is configured and this local file exists;
        // otherwise the Lottie view is shown in its place.
        val mediaFile = java.io.File(context.filesDir, "kiosco/banner.mp4")
        
        if (isLandscape) {
            // MODO LANDSCAPE: Mostrar banner en el header
            bannerPublicitario.visibility = View.GONE
            bannerTitulo?.visibility = View.VISIBLE
            
            if (kioscoConfig.videos.banner.url.isNotEmpty() && mediaFile.exists()) {
                // Mostrar video en header
                videoViewBannerTitulo?.visibility = View.VISIBLE
                animationBannerTitulo?.visibility = View.GONE
                
                videoViewBannerTitulo?.setVideoURI(android.net.Uri.fromFile(mediaFile))
                // Loops the clip and starts it once the player reports it is prepared.
                videoViewBannerTitulo?.setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.start()
                }
            } else {
                // Mostrar Lottie en header
                videoViewBannerTitulo?.visibility = View.GONE
                animationBannerTitulo?.visibility = View.VISIBLE
            }
            
            android.util.Log.d("KioscoPersonalizarDialog", "Banner configurado en LANDSCAPE (en header)")
        } else {
            // MODO PORTRAIT: Mostrar banner arriba
            bannerPublicitario.visibility = View.VISIBLE
            bannerTitulo?.visibility = View.GONE
            
            // Usar KioscoUIHelper para configurar la visibilidad del banner
            val guidelineBanner = findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guidelineBanner)
            KioscoUIHelper.configurarVisibilidadBanner(guidelineBanner, bannerPublicitario)
            
            // Ajustar guideline1 (header) para que esté alineado con la parte inferior del banner
            val guideline1 = findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guideline1)
            // Moves the header guideline to the banner height plus a fixed 100dp header, as a
            // fraction of screen height. For example, a 2000px screen with a 20% banner and
            // density 2 gives 400 + 200 = 600px, so the guideline sits at 0.30.
            if (guideline1 != null) {
                val displayMetrics = context.resources.displayMetrics
                val alturaPantalla = displayMetrics.heightPixels
                val alturaBannerPorcentaje = if (kioscoConfig.videos.banner.url.isNotEmpty()) {
                    kioscoConfig.videos.banner.alturaPorcentaje / 100f
                } else {
                    0f // Sin URL, el banner no ocupa altura
                }
                
                // Altura del header en dp, convertir a píxeles
                val alturaHeaderDp = 100f
                val alturaHeaderPx = alturaHeaderDp * displayMetrics.density
                
                // Calcular posición: altura del banner + altura del header, como porcentaje de la pantalla
                val alturaTotal = (alturaPantalla * alturaBannerPorcentaje) + alturaHeaderPx
                val nuevoPorcentaje = alturaTotal / alturaPantalla
                
                guideline1.setGuidelinePercent(nuevoPorcentaje)
                android.util.Log.d("KioscoPersonalizarDialog", "guideline1 ajustado a ${nuevoPorcentaje * 100}% (banner: ${alturaBannerPorcentaje * 100}%, header: ${alturaHeaderDp}dp)")
            }
            
            if (kioscoConfig.videos.banner.url.isNotEmpty() && mediaFile.exists()) {
                // Mostrar video
                videoViewBanner.visibility = View.VISIBLE
                animationBanner.visibility = View.GONE
                
                videoViewBanner.setVideoURI(android.net.Uri.fromFile(mediaFile))
                videoViewBanner.setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.start()
                }
            } else {
                // Mostrar Lottie
                videoViewBanner.visibility = View.GONE
                animationBanner.visibility = View.VISIBLE
            }
            
            android.util.Log.d("KioscoPersonalizarDialog", "Banner configurado en PORTRAIT (arriba)")
        }
    }

    private fun loadProductData() {
        // Price and total are set synchronously; options and extras arrive later from the
        // coroutine.
        precioBase = producto.rpreciou
        precioTotal = precioBase * cantidad
        
        // Cargar opcionales y adicionales desde la base de datos
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Keeps only the extensions whose idproductoextendido equals this product's id and
                // whose bactivo is "T". A null source list yields no extensions, which leaves only
                // the quantity and summary steps possible.
                val productosextendido = ventaViewModel.productosextendido?.filter {
                    it.idproductoextendido == producto.id && it.bactivo == "T"
                } ?: emptyList()
                
                // If getDatabase yields null, every lookup below also yields null and no option or
                // extra is added.
                val productosDao = com.rallenix.posberry.database.POSBerryRoomDatabase
                    .getDatabase(context)?.productosDao()
                
                // stipoextendido "O" becomes an option and "A" an extra; any other code is
                // ignored, and so is an extension whose product the DAO cannot find.
                for (ext in productosextendido) {
                    when (ext.stipoextendido) {
                        "O" -> {
                            // Opcional
                            val opcional = productosDao?.traerProducto(ext.idproducto ?: "")
                            opcional?.let {
                                // For options, the fifth argument is the extension's rcantidad,
                                // defaulting to 1.0 when null.
                                listaOpcionales.add(ProductoOpcional(
                                    it.snombre ?: "",
                                    it.id,
                                    ext.idproducto ?: "",
                                    ext.idproductoextendido ?: "",
                                    ext.rcantidad ?: 1.0,
                                    it.stipoproducto ?: "",
                                    false,
                                    it.sfamilia ?: "",
                                    it.sfamilia ?: "",
                                    besfraccionable = it.besfraccionado == "S"
                                ))
                            }
                        }
                        "A" -> {
                            // Adicional
                            val adicional = productosDao?.traerProducto(ext.idproducto ?: "")
                            adicional?.let {
                                android.util.Log.d("KioscoPersonalizarDialog", "📸 Adicional: ${it.snombre}")
                                android.util.Log.d("KioscoPersonalizarDialog", "  - id: ${it.id}")
                                android.util.Log.d("KioscoPersonalizarDialog", "  - surlimage1: '${it.surlimage1}'")
                                
                                // For extras, the fifth argument is the linked product's unit
                                // price rather than the extension quantity, and the image URL is
                                // passed as an extra argument.
                                listaAdicionales.add(ProductoOpcional(
                                    it.snombre ?: "",
                                    it.id,
                                    ext.idproducto ?: "",
                                    ext.idproductoextendido ?: "",
                                    it.rpreciou,
                                    it.stipoproducto ?: "",
                                    false,
                                    it.sfamilia ?: "",
                                    it.sfamilia ?: "",
                                    it.surlimage1,
                                    besfraccionable = it.besfraccionado == "S"
                                ))
                            }
                        }
                    }
                }
                
                // Views may only be touched on the main thread, so the step list is rebuilt here
                // and the pager gets a fresh adapter built over it.
                withContext(Dispatchers.Main) {
                    determineSteps()
                    setupViewPager()
                    updateStepIndicator()
                }
            } catch (e: Exception) {
                // On failure, whatever was appended so far stays in the lists and the step list is
                // not rebuilt, so the pager keeps its earlier state.
                android.util.Log.e("KioscoPersonalizar", "Error cargando opcionales/adicionales", e)
            }
        }
    }

    /**
     * Builds the page order. CANTIDAD comes first when besfraccionado is "T" or the POS is not in
     * register mode. OPCIONALES and ADICIONALES follow only when their lists are non-empty, and
     * RESUMEN is added last. For example, a non-fractional product in register mode with extras
     * but no options gives ADICIONALES then RESUMEN.
     */
    private fun determineSteps() {
        steps.clear()
        
        // Paso cantidad solo si es fraccionable o no es modo registradora
        if (producto.besfraccionado == "T" || !LocalPOS.getLocalPOS().modoRegistradora) {
            steps.add(StepType.CANTIDAD)
        }
        
        if (listaOpcionales.isNotEmpty()) {
            steps.add(StepType.OPCIONALES)
        }
        
        if (listaAdicionales.isNotEmpty()) {
            steps.add(StepType.ADICIONALES)
        }
        
        steps.add(StepType.RESUMEN)
        totalSteps = steps.size
    }

    /**
     * Installs a new adapter over the current steps and a page callback that syncs currentStep,
     * the buttons and the dots. On reaching RESUMEN, that page is rebound after a post so it
     * reflects quantity, option and extra changes made on earlier pages, not the state at its
     * first creation.
     */
    private fun setupViewPager() {
        val adapter = StepsPagerAdapter()
        viewPager.adapter = adapter
        viewPager.isUserInputEnabled = false // Deshabilitar swipe

        viewPager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentStep = position
                updateButtons()
                updateStepIndicator()
                if (steps.getOrNull(position) == StepType.RESUMEN) {
                    viewPager.post { viewPager.adapter?.notifyItemChanged(position) }
                }
            }
        })
    }

    /**
     * Wires the header back, previous, next and cancel buttons. Back and cancel both call onCancel
     * and then dismiss, and the trailing updateButtons sets the labels for the current step.
     */
    private fun setupButtons() {
        // Botón Volver del header
        cardVolver.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onCancel()
            dismiss()
        }

        btnAnterior.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            // Does nothing on the first page; after a move, the page callback refreshes the
            // buttons and dots.
            if (currentStep > 0) {
                currentStep--
                viewPager.setCurrentItem(currentStep, true)
            }
        }

        btnSiguiente.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)

            // Validar el paso actual ANTES de avanzar
            if (!validarPasoActual()) {
                return@setOnClickListener
            }

            // Moves forward while a later page exists; on the last page, index steps.size - 1, the
            // same button confirms instead.
            if (currentStep < steps.size - 1) {
                currentStep++
                viewPager.setCurrentItem(currentStep, true)
            } else {
                // Último step - confirmar
                confirmarPedido()
            }
        }

        btnCancelar.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onCancel()
            dismiss()
        }

        // Runs once at setup with currentStep 0; later refreshes come from the page callback.
        updateButtons()
    }

    /**
     * Hides Previous on the first page and switches Next between the add-to-cart and next labels
     * with matching icons. Every label comes from the current translation texts and is reapplied
     * each time a page is selected.
     */
    private fun updateButtons() {
        btnAnterior.visibility = if (currentStep > 0) View.VISIBLE else View.GONE

        // Obtener textos traducidos
        val textos = KioscoTranslationManager.getTextos()
        
        // Configurar btnSiguiente según si es último paso o no
        if (currentStep == steps.size - 1) {
            // Último paso - mostrar "Agregar al Carrito"
            btnSiguiente.text = textos.carrito.agregarAlCarrito
            btnSiguiente.setIconResource(R.drawable.ic_add_shopping_cart)
        } else {
            // Pasos intermedios - mostrar "Siguiente"
            btnSiguiente.text = textos.carrito.siguiente
            btnSiguiente.setIconResource(R.drawable.ic_arrow_forward)
        }

        btnAnterior.text = textos.carrito.anterior
        btnCancelar.text = textos.navegacion.cancelar
    }

    /**
     * Rebuilds one square dot per step on each call, marking every page up to and including the
     * current one as active. For example, four steps with currentStep 1 give two active dots and
     * two inactive ones.
     */
    private fun updateStepIndicator() {
        // Clearing the children first keeps the dot count equal to steps.size even after
        // determineSteps replaces the list.
        stepIndicator.removeAllViews()
        for (i in steps.indices) {
            val indicator = View(context)
            val params = LinearLayout.LayoutParams(
                indicator.context.resources.getDimensionPixelSize(R.dimen.step_indicator_size),
                indicator.context.resources.getDimensionPixelSize(R.dimen.step_indicator_size)
            )
            params.marginStart = indicator.context.resources.getDimensionPixelSize(R.dimen.step_indicator_margin)
            params.marginEnd = indicator.context.resources.getDimensionPixelSize(R.dimen.step_indicator_margin)
            indicator.layoutParams = params
            indicator.background = ContextCompat.getDrawable(
                indicator.context,
                if (i <= currentStep) R.drawable.step_indicator_active
                else R.drawable.step_indicator_inactive
            )
            stepIndicator.addView(indicator)
        }
    }

    /**
     * Recomputes from scratch instead of applying deltas: base price times cantidad, plus each
     * extra's rcantidad times its count. For example, base 10.00 with cantidad 2 and one extra at
     * 1.50 chosen twice gives 20.00 + 3.00 = 23.00.
     */
    private fun updateTotal() {
        precioTotal = precioBase * cantidad
        
        // Sumar adicionales
        adicionalesSeleccionados.forEach { (adicional, cant) ->
            precioTotal += adicional.rcantidad * cant
        }
        
        // The "Total:" prefix is fixed text, not taken from the translations.
        tvTotal.text = "Total: ${Globales.formatearMonedaDecimales(precioTotal)}"
    }

    /**
     * Valida el paso actual antes de permitir avanzar
     * Solo valida cuando estamos EN el paso de opcionales
     */
    private fun validarPasoActual(): Boolean {
        // A currentStep outside the list counts as valid.
        val stepType = steps.getOrNull(currentStep) ?: return true

        return when (stepType) {
            StepType.OPCIONALES -> validarOpcionalesSeleccionados()
            else -> true // Otros pasos no requieren validación
        }
    }

    /**
     * Checks the option rules once more, then builds the line through ventaViewModel.crearRenglon
     * with the chosen quantity. It attaches the options marked active and each extra repeated by
     * its count, so an extra with count 3 appears three times in adicionales. Finally it passes
     * the line to onConfirm and dismisses.
     */
    private fun confirmarPedido() {
        // Validar opcionales si el producto los tiene
        if (listaOpcionales.isNotEmpty() && !validarOpcionalesSeleccionados()) {
            return
        }

        // The quantity comes from the quantity step, or stays 1 when that step was not shown.
        val rengVentas = ventaViewModel.crearRenglon(producto, cantidad)

        // Agregar opcionales
        opcionalesSeleccionados.forEach { opcional ->
            opcional.activo = true
            rengVentas.opcionales.add(opcional)
        }

        // Agregar adicionales
        adicionalesSeleccionados.forEach { (adicional, cant) ->
            repeat(cant) { rengVentas.adicionales += adicional }
        }

        onConfirm(rengVentas)
        dismiss()
    }

    /**
     * Valida si la selección de opcionales cumple con los criterios configurados
     */
    private fun validarOpcionalesSeleccionados(): Boolean {
        // Si no hay opcionales disponibles, no se requiere validar
        if (listaOpcionales.isEmpty()) return true

        // Obtener textos traducidos
        val textos = KioscoTranslationManager.getTextos()

        // Only the number chosen is checked here; one-per-family exclusivity is applied when
        // options are picked.
        val totalSeleccionados = opcionalesSeleccionados.size

        // Validar mínimo
        if (totalSeleccionados < cantMinOpcionales) {
            // The wording depends on the limits. For example, min 2, max 3 with one selected
            // formats debesSeleccionarEntre with 2 and 3, then tienes with 1 and faltan with 1.
            // Equal limits use debesSeleccionarExactamente, and max 0 uses
            // debesSeleccionarAlMenos.
            val mensaje = StringBuilder().apply {
                append(if (cantMinOpcionales == cantMaxOpcionales) {
                    String.format(textos.dialogos.debesSeleccionarExactamente, cantMinOpcionales)
                } else if (cantMaxOpcionales == 0) {
                    String.format(textos.dialogos.debesSeleccionarAlMenos, cantMinOpcionales)
                } else {
                    String.format(textos.dialogos.debesSeleccionarEntre, cantMinOpcionales, cantMaxOpcionales)
                })
                append("\n(${String.format(textos.dialogos.tienes, totalSeleccionados)}, ")
                append("${String.format(textos.dialogos.faltan, cantMinOpcionales - totalSeleccionados)})")
            }.toString()

            KioscoUIHelper.mostrarAlertaKiosco(
                context,
                textos.dialogos.opcionalesFaltantes,
                mensaje,
                "advertencia"
            )
            return false
        }

        // Validar máximo (solo si cantMaxOpcionales > 0, donde 0 = ilimitado)
        if (cantMaxOpcionales > 0 && totalSeleccionados > cantMaxOpcionales) {
            // Reached only with a finite max. For example, max 2 with three selected formats
            // maximoPermitidos with 2 and sobran with 1, unless min equals max, in which case
            // debesSeleccionarExactamente is used.
            val mensaje = StringBuilder().apply {
                append(if (cantMinOpcionales == cantMaxOpcionales) {
                    String.format(textos.dialogos.debesSeleccionarExactamente, cantMaxOpcionales)
                } else {
                    String.format(textos.dialogos.maximoPermitidos, cantMaxOpcionales)
                })
                append("\n(${String.format(textos.dialogos.tienes, totalSeleccionados)}, ")
                append("${String.format(textos.dialogos.sobran, totalSeleccionados - cantMaxOpcionales)})")
            }.toString()

            KioscoUIHelper.mostrarAlertaKiosco(
                context,
                textos.dialogos.limiteAlcanzado,
                mensaje,
                "advertencia"
            )
            return false
        }

        return true
    }

    /**
     * Adapter para los pasos del ViewPager
     */
    inner class StepsPagerAdapter : RecyclerView.Adapter<StepsPagerAdapter.StepViewHolder>() {

        /**
         * viewType is the page position, so steps[viewType] gives that page's step and each page
         * inflates its own layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            val stepType = steps[viewType]
            val layoutRes = when (stepType) {
                StepType.CANTIDAD -> R.layout.kiosco_step_cantidad
                StepType.OPCIONALES -> R.layout.kiosco_step_opcionales
                StepType.ADICIONALES -> R.layout.kiosco_step_adicionales
                StepType.RESUMEN -> R.layout.kiosco_step_resumen
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return StepViewHolder(view, stepType)
        }

        /**
         * The holder learned its step type at creation; bind only refreshes its contents from the
         * dialog's shared state.
         */
        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            holder.bind()
        }

        override fun getItemCount(): Int = steps.size

        /**
         * Returning the position makes every page its own view type, so a holder built for one
         * step layout is never reused for another.
         */
        override fun getItemViewType(position: Int): Int = position

        /**
         * Holds one page's view and the step type it was inflated for. bind dispatches to the
         * matching filler, which reads and writes the dialog's fields directly.
         */
        inner class StepViewHolder(
            itemView: View,
            private val stepType: StepType
        ) : RecyclerView.ViewHolder(itemView) {

            fun bind() {
                when (stepType) {
                    StepType.CANTIDAD -> bindCantidad()
                    StepType.OPCIONALES -> bindOpcionales()
                    StepType.ADICIONALES -> bindAdicionales()
                    StepType.RESUMEN -> bindResumen()
                }
            }

            /**
             * Shows the name, unit price, current quantity and image. The minus and plus buttons
             * change cantidad by one and refresh the total label; minus does nothing while
             * cantidad is 1 or less.
             */
            private fun bindCantidad() {
                val ivProducto = itemView.findViewById<ImageView>(R.id.ivProducto)
                val tvNombre = itemView.findViewById<TextView>(R.id.tvNombre)
                val tvPrecio = itemView.findViewById<TextView>(R.id.tvPrecio)
                val tvCantidad = itemView.findViewById<TextView>(R.id.tvCantidad)
                val btnMenos = itemView.findViewById<MaterialButton>(R.id.btnMenos)
                val btnMas = itemView.findViewById<MaterialButton>(R.id.btnMas)

                tvNombre.text = producto.snombre
                tvPrecio.text = Globales.formatearMonedaDecimales(producto.rpreciou)
                tvCantidad.text = Globales.formatearDecimales(cantidad)

                // With surlimage1 null or empty, the view keeps the layout's own image. Otherwise
                // Picasso scales the image down to 600x600 with a center crop and shows the
                // no-image drawable while loading or on failure.
                if (!producto.surlimage1.isNullOrEmpty()) {
                    try {
                        Picasso.get()
                            .load(producto.surlimage1)
                            .resize(600, 600)
                            .centerCrop()
                            .onlyScaleDown()
                            .placeholder(R.drawable.ic_producto_sin_imagen)
                            .error(R.drawable.ic_producto_sin_imagen)
                            .into(ivProducto)
                    } catch (e: Exception) {
                        // Covers only exceptions thrown while building or starting the request.
                        ivProducto.setImageResource(R.drawable.ic_producto_sin_imagen)
                    }
                }

                btnMenos.setOnClickListener {
                    KioscoUIHelper.reproducirSonidoClick(it.context)
                    if (cantidad > 1) {
                        cantidad--
                        tvCantidad.text = Globales.formatearDecimales(cantidad)
                        updateTotal()
                    }
                }

                btnMas.setOnClickListener {
                    KioscoUIHelper.reproducirSonidoClick(it.context)
                    // No upper bound is applied to cantidad here.
                    cantidad++
                    tvCantidad.text = Globales.formatearDecimales(cantidad)
                    updateTotal()
                }
            }

            /**
             * Builds a KioscoOpcionalesAdapter over listaOpcionales with the configured limits and
             * keeps opcionalesSeleccionados in step with its selection callbacks. The limit and
             * minimum callbacks only show an alert and change no selection.
             */
            private fun bindOpcionales() {
                val rvOpcionales = itemView.findViewById<RecyclerView>(R.id.rvOpcionales)
                val tvTitulo = itemView.findViewById<TextView>(R.id.tvTitulo)
                val tvSubtitulo = itemView.findViewById<TextView>(R.id.tvSubtitulo)

                // Obtener textos traducidos
                val textos = KioscoTranslationManager.getTextos()

                tvTitulo.text = "${textos.carrito.personalizaTuPedido}: ${producto.snombre}"
                tvSubtitulo.text = textos.carrito.sinCostoAdicional

                val adapter = KioscoOpcionalesAdapter(
                    opcionales = listaOpcionales,
                    cantMinima = cantMinOpcionales,
                    cantMaxima = cantMaxOpcionales,
                    onOpcionalSeleccionado = { opcional, selected ->
                        if (selected) {
                            // With one-per-family turned on, picking an option first drops any
                            // chosen option of the same sfamilia, so a second pick from one family
                            // replaces the first.
                            if (LocalPOS.getLocalPOS().permitirSoloUnOpcionalPorFamilia) {
                                opcionalesSeleccionados.removeAll { it.sfamilia == opcional.sfamilia }
                            }
                            opcionalesSeleccionados.add(opcional)
                        } else {
                            // remove deletes only the first element equal to the option.
                            opcionalesSeleccionados.remove(opcional)
                        }
                    },
                    onLimiteAlcanzado = {
                        val mensaje = if (cantMinOpcionales == cantMaxOpcionales) {
                            String.format(textos.dialogos.debesSeleccionarExactamente, cantMaxOpcionales)
                        } else {
                            String.format(textos.dialogos.maximoPermitidos, cantMaxOpcionales)
                        }
                        KioscoUIHelper.mostrarAlertaKiosco(
                            context,
                            textos.dialogos.limiteAlcanzado,
                            mensaje,
                            "advertencia"
                        )
                    },
                    onMinimoRequerido = {
                        val mensaje = if (cantMinOpcionales == cantMaxOpcionales) {
                            String.format(textos.dialogos.debesSeleccionarExactamente, cantMinOpcionales)
                        } else {
                            String.format(textos.dialogos.debesSeleccionarAlMenos, cantMinOpcionales)
                        }
                        KioscoUIHelper.mostrarAlertaKiosco(
                            context,
                            textos.dialogos.seleccionRequerida,
                            mensaje,
                            "advertencia"
                        )
                    }
                )

                rvOpcionales.layoutManager = LinearLayoutManager(context)
                rvOpcionales.adapter = adapter
            }

            /**
             * Builds a KioscoAdicionalesAdapter over listaAdicionales. Each reported count
             * replaces the previous one for that extra, a count of zero or less removes it, and
             * the total is recomputed after every change.
             */
            private fun bindAdicionales() {
                val rvAdicionales = itemView.findViewById<RecyclerView>(R.id.rvAdicionales)
                val tvTitulo = itemView.findViewById<TextView>(R.id.tvTitulo)
                val tvSubtitulo = itemView.findViewById<TextView>(R.id.tvSubtitulo)

                // Obtener textos traducidos
                val textos = KioscoTranslationManager.getTextos()

                tvTitulo.text = textos.carrito.algoMas
                tvSubtitulo.text = textos.carrito.conCostoAdicional

                val adapter = KioscoAdicionalesAdapter(
                    adicionales = listaAdicionales,
                    onQuantityChanged = { adicional, cant ->
                        if (cant > 0) {
                            adicionalesSeleccionados[adicional] = cant
                        } else {
                            adicionalesSeleccionados.remove(adicional)
                        }
                        updateTotal()
                    }
                )

                rvAdicionales.layoutManager = LinearLayoutManager(context)
                rvAdicionales.adapter = adapter
            }

            /**
             * Fills the summary from current state: quantity, base price times quantity, one
             * bullet per option, one bullet per extra with its count and subtotal, and
             * precioTotal. The option and extra containers are cleared first, so rebinding on page
             * selection does not duplicate rows.
             */
            private fun bindResumen() {
                val ivProducto = itemView.findViewById<ImageView>(R.id.ivProducto)
                val tvNombre = itemView.findViewById<TextView>(R.id.tvNombre)
                val tvCantidad = itemView.findViewById<TextView>(R.id.tvCantidad)
                val tvPrecioBase = itemView.findViewById<TextView>(R.id.tvPrecioBase)
                val llOpcionales = itemView.findViewById<LinearLayout>(R.id.llOpcionales)
                val llAdicionales = itemView.findViewById<LinearLayout>(R.id.llAdicionales)
                val tvTotalFinal = itemView.findViewById<TextView>(R.id.tvTotalFinal)

                // Obtener textos traducidos
                val textos = KioscoTranslationManager.getTextos()

                tvNombre.text = producto.snombre
                tvCantidad.text = "${textos.carrito.cantidad}: ${Globales.formatearDecimales(cantidad)}"
                // This line excludes extras; they appear in their own rows and are included in the
                // final total.
                tvPrecioBase.text = "${textos.carrito.precioBase}: ${Globales.formatearMonedaDecimales(precioBase * cantidad)}"

                if (!producto.surlimage1.isNullOrEmpty()) {
                    try {
                        Picasso.get()
                            .load(producto.surlimage1)
                            .resize(600, 600)
                            .centerCrop()
                            .onlyScaleDown()
                            .placeholder(R.drawable.ic_producto_sin_imagen)
                            .error(R.drawable.ic_producto_sin_imagen)
                            .into(ivProducto)
                    } catch (e: Exception) {
                        ivProducto.setImageResource(R.drawable.ic_producto_sin_imagen)
                    }
                }

                // Mostrar opcionales seleccionados
                llOpcionales.removeAllViews()
                if (opcionalesSeleccionados.isNotEmpty()) {
                    val tvLabel = TextView(context).apply {
                        text = "${textos.carrito.opcionales}:"
                        setTextAppearance(R.style.TextAppearance_AppCompat_Body1)
                    }
                    llOpcionales.addView(tvLabel)
                    opcionalesSeleccionados.forEach { opcional ->
                        val tvItem = TextView(context).apply {
                            text = "• ${opcional.snombre}"
                            setTextAppearance(R.style.TextAppearance_AppCompat_Small)
                            // setPadding takes raw pixels, not dp.
                            setPadding(16, 4, 0, 4)
                        }
                        llOpcionales.addView(tvItem)
                    }
                }

                // Mostrar adicionales seleccionados
                llAdicionales.removeAllViews()
                if (adicionalesSeleccionados.isNotEmpty()) {
                    val tvLabel = TextView(context).apply {
                        text = "${textos.carrito.adicionales}:"
                        setTextAppearance(R.style.TextAppearance_AppCompat_Body1)
                    }
                    llAdicionales.addView(tvLabel)
                    adicionalesSeleccionados.forEach { (adicional, cant) ->
                        val tvItem = TextView(context).apply {
                            // For example, an extra at 1.50 with count 2 shows x2 and +3.00 in the
                            // app's currency format.
                            text = "• ${adicional.snombre} x$cant (+${Globales.formatearMonedaDecimales(adicional.rcantidad * cant)})"
                            setTextAppearance(R.style.TextAppearance_AppCompat_Small)
                            setPadding(16, 4, 0, 4)
                        }
                        llAdicionales.addView(tvItem)
                    }
                }

                // precioTotal was last set by updateTotal, so it already includes the quantity and
                // the extras.
                tvTotalFinal.text = "Total: ${Globales.formatearMonedaDecimales(precioTotal)}"
            }
        }
    }
}
