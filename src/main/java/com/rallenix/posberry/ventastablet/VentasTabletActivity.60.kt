package com.rallenix.posberry.ventastablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LauncherActivity
import com.rallenix.posberry.Licencias.verificarPuntoDeVentaOSalir
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.CloverCustomerDisplayService
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.MaterialCardViewSound
import com.rallenix.posberry.componentes.MesasStatusBar
import com.rallenix.posberry.database.OperadoresDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.keybinding.KeyBindingManager
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.network.OrigenLogin
import com.rallenix.posberry.network.obtenerToken
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.Config
import com.google.android.material.card.MaterialCardView
import com.google.common.base.Stopwatch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.Security
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Tablet sales screen. onCreate inflates whichever layout variant fits the device, wires views,
 * hardware (Jalvelia, Clover, IMIN, USB) and receivers, and on a cold start runs an authentication
 * guard that may send the user back to MainActivity.
 */
class VentasTabletActivity : BaseActivity() {
   
    private var linearNormal: ViewGroup? = null
    private var systray: View? = null
    private var textClock: View? = null
    private var tvModoOffline: TextView? = null
    internal var tvSincronizadoHace: TextView? = null
    private var imageViewLogo: ImageView? = null
    private var imageViewMenuHamburguesa: ImageView? = null
    private var menuContainer: View? = null
    private var linearLayoutFamilias: LinearLayout? = null
    private var linearMenu: ConstraintLayout? = null
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null
    private var ventas_land: ConstraintLayout? = null
    private var ventas_portrait: View? = null
    private var categoriasLayout: View? = null
    private var operadoresDao: OperadoresDao? = null
    private var productosDao: ProductosDao? = null
    private var mpAgregar: MediaPlayer? = null
    private var mpNoAgregar: MediaPlayer? = null
    internal var mpTrash: MediaPlayer? = null
    private var buttonToGrid: ButtonSound? = null
    private var buttonToList: ButtonSound? = null
    private var buttonReimprimirUltimoTicket: Button? = null
    internal var LinearGenerico: LinearLayout? = null
    internal var LinearPago: LinearLayout? = null
    private var constraintExpress: ConstraintLayout? = null
   
    private var buttonGuardarNuevoPedido: Button? = null
  
    private lateinit var progressBar: ProgressBar
    internal var menuProductos: ProductoDropdownMenu? = null
    internal lateinit var tarjetasAdapter: TarjetasListAdapter
    
    private var textViewDescuento: TextView? = null
    private var textViewImpuestos: TextView? = null

    private var imageViewBluetooth: ImageView? = null
    private var imageViewWifi: ImageView? = null
    private var tableRowFinal: TableRow? = null
    private var MostrarTeclado: View? = null
    private var autoCompleteTVCliente: AutoCompleteTextView? = null
    private var recyclerview: RecyclerView? = null
    internal var rvCardItem: RecyclerView? = null
    private var btnAgregarProd: ImageButton? = null
    private var btnBuscarCod: ImageButton? = null
    private var btnBuscarProd: ImageButton? = null
    private var btnBuscarProdExpress: ImageButton? = null
    private var btnLimpiarVenta: Button? = null
    private var buttonAgregarCliente: Button? = null
    private var buttonQRBind: Button? = null
    private var cardClienteDetalle: MaterialCardView? = null
    private var cardPinPad: MaterialCardView? = null
    /**
     * 0 when no Clover payment is pending; reset in onCloverPaymentCompleted.
     */
    private var cloverPaymentStartTime: Long = 0L
    @Volatile
    internal var isCloverPaymentPending: Boolean = false
    internal var cloverInterfaceInstance: Clover.CloverInterface? = null
    private lateinit var comandasReceiver: BroadcastReceiver
    private var isUsbReceiverRegistered: Boolean = false
    private var textViewNuevoCliente: TextView? = null
    private var tvCliente: TextView? = null
    private var tvDireccion: TextView? = null
    private var ivCliente: ImageView? = null
    private var labelCliente: TextView? = null
    private var detector: Detector? = null
    private var constraintClientes:  MaterialCardViewSound? = null
    private var linearViewTotal: ConstraintLayout? = null
    private var linearImporteExpress: LinearLayout? = null
    private var linearViewSubtotal: ViewGroup? = null
    internal var rvFavoritos: RecyclerView? =null
    internal var rvFamilias: RecyclerView? = null
    private lateinit var rvRegistradora: RecyclerView
    private var linearLayoutTitulo: LinearLayout? = null
    private var linearClientes: ConstraintLayout? = null
    internal lateinit var buscadorProductos: EditText
    internal lateinit var ventaViewModel: VentaViewModel
    internal var rvRubros: RecyclerView? = null
    private var guideline3: Guideline? = null
    private var guideline4: Guideline? = null
    internal lateinit var autoCompleteTVFamilias: AutoCompleteTextView
    internal var autoCompleteTVRubros: AutoCompleteTextView? = null
    private var linearViewImpuestos: ViewGroup? = null
    private var linearViewDescuentos: ViewGroup? = null

    // Variables para IIBB e IVA
    private var linearIIBB: ViewGroup? = null
    private var linearIVA: ViewGroup? = null
    private var textViewIIBB: TextView? = null
    private var textViewIVA: TextView? = null

    // Variables para Impuestos Internos y Percepciones
    private var linearImpuestosInternos: ViewGroup? = null
    private var linearPercepciones: ViewGroup? = null
    private var textViewImpuestosInternos: TextView? = null
    private var textViewPercepciones: TextView? = null

    private var btnTeclado2: ImageButton? = null
    internal var buttonCobrar: Button? = null
    internal var buttonCredito: Button? = null
    internal var buttonEfectivo: Button? = null
    internal var buttonEfectivo2: Button? = null
    internal var buttonMPPoint: Button? = null
    internal var buttonMPQR: Button? = null
    private var buttonAgregar: Button? = null

    private var buttonBarCode: Button? = null
    private var imageViewSpooler: ImageView? = null
    private var imageViewPopup: Button? = null
    private var textViewItems: TextView? = null
    private var textViewListaPrecios: TextView? = null
    private var linearViewListaPrecios: View? = null
    private var textViewSubtotal: TextView? = null
    private var textViewTotal: TextView? = null
    internal var layoutMediosDePago: LinearLayout? = null
    private var mesasStatusBar: MesasStatusBar?=null
    private var rvCategorias:  RecyclerView? =null
    internal var botonMesas: Button? = null
    internal var botonCierreDeMesa: ImageButton?=null
    private var botonPedidos: Button? = null
    private var botonDelivery: Button? = null
    private var imageViewBattery: ImageView? = null
    private var batteryTxt: TextView? = null
    
    private var textViewSeleccionarCliente: TextView? = null

    private var layoutBotones0: LinearLayout? = null
    private var layoutBotones1: LinearLayout? = null
    private var layoutBotones2: LinearLayout? = null
    private var layoutBotones3: LinearLayout? = null
    private var layoutBotones4: LinearLayout? = null
    private var layoutTabsImporte: LinearLayout? = null

    // Vistas de la campana de notificaciones
    private var notificationBellContainer: View? = null
    private var notificationBell: ImageView? = null
    private var notificationBadge: TextView? = null

    private var toolbar: Toolbar? = null

    // Variables para doble click en logo
    private var firstClickTime: Long = 0

    // Variables para mantener referencia al dumbView en lugar del decorView
    private var dumbView: View? = null
    private lateinit var keyBindingManager: KeyBindingManager


    override fun onCreate(savedInstanceState: Bundle?) {
        // Para pantallas grandes en modo vertical: permitir que la ventana ocupe toda la pantalla
        val orientation = resources.configuration.orientation

        val localPOSTemp = LocalPOS.getLocalPOS()

        // Admin mode counts as full screen here.
        val pantallaCompleta=localPOSTemp.pantallaCompleta ||localPOSTemp.modoAdmin

        val esClover = Globales.esClover(this)
        val logTag = "VentasTabletActivity"


        // The window flag is set before super.onCreate and setContentView, so the decor is built
        // already allowed to extend past the screen limits. Only portrait windows in full-screen,
        // admin or Clover mode get it; landscape keeps normal bounds.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && (pantallaCompleta || esClover)){
                val flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                window.setFlags(
                    flags,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
        }

        Log.d(logTag, "onCreate - savedInstanceState es ${if (savedInstanceState == null) "NULL (inicio fresco)" else "NO NULL (recreación)"}")
        // Called only after the window flag above has been applied.
        super.onCreate(savedInstanceState)
        Log.d("POSBerry-Debug", "VentasTabletActivity.onCreate() - INICIANDO")
        Log.d("IMIN_TEST", "VentasTabletActivity onCreate started")
        Log.d("IMIN_TEST", "Device info - Manufacturer: ${android.os.Build.MANUFACTURER}, Model: ${android.os.Build.MODEL}")
        Log.d("IMIN_TEST", "esIMIN result: ${Globales.esIMIN()}")

        setLocalPOS(LocalPOS.getLocalPOS(applicationContext))

        // Inicializar KeyBindingManager
        keyBindingManager = KeyBindingManager.getInstance(this)

        // Mostrar la configuración de KeyBindings para debugging
        keyBindingManager.debugPrintBindings()
        // Only the CLIENTES screen bindings are logged.
        val bindings = keyBindingManager.getScreenBindings("CLIENTES")
        Log.d("KeyBinding", "Bindings configurados para CLIENTES:")
        bindings.forEach { (action, binding) ->
            Log.d("KeyBinding", """
                |Función: $action
                |Tecla: ${KeyEvent.keyCodeToString(binding.keyCode)}
                |Shift: ${binding.isShiftPressed}
                |Ctrl: ${binding.isCtrlPressed}
                |Alt: ${binding.isAltPressed}
            """.trimMargin())
        }

        // Optimización de memoria para dispositivos con heap grande
        val activityManager = getSystemService(ACTIVITY_SERVICE) as android.app.ActivityManager
        val memoryClass = activityManager.memoryClass

        // Only for processes whose heap class is at least 256 MB. Through reflection on
        // dalvik.system.VMRuntime it sets a 0.75 target heap utilization and a minimum heap of 256
        // * 1024 * 1024 = 268,435,456 bytes.
        if (memoryClass >= 256) { // Dispositivos con al menos 256MB de heap
            val vmRuntimeClass = Class.forName("dalvik.system.VMRuntime")
            val method = vmRuntimeClass.getMethod("getRuntime")
            val vmRuntime = method.invoke(null)
            val setTargetHeapUtilization = vmRuntimeClass.getMethod(
                "setTargetHeapUtilization",
                Float::class.javaPrimitiveType
            )
            setTargetHeapUtilization.invoke(vmRuntime, 0.75f)

            val setMinimumHeapSize = vmRuntimeClass.getMethod(
                "setMinimumHeapSize",
                Long::class.javaPrimitiveType
            )
            setMinimumHeapSize.invoke(vmRuntime, (256L * 1024L * 1024L)) // 256MB mínimo
        }
        
        // Verificar que el dominio esté configurado
        val localPOS = LocalPOS.getLocalPOS(applicationContext)
        // The sales screen needs a domain. It is first recovered from "current_domain" in
        // AppPreferences. Only a null or empty value sends the user to MainActivity, and the
        // return stops onCreate before any view or receiver is set up.
        if (!localPOS.isDominioConfigured) {
            Log.e(logTag, "Dominio no configurado. Dominio actual: '${localPOS.dominio}'. Redirigiendo al login.")

            // Intentar recuperar el dominio desde SharedPreferences directamente
            val sharedPrefs = applicationContext.getSharedPreferences("AppPreferences", MODE_PRIVATE)
            val domainFromPrefs = sharedPrefs.getString("current_domain", null)
            Log.e(logTag, "Domain from SharedPreferences: '${domainFromPrefs}'")

            if (!domainFromPrefs.isNullOrEmpty()) {
                // Si encontramos un dominio en SharedPreferences, usarlo
                localPOS.dominio = domainFromPrefs
                Log.d(logTag, "Domain restored from SharedPreferences: $domainFromPrefs")
                // Continuar con la inicialización normal
            } else {
                // No hay dominio válido, ir al login
                val intent = Intent(this@VentasTabletActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
                return
            }
        }

        // Establecer la base de datos (POSBerryRoomDatabase)
        Log.d("ANR_DEBUG", "⏱️ [1] Antes de getDatabase")
        // Same redirect when the Room database cannot be opened. No receiver has been registered
        // yet at this point.
        val database = POSBerryRoomDatabase.getDatabase(this)
        Log.d("ANR_DEBUG", "⏱️ [2] Después de getDatabase")
        if (database == null) {
            Log.e(logTag, "No se pudo inicializar la base de datos")
            // Redirigir al login si la base de datos no está disponible
            val intent = Intent(this@VentasTabletActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        // Times the rest of onCreate up to the TIEMPOS log.
        val stopwatch: Stopwatch = Stopwatch.createStarted()


        startTimer()

        // Every broadcast with ACCION_IMPRIMIR_COMANDAS prints the pending comandas.
        comandasReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Imprimir las comandas pendientes
                imprimirLineaPorPOSComanda()
            }
        }

        val intentFilter = IntentFilter().apply {
            addAction("com.rallenix.posberry.ACCION_IMPRIMIR_COMANDAS")
        }
        registerReceiver(comandasReceiver, intentFilter)


        Log.d("ANR_DEBUG", "⏱️ [3] Antes de initSoundPool")
        initSoundPool()
        Log.d("ANR_DEBUG", "⏱️ [4] Después de initSoundPool")

        val pm = packageManager
        // The flag set below is true when either of the two mail apps checked here is installed.
        val appInstalled = isPackageInstalled("com.google.android.gm", pm)
        val pm2 = packageManager
        val appInstalled2 = isPackageInstalled("com.fsck.k9", pm2)



        Log.d("ANR_DEBUG", "⏱️ [5] Antes de setContentView")
        setContentView(R.layout.activity_ventas_tablet)
        Log.d("ANR_DEBUG", "⏱️ [6] Después de setContentView")

        // Assigned after setContentView, from the two checks made before it.
        LocalPOS.getLocalPOS().tieneProgramaDeEmail = appInstalled || appInstalled2

        // Inicializamos todas las vistas lo primero
        sw600dp_land=findViewById<ConstraintLayout?>(R.id.ventas_sw600dp_land)
        // Most views are nullable because each layout variant (portrait, land, sw600dp, sw840dp)
        // holds a different subset. progressBar, rvRegistradora and autoCompleteTVFamilias are
        // non-null fields, so every variant must contain those ids or the assignment throws.
        sw840dp_land=findViewById<ConstraintLayout?>(R.id.ventas_sw840dp_land)
        ventas_land=findViewById<ConstraintLayout?>(R.id.ventas_land)

        // Inicializar vistas de la campana de notificaciones
        notificationBellContainer = findViewById(R.id.notificationBellContainer)
        notificationBell = findViewById(R.id.notificationBell)
        notificationBadge = findViewById(R.id.notificationBadge)


        toolbar=findViewById<Toolbar>(R.id.toolbar)
        LinearGenerico=findViewById<LinearLayout>(R.id.LinearGenerico)
        LinearPago=findViewById<LinearLayout>(R.id.LinearPago)
        botonCierreDeMesa= findViewById<ImageButton?>(R.id.botonCierreDeMesa)
        botonDelivery= findViewById<Button?>(R.id.botonDelivery)
        botonMesas= findViewById<Button?>(R.id.botonMesas)
        botonPedidos= findViewById<Button?>(R.id.botonPedidos)
        buttonCobrar=findViewById<Button?>(R.id.buttonCobrar)
        buttonCredito=findViewById<Button?>(R.id.buttonCredito)
        buttonEfectivo=findViewById<Button?>(R.id.buttonEfectivo)
        buttonEfectivo2=findViewById<Button?>(R.id.buttonEfectivo2)
        buttonMPPoint=findViewById<Button?>(R.id.buttonMPPoint)
        buttonMPQR =findViewById<Button?>(R.id.buttonMPQR)


        linearViewDescuentos=findViewById<ViewGroup>(R.id.linearViewDescuentos)
        linearViewImpuestos=findViewById<ViewGroup>(R.id.linearViewImpuestos)
        linearViewSubtotal=findViewById<ViewGroup>(R.id.linearViewSubtotal)
        mesasStatusBar = findViewById(R.id.mesasStatusBar)


        rvFamilias=findViewById<RecyclerView?>(R.id.rvFamilias)
        rvFavoritos=findViewById<RecyclerView?>(R.id.rvFavoritos)
        rvRubros=findViewById<RecyclerView?>(R.id.rvRubros)


        textViewDescuento=findViewById<TextView?>(R.id.textViewDescuento)
        textViewImpuestos=findViewById<TextView?>(R.id.textViewImpuestos)


        textViewSeleccionarCliente=findViewById<TextView?>(R.id.textViewSeleccionarCliente)

        textViewSubtotal=findViewById<TextView?>(R.id.textViewSubtotal)
        textViewTotal=findViewById<TextView?>(R.id.textViewTotal)

        // Inicializar vistas de IIBB e IVA
        linearIIBB=findViewById<ViewGroup?>(R.id.linearIIBB)
        linearIVA=findViewById<ViewGroup?>(R.id.linearIVA)
        textViewIIBB=findViewById<TextView?>(R.id.textViewIIBB)
        textViewIVA=findViewById<TextView?>(R.id.textViewIVA)

        // Inicializar vistas de Impuestos Internos y Percepciones
        linearImpuestosInternos=findViewById<ViewGroup?>(R.id.linearImpuestosInternos)
        linearPercepciones=findViewById<ViewGroup?>(R.id.linearPercepciones)
        textViewImpuestosInternos=findViewById<TextView?>(R.id.textViewImpuestosInternos)
        textViewPercepciones=findViewById<TextView?>(R.id.textViewPercepciones)

        autoCompleteTVRubros=findViewById<AutoCompleteTextView?>(R.id.autoCompleteTVRubros)
        btnTeclado2=findViewById<ImageButton?>(R.id.btnTeclado2)
        buttonAgregar=findViewById<Button?>(R.id.buttonAgregar)
        layoutBotones0= findViewById<LinearLayout?>(R.id.layoutBotones0)
        layoutBotones1= findViewById<LinearLayout?>(R.id.layoutBotones1)
        layoutBotones2= findViewById<LinearLayout?>(R.id.layoutBotones2)
        layoutBotones3= findViewById<LinearLayout?>(R.id.layoutBotones3)
        layoutBotones4= findViewById<LinearLayout?>(R.id.layoutBotones4)
        layoutTabsImporte = findViewById<LinearLayout?>(R.id.layoutTabsImporte)
        batteryTxt=findViewById<TextView?>(R.id.batteryTxt)
        imageViewBattery=findViewById<ImageView?>(R.id.imageViewBattery)
        imageViewBluetooth=findViewById<ImageView?>(R.id.imageViewBluetooth)
        imageViewWifi=findViewById<ImageView?>(R.id.imageViewWifi)
        tableRowFinal=findViewById<TableRow?>(R.id.tableRowFinal)
        MostrarTeclado=findViewById<View?>(R.id.MostrarTeclado)
        autoCompleteTVCliente=findViewById<AutoCompleteTextView?>(R.id.autoCompleteTVCliente)
        autoCompleteTVFamilias=findViewById<AutoCompleteTextView>(R.id.autoCompleteTVFamilias)
        btnAgregarProd=findViewById<ImageButton?>(R.id.btnAgregarProd)
        btnBuscarCod=findViewById<ImageButton?>(R.id.btnBuscarCod)
        btnBuscarProd=findViewById<ImageButton?>(R.id.btnBuscarProd)
        btnBuscarProdExpress=findViewById<ImageButton?>(R.id.btnBuscarProdExpress)
        btnLimpiarVenta=findViewById<Button?>(R.id.btnLimpiarVenta)
        buttonAgregarCliente=findViewById<Button?>(R.id.buttonAgregarCliente)
        buttonBarCode=findViewById<Button?>(R.id.buttonBarCode)
        buttonGuardarNuevoPedido=findViewById<Button?>(R.id.buttonGuardarNuevoPedido)
        buttonQRBind=findViewById<Button?>(R.id.buttonQRBind)
        buttonReimprimirUltimoTicket=findViewById<Button?>(R.id.buttonReimprimirUltimoTicket)
        buttonToGrid=findViewById<ButtonSound?>(R.id.buttonToGrid)
        buttonToList=findViewById<ButtonSound?>(R.id.buttonToList)
        cardClienteDetalle=findViewById<MaterialCardView?>(R.id.cardClienteDetalle)
        cardPinPad=findViewById<MaterialCardView?>(R.id.cardPinPad)
        categoriasLayout=findViewById<View?>(R.id.categoriasLayout)
        constraintClientes=findViewById< MaterialCardViewSound?>(R.id.constraintClientes)
        constraintExpress=findViewById<ConstraintLayout?>(R.id.constraintExpress)
        guideline3=findViewById<Guideline?>(R.id.guideline3)
        guideline4=findViewById<Guideline?>(R.id.guideline4)
        imageViewLogo=findViewById<ImageView?>(R.id.imageViewLogo)
        imageViewMenuHamburguesa=findViewById<ImageView?>(R.id.imageViewMenuHamburguesa)
        imageViewPopup=findViewById<Button?>(R.id.imageViewPopup)
        imageViewSpooler=findViewById<ImageView?>(R.id.imageViewSpooler)
        ivCliente=findViewById<ImageView?>(R.id.ivCliente)
        labelCliente=findViewById<TextView?>(R.id.labelCliente)
        layoutMediosDePago= findViewById<LinearLayout?>(R.id.layoutMediosDePago)
        linearClientes=findViewById<ConstraintLayout?>(R.id.linearClientes)
        linearImporteExpress=findViewById<LinearLayout?>(R.id.linearImporteExpress)
        linearLayoutFamilias=findViewById<LinearLayout?>(R.id.linearLayoutFamilias)
        linearLayoutTitulo=findViewById<LinearLayout?>(R.id.linearLayoutTitulo)
        linearMenu=findViewById<ConstraintLayout?>(R.id.linearMenu)
        linearNormal=findViewById<ViewGroup>(R.id.linearNormal)
        linearViewTotal=findViewById<ConstraintLayout?>(R.id.linearViewTotal)
        menuContainer=findViewById<View?>(R.id.menuContainer)
        progressBar=findViewById<ProgressBar>(R.id.progressBar)
        recyclerview=findViewById<RecyclerView?>(R.id.recyclerview)
        rvCardItem=findViewById<RecyclerView?>(R.id.rvCardItem)
        rvCategorias=findViewById<RecyclerView?>(R.id.rvCategorias)
        rvRegistradora=findViewById<RecyclerView>(R.id.rvRegistradora)
        systray=findViewById<View?>(R.id.systray)
        textClock=findViewById<View?>(R.id.textClock)
        textViewItems=findViewById<TextView?>(R.id.textViewItems)
        textViewListaPrecios=findViewById<TextView?>(R.id.textViewListaPrecios)
        linearViewListaPrecios=findViewById<View?>(R.id.linearViewListaPrecios)
        viewListaPrecios=findViewById<View?>(R.id.viewListaPrecios)
        viewSeparador=findViewById<View?>(R.id.viewSeparador)
        textViewNuevoCliente=findViewById<TextView?>(R.id.textViewNuevoCliente)
        tvCliente=findViewById<TextView?>(R.id.tvCliente)
        tvDireccion=findViewById<TextView?>(R.id.tvDireccion)
        tvModoOffline = findViewById(R.id.tvModoOffline)
        tvSincronizadoHace = findViewById(R.id.tvSincronizadoHace)
        ventas_portrait=findViewById<View?>(R.id.ventas_portrait)


        // Inicializar el icono de campana con estado oculto
        notificationBellContainer?.visibility = View.GONE

        // Configurar listeners
        notificationBellContainer?.setOnClickListener {
            showNotificationDropdown()
        }

        // Configurar click para cambiar lista de precios
        linearViewListaPrecios?.setOnClickListener {
            // The price list can be changed by hand only when no default list is set (0). With a
            // default, that list is applied once further down in onCreate.
            if (LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0) {
                listaDePrecios()
            }
        }

        // Cargar preferencias
        cargarPreferencias()
        actualizarVisibilidadListaPrecios()


        Log.d("Equipo " ,"${Build.MANUFACTURER} ${Build.MODEL}")

        // Configurar doble click en imageViewLogo para mostrar panel personalizado

        imageViewLogo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()

                // firstClickTime starts at 0, so the first click only records its time. A second
                // click within doubleClickTimeThreshold ms opens the custom panel.
                if (currentTime - firstClickTime < doubleClickTimeThreshold) {
                    // Segundo click rápido encontrado - mostrar panel personalizado
                    showCustomPanel()
                } else {
                    // Primer click
                    firstClickTime = currentTime
                }
            }
        })

        // The action bar is installed except in admin mode without full screen.
        if (!LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            toolbar?.let { setSupportActionBar(it) }
        }
        var sharedPref=this.getSharedPreferences("com.rallenix.posberry", Context.MODE_PRIVATE)
        // firstRun switches to false on the first launch; commit writes it synchronously.
        if (sharedPref.getBoolean("firstRun",true))
        {
            val editor=sharedPref.edit()
            editor.putBoolean("firstRun",false)
            editor.commit()

        }

        LocalPOS.setTypeface(this)
        SubLcdManager.initialize(this)


        // Verificar abono inmediato con delay para asegurar que la activity esté lista
        // Solo verificar si no es una recreación por rotación
        if (savedInstanceState == null) {
            // Only on a fresh start, so a rotation does not repeat the check. The 500 ms delay
            // lets the activity finish starting, and lifecycleScope cancels the coroutine if the
            // activity is destroyed first.
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                verificarAbonoInmediato(true)
            }
        } else {
            Log.d(logTag, "Saltando verificación de abono - es una recreación por rotación")
        }

                if (!LocalPOS.getLocalPOS().isInitialized) {
            FirebaseCrashlytics.getInstance().log("LocalPOS is not initialized")
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("LocalPOS is not initialized"))
            Toast.makeText(this, "Ha ocurrido un error. Por favor, reinicie la aplicación.", Toast.LENGTH_LONG).show()
            finish() // Cierra la actividad actual
        }


        // The Jalvelia printer and display are both reached on the loopback host, on ports 1130 and
        // 1131 respectively, each with connection mode 1.
        if (Globales.esJalvelia())
        {
            // Jalvelia
            detector = Detector(uiHandler)
            var pConfig = Config()
            var dConfig = Config()
            pConfig.setConnMode(1.toByte())
            pConfig.setRemoteHost("127.0.0.1")
            pConfig.setRemotePort(1130)
            detector?.setPrinterConfig(pConfig)

            dConfig.setConnMode(1.toByte())
            dConfig.setRemoteHost("127.0.0.1")
            dConfig.setRemotePort(1131)
            detector?.setDisplayerConfig(dConfig)

            detector?.open()

        }

        val db = POSBerryRoomDatabase.getDatabase(application)!!
        productosDao = db.productosDao()

        // Registrar proveedor de seguridad Bouncy Castle si no está ya registrado
        if (Security.getProvider("BC") == null) {
            // Added only when no "BC" provider is installed. The later Security.addProvider call
            // then changes nothing, because addProvider skips a provider whose name is already
            // taken.
            Security.addProvider(org.bouncycastle.jce.provider.BouncyCastleProvider())
        }

        // Conecto el socket para recibir peticiones del tótem/kiosco con los productos a vender
        Log.d("ANR_DEBUG", "⏱️ [7] Antes de FASE 1")

        inicializarWebSocketClient()
        inicializarCAEA()
        menuHamburguesa()
        inicializarTeclado()
        inicializarPopupMenu()
        inicializarBotonBarCode()
        inicializarBotonesMP()
        inicializarSincro()
        inicializarBotonMesas()
        timerComandera()

        // Inicialización de botones de pedidos y delivery
        inicializarBotonesPedidosDelivery()

        Log.d("ANR_DEBUG", "⏱️ [8] Después de FASE 1")

// Inicializar la base de datos y la lógica que dependen de la UI
        Log.d("ANR_DEBUG", "⏱️ [9] Antes de inicializarLogicaDeNegocios")
        // ventaViewModel and tarjetasAdapter are lateinit and are read below, so they must be
        // assigned by the time these calls return.
        inicializarLogicaDeNegocios()
        Log.d("ANR_DEBUG", "⏱️ [10] Después de inicializarLogicaDeNegocios")

        Log.d("ANR_DEBUG", "⏱️ [11] Antes de inicializarBaseDeDatos")
        inicializarBaseDeDatos(savedInstanceState)
        Log.d("ANR_DEBUG", "⏱️ [12] Después de inicializarBaseDeDatos")



// Inicializar renglones y tarjetas
        inicializarRenglones()
        inicializarTarjetas()
        Log.d("ANR_DEBUG", "⏱️ [13] Después de inicializarRenglones/Tarjetas")

// Inicializar promociones de forma diferida (después del primer frame)
        window.decorView.post {
            // Posting on the decor view runs this after onCreate returns and the window is
            // attached, so promotions, buttons and the title color do not delay the first frame.
            Log.d("ANR_DEBUG", "⏱️ [14] INICIO FASE 4 (diferida)")
            // Solo inicializar funcionalidades no críticas después del primer frame
            inicializarPromociones {
            }
            inicializarBotones()
            cambiarColorTitulo()
            Log.d("ANR_DEBUG", "⏱️ [15] Después de FASE 4")
        }

        // Configurar ajuste de layout para accesos rápidos
        findViewById<LinearLayout?>(R.id.layoutAccesoRapido)?.let { layout ->
            layout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself on its first call, so the fix runs once. A zero
                    // weight becomes weight 1 with height 0, letting the quick-access row fill the
                    // space left in its LinearLayout. Returning true lets the frame draw.
                    layout.viewTreeObserver.removeOnPreDrawListener(this)
                    val lp = layout.layoutParams as? LinearLayout.LayoutParams ?: return true

                    if (lp.weight == 0f) {
                        lp.weight = 1f
                        lp.height = 0
                        layout.layoutParams = lp
                    }
                    return true
                }
            })
        }

        // Calcular el color de contraste para el color primario del tema seleccionado
        val primaryColor = Globales.getPrimaryColor(this)
        val textColor = Globales.getContrastTextColor(primaryColor)

        // Aplicar color de contraste al logo (usando colorFilter para que se vea con el fondo)
        imageViewLogo?.setColorFilter(textColor)

        obtenerRAMDisponible()

        // Inicializar dumbView para las mediciones
        dumbView = ventas_portrait

        // Si no está el layout vertical, probar con los horizontales
        if (dumbView == null) {
            // Only one layout variant is inflated, so dumbView is the first root found among
            // portrait, land, sw600dp and sw840dp. On each of its layout changes the product menu
            // is sized to 70% of its height; for example, 1,000 px gives 700 px.
            dumbView = ventas_land
        }

        if (dumbView == null) {
            dumbView = getVentas_sw600dp_land()
        }

        if (dumbView == null) {
            dumbView = getVentas_sw840dp_land()
        }

        // Aplicar listener de cambio de layout con validación nula
        dumbView?.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            menuProductos?.setHeight((v.height * 0.70).roundToInt())
        }

        if (isPortraitLayout()) {
            findViewById<AutoCompleteTextView?>(R.id.autoCompleteTVFamilias)?.let { autoCompleteTVFamilias ->
                autoCompleteTVFamilias.setBackgroundColor(ContextCompat.getColor(this, R.color.htmlBack))
                autoCompleteTVFamilias.setDropDownAnchor(R.id.tilFamilias)
                // Posted so the drop-down sizes are set after the view has been laid out.
                autoCompleteTVFamilias.post {
                    // Convierte 288dp a px para el alto de la lista
                    val density = autoCompleteTVFamilias.resources.displayMetrics.density
                    // At density 2.0 this gives 288 * 2 = 576 px.
                    autoCompleteTVFamilias.dropDownHeight = (96 * 3 * density).toInt()
                    autoCompleteTVFamilias.dropDownVerticalOffset = 0
                }
            }
        }

        // Configurar el receptor para la cola de impresoras
        setupPrinterErrorReceiver()

        // Inicializar WebApps habilitadas desde el QR del dominio
        inicializarWebApps()

        // Habilitar Bluetooth con un pequeño retraso
        lifecycleScope.launch {
            // Delayed by 1 s and tied to lifecycleScope, so it is dropped if the activity is
            // destroyed first.
            delay(1000)
            habilitarBluetooth()
        }

        // Verificar permisos de almacenamiento
        checkStoragePermission()

        // Verificar limpieza de venta o reprocesamiento
        if ((ventaViewModel.renglones.isEmpty() || ventaViewModel.faltaImprimir)
            && !ventaViewModel.devolucionVenta
            && LocalPOS.getLocalPOS().accionImprimirJalvelia == 0
            && LocalPOS.getLocalPOS().accionCobroGenerico == 0) {
            // The sale is cleared when it is empty or still waiting to print. It is kept when it
            // is a return, or when a pending Jalvelia print or generic charge action (either
            // nonzero) still needs its lines.
            limpiarVenta()
        }

        // devolucionVenta is used once: the check above has already read it, so the card list is
        // refreshed and the flag cleared.
        if (ventaViewModel.devolucionVenta) {
            tarjetasAdapter.notifyDataSetChanged()
            ventaViewModel.devolucionVenta = false
        }
        mostrarOcultarFamilias()

        // Inicializar lista de precios si está configurada como predeterminada
        if (LocalPOS.getLocalPOS().listaDePreciosPredeterminada != 0) {
            listaDePrecios(false)
        }

        // Verificar vencimiento de AFIP al iniciar
        afipVencimiento()

        // Crear MediaPlayers; los errores se ignoran
        try {
            // MediaPlayer.create returns null on failure, and any exception is swallowed, so each
            // of the three players may stay null.
            mpAgregar = MediaPlayer.create(this, R.raw.beep2)
        } catch (e: Exception) {
        }

        try {
            mpNoAgregar = MediaPlayer.create(this, R.raw.beepi)
        } catch (e: Exception) {
        }

        try {
            mpTrash = MediaPlayer.create(this, R.raw.trash)
        } catch (e: Exception) {
        }

        stopwatch.stop()
        Log.d("TIEMPOS", "VENTASTABLET(ONCREATE): "+stopwatch.elapsed(TimeUnit.MILLISECONDS).toString())
        // procesarAcciones runs only after the view model, adapters and players exist.
        procesarAcciones()
        activarSpoolerHandler()

        // Icons are set up only when the systray is visible, and after it has been laid out.
        if (systray?.visibility == View.VISIBLE) {
            systray?.post {
                inicializarIconos()
            }
        }

        // Inicializar el LCD IMIN si estamos en un dispositivo IMIN
        Log.d("IMIN LCD", "Verificando si es IMIN: ${Globales.esIMIN()}")
        if (Globales.esIMIN()) {
            Log.d("IMIN LCD", "ES IMIN - Inicializando LCD IMIN en onCreate")
            // Runs off the main thread. The 500 ms and 100 ms sleeps space out the display
            // commands. With a positive total it shows the last line and the total on the UI
            // thread; otherwise it draws "BIENVENIDO" on a black 240 x 320 bitmap.
            Thread {
                try {
                    Thread.sleep(500) // Pequeña pausa para evitar conflictos con otras operaciones IMIN
                    val lcd = com.imin.image.ILcdManager.getInstance(this)
                    lcd.sendLCDCommand(1) // Clear LCD
                    Thread.sleep(100)
                    lcd.sendLCDCommand(4) // Turn on backlight
                    Thread.sleep(100)

                    val totalActual = ventaViewModel.totales.total
                    if (totalActual > 0.0) {
                        runOnUiThread {
                            val ultimoProd = ventaViewModel.renglones.lastOrNull()
                            if (ultimoProd != null)
                                displayiMinProductAndSubtotal(ultimoProd.snombre, ultimoProd.rtotal, totalActual)
                            else
                                displayiMinProductAndSubtotal(null, null, totalActual)
                        }
                    } else {
                        // Mostrar "BIENVENIDO"
                        val width = 240
                        val height = 320
                        val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                        val canvas = android.graphics.Canvas(bitmap)
                        val paint = android.graphics.Paint()

                        canvas.drawColor(android.graphics.Color.BLACK)
                        paint.setColor(android.graphics.Color.WHITE)
                        paint.setTextSize(24f)

                        paint.setAntiAlias(true)
                        paint.setTextAlign(android.graphics.Paint.Align.CENTER)

                        val bienvenidoText = "BIENVENIDO"
                        val textX = width / 2f
                        // The text is centered horizontally at x = 120, and its baseline sits at y
                        // = 160, so the letters stand just above the vertical middle.
                        val textY = height / 2f

                        canvas.drawText(bienvenidoText, textX, textY, paint)
                        lcd.sendLCDBitmap(bitmap)
                    }
                    Log.d("IMIN LCD", "LCD IMIN inicializado correctamente")
                } catch (e: Exception) {
                    Log.e("IMIN LCD", "Error inicializando LCD IMIN: ${e.message}", e)
                }
            }.start()
        }


        imageViewBluetooth?.setOnClickListener {
            // The Bluetooth and Wi-Fi toggles run on Dispatchers.IO, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                bluetoothClick(this@VentasTabletActivity)
            }
        }
        imageViewWifi?.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                wifiClick(this@VentasTabletActivity)
            }
        }

        // Registrar receptor de eventos USB
        val usbFilter = IntentFilter().apply {
            // The four USB permission actions share one receiver. isUsbReceiverRegistered records
            // the registration, because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            addAction("com.rallenix.posberry.USB_PERMISSION_VENTA")
            addAction("com.rallenix.posberry.USB_PERMISSION_MOVIMIENTO")
            addAction("com.rallenix.posberry.USB_PERMISSION_CIERRE")
            addAction("com.rallenix.posberry.USB_PERMISSION_CIERRE_MESA")
        }
        registerReceiver(usbReceiver, usbFilter)
        isUsbReceiverRegistered = true
        Log.d(logTag, "usbReceiver registrado en onCreate()")

        if (Globales.esClover(this)) {
            val cloverInicializado = Clover.inicializarClover(this)
            // The credit button text changes only when Clover initialized.
            if (cloverInicializado) {
                // Actualizar UI para indicar que está listo para cobrar
                buttonCredito?.text = getString(R.string.pay_credit_qr)
            }

            if (Globales.esClover(this)) {
                // Toasts and task changes go through runOnUiThread, so these callbacks can be
                // invoked from any thread.
                cloverInterfaceInstance = object : Clover.CloverInterface {
                    override fun onAuthTaskExcept(e: String) {
                        runOnUiThread {
                            Toast.makeText(this@VentasTabletActivity, "Error de autenticación: $e", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onAuthTaskIOExcept(e: String) {
                        runOnUiThread {
                            Toast.makeText(this@VentasTabletActivity, "Error de autenticación: $e", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Successful authentication leaves lock task mode and finishes this activity
                    // together with those below it in the task that share its affinity.
                    override fun onAuthTaskOk() {
                        runOnUiThread {
                            stopLockTask()
                            finishAffinity()
                        }
                    }

                    override fun onAuthTaskErr(e: String) {
                        runOnUiThread {
                            Toast.makeText(this@VentasTabletActivity, "Autenticación fallida: $e", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onAuthenticateAlternative(pin: String) {
                        authenticateAlternative(pin)
                    }

                    override fun onShowSupervisorCodeDialog() {
                        showSupervisorCodeDialog()
                    }

                    override fun onAbrirActivityCobrarGenerico() {
                        abrirActivityCobrarGenerico()
                    }

                    override fun onPrepararVenta() {
                        val preferenceManager = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        // Prints the text stored under "print" in the default preferences, or ""
                        // when nothing is stored.
                        val textoImpresion = preferenceManager.getString("print","")
                        imprimir(textoImpresion)
                    }

                    override fun onCloverPaymentCompleted() {
                        Log.d("CLOVER", "🔓 onCloverPaymentCompleted - Reseteando isCloverPaymentPending y deteniendo polling")
                        // Resetting the flag and the start time together marks that no Clover
                        // payment is pending; polling stops as well.
                        isCloverPaymentPending = false
                        cloverPaymentStartTime = 0L
                        detenerPollingClover()
                    }

                    override fun onBarcodeResult(barcode: String) {
                        Log.d("CLOVER_SCAN", "========== INICIO onBarcodeResult ==========")
                        Log.d("CLOVER_SCAN", "Barcode recibido: $barcode")
                        Log.d("CLOVER_SCAN", "Thread actual: ${Thread.currentThread().name}")

                        // Procesar cantidad si está en el buscador
                        val textoBuscador = buscadorProductos.text.toString()
                        // A quantity typed in the search box applies to the scanned item only when
                        // it is positive. The box is then emptied so the quantity is not applied
                        // again.
                        val (grCantidadP1, grCantidadPrecio) = parsearCantidadDesdeBuscador(textoBuscador)
                        if (grCantidadP1 > 0.0) {
                            Log.d("Precios", "grCantProd1 = $grCantidadP1")
                            Log.d("CLOVER_SCAN", "Cantidad parseada: $grCantidadP1")
                            ventaViewModel.grCantProd = grCantidadP1
                            // Limpiar el buscador después de procesar la cantidad
                            buscadorProductos.setText("")
                        }

                        Log.d("CLOVER_SCAN", "Llamando agregarItemBarcode...")
                        val producto = ventaViewModel.agregarItemBarcode(barcode, this@VentasTabletActivity)
                        Log.d("CLOVER_SCAN", "Resultado de agregarItemBarcode: ${if (producto != null) "PRODUCTO ENCONTRADO" else "PRODUCTO NO ENCONTRADO"}")

                        if (producto != null) {
                            Log.d("CLOVER_SCAN", "Procesando producto encontrado...")
                            if (LocalPOS.getLocalPOS().usarSonidos)
                            {
                                Log.d("CLOVER_SCAN", "Reproduciendo sonido de éxito")
                                LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundBeep, 1f, 1f, 0, 0, 1f)
                            }

                            Log.d("CLOVER_SCAN", "Actualizando promociones y totales...")
                            actualizarPromocionesYTotales()
                            Log.d("CLOVER_SCAN", "Actualización completada")
                        } else {
                            Log.d("CLOVER_SCAN", "Procesando producto NO encontrado...")
                            if (LocalPOS.getLocalPOS().usarSonidos)
                            {
                                Log.d("CLOVER_SCAN", "Reproduciendo sonido de fallo")
                                LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundFail, 1f, 1f, 0, 0, 1f)
                            }
                            // Mostrar mensaje de producto no encontrado
                            Log.d("CLOVER_SCAN", "Mostrando Toast de producto no encontrado")
                            runOnUiThread {
                                Toast.makeText(
                                    this@VentasTabletActivity,
                                    getString(R.string.product_not_found) + ": " + barcode,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Reabrir el scanner si continuous scan está activado
                        Log.d("CLOVER_SCAN", "Verificando configuración de escaneo continuo...")
                        val preferenceManager = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        val barcodeContinuousScan = preferenceManager.getBoolean("barcode_camera_scanning", false)
                        Log.d("CLOVER_SCAN", "Escaneo continuo activado: $barcodeContinuousScan")

                        // With continuous scanning on, the scanner reopens 500 ms later on the
                        // main looper. A reopen failure is only logged, and scanning then stays
                        // stopped.
                        if (barcodeContinuousScan) {
                            // Pequeño delay para dar tiempo a procesar antes de reabrir
                            Log.d("CLOVER_SCAN", "Programando reapertura del scanner en 500ms...")
                            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                                Log.d("CLOVER_SCAN", "Ejecutando reapertura del scanner...")
                                try {
                                    Clover.barcodeStartScan()
                                    Log.d("CLOVER_SCAN", "Scanner reabierto exitosamente")
                                } catch (e: Exception) {
                                    Log.e("CLOVER_SCAN", "Error al reabrir scanner: ${e.message}", e)
                                }
                            }, 500)
                        } else {
                            Log.d("CLOVER_SCAN", "Escaneo continuo desactivado - NO se reabrirá el scanner")
                        }
                        Log.d("CLOVER_SCAN", "========== FIN onBarcodeResult ==========")
                    }
                }
                // cloverInterfaceInstance was assigned just above.
                Clover.setInterface(cloverInterfaceInstance!!)
                Log.d(logTag, "✅ Clover interface registrada en onCreate")
            }
        }

        activarBotonCobrar()

        cobrarGenerico()
        inicializarServers()
        // Inicializar Cliente AWS
        AWSMobileClient.getInstance().initialize(applicationContext, object : Callback<UserStateDetails?> {
            // Both callbacks are empty, so the AWS initialization result and any error are
            // ignored.
            override fun onResult(userStateDetails: UserStateDetails?) {
            }
            override fun onError(e: Exception) {
            }
        })

        // Agregar el proveedor Bouncy Castle
        Security.addProvider(BouncyCastleProvider())

        // Activar Lock Task Mode si está en modo administrador y no es Clover
        if (LocalPOS.getLocalPOS().modoAdmin && !Globales.esClover(this)) {
            // Lock task mode is used only in admin mode and never on Clover.
            startLockTask()
            Log.d(logTag, "✅ Lock Task Mode activado (Device Owner detectado)")
        }

        // Poner Clover en modo customer facing display
        if (LocalPOS.getLocalPOS().bloquearLaPantalla && Globales.esClover(this)) {
            // Customer-facing mode needs both screen locking and a Clover device.
            Clover.enableCustomerMode(this)
        }

        // Verificar si se debe realizar backup automático
        if (LocalPOS.getLocalPOS().backupAutomatico) {
            checkAndPerformBackup()
        }


// ==========================================================
// ✅ GUARDIA DE AUTENTICACIÓN
// Si no hay access_token válido, se intenta auto-login.
// Luego se valida el punto de venta; si falla, se redirige al login (MainActivity).
// ==========================================================

// ----------------------------------------------------------
// Paso 0: Verificar si el usuario acaba de hacer login exitoso
// Si es así, saltar la auto-autenticación
// ----------------------------------------------------------
    // Guard auto-login only on cold start, not on configuration recreations
    if (savedInstanceState == null) {
        // The guard runs only on a cold start (savedInstanceState == null). On rotation the token,
        // credential and point-of-sale checks are all skipped and the current session is kept. The
        // work runs on Dispatchers.IO, so every UI change inside goes through runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            // A recent-login flag means MainActivity or LauncherActivity already authenticated. It
            // is cleared here so it is honored once, and the early return also skips the
            // point-of-sale check in step 3.
            if (LauncherActivity.huboLoginExitosoReciente(this@VentasTabletActivity)) {
                Log.d("VentasTablet", "✅ Login exitoso reciente detectado - SALTANDO auto-autenticación")
                Log.d("VentasTablet", "   → El login ya se realizó en MainActivity o LauncherActivity")
                LauncherActivity.limpiarLoginExitosoReciente(this@VentasTabletActivity)
                runOnUiThread {
                    actualizarUsuarioEnDrawer()
                }
                return@launch
            }

            // Paso 1: ¿Existe access_token?
            if (LocalPOS.getLocalPOS().access_token.isEmpty()) {
                // Paso 2: Si no hay token, intentar auto-login con credenciales guardadas
                val sp = this@VentasTabletActivity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                val savedUser = sp.getString("user", "") ?: ""
                val savedPassEnc = sp.getString("pass", "") ?: ""
                // The password is stored Base64-encoded, and a decode failure yields "".
                val savedPass = if (savedPassEnc.isNotEmpty()) {
                    try {
                        String(Base64.decode(savedPassEnc, Base64.DEFAULT), Charsets.UTF_8)
                    } catch (e: Exception) {
                        Log.e("VentasTablet", "Error decodificando password: ${e.message}")
                        ""
                    }
                } else ""
                val savedDomain = this@VentasTabletActivity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    .getString("current_domain", "") ?: ""

                Log.d("VentasTablet", "🔍 Verificando estado de credenciales guardadas:")
                Log.d("VentasTablet", "   • Usuario en SharedPreferences: ${if (savedUser.isEmpty()) "VACÍO" else savedUser}")
                Log.d("VentasTablet", "   • Password en SharedPreferences: ${if (savedPass.isEmpty()) "VACÍO" else "***"}")
                Log.d("VentasTablet", "   • Dominio en SharedPreferences: ${if (savedDomain.isEmpty()) "VACÍO" else savedDomain}")

                // Caso especial: Datos inconsistentes (dominio sin credenciales completas)
                if ((savedUser.isEmpty() || savedPass.isEmpty()) && savedDomain.isNotEmpty()) {
                    // A stored domain with a missing user or password counts as leftover data. A
                    // stored password that fails Base64 decoding counts as empty and also lands
                    // here. All three preference files are cleared, including the default shared
                    // preferences, so every setting kept there is lost, not only login data.
                    Log.w("VentasTablet", "⚠️ Estado inválido detectado: dominio='$savedDomain' pero sin credenciales completas")
                    Log.w("VentasTablet", "   → Usuario: ${if (savedUser.isEmpty()) "VACÍO" else savedUser}")
                    Log.w("VentasTablet", "   → Password: ${if (savedPass.isEmpty()) "VACÍO" else "***"}")
                    Log.w("VentasTablet", "   → Esto indica datos huérfanos de SharedPreferences")
                    Log.w("VentasTablet", "   → Limpiando TODO (incluido dominio) y forzando login desde cero")

                    // Limpiar absolutamente TODO para prevenir datos huérfanos inconsistentes
                    this@VentasTabletActivity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                        .edit().clear().apply()
                    this@VentasTabletActivity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                        .edit().clear().apply()
                    PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .edit().clear().apply()

                    // También limpiar variables en memoria de LocalPOS
                    LocalPOS.getLocalPOS().apply {
                        // In-memory state is reset to match the cleared files: idPV goes back to 0
                        // and idSucursal to 1.
                        usuario = ""
                        password = ""
                        access_token = ""
                        dominio = ""
                        idPV = 0
                        idSucursal = 1 // valor por defecto
                    }

                    Log.d("VentasTablet", "✅ Limpieza completa realizada - Todo reseteado")

                    runOnUiThread {
                        Toast.makeText(
                            this@VentasTabletActivity,
                            "Por favor, inicie sesión para continuar.",
                            Toast.LENGTH_LONG
                        ).show()

                        val intent = Intent(this@VentasTabletActivity, MainActivity::class.java)
                        // NEW_TASK plus CLEAR_TASK, together with finishAffinity, leave
                        // MainActivity as the only screen, so back cannot return to sales.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finishAffinity()
                    }
                    // Returning here also skips the point-of-sale validation in step 3.
                    return@launch
                }

                // Si hay usuario, password y dominio => intentar auto-autenticación
                if (savedUser.isNotEmpty() && savedPass.isNotEmpty() && savedDomain.isNotEmpty()) {
                    Log.d("VentasTablet", "✅ Credenciales completas encontradas - Cargando en LocalPOS...")
                    // Cargar credenciales en LocalPOS para que obtenerToken() las vea
                    LocalPOS.getLocalPOS().apply {
                        // obtenerToken reads the credentials from LocalPOS, so they must be loaded
                        // there before the call.
                        usuario = savedUser
                        password = savedPass
                        dominio = savedDomain
                    }
                    // Actualizar toolbar con usuario y dominio
                    runOnUiThread { actualizarUsuarioEnDrawer() }

                    // Verificar que el usuario exista en la BD local del dominio
                    Log.d("VentasTablet", "Credenciales encontradas - Verificando usuario '$savedUser' en BD local del dominio '$savedDomain'...")
                    Log.d("VentasTablet", "   → LocalPOS.Dominio configurado: ${LocalPOS.getLocalPOS().dominio}")

                    val db = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)
                    Log.d("VentasTablet", "   → Base de datos Room abierta: ${if (db != null) "exitosamente" else "falló"}")

                    if (db != null) {
                        try {
                            var operador = savedUser
                            // A user without '@' is qualified with the domain before the lookup.
                            // For example, "caja1" with domain "demo" becomes "caja1@demo". A user
                            // that already has '@' is used as is.
                            if (!operador.contains("@")) operador = "$operador@${savedDomain}"
                            val operadorObj = db.operadoresDao().traerOperador(operador)

                            // A missing local operator is only logged. The token request still
                            // runs because the local database may lag behind the server.
                            if (operadorObj == null) {
                                Log.w("VentasTablet", "⚠️ Usuario '$operador' NO existe en BD local del dominio '$savedDomain'")
                                Log.w("VentasTablet", "   → Esto puede indicar que la BD local está desactualizada")
                                Log.w("VentasTablet", "   → Intentando auto-autenticación de todos modos para sincronizar...")

                                // NO limpiar credenciales - podrían ser válidas pero la BD local está desfasada
                            } else {
                                Log.d("VentasTablet", "✅ Usuario '$operador' verificado en BD local")
                            }

                            // Intentar la auto-autenticación
                            val resultado = obtenerToken(OrigenLogin.AUTO_LOGIN)
                            // 200 is the success result. Any other code is only logged, and the
                            // flow continues to step 3, which decides whether the session may
                            // stay.
                            if (resultado == 200) {
                                Log.d("VentasTablet", "✅ Auto-autenticación exitosa")
                            } else {
                                Log.w("VentasTablet", "❌ Auto-autenticación falló con código: $resultado")
                            }
                        } catch (e: Exception) {
                            Log.e("VentasTablet", "Error verificando usuario en BD local: ${e.message}", e)

                            // Si la BD no está disponible pero hay credenciales, intentar auto-autenticación
                            // El resultado determinará si son válidas o no
                            try {
                                // If the local lookup threw, the token request is tried once
                                // without it. A failure is logged and also falls through to step
                                // 3.
                                val resultado = obtenerToken(OrigenLogin.AUTO_LOGIN)
                                if (resultado == 200) {
                                    Log.d("VentasTablet", "✅ Auto-autenticación exitosa (sin verificación de BD)")
                                } else {
                                    Log.w("VentasTablet", "❌ Auto-autenticación falló con código: $resultado")
                                }
                            } catch (authError: Exception) {
                                Log.e("VentasTablet", "Error en auto-autenticación: ${authError.message}", authError)
                            }
                        }
                    } else {
                        // Si no se puede abrir la BD, es sospechoso - puede indicar dominio inválido o corrupto
                        Log.w("VentasTablet", "⚠️ No se pudo acceder a la BD (dominio '$savedDomain' no configurado o DB inválida)")
                        // With no database the token is never requested, so step 3 runs with an
                        // empty access_token.
                        Log.w("VentasTablet", "   → Esto confirma que los datos son huérfanos - requiere login manual")
                    }
                } else {
                    Log.w("VentasTablet", "Sin token y sin credenciales completas (user: ${savedUser.isNotEmpty()}, pass: ${savedPass.isNotEmpty()}, dominio: ${savedDomain.isNotEmpty()})")
                }
            }

            // Paso 3: Validación final del punto de venta
            val tienePV = verificarPuntoDeVentaOSalir(this@VentasTabletActivity)
            // Step 3 runs after every auto-login attempt and also when a token already existed.
            if (!tienePV) {
                runOnUiThread {
                    // An empty access_token means no session could be obtained. Otherwise a
                    // session exists and the message points to the point-of-sale binding for
                    // hardwareID.
                    val mensaje = if (LocalPOS.getLocalPOS().access_token.isEmpty()) {
                        "La aplicación requiere autenticación para funcionar.\n\nNo se encontró un código OEM válido y no hay credenciales disponibles.\n\nPor favor, inicie sesión nuevamente."
                    } else {
                        "El punto de venta seleccionado no está vinculado a este equipo (${LocalPOS.getLocalPOS().hardwareID}).\n\nPuede desvincularlo en la configuración web y volver a intentarlo.\n\nSolo se admite 1 PV asociado a cada equipo."
                    }

                    Toast.makeText(this@VentasTabletActivity, mensaje, Toast.LENGTH_LONG).show()

                    Globales.limpiarPasswordGuardado(this@VentasTabletActivity)

                    val intent = Intent(this@VentasTabletActivity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finishAffinity()
                }
            }
        }
        } else {
            Log.d(logTag, "Saltando verificación de punto de venta - es una recreación por rotación")
        }

        // Verificar permisos de almacenamiento sin impactar el hilo principal
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Requested with code 0, and only while write access has not been granted.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                ),
                0
            )
        }

        // Get local pos en un hilo de background y ejecutar el resto al terminar
        lifecycleScope.launch(Dispatchers.IO) {
                Globales.setearLocalPOS(this@VentasTabletActivity)
            withContext(Dispatchers.Main) {
                postSetearLocalPOS(this@VentasTabletActivity)
            }
        }

        // Configurar listener para código de pairing de CDS
        if (CloverConnector.isCloverReady()) {
            // Only when the Clover connector is ready. Pairing codes open a dialog on the UI
            // thread, and display service start-up runs on IO with errors only logged.
            CloverCustomerDisplayService.setOnPairingCodeCallback { pairingCode ->
                runOnUiThread {
                    showCloverPairingDialog(pairingCode)
                }
            }

            // Inicializar CloverCustomerDisplayService en background
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    CloverCustomerDisplayService.initialize(this@VentasTabletActivity)
                } catch (e: Exception) {
                    Log.e("CloverCustomerDisplay", "Error inicializando pantalla de cliente Clover", e)
                }
            }
        }

        // Inicializar LCD IMIN con pantalla de bienvenida
        if (Globales.esIMIN()) {
            // A second, independent display setup. About 1 s later it clears the display again and
            // sends the empty-sale bitmap from createProductTotalBitmap(null, null, 0.0). Its
            // commands and two 200 ms sleeps run inside runOnUiThread, so the main thread waits at
            // least 400 ms while they run.
            Thread {
                try {
                    Thread.sleep(1000) // Pausa para evitar conflictos con otras operaciones IMIN
                    runOnUiThread {
                        try {
                            Log.d("IMIN LCD", "Initializing LCD commands")
                            val lcd = com.imin.image.ILcdManager.getInstance(this)
                            lcd.sendLCDCommand(1) // Clear LCD
                            Thread.sleep(200)
                            lcd.sendLCDCommand(4) // Turn on backlight
                            Thread.sleep(200)

                            Log.d("IMIN LCD", "Creating initial bitmap for LCD")
                            val lcdBitmap = createProductTotalBitmap(null, null, 0.0)
                            Log.d("IMIN LCD", "Initial bitmap created, sending to LCD")
                            lcd.sendLCDBitmap(lcdBitmap)
                            Log.d("IMIN LCD", "LCD initialized with initial bitmap - complete")
                        } catch (e: Exception) {
                            Log.e("IMIN LCD", "Error in UI thread: ${e.message}", e)
                        }
                    }
                } catch (e: Exception) {
                    Log.e("IMIN LCD", "Error in initialization thread: ${e.message}", e)
                }
            }.start()
        }

        // Marcar sesión activa
        LauncherActivity.marcarSesionActiva(this@VentasTabletActivity)
    }

}
