package com.rallenix.posberry.webserver

import android.app.Application
import android.content.Context
import android.util.Log
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.data.Ventasstock
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

public class StaticFileServer(
    private val context: Context,
    private val app: Application,
    private val gson: Gson
) : NanoHTTPD("0.0.0.0", 8083) {
    
    companion object {
    }
    
    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri
        // Manejar requests del navegador que no necesitan logging detallado
        when (uri) {
            "/favicon.ico" -> {
                Log.d("STATICFILESERVER", "Favicon request - responding with empty")
                return newFixedLengthResponse(Response.Status.OK, "image/x-icon", "")
            }
        }
        Log.d("STATICFILESERVER", "🔍 REQUEST RECIBIDO: ${session.method} $uri")

        return runBlocking {
            when (session.method) {
                Method.GET -> handleGetRequest(session)
                Method.POST -> {
                    when (uri) {
                        "/impresionVentas" -> {
                            handleImpresionVentas(session)
                        }
                        "/imprimirVentaCompleta" -> {
                            handleImprimirVentaCompleta(session)
                        }
                        "/registrarVentaCompleta" -> {
                            handleRegistrarVentaCompleta(session)
                        }
                        else -> {
                            Log.e("STATICFILESERVER", "❌ RUTA POST DESCONOCIDA: $uri")
                            newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_JSON, """{"resultado":"failure","message":"Ruta POST no encontrada: $uri"}""")
                        }
                    }
                }
                else -> {
                    Log.e("STATICFILESERVER", "❌ MÉTODO NO SOPORTADO: ${session.method} $uri")
                    newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_JSON, """{"resultado":"failure","message":"Método no soportado"}""")
                }
            }
        }
    }

    private suspend fun handleImpresionVentas(session: IHTTPSession): Response {
        Log.d("STATICFILESERVER", "handleImpresionVentas")
        val postData = getRequestBody(session)

        // Parsear el JSON de la request
        val jsonObject = gson.fromJson(postData, JsonObject::class.java)

        // Ejecutar todo el procesamiento en Dispatchers.IO
        return withContext(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.getDatabase(context)!!

            // Obtener los DAOs
            val sucursalesDao = db.sucursalesDao()
            val empresasDao = db.empresasDao()
            val promocionesDao = db.promocionesDao()
            val productosDao = db.productosDao()
            val productosExtendidoDao = db.productosextendidoDao()
            val clientesDao = db.clientesDao()
            val pedidosDao = db.pedidosDao()
            val pedidosItemsDao = db.pedidositemsDao()
            val pedidosStockDao = db.pedidosstockDao()

            // Crear el ViewModel y cargar sucursales, empresas y promociones
            val viewModel = VentaViewModel(app, false)
            viewModel.sucursales = sucursalesDao.traerSucursales()
            viewModel.empresas = empresasDao.traerEmpresas()
            viewModel.promociones = promocionesDao.traerPromociones()
            viewModel.silent = true // Activar modo silencioso para impresión automática

            // Extraer datos del JSON con validaciones de seguridad
            var pedidoSeleccionado: String = ""
            var bgrabarventa: Boolean = false
            var bimprimir: Boolean = false
            var bventacredito: Boolean = false
            var rcredito: Double = 0.0
            var refectivo: Double = 0.0
            var rmercadopago: Double = 0.0
            var rtotal: Double = 0.0
            var idpedido: String = ""
            var imesa: Int = 0
            var bnotadecredito: Boolean = false

            var ventaData: JsonObject
            var ventaItemsArray: JsonArray
            var detalleArray: JsonArray

            try {
                pedidoSeleccionado = jsonObject.get("idvendedor")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo idvendedor: ${e.message}")
            }
            
            try {
                bgrabarventa = jsonObject.get("bgrabarventa")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo bgrabarventa: ${e.message}")
            }
            
            try {
                bimprimir = jsonObject.get("bimprimir")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo bimprimir: ${e.message}")
            }
            
            try {
                ventaData = jsonObject.get("venta")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo venta: ${e.message}")
                ventaData = JsonObject()
            }
            
            try {
                ventaItemsArray = jsonObject.get("ventaitems")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo ventaitems: ${e.message}")
                ventaItemsArray = JsonArray()
            }
            
            try {
                detalleArray = jsonObject.get("detalle")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo detalle: ${e.message}")
                detalleArray = JsonArray()
            }
            
            try {
                bnotadecredito = jsonObject.get("bnotadecredito")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo bnotadecredito: ${e.message}")
            }
            
            try {
                bventacredito = jsonObject.get("bventacredito")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo bventacredito: ${e.message}")
            }
            
            try {
                rcredito = jsonObject.get("rcredito")?.takeIf { !it.isJsonNull }?.let { 
                    if (it.isJsonPrimitive) it.asDouble else 0.0
                } ?: 0.0
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo rcredito: ${e.message}")
            }
            
            try {
                refectivo = jsonObject.get("refectivo")?.takeIf { !it.isJsonNull }?.let { 
                    if (it.isJsonPrimitive) it.asDouble else 0.0
                } ?: 0.0
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo refectivo: ${e.message}")
            }
            
            try {
                rmercadopago = jsonObject.get("rmercadopago")?.takeIf { !it.isJsonNull }?.let { 
                    if (it.isJsonPrimitive) it.asDouble else 0.0
                } ?: 0.0
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo rmercadopago: ${e.message}")
            }
            
            try {
                rtotal = jsonObject.get("rtotal")?.takeIf { !it.isJsonNull }?.let {
                    if (it.isJsonPrimitive) it.asDouble else 0.0
                } ?: 0.0
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo rtotal: ${e.message}")
            }

            try {
                idpedido = jsonObject.get("idpedido")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo idpedido: ${e.message}")
            }
            
            try {
                imesa = jsonObject.get("imesa")?.takeIf { !it.isJsonNull }?.let {
                    if (it.isJsonPrimitive) it.asInt else 0
                } ?: 0
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error extrayendo imesa: ${e.message}")
            }

            // Convertir el objeto Ventas desde JSON
            val venta = gson.fromJson(ventaData, Ventas::class.java)

            // Cargar el cliente asociado a la venta
            try {
                var cliente = clientesDao.traerClienteGenericoPorID(venta.idcliente)
                if (cliente == null) {
                    cliente = clientesDao.traerClienteGenerico()
                }
                viewModel.cliente = cliente!!
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error cargando cliente: ${e.message}")
            }

            // Procesar cada ventaitem desde el JSON
            for (i in 0 until ventaItemsArray.size()) {
                try {
                    // Convertir el JsonElement a Ventasitems manualmente
                    val ventaItem = gson.fromJson(ventaItemsArray[i], Ventasitems::class.java)

                    // Obtener el objeto producto desde la base de datos
                    val producto = productosDao.traerProducto(ventaItem.idproducto!!)

                    // Agregar el producto a la venta usando el ViewModel
                    if (producto != null) {
                        val ventaActual = viewModel.agregarItem(producto)
                        
                        // Copiar los valores del ventaitem al renglón
                        ventaActual.rneto = ventaItem.rneto
                        ventaActual.rpreciou = ventaItem.rpreciou
                        ventaActual.rcantidad = ventaItem.rcantidad
                        ventaActual.rpreciousinpromocion = ventaItem.rpreciou
                        ventaActual.comentario = ventaItem.sconcepto ?: ""
                        
                        // Calcular totales del ítem
                        ventaActual.onChangeData()

                        // Procesar opcionales de este item (reutilizado de Ventasstock)
                        try {
                            val opcionalesArray = ventaItemsArray[i].asJsonObject.get("opcionales")
                            if (opcionalesArray != null && opcionalesArray.isJsonArray) {
                                val opcionales = opcionalesArray.asJsonArray
                                for (j in 0 until opcionales.size()) {
                                    val opcionalData = gson.fromJson(opcionales[j], Ventasstock::class.java)
                                    val productoOpcional = productosDao.traerProducto(opcionalData.idproducto!!)
                                    if (productoOpcional != null) {
                                        ventaActual.opcionales.add(
                                            ProductoOpcional(
                                                snombre = productoOpcional.snombre,
                                                id = opcionalData.id,
                                                idgrupoopcional = productoOpcional.id,
                                                idproductopadre = ventaItem.idproducto!!,
                                                rcantidad = opcionalData.rcantidad!!,
                                                stipoproducto = productoOpcional.stipoproducto ?: "P",
                                                impactaPrecio = true,
                                                modificadorId = "",
                                                modificadorTipo = ""
                                            )
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("StaticFileServer", "Error procesando opcionales: ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("StaticFileServer", "Error procesando item de venta: ${e.message}", e)
                }
            }

            // Calcular totales
            viewModel.totales.calcularTotales()

            // Actualizar promociones
            viewModel.actualizarPromociones()

            // Recalcular totales después de promociones
            viewModel.totales.calcularTotales()
            viewModel.totales.totalFinal = viewModel.totales.total

            // Agregar tarjeta de efectivo si corresponde
            if (refectivo > 0.0) {
                val tarjetaEfectivo = Tarjetas().apply {
                    total = refectivo
                    nombre = "EFECTIVO"
                    codigo = "EFE"
                    coeficiente = 1.0
                    totalConCoeficiente = refectivo
                    tipo = "efectivo"
                    referencia = ""
                    cuotas = 1
                }
                viewModel.tarjetas.add(tarjetaEfectivo)
                viewModel.totales.totalEfectivo = refectivo
            }

            // Agregar tarjeta de crédito si corresponde
            if (rcredito > 0.0) {
                val tarjetaCredito = Tarjetas().apply {
                    total = rcredito
                    nombre = "TARJETA"
                    codigo = "CRE"
                    coeficiente = 1.0
                    totalConCoeficiente = rcredito
                    tipo = "tarjeta"
                    referencia = ""
                }
                viewModel.tarjetas.add(tarjetaCredito)
                viewModel.totales.totalCredito = rcredito
            }

            // Agregar tarjeta de MercadoPago si corresponde
            if (rmercadopago > 0.0) {
                val tarjetaMP = Tarjetas().apply {
                    total = rmercadopago
                    nombre = "MERCADO PAGO"
                    codigo = "MP"
                    coeficiente = 1.0
                    totalConCoeficiente = rmercadopago
                    tipo = "mercadopago"
                    referencia = ""
                    cuotas = 1
                }
                viewModel.tarjetas.add(tarjetaMP)
                viewModel.totales.totalCredito = rmercadopago
            }

            // Si tiene imesa, borrar ítems y stock del pedido de mesa (API silenciosa)
            if (imesa != 0) {
                pedidosItemsDao.borrarItemsDeMesaAPI(imesa)
                pedidosStockDao.borrarItemsDeMesaAPI(imesa)
                pedidosDao.eliminarPedidoDeMesa(imesa)
            }

            // Ejecutar impresión en el dispatcher IO
            withContext(Dispatchers.IO) {
                try {
                    imprimirVenta(viewModel, this@StaticFileServer)
                } catch (e: Exception) {
                    Log.e("StaticFileServer", "Error en imprimirVenta: ${e.message}", e)
                }
            }

            // Retornar respuesta exitosa
            newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "{}")
        }
    }

}
