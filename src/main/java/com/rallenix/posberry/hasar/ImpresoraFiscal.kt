package com.rallenix.posberry.hasar

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Proporciona funciones para acceder a la impresora Fiscal desde un ambiente web.
 */
object ImpresoraFiscal
{
    /**
     * IP de la impresora Fiscal.
     */
    var IP = "192.168.1.33"

    /**
     * Permite publicar la orden en formato JSON a la Impresora Fiscal.
     *
     * @param jsonStr Este valor debe ser un JSON.
     */
    private fun post(jsonStr: String): String
    {
        var response = ""
        val TAG = "IFHASAR"

        try
        {
            // IP is read on every call, so a change to it applies from the next request on. Every
            // command is a POST of one JSON object to fiscal.json over plain HTTP.
            val url = URL("http://$IP/fiscal.json")
            // The connection is wrapped by Firebase Performance so requests are timed. The cast
            // holds because the URL is always http.
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", " application/json")
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("Connection", "keep-alive")
            conn.doOutput = true
            val os: OutputStream = conn.outputStream
            // The body is encoded as UTF-8, the same charset used to decode the reply below.
            val input: ByteArray = jsonStr.toByteArray(charset("utf-8"))
            os.write(input, 0, input.size)
            // Reading responseCode makes the request go out before the reply is read. For a status
            // of 400 or above, inputStream throws, and the catch turns that into "{}".
            Log.d(TAG, conn.responseCode.toString())
            val br = BufferedReader(InputStreamReader(conn.inputStream, "utf-8"))
            val sb = StringBuilder()
            var responseLine: String?
            while (br.readLine().also { responseLine = it } != null)
            {
                // Each line is trimmed of spaces and control characters and joined with no
                // separator. Line breaks and indentation disappear, which keeps JSON valid because
                // whitespace between tokens carries no meaning.
                responseLine = responseLine?.trim { it <= ' ' }
                sb.append(responseLine)
            }
            val sbs = sb.toString()
            // Mientras el controlador esté ocupado, se consulta el estado de espera
            if (!jsonStr.contains("\"ConsultarEstadoEspera\"") && (sbs.indexOf("\"ConsultarEstadoEspera\"") != -1 || sbs.indexOf("\"ControladorOcupado\"") != -1))
            {
                // Seeded with ok = true so the wait query runs at least once.
                var cer = ConsultaEsperaResponse(true, "")
                // The loop keeps polling while the wait state reports estaAsignado. Each poll is a
                // new POST sent as soon as the previous reply arrives.
                while (cer.ok)
                {
                    cer = ConsultaEspera()
                    if (!cer.ok)
                        // This return is the only way out of the loop. Once the controller is free
                        // it answers the wait query with the reply to the command sent, and the
                        // caller gets that reply's text.
                        return cer.res
                }
            }

            // Reached for the wait query itself, or when neither "ConsultarEstadoEspera" nor
            // "ControladorOcupado" appears as a quoted string anywhere in the reply.
            response = sb.toString()
        }
        catch (e: Exception)
        {
            Log.e(TAG, e.message ?: "")
            // On any failure (connection, I/O, HTTP error) the result is "{}". postResult then
            // parses an empty object instead of throwing, and the raw-string callers receive "{}".
            response = "{}"
        }
        return response
    }

    /**
     * Consulta el estado de espera de la impresora fiscal.
     */
    private fun ConsultaEspera(): ConsultaEsperaResponse
    {
        // The wait-state command takes no parameters, so its payload is an empty object.
        val postRes = postResult("{\"ConsultarEstadoEspera\":{}}")
        val ceeif = ConsultarEstadoEsperaIF(postRes)

        // estaAsignado decides whether post keeps waiting. The string form of the parsed reply is
        // what post returns once waiting stops.
        return ConsultaEsperaResponse(ceeif.estaAsignado, ceeif.json.toString())
    }

    /**
     * Permite publicar la orden en formato JSON a la Impresora Fiscal y recibir una respuesta como JSONObject.
     *
     * @param jsonStr Este valor debe ser un JSON.
     * @return La respuesta de la impresora fiscal como JsonObject.
     */
    private fun postResult(jsonStr: String): JsonObject
    {
        val postRes = post(jsonStr)
        val TAG = "IFHASAR"
        Log.d(TAG, postRes)
        // Only fromJson is used here, so the pretty-printing and special-float options do not
        // affect parsing.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        return gson.fromJson(postRes, JsonObject::class.java)
    }

    /**
     * Permite consultar la versión de Firmware de la impresora fiscal y si tiene la aplicación fiscal habilitada.
     *
     * @return Un objeto con la versión del Firmware y si tiene la aplicación fiscal habilitada.
     */
    fun consultarVersion(): VersionIF
    {
        val postRes = postResult("{\"ConsultarVersion\":{}}")
        return VersionIF(postRes)
    }

    /**
     * Permite consultar el estado de la impresora fiscal.
     *
     * @return Un objeto con el estado de la impresora fiscal.
     */
    fun consultarEstado(): EstadoIF
    {
        val postRes = postResult("{\"ConsultarEstado\":{}}")
        return EstadoIF(postRes)
    }

    /**
     * Permite consultar los datos de inicialización de la impresora fiscal.
     *
     * @return Un objeto con información de la impresora fiscal.
     */
    fun consultarDatosInicializacion(): DatosInicializacionIF
    {
        val postRes = postResult("{\"ConsultarDatosInicializacion\":{}}")
        return DatosInicializacionIF(postRes)
    }

    /**
     * Permite emitir un reporte de jornada.
     *
     * @param imprimirAcumulados El valor es un Booleano.
     * @param fechaDesde Fecha inicial del reporte.
     * @param fechaHasta Fecha final del reporte.
     * @param tipo El valor proviene del tipo de reporte
     * @param detallado El valor es un Booleano.
     * @param opcionCajero El valor proviene de las opciones del cajero.
     * @param cajero El número de cajero.
     * @param cerrarJornada Indica si se cierra la jornada o no. El valor es un booleano.
     *
     * @return La respuesta de la impresora fiscal en formato JSON.
     */
    fun reporteJornada(imprimirAcumulados: Boolean, fechaDesde: String, fechaHasta: String, tipo: TipoReporteJornada, detallado: Boolean, opcionCajero: OpcionCajero, cajero: Int, cerrarJornada: Boolean): String
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("ImprimirAcumulados", imprimirAcumulados)
        data.addProperty("FechaDesde", fechaDesde)
        data.addProperty("FechaHasta", fechaHasta)
        // Enum constants are sent by their Kotlin name, so renaming a constant in
        // TipoReporteJornada, OpcionCajero or any other enum sent this way changes the value the
        // printer receives.
        data.addProperty("Tipo", tipo.name)
        data.addProperty("Detallado", detallado)
        data.addProperty("OpcionCajero", opcionCajero.name)
        data.addProperty("Cajero", cajero)
        data.addProperty("CerrarJornada", cerrarJornada)
        jo.add("ReporteJornada", data)
        val json = jo.toString()
        // The raw reply text is returned without parsing, so a busy-controller wait or a failure
        // shows up here as plain text or "{}".
        return post(json)
    }

    /**
     * Permite definir la lista de precios que se utilizará.
     *
     * @param listaPrecios El número de la lista de precios.
     *
     * @return La respuesta de la impresora fiscal en formato JSON.
     */
    fun nivelPrecio(listaPrecios: Int): String
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("ListaPrecios", listaPrecios)
        jo.add("NivelPrecio", data)
        val json = jo.toString()
        return post(json)
    }

    /**
     * Envía la consulta de fecha y hora a la impresora fiscal con los valores indicados.
     *
     * @param fecha La fecha.
     * @param hora La hora.
     *
     * @return La respuesta de la impresora fiscal en formato JSON.
     */
    fun consultarFechaHora(fecha: String, hora: String): String
    {
        // This overload sends Fecha and Hora under the ConsultarFechaHora key. The parameterless
        // overload below sends an empty object and parses the reply into FechaHoraIF.
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Fecha", fecha)
        data.addProperty("Hora", hora)
        jo.add("ConsultarFechaHora", data)
        val json = jo.toString()
        return post(json)
    }

    fun consultarFechaHora(): FechaHoraIF
    {
        val postRes = postResult("{\"ConsultarFechaHora\":{}}")
        return FechaHoraIF(postRes)
    }

    /**
     * Devuelve el ResumenDeEstado de la impresora; si el estado no está asignado, uno con sinError en false.
     *
     * @return Un objeto ResumenDeEstado con un bool en false si hay error, o en true si la impresora funciona correctamente sin errores
     */
    fun resumenDeEstado(): ResumenDeEstado
    {
        val eif = consultarEstado()
        // When the state is not assigned, a fresh ResumenDeEstado is returned with only sinError
        // set to false, so callers read it as an error.
        return if (eif.estaAsignado)
            eif.resumenDeEstado
        else
        {
            val rde = ResumenDeEstado()
            rde.sinError = false
            rde
        }
    }

    /**
     * Indica si la impresora fiscal responde y no tiene errores.
     *
     * @return Devuelve un valor en true si la impresora funciona correctamente sin ningún error.
     */
    fun estadoImpresoraEstaOK(): Boolean
    {
        val eif = consultarEstado()

        // The && short-circuits, so resumenDeEstado is read only when the state is assigned.
        return eif.estaAsignado && eif.resumenDeEstado.sinError
    }

    /**
     * Permite abrir un documento del tipo de comprobante indicado.
     *
     * @param codigoComprobante Los valores se desprenden del tipo de comprobante.
     *
     * @return Un objeto AbrirDocumentoIF con la respuesta de la impresora fiscal.
     */
    fun abrirDocumentoIF(codigoComprobante: TiposComprobante): AbrirDocumentoIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("CodigoComprobante", codigoComprobante.name)
        jo.add("AbrirDocumento", data)
        val json = jo.toString()
        val dif = postResult(json)
        return AbrirDocumentoIF(dif)
    }

    /**
     * Abre un documento y devuelve su número de comprobante, o -1 si hubo error.
     */
    fun abrirDocumento(codigoComprobante: TiposComprobante): Int
    {
        val adif = abrirDocumentoIF(codigoComprobante)

        // estadoFiscal is joined into one text and searched for "ErrorEjecucion". Any match, or a
        // bad printer state, yields -1, which callers must treat as "no document opened".
        return if (adif.estadoImpresoraEstaOK && !adif.estadoFiscal.joinToString().contains("ErrorEjecucion"))
            adif.getNumeroComprobante()
        else
            -1
    }

    /**
     * Permite imprimir el item en el ticket.
     *
     * @param descripcion Es la descripción del artículo.
     * @param cantidad La cantidad del artículo.
     * @param precioUnitario El precio unitario del artículo.
     * @param condicionIVA Identifica la condición de IVA.
     * @param alicuotaIVA El valor es un numero, de 2 decimales.
     * @param operacionMonto El modo de monto de la operación.
     * @param tipoImpuestoInterno El modo de impuestos internos.
     * @param magnitudImpuestoInterno Campo numérico con la magnitud del impuesto interno.
     * @param modoDisplay Activa o desactiva que se muestre en el display.
     * @param modoBaseTotal El modo de precio.
     * @param unidadReferencia Por defecto es 1.
     * @param codigoProducto Solo se envía si no está vacío.
     * @param codigoInterno Campo de código interno del producto.
     * @param unidadMedida La unidad de medida, relacionada con la cantidad.
     *
     * @return Un objeto ImprimirItemIF con la respuesta de la impresora fiscal.
     */
    fun imprimirItem(descripcion: String, cantidad: Double, precioUnitario: Double, condicionIVA: CondicionesIVA, alicuotaIVA: Double, operacionMonto: ModosDeMonto, tipoImpuestoInterno: ModosDeImpuestosInternos, magnitudImpuestoInterno: Double, modoDisplay: ModosDeDisplay, modoBaseTotal: ModosDePrecio, unidadReferencia: Int = 1, codigoProducto: String = "", codigoInterno: String = "", unidadMedida: UnidadesMedida = UnidadesMedida.Unidad): ImprimirItemIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Descripcion", descripcion)
        // Values are formatted with the default locale: cantidad gets 9 decimals, precioUnitario
        // 4, and the IVA and internal-tax figures 2. For example, 2.5 becomes "2.500000000" and
        // 1.5 becomes "1.5000" where the decimal separator is a point.
        data.addProperty("Cantidad", String.format("%.9f", cantidad))
        data.addProperty("PrecioUnitario", String.format("%.4f", precioUnitario))
        data.addProperty("CondicionIVA", condicionIVA.name)
        data.addProperty("AlicuotaIVA", String.format("%.2f", alicuotaIVA))
        data.addProperty("OperacionMonto", operacionMonto.name)
        data.addProperty("TipoImpuestoInterno", tipoImpuestoInterno.name)
        data.addProperty("MagnitudImpuestoInterno", String.format("%.2f", magnitudImpuestoInterno))
        // The key is spelled "Mododisplay" here and in every other command that sends it.
        data.addProperty("Mododisplay", modoDisplay.name)
        data.addProperty("ModoBaseTotal", modoBaseTotal.name)
        data.addProperty("UnidadReferencia", unidadReferencia)
        // CodigoProducto is left out entirely when empty. CodigoInterno is always sent, even as an
        // empty string.
        if (codigoProducto.isNotEmpty()) data.addProperty("CodigoProducto", codigoProducto)
        data.addProperty("CodigoInterno", codigoInterno)
        data.addProperty("UnidadMedida", unidadMedida.name)
        jo.add("ImprimirItem", data)
        val json = jo.toString()
        val dif = postResult(json)
        return ImprimirItemIF(dif)
    }

    /**
     * Permite imprimir un descuento sobre un ítem.
     *
     * @param descripcion Es la descripción del descuento.
     * @param monto Se envía con 2 decimales.
     * @param modoDisplay Activa o desactiva que se muestre en el display.
     * @param modoBaseTotal El modo de precio.
     *
     * @return Un objeto ImprimirDescuentoItemIF con la respuesta de la impresora fiscal.
     */
    fun imprimirDescuentoItem(descripcion: String, monto: Double, modoDisplay: ModosDeDisplay, modoBaseTotal: ModosDePrecio): ImprimirDescuentoItemIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Descripcion", descripcion)
        // The amount is rounded to 2 decimals by the format, so 10.005 goes out as text with only
        // two decimals.
        data.addProperty("Monto", String.format("%.2f", monto))
        data.addProperty("Mododisplay", modoDisplay.name)
        data.addProperty("ModoBaseTotal", modoBaseTotal.name)

        jo.add("ImprimirDescuentoItem", data)
        val json = jo.toString()
        val dif = postResult(json)
        return ImprimirDescuentoItemIF(dif)
    }

    /**
     * Permite imprimir un ajuste de tipo monto.
     *
     * @param descripcion Detalle de ajuste.
     * @param monto Se envía con 2 decimales.
     * @param modoDisplay Activa o desactiva que se muestre en el display.
     * @param modoBaseTotal El modo de precio.
     * @param codigoProducto Código relacionado con un artículo.
     * @param operacion Indica el tipo de ajuste.
     *
     * @return Un objeto ImprimirAjusteIF con la respuesta de la impresora fiscal.
     */
    fun imprimirAjuste(descripcion: String, monto: Double, modoDisplay: ModosDeDisplay, modoBaseTotal: ModosDePrecio, codigoProducto: String, operacion: TiposDeAjustes): ImprimirAjusteIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Descripcion", descripcion)
        data.addProperty("Monto", String.format("%.2f", monto))
        data.addProperty("Mododisplay", modoDisplay.name)
        data.addProperty("ModoBaseTotal", modoBaseTotal.name)
        data.addProperty("CodigoProducto", codigoProducto)
        data.addProperty("Operacion", operacion.name)
        jo.add("ImprimirAjuste", data)
        val json = jo.toString()
        val dif = postResult(json)
        return ImprimirAjusteIF(dif)
    }

    /**
     * Permite imprimir otros tributos.
     *
     * @param codigo Describe el tipo de tributo.
     * @param descripcion Es la descripción del tributo.
     * @param baseImponible Se envía con 2 decimales.
     * @param importe Se envía con 2 decimales.
     *
     * @return Un objeto ImprimirOtrosTributosIF con la respuesta de la impresora fiscal.
     */
    fun imprimirOtrosTributos(codigo: TiposTributos, descripcion: String, baseImponible: Double, importe: Double): ImprimirOtrosTributosIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Codigo", codigo.name)
        data.addProperty("Descripcion", descripcion)
        data.addProperty("BaseImponible", String.format("%.2f", baseImponible))
        data.addProperty("Importe", String.format("%.2f", importe))
        jo.add("ImprimirOtrosTributos", data)
        val json = jo.toString()
        val dif = postResult(json)
        return ImprimirOtrosTributosIF(dif)
    }

    /**
     * Permite consultar el Subtotal parcial.
     *
     * @param impresion Permite imprimir o no el subtotal.
     * @param modoDisplay Activa o desactiva que se muestre en el display.
     *
     * @return Un objeto ConsultarSubtotalIF con el subtotal.
     */
    fun consultarSubtotal(impresion: ImpresionSubtotal = ImpresionSubtotal.NoImprimeSubtotal, modoDisplay: ModosDeDisplay = ModosDeDisplay.DisplayNo): ConsultarSubtotalIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Impresion", impresion.name)
        data.addProperty("Mododisplay", modoDisplay.name)
        jo.add("ConsultarSubtotal", data)
        val json = jo.toString()
        val dif = postResult(json)
        return ConsultarSubtotalIF(dif)
    }

    /**
     * Permite imprimir un pago.
     *
     * @param descripcion Descripción del pago.
     * @param monto Se envía con 2 decimales.
     * @param operacion Indica el modo de pago.
     * @param modoDisplay Activa o desactiva que se muestre en el display.
     * @param descripcionAdicional Descripción adicional del pago.
     * @param codigoFormaPago La forma de pago.
     * @param cuotas La cantidad de cuotas.
     * @param cupones Los cupones del pago.
     * @param referencia La referencia del pago.
     *
     * @return Un objeto ImprimirPagoIF con la respuesta de la impresora fiscal.
     */
    fun imprimirPago(descripcion: String, monto: Double, operacion: ModosDePago, modoDisplay: ModosDeDisplay, descripcionAdicional: String = "", codigoFormaPago: TiposPago = TiposPago.Efectivo, cuotas: Byte = 0, cupones: String = "", referencia: String = ""): ImprimirPagoIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Descripcion", descripcion)
        data.addProperty("Monto", String.format("%.2f", monto))
        data.addProperty("Operacion", operacion.name)
        data.addProperty("Mododisplay", modoDisplay.name)
        data.addProperty("DescripcionAdicional", descripcionAdicional)
        data.addProperty("CodigoFormaPago", codigoFormaPago.name)
        // Cuotas goes out as a string, e.g. "0" by default, while Copias in cerrarDocumento goes
        // out as a JSON number.
        data.addProperty("Cuotas", cuotas.toString())
        data.addProperty("Cupones", cupones)
        data.addProperty("Referencia", referencia)
        jo.add("ImprimirPago", data)
        val json = jo.toString()
        val dif = postResult(json)
        return ImprimirPagoIF(dif)
    }

    /**
     * Cierra el documento abierto.
     *
     * @param copias La cantidad de copias.
     * @param direccionEMail La dirección de correo electrónico.
     *
     * @return Un objeto CerrarDocumentoIF con la respuesta de la impresora fiscal.
     */
    fun cerrarDocumento(copias: Byte = 0, direccionEMail: String = ""): CerrarDocumentoIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        // The default of 0 copies is sent as the number 0.
        data.addProperty("Copias", copias)
        data.addProperty("DireccionEMail", direccionEMail)
        jo.add("CerrarDocumento", data)
        val json = jo.toString()
        val dif = postResult(json)
        return CerrarDocumentoIF(dif)
    }

    /**
     * Permite cerrar la jornada fiscal.
     *
     * @param reporte El valor es un enumerable del reporte.
     * @return Un JsonObject con la respuesta sobre el cierre de jornada fiscal.
     */
    fun cerrarJornadaFiscal(reporte: TipoReporte): JsonObject
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("Reporte", reporte.name)
        jo.add("CerrarJornadaFiscal", data)
        val json = jo.toString()
        // The parsed reply is returned as is. cierreX and cierreZ wrap it in their own result
        // types.
        return postResult(json)
    }

    /**
     * Equivale a llamar cerrarJornadaFiscal con el valor ReporteX.
     *
     * @return Un objeto CierreXIF con la respuesta de la impresora fiscal.
     */
    fun cierreX(): CierreXIF
    {
        // X and Z closings use the same command and differ only in the Reporte value.
        val jcdif = cerrarJornadaFiscal(TipoReporte.ReporteX)
        return CierreXIF(jcdif)
    }

    /**
     * Equivale a llamar cerrarJornadaFiscal con el valor ReporteZ.
     *
     * @return Un objeto CierreZIF con la respuesta de la impresora fiscal.
     */
    fun cierreZ(): CierreZIF
    {
        val jcdif = cerrarJornadaFiscal(TipoReporte.ReporteZ)

        return CierreZIF(jcdif)
    }

    /**
     * Permite cargar datos del cliente e incluirlo en el ticket o documento.
     *
     * @param razonSocial El dato por el cual se identifica al cliente.
     * @param numeroDocumento El número de documento.
     * @param responsabilidadIVA Determina el tipo de responsabilidad de IVA que tiene el cliente.
     * @param tipoDocumento Es el tipo de documento del cliente.
     * @param domicilio El domicilio del cliente.
     * @param datosAdicionales1 Datos adicionales del cliente.
     * @param datosAdicionales2 Datos adicionales del cliente.
     * @param datosAdicionales3 Datos adicionales del cliente.
     *
     * @return Un objeto CargarDatosClienteIF con estado
     */
    fun cargarDatosCliente(razonSocial: String, numeroDocumento: String, responsabilidadIVA: TiposDeResponsabilidadesCliente, tipoDocumento: TiposDeDocumentoCliente, domicilio: String, datosAdicionales1: String = "", datosAdicionales2: String = "", datosAdicionales3: String = ""): CargarDatosClienteIF
    {
        val jo = JsonObject()
        val data = JsonObject()
        data.addProperty("RazonSocial", razonSocial)
        data.addProperty("NumeroDocumento", numeroDocumento)
        data.addProperty("ResponsabilidadIVA", responsabilidadIVA.name)
        data.addProperty("TipoDocumento", tipoDocumento.name)
        data.addProperty("Domicilio", domicilio)
        data.addProperty("DatosAdicionales1", datosAdicionales1)
        data.addProperty("DatosAdicionales2", datosAdicionales2)
        data.addProperty("DatosAdicionales3", datosAdicionales3)

        jo.add("CargarDatosCliente", data)
        val json = jo.toString()
        val cdcif = postResult(json)

        return CargarDatosClienteIF(cdcif)
    }

    /**
     * Permite abrir el cajón de dinero.
     *
     * @return Un objeto AbrirCajonDineroIF con estado
     */
    fun abrirCajonDinero(): AbrirCajonDineroIF
    {
        // The command takes no parameters, so an empty object is sent.
        val postRes = postResult("{\"AbrirCajonDinero\":{}}")
        val acdif = AbrirCajonDineroIF(postRes)

        return acdif
    }

    /**
     * Permite cancelar la última operación del equipo fiscal.
     *
     * @return Un objeto CancelarIF con estado
     */
    fun cancelar(): CancelarIF
    {
        // Like every parameterless command here, the payload is an empty object, and any failure
        // gives a CancelarIF built from an empty reply.
        val postRes = postResult("{\"Cancelar\":{}}")
        val cif = CancelarIF(postRes)

        return cif
    }
}
