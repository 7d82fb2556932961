package com.rallenix.posberry.impresoras

import android.graphics.Bitmap
import android.util.Log
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.esc.PrinterHelper
import kotlinx.coroutines.delay
import net.glxn.qrgen.android.QRCode
import kotlin.math.roundToInt

class Impresoras {

    private var escposPrinter: ESCPOSPrinter? = null
    var printer: EscPosPrinterCommands? = null
        private set
    private var imageQR = false
    /**
     * Only "wifi", "usb" and "bluetooth" are handled. Any other value is logged and nothing is
     * printed.
     */
    private var sConexionImpresora: String = "" // wifi, usb, bluetooth
    private var useUSBDirectPrinting = false

    /**
     * Width in characters that the text handlers wrap and align to.
     */
    private var numeroCaracteres = 32 // Ajusta según el ancho de tu impresora
    private var espaciosEnBlancoAlFinal = true
    /**
     * Number of line feeds added before the cut when espaciosEnBlancoAlFinal is true.
     */
    private var cantidadEspaciosEnBlancoAlFinal = 40

    companion object

    private suspend fun handlePrintTitle(item: ImpresionJSON) {
        // parametros must hold a String at index 0 and a value at index 1, or this throws before
        // anything is printed.
        val texto = item.parametros[0] as String
        // JSON numbers can arrive as Double, so both numeric types are accepted and truncated to
        // Int. Any other type falls back to 8388611, which the mapping below treats as left.
        val gravedad = when (val parametro1 = item.parametros[1]) {
            is Int -> parametro1
            is Double -> parametro1.toInt()
            else -> 8388611 // Default to ALIGN_LEFT
        }
        // Only 17 (center) and 8388613 (right) are recognised. Every other value, including the
        // default, prints left-aligned on wifi.
        val alineacion = when (gravedad) {
            17 -> ESCPOSPrinter.ALIGN_CENTER
            8388613 -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        // Total lines get different formatting arguments from ordinary titles on both
        // usb/bluetooth paths.
        val esLineaTotal = isTotalLine(texto)

        when (sConexionImpresora) {
            "wifi" -> {
                escposPrinter?.printText(
                    texto,
                    alineacion,
                    ESCPOSPrinter.TEXT_SIZE(
                        2,
                        2
                    )
                )
            } // todo: Buscar doble altura doble ancho
            "usb", "bluetooth" -> {
                // Direct printing needs printer to be set first, because printer!! throws when it
                // is null.
                if (useUSBDirectPrinting) {
                    imprimirTextoAlineadoMultilinea(
                        texto,
                        numeroCaracteres,
                        gravedad
                    ) { linea ->
                        generatePrintCommands(
                            printer!!,
                            linea,
                            esLineaTotal,
                            0,
                            !esLineaTotal
                        ) // Todo: Corregir este para que sea mejor opcion centrado que alineado
                    }
                } else {
                    imprimirTextoAlineadoMultilinea(
                        texto,
                        numeroCaracteres,
                        gravedad
                    ) { linea ->
                        printTextFormatted(
                            linea,
                            if (esLineaTotal) 1 else 0,
                            1,
                            if (esLineaTotal) 1 else 2
                        )
                    }
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir título: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintBitmap(item: ImpresionJSON) {
        val imageString = item.parametros[0] as String
        // An undecodable image string prints nothing and raises no error.
        val bitmap = getBitmapFromString(imageString) ?: return

        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printBitmap(bitmap)
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    val imagesList = splitImage(bitmap, 100)
                    val desiredWidth = 380
                    for(imageSrc in imagesList){
                        // Keeps the aspect ratio at a fixed width of 380, so a 760x100 slice
                        // becomes 380x50.
                        val newHeight = (imageSrc.height.toFloat() * desiredWidth / imageSrc.width).roundToInt()
                        val scaledBitmap = Bitmap.createScaledBitmap(imageSrc, desiredWidth, newHeight, true)
                        val printData = EscPosPrinterCommands.bitmapToBytes(scaledBitmap, false)
                        printer!!.printImage(printData)
                    }
                } else {
                    PrinterHelper.PrintBitmap(bitmap, 1, 0, 0)
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir bitmap: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintQR(item: ImpresionJSON) {
        val qrData = item.parametros[0] as String

        when (sConexionImpresora) {
            "wifi" -> {
                if (!imageQR) escposPrinter?.printNativeQR(qrData) else escposPrinter?.printQRCode(qrData)
            }
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    if (imageQR) {
                        val bmp = QRCode.from(qrData).withSize(300, 300).withCharset("ISO-8859-1").bitmap()
                        val img = getStringFromBitmap(bmp)
                        // Sends the QR through the bitmap handler so it gets the same slicing and
                        // 380-wide scaling. img!! throws if the bitmap can't be turned into a
                        // string.
                        handlePrintBitmap(ImpresionJSON("imprimirBitmap", mutableListOf(img!!)))
                    } else {
                        generatePrintCommandsQR(printer!!, qrData)
                    }
                } else {
                    if (imageQR) {
                        val qrBitmap = QRCode.from(qrData).withSize(300, 300).withCharset("ISO-8859-1").bitmap()
                        PrinterHelper.PrintBitmap(qrBitmap, 1, 0, 0)
                    } else {
                        PrinterHelper.PrintQRCode(qrData)
                    }
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir QR: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintLine(item: ImpresionJSON) {
        val texto = item.parametros[0] as String
        val gravedad = when (val parametro1 = item.parametros[1]) {
            is Int -> parametro1
            is Double -> parametro1.toInt()
            else -> 8388611 // Default to ALIGN_LEFT
        }
        val alineacion = when (gravedad) {
            17 -> ESCPOSPrinter.ALIGN_CENTER
            8388613 -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printText(texto, alineacion)
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, gravedad) { lineaAImprimir ->
                        generatePrintCommands(printer!!, lineaAImprimir, false, 0)
                    }
                } else {
                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, gravedad) { lineaAImprimir ->
                        printTextFormatted(lineaAImprimir, 0, 1, 1)
                    }
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir línea: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintLargeLine(item: ImpresionJSON) {
        val texto = item.parametros[0] as String

        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printText(texto, ESCPOSPrinter.ALIGN_LEFT, ESCPOSPrinter.TEXT_SIZE(2, 1))
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    // Unlike the other text handlers, this sends the text without wrapping it to
                    // numeroCaracteres.
                    generatePrintCommands(printer!!,texto,true)
                } else {
                    printTextFormatted(texto, 0, 1, 1)
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir línea grande: $sConexionImpresora")
        }
    }

    private suspend fun handleFinalSpacing() {
        if (espaciosEnBlancoAlFinal) {
            when (sConexionImpresora) {
                "wifi" -> escposPrinter?.printText("\n".repeat(cantidadEspaciosEnBlancoAlFinal))
                "usb", "bluetooth" -> {
                    if (useUSBDirectPrinting) {
                        printer?.printText("\n".repeat(cantidadEspaciosEnBlancoAlFinal))
                    } else {
                        PrinterHelper.PrintAndFeed(cantidadEspaciosEnBlancoAlFinal)
                    }
                }
                else -> Log.e("Impresoras", "Tipo de conexión no soportado para espacios finales: $sConexionImpresora")
            }
        } else {
            // Without the long trailing feed, four blank lines are still printed so the last
            // content clears the cutter.
            when (sConexionImpresora) {
                "wifi" -> escposPrinter?.printText("\n\n\n\n")
                "usb", "bluetooth" -> {
                    if (useUSBDirectPrinting) {
                        printer?.printText("\n\n\n\n")
                    } else {
                        printTextFormatted(" ")
                        printTextFormatted(" ")
                        printTextFormatted(" ")
                        printTextFormatted(" ")
                    }
                }
                else -> Log.e("Impresoras", "Tipo de conexión no soportado para espacios finales: $sConexionImpresora")
            }
        }
        // The feed must finish before the cut, or the paper may be cut through the last lines.
        delay(200) // Breve espera antes de cortar el papel
        handleCutPaper()
    }
}
