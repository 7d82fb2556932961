package com.rallenix.posberry.impresoras

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Impresoras {
    companion object {
        // Constantes para espaciado final
        const val SPACING_LINES_FINAL = 3
        const val SPACING_LINES_QUALCOMM = 1
    }
    
    private var context: Context? = null
    private var printer: EscPosPrinterCommands? = null
    /**
     * Selects between the printer command object and the static PrinterHelper calls for feeding
     * and cutting.
     */
    private var useUSBDirectPrinting = false // Flag para indicar si usamos impresión USB directa
    private var archivoJSON: ArchivoImpresorasJSON = ArchivoImpresorasJSON()
    
    private var sConexionImpresora = ""
    private var sAnchoImpresion = "80mm"
    private var numeroCaracteres = 32
    
    /**
     * Función para manejar el espaciado final después de imprimir, seguido del corte de papel
     */
    private suspend fun handleFinalSpacingWithCut() {
        // The connection type is matched case-insensitively. Any other value, including an empty
        // one, skips both the feed and the cut, but both delays still run.
        Log.d("Impresoras", "handleFinalSpacingWithCut - Iniciando con conexión: $sConexionImpresora")

        // Por ahora solo soportamos USB y Bluetooth, pero manejamos ambos casos
        when(sConexionImpresora.lowercase()) {
            "bluetooth", "usb" -> {
                // COMPATIBILIDAD QUALCOMM M8: Configuración especial
                val espaciosLineas: Int = if (isQualcommM8()) {
                    SPACING_LINES_QUALCOMM // 1 línea en lugar de 3
                } else {
                    SPACING_LINES_FINAL // 3 líneas normales
                }
                
                // On the direct USB path, a null printer means neither the feed nor the cut is
                // sent, and no error is raised.
                if (useUSBDirectPrinting) {
                    // Método USB directo
                    printer?.printText("\n".repeat(espaciosLineas))
                } else {
                    // Método normal con PrinterHelper (Bluetooth y USB Helper)
                    if (isQualcommM8()) {
                        // Configurar espaciado de línea para Qualcomm M8
                        applyQualcommM8LineSpacing()
                        // Usar WriteData directamente para mejor control
                        val espacios = ByteArray(espaciosLineas) { 10.toByte() } // 10 = \n en ASCII
                        // Sends raw newline bytes (value 10), one per feed line. For example, 1
                        // line on Qualcomm M8 gives a single byte.
                        com.esc.PrinterHelper.WriteData(espacios)
                    } else {
                        // Usar PrintText normal para otros dispositivos
                        com.esc.PrinterHelper.PrintText("\n".repeat(espaciosLineas), 0, 0, 0)
                    }
                }
            }
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para espacios finales: $sConexionImpresora")
            }
        }

        // Pequeña pausa para asegurar que la impresión de espacios finales se complete
        delay(100)

        // The cut is sent only after the feed lines and the 100 ms pause, so the feed always
        // reaches the printer before the cut command.
        Log.d("Impresoras", "handleFinalSpacingWithCut - Ejecutando corte de papel")
        
        // Por ahora solo soportamos USB y Bluetooth, pero manejamos ambos casos
        when(sConexionImpresora.lowercase()) {
            "bluetooth", "usb" -> {
                if (useUSBDirectPrinting) {
                    // Método USB directo
                    printer?.cutPaper()
                    Log.d("Impresoras", "Corte USB directo ejecutado")
                } else {
                    // Método normal con PrinterHelper (Bluetooth y USB Helper)
                    // Corte con parámetro positivo
                    val result = com.esc.PrinterHelper.CutPaper(1)
                    Log.d("Impresoras", "Resultado del corte: $result")
                }
            }
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para corte: $sConexionImpresora")
            }
        }

        // Pequeña pausa adicional después del corte para asegurar que se complete
        delay(200)
    }

    /**
     * Convierte un objeto ArchivoImpresorasJSON a su representación en texto JSON
     */
    fun writeJSONToText(impresion: ArchivoImpresorasJSON): String {
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()
        return gson.toJson(impresion)
    }
    
    /**
     * Lee un archivo JSON y lo convierte a un objeto ArchivoImpresorasJSON
     */
    fun readJSONFromFile(fileName: String): ArchivoImpresorasJSON? {
        if (context == null) {
            Log.e("Impresoras", "Contexto es null en readJSONFromFile")
            return null
        }

        // A missing file, a read error or unparseable JSON all return null instead of throwing.
        try {
            // Context was checked for null just above.
            val context = context!!
            val file = File(context.filesDir, fileName)
            return if (file.exists()) {
                val jsonString = file.readText()
                val gson = GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .setPrettyPrinting()
                    .create()
                // Gson returns null for an empty file, so callers get null in that case too.
                gson.fromJson(jsonString, ArchivoImpresorasJSON::class.java)
            } else {
                Log.e("Impresoras", "El archivo $fileName no existe")
                null
            }
        } catch (e: IOException) {
            Log.e("Impresoras", "Error al leer archivo JSON", e)
            return null
        } catch (e: Exception) {
            Log.e("Impresoras", "Error inesperado al leer archivo JSON", e)
            return null
        }
    }
    
    /**
     * Guarda una impresión en un archivo JSON
     */
    fun saveJSONToFile(fileName: String, title: String, impresora: String, tag: String) {
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()

        // Fields of the shared archivoJSON are overwritten on every save, so its contents always
        // reflect the last call.
        archivoJSON.id = UUID.randomUUID().toString()
        archivoJSON.fecha = Globales.toFechaTicket(Globales.now())
        archivoJSON.fechaISO = Globales.nowString()
        archivoJSON.titulo = title
        // An 8-character UUID prefix is appended to the timestamp, so two saves with the same
        // timestamp still get different file names.
        archivoJSON.archivo = "impresion_${Globales.nowString()}_${UUID.randomUUID().toString().take(8)}"
        archivoJSON.impresora = impresora
        archivoJSON.tag = tag
        archivoJSON.numeroCaracteres = numeroCaracteres

        val jsonString = gson.toJson(archivoJSON)
        // Throws if no context is set, unlike readJSONFromFile, which returns null.
        val file = File(context!!.filesDir, archivoJSON.archivo)
        // Overwrites the file if one with the same name already exists.
        file.writeText(jsonString)
    }
    
    /**
     * Imprime un cierre de mesa con los detalles del pedido completo
     */
    fun imprimirCierreDeMesa(ventaViewModel: VentaViewModel, fuenteGrande: Boolean) {
        // Calcular totales
        ventaViewModel.totales.calcularTotales()
        // The final total is taken from the freshly calculated total, and the TOTAL line below
        // prints totalFinal.
        ventaViewModel.totales.totalFinal = ventaViewModel.totales.total
        
        inicializarComprobante()

        val pie = mutableListOf<String>()
        pie.add(context!!.getString(R.string.cierre_de_mesa).uppercase())
        pie.add(context!!.getString(R.string.no_valido_como_factura))
        pie.add(Globales.repetirCaracter('-', numeroCaracteres))
        pie.add(context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        // Locale.ROOT keeps the comparison independent of the device language. Generic customers
        // are left off the ticket.
        if (ventaViewModel.cliente.srazonsocial.lowercase(Locale.ROOT) != "consumidor final"
            && ventaViewModel.cliente.srazonsocial.lowercase(Locale.ROOT) != "eventual") {
            pie.add(context!!.getString(R.string.label_cliente, ventaViewModel.cliente.srazonsocial))
        }
        // The table line is printed only when a table number above zero is selected.
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0)
            pie.add(context!!.getString(R.string.label_mesa, LocalPOS.getLocalPOS().mesaSeleccionada.toString()))
        
        // Agregar renglones
        pie.add(Globales.repetirCaracter('-', numeroCaracteres))
        if (!LocalPOS.getLocalPOS().comandaSimple) {
            pie.add(context!!.getString(R.string.label_cantidad_precio_unit))
            // Only the exact value "80mm" gets the wider header with the extra column. Every other
            // width uses the shorter header.
            if (sAnchoImpresion == "80mm") pie.add(context!!.getString(R.string.descripcion_iva_bi_importe))
            else pie.add(context!!.getString(R.string.descripcion_iva_importe))
        }

        // Iterar los renglones de la viewmodel
        val copiaDeLaListaDeRenglones = ventaViewModel.renglones.toMutableList()
        // Iterates over a copy, so changes to renglones during the loop do not affect this
        // printout.
        for (elemento in copiaDeLaListaDeRenglones) {
            pie.add(
                Globales.textoIzquierdaDerecha(
                    "${Globales.formatearDecimales(elemento.rcantidad)} X ${Globales.formatearDecimales(elemento.rpreciou)}",
                    "(${Globales.formatearDecimales(elemento.rporciva)})",
                    numeroCaracteres,
                    10
                )
            )
            pie.add(Globales.textoMonto(elemento.snombre, elemento.rtotal, numeroCaracteres))
            // Pads the comment to at least 30 characters. Longer comments are printed in full, not
            // cut.
            if (elemento.comentario.isNotEmpty()) pie.add("      ${"%-30s".format(elemento.comentario)}")
            if (elemento.opcionales.isNotEmpty()) {
                // Only active options are printed, one per line.
                val opcionalesActivos = elemento.opcionales.filter { it.activo }
                if (opcionalesActivos.isNotEmpty()) {
                    for (opcional in opcionalesActivos) {
                        pie.add("    >$opcional")
                    }
                }
            }
        }
        
        pie.add("   ")

        // Agregar descuentos si hay
        if (ventaViewModel.totales.totalDescuentosSegunCondicion("FCC") > 0) {
            // Shown as a negative amount, and only when the discount is greater than zero.
            pie.add(Globales.textoMonto(
                context!!.getString(R.string.label_descuentos),
                -1 * ventaViewModel.totales.totalDescuentosSegunCondicion("FCC"), 
                numeroCaracteres
            ))
        }

        // Agregar promociones si hay
        if (ventaViewModel.totales.totalPromociones > 0) {
            pie.add(Globales.textoMonto(
                context!!.getString(R.string.label_promociones),
                -1 * ventaViewModel.totales.totalPromociones, 
                numeroCaracteres
            ))
        }

        pie.add("   ")

        // Agregar el total (sin desglose de impuestos)
        pie.add("${context!!.getString(R.string.total)}: ${Globales.formatearDecimales(ventaViewModel.totales.totalFinal)}")

        // Imprimir en el hilo principal
        GlobalScope.launch(Dispatchers.Main) {
            // Runs asynchronously on the main dispatcher, so this method returns before printing
            // happens.
            imprimirComanda(pie, fuenteGrande)
        }
    }

    /**
     * Imprimir vale
     * @param sLeyenda Es la leyenda del artículo Vale
     * @param sTipoDoc Es el tipo de Documento del último documento guardado en la BBDD
     * @param iNumDoc El número de documento del último documento guardado en la BBDD
     */
    fun imprimirVale(sLeyenda: String, sTipoDoc: String, iNumDoc: Int) {
        inicializarComprobante()
        imprimirDivisor()
        imprimirLinea("VALE PARA CAMBIAR")
        imprimirDivisor()
        imprimirLinea("1 X ${sLeyenda}")
        imprimirDivisor()
        imprimirLinea(Globales.toFechaTicket(Globales.now()))
        // The document number is the type followed by idPV padded to 4 digits and iNumDoc padded
        // to 8. For example, "FC", 3 and 125 give "FC000300000125". padStart never truncates, so
        // longer values print in full.
        imprimirLinea("$sTipoDoc${LocalPOS.getLocalPOS().idPV.toString().padStart(4, '0')}${iNumDoc.toString().padStart(8, '0')}")
        imprimirLinea("Operador: ${LocalPOS.getLocalPOS().usuario}")
        finalizarComprobante()
    }
}
