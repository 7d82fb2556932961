package com.rallenix.posberry.impresoras

import android.content.Context
import android.util.Log
import android.view.Gravity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.esc.PrinterHelper

/**
 * sConexionImpresora selects the output path by exact match on "bluetooth", "wifi" or "usb". Any
 * other value makes each handler log an error and print nothing.
 */
class Impresoras {

    var sConexionImpresora:String

    private var context: Context? = null
    private var printer: EscPosPrinterCommands? = null

    // Impresora por WiFi variablex
    private var escposPrinter: ESCPOSPrinter? = null

    var abrirCajonDeDinero:Boolean
    var numeroCaracteres:Int
    private var connected = false
    var useUSBDirectPrinting:Boolean = false // Cambiar a true para usar USB directo

    init {
        sConexionImpresora = ""
        abrirCajonDeDinero = false
        // Default line width of 32 characters. handleUsbPrinting replaces it with the job's own
        // width before printing.
        numeroCaracteres = 32
    }

    private suspend fun handleUsbPrinting(impresion: ArchivoImpresorasJSON): Boolean {
        Log.d("Impresoras", "Imprimiendo con conexión USB")

        val impresoraConfig = LocalPOS.getLocalPOS().impresoras.find { it.sNombre == impresion.impresora }
        Log.d("Impresoras", "Configuración de impresora encontrada: ${impresoraConfig != null}")

        if (impresoraConfig == null) {
            Log.e("Impresoras", "No se encontró la configuración de la impresora")
            return false
        }

        Log.d("Impresoras", "Configuración de impresora: ${impresoraConfig.sNombre}, USB: ${impresoraConfig.getSUSB()}")

        // Without a context the USB connection cannot be built, so the job fails.
        val context = this.context ?: return false
        val usbConnection = USBPrinterConnection(context, impresoraConfig.getSUSB(), useUSBDirectPrinting)
        connected = usbConnection.connect()
        Log.d("Impresoras", "Conexión establecida: $connected")

        if(connected) {

            if (useUSBDirectPrinting) {
                printer = usbConnection.getEscPosPrinterUSB()
                Log.d("Impresoras", "Printer inicializado: ${printer != null}")

                if (abrirCajonDeDinero) {
                    Log.d("Impresoras", "Intentando abrir cajón de dinero")
                    val resultado = printer?.openCashBox()
                    Log.d("Impresoras", "Resultado de apertura de cajón: $resultado")
                }
            }
            else {
                Log.d("Impresoras", "Usando HPRTPrinterHelper")
                // When not printing USB directly, output goes through PrinterHelper, as for
                // Bluetooth.
                applyQualcommM8CompactMode()
            }
        }

        if( !connected ) {
            Log.e("Impresoras", "No se pudo establecer conexión USB")
            return false
        }


        // Verificar que el printer esté inicializado para impresión directa USB
        if (useUSBDirectPrinting && printer == null) {
            Log.e("Impresoras", "Printer no inicializado para impresión directa USB")
            return false
        }

        // This must run before processPrintingCommands, because handlers such as
        // handlePrintLeftRight pad and wrap text to this width.
        numeroCaracteres = impresion.numeroCaracteres

        // Procesar comandos de impresión
        return processPrintingCommands(impresion)
    }

    /**
     * Unknown methods are logged and skipped rather than failing the job, so this always returns
     * true once the loop ends.
     */
    private suspend fun processPrintingCommands(impresion: ArchivoImpresorasJSON): Boolean {
        for (item in impresion.impresion) {
            when (item.metodo) {
                "imprimirLinea" -> handlePrintLine(item)
                "imprimirTotal" -> handlePrintTotal(item)
                "imprimirTextoIzquierdaDerecha" -> handlePrintLeftRight(item)
                "imprimirLineaFuenteGrande" -> handlePrintLargeLine(item)
                "imprimirBitmap" -> handlePrintBitmap(item)
                "imprimirTitulo" -> handlePrintTitle(item)
                "imprimirQR" -> handlePrintQR(item)
                "cortarPapel" -> handleCutPaper()
                else -> Log.w("Impresoras", "Método de impresión desconocido: ${item.metodo}")
            }
        }

        // The closing spacing and cut run once, after every command, even when the job already
        // contained "cortarPapel".
        handleFinalSpacingWithCut()

        return true
    }

    private suspend fun handleCutPaper() {
        when (sConexionImpresora) {
            "bluetooth" -> {
                // Three blank lines are fed before cutting. The same feed is repeated in each
                // branch.
                PrinterHelper.PrintText("     ")
                PrinterHelper.PrintText("     ")
                PrinterHelper.PrintText("     ")
                PrinterHelper.CutPaper(1)
            }
            "wifi" -> {
                escposPrinter?.apply {
                    printText("     ")
                    printText("     ")
                    printText("     ")
                    cutPaper()
                }
            }
            "usb" -> {
                if (useUSBDirectPrinting) {
                    printer?.apply {
                        printText("\n" + "\n" + "\n")
                        cutPaper()
                    } ?: Log.e("Impresoras", "Error: printer no está inicializado para USB directo")
                }
                else{
                    PrinterHelper.PrintText("     ")
                    PrinterHelper.PrintText("     ")
                    PrinterHelper.PrintText("     ")
                    PrinterHelper.CutPaper(1)
                }
            }
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para cortar papel: $sConexionImpresora")
            }
        }
    }


    /**
     * Expects parametros as [String, String, Number]. A shorter list or other types throws here.
     * Number accepts either an Int or a Double from JSON.
     */
    private suspend fun handlePrintLeftRight(item: ImpresionJSON) {
        val textoIz = item.parametros[0] as String
        val textoDer = item.parametros[1] as String
        val gravedad = (item.parametros[2] as Number).toInt()
        val texto = Globales.textoIzquierdaDerecha(textoIz, textoDer, this.numeroCaracteres, gravedad)

        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printText(texto)
            "usb", "bluetooth" -> {
                // This flag is also checked for Bluetooth, so with direct USB on, Bluetooth jobs
                // go through getPrinter()!!, which throws if no printer is set.
                if (useUSBDirectPrinting) {
                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, Gravity.START) {
                        generatePrintCommands(getPrinter()!!, it, false, 0)
                    }
                } else {

                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, Gravity.START) {
                        printTextFormatted(it, 0, 0, 0)
                    }
                }
            }

            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir texto izquierda-derecha: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintTotal(item: ImpresionJSON) {

        val texto = item.parametros[0] as String

        when (sConexionImpresora) {
            "usb", "bluetooth" -> imprimirTitulo(texto, Gravity.START)
            "wifi" -> escposPrinter?.printText(texto, ESCPOSPrinter.ALIGN_LEFT , ESCPOSPrinter.TEXT_SIZE(2,2) )
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir total: $sConexionImpresora")
        }
    }

    companion object

}
