package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves on the fixed port 8080 once started.
 */
class StaticFileServer(private val context: Context) : NanoHTTPD(8080) {
    private val dataStoreManager = DataStoreManager(context)
    private val configManager = ConfigManager(context)
    private val gson = Gson()
    private val scope = CoroutineScope(Dispatchers.IO)
    private var qrData: String? = null
    private var total: Double = 0.0

    private fun handleEmpresaConfig(): Response {
        // Aquí iría la lógica para obtener la configuración de la empresa
        val config = JsonObject().apply {
            addProperty("nombre", "POSBerry")
            addProperty("direccion", "")
            addProperty("telefono", "")
            addProperty("email", "")
            addProperty("cuit", "")
            addProperty("logo", "")
        }

        // Every call returns the same fixed JSON; nothing is read from storage.
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(config))
    }

    private data class LoginResponse(
        val id: String,
        val ttl: Int,
        val created: String,
        val userId: String
    )

    private data class Login(
        val username: String,
        val password: String,
        val realm: String,
        val ttl: Int
    )

    private data class GenerarQRRequest(
        val mesa: Int,
        val total: Double
    )

    private data class TokenData(
        val userId: String?,
        val empresaId: String?
    )

    private data class TokenUsado(
        val token: String,
        val fechaUso: Long,
        val mesa: Int,
        val total: Double,
        val referencia: String
    )

    private data class ValidarPagoRequest(
        val token: String
    )

    class RangoDeMesas(
        var RangoDeMesas:Boolean,
        var RangoDeMesasDesde:Int,
        var RangoDeMesasHasta:Int,
        var CantidadDeMesas:Int
    )

    class Permisos(
        var productos:Boolean,
        var inventario:Boolean,
        var cierremesa:Boolean)

    /**
     * Marks the pedido as state 6 once every item is at 6 or 7. It then notifies the llamador only
     * when the pedido has an idventa other than "0", tieneLlamador is set and the venta exists.
     */
    private suspend fun verificarYNotificarPedidoListo(idPedido: String, db: POSBerryRoomDatabase) {
        try {
            val pedidositemsdao = db.pedidositemsDao()
            val pedidosdao = db.pedidosDao()
            val ventasdao = db.ventasDao()
            
            // Obtener todos los items del pedido
            val items = pedidositemsdao.traerItemsAPI(idPedido)
            
            // Verificar si todos los items están listos (estado 6 o 7)
            val todosItemsListos = items.all { it.iestado == 6 || it.iestado == 7 }
            
            // all() is true for an empty list, so the isNotEmpty check is what stops a pedido with
            // no items from being marked ready.
            if (todosItemsListos && items.isNotEmpty()) {
                Log.d("Llamador", "Todos los items del pedido ${idPedido} están listos")
                
                // Obtener el pedido
                val pedido = pedidosdao.traerPedidoPorId(idPedido)
                
                if (pedido != null) {
                    // Actualizar el estado del pedido a 6 (listo) si no lo está ya
                    if (pedido.iestado == null || pedido.iestado!! < 6) {
                        // Reached only when the state is null or below 6. A pedido already at 6 or
                        // higher keeps its state and fmodificacion, so repeated calls write
                        // nothing.
                        pedido.iestado = 6
                        // Uses the device's default locale and time zone for the timestamp.
                        pedido.fmodificacion = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        pedidosdao.reemplazarItemAPI(pedido)
                        Log.d("Llamador", "Estado del pedido ${idPedido} actualizado a LISTO (estado 6)")
                    }
                    
                    // Verificar si hay una venta asociada y notificar al llamador
                    if (pedido.idventa != null && pedido.idventa != "0" && pedido.tieneLlamador) {
                        // Obtener la venta para acceder al token del llamador
                        val idventa = pedido.idventa ?: return
                        val venta = ventasdao.traerVenta(idventa)
                        
                        if (venta != null) {
                            Log.d("Llamador", "Notificando al llamador para venta ${venta.id}")
                            Log.d("Llamador", "Pedido ID: ${pedido.id}, Mesa: ${pedido.imesa ?: 0}, Tiene Llamador: ${pedido.tieneLlamador}")
                            
                            // Ejecutar la notificación al llamador en una corrutina
                            GlobalScope.launch(Dispatchers.IO) {
                                // Launched on GlobalScope, not on scope, so the notification runs
                                // after this function returns and is not cancelled with it. A
                                // failed Result gives null and logs nothing.
                                notificarLlamador(context, venta).getOrNull()?.let { response ->
                                    if (response.isSuccessful) {
                                        Log.d("Llamador", "Llamador notificado exitosamente")
                                    } else {
                                        Log.e("Llamador", "Error al notificar llamador: ${response.errorBody()?.string()}")
                                    }
                                }
                            }
                        } else {
                            Log.d("Llamador", "Venta ${pedido.idventa} no tiene token de llamador")
                        }
                    } else {
                        Log.d("Llamador", "Pedido ${idPedido} no tiene venta asociada o es venta 0")
                    }
                }
            } else {
                Log.d("Llamador", "No todos los items del pedido ${idPedido} están listos")
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so callers never learn that the check or the
            // update failed.
            Log.e("Llamador", "Error verificando estado del pedido: ${e.message}")
        }
    }

    companion object

}
