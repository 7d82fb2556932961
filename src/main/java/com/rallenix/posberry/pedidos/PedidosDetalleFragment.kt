/*
 * Loads one order and its items from Room on an IO coroutine, fills the detail views on the main
 * thread and passes the loaded order to pedidosFragmentInterface; an empty idPedido shows a blank
 * order and hides the pane. Each public action first confirms through showDialog, then runs a
 * sibling extension function on an IO coroutine, or starts VentasTabletActivity to invoice.
 * Reprinting rebuilds the order as lines and totals in the VentaViewModel, then imprimir picks a
 * path from the preferred printer's sTipo and sConexion; the USB path asks for permission and
 * resumes in usbReceiver. limpiarVenta resets the view model and finishes the activity, and is
 * held back while accionImprimirJalvelia is not 0 or limpiarTrasPermisoUsb is set. The detector,
 * when onCreate creates it, is reopened in onResume and closed in onPause.
 */
package com.rallenix.posberry.pedidos

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import com.esc.PrinterHelper
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.LinkedList

/**
 * Action string of the USB permission broadcast. The same text is written again as local literals
 * in usbReceiver, onCreateView, imprimir and the check at the end of imprimirGenerica1. The
 * registered filter, the PendingIntent and the receiver only match while every copy stays
 * identical.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_PEDIDOS_DETALLE_FRAGMENT"

/**
 * Detail pane for one order (pedido). It shows the order's header and items, confirms order
 * actions in dialogs, and reprints an order through the printer chosen in preferences. On Jalvelia
 * hardware it also drives a local printer and display.
 */
class PedidosDetalleFragment : Fragment() {

    /**
     * Internal rather than private so the extension functions in the sibling
     * PedidosDetalleFragment files can write the order's estado through it. It is assigned in
     * onCreate, so those functions must not run before the fragment is created.
     */
    internal lateinit var pedidosDao: PedidosDao
    private lateinit var pedidosItemsDao: PedidositemsDao

    /**
     * Written by setDetalle on the IO thread and handed to the adapter afterwards on the main
     * thread; an empty idPedido makes it an empty list.
     */
    private lateinit var pedidosItems: List<Pedidositems>
    /**
     * Assigned only by setDetalle, so reimprimirPedido and facturarPedido, which read it, throw
     * UninitializedPropertyAccessException if no load has finished yet. It holds a blank
     * MostrarPedidos while idPedido is empty.
     */
    lateinit var pedido: MostrarPedidos
    private var myView: View? = null
    private lateinit var adapterPedidosItems: PedidosItemsListAdapter
    private lateinit var ventaViewModel: VentaViewModel

    var localPOS = LocalPOS.getLocalPOS()
    /**
     * Key of the shown order; an empty string means none. setDetalle then shows a blank order and
     * hides the pane, and eliminarPedidoEstado resets it to empty after marking the order. The
     * state-change functions pass it unchanged to the DAO and to notificarCambioDeEstadoOrder.
     */
    var idPedido = ""
    /**
     * True only between the permission request in imprimirGenerica1 and the receiver's answer.
     * While it is set, the finally block in imprimir skips limpiarVenta and the receiver runs it
     * instead. Volatile because imprimir writes it on an IO coroutine thread while onReceive reads
     * it on the main thread.
     */
    @Volatile
    private var limpiarTrasPermisoUsb = false
    /**
     * Handles the answer to UsbManager.requestPermission. A grant that carries a device prints
     * through printReceiptGenerica1; a grant without a device, or a refusal, only shows a toast.
     * In each of these cases a deferred cleanup clears the flag and runs limpiarVenta when
     * accionImprimirJalvelia is 0.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_PEDIDOS_DETALLE_FRAGMENT"
            if (ACTION_USB_PERMISSION == action) {
                // this here is the receiver object of the anonymous class, not the fragment, so
                // the lock only orders calls made on this receiver.
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            //Usuario acaba de aprobar el permiso.
                            activity!!.runOnUiThread {
                                // The broadcast arrives on the main thread, so runOnUiThread runs
                                // this at once, before the cleanup below. printReceiptGenerica1
                                // reads the printer settings from preferences again rather than
                                // reusing those from imprimir.
                                printReceiptGenerica1()
                            }
                        } else {
                            activity!!.runOnUiThread {
                                Toast.makeText(activity!!, "No se encuentra el dispositivo USB para imprimir", Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        activity!!.runOnUiThread {
                            Toast.makeText(activity!!, "No dio los permisos necesarios para imprimir", Toast.LENGTH_LONG).show()
                        }
                    }
                    // Runs after a grant and after a refusal alike, so the sale that
                    // reimprimirPedido left in the view model is cleared either way unless
                    // accionImprimirJalvelia is non-zero. Example: permission denied with
                    // accionImprimirJalvelia 0 posts the toast, sets the flag back to false and
                    // lets limpiarVenta finish the activity.
                    if (limpiarTrasPermisoUsb) {
                        limpiarTrasPermisoUsb = false
                        if (LocalPOS.getLocalPOS().accionImprimirJalvelia == 0) {
                            limpiarVenta()
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the loaded MostrarPedidos each time setDetalle completes, including the blank one
     * used when idPedido is empty; when this is null, no one is told.
     */
    internal var pedidosFragmentInterface: PedidosFragment.PedidosFragmentInterface? = null

    fun setPedidosFragmentInterface(pedidosFragmentInterface: PedidosFragment.PedidosFragmentInterface) {
        this.pedidosFragmentInterface = pedidosFragmentInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The instance survives configuration changes, so idPedido, pedido, the adapter and the
        // detector keep their values while only the view is rebuilt through onCreateView.
        retainInstance = true

        // reimprimirPedido fills this view model's renglones, cliente and totales, and the
        // printing methods read the sale from it.
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)

        // getDatabase returns a nullable value; the !! makes a null database fail here in onCreate
        // instead of at the first query.
        pedidosDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.pedidosDao()
        pedidosItemsDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.pedidositemsDao()

        // Created once per fragment instance. Because the instance is retained, each new
        // RecyclerView from onCreateView is bound to this same adapter and keeps its items.
        adapterPedidosItems = PedidosItemsListAdapter(requireActivity())

        // Jalvelia hardware is reached over the loopback address: the printer on port 1130 and the
        // display on port 1131. initializeJalveliaLCD repeats the display values, so both places
        // must change together.
        if (Globales.esJalvelia()) {
            // uiHandler and detector are class properties initialized when the fragment is
            // constructed, so both exist here although they are declared further down. Messages
            // the detector sends to uiHandler.showMsg are dropped, since that override is empty.
            detector = Detector(uiHandler)
            val printerCfg = Config()
            val displayerCfg = Config()
            printerCfg.connMode = 1.toByte()
            printerCfg.remoteHost = "127.0.0.1"
            printerCfg.remotePort = 1130
            detector?.setPrinterConfig(printerCfg)

            displayerCfg.connMode = 1.toByte()
            displayerCfg.remoteHost = "127.0.0.1"
            displayerCfg.remotePort = 1131
            detector?.setDisplayerConfig(displayerCfg)
            // Opened only after both configurations are set. When Globales.esJalvelia() is false,
            // detector stays null and the lifecycle methods below skip it.
            detector?.open()

        }


    }

    /**
     * Null unless Globales.esJalvelia() was true in onCreate; onResume, onPause,
     * initializeJalveliaLCD and printJalveLia each test it before use.
     */
    private var detector: Detector? = null
    private var testView: LinearLayout? = null
    private var viewWidth = 0

    /**
     * Reopens the detector if onPause closed it and sends the display setup again on every resume,
     * so the display is initialized each time the pane returns to the foreground.
     */
    public override fun onResume() {
        super.onResume()
        if (detector != null && Globales.esJalvelia()) {
            if (!detector!!.isActive) {
                detector?.open()
            }
            initializeJalveliaLCD()
        }
    }

    /**
     * Closes the detector only when it is active, pairing with the reopen in onResume.
     */
    public override fun onPause() {
        super.onPause()

        if ((detector != null) && Globales.esJalvelia() && detector!!.isActive) {
            detector!!.close()
        }
    }

    /**
     * Sets the display configuration again and queues the setup commands. With no detector it only
     * logs and returns. Any exception thrown while configuring or queueing is logged and not
     * rethrown, so onResume continues.
     */
    fun initializeJalveliaLCD() {
        // Asegúrate de que el detector esté correctamente inicializado
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {

            val displayerCfg = Config()
            displayerCfg.connMode = 1.toByte()
            displayerCfg.remoteHost = "127.0.0.1"
            displayerCfg.remotePort = 1131
            detector!!.setDisplayerConfig(displayerCfg)

            // The commands go to addDisplayBuffers as one ordered list: selectPeripheral(0), then
            // selectPeripheral(1), then initialize.
            val cmds = LinkedList<ByteArray>()
            cmds.add(DisplayCommand.selectPeripheral(0))
            cmds.add(DisplayCommand.selectPeripheral(1))
            cmds.add(DisplayCommand.initialize)
            detector!!.addDisplayBuffers(cmds)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")
        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    /**
     * Unregisters the receiver that onCreateView registered; tryUnregisterReceiver absorbs the
     * error when no registration exists.
     */
    override fun onDestroy() {
        tryUnregisterReceiver(usbReceiver)
        super.onDestroy()
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example when no view was ever created. That case is swallowed so onDestroy still reaches
     * super.onDestroy().
     */
    private fun tryUnregisterReceiver(receiver: BroadcastReceiver) {
        try {
            activity!!.unregisterReceiver(receiver)
        } catch (ex: IllegalArgumentException) {
            // Consume exception.
        }
    }

    /**
     * Handler passed to Detector in onCreate. showMsg has an empty body, so any text the detector
     * reports through it is discarded.
     */
    val uiHandler: UIHandler = object : UIHandler() {
        override fun showMsg(message: String) {
        }
    }

    /**
     * Inflates the pane, binds the retained adapter and registers usbReceiver. The text views show
     * nothing from the order until setDetalle fills them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in myView so setDetalle can look up its child views later; it is null until the
        // first onCreateView.
        myView = inflater.inflate(R.layout.activity_pedidos_detalle_fragment, container, false)
        val recyclerView =
            myView?.findViewById<RecyclerView>(R.id.RecyclerViewDetallePedidos)!!

        recyclerView.adapter = adapterPedidosItems
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView
            .addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))

        // Registra el BroadcastReceiver
        var ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_PEDIDOS_DETALLE_FRAGMENT"
        val filterBT = IntentFilter(ACTION_USB_PERMISSION)
        // Registered each time a view is created and unregistered only in onDestroy. A receiver
        // registered this way gets its broadcasts on the main thread, so the runOnUiThread calls
        // in onReceive execute immediately.
        activity!!.registerReceiver(usbReceiver, filterBT)

        return myView
    }

    /**
     * Reloads the order named by idPedido on an IO coroutine, then switches to the main thread to
     * notify pedidosFragmentInterface, refresh the adapter and fill every detail field. A null
     * text field is shown as empty, and a null amount as 0.0 formatted by Globales.
     */
    fun setDetalle() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (idPedido == "") {
                pedido = MostrarPedidos()
                pedidosItems = listOf<Pedidositems>()
            } else {
                // Both !! fail when the order row no longer exists. The NullPointerException then
                // ends the coroutine before any view is touched.
                pedido = pedidosDao.traerMostrarPedidosPorId(idPedido)!!
                pedidosItems = pedidosItemsDao.traerItems(idPedido)
            }

            // requireActivity throws IllegalStateException if the fragment was detached while the
            // queries ran.
            requireActivity().runOnUiThread {
                // The listener gets the order before the fields are filled, so it sees the freshly
                // loaded object.
                pedidosFragmentInterface?.onClick(pedido)

                adapterPedidosItems.setPedidosItems(pedidosItems)

                if (idPedido == "") {
                    // view is the fragment root, the same object as myView; hiding it covers the
                    // whole pane when no order is selected.
                    view?.visibility = View.GONE
                } else {
                    view?.visibility = View.VISIBLE
                }

                var textViewFecha = myView?.findViewById<TextView>(R.id.textViewDetalleFecha)
                textViewFecha?.text = pedido.fecha ?: ""

                var textViewCliente = myView?.findViewById<TextView>(R.id.textViewDetalleCliente)
                textViewCliente?.text = pedido.cliente ?: ""

                var textViewDireccion = myView?.findViewById<TextView>(R.id.textViewDetalleDireccion)
                textViewDireccion?.text = pedido.direccion ?: ""

                var textViewDistanciaDM = myView?.findViewById<TextView>(R.id.textViewDetalleDistancia)
                // A null distance is formatted as -1.0 here, but the row holding it is hidden
                // below because the same null is then read as 0.0.
                textViewDistanciaDM?.text = Globales.formatearDecimales(pedido.distancia ?: -1.0)

                var textViewDescuentos = myView?.findViewById<TextView>(R.id.textViewDetalleDescuentos)
                textViewDescuentos?.text = Globales.formatearMonedaDecimales(pedido.descuentos ?: 0.0)

                var textViewOrigen = myView?.findViewById<TextView>(R.id.textViewOrigen)
                textViewOrigen?.text = pedido.origen ?: ""

                var textViewCondicionPago = myView?.findViewById<TextView>(R.id.textViewCondPago)
                textViewCondicionPago?.text = pedido.condPago ?: ""

                var textViewCondicionVenta = myView?.findViewById<TextView>(R.id.textViewCondVenta)
                textViewCondicionVenta?.text = pedido.condVenta ?: ""

                var textViewTipoPago = myView?.findViewById<TextView>(R.id.textViewTipoP)
                textViewTipoPago?.text = pedido.tipoPago ?: ""

                var textViewMontoPago = myView?.findViewById<TextView>(R.id.textViewMontoP)
                textViewMontoPago?.text = Globales.formatearMonedaDecimales(pedido.montoPago ?: 0.0)

                var textViewDetalleImp = myView?.findViewById<TextView>(R.id.textViewDetalleImp)
                textViewDetalleImp?.text = Globales.formatearMonedaDecimales(pedido.total ?: 0.0)

                var textViewPedidoEstado = myView?.findViewById<TextView>(R.id.textViewPedidoEstado)
                textViewPedidoEstado?.text = pedido.estado ?: ""

                var textViewPedidoTelefono = myView?.findViewById<TextView>(R.id.textViewPedidoTelefono)
                textViewPedidoTelefono?.text = pedido.telefono ?: ""

                var textViewPedidosObservacion = myView?.findViewById<TextView>(R.id.textViewPedidosObservacion)
                textViewPedidosObservacion?.text = pedido.sObservacion ?: ""

                var textViewVendedor = myView?.findViewById<TextView>(R.id.textViewDetalleVendedor)
                textViewVendedor?.text = pedido.vendedor ?: ""

                // The payment-amount row is shown only for a positive amount: null or 0.0 hides
                // it, while 150.0 shows it. The distance row below follows the same rule.
                val montoPago = pedido.montoPago ?: 0.0
                if (montoPago <= 0) {
                    Log.d("MONTOPAGO", "true");
                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDeliveryMontoP)?.visibility = View.GONE
                } else {
                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDeliveryMontoP)?.visibility = View.VISIBLE
                }

                val distancia = pedido.distancia ?: 0.0
                if (distancia <= 0) {
                    Log.d("MONTOPAGO", "true");
                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDistancia)?.visibility = View.GONE
                } else {
                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDistancia)?.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Shows a confirmation with the app name as title. Aceptar runs function on the main thread
     * and then dismisses, so callers launch their own IO coroutine inside it. Cancelar only
     * dismisses, and touches outside do not close the dialog.
     */
    private fun showDialog(message: String, function: () -> Unit) {

        val view = layoutInflater.inflate(R.layout.dialogo_alerta, null)
        val tvTitulo = view.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val btnAceptar = view.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = view.findViewById<MaterialButtonSound>(R.id.btnCancelar)

        tvTitulo.text = getString(R.string.app_name)
        tvMessage.text = message

        val dialog = MaterialAlertDialogBuilder(requireActivity()).setView(view).create()

        btnAceptar.setOnClickListener {
            function()
            dialog.dismiss()
        }

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)

        // In admin or full-screen mode the window is made non-focusable before show() and the
        // system bars are hidden on it. Only then is the flag cleared, so the dialog accepts focus
        // and input. In the other modes the dialog is simply shown.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {

            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog.show()

            // API 30 and later hide the bars through the window's insetsController; earlier
            // versions use the systemUiVisibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.let { controller ->
                    controller.hide(
                        WindowInsetsCompat.Type.statusBars()
                                or  WindowInsetsCompat.Type.navigationBars()
                    )
                }
            } else {
                dialog.window?.decorView?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                // Set the content to appear under the system bars so that the
                                // content doesn't resize when the system bars hide and show.
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // Hide the nav bar and status bar
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }

            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog.show()
        }

    }

    /**
     * After confirmation, runs ordenRetiroEstado on an IO coroutine; that function only sends a
     * notification and writes no estado locally.
     */
    fun ordenRetiro() {
        val message = getString(R.string.delivery_withdraw_question)
        showDialog(message) {
            lifecycleScope.launch(Dispatchers.IO) {
                ordenRetiroEstado()
            }
        }
    }

    /**
     * Rebuilds the shown order as the current sale and prints it, all inside one IO coroutine. It
     * reloads the order row and clears the view model, then turns each order item into a sale line
     * with the order's own amounts. It then sets the client name, recalculates totals and calls
     * imprimir.
     */
    fun reimprimirPedido() {
        lifecycleScope.launch(Dispatchers.IO) {

            // Read once, so the whole reprint uses the order shown when it started.
            // aceptarPedidoEstado calls setDetalle right after starting this coroutine, and
            // setDetalle reassigns the field.
            val pedido = this@PedidosDetalleFragment.pedido

            val db = POSBerryRoomDatabase.getDatabase(requireActivity())!!
            val pedidosDao = db.pedidosDao()
            // Fails with NullPointerException when the shown order has no id or its row is gone.
            val pedidos = pedidosDao.traerPedidoPorId(pedido.id!!)!!
            val clientesDao = db.clientesDao()
            // Clears the previous sale from the view model first, so its lines, sale id and
            // promotions do not mix into the reprinted order.
            ventaViewModel.nc = false
            ventaViewModel.renglones.clear()
            ventaViewModel.idventa = null
            ventaViewModel.limpiarPromociones()

            // Sale header built from the order's stored totals, with nulls read as 0.0. In this
            // method it is used only to copy id, idtipodoc, idpv and idnumdoc into each item
            // below.
            val ventas = Ventas(
                pedidos.id,
                LocalPOS.getLocalPOS().idEmpresa,
                "PSP",
                LocalPOS.getLocalPOS().idPV,
                LocalPOS.getLocalPOS().idPVCAEA,
                0,
                clientesDao.traerIdClienteParaPedidos() ?: "",
                80,
                11111111L,
                Globales.nowString(),
                Globales.nowString(),
                null,
                null,
                null,
                pedidos.rtotneto ?: 0.0,
                pedidos.rtotdescuento ?: 0.0,
                0.0,
                pedidos.rtotimpuestos ?: 0.0,
                pedidos.rtotbruto ?: 0.0,
                0.0,
                null,
                "",
                "CDO",
                "EFE",
                "F",
                "",
                "",
                "",
                LocalPOS.getLocalPOS().idSucursal,
                LocalPOS.getLocalPOS().idDeposito,
                null,
                null,
                null,
                null,
                -1
            )
            // Intermediate items built from a second query of the order's items by pedido.id, with
            // null amounts read as 0.0.
            val ventasitems = mutableListOf<Ventasitems>()
            for (item in pedidosItemsDao.traerItems(pedido.id!!)) {
                val ventasitems1 = Ventasitems(
                    item.id,
                    ventas.id,
                    item.idempresa,
                    1,
                    ventas.idtipodoc,
                    ventas.idpv,
                    ventas.idnumdoc,
                    item.idproducto,
                    item.rcantidad ?: 0.0,
                    item.rpreciou ?: 0.0,
                    item.rneto ?: 0.0,
                    item.rdescuentos ?: 0.0,
                    0.0,
                    item.rimpuestos,
                    item.rporciva,
                    item.rporcdgr,
                    0.0,
                    null,
                    item.rtotal ?: 0.0,
                    item.sconcepto,
                    item.rcostou,
                    ""
                )
                ventasitems.add(ventasitems1)
            }

            val productosDao = db.productosDao()

            // Each item becomes a line only when its product still exists; otherwise it is skipped
            // and its amounts do not reach the totals. agregarItem first creates the line from the
            // catalog product, and the order's stored values then overwrite it.
            for (venta in ventasitems) {
                val producto = productosDao.traerProducto(venta.idproducto!!)
                if (producto != null) {
                    // Example: an item stored with rcantidad 2, rpreciou 100 and rtotal 200 gives
                    // a line with 2, 100 and 200 even if the catalog price has changed. rpreciou
                    // is also copied into preciosincoeficiente and rpreciousinpromocion.
                    val renglon = ventaViewModel.agregarItem(producto)
                    renglon.rcantidad = venta.rcantidad
                    renglon.rcostou = venta.rcostou ?: 0.0
                    renglon.rdescuentos = venta.rdescuentos ?: 0.0
                    renglon.rimpuestos = venta.rimpuestos ?: 0.0
                    renglon.rneto = venta.rneto
                    renglon.rporcdgr = venta.rporcdgr ?: 0.0
                    renglon.rporciva = venta.rporciva ?: 0.0
                    renglon.rpreciou = venta.rpreciou
                    renglon.preciosincoeficiente = venta.rpreciou
                    renglon.rpreciousinpromocion = venta.rpreciou
                    renglon.rpromociones = venta.rpromociones ?: 0.0
                    renglon.rtotal = venta.rtotal
                    renglon.rvalorimpinterno = venta.rvalorimpinterno ?: 0.0
                    // For product types "S" and "U", a non-empty stored concept replaces the line
                    // name; null or empty keeps the product name from agregarItem.
                    if ((producto.stipoproducto == "S") || (producto.stipoproducto == "U")) {
                        val name = venta.sconcepto
                        if (!name.isNullOrEmpty()) {
                            renglon.snombre = name
                        }
                    }
                }
            }

            // Edits the view model's current client object in place, and limpiarVenta later
            // replaces it with the generic client. A null order client is shown as "Consumidor
            // Final".
            val cliente = ventaViewModel.cliente
            cliente.srazonsocial = pedido.cliente ?: "Consumidor Final"

            // Runs after every line is set, so the totals read by the printers match the lines.
            ventaViewModel.totales.calcularTotales()

            // imprimir therefore runs on the IO coroutine thread, which is why its UI work is
            // posted with runOnUiThread.
            imprimir()
        }
    }

    /**
     * Prints the sale held in the view model through the printer whose id is stored under the
     * "printer" preference. With no match every setting stays empty and sTipo is "". Then only the
     * error log runs, neither when branch matches, and the finally block clears the sale.
     */
    private fun imprimir() {
        // Reset first so a flag left from an earlier request cannot block this run's cleanup.
        // imprimirGenerica1 sets it again only when it asks for USB permission.
        limpiarTrasPermisoUsb = false
        try {
            var sTipo: String = ""
            var sPapel: String = ""
            var sConexion: String = ""
            var sBluetooth: String = ""
            var sUSB: String = ""
            var sWIFI: String = ""
            var lineFeed: String = "\n" // vacío si la impresora no necesita salto de línea
            var bUseImageQR: Boolean = false
            var bPrintLogo: Boolean = false
            var sClave = ""

            val context = this.context!!

            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val printerName = preferences.getString("printer", "")

            // The first configured printer whose id equals the stored name; null when the
            // preference is empty or names a printer that is not in the list.
            val printerConfig =
                LocalPOS.getLocalPOS().impresoras.firstOrNull() { it.id == printerName }

            var bAbrirCajonDeDinero = false

            if (printerConfig != null) {
                sTipo = printerConfig.sTipo
                sPapel = printerConfig.sPapel
                sConexion = printerConfig.sConexion
                sBluetooth = printerConfig.sBluetooth
                sUSB = printerConfig.sUSB
                sWIFI = printerConfig.sWIFI
                lineFeed = if (printerConfig.bOmitLineFeed) "" else "\n"
                bUseImageQR = printerConfig.bUseImageQR
                bPrintLogo = printerConfig.bPrintLogo
                bAbrirCajonDeDinero = printerConfig.bAbrirCajonDeDinero
                sClave = printerConfig.sClave
            }

            Log.d("VENTA", sTipo)
            Log.d("VENTA", sPapel)
            Log.d("VENTA", sConexion)
            Log.d("VENTA", sBluetooth)
            Log.d("VENTA", sUSB)
            Log.d("VENTA", sWIFI)

            // Line width is 42 characters when sPapel is "80mm", and otherwise the value from
            // Globales.impresora58mm().
            if (sTipo == "generica1") {
                var numeroCaracteres = Globales.impresora58mm()
                if (sPapel == "80mm") {
                    numeroCaracteres = 42
                }

                PrinterHelper.LanguageEncode
                val pHelper = PrinterHelper(activity!!.applicationContext, "TP808")

                // Only "usb" goes through the permission flow; any other connection value prints
                // here right away through Impresoras.
                when (sConexion) {
                    "usb" -> {
                        var ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_PEDIDOS_DETALLE_FRAGMENT"
                        // If a matching USB device is found, imprimirGenerica1 sets
                        // limpiarTrasPermisoUsb and printing moves to usbReceiver; otherwise it
                        // prints directly.
                        imprimirGenerica1(ACTION_USB_PERMISSION)
                    }

                    else -> {
                        val impresoraInstaladora = Impresoras()
                        impresoraInstaladora.connected = false
                        impresoraInstaladora.context = activity!!
                        impresoraInstaladora.sImpresora = sTipo
                        impresoraInstaladora.sConexionImpresora = sConexion
                        impresoraInstaladora.lineFeed = lineFeed
                        impresoraInstaladora.imageQR = bUseImageQR
                        impresoraInstaladora.sAnchoImpresion = sPapel
                        impresoraInstaladora.numeroCaracteres = numeroCaracteres
                        impresoraInstaladora.abrirCajonDeDinero = bAbrirCajonDeDinero
                        impresoraInstaladora.espaciosEnBlancoAlFinal =
                            printerConfig?.bEspaciosEnBlancoAlFinal ?: true
                        impresoraInstaladora.cantidadEspaciosEnBlancoAlFinal =
                            printerConfig?.cantidadEspaciosEnBlancoAlFinal ?: 40
                        impresoraInstaladora.printLogo = bPrintLogo

                        // Posted to the main thread because this code runs on the coroutine's IO
                        // thread.
                        activity?.runOnUiThread {
                            Globales.showAnimacion(
                                requireActivity(),
                                "printing",
                                true
                            )
                        }

                        // Prints from the lines and totals that reimprimirPedido placed in
                        // ventaViewModel.
                        impresoraInstaladora.imprimirPedidos("Pedido", ventaViewModel)

                        // Guardar el JSON en un archivo
                        val fileName = "impresion_${Globales.nowString()}"

                        val menu = getString(R.string.title_activity_pedidos);

                        // The print is also saved as a timestamped JSON file labelled with the
                        // orders menu title and the printer name. This happens before the spooler
                        // service is checked and started.
                        impresoraInstaladora.saveJSONToFile(
                            fileName,
                            menu,
                            printerConfig?.sNombre ?: "",
                            "Pedido"
                        )

                        Globales.checkAndStartSpoolerService(activity!!)
                    }
                }
            } else {
                // Reached for every type other than generica1, including those the when below
                // handles. For example, sTipo "interna" logs this error and still prints through
                // imprimirPedidosClover.
                Log.e("Error al Imprimir", "No se puede conectar a la impresora.")
            }

            // A second dispatch, independent of the one above; a generica1 printer matches none of
            // its branches.
            when (sTipo) {
                "jalvelia" -> {
                    // Value 31 is read by VentasTabletActivity, which does the Jalvelia printing.
                    // Because it is not 0, the finally block below leaves the sale for that
                    // activity.
                    LocalPOS.getLocalPOS().accionImprimirJalvelia = 31
                    startActivity(
                        Intent(
                            requireActivity(),
                            VentasTabletActivity::class.java
                        )
                    )
                }

                "interna" -> {
                    // This label and the next both print through imprimirPedidosClover and leave
                    // accionImprimirJalvelia as it was, so the finally block clears the sale once
                    // the call returns.
                    ventaViewModel.imprimirPedidosClover(activity!!, "Pedido")
                }

                "Default Clover Printer" -> {
                    ventaViewModel.imprimirPedidosClover(activity!!, "Pedido")
                }
            }
        } finally {
            // This runs even when printing throws. The sale is cleared, and the activity finished,
            // unless a Jalvelia print or a USB permission answer is pending.
            if (LocalPOS.getLocalPOS().accionImprimirJalvelia == 0 && !limpiarTrasPermisoUsb) {
                // limpiarVenta launches its own coroutine and returns at once; the reset and
                // finish() happen afterwards on the main thread.
                limpiarVenta()
            }
        }
    }

    /**
     * Prints the sale through the Jalvelia detector, opening it if needed. Every exception is only
     * logged.
     */
    private fun printJalveLia() {
        try {
            // Asegúrate de que el detector esté correctamente inicializado
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }

            if (!detector!!.isActive()) {
                detector?.open()
            }

            // InitPrinter is queued before the helper and Impresoras are set up, so it precedes
            // the order content.
            detector?.addPrintBuffer(PrintCommand.InitPrinter)

            val helper = com.jalvelia.fiscatlib.Utils.PrinterHelper(detector, 32)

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

            val context = activity!!
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val printerName = preferences.getString("printer", "")

            val printerConfig =
                LocalPOS.getLocalPOS().impresoras.firstOrNull() { it.id == printerName }

            var bAbrirCajonDeDinero = false

            if (printerConfig != null) {
                sTipo = printerConfig.sTipo
                sPapel = printerConfig.sPapel
                sConexion = printerConfig.sConexion
                sBluetooth = printerConfig.sBluetooth
                sUSB = printerConfig.sUSB
                sWIFI = printerConfig.sWIFI
                lineFeed = if (printerConfig.bOmitLineFeed) "" else "\n"
                bUseImageQR = printerConfig.bUseImageQR
                bPrintLogo = printerConfig.bPrintLogo
                sClave = printerConfig.sClave
                bAbrirCajonDeDinero = printerConfig.bAbrirCajonDeDinero
            }

            val impresoraInstaladora = Impresoras()
            impresoraInstaladora.context = activity!!
            impresoraInstaladora.sImpresora = sTipo
            impresoraInstaladora.sConexionImpresora = sConexion
            impresoraInstaladora.lineFeed = lineFeed
            impresoraInstaladora.imageQR = bUseImageQR
            impresoraInstaladora.sAnchoImpresion = sPapel
            // Fixed at 48 characters here whatever sPapel says, while the other print paths use 42
            // or Globales.impresora58mm().
            impresoraInstaladora.numeroCaracteres = 48
            impresoraInstaladora.abrirCajonDeDinero = bAbrirCajonDeDinero
            impresoraInstaladora.espaciosEnBlancoAlFinal =
                printerConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresoraInstaladora.cantidadEspaciosEnBlancoAlFinal =
                printerConfig?.cantidadEspaciosEnBlancoAlFinal ?: 40
            impresoraInstaladora.printLogo = bPrintLogo
            // Impresoras receives the helper built on the detector.
            impresoraInstaladora.printerHelper = helper

            activity?.runOnUiThread {
                Globales.showAnimacion(
                    requireActivity(),
                    "printing",
                    true
                )
            }

            impresoraInstaladora.imprimirPedidos("Pedido", ventaViewModel)

        } catch (e: Exception) {
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()
        }

    }

    /**
     * Acts only for a generica1 printer on "usb". It takes the first attached device in which
     * Globales.findPrinterInterface finds an interface, asks for permission on it and stops. With
     * no such device and the expected action, it prints at once without a request; any other type
     * or connection does nothing.
     */
    private fun imprimirGenerica1(action: String) {
        val context = activity!!

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val printerName = preferences.getString("printer", "")

        val printerConfig = LocalPOS.getLocalPOS().impresoras.firstOrNull() { it.id == printerName }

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
        var bAbrirCajonDeDinero = false

        if (printerConfig != null) {
            sTipo = printerConfig.sTipo
            sPapel = printerConfig.sPapel
            sConexion = printerConfig.sConexion
            sBluetooth = printerConfig.sBluetooth
            sUSB = printerConfig.sUSB
            sWIFI = printerConfig.sWIFI
            lineFeed = if (printerConfig.bOmitLineFeed) "" else "\n"
            bUseImageQR = printerConfig.bUseImageQR
            bPrintLogo = printerConfig.bPrintLogo
            sClave = printerConfig.sClave
            bAbrirCajonDeDinero = printerConfig.bAbrirCajonDeDinero
        }

        if (sTipo == "generica1") {
            var numeroCaracteres = Globales.impresora58mm()
            if (sPapel == "80mm") {
                numeroCaracteres = 42
            }

            when (sConexion) {
                "usb" -> {
                    val activity = activity!!
                    val manager = activity.applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager
                    val deviceList: HashMap<String, UsbDevice> = manager.deviceList

                    var usbInterface: UsbInterface? = null
                    // Example: with two devices where only the second has a printer interface, the
                    // first is passed over, permission is requested for the second and the loop
                    // ends.
                    for (device in deviceList.values) {
                        usbInterface = Globales.findPrinterInterface(device)
                        if (usbInterface != null) {
                            val ACTION_USB_PERMISSION = action
                            // The broadcast carries action, so it reaches usbReceiver only when
                            // action equals the filter registered in onCreateView.
                            val mPermissionIntent = PendingIntent.getBroadcast(
                                requireActivity(), 0, Intent(
                                    ACTION_USB_PERMISSION
                                ), 0
                            )
                            // La impresión sigue en el receptor cuando se concede el permiso
                            limpiarTrasPermisoUsb = true
                            // The flag is set before the request, so it is already true when
                            // imprimir's finally block runs and when the answer reaches
                            // usbReceiver.
                            manager.requestPermission(device, mPermissionIntent)
                            break
                        }
                    }

                    // With no attached printer interface the print still runs and the flag stays
                    // false, so imprimir clears the sale right after. An empty device list, for
                    // example, leads straight here.
                    if (usbInterface == null && "com.rallenix.posberry.USB_PERMISSION_PEDIDOS_DETALLE_FRAGMENT" == action) {
                        printReceiptGenerica1()
                    }
                }
            }
        }
    }

    /**
     * Prints the sale through Impresoras with the preferred printer's settings, saves the print as
     * JSON and checks the spooler. It is called from usbReceiver on the main thread and from
     * imprimirGenerica1 on the IO thread; any exception is shown as a toast.
     */
    fun printReceiptGenerica1() {
        try {
            val context = activity!!

            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val printerName = preferences.getString("printer", "")

            val printerConfig = LocalPOS.getLocalPOS().impresoras.firstOrNull() { it.id == printerName }

            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var lineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var fontSize = 1
            var sClave = ""
            var bAbrirCajonDeDinero = false

            if (printerConfig != null) {
                sTipo = printerConfig.sTipo
                sPapel = printerConfig.sPapel
                sConexion = printerConfig.sConexion
                sBluetooth = printerConfig.sBluetooth
                sUSB = printerConfig.sUSB
                sWIFI = printerConfig.sWIFI
                // Always empty here when a printer is configured, whatever bOmitLineFeed says,
                // unlike in imprimir and printJalveLia.
                lineFeed = ""
                bUseImageQR = printerConfig.bUseImageQR
                bPrintLogo = printerConfig.bPrintLogo
                fontSize = printerConfig.fontSize
                sClave = printerConfig.sClave
                bAbrirCajonDeDinero = printerConfig.bAbrirCajonDeDinero
            }

            // Same width rule as in imprimir: 42 for "80mm", otherwise Globales.impresora58mm().
            val numeroCaracteres = if (sPapel == "80mm") 42 else Globales.impresora58mm()

            val impresoraInstaladora = Impresoras()
            impresoraInstaladora.context = activity!!
            impresoraInstaladora.sImpresora = sTipo
            impresoraInstaladora.sConexionImpresora = sConexion
            impresoraInstaladora.lineFeed = lineFeed
            impresoraInstaladora.imageQR = bUseImageQR
            impresoraInstaladora.sAnchoImpresion = sPapel
            impresoraInstaladora.numeroCaracteres = numeroCaracteres
            impresoraInstaladora.abrirCajonDeDinero = bAbrirCajonDeDinero
            impresoraInstaladora.espaciosEnBlancoAlFinal = printerConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresoraInstaladora.cantidadEspaciosEnBlancoAlFinal = printerConfig?.cantidadEspaciosEnBlancoAlFinal ?: 40
            impresoraInstaladora.printLogo = bPrintLogo
            impresoraInstaladora.connected = false

            activity?.runOnUiThread {
                Globales.showAnimacion(requireActivity(), "printing", true)
            }

            impresoraInstaladora.imprimirPedidos("Pedido", ventaViewModel)

            // Guardar el JSON en un archivo
            val fileName = "impresion_${Globales.nowString()}"

            val menu = getString(R.string.title_activity_pedidos);

            impresoraInstaladora.saveJSONToFile(fileName, menu, printerConfig?.sNombre ?: "", "Pedido")

            Globales.checkAndStartSpoolerService(activity!!)
        } catch (e: Exception) {
            // The catch may run on the IO thread, so the toast is posted to the main thread.
            activity!!.runOnUiThread {
                Toast.makeText(activity!!, "Exception " + e.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Resets the sale after a print. On an IO coroutine it first prints a pending posprinterdriver
     * job, then reloads the generic client. On the main thread it empties the lines, restarts
     * numbering at 1, recalculates totals and promotions and finishes the host activity.
     */
    private fun limpiarVenta() {
        lifecycleScope.launch(Dispatchers.IO) {

            val ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)

            // faltaImprimir is cleared for every pending kind, but only "posprinterdriver" is
            // printed here.
            if (ventaViewModel.faltaImprimir) {
                if (ventaViewModel.faltaImprimirImpresora == "posprinterdriver") {
                    ventaViewModel.imprimirPOSPrinterDriver(requireActivity())
                }
                ventaViewModel.faltaImprimir = false
            }

            val clienteGenerico = LocalPOS.getLocalPOS().idClienteGenerico.toString()
            val clientesDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.clientesDao()
            // When idClienteGenerico finds no client, the current client, balance, nc and price
            // list stay as they were.
            clientesDao.traerClientePorCodigo(clienteGenerico)?.let {

                ventaViewModel.cliente = it
                ventaViewModel.saldoCliente = clientesDao.obtenerSaldoCliente(ventaViewModel.cliente.id)
                ventaViewModel.nc = false
                // A client without a price list gets list 1.
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            }

            // The line reset runs on the main thread after the client change above. finish() comes
            // last, so the fragment closes with its activity.
            requireActivity().runOnUiThread {
                ventaViewModel.renglones.clear()
                ventaViewModel.idventa = null
                ventaViewModel.giNumLinea = 1
                ventaViewModel.totales.calcularTotales()
                ventaViewModel.actualizarPromociones()
                requireActivity().finish()
            }
        }
    }

    /**
     * Scale applied to font sizes 0 to 2 in the row helpers: 1.0 when
     * Globales.isCloverMiniDevice() is true, otherwise 0.6.
     */
    private fun getFontScaleFactor(): Float {
        // Verifica si estás en el Clover Mini (puedes usar el modelo del dispositivo)
        val isCloverMini = Globales.isCloverMiniDevice() // Método para identificar el modelo del dispositivo

        // Ajusta el factor de escala dependiendo del dispositivo
        return if (isCloverMini) {
            1.0f  // Escala para el Clover Mini
        } else {
            0.6f  // Escala para otros dispositivos (ajustar según sea necesario)
        }
    }

    /**
     * Adds one text line to body. Sizes 0, 1 and 2 are scaled, so size 1 with factor 0.6 gives 15
     * × 0.6 = 9 sp. Size 3 and any other value are not scaled: 15 sp when isCloverMiniDevice() is
     * true, otherwise 9 sp.
     */
    private fun agregarRowClover(texto: String, body: LinearLayout, context: Context, gravedad: Int = Gravity.START, fontSize: Int = 3) {
        val scaleFactor = getFontScaleFactor()
        val tamano = when (fontSize) {
            0 -> 9f * scaleFactor   //PEQUENO
            1 -> 15f * scaleFactor   //MEDIANO
            2 -> 18f * scaleFactor  //GRANDE
            3 -> if (Globales.isCloverMiniDevice()) 15f else 9f   //PEQUENO
            else -> if (Globales.isCloverMiniDevice()) 15f else 9f   //PEQUENO
        }

        val typeface = LocalPOS.getTypeface()

        val textView = createTextView(context, texto, gravedad, tamano, typeface ?: Typeface.MONOSPACE)
        textView.typeface = typeface
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamano)
        body.addView(textView)
    }

    /**
     * Accepts plain base64 or a PNG/JPEG data URI, whose prefix is removed first. Base64.decode
     * throws IllegalArgumentException on bad input. Bytes that are not an image make
     * decodeByteArray return null, and the ImageView then stays empty.
     */
    private fun agregarImageClover(image: String, body: LinearLayout, context: Context, gravedad: Int = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL) {
        // Remover el prefijo "data:image/png;base64," o "data:image/jpeg;base64,"
        val cleanedImage = image.replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")

        // Convertir el String de base64 a un bitmap
        val decodedString = Base64.decode(cleanedImage, Base64.DEFAULT)
        val decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

        // Crear una ImageView para mostrar la imagen
        val imageView = ImageView(context)
        imageView.setImageBitmap(decodedBitmap)  // Establecer el bitmap decodificado en el ImageView
        body.addView(imageView)  // Añadir la ImageView al layout
    }

    private fun agregarLineaDivisoraClover(body: LinearLayout, context: Context) {
        // Crear una línea negra usando una View
        val lineView = View(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // Ancho completo
            1  // Altura de la línea (grosor de la línea)
        )
        lineView.layoutParams = params
        lineView.setBackgroundColor(0xFF000000.toInt())  // Color negro

        // Añadir la línea al layout body
        body.addView(lineView)
    }

    /**
     * Three full-width 2-pixel views stacked as black, transparent, black, which gives two lines
     * with a gap, 6 pixels in all.
     */
    private fun agregarDobleLineaDivisoraClover(body: LinearLayout, context: Context) {
        // Crear una línea negra usando una View
        val lineView1 = View(context)
        val params1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // Ancho completo
            2  // Altura de la línea (grosor de la línea)
        )
        lineView1.layoutParams = params1
        lineView1.setBackgroundColor(0xFF000000.toInt())  // Color negro
        body.addView(lineView1)  // Añadir la línea al layout body

        // Espacio entre lineas
        val lineViewEspacio = View(context)
        val paramsEspacio = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // Ancho completo
            2  // Altura de la línea (grosor de la línea)
        )
        lineViewEspacio.layoutParams = paramsEspacio
        lineViewEspacio.setBackgroundColor(0x00000000)  // Transparente
        body.addView(lineViewEspacio)  // Añadir la línea al layout body

        val lineView2 = View(context)
        val params2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  // Ancho completo
            2  // Altura de la línea (grosor de la línea)
        )
        lineView2.layoutParams = params2
        lineView2.setBackgroundColor(0xFF000000.toInt())  // Color negro
        body.addView(lineView2)  // Añadir la línea al layout body

    }

    /**
     * Adds one row with a left label and a bold, end-aligned right value. Both views get width 0
     * with weights 0.7 and 0.3, so the row is split 70/30: in a 300-pixel body the left text gets
     * 210 pixels and the right 90. Size codes follow agregarRowClover.
     */
    private fun agregarRowIzquierdaDerechaClover(textoIzquierda: String, textoDerecha: String, body: LinearLayout, context: Context, fontSize: Int = 3) {
        val scaleFactor = getFontScaleFactor()
        val tamano = when (fontSize) {
            0 -> 9f * scaleFactor   //PEQUENO
            1 -> 15f * scaleFactor   //MEDIANO
            2 -> 18f * scaleFactor  //GRANDE
            3 -> if (Globales.isCloverMiniDevice()) 15f else 9f   //PEQUENO
            else -> if (Globales.isCloverMiniDevice()) 15f else 9f   //PEQUENO
        }
        Log.d("IMPRESION CLOVER", "tamano=" + tamano +" fontSize=" + fontSize);

        val typeface = LocalPOS.getTypeface()

        // Crear un layout horizontal para contener las etiquetas
        val linearLayout = LinearLayout(context)

        // Crear el TextView para la etiqueta izquierda
        val textViewIzquierda = createTextView(context, textoIzquierda, Gravity.START, tamano, typeface ?: Typeface.MONOSPACE)  // Usar la función createTextView

        // Crear el TextView para la etiqueta derecha
        val textViewDerecha = createTextView(context, textoDerecha, Gravity.END, tamano, typeface ?: Typeface.MONOSPACE)  // Usar la función createTextView

        // Configuración adicional del TextView derecha
        textViewDerecha.setTypeface(typeface, Typeface.BOLD)  // Negrita

        textViewDerecha.setTextColor(Color.BLACK)

        textViewDerecha.text = textoDerecha

        textViewDerecha.textAlignment = View.TEXT_ALIGNMENT_TEXT_END

        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamano)
        textViewIzquierda.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamano)

        // Añadir las etiquetas al layout
        textViewDerecha.typeface = typeface
        textViewIzquierda.typeface = typeface
        linearLayout.addView(textViewIzquierda)
        linearLayout.addView(textViewDerecha)

        // Establecer el tamaño proporcional del TextView izquierda y derecha
        val params1 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f)  // 70% para el texto izquierda
        val params2 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f)  // 30% para el texto derecha

        params1.gravity = Gravity.START
        params2.gravity = Gravity.END

        // Asignar los LayoutParams a las etiquetas
        textViewIzquierda.layoutParams = params1
        textViewDerecha.layoutParams = params2

        body.addView(linearLayout)  // Añadir el layout horizontal a body
    }

    /**
     * Title line, bold and centered by default. Sizes 0 to 2 are 16, 22 and 27 sp times the scale
     * factor; any other code gives 20 sp when isCloverMiniDevice() is true, otherwise 15 sp.
     */
    private fun agregarRowTituloClover(texto: String, body: LinearLayout, context: Context, gravedad: Int = Gravity.CENTER, fontSize: Int = 3) {
        val scaleFactor = getFontScaleFactor()
        val tamano = when (fontSize) {
            0 -> 16f * scaleFactor   //PEQUENO
            1 -> 22f * scaleFactor  //MEDIANO
            2 -> 27f * scaleFactor  //GRANDE
            3 -> if (Globales.isCloverMiniDevice()) 20f else 15f   //PEQUENO
            else -> if (Globales.isCloverMiniDevice()) 20f else 15f   //PEQUENO
        }

        val typeface = LocalPOS.getTypeface()

        val textView = createTextView(context, texto, gravedad, tamano, typeface ?: Typeface.MONOSPACE)
        textView.setTypeface(typeface, Typeface.BOLD)  // Negrita
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamano)
        textView.typeface = typeface
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamano)
        body.addView(textView)
    }

    /**
     * Builds a black TextView; the textSize setter reads tamano as sp.
     */
    private fun createTextView(context: Context,
                               texto: String,
                               gravedad: Int,
                               tamano: Float,
                               typeface: Typeface): TextView {
        val textView = TextView(context)
        textView.text = texto
        textView.gravity = gravedad
        textView.textSize = tamano
        textView.setTextColor(Color.BLACK)
        textView.typeface = typeface
        return textView

    }

    /**
     * A vertical white column viewWidth pixels wide and as tall as its parent.
     */
    private fun generateLayout(viewWidth: Int, context: Context): LinearLayout {
        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.MATCH_PARENT)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        return layout
    }

    /**
     * After confirmation, aceptarPedidoEstado runs on an IO coroutine; it reprints, stores estado
     * 1 and refreshes the pane.
     */
    fun aceptarPedido() {
        val message = getString(R.string.delivery_accept_order_question)
        showDialog(message) {
            lifecycleScope.launch(Dispatchers.IO) {
                aceptarPedidoEstado()
            }
        }
    }

    /**
     * After confirmation, rechazarPedidoEstado runs on an IO coroutine; it stores estado 5,
     * refreshes the pane and reports the change.
     */
    fun rechazarPedido() {
        val message = getString(R.string.delivery_reject_order_question)
        showDialog(message) {
            lifecycleScope.launch(Dispatchers.IO) {
                rechazarPedidoEstado()
            }
        }
    }

    /**
     * cerrar is passed unchanged to eliminarPedidoEstado.
     */
    fun eliminarPedido(cerrar: Boolean = false) {
        val message = getString(R.string.delivery_delete_order_question)
        showDialog(message) {
            lifecycleScope.launch(Dispatchers.IO) {
                eliminarPedidoEstado(cerrar)
            }
        }
    }

    /**
     * After confirmation, opens VentasTabletActivity with the order id under "Value" and
     * "FACTURAR_PEDIDO" under "Action". This method writes no estado, and the lambda runs on the
     * main thread from the dialog button.
     */
    fun facturarPedido() {
        val message = getString(R.string.delivery_invoice_order_question)
        showDialog(message) {
            val intent = Intent(requireActivity(), VentasTabletActivity::class.java).apply {
                putExtra("Value", pedido.id)
                putExtra("Action", "FACTURAR_PEDIDO")
            }
            ContextCompat.startActivity(requireActivity(), intent, null)
        }
    }

    /**
     * The system bars are hidden once, when the fragment is attached to an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Ocultar la barra de estado
        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    /**
     * Acts only in admin or full-screen mode. It hides the bars with immersive-sticky flags and
     * replaces the window insets with zero on every dispatch, so the layout is not padded for bars
     * that may reappear.
     */
    private fun hideSystemUI(activity: Activity) {
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)

            // Ignorar los insets del sistema
            activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

}
