package com.rallenix.posberry.ventastablet

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Message
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.network.WebSocketClient
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private var handler: HandlerUtils.MyHandler? = null
    private var callback: IPosPrinterCallback? = null

    private val iHandlerIntent = object : HandlerUtils.IHandlerIntent {
        override fun handlerIntent(msg: Message) {
            // This dispatches on arg1, not on what. Other arg1 values are ignored.
            when (msg.arg1) {
                MsgWhat.TO_MAIN -> {
                    // msg.obj must be an Int here, or the cast throws. The value goes into the
                    // companion field, so every instance shares it, and it stays -1 until the
                    // first TO_MAIN message arrives.
                    printerStatus = msg.obj as Int
                    val printerStatusText = when (printerStatus) {
                        PrinterServiceConnection.STATE_CONNECTED -> {
                            getString(R.string.print_conn).also {
                                // The printer status is only queried when the service reports a
                                // connection. Other states only log.
                                consultarEstadoPrinter()
                            }
                        }
                        PrinterServiceConnection.STATE_DISCONNECTED -> {
                            getString(R.string.print_disc)
                        }
                        PrinterServiceConnection.STATE_DEAD -> {
                            getString(R.string.print_dead)
                        }
                        else -> {
                            getString(R.string.print_unknown)
                        }
                    }
                    Log.v("mylog", printerStatusText)
                }
            }
        }
    }

    companion object {
        var printerStatus = -1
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

    var cloverInterfaceInstance: Clover.CloverInterface? = null

    private var webSocketClient: WebSocketClient? = null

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
                30 -> {
                    // Each branch clears the pending code before it runs the action, so a later
                    // call does not repeat it. Codes not listed are left set and are not cleared
                    // here.
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    prepararVenta("CDO")
                }
                28 -> {
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    limpiarVenta()
                }
                19 -> {
                    android.util.Log.d("MP_POINT_FLOW", "Ejecutando ventaTarjetaClover()")
                    LocalPOS.getLocalPOS().accionCobroGenerico = 0
                    ventaTarjetaClover()
                }
                34 -> {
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
                31 -> {
                    // The code is cleared before printing starts, the same way as the sale
                    // actions.
                    LocalPOS.getLocalPOS().accionImprimirJalvelia = 0
                    printJalveLiaPedidos()
                }
                32 -> {
                    LocalPOS.getLocalPOS().accionImprimirJalvelia = 0
                    imprimirJalveLiaReembolsar()
                }

                else -> {

                }
            }
        }
    }

}
