package com.rallenix.posberry.impresoras

import android.view.Gravity
import com.rallenix.posberry.LocalPOS
import com.esc.PrinterHelper
import kotlinx.coroutines.delay

class Impresoras() {

    companion object

    // Configuración de impresora
    private var numeroCaracteres: Int = 32
    private var imageQR: Boolean = false
    private var espaciosEnBlancoAlFinal: Boolean = true
    private var cantidadEspaciosEnBlancoAlFinal: Int = 40
    private var abrirCajonDeDinero: Boolean = false

    // Tipo de conexión activo: "usb", "wifi", "bluetooth" o "" (sin conexión)
    private var sConexionImpresora: String = ""

    // Flag de conexión
    private var connected: Boolean = false

    private var escposPrinter: ESCPOSPrinter? = null

    private suspend fun handleCutPaperESCPOS() {
        escposPrinter?.printText("     ")
        escposPrinter?.printText("     ")
        escposPrinter?.printText("     ")
        escposPrinter?.cutPaper()
    }

    private suspend fun handlePrintLeftRightESCPOS(item: ImpresionJSON) {
        val left = item.parametros[0] as String
        val right = item.parametros[1] as String
        val maxLineLength = (item.parametros[2] as Number).toInt()
        // Pads so the right text starts at the reserved column. With 32 characters, maxLineLength
        // 10 and a 12-char left, it adds 10 spaces. If left is too long, no spaces are added and
        // both texts touch.
        val spaces = " ".repeat((numeroCaracteres - maxLineLength - left.length).coerceAtLeast(0))
        escposPrinter?.printText("$left$spaces$right")
    }

    private suspend fun handlePrintTotalESCPOS(item: ImpresionJSON) {
        val total = item.parametros[0] as String
        escposPrinter?.printText(total, ESCPOSPrinter.ALIGN_LEFT, ESCPOSPrinter.TEXT_SIZE(2, 2))
    }

    private suspend fun handlePrintTitleESCPOS(item: ImpresionJSON) {
        val title = item.parametros[0] as String
        // The alignment may arrive as Int or Double, so both are accepted. Any other type prints
        // as START. parametros[1] must exist.
        val alineacion = when (item.parametros[1]) {
            is Int -> item.parametros[1] as Int
            is Double -> (item.parametros[1] as Double).toInt()
            else -> Gravity.START
        }
        // Only CENTER and END change alignment. Every other gravity value prints left.
        val align = when (alineacion) {
            Gravity.CENTER -> ESCPOSPrinter.ALIGN_CENTER
            Gravity.END -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        escposPrinter?.printText(title, align, ESCPOSPrinter.TEXT_SIZE(2, 2))
    }

    private suspend fun handlePrintBitmapESCPOS(item: ImpresionJSON) {
        getBitmapFromString(item.parametros[0] as String)?.let { escposPrinter?.printBitmap(it) }
    }

    private suspend fun handlePrintQRESCPOS(item: ImpresionJSON) {
        val qrData = item.parametros[0] as String
        // When imageQR is false the printer's native QR command is used. When it is true, the QR
        // is sent through printQRCode.
        if (!imageQR) escposPrinter?.printNativeQR(qrData) else escposPrinter?.printQRCode(qrData)
    }

    private suspend fun handlePrintLineESCPOS(item: ImpresionJSON) {
        val line = item.parametros[0] as String
        val alineacion = when (item.parametros[1]) {
            is Int -> item.parametros[1] as Int
            is Double -> (item.parametros[1] as Double).toInt()
            else -> Gravity.START
        }
        val align = when (alineacion) {
            Gravity.CENTER -> ESCPOSPrinter.ALIGN_CENTER
            Gravity.END -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        escposPrinter?.printText(line, align)
    }

    private suspend fun handlePrintLargeLineESCPOS(item: ImpresionJSON) {
        val line = item.parametros[0] as String
        escposPrinter?.printText(line, ESCPOSPrinter.ALIGN_LEFT, ESCPOSPrinter.TEXT_SIZE(2, 1))
    }

    private suspend fun handleFinalSpacingESCPOS() {
        if (espaciosEnBlancoAlFinal) {
            escposPrinter?.printText("\n".repeat(cantidadEspaciosEnBlancoAlFinal))
        } else {
            escposPrinter?.printText("\n\n\n\n")
        }
        delay(200)
        escposPrinter?.cutPaper()
    }

    /**
     * Corta el papel según el tipo de conexión activo.
     */
    private suspend fun cortarPapelSuspend() {
        // "wifi" goes through ESCPOSPrinter and "usb"/"bluetooth" through PrinterHelper. An empty
        // or unknown type only logs, so no cut happens.
        when (sConexionImpresora) {
            "wifi" -> handleCutPaperESCPOS()
            "usb", "bluetooth" -> {
                PrinterHelper.PrintText("     ")
                PrinterHelper.PrintText("     ")
                PrinterHelper.PrintText("     ")
                PrinterHelper.CutPaper(1)
            }
            else -> android.util.Log.w("Impresoras", "Tipo de conexión no soportado para cortar papel: $sConexionImpresora")
        }
    }

    // Función suspend: Imprimir archivo con tipo de conexión Bluetooth
    private suspend fun handleBluetoothPrinting(impresion: ArchivoImpresorasJSON): Boolean {
        android.util.Log.d("Impresoras", "Imprimiendo con conexión Bluetooth")
        // The port is opened only while connected is false. Later jobs reuse the open connection.
        if (!connected) {
            val nombreImpresora = LocalPOS.getLocalPOS().impresoras.find { it.sNombre == impresion.impresora }
            val sBluetooth: String = "Bluetooth,${nombreImpresora?.sBluetooth}"
            // A PortOpen result of 0 is treated as connected. Any other value leaves connected
            // false.
            connected = PrinterHelper.PortOpen(sBluetooth) == 0
        }
        if (!connected) {
            android.util.Log.e("Impresoras", "No hay conexión Bluetooth establecida")
            return false
        }
        applyQualcommM8CompactMode()
        if (abrirCajonDeDinero) {
            android.util.Log.d("Impresoras", "Intentando abrir cajón de dinero por Bluetooth")
            // The drawer result is only logged, so printing continues even if opening fails.
            val result = PrinterHelper.OpenCashdrawer(0)
            android.util.Log.d("Impresoras", "Resultado de apertura de cajón Bluetooth: $result")
        }
        // This is set before processing so left/right padding uses this job's line width.
        this.numeroCaracteres = impresion.numeroCaracteres
        return processPrintingCommands(impresion).also {
            android.util.Log.d("Impresoras", "Impresión Bluetooth completada, resultado: $it")
        }
    }
}
