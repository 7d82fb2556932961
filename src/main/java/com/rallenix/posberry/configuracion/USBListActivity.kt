/*
 * Lets the user pick an attached USB device and returns its name to the launching activity as the
 * result. onCreate registers usbReceiver, connects the adapter's click listener to
 * requestUsbPermission and starts the first refreshDevices call. refreshDevices waits 500 ms on
 * the main looper, reads the system device list, filters it by the "tipo" extra and passes the
 * result to the adapter. A row click either finishes at once when permission is already held, or
 * asks the system and finishes later from usbReceiver. Both paths send the same "deviceName"
 * extra. The receiver is registered in onCreate and unregistered in onDestroy, so the two calls
 * must stay paired.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityUSBListBinding

/**
 * The PendingIntent in requestUsbPermission and the IntentFilter for usbReceiver both use this
 * action, so the permission reply reaches only a receiver registered with the same value.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"
class USBListActivity : BaseActivity() {
    private lateinit var binding: ActivityUSBListBinding
    private lateinit var adapter: USBListAdapter
    private var selectedDevice: UsbDevice? = null
    private lateinit var progressRefreshing: ProgressBar
    private lateinit var tvRefreshStatus: TextView
    private lateinit var buttonRefresh: View

    /**
     * Handles the system reply to requestPermission. On a grant it returns productName, or
     * deviceName when productName is null, just as the direct path in requestUsbPermission does.
     * On a denial it only shows a toast and leaves the list open so another device can be picked.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION == action) {
                synchronized(this) {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)

                    // A grant that carries a null device does nothing, so the activity stays open.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            val returnIntent = Intent()
                            returnIntent.putExtra("deviceName", device.productName ?: device.deviceName)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    } else {
                        Toast.makeText(context, "Permiso denegado para el dispositivo USB", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUSBListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        setupToolbar(binding.topAppBar)
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this call and the one in onDestroy must run together.
        registerReceiver(usbReceiver, filter)
        progressRefreshing = findViewById(R.id.progress_refreshing)
        tvRefreshStatus = findViewById(R.id.tv_refresh_status)
        buttonRefresh = findViewById(R.id.button_refresh)

        val rvVenta = findViewById<RecyclerView>(R.id.rvList)
        adapter = USBListAdapter(this)
        // With this listener set, the adapter hands every row click here instead of finishing the
        // activity itself, so each selection goes through the permission check.
        adapter.setOnItemClickListener { device ->
            selectedDevice = device
            requestUsbPermission(device)
        }
        rvVenta.adapter = adapter
        rvVenta.layoutManager = LinearLayoutManager(this)

        // Configurar el botón de actualización
        buttonRefresh.setOnClickListener {
            refreshDevices()
        }

        // Carga inicial
        refreshDevices()
    }

    private fun requestUsbPermission(device: UsbDevice) {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        if (!usbManager.hasPermission(device)) {
            // setPackage keeps the broadcast inside this app. FLAG_MUTABLE lets the system add
            // EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED, which usbReceiver reads. Request code 0
            // together with FLAG_UPDATE_CURRENT reuses one PendingIntent for every request.
            val permissionIntent = PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION).setPackage(packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            usbManager.requestPermission(device, permissionIntent)
        } else {
            // Si ya tiene permiso, retornar directamente
            val returnIntent = Intent()
            returnIntent.putExtra("deviceName", device.productName ?: device.deviceName)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(usbReceiver)
    }

    /**
     * Disables the button until the delayed query finishes, so taps cannot queue more than one
     * pending query at a time.
     */
    private fun refreshDevices() {
        // Mostrar indicador de refresco y el texto de estado
        progressRefreshing.visibility = View.VISIBLE
        buttonRefresh.isEnabled = false
        tvRefreshStatus.visibility = View.VISIBLE
        tvRefreshStatus.text = getString(R.string.refreshing)

        // Consultar los dispositivos tras un breve retraso
        Handler(Looper.getMainLooper()).postDelayed({
            val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
            val deviceMap = usbManager.deviceList
            val filteredDevices = mutableListOf<UsbDevice>()

            // The "tipo" extra chooses the filter: "Balanza" keeps only devices for which
            // Globales.findSerialInterface returns non-null, and any other value, including a
            // missing one, keeps them all. With three devices attached and one of them serial,
            // "Balanza" lists 1 and "Impresora" lists 3.
            val tipo = intent.getStringExtra("tipo")
            when (tipo) {
                "Balanza" -> {
                    // Filtrar solo dispositivos con una interfaz serie
                    for (device in deviceMap.values) {
                        if (Globales.findSerialInterface(device) != null) {
                            filteredDevices.add(device)
                        }
                    }
                }
                "Impresora" -> {
                    // Para impresoras se muestran todos los dispositivos
                    for (device in deviceMap.values) {
                        filteredDevices.add(device)
                    }
                }
                else -> {
                    // Si no se especifica tipo, mostrar todos
                    filteredDevices.addAll(deviceMap.values)
                }
            }

            Log.d("USBLIST", "Found ${filteredDevices.size} devices")
            adapter.setList(filteredDevices)

            // Ocultar indicador de refresco
            progressRefreshing.visibility = View.GONE
            buttonRefresh.isEnabled = true

            // Mostrar mensaje de completado
            tvRefreshStatus.text = getString(R.string.refresh_completed) + " (${filteredDevices.size})"
        }, 500)
    }
}
