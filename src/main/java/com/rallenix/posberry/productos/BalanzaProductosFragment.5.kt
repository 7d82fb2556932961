package com.rallenix.posberry.productos

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.impresoras.Impresoras
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.text.Charsets

class BalanzaProductosFragment : Fragment() {

    var productos: List<ProductosBalanza>?  = emptyList<ProductosBalanza>()
    private var detector: Detector? = null

    override fun onDestroy() {
        super.onDestroy()

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag guards it and is cleared to prevent a second unregister.
        if (isUsbReceiverRegistered) {
            requireContext().unregisterReceiver(usbPermissionReceiver)
            isUsbReceiverRegistered = false
        }

    }

    companion object {

        /**
         * Returns true only when the name of a freshly built ImpresoraConfig has at least one
         * character; no list of printers is consulted.
         */
        fun tieneImpresoraConfigurada(): Boolean {

            var config=ImpresoraConfig();


            return config.sNombre.length>0;


        }

    }

    private fun imprimirEtiquetasJalveLia(productos: List<Productos>) {
        try {
            // Verificar que el detector está inicializado
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }

            // Abrir conexión con la impresora si no está activa
            if (!detector?.isActive()!!) {
                detector?.open()
            }

            // Inicializar la impresora
            detector?.addPrintBuffer(PrintCommand.InitPrinter)

            val printerHelper = PrinterHelper(detector, 32)

            // Configurar preferencias y opciones de formato
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext())

            // Obtener configuración de la impresora basada en el nombre del spinner de impresoras
            var impresoraConfig =
                LocalPOS.getLocalPOS().impresoras.firstOrNull { (it as ImpresoraConfig).sNombre == binding.spinnerImpresora.text.toString() }

            // Variables de configuración con valores por defecto
            var sImpresora = ""
            var sPapel = ""
            var sConnect = ""
            var sBluetooth = ""
            var sUsb = ""
            var sWifi = ""
            var nFeedLin = 0
            var nFeedLiniImg = 0
            var sClaveResp = ""
            var bPrintLogos: Boolean
            var lineFeed = "\n"
            var imageTitulo: Boolean

            // When no configured printer matches the spinner text, the empty strings and "\n"
            // above stay in place and the ?: defaults below apply.
            if (impresoraConfig != null) {
                sImpresora = impresoraConfig!!.sTipo
                sPapel = impresoraConfig!!.sPapel
                sConnect = impresoraConfig!!.sConexion
                sBluetooth = impresoraConfig!!.sBluetooth
                sUsb = impresoraConfig!!.sUSB
                sWifi = impresoraConfig!!.sWIFI
                lineFeed = if (impresoraConfig!!.bOmitLineFeed) "" else "\n"
                imageTitulo = impresoraConfig!!.bUseImageQR
                bPrintLogos = impresoraConfig!!.bPrintLogo
                nFeedLiniImg = impresoraConfig!!.fontSize
                sClaveResp = impresoraConfig!!.sClave
            }

            val impresoras = Impresoras()
            impresoras.context = requireContext()
            impresoras.sImpresora = sImpresora
            impresoras.sConexionImpresora = sConnect
            impresoras.lineFeed = lineFeed

            impresoras.imageQR = impresoraConfig?.bUseImageQR
                ?: false // Imprimir imagen si bUseImageQR es true

            impresoras.sAnchoImpresion = sPapel
            impresoras.numeroCaracteres = 48
            impresoras.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            // Unlike the other flags, trailing blank space defaults to true when there is no
            // matching printer.
            impresoras.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true

            impresoras.printLogo =
                impresoraConfig?.bPrintLogo ?: false  // Configuración de impresión de logo
            impresoras.fontSize = impresoraConfig?.fontSize ?: 3  // Tamaño de fuente por defecto

            impresoras.printerHelper =
                printerHelper // Asignación del PrinterHelper configurado


            impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)

        } catch (e: Exception) {
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()
        }
    }

    private fun printZpl(productName: String, productPrice: Double, productBarcode: String) {
        // Obtener la fecha y hora actuales
        val currentDate = Calendar.getInstance().time // Obtener la fecha y hora actuales
        // Without an explicit Locale the default locale is used. The pattern gives day-month-year
        // with a 24-hour time, e.g. "dd-MM-yyyy 14:07:09".
        val simpleDateFormat =
            SimpleDateFormat("dd-MM-yyyy HH:mm:ss") // Formato de fecha como lo quieres
        val formattedDate = simpleDateFormat.format(currentDate) // Formatear la fecha actual

        // Establecer el formato decimal con coma para el precio
        val decimalFormat = DecimalFormat("#,##0.00") // Formato decimal con dos decimales y coma
        // The separators follow the default locale. In an English locale 1234.5 becomes
        // "1,234.50", and 0.0 becomes "0.00".
        val formattedPrice = decimalFormat.format(productPrice) // Formatear el precio

        // Valid EAN-13 data uses the ZPL EAN-13 command ^BE. Anything else falls back to Code 128
        // (^BC) in normal orientation.
        val codigoBarra = if (Globales.isValidEAN13(productBarcode)) "^BE" else "^BCN"

        // Generar comando ZPL con la fecha y hora, el precio formateado y el código de barras
        val zplCommand = """
                        ^XA    // Comienzo del formato de etiqueta.
                        ^POI   // Orientación de impresión invertida (al revés).
                        ^LH0,0 // Posición del punto de inicio de la etiqueta (origen en X=0, Y=0).
                        ^MMT   // Modo de impresión (T para térmica directa).
                        ^MNW   // Sin previsualización.
                        ^PW400 // Ancho de etiqueta máximo en puntos.
                        ^LL250 // Longitud de etiqueta en puntos.
                        ^LS0   // Compensación de desplazamiento de la etiqueta.
                        ^FT10,40^A0N,15,15^FH^FDImpreso: $formattedDate^FS // Campo de texto para la fecha de impresión. FT establece la posición, A0N establece la fuente y tamaño, FD comienza el campo de datos, y FS lo cierra.
                        ^FT300,40^A0N,15,15^FH^FDwww.etiquetas.example^FS //  // Campo de texto para el URL de la empresa. 
                        ^FT10,80^A0N,30,30^FH^FD$productName^FS  // Campo de texto para el nombre del producto.
                        ^FT10,160^A0N,80,80^FH^FD$${formattedPrice}^FS  // Campo de texto para el precio del producto.
                        ^BY2,3,50^FT10,220$codigoBarra,,N,N  // Código de barras. BY establece los parámetros del código de barras, FT establece su posición, $codigoBarra indica el tipo de código de barras.
                        ^FD$productBarcode^FS  // Datos del código de barras.
                        ^FT10,170^A0N,15,15^FH^FDCodigo: $productBarcode^FS // Campo de texto para el código de barras impreso como texto.
                        ^PQ1,0,1,Y^XZ  // Fin del formato de etiqueta. PQ especifica la cantidad de copias.
                    """


        // Obtener SharedPreferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Obtener configuración de la impresora basada en el nombre del spinner de impresoras
        var impresoraConfig =
            LocalPOS.getLocalPOS().impresoras.firstOrNull { (it as ImpresoraConfig).sNombre == binding.spinnerImpresora.text.toString() }

        // If no printer matches, sBluetooth stays empty and printZplOverBluetooth stops at its
        // empty-address check with a toast.
        var sImpresora = ""
        var sPapel = ""
        var sConnect = ""
        var sBluetooth = ""
        var sUsb = ""

        if (impresoraConfig != null) {
            sImpresora = impresoraConfig!!.sTipo
            sPapel = impresoraConfig!!.sPapel
            sConnect = impresoraConfig!!.sConexion
            sBluetooth = impresoraConfig!!.sBluetooth
            sUsb = impresoraConfig!!.sUSB
        }
        // Llamar al método para enviar el código ZPL a la impresora por Bluetooth

        // Envío del código ZPL a la impresora Bluetooth
        printZplOverBluetooth(requireContext(), sBluetooth, zplCommand)

    }

    fun hideSystemUIForPopup(window: Window) {
        val decorView = window.decorView

        // Both branches set the same flags. From API 29 an insets listener also hides the system
        // bars again on every insets dispatch, and a swipe only shows them transiently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ (API 29+): Usar WindowInsetsController
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            // Asegurar que los botones no reaparezcan con WindowInsetsController
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                ViewCompat.getWindowInsetsController(v)?.apply {
                    hide(WindowInsetsCompat.Type.systemBars()) // Oculta los botones y la barra de navegación
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                // The insets are returned unconsumed so the dialog's views still receive them.
                insets
            }
        } else {
            // Android 9 (API 28) o inferior: Usar método clásico

            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        }
    }


    fun printZplOverBluetooth(context: Context, deviceAddress: String, zplCommand: String) {
        // Inflar el layout de la barra de carga
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)

        // Crear un diálogo personalizado
        val progressDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false) // El usuario no podrá cancelar manualmente
            .create()

        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // The flags are applied after create() and before show(), so the dialog never appears
            // with the system bars visible.
            hideSystemUIForPopup(progressDialog.window!!)

        }

        progressDialog?.setCanceledOnTouchOutside(
            false // Evitar que se cierre al presionar fuera del diálogo
        )

        // Verificar si Bluetooth está habilitado
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            // Si Bluetooth está apagado, pedir al usuario que lo active
            Toast.makeText(
                context,
                "Por favor, habilita Bluetooth y vuelve a intentarlo",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Verificar que la dirección no esté vacía
        if (deviceAddress.isEmpty()) {
            Toast.makeText(
                context,
                "La dirección del dispositivo no puede estar vacía",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Verificar si el dispositivo está disponible
        val device: BluetoothDevice
        try {
            // This validates only the address format. Whether the device is paired or in range
            // shows up later, when connect() fails.
            device = bluetoothAdapter.getRemoteDevice(deviceAddress)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(
                context,
                "No se puede encontrar el dispositivo con la dirección: $deviceAddress",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // The dialog is shown only after every early return, so those paths never leave it open.
        progressDialog.show()

        // Proceder con la impresión en un hilo separado
        Thread {
            var socket: BluetoothSocket? = null
            var outputStream: OutputStream? = null
            try {
                // This stays true from before the connection until the finally block, on success
                // and on failure alike.
                isPrinting = true // marcar impresión en curso

                // This opens an RFCOMM socket to the service record identified by SPP_UUID.
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
                // connect() blocks until the link is up or fails, which is why this runs off the
                // UI thread.
                socket?.connect()
                outputStream = socket?.outputStream


                // Imprimir el ZPL
                outputStream?.write(
                    "^XA^CI28^XZ".toByteArray(Charsets.UTF_8)
                ) // Enviar comando ZPL en UTF-8

                // Enviar el nuevo comando ZPL
                outputStream?.write(
                    zplCommand.toByteArray(Charsets.US_ASCII)
                ) // Enviar comando ZPL como US-ASCII


                // Cerrar el diálogo después de la impresión
                (context as Activity).runOnUiThread {
                    // Dismissing a dialog whose activity is finishing is skipped, so a late
                    // callback does not act on a window that is going away.
                    if (!context.isFinishing) {
                        progressDialog?.dismiss()
                    }
                }


            } catch (e: Exception) {
                // Mostrar error si hay un fallo
                (context as Activity).runOnUiThread {
                    Toast.makeText(
                        context, "Error al imprimir: ${e.message}. Verifique la impresora este prendida o al alcance.",
                        Toast.LENGTH_LONG
                    ).show()
                    // Asegurar que se cierra el diálogo aunque falle
                    if (!context.isFinishing) {
                        progressDialog?.dismiss()
                    }
                }
            } finally {
                // This runs after both success and failure. The stream is closed before the
                // socket, and a close error gets its own toast.
                isPrinting = false // marcar fin de la impresión
                try {
                    outputStream?.close()
                    socket?.close()
                } catch (e: Exception) {
                    // Manejo de error al cerrar
                    (context as Activity).runOnUiThread {
                        Toast.makeText(
                            context,
                            "Error al cerrar recursos: ${e.message}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }.start()
    }


}
