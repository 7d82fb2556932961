package com.rallenix.posberry.ventastablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverPaymentRepository
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {
    lateinit var ventaViewModel: VentaViewModel
    lateinit var productosViewModel: ProductosViewModel
    lateinit var productos: List<Productos>

    private val spoolerHandler = Handler(Looper.getMainLooper())

    private var detector: Detector? = null

    private var handler: HandlerUtils.MyHandler? = null

    private var navigationButtonReceiver: NavigationButtonReceiver? = null
    private lateinit var printerErrorReceiver: BroadcastReceiver

    private var alertDialog: AlertDialog? = null
    private var systray: View? = null
    private var textClock: View? = null

    private var buttonAgregarCliente : Button?= null
    private var botonDelivery : Button?= null
    private var botonPedidos : Button?= null

    private var lastWifiState: Boolean? = null
    private var lastBluetoothState: Boolean? = null
    private var lastWifiLevel: Int? = null

    private var recreateCount = 0
    private val MAX_RECREATE_COUNT: Int

    private val handlerIcons: Handler
    private val updateIconsRunnable: Runnable

    var idproducto: String = ""

    private val deviceApprovalReceiver: BroadcastReceiver
    private val orderIntentFilter: IntentFilter
    private val orderBroadcastReceiver: BroadcastReceiver
    private val deliveryIntentFilter: IntentFilter
    private val deliveryBroadcastReceiver: BroadcastReceiver
    private val changeOrderIntentFilter: IntentFilter
    private val changeOrderBroadcastReceiver: BroadcastReceiver
    private val syncIntentFilter: IntentFilter
    private val syncIntentFilterStart: IntentFilter
    private val syncBroadcastReceiver: BroadcastReceiver

    // Flag para detectar si hay un pago de Clover pendiente
    @Volatile
    var isCloverPaymentPending = false
    /**
     * 0 means no Clover payment start has been recorded.
     */
    private var cloverPaymentStartTime = 0L
    // Tiempo tras el cual un pago Clover pendiente se considera abandonado en onResume
    private val CLOVER_PAYMENT_ABANDON_TIMEOUT_MS: Long

    class NavigationButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                // Only the home and recents reasons lock the screen. Other close-dialog broadcasts
                // are ignored.
                if (reason == "homekey" || reason == "recentapps") {
                    (context as? VentasTabletActivity)?.let {
                        // Clover devices get their own lock screen, and every other device gets
                        // the supervisor code prompt.
                        if (Globales.esClover(it)) {
                            it.showCloverLockScreen()
                        } else {
                            it.showSupervisorCodeDialog()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance in the process.
         */
        private var printerStatus = 0
        fun setPrinterStatus(status: Int) {
            printerStatus = status
        }
        fun getPrinterStatus(): Int {
            return printerStatus
        }
    }

    override fun onResume() {
        super.onResume()

        // Si hay un pago pendiente en Clover y ha expirado el timeout, el usuario lo abandonó
        if (isCloverPaymentPending && Clover.isPaymentInProgress()) {
            val elapsed = System.currentTimeMillis() - cloverPaymentStartTime
            // A pending payment younger than the timeout is left untouched, so resuming during a
            // live Clover payment resets nothing.
            if (elapsed > CLOVER_PAYMENT_ABANDON_TIMEOUT_MS) {
                Log.w("CLOVER", "\u26a0\ufe0f onResume: Pago Clover abandonado detectado (${elapsed}ms desde inicio)")
                Log.w("CLOVER", "   Reseteando flags de pago...")
                isCloverPaymentPending = false
                cloverPaymentStartTime = 0L
                // Clearing the in-progress flag here, before the theme check further down, means
                // an abandoned payment no longer blocks recreate() in this same resume.
                Clover.markPaymentCompleted()

                // Resetear el connector zombie si existe
                val connector = Clover.getPaymentConnector()
                val serviceConnected = Clover.isPaymentServiceConnected()
                // The connector is only forced closed when it still exists but its service is
                // gone; a connected one is kept.
                if (connector != null && !serviceConnected) {
                    Log.w("CLOVER", "   \u267b\ufe0f Forzando dispose del connector zombie...")
                    CloverPaymentRepository.forceDisconnect("abandoned-payment-onresume")
                }

                // También limpiar el pending payment en PaymentMethodManager
                PaymentMethodManager.clearPendingPayment()
            }
        }

        // Marcar esta activity como activa
        getSharedPreferences("app_state", MODE_PRIVATE)
            .edit()
            .putBoolean("ventas_tablet_active", true)
            .apply()

        verificarAbonoInmediato()

        // This checks the visibility left by the previous resume or creation, because the systray
        // visibility is only set further down.
        if (systray?.visibility == View.VISIBLE) {
            // Null matches no real reading, so state saved before the pause can't be taken as
            // current.
            lastWifiState = null
            lastBluetoothState = null
            lastWifiLevel = null
            registrarReceiversSystray()
            handlerIcons.post(updateIconsRunnable)
        }

        if (Globales.esIMIN()) {
            // An empty sale (total 0) leaves the customer display as it was.
            if (ventaViewModel.totales.total > 0.0) {
                Log.d("IMIN LCD", "onResume - Actualizando LCD con total: ${ventaViewModel.totales.total}")
                val ultimoRenglon = ventaViewModel.renglones.lastOrNull()
                if (ultimoRenglon != null) {
                    displayiMinProductAndSubtotal(
                        ultimoRenglon.snombre,
                        ultimoRenglon.rtotal,
                        ventaViewModel.totales.total
                    )
                } else {
                    // With a total but no lines, only the subtotal is shown.
                    displayiMinProductAndSubtotal(null, null, ventaViewModel.totales.total)
                }
            }
        }

        actualizarMenuCashless()
        if (Globales.setearTema(this)) {
            // CRÍTICO: Evitar recrear la activity si hay un pago de Clover en progreso
            if (Clover.isPaymentInProgress()) {
                Log.w("CLOVER", "\u26a0\ufe0f Omitiendo recreate() - Pago Clover en progreso")
            } else if (recreateCount < MAX_RECREATE_COUNT) {
                recreateCount++
                PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("sTemaAnterior", Globales.sTemaAnterior)
                    .putBoolean("bDarkThemeAnterior", Globales.bDarkThemeAnterior ?: false)
                    .apply()
                // recreate() does not end this method. The rest of onResume still runs on this
                // instance.
                recreate()
            } else {
                Log.e("MyActivity", "Max recreate count reached. Not recreating activity.")
            }
        } else {
            // Reset the counter if the activity is not recreated
            recreateCount = 0
        }

        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        // CRÍTICO: Recargar LocalPOS desde BD en hilo secundario, luego actualizar UI en hilo principal
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                android.util.Log.d("VentasTabletActivity", "\ud83d\udd04 Recargando LocalPOS desde BD en onResume...")
                Globales.setearLocalPOS(this@VentasTabletActivity)
                android.util.Log.d("VentasTabletActivity", "\u2705 LocalPOS recargado desde BD")
                android.util.Log.d("VentasTabletActivity", "  CantidadDeMesas: ${LocalPOS.getLocalPOS().cantidadDeMesas}")
                android.util.Log.d("VentasTabletActivity", "  mpAccess_token: ${if (LocalPOS.getLocalPOS().mpAccess_token.isNotEmpty()) "\u2713 configurado" else "\u2717 vac\u00edo"}")

                // Actualizar UI en el hilo principal usando función separada
                withContext(Dispatchers.Main) {
                    onResumeMainLoad(this@VentasTabletActivity)
                }
            } catch (e: Exception) {
                // A failed reload is only logged, and onResumeMainLoad is then skipped for this
                // resume.
                android.util.Log.e("VentasTabletActivity", "\u274c Error recargando LocalPOS: ${e.message}", e)
            }
        }

        if(detector!=null && Globales.esJalvelia()){
            detector?.let {
                // Only opened when inactive, so repeated resumes do not reopen an active detector.
                if(!it.isActive){
                    it.open()
                }
            }
            initializeJalveliaLCD() //Inicializa pantalla Jalvelia
        }

        // Verificar si hay dispositivos USB conectados después de 5 segundos
        Handler(Looper.getMainLooper()).postDelayed({
            checkForConnectedUsbDevices()
        }, 5000)

        // Actualizar visibilidad de botones de Pedidos y Delivery según LocalPOS
        botonPedidos?.visibility = if (LocalPOS.getLocalPOS().mostrarBotonPedidos) View.VISIBLE else View.GONE
        botonDelivery?.visibility = if (LocalPOS.getLocalPOS().mostrarBotonDelivery) View.VISIBLE else View.GONE

        // Registrar receivers de sincronización y pedidos
        ContextCompat.registerReceiver(this, syncBroadcastReceiver, syncIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // One receiver serves both sync filters.
        ContextCompat.registerReceiver(this, syncBroadcastReceiver, syncIntentFilterStart, ContextCompat.RECEIVER_NOT_EXPORTED)

        //Registrar BroadCast receiver de pedidos
        ContextCompat.registerReceiver(this, orderBroadcastReceiver, orderIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Registrar BroadCast receiver de delivery
        ContextCompat.registerReceiver(this, deliveryBroadcastReceiver, deliveryIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Registrar BroadCast receiver de cambio de pedidos
        ContextCompat.registerReceiver(this, changeOrderBroadcastReceiver, changeOrderIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Registrar BroadCast receiver de aprobación de dispositivos
        val deviceApprovalFilter = IntentFilter("com.rallenix.posberry.DEVICE_APPROVAL")
        ContextCompat.registerReceiver(this, deviceApprovalReceiver, deviceApprovalFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        if(LocalPOS.getLocalPOS().bloquearLaPantalla){
            // Home and recents are only intercepted when screen locking is configured.
            navigationButtonReceiver = NavigationButtonReceiver()
            val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            registerReceiver(navigationButtonReceiver, filter)
        }

        // Inicializar impresora al volver a la pantalla
        initializePrinter()
        // Habilitar el lector de Clover
        if(Globales.esClover(this)){
            Clover.registerBarcodeScanner(this)
        }
        // Agrega el producto pendiente indicado por idproducto
        if(idproducto!=""){
            lifecycleScope.launch(Dispatchers.IO) {
                // idproducto must name an existing product. A null result throws here.
                val product = productosViewModel.traerProducto(idproducto)!!
                runOnUiThread {
                    // Cleared before the item is added so a later resume does not add the same
                    // product again.
                    idproducto=""
                    android.util.Log.d("VentasBalanza", "=== AGREGANDO DESDE onResume ===")
                    android.util.Log.d("VentasBalanza", "Producto: ${product.snombre}")
                    android.util.Log.d("VentasBalanza", "Es fraccionado: ${product.besfraccionado}")
                    android.util.Log.d("VentasBalanza", "Tipo producto: ${product.stipoproducto}")
                    agregarItem(product)
                    android.util.Log.d("VENTAS", "Producto agregado, total renglones: ${ventaViewModel.renglones.size}")

                    // IMPORTANTE: Actualizar promociones y totales después de agregar el producto
                    actualizarPromocionesYTotales()
                    android.util.Log.d("VENTAS", "actualizarPromocionesYTotales() llamado")
                }
            }
        }

        setearClienteDesdeNuevoCliente()

        //Oculta o muestra los botones de familias segun configuracion
        mostrarOcultarFamilias()

        // Detectar estado del spooler
        lifecycleScope.launch(Dispatchers.IO) {
            verificaEstadoSpooler(this@VentasTabletActivity, spoolerHandler)
        }

        hideKeyboard() //ocultar teclado
        // Revisar si se usa modo pantalla completa
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            systray?.visibility=View.VISIBLE
            textClock?.visibility = View.VISIBLE
        }else{
            systray?.visibility=View.INVISIBLE
            textClock?.visibility = View.INVISIBLE
            showSystemUI()
        }

        checkAndShowScreenDetectedToast(this)
        configurarModoPantallaCompleta()

        lifecycleScope.launch(Dispatchers.IO) {
            val context = this@VentasTabletActivity
            val usuario = LocalPOS.getLocalPOS().usuario

            // Verificación de permisos
            Globales.verificarPermiso(context, "Productos", "UPDATE", "", usuario)
            runOnUiThread { }

            // The Add Client button is shown only when the user may insert Clientes.
            val permisoAgregarClientes = Globales.verificarPermiso(context, "Clientes", "INSERT", "", LocalPOS.getLocalPOS().usuario)
            runOnUiThread {
                if (!permisoAgregarClientes) {
                    buttonAgregarCliente?.visibility = View.GONE
                } else {
                    buttonAgregarCliente?.visibility = View.VISIBLE
                }
            }
        }

        activarBotonCobrar()

        // Registrar receiver de errores de impresora
        ContextCompat.registerReceiver(this, printerErrorReceiver, IntentFilter("com.rallenix.posberry.ACTION_PRINTER_ERROR"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
