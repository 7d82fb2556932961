package com.rallenix.posberry.productos

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.usb.UsbManager
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.impresoras.Impresoras
import com.calvotro.sdk.v1.printer.Printer
import com.calvotro.sdk.v1.printer.PrinterConnector
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class BalanzaProductosFragment : Fragment() {

    private lateinit var productos: List<ProductosBalanza>

    var viewWidth: Int = 0 // Variable para almacenar el ancho calculado

    companion object

    /**
     * Proceder con la impresión de etiquetas
     */
    private suspend fun procederConImpresion(imp: ImpresoraConfig, viewWidth: Int, productos: List<Productos>) {
        Log.d("ImprimirEtiquetas", "=== procederConImpresion ===")
        Log.d("ImprimirEtiquetas", "viewWidth: $viewWidth, productos: ${productos.size}")

        withContext(Dispatchers.Main) {
            try {
                val impresoras = Impresoras().apply {
                    context = requireContext()
                    // The "interna" type maps to the Clover default printer name; every other type
                    // is passed through unchanged.
                    sImpresora = if (imp.sTipo == "interna") "Default Clover Printer" else imp.sTipo
                    sConexionImpresora = imp.sConexion
                    lineFeed = ""
                    imageQR = false
                    sAnchoImpresion = imp.sPapel
                    // Column count per line: 42 characters for 80mm paper, 32 for any other width.
                    numeroCaracteres = if (imp.sPapel == "80mm") 42 else 32
                    abrirCajonDeDinero = imp.bAbrirCajonDeDinero
                    espaciosEnBlancoAlFinal = imp.bEspaciosEnBlancoAlFinal
                    printLogo = imp.bPrintLogo
                    fontSize = imp.fontSize
                    // Inside apply, the bare viewWidth on the right is the method parameter,
                    // because it takes precedence over receiver members. It is not the fragment
                    // field.
                    this.viewWidth = viewWidth // CRÍTICO: Asignar viewWidth
                }

                Log.d("ImprimirEtiquetas", "Impresoras configurada: tipo=${impresoras.sImpresora}, viewWidth=${impresoras.viewWidth}")

                // Crear vista mínima pero funcional
                val minimalView = LinearLayout(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColor(Color.WHITE)
                }
                // The same view serves as both testView and body, so anything drawn into one also
                // shows in the other.
                impresoras.testView = minimalView
                impresoras.body = minimalView
                Log.d("ImprimirEtiquetas", "testView creado y asignado")

            Log.d("ImprimirEtiquetas", "Llamando a imprimirEtiquetaESCPOS...")
            impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
            Log.d("ImprimirEtiquetas", "imprimirEtiquetaESCPOS completado")

            // Pequeña demora antes de finalizar
            delay(100)

                // Finalizar impresión en el hilo de IO
                Log.d("ImprimirEtiquetas", "Llamando a finalizarImpresionClover...")
                // The printer finalization step runs off the main thread, while the ESC/POS call
                // above it runs on Main.
                withContext(Dispatchers.IO) {
                    finalizarImpresionClover(impresoras = impresoras)
                }

            } catch (ex: Exception) {
                Log.e("ImprimirEtiquetas", "ERROR en procederConImpresion", ex)
            }
        }
    }

    /**
     * Crea el layout específico para etiquetas Clover
     */
    fun crearLayoutEtiquetaClover(context: Context, producto: Productos): View {
        Log.d("Impresoras", "Creando layout para etiqueta Clover. viewWidth: $viewWidth")

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16, 16, 16, 16)
            setBackgroundColor(Color.WHITE)
        }

        layout.addView(createTextView(context, "Impreso: ${Globales.toFechaTicket(Date())}", 12f, Color.BLACK))
        // The product name prints as white bold text on a black band.
        layout.addView(createTextView(context, producto.snombre ?: "", 18f, Color.WHITE, Gravity.START, true, Color.BLACK).apply { setPadding(8, 8, 8, 8) })
        layout.addView(createTextView(context, Globales.formatearMonedaDecimales(producto.rpreciou), 24f, Color.BLACK, Gravity.END, true))

        val barcodeView = ImageView(context).apply {
            // Converts 80dp to pixels for the current display density, so the barcode height is
            // the same physical size on any screen.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).toInt()).apply {
                topMargin = 8
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // Uses the EAN when it is non-empty; otherwise it falls back to the product code, which
        // may itself be null.
        val codigoBarras = producto.sean?.takeIf { it.isNotEmpty() } ?: producto.scodproducto
        Log.d("Impresoras", "Generando código de barras para: $codigoBarras")
        barcodeView.setImageBitmap(Globales.getBitmapFromBarcode(codigoBarras))
        layout.addView(barcodeView)

        // With both codes present the footer reads "EAN: x  PLU: y". With neither, it is an empty
        // line.
        val eanText = if (producto.sean?.isNotEmpty() == true) "EAN: ${producto.sean}  " else ""
        val pluText = if (producto.scodproducto?.isNotEmpty() == true) "PLU: ${producto.scodproducto}" else ""
        layout.addView(createTextView(context, eanText + pluText, 12f, Color.BLACK))

        // Measures at exactly viewWidth and unbounded height, then lays out. Until layout() runs,
        // width and height stay 0, so the log below would show 0x0.
        layout.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

        Log.d("Impresoras", "Layout creado. Dimensiones: ${layout.width}x${layout.height}")
        return layout
    }

    /**
     * Helper para crear TextViews de manera consistente.
     */
    private fun createTextView(context: Context, text: String, size: Float, color: Int, gravity: Int = Gravity.START, isBold: Boolean = false, bgColor: Int = android.graphics.Color.TRANSPARENT): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            this.gravity = gravity
            // Adds bold while keeping the TextView's current typeface.
            if (isBold) setTypeface(typeface, Typeface.BOLD)
            setBackgroundColor(bgColor)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 8
            }
        }
    }

    /**
     * Obtiene el tipo de impresora en un hilo aparte.
     */
    private suspend fun getPrinterTypeDetailsAsync(connector: PrinterConnector, printer: Printer): Int =
        suspendCoroutine { cont ->
            Thread(printerTypeDetailsTask(connector, printer, cont)).start()
        }

    private fun imprimirGenerica1(
        actionPermission: String,
        productos: List<Productos>
    ) {

        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        val deviceIterator = deviceList.values.iterator()
        // Stops at the first device that has a printer interface, asks for permission and returns
        // without printing. Printing only happens here when no such device is found and the action
        // is the label action.
        val permissionIntent = PendingIntent.getBroadcast(requireContext(), 0, Intent(actionPermission), 0)
        while (deviceIterator.hasNext()) {
            val device = deviceIterator.next()
            val deviceInterface = Globales.findPrinterInterface(device)
            if (deviceInterface != null) {
                usbManager.requestPermission(device, permissionIntent)
                return
            }
        }

        if(actionPermission == "com.rallenix.posberry.USB_PERMISSION_ETIQUETA")
            printEtiquetaGenerica1(productos)
    }

    private fun printEtiquetaGenerica1(productos: List<Productos>){
        try {
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var bUseImageQR = false
            var printerWidthMM = Globales.impresora58mm()
            var lineFeed = "\n"
            var bPrintLogo = false
            var fontSize = 18
            var sClave = ""
            var abrirCajonDeDinero = false

            PreferenceManager.getDefaultSharedPreferences(requireContext())

            val localPOS = LocalPOS.getLocalPOS()

            // The printer is chosen by matching its name to the spinner text. If nothing matches,
            // sTipo stays "", so the generica1 branch below is skipped and nothing prints.
            val imp = localPOS.impresoras.find { it.sNombre == binding.spinnerImpresora.text.toString()}
            if(imp != null) {
                sTipo = imp.sTipo
                sPapel = imp.sPapel
                sConexion = imp.sConexion
                sBluetooth = imp.sBluetooth
                sUSB = imp.sUSB
                sWIFI = imp.sWIFI
                bUseImageQR = imp.bUseImageQR
                bPrintLogo =  imp.bPrintLogo
                fontSize = imp.fontSize
                sClave = imp.sClave
                abrirCajonDeDinero = imp.bAbrirCajonDeDinero
                lineFeed = ""
            }

            // Width starts from the 58mm default and becomes 42 only for 80mm paper.
            if (sPapel == "80mm") printerWidthMM = 42

            if (sTipo == "generica1") {
                val impresoras = Impresoras()
                impresoras.context = requireContext()
                impresoras.sImpresora = sTipo
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = lineFeed
                impresoras.imageQR = bUseImageQR
                impresoras.sAnchoImpresion = sPapel
                impresoras.numeroCaracteres = printerWidthMM
                impresoras.abrirCajonDeDinero = abrirCajonDeDinero
                impresoras.espaciosEnBlancoAlFinal = if(imp != null) imp.bEspaciosEnBlancoAlFinal else true
                impresoras.printLogo = bPrintLogo
                impresoras.connected = false
                impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
                // The job is saved to a timestamped file first, and then the spooler service is
                // started to process it.
                val fileName = "impresion_" + Globales.nowString()
                impresoras.saveJSONToFile(fileName, getString(R.string.comprobante), imp?.sNombre?: "", "ETIQUETAS")
                Globales.checkAndStartSpoolerService(requireContext())
            }
        } catch (ex: java.lang.Exception) {
            // The error dialog is posted to the UI thread.
            requireActivity().runOnUiThread {
                Globales.showDialog(
                    requireContext(),
                    "Ocurrió un error: \n" + ex.stackTraceToString()
                ) { }
            }
        }
    }
}
