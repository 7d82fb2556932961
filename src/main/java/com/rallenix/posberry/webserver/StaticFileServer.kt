package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticFileServer(
) {
    suspend fun handleCrearVenta(
        jsonData: JsonObject
    ): Response = withContext(Dispatchers.IO) {
        try {
            // ========== LOGS WTF DETALLADOS PARA CREAR VENTA ==========
            Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
            Log.wtf("CREAR_VENTA", "📊 EXTRAYENDO PARÁMETROS...")
            
            // Extraer parámetros con logs
            val mesa = try {
                jsonData.get("mesa")?.let { if (it.isJsonPrimitive) it.asInt else 0 } ?: run {
                    jsonData.get("imesa")?.let { if (it.isJsonPrimitive) it.asInt else 0 } ?: 0
                }
            } catch (e: Exception) {
                Log.e("CREAR_VENTA", "❌ Error extrayendo mesa: ${e.message}")
                0
            }
            
            val metodoPago = try {
                jsonData.get("metodo_pago")?.let { if (it.isJsonPrimitive) it.asString else "efectivo" } ?: "efectivo"
            } catch (e: Exception) {
                Log.e("CREAR_VENTA", "❌ Error extrayendo metodo_pago: ${e.message}")
                "efectivo"
            }
            
            val esSilencioso = try {
                jsonData.get("silencioso")?.let { if (it.isJsonPrimitive) it.asBoolean else true } ?: true
            } catch (e: Exception) {
                Log.e("CREAR_VENTA", "❌ Error extrayendo silencioso: ${e.message}")
                true
            }
            
            Log.wtf("CREAR_VENTA", "   • Mesa: $mesa")
            Log.wtf("CREAR_VENTA", "   • Método pago: '$metodoPago'")
            Log.wtf("CREAR_VENTA", "   • Silencioso: $esSilencioso")
            
            // Crear VentaViewModel
            Log.d("StaticFileServer", "Creando VentaViewModel...")
            val ventaViewModel = try {
                VentaViewModel(app, false)
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error creando VentaViewModel: ${e.message}", e)
                return@withContext newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json",
                    """{"error": true, "mensaje": "Error al inicializar venta: ${e.message}"}""")
            }
            
            // Traer vendedor y empresa desde la BD
            Log.d("StaticFileServer", "Configurando vendedor y empresa...")
            try {
                val posBerryDB = POSBerryRoomDatabase.getDatabase(context)!!
                val vendedoresDAO = posBerryDB.vendedoresDao()
                val empresasDAO = posBerryDB.empresasDao()
                val pedidosDAO = posBerryDB.pedidosDao()
                // Obtener el pedido asociado a la mesa para obtener el vendedor que lo creó
                val pedidoMesa = pedidosDAO.getPedidoByMesa(mesa)
                if (pedidoMesa != null) {
                    val idVendedor = pedidoMesa.idvendedor ?: ""
                    if (idVendedor.isNotEmpty()) {
                        val vendedor = vendedoresDAO.traerVendedor(idVendedor)
                        if (vendedor != null) {
                            ventaViewModel.vendedor = vendedor
                            Log.d("StaticFileServer", "Vendedor configurado desde pedido: ${vendedor.sapellido} ${vendedor.snombre ?: ""}")
                        } else {
                            Log.w("StaticFileServer", "Vendedor del pedido no encontrado: $idVendedor")
                        }
                    } else {
                        Log.w("StaticFileServer", "Pedido sin vendedor asignado")
                    }
                } else {
                    Log.e("StaticFileServer", "No se encontró pedido activo para mesa $mesa")
                    return@withContext newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json",
                        """{"error": true, "mensaje": "No se encontró pedido activo para la mesa $mesa"}""")
                }

                val empresa = empresasDAO.traerEmpresas()
                if (empresa != null) {
                    ventaViewModel.empresas = empresa
                    LocalPOS.getLocalPOS().nombreFantasiaEmpresa = empresa.snombrefantasia ?: ""
                    LocalPOS.getLocalPOS().razonSocialEmpresa = empresa.srazonsocial ?: ""
                } else {
                    Log.e("StaticFileServer", "No se encontraron empresas en la BD")
                    return@withContext newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json",
                        """{"error": true, "mensaje": "No se encontró información de la empresa"}""")
                }
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error configurando vendedor y empresa: ${e.message}", e)
                return@withContext newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json",
                    """{"error": true, "mensaje": "Error al configurar vendedor y empresa: ${e.message}"}""")
            }
            
            // Configurar la venta con los renglones del pedido
            // *** CRÍTICO: SIEMPRE configurar venta desde pedido cuando hay un número de mesa válido ***
            if (mesa > 0) {
                Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
                Log.wtf("CREAR_VENTA", "🔄 CONFIGURANDO VENTA DESDE PEDIDO...")
                Log.wtf("CREAR_VENTA", "   Mesa: $mesa")
                val ventaConfigurada = ventaViewModel.configurarVentaDesdePedido(context, mesa)
                Log.wtf("CREAR_VENTA", "   Resultado configurarVentaDesdePedido: $ventaConfigurada")
                if (!ventaConfigurada) {
                    Log.e("CREAR_VENTA", "❌ ERROR al configurar venta desde pedido")
                    Log.e("CREAR_VENTA", "   Mensaje error: ${ventaViewModel.mensjeDeErrorAPI}")
                    return@withContext newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                        """{"error": true, "mensaje": "${ventaViewModel.mensjeDeErrorAPI}"}""")
                }
                Log.wtf("CREAR_VENTA", "✅ Venta configurada correctamente desde pedido")
                Log.wtf("CREAR_VENTA", "   Items en venta: ${ventaViewModel.renglones.size}")
                Log.wtf("CREAR_VENTA", "   Total venta: ${ventaViewModel.totales.total}")
            } else {
                Log.e("CREAR_VENTA", "⚠️  ADVERTENCIA: Mesa es 0, no se configura desde pedido")
            }
            
            // Procesar datos adicionales
            Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
            Log.wtf("CREAR_VENTA", "📦 PREPARANDO DATOS ADICIONALES...")
            val additionalData = mutableMapOf<String, String>()
            jsonData.entrySet().forEach { entry ->
                if (entry.key !in listOf("mesa", "metodo_pago", "silencioso")) {
                    try {
                        val value = entry.value
                        if (value.isJsonPrimitive) {
                            additionalData[entry.key] = value.asString
                            Log.wtf("CREAR_VENTA", "   ${entry.key} = ${value.asString}")
                        } else {
                            Log.w("CREAR_VENTA", "   ⚠️  ${entry.key} no es primitivo, ignorando")
                        }
                    } catch (e: Exception) {
                        Log.e("CREAR_VENTA", "   ❌ Error procesando ${entry.key}: ${e.message}")
                    }
                }
            }
            
            // Confirmar la venta de forma silenciosa
            Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
            Log.wtf("CREAR_VENTA", "💰 PROCESANDO VENTA SILENCIOSA...")
            Log.wtf("CREAR_VENTA", "   Método pago: '$metodoPago'")
            Log.wtf("CREAR_VENTA", "   Datos adicionales: ${additionalData.size} campos")
            
            val confirmResult = ventaViewModel.procesarVentaSilenciosa(
                context = context,
                metodoPago = metodoPago,
                additionalData = additionalData
            )
            
            Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
            Log.wtf("CREAR_VENTA", "📋 RESULTADO DE procesarVentaSilenciosa:")
            Log.wtf("CREAR_VENTA", "   • Exitoso: ${confirmResult.exitoso}")
            Log.wtf("CREAR_VENTA", "   • Mensaje: '${confirmResult.mensaje}'")
            Log.wtf("CREAR_VENTA", "   • ID Venta: '${confirmResult.idVenta}'")
            Log.wtf("CREAR_VENTA", "   • Número Documento: '${confirmResult.numeroDocumento}'")
            Log.wtf("CREAR_VENTA", "   • Total: ${confirmResult.total}")
            
            if (confirmResult.exitoso || confirmResult.mensaje == "¡Cobrado!") {
                val response = mapOf(
                    "error" to false,
                    "id_venta" to confirmResult.idVenta,
                    "numero_documento" to confirmResult.numeroDocumento,
                    "total" to confirmResult.total,
                    "mensaje" to confirmResult.mensaje,
                    "mesa" to mesa,
                    "estado" to "libre" // La mesa queda libre después de cobrar
                )
                
                // ========== LOG FINAL EXITOSO ==========
                Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
                Log.wtf("CREAR_VENTA", "✅ VENTA EXITOSA")
                Log.wtf("CREAR_VENTA", "   Response: ${gson.toJson(response)}")
                Log.wtf("CREAR_VENTA", "╚═══════════════════════════════════════════════════════════════╝")
                // =========================================
                
                newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(response))
            } else {
                // ========== LOG FINAL FALLIDO ==========
                Log.e("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
                Log.e("CREAR_VENTA", "❌ VENTA FALLÓ")
                Log.e("CREAR_VENTA", "   Mensaje: ${confirmResult.mensaje}")
                Log.e("CREAR_VENTA", "╚═══════════════════════════════════════════════════════════════╝")
                // ========================================
                
                // Obtener el total del jsonData si está disponible
                val totalVenta = try {
                    jsonData.get("total")?.let { 
                        if (it.isJsonPrimitive) it.asDouble else 0.0 
                    } ?: 0.0
                } catch (e: Exception) { 0.0 }
                
                val response = mapOf(
                    "error" to true,
                    "mensaje" to confirmResult.mensaje,
                    "mesa" to mesa,
                    "estado_actual" to "cerrada", // Mantiene el estado cerrada si falla
                    "detalles" to mapOf(
                        "metodo_pago" to metodoPago,
                        "total" to totalVenta,
                        "timestamp" to System.currentTimeMillis()
                    )
                )
                newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", gson.toJson(response))
            }
        } catch (e: Exception) {
            Log.e("StaticFileServer", "Error en handleCrearVenta: ${e.message}", e)
            e.printStackTrace()
            Log.d("StaticFileServer", "=== FIN handleCrearVenta - Excepción ===")
            
            // Usar ErrorResponseBuilder para la respuesta de error detallada
            ErrorResponseBuilder.createErrorResponse(
                e,
                "/api/crear-venta",
                "POST",
                true,
                "",
                LocalPOS.getLocalPOS().idEmpresa,
                jsonData.toString(),
                true
            )
        }
    }
}
