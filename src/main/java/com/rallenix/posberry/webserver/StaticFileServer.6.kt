package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.EstadisticasKVS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class StaticFileServer(
    private val context: Context,
    port: Int
) : NanoHTTPD(port)
{
    companion object

    private val gson = Gson()

    private suspend fun handleItemsKvs(session: IHTTPSession): Response {
        android.util.Log.e("KVS_DEBUG", "✅ DENTRO de handleItemsKvs - Función llamada correctamente")
        val requestBody = getRequestBody(session)
        android.util.Log.e("KVS_DEBUG", "Request body: $requestBody")
        val jsonObject = gson.fromJson(requestBody, JsonObject::class.java)
        val uuid = jsonObject.get("id").asString
        val nuevoIestado = jsonObject.get("iestado").asInt

        Log.d("KDS", "ItemsKDS - ID: $uuid, Nuevo Estado: $nuevoIestado")
        return withContext(Dispatchers.IO) {
            // Obtener el item actual de la base de datos
            val database = POSBerryRoomDatabase.getDatabase(context)!!
            val pedidositemsdao = database.pedidositemsDao()
            val pedidosDao = database.pedidosDao()
            try {
                val itemActual = pedidositemsdao.traerItemPorUUID(uuid)

                if (itemActual == null) {
                    Log.e("KDS", "ItemsKDS - Item no encontrado: $uuid")
                    return@withContext newFixedLengthResponse(
                        Response.Status.NOT_FOUND,
                        "application/json",
                        gson.toJson(mapOf("error" to "Item no encontrado"))
                    )
                }

                val estadoAnterior = itemActual.iestado

                // Obtener el pedido para verificar si tiene llamador
                val pedido = pedidosDao.traerPedidoPorId(itemActual.idpedido)
                val tieneLlamador = pedido?.tieneLlamador == true

                // Actualizar el iestado del item en SQLite
                itemActual.iestado = nuevoIestado
                itemActual.fmodificacion = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

                // Actualizar en la base de datos local con reemplazarItemAPI
                pedidositemsdao.reemplazarItemAPI(itemActual)

                // Registrar cambio en estadísticas KVS (solo si está habilitado)
                try {
                    if (isKVSStatsEnabled()) {
                        registrarCambioEstadoKVS(database, itemActual, nuevoIestado, pedido)
                    }
                } catch (e: Exception) {
                    Log.e("KDS", "Error registrando estadística KVS: ${e.message}", e)
                }

                // Si tiene LLAMADOR, loguear especialmente
                if (tieneLlamador) {
                    Log.d("Llamador", "ItemsKDS - Pedido con LLAMADOR - Estado actualizado: $estadoAnterior -> $nuevoIestado para item: ${itemActual.snombre}")
                    Log.d("Llamador", "ItemsKDS - ID Pedido: ${itemActual.idpedido}, Mesa: ${pedido?.imesa ?: "Mostrador"}")
                } else {
                    Log.d("KDS", "ItemsKDS - Estado actualizado: $estadoAnterior -> $nuevoIestado")
                }

                // Verificar si todos los items están en estado 6
                if (nuevoIestado == 6) {
                    verificarYNotificarPedidoListo(itemActual.idpedido, database)
                }

                GlobalScope.launch {
                    handleItemsKvsTask(this@StaticFileServer)
                }

                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(itemActual)
                )

            } catch (e: Exception) {
                Log.e("KDS", "ItemsKDS - Error: ${e.message}", e)
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    gson.toJson(mapOf("error" to "No se puede actualizar el registro local"))
                )
            }
        }
    }

    /**
     * Verifica si las estadísticas KVS están habilitadas (estadísticas de rendimiento)
     */
    private fun isKVSStatsEnabled(): Boolean {
        // Leer valor directamente de SharedPreferences de forma síncrona
        val sharedPref = context.getSharedPreferences("posberry_kvs", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("kvs_stats_enabled", false)
    }

    /**
     * Habilita las estadísticas KVS en SharedPreferences
     */
    private fun enableKVSStats() {
        val sharedPref = context.getSharedPreferences("posberry_kvs", Context.MODE_PRIVATE)
        val currentValue = sharedPref.getBoolean("kvs_stats_enabled", false)
        if (!currentValue) {
            sharedPref.edit()
                .putBoolean("kvs_stats_enabled", true)
                .apply()
        }
    }

    /**
     * Registra un cambio de estado en tiempo real para estadísticas KVS
     * Se ejecuta cada vez que el KDS cambia el estado de un item
     */
    private suspend fun registrarCambioEstadoKVS(database: POSBerryRoomDatabase, itemActual: com.rallenix.posberry.data.Pedidositems, nuevoEstado: Int, pedido: com.rallenix.posberry.data.Pedidos?) {
        val estadisticasDao = database.estadisticasKVSDao()

        // Buscar registro existente de este item específico (por uuid del item)
        var registroKVS = estadisticasDao.buscarPorItem(itemActual.id)

        // Si no existe, crear registro inicial
        if (registroKVS == null) {
            // Necesitamos datos básicos del pedido para crear el registro
            if (pedido != null) {
                registroKVS = EstadisticasKVS.crearDesdeItem(itemActual, pedido, 0, 0, itemActual.snombre)
            } else {
                // Si no hay pedido, no podemos crear el registro
                return
            }
        }

        // Registrar el cambio de estado actual
        registroKVS.registrarCambioEstado(nuevoEstado)

        // Guardar en base de datos
        estadisticasDao.insertar(registroKVS)

        // Limpiar estadísticas antiguas en segundo plano
        GlobalScope.launch(Dispatchers.IO) {
            limpiarEstadisticasAntiguas(database)
        }
    }

    /**
     * Limpia estadísticas KVS antiguas que se ejecuta solo una vez al día
     */
    private suspend fun limpiarEstadisticasAntiguas(database: POSBerryRoomDatabase) {
        val sharedPref = context.getSharedPreferences("posberry_kvs", Context.MODE_PRIVATE)
        val ultimaLimpieza = sharedPref.getLong("last_kvs_stats_cleanup", 0L)
        val ahora = System.currentTimeMillis()
        val unDiaEnMillis = 24 * 60 * 60 * 1000L

        if (ahora - ultimaLimpieza >= unDiaEnMillis) {
            // Eliminar estadísticas más antiguas a un mes
            val menosUnMesFecha = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, -30)
            }.time
            val menosUnMesISO = Globales.toISOString(menosUnMesFecha)
            val estadisticasDao = database.estadisticasKVSDao()
            estadisticasDao.limpiarAntiguos(menosUnMesISO)

            // Actualizar fecha de última limpieza
            sharedPref.edit().putLong("last_kvs_stats_cleanup", ahora).apply()
        }
    }

}
