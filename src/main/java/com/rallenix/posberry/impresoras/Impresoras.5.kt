package com.rallenix.posberry.impresoras

import android.util.Log
import com.dantsu.escposprinter.EscPosPrinterCommands
import kotlinx.coroutines.delay

class Impresoras {

    private var printer: EscPosPrinterCommands? = null
    private var escposPrinter: ESCPOSPrinter? = null
    /**
     * Width used until a WiFi job overwrites it with its own numeroCaracteres.
     */
    private var numeroCaracteres = 32  // Valor predeterminado

    private var sWIFI = ""

    private var abrirCajonDeDinero = false

    private var connected = false

    companion object

    /**
     * Maneja la impresión por conexión WiFi
     */
    private suspend fun handleWifiPrinting(impresion: ArchivoImpresorasJSON): Boolean {
        // Returns false on connect failure or any exception, true once every item and the final
        // spacing are sent. The finally block always disconnects and clears escposPrinter, so each
        // call opens a fresh connection.
        try {
            Log.d("Impresoras", "Imprimiendo con conexión WiFi")

            // Verificar si ya tenemos una conexión establecida
            if (escposPrinter == null || !escposPrinter!!.isConnected) {
                // Conectar a la impresora WiFi
                escposPrinter = ESCPOSPrinter(sWIFI)

                // An early return here still passes through finally, which clears the failed
                // instance.
                if (!escposPrinter!!.connect()) {
                    Log.e("Impresoras", "No se pudo conectar a la impresora")
                    return false
                }
            }

            // Iniciar la impresora
            escposPrinter?.print(ESCPOSPrinter.INIT)
            delay(200)

            // Intentar abrir el cajón de dinero si está configurado
            if (abrirCajonDeDinero) {
                Log.d("Impresoras", "Intentando abrir cajón de dinero")
                // The drawer result is only logged; a failed opening does not stop the print job.
                val resultado = escposPrinter?.openCashDrawer()
                Log.d("Impresoras", "Resultado de apertura de cajón: $resultado")
            }

            // Configurar el número de caracteres
            numeroCaracteres = impresion.numeroCaracteres

            // Procesar cada elemento de impresión según el método
            for (item in impresion.impresion) {
                // Items run in list order; an unknown method is logged and skipped without
                // aborting the rest.
                when (item.metodo) {
                    "imprimirLinea" -> handlePrintLineESCPOS(item)
                    "imprimirTotal" -> handlePrintTotalESCPOS(item)
                    "imprimirTextoIzquierdaDerecha" -> handlePrintLeftRightESCPOS(item)
                    "imprimirLineaFuenteGrande" -> handlePrintLargeLineESCPOS(item)
                    "imprimirBitmap" -> handlePrintBitmapESCPOS(item)
                    "imprimirTitulo" -> handlePrintTitleESCPOS(item)
                    "imprimirQR" -> handlePrintQRESCPOS(item)
                    "cortarPapel" -> handleCutPaperESCPOS()
                    else -> Log.w("Impresoras", "Método de impresión desconocido: ${item.metodo}")
                }
            }

            // Espacios finales
            handleFinalSpacingESCPOS()

            return true
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al imprimir por WiFi", e)
            return false
        } finally {
            // Desconectar la impresora
            escposPrinter?.disconnect()
            escposPrinter = null
        }
    }
}
