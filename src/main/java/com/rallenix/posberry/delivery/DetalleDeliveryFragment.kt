/*
 * Shows one delivery order in detail and drives the actions on it: state changes, deletion,
 * invoicing and printing. Each action asks for confirmation through showDialog, then runs an
 * extension coroutine on Dispatchers.IO that writes a new estado through pedidosDao and calls
 * setDetalle, which reloads the order and its items and redraws the views on the UI thread.
 * Printing rebuilds the order as a sale in the shared VentaViewModel, and imprimir then picks a
 * path by the configured printer type: generica1 over USB or another connection, the Jalvelia
 * Detector, or the "interna" and "Default Clover Printer" types. Once imprimir runs, limpiarVenta
 * resets the view model to the generic client and finishes the hosting activity.
 * limpiarTrasPermisoUsb delays that step until usbReceiver gets the USB permission answer.
 */
package com.rallenix.posberry.delivery

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_DETALLE_DELIVERY_FRAGMENT"

/**
 * idPedido selects the order for database writes. avanzarPedido, retrocederPedido and
 * reimprimirPedido read pedido, which only setDetalle fills, so the two match only after
 * setDetalle's coroutine has finished.
 */
class DetalleDeliveryFragment : Fragment() {
    /**
     * Root view inflated in onCreateView. setDetalle reaches every field through it with ?., so
     * updates made before inflation are skipped.
     */
    private var myView: View? = null
    /**
     * Non-null only when Globales.esJalvelia() was true in onCreate. onPause closes it, and
     * onResume and printJalveLia reopen it.
     */
    private var detector: Detector? = null

    /**
     * Stores the listener that setDetalle calls with onClick(pedido) after every load, including
     * the blank MostrarDelivery used when idPedido is empty.
     */
    public fun setDeliveryFragmentInterface(deliveryFragmentInterface: DeliveryFragment.DeliveryFragmentInterface) {
        this.deliveryFragmentInterface = deliveryFragmentInterface
    }

    internal var deliveryFragmentInterface: DeliveryFragment.DeliveryFragmentInterface? = null
    var localPOS: LocalPOS = LocalPOS.getLocalPOS()
    private lateinit var adapterDeliveryItems: DeliveryItemsListAdapter
    /**
     * Both DAOs are assigned in onCreate. The extension coroutines use them directly, so no action
     * may run before onCreate.
     */
    lateinit var pedidosDao: PedidosDao
    lateinit var pedidosItemsDao: PedidositemsDao
    /**
     * The empty string means no order: setDetalle then shows a blank MostrarDelivery and hides the
     * fragment's view.
     */
    var idPedido: String = ""
    var pedido: MostrarDelivery? = null
    private lateinit var pedidosItems: List<Pedidositems>
    /**
     * Filled by reimprimirPedido, printed from by imprimir and its helpers, and reset by
     * limpiarVenta.
     */
    private lateinit var ventaViewModel: VentaViewModel
    /**
     * Written on the IO thread by imprimir and imprimirGenerica1 and read on the main thread by
     * usbReceiver. While true, a permission answer is pending and cleanup belongs to usbReceiver
     * rather than imprimir's finally block.
     */
    @Volatile
    private var limpiarTrasPermisoUsb = false


    /**
     * Handler given to the Detector constructor in onCreate. It overrides nothing.
     */
    val uiHandler: UIHandler = object : UIHandler() {
    }

    /**
     * Receives the answer to the permission request made in imprimirGenerica1. With permission and
     * a device it prints through printReceiptGenerica1; otherwise it shows one of two toasts.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION_DetalleDeliveryFragment == action) {
                synchronized(this) {
                    val device: UsbDevice? =
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (null != device) {
                            // A receiver registered without a handler runs on the main thread, so
                            // runOnUiThread runs the print here at once, before the cleanup below.
                            activity!!.runOnUiThread {
                                printReceiptGenerica1()
                            }
                        } else {
                            activity!!.runOnUiThread {
                                Toast.makeText(
                                    activity!!,
                                    "No se encuentra el dispositivo USB para imprimir",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    } else {
                        activity!!.runOnUiThread {
                            Toast.makeText(
                                activity!!,
                                "No dio los permisos necesarios para imprimir",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    // This runs after every outcome, so the activity finishes whether permission
                    // was granted or not. The flag is cleared first so that a repeated broadcast
                    // does not clean up twice.
                    if (limpiarTrasPermisoUsb) {
                        limpiarTrasPermisoUsb = false
                        limpiarVenta()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its detector, DAOs and adapter, across configuration changes
        // instead of building a new fragment.
        retainInstance = true
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)
        // getDatabase is asserted non-null, so a null database ends onCreate with an exception.
        pedidosDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.pedidosDao()
        pedidosItemsDao =
            POSBerryRoomDatabase.getDatabase(requireActivity())!!.pedidositemsDao()
        // The adapter is created here and attached to the RecyclerView in onCreateView. setDetalle
        // later feeds it the order's items.
        adapterDeliveryItems = DeliveryItemsListAdapter(requireActivity())

        // A Detector exists only when Globales.esJalvelia() is true. Everywhere else detector stays
        // null, and printJalveLia returns without printing.
        if (Globales.esJalvelia()) {
            detector = Detector(uiHandler)
            var pconf: Config? = null
            var dconf: Config? = null
            pconf = Config()
            dconf = Config()


            pconf!!.setConnMode(1)
            pconf!!.setRemoteHost("127.0.0.1")
            pconf!!.setRemotePort(1130)
            detector!!.setPrinterConfig(pconf)

            // Set Displayer parameters
            dconf!!.setConnMode(2)
            // The displayer side uses mode 2 with the host name "lcdServerSocket".
            dconf!!.setRemoteHost("lcdServerSocket")
            detector!!.setDisplayerConfig(dconf)

            // The Detector is opened at creation. After that, onPause and onResume close it and
            // reopen it as the fragment leaves and returns to the foreground.
            detector!!.open()
        }
    }

    override fun onResume() {
        super.onResume()

        if (detector != null && Globales.esJalvelia()) {
            // The Detector is reopened only when inactive, so an already open connection is not
            // opened twice.
            if (!detector!!.isActive()) {
                detector?.open()
            }
        }
    }

    /**
     * The detector is closed whenever the fragment leaves the foreground. printJalveLia reopens it
     * itself if it is inactive.
     */
    override fun onPause() {
        super.onPause()
        if (detector != null && Globales.esJalvelia()) {
            if (detector!!.isActive()) {
                detector?.close()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.activity_detalle_delivery_fragment, container, false)


        // The same RecyclerView is looked up three times: once to attach the adapter, once for a
        // vertical LinearLayoutManager and once for a divider between rows.
        myView?.findViewById<RecyclerView>(R.id.RecyclerViewPedidosItemsDetalle)
            ?.run {
                adapter = adapterDeliveryItems
            }


        myView?.findViewById<RecyclerView>(R.id.RecyclerViewPedidosItemsDetalle)
            ?.run {
                layoutManager = LinearLayoutManager(requireActivity())
            }

        myView?.findViewById<RecyclerView>(R.id.RecyclerViewPedidosItemsDetalle)
            ?.run {
                addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            }

        val filter = IntentFilter(ACTION_USB_PERMISSION_DetalleDeliveryFragment)
        // The filter matches only the private permission action, so other USB broadcasts never
        // reach usbReceiver. onDestroy unregisters it. Not exported: the answer comes through
        // this app's own PendingIntent.
        ContextCompat.registerReceiver(activity!!, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)


        return myView
    }


    /**
     * Loads the order on Dispatchers.IO, then applies it on the UI thread. Every state-change
     * coroutine calls this after its write, so the screen and the listener always see the stored
     * estado.
     */
    fun setDetalle() {
        lifecycleScope.launch(Dispatchers.IO) {
            kotlin.run {
                // No order selected: a blank MostrarDelivery and an empty item list replace the
                // previous order, so nothing of it remains on screen.
                if (idPedido == "") {
                    pedido = MostrarDelivery()
                    pedidosItems = emptyList()
                } else {
                    pedido = pedidosDao.traerMostrarDeliveryPorId(idPedido)
                    pedidosItems = pedidosItemsDao.traerItems(idPedido)
                }
                // requireActivity throws if the fragment has detached while the queries ran.
                requireActivity().runOnUiThread {
                    kotlin.run {
                        deliveryFragmentInterface?.onClick(pedido)

                        adapterDeliveryItems.setDeliveryItems(pedidosItems)
                        // With an empty idPedido the whole fragment view is hidden, not just its
                        // fields.
                        if (idPedido == "") {
                            view?.visibility = View.GONE
                        } else {
                            view?.visibility = View.VISIBLE
                        }
                        // If the DAO returned no pedido, the text fields keep their previous
                        // values.
                        pedido?.let { pedido ->
                            kotlin.run {
                                myView?.findViewById<TextView>(R.id.textViewPedidosFecha)?.text =
                                    pedido.fecha ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidosCliente)?.text =
                                    pedido.cliente ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidosDireccion)?.text =
                                    pedido.direccion ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidoTelefono)?.text =
                                    pedido.telefono ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidoEstado)?.text =
                                    pedido.estado ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidosMedioP)?.text =
                                    pedido.tipoPago ?: ""
                                myView?.findViewById<TextView>(R.id.textViewOrigen)?.text =
                                    pedido.origen ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidoMontoP)?.text =
                                    Globales.formatearMonedaDecimales(pedido.montoPago ?: 0.0)
                                // A null distance is shown as -1.0, but the check below treats
                                // null as 0.0 and hides that row anyway.
                                myView?.findViewById<TextView>(R.id.textViewDetalleDistancia)?.text =
                                    Globales.formatearDecimales(pedido.distancia ?: -1.0)
                                myView?.findViewById<TextView>(R.id.textViewPedidosObservacion)?.text =
                                    pedido.sobservacion ?: ""
                                myView?.findViewById<TextView>(R.id.textViewPedidosTotal)?.text =
                                    Globales.formatearMonedaDecimales(pedido.total ?: 0.0)

                                // Example: montoPago null or 0.0 gives 0.0 <= 0.0, so the payment
                                // row is hidden; montoPago 1500.0 shows it with the formatted
                                // amount.
                                if ((pedido.montoPago ?: 0.0) <= 0.0) {
                                    Log.d("MONTOPAGO", "true")
                                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDeliveryMontoP)?.visibility =
                                        View.GONE
                                } else {
                                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDeliveryMontoP)?.visibility =
                                        View.VISIBLE
                                }

                                // Example: distancia null is tested as 0.0 and hidden; distancia
                                // 2.5 shows the row.
                                if ((pedido.distancia ?: 0.0) <= 0.0) {
                                    Log.d("MONTOPAGO", "true")
                                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDistancia)?.visibility =
                                        View.GONE
                                } else {
                                    myView?.findViewById<LinearLayout>(R.id.LinearLayoutDetalleDistancia)?.visibility =
                                        View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a confirmation dialog built from dialogo_alerta with the given message. Only the
     * accept button runs function, and every action method here passes its work in through this
     * parameter.
     */
    private fun showDialog(message: String, function: () -> Unit) {
        val dialogView = layoutInflater.inflate(R.layout.dialogo_alerta, null)

        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        tvTitulo.text = getString(R.string.info_al_usuario)
        tvMessage.text = message
        val dialogo = MaterialAlertDialogBuilder(requireActivity())
            .setView(dialogView)
            .create()

        // function runs before dismiss. The callers only launch a coroutine or start an activity,
        // so the dialog closes right away.
        btnAceptar.setOnClickListener {
            function()
            dialogo.dismiss()
        }

        btnCancelar.setOnClickListener {
            dialogo.dismiss()
        }

        // Touches outside the dialog do not close it, so it closes only through the accept button,
        // the cancel button or another cancel path.
        dialogo.setCanceledOnTouchOutside(false)
        // A plain show is used only when neither modoAdmin nor pantallaCompleta is set; otherwise
        // the system bars are hidden around show().
        if (!LocalPOS.getLocalPOS().modoAdmin && !LocalPOS.getLocalPOS().pantallaCompleta) {
            dialogo.show()
        } else {
            // desactiva el modo foco para que me permita ver la barra de notificacion.
            dialogo.window?.run { setFlags(8, 8) }
            dialogo.show()
            // oculta la barra de notificacion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialogo.window?.run {
                    insetsController?.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                }
            } else {
                dialogo.window?.run { decorView }?.run { systemUiVisibility = 5894 }
            }
            // vuelve a activar el modo foco.
            dialogo.window?.clearFlags(8)
        }
    }

    override fun onDestroy() {
        // The receiver registered in onCreateView is removed before super.onDestroy. Fragment
        // onDestroy runs before onDetach, so activity is still set at this point.
        tryUnregisterReceiver(usbReceiver)
        super.onDestroy()
    }

    private fun tryUnregisterReceiver(Receiver: BroadcastReceiver) {
        try {
            // An IllegalArgumentException from unregistering a receiver that is not registered is
            // swallowed, so calling this twice does no harm.
            activity!!.unregisterReceiver(Receiver)
        } catch (e: IllegalArgumentException) {
            // La BroadcastReceiver ya ha sido desregistrado o nunca fue registrado.
        }
    }








    private fun getFontScaleFactor(): Float {
        // Only the explicit fontSize values 0, 1 and 2 in the row helpers below are multiplied by
        // this factor.
        return if (Globales.isCloverMiniDevice()) 1f else 0.6f
    }

    /**
     * Builds a black TextView. textSize is set in sp, the unit TextView's textSize setter takes.
     */
    private fun createTextView(
        context: Context,
        text: String,
        gravity: Int,
        textSize: Float,
        typeface: Typeface
    ): TextView {
        return TextView(context).apply {
            this.text = text
            this.gravity = gravity
            this.textSize = textSize
            setTextColor(Color.BLACK)
            this.typeface = typeface
        }
    }

    /**
     * Appends one line of text to body, with its size picked from the small table below.
     */
    private fun agregarRowClover(
        texto: String,
        body: LinearLayout,
        context: Context,
        gravedad: Int = Gravity.START,
        fontSize: Int = 3
    ) {
        val fontScaleFactor = getFontScaleFactor()
        // Example: fontSize 2 on a device that is not a Clover Mini gives 18 × 0.6 = 10.8 sp, and
        // on a Clover Mini 18 sp. Any other value, the default 3 included, skips the factor: 15 sp
        // on a Clover Mini, 9 sp elsewhere.
        val tamano: Float = when (fontSize) {
            0 -> 9f * fontScaleFactor
            1 -> 15f * fontScaleFactor
            2 -> 18f * fontScaleFactor
            else -> if (Globales.isCloverMiniDevice()) 15f else 9f
        }
        val typeface = LocalPOS.getTypeface()
        val textView = createTextView(context, texto, gravedad, tamano, typeface ?: Typeface.MONOSPACE).apply {
            setTypeface(typeface)
            textSize = tamano
        }
        body.addView(textView)
    }

    /**
     * Strips a PNG or JPEG data-URL prefix, decodes the rest as Base64 and appends the image to
     * body.
     */
    private fun agregarImageClover(
        image: String,
        body: LinearLayout,
        context: Context,
        gravedad: Int = Gravity.CENTER
    ) {
        val base64Image = image
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null for bytes that are not an image, which leaves the ImageView empty.
        val decodedBytes = Base64.decode(base64Image, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        ImageView(context).apply {
            setImageBitmap(bitmap)
            body.addView(this)
        }
    }

    /**
     * Appends a full-width black rule 1 pixel high. LayoutParams heights are in pixels, not dp.
     */
    private fun agregarLineaDivisoraClover(body: LinearLayout, context: Context) {
        View(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
            setBackgroundColor(Color.BLACK)
            body.addView(this)
        }
    }

    /**
     * Three strips, each 2 px high, black, transparent and black, form a double rule 6 px tall in
     * total.
     */
    private fun agregarDobleLineaDivisoraClover(body: LinearLayout, context: Context) {
        View(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2)
            setBackgroundColor(Color.BLACK)
            body.addView(this)
        }

        View(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2)
            setBackgroundColor(Color.TRANSPARENT)
            body.addView(this)
        }

        View(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2)
            setBackgroundColor(Color.BLACK)
            body.addView(this)
        }
    }

    /**
     * Appends a row with two columns, left text starting at the left edge and right text aligned
     * to the end, at the same size table as agregarRowClover.
     */
    private fun agregarRowIzquierdaDerechaClover(
        textoIzquierda: String,
        textoDerecha: String,
        body: LinearLayout,
        context: Context,
        fontSize: Int = 3
    ) {
        val fontScaleFactor = getFontScaleFactor()
        val tamano = when (fontSize) {
            0 -> 9f * fontScaleFactor
            1 -> 15f * fontScaleFactor
            2 -> 18f * fontScaleFactor
            else -> if (Globales.isCloverMiniDevice()) 15f else 9f
        }
        Log.d("IMPRESION CLOVER", "tamano=$tamano fontSize=$fontSize")
        val typeface = LocalPOS.getTypeface()
        val layout = LinearLayout(context).apply {
            val textoIzquierdaView = createTextView(
                context,
                textoIzquierda,
                Gravity.START,
                tamano,
                typeface ?: Typeface.MONOSPACE
            )
            val textoDerechaView = createTextView(
                context,
                textoDerecha,
                Gravity.END,
                tamano,
                typeface ?: Typeface.MONOSPACE
            ).apply {
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.BLACK)
                text = textoDerecha
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                textSize = tamano
            }
            textoIzquierdaView.textSize = tamano
            textoDerechaView.setTypeface(typeface)
            textoIzquierdaView.setTypeface(typeface)
            addView(textoIzquierdaView)
            addView(textoDerechaView)
            // With width 0 and weights 0.7 and 0.3, the row's width is split 70/30. Example: a 300
            // px row gives 210 px on the left and 90 px on the right.
            textoIzquierdaView.layoutParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f)
                    .apply {
                        gravity = Gravity.START
                    }
            textoDerechaView.layoutParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f)
                    .apply {
                        gravity = Gravity.END
                    }
        }
        body.addView(layout)
    }

    /**
     * Appends a centred title line. Its sizes run larger than plain rows.
     */
    private fun agregarRowTituloClover(
        texto: String,
        body: LinearLayout,
        context: Context,
        gravedad: Int = Gravity.CENTER,
        fontSize: Int = 3
    ) {
        val fontScaleFactor = getFontScaleFactor()
        // Example: fontSize 1 on a device that is not a Clover Mini gives 22 × 0.6 = 13.2 sp. The
        // default 3 gives 20 sp on a Clover Mini and 15 sp elsewhere, unscaled.
        val tamano: Float = when (fontSize) {
            0 -> 16f * fontScaleFactor
            1 -> 22f * fontScaleFactor
            2 -> 27f * fontScaleFactor
            else -> if (Globales.isCloverMiniDevice()) 20f else 15f
        }
        val typeface = LocalPOS.getTypeface()
        val textView = createTextView(context, texto, gravedad, tamano, typeface ?: Typeface.MONOSPACE).apply {
            setTypeface(typeface, Typeface.BOLD)
            textSize = tamano
            setTypeface(typeface)
            textSize = tamano
        }
        body.addView(textView)
    }

    /**
     * Creates the white vertical column, of a fixed pixel width, into which the row helpers above
     * stack their views top to bottom.
     */
    private fun generateLayout(viewWidth: Int, context: Context): LinearLayout {
        return LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
    }

















    /**
     * Each action below follows the same pattern: confirm, then run the extension coroutine on
     * Dispatchers.IO so that its DAO calls stay off the main thread.
     */
    fun aceptarPedido() {
        val msg = getString(R.string.delivery_accept_order_question)
        showDialog(msg) {
            lifecycleScope.launch(Dispatchers.IO) { aceptarPedidoCoroutine() }
        }
    }

    fun rechazarPedido() {
        val msg = getString(R.string.delivery_reject_order_question)
        showDialog(msg) {
            lifecycleScope.launch(Dispatchers.IO) {
                rechazarPedidoCoroutine()
            }
        }
    }

    /**
     * cerrar is passed through to borrarPedidoCoroutine, which finishes the activity once more
     * when it is true.
     */
    fun borrarPedido(cerrar: Boolean = false) {
        val msg = getString(R.string.delivery_delete_order_question)
        showDialog(msg) {
            lifecycleScope.launch(Dispatchers.IO) {
                borrarPedidoCoroutine(cerrar)
            }
        }
    }

    /**
     * No coroutine and no database change here. VentasTabletActivity gets idPedido under "Value"
     * and "FACTURAR_DELIVERY" under "Action", and this activity stays open.
     */
    fun facturarPedido() {
        val msg = getString(R.string.delivery_invoice_order_question)
        showDialog(msg) {
            val myIntent = Intent(requireActivity(), VentasTabletActivity::class.java)
            myIntent.putExtra("Value", idPedido)
            myIntent.putExtra("Action", "FACTURAR_DELIVERY")
            ContextCompat.startActivity(requireActivity(), myIntent, null)
        }
    }

    fun finalizarPedido() {
        val msg = getString(R.string.delivery_finish_order_question)
        showDialog(msg) {
            lifecycleScope.launch(Dispatchers.IO) {
                finalizarPedidoCoroutine()
            }
        }
    }

    /**
     * Example: iestado 2 asks the delivered question and moves the order to estado 3. Any other
     * value, null included, asks the envoy question and moves it to 2 with a notification.
     */
    fun avanzarPedido() {
        if ((pedido?.iestado != null) && (pedido!!.iestado == 2)) {
            val msg = getString(R.string.delivery_move_to_delivered_question)
            showDialog(msg) {
                lifecycleScope.launch(Dispatchers.IO) {
                    avanzarPedidoCoroutine()
                }
            }
        } else {
            val msg = getString(R.string.delivery_move_envoys_question)
            showDialog(msg) {
                lifecycleScope.launch(Dispatchers.IO) {
                    avanzarPedidoNotificarCoroutine()
                }
            }
        }
    }

    /**
     * The same question is asked in both cases. The branch is chosen when the user accepts:
     * iestado 3 returns the order to estado 1, and anything else sets estado 6.
     */
    fun retrocederPedido() {
        val msg = getString(R.string.delivery_back_to_in_preparation_question)
        showDialog(msg) {
            if ((pedido?.iestado != null) && (pedido!!.iestado == 3)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    retrocederPedidoCoroutine()
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    retrocederPedidoEstado6Coroutine()
                }
            }
        }
    }

    /**
     * Rebuilds the current order as a sale in VentaViewModel and prints it through imprimir, all
     * on Dispatchers.IO. aceptarPedidoCoroutine calls this before it changes the estado.
     */
    fun reimprimirPedido() {
        lifecycleScope.launch(Dispatchers.IO) {
            kotlin.run {
                // pedido is read once. If it is null, nothing is printed and limpiarVenta never
                // runs.
                val delivery = pedido
                if (delivery != null) {
                    val ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)
                    val pedidosDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.pedidosDao()
                    // The full Pedidos row is fetched by pedido.id, not by idPedido. Both it and
                    // the id are asserted non-null.
                    val pedidos = pedidosDao.traerPedidoPorId(pedido!!.id!!)!!
                    val clientesDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.clientesDao()
                    // Earlier lines, the sale id and promotions are cleared so that the receipt
                    // holds only this order's lines.
                    ventaViewModel.nc = false
                    ventaViewModel.renglones.clear()
                    ventaViewModel.idventa = null
                    ventaViewModel.limpiarPromociones()

                    // Null totals become 0.0, and the document number is 0. This object is used
                    // only for the id, idtipodoc, idpv and idnumdoc copied onto the items below.
                    val venta = Ventas(
                        id = pedidos.id,
                        idempresa = LocalPOS.getLocalPOS().idEmpresa,
                        idtipodoc = "PSP",
                        idpv = LocalPOS.getLocalPOS().idPV,
                        idpvcaea = LocalPOS.getLocalPOS().idPVCAEA,
                        idnumdoc = 0,
                        idcliente = clientesDao.traerIdClienteParaPedidos() ?: "",
                        fdocumento = Globales.nowString(),
                        cae = null,
                        rtotneto = pedidos.rtotneto ?: 0.0,
                        rtotdescuento = pedidos.rtotdescuento ?: 0.0,
                        rtotimpuestos = pedidos.rtotimpuestos ?: 0.0,
                        rtotbruto = pedidos.rtotbruto ?: 0.0,
                        scondventa = "CDO",
                        scondpago = "EFE",
                        idsucursal = LocalPOS.getLocalPOS().idSucursal,
                        iddeposito = LocalPOS.getLocalPOS().idDeposito,
                        iaplicstock = -1
                    )

                    val ventasItems = mutableListOf<Ventasitems>()
                    val pedidosItems = pedidosItemsDao.traerItems(pedido!!.id!!)
                    pedidosItems.forEach { item ->
                        val items = Ventasitems(
                            id = item.id,
                            idventa = venta.id,
                            idempresa = item.idempresa,
                            idnumlinea = item.idnumlinea,
                            idtipodoc = venta.idtipodoc,
                            idpv = venta.idpv,
                            idnumdoc = venta.idnumdoc,
                            idproducto = item.idproducto,
                            rcantidad = item.rcantidad ?: 0.0,
                            rpreciou = item.rpreciou ?: 0.0,
                            rneto = item.rneto ?: 0.0,
                            rdescuentos = item.rdescuentos ?: 0.0,
                            rpromociones = 0.0,
                            rimpuestos = item.rimpuestos,
                            rporciva = item.rporciva,
                            rporcdgr = item.rporcdgr,
                            rvalorimpinterno = 0.0,
                            rtotal = item.rtotal ?: 0.0,
                            sconcepto = item.sconcepto,
                            rcostou = item.rcostou
                        )
                        ventasItems.add(items)
                    }

                    val productosDao = POSBerryRoomDatabase.getDatabase(requireActivity())!!.productosDao()
                    // Each line is added through agregarItem with its catalog product, then
                    // overwritten with the order's own quantities, prices, taxes and totals, so
                    // the receipt shows the order's amounts. A line whose product is no longer
                    // found is left out.
                    ventasItems.forEach { item ->
                        val producto = productosDao.traerProducto(item.idproducto!!)
                        if (producto != null) {
                            ventaViewModel.agregarItem(producto).run {
                                rcantidad = item.rcantidad
                                rcostou = item.rcostou ?: 0.0
                                rdescuentos = item.rdescuentos ?: 0.0
                                rimpuestos = item.rimpuestos ?: 0.0
                                rneto = item.rneto
                                rporcdgr = item.rporcdgr ?: 0.0
                                rporciva = item.rporciva ?: 0.0
                                rpreciou = item.rpreciou
                                preciosincoeficiente = item.rpreciou
                                rpreciousinpromocion = item.rpreciou
                                rpromociones = item.rpromociones ?: 0.0
                                rtotal = item.rtotal
                                rvalorimpinterno = item.rvalorimpinterno ?: 0.0
                                // For products of type S or U, a non-empty sconcepto from the
                                // order line replaces the product name.
                                if (producto.stipoproducto == "S" || producto.stipoproducto == "U") {
                                    if (!item.sconcepto.isNullOrEmpty()) {
                                        snombre = item.sconcepto!!
                                    }
                                }
                            }
                        }
                    }

                    // The receipt shows the order's client name; a null name becomes "Consumidor
                    // Final".
                    ventaViewModel.cliente.srazonsocial = delivery.cliente ?: "Consumidor Final"
                    ventaViewModel.totales.calcularTotales()

                    // Runs on this same IO coroutine, after totals have been recomputed from the
                    // lines just added.
                    imprimir()
                }
            }
        }
    }

    /**
     * The printer is the entry in LocalPOS whose id matches the "printer" preference. If none
     * matches, every setting falls back to an empty string and no branch below prints. The finally
     * block runs limpiarVenta, even when printing throws, unless a USB permission answer is
     * pending, and that ends the hosting activity.
     */
    private fun imprimir() {
        // The flag is reset first, so that a true value left by an earlier request cannot stop
        // this run's cleanup.
        limpiarTrasPermisoUsb = false
        try {
            val sTipo: String
            val sPapel: String
            val sConexion: String
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            val lineFeed: String
            val bUseImageQR: Boolean
            val bPrintLogo: Boolean
            val sClave: String

                val sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                val listaImpresoras = LocalPOS.getLocalPOS().impresoras
                // The selected printer is the entry whose id equals the "printer" preference. With
                // no match, each setting becomes an empty string or false.
                val printerObject =
                    listaImpresoras.find { it.id == sharedPreferences.getString("printer", "") }
                sTipo = printerObject?.sTipo ?: ""
                sPapel = printerObject?.sPapel ?: ""
                sConexion = printerObject?.sConexion ?: ""
                sBluetooth = printerObject?.sBluetooth ?: ""
                sUSB = printerObject?.sUSB ?: ""
                sWIFI = printerObject?.sWIFI ?: ""
                lineFeed = if (printerObject?.bOmitLineFeed == true) "" else "\n"
                bUseImageQR = printerObject?.bUseImageQR ?: false
                bPrintLogo = printerObject?.bPrintLogo ?: false
                sClave = printerObject?.sClave ?: ""

                Log.d("VENTA", sTipo)
                Log.d("VENTA", sPapel)
                Log.d("VENTA", sConexion)
                Log.d("VENTA", sBluetooth)
                Log.d("VENTA", sUSB)
                Log.d("VENTA", sWIFI)

            if (sTipo == "generica1") {
                // Line width in characters comes from Globales.impresora58mm(), except that paper
                // "80mm" sets it to 42.
                var numeroCaracteres = Globales.impresora58mm()
                if (sPapel == "80mm") {
                    numeroCaracteres = 42
                }

                var mPrinterHelper: PrinterHelper? = null
                val lang = PrinterHelper.LanguageEncode
                mPrinterHelper = PrinterHelper(requireActivity().applicationContext, "TP808")
                // A USB connection goes through the permission flow in imprimirGenerica1. Any
                // other connection prints right away on this thread.
                if (sConexion == "usb") {
                    imprimirGenerica1(ACTION_USB_PERMISSION_DetalleDeliveryFragment)
                } else {

                        // The calls inside this apply block resolve against the new Impresoras
                        // instance. It prints the order, saves the job as JSON under "impresion_"
                        // plus the current time, then makes sure the spooler service is running.
                        val impresoras = Impresoras().apply {
                                connected = false
                                context = requireActivity()
                                this.sImpresora = sTipo
                                this.sConexionImpresora = sConexion
                                this.lineFeed = lineFeed
                                this.imageQR = bUseImageQR
                                this.sAnchoImpresion = sPapel
                                this.numeroCaracteres = numeroCaracteres
                                this.abrirCajonDeDinero = printerObject?.bAbrirCajonDeDinero ?: false
                                // A printer entry that lacks these settings gets trailing blank
                                // space turned on, with 40 as the amount.
                                this.espaciosEnBlancoAlFinal = printerObject?.bEspaciosEnBlancoAlFinal ?: true
                                this.cantidadEspaciosEnBlancoAlFinal = printerObject?.cantidadEspaciosEnBlancoAlFinal
                                    ?: 40
                                this.printLogo = bPrintLogo
                                // Swap actividad is active with an animation of printing the receipt
                                activity?.runOnUiThread {
                                    Globales.showAnimacion(requireActivity(), "printing", true)
                                }
                            imprimirPedidos("Delivery", ventaViewModel)
                                val fecha = Globales.nowString()
                                val id = "impresion_${fecha}"
                                val entidad = getString(R.string.delivery)
                                val sNombre = printerObject?.sNombre ?: ""
                            saveJSONToFile(id, entidad, sNombre, "Delivery")
                            Globales.checkAndStartSpoolerService(requireActivity())
                        }
                }
            } else {
                Log.e("Error al Imprimir", "No se puede conectar a la impresora.")
            }


            // These type checks are independent ifs, but a type string can match only one of them.
            if (sTipo == "jalvelia") {
                printJalveLia()
            }

            if (sTipo == "interna" || sTipo == "Default Clover Printer") {
                ventaViewModel.imprimirPedidosClover(requireActivity(), "Delivery")
            }
        } finally {
            // This runs after every path, exceptions included, unless imprimirGenerica1 left a
            // permission request pending. In that case usbReceiver runs limpiarVenta later.
            if (!limpiarTrasPermisoUsb) limpiarVenta()
        }
    }

    /**
     * Prints through the Jalvelia Detector, reopening it when needed. Any exception is logged and
     * swallowed, so imprimir's finally block still cleans up.
     */
    private fun printJalveLia() {

        try {
            val sTipo: String
            val sPapel: String
            val sConexion: String
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            val lineFeed: String
            val bUseImageQR: Boolean
            val bPrintLogo: Boolean
            val sClave: String

            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            if (!detector!!.isActive()) {
                detector?.open()
            }
            // The init command is queued before any receipt content goes into the print buffer.
            detector?.addPrintBuffer(PrintCommand.InitPrinter)
            val helper = com.jalvelia.fiscatlib.Utils.PrinterHelper(detector, 32)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            val listaImpresoras = LocalPOS.getLocalPOS().impresoras
            val printerObject =
                listaImpresoras.find { it.id == sharedPreferences.getString("printer", "") }
            sTipo = printerObject?.sTipo ?: ""
            sPapel = printerObject?.sPapel ?: ""
            sConexion = printerObject?.sConexion ?: ""
            sBluetooth = printerObject?.sBluetooth ?: ""
            sUSB = printerObject?.sUSB ?: ""
            sWIFI = printerObject?.sWIFI ?: ""
            lineFeed = if (printerObject?.bOmitLineFeed == true) "" else "\n"
            bUseImageQR = printerObject?.bUseImageQR ?: false
            bPrintLogo = printerObject?.bPrintLogo ?: false
            sClave = printerObject?.sClave ?: ""

            // This path fixes the width at 48 characters whatever sPapel says, and hands over the
            // Detector-backed helper built just above with 32.
            val impresoras = Impresoras().apply {
                context = requireActivity()
                this.sImpresora = sTipo
                this.sConexionImpresora = sConexion
                this.lineFeed = lineFeed
                this.imageQR = bUseImageQR
                this.sAnchoImpresion = sPapel
                this.numeroCaracteres = 48
                this.abrirCajonDeDinero = printerObject?.bAbrirCajonDeDinero ?: false
                this.espaciosEnBlancoAlFinal = printerObject?.bEspaciosEnBlancoAlFinal ?: true
                this.cantidadEspaciosEnBlancoAlFinal = printerObject?.cantidadEspaciosEnBlancoAlFinal
                    ?: 40
                this.printLogo = bPrintLogo
                this.printerHelper = helper
                // Swap actividad is active with an animation of printing the receipt
                activity?.runOnUiThread {
                    Globales.showAnimacion(requireActivity(), "printing", true)
                }
                imprimirPedidos("Delivery", ventaViewModel)
            }

        } catch (e: Exception) {
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()
        }
    }


    // Pide permiso para la primera impresora USB encontrada; si no hay ninguna, imprime directamente
    private fun imprimirGenerica1(action: String) {
        // Of the settings read here, only sTipo and sConexion decide what happens below.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        val listaImpresoras = LocalPOS.getLocalPOS().impresoras
        val printerObject =
            listaImpresoras.find { it.id == sharedPreferences.getString("printer", "") }

        val sTipo = printerObject?.sTipo ?: ""
        val sPapel = printerObject?.sPapel ?: ""
        val sConexion = printerObject?.sConexion ?: ""
        val sBluetooth = printerObject?.sBluetooth ?: ""
        val sUSB = printerObject?.sUSB ?: ""
        val sWIFI = printerObject?.sWIFI ?: ""
        val lineFeed = if (printerObject?.bOmitLineFeed == true) "" else "\n"
        val bUseImageQR = printerObject?.bUseImageQR ?: false
        val bPrintLogo = printerObject?.bPrintLogo ?: false
        val sClave = printerObject?.sClave ?: ""
        val bAbrirCajonDeDinero = printerObject?.bAbrirCajonDeDinero ?: false

        if (sTipo == "generica1") {
            var numeroCaracteres = Globales.impresora58mm()
            if (sPapel == "80mm") {
                numeroCaracteres = 42
            }
            if (sConexion == "usb") {
                val mUsbManager =
                    activity!!.applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager
                val deviceList = mUsbManager.deviceList
                val deviceIterator: Iterator<UsbDevice> = deviceList.values.iterator()
                var device: UsbDevice?
                // Android 12 and later require a mutability flag; the USB service fills in the grant extras.
                val mPermissionIntent = PendingIntent.getBroadcast(
                    activity!!,
                    0,
                    Intent(action).setPackage(activity!!.packageName),
                    PendingIntent.FLAG_MUTABLE
                )
                // Attached devices are scanned in the map's order. The first one for which
                // Globales.findPrinterInterface finds an interface gets the permission request,
                // and the rest are ignored.
                while (deviceIterator.hasNext()) {
                    device = deviceIterator.next()
                    val uDevice = device
                    val usbInterface = Globales.findPrinterInterface(uDevice)
                    if (usbInterface != null) {
                        // Pido autorizacion al usuario para usar USB
                        limpiarTrasPermisoUsb = true
                        mUsbManager.requestPermission(device, mPermissionIntent)
                        return
                    }
                }
                // Se llama al metodo donde que es el que imprime
                if (ACTION_USB_PERMISSION_DetalleDeliveryFragment == action) {
                    printReceiptGenerica1()
                }
            }
        }
    }

    /**
     * Prints the order held in ventaViewModel through Impresoras, saves the job as JSON and starts
     * the spooler. It runs on the main thread from usbReceiver or on the IO thread from
     * imprimirGenerica1, and any exception becomes a toast.
     */
    fun printReceiptGenerica1() {
        try {
            val sTipo: String
            val sPapel: String
            val sConexion: String
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            val lineFeed: String
            val bUseImageQR: Boolean
            val bPrintLogo: Boolean
            val sClave: String
            val bAbrirCajonDeDinero: Boolean

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
            val listaImpresoras = LocalPOS.getLocalPOS().impresoras
            val printerObject =
                listaImpresoras.find { it.id == sharedPreferences.getString("printer", "") }

            sTipo = printerObject?.sTipo ?: ""
            sPapel = printerObject?.sPapel ?: ""
            sConexion = printerObject?.sConexion ?: ""
            sBluetooth = printerObject?.sBluetooth ?: ""
            sUSB = printerObject?.sUSB ?: ""
            sWIFI = printerObject?.sWIFI ?: ""
            lineFeed = if (printerObject?.bOmitLineFeed == true) "" else "\n"
            bUseImageQR = printerObject?.bUseImageQR ?: false
            bPrintLogo = printerObject?.bPrintLogo ?: false
            sClave = printerObject?.sClave ?: ""
            bAbrirCajonDeDinero = printerObject?.bAbrirCajonDeDinero ?: false

            // Example: paper "80mm" gives 42 characters per line; any other value keeps
            // Globales.impresora58mm().
            var numeroCaracteres1 = Globales.impresora58mm()
            if (sPapel == "80mm") {
                numeroCaracteres1 = 42
            }

            val impresoras = Impresoras().apply {
                context = requireActivity()
                this.sImpresora = sTipo
                this.sConexionImpresora = sConexion
                this.lineFeed = lineFeed
                this.imageQR = bUseImageQR
                this.sAnchoImpresion = sPapel
                this.numeroCaracteres = numeroCaracteres1
                this.abrirCajonDeDinero = bAbrirCajonDeDinero
                this.espaciosEnBlancoAlFinal = printerObject?.bEspaciosEnBlancoAlFinal ?: true
                this.cantidadEspaciosEnBlancoAlFinal = printerObject?.cantidadEspaciosEnBlancoAlFinal
                    ?: 40
                this.printLogo = bPrintLogo
                this.connected = false
                // Swap actividad is active whit an animation of printing the receipt
                activity?.runOnUiThread {
                    Globales.showAnimacion(requireActivity(), "printing", true)
                }
            }

            // Printing starts only after apply has filled in every setting on the instance.
            impresoras.imprimirPedidos("Delivery", ventaViewModel)
            val fecha = Globales.nowString()
            // Example id: "impresion_" followed by whatever Globales.nowString() returns at this
            // moment.
            val id = "impresion_${fecha}"
            val entidad = getString(R.string.delivery)
            val sNombre = printerObject?.sNombre ?: ""
            impresoras.saveJSONToFile(id, entidad, sNombre, "Delivery")
            Globales.checkAndStartSpoolerService(activity!!)
        } catch (e: java.lang.Exception) {
            activity!!.runOnUiThread { Toast.makeText(activity!!, "Exception " +e.message, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Resets the shared sale to the generic client, then finishes the hosting activity. This is
     * why every print that reaches cleanup closes the screen.
     */
    private fun limpiarVenta() {
        lifecycleScope.launch(Dispatchers.IO) {
            kotlin.run {
                if (ventaViewModel.faltaImprimir) {
                    ventaViewModel.faltaImprimir = false
                }

                LocalPOS.getLocalPOS().run {
                    val clienteGenericoId = LocalPOS.getLocalPOS().idClienteGenerico
                    val clientesDao =
                        POSBerryRoomDatabase.getDatabase(requireActivity())!!.clientesDao()
                    // The generic client is looked up by idClienteGenerico as a string. If none is
                    // found, the view model keeps its current client and balance.
                    val cliente =
                        clientesDao.traerClientePorCodigo(clienteGenericoId.toString())
                    cliente?.let {
                        ventaViewModel.run {
                            this.cliente = cliente
                            saldoCliente = clientesDao.obtenerSaldoCliente(this.cliente.id)
                            nc = false
                            // A client with no ilistadeprecios gets price list 1.
                            listaDePrecios = this.cliente.ilistadeprecios ?: 1
                        }
                    }
                }

                // The sale lines and totals are cleared on the UI thread, line numbering restarts
                // at 1, and the activity is finished last.
                requireActivity().runOnUiThread {
                    kotlin.run {
                        ventaViewModel.run {
                            renglones.clear()
                            idventa = null
                            giNumLinea = 1
                            totales.calcularTotales()
                            actualizarPromociones()
                        }
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The one action string shared by the IntentFilter, the PendingIntent and both equality
         * checks. All of them must use it for the permission answer to reach usbReceiver.
         */
        private const val ACTION_USB_PERMISSION_DetalleDeliveryFragment =
            "com.rallenix.posberry.USB_PERMISSION_DETALLE_DELIVERY_FRAGMENT"
    }



}
