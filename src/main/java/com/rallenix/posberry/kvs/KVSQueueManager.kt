package com.rallenix.posberry.kvs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.Inet4Address
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Gestor de cola de envío de comandas a KVS
 * Responsable de encolar comandas, procesarlas y enviarlas al servidor KVS
 */
class KVSQueueManager(private val context: Context) {

    companion object {
        private const val TAG = "KVSQueue"
    }

    private val database: POSBerryRoomDatabase by lazy {
        POSBerryRoomDatabase.getDatabase(context)!!
    }

    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    private val gson = Gson()
    /**
     * These timeouts apply to each request, so one unreachable server can hold a single send for
     * up to about 10 s per phase.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    // Descubridor de servidor KVS
    private val discovery = KVSServerDiscovery()

    /**
     * Encola una comanda para envío a KVS
     * @param pedido El pedido a encolar
     * @param items Los productos del pedido
     */
    suspend fun enviarComanda(pedido: Pedidos, items: List<Pedidositems>) {
        // Solo encolar si modo cliente está habilitado
        if (!isClienteModoEnabled()) {
            return
        }

        // Anti-loop: si el pedido es externo (iorigen=99), no reenviarlo
        if (pedido.iorigen == 99) {
            Log.w(TAG, "Pedido ${pedido.id} es externo (iorigen=99), no se reenvía para evitar loop")
            return
        }

        withContext(Dispatchers.IO) {
            try {
                val db = database
                if (db == null) {
                    Log.e(TAG, "Database es null")
                    return@withContext
                }

                val dao = db.colaEnvioKVSDao()
                
                // Verificar si ya existe en cola
                val existente = dao.getPorIdPedido(pedido.id)
                // If a queue row already exists for this order id, nothing is rebuilt or
                // re-queued, so the payload captured on the first call is the one that gets sent.
                if (existente != null) {
                    return@withContext
                }

                // Preparar items con opcionales
                Log.d(TAG, "enviarComanda: Preparando pedido ${pedido.id} con ${items.size} items")
                
                // Obtener todos los pedidosStock del pedido una sola vez
                val todosStocks = db.pedidosstockDao().traerItemsAPI(pedido.id)
                Log.d(TAG, "  Total pedidosStock para pedido: ${todosStocks.size}")
                for (stock in todosStocks) {
                    Log.d(TAG, "  PedidosStock: id=${stock.id}, idproducto=${stock.idproducto}, idnumlinea=${stock.idnumlinea}, cantidad=${stock.rcantidad}")
                }
                
                val itemsPreparados = items.map { item ->
                    Log.d(TAG, "  Procesando item: ${item.snombre} (idnumlinea: ${item.idnumlinea})")
                    
                    // Filtrar solo los stocks que pertenecen a este pedido Y a esta línea de producto
                    val stocksFiltrados = todosStocks.filter { stock ->
                        stock.idpedido == pedido.id && 
                        stock.idnumlinea == item.idnumlinea
                    }
                    
                    Log.d(TAG, "    Stocks filtrados para idnumlinea ${item.idnumlinea}: ${stocksFiltrados.size}")
                    
                    val opcionales = stocksFiltrados.mapNotNull { stock ->
                        Log.d(TAG, "    Revisando stock: idproducto=${stock.idproducto}")
                        // Obtener nombre del producto desde productosextendido -> productos
                        val productosExtendido = db.productosextendidoDao().traerPorId(stock.idproducto ?: "")
                        Log.d(TAG, "      ProductosExtendido encontrado: ${productosExtendido != null}, tipo: ${productosExtendido?.stipoextendido}")
                        // Only stock rows whose extended product has type "O" become options. The
                        // rest, and those whose product lookup fails, are dropped by mapNotNull.
                        if (productosExtendido?.stipoextendido == "O") {
                            // The option name comes from the extended record's idproducto, not
                            // from the stock row's idproducto.
                            val producto = db.productosDao().traerProducto(productosExtendido.idproducto ?: "")
                            if (producto != null) {
                                Log.d(TAG, "    ✓ Opcional: ${producto.snombre}")
                                // idnumlinea and cantidad repeat values already in the map, as
                                // aliases for the KVS client's field names.
                                mapOf(
                                    "id" to stock.id,
                                    "idproducto" to stock.idproducto,
                                    "rcantidad" to stock.rcantidad,
                                    "texto" to producto.snombre,
                                    // Alias para KVS client que usa campos simplificados
                                    "idnumlinea" to stock.idnumlinea,
                                    "cantidad" to stock.rcantidad
                                )
                            } else {
                                Log.w(TAG, "      Producto no encontrado: ${productosExtendido.idproducto}")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    
                    Log.d(TAG, "    Total opcionales para este item: ${opcionales.size}")

                    // Crear JSON del item con sus opcionales
                    val itemJson = gson.toJsonTree(item).asJsonObject
                    itemJson.add("opcionales", gson.toJsonTree(opcionales))
                    itemJson
                }

                // Generar referencia amigable
                val referencia = generarReferencia(pedido, db)
                Log.d(TAG, "enviarComanda: Referencia generada: $referencia")

                // Preparar payload completo
                val payload = JsonObject().apply {
                    add("pedido", gson.toJsonTree(pedido))
                    add("items", gson.toJsonTree(itemsPreparados))
                    addProperty("dispositivo_origen", getDeviceMAC())
                    val localPOS = LocalPOS.getLocalPOS()
                    // The origin name falls back to "Desconocido" when the point of sale has no
                    // name.
                    addProperty("nombre_origen", localPOS.nombrePV ?: "Desconocido")
                    addProperty("referencia", referencia)
                }
                
                Log.d(TAG, "enviarComanda: Payload construido, tamaño: ${payload.toString().length} bytes")

                // Encolar
                val colaItem = ColaEnvioKVS(
                    idPedido = pedido.id,
                    estado = "PENDIENTE",
                    payload = payload.toString(),
                    fechaCreacion = Globales.nowString()
                )

                db.colaEnvioKVSDao().insertar(colaItem)

                // Intentar procesar inmediatamente
                procesarCola()

            } catch (e: Exception) {
                Log.e(TAG, "Error agregando comanda a cola: ${e.message}", e)
            }
        }
    }

    /**
     * Procesa todos los pedidos pendientes en la cola
     */
    suspend fun procesarCola() {
        if (!isClienteModoEnabled()) {
            Log.d(TAG, "procesarCola: KVS Cliente no habilitado, saltando")
            return
        }

        withContext(Dispatchers.IO) {
            try {
                val db = database
                if (db == null) {
                    Log.w(TAG, "procesarCola: Database es null")
                    return@withContext
                }

                val serverIP = getServerIP()
                if (serverIP == null) {
                    Log.w(TAG, "procesarCola: No hay servidor configurado, no se puede procesar cola")
                    return@withContext
                }

                val pendientes = db.colaEnvioKVSDao().getPendientes()
                Log.d(TAG, "procesarCola: ${pendientes.size} comandas pendientes en cola para servidor $serverIP")
                
                if (pendientes.isEmpty()) {
                    return@withContext
                }

                // Marcar cada comanda como ENVIANDO y enviarla al servidor
                pendientes.forEach { item ->
                    try {
                        // A failure while writing this state also lands in the catch below and
                        // counts as an attempt.
                        db.colaEnvioKVSDao().actualizar(item.copy(estado = "ENVIANDO"))

                        val enviado = enviarAlServidor(serverIP, item.payload)

                        if (enviado) {
                            db.colaEnvioKVSDao().actualizar(
                                item.copy(
                                    estado = "ENVIADO",
                                    ultimoIntento = Globales.nowString()
                                )
                            )
                        } else {
                            // A non-2xx reply is thrown so that it shares the retry and counter
                            // path with network errors.
                            throw Exception("Servidor respondió con error")
                        }

                    } catch (e: Exception) {
                        // The counter comes from the row read before ENVIANDO was written. For
                        // example, a row at 199 fails, reaches 200 and becomes ERROR_PERMANENTE, and
                        // is not retried as PENDIENTE.
                        val nuevosIntentos = item.intentos + 1
                        
                        // Después de 200 intentos, marcar como ERROR permanente
                        val nuevoEstado = if (nuevosIntentos >= 200) "ERROR_PERMANENTE" else "PENDIENTE"

                        db.colaEnvioKVSDao().actualizar(
                            item.copy(
                                estado = nuevoEstado,
                                intentos = nuevosIntentos,
                                ultimoIntento = Globales.nowString()
                            )
                        )
                        
                        Log.e(TAG, "❌ Error enviando ${item.idPedido} (intento $nuevosIntentos/200): ${e.message}")

                        // Iniciar retry scheduler si hay pendientes
                        KVSRetryScheduler.start()
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error procesando cola: ${e.message}", e)
            }
        }
    }

    /**
     * Envía una comanda al servidor KVS usando HTTP
     */
    private suspend fun enviarAlServidor(serverIP: String, payload: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // The port and path are fixed, and the request is plain HTTP to the resolved IP.
            val url = "http://$serverIP:8000/api/kvs/recibir-comanda"

            val requestBody = payload.toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .build()

            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

            // Only 2xx counts as delivered. Any other code makes the caller retry.
            return@withContext response.use {
                if (response.isSuccessful) {
                    true
                } else {
                    Log.e(TAG, "Servidor respondió con código: ${response.code}")
                    false
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error HTTP: ${e.message}")
            // Servidor inalcanzable: olvidar la IP descubierta para volver a buscarla
            prefs.edit().remove("kvs_server_ip").apply()
            return@withContext false
        }
    }

    /**
     * Obtiene la IP del servidor KVS
     * Prioridad: 1) IP manual configurada, 2) IP guardada de auto-discovery, 3) Buscar automáticamente
     */
    private suspend fun getServerIP(): String? {
        // 1. Verificar IP manual (modo fijo)
        val ipManual = prefs.getString("kvs_server_manual_ip", null)
        // A blank manual IP falls through to the stored or discovered one.
        if (!ipManual.isNullOrBlank()) {
            return ipManual
        }

        // 2. Verificar IP guardada de auto-discovery anterior
        val ipGuardada = prefs.getString("kvs_server_ip", null)
        if (!ipGuardada.isNullOrBlank()) {
            return ipGuardada
        }

        // 3. Buscar automáticamente
        val servidor = discovery.findKVSServer(timeout = 3000)
        if (servidor != null) {
            // Once it is stored, this IP is returned at step 2 on later calls, and discovery is not
            // run here again until a send fails to reach it.
            prefs.edit().putString("kvs_server_ip", servidor.ip).apply()
            return servidor.ip
        }

        Log.w(TAG, "No se pudo encontrar servidor KVS")
        return null
    }

    /**
     * Verifica si el modo cliente está habilitado
     */
    private fun isClienteModoEnabled(): Boolean {
        val mode = prefs.getString("kvs_mode", null)
        val enabled = prefs.getBoolean("kvs_client_enabled", false)
        // Both the "client" mode and the enabled flag are needed. A missing mode disables the
        // queue.
        return mode == "client" && enabled
    }

    /**
     * Obtiene la MAC del dispositivo
     */
    private fun getDeviceMAC(): String {
        return try {
            val interfaces = java.net.NetworkInterface.getNetworkInterfaces()
            var macAddress: String? = null

            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                // Only interfaces named wlan0 or eth0 are used, and the first one with a hardware
                // address wins.
                if (iface.name.equals("wlan0", ignoreCase = true) || iface.name.equals("eth0", ignoreCase = true)) {
                    val mac = iface.hardwareAddress
                    if (mac != null) {
                        val sb = StringBuilder()
                        for (byte in mac) {
                            // Each byte is printed as two uppercase hex digits and a colon, and
                            // the trailing colon is removed. Six bytes give "AA:BB:CC:DD:EE:FF",
                            // which is 17 characters.
                            sb.append(String.format("%02X:", byte))
                        }
                        if (sb.isNotEmpty()) {
                            sb.setLength(sb.length - 1)
                        }
                        macAddress = sb.toString()
                        break
                    }
                }
            }

            // Sin interfaz wlan0/eth0: identificador a partir de los datos del equipo
            macAddress ?: "${Build.MANUFACTURER}-${Build.MODEL}-${Build.SERIAL}".take(17)
        } catch (e: Exception) {
            Log.w(TAG, "Error obteniendo MAC: ${e.message}")
            "UNKNOWN"
        }
    }

    /**
     * Obtiene la IP local del dispositivo
     */
    fun getLocalIP(): String {
        try {
            val interfaces = java.net.NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val addrs = iface.inetAddresses
                while (addrs.hasMoreElements()) {
                    val addr = addrs.nextElement()
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        // Returns the first non-loopback IPv4 address in enumeration order. With
                        // none found, or on error, it returns 127.0.0.1.
                        return addr.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error obteniendo IP local: ${e.message}")
        }
        return "127.0.0.1"
    }

    /**
     * Genera una referencia amigable para el pedido según su tipo
     */
    private suspend fun generarReferencia(pedido: Pedidos, db: POSBerryRoomDatabase): String {
        return try {
            // Si tiene venta asociada, usar número de venta
            if (!pedido.idventa.isNullOrEmpty() && pedido.idventa != "0") {
                val venta = db.ventasDao().traerVenta(pedido.idventa!!)
                if (venta != null) {
                    // Formato: último carácter del tipo de doc + idpv + "-" + últimos 3 dígitos de numdoc
                    val tipoDoc = venta.idtipodoc.lastOrNull() ?: 'X' // Último carácter
                    // For example, idtipodoc ending in 'A', idpv 3 and idnumdoc 12345 give
                    // "A3-345". The remainder is not zero-padded, so 1005 gives "A3-5".
                    return "${tipoDoc}${venta.idpv}-${venta.idnumdoc % 1000}" // Últimos 3 dígitos
                }
            }
            // A null or non-positive table number means a counter order.
            val mesa = pedido.imesa ?: 0
            if (mesa > 0) {
                // Pedido de mesa
                "Mesa $mesa"
            } else {
                // Pedido de mostrador
                "Mostrador"
            }
        } catch (e: Exception) {
            // Any lookup error still yields a reference string, so queueing goes on.
            Log.e(TAG, "Error generando referencia para pedido ${pedido.id}: ${e.message}", e)
            "Sin referencia"
        }
    }

}
