/*
 * Talks to the WSMTXCA SOAP service for domestic-market electronic invoices. It can ask for the
 * last authorized voucher number, request authorization of a voucher (or report one issued under a
 * CAEA), and list document types. Each public suspend function moves to Dispatchers.IO, checks
 * that token and sign are non-empty, builds a SOAP envelope as a string, posts it through
 * makeSOAPRequest, parses the reply into a DOM and walks it with findNodeByName. Replies
 * containing the text Fault go through extractSOAPFault before normal parsing. Failures come back
 * as values rather than exceptions: a result object, a Triple, or list entries prefixed with
 * ERROR.
 */
package com.rallenix.posberry.facturaelectronica

import android.util.Log
import java.io.ByteArrayInputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.w3c.dom.Document
import org.w3c.dom.Node

/**
 * Cliente para facturación electrónica AFIP WSMTXCA (Mercado Interno)
 */
class AFIPConnectorWSMTXCA {
    /**
     * The endpoints and the date format are shared by every instance; each public call picks the
     * production URL only when its production flag is true, otherwise the homologation one.
     */
    companion object {
        private const val WSMTXCA_URL_PRODUCTION = "https://serviciosjava.afip.gob.ar/wsmtxca/services/MTXCAService"
        private const val WSMTXCA_URL_HOMOLOGACION = "https://fwshomo.afip.gob.ar/wsmtxca/services/MTXCAService"
        /**
         * Formats fechaEmision as year-month-day using Locale.US so the digits do not depend on
         * the device locale; being in the companion, one formatter instance serves all calls.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Consulta el último comprobante autorizado
     */
    suspend fun consultarUltimoComprobanteWSMTXCA(
        cuit: Long,
        token: String,
        sign: String,
        puntoVenta: Int,
        tipoDoc: String,
        production: Boolean = false
    ): FEConsultarUltimoAutorizadoResult = withContext(Dispatchers.IO) {
        // The production flag defaults to false, so callers reach the homologation endpoint unless
        // they ask for production explicitly.
        val url = if (production) WSMTXCA_URL_PRODUCTION else WSMTXCA_URL_HOMOLOGACION
        // Unknown letter codes map to 1, so an unrecognised tipoDoc queries the same sequence as
        // FCA instead of failing; this numeric code is also echoed back in successful results.
        val tipoDocNum = tipoDocToInt(tipoDoc)

        // Fails before any network traffic; the result keeps the point of sale but reports zero
        // for both type and number.
        if (token.isEmpty() || sign.isEmpty()) {
            return@withContext FEConsultarUltimoAutorizadoResult(
                false, puntoVenta, 0, 0, "Token and Sign must be provided."
            )
        }

        // Only lengths are logged, which keeps the credential values themselves out of Logcat.
        debugToFile("Token recibido: ${token.length} caracteres")
        debugToFile("Sign recibido: ${sign.length} caracteres")

        // The request carries the auth block (token, sign, represented CUIT) plus the voucher type
        // code and point of sale that identify which numbering sequence is queried.
        val soapEnvelope = """<?xml version="1.0" encoding="UTF-8"?>
<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:ws="http://impl.service.wsmtxca.afip.gov.ar/service/">
<soapenv:Header/>
<soapenv:Body>
<ws:consultarUltimoComprobanteAutorizadoRequest>
<authRequest>
<token>$token</token>
<sign>$sign</sign>
<cuitRepresentada>$cuit</cuitRepresentada>
</authRequest>
<consultaUltimoComprobanteAutorizadoRequest>
<codigoTipoComprobante>$tipoDocNum</codigoTipoComprobante>
<numeroPuntoVenta>$puntoVenta</numeroPuntoVenta>
</consultaUltimoComprobanteAutorizadoRequest>
</ws:consultarUltimoComprobanteAutorizadoRequest>
</soapenv:Body>
</soapenv:Envelope>"""

        debugToFile("SOAP Request para WSMTXCA:")

        try {
            // makeSOAPRequest returns the error body for non-200 replies, so a fault sent with an
            // HTTP error status still reaches the Fault check below.
            val responseXml = makeSOAPRequest(url, soapEnvelope)
            debugToFile("Respuesta WSMTXCA recibida, longitud: ${responseXml.length}")

            // Parsing happens before the Fault check, so malformed XML throws here and ends in the
            // catch block as an Error message.
            val doc = parseXMLResponse(responseXml)

            // Check for SOAP Fault
            if (responseXml.contains("Fault")) {
                // Any occurrence of the text Fault in the raw reply routes it here;
                // extractSOAPFault then prefers faultstring, then faultcode, then the whole Fault
                // text.
                val faultMsg = extractSOAPFault(doc)
                return@withContext FEConsultarUltimoAutorizadoResult(
                    false, puntoVenta, 0, 0, "AFIP SOAP Fault: $faultMsg"
                )
            }

            val envelope = doc.documentElement
            // nodeName keeps the namespace prefix (for example soapenv:Body), which is why
            // findNodeByName matches by substring rather than by equality.
            val body = findNodeByName(envelope, "Body")

            body?.let {
                val response = findNodeByName(it, "consultarUltimoComprobanteAutorizadoResponse")
                response?.let { resp ->
                    // Check for error code 1502 (no comprobantes registrados)
                    val errorsNode = findNodeByName(resp, "arrayErrores")
                    if (errorsNode != null) {
                        // Only the codigo of the first codigoDescripcion is inspected, so 1502 is
                        // recognised only when it is the first reported error.
                        val errorCode = extractErrorCode(errorsNode)
                        // An empty numbering sequence is treated as success with last number 0
                        // rather than as an error.
                        if (errorCode == "1502") {
                            debugToFile("Error 1502: No hay comprobantes registrados. Devolviendo 0.")
                            return@withContext FEConsultarUltimoAutorizadoResult(
                                true, puntoVenta, tipoDocNum, 0
                            )
                        }
                    }

                    // No hay error 1502, buscar numeroComprobante
                    val nodeComprobante = findNodeByName(resp, "numeroComprobante")
                    nodeComprobante?.let {
                        // Non-numeric or blank text becomes 0 instead of failing, e.g. "125" gives
                        // 125 while "" gives 0.
                        val numero = it.textContent.toLongOrNull() ?: 0L
                        debugToFile("Numero comprobante encontrado: $numero")
                        return@withContext FEConsultarUltimoAutorizadoResult(
                            true, puntoVenta, tipoDocNum, numero
                        )
                    }
                }
            }

            // Reached when Body, the response element or numeroComprobante is missing, including
            // replies that carry errors other than 1502; their codes are not copied into this
            // message.
            FEConsultarUltimoAutorizadoResult(
                false, puntoVenta, 0, 0, "Could not find numeroComprobante in the response."
            )
        } catch (e: Exception) {
            // Network, HTTP and parse exceptions all become a failed result that keeps only the
            // exception message.
            FEConsultarUltimoAutorizadoResult(false, puntoVenta, 0, 0, "Error: ${e.message}")
        }
    }

    /**
     * Autoriza un comprobante en WSMTXCA (Mercado Interno). Con [caea] informa en cambio el
     * comprobante emitido con ese CAEA (informarComprobanteCAEA).
     */
    suspend fun autorizarComprobanteWSMTXCA(
        requestData: FEAutorizarComprobanteRequest,
        tipoDoc: String,
        mostrarErrores: Boolean = false,
        production: Boolean = false,
        caea: String? = null
    ): Triple<FEResult, String, Boolean> = withContext(Dispatchers.IO) {
        val url = if (production) WSMTXCA_URL_PRODUCTION else WSMTXCA_URL_HOMOLOGACION
        // Declared outside the try so that the DocumentoRechazadoException handler can return the
        // rejection text collected in the R branch.
        var errores = ""

        try {
            // Log info about Nota de Crédito if applicable
            if (tipoDoc.startsWith("NC")) {
                debugToFile("Procesando Nota de Crédito tipo: $tipoDoc")
                if (requestData.comprobantesAsociados.isEmpty()) {
                    debugToFile("ADVERTENCIA: Nota de Crédito sin comprobantes asociados")
                }
                requestData.comprobantesAsociados.forEach { comp ->
                    debugToFile("Comprobante asociado: Tipo=${comp.codigoTipoComprobante}, PV=${comp.numeroPuntoVenta}, Nro=${comp.numeroComprobante}")
                }
            }

            // Validate token and sign
            if (requestData.authRequest.token.isEmpty() || requestData.authRequest.sign.isEmpty()) {
                // Returns before any network call; the Triple's second element repeats the message
                // and the third, false, means no observations.
                val result = FEResult(
                    false,
                    hasErrors = true,
                    errorMessage = "Token and Sign must be provided."
                )
                return@withContext Triple(result, "Token and Sign must be provided.", false)
            }

            debugToFile("Token recibido: ${requestData.authRequest.token.length} caracteres")
            debugToFile("Sign recibido: ${requestData.authRequest.sign.length} caracteres")
            debugToFile("Tipo comprobante: $tipoDoc (código: ${requestData.codigoTipoComprobante})")
            debugToFile("Punto de venta: ${requestData.numeroPuntoVenta}")
            debugToFile("Número comprobante: ${requestData.numeroComprobante}")

            // Passing caea switches the envelope from autorizarComprobante to
            // informarComprobanteCAEA, and the response element searched below changes the same
            // way, so both must stay in step.
            val soapEnvelope = buildAutorizarComprobanteSOAP(requestData, tipoDoc, caea)
            debugToFile("SOAP Request para AutorizarComprobanteWSMTXCA:")
            // Token and sign are replaced by *** before the request is logged; the replacement
            // matches their exact text in the envelope.
            debugToFile(
                soapEnvelope
                    .replace(requestData.authRequest.token, "***")
                    .replace(requestData.authRequest.sign, "***")
            )

            // Make SOAP request
            val responseXml = makeSOAPRequest(url, soapEnvelope)
            debugToFile("Respuesta WSMTXCA recibida, longitud: ${responseXml.length}")
            debugToFile(responseXml)

            // Check for SOAP Fault first
            if (responseXml.contains("Fault")) {
                debugToFile("SOAP Fault detected in response")
                debugToFile("Full response: $responseXml")
                // Fault parsing has its own try so that an unparsable fault body still yields a
                // message with the first 500 characters of the reply instead of reaching the
                // generic handler.
                try {
                    val doc = parseXMLResponse(responseXml)
                    val faultMsg = extractSOAPFault(doc)
                    val errorMsg = "AFIP SOAP Fault: $faultMsg"
                    val result = FEResult(
                        false,
                        hasErrors = true,
                        errorMessage = errorMsg
                    )
                    return@withContext Triple(result, result.errorMessage!!, false)
                } catch (e: Exception) {
                    debugToFile("Error parsing SOAP fault: ${e.message}")
                    val errorMsg = "AFIP SOAP Fault (parsing error): ${e.message}. Response snippet: ${responseXml.take(500)}"
                    val result = FEResult(
                        false,
                        hasErrors = true,
                        errorMessage = errorMsg
                    )
                    return@withContext Triple(result, result.errorMessage!!, false)
                }
            }

            // Parse XML response
            val doc = parseXMLResponse(responseXml)

            val envelope = doc.documentElement
            val body = findNodeByName(envelope, "Body")

            body?.let {
                // The response element name follows the operation: autorizarComprobanteResponse
                // for CAE requests, informarComprobanteCAEAResponse when a CAEA was given.
                val response = findNodeByName(it, if (caea == null) "autorizarComprobanteResponse" else "informarComprobanteCAEAResponse")
                response?.let { resp ->
                    val resultado = findNodeByName(resp, "resultado")
                    resultado?.let { res ->
                        val comprobanteResponse = findNodeByName(resp, "comprobanteResponse")
                        val cae = comprobanteResponse?.let { findNodeByName(it, "CAE") }
                        // CAE and expiry are read only when comprobanteResponse exists, and
                        // missing nodes become empty strings; the expiry arrives as yyyy-MM-dd and
                        // is stored as yyyyMMdd by dropping the dashes.
                        val fechaVencimiento = comprobanteResponse?.let { findNodeByName(it, "fechaVencimientoCAE") }

                        // resultado holds A (approved), O (approved with observations) or R
                        // (rejected), and any other text is returned as an error; the Triple is
                        // (result, message text, hasObservations).
                        when (res.textContent) {
                            "A" -> {
                                // Aprobado
                                val result = FEResult(
                                    true,
                                    cae?.textContent ?: "",
                                    fechaVencimiento?.textContent?.replace("-", "") ?: "",
                                    requestData.numeroComprobante
                                )
                                debugToFile("FE APROBADA: CAE: ${result.afipCAE} FVTOCAE: ${result.afipFchVtoCAE}")
                                // A clean approval returns an empty message and false, which
                                // distinguishes it from the O case by the third element.
                                return@withContext Triple(result, "", false)
                            }
                            "O" -> {
                                // Aprobado con observaciones
                                val observaciones = extractObservations(resp).joinToString("\n")

                                val result = FEResult(
                                    true,
                                    cae?.textContent ?: "",
                                    fechaVencimiento?.textContent?.replace("-", "") ?: "",
                                    requestData.numeroComprobante
                                )
                                debugToFile("FE APROBADA PARCIAL: CAE: ${result.afipCAE} FVTOCAE: ${result.afipFchVtoCAE}")
                                debugToFile("FE OBSERVACIONES: $observaciones")
                                // Observation lines come from extractObservations, each prefixed
                                // with a space and asterisk and joined by newlines; true marks the
                                // approval as having observations.
                                return@withContext Triple(result, observaciones, true)
                            }
                            "R" -> {
                                // Rechazado
                                errores = extractErrorsAndObservations(resp).joinToString("\n")

                                debugToFile("FE RECHAZADA: $errores")
                                // Throwing jumps to the DocumentoRechazadoException handler below,
                                // which builds the failed result; errores is assigned first so
                                // that handler can return the raw list.
                                throw DocumentoRechazadoException("Rechazado: $errores")
                            }
                            else -> {
                                // Covers any unexpected resultado text, including an empty
                                // element.
                                val errorMsg = "Unknown result code: ${res.textContent}"
                                val result = FEResult(
                                    false,
                                    hasErrors = true,
                                    errorMessage = errorMsg
                                )
                                return@withContext Triple(result, result.errorMessage!!, false)
                            }
                        }
                    }
                }
            }

            // No se encontraron resultados válidos
            val errorMsg = "Could not find expected nodes in response"
            // Reached when Body, the response element or resultado is absent from the parsed
            // reply.
            val result = FEResult(
                false,
                hasErrors = true,
                errorMessage = errorMsg
            )
            return@withContext Triple(result, result.errorMessage!!, false)

        } catch (e: DocumentoRechazadoException) {
            // Documento rechazado por AFIP
            val rechazoMsg = e.message ?: "Documento rechazado"
            val result = FEResult(
                false,
                hasErrors = true,
                errorMessage = rechazoMsg
            )
            // The second element is the raw errors text, while errorMessage carries the same text
            // with the Rechazado: prefix.
            Triple(result, errores, false)
        } catch (e: Exception) {
            debugToFile("Exception al solicitar CAE: ${e.message}")
            val errorMsg = "Error Exception en Factura electronica: ${e.message}"
            val result = FEResult(
                false,
                hasErrors = true,
                errorMessage = errorMsg
            )
            // Any other exception, including TransportException from makeSOAPRequest and XML parse
            // errors, becomes a failed result whose message is mirrored in the second element.
            Triple(result, result.errorMessage!!, false)
        }
    }

    /**
     * Consulta los tipos de documentos disponibles
     */
    suspend fun consultarTiposDocumentosWSMTXCA(
        cuit: Long,
        token: String,
        sign: String,
        production: Boolean = false
    ): List<String> = withContext(Dispatchers.IO) {
        val url = if (production) WSMTXCA_URL_PRODUCTION else WSMTXCA_URL_HOMOLOGACION
        // Data and errors share this list; error entries start with ERROR:, so callers must check
        // that prefix to tell them apart.
        val resultList = mutableListOf<String>()

        if (token.isEmpty() || sign.isEmpty()) {
            resultList.add("ERROR: Token and Sign must be provided.")
            return@withContext resultList
        }

        debugToFile("Token recibido: ${token.length} caracteres")
        debugToFile("Sign recibido: ${sign.length} caracteres")

        // Only the auth block is sent, because this operation takes no further parameters.
        val soapEnvelope = """<?xml version="1.0" encoding="UTF-8"?>
<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:ws="http://impl.service.wsmtxca.afip.gov.ar/service/">
<soapenv:Header/>
<soapenv:Body>
<ws:consultarTiposDocumentoRequest>
<authRequest>
<token>$token</token>
<sign>$sign</sign>
<cuitRepresentada>$cuit</cuitRepresentada>
</authRequest>
</ws:consultarTiposDocumentoRequest>
</soapenv:Body>
</soapenv:Envelope>"""

        try {
            val responseXml = makeSOAPRequest(url, soapEnvelope)
            debugToFile("Respuesta consultarTiposDocumento recibida, longitud: ${responseXml.length}")

            // Check for SOAP Fault
            if (responseXml.contains("Fault")) {
                // Parsed only when the reply looks like a fault; a parse error here falls into the
                // catch below.
                val doc = parseXMLResponse(responseXml)
                val faultMsg = extractSOAPFault(doc)
                resultList.add("ERROR: AFIP SOAP Fault: $faultMsg")
                return@withContext resultList
            }

            val doc = parseXMLResponse(responseXml)
            val envelope = doc.documentElement
            val body = findNodeByName(envelope, "Body")

            body?.let {
                val response = findNodeByName(it, "consultarTiposDocumentoResponse")
                response?.let { resp ->
                    val tiposDoc = findNodeByName(resp, "arrayTiposDocumento")
                    tiposDoc?.let { tipos ->
                        // Iterate through childNodes for codigoDescripcion elements
                        for (i in 0 until tipos.childNodes.length) {
                            // Children include whitespace text nodes between elements; the name
                            // test below skips them and keeps only codigoDescripcion elements.
                            val node = tipos.childNodes.item(i)
                            if (node.nodeName.contains("codigoDescripcion")) {
                                val codigo = findNodeByName(node, "codigo")
                                val descripcion = findNodeByName(node, "descripcion")
                                if (codigo != null && descripcion != null) {
                                    val codigoTexto = codigo.textContent
                                    val descripcionTexto = descripcion.textContent
                                    resultList.add("$codigoTexto - $descripcionTexto")
                                    debugToFile("Tipo Documento: $codigoTexto - $descripcionTexto")
                                }
                            }
                        }
                    }
                }
            }

            // An empty list after a successful parse becomes a single error entry, so the function
            // never returns an empty list.
            if (resultList.isEmpty()) {
                resultList.add("ERROR: No document types found in response")
            }

        } catch (e: Exception) {
            // An exception thrown after some entries were added is appended after them, so one
            // list can hold both data and an ERROR entry.
            resultList.add("ERROR: ${e.message}")
        }

        resultList
    }

    /**
     * Construye el SOAP envelope para AutorizarComprobanteWSMTXCA
     */
    private fun buildAutorizarComprobanteSOAP(
        request: FEAutorizarComprobanteRequest,
        tipoDoc: String,
        caea: String? = null
    ): String = buildString {
        // The operation and voucher element names are chosen together from caea: null gives
        // autorizarComprobanteRequest with comprobanteCAERequest, otherwise
        // informarComprobanteCAEARequest with comprobanteCAEARequest.
        val operacion = if (caea == null) "autorizarComprobante" else "informarComprobanteCAEA"
        val comprobante = if (caea == null) "comprobanteCAERequest" else "comprobanteCAEARequest"
        // importeGravado is derived, not passed in: subtotal minus no gravado minus exento, e.g.
        // 100.00 - 10.00 - 5.00 gives 85.00. Currency is fixed to PES with rate 1.00, and every
        // amount goes through two-decimal rounding.
        append("""<?xml version="1.0" encoding="UTF-8"?>
<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:ws="http://impl.service.wsmtxca.afip.gov.ar/service/">
<soapenv:Header/>
<soapenv:Body>
<ws:${operacion}Request>
<authRequest>
<token>${request.authRequest.token}</token>
<sign>${request.authRequest.sign}</sign>
<cuitRepresentada>${request.authRequest.cuitRepresentada}</cuitRepresentada>
</authRequest>
<$comprobante>
<codigoTipoComprobante>${request.codigoTipoComprobante}</codigoTipoComprobante>
<numeroPuntoVenta>${request.numeroPuntoVenta}</numeroPuntoVenta>
<numeroComprobante>${request.numeroComprobante}</numeroComprobante>
<fechaEmision>${dateFormat.format(request.fechaEmision)}</fechaEmision>
<codigoTipoDocumento>${request.codigoTipoDocumento}</codigoTipoDocumento>
<numeroDocumento>${request.numeroDocumento}</numeroDocumento>
<condicionIVAReceptor>${request.condicionIVAReceptor}</condicionIVAReceptor>
<importeGravado>${redondeo2DecStr(request.importeSubtotal - request.importeNoGravado - request.importeExento)}</importeGravado>
<importeNoGravado>${redondeo2DecStr(request.importeNoGravado)}</importeNoGravado>
<importeExento>${redondeo2DecStr(request.importeExento)}</importeExento>
<importeSubtotal>${redondeo2DecStr(request.importeSubtotal)}</importeSubtotal>
<importeTotal>${redondeo2DecStr(request.importeTotal)}</importeTotal>
<codigoMoneda>PES</codigoMoneda>
<cotizacionMoneda>${redondeo2DecStr(1.0)}</cotizacionMoneda>
<codigoConcepto>${request.codigoConcepto}</codigoConcepto>
""")

        // Add comprobantes asociados (for Notas de Crédito)
        if (request.comprobantesAsociados.isNotEmpty()) {
            // Associated vouchers are written only when the list is non-empty; each one carries
            // type, point of sale and number.
            append("<arrayComprobantesAsociados>\n")
            request.comprobantesAsociados.forEach { comp ->
                append("<comprobanteAsociado>\n")
                append("<codigoTipoComprobante>${comp.codigoTipoComprobante}</codigoTipoComprobante>\n")
                append("<numeroPuntoVenta>${comp.numeroPuntoVenta}</numeroPuntoVenta>\n")
                append("<numeroComprobante>${comp.numeroComprobante}</numeroComprobante>\n")
                append("</comprobanteAsociado>\n")
            }
            append("</arrayComprobantesAsociados>\n")
        }

        // Add items
        if (request.items.isNotEmpty()) {
            append("<arrayItems>\n")
            request.items.forEach { item ->
                append("<item>\n")
                // Free-text fields go through escapeXml, while numeric and code fields are
                // inserted directly.
                append("<unidadesMtx>${item.unidadesMtx}</unidadesMtx>\n")
                append("<codigoMtx>${escapeXml(item.codigoMtx)}</codigoMtx>\n")
                append("<codigo>${escapeXml(item.codigo)}</codigo>\n")
                append("<descripcion>${escapeXml(item.descripcion)}</descripcion>\n")
                append("<cantidad>${redondeo2DecStr(item.cantidad)}</cantidad>\n")
                append("<codigoUnidadMedida>${item.codigoUnidadMedida}</codigoUnidadMedida>\n")
                append("<precioUnitario>${redondeo2DecStr(item.precioUnitario)}</precioUnitario>\n")
                append("<importeBonificacion>${redondeo2DecStr(item.importeBonificacion)}</importeBonificacion>\n")
                append("<codigoCondicionIVA>${item.codigoCondicionIVA}</codigoCondicionIVA>\n")
                // Los comprobantes B (FCB / NCB) no llevan importeIVA por ítem
                if (!tipoDoc.equals("FCB") && !tipoDoc.equals("NCB")) {
                    // For FCB and NCB the per-item importeIVA element is left out entirely; every
                    // other type includes it.
                    append("<importeIVA>${redondeo2DecStr(item.importeIVA)}</importeIVA>\n")
                }
                append("\n<importeItem>${redondeo2DecStr(item.importeItem)}</importeItem>\n")
                append("</item>\n")
            }
            append("</arrayItems>\n")
        }

        // Add subtotales IVA
        if (request.subtotalesIVA.isNotEmpty()) {
            // Each IVA subtotal is written as its codigo and its importe rounded to two decimals.
            append("<arraySubtotalesIVA>\n")
            request.subtotalesIVA.forEach { iva ->
                append("<subtotalIVA>\n")
                append("<codigo>${iva.codigo}</codigo>\n")
                append("<importe>${redondeo2DecStr(iva.importe)}</importe>\n")
                append("</subtotalIVA>\n")
            }
            append("</arraySubtotalesIVA>\n")
        }

        // Add otros tributos
        if (request.otrosTributos.isNotEmpty()) {
            append("<arrayOtrosTributos>\n")
            request.otrosTributos.forEach { tributo ->
                append("<otroTributo>\n")
                append("<codigo>${tributo.codigo}</codigo>\n")
                append("<descripcion>${escapeXml(tributo.descripcion)}</descripcion>\n")
                append("<baseImponible>${redondeo2DecStr(tributo.baseImponible)}</baseImponible>\n")
                append("<importe>${redondeo2DecStr(tributo.importe)}</importe>\n")
                append("</otroTributo>\n")
            }
            append("</arrayOtrosTributos>\n")
        }

        // The CAEA code is appended after all arrays, just before the voucher element closes.
        if (caea != null) append("<CAEA>$caea</CAEA>\n")

        // The closing tags reuse the same operacion and comprobante names as the opening ones, so
        // the chosen pair stays consistent.
        append("""</$comprobante>
</ws:${operacion}Request>
</soapenv:Body>
</soapenv:Envelope>""")
    }

    /**
     * Realiza una llamada SOAP POST usando HttpURLConnection
     */
    private suspend fun makeSOAPRequest(url: String, soapEnvelope: String): String = withContext(Dispatchers.IO) {
        // A new connection is opened for every call; the cast relies on the URL being http or
        // https, as both endpoints are.
        val connection = (URL(url).openConnection() as HttpURLConnection)
        connection.apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "text/xml; charset=utf-8")
            // SOAPAction is sent as a quoted empty string.
            setRequestProperty("SOAPAction", "\"\"")
            // Connect and read timeouts are 30000 ms each, so a stalled phase fails after about 30
            // seconds with an exception that the public callers catch.
            connectTimeout = 30000
            readTimeout = 30000
        }

        // toByteArray encodes as UTF-8 by default, matching the charset in Content-Type and in the
        // XML prolog; use closes the stream once the body is written.
        connection.outputStream.use { it.write(soapEnvelope.toByteArray()) }

        val responseCode = connection.responseCode
        // For any status other than 200, an available error body is returned as if it were the
        // response, so callers can still parse a SOAP fault from it.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            val errorStream = connection.errorStream
            errorStream?.let {
                return@withContext it.bufferedReader().use { reader -> reader.readText() }
            }
            // Only a non-200 status with no error body throws here.
            throw TransportException("HTTP Error $responseCode")
        }

        connection.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * Parsea la respuesta XML a un documento DOM
     */
    private fun parseXMLResponse(xmlString: String): Document {
        val factory = DocumentBuilderFactory.newInstance()
        // Namespace awareness does not strip prefixes from nodeName, so lookups still depend on
        // findNodeByName's substring matching.
        factory.isNamespaceAware = true
        val builder = factory.newDocumentBuilder()
        return builder.parse(ByteArrayInputStream(xmlString.toByteArray()))
    }

    /**
     * Busca un nodo por nombre (sin considerar namespace)
     */
    private fun findNodeByName(parent: Node, name: String): Node? {
        // Searches only direct children, not deeper descendants, and returns the first one whose
        // qualified name contains the text; e.g. Body matches soapenv:Body, and codigo would also
        // match a codigoDescripcion child that came first.
        for (i in 0 until parent.childNodes.length) {
            val node = parent.childNodes.item(i)
            if (node.nodeName.contains(name)) {
                return node
            }
        }
        return null
    }

    /**
     * Extrae un mensaje de error de SOAP Fault
     */
    private fun extractSOAPFault(doc: Document): String {
        // Fault is looked for first as a direct child of the root and then as a child of Body,
        // where SOAP 1.1 places it.
        try {
            // Buscar el elemento Fault
            val fault = findNodeByName(doc.documentElement, "Fault")
                ?: findNodeByName(doc.documentElement, "Body")?.let { findNodeByName(it, "Fault") }

            // Intentar extraer faultstring
            if (fault != null) {
                val faultstring = findNodeByName(fault, "faultstring")
                if (faultstring != null) {
                    return faultstring.textContent
                }

                // Intentar extraer faultcode
                val faultcode = findNodeByName(fault, "faultcode")
                if (faultcode != null) {
                    return "Fault Code: ${faultcode.textContent}"
                }

                // Si no hay faultstring ni faultcode, devolver el contenido del Fault
                return "Fault: ${fault.textContent}"
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed so the caller always receives a string.
            debugToFile("Error extracting SOAP fault: ${e.message}")
        }
        return "Unknown SOAP Fault"
    }

    /**
     * Extrae el código de error de arrayErrores
     */
    private fun extractErrorCode(errorsNode: Node): String? {
        // Returns the codigo of the first codigoDescripcion child that has one, or null; any later
        // errors are ignored.
        for (i in 0 until errorsNode.childNodes.length) {
            val node = errorsNode.childNodes.item(i)
            if (node.nodeName.contains("codigoDescripcion")) {
                val code = findNodeByName(node, "codigo")
                code?.let { return it.textContent }
            }
        }
        return null
    }

    /**
     * Extrae errores y observaciones de la respuesta
     */
    private fun extractErrorsAndObservations(respNode: Node): List<String> {
        // Error lines come first as codigo : descripcion, followed by the observation lines from
        // extractObservations.
        val messages = mutableListOf<String>()

        // Array de errores
        val arrayErrores = findNodeByName(respNode, "arrayErrores")
        arrayErrores?.let {
            for (i in 0 until it.childNodes.length) {
                // Children are not filtered by name: whitespace text nodes have no children, so
                // both lookups return null and the pair check skips them.
                val codigo = findNodeByName(it.childNodes.item(i), "codigo")
                val descripcion = findNodeByName(it.childNodes.item(i), "descripcion")
                if (codigo != null && descripcion != null) {
                    messages.add("${codigo.textContent} : ${descripcion.textContent}")
                }
            }
        }

        // Array de observaciones
        val observaciones = extractObservations(respNode)
        messages.addAll(observaciones)

        return messages
    }

    /**
     * Extrae observaciones de la respuesta
     */
    private fun extractObservations(respNode: Node): List<String> {
        val observaciones = mutableListOf<String>()

        val arrayObservaciones = findNodeByName(respNode, "arrayObservaciones")
        arrayObservaciones?.let {
            for (i in 0 until it.childNodes.length) {
                val node = it.childNodes.item(i)
                if (node.nodeName.contains("codigoDescripcion")) {
                    val codigo = findNodeByName(node, "codigo")
                    val descripcion = findNodeByName(node, "descripcion")
                    if (codigo != null && descripcion != null) {
                        // The leading space and asterisk mark observation lines, e.g. codigo 10
                        // with text X gives " *10 : X".
                        observaciones.add(" *${codigo.textContent} : ${descripcion.textContent}")
                    }
                }
            }
        }

        return observaciones
    }

    /**
     * Log función para debugging (redirigida a Logcat)
     */
    private fun debugToFile(message: String) {
        // Despite the name, messages go to Logcat at debug level with tag WSMTXCA, not to a file.
        Log.d("WSMTXCA", message)
    }

    private fun redondeo2DecStr(valor: Double): String {
        // Builds the BigDecimal from the double's exact binary value, rounds half-up to two
        // decimals and prints it in plain form, e.g. 1.0 gives "1.00" and 3.456 gives "3.46".
        return BigDecimal(valor)
            .setScale(2, RoundingMode.HALF_UP)
            .toString()
    }

    private fun redondeo2DecFloat(valor: Double): Double {
        // Same rounding as redondeo2DecStr, but returned as a Double, so trailing zeros are not
        // kept: 1.0 stays 1.0.
        return BigDecimal(valor)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
    }

    /**
     * Escapa los caracteres especiales de XML en textos libres del comprobante
     */
    private fun escapeXml(text: String?): String {
        // & is replaced first so the entities added afterwards are not escaped a second time; e.g.
        // A<B & C becomes A&lt;B &amp; C.
        return text.toString()
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
    }



    /**
     * Maps the short letter codes to the numeric voucher type codes sent to the service; only
     * consultarUltimoComprobanteWSMTXCA uses it, while authorization takes codigoTipoComprobante
     * from the request.
     */
    private fun tipoDocToInt(tipoDoc: String): Int = when (tipoDoc) {
        "FCA" -> 1    // Factura A
        "FCB" -> 6    // Factura B
        "FCC" -> 11   // Factura C
        "FCM" -> 51   // Factura M
        "NCA" -> 3    // Nota de Crédito A
        "NCB" -> 8    // Nota de Crédito B
        "NCC" -> 13   // Nota de Crédito C
        "NCM" -> 53   // Nota de Crédito M
        else -> 1     // Fallback
    }

}
