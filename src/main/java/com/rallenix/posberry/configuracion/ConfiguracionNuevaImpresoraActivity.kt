/*
 * Edits one printer configuration from the shared LocalPOS printer list, or starts from a blank
 * ImpresoraConfig when the intent asks for a new printer. onCreate fills the form from the held
 * config, and copiarCampos later copies the form back into a target config. Saving copies into the
 * held config itself, while the test button copies into a throwaway config, so an unsaved form can
 * be tried without touching the list. Bluetooth and USB picks come back through onActivityResult
 * and are stored straight on the held config. The test routines switch to Main for on-screen
 * feedback and to IO for printer traffic.
 */
package com.rallenix.posberry.configuracion

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityConfiguracionNuevaImpresoraBinding
import com.rallenix.posberry.impresoras.ESCPOSPrinter
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.printer.job.TextPrintJob
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.dantsu.escposprinter.connection.usb.UsbPrintersConnections
import com.esc.PrinterHelper
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Action of the broadcast PendingIntent passed to UsbManager.requestPermission in testUSBPrinter;
 * the grant result is delivered with this action.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"

/**
 * Alta y edición de una impresora (extras "isNewPrinter" y "id"): tipo, conexión, papel y opciones
 * de impresión, prueba de impresión y borrado. Devuelve RESULT_OK cuando la lista cambia.
 */
class ConfiguracionNuevaImpresoraActivity : BaseActivity() {
    lateinit var binding: ActivityConfiguracionNuevaImpresoraBinding
    lateinit var textViewSelectedSize: TextView
    /**
     * Non-null once onCreate ends. An edit whose id is not in the list falls into the same
     * blank-config branch as a new printer, which is why later code uses !! on it.
     */
    var impresora: ImpresoraConfig? = null
    /**
     * Set before the test coroutine is launched, and checked by the Probar click handler, so a
     * second tap while a test is pending starts nothing.
     */
    var pruebaImpresionEnProgreso = false

    // Valores que comparan las clases de impresión (sTipo, sConexion, sTipo2, sPapel)
    private val tipos = listOf("generica1", "jalvelia", "Default Clover Printer", "Interna")
    /**
     * Stored values are matched back to positions by text in seleccionar, so reordering entries is
     * harmless. Renaming one leaves older saved printers unmatched, and mostrarOcultarBotones also
     * compares against the literals "generica1", "wifi", "bluetooth" and "usb".
     */
    private val conexiones = listOf("bluetooth", "wifi", "usb", "interna")
    private val tipos2 = listOf("ESC/POS", "ZPL")
    private val anchos = listOf("80mm", "58mm")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionNuevaImpresoraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.applyPrimaryThemeWithContrast()
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }
        textViewSelectedSize = binding.textViewSelectedSize

        binding.spinnerTipo.adapter = ArrayAdapter(this, R.layout.spinner, tipos)
        binding.spinnerConexion.adapter = ArrayAdapter(this, R.layout.spinner, conexiones)
        binding.spinnerTipo2.adapter = ArrayAdapter(this, R.layout.spinner, tipos2)
        binding.spinnerAncho.adapter = ArrayAdapter(this, R.layout.spinner, anchos)

        // The list must be loaded before the lookup below. isNewPrinter defaults to true, so a
        // missing extra opens the new-printer form.
        LocalPOS.getLocalPOS().asegurarImpresorasCargadas(this)
        val isNewPrinter = intent.getBooleanExtra("isNewPrinter", true)
        val id = intent.getStringExtra("id") ?: ""
        // find returns the live object held in the list, so on save copiarCampos edits the stored
        // entry in place and no re-adding is needed.
        impresora = if (isNewPrinter) null else LocalPOS.getLocalPOS().impresoras.find { it.id == id }

        impresora?.let {
            binding.editTextNombre.setText(it.sNombre)
            binding.editTextWIFI.setText(it.sWIFI)
            binding.editTextPrinterPassword.setText(it.sClave)
            binding.editTextCantidad.setText(it.getCantidadEspaciosEnBlancoAlFinal().toString())
            seleccionar(binding.spinnerTipo, tipos, it.sTipo)
            seleccionar(binding.spinnerConexion, conexiones, it.sConexion)
            seleccionar(binding.spinnerTipo2, tipos2, it.sTipo2)
            seleccionar(binding.spinnerAncho, anchos, it.sPapel)
            binding.switchPrintLogo.isChecked = it.getBPrintLogo()
            binding.switchUseImageQR.isChecked = it.getBUseImageQR()
            binding.switchOmitLineFeed.isChecked = it.getBOmitLineFeed()
            binding.switchOpenCashDrawer.isChecked = it.getBAbrirCajonDeDinero()
            binding.switchEspaciosEnBlancoAlFinal.isChecked = it.getBEspaciosEnBlancoAlFinal()
            binding.switchbUseUSBDirectPrinting.isChecked = it.getBUseUSBDirectPrinting()
            // Progress is the font size step, 0 to 2 once setupSeekBar sets the maximum.
            binding.seekBarTextSize.progress = it.getFontSize()
            binding.buttonEliminar.visibility = View.VISIBLE
        } ?: run {
            // Shows the blank config's default blank-space count, so the field starts with a
            // number rather than empty.
            impresora = ImpresoraConfig()
            binding.editTextCantidad.setText(impresora!!.getCantidadEspaciosEnBlancoAlFinal().toString())
            binding.buttonEliminar.visibility = View.GONE
        }

        // mostrarOcultarBotones is called once by hand so that field visibility matches the loaded
        // type and connection before any selection event arrives.
        setupSeekBar()
        setupListeners()
        mostrarOcultarBotones()
    }

    /**
     * Case-insensitive lookup of a stored value in its list. For example, sConexion "WiFi" selects
     * index 1. An unknown or empty value leaves the spinner where it is, which on a fresh adapter
     * is the first entry.
     */
    private fun seleccionar(spinner: android.widget.Spinner, valores: List<String>, valor: String) {
        val index = valores.indexOfFirst { it.equals(valor, ignoreCase = true) }
        if (index >= 0) spinner.setSelection(index)
    }

    /**
     * Limits font size to three steps. The listener set here is replaced in setupListeners,
     * because a SeekBar keeps only one change listener.
     */
    private fun setupSeekBar() {
        binding.seekBarTextSize.max = 2
        binding.seekBarTextSize.setOnSeekBarChangeListener(ConfiguracionNuevaImpresoraActivitySetupSeekBarFontSizeListener(this))
    }

    private fun setupListeners() {
        binding.spinnerTipo.onItemSelectedListener = ConfiguracionNuevaImpresoraActivitySpinnerTipoListener(this)
        binding.spinnerConexion.onItemSelectedListener = ConfiguracionNuevaImpresoraActivitySpinnerConexionListener(this)
        // Replaces the listener from setupSeekBar; only this one stays active.
        binding.seekBarTextSize.setOnSeekBarChangeListener(ConfiguracionNuevaImpresoraActivitySetupListenersFontSizeListener(this))

        binding.buttonBluetooth.setOnClickListener {
            startActivityForResult(Intent(this, DeviceListActivity::class.java), REQUEST_BLUETOOTH)
        }
        binding.buttonUSB.setOnClickListener {
            val intent = Intent(this, USBListActivity::class.java)
            intent.putExtra("tipo", "Impresora")
            startActivityForResult(intent, REQUEST_USB)
        }
        binding.buttonEliminar.setOnClickListener { showDeleteConfirmationDialog() }
        binding.buttonGuardar.setOnClickListener { guardarImpresora() }
        binding.buttonProbar.setOnClickListener {
            // The flag is checked and set on the main thread before the launch, so a double tap
            // starts only one test.
            if (pruebaImpresionEnProgreso) return@setOnClickListener
            pruebaImpresionEnProgreso = true
            binding.buttonProbar.isEnabled = false
            // The test uses a fresh config built from the form. copiarCampos still gives it the
            // held config's id and its Bluetooth, USB and Clover addresses.
            val printerConfig = ImpresoraConfig()
            copiarCampos(printerConfig)
            lifecycleScope.launch { runPrinterTest(printerConfig) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker keeps the previous address. An accepted result without the extra
        // clears it to an empty string.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_BLUETOOTH -> impresora?.sBluetooth = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS) ?: ""
            REQUEST_USB -> impresora?.sUSB = data.getStringExtra("deviceName") ?: ""
        }
    }

    /**
     * Muestra solo los campos de la conexión elegida.
     */
    fun mostrarOcultarBotones() {
        // coerceAtLeast(0) turns Spinner.INVALID_POSITION (-1), returned when nothing is selected,
        // into the first entry instead of an index error.
        val conexion = conexiones[binding.spinnerConexion.selectedItemPosition.coerceAtLeast(0)]
        val tipo = tipos[binding.spinnerTipo.selectedItemPosition.coerceAtLeast(0)]
        // The connection controls apply only to generica1. For other types the connection spinner
        // is hidden, but copiarCampos still saves its value.
        val generica = tipo == "generica1"
        binding.textViewConexion.visibility = if (generica) View.VISIBLE else View.GONE
        binding.spinnerConexion.visibility = if (generica) View.VISIBLE else View.GONE
        binding.textViewWIFI.visibility = if (generica && conexion == "wifi") View.VISIBLE else View.GONE
        binding.editTextWIFI.visibility = if (generica && conexion == "wifi") View.VISIBLE else View.GONE
        binding.buttonBluetooth.visibility = if (generica && conexion == "bluetooth") View.VISIBLE else View.GONE
        binding.buttonUSB.visibility = if (generica && conexion == "usb") View.VISIBLE else View.GONE
        binding.switchbUseUSBDirectPrinting.visibility = if (generica && conexion == "usb") View.VISIBLE else View.GONE
    }

    /**
     * Fields with no form control (id and the Bluetooth, USB and Clover addresses) are read from
     * the held config, not from the target. Copying into a fresh test config therefore still
     * carries them.
     */
    private fun copiarCampos(destino: ImpresoraConfig) {
        destino.id = impresora?.id ?: ""
        destino.sNombre = binding.editTextNombre.text.toString()
        destino.sTipo = tipos[binding.spinnerTipo.selectedItemPosition.coerceAtLeast(0)]
        destino.sConexion = conexiones[binding.spinnerConexion.selectedItemPosition.coerceAtLeast(0)]
        destino.sTipo2 = tipos2[binding.spinnerTipo2.selectedItemPosition.coerceAtLeast(0)]
        destino.sPapel = anchos[binding.spinnerAncho.selectedItemPosition.coerceAtLeast(0)]
        destino.sWIFI = binding.editTextWIFI.text.toString()
        destino.sClave = binding.editTextPrinterPassword.text.toString()
        destino.sBluetooth = impresora?.sBluetooth ?: ""
        destino.sUSB = impresora?.sUSB ?: ""
        destino.sClover = impresora?.sClover ?: ""
        destino.setBPrintLogo(binding.switchPrintLogo.isChecked)
        destino.setBUseImageQR(binding.switchUseImageQR.isChecked)
        destino.setBOmitLineFeed(binding.switchOmitLineFeed.isChecked)
        destino.setBAbrirCajonDeDinero(binding.switchOpenCashDrawer.isChecked)
        destino.setBEspaciosEnBlancoAlFinal(binding.switchEspaciosEnBlancoAlFinal.isChecked)
        destino.setBUseUSBDirectPrinting(binding.switchbUseUSBDirectPrinting.isChecked)
        // Blank or non-numeric input keeps the target's current value. For example, "abc" leaves a
        // fresh config at its default count.
        destino.setCantidadEspaciosEnBlancoAlFinal(
            binding.editTextCantidad.text.toString().toIntOrNull() ?: destino.getCantidadEspaciosEnBlancoAlFinal()
        )
        destino.setFontSize(binding.seekBarTextSize.progress)
    }

    private fun guardarImpresora() {
        // Only the name is required; every other field is saved as chosen.
        if (binding.editTextNombre.text.isNullOrEmpty()) {
            Toast.makeText(this, "Por favor ingrese el Nombre de la impresora.", Toast.LENGTH_LONG).show()
            return
        }
        val actual = impresora!!
        copiarCampos(actual)
        // Una impresora nueva recibe su id y se agrega a la lista solo al guardar
        if (actual.id == "") {
            actual.id = UUID.randomUUID().toString()
            LocalPOS.getLocalPOS().impresoras.add(actual)
        }
        // Writes the whole list, which covers both an entry edited in place and one just added.
        LocalPOS.getLocalPOS().guardarImpresoras(this)
        // RESULT_OK signals that the printer list changed; the empty Intent carries no data.
        setResult(RESULT_OK, Intent())
        finish()
    }

    private fun showDeleteConfirmationDialog() {
        // The dialog passes true or false to this callback object depending on which button is
        // pressed.
        val onResult = ConfiguracionNuevaImpresoraActivityDeleteIfConfirmed(this)
        AlertDialog.Builder(this)
            .setTitle(binding.editTextNombre.text.toString())
            .setMessage(getString(R.string.sales_item_delete))
            .setPositiveButton(getString(R.string.yes)) { _, _ -> onResult(true) }
            .setNegativeButton(getString(R.string.no)) { _, _ -> onResult(false) }
            .show()
    }

    fun deletePrinter() {
        // Removes by id, so every list entry whose id equals the held config's id is dropped
        // before the list is written.
        LocalPOS.getLocalPOS().impresoras.removeAll { it.id == impresora?.id }
        LocalPOS.getLocalPOS().guardarImpresoras(this)
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * A 32-character rule, the fixed title, the printer name and another rule. The trailing
     * newlines feed three blank lines before the cut. With name "Caja", four text lines print.
     */
    private fun textoDePrueba(nombre: String): String =
        "=".repeat(32) + "\n" +
                "PRUEBA POSBERRY\n" +
                nombre + "\n" +
                "=".repeat(32) + "\n\n\n\n"

    /**
     * The connect step runs on IO through a block built from printerConfig that yields a boolean,
     * and false throws before printing. Once connected, finally closes the PrinterHelper port even
     * if printing fails. Exceptions propagate out of this function.
     */
    suspend fun testBluetoothPrinter(printerConfig: ImpresoraConfig) {
        withContext(Dispatchers.Main, ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterConnectingLabel(this))
        val connected = withContext(Dispatchers.IO, ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterConnected(printerConfig))
        if (!connected) {
            throw Exception("No se pudo conectar a la impresora Bluetooth ${printerConfig.sBluetooth}")
        }
        try {
            withContext(Dispatchers.Main, ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterPrintingLabel(this))
            withContext(Dispatchers.IO) {
                PrinterHelper.PrintText(textoDePrueba(printerConfig.sNombre), 0, 0, 0)
                PrinterHelper.CutPaper(1)
            }
            withContext(Dispatchers.Main, ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterSuccessToast(this))
        } finally {
            withContext(Dispatchers.IO) { PrinterHelper.PortClose() }
        }
    }

    /**
     * Connect, print and disconnect share one IO block. The finally therefore calls
     * printer.disconnect after a failed connect as well, unlike the Bluetooth test, where a failed
     * connect throws before its try.
     */
    suspend fun testWifiPrinter(printerConfig: ImpresoraConfig) {
        withContext(Dispatchers.Main) { TestWifiPrinterConectando(this@ConfiguracionNuevaImpresoraActivity).run() }
        val printer = ESCPOSPrinter(printerConfig.sWIFI)
        withContext(Dispatchers.IO) {
            try {
                if (!TestWifiPrinterConnected(printer)()) {
                    throw Exception("No se pudo conectar a la impresora WiFi en ${printerConfig.sWIFI}")
                }
                withContext(Dispatchers.Main) { TestWifiPrinterImprimiendo(this@ConfiguracionNuevaImpresoraActivity).run() }
                printer.printText(textoDePrueba(printerConfig.sNombre))
                printer.cutPaper()
            } finally {
                printer.disconnect()
            }
        }
        withContext(Dispatchers.Main) { TestWifiPrinterExito(this@ConfiguracionNuevaImpresoraActivity).run() }
    }

    /**
     * Finds the attached device whose deviceName or productName equals sUSB. Without permission it
     * asks the user and throws, so the test has to be run again after the grant. It then prints
     * either through ESC/POS commands on a library USB connection or through PrinterHelper, and
     * each path closes its connection in finally.
     */
    suspend fun testUSBPrinter(printerConfig: ImpresoraConfig) {
        withContext(Dispatchers.Main) { USBPrinterConnectingLabel(this@ConfiguracionNuevaImpresoraActivity)() }
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val usbDevice = usbManager.deviceList.values.find {
            it.deviceName == printerConfig.sUSB || it.productName == printerConfig.sUSB
        } ?: throw Exception("Dispositivo USB '${printerConfig.sUSB}' no encontrado")
        if (!usbManager.hasPermission(usbDevice)) {
            // Android 12 and later require a mutability flag on PendingIntents.
            // FLAG_UPDATE_CURRENT reuses any existing intent with request code 0 and this action.
            val permissionIntent = PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            usbManager.requestPermission(usbDevice, permissionIntent)
            throw Exception("No hay permiso para usar el dispositivo USB")
        }
        // On the direct path the connection is selected from sUSB by UsbPrintersConnections. The
        // usbDevice found above serves there only for the permission check.
        if (printerConfig.getBUseUSBDirectPrinting()) {
            val usbConnection = UsbPrintersConnections.selectByDeviceIdentifier(this, printerConfig.sUSB)
                ?: throw Exception("No se pudo obtener conexión USB para: ${printerConfig.sUSB}")
            val printer = EscPosPrinterCommands(usbConnection)
            withContext(Dispatchers.IO) {
                try {
                    DirectPrintingConnect(printer)()
                    withContext(Dispatchers.Main) { DirectPrintingPrintingLabel(this@ConfiguracionNuevaImpresoraActivity)() }
                    printer.reset()
                    printer.printText(textoDePrueba(printerConfig.sNombre))
                    printer.cutPaper()
                } finally {
                    printer.disconnect()
                }
            }
            withContext(Dispatchers.Main) { DirectPrintingSuccessToast(this@ConfiguracionNuevaImpresoraActivity)() }
        } else {
            withContext(Dispatchers.IO) {
                try {
                    if (!HPRTPrintingConnect(usbDevice)()) {
                        throw Exception("No se pudo abrir el puerto USB")
                    }
                    withContext(Dispatchers.Main) { HPRTPrintingPrintingLabel(this@ConfiguracionNuevaImpresoraActivity)() }
                    PrinterHelper.PrintText(textoDePrueba(printerConfig.sNombre), 0, 0, 0)
                    PrinterHelper.CutPaper(1)
                } finally {
                    PrinterHelper.PortClose()
                }
            }
            withContext(Dispatchers.Main) { HPRTPrintingSuccessToast(this@ConfiguracionNuevaImpresoraActivity)() }
        }
    }

    /**
     * Looks up the Clover account once and caches it on LocalPOS. When no account exists it
     * reports and returns without throwing. Building and sending the job happen on Main with
     * errors caught here, so unlike the other tests a failure does not propagate, and
     * showProbarLabel runs on every path.
     */
    suspend fun testCloverPrinter(printerConfig: ImpresoraConfig) {
        withContext(Dispatchers.Main, ConfiguracionNuevaImpresoraActivityTestCloverPrinterPreparingLabel(this))
        if (LocalPOS.getLocalPOS().cloverAccount == null) {
            LocalPOS.getLocalPOS().cloverAccount = CloverAccount.getAccount(this)
        }
        val account = LocalPOS.getLocalPOS().cloverAccount
        if (account == null) {
            withContext(Dispatchers.Main, ConfiguracionNuevaImpresoraActivityTestCloverPrinterNoAccountToast(this))
            return
        }
        withContext(Dispatchers.Main) {
            try {
                showCloverPrintingState()
                TextPrintJob.Builder().text(textoDePrueba(printerConfig.sNombre)).build()
                    .print(this@ConfiguracionNuevaImpresoraActivity, account)
                showCloverSentToast()
            } catch (e: Exception) {
                Log.e("ConfigNuevaImpresora", "Error en testCloverPrinter", e)
                showCloverErrorToast(e)
            } finally {
                showProbarLabel()
            }
        }
    }

    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    companion object {
        private const val REQUEST_BLUETOOTH = 1
        private const val REQUEST_USB = 2
    }
}
