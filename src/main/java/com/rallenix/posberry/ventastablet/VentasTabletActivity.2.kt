package com.rallenix.posberry.ventastablet

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Actualizacion
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.NuevoClienteActivity
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.notifications.NotificationType
import com.rallenix.posberry.notifications.NotificationViewModel
import com.felhr.usbserial.UsbSerialInterface
import com.jalvelia.fiscatlib.UIHandler
import com.iposprinter.iposprinterservice.IPosPrinterService
import kotlinx.coroutines.channels.Channel
import java.util.Timer

class VentasTabletActivity : BaseActivity() {

    companion object {
        private const val CLOVER_AUTH_REQUEST_CODE = 1001
        private const val REQUEST_CODE_SITEF = 1011
        /**
         * Held in the companion, so one value is shared by every instance of the activity.
         */
        var printerStatus=0
    }

    private var batteryTxt: TextView? = null
    private var imageViewBattery: ImageView? = null
    private var handler: HandlerUtils.MyHandler? = null
    private var loopPrintFlag = 0
    private var mIPosPrinterService: IPosPrinterService? = null
    private lateinit var notificationViewModel: NotificationViewModel
    private lateinit var progressBar: ProgressBar
    var botonMesas: Button? = null
    var buttonEfectivo: Button? = null
    private var botonPedidos: Button? = null
    private var botonDelivery: Button? = null

    val spoolerHandler=Handler(Looper.getMainLooper())
    private val doubleClickTimeThreshold = 300

    /**
     * The lambdas run when invoked, not when the map is built. So "Mesas" and "Efectivo" look up
     * their buttons at that moment and do nothing while those buttons are null.
     */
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

    private val CLOVER_PAYMENT_ABANDON_TIMEOUT_MS = 3_000L
    private val CLOVER_POLLING_INTERVAL_MS = 250L
    private val CLOVER_POLLING_TIMEOUT_MS = 120_000L

    private val uiHandler: UIHandler = object : UIHandler() {}

    private var isCustomerDisplayAvailable: Boolean = true

    private val MAX_RECREATE_COUNT = 3

    private var bufferLectura = StringBuffer()
    private val serialChannel = Channel<String>()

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

    private var separatorChar: Char = '.'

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
    private var idproducto = ""


    /**
     * java.util.Timer starts its background thread in the constructor, so the thread exists as
     * soon as the activity object does and keeps running until cancel() is called.
     */
    private val timerComanderas = Timer()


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


    private var new_version_code: String = ""
    private var new_version_novedades: String = ""
    private var new_version_tipo: String = ""
    private var new_version_url: String = ""
    private var idcliente: String = ""
    private var actualizacion: Actualizacion = Actualizacion(
        version = 0,
        versionname = "",
        apkurl = ""
    )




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
            val (width, height) = obtenerConfiguracionVista(getDumbView())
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
                    handler!!.sendEmptyMessageDelayed(2, 0)
                }

                "com.iposprinter.iposprinterservice.PAPERLESS_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(4, 0)
                }

                "com.iposprinter.iposprinterservice.BUSY_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(3, 0)
                }

                "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(5, 0)
                }

                "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(6, 0)
                }

                "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(7, 0)
                }

                "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(8, 0)
                }

                "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION" -> {
                    handler!!.sendEmptyMessageDelayed(10, 0)
                }

                "android.print.action.CUST_PRINTAPP_PACKAGENAME" -> {
                    val pkname = intent.`package`
                }

                else -> {
                    // Any other action posts code 1. iHandlerIntent has no branch for 1, or for
                    // the 7 posted on THP_NORMALTEMP, so both arrive and are ignored.
                    handler!!.sendEmptyMessageDelayed(1, 0)
                }
            }
        }
    }

    // --- Handler ---
    private val iHandlerIntent: HandlerUtils.IHandlerIntent = HandlerUtils.IHandlerIntent { msg ->
        when (msg.what) {
            2 -> getPrinterStatus()
            3 -> Toast.makeText(this, R.string.printer_is_working, Toast.LENGTH_SHORT)
                .show() // Impresora ocupada
            4 -> {
                // Out of paper stops the print loop before the toast.
                loopPrintFlag = 0
                Toast.makeText(this, R.string.out_of_paper, Toast.LENGTH_SHORT).show() // Sin papel
            }
            5 -> Toast.makeText(this, R.string.exists_paper, Toast.LENGTH_SHORT)
                .show() // Hay papel
            6 -> Toast.makeText(this, R.string.printer_high_temp_alarm, Toast.LENGTH_SHORT).show()
            8 -> {
                loopPrintFlag = 0
                Toast.makeText(this, R.string.motor_high_temp_alarm, Toast.LENGTH_SHORT).show()
                // A motor overheat stops the print loop and posts code 9 after 3 * 60 * 1000 = 180
                // 000 ms, so printerInit runs three minutes later. A second overheat before then
                // queues a second init.
                handler!!.sendEmptyMessageDelayed(9, 3 * 60 * 1000.toLong())
            }
            9 -> printerInit()
            10 -> Toast.makeText(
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

    // Receptor de cambios en el estado del Bluetooth
    private val mBluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Log.d(
                "VentasTabletActivity",
                "usbReceiver onReceive() llamado con acción: " + intent.action
            )
            // action!! throws if the intent carries no action. The state extra defaults to ERROR,
            // which, like TURNING_ON and TURNING_OFF, matches neither branch and leaves the
            // indicator as it was.
            when (intent.action!!) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Obtener el estado del Bluetooth
                    when (intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                    )) {
                        BluetoothAdapter.STATE_OFF -> {
                            // Bluetooth apagado
                            ponerBluetoothOFF()
                        }
                        BluetoothAdapter.STATE_ON -> {
                            // Bluetooth encendido
                            ponerBluetoothON()
                        }
                    }
                }
            }
        }
    }

    private val homeButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                // Only these two reasons open the supervisor dialog. Other
                // ACTION_CLOSE_SYSTEM_DIALOGS reasons, or a missing reason, are ignored.
                if (reason == "homekey" || reason == "recentapps") {
                    // Pide el código de supervisor al pulsar Inicio o Recientes
                    showSupervisorCodeDialog()
                }
            }
        }
    }


}
