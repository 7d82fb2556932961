package com.rallenix.posberry.configuracion

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityDeviceListBinding

class DeviceListActivity : BaseActivity() {

    /* Bluetooth */
    private var mBtAdapter: BluetoothAdapter? = null

    // Member fields
    private lateinit var binding: ActivityDeviceListBinding

    /* Boton Scan */
    private lateinit var buttonScan: View

    // ArrayAdapter
    private var mNewDevicesArrayAdapter: ArrayAdapter<String>? = null

    // Progress Indicator
    private lateinit var progressScanning: ProgressBar

    // Status text view
    private lateinit var tvScanStatus: TextView

    /**
     *
     *  Method:         onCreate
     *
     *  Description:   Called at creation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup theme
        Globales.setearTema(this)

        // Inflate the layout using ViewBinding
        binding = ActivityDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configurar MaterialToolbar
        val materialToolbar = binding.topAppBar

        // TopAppbar
        materialToolbar.applyPrimaryThemeWithContrast()

        // Hide systemUI
        hideSystemUI()

        // Default return value (canceled)
        setResult(Activity.RESULT_CANCELED)

        // .:Setup Scanning indicators:.
        progressScanning = findViewById<ProgressBar>(R.id.progress_scanning)
        tvScanStatus = findViewById<TextView>(R.id.tv_scan_status)
        buttonScan = findViewById<View>(R.id.button_scan)

        // Set Scan Button Click Listener
        binding.buttonScan.setOnClickListener { doDiscovery() }

        // Configurar ArrayAdapter
        val pairedDevicesArrayAdapter = ArrayAdapter<String>(this, R.layout.spinner)
        mNewDevicesArrayAdapter = ArrayAdapter(this, R.layout.spinner)

        // .:Configurar listview:.
        // Listview para dispositivos emparejados
        val pairedListView = binding.pairedDevices
        pairedListView.adapter = pairedDevicesArrayAdapter
        pairedListView.onItemClickListener = mDeviceClickListener

        // Listview para dispositivos nuevos
        val newDevicesListView = binding.newDevices
        newDevicesListView.adapter = mNewDevicesArrayAdapter
        newDevicesListView.onItemClickListener = mDeviceClickListener

        // Registrar broadcast para cuando se encuentra dispositivo
        var filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // The same receiver is registered for both actions, and the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(mReceiver, filter)

        // Registrar broadcast cuando finaliza el scaneo
        filter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        registerReceiver(mReceiver, filter)

        // Bluetooth adapter para intercambiar información
        mBtAdapter = BluetoothAdapter.getDefaultAdapter()

        // Conseguir dispositivos emparejados
        if (mBtAdapter != null) {
            val pairedDevices: Set<BluetoothDevice> = mBtAdapter!!.bondedDevices
            if(pairedDevices.isNotEmpty()){
                // The paired title stays hidden when nothing is bonded; the "No devices" row shows
                // instead.
                binding.titlePairedDevices.visibility = View.VISIBLE
                for (device in pairedDevices) {
                    pairedDevicesArrayAdapter.add("${device.name}\n${device.address}")
                }
            }else{
                pairedDevicesArrayAdapter.add("No devices")
            }
        }

        // .:Configurar menu:.
        // Configurar OnClick Listener Navigation Back
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        doDiscovery()
    }


    /**
     *
     *  Method:         onDestroy
     *
     *  Description:    Cuando cierra la actividad liberar memoria
     */
    override fun onDestroy() {
        super.onDestroy()

        // Cancela descubrimiento si es valido
        mBtAdapter?.cancelDiscovery()

        // Desregistrar broadcast
        unregisterReceiver(mReceiver)
    }

    // Metodos


    /**
     *
     *  Method:     doDiscovery
     *
     *  Description: Inicia el descubrimiento de dispositivos disponibles
     */
    private fun doDiscovery() {
        if (mBtAdapter != null) {
            Log.d(TAG, "doDiscovery()")
            progressScanning.visibility = View.VISIBLE
            // Re-enabled only by ACTION_DISCOVERY_FINISHED in mReceiver.
            buttonScan.isEnabled = false
            tvScanStatus.visibility = View.VISIBLE
            tvScanStatus.text = getString(R.string.scanning)
            // Clearing also drops the no-devices row left by the previous scan.
            mNewDevicesArrayAdapter?.clear()

            binding.titleNewDevices.visibility = View.VISIBLE
            // Cancelling first makes a press during a running scan start a fresh one instead of
            // being ignored.
            if(mBtAdapter!!.isDiscovering){
                mBtAdapter!!.cancelDiscovery()
            }

            mBtAdapter!!.startDiscovery()
        }else {
            Log.d(TAG, "NO Bluetooth Adapter Found")
            tvScanStatus.visibility = View.VISIBLE
            tvScanStatus.text = getString(R.string.no_bluetooth_adapter)
        }
    }

    // Listeners Declaration

    /**
     *
     *  Field:  mDeviceClickListener
     *
     *  Description:    Listener para cuando se seleciona un dispositivo
     */
    private val mDeviceClickListener = AdapterView.OnItemClickListener { _, v, _, _ ->
        mBtAdapter!!.cancelDiscovery()

        //Obtiene el valor
        try {
            // Obtiene direccion del dispoositivo desde el ListView que es los ultimos 17 caracteres del string
            val info: String = (v as TextView).text.toString()
            // A Bluetooth MAC such as "AA:BB:CC:DD:EE:FF" is 17 characters, and each row ends with
            // it after the newline, so the last 17 characters are the address. A shorter row such
            // as "No devices" (10) makes substring throw, and the catch leaves the activity open
            // with RESULT_CANCELED.
            val address = info.substring(info.length - 17)

            // Creamos un intent con esta properti
            val intent = Intent()
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address)
            setResult(Activity.RESULT_OK, intent)
            finish()

        }catch (e: Exception){

        }
    }

    /**
     *
     *  Field:  mReceiver
     *
     *  Description: The BroadcastReceiver para señales:
     *           - ACTION_FOUND
     *           - ACTION_DISCOVERY_FINISHED
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Initialized at construction, so it already exists when onCreate registers it.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                // Obtener el objeto bluetooth
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                // Evalua si el dispositivo no esta emparejado
                if (device!!.bondState != BluetoothDevice.BOND_BONDED){
                    mNewDevicesArrayAdapter!!.add("${device.name}\n${device.address}")
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                progressScanning.visibility = View.GONE
                buttonScan.isEnabled = true
                tvScanStatus.visibility = View.VISIBLE
                tvScanStatus.text = getString(R.string.scan_completed)

                // An empty list after the scan gets a placeholder row so the section isn't blank.
                if (mNewDevicesArrayAdapter!!.count == 0) {
                    val noDevices: String = getString(R.string.no_devices_found)
                    mNewDevicesArrayAdapter!!.add(noDevices)
                }
            }
        }
    }

    companion object {
        // Etiqueta de depuracion
        private const val TAG = "DeviceListActivity"

        // Propiedad extra a pasar Parent Activity
        var EXTRA_DEVICE_ADDRESS = "device_address"
    }
}
