package com.rallenix.posberry.ventastablet

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    companion object {
        var printerStatus: Int = 0
    }


    private lateinit var ventaViewModel: VentaViewModel

    private var imageViewBattery: ImageView? = null
    private var imageViewBluetooth: ImageView? = null
    private var imageViewWifi: ImageView? = null

    private var botonDelivery: Button? = null
    private var botonPedidos: Button? = null

    private var dumbView: View? = null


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

    private val mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context?, intent: Intent) {
            val level = intent.getIntExtra("level", 0)

            val (width, height) = obtenerConfiguracionVista(dumbView)
            // applicationContext is used because this receiver does not take the activity as its
            // context.
            val color = Globales.getContrastTextColor(Globales.getPrimaryColor(applicationContext))

            val battery40 = R.drawable.ic_baseline_battery_40
            val battery50 = R.drawable.ic_baseline_battery_50
            val battery60 = R.drawable.ic_baseline_battery_60
            val battery70 = R.drawable.ic_baseline_battery_70
            val battery90 = R.drawable.ic_baseline_battery_90
            val batteryFull = R.drawable.ic_baseline_battery_full

            // A missing "level" extra reads as 0 and shows the red icon. Any value outside 0..99,
            // including 100, shows the full icon.
            when (level) {
                in 0..19 -> {
                    imageViewBattery?.setImageResource(battery40)
                    imageViewBattery?.imageTintList = ColorStateList.valueOf(Color.RED)
                }
                in 20..39 -> {
                    imageViewBattery?.setImageResource(battery50)
                    imageViewBattery?.imageTintList = ColorStateList.valueOf(Color.YELLOW)
                }
                in 40..59 -> {
                    imageViewBattery?.setImageResource(battery60)
                    imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
                }
                in 60..79 -> {
                    imageViewBattery?.setImageResource(battery70)
                    imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
                }
                in 80..99 -> {
                    imageViewBattery?.setImageResource(battery90)
                    imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
                }
                else -> {
                    imageViewBattery?.setImageResource(batteryFull)
                    imageViewBattery?.imageTintList = ColorStateList.valueOf(color)
                }
            }
        }
    }

}
