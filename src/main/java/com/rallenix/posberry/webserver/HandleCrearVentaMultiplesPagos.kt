/*
 * Charges a table's order over HTTP with one or more payments, taking the body fields mesa, total
 * and pagos_detalle. It rejects an empty payment list, and also one whose amounts differ from
 * total by more than 0.01. A single payment is rewritten as a flat sale and handed to
 * handleCrearVenta. For several payments it loads the table's pedido, refuses it if it is already
 * charged, and builds the sale in a VentaViewModel whose tarjetas become one confirmed entry per
 * payment. It then prepares and prints the sale, deletes the table's order rows and answers with a
 * JSON summary. Work runs on Dispatchers.IO except printing, which switches to Main.
 */
package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Endpoint para venta con múltiples pagos (pagos mixtos)
 */
suspend fun StaticFileServer.handleCrearVentaMultiplesPagos(
    json: JsonObject,
    session: IHTTPSession
): Response = withContext(Dispatchers.IO) {
    try {
        // Missing keys fall back to zero, so a body without "mesa" targets table 0, and one
        // without "total" only passes if the payments also add up to zero. A value that is not
        // numeric makes asInt or asDouble throw, which the outer catch turns into INTERNAL_ERROR.
        val mesa = json.get("mesa")?.asInt ?: 0
        val total = json.get("total")?.asDouble ?: 0.0
        // Gson's asJsonArray throws when pagos_detalle exists but is not an array, which also ends
        // in the outer catch.
        val pagosJson = json.get("pagos_detalle")?.asJsonArray
        
        Log.e("StaticFileServer", "Mesa: $mesa, Total: $total, Pagos: ${pagosJson?.size()}")
        
        // An absent key and an empty array get the same 400 answer, and nothing has been read from
        // the database yet.
        if (pagosJson == null || pagosJson.size() == 0) {
            Log.e("StaticFileServer", "No se encontraron pagos en pagos_detalle")
            return@withContext newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                "{\"error\": true, \"mensaje\": \"pagos_detalle no puede estar vacío\"}"
            )
        }
        
        // Validar que la suma de pagos coincida con el total
        var totalPagos = 0.0
        // Every element must be a JSON object or asJsonObject throws; a payment without "monto"
        // adds 0.0 to the sum.
        for (pagoJson in pagosJson) {
            val pagoObj = pagoJson.asJsonObject
            val montoRaw = pagoObj.get("monto")?.asDouble ?: 0.0
            totalPagos += montoRaw
        }
        
        // The one-cent tolerance absorbs double rounding: 33.33 + 33.33 + 33.34 may not be exactly
        // 100.0 in binary arithmetic, but it stays within 0.01 of a total of 100 and passes.
        // Payments adding up to 99.98 differ by 0.02 and are rejected.
        if (Math.abs(totalPagos - total) > 0.01) {
            Log.e("StaticFileServer", "La suma de pagos ($totalPagos) no coincide con el total ($total)")
            return@withContext newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                "{\"error\": true, \"mensaje\": \"La suma de pagos ($totalPagos) no coincide con el total ($total)\"}"
            )
        }
        
        Log.d("StaticFileServer", "Procesando ${pagosJson.size()} pagos para mesa $mesa")
        
        // Si solo hay un pago, delegar a handleCrearVenta
        if (pagosJson.size() == 1) {
            // With exactly one payment, none of the pedido checks below run here; the request is
            // rebuilt in the flat shape handleCrearVenta reads, and its response is returned
            // unchanged.
            Log.d("StaticFileServer", "Un solo pago detectado, delegando a handleCrearVenta")
            // The forwarded total is this payment's monto rather than the request total, which
            // already agrees with it within 0.01. A missing metodo becomes "efectivo", and
            // efectivo and credito are copied from the payment object, defaulting to 0.0.
            val pagoJson = pagosJson.get(0).asJsonObject
            val metodo = pagoJson.get("metodo")?.asString ?: "efectivo"
            val montoRaw = pagoJson.get("monto")?.asDouble ?: 0.0
            val ventaJson = JsonObject()
            ventaJson.addProperty("mesa", mesa)
            // Mapear métodos de pago: "qr" y "mp_qr" se envían como "mercadopago"
            val metodoPago = when (metodo) {
                "qr", "mp_qr" -> "mercadopago"
                else -> metodo
            }
            // Only "qr" and "mp_qr" are renamed to "mercadopago"; any other method string is
            // passed through as received.
            ventaJson.addProperty("metodo_pago", metodoPago)
            ventaJson.addProperty("total", montoRaw)
            ventaJson.addProperty("efectivo", pagoJson.get("efectivo")?.asDouble ?: 0.0)
            ventaJson.addProperty("credito", pagoJson.get("credito")?.asDouble ?: 0.0)
            // Transferir referencia y nombre de tarjeta
            ventaJson.addProperty("referencia", pagoJson.get("referencia")?.asString ?: "")
            ventaJson.addProperty("tarjeta_nombre", pagoJson.get("tarjeta_nombre")?.asString ?: "")
            // silencioso is always true on this path, whatever the caller sent.
            ventaJson.addProperty("silencioso", true)
            return@withContext handleCrearVenta(session, ventaJson)
        }
        
        Log.d("StaticFileServer", "Múltiples pagos detectados, procesando...")

        // Crear ViewModel
        val ventaViewModel = VentaViewModel(app, false)
        ventaViewModel.silent = true
        
        // Cargar vendedor y empresa
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val vendedoresDao = db.vendedoresDao()
        val empresasDao = db.empresasDao()
        val pedidosDao = db.pedidosDao()
        
        // Buscar pedido de la mesa para obtener el vendedor asignado
        val pedido = pedidosDao.getPedidoByMesa(mesa)
        
        // Validar que el pedido existe
        if (pedido == null) {
            // The order is looked up only by table number; no pedido for the table answers 404
            // before any sale is configured.
            Log.e("StaticFileServer", "No se encontró pedido activo para mesa $mesa")
            return@withContext newFixedLengthResponse(
                Response.Status.NOT_FOUND,
                "application/json",
                "{\"error\": true, \"mensaje\": \"No se encontró pedido activo para la mesa $mesa\"}"
            )
        }
        
        // Usar el vendedor del pedido
        val idVendedor = pedido.idvendedor ?: ""
        // A pedido with a blank idvendedor, or with an id not found in vendedoresDao, is only
        // logged and processing continues.
        if (idVendedor.isNotEmpty()) {
            val vendedor = vendedoresDao.traerVendedor(idVendedor)
            if (vendedor != null) {
                ventaViewModel.vendedor = vendedor
                Log.d("StaticFileServer", "Vendedor configurado desde pedido: ${vendedor.sapellido} ${vendedor.snombre ?: ""}")
            } else {
                Log.w("StaticFileServer", "Vendedor del pedido no encontrado: $idVendedor")
            }
        } else {
            Log.w("StaticFileServer", "Pedido sin vendedor asignado")
        }
        
        // empresas is assigned only when traerEmpresas returns something.
        val empresa = empresasDao.traerEmpresas()
        if (empresa != null) {
            ventaViewModel.empresas = empresa
            Log.d("StaticFileServer", "Empresa configurada: ${ventaViewModel.empresas?.srazonsocial}")
        }
        
        Log.d("StaticFileServer", "Pedido encontrado - id: ${pedido.id}, estado: ${pedido.iestado}")
        
        Log.e("StaticFileServer", "Pedido encontrado - id: ${pedido.id}, idventa: ${pedido.idventa}, iestado: ${pedido.iestado}")
        
        // Validar que el pedido no tenga venta asociada
        if (!pedido.idventa.isNullOrEmpty()) {
            Log.e("StaticFileServer", "El pedido ya tiene una venta asociada: ${pedido.idventa}")
            return@withContext newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                "{\"error\": true, \"mensaje\": \"El pedido de la mesa $mesa ya fue cobrado\"}"
            )
        }
        
        // Validar el estado del pedido (0 = cobrado, no debe procesarse)
        if (pedido.iestado != null && pedido.iestado == 0) {
            // Estado 0 is refused with the same "ya fue cobrado" message; a null iestado or any
            // other value goes on.
            Log.e("StaticFileServer", "El pedido tiene estado 0 (cobrado)")
            return@withContext newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                "{\"error\": true, \"mensaje\": \"El pedido de la mesa $mesa ya fue cobrado\"}"
            )
        }
        
        // Configurar la venta desde el pedido
        Log.e("StaticFileServer", "Configurando venta desde pedido para mesa $mesa...")
        // configurarVentaDesdePedido reports success as a boolean, and on false the reason is read
        // from mensjeDeErrorAPI.
        val ventaConfigurada = ventaViewModel.configurarVentaDesdePedido(context, mesa)
        Log.e("StaticFileServer", "Resultado de configurarVentaDesdePedido: $ventaConfigurada")
        
        if (!ventaConfigurada) {
            Log.e("StaticFileServer", "Error al configurar venta: ${ventaViewModel.mensjeDeErrorAPI}")
            return@withContext newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                "{\"error\": true, \"mensaje\": \"${ventaViewModel.mensjeDeErrorAPI}\"}"
            )
        }
        
        Log.e("StaticFileServer", "Venta configurada correctamente")
        
        // Guardar el total original antes de agregar los pagos
        val totalOriginal = ventaViewModel.totales.total
        
        // Ahora configurar las tarjetas/pagos
        ventaViewModel.tarjetas.clear()
        
        // tarjetas was cleared just before this loop, so it ends up with exactly one entry per
        // element of pagos_detalle, in request order.
        for (pagoJson in pagosJson) {
            val pagoObj = pagoJson.asJsonObject
            val monto = pagoObj.get("monto")?.asDouble ?: 0.0
            // Unlike the single-payment path, a missing metodo here becomes an empty string rather
            // than "efectivo", and the empty string passes through the mapping below unchanged.
            val metodo = pagoObj.get("metodo")?.asString ?: ""
            val referencia = pagoObj.get("referencia")?.asString ?: ""
            val tarjetaNombre = pagoObj.get("tarjeta_nombre")?.asString ?: ""
            
            Log.d("StaticFileServer", "Agregando pago: metodo=$metodo, monto=$monto, referencia=$referencia")
            
            // Each payment uses monto for both total and totalConCoeficiente with coeficiente 1.0,
            // so no surcharge is applied, and it is marked confirmado.
            val tarjeta = Tarjetas().apply {
                this.total = monto
                this.totalConCoeficiente = monto
                this.coeficiente = 1.0
                // Only "qr" and "mp_qr" change, to "mercadopago"; every other listed value, and
                // anything unlisted, keeps its own name.
                this.tipo = when (metodo) {
                    "efectivo" -> "efectivo"
                    "qr", "mp_qr" -> "mercadopago"
                    "mppoint" -> "mppoint"
                    "clover" -> "clover"
                    "transferencia" -> "transferencia"
                    "cheque" -> "cheque"
                    "mercadopago" -> "mercadopago"
                    else -> metodo
                }
                this.referencia = referencia
                this.nombre = tarjetaNombre
                this.confirmado = true
            }
            
            ventaViewModel.tarjetas.add(tarjeta)
        }
        
        Log.d("StaticFileServer", "Total de pagos agregados: ${ventaViewModel.tarjetas.size}")
        
        // Calcular totales de efectivo y crédito desde las tarjetas
        ventaViewModel.totales.totalEfectivo = 0.0
        // Both sums are reset before accumulating so that values left by
        // configurarVentaDesdePedido are not added to.
        ventaViewModel.totales.totalCredito = 0.0
        
        // Only tipo "efectivo" counts as cash; mercadopago, mppoint, clover, transferencia, cheque
        // and unknown types all go to totalCredito. Example: efectivo 40 plus mercadopago 60 gives
        // totalEfectivo 40 and totalCredito 60.
        for (tarjeta in ventaViewModel.tarjetas) {
            if (tarjeta.tipo == "efectivo") {
                ventaViewModel.totales.totalEfectivo += tarjeta.total
            } else {
                ventaViewModel.totales.totalCredito += tarjeta.total
            }
        }
        
        // Usar el total original como total final
        ventaViewModel.totales.totalFinal = totalOriginal
        
        // totalFinal is the view model's own total, captured right after configuration, not the
        // sum of payments. The request total is only compared with the payments, never with this
        // value.
        Log.d("StaticFileServer", "Procesando venta con tarjetas ya configuradas...")
        Log.d("StaticFileServer", "Total original: $totalOriginal")
        Log.d("StaticFileServer", "Total efectivo: ${ventaViewModel.totales.totalEfectivo}")
        Log.d("StaticFileServer", "Total crédito: ${ventaViewModel.totales.totalCredito}")
        Log.d("StaticFileServer", "Total final: ${ventaViewModel.totales.totalFinal}")
        
        val resultadoVenta = try {
            // Llamar a prepararVenta antes de imprimir
            Log.e("StaticFileServer", "Llamando a prepararVenta...")
            // The outcome is read afterwards from returnCode, where 0 means success; any other
            // value becomes a failed result without printing.
            ventaViewModel.prepararVenta("0", context, false, false, 0, 0, "", null)
            
            Log.e("StaticFileServer", "prepararVenta completado, returnCode: ${ventaViewModel.returnCode}")
            Log.e("StaticFileServer", "mensjeDeErrorAPI: ${ventaViewModel.mensjeDeErrorAPI}")
            
            if (ventaViewModel.returnCode != 0) {
                Log.e("StaticFileServer", "prepararVenta falló con returnCode: ${ventaViewModel.returnCode}")
                VentaViewModel.ResultadoVenta(
                    exitoso = false,
                    mensaje = ventaViewModel.mensjeDeErrorAPI.ifEmpty { "Error al preparar venta" }
                )
            } else {
                // Imprimir en el hilo principal
                Log.e("StaticFileServer", "Llamando a imprimirYObtenerEstado...")
                // Printing switches to the Main dispatcher and suspends until
                // imprimirYObtenerEstadoResultado returns; execution then resumes on IO.
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    imprimirYObtenerEstadoResultado(ventaViewModel)
                }
                Log.e("StaticFileServer", "imprimirYObtenerEstado completado")
                
                // A null venta yields an id of "" and a document number of 0; the reported total
                // is totales.total.
                VentaViewModel.ResultadoVenta(
                    true,
                    ventaViewModel.venta?.id ?: "",
                    ventaViewModel.venta?.idnumdoc ?: 0,
                    ventaViewModel.totales.total,
                    "Venta procesada correctamente"
                )
            }
        } catch (e: Exception) {
            // Exceptions from preparing or printing become a failed result, so they are answered
            // with 400 instead of reaching the outer 500 handler.
            Log.e("StaticFileServer", "Error procesando venta: ${e.message}", e)
            VentaViewModel.ResultadoVenta(
                exitoso = false,
                mensaje = "Error: ${e.message}"
            )
        }
        
        Log.d("StaticFileServer", "Resultado de procesarVentaSilenciosa: exitoso=${resultadoVenta.exitoso}, mensaje=${resultadoVenta.mensaje}")
        
        if (!resultadoVenta.exitoso) {
            Log.e("StaticFileServer", "Error al procesar venta: ${resultadoVenta.mensaje}")
            Log.d("StaticFileServer", "=== FIN handleCrearVentaMultiplesPagos - Error en venta ===")
            // This error body is built with gson, so the message is escaped as JSON.
            return@withContext newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                gson.toJson(mapOf(
                    "error" to true,
                    "mensaje" to resultadoVenta.mensaje,
                    "mesa" to mesa,
                    "estado_actual" to "cerrada"
                ))
            )
        }
        
        // Limpiar datos de la mesa después de la venta exitosa
        val pedidoParaLimpiar = pedidosDao.getPedidoByMesa(mesa)
        // The pedido is fetched again after the sale. When it still exists, its items, the table's
        // stock rows and the pedido itself are deleted, in that order. When it is gone, cleanup is
        // skipped and the answer is still 200.
        if (pedidoParaLimpiar != null) {
            val pedidositemsDao = db.pedidositemsDao()
            val pedidosstockDao = db.pedidosstockDao()
            pedidositemsDao.borrarPedido(pedidoParaLimpiar.id)
            pedidosstockDao.borrarItemsDeMesaAPI(mesa)
            pedidosDao.eliminarPedidoDeMesa(mesa)
            Log.d("StaticFileServer", "Mesa $mesa completamente limpiada después de cobrar")
        }
        
        // Respuesta exitosa
        val pagosResponse = ArrayList<Map<String, Any?>>()
        // Response entries follow tarjetas order, with ids pago-1, pago-2 and so on, and every one
        // is reported as APROBADO.
        for ((idx, tarjeta) in ventaViewModel.tarjetas.withIndex()) {
            pagosResponse.add(mapOf(
                "id" to "pago-${idx + 1}",
                "monto" to tarjeta.total,
                "metodo" to tarjeta.tipo,
                "referencia" to (tarjeta.referencia ?: ""),
                "estado" to "APROBADO"
            ))
        }
        
        val metodoPagoFinal = if (pagosJson.size() > 1) {
            "mixto"
        } else {
            ventaViewModel.tarjetas.firstOrNull()?.tipo ?: "efectivo"
        }
        
        // The total shown is the one carried by resultadoVenta from totales.total, which can
        // differ from the request total by up to the 0.01 tolerance or more.
        val responseData = mapOf(
            "ok" to true,
            "venta" to mapOf(
                "id" to resultadoVenta.idVenta,
                "mesa" to mesa,
                "total" to resultadoVenta.total,
                "estado" to "COBRADA",
                "metodo_pago" to metodoPagoFinal,
                "numero_documento" to resultadoVenta.numeroDocumento,
                "pagos" to pagosResponse
            )
        )
        
        Log.d("StaticFileServer", "Venta con múltiples pagos exitosa")
        Log.d("StaticFileServer", "=== FIN handleCrearVentaMultiplesPagos - Éxito ===")
        
        return@withContext newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(responseData)
        )
        
    } catch (e: Exception) {
        // Any exception not handled above, including malformed JSON and database failures, ends
        // here as INTERNAL_ERROR, even if some writes have already been made.
        Log.e("StaticFileServer", "Error en handleCrearVentaMultiplesPagos: ${e.message}", e)
        e.printStackTrace()
        Log.d("StaticFileServer", "=== FIN handleCrearVentaMultiplesPagos - Excepción ===")
        return@withContext newFixedLengthResponse(
            Response.Status.INTERNAL_ERROR,
            "application/json",
            "{\"error\": true, \"mensaje\": \"Error interno: ${e.message}\"}"
        )
    }
}
