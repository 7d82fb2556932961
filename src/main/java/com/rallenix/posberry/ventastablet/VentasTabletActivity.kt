package com.rallenix.posberry.ventastablet

import android.animation.ObjectAnimator
import android.app.DownloadManager
import android.app.Presentation
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.componentes.MaterialCardViewSound
import com.rallenix.posberry.componentes.MesasStatusBar
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Webapps
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.OperadoresDao
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.database.PedidosstockDao
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.VendedoresViewModel
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.keybinding.KeyBindingManager
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.network.WebSocketClient
import com.rallenix.posberry.notifications.NotificationViewModel
import com.rallenix.posberry.posnet.BACCredomaticLibrary
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.RubrosListAdapter
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasListAdapter
import com.rallenix.posberry.webserver.StaticFileServer
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.google.android.material.card.MaterialCardView
import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.Drawer
import java.net.DatagramSocket
import java.util.Timer
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class VentasTabletActivity : BaseActivity() {

    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS whose "reason" extra is "homekey" or
     * "recentapps"; other reasons, a null intent or a missing extra do nothing.
     */
    class NavigationButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                if (reason == "homekey" || reason == "recentapps") {
                    (context as? VentasTabletActivity)?.let { activity ->
                        if (Globales.esClover(activity)) {
                            activity.showCloverLockScreen()
                        } else {
                            activity.showSupervisorCodeDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each guarded action to the permission key that authorizes it. Several actions share one
     * key, so granting actVerVentas covers viewing sales, VAT sales and analytics alike.
     */
    enum class SupervisorAction(
        val permiso: String,
        /** true = permite la autorización por NFC. */
        val permitirNFC: Boolean = true
    ) {
        VER_VENTAS("actVerVentas"),
        IVA_VENTAS("actVerVentas"),
        ANALYTICS("actVerVentas"),
        MOV_CAJA("actMovManualCaja"),
        /**
         * All three ways of deleting a line check the same permission and none of them accept NFC,
         * so deletions always go through the other authorization path.
         */
        DELETE_BUTTON("actEliminarRenglon", permitirNFC = false),
        POPUP_DELETE("actEliminarRenglon", permitirNFC = false),
        SWIPE_DELETE("actEliminarRenglon", permitirNFC = false)
    }

    companion object {
        const val TAG = "IPosPrinterTestDemo"

        private const val MSG_TEST = 1 // printer test
        private const val MSG_IS_NORMAL = 2 // status:normal
        private const val MSG_IS_BUSY = 3 // status: busy
        private const val MSG_PAPER_LESS = 4 // paper less
        private const val MSG_PAPER_EXISTS = 5 // paper exists
        private const val MSG_THP_HIGH_TEMP = 6 // printhead temperature high
        private const val MSG_THP_TEMP_NORMAL = 7 // printhead temperature normal
        private const val MSG_MOTOR_HIGH_TEMP = 8 // motor high temperature
        private const val MSG_MOTOR_HIGH_TEMP_INIT_PRINTER = 9 // The motor high temperature and initialize the printer
        private const val MSG_CURRENT_TASK_PRINT_COMPLETE = 10 //Tasks are completed and status restored.

        private const val VERSION = "V1.1.2"

        private const val PRINTER_NORMAL_ACTION = "com.iposprinter.iposprinterservice.NORMAL_ACTION"
        private const val PRINTER_PAPERLESS_ACTION = "com.iposprinter.iposprinterservice.PAPERLESS_ACTION"
        private const val PRINTER_PAPEREXISTS_ACTION = "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION"
        private const val PRINTER_THP_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION"
        private const val PRINTER_THP_NORMALTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION"
        private const val PRINTER_MOTOR_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION"
        private const val PRINTER_BUSY_ACTION = "com.iposprinter.iposprinterservice.BUSY_ACTION"
        private const val PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION = "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION"

        /**
         * Printer status codes; only PRINTER_NORMAL is public, so outside code can test for the
         * normal state but not name the others.
         */
        const val PRINTER_NORMAL = 0
        private const val PRINTER_PAPERLESS = 1
        private const val PRINTER_THP_HIGH_TEMPERATURE = 2
        private const val PRINTER_MOTOR_HIGH_TEMPERATURE = 3
        private const val PRINTER_IS_BUSY = 4
        private const val PRINTER_ERROR_UNKNOWN = 5

        private const val DEFAULT_LOOP_PRINT = 0
        private const val MULTI_THREAD_LOOP_PRINT = 1
        private const val INPUT_CONTENT_LOOP_PRINT = 2
        private const val DEMO_LOOP_PRINT = 3
        private const val PRINT_DRIVER_ERROR_TEST = 4

        /**
         * Lives in the companion, so one value is shared by every instance of this activity. It
         * starts at 0, which is PRINTER_NORMAL, and is compared against the PRINTER_* status codes
         * below.
         */
        var printerStatus = 0
        private const val GET_CUST_PRINTAPP_PACKAGENAME_ACTION = "android.print.action.CUST_PRINTAPP_PACKAGENAME"

        //Intents
        const val scannerActivityRequestCode = 7
        private const val MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 999
        const val recibosActivityRequestCode = 9
        const val montosActivityRequestCode = 3
        const val configuracionActivityRequestCode = 8
        const val cobrarTarjetaActivityRequestCode = 2
        const val cobrarCashlessRequestCode = 2026
        const val cobrarYappyRequestCode = 2025
        const val cobrarFiservQRRequestCode = 2027
        const val cobrarQRBindRequestCode = 25
        const val cobrarActivityRequestCode = 1
        const val cobrarGenericoActivityRequestCode = 27
        const val cobrarCloverRequestCode = 6
        const val cobrarMPPointRequestCode = 4
        const val cobrarMPQRRequestCode = 5
        const val scannerActivityRequestCode2 = 77
        const val webViewActivity = 26
        const val scannerActivityRequestCode3 = 777
        const val scannerActivityRequestCode4 = 7777
        const val scannerActivityRequestCode5 = 77777
        const val abrirDelivery = 16
        const val abrirPedidos = 15

        /**
         * Kept in the companion, so the value outlives this activity instance and is shared with
         * any later one.
         */
        private var sitefInvoiceNumber: String? = null
        private var supervisorDialog: AlertDialog? = null

        //Requests de los botónes de la actividad
        const val cambioDeMesa = 11

        const val permisoDeCamara = 10
        const val cierreDeCaja = 17
        const val nuevoMovimientoDeCaja = 18
        const val resultTarjetaClover = 19
        const val cambio = 20

        const val resultLimpiarVenta = 28
        const val resultFinalizarVenta = 30

        const val imprimirJalveliaReembolsar = 32
        const val imprimirJalveliaPedidos = 31

        const val resultFinalizarQR = 33

        // Mercado Pago Point — request/result codes
        const val resultTarjetaMPPoint = 34

        const val PERMISSION_BLUETOOTH = 12
        const val PERMISSION_GET_ACCOUNTS = 13
        const val PERMISSION_WRITE_EXTERNAL_STORAGE = 14

        const val INSTALL_APK_REQUEST_CODE = 1031

        /**
         * Each supervisor-guarded action has its own scanner code and its own NFC code, so the
         * result handler knows both the action and how it was authorized; the UNIFICADO pair is
         * not tied to a single action.
         */
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_VER_VENTAS = 1002
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_IVA_VENTAS = 1003
        private const val REQUEST_CODE_NFC_SUPERVISOR_VER_VENTAS = 1012
        private const val REQUEST_CODE_NFC_SUPERVISOR_IVA_VENTAS = 1013
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_DELETE_BUTTON = 1005
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_POPUP_DELETE = 1006
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_SWIPE_DELETE = 1007
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_MOV_CAJA = 1008
        private const val REQUEST_CODE_NFC_SUPERVISOR_MOV_CAJA = 1009
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_ANALYTICS = 1010
        private const val REQUEST_CODE_SUPERVISOR_SCANNER_UNIFICADO = 1020
        private const val REQUEST_CODE_NFC_SUPERVISOR_UNIFICADO = 1021
        private const val REQUEST_CODE_NFC_SUPERVISOR_DELETE_BUTTON = 1014
        private const val REQUEST_CODE_NFC_SUPERVISOR_POPUP_DELETE = 1015
        private const val REQUEST_CODE_NFC_SUPERVISOR_SWIPE_DELETE = 1016
        private const val REQUEST_CODE_NFC_SUPERVISOR_ANALYTICS = 1030

        // Códigos de request calculados en tiempo de ejecución
        private val CLOVER_AUTH_REQUEST_CODE: Int = "${(('S'.code + 'R'.code + 'D'.code + 'P'.code).toByte().toInt()) + (-16 shl 3) + (17 shl 3)}".toInt().rem(911)
        /**
         * The xor runs left to right, ending with xor 17, and gives 92; toByte keeps it at 92 and
         * rem(911) does not change it. Another char or constant here could push the byte step to a
         * negative request code.
         */
        private val REQUEST_CODE_SITEF: Int = "${(((('S'.code xor 'I'.code) xor 'T'.code) xor 'E'.code) xor 'F'.code xor 17).toByte()}".toInt().rem(911)
    }

    private lateinit var mIPosPrinterService: IPosPrinterService
    private lateinit var callback: IPosPrinterCallback

    private var categoryAdapter: CategoryAdapter? = null
    var tarjetasAdapter: TarjetasListAdapter? = null
    private var rubrosAdapter: RubrosListAdapter? = null
    var adapter: VentasListAdapter? = null
    var adapterCard: CardProductosAdapter? = null

    private var printerErrorReceiver: BroadcastReceiver? = null
    private var comandasReceiver: BroadcastReceiver? = null
    private var navigationButtonReceiver: NavigationButtonReceiver? = null

    var pedidosDao: PedidosDao? = null
    var pedidosItemsDao: PedidositemsDao? = null
    var pedidosStockDao: PedidosstockDao? = null

    var ventasDao: VentasDao? = null
    private var productosDao: ProductosDao? = null
    var movcajaDao: MovcajaDao? = null
    private var operadoresDao: OperadoresDao? = null

    var ventaViewModel: VentaViewModel? = null
    private var familiasViewModel: FamiliasViewModel? = null
    var productosViewModel: ProductosViewModel? = null
    var clientesViewModel: ClientesViewModel? = null
    private var vendedoresViewModel: VendedoresViewModel? = null

    /**
     * Field initializers run in declaration order, so this handler must stay above detector, which
     * receives it in its constructor. Both are built while the activity is being constructed,
     * before onCreate, and are bound to the main looper.
     */
    private val uiHandler = UIHandler(this, Looper.getMainLooper())

    private var detector: Detector = Detector(this, uiHandler)

    private val doubleClickTimeThreshold: Int = 0

    /**
     * Keeps the swiped row and its direction so the swipe can be completed or reverted after
     * supervisor authorization; both stay null when no swipe is pending.
     */
    var pendingSwipeDeleteViewHolder: RecyclerView.ViewHolder? = null
    var pendingSwipeDeleteDirection: Int? = null
    var rvCardItem: RecyclerView? = null
    private var rvTarjetas: RecyclerView? = null
    var rubroSeleccionado = 0
    var familiaSeleccionada = 0
    var familias: List<Familias>? = null
    var productosFiltrados: List<Productos>? = null
    private var productosFiltradosPanel: List<Productos>? = null
    private var rubros: List<Productos>? = null
    var productos: List<Productos>? = null


    var rvRubros: RecyclerView? = null
    var rvFamilias: RecyclerView? = null
    private var webapps: List<Webapps>? = null
    var buscadorProductos: EditText? = null
    var tvSincronizadoHace: TextView? = null
    private var tvModoOffline: TextView? = null

    private var notificationViewModel: NotificationViewModel? = null
    private var notificationBell: ImageView? = null
    private var notificationBadge: TextView? = null
    private var notificationBellContainer: View? = null
    private var notificationPopup: PopupWindow? = null

    private var toolbar: Toolbar? = null
    var rvFavoritos: RecyclerView? = null
    var textViewImporte: TextView? = null
    var textViewImporteDecimales: TextView? = null
    private var btnLimpiarVenta: Button? = null
    var buttonCredito: Button? = null
    var buttonCobrar: Button? = null
    var buttonMPPoint: Button? = null
    var buttonMPQR: Button? = null
    private var buttonQRBind: Button? = null
    private var buttonAgregar: Button? = null
    var recyclerView: RecyclerView? = null
    var botonCierreDeMesa: ImageButton? = null
    var botonMesas: Button? = null
    private var botonDelivery: Button? = null
    private var botonPedidos: Button? = null
    private var alertDialog: AlertDialog? = null
    private var spoolerItemAgregado = false
    private var rvRegistradora: RecyclerView? = null
    private var menuContainer: View? = null
    var layoutMediosDePago: LinearLayout? = null
    var LinearGenerico: LinearLayout? = null
    private var dumbView: View? = null
    var buttonEfectivo2: Button? = null
    var buttonEfectivo: Button? = null
    private var timer: Timer? = null
    /**
     * The last* fields cache what the status bar currently shows; null means nothing has been
     * drawn yet, so the first reading is always applied.
     */
    private var lastWifiState: Boolean? = null
    private var lastWifiLevel: Int? = null
    private var lastBluetoothState: Boolean? = null
    var lastClockText: String? = null
    private var lastSyncText: String? = null
    /**
     * Counted up to MAX_RECREATE_COUNT so repeated recreation stops after three attempts.
     */
    private var recreateCount = 0
    /**
     * Upper bound checked against recreateCount.
     */
    private val MAX_RECREATE_COUNT = 3// Evita ciclos infinitos de recreate
    private var textClock: View? = null
    private var systray: View? = null
    private var webViewPopup: View? = null

    private var buttonToGrid: ButtonSound? = null
    private var buttonToList: ButtonSound? = null

    private var MostrarTeclado: View? = null
    // Boton teclado para mostrar el teclado al lado del buscador
    private var btnTeclado2: ImageButton? = null
    private var numericKeyboardPopup: PopupWindow? = null

    private var handler: HandlerUtils.MyHandler? = null

    // Desplegables Familias y Rubros
    var autoCompleteTVRubros: AutoCompleteTextView? = null
    var autoCompleteTVFamilias: AutoCompleteTextView? = null
    private var textViewDescuento: TextView? = null
    private var textViewListaPrecios: TextView? = null

    var LinearPago: LinearLayout? = null
    // Botones de la grilla principal

    private var btnAgregarProd: ImageButton? = null
    private var btnBuscarProd: ImageButton? = null
    private var btnBuscarCod: ImageButton? = null
    private var buttonBarCode: Button? = null
    private var btnBuscarProdExpress: ImageButton? = null
    private var linearLayoutFamilias: LinearLayout? = null

    private var recyclerview: RecyclerView? = null
    private var buttonReimprimirUltimoTicket: Button? = null

    private var guideline3: Guideline? = null
    private var guideline4: Guideline? = null

    private var layoutBotones0: LinearLayout? = null
    private var layoutBotones1: LinearLayout? = null
    private var layoutBotones2: LinearLayout? = null
    private var layoutBotones3: LinearLayout? = null
    private var layoutBotones4: LinearLayout? = null
    private var rvCategorias: RecyclerView? = null
    private var categoriasLayout: View? = null
    private var progressBar: ProgressBar? = null
    private var viewListaPrecios: View? = null
    private var linearViewListaPrecios: View? = null
    private var viewSeparador: View? = null
    private var tableRowFinal: TableRow? = null
    private var ventas_land: ConstraintLayout? = null
    private var ventas_portrait: View? = null
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null
    private var linearMenu: ConstraintLayout? = null
    private var linearClientes: ConstraintLayout? = null
    private var textViewNuevoCliente: TextView? = null
    private var textViewSeleccionarCliente: TextView? = null
    private var textViewIIBB: TextView? = null
    private var textViewIVA: TextView? = null
    private var constraintClientes: MaterialCardViewSound? = null
    private var cardPinPad: MaterialCardView? = null
    private var cardClienteDetalle: MaterialCardView? = null
    private var tvCliente: TextView? = null
    private var tvDireccion: TextView? = null
    private var ivCliente: ImageView? = null
    private var buttonAgregarCliente: Button? = null

    private var pInfo: PackageInfo? = null
    /**
     * Posts to the main looper, so every Runnable given to it runs on the UI thread and may touch
     * views directly.
     */
    val spoolerHandler = Handler(Looper.getMainLooper())


    // Variables buscador desplegable Clientes
    private var labelCliente: TextView? = null
    private var autoCompleteTVCliente: AutoCompleteTextView? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var isFromFloatingKeyboard = false
    private var lastIminLCDBitmap: Bitmap? = null

    private var drawerMenuHamburguesa: Drawer? = null
    private var drawerAccountHeader: AccountHeader? = null
    private var webSocketClient: WebSocketClient? = null
    private var sincro: Sincro? = null
    private var keyBindingManager: KeyBindingManager? = null
    private var bacCredomaticLibrary: BACCredomaticLibrary? = null
    private var downloadManager: DownloadManager? = null

    // === RECEPCIÓN UDP ===
    private var udpServer: DatagramSocket? = null
    private var isServiceBound = false
    private var bufferLectura: StringBuffer? = null

    // === ENVÍO UDP ===
    private val serialChannel = Channel<String>(Channel.UNLIMITED)
    private var udpServerJob: Job? = null
    private var progressBarUpdate: ProgressBar? = null
    private var updateDialog: AlertDialog? = null
    private var btnAcceptUpdate: MaterialButtonSound? = null
    private var btnCancelarUpdate: MaterialButtonSound? = null

    // === SERVIDOR ESTÁTICO ===
    private var staticFileServer: StaticFileServer? = null

    private var imageViewMenuHamburguesa: ImageView? = null
    private var imageViewLogo: ImageView? = null
    private var textViewItems: TextView? = null
    private var textViewSubtotal: TextView? = null
    private var textViewImpuestos: TextView? = null
    private var textViewImpuestosInternos: TextView? = null
    private var textViewPercepciones: TextView? = null
    private var textViewTotal: TextView? = null
    private var linearViewSubtotal: ViewGroup? = null
    private var linearViewImpuestos: ViewGroup? = null
    private var linearImpuestosInternos: ViewGroup? = null
    private var linearPercepciones: ViewGroup? = null
    private var linearIVA: ViewGroup? = null
    private var linearIIBB: ViewGroup? = null
    private var linearViewDescuentos: ViewGroup? = null
    private var linearViewTotal: ConstraintLayout? = null
    private var linearNormal: ViewGroup? = null
    private var layoutTabsImporte: LinearLayout? = null

    /**
     * Set while a quick-collect flow is running so a second tap can be told apart from the first.
     */
    var isCobroRapidoEnProceso = false
    private var firstClickTime = 0L
    /**
     * Holds the line chosen from the popup while authorization or a reason is requested, so the
     * deletion can be finished once the result comes back.
     */
    private var itemPendienteEliminarPopup: RengVentas? = null
    private var pendingPopupDeleteMotivo = false
    /**
     * Null means no trash-button deletion is waiting.
     */
    var pendingDeletePosition: Int? = null  // Índice para eliminación por botón trash
    /**
     * Null means no supervisor-guarded action is waiting for an authorization result.
     */
    var pendingSupervisorAction: SupervisorAction? = null  // Acción supervisor pendiente (ver enum arriba)

    private var imageViewSpooler: ImageView? = null
    private var imageViewWifi: ImageView? = null
    private var imageViewBluetooth: ImageView? = null
    private var batteryTxt: TextView? = null
    private var imageViewBattery: ImageView? = null
    private var mesasStatusBar: MesasStatusBar? = null
    private var mesasBarraObserver: Observer<List<Pedidos>>? = null
    private var imageViewPopup: Button? = null

    private var timerActualizaciones: Timer? = null
    private var promocionesUpdateJob: Job? = null
    var calculoTotalesJob: Job? = null
    private var altPressed = false
    private var ctrlPressed = false
    private var shiftPressed = false
    private val keyBindingActions: Map<String, () -> Unit>? = null

    private var linearLayoutTitulo: LinearLayout? = null
    private var linearImporteExpress: LinearLayout? = null
    private var constraintExpress: ConstraintLayout? = null

    /**
     * Together with lastUpdateRequestTime this lets a newer update request replace one still
     * waiting to run.
     */
    private var pendingUpdate: Runnable? = null
    private var lastUpdateRequestTime = 0L

    private var presentation: Presentation? = null
    private var colorAnim: ObjectAnimator? = null
    private var blinkHandler: Handler? = null
    private var blinkisRed = false
    private var menuClientes: ClientesDropdownMenu? = null
    var menuProductos: ProductoDropdownMenu? = null

    private var mpAgregar: MediaPlayer? = null
    private var mpNoAgregar: MediaPlayer? = null
    var mpTrash: MediaPlayer? = null

    private var clientes: List<Clientes>? = null

    private var loopPrintFlag = 0

    private var isCustomerDisplayAvailable = false
    private var isUsbReceiverRegistered = false
    private var buttonGuardarNuevoPedido: Button? = null

    private var tecladoFlotante: View? = null

    /**
     * Makes sure the expiry notice is shown only once per activity instance.
     */
    private var afipVtoMostrado = false
    /**
     * Guards against adding a product while a previous add is still in progress.
     */
    private var agregandoProducto = false
    private var separatorChar = '.'

    @Volatile
    var isCloverPaymentPending = false
    var cloverInterfaceInstance: Clover.CloverInterface? = null
    /**
     * Milliseconds of the moment the Clover payment started; 0 means no payment has been timed
     * yet.
     */
    private var cloverPaymentStartTime: Long = 0L

    private var cloverPollingJob: Job? = null
    private var cloverPairingDialog: AlertDialog? = null

    /**
     * At one poll every 1.5 s, the 65 s limit below allows about 43 polls (65000 / 1500 = 43.3)
     * before polling stops.
     */
    private val CLOVER_POLLING_INTERVAL_MS = 1500L
    private val CLOVER_POLLING_TIMEOUT_MS = 65_000L // 65 segundos máximo

    /**
     * Much shorter than the polling timeout: 10 s versus 65 s.
     */
    private val CLOVER_PAYMENT_ABANDON_TIMEOUT_MS = 10_000L

}
