package com.rallenix.posberry.impresoras

import android.content.Context
import android.os.Build
import android.util.Log
import com.rallenix.posberry.Globales
import com.dantsu.escposprinter.EscPosPrinterCommands
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

class Impresoras(){
    // Printer variables
    private var escposPrinter: ESCPOSPrinter? = null

    private var printer: EscPosPrinterCommands? = null
    private var archivoJSON = ArchivoImpresorasJSON()
    private var sImpresora = ""
    private var sConexionImpresora = ""

    private var connected = false
    private var context: Context? = null

    private var lineFeed =
        if (Build.MANUFACTURER.equals(
                "QUALCOMM",
                ignoreCase = true
            ) && Build.MODEL.equals("M8", ignoreCase = true)
        ) ""
        else "\n"


    // If true, tries to connect to USB printer using USB direct printing
    private var useUSBDirectPrinting: Boolean = false

    private var espaciosEnBlancoAlFinal = true
    private var cantidadEspaciosEnBlancoAlFinal = 40

    private fun finalizarComprobanteGenerica1(bCerrar: Boolean) {
        // A null context skips the MP Point check and falls through to the connection-type
        // dispatch below.
        context?.let { ctx ->
            // Verificar primero si es MP Point antes de cualquier lógica de conexión
            if (Globales.esMercadoPagoPoint(ctx)) {
                Log.d("Impresoras", "🎯 ═══════════════════════════════════════════════")
                Log.d("Impresoras", "🎯 DETECTADA IMPRESORA GENERICA1 EN MP POINT")
                Log.d("Impresoras", "🎯 Tipo impresora: $sImpresora")
                Log.d("Impresoras", "🎯 Tipo conexión: $sConexionImpresora")
                Log.d("Impresoras", "🎯 Comandos a imprimir: ${archivoJSON.impresion.size}")
                Log.d("Impresoras", "🎯 ═══════════════════════════════════════════════")
                
                // Usar la impresión de archivoJSON directamente
                GlobalScope.launch {
                    try {
                        Log.d("Impresoras", "🚀 Iniciando impresión en MP Point...")
                        val resultado = imprimirJSON(archivoJSON)
                        if (resultado) {
                            Log.d("Impresoras", "✅ ═══ IMPRESIÓN MP POINT EXITOSA ═══")
                        } else {
                            Log.e("Impresoras", "❌ ═══ IMPRESIÓN MP POINT FALLÓ ═══")
                        }
                    } catch (e: Exception) {
                        Log.e("Impresoras", "💥 ═══ ERROR FATAL EN IMPRESIÓN MP POINT ═══")
                        Log.e("Impresoras", "Error: ${e.message}", e)
                        e.printStackTrace()
                    }
                }
                // Since let is inline, this return leaves finalizarComprobanteGenerica1 itself, so
                // the connection dispatch never runs on MP Point and bCerrar is not acted on.
                return
            }
        }
        Log.d("Impresoras", "📝 No es MP Point, usando flujo normal para $sConexionImpresora")
        
        // Si no es MP Point, usar el flujo normal según el tipo de conexión
        when (sConexionImpresora) {
            "usb" -> finalizarComprobanteUSB(bCerrar)
            "wifi" -> finalizarComprobanteWiFi(bCerrar)
            "bluetooth" -> finalizarComprobanteBluetooth(bCerrar)
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para generica1: $sConexionImpresora")
            }
        }
    }
    private fun finalizarComprobanteUSB(bCerrar: Boolean) {
        if (!connected) {
            Log.e("Impresoras", "Intento de finalizar comprobante USB sin conexión establecida")
            return
        }

        // With direct printing off, this method does nothing after the connection check.
        if (useUSBDirectPrinting) {
            finalizarComprobanteUSBDirecto(bCerrar)
        }
    }


    private fun finalizarComprobanteWiFi(bCerrar: Boolean) {
        // This path checks the printer's own isConnected instead of the connected flag. The work
        // runs asynchronously, so closing happens after this method has returned.
        GlobalScope.launch {
            val printer = getEscposPrinter()
            if (printer == null || !printer.isConnected) {
                Log.e("Impresoras", "escposPrinter no está inicializado o conectado en finalizarComprobante")
                return@launch
            }

            try {
                // Agregar espacios al final
                agregarEspaciosFinalesSuspend { texto -> getEscposPrinter()?.printText(texto) }

                cortarPapelWiFi()

            } catch (e: Exception) {
                Log.e("Impresoras", "Error en finalizarComprobante WiFi", e)
            } finally {
                // The connection is closed whenever bCerrar is set, even if feeding or cutting
                // threw.
                if (bCerrar) {
                    cerrarConexionWiFi()
                }
            }
        }
    }

    /**
     * This suspend variant falls back to 6 feed lines, where the blocking variants use 4. It
     * always waits 200 ms before returning so the feed is sent before the caller cuts.
     */
    private suspend fun agregarEspaciosFinalesSuspend(printFunction: suspend (String) -> Unit) {
        val introLinesAlFinal = if (espaciosEnBlancoAlFinal) {
            resolveQualcommM8FeedLines(cantidadEspaciosEnBlancoAlFinal)
        } else {
            resolveFallbackFeedLines(6)
        }

        if (introLinesAlFinal > 0) {
            val espacios = "\n".repeat(introLinesAlFinal)
            printFunction(espacios)
            Log.d("Impresoras", "Saltos agregados al final: $introLinesAlFinal")
        }
        delay(200)
    }


    private fun finalizarComprobanteUSBDirecto(bCerrar: Boolean) {
        try {
            Log.d("Impresoras", "Finalizando con impresión USB directa")

            // If printer is null, nothing is fed or cut, yet the success log still runs and the
            // connection is still closed when bCerrar is set.
            printer?.let { printerCommands ->
                // Agregar espacios al final
                agregarEspaciosFinales { texto -> printerCommands.printText(texto) }

                // Cortar papel
                printerCommands.cutPaper()
            }

            Log.d("Impresoras", "Comprobante finalizado con impresión USB directa")
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al finalizar comprobante con impresión USB directa", e)
        } finally {
            if (bCerrar) {
                cerrarConexionUSBDirecta()
            }
        }
    }




    private fun finalizarComprobanteUSBHPRT(bCerrar: Boolean) {
        if (!connected) {
            Log.e("Impresoras", "Intento de finalizar comprobante USB HPRT sin conexión establecida")
            return
        }

        try {
            Log.d("Impresoras", "Finalizando con HPRT USB")

            // Agregar espacios en blanco al final si corresponde
            if (espaciosEnBlancoAlFinal) {
                val introLinesAlFinal = resolveQualcommM8FeedLines(cantidadEspaciosEnBlancoAlFinal)
                if (introLinesAlFinal > 0) {
                    // HPRT feeds by count through PrintAndFeed instead of sending a string of
                    // newlines.
                    com.esc.PrinterHelper.PrintAndFeed(introLinesAlFinal)
                    Log.d("Impresoras", "Espacios en blanco agregados: $introLinesAlFinal")
                }
            } else {
                // Si no hay espacios en blanco, agregar al menos algunos saltos de línea
                val introLinesAlFinal = resolveFallbackFeedLines(4)
                for (i in 0 until introLinesAlFinal.coerceAtLeast(0)) {
                    // lineFeed is empty on a QUALCOMM M8, so there each iteration sends only a
                    // single space.
                    com.esc.PrinterHelper.PrintText(" $lineFeed")
                }
                Log.d("Impresoras", "Saltos de línea agregados: $introLinesAlFinal")
            }

            // Esperar antes de cortar el papel
            Thread.sleep(200)

            // Cortar el papel
            val resultado_corte = com.esc.PrinterHelper.CutPaper(1)
            // CutPaper's return value is treated as success only when it is 0.
            if (resultado_corte == 0) {
                Log.d("Impresoras", "Papel cortado exitosamente")
            } else {
                Log.e("Impresoras", "Error al cortar el papel. Código: $resultado_corte")
            }

            Log.d("Impresoras", "Comprobante finalizado para USB HPRT")
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al finalizar comprobante con HPRT USB", e)
        } finally {
            if (bCerrar) {
                cerrarConexionUSBHPRT()
            }
        }
    }

    private fun finalizarComprobanteBluetooth(bCerrar: Boolean) {
        if (!connected) {
            Log.e("Impresoras", "Intento de finalizar comprobante Bluetooth sin conexión establecida")
            return
        }

        try {
            Log.d("Impresoras", "Finalizando comprobante para Bluetooth")

            // Agregar espacios finales
            agregarEspaciosFinales { texto -> com.esc.PrinterHelper.PrintText(texto) }

            // Cortar papel usando PrinterHelper
            com.esc.PrinterHelper.CutPaper(1)

            Log.d("Impresoras", "Papel cortado")

        } catch (e: Exception) {
            Log.e("Impresoras", "Error al finalizar comprobante para Bluetooth", e)
        } finally {
            if (bCerrar) {
                cerrarConexionBluetooth()
            }
        }
    }

    // Función auxiliar para agregar espacios finales
    private fun agregarEspaciosFinales(printFunction: (String) -> Unit) {
        if (espaciosEnBlancoAlFinal) {
            val introLinesAlFinal = resolveQualcommM8FeedLines(cantidadEspaciosEnBlancoAlFinal)
            // A non-positive line count prints nothing.
            if (introLinesAlFinal > 0) {
                val espacios = "\n".repeat(introLinesAlFinal)
                printFunction(espacios)
                Log.d("Impresoras", "Espacios en blanco agregados: $introLinesAlFinal")
            }
        } else {
            // Agregar un pequeño margen si no hay espacios en blanco
            val introLinesAlFinal = resolveFallbackFeedLines(4)
            if (introLinesAlFinal > 0) {
                printFunction("\n".repeat(introLinesAlFinal))
                Log.d("Impresoras", "Saltos de línea agregados: $introLinesAlFinal")
            }
        }
    }

}
