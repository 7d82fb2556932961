package com.rallenix.posberry.kiosco

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverDeviceHelper
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityKioscoProductosBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.kiosco.utils.ColorHelper
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.ResultStatus
import com.clover.sdk.v3.employees.Employee
import com.clover.sdk.v3.employees.EmployeeConnector
import com.imin.library.IminSDKManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Muestra los productos de una familia.
 * Puede navegar entre familias usando la barra lateral.
 */
class KioscoProductosActivity : KioscoBaseActivity() {

    private lateinit var binding: ActivityKioscoProductosBinding
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var familiasViewModel: FamiliasViewModel
    internal lateinit var adapterProductos: KioscoProductosAdapter
    private lateinit var adapterFamilias: FamiliaConImagenAdapter
    private lateinit var adapterFamiliasPortrait: FamiliaConImagenPortraitAdapter

    private lateinit var rvKioscoProductos: RecyclerView
    private lateinit var rvFamiliasConImagenes: RecyclerView
    private var localPOS = LocalPOS.getLocalPOS()

    // Observer de productos, compartido entre onCreate y onNewIntent
    private var productosObserver: Observer<List<Productos>>? = null

    private var familia: String = ""  // Familia actual (o TODOS)

    // ========== VARIABLES PARA CLOVER ==========
    private lateinit var mEmployeeConnector: EmployeeConnector
    /**
     * Holds the product waiting for supervisor approval. It is set in onEliminar and deleted by
     * whichever authentication path accepts the code.
     */
    var itemEliminar: Productos? = null
    private var supervisorDialog: AlertDialog? = null
    lateinit var ventaViewModel: VentaViewModel
    // ===========================================

    // VARIABLES PARA LUZ DE ASISTENCIA (USB)
    private lateinit var mUsbManager: UsbManager
    private var isLightOn: Boolean = false

    // Cache de todos los productos para filtrar familias
    private var todosLosProductosParaFiltro: List<Productos> = emptyList()

    /**
     * Runs when an existing instance receives a new intent. Adapters, caches and the family
     * sidebar are kept; only the family, its label and the product filter change.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new extras instead of the ones the
        // activity was created with.
        setIntent(intent)

        // 1. Extraer nueva familia del intent (si es null, ignorar)
        val nuevaFamiliaId = intent?.getStringExtra("id") ?: return
        val nuevaFamiliaNombre = intent.getStringExtra("nombre") ?: return

        Log.d("KioscoProductos", "========================================")
        Log.d("KioscoProductos", "♻️ onNewIntent() LLAMADO - Activity REUTILIZADA (singleTop)")
        Log.d("KioscoProductos", "   Nueva Familia: $nuevaFamiliaNombre (id: $nuevaFamiliaId)")
        Log.d("KioscoProductos", "   ✅ NO se llamó onCreate() - adapters y cache intactos")
        Log.d("KioscoProductos", "========================================")

        // 2. Actualizar variables locales
        familia = nuevaFamiliaId

        // 3. Actualizar UI (label de categoría)
        binding.labelCategoria?.text = nuevaFamiliaNombre

        // 4. Re-observar productos con nueva familia
        observeProductos()
    }

    override fun onResume() {
        super.onResume()
        // Solo actualizar si cambió la lista de precios
        val newListaPrecios = PreferenceManager.getDefaultSharedPreferences(this)
            .getInt("kiosco_lista_precios", 1)

        // Verificar si cambió la lista de precios
        if (ventaViewModel.listaDePrecios != newListaPrecios) {
            Log.w("KioscoProductos", "Lista de precios cambió: ${ventaViewModel.listaDePrecios} -> $newListaPrecios (re-sincronizando)")
            ventaViewModel.listaDePrecios = newListaPrecios
            adapterProductos.setListaDePrecios(newListaPrecios)
            observeProductos()
            if (::familiasViewModel.isInitialized) refiltrarFamilias()
        }

        // Refrescar la grilla por si cambiaron cantidades en otras pantallas
        Log.d("KioscoProductos", "▶️ onResume() - Activity visible, lista=$newListaPrecios, notifyDataSetChanged()")
        adapterProductos.notifyDataSetChanged()
    }

    override fun onDestroy() {
        Log.d("KioscoProductos", "💀 onDestroy() - Activity destruida")

        try {
            // The connector disconnect, receiver removal and light disconnect share one try, so
            // the first call that throws skips the ones after it.
            mEmployeeConnector.disconnect() // Desconectar del servicio de Clover para evitar fugas de memoria
            unregisterReceiver(mUsbDeviceReceiver) // Desregistrar el receptor de USB para evitar fugas de memoria
            IminSDKManager.disconnectLightDevice(this) // Por las dudas, desconectar el dispositivo USB si sigue conectado
        } catch (e: Exception) {
            Log.e("KioscoProductosActivity", "Error al desregistrar receiver o desconectar dispositivo", e)
        }

        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Rastrear cuándo se CREA una nueva instancia de la Activity
        val familiaId = intent.getStringExtra("id") ?: "?"
        val familiaNombre = intent.getStringExtra("nombre") ?: "?"
        Log.d("KioscoProductos", "========================================")
        Log.d("KioscoProductos", "🆕 onCreate() LLAMADO - Activity creada")
        Log.d("KioscoProductos", "   Familia: $familiaNombre (id: $familiaId)")
        Log.d("KioscoProductos", "   savedInstanceState: ${if (savedInstanceState == null) "null" else "existe"}")
        Log.d("KioscoProductos", "========================================")

        super.onCreate(savedInstanceState)

        // Aplicar tema usando Globales
        Globales.setearTema(this)

        binding = ActivityKioscoProductosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializar monitoreo del spooler
        setupSpoolerMonitoring()

        // Aplicar configuración del diseñador
        aplicarConfiguracionKiosco()

        // Configurar banner según orientación y configuración
        configurarBanner()

        // ========== INICIALIZACIÓN DE USB ==========
        mUsbManager = getSystemService(Context.USB_SERVICE) as UsbManager

        // Inicializar EmployeeConnector si es Clover
        if(Globales.esClover(this)) {
            val acc = CloverAccount.getAccount(this)
            mEmployeeConnector = EmployeeConnector(this, acc, null)
            mEmployeeConnector.connect()
        }

        LocalPOS.getLocalPOS().bAgruparProductosIdenticos = true // Para el Kiosco siempre debe agruparse

        // ========== INICIALIZAR VENTA VIEWMODEL Y LISTA DE PRECIOS ==========
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        // Cargar la lista de precios seleccionada en configuración
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val listaPrecios = sharedPref.getInt("kiosco_lista_precios", 1)
        ventaViewModel.listaDePrecios = listaPrecios
        Log.d("KioscoProductos", "Lista de precios configurada: ${ventaViewModel.listaDePrecios}")

        // Cargar productos extendidos (opcionales y adicionales)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val productosextendidoDao = POSBerryRoomDatabase.getDatabase(this@KioscoProductosActivity)?.productosextendidoDao()
                ventaViewModel.productosextendido = productosextendidoDao?.traerTodo()
                Log.d("KioscoProductos", "Productos extendidos cargados: ${ventaViewModel.productosextendido?.size ?: 0}")
            } catch (e: Exception) {
                Log.e("KioscoProductos", "Error cargando productos extendidos", e)
            }
        }

        // ========== CARGAR TODOS LOS PRODUCTOS PARA FILTRO DE FAMILIAS ==========
        // Necesario para filtrar familias que no tienen productos con precio válido
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val dao = POSBerryRoomDatabase.getDatabase(this@KioscoProductosActivity)
                    ?.productosDao()
                // The cache is read once per creation, so later product changes do not update the
                // sidebar filter.
                todosLosProductosParaFiltro = dao?.traerTodosLosProductosActivos() ?: emptyList()
                Log.d("KioscoProductos", "📦 Productos cargados para filtro de familias: ${todosLosProductosParaFiltro.size}")
                // Re-filtrar familias después de cargar productos
                withContext(Dispatchers.Main) {
                    // Families can arrive before this cache is filled. Refiltering here
                    // republishes them once prices are known.
                    refiltrarFamilias()
                }
            } catch (e: Exception) {
                Log.e("KioscoProductos", "Error cargando productos para filtro", e)
            }
        }
        // =========================================================================

        // Inicializar promociones
        inicializarPromociones()

        // Recuperar datos del Intent
        familia = intent.getStringExtra("id")!!
        // The "id" extra read just before this is required and throws when absent. A missing
        // "nombre" is shown as the text "null".
        val nombre = intent.getStringExtra("nombre")
        binding.labelCategoria.text = nombre.toString()

        // Botón volver con sonido
        binding.cardVolver.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onBackPressed()
        }

        // Configurar barra lateral de familias
        rvFamiliasConImagenes = binding.rvFamilias

        // Si estamos en "TODOS", ocultar la barra de familias (ya estamos viendo todos los productos)
        if (familia == "TODOS") {
            rvFamiliasConImagenes.visibility = View.GONE
        }

        // ========== DETECTAR ORIENTACIÓN REAL FÍSICA ==========
        val isRealPortrait = CloverDeviceHelper.isRealOrientationPortrait(this)

        // Configurar LayoutManager según orientación FÍSICA real
        if (isRealPortrait) {
            rvFamiliasConImagenes.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        } else {
            rvFamiliasConImagenes.layoutManager = LinearLayoutManager(this)
        }

        // Solo configurar listener si NO es "TODOS"
        if (familia != "TODOS") {
            if (isRealPortrait) {
                // MODO PORTRAIT
                adapterFamiliasPortrait = FamiliaConImagenPortraitAdapter().also { adapter ->
                    adapter.setFamiliaListener(object : FamiliaConImagenAdapter.FamiliaListener {
                        override fun onClick(familias: Familias) {
                            familia = familias.id
                            binding.labelCategoria.text = familias.sfamilia
                            observeProductos()
                        }
                    })
                    rvFamiliasConImagenes.adapter = adapter
                }

                // The view model is scoped to this activity, so the same instance survives
                // configuration changes.
                familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
                familiasViewModel.familiasConProductosKiosco.observe(this, object : Observer<List<Familias>> {
                    override fun onChanged(familias: List<Familias>) {
                        // A null list is ignored, and the adapter keeps its previous families.
                        if (familias != null) {
                            // Filtrar familias que tienen productos con precio válido en la lista actual
                            val familiasFiltradas = familias.filter { familia ->
                                familiaTieneProductosConPrecio(familia.id)
                            }
                            Log.d("KioscoProductos", "📋 Familias portrait: ${familias.size} -> filtradas: ${familiasFiltradas.size}")
                            adapterFamiliasPortrait.setFamilias(familiasFiltradas)
                        }
                    }
                })
            } else {
                // MODO LANDSCAPE
                adapterFamilias = FamiliaConImagenAdapter().also { adapter ->
                    adapter.setFamiliaListener(object : FamiliaConImagenAdapter.FamiliaListener {
                        override fun onClick(familias: Familias) {
                            familia = familias.id
                            binding.labelCategoria.text = familias.sfamilia
                            observeProductos()
                        }
                    })
                    rvFamiliasConImagenes.adapter = adapter
                }

                familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
                familiasViewModel.familiasConProductosKiosco.observe(this, object : Observer<List<Familias>> {
                    override fun onChanged(familias: List<Familias>) {
                        if (familias != null) {
                            // Filtrar familias que tienen productos con precio válido en la lista actual
                            val familiasFiltradas = familias.filter { familia ->
                                familiaTieneProductosConPrecio(familia.id)
                            }
                            Log.d("KioscoProductos", "📋 Familias landscape: ${familias.size} -> filtradas: ${familiasFiltradas.size}")
                            adapterFamilias.setFamilias(familiasFiltradas)
                        }
                    }
                })
            }
        }

        // Configurar RecyclerView de productos (GRID)
        rvKioscoProductos = binding.rvKioscoProductos

        // Inicializar adapter con renglones de ventaViewModel
        adapterProductos = KioscoProductosAdapter(ventaViewModel.renglones)
        // Grid cards follow the physical orientation from CloverDeviceHelper, not the
        // configuration orientation the banner uses.
        adapterProductos.setPortraitMode(isRealPortrait)
        adapterProductos.setListaDePrecios(ventaViewModel.listaDePrecios) // Sincronizar lista de precios inicial

        // Ajustar márgenes de la grilla si estamos en "TODOS" (sin barra de familias)
        if (familia == "TODOS") {
            val params = rvKioscoProductos.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            params?.apply {
                startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                // marginStart is in pixels, so this is 8px whatever the screen density.
                marginStart = 8
                rvKioscoProductos.layoutParams = this
            }
        }

        // Calcular spanCount según dispositivo y orientación
        val spanCount = calculateSpanCount()

        // Configurar GridLayoutManager
        rvKioscoProductos.layoutManager = GridLayoutManager(this, spanCount)
        rvKioscoProductos.adapter = adapterProductos

        // Configurar listener para eventos de botones
        adapterProductos.setKioscoProductosListener(object : KioscoProductosAdapter.KioscoProductosListener {
            override fun onSumarUnidad(producto: Productos) {
                // Verificar si el producto tiene opcionales o adicionales
                if (productoTieneOpcionalesOAdicionales(producto)) {
                    mostrarDialogPersonalizacion(producto)
                } else {
                    // Agregar al carrito directamente sin mostrar pantalla
                    ventaViewModel.agregarItem(producto)
                    actualizarTotales()
                }
            }

            override fun onRestarUnidad(producto: Productos) {
                // Only the first line with this product id is decreased when the product appears
                // on several lines with different options.
                val renglon = ventaViewModel.renglones.firstOrNull { it.id == producto.id }
                if (renglon != null) {
                    renglon.decCantidad()
                    // Si la cantidad llega a 0, restablecerla a 1 (no se elimina el renglón)
                    if (renglon.rcantidad <= 0) {
                        // En el Kiosco las cantidades van de 1 en adelante
                        renglon.rcantidad = 1.0
                        renglon.onChangeData()
                    }
                }
                actualizarTotales()
            }

            override fun onEliminar(producto: Productos) {
                // Pedir código de supervisor antes de eliminar si está configurado
                if(LocalPOS.getLocalPOS().pedirCodigoSupervisorParaEliminar){
                    itemEliminar = producto
                    showSupervisorCodeDialog()
                } else eliminar(producto)
            }
        })

        // ========== TECLA DE ACCIÓN: ENCENDER/APAGAR LUZ DE ASISTENCIA ==========
        binding.cardAsistencia?.setOnClickListener {
            try {
                val usbDevice = IminSDKManager.getLightDevice(this)
                if (usbDevice == null) {
                    Toast.makeText(this,
                        getString(R.string.label_dispositivo_no_disponible),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Without permission, this tap only asks for it and leaves the light unchanged.
                // The user taps again after granting to switch it on.
                if (!mUsbManager.hasPermission(usbDevice)) {
                    requestPermission(usbDevice)
                } else {
                    // isLightOn is tracked here, not read from the device. It flips on each
                    // successful tap and is reset to false when the device is detached.
                    if (!isLightOn) {
                        IminSDKManager.turnOnGreenLight(this)
                        isLightOn = true
                        Toast.makeText(
                            this,
                            getString(R.string.label_luz_asistencia_encendida),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        IminSDKManager.turnOffLight(this)
                        isLightOn = false
                        Toast.makeText(
                            this,
                            getString(R.string.label_luz_asistencia_apagada),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the light SDK shows a toast instead of propagating.
                Log.e("KioscoProductosActivity", "Error al manejar dispositivo de asistencia", e)
                Toast.makeText(
                    this,
                    getString(R.string.label_error_acceso_dispositivo_asistencia),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // ========================================================================

        // Inicializar ProductosViewModel para observar productos
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)

        // Observar productos de la familia actual
        observeProductos()

        // Botón: Cancelar todo
        binding.btnCancelarTodo.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            KioscoConfirmarDialog.mostrar(
                context = this,
                titulo = t.dialogos.cancelarPedido,
                mensaje = t.dialogos.deseaCancelarTodo,
                onResult = { if (it)
                    CoroutineScope(Dispatchers.Main).launch {
                        // Totals are redrawn after the reset so the zero total disables the cart
                        // button.
                        ventaViewModel.reset()
                        actualizarTotales()
                    }
                }
            )
        }

        // Botón: Ir al carrito/cobro
        binding.btnIrCarrito.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            val intent = Intent(this, KioscoCobrarActivity::class.java)
            startActivity(intent)
        }

        // Actualizar totales iniciales (después de todos los listeners)
        actualizarTotales()

        // Aplicar traducciones
        aplicarTraducciones()
    }

    /**
     * Aplica las traducciones a los textos de la pantalla
     */
    private fun aplicarTraducciones() {
        binding.btnIrCarrito.text = t.carrito.irAlCarrito
        // The cancel button shows two lines: the cancel label above the total label.
        binding.btnCancelarTodo.text = t.navegacion.cancelar + "\n" + t.carrito.total
        binding.labelItems?.text = t.carrito.items.uppercase()
        binding.labelTotal?.text = t.carrito.total.uppercase()

        Log.d("KioscoProductos", "🌐 Traducciones aplicadas: ${KioscoTranslationManager.getInfo()}")
    }

    /**
     * Calcula el número de columnas del Grid según dispositivo y orientación
     */
    private fun calculateSpanCount(): Int {
        val config = com.rallenix.posberry.kiosco.config.KioscoConfigManager.getConfig()
        val displayMetrics = resources.displayMetrics

        // 1. Calcular ancho en dp
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density

        // 2. Detectar tipo de dispositivo
        val smallestScreenWidthDp = kotlin.math.min(screenWidthDp, screenHeightDp)
        // Tablet mode is decided by the shorter side, so rotating never changes it. 1920x1080px at
        // density 1 is 1080dp on the short side and counts as a tablet; at density 2 it is 540dp
        // and does not.
        val isTablet = smallestScreenWidthDp >= 840f

        // 3. Obtener orientación FÍSICA Real
        val isRealPortrait = CloverDeviceHelper.isRealOrientationPortrait(this)

        // 4. DETERMINAR COLUMNAS según tipo de dispositivo y orientación
        val calculatedSpanCount = when {
            // TABLET: usar configuración explícita (columnasTablet)
            isTablet -> config.layout.productos.columnasTablet

            // PORTRAIT: usar configuración explícita (columnasPortrait)
            isRealPortrait -> config.layout.productos.columnasPortrait

            // MOVIL LANDSCAPE: calcular dinámicamente
            else -> {
                // Usar el 80% del ancho disponible
                val availableWidthDp = screenWidthDp * 0.80f

                // Calcular columnas con ancho mínimo de ~180dp por imagen
                val minImageWidthDp = 180f
                // Landscape phone example: a 640dp wide screen leaves 512dp usable, and 512 / 180
                // = 2.84 truncates to 2 columns of 256dp. A 1000dp screen leaves 800dp, which
                // gives 4 columns of 200dp. Screens under 450dp wide give 0 or 1 here and are
                // lifted to 2 by the range below. From 1575dp up the result is capped at 6.
                var columns = (availableWidthDp / minImageWidthDp).toInt()

                // Verificar que el ancho resultante sea apropiado
                val actualImageWidthDp = availableWidthDp / columns
                if (actualImageWidthDp < 150f && columns > 2) {
                    columns -= 1
                }

                // Asegurar rango válido
                columns.coerceIn(2, 6)
            }
        }

        // 5. Logear
        Log.d("KioscoProductos", "✅ Columnas calculadas: $calculatedSpanCount (isTablet=$isTablet, isPortrait=$isRealPortrait, screenWidthDp=$screenWidthDp, anchoEfectivo=${screenWidthDp * 0.80f}dp)")
        return calculatedSpanCount
    }

    /**
     * Observa productos de la familia actual
     */
    fun observeProductos() {
        // 1. Remover el observer anterior si existe
        productosObserver?.let {
            productosViewModel.todosLosProductos.removeObserver(it)
        }

        // 2. Crear un nuevo observer y asignarlo.
        productosObserver = Observer<List<Productos>> { productos ->

            // Filtrar productos según la lógica existente
            val productosFiltrados = when {
                familia == "TODOS" -> {
                    // Filtrar productos activos (P o R) con precio válido
                    productos.filter { producto ->
                        (producto.stipoproducto == "P" || producto.stipoproducto == "R") &&
                            producto.bmostrarenKiosco == "T" &&
                            (obtenerPrecioSegunLista(producto) > 0)
                    }
                }
                familia.isNotEmpty() -> {
                    // Filtrar por familia específica con precio válido
                    productos.filter { producto ->
                        producto.idfamilia == familia &&
                            (producto.stipoproducto == "P" || producto.stipoproducto == "R") &&
                            producto.bmostrarenKiosco == "T" &&
                            (obtenerPrecioSegunLista(producto) > 0)
                    }
                }
                else -> {
                    // Sin familia: mostrar todos los productos activos con precio válido
                    productos.filter { producto ->
                        (producto.stipoproducto == "P" || producto.stipoproducto == "R") &&
                            producto.bmostrarenKiosco == "T" &&
                            (obtenerPrecioSegunLista(producto) > 0)
                    }
                }
            }

            // Asignar la lista filtrada y ordenada al adaptador
            adapterProductos.setProductos(productosFiltrados.sortedWith(compareByDescending<Productos> { it.icanventas }.thenBy { it.snombre }))
        }

        // 3. Reasignar el observer al LiveData.
        productosObserver?.let {
            // The observer is tied to this activity's lifecycle, so it stops receiving once the
            // activity is destroyed.
            productosViewModel.todosLosProductos.observe(this, it)
        }
    }

    /**
     * Obtiene el precio según la lista de precios seleccionada
     */
    private fun obtenerPrecioSegunLista(producto: Productos): Double {
        // Lists 2 to 9 fall back to rpreciou when their own price is null, and any value outside 1
        // to 9 uses rpreciou. A product whose chosen price is 0 is hidden from the grid and does
        // not keep its family in the sidebar.
        return when (ventaViewModel.listaDePrecios) {
            1 -> producto.rpreciou
            2 -> producto.rpreciou2 ?: producto.rpreciou
            3 -> producto.rpreciou3 ?: producto.rpreciou
            4 -> producto.rpreciou4 ?: producto.rpreciou
            5 -> producto.rpreciou5 ?: producto.rpreciou
            6 -> producto.rpreciou6 ?: producto.rpreciou
            7 -> producto.rpreciou7 ?: producto.rpreciou
            8 -> producto.rpreciou8 ?: producto.rpreciou
            9 -> producto.rpreciou9 ?: producto.rpreciou
            else -> producto.rpreciou
        }
    }

    /**
     * Verifica si una familia tiene al menos un producto con precio válido
     * en la lista de precios actual.
     */
    private fun familiaTieneProductosConPrecio(familiaId: String): Boolean {
        return todosLosProductosParaFiltro.any { producto ->
            producto.idfamilia == familiaId &&
            (producto.stipoproducto == "P" || producto.stipoproducto == "R") &&
            producto.bmostrarenKiosco == "T" &&
            obtenerPrecioSegunLista(producto) > 0
        }
    }

    /**
     * Re-filtra las familias cuando se actualiza la lista de productos
     * Llamado después de cargar todosLosProductosParaFiltro
     */
    fun refiltrarFamilias() {
        // An empty cache returns without touching the adapters, which then keep whatever list the
        // family observer last gave them.
        if (todosLosProductosParaFiltro.isEmpty()) return

        val familiasOriginales = familiasViewModel.familiasConProductosKiosco.value
        if (familiasOriginales != null) {
            val familiasFiltradas = familiasOriginales.filter { familia ->
                familiaTieneProductosConPrecio(familia.id)
            }
            Log.d("KioscoProductos", "📋 Re-filtrado familias: ${familiasOriginales.size} -> ${familiasFiltradas.size}")

            // Actualizar el adapter correspondiente
            if (::adapterFamiliasPortrait.isInitialized) {
                adapterFamiliasPortrait.setFamilias(familiasFiltradas)
            }
            if (::adapterFamilias.isInitialized) {
                adapterFamilias.setFamilias(familiasFiltradas)
            }
        }
    }

    /**
     * Promotions are updated before the totals, so promotion lines added or removed here are
     * included in the total. Totals are computed on the calling thread; only the view updates go
     * through runOnUiThread.
     */
    fun actualizarTotales() {
        // Actualizar promociones (agregar/quitar según condiciones)
        ventaViewModel.actualizarPromociones()

        // Calcular totales síncronamente
        ventaViewModel.totales.calcularTotales()

        // Actualizar UI en el hilo principal
        runOnUiThread {
            // The item count below sums rcantidad as Double, so quantities 2 and 1 show as "3.0".
            val total = ventaViewModel.totales.total

            Log.wtf("KIOSCO_TOTAL", "========== ACTUALIZANDO TOTALES ==========")
            Log.wtf("KIOSCO_TOTAL", "Total calculado: $total")
            Log.wtf("KIOSCO_TOTAL", "Número de renglones: ${ventaViewModel.renglones.size}")
            ventaViewModel.renglones.forEachIndexed { index, renglon ->
                Log.wtf("KIOSCO_TOTAL", "  Renglón $index: ${renglon.snombre}")
                Log.wtf("KIOSCO_TOTAL", "    - rcantidad: ${renglon.rcantidad}")
                Log.wtf("KIOSCO_TOTAL", "    - rpreciou: ${renglon.rpreciou}")
                Log.wtf("KIOSCO_TOTAL", "    - rtotal: ${renglon.rtotal}")
                Log.wtf("KIOSCO_TOTAL", "    - discount: ${renglon.discount}")
            }
            Log.wtf("KIOSCO_TOTAL", "==========================================")

            // Actualizar TextView de total (si existe)
            binding.tvTotal?.text = getString(R.string.sales_title_total_num, total)

            // Actualizar TextView de items (total de items/artículos sumando cantidades)
            binding.tvItems?.text = ventaViewModel.renglones.sumOf { it.rcantidad }.toString()

            // Habilitar el botón de ir al carrito solo si hay total
            if (total > 0) {
                // The cart button stays disabled whenever the total is not above 0, including a
                // non-empty order whose total comes to 0.
                binding.btnIrCarrito.isEnabled = true
                binding.btnIrCarrito.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.verde_cobrar)
                )
            } else {
                binding.btnIrCarrito.isEnabled = false
                binding.btnIrCarrito.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.gray)
                )
            }
        }
    }

    private fun calculateNoOfColumns(context: Context, columnWidthDp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        // Rounds to the nearest whole column, then drops one, never going below 2. For example,
        // 800dp with 160dp columns gives 800 / 160 + 0.5 = 5.5, so 5, minus 1 = 4.
        return Math.max(2, (screenWidthDp / columnWidthDp + 0.5).toInt() - 1)
    }

    private fun setupRecyclerViewColumns() {
        val displayMetrics = resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
        val isLargeScreen = screenWidthDp >= 600f
        // Screens at least 600dp wide use narrower 120dp columns to fit more cards. For example,
        // 720dp gives 720 / 120 + 0.5 = 6.5, so 6, minus 1 = 5 columns.
        val columnWidthDp = if (isLargeScreen) 120f else 160f
        val noOfColumns = calculateNoOfColumns(this, columnWidthDp)
        // En pantallas grandes verticales usar al menos 3 columnas
        val spanCount = if (isLargeScreen && screenHeightDp > screenWidthDp) Math.max(3, noOfColumns) else noOfColumns
        rvKioscoProductos.layoutManager = GridLayoutManager(this, spanCount)
        adapterProductos.setLargeScreen(isLargeScreen)
    }

    // ========== MÉTODOS PARA PEDIR CÓDIGO SUPERVISOR PARA ELIMINAR ==========
    fun showSupervisorCodeDialog() {
        Log.d("Auth", "Showing supervisor code dialog")
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_supervisor_code, null)
        val editTextImporteRecibido = dialogView.findViewById<TextView>(R.id.textViewImporteRecibido)

        // Obtener el color primario de la app (del theme)
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val primaryColor = typedValue.data

        // Configura los botones de la calculadora
        val buttonIds = listOf(
            R.id.button1,R.id.button2,R.id.button3,
            R.id.button4,R.id.button5,R.id.button6,R.id.button7,R.id.button8,R.id.button9,R.id.button0,
            R.id.buttonBorrar
        )

        buttonIds.forEach { buttonId ->
            val button: ButtonSound = dialogView.findViewById(buttonId)
            button.setBackgroundResource(R.drawable.btn_background_calc)
            when (buttonId) {
                R.id.buttonBorrar -> button.setOnClickListener {
                    val currentText = editTextImporteRecibido.text.toString()
                    if (currentText.isNotEmpty()) {
                        // Borrar removes the last digit and does nothing on empty text.
                        editTextImporteRecibido.text = currentText.substring(0, currentText.length - 1)
                    }
                }
                else -> {
                    val number = when (buttonId) {
                        R.id.button0 -> "0"
                        else -> (buttonId - R.id.button1 + 1).toString()
                    }
                    button.text = number
                    button.setOnClickListener {
                        insertarNumero(editTextImporteRecibido, button.text.toString())
                    }
                }
            }
        }

        // The dialog cannot be dismissed by back or an outside touch; it closes only through
        // Accept or Cancel.
        supervisorDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setTitle(t.dialogos.codigoSupervisor)
            .setPositiveButton(t.navegacion.aceptar) { _, _ ->
                val enteredCode = editTextImporteRecibido.text.toString()
                Log.d("Auth", "Supervisor code entered")
                if (Globales.esClover(this)) {
                    authenticateWithClover(enteredCode)
                } else {
                    authenticateNonClover(enteredCode)
                }
            }
            .setNegativeButton(t.navegacion.cancelar, null)
            .setCancelable(false)
            .show()

        supervisorDialog?.window?.let { window ->
            LocalPOS.getLocalPOS()
            // The dialog has its own window, so in admin or full-screen mode the system bars are
            // hidden on it separately.
            val bFullScreen = LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta
            // Mostrar en pantalla completa APLICANDO AL DIÁLOGO
            if(bFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // WindowInsetsController exists from Android 11; older versions use the deprecated
                // systemUiVisibility flags.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    window.insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                } else {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
    }

    private fun insertarNumero(editTextImporteRecibido: TextView, numero: String) {
        val currentText = editTextImporteRecibido.text.toString()
        editTextImporteRecibido.text = "$currentText$numero"
    }

    private fun authenticateWithClover(pin: String) {
        // The Clover employee PIN is checked only on a Clover device with bloquearLaPantalla set;
        // otherwise the fixed supervisor code is the only check.
        if (Globales.esClover(this) && LocalPOS.getLocalPOS().bloquearLaPantalla) {
            // Intentar verificación real con Clover
            mEmployeeConnector.getEmployee(object : EmployeeConnector.EmployeeCallback<Employee>() {
                override fun onServiceSuccess(result: Employee?, status: ResultStatus?) {
                    // The entry is compared with the PIN of the employee returned by getEmployee.
                    // A mismatch or a service failure falls back to the fixed supervisor code
                    // instead of rejecting.
                    if (result?.pin == pin) {
                        // The connector callback may arrive off the main thread, so the deletion,
                        // which refreshes the adapter, is posted to the UI thread.
                        runOnUiThread {
                            itemEliminar?.let { eliminar(it) }
                        }
                    } else {
                        authenticateAlternative(pin)
                    }
                }

                override fun onServiceFailure(status: ResultStatus?) {
                    authenticateAlternative(pin)
                }
            })
            return
        }
        // Verificación alternativa
        authenticateAlternative(pin)
    }

    fun authenticateAlternative(pin: String) {
        // Verificación alternativa
        val codigoFijo: String = Globales.obtenerCodigoSupervisor(this, true)!!
        // obtenerCodigoSupervisor must return a value; the !! above throws on null. A wrong code
        // shows a toast and reopens the dialog, so entry repeats until a correct code or Cancel.
        if (pin == codigoFijo) {
            Log.d("Auth", "✅ Alternative authentication successful")
            runOnUiThread {
                itemEliminar?.let { eliminar(it) }
            }
        } else {
            Log.d("Auth", "❌ Alternative authentication failed")
            runOnUiThread {
                Toast.makeText(this, R.string.autenticacion_fallida, Toast.LENGTH_SHORT).show()
                showSupervisorCodeDialog() // Mostrar de nuevo
            }
        }
    }

    private fun authenticateNonClover(pin: String) {
        val context = this
        val supervisorCode = Globales.obtenerCodigoSupervisor(context, true)!!
        if (pin == supervisorCode) {
            Log.d("Auth", "✅ Non-Clover supervisor code correct")
            itemEliminar?.let { eliminar(it) }
        } else {
            Log.d("Auth", "Non-Clover supervisor code incorrect")
            Toast.makeText(context, R.string.codigo_incorrecto, Toast.LENGTH_SHORT).show()
            showSupervisorCodeDialog() // Mostrar de nuevo
        }
    }

    fun eliminar(producto: Productos) {
        // Encontrar y remover todos los renglones con ese producto.
        // Si hay productos con opcionales/adicionales, hay múltiples renglones del mismo producto.
        // También se eliminan los adicionales vinculados a esos renglones.
        val idsPadre = ventaViewModel.renglones.filter { it.id == producto.id }.map { it.idrenglon }.toSet()
        ventaViewModel.renglones.removeAll { it.id == producto.id || (it.esAdicional && it.idRenglonPadre in idsPadre) }
        adapterProductos.notifyDataSetChanged()
        actualizarTotales()
    }

    // ========== MÉTODOS AUXILIARES PARA PRODUCTOS ADICIONALES ==========

    /**
     * Compara si dos listas de opcionales son iguales
     */
    private fun opcionalesIguales(opcionales1: List<ProductoOpcional>, opcionales2: List<ProductoOpcional>): Boolean {
        if (opcionales1.isEmpty() && opcionales2.isEmpty()) return true
        if (opcionales1.size != opcionales2.size) return false
        // Two empty lists match. Otherwise the lists match when they have the same size and the
        // same set of idproducto values, whatever their order.
        return opcionales1.map { it.idproducto }.sorted() == opcionales2.map { it.idproducto }.sorted()
    }

    private fun productoTieneOpcionalesOAdicionales(producto: Productos): Boolean {
        Log.d("KioscoProductos", "Verificando opcionales para producto: ${producto.id} - ${producto.snombre}")

        if (ventaViewModel.productosextendido == null) {
            Log.d("KioscoProductos", "productosextendido es null")
        } else {
            Log.d("KioscoProductos", "Total productosextendido: ${ventaViewModel.productosextendido?.size}")
        }

        val opcionales = ventaViewModel.productosextendido?.filter {
            // Matches extended entries whose idproductoextendido is this product's id and whose
            // bactivo is "T".
            it.idproductoextendido == producto.id && it.bactivo == "T"
        }

        opcionales?.forEach {
            Log.d("KioscoProductos", "Encontrado opcional/adicional: tipo=${it.stipoextendido}, idproducto=${it.idproducto}")
        }

        // A null list and an empty list both count as no options.
        val tieneOpcionales = !opcionales.isNullOrEmpty()
        Log.d("KioscoProductos", "Producto ${producto.snombre} tiene opcionales: $tieneOpcionales (cantidad: ${opcionales?.size ?: 0})")

        return tieneOpcionales
    }

    private fun mostrarDialogPersonalizacion(producto: Productos) {
        // The dialog needs a live window; on a finishing or destroyed activity the tap is ignored.
        if (isFinishing || isDestroyed) {
            Log.w("KioscoProductos", "Intentando mostrar diálogo pero la actividad está finishing/destroyed")
            return
        }
        // Mostrar diálogo para elegir opcionales y adicionales
        val dialog = KioscoPersonalizarSimpleDialog(
            activityContext = this,
            producto = producto,
            ventaViewModel = ventaViewModel,
            onConfirm = { cantidad, opcionales, adicionales ->
                // 1. Buscar si ya existe un renglón con el mismo producto Y las mismas opciones
                val renglonExistente = ventaViewModel.renglones.firstOrNull { ventas ->
                    ventas.id == producto.id && opcionalesIguales(ventas.opcionales, opcionales)
                }

                val renglon: RengVentas
                if (renglonExistente != null) {
                    // Ya existe un renglón con las mismas opciones: incrementar cantidad
                    val cantidadAnterior = renglonExistente.rcantidad
                    // Grouping onto an existing line keeps its options and comentario; only the
                    // quantity grows, so 2 plus a new 3 gives 5.
                    renglonExistente.rcantidad += cantidad
                    renglonExistente.onChangeData()
                    renglon = renglonExistente

                    Log.d("KioscoProductos", "Agrupado: ${producto.snombre} - Cantidad anterior: $cantidadAnterior, Nueva cantidad: ${renglon.rcantidad}")

                    // Feedback para renglón agrupado - INCLUIR nombre del opcional
                    val opcionalNombre = if (opcionales.isNotEmpty()) " ${opcionales.first().snombre}" else ""
                    Toast.makeText(
                        this,
                        "✓ Agregado: ahora tienes ${renglon.rcantidad.toInt()}x ${producto.snombre}$opcionalNombre",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // 2. Es un producto nuevo o con diferentes opciones: crear nuevo renglón
                    renglon = ventaViewModel.crearRenglon(producto, cantidad)

                    // Asignar los opcionales seleccionados al renglón principal
                    renglon.opcionales.clear()
                    renglon.opcionales.addAll(opcionales)

                    // Guardar el nombre del opcional seleccionado principal (si hay alguno)
                    if (opcionales.isNotEmpty()) {
                        // comentario takes only the first option's snombre, even when several were
                        // picked.
                        renglon.comentario = opcionales.first().snombre
                    }

                    // CRÍTICO: Generar ID único basado en producto + opcionales
                    val opcionalesIds = opcionales.map { it.idproducto }.sorted().joinToString("-")
                    val hashOpcionales = opcionalesIds.hashCode()
                    // The timestamp makes every new line's idrenglon distinct, even for the same
                    // product and options. The middle part hashes the option ids sorted and joined
                    // with "-", so options picked as B then A hash the same as A then B.
                    renglon.idrenglon = "${producto.id}_${hashOpcionales}_${System.currentTimeMillis()}"

                    ventaViewModel.renglones.add(renglon)

                    Log.d("KioscoProductos", "Nuevo renglón: ${producto.snombre} - idrenglon: ${renglon.idrenglon}")
                    Log.d("KioscoProductos", "  iTag del producto principal: ${renglon.itag}")

                    // Feedback para renglón nuevo - INCLUIR nombre del opcional
                    val opcionalNombre = if (opcionales.isNotEmpty()) " ${opcionales.first().snombre}" else ""
                    Toast.makeText(
                        this,
                        "✓ Agregado ${cantidad.toInt()}x ${producto.snombre}$opcionalNombre",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                actualizarTotales()
                adapterProductos.notifyDataSetChanged()

                // 3. Obtener el renglón (puede ser nuevo o existente, ambos heredarán el itag)
                val renglonParaAdicionales = ventaViewModel.renglones.lastOrNull { it.id == producto.id }

                // Determinar iTag e iTag2 con prioridad: Producto > Familia
                // Obtener iTag inicial del renglón o producto
                var itagParaAdicionales = renglonParaAdicionales?.itag ?: (producto.itag ?: 0)
                var itag2ParaRenglon = renglonParaAdicionales?.itag2 ?: (producto.itag2 ?: 0)

                Log.d("KioscoProductos", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 DETERMINANDO iTag e iTag2 \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                Log.d("KioscoProductos", "Producto: ${producto.snombre}")
                Log.d("KioscoProductos", "  iTag del producto: ${producto.itag}")
                Log.d("KioscoProductos", "  iTag2 del producto: ${producto.itag2}")
                Log.d("KioscoProductos", "  iTag del renglón: ${renglonParaAdicionales?.itag}")
                Log.d("KioscoProductos", "  iTag2 del renglón: ${renglonParaAdicionales?.itag2}")
                Log.d("KioscoProductos", "  ID Familia: ${producto.idfamilia}")

                // Si falta iTag o iTag2 y hay familia, buscar familia
                val idFamilia = producto.idfamilia
                if ((itagParaAdicionales == 0 || itag2ParaRenglon == 0) && !idFamilia.isNullOrEmpty()) {
                    // Tags are taken from the line first, then the product, then the family. Only
                    // itag is taken from the family, and only when the line and product both have
                    // 0; itag2 is never filled from the family. runBlocking holds the main thread
                    // until the family query returns. The line used here is the last one with this
                    // product id, which is the new line when one was just added.
                    try {
                        val database = POSBerryRoomDatabase.getDatabase(this@KioscoProductosActivity)
                        val familia = runBlocking(Dispatchers.IO) {
                            database?.familiasDao()?.traerFamilia(idFamilia)
                        }

                        val itagFamilia = familia?.itag ?: 0
                        Log.d("KioscoProductos", "  Familia encontrada: ${familia?.sfamilia}")
                        Log.d("KioscoProductos", "  iTag de la familia: $itagFamilia")

                        // Si el producto O renglón no tienen iTag pero la familia sí, usar el de la familia
                        if (itagParaAdicionales == 0 && itagFamilia > 0) {
                            itagParaAdicionales = itagFamilia
                            // Actualizar el renglón también
                            renglonParaAdicionales?.itag = itagParaAdicionales
                            Log.d("KioscoProductos", "  ✅ Usando iTag de la familia: $itagParaAdicionales")
                        } else if (itagParaAdicionales == 0) {
                            Log.w("KioscoProductos", "  ⚠️ Familia también tiene iTag=0")
                        } else {
                            Log.d("KioscoProductos", "  ✅ Usando iTag del producto/renglón: $itagParaAdicionales")
                        }

                        // Verificar si hay iTag2
                        if (itag2ParaRenglon > 0) {
                            Log.d("KioscoProductos", "  ✅ iTag2 definido en producto: $itag2ParaRenglon")
                        }
                    } catch (e: Exception) {
                        Log.e("KioscoProductos", "  ❌ Error al buscar familia: ${e.message}", e)
                    }
                } else if (itagParaAdicionales == 0) {
                    Log.w("KioscoProductos", "  ⚠️ Producto sin familia asignada y con iTag=0")
                } else {
                    Log.d("KioscoProductos", "  ✅ Usando iTag del producto/renglón: $itagParaAdicionales")
                    if (itag2ParaRenglon > 0) {
                        Log.d("KioscoProductos", "  ✅ Usando iTag2 del producto/renglón: $itag2ParaRenglon")
                    }
                }

                Log.d("KioscoProductos", "iTags FINALES que heredarán los adicionales:")
                Log.d("KioscoProductos", "  - iTag: $itagParaAdicionales")
                Log.d("KioscoProductos", "  - iTag2: $itag2ParaRenglon")
                Log.d("KioscoProductos", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

                // 4. Agregar adicionales como productos separados con la referencia al renglón correcto
                adicionales.forEach { (productoAdicional, cantidadAdicional) ->
                    if (cantidadAdicional > 0) {
                        // Only additionals with a quantity above 0 reach here.
                        Log.d("KioscoProductos", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 AGREGANDO ADICIONAL AL CARRITO \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                        Log.d("KioscoProductos", "Adicional: ${productoAdicional.snombre}")
                        Log.d("KioscoProductos", "  ID Producto: ${productoAdicional.idproducto}")
                        Log.d("KioscoProductos", "  Precio: ${productoAdicional.rcantidad}")
                        Log.d("KioscoProductos", "  Cantidad: $cantidadAdicional")

                        // Each additional is merged on its own main-thread coroutine after the main
                        // line is already in the cart. Totals are refreshed on the main thread once
                        // it finishes.
                        CoroutineScope(Dispatchers.Main).launch {
                            // Verificar si ya existe un renglón del mismo adicional
                            val renglonAdicionalExistente = ventaViewModel.renglones.firstOrNull {
                                it.id == productoAdicional.idproducto
                            }

                            // An additional already in the cart is matched by product id alone,
                            // whichever main line it came with. Its quantity grows by the per-item
                            // amount times the main quantity, so 2 extras on 3 items add 6. Its
                            // tags and main-line link move to the latest main line.
                            if (renglonAdicionalExistente != null) {
                                // Existe: incrementar cantidad
                                renglonAdicionalExistente.rcantidad += cantidadAdicional * cantidad

                                // Actualizar TODOS los iTags del renglón agrupado
                                renglonAdicionalExistente.itag = itagParaAdicionales
                                renglonAdicionalExistente.itag2 = itag2ParaRenglon

                                // Actualizar la referencia al renglón principal si se proporcionó
                                if (renglonParaAdicionales != null) {
                                    renglonAdicionalExistente.idRenglonPadre = renglonParaAdicionales.idrenglon
                                }

                                Log.d("KioscoProductos", "  ✅ Cantidad incrementada - nueva cantidad: ${renglonAdicionalExistente.rcantidad}")
                                Log.d("KioscoProductos", "  ✅ iTags actualizados - itag=$itagParaAdicionales, itag2=$itag2ParaRenglon")
                            } else {
                                // No existe: crear nuevo renglón
                                val renglonAdicional = ventaViewModel.crearRenglon(productoAdicional, cantidadAdicional * cantidad)

                                // A new additional is flagged as such and linked to the main line
                                // (idRenglonPadre). Its tags are copied from the values resolved above.
                                renglonAdicional.esAdicional = true
                                renglonAdicional.idRenglonPadre = renglonParaAdicionales?.idrenglon

                                // Asignar iTag en el momento de CREAR el renglón
                                renglonAdicional.itag = itagParaAdicionales
                                renglonAdicional.itag2 = itag2ParaRenglon
                                ventaViewModel.renglones.add(renglonAdicional)
                                Log.d("KioscoProductos", "  ✅ Nuevo renglón creado con iTags - itag=$itagParaAdicionales, itag2=$itag2ParaRenglon")
                            }

                            withContext(Dispatchers.Main) {
                                actualizarTotales()
                            }
                        }
                        Log.d("KioscoProductos", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                    }
                }
            },
            onCancel = {}
        )

        dialog.show()
    }

    /**
     * Aplica colores y escala tipográfica de la configuración del kiosco
     */
    private fun aplicarConfiguracionKiosco() {
        try {
            val config = KioscoConfigManager.getConfig()

            // Each color falls back to the fixed value given when the configured one cannot be
            // parsed.
            binding.main?.setBackgroundColor(ColorHelper.safeParseColor(config.colores.fondo, "#F5F5F5"))
            binding.cardVolver.strokeColor = ColorHelper.safeParseColor(config.colores.primario, "#FF6B35")
            binding.labelCategoria?.setTextColor(ColorHelper.safeParseColor(config.colores.textoPrimario, "#212121"))
            binding.tvTotal?.setTextColor(Color.WHITE)
            binding.tvItems?.setTextColor(ColorHelper.safeParseColor(config.colores.textoSecundario, "#757575"))

            val scaleMultiplier = config.tipografia.scaleMultiplier
            // Base sizes in sp are scaled by the configured multiplier, so 1.5 gives 33, 36 and
            // 24. An exception anywhere here leaves the later steps unapplied.
            binding.labelCategoria?.textSize = 22f * scaleMultiplier
            binding.tvTotal?.textSize = 24f * scaleMultiplier
            binding.tvItems?.textSize = 16f * scaleMultiplier

            Log.d("KioscoProductos", "✅ Configuración aplicada - Fondo: ${config.colores.fondo}, Escala: $scaleMultiplier")
        } catch (e: Exception) {
            Log.e("KioscoProductos", "Error aplicando configuración", e)
        }
    }

    /**
     * onComplete runs on the main thread whether loading succeeds or fails.
     */
    private fun inicializarPromociones(onComplete: (() -> Unit)? = null) {
        val promocionesDao = POSBerryRoomDatabase.getDatabase(this@KioscoProductosActivity)?.promocionesDao()

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Cargar promociones desde la BD
                ventaViewModel.promociones = promocionesDao?.traerPromociones()
                Log.d("PROMOCIONES_KIOSCO", "inicializarPromociones() - Promociones cargadas: ${ventaViewModel.promociones?.size ?: 0}")
                ventaViewModel.promociones?.forEach { promo ->
                    Log.d("PROMOCIONES_KIOSCO", "Promoción: ${promo.sdescripcion}, tipo: ${promo.itipo}, activa: ${promo.bactivo}")
                }

                // Volver al Main Thread para notificar
                withContext(Dispatchers.Main) {
                    onComplete?.invoke()
                }

            } catch (e: Exception) {
                Log.e("PROMOCIONES_KIOSCO", "Error inicializando promociones", e)
                // Continuar aunque falle la carga de promociones
                withContext(Dispatchers.Main) {
                    onComplete?.invoke()
                }
            }
        }
    }

    /**
     * Configura el banner según orientación y configuración
     */
    private fun configurarBanner() {
        try {
            val config = KioscoConfigManager.getConfig()
            val bannerContainer = binding.bannerPublicitario
            val bannerTitulo = binding.bannerTitulo
            val guidelineBanner = binding.guidelineBanner

            // Detectar orientación actual
            val orientation = resources.configuration.orientation
            // The banner follows the configuration orientation, while the grid and sidebar follow
            // CloverDeviceHelper's physical orientation, so the two can disagree.
            Log.d("KioscoProductos", "configurarBanner() - Orientación: ${if (orientation == Configuration.ORIENTATION_PORTRAIT) "PORTRAIT" else "LANDSCAPE"}")

            // Configurar visibilidad del banner
            KioscoUIHelper.configurarVisibilidadBanner(guidelineBanner, bannerContainer)

            // Verificar si el banner está habilitado en configuración
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                // The banner is hidden when either habilitado or mostrarBanner is false.
                bannerContainer?.visibility = View.GONE
                bannerTitulo.visibility = View.GONE
                Log.d("KioscoProductos", "Banner deshabilitado en configuración")
                return
            }

            // Portrait uses the bannerPublicitario container and landscape the title banner. A
            // non-empty URL plays a video; otherwise the bundled R.raw.banner animation runs.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // ========== MODO PORTRAIT: Usar banner_publicitario ==========
                bannerContainer?.visibility = View.VISIBLE
                bannerTitulo.visibility = View.GONE

                val animationView = binding.animationBanner
                val videoViewBanner = binding.videoViewBanner

                // Determinar si usar video o Lottie según configuración
                if (config.videos.banner.url.isNotEmpty()) {
                    Log.d("KioscoProductos", "🎬 Banner config: URL=${config.videos.banner.url}, tipo=${config.videos.banner.tipo}, habilitado=${config.videos.banner.habilitado}")

                    // Configurar y reproducir video del banner
                    lifecycleScope.launch {
                        // Launched in lifecycleScope, so the video setup is cancelled when the
                        // activity is destroyed.
                        configurarBanner(config, videoViewBanner, animationView)
                    }
                } else {
                    // Fallback: cargar banner local por defecto
                    try {
                        videoViewBanner?.visibility = View.GONE
                        animationView?.visibility = View.VISIBLE
                        animationView?.setAnimation(R.raw.banner)
                        animationView?.playAnimation()
                        Log.d("KioscoProductos", "Banner usando recurso local")
                    } catch (e: Exception) {
                        Log.e("KioscoProductos", "Error cargando banner local", e)
                        animationView?.visibility = View.GONE
                    }
                }

                Log.d("KioscoProductos", "Banner visible en portrait - ${config.videos.banner.alturaPorcentaje}%")

            } else {
                // ========== MODO LANDSCAPE: Usar banner_titulo ==========
                bannerContainer?.visibility = View.GONE
                bannerTitulo.visibility = View.VISIBLE

                val animationView = binding.animationBannerTitulo
                val videoViewBannerTitulo = binding.videoViewBannerTitulo

                if (config.videos.banner.url.isNotEmpty()) {
                    Log.d("KioscoProductos", "🎬 Banner título config: URL=${config.videos.banner.url}, tipo=${config.videos.banner.tipo}")

                    // Configurar y reproducir video del banner
                    lifecycleScope.launch {
                        configurarBannerTitulo(config, videoViewBannerTitulo, animationView)
                    }
                } else {
                    // Fallback: cargar banner local por defecto
                    try {
                        videoViewBannerTitulo.visibility = View.GONE
                        animationView.visibility = View.VISIBLE
                        animationView.setAnimation(R.raw.banner)
                        animationView.playAnimation()
                        Log.d("KioscoProductos", "Banner título usando recurso local")
                    } catch (e: Exception) {
                        Log.e("KioscoProductos", "Error cargando banner título local", e)
                        animationView.visibility = View.GONE
                    }
                }

                Log.d("KioscoProductos", "Banner visible en landscape (título 60/40)")
            }

        } catch (e: Exception) {
            Log.e("KioscoProductos", "Error configurando banner", e)
        }
    }

    // ========== MÉTODOS AUXILIARES PARA USB ==========
    private fun requestPermission(dev: UsbDevice?): Boolean {
        // A null device returns false. A device that already has permission is connected at once,
        // and the connection result is returned.
        if (dev == null) return false

        if (mUsbManager.hasPermission(dev)) {
            return IminSDKManager.connectLightDevice(this)
        }

        // Intent para pedir permiso
        val permissionIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must declare its mutability, hence FLAG_MUTABLE on
            // S and above, so the system can add the device and grant extras.
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(packageName),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(ACTION_USB_PERMISSION),
                0
            )
        }

        // Registrar receiver ANTES de pedir permiso
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        filter.addAction(ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(ACTION_USB_DEVICE_DETACHED)
        // The receiver is registered before requestPermission so the result broadcast is not
        // missed.
        registerReceiver(mUsbDeviceReceiver, filter)

        mUsbManager.requestPermission(dev, permissionIntent)

        // The permission request is answered asynchronously, so this usually still reads false
        // right after asking. The light is connected later by mUsbDeviceReceiver once the user
        // answers.
        return mUsbManager.hasPermission(dev)
    }

    // Receiver para eventos USB
    private val mUsbDeviceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_USB_PERMISSION -> {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    val permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)

                    // The light is connected only when access was granted and the broadcast names
                    // a device.
                    if (permission && usbDevice != null) {
                        val whetherConnect = IminSDKManager.connectLightDevice(this@KioscoProductosActivity)
                        Log.d("KioscoProductosActivity", "Light Device isConnect = $whetherConnect")
                    }
                }
                ACTION_USB_DEVICE_DETACHED -> {
                    IminSDKManager.disconnectLightDevice(this@KioscoProductosActivity)
                    // Resetting the flag makes the first tap after reattaching send turn-on rather
                    // than turn-off.
                    isLightOn = false
                }
            }
        }
    }

    companion object {
        /**
         * App-defined action for the permission result; the PendingIntent and the receiver filter
         * must use the same value.
         */
        private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"
        /**
         * These match the platform's UsbManager attach and detach action strings.
         */
        private const val ACTION_USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED"
        private const val ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED"
    }

}
