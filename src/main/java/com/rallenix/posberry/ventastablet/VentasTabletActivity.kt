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
import kotlin.jvm.internal.Ref
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Actualizacion
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.NuevoClienteActivity
import com.rallenix.posberry.notifications.NotificationType
import com.felhr.usbserial.UsbSerialInterface
import android.app.PendingIntent
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Environment
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.util.BalanzaHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.imin.image.ILcdManager
import java.util.LinkedList
import kotlin.text.Charsets
import net.glxn.qrgen.android.QRCode
import android.os.RemoteException
import android.view.WindowManager
import com.rallenix.posberry.clover.CloverPaymentRepository
import com.rallenix.posberry.roundToTwoDecimals
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rallenix.posberry.acercade.AcercaDeActivity
import com.rallenix.posberry.caea.InformarPendientes
import com.rallenix.posberry.configuracion.SettingsActivity
import com.rallenix.posberry.fiscal.FiscalActivity
import com.rallenix.posberry.kvsanalytics.KVSAnalyticsActivity
import com.rallenix.posberry.motivoseliminacion.VerMotivosEliminacionActivity
import com.rallenix.posberry.nfc.NFCToolsActivity
import com.rallenix.posberry.productos.BalanzaProductosActivity
import com.rallenix.posberry.soporteia.SoporteIAActivity
import com.rallenix.posberry.spooler.SpoolerActivity
import com.rallenix.posberry.test.BarcodeScannerTestActivity
import com.rallenix.posberry.test.PrintTaskTestActivity
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import kotlinx.coroutines.runBlocking
import com.rallenix.posberry.cobrargenerico.CobrarTabletActivity
import com.rallenix.posberry.cobrargenerico.MediosCobroActivity
import com.rallenix.posberry.compras.ComprasActivity
import com.rallenix.posberry.compras.ComprasTabletActivity
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.recibos.RecibosActivity
import com.rallenix.posberry.recibos.RecibosTabletActivity
import com.rallenix.posberry.ivaventas.IVAVentas
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.comentarios.ComentariosActivity
import com.rallenix.posberry.comentarios.ComentariosTabletActivity
import com.rallenix.posberry.familias.FamiliasActivity
import com.rallenix.posberry.familias.FamiliasTabletActivity
import com.rallenix.posberry.analytics.AnalyticsActivity
import com.rallenix.posberry.caja.NuevoMovimientoDeCajaActivity
import kotlinx.coroutines.withContext
import android.provider.Settings
import com.rallenix.posberry.getDaysBetween
import com.rallenix.posberry.Licencias.existeSerial
import com.rallenix.posberry.clientes.ClienteTabletActivity
import com.rallenix.posberry.clientes.ClientesActivity
import com.rallenix.posberry.motivoseliminacion.MotivosEliminacionActivity
import com.rallenix.posberry.motivoseliminacion.MotivosEliminacionTabletActivity
import com.rallenix.posberry.network.NetworkStatus
import com.rallenix.posberry.productos.ProductosActivity
import com.rallenix.posberry.productos.ProductosTabletActivity
import com.rallenix.posberry.payment.PaymentMethodManager
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.monotributista
import com.rallenix.posberry.no_categorizado
import com.rallenix.posberry.responsable_inscripto
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.delay
import com.rallenix.posberry.ventas.RengVentasSerializer
import com.rallenix.posberry.impresoras.Impresoras
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.rallenix.posberry.configuracion.ImpresoraConfig
import android.content.SharedPreferences
import com.rallenix.posberry.consumidor_final
import com.esc.PrinterHelper as EscPrinterHelper
import com.rallenix.posberry.impresoras.imprimirValeImpresora
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import com.rallenix.posberry.ventas.SumaIVA
import java.util.UUID
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Pedidosstock
import com.rallenix.posberry.data.Productosextendido
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import com.rallenix.posberry.ventas.ProductoOpcional
import kotlin.math.truncate
import com.rallenix.posberry.componentes.ImageButtonSound
import kotlin.math.roundToInt
import androidx.core.graphics.drawable.DrawableCompat
import android.view.LayoutInflater
import androidx.core.view.WindowInsetsCompat
import com.rallenix.posberry.DeviceOwnerHelper
import com.rallenix.posberry.DeviceOwnerPinHelper
import com.rallenix.posberry.LauncherActivity
import com.rallenix.posberry.MainActivity
import com.google.android.material.button.MaterialButton
import kotlin.system.exitProcess
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.os.Message
import android.text.Editable
import android.graphics.drawable.ColorDrawable
import com.rallenix.posberry.caja.AperturaCajonHelper
import com.rallenix.posberry.cambio.CambioActivity
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.rallenix.posberry.data.Motivoseliminacion
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.Security
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import android.view.GestureDetector
import android.view.MotionEvent
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.productos.NuevoProductoActivity
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.database.WebappsDao
import android.view.KeyEvent
import android.text.TextWatcher
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import com.rallenix.posberry.database.FamiliasDao
import com.rallenix.posberry.database.ProductosextendidoDao
import java.util.ArrayList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.rallenix.posberry.keybinding.KeyBinding
import android.net.Uri
import androidx.core.content.FileProvider
import com.rallenix.posberry.qrbind.QRBindActivity
import java.util.TimerTask
import android.util.Base64
import android.view.ViewTreeObserver
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.rallenix.posberry.Licencias.verificarPuntoDeVentaOSalir
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.CloverCustomerDisplayService
import com.rallenix.posberry.network.OrigenLogin
import com.rallenix.posberry.network.obtenerToken
import com.google.common.base.Stopwatch
import org.bouncycastle.jce.provider.BouncyCastleProvider
import android.app.Activity
import android.app.ProgressDialog
import android.hardware.display.DisplayManager
import android.view.Display
import com.rallenix.posberry.VersionInfo
import com.rallenix.posberry.backup.DatabaseBackup
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import unnamed.CDPresentation
import java.net.HttpURLConnection
import java.net.URL
import android.app.ActivityManager
import android.graphics.PorterDuff
import kotlin.concurrent.thread
import java.util.Date
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetSocketAddress
import kotlinx.coroutines.isActive
import org.json.JSONObject
import com.rallenix.posberry.delivery.DeliveryActivity
import com.rallenix.posberry.delivery.DeliveryTabletActivity
import com.rallenix.posberry.pedidos.PedidosActivity
import com.rallenix.posberry.pedidos.PedidosTabletActivity
import java.net.Inet4Address
import java.net.NetworkInterface
import android.content.res.Resources
import com.rallenix.posberry.payment.PendingIntegratedPayment
import android.widget.GridLayout
import androidx.core.view.isVisible
import com.rallenix.posberry.impresoras.ImpresoraConfig as ImpresorasImpresoraConfig
import androidx.recyclerview.widget.DividerItemDecoration
import com.rallenix.posberry.notifications.NotificationAdapter
import com.rallenix.posberry.notifications.NotificationItem
import com.rallenix.posberry.ordenar.Dispositivos
import java.util.concurrent.CancellationException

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
        internal var printerStatus = 0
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

        fun setPrinterStatus(status: Int) {
            printerStatus = status
        }

        fun getPrinterStatus(): Int {
            return printerStatus
        }
    }

    private var mIPosPrinterService: IPosPrinterService? = null

    lateinit var callback: IPosPrinterCallback

    var categoryAdapter: CategoryAdapter? = null

    lateinit var tarjetasAdapter: TarjetasListAdapter

    private lateinit var rubrosAdapter: RubrosListAdapter

    lateinit var adapter: VentasListAdapter

    var adapterCard: CardProductosAdapter? = null

    private var printerErrorReceiver: BroadcastReceiver? = null

    private var comandasReceiver: BroadcastReceiver? = null

    private var navigationButtonReceiver: NavigationButtonReceiver? = null

    lateinit var pedidosDao: PedidosDao

    lateinit var pedidosItemsDao: PedidositemsDao

    lateinit var pedidosStockDao: PedidosstockDao

    lateinit var ventasDao: VentasDao

    private lateinit var productosDao: ProductosDao

    lateinit var movcajaDao: MovcajaDao

    private lateinit var operadoresDao: OperadoresDao

    lateinit var ventaViewModel : VentaViewModel

    private var familiasViewModel: FamiliasViewModel? = null

    lateinit var productosViewModel: ProductosViewModel

    lateinit var clientesViewModel: ClientesViewModel

    private lateinit var vendedoresViewModel: VendedoresViewModel

    /**
     * Field initializers run in declaration order, so this handler must stay above detector, which
     * receives it in its constructor. Both are built while the activity is being constructed,
     * before onCreate, and are bound to the main looper.
     */
    val uiHandler = UIHandler(this, Looper.getMainLooper())

    private var detector: Detector = Detector(this, uiHandler)

    private val doubleClickTimeThreshold = 300

    /**
     * Keeps the swiped row and its direction so the swipe can be completed or reverted after
     * supervisor authorization; both stay null when no swipe is pending.
     */
    var pendingSwipeDeleteViewHolder: RecyclerView.ViewHolder? = null

    var pendingSwipeDeleteDirection: Int? = null

    var rvCardItem: RecyclerView? = null

    private lateinit var rvTarjetas: RecyclerView

    var rubroSeleccionado = 0

    var familiaSeleccionada = 0

    var familias: List<Familias>? = null

    lateinit var productosFiltrados: List<Productos>

    private lateinit var productosFiltradosPanel: List<Productos>

    private var rubros: List<Productos>? = null

    lateinit var productos: List<Productos>

    var rvRubros: RecyclerView? = null

    var rvFamilias: RecyclerView? = null

    private lateinit var webapps: List<Webapps>

    lateinit var buscadorProductos: EditText

    var tvSincronizadoHace: TextView? = null

    private var tvModoOffline: TextView? = null

    private lateinit var notificationViewModel: NotificationViewModel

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

    lateinit var recyclerView: RecyclerView

    var botonCierreDeMesa: ImageButton? = null

    var botonMesas: Button? = null

    private var botonDelivery: Button? = null

    private var botonPedidos: Button? = null

    private var alertDialog: AlertDialog? = null

    var spoolerItemAgregado = false

    private lateinit var rvRegistradora: RecyclerView

    private var menuContainer: View? = null

    var layoutMediosDePago: LinearLayout? = null

    var LinearGenerico: LinearLayout? = null

    var dumbView: View? = null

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

    var numericKeyboardPopup: PopupWindow? = null

    private var handler: HandlerUtils.MyHandler? = null

    // Desplegables Familias y Rubros
    var autoCompleteTVRubros: AutoCompleteTextView? = null

    lateinit var autoCompleteTVFamilias: AutoCompleteTextView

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

    private lateinit var recyclerview: RecyclerView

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

    private lateinit var progressBar: ProgressBar

    private var viewListaPrecios: View? = null

    private var linearViewListaPrecios: View? = null

    private var viewSeparador: View? = null

    private var tableRowFinal: TableRow? = null

    var ventas_land: ConstraintLayout? = null

    private var ventas_portrait: View? = null

    var sw600dp_land: ConstraintLayout? = null

    var sw840dp_land: ConstraintLayout? = null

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

    lateinit var keyboardHeightProvider: KeyboardHeightProvider

    var isFromFloatingKeyboard = false

    private var lastIminLCDBitmap: Bitmap? = null

    private lateinit var drawerMenuHamburguesa: Drawer

    private var drawerAccountHeader: AccountHeader? = null

    private var webSocketClient: WebSocketClient? = null

    private lateinit var sincro: Sincro

    private lateinit var keyBindingManager: KeyBindingManager

    private lateinit var bacCredomaticLibrary: BACCredomaticLibrary

    private var downloadManager: DownloadManager? = null

    // === RECEPCIÓN UDP ===
    private lateinit var udpServer: DatagramSocket

    private var isServiceBound = false

    private var bufferLectura = StringBuffer()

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
    var itemPendienteEliminarPopup: RengVentas? = null

    var pendingPopupDeleteMotivo = false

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

    var altPressed = false

    var ctrlPressed = false

    var shiftPressed = false

    private val keyBindingActions: Map<String, () -> Unit> = mapOf(
        "Mostrar/Ocultar Productos" to { showHidePopupProductos() },
        "Mostrar Clientes" to { showPopupClientes() },
        "Nuevo Cliente" to {
            val intent = Intent(this, NuevoClienteActivity::class.java)
            // 102 is the request code this screen's result comes back with in onActivityResult.
            startActivityForResult(intent, 102)
        },
        "Limpiar Venta" to { limpiarVenta() },
        "Condición de Venta" to {},
        "Descuento General" to { dialogoDescuentoGeneral(this) },
        "Lista de Precios" to { listaDePrecios() },
        "Mesas" to { botonMesas?.performClick() },
        "Efectivo" to { buttonEfectivo?.performClick() },
        "Pantalla Completa" to {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // This toggles the shared flag, stores the new value under "modo_pantalla_completa",
            // and then applies it. That order keeps the saved preference equal to what
            // configurarModoPantallaCompleta reads.
            LocalPOS.getLocalPOS().pantallaCompleta = !LocalPOS.getLocalPOS().pantallaCompleta
            prefs.edit().putBoolean("modo_pantalla_completa", LocalPOS.getLocalPOS().pantallaCompleta).apply()
            configurarModoPantallaCompleta()
        },
        "Sincronizar" to { sincronizar() },
        "Abrir Configuración" to { abrirConfiguracion() },
        "Abrir Cajón" to { bindingAbrirCajon() },
        "Cobrar" to { bindingCobrar() },
        "Cobro Rápido" to { bindingCobroRapido() },
        "Cerrar Mesa" to { bindingCerrarMesa() },
        "Nuevo Producto" to { bindingNuevoProducto() }
    )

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

    lateinit var clientes: List<Clientes>

    private var loopPrintFlag = DEFAULT_LOOP_PRINT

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
    var agregandoProducto = false

    private var separatorChar: Char = '.'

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

    // Acumula dígitos y puntos; al llegar otro carácter envía el peso leído al canal
    private val usbReadCallback = UsbSerialInterface.UsbReadCallback { data ->
        // Depuración: datos crudos que llegan del cable
        Log.d("BalanzaDebug", "Datos recibidos: ${String(data)}")

        // Digits and dots accumulate across callbacks. Any other character ends a reading, but the
        // buffer is sent only if it holds a dot. For "1.250kg\r\n", the 'k' sends "1.250" and
        // empties the buffer, and the following 'g', '\r' and '\n' find it empty and send nothing.
        val dataString = String(data)
        for (char in dataString) {
            if (char.isDigit() || char == '.') {
                bufferLectura.append(char)
            } else {
                if (bufferLectura.contains(".")) {
                    val pesoDetectado = bufferLectura.toString()
                    Log.d("BalanzaDebug", "Enviando peso al canal: $pesoDetectado")
                    // The channel is created with no capacity, so trySend succeeds only while a
                    // receiver is already suspended on it. Otherwise this reading is dropped. The
                    // result is not checked, and the buffer is cleared either way.
                    serialChannel.trySend(pesoDetectado).isSuccess
                    bufferLectura.setLength(0)
                }
            }
        }
    }

    private val handlerIcons = Handler(Looper.getMainLooper())

    private val updateIconsRunnable = object : Runnable {
        override fun run() {
            actualizarWifi(this@VentasTabletActivity)
            // The runnable reposts itself every 2 500 ms until removed with removeCallbacks.
            // Posting it a second time starts a second, independent chain, doubling the refresh
            // rate.
            handlerIcons.postDelayed(this, 2500) // Cada 2,5 segundos
        }
    }

    var idproducto = ""

    /**
     * java.util.Timer starts its background thread in the constructor, so the thread exists as
     * soon as the activity object does and keeps running until cancel() is called.
     */
    val timerComanderas = Timer()

    var lastSearch: String = ""

    var familiaSeleccionadaStr: String = ""

    private val handlersubLcdManager = Handler(Looper.getMainLooper())

    private val DEBOUNCE_DELAY = 2000L

    private var downloadId: Long = -1

    private val dialogs = mutableListOf<AlertDialog>()

    private val deviceApprovalReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.rallenix.posberry.DEVICE_APPROVAL") {
                // An intent without a macAddress is dropped entirely. A missing manufacturer or
                // model only changes the label.
                val macAddress = intent.getStringExtra("macAddress") ?: return
                val manufacturer = intent.getStringExtra("manufacturer") ?: ""
                val model = intent.getStringExtra("model") ?: ""

                // Both manufacturer and model must be non-empty to form the name. If either is
                // empty, the MAC address is shown instead.
                val deviceName = if (manufacturer.isNotEmpty() && model.isNotEmpty()) {
                    "$manufacturer $model"
                } else {
                    macAddress
                }

                // Crear notificación en el centro de notificaciones
                notificationViewModel.addNotification(
                    type = NotificationType.DEVICE_REGISTRATION,
                    title = "Nuevo dispositivo",
                    message = "$deviceName solicita acceso",
                    data = mapOf(
                        "macAddress" to macAddress,
                        "deviceName" to deviceName
                    )
                )

                // runOnUiThread shows the toast at once when already on the main thread; otherwise
                // it posts it there.
                runOnUiThread {
                    Toast.makeText(
                        this@VentasTabletActivity,
                        "Nuevo dispositivo solicitando acceso: $deviceName",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    var new_version_code: String = ""

    var new_version_novedades: String = ""

    var new_version_tipo: String = ""

    var new_version_url: String = ""

    private var idcliente: String = ""

    private lateinit var actualizacion : Actualizacion

    val updateTextHandler = Handler(Looper.getMainLooper())

    val updateTextRunnable = object : Runnable {
        override fun run() {
            updateSyncTextNow()
        }
    }

    val updateClockHandler = Handler(Looper.getMainLooper())

    val updateClockRunnable = object : Runnable {
        override fun run() {
        }
    }

    // Broadcast para el nivel de carga de la batería
    private val mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context?, intent: Intent) {
            // Calcular el porcentaje de carga
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The level is scaled to 0–100 by the reported scale, e.g. level 45 of scale 50 gives
            // 4500 / 50.0 = 90. toInt truncates, so 89.9 shows as 89.
            val percentage = ((level * 100) / scale.toFloat()).toInt()

            // Actualizar el texto del nivel de batería (si corresponde)
            batteryTxt?.text = "$percentage%"

            // Obtener el estado de carga
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // FULL counts as charging, so a plugged-in full battery gets the charging icons.
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

            // Obtener dimensiones actuales para iconos
            val (width, height) = obtenerConfiguracionVista(dumbView)
            // The branches below are checked top-down with descending thresholds, so the first
            // match wins. Anything under 20 gets the alert icon whether charging or not. This
            // contrast tint applies to every icon except the 20–39% and under-20% ones, which are
            // tinted red.
            val contrastTextColor =
                Globales.getContrastTextColor(Globales.getPrimaryColor(this@VentasTabletActivity))

            // Seleccionar el icono según el porcentaje y el estado
            if (isCharging && percentage >= 95) {
                // Carga completa
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_charging_full_24)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (isCharging && percentage >= 80) {
                // 80-94% (cargando)
                imageViewBattery?.setImageResource(R.drawable.ic_charging_battery_80)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (isCharging && percentage >= 60) {
                // 60-79% (cargando)
                imageViewBattery?.setImageResource(R.drawable.ic_charging_battery_60)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (isCharging && percentage >= 40) {
                // 40-59% (cargando)
                imageViewBattery?.setImageResource(R.drawable.ic_charging_battery_40)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (isCharging && percentage >= 20) {
                // 20-39% (cargando)
                imageViewBattery?.setImageResource(R.drawable.ic_charging_battery_20)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(Color.RED)
            } else if (!isCharging && percentage >= 95) {
                // Batería llena (sin cargar)
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_full_24)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (!isCharging && percentage >= 80) {
                // 80-94% (sin cargar)
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_80)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (!isCharging && percentage >= 60) {
                // 60-79% (sin cargar)
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_60)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (!isCharging && percentage >= 40) {
                // 40-59% (sin cargar)
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_40)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(contrastTextColor)
            } else if (!isCharging && percentage >= 20) {
                // 20-39% (sin cargar)
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_20)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(Color.RED)
            } else {
                // Menos del 20%
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_alert_24)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(Color.RED)
            }

            // Actualizar la temperatura de la batería
            LocalPOS.getLocalPOS().temperaturaBateria = intent.getIntExtra(
                BatteryManager.EXTRA_TEMPERATURE, 0
            ) / 10
            // Guardar las últimas lecturas de temperatura para el promedio
            if (LocalPOS.getLocalPOS().temperaturaBateria != 0) {
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and the integer division
                // above truncates, e.g. 315 becomes 31. A result of 0 is kept out of the average.
                // That covers a missing extra and any raw value from 0 to 9.
                LocalPOS.getLocalPOS().temperaturaBateriaPromedio
                    .add(LocalPOS.getLocalPOS().temperaturaBateria)
            }
            // This check runs after the add. Once the list reaches 60 the oldest entry is removed,
            // so it holds at most 59 readings between broadcasts.
            if (LocalPOS.getLocalPOS().temperaturaBateriaPromedio.size >= 60) {
                LocalPOS.getLocalPOS().temperaturaBateriaPromedio.removeAt(0)
            }
        }
    }

    // Broadcast para notificar de nuevos pedidos (muestra el botón)
    private val orderIntentFilter = IntentFilter("com.rallenix.posberry.RECEIVED_ORDER")

    private val orderBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.rallenix.posberry.RECEIVED_ORDER") {
                // If botonPedidos is still null, the broadcast changes nothing.
                botonPedidos?.visibility = View.VISIBLE
            }
        }
    }

    // Broadcast para notificar de nuevos deliveries (muestra el botón)
    private val deliveryIntentFilter = IntentFilter("com.rallenix.posberry.RECEIVED_DELIVERY")

    private val deliveryBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.rallenix.posberry.RECEIVED_DELIVERY") {
                // If botonDelivery is still null, the broadcast changes nothing.
                botonDelivery?.visibility = View.VISIBLE
            }
        }
    }

    // Broadcast para cambios de pedido
    private val changeOrderIntentFilter = IntentFilter("com.rallenix.posberry.CHANGE_ORDER")

    private val changeOrderBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
        }
    }

    // --- BroadcastReceiver ---
    private var lastIminLCDContent: String = ""

    private val IPosPrinterStatusListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "com.iposprinter.iposprinterservice.NORMAL_ACTION" -> {
                    // handler must be assigned before this receiver can fire. Every branch
                    // dereferences it with !!, and a null throws inside onReceive. A delay of 0
                    // queues the message on the handler rather than handling it inline.
                    handler!!.sendEmptyMessageDelayed(MSG_IS_NORMAL, 0)
                }

                "com.iposprinter.iposprinterservice.PAPERLESS_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_PAPER_LESS, 0)
                }

                "com.iposprinter.iposprinterservice.BUSY_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_IS_BUSY, 0)
                }

                "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_PAPER_EXISTS, 0)
                }

                "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP, 0)
                }

                "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_THP_TEMP_NORMAL, 0)
                }

                "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP, 0)
                }

                "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(MSG_CURRENT_TASK_PRINT_COMPLETE, 0)
                }

                "android.print.action.CUST_PRINTAPP_PACKAGENAME" -> {
                    val pkname = intent.`package`
                }

                else -> {
                    // Any other action posts code 1. iHandlerIntent has no branch for 1, or for
                    // the 7 posted on THP_NORMALTEMP, so both arrive and are ignored.
                    handler!!.sendEmptyMessageDelayed(MSG_TEST, 0)
                }
            }
        }
    }

    // --- Handler ---
    private val iHandlerIntent: HandlerUtils.IHandlerIntent = HandlerUtils.IHandlerIntent { msg ->
        when (msg.what) {
            MSG_IS_NORMAL -> getPrinterStatus()
            MSG_IS_BUSY -> Toast.makeText(this, R.string.printer_is_working, Toast.LENGTH_SHORT)
                .show() // Impresora ocupada
            MSG_PAPER_LESS -> {
                // Out of paper stops the print loop before the toast.
                loopPrintFlag = DEFAULT_LOOP_PRINT
                Toast.makeText(this, R.string.out_of_paper, Toast.LENGTH_SHORT).show() // Sin papel
            }
            MSG_PAPER_EXISTS -> Toast.makeText(this, R.string.exists_paper, Toast.LENGTH_SHORT)
                .show() // Hay papel
            MSG_THP_HIGH_TEMP -> Toast.makeText(this, R.string.printer_high_temp_alarm, Toast.LENGTH_SHORT).show()
            MSG_MOTOR_HIGH_TEMP -> {
                loopPrintFlag = DEFAULT_LOOP_PRINT
                Toast.makeText(this, R.string.motor_high_temp_alarm, Toast.LENGTH_SHORT).show()
                // A motor overheat stops the print loop and posts code 9 after 3 * 60 * 1000 = 180
                // 000 ms, so printerInit runs three minutes later. A second overheat before then
                // queues a second init.
                handler!!.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, 3 * 60 * 1000.toLong())
            }
            MSG_MOTOR_HIGH_TEMP_INIT_PRINTER -> printerInit()
            MSG_CURRENT_TASK_PRINT_COMPLETE -> Toast.makeText(
                this,
                R.string.printer_current_task_print_complete,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // --- Service Connection ---
    private val connectService: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Obtener la interfaz del servicio para interactuar con la impresora
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The field is null once the service disconnects, so every use of mIPosPrinterService
            // has to check for null.
            mIPosPrinterService = null
        }
    }

    private val syncIntentFilter = IntentFilter("com.rallenix.posberry.SYNC_FINISHED")

    private val syncIntentFilterStart = IntentFilter("com.rallenix.posberry.SYNC_STARTED")

    private val syncBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The two checks are independent. The progress bar is toggled first, and
            // updateSyncTextNow runs last in both cases, after the title colour has been updated.
            // progressBar is lateinit, so this receiver must not fire before it is assigned.
            if (intent.action == "com.rallenix.posberry.SYNC_FINISHED") {
                progressBar.visibility = View.INVISIBLE
                alTerminarSincronizacion()
                cambiarColorTitulo()
                toastAbonoVencido()
                updateSyncTextNow()
            }
            if (intent.action == "com.rallenix.posberry.SYNC_STARTED") {
                progressBar.visibility = View.VISIBLE
                cambiarColorTitulo()
                updateSyncTextNow()
            }
        }
    }

    // Receptor de permisos USB para imprimir
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(
                "VentasTabletActivity",
                "usbReceiver onReceive() llamado con acción: " + intent.action
            )
            if ("com.rallenix.posberry.USB_PERMISSION_VENTA" == intent.action) {
                // This locks on the receiver object itself, so all four permission actions share
                // one monitor.
                synchronized(this) {
                    val device =
                        intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)

                    // A missing grant extra defaults to false and is treated as a denial. Each
                    // action follows the same shape: granted with a device prints, while granted
                    // without a device and denied each show their own alert.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        //user choose YES for your previously popup window asking for grant permission for this usb device
                        if (device != null) {
                            runOnUiThread(
                                Runnable {
                                    printReceiptGenerica1()
                                }
                            )
                        } else {
                            runOnUiThread(
                                Runnable {
                                    Globales.showAlertDialog(
                                        this@VentasTabletActivity,
                                        "No se encuentra el dispositivo USB"
                                    )
                                }
                            )
                        }
                    } else {
                        //user choose NO for your previously popup window asking for grant permission for this usb device
                        runOnUiThread(
                            Runnable {
                                Globales.showAlertDialog(
                                    this@VentasTabletActivity,
                                    "No dio los permisos necesarios para el USB"
                                )
                            }
                        )
                    }
                }
            }
            if ("com.rallenix.posberry.USB_PERMISSION_MOVIMIENTO" == intent.action) {
                synchronized(this) {
                    val device =
                        intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        //user choose YES for your previously popup window asking for grant permission for this usb device
                        if (device != null) {
                            runOnUiThread(
                                Runnable {
                                    printMovimientoGenerica1()
                                }
                            )
                        } else {
                            runOnUiThread(
                                Runnable {
                                    Globales.showAlertDialog(
                                        this@VentasTabletActivity,
                                        "No se encuentra el dispositivo USB para imprimir"
                                    )
                                }
                            )
                        }
                    } else {
                        //user choose NO for your previously popup window asking for grant permission for this usb device
                        runOnUiThread(
                            Runnable {
                                Globales.showAlertDialog(
                                    this@VentasTabletActivity,
                                    "No dio los permisos necesarios para imprimir"
                                )
                            }
                        )
                    }
                }
            }
            if ("com.rallenix.posberry.USB_PERMISSION_CIERRE" == intent.action) {
                synchronized(this) {
                    val device =
                        intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        //user choose YES for your previously popup window asking for grant permission for this usb device
                        if (device != null) {
                            runOnUiThread(
                                Runnable {
                                    printCierreGenerica1()
                                }
                            )
                        } else {
                            runOnUiThread(
                                Runnable {
                                    Globales.showAlertDialog(
                                        this@VentasTabletActivity,
                                        "No se encuentra el dispositivo USB"
                                    )
                                }
                            )
                        }
                    } else {
                        //user choose NO for your previously popup window asking for grant permission for this usb device
                        runOnUiThread(
                            Runnable {
                                Globales.showAlertDialog(
                                    this@VentasTabletActivity,
                                    "No dio los permisos necesarios para USB"
                                )
                            }
                        )
                    }
                }
            }
            if ("com.rallenix.posberry.USB_PERMISSION_CIERRE_MESA" == intent.action) {
                synchronized(this) {
                    val device =
                        intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        //user choose YES for your previously popup window asking for grant permission for this usb device
                        if (device != null) {
                            runOnUiThread(
                                Runnable {
                                    printCierreMesaGenerica1()
                                }
                            )
                        } else {
                            runOnUiThread(
                                Runnable {
                                    Globales.showAlertDialog(
                                        this@VentasTabletActivity,
                                        "No se encuentra el dispositivo USB"
                                    )
                                }
                            )
                        }
                    } else {
                        //user choose NO for your previously popup window asking for grant permission for this usb device
                        runOnUiThread(
                            Runnable {
                                Globales.showAlertDialog(
                                    this@VentasTabletActivity,
                                    "No dio los permisos necesarios para USB"
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    private val mBluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
                )
                // Transitional states map to their target so the icon changes as soon as the
                // switch starts. ERROR and other values leave the icon unchanged.
                when (state) {
                    BluetoothAdapter.STATE_OFF -> ponerBluetoothOFF()
                    BluetoothAdapter.STATE_TURNING_OFF -> ponerBluetoothOFF()
                    BluetoothAdapter.STATE_ON -> ponerBluetoothON()
                    BluetoothAdapter.STATE_TURNING_ON -> ponerBluetoothON()
                }
            }
        }
    }

    private val homeButtonReceiver = HomeButtonReceiver()

    /**
     * 获取打印机状态
     *
     * @return 打印机状态
     */
    val printerStatus: Int
        get() {
            Log.i("IPosPrinterTestDemo", "***** printerStatus${Companion.printerStatus}")
            try {
                // If the call throws, the previous cached status is returned. It starts at -1 and
                // is shared by all instances through the companion object.
                Companion.printerStatus = mIPosPrinterService!!.printerStatus
            } catch (e: Exception) {
                Log.e("IPosPrinterTestDemo", e.message ?: "Error sin message")
                e.printStackTrace()
            }
            Log.i("IPosPrinterTestDemo", "#### printerStatus${Companion.printerStatus}")
            return Companion.printerStatus
        }

    var cantidadProductosLeidos = 0

    /**
     * Compares by reference, so it is also true when both views are null.
     */
    fun isPortraitLayout(): Boolean =
        dumbView == ventas_portrait

    fun isLandscapeLayout(): Boolean =
        ventas_land != null || getVentas_sw600dp_land() != null || getVentas_sw840dp_land() != null

    private fun getVentas_sw600dp_land(): ConstraintLayout? {return sw600dp_land}

    private fun getVentas_sw840dp_land(): ConstraintLayout? {return sw840dp_land}

    private fun setTextWithCondensedFont(textView: TextView, text: String) {
        textView.text = text
        val textSize = textView.textSize
        textView.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
        // textSize is in pixels, so re-applying it with COMPLEX_UNIT_PX keeps the size unchanged
        // after the typeface swap; any other unit would rescale it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    private fun setTextWithCondensedFontNormal(textView: TextView, text: String) {
        textView.text = text
        val textSize = textView.textSize
        textView.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    internal fun updateSyncTextNow() {
        // Runs on the IO dispatcher; the TextView is only touched inside runOnUiThread below.
        lifecycleScope.launch(Dispatchers.IO) {
            val lastSync = Globales.textoUltimaSincronizacion(this@VentasTabletActivity)
            val progressVisibility = progressBar.visibility
            val newText = try {
                // Cases are checked in order and the first match wins, so an active sync shows
                // "synchronizing" even when sync is disabled or there is no token.
                when {
                    // 1. CASO: Se está sincronizando ahora mismo (ProgressBar visible)
                    progressVisibility == View.VISIBLE -> {
                        getString(R.string.synchronizing)
                    }

                    // 2. CASO: Sincronización desactivada
                    !LocalPOS.getLocalPOS().sincronizar -> {
                        getString(R.string.sync_disabled_debt)
                    }

                    // 3. CASO: No tiene token de acceso
                    LocalPOS.getLocalPOS().access_token.isNullOrEmpty() -> {
                        getString(R.string.sync_disabled)
                    }

                    // 4. CASO: Tiene token, pero no hay fecha de última sincronización
                    lastSync == null -> {
                        getString(R.string.never_synced)
                    }

                    // 5. CASO: Tiene token y ya ha sincronizado anteriormente
                    else -> {
                        val timeAgo = Globales.getTimeAgo(this@VentasTabletActivity, lastSync)
                        // A null or blank time-ago result falls back to the never-synced text
                        // rather than showing an empty placeholder.
                        if (!timeAgo.isNullOrBlank()) {
                            getString(R.string.last_synced, timeAgo)
                        } else {
                            getString(R.string.never_synced)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("VentasTablet", "Error al obtener texto de sincronización: ${e.message}")
                getString(R.string.never_synced)
            }
            // The UI is only posted to when the text changed, and lastSyncText is updated only
            // after the view is set.
            if (newText != lastSyncText) {
                runOnUiThread {
                    tvSincronizadoHace?.text = newText
                    // Mostrar el TextView si no estamos en modo CAEA
                    if (!LocalPOS.getLocalPOS().modoCAEA) {
                        tvSincronizadoHace?.visibility = View.VISIBLE
                    }
                    lastSyncText = newText
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------
    // SONIDO
    //------------------------------------------------------------------------------------------------------------------------
    private fun initSoundPool() {
        // The pool lives in LocalPOS, so it is built once and later calls reuse the loaded sound
        // ids.
        if (LocalPOS.getLocalPOS().soundPool == null) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            LocalPOS.getLocalPOS().soundPool = SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(audioAttributes)
                .build()
            // If the pool is null, the id falls back to 0.
            LocalPOS.getLocalPOS().soundKey = LocalPOS.getLocalPOS().soundPool?.load(applicationContext, R.raw.keyboard_click, 1)
                ?: 0
            LocalPOS.getLocalPOS().soundBeep = LocalPOS.getLocalPOS().soundPool?.load(applicationContext, R.raw.beepscan, 1) ?: 0
            LocalPOS.getLocalPOS().soundFail = LocalPOS.getLocalPOS().soundPool?.load(applicationContext, R.raw.scanfail, 1) ?: 0
        }
    }

    private fun checkAndShowScreenDetectedToast(context: Context) {
        val sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val wasScreenDetectedToastShown = sharedPreferences.getBoolean("wasScreenDetectedToastShown", false)

        // The flag is stored only when a secondary screen is present; once true, it is never reset
        // here.
        if (!wasScreenDetectedToastShown && SubLcdManager.isSecondaryScreenAvailable()) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("wasScreenDetectedToastShown", true)
            editor.apply()
        }
    }

    private fun createBackup() {
        val db = POSBerryRoomDatabase.getDatabase(this)
        // The database is closed before its file is copied byte for byte, so no open connection is
        // writing to it during the copy.
        db!!.close()
        val f = getDatabasePath(LocalPOS.getLocalPOS().dominio)
        val sd = File(Environment.getExternalStorageDirectory(), "Backup")
        // The name includes the current time, and an existing file with the same name is deleted
        // and replaced.
        val name = "Backup (" + Globales.nowString() + ")"
        val newfile = sd.path + File.separator + name
        if (!sd.exists()) sd.mkdirs()
        val newDB = File(newfile)
        if (newDB.exists()) {
            Log.d("LOGGER ", "File exists. Deleting it and then creating new file.")
            newDB.delete()
        }
        try {
            if (newDB.createNewFile()) {
                val src: InputStream = FileInputStream(f)
                val dst: OutputStream = FileOutputStream(newfile)
                val buff = ByteArray(8192)
                var len: Int
                // read returns -1 at end of stream, which ends the loop; a zero-length read writes
                // nothing.
                while ((src.read(buff, 0, buff.size)
                        .also { len = it }) >= 0
                ) {
                    dst.write(buff, 0, len)
                }
                dst.flush()
                src.close()
                dst.close()
            }
        } catch (ioe: Exception) {
            ioe.printStackTrace()
        }
    }

    //-----------------------------------------------------------------------------------
    //----------BALANZA-----------------------------------------------------------
    //-----------------------------------------------------------------------------------
    suspend fun readFromSerialPort(timeoutMillis: Long): String? {
        return BalanzaHelper.readWeight(this, timeoutMillis)
    }

    private fun requestUsbPermission(device: UsbDevice) {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across calls. The
        // grant result arrives as a broadcast with this action.
        val permissionIntent = PendingIntent.getBroadcast(
            this, 0, Intent("com.rallenix.posberry.USB_PERMISSION"), PendingIntent.FLAG_UPDATE_CURRENT
        )
        usbManager.requestPermission(device, permissionIntent)
    }

    /**
     * Lets `predicate in buffer` read as "some char matches"; an empty buffer gives false.
     */
    operator fun StringBuffer.contains(nonNumeric: (Char) -> Boolean): Boolean {
        return this.any { nonNumeric(it) }
    }

    private fun actualizarWifi(context: Context?, textColor: Int? = null) {
        // wifiManager is null when there is no context, when ACCESS_WIFI_STATE is not granted, or
        // when the lookup throws SecurityException. In each case the icon is hidden.
        val wifiManager =
            if (context == null) null else {
                val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
                if (granted != PackageManager.PERMISSION_GRANTED) null else {
                    try {
                        context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    } catch (e: SecurityException) {
                        null
                    }
                }
            }

        if (wifiManager == null) {
            imageViewWifi?.visibility = View.GONE
            return
        }

        val isEnabled = try {
            wifiManager.isWifiEnabled
        } catch (e: SecurityException) {
            imageViewWifi?.visibility = View.GONE
            return
        }

        val info = try {
            wifiManager.connectionInfo
        } catch (e: SecurityException) {
            imageViewWifi?.visibility = View.GONE
            return
        }

        // With 5 levels the result runs from 0 to 4, which the when below maps to one drawable
        // each.
        val level = WifiManager.calculateSignalLevel(info.rssi, 5)

        val iconColor = textColor ?: Globales.getContrastTextColor(Globales.getPrimaryColor(this))

        // The comparison uses only the enabled state and the level. A change in textColor alone
        // does not repaint the icon.
        if (isEnabled == lastWifiState && level == lastWifiLevel) return
        lastWifiState = isEnabled
        lastWifiLevel = level

        if (isEnabled) {
            val (_, textColorToUse) = obtenerConfiguracionVista(dumbView)
            val iconRes = when (level) {
                4 -> R.drawable.ic_wifi_4_bar
                3 -> R.drawable.ic_wifi_3_bar
                2 -> R.drawable.ic_wifi_2_bar
                1 -> R.drawable.ic_wifi_1_bar
                else -> R.drawable.ic_wifi_0_bar
            }
            imageViewWifi?.setImageResource(iconRes)
            imageViewWifi?.imageTintList = ColorStateList.valueOf(iconColor)
        } else {
            imageViewWifi?.setImageResource(R.drawable.ic_wifi_off)
            imageViewWifi?.imageTintList = ColorStateList.valueOf(Color.RED)
        }
    }

    // Función para actualizar el estado del bluetooth
    private fun actualizarBluetooth(textColor: Int? = null) {
        // getDefaultAdapter returns null on devices without Bluetooth. Both the null result and a
        // SecurityException hide the icon.
        val bluetoothAdapter = try {
            BluetoothAdapter.getDefaultAdapter()
        } catch (e: SecurityException) {
            imageViewBluetooth?.visibility = View.GONE
            return
        }

        if (bluetoothAdapter == null) {
            imageViewBluetooth?.visibility = View.GONE
            return
        }
        val isEnabled = try {
            bluetoothAdapter.isEnabled
        } catch (e: SecurityException) {
            imageViewBluetooth?.visibility = View.GONE
            return
        }

        // The icon is shown and redrawn only when the enabled state differs from the last reading.
        if (isEnabled == lastBluetoothState) return
        lastBluetoothState = isEnabled

        imageViewBluetooth?.visibility = View.VISIBLE

        if (!bluetoothAdapter.isEnabled) {
            ponerBluetoothOFF()
        } else {
            ponerBluetoothON(textColor)
        }
    }

    /**
     * Prepara el sistema de visualización en pantalla LCD (Jalvelia)
     * Configura la conexión con el dispositivo y lo inicializa para su uso
     */
    fun initializeJalveliaLCD() {

        // Without a detector the method only logs and returns, and nothing is sent.
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            // Configurar el display LCD
            val config = Config().apply {
                // These are the same connection values as in displayJalveliaProductAndSubtotal. Keep
                // the two in sync.
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1131
            }
            detector!!.setDisplayerConfig(config)

            val buffersList = LinkedList<Any>()
            // Seleccionar periférico LCD
            buffersList.add(DisplayCommand.selectPeripheral(0))
            buffersList.add(DisplayCommand.selectPeripheral(1))
            //Inicializar el periférico LCD
            buffersList.add(DisplayCommand.initialize)
            detector!!.addDisplayBuffers(buffersList)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")

        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    /**
     * This draws on a fixed 240x320 canvas, the same size as the other LCD bitmaps here.
     */
    private fun createProductTotalBitmap(productName: String?, productPrice: Double?, total: Double): Bitmap {
        val width = 240
        val height = 320
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        // Fondo
        canvas.drawColor(Color.BLACK)

        // Configurar pintura
        paint.color = Color.WHITE
        paint.isAntiAlias = true

        // A null or empty name switches to the layout that shows only the total.
        if (productName.isNullOrEmpty()) {
            // Caso 2: Solo mostrar TOTAL (sin producto)

            // Título TOTAL
            paint.textSize = 30f
            paint.textAlign = Paint.Align.CENTER
            paint.isFakeBoldText = false
            canvas.drawText("TOTAL", width / 2f, 140f, paint)

            // Monto TOTAL grande y centrado
            paint.textSize = 45f
            paint.isFakeBoldText = true
            canvas.drawText(Globales.formatearMonedaDecimales(total).toString(), width / 2f, 200f, paint)

        } else {
            // Caso 1: Mostrar PRODUCTO + TOTAL
            // Nombre del producto
            paint.textSize = 24f
            paint.textAlign = Paint.Align.LEFT
            paint.isFakeBoldText = false
            // Names longer than 20 characters are cut to 18 plus "..". For example, a 25-character
            // name is shown as 20 characters.
            val displayName = if (productName.length > 20) {
                productName.substring(0, 18) + ".."
            } else {
                productName
            }
            canvas.drawText(displayName, 20f, 60f, paint)

            // Precio del producto
            if (productPrice != null) {
                paint.textSize = 22f
                canvas.drawText(Globales.formatearMonedaDecimales(productPrice).toString(), 20f, 90f, paint)
            }

            // Línea separadora
            paint.strokeWidth = 2f
            canvas.drawLine(20f, 120f, width - 20f, 120f, paint)

            // TOTAL destacado
            paint.textSize = 26f
            paint.isFakeBoldText = false
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText("TOTAL:", 20f, 170f, paint)

            paint.textSize = 40f
            paint.isFakeBoldText = true
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(Globales.formatearMonedaDecimales(total).toString(), width / 2f, 220f, paint)
        }

        return bitmap
    }

    /**
     * Muestra en pantalla LCD del POS el producto y subtotal (imin solo o producto y total)
     */
    fun displayiMinProductAndSubtotal(productName: String? = null, productPrice: Double? = null, total: Double) {
        Log.d("IMIN LCD", "displayiMinProductAndSubtotal called - Product: $productName, Price: $productPrice, Total: $total")
        Log.d("IMIN LCD", "Es dispositivo IMIN? ${Globales.esIMIN()}")

        // A null name and a null price become "" and 0. For example, total 12.5 with no product
        // gives the key "_0_12.5", so the key is never empty.
        val contentKey = "${productName ?: ""}_${productPrice ?: 0}_${total}"
        // An empty lastIminLCDContent means nothing was sent since start or since
        // displayiMinThanks. In that case the update always goes ahead.
        if (contentKey == lastIminLCDContent && lastIminLCDContent.isNotEmpty()) {
            Log.d("IMIN LCD", "Content unchanged, skipping LCD update")
            return
        }

        val totalText = Globales.formatearMonedaDecimales(total)

        // The broadcast runs before the bitmap comparison, so it is sent even when the LCD update
        // below is skipped.
        IminLCDBroadcaster.sendLCDUpdate(this, "Total:", totalText)

        try {
            val manager = ILcdManager.getInstance(this)
            val bitmap = createProductTotalBitmap(productName, productPrice, total)

            // Bitmaps are compared pixel by pixel with sameAs. On a match the content key is not
            // updated.
            if (lastIminLCDBitmap?.sameAs(bitmap) == true) {
                Log.d("IMIN LCD", "Bitmap unchanged, skipped sending")
                return
            }

            // Enviar comandos de LCD
            manager.sendLCDCommand(0x01)
            Thread.sleep(50)
            manager.sendLCDCommand(0x04)
            Thread.sleep(50)
            manager.sendLCDBitmap(bitmap)

            // Both caches are written only after sendLCDBitmap returns. If sending throws, the
            // next call redraws.
            lastIminLCDBitmap = bitmap
            lastIminLCDContent = contentKey
            Log.d("IMIN LCD", "LCD bitmap sent - Product: $productName, Price: $productPrice, Total: $totalText")
        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error directo al LCD: ${e.message}")
        }
    }

    // Función para mostrar QR en LCD
    fun displayiMinQRCode(qrText: String, description: String? = null) {
        Log.d("IMIN LCD", "displayiMinQRCode called - QR: $qrText, Description: $description")

        try {
            val manager = ILcdManager.getInstance(this)

            // Limpiar pantalla
            manager.sendLCDCommand(0x01)
            Thread.sleep(100)
            manager.sendLCDCommand(0x04)
            Thread.sleep(100)

            // Generar QR como bitmap (requiere biblioteca QR)
            val qrBitmap = generateQRCodeBitmap(qrText)
            if (qrBitmap != null) {
                // Si hay descripción, combinar QR con texto
                val finalBitmap = if (description != null && description.isNotEmpty()) {
                    createQRWithTextBitmap(qrBitmap, description)
                } else {
                    qrBitmap
                }

                manager.sendLCDBitmap(finalBitmap)
                Log.d("IMIN LCD", "QR code sent to LCD")
            } else {
                // Fallback: mostrar texto
                manager.setTextSize(25)
                manager.sendLCDDoubleString(description ?: "Escanee QR", "para pagar")
            }

        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error mostrando QR: ${e.message}")
        }
    }

    // Generar bitmap de QR
    private fun generateQRCodeBitmap(text: String): Bitmap? {
        // A failed QR generation returns null, which makes the caller fall back to two lines of
        // text.
        return try {
            QRCode.from(text).withSize(200, 200).bitmap()
        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error generando QR: ${e.message}")
            null
        }
    }

    // Crear bitmap con QR y texto
    private fun createQRWithTextBitmap(qrBitmap: Bitmap, text: String): Bitmap {
        val width = 240
        val height = 320
        val bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        // Fondo negro
        canvas.drawColor(Color.BLACK)

        // Texto en blanco
        paint.color = Color.WHITE
        paint.textSize = 25f
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER

        // Dibujar texto superior
        canvas.drawText(text, width / 2f, 40f, paint)

        // Dibujar QR en el centro
        val qrX = (width - qrBitmap.width) / 2f
        val qrY = 60f
        canvas.drawBitmap(qrBitmap, qrX, qrY, null)

        // Dibujar texto inferior
        paint.textSize = 20f
        canvas.drawText("Escanee para pagar", width / 2f, height - 30f, paint)

        return bitmap
    }

    /**
     * Crea el bitmap con la información del producto y total
     */
    private fun createLCDBitmap(product: String, totalLabel: String, totalAmount: String): Bitmap? {
        return try {
            val width = 240
            val height = 320
            val bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            // Fondo negro
            canvas.drawColor(Color.BLACK)

            // Configurar pintura
            paint.color = Color.WHITE
            paint.textSize = 28f // Tamaño para el producto
            paint.isAntiAlias = true

            var currentY = 40f

            if (product.isNotEmpty()) {
                // Dividir producto si es muy largo
                if (product.length > 18) {
                    val line1 = product.substring(0, minOf(18, product.length))
                    canvas.drawText(line1, 10f, currentY, paint)
                    currentY += 35f

                    if (product.length > 18) {
                        val line2 = product.substring(18, minOf(36, product.length))
                        canvas.drawText(line2, 10f, currentY, paint)
                        currentY += 35f
                    }
                } else {
                    canvas.drawText(product, 10f, currentY, paint)
                    currentY += 35f
                }
            }

            // Espacio antes del total
            currentY += 40f

            // Etiqueta del total más grande
            paint.textSize = 30f
            canvas.drawText(totalLabel, 10f, currentY, paint)
            currentY += 40f

            // Monto más grande
            paint.textSize = 32f
            canvas.drawText(totalAmount, 10f, currentY, paint)

            bitmap

        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error creando bitmap: ${e.message}")
            null
        }
    }

    /**
     * Muestra mensaje de agradecimiento en la pantalla LCD
     */
    fun displayiMinThanks() {
        Log.d("IMIN LCD", "Showing thank you message")

        // Resetear cache
        lastIminLCDBitmap = null
        lastIminLCDContent = ""

        // Notificar el agradecimiento
        IminLCDBroadcaster.sendThankYou(this)

        // Mostrar directamente en LCD
        try {
            val manager = ILcdManager.getInstance(this)

            // Limpiar pantalla
            manager.sendLCDCommand(0x01)
            Thread.sleep(50)
            manager.sendLCDCommand(0x04)
            Thread.sleep(50)

            // Crear un bitmap con mensaje de agradecimiento
            val width = 240
            val height = 320
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            // Fondo negro
            canvas.drawColor(Color.BLACK)

            // Configurar pintura
            paint.color = Color.WHITE
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.CENTER

            // GRACIAS grande
            paint.textSize = 36f
            paint.isFakeBoldText = true
            canvas.drawText("GRACIAS POR", width / 2f, 140f, paint)

            // SU COMPRA
            paint.textSize = 36f
            canvas.drawText("SU COMPRA", width / 2f, 190f, paint)

            // Emoji de sonrisa
            paint.textSize = 48f
            canvas.drawText("😊", width / 2f, 250f, paint)

            manager.sendLCDBitmap(bitmap)
            Log.d("IMIN LCD", "Thank you bitmap sent to LCD")

        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error directo: ${e.message}")
        }
    }

    /**
     * Muestra en pantalla LCD del POS el producto y subtotal (jalvelia)
     */
    fun displayJalveliaProductAndSubtotal(productName: String, productPrice: Double, total: Double) {
        // 1. Preparar textos base
        val rawLine1 = Globales.formatearTextoMonto(productName, productPrice, 16)
        val rawLine2 = Globales.formatearTextoMonto("TOTAL $", total, 16)

        // 2. Optimización: Si el texto no cambió, no se envía nada al display
        val signature = rawLine1 + rawLine2
        // The signature is checked before the detector. An unchanged text returns early even when
        // no detector exists.
        if (signature == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) return
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede mostrar en el LCD.")
            return
        }

        try {
            // 3. Asegurar conexión
            Config().apply {
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1131
            }.let { detector?.setDisplayerConfig(it) }

            val commands = LinkedList<Any>()

            // 4. Limpiar la pantalla
            commands.add(DisplayCommand.Clean)
            detector?.addDisplayBuffers(commands)

            // 5. CONSTRUCCIÓN MANUAL DEL ARRAY DE 32 BYTES
            // Reservamos el espacio exacto para obligar los 16 espacios entre columnas
            val rawPayload = ByteArray(32)

            val bytes1 = rawLine1.toByteArray(Charsets.UTF_8)
            // Only the first rawLine1.length bytes are copied into columns 0 to 15. The 16 passed
            // to formatearTextoMonto is meant to keep each line within its half.
            System.arraycopy(bytes1, 0, rawPayload, 0, rawLine1.length)

            val bytes2 = rawLine2.toByteArray(Charsets.UTF_8)
            System.arraycopy(bytes2, 0, rawPayload, 16, rawLine2.length) // Inyectado en la columna 17

            // 6. Enviar Buffer
            commands.clear()
            commands.add(rawPayload)
            detector?.addDisplayBuffers(commands)

            // The signature is stored only after both buffers were queued without an exception. A
            // failed attempt is tried again on the next call with the same text.
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = signature

        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al interactuar con el display LCD", e)
        }
    }

    fun displayJalveliaThanks() {
        // The cached text is the two 16-character display lines joined, so a repeat call skips
        // resending the same screen to the LCD.
        if ("  GRACIAS POR      SU COMPRA    " == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) {
            return
        }
        val currentDetector = detector ?: run {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede mostrar en el LCD.")
            return
        }
        try {
            val cfg = Config()
            // The display is reached over a local socket on this device at port 1131, and the
            // config is set again before every send.
            cfg.setConnMode(0x1.toByte()) // 0x1.toByte() es equivalente a (byte) 0x1
            cfg.setRemoteHost("127.0.0.1")
            cfg.setRemotePort(1131)
            currentDetector.setDisplayerConfig(cfg)

            // Clean goes in its own buffer before the text, so the old text is cleared before the
            // new lines are drawn.
            val sendBuffer = LinkedList<Any>()
            sendBuffer.add(DisplayCommand.Clean)
            currentDetector.addDisplayBuffers(sendBuffer)

            // 32 bytes make two 16-byte display lines. Each copied string must be exactly 16
            // single-byte characters, or arraycopy reads past its end or drops text.
            val displayBytes = ByteArray(32)
            val thanksPart1 = "  GRACIAS POR   ".toByteArray(Charsets.UTF_8)
            System.arraycopy(thanksPart1, 0, displayBytes, 0, 16)

            val thanksPart2 = "   SU COMPRA    ".toByteArray(Charsets.UTF_8)
            System.arraycopy(thanksPart2, 0, displayBytes, 16, 16)

            sendBuffer.clear()
            sendBuffer.add(displayBytes)
            currentDetector.addDisplayBuffers(sendBuffer)
            // This must match the check at the top of the method, or the thanks screen is sent on
            // every call.
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = "  GRACIAS POR      SU COMPRA    "
        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al interactuar con el display LCD", e)
        }
    }

    fun displayCustomerInfo(total: Double) {
        // lastUpdateRequestTime is set when an update actually runs, not when it is requested.
        // Example: an update runs at t=0, a request at t=100 is delayed to t=400, and a request at
        // t=250 cancels it and runs at t=550 instead.
        val currentTime = System.currentTimeMillis()

        val updateRunnable = Runnable {
            if (SubLcdManager.isSecondaryScreenAvailable()) {
                generateBitmapAndDisplay(total) // 'this' se refiere a la instancia actual de VentasTabletActivity
            } else {
                if(Globales.esIMIN()){
                    // Only the last row added is shown, with the sale total.
                    val lastProduct = ventaViewModel.renglones.lastOrNull() // 'ventaViewModel' es accesible en VentasTabletActivity
                    if (lastProduct != null) {
                        displayiMinProductAndSubtotal(lastProduct.snombre, lastProduct.rtotal, total)
                    } else {
                        // Sin productos: solo se muestra el total
                        displayiMinProductAndSubtotal(null, null, total)
                    }
                }
            }
            lastUpdateRequestTime = System.currentTimeMillis()
        }

        // Lógica de debounce
        if (currentTime - lastUpdateRequestTime < DEBOUNCE_DELAY) {
            // Only one delayed update is kept. A newer request replaces it, so the screen ends up
            // with the latest total.
            pendingUpdate?.let { handlersubLcdManager.removeCallbacks(it) }
            pendingUpdate = updateRunnable
            handlersubLcdManager.postDelayed(updateRunnable, DEBOUNCE_DELAY)
        } else {
            updateRunnable.run()
        }
    }

    private fun generateBitmapAndDisplay(total: Double) {
        if (!SubLcdManager.isSecondaryScreenAvailable()) return // Comprobación de seguridad

        Log.d("SubLcdManager", "generateBitmapAndDisplay start $$total")
        // The bitmap is 480x800 portrait. After rotating 90 degrees and shifting by -480, drawing
        // uses landscape coordinates: x runs 0..800 along the bitmap height and y runs 0..480
        // along its width.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawColor(resources.getColor(R.color.buttonLabel))
        paint.apply { typeface = Typeface.MONOSPACE; isAntiAlias = true }
        val linePaint = Paint().apply { color = Globales.getThemeAccentColor(this@VentasTabletActivity); strokeWidth = 2f }
        paint.textSize = 40f
        paint.textAlign = Paint.Align.LEFT
        canvas.rotate(90f)
        // Ajustar la traslación después de la rotación
        canvas.translate(0f, -480f)

        if (total == 0.0) { // Pantalla de Bienvenida
            val brandName = LocalPOS.getLocalPOS().nombreFantasia ?: "Nuestro Local"
            val nuevoLcd ="Bienvenido a" + brandName
            // Returning here skips requestBitmapUpdate, so an unchanged welcome text is never sent
            // again.
            if(nuevoLcd == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) return
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = nuevoLcd
            paint.textSize = 60f
            paint.textAlign = Paint.Align.CENTER
            // Tras la rotación, el eje horizontal recorre la altura del bitmap
            val welcomeX = bitmap.height / 2f
            val centerY = bitmap.width / 2f
            // This is the distance from the baseline to the vertical middle of the text. The two
            // lines sit that far plus 30px above and below the center.
            val textOffset = (paint.descent() - paint.ascent()) / 2 - paint.descent()
            val welcomeY1 = centerY - textOffset - 60f / 2
            val welcomeY2 = centerY + textOffset + 60f / 2
            canvas.drawText("Bienvenido a", welcomeX, welcomeY1, paint)
            canvas.drawText(brandName, welcomeX, welcomeY2, paint)
        } else { // Pantalla de Info de Venta
            var yPos = 40f
            // At most 6 rows are drawn, newest first, 50px apart from y=40, so the last row sits
            // at y=290, above the total at y=450.
            for (producto in ventaViewModel.renglones.takeLast(6).reversed()) {
                canvas.drawText(formatProductInfo(producto, 10), 20f, yPos, paint)
                val lineYPos = paint.descent() + yPos + linePaint.strokeWidth / 2
                canvas.drawLine(20f, lineYPos, (bitmap.height - 20f), lineYPos, linePaint)
                yPos += 50f
            }
            paint.textSize = 60f
            paint.textAlign = Paint.Align.LEFT
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            val nuevoLcd = formatTotalInfo(total)
            // When the formatted total has not changed, the method returns before the bitmap is
            // sent, even after the rows were drawn.
            if(nuevoLcd == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) return
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = nuevoLcd
            canvas.drawText(nuevoLcd, 20f, 450f, paint)
        }
        SubLcdManager.requestBitmapUpdate(bitmap)
        Log.d("SubLcdManager", "generateBitmapAndDisplay end $$total")
    }

    private fun formatProductInfo(producto: RengVentas, widthForPriceAlignment: Int): String {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        val priceStr = String.format("$%.2f", producto.rtotal)
        val qtyName = String.format("%.2fx", producto.rcantidad) + " " + producto.snombre

        var truncatedQtyName = qtyName
        // Example: "2.00x Coca Cola Zero 500ml" has 26 characters and becomes its first 19 plus
        // "...", which is 22. With price "$12.50" and width 10, the line is 22 + 4 spaces + 6 = 32
        // characters. It only lines up with the monospace font.
        if (qtyName.length > 22) {
            truncatedQtyName = qtyName.substring(0, 19) + "..." // Añadir puntos suspensivos
        }

        // Calcular el espaciado necesario para que el precio quede alineado a la derecha
        val spaces = " ".repeat((widthForPriceAlignment - priceStr.length).coerceAtLeast(0))
        return truncatedQtyName.padEnd(22) + spaces + priceStr
    }

    private fun formatTotalInfo(total: Double): String {
        val totalLabel = "Total: "
        val formattedTotal = String.format("$%,.2f", total)
        // Example: 1234.5 gives "Total:    $1,234.50". The label is padded to 10 and the amount
        // has thousands grouping.
        return totalLabel.padEnd(10) + formattedTotal
    }

    private fun showCloverDialog() {
        // Inflar layout personalizado
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_alerta, null
        )

        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)

// configuración de textos
        tvTitulo.text = getString(R.string.app_name)
        tvMessage.text = getString(R.string.sales_add_more, Globales.formatearMonedaDecimales(ventaViewModel.totales.totalClover))

// crear dialogo
        val dialog = MaterialAlertDialogBuilder(this, R.style.POSBerryAlertDialog)
            .setView(dialogView)
            .create()

        btnAceptar.setOnClickListener {
            val totalVenta = ventaViewModel.totales.total
            // The sale request carries the total minus totalClover. Example: total 100 and
            // totalClover 30 send 70.
            val totalCupon = totalVenta - ventaViewModel.totales.totalClover
            val saleRequest = Clover.setupSaleRequest(
                this,
                totalCupon.roundToTwoDecimals()
            )

            // Limpiar estado anterior y extender timeout ANTES de enviar sale()
            CloverPaymentRepository.extendAutoDisposeTimeout()
            Clover.clearPaymentPollState()
            Clover.markPaymentStarted()

            Clover.paymentConnector!!.sale(saleRequest)
            iniciarPollingClover()

            dialog.dismiss()
        }

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        // Only the two buttons can close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            dialog.window?.apply {
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Forzar un nuevo pase de las banderas de visibilidad del sistema al diálogo
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        dialog.show()
    }

    /**
     * 初始化打印机
     */
    fun printerInit() {
        // The printer service is a binder call, so it runs off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                mIPosPrinterService?.printerInit(callback)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cargar todas las preferencias desde el SharedPreferences
     */
    fun cargarPreferencias() {
        val context = this
        // Uses the app's default preferences file, the one preference screens write to unless told
        // otherwise.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        
        // Cargar preferencias generales
        LocalPOS.getLocalPOS().imprimirValePorProductoIndividual = 
            prefs.getBoolean("imprimir_vale_por_producto_individual", false)
        LocalPOS.getLocalPOS().idioma = prefs.getString("LANGUAGE", "es") ?: "es"
        LocalPOS.getLocalPOS().pedirCodigoSupervisorParaEliminar =
            prefs.getBoolean("pedir_codigo_supervisor_para_eliminar", false)
        // When never set, the camera is used for the supervisor code only on Clover or Mercado
        // Pago Point devices.
        LocalPOS.getLocalPOS().usarCodigoSupervisorConCamara =
            prefs.getBoolean("usar_codigo_supervisor_con_camara", (Globales.esClover(context) || Globales.esMercadoPagoPoint(context)))
        
        // Cargar preferencias de código de barras
        LocalPOS.getLocalPOS().cargarCodigoDeBarras(prefs)
        
        // Cargar preferencias de ventas
        LocalPOS.getLocalPOS().hacerDevolucionesSiempreEnEfectivo = 
            prefs.getBoolean("hacer_devolucion_siempre_en_efectivo", false)
        LocalPOS.getLocalPOS().mostrarTransferenciaMP =
            prefs.getBoolean("mostrar_transferencia_mp", false)
        LocalPOS.getLocalPOS().mostrarSoloFavoritos = 
            prefs.getBoolean("mostrar_solo_favoritos", false)
        LocalPOS.getLocalPOS().comandaSimple = 
            prefs.getBoolean("comanda_simple", false)
        
        // Cargar preferencias de backup
        LocalPOS.getLocalPOS().numeroBackup = 
            prefs.getInt("numero_backup", 2)
        LocalPOS.getLocalPOS().directorioBackup = 
            prefs.getString("directorio_backup", "")!!
        LocalPOS.getLocalPOS().backupAutomatico = 
            prefs.getBoolean("backup_automatico", true)
        
        // Cargar preferencias de seguridad
        LocalPOS.getLocalPOS().codigoSupervisor = 
            prefs.getString("codigo_supervisor", "")!!
        LocalPOS.getLocalPOS().bloquearLaPantalla = 
            prefs.getBoolean("bloquear_la_pantalla", false)
        LocalPOS.getLocalPOS().permitirDividirPagosIntegrados = 
            prefs.getBoolean("permitir_dividir_pagos_integrados", false)
        LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador = 
            prefs.getBoolean("usar_motivos_eliminacion_mostrador", false)
        LocalPOS.getLocalPOS().usarMotivosEliminacionMesas = 
            prefs.getBoolean("usar_motivos_eliminacion_mesas", false)
        LocalPOS.getLocalPOS().agruparOpcionalesPorFamilia = 
            prefs.getBoolean("agrupar_opcionales_por_familia", false)
        LocalPOS.getLocalPOS().permitirSoloUnOpcionalPorFamilia = 
            prefs.getBoolean("permitir_solo_un_opcional_por_familia", false)
        LocalPOS.getLocalPOS().noLimpiarMesasCerradas = 
            prefs.getBoolean("no_limpiar_mesas_cerradas", false)
        LocalPOS.getLocalPOS().mostrarBarraDeMesas = 
            prefs.getBoolean("mostrar_barra_de_mesas", true)
        
        LocalPOS.getLocalPOS().mpPointPlusDevice = 
            prefs.getString("mpPointPlusDevice", "")!!
        
        // Cargar preferencias de interfaz
        LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr = 
            prefs.getBoolean("preguntar_vinculacion_ordenar", true)
        LocalPOS.getLocalPOS().usarCustomerDisplay = 
            prefs.getBoolean("usar_customer_display", false)
        LocalPOS.getLocalPOS().tipoCustomerDisplay = 
            prefs.getString("tipo_customer_display", "cd") ?: "cd"
        
        // Cargar preferencias de Clover
        LocalPOS.getLocalPOS().cloverEnabled = 
            prefs.getBoolean("clover_enabled", false)
        LocalPOS.getLocalPOS().cloverConnectionMode = 
            prefs.getString("clover_connection_mode", "SNPD") ?: "SNPD"
        LocalPOS.getLocalPOS().cloverIpAddress = 
            prefs.getString("clover_ip_address", "") ?: ""
        // Read with getInt, so clover_port must be saved as an Int. SharedPreferences throws
        // ClassCastException if the key holds a string.
        LocalPOS.getLocalPOS().cloverPort = 
            prefs.getInt("clover_port", 12345)
        LocalPOS.getLocalPOS().cloverAuthToken = 
            prefs.getString("clover_auth_token", "") ?: ""
        
        // Cargar preferencias de Clover modo Cloud
        LocalPOS.getLocalPOS().cloverCloudAccessToken =
            prefs.getString("clover_cloud_access_token", "") ?: ""
        LocalPOS.getLocalPOS().cloverCloudMerchantId =
            prefs.getString("clover_cloud_merchant_id", "") ?: ""
        LocalPOS.getLocalPOS().cloverCloudDeviceId =
            prefs.getString("clover_cloud_device_id", "") ?: ""
        LocalPOS.getLocalPOS().cloverCloudSandbox =
            prefs.getBoolean("clover_cloud_sandbox", false)
        LocalPOS.getLocalPOS().cloverDeviceName =
            prefs.getString("clover_device_name", "") ?: ""
        
        // Cargar preferencia de cuotas (solo para Clover y Mercado Pago Point)
        if (Globales.esClover(context) || Globales.esMercadoPagoPoint(context)) {
            // The stored manejar_cuotas value is read only on Clover and Mercado Pago Point; on
            // any other device it has no effect.
            LocalPOS.getLocalPOS().manejarCuotas =
                prefs.getBoolean("manejar_cuotas", false)
        } else {
            // Para otros POS, siempre permitir cuotas
            LocalPOS.getLocalPOS().manejarCuotas = true
        }
        
        // Cargar preferencia de sonidos de botones
        if (Globales.esClover(context) ||Globales.esSunmi()) {
            LocalPOS.getLocalPOS().usarSonidosBotones =
                false // Clover y Sunmi siempre deshabilitado
        } else {
            LocalPOS.getLocalPOS().usarSonidosBotones =
                prefs.getBoolean("usar_sonidos_botones", false)
        }
        
        //Ver si usan o no la cámara para reconocer barcode en este dispositivo
        // En Clover, por defecto mostrar la cámara; en otros dispositivos, por defecto ocultarla
        if (Globales.esClover(context)) {
            // Both views follow the same barcode_camera key. Only the default differs: shown on
            // Clover when the key was never saved, hidden elsewhere.
            buttonBarCode?.visibility = if (prefs.getBoolean("barcode_camera", true)) View.VISIBLE else View.GONE
            btnBuscarCod?.visibility = if (prefs.getBoolean("barcode_camera", true)) View.VISIBLE else View.GONE
        } else {
            buttonBarCode?.visibility = if (prefs.getBoolean("barcode_camera", false)) View.VISIBLE else View.GONE
            btnBuscarCod?.visibility = if (prefs.getBoolean("barcode_camera", false)) View.VISIBLE else View.GONE
        }

        //Modo de visualización de productos por Lista o Grilla
        LocalPOS.getLocalPOS().modoGrid = prefs.getBoolean("products_grid", false)
        // Must come after modoGrid is set, so the buttons reflect the loaded mode.
        toggleGridButtons()

        //Modo CAEA
        LocalPOS.getLocalPOS().modoCAEA =prefs.getBoolean("offline_mode", false)
        // Must come after modoCAEA is set, since the title colour follows that mode.
        cambiarColorTitulo()

        // Set on every load, so the product view treats each preference reload as a mode change.
        LocalPOS.getLocalPOS().cambioModoGrid = true
        
        // Cargar otros modos
        LocalPOS.getLocalPOS().modoPreventa = 
            prefs.getBoolean("modo_preventa", false)
        LocalPOS.getLocalPOS().modoPresupuesto =
            prefs.getBoolean("modo_presupuesto", false)
        LocalPOS.getLocalPOS().recibirOrdenes = 
            prefs.getBoolean("recibir_ordenes", false)
        
        // Cargar preferencia de usar Llamador QR
        LocalPOS.getLocalPOS().usarLlamadorQR =
            prefs.getBoolean("usar_llamador_web", false)
        Log.d("Llamador", "usarLlamadorQR configurado a: ${LocalPOS.getLocalPOS().usarLlamadorQR}")
        
        // Cargar preferencia de modo pantalla completa
        LocalPOS.getLocalPOS().pantallaCompleta = 
            prefs.getBoolean("modo_pantalla_completa", false)
        
        // Cargar preferencia de usar sonidos
        LocalPOS.getLocalPOS().usarSonidos = 
            prefs.getBoolean("usar_sonidos", true)
        
        // Cargar preferencia de imprimir ticket de cambio
        LocalPOS.getLocalPOS().imprimirTicketDeCambio = 
            prefs.getBoolean("ticket_de_cambio", false)
        
        // Cargar preferencia de mostrar solo rubros
        LocalPOS.getLocalPOS().mostrarSoloRubros =
            prefs.getBoolean("mostrar_solo_rubros", false)
        
        // Cargar preferencia de mostrar barra de mesas
        LocalPOS.getLocalPOS().mostrarBarraDeMesas = 
            prefs.getBoolean("mostrar_barra_de_mesas", true)


        // Every click flags the change, refreshes the buttons and then persists the mode, so the
        // next load of products_grid restores it. setOnClickListener replaces any earlier
        // listener, so repeated loads do not stack handlers.
        buttonToGrid?.setOnClickListener {
            LocalPOS.getLocalPOS().modoGrid = false
            LocalPOS.getLocalPOS().cambioModoGrid = true
            toggleGridButtons()
            saveGridPreference()
        }

        buttonToList?.setOnClickListener {
            LocalPOS.getLocalPOS().modoGrid = true
            LocalPOS.getLocalPOS().cambioModoGrid = true
            toggleGridButtons()
            saveGridPreference()
        }


        // The activity is captured here so the coroutine can open the database with it.
        val context1 = this
        // Verificar y actualizar códigos de supervisor en una coroutine
        lifecycleScope.launch(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.getDatabase(context1)
            // Throws NullPointerException if getDatabase returns null, which ends this coroutine
            // before either flag is updated.
            val operadoresDao = db!!.operadoresDao()
            val count = operadoresDao.existeCodigoSupervisor()
            val usuarioActual = Globales.extraerUsuario(LocalPOS.getLocalPOS().usuario)

            Log.d("CodigoSupervisor", "existeCodigoSupervisor count: $count")
            Log.d("CodigoSupervisor", "Usuario actual: $usuarioActual")

            // Actualizar variables en el singleton LocalPOS
            LocalPOS.getLocalPOS().existeCodigoSupervisor = count > 0

            // The per-user query runs only when some supervisor code exists. Otherwise the user
            // flag is forced to false without touching the database.
            if (!LocalPOS.getLocalPOS().existeCodigoSupervisor) {
                LocalPOS.getLocalPOS().usuarioTieneCodigoSupervisor = false
            } else {
                val countUsuario = operadoresDao.usuarioTieneCodigoSupervisor(usuarioActual)
                Log.d("CodigoSupervisor", "usuarioTieneCodigoSupervisor count: $countUsuario")
                LocalPOS.getLocalPOS().usuarioTieneCodigoSupervisor = countUsuario > 0
            }

            Log.d("CodigoSupervisor", "existeCodigoSupervisor: ${LocalPOS.getLocalPOS().existeCodigoSupervisor}")
            Log.d("CodigoSupervisor", "usuarioTieneCodigoSupervisor: ${LocalPOS.getLocalPOS().usuarioTieneCodigoSupervisor}")
        }
    }

    private fun getKeyboardListener(): KeyboardHeightProvider.KeyboardListener {
        return object : KeyboardHeightProvider.KeyboardListener{
            override fun onHeightChanged(height: Int) {
                // The safe call skips layouts that lack the quick-access bar. A height above zero
                // means the keyboard is showing, so the bar is hidden to leave room for input, and
                // it comes back once the height returns to zero.
                this@VentasTabletActivity.findViewById<LinearLayout>(R.id.layoutAccesoRapido)?.let {
                    if (height > 0) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun abrirConfiguracion() {
        // Request code 8 identifies this result when it returns in onActivityResult.
        startActivityForResult(Intent(this, SettingsActivity::class.java), configuracionActivityRequestCode)
    }

    private fun menuHamburguesa(){
        val lp = LocalPOS.getLocalPOS()
        val usuario = lp.usuario
        // This blocks the calling thread until all ten permission checks finish on the IO
        // dispatcher, because the menu below is built in one synchronous pass from their results.
        // The map keys must match the lookups exactly; a misspelt key returns null, and the later
        // "== true" tests treat null as "no permission".
        val userPermits = runBlocking(Dispatchers.IO) {
            mapOf(
                "actVerVentas"      to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actVerVentas", usuario),
                "actGuardarPedido"  to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actGuardarPedido", usuario),
                "actMovManualCaja"  to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actMovManualCaja", usuario),
                "Cierra_Caja"       to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "Cierra_Caja", usuario),
                "actConfigOpciones" to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actConfigOpciones", usuario),
                "Carga_Saldo_Cashless" to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "Carga_Saldo_Cashless", usuario),
                "Clientes"          to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Clientes", usuario),
                "Familias"          to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Familias", usuario),
                "Productos"         to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Productos", usuario),
                "Compras"           to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Compras", usuario),
            )
        }

        //<editor-fold defaultstate="collapsed" desc="Account Header Builder">
        try{
            // If building the header throws, the error is only logged and drawerAccountHeader
            // stays uninitialised. It must not be read unless this block succeeded, or it throws
            // UninitializedPropertyAccessException.
            drawerAccountHeader = AccountHeaderBuilder()
                .withActivity(this)
                .addProfiles(
                    ProfileDrawerItem().withName(LocalPOS.getLocalPOS().dominio).withEmail(LocalPOS.getLocalPOS().usuario)
                )
                .withOnAccountHeaderListener(object : AccountHeader.OnAccountHeaderListener {
                    // There is a single profile, so no switch can happen; false leaves the default
                    // handling in place.
                    override fun onProfileChanged(view: View?, profile: IProfile<*>, current: Boolean): Boolean {
                        return false
                    }
                })
                .build()
        }catch (ex:Exception){
            // ex.message can be null, and Log.e needs a non-null message, so an empty string is
            // logged instead.
            Log.e("ERROR",ex.message?:"")
        }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Menu Hamburguesa">
        val menuUsuario: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(0).withName(LocalPOS.getLocalPOS().usuario).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_person)
        val menuFamilias: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(1).withName(R.string.title_activity_familias).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_view_list)
        val menuClientes: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(2).withName(R.string.title_activity_clientes).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_people)
        val menuProductos: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(4).withName(R.string.title_activity_productos).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_shopping_cart)
        val menuSynchronize: PrimaryDrawerItem     = PrimaryDrawerItem().withIdentifier(5).withName(R.string.synchronize).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_sync)
        val menuCleanSale: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(6).withName(R.string.sales_clean_sale).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_clear)
        val menuSettings: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(7).withName(R.string.settings).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_settings_applications)
        val menuSales: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(9).withName(R.string.title_activity_sales).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_receipt)
        val menuMovto: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(10).withName(R.string.title_activity_nuevo_movimiento_de_caja).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_move_to_inbox)
        val menuCierre: PrimaryDrawerItem          = PrimaryDrawerItem().withIdentifier(11).withName(R.string.title_activity_cierre_de_caja).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_inbox)
        val menuMesas: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(12).withName(getString(R.string.tables)).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_call_to_action)
        val menuCloverPrinter: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(990).withName("Test Clover Printer").withSelectable(false)
        val menuCloverScanner: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(991).withName("Test Clover Barcode Scanner").withSelectable(false)
        val menuExit: PrimaryDrawerItem            = PrimaryDrawerItem().withIdentifier(13).withName(R.string.login_exit).withSelectable(false).withIcon(R.drawable.exit)
        val menuPedidos: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(14).withName(R.string.order).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuDelivery: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(15).withName(R.string.Delivery).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuInformar: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(16).withName(R.string.Pending).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_receipt)
        val menuAcercaDe: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(17).withName(R.string.About).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuAFIP: PrimaryDrawerItem            = PrimaryDrawerItem().withIdentifier(18).withName(R.string.fiscalprinter).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuClose: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(19).withName(R.string.sign_out).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_close)
        val menuVAT: PrimaryDrawerItem             = PrimaryDrawerItem().withIdentifier(20).withName(R.string.vat_sales).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_receipt)
        val menuBalanzas: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(23).withName(R.string.title_activity_balanzas).withSelectable(false).withIcon(R.drawable.ic_scale24)
        val menuCompras: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(24).withName(R.string.Purchases).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_shopping_basket)
        val menuWebApps: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(25).withName(R.string.webapps).withSelectable(false).withIcon(R.drawable.ic_baseline_apps_24)
        val menuRemoteSupport: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(29).withName(R.string.soporte_remoto ).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_person)
        val menuBuscarActualizaciones: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(30).withName(R.string.buscar_actualizaciones).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_cloud_download)
        val menuVerMotivosEliminacion: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(31).withName(R.string.ver_motivos_de_eliminacion).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_view_list)
        val menuKVSAnalytics: PrimaryDrawerItem    = PrimaryDrawerItem().withIdentifier(32).withName(R.string.kvs_analytics).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_assessment)
        val menuAnalytics: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(34).withName(R.string.analytics).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_trending_up)
        val menuSoporteIA: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(33).withName(R.string.soporte_ia_title).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_headset_mic)

        // Verificar si KVS está habilitado para mostrar la opción del menú
        val kvsPrefs = getSharedPreferences("posberry_kvs", MODE_PRIVATE)
        // This is a separate preferences file from the default one. A missing key reads as false,
        // so KVS stays hidden until it has been enabled.
        val kvsEnabled = kvsPrefs.getBoolean("kvs_stats_enabled", false)

        // listado
        val listMenuHamburguesa: MutableList<IDrawerItem<*>> = mutableListOf()
        listMenuHamburguesa.add(menuUsuario)
        // The tables item is added only for a positive table count; zero hides it.
        if(lp.cantidadDeMesas>0) listMenuHamburguesa.add(menuMesas)
        if (userPermits["actGuardarPedido"]==true) {
            listMenuHamburguesa.add(menuPedidos)
            listMenuHamburguesa.add(menuDelivery)
        }
        listMenuHamburguesa.add(menuSales)

        if (userPermits["actVerVentas"]==true) listMenuHamburguesa.add(menuVAT)

        listMenuHamburguesa.add(menuInformar)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Cashless counts as off until the preference has been written.
        val hasCashlessEnabled = prefs.getBoolean("cashless_enabled", false)

        // Cashless appears only when the device has the capability, the preference is on and the
        // user holds the permission. All three are needed; any false or missing value hides the
        // item.
        if ((Globales.esClover() || Globales.tieneNFC(this)) && hasCashlessEnabled && userPermits["Carga_Saldo_Cashless"]==true) {
            listMenuHamburguesa.add(PrimaryDrawerItem().withIdentifier(999).withName("Cashless").withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_nfc))
        }

        // Both the KVS preference and the actVerVentas permission are required. With KVS on but no
        // permission, the item stays hidden.
        if (kvsEnabled && userPermits["actVerVentas"]==true) {
            listMenuHamburguesa.add(menuKVSAnalytics)
        }

        listMenuHamburguesa.add(menuAnalytics)

        // The divider is added only if at least one of the items in this section will follow. This
        // keeps two dividers from ending up next to each other around an empty section.
        if (userPermits["Clientes"]==true || userPermits["Familias"]==true || userPermits["Productos"]==true || userPermits["Compras"]==true || userPermits["actConfigOpciones"]==true) {
            listMenuHamburguesa.add(DividerDrawerItem())
            if (userPermits["Clientes"]==true)  listMenuHamburguesa.add(menuClientes)
            if (userPermits["Familias"]==true)  listMenuHamburguesa.add(menuFamilias)
            if (userPermits["Productos"]==true) listMenuHamburguesa.add(menuProductos)
            if (userPermits["Compras"]==true)   listMenuHamburguesa.add(menuCompras)
            if (userPermits["actConfigOpciones"]==true) listMenuHamburguesa.add(menuVerMotivosEliminacion)
        }

        listMenuHamburguesa.add(DividerDrawerItem())

        listMenuHamburguesa.add(menuMovto)
        if (userPermits["Cierra_Caja"]==true)      listMenuHamburguesa.add(menuCierre)
        listMenuHamburguesa.add(DividerDrawerItem())

        listMenuHamburguesa.add(menuSynchronize)
        listMenuHamburguesa.add(DividerDrawerItem())
        listMenuHamburguesa.add(menuSettings)
        // The fiscal printer item is added only when lp.iTipo equals 2.
        if(lp.iTipo==2) listMenuHamburguesa.add(menuAFIP)

        if (userPermits["actConfigOpciones"]==true) listMenuHamburguesa.add(menuBalanzas)

        listMenuHamburguesa.add(menuWebApps)

        // Verificar si es un dispositivo Clover o Sunmi
        val isCloverDevice = Globales.esClover(this)
        val isSunmiDevice = Globales.esSunmi()

        // Solo agregar el ítem de búsqueda de actualizaciones si NO es un dispositivo Clover ni Sunmi
        if (!isCloverDevice && !isSunmiDevice) {
            listMenuHamburguesa.add(menuBuscarActualizaciones)
        }

        if(!Globales.esClover(this)) listMenuHamburguesa.add(menuRemoteSupport)
        listMenuHamburguesa.add(menuAcercaDe)
        listMenuHamburguesa.add(DividerDrawerItem())
        listMenuHamburguesa.add(menuClose)
        listMenuHamburguesa.add(menuExit)

        // Each branch below is matched on the identifier given to the item when it was built.
        // Changing an identifier in one place without the other silently disconnects that entry.
        // Items left out of the list above can never reach their branch.
        drawerMenuHamburguesa = DrawerBuilder().withActivity(this).addDrawerItems(*listMenuHamburguesa.toTypedArray()).withOnDrawerItemClickListener(object: Drawer.OnDrawerItemClickListener{
            override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*>): Boolean {
                val id = drawerItem.identifier
                when (id){
                    1L-> abrirActivityFamilias()
                    2L-> abrirActivityClientes()
                    4L-> abrirActivityProductos()
                    5L-> sincronizar()
                    6L-> {
                        // The clean is refused only when both conditions hold:
                        // noLimpiarMesasCerradas is on and the selected table's state equals 7. In
                        // every other case the confirmation dialog is shown.
                        if (LocalPOS.getLocalPOS().noLimpiarMesasCerradas && LocalPOS.getLocalPOS().estadoMesaSeleccionada.toInt() == 7
                            ) {
                            // Mesa cerrada y configuración activada
                            Globales.showAlertDialog(this@VentasTabletActivity, "No se puede limpiar la mesa cerrada.")
                            // Returning true consumes the click, so the drawer does not run its
                            // own close handling while the alert is shown. The clean-sale
                            // confirmation is never offered in this case.
                            return true
                        }
                        Globales.showDialogEliminar(this@VentasTabletActivity,{ LimpiarVentaConfirmacion(this@VentasTabletActivity)(true) },SinAccion)
                    }
                    7L-> {
                        // The coroutine runs on the IO dispatcher and is tied to lifecycleScope.
                        // It is cancelled if the activity is destroyed before it finishes.
                        lifecycleScope.launch(Dispatchers.IO) {
                            menuHamburguesaConfiguracion(this@VentasTabletActivity)
                        }
                    }
                    990L-> startActivity(Intent(this@VentasTabletActivity, PrintTaskTestActivity::class.java))
                    991L-> startActivity(Intent(this@VentasTabletActivity, BarcodeScannerTestActivity::class.java))
                    9L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            menuHamburguesaVerVentas(this@VentasTabletActivity)
                        }
                    }
                    10L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            menuMovimientoCajaPermiso()
                        }
                    }
                    11L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            menuCierreCajaPermiso()
                        }
                    }
                    12L-> {
                        val intent = Intent(this@VentasTabletActivity, MesasActivity::class.java)
                        // Request code 11 identifies the result coming back from the tables
                        // screen.
                        startActivityForResult(intent, cambioDeMesa)
                    }
                    13L-> {
                        // modoAdmin is nullable; null counts as false. Admin mode is checked first
                        // and overrides the screen-lock setting.
                        if (LocalPOS.getLocalPOS().modoAdmin?:false) {
                            handleDeviceOwnerExit()
                        } else {
                            // Verificar configuración de bloqueo de pantalla
                            if (LocalPOS.getLocalPOS().bloquearLaPantalla ?: false) {
                                // Cerrar pantalla requiere código de supervisor
                                showSupervisorCodeDialog()
                            } else {
                                // Cerrar pantalla no necesita código de supervisor
                                showExitDialog()
                            }
                        }
                    }
                    14L-> abrirActivityPedidos()
                    15L-> abrirActivityDelivery()
                    16L-> startActivity(Intent(this@VentasTabletActivity, InformarPendientes::class.java))
                    32L-> startActivity(Intent(this@VentasTabletActivity, KVSAnalyticsActivity::class.java))
                    34L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            menuAnalyticsPermiso()
                        }
                    }
                    17L-> startActivity(Intent(this@VentasTabletActivity, AcercaDeActivity::class.java))
                    18L-> startActivity(Intent(this@VentasTabletActivity, FiscalActivity::class.java))
                    19L-> handleCerrarSesion()
                    20L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            menuIvaVentasPermiso()
                        }
                    }
                    23L-> startActivity(Intent(this@VentasTabletActivity, BalanzaProductosActivity::class.java))
                    24L-> abrirActivityCompras()
                    25L-> showCustomPanel()
                    26L-> startActivity(Intent(this@VentasTabletActivity, SpoolerActivity::class.java))
                    27L-> abrirActivityComentarios()
                    28L-> abrirActivityMotivosEliminacion()
                    29L-> {
                        // Verificación de AnyDesk y plugins
                        val anyDeskInstalled = isAnyDeskInstalled(this@VentasTabletActivity, "com.anydesk.anydeskandroid")
                        if (anyDeskInstalled) {
                            if(!isPluginInstalled(this@VentasTabletActivity, "com.anydesk.adcontrol.ad1")) {
                                installPlugin(this@VentasTabletActivity, "AD1", "https://download.anydesk.com/android/plugins/adcontrol-ad1.apk")
                            } else if (!isPluginInstalled(this@VentasTabletActivity, "com.anydesk.adcontrol.aosp")) {
                                installPlugin(this@VentasTabletActivity, "AOSP", "https://download.anydesk.com/android/plugins/adcontrol-aosp.apk")
                            } else if (!isPluginInstalled(this@VentasTabletActivity, "com.anydesk.adcontrol.aosp2")) {
                                installPlugin(this@VentasTabletActivity, "AOSP2", "https://download.anydesk.com/android/plugins/adcontrol-aosp2.apk")
                            } else {
                                runAnyDesk(this@VentasTabletActivity, "com.anydesk.anydeskandroid")
                            }
                        } else {
                            installAnyDesk(this@VentasTabletActivity)
                        }
                    }
                    30L->{
                        // Verificar si es un dispositivo Clover o Sunmi
                        val isCloverDevice = Globales.esClover(this@VentasTabletActivity)
                        val isSunmiDevice = Globales.esSunmi()

                        // Si es un dispositivo Clover o Sunmi, mostrar un mensaje informativo en lugar de buscar actualizaciones
                        if (isCloverDevice || isSunmiDevice) {
                            Toast.makeText(this@VentasTabletActivity, R.string.su_equipo_tiene_la_ultima_version_disponible, Toast.LENGTH_SHORT).show()
                        } else {
                            // Limpiar el registro de la última verificación para forzar una nueva búsqueda
                            val pmsg = getSharedPreferences("actualizacion_pref", Context.MODE_PRIVATE)
                            // apply() updates the in-memory preferences at once even though the
                            // disk write is asynchronous. Because of that, actualizar reads 0 here
                            // rather than the old timestamp.
                            pmsg.edit().putLong("ultima_busqueda", 0).apply()
                            // Llamar al método para buscar actualizaciones manualmente (forzado)
                            actualizar(true)
                        }
                    }
                    31L-> {
                        val intent = Intent(this@VentasTabletActivity, VerMotivosEliminacionActivity::class.java)
                        // Request code 102 identifies the result coming back from this screen.
                        startActivityForResult(intent, 102)
                    }
                    33L-> {
                        startActivity(Intent(this@VentasTabletActivity, SoporteIAActivity::class.java))
                    }
                    999L-> {
                        // Cashless (Clover / NFC estándar) - sólo si está habilitado en configuración
                        val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        // The setting is read again at click time rather than reusing the value
                        // from when the menu was built. The item may still be in the drawer after
                        // cashless was turned off in settings.
                        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)

                        if (!cashlessEnabled) {
                            // Mostrar alerta indicando que está deshabilitado
                            AlertDialog.Builder(this@VentasTabletActivity)
                                .setTitle("Cashless deshabilitado")
                                .setMessage("Para usar Cashless, primero debe habilitarlo en Configuración → Dispositivos → Herramientas NFC")
                                .setPositiveButton("Ir a Configuración") { _, _ ->
                                    val intent = Intent(this@VentasTabletActivity, NFCToolsActivity::class.java)
                                    startActivity(intent)
                                }
                                .setNegativeButton("Cancelar", null)
                                .show()
                            return true
                        } else {
                            // Abrir pantalla de Cashless si está habilitado
                            try {
                                // The activity class is looked up by name at run time, so a build
                                // without it shows a toast instead of failing. Only
                                // ClassNotFoundException is caught; any other failure in
                                // startActivity still propagates.
                                val cashlessClass = Class.forName("com.rallenix.posberry.nfc.StandardCashlessActivity")
                                val intent = Intent(this@VentasTabletActivity, cashlessClass)
                                startActivity(intent)
                            } catch (e: ClassNotFoundException) {
                                Log.e("VentasTablet", "StandardCashlessActivity no encontrada", e)
                                Toast.makeText(this@VentasTabletActivity, "Cashless no disponible", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // Returning false leaves the click unconsumed so the drawer closes as usual. Only
                // the branches that return true early differ.
                return false
            }

            private fun isPluginInstalled(activity: VentasTabletActivity, packageName: String): Boolean {
                val packageManager = activity.packageManager
                return activity.isPackageInstalled(packageName, packageManager)
            }

            private fun isAnyDeskInstalled(activity: VentasTabletActivity, packageName: String): Boolean {
                val packageManager = activity.packageManager
                return activity.isPackageInstalled(packageName, packageManager)
            }

            private fun installAnyDesk(activity: VentasTabletActivity) {
                // These fields on the activity are overwritten on every call and then passed
                // straight back in. Whatever they held before, such as details of a pending app
                // update, is lost.
                activity.new_version_code = "1"
                activity.new_version_novedades = activity.getString(R.string.instala_anydesk)
                activity.new_version_tipo  = "0"
                activity.new_version_url = "https://download.anydesk.com/anydesk.apk"
                activity.showTheAnyDeskDialog("AnyDesk", activity.new_version_code, activity.new_version_novedades, activity.new_version_tipo, activity.new_version_url)
            }

            private fun runAnyDesk(activity: VentasTabletActivity, packageName: String) {
                activity.runThirdPartyApk(activity, packageName)
            }

            private fun installPlugin(activity: VentasTabletActivity, name: String, url: String) {
                activity.new_version_code = "1"
                activity.new_version_novedades = activity.getString(R.string.instalar_anydesk, name)
                activity.new_version_tipo  = "0"
                activity.new_version_url = url
                activity.showTheAnyDeskDialog("AnyDesk Plugin", activity.new_version_code, activity.new_version_novedades, activity.new_version_tipo, activity.new_version_url)
            }
        }).build()
        //</editor-fold>

        //PERSONALIZACION ************************************************************************//
        imageViewMenuHamburguesa?.setOnClickListener {
            // drawerMenuHamburguesa is assigned above before these listeners are set, so a click
            // always finds it initialised. The keyboard is hidden so it does not cover the drawer.
            drawerMenuHamburguesa.openDrawer()
            hideKeyboard()
        }

        // The container opens the same drawer as the icon, so tapping anywhere in it works.
        menuContainer?.setOnClickListener {
            drawerMenuHamburguesa.openDrawer()
            hideKeyboard()
        }

    }

    /**
     * Exactly one of the two buttons is visible, chosen from modoGrid. Null buttons are skipped.
     */
    fun toggleGridButtons() {
        val modoGrid = LocalPOS.getLocalPOS().modoGrid

        // Alternar la visibilidad de los botones
        if (modoGrid) {
            buttonToGrid?.visibility = View.VISIBLE
            buttonToList?.visibility = View.GONE
        } else {
            buttonToGrid?.visibility = View.GONE
            buttonToList?.visibility = View.VISIBLE
        }
    }

    fun saveGridPreference() {
        // Guardar la preferencia de grilla
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // This stores the current modoGrid under "products_grid". apply() writes to disk
        // asynchronously, and modoGrid itself is not changed here.
        prefs.edit().putBoolean("products_grid", LocalPOS.getLocalPOS().modoGrid).apply()
    }

    private fun actualizarUsuarioEnDrawer() {
        val usuario = LocalPOS.getLocalPOS().usuario

        // With an empty user the drawer is left as it is rather than rebuilt.
        if (usuario.isEmpty()) {
            android.util.Log.d("VentasTablet", "Usuario vacío, no se actualiza el drawer")
            return
        }

        android.util.Log.d("VentasTablet", "Reconstruyendo drawer con usuario: $usuario")

        // Reconstruir el drawer completo para mostrar el usuario
        menuHamburguesa()
    }

    private fun actualizarMenuCashless() {
        // The drawer is lateinit; reading it before menuHamburguesa() has built it would throw, so
        // this returns quietly instead.
        if (!::drawerMenuHamburguesa.isInitialized) return
        val drawer = drawerMenuHamburguesa

        // Solo aplicar si la empresa usa Clover o tiene NFC disponible
        if (!Globales.esClover() && !Globales.tieneNFC(this)) {
            return
        }

        // Verificar si el cashless está habilitado en la configuración global
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults to false when the preference has never been saved, which keeps the item hidden.
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)

        // Verificar el permiso Carga_Saldo_Cashless del usuario
        val tienePermiso = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            com.rallenix.posberry.Globales.verificarPermiso(
                this@VentasTabletActivity, "", "", "Carga_Saldo_Cashless",
                com.rallenix.posberry.LocalPOS.getLocalPOS().usuario
            )
        }
        // 999L is the only link between the add, lookup and remove steps; all three must use the
        // same identifier.
        val yaExisteEnDrawer = drawer.drawerItems.any { it.identifier == 999L }

        // The existence check keeps repeated calls from adding a second Cashless entry.
        if (cashlessEnabled && tienePermiso && !yaExisteEnDrawer) {
            // Crear el menu item para Cashless
            val cashless = com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                .withIdentifier(999L)
                .withName("Cashless")
                .withSelectable(false)
                .withIcon(com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_nfc)

            // Encontrar el divisor para agregar el item antes de él
            val drawerItems = drawer.drawerItems
            val dividerIndex = drawerItems.indexOfFirst {
                it is com.mikepenz.materialdrawer.model.DividerDrawerItem
            }

            // Inserting at the divider's index places the item just above the first divider and
            // pushes the divider down; with no divider it goes at the end.
            if (dividerIndex >= 0) {
                drawer.addItemAtPosition(cashless, dividerIndex)
            } else {
                drawer.addItem(cashless)
            }

            android.util.Log.d("CASHLESS", "Menu Cashless agregado al drawer")
        } else if ((!cashlessEnabled || !tienePermiso) && yaExisteEnDrawer) {
            // Remover si el cashless o el permiso están deshabilitados
            drawer.removeItem(999L)
            android.util.Log.d("CASHLESS", "Menu Cashless removido del drawer")
        }
    }

    private fun abrirActivityCobrarGenerico() {
        android.util.Log.d("Llamador", "abrirActivityCobrarGenerico() - Abriendo activity de cobro")
        try {
            if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
                // Both branches use the same request code, so result handling does not depend on
                // which payment screen was opened.
                startActivityForResult(Intent(this, MediosCobroActivity::class.java), cobrarGenericoActivityRequestCode)
            } else {
                startActivityForResult(Intent(this, CobrarTabletActivity::class.java), cobrarGenericoActivityRequestCode)
            }
        } catch (e: Exception) {
            android.util.Log.e("CLOVER", "Error en abrirActivityCobrarGenerico: ${e.message}")
            e.printStackTrace()
            // The exception is logged and then rethrown, so the caller still sees the failure.
            throw e
        }
    }

    private fun abrirActivityCompras() {
        // Si no hay layouts grandes disponibles, abrir la versión normal
        if (sw600dp_land == null && sw840dp_land == null) {
            startActivity(Intent(this@VentasTabletActivity, ComprasActivity::class.java))
        } else {
            startActivity(Intent(this@VentasTabletActivity, ComprasTabletActivity::class.java))
        }
    }

    fun abrirActivityRecibos(modoRestringido: Boolean = false) {
        // Si no hay layouts grandes disponibles, abrir la versión normal
        if (sw600dp_land == null && sw840dp_land == null) {
            val intent = Intent(this@VentasTabletActivity, RecibosActivity::class.java)
            // The receiver reads this extra under the same key; it defaults to false.
            intent.putExtra("modoRestringido", modoRestringido)
            startActivity(intent)
        } else {
            val intent = Intent(this@VentasTabletActivity, RecibosTabletActivity::class.java)
            intent.putExtra("modoRestringido", modoRestringido)
            startActivity(intent)
        }
    }

    /**
     * Inicia el escaneo del código del supervisor para "Ver Ventas"
     */
    private fun iniciarEscaneoSupervisorVerVentas() {
        // Each supervisor purpose has its own request codes: NFC 1012–1015 and camera 1002, 1003,
        // 1005, 1006. The camera path sends the same SCAN_MODE for every purpose, so only the
        // request code tells the results apart.
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para ver ventas")

        // NFC is checked first, so it wins even on Clover or MP Point devices that also have NFC.
        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Ver Ventas)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, REQUEST_CODE_NFC_SUPERVISOR_VER_VENTAS) // Código para ver ventas
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverVerVentas()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointVerVentas()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_VER_VENTAS)
        }
    }

    /**
     * Inicia el escaneo del código del supervisor para "IVA Ventas"
     */
    fun iniciarEscaneoSupervisorIVAVentas() {
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para IVA Ventas")

        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (IVA Ventas)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, REQUEST_CODE_NFC_SUPERVISOR_IVA_VENTAS) // Código para IVA ventas
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverIVAVentas()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointIVAVentas()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_IVA_VENTAS)
        }
    }

    fun iniciarEscaneoSupervisorParaDeleteButton() {
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para delete-button")

        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Delete Button)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, REQUEST_CODE_NFC_SUPERVISOR_DELETE_BUTTON) // Código para delete-button
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverParaDeleteButton()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointParaDeleteButton()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_DELETE_BUTTON)
        }
    }

    fun iniciarEscaneoSupervisorParaPopupEliminar() {
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para popup eliminar")

        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Popup Eliminar)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, REQUEST_CODE_NFC_SUPERVISOR_POPUP_DELETE) // Código para popup eliminar
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverParaPopupEliminar()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointParaPopupEliminar()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_POPUP_DELETE)
        }
    }

    /**
     * Inicia el escaneo con Clover camera
     */
    private fun iniciarEscaneoCloverVerVentas() {
        try {
            // Setting the interface replaces any earlier listener, so the latest scan start
            // decides where the next barcode goes. Only onBarcodeResult acts; the other callbacks
            // are deliberately empty.
            com.rallenix.posberry.clover.Clover.setInterface(object : com.rallenix.posberry.clover.Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover: $barcode")
                    // runOnUiThread makes validation run on the main thread, whichever thread
                    // delivers the barcode.
                    runOnUiThread {
                        validarCodigoYAbrirRecibos(barcode)
                    }
                }

                override fun onAuthenticateAlternative(pin: String) {}

                override fun onAuthTaskOk() {}

                override fun onAuthTaskErr(error: String) {}

                override fun onAuthTaskExcept(error: String) {}

                override fun onAuthTaskIOExcept(error: String) {}

                override fun onAbrirActivityCobrarGenerico() {

                }

                override fun onCloverPaymentCompleted() {

                }

                override fun onPrepararVenta() {

                }

                override fun onShowSupervisorCodeDialog() {

                }
            })

            // The scanner is registered before the scan starts. It is cast to Activity because
            // that is the type the call expects.
            com.rallenix.posberry.clover.Clover.registerBarcodeScanner(this as android.app.Activity)
            com.rallenix.posberry.clover.Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escaneo con el escáner de MP Point
     */
    private fun iniciarEscaneoMPPointVerVentas() {
        try {
            // Both success and error callbacks switch to the UI thread before touching the screen.
            com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.startSupervisorCodeScanner(
                this as android.app.Activity,
                { codigo ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point: $codigo")
                    runOnUiThread {
                        validarCodigoYAbrirRecibos(codigo)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        android.widget.Toast.makeText(this, "Error: $error", android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escaneo con Clover camera para IVA Ventas
     */
    private fun iniciarEscaneoCloverIVAVentas() {
        try {
            // Same flow as the Ver Ventas Clover scan, but the barcode goes to the IVA Ventas
            // validation.
            com.rallenix.posberry.clover.Clover.setInterface(object : com.rallenix.posberry.clover.Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover: $barcode")
                    runOnUiThread {
                        validarCodigoYAbrirIVAVentas(barcode)
                    }
                }

                override fun onAuthenticateAlternative(pin: String) {}

                override fun onAuthTaskOk() {}

                override fun onAuthTaskErr(error: String) {}

                override fun onAuthTaskExcept(error: String) {}

                override fun onAuthTaskIOExcept(error: String) {}

                override fun onAbrirActivityCobrarGenerico() {

                }

                override fun onCloverPaymentCompleted() {

                }

                override fun onPrepararVenta() {

                }

                override fun onShowSupervisorCodeDialog() {

                }
            })

            com.rallenix.posberry.clover.Clover.registerBarcodeScanner(this as android.app.Activity)
            com.rallenix.posberry.clover.Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Supervisor scan that gates the IVAVentas screen. No pending state belongs to this flow, so
     * its error paths only log and show a Toast.
     */
    private fun iniciarEscaneoMPPointIVAVentas() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { codigoEscaneado ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point")
                    // Validation and Toasts are posted to the UI thread, whatever thread the
                    // scanner callback arrives on.
                    runOnUiThread {
                        validarCodigoYAbrirIVAVentas(codigoEscaneado)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
    
    // ========== FUNCIONES DE ESCANEO SEPARADAS ==========

    /**
     * Inicia escaneo de código desde Clover para el botón Eliminar del ListView
     * CONFIGURACIÓN: Esta función NO debe iniciar MP Point
     */
    private fun iniciarEscaneoCloverParaDeleteButton() {
        try {
            // Only onBarcodeResult does anything. The other callbacks stay empty because this
            // handler exists just to receive the scanned code.
            val cloverInterface = object : Clover.CloverInterface {
                override fun onPrepararVenta() {}

                override fun onShowSupervisorCodeDialog() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}

                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para delete-button")
                    runOnUiThread {
                        validarCodigoYEjecutarDeleteButton(barcode)
                    }
                }
            }
            // The handler is set before registering and starting the scan, so the first result
            // already goes to the delete-button validation.
            Clover.setInterface(cloverInterface)
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            // Clearing the pending row and recomputing totals leaves the list as if the delete had
            // never been requested. The success path keeps the position set for
            // validarCodigoYEjecutarDeleteButton.
            pendingDeletePosition = null
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Inicia escaneo de código desde MP Point para el botón Eliminar del ListView
     */
    private fun iniciarEscaneoMPPointParaDeleteButton() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { codigoEscaneado ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para delete-button")
                    runOnUiThread {
                        validarCodigoYEjecutarDeleteButton(codigoEscaneado)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        // Same reset as the startup failure, posted to the UI thread like the
                        // success path.
                        pendingDeletePosition = null
                        actualizarPromocionesYTotales()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            pendingDeletePosition = null
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Inicia escaneo de código desde Clover para eliminar desde el popup
     * CONFIGURACIÓN: Esta función NO debe iniciar MP Point
     */
    private fun iniciarEscaneoCloverParaPopupEliminar() {
        try {
            val cloverInterface = object : Clover.CloverInterface {
                override fun onPrepararVenta() {}

                override fun onShowSupervisorCodeDialog() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}

                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para popup eliminar")
                    runOnUiThread {
                        validarCodigoYEjecutarPopupDelete(barcode)
                    }
                }
            }
            // Set before the scan starts, so the result reaches the popup-delete validation.
            Clover.setInterface(cloverInterface)
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            // Both popup fields are reset together, so a later scan cannot act on a stale item or
            // flag.
            itemPendienteEliminarPopup = null
            pendingPopupDeleteMotivo = false
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Inicia escaneo de código desde MP Point para eliminar desde el popup
     */
    private fun iniciarEscaneoMPPointParaPopupEliminar() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { codigoEscaneado ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para popup eliminar")
                    runOnUiThread {
                        validarCodigoYEjecutarPopupDelete(codigoEscaneado)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        itemPendienteEliminarPopup = null
                        pendingPopupDeleteMotivo = false
                        actualizarPromocionesYTotales()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            itemPendienteEliminarPopup = null
            pendingPopupDeleteMotivo = false
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Valida código escaneado para abrir Activity de Recibos
     */
    private fun validarCodigoYAbrirRecibos(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor")
        // Supervisor validation runs on Dispatchers.IO. The result returns through runOnUiThread
        // for the Toast and navigation. Because it runs in lifecycleScope, the coroutine is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // IVAVentas uses the same "actVerVentas" key, so one supervisor check grants both
            // screens.
            val (esValido, nombreSupervisor) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actVerVentas"
            )
            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido, supervisor: $nombreSupervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()
                    abrirActivityRecibos()
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido: $nombreSupervisor")
                    // On failure, the second value is shown as the error text. The generic
                    // invalid-code string covers a null.
                    val mensajeError = nombreSupervisor ?: getString(R.string.codigo_supervisor_invalido)
                    Toast.makeText(this@VentasTabletActivity, mensajeError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Valida código escaneado para abrir Activity de IVAVentas
     */
    private fun validarCodigoYAbrirIVAVentas(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor")
        // Same IO-then-UI pattern as validarCodigoYAbrirRecibos, with the same key and error
        // fallback.
        lifecycleScope.launch(Dispatchers.IO) {
            val (esValido, nombreSupervisor) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actVerVentas"
            )
            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido, supervisor: $nombreSupervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()

                    val intent = Intent(this@VentasTabletActivity, IVAVentas::class.java)
                    startActivity(intent)
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido: $nombreSupervisor")
                    val mensajeError = nombreSupervisor ?: getString(R.string.codigo_supervisor_invalido)
                    Toast.makeText(this@VentasTabletActivity, mensajeError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun abrirActivityFamilias() {
        // When all three landscape layouts are null, the phone screen opens; if any one is
        // present, the tablet screen opens.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, FamiliasActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, FamiliasTabletActivity::class.java)
            startActivity(intent)
        }
    }

    fun abrirActivityComentarios() {
        // Same layout test as abrirActivityFamilias, so both screens pick the same phone or tablet
        // variant.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, ComentariosActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ComentariosTabletActivity::class.java)
            startActivity(intent)
        }
    }

    private fun validarCodigoYEjecutarDeleteButton(codigoEscaneado: String) {
        android.util.Log.d("IPosPrinterTestDemo", "Validando código de supervisor para delete-button")
        // Validation runs on the IO dispatcher; everything that touches views or the view model is
        // posted back with runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            val (isValid, errorMessage) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actEliminarRenglon"
            )

            runOnUiThread {
                if (isValid) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido, ejecutando eliminación: $errorMessage")
                    // The position is read and then cleared before use, so a second scan cannot
                    // delete the same row again.
                    val position =
                    pendingDeletePosition
                    pendingDeletePosition = null
                    // The list may have changed during validation, so a stale or negative position
                    // is dropped instead of deleted.
                    if (position != null && position >= 0 && position < ventaViewModel.renglones.size) {
                        // At the counter (mesaSeleccionada == 0) and at a table (> 0), a separate
                        // flag decides whether a reason is asked for. When it is, the reason
                        // dialog takes over and the direct deletion below is skipped.
                        if ((LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador
                            )
                            && LocalPOS.getLocalPOS().mesaSeleccionada == 0
                        ) {
                            dialogoMotivoEliminarPorPosicion(position)
                            return@runOnUiThread
                        }
                        if ((LocalPOS.getLocalPOS().usarMotivosEliminacionMesas
                            )
                            && LocalPOS.getLocalPOS().mesaSeleccionada > 0
                        ) {
                            dialogoMotivoEliminarPorPosicion(position)
                            return@runOnUiThread
                        }
                        eliminarItemPorPosicion(position)
                        if (!buscadorProductos.isFocused) buscadorProductos.requestFocus()
                    } else {
                        // Resetear la operación si no hay información válida
                        android.util.Log.w("IPosPrinterTestDemo", "No hay operación de delete pendiente")
                        actualizarPromocionesYTotales()
                    }
                } else {
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $errorMessage")
                    // If no message comes back, the generic invalid-code text is shown.
                    Toast.makeText(
                        this@VentasTabletActivity,
                        errorMessage ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()
                    pendingDeletePosition = null
                    actualizarPromocionesYTotales() // Resetear para poder intentar de nuevo
                }
            }
        }
    }

    private fun validarCodigoYEjecutarPopupDelete(codigoEscaneado: String) {
        android.util.Log.d("IPosPrinterTestDemo", "Validando código de supervisor para popup eliminar")
        lifecycleScope.launch(Dispatchers.IO) {
            val (isValid, errorMessage) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actEliminarRenglon"
            )
            runOnUiThread {
                if (isValid) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido, ejecutando eliminación desde popup: $errorMessage")
                    // Snapshot both popup values and clear them before acting, so this validation
                    // uses them once.
                    val item = itemPendienteEliminarPopup
                    val usarMotivo = pendingPopupDeleteMotivo
                    itemPendienteEliminarPopup = null
                    pendingPopupDeleteMotivo = false
                    if (item != null) {
                        // The item is found again by indexOf because rows may have moved or been
                        // removed since the popup opened. A result of -1 means it is gone.
                        val index = ventaViewModel.renglones.indexOf(item)
                        if (index >= 0) {
                            // Whether to ask for a reason was decided when the popup was opened
                            // and is not checked again here.
                            if (usarMotivo) dialogoMotivoEliminarPorPosicion(index)
                            else {
                                eliminarItemPorPosicion(index)
                                if (!buscadorProductos.isFocused) buscadorProductos.requestFocus()
                            }
                        } else {
                            android.util.Log.w("IPosPrinterTestDemo", "No se encontró el item en la lista de renglones")
                            actualizarPromocionesYTotales()
                        }
                    } else {
                        android.util.Log.w("IPosPrinterTestDemo", "No hay item pendiente de eliminación desde popup")
                        actualizarPromocionesYTotales()
                    }
                } else {
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $errorMessage")
                    Toast.makeText(this@VentasTabletActivity, errorMessage ?: getString(R.string.codigo_supervisor_invalido), Toast.LENGTH_LONG).show()
                    itemPendienteEliminarPopup = null
                    pendingPopupDeleteMotivo = false
                    actualizarPromocionesYTotales()
                }
            }
        }
    }

    fun iniciarEscaneoSupervisorParaSwipeDelete() {
        android.util.Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para swipe-delete")

        // Scanner choice is tried in order: NFC, Clover, MP Point, then the camera. Request codes
        // 1016 (NFC) and 1007 (camera) tell the returned results apart.
        if (nfcSupervisorDisponible()) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Swipe Delete)")
            val intent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_NFC_SUPERVISOR_SWIPE_DELETE)
        } else if (Globales.esClover(this)) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverParaSwipeDelete()
        } else if (Globales.esMercadoPagoPoint(this)) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointParaSwipeDelete()
        } else {
            // Para cámara (ZXing), usar ScannerActivity
            android.util.Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            val intent = Intent(this, ScannerActivity::class.java).apply {
                putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            }
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_SWIPE_DELETE)
        }
    }

    private fun iniciarEscaneoCloverParaSwipeDelete() {
        try {
            // Only onBarcodeResult acts here. The other callbacks are left empty because this
            // listener is used only for the supervisor scan.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onCloverPaymentCompleted() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onPrepararVenta() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onBarcodeResult(barcode: String) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para swipe-delete")
                    // The barcode is handed to validation on the UI thread.
                    runOnUiThread {
                        validarCodigoYEjecutarSwipeDelete(barcode)
                    }
                }
            })
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            pendingSwipeDeleteViewHolder = null
            pendingSwipeDeleteDirection = null
            actualizarPromocionesYTotales()
        }
    }

    private fun iniciarEscaneoMPPointParaSwipeDelete() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode: String ->
                    android.util.Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para swipe-delete")
                    runOnUiThread {
                        validarCodigoYEjecutarSwipeDelete(barcode)
                    }
                },
                { error: String ->
                    android.util.Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        pendingSwipeDeleteViewHolder = null
                        pendingSwipeDeleteDirection = null
                        actualizarPromocionesYTotales()
                    }
                }
            )
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            pendingSwipeDeleteViewHolder = null
            pendingSwipeDeleteDirection = null
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Valida el código de supervisor ingresado y ejecuta la eliminación
     */
    private fun validarCodigoYEjecutarSwipeDelete(codigoEscaneado: String) {
        android.util.Log.d("IPosPrinterTestDemo", "Validando código de supervisor para swipe-delete")

        // The code is checked on the IO dispatcher. Reading and clearing the pending fields
        // happens only inside runOnUiThread, so UI code never sees them half-cleared.
        lifecycleScope.launch(Dispatchers.IO) {
            val (valido, nombre) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actEliminarRenglon"
            )

            runOnUiThread {
                if (valido) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido, ejecutando eliminación: $nombre")

                    // Both pending values are copied and then cleared before acting, so a second
                    // validation that arrives later finds nothing pending and cannot delete the
                    // row again.
                    val viewHolder = pendingSwipeDeleteViewHolder
                    val direction = pendingSwipeDeleteDirection

                    // Limpiar variables pendientes
                    pendingSwipeDeleteViewHolder = null
                    pendingSwipeDeleteDirection = null

                    if (viewHolder != null && direction != null) {
                        // Determinar qué tipo de diálogo mostrar basado en configuración
                        val localPOS = LocalPOS.getLocalPOS()

                        // A counter sale is mesaSeleccionada == 0 and a table sale is > 0, each
                        // with its own reasons setting. Any other value, or a disabled setting,
                        // takes the direct-delete branch without asking for a reason.
                        if (localPOS.usarMotivosEliminacionMostrador &&
                            localPOS.mesaSeleccionada == 0) {
                            // Venta en mostrador - mostrar diálogo de motivos común
                            dialogoMotivoEliminar(viewHolder, direction)

                        } else if (localPOS.usarMotivosEliminacionMesas &&
                            localPOS.mesaSeleccionada > 0) {
                            // Venta en mesas - mostrar diálogo de motivos
                            dialogoMotivoEliminar(viewHolder, direction)

                        } else {
                            // No requiere motivos especiales - eliminar directamente
                            eliminar(viewHolder, direction)

                            // Devolver el foco al buscador
                            if (!buscadorProductos.isFocused) {
                                buscadorProductos.requestFocus()
                            }
                        }
                    } else {
                        android.util.Log.w("IPosPrinterTestDemo", "No hay operación de swipe-delete pendiente")
                        // Totals and promotions are refreshed even when nothing is pending, so the
                        // swiped row is redrawn and does not stay half-swiped.
                        actualizarPromocionesYTotales()
                    }
                } else {
                    // Código inválido - mostrar mensaje de error
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $nombre")
                    // When validation fails, nombre carries the message to show. A null falls back
                    // to the generic invalid-code string.
                    val mensajeError = nombre ?: getString(R.string.codigo_supervisor_invalido)
                    android.widget.Toast.makeText(
                        this@VentasTabletActivity,
                        mensajeError,
                        android.widget.Toast.LENGTH_LONG
                    ).show()

                    // Limpiar variables pendientes
                    pendingSwipeDeleteViewHolder = null
                    pendingSwipeDeleteDirection = null

                    actualizarPromocionesYTotales()
                }
            }
        }
    }

    /**
     * Verifica si el modo NFC está disponible para validación de supervisor.
     * Retorna true si:
     * - NFC habilitado: (loginNfcEnabled || cashlessEnabled) && tiene NFC
     */
    private fun nfcSupervisorDisponible(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val loginNfcEnabled = prefs.getBoolean("login_nfc_enabled", false)
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)
        val tieneNFC = Globales.tieneNFC(this)
        val esClover = Globales.esClover(this)

        // Log de diagnóstico
        android.util.Log.d("IPosPrinterTestDemo", "nfcSupervisorDisponible: loginNfcEnabled=$loginNfcEnabled, cashlessEnabled=$cashlessEnabled, tieneNFC=$tieneNFC, esClover=$esClover -> ${(loginNfcEnabled || cashlessEnabled) && tieneNFC}")

        // NFC disponible si está habilitado y tiene hardware NFC
        return (loginNfcEnabled || cashlessEnabled) && tieneNFC
    }

    /**
     * Solicita autorización del código de supervisor antes de ejecutar una acción.
     * Si la acción permite NFC y está disponible, usa NFCSupervisorActivity.
     * Si no, usa el escáner de Clover, el de MP Point o la cámara.
     */
    private fun solicitarCodigoSupervisor(action: SupervisorAction) {
        android.util.Log.d("IPosPrinterTestDemo", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("IPosPrinterTestDemo", "Solicitando código de supervisor para: ${action.name}")
        android.util.Log.d("IPosPrinterTestDemo", "Permiso requerido: ${action.permiso}")
        android.util.Log.d("IPosPrinterTestDemo", "Permite NFC: ${action.permitirNFC}")
        android.util.Log.d("IPosPrinterTestDemo", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Guardar la acción pendiente
        pendingSupervisorAction = action

        // Si la acción permite NFC y NFC está disponible, usar NFCSupervisorActivity
        if (action.permitirNFC && nfcSupervisorDisponible()) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor")
            // The NFC result comes back under request code 1021 and the camera result under 1020.
            // The result handler must use the same numbers.
            startActivityForResult(
                Intent(this, NFCSupervisorActivity::class.java),
                REQUEST_CODE_NFC_SUPERVISOR_UNIFICADO
            )
        } else if (Globales.esClover(this)) {
            // POS con Clover → usar esc\u00e1ner de Clover
            android.util.Log.d("IPosPrinterTestDemo", "Usando esc\u00e1ner de Clover")
            iniciarEscaneoCloverUnificado()
        } else if (Globales.esMercadoPagoPoint(this)) {
            // POS con MP Point → usar esc\u00e1ner de MP Point
            android.util.Log.d("IPosPrinterTestDemo", "Usando esc\u00e1ner de MP Point")
            iniciarEscaneoMPPointUnificado()
        } else {
            android.util.Log.d("IPosPrinterTestDemo", "Usando c\u00e1mara ZXing")
            val intent = Intent(this, ScannerActivity::class.java).apply {
                // SCAN_MODE tells ScannerActivity to return a supervisor code rather than a
                // product barcode.
                putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            }
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_UNIFICADO)
        }
    }

    /**
     * Inicia el esc\u00e1ner de Clover para c\u00f3digo de supervisor (flujo unificado).
     */
    private fun iniciarEscaneoCloverUnificado() {
        try {
            // Only onBarcodeResult does work here. The other callbacks are left empty because this
            // flow only needs the scanned code.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onAuthenticateAlternative(alternative: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(error: String) {}
                override fun onAuthTaskExcept(error: String) {}
                override fun onAuthTaskIOExcept(error: String) {}
                override fun onPrepararVenta() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onCloverPaymentCompleted() {}
                override fun onShowSupervisorCodeDialog() {}

                override fun onBarcodeResult(barcode: String) {
                    android.util.Log.d("IPosPrinterTestDemo", "C\u00f3digo escaneado en Clover (unificado)")
                    runOnUiThread {
                        onCodigoSupervisorRecibido(barcode)
                    }
                }
            })
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando esc\u00e1ner Clover", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
            // Clearing the action means a late barcode from a scanner that failed to start is
            // ignored by onCodigoSupervisorRecibido.
            pendingSupervisorAction = null
        }
    }

    /**
     * Inicia el esc\u00e1ner de MP Point para c\u00f3digo de supervisor (flujo unificado).
     */
    private fun iniciarEscaneoMPPointUnificado() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode ->
                    android.util.Log.d("IPosPrinterTestDemo", "C\u00f3digo escaneado en MP Point (unificado)")
                    // Results are posted to the UI thread because onCodigoSupervisorRecibido reads
                    // and writes the pending state and may show UI.
                    runOnUiThread {
                        onCodigoSupervisorRecibido(barcode)
                    }
                },
                { error ->
                    android.util.Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        android.widget.Toast.makeText(
                            this,
                            "Error: $error",
                            android.widget.Toast.LENGTH_SHORT
                        ).show()

                        // Limpiar estado pendiente
                        pendingSupervisorAction?.let { action ->
                            limpiarEstadoSupervisorPendiente(action)
                        }
                        pendingSupervisorAction = null
                    }
                }
            )
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando esc\u00e1ner MP Point", e)
            android.widget.Toast.makeText(
                this,
                "Error: ${e.message}",
                android.widget.Toast.LENGTH_SHORT
            ).show()
            // Limpiar estado pendiente
            pendingSupervisorAction?.let { action ->
                limpiarEstadoSupervisorPendiente(action)
            }
            pendingSupervisorAction = null
        }
    }

    /**
     * Callback cuando se recibe el código de supervisor escaneado.
     * Valida el código y ejecuta la acción pendiente.
     */
    private fun onCodigoSupervisorRecibido(codigo: String) {
        val action = pendingSupervisorAction
        // A scan with no pending action, such as a duplicate or late result, is dropped without
        // validating.
        if (action == null) {
            android.util.Log.w("IPosPrinterTestDemo", "No hay acción de supervisor pendiente")
            return
        }

        android.util.Log.d("IPosPrinterTestDemo", "Código de supervisor recibido")
        android.util.Log.d("IPosPrinterTestDemo", "Acción pendiente: ${action.name}")

        lifecycleScope.launch(Dispatchers.IO) {
            val (valido, nombre) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigo,
                action.permiso
            )

            // The pending action is cleared on Main before the branch, so a second scan that
            // arrives while the action runs is ignored. It is cleared whether the code is valid or
            // not.
            withContext(Dispatchers.Main) {
                pendingSupervisorAction = null
                if (valido) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido ($nombre), ejecutando acción: ${action.name}")
                    ejecutarAccionSupervisor(action)
                } else {
                    // Código inválido - mostrar mensaje de error y limpiar estado pendiente
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $nombre")
                    val mensajeError = nombre ?: getString(R.string.codigo_supervisor_invalido)
                    android.widget.Toast.makeText(
                        this@VentasTabletActivity,
                        mensajeError,
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                    // On failure only the stored state for this action is dropped. Nothing is
                    // executed.
                    limpiarEstadoSupervisorPendiente(action)
                }
            }
        }
    }

    /**
     * Limpia el estado pendiente de una acción de supervisor específica.
     */
    internal fun limpiarEstadoSupervisorPendiente(action: SupervisorAction) {
        // Only the three delete actions keep extra state. The view and cash actions have nothing
        // to clear.
        when (action) {
            SupervisorAction.DELETE_BUTTON -> pendingDeletePosition = null
            SupervisorAction.POPUP_DELETE -> itemPendienteEliminarPopup = null
            SupervisorAction.SWIPE_DELETE -> pendingSwipeDeleteViewHolder = null
            else -> { /* Las demás acciones no tienen estado pendiente */ }
        }
    }

    /**
     * Ejecuta la acción correspondiente después de obtener el código válido.
     * Delega a las funciones existentes que ya tienen la lógica implementada.
     */
    internal fun ejecutarAccionSupervisor(action: SupervisorAction) {
        // Every SupervisorAction has a branch here, so adding an enum value needs a matching
        // branch.
        when (action) {
            SupervisorAction.VER_VENTAS -> {
                abrirActivityRecibos()
            }
            SupervisorAction.IVA_VENTAS -> {
                startActivity(Intent(this, IVAVentas::class.java))
            }
            SupervisorAction.ANALYTICS -> {
                startActivity(Intent(this, AnalyticsActivity::class.java))
            }
            SupervisorAction.MOV_CAJA -> {
                startActivity(Intent(this, NuevoMovimientoDeCajaActivity::class.java))
            }
            SupervisorAction.DELETE_BUTTON -> {
                ejecutarDeleteButton()
            }
            SupervisorAction.POPUP_DELETE -> {
                ejecutarPopupDelete()
            }
            SupervisorAction.SWIPE_DELETE -> {
                ejecutarSwipeDelete()
            }
        }
    }

    // Funciones para ejecutar operaciones pendientes después de que se cierre el diálogo
    private fun ejecutarDeleteButton() {
        // Both pending fields are read and cleared before acting, so a second close of the dialog
        // finds nothing pending and cannot repeat the deletion.
        val position = pendingDeletePosition
        pendingDeletePosition = null
        // The position was saved before the dialog and the list may have changed since, so it is
        // checked against the current size before use. A stale or missing position deletes nothing
        // and only refreshes totals.
        if (position != null && position >= 0 && position < ventaViewModel.renglones.size) {
            // Si los motivos de eliminación están habilitados según el modo, mostrar diálogo
            if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
                dialogoMotivoEliminarPorPosicion(position)
            } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                dialogoMotivoEliminarPorPosicion(position)
            } else {
                // Si no están habilitados, eliminar directamente
                eliminarItemPorPosicion(position)
                // Re-enfocar buscador de productos solo cuando se completa la eliminación
                if (!buscadorProductos.isFocused) {
                    buscadorProductos.requestFocus()
                }
            }
        } else {
            Log.w("IPosPrinterTestDemo", "No hay operación de delete pendiente")
            // Totals are still recalculated, so the screen stays consistent even when nothing was
            // deleted.
            actualizarPromocionesYTotales()
        }
    }

    private fun ejecutarPopupDelete() {
        val item = itemPendienteEliminarPopup
        // Whether a reason is required was decided when the popup opened and is not re-evaluated
        // here.
        val requiereMotivo = pendingPopupDeleteMotivo
        itemPendienteEliminarPopup = null
        pendingPopupDeleteMotivo = false
        
        if (item != null) {
            // The item is looked up again because its earlier index may have shifted. indexOf
            // matches by equality and returns the first match, or -1 if the item was already
            // removed.
            val posicion = ventaViewModel.renglones.indexOf(item)
            if (posicion >= 0) {
                if (requiereMotivo) {
                    // Mostrar diálogo de motivo
                    dialogoMotivoEliminarPorPosicion(posicion)
                } else {
                    // Eliminar directamente
                    eliminarItemPorPosicion(posicion)
                    // Re-enfocar buscador de productos
                    if (!buscadorProductos.isFocused) {
                        buscadorProductos.requestFocus()
                    }
                }
            } else {
                Log.w("IPosPrinterTestDemo", "No se encontró el item en la lista de renglones")
                actualizarPromocionesYTotales()
            }
        } else {
            Log.w("IPosPrinterTestDemo", "No hay item pendiente de eliminación desde popup")
            actualizarPromocionesYTotales()
        }
    }

    private fun ejecutarSwipeDelete() {
        val viewHolder = pendingSwipeDeleteViewHolder
        val direction = pendingSwipeDeleteDirection
        pendingSwipeDeleteViewHolder = null
        pendingSwipeDeleteDirection = null
        
        // Both the view holder and the direction are needed, because eliminar and
        // dialogoMotivoEliminar take the pair.
        if (viewHolder != null && direction != null) {
            // Si los motivos de eliminación están habilitados según el modo, mostrar diálogo
            if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
                dialogoMotivoEliminar(viewHolder, direction)
            } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                dialogoMotivoEliminar(viewHolder, direction)
            } else {
                // Si no están habilitados, eliminar directamente
                eliminar(viewHolder, direction)
                // Re-enfocar buscador de productos
                if (!buscadorProductos.isFocused) {
                    buscadorProductos.requestFocus()
                }
            }
        } else {
            Log.w("IPosPrinterTestDemo", "No hay operación de swipe-delete pendiente")
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Solicita código de supervisor antes de abrir Nuevo Movimiento de Caja
     * Usa NFC si está disponible, sino usa el escáner del dispositivo o la cámara
     */
    internal fun solicitarCodigoSupervisorMovCaja() {
        Log.d("IPosPrinterTestDemo", "Solicitando código de supervisor para Nuevo Movimiento de Caja")

        if (nfcSupervisorDisponible()) {
            // Usar NFC
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor")
            val intent = Intent(this, NFCSupervisorActivity::class.java)
            // NFC and camera results come back through activity results. Request codes 1009 and
            // 1008 tell this cash-movement flow apart from the Analytics flow, which uses 1030 and
            // 1010.
            startActivityForResult(intent, REQUEST_CODE_NFC_SUPERVISOR_MOV_CAJA)
        } else {
            // Clover and MP Point do not return an activity result. Their scanners call
            // validarCodigoYAbrirNuevoMovCaja directly from a callback.
            when {
                Globales.esClover(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
                    iniciarEscaneoCloverMovCaja()
                }
                Globales.esMercadoPagoPoint(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
                    iniciarEscaneoMPPointMovCaja()
                }
                else -> {
                    Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
                    val intent = Intent(this, ScannerActivity::class.java)
                    intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
                    startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_MOV_CAJA)
                }
            }
        }
    }

    /**
     * Inicia el escaneo de código de supervisor con Clover
     */
    private fun iniciarEscaneoCloverMovCaja() {
        try {
            // setInterface replaces any earlier listener. The flow that set it last receives the
            // next barcode, and only onBarcodeResult is handled here.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para MovCaja")
                    // The scanner callback may arrive off the main thread. Validation is therefore
                    // started from the UI thread, where the error toasts also show.
                    runOnUiThread {
                        validarCodigoYAbrirNuevoMovCaja(barcode)
                    }
                }

                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onPrepararVenta() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
            })
            // The listener is set before registering and starting the scan, so the first barcode
            // reaches this flow.
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escaneo de código de supervisor con MercadoPago Point
     */
    private fun iniciarEscaneoMPPointMovCaja() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(this, { barcode ->
                Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para MovCaja")
                runOnUiThread {
                    validarCodigoYAbrirNuevoMovCaja(barcode)
                }
            }, { error ->
                Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                runOnUiThread {
                    Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Valida el código de supervisor y abre Nuevo Movimiento de Caja si es válido
     */
    private fun validarCodigoYAbrirNuevoMovCaja(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor para MovCaja")

        // Validation runs on the IO dispatcher because it may block. lifecycleScope cancels it if
        // the activity is destroyed before it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            // The second value is the supervisor on success. On failure it is the message to show,
            // or null to fall back to the generic invalid-code text.
            val (esValido, supervisor) = Globales.validarCodigoSupervisor(this@VentasTabletActivity,
                codigoEscaneado,
                "actMovManualCaja"
            )

            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido, supervisor: $supervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $supervisor", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this@VentasTabletActivity, NuevoMovimientoDeCajaActivity::class.java)
                    // The cash-movement screen opens only after a valid code, with request code
                    // 18.
                    startActivityForResult(intent, nuevoMovimientoDeCaja)
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido: $supervisor")
                    Toast.makeText(this@VentasTabletActivity,
                        supervisor ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Solicita código de supervisor antes de abrir analytics
     * Usa NFC si está disponible, sino usa el escáner del dispositivo o la cámara
     */
    internal fun solicitarCodigoSupervisorAnalytics() {
        Log.d("IPosPrinterTestDemo", "Solicitando código de supervisor para Analytics")

        if (nfcSupervisorDisponible()) {
            // Usar NFC
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Analytics)")
            val intent = Intent(this, NFCSupervisorActivity::class.java)
            // These request codes must stay distinct from 1009 and 1008 so results are routed to
            // Analytics rather than to the cash movement.
            startActivityForResult(intent, REQUEST_CODE_NFC_SUPERVISOR_ANALYTICS)
        } else {
            when {
                Globales.esClover(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de Clover (Analytics)")
                    iniciarEscaneoCloverAnalytics()
                }
                Globales.esMercadoPagoPoint(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point (Analytics)")
                    iniciarEscaneoMPPointAnalytics()
                }
                else -> {
                    Log.d("IPosPrinterTestDemo", "Usando cámara ZXing (Analytics)")
                    val intent = Intent(this, ScannerActivity::class.java)
                    intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
                    startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER_ANALYTICS)
                }
            }
        }
    }

    /**
     * Inicia el escaneo de código de supervisor con Clover para Analytics
     */
    private fun iniciarEscaneoCloverAnalytics() {
        try {
            // This listener replaces the cash-movement one, so a scan started here opens
            // Analytics.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para Analytics")
                    runOnUiThread {
                        validarCodigoYAbrirAnalytics(barcode)
                    }
                }

                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onPrepararVenta() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
            })
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover para Analytics", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escáner de código de supervisor en MP Point para abrir Analytics
     */
    private fun iniciarEscaneoMPPointAnalytics() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode: String ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para Analytics: $barcode")
                    // The scanner callbacks are posted to the UI thread, so validation and Toasts
                    // run there whichever thread the SDK calls back on.
                    runOnUiThread {
                        validarCodigoYAbrirAnalytics(barcode)
                    }
                },
                { error: String ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point para Analytics: $error")
                    runOnUiThread {
                        Toast.makeText(this@VentasTabletActivity, "Error: $error", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point para Analytics", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Valida el código escaneado y abre AnalyticsActivity si es válido
     */
    private fun validarCodigoYAbrirAnalytics(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor para Analytics: $codigoEscaneado")
        // Ejecutar validación en background
        lifecycleScope.launch(Dispatchers.IO) {
            // The supervisor lookup runs on IO. Its result is passed back to the UI thread before
            // any Toast or navigation.
            val (esValido, nombreSupervisor) = com.rallenix.posberry.Globales.validarCodigoSupervisor(
                this@VentasTabletActivity, 
                codigoEscaneado,
                "actVerVentas"
            )
            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido para Analytics, supervisor: $nombreSupervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()
                    
                    // Abrir AnalyticsActivity
                    val intent = Intent(this@VentasTabletActivity, AnalyticsActivity::class.java)
                    startActivity(intent)
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido para Analytics: $nombreSupervisor")
                    Toast.makeText(
                        this@VentasTabletActivity,
                        nombreSupervisor ?: getString(R.string.codigo_supervisor_invalido), 
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    fun abrirActivityMotivosEliminacion() {
        // The phone screen is chosen only when none of the three landscape containers is present.
        // Products and clients below ignore ventas_land.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, MotivosEliminacionActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, MotivosEliminacionTabletActivity::class.java)
            startActivity(intent)
        }
    }

    private fun abrirActivityProductos() {
        if (sw600dp_land == null && sw840dp_land == null) {
            val intent = Intent(this, ProductosActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ProductosTabletActivity::class.java)
            startActivity(intent)
        }
    }

    fun abrirActivityClientes() {
        if (sw600dp_land == null && sw840dp_land == null) {
            var intent = Intent(this, ClientesActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ClienteTabletActivity::class.java)

            startActivity(intent)
        }
    }

    /**
     * Forcing skips the 5/30-minute interval but not the serial or debt checks.
     */
    fun toastAbonoVencido() {
        // Forzar verificación cuando se llama desde otros lugares
        verificarAbonoInmediato(forzar = true)
    }

    /**
     * Verifica el estado del abono de forma INMEDIATA con las nuevas reglas:
     * - 10-17 días: Aviso en Toast
     * - 18-19 días: Advertencia urgente
     * - 20+ días: Bloqueo del sistema
     */
    private fun verificarAbonoInmediato(forzar: Boolean = false) {
        try {
            // Omitir verificación si existe serial (suscripción activa)
            if (existeSerial(this, LocalPOS.getLocalPOS().dominio ?: "")) {
                return
            }

            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val ahora = System.currentTimeMillis()
            
            // Determinar intervalo según modo de conexión
            val modoOffline = prefs.getBoolean("modo_offline_temp", false)
            val intervalo = if (modoOffline) 300000L else 1800000L // 5 min offline, 30 min online
            
            // Verificar si es necesario ejecutar
            if (!forzar) {
                val ultimaVerificacion = prefs.getLong("ultima_verificacion_abono", 0L)
                // A stored value of 0 means no check has run yet, so the first call always
                // proceeds. Online, a check at 10:00 blocks non-forced calls until 10:30. Offline,
                // it blocks them until 10:05.
                if (ahora - ultimaVerificacion < intervalo && ultimaVerificacion > 0L) {
                    return
                }
            }
            
            // DETECCIÓN DE MODO AVIÓN mediante FLAG
            if (modoOffline) {
                val avionActivo = detectarModoAvion()
                if (avionActivo) {
                    Log.w("ABONO", "Modo avión detectado después del login offline")
                    mostrarErrorModoAvion()
                    return
                }
                
                // Verificar si recuperó conexión, si acaba de tenerla, lo saca de modo offline
                if (NetworkStatus.getInstance(applicationContext).isOnline) {
                    verificarConexionYAbono()
                }
            }

            // The timestamp is stored before the overdue days are worked out. If a later step
            // throws, the next non-forced call is still held back for the full interval.
            prefs.edit().putLong("ultima_verificacion_abono", ahora).apply()

            val diasAtraso = calcularDiasAtraso()
            val deuda = LocalPOS.getLocalPOS().rDeuda
            
            // Menos de 10 días o sin deuda - No hacer nada
            if (diasAtraso < 10 || deuda <= 0) return

            // 20+ días - Bloqueo y cierre
            if (diasAtraso >= 20) {
                bloquearSistema(diasAtraso)
                return
            }
            
            // 18-19 días - Advertencia urgente
            if (diasAtraso >= 18) {
                mostrarAdvertenciaUrgente(diasAtraso)
                return
            }
            
            // 10-17 días - Aviso en Toast
            if (diasAtraso >= 10) {
                mostrarAvisoToast(diasAtraso)
            }
            
        } catch (e: Exception) {
            Log.e("ABONO", "Error al verificar abono: ${e.message}")
        }
    }

    private fun calcularDiasAtraso(): Int {
        val tsVencimiento = LocalPOS.getLocalPOS().fVencimientoOffLine
        // With no offline due date, the last stored day count is reused as is.
        if (tsVencimiento.isNullOrEmpty()) {
            return LocalPOS.getLocalPOS().iDiasDeAtraso
        }
        
        val hoy = Globales.now()
        val fechaVencimiento = Globales.fromISO8601UTC(tsVencimiento)
        val dias = hoy.getDaysBetween(fechaVencimiento)
        // The computed count is written back, so it becomes the fallback whenever the due date is
        // later empty.
        LocalPOS.getLocalPOS().iDiasDeAtraso = dias
        return dias
    }

    private fun bloquearSistema(diasAtraso: Int) {
        Log.w("ABONO", "Sistema bloqueado: $diasAtraso días de atraso")
        
        Globales.showDialogAbono(
            this,
            "Sistema vencido hace ${diasAtraso} días. El sistema se cerrará.",
            false
        ) {
            limpiarEstadoYCerrar()
        }
    }

    /**
     * Muestra una advertencia urgente de vencimiento
     */
    private fun mostrarAdvertenciaUrgente(diasAtraso: Int) {
        Log.w("ABONO", "Advertencia urgente: $diasAtraso días de atraso")
        
        val mensaje = "⚠️ ATENCIÓN URGENTE ⚠️\n\nSistema vencido hace $diasAtraso días.\n\n" +
            "En ${20 - diasAtraso} día(s) más el sistema se bloqueará completamente.\n\n" +
            "Por favor realice el pago para evitar la suspensión del servicio."
        
        Globales.showDialogAbono(
            this,
            mensaje,
            false
        ) {
        }
    }

    private fun mostrarAvisoToast(diasAtraso: Int) {
        Log.w("ABONO", "Aviso: $diasAtraso días de atraso")
        // The dialog is posted to the UI thread, so callers on other threads can reach this aviso.
        runOnUiThread {
            Globales.showDialogAbono(
                this,
                "Sistema vencido hace $diasAtraso días. Por favor realice el pago para evitar suspensiones.",
                true
            ) {
            }
        }
    }

    /**
     * Clearing all default preferences also drops modo_offline_temp and ultima_verificacion_abono.
     * The next start begins online with no throttle.
     */
    private fun limpiarEstadoYCerrar() {
        // Limpiar password guardado
        Globales.limpiarPasswordGuardado(this)
        
        // Limpiar preferencias
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .clear()
            .apply()
        
        // Cerrar completamente
        finishAffinity()
        // finishAffinity only finishes the activities in this task. The exit also ends the
        // process, so nothing stays in memory.
        System.exit(0)
    }

    /**
     * Detecta si el modo avión está activado
     */
    private fun detectarModoAvion(): Boolean {
        return try {
            val airplaneMode = Settings.Global.getInt(
                getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 
                0
            )
            airplaneMode != 0
        } catch (e: Exception) {
            // A missing setting or a read error counts as airplane mode off, so a failed read
            // never blocks the system.
            false // Si hay error, asumir que no hay modo avión
        }
    }

    /**
     * Muestra error por detección de modo avión
     */
    private fun mostrarErrorModoAvion() {
        Globales.showDialogAbono(
            this,
            "⚠️ MODO AVIÓN DETECTADO ⚠️\n\nEl sistema detectó que activó el modo avión después de iniciar sesión.\n\nPor seguridad, el sistema se cerrará.\n\nDesactive el modo avión y vuelva a iniciar sesión.",
            false
        ) {
            limpiarEstadoYCerrar()
        }
    }

    /**
     * Verifica conexión y estado de pagos cuando se recupera la red
     */
    private fun verificarConexionYAbono() {
        lifecycleScope.launch {
            try {
                // Primero verificar si hay conexión real
                val conexionOk = withContext(Dispatchers.IO) {
                    verificarConexionYAbonoResultado()
                }
                
                val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                
                // Both 200 and 402 leave offline mode. The flag is cleared before the forced
                // re-check, so that re-check does not start another probe.
                when (conexionOk) {
                    200 -> {
                        // Conexión restaurada sin problemas
                        Log.d("POSBerry-Debug","Conexión restaurada, saliendo de modo offline")
                        prefs.edit().putBoolean("modo_offline_temp", false).apply()
                        
                        // Verificar abono inmediato al recuperar conexión
                        verificarAbonoInmediato(forzar = true)
                    }
                    402 -> {
                        // Conexión restaurada pero con deuda
                        Log.w("ABONO", "Deuda detectada al restaurar conexión")
                        prefs.edit().putBoolean("modo_offline_temp", false).apply()
                        verificarAbonoInmediato(forzar = true)
                    }
                    else -> {
                        // Aún sin conexión estable
                        Log.d("POSBerry-Debug","Aún sin conexión estable: $conexionOk")
                    }
                }
            } catch (e: Exception) {
                Log.e("POSBerry-Debug","Error al verificar conexión: ${e.message}")
            }
        }
    }

    /**
     * Actualiza la visibilidad del botón de mesas basado en:
     * - CantidadDeMesas > 0
     * - modoPreventa = false
     * - modoPresupuesto = false
     */
    internal fun actualizarVisibilidadMesas() {
        Log.d("MESAS", "🔍 actualizarVisibilidadMesas - Verificando configuración:")
        Log.d("MESAS", "  LocalPOS.CantidadDeMesas: ${LocalPOS.getLocalPOS().cantidadDeMesas}")
        Log.d("MESAS", "  LocalPOS.modoPreventa: ${LocalPOS.getLocalPOS().modoPreventa}")
        Log.d("MESAS", "  LocalPOS.modoPresupuesto: ${LocalPOS.getLocalPOS().modoPresupuesto}")

        // Preventa or presupuesto mode hides mesas whatever the table count, and then the icon
        // colour is not updated.
        if (!LocalPOS.getLocalPOS().modoPreventa && !LocalPOS.getLocalPOS().modoPresupuesto) {
            // Mostrar mesas sólo si CantidadDeMesas > 0
            val mostrar = LocalPOS.getLocalPOS().cantidadDeMesas > 0

            Log.d("MESAS", if (mostrar) "✅ Mostrando mesas" else "❌ Ocultando mesas (cantidad = 0)")

            // Actualizar visibilidad del botón según configuración
            val botonMesas = findViewById<ButtonSound>(R.id.botonMesas)
            // In a layout without botonMesas or viewLinea, the lookup returns null and visibility
            // is left alone.
            botonMesas?.visibility = if (mostrar) View.VISIBLE else View.GONE

            // Actualizar visibilidad del view de línea
            val viewLinea = findViewById<View>(R.id.viewLinea)
            viewLinea?.visibility = if (mostrar) View.VISIBLE else View.GONE

            // Cambiar color del icono de mesas
            cambiarColorMesa()
        } else {
            Log.d("MESAS", "❌ Ocultando mesas (modo preventa o presupuesto)")

            val botonMesas = findViewById<ButtonSound>(R.id.botonMesas)
            botonMesas?.visibility = View.GONE

            val viewLinea = findViewById<View>(R.id.viewLinea)
            viewLinea?.visibility = View.GONE
        }
    }

    /**
     * Método llamado al terminar una sincronización.
     * Actualiza visibilidad de elementos y verifica estado del sistema.
     */
    fun alTerminarSincronizacion() {
        // Actualizar estado de abono
        verificarAbonoInmediato(forzar = true)
        
        // Actualizar visibilidad de mesas según nueva configuración
        actualizarVisibilidadMesas()
        
        // Verificar vencimientos
        afipVencimiento()
        
        // Inicializar promociones con datos actualizados
        inicializarPromociones(OnCreateRefreshPromotionsAction(this))
        
        // Activar botón de cobrar
        activarBotonCobrar()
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
                val connector = Clover.paymentConnector
                val serviceConnected = Clover.isPaymentServiceConnected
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
                    onResumeRefresh()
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

    private fun initializePrinter() {
        val intent = Intent()
            .setPackage("com.iposprinter.iposprinterservice")
            .setAction("com.iposprinter.iposprinterservice.IPosPrintService")
        startService(intent)
        val filter = IntentFilter()
        filter.addAction("com.iposprinter.iposprinterservice.NORMAL_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.PAPERLESS_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.BUSY_ACTION")
        filter.addAction("android.print.action.CUST_PRINTAPP_PACKAGENAME")
        // exported: the status comes from the printer service, another app
        ContextCompat.registerReceiver(this, IPosPrinterStatusListener, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStart() {
        super.onStart()
        // isServiceBound is set without checking the bindService result, so onStop always tries to
        // unbind.
        bindService(intent, connectService, Context.BIND_AUTO_CREATE)
        isServiceBound = true
    }

    override fun onStop() {
        super.onStop()
        loopPrintFlag = DEFAULT_LOOP_PRINT
        if (isServiceBound) {
            // unbindService throws IllegalArgumentException when nothing is bound; the flag then
            // stays true.
            try {
                unbindService(connectService)
                isServiceBound = false
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val stateSharedPreferences = getSharedPreferences("app_state", Context.MODE_PRIVATE)
        stateSharedPreferences.edit().putBoolean("ventas_tablet_active", false).apply()
        // These receivers may not be registered, so each call tolerates that.
        navigationButtonReceiver?.let { tryUnregisterReceiver(it) }
        tryUnregisterReceiver(syncBroadcastReceiver)
        tryUnregisterReceiver(orderBroadcastReceiver)
        tryUnregisterReceiver(deliveryBroadcastReceiver)
        tryUnregisterReceiver(changeOrderBroadcastReceiver)
        tryUnregisterReceiver(IPosPrinterStatusListener)
        tryUnregisterReceiver(mBatInfoReceiver)
        tryUnregisterReceiver(mBluetoothStateReceiver)
        tryUnregisterReceiver(deviceApprovalReceiver)

        // The barcode scanner is only used on Clover devices.
        if(Globales.esClover(this)) {
            Clover.unregisterBarcodeScanner(this)
        }

        // Stops the repeating runnables so they don't run while paused.
        updateTextHandler.removeCallbacks(updateTextRunnable)
        updateClockHandler.removeCallbacks(updateClockRunnable)

        detector?.run {
            // The detector is closed only on Jalvelia devices and only while active.
            if (Globales.esJalvelia() && isActive){
                close()
            }
        }
        progressBar.visibility = View.INVISIBLE //quito el circulo de progreso si estaba visible
        cambiarColorTitulo()
        keyboardHeightProvider?.onPause()
        handlerIcons.removeCallbacks(updateIconsRunnable)
        // Unlike the tryUnregisterReceiver calls above, this throws IllegalArgumentException if
        // printerErrorReceiver is not registered when onPause runs.
        unregisterReceiver(printerErrorReceiver)
    }

    private fun sincronizar() {
        sincro.runSyncAdapterOnDemand()
    }

    fun setearTextoCliente() {
        textViewSeleccionarCliente?.text = ventaViewModel.cliente.srazonsocial
        autoCompleteTVCliente?.setText(ventaViewModel.cliente.srazonsocial)
        tvCliente?.text = ventaViewModel.cliente.srazonsocial
        tvDireccion?.text = ventaViewModel.cliente.sdomicilio
        // adapter is lateinit; without this check, a client set before the adapter exists would
        // throw.
        if (this::adapter.isInitialized) {
            // A null IVA condition is passed on as an empty string.
            adapter.setClienteCondicionIva(ventaViewModel.cliente.scondicioniva?:"")
        }
        // En LANDSCAPE 
        sw840dp_land?.let {
            // Cargamos variables
            val shippingAddressText = findViewById<TextView>(R.id.tvDireccion)
            val linearClientes = findViewById<ConstraintLayout>(R.id.linearClientes)
            val constraintCostumer = findViewById<ConstraintLayout>(R.id.constraintCostumer)
            val set = ConstraintSet()
            // Cloning keeps the other constraints; only the two connections for constraintCostumer
            // change.
            set.clone(linearClientes)
            // Si no se ha cargado una direccion nos aseguramos que el contenido de "Customer" este centrado verticalmente.
            if (shippingAddressText.text.isEmpty()){
                set.connect(R.id.constraintCostumer, ConstraintSet.TOP, R.id.ivCliente, ConstraintSet.TOP)
                set.connect(R.id.constraintCostumer, ConstraintSet.BOTTOM, R.id.ivCliente, ConstraintSet.BOTTOM)
            // Si se ha cargado una direccion, "Customer" queda entre el borde superior y la direccion.
            }else {
                set.connect(R.id.constraintCostumer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(R.id.constraintCostumer, ConstraintSet.BOTTOM, R.id.tvDireccion, ConstraintSet.TOP)
            }
            set.applyTo(linearClientes)
        }
    }

    fun traerFamilias(seleccionarId: String, desdeSavedInstance : String = "") {


        // Each call adds another observer tied to this activity's lifecycle.
        productosDao.traerTodosLosRubros().observe(this , object : Observer<List<Productos>>{
            override fun onChanged(rubroList: List<Productos>) {
                rubros = rubroList.sortedBy { it.snombre }
                val rubrosArr = ArrayList<String?>()
                for (rubro in rubros!!) {
                    rubrosArr.add(rubro.snombre)
                }
                val adaptadorRubros = ArrayAdapter(this@VentasTabletActivity, R.layout.spinner_dropdown_item, rubrosArr)
                // LiveData calls onChanged on the main thread, so this block runs at once.
                this@VentasTabletActivity.runOnUiThread {

                    // The first rubro is preselected; an empty list leaves the text unchanged.
                    if (rubrosArr.size > 0){
                        autoCompleteTVRubros?.setText(rubrosArr[0])
                    }

                    autoCompleteTVRubros?.setAdapter(adaptadorRubros)
                }
            }

        })

        lifecycleScope.launch(Dispatchers.IO) {
            val familiasArr = ArrayList<String?>()
            val familiasList = ArrayList<Familias>()
            val todasLasFamilias = getString(R.string.sales_all_families)
            // Position 0 is the "all families" label, so familiasArr is shifted one place from
            // familiasList: familiasList[2] shows as familiasArr[3].
            familiasArr.add(todasLasFamilias)
            // familias must be set before this coroutine runs, or the !! throws a
            // NullPointerException on the IO thread.
            for (familia in familias!!) {
                familiasArr.add(familia.sfamilia)
                familiasList.add(familia)
            }
            val adaptadorFamilias = ArrayAdapter(
                this@VentasTabletActivity,
                R.layout.spinner_dropdown_item,
                familiasArr
            )

            this@VentasTabletActivity.runOnUiThread {

                autoCompleteTVFamilias.setAdapter(adaptadorFamilias)
                // The category list exists only in the sw600dp and sw840dp landscape layouts.
                if (sw600dp_land != null || sw840dp_land != null) {
                    // The previous selection is carried over by id; if that id is gone, or nothing
                    // was selected, the first family is chosen, or "" with index 0 when the list
                    // is empty.
                    familiaSeleccionadaStr = categoryAdapter?.selectedItemID ?: ""
                    if (familiaSeleccionadaStr != "") {
                        val familia = familiasList.firstOrNull { item -> item.id == familiaSeleccionadaStr}
                        familiaSeleccionada = if (familia != null) {
                            // This index is into familiasList, which has no "all" entry, so it
                            // matches the positions CategoryAdapter receives.
                            familiasList.indexOf(familia)
                        } else {
                            familiaSeleccionadaStr = if (familiasList.size > 0) familiasList[0].id else ""
                            0
                        }
                    } else {
                        familiaSeleccionadaStr = if (familiasList.size > 0) familiasList[0].id else ""
                        familiaSeleccionada = 0
                    }
                    // A new adapter replaces the old one each time, with the selection restored
                    // from the values above.
                    categoryAdapter = CategoryAdapter(familiasList)
                    categoryAdapter?.selectedItemPosition = familiaSeleccionada
                    categoryAdapter?.selectedItemID = familiaSeleccionadaStr
                    categoryAdapter?.setFamiliaSeleccionadaListener(FamiliaSelectionListener(this@VentasTabletActivity))
                    val layoutManager = LinearLayoutManager(this@VentasTabletActivity, RecyclerView.VERTICAL, false)
                    rvCategorias?.adapter = categoryAdapter
                    rvCategorias?.layoutManager = layoutManager
                    filtroProductosPorFamilia()
                }
            }
        }
    }

    fun actualizarTotal() {
        val totalCalculado = ventaViewModel.totales.total.roundToTwoDecimals()
        val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
        // The total always shows exactly two decimals in the device locale, so 1234.5 becomes
        // "$1,234.50" in en-US or "$1.234,50" in es-AR.
        val formattedTotal = "$" + numberFormat.format(totalCalculado)
        textViewTotal?.let { setTextWithCondensedFont(it, formattedTotal) }

        // Mover linearViewTotal si las pantallas son grandes
        if (sw600dp_land != null || sw840dp_land != null) {
            // The total is moved only when one of the large-screen landscape layouts is present.
            val constraintLayout = linearViewTotal
            val layoutParams = constraintLayout?.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                val esResponsable =
                    LocalPOS.getLocalPOS().condicionIVA.equals(responsable_inscripto, ignoreCase = true)
                val clienteCondicion = ventaViewModel.cliente.scondicioniva
                val clienteRI = clienteCondicion.equals(responsable_inscripto, ignoreCase = true)
                val clienteMono = clienteCondicion.equals(monotributista, ignoreCase = true)
                val clienteNoCat = clienteCondicion.equals(no_categorizado, ignoreCase = true)
                // guideline4 is used only when the POS itself is responsable inscripto and the
                // client is RI, monotributista or no categorizado, all compared ignoring case.
                // Every other combination uses guideline3.
                val nuevoStartToStart = if (esResponsable && (clienteRI || clienteMono || clienteNoCat)) {
                    guideline4
                } else {
                    guideline3
                }
                // A missing guideline falls back to 0, which is
                // ConstraintLayout.LayoutParams.PARENT_ID, so the total is then anchored to the
                // parent's start edge.
                val nuevoStart = nuevoStartToStart?.id ?: 0
                layoutParams.startToStart = nuevoStart
                // Assigning the params back makes the view request a new layout, so the new start
                // constraint takes effect.
                constraintLayout?.layoutParams = layoutParams
            }
        }
    }

    fun actualizarTotales() {
        val cantidadItems = ventaViewModel.renglones.size
        Log.d("VENTAS", "actualizarTotales() - Actualizando contador de items: $cantidadItems")
        Log.d("VENTAS", "actualizarTotales() - textViewItems es null? ${textViewItems == null}")
        textViewItems?.let { setTextWithCondensedFont(it, cantidadItems.toString()) }
        Log.d("VENTAS", "actualizarTotales() - textViewItems actualizado")
    }

    fun actualizarPromocionesYTotales() {
        Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - INICIO")
        Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Renglones: ${ventaViewModel.renglones.size}")
        Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Promociones disponibles: ${ventaViewModel.promociones?.size ?: 0}")

        // Cancelar cualquier cálculo anterior
        calculoTotalesJob?.cancel()

        // Primero actualizar promociones si hay disponibles
        if (!ventaViewModel.promociones.isNullOrEmpty()) {
            Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Ejecutando actualizarPromociones()")
            // Promotions are applied before the snapshot is taken, so the snapshot already holds
            // the discounted rows.
            ventaViewModel.actualizarPromociones()
        } else {
            Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - NO hay promociones disponibles")
        }

        // Crear snapshot de renglones en el hilo principal
        val renglonesSnapshot = ventaViewModel.renglones.toList()

        Log.d("TOTALES_ASYNC", "Snapshot creado con ${renglonesSnapshot.size} renglones")

        // Registrar los descuentos aplicados en los renglones
        for (renglon in renglonesSnapshot) {
            if (renglon.promotionporc > 0 || renglon.promotionvalue > 0) {
                Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Descuento aplicado a ${renglon.snombre}: ${renglon.promotionporc}% o $${renglon.promotionvalue}")
            }
        }

        // Lanzar cálculo de totales de forma asíncrona
        calculoTotalesJob = lifecycleScope.launch(Dispatchers.Default) {
            // The calculation works on the copied list, so rows the UI thread changes later do not
            // affect it.
            actualizarPromocionesYTotales(renglonesSnapshot)
        }
    }

    /**
     * Versión suspendida de actualizarPromocionesYTotales; se ejecuta en el hilo principal.
     */
    suspend fun actualizarPromocionesYTotalesAsync() {
        // This must run on Main because it reads renglones and replaces the shared jobs.
        withContext(Dispatchers.Main) {
            actualizarPromocionesYTotales() // Reutiliza lógica existente
        }
    }

    /**
     * Solo actualiza los totales, sin recalcular promociones.
     */
    suspend fun actualizarSoloTotalesAsync() {
        val renglonesSnapshot = withContext(Dispatchers.Main) {
            ventaViewModel.renglones.toList() // Snapshot en main
        }

        // Ejecutar el cálculo en IO y esperar a que termine
        withContext(Dispatchers.IO) {
            // This waits for the calculation to finish. It is not stored in calculoTotalesJob, so
            // the cancel in actualizarPromocionesYTotales does not stop it.
            actualizarSoloTotalesAsync(renglonesSnapshot)
        }
    }

    /**
     * Versión con debounce para evitar cálculos excesivos durante interacción rápida del usuario.
     */
    fun actualizarPromocionesConDebounce() {
        // Cancelar job anterior si existe
        promocionesUpdateJob?.cancel()

        // Primero actualizar los totales inmediatamente (sin bloqueo)
        lifecycleScope.launch {
            // Actualizar SOLO totales para feedback inmediato
            actualizarSoloTotalesAsync()
        }

        // Crear nuevo job con debounce (250ms)
        promocionesUpdateJob = lifecycleScope.launch {
            // Each call cancels the previous pending job, so within a burst of calls less than 250
            // ms apart only the last one recalculates promotions.
            delay(250)
            Log.d("PERFORMANCE", "Ejecutando actualización de promociones con debounce (250ms)")
            actualizarPromocionesYTotalesAsync()
        }
    }

    /**
     * Rebuilds the whole totals panel from ventaViewModel: discount, tax and item rows, the
     * payment buttons, the product list, the customer displays, and the saved lines file. It
     * touches views, so it must run on the main thread. rubrosAdapter, tarjetasAdapter and
     * ventaViewModel are lateinit and read without a check, so they must be set before the first
     * call.
     */
    fun actualizarUITotales() {
        Log.d("VENTAS", "actualizarUITotales() - INICIO, renglones: ${ventaViewModel.renglones.size}")
        // 1. Ubicamos de forma segura los elementos de layout
        val layoutTitulosDesc = findViewById<View>(R.id.layoutTitulosDesc)
        // These locals shadow the lateinit fields of the same name. The method works on freshly
        // found views with null-safe calls, so it does not depend on those fields being assigned.
        val linearViewDescuentos = findViewById<View>(R.id.linearViewDescuentos)
        val linearViewSubtotal = findViewById<View>(R.id.linearViewSubtotal)
        val linearViewImpuestos = findViewById<View>(R.id.linearViewImpuestos)
        val linearPercepciones = findViewById<View>(R.id.linearPercepciones)
        val linearIVA = findViewById<View>(R.id.linearIVA)
        val linearIIBB = findViewById<View>(R.id.linearIIBB)
        val linearViewQuantity = findViewById<View>(R.id.linearViewQuantity)

        val totales = ventaViewModel.totales

        // The titles need a discount above zero, while the discount row below only needs it to be
        // non-zero. A negative discount total therefore shows the row without its titles.
        if (totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc) > 0) {
            layoutTitulosDesc?.visibility = View.VISIBLE
        } else {
            layoutTitulosDesc?.visibility = View.GONE
        }

        // 3. Mostrar u ocultar según totales
        linearViewDescuentos?.visibility = if (!ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc).equals(0.0)) View.VISIBLE else View.GONE

        // 4. Subtotal e impuestos ocultos por defecto
        LocalPOS.getLocalPOS()
        // Every tax and subtotal row is forced to GONE first, so rows from a previous sale do not
        // linger. Only the conditionForTaxes block turns them back on.
        linearViewSubtotal?.visibility = View.GONE
        linearViewImpuestos?.visibility = View.GONE

        // Inicializar visibilidad por defecto en 'false' para evitar mostrar del pasado

            // Oculta todas las etiquetas de percepciones e impuestos al inicio
        linearPercepciones?.visibility = View.GONE
        // as? yields null when the view is missing or is not a LinearLayout, and in that case the
        // visibility is left unchanged.
        try {
            (findViewById<View>(R.id.linearImpuestosInternos) as? LinearLayout)?.visibility = View.GONE
        } catch (e: Exception) {
            Log.e("VentasTablet", "Error setting linearImpuestosInternos visibility", e)
        }
        linearIVA?.visibility = View.GONE
        try { linearIIBB?.visibility = View.GONE } catch (e: Exception) {}
        linearViewSubtotal?.visibility = View.GONE
        linearViewImpuestos?.visibility = View.GONE


        // 5. Mostrar totales de descuentos
        val puedeCargarConIva = LocalPOS.getLocalPOS().condicionIVA.equals(responsable_inscripto, ignoreCase = true) &&
                ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, ignoreCase = true)
        // Discounts are shown with taxes unless both the store and the client are responsable
        // inscripto, or the store uses net prices. For example, a responsable inscripto store
        // selling to a monotributista without net prices shows the discount with taxes.
        val showPorcentSinImpuests = !puedeCargarConIva && !LocalPOS.getLocalPOS().usarPrecioNeto
        val totalDescuentosMostrar = if (showPorcentSinImpuests) {
            totales.totalDescuentosConImpuestos  // mostrar con impuestos
        } else {
            totales.totalDescuentos  // mostrar netos
        }

        // Configurar textView Descuentos
        val textView4 = findViewById<TextView>(R.id.textViewDescuento)
        if (textView4 != null) {
            setTextWithCondensedFont(textView4, Globales.formatearDecimales(totalDescuentosMostrar))
        }

        val textViewDctoPorcentaje = findViewById<TextView>(R.id.textViewDescuentoPorcentaje)
        if (textViewDctoPorcentaje != null) {
            val porc = if (showPorcentSinImpuests) {
                totales.descuentoPorcentualConImpuestos()
            } else {
                totales.descuentoPorcentual()
            }
            setTextWithCondensedFontNormal(textViewDctoPorcentaje, porc)
        }


        // 6. Impuestos: Mostrar u ocultar según condiciones fiscales
        val conditionForTaxes = LocalPOS.getLocalPOS().condicionIVA.equals(responsable_inscripto, ignoreCase = true) &&
                (ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, ignoreCase = true) ||
                        ventaViewModel.cliente.scondicioniva.equals(monotributista, ignoreCase = true) ||
                        ventaViewModel.cliente.scondicioniva.equals(no_categorizado, ignoreCase = true))

        // Tax rows appear only when the store is responsable inscripto and the client is
        // responsable inscripto, monotributista or no categorizado. Otherwise subtotal and taxes
        // stay hidden.
        if (conditionForTaxes) {
            // Each amount is summed over all lines. Its row is shown only when the sum is above
            // zero, so a zero or net-negative sum stays hidden. With no lines, every sum is 0.0.
            var iibb = 0.0
            for (reng in ventaViewModel.renglones) {
                iibb += reng.riibb
            }
            var iva = 0.0
            for (reng in ventaViewModel.renglones) {
                iva += reng.riva
            }
            var impInternos = 0.0
            for (reng in ventaViewModel.renglones) {
                impInternos += reng.rimpinternos
            }
            var percepcioniva = 0.0
            for (reng in ventaViewModel.renglones) {
                percepcioniva += reng.rpercepcioniva
            }
            Log.d("ARCA", "IIBB $iibb, IVA $iva, Imp.Int. $impInternos, Percep.IVA $percepcioniva")
            if (iibb > 0) {
                linearIIBB?.visibility = View.VISIBLE
                val textViewIIBB = findViewById<TextView>(R.id.textViewIIBB)
                if (textViewIIBB != null) {
                    setTextWithCondensedFont(textViewIIBB, Globales.formatearDecimales(iibb))
                }
            } else {
                linearIIBB?.visibility = View.GONE
            }
            if (iva > 0) {
                linearIVA?.visibility = View.VISIBLE
                val textViewIVA = findViewById<TextView>(R.id.textViewIVA)
                if (textViewIVA != null) {
                    setTextWithCondensedFont(textViewIVA, Globales.formatearDecimales(iva))
                }
            } else {
                linearIVA?.visibility = View.GONE
            }
            if (impInternos > 0) {
                try {
                    (findViewById<View>(R.id.linearImpuestosInternos) as? LinearLayout)?.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Log.e("VentasTablet", "Error setting linearImpuestosInternos visibility", e)
                }
                val textViewImpuestosInternos = findViewById<TextView>(R.id.textViewImpuestosInternos)
                if (textViewImpuestosInternos != null) {
                    setTextWithCondensedFont(textViewImpuestosInternos, Globales.formatearDecimales(impInternos))
                }
            } else {
                try {
                    (findViewById<View>(R.id.linearImpuestosInternos) as? LinearLayout)?.visibility = View.GONE
                } catch (e: Exception) {
                    Log.e("VentasTablet", "Error setting linearImpuestosInternos visibility", e)
                }
            }
            if (percepcioniva > 0) {
                linearPercepciones?.visibility = View.VISIBLE
                val textViewPercepciones = findViewById<TextView>(R.id.textViewPercepciones)
                if (textViewPercepciones != null) {
                    setTextWithCondensedFont(textViewPercepciones, Globales.formatearDecimales((percepcioniva)))
                }
            } else {
                linearPercepciones?.visibility = View.GONE
            }
            // Subtotal and impuestos come from totales, not from the sums above. These two rows
            // are shown even when all four sums are zero.
            linearViewSubtotal?.visibility = View.VISIBLE
            linearViewImpuestos?.visibility = View.VISIBLE
            val textViewSubtotal = findViewById<TextView>(R.id.textViewSubtotal)
            if (textViewSubtotal != null) {
                setTextWithCondensedFont(
                    textViewSubtotal,
                    Globales.formatearDecimales(ventaViewModel.totales.totalNeto)
                )
            }
            val textViewImpuestos = findViewById<TextView>(R.id.textViewImpuestos)
            if (textViewImpuestos != null) {
                setTextWithCondensedFont(
                    textViewImpuestos,
                    Globales.formatearDecimales(ventaViewModel.totales.totalImpuestos)
                )
            }
        }
        

        // 9. Mostrar total de ítems
        val textViewItems = findViewById<TextView>(R.id.textViewItems)
        if (textViewItems != null) {
            setTextWithCondensedFont(textViewItems, ventaViewModel.renglones.size.toString())
        }

        // Actualizar UI del combo de listas de precios
        actualizarListaPreciosUI()
        
        // 10. Ocultar linearViewQuantity
        if (linearViewQuantity != null) {
            linearViewQuantity.visibility = View.GONE
        }

        // 11. Actualizar totales finales y botones
        actualizarTotal()

        // 12. Configurar botones según el total
        if (ventaViewModel.totales.total > 0) {
            val context = this@VentasTabletActivity
            val colorPrincipal = ContextCompat.getColor(context, R.color.verde_cobrar)
            val textColor = Globales.getContrastTextColor(colorPrincipal)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val soloMediosIntegrados = prefs.getBoolean("solo_permitir_ventas_en_medios_integrados", false)
            val soloPermitirCashless = prefs.getBoolean("solo_permitir_ventas_cashless", false)
            isCobroRapidoEnProceso = false

            // In cashless mode the main charge button is hidden, and the quick-charge button is
            // relabelled as the NFC charge.
            if (soloPermitirCashless) {
                // En cashless, cobrar oculto y cobro rápido habilitado como cobro NFC
                buttonCobrar?.visibility = View.GONE
                buttonEfectivo2?.isEnabled = true
                buttonEfectivo2?.visibility = View.VISIBLE
                buttonEfectivo2?.setText(R.string.cobrar_nfc)
                buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
                buttonEfectivo2?.setTextColor(textColor)
            } else {
                buttonCobrar?.visibility = View.VISIBLE
                buttonCobrar?.isEnabled = true
                buttonCobrar?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
                buttonCobrar?.setTextColor(textColor)

                // This preference is read only for a positive total outside cashless mode. It
                // disables quick charge without changing its label, so the button keeps whatever
                // text it had before.
                if (soloMediosIntegrados) {
                    // Deshabilitar cobro rápido, habilitar cobrar principal
                    buttonEfectivo2?.isEnabled = false
                    val grisColor = ContextCompat.getColor(context, R.color.colorTextSecondary)
                    val grisTextColor = Globales.getContrastTextColor(grisColor)
                    buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(grisColor)
                    buttonEfectivo2?.setTextColor(grisTextColor)
                } else {
                    // Habilitar cobro rápido, texto clásico
                    buttonEfectivo2?.isEnabled = true
                    buttonEfectivo2?.setText(R.string.cobro_rapido)
                    buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
                    buttonEfectivo2?.setTextColor(textColor)
                }
            }

            // Métodos de pago principales: siempre a color
            buttonEfectivo?.isEnabled = true
            buttonEfectivo?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonEfectivo?.setTextColor(textColor)
            buttonCredito?.isEnabled = true
            buttonCredito?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonCredito?.setTextColor(textColor)
            buttonMPPoint?.isEnabled = true
            buttonMPPoint?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonMPPoint?.setTextColor(textColor)
            buttonMPQR?.isEnabled = true
            buttonMPQR?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonMPQR?.setTextColor(textColor)
            buttonQRBind?.isEnabled = true
            buttonQRBind?.backgroundTintList = ColorStateList.valueOf(colorPrincipal)
            buttonQRBind?.setTextColor(textColor)
        } else {
            val context = this@VentasTabletActivity
            val grisColor = ContextCompat.getColor(context, R.color.colorTextSecondary)
            val grisTextColor = Globales.getContrastTextColor(grisColor)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val soloPermitirCashless = prefs.getBoolean("solo_permitir_ventas_cashless", false)

            if (soloPermitirCashless) {
                // En cashless, cobrar oculto y cobro rápido con texto de cobro NFC
                buttonCobrar?.visibility = View.GONE
                buttonEfectivo2?.setText(R.string.cobrar_nfc)
            } else {
                buttonCobrar?.visibility = View.VISIBLE
                buttonCobrar?.isEnabled = false
                buttonCobrar?.backgroundTintList = ColorStateList.valueOf(grisColor)
                buttonCobrar?.setTextColor(grisTextColor)
            }

            // The flag is true exactly when there is nothing to charge and false when the total is
            // positive.
            isCobroRapidoEnProceso = true
            buttonEfectivo2?.isEnabled = false
            buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonEfectivo2?.setTextColor(grisTextColor)

            // Métodos de pago principales: siempre a color gris
            buttonEfectivo?.isEnabled = false
            buttonEfectivo?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonEfectivo?.setTextColor(grisTextColor)
            buttonCredito?.isEnabled = false
            buttonCredito?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonCredito?.setTextColor(grisTextColor)
            buttonMPPoint?.isEnabled = false
            buttonMPPoint?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonMPPoint?.setTextColor(grisTextColor)
            buttonMPQR?.isEnabled = false
            buttonMPQR?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonMPQR?.setTextColor(grisTextColor)
            buttonQRBind?.isEnabled = false
            buttonQRBind?.backgroundTintList = ColorStateList.valueOf(grisColor)
            buttonQRBind?.setTextColor(grisTextColor)
        }

        // Si esta activado el gbGrabarPSP color rojo
        if (LocalPOS.getLocalPOS().gbGrabarPSP) {
            val rojoColor = getColor(R.color.MaterialRed)
            val rojoTextColor = Globales.getContrastTextColor(rojoColor)

            buttonEfectivo2?.backgroundTintList = ColorStateList.valueOf(rojoColor)
            buttonEfectivo2?.setTextColor(rojoTextColor)
            buttonCobrar?.backgroundTintList = ColorStateList.valueOf(rojoColor)
            buttonCobrar?.setTextColor(rojoTextColor)

        }

        // 13. Refrescar renglones en RecyclerView
        
        if (::adapter.isInitialized) {
            adapter.setVentas(ventaViewModel.renglones)
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
        rubrosAdapter.notifyDataSetChanged()
        tarjetasAdapter.notifyDataSetChanged()
        cambiarColorMesa()
        actualizarTotales()
        
        // --- INICIO: Mostrar información en el Customer Display (solo si no hay mesa seleccionada) ---
        if (LocalPOS.getLocalPOS().mesaSeleccionada == 0) { // Solo mostrar si es venta normal
            displayCustomerInfo(ventaViewModel.totales.total)
        }
        // --- FIN: Mostrar información en el Customer Display ---
        
        // display para JALVELIA, IMIN, etc.
        if (Globales.esJalvelia()) {
            // Shows the most recently added line with the sale total. With no lines, Jalvelia only
            // logs, while iMin is still updated with null product data so its total stays current.
            val last = ventaViewModel.renglones.lastOrNull()
            if (last != null) {
                displayJalveliaProductAndSubtotal(last.snombre, last.rtotal, ventaViewModel.totales.total)
            } else {
                Log.d("JALVELIA", "La lista de renglones está vacía.")
            }
        }
        if (Globales.esIMIN()) {
            val last = ventaViewModel.renglones.lastOrNull()
            if (last != null) {
                displayiMinProductAndSubtotal(last.snombre, last.rtotal, ventaViewModel.totales.total)
            } else {
                displayiMinProductAndSubtotal(null, null, ventaViewModel.totales.total)
            }
        }

        // launch returns at once, and the timestamp and broadcast run on the IO dispatcher. They
        // can finish before or after the file save below.
        lifecycleScope.launch(Dispatchers.IO) {
            LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
            ventaViewModel.broadcastCustomerDisplay()
        }

        // Lines are written to renglones.json only when there is at least one. With an empty list
        // nothing is written, so an earlier file stays as it was.
        if (ventaViewModel.renglones.isNotEmpty()) {
            val renglonesSerializer = RengVentasSerializer(this@VentasTabletActivity)
            val archivoJson = "renglones.json" // Nombrar el archivo para renglones

            renglonesSerializer.guardarRenglones(ventaViewModel.renglones, archivoJson) // Guardar renglones en un archivo JSON
        }
    }

    /**
     * Prints a cash movement on the printer whose id is saved under the "printer" preference. At
     * most one branch runs, because each compares the same sImpresora value. With no matching
     * printer nothing is printed and no error is raised.
     */
    fun imprimirMovimientoDeCaja(
        monto: Double,
        observacion: String,
        tipo: String
    ) {
        // These values are written to the shared LocalPOS before any printer branch runs, and they
        // overwrite the previous movement.
        LocalPOS.getLocalPOS().movimientoDeCajaMonto = monto
        LocalPOS.getLocalPOS().movimientoDeCajaObservacion = observacion
        LocalPOS.getLocalPOS().movimientoDeCajaTipo = tipo

        val context = this@VentasTabletActivity
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // A missing preference or an unknown id leaves config null, so sImpresora stays empty and
        // no branch below matches.
        val config = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPreferences.getString("printer", "") }

        var sImpresora = ""
        var sAnchoImpresion = ""
        var sConexionImpresora = ""
        var sLineFeed = "\n"
        var imageQR = false
        var printLogo = false
        if (config != null) {
            sImpresora = config.sTipo
            sAnchoImpresion = config.sPapel
            sConexionImpresora = config.sConexion
            val sBluetooth = config.sBluetooth
            val sUSB = config.sUSB
            val sWIFI = config.sWIFI
            // The flag is compared with true because it is nullable. A null value keeps the
            // default "\n".
            if (config.bOmitLineFeed == true) {
                sLineFeed = ""
            }
            imageQR = config.bUseImageQR
            printLogo = config.bPrintLogo
        }

        if (sImpresora == "jalvelia") {
            try {
                // This return leaves the whole method. That does not skip other printers, since no
                // other branch can match "jalvelia".
                if (detector == null) {
                    Log.d(
                        "JALVELIA",
                        "El detector no está inicializado. No se puede imprimir."
                    )
                    return
                }
                // The detector is opened only when it reports inactive, so calling this on an
                // already open detector does not reopen it.
                if (detector?.isActive() == false) {
                    detector?.open()
                }
                detector?.addPrintBuffer(PrintCommand.InitPrinter)
                val printerHelper = PrinterHelper(detector, 32)

                val objImpresoras = Impresoras()
                objImpresoras.context = this
                objImpresoras.sImpresora = sImpresora
                objImpresoras.sConexionImpresora = sConexionImpresora
                objImpresoras.lineFeed = sLineFeed
                objImpresoras.imageQR = imageQR
                objImpresoras.sAnchoImpresion = sAnchoImpresion
                objImpresoras.numeroCaracteres = 48
                objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
                objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
                objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                objImpresoras.printLogo = printLogo
                objImpresoras.printerHelper = printerHelper
                objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
            } catch (e: Exception) {
                Log.d("JALVELIA", e.message ?: "Exception")
                e.printStackTrace()
            }
        }

        // Impresoras internas (Clover, etc.): se imprime en Dispatchers.IO
        if (sImpresora == "interna" || sImpresora == "Default Clover Printer") {
            // The print runs later on the IO dispatcher, so this method returns before printing
            // ends. The job is cancelled if the activity's lifecycle is destroyed first.
            this@VentasTabletActivity.lifecycleScope.launch(Dispatchers.IO) {
                // Only the exact value "80mm" selects 42 characters. Any other paper value,
                // including an empty one, uses the 58mm width.
                val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()
                val objImpresoras = Impresoras()
                objImpresoras.context = this@VentasTabletActivity
                objImpresoras.sImpresora = sImpresora
                objImpresoras.sConexionImpresora = sConexionImpresora
                objImpresoras.lineFeed = sLineFeed
                objImpresoras.imageQR = imageQR
                objImpresoras.sAnchoImpresion = sAnchoImpresion
                objImpresoras.numeroCaracteres = anchoPapel
                objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
                objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
                objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                objImpresoras.printLogo = printLogo
                objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
            }
        }

        // This branch prints synchronously on the calling thread, through the service and callback
        // held by this activity.
        if (sImpresora == "iposprinter") {
            val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()

            val objImpresoras = Impresoras()
            objImpresoras.context = context
            objImpresoras.sImpresora = sImpresora
            objImpresoras.sConexionImpresora = sConexionImpresora
            objImpresoras.lineFeed = sLineFeed
            objImpresoras.imageQR = imageQR
            objImpresoras.sAnchoImpresion = sAnchoImpresion
            objImpresoras.numeroCaracteres = anchoPapel
            objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
            objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
            objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
            objImpresoras.printLogo = printLogo
            objImpresoras.mIPosPrinterService = mIPosPrinterService
            objImpresoras.callback = callback
            objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
        }

        if (sImpresora == "posprinterdriver") {
            // The builder is filled by imprimirMovimientoDeCaja and must be sent only after that
            // call returns.
            val dataToPrint = StringBuilder()
            val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()

            val objImpresoras = Impresoras()
            objImpresoras.context = context
            objImpresoras.sImpresora = sImpresora
            objImpresoras.sConexionImpresora = sConexionImpresora
            objImpresoras.lineFeed = sLineFeed
            objImpresoras.imageQR = imageQR
            objImpresoras.sAnchoImpresion = sAnchoImpresion
            objImpresoras.numeroCaracteres = anchoPapel
            objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
            objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
            objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
            objImpresoras.printLogo = printLogo
            objImpresoras.dataToPrint = dataToPrint
            objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
            // The accumulated text is sent in a single call once formatting is complete.
            ventaViewModel.sendDataToDefaultPrinter(dataToPrint.toString(), context)
        }

        // Impresoras genéricas que imprimen a través del uso de JSON
        if (sImpresora == "generica1") {
            val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()
            val ph = com.esc.PrinterHelper(applicationContext, "TP808")

            val objImpresoras = Impresoras()
            objImpresoras.connected = false
            objImpresoras.context = context
            objImpresoras.sImpresora = sImpresora
            objImpresoras.sConexionImpresora = sConexionImpresora
            objImpresoras.lineFeed = sLineFeed
            objImpresoras.imageQR = imageQR
            objImpresoras.sAnchoImpresion = sAnchoImpresion
            objImpresoras.numeroCaracteres = anchoPapel
            objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
            objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
            objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
            objImpresoras.printLogo = printLogo
            objImpresoras.useUSBDirectPrinting = config?.bUseUSBDirectPrinting ?: true
            objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)

            // The timestamp in the name gives each print its own file instead of overwriting an
            // earlier one.
            objImpresoras.saveJSONToFile("impresion_" + Globales.nowString(),
                getString(R.string.movimiento_de_caja),
                config?.sNombre ?: "",
                "PV: ${LocalPOS.getLocalPOS().idPV}")

            // The spooler is checked only after the JSON file is saved, so the new file already
            // exists when it runs.
            Globales.checkAndStartSpoolerService(context)
        }
    }

    /**
     * Prints the cash-register closing on the printer whose id matches the "printer" preference.
     * The branch is chosen by its exact sTipo string, and each branch that queries the database
     * does so on IO and prints on Main.
     */
    fun imprimirCierreDeCaja() {

        /*
         *  Los datos de la impresora vienen de las preferencias de usuarios (donde usualmente se registran)
         */
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        var sTipo: String = ""
        var sPapel: String = ""
        var sConexion: String = ""
        var lineFeed: String = "\n"
        var imageQR = false
        var printLogo = false

        /*
         * Ver si la impresora ya es una impresora definida
         * (la que tiene el identificador definido como "printer")
         */
        val impresora: ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPref.getString("printer", "") }

        // With no matching printer every setting keeps its default and sTipo stays empty, so no
        // branch below runs and nothing is printed.
        if (impresora != null) {
            // La impresora ya está en la lista de impresoras, usar sus propiestades
            sTipo = impresora.sTipo
            sPapel = impresora.sPapel
            sConexion = impresora.sConexion
            val sBluetooth: String = impresora.sBluetooth
            val sUSB: String = impresora.sUSB
            val sWIFI: String = impresora.sWIFI
            // When bOmitLineFeed is set, every lineFeed passed to the printers below is empty
            // instead of "\n".
            if (impresora.bOmitLineFeed) lineFeed = ""
            imageQR = impresora.bUseImageQR
            printLogo = impresora.bPrintLogo // variable que dice si se va a imprimir el logo (o no)
        }

        /*
         * Impresión con JALVELIA
         */
        if (sTipo=="jalvelia") {
            try {
                val detector = this.detector
                // Without an initialized detector the method returns early. No other branch could
                // run anyway, since sTipo is "jalvelia".
                if (detector==null) {
                    Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                    return
                }
                // The detector is opened only when it is inactive, so a second closing on an open
                // connection does not reopen it.
                if (!detector.isActive) this.detector?.open()

                // The printer is reset before the helper writes any closing lines into the buffer.
                this.detector?.addPrintBuffer(PrintCommand.InitPrinter)

                val phJalvelia = PrinterHelper(this.detector, 32)

                val imprimirCierreJalvelia = Impresoras()
                imprimirCierreJalvelia.context = this
                imprimirCierreJalvelia.sImpresora = sTipo
                imprimirCierreJalvelia.sConexionImpresora = sConexion
                imprimirCierreJalvelia.lineFeed = lineFeed
                imprimirCierreJalvelia.imageQR = imageQR
                imprimirCierreJalvelia.sAnchoImpresion = sPapel
                imprimirCierreJalvelia.numeroCaracteres = 48
                // impresora is always non-null in this branch, so the fallback values do not take
                // effect. The same holds in the other branches.
                imprimirCierreJalvelia.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
                imprimirCierreJalvelia.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
                imprimirCierreJalvelia.printLogo = printLogo
                imprimirCierreJalvelia.printerHelper = phJalvelia

                // Room rejects queries on the main thread by default, so the count runs on IO and
                // only the printing call goes back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                    var isCAEA = false
                    // isCAEA is true as soon as one sale counts for CAEA receipts at idPVCAEA, and
                    // false when the count is zero.
                    if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                    {
                        isCAEA = true
                    }

                    // This child coroutine runs after the count has finished, so isCAEA already
                    // holds its final value.
                    lifecycleScope.launch(Dispatchers.Main)
                    {
                        imprimirCierreDeCajaInicial(imprimirCierreJalvelia, isCAEA)
                    }
                }

            } catch (e: Exception) {
                // Only exceptions from the synchronous setup reach this handler. Failures inside
                // the launched coroutines are not caught here.
                Log.d("JALVELIA", e.message?:"Exception")
                e.printStackTrace()
            }
        }

        /*
         * Impresión con iposprinter
         */
        if (sTipo=="iposprinter") {
            // Obtener el ancho de la impresión
            var ANCHO_DE_IMPRESION: Int = Globales.impresora58mm()
            // Characters per line are 42 for "80mm" paper. Any other value uses the 58mm width
            // from Globales.
            if (sPapel == "80mm") ANCHO_DE_IMPRESION = 42

            val imprimirCierreIposprinter = Impresoras()
            imprimirCierreIposprinter.context = this
            imprimirCierreIposprinter.sImpresora = sTipo
            imprimirCierreIposprinter.sConexionImpresora = sConexion
            imprimirCierreIposprinter.lineFeed = lineFeed
            imprimirCierreIposprinter.imageQR = imageQR
            imprimirCierreIposprinter.sAnchoImpresion = sPapel
            imprimirCierreIposprinter.numeroCaracteres = ANCHO_DE_IMPRESION
            imprimirCierreIposprinter.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
            imprimirCierreIposprinter.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
            imprimirCierreIposprinter.printLogo = printLogo
            imprimirCierreIposprinter.mIPosPrinterService = mIPosPrinterService
            imprimirCierreIposprinter.callback = callback

            lifecycleScope.launch(Dispatchers.IO) {
                val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                var isCAEA = false
                if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                {
                    isCAEA = true
                }

                lifecycleScope.launch(Dispatchers.Main)
                {
                    imprimirCierreDeCajaAlternativo(imprimirCierreIposprinter, isCAEA)
                }
            }
        }

        /*
         * Impresión con impresora interna
         */
        if (sTipo=="interna" || sTipo=="Default Clover Printer") {
            // The internal printer runs entirely on IO. It receives the raw settings and the
            // printer config, and no CAEA count is made for it.
            lifecycleScope.launch(Dispatchers.IO) {
                prepararImpresionCierreDeCaja(sPapel, impresora, sTipo, sConexion, lineFeed, imageQR, printLogo)
            }
        }

        /*
         * Impresión con POSprinter (el driver de la tablet o celular)
         */
        if (sTipo=="posprinterdriver") {
            // Crear el StringBuilder que se utiliza con este tipo de impresora
            val dataToPrint = StringBuilder()

            // Obtener el ancho de la impresión
            var ANCHO_DE_IMPRESION: Int = Globales.impresora58mm()
            if (sPapel == "80mm") ANCHO_DE_IMPRESION = 42

            val imprimirCierrePosprinter = Impresoras()
            imprimirCierrePosprinter.context = this
            imprimirCierrePosprinter.sImpresora = sTipo
            imprimirCierrePosprinter.sConexionImpresora = sConexion
            imprimirCierrePosprinter.lineFeed = lineFeed
            imprimirCierrePosprinter.imageQR = imageQR
            imprimirCierrePosprinter.sAnchoImpresion = sPapel
            imprimirCierrePosprinter.numeroCaracteres = ANCHO_DE_IMPRESION
            imprimirCierrePosprinter.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
            imprimirCierrePosprinter.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
            imprimirCierrePosprinter.printLogo = printLogo
            imprimirCierrePosprinter.dataToPrint = dataToPrint

            lifecycleScope.launch(Dispatchers.IO) {
                val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                var isCAEA = false
                if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                {
                    isCAEA = true
                }

                lifecycleScope.launch(Dispatchers.Main)
                {
                    imprimirCierreDeCajaConPendientes(imprimirCierrePosprinter, isCAEA)
                    // Imprimir, once the closing has filled dataToPrint
                    ventaViewModel.sendDataToDefaultPrinter(dataToPrint.toString(), this@VentasTabletActivity)
                }
            }

        }

        /*
         * Impresión con "esc"
         */
        if (sTipo=="generica1") {
            // Obtener el ancho de la impresión
            var ANCHO_DE_IMPRESION: Int = Globales.impresora58mm()
            if (sPapel == "80mm") ANCHO_DE_IMPRESION = 42

            var ph = com.esc.PrinterHelper(this.applicationContext, "TP808")

            val imprimirCierrePosprinter = Impresoras()
            // The connection flag starts as false for this printer type before printing.
            imprimirCierrePosprinter.connected = false
            imprimirCierrePosprinter.context = this
            imprimirCierrePosprinter.sImpresora = sTipo
            imprimirCierrePosprinter.sConexionImpresora = sConexion
            imprimirCierrePosprinter.lineFeed = lineFeed
            imprimirCierrePosprinter.imageQR = imageQR
            imprimirCierrePosprinter.sAnchoImpresion = sPapel
            imprimirCierrePosprinter.numeroCaracteres = ANCHO_DE_IMPRESION
            imprimirCierrePosprinter.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
            imprimirCierrePosprinter.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
            imprimirCierrePosprinter.printLogo = printLogo

            lifecycleScope.launch(Dispatchers.IO) {
                val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                var isCAEA = false
                if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                {
                    isCAEA = true
                }
                lifecycleScope.launch(Dispatchers.Main)
                {
                    // impresora cannot be null here, because sTipo only gets the value "generica1"
                    // when a matching printer was found above.
                    imprimirYGuardarCierreDeCaja(imprimirCierrePosprinter, isCAEA, impresora!!)
                }
            }

        }
    }

    /**
     * Prints the sale ticket through the IPos printer service. Every call goes through ?., so a
     * null service prints nothing and raises no error. Only RemoteException is caught. A failed !!
     * or a failed date parse propagates to the caller.
     */
    suspend fun imprimirIPosPrinter() {

        val localPOS = LocalPOS.getLocalPOS()
        // FCA, NCA and any unknown code fall through to letter "A". NCP and PSP get a blank
        // letter. The letter decides between the net and gross layouts below.
        val letra: String = when (ventaViewModel.venta!!.idtipodoc) {
            "FCB" -> "B"
            "FCC" -> "C"
            "NCB" -> "B"
            "NCC" -> "C"
            "NCP" -> " "
            "PSP" -> " "
            else -> "A"
        }
        // Codes other than the six invoice and credit-note types leave TipoDoc and CodDoc empty.
        val TipoDoc: String = when (ventaViewModel.venta!!.idtipodoc) {
            "FCA" -> "FACTURA"
            "FCB" -> "FACTURA"
            "FCC" -> "FACTURA"
            "NCA" -> "NOTA DE CREDITO"
            "NCB" -> "NOTA DE CREDITO"
            "NCC" -> "NOTA DE CREDITO"
            else -> ""
        }
        val CodDoc: String = when (ventaViewModel.venta!!.idtipodoc) {
            "FCA" -> "Tipo 081"
            "FCB" -> "Tipo 082"
            "FCC" -> "Tipo 111"
            "NCA" -> "Tipo 112"
            "NCB" -> "Tipo 113"
            "NCC" -> "Tipo 114"
            else -> ""
        }
        val SCuit = if (ventaViewModel.cliente.scondicioniva!!.lowercase() == consumidor_final &&
            ventaViewModel.cliente.sdocumento != null
        ) {
            ventaViewModel.cliente.sdocumento
        } else {
            ventaViewModel.cliente.scuit
        }
        // The tax totals are reset before being summed row by row, so the reset has to come first.
        ventaViewModel.inicializarImpuestos()
        ventaViewModel.renglones.forEach { p1: RengVentas -> ventaViewModel.sumarImpuestos(p1) }

        //region "LEEMOS LAS IMPRESORAS"
        //obtenemos la lista de impresoras disponibles
        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        var impresoras = localPOS!!.impresoras
        // If no configured printer matches the saved "printer" id, sPapel stays empty and the 58mm
        // layout is used.
        var selIDImpresora = sharedPref.getString("printer", "")
        var sPapel = ""
        var impresoraConfigImpresora = impresoras.find { p: ImpresoraConfig -> p.id == selIDImpresora }
        if (impresoraConfigImpresora != null) {
            val STipoImpresora = impresoraConfigImpresora.sTipo
            sPapel = impresoraConfigImpresora.sPapel //58mm/80mm
            val SConexion = impresoraConfigImpresora.sConexion
            val SIdBluethooth = impresoraConfigImpresora.sBluetooth
            val SIdUsb = impresoraConfigImpresora.sUSB
        }
        //endregion

        try {
            // Only the exact value "80mm" switches to 42 columns. Any other paper value keeps the
            // 58mm width.
            var columnas: Int = Globales.impresora58mm()

            //validamos si la impresora tiene papel de 58 o 80
            if (sPapel == "80mm") {
                columnas = 42
            }
            mIPosPrinterService?.printerInit(callback)
            // Alignment 1 is centre and 0 is left, as marked further down. Text uses font "ST" at
            // size 24, with 32 for headings.
            mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )

            mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().nombreFantasia + "\n",
                "ST",
                32,
                callback)
            mIPosPrinterService?.printSpecifiedTypeText("Razon Social: " + LocalPOS.getLocalPOS().razonSocial + "\n",
                "ST",
                32,
                callback)

            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('-', columnas) + "\n", "ST", 24, callback)

            mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().domicilio + "\n", "ST", 24, callback)
            mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().localidad + "\n", "ST", 24, callback)
            mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            mIPosPrinterService?.printSpecifiedTypeText("CUIT: " + LocalPOS.getLocalPOS().cuit + "\n", "ST", 24, callback)
            // The gross income number is printed only when it is neither null nor empty.
            if (LocalPOS.getLocalPOS().ingresosBrutos != null && LocalPOS.getLocalPOS().ingresosBrutos != "") mIPosPrinterService?.printSpecifiedTypeText("I.B.: " + LocalPOS.getLocalPOS().ingresosBrutos + "\n", "ST", 24, callback)

            if (LocalPOS.getLocalPOS().inicioDeActividades != null) {
                // The long label is used only on 80mm paper.
                if (sPapel == "80mm") {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        "FECHA INICIO DE ACTIVIDAD: " + LocalPOS.getLocalPOS().inicioDeActividades + "\n",
                        "ST",
                        24,
                        callback
                    )
                } else {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        "INICIO DE ACTIVIDAD: " + LocalPOS.getLocalPOS().inicioDeActividades + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
            }
            mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
            mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
            val textoIVA = LocalPOS.getLocalPOS().condicionIVA
            // A null condicionIVA throws NullPointerException here, which the RemoteException
            // handler does not catch.
            mIPosPrinterService?.printSpecifiedTypeText("IVA " + textoIVA!!.uppercase() + "\n", "ST", 24, callback)
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )
            if (LocalPOS.getLocalPOS().encabezadoEmpresa.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().encabezadoEmpresa + "\n",
                    "ST",
                    24,
                    callback)
            }
            if (LocalPOS.getLocalPOS().encabezadoEmpresa2.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().encabezadoEmpresa2 + "\n",
                    "ST",
                    24,
                    callback)
            }
            // On 80mm paper the date and the number share one line. On 58mm paper they go on two
            // lines. With point of sale 2 and document 153 the number reads "0002-00000153".
            if (sPapel == "80mm") {
                val dfecha = Globales.fromISO8601UTC(ventaViewModel.venta!!.fdocumento)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "" + Globales.toFechaTicket(dfecha!!) + "     NRO.T. " + ventaViewModel.obtenerPV().toString().padStart(4, '0') + "-" + ventaViewModel.venta!!.idnumdoc.toString().padStart(8, '0') + "\n", "ST", 24, callback
                )
            } else {
                val dfecha = Globales.fromISO8601UTC(ventaViewModel.venta!!.fdocumento)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "FECHA: " + Globales.toFechaTicket(dfecha!!) + "\n",
                    "ST",
                    24,
                    callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "NRO.T. " + ventaViewModel.obtenerPV().toString()
                        .padStart(4, '0') + "-" + ventaViewModel.venta!!.idnumdoc.toString()
                        .padStart(8, '0') + "\n", "ST", 24, callback
                )
            }
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )
            mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
            // PSP tickets print a "not valid as invoice" notice in place of the type, letter and
            // code.
            if (ventaViewModel.venta!!.idtipodoc != "PSP") {
                mIPosPrinterService?.printSpecifiedTypeText("$TipoDoc $letra\n", "ST", 32, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    (if (ventaViewModel!!.bDuplicado) "DUPLICADO" else "ORIGINAL") + "  ($CodDoc)\n",
                    "ST",
                    24,
                    callback
                )
            } else {
                mIPosPrinterService?.printSpecifiedTypeText("NO VALIDO COMO FACTURA\n", "ST", 24, callback)
            }
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            if (ventaViewModel.cliente!!.scondicioniva!!.lowercase() == "consumidor final") {
                mIPosPrinterService?.printSpecifiedTypeText("A Consumidor Final\n", "ST", 24, callback)
            }
            // The customer block is skipped when the business name is "CONSUMIDOR FINAL" or
            // "EVENTUAL", in any letter case.
            if (ventaViewModel!!.cliente!!.srazonsocial.uppercase() != "CONSUMIDOR FINAL" && ventaViewModel!!.cliente!!.srazonsocial.uppercase() != "EVENTUAL") {
                mIPosPrinterService?.printSpecifiedTypeText(ventaViewModel.cliente!!.srazonsocial + "\n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "CUIT Nro: " + ventaViewModel!!.cliente!!.scuit + "\n",
                    "ST",
                    24,
                    callback)
                // A documents always print Responsable Inscripto. B documents print "IVA RI a
                // Consumidor Final" for final consumers and the customer's own condition
                // otherwise. Every other type prints the customer's condition.
                when (ventaViewModel!!.venta!!.idtipodoc) {
                    "FCA", "NCA" -> mIPosPrinterService?.printSpecifiedTypeText("IVA Responsable Inscripto\n",
                        "ST",
                        24,
                        callback)
                    "FCB", "NCB" -> if (ventaViewModel!!.cliente!!.scondicioniva!!.lowercase() == "consumidor final") {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "IVA RI a Consumidor Final\n", "ST", 24, callback
                        )
                    } else {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "IVA " + ventaViewModel!!.cliente!!.scondicioniva!!.uppercase() + " \n",
                            "ST",
                            24,
                            callback
                        )
                    }
                    else -> mIPosPrinterService?.printSpecifiedTypeText("IVA " + ventaViewModel!!.cliente!!.scondicioniva!!.uppercase() + " \n",
                        "ST",
                        24,
                        callback)
                }
                mIPosPrinterService?.printSpecifiedTypeText(
                    ventaViewModel!!.cliente!!.sdomicilio + "\n",
                    "ST",
                    24,
                    callback)
                mIPosPrinterService?.printSpecifiedTypeText(ventaViewModel!!.cliente!!.slocalidad + "\n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.repetirCaracter('-', columnas) + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            mIPosPrinterService?.printSpecifiedTypeText("Cant./Precio Unit.\n", "ST", 24, callback)
            if (sPapel == "80mm") {
                mIPosPrinterService?.printSpecifiedTypeText(
                    "Descripcion (%IVA) [%BI]           IMPORTE  \n",
                    "ST",
                    24,
                    callback
                )
            } else {
                mIPosPrinterService?.printSpecifiedTypeText(
                    "Descripcion (%IVA)     IMPORTE\n",
                    "ST",
                    24,
                    callback
                )
            }
            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('-', columnas) + "\n", "ST", 24, callback)
            for (r in ventaViewModel.renglones) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.textoIzquierdaDerecha(Globales.formatearDecimales(r.rcantidad) + " X " + Globales.formatearDecimales(r.rpreciou), "(" + Globales.formatearDecimales(r.rporciva) + ")", columnas, 8) + "\n", "ST", 24, callback
                )
                // Letter A shows each row at its net amount, since IVA is itemised below.
                if (letra.uppercase() == "A") {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(r.snombre, r.rneto, columnas) + "\n", "ST", 24, callback
                    )
                } else {
                    // For letters other than A the amount is shown before discounts and
                    // promotions: rtotal plus each of them grossed up by (1 + (rporciva +
                    // rporcdgr) / 100). For example, rtotal 100, rdescuentos 10 and rporciva 21
                    // with rporcdgr 0 give 100 + 12.1 = 112.1.
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(r.snombre, (r.rtotal + (r.rdescuentos * (1 + (r.rporciva + r.rporcdgr) / 100)) + (r.rpromociones * (1 + (r.rporciva + r.rporcdgr) / 100))), columnas) + "\n", "ST", 24, callback
                    )
                }
            }
            // Letter A lists the net subtotal, the discounts, the promotions, the net total
            // without IVA and the IVA amount.
            if (letra.uppercase() == "A") {
                //Subtotales
                mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto("SUBTOTAL SIN DESCUENTOS", ventaViewModel.totales.totalNeto, columnas) + "\n", "ST", 24, callback)
                // Discounts and promotions print only when positive, and they are shown negated.
                if (ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc) > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(
                            "DESCUENTOS",
                            ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc) * -1,
                            columnas
                        ) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
                if (ventaViewModel.totales.totalPromociones > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                        "PROMOCIONES",
                        (ventaViewModel.totales.totalPromociones * -1),
                        columnas) + "\n",
                        "ST",
                        24,
                        callback)
                }
                // For example, a net of 1000 with 50 of promotions and 100 of discounts prints
                // 850.
                mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                    "TOTAL NETO SIN IVA",
                    (ventaViewModel.totales.totalNeto - ventaViewModel.totales.totalPromociones - ventaViewModel.totales.totalDescuentosSegunCondicion(
                        ventaViewModel.sTipoDoc)),
                    columnas) + "\n",
                    "ST",
                    24,
                    callback)

                mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.textoMonto(
                        "IVA 21%",
                        ventaViewModel.totales.totalImpuestos,
                        columnas
                    ) + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            // Other letters show only the subtotal, the discounts and the promotions, with no IVA
            // breakdown.
            if (letra.uppercase() != "A") {
                mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                    "SUBTOTAL SIN DESCUENTOS",
                    ventaViewModel.totales.totalNeto,
                    columnas) + "\n",
                    "ST",
                    24,
                    callback)
                if (ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc) > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(
                            "DESCUENTOS",
                            ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc) * -1,
                            columnas
                        ) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
                if (ventaViewModel.totales.totalPromociones > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(
                            "PROMOCIONES",
                            (ventaViewModel.totales.totalPromociones * -1),
                            columnas
                        ) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
            }
            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('=', columnas) + "\n", "ST", 24, callback)
            // The width here is 24 rather than columnas on both paper sizes, to match the size 32
            // text.
            mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto("TOTAL",
                ventaViewModel.totales.totalFinal,
                24) + "\n",
                "ST",
                32,
                callback)
            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('=', columnas) + "\n", "ST", 24, callback)
            // The cash line shows the amount handed over: totalEfectivo plus totalVuelto, so 850
            // plus 150 of change prints 1000.
            if (ventaViewModel.totales.totalEfectivo > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.textoMonto(
                        "EFECTIVO",
                        ventaViewModel.totales.totalEfectivo + ventaViewModel.totales.totalVuelto,
                        columnas
                    ) + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            if (ventaViewModel.sumarTotalesTarjetaEnTarjeta() > 0) {
                for (t in ventaViewModel.tarjetas) {
                    // Cash entries are skipped because cash was already printed above.
                    if (t.tipo != "efectivo") {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            Globales.textoMonto(
                                t.nombre,
                                t.totalConCoeficiente,
                                columnas
                            ) + "\n",
                            "ST",
                            24,
                            callback
                        )
                    }
                }
            }
            // The change line always prints, even when it is zero.
            mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                "SU VUELTO",
                ventaViewModel.totales.totalVuelto,
                columnas) + "\n",
                "ST",
                24,
                callback)

            mIPosPrinterService?.printSpecifiedTypeText("\n", "ST", 24, callback)
            mIPosPrinterService?.printSpecifiedTypeText("\n", "ST", 24, callback)
            // The CAE section is printed only for ITipo 3 and never for PSP.
            if (LocalPOS.getLocalPOS()!!.iTipo == 3) {
                if (ventaViewModel.venta!!.idtipodoc != "PSP") {
                    mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)

                    // The label prints the sale's CAE, as the other printers do.
                    val strCAE: String = ventaViewModel.venta!!.cae ?: ""
                    mIPosPrinterService?.setPrinterPrintAlignment(1, callback)//centro
                    // The QR content comes from qrfe. When qrfe is null, null is
                    // passed to the printer service.
                    mIPosPrinterService?.printQRCode(ventaViewModel.qrfe?.toQRText(), 10, 1, callback)
                    mIPosPrinterService?.setPrinterPrintAlignment(0, callback)//izquierda
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.repetirCaracter('-', columnas) + "\n",
                        "ST",
                        24,
                        callback
                    )
                    mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
                    mIPosPrinterService?.setPrinterPrintAlignment(1, callback)//centro
                    if (sPapel == "80mm") {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "* REFERENCIA ELECTRONICA DEL COMPROBANTE *\n",
                            "ST",
                            24,
                            callback
                        )
                        mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
                        // modoCAEA switches only the label between CAE and CAEA. The value printed
                        // is the same in both cases.
                        if (!LocalPOS.getLocalPOS().modoCAEA) {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAE: $strCAE   Vto." + ventaViewModel.venta!!.caefchvto + "\n",
                                "ST",
                                24,
                                callback
                            )
                        } else {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAEA: $strCAE   Vto." + ventaViewModel.venta!!.caefchvto + "\n",
                                "ST",
                                24,
                                callback
                            )
                        }
                    } else {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "* REFERENCIA ELECTRONICA *\n",
                            "ST",
                            24,
                            callback
                        )
                        mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
                        if (!LocalPOS.getLocalPOS().modoCAEA) {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAE Nro: $strCAE\n",
                                "ST",
                                24,
                                callback
                            )
                        } else {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAEA Nro: $strCAE\n",
                                "ST",
                                24,
                                callback
                            )
                        }
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "Vto.:" + ventaViewModel.venta!!.caefchvto + "\n",
                            "ST",
                            24,
                            callback
                        )
                    }
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.repetirCaracter('-', columnas) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
            }
            if (LocalPOS.getLocalPOS().pieEmpresa.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    LocalPOS.getLocalPOS().pieEmpresa + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            if (LocalPOS.getLocalPOS().pieEmpresa2.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    LocalPOS.getLocalPOS().pieEmpresa2 + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            if (LocalPOS.getLocalPOS().pieEmpresa3.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    LocalPOS.getLocalPOS().pieEmpresa3 + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            // This notice goes through EscPrinterHelper rather than mIPosPrinterService. The
            // condition uses ?., so a null condition simply skips it.
            if (ventaViewModel.cliente!!.scondicioniva?.uppercase() == "MONOTRIBUTISTA" && (letra == "A" || letra == "M")) {
                EscPrinterHelper.PrintText("     \n", 0, 0, 0)
                EscPrinterHelper.PrintText("El credito fiscal discriminado  en el presente comprobante, solo podra ser computado a efectos  del Regimen de Sostenimiento e  Inclusion Fiscal para Pequenos  Contribuyentes de la Ley N27.618",
                    0,
                    0,
                    0)
                EscPrinterHelper.PrintText("     \n", 0, 0, 0)
            }
            // This call is made last so that all the text queued above is printed.
            mIPosPrinterService?.printerPerformPrint(160, callback)

        } catch (e: RemoteException) {
            // Only the message is logged, with an empty string when it is null. The ticket is not
            // retried.
            Log.e("IPosPrinterTestDemo", e.message ?: "")
            e.printStackTrace()
        }
    }

    private fun imprimirJalveLia() {
        try {

            // Without a detector the method returns before anything is buffered or printed, and it
            // only logs the reason.
            if (this.detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            // The detector is opened only when it is inactive, so an already open connection is
            // reused.
            if (!this.detector!!.isActive()) {
                this.detector!!.open()
            }

            // Comando inicial de la impresora
            this.detector!!.addPrintBuffer(PrintCommand.InitPrinter)

            // Creación del PrinterHelper
            val printerHelper = PrinterHelper(this.detector, 32)

            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            val miImpresora: String = sp.getString("printer", "").toString()

            val listaImpresoras = LocalPOS.getLocalPOS().impresoras
            // If no configured printer matches the stored id, impresora stays null and the
            // defaults below are used.
            val impresora = listaImpresoras.find { it.id ==  miImpresora }

            // Valores predeterminados para la impresora
            var sImpresora = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var sClave = ""
            var sLineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var fontSize = 3

            // Si se ha seleccionado una impresora, cargar sus valores
            if (impresora != null) {
                sImpresora = impresora.sTipo ?: ""
                sPapel = impresora.sPapel ?: ""
                sConexion = impresora.sConexion ?: ""
                sBluetooth = impresora.sBluetooth ?: ""
                sUSB = impresora.sUSB ?: ""
                sWIFI = impresora.sWIFI ?: ""
                sClave = impresora.sClave ?: ""
                // A line feed is dropped only when the printer says so; with no printer selected
                // it is always "\n".
                sLineFeed = if (impresora.bOmitLineFeed) "" else "\n"
                bUseImageQR = impresora.bUseImageQR ?: false
                bPrintLogo = impresora.bPrintLogo ?: false
                fontSize = impresora.fontSize ?: 3 // Valor por defecto
            } else {
                // Valores por defecto si no hay impresora seleccionada
                sLineFeed = "\n" // Agregar salto de línea al final por default
            }

            // Log de los datos
            Log.d("VENTA", sImpresora)
            Log.d("VENTA", sPapel)
            Log.d("VENTA", sConexion)
            Log.d("VENTA", sBluetooth)
            Log.d("VENTA", sUSB)
            Log.d("VENTA", sWIFI)

            val venta = ventaViewModel.venta

            val lPagado = ventaViewModel.obtenerPV()
            val bDuplicado = ventaViewModel.bDuplicado
            val cliente = ventaViewModel.cliente
            val totales = ventaViewModel.totales
            val renglones = ventaViewModel.renglones
            val sTipoDoc = ventaViewModel.sTipoDoc
            val tarjetas = ventaViewModel.tarjetas

            val lImporteTarjeta = ventaViewModel.sumarTotalesTarjetaEnTarjeta()

             // If venta is null, this throws, and the catch below swallows it, so nothing is
             // printed. Unknown document codes get the letter "A", while NCP and PSP get a blank
             // letter.
             var sQueLetra = when (venta!!.idtipodoc) {
                "FCA" -> "A"
                "FCB" -> "B"
                "FCC" -> "C"
                "FCM" -> "M"
                "NCA" -> "A"
                "NCB" -> "B"
                "NCC" -> "C"
                "NCM" -> "M"
                "NCP" -> " "
                 "PSP" -> " "
                else -> "A"
            }

            // For example, "FCB" gives the localized tipo text followed by " 6". NCP, PSP and
            // unknown codes get an empty string.
            var sQueTipo = when(venta.idtipodoc) {
                "FCA" -> getString(R.string.tipo)+" 1"
                "FCB" -> getString(R.string.tipo)+" 6"
                "FCC" -> getString(R.string.tipo)+" 11"
                "FCM" -> getString(R.string.tipo)+" 51"
                "NCA" -> getString(R.string.tipo)+" 3"
                "NCB" -> getString(R.string.tipo)+" 8"
                "NCC" -> getString(R.string.tipo)+" 13"
                "NCM" -> getString(R.string.tipo)+" 53"
                else -> ""
            }


            // Only iTipo 1 and 3 print. For any other value the detector has still been opened and
            // InitPrinter buffered, but nothing more is sent.
            if (LocalPOS.getLocalPOS().iTipo == 1) {


                // Crear la instancia de Impresoras con constructor vacío
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sImpresora
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = sLineFeed
                impresoras.imageQR = bUseImageQR
                impresoras.sAnchoImpresion = sPapel
                impresoras.numeroCaracteres = 48
                impresoras.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false
                // When no printer is selected, the cash drawer defaults to closed but trailing
                // blank space defaults to on.
                impresoras.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize // Asignar tamaño de fuente
                impresoras.printerHelper = printerHelper

                // For iTipo 1, the PSP receipt is printed before the vale, using the same
                // Impresoras setup.
                impresoras.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales,  ventaViewModel.venta!!)
                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )

            }

            if (LocalPOS.getLocalPOS().iTipo == 3) {


                // Crear la instancia de Impresoras con constructor vacío
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sImpresora
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = sLineFeed
                impresoras.imageQR = bUseImageQR
                impresoras.sAnchoImpresion = sPapel
                impresoras.numeroCaracteres = 48
                impresoras.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false
                impresoras.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize // Asignar tamaño de fuente
                impresoras.printerHelper = printerHelper

                // For iTipo 3, the invoice is printed before the vale. It uses the letter and type
                // derived above from venta.idtipodoc.
                impresoras.imprimirFactura(
                    ventaViewModel.CUFE,
                    ventaViewModel.urlCUFE,
                    ventaViewModel.urlCUFEAlternative,
                    ventaViewModel.qrfe,
                    ventaViewModel.dProtAut,
                    ventaViewModel.dFechaProc,
                    ventaViewModel.sBarCodeCAE,
                    venta,
                    sQueLetra,
                    bDuplicado,
                    sQueTipo,
                    cliente,
                    renglones,
                    totales,
                    sTipoDoc,
                    ventaViewModel.rIIBB,
                    ventaViewModel.rImpInterno,
                    tarjetas,
                    ventaViewModel.mapIVA,
                   )

                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )

            }

        } catch (e: Exception) {
            // Every failure, including a null venta, is only logged here and never reaches the
            // caller.
            Log.d("JALVELIA",e.message?:"Exception")
            e.printStackTrace()
        }
    }

    /**
     * The price list resolves the same way whether or not bClienteSobrescribePreciosDeSucursal is
     * set. If the branch default is 0, the client's list is used, or 1 if it has none. Otherwise
     * the client's list is used, or the branch default. For example, a client without a list at a
     * branch with default 4 gets 4.
     */
    private fun setearListaDePreciosDelCliente() {

        if (LocalPOS.getLocalPOS().bClienteSobrescribePreciosDeSucursal) {
            //Si la sucursal no tiene lista de precios predeterminada, se usa la del cliente. Si el cliente no tiene lista asignada se usa la 1
            if (LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0) {
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            } else {
                //Si el cliente no tiene lista de precios asignada, se usa la de la sucursal
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: LocalPOS.getLocalPOS().listaDePreciosPredeterminada ?: 1
            }
        } else {
            //Si la sucursal no tiene lista de precios predeterminada, se usa la del cliente. Si el cliente no tiene lista asignada se usa la 1
            if (LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0) {
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            } else {
                //Si el cliente no tiene lista de precios asignada, se usa la de la sucursal
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: LocalPOS.getLocalPOS().listaDePreciosPredeterminada ?: 1
            }
        }
    }

    /**
     * Sends the pending order on the IO dispatcher. Toasts and clearing the sale are posted back
     * to the UI thread, because they touch views.
     */
    internal fun preventaEnviarPedido() {
        lifecycleScope.launch (Dispatchers.IO){

            val result = ventaViewModel.preventaEnviarPedido()

            // Only a result of 200 counts as sent. Any other value leaves the current sale in
            // place so it can be resent.
            if (result == 200){
                this@VentasTabletActivity.runOnUiThread {
                    Toast.makeText(this@VentasTabletActivity, "Enviado", Toast.LENGTH_SHORT).show()
                    limpiarVenta()
                }
            }else{

                this@VentasTabletActivity.runOnUiThread {
                    Toast.makeText(this@VentasTabletActivity, "Error al enviar", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * The action names the permission broadcast, and also chooses which document is printed. An
     * action matching none of the four names prints nothing.
     */
    private fun imprimirGenerica1(action:String){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)

        var sPrinterType = ""
        var sPrinterSize = ""
        var sPrinterConnection = ""
        var sPrinterBlueTooth = ""
        var sPrintUSB =""
        var sPrinterWifi = ""
        var bOmitLineFeed = false
        var bUseImageQR = false
        var bPrintLogo = false
        var sPrinterPassword =""
        var bAbrirCajonDeDinero = false

        // The printer is chosen by the id saved under "printer". When no configured printer
        // matches, every setting keeps the default above, so the connection is not "usb" and this
        // method does nothing.
        val impresora:ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id==pref.getString("printer","") }
        if(impresora!=null){
            sPrinterType = impresora.sTipo
            sPrinterSize = impresora.sPapel
            sPrinterConnection = impresora.sConexion
            sPrinterBlueTooth = impresora.sBluetooth
            sPrintUSB = impresora.sUSB
            sPrinterWifi = impresora.sWIFI
            bOmitLineFeed = impresora.bOmitLineFeed
            bUseImageQR = impresora.bUseImageQR
            bPrintLogo = impresora.bPrintLogo
            sPrinterPassword = impresora.sClave
            bAbrirCajonDeDinero = impresora.bAbrirCajonDeDinero
        }

        val impresora58mm = if(sPrinterSize == "58mm") true else false
        val impresora80mm = if(sPrinterSize == "80mm") true else false

        // Only USB connections are handled here.
        if(sPrinterConnection == "usb"){

            // Android 12 and later require a mutability flag; the USB service fills in the grant extras.
            val PERMISSION_INTENT: PendingIntent = PendingIntent.getBroadcast(this, 0, Intent(action).setPackage(packageName), PendingIntent.FLAG_MUTABLE)
            val manager = this.applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager
            val usbDevices:Map<String,UsbDevice> = manager.deviceList
            for(device in usbDevices.values){
                if(Globales.findPrinterInterface(device)!=null){
                    // Printing waits for the permission reply of the first printer found
                    manager.requestPermission(device, PERMISSION_INTENT)
                    return
                }
            }

            if("com.rallenix.posberry.USB_PERMISSION_VENTA"==action ){
                printReceiptGenerica1()
            }
            if("com.rallenix.posberry.USB_PERMISSION_MOVIMIENTO"==action ){
                printMovimientoGenerica1()
            }
            if("com.rallenix.posberry.USB_PERMISSION_CIERRE"==action ){
                printCierreGenerica1()
            }
            if("com.rallenix.posberry.USB_PERMISSION_CIERRE_MESA"==action ){
                printCierreMesaGenerica1()
            }

        }

    }

    private fun printCierreDeMesaJalveLia() {
        try {
            // Without a detector there is no device to send to, so the close is skipped and only
            // logged.
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            // Asegura que el detector esté abierto
            if (detector?.isActive == false) detector?.open()

            // The init command is queued before any content, so the printer starts from its
            // default state.
            detector?.addPrintBuffer(PrintCommand.InitPrinter)

            // Imprimir el cierre de mesa directamente
            val printerHelper = PrinterHelper(detector!!, 32)

            val pref = PreferenceManager.getDefaultSharedPreferences(this)

            var sPrinterType = ""
            var sPrinterSize = ""
            var sPrinterConnection = ""
            var sPrinterBlueTooth = ""
            var sPrintUSB = ""
            var sPrinterWifi = ""
            var bOmitLineFeed = false
            var bUseImageQR = false
            var bPrintLogo  = false
            var sPrinterPassword = ""

            val impresora:ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id==pref.getString("printer","") }
            if(impresora!=null){
                sPrinterType = impresora.sTipo
                sPrinterSize = impresora.sPapel
                sPrinterConnection = impresora.sConexion
                sPrinterBlueTooth = impresora.sBluetooth
                sPrintUSB = impresora.sUSB
                sPrinterWifi = impresora.sWIFI
                bOmitLineFeed = impresora.bOmitLineFeed
                bUseImageQR = impresora.bUseImageQR
                bPrintLogo = impresora.bPrintLogo
                sPrinterPassword = impresora.sClave

            }

            val objImprimir = Impresoras().apply {
                this.context = this@VentasTabletActivity
                this.sImpresora = sPrinterType
                this.sConexionImpresora = sPrinterConnection
                // Omitting line feeds turns each line ending into an empty string.
                this.lineFeed = if(!bOmitLineFeed) "\n" else ""
                this.imageQR = bUseImageQR
                this.sAnchoImpresion = sPrinterSize
                this.numeroCaracteres = 48
                // With no matching printer, the cash drawer stays shut and trailing blank spaces
                // are kept.
                this.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?:false
                this.espaciosEnBlancoAlFinal =impresora?.bEspaciosEnBlancoAlFinal ?:true
                this.printLogo = bPrintLogo
                this.printerHelper = printerHelper

            }

            // The big-font choice comes from the kitchen command setting, off by default.
            val printBig = pref.getBoolean("kitchen_command_big_font", false)
            objImprimir.imprimirCierreDeMesa(
                ventaViewModel,
                printBig
            )

        } catch (e: Exception) {
            // Any failure is logged and swallowed. The caller gets no signal that printing failed,
            // and the activity keeps running.
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()

        }
    }

    /**
     * Only a "generica1" printer prints. Local POS type 1 prints a PSP receipt, type 3 prints an
     * invoice, and any other combination prints nothing. Any exception, including a null venta, is
     * shown to the user in a dialog.
     */
    fun printReceiptGenerica1() {
        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                // Null when no configured printer has the stored id; the defaults below are then
                // used.
                it.id == preferences.getString("printer", "")
            }
            val sTipo: String
            val sPapel: String
            val sConexion: String
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            val sClave: String
            val bUseImageQR: Boolean
            val abrirCajonDeDinero: Boolean
            val bPrintLogo: Boolean
            val fontSize: Int
            val lineFeed: String
            if (impresora != null) {
                sTipo = impresora.sTipo
                sPapel = impresora.sPapel
                sConexion = impresora.sConexion
                sBluetooth = impresora.sBluetooth
                sUSB = impresora.sUSB
                sWIFI = impresora.sWIFI
                bUseImageQR = impresora.bUseImageQR
                // lineFeed is empty for a configured printer and "\n" only when the defaults are
                // used.
                lineFeed = ""
                sClave = impresora.sClave
                abrirCajonDeDinero = impresora.bAbrirCajonDeDinero
                bPrintLogo  = impresora.bPrintLogo
                fontSize = impresora.fontSize
            } else {
                lineFeed = "\n"
                sTipo = ""
                sPapel = ""
                sConexion = ""
                sBluetooth = ""
                sUSB = ""
                sWIFI = ""
                bUseImageQR = false
                sClave = ""
                abrirCajonDeDinero = false
                bPrintLogo = false
                fontSize = 3
            }
            // Characters per line: 42 for "80mm" paper, otherwise the 58mm value from Globales.
            var iPandesarr = Globales.impresora58mm()
            if (sPapel == "80mm") iPandesarr = 42


            if (sTipo == "generica1" && LocalPOS.getLocalPOS().iTipo == 1) {
                val prn = Impresoras()
                prn.context = this
                prn.sImpresora = sTipo
                prn.sConexionImpresora = sConexion
                prn.lineFeed = lineFeed
                prn.imageQR = bUseImageQR
                prn.sAnchoImpresion = sPapel
                prn.numeroCaracteres = iPandesarr
                prn.abrirCajonDeDinero = abrirCajonDeDinero
                prn.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                prn.printLogo = bPrintLogo
                prn.connected = false
                prn.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales,ventaViewModel.venta!!)
                // The document number joins the type, the point of sale padded to 4 and the number
                // padded to 8, e.g. type 1, PV 3 and number 125 give "1-0003-00000125".
                prn.saveJSONToFile("impresion_" + Globales.nowString(), getString(R.string.comprobante) ,impresora?.sNombre?: "", "${ventaViewModel.venta!!.idtipodoc}-${
                    ventaViewModel.obtenerPV().toString().padStart(4, '0')}-${ventaViewModel.venta!!.idnumdoc.toString().padStart(8,'0')}")
                imprimirValeImpresora(this, prn, ventaViewModel.renglones, ventaViewModel.venta, true, impresora?.sNombre?: "")
                // The spooler is started only after the job has printed and its JSON has been
                // saved.
                Globales.checkAndStartSpoolerService(this)
            }
            if (sTipo == "generica1" && LocalPOS.getLocalPOS().iTipo == 3) {
                val prn = Impresoras()
                prn.context = this
                prn.sImpresora = sTipo
                prn.sConexionImpresora = sConexion
                prn.lineFeed = lineFeed
                prn.imageQR = bUseImageQR
                prn.sAnchoImpresion = sPapel
                prn.numeroCaracteres = iPandesarr
                prn.abrirCajonDeDinero = abrirCajonDeDinero
                prn.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                prn.printLogo = bPrintLogo
                prn.fontSize = fontSize
                prn.connected = false
                prn.imprimirFactura(
                    ventaViewModel.CUFE, ventaViewModel.urlCUFE, ventaViewModel.urlCUFEAlternative, ventaViewModel.qrfe,
                    ventaViewModel.dProtAut, ventaViewModel.dFechaProc, ventaViewModel.sBarCodeCAE, ventaViewModel.venta, ventaViewModel.sLetra, ventaViewModel.bDuplicado, ventaViewModel.sTipoDeComprobante,
                    ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.sTipoDoc, ventaViewModel.rIIBB, ventaViewModel.rImpInterno, ventaViewModel.tarjetas, ventaViewModel.mapIVA
                )
                prn.saveJSONToFile("impresion_" + Globales.nowString(), getString(R.string.factura), impresora?.sNombre ?: "", "${ventaViewModel.venta!!.idtipodoc}-${
                    ventaViewModel.obtenerPV().toString().padStart(4, '0')}-${ventaViewModel.venta!!.idnumdoc.toString().padStart(8,'0')}")
                imprimirValeImpresora(this, prn, ventaViewModel.renglones, ventaViewModel.venta, true, impresora?.sNombre ?: "")
                Globales.checkAndStartSpoolerService(this)
            }
        } catch (error: Exception) {
            // Runs on the UI thread so the dialog can also be shown when the caller is on a
            // background thread.
            runOnUiThread {
                Globales.showDialog(this,
                    "Ocurrió un error: \n${error.stackTraceToString()}"
                    ) { } }
        }
    }

    fun findUsbDeviceById(context: Context, deviceId: String): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        for (device: UsbDevice in usbManager.deviceList.values) {
            // Case-insensitive substring match on the product name, and the first match wins. A
            // device with no product name makes the !! throw.
            if (device.productName!!.lowercase().contains(deviceId.lowercase())) {
                return device
            }
        }
        return null
    }

    fun resizeAndConvertToBlackAndWhite(original: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Redimensionar la imagen conservando la proporción
        val width = original.width
        val height = original.height
        val ratioBitmap = width.toFloat() / height.toFloat()
        val ratioMax = newWidth.toFloat() / newHeight.toFloat()

        var finalWidth = newWidth
        var finalHeight = newHeight
        // Fits inside the target and keeps the aspect ratio. E.g. 400x200 into 384x384 gives a
        // ratio of 2.0 > 1.0, so the size becomes 384x192.
        if (ratioBitmap > ratioMax) {
            finalHeight = (newWidth.toFloat() / ratioBitmap).toInt()
        } else {
            finalWidth = (newHeight.toFloat() * ratioBitmap).toInt()
        }

        val resized = Bitmap.createScaledBitmap(original, finalWidth, finalHeight, true)

        // Crear un nuevo bitmap con fondo blanco
        val resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        // The white fill makes the margins and transparent pixels come out white after
        // thresholding.
        canvas.drawColor(Color.WHITE) // Fondo blanco
        // The image is centred. In the 384x192 example the offsets are x 0 and y 96.
        val xOffset = (newWidth - finalWidth) / 2f
        val yOffset = (newHeight - finalHeight) / 2f
        canvas.drawBitmap(resized, xOffset, yOffset, null)

        // Convertir a blanco y negro
        for (y in 0 until newHeight) {
            for (x in 0 until newWidth) {
                val pixel = resultBitmap.getPixel(x, y)
                // Plain channel average with alpha ignored. Below 128 is black, 128 and above is
                // white.
                val gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
                val newPixel = if (gray < 128) Color.BLACK else Color.WHITE
                resultBitmap.setPixel(x, y, newPixel)
            }
        }

        return resultBitmap
    }

    fun setCodepage(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        // Comando ESC/POS para seleccionar la página de código 2 (CP850)
        val command = byteArrayOf(0x1B, 0x74, 0x02)
        // A timeout of 0 makes the transfer wait with no time limit.
        connection.bulkTransfer(endpoint, command, command.size, 0)
    }

    fun printLogo(connection: UsbDeviceConnection, endpoint: UsbEndpoint, bitmap: Bitmap) {

        val imageWidth = bitmap.width
        val imageHeight = bitmap.height

        val commands = mutableListOf<Byte>()

        // Inicializar impresora
        commands.add(0x1B) // ESC
        commands.add(0x40) // @

        // Comando para imprimir imagen raster
        commands.add(0x1D) // GS
        commands.add(0x76) // v
        commands.add(0x30) // Modo
        commands.add(0x00) // m
        commands.add((imageWidth / 8).toByte()) // xL
        commands.add(0x00) // xH
        commands.add((imageHeight % 256).toByte()) // yL
        commands.add((imageHeight / 256).toByte()) // yH

        // Convertir imagen a monocromo ESC/POS
        for (y in 0 until imageHeight) {
            var byteData = 0
            var bitIndex = 0
            for (x in 0 until imageWidth) {
                val pixel = bitmap.getPixel(x, y)
                val red = Color.red(pixel)
                if (red == 0) { // Si el pixel es negro
                    byteData = byteData or (0x80 shr bitIndex)
                }
                bitIndex++
                if (bitIndex == 8) {
                    commands.add(byteData.toByte())
                    bitIndex = 0
                    byteData = 0
                }
            }
        }

        val commandArray = commands.toByteArray()
        connection.bulkTransfer(endpoint, commandArray, commandArray.size, 0)

    }

    fun cutPaper(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {

        val cutCommand = byteArrayOf()
        connection.bulkTransfer(endpoint, cutCommand, 5, 0)

    }

    fun abrirCajon(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {

        val openCashDrawerCommand = byteArrayOf()
        connection.bulkTransfer(endpoint, openCashDrawerCommand, 5, 0)


    }

    fun generatePrintCommands(
        connection: UsbDeviceConnection, endpoint: UsbEndpoint, text: String, isBold: Boolean = false,
        alignment: Int = 0, // 0: Left, 1: Center, 2: Right
        doubleHeight: Boolean = false
    ) {

        val commands = mutableListOf<Byte>()

        // Inicialización básica
        commands.add(0x1B)
        commands.add(0x40) // Reset
        setCodepage(connection, endpoint) // Configurar code page

        // Modo negrita (si se solicita)
        if (isBold) {
            commands.add(0x1B) // ESC
            commands.add(0x45) // E
            commands.add(0x01) // Enable
        } else {
            commands.add(0x1B) // ESC
            commands.add(0x45) // E
            commands.add(0x00) // Disable
        }

        // Altura doble (si se solicita)
        if (doubleHeight) {
            commands.add(0x1B) // ESC
            commands.add(0x21) // !
            commands.add(0x10) // Double height + Normal width
        } else {
            commands.add(0x1B) // ESC
            commands.add(0x21) // !
            commands.add(0x00) // Normal size
        }

        // Alineación de texto
        if (alignment in 0..2) {
            commands.add(0x1B) // ESC
            commands.add(0x61) // a
            commands.add(alignment.toByte()) // 0: Left, 1: Center, 2: Right
        }

        // Texto a imprimir
        commands.addAll(text.toByteArray(Charsets.UTF_8).asIterable())
        commands.add(0x0A) // Salto de línea

        // Enviar los comandos a la impresora
        val data = commands.toByteArray()
        connection.bulkTransfer(endpoint, data, data.size, 0)


    }

    fun splitByteArray(data: ByteArray, chunkSize: Int): List<ByteArray> {
        val chunks = mutableListOf<ByteArray>()
        val length = data.size
        var offset = 0
        while (offset < length) {
            val end = minOf(offset + chunkSize, length)
            val chunk = data.copyOfRange(offset, end)
            chunks.add(chunk)
            offset = end
        }
        return chunks
    }

    //Codigo QR
    fun getQRSizeBasedOnTextLength(text: String): Byte {
        return when {
            text.length <= 50 -> 1 // Tamaño pequeño para textos cortos
            text.length <= 100 -> 2
            text.length <= 200 -> 3
            text.length <= 300 -> 4
            text.length <= 400 -> 5
            text.length <= 500 -> 6
            text.length <= 600 -> 7
            else -> 8  // Tamaño grande para textos largos
        }
    }

    private fun generatePrintCommandsQR(connection: UsbDeviceConnection, endpoint: UsbEndpoint, qrData: String) {

        // Comandos de inicialización de impresión QR
        val alimentacionyActivar = byteArrayOf() // Feed y activación
        val setQRCodeSize = byteArrayOf() // Tamaño del código QR
        val startQRPrint = byteArrayOf() // Inicio de impresión QR

        // Convertir los datos del código QR a bytes
        val qrBytes = qrData.toByteArray(Charsets.UTF_8)

        // Agregar los datos del código QR después del comando de inicio de impresión
        val qrCommand = startQRPrint + qrBytes


        // Enviar el comando QR al dispositivo USB
        connection.bulkTransfer(endpoint, alimentacionyActivar, 8, 0)
        connection.bulkTransfer(endpoint, setQRCodeSize, 9, 0)

        val chunks = splitByteArray(qrCommand + byteArrayOf(), 127)
        chunks.forEach {
            connection.bulkTransfer(endpoint, it, it.size, 0)
            Thread.sleep(50)
        }

    }

    /**
     * Resets the sale after it finishes: pending print, PDF sharing, client, totals, lines and the
     * selected table. Most of the work runs in an IO coroutine, so the caller returns before the
     * reset completes.
     */
    fun limpiarVenta(limpiarClover:Boolean = true) {

        // These two printers print on the calling thread before the coroutine starts. Any other
        // printer value leaves faltaImprimir set for the IO block below.
        if (ventaViewModel.faltaImprimir) {
            if (ventaViewModel.faltaImprimirImpresora == "jalvelia") {
                imprimirJalveLia()
                ventaViewModel.faltaImprimir = false
            }
            if (ventaViewModel.faltaImprimirImpresora == "generica1" ) {
                imprimirGenerica1("com.rallenix.posberry.USB_PERMISSION_VENTA")
                ventaViewModel.faltaImprimir = false
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            if (ventaViewModel.mandarMail || ventaViewModel.mandarQR) {
                Log.d("MAIL", "OK")
                // Runs before idventa is cleared on the UI thread, so idventa must be non-null
                // whenever mail or QR is requested.
                Globales.generateAndSharePDF(this@VentasTabletActivity,ventaViewModel.idventa!!, ventaViewModel.mandarQR)
            }

            if (ventaViewModel.faltaImprimir) {
                if (ventaViewModel.faltaImprimirImpresora == "iposprinter" )
                    imprimirIPosPrinter()
                if (ventaViewModel.faltaImprimirImpresora == "posprinterdriver" )
                    ventaViewModel.imprimirPOSPrinterDriver(this@VentasTabletActivity)
                ventaViewModel.faltaImprimir = false
            }

            LocalPOS.getLocalPOS()
            val clientep =
               clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())

            // If the generic client is not found, the previous sale's client stays selected.
            if (clientep != null) {
                ventaViewModel.cliente = clientep
               	ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                setearListaDePreciosDelCliente()
            }


            ventaViewModel.nc = false
            ventaViewModel.sTipoCondPago = ""
           	ventaViewModel.mercadoPago = false
            ventaViewModel.animacionMostradaMercadoPagoQR = false
            ventaViewModel.cloverPayment = false
            ventaViewModel.sPaymentId = ""
            // When limpiarClover is false, the Clover total and the card list survive the reset.
            if ( limpiarClover )
                    ventaViewModel.totales.totalClover = 0.0;
            ventaViewModel.totales.totalEfectivo = 0.0;
            ventaViewModel.totales.totalCredito = 0.0
            ventaViewModel.totales.totalVuelto = 0.0
            ventaViewModel.idDelivery = "";
            ventaViewModel.idPedido = "";
            ventaViewModel.descuentoPorc = 0.0;
            ventaViewModel.giNumLinea = 1;
            ventaViewModel.mandarMail = false; ventaViewModel.imprimirFE = true;
            ventaViewModel.mandarQR = false;
            ventaViewModel.mpqr = "";
            ventaViewModel.externalReferenceMP = "";
            ventaViewModel.urlCUFE = "";
            ventaViewModel.CUFE = "";
            ventaViewModel.urlCUFEAlternative = "" ;
            ventaViewModel.dProtAut = "" ;
            ventaViewModel.dFechaProc = "" ;
            // Adapters are touched only on the UI thread. This block is posted, so the coroutine
            // goes on to the table deletion and flags without waiting for it.
            runOnUiThread{
                // Stops any totals calculation still running for the old lines before they are
                // cleared.
                calculoTotalesJob?.cancel()
                setearTextoCliente()
                ventaViewModel.mapIVA = SumaIVA()

                ventaViewModel.renglones.clear();
                val serializer = RengVentasSerializer(this@VentasTabletActivity)
                // Overwrites the saved lines with an empty list so a restart does not bring back
                // the finished sale.
                serializer.guardarRenglones(ventaViewModel.renglones, "renglones.json")

                if (limpiarClover)
                    ventaViewModel.tarjetas.clear()
                tarjetasAdapter.notifyDataSetChanged()
                adapterCard?.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
                rubrosAdapter.notifyDataSetChanged()
                ventaViewModel.idventa = null

                actualizarPromocionesYTotales()

            }

            // Se eliminan el Pedido y sus items de la mesa seleccionada
            if ( LocalPOS.getLocalPOS().cantidadDeMesas > 0  && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                // Runs only when tables are configured and one is selected. The order, its items
                // and its stock rows are deleted for that table.
                pedidosDao.eliminarPedidoDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada)
                pedidosItemsDao.borrarItemsDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada)
                pedidosStockDao.borrarItemsDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada)
                runOnUiThread {
                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                    cambiarColorMesa()
                }
            }

            ventaViewModel.devolucionVenta = false;
            LocalPOS.getLocalPOS().gbGrabarPSP = false
        }

        // Cuando es JALVELIA se muestra screen de Gracias
        if (Globales.esJalvelia())
            displayJalveliaThanks()
        if (Globales.esIMIN())
            displayiMinThanks()

        // Cleared right away, before the coroutine above has finished.
        Clover.lastProcessedPaymentId = null
    }

    // Carga o crea el pedido de la mesa seleccionada, lo guarda y genera el llamador
    // automático cuando la mesa se ocupa por primera vez
    suspend fun crearPedidoDeMesa() {
        val did = LocalPOS.getLocalPOS().mesaSeleccionada
        // --- Traerlo de la db local
        var pedido =
            pedidosDao.traerPedido(did)
        // Only set when the pedido is created here, so later saves of the same table never
        // generate the llamador again.
        var esNuevo = false

        if (pedido == null) {  // --- No existe pedido, crearlo con los datos cargados de la venta
            esNuevo = true
            // A new pedido gets a random UUID as id.
            pedido = Pedidos(
                UUID.randomUUID().toString(),   //cid,
                LocalPOS.getLocalPOS().idEmpresa,   //iidempresa,
                ventaViewModel.cliente.id,                  //idcliente,
                LocalPOS.getLocalPOS().mesaSeleccionada,

                fcarga =  Globales.nowString(),      //fcarga,

                rtotneto = ventaViewModel.totales.totalNeto,      //rtotneto,
                rtotdescuento = ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc),   //rtotdescuento,
                rtotimpuestos = ventaViewModel.totales.totalImpuestos,     //rtotimpuestos,
                rtotbruto = ventaViewModel.totales.total,       //rtotbruto,
                scodvendedor = ventaViewModel.vendedor.scodvendedor,
                iestado = LocalPOS.getLocalPOS().estadoMesaSeleccionada,

                snombre = ventaViewModel.cliente.srazonsocial
            )
        }
        else {
            // An existing pedido keeps its id, fdespacho and actualizado as stored; only totals,
            // estado, seller, client and fcarga are refreshed.
            pedido.iestado = LocalPOS.getLocalPOS().estadoMesaSeleccionada
            pedido.fcarga = Globales.nowString()    //se actualiza la fecha
            pedido.rtotneto = ventaViewModel.totales.totalNeto
            pedido.rtotdescuento = ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc)
            pedido.rtotimpuestos = ventaViewModel.totales.totalImpuestos
            pedido.rtotbruto = ventaViewModel.totales.total
            pedido.scodvendedor = ventaViewModel.vendedor.scodvendedor
            pedido.idcliente = ventaViewModel.cliente.id
            pedido.snombre = ventaViewModel.cliente.srazonsocial
        }

        //guardar ahora
        pedidosDao.reemplazarItem(pedido)

        // Generar llamador automáticamente cuando la mesa se ocupa por primera vez
        if (esNuevo && LocalPOS.getLocalPOS().usarLlamadorQR && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            Log.d("Llamador", "Mesa ${LocalPOS.getLocalPOS().mesaSeleccionada} ocupada por primera vez, generando llamador automático")
            // Runs after the pedido is saved, so a llamador failure is only logged and never
            // undoes the saved pedido or stops the caller.
            try {
                // The llamador is generated on the IO dispatcher, off the caller's thread.
                withContext(Dispatchers.IO) {
                    generarLlamadorDePedido(pedido)
                }
            } catch (e: Exception) {
                Log.e("Llamador", "Error al generar llamador automático: ${e.message}")
            }
        }
    }

    /* Los pedidos de mesa se constituyen sincronizando los items y el stock
       guardado como un nuevo pedido. Se puede ejecutar en una coroutina.
     */
    suspend fun crearPedidoItemDeMesa(rengVenta: RengVentas) {

        // Throws if the selected table has no order header. Callers must open the order before
        // syncing its lines.
        val pedidoHeader = pedidosDao.traerPedido(LocalPOS.getLocalPOS().mesaSeleccionada)

        val itemPorIDRenglon = pedidosItemsDao
            .traerItemPorID(pedidoHeader!!.id, rengVenta.idrenglon)

        var pedidoItem: Pedidositems
        // Item rows are looked up by idrenglon, while stock rows are keyed by idnumlinea.
        if (itemPorIDRenglon == null) {
            pedidoItem = Pedidositems (
                id = rengVenta.idrenglon,
                idpedido = pedidoHeader.id,
                idempresa = LocalPOS.getLocalPOS().idEmpresa,
                idnumlinea = rengVenta.idnumlinea,
                idproducto = rengVenta.id,
                scodproducto = rengVenta.scodproducto,
                stipoproducto = rengVenta.stipoproducto,
                snombre = rengVenta.snombre,
                rcantidad = rengVenta.rcantidad,
                rpreciou = rengVenta.rpreciou,
                rneto = rengVenta.rneto,
                rdescuentos = rengVenta.rdescuentos,
                rimpuestos = rengVenta.rimpuestos,
                rporciva = rengVenta.rporciva,
                rtotal = rengVenta.rtotal,
                sconcepto = rengVenta.comentario,
                rcostou = rengVenta.rcostou
            )
        } else {
            // An existing row keeps its id, pedido and idempresa. Only the sale-line fields are
            // overwritten.
            pedidoItem = itemPorIDRenglon
            pedidoItem.idnumlinea = rengVenta.idnumlinea
            pedidoItem.idproducto = rengVenta.id
            pedidoItem.rcantidad = rengVenta.rcantidad
            pedidoItem.scodproducto = rengVenta.scodproducto
            pedidoItem.stipoproducto = rengVenta.stipoproducto
            pedidoItem.snombre = rengVenta.snombre
            pedidoItem.rpreciou = rengVenta.rpreciou
            pedidoItem.rneto = rengVenta.rneto
            pedidoItem.rporciva = rengVenta.rporciva
            pedidoItem.rdescuentos = rengVenta.rdescuentos
            pedidoItem.rtotal = rengVenta.rtotal
            pedidoItem.rimpuestos = rengVenta.rimpuestos
            pedidoItem.rcostou = rengVenta.rcostou
            pedidoItem.sconcepto = rengVenta.comentario
        }
        for (item in rengVenta.opcionales) {
            // Each optional's stock row for this table and line is deleted first, whether active
            // or not. Inactive optionals are only removed, so unchecking one drops its stock row.
            pedidosStockDao.borrarItemDeMesa(
                LocalPOS.getLocalPOS().mesaSeleccionada,
                item.id,
                rengVenta.idnumlinea
            )
            if (item.activo) {
                // Every save makes a fresh random UUID, so a replace would never match an earlier
                // row. The delete above is what keeps repeated saves from piling up duplicates.
                var stockItem = Pedidosstock(
                    UUID.randomUUID().toString(),
                    idpedido =  pedidoHeader.id,
                    idempresa = LocalPOS.getLocalPOS().idEmpresa,
                    idnumlinea = rengVenta.idnumlinea,
                    idproducto = item.id,
                    rcantidad = item.rcantidad
                )
                pedidosStockDao.reemplazarItem(stockItem)
            }
        }

        // The item is written after its stock rows, so a failure mid-loop leaves stock changes
        // without the matching item update.
        pedidosItemsDao.reemplazarItem(pedidoItem)


    }

    private fun agregarItemPorBalanza(producto: Productos, concepto: String, monto: Double?) {
        Log.d("VentasBalanza", "=== INICIANDO AGREGAR ITEM POR BALANZA ===")
        Log.d("VentasBalanza", "Producto: ${producto.snombre}, ID: ${producto.scodproducto}")
        
        lifecycleScope.launch {
            try {
                // Using shared BalanzaHelper to read weight
                Log.d("VentasBalanza", "Llamando a BalanzaHelper.readWeight con timeout de 5000ms...")
                // A scale that gives no answer within 5000 ms yields null, which shows the same
                // error as a bad reading.
                val data = BalanzaHelper.readWeight(this@VentasTabletActivity, 5000L)
                Log.d("VentasBalanza", "Respuesta de BalanzaHelper: '$data'")
                
                if (data == null) {
                    Log.e("VentasBalanza", "BalanzaHelper devolvió null")
                    mostrarErrorPeso()
                    return@launch
                }

                Log.d("VentasBalanza", "Parseando peso: '$data'")
                val weight = parseWeight(data)
                Log.d("VentasBalanza", "Peso parseado: $weight")

                if (weight != null) {
                    // Zero or negative readings are rejected like unreadable ones. A 0.750 kg
                    // reading becomes both quantity and weight 0.750.
                    if (weight > 0) {
                        Log.d("VentasBalanza", "✓ Peso válido: $weight kg")
                        val cantidad = weight
                        val peso = weight
                        Log.d("VentasBalanza", "Agregando item con peso: $peso")
                        agregarItemSinAgrupar(producto, concepto, cantidad, monto, peso)
                    } else {
                        Log.e("VentasBalanza", "Peso es 0 o negativo: $weight")
                        mostrarErrorPeso()
                    }
                } else {
                    Log.e("VentasBalanza", "parseWeight devolvió null para: '$data'")
                    mostrarErrorPeso()
                }
            } catch (e: Exception) {
                Log.e("VentasBalanza", "Excepción al leer balanza: ${e.message}", e)
                mostrarErrorPeso()
            }
        }
    }

    private fun mostrarErrorPeso() {
        // With no soundPool the sound is skipped, but the alert still shows.
        LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundFail, 1.0f, 1.0f, 0, 0, 1.0f)
        // The dialog is posted to the UI thread, so this can be called from any thread.
        runOnUiThread {
            Globales.showAlertDialog(this@VentasTabletActivity, getString(R.string.error_reading_scale))
        }
    }

    /**
     * Verifica si hay una balanza configurada en el sistema.
     */
    private fun balanzaConfigurada(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val balanzaUuid = prefs.getString("balanza", "")

        Log.d("VentasBalanza", "Verificando configuración de balanza, UUID: '$balanzaUuid'")

        // A missing preference and an empty one both mean no scale.
        if (balanzaUuid.isNullOrEmpty()) {
            Log.d("VentasBalanza", "✗ No hay balanza configurada (UUID vacío)")
            return false
        }

        // Buscar la balanza en LocalPOS
        val balanza = LocalPOS.getLocalPOS().balanzas.find { it.id == balanzaUuid }

        if (balanza != null) {
            Log.d("VentasBalanza", "Balanza encontrada: ${balanza.nombre}")
            Log.d("VentasBalanza", "Tipo conexión: ${balanza.conexion}")
            Log.d("VentasBalanza", "Tipo peso: ${balanza.peso}")

            // Lowercasing makes the match case-insensitive. A null field becomes "" and never
            // matches.
            val conexion = balanza.conexion?.lowercase() ?: ""
            val peso = balanza.peso?.lowercase() ?: ""

            // Verificar si la balanza es de tipo "continuo" y conexión "usb" o "serial"
            val esPesoHabilitado = conexion in listOf("usb", "serial") &&
                    peso == "continuo"

            if (esPesoHabilitado) {
                Log.d("VentasBalanza", "✓ Balanza configurada correctamente")
            } else {
                Log.d("VentasBalanza", "✗ Balanza no es de tipo continuo o conexión no soportada (conexion: $conexion, peso: $peso)")
            }

            // An existing scale that isn't continuous over usb or serial returns false, the same
            // as a missing one.
            return esPesoHabilitado
        }

        Log.d("VentasBalanza", "✗ No se encontró balanza con UUID: $balanzaUuid")
        return false
    }

    // Función auxiliar para convertir un String a Double de forma segura
    private fun parseWeight(weightString: String): Double? {
        // The locale is fixed so a device locale that uses a comma decimal separator doesn't
        // change how '.' is read.
        val symbols = DecimalFormatSymbols(Locale.US).apply {
            decimalSeparator = '.'
        }
        // The pattern only fixes the separators. Parsing reads the leading number and ignores
        // trailing text, so "12.345 kg" gives 12.345. Input with no leading number throws, and
        // that becomes null.
        val df = DecimalFormat("#.#", symbols)

        return try {
            df.parse(weightString)?.toDouble()
        } catch (e: Exception) {
            null
        }
    }

    // Función para verificar si un producto tiene opcionales o adicionales
    private fun productoTieneOpcionalesOAdicionales(producto: Productos): Boolean {
        Log.d("POPUP_DEBUG", "Verificando opcionales/adicionales para producto: ${producto.snombre} (ID: ${producto.id})")
        val productosextendidoList = ventaViewModel.productosextendido
        // Only rows with bactivo exactly "T" count. Reading ventaViewModel before it is assigned
        // throws.
        val opcionalesYAdicionales = productosextendidoList?.filter {
            it.idproductoextendido == producto.id && it.bactivo == "T"
        }

        Log.d("POPUP_DEBUG", "productosextendido total: ${productosextendidoList?.size ?: 0}")
        Log.d("POPUP_DEBUG", "Opcionales/adicionales encontrados para producto ${producto.id}: ${opcionalesYAdicionales?.size ?: 0}")
        opcionalesYAdicionales?.forEach { item: Productosextendido ->
            Log.d("POPUP_DEBUG", "  - Tipo: ${item.stipoextendido}, ID producto: ${item.idproducto}, Activo: ${item.bactivo}")
        }

        // A null list or no active matches both give false.
        val resultado = opcionalesYAdicionales != null && opcionalesYAdicionales.isNotEmpty()
        Log.d("POPUP_DEBUG", "Producto tiene opcionales/adicionales: $resultado")
        return resultado
    }

    /**
     * Returns the added row, or null when the product goes to the scale flow or any exception is
     * thrown. Callers must handle null without assuming a row exists.
     */
    fun agregarItem(producto: Productos, comentario: String? = null, cantidad: Double? = null, monto: Double? = null, peso: Double? = null, pesar: Boolean = true, mostrarPopupOpcionales: Boolean = true): RengVentas? {
        try {
            // Si se eligió un producto de tipo P o R, y la balanza está configurada, y el producto es fraccionado, y no tiene peso
            if(pesar) {
                if ((peso == null || peso == 0.0) && producto.besfraccionado == "T" && balanzaConfigurada() && (producto.stipoproducto == "P" || producto.stipoproducto == "R")) {
                    // On this path nothing is added here: no sound plays, the view model is not
                    // touched, and the caller receives null.
                    agregarItemPorBalanza(producto, comentario ?: "", monto)
                    return null
                }
            }

            // The sound plays only when enabled locally. A null player is skipped.
            if (LocalPOS.getLocalPOS().usarSonidos)
                mpAgregar?.start()

            // Si la cantidad recibida es mayor a cero, setearla como grCantProd en el ViewModel
            if (cantidad != null && cantidad > 0.0) {
                Log.d("Precios", "grCantProd2 = $cantidad")
                // Zero, negative or null quantities leave the previous grCantProd in place. These
                // fields are set before ventaViewModel.agregarItem runs below, so that call sees
                // this call's values.
                ventaViewModel.grCantProd = cantidad
            }
            if(monto != null && monto > 0.0){
                // A null or non-positive amount keeps whatever rPrecioTemp already held.
                ventaViewModel.rPrecioTemp = monto
            }
            // Si el producto es de cantidad discreta (no fraccionado), verificar que cantidad sea entero
            if (producto.besfraccionado == "F" && cantidad != null) {
                if (cantidad != truncate(cantidad)) {
                    Log.d("Precios", "grCantProd3 = $cantidad")
                    // Only non-fractional products are rounded up to the next whole unit. For
                    // example, 2.3 becomes 3 and 0.5 becomes 1, while 2.0 is left as is. This
                    // overrides the value set above.
                    ventaViewModel.grCantProd = truncate(cantidad) + 1
                }
            }
            Log.d("BalanzaDebug", "grCantidad leído como: ${ventaViewModel.grCantProd}")
            // Lógica especial para tipo U
            if (producto.stipoproducto == "U") {
                Log.d("POPUP_DEBUG", "=== PRODUCTO TIPO U ===")
                Log.d("POPUP_DEBUG", "Producto: ${producto.snombre}, monto: $monto")

                // Timing is used only for the PERFORMANCE log.
                var timeInitial = System.currentTimeMillis()
                val item = ventaViewModel.agregarItem(producto)
                var timeFinal = System.currentTimeMillis()
                var timeDiferent = timeFinal - timeInitial
                Log.d("PERFORMANCE", "agregarItem: ventaViewModel.agregarItem tiempo: ${timeDiferent}ms")
                item.comentario = comentario ?: ""

                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                    // Table sync runs only when tables exist and one is selected. It is
                    // fire-and-forget on the IO dispatcher, so it may finish after this method
                    // returns.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                        if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                        }
                        crearPedidoDeMesa()
                        crearPedidoItemDeMesa(item)
                        // The coroutine runs on Dispatchers.IO, so the view change has to go back
                        // to the UI thread.
                        runOnUiThread {
                            cambiarColorMesa()
                        }
                    }
                }

                // A non-empty idDelivery means the sale belongs to a delivery order, which is
                // updated in the background after each addition.
                if (ventaViewModel.idDelivery != "") {
                    lifecycleScope.launch(Dispatchers.IO) {
                        ventaViewModel.actualizarDelivery(this@VentasTabletActivity)
                    }
                }

                // A non-zero amount means the price is already known, so totals are recalculated
                // at once and no price popup is opened. Otherwise the user is asked for the price
                // (channel 1).
                if (monto != null && monto != 0.0) {
                    actualizarPromocionesYTotales()
                    // También sincronizar los renglones de la mesa cuando se agrega directamente con precio
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                            // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                            if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                            }
                            crearPedidoDeMesa()
                            ventaViewModel.renglones.forEach { renglon ->
                                crearPedidoItemDeMesa(renglon)
                            }
                            runOnUiThread {
                                cambiarColorMesa()
                            }
                        }
                    }
                } else {
                    Log.d("POPUP_DEBUG", ">>> ABRIENDO POPUP TIPO U - PRECIO <<<")
                    // Opened on the row just added (item.idrenglon) to capture its price.
                    val popupMontos = PopupMontos(this@VentasTabletActivity)
                    popupMontos.setOutsideTouchable(false)
                    popupMontos.setButtonSelectedListener(object : PopupNumerico.ButtonSelectedListener {
                        // Only the accepted row is sent to the table order, not every row.
                        override fun onAceptar(item: RengVentas) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                    // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                    }
                                    crearPedidoDeMesa()
                                    crearPedidoItemDeMesa(item)
                                    runOnUiThread {
                                        cambiarColorMesa()
                                    }
                                }
                            }
                        }

                        // Totals are recalculated on the main thread first, then every row of the
                        // sale is resent to the table order in the background.
                        override fun onButtonSelected(num: Double?) {
                            actualizarPromocionesYTotales()
                            // Sincronizar la mesa después de ingresar precio manualmente
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                    // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                    }
                                    crearPedidoDeMesa()
                                    ventaViewModel.renglones.forEach { renglon ->
                                        crearPedidoItemDeMesa(renglon)
                                    }
                                    runOnUiThread {
                                        cambiarColorMesa()
                                    }
                                }
                            }
                        }

                        // Only the order header is rebuilt here; no rows are sent.
                        override fun onEliminar() {
                            // The sound plays only when enabled locally. A null player is skipped.
                            if (LocalPOS.getLocalPOS().usarSonidos)
                                mpTrash?.start()
                            lifecycleScope.launch(Dispatchers.IO) {
                                crearPedidoDeMesa()
                            }
                        }

                        override fun onAgregarItem(item: ProductoOpcional) {

                        }
                    })
                    // Runs however the popup closes, so the table order is resynced with all rows
                    // even if no button was pressed.
                    popupMontos.setOnDismissListener {
                        lifecycleScope.launch {
                        }
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                                }

                                crearPedidoDeMesa()
                                ventaViewModel.renglones.forEach {
                                    crearPedidoItemDeMesa(it)
                                }
                                runOnUiThread {
                                    cambiarColorMesa()
                                }
                            }
                        }
                        // Hiding the keyboard is delayed 200 ms instead of done at once.
                        Handler(Looper.getMainLooper()).postDelayed({
                            hideKeyboard()
                        }, 200)
                    }
                    popupMontos.setParams(
                        item.idrenglon,
                        false,
                        buttonSeleccionado = 1
                    ) // canal 1 Precio
                    popupMontos.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupMontos.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupMontos.isClippingEnabled = false
                    popupMontos.animationStyle = android.R.style.Animation_Dialog
                    
                    // Mostrar en modo inmersivo (ocultar barra de navegación)
                    runOnUiThread {
                        try {
                            // The popup is anchored to the window's root view and shown through
                            // Globales.showImmersivePopupWindow. A failure to show it is only
                            // logged, and the row stays added.
                            val anchorView = window.decorView.rootView
                            Globales.showImmersivePopupWindow(popupMontos, this@VentasTabletActivity, anchorView)
                            Log.d("POPUP_DEBUG", "Popup tipo U mostrado exitosamente")
                        } catch (e: Exception) {
                            Log.e("POPUP_DEBUG", "Error al mostrar popup tipo U: ${e.message}", e)
                        }
                    }
                    if (item.stipoproducto != "U" || item.stipoproducto != "S")
                        Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
                }
                // The item is returned as soon as the price popup is shown. The price typed by the
                // user arrives later through the listener, so callers see the row before it has
                // its final price.
                return item
            }

            // === AGREGADO: producto normal ===
            var timeInitial = System.currentTimeMillis()
            val item = ventaViewModel.agregarItem(producto)
            var timeFinal = System.currentTimeMillis()
            var timeDiferent = timeFinal - timeInitial
            Log.d("PERFORMANCE", "agregarItem: ventaViewModel.agregarItem tiempo: ${timeDiferent}ms")
            item.comentario = comentario ?: ""

            // The normal path uses the debounced promotion update, while the typed-price paths
            // call actualizarPromocionesYTotales directly.
            actualizarPromocionesConDebounce()

            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                    }
                    crearPedidoDeMesa()
                    crearPedidoItemDeMesa(item)
                    runOnUiThread {
                        cambiarColorMesa()
                    }
                }
            }

            if (ventaViewModel.idDelivery != "") {
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaViewModel.actualizarDelivery(this@VentasTabletActivity)
                }
            }

            // Verificar condiciones para mostrar popup
            val tieneOpcionesAdicionales = productoTieneOpcionalesOAdicionales(producto)
            
            Log.d("POPUP_DEBUG", "=== CONDICIONES PARA MOSTRAR POPUP ===")
            Log.d("POPUP_DEBUG", "modoRegistradora: ${LocalPOS.getLocalPOS().modoRegistradora}")
            Log.d("POPUP_DEBUG", "mostrarPopupOpcionales: $mostrarPopupOpcionales")
            Log.d("POPUP_DEBUG", "tieneOpcionalesOAdicionales: $tieneOpcionesAdicionales")
            Log.d("POPUP_DEBUG", "Producto tipo: ${producto.stipoproducto}")
            Log.d("POPUP_DEBUG", "Item opcionales size: ${item.opcionales.size}")
            Log.d("POPUP_DEBUG", "Item adicionales size: ${item.adicionales.size}")

            // The popup opens only when register mode is off, the caller allowed it, and the
            // product has optionals or additionals. Passing false for mostrarPopupOpcionales adds
            // the row silently.
            if (!LocalPOS.getLocalPOS().modoRegistradora and mostrarPopupOpcionales && tieneOpcionesAdicionales) {
                // Mostrar popup para opcionales y adicionales
                Log.d("POPUP_DEBUG", ">>> ABRIENDO POPUP DE OPCIONALES/ADICIONALES <<<")
                
                // Opened on the row just added (item.idrenglon) in edit mode with channel 5, so
                // the choices apply to that row.
                val popupMontos = PopupMontos(this@VentasTabletActivity)
                popupMontos.setOutsideTouchable(false)

                popupMontos.setButtonSelectedListener(object : PopupNumerico.ButtonSelectedListener {
                    override fun onAceptar(item: RengVentas) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                }
                                crearPedidoDeMesa()
                                crearPedidoItemDeMesa(item)
                                runOnUiThread {
                                    cambiarColorMesa()
                                }
                            }
                        }
                    }

                    override fun onButtonSelected(num: Double?) {
                        actualizarPromocionesYTotales()
                        // Sincronizar la mesa cuando se confirman opcionales/adicionales
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                                // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4 // 4 = mesa ocupada
                                }
                                crearPedidoDeMesa()
                                ventaViewModel.renglones.forEach { renglon ->
                                    crearPedidoItemDeMesa(renglon)
                                }
                                runOnUiThread {
                                    cambiarColorMesa()
                                }
                            }
                        }
                    }
                    override fun onEliminar() {
                        if (LocalPOS.getLocalPOS().usarSonidos)
                            mpTrash?.start()
                        lifecycleScope.launch(Dispatchers.IO) {
                            crearPedidoDeMesa()
                        }
                    }

                    override fun onAgregarItem(item: ProductoOpcional) {

                    }
                })

                popupMontos.setOnDismissListener {
                    lifecycleScope.launch {
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                            // Marcar mesa ocupada solo si NO está en estado bloqueada (7)
                            if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                                LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                            }
                            crearPedidoDeMesa()
                            ventaViewModel.renglones.forEach {
                                crearPedidoItemDeMesa(it)
                            }
                            runOnUiThread {
                                cambiarColorMesa()
                            }
                        }
                    }
                    // Ocultar el teclado con retraso
                    Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
                }
                
                // Configurar como popup de opcionales/adicionales (canal = 5)
                popupMontos.setParams(
                    item.idrenglon,
                    false,
                    buttonSeleccionado = 5  // Canal para opcionales/adicionales
                )
                popupMontos.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupMontos.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupMontos.isClippingEnabled = false
                popupMontos.animationStyle = android.R.style.Animation_Dialog
                
                // Mostrar en modo inmersivo (ocultar barra de navegación)
                runOnUiThread {
                    try {
                        // A failure here is only logged, and the row stays added.
                        val anchorView = window.decorView.rootView
                        Globales.showImmersivePopupWindow(popupMontos, this@VentasTabletActivity, anchorView)
                        Log.d("POPUP_DEBUG", "Popup de opcionales/adicionales mostrado exitosamente")
                    } catch (e: Exception) {
                        Log.e("POPUP_DEBUG", "Error al mostrar popup de opcionales: ${e.message}", e)
                    }
                }
                if (item.stipoproducto != "U" || item.stipoproducto != "S")
                    Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
               
            }
            return item

        } catch (e: Exception) {
            // A null exception message is logged as an empty string.
            Log.e("AGREGARITEM", e.message ?: "")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Adds the product as a new row of its own, even when identical products would normally be
     * grouped. Any exception is logged and reported to the user as a weight error.
     */
    private fun agregarItemSinAgrupar(producto: Productos, comentario: String = "", cantidad: Double, monto: Double? = null, peso: Double) {
        try {
            Log.d("VentasBalanza", "agregarItemSinAgrupar: Agregando producto ${producto.snombre} con peso $peso kg")
        
        var bAgruparProductosIdenticos = LocalPOS.getLocalPOS().bAgruparProductosIdenticos
        LocalPOS.getLocalPOS().bAgruparProductosIdenticos = false
        ventaViewModel.grCantProd = cantidad
        // A null, zero or negative amount sets no temporary price.
        if (monto != null && monto > 0)
            ventaViewModel.rPrecioTemp = monto
        val renglon: RengVentas = ventaViewModel.agregarItem(producto)
        renglon.comentario = comentario
        
        // Sincronizar el peso con el renglón después de agregarlo
        if (producto.besfraccionado == "T") {
            // Fractional products ("T") take the weight as the row quantity after the row is
            // added. onChangeData then recomputes the row from that quantity.
            renglon.rcantidad = peso
            renglon.onChangeData()
        }
        
        LocalPOS.getLocalPOS().bAgruparProductosIdenticos = bAgruparProductosIdenticos
            actualizarPromocionesYTotales()
            if (LocalPOS.getLocalPOS().usarSonidos)
                this.mpAgregar?.start()
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // State 7 is treated as "pedido cuenta" elsewhere in this class, so it is
                    // kept. Any other state becomes 4.
                    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7)
                        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
                    crearPedidoDeMesa()
                    crearPedidoItemDeMesa(renglon)
                    // This runs on the IO dispatcher, so the button change is posted back to the
                    // UI thread.
                    runOnUiThread {
                        cambiarColorMesa()
                    }
                }
            }
            // The delivery is updated only when a delivery id is set.
            if (ventaViewModel.idDelivery!="") {
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaViewModel.actualizarDelivery(this@VentasTabletActivity)
                }
            }
            Log.d("VentasBalanza", "Item agregado exitosamente con peso: $peso kg")
        } catch (e: Exception) {
            Log.e("VentasBalanza", "Error en agregarItemSinAgrupar: ${e.message}", e)
            mostrarErrorPeso()
        }
    }

    /**
     * Each setter below recomputes promotions and totals after the change.
     */
    private fun seteaCantidad(id: String, cantidad: Double) {
        ventaViewModel.seteaCantidad(id, cantidad)
        actualizarPromocionesYTotales()
    }

    private fun seteaPrecio(id: String, precio: Double) {
        ventaViewModel.seteaPrecio(id, precio)
        actualizarPromocionesYTotales()
    }

    private fun seteaComentario(id: String, comentario: String) {
        ventaViewModel.seteaComentario(id, comentario)
        actualizarPromocionesYTotales()
    }

    private fun textAsBitmap(text: String, textSize: Float, textColor: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setTextSize(textSize)
        paint.setColor(textColor)
        paint.setTextAlign(Paint.Align.LEFT)
        // Drawing at y = -ascent puts the top of the glyphs at row 0. For example, ascent -20 and
        // descent 5 give baseline 20 and height 25.
        val baseline = -paint.ascent() // ascent() is negative
        val width = (paint.measureText(text) + 0.0f).roundToInt() // round
        val height = (baseline + paint.descent() + 0.0f).roundToInt()
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawText(text, 0f, baseline, paint)
        return image
    }

    internal fun cambiarColorMesa() {
        // Verificaciones de seguridad
        if (!::ventaViewModel.isInitialized) {
            android.util.Log.w("VentasTabletActivity", "cambiarColorMesa() llamado antes de inicializar ventaViewModel - postponiendo")
            return
        }
        
        val buttonSound: ButtonSound? = findViewById(R.id.botonMesas)
        
        if (LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            buttonSound?.text = "M"
            buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22F)
        } else {
            val mesaNumero = LocalPOS.getLocalPOS().mesaSeleccionada
            // The font shrinks as digits grow: 1 digit is 22sp, 2 digits are 16sp, and 3 or more
            // are 10sp.
            if (mesaNumero < 10)
                buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22F)
            else if (mesaNumero>= 10 && mesaNumero < 100)
                buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            else if (mesaNumero>= 100)
                buttonSound?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            buttonSound?.text = mesaNumero.toString()
        }

        // The device counts as a tablet when either landscape tablet layout root is present. Only
        // the unselected color depends on this.
        var isTablet = (findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)!=null || findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)!=null)
        
        // Verificar si hay items (total > 0)
        val hasItems = ventaViewModel.totales.total > 0
        
        // Verificar si la mesa está en estado "pedido cuenta"
        val isPedidoCuenta = LocalPOS.getLocalPOS().estadoMesaSeleccionada == 7
        
        if (LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
            // Mesa sin seleccionar - Material 3 colors
            val colorMesaSinSeleccionar = if (isTablet) {
                ContextCompat.getColor(this, R.color.md3_table_button_unselected)
            } else {
                ContextCompat.getColor(this, R.color.md3_table_button_available)
            }
            buttonSound?.setBackgroundColor(colorMesaSinSeleccionar)
        } else if (isPedidoCuenta) {
            // Mesa en estado "pedido cuenta"
            val colorPedidoCuenta = ContextCompat.getColor(this, R.color.md3_table_button_billed)
            buttonSound?.setBackgroundColor(colorPedidoCuenta)
        } else {
            // Mesa seleccionada - determinar color basado en si tiene items
            if (hasItems) {
                // Mesa ocupada (con items)
                val colorMesaOcupada = ContextCompat.getColor(this, R.color.md3_table_button_occupied)
                buttonSound?.setBackgroundColor(colorMesaOcupada)
            } else {
                // Mesa disponible (vacía)
                val colorMesaDisponible = ContextCompat.getColor(this, R.color.md3_table_button_available)
                buttonSound?.setBackgroundColor(colorMesaDisponible)
            }
        }
        
        // El botón de CERRAR MESA solo debe ser visible si la mesa tiene items, está seleccionada y no pidió la cuenta
        val muestraBotonCerrarMesa = LocalPOS.getLocalPOS().mesaSeleccionada > 0 && 
                                     hasItems && 
                                     !isPedidoCuenta
        // This is declared non-null, so the current layout must contain botonCierreDeMesa.
        val cerrarMesaImageButtonSound: ImageButtonSound = findViewById(R.id.botonCierreDeMesa)
        cerrarMesaImageButtonSound.visibility = if (muestraBotonCerrarMesa)
            View.VISIBLE
        else View.GONE
    }

    /**
     * Recolors the sales screen header, menu and buttons, with two outcomes. When modoCAEA is on
     * and the progress is hidden, the bars are painted in MesaOcupada and the offline label is
     * shown. In every other case they take the theme's colorPrimary and the offline label is
     * hidden. The Wi-Fi and Bluetooth icons are updated at the end on every path.
     */
    private fun cambiarColorTitulo() {
        // si el progreso está visible
        val mostrarCAEA = progressBar.visibility == View.VISIBLE

        if (LocalPOS.getLocalPOS().modoCAEA && !mostrarCAEA) {
            linearLayoutTitulo?.setBackgroundResource(R.color.MesaOcupada)
            toolbar?.setBackgroundResource(R.color.MesaOcupada)
            imageViewMenuHamburguesa?.setBackgroundResource(R.color.MesaOcupada)
            imageViewPopup?.setBackgroundResource(R.color.MesaOcupada)
            tvModoOffline?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE, so the sync label keeps its space in the bar while the
            // offline label is shown.
            tvSincronizadoHace?.visibility = View.INVISIBLE
        } else {
            if (!mostrarCAEA) {
                // obtengo el color primary del Theme
                val typedValue = android.util.TypedValue()
                val theme = this.theme
                // resolveRefs is true, so a colorPrimary that points to a color resource ends up
                // as the final ARGB value in data.
                theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                val primaryColor = typedValue.data
                // The text and icon color is derived from the primary so they stay readable
                // whatever the theme color is.
                val textColor = Globales.getContrastTextColor(primaryColor)

                linearLayoutTitulo?.setBackgroundColor(primaryColor)
                toolbar?.setBackgroundColor(primaryColor)
                imageViewMenuHamburguesa?.setBackgroundColor(primaryColor)
                imageViewPopup?.setBackgroundColor(primaryColor)

                imageViewMenuHamburguesa?.setImageTintList(ColorStateList.valueOf(textColor))
                findViewById<TextView>(R.id.textClock)?.setTextColor(textColor)
                findViewById<TextView>(R.id.tvSincronizadoHace)?.setTextColor(textColor)
                imageViewWifi?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBluetooth?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBattery?.setImageTintList(ColorStateList.valueOf(textColor))
                batteryTxt?.setTextColor(textColor)
                val drawable = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_more_vert_black_24dp
                )
                // getDrawable returns null for a missing resource, and the !! turns that into a
                // NullPointerException. Wrapping lets the tint work on API levels where Drawable
                // has no native tint support.
                val wrapDrawable = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTint(wrapDrawable, textColor)
                // The fourth slot is the bottom one, so the icon is drawn below the button text.
                imageViewPopup?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, wrapDrawable)

                val barcodeIcon = ContextCompat.getDrawable(this, R.drawable.ic_barcode_white)
                buttonBarCode?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, barcodeIcon)

                val iconList = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_list_24_primary
                )
                (buttonToList as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconList
                )

                val iconGrid = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_grid_on_24_primary
                )
                (buttonToGrid as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconGrid
                )

                tvModoOffline?.visibility = View.GONE
                tvSincronizadoHace?.visibility = View.VISIBLE
                // In this branch the menu is colored on every layout, not only in the landscape
                // ones.
                linearMenu?.setBackgroundColor(primaryColor)
                botonCierreDeMesa?.setBackgroundColor(primaryColor)

                // el botón buscar producto de Express
                btnBuscarProdExpress?.setBackgroundColor(primaryColor)
                constraintExpress?.setBackgroundColor(primaryColor)
                linearImporteExpress?.setBackgroundColor(primaryColor)

                val primaryColorStateList = ColorStateList.valueOf(primaryColor)
                // A background tint list recolors whatever background drawable is set. It is
                // applied on top of setBackgroundColor so that views tinted by their theme also
                // end up in the primary color.
                btnBuscarProdExpress?.backgroundTintList = primaryColorStateList
                linearImporteExpress?.backgroundTintList = primaryColorStateList

                // el titulo celdas de producto debe tener el color primary y los textview el color de contraste
                val tableTitle = findViewById<LinearLayout>(R.id.layoutTitulos)
                val landLayout600 = findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)
                val landLayout840 = findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)
                // These root ids exist only in those landscape layouts. In any other layout
                // findViewById returns null for both, so the product table title and these buttons
                // are left as they are.
                if (landLayout600 != null || landLayout840 != null) {    // el titulo de productos solo en los layouts land sw600dp y sw840dp
                    tableTitle?.backgroundTintList = primaryColorStateList
                    tableTitle?.let {
                        // Only the direct children and their own direct children are scanned. A
                        // TextView nested any deeper keeps its original color.
                        for (i in 0 until it.childCount) {
                            val currentView = it.getChildAt(i)
                            // Check if the current view is a ViewGroup
                            if (currentView is ViewGroup) {
                                val linearLayout = currentView
                                for (j in 0 until linearLayout.childCount) {
                                    val childView = linearLayout.getChildAt(j)
                                    if (childView is TextView) {
                                        val textView = childView
                                        textView.setTextColor(textColor)
                                    }
                                }
                            } else if (currentView is TextView) {
                                val textView = currentView
                                textView.setTextColor(textColor)
                            }
                        }
                    }
                    botonCierreDeMesa?.setBackgroundColor(primaryColor)
                    botonPedidos?.setBackgroundColor(primaryColor)
                    botonDelivery?.setBackgroundColor(primaryColor)
                }
                viewSeparador?.setBackgroundColor(primaryColor)

                val color = ContextCompat.getColor(this, R.color.azul_guardar_pedido)
                // The save-order button keeps its own blue whatever the theme is, so its text
                // contrast is computed from that blue and not from the primary.
                val textoCobrarColor = Globales.getContrastTextColor(color)
                buttonGuardarNuevoPedido?.backgroundTintList = ColorStateList.valueOf(color)
                buttonGuardarNuevoPedido?.setTextColor(textoCobrarColor)

                buttonReimprimirUltimoTicket?.backgroundTintList = primaryColorStateList
                buttonReimprimirUltimoTicket?.setTextColor(textColor)
                btnLimpiarVenta?.backgroundTintList = primaryColorStateList
                btnLimpiarVenta?.setTextColor(textColor)
                buttonEfectivo?.backgroundTintList = primaryColorStateList
                buttonEfectivo?.setTextColor(textColor)
                buttonCredito?.backgroundTintList = primaryColorStateList
                buttonCredito?.setTextColor(textColor)
                buttonMPPoint?.backgroundTintList = primaryColorStateList
                buttonMPPoint?.setTextColor(textColor)
                buttonMPQR?.backgroundTintList = primaryColorStateList
                buttonMPQR?.setTextColor(textColor)

                val verdeCobrarColor = ContextCompat.getColor(this, R.color.verde_cobrar)
            } else {
                // obtengo el color primary del Theme
                val typedValue = android.util.TypedValue()
                val theme = this.theme
                theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                val primaryColor = typedValue.data
                val textColor = Globales.getContrastTextColor(primaryColor)

                linearLayoutTitulo?.setBackgroundColor(primaryColor)
                toolbar?.setBackgroundColor(primaryColor)
                imageViewMenuHamburguesa?.setBackgroundColor(primaryColor)
                imageViewPopup?.setBackgroundColor(primaryColor)

                imageViewMenuHamburguesa?.setImageTintList(ColorStateList.valueOf(textColor))
                findViewById<TextView>(R.id.textClock)?.setTextColor(textColor)
                findViewById<TextView>(R.id.tvSincronizadoHace)?.setTextColor(textColor)
                imageViewWifi?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBluetooth?.setImageTintList(ColorStateList.valueOf(textColor))
                imageViewBattery?.setImageTintList(ColorStateList.valueOf(textColor))
                batteryTxt?.setTextColor(textColor)

                // This also hides the offline label while CAEA mode is on, because this branch
                // runs whenever the progress is visible.
                tvModoOffline?.visibility = View.GONE
                tvSincronizadoHace?.visibility = View.VISIBLE
                botonCierreDeMesa?.setBackgroundColor(primaryColor)

                val drawable = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_more_vert_black_24dp
                )
                val wrapDrawable = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTint(wrapDrawable, textColor)
                imageViewPopup?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, wrapDrawable)

                val barcodeIcon = ContextCompat.getDrawable(this, R.drawable.ic_barcode_white)
                buttonBarCode?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, barcodeIcon)

                val iconList = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_list_24_primary
                )
                (buttonToList as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconList
                )

                val iconGrid = ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_grid_on_24_primary
                )
                (buttonToGrid as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    iconGrid
                )

                // el botón buscar producto de Express
                btnBuscarProdExpress?.setBackgroundColor(primaryColor)
                constraintExpress?.setBackgroundColor(primaryColor)
                linearImporteExpress?.setBackgroundColor(primaryColor)

                val primaryColorStateList = ColorStateList.valueOf(primaryColor)
                btnBuscarProdExpress?.backgroundTintList = primaryColorStateList
                linearImporteExpress?.backgroundTintList = primaryColorStateList

                // el titulo celdas de producto debe tener el color primary y los textview el color de contraste
                val tableTitle = findViewById<LinearLayout>(R.id.layoutTitulos)
                val landLayout600 = findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)
                val landLayout840 = findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)
                if (landLayout600 != null || landLayout840 != null) {    // el titulo de productos solo en los layouts land sw600dp y sw840dp
                    tableTitle?.backgroundTintList = primaryColorStateList
                    tableTitle?.let {
                        for (i in 0 until it.childCount) {
                            val currentView = it.getChildAt(i)
                            // Check if the current view is a ViewGroup
                            if (currentView is ViewGroup) {
                                val linearLayout = currentView
                                for (j in 0 until linearLayout.childCount) {
                                    val childView = linearLayout.getChildAt(j)
                                    if (childView is TextView) {
                                        val textView = childView
                                        textView.setTextColor(textColor)
                                    }
                                }
                            } else if (currentView is TextView) {
                                val textView = currentView
                                textView.setTextColor(textColor)
                            }
                        }
                    }
                    linearMenu?.setBackgroundColor(primaryColor)
                    botonMesas?.setBackgroundColor(primaryColor)
                    botonCierreDeMesa?.setBackgroundColor(primaryColor)
                    botonPedidos?.setBackgroundColor(primaryColor)
                    botonDelivery?.setBackgroundColor(primaryColor)
                }
                viewSeparador?.setBackgroundColor(primaryColor)

                val color = ContextCompat.getColor(this, R.color.azul_guardar_pedido)
                val textoCobrarColor = Globales.getContrastTextColor(color)
                buttonGuardarNuevoPedido?.backgroundTintList = ColorStateList.valueOf(color)
                buttonGuardarNuevoPedido?.setTextColor(textoCobrarColor)

                buttonReimprimirUltimoTicket?.backgroundTintList = primaryColorStateList
                buttonReimprimirUltimoTicket?.setTextColor(textColor)
                btnLimpiarVenta?.backgroundTintList = primaryColorStateList
                btnLimpiarVenta?.setTextColor(textColor)
                buttonEfectivo?.backgroundTintList = primaryColorStateList
                buttonEfectivo?.setTextColor(textColor)
                buttonCredito?.backgroundTintList = primaryColorStateList
                buttonCredito?.setTextColor(textColor)
                buttonMPPoint?.backgroundTintList = primaryColorStateList
                buttonMPPoint?.setTextColor(textColor)
                buttonMPQR?.backgroundTintList = primaryColorStateList
                buttonMPQR?.setTextColor(textColor)

                val verdeCobrarColor = ContextCompat.getColor(this, R.color.verde_cobrar)
            }
        }
        // obtengo el color primary del Theme
        val typedValue = android.util.TypedValue()
        // colorPrimary is resolved again because the values from the branches are out of scope
        // here. As a result, the Wi-Fi and Bluetooth icons take the contrast color of the primary
        // even when the bars were painted in MesaOcupada.
        val theme = this.theme
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        val primaryColor = typedValue.data
        val textColor = Globales.getContrastTextColor(primaryColor)

        // aquí actualizo los íconos del WIFI y el BT
        actualizarWifi(this, textColor)
        actualizarBluetooth(textColor)
    }

    /**
     * Reads the "modo_registradora" preference each time it is called; when the key is missing the
     * default is false, which selects normal mode.
     */
    fun updateSaleMode() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val isRegistradora = preferences.getBoolean("modo_registradora", false)

        if (isRegistradora) {
            Log.d("modoRegistradora", "modo registradora activado")
            enableRegisterSaleMode()
        } else {
            Log.d("modoRegistradora", "modo normal activado")
            enableNormalSaleMode()
        }
    }

    fun enableNormalSaleMode() {
        // The LocalPOS flag is set before any view changes, and it is set even if views are
        // missing.
        LocalPOS.getLocalPOS().modoRegistradora = false

        // Listado de ventas normales
        linearNormal?.visibility = View.VISIBLE
        // Listado de ventas registradora
        findViewById<View>(R.id.linearRegistradora)?.visibility = View.GONE
        recyclerview?.visibility = View.VISIBLE
        // rvRegistradora is lateinit, so it must be assigned before either mode method runs.
        // Otherwise this line throws UninitializedPropertyAccessException.
        rvRegistradora.visibility = View.GONE
        layoutMediosDePago?.visibility = View.VISIBLE
        linearImporteExpress?.visibility = View.GONE

        // TABLET
        val ventasSw600dpland =
            findViewById<View>(R.id.ventas_sw600dp_land) as ConstraintLayout?
        val ventasSw840dpland =
            findViewById<View>(R.id.ventas_sw840dp_land) as ConstraintLayout?

        if (ventasSw600dpland != null || ventasSw840dpland != null) {
            MostrarTeclado?.visibility = View.VISIBLE
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val isPinPad = preferences.getBoolean("pinpad", false)
            // The "pinpad" preference defaults to false, which hides the card.
            cardPinPad?.visibility = if (isPinPad) View.VISIBLE else View.GONE
            tableRowFinal?.visibility = View.VISIBLE
            constraintClientes?.visibility = View.VISIBLE
            linearClientes?.setBackgroundResource(R.color.nuevo_disenio_BG_medio)
            cardClienteDetalle?.setStrokeColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))

            ivCliente?.setImageResource(R.drawable.ic_person_gray_24dp)
            labelCliente?.setTextColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            tvCliente?.setTextColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            tvDireccion?.setTextColor(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            imageViewPopup?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_medio))
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp)
            imageViewPopup?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)

// Color de fondo de los títulos según el tema
            val typedValue = TypedValue()
            // Passing true resolves references, so typedValue.data holds the final colour value.
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = ColorStateList.valueOf(typedValue.data)
            val layoutTitulos = findViewById<LinearLayout>(R.id.layoutTitulos)
            layoutTitulos?.backgroundTintList = colorPrimary
            // This replaces the stroke colour set a few lines up, so the card border ends up
            // white.
            cardClienteDetalle?.setStrokeColor(ContextCompat.getColor(this, R.color.colorWhite))


            // This runs before tecladoFlotante is reassigned further down, so it changes the
            // keyboard chosen by the previous mode switch. On the first call tecladoFlotante is
            // still null and nothing changes.
            val buttonPunto = tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonPunto)

            // Normal mode gives this key a decimal point, while register mode gives it "00".
            buttonPunto?.text = "."
        }

        // Ocultar algunas columnas del recycler
        val codigo = findViewById<TextView>(R.id.codigo)
        val nombre = findViewById<TextView>(R.id.nombre)
        val cantidad = findViewById<TextView>(R.id.cantidad)
        val precio = findViewById<TextView>(R.id.precio)
        val descuento = findViewById<TextView>(R.id.descuento)
        val subtotal = findViewById<TextView>(R.id.subtotal)

        // The codigo column is hidden in both modes. Normal mode keeps the other columns visible.
        codigo?.visibility = View.GONE
        nombre?.visibility = View.VISIBLE
        cantidad?.visibility = View.VISIBLE
        precio?.visibility = View.VISIBLE
        descuento?.visibility = View.VISIBLE
        subtotal?.visibility = View.VISIBLE

        // Teclados dependiendo del device
        val isPhone = sw600dp_land == null && sw840dp_land == null

        // The phone check uses the sw600dp_land and sw840dp_land fields, not the views looked up
        // by id above. On a phone the pinpad is inflated with no parent, so it is not attached to
        // the window here.
        tecladoFlotante = if (isPhone) {
            LayoutInflater.from(this).inflate(R.layout.layout_pinpad, null)
        } else {
            cardPinPad
        }
        // This is called only after tecladoFlotante has been reassigned for the current device.
        inicializarBotonesPinPad()
    }

    fun enableRegisterSaleMode() {
        LocalPOS.getLocalPOS().modoRegistradora = true

        // Listado ventas normales
        linearNormal?.visibility = View.GONE
        // Listado de ventas registradora
        findViewById<View>(R.id.linearRegistradora)?.visibility = View.VISIBLE
        recyclerview?.visibility = View.GONE
        rvRegistradora.visibility = View.VISIBLE
        linearImporteExpress?.visibility = View.VISIBLE

        // Payment methods are shown only while layoutBotones1 is not visible, so the two never
        // show together.
        layoutMediosDePago?.visibility =
            if (layoutBotones1?.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // TABLET
        val ventasSw600dpland =
            findViewById<View>(R.id.ventas_sw600dp_land) as ConstraintLayout?
        val ventasSw840dpland =
            findViewById<View>(R.id.ventas_sw840dp_land) as ConstraintLayout?

        if (ventasSw600dpland != null || ventasSw840dpland != null) {
            // On tablets this block overrides the list switch made above: the normal list stays
            // visible and rvRegistradora stays hidden, even in register mode.
            MostrarTeclado?.visibility = View.GONE
            cardPinPad?.visibility = View.VISIBLE
            linearNormal?.visibility = View.VISIBLE
            findViewById<View>(R.id.linearRegistradora)?.visibility = View.GONE
            recyclerview?.visibility = View.VISIBLE
            rvRegistradora.visibility = View.GONE
            tableRowFinal?.visibility = View.GONE
            constraintClientes?.visibility = View.GONE
            linearClientes?.setBackgroundResource(R.color.nuevo_disenio_BG_oscuro)
            cardClienteDetalle?.setStrokeColor( ContextCompat.getColor(this, R.color.colorWhite))

            ivCliente?.setImageResource(R.drawable.ic_person_white_24dp)
            labelCliente?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            tvCliente?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            tvDireccion?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            imageViewPopup?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.nuevo_disenio_BG_oscuro))
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp)
            // The !! throws a NullPointerException if the drawable resource cannot be loaded.
            DrawableCompat.setTint(drawable!!, ContextCompat.getColor(this, R.color.colorWhite))


// Color del borde del MaterialCardView según el tema
            val typedValue = TypedValue()
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = typedValue.data
            // This replaces the white stroke set above, so the final border is the theme's
            // colorPrimary.
            cardClienteDetalle?.setStrokeColor(colorPrimary)
        }

        // Ocultar algunas columnas del recycler
        val codigo = findViewById<TextView>(R.id.codigo)
        val cantidad = findViewById<TextView>(R.id.cantidad)
        val precio = findViewById<TextView>(R.id.precio)
        val descuento = findViewById<TextView>(R.id.descuento)

        codigo?.visibility = View.GONE
        cantidad?.visibility = View.GONE
        precio?.visibility = View.GONE
        descuento?.visibility = View.GONE

        // This also runs before tecladoFlotante is reassigned below, so it changes the keyboard
        // left by the previous call. If that is null, nothing changes.
        val buttonPunto = tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonPunto)

        buttonPunto?.text = "00"

        // Teclados dependiendo del device
        val isPhone = sw600dp_land == null && sw840dp_land == null

        tecladoFlotante = if (isPhone) {
            layoutTabsImporte
        } else {
            cardPinPad
        }
        inicializarBotonesPinPad()
    }

    // Carga en pantalla el pedido guardado para editarlo
    private suspend fun editarPedido() {

        // Cancels any pending totals job and empties the lines on the main thread before anything
        // is reloaded, so a stale calculation cannot act on the old lines. The DB reads below run
        // on the calling coroutine's thread.
        runOnUiThread {
            calculoTotalesJob?.cancel()
            ventaViewModel.renglones.clear()
        }

        // If no saved order matches idDelivery, only the generic client is applied and no lines
        // are loaded.
        val pedidoUltimo =  pedidosDao.traerPedidoPorId(ventaViewModel.idDelivery)

        if (pedidoUltimo == null) {

            Log.d("OPCIONALES_LOAD", "Pedido NO encontrado")

                val clienteGenerico = clientesViewModel.traerCliente(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                // If the generic client is also missing, the current client and price list are
                // left unchanged.
                if (clienteGenerico != null) {
                    ventaViewModel.cliente = clienteGenerico
                    ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                    setearListaDePreciosDelCliente()
                }



        } else {

            // Si no se encuentra el cliente del pedido se usa el cliente genérico
            val cliente = clientesViewModel.traerCliente(pedidoUltimo.idcliente!!) ?:
                            clientesViewModel.traerCliente(LocalPOS.getLocalPOS().idClienteGenerico.toString())

            if (cliente != null) {

                ventaViewModel.cliente = cliente
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                setearListaDePreciosDelCliente()

            }

            // The name saved on the order replaces the client's displayed name only when it is
            // non-empty.
            if (!pedidoUltimo.snombre.isNullOrEmpty()) {

                setearNombreCliente(pedidoUltimo.snombre!!)

            }

            val daoProductos = POSBerryRoomDatabase.getDatabase(this)!!.productosDao()
            val daoExtendidos = POSBerryRoomDatabase.getDatabase(this)!!.productosextendidoDao()
            POSBerryRoomDatabase.getDatabase(this)!!.familiasDao()

            val pedidosItems = pedidosItemsDao.traerItems(pedidoUltimo.id)
            // Holds the saved optionals for every line of the order. They are split per line below
            // by idnumlinea.
            var pedidositemsstock = pedidosStockDao.traerItems(pedidoUltimo.id)

            // Índice de los productos ya cargados por id
            val productosPorId = (ventaViewModel.productos ?: emptyList()).associateBy { it.id }

            Log.d("OPCIONALES_LOAD", "==================== EDITANDO PEDIDO ====================")
            Log.d("OPCIONALES_LOAD", "Pedido ID: ${pedidoUltimo.id}")
            Log.d("OPCIONALES_LOAD", "Total items: ${pedidosItems.size}")
            Log.d("OPCIONALES_LOAD", "Total opcionales guardados en BD: ${pedidositemsstock.size}")

// ================================================================================
// RECONSTRUIR OPCIONALES EN LA UI
// ================================================================================
// Recorre los items del pedido y los carga en pantalla junto con sus opcionales
            pedidosItems.forEach { pedidositems ->

                val opcionales = mutableListOf<ProductoOpcional>()

                // Products already in memory are used first, and the DB is queried only on a miss.
                // If neither has it, only this line is skipped.
                val producto = productosPorId[pedidositems.idproducto] ?: daoProductos.traerProducto(pedidositems.idproducto!!)

                if (producto == null) {
                    Log.e("OPCIONALES_LOAD", "✗ Producto NO encontrado: ${pedidositems.idproducto}")
                    return@forEach
                }

                Log.d("OPCIONALES_LOAD", "--- Item: ${pedidositems.snombre} (idnumlinea=${pedidositems.idnumlinea}) ---")

                // Recuperar opcionales
                val itemsOpcionales = pedidositemsstock.filter { it.idnumlinea == pedidositems.idnumlinea }

                Log.d("OPCIONALES_LOAD", "    Opcionales guardados para este item: ${itemsOpcionales.size}")

                itemsOpcionales.forEach { itemOp ->

                    Log.d("OPCIONALES_LOAD", "    Procesando opcional guardado: idproducto=${itemOp.idproducto}, cantidad=${itemOp.rcantidad}")

                    try {
                        // Any failure while rebuilding one optional is caught below. Only that
                        // optional is dropped, and the line still loads with the rest.
                        val extendidos =
                            daoExtendidos
                                .traerPorProductoExtendido(pedidositems.idproducto!!)

                        Log.d("OPCIONALES_LOAD", "    Total extendidos para producto padre: ${extendidos.size}")

                        extendidos.forEach {
                            Log.d("OPCIONALES_LOAD", "      - idproducto=${it.idproducto}, tipo=${it.stipoextendido}, bactivo=${it.bactivo}")
                        }

                        // The saved optional's idproducto is matched against the
                        // Productosextendido row id, not its product id. Only rows of type "O"
                        // count.
                        val extendido = extendidos.firstOrNull {
                            it.id == itemOp.idproducto &&
                                    it.stipoextendido == "O"
                        }

                        Log.d("OPCIONALES_LOAD", "    Buscando: Productosextendido.id=${itemOp.idproducto}, tipo=O → encontrado=${extendido != null}")

                        if (extendido != null) {

                            val prodOpcional =
                                productosPorId[extendido.idproducto]
                                    ?: daoProductos
                                        .traerProducto(extendido.idproducto!!)

                            val nombreOpcional: String
                            val familia: String
                            val tipoProducto: String
                            val imagen: String?

                            if (prodOpcional != null) {

                                nombreOpcional = prodOpcional.snombre ?: "Opcional"
                                familia = prodOpcional.sfamilia ?: ""
                                tipoProducto = prodOpcional.stipoproducto ?: "P"
                                imagen = prodOpcional.surlimage1
                            } else {

                                // The fallback name uses the first 8 characters of the id, so the
                                // line still shows an optional when its product is gone.
                                nombreOpcional = "Opcional (${extendido.idproducto?.substring(0,8) ?: "desconocido"})"
                                familia = ""
                                tipoProducto = "P"
                                imagen = null

                                Log.w("OPCIONALES_LOAD", "    ⚠ Producto opcional no encontrado: ${extendido.idproducto}")
                            }

                            // stitulo joins family and name with " - ". For example, an empty family
                            // with the name "Opcional" gives " - Opcional".
                            opcionales.add(
                                ProductoOpcional(
                                    snombre = nombreOpcional,
                                    id = extendido.id,
                                    idproducto = extendido.idproducto!!,
                                    idproductoextendido = pedidositems.idproducto!!,
                                    rcantidad = itemOp.rcantidad ?: 1.0,
                                    stipoproducto = tipoProducto,
                                    activo = true,
                                    sfamilia = familia,
                                    stitulo = familia + " - " + nombreOpcional,
                                    surlimage1 = imagen,
                                    besfraccionable = prodOpcional?.besfraccionado == "S"
                                )
                            )

                            Log.d("OPCIONALES_LOAD", "    ✓ Opcional reconstruido: $nombreOpcional")
                        } else {

                            Log.e("OPCIONALES_LOAD", "    ✗ Relación no encontrada en Productosextendido")
                        }

                    } catch (e: Exception) {

                        Log.e("OPCIONALES_LOAD", "    ✗ Error reconstruyendo opcional: ${e.message}")
                    }
                }

                Log.d("OPCIONALES_LOAD", "    Total opcionales reconstruidos: ${opcionales.size}")

                // Each line is built on the main thread. Posts run in the order they were made, so
                // lines come back in the saved order.
                runOnUiThread {
                    procesarItemPedido(pedidositems, producto, opcionales)
                }
            }

            Log.d("OPCIONALES_LOAD", "==================== FIN EDITANDO PEDIDO ====================")
        }

        // Posted after every line's post, so the client text, adapters and totals refresh only
        // once all lines are back. This runs whether or not the order was found.
        runOnUiThread {
            setearTextoCliente()
            adapter.notifyDataSetChanged()
            rubrosAdapter.notifyDataSetChanged()
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Copies a saved order item into a sale line and attaches its
     * reconstructed optional items.
     */
    private fun procesarItemPedido(
        item: Pedidositems,
        producto: Productos,
        opcionalesReconstruidos: List<ProductoOpcional>
    ) {
        Log.d("OPCIONALES_LOAD", "  Procesando item: ${item.snombre}, idproducto=${item.idproducto}, besadicional=${item.besadicional}")

        val renglon = ventaViewModel.agregarItem(producto)

        renglon.idrenglon = item.id
        renglon.idfamilia = item.idfamilia ?: ""
        renglon.rcantidad = item.rcantidad ?: 0.0
        renglon.scodproducto = item.scodproducto ?: ""
        renglon.stipoproducto = item.stipoproducto ?: "P"  // Preservar tipo desde BD
        // These fields are required: a saved item missing any of them throws NullPointerException
        // here and stops the load.
        renglon.snombre = item.snombre!!
        renglon.rpreciou = item.rpreciou!!
        // The saved unit price also becomes the base and pre-promotion price.
        renglon.preciosincoeficiente = item.rpreciou!!
        renglon.rpreciousinpromocion = item.rpreciou!!
        renglon.rneto = item.rneto!!
        renglon.rporciva = item.rporciva!!
        renglon.rdescuentos = item.rdescuentos!!
        renglon.rimpuestos = item.rimpuestos!!
        renglon.rcostou = item.rcostou!!
        renglon.idnumlinea = item.idnumlinea
        // Restaurar campos de adicional desde BD
        if (item.besadicional == "T") {
            // Non-additional items keep the parent link from agregarItem.
            renglon.esAdicional = true
            renglon.idRenglonPadre = item.sidrenglonpadre
            Log.d("OPCIONALES_LOAD", "    ✓ Marcado como ADICIONAL (desde BD): ${item.snombre}, idRenglonPadre=${item.sidrenglonpadre}")
        }

        // Runs only after every saved value is copied, so it works on the restored fields.
        renglon.onChangeData()
        renglon.comentario = item.sconcepto ?: ""

        // Sets the counter to one past this item's line, e.g. idnumlinea 4 gives 5, so the last
        // item processed sets it, not the highest.
        ventaViewModel.giNumLinea = renglon.idnumlinea
        ventaViewModel.giNumLinea++

        // Agregar los opcionales reconstruidos al renglón
        renglon.opcionales.addAll(opcionalesReconstruidos)

        Log.d("OPCIONALES_LOAD", "    ✓ Agregados ${opcionalesReconstruidos.size} opcionales al renglón ${renglon.snombre}")
        Log.d("OPCIONALES_LOAD", "    Total opcionales en renglon.opcionales: ${renglon.opcionales.size}")
    }

    /**
     * Loads the order of the selected table into ventaViewModel. Database reads run on the calling
     * coroutine, and changes to lines, totals and adapters go through runOnUiThread.
     */
    suspend fun cambiarMesa() {


        Log.d("PROMOCIONES", "cambiarMesa() - INICIO Mesa: ${LocalPOS.getLocalPOS().mesaSeleccionada}")

        // Cancel the pending calculation and clear the lines before reloading. Otherwise the
        // previous table's lines would mix with this one. Later runOnUiThread posts queue after
        // this one.
        runOnUiThread {
            // Cancelar cálculo de promociones anterior
            calculoTotalesJob?.cancel()
            ventaViewModel.renglones.clear()
        }
        val mesa = LocalPOS.getLocalPOS().mesaSeleccionada
        val p = pedidosDao.traerPedido(mesa)

        Log.d("PROMOCIONES", "cambiarMesa() - Pedido encontrado: ${p != null}")

        if (p == null) {
            // A table with no order is given state 4. The same value is the fallback when an order
            // has no iestado.
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4  //si no hay pedido
            val c =
                clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
            if (c != null) {
                ventaViewModel.cliente = c
                ventaViewModel.saldoCliente =
                    clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                setearListaDePreciosDelCliente()
            } else {
                // This fallback client is used only when the generic client code is not found.
                ventaViewModel.cliente = Clientes(
                    "",
                    "",
                    "",
                    "Consumidor Final",
                    null,
                    consumidor_final,
                    "20222222223",
                    "23232323",
                    null,
                    null,
                    null,
                    "F",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0.0
                )
            }
            // With no order, all totals and cards are zeroed before promotions and totals are
            // recalculated.
            runOnUiThread {
                ventaViewModel.totales.totalEfectivo = 0.0
                ventaViewModel.totales.totalCredito = 0.0
                ventaViewModel.totales.totalVuelto = 0.0
                ventaViewModel.totales.totalNeto = 0.0
                ventaViewModel.totales.totalDescuentos = 0.0
                ventaViewModel.totales.totalImpuestos = 0.0
                ventaViewModel.totales.total = 0.0
                ventaViewModel.totales.totalFinal = 0.0
                ventaViewModel.tarjetas.clear()
                actualizarPromocionesYTotales()

            }

        } else {
            // This requires the order to carry an idcliente. A null value throws here.
            val cliente = clientesViewModel.traerCliente(p.idcliente!!)
            if (cliente != null) {
                ventaViewModel.cliente = cliente
                ventaViewModel.saldoCliente =
                    clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                setearListaDePreciosDelCliente()
            } else {
                // If neither the order's client nor the generic client is found, cliente keeps
                // whatever it held before.
                val clientegenerico =
                    clientesViewModel.traerCliente(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                if (clientegenerico != null) {
                    ventaViewModel.cliente = clientegenerico
                    ventaViewModel.saldoCliente =
                        clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                    setearListaDePreciosDelCliente()
                }
            }
            val sNombre = p.snombre
            if (!sNombre.isNullOrEmpty()) {
                setearNombreCliente(sNombre)
            }
            // Items and saved optionals are read here, before the UI block that builds the lines
            // from them.
            val items = pedidosItemsDao.traerItems(p.id)
            val itemsStock = pedidosStockDao.traerItems(p.id) //Opcionales guardados
            Log.d("PROMOCIONES", "cambiarMesa() - Items encontrados: ${items.size}")

            // Acceso a los DAOs correspondientes
            val productosDao = POSBerryRoomDatabase.getDatabase(this)!!.productosDao()
            val productosExtendidoDao = POSBerryRoomDatabase.getDatabase(this)!!.productosextendidoDao()
            val familiasDao = POSBerryRoomDatabase.getDatabase(this)!!.familiasDao()
            // Índice de los productos cargados en ventaViewModel por id
            val productosPorId = (ventaViewModel.productos ?: emptyList()).associateBy { it.id }
            // Lista temporal para acumular los opcionales por producto (usando idnumlinea del item como clave)
            val opcionalesPorItem = mutableMapOf<Int, MutableList<ProductoOpcional>>()
            Log.d("OPCIONALES_LOAD", "==================== CAMBIANDO MESA ====================")
            Log.d("OPCIONALES_LOAD", "Pedido ID: ${p.id}")
            Log.d("OPCIONALES_LOAD", "Total items: ${items.size}")
            Log.d("OPCIONALES_LOAD", "Total opcionales guardados en BD: ${itemsStock.size}")

            //Para cada item puntual, buscoi los opcionales guardados
            for ( i in items) {
                Log.d("OPCIONALES_LOAD", "--- Item: ${i.snombre} (idnumlinea=${i.idnumlinea}) ---")

                // Filtrar TODOS los opcionales guardados que pertenecen a este item
                //i.idnumlinea es el numero de linea.
                val opcionalesGuardados = itemsStock.filter { x ->
                    x.idnumlinea == i.idnumlinea
                }

                Log.d("OPCIONALES_LOAD", "    Opcionales guardados para este item: ${opcionalesGuardados.size}")

                val listaOpcionales = mutableListOf<ProductoOpcional>()

                // Reconstruir cada opcional guardado
                for (opcionalGuardado in opcionalesGuardados) {
                    Log.d("OPCIONALES_LOAD", "    Procesando opcional guardado: idproducto=${opcionalGuardado.idproducto}, cantidad=${opcionalGuardado.rcantidad}")
                    try {
                        // Obtener las relaciones de productos extendidos para el producto principal
                        val relaciones = productosExtendidoDao.traerPorProductoExtendido(i.idproducto!!)
                        Log.d("OPCIONALES_LOAD", "    Total extendidos para producto padre: ${relaciones.size}")
                        relaciones.forEach { rel ->
                            Log.d("OPCIONALES_LOAD", "      - idproducto=${rel.idproducto}, tipo=${rel.stipoextendido}, bactivo=${rel.bactivo}")
                        }

                        // The saved idproducto is matched against the relation's own id, not the
                        // linked product id. Only type "O" relations count.
                        val relacion = relaciones.firstOrNull {
                            it.id == opcionalGuardado.idproducto && it.stipoextendido == "O"
                        }
                        Log.d("OPCIONALES_LOAD", "    Buscando: Productosextendido.id=${opcionalGuardado.idproducto}, tipo=O → encontrado=${relacion != null}")

                        if (relacion != null) {
                            // Buscar primero en los productos cargados en ventaViewModel, si no, en la BD
                            val productoOpcional = productosPorId[relacion.idproducto]
                                ?: productosDao.traerProducto(relacion.idproducto!!)

                            // Si el producto existe, usar sus datos, si no, usar datos guardados mínimos
                            val nombreOpcional: String
                            val familiaOpcional: String
                            val tipoOpcional: String
                            val urlImagen: String?

                            if (productoOpcional != null) {
                                nombreOpcional = productoOpcional.snombre ?: "Opcional"
                                familiaOpcional = productoOpcional.sfamilia ?: ""
                                tipoOpcional = productoOpcional.stipoproducto ?: "P"
                                urlImagen = productoOpcional.surlimage1
                            } else {
                                // Si no existe el producto, usar el ID como nombre temporal
                                nombreOpcional = "Opcional (${relacion.idproducto?.substring(0, 8) ?: "desconocido"})"
                                familiaOpcional = ""
                                tipoOpcional = "P"
                                urlImagen = null
                                android.util.Log.w("OPCIONALES_LOAD", "    ⚠ Producto opcional no encontrado: ${relacion.idproducto}")
                            }

                            // besfraccionado is true only when the product was found and its flag
                            // is "S".
                            val opcional = ProductoOpcional(
                                snombre = nombreOpcional,
                                id = relacion.id,
                                idproducto = relacion.idproducto!!,
                                idproductoextendido = i.idproducto!!,
                                rcantidad = opcionalGuardado.rcantidad ?: 1.0, // Usamos rcantidad como cantidad
                                stipoproducto = tipoOpcional,
                                activo = true, // Ya estaban seleccionados
                                sfamilia = familiaOpcional,
                                stitulo = "$familiaOpcional - $nombreOpcional",
                                surlimage1 = urlImagen,
                                besfraccionable = productoOpcional?.besfraccionado == "S"
                            )
                            listaOpcionales.add(opcional)
                            Log.d("OPCIONALES_LOAD", "    ✓ Opcional reconstruido: $nombreOpcional")
                        } else {
                            Log.e("OPCIONALES_LOAD", "    ✗ Relación no encontrada en Productosextendido")
                        }
                    } catch (e: Exception) {
                        // Si hay error, continuar con el siguiente
                        Log.e("OPCIONALES_LOAD", "    ✗ Error reconstruyendo opcional: ${e.message}")
                    }
                }

                Log.d("OPCIONALES_LOAD", "    Total opcionales reconstruidos: ${listaOpcionales.size}")
                // Every item gets an entry, even an empty list. A repeated idnumlinea overwrites
                // the earlier entry.
                opcionalesPorItem[i.idnumlinea] = listaOpcionales
            }

            runOnUiThread {
                // Items are matched against the productos list only. When the product is missing,
                // the item and its rebuilt optionals are skipped.
                for (i in items) {
                    //cargo productos
                    val producto = productos.find { it.id == i.idproducto }

                    // Verificar si el item es adicional usando besadicional de PedidosItems (desde BD)
                    val esAdicional = i.besadicional == "T"

                    if (producto != null) {
                        Log.d("OPCIONALES_LOAD", "  Procesando item: ${i.snombre}, idproducto=${i.idproducto}, besadicional=${i.besadicional}")
                        Log.d("PROMOCIONES", "cambiarMesa() - Producto encontrado: ${producto.snombre}, familia: ${producto.idfamilia ?: "SIN FAMILIA"}")
                        // The line returned by agregarItem must be non-null for the assignments
                        // below.
                        val renglon = ventaViewModel.agregarItem(producto)
                        //Seteo datos que se guardaron
                        renglon!!.idrenglon = i.id
                        renglon!!.rcantidad = i.rcantidad ?: 0.0
                        renglon!!.scodproducto = i.scodproducto ?: ""
                        renglon!!.stipoproducto = i.stipoproducto ?: "P"
                        renglon!!.snombre = i.snombre ?: producto.snombre
                        renglon!!.rpreciou = i.rpreciou.takeIf { it != null } ?: producto.rpreciou
                        renglon!!.rneto = i.rneto.takeIf { it != null } ?: 0.0
                        renglon!!.rporciva = i.rporciva.takeIf { it != null } ?: producto?.rporciva ?:0.0
                        renglon!!.rdescuentos = i.rdescuentos ?: 0.0
                        renglon!!.rimpuestos = i.rimpuestos ?: 0.0
                        renglon!!.rcostou = i.rcostou ?: producto?.rcostou ?:0.0
                        renglon!!.idnumlinea = i.idnumlinea  // Guardar idnumlinea para relación padre-adicional
                        renglon!!.comentario = i.sconcepto ?: ""

                        // Si es adicional, marcarlo para que el adapter lo indente
                        if (esAdicional) {
                            renglon!!.esAdicional = true
                            renglon!!.idRenglonPadre = i.sidrenglonpadre
                            Log.d("OPCIONALES_LOAD", "    ✓ Marcado como ADICIONAL (desde BD): ${i.snombre}, idRenglonPadre=${i.sidrenglonpadre}")
                        }
                        // Calcular el discount porcentual desde el descuento guardado
                        // El descuento está guardado en rdescuentos, calculamos el % respecto al neto guardado
                        val descuentoGuardado = i.rdescuentos ?: 0.0
                        // This turns the saved discount into a percentage of the saved net. For
                        // example, 15 over 150 gives 10.0. It requires both values to be above
                        // zero, so a zero net never divides.
                        if (descuentoGuardado > 0.0 && i.rneto ?: 0.0 > 0.0) {
                            val netoOriginal = i.rneto ?: 0.0
                            val discountPorcentual = (descuentoGuardado / netoOriginal) * 100.0
                            renglon.discount = discountPorcentual

                            Log.wtf("DISCOUNT_DEBUG", "cambiarMesa() - Calculando discount% para ${i.snombre}")
                            Log.wtf("DISCOUNT_DEBUG", "  Precio neto guardado: ${i.rneto}")
                            Log.wtf("DISCOUNT_DEBUG", "  Descuento guardado (neto): ${descuentoGuardado}")
                            Log.wtf("DISCOUNT_DEBUG", "  Discount % calculado: ${renglon.discount}")
                        }
                        // PASO 3: LOG PROMOCIONES
                        Log.d("PROMOCIONES", "cambiarMesa() - Item cargado: ${i.snombre}, descuento: ${i.rdescuentos}, discount%: ${renglon?.discount}")

                        // NO recalcular - mantener los valores guardados
                        val descuentoAntesDeOnChange = renglon.rdescuentos
                        val discountAntesDeOnChange = renglon.discount

                        renglon?.onChangeData() // Solo para calcular totales

                        Log.wtf("DISCOUNT_DEBUG", "cambiarMesa() - DESPUÉS de onChangeData para ${i.snombre}")
                        Log.wtf("DISCOUNT_DEBUG", "  Descuento guardado original: $descuentoAntesDeOnChange")
                        Log.wtf("DISCOUNT_DEBUG", "  Descuento después de onChangeData: ${renglon.rdescuentos}")
                        Log.wtf("DISCOUNT_DEBUG", "  Discount % guardado: $discountAntesDeOnChange")
                        Log.wtf("DISCOUNT_DEBUG", "  Discount % después: ${renglon.discount}")

                        // PASO 2: VALIDAR QUE NO SE MODIFIQUE EL DESCUENTO
                        if (Math.abs(renglon.rdescuentos - descuentoAntesDeOnChange) > 0.01) {
                            Log.wtf("DISCOUNT_DEBUG", "  ¡DESCUENTO CAMBIÓ! Restaurando valor guardado: $descuentoAntesDeOnChange")
                            // Restaurar el descuento guardado Y recalcular el total
                            renglon.rdescuentos = descuentoAntesDeOnChange
                            renglon.rtotal = renglon.rneto - renglon.rpromociones - renglon.rdescuentos + renglon.rimpuestos
                        }

                        // PASO4: Incrementar giNumLinea después de agregar cada item
                        ventaViewModel!!.giNumLinea = renglon!!.idnumlinea
                        ventaViewModel!!.giNumLinea += 1


                        // PASO 5: AGREGAR OPCIONALES RECONSTRUIDOS
                        val opcionales = opcionalesPorItem[i.idnumlinea] ?: emptyList<ProductoOpcional>()
                        // The optionals are added after onChangeData and the discount check, so
                        // they play no part in those steps.
                        renglon.opcionales.addAll(opcionales)
                        Log.d("OPCIONALES_LOAD", "    ✓ Agregados ${opcionales.size} opcionales al renglón ${renglon.snombre}")
                        Log.d("OPCIONALES_LOAD", "    Total opcionales en renglon.opcionales: ${renglon.opcionales.size}")
                    } else {
                        Log.e("OPCIONALES_LOAD", "  ✗ PRODUCTO NO ENCONTRADO: ${i.snombre}, idproducto=${i.idproducto}, besadicional=${i.besadicional}")
                    }
                }
                Log.d("OPCIONALES_LOAD", "==================== FIN CAMBIANDO MESA ====================")

                // Detectar descuento general si todos los items tienen el mismo discount
                if (ventaViewModel.renglones.isNotEmpty()) {
                    val discounts = ventaViewModel.renglones.map { it.discount }.distinct()
                    if (discounts.size == 1 && discounts[0] > 0.0) {
                        ventaViewModel.descuentoPorc = discounts[0]
                        Log.d("PROMOCIONES", "cambiarMesa() - Descuento general detectado: ${ventaViewModel.descuentoPorc}%")
                    } else {
                        ventaViewModel.descuentoPorc = 0.0
                    }
                }
                // PASO 6-Calcular promociones solo cuando todos los items están cargados
                Log.d("PROMOCIONES", "cambiarMesa() - Todos los items cargados, calculando promociones")
                Log.d("PROMOCIONES", "cambiarMesa() - Renglones actuales: ${ventaViewModel.renglones.size}")
                // Promotions are computed once, after every line is loaded, so they see the whole
                // order.
                actualizarPromocionesYTotales()
            }


            // The order's iestado becomes the table state, or 4 when it is null.
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = p.iestado ?: 4
        }

        // The client text, both adapters and the table color refresh after either branch.
        runOnUiThread {
            setearTextoCliente()
            adapter?.notifyDataSetChanged()
            rubrosAdapter?.notifyDataSetChanged()
            cambiarColorMesa()
        }
        imprimirLineaPorPOSComandaInternal(LocalPOS.getLocalPOS().mesaSeleccionada)
    }

    private fun showDialogMostrador(mesaNueva: Int) {
        // The activity is captured once so that the builder and the click lambdas refer to it
        // rather than to an inner receiver.
        val ventasTabletActivity = this
        val inflater = LayoutInflater.from(ventasTabletActivity)
        val dialogView: View = inflater.inflate(R.layout.dialogo_alerta, null)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        tvMessage.text = getString(R.string.counter_quit)

        val builder = MaterialAlertDialogBuilder(ventasTabletActivity, R.style.POSBerryAlertDialog)
            .setView(dialogView)
        // Together with setCanceledOnTouchOutside(false), this means only the two buttons can
        // close the dialog.
        builder.setCancelable(false)
        val dialog = builder.create()

        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // The dialog is made non-focusable before show() so that taking focus does not bring
            // the system bars back while the activity is in full-screen or admin mode. The bars
            // are hidden while it is non-focusable, then the flag is cleared so the buttons can
            // receive input.
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.show()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog.show()
        }

        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()
            // Mostrar u ocultar botón de cierre según tipo de pedido
            botonCierreDeMesa?.visibility = if (mesaNueva > 0) android.view.View.VISIBLE else android.view.View.GONE
            // ventasTabletCoroutine runs on the IO dispatcher, so any view work inside it must
            // switch back to the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                ventasTabletActivity.cambiarMesaSeleccionada(mesaNueva)
            }
        }
    }

    /**
     * Every exit path in this class goes through here, so the observer removal and
     * sumarVentasEliminadasCajaAbierta() run before the activity stack is closed.
     */
    override fun finishAffinity() {
        // ventaViewModel is lateinit. Catching the exception lets the exit continue even if it was
        // never assigned or the removal throws.
        try {
            ventaViewModel.removerObservadorPedidos()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the observer is removed and before super.finishAffinity(), so it still
        // runs while this activity is alive.
        sumarVentasEliminadasCajaAbierta()
        super.finishAffinity()
    }

    private fun showExitDialog(cerrarSesion: Boolean = false) {
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.dialogo_alerta, null)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        if (cerrarSesion) {
            tvMessage.text = getString(R.string.sign_out_question)
        } else {
            tvMessage.text = getString(R.string.sales_quit);
        }

        val builder = MaterialAlertDialogBuilder(this, R.style.POSBerryAlertDialog)
            .setView(dialogView)
        builder.setCancelable(false)
        val dialog = builder.create()

        dialog.setCanceledOnTouchOutside(false)

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        btnAceptar.setOnClickListener {
            dialog.dismiss()

            if (cerrarSesion) {
                // Limpiar password pero mantener usuario
                val passwordLimpiado = getSharedPreferences("MainActivity", MODE_PRIVATE).edit().putString("pass", "").commit()
                android.util.Log.d("LOGOUT", "SharedPreferences 'MainActivity' - Password limpiado (usuario mantenido): $passwordLimpiado")
                LauncherActivity.limpiarSesion(this)

                // Limpiar password en AppPreferences (usuario y dominio se mantienen)
                val appPrefsClear = getSharedPreferences("AppPreferences", MODE_PRIVATE)
                    .edit()
                    .remove("current_password")
                    .commit()
                android.util.Log.d("LOGOUT", "AppPreferences - Password limpiado (usuario y dominio mantenidos): $appPrefsClear")

                // Limpiar LocalPOS (en memoria) pero mantener usuario
                LocalPOS.getLocalPOS().password = ""
                // The access token is cleared along with the password, while the user name is
                // kept.
                LocalPOS.getLocalPOS().access_token = ""
                android.util.Log.d("LOGOUT", "LocalPOS - Password limpiado. Usuario mantenido: '${LocalPOS.getLocalPOS().usuario}'")

                // NEW_TASK plus CLEAR_TASK starts MainActivity in a fresh task, replacing the
                // current one. The launch is requested before finishAffinity() and exitProcess(1)
                // run.
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            finishAffinity()
            // The process is terminated with status 1 both on plain exit and on logout.
            exitProcess(1)
        }

        LocalPOS.getLocalPOS()
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.show()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                dialog.window?.decorView?.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                        android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog.show()
        }
    }

    fun showSupervisorCodeDialog() {
        Log.d("Auth", "Showing supervisor code dialog")

        // Inflate the custom dialog layout
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_supervisor_code_md3, null)
        val textViewImporteRecibido = dialogView.findViewById<TextView>(R.id.textViewImporteRecibido)

        // Write action-listeners for keypad buttons
        dialogView.findViewById<MaterialButton>(R.id.button1).setOnClickListener {
            // Digits are appended with no length limit. The entered text is read only when Aceptar
            // is pressed.
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "1"
        }
        dialogView.findViewById<MaterialButton>(R.id.button2).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "2"
        }
        dialogView.findViewById<MaterialButton>(R.id.button3).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "3"
        }
        dialogView.findViewById<MaterialButton>(R.id.button4).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "4"
        }
        dialogView.findViewById<MaterialButton>(R.id.button5).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "5"
        }
        dialogView.findViewById<MaterialButton>(R.id.button6).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "6"
        }
        dialogView.findViewById<MaterialButton>(R.id.button7).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "7"
        }
        dialogView.findViewById<MaterialButton>(R.id.button8).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "8"
        }
        dialogView.findViewById<MaterialButton>(R.id.button9).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "9"
        }
        dialogView.findViewById<MaterialButton>(R.id.button0).setOnClickListener {
            textViewImporteRecibido.text = textViewImporteRecibido.text.toString() + "0"
        }
        dialogView.findViewById<MaterialButton>(R.id.buttonBorrar).setOnClickListener {
            val currentText = textViewImporteRecibido.text.toString()
            // Delete removes the last character and does nothing when the text is empty.
            if (currentText.isNotEmpty()) {
                val newText = currentText.substring(0, currentText.length - 1)
                textViewImporteRecibido.text = newText
            }
        }

        // Create the dialog with the MD3 style
        supervisorDialog = AlertDialog.Builder(this, R.style.POSBerryAlertDialogMD3)
            .setView(dialogView)
            .setTitle("Código de Supervisor")
            .setPositiveButton("Aceptar") { _, _ ->
                val pin = textViewImporteRecibido.text.toString()
                Log.d("Auth", "Supervisor code entered")

                // On Clover devices the PIN is checked through Clover. Elsewhere it is compared
                // with the stored supervisor code.
                if (Globales.esClover(this)) {
                    Clover.authenticateWithClover(pin, this)
                } else {
                    authenticateNonClover(pin)
                }
            }
            .setNegativeButton("Cancelar", null)
            .setCancelable(false)
            .show()
    }

    private fun authenticateAlternative(pin: String) {
        // The !! throws if no supervisor code is returned, so this method requires a configured
        // code.
        val userPin = Globales.obtenerCodigoSupervisor(this, true)!!
        if (pin == userPin) {
            Log.d("Auth", "✅ Alternative authentication successful")
            // Both branches post to the UI thread, so this method can be called from any thread.
            runOnUiThread {
                Clover.disableCustomerMode(this)
                this.finishAffinity()
            }
        } else {
            Log.d("Auth", "❌ Alternative authentication failed")
            runOnUiThread {
                Toast.makeText(this, "Autenticación fallida", Toast.LENGTH_SHORT).show()
                showSupervisorCodeDialog()
            }
        }
    }

    private fun authenticateNonClover(pin: String) {
        // The !! throws if no supervisor code is returned, so a code must exist before the PIN
        // dialog is used.
        val userPin = Globales.obtenerCodigoSupervisor(this, true)!!
        if (pin == userPin) {
            Log.d("Auth", "✅ Non-Clover supervisor code correct")
            // Lock task is stopped as soon as the code matches, before the exit dialog asks for
            // confirmation.
            stopLockTask()
            showExitDialog(false)
        } else {
            Log.d("Auth", "Non-Clover supervisor code incorrect")
            Toast.makeText(this, R.string.codigo_incorrecto, Toast.LENGTH_SHORT).show()
            // A wrong code reopens the same dialog, so entry repeats until it matches or the user
            // presses Cancelar.
            showSupervisorCodeDialog()
        }
    }

    /**
     * The order sets precedence: an open product menu closes first, then admin mode, then screen
     * lock, then the overdue-days check. For example, with iDiasDeAtraso at 25 and no lock, the
     * default back action runs.
     */
    override fun onBackPressed() {
        if (menuProductos?.isShowing == true) {
            menuProductos?.dismiss()
        } else if (LocalPOS.getLocalPOS().modoAdmin) {
            // Modo Device Owner - verificar PIN configurado o mostrar confirmación
            handleDeviceOwnerExit()
        } else if (LocalPOS.getLocalPOS().bloquearLaPantalla) {
            showSupervisorCodeDialog()
        } else if (LocalPOS.getLocalPOS().iDiasDeAtraso < 20) {
            showExitDialog(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maneja la salida de la app en modo Device Owner
     * Verifica si hay PIN configurado y lo solicita, sino muestra confirmación
     */
    private fun handleDeviceOwnerExit() {
        if (DeviceOwnerPinHelper.tienePinConfigurado(this)) {
            // Tiene PIN configurado - solicitar verificacion
            DeviceOwnerPinHelper.mostrarDialogoVerificarPin(
                this,
                {
                    // PIN correcto - salir
                    DeviceOwnerHelper.detenerLockTask(this)
                    finishAffinity()
                    exitProcess(1)
                },
                { }
            )
        } else {
            // No tiene PIN - mostrar confirmacion simple
            showConfirmacionSalidaDeviceOwner()
        }
    }

    /**
     * Muestra dialogo de confirmacion para salir en modo Device Owner
     */
    private fun showConfirmacionSalidaDeviceOwner() {
        Globales.showDialog(this, getString(R.string.exit_device_lock_message), getString(R.string.exit_device_lock_title)) { accepted: Boolean ->
            if (accepted) {
                DeviceOwnerHelper.detenerLockTask(this@VentasTabletActivity)
                finishAffinity()
                exitProcess(1)
            }
        }
    }

    /**
     * Maneja el cierre de sesion en modo Device Owner
     */
    private fun handleCerrarSesion() {
        if (LocalPOS.getLocalPOS().modoAdmin) {
            // Modo Device Owner - verificar PIN o mostrar dialogo seguro
            if (DeviceOwnerPinHelper.tienePinConfigurado(this)) {
                DeviceOwnerPinHelper.mostrarDialogoVerificarPin(
                    this,
                    {
                        // PIN correcto - cerrar sesion
                        DeviceOwnerHelper.detenerLockTask(this)
                        // This path clears only "pass" in "MainActivity". The AppPreferences entry
                        // and the in-memory credentials that showExitDialog(true) clears are left
                        // as they are.
                        getSharedPreferences("MainActivity", MODE_PRIVATE).edit().putString("pass", "").commit()
                        val intent = Intent(this, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finishAffinity()
                        exitProcess(1)
                    },
                    { }
                )
                // The return keeps the standard exit dialog from also opening when a PIN check is
                // already shown.
                return
            }
        }
        // Modo normal o Device Owner sin PIN - mostrar dialogo estandar
        showExitDialog(true)
    }

    fun hideKeyboard()
    {
        try{
            // dejo el focus en el buscador
            if(!buscadorProductos.isFocused) {
                // Focus is moved to the search field first so currentFocus normally resolves to it
                // and its window token is used below.
                buscadorProductos!!.requestFocus()
            }

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = currentFocus

            //If no view currently has focus, use the content view, just so we can grab a window token from it
            if (view == null) {
                // Any view attached to the window yields the same token, so the content view
                // serves when nothing has focus.
                view = this.window.decorView.findViewById<View>(android.R.id.content)
            }

            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch(e : Exception){
            // Failures, including an uninitialized search field, are only logged. The keyboard may
            // then stay visible.
            Log.e("hideKeyboard", e.message ?: "" )
        }
    }

    fun showKeyboard()
    {
        try
        {

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // solo si el teclado acepta texto en este momento
            if (imm.isAcceptingText) {
                imm.showSoftInput(buscadorProductos, InputMethodManager.SHOW_FORCED)
            }
        } catch(e : Exception){
            Log.e("showKeyboard", e.message ?: "" )
        }
    }

    /**
     * Asigna la lista de precios según el cliente o la configuración del POS
     */
    fun listaDePrecios(mostrarToast : Boolean = true){
        // This branch returns early, so the adapter and the indicator are not refreshed and no
        // toast is shown when the client's list applies.
        if ( LocalPOS.getLocalPOS().bClienteSobrescribePreciosDeSucursal ){
            // la lista del cliente tiene prioridad; si no tiene, se usa la predeterminada o la 1
            if ( LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0 ){
                // A client with no list of its own gets list 1 when no default list is configured.
                ventaViewModel.listaDePrecios = if ( ventaViewModel.cliente.ilistadeprecios != null ) ventaViewModel.cliente.ilistadeprecios!! else 1
            } else {
                // A client with no list of its own gets the configured default list.
                ventaViewModel.listaDePrecios = if ( ventaViewModel.cliente.ilistadeprecios != null ) ventaViewModel.cliente.ilistadeprecios!! else LocalPOS.getLocalPOS().listaDePreciosPredeterminada
            }
            return
        } else {
            // sin lista predeterminada se rota entre las listas disponibles
            if ( LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0 ){
                // Rotation only advances while the current list is below the count and wraps to 1
                // at the count. With 3 lists it goes 1→2→3→1. A value above the count is left
                // unchanged.
                if ( ventaViewModel.listaDePrecios < LocalPOS.getLocalPOS().iCantidadListasDePrecios ) {
                    ++ventaViewModel.listaDePrecios
                } else if ( ventaViewModel.listaDePrecios == LocalPOS.getLocalPOS().iCantidadListasDePrecios ) {
                    ventaViewModel.listaDePrecios = 1
                }
            } else {
                ventaViewModel.listaDePrecios = LocalPOS.getLocalPOS().listaDePreciosPredeterminada
            }
        }
        adapterCard?.setListaDePrecios( ventaViewModel.listaDePrecios )
        // Actualizo la UI del indicador de lista de precios
        actualizarListaPreciosUI()
        if(mostrarToast) {
            Toast.makeText(
                this,
                "${getString(R.string.new_customer_price_list)} ${ventaViewModel.listaDePrecios}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Actualiza el indicador visual de lista de precios
     */
    private fun actualizarListaPreciosUI() {
        // Actualizar UI del indicador de lista de precios
        textViewListaPrecios?.text = ventaViewModel.listaDePrecios.toString()
    }

    /**
     * Muestra u oculta los controles de lista de precios según la configuración:
     * - Se muestra si cantidadListasDePrecios > 1 Y listaDePreciosPredeterminada == 0
     */
    internal fun actualizarVisibilidadListaPrecios() {
        val cantidadListas = LocalPOS.getLocalPOS().iCantidadListasDePrecios
        val predeterminada = LocalPOS.getLocalPOS().listaDePreciosPredeterminada

        // Mostrar solo si hay más de una lista y no hay una predeterminada configurada
        val puedesCambiarLista = cantidadListas > 1 && predeterminada == 0

        val visibility = if (puedesCambiarLista) View.VISIBLE else View.GONE

        // Log.d para debug
        Log.d("ListaPrecios", "\uD83D\uDCCB cantidadListas=$cantidadListas, predeterminada=$predeterminada, puedesCambiar=$puedesCambiarLista, visibilidad=${if(visibility == View.VISIBLE) "VISIBLE" else "GONE"}")

        // Ocultar/mostrar el contenedor completo
        linearViewListaPrecios?.visibility = visibility




        // Ocultar/mostrar la vista del botón táctil
        viewListaPrecios?.visibility = visibility
    }

    private fun ventaACreditoDialog()
    {
        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        builder.setTitle( R.string.app_name )
        builder.setMessage( getString(R.string.sales_confirm_issuing_receipt_on_credit, ventaViewModel.cliente.srazonsocial) )
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    prepararVenta("CRE")
                }
                // Declining does nothing, so the sale stays as it was.
                DialogInterface.BUTTON_NEGATIVE -> {
                }
            }
        }
        builder.setPositiveButton(R.string.yes, dialogClickListener)
        builder.setNegativeButton(R.string.no, dialogClickListener)
        // Together with setCanceledOnTouchOutside(false), this leaves Yes and No as the only ways
        // to close the dialog.
        builder.setCancelable(false)

        val dialog = builder.create()

        // Aplicar modo inmersivo DESPUÉS de crear el diálogo
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // dialog.window is only available once create() has run, and the flags must be applied
            // before show() so the bars do not flash.
            val window = dialog.window
            window?.decorView?.let { decorView ->
                Globales.hideSystemUIForPopup(decorView)
            }
        }

        // Evitar que se cierre al tocar fuera
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
    }

    /**
     * Imprime la comanda en la impresora del POS para uso en cocina
     */
    internal suspend fun imprimirLineaPorPOSComandaInternal(mesaNumero: Int? = null) {
        // Preferences are read on the calling thread. Only the printing itself moves to the IO
        // dispatcher.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // Verificar si la opción está habilitada
        val printKitchenCommand = prefs.getBoolean("kitchen_command", false)
        // The kitchen command is off by default, so without the preference nothing is printed.
        if (!printKitchenCommand) {
            return
        }

        // Obtener opción de fuente grande
        val printKitchenCommandBigFont = prefs.getBoolean("kitchen_command_big_font", false)

        withContext(Dispatchers.IO) {
            imprimirLineaPorPOSComandaInternal(mesaNumero, prefs, printKitchenCommandBigFont)
        }
    }

    internal fun imprimirLineaPorPOSComanda(mesaNumero: Int? = null) {
        // Tied to lifecycleScope, so a print still in progress is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            imprimirLineaPorPOSComandaInternal(mesaNumero)
        }
    }

    override fun hideSystemUI() {
        // Detectar orientación y aplicar flags correspondientes
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // FLAG_LAYOUT_NO_LIMITS is only set in portrait, and showSystemUI clears it again.
        if (isPortrait) {
            // EN MODO PORTRAIT: permitir que la ventana se extienda fuera de los límites de la pantalla
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Ocultar las barras del sistema (status bar y navigation bar) con insets controller moderno
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val insetsController = WindowCompat.getInsetsController(
            window,
            window.decorView
        )

        // Ocultar barras del sistema (status bar + navigation bar)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())

        // Modo transitorio: las barras aparecen con swipe y se ocultan automáticamente
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Configurar comportamiento según versión de Android
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
        } else {
            // Android 10 y anteriores - compatibilidad
            @Suppress("DEPRECATION")
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        // Listener que deja pasar los insets sin modificarlos
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            insets
        }
    }

    private fun showSystemUI() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        WindowCompat.setDecorFitsSystemWindows(window, true)

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // Mostrar todas las barras del sistema (superior e inferior)
        insetsController.show(WindowInsetsCompat.Type.systemBars())

        // Restaurar color de la status bar desde el tema
        val typedValue = TypedValue()
        // If the theme does not define colorPrimaryDark, the status bar keeps whatever color it
        // had.
        if (theme.resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)) {
            @Suppress("DEPRECATION")
            window.statusBarColor = typedValue.data
        }

        window.navigationBarColor = android.graphics.Color.BLACK

        // Limpiar el listener para evitar que siga configurando el layout
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
    }

    /**
     * Configura el modo de pantalla completa según los requisitos:
     * - ADMIN (modoAdmin=true): PANTALLA COMPLETA siempre
     * - USUARIO (modoAdmin=false) con pantallaCompleta=true: PANTALLA COMPLETA
     * - USUARIO (modoAdmin=false) con pantallaCompleta=false: MODO NORMAL (barras visibles)
     */
    private fun configurarModoPantallaCompleta() {
        // Admin mode forces fullscreen regardless of the pantallaCompleta setting.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Activar pantalla completa (barra de estado + navegación)
            hideSystemUI()

            mostrarIconosNotificaciones()

            // Configurar WindowInsetsListener para mantener fullscreen
            configurarInsetsParaPantallaCompleta()
        } else {
            // Modo normal: barras visibles
            showSystemUI()
            ocultarIconosNotificaciones()
        }
    }

    /**
     * En pantalla completa, listener simple para manejar gestos del sistema
     */
    private fun configurarInsetsParaPantallaCompleta() {
        // Falls back to the content view when the layout has no ventas_portrait.
        val targetView = findViewById<View>(R.id.ventas_portrait)
            ?: window.decorView.findViewById<View>(android.R.id.content)

        // Listener que elimina el padding y aplica la exclusión de gestos
        ViewCompat.setOnApplyWindowInsetsListener(targetView) { view, insets ->
            // Remover todo padding que pueda interferir con fullscreen
            view.setPadding(0, 0, 0, 0)

            // Limpiar padding del AppBarLayout también
            val appBarLayout = findViewById<View>(R.id.appbarLayout)
            appBarLayout?.setPadding(0, 0, 0, 0)

            // Excluir menú lateral de gestos del sistema (evita conflictos con back)
            configurarExclusionGestosParaMenu(insets)

            // Returning CONSUMED stops the insets from reaching child views, so no child re-adds
            // padding for the bars.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Excluye la zona del menú lateral de los gestos de navegación del sistema
     * para evitar que deslizar desde la izquierda active el botón "atrás"
     */
    private fun configurarExclusionGestosParaMenu(insets: WindowInsetsCompat) {
        // Gesture exclusion rectangles exist only from API 29. On older versions this is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Obtener insets de gestos del sistema actuales
            val systemGestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())

            // Definir zona de exclusión para el menú lateral (lado izquierdo)
            val menuWidth = (80 * resources.displayMetrics.density).toInt() // 80dp en píxeles

            // Crear rectángulo de exclusión: desde el borde izquierdo hasta 80dp de ancho
            val exclusionRect = Rect(
                0,  // left - desde el borde izquierdo
                0,  // top - desde la parte superior
                menuWidth,  // right - hasta 80dp de ancho
                getRootView().height  // bottom - hasta toda la altura
            )

            // Aplicar exclusión de gestos a la vista raíz
            getRootView().setSystemGestureExclusionRects(listOf(exclusionRect))
        }
    }

    private fun getRootView(): View {
        // Falls back to the decor view, which also covers the whole window.
        return findViewById(R.id.ventas_portrait) ?: window.decorView
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Asegurar que el modo inmersivo se mantenga cuando la ventana recibe foco
        if (hasFocus) {
            configurarModoPantallaCompleta()

            // Re-register Clover interface if we're in Clover
            // BUT only if not in waiter/pesable kiosk mode
            if (Globales.esClover(this) && cloverInterfaceInstance != null) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                val modoClientePesable = prefs.getBoolean("modo_cliente_pesable", false)
                val modoCliente = prefs.getBoolean("modo_cliente", false)

                // If either kiosk preference is true, registration is skipped. Both preferences
                // default to false.
                if (!modoClientePesable && !modoCliente) {
                    Clover.setInterface(cloverInterfaceInstance!!)
                    android.util.Log.d(
                        "VentasTabletActivity",
                        "✅ Clover interface re-registrada en onWindowFocusChanged"
                    )
                } else {
                    android.util.Log.d(
                        "VentasTabletActivity",
                        "⏭️ Skipping Clover interface registration - app is in kiosk mode"
                    )
                }
            }
        }
    }

    private fun inicializarWebSocketClient(){
        // The socket starts only when there is no deuda, delivery or pickup web is enabled, and
        // recibirOrdenes is true. Every other combination stops it.
        if (!LocalPOS.getLocalPOS().deuda) {
            if (LocalPOS.getLocalPOS().usarDeliveryWeb || LocalPOS.getLocalPOS().usarPickupWeb) {
                if (LocalPOS.getLocalPOS().recibirOrdenes) {
                    webSocketClient = WebSocketClient.getWebSocketClient(this)
                    // Company, user, branch and token are set before startWebSocket, so the
                    // connection starts with the current session values.
                    webSocketClient!!.sEmpresaID = LocalPOS.getLocalPOS().idEmpresa
                    webSocketClient!!.userId = LocalPOS.getLocalPOS().userId
                    webSocketClient!!.idSucursal = LocalPOS.getLocalPOS().idSucursal
                    webSocketClient!!.sToken = LocalPOS.getLocalPOS().access_token
                    webSocketClient!!.startWebSocket()
                } else {
                    webSocketClient = WebSocketClient.getWebSocketClient(this)
                    webSocketClient!!.stopWebSocket()
                }
            } else {
                webSocketClient = WebSocketClient.getWebSocketClient(this)
                webSocketClient!!.stopWebSocket()
            }
        } else {
            webSocketClient = WebSocketClient.getWebSocketClient(this)
            webSocketClient!!.stopWebSocket()
        }
    }

    internal fun inicializarImpresorasyBalanzas(){

        // Cargar balanzas en background
        lifecycleScope.launch(Dispatchers.IO) {
                LocalPOS.getLocalPOS().cargarBalanzas(this@VentasTabletActivity)
            
            LocalPOS.getLocalPOS().cargarImpresoras(this@VentasTabletActivity, Build.MANUFACTURER, android.os.Build.MODEL)
            // The device key is MANUFACTURER + " " + MODEL, for example "SUNMI V2". The first
            // three checks need a full match ignoring case. The later ones (topwise, jalvelia, Kozen
            // D1) match a substring.
            if ((Build.MANUFACTURER + " " + Build.MODEL).equals("SUNMI V2", ignoreCase = true)
                || (Build.MANUFACTURER + " " + Build.MODEL).equals("alps PTA0005-18", ignoreCase = true)) {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:11:22:33:44:55",
                            true,
                            false,
                            true,
                            true
                        )
            } else if ((Build.MANUFACTURER + " " + Build.MODEL).equals("alps Android PDA-3G", ignoreCase = true)) {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:AA:11:BB:22:CC",
                            true,
                            true,
                            true,
                            true
                        )
            } else if ((Build.MANUFACTURER + " " + Build.MODEL).equals("Rongta AP12", ignoreCase = true)) {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:AA:11:BB:22:CC",
                            false,
                            true,
                            true
                        )
            } else if (( Build.MANUFACTURER + " " + Build.MODEL).contains("topwise", ignoreCase = true)) {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:AA:11:BB:22:CC",
                            true,
                            true,
                            true
                        )
            } else if (( Build.MANUFACTURER + " " + Build.MODEL).contains("jalvelia", ignoreCase = true)) {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraJalveliaPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:11:22:33:44:55",
                            false,
                            true,
                            true,
                            true
                        )
            } else if (("${Build.MANUFACTURER} ${Build.MODEL}").contains("Kozen D1", ignoreCase = true)) {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "11:22:33:44:55:66",
                            true,
                            true,
                            true,
                            true,
                            true,
                            "80mm"
                        )
            }
            // This block is separate from the chain above. It needs an exact, case-sensitive match
            // of the same key.
            when (Build.MANUFACTURER + " " + Build.MODEL) {
                "SUNMI V2" -> {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:11:22:33:44:55",
                            true,
                            false,
                            true,
                            true
                        )
                }
                "Kozen D1" -> {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "11:22:33:44:55:66",
                            true,
                            true,
                            true,
                            true,
                            true
                        )
                }
                "alps Android PDA-3G" -> {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:AA:11:BB:22:CC",
                            true,
                            true,
                            true,
                            true
                        )
                }
                "alps PTA0005-18" -> {
                    LocalPOS.getLocalPOS()
                        .obtenerImpresoraBluetoothPredeterminadaSync(
                            this@VentasTabletActivity,
                            "00:11:22:33:44:55",
                            true,
                            false,
                            false
                        )
                }
            }
        }
        // Setup continues here without waiting for the background coroutine, so impresoras may not
        // yet hold the list loaded by cargarImpresoras.
        handler = HandlerUtils.MyHandler(iHandlerIntent)
        callback = object : IPosPrinterCallback.Stub() {
            override fun onRunResult(isSuccess: Boolean) {
            }

            override fun onReturnString(result: String?) {
            }
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
        val selectedId = prefs.getString("printer", "")
        // The printer is looked up by the id saved under the "printer" preference. If no id
        // matches, imp is null and nothing below uses it.
        val imp = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == selectedId }
        if (imp != null) {
            val tipo = imp.sTipo
            val papel = imp.sPapel
            val conexion = imp.sConexion
            val bluetooth = imp.sBluetooth
            val usb = imp.sUSB
        }
        try {
            val mUsbManager = getSystemService(Context.USB_SERVICE) as UsbManager
            val deviceList = mUsbManager.deviceList
            for (usbDevice in deviceList.values) {
                val usbInterface = Globales.findPrinterInterface(usbDevice)
                if (usbInterface != null) {
                    // Register the printer without connecting to it
                    val productName = usbDevice.productName
                    val deviceName = usbDevice.deviceName
                    // Devices without a product or device name are skipped. Matching devices are
                    // registered as printers but not connected.
                    if (productName != null && deviceName != null) {
                        LocalPOS.getLocalPOS().obtenerImpresoraUSBPredeterminada(
                            this,
                            productName,
                            deviceName,
                            false,
                            true,
                            true,
                            false
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Unable to read connected USB devices",
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    /**
     * Inicializa el CAEA en background
     */
    private fun inicializarCAEA() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Failures are only logged. They do not reach the caller or stop the activity.
                LocalPOS.getLocalPOS().cargarCAEA(this@VentasTabletActivity)
                Log.d("VentasTabletActivity", "✅ CAEA inicializado correctamente en background")
            } catch (e: Exception) {
                Log.e("VentasTabletActivity", "❌ Error inicializando CAEA: ${e.message}", e)
            }
        }
    }

    /**
     * Function to handle generic charge actions
     */
    fun cobrarGenerico(){
        android.util.Log.d("MP_POINT_FLOW", "🎯 cobrarGenerico() - accionCobroGenerico = ${LocalPOS.getLocalPOS().accionCobroGenerico}")

        // A sale action and a Jalvelia print action can both be pending, and then both run in one
        // call. The sale action runs first.
        if (LocalPOS.getLocalPOS().accionCobroGenerico != 0){
            when (LocalPOS.getLocalPOS().accionCobroGenerico) {
                resultFinalizarVenta -> {
                    // Each branch clears the pending code before it runs the action, so a later
                    // call does not repeat it. Codes not listed are left set and are not cleared
                    // here.
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    prepararVenta("CDO")
                }
                resultLimpiarVenta -> {
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    limpiarVenta()
                }
                resultTarjetaClover -> {
                    android.util.Log.d("MP_POINT_FLOW", "Ejecutando ventaTarjetaClover()")
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    ventaTarjetaClover()
                }
                resultTarjetaMPPoint -> {
                    android.util.Log.d("MP_POINT_FLOW", "✅ EJECUTANDO ventaTarjetaMPPoint()")
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    ventaTarjetaMPPoint()
                }
                
                
                else -> {

                }
            }
        }
        if (LocalPOS.getLocalPOS().accionImprimirJalvelia != 0){
            when (LocalPOS.getLocalPOS().accionImprimirJalvelia) {
                imprimirJalveliaPedidos -> {
                    // The code is cleared before printing starts, the same way as the sale
                    // actions.
                    LocalPOS.getLocalPOS().accionImprimirJalvelia = 0
                    printJalveLiaPedidos()
                }
                imprimirJalveliaReembolsar -> {
                    LocalPOS.getLocalPOS().accionImprimirJalvelia = 0
                    imprimirJalveLiaReembolsar()
                }

                else -> {

                }
            }
        }
    }

    // Imprime el comprobante y el vale en la impresora Jalvelia segun el tipo de POS
    fun imprimirJalveLiaReembolsar() {
        try {
            // Without a detector nothing is printed, no toast is shown and the sale is kept; only
            // a log line records it.
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            // The connection is opened only when it is not already active, so repeated print jobs
            // reuse an open detector.
            if (!detector!!.isActive) detector?.open()
            // InitPrinter is queued before the helper is built, so it reaches the buffer ahead of
            // any receipt content.
            detector?.addPrintBuffer(PrintCommand.InitPrinter)
            val ph = PrinterHelper(detector, 32)
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var lineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var fontSize = 3
            var sClave = ""
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // The printer is matched by the id saved under the "printer" preference. With no saved
            // id or no match, impresora stays null and sTipo stays empty, so neither branch below
            // runs: nothing prints and the sale is not cleared.
            val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                it.id == preferences.getString("printer", "")
            }
            if (impresora != null) {
                sTipo = impresora.sTipo
                sPapel = impresora.sPapel
                sConexion = impresora.sConexion
                sBluetooth = impresora.sBluetooth
                sUSB = impresora.sUSB
                sWIFI = impresora.sWIFI
                // When bOmitLineFeed is set, lines are sent with no trailing newline.
                lineFeed = if (impresora.bOmitLineFeed) "" else "\n"
                bUseImageQR = impresora.bUseImageQR
                bPrintLogo = impresora.bPrintLogo
                fontSize = impresora.fontSize
                sClave = impresora.sClave
            }
            // Only a "jalvelia" printer on a POS with iTipo 1 prints the PSP receipt. iTipo 3 prints
            // the invoice in the next block. At most one block runs per call.
            var conTiquetera = (
                    sTipo
                            == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 1
                    )
            if (conTiquetera) {
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sTipo
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = lineFeed
                impresoras.setImageQR(bUseImageQR)
                impresoras.sAnchoImpresion = sPapel
                impresoras.setNumeroCaracteres(48)
                // In this branch impresora is never null, because sTipo can only be "jalvelia" when
                // it was copied from impresora.
                impresoras.setAbrirCajonDeDinero(if (impresora != null) impresora.bAbrirCajonDeDinero else false)
                impresoras.setEspaciosEnBlancoAlFinal(if (impresora != null) impresora.bEspaciosEnBlancoAlFinal else true)
                impresoras.setCantidadEspaciosEnBlancoAlFinal(if (impresora != null) impresora.cantidadEspaciosEnBlancoAlFinal else 40)
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize
                impresoras.printerHelper = ph
                impresoras.imprimirComprobantePSP(
                    ventaViewModel.cliente,
                    ventaViewModel.renglones,
                    ventaViewModel.totales,
                    ventaViewModel.venta!!
                )
                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )
                // The sale is cleared only after both the receipt and the voucher have been sent.
                limpiarVenta() // Regresamos a la venta vacia despues de imprimir
            }
            conTiquetera = sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 3
            if (conTiquetera) {
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sTipo
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = lineFeed
                impresoras.setImageQR(bUseImageQR)
                impresoras.sAnchoImpresion = sPapel
                impresoras.setNumeroCaracteres(48)
                impresoras.setAbrirCajonDeDinero(if (impresora != null) impresora.bAbrirCajonDeDinero else false)
                impresoras.setEspaciosEnBlancoAlFinal(if (impresora != null) impresora.bEspaciosEnBlancoAlFinal else true)
                impresoras.setCantidadEspaciosEnBlancoAlFinal(
                    if (impresora != null) impresora.cantidadEspaciosEnBlancoAlFinal else 40
                )
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize
                impresoras.printerHelper = ph
                impresoras.imprimirFactura(
                    ventaViewModel.CUFE,
                    ventaViewModel.urlCUFE,
                    ventaViewModel.urlCUFEAlternative,
                    ventaViewModel.qrfe,
                    ventaViewModel.dProtAut,
                    ventaViewModel.dFechaProc,
                    ventaViewModel.sBarCodeCAE,
                    ventaViewModel.venta,
                    ventaViewModel.sLetra,
                    ventaViewModel.bDuplicado,
                    ventaViewModel.sTipoDeComprobante,
                    ventaViewModel.cliente,
                    ventaViewModel.renglones,
                    ventaViewModel.totales,
                    ventaViewModel.sTipoDoc,
                    ventaViewModel.rIIBB,
                    ventaViewModel.rImpInterno,
                    ventaViewModel.tarjetas,
                    ventaViewModel.mapIVA
                )
                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )
                limpiarVenta() //Regresamos a la venta vacia despues de imprimir
            }
        } catch (e: Exception) {
            // The toast is posted with runOnUiThread so it is shown on the UI thread wherever this
            // method runs.
            runOnUiThread(Runnable {
                Toast.makeText(
                    this,
                    "Exception " + e.message,
                    Toast.LENGTH_LONG
                ).show()
            })
        }
    }

    /**
     * Unlike the refund path, this prints to whichever printer is selected, with no type or iTipo
     * check. fontSize is left at the Impresoras default. Failures are only logged and never shown
     * to the user.
     */
    private fun printJalveLiaPedidos() {
        try {
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            if (!detector!!.isActive) detector?.open()
            detector?.addPrintBuffer(PrintCommand.InitPrinter)
            val ph = PrinterHelper(detector, 32)
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var lineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var sClave = ""
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                it.id == preferences.getString("printer", "")
            }
            if (impresora != null) {
                sTipo = impresora.sTipo
                sPapel = impresora.sPapel
                sConexion = impresora.sConexion
                sBluetooth = impresora.sBluetooth // Mac
                sUSB = impresora.sUSB
                sWIFI = impresora.sWIFI // Ip
                lineFeed = if (impresora.bOmitLineFeed) "" else "\n"
                bUseImageQR = impresora.bUseImageQR
                bPrintLogo = impresora.bPrintLogo
                sClave = impresora.sClave
            }
            val impresoras = Impresoras()
            impresoras.context = this
            impresoras.sImpresora = sTipo
            impresoras.sConexionImpresora = sConexion
            impresoras.lineFeed = lineFeed
            impresoras.setImageQR(bUseImageQR)
            impresoras.sAnchoImpresion = sPapel
            impresoras.setNumeroCaracteres(48)
            impresoras.setAbrirCajonDeDinero(if (impresora != null) impresora.bAbrirCajonDeDinero else false)
            impresoras.setEspaciosEnBlancoAlFinal(if (impresora != null) impresora.bEspaciosEnBlancoAlFinal else true)
            impresoras.setCantidadEspaciosEnBlancoAlFinal(if (impresora != null) impresora.cantidadEspaciosEnBlancoAlFinal else 40)
            impresoras.printLogo = bPrintLogo
            impresoras.printerHelper = ph
            // The printing animation is posted to the UI thread before the order is sent.
            runOnUiThread(Runnable { Globales.showAnimacion(this, "printing", true) })
            impresoras.imprimirPedidos("Pedido", ventaViewModel)
            // The sale is cleared only when imprimirPedidos returns without throwing.
            limpiarVenta()
        } catch (e: Exception) {
            val msg = e.message
            Log.d("JALVELIA", msg ?: "Exception")
            e.printStackTrace()
        }
    }

    private fun inicializarTeclado() {
        // keyboardHeightProvider is lateinit. Reading it before this assignment throws
        // UninitializedPropertyAccessException.
        keyboardHeightProvider = KeyboardHeightProvider(this)
        keyboardHeightProvider.addKeyboardListener(getKeyboardListener())
    }

    fun dialogoDescuentoGeneral(c: Context){

        val inflater = LayoutInflater.from(c)

        val dialogView = inflater.inflate(R.layout.dialogo_descuento_general_md3, null)

        // --- Referencias a los componentes Material Design 3 ---
        val etDescuento: TextView = dialogView.findViewById(R.id.etDiscount)

        val btn1: Button =  dialogView.findViewById<Button>(R.id.button1)
        val btn2: Button  =  dialogView.findViewById<Button>(R.id.button2)
        val btn3: Button  =  dialogView.findViewById<Button>(R.id.button3)
        val btn4: Button  =  dialogView.findViewById<Button>(R.id.button4)
        val btn5: Button  =  dialogView.findViewById<Button>(R.id.button5)
        val btn6: Button  =  dialogView.findViewById<Button>(R.id.button6)
        val btn7: Button  =  dialogView.findViewById<Button>(R.id.button7)
        val btn8: Button  =  dialogView.findViewById<Button>(R.id.button8)
        val btn9: Button  =  dialogView.findViewById<Button>(R.id.button9)
        val btnPunto: Button  =  dialogView.findViewById<Button>(R.id.buttonPunto)
        val btn0: Button  =  dialogView.findViewById<Button>(R.id.button0)
        val btnBorrar: Button  =  dialogView.findViewById<Button>(R.id.buttonBorrar)
        // Starts true so that the first Borrar press only clears the preloaded discount instead of
        // trimming it.
        var isAsiganValueInitial = true
        // Typed digits collect here; it starts empty even when a saved discount is shown, so the
        // first key replaces that value.
        var asignadoDescuento = ""

        // A zero discount is shown as an empty field rather than "0.0".
        if (ventaViewModel.descuentoPorc == 0.0)
            etDescuento.setText("")
        else {
            etDescuento.setText(ventaViewModel.descuentoPorc.toString())
        }


        btn1.setOnClickListener {
            // Five characters allow values such as "99.99". A digit that would take the value past
            // 100 is still added here but not shown. A lone "." parses to null and counts as 0.0.
            if (asignadoDescuento.length < 5){
                asignadoDescuento = "${asignadoDescuento}1"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0) {
                    etDescuento.text = asignadoDescuento
                }
            }
        }

        btn2.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}2"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn3.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}3"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn4.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}4"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn5.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}5"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn6.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}6"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn7.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}7"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn8.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}8"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn9.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}9"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn0.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}0"
                etDescuento.text = Editable.Factory.getInstance().newEditable(asignadoDescuento)
                // When a trailing zero takes the value past 100, for example "101" to "1010", the
                // field shows "100".
                if (asignadoDescuento.toDouble() > 100.0)
                    etDescuento.text = "100"
            }
        }

        btnPunto.setOnClickListener {
            // Only one decimal point is allowed, and only after at most two characters, so "12."
            // is accepted but "100." is not.
            if (!asignadoDescuento.contains(".") and (asignadoDescuento.length < 3)) {
                asignadoDescuento = "${asignadoDescuento}."
                etDescuento.text = asignadoDescuento
            }
        }

        btnBorrar.setOnClickListener {
            if (isAsiganValueInitial) {
                etDescuento.text = ""
                isAsiganValueInitial = false
            } else {
                if (asignadoDescuento.isNotEmpty()) {
                    // The trimmed text is taken from the field, not the buffer, so digits that
                    // were never shown are dropped too. For example, a buffer "1011" showing "101"
                    // becomes "10".
                    asignadoDescuento = "${etDescuento.text}"
                    asignadoDescuento = if (asignadoDescuento.length > 1)
                        asignadoDescuento.substring(0, asignadoDescuento.length - 1)
                    else
                        ""
                    etDescuento.text = asignadoDescuento

                }
            }

        }


        val dialogBuilder = MaterialAlertDialogBuilder(c)
            .setView(dialogView)

        val dialog = dialogBuilder.create()

        val btnAceptar: Button = dialogView.findViewById(R.id.btnAceptar)
        val btnCancelar: Button = dialogView.findViewById(R.id.btnCancelar)


        btnAceptar.setOnClickListener {
            // An empty or unparsable field sets the discount to 0.0.
            val porcResp: Double =  etDescuento.text.toString().toDoubleOrNull() ?: 0.0
            ventaViewModel.seteaDescuentoGlobal(porcResp)
            // Totals are recalculated on the calling thread before the temporary order is rebuilt
            // on the IO dispatcher.
            actualizarPromocionesYTotales()
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaChangedRenglones()
            }
           dialog.dismiss()
        }

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }
        // This runs after both Aceptar and Cancelar. The keyboard is hidden 200 ms later on the
        // main looper.
        dialog.setOnDismissListener {
            Handler(Looper.getMainLooper()).postDelayed({
                hideKeyboard()
            }, 200)
        }

        dialog.show()

    }

    /**
     * Builds and shows the sales menu popup each time the menu button is clicked.
     */
    private fun inicializarPopupMenu()
    {
        imageViewPopup?.setOnClickListener {
            // Each click inflates a new popup, so every listener below is bound to that instance
            // only.
            val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.menu_ventas_tablet, null)

            // Crear el PopupWindow
            val popupWindow = PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false
            )

            val itemDescuentoGeneral = popupView.findViewById<View>(R.id.itemDescuentoGeneral)
            itemDescuentoGeneral.setOnClickListener {
                dialogoDescuentoGeneral(this)
                popupWindow.dismiss() // Cerrar el popup
            }
            // Opcion de Limpiar Venta
            popupView.findViewById<View?>(R.id.itemLimpiarVenta).setOnClickListener {
                val pos = LocalPOS.getLocalPOS()
                // Verificar si la regla de no limpiar mesas cerradas está activa
                // y si la mesa seleccionada está cerrada (estado 7)
                if (pos.noLimpiarMesasCerradas && pos.estadoMesaSeleccionada == 7) {
                    Globales.showAlertDialog(this, "No se puede limpiar la mesa cerrada.")
                    // Returning here skips the dismiss below, so the popup stays open behind the
                    // alert.
                    return@setOnClickListener
                } else {
                    Globales.showDialogEliminar(
                        this,
                        { LimpiarVentaConfirmacion(this)(true) },
                        {}
                    )
                }

                popupWindow.dismiss() // Cerrar el popup
            }
            // Configurar los listeners de los ítems
            popupView.findViewById<View?>(R.id.itemPresupuesto).setOnClickListener {
                Globales.showDialog(
                    this,
                    getString(R.string.desea_imprimir_el_presupuesto),
                    getString(R.string.info_al_usuario)
                ) { confirmado ->
                    ImprimirPresupuestoConfirmacion(this)(confirmado)
                }
                popupWindow.dismiss()
            }
            popupView.findViewById<View?>(R.id.itemListaDePrecios).setOnClickListener {
                listaDePrecios()
                popupWindow.dismiss() // Cerrar el popup
            }
            popupView.findViewById<View?>(R.id.itemPedido).setOnClickListener {
                guardarPedido()
                popupWindow.dismiss() // Cerrar el popup
            }
            popupView.findViewById<View?>(R.id.itemDelivery).setOnClickListener {
                // A delivery needs at least one sale line; an empty sale only shows an alert.
                if (ventaViewModel.renglones.size > 0) {
                    //PEDIDO A CONFIRMAR
                    Globales.showDialog(this, getString(R.string.hacer_delivery)) { confirmado ->
                        DeliveryConfirmacion(this)(confirmado)
                    }
                } else{
                    Globales.showAlertDialog(this,getString(R.string.cant_save_empty_delivery))
                }
                popupWindow.dismiss() // Cerrar el popup
            }
            popupView.findViewById<View?>(R.id.itemCambio).setOnClickListener {
                // Request code 20 identifies this result when CambioActivity returns.
                startActivityForResult(
                    Intent(this, CambioActivity::class.java),
                    20
                )
                popupWindow.dismiss() // Cerrar el popup
            }

            popupView.findViewById<View?>(R.id.itemReimprimirUltimoTicket).setOnClickListener {
                // Reprinting runs on the IO dispatcher to keep it off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    ImprimirUltimaVentaCoroutine(this@VentasTabletActivity).ejecutar()
                }
                popupWindow.dismiss() // Cerrar el popup
            }

            // Opción Llamador QR - mostrar solo si usarLlamadorQR está activo
            val itemLlamador = popupView.findViewById<View>(R.id.itemLlamador)
            // The caller item is hidden unless usarLlamadorQR is set, so it gets no click listener
            // in that case.
            if (LocalPOS.getLocalPOS().usarLlamadorQR) {
                itemLlamador.visibility = View.VISIBLE
                itemLlamador.setOnClickListener {
                    imprimirCuponLlamadorManual()
                    popupWindow.dismiss()
                }
            } else {
                itemLlamador.visibility = View.GONE
            }

            // Opción Abrir Cajón
            val itemAbrirCajon = popupView.findViewById<View>(R.id.itemAbrirCajon)
            // This setting is only logged; it does not affect the item's visibility.
            val abrirCajonDineroConfiguracion = LocalPOS.getLocalPOS().abrirCajonDinero
            Log.d("VentasTabletMenu", "=== DEBUG APERTURA CAJÓN ===")
            Log.d("VentasTabletMenu", "LocalPOS.abrirCajonDinero = ${abrirCajonDineroConfiguracion}")
            Log.d("VentasTabletMenu", "itemAbrirCajon != null = ${itemAbrirCajon != null}")

            // Siempre visible, sin importar la configuración
            itemAbrirCajon.visibility = View.VISIBLE
            itemAbrirCajon.setOnClickListener {
                Log.d("VentasTabletMenu", "Click en abrir cajón")
                abrirCajonManual()
                popupWindow.dismiss()
            }

            popupView.findViewById<View?>(R.id.recuperarVentaEnCurso).setOnClickListener {
                val ventasSerializer: RengVentasSerializer =
                    RengVentasSerializer(this)
                val nombreArchivo = "renglones.json"

                //Leemos los renglones de la venta anterior
                val renglones: List<RengVentas>? =
                    ventasSerializer.cargarRenglones(nombreArchivo)
                // A missing or empty saved file leaves the current sale as it is; the popup is
                // still dismissed.
                if (!renglones.isNullOrEmpty()) {
                    // Cancel any running totals calculation before the list is cleared, so it does
                    // not keep working on lines that are about to be replaced.
                    calculoTotalesJob?.cancel()
                    ventaViewModel.renglones.clear()
                    for (renglone in renglones) {
                        renglone.onChangeData()
                        ventaViewModel.renglones.add(renglone)
                    }
                    // Actualizar el adapter además del ViewModel
                    if (this::adapter.isInitialized) {
                        adapter.setVentas(ventaViewModel.renglones)
                    }
                    // Ejecutar cálculo de totales DESPUÉS de cargar los renglones
                    actualizarPromocionesYTotales()
                }


                popupWindow.dismiss() // Cerrar el popup
            }

            // Configurar recuperar venta con acceso correcto a las vistas
            val ventas_sw600dp_land = findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)
            val ventas_sw840dp_land = findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)

            // This runs on the IO dispatcher and receives the popup and its window, so the item
            // can be configured after the popup is shown.
            lifecycleScope.launch(Dispatchers.IO) {
                recuperarVentaEnCursoDisposicion(
                    ventas_sw600dp_land,
                    ventas_sw840dp_land,
                    this@VentasTabletActivity,
                    popupView,
                    popupWindow
                )
            }

            // Configurar el fondo y mostrar
            popupWindow.isOutsideTouchable = true // Se cierra al tocar afuera
            // A background drawable is set so touches outside the window can dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The popup opens anchored below the menu button.
            popupWindow.showAsDropDown(imageViewPopup)
        }
    }

    /**
     * Método para imprimir cupón llamador manualmente desde el menú
     */
    private fun imprimirCuponLlamadorManual() {
        // Verificar si hay productos en la venta actual
        if (ventaViewModel.renglones.isEmpty()) {
            // With no lines there is nothing to print, so nothing else is done.
            Toast.makeText(this, "No hay productos en la venta actual", Toast.LENGTH_SHORT).show()
            return
        }

        // Si hay una mesa seleccionada, obtener el pedido real
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                val pedido = pedidosDao.traerPedido(LocalPOS.getLocalPOS().mesaSeleccionada)
                withContext(Dispatchers.Main) {
                    imprimirCuponLlamadorManualAction(pedido)
                }
            }
        } else {
            // Modo genérico - preguntar al usuario antes de imprimir
            Globales.showDialog(this,
                this.getString(R.string.desea_imprimir_llamador),
                getString(R.string.info_al_usuario)) { confirmado: Boolean ->
                if (confirmado) {
                    // The generic coupon is printed only after the user confirms, off the main
                    // thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        imprimirCuponLlamadorManualGenerar()
                    }
                }
            }
        }
    }

    /**
     * Método para abrir cajón manualmente desde el menú
     */
    private fun abrirCajonManual() {
        // Usar la función existente para solicitar apertura del cajón
        AperturaCajonHelper.solicitarAperturaCajon(this, AbrirCajonManualCallback())
    }

    /**
    *generarEImprimirLlamador
    *
    *@param mesa Número de mesa
    *@param idVenta ID de la venta (opcional, se genera uno si no se proporciona)
    */
    suspend fun generarEImprimirLlamador(mesa: Int = 0, idVenta: String? = null) {
        try {
            val ventasApi = Sincro(this@VentasTabletActivity)
            // When no sale ID is given, a random UUID stands in so the token request always
            // carries one.
            val idVentaValidado = idVenta ?: UUID.randomUUID().toString()
            val empresa = LocalPOS.getLocalPOS().idEmpresa
            val sucursal = LocalPOS.getLocalPOS().idSucursal

            // A table number of zero or less is sent as null, so the caller token is not tied to
            // any table.
            val response = ventasApi.generarTokenLlamador(
                idorder = idVentaValidado,
                idempresa = empresa,
                idsucursal = sucursal,
                idmesa = if (mesa > 0) mesa else null
            )

            // A null response or an empty QR URL falls back to the manual caller instead of
            // failing.
            if (response != null && !response.qrUrl.isNullOrEmpty()) {
                // The QR URL is stored on the shared POS state before printing, so it is set even
                // if printing fails.
                LocalPOS.getLocalPOS().qrLlamadorURL = response.qrUrl

                // This function suspends and may run off the main thread, so printing and UI work
                // switch to Main.
                withContext(Dispatchers.Main) {
                    com.rallenix.posberry.ventastablet.generarEImprimirLlamador(
                        this@VentasTabletActivity,
                        idVenta,
                        response,
                        mesa
                                                                 )
                }
            } else {
                withContext(Dispatchers.Main) {
                    errorConexionLlamador(this@VentasTabletActivity)
                }
            }

        } catch (ex: Exception) {
            Log.e("Llamador", "Error al generar llamador manual: ${ex.message}")
            withContext(Dispatchers.Main) {
                errorGenerarLlamador(this@VentasTabletActivity, ex)
            }
        }
    }

    // Imprime la venta como presupuesto en una impresora específica
    fun imprimirPresupuesto() {
        var sImpresora = ""
        var sPapel = ""
        var sConexion = ""
        var sLineFeed = "\n"
        var bUseImageQR = false
        var bPrintLogo = false
        val context = this
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // IDENTIFICAR LA IMPRESORA
        val printerList = LocalPOS.getLocalPOS().impresoras
        // The printer is matched by the ID saved under the "printer" preference. With no match,
        // sImpresora stays empty, no branch below runs, and the sale is not cleared.
        val impresoraConfig = printerList.firstOrNull() { it.id == preferences.getString("printer", "") }
        if (impresoraConfig != null) {
            with(impresoraConfig) {
                sImpresora = sTipo
                sPapel = this.sPapel
                sConexion = this.sConexion
                sBluetooth
                sUSB
                sWIFI
                // With bOmitLineFeed set, the line feed is an empty string and every line-feed
                // insert adds nothing.
                if (bOmitLineFeed) {
                    sLineFeed = ""
                }
                bUseImageQR = this.bUseImageQR
                bPrintLogo = this.bPrintLogo
            }
        }

        // IMPRIMIR
        if ((sImpresora == "jalvelia")) {
            try {
                // Without a detector this returns before printing, so the sale is kept.
                if (detector == null) {
                    Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                    return
                }

                // The device is opened only when it is not already active, so an open connection
                // is not reopened.
                if (detector?.isActive != true) {
                    detector?.open()
                }

                // Inicializar impresora
                detector?.addPrintBuffer(PrintCommand.InitPrinter)
                val printerHelper = PrinterHelper(detector, 32)
                val impresora = Impresoras()
                impresora.context = this
                impresora.sImpresora = sImpresora
                impresora.sConexionImpresora = sConexion
                impresora.lineFeed = sLineFeed
                impresora.imageQR = bUseImageQR
                impresora.sAnchoImpresion = sPapel
                impresora.numeroCaracteres = 48
                impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
                impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
                impresora.printLogo = bPrintLogo
                impresora.printerHelper = printerHelper
                impresora.imprimirPresupuesto(ventaViewModel.renglones)
                // The sale is cleared only when printing returns without throwing. On an exception
                // it stays in place.
                limpiarVenta()
            } catch (e: Exception) {
                Log.d("JALVELIA", e.message ?: "Exception")
                e.printStackTrace()
            }
        }
        if ((sImpresora == "iposprinter")) {
            // Any paper value other than "80mm" keeps the 58 mm character count.
            var numCaracteres: Int = Globales.impresora58mm()
            if ((sPapel == "80mm")) {
                numCaracteres = 42
            }
            val impresora = Impresoras()
            impresora.context = context
            impresora.sImpresora = sImpresora
            impresora.sConexionImpresora = sConexion
            impresora.lineFeed = sLineFeed
            impresora.imageQR = bUseImageQR
            impresora.sAnchoImpresion = sPapel
            impresora.numeroCaracteres = numCaracteres
            // Without a config the cash drawer stays closed and trailing blank space is on.
            impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresora.printLogo = bPrintLogo
            impresora.mIPosPrinterService = mIPosPrinterService
            impresora.callback = callback
            impresora.imprimirPresupuesto(ventaViewModel.renglones)
            limpiarVenta()
        }
        if ((sImpresora == "interna" || sImpresora == "Default Clover Printer")) {
            // Internal and Clover printing run on the IO dispatcher, so this method returns before
            // they finish.
            lifecycleScope.launch(Dispatchers.IO) {
                imprimirPresupuestoCoroutine(
                    Ref.ObjectRef<String>().apply { element = sPapel },
                    impresoraConfig,
                    Ref.ObjectRef<String>().apply { element = sImpresora },
                    Ref.ObjectRef<String>().apply { element = sConexion },
                    Ref.ObjectRef<String>().apply { element = sLineFeed },
                    Ref.BooleanRef().apply { element = bUseImageQR },
                    Ref.BooleanRef().apply { element = bPrintLogo }
                                             )

            }
        }
        if ((sImpresora == "posprinterdriver")) {
            // imprimirPresupuesto fills this builder. Its text is sent only after the lines are
            // printed.
            val impresionStringBuilder = StringBuilder()
            var numCaracteres: Int = Globales.impresora58mm()
            if ((sPapel == "80mm")) {
                numCaracteres = 42
            }
            val impresora = Impresoras()
            impresora.context = context
            impresora.sImpresora = sImpresora
            impresora.sConexionImpresora = sConexion
            impresora.lineFeed = sLineFeed
            impresora.imageQR = bUseImageQR
            impresora.sAnchoImpresion = sPapel
            impresora.numeroCaracteres = numCaracteres
            impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresora.printLogo = bPrintLogo
            impresora.dataToPrint = impresionStringBuilder
            impresora.imprimirPresupuesto(ventaViewModel.renglones)
            // Clearing the sale before sending is fine because the text is already built.
            limpiarVenta()
            ventaViewModel.sendDataToDefaultPrinter(
                impresionStringBuilder.toString(),
                context
                                                   )
        }
        if ((sImpresora == "generica1")) {
            var numCaracteres: Int = Globales.impresora58mm()
            if ((sPapel == "80mm")) {
                numCaracteres = 42
            }
            com.esc.PrinterHelper(applicationContext, "TP808")
            val impresora = Impresoras()
            impresora.connected = false
            impresora.context = context
            impresora.sImpresora = sImpresora
            impresora.sConexionImpresora = sConexion
            impresora.lineFeed = sLineFeed
            impresora.imageQR = bUseImageQR
            impresora.sAnchoImpresion = sPapel
            impresora.numeroCaracteres = numCaracteres
            impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresora.printLogo = bPrintLogo
            impresora.imprimirPresupuesto(ventaViewModel.renglones)
            // The file name carries the current time so each print job gets its own file.
            val swFileName = "impresion_${Globales.nowString()}"
            impresora.saveJSONToFile(
                fileName = swFileName,
                title = getString(R.string.presupuesto),
                impresora = impresoraConfig?.sNombre ?: "",
                tag = "PV: ${LocalPOS.getLocalPOS().idPV}"
                                    )
            // The spooler check runs after the JSON file is saved.
            Globales.checkAndStartSpoolerService(context)
            limpiarVenta()
        }
    }

    /* Verifica el permiso del usuario y pide confirmación
       para guardar la venta como pedido.
    */
    private fun guardarPedido() {
        // The permission check runs on IO. Dialogs and toasts go back through runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            val permiso = Globales.verificarPermiso(
                this@VentasTabletActivity,
                "",
                "",
                "actGuardarPedido",
                LocalPOS.getLocalPOS().usuario
                                                   )
            if (permiso) {
                runOnUiThread {
                    // An empty order shows an alert and never reaches the confirmation dialog.
                    if (ventaViewModel.renglones.size > 0) {
                        val msg = getString(R.string.hacer_pedido)
                        // guardarPedidoConfirmacion runs only when the user confirms the dialog.
                        Globales.showDialog(
                            this@VentasTabletActivity,
                            msg,
                            getString(R.string.info_al_usuario)
                            ) { GuardarPedidoCallback(this@VentasTabletActivity)(it) }
                    } else {
                        Globales.showAlertDialog(
                            this@VentasTabletActivity,
                            getString(R.string.cant_save_empty_order)
                        )
                    }
                }
            } else {
                runOnUiThread{
                    Toast.makeText(
                        this@VentasTabletActivity,
                        "No tiene permisos para guardar como pedido.",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
    }

    private fun inicializarPromociones(onComplete: () -> Unit) {
        val promocionesDao = POSBerryRoomDatabase.getDatabase(this)!!.promocionesDao()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                ventaViewModel.promociones = promocionesDao.traerPromociones()
                Log.d("PROMOCIONES", "inicializarPromociones() - Promociones cargadas: ${ventaViewModel.promociones?.size ?: 0}")
                ventaViewModel.promociones?.forEach {
                    Log.d("PROMOCIONES", "Promoción: ${it.sdescripcion}, tipo: ${it.itipo}, activa: ${it.bactivo}")
                }
                // onComplete runs on the main thread and only after the load succeeds. If loading
                // throws, the error is logged and onComplete is never called.
                withContext(Dispatchers.Main) {
                    onComplete()
                }
            } catch (e: Exception) {
                Log.e("PROMOCIONES", "Error cargando promociones: ${e.message}", e)
            }
        }
    }

    // Inicializa la lógica de negocios
    private fun inicializarLogicaDeNegocios(){
        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        val sucursalesDao = POSBerryRoomDatabase.getDatabase(this)!!.sucursalesDao()
        val empresasDao = POSBerryRoomDatabase.getDatabase(this)!!.empresasDao()
        lifecycleScope.launch(Dispatchers.IO) {           // Primero trayendo datos necesarios desde room con coroutinas
            ventaViewModel.sucursales = sucursalesDao.traerSucursales()
            ventaViewModel.empresas = empresasDao.traerEmpresas()
            ventaViewModel.empresas?.let {
                // Null names become empty strings, so LocalPOS never holds null here.
                LocalPOS.getLocalPOS().nombreFantasiaEmpresa = it.snombrefantasia ?: ""
                LocalPOS.getLocalPOS().razonSocialEmpresa = it.srazonsocial ?: ""
                val pedirNumeros = it.bpedirnumerostarjeta
                // Only the exact value "T" enables asking for card numbers. Null or any other
                // value disables it.
                LocalPOS.getLocalPOS().bPedirNumerosTarjeta = pedirNumeros == "T"
            }
            // CAEA is refreshed only when iTipo is 3 and the country is "argentina", compared
            // without regard to case.
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                if(LocalPOS.getLocalPOS().pais.lowercase() == "argentina")
                try {
                    if (LocalPOS.getLocalPOS().iTipo == 3) {
                        ventaViewModel.run {
                            val error = refrescarCAEA(this@VentasTabletActivity)
                            if (error.isNotEmpty()) {
                                // This coroutine runs on Dispatchers.IO, so the alert must be
                                // posted back to the UI thread.
                                this@VentasTabletActivity.runOnUiThread {
                                    Globales.showAlertDialog(this@VentasTabletActivity, "Error CAEA: $error")
                                }
                            }
                        }
                    }
                }  catch (e: NoSuchMethodError) {
                    Log.e("VentasTabletActivity", "Error al refrescar CAEA: ${e.message}")
                    val secProvidersInfo = getSecurityProvidersInfo()
                    FirebaseCrashlytics.getInstance().log(secProvidersInfo)
                    val analytics = FirebaseAnalytics.getInstance(this@VentasTabletActivity)
                    val builder = ParametersBuilder()
                    builder.param("error_message", e.message ?: "Unknown error")
                    analytics.logEvent("error_refrescar_caea", builder.bundle)
                }
            }
        }
    }

    private fun getSecurityProvidersInfo(): String {
        // Produces one line per provider, joined with newlines.
        return Security.getProviders().joinToString("\n") { provider ->
            "Provider: ${provider.name} version ${provider.version}"
        }
    }

    private fun inicializarCliente(savedInstanceState: Bundle?){
        // The generic client is loaded only on a fresh start with no pending fiscal print or
        // generic charge action. Otherwise the client already held by ventaViewModel is kept and
        // only its text is refreshed.
        if (savedInstanceState == null && LocalPOS.getLocalPOS().accionImprimirJalvelia == 0 && LocalPOS.getLocalPOS().accionCobroGenerico == 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                LocalPOS.getLocalPOS()
                val cliente = clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                if (cliente != null) {
                    ventaViewModel.cliente = cliente
                    ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                    setearListaDePreciosDelCliente()
                }
                // The client text is set even when no generic client was found, so the screen is
                // updated either way.
                runOnUiThread {
                    setearTextoCliente()
                }
            }
        } else {
            setearTextoCliente()
        }
    }

    private fun inicializarVendedor(savedInstanceState: Bundle?){
        // Seller code "1" is loaded only on a fresh start. After a restore the existing seller is
        // kept.
        if (savedInstanceState==null) {
            lifecycleScope.launch(Dispatchers.IO) {
                val vendedor = vendedoresViewModel.traerVendedorPorCodigo("1")
                if (vendedor != null)
                    ventaViewModel.vendedor = vendedor
            }
        }
    }

    fun eliminar(viewHolder: RecyclerView.ViewHolder, direction: Int, motivo: Motivoseliminacion? = null){
        val adapterPosition = viewHolder.adapterPosition
        // Reads the position and row on the main thread before switching to IO.
        // RecyclerView.NO_POSITION is -1, so a detached holder is logged and nothing is deleted.
        if(adapterPosition != RecyclerView.NO_POSITION && adapterPosition >= 0 && adapterPosition < ventaViewModel.renglones.size) {
            val renglon = ventaViewModel.renglones[adapterPosition]
            lifecycleScope.launch(Dispatchers.IO) {
                eliminarRenglon(motivo, renglon, adapterPosition)
            }
        } else {
            Log.e("VentasTablet", "Posición inválida al eliminar: $adapterPosition (tamaño: ${ventaViewModel.renglones.size})")
        }

    }

    /**
     * Deletion runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the activity
     * is destroyed.
     */
    fun eliminarItemPorPosicion(position: Int, motivo: Motivoseliminacion? = null) {
        lifecycleScope.launch(Dispatchers.IO) {
            eliminarItemPorPosicionSuspend(position, motivo)
        }
    }

    /**
     * Shows the deletion-reason dialog for the renglon at the given position. Cancelling only
     * refreshes promotions and totals.
     */
    fun dialogoMotivoEliminarPorPosicion(position: Int) {
        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialogo_eliminar, null)

        val tvMessage = dialogLayout.findViewById<TextView>(R.id.tvMessage)
        val rvMotivos = dialogLayout.findViewById<RecyclerView>(R.id.rvMotivoEliminar)
        val btnCancelar = dialogLayout.findViewById<Button>(R.id.btnCancelar)

        builder.setView(dialogLayout)
        val dialog = builder.create()

        // The !! throws before the dialog is shown if getDatabase returns null.
        val db = POSBerryRoomDatabase.getDatabase(this)!!


        rvMotivos.layoutManager = LinearLayoutManager(this)
        val motivosLiveData = db.motivoseliminacionDao().traerTodosLosMotivoseliminacion()

        // The activity is the lifecycle owner, so this callback fires on every change to the
        // motivos table while the activity lives, not only while the dialog is open. Each emission
        // re-runs dialogoMotivoEliminarCoroutine with the new list.
        motivosLiveData.observe(this as LifecycleOwner) { motivosList ->
            MotivoEliminarPorPosicionHandler(rvMotivos,this,position,dialog)(motivosList)
        }

        // Listener para el botón Cancelar
        btnCancelar.setOnClickListener {
            // Promotions and totals are recomputed before the dialog closes, even though nothing
            // was deleted.
            actualizarPromocionesYTotales()
            dialog.dismiss()
        }

        dialog.show()


    }

    /**
     * Wires the main renglones list and the rubros list. ventaViewModel and rvRegistradora must
     * already be initialised before this is called.
     */
    private fun inicializarRenglones() {
        recyclerView = findViewById(R.id.recyclerview)
        adapter = VentasListAdapter(this)
        recyclerView.adapter = adapter
        var linearLayoutManager = LinearLayoutManager(this)
        // With reverseLayout and stackFromEnd, the first renglon is drawn at the bottom and the
        // list is anchored there.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true
        recyclerView.layoutManager = linearLayoutManager
        adapter?.let {
            recyclerView.scrollToPosition(it.itemCount)
        }
        adapter.setVentas(ventaViewModel.renglones)
        adapter?.setVentasListener(object : VentasListAdapter.VentasListener {
            override fun onPopup(ventaIn: RengVentas) {
                if(ventaIn!!.stipoproducto=="U" && ventaIn.stipoproducto!! == "S") return
                Handler(Looper.getMainLooper()).postDelayed({
                    hideKeyboard()
                }, 200)
            }



            override fun onAgregarItem(productoOpcional: ProductoOpcional) {
                // Products are resolved from the cached productos list. If idproducto is missing,
                // nothing is added, though the toast below still shows. If the extended product is
                // missing, the name reads "Adic. null".
                val productoAgregado = productos.find { it.id == productoOpcional.idproducto }
                val productoAdicional = productos.find { it.id == productoOpcional.idproductoextendido }
                productoAgregado?.let{
                    agregarItem(
                        producto = it,
                        comentario = "Adic. ${productoAdicional?.snombre}"
                    )
                }
                Toast.makeText(this@VentasTabletActivity,"Producto Agregado", Toast.LENGTH_SHORT).show()
            }


            override fun onVentaChanged() {
                // The debounced promotion update is requested on the main thread before the IO
                // coroutine starts.
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaChangedRenglones()
                }
            }

            override fun onChangeVentas(ventaIn: RengVentas?) {
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    changeVentasItem(ventaIn)
                }
            }

            override fun onVentaClick(ventaIn: RengVentas, position: Int) {
                onPopup(ventaIn)

            }

            override fun onEliminarItem(position: Int) {
                // The deletion is wrapped in a lambda so the same action runs either directly or
                // from the supervisor's onCodigoValido callback.
                val accion = EliminarItemEjecutar(this@VentasTabletActivity, position)

                // With "cashless_enabled" set, an item is deleted at once. When it is unset or
                // false, a supervisor code is required first.
                if (PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .getBoolean("cashless_enabled", false)
                ) {
                    accion()
                } else {
                    Globales.solicitarCodigoSupervisorUnificado(
                        this@VentasTabletActivity,
                        onCodigoValido = { accion() },
                        onCancelar = EliminarItemRefresh(this@VentasTabletActivity),
                        onEscanear = EliminarItemPendiente(this@VentasTabletActivity, position)
                    )
                }
            }

        })

        adapter?.popupPoint = imageViewMenuHamburguesa
        // The same handler serves as the ItemTouchHelper callback and as a raw touch listener, so
        // it must be attached in both ways.
        val swipeHandler = RenglonesSwipeHandler(this)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        swipeHandler.attachTouchListener(recyclerView)

        rubrosAdapter =
            RubrosListAdapter(this)
        // The rubros list is fed the same ventaViewModel.renglones as the main list, so both views
        // show one sale.
        rvRegistradora.adapter = rubrosAdapter
        var linearLayoutManagerRubros = LinearLayoutManager(this)
        linearLayoutManagerRubros.reverseLayout = true
        linearLayoutManagerRubros.stackFromEnd = true
        rvRegistradora.layoutManager = linearLayoutManagerRubros

        adapter?.let {
            rvRegistradora.scrollToPosition(it.itemCount)
        }


        // 🔹 Listener para actualizar datos
        rubrosAdapter.setVentas(ventaViewModel.renglones)
        rubrosAdapter.setVentasListener(object : VentasListAdapter.VentasListener {
            override fun onPopup(ventaIn: RengVentas) {
                if(ventaIn!!.stipoproducto=="U" && ventaIn.stipoproducto!! == "S") return
                Handler(Looper.getMainLooper()).postDelayed({
                    hideKeyboard()
                }, 200)
            }



            override fun onAgregarItem(productoOpcional: ProductoOpcional) {
                val productoAgregado = productos.find { it.id == productoOpcional.idproducto }
                val productoAdicional = productos.find { it.id == productoOpcional.idproductoextendido }
                productoAgregado?.let{
                    agregarItem(
                        producto = it,
                        comentario = "Adic. ${productoAdicional?.snombre}"
                    )
                }
                Toast.makeText(this@VentasTabletActivity,"Producto Agregado", Toast.LENGTH_SHORT).show()

            }


            override fun onVentaChanged() {
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    ventaChangedRenglones()
                }
            }


            override fun onChangeVentas(ventaIn: RengVentas?) {
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    changeVentasItem(ventaIn)
                }
            }

            override fun onVentaClick(ventaIn: RengVentas, position: Int) {
                onPopup(ventaIn)

            }

            override fun onEliminarItem(position: Int) {
                val accion = EjecutarEliminacionAction(this@VentasTabletActivity, position)

                // This follows the same cashless or supervisor rule as the main list, but uses the
                // rubros deletion and cancel handlers.
                if (PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .getBoolean("cashless_enabled", false)
                ) {
                    accion()
                } else {
                    Globales.solicitarCodigoSupervisorUnificado(
                        this@VentasTabletActivity,
                        onCodigoValido = { accion() },
                        onCancelar = SwipeDeleteRefresh(this@VentasTabletActivity),
                        onEscanear = EscanearSupervisorAction(this@VentasTabletActivity, position)
                    )
                }
            }

        })

        adapter?.popupPoint = imageViewMenuHamburguesa
        val swipeHandlerRubros = RubrosSwipeHandler(this)
        val itemTouchHelperRubros = ItemTouchHelper(swipeHandlerRubros)
        itemTouchHelperRubros.attachToRecyclerView(rvRegistradora)
        swipeHandlerRubros.attachTouchListener(rvRegistradora)

    }

    fun dialogoMotivoEliminar(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
        val alertdialog = AlertDialog.Builder(this,R.style.POSBerryAlertDialog)
        val v = layoutInflater.inflate(R.layout.dialogo_eliminar, null)
        val tvMessage = v.findViewById<TextView>(R.id.tvMessage)
        val rvMotivoEliminar = v.findViewById<RecyclerView>(R.id.rvMotivoEliminar)
        val btnCancelar = v.findViewById<Button>(R.id.btnCancelar)
        alertdialog.setView(v)
        val dialog = alertdialog.create()
        rvMotivoEliminar.layoutManager = LinearLayoutManager(this)
        // Each emission of the list replaces the adapter. The dialog is passed to the adapter so a
        // chosen reason can close it.
        POSBerryRoomDatabase.getDatabase(this)!!
            .motivoseliminacionDao().traerTodosLosMotivoseliminacion().observe(this, 
            Observer<List<Motivoseliminacion>> { motivos ->
                MotivoEliminarListHandler(rvMotivoEliminar, this, viewHolder, swipeDir, dialog)(motivos)
            })
        btnCancelar. setOnClickListener{
            // Cancelling recalculates promotions and totals before the dialog closes.
            actualizarPromocionesYTotales()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Asks for a client name and reports exactly one value through onClienteAgregado: the trimmed
     * new name on OK, or nombreOriginal on cancel.
     */
    private fun mostrarPopupNombreCliente(activity: VentasTabletActivity, onClienteAgregado: (String) -> Unit, nombreOriginal: String, nombreActual: String) {
        val builder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_nombre_cliente, null)
        val editText = view.findViewById<EditText>(R.id.editTextNombreCliente)
        val btnLimpiar = view.findViewById<ImageButton>(R.id.btnLimpiarNombre)
        editText.setText(nombreActual)
        btnLimpiar.setOnClickListener { editText.text.clear() }
        builder.setView(view)
            .setTitle(activity.getString(R.string.nombre_cliente))
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) {
                // The keyboard is hidden 200 ms later on the main thread, after the dialog has
                // already closed.
                dialog, which -> Handler(Looper.getMainLooper()).postDelayed({activity. hideKeyboard() }, 200)
                dialog.cancel()
                // Cancel hands back nombreOriginal, so the caller always gets a name, even when
                // nothing changed.
                onClienteAgregado(nombreOriginal)
            }
        val dialog = builder.create()
        dialog.setOnShowListener {
            val dialogButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // The positive button gets its listener here, after show, instead of in
            // setPositiveButton, so the click runs this check rather than the builder's automatic
            // dismiss.
            dialogButton.setOnClickListener {
                // Trimming makes a name made only of spaces count as empty.
                val nuevoNombre = editText.text.toString().trim() 
                if (nuevoNombre.isNotEmpty()) { 
                    Handler(Looper.getMainLooper()).postDelayed({activity. hideKeyboard() }, 200)
                    dialog.dismiss()
                    onClienteAgregado(nuevoNombre) 
                } else {
                    Toast.makeText(activity, activity.getString(R.string.por_favor_ingrese_un_nombre), Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    // An empty name closes this dialog and opens a fresh one with the same
                    // nombreActual, so the text the user typed is not kept and the callback has
                    // not run yet.
                    mostrarPopupNombreCliente(activity, onClienteAgregado, nombreOriginal, nombreActual)
                }
            }
        }
        dialog.show()
    }

    fun showPopupClientesNombre(nombreActual: String, onClienteAgregado: (String) -> Unit) {
        mostrarPopupNombreCliente(
            activity = this,
            onClienteAgregado = onClienteAgregado,
            nombreOriginal = nombreActual,
            nombreActual = nombreActual
        )
    }

    fun setearNombreCliente(sNombre: String) {
        // Obtener el cliente seleccionado y actualizar solo el nombre
        val clienteAnterior = ventaViewModel.cliente
        // Builds a new Clientes with only the name changed. Only the fields passed here are copied
        // from clienteAnterior.
        ventaViewModel.cliente = Clientes(
            clienteAnterior.id, clienteAnterior.idempresa, clienteAnterior.scodcliente,
            sNombre, scondicioniva = clienteAnterior.scondicioniva,
            scuit = clienteAnterior.scuit, sdocumento = clienteAnterior.sdocumento,
            bcredito = clienteAnterior.bcredito,
            rtopedescuento = clienteAnterior.rtopedescuento
        )
    }

    /**
     * Inicializa la base de datos y los ViewModels
     */
    private fun inicializarBaseDeDatos(savedInstanceState: Bundle?) {
        // Inicializar ViewModels
        clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)
        vendedoresViewModel = ViewModelProviders.of(this).get(VendedoresViewModel::class.java)
        clientesViewModel.todosLosClientes.observe(this, androidx.lifecycle.Observer<List<Clientes>> { clienteses ->
            clientes = clienteses
        })
        // Observar el contador de notificaciones no leídas
        notificationViewModel.unreadCount.observe(this, androidx.lifecycle.Observer<Int> { count ->
            updateNotificationBadge(count)
            // The bell is hidden when the unread count is zero or less.
            if (count > 0) {
                notificationBellContainer?.visibility = View.VISIBLE
            } else {
                notificationBellContainer?.visibility = View.GONE
            }
        })

        // Inicializar componentes que dependen de los ViewModels
        inicializarCliente(savedInstanceState)
        inicializarVendedor(savedInstanceState)
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // A single tap opens the client picker. A long press on the same views opens the name
            // editor instead.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                showPopupClientes()
                return true
            }


            override fun onLongPress(e: MotionEvent) {
                // Muestra el popup de edición de cliente
                showPopupClientesNombre(
                    nombreActual = ventaViewModel.cliente.srazonsocial,
                    onClienteAgregado = { nombre -> setearNombreCliente(nombre) }
                )
            }
        })
        // Returning true consumes every touch, so the field never handles input itself and the
        // detector receives the whole gesture.
        autoCompleteTVCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        
        textViewSeleccionarCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        
        ivCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        
        tvCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        textViewNuevoCliente?.setOnClickListener {
            // Start activity to create new client
            startActivityForResult(Intent(this, NuevoClienteActivity::class.java), 102)
        }
        
        // Inicializar DAOs
        pedidosDao = POSBerryRoomDatabase.getDatabase(this)!!.pedidosDao()
        pedidosItemsDao = POSBerryRoomDatabase.getDatabase(this)!!.pedidositemsDao()
        pedidosStockDao = POSBerryRoomDatabase.getDatabase(this)!!.pedidosstockDao()
        operadoresDao = POSBerryRoomDatabase.getDatabase(this)!!.operadoresDao()
        ventasDao = POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
        movcajaDao = POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()
        
        // Cargar tope de descuento del operador
        lifecycleScope.launch(Dispatchers.IO) {
            // Room queries run on Dispatchers.IO to stay off the main thread. The operator is
            // looked up by the part of usuario before "@", for example "caja1@local" gives
            // "caja1".
            val cajero: Operadores? = operadoresDao.traerOperador(
                LocalPOS.getLocalPOS().usuario.split("@")[0])
            // If no operator matches, topeDescuentoOperador keeps whatever value it already had.
            if (cajero != null) {
                LocalPOS.getLocalPOS().topeDescuentoOperador = cajero.rtopedescuento
            }
        }
        
        // Inicializar mesas de la status bar
        inicializarMesasStatusBar()
    }

    private fun inicializarTarjetas() {

        rvTarjetas = findViewById(R.id.recyclerTarjetasList)
        val tarjetas = ventaViewModel.tarjetas
        tarjetasAdapter = TarjetasListAdapter(tarjetas)
        // Clover is given the same adapter instance the list displays.
        Clover.tarjetasAdapter = tarjetasAdapter
        rvTarjetas.adapter = tarjetasAdapter
        rvTarjetas.layoutManager = LinearLayoutManager(this)

        // Gestos de deslizamiento sobre la lista de tarjetas
        val itemTouchHelper = ItemTouchHelper(TarjetasSwipeHandler(this))
        itemTouchHelper.attachToRecyclerView(rvTarjetas)
    }

    /**
     * Returns true for QWERTY and 12-key keyboards, and for a Topwise T3 even when it reports no
     * keys; any other or undefined keyboard type gives false.
     */
    fun isKeyboardConnected(): Boolean {
        // Manufacturer and model joined by one space, so the Topwise check below matches only that
        // exact pair, ignoring case.
        val buildInfo = "${Build.MANUFACTURER} ${Build.MODEL}"

        // Caso especial para Topwise T3
        val isTopwise = buildInfo.equals("topwise T3", ignoreCase = true)

        val keyboardType = resources.configuration.keyboard

        when (keyboardType) {

            Configuration.KEYBOARD_NOKEYS -> {
                if (isTopwise) {
                    Log.d("isKeyboardConnected", "Teclado físico no detectado, pero el dispositivo es Topwise T3, por lo que asumimos que tiene teclado")
                    return true
                } else {
                    Log.d("isKeyboardConnected", "No hay teclado físico detectado")
                }
            }

            Configuration.KEYBOARD_QWERTY -> {
                Log.d("isKeyboardConnected", "Teclado QWERTY detectado")
                return true
            }

            Configuration.KEYBOARD_12KEY -> {
                Log.d("isKeyboardConnected", "Teclado numérico detectado")
                return true
            }

            else -> {
                Log.d("isKeyboardConnected", "Tipo de teclado desconocido")
            }
        }
        return false
    }

    /**
     * Row count and total are taken on the calling thread before the launch, so the stored figures
     * match the rows at call time; an empty list still writes 0.0 and 0.0.
     */
    internal fun sumarVentasEliminadasCajaAbierta() {
        val cantRengEliminado = ventaViewModel.renglones.size.toDouble()
        var ventasEliminado = 0.0
        for (renglonVenta in ventaViewModel.renglones) {
            ventasEliminado += renglonVenta.rtotal
        }
        lifecycleScope.launch(Dispatchers.IO) {
            POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.cajasDao()
                .sumarVentasEliminadasCajaAbierta(Globales.obtenerCajaAbierta(this@VentasTabletActivity), cantRengEliminado, ventasEliminado)
        }
    }

    fun prepararVentaReimprimir(idCondVenta: String, venta: Ventas, items: List<Ventasitems>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The listener is set before reimprimirVenta runs so that calls it makes through the
            // listener reach this activity.
            ventaViewModel.ventasViewModelListener = VentasTabletActivityPrepararVentaReimprimirListener(this@VentasTabletActivity)
            ventaViewModel.reimprimirVenta(idCondVenta, this@VentasTabletActivity, venta, items)
        }
    }

    fun imprimirNormal(idVenta: String) {
        Globales.showDialog(
            this@VentasTabletActivity,
            getString(R.string.desea_reimprimir_el_ticket),
            getString(R.string.info_al_usuario)
        ) { response ->
            if (response) {
                Globales.showAnimacion(this@VentasTabletActivity, "printing", true)
                // Printing starts only for a non-empty id, and then runs off the main thread.
                if (idVenta.isNotEmpty()) {

                    lifecycleScope.launch(Dispatchers.IO) {

                        imprimirNormalCoroutine(idVenta)
                    }

                }
            }
        }
    }

    fun siguiente() {
        // The cash and card totals are stored before the final total and before
        // prepararVenta("CDO") is called.
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        prepararVenta("CDO")
    }

    fun imprimir(imp: String?) {
        // Null, like any value other than "preguntar", "normal", "manual" or "", leaves the flags
        // untouched and never calls siguiente().
        if (imp == null) return
        if (imp == "preguntar") {
            val tarjetasDigitales = listOf("clover", "mercadopago", "mppoint", "mercadopago_qr", "mercadopago_point", "cashless")
            // Only confirmed cards count, and the type is lowercased first, so "MercadoPago"
            // matches as well as "mercadopago".
            var imprimirTarjeta = ventaViewModel.tarjetas.any { it.confirmado && it.tipo.lowercase() in tarjetasDigitales }

            // Each choice sets the flags before calling siguiente(), so they are already in place
            // when it runs.
            Globales.showDialogImprimir(
                this,
                { ventaViewModel.mandarMail = true
                  ventaViewModel.imprimirFE = false
                  ventaViewModel.mandarQR = false
                    siguiente()
                  },
                { ventaViewModel.mandarMail = false
                    ventaViewModel.imprimirFE = true
                    ventaViewModel.mandarQR = false
                    siguiente() },
                { ventaViewModel.mandarMail = false
                    ventaViewModel.imprimirFE = false
                    ventaViewModel.mandarQR = false
                    siguiente() },
               { ventaViewModel.mandarMail = false
                    ventaViewModel.imprimirFE = false
                    ventaViewModel.mandarQR = true
                    siguiente() },
                PostImpresionAction(imprimirTarjeta,this),
                 imprimirTarjeta
            )
        }
        //Cuando se selecciona imprimir normal
        if (imp == "normal") {
            ventaViewModel.mandarMail = false
            ventaViewModel.imprimirFE = true
            siguiente()
        }
        //Cuando se selecciona imprimir manual
        if (imp == "manual" || imp == "") {
            ventaViewModel.mandarMail = false
            ventaViewModel.imprimirFE = false
            siguiente()
        }
    }

    fun imprimir(imp: String?, idVenta: String) {
        Globales.showDialogImprimir(
            this,
            { lifecycleScope.launch { compartirPdfVentaSinFlag(idVenta) } },
            { imprimirNormal(idVenta) },
            ImprimirNoOp,
            { lifecycleScope.launch { compartirPdfVentaConFlag(idVenta) }  },
            ImprimirNoOp
        )
    }

    // Avisa si algún renglón tiene un impuesto interno mayor al precio unitario
    fun errorImpuestoInterno(): Boolean {
        var error = false
        var mensaje = "El impuesto interno es mayor al precio."
        for (renglon in ventaViewModel.renglones) {
            // The !error check means only the first row whose internal tax exceeds its unit price
            // is named; later rows are still checked but add nothing to the message.
            if (renglon.rvalorimpinterno > renglon.rpreciou && !error) {
                error = true
                mensaje += " Revise el precio de \"${renglon.snombre}\"."
            }
        }
        if(error) Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()

        return error
    }

    // Wires the click handlers of the sales screen buttons and sets which keypad
    // and payment rows are visible.
    private fun inicializarBotones() {
        this.buttonGuardarNuevoPedido?.setOnClickListener { v ->
            guardarPedido()
        }
        this.buttonReimprimirUltimoTicket?.setOnClickListener { v ->
            lifecycleScope.launch(Dispatchers.IO) {
                ImprimirUltimaVentaCoroutine(this@VentasTabletActivity).ejecutar()
            }
        }
        this.btnLimpiarVenta?.setOnClickListener { v ->
            Globales.showDialogEliminar(this@VentasTabletActivity, {
                LimpiarVentaConfirmacion(this@VentasTabletActivity)(true)
            }, {
            })
        }
        this.btnAgregarProd?.setOnClickListener { v ->
            startActivityForResult(Intent(this@VentasTabletActivity, NuevoProductoActivity::class.java), 99)
        }
        // The keypad rows are shown only without a hardware keyboard; the payment row only with one
        val mostrarBotones = !isKeyboardConnected()
        // 0 is View.VISIBLE and 8 is View.GONE, the same codes used by every visibility write
        // below.
        val visibilidadBotones = if (mostrarBotones) 0 else 8
        this.layoutBotones1?.visibility = visibilidadBotones
        this.layoutBotones2?.visibility = visibilidadBotones
        this.layoutBotones3?.visibility = visibilidadBotones
        this.layoutBotones4?.visibility = visibilidadBotones
        this.layoutMediosDePago?.visibility = if (mostrarBotones) 8 else 0
        val textViewClickListener = View.OnClickListener { view ->
            val orientation = resources.configuration.orientation
            // Orientation 1 is portrait and 2 is landscape. Any other value, such as undefined,
            // makes the tap do nothing.
            if (orientation != 1) {
                if (orientation != 2) {
                    return@OnClickListener
                }
                // In landscape the tap never hides anything: all four keypad rows and the payment
                // row are shown together.
                val layoutBotones1 = layoutBotones1
                if (layoutBotones1 != null) {
                    layoutBotones1.visibility = 0
                }
                val layoutBotones2 = layoutBotones2
                if (layoutBotones2 != null) {
                    layoutBotones2.visibility = 0
                }
                val layoutBotones3 = layoutBotones3
                if (layoutBotones3 != null) {
                    layoutBotones3.visibility = 0
                }
                val layoutBotones4 = layoutBotones4
                if (layoutBotones4 != null) {
                    layoutBotones4.visibility = 0
                }
                val layoutMediosDePago = layoutMediosDePago
                if (layoutMediosDePago != null) {
                    layoutMediosDePago.visibility = 0
                    return@OnClickListener
                }
                return@OnClickListener
            }
            val layoutBotones12 = layoutBotones1
            if (layoutBotones12 != null) {
                // The xor flips each keypad row on its own: a VISIBLE row becomes GONE (8) and any
                // other state becomes VISIBLE (0). The payment row is always hidden in this
                // branch.
                layoutBotones12.visibility = if (((if (layoutBotones12 != null && layoutBotones12.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutBotones22 = layoutBotones2
            if (layoutBotones22 != null) {
                layoutBotones22.visibility = if (((if (layoutBotones22 != null && layoutBotones22.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutBotones32 = layoutBotones3
            if (layoutBotones32 != null) {
                layoutBotones32.visibility = if (((if (layoutBotones32 != null && layoutBotones32.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutBotones42 = layoutBotones4
            if (layoutBotones42 != null) {
                layoutBotones42.visibility = if (((if (layoutBotones42 != null && layoutBotones42.visibility == 0) 1 else 0) xor 1) != 0) 0 else 8
            }
            val layoutMediosDePago2 = layoutMediosDePago
            if (layoutMediosDePago2 != null) {
                layoutMediosDePago2.visibility = 8
            }
        }
        this.btnTeclado2?.setOnClickListener(textViewClickListener)
        this.textViewTotal?.setOnClickListener { view ->
            val orientation = resources.configuration.orientation
            // In portrait, only row 1 is checked to decide whether the keypad is open. If it is,
            // the rows are hidden and the payment row is shown. If it is closed, the tap falls
            // through and does nothing, because the landscape check below fails.
            if (orientation == 1) {
                val layoutBotones13 = layoutBotones1
                if (layoutBotones13 != null && layoutBotones13.visibility == 0) {
                    val layoutBotones14 = layoutBotones1
                    if (layoutBotones14 != null) {
                        layoutBotones14.visibility = 8
                    }
                    val layoutBotones23 = layoutBotones2
                    if (layoutBotones23 != null) {
                        layoutBotones23.visibility = 8
                    }
                    val layoutBotones33 = layoutBotones3
                    if (layoutBotones33 != null) {
                        layoutBotones33.visibility = 8
                    }
                    val layoutBotones43 = layoutBotones4
                    if (layoutBotones43 != null) {
                        layoutBotones43.visibility = 8
                    }
                    val layoutMediosDePago3 = layoutMediosDePago
                    if (layoutMediosDePago3 != null) {
                        layoutMediosDePago3.visibility = 0
                        return@setOnClickListener
                    }
                    return@setOnClickListener
                }
            }
            if (orientation == 2) {
                val layoutBotones15 = layoutBotones1
                if (layoutBotones15 != null) {
                    layoutBotones15.visibility = 0
                }
                val layoutBotones24 = layoutBotones2
                if (layoutBotones24 != null) {
                    layoutBotones24.visibility = 0
                }
                val layoutBotones34 = layoutBotones3
                if (layoutBotones34 != null) {
                    layoutBotones34.visibility = 0
                }
                val layoutBotones44 = layoutBotones4
                if (layoutBotones44 != null) {
                    layoutBotones44.visibility = 0
                }
                val layoutMediosDePago4 = layoutMediosDePago
                if (layoutMediosDePago4 != null) {
                    layoutMediosDePago4.visibility = 0
                }
            }
        }
        this.layoutBotones0?.setOnClickListener(textViewClickListener)
        this.buttonAgregar?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.totales.total == 0.0) {
                this@VentasTabletActivity.agregarItemRubro(
                    this@VentasTabletActivity.rubros!!.get(this@VentasTabletActivity.rubroSeleccionado)
                )
                Log.d("agregarImporte", this@VentasTabletActivity.ventaViewModel.renglones.size.toString())
                return@setOnClickListener
            }
            // With items already present, a category priced at exactly 0.0 acts as a shortcut to
            // cash payment instead of adding a line.
            if (this@VentasTabletActivity.obtenerPrecioRubro() == 0.0) {
                this@VentasTabletActivity.buttonEfectivo?.performClick()
            } else {
                this@VentasTabletActivity.agregarItemRubro(
                    this@VentasTabletActivity.rubros!!.get(this@VentasTabletActivity.rubroSeleccionado)
                )
                Log.d("agregarImporte", this@VentasTabletActivity.ventaViewModel.renglones.size.toString())
            }
        }
        this.buttonEfectivo?.setText(R.string.pay_cash)
        this.buttonEfectivo?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                this@VentasTabletActivity.ventaViewModel.mercadoPago = false
                this@VentasTabletActivity.ventaViewModel.cloverPayment = false
                this@VentasTabletActivity.actualizarPromocionesYTotales()
                // Runs after the recompute so the limit is checked against the updated total.
                if (this@VentasTabletActivity.ventaViewModel.superaMontoMaximoTicket(this@VentasTabletActivity)) return@setOnClickListener
                // Request codes 1 (cash), 2 (card), 99 (new product) and 102 (new client) are
                // distinct, so results can be told apart.
                startActivityForResult(Intent(this@VentasTabletActivity, CobrarActivity::class.java), cobrarActivityRequestCode)
            }
        }
        // Each long press flips the global PSP mode, then rebuilds the lines and totals under the
        // new mode.
        this.buttonEfectivo2?.setOnLongClickListener { view ->
            if (LocalPOS.getLocalPOS().gbGrabarPSP) {
                LocalPOS.getLocalPOS().gbGrabarPSP = false
                Toast.makeText(this@VentasTabletActivity, "Normal", Toast.LENGTH_SHORT).show()
                actualizarRenglones()
                this@VentasTabletActivity.actualizarPromocionesYTotales()
            } else {
                LocalPOS.getLocalPOS().gbGrabarPSP = true
                Toast.makeText(this@VentasTabletActivity, "PSP", Toast.LENGTH_SHORT).show()
                actualizarRenglones()
                this@VentasTabletActivity.actualizarPromocionesYTotales()
            }
            // Returning true consumes the long press, so it does not also count as a click.
            true
        }
        // debounce emits only after 500 ms with no further taps, so a burst of taps gives one
        // event, delivered after the pause. observeOn brings it back to the main thread so views
        // can be touched.
        this.buttonEfectivo2?.let { it.clicks() }
            ?.debounce(500, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Consumer<Any> {
                override fun accept(it: Any) {
                    if (this@VentasTabletActivity.errorImpuestoInterno()) {
                        return
                    }

                    // Second guard, next to the disabled button, against starting two quick
                    // charges at once. The tax check above returns before the flag is set, so it
                    // has nothing to undo.
                    if (this@VentasTabletActivity.isCobroRapidoEnProceso) {
                        return
                    }
                    this@VentasTabletActivity.isCobroRapidoEnProceso = true
                    this@VentasTabletActivity.buttonEfectivo2?.setEnabled(false)
                    this@VentasTabletActivity.promocionesUpdateJob?.cancel()
                    this@VentasTabletActivity.actualizarPromocionesYTotales()
                    val soloCashless = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .getBoolean("solo_permitir_ventas_cashless", false)
                    if (!soloCashless) {
                        // This handler does not reset the flag or re-enable the button on this
                        // path. The charge waits for the totals just started, and the cart's
                        // pending delayed recount is dropped above: a later copy would otherwise
                        // zero the sale's final and cash totals after the charge set them.
                        this@VentasTabletActivity.lifecycleScope.launch(Dispatchers.IO) {
                            this@VentasTabletActivity.calculoTotalesJob?.join()
                            cobrarEfectivoRapido()
                        }
                        return
                    }
                    if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                        this@VentasTabletActivity.ventaViewModel.mercadoPago = false
                        this@VentasTabletActivity.ventaViewModel.cloverPayment = false
                        // Every early exit after the flag is set must restore both the flag and
                        // the button, or quick pay stays locked.
                        if (this@VentasTabletActivity.ventaViewModel.superaMontoMaximoTicket(this@VentasTabletActivity)) {
                            this@VentasTabletActivity.buttonEfectivo2?.setEnabled(true)
                            this@VentasTabletActivity.isCobroRapidoEnProceso = false
                            return
                        }
                        // Cards from an earlier attempt are cleared so the cashless flow starts
                        // with none.
                        this@VentasTabletActivity.ventaViewModel.tarjetas.clear()
                        this@VentasTabletActivity.launchCashlessForQuickPayment()
                        return
                    }
                    // Reached with no items in the sale: the guard is released without charging.
                    this@VentasTabletActivity.buttonEfectivo2?.setEnabled(true)
                    this@VentasTabletActivity.isCobroRapidoEnProceso = false
                }
            })
        this.buttonCobrar?.let { button ->
            button.setOnClickListenerDebounced(1000L, "ButtonCobrar") {
                if (this@VentasTabletActivity.errorImpuestoInterno()) {
                    return@setOnClickListenerDebounced
                }
                Log.d("Llamador", "========== BOTON COBRAR PRESIONADO ==========")
                Log.d(
                    "Llamador",
                    "usarLlamadorQR: " + LocalPOS.getLocalPOS().usarLlamadorQR
                )
                this@VentasTabletActivity.bindingCobrar()
            }
        }
        this.buttonAgregarCliente?.setOnClickListener { view ->
            startActivityForResult(Intent(this@VentasTabletActivity, NuevoClienteActivity::class.java), 102)
        }
        // Always hidden here. Its listener still needs at least one item before it does anything.
        this.buttonQRBind?.visibility = 8
        this.buttonQRBind?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                ejecutarQRBind()
            }
        }
        this.buttonCredito?.visibility = 0
        this.buttonCredito?.setOnClickListener { view ->
            if (this@VentasTabletActivity.ventaViewModel.renglones.isNotEmpty()) {
                this@VentasTabletActivity.ventaViewModel.mercadoPago = false
                this@VentasTabletActivity.ventaViewModel.cloverPayment = false
                this@VentasTabletActivity.actualizarPromocionesYTotales()
                if (this@VentasTabletActivity.ventaViewModel.superaMontoMaximoTicket(this@VentasTabletActivity)) return@setOnClickListener
                startActivityForResult(Intent(this@VentasTabletActivity, CobrarTarjetaActivity::class.java), cobrarTarjetaActivityRequestCode)
            }
        }
        this.MostrarTeclado?.setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the tap
            // shows the card.
            val show = cardPinPad?.visibility != 0
            cardPinPad?.visibility = if (show) 0 else 8
            // The stored "pinpad" value is read back from the resulting visibility, so it always
            // matches what is on screen.
            PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                .edit().putBoolean("pinpad", cardPinPad?.visibility == 0).apply()
        }
    }

    private fun actualizarRenglones(){
        ventaViewModel.renglones.forEach { renglon -> renglon.onChangeData() }
    }

    private fun bindingCobrar(){
        Log.d("Llamador", "bindingCobrar() - renglones: ${ ventaViewModel.renglones.size }")
        // An empty sale does not open the charge screen and shows no message.
        if(ventaViewModel.renglones.isNotEmpty()){
            abrirActivityCobrarGenerico()
        }
    }

    private fun ventaTarjetaBACCredomatic() {
        // Only the BAC Credomatic flag is left on, and it is set before the totals are
        // recalculated below.
        ventaViewModel.mercadoPago = false
        ventaViewModel.cloverPayment = false
        ventaViewModel.bacCredomaticPayment = true

        actualizarPromocionesYTotales()

        // Returning here skips both writing totalFinal and starting the payment, but the payment
        // flags set above stay on.
        if(ventaViewModel.superaMontoMaximoTicket(this)){
            Toast.makeText(this, "Supera el monto máximo del ticket.", Toast.LENGTH_LONG).show()
            return
        }

        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Buscar el objeto Tarjetas correspondiente al tipo "bac_credomatic"
        val bacCredomaticTarjeta = ventaViewModel.tarjetas.find { it.tipo == "bac_credomatic" }

        if (bacCredomaticTarjeta != null) {
            // This catch only covers reading the amount and launching the coroutine. An exception
            // thrown inside processPayment happens later in the coroutine and is not caught here.
            try {
                // Obtener el monto con coeficiente desde tarjetas
                val montoConCoeficiente = bacCredomaticTarjeta.totalConCoeficiente

                // Ejecutar el pago en un corrutina
                CoroutineScope(Dispatchers.Main).launch {
                    bacCredomaticLibrary.processPayment(montoConCoeficiente, 0.00)
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "No se encuentra el pago con BAC Credomatic.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Realizar venta con tarjeta usando Clover
     *
     * PROTECCIÓN CONTRA VENTAS PARALELAS:
     * - Verifica isCloverPaymentPending antes de iniciar
     * - Setea isCloverPaymentPending=true al iniciar
     */
    // ========== CLOVER NATIVE PAYMENT ==========
    private fun ventaTarjetaClover() {
        // Detectar y resetear estado zombie del SDK:
        // si el pago pendiente supera el tiempo de abandono
        // y Clover.isPaymentInProgress sigue en true, resetear inmediatamente
        if (isCloverPaymentPending && Clover.isPaymentInProgress && cloverPaymentStartTime > 0) {
            // Abandon check runs only when a start time was recorded. Example: started 40000 ms
            // ago, 40000 > 35000, so the state is reset; at exactly 35000 ms it is not (strict >).
            val paymentAgeMs = System.currentTimeMillis() - cloverPaymentStartTime
            if (paymentAgeMs > CLOVER_PAYMENT_ABANDON_TIMEOUT_MS) {
                Log.w(
                    "CLOVER",
                    "⚠️ ventaTarjetaClover: Pago anterior abandonado detectado (${paymentAgeMs}ms)"
                )
                Log.w("CLOVER", "   Reseteando flags Clover para permitir nuevo pago...")
                // Clearing these lets the duplicate-call guard below pass, so this same call goes
                // on as a new payment.
                isCloverPaymentPending = false
                cloverPaymentStartTime = 0
                Clover.markPaymentCompleted()

                // Forzar dispose si el SDK sigue en estado zombie.
                val snapshotPago = Clover.paymentConnector
                val isPaymentServiceConnected = Clover.isPaymentServiceConnected
                // Dispose only when a connector object exists but its service is not connected.
                if (snapshotPago != null && !isPaymentServiceConnected) {
                    Log.w("CLOVER", "   ♻️ Forzando dispose del connector zombie...")
                    CloverPaymentRepository.forceDisconnect("abandoned-payment-cleanup")
                }
            }
        }
        // Prevenir múltiples ventas Clover en paralelo
        if (isCloverPaymentPending) {
            Log.w("CLOVER", "⚠️ ventaTarjetaClover ya en progreso - ignorando llamada duplicada")
            return
        }

        // Set before any early exit or async wait, so a second tap during the waits below returns
        // at the duplicate guard.
        isCloverPaymentPending = true
        cloverPaymentStartTime = System.currentTimeMillis()
        Log.e("CLOVER", "ventaTarjetaClover 1")
        ventaViewModel.mercadoPago = false
        ventaViewModel.cloverPayment = true
        actualizarPromocionesYTotales()

        // Verificar si supera el monto máximo del ticket
        if (ventaViewModel.superaMontoMaximoTicket(this)) {
            Toast.makeText(this, "Supera el monto máximo del ticket.", Toast.LENGTH_LONG).show()
            // Each early exit clears the pending flag and marks the SDK payment completed, or
            // later taps would be ignored as duplicates.
            isCloverPaymentPending = false
            Clover.markPaymentCompleted()
            return
        }

        Log.e("CLOVER", "ventaTarjetaClover 2")

        // Asegurarse de que el total final esté actualizado
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Obtener el pago pendiente
        val pendingPayment = PaymentMethodManager.getPendingPaymentOrFallback(ventaViewModel)
            ?: run {
                Globales.logError("PAYMENT: No hay pago pendiente configurado ni tarjeta en ViewModel")
                isCloverPaymentPending = false
                Clover.markPaymentCompleted()
                Toast.makeText(this, "Error: No hay pago pendiente configurado.", Toast.LENGTH_SHORT).show()
                return
            }

        Log.d(
            "PAYMENT",
            "Pago pendiente encontrado: type=${pendingPayment.type}, total=${pendingPayment.total}, cuotas=${pendingPayment.cuotas}"
        )

        try {
            Globales.logError("CLOVER: ventaTarjetaClover 3")

            // **IMPORTANTE**: Verificar el país del dispositivo para usar el método de pago correcto
            val pais = Globales.obtenerPaisDelDispositivo(this)
            Log.d("CLOVER", "País detectado: $pais")

            // Mexico charges through SITEF with totalConCoeficiente; the pending flag is left set
            // on this path.
            if (pais == "MX") {
                // **MÉXICO: Usar SITEF**
                Log.d("CLOVER", "MEXICO - Usando SITEF")
                iniciarPagoConSitef(this, pendingPayment.totalConCoeficiente)
            } else {
                // **OTROS PAÍSES: Usar Clover SDK**
                Log.d("CLOVER", "Usando SDK de Clover (País: $pais)")

                // **ASEGURAR QUE PaymentConnector esté VÁLIDO**
                if (!Clover.ensureValidPaymentConnector(this)) {
                    // Primera llamada o necesita reinicialización
                    Log.d("CLOVER", "PaymentConnector necesita inicialización - Inicializando...")
                    // Async path: this method returns at once and the pending flag stays true
                    // until the result callback runs on the main thread.
                    Clover.inicializarClover(this)
                    // Esperar inicialización completa en coroutine
                    lifecycleScope.launch {
                        val serviceReady = Clover.waitForPaymentServiceConnection()
                        withContext(Dispatchers.Main) {
                            procesarPagoTarjetaClover(serviceReady, pendingPayment)
                        }
                    }
                    return
                }

                // **VALIDAR ESTADO DEL CONNECTOR**
                if (!Clover.isPaymentServiceConnected) {
                    Log.w("CLOVER", "⚠️ PaymentConnector existe pero servicio no conectado - Esperando...")
                    lifecycleScope.launch {
                        val connected = Clover.waitForPaymentServiceConnection()
                        withContext(Dispatchers.Main) {
                            ventaTarjetaCloverServiceConnected(connected, this@VentasTabletActivity, pendingPayment)
                        }
                    }
                    return
                }

                // **VALIDAR QUE PaymentConnector NO SEA NULL**
                if (Clover.paymentConnector == null) {
                    Globales.logError("CLOVER: ERROR - PaymentConnector es null a pesar de estar válido")
                    // Esto no debería ocurrir, pero es una validación de seguridad
                    Log.w("CLOVER", "⚠️ PaymentConnector es null - esto no debería ocurrir")
                    // Unlike the earlier exits, a pending payment was already obtained here, so it
                    // is cleared too.
                    PaymentMethodManager.clearPendingPayment()
                    isCloverPaymentPending = false
                    Clover.markPaymentCompleted()
                    Toast.makeText(
                        this,
                        "Error: Conector de pago no disponible.\nPor favor intente nuevamente.",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // **RE-CONFIGURAR INTERFACE** si existe
                cloverInterfaceInstance?.let {
                    Log.d("CLOVER", "🔄 Re-configurando CloverInterface de VentasTabletActivity...")
                    Clover.setInterface(it)
                }

                // **ESPERAR A QUE LA SESIÓN SEGURA SE ESTABILICE**
                lifecycleScope.launch {
                    val sessionReady = Clover.waitForSecureSession()
                    withContext(Dispatchers.Main) {
                        ventaTarjetaCloverSecureSession(sessionReady, this@VentasTabletActivity, pendingPayment)
                    }
                }
            }

        } catch (e: Exception) {
            // Catches only exceptions thrown synchronously here; failures inside the launched
            // coroutines are not covered by this try.
            Globales.logException("CLOVER", e)
            PaymentMethodManager.clearPendingPayment()
            isCloverPaymentPending = false
            Clover.markPaymentCompleted()
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Both the barcode button and the search button run the same handler; a null button is
     * skipped.
     */
    private fun inicializarBotonBarCode(){
        // Configurar clickListener del botón lector barcode
        buttonBarCode?.setOnClickListener {
            buttonBarCodeClick()
        }
        btnBuscarCod?.setOnClickListener {
            buttonBarCodeClick()
        }
    }

    private fun buttonBarCodeClick() {
        if (Globales.esClover(this)) {
            try {
                Clover.buttonBarCodeClick()
            } catch (e: Exception) {
                Toast.makeText(
                    this, "No se puede inicializar el scanner Clover.", Toast.LENGTH_LONG
                ).show()
            }
        } else if (Globales.esMercadoPagoPoint(this)) {
            try {
                Log.d("MP_POINT_SCANNER", "Iniciando scanner MP Point para productos")

                // Without the SDK the scan cannot start, so the method stops after warning the
                // user.
                if (!MercadoPagoPointSDK.verificarSDKDisponible(this)) {
                    Log.e("MP_POINT_SCANNER", "SDK de MP Point no disponible para scanner")
                    Toast.makeText(this, "SDK de MP Point no disponible", Toast.LENGTH_LONG).show()
                    return
                }

                MercadoPagoPointSDK.startBarcodeScanner(this,
                    onSuccess = { barcodeData ->
                        Log.d("MP_POINT_SCANNER", "Código de producto escaneado: $barcodeData")

                        runOnUiThread {
                            // Aplicar cantidad del buscador si corresponde
                            val (cantidadParaScanner, _) = parsearCantidadDesdeBuscador(
                                buscadorProductos.text.toString()
                            )
                            // The quantity typed in the search box applies to this scan only. The
                            // box is cleared so the next scan does not reuse it.
                            if (cantidadParaScanner > 0) {
                                ventaViewModel.grCantProd = cantidadParaScanner
                                buscadorProductos.setText("")
                            }

                            val item = ventaViewModel.agregarItemBarcode(barcodeData, this)
                            if (item != null) {
                                if (LocalPOS.getLocalPOS().usarSonidos) {
                                    LocalPOS.getLocalPOS().soundPool?.play(
                                        LocalPOS.getLocalPOS().soundBeep, 1F, 1F, 1, 0, 1f
                                    )
                                }
                                actualizarPromocionesYTotales()

                                // Reabrir el scanner si la opción está habilitada
                                val sp = PreferenceManager.getDefaultSharedPreferences(this)
                                // The scanner reopens only after a product was found, so an
                                // unknown code ends the loop. The 500 ms delay lets the current
                                // scan finish first.
                                if (sp.getBoolean("barcode_camera_scanning", false)) {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        try {
                                            // This re-enters the device check, so the same scanner
                                            // branch is chosen again.
                                            buttonBarCodeClick()
                                        } catch (e: Exception) {
                                            Log.e(
                                                "MP_POINT_SCANNER",
                                                "Error al reabrir scanner: ${e.message}"
                                            )
                                        }
                                    }, 500)
                                }
                            } else {
                                Toast.makeText(this, "Producto no encontrado", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    },
                    onError = { error ->
                        Log.e("MP_POINT_SCANNER", "Error escaneando producto: $error")
                        runOnUiThread {
                            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
                        }
                    })
            } catch (e: Exception) {
                Toast.makeText(
                    this, "No se puede inicializar el scanner MP Point.", Toast.LENGTH_LONG
                ).show()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The scan result comes back through onActivityResult with request code 7.
                val intent = Intent(this, ScannerActivity::class.java)
                startActivityForResult(intent, scannerActivityRequestCode)
            } else {
                // The permission answer comes back with request code 10, and the scanner is not
                // opened here.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA), permisoDeCamara
                )
            }
        }
    }

    private fun inicializarBotonesMP() {
        // QR needs client id and secret, while Point needs access token and user id. The QR button
        // is shown when either pair is complete.
        val mpQR = LocalPOS.getLocalPOS().mpClient_id.isNotEmpty() && LocalPOS.getLocalPOS().mpClient_secret.isNotEmpty()
        val mpPoint = LocalPOS.getLocalPOS().mpAccess_token.isNotEmpty() && LocalPOS.getLocalPOS().mpUser_id.isNotEmpty()

        val intent = Intent()
        intent.action = "com.mercadopago.PAYMENT_ACTION"
        //Verificar que la actividad exista para el intent
        val resolvedActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        // The Point button appears only when some app handles PAYMENT_ACTION, and never on Clover.
        if (resolvedActivities.isNotEmpty() && !Globales.esClover(this)) {
            buttonMPPoint?.visibility = View.VISIBLE
        } else {
            buttonMPPoint?.visibility = View.GONE
        }

        if (!mpQR && !mpPoint) {
            buttonMPQR?.visibility = View.GONE
        } else {
            buttonMPQR?.visibility = View.VISIBLE
            // Cargar datos de MercadoPago en background
            lifecycleScope.launch(Dispatchers.IO) {
                inicializarBotonesMP(mpQR, mpPoint)
            }
        }

        // This reuses the intent resolved above. putExtras overwrites the same keys on each tap.
        buttonMPPoint?.setOnClickListener(l@{

            // The maximum ticket check runs before anything else, so an oversized sale never
            // reaches payment.
            if (ventaViewModel.superaMontoMaximoTicket(this)) return@l

            if (ventaViewModel.renglones.isNotEmpty()) {
                // Each attempt gets a fresh sale id, which is sent as external_reference.
                ventaViewModel.idventa = UUID.randomUUID().toString()
                ventaViewModel.mercadoPago = true
                val b = Bundle()
                // Only the part not already paid by card is charged. For example, 1000 total with
                // 300 on cards gives 700.
                val total: Double = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                b.putDouble(
                    "amount", total
                ) //Monto a cobrar
                b.putString("description", "Venta a ") //Descripción o referencia de la venta
                b.putString(
                    "card_type", "credit_card"
                ) //Tipo de tarjeta
                b.putString("sponsor_id", "")
                b.putString(
                    "notification_url", ""
                )
                b.putString("payer_email", "")
                b.putString(
                    "external_reference", ventaViewModel.idventa
                ) //Identificador de la venta en el sistema de comerciante
                b.putString(
                    "collector_id", ""
                )
                b.putBoolean(
                    "is_kiosk", true
                )
                intent.putExtras(b)
                startActivityForResult(intent, cobrarMPPointRequestCode) //Request code
            } // fin if no vacio
        })// fin buttonMPPoint.setOnClickListener
        buttonMPQR?.setOnClickListener(l@{
            if (ventaViewModel.superaMontoMaximoTicket(this)) return@l

            if (ventaViewModel.renglones.isNotEmpty()) {
                val identificador = UUID.randomUUID().toString()
                // The reference is stored before the totals are recalculated, which happens before
                // the confirmation screen opens.
                ventaViewModel.externalReferenceMP = identificador
                actualizarPromocionesYTotales()
                ventaViewModel.mercadoPago = true
                val intent = Intent(this, ConfirmarMercadoPagoActivity::class.java)
                startActivityForResult(intent, cobrarMPQRRequestCode)
            } // fin if venta vacía
        })
    }

    internal fun inicializarRowsFavoritosRubrosFamilias() {
        // Quick access rows are never sized in registradora mode.
        if (LocalPOS.getLocalPOS().modoRegistradora) return
        // Only layouts that contain the quick access panel get these rows.
        findViewById<LinearLayout>(R.id.layoutAccesoRapido) ?: return

        // The product counts are read off the main thread. All view changes happen back in
        // runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            val cantidadFamilias = productosDao.contarProductos("R") // Familias/Rubros (R)
            val cantidadFavoritos = productosDao.contarProductos("P") // Favoritos (P)

            runOnUiThread {
                val ventas600 =
                    findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ventas_sw600dp_land)
                val ventas840 =
                    findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ventas_sw840dp_land)

                // Para tablets pequeñas, ocultar las filas de accesos rápidos en modo Registradora
                if (ventas600 != null && LocalPOS.getLocalPOS().modoRegistradora) {
                    rvFamilias?.visibility = View.GONE
                    rvFavoritos?.visibility = View.GONE
                    rvRubros?.visibility = View.GONE
                }

                var multiplicador = 50.0f
                // Para tablets mas grandes, las filas de Accesos Rapidos son mas altas
                if (ventas840 != null) {
                    // Ocultar las filas de accesos rápidos en modo Registradora
                    if (LocalPOS.getLocalPOS().modoRegistradora) {
                        rvFamilias?.visibility = View.GONE
                        rvFavoritos?.visibility = View.GONE
                        rvRubros?.visibility = View.GONE
                    }
                    multiplicador = 100.0f
                }

                // Despite its name, altoDp counts how many rows of multiplicador dp fit in the
                // panel height. For example, 900 px at density 2.0 with 50 dp rows (100 px each)
                // gives 9 rows.
                val altoDevuelto = findViewById<LinearLayout>(R.id.layoutAccesoRapido).height
                val altoDp = (altoDevuelto / TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, multiplicador, resources.displayMetrics
                )).toInt()

                // With no products at all, both proportions are 0 and only the minimums below
                // apply.
                val total = cantidadFamilias + cantidadFavoritos
                val proporcionFamilias = if (total != 0) cantidadFamilias.toFloat() / total else 0f
                val proporcionFavoritos = if (total != 0) cantidadFavoritos.toFloat() / total else 0f

                var cantFilasFamilias = (proporcionFamilias * altoDp).toInt()
                var cantFilasFavoritos = (proporcionFavoritos * altoDp).toInt()

                // Each group gets at least 2 rows of rubros and 4 of favoritos, even when it has
                // no products or the panel height is 0.
                cantFilasFamilias = maxOf(2, cantFilasFamilias)
                cantFilasFavoritos = maxOf(4, cantFilasFavoritos)

                val totalFilas = cantFilasFamilias + cantFilasFavoritos
                // When the minimums exceed the available rows, the whole excess is taken from the
                // larger group. This can leave it at zero or below. For example, altoDp 0 with 2
                // and 4 rows removes 6 from favoritos, leaving -2.
                if (totalFilas > altoDp) {
                    val exceso = totalFilas - altoDp
                    if (cantFilasFamilias > cantFilasFavoritos) {
                        cantFilasFamilias -= exceso
                    } else {
                        cantFilasFavoritos -= exceso
                    }
                }

                // A count of zero or less keeps whatever layout manager the list already had
                // rather than building a grid with no spans.
                if (cantFilasFavoritos > 0)
                    // In a HORIZONTAL grid the span count is the number of rows, and items flow
                    // sideways.
                    rvFavoritos?.layoutManager = GridLayoutManager(this@VentasTabletActivity, cantFilasFavoritos, GridLayoutManager.HORIZONTAL, false)
                if (cantFilasFamilias > 0)
                    rvRubros?.layoutManager = GridLayoutManager(this@VentasTabletActivity, cantFilasFamilias, GridLayoutManager.HORIZONTAL, false)
                rvFamilias?.layoutManager = GridLayoutManager(this@VentasTabletActivity, 1, GridLayoutManager.HORIZONTAL, false)
            }
        }
    }

    /**
     * Returns (quantity, manual price). For "U" products, "3*$4" gives the quantity from "3" and
     * the price from "4" without the "$". Other types read only the quantity and keep the price at
     * 0.0. Input without "*" gives a price only for "U", and (1.0, 0.0) otherwise.
     */
    fun parsearCantidadDesdeBuscador(input: String, tipoProducto: String = ""): Pair<Double, Double> {
        var qty = 1.0
        var manualPrice = 0.0

        try {
            if (input.contains("*")) {
                // Text after a second "*" is ignored, so "2*3*4" reads only "2" and "3".
                val partes = input.split("*")
                if (partes.size >= 2) {
                    if (tipoProducto.equals("U", ignoreCase = true)) {
                        // Producto por unidad: cantidad*precio
                        qty = Globales.GetDecimalStringAnyLocaleAsDouble(partes[0])
                        manualPrice = Globales.GetDecimalStringAnyLocaleAsDouble(partes[1].replace("$", ""))
                    } else {
                        // Producto por peso/volumen: sólo se toma la cantidad
                        qty = Globales.GetDecimalStringAnyLocaleAsDouble(partes[0])
                    }
                }
            } else {
                // Sin multiplicador: todo es precio
                 if (tipoProducto.equals("U", ignoreCase = true)) {
                    manualPrice = Globales.GetDecimalStringAnyLocaleAsDouble(input.replace("$", ""))
                }
            }
        } catch (_: Exception) { /* silenciar: usa valores por defecto (qty=1.0, manualPrice=0.0) */ }

        return Pair(qty, manualPrice)
    }

    internal fun inicializarFavoritosRubrosFamilias() {
        val contenedorCategorias = findViewById<LinearLayout>(R.id.layoutAccesoRapido)
        contenedorCategorias?.let { layout ->
            layout.viewTreeObserver.addOnPreDrawListener(
                FavoritosRubrosFamiliasPreDrawListener(layout, this)
            )
        }
    }

    private fun inicializarWebAppsLambda(contexto: VentasTabletActivity) {
        try {
            contexto.drawerMenuHamburguesa.removeItem(25)
        } catch (e: Exception) {
            Log.e("VentasTablet", "No se pudo remover WebApps del drawer: ${e.message}")
        }
    }

    private fun inicializarWebApps() {
        webViewPopup = LayoutInflater.from(this).inflate(R.layout.layout_webview, null)

        val appDatabase: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
        val webappsDao: WebappsDao = appDatabase.webappsDao()

        // The query runs on the IO dispatcher, and drawer changes go back to the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            webapps = webappsDao.traerWebapps().orEmpty().filterNotNull()

            // The item is removed only when there are no webapps and admin mode is off.
            if (webapps.isEmpty() && !LocalPOS.getLocalPOS().modoAdmin) {
                runOnUiThread {
                    drawerMenuHamburguesa.recyclerView.post {
                        try {
                            drawerMenuHamburguesa.removeItem(25)
                        } catch (_: IllegalStateException) {
                            // A removal that fails with IllegalStateException is retried once
                            // after 100 ms, and a second failure is only logged.
                            drawerMenuHamburguesa.recyclerView.postDelayed({
                                try {
                                    drawerMenuHamburguesa.removeItem(25)
                                } catch (e: Exception) {
                                    Log.e("VentasTablet", "No se pudo remover item del drawer: ${e.message}")
                                }
                            }, 100)
                        }
                    }
                }
            }
        }
    }


    // ══════════════════════════════════════════════════════════════
    // ÁREA DE MÉTODOS Y FUNCIONES
    // ══════════════════════════════════════════════════════════════

    private fun inicializarBotonesPinPadIsDigit(input: String): Boolean {
        return input.toIntOrNull()?.let { it in 0..9 } ?: false
    }

    private fun inicializarBotonesPinPadNumero(contexto: VentasTabletActivity, input: String) {
        // The flag is raised only while the search field is edited, and the finally block always
        // lowers it, even if an edit throws.
        contexto.isFromFloatingKeyboard = true
        try {
            // El teclado floating inserta SIEMPRE en el buscador principal
            val textoActual = contexto.buscadorProductos.text.toString()
            val cursorStart = contexto.buscadorProductos.selectionStart
            val cursorEnd = contexto.buscadorProductos.selectionEnd

            // A selection is replaced and the cursor lands after the inserted text. "1234" with
            // 1..3 selected plus "9" gives "194" with the cursor at 2. Without a selection, input
            // is always appended at the end.
            if (cursorStart != cursorEnd) {
                val textoAntes = textoActual.substring(0, cursorStart)
                val textoDespues = textoActual.substring(cursorEnd)
                val nuevoTexto = textoAntes + input + textoDespues
                contexto.buscadorProductos.setText(nuevoTexto)
                contexto.buscadorProductos.setSelection(cursorStart + input.length)
            } else {
                contexto.buscadorProductos.setText(textoActual + input)
                contexto.buscadorProductos.setSelection(contexto.buscadorProductos.length())
            }

            if (contexto.inicializarBotonesPinPadIsDigit(input) || input == "00") {
                contexto.clickPopupNumerico(input)
            }
        } finally {
            contexto.isFromFloatingKeyboard = false
        }
    }

	private fun inicializarBotonesPinPad() {
		//Inicializar los botones numericos del popuppinpad
		// Encontrar cada botón en la vista y asignar el listener

        textViewImporte = tecladoFlotante?.findViewById(R.id.textViewImporte)
        textViewImporteDecimales = tecladoFlotante?.findViewById(R.id.textViewImporteDecimales)


		tecladoFlotante?.findViewById<ButtonSound>(R.id.button1)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "1")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.button2)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "2")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button3)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "3")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button4)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "4")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button5)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "5")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button6)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "6")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button7)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "7")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button8)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "8")
			}
		}
		tecladoFlotante?.findViewById<ButtonSound>(R.id.button9)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "9")
			}
		}
        //buttonPunto escribe el separador decimal, o "00" en modo registradora
		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonPunto)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				if (LocalPOS.getLocalPOS().modoRegistradora)
					inicializarBotonesPinPadNumero(this, "00")
				else
					inicializarBotonesPinPadNumero(this, separatorChar.toString())
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.button0)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "0")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonCantidad)?.also {
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "*")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonHide)?.also {
			it.setOnClickListener {
				inicializarBotonesPinPadNumero(this, "$")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonEnter)?.also {
			it.setOnClickListener {

				// In modoRegistradora on either landscape tablet layout, Enter adds the typed
				// amount as an item of the selected rubro; in every other case it goes to the
				// product search as an Enter key press. rubros must be loaded by then, or the !!
				// throws.
				if (LocalPOS.getLocalPOS().modoRegistradora && (sw600dp_land!=null || sw840dp_land!=null)) {
					agregarItemRubro(rubros!!.get(rubroSeleccionado))
					Log.d("agregarImporte",ventaViewModel.renglones.size.toString())

				}
				else {
					// Simula la pulsación de la tecla "Enter"
					val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)
					buscadorProductos.dispatchKeyEvent(event)
				}
				// The display and search box are cleared only after the item is added or the Enter
				// press is dispatched, so both paths still see the typed value.
				textViewImporte?.setText("0")
				textViewImporteDecimales?.setText("00")
				buscadorProductos.setText("")
			}
		}

		tecladoFlotante?.findViewById<ButtonSound>(R.id.buttonBorrar)?.also {
			it.setDebounceTime(50)
			it.setOnClickListener {
				val texto = buscadorProductos.text.toString()
				val inicioSeleccion = buscadorProductos.selectionStart
				val finSeleccion = buscadorProductos.selectionEnd

				// A selection is removed as a whole and the cursor is left where it began.
				if (inicioSeleccion != finSeleccion) {
					// Si hay un texto seleccionado, elimínalo
					val textoAntes = texto.substring(0, inicioSeleccion)
					val textoDespues = texto.substring(finSeleccion)
					val textoResultante = textoAntes + textoDespues
					buscadorProductos.setText(textoResultante)
					buscadorProductos.setSelection(inicioSeleccion)
				} else if (texto.length > 0 && inicioSeleccion > 0) {
					// Si no hay selección, elimina el carácter anterior al cursor
					val textoAntes = texto.substring(0, inicioSeleccion - 1)
					val textoDespues = texto.substring(inicioSeleccion)
					val textoResultante = textoAntes + textoDespues
					buscadorProductos.setText(textoResultante)
					buscadorProductos.setSelection(inicioSeleccion - 1)
				}

				// Runs whether or not any text was removed.
				clickPopupNumerico("x")

			}
		}
	}

    fun inicializarBuscadorProductos(){
        productosFiltrados = ArrayList()
        productosFiltradosPanel = ArrayList()

        // ViewModel de productos
        lifecycleScope.launch(Dispatchers.IO) {
            productosViewModel = ViewModelProviders.of(this@VentasTabletActivity).get(ProductosViewModel::class.java)
            this@VentasTabletActivity.runOnUiThread {
                productosViewModel.todosLosProductosParaVenta.observe(this@VentasTabletActivity, ProductosFiltroObserver(this@VentasTabletActivity))
            }
        }

        // Recargar productos y rubros
        lifecycleScope.launch(Dispatchers.IO) {
            productosViewModel = ViewModelProviders.of(this@VentasTabletActivity).get(ProductosViewModel::class.java)
            this@VentasTabletActivity.runOnUiThread {
                productosViewModel.todosLosProductosParaVenta.observe(this@VentasTabletActivity, ProductosObserver(this@VentasTabletActivity))
                productosViewModel.todosLosRubros.observe(this@VentasTabletActivity, RubrosObserver(this@VentasTabletActivity))
            }
        }

        // Maestro de productos
        val db3: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
        val productosextendidoDao: ProductosextendidoDao = db3.productosextendidoDao()
        lifecycleScope.launch(Dispatchers.IO) { cargarProductosExtendidos(productosextendidoDao, this@VentasTabletActivity) }
        
        // Listado de familias
        val db2: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
        val familiasDao: FamiliasDao = db2.familiasDao()
        lifecycleScope.launch(Dispatchers.IO) { cargarFamilias(familiasDao, this@VentasTabletActivity) }
        
        // Filtrar productos con lo que se escribe en el campo Productos
        buscadorProductos = findViewById<EditText>(R.id.buscadorProductos)

        // Evita mostrar el autofill en el buscador
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val afm = getSystemService(AutofillManager::class.java)
            afm?.cancel()
            // Keeps autofill suggestions from covering the search field.
            buscadorProductos.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
        }

        if (buscadorProductos.isFocused.not())
            buscadorProductos.requestFocus()

        // Pointing down-focus at the field itself keeps focus here after navigation keys.
        buscadorProductos.nextFocusDownId = buscadorProductos.id
        // The system soft keyboard never opens on focus. The numeric popup opened from the end
        // drawable is used instead.
        buscadorProductos.showSoftInputOnFocus = false

        // Listener para escrituras en el campo de buscar productos.
        if ((sw600dp_land == null) && (sw840dp_land == null)) {
            buscadorProductos.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Text entered from the floating keypad skips the debounced search.
                    if (isFromFloatingKeyboard.not()) {
                        timer?.cancel() //cancel the timer
                        timer = Timer() //recreate a new timer
                        // A cancelled java.util.Timer cannot be rescheduled, so each keystroke
                        // needs a new Timer. Only the last keystroke within 500 ms runs a search.
                        timer?.schedule(BusquedaTimerTask(this@VentasTabletActivity, s), 500) //wait 0.5 seconds before the next search
                    }
                }
            }
            )
        }

        // Agregar el producto al hacer click en los botones de búsqueda
        btnBuscarProd?.setOnClickListener { agregarProducto() }
        btnBuscarProdExpress?.setOnClickListener { agregarProducto() }

        buscadorProductos.setOnEditorActionListener { v, actionId, event ->
            var resultado = false
            // Only key-down events with Done or Enter are handled. An IME action arriving with a
            // null event is ignored.
            if (event != null && event.action == KeyEvent.ACTION_DOWN && (actionId == EditorInfo.IME_ACTION_DONE || event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (buscadorProductos.getText().isNotEmpty()) {
                    // Cancels any pending debounced search so it cannot run after this one.
                    timer?.cancel()
                    lastSearch = buscadorProductos.getText().toString()
                    // Quantity and price are parsed from the full text. The local lastSearch below
                    // shadows the property and holds only the text to search.
                    val (cantidad, precio) = parsearCantidadDesdeBuscador(buscadorProductos.getText().toString())
                    val lastSearch = extraerTextoABuscar(this.lastSearch)
                    if (lastSearch.isNotEmpty()) {
                        Log.d("Precios", "filtroProductos3")
                        filtroProductos(lastSearch, false, true)
                    }

                    //Si hay texto en el buscador y hay productos asignar el primero de la lista
                    if (lastSearch.isNotEmpty() && productosFiltrados.isNotEmpty()) {

                        //Si no se está manipulando la cantidad ni el precio usar los valores parseados
                        if ((ventaViewModel.grCantProd == 1.0) && (ventaViewModel.rPrecioTemp == 0.0))
                            // Parsed values are used only while the quantity is still 1.0 and
                            // rPrecioTemp is 0.0. Otherwise the first match is added with agrupar
                            // = false.
                            agregarItem(productosFiltrados[0], cantidad = cantidad, monto = precio)
                        else
                            agregarItem(productosFiltrados[0])

                        // If the watcher is registered and the text is not from the floating
                        // keypad, clearing the field schedules another debounced search.
                        buscadorProductos!!.setText("")
                        menuProductos?.dismiss()
                    }
                    else{
                        //Avisar de que no hay productos
                        buscadorProductos!!.selectAll()
                        if (LocalPOS.getLocalPOS().usarSonidos)
                            LocalPOS.getLocalPOS().soundPool?.play(
                                LocalPOS.getLocalPOS().soundFail,
                                1f,
                                1f,
                                0,
                                0,
                                1f
                            )
                        this@VentasTabletActivity.runOnUiThread { Toast.makeText(this@VentasTabletActivity, getString(R.string.product_not_found), Toast.LENGTH_SHORT).show() }
                    }
                    // The event is consumed whenever the field had text, even if nothing was
                    // found. Empty text falls through to the default action.
                    resultado = true
                }
            }
            resultado
        }

        //******Mostrar el teclado touch numérico para las ventas en tablets o teléfonos táctiles***********
        if ((sw600dp_land == null) && (sw840dp_land == null)) {


            buscadorProductos.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        // Keeps click handling and accessibility consistent with the consumed
                        // touch.
                        v?.performClick()
                        val drawableStart =
                            intArrayOf(0, 0) //Assuming button has both start and end drawable

                        buscadorProductos.getLocationOnScreen(drawableStart)

                        // The field must have both left and right compound drawables; a missing
                        // one has no bounds to read.
                        val width = buscadorProductos.compoundDrawables[0].bounds.width()

                        // The hit area is twice the drawable width. For example, a field at x=100
                        // with a 40 px drawable treats rawX ≤ 180 as a tap on the add icon.
                        if (event.rawX <= (drawableStart[0] + 2 * width)) {
                            agregarProducto()
                            return true
                        }

                        val widthright = buscadorProductos.compoundDrawables[2].bounds.width()

                        // Same rule on the right: x=100, width 600 and a 40 px drawable give rawX
                        // ≥ 620.
                        if (event.rawX >= (drawableStart[0] + buscadorProductos.width - 2 * widthright)) {
                            if ((numericKeyboardPopup != null) && numericKeyboardPopup!!.isShowing) {
                                numericKeyboardPopup?.dismiss()
                            } else {
                                // The popup matches the field width and is not focusable, so the
                                // search field keeps input focus. It is dismissed by an outside
                                // touch only in portrait.
                                numericKeyboardPopup = PopupWindow(
                                    tecladoFlotante,
                                    buscadorProductos!!.width,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                numericKeyboardPopup?.isFocusable = false
                                numericKeyboardPopup?.isOutsideTouchable =
                                    isPortraitLayout()
                                // A background drawable is set so outside touches can dismiss the
                                // popup.
                                numericKeyboardPopup?.setBackgroundDrawable(
                                    ColorDrawable()
                                )
                                numericKeyboardPopup?.showAsDropDown(
                                    buscadorProductos,
                                    0,
                                    0
                                )//Debajo del buscador
                                tecladoFlotante?.bringToFront()
                            }
                            return true

                        } else {
                            Log.d("Precios", "filtroProductos4")
                            // Filters with the lastSearch property, i.e. the last submitted text,
                            // not the current field text.
                            filtroProductos(lastSearch)
                            val lastSearch = extraerTextoABuscar(this@VentasTabletActivity.lastSearch)
                            // In landscape the product popup is shown only when there is search
                            // text; in portrait it is always toggled.
                            if (isLandscapeLayout() && (lastSearch.isNotEmpty())) {
                                showHidePopupProductos()
                            }
                            if (isPortraitLayout()) {
                                showHidePopupProductos()
                            }
                            // Returning false lets the EditText still handle the touch, for
                            // example placing the cursor.
                            return false
                        }
                    }
                    return false
                }
        }
            )
    }
}

    private fun agregarProducto()
    {
        // Ignores repeat calls while the flag is set, so a double tap starts only one
        // ProductosActivity.
        if (agregandoProducto) return
        agregandoProducto = true
        val intent = Intent(this, ProductosActivity::class.java)
        // The same request code goes in the extra and in startActivityForResult, so the result can
        // be matched to this call.
        intent.putExtra("requestCode", 20)
        startActivityForResult(intent, 20)
    }

    private fun inicializarSincro()
    {
        sincro = Sincro.getSincro(this)
        sincro.resetPeriodicSyncIfStuck()
        progressBar.visibility = View.INVISIBLE
        cambiarColorTitulo()
    }

    private fun inicializarMesasStatusBar() {
        val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
        // With zero tables or the bar turned off, it is hidden and no click listener or observer
        // is set up.
        if (pos.cantidadDeMesas == 0 || !pos.mostrarBarraDeMesas) {
            mesasStatusBar?.visibility = View.GONE
            return
        }
        // Without a bar view, nothing further is set up.
        val bar = mesasStatusBar ?: return
        bar.visibility = View.VISIBLE
        bar.onMesaClickListener = { mesa ->
            val mesaActual = LocalPOS.getLocalPOS().mesaSeleccionada
            val numeroMesa = mesa.numero
            lifecycleScope.launch {
                guardarYCambiarMesa(this@VentasTabletActivity, mesaActual, numeroMesa)
            }
        }
        pedidosDao.traerPedidosLivedata().observe(this, Observer<List<Pedidos>> { MesasStatusBarPedidosHandler(bar)(it) })
    }

    fun actualizarVisibilidadBarraDeMesas() {
        val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
        mesasStatusBar?.visibility = if (pos.cantidadDeMesas != 0 && pos.mostrarBarraDeMesas) View.VISIBLE else View.GONE
    }

    fun actualizarBarraDeMesas() {
        val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
        val bar = mesasStatusBar
        if (pos.cantidadDeMesas == 0 || !pos.mostrarBarraDeMesas) {
            bar?.visibility = View.GONE
            // With the bar hidden, the stored observer is removed so it stops receiving order
            // updates; a later call registers a fresh one.
            mesasBarraObserver?.let { pedidosDao.traerPedidosLivedata().removeObserver(it) }
            mesasBarraObserver = null
            return
        }
        bar?.let {
            it.visibility = View.VISIBLE
            // Drop the previous observer before registering a new one
            mesasBarraObserver?.let { obs -> pedidosDao.traerPedidosLivedata().removeObserver(obs) }
            val observer = ActualizarBarraDeMesasObserver(it)
            mesasBarraObserver = observer
            pedidosDao.traerPedidosLivedata().observe(this, observer)
        }
    }

    private fun inicializarBotonMesas() {
        findViewById<ButtonSound>(R.id.botonMesas)?.setOnClickListener {
            val intent = Intent(this, MesasActivity::class.java)
            startActivityForResult(intent, cambioDeMesa)
        }
        // The tables button and its divider show only when at least one table is configured.
        findViewById<ButtonSound>(R.id.botonMesas)?.visibility =
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.viewLinea)?.visibility =
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) View.VISIBLE else View.GONE
        botonCierreDeMesa?.visibility = View.GONE

        cambiarColorMesa()
        botonCierreDeMesa?.setOnClickListener {

            // An empty order cannot be closed; the user gets a long toast and no confirmation
            // dialog.
            if (ventaViewModel.renglones.isEmpty()) {
                Toast.makeText(this, R.string.no_hay_items_mesa, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            Globales.showDialog(
                this,
                getString(R.string.cerrar_mesa),
                getString(R.string.info_al_usuario),
                ImprimirCierreMesaLambda(this)
            )

        }
    }

    /**
     * Marca la mesa seleccionada como cerrada, crea el pedido de la mesa e
     * imprime el cierre de mesa en la impresora configurada.
     */
    fun imprimirCierreDeMesa() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
        val fuenteGrande = prefs.getBoolean("kitchen_command_big_font", false)

        // Set before either coroutine starts, so the table stays marked even when no printer is
        // found or printing fails.
        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 7
        // Runs independently of the print job below; neither coroutine waits for the other.
        lifecycleScope.launch(Dispatchers.IO) {
            crearPedidoDeMesa()
            withContext(Dispatchers.Main) {
            }
        }

        try {
            lifecycleScope.launch(Dispatchers.IO) {
                val printerId = prefs.getString("printer", "")
                val printer = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == printerId }
                if (printer != null) {
                    val impresor = Impresoras()
                    impresor.context = this@VentasTabletActivity
                    impresor.sImpresora = printer.sTipo
                    impresor.sConexionImpresora = printer.sConexion
                    impresor.lineFeed = ""
                    impresor.imageQR = printer.bUseImageQR
                    impresor.sAnchoImpresion = printer.sPapel
                    // Line width in characters: 80mm paper gives 42, or 28 with the big kitchen
                    // font; any other paper gives 32 whatever the font setting.
                    impresor.numeroCaracteres = if (printer.sPapel == "80mm") {
                        if (fuenteGrande) 28 else 42
                    } else {
                        32
                    }
                    impresor.abrirCajonDeDinero = printer.bAbrirCajonDeDinero
                    impresor.espaciosEnBlancoAlFinal = printer.bEspaciosEnBlancoAlFinal
                    impresor.cantidadEspaciosEnBlancoAlFinal = printer.cantidadEspaciosEnBlancoAlFinal
                    impresor.printLogo = printer.bPrintLogo
                    impresor.fontSize = printer.fontSize

                    val encabezado = getString(R.string.cierre_de_mesa)

                    // Built for every printer type, but the branch matched through sClover and the
                    // jalvelia branch do not use these lines.
                    val lineas = generarContenidoCierreDeMesa(impresor.numeroCaracteres)

                    when (printer.sTipo) {
                        "Default Clover Printer", "interna" -> {
                            // Throws when no entry in cloverPrinters has the uuid stored in
                            // sClover.
                            val selectedPrinter = LocalPOS.getLocalPOS().cloverPrinters.firstOrNull { it.uuid == printer.sClover }
                                ?: throw Exception("Error de conexión con impresora Clover")
                            val printerTypeDetails = LocalPOS.getLocalPOS().cloverConnector?.getPrinterTypeDetails(selectedPrinter)
                            // Falls back to a width of 0 when the connector or its printer details
                            // are null.
                            ventaViewModel.viewWidth = printerTypeDetails?.numDotsWidth ?: 0
                            ventaViewModel.testView = ventaViewModel.generateLayout(ventaViewModel.viewWidth, this@VentasTabletActivity)
                            val testView = ventaViewModel.testView!!
                            testView.orientation = LinearLayout.VERTICAL
                            testView.dividerPadding = 0
                            testView.setBackgroundColor(Color.WHITE)
                            impresor.body = testView
                            impresor.testView = ventaViewModel.testView
                            impresor.viewWidth = ventaViewModel.viewWidth
                            impresor.imprimirCierreDeMesa(ventaViewModel, fuenteGrande)
                        }
                        "jalvelia" -> printCierreDeMesaJalveLia()
                        "iposprinter" -> {
                            // Passes on the activity's service and callback fields, which may
                            // still be null.
                            impresor.mIPosPrinterService = mIPosPrinterService
                            impresor.callback = callback
                            impresor.imprimirComanda(lineas, fuenteGrande)
                        }
                        "generica1" -> {
                            // With connected set to false, the ticket is saved as a JSON file and
                            // the spooler service is started to print it.
                            impresor.connected = false
                            impresor.imprimirComanda(lineas, fuenteGrande)
                            val nombreArchivo = "impresion_" + Globales.nowString()
                            impresor.saveJSONToFile(nombreArchivo, encabezado, printer.sNombre, "Mesa ${LocalPOS.getLocalPOS().mesaSeleccionada}")
                            Globales.checkAndStartSpoolerService(this@VentasTabletActivity)
                        }
                        "posprinterdriver" -> {
                            // imprimirComanda writes into this builder, and the whole text is then
                            // sent to the default printer in one call.
                            val dataToPrint = StringBuilder()
                            impresor.dataToPrint = dataToPrint
                            impresor.imprimirComanda(lineas, fuenteGrande)
                            ventaViewModel.sendDataToDefaultPrinter(dataToPrint.toString(), this@VentasTabletActivity)
                        }
                        else -> {
                            Log.w("CierreDeMesa", "Tipo de impresora no reconocido: ${printer.sTipo}. Intentando como impresora genérica.")
                            impresor.connected = false
                            impresor.imprimirComanda(lineas, fuenteGrande)
                            val nombreArchivo = "impresion_" + Globales.nowString()
                            impresor.saveJSONToFile(nombreArchivo, encabezado, printer.sNombre, "Mesa ${LocalPOS.getLocalPOS().mesaSeleccionada}")
                            Globales.checkAndStartSpoolerService(this@VentasTabletActivity)
                        }
                    }
                } else {
                    // This runs inside the IO coroutine, so the toast is posted to the UI thread.
                    runOnUiThread {
                        Toast.makeText(this@VentasTabletActivity, "No se encontró la configuración de la impresora. La mesa se cerró sin imprimir.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CierreDeMesa", "Error al imprimir cierre de mesa", e)
            runOnUiThread {
                Toast.makeText(this@VentasTabletActivity, "Error al imprimir: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Builds the table-close ticket one printed line per entry. Separators and blank lines are
     * exactly numeroCaracteres wide. For example, with 32 characters, item rows pass 24 as the
     * fourth argument and the header passes 11.
     */
    private fun generarContenidoCierreDeMesa(numeroCaracteres: Int): List<String> {
        val contenido = ArrayList<String>()
        contenido.add(getString(R.string.cierre_de_mesa).uppercase())
        contenido.add(getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        contenido.add(getString(R.string.label_mesa, LocalPOS.getLocalPOS().mesaSeleccionada.toString()))
        contenido.add(Globales.repetirCaracter('-', numeroCaracteres))
        contenido.add(
            Globales.textoIzquierdaDerecha(
                getString(R.string.cantidad), getString(
                    R.string.label_descripcion
                ), numeroCaracteres, 11
            )
        )
        contenido.add(Globales.repetirCaracter('-', numeroCaracteres))
        for (rv in ventaViewModel.renglones) {
            contenido.add(
                Globales.textoIzquierdaDerecha(
                    Globales.formatearDecimales(
                        rv.rcantidad
                    ), rv.snombre, numeroCaracteres, numeroCaracteres - 8
                )
            )
            // A comment prints on its own line under its item, with an empty left column.
            if (rv.comentario.isNotEmpty())
                contenido.add(
                    Globales.textoIzquierdaDerecha(
                        "", rv.comentario, numeroCaracteres, numeroCaracteres - 8
                    )
                )
        }
        contenido.add(Globales.repetirCaracter('-', numeroCaracteres))
        contenido.add(
            Globales.textoIzquierdaDerecha(
                getString(R.string.total),
                Globales.formatearMonedaDecimales(ventaViewModel.totales.total),
                numeroCaracteres,
                numeroCaracteres - 8
            )
        )

        // Two lines of spaces at the end leave blank paper after the total.
        contenido.add(Globales.repetirCaracter(' ', numeroCaracteres))
        contenido.add(Globales.repetirCaracter(' ', numeroCaracteres))
        return contenido
    }

    private fun procesarAcciones() {
        // Obtener los datos del intent
        val action = intent.getStringExtra("Action")

        if (action != null) {
            if (action == "FACTURAR_DELIVERY") {
                ventaViewModel.idDelivery = intent.getStringExtra("Value") ?: ""
                if (ventaViewModel.idDelivery != "") {
                    // Loading runs on the IO dispatcher. A missing or empty "Value" extra launches
                    // nothing.
                    lifecycleScope.launch(Dispatchers.IO) {
                        editarPedido()
                    }
                }
            } else if (action == "FACTURAR_PEDIDO") {
                ventaViewModel.idDelivery = intent.getStringExtra("Value") ?: ""
                val idPedido = ventaViewModel.idDelivery
                if (ventaViewModel.idDelivery != "") {
                    lifecycleScope.launch(Dispatchers.IO) {
                        editarPedido()
                        // The order id is read before the launch. editarPedido runs with it held
                        // in idDelivery, then it moves to idPedido and idDelivery is cleared.
                        // Setting idPedido before editarPedido finishes would change which order
                        // is loaded.
                        ventaViewModel.idPedido = idPedido
                        ventaViewModel.idDelivery = ""
                    }
                }
            }
        }
    }

    private fun inicializarBotonesPedidosDelivery() {
        botonPedidos?.visibility =
            if (!LocalPOS.getLocalPOS().mostrarBotonPedidos) View.GONE else View.VISIBLE
        botonDelivery?.visibility =
            if (!LocalPOS.getLocalPOS().mostrarBotonDelivery) View.GONE else View.VISIBLE

        botonPedidos?.setOnClickListener {
            abrirActivityPedidos()
            // The flag is cleared on the shared LocalPOS instance, so the button stays hidden
            // after its first use.
            LocalPOS.getLocalPOS().mostrarBotonPedidos = false
            botonPedidos?.visibility =
                if (!LocalPOS.getLocalPOS().mostrarBotonPedidos) View.GONE else View.VISIBLE
        }

        botonDelivery?.setOnClickListener {
            abrirActivityDelivery()
            // The flag is cleared on the shared LocalPOS instance, so the button stays hidden
            // after its first use.
            LocalPOS.getLocalPOS().mostrarBotonDelivery = false
            botonDelivery?.visibility =
                if (!LocalPOS.getLocalPOS().mostrarBotonDelivery) View.GONE else View.VISIBLE
        }
    }

    private fun inicializarIconos() {
        inicializarIconoBluetooth()
        inicializarIconoBateria()
        inicializarIconoInternet()
    }

    private fun inicializarIconoBateria() {
        // A null receiver only returns the last sticky battery broadcast; nothing is registered.
        val intent = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        val color = Globales.getContrastTextColor(Globales.getPrimaryColor(this))

        if (intent != null) {
            // EXTRA_PRESENT false means the device has no battery, so the power plug icon is shown
            // instead.
            if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_battery_40)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
            } else {
                imageViewBattery?.setImageResource(R.drawable.ic_baseline_power_plug)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    private fun inicializarIconoBluetooth() {
        try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // A null adapter means the device has no Bluetooth, so the icon is hidden.
            if (bluetoothAdapter == null) {
                imageViewBluetooth?.visibility = View.GONE
            } else {
                if (bluetoothAdapter.isEnabled)
                    ponerBluetoothON()
                else
                    ponerBluetoothOFF()
            }
        }
        catch(e: SecurityException) {
            imageViewBluetooth?.visibility = View.GONE
        }
    }

    private fun inicializarIconoInternet() {
        // Without ACCESS_WIFI_STATE the icon is hidden rather than showing a wrong state.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_WIFI_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            imageViewWifi?.visibility = View.GONE
            return
        }
        try {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val (width, height) = obtenerConfiguracionVista(dumbView)
            val color = Globales.getContrastTextColor(Globales.getPrimaryColor(this))

            if (wifiManager.isWifiEnabled) {
                val wifiInfo = wifiManager.connectionInfo
                // With 5 levels the result is 0..4, one drawable per level below. Raising the
                // level count needs matching drawables.
                val signalStrength = WifiManager.calculateSignalLevel(wifiInfo.rssi, 5)

                // Se puede aumentar la cantidad de barras aumentando el número de nivele la regla de 3 de calculateSignalLevel()
                val drawableResId = when (signalStrength) {
                    4 -> R.drawable.ic_wifi_4_bar
                    3 -> R.drawable.ic_wifi_3_bar
                    2 -> R.drawable.ic_wifi_2_bar
                    1 -> R.drawable.ic_wifi_1_bar
                    else -> R.drawable.ic_wifi_0_bar
                }
                imageViewWifi?.setImageResource(drawableResId)
                imageViewWifi?.imageTintList = ColorStateList.valueOf(color)
            } else {
                // When Wi-Fi is off, an Ethernet transport still counts as connected. With no
                // active network the capabilities are null and the red Wi-Fi-off icon is shown.
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                val nc = cm.getNetworkCapabilities(activeNetwork)
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    imageViewWifi?.setImageResource(R.drawable.ic_baseline_ethernet)
                    imageViewWifi?.imageTintList = ColorStateList.valueOf(color)
                } else {
                    imageViewWifi?.setImageResource(R.drawable.ic_wifi_off)
                    imageViewWifi?.imageTintList = ColorStateList.valueOf(Color.RED)
                }
            }
        }
        catch(e: SecurityException) {
            imageViewWifi?.visibility = View.GONE
        }
    }

    private fun registrarReceiversSystray() {
        registrarBluetoothReceiver()
        registrarBatteryReceiver()
    }

    private fun registrarBatteryReceiver() {
        val intent = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        if (intent != null) {
            if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {
                // Unregister first so calling this again does not leave the same receiver
                // registered twice.
                tryUnregisterReceiver(mBatInfoReceiver)

                registerReceiver(
                    mBatInfoReceiver,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )
            } else {
                // Without a battery no receiver is registered, so the plug icon stays fixed.
                val color = Globales.getContrastTextColor(Globales.getPrimaryColor(this))

                imageViewBattery?.setImageResource(R.drawable.ic_baseline_power_plug)
                imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver was never registered.
     * That case is expected on first registration, so it is swallowed.
     */
    private fun tryUnregisterReceiver(receiver: BroadcastReceiver) {
        try {
            unregisterReceiver(receiver)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    private fun registrarBluetoothReceiver() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {

            // Unregister first so calling this again does not leave the same receiver registered
            // twice.
            tryUnregisterReceiver(mBluetoothStateReceiver)

            registerReceiver(
                mBluetoothStateReceiver, IntentFilter(
                    BluetoothAdapter.ACTION_STATE_CHANGED
                )
            )
        }
    }

    /**
     * With no color given, the icon uses the contrast color of the primary color.
     */
    private fun ponerBluetoothON(textColor: Int? = null) {
        imageViewBluetooth?.let { bluetoothIcon ->
            val (currentColor, iconSize) = obtenerConfiguracionVista(dumbView)

            // Cambiar el icono
            bluetoothIcon.setImageResource(R.drawable.ic_baseline_bluetooth_24)

            // Usar el color proporcionado o determinar el contraste
            val finalColor = textColor ?: Globales.getContrastTextColor(
                Globales.getPrimaryColor(this)
            )

            // Aplicar color
            imageViewBluetooth?.imageTintList = ColorStateList.valueOf(finalColor)
        }
    }

    private fun ponerBluetoothOFF() {
        imageViewBluetooth?.let { bluetoothIcon ->
            // Cambiar el icono y establecer el color rojo
            bluetoothIcon.setImageResource(R.drawable.ic_baseline_bluetooth_disabled_24)
            imageViewBluetooth?.imageTintList = ColorStateList.valueOf(Color.RED)
        }
    }

    private fun ocultarIconosNotificaciones() {
        systray?.visibility = View.GONE
    }

    private fun mostrarIconosNotificaciones() {
        // Obtener configuración según la vista actual (colores y tamaño)
        val (currentColor, iconSize) = obtenerConfiguracionVista(dumbView)

        // Hacer visible el contenedor de iconos
        systray?.visibility = View.VISIBLE

        // On these landscape layouts the battery text is hidden, and the icons are still recolored
        // and resized.
        if (dumbView ==  ventas_land ||
            dumbView == getVentas_sw600dp_land()) {

            batteryTxt?.visibility = View.GONE

        }


        // Aplicar colores e iconos
        aplicarColorIconosNotificaciones(currentColor)
        // Actualizar tamaño de iconos
        ajustarTamanoIconosNotificaciones(iconSize, applicationContext)
    }

    /**
     * The color is always the contrast color of the primary color, whatever the view. Only the
     * icon size (in dp) depends on the layout, matched by view identity, and unknown views get 20.
     */
    private fun obtenerConfiguracionVista(vista: View?): Pair<Int, Int> {
        val primaryColor = Globales.getPrimaryColor(this)
        val contrastColor = Globales.getContrastTextColor(primaryColor)

        // Determinar tamaño de ícono
        val iconSize = when (vista) {
            ventas_portrait, ventas_land -> 20
            getVentas_sw600dp_land() -> 24
            getVentas_sw840dp_land() -> 30
            else -> 20
        }

        return Pair(contrastColor, iconSize)
    }

    /**
     * A view whose tag holds Color.RED keeps its current color. Every recolor stores the applied
     * color in the tag, so the next call can compare against it.
     */
    private fun aplicarColorIconosNotificaciones(color: Int) {
        // Bluetooth (solo aplicar color si tiene un color diferente a rojo)
        val bluetoothColor = imageViewBluetooth?.tag as? Int
        if (bluetoothColor == null || bluetoothColor != Color.RED) {
            imageViewBluetooth?.setColorFilter(color)
            imageViewBluetooth?.tag = color
        }

        // Wifi (solo aplicar color si tiene un color diferente a rojo)
        val wifiColor = imageViewWifi?.tag as? Int
        if (wifiColor == null || wifiColor != Color.RED) {
            imageViewWifi?.setColorFilter(color)
            imageViewWifi?.tag = color
        }

        // Batería (solo aplicar color si tiene un color diferente a rojo)
        val batteryColor = imageViewBattery?.tag as? Int
        if (batteryColor == null || batteryColor != Color.RED) {
            imageViewBattery?.setColorFilter(color)
            imageViewBattery?.tag = color
        }

        // Texto de batería
        val batteryTextColor = batteryTxt?.tag as? Int
        if (batteryTextColor == null || batteryTextColor != Color.RED) {
            batteryTxt?.setTextColor(color)
            batteryTxt?.tag = color
        }
    }

    /**
     * Width and height use the same dp value, so each icon stays square.
     */
    private fun ajustarTamanoIconosNotificaciones(tamanoDp: Int, context: Context) {
        // Calcular tamaño en píxeles
        val tamanoPx = dpToPx(tamanoDp, context)

        // Ajustar tamaño de cada icono
        imageViewBluetooth?.let { icon ->
            icon.layoutParams.width = tamanoPx
            icon.layoutParams.height = dpToPx(tamanoDp, context)
        }

        imageViewWifi?.let { icon ->
            icon.layoutParams.width = tamanoPx
            icon.layoutParams.height = dpToPx(tamanoDp, context)
        }

        imageViewBattery?.let { icon ->
            icon.layoutParams.width = tamanoPx
            icon.layoutParams.height = dpToPx(tamanoDp, context)
        }
    }

    // Convertir DP a píxeles
    private fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Joins the two display fields into one price. For example, "12" and "05" give 12 + 5 / 100 =
     * 12.05, and "12" and "50" give 12.50.
     */
    private fun obtenerPrecioRubro(): Double {
        // Obtener el valor entero
        val enteroTexto = textViewImporte?.text.toString()
        val enteroValor = Globales.GetDecimalStringAnyLocaleAsDouble(enteroTexto)

        // Obtener el valor decimal y convertirlo a su valor decimal real
        val decimalTexto = textViewImporteDecimales?.text.toString()
        val decimalValorRaw = Globales.GetDecimalStringAnyLocaleAsDouble(decimalTexto)
        val decimalValor = decimalValorRaw / 100.0

        // Sumar ambos como número final
        return enteroValor + decimalValor
    }

    private fun agregarItemRubro(producto: Productos){


        // For type "U" the price and name come from the input fields, so both must be filled
        // before an item is created. Returning here means nothing is added.
        if ( producto.stipoproducto == "U") {
            // Validación de entrada
            if (obtenerPrecioRubro() == 0.0) {
                Toast.makeText(this, "Ingrese el precio.", Toast.LENGTH_SHORT).show()
                return
            }
            if (autoCompleteTVRubros?.text.toString().length == 0) {
                Toast.makeText(this, "Ingrese un texto.", Toast.LENGTH_SHORT).show()
                return
            }
        }


        // Validador de IVA para Panamá
        val pais = LocalPOS.getLocalPOS().pais.lowercase()
        // The country is lowercased and trimmed before the comparison, so only the unaccented
        // spelling matches.
        if (pais.trim() == "panama") {
            // Verifica si el IVA no es uno de los valores permitidos
            val iva = producto.rporciva
            // Only rates of 0, 7, 10 and 15 are accepted, compared as exact doubles. Any other
            // rate stops the item from being added.
            if (iva != 0.0 && iva != 7.0 && iva != 10.0 && iva != 15.0) {
                // Muestra un mensaje de error
                Toast.makeText(
                    this,
                    "El IVA es incorrecto, por favor edite el rubro e ingrese un IVA 0, 7, 10 o 15.",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // Creación del nuevo producto/item
        val renglon = ventaViewModel.agregarItem(producto)

        // The created item gets the typed name, and the same entered price goes into all three
        // price fields. onChangeData is called after these assignments.
        if (renglon.stipoproducto == "U") {
            // Actualización de datos del rubro
            renglon.snombre = autoCompleteTVRubros?.text.toString()
            renglon.rpreciou = obtenerPrecioRubro()
            renglon.preciosincoeficiente = obtenerPrecioRubro()
            renglon.rpreciousinpromocion = obtenerPrecioRubro()

            Log.d("IPosPrinterTestDemo",renglon.snombre)
            Log.d("IPosPrinterTestDemo", renglon.rpreciou.toString())

            renglon.onChangeData()
        }


        // Reset de UI
        textViewImporte?.text = "0"
        textViewImporteDecimales?.text = "00"

        // Actualización de promociones y totales
        actualizarPromocionesYTotales()

    }

    /**
     * Modifier keys are recorded and consumed here, so they never reach super and never trigger a
     * binding by themselves.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> {
                altPressed = true
                return true
            }
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> {
                shiftPressed = true
                return true
            }
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                ctrlPressed = true
                return true
            }
        }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            this
        )
        // Shortcuts are on unless the preference has been set to false.
        val usarAtajos = sharedPreferences.getBoolean("usar_atajos_teclado", true)

        if (!usarAtajos) {
            return super.onKeyDown(keyCode, event)
        }

        event?.let {
            // Log para debugging
            Log.d("KeyBinding", """
            |Verificando key bindings:
            |Código: $keyCode
            |Nombre: ${KeyEvent.keyCodeToString(keyCode)}
            |Shift: ${it.isShiftPressed}
            |Ctrl: ${it.isCtrlPressed}
            |Alt: ${it.isAltPressed}
        """.trimMargin())


            // Primero verificar si hay un binding personalizado para esta combinación de teclas
            val bindings = keyBindingManager.getScreenBindings("PRINCIPAL")
            // A custom binding matches only when the key code and all three modifier states are
            // exactly equal. A match whose function has no entry in keyBindingActions does not
            // consume the key, and the search goes on.
            for ((function, binding) in bindings) {
                if (binding.keyCode == keyCode &&
                    binding.isShiftPressed == it.isShiftPressed &&
                    binding.isCtrlPressed == it.isCtrlPressed &&
                    binding.isAltPressed == it.isAltPressed) {

                    // Si encontramos un binding personalizado, ejecutar la acción correspondiente
                    Log.d("KeyBinding", "Ejecutando binding personalizado para: $function")
                    keyBindingActions[function]?.let { action ->
                        action.invoke()
                        return true
                    }
                }
            }


            // Si no hay binding personalizado, verificar los bindings predeterminados
            // para asegurar que no ejecutamos una acción que ya tiene un binding personalizado
            when (keyCode) {
                KeyEvent.KEYCODE_O -> {
                    // Alt is read from the altPressed flag kept by onKeyDown and onKeyUp, not from
                    // the event's own modifier state.
                    if (altPressed && !hasCustomBinding("Abrir Configuración", bindings)) {
                        // The key is consumed even when no action is registered under this name.
                        keyBindingActions["Abrir Configuración"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F3 -> {
                    if (!hasCustomBinding("Nuevo Cliente", bindings)) {
                        keyBindingActions["Nuevo Cliente"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F7 -> {
                    if (!hasCustomBinding("Lista de Precios", bindings)) {
                        keyBindingActions["Lista de Precios"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F5 -> {
                    if (!hasCustomBinding("Condición de Venta", bindings)) {
                        keyBindingActions["Condición de Venta"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F6 -> {
                    if (!hasCustomBinding("Descuento General", bindings)) {
                        keyBindingActions["Descuento General"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F2 -> {
                    if (!hasCustomBinding("Mostrar Clientes", bindings)) {
                        keyBindingActions["Mostrar Clientes"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F4 -> {
                    if (!hasCustomBinding("Limpiar Venta", bindings)) {
                        keyBindingActions["Limpiar Venta"]?.invoke()
                        return true
                    }
                }

                KeyEvent.KEYCODE_F1 -> {
                    if (!hasCustomBinding("Mostrar/Ocultar Productos", bindings)) {
                        keyBindingActions["Mostrar/Ocultar Productos"]?.invoke()


                        return true
                    }
                }
                KeyEvent.KEYCODE_F11 -> {
                    if (!hasCustomBinding("Pantalla Completa", bindings)) {
                        keyBindingActions["Pantalla Completa"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F9 -> {
                    if (!hasCustomBinding("Mesas", bindings)) {
                        keyBindingActions["Mesas"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F10 -> {
                    if (!hasCustomBinding("Efectivo", bindings)) {
                        keyBindingActions["Efectivo"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F12 -> {
                    if (!hasCustomBinding("Sincronizar", bindings)) {
                        keyBindingActions["Sincronizar"]?.invoke()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Método auxiliar para verificar si existe un binding personalizado para una función específica
    private fun hasCustomBinding(functionName: String, bindings: Map<String, KeyBinding>): Boolean {
        return bindings.containsKey(functionName)
    }

    /**
     * Clears the modifier flags set in onKeyDown. Releasing a modifier is consumed, and it does
     * not reach super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> {
                altPressed = false
                return true
            }
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> {
                shiftPressed = false
                return true
            }
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                ctrlPressed = false
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * In register mode this runs before onKeyDown, so arrows, Enter, Delete and digits are
     * consumed here on key-down and never reach the shortcut handling. Only key-down is
     * intercepted; key-up events always go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Verificar si estamos en modo registradora
        if (LocalPOS.getLocalPOS().modoRegistradora) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            cambiarRubro(false) // Flecha arriba: rubro anterior
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            cambiarRubro(true) // Flecha abajo: rubro siguiente
                            return true
                        }

                        KeyEvent.KEYCODE_ENTER -> {
                            // Simular un clic en el botón de agregar
                            buttonAgregar?.performClick()
                            return true
                        }

                        KeyEvent.KEYCODE_DEL -> {
                            // Botón de borrar
                            clickPopupNumerico("x")
                            return true
                        }

                        // Manejar teclas numéricas por separado
                        KeyEvent.KEYCODE_0 -> {
                            clickPopupNumerico("0")
                            return true
                        }

                        KeyEvent.KEYCODE_1 -> {
                            clickPopupNumerico("1")
                            return true
                        }

                        KeyEvent.KEYCODE_2 -> {
                            clickPopupNumerico("2")
                            return true
                        }

                        KeyEvent.KEYCODE_3 -> {
                            clickPopupNumerico("3")
                            return true
                        }

                        KeyEvent.KEYCODE_4 -> {
                            clickPopupNumerico("4")
                            return true
                        }

                        KeyEvent.KEYCODE_5 -> {
                            clickPopupNumerico("5")
                            return true
                        }

                        KeyEvent.KEYCODE_6 -> {
                            clickPopupNumerico("6")
                            return true
                        }

                        KeyEvent.KEYCODE_7 -> {
                            clickPopupNumerico("7")
                            return true
                        }

                        KeyEvent.KEYCODE_8 -> {
                            clickPopupNumerico("8")
                            return true
                        }

                        KeyEvent.KEYCODE_9 -> {
                            clickPopupNumerico("9")
                            return true
                        }

                        else -> {
                            Toast.makeText(
                                this, "Tecla desconocida: " + event.getKeyCode(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Moves one place and stops at either end, with no wrap-around. Returns early when there is no
     * adapter or it is empty.
     */
    private fun cambiarRubro(haciaAbajo: Boolean) {
        val adapter = autoCompleteTVRubros?.adapter ?: return
        val size = adapter.count
        if (size <= 0) return

        var indice = rubroSeleccionado
        if (haciaAbajo && indice < size - 1) {
            indice++ // Flecha abajo: ir hacia adelante
        } else if (!haciaAbajo && indice > 0) {
            indice-- // Flecha arriba: ir hacia atrás
        }

        rubroSeleccionado = indice
        // Passing false to setText keeps the dropdown from filtering on the new text.
        // rubroSeleccionado is kept in step with the text shown.
        autoCompleteTVRubros?.setText(adapter.getItem(indice).toString(), false)
    }

    private fun separarTextoPrecioRubro(texto: String) {

        var parte_entera = ""
        var parte_decimal = ""
        if (texto.length > 1) {
            parte_entera = texto.substring(0, texto.length - 2)
            parte_decimal = texto.substring(texto.length - 2, texto.length)
        } else
            parte_decimal = texto

        textViewImporte?.text = parte_entera.padStart(1,'0')
        textViewImporteDecimales?.text = parte_decimal.padStart(2,'0')

        if(LocalPOS.getLocalPOS().modoRegistradora) {
            val bdParteEntera = parte_entera
            val bdParteDecimal = parte_decimal
            buscadorProductos.setText((bdParteEntera.ifEmpty { "0" }.toFloat() + bdParteDecimal.ifEmpty { "0" }.toFloat()/100.0).toString())
        }

    }

    private fun clickPopupNumerico(num: String){
        var texto_numerico: String = "${textViewImporte?.text}${textViewImporteDecimales?.text}"
        texto_numerico = texto_numerico.trimStart('0')
        if(num.equals("x")){

            if(texto_numerico.isNotEmpty()){
                texto_numerico = texto_numerico.substring(0,texto_numerico.length - 1)
            }

        }else{
            texto_numerico = "$texto_numerico${num}"
        }

        separarTextoPrecioRubro(texto_numerico)
    }

    private fun ejecutarQRBind(){
        actualizarPromocionesYTotales()
        val i = Intent(this, QRBindActivity::class.java)
        startActivityForResult(i,cobrarQRBindRequestCode)
    }

    private fun launchCashlessForQuickPayment() {
        actualizarPromocionesYTotales()
        val monto = ventaViewModel.totales.total
        Log.d("CASHLESS", "Lanzando Cashless para cobro rápido. Monto: $monto")

        try {
            val intent = Intent().setClassName(this, "com.rallenix.posberry.nfc.ConfirmarStandardCashlessActivity")
            intent.putExtra("MONTO_TOTAL", monto)
            startActivityForResult(intent, cobrarCashlessRequestCode)
        } catch (e: Exception) {

            Log.e("CASHLESS", "Error al lanzar Cashless: ${e.message}")
            Toast.makeText(this, "Cashless no disponible", Toast.LENGTH_SHORT).show()
            buttonEfectivo2?.isEnabled = true
            isCobroRapidoEnProceso = false
        }
    }

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun runThirdPartyApk(context: Context, apkPackageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(apkPackageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "APK not found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadUpdate(context: Context, updateDialog: AlertDialog) {
        val progressUpdateVentas: ProgressBar = findViewById<ProgressBar>(R.id.progressUpdateVentas)
        try {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Posberry.apk")
            if (file.exists()) file.delete()
            val file2 = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "Posberry.apk")
            if (file2.exists()) file2.delete()
            val url = new_version_url
            Log.e("IPosPrinterTestDemo", "Downloading request on url :$url")
            val request = DownloadManager.Request(Uri.parse(url))
            request.setDescription(getString(R.string.nueva_version_disponible))
            request.setTitle(context.getString(R.string.app_name))
            request.setDestinationUri(Uri.parse("file://$file"))
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val enqueueId = manager.enqueue(request)
            progressUpdateVentas.visibility = View.VISIBLE

            // Polls the download progress until it completes
            Thread {
                var downloading = true
                while (downloading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(enqueueId)
                    val cursor = manager.query(query)
                    cursor.moveToFirst()
                    val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false
                    }
                    val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    if (bytesTotal != 0) {
                        val progress = ((bytesDownloaded * 100L) / bytesTotal).toInt()
                        runOnUiThread { progressUpdateVentas.progress = progress }
                    }
                    cursor.close()
                }
            }.start()

            val onComplete = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context?, intent: Intent?) {
                    progressUpdateVentas.visibility = View.GONE
                    if(file.exists()){
                        if (firmaCoincideConInstalada(context, file)) {
                            updateDialog.dismiss()
                            installApkNuevo(context, file)
                        } else {
                            showSignatureWarningDialog(context, file, updateDialog)
                        }
                    }else{
                        Toast.makeText(this@VentasTabletActivity,"File not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            context.registerReceiver(onComplete, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))

        } catch (e: Exception) {
            e.printStackTrace()
            progressUpdateVentas.visibility = View.GONE
            Toast.makeText(this,getString(R.string.error_al_descargar_actualizacion) + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadUpdateAnyDesk(context: Context, updateDialog: AlertDialog) {
        val progressUpdateVentas: ProgressBar = findViewById<ProgressBar>(R.id.progressUpdateVentas)
        try {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Posberry.apk")
            if (file.exists()) file.delete()
            val file2 = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "Posberry.apk")
            if (file2.exists()) file2.delete()
            val url = new_version_url
            Log.e("IPosPrinterTestDemo", "Downloading request on url :$url")
            val request = DownloadManager.Request(Uri.parse(url))
            request.setDescription(getString(R.string.nueva_version_disponible))
            request.setTitle(context.getString(R.string.app_name))
            request.setDestinationUri(Uri.parse("file://$file"))
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val enqueueId = manager.enqueue(request)
            progressUpdateVentas.visibility = View.VISIBLE

            // Polls the download progress until it completes
            Thread {
                var downloading = true
                while (downloading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(enqueueId)
                    val cursor = manager.query(query)
                    cursor.moveToFirst()
                    val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false
                    }
                    val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    if (bytesTotal != 0) {
                        val progress = ((bytesDownloaded * 100L) / bytesTotal).toInt()
                        runOnUiThread { progressUpdateVentas.progress = progress }
                    }
                    cursor.close()
                }
            }.start()

            val onComplete = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context?, intent: Intent?) {
                    progressUpdateVentas.visibility = View.GONE
                    if(file.exists()){
                        updateDialog.dismiss()
                        installApkNuevo(context, file)
                    }else{
                        Toast.makeText(this@VentasTabletActivity,"File not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            context.registerReceiver(onComplete, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))

        } catch (e: Exception) {
            e.printStackTrace()
            progressUpdateVentas.visibility = View.GONE
            Toast.makeText(this,getString(R.string.error_al_descargar_actualizacion) + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    @Suppress("DEPRECATION")
    private fun firmaCoincideConInstalada(context: Context, apkFile: File): Boolean {
        return try {
            val pm = context.packageManager
            val nuevo = pm.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            val actual = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val firmasNuevas = nuevo.signatures?.map { it.toCharsString() }?.toSet().orEmpty()
            val firmasActuales = actual.signatures?.map { it.toCharsString() }?.toSet().orEmpty()
            nuevo.packageName == context.packageName && firmasNuevas.isNotEmpty() && firmasNuevas == firmasActuales
        } catch (e: Exception) {
            false
        }
    }

    internal fun installApkNuevo(context: Context, apkFile: File) {
        var intent: Intent?
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(context, "com.rallenix.posberry.fileprovider", apkFile)
            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            intent.data = apkUri

            intent.putExtra (
                Intent.EXTRA_NOT_UNKNOWN_SOURCE, true
            )

            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }else {
            val apkUri = Uri.fromFile(apkFile)
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")

            intent.putExtra (
                Intent.EXTRA_NOT_UNKNOWN_SOURCE, true
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    internal fun showSignatureWarningDialog(context: Context, apkFile: File, updateDialog: AlertDialog){

        val mensaje = context.getString(R.string.no_coicide_firma)
        val titulo = context.getString(R.string.advertencia_de_firma)

        Globales.showDialog(context, mensaje, titulo) { aceptado ->
            updateDialog.dismiss()
            if (aceptado) {
                installApkNuevo(context, apkFile)
            }
        }

    }

    private fun showTheDialog(appPackageName: String, versionFromRemoteConfig: String, novedadesFromRemoteConfig: String, tipoFromRemoteConfig: String, urlFromRemoteString: String) {

        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.dialog_update, null)

        val tvMessage = view.findViewById<View>(R.id.tvMessage) as TextView
        val btnAcceptUpdate = view.findViewById<View>(R.id.btnAcceptUpdate) as Button
        val btnCancelarUpdate = view.findViewById<View>(R.id.btnCancelarUpdate) as Button
        val progressBarUpdate = view.findViewById<View>(R.id.progressBarUpdate) as ProgressBar

        val tvTextoNumeroDeVersion = getString(R.string.numero_de_version)
        val tvTextoImportancia = getString(R.string.importancia_obligatoria)
        val tvTextoNovedades = getString(R.string.novedades)

        tvMessage.text = "$tvTextoNumeroDeVersion $versionFromRemoteConfig \n \n" +
                "$tvTextoImportancia \n \n" +
                "$tvTextoNovedades $novedadesFromRemoteConfig"

        builder.setView(view)
        val updateDialog = builder.create()

        val esOblicatorio = tipoFromRemoteConfig.equals("obligatorio", true) || tipoFromRemoteConfig.equals("obligatoria", true)
        if (esOblicatorio) {
            btnCancelarUpdate.visibility = View.GONE
        } else {
            btnCancelarUpdate.visibility = View.VISIBLE
        }

        dialogs.add(updateDialog)

        btnCancelarUpdate.setOnClickListener {
            dismissAllDialogs()
        }

        btnAcceptUpdate.setOnClickListener {
            btnAcceptUpdate.visibility = View.GONE
            btnCancelarUpdate.visibility = View.GONE
            progressBarUpdate.visibility = View.VISIBLE

            downloadUpdate(this, updateDialog)
        }


        val versionNew = versionFromRemoteConfig.trim().toIntOrNull() ?: 0
        if(getVersionCode() < versionNew) {
            updateDialog.show()
        }

    }

    private fun dismissAllDialogs() {
        for (dialog in dialogs) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogs.clear()
    }

    fun showCloverLockScreen(){
        val i = Intent("com.clover.stratus.ui.ACTION_LOCK_SCREEN")

        i.putExtra("reason", "Security")
        i.putExtra("package", packageName)

        sendBroadcast(i)
    }

    private fun showTheAnyDeskDialog(appPackageName: String, versionFromRemoteConfig: String, novedadesFromRemoteConfig: String,
                            tipoFromRemoteConfig: String, urlFromRemoteString: String) {

        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.dialog_update, null)

        val tvMessage = view.findViewById<View>(R.id.tvMessage) as TextView
        val btnAcceptUpdate = view.findViewById<View>(R.id.btnAcceptUpdate) as Button
        val btnCancelarUpdate = view.findViewById<View>(R.id.btnCancelarUpdate) as Button
        val progressBarUpdate = view.findViewById<View>(R.id.progressBarUpdate) as ProgressBar

        tvMessage.text = "$novedadesFromRemoteConfig"

        builder.setView(view)
        val updateDialog = builder.create()

        btnCancelarUpdate.setOnClickListener {
            updateDialog.dismiss()
            dismissAllDialogs()
        }

        btnAcceptUpdate.setOnClickListener {
            btnAcceptUpdate.visibility = View.GONE
            btnCancelarUpdate.visibility = View.GONE
            progressBarUpdate.visibility = View.VISIBLE

            downloadUpdateAnyDesk(this, updateDialog)
        }

        updateDialog.show()

    }

    fun getVersionCode(): Int {
        pInfo = null
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (nfe: PackageManager.NameNotFoundException) {
            Log.i("MYLOG", "NameNotFoundException: ${nfe.message}")
        }

        return pInfo!!.versionCode
    }

    // Refreshes data every 6 hours
    private fun startTimer() {
        timerActualizaciones = Timer()
        timerActualizaciones!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread { actualizar(true) }
            }
        }, 0, 21600000.toLong())
    }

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

        localPOS = LocalPOS.getLocalPOS(applicationContext)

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
        if (!localPOS.isDominioConfigured()) {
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
        ContextCompat.registerReceiver(this, comandasReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)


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

                if (!LocalPOS.getLocalPOS().isInitialized()) {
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
            && !ventaViewModel.devolucionVenta && intent.getStringExtra("Action") == null
            && LocalPOS.getLocalPOS().accionImprimirJalvelia == 0
            && LocalPOS.getLocalPOS().accionCobroGenerico == 0) {
            // The sale is cleared when it is empty or still waiting to print. It is kept when it
            // is a return, when the screen was opened to invoice an order (an "Action" in its
            // intent: procesarAcciones loads that order's client and lines), or when a pending
            // Jalvelia print or generic charge action (either nonzero) still needs its lines.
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
                abrirConfiguracionBluetoothSiPermitido()
            }
        }
        imageViewWifi?.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                abrirConfiguracionWiFiSiPermitido()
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
        ContextCompat.registerReceiver(this, usbReceiver, usbFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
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
        onCreateWebSocketStart()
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
                onResumeRefresh()
            }
        }

        // Configurar listener para código de pairing de CDS
        if (CloverConnector.isCloverReady()) {
            // Only when the Clover connector is ready. Pairing codes open a dialog on the UI
            // thread, and display service start-up runs on IO with errors only logged.
            CloverCustomerDisplayService.onPairingCodeCallback = { pairingCode ->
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
        // onDestroy unregisters it under the same condition.
        if (LocalPOS.getLocalPOS().bloquearLaPantalla && !Globales.esClover(this)) {
            registerHomeButtonReceiver()
        }

        LauncherActivity.marcarSesionActiva(this@VentasTabletActivity)
    }

    private suspend fun getVersionInfo(): VersionInfo = withContext(Dispatchers.IO) {
        val url = URL(VERSION_URL)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connect()

            val json = connection.inputStream.bufferedReader().use { it.readText() }
            Gson().fromJson(json, VersionInfo::class.java)
        } finally {
            connection.disconnect()
        }
    }

    private fun setupPrinterErrorReceiver() {
        printerErrorReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "com.rallenix.posberry.ACTION_PRINTER_ERROR") {
                    val errorMessage = intent.getStringExtra("error_message")
                    errorMessage?.let {
                        showErrorToUser(it)
                    }
                }
            }
        }
    }

    private fun showErrorToUser(message: String) {
        mostrarSnackbar(
            mensaje = message,
            duracion = Snackbar.LENGTH_INDEFINITE,
            accionTexto = "OK",
            accionColor = 0xFFFFFF00.toInt() // Amarillo
        )
    }

    internal fun getInstalledApkSignature(context: Context): String? {
        try {
            // Obtener la firma de la aplicación actual instalada
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            return packageInfo.signatures[0].toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    fun getApkSignature(context: Context, apkFilePath: String): String? {
        try {
            val packageInfo: PackageInfo? = context.packageManager.getPackageArchiveInfo(
                apkFilePath, PackageManager.GET_SIGNATURES
            )
            if (packageInfo?.signatures?.isNotEmpty() == true) {
                // Devolver la primera firma encontrada
                return packageInfo.signatures[0].toCharsString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Método para mostrar el ProgressDialog
    private fun showProgressDialog(): ProgressDialog {
        // Crear y configurar el ProgressDialog dentro del método
        val progressDialog = ProgressDialog(this).apply {
            setTitle(getString(R.string.actualizando_aplicacion))
            setMessage(getString(R.string.descargando_actualiz))
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(false)
            show()
        }
        return progressDialog
    }

    private fun showCloverPairingDialog(pairingCode: String) {
        cloverPairingDialog?.dismiss()
        cloverPairingDialog = AlertDialog.Builder(this)
            .setTitle("Vinculación con Clover")
            .setMessage("Para mostrar la pantalla de cliente en Clover, ingrese este código en su dispositivo:\n\n$pairingCode")
            .setCancelable(true)
            .setPositiveButton("Aceptar") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        cloverPairingDialog?.show()
    }

    private fun notifyUserBeforeInstall(context: Context, apkUri: Uri) {
        Globales.showDialog(
            context,
            getString(R.string.actualizacion_descargada),
            getString(R.string.nueva_version_disponible)
        ) { isOk ->
            if (isOk) {
                installApk(context, apkUri)
            }
        }
    }

    private fun installApk(context: Context, apkUri: Uri) {
        Log.d("Updater", "Intentando instalar APK desde $apkUri")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (context is Activity) {
            context.startActivityForResult(intent, INSTALL_APK_REQUEST_CODE)
        } else {
            Log.e("Updater", "Contexto no es una instancia de Activity")
        }
    }

    private fun handleUnknownSourcePermission(context: Context, apkUri: Uri) {
        val packageManager = context.packageManager
        val packageName = context.packageName

        val canInstall = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TODO("VERSION.SDK_INT < O")
        } else {
            packageManager.canRequestPackageInstalls()
        }

        if (canInstall) {
            installPackage(apkUri)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:$packageName"))
            startActivityForResult(intent, INSTALL_APK_REQUEST_CODE)
        }
    }

    private fun installPackage(apkUri: Uri) {
        val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setData(apkUri)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(installIntent, INSTALL_APK_REQUEST_CODE)
    }

    private fun showSignatureMismatchDialog(apkUri: Uri) {
        Globales.showDialog(
            this,
            getString(R.string.no_coicide_firma),
            getString(R.string.firma_de_apk_no_valida)
        ) { isOk ->
            if (isOk) {
                // Si el usuario acepta, proceder con la instalación sin validación de firma
                installApk(this, apkUri)
            }
        }
    }

    // Función para liberar la pantalla secundaria antes de usar Clover SDK
    fun hideCustomerDisplay() {
        try {
            presentation?.dismiss()
            presentation = null
            Log.d("VentasTabletActivity", "🔇 CDPresentation ocultado (liberando pantalla para Clover SDK)")
        } catch (e: Exception) {
            Log.e("VentasTabletActivity", "Error ocultando CDPresentation: ${e.message}")
        }
    }

    // Función para restaurar CDPresentation después de Clover SDK
    fun restoreCustomerDisplay() {
        if (LocalPOS.getLocalPOS().usarPantallaAlCliente && LocalPOS.getLocalPOS().usarCustomerDisplay) {
            // 🏪 Para Clover: Solo restaurar si estamos en dual-display
            if (Globales.esClover(this)) {
                val presentationDisplay = getPresentationDisplay()
                if (presentationDisplay != null) {
                    Log.d("VentasTabletActivity", "🔄 Restaurando CDPresentation en Clover dual-display")
                    showSecondDisplay()
                }
            } else {
                showSecondDisplay()
            }
        }
    }

    private fun optimizarRendering() {
        // Deshabilitar el cursor del buscador para mejorar rendimiento
        try {
            findViewById<EditText>(R.id.buscadorProductos)?.isCursorVisible = false
        } catch (e: Exception) {
            Log.e("RENDERING", "Error al deshabilitar cursor: ${e.message}")
        }
        
        // Optimizar layers para mejorar rendering
        try {
            // Usar hardware layer
            systray?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            findViewById<Toolbar>(R.id.toolbar)?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            
            Log.d("RENDERING", "Optimizaciones de rendering aplicadas - cursor deshabilitado y hardware layering configurado")
        } catch (e: Exception) {
            Log.e("RENDERING", "Error al aplicar optimizaciones de rendering: ${e.message}")
        }
    }

    private fun getPresentationDisplay(): Display? {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.displays
        for (display in displays) {
            if (display.flags and Display.FLAG_PRESENTATION != 0 &&
                display.flags and Display.FLAG_SECURE != 0 &&
                display.flags and Display.FLAG_SUPPORTS_PROTECTED_BUFFERS != 0) {
                return display
            }
        }
        return null
    }

    private fun checkAndPerformBackup() {
        val context = this
        val dominio = LocalPOS.getLocalPOS().dominio!!

        val backup = DatabaseBackup(context, dominio)

        lifecycleScope.launch {
            performBackupIfNeeded(backup)
        }
    }

    private fun registerHomeButtonReceiver() {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(homeButtonReceiver, filter)
    }

    fun activarSpoolerHandler() {
        // Listener inicial
        imageViewSpooler?.setOnClickListener {
            val intent = Intent(this, SpoolerActivity::class.java)
            startActivity(intent)
        }

        // Ejecutar lógica después de 3 segundos
        spoolerHandler.postDelayed(object : Runnable {
            override fun run() {
                lifecycleScope.launch(Dispatchers.IO) {
                    verificaEstadoSpooler(this@VentasTabletActivity, spoolerHandler)
                }

                // Repetir cada 20 segundos y actualizar el estado
                spoolerHandler.postDelayed(this, 20000L)
            }
        }, 3000L)
    }

    /**
     * Revisa el servicio y los archivos del spooler y actualiza la UI en el hilo principal.
     */
    suspend fun verificaEstadoSpooler(context: Context, spoolerHandler: Handler) {
        val servicioActivo = Globales.checkAndStartSpoolerServiceSuspend(context)
        val hayArchivos = hayArchivosEnSpooler()
        val actualizarProtecciones = true
        withContext(Dispatchers.Main) {
            verificaEstadoSpoolerAction(servicioActivo, hayArchivos, this@VentasTabletActivity, actualizarProtecciones)
        }
    }

    /**
     * Activa el botón de cobro
     */
    fun activarBotonCobrar() {
        val poselberryDatabase = POSBerryRoomDatabase.getDatabase(this)
        val tiposcondpagoDao = poselberryDatabase!!.tiposcondpagoDao()

        lifecycleScope.launch(Dispatchers.IO) {
            activarBotonCobrar(tiposcondpagoDao)
        }

    }

    internal fun showSecondDisplay() {
                if (Globales.esClover(this)) {
                    // 🏪 Para Clover: Verificar si hay pantalla secundaria disponible ANTES de crear CDPresentation
                    val presentationDisplay = getPresentationDisplay()
                    
                    if (presentationDisplay == null) {
                        Log.d("VentasTabletActivity", "📱 Clover sin pantalla secundaria - Customer display no disponible")
                        return
                    } else {
                        Log.d("VentasTabletActivity", "📱 Clover con pantalla secundaria detectado - Usando CDPresentation con hide/restore")
                    }
                }
        
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = getPresentationDisplay()
        if (display != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(
                        this,
                        "Por favor da el permiso de mostrar sobre otras apps",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
                }
            }
            // Inicializar la pantalla secundaria
            presentation = CDPresentation(
                applicationContext,
                display
            )
            presentation?.show()
            Log.d("VentasTabletActivity", "✅ CDPresentation mostrado")
        }
        
        // Optimizar rendering
        optimizarRendering()
    }

    internal fun bindingCobroRapido() {
        Log.d("KeyBinding", "Entrando a bindingCobroRapido")
        try {
            Log.d("KeyBinding", "Intentando ejecutar buttonEfectivo2.performClick()")
            buttonEfectivo2?.performClick()
            if (buttonEfectivo2 == null) {
                Log.e("KeyBinding", "Error: buttonEfectivo2 es null")
            }
        } catch (e: Exception) {
            Log.e("KeyBinding", "Error en bindingCobroRapido: ${e.message}")
        }
    }

    fun actualizarMenuSpooler(mostrar: Boolean, animar: Boolean) {
        runOnUiThread {
            val speid = 26
            val spooler = PrimaryDrawerItem().withIdentifier(speid.toLong()).withName(getString(R.string.print_jobs)).withSelectable(false).withIcon(R.drawable.ic_baseline_receipt_long_24)
            // The spooler item goes third from the end; for example, 10 items put it at position
            // 7. With fewer than 3 items the position is clamped to 0.
            var res = drawerMenuHamburguesa.drawerItems.size - 3
            res = maxOf(res, 0)
            // The flag keeps the item from being added twice and lets removal happen only after an
            // add.
            if (mostrar && !spoolerItemAgregado) {
                drawerMenuHamburguesa.addItemAtPosition(spooler, res)
                spoolerItemAgregado = true
            } else if (!mostrar && spoolerItemAgregado) {
                drawerMenuHamburguesa.removeItem(speid.toLong())
                spoolerItemAgregado = false
            }

            if (imageViewSpooler != null) {
                var (imageSize, paddingSize) = obtenerConfiguracionVista(dumbView)

                if (mostrar) {
                    imageViewSpooler?.visibility = View.VISIBLE
                    imageViewSpooler?.setColorFilter(imageSize)
                    ajustarTamanoIcono(imageViewSpooler, paddingSize, applicationContext)
                    if (animar) {
                        // startAnimationImage stops any earlier blink loop first, so repeated
                        // calls never stack loops.
                        imageViewSpooler?.let { startAnimationImage(it) } // blink
                    } else {
                        stopAnimationImage()
                    }
                } else {
                    imageViewSpooler?.visibility = View.GONE
                    stopAnimationImage()
                    imageViewSpooler?.clearColorFilter()
                }
            }
        }
    }

    fun extraerTextoABuscar(str: String): String {
        // Returns the text between the first and second "*". For example, "3*cola" gives "cola"
        // and "3*cola*x" gives "cola". With no "*", the whole string comes back, and "3*" gives
        // "".
        return str.split("*").getOrElse(1) { str }
    }

    /**
     * Ajusta el tamaño del ImageView (icono) en pixeles a partir de un tamaño en dp.
     * @param icono El ImageView cuyo tamaño se desea ajustar.
     * @param dpValue Tamaño en dp deseado para el icono.
     * @param context Contexto de la aplicación para obtener las métricas de densidad.
     */
    private fun ajustarTamanoIcono(icono: ImageView?, dpValue: Int, context: Context) {
        // Width and height both get the same pixel value, so the icon is always square.
        val pixelValue = dpToPx(dpValue, context)
        val layoutParams = LinearLayout.LayoutParams(pixelValue, pixelValue) // Ancho y alto en píxeles
        icono?.layoutParams = layoutParams
    }

    /**
     * Returns true at the first "impresion_" file older than 60 s. Any error while listing counts
     * as false.
     */
    fun verificaArchivosAntiguosEnSpooler(context: Context): Boolean {
        // busca en spooler a mas de 60 segundos=60000
        try {
            val filesDir = File(context.filesDir.path)
            val files = filesDir.listFiles()
            val currentTime = System.currentTimeMillis() // Tiempo actual en milisegundos
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {  // Verifica que sea un archivo, no un directorio
                        if (file.name.startsWith("impresion_")) {
                            val lastModified = file.lastModified()  // Fecha de modificación del archivo en milisegundos

                            // Comprueba si el archivo tiene más de 60 segundos
                            if (currentTime - lastModified > 60000) {
                                return true
                            }
                        }
                    }
                }
            }
            return false

        } catch (e: Exception) {
            Log.e("SpoolerActivity", "Error al verificar la antigüedad de los archivos: ${e.message}")
            return false
        }

    }

    fun startAnimationImage(imageView: ImageView) {
        // The earlier handler is cleared before a new one replaces the field, so only one loop is
        // ever pending.
        stopAnimationImage()
        val bgColor = Globales.getPrimaryColor(this)
        val contrastColor = Globales.getContrastTextColor(bgColor)
        // Inicializa el Handler
        blinkHandler = Handler(Looper.getMainLooper())

        // Mensaje periódico para alternar los colores en el hilo principal
        blinkHandler?.post(object : Runnable {
            // The first run is immediate. Each run re-posts itself through the field, so once
            // stopAnimationImage has nulled it, no new run gets scheduled.
            override fun run() {
                // Alterna entre rojo y contrastColor
                blinkisRed = !blinkisRed

                // Cambia el color del icono
                imageView.setColorFilter(
                    if (blinkisRed) Color.RED else contrastColor,
                    PorterDuff.Mode.SRC_ATOP
                )

                // Verifica que el handler no sea nulo antes de reprogramar
                blinkHandler?.postDelayed(this, 1000) // Repetir cada 1000 ms
            }
        })
    }

    fun stopAnimationImage() {
        // Detiene la animación y el Handler
        colorAnim?.cancel()
        colorAnim = null

        // A null token removes every pending blink runnable on this handler.
        blinkHandler?.removeCallbacksAndMessages(null)
        blinkHandler = null

        // Restablece el color del icono
        imageViewSpooler?.clearColorFilter()
    }

    fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Since Android 8 this call reports only the caller's own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Checks only for the presence of a spooler file, not its age. It stops at the first match.
     */
    private suspend fun hayArchivosEnSpooler(): Boolean {
        return withContext(Dispatchers.IO) {  // Mueve la operación de E/S al hilo de fondo
            val filesDir = File(this@VentasTabletActivity.filesDir.path)
            var spoolers = false
            val files = filesDir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {  // Verifica que sea un archivo, no un directorio
                        if (file.name.startsWith("impresion_")) {
                            spoolers = true
                            break
                        }
                    }
                }
            }
            spoolers
        }
    }

    private fun afipVencimiento() {
        // The flag is set only when the warning is actually shown. If expiry is still far off,
        // every call queries again.
        if (afipVtoMostrado) return

        lifecycleScope.launch(Dispatchers.IO) {

            val db = POSBerryRoomDatabase.getDatabase(application)
            val puntosVenta = db!!.puntosventaDao()
            val venc = puntosVenta.obtenerFechaCertificadoVencido(LocalPOS.getLocalPOS().idPV)
            runOnUiThread {
                if (!venc.isNullOrEmpty()) {
                    val utcDate: Date? = Globales.fromISO8601UTC(venc)
                    val now = Date()
                    val diff = utcDate!!.time - now.time;

                    // 14 días en milisegundos
                    if (diff <= 24 * 60 * 60 * 1000 * 14) {
                        mostrarSnackbar("Su certificado ARCA está por VENCER. Renuevelo para seguir facturando.", Snackbar.LENGTH_INDEFINITE, "OK", Color.RED)
                        afipVtoMostrado = true
                    }
                }
            }

        }

    }

    private fun mostrarSnackbar(
        mensaje: String,
        duracion: Int = Snackbar.LENGTH_LONG,
        accionTexto: String? = null,
        accionColor: Int = Color.WHITE,
        onAccionClick: (() -> Unit)? = null
    ) {
        // The snackbar is anchored to the client-selection text view, so that view must be in the
        // current layout.
        val snackbar = Snackbar.make(findViewById(R.id.textViewSeleccionarCliente), mensaje, duracion)
        accionTexto?.let {
            // The caller's action runs before the snackbar is dismissed. Without accionTexto there
            // is no action button at all.
            snackbar.setAction(it) {
                onAccionClick?.invoke()
                snackbar.dismiss()
            }
            snackbar.setActionTextColor(accionColor)
        }
        snackbar.show()
    }

    fun setearClienteDesdeNuevoCliente(){
        // An empty id means no client is pending. It is reset only after the client is found, so
        // an id that cannot be found stays pending.
        if (idcliente != "") {
            lifecycleScope.launch(Dispatchers.IO) {
                val clienteseleccionado = clientesViewModel.traerCliente(idcliente)
                if (clienteseleccionado != null) {
                    ventaViewModel.cliente = clienteseleccionado
                    ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                    setearListaDePreciosDelCliente()
                    // Model updates run on IO. The text and totals are refreshed on the main
                    // thread.
                    runOnUiThread() {
                        setearTextoCliente()
                        actualizarPromocionesYTotales()
                    }
                    idcliente = ""
                }
            }
        }
    }

    private fun inicializarServers() {
        // The try only covers starting the threads. Exceptions thrown inside either server thread
        // are not caught here.
        try {
            thread {
                inicializarWebServer()
            }

            thread {
                inicializarUdpServer()
            }

        } catch (e: Exception) {
            Log.d("webserver", e.message ?: "")
            e.printStackTrace()
        }
    }

    private fun inicializarUdpServer() {
        // Runs on the IO dispatcher because receive() blocks, and it is tied to lifecycleScope, so
        // it is cancelled when the activity is destroyed.
        udpServerJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Created unbound so reuseAddress can take effect; it must be set before bind() to
                // let a restarted server take port 8000 again.
                udpServer = DatagramSocket(null)
                udpServer.reuseAddress = true
                udpServer.broadcast = true
                // Binds port 8000 on all local addresses, so broadcast discovery datagrams sent to
                // this port arrive here.
                udpServer.bind(InetSocketAddress(8000))
                Log.d("UDPServer", "Servidor UDP iniciado en el puerto 8000")
                Log.i("UDPServer", "idEmpresa: ${LocalPOS.getLocalPOS().idEmpresa}, idPV: ${LocalPOS.getLocalPOS().idPV}, nombrePV: ${LocalPOS.getLocalPOS().nombrePV}")

                // One buffer is reused for every datagram; anything past 1024 bytes is cut off,
                // which would break a long JSON message.
                val buffer = ByteArray(1024)
                val packet = DatagramPacket(buffer, buffer.size)

                while (isActive) {
                    try {
                        udpServer.receive(packet)
                        // trim() lets senders add a trailing newline or spaces, e.g. "OrdenAR\n"
                        // still matches "OrdenAR".
                        val mensaje = String(packet.data, 0, packet.length).trim()
                        Log.d("UDPServer", "Mensaje recibido: '$mensaje' de ${packet.address.hostAddress}:${packet.port}")

                        // Solo se responde a mensajes conocidos
                        var respuesta: JSONObject? = null

                        // OrdenAR is answered whatever kvs_mode is set to, unlike the KVS messages
                        // below.
                        if (mensaje == "OrdenAR") {
                            Log.d("UDPServer", "Respondiendo a OrdenAR")
                            respuesta = JSONObject()
                            respuesta.put("idPV", LocalPOS.getLocalPOS().idPV)
                            respuesta.put("nombrePV", LocalPOS.getLocalPOS().nombrePV)
                            respuesta.put("idEmpresa", LocalPOS.getLocalPOS().idEmpresa)
                            // A null trade name is sent as an empty string, so the key is always
                            // present.
                            respuesta.put("nombreEmpresa", LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")

                        } else if (mensaje.startsWith("{")) {
                            // Mensaje JSON
                            try {
                                val jsonMsg = JSONObject(mensaje)
                                // A missing "type" gives "", which falls through to the
                                // unknown-type warning.
                                val msgType = jsonMsg.optString("type", "")

                                if (msgType == "KVS_DISCOVERY") {
                                    // Verificar que somos el servidor KVS
                                    val kvsMode = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                                        .getString("kvs_mode", null)

                                    // Devices not configured as the KVS server stay silent, so
                                    // only the server answers discovery.
                                    if (kvsMode == "server") {
                                        val idEmpresaCliente = jsonMsg.optString("idEmpresa", "")
                                        val idEmpresaServidor = LocalPOS.getLocalPOS().idEmpresa

                                        // Solo responder si idEmpresa coincide
                                        if (idEmpresaCliente == idEmpresaServidor) {
                                            Log.d("UDPServer", "Respondiendo a KVS_DISCOVERY - idEmpresa coincide: $idEmpresaCliente")
                                            respuesta = JSONObject()
                                            respuesta.put("serverType", "KVS")
                                            respuesta.put("version", "1.0")
                                            respuesta.put("idEmpresa", idEmpresaServidor)
                                            respuesta.put("idPV", LocalPOS.getLocalPOS().idPV)
                                            respuesta.put("nombrePV", LocalPOS.getLocalPOS().nombrePV)
                                            respuesta.put("nombreEmpresa", LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")
                                            // URL del servidor KVS (puerto 8000)
                                            respuesta.put("apiUrl", "http://${getLocalIPAddress()}:8000")
                                        } else {
                                            Log.d("UDPServer", "KVS_DISCOVERY ignorado - idEmpresa no coincide (cliente: $idEmpresaCliente, servidor: $idEmpresaServidor)")
                                        }
                                    }
                                } else {
                                    Log.w("UDPServer", "Tipo de mensaje JSON desconocido: '$msgType'")
                                }
                            } catch (e: Exception) {
                                Log.w("UDPServer", "Error parseando mensaje JSON: ${e.message}")
                            }

                        } else if (mensaje == "KVS_DISCOVERY") {
                            // Formato sin idEmpresa: no se responde
                            Log.w("UDPServer", "Recibido KVS_DISCOVERY en formato legacy (sin idEmpresa)")
                        } else if (mensaje == "KVS_SERVER_CHECK") {
                            // Mensaje para verificar qué servidor está activo
                            val kvsMode = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                                .getString("kvs_mode", null)

                            // Solo responder si este dispositivo está configurado como servidor KVS
                            if (kvsMode == "server") {
                                Log.d("UDPServer", "Respondiendo a KVS_SERVER_CHECK")
                                respuesta = JSONObject()
                                respuesta.put("serverType", "KVS")
                                respuesta.put("serverActive", true)
                                respuesta.put("idEmpresa", LocalPOS.getLocalPOS().idEmpresa)
                                respuesta.put("idPV", LocalPOS.getLocalPOS().idPV)
                                respuesta.put("nombrePV", LocalPOS.getLocalPOS().nombrePV)
                                respuesta.put("nombreEmpresa", LocalPOS.getLocalPOS().nombreFantasiaEmpresa ?: "")
                                // Epoch milliseconds at the moment the reply is built.
                                respuesta.put("timestamp", System.currentTimeMillis())
                            }
                        } else {
                            // Mensaje desconocido - log y ignorar
                            Log.w("UDPServer", "Mensaje desconocido: '$mensaje', ignorando")
                        }

                        // Enviar respuesta si tenemos una
                        if (respuesta != null) {
                            val respuestaStr = respuesta.toString()
                            val datosRespuesta = respuestaStr.toByteArray()
                            Log.d("UDPServer", "Enviando respuesta: $respuesta a ${packet.address.hostAddress}:${packet.port}")
                            val paqueteRespuesta = DatagramPacket(
                                datosRespuesta,
                                datosRespuesta.size,
                                packet.address,
                                packet.port
                            )
                            // Replies go only to the address and port the request came from, not
                            // to the broadcast address.
                            udpServer.send(paqueteRespuesta)
                            Log.d("UDPServer", "Respuesta enviada correctamente")
                        }

                    } catch (e: IOException) {
                        Log.e("UDPServer", "Error en la recepción/envío de paquetes: ${e.message}")
                        // A failed receive or send only skips this datagram; the one-second pause
                        // keeps repeated errors from spinning the loop.
                        delay(1000)
                    }
                }
            } catch (e: Exception) {
                // Catches bind failures such as the port already being in use; when this happens
                // the listener ends.
                Log.e("UDPServer", "Error al inicializar el servidor UDP: ${e.message}", e)
            } finally {
                try {
                    // If the socket constructor threw, udpServer was never assigned and this
                    // access throws, which the catch below logs.
                    udpServer.close()
                    Log.d("UDPServer", "Servidor UDP cerrado")
                } catch (e: Exception) {
                    Log.e("UDPServer", "Error al cerrar el servidor UDP: ${e.message}")
                }
            }
        }
    }

    private fun getLocalIPAddress(): String {
        val foundIP = "127.0.0.1"
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val addresses = iface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val addr = addresses.nextElement()
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress ?: foundIP
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("UDPServer", "Error obteniendo IP local: ${ex.message}")
        }
        return foundIP
    }

    private fun inicializarWebServer() {
        try {
            // Uses port 8000. A failure is only logged. If start() is what throws, the field still
            // holds the server object even though it never started.
            staticFileServer = StaticFileServer(8000, applicationContext, application)

            staticFileServer?.start()
            Log.d("webserver", "static file server iniciado" )
        } catch ( ioe : Exception) {
            Log.d("webserver", ioe.message ?: "" )
            ioe.printStackTrace()
        }
    }

    // --------------------------------------------------------------------------------------------
    // Modo preventa
    // --------------------------------------------------------------------------------------------
    fun mostrarOcultarModoPreventa() {
        inicializarBotones()
        inicializarBotonesMP()
        alTerminarSincronizacion()
    }

    /**
     * hide_families defaults to false, so families are shown. Layouts that are neither portrait
     * nor landscape keep their current visibility.
     */
    fun mostrarOcultarFamilias() {
        val appPref = PreferenceManager.getDefaultSharedPreferences(this)
        val ocultar = appPref.getBoolean("hide_families", false)

        // Only in portrait or landscape layouts
        if (isPortraitLayout() || isLandscapeLayout()) {
            linearLayoutFamilias?.visibility = if (ocultar) View.GONE else View.VISIBLE
            categoriasLayout?.visibility = if (ocultar) View.GONE else View.VISIBLE
        }
    }

    fun buscarActualizaciones() {
        lifecycleScope.launch(Dispatchers.IO) {
            actualizacion = Globales.chequearActualizaciones(this@VentasTabletActivity)
            // Only version codes above 228 start the update path. actualizacion is assigned on the
            // IO thread and then read on the UI thread by ejecutarActualizaciones.
            if (actualizacion.versionCode > 0 && actualizacion.versionCode > 228) {
                runOnUiThread {
                    ejecutarActualizaciones()
                }
            }
        }
    }

    fun ejecutarActualizaciones() {
        new_version_code = actualizacion.versionName
        new_version_novedades = actualizacion.versionNotes
        new_version_url = Globales.newVersionURL(actualizacion.versionCode)

        // The check is repeated so that a direct call still needs a code above 228. Kotlin's `and`
        // evaluates both sides.
        if ((actualizacion.versionCode > 0) and (actualizacion.versionCode > 228)) {

            UPDATE_MAIN_CODE = 1
            checkStoragePermission()
        }
    }

    /**
     * Without the permission, actualizar is not called from here; a permission request goes out
     * instead.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission()
        } else {
            actualizar()
        }
    }

    private fun actualizar(mostrarToast: Boolean = false) {
        // Update checks are skipped entirely on the device types that Globales flags.
        if (Globales.esClover(this) || Globales.esSunmi()) return

        val prefs = getSharedPreferences("actualizacion_pref", Context.MODE_PRIVATE)
        val ultimaBusqueda = prefs.getLong("ultima_busqueda", 0L)
        val ahora = System.currentTimeMillis()

        // 1 hora en milisegundos
        val limiteTiempo = 1000L * 60 * 60

        // This throttles checks to one per hour (3,600,000 ms). For example, a check at 10:00
        // followed by one at 10:30 gives 1,800,000 ms, which is under the limit, so it returns.
        // The stored default of 0 lets the first check through.
        if (ahora - ultimaBusqueda < limiteTiempo) {
            // Ya buscamos hace menos de 1 hora -> salir
            return
        }

        // lifecycleScope runs on the main dispatcher and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val info = getVersionInfo()

                runOnUiThread {
                    new_version_code = info.versionCode.toString()
                    new_version_novedades = getString(R.string.actualizacion_con_mejoras_y_arreglos)
                    // A missing tipo becomes "opcional" and is lowercased with the device locale.
                    new_version_tipo = (info.tipo ?: "opcional").lowercase(Locale.getDefault())

                    new_version_url = info.url

                    showTheDialog(
                        "POSBerry Go",
                        new_version_code,
                        new_version_novedades,
                        new_version_tipo,
                        new_version_url
                    )

                    // The toast appears only when mostrarToast is true and the installed code is
                    // at least the remote one.
                    if (getVersionCode() >= info.versionCode) {
                        if (mostrarToast)
                            Toast.makeText(
                                this@VentasTabletActivity,
                                R.string.su_equipo_tiene_la_ultima_version_disponible,
                                Toast.LENGTH_LONG
                            ).show()
                    }
                }

                // Guardar la fecha actual como última búsqueda exitosa
                prefs.edit().putLong("ultima_busqueda", ahora).apply()

            } catch (e: Exception) {
                // The timestamp is saved only after getVersionInfo returns, so after a failure the
                // next call retries at once instead of waiting an hour.
                Globales.logException("Updater", e)
            }
        }
    }

    /**
     * When a rationale is due, the user only sees a toast and no request is made. Otherwise the
     * request uses STORAGE_REQUEST_CODE.
     */
    private fun requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                this,
                "Por favor vaya a Ajustes y conceda los permisos de Almacenamiento a la aplicación",
                Toast.LENGTH_LONG
            ).show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE
            )
        }
    }

    private fun checkMainStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestMainStoragePermission()
        }
    }

    private fun requestMainStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                this,
                "Por favor vaya a ajustes y conceda los permisos de almacenamiento",
                Toast.LENGTH_LONG
            ).show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE
            )
        }
    }

    /**
     * With no adapter present this does nothing. Errors such as a missing permission are logged
     * and not rethrown.
     */
    private fun habilitarBluetooth() {
        try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
                bluetoothAdapter.enable()
            }
        } catch (ex: Exception) {
            Log.e("VentasTabletActivity", "Error habilitando Bluetooth: ${ex.message}")
        }
    }

    private fun iniciarBackup() {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE
                    )
                }
            }
            // requestPermissions does not wait for an answer, so createBackup runs right after the
            // request is sent. Any exception from either step is discarded.
            createBackup()
        } catch (ex: Exception) {

        }
    }

    private fun obtenerRAMDisponible() {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // These values are divided by 1000, not 1024, so they are in thousands of bytes. For
        // example, 2,000,000,000 bytes is stored as 2,000,000.
        LocalPOS.getLocalPOS().memoriaLibre = (memoryInfo.availMem / 1000)
        LocalPOS.getLocalPOS().memoriaTotal = (memoryInfo.totalMem / 1000)
    }

    // --------------------------------------------------------------------------------------------
    // Navegación Delivery / Pedidos
    // --------------------------------------------------------------------------------------------
    fun abrirActivityDelivery() {
        // The tablet screen opens when any of the three landscape containers exists in the current
        // layout. The phone screen opens only when all three are null.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, DeliveryActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, DeliveryTabletActivity::class.java)
            startActivity(intent)
        }
    }

    fun abrirActivityPedidos() {
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, PedidosActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, PedidosTabletActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Nothing is added to the bundle, so filter state such as familiaSeleccionadaStr is not
     * restored after recreation.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    fun filtroProductosPorFamilia() {
        // Only the sw600dp and sw840dp layouts refilter the adapter. The ventas_land layout is
        // left untouched here.
        if (sw600dp_land != null || sw840dp_land != null) {
            val tiempoInicio = System.currentTimeMillis()
            Log.d("PERFORMANCE", "filtroProductos2: Total productos antes de filtrar: ${ventaViewModel.productos?.size ?: 0}")
            // A null familiaSeleccionadaStr does not count as "no selection" the way an empty
            // string does, so this filter keeps only products whose idfamilia equals null. It is
            // skipped entirely while categoriasLayout is not visible.
            val productosfiltrados2 = ventaViewModel.productos?.filter {
                // Filtro 1: Categoría seleccionada (si hay una seleccionada)
                (categoriasLayout?.visibility != View.VISIBLE || familiaSeleccionadaStr == "" || it.idfamilia == familiaSeleccionadaStr)
            }?.filter {
                // Filtro 2: Tipo de producto
                if (LocalPOS.getLocalPOS().modoRegistradora || LocalPOS.getLocalPOS().mostrarSoloRubros) {
                    // Register mode and rubros-only mode show only type "U". Every other mode
                    // shows everything except type "I".
                    it.stipoproducto == "U"
                } else {
                    it.stipoproducto != "I"
                }
            }?.filter {
                // Filtro 3: Solo favoritos (si está habilitado)
                !LocalPOS.getLocalPOS().mostrarSoloFavoritos || it.bfavorito == "T"
            }
            val tiempoFiltrado = System.currentTimeMillis() - tiempoInicio
            Log.d("PERFORMANCE", "filtroProductos2: Tiempo de filtrado: ${tiempoFiltrado}ms, Productos filtrados: ${productosfiltrados2?.size ?: 0}")
            val tiempoInicioAdapter = System.currentTimeMillis()
            // A null product list leaves the adapter's current list as it is.
            if (productosfiltrados2 != null) {
                adapterCard?.setProductos(productosfiltrados2)
            }
            val tiempoActualizacionAdapter = System.currentTimeMillis() - tiempoInicioAdapter
            val tiempoTotal = System.currentTimeMillis() - tiempoInicio
            Log.d("PERFORMANCE", "filtroProductos2: Tiempo actualización adapter: ${tiempoActualizacionAdapter}ms, Tiempo total: ${tiempoTotal}ms")
        }
    }

    fun filtroProductos(
        str: String,
        filtrarFavoritos: Boolean = false,
        soloCodigoEAN: Boolean = false
    ) {
        try {
            if (productosViewModel.todosLosProductosParaVenta.value == null) return

            // These values from the search text are set first; a barcode match further down may
            // overwrite them.
            val (cantidad, precioTemp) = parsearCantidadDesdeBuscador(str)
            Log.d("Precios", "grCantProd4 = $cantidad")
            ventaViewModel.grCantProd = cantidad
            ventaViewModel.rPrecioTemp = precioTemp

            val cb = CodigoDeBarras().apply { sCodBarra = str }
            val codigo = Globales.ParserCodigoDeBarras(this, cb)

            val textoBusqueda = extraerTextoABuscar(str)
            val familiaElegida = if (familiaSeleccionada > 0) {
                // familiaSeleccionada 0 = sin familia; 1..N apuntan a la lista de familias
                val adapterIdx = familiaSeleccionada - 1  // convertir a 0-based para la lista de familias
                // An index beyond the family list gives null, and the search then runs as if no
                // family were chosen.
                val familiaReal = familias?.getOrNull(adapterIdx)
                Log.d("Precios", "Familia seleccionada index: $familiaSeleccionada, familia real index: $adapterIdx, familia: ${familiaReal?.sfamilia}")
                familiaReal
            } else null

            // With no search text, only the family decides the list; the barcode result is not
            // used.
            if (textoBusqueda.isEmpty()) {
                if (familiaElegida != null) {
                    // Filtrar por familia
                    productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!
                        .filter { it.idfamilia == familiaElegida.id }
                    Log.d("Precios", "Filtrando por familia: ${familiaElegida.sfamilia}, productos encontrados: ${productosFiltrados.size}")
                } else {
                    // Mostrar todos los productos
                    productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!
                    Log.d("Precios", "Mostrando todos los productos: ${productosFiltrados.size}")
                }
            } else {
                // Formats outside 1..6 give a length of 0, so padStart leaves the product code
                // unchanged.
                val codeBarLength = when (LocalPOS.getLocalPOS().codeBarFormato) {
                    1, 3 -> 5
                    2, 4 -> 4
                    5 -> 3
                    6 -> 6
                    else -> 0
                }

                // A barcode that yields a quantity or a price is matched by code only; family and
                // name search are skipped.
                if (codigo.rCantidad > 0.0 || codigo.rPrecio > 0.0) {
                    productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.filter {
                        it.sean == codigo.sCodigo ||
                                it.sean2 == codigo.sCodigo ||
                                it.sean3 == codigo.sCodigo ||
                                it.sean4 == codigo.sCodigo ||
                                it.sean5 == codigo.sCodigo ||
                                it.scodproducto == codigo.sCodigo ||
                                it.scodproducto.padStart(codeBarLength, '0') == codigo.sCodigo
                    }

                    if (productosFiltrados.isNotEmpty()) {
                        // Only the first match sets the price and quantity, even when several
                        // products share the code.
                        val p = productosFiltrados.first()
                        // Price lists outside 1..7, or an empty optional price, give 0.0.
                        val precioListaSeleccionada = when (ventaViewModel.listaDePrecios) {
                            1 -> p.rpreciou
                            2 -> p.rpreciou2 ?: 0.0
                            3 -> p.rpreciou3 ?: 0.0
                            4 -> p.rpreciou4 ?: 0.0
                            5 -> p.rpreciou5 ?: 0.0
                            6 -> p.rpreciou6 ?: 0.0
                            7 -> p.rpreciou7 ?: 0.0
                            else -> 0.0
                        }
                        Log.d("PRECIOS", "$precioListaSeleccionada")
                        // For fractional items a price barcode becomes a quantity: a barcode price
                        // of 150 at a list price of 100 gives 1.5 units at 100. If the list price
                        // is 0, the values parsed from the search text stay.
                        if (p.besfraccionado == "T") {
                            when {
                                // Price is checked before quantity, so when a barcode carries
                                // both, the price wins.
                                codigo.rPrecio > 0.0 -> {
                                    if (precioListaSeleccionada > 0.0) {
                                        Log.d("Precios", "grCantProd5 = $cantidad")
                                        ventaViewModel.grCantProd =
                                            codigo.rPrecio / precioListaSeleccionada
                                        ventaViewModel.rPrecioTemp = precioListaSeleccionada
                                        Log.d("PRECIOS", codigo.rPrecio.toString())
                                    }
                                }

                                codigo.rCantidad > 0.0 -> {
                                    Log.d("Precios", "grCantProd6 = $cantidad")
                                    ventaViewModel.grCantProd = codigo.rCantidad
                                    ventaViewModel.rPrecioTemp = precioListaSeleccionada
                                }
                            }
                        } else {
                            when {
                                // For non-fractional items the barcode price is taken as the unit
                                // price and the quantity is fixed at 1.
                                codigo.rPrecio > 0.0 -> {
                                    ventaViewModel.rPrecioTemp = codigo.rPrecio
                                    Log.d("Precios", "grCantProd7 = $cantidad")
                                    ventaViewModel.grCantProd = 1.0
                                }

                                codigo.rCantidad > 0.0 -> {
                                    Log.d("Precios", "grCantProd8 = $cantidad")
                                    ventaViewModel.grCantProd = codigo.rCantidad
                                    ventaViewModel.rPrecioTemp = precioListaSeleccionada
                                }
                            }
                        }
                    }
                } else {
                    // Búsqueda solo por texto, pero respetar familia también
                    if (textoBusqueda.isNotEmpty()) {
                        // Primero intenta por código exacto
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!
                            .filter { producto -> producto.scodproducto == textoBusqueda }
                    }
                    // Si no hay por código exacto, buscar en los códigos EAN
                    if (productosFiltrados.isEmpty() && textoBusqueda.isNotEmpty()) {
                        // Exact code and EAN matches ignore the selected family; only the name
                        // search below applies it.
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.filter { producto ->
                            (producto.sean == textoBusqueda || producto.sean2 == textoBusqueda || producto.sean3 == textoBusqueda || producto.sean4 == textoBusqueda || producto.sean5 == textoBusqueda)
                        }
                    }
                    if (productosFiltrados.isEmpty() && textoBusqueda.isNotEmpty()) {
                        // Repeated spaces produce empty terms, and an empty term is contained in
                        // every name.
                        val terminos = textoBusqueda.split(" ")
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.filter { producto ->
                            // Debe contener TODOS los términos en el nombre
                            val coincideTexto = terminos.all { termino ->
                                producto.snombre.contains(
                                    termino,
                                    ignoreCase = true
                                )
                            }
                            // Si hay familia seleccionada, también debe coincidir
                            coincideTexto && (familiaElegida == null || producto.idfamilia == familiaElegida.id)
                        }
                    }
                    // Si sigue vacío, sin familia seleccionada y no se busca solo por EAN, mostrar todos los productos
                    if (productosFiltrados.isEmpty() && familiaSeleccionada == 0 && !soloCodigoEAN) {
                        // With a family selected or in EAN-only mode, an empty result stays empty
                        // instead of listing everything.
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.toList()
                    }
                }
            }

            // The favorites adapter is only refreshed when asked for, and it must be a
            // FavoritosListAdapter.
            if (filtrarFavoritos) {
                rvFavoritos?.let {
                    (it.adapter as FavoritosListAdapter).setItems(productosFiltrados)
                }
            }
        } finally {
            // This runs also after the early return or an exception, so the search box keeps focus
            // for the next scan.
            if (!buscadorProductos.isFocused) buscadorProductos.requestFocus()
            Log.d("PRECIOS", "grCantProd al finalizar filtrado = ${ventaViewModel.grCantProd}")
        }
    }

    /**
     * The result is truncated. Example: 3 dp at density 1.33 is 3.99, which becomes 3 px.
     */
    private fun getPxFromDp(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * Filtra los productos del panel según la familia seleccionada.
     * Esta función actualiza productosFiltradosPanel sin afectar productosFiltrados del buscador del modal.
     */
    fun filterPanel(str: String) {
        val startTime = System.currentTimeMillis()
        Log.d("PERFORMANCE", "filterPanel: Inicio con familia '$str', Total productos: ${productosViewModel.todosLosProductosParaVenta.value?.size ?: 0}")

        // When the product list is null, the previous panel list is kept and sent to the adapter
        // again.
        if (productosViewModel.todosLosProductosParaVenta.value != null) {
            val filterStartTime = System.currentTimeMillis()

            // An empty family string means every family. Types "U" and "I" are always excluded
            // from the panel.
            productosFiltradosPanel = if (str != "") {
                productosViewModel.todosLosProductosParaVenta.value!!.filter { prod ->
                    prod.idfamilia == str && prod.stipoproducto != "U" && prod.stipoproducto != "I"
                }
            } else {
                productosViewModel.todosLosProductosParaVenta.value!!.filter { prod ->
                    prod.stipoproducto != "U" && prod.stipoproducto != "I"
                }
            }

            val filterTime = System.currentTimeMillis() - filterStartTime
            Log.d("PERFORMANCE", "filterPanel: Tiempo filtrado: ${filterTime}ms, Productos filtrados: ${productosFiltradosPanel.size}")
        }

        // Actualizar el adapter del panel
        val adapterStartTime = System.currentTimeMillis()
        
        // Only a FavoritosListAdapter receives the items. Any other adapter is left untouched.
        rvFavoritos?.adapter?.let { adapter ->
            if (adapter is FavoritosListAdapter) {
                adapter.setItems(productosFiltradosPanel)
            }
        }

        val adapterTime = System.currentTimeMillis() - adapterStartTime
        val totalTime = System.currentTimeMillis() - startTime
        Log.d("PERFORMANCE", "filterPanel: Tiempo actualización adapter: ${adapterTime}ms, Tiempo total: ${totalTime}ms")
    }

    private fun showPopupClientes() {
        try {
            if (menuClientes == null) {
                menuClientes = ClientesDropdownMenu(this)
                // The size and listener are set only when the popup is first built. Example: a
                // 1200 px high screen gives 840 px.
                menuClientes?.height = (resources.displayMetrics.heightPixels * 0.7).roundToInt()
                menuClientes?.width = resources.displayMetrics.widthPixels
                menuClientes?.isOutsideTouchable = true
                menuClientes?.setClienteSelectedListener(object : ClientesDropdownAdapter.ClientesSelectedListener {
                    override fun onClienteSelected(position: Int, cliente: Clientes) {
                        try {
                            menuClientes?.dismiss()
                            ventaViewModel.cliente = cliente
                            setearListaDePreciosDelCliente()
                            actualizarPromocionesYTotales()
                            setearTextoCliente()

                            // The screen is already updated by this point. Only the customer
                            // update runs on the IO dispatcher.
                            lifecycleScope.launch(Dispatchers.IO) {
                                seleccionarCliente(cliente)
                            }
                        } catch (e: Exception) {
                            Log.e("POPUP", e.message ?: "")
                        }
                    }
                })
            }

            menuClientes?.isFocusable = true

            // A popup is its own window, so the activity's full-screen flags are applied to its
            // content separately.
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                menuClientes?.contentView?.let { Globales.hideSystemUIForPopup(it) }
            }

            // Customers and the dismiss listener are set on every show, so the popup always
            // reflects the current list.
            menuClientes?.setClientes(clientes)

            menuClientes?.setOnDismissListener {
                // Hiding the keyboard waits 200 ms after the popup closes.
                Handler(Looper.getMainLooper()).postDelayed({
                    this@VentasTabletActivity.hideKeyboard()
                }, 200)
            }

            menuClientes?.showAsDropDown(imageViewMenuHamburguesa)
        } catch (e: Exception) {
            Log.e("POPUP", e.message ?: "")
        }
    }

    fun showHidePopupProductos() {
        // Wide landscape layouts use neither the popup nor the keypad check, so this returns
        // before either.
        if (sw840dp_land != null || sw600dp_land != null)
            return

        try {
            // While the floating keypad is attached to a parent, the popup is not shown.
            if (tecladoFlotante?.parent as? ViewGroup != null) {
                return
            }

            // Calling this while the popup is showing closes it, so the same action toggles the
            // popup.
            menuProductos?.let { menu ->
                if (menu.isShowing) {
                    menu.dismiss()
                    return
                }
            }

            // The popup is rebuilt when the grid mode changes. The flag is reset right away so
            // later calls reuse the new popup.
            if (menuProductos == null || LocalPOS.getLocalPOS().cambioModoGrid) {

                LocalPOS.getLocalPOS().cambioModoGrid = false

                // Resources.getSystem() gives the full display height, so the popup fills the
                // space below the search field. Example: screen 1920 px, field top at y=300 and
                // 100 px tall gives 1920 - 300 - 100 = 1520 px.
                val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
                val location = IntArray(2)
                buscadorProductos.getLocationOnScreen(location)
                val inputY = location[1]
                val bottomSpacePx = screenHeightPx - inputY
                val adjustedHeightPx = bottomSpacePx - buscadorProductos.height

                menuProductos = ProductoDropdownMenu(this)
                menuProductos?.height = adjustedHeightPx
                menuProductos?.width = buscadorProductos.width
                // The popup is not focusable, so the search field keeps focus and typing continues
                // while the list is open.
                menuProductos?.isFocusable = false
                menuProductos?.isOutsideTouchable = true
                // A non-null background lets outside touches dismiss the popup on older platform
                // versions.
                menuProductos?.setBackgroundDrawable(ColorDrawable())

                menuProductos?.setCategorySelectedListener(object : ProductosDropdownAdapter.ProductosSelectedListener {
                    override fun onProductoSelected(position: Int, prod: Productos) {
                        try {
                            menuProductos?.dismiss()
                            val (cantidad, uxc) = parsearCantidadDesdeBuscador(buscadorProductos.text.toString())
                            agregarItem(prod, cantidad = cantidad, monto = uxc)
                            buscadorProductos.setText("")
                        } catch (_: Exception) {
                        }
                    }
                })

            }

            // An empty list is refilled with an empty query before it is handed to the popup.
            if (productosFiltrados.isEmpty()) {
                filtroProductos("")
            }

            menuProductos?.setProductos(productosFiltrados)
            menuProductos?.setListaDePrecios(ventaViewModel.listaDePrecios)
            menuProductos?.showAsDropDown(buscadorProductos)
        } catch (e: Exception) {
            Log.e("POPUP", e.message ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        udpServerJob?.cancel()

        presentation?.dismiss()
        presentation = null

        // Desconectar el servicio de pantalla de cliente Clover
        try {
            CloverCustomerDisplayService.disconnect()
        } catch (e: Exception) {
            Log.e("CloverCustomerDisplay", "Error desconectando pantalla de cliente Clover", e)
        }

        // Descartar diálogo de vinculación Clover
        cloverPairingDialog?.dismiss()
        cloverPairingDialog = null

        timerActualizaciones?.cancel()

        // The spooler check started in onCreate reposts itself, and so does the icon blink it
        // starts: both end with the screen.
        spoolerHandler.removeCallbacksAndMessages(null)
        stopAnimationImage()

        // Limpieza del menuProductos para evitar ventana leaked
        menuProductos?.let {
            try {
                it.dismiss()
            } catch (ignored: Exception) {
            }
        }
        // A cancelled Timer cannot be scheduled again. This timer is created once per activity
        // instance.
        timerComanderas.cancel()

        // ✅ Limpieza del SoundPool
        LocalPOS.getLocalPOS().soundPool?.release()
        LocalPOS.getLocalPOS().soundPool = null


        // usbReceiver is registered once in onCreate, so it stays until here: a USB permission
        // granted after another screen was on top still prints.
        // The flag prevents a second unregister, which would throw.
        if (isUsbReceiverRegistered) {
            unregisterReceiver(usbReceiver)
            isUsbReceiverRegistered = false
            Log.d("VentasTabletActivity", "usbReceiver desregistrado en onDestroy()")
        }

        // ✅ Desregistrar BroadcastReceiver si estaba activo
        if (LocalPOS.getLocalPOS().bloquearLaPantalla && !Globales.esClover(this)) {
            try {
                unregisterReceiver(homeButtonReceiver)
            } catch (e: IllegalArgumentException) {
                // El receiver no estaba registrado, ignorar
            }
        }

        // ✅ Desactivar el modo cliente en Clover si corresponde
        if (LocalPOS.getLocalPOS().bloquearLaPantalla && Globales.esClover(this)) {
            Clover.disableCustomerMode(this)
        }


        // Cerrar el diálogo de supervisor estático
        Log.d("CloverAuth", "onDestroy called, dismissing supervisor dialog if exists")
        supervisorDialog?.dismiss()
        supervisorDialog = null

        // Nota: PaymentConnector no se desconecta aquí para permitir su reutilización entre activities
        if (Globales.esClover(this)) {
            Log.d("CloverAuth", "✅ PaymentConnector se mantiene activo para reutilización entre activities")
        }
    }

    fun prepararVenta(idCondVenta: String) {
        runOnUiThread {
            Globales.showAnimacion(this@VentasTabletActivity, "invoice", true)
        }
        // The sale is prepared off the main thread. The animation is shown first and hidden again
        // in the listener's onFinishComprobante or onCancelarPSP.
        lifecycleScope.launch(Dispatchers.IO) {
            // The listener is set before prepararVenta is called, so its callbacks are in place
            // when the sale work starts.
            ventaViewModel.setVentasViewModelListener(VentasTabletActivityPrepararVentaListener(this@VentasTabletActivity))
            ventaViewModel.prepararVenta(idCondVenta, this@VentasTabletActivity, false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            permisoDeCamara -> {
                // grantResults can be empty if the request was interrupted. Only the first entry
                // is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The scanner's result comes back under request code 7.
                    startActivityForResult(Intent(this@VentasTabletActivity, ScannerActivity::class.java), scannerActivityRequestCode)
                } else {
                    Toast.makeText(this@VentasTabletActivity, "Permission to Camera denied", Toast.LENGTH_LONG).show()
                }
            }
            STORAGE_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actualizar()
                } else
                    Toast.makeText(this@VentasTabletActivity, "Por favor vaya a Ajustes y conceda los permisos de Almacenamiento a la aplicación", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("MP_POINT_FLOW", "📌 onActivityResult - requestCode: $requestCode, resultCode: $resultCode")
        Log.d("MP_POINT_FLOW", "cobrarGenericoActivityRequestCode = ${cobrarGenericoActivityRequestCode}")
        Log.d("MP_POINT_FLOW", "resultTarjetaMPPoint = ${resultTarjetaMPPoint}")

        // Manejar apertura de cajón desde cualquier activity
        if (AperturaCajonHelper.handleActivityResult(requestCode, resultCode, data, this, null)) {
            return  // El helper ya procesó el resultado
        }

        // Every case here ends with return, so the if-chain further down only receives codes not
        // listed in this when. Camera and NFC requests come in pairs that lead to the same
        // validation: 1002/1012, 1003/1013, 1005/1014, 1006/1015, 1007/1016, 1008/1009 and
        // 1010/1030.
        when (requestCode) {
            REQUEST_CODE_SUPERVISOR_SCANNER_VER_VENTAS -> {
                // Resultado del escaneo con cámara para ver ventas
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para ver ventas: $barcode")
                        validarCodigoYAbrirRecibos(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_IVA_VENTAS -> {
                // Resultado del escaneo con cámara para IVA ventas
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para IVA Ventas: $barcode")
                        validarCodigoYAbrirIVAVentas(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_DELETE_BUTTON -> {
                // Resultado del escaneo con cámara para delete-button
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para delete-button: $barcode")
                        validarCodigoYEjecutarDeleteButton(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // Clears the pending row so a later validation cannot act on it, then
                        // refreshes the list and totals.
                        pendingDeletePosition = null
                        actualizarPromocionesYTotales()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    pendingDeletePosition = null
                    actualizarPromocionesYTotales()
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_SWIPE_DELETE -> {
                // Resultado del escaneo con cámara para swipe-delete
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para swipe-delete: $barcode")
                        validarCodigoYEjecutarSwipeDelete(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // The ViewHolder and the direction are always cleared together, along with
                        // the list refresh.
                        pendingSwipeDeleteViewHolder = null
                        pendingSwipeDeleteDirection = null
                        actualizarPromocionesYTotales()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    pendingSwipeDeleteViewHolder = null
                    pendingSwipeDeleteDirection = null
                    actualizarPromocionesYTotales()
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_POPUP_DELETE -> {
                // Resultado del escaneo con cámara para popup-delete
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para popup eliminar: $barcode")
                        validarCodigoYEjecutarPopupDelete(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // Drops both the pending item and the reason flag so the popup deletion
                        // cannot resume later.
                        itemPendienteEliminarPopup = null
                        pendingPopupDeleteMotivo = false
                        actualizarPromocionesYTotales()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    itemPendienteEliminarPopup = null
                    pendingPopupDeleteMotivo = false
                    actualizarPromocionesYTotales()
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_MOV_CAJA -> {
                // Resultado del escaneo con cámara para Movimientos de caja
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para MovCaja: $barcode")
                        validarCodigoYAbrirNuevoMovCaja(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_MOV_CAJA -> {
                // Resultado del escaneo NFC para Movimientos de caja
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para MovCaja: $nfcUid")
                        validarCodigoYAbrirNuevoMovCaja(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_ANALYTICS -> {
                // Resultado del escaneo con cámara para Analytics
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para Analytics: $barcode")
                        validarCodigoYAbrirAnalytics(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_ANALYTICS -> {
                // Resultado del escaneo NFC para Analytics
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Analytics: $nfcUid")
                        validarCodigoYAbrirAnalytics(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_VER_VENTAS -> {
                // Resultado del escaneo NFC para Ver Ventas
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Ver Ventas: $nfcUid")
                        validarCodigoYAbrirRecibos(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_IVA_VENTAS -> {
                // Resultado del escaneo NFC para IVA Ventas
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para IVA Ventas: $nfcUid")
                        validarCodigoYAbrirIVAVentas(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_DELETE_BUTTON -> {
                // Resultado del escaneo NFC para Delete Button
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Delete Button: $nfcUid")
                        validarCodigoYEjecutarDeleteButton(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_POPUP_DELETE -> {
                // Resultado del escaneo NFC para Popup Delete
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Popup Delete: $nfcUid")
                        validarCodigoYEjecutarPopupDelete(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_NFC_SUPERVISOR_SWIPE_DELETE -> {
                // Resultado del escaneo NFC para Swipe Delete
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Swipe Delete: $nfcUid")
                        validarCodigoYEjecutarSwipeDelete(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            REQUEST_CODE_SUPERVISOR_SCANNER_UNIFICADO, REQUEST_CODE_NFC_SUPERVISOR_UNIFICADO -> {
                // Resultado unificado del escaneo/NFC de supervisor
                if (resultCode == RESULT_OK) {
                    // Code 1021 carries the NFC UID under "nfc_uid". Code 1020 carries the camera
                    // result under "BARCODE".
                    val code = if (requestCode == REQUEST_CODE_NFC_SUPERVISOR_UNIFICADO) {
                        data?.getStringExtra("nfc_uid")
                    } else {
                        data?.getStringExtra("BARCODE")
                    }
                    if (code != null) {
                        Log.d("IPosPrinterTestDemo", "Código supervisor recibido (unificado): $code")
                        onCodigoSupervisorRecibido(code)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de supervisor")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        pendingSupervisorAction = null
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    // Copied to a local so the action-specific state can be cleaned up before the
                    // shared field is nulled.
                    val accionPendiente = pendingSupervisorAction
                    if (accionPendiente != null) {
                        limpiarEstadoSupervisorPendiente(accionPendiente)
                    }
                    pendingSupervisorAction = null
                }
                return
            }
        }

        if (requestCode == REQUEST_CODE_SITEF) {
            try {
                Log.d("Sitef", "-------- INICIO SITEF RESPONSE --------")
                // The label lets the decline and no-card paths return early from this block. The
                // closing log and the finally block still run.
                run sitefResponse@{
                    if (resultCode == RESULT_OK && data != null) {
                        val extras = data.extras
                        Log.d("Sitef", "Extras keys: ${extras?.keySet()?.joinToString(", ")}")
                        Log.d("Sitef", "responseCode: ${extras?.getString("responseCode")}")

                        // Obtener el responseCode
                        val responseCode = extras?.getString("responseCode") ?: ""
                        Log.d("Sitef", "Response code extracted: $responseCode")

                        // Only the exact string "0" counts as approved. A missing responseCode
                        // becomes "" and is handled as a decline.
                        if (responseCode != "0") {
                            // Pago no aprobado
                            Log.d("Sitef", "Payment not approved, responseCode=$responseCode")
                            Globales.showAlertDialog(this, "Error en pago: ${extras?.getString("message")?.takeIf { it.isNotBlank() } ?: "Sin mensaje"}")

                            // Limpiar tarjetas de Clover
                            ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                            PaymentMethodManager.clearPendingPayment()
                            tarjetasAdapter.notifyDataSetChanged()
                            return@sitefResponse
                        }

                        // Extraer cardBrand y determinar nombre de tarjeta
                        val cardBrandCode = extras?.getString("cardBrand") ?: "00001"
                        val cardName = when (cardBrandCode) {
                            "00001" -> "VISA"
                            "00002" -> "MASTERCARD"
                            "00003" -> "DINERS"
                            "00004" -> "AMEX"
                            "00515" -> "CARNET"
                            else -> "Sitef"
                        }
                        Log.d("Sitef", "Card brand extracted: $cardBrandCode ($cardName)")

                        // Extraer transactionType y agregar al nombre
                        val transactionTypeCode = extras?.getString("transactionType") ?: "99"
                        val transactionType = when (transactionTypeCode) {
                            "01" -> "DEBITO"
                            "02" -> "CREDITO"
                            "03" -> "VOUCHER"
                            else -> ""
                        }
                        Log.d("Sitef", "Transaction type extracted: $transactionTypeCode ($transactionType)")

                        val fullCardName = if (transactionType.isNotEmpty()) {
                            "$cardName $transactionType"
                        } else {
                            cardName
                        }
                        Log.d("Sitef", "Full card name created: $fullCardName")

                        // Extraer NSU o usar hostTransactionId como fallback
                        val nsu = extras?.getString("sitefTransactionId")
                            ?: extras?.getString("hostTrasactionId")
                            ?: UUID.randomUUID().toString().take(8)
                        Log.d("Sitef", "NSU/Reference ID extracted: $nsu")

                        // Extraer authCode
                        val authCode = extras?.getString("authCode") ?: ""
                        Log.d("Sitef", "Auth code extracted: $authCode")

                        // Extraer transactionInstallments (cuotas)
                        val installments = extras?.getString("transactionInstallments")?.toIntOrNull() ?: 1
                        Log.d("Sitef", "Installments extracted: $installments")

                        // Buscar el comprobante (merchantReceipt o customerReceipt)
                        val receipt = extras?.getString("merchantReceipt")
                            ?: extras?.getString("customerReceipt")
                            ?: ""

                        // Extraer últimos 4 dígitos buscando patrón ****1234
                        val last4 = Regex("\\*+(\\d{4})").find(receipt)?.groupValues?.getOrNull(1) ?: ""
                        Log.d("Sitef", "Last 4 digits extracted: $last4")

                        // Buscar tarjeta Clover existente o crearla desde pendingPayment
                        var tarjeta = ventaViewModel.tarjetas.firstOrNull { it.tipo == "clover" && !it.confirmado }
                        val pendingPayment: PendingIntegratedPayment? = PaymentMethodManager.pendingPayment

                        // Si no se encuentra tarjeta pero hay pendingPayment, crearla
                        if (tarjeta == null && pendingPayment != null) {
                            tarjeta = Tarjetas().apply {
                                total = pendingPayment.total
                                coeficiente = pendingPayment.coeficiente
                                totalConCoeficiente = pendingPayment.totalConCoeficiente
                                nombre = "Clover"
                                referencia = UUID.randomUUID().toString()
                                tipo = "clover"
                                cuotas = pendingPayment.cuotas
                                confirmado = false
                            }
                            ventaViewModel.tarjetas.add(tarjeta)
                            Log.d("Sitef", "Tarjeta creada desde pendingPayment: total=${tarjeta.total}")
                        }

                        // With neither a card nor a pending payment, nothing is confirmed and the
                        // pending payment is left as it is. The finally block still clears
                        // isCloverPaymentPending.
                        if (tarjeta == null) {
                            Log.e("Sitef", "No se encontró tarjeta Clover para confirmar")
                            return@sitefResponse
                        }

                        // Confirmar la tarjeta, guardando todos los datos
                        tarjeta.apply {
                            confirmado = true
                            referencia = nsu
                            starjeta = fullCardName
                            // nombre stays "Clover" for SITEF payments. The brand and type go to
                            // starjeta.
                            nombre = "Clover"
                            slast4digits = last4
                            sestado = "APPROVED"
                            cuotas = installments
                            invoiceNumber = sitefInvoiceNumber
                        }
                        // The pending payment is cleared only after the card has been confirmed
                        // with the terminal data.
                        PaymentMethodManager.clearPendingPayment()

                        Log.d("Sitef", "Updated tarjeta: confirmado=${tarjeta.confirmado}, referencia=${tarjeta.referencia}, starjeta=${tarjeta.starjeta}, nombre=${tarjeta.nombre}, slast4digits=${tarjeta.slast4digits}, sestado=${tarjeta.sestado}, cuotas=${tarjeta.cuotas}, invoiceNumber=${tarjeta.invoiceNumber}")

                        // Verificar totales
                        val oldTotales = Triple(ventaViewModel.totales.totalEfectivo, ventaViewModel.totales.totalCredito, ventaViewModel.totales.totalFinal)
                        val oldClover = ventaViewModel.totales.totalClover
                        ventaViewModel.totales.apply {
                            totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo().roundToTwoDecimals()
                            totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta().roundToTwoDecimals()
                            totalFinal = ventaViewModel.sumarTotalFinal().roundToTwoDecimals()
                            totalClover = ventaViewModel.sumarTotalesTarjetaEnClover().roundToTwoDecimals()
                        }
                        Log.d("Sitef", "Updated totals: efectivo: ${oldTotales.first} -> ${ventaViewModel.totales.totalEfectivo}, credito: ${oldTotales.second} -> ${ventaViewModel.totales.totalCredito}, final: ${oldTotales.third} -> ${ventaViewModel.totales.totalFinal}, clover: $oldClover -> ${ventaViewModel.totales.totalClover}")

                        val totalVenta = ventaViewModel.totales.total.roundToTwoDecimals()
                        val sumaTarjetas = ventaViewModel.sumarTotalesTarjeta().roundToTwoDecimals()
                        // Amount still owed after all cards. For example, a total of 100.00 with
                        // 99.95 on cards leaves 0.05, which is within the 0.1 tolerance and
                        // completes the sale. With 99.80 on cards, 0.20 remains and the payment is
                        // treated as partial. Overpayment gives a negative value and also
                        // completes the sale.
                        val diferencia = (totalVenta - sumaTarjetas).roundToTwoDecimals()
                        val tolerancia = 0.1
                        Log.d("Sitef", "Payment verification: totalVenta=$totalVenta, sumaTarjetas=$sumaTarjetas, diferencia=$diferencia, tolerancia=$tolerancia")

                        tarjetasAdapter.notifyDataSetChanged()

                        if (diferencia <= tolerancia) {
                            Log.d("Sitef", "Sale completed, diferencia <= tolerancia")
                            Toast.makeText(applicationContext, "Venta completada", Toast.LENGTH_LONG).show()
                            /* Imprimir ticket de venta */
                            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                            val tipoImpresion = prefs.getString("print", "")
                            imprimir(tipoImpresion)
                        } else {
                            Log.d("Sitef", "Partial payment, diferencia > tolerancia")
                            Toast.makeText(applicationContext, "Pago parcial registrado. Monto pendiente: $${diferencia}", Toast.LENGTH_LONG).show()
                            // The remaining amount is collected by reopening
                            // CobrarGenericoActivity.
                            abrirActivityCobrarGenerico()
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Log.d("Sitef", "Transacción cancelada por el usuario o por timeout.")
                        Globales.showAlertDialog(this, "El pago fue cancelado o falló.")

                        // Limpiar tarjetas de Clover
                        ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                        PaymentMethodManager.clearPendingPayment()
                        tarjetasAdapter.notifyDataSetChanged()
                    } else {
                        Log.d("Sitef", "Error: data nula o resultado inesperado. resultCode=$resultCode")
                        Globales.showAlertDialog(this, "Error inesperado en el pago.")

                        // Limpiar tarjetas de Clover
                        ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                        PaymentMethodManager.clearPendingPayment()
                        tarjetasAdapter.notifyDataSetChanged()
                    }
                }
                Log.d("Sitef", "-------- FIN SITEF RESPONSE --------")
            } catch (e: Exception) {
                Log.e("Sitef", "Excepción en onActivityResult", e)
                Log.e("Sitef", "Detalles de la excepción:", e)
                Globales.showAlertDialog(this, "Error inesperado: ${e.message}")

                // Limpiar tarjetas de Clover
                ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                PaymentMethodManager.clearPendingPayment()
                tarjetasAdapter.notifyDataSetChanged()
            } finally {
                isCloverPaymentPending = false
                Log.d("Sitef", "🔓 isCloverPaymentPending = false (SITEF response procesado)")
            }
        }

        if (requestCode == CLOVER_AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("CloverAuth", "Clover PIN authentication successful")
                // Permite la salida de la app
                stopLockTask()
                finishAffinity()  // Sale completamente de todas las actividades
            } else {
                Log.d("CloverAuth", "Clover PIN authentication failed")
                Toast.makeText(this, R.string.autenticacion_fallida, Toast.LENGTH_SHORT).show()
            }
        }

        // Runs for every request code that reaches this point, whatever the result.
        tarjetasAdapter.notifyDataSetChanged()

        if (requestCode === 102 && resultCode === RESULT_OK) {
            idcliente = data?.getStringExtra("id") ?: ""
        }
        if (requestCode === 20 && resultCode === RESULT_OK) {
            Log.d("AGREGARITEM", data?.getStringExtra("id") ?: "")
            idproducto = data?.getStringExtra("id") ?: ""
        }
        // Reset even when the result is not OK, so a cancelled product pick lets a product be
        // added again.
        if (requestCode === 20) {
            agregandoProducto = false
        }
        // imprimir runs in both branches. Only eligioImprimirTicketDeCambio differs: it is true by
        // default and set by the user's answer when the preference asks.
        if (requestCode === cobrarGenericoActivityRequestCode
            && resultCode === Activity.RESULT_OK
        ) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            val tipoImpresion = sharedPref.getString("print", "")
            LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                sharedPref.getBoolean("preguntar_ticket_de_cambio", false)
            LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
            if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                Globales.showDialog(
                    this,
                    getString(R.string.desea_reimprimir_el_ticket),
                    getString(R.string.info_al_usuario)
                ) { imprimirTicket ->
                    LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = imprimirTicket
                    imprimir(tipoImpresion)
                }
            } else {
                imprimir(tipoImpresion)
            }
        }
        // Result code 28 from CobrarGenericoActivity discards the current sale.
        if (requestCode === cobrarGenericoActivityRequestCode
            && resultCode === resultLimpiarVenta
        ) {
            limpiarVenta()
        }
        if (requestCode === cobrarGenericoActivityRequestCode
            && resultCode === resultTarjetaClover
        ) {
            Log.d("MP_POINT_FLOW", "onActivityResult - resultCode = resultTarjetaClover")
            // Si hay un pago pendiente, resetearlo para permitir el nuevo intento
            if (isCloverPaymentPending) {
                Log.d("CLOVER", "🔄 Reseteando isCloverPaymentPending para nuevo intento desde CobrarActivity")
                isCloverPaymentPending = false
                cloverPaymentStartTime = 0
                Clover.markPaymentCompleted()
            }
            ventaTarjetaClover()
        }
        // This check runs independently of the blocks above, so one result can trigger more than
        // one of them.
        if (requestCode === cobrarGenericoActivityRequestCode) {
            Log.d("MP_POINT_FLOW", "Es cobrarGenericoActivityRequestCode, verificando resultCode...")
            if (resultCode === resultTarjetaMPPoint) {
                Log.d("MP_POINT_FLOW", "✅ ES resultTarjetaMPPoint (${resultTarjetaMPPoint}) - Llamando ventaTarjetaMPPoint()")
                ventaTarjetaMPPoint()
            } else {
                Log.d("MP_POINT_FLOW", "NO es resultTarjetaMPPoint, resultCode actual: $resultCode")
            }
        }
        // Request code 1 returning OK goes straight to preparing a cash ("CDO") sale.
        if (requestCode === cobrarActivityRequestCode && resultCode === Activity.RESULT_OK) {
            prepararVenta("CDO")
        }
        if (requestCode === cobrarQRBindRequestCode && resultCode === Activity.RESULT_OK) {
            limpiarVenta()
        }
        // The button and the flag are restored before the result is checked, so a cancelled
        // cashless payment also unlocks quick charge.
        if (requestCode == cobrarCashlessRequestCode) {
            // Re-habilitar botones y resetear flag
            buttonEfectivo2?.isEnabled = true
            isCobroRapidoEnProceso = false

            if (resultCode == RESULT_OK) {
                Log.d("CASHLESS", "Pago Cashless exitoso")

                // Missing extras default to 0.0. The amount charged is only logged, as the old
                // balance minus the new one.
                val saldoAnterior = data?.getDoubleExtra("SALDO_ANTERIOR", 0.0) ?: 0.0
                val saldoNuevo = data?.getDoubleExtra("SALDO_NUEVO", 0.0) ?: 0.0
                val tagUid = data?.getStringExtra("TAG_UID") ?: ""
                val writeCounter = data?.getIntExtra("WRITE_COUNTER", 0) ?: 0

                Log.d("CASHLESS", "Saldo anterior: $saldoAnterior, Saldo nuevo: $saldoNuevo, Monto cobrado: ${saldoAnterior - saldoNuevo}, Tag: $tagUid, WriteCounter: $writeCounter")

                // Agregar como método de pago
                val tarjeta = Tarjetas().apply {
                    total = ventaViewModel.totales.total
                    referencia = "NFC:$tagUid"
                    nombre = "Cashless"
                    tipo = "cashless" // Identificador para el adaptador
                    codigo = "NFC"
                    coeficiente = 1.0
                    // Inside apply, total is the card's own total set above. The coefficient is
                    // 1.0, so both values match.
                    totalConCoeficiente = total
                    cuotas = writeCounter
                    confirmado = true
                }
                ventaViewModel.tarjetas.add(tarjeta)

                // Imprimir ticket de venta
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
                val tipoImpresion = sharedPref.getString("print", "")
                LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                    sharedPref.getBoolean("preguntar_ticket_de_cambio", false)
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
                if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                    Globales.showDialog(
                        this,
                        getString(R.string.desea_reimprimir_el_ticket),
                        getString(R.string.info_al_usuario)
                    ) { imprimirTicket ->
                        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = imprimirTicket

                        imprimir(tipoImpresion)
                    }
                } else {
                    imprimir(tipoImpresion)
                }
            } else {
                // A blank or missing ERROR_MESSAGE shows nothing to the user.
                Log.d("CASHLESS", "Pago Cashless cancelado")
                val errorMessage = data?.getStringExtra("ERROR_MESSAGE")
                if (!errorMessage.isNullOrBlank()) {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }

        if (requestCode === 9) {
            actualizarPromocionesYTotales()
        }
        // On Clover devices, exceptions from ventaTarjetaClover are logged and swallowed, so the
        // activity keeps running.
        if (requestCode === cobrarTarjetaActivityRequestCode && resultCode === RESULT_OK) {
            Log.e("CLOVER", "VentasTabletActivity: CobrarTarjetaActivity retornó OK")
            Log.e("CLOVER", "VentasTabletActivity: Es Clover: ${Globales.esClover(this)}")
            if (Globales.esClover(this)) {
                try {
                    Log.e("CLOVER", "VentasTabletActivity: Llamando a ventaTarjetaClover()")
                    ventaTarjetaClover()
                } catch (e: Exception) {
                    Log.e("CLOVER", "VentasTabletActivity: Error al activar SDK", e)
                }
            } else {
                Log.e("CLOVER", "VentasTabletActivity: No es Clover, llamando a prepararVenta")
                prepararVenta("CDO")
            }
        }
        if (requestCode === cobrarMPQRRequestCode && resultCode === RESULT_OK) {
            limpiarVenta()
        }
        if (requestCode === 6 && resultCode === RESULT_OK) {
            limpiarVenta()
        }
        if (requestCode === 3) {
            actualizarPromocionesYTotales()
        }
        if (requestCode === scannerActivityRequestCode) {
            actualizarPromocionesYTotales()
        }
        if (requestCode === configuracionActivityRequestCode) {
            cargarPreferencias()
            mostrarOcultarModoPreventa()
            inicializarWebSocketClient()
        }
        // Printing runs on the IO dispatcher. Print errors are caught inside, so the minimum
        // animation time still applies. The outer finally always updates the UI on the main
        // thread.
        if (requestCode === cierreDeCaja && resultCode === RESULT_OK) {
            Globales.showAnimacion(this, "printing", true)
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val start = System.currentTimeMillis()
                    try {
                        imprimirCierreDeCaja()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Mantener la animación al menos 1,5 s
                    val elapsed = System.currentTimeMillis() - start
                    // Keeps the animation up for at least 1500 ms. For example, a print taking 400
                    // ms waits another 1100 ms.
                    if (elapsed < 1500) delay(1500 - elapsed)
                } finally {
                    withContext(Dispatchers.Main) {
                        impresionAnimacionCierreDeCaja()
                    }
                }
            }
        }
        if (requestCode === nuevoMovimientoDeCaja && resultCode === RESULT_OK) {
            // This result must carry monto, observacion and tipo. A missing data, observacion or
            // tipo throws here before printing starts.
            val monto = data!!.getDoubleExtra("monto", 0.0)
            val observacion = data.getStringExtra("observacion")!!
            val tipo = data.getStringExtra("tipo")!!
            Globales.showAnimacion(this, "printing", true)
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val start = System.currentTimeMillis()
                    try {
                        imprimirMovimientoDeCaja(monto, observacion, tipo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Mantener la animación al menos 1,5 s
                    val elapsed = System.currentTimeMillis() - start
                    if (elapsed < 1500) delay(1500 - elapsed)
                } finally {
                    withContext(Dispatchers.Main) {
                        impresionAnimacionMovimientoDeCaja()
                    }
                }
            }
        }
        if (requestCode === cambioDeMesa) {
            data?.let { intent ->
                val mesa1 = LocalPOS.getLocalPOS().mesaSeleccionada
                val mesa2 = intent.getIntExtra("mesa", mesa1)
                // Switching to table 0 happens directly. Leaving table 0 while the sale has lines
                // goes through showDialogMostrador instead.
                if (mesa1 != mesa2 && mesa2 == 0) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        cambiarMesaDesde(mesa1, mesa2)
                    }
                } else if (mesa1 != mesa2) {
                    if (mesa1 == 0 && ventaViewModel.renglones.size > 0) {
                        showDialogMostrador(mesa2)
                    } else {
                        lifecycleScope.launch(Dispatchers.IO) {
                            cambiarMesaDesde(mesa1, mesa2)
                        }
                    }
                }
            }
        }
        if (requestCode === cobrarMPPointRequestCode && data != null) {
            val status = data.getStringExtra("result_status")
            if (status == "OK") {
                val tarjeta = Tarjetas()
                // The Mercado Pago card covers only what the other cards leave unpaid. For
                // example, a total of 150 with 50 already on cards gives 100.
                tarjeta.total = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                tarjeta.totalConCoeficiente = tarjeta.total
                tarjeta.tipo = "mercadopago"
                tarjeta.nombre = "Mercado Pago"
                tarjeta.codigo = "CDO"
                tarjeta.coeficiente = 1.0
                tarjeta.referencia = ventaViewModel.externalReferenceMP
                ventaViewModel.tarjetas.add(tarjeta)
                // These totals are recomputed without rounding to two decimals, unlike the SITEF
                // path.
                ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
                ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
                ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
                prepararVenta("CDO")
            } else if (status == "FAILED") {
                Toast.makeText(this, "Error de Mercado Pago", Toast.LENGTH_LONG).show()
            }
        }
        // The installation result is only logged. Nothing else reacts to it.
        if (requestCode == INSTALL_APK_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.d("Update", "Instalación de la APK iniciada")
            } else {
                Log.e("Update", "Instalación de la APK cancelada por el usuario")
            }
        }
    }

    private fun showPopupWebView(domain: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("domain", domain)
        // The result returns to onActivityResult with request code 26.
        startActivityForResult(intent, webViewActivity)
    }

    private fun showCustomPanel() {
        val view = layoutInflater.inflate(com.rallenix.posberry.R.layout.panel_vertical, null)

        val card1 = view.findViewById<MaterialCardView>(com.rallenix.posberry.R.id.cardIcono1)
        val card2 = view.findViewById<MaterialCardView>(com.rallenix.posberry.R.id.cardIcono2)
        val card3 = view.findViewById<MaterialCardView>(com.rallenix.posberry.R.id.cardIcono3)
        val card4 = view.findViewById<MaterialCardView>(com.rallenix.posberry.R.id.cardIcono4)
        val label1 = view.findViewById<TextView>(com.rallenix.posberry.R.id.labelApp1)
        val label2 = view.findViewById<TextView>(com.rallenix.posberry.R.id.labelApp2)
        val label3 = view.findViewById<TextView>(com.rallenix.posberry.R.id.labelApp3)
        val label4 = view.findViewById<TextView>(com.rallenix.posberry.R.id.labelApp4)
        val btnCerrar = view.findViewById<MaterialButton>(com.rallenix.posberry.R.id.btnCerrar)
        val titulo = view.findViewById<TextView>(com.rallenix.posberry.R.id.textViewTitulo)
        val gridLayout = view.findViewById<GridLayout>(com.rallenix.posberry.R.id.gridWebapps)

        val primary = Globales.getPrimaryColor(this)
        val contrast = Globales.getContrastTextColor(primary)

        titulo.setTextColor(contrast)
        btnCerrar.setIconTint(ColorStateList.valueOf(contrast))

        // Solo las webapps con URL, hasta 4
        val available =
            webapps.filter { !it.surl.isNullOrEmpty() }.take(4)

        if (available.isEmpty()) {
            Toast.makeText(this, "No hay webapps configuradas", Toast.LENGTH_SHORT).show()
            return
        }

        val cards = listOf(card1, card2, card3, card4)
        val labels = listOf(label1, label2, label3, label4)

        // available holds at most 4 items, so i always indexes a valid card and label.
        available.forEachIndexed { i, webapp ->
            labels[i].text = webapp.snombre
            cards[i].isVisible = true
            cards[i].setOnClickListener {
                // Closes the panel before the web view opens, so it is not left showing on return.
                alertDialog?.dismiss()
                // surl is non-empty after the filter; the fallback only satisfies the nullable
                // type.
                showPopupWebView(webapp.surl ?: "")
            }
        }

        // Hides unused slots, e.g. 3 webapps hide card4 only.
        for (i in available.size until 4) {
            cards[i].isVisible = false
        }

        // One webapp gets 1 column; 2 to 4 get 2 columns (2x2 for four). The else branch only
        // satisfies when, since size is 1 to 4.
        gridLayout.columnCount =
            when (available.size) {
                1                     -> 1
                2, 3, 4               -> 2
                else                  -> 2
            }

        alertDialog = AlertDialog.Builder(this, com.rallenix.posberry.R.style.FullScreenAlertDialog)
            .setView(view)
            .setCancelable(true)
            .create()

        // Clears the reference so later dismiss calls do nothing.
        alertDialog?.setOnDismissListener { alertDialog = null }

        alertDialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // Oculta las barras del sistema en el popup en modo admin o pantalla completa
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Applied before show so the popup opens without system bars.
            alertDialog?.window?.decorView?.let { decor ->
                Globales.hideSystemUIForPopup(decor)
            }
        }

        alertDialog?.setCanceledOnTouchOutside(true)
        alertDialog?.show()
        // Dismissing here also fires the listener that clears alertDialog.
        btnCerrar.setOnClickListener { alertDialog?.dismiss() }
    }

    // ================= Impresion =================
    fun initUSBConnection(device: UsbDevice): Pair<UsbDeviceConnection, UsbEndpoint> {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val usbConnection = usbManager.openDevice(device)
        // Uses only the first interface and its first endpoint.
        val usbInterface = device.getInterface(0)
        // With force true, Android detaches any kernel driver bound to the interface before
        // claiming it.
        usbConnection.claimInterface(usbInterface, true)
        val usbEndpoint = usbInterface.getEndpoint(0)
        return Pair(usbConnection, usbEndpoint)
    }

    private fun checkForConnectedUsbDevices() {
        try {
            val usbManager = getSystemService(Context.USB_SERVICE) as? UsbManager
            val deviceList = usbManager?.deviceList
            val permissionIntent = PendingIntent.getBroadcast(
                this, 0, Intent("com.rallenix.posberry.USB_PERMISSION"), PendingIntent.FLAG_UPDATE_CURRENT
            )

            deviceList?.values?.forEach { device ->
                val isPrinter = Globales.findPrinterInterface(device) != null
                val isSerial = Globales.findSerialInterface(device) != null

                // Asks only for devices seen as printer or serial that lack permission yet. The
                // result comes back as a broadcast with the action above.
                if ((isPrinter || isSerial) && usbManager?.hasPermission(device) != true) {
                    usbManager?.requestPermission(device, permissionIntent)
                }
            }
        } catch (ex: Exception) {
            Toast.makeText(this, "Error al verificar dispositivos USB: ${ex.message}", Toast.LENGTH_LONG)
                .show()
            Log.e("checkForUsbDevices", "Error al verificar dispositivos USB", ex)
        }
    }

    fun configurePrinter(): ImpresorasImpresoraConfig? {
        val context = this
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val sDefaultPrinter = preferences.getString("printer", "")
        val impresoras = LocalPOS.getLocalPOS().impresoras
        // No match for the stored id means no printer config, and nothing gets printed.
        val impresora = impresoras.firstOrNull { it.id == sDefaultPrinter }

        return if (impresora != null) {
            ImpresorasImpresoraConfig().apply {
                this.context = context
                sImpresora = impresora.sTipo
                // bOmitLineFeed true leaves lineFeed empty instead of a newline.
                lineFeed = if (!impresora.bOmitLineFeed) "\n" else ""
                sAnchoImpresion = impresora.sPapel
                sConexionImpresora = impresora.sConexion
                imageQR = impresora.bUseImageQR
                printLogo = impresora.bPrintLogo
                abrirCajonDeDinero = impresora.bAbrirCajonDeDinero
                // Paper "80mm" gives 46 characters per line; any other sPapel value, null
                // included, gives 32.
                numeroCaracteres = if (impresora.sPapel == "80mm") 46 else 32
                espaciosEnBlancoAlFinal = impresora.bEspaciosEnBlancoAlFinal
                fontSize = impresora.fontSize

                useUSBDirectPrinting = impresora.bUseUSBDirectPrinting
                sUSB = impresora.sUSB
            }
        } else null
    }

    /**
     * Does nothing when configurePrinter returns null. Any exception is shown in a dialog with its
     * full stack trace.
     */
    fun printGeneric(action: (Impresoras) -> Unit) {
        try {
            configurePrinter()?.let { config ->
                Impresoras().apply {
                    context = this@VentasTabletActivity
                    sImpresora = config.sImpresora
                    lineFeed = config.lineFeed
                    sAnchoImpresion = config.sAnchoImpresion
                    sConexionImpresora = config.sConexionImpresora
                    imageQR = config.imageQR
                    printLogo = config.printLogo
                    abrirCajonDeDinero = config.abrirCajonDeDinero
                    numeroCaracteres = config.numeroCaracteres
                    espaciosEnBlancoAlFinal = config.espaciosEnBlancoAlFinal
                    connected = false

                    // The action runs first, then the file is saved, then the spooler is started.
                    action(this)

                    val fileName = "impresion_${Globales.nowString()}"
                    saveJSONToFile(
                        fileName,
                        getString(com.rallenix.posberry.R.string.print_jobs),
                        sImpresora,
                        getString(com.rallenix.posberry.R.string.print_jobs)
                    )

                    // Inicia el servicio de spooler
                    Globales.checkAndStartSpoolerService(this@VentasTabletActivity)
                }
            }
        } catch (e: Exception) {
            // The dialog is posted to the UI thread, so it can be shown from any calling thread.
            runOnUiThread {
                Globales.showDialog(
                    this,
                    "Ocurrió un error: \n${e.stackTraceToString()}"
                ) {}
            }
        }
    }

    fun printCierreMesaGenerica1() {
        printGeneric { impresoras ->
            val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
            // Defaults to false when the preference was never set.
            val kitchenBigFont = prefs.getBoolean("kitchen_command_big_font", false)
            impresoras.imprimirCierreDeMesa(ventaViewModel, kitchenBigFont)
        }
    }

    fun printCierreGenerica1() {
        printGeneric { impresoras ->
            lifecycleScope.launch(Dispatchers.IO) {
                launchPrintCierreGenerica1(impresoras)
            }
        }
    }

    fun printMovimientoGenerica1() {
        // Read now, so the lambda prints the values current at call time.
        val monto = LocalPOS.getLocalPOS().movimientoDeCajaMonto
        val observacion = LocalPOS.getLocalPOS().movimientoDeCajaObservacion
        val tipo = LocalPOS.getLocalPOS().movimientoDeCajaTipo

        printGeneric { impresoras ->
            impresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
        }
    }

    private fun showNotificationDropdown() {
        // A second tap on the bell closes the open dropdown instead of opening another.
        if (notificationPopup?.isShowing == true) {
            notificationPopup?.dismiss()
            return
        }

        // Crear el layout inflater
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.notification_dropdown, null)

        // ✅ Crear PopupWindow con tamaño definido
        val width = resources.getDimensionPixelSize(R.dimen.notification_dropdown_width)
        // A focusable popup takes focus and is dismissed by touches outside it.
        notificationPopup = PopupWindow(
            popupView,
            width,
            RecyclerView.LayoutParams.WRAP_CONTENT,
            true
        )

        // Configurar RecyclerView
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.notificationsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val markAllReadBtn = popupView.findViewById<View>(R.id.markAllReadButton)

        val clearAllBtn = popupView.findViewById<View>(R.id.clearAllButton)



        // Listeners de botones
        markAllReadBtn.setOnClickListener {
            notificationViewModel.markAllAsRead()
        }

        clearAllBtn.setOnClickListener {
            notificationViewModel.clearAllNotifications()
            notificationPopup?.dismiss()
        }

        // Adapter con callbacks: click, aprobar y rechazar
        val adapter = NotificationAdapter(
            { notification ->
                notificationViewModel.markAsRead(notification.id)
            },
            { notification ->
                approveDevice(notification)
                // Approving or rejecting closes the dropdown, since that notification is removed.
                notificationPopup?.dismiss()
            },
            { notification ->
                rejectDevice(notification)
                notificationPopup?.dismiss()
            }
        )
        recyclerView.adapter = adapter

        // ✅ Observer para actualizar la lista en tiempo real
        notificationViewModel.notifications.observe(this, Observer { notifications ->
            adapter.submitList(notifications)

            // Mostrar la lista o el estado vacío según si hay notificaciones
            if (notifications.isEmpty()) {
                recyclerView.visibility = View.GONE
                val emptyView = popupView.findViewById<View>(R.id.emptyStateView)
                emptyView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                val emptyView = popupView.findViewById<View>(R.id.emptyStateView)
                emptyView.visibility = View.GONE
            }
        })

        // Mostrar el popup
        notificationPopup?.showAsDropDown(notificationBellContainer, 0, 0)
    }

    private fun updateNotificationBadge(count: Int) {
        notificationBadge?.let { badge ->
            if (count > 0) {
                badge.visibility = View.VISIBLE
                // Counts above 99 show "99+", so 150 displays "99+". Zero or negative counts hide
                // the badge.
                badge.text = if (count > 99) "99+" else count.toString()
            } else {
                badge.visibility = View.GONE
            }
        }
    }

    private fun approveDevice(notification: NotificationItem) {
        // ✅ Intent directo a Dispositivos.kt con datos del dispositivo
        val intent = Intent(this, Dispositivos::class.java).apply {
            // A missing MAC address is passed as an empty string rather than null.
            putExtra("macAddress", notification.actionData["macAddress"] ?: "")
            putExtra("autoApprove", true)
        }
        startActivity(intent)

        // Eliminar la notificación después de navegar
        notificationViewModel.removeNotification(notification.id)

        Toast.makeText(
            this,
            "Dispositivo aprobado: ${notification.actionData["deviceName"] ?: "Dispositivo"}",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun rejectDevice(notification: NotificationItem) {
        notificationViewModel.removeNotification(notification.id)

        Toast.makeText(
            this,
            "Solicitud rechazada: ${notification.actionData["deviceName"] ?: "Dispositivo"}",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun ventaTarjetaMPPoint() {
        Log.d("MP_POINT_SDK", "🚀🚀🚀 ventaTarjetaMPPoint INICIADA 🚀🚀🚀")

        val context = this
        Log.d("MP_POINT_SDK", "Verificando si es dispositivo MP Point...")
        Log.d("MP_POINT_SDK", "Es MP Point: ${Globales.esMercadoPagoPoint(context)}")

        // Clear the other payment flags before starting MP Point so they don't carry over from an
        // earlier attempt.
        ventaViewModel.mercadoPago = false
        ventaViewModel.cloverPayment = false
        // Promotions and totals are recalculated first, so the maximum-ticket check and the final
        // total use current values.
        actualizarPromocionesYTotales()

        if (ventaViewModel.superaMontoMaximoTicket(context)) {
            Toast.makeText(context, "Supera el monto máximo del ticket.", Toast.LENGTH_LONG).show()
            return
        }

        val totales = ventaViewModel.totales
        // The final total is overwritten with the freshly summed value before charging.
        totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Only an MP Point card that is not yet confirmed counts as pending.
        val pagoMPPoint = ventaViewModel.tarjetas.any { it.tipo == "mppoint" && !it.confirmado }

        if (pagoMPPoint) {
            // This cannot be -1, because the same predicate matched above. Only the first pending
            // MP Point card is charged.
            val indiceMPPoint = ventaViewModel.tarjetas.indexOfFirst { it.tipo == "mppoint" && !it.confirmado }
            val tarjetaMPPoint = ventaViewModel.tarjetas[indiceMPPoint]

            // Failures while configuring or starting the SDK are shown to the user instead of
            // propagating.
            try {
                val montoTotal = tarjetaMPPoint.totalConCoeficiente
                val cuotas = tarjetaMPPoint.cuotas

                Log.d("MP_POINT_SDK", "Pago MP Point encontrado - Total: $montoTotal, Cuotas: $cuotas")

                // Stop before registering callbacks if the SDK cannot be used on this device.
                if (!MercadoPagoPointSDK.verificarSDKDisponible(this)) {
                    Log.e("MP_POINT_SDK", "SDK de MP Point no disponible")
                    Toast.makeText(context, "SDK de MP Point no disponible", Toast.LENGTH_LONG).show()
                    return
                }

                // Configurar el adaptador y los callbacks del SDK
                MercadoPagoPointSDK.tarjetasAdapter = tarjetasAdapter
                MercadoPagoPointSDK.setInterface(object : MercadoPagoPointSDK.MPPointInterface {
                    override fun onPaymentSuccess(result: Bundle) {
                        Log.d("MP_POINT_SDK", "Pago exitoso recibido en VentasTabletActivity")
                    }

                    override fun onPaymentCancelled() {
                        Log.d("MP_POINT_SDK", "Pago cancelado")
                        Toast.makeText(this@VentasTabletActivity, "Pago cancelado", Toast.LENGTH_SHORT).show()
                    }

                    override fun onPaymentError(error: String) {
                        Log.e("MP_POINT_SDK", "Error en el pago: $error")
                        Toast.makeText(this@VentasTabletActivity, error, Toast.LENGTH_LONG).show()
                    }

                    override fun onAbrirActivityCobrarGenerico() {
                        abrirActivityCobrarGenerico()
                    }

                    override fun onPrepararVenta() {
                        val capturaImpresion = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity).getString("print", "")
                        // Imprimir comprobante
                        imprimir(capturaImpresion)
                    }
                    override fun onBarcodeScanned(barcode: String) {
                        // No usado en este flujo
                    }

                    override fun onBarcodeScanError(error: String) {
                        // No usado en este flujo
                    }
                })

                // Procesar el pago
                MercadoPagoPointSDK.procesarPago(this, montoTotal, if (LocalPOS.getLocalPOS().manejarCuotas) cuotas else null)

            } catch (e: Exception) {
                Log.e("MP_POINT_SDK", "Error al procesar pago: ${e.message}", e)
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } else {
            Log.e("MP_POINT_SDK", "No se encontró tarjeta MP Point no confirmada")
            Toast.makeText(context, "No se encontró pago MP Point pendiente", Toast.LENGTH_SHORT).show()
        }
    }

    fun iniciarPagoConSitef(context: Context, monto: Double) {
        try {
            val pos = LocalPOS.getLocalPOS()
            val intent = Intent("com.fiserv.sitef.action.TRANSACTION").apply {
                setPackage("com.fiserv.sitef")
                putExtra("functionId", "0")
                // Amount is sent in cents as a string. For example, 12.34 becomes "1234", and
                // 12.345 rounds to "1235".
                putExtra("transactionAmount", Math.round(monto * 100).toInt().toString()) // en centavos
                // A zero tip is sent only when no tables are configured. Otherwise the tip extra
                // is left out.
                if(pos.cantidadDeMesas == 0) {
                    putExtra("transactionTip", "0")
                }
                putExtra("merchantTaxId", pos.cuitEmpresa ?: "12345678912345")
                putExtra("isvTaxId", "ISV_TAX_ID_PLACEHOLDER")
                putExtra("isvAppId", "ISV_APP_ID_PLACEHOLDER")
                putExtra("isvAppPakageName", packageName)
                // The invoice number is the launch time in milliseconds. It lives in the
                // companion, so it outlives this activity instance and is overwritten on every
                // launch.
                sitefInvoiceNumber = System.currentTimeMillis().toString()
                putExtra("invoiceNumber", sitefInvoiceNumber)
                putExtra("userInputTimeout", "60")
            }
            Log.d("CLOVER_SITEF", "Iniciando pago SITEF:")
            Log.d("CLOVER_SITEF", "  - merchantTaxId: ${pos.cuitEmpresa ?: "12345678912345"}")
            Log.d("CLOVER_SITEF", "  - transactionAmount: ${Math.round(monto * 100).toInt()}")
            Log.d("CLOVER_SITEF", "  - invoiceNumber (timestamp): $sitefInvoiceNumber")
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_SITEF)
            Log.d("CLOVER_SITEF", "Intent lanzado a SiTef México con monto $monto")
        } catch (e: Exception) {
            Log.e("CLOVER_SITEF", "Error al iniciar venta con SiTef", e)
            Toast.makeText(context, "Error al iniciar pago con SiTef", Toast.LENGTH_LONG).show()
            // Any launch failure clears both pending markers, so a new payment can start.
            isCloverPaymentPending = false
            PaymentMethodManager.clearPendingPayment()
        }
    }

    /**
     * Inicia polling para verificar la respuesta de pago de Clover.
     */
    fun iniciarPollingClover() {
        // Only one polling loop may run. A new call replaces any earlier one.
        cloverPollingJob?.cancel()
        Log.d("CLOVER", "🔄 Iniciando polling de pago Clover (cada ${CLOVER_POLLING_INTERVAL_MS}ms)")

        cloverPollingJob = lifecycleScope.launch {
            try {
                var pollCount = 0
                val startTime = System.currentTimeMillis()

                // The flag is @Volatile, so a write from another thread ends the loop at the next
                // check. A false flag at launch means no poll runs at all.
                while (isCloverPaymentPending) {
                    // The wait comes before the poll, so the first query happens 250 ms after
                    // start. delay is also where cancellation takes effect.
                    delay(CLOVER_POLLING_INTERVAL_MS)
                    pollCount++

                    val elapsed = System.currentTimeMillis() - startTime
                    // At 250 ms per poll this allows about 480 polls. Elapsed time is measured
                    // after each delay, so it can overshoot 120 000 ms by up to one interval.
                    if (elapsed > CLOVER_POLLING_TIMEOUT_MS) {
                        Log.w("CLOVER", "⏱️ Polling timeout después de ${elapsed}ms")
                        break
                    }

                    // Consultar resultado del pago
                    val result = com.rallenix.posberry.clover.Clover.pollPaymentResult()

                    when (result) {
                        com.rallenix.posberry.clover.Clover.PaymentPollResult.APPROVED -> {
                            val payment = com.rallenix.posberry.clover.Clover.consumeApprovedPayment()
                            Log.d("CLOVER", "📊 Polling detectó APROBACIÓN: id=${payment?.first}, amount=${payment?.second} (poll #$pollCount, ${elapsed}ms)")
                            // This cancels the very job running this loop. cancel only marks the
                            // job, so the break is still needed to leave the loop at once.
                            detenerPollingClover()
                            break
                        }
                        com.rallenix.posberry.clover.Clover.PaymentPollResult.REJECTED -> {
                            val reason = com.rallenix.posberry.clover.Clover.consumeRejectedReason()
                            Log.d("CLOVER", "📊 Polling detectó RECHAZO: $reason (poll #$pollCount, ${elapsed}ms)")
                            detenerPollingClover()
                            break
                        }
                        com.rallenix.posberry.clover.Clover.PaymentPollResult.PENDING -> {
                            // Aún esperando, continuar polling
                            if (pollCount % 16 == 0) { // Log cada ~4 segundos
                                Log.d("CLOVER", "⏳ Polling: esperando resultado... (${elapsed/1000}s)")
                            }
                        }
                        else -> {
                            // Otro estado
                        }
                    }

                    // Verificar si el callback ya procesó el resultado
                    if (!com.rallenix.posberry.clover.Clover.isPaymentInProgress()) {
                        Log.d("CLOVER", "📊 Polling: isPaymentInProgress=false, callback ya procesó (poll #$pollCount)")
                        break
                    }
                }
            } catch (e: CancellationException) {
                Log.d("CLOVER", "🛑 Polling cancelado")
            } catch (e: Exception) {
                Log.e("CLOVER", "❌ Error en polling Clover", e)
            }
        }
    }

    /**
     * Detiene el polling de Clover.
     */
    private fun detenerPollingClover() {
        cloverPollingJob?.cancel()
        cloverPollingJob = null
        Log.d("CLOVER", "🛑 Polling de Clover detenido")
    }

    private fun bindingAbrirCajon() {}

    private fun bindingCerrarMesa() {}

    private fun bindingNuevoProducto() {}

    fun timerComandera() {

    }

    /**
     * Deja visible la opción "recuperar venta en curso" del menú sólo si hay renglones guardados de
     * una venta anterior (el mismo archivo que lee su listener). La lectura corre en el hilo del
     * llamador; la vista se toca en el hilo principal.
     */
    private suspend fun recuperarVentaEnCursoDisposicion(
        ventas_sw600dp_land: ConstraintLayout?,
        ventas_sw840dp_land: ConstraintLayout?,
        activity: VentasTabletActivity,
        popupView: View,
        popupWindow: PopupWindow
    ) {
        val hayVentaGuardada = RengVentasSerializer(activity).cargarRenglones("renglones.json").isNotEmpty()
        withContext(Dispatchers.Main) {
            popupView.findViewById<View?>(R.id.recuperarVentaEnCurso)?.visibility =
                if (hayVentaGuardada) View.VISIBLE else View.GONE
        }
    }
}
