package com.rallenix.posberry.ventastablet

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Webapps
import com.rallenix.posberry.impresoras.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    companion object {
        /**
         * Lives in the companion, so all instances share one value.
         */
        var printerStatus: Int = 0
    }

    private var alertDialog: AlertDialog? = null

    lateinit var ventaViewModel: VentaViewModel

    private lateinit var webapps: List<Webapps>

    private fun showPopupWebView(domain: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("domain", domain)
        // The result returns to onActivityResult with request code 26.
        startActivityForResult(intent, 26)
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


    fun configurePrinter(): ImpresoraConfig? {
        val context = this
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val sDefaultPrinter = preferences.getString("printer", "")
        val impresoras = LocalPOS.getLocalPOS().impresoras
        // No match for the stored id means no printer config, and nothing gets printed.
        val impresora = impresoras.firstOrNull { it.id == sDefaultPrinter }

        return if (impresora != null) {
            ImpresoraConfig().apply {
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
                printCierreGenerica1Work(this@VentasTabletActivity, impresoras)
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



}
