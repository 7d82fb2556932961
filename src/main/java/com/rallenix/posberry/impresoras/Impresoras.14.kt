package com.rallenix.posberry.impresoras

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import com.calvotro.sdk.cashdrawer.CashDrawers
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// This file is part of the Impresoras class: the part that sets up the receipt for each
// printer type and cuts the paper. The members listed below are declared in other parts.
//   fun getEscposPrinter(): ESCPOSPrinter?
//   fun getAbrirCajonDeDinero(): Boolean
//   private fun resolveLineSpacingValue(): Int
//   private fun applyQualcommM8CompactMode()
//   fun imprimirLinea(s: String, ...)
class Impresoras {
    private var abrirCajonDeDinero : Boolean = false
    private var callback: IPosPrinterCallback? = null
    private var context: Context? = null
    private var dataToPrint : StringBuilder? = null
    private var escposPrinter: ESCPOSPrinter? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    private var printer: EscPosPrinterCommands? = null
    private var printerHelper : PrinterHelper? = null
    private var useUSBDirectPrinting : Boolean = false
    private var archivoJSON: ArchivoImpresorasJSON = ArchivoImpresorasJSON()
    private var sImpresora :String = ""
    private var sConexionImpresora :String = ""
    private var connected :Boolean = false
    private var lineFeed : String = if (Build.MANUFACTURER.equals("QUALCOMM", ignoreCase = true)
        && Build.MODEL.equals("", ignoreCase = true)) "" else "\n"
    private var sUSB : String = ""

    companion object

    private fun inicializarComprobante() {
        Log.d("Impresoras", "Iniciando inicializarComprobante. Tipo de impresora: $sImpresora, Conexión: $sConexionImpresora")
        when (sImpresora) {
            "Default Clover Printer" -> {
                Log.d("Impresoras", "Inicializando impresora Clover")
                // Abrir el cajón de dinero si está configurado
                if (abrirCajonDeDinero) {
                    try {
                        Log.d("Impresoras", "Intentando abrir cajón de dinero en Clover")
                        val cashDrawers = CashDrawers(context!!)
                        val connectedDrawers = cashDrawers.list()
                        
                        if (connectedDrawers.isNotEmpty()) {
                            for (drawer in connectedDrawers) {
                                drawer.pop()
                                Log.d("Impresoras", "Cajón de dinero abierto exitosamente en Clover")
                            }
                        } else {
                            Log.w("Impresoras", "No se encontraron cajones de dinero conectados en Clover")
                        }
                    } catch (e: Exception) {
                        Log.e("Impresoras", "Error al abrir cajón de dinero en Clover: ${e.message}", e)
                    }
                }
            }
            "interna" -> {
                Log.d("Impresoras", "Inicializando impresora Clover")
                // Abrir el cajón de dinero si está configurado
                if (abrirCajonDeDinero) {
                    try {
                        Log.d("Impresoras", "Intentando abrir cajón de dinero en Clover")
                        val cashDrawers = CashDrawers(context!!)
                        val connectedDrawers = cashDrawers.list()

                        if (connectedDrawers.isNotEmpty()) {
                            for (drawer in connectedDrawers) {
                                drawer.pop()
                                Log.d("Impresoras", "Cajón de dinero abierto exitosamente en Clover")
                            }
                        } else {
                            Log.w("Impresoras", "No se encontraron cajones de dinero conectados en Clover")
                        }
                    } catch (e: Exception) {
                        Log.e("Impresoras", "Error al abrir cajón de dinero en Clover: ${e.message}", e)
                    }
                }
            }
            "iposprinter" -> {
                Log.d("Impresoras", "Inicializando iposprinter")
                mIPosPrinterService?.printerInit(callback)
                mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
                Log.d("Impresoras", "iposprinter inicializado")
            }
            "generica1" -> {
                Log.d("Impresoras", "Inicializando impresora genérica1")
                if(sConexionImpresora == "usb"){
                    Log.d("Impresoras", "Inicializando conexión USB")

                    val usbManager = context?.applicationContext?.getSystemService(Context.USB_SERVICE) as UsbManager

                    val deviceList = usbManager.deviceList
                    var device: UsbDevice? = null

                    // Busca el dispositivo por nombre de producto o por clave de la lista
                    loop@for (entry in deviceList.entries) {
                        if (entry.value.productName == sUSB || entry.key == sUSB) {
                            device = entry.value
                            break@loop
                        }
                    }

                    if (device != null) {
                        Log.d("Impresoras", "Dispositivo USB encontrado: ${device.deviceName}")
                        // Si se debe usar el método directo, intentar imprimir directamente
                        if (useUSBDirectPrinting) {
                            try{
                                Log.d("Impresoras", "Iniciando impresión USB directa")
                                printer!!.connect()
                                printer!!.reset()
                                val init = byteArrayOf(0x1B.toByte(), 0x40.toByte())
                                printer!!.printText(String(init))
                                if (abrirCajonDeDinero) {
                                    Log.d("Impresoras", "Abriendo cajón de dinero")
                                    printer!!.openCashBox()
                                }
                                connected = true
                                Log.d("Impresoras", "Impresora USB inicializada con impresión directa")
                            }catch(e : Exception){
                                Log.e("Impresoras", "Error al inicializar impresora USB con impresión directa", e)
                                connected = false
                            }
                        } else {
                            // Si no se usa el método directo, intentar conectar con el método antiguo (PrintHelper)
                            Log.d("Impresoras", "Iniciando conexión USB HPRT")
                            connected = if(com.esc.PrinterHelper.PortOpen(device) == 0)true else false
                            Log.d("Impresoras", "Conexión USB HPRT establecida: $connected")
                            if (connected) {
                                try {
                                    Log.d("Impresoras", "Configurando impresora USB HPRT")
                                    com.esc.PrinterHelper.LanguageEncode = ""
                                    com.esc.PrinterHelper.WriteData(byteArrayOf())
                                    com.esc.PrinterHelper.WriteData(byteArrayOf())
                                    com.esc.PrinterHelper.SetTextLineSpace(resolveLineSpacingValue().toByte())
                                    applyQualcommM8CompactMode()
                                    if (abrirCajonDeDinero) {
                                        Log.d("Impresoras", "Abriendo cajón de dinero")
                                        com.esc.PrinterHelper.OpenCashdrawer(0)
                                    }
                                    Log.d("Impresoras", "Configuración HPRT completada")
                                } catch (e: Exception) {
                                    Log.e("Impresoras", "Error en la configuración de la impresora USB HPRT", e)
                                }
                            }
                        }
                    } else {
                        Log.e("Impresoras", "Dispositivo USB no encontrado: $sUSB")
                        connected = false
                    }
                }else if(sConexionImpresora == "bluetooth"){
                    Log.d("Impresoras", "Inicializando conexión $sConexionImpresora")
                    if (connected) {
                        try {
                            Log.d("Impresoras", "Configurando impresora $sConexionImpresora")
                            com.esc.PrinterHelper.LanguageEncode = ""
                            com.esc.PrinterHelper.WriteData(byteArrayOf())
                            com.esc.PrinterHelper.WriteData(byteArrayOf())
                            com.esc.PrinterHelper.SetTextLineSpace(resolveLineSpacingValue().toByte())
                            applyQualcommM8CompactMode()
                            if (abrirCajonDeDinero) {
                                Log.d("Impresoras", "Abriendo cajón de dinero")
                                com.esc.PrinterHelper.OpenCashdrawer(0)
                            }
                            Log.d("Impresoras", "Configuración completada para $sConexionImpresora")
                        } catch (e: Exception) {
                            Log.e("Impresoras", "Error en la configuración de la impresora $sConexionImpresora", e)
                        }
                    }else{
                        Log.e("Impresoras", "No hay conexión establecida para $sConexionImpresora")
                    }
                }else if(sConexionImpresora == "wifi"){
                    GlobalScope.launch {
                        try {
                            Log.d("Impresoras", "Inicializando conexión WiFi")
                            getEscposPrinter()?.connect()
                            getEscposPrinter()?.print(ESCPOSPrinter.INIT)
                            if (getAbrirCajonDeDinero()) {
                                getEscposPrinter()?.openCashDrawer()
                            }
                            Log.d("Impresoras", "Impresora WiFi inicializada")
                        } catch (e: Exception){
                            Log.e("Impresoras", "Error al inicializar impresora WiFi", e)
                        }
                    }
                }
            }
            "jalvelia" -> {
                Log.d("Impresoras", "Inicializando impresora jalvelia")
                if(abrirCajonDeDinero){
                    Log.d("Impresoras", "Abriendo cajón de dinero")
                    printerHelper!!.OpenDrawer()
                }
                val cmd : MutableList<Any> = LinkedList()
                cmd.add(PrintCommand.InitPrinter)
                cmd.add(PrintCommand.applyEmphasized(true))
                printerHelper!!.add(cmd)
                printerHelper!!.print()
                Log.d("Impresoras", "Impresora jalvelia inicializada")
            }
            "posprinterdriver" -> {
                Log.d("Impresoras", "posprinterdriver no requiere inicialización específica")
            }
        }
        imprimirLinea(" ")
        Log.d("Impresoras", "Finalizado inicializarComprobante. Estado de conexión: $connected")
    }

    private fun cortarPapel() {
        archivoJSON.impresion.add(ImpresionJSON("cortarPapel", arrayListOf<ArticuloJSON>()))
        when (sImpresora) {
            "Default Clover Printer" , "interna" -> {
                // No cut paper method available
            }
            "iposprinter" -> {
            }
            "generica1" -> {
                if(sConexionImpresora == "usb"){
                    if (connected) {
                        if(useUSBDirectPrinting){
                            printer!!.cutPaper()
                        }else{
                            com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                            com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                            com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                            com.esc.PrinterHelper.CutPaper(1)
                        }
                    }
                }else if(sConexionImpresora == "bluetooth"){
                    if (connected) {
                        com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                        com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                        com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                        com.esc.PrinterHelper.CutPaper(1)
                    }
                } else if(sConexionImpresora == "wifi"){
                    GlobalScope.launch {
                        getEscposPrinter()?.cutPaper()
                    }
                } else{
                    Log.e("Impresoras","No hay metodo para cortar papel en este tipo de impresora")
                }
            }
            "jalvelia" -> {
                val cmd : MutableList<Any> = LinkedList()
                cmd.add(PrintCommand.cutPaper(false))
                printerHelper!!.add(cmd)
                printerHelper!!.print()
            }
            "posprinterdriver" -> {
                dataToPrint!!.append("")
            }
        }
    }

}
