package com.rallenix.posberry.impresoras

import android.content.Context
import android.os.Build
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.google.gson.GsonBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.writeText

class Impresoras {
    var context: Context? = null

    // Configuración de impresora
    private var escposPrinter: ESCPOSPrinter? = null
    var sImpresora = ""
    var sConexionImpresora = ""
    private var lineFeed = if (Build.MANUFACTURER.equals("QUALCOMM", ignoreCase = true) && 
        Build.MODEL.equals("M8", ignoreCase = true)) {
        ""  // En Qualcomm M8 no se agrega salto de línea
    } else {
        "\n" // En otros dispositivos usar \n estándar
    }
    private var imageQR = false
    private var sAnchoImpresion = "80mm"
    private var numeroCaracteres = 32
    private var espaciosEnBlancoAlFinal = true
    private var cantidadEspaciosEnBlancoAlFinal = 40
    private var useUSBDirectPrinting = false
    private var sUSB = ""
    private var printLogo = true
    private var fontSize = 3
    private var connected = false
    private var sWIFI = ""
    private var abrirCajonDeDinero = false

    suspend fun imprimirComanda(list: List<String>, fuenteGrande: Boolean) {
        inicializarComprobante()
        list.forEachIndexed { index, linea ->

            if (index == 0) {
                // The first entry is always printed as the title. With an empty list, only the
                // spacing and closing steps run.
                imprimirTitulo(linea, 17)
            } else {
                if (fuenteGrande) imprimirLineaFuenteGrande(linea)
                else imprimirLinea(linea)
            }
        }
        imprimirEspacios()
        finalizarComprobante()
    }

    //region Registro de Impresoras
    /**- Guarda el archivo JSON con los datos actualizados en el dispositivo.*/
    fun saveUpdatedJSON(fileName: String, updatedImpresion: ArchivoImpresorasJSON) {
        // Uses the same Gson settings as readJSONFromText, so saved files read back the same way.
        val jsonGenerator = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()
        val literal = jsonGenerator.toJson(updatedImpresion)
        // Requires context to be set first, otherwise this throws. The file is overwritten
        // completely, not merged.
        val file = File(context!!.filesDir, fileName)
        file.writeText(literal)
    }

    /**
     * Establece la configuración de la impresora desde ImpresoraConfig
     *
     */
    fun setupPrinterConfig(printer: ImpresoraConfig, connection: PrinterConnection) {
        sImpresora = printer.sTipo
        Log.d("Impresoras", "Tipo de impresora configurado: $sImpresora")
        sConexionImpresora = printer.sConexion
        // This replaces the device default chosen at construction (no line feed on Qualcomm M8).
        // After setup, the printer config decides.
        lineFeed = when {
            printer.bOmitLineFeed -> ""    // Si se omite line feed
            else -> "\n"                   // Estándar
        }
        imageQR = printer.bUseImageQR
        printLogo = printer.bPrintLogo
        sAnchoImpresion = printer.sPapel
        // Only the exact string "80mm" selects 42 columns. Any other paper value, including blank
        // or a different case, falls back to 32.
        numeroCaracteres = if (printer.sPapel == "80mm") 42 else 32
        abrirCajonDeDinero = printer.bAbrirCajonDeDinero
        espaciosEnBlancoAlFinal = printer.bEspaciosEnBlancoAlFinal
        cantidadEspaciosEnBlancoAlFinal = resolveQualcommM8FeedLines(printer.cantidadEspaciosEnBlancoAlFinal)
        useUSBDirectPrinting = printer.bUseUSBDirectPrinting
        sUSB = printer.sUSB
        // Recorded once at setup. It is not refreshed before each print.
        connected = connection.isConnected()
        fontSize = printer.fontSize

        // Si el tipo de conexion es bluetooth, desactiva la impresion USB directa.
        if (sConexionImpresora == "bluetooth") {
            useUSBDirectPrinting = false
        }

        // The connection type is checked after the "bluetooth" test above, so it overrides the
        // configured type. An ESCPOS or Bluetooth connection always ends with USB direct printing
        // off. Only a USB or other connection keeps the configured flag.
        if (connection is ESCPOSPrinterConnection) {
            escposPrinter = connection.getPrinter()
            sWIFI = printer.sWIFI
            // Deshabilitar USB directo para ESCPOS
            useUSBDirectPrinting = false
        } else if (connection is BluetoothPrinterConnection) {
            // Forces the connection string to match the object, even when the config said
            // otherwise. imprimirJSON routes on this value.
            sConexionImpresora = "bluetooth"
            // Abrir el puerto Bluetooth con la dirección configurada
            val baConexion = "Bluetooth," + printer.sBluetooth
            val resultadoAbrir = com.esc.PrinterHelper.PortOpen(baConexion)
            // PortOpen returning 0 counts as opened. This replaces the isConnected() result stored
            // earlier.
            if (resultadoAbrir == 0) {
                connected = true
            } else {
                connected = false
            }
            useUSBDirectPrinting = false    // Automaticamente desactiva la conexion usb directa
        } else if (connection is USBPrinterConnection) {
            sConexionImpresora = "usb"
        }
    }
    //endregion

    /**
     * Lee el JSON ubicado en el storage del equipo.
     *
     */
    fun readJSONFromText(text: String): ArchivoImpresorasJSON? {
        val jsonGenerator = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()

        // Malformed text returns null instead of throwing. Callers must handle null as "no valid
        // file".
        return try {
            jsonGenerator.fromJson(text, ArchivoImpresorasJSON::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Imprimir JSON
     * Método principal para imprimir un ArchivoImpresorasJSON según el tipo y la conexión de la impresora
     */
    suspend fun imprimirJSON(impresion: ArchivoImpresorasJSON): Boolean = withContext(Dispatchers.IO) {
        Log.d("Impresoras", "imprimirJSON: sImpresora=$sImpresora, sConexionImpresora=$sConexionImpresora")
        Log.d("Impresoras", "Impresora del JSON: ${impresion.impresora}")
        // Caso especial: impresión interna en terminales de Mercado Pago
        if ((sImpresora.equals("Interna", ignoreCase = true) || impresion.impresora.equals("Interna", ignoreCase = true)) && context != null) {
            if (Globales.esMercadoPagoPoint(context!!)) {
                Log.d("Impresoras", "🎯 Detectada impresora Interna en MP Point - usando SDK")
                try {
                    val mpConnection = MPPointPrinterConnection(context!!)
                    // A failed connect returns false without trying the generic path.
                    if (mpConnection.connect()) {
                        val resultado = mpConnection.printContent(impresion)
                        mpConnection.disconnect()
                        Log.d("Impresoras", "Impresión MP Point resultado: $resultado")
                        return@withContext resultado
                    } else {
                        Log.e("Impresoras", "No se pudo conectar con MP Point")
                        return@withContext false
                    }
                } catch (e: Exception) {
                    Log.e("Impresoras", "Error imprimiendo con MP Point SDK: ${e.message}", e)
                    return@withContext false
                }
            }
        }
        try {
            // Validar tipo de impresora
            if (sImpresora.isBlank()) {
                Log.e("Impresoras", "Error: sImpresora está vacío")
                return@withContext false
            }
            
            // Manejar impresoras genéricas
            if (sImpresora == "generica1") {
                // Connection names match in any case ("WiFi", "USB"). The printer type above must
                // equal "generica1" exactly.
                when (sConexionImpresora.lowercase()) {
                    "wifi" -> return@withContext handleWifiPrinting(impresion)
                    "bluetooth" -> return@withContext handleBluetoothPrinting(impresion)
                    "usb" -> return@withContext handleUsbPrinting(impresion)
                    else -> {
                        Log.e("Impresoras", "Tipo de conexión no soportado: $sConexionImpresora")
                        return@withContext false
                    }
                }
            }
            
            Log.e("Impresoras", "Tipo de impresora no soportado: $sImpresora")
            return@withContext false
            
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al imprimir JSON", e)
            return@withContext false
        }
    }
}

/**
 * - Struct de ArchivoImpresoras.json
 */
data class ArchivoImpresorasJSON(
    val impresora: String, // "Interna", "Externa", "Generica", "ESCPOS"
    val usuario: String,
    val mesa: String,
    val articulos: List<String>, // ( Existe un formato especial para articulos en listas de comandas )
    val mensaje_final: String,
    val imprimir_pedido: Boolean,
    val QR: String,
    val textoQR: String,
    val datos_topBar: DatosTopBarJSON? = null,
    val configuracion_fonts: ConfiguracionFontsJSON? = null,
    val nota_venta: NotaVentaJSON? = null // ( Existe un formato especial para billete de cuenta )
)

data class ConfiguracionFontsJSON(
    val fontHeightMAIN: Int,
    val fontWidthMAIN: Int,
    val fontCharWidthMAIN: Int,
    val fontHeightSUBHEADER: Int,
    val fontWidthSUBHEADER: Int,
    val fontCharWidthSUBHEADER: Int,
    val fontHeightMINI: Int,
    val fontWidthMINI: Int,
    val fontCharWidthMINI: Int
)

data class DatosTopBarJSON(
    val empleado: String,
    val fecha: String,
    val hora: String,
    val mesa: String
)

data class NotaVentaJSON(
    val articulos: List<NotaVentaArticulo>,
    val items: List<NotaVentaItem>? = null,
    val mostrar_precio_neto: Boolean? = null,
    val precio_sin_iva: String,
    val totalincluyeIVA: String,
    val importe_iva: String,
    val total: String
)

data class NotaVentaArticulo(
    val cantidad: String,
    val nombre: String,
    val precioSinIva: String,
    val precioConIva: String,
    val precio_unit_sin_iva: String,
    val precio_unit_con_iva: String,
    val total: String
)

data class NotaVentaItem(
    val cantidad: String,
    val nombre: String,
    val precioUnit: String,
    val total: String,
    val isArticulo: Boolean,
    val listaUsuario: String? = null
)
