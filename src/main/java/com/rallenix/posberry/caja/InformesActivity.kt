/*
 * Shows cash-register reports for the open caja and prints the selected one on the printer named
 * in the preferences. Choosing an entry in the report spinner runs the matching CajasDao query on
 * an IO coroutine, stores the rows in informeItems and hands them to the list adapter on the main
 * thread. The print button later sends that same informeItems list, titled with the spinner's
 * label, to imprimirInformes, which picks one of four printer paths by the configured printer
 * type. Between onResume and onStop the iposprinter service stays bound and its status receiver
 * registered; the Jalvelia detector is opened on resume and closed on pause. Status broadcasts
 * become handler messages that raise toasts or reinitialize the printer.
 */
package com.rallenix.posberry.caja

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.database.CajasDao
import com.rallenix.posberry.database.InformeCaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityInformesBinding
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.jalvelia.fiscatlib.Utils.IDispCmd
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService

import java.util.LinkedList
import java.util.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InformesActivity : BaseActivity() {
    /**
     * Created in onCreate; the spinner listener replaces its rows with each loaded report.
     */
    lateinit var adapter: InformesListAdapter

    /**
     * Assigned in onCreate before the spinner listener is set, since that listener queries it for
     * every selection.
     */
    lateinit var cajasDao: CajasDao

    val timerComanderas = Timer()

    private lateinit var binding: ActivityInformesBinding


    /**
     * Last loaded report rows, written by the spinner loader on an IO coroutine and read by
     * imprimirInformes when printing. Null until the first selection finishes, and passed as is to
     * the printer paths.
     */
    var informeItems: List<InformeCaja>? = null

    /**
     * Id of the open caja, read again on every spinner selection; falls back to an empty id when
     * Globales.obtenerCajaAbierta returns null.
     */
    var idcaja: String = ""

    /**
     * Created and opened in onCreate, closed in onPause, and reopened in onResume or before a
     * jalvelia print.
     */
    private var detector: Detector? = null


    /**
     * Queues the display start-up sequence on the detector. It reapplies the same display
     * connection settings as onCreate, then sends selectPeripheral(0), selectPeripheral(1) and
     * initialize as one list, in that order. It returns early when there is no detector, and any
     * exception is logged rather than thrown, so onResume carries on.
     */
    fun initializeJalveliaLCD() {
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }
       try {
        // Configurar la conexión del display
        val config = Config()
                config.connMode = 1.toByte()
                config.remoteHost = "127.0.0.1"
                config.remotePort = 1131
        detector?.displayerConfig = config

        // Inicializar el display
        val dispBuffers = LinkedList<ByteArray>()
        dispBuffers.add(DisplayCommand.selectPeripheral(0))
        dispBuffers.add(DisplayCommand.selectPeripheral(1))
        dispBuffers.add(DisplayCommand.initialize)

        // Enviar comandos al display
        detector?.addDisplayBuffers(dispBuffers)
        Log.d("LCD JALVELIA","Pantalla inicializada correctamente")
    } catch (ex: Exception) {
        Log.e("JALVELIA", "Error al inicializar la pantalla LCD", ex)
    }
}


    /**
     * Closes the Jalvelia detector while the activity is not in the foreground. onResume and the
     * jalvelia print branch reopen it.
     */
    override fun onPause() {
        super.onPause()
        if (detector != null && Globales.esJalvelia()) {
            if ((detector!!.isActive)) {
                detector!!.close()
            }
        }
    }

    /**
     * Handler given to the Detector in onCreate; it reads msg.what but leaves all handling to
     * UIHandler's own handleMessage.
     */
    val uiHandler: UIHandler = object : UIHandler() {
        override fun handleMessage(msg: Message) {
            val msgType = msg.what
            super.handleMessage(msg)
        }
    }

    /**
     * Builds the screen and wires its parts in order: toolbar, optional detector, DAO and list,
     * the print button, the report spinner, printer loading, and last the iposprinter handler and
     * callback that the status receiver and print paths need.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInformesBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

       setSupportActionBar(binding.topAppBar)
        binding.topAppBar.applyPrimaryThemeWithContrast()
        // The toolbar's navigation icon behaves like the system back action.
        binding.topAppBar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        // The detector is only created on Jalvelia devices, so every other use checks it for null.
        // The printer and the display are reached on the loopback host at separate ports, 1130 and
        // 1131, which must match initializeJalveliaLCD.
        if(Globales.esJalvelia()) {
            detector = Detector(uiHandler)
            val printConf = Config()
            val configD = Config()
            printConf.connMode = 1.toByte()
            printConf.remoteHost = "127.0.0.1"
            printConf.remotePort = 1130
            detector?.printerConfig = printConf
            configD.connMode = 1.toByte()
            configD.remoteHost = "127.0.0.1"
            configD.remotePort = 1131
            detector?.displayerConfig = configD
            detector?.open()
        }

        // The !! makes a null database fail here in onCreate rather than later inside the spinner
        // listener.
        cajasDao = POSBerryRoomDatabase.getDatabase(this)!!.cajasDao()
        adapter = InformesListAdapter(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewInformes)
        recyclerView.adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerViewInformes).layoutManager = LinearLayoutManager(this)

        // The animation is shown on the main thread before printing starts and always hidden in
        // the finally block, even if the print or the delay throws. Printing runs on an IO
        // coroutine so printer I/O does not block the UI.
        findViewById<ButtonSound>(R.id.buttonImprimirInformes).setOnClickListener {
            Globales.showAnimacion(this, "printing", true)
            GlobalScope.launch(Dispatchers.IO) {
                val startTime = System.currentTimeMillis()
                try {
                    // Print errors are printed and swallowed so the minimum display time and the
                    // hide step still run.
                    try {
                        imprimirInformes()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Keeps the animation up for at least 1500 ms: a print taking 400 ms waits
                    // another 1100 ms, while one taking 2000 ms adds no delay.
                    val elapsedTime = System.currentTimeMillis() - startTime
                    if (elapsedTime < 1500) {
                        delay(1500 - elapsedTime)
                    }
                } finally {
                    withContext(Dispatchers.Main) {
                        Globales.showAnimacion(this@InformesActivity, "printing", false)
                    }
                }
            }
        }
        // Each selection reloads the report on an IO coroutine tied to the activity's lifecycle.
        // The position picks the query: 0 and 5 pass translated labels from resources, 6 filters
        // by the caja's start time instead of its id, 3 clears the list, and positions without a
        // branch keep the previous rows.
        findViewById<Spinner>(R.id.spinnerReports).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The open caja is looked up on every selection, so a caja opened or closed
                    // elsewhere is picked up the next time a report is chosen.
                    idcaja = Globales.obtenerCajaAbierta(this@InformesActivity) ?: ""
                    // Fetched for every position, but only position 6 reads from it.
                    val caja = cajasDao.traerCaja(idcaja)
                    if (position == 0) {
                        informeItems = cajasDao.informeFinanciero(
                            LocalPOS.getLocalPOS().idPV,
                            idcaja,
                            getString(R.string.trad_venta),
                            getString(R.string.trad_no_venta),
                            getString(R.string.trad_notas_de_credito),
                            getString(R.string.trad_anulados),
                            getString(R.string.trad_cuenta_corriente),
                            getString(R.string.trad_descuentos),
                            getString(R.string.trad_efectivo),
                            getString(R.string.trad_t_debito),
                            getString(R.string.trad_t_credito),
                            getString(R.string.trad_transferencias),
                            getString(R.string.trad_tarjetas),
                            getString(R.string.trad_cheques)
                        )
                    }
                    if (position == 1) {
                        informeItems = cajasDao.informe1(LocalPOS.getLocalPOS().idPV, idcaja)
                    }
                    if (position == 2) {
                        informeItems = cajasDao.informe2(LocalPOS.getLocalPOS().idPV, idcaja)
                    }
                    if (position == 3) {
                        informeItems = emptyList()
                    }
                    if (position == 4) {
                        informeItems = cajasDao.informe4(LocalPOS.getLocalPOS().idPV, idcaja)
                    }
                    if (position == 5) {
                        informeItems = cajasDao.informe5(
                            LocalPOS.getLocalPOS().idPV,
                            idcaja,
                            getString(R.string.trad_anulados),
                            getString(R.string.trad_devoluciones_notas_de_credito),
                            getString(R.string.trad_lineas_eliminadas)
                        )
                    }
                    if (position == 6) {
                        informeItems = cajasDao.informe6(
                            LocalPOS.getLocalPOS().idPV,
                            caja.finicio,
                            getString(R.string.trad_total_neto_iva),
                            getString(R.string.iva),
                            getString(R.string.trad_i_interno)
                        )
                    }
                    if (position == 7) {
                        informeItems = cajasDao.informe7(LocalPOS.getLocalPOS().idPV, idcaja)
                    }
                    // The adapter is touched only on the main thread; a null result leaves the
                    // rows on screen unchanged.
                    runOnUiThread {
                        if (informeItems != null) {
                            adapter.setItems(informeItems!!)
                        }
                    }
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // Loads the configured printers that imprimirInformes later searches by the id stored
        // under the "printer" preference.
        LocalPOS.getLocalPOS().cargarImpresoras(this)
        LocalPOS.getLocalPOS().cargarCAEA(this)
        // When Globales.esClover is true, the printer list is also fetched from there; the empty
        // callback ignores the result.
        if (Globales.esClover(this)) {
            LocalPOS.getLocalPOS().obtenerImpresorasClover(this) { }
        }

        // The handler must exist before onResume registers the status receiver, because every
        // receiver branch dereferences it with !!.
        handler = HandlerUtils.MyHandler(iHandlerIntent)
        // Shared by imprimirInformes and printerInit; both of its results are only logged.
        callback = object : IPosPrinterCallback.Stub() {
            @Throws(RemoteException::class)
            override fun onRunResult(isSuccess: Boolean) {
                Log.i(TAG, """result:$isSuccess
""")
            }

            @Throws(RemoteException::class)
            override fun onReturnString(value: String) {
                Log.i(TAG, """result:$value
""")
            }
        }
        cambiarColorTitulo()
    }

    /**
     * Paints the print button with the theme's colorPrimary and takes its text color from
     * Globales.getContrastTextColor so the label stays readable on that background.
     */
    private fun cambiarColorTitulo() {
        val typedValue = TypedValue()
        val theme = this.theme
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val primaryColor = typedValue.data
        val button = findViewById<ButtonSound>(R.id.buttonImprimirInformes)
        button?.setBackgroundColor(primaryColor)
        val textColor = Globales.getContrastTextColor(primaryColor)
        val editTextButton = findViewById<ButtonSound>(R.id.buttonImprimirInformes)
        editTextButton?.setTextColor(textColor)
    }

    /**
     * Prints the currently loaded informeItems, titled with the spinner's selected text, on the
     * printer whose id matches the "printer" preference. The first matching printer wins; with no
     * match the type stays empty and no branch below runs. The type strings are distinct, so at
     * most one branch prints.
     */
    fun imprimirInformes() {
        Log.d("INFORMES", "imprimiendo")
        val pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        var impresora: ImpresoraConfig? = null
        for (imp in LocalPOS.getLocalPOS().impresoras) {
            if (imp.id.equals(pref.getString("printer", ""))) {
                impresora = imp
                break
            }
        }
        // Defaults kept when no configured printer matches the preference.
        var sPapel: String? = ""
        var sTipoImpresora: String? = ""
        var sConexionImpresora: String? = ""
        var bAbrirCajonDeDinero: Boolean = false
        var bEspaciosEnBlancoAlFinal: Boolean = false
        var numeroCaracteres: Int = 40
        var cantidadEspaciosEnBlancoAlFinal: Int = 40
        var bPrintLogo: Boolean = false
        var bUseImageQR = false
        var lineFeed = "\n"
        var nombreImpresora = ""
        if (impresora != null) {
            sTipoImpresora = impresora!!.sTipo
            sPapel = impresora!!.sPapel
            sConexionImpresora = impresora!!.sConexion
            impresora!!.sBluetooth
            impresora!!.sUSB
            impresora!!.sWIFI
            // bOmitLineFeed drops the line terminator handed to the printer classes; otherwise a
            // newline is used.
            lineFeed = if (impresora!!.bOmitLineFeed)
                ""
            else
                "\n"
            bUseImageQR = impresora!!.bUseImageQR
            bPrintLogo = impresora!!.bPrintLogo
            bAbrirCajonDeDinero = impresora!!.bAbrirCajonDeDinero
            bEspaciosEnBlancoAlFinal = impresora!!.bEspaciosEnBlancoAlFinal
            cantidadEspaciosEnBlancoAlFinal = impresora!!.cantidadEspaciosEnBlancoAlFinal
            nombreImpresora = impresora!!.sNombre
        }

        // Both the "interna" and "Default Clover Printer" types go through the shared
        // VentaViewModel, which receives this activity, the report title and the rows.
        if (sTipoImpresora == "interna" || sTipoImpresora == "Default Clover Printer") {
            val ventaViewModel = VentaViewModel.getVentaViewModel(this.application)
            ventaViewModel.imprimirInformeFinancieroClover(
                this,
                findViewById<Spinner>(R.id.spinnerReports).selectedItem.toString(),
                informeItems
            )
        }

        // Width in characters: 42 for "80mm" paper, otherwise whatever Globales.impresora58mm
        // returns. For example sPapel "80mm" gives 42, while "58mm" falls back to impresora58mm.
        if (sTipoImpresora == "iposprinter") {
            numeroCaracteres = Globales.impresora58mm()
            if (sPapel == "80mm") {
                numeroCaracteres = 42
            }
            val iposprinter = Impresoras()
            iposprinter.context = this
            iposprinter.sImpresora = sTipoImpresora.orEmpty()
            iposprinter.sConexionImpresora = sConexionImpresora.orEmpty()
            iposprinter.lineFeed = lineFeed
            iposprinter.imageQR = bUseImageQR
            iposprinter.sAnchoImpresion = sPapel.orEmpty()
            iposprinter.numeroCaracteres = numeroCaracteres
            iposprinter.abrirCajonDeDinero = bAbrirCajonDeDinero
            iposprinter.espaciosEnBlancoAlFinal = bEspaciosEnBlancoAlFinal
            iposprinter.cantidadEspaciosEnBlancoAlFinal = cantidadEspaciosEnBlancoAlFinal
            // The bound service is handed over as is, so it is null if onServiceConnected has not
            // run yet.
            iposprinter.mIPosPrinterService = mIPosPrinterService
            iposprinter.callback = callback
            iposprinter.printLogo = bPrintLogo
            iposprinter.imprimirInformeFinanciero(
                findViewById<Spinner>(R.id.spinnerReports).selectedItem.toString(),
                informeItems
            )
        }
        // The jalvelia branch returns early when detector is null. Detector is only created in
        // onCreate when Globales.esJalvelia() is true. It reopens the detector because onPause
        // closes it. Errors are logged and not rethrown.
        if(sTipoImpresora == "jalvelia"){
            try {
                if (detector == null) {
                    Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                    return
                }
                if(!detector!!.isActive) {
                    detector?.open()
                }
                // InitPrinter is queued on the detector before imprimirInformeFinanciero runs.
                detector?.addPrintBuffer(PrintCommand.InitPrinter)
                val printerInstance = PrinterHelper(detector,32)
                val jalvelia = Impresoras()
                jalvelia.context = this
                jalvelia.sImpresora = sTipoImpresora.orEmpty()
                jalvelia.sConexionImpresora = sConexionImpresora.orEmpty()
                jalvelia.lineFeed = lineFeed
                jalvelia.imageQR = bUseImageQR
                jalvelia.sAnchoImpresion = sPapel.orEmpty()
                // The jalvelia path uses a fixed 48 columns whatever sPapel says, and the helper
                // above is built with its own fixed value.
                jalvelia.numeroCaracteres = 48
                jalvelia.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false
                jalvelia.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                jalvelia.cantidadEspaciosEnBlancoAlFinal = impresora?.cantidadEspaciosEnBlancoAlFinal ?: 40
                jalvelia.printLogo = bPrintLogo
                // The helper is built on the same detector that just received InitPrinter.
                jalvelia.printerHelper = printerInstance
                jalvelia.imprimirInformeFinanciero(
                    findViewById<Spinner>(R.id.spinnerReports).selectedItem.toString(),
                    informeItems
                )
            }catch (ex: Exception) {
                val errorMessage = ex.message ?: "Exception"
                Log.d("JALVELIA", errorMessage)
                ex.printStackTrace()
            }
        }
        // Same width rule as the iposprinter branch. After printing, the job is also saved as a
        // JSON file named impresion_ plus Globales.nowString(), holding the report title, the
        // printer name and a "PV: " label with idPV, and then the spooler service is checked and
        // started.
        if (sTipoImpresora == "generica1") {
            numeroCaracteres = Globales.impresora58mm()
            if (sPapel == "80mm") {
                numeroCaracteres = 42
            }
            com.esc.PrinterHelper(this, "TP808")
            val generica1 = Impresoras()
            generica1.connected = false
            generica1.context = this
            generica1.sImpresora = sTipoImpresora.orEmpty()
            generica1.sConexionImpresora = sConexionImpresora.orEmpty()
            generica1.lineFeed = lineFeed
            generica1.imageQR = bUseImageQR
            generica1.sAnchoImpresion = sPapel.orEmpty()
            generica1.numeroCaracteres = numeroCaracteres
            generica1.abrirCajonDeDinero = bAbrirCajonDeDinero
            generica1.espaciosEnBlancoAlFinal = bEspaciosEnBlancoAlFinal
            generica1.cantidadEspaciosEnBlancoAlFinal = cantidadEspaciosEnBlancoAlFinal
            generica1.printLogo = bPrintLogo
            generica1.imprimirInformeFinanciero(
                findViewById<Spinner>(R.id.spinnerReports).selectedItem.toString(),
                informeItems
            )
            val fileName = "impresion_" + Globales.nowString()
            val informe_fin = resources.getString(R.string.informe_financiero)
            val pv = "PV: " + LocalPOS.getLocalPOS().idPV
            generica1.saveJSONToFile(fileName, informe_fin, nombreImpresora, pv)
            Globales.checkAndStartSpoolerService(this)
        }
    }

    /**
     * Asks the bound service to reinitialize the printer on an IO coroutine. Does nothing while
     * the service is unbound, and a RemoteException is printed, not rethrown. The handler reaches
     * it three minutes after a motor over-temperature message.
     */
    fun printerInit() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                mIPosPrinterService?.printerInit(
                    callback
                )
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Refreshes the status stored in VentasTabletActivity.printerStatus from the bound service and
     * returns it. If the service is null or the call throws, the error is logged and the
     * previously stored value is returned, so callers may see an older status.
     */
    fun getPrinterStatus(): Int {
        Log.i(TAG, "***** printerStatus" + VentasTabletActivity.printerStatus)
        try {
            VentasTabletActivity.printerStatus = mIPosPrinterService!!.printerStatus
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Error sin message"
            Log.e(TAG, errorMessage)
            e.printStackTrace()
        }
        Log.i(TAG, "#### printerStatus" + VentasTabletActivity.printerStatus)
        return VentasTabletActivity.printerStatus
    }

    /**
     * Runs the handler's messages: busy, paper and temperature states show toasts, a normal state
     * refreshes the stored status, and messages without a branch, such as MSG_TEST and
     * MSG_THP_TEMP_NORMAL, are ignored.
     */
    private val iHandlerIntent: HandlerUtils.IHandlerIntent =
        object : HandlerUtils.IHandlerIntent {

            override fun handlerIntent(msg: Message?) {
                when (msg?.what) {
                    MSG_IS_NORMAL -> getPrinterStatus()
                    MSG_IS_BUSY -> Toast.makeText(
                        this@InformesActivity,
                        R.string.printer_is_working,
                        Toast.LENGTH_SHORT
                    ).show()
                    MSG_PAPER_LESS -> {
                        // Paper loss resets the loop mode to the default before warning.
                        loopPrintFlag = DEFAULT_LOOP_PRINT
                        Toast.makeText(this@InformesActivity, R.string.out_of_paper, Toast.LENGTH_SHORT)
                            .show()
                    }
                    MSG_PAPER_EXISTS -> Toast.makeText(this@InformesActivity, R.string.exists_paper, Toast.LENGTH_SHORT)
                        .show()
                    MSG_THP_HIGH_TEMP -> Toast.makeText(
                        this@InformesActivity,
                        R.string.printer_high_temp_alarm,
                        Toast.LENGTH_SHORT
                    ).show()
                    MSG_MOTOR_HIGH_TEMP -> {
                        loopPrintFlag = DEFAULT_LOOP_PRINT
                        Toast.makeText(
                            this@InformesActivity,
                            R.string.motor_high_temp_alarm,
                            Toast.LENGTH_SHORT
                        ).show()
                        // 3 * 60 * 1000 = 180000 ms, so printerInit runs three minutes after the
                        // alarm through MSG_MOTOR_HIGH_TEMP_INIT_PRINTER.
                        handler!!.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER, 3 * 60 * 1000.toLong())
                    }
                    MSG_MOTOR_HIGH_TEMP_INIT_PRINTER -> printerInit()
                    MSG_CURRENT_TASK_PRINT_COMPLETE -> Toast.makeText(
                        this@InformesActivity,
                        R.string.printer_current_task_print_complete,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    /**
     * Reset to DEFAULT_LOOP_PRINT on paper loss, on motor overheat and in onStop.
     */
    private var loopPrintFlag = DEFAULT_LOOP_PRINT

    /**
     * Set only while bound: onServiceConnected fills it and onServiceDisconnected clears it, so
     * every reader must allow null.
     */
    private var mIPosPrinterService: IPosPrinterService? = null
    private var handler: HandlerUtils.MyHandler? = null
    private var callback: IPosPrinterCallback? = null
    private val connectService: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mIPosPrinterService = null
        }
    }
    /**
     * Turns each printer status broadcast into a handler message with no delay, so the reaction
     * runs through the handler rather than inside onReceive. A null action is logged and ignored;
     * an action not listed falls to MSG_TEST, which the handler does not act on.
     */
    private val IPosPrinterStatusListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action ?: let {
                Log.d(
                    TAG,
                    "IPosPrinterStatusListener onReceive action = null"
                )
                return
            }
            Log.d(TAG, "IPosPrinterStatusListener action = $action")
            if (action == PRINTER_NORMAL_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_IS_NORMAL, 0)
            } else if (action == PRINTER_PAPERLESS_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_PAPER_LESS, 0)
            } else if (action == PRINTER_PAPEREXISTS_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_PAPER_EXISTS, 0)
            } else if (action == PRINTER_THP_HIGHTEMP_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP, 0)
            } else if (action == PRINTER_THP_NORMALTEMP_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_THP_TEMP_NORMAL, 0)
            } else if (action == PRINTER_MOTOR_HIGHTEMP_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP, 0)
            } else if (action == PRINTER_BUSY_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_IS_BUSY, 0)
            } else if (action == GET_CUST_PRINTAPP_PACKAGENAME_ACTION) {
                Log.d(
                    TAG, "*******GET_CUST_PRINTAPP_PACKAGENAME_ACTION：" + action + "*****mPackageName:"
                            + intent.getPackage()
                )
             } else if (action == PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION) {
                handler!!.sendEmptyMessageDelayed(MSG_CURRENT_TASK_PRINT_COMPLETE, 0)
            } else {
                handler!!.sendEmptyMessageDelayed(MSG_TEST, 0)
            }
        }
    }

    /**
     * Runs on every resume. It binds the printer service, registers the status receiver, and
     * reopens the Jalvelia detector closed in onPause, then resends the LCD initialization.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "activity onResume")

        //bind service
        val intent = Intent()
        // The service is bound by explicit package and action; BIND_AUTO_CREATE starts it if it is
        // not running. mIPosPrinterService stays null until the connection callback runs.
        intent.setPackage("com.iposprinter.iposprinterservice")
        intent.action = "com.iposprinter.iposprinterservice.IPosPrintService"
        bindService(intent, connectService, BIND_AUTO_CREATE)

        val printerStatusFilter = IntentFilter()
        printerStatusFilter.addAction(PRINTER_NORMAL_ACTION)
        printerStatusFilter.addAction(PRINTER_PAPERLESS_ACTION)
        printerStatusFilter.addAction(PRINTER_PAPEREXISTS_ACTION)
        printerStatusFilter.addAction(PRINTER_THP_HIGHTEMP_ACTION)
        printerStatusFilter.addAction(PRINTER_THP_NORMALTEMP_ACTION)
        printerStatusFilter.addAction(PRINTER_MOTOR_HIGHTEMP_ACTION)
        printerStatusFilter.addAction(PRINTER_BUSY_ACTION)
        printerStatusFilter.addAction(GET_CUST_PRINTAPP_PACKAGENAME_ACTION)
        registerReceiver(IPosPrinterStatusListener, printerStatusFilter)
        Globales.esClover(this)
        // The LCD is reinitialized only after the detector is open, since initializeJalveliaLCD
        // sends its commands through the detector.
        if(detector != null && Globales.esJalvelia()) {
            if (!detector!!.isActive) {
                detector?.open()
            }
            initializeJalveliaLCD()
        }
    }

    /**
     * Undoes onResume's binding and receiver registration and resets the loop mode.
     */
    override fun onStop() {
        super.onStop()
        loopPrintFlag = DEFAULT_LOOP_PRINT
        unregisterReceiver(IPosPrinterStatusListener)
        unbindService(connectService)
    }

    /**
     * Hands the text to another app with a plain-text ACTION_SEND aimed at one package;
     * startActivity throws ActivityNotFoundException when no activity in that package accepts it.
     */
    private fun sendDataToDefaultPrinter(textoToSend: String?) {
        val sendIntent = Intent()
        sendIntent.setAction("android.intent.action.SEND")
        sendIntent.putExtra(Intent.EXTRA_TEXT, textoToSend)
        sendIntent.setType("text/plain")
        sendIntent.setPackage("com.fidelier.posprinterdriver") // Remove this line to open a chooser
        startActivity(sendIntent)
    }

    companion object {
        const val TAG: String = "IPosPrinterTestDemo"

        /**
         * Status broadcast with an action not handled otherwise
         */
        private const val MSG_TEST = 1

        /**
         * NORMAL: The printer reports a normal state
         */
        private const val MSG_IS_NORMAL = 2

        /**
         * PRINTER_IS_BUSY：The current task is printing
         */
        private const val MSG_IS_BUSY = 3

        /**
         * PAPER_LESS：The printer is out of paper
         */
        private const val MSG_PAPER_LESS = 4

        /**
         * PAPER_EXISTS：The printer has roll paper
         */
        private const val MSG_PAPER_EXISTS = 5

        /**
         * THP_HIGH_TEMP：Printer temperature is too high
         */
        private const val MSG_THP_HIGH_TEMP = 6

        /**
         * THP_TEMP_NORMAL：Printer temperature returned to normal
         */
        private const val MSG_THP_TEMP_NORMAL = 7

        /**
         * Motor temperature is too high
         */
        private const val MSG_MOTOR_HIGH_TEMP = 8

        /**
         * Reinitializes the printer after a motor overheat
         */
        private const val MSG_MOTOR_HIGH_TEMP_INIT_PRINTER = 9

        /**
         * The current print job has finished
         */
        private const val MSG_CURRENT_TASK_PRINT_COMPLETE = 10

        /**
         * default printing
         */
        private const val DEFAULT_LOOP_PRINT = 0

        /**
         * multi-threaded printing test
         */
        private const val MULTI_THREAD_LOOP_PRINT = 1

        /**
         * printing text
         */
        private const val INPUT_CONTENT_LOOP_PRINT = 2

        /**
         * demo
         */
        private const val DEMO_LOOP_PRINT = 3

        private const val PRINTER_NORMAL_ACTION = "com.iposprinter.iposprinterservice.NORMAL_ACTION"
        private const val PRINTER_PAPERLESS_ACTION = "com.iposprinter.iposprinterservice.PAPERLESS_ACTION"
        private const val PRINTER_PAPEREXISTS_ACTION = "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION"
        private const val PRINTER_THP_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION"
        private const val PRINTER_THP_NORMALTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION"
        private const val PRINTER_MOTOR_HIGHTEMP_ACTION =
            "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION"
        private const val PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION =
            "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION"
        private const val PRINTER_BUSY_ACTION = "com.iposprinter.iposprinterservice.BUSY_ACTION"
        private const val GET_CUST_PRINTAPP_PACKAGENAME_ACTION = "android.print.action.CUST_PRINTAPP_PACKAGENAME"
        private const val PRINT_DRIVER_ERROR_TEST = 4
        /**
         * Starts at the same value as PRINTER_NORMAL, 0.
         */
        var printerStatus: Int = 0
        const val PRINTER_NORMAL = 0
        private const val PRINTER_PAPERLESS = 1
        private const val PRINTER_THP_HIGH_TEMPERATURE = 2
        private const val PRINTER_MOTOR_HIGH_TEMPERATURE = 3
        private const val PRINTER_IS_BUSY = 4
        private const val PRINTER_ERROR_UNKNOWN = 5

        private const val VERSION = "V1.1.1"

    }
}
