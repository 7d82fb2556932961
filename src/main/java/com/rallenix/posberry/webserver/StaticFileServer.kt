/*
 * Serves a local-network HTTP API and web screens from the device through NanoHTTPD, backed by the
 * Room database, the LocalPOS singleton and the app assets. serve() logs each request, then sends
 * api/ paths to handleRoute, webapps/ paths to the assets, and everything else to
 * serveWithErrorHandling, which blocks on handleRequestBody to pick a handler by lowercased route
 * and falls back to static files. Handlers read the body once, often check the x-device-mac header
 * against the whitelist, query DAOs on Dispatchers.IO and answer with fixed-length JSON.
 * MercadoPago QR payments pair a short-lived signed token from handleGenerarQRWebJWT with
 * handleValidarPagoWebJWT, which records used tokens in a mutex-guarded map.
 */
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
import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fi.iki.elonen.NanoHTTPD
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.security.SecureRandom
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.mercadopago.EstadoPagoMP
import com.rallenix.posberry.mercadopago.MercadoPago
import com.rallenix.posberry.mercadopago.MercadoPagoTracker
import java.text.SimpleDateFormat
import kotlinx.coroutines.runBlocking
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.EstadisticasKVS
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Pedidosstock
import java.util.UUID
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.data.Ventasstock
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.gson.JsonArray
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import fi.iki.elonen.NanoHTTPD.Response.Status
import android.content.Intent
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Comentarios
import java.io.File
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.login.MD5
import com.rallenix.posberry.BuildConfig
import com.rallenix.posberry.data.Webtoken
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import com.rallenix.posberry.network.MyService

/**
 * The Context is used for the database, assets, shared preferences and broadcasts, while the
 * Application is only handed to VentaViewModel. NanoHTTPD calls serve() on its own worker threads,
 * so several handlers can run at the same time and share the fields and the companion state below.
 */
class StaticFileServer(port: Int, internal val context: Context, internal val app: Application):NanoHTTPD(port) {
    /**
     * Shared by every handler, both to parse request bodies and to write responses. serializeNulls
     * makes null fields appear as explicit null keys, and pretty printing adds line breaks, so
     * response text is larger than compact JSON would be.
     */
    val gson: Gson

    /**
     * Kotlin runs property initializers and init blocks in the order they are written, so gson is
     * assigned here before apiHandler, declared further down, receives this.
     */
    init {
        // ✅ FORZAR LOG INMEDIATO
        android.util.Log.e("POSBERRY_SERVER", "=====================================")
        android.util.Log.e("POSBERRY_SERVER", "Servidor web iniciándose en puerto: $port")
        android.util.Log.e("POSBERRY_SERVER", "=====================================")

        android.util.Log.wtf("POSBERRY_SERVER", "SERVIDOR INICIADO EN PUERTO $port")

        // Special floating values let NaN or Infinity be written instead of making serialization
        // throw.
        gson = GsonBuilder().serializeSpecialFloatingPointValues().serializeNulls().setPrettyPrinting()
            .create()
    }

    private val pendingDevices = mutableListOf<PendingDevice>()
    private val whitelistedDevices = mutableListOf<String>()
    /**
     * Fixed at true and passed as the debug flag wherever ErrorResponseBuilder is called with
     * isDebugMode, so those error responses are always built in debug mode.
     */
    private val isDebugMode = true

    // Token para comunicación segura
    private lateinit var token: String
    private val validTokens = mutableListOf<String>()

    /**
     * Receives this server while it is still being constructed. gson is already set by the init
     * block above, but properties declared after this line, such as dataStoreManager and
     * configManager, are not yet initialized when LocalApiHandler's constructor runs.
     */
    private val apiHandler = LocalApiHandler(context, this)
    private val dataStoreManager = DataStoreManager(context)
    private val configManager = ConfigManager(context)
    private val scope = CoroutineScope(Dispatchers.IO)
    private var qrData: String? = null
    private var total: Double = 0.0
    /**
     * The signing key is generated in memory when the class loads, so tokens issued before a
     * process restart fail verification afterwards.
     */
    companion object {
        // ⭐ JWT Configuration
        private val jwtSecretKey = Keys.secretKeyFor(SignatureAlgorithm.HS256)
        /**
         * One shared instance feeds generateRandomString, which builds both the JWT nonces and the
         * random suffix of payment references.
         */
        private val secureRandom = SecureRandom()
        /**
         * JWTs from generateJWT expire 5 minutes after issue, 5 * 60,000 = 300,000 ms. After that
         * the parser in verifyJWT throws on them and verifyJWT returns null.
         */
        private const val TOKEN_EXPIRY_MINUTES = 5L
        /**
         * Used entries are kept for 24 hours, well past the 5-minute token lifetime, so a token is
         * remembered for as long as it could still verify.
         */
        private const val TOKEN_CLEANUP_HOURS = 24L
        /**
         * Keyed by the full JWT string and held in the companion, so it is shared by every server
         * instance in the process and lost on restart together with the signing key. Reads, writes
         * and cleanup all go through tokensMutex.
         */
        private val tokensUsados = java.util.concurrent.ConcurrentHashMap<String, TokenUsado>()
        /**
         * Serializes tokenYaUsado, agregarTokenUsado and limpiarTokensAntiguos. Each takes the
         * lock once and none calls another locked function while holding it.
         */
        private val tokensMutex = Mutex()
        private const val TAG = "StaticFileServer"
        /**
         * Content type for the JSON answers that use this constant; many handlers spell out
         * "application/json" instead, with the same effect on the client.
         */
        private const val MIME_JSON = "application/json"
        /**
         * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
         */
        private const val TOKEN_EXPIRY_TIME = 60 * 60 * 1000
    }
    /**
     * Returned by handlePermisos with every flag true; the var names become the JSON keys.
     */
    class Permisos(var productos: Boolean, var inventario:Boolean, var cierremesa:Boolean)

    /**
     * Parsed from the login body by Gson. Only the part of username before the first "@" is looked
     * up, and ttl is echoed back unchanged in LoginResponse.
     */
    private class Login(
        val username: String,
        val password: String,
        val ttl: Long
    )

    /**
     * Serialized as the login answer. token is the session token also stored in the webtoken
     * table, and provisionedAt is the text from Globales.nowString().
     */
    private class LoginResponse(
        val token: String,
        val ttl: Long,
        val provisionedAt: String,
        val userId: String
    )

    /**
     * Body of the QR request. Gson fills the fields without calling the constructor, so a missing
     * mesa or total stays 0 or 0.0 instead of failing the parse.
     */
    private data class GenerarQRRequest(
        val mesa: Int,
        val total: Double
    )

    /**
     * Filled by validateAndDecodeToken and read only on the error path of serveWithErrorHandling;
     * either field may be null.
     */
    private data class TokenData(
        val userId: String?,
        val empresaId: String?
    )

    /**
     * Stored in tokensUsados for each payment token that reached an approved outcome. fechaUso is
     * the epoch millisecond that limpiarTokensAntiguos compares against its 24-hour limit.
     */
    private data class TokenUsado(
        val token: String,
        val fechaUso: Long,
        val mesa: Int,
        val total: Double,
        val referencia: String
    )

    /**
     * Body of the payment validation request; token is the JWT issued by handleGenerarQRWebJWT.
     */
    private data class ValidarPagoRequest(
        val token: String
    )

    /**
     * Written by handleRangoMesas; the capitalized property names are the exact JSON keys the
     * client receives.
     */
    class RangoDeMesas(
        var RangoDeMesas:Boolean,
        var RangoDeMesasDesde:Int,
        var RangoDeMesasHasta:Int,
        var CantidadDeMesas:Int
    )
    /**
     * Turns a table's open order into a confirmed sale without user interaction. It reads mesa,
     * metodo_pago and silencioso, loads the order's seller and the company, copies the order lines
     * into a fresh VentaViewModel, and passes every other primitive field to
     * procesarVentaSilenciosa. Errors found along the way return early with their own status, and
     * any exception that escapes becomes an ErrorResponseBuilder answer.
     */
    suspend fun handleCrearVenta(
        jsonData: JsonObject
    ): Response = withContext(Dispatchers.IO) {
        try {
            // ========== LOGS WTF DETALLADOS PARA CREAR VENTA ==========
            Log.wtf("CREAR_VENTA", "───────────────────────────────────────────────────────────────")
            Log.wtf("CREAR_VENTA", "📊 EXTRAYENDO PARÁMETROS...")
            
            // Extraer parámetros con logs
            val mesa = try {
                // The "mesa" key wins over "imesa". A present but null or non-primitive "mesa"
                // gives 0 without trying "imesa", because get returns a JsonNull rather than null.
                // A non-numeric string throws inside asInt and the catch also gives 0. Example:
                // {"imesa":5} yields 5, while {"mesa":null,"imesa":5} yields 0.
                jsonData.get("mesa")?.let { if (it.isJsonPrimitive) it.asInt else 0 } ?: run {
                    jsonData.get("imesa")?.let { if (it.isJsonPrimitive) it.asInt else 0 } ?: 0
                }
            } catch (e: Exception) {
                Log.e("CREAR_VENTA", "❌ Error extrayendo mesa: ${e.message}")
                0
            }
            
            val metodoPago = try {
                // Defaults to "efectivo" when the key is missing, null or not a primitive; any
                // primitive, numbers included, is taken in its string form.
                jsonData.get("metodo_pago")?.let { if (it.isJsonPrimitive) it.asString else "efectivo" } ?: "efectivo"
            } catch (e: Exception) {
                Log.e("CREAR_VENTA", "❌ Error extrayendo metodo_pago: ${e.message}")
                "efectivo"
            }
            
            val esSilencioso = try {
                // Defaults to true. A primitive that is not a boolean, such as "si" or 1, is read
                // by asBoolean as false rather than throwing.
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
            // A new VentaViewModel is built for each request, so this sale starts from its own
            // instance rather than a shared one. A constructor failure answers 500 at once.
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
                // getDatabase returning null makes !! throw, and the catch of this block turns
                // that into a 500 answer.
                val posBerryDB = POSBerryRoomDatabase.getDatabase(context)!!
                val vendedoresDAO = posBerryDB.vendedoresDao()
                val empresasDAO = posBerryDB.empresasDao()
                val pedidosDAO = posBerryDB.pedidosDao()
                // Obtener el pedido asociado a la mesa para obtener el vendedor que lo creó
                val pedidoMesa = pedidosDAO.getPedidoByMesa(mesa)
                // The order lookup runs for every mesa, including 0, so a missing order returns
                // 404 here before the mesa > 0 branch further down is reached.
                if (pedidoMesa != null) {
                    // A null or empty idvendedor, or an id with no matching seller, only logs a
                    // warning; the sale goes on without assigning ventaViewModel.vendedor.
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

                // The company is required, and without it the answer is 500. Its fantasy name and
                // legal name are also written into the LocalPOS singleton, where every other user
                // of LocalPOS sees them.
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
                // configurarVentaDesdePedido copies the lines of this mesa's order into
                // ventaViewModel. When it returns false, the text left in mensjeDeErrorAPI becomes
                // the 400 message. A mesa of 0 reaches the else branch only if an order was found
                // for mesa 0 above.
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
            // Every key other than mesa, metodo_pago and silencioso travels to
            // procesarVentaSilenciosa as a string, including imesa and total. Example:
            // {"mesa":4,"metodo_pago":"tarjeta","referencia":"A1","total":1500} gives
            // {referencia=A1, total=1500}. Objects and arrays are skipped with a warning, and a
            // JSON null fails isJsonPrimitive the same way.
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
            
            // Confirms and saves the sale with the lines loaded above. The result carries exitoso,
            // mensaje, idVenta, numeroDocumento and total, and all of them are copied into the
            // success answer.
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
            
            // A result counts as success either through exitoso or when mensaje is exactly
            // "¡Cobrado!". Any other text goes to the 400 branch, even if a sale id is present.
            if (confirmResult.exitoso || confirmResult.mensaje == "¡Cobrado!") {
                // The success answer reports the table as "libre" and echoes the mesa read from
                // the request, not one taken from the sale result.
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
                    // The total shown in the failure details comes from the request body, not from
                    // the view model. A missing, null, non-primitive or non-numeric value gives
                    // 0.0.
                    jsonData.get("total")?.let { 
                        if (it.isJsonPrimitive) it.asDouble else 0.0 
                    } ?: 0.0
                } catch (e: Exception) { 0.0 }
                
                // The failure answer is 400 with estado_actual "cerrada", the payment method and a
                // millisecond timestamp taken when the answer is built.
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
            // Reached only by exceptions that the inner try blocks did not turn into answers. The
            // error is reported against the fixed path /api/crear-venta and method POST, whichever
            // route led here, with the whole request JSON attached.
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

    /**
     * Drops every used-token entry whose fechaUso is more than 24 hours old. Example: an entry
     * used at hour 0 survives a cleanup at hour 23 and is removed by one at hour 25.
     */
    private suspend fun limpiarTokensAntiguos() {
        tokensMutex.withLock {
            val ahora = System.currentTimeMillis()
            // limite is the cut-off in epoch milliseconds: now minus 24 * 3,600,000 = 86,400,000
            // ms.
            val limite = ahora - TimeUnit.HOURS.toMillis(TOKEN_CLEANUP_HOURS)

            // Keys are collected before removal so the map is not changed while its entries are
            // being filtered.
            val tokensParaEliminar = tokensUsados.entries
                .filter { it.value.fechaUso < limite }
                .map { it.key }

            tokensParaEliminar.forEach { tokensUsados.remove(it) }
        }
    }

    /**
     * Answers only whether this exact token string was recorded. It checks neither signature nor
     * expiry; verifyJWT does that afterwards in handleValidarPagoWebJWT.
     */
    private suspend fun tokenYaUsado(token: String): Boolean {
        return tokensMutex.withLock {
            tokensUsados.containsKey(token)
        }
    }

    /**
     * Records a token once its payment is accepted. Recording the same token again replaces the
     * entry and restarts its 24-hour retention from the new fechaUso.
     */
    private suspend fun agregarTokenUsado(token: String, mesa: Int, total: Double, referencia: String) {
        tokensMutex.withLock {
            tokensUsados[token] = TokenUsado(
                token = token,
                fechaUso = System.currentTimeMillis(),
                mesa = mesa,
                total = total,
                referencia = referencia
            )
        }

        // Limpieza oportunista, fuera del lock porque el Mutex no es reentrante
        if (Random.nextInt(100) < 5) {
            // Random.nextInt(100) yields 0 to 99, so the values 0 to 4 trigger a cleanup, about
            // one call in twenty. No other method in this class calls the cleanup, so entries stay
            // until one of these draws hits.
            limpiarTokensAntiguos()
        }
    }

    /**
     * Picks each character on its own from 62 letters and digits using the shared SecureRandom. A
     * length of 0 gives an empty string, because 1..0 is an empty range.
     */
    private fun generateRandomString(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..length)
            .map { chars[secureRandom.nextInt(chars.length)] }
            .joinToString("")
    }
    /**
     * Each token carries a 16-character random nonce, so two tokens for the same table, total and
     * reference still differ.
     */
    private fun generateJWT(mesa: Int, total: Double, referencia: String): String {
        // now is both the issued-at claim and the base of the expiry, so the two always differ by
        // exactly 5 minutes.
        val now = Date()
        val expiration = Date(now.time + TimeUnit.MINUTES.toMillis(TOKEN_EXPIRY_MINUTES))

        // Nonce aleatorio
        val nonce = generateRandomString(16)

        // Clave secreta
        val secretKey = jwtSecretKey

        return Jwts.builder()
            .claim("mesa", mesa)
            .claim("total", String.format(Locale.US, "%.2f", total))
            .claim("ref", referencia)
            .claim("nonce", nonce)
            .setIssuedAt(now)
            .setExpiration(expiration)
            .signWith(secretKey, SignatureAlgorithm.HS256)
            .compact()
    }

    /**
     * Returns (mesa, total, referencia) from a token this process signed. The mesa claim must come
     * back as an Int for the cast to pass, and total is parsed back from the string written by
     * generateJWT.
     */
    private fun verifyJWT(token: String): Triple<Int, Double, String>? {
        // A bad signature, expired token, missing claim or failed cast all return null instead of
        // throwing.
        return try {
            val secretKey = jwtSecretKey

            // parseClaimsJws checks the HS256 signature against the same key and throws on tokens
            // past their exp claim; the catch below turns either case into null.
            val claims = Jwts.parserBuilder()
                .setSigningKey(secretKey)
                .build()
                .parseClaimsJws(token)
                .body

            Triple(
                claims["mesa"] as Int,
                (claims["total"] as String).toDouble(),
                claims["ref"] as String
            )
        } catch (e: Exception) {
            android.util.Log.e("JWT", "Error verificando JWT: ${e.message}")
            null
        }
    }

    /**
     * Starts a MercadoPago QR payment for a table from an authorized device. It builds a unique
     * reference, signs a JWT with mesa, total and reference, clears earlier pending payments for
     * the table, gets the table's QR, sends the amount to it and records the payment as pending in
     * MercadoPagoTracker. The client then polls handleValidarPagoWebJWT with the returned token.
     */
    private suspend fun handleGenerarQRWebJWT(session: IHTTPSession): Response {
        Log.e("StaticFileServer", "=== INICIO handleGenerarQRWebJWT ===")

        val requestBody = getRequestBody(session)
        Log.e("StaticFileServer", "Request body: $requestBody")

        // The body is parsed before the try below, so malformed JSON throws out of this function
        // and is answered by the caller's error handling, not by the "Error desconocido" branch.
        val request = gson.fromJson(requestBody, GenerarQRRequest::class.java)
        Log.e("StaticFileServer", "Request parseado - Mesa: ${request.mesa}, Total: ${request.total}")

        return withContext(Dispatchers.IO) {
            try {
                val macAddress = getMacAddressFromRequest(session)
                val mac = macAddress

                // An empty x-device-mac header short-circuits to unauthorized with no lookup;
                // otherwise the result of isDeviceAuthorized decides.
                val autorizado = mac.isNotEmpty() && runBlocking { isDeviceAuthorized(mac) }

                Log.e("StaticFileServer", "MAC Address: $macAddress, Autorizado: $autorizado")

                if (!autorizado) {
                    Log.e("StaticFileServer", "Dispositivo no autorizado por MAC")
                    return@withContext newFixedLengthResponse(
                        Response.Status.UNAUTHORIZED,
                        "application/json",
                        """{"error": true, "mensaje": "Dispositivo no autorizado"}"""
                    )
                }

                Log.e("StaticFileServer", "Dispositivo autorizado por MAC")

                // Generar referencia
                val mesa = request.mesa
                val total = request.total
                // Reference layout: "WEB_", the local time as yyyyMMddHHmmss, the mesa and six
                // random characters, so for mesa 5 it reads WEB_<14 digits>_5_<6 characters>. The
                // random part keeps two requests for the same table in the same second apart.
                val referencia =
                    "WEB_${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}_${mesa}_${generateRandomString(6)}"
                Log.e("StaticFileServer", "Referencia generada: $referencia")

                // Generar JWT
                val token = generateJWT(mesa, total, referencia)
                // Only the first 50 characters of the token reach the log.
                Log.e("StaticFileServer", "JWT generado: ${token.take(50)}...")

                // Generar QR de MercadoPago
                val mpClass = MercadoPago().apply {
                    // Credentials are read from the LocalPOS singleton on every request, so a
                    // change there applies to the next QR without restarting the server.
                    fAccess_token = LocalPOS.getLocalPOS().mpAccess_token
                    fClient_id = LocalPOS.getLocalPOS().mpClient_id
                    fClient_secret = LocalPOS.getLocalPOS().mpClient_secret
                }

                Log.e(
                    "StaticFileServer",
                    "MercadoPago configurado - Access token: ${if (mpClass.fAccess_token.isNotEmpty()) "Presente" else "Vacío"}"
                )
                Log.e("StaticFileServer", "Client ID: ${mpClass.fClient_id}")

                val access_token: String = mpClass.fAccess_token
                val client_id: String = mpClass.fClient_id

                // A new access token is requested only when none is stored and a client id exists.
                // With both empty the code goes on with the empty token; a failed request ends in
                // a 500 answer.
                if (access_token.isEmpty() && client_id.isNotEmpty()) {
                    Log.e("StaticFileServer", "Obteniendo access token de MP...")
                    val getAccessTokenOk = mpClass.getAccess_token()

                    if (getAccessTokenOk) {
                        Log.e("StaticFileServer", "Access token obtenido exitosamente")
                    } else {
                        Log.e("StaticFileServer", "Error al obtener access token")
                        return@withContext newFixedLengthResponse(
                            Response.Status.INTERNAL_ERROR,
                            "application/json",
                            """{"error": true, "mensaje": "Error al obtener token de MP"}"""
                        )
                    }
                }

                Log.e("StaticFileServer", "Limpiando pagos pendientes de mesa $mesa")
                // Pending entries for this mesa are cleared both in the local tracker and through
                // mpClass before the new amount is sent and this reference is added.
                MercadoPagoTracker.limpiarPagosPendientesDeMesa(mesa)
                mpClass.limpiarPagosPendientesQR(mesa)
                Log.e("StaticFileServer", "Obteniendo QR para mesa $mesa")

                // obtenerQR returns the table's QR text, or an empty string when none was
                // obtained; the empty case is checked together with the payment id below.
                val mpQR = mpClass.obtenerQR(mesa)
                Log.e("StaticFileServer", "QR obtenido: ${if (mpQR.isNotEmpty()) mpQR.take(100) else "VACÍO"}")

                Log.e("StaticFileServer", "Enviando pago a QR - Referencia: $referencia, Total: $total, Mesa: $mesa")
                // Sends the reference and amount to the table's QR; the returned id is "-1" on
                // failure, as the check below expects.
                val mpID = mpClass.enviarPagoAQR(referencia, total, mesa)
                Log.e("StaticFileServer", "ID de pago MP: $mpID")

                // Success needs both a payment id other than "-1" and a non-empty QR. Only then is
                // the reference stored as PENDIENTE, the entry handleValidarPagoWebJWT later finds
                // through the token's ref claim.
                if (mpID != "-1" && mpQR.isNotEmpty()) {

                    MercadoPagoTracker.agregarPago(mesa, total, referencia, EstadoPagoMP.PENDIENTE)
                    Log.d("MPQR", mpQR);
                    Log.d("MPID", mpID);

                    val response = mapOf(
                        "error" to false,
                        "qr" to mpQR,
                        "token" to token,
                        "referencia" to referencia
                    )
                    Log.d("StaticFileServer", "QR JWT generado - Mesa: $mesa, Total: $total, Ref: $referencia")
                    newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(response))
                } else {
                    newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        "application/json",
                        """{"error": true, "mensaje": "Error al generar QR en MP"}"""
                    )
                }
            } catch (e: Exception) {
                // Any exception inside the block, including JWT or MercadoPago errors, becomes a
                // generic 500 with only the message logged.
                Log.e("StaticFileServer", "Error en handleGenerarQRWebJWT: ${e.message}")
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    """{"error": true, "mensaje": "Error desconocido"}"""
                )
            }
        }
    }

  // Valida un pago web a partir de un JWT: verifica el dispositivo, el token y el estado del pago
  private suspend fun handleValidarPagoWebJWT(session: IHTTPSession): Response {
    // Reads the body once; its token field is the JWT from handleGenerarQRWebJWT.
    val requestBody = getRequestBody(session)
    android.util.Log.e("StaticFileServer", "Request body validarPagoWebJWT: $requestBody")

    val request = gson.fromJson(requestBody, ValidarPagoRequest::class.java)

    // Only tokens without "_polled" in them get the three verbose log lines; the validation below
    // is the same for both kinds.
    if(!request.token.contains("_polled")) {
      android.util.Log.e("StaticFileServer", "=== VALIDANDO PAGO JWT ===")
      android.util.Log.e("StaticFileServer", "Token completo: ${request.token}")
      android.util.Log.e("StaticFileServer", "Token length: ${request.token.length}")
    }

    return withContext(Dispatchers.IO) {
      try {
        // 1. VERIFICAR AUTORIZACIÓN POR MAC
        val macAddress = getMacAddressFromRequest(session)
        // The device check runs first: no header, or a device that is not authorized, gives 401
        // with estado dispositivo_no_autorizado before the token is looked at.
        val autorizado = if (macAddress.isNotEmpty()) {
          runBlocking { isDeviceAuthorized(macAddress) }
        } else {
          false
        }

        android.util.Log.e("StaticFileServer", "MAC Address: $macAddress, Autorizado: $autorizado")

        if (!autorizado) {
          android.util.Log.e("StaticFileServer", "Dispositivo no autorizado por MAC")
          return@withContext newFixedLengthResponse(
            Response.Status.UNAUTHORIZED,
            "application/json",
            """{"error": true, "estado": "dispositivo_no_autorizado"}"""
          )
        }

        android.util.Log.e("StaticFileServer", "Dispositivo autorizado por MAC")
        val token = request.token

        // The used-token check runs before verifyJWT, so a recorded token gets token_ya_usado even
        // after it has expired. This and the other payment outcomes answer 200 with error and
        // estado fields, so clients must read estado rather than the status code.
        if (tokenYaUsado(token)) {
          android.util.Log.e("StaticFileServer", "Token ya fue usado anteriormente")
          return@withContext newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            """{"error": true, "estado": "token_ya_usado", "mensaje": "Este token ya fue procesado anteriormente"}"""
          )
        }

        // 3. DECODIFICAR Y VERIFICAR JWT
        val jwtPayload = verifyJWT(token)
        // A bad signature, an expired token or claims of the wrong type all give the same
        // token_invalido answer.
        if (jwtPayload == null) {
          android.util.Log.e("StaticFileServer", "Token JWT inválido")
          return@withContext newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            """{"error": true, "estado": "token_invalido"}"""
          )
        }

        // From here on mesa, totalEsperado and referencia come from the signed claims, not from
        // anything else in the request body.
        val (mesa, totalEsperado, referencia) = jwtPayload
        android.util.Log.e("StaticFileServer", "JWT decodificado - Mesa: $mesa, Total: $totalEsperado, Referencia: $referencia")

        // 4. BUSCAR PAGO EN TRACKER LOCAL
        val pago = MercadoPagoTracker.obtenerPago(referencia)
        // estado is used only for logging; without a tracker entry it is the text "No encontrado".
        val estado = pago?.estado ?: "No encontrado"

        android.util.Log.e("StaticFileServer", "Estado en tracker: ${estado}")

        // 5. Verificar si ya fue procesado (para evitar duplicados)
        var yaProcesado = false

        // A tracker entry already APROBADO or VISTO is answered from local state, without asking
        // MercadoPago again.
        if (pago != null) {
          yaProcesado = pago.estado == EstadoPagoMP.APROBADO || pago.estado == EstadoPagoMP.VISTO
        }

        if (yaProcesado) {
          // Si el pago ya fue procesado, retornar respuesta exitosa
          if (pago?.estado == EstadoPagoMP.APROBADO) {
            // First time an approved payment is reported: the entry moves to VISTO and the token
            // is recorded, so the next call with this token stops at token_ya_usado. A VISTO
            // entry, handled in the else below, answers approved without payment_id and without
            // recording the token.
            MercadoPagoTracker.marcarComoVisto(referencia)
            agregarTokenUsado(token, mesa, totalEsperado, referencia)
            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": false, "estado": "approved", "payment_id": "${pago?.paymentId}"}"""
            )
          } else {
            // Si ya fue marcado como visto, retornar aprobado
            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": false, "estado": "approved", "mensaje": "Pago ya procesado anteriormente"}"""
            )
          }
        }

        // A new MercadoPago client per call, loaded with the LocalPOS credentials.
        val mp = MercadoPago()
        mp.fAccess_token = LocalPOS.getLocalPOS().mpAccess_token
        mp.fClient_id = LocalPOS.getLocalPOS().mpClient_id
        mp.fClient_secret = LocalPOS.getLocalPOS().mpClient_secret

        // The && chain calls getAccess_token only when no token is stored and a client id exists;
        // only its failure leads to error_mp_token.
        if (mp.fAccess_token.isEmpty() && mp.fClient_id.isNotEmpty() && !mp.getAccess_token()) {
          return@withContext newFixedLengthResponse(
            Response.Status.INTERNAL_ERROR,
            "application/json",
            """{"error": true, "estado": "error_mp_token"}"""
          )
        }

        // 6. VERIFICAR EL ESTADO EN MERCADO PAGO
        android.util.Log.e("StaticFileServer", "Verificando estado del pago con MP...")
        // Asks MercadoPago for the payment by reference. mp.fPayment_id and mp.rTotalPago are read
        // from mp after this call, for the amount check and for the answer.
        val estadoVerificado = mp.elPagoEstaAprobado(referencia)

        android.util.Log.e("StaticFileServer", "Estado del pago: ${estadoVerificado.status}, Detalle: ${estadoVerificado.statusDetail}")
        android.util.Log.e("StaticFileServer", "Payment ID: ${mp.fPayment_id}, Total pago: ${mp.rTotalPago}")

        // status decides the answer: approved with a matching amount succeeds, pending and
        // in_process keep the tracker at PENDIENTE, rejected is recorded as RECHAZADO, and
        // anything else depends on whether the tracker knows the reference.
        when (estadoVerificado.status) {
          "approved" -> {
            // Amounts match when they differ by less than 0.01. Expected 1500.00 against a
            // received 1500.004 passes; against 1499.98 the difference is 0.02, the answer is
            // monto_no_coincide and the tracker is left unchanged.
            android.util.Log.e("StaticFileServer", "=== PAGO APROBADO EN MP ===")

            // Validar que el monto coincida
            if (Math.abs(mp.rTotalPago - totalEsperado) < 0.01) {
              android.util.Log.e("StaticFileServer", "Monto coincide. Actualizando tracker...")

              // The entry is set to APROBADO with the payment id and then marked VISTO straight
              // away, so a later call for the same reference takes the VISTO branch above.
              MercadoPagoTracker.actualizarEstado(referencia, EstadoPagoMP.APROBADO, mp.fPayment_id)
              MercadoPagoTracker.marcarComoVisto(referencia)

              // 7. MARCAR TOKEN COMO USADO
              agregarTokenUsado(token, mesa, totalEsperado, referencia)

              // 8. RETORNAR ÉXITO
              android.util.Log.e("StaticFileServer", "Pago procesado exitosamente. Payment ID: ${mp.fPayment_id}")
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "estado": "approved", "payment_id": "${mp.fPayment_id}"}"""
              )
            } else {
              android.util.Log.e("StaticFileServer", "ERROR: Monto no coincide. Esperado: $totalEsperado, Recibido: ${mp.rTotalPago}")
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": true, "estado": "monto_no_coincide", "esperado": $totalEsperado, "recibido": ${mp.rTotalPago}}"""
              )
            }
          }
          "pending", "in_process" -> {
            // A missing entry is created as PENDIENTE and an existing one in another state is
            // moved back to PENDIENTE; an entry already PENDIENTE is left untouched.
            val existePago = pago != null

            if (!existePago || pago.estado != EstadoPagoMP.PENDIENTE) {
              if (!existePago) {
                MercadoPagoTracker.agregarPago(mesa, totalEsperado, referencia, EstadoPagoMP.PENDIENTE)
              } else {
                MercadoPagoTracker.actualizarEstado(referencia, EstadoPagoMP.PENDIENTE)
              }
            }

            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": false, "estado": "pending"}"""
            )
          }
          "rejected" -> {
            // The tracker entry becomes RECHAZADO but the token is not recorded, so the same token
            // can be validated again while it is unexpired.
            MercadoPagoTracker.actualizarEstado(referencia, EstadoPagoMP.RECHAZADO)
            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": true, "estado": "rejected", "detalle": "${estadoVerificado.statusDetail}"}"""
            )
          }

          else -> {
            // Any other status, an empty one included, counts as still pending when the tracker
            // has the reference, and as referencia_no_encontrada otherwise.
            val existePago = pago != null

            if (existePago) {
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "estado": "pending"}"""
              )
            } else {
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": true, "estado": "referencia_no_encontrada", "referencia": "$referencia"}"""
              )
            }
          }
        }

      } catch (e: Exception) {
        android.util.Log.e("StaticFileServer", "Error en handleValidarPagoWebJWT: ${e.message}")
        return@withContext newFixedLengthResponse(
          Response.Status.INTERNAL_ERROR,
          "application/json",
          """{"error": true, "estado": "error_interno"}"""
        )
      }
    }
  }

    /**
     * Wraps handleRequest for routes that serve and handleRoute do not answer directly. Any
     * exception thrown while handling becomes an ErrorResponseBuilder answer carrying the caller's
     * authentication state, the company id and, for POST and PUT, the request body.
     */
    private fun serveWithErrorHandling(session: IHTTPSession): Response {

        Log.e("POSBERRY_SERVER", ">>> PETICIÓN RECIBIDA: ${session.method} ${session.uri}")


        Log.wtf("POSBERRY_SERVER", "PETICION: ${session.method} ${session.uri}")

        // Log especial para peticiones de pedidos
        if (session.uri.contains("grabar-pedido") || session.uri.contains("pedidosmesas")) {
            // Only the order-saving routes log their headers, inside their own try so a header
            // problem cannot stop the request.
            Log.e("POSBERRY_SERVER", "=== PROCESANDO PEDIDO ===")
            // Intentar leer headers
            try {
                Log.e("POSBERRY_SERVER", "Headers: ${session.headers}")
            } catch (e: Exception) {
                Log.e("POSBERRY_SERVER", "Error leyendo headers: ${e.message}")
            }
        }

        return try {
            // serve() is synchronous, so it blocks this connection's thread until handleRequest,
            // which runs on Dispatchers.IO, returns a Response.
            runBlocking {
                handleRequest(session)
            }
        } catch (e: Exception) {
            Globales.logException("WEB SERVER", e)


            // The error path rebuilds the caller context so ErrorResponseBuilder can report who
            // failed.
            val token = getTokenFromRequest(session)
            // The raw Authorization header is checked with ServeIsAuthenticated; runBlocking is
            // needed because this function is not suspend.
            val isAuthenticated = runBlocking { ServeIsAuthenticated(token, this@StaticFileServer) }

            var userId: String? = null
            var empresaId: String? = null
            // A token that fails decoding leaves userId and empresaId null instead of throwing a
            // second time.
            if (isAuthenticated) {
                try {
                    val tokenData = validateAndDecodeToken(token)
                    userId = tokenData?.userId
                    empresaId = tokenData?.empresaId
                } catch (tokenEx: Exception) {
                    // Token inválido o malformado: userId y empresaId quedan en null
                }
            }


            // The body is only read for POST and PUT. A read failure becomes null so the error
            // response is still built.
            val requestBody = if (session.method == Method.POST || session.method == Method.PUT) {
                try {
                    getRequestBody(session)
                } catch (ex: Exception) {
                    null
                }
            } else null

            // isDebugMode is always true, so the builder receives the debug flag for every error
            // on this path.
            ErrorResponseBuilder.createErrorResponse(
                exception = e,
                path = session.uri,
                method = session.method.name,
                isAuthenticated = isAuthenticated,
                userId = userId,
                empresaId = empresaId,
                requestBody = requestBody,
                isDebugMode = isDebugMode
            )

        }
    }

    /**
     * Moves the whole handling onto Dispatchers.IO, so the database and network calls of every
     * handler reached through handleRequestBody run on the IO pool.
     */
    private suspend fun handleRequest(session: IHTTPSession): Response {
        return withContext(Dispatchers.IO) {

            // Método principal que maneja la petición
            handleRequestBody(session)
        }
    }

    /**
     * Verificador de precios
     */
    internal suspend fun handlePrecioProductos(session: IHTTPSession): Response {

            // When "sean" is missing, the search term becomes the text "null" rather than an empty
            // string.
            val searchTerm = session.parameters["sean"] ?.get(0).toString()
            // Single quotes are removed from the term before it is handed to the DAO query.
            var searchTerm2 = searchTerm.replace("'", "")
            // Logs the cleaned term; for a missing parameter it is the text "null".
            Log.d("PRECIOPROD",searchTerm2.toString())
            return withContext(Dispatchers.IO) {


                val roomDB = POSBerryRoomDatabase.getDatabase(context)!!
                val posberryProductoRoomDaoRoom = roomDB.productosDao()
                var responsecall: Response? = null
                try {
                    // The DAO runs the search with the cleaned term, and whatever list it returns
                    // is serialized as the 200 answer.
                    val ITEMCODE = posberryProductoRoomDaoRoom.traerProductosVerificadorDePrecios(searchTerm2)

                    // Only a null result gives 404. An empty list still returns 200 with an empty
                    // JSON array.
                    if (ITEMCODE!=null) {

                        Log.d("PRECIOPROD",ITEMCODE.size.toString())

                        Log.d("PRECIOPROD","1")


                        responsecall= newFixedLengthResponse(
                            Response.Status.OK,
                            "application/json",
                            gson .toJson(ITEMCODE)
                        )

                        return@withContext responsecall

                    } else {

                        Log.d("PRECIOPROD","2")

                        responsecall =  newFixedLengthResponse(
                            Response.Status.NOT_FOUND,
                            "application/json",
                            gson.toJson(mapOf("error" to "Item not found"))
                        )

                        return@withContext responsecall
                    }



                } catch (e: Exception) {
                    // A database error becomes 500 with the exception message under an error key.
                    responsecall =  newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        "application/json",
                        gson.toJson(mapOf("error" to e.message))
                    )
                }
                // Only the catch branch reaches this line, and it always assigns responsecall
                // first, so the !! never throws.
                return@withContext responsecall!!
            }
    }

    /**
     * Sets one kitchen item to the state sent by the KDS, from a body {"id": item uuid, "iestado":
     * new state}. The item is saved with a fresh fmodificacion, optional statistics are recorded,
     * state 6 triggers the ready check for the whole order, and clients are notified in the
     * background before the updated item is returned.
     */
    private suspend fun handleItemsKvs(session: IHTTPSession): Response {
        android.util.Log.e("KVS_DEBUG", "✅ DENTRO de handleItemsKvs - Función llamada correctamente")
        val requestBody = getRequestBody(session)
        android.util.Log.e("KVS_DEBUG", "Request body: $requestBody")
        // Parsing and the id and iestado reads happen before the try block, so bad JSON or a
        // missing key throws out of this function and is answered by serveWithErrorHandling.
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
                // reemplazarItemAPI below writes the whole fetched row back, so fields other than
                // iestado and fmodificacion keep their stored values.
                val itemActual = pedidositemsdao.traerItemPorUUID(uuid)

                if (itemActual == null) {
                    Log.e("KDS", "ItemsKDS - Item no encontrado: $uuid")
                    return@withContext newFixedLengthResponse(
                        Response.Status.NOT_FOUND,
                        "application/json",
                        gson.toJson(mapOf("error" to "Item no encontrado"))
                    )
                }

                // The previous state is kept only for the log line comparing old and new.
                val estadoAnterior = itemActual.iestado

                // Obtener el pedido para verificar si tiene llamador
                val pedido = pedidosDao.traerPedidoPorId(itemActual.idpedido)
                // A missing order gives false here; the order is also passed to the statistics
                // step, which needs it to create a first record.
                val tieneLlamador = pedido?.tieneLlamador == true

                // Actualizar el iestado del item en SQLite
                itemActual.iestado = nuevoIestado
                // fmodificacion uses the pattern yyyy-MM-dd HH:mm:ss in the device's default
                // locale and time zone.
                itemActual.fmodificacion = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

                // Actualizar en la base de datos local con reemplazarItemAPI
                pedidositemsdao.reemplazarItemAPI(itemActual)

                // Registrar cambio en estadísticas KVS (solo si está habilitado)
                try {
                    // Statistics are recorded only while the preference read by isKVSStatsEnabled
                    // is true. A failure here is logged and does not undo the state already saved.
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
                    // Only a change to state 6 runs the check; verificarYNotificarPedidoListo then
                    // looks at every item of the order and catches its own errors.
                    verificarYNotificarPedidoListo(itemActual.idpedido, database)
                }

                // The notifier runs on GlobalScope and is not awaited, so the answer below goes
                // out without waiting for clients to be told.
                GlobalScope.launch {
                    ItemsKvsBroadcastNotifier(this@StaticFileServer).invoke(this)
                }

                // The answer is the updated item row, serialized with the shared gson settings.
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
        // Reads synchronously from the statistics preferences file; the flag is false until
        // enableKVSStats has run once.
        return sharedPref.getBoolean("kvs_stats_enabled", false)
    }

    /**
     * Habilita las estadísticas KVS en SharedPreferences
     */
    private fun enableKVSStats() {
        // Writes only while the flag is still false, so serving the KDS page again does not
        // rewrite it. apply() saves in the background but updates the in-memory value at once, so
        // isKVSStatsEnabled sees true immediately.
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
        // Keeps one statistics record per order item, found by the item's id. An item seen for the
        // first time gets a record built from the item and its order, and without the order
        // nothing is recorded. Each call appends the new state through registrarCambioEstado,
        // saves the record with insertar and starts the daily cleanup in the background.
        val estadisticasDao = database.estadisticasKVSDao()

        // Buscar registro existente de este item específico (por uuid del item)
        var registroKVS = estadisticasDao.buscarPorItem(itemActual.id)

        // Si no existe, crear registro inicial
        if (registroKVS == null) {
            // Necesitamos datos básicos del pedido para crear el registro
            if (pedido != null) {
                // The two zeros and the item name are passed to crearDesdeItem as given; the new
                // record then gets the current state below like any existing one.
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
            // Launched on every recorded change, but limpiarEstadisticasAntiguos checks its own
            // last-run time and does nothing unless a day has passed.
            limpiarEstadisticasAntiguas(database)
        }
    }

    /**
     * Limpia estadísticas KVS antiguas que se ejecuta solo una vez al día
     */
    internal suspend fun limpiarEstadisticasAntiguas(database: POSBerryRoomDatabase) {
        // Same preferences file as the statistics flag; the last cleanup time is stored there in
        // epoch milliseconds.
        val sharedPref = context.getSharedPreferences("posberry_kvs", Context.MODE_PRIVATE)
        // The default of 0 makes the first call run the cleanup, since any current time is at
        // least a day past 0.
        val ultimaLimpieza = sharedPref.getLong("last_kvs_stats_cleanup", 0L)
        val ahora = System.currentTimeMillis()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms; the L suffix keeps the product in Long arithmetic.
        val unDiaEnMillis = 24 * 60 * 60 * 1000L

        // Example: after a cleanup at hour 0, a call at hour 23 does nothing and the first call at
        // hour 24 or later runs again.
        if (ahora - ultimaLimpieza >= unDiaEnMillis) {
            // Eliminar estadísticas más antiguas a un mes
            val menosUnMesFecha = Calendar.getInstance().apply {
                // The cut-off is 30 days before now, not one calendar month; it is turned into an
                // ISO string for the DAO's comparison.
                add(Calendar.DAY_OF_MONTH, -30)
            }.time
            val menosUnMesISO = Globales.toISOString(menosUnMesFecha)
            val estadisticasDao = database.estadisticasKVSDao()
            // The new time is written only after limpiarAntiguos returns, so if it throws the old
            // time stays and the next call tries again.
            estadisticasDao.limpiarAntiguos(menosUnMesISO)

            // Actualizar fecha de última limpieza
            sharedPref.edit().putLong("last_kvs_stats_cleanup", ahora).apply()
        }
    }

    // Updates the state of a local order from a KDS request and echoes the request body back.
    private suspend fun handlePedidosKvs(session: IHTTPSession): Response {
        // Body: {"id": order id, "iestado": new state}. As in handleItemsKvs, the body is parsed
        // before the try, so a missing key throws to the caller's error handling.
        val requestBody = getRequestBody(session)
        val payload = gson.fromJson(requestBody, JsonObject::class.java)
        val id = payload.get("id").asString
        val nuevoEstado = payload.get("iestado").asInt
        Log.d("KDS", "PedidosKDS - ID: $id, Nuevo Estado: $nuevoEstado")

        return withContext(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val dao = db.pedidosDao()
            try {
                // Unlike handleItemsKvs, changing the order state here touches neither its items
                // nor the ready check.
                val pedidoActual = dao.traerPedidoPorId(id)

                if (pedidoActual != null) {
                    val estadoAnterior = pedidoActual.iestado
                    val tieneLlamador = pedidoActual.tieneLlamador

                    // Only iestado and fmodificacion change; reemplazarItemAPI writes the whole
                    // row back.
                    pedidoActual.iestado = nuevoEstado
                    pedidoActual.fmodificacion = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        Date()
                    )
                    dao.reemplazarItemAPI(pedidoActual)

                    if (tieneLlamador) {
                        Log.d("Llamador", "PedidosKDS - Pedido con LLAMADOR - Estado actualizado: $estadoAnterior -> $nuevoEstado")
                        Log.d("Llamador", "PedidosKDS - ID Pedido: $id, Mesa: ${pedidoActual.imesa ?: 0}")
                    } else {
                        Log.d("KDS", "PedidosKDS - Estado del pedido actualizado: $estadoAnterior -> $nuevoEstado")
                    }

                    // The broadcast is fired on GlobalScope without waiting, and the answer just
                    // echoes the request body.
                    GlobalScope.launch { PedidosKvsBroadcastNotifier(this@StaticFileServer).invoke(this) }

                    newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        requestBody
                    )
                } else {
                    Log.e("KDS", "PedidosKDS - Pedido no encontrado: $id")
                    newFixedLengthResponse(
                        Response.Status.NOT_FOUND,
                        "application/json",
                        gson.toJson(mapOf("error" to "Pedido no encontrado"))
                    )
                }
            } catch (e: Exception) {
                Log.e("KDS", "PedidosKDS - Error: ${e.message}", e)
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    gson.toJson(mapOf("error" to "No se puede actualizar el registro local"))
                )
            }
        }
    }

    // Recibe una comanda enviada por HTTP, guarda el pedido, sus items y sus opcionales
    // y responde al remitente.
    private suspend fun handleRecibirComandaKVS(session: IHTTPSession): Response {
        // Receives an order pushed by another device. The body holds a pedido object, an items
        // array whose entries may carry opcionales, and optional dispositivo_origen, nombre_origen
        // and referencia fields. The order is stored once; a repeated id is acknowledged without
        // changes.
        return withContext(Dispatchers.IO) {
            try {
                // Everything, body parsing included, runs inside the try, so any failure becomes a
                // 500 with the exception message.
                val payload = getRequestBody(session)
                val jsonRequest = gson.fromJson(payload, JsonObject::class.java)
                val pedido = jsonRequest.getAsJsonObject("pedido")
                val items = jsonRequest.getAsJsonArray("items")
                val dispositivoOrigen = jsonRequest.get("dispositivo_origen")?.asString
                val nombreOrigen = jsonRequest.get("nombre_origen")?.asString ?: "Desconocido"
                // Extraer referencia del cliente si existe
                val referenciaCliente = jsonRequest.get("referencia")?.asString

                // The order keeps its own id as primary key, so a resend of the same order is
                // caught by the duplicate check below.
                val orighash = pedido.get("id")?.asString
                if (orighash == null) {
                    Log.e("KVS", "RecibirComanda - Falta ID del pedido")
                    return@withContext newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        gson.toJson(mapOf("status" to "error", "message" to "Falta ID del pedido"))
                    )
                }
                val db = POSBerryRoomDatabase.getDatabase(context)
                if (db == null) {
                    Log.e("KVS", "Database es null")
                    return@withContext newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        "application/json",
                        gson.toJson(mapOf("status" to "error", "message" to "Database no disponible"))
                    )
                }
                // An existing id returns 200 with "Comanda ya existe" and writes nothing, so
                // resending the same comanda adds no rows.
                val pedidoExistente = db.pedidosDao().traerPedidoPorId(orighash)
                if (pedidoExistente != null) {
                    Log.w("KVS", "Comanda $orighash ya existe, ignorando duplicado")
                    return@withContext newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        gson.toJson(mapOf("status" to "ok", "message" to "Comanda ya existe"))
                    )
                }
                val pedidoObj = gson.fromJson(pedido, Pedidos::class.java)
                // Marcar como iorigen 99
                pedidoObj.iorigen = 99
                val obsOriginal = pedidoObj.sobservacion ?: ""
                // Example: sobservacion "sin sal", nombre_origen "Barra" and referencia "R7" give
                // "sin sal [KVS:Barra] [REF:R7]". A null observation starts with a space: "
                // [KVS:Barra]".
                var observacionConOrigen = "$obsOriginal [KVS:$nombreOrigen]"
                // Agregar referencia en observación si existe
                if (!referenciaCliente.isNullOrBlank()) {
                    observacionConOrigen += " [REF:$referenciaCliente]"
                    Log.d("KVS", "Guardando referencia del cliente: $referenciaCliente")
                }
                pedidoObj.sobservacion = observacionConOrigen
                // The order, with iorigen set to 99, is saved before any item, so it stays stored
                // even when some items fail below.
                db.pedidosDao().reemplazarItem(pedidoObj)
                var itemCount = 0
                var opcionalCount = 0
                // Each item is parsed and saved on its own: a failing item is logged and skipped
                // while the rest are saved and the answer stays ok. itemCount and opcionalCount
                // count only successful saves.
                for (itemJson in items.asJsonArray) {
                    try {
                        val itemElement = itemJson.asJsonObject
                        val item = gson.fromJson(itemElement, Pedidositems::class.java)
                        db.pedidositemsDao().reemplazarItem(item)
                        itemCount++

                        // Insertar opcionales si vienen en el item
                        if (itemElement.has("opcionales") && !itemElement.get("opcionales").isJsonNull) {
                            // Optionals are stored as Pedidosstock rows, linked to the order by
                            // orighash and to the item by the item's idnumlinea.
                            val opcionalesArray = itemElement.getAsJsonArray("opcionales")
                            Log.d("KVS_OPCIONALES_SERVER", "Item ${item.snombre} tiene ${opcionalesArray?.size() ?: 0} opcionales")

                            opcionalesArray?.forEach { opcionalJson ->
                                try {
                                    val opcionalObj = opcionalJson.asJsonObject
                                    // Generar ID si no viene en el JSON
                                    val opcionalId = opcionalObj.get("id")?.asString ?: java.util.UUID.randomUUID().toString()
                                    // Mapear según estructura de Pedidosstock
                                    val pedidosstock = com.rallenix.posberry.data.Pedidosstock(
                                        id = opcionalId,  // CLAVE PRIMARIA (viene del JSON o se genera)
                                        idpedido = orighash,  // ID del pedido padre
                                        idempresa = pedidoObj.idempresa,
                                        idnumlinea = item.idnumlinea,  // Relación con el item
                                        idproducto = opcionalObj.get("idproducto")?.asString,
                                        rcantidad = opcionalObj.get("rcantidad")?.asDouble ?: opcionalObj.get("cantidad")?.asDouble ?: 1.0
                                    )

                                    // rcantidad falls back from rcantidad to cantidad to 1.0;
                                    // texto appears only in this log line and is not stored.
                                    Log.d("KVS_OPCIONALES_SERVER", "  Guardando opcional: id=${pedidosstock.id}, idproducto=${pedidosstock.idproducto}, texto=${opcionalObj.get("texto")?.asString}")
                                    db.pedidosstockDao().reemplazarItem(pedidosstock)
                                    opcionalCount++
                                    Log.d("KVS_OPCIONALES_SERVER", "  ✓ Opcional guardado exitosamente")
                                } catch (e: Exception) {
                                    Log.e("KVS", "Error insertando opcional: ${e.message}", e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // An exception here skips this item and any of its optionals not yet
                        // saved; the loop moves on to the next item.
                        Log.e("KVS", "Error insertando item: ${e.message}", e)
                    }
                }
                Log.d("KVS", "✓ Comanda recibida: $itemCount items, $opcionalCount opcionales")

                // Actualizar la información de KVS
                try {
                    // actualizarKvs is launched on GlobalScope and not awaited; failing to get the
                    // view model only logs a warning.
                    val ventaViewModel = com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(app)
                    kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        ventaViewModel.actualizarKvs()
                    }
                } catch (e: Exception) {
                    Log.w("KVS", "Error actualizando KVS: ${e.message}", e)
                }

                return@withContext newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("status" to "ok", "id" to orighash))
                )
            } catch (e: Exception) {
                Log.e("KVS", "❌ Error recibiendo comanda: ${e.message}", e)
                return@withContext newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    gson.toJson(mapOf("status" to "error", "message" to e.message))
                )
            }
        }
    }

    /**
     * Answers the sales printing routes. The favicon request gets an empty icon, POST to any of
     * the three print paths goes to handleImpresionVentas, other POST paths get 404, GET is served
     * as static files and other methods get 405.
     */
    private fun serveVentas(session: IHTTPSession): Response {
        val uri = session.uri
        // Manejar requests del navegador que no necesitan logging detallado
        when (uri) {
            "/favicon.ico" -> {
                Log.d("STATICFILESERVER", "Favicon request - responding with empty")
                return newFixedLengthResponse(Response.Status.OK, "image/x-icon", "")
            }
        }
        Log.d("STATICFILESERVER", "🔍 REQUEST RECIBIDO: ${session.method} $uri")

        // The uri is matched here with its original case, while handleRequestBody picks this
        // function by the lowercased route.
        return runBlocking {
            when (session.method) {
                Method.GET -> handleGetRequest(session)
                Method.POST -> {
                    when (uri) {
                        "/impresionVentas" -> {
                            handleImpresionVentas(session)
                        }
                        "/imprimirVentaCompleta" -> {
                            handleImpresionVentas(session)
                        }
                        "/registrarVentaCompleta" -> {
                            handleImpresionVentas(session)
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

    /**
     * Rebuilds a sale from a JSON body into a silent VentaViewModel and prints it. Items are added
     * from products found in the database with the sent prices and quantities, optionals are
     * attached, totals and promotions are recalculated, one payment entry is added per positive
     * amount, the table's order is deleted when imesa is given, and printing runs last. The answer
     * is "{}" even when items, the client or printing failed.
     */
    private suspend fun handleImpresionVentas(session: IHTTPSession): Response {
        Log.d("STATICFILESERVER", "handleImpresionVentas")
        // Body reading and parsing run before withContext, so invalid JSON throws to the caller's
        // error handling.
        val postData = getRequestBody(session)

        // Parsear el JSON de la request
        val jsonObject = gson.fromJson(postData, JsonObject::class.java)

        // Ejecutar todo el procesamiento en Dispatchers.IO
        return withContext(Dispatchers.IO) {
            // A null database makes !! throw out of this function before any DAO is used.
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
            // silent is set before printing; imprimirVentaCdo receives this same view model at the
            // end.
            viewModel.silent = true // Activar modo silencioso para impresión automática

            // Extraer datos del JSON con validaciones de seguridad
            var pedidoSeleccionado: String = ""
            // Each field below is read in its own try, so one malformed field falls back to its
            // default while the others are still read.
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
                // A missing or non-object venta becomes an empty JsonObject, which Gson turns into
                // a Ventas with default field values.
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
                // Amounts: a missing, null or non-primitive value gives 0.0. A string that is not
                // a number, such as "12,5", throws inside asDouble and the variable keeps its
                // initial 0.0.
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
                // imesa decides at the end whether the table's order is deleted; 0, or any value
                // that cannot be read, leaves the order in place.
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
                // Falls back to the generic client when the sale's idcliente has no match. If
                // neither exists the !! throws, the error is logged and the view model keeps its
                // previous client.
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
                // Each item is handled in its own try: a null idproducto makes !! throw and skips
                // the item, and a product id with no stored row is skipped silently.
                try {
                    // Convertir el JsonElement a Ventasitems manualmente
                    val ventaItem = gson.fromJson(ventaItemsArray[i], Ventasitems::class.java)

                    // Obtener el objeto producto desde la base de datos
                    val producto = productosDao.traerProducto(ventaItem.idproducto!!)

                    // Agregar el producto a la venta usando el ViewModel
                    if (producto != null) {
                        // agregarItem builds the line from the stored product; the values below
                        // then overwrite it with the prices, quantity and comment the client sent.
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
                            // Optionals are parsed as Ventasstock. The stored product gives the
                            // name and type, "P" when the type is null, while id and rcantidad
                            // come from the JSON. One failing optional ends the loop for the rest
                            // of this item's optionals, since the try wraps the whole loop.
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
                                                idproductoextendido = productoOpcional.id,
                                                idproducto = ventaItem.idproducto!!,
                                                rcantidad = opcionalData.rcantidad!!,
                                                stipoproducto = productoOpcional.stipoproducto ?: "P",
                                                activo = true,
                                                sfamilia = "",
                                                stitulo = ""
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
            // Totals are computed, promotions applied and totals computed again, so totalFinal
            // takes the amount after promotions.
            viewModel.totales.totalFinal = viewModel.totales.total

            // Agregar tarjeta de efectivo si corresponde
            if (refectivo > 0.0) {
                // Cash is added as one EFECTIVO entry with coefficient 1.0, so its total with
                // coefficient equals the amount; a zero or negative amount adds nothing.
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
                // Card payment follows the same pattern as cash, but cuotas is not set on this
                // entry.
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
                // With an imesa the table's items, stock and order are deleted before printing, so
                // the table is freed even if printing then fails.
                pedidosItemsDao.borrarItemsDeMesaAPI(imesa)
                pedidosStockDao.borrarItemsDeMesaAPI(imesa)
                pedidosDao.eliminarPedidoDeMesa(imesa)
            }

            // Ejecutar impresión en el dispatcher IO
            withContext(Dispatchers.IO) {
                try {
                    // Print errors are logged and swallowed; the answer below is still 200.
                    imprimirVentaCdo(viewModel)
                } catch (e: Exception) {
                    Log.e("StaticFileServer", "Error en imprimirVenta: ${e.message}", e)
                }
            }

            // Retornar respuesta exitosa
            newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "{}")
        }
    }

    /**
     * Serves the panel routes. Each call sets LocalPOS mode to "panel", stores this server and
     * recomputes the print IP, then picks a handler by path prefix; unmatched paths get a fixed
     * 404 HTML page.
     */
    private fun servePanel(session: IHTTPSession): Response = runBlocking {
        val uri = session.uri
        LocalPOS.getLocalPOS().mode = "panel"
        LocalPOS.getLocalPOS().server=this@StaticFileServer
        LocalPOS.getLocalPOS().ipPrint=LocalPOS.getLocalPOS().getLocalIpAddress(context)
        Log.d("elonen server url", uri)
        Log.d("elonen server method", "${session.method}")
        // "/productosextendido" is tested before "/productos", which is its prefix; in the other
        // order, extended-product requests would reach handleProductos.
        when {
            uri.startsWith("/me") -> {
                handleMe(session)
            }
            uri.startsWith("/productosextendido") -> {
                handleProductosExtendido(session)
            }
            uri.startsWith("/productos") -> {
                handleProductos(session)
            }
            uri.startsWith("/familias") -> {
                handleFamilias(session)
            }
            else -> newFixedLengthResponse(
                Response.Status.NOT_FOUND, "text/html"
                , "<html>shopsoft.example</html>"
            )
        }
    }

    private fun getMacAddressFromRequest(session: IHTTPSession): String {
        // Header names are lowercased first, so X-Device-MAC and x-device-mac both match. A
        // missing header gives "", which the payment and sale handlers treat as unauthorized.
        return getNormalizedHeaders(session)["x-device-mac"] ?: ""
    }

    /**
     * GET lists products, all of them or only those changed since fecha; POST saves one product
     * from the body with idempresa forced to the local company; other methods get 405.
     */
    private suspend fun handleProductos(session: IHTTPSession): Response {
        return when (session.method) {
            Method.GET -> {
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosDao()
                // Single quotes are stripped from fecha. A missing parameter, an empty value or
                // the literal text "null" selects the full list.
                val fecha = session.parameters["fecha"]?.get(0)?.replace("'", "")?:""
                val list : List<Productos>? =
                    if(fecha=="null" || fecha=="") {
                        productosDao.traerTodosLosProductosAPI()
                    }else{
                        productosDao.traerTodosLosProductosAPIFecha(fecha)
                    }
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(list)
                )
            }

            Method.POST -> {
                val body = getRequestBody(session)
                val productos = gson.fromJson(body, Productos::class.java)
                // Whatever company id the client sent is replaced by LocalPOS.idEmpresa before
                // saving.
                productos.idempresa = LocalPOS.getLocalPOS().idEmpresa
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosDao()
                productosDao.actualizarProductosAPI(productos)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    """{"status":"Producto guardado"}"""
                )
            }

            else -> newFixedLengthResponse(
                Response.Status.METHOD_NOT_ALLOWED,
                "text/plain",
                "Método no permitido"
            )
        }
    }

    /**
     * Same GET and POST pattern as handleProductos, over the extended products table.
     */
    private suspend fun handleProductosExtendido(session: IHTTPSession): Response {
        return when (session.method) {
            Method.GET -> {
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosextendidoDao()
                val fecha = session.parameters["fecha"]?.get(0)?.replace("'", "")?:""
                val list : List<Productosextendido>? =
                    if(fecha=="null" || fecha=="") {
                        productosDao.traerTodo()
                    }else{
                        productosDao.traerTodoFecha(fecha)
                    }
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(list)
                )
            }

            Method.POST -> {
                val body = getRequestBody(session)
                val productos = gson.fromJson(body, Productosextendido::class.java)
                productos.idempresa = LocalPOS.getLocalPOS().idEmpresa
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosextendidoDao()
                productosDao.actualizarProductosAPI(productos)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    """{"status":"Producto guardado"}"""
                )
            }

            else -> newFixedLengthResponse(
                Response.Status.METHOD_NOT_ALLOWED,
                "text/plain",
                "Método no permitido"
            )
        }
    }

    /**
     * Same GET and POST pattern as handleProductos, over product families.
     */
    private suspend fun handleFamilias(session: IHTTPSession): Response {
        return when (session.method) {
            Method.GET -> {
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val familiasDao = db.familiasDao()
                val fecha = session.parameters["fecha"]?.get(0)?.replace("'", "")?:""
                val list : List<Familias>? =
                    if(fecha=="null" || fecha=="") {
                        familiasDao.traerFamiliasAPI()
                    }else{
                        familiasDao.traerFamiliasAPIFecha(fecha)
                    }
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(list)
                )
            }

            Method.POST -> {
                val body = getRequestBody(session)
                val familias = gson.fromJson(body, Familias::class.java)
                familias.idempresa = LocalPOS.getLocalPOS().idEmpresa
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val familiasDao = db.familiasDao()
                familiasDao.actualizarFamiliaAPI(familias)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    """{"status":"Familia guardada"}"""
                )
            }

            else -> newFixedLengthResponse(
                Response.Status.METHOD_NOT_ALLOWED,
                "text/plain",
                "Método no permitido"
            )
        }
    }

    /**
     * Answers /me with the API user from LocalPOS. A request carrying a device MAC is first
     * checked against the whitelist: pending gives 200 with status pending, rejected 403, unknown
     * 401, and only authorized passes on, updating lastSeen. A request without the header gets the
     * user directly.
     */
    private suspend fun handleMe(session: IHTTPSession): Response {
        val macAddressRequest= getMacAddressFromRequest(session)
        // Requests that identify a device must come from a whitelisted, authorized one
        if(macAddressRequest.length>0){
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = db.whitelistDao()
            val device = whitelistDao.getDevice(macAddressRequest)
            when (device?.status) {
                "authorized" -> {
                    // lastSeen is refreshed on every /me call from an authorized device.
                    whitelistDao.updateDevice(device.copy(lastSeen = System.currentTimeMillis()))
                }
                "pending" -> return newFixedLengthResponse(
                    Status.OK,
                    "application/json",
                    """{"status": "pending", "message": "Device authorization pending"}"""
                )
                "rejected" -> return newFixedLengthResponse(
                    Status.FORBIDDEN,
                    "application/json",
                    """{"status": "rejected", "message": "Device has been rejected", "rejected_at": ${device.rejectedAt}}"""
                )
                else -> return newFixedLengthResponse(
                    Status.UNAUTHORIZED,
                    "application/json",
                    """{"status": "unknown", "message": "Device not registered"}"""
                )
            }
        }
        // Reached by requests without a MAC header and by authorized devices; userAPI holds the
        // fields set by handleLogin.
        return newFixedLengthResponse(Status.OK, "application/json",
            gson.toJson(LocalPOS.getLocalPOS().userAPI))
    }

    // Recibe un pedido de mesa, lo valida, lo guarda con sus items y opcionales
    // y avisa para imprimir las comandas.
    suspend internal fun handlePedidosMesas(session: IHTTPSession): Response {
        // Obtener el cuerpo de la petición con manejo de errores de parsing
        val jsonString: String
        // Saves or replaces a table's order. The stored order, items and stock are read first,
        // quantities are checked for modifications, printed counts and load dates are carried
        // over, the old rows are deleted and the new order is stored under a new UUID. Failures
        // after the delete restore the old rows through restaurarPedidoAnterior. The answer is
        // success with the new id, or an error JSON with status 400.
        val jsonObject: JsonObject

        // Body or JSON errors return an IllegalArgumentException report; the token check only sets
        // the authenticated flag of that report.
        try {
            jsonString = getRequestBody(session)
            jsonObject = gson.fromJson(jsonString, JsonObject::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "Error parseando JSON en handlePedidosMesas: ${e.message}", e)
            val token = getTokenFromRequest(session)
            val tokenValido = token.length > 0 && isTokenValid(token)
            return ErrorResponseBuilder.createErrorResponse(
                IllegalArgumentException("JSON inválido en el cuerpo de la petición: ${e.message}"), session.uri,
                session.method.name,
                tokenValido,
                null,
                LocalPOS.getLocalPOS().idEmpresa,
                null,
                isDebugMode
            )
        }

        var cerrarMesa = false
        var modificada: Boolean
        // Both flags share one try. A missing cerrar_mesa throws first, so both end false;
        // cerrar_mesa present with modificada missing leaves cerrarMesa true and modificada false.
        try {
            cerrarMesa = jsonObject["cerrar_mesa"].asBoolean
            modificada = jsonObject["modificada"].asBoolean
        } catch (e: Exception) {
            modificada = false
        }

        val pedidoJson: JsonObject
        val pedidositenJsonArray: JsonArray
        val nmesa: Int

        try {
            pedidoJson = jsonObject["pedido"].asJsonObject
            pedidositenJsonArray = jsonObject["items"].asJsonArray
            // imesa is read as a string and converted, so 5 and "5" both work, while "5.0" or a
            // missing key returns the invalid-structure error.
            val mesa = pedidoJson["imesa"].asString
            nmesa = mesa.toInt()
        } catch (e: Exception) {
            Log.e(TAG, "Error extrayendo datos del pedido: ${e.message}", e)
            val token = getTokenFromRequest(session)
            val tokenValido = token.length > 0 && isTokenValid(token)
            return ErrorResponseBuilder.createErrorResponse(
                IllegalArgumentException("Estructura de pedido inválida: ${e.message}"), session.uri,
                session.method.name,
                tokenValido,
                null,
                LocalPOS.getLocalPOS().idEmpresa,
                jsonString,
                isDebugMode
            )
        }

        if (cerrarMesa) {
            // Closing the table stores the new order with iestado 7 instead of the client's value.
            pedidoJson.addProperty("iestado", 7)
        }

        val paramd = POSBerryRoomDatabase.getDatabase(context)!!

        val pedidoRepository = paramd.pedidosDao()
        val pedidositemsRepository = paramd.pedidositemsDao()
        val pedidosstockRepository = paramd.pedidosstockDao()
        val clientesRepository = paramd.clientesDao()

        // Mesa 0 skips the lookup, the checks and the delete, so every save for mesa 0 adds
        // another order.
        val nmesaEsValida = nmesa != 0

        var pedidoFoundOnServer: Pedidos?
        var pedidositemFoundOnServer: List<Pedidositems>? = null
        var pedidosstockFoundOnServer: List<Pedidosstock>? = null

        // SOLO buscar si la mesa es válida (no 0)
        if (nmesaEsValida) {
            try {
                // The stored order, items and stock are kept in memory as the copy that
                // restaurarPedidoAnterior puts back if saving the new one fails.
                pedidoFoundOnServer = pedidoRepository.traerPedidoAPI(nmesa)

                if (pedidoFoundOnServer != null) {
                    try {
                        pedidositemFoundOnServer = pedidositemsRepository.traerItemsAPI(pedidoFoundOnServer.id)
                        pedidosstockFoundOnServer = pedidosstockRepository.traerItemsAPI(pedidoFoundOnServer.id)
                    } catch (e: Exception) {
                        // Sin items, continuar
                    }
                }
            } catch (e: Exception) {
                // Any lookup error is treated as no stored order, so the request goes on as a new
                // order.
                pedidoFoundOnServer = null
            }
        } else {
            // Mesa = 0
            pedidoFoundOnServer = null

        }

        // VALIDACIONES - Solo para mesas válidas (no 0)
        var mensaje = "{}"

        // Validación 1: Si estamos modificando (modificada=true) pero no hay pedido en servidor
        if (nmesaEsValida && modificada && (pedidoFoundOnServer == null)) {
            // A modification whose table has no stored order is refused with this message; nothing
            // is deleted or saved afterwards.
            mensaje = "{\"error\": \"La mesa ya fue cobrada.\"}"
        }

        // Validación 2: Verificación de cantidades (solo si es modificación y mesa válida)
        if (nmesaEsValida && pedidoFoundOnServer != null &&  modificada) {
            // Quantities are summed per product on both sides. Example: stored lines A:1 and A:1
            // give A=2; a new list with A:1 fails, a new list with A:2 and B:1 passes, and
            // dropping A entirely counts as 0 and fails. Only reductions of products already in
            // the order are refused.
            var cantidadesOriginales = mutableMapOf<String, Double>()
            var cantidadesNuevas = mutableMapOf<String, Double>()

            pedidositemFoundOnServer?.forEach { item ->
                val idp = item.idproducto!!
                cantidadesOriginales[idp] =  (cantidadesOriginales[idp] ?: 0.0) + item.rcantidad!!
            }

            pedidositenJsonArray.forEach {  itemFromj ->
                val idp = (itemFromj.asJsonObject["idproducto"].asString)
                val cant = itemFromj.asJsonObject["rcantidad"].asDouble
                cantidadesNuevas[idp] =  (cantidadesNuevas[idp] ?: 0.0) + cant
            }

            for ((productoId, cantidadOriginal) in cantidadesOriginales) {
                val cantidadNueva = cantidadesNuevas[productoId] ?:0.0
                if (cantidadNueva < cantidadOriginal) {
                    mensaje = "{\"error\": \"Cantidad menor de un producto que en el pedido original. Producto: $productoId, Actual: $cantidadOriginal, Nueva: $cantidadNueva\"}"
                    break
                }
            }
        }

        // Conservar icantidadimpreso y fcarga de los items ya guardados
        if ( nmesaEsValida && pedidoFoundOnServer != null && mensaje=="{}") {
            val size = pedidositenJsonArray.size()
            for (index in 0 until size) {
                // Items are matched by id; a matching stored item hands its icantidadimpreso and
                // fcarga to the incoming JSON, so the printed count and load date survive the
                // replacement.
                val itemEncontrado = pedidositemFoundOnServer!!.firstOrNull { it.id ==  pedidositenJsonArray.get(index).asJsonObject["id"].asString }
                if (itemEncontrado != null) {
                    val icantidadimpreso = itemEncontrado.icantidadimpreso
                    val fcarga = itemEncontrado.fcarga
                    pedidositenJsonArray.get(index).asJsonObject.addProperty( "icantidadimpreso",icantidadimpreso)
                    pedidositenJsonArray.get(index).asJsonObject.addProperty( "fcarga",fcarga)
                }
            }
        }


        // SOLO eliminar pedido existente si:
        // 1. La mesa es válida (no 0)
        // 2. Hay pedido que eliminar
        // 3. NO hubo error en las validaciones
        if (nmesaEsValida && pedidoFoundOnServer != null && mensaje=="{}") {
            // The old rows are deleted only when no check failed; from here on every failure path
            // calls restaurarPedidoAnterior when there was a stored order.
            pedidositemsRepository.borrarItemsDeMesaAPI(nmesa)
            pedidosstockRepository.borrarItemsDeMesaAPI(nmesa)
            pedidoRepository.eliminarPedidoDeMesa(nmesa)
        }


        // Intentar guardar el nuevo pedido
        val nuevopedido : Pedidos?
        if (mensaje == "{}") {
            // Each save gets a new UUID, so the order id changes on every modification and clients
            // must use the pedido_id in the answer.
            val nuevotokken = UUID.randomUUID().toString()
            pedidoJson.addProperty("id", nuevotokken)
            Log.d(TAG, "Generando nuevo pedido con ID: $nuevotokken")

            nuevopedido = try {
                gson.fromJson<Pedidos>(pedidoJson, Pedidos::class.java)
            } catch (e: Exception) {
                // A Gson failure restores the old order and rethrows, so the exception reaches
                // serveWithErrorHandling.
                pedidoFoundOnServer?.let { restaurarPedidoAnterior(paramd, nmesa, it, pedidositemFoundOnServer, pedidosstockFoundOnServer) }
                throw e
            }

            // Verificar valores antes de guardar
            if (nuevopedido.iorigen == null) {
                // A missing iorigen becomes 1.
                nuevopedido.iorigen = 1
                Log.d(TAG, "Asignando iorigen = 1")
            }

            // Asignar cliente genérico si no tiene
            if (nuevopedido.idcliente == "") {
                // Only an empty-string idcliente is replaced; a null one stays null, and with no
                // generic client the id becomes null.
                nuevopedido.idcliente = clientesRepository.traerClienteGenerico()?.id
                Log.d(TAG, "Asignando cliente genérico: ${nuevopedido.idcliente}")
            }

            // Logging del objeto antes de insertar
            Log.d(TAG, "Intentando guardar pedido en BD...")
            Log.d(TAG, "Pedido: ${gson.toJson(nuevopedido)}")

            try {
                // An insert error restores the old order and returns an error report carrying the
                // original body.
                pedidoRepository.reemplazarItemAPI(nuevopedido)

            } catch (e: Exception) {
                Log.e(TAG, "Error guardando pedido en BD", e)
                pedidoFoundOnServer?.let { restaurarPedidoAnterior(paramd, nmesa, it, pedidositemFoundOnServer, pedidosstockFoundOnServer) }
                val token = getTokenFromRequest(session)
                val tokenValido = token.length > 0 && isTokenValid(token)
                return ErrorResponseBuilder.createErrorResponse(
                    e, session.uri,
                    session.method.name,
                    tokenValido,
                    null,
                    LocalPOS.getLocalPOS().idEmpresa,
                    jsonString,
                    isDebugMode
                )
            }
        } else {
            nuevopedido = null
        }



        if (mensaje == "{}") {
            val size = pedidositenJsonArray.size()
            for (index in 0 until size) {
                try {
                    // Extraer el JsonObject del array en la posición index
                    val itemJson = pedidositenJsonArray.get(index).asJsonObject
                    val pedidositem1 = gson.fromJson<Pedidositems>(itemJson, Pedidositems::class.java)

                    // Every item is tied to the new order id, whatever idpedido the client sent.
                    pedidositem1.idpedido = nuevopedido!!.id

                    // Verificar si besadicional existe en el JSON; si está presente y es true, asignar "T"
                    if (itemJson.has("besadicional") && itemJson.get("besadicional").asBoolean) {
                        // besadicional true in the JSON is stored as "T"; false or missing keeps
                        // whatever Gson parsed.
                        pedidositem1.besadicional = "T"
                        Log.d(TAG, "✓ Item es adicional: ${pedidositem1.snombre}")
                    }

                    // Extraer sidrenglonpadre si existe
                    if (itemJson.has("sidrenglonpadre") && !itemJson.get("sidrenglonpadre").isJsonNull) {
                        pedidositem1.sidrenglonpadre = itemJson.get("sidrenglonpadre").asString
                        Log.d(TAG, "✓ ID renglón padre: ${pedidositem1.sidrenglonpadre}")
                    }

                    pedidositemsRepository.reemplazarItemAPI(pedidositem1)
                } catch (e: Exception) {
                    // One failing item stops the save. When there was a stored order, the restore
                    // clears the whole table, including items of the new order already written,
                    // and puts the old rows back.
                    Log.e(TAG, "Error guardando item $index", e)
                    pedidoFoundOnServer?.let { restaurarPedidoAnterior(paramd, nmesa, it, pedidositemFoundOnServer, pedidosstockFoundOnServer) }
                    val token = getTokenFromRequest(session)
                    val tokenValido = token.length > 0 && isTokenValid(token)
                    return ErrorResponseBuilder.createErrorResponse(
                        e, session.uri,
                        session.method.name,
                        tokenValido,
                        null,
                        LocalPOS.getLocalPOS().idEmpresa,
                        jsonString,
                        isDebugMode
                    )
                }

                // Agregar stocks si los hay
                if (mensaje == "{}" && pedidositenJsonArray.get(index).asJsonObject.get("opcionales") != null) {
                    // Optionals are read only while mensaje is still "{}". After the first failing
                    // optional, later items are still saved but their optionals are skipped, and
                    // the restore below runs once the loop ends.
                    val sizeOpcionales = pedidositenJsonArray.get(index).asJsonObject.get("opcionales").asJsonArray.size()
                    for (indexOpcionales in 0 until sizeOpcionales) {
                        try {
                            // Each optional is stored as a Pedidosstock row tied to the new order
                            // id.
                            val opcionalJson = pedidositenJsonArray.get(index).asJsonObject.get("opcionales").asJsonArray.get(indexOpcionales).asJsonObject
                            val pedidostock1 = gson.fromJson<Pedidosstock>(opcionalJson, Pedidosstock::class.java)
                            pedidostock1.idpedido = nuevopedido!!.id
                            pedidosstockRepository.reemplazarItemAPI(pedidostock1)
                        } catch (e: Exception) {
                            mensaje = "{\"error\": \"No se puede Agregar PedidosStock: ${e.message}\"}"
                        }
                    }
                }
            }
        }


        if (mensaje != "{}" && nuevopedido != null) {
            // Restores the old order when an optional failed after the new order was saved.
            pedidoFoundOnServer?.let { restaurarPedidoAnterior(paramd, nmesa, it, pedidositemFoundOnServer, pedidosstockFoundOnServer) }
        }

        // =====================================================================
        // LLAMADA AL BROADCASTRECEIVER PARA IMPRIMIR COMANDAS
        // =====================================================================
        val intent = Intent()
        // This print broadcast is sent on both the success and the error path.
        intent.action = "com.rallenix.posberry.ACCION_IMPRIMIR_COMANDAS"
        context.sendBroadcast(intent)

        // Enviar mensaje de éxito
        if (mensaje == "{}") {

            // Enviar broadcast inmediato por WebSocket al terminar de guardar
            try {
                // The WebSocket and info-app notifications run on GlobalScope and are not awaited;
                // their errors are only logged.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        HandlePedidosMesasBroadcast(nmesa, this@StaticFileServer)
                        sendBroadcastToInfoApp(nmesa)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error en broadcast WebSocket", e)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al iniciar broadcast WebSocket", e)
            }

            // pedido_id is the new UUID assigned above.
            val respuesta = mapOf("success" to true, "message" to "Pedido guardado correctamente",
                "pedido_id" to nuevopedido?.id, "mesa" to nmesa)
            return newFixedLengthResponse(
                Response.Status.OK, "application/json",
                gson.toJson(respuesta)
            )
        } else {
            // Devolver el mensaje de error como JSON válido
            return try {
                // Intentar parsear para validar JSON
                val jsonObject =  gson.fromJson(mensaje, JsonObject::class.java)
                // Si es JSON válido, devolverlo directamente con status 400
                newFixedLengthResponse(
                    Response.Status.BAD_REQUEST, "application/json",
                    mensaje
                )
            } catch (e: Exception) {
                // Si no es JSON válido, crear un error genérico
                ErrorResponseBuilder.createSimpleErrorResponse(
                    Response.Status.BAD_REQUEST,
                    mensaje,
                    session.uri,
                    session.method.name,
                    true
                )
            }
        }

    }

    // Vuelve a guardar el pedido de mesa anterior cuando el nuevo no se pudo guardar completo
    private suspend fun restaurarPedidoAnterior(db: POSBerryRoomDatabase, nmesa: Int, pedido: Pedidos, items: List<Pedidositems>?, stock: List<Pedidosstock>?) {
        // Clears everything stored for the table, including rows the failed save already wrote,
        // then reinserts the saved order, items and stock. Errors are only logged, so a failed
        // restore is not reported to the client.
        try {
            db.pedidositemsDao().borrarItemsDeMesaAPI(nmesa)
            db.pedidosstockDao().borrarItemsDeMesaAPI(nmesa)
            db.pedidosDao().eliminarPedidoDeMesa(nmesa)
            db.pedidosDao().reemplazarItemAPI(pedido)
            items?.forEach { db.pedidositemsDao().reemplazarItemAPI(it) }
            stock?.forEach { db.pedidosstockDao().reemplazarItemAPI(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Error restaurando pedido de mesa $nmesa", e)
        }
    }

    /**
     * Returns the generic client by the configured id, or the first generic client when that id
     * has no match; with neither, the body is the JSON null.
     */
    private suspend fun handleClienteGenerico(): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val clientesDao = database!!.clientesDao()
        //Trato de obtener el cliente genérico por el id configurado
        var cliente: Clientes? = clientesDao.traerClienteGenericoPorID(LocalPOS.getLocalPOS().idClienteGenerico.toString())

        if (cliente == null) {
            cliente = clientesDao.traerClienteGenerico()
        }

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(cliente))
    }

    /**
     * Always grants all three permissions; nothing is read from storage.
     */
    private suspend fun handlePermisos(): NanoHTTPD.Response {
        val permisos = Permisos(true, true, true)
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(permisos))
    }

    /**
     * Lists table numbers as strings from 1 to cantidadDeMesas. Example: 3 tables give
     * ["1","2","3"], and a count of 0 gives [].
     */
    private suspend fun handleAsignarMesas(): NanoHTTPD.Response {
        val listaMesas: ArrayList<String> = ArrayList<String>()
        for (i in 1..LocalPOS.getLocalPOS().cantidadDeMesas){
            listaMesas.add(i.toString())
        }

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(listaMesas))
    }

    private suspend fun handleClienteConsumidorFinal(): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val clientesDao = database!!.clientesDao()
        val cliente = clientesDao.traerClienteConsumidorFinal()

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(cliente))
    }

    /**
     * Filters come from the raw query string through getQueryParams, which does no URL decoding.
     * Numeric filters use toIntOrNull, so a missing or non-numeric value reaches the DAO as null;
     * the company id is always LocalPOS.idEmpresa.
     */
    private suspend fun handlePreciosConCostos(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosDao = database!!.productosDao()

        // Extract query parameters
        val urlParts = getQueryParams("?" + (session.queryParameterString ?: ""))

        val idFamilia = urlParts["idFamilia"] // familia seleccionada
        val dias = urlParts["conComprasEnLosUltimosDias"] // Consigue todos los productos de la familia que tengan compras en los últimos x días
        val nroLista = urlParts["listaDePrecios"] // Puede ser null
        val conCambiosEnCostos = urlParts["conCambiosEnLosCostosEnLosUltimosDias"] // trae los productos que tuvieron cambios en su costo

        val productos = productosDao.getPreciosConCostos(idFamilia,dias?.toIntOrNull(), conCambiosEnCostos?.toIntOrNull(), nroLista?.toIntOrNull(), LocalPOS.getLocalPOS().idEmpresa)

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(productos))
    }

    private suspend fun handleObtenerProductosExtendido(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosextendidoDao = database!!.productosextendidoDao()
        // The extended product id is whatever follows the route prefix in the uri.
        val productoExtendido = productosextendidoDao.traerPorProductoExtendido(session.uri.replace("/api/obtenerproductosextendido/", ""))
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(productoExtendido))
    }

    private suspend fun handlePedidosItems(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val pedidositemsDao = database!!.pedidositemsDao()
        // A missing idpedido becomes the text "null", which is what the DAO then searches for.
        val idpedido = session.parameters["idpedido"]?.get(0).toString().replace("'", "")
        val pedidositems = pedidositemsDao.traerItemsAPI(idpedido)
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(pedidositems))
    }

    private suspend fun handlePedidosStock(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val pedidosstockDao = database!!.pedidosstockDao()
        val idpedido = session.parameters["idpedido"]?.get(0).toString().replace("'", "")
        val pedidositems = pedidosstockDao.traerItemsAPI(idpedido)
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(pedidositems))
    }

    private suspend fun handlePedidos(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val pedidosDao = database!!.pedidosDao()
        // A missing or non-numeric imesa throws, and serveWithErrorHandling answers it; a table
        // without an order gets 200 with an empty body.
        val idMesa = session.parameters["imesa"]?.get(0)?.toInt()
        val pedido = pedidosDao.traerPedidoAPI(idMesa!!) ?: return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            ""
        )
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(pedido))
    }

    private suspend fun handleProductosIdMasAlto(): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosDao = database!!.productosDao()
        val idMasAlto = productosDao.traerIdMasAlto()
        // The highest id is returned as a quoted string, for example {"max":"125"}.
        return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"max\":\"$idMasAlto\"}")
    }

    private suspend fun handleProductosIndividual(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosDao = database!!.productosDao()
        val producto = productosDao.traerProducto(session.uri.replace("/api/productos/", ""))
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(producto))
    }

    private suspend fun handleClientes(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val clientesDao = database!!.clientesDao()
        val fechaParametro = session.parameters["fecha"]
        // Same fecha rule as the other sync routes: empty or "null" returns every client, anything
        // else only those changed since it.
        val cadenaParametro = fechaParametro?.get(0).toString().replace("'", "")
        val clientes = if (cadenaParametro.isNotEmpty() && cadenaParametro != "null") {
            clientesDao.traerTodosLosClientesAPIFecha(cadenaParametro)
        } else {
            clientesDao.traerTodosLosClientesAPI()
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(clientes))
    }

    /**
     * Sends sellers only in encrypted form. Encryption is requested when x-encryption-version is
     * "1.0" and x-device-fingerprint is not empty, and the device must also be whitelisted, found
     * by MAC first and fingerprint second. Whitelisted requests get the JSON encrypted with the
     * fingerprint; all others get 403.
     */
    suspend private fun handleVendedores(session: IHTTPSession): Response {
        val dao = POSBerryRoomDatabase.getDatabase(context)!!.vendedoresDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val fingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val macAddress = headers["x-device-mac"]
        val isHttpMode = headers["x-http-mode"] == "true"

        // Example: version "1.0" with fingerprint "abc" asks for encryption; version "2.0", or no
        // fingerprint, falls to the 403 at the end.
        val encryptionRequired = encryptionVersion == "1.0" && !fingerprint.isNullOrEmpty()

        val data = if (fecha.isNotEmpty() && fecha != "null") {
            dao.traerTodosLosVendedoresAPIFecha(fecha)
        } else {
            dao.traerTodosLosVendedoresAPI()
        }

        // The MAC header wins over the fingerprint for the whitelist check, while the fingerprint
        // alone is the encryption key.
        val deviceIdentifier = macAddress ?: fingerprint ?: ""
        val isWhitelisted = deviceIdentifier.isNotEmpty() && isDeviceWhitelisted(deviceIdentifier)
        Log.d(TAG, "Vendedores encryption check - Device: $deviceIdentifier, Whitelisted: $isWhitelisted, UseEncryption: $encryptionRequired")

        Log.d(TAG, "Vendedores headers - fingerprint: $fingerprint, version: $encryptionVersion, mac: $macAddress")

        return if (encryptionRequired && fingerprint != null) {
            if (!isWhitelisted) {
                Log.w(TAG, "Vendedores encryption requested from non-whitelisted device - access denied")
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    MIME_JSON,
                    gson.toJson(
                        mapOf(
                            "error" to true,
                            "message" to "Device not authorized",
                            "encrypted" to false,
                            "table" to "vendedores"
                        )
                    )
                )
            }

            Log.d(TAG, "Vendedores encryption - Starting JSON encryption for ${data.size} vendedores")
            val jsonData = gson.toJson(data)
            val encryptedData = EncryptionService.encryptString(jsonData, fingerprint)
            Log.d(TAG, "Vendedores encryption completed - JSON size: ${jsonData.length}, encrypted size: ${encryptedData.length}")
            // x-http-mode "true" is passed on to createEncryptedResponse.
            newFixedLengthResponse(
                Response.Status.OK,
                MIME_JSON,
                gson.toJson(EncryptionService.createEncryptedResponse(encryptedData, fingerprint, isHttpMode))
            )
        } else {
            Log.w(TAG, "Vendedores requested without encryption - FORBIDDEN")
            newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                MIME_JSON,
                gson.toJson(mapOf(
                    "error" to true,
                    "message" to "Encryption required for vendedores table",
                    "encrypted" to false,
                    "table" to "vendedores"
                ))
            )
        }
    }

    /**
     * Same encryption and whitelist rules as handleVendedores, with the sclave field removed from
     * each operator before serialization.
     */
    suspend private fun handleOperadores(session: IHTTPSession): Response {
        val dao = POSBerryRoomDatabase.getDatabase(context)!!.operadoresDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val fingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val macAddress = headers["x-device-mac"]

        val encryptionRequired = encryptionVersion == "1.0" && !fingerprint.isNullOrEmpty()

        val data = if (fecha.isNotEmpty() && fecha != "null") {
            dao.traerTodosLosOperadoresAPIFecha(fecha)
        } else {
            dao.traerTodosLosOperadoresAPI()
        }

        // Strip the sclave field from every operator before it leaves the device
        val filteredData = data.map { operador ->
            gson.toJsonTree(operador).asJsonObject.apply {
                remove("sclave")
            }
        }

        val deviceIdentifier = macAddress ?: fingerprint ?: ""
        val isWhitelisted = deviceIdentifier.isNotEmpty() && isDeviceWhitelisted(deviceIdentifier)

        return if (encryptionRequired && fingerprint != null) {
            if (!isWhitelisted) {
                Log.w(TAG, "Operadores encryption requested from non-whitelisted device - access denied")
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    MIME_JSON,
                    gson.toJson(
                        mapOf(
                            "error" to true,
                            "message" to "Device not authorized",
                            "encrypted" to false,
                            "table" to "operadores"
                        )
                    )
                )
            }

            Log.d(TAG, "Operadores encryption - Starting JSON encryption for ${filteredData.size} operadores")
            val jsonData = gson.toJson(filteredData)
            val encryptedData = EncryptionService.encryptString(jsonData, fingerprint)
            Log.d(TAG, "Operadores encryption completed - JSON size: ${jsonData.length}, encrypted size: ${encryptedData.length}")
            // Unlike the other encrypted routes, the HTTP-mode flag is always false here, whatever
            // x-http-mode says.
            newFixedLengthResponse(
                Response.Status.OK,
                MIME_JSON,
                gson.toJson(EncryptionService.createEncryptedResponse(encryptedData, fingerprint, false))
            )
        } else {
            Log.w(TAG, "Operadores requested without encryption - FORBIDDEN")
            newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                MIME_JSON,
                gson.toJson(mapOf(
                    "error" to true,
                    "message" to "Encryption required for operadores table",
                    "encrypted" to false,
                    "table" to "operadores"
                ))
            )
        }
    }

    /**
     * Checks an operator's login for a whitelisted device. The client sends sOperador and
     * passwordHash as query parameters, and the hash is compared as given with the stored sclave.
     * Unknown operator, inactive operator and wrong password all answer 200 with success false, so
     * callers must read success.
     */
    private suspend fun handleValidateLogin(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val operatorDao = db.operadoresDao()

        // Get device MAC from headers and check if whitelisted
        val headers = session.headers.mapKeys { it.key.lowercase() }
        // MAC first, then fingerprint, identifies the device; neither gives 403.
        val deviceMac = headers["x-device-mac"] ?: headers["x-device-fingerprint"] ?: ""

        // Check if device is whitelisted
        val isWhitelisted = if (deviceMac.isNotEmpty()) {
            isDeviceWhitelisted(deviceMac)
        } else {
            false
        }

        // Access denied for non-whitelisted devices
        if (!isWhitelisted) {
            Log.w("POSBerry", "ValidateLogin requested from non-whitelisted device - access denied")
            return newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                "application/json",
                gson.toJson(mapOf("error" to true, "message" to "Device not authorized"))
            )
        }

        // Single quotes are removed from the operator name; the hash is only trimmed.
        val sOperador = session.parameters["sOperador"]?.get(0)?.trim()?.replace("'", "")
        val passwordHash = session.parameters["passwordHash"]?.get(0)?.trim()

        if (sOperador.isNullOrEmpty() || passwordHash.isNullOrEmpty()) {
            return newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                gson.toJson(mapOf("error" to true, "message" to "Missing parameters: sOperador and passwordHash required"))
            )
        }

        val operator = operatorDao.traerOperador(sOperador)

        return when {
            operator == null -> {
                Log.w("POSBerry", "ValidateLogin - Operador no encontrado: $sOperador")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to false, "message" to "Operador no encontrado"))
                )
            }
            // Only bactivo exactly "T" counts as active.
            operator.bactivo != "T" -> {
                Log.w("POSBerry", "ValidateLogin - Operador inactivo: $sOperador")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to false, "message" to "Operador inactivo"))
                )
            }
            // On success the operator is returned without its sclave field.
            operator.sclave == passwordHash -> {
                Log.i("POSBerry", "ValidateLogin - Login exitoso para: $sOperador")
                // Remove password hash from response
                val operatorMap = gson.toJsonTree(operator).asJsonObject
                operatorMap.remove("sclave")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to true, "operator" to operatorMap))
                )
            }
            else -> {
                Log.w("POSBerry", "ValidateLogin - Contraseña incorrecta para: $sOperador")
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("success" to false, "message" to "Contraseña incorrecta"))
                )
            }
        }
    }

    /**
     * Same encrypted-only rule as handleVendedores, for the company table; unencrypted or
     * non-whitelisted requests get 403.
     */
    private suspend fun handleEmpresas(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val empresasDao = db.empresasDao()

        // Get device headers
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val deviceMac = headers["x-device-mac"]
        val httpMode = headers["x-http-mode"] == "true"

        val useEncryption = encryptionVersion == "1.0" && !deviceFingerprint.isNullOrEmpty()
        Log.d("POSBerry", "Empresas headers - fingerprint: $deviceFingerprint, version: $encryptionVersion, mac: $deviceMac")
        Log.d("POSBerry", "All headers: ${session.headers.keys.joinToString()}")

        // Companies are loaded before the checks, so the query runs even for refused requests.
        val empresas = empresasDao.traerEmpresas()

        // Check if device is whitelisted
        val deviceForValidation = deviceMac ?: deviceFingerprint ?: ""
        val isWhitelisted = if (deviceForValidation.isNotEmpty()) {
            isDeviceWhitelisted(deviceForValidation)
        } else {
            false
        }

        Log.d("POSBerry", "Empresas encryption check - Device: $deviceForValidation, Whitelisted: $isWhitelisted, UseEncryption: $useEncryption")

        // Empresas always requires encryption
        if (useEncryption && deviceFingerprint != null) {
            // Access denied for non-whitelisted devices
            if (!isWhitelisted) {
                Log.w("POSBerry", "Empresas encryption requested from non-whitelisted device - access denied")
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "application/json",
                    gson.toJson(mapOf("error" to true, "message" to "Device not authorized", "encrypted" to false, "table" to "empresas"))
                )
            }
            Log.d("POSBerry", "Empresas encryption - Starting JSON encryption")
            val jsonData = gson.toJson(empresas)
            val encryptedData = EncryptionService.encryptString(jsonData, deviceFingerprint)
            Log.d("POSBerry", "Empresas encryption completed - JSON size: ${jsonData.length}, encrypted size: ${encryptedData.length}")
            val encryptedResponse = EncryptionService.createEncryptedResponse(encryptedData, deviceFingerprint, httpMode)

            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(encryptedResponse)
            )
        }

        // No encryption or invalid device - FORBIDDEN for empresas
        Log.w("POSBerry", "Empresas requested without encryption - FORBIDDEN")
        return newFixedLengthResponse(
            Response.Status.FORBIDDEN,
            "application/json",
            gson.toJson(mapOf("error" to true, "message" to "Encryption required for empresas table", "encrypted" to false))
        )
    }

    /**
     * Returns a fixed test string encrypted with a key derived from the device fingerprint,
     * together with the first ten key bytes as a comma-separated list. Without the header a fixed
     * example fingerprint is used.
     */
    private suspend fun handleTestEncryption(session: IHTTPSession): Response {
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"] ?: "00:11:22:33:44:55"

        val keyBytes = EncryptionService.deriveKeySimple(deviceFingerprint, "POSBerry2024")
        val testData = "Empresa de Prueba S.A."
        val encrypted = EncryptionService.encryptSimple(testData, keyBytes)

        val response = mapOf(
            "deviceFingerprint" to deviceFingerprint,
            "originalData" to testData,
            "encrypted" to encrypted,
            "keyFirstBytes" to keyBytes.take(10).joinToString(", ")
        )

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(response)
        )
    }

    private suspend fun handleImpuestos(): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val impuestosDao = db.impuestosDao()

        val impuestos = impuestosDao.traerImpuestos()
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(impuestos)
        )
    }

    private suspend fun handleMesasOcupadas(): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val pedidosDao = db.pedidosDao()

        // traerMesasOcupadas decides which tables count as occupied; the result is sent as is.
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(pedidosDao.traerMesasOcupadas())
        )
    }

    /**
     * Parameters with the usual fecha rule: empty or "null" returns all, otherwise only rows
     * changed since fecha.
     */
    private suspend fun handleParametros(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val parametrosDao = db.parametrosDao()

        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'","")

        val datos = if (fecha.isNotEmpty() && fecha != "null") {
            parametrosDao.traerTodosLosParametrosFecha(fecha)
        } else {
            parametrosDao.traerTodosLosParametros()
        }
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(datos)
        )
    }

    private suspend fun handlePromociones(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val promocionesDao = db.promocionesDao()
        val params = session.parameters
        // Same fecha rule as the other sync routes.
        val fecha = params["fecha"]?.get(0).toString().replace("'", "")// Obtener el parámetro de fecha
        val promociones = if (fecha.isNotEmpty() && fecha != "null") {
            promocionesDao.traerPromocionesFecha(fecha)
        } else {
            promocionesDao.traerPromociones()
        }

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(promociones)
        )
    }

    private suspend fun handleProveedores(): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val proveedoresDao = db.proveedoresDao()
        val proveedores = proveedoresDao.traerProveedores()
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(proveedores)
        )
    }

    private suspend fun handleComentarios(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val comentariosDao = db.comentariosDao()
        return when (session.method) {
            Method.GET -> {
                // Obtener todos los comentarios
                val comentarios =
                    comentariosDao.all()
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(comentarios)
                )
            }

            Method.POST -> {
                // Insertar o actualizar comentario
                val requestBody = getRequestBody(session)
                // POST inserts or replaces a comment; a missing id gets a new UUID, which is
                // returned in the answer.
                val comentario = gson.fromJson(requestBody, Comentarios::class.java)

                // Generar ID si no existe
                if (comentario.id.isNullOrEmpty()) {
                    comentario.id = UUID.randomUUID().toString()
                }

                // Establecer fecha de inserción
                comentario.insertedon = java.time.LocalDateTime.now().toString()

                // Usar replace para insertar o actualizar
                comentariosDao.replace(comentario)

                // insertedon is reset to the current local date-time on every save, so updating a
                // comment also moves its insertion time.
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("status" to "ok", "id" to comentario.id))
                )
            }

            Method.DELETE -> {
                // Soft delete del comentario
                val id = session.parameters["id"]?.get(0)

                // DELETE needs the id query parameter; the row is kept and marked with the current
                // local date-time through softDelete.
                if (id.isNullOrEmpty()) {
                    newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        """{"error":"ID requerido"}"""
                    )
                } else {
                    val fechaEliminacion = java.time.LocalDateTime.now().toString()
                    comentariosDao.softDelete(id, fechaEliminacion)
                    newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        """{"status":"ok"}"""
                    )
                }
            }

            else -> {
                newFixedLengthResponse(
                    Response.Status.METHOD_NOT_ALLOWED,
                    MIME_PLAINTEXT,
                    "Método no permitido"
                )
            }
        }
    }

    /**
     * Always reports no range, from 1 to 1, together with the configured table count.
     */
    suspend fun handleRangoMesas(): Response {
        val localPOS = LocalPOS.getLocalPOS()
        val cantidadDeMesas = localPOS.cantidadDeMesas
        val rangoMesas = RangoDeMesas(
            RangoDeMesas = false,
            RangoDeMesasDesde = 1,
            RangoDeMesasHasta = 1,
            CantidadDeMesas = cantidadDeMesas
        )
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(rangoMesas)
        )
    }

    /**
     * Reports whether the calling device is authorized. Without an x-device-mac header, status
     * becomes no_device_info; otherwise the whitelist is asked in the order authorized, pending,
     * rejected, and the first match wins. An authorized device keeps status "ok".
     */
    suspend fun handleHealth(session: IHTTPSession): Response {
        val responseJson = JsonObject()
        responseJson.addProperty("status", "ok")
        // The timestamp has no zone and uses the device's default time zone and locale.
        responseJson.addProperty(
            "timestamp",
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
        )

        // Verificación de seguridad IoT - obtener MAC del header si está presente
        val deviceMAC =
            session.headers["x-device-mac"] ?: session.headers["X-Device-MAC"]

        // Only two header spellings are looked up here, unlike the routes that lowercase every
        // header name first.
        if (deviceMAC == null) {
            responseJson.addProperty("authorized", false)
            responseJson.addProperty("status", "no_device_info")
        } else {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = db.whitelistDao()

            val isAuthorized = whitelistDao.isDeviceAuthorized(deviceMAC)
            val isPending = whitelistDao.isDevicePending(deviceMAC)
            val isRejected = whitelistDao.isDeviceRejected(deviceMAC)

            when {
                isAuthorized -> {
                    responseJson.addProperty("authorized", true)
                    // No enviamos estado interno
                }

                isPending -> {
                    responseJson.addProperty("authorized", false)
                    responseJson.addProperty("status", "pending")
                }

                isRejected -> {
                    responseJson.addProperty("authorized", false)
                    responseJson.addProperty("status", "rejected")
                }

                else -> {
                    responseJson.addProperty("authorized", false)
                    responseJson.addProperty("status", "unknown")
                }
            }
        }

        // A new default Gson is used, so this answer is compact rather than pretty printed.
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            Gson().toJson(responseJson)
        )
    }

    /**
     * Devuelve las familias para la web; el parámetro dominio se lee pero no filtra el resultado.
     */
    private suspend fun handleBuscarFamiliasPorDominio(session: IHTTPSession): Response {
        Log.d("POSBerry", "handleBuscarFamiliasPorDominio - Iniciando")

        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val familiasDao = db.familiasDao()

        // ---- Obtener dominio desde los parámetros ----
        val dominio = session.parameters["dominio"]?.get(0)?.replace("'", "")

        // The web family list is always requested with the button flag true.
        val boton = true

        val familias = familiasDao.traerFamiliasParaWeb(boton)

        Log.d(
            "POSBerry",
            "handleBuscarFamiliasPorDominio - ${familias.size} familias encontradas"
        )

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(familias)
        )
    }

    suspend fun handleListaPrecios(session: IHTTPSession): Response {
        Log.d("POSBerry", "handleListaPrecios - Iniciando")

        // The price list number is fixed at 1.
        val numeroLista = 1
        Log.d("POSBerry", "handleListaPrecios - Lista predeterminada: 1")

        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            gson.toJson(mapOf("lista" to numeroLista))
        )
    }

    suspend fun handleEtiquetasJson(session: IHTTPSession): Response {
        Log.d("POSBerry", "handleEtiquetasJson - Iniciando")
        val json = getRequestBody(session)
        try {
            // The body is saved under filesDir as <dominio>_etiquetas.json, replacing the previous
            // file. Write errors are logged, and the body is echoed with 200 either way.
            val nombreArchivo =
                LocalPOS.getLocalPOS().dominio + "_etiquetas.json"
            val file = File(context.filesDir, nombreArchivo)
            file.writeText(json)
            Log.d("POSBerry", "handleEtiquetasJson - Guardado en: ${file.absolutePath}")
        } catch (e: Exception) {
            Log.e("POSBerry", "handleEtiquetasJson - Error al guardar archivo: ${e.message}")
        }
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            json
        )
    }

    /**
     * Updates seven prices per product from a JSON array of {id, rpreciou, rpreciou2 ...
     * rpreciou7}. Every key is required: a missing one throws, the remaining elements are skipped,
     * rows updated before it stay updated, and the answer is 500. On success the body is echoed.
     */
    private suspend fun handleInformarPrecios(session: IHTTPSession): Response {
        android.util.Log.d("POSBerry", "handleInformarPrecios - Iniciando")

        val json = getRequestBody(session)

        try {
            val db = POSBerryRoomDatabase.getDatabase(context)
            val productosDao = db!!.productosDao()

            val array = gson.fromJson(json, JsonArray::class.java)

            var actualizados = 0
            array.forEach { elemento ->
                val obj = elemento.asJsonObject
                val id = obj.get("id").asString
                val rpreciou = obj.get("rpreciou").asDouble
                val rpreciou2 = obj.get("rpreciou2").asDouble
                val rpreciou3 = obj.get("rpreciou3").asDouble
                val rpreciou4 = obj.get("rpreciou4").asDouble
                val rpreciou5 = obj.get("rpreciou5").asDouble
                val rpreciou6 = obj.get("rpreciou6").asDouble
                val rpreciou7 = obj.get("rpreciou7").asDouble

                // Actualizar solo precios en la base de datos
                productosDao.actualizarPrecios(id, rpreciou, rpreciou2, rpreciou3, rpreciou4, rpreciou5, rpreciou6, rpreciou7)
                actualizados++
            }

            android.util.Log.d("POSBerry", "handleInformarPrecios - Actualizados $actualizados productos")

            return newFixedLengthResponse(Response.Status.OK, "application/json", json)
        } catch (e: Exception) {
            android.util.Log.e("POSBerry", "handleInformarPrecios - Error: ${e.message}", e)
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                "{\"error\": \"Error al actualizar precios: ${e.message}\"}"
            )
        }
    }

    /**
     * Updates the two barcodes per product from a JSON array; id is required and an error stops
     * the loop, keeps earlier updates and answers 500.
     */
    private suspend fun handleInformarCodigosDeBarras(session: IHTTPSession): Response {
        android.util.Log.d("POSBerry", "handleInformarCodigosDeBarras - Iniciando")

        val json = getRequestBody(session)

        try {
            val db = POSBerryRoomDatabase.getDatabase(context)
            val productosDao = db!!.productosDao()

            val array = gson.fromJson(json, JsonArray::class.java)

            var actualizados = 0
            array.forEach { elemento ->
                val obj = elemento.asJsonObject
                val id = obj.get("id").asString
                // A missing sean or sean2 is passed to actualizarCodigosDeBarras as an empty
                // string.
                val sean = obj.get("sean")?.asString ?: ""
                val sean2 = obj.get("sean2")?.asString ?: ""

                // Actualizar solo códigos de barras en la base de datos
                productosDao.actualizarCodigosDeBarras(id, sean, sean2)
                actualizados++
            }

            android.util.Log.d("POSBerry", "handleInformarCodigosDeBarras - Actualizados $actualizados productos")

            return newFixedLengthResponse(Response.Status.OK, "application/json", json)
        } catch (e: Exception) {
            android.util.Log.e("POSBerry", "handleInformarCodigosDeBarras - Error: ${e.message}", e)
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                "{\"error\": \"Error al actualizar c\u00f3digos: ${e.message}\"}"
            )
        }
    }

    /**
     * Stores the inventory body in a new timestamped file and echoes it back; nothing is written
     * to the database.
     */
    private suspend fun handleInventarioProductos(session: NanoHTTPD.IHTTPSession): Response {
        android.util.Log.d("POSBerry", "handleInventarioProductos - Iniciando")

        val json = getRequestBody(session)

        // Salvar el JSON a un archivo con timestamp
        try {
            val dominioCliente = com.rallenix.posberry.LocalPOS.getLocalPOS().dominio
            val timestamp = java.text.SimpleDateFormat("yy-MM-dd_HH-mm-ss", java.util.Locale.getDefault())
                .format(java.util.Date())
            // The name follows <dominio>_inventario_yy-MM-dd_HH-mm-ss.json, so two calls within
            // the same second write to the same file.
            val filename = "${dominioCliente}_inventario_$timestamp.json"
            val file = java.io.File(context.filesDir, filename)

            file.writeText(json)
            android.util.Log.d("POSBerry", "handleInventarioProductos - Guardado en: ${file.absolutePath}")
        } catch (e: Exception) {
            android.util.Log.e("POSBerry", "handleInventarioProductos - Error al guardar archivo: ${e.message}")
        }

        return newFixedLengthResponse(Response.Status.OK, "application/json", json)
    }

    /**
     * Branches, sent only encrypted, under the same header, whitelist and 403 rules as
     * handleVendedores.
     */
    suspend fun handleSucursales(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)
        val sucursalesDao = db!!.sucursalesDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")

        // Check for encryption headers (normalize to lowercase)
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val deviceMac = headers["x-device-mac"]
        val httpMode = headers["x-http-mode"] == "true"

        val needsEncryption = encryptionVersion == "1.0" && !deviceFingerprint.isNullOrEmpty()

        val data = if (fecha.isNullOrEmpty() || fecha == "null") {
            sucursalesDao.traerSucursalesAPI()
        } else {
            sucursalesDao.traerSucursalesAPIFecha(fecha)
        }

        // STRICT ENFORCEMENT: Sucursales table MUST ALWAYS be encrypted
        val deviceKey = deviceMac ?: deviceFingerprint ?: ""

        val isWhitelisted = if (deviceKey.isNotEmpty()) {
            isDeviceWhitelisted(deviceKey)
        } else false

        // If encryption is requested, validate device
        if (needsEncryption && deviceFingerprint != null) {
            if (!isWhitelisted) {
                android.util.Log.w("POSBerry", "Sucursales encryption requested from non-whitelisted device - access denied")
                val errorResp = mapOf(
                    "error" to true,
                    "message" to "Device not authorized",
                    "encrypted" to false,
                    "table" to "sucursales"
                )
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "application/json",
                    gson.toJson(errorResp)
                )
            }

            // Encrypt with device fingerprint
            android.util.Log.d("POSBerry", "Sucursales encryption - Starting JSON encryption for ${data.size} sucursales")
            val json = gson.toJson(data)
            val encrypted = EncryptionService.encryptString(json, deviceFingerprint)
            android.util.Log.d("POSBerry", "Sucursales encryption completed - JSON size: ${json.length}, encrypted size: ${encrypted.length}")
            val encResp = EncryptionService.createEncryptedResponse(encrypted, deviceFingerprint, httpMode)
            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(encResp)
            )
        }

        // Sucursales is sensitive data - REFUSE unencrypted requests
        android.util.Log.w("POSBerry", "Sucursales requested without encryption - FORBIDDEN")
        val errorResp = mapOf(
            "error" to true,
            "message" to "Encryption required for sucursales table",
            "encrypted" to false,
            "table" to "sucursales"
        )
        return newFixedLengthResponse(
            Response.Status.FORBIDDEN,
            "application/json",
            gson.toJson(errorResp)
        )
    }

    /**
     * Points of sale, under the same encrypted-only rules as handleSucursales.
     */
    suspend fun handlePuntosDeVenta(session: IHTTPSession): Response {
        val db = POSBerryRoomDatabase.getDatabase(context)
        val puntosventaDao = db!!.puntosventaDao()
        val fecha = session.parameters["fecha"]?.get(0).toString().replace("'", "")

        // Check for encryption headers (normalize to lowercase)
        val headers = session.headers.mapKeys { it.key.lowercase() }
        val deviceFingerprint = headers["x-device-fingerprint"]
        val encryptionVersion = headers["x-encryption-version"]
        val deviceMac = headers["x-device-mac"]
        val httpMode = headers["x-http-mode"] == "true"

        val needsEncryption = encryptionVersion == "1.0" && !deviceFingerprint.isNullOrEmpty()

        val data = if (fecha.isNullOrEmpty() || fecha == "null") {
            puntosventaDao.traerPuntosVentaAPI()
        } else {
            puntosventaDao.traerPuntosVentaAPIFecha(fecha)
        }

        // STRICT ENFORCEMENT: PuntosVenta table ALWAYS encrypted
        val deviceKey = deviceMac ?: deviceFingerprint ?: ""
        val isWhit = if (deviceKey.isNotEmpty()) {
            isDeviceWhitelisted(deviceKey)
        } else false

        // If encryption is requested, validate device
        if (needsEncryption && deviceFingerprint != null) {
            if (!isWhit) {
                android.util.Log.w("POSBerry", "PuntosVenta encryption requested from non-whitelisted device - access denied")
                val errorResp = mapOf(
                    "error" to true,
                    "message" to "Device not authorized",
                    "encrypted" to false,
                    "table" to "puntosventa"
                )
                return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "application/json",
                    gson.toJson(errorResp)
                )
            }

            // Encrypt with device fingerprint
            android.util.Log.d("POSBerry", "PuntosVenta encryption - Starting JSON encryption for ${data?.size} puntos de venta")
            val json = gson.toJson(data)
            val encrypted = EncryptionService.encryptString(json, deviceFingerprint)
            android.util.Log.d("POSBerry", "PuntosVenta encryption completed - JSON size: ${json.length}, encrypted size: ${encrypted.length}")
            val encResp = EncryptionService.createEncryptedResponse(encrypted, deviceFingerprint, httpMode)
            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(encResp)
            )
        }

        // PuntosVenta is sensitive data - REFUSE unencrypted requests
        android.util.Log.w("POSBerry", "PuntosVenta requested without encryption - FORBIDDEN")
        val errorResp = mapOf(
            "error" to true,
            "message" to "Encryption required for puntosventa table",
            "encrypted" to false,
            "table" to "puntosventa"
        )
        return newFixedLengthResponse(
            Response.Status.FORBIDDEN,
            "application/json",
            gson.toJson(errorResp)
        )
    }

    /**
     * Registers a device by MAC. A known authorized or pending device only refreshes lastSeen,
     * appType and appVersion, and a rejected one gets 403. A new device is authorized at once when
     * the LocalPOS setting read below is false; otherwise it is stored as pending in both the
     * whitelist and the pending table, and a broadcast asks for approval.
     */
    private suspend fun handleDeviceRegistration(session: IHTTPSession): Response {

        val body = getRequestBody(session)
        val json = gson.fromJson(body, JsonObject::class.java)

        // macAddress, manufacturer and model are required: a missing one throws and the caller's
        // error handling answers. deviceName defaults to manufacturer and model joined by a space.
        val macAddress = json.get("macAddress").asString
        val manufacturer = json.get("manufacturer").asString
        val model = json.get("model").asString
        val deviceName = json.get("deviceName")?.asString ?: "$manufacturer $model"
        val appType = json.get("appType")?.asString ?: "OrdenAr"
        val appVersion = json.get("appVersion")?.asString
        val androidVersion = json.get("androidVersion")?.asString

        // Verificar en la base de datos si el dispositivo ya existe
        val db = POSBerryRoomDatabase.Companion.getDatabase(context)!!
        val whitelistDao = db.whitelistDao()
        val pendingDeviceDao = db.pendingDeviceDao()

        // Verificar si ya existe en la whitelist; un estado desconocido sigue como dispositivo nuevo
        val existingDevice = whitelistDao.getDevice(macAddress)
        if (existingDevice != null) {
            when (existingDevice.status) {
                "authorized" -> {
                    // Actualizar last_seen
                    whitelistDao.updateDevice(
                        existingDevice.copy(
                            lastSeen = System.currentTimeMillis(),
                            appType = appType,
                            appVersion = appVersion
                        )
                    )
                    // "approved" in the answer corresponds to "authorized" in the whitelist.
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        "{\"status\": \"approved\", \"message\": \"Device already authorized\"}"
                    )
                }

                "rejected" -> {
                    // Dispositivo rechazado - no puede registrarse de nuevo
                    return newFixedLengthResponse(
                        Response.Status.FORBIDDEN,
                        "application/json",
                        "{\"status\": \"rejected\", \"message\": \"Device has been rejected and cannot register again\", \"rejected_at\": ${existingDevice.rejectedAt}}"
                    )
                }

                "pending" -> {
                    // Dispositivo ya pendiente - actualizar last_seen
                    whitelistDao.updateDevice(
                        existingDevice.copy(
                            lastSeen = System.currentTimeMillis(),
                            appType = appType,
                            appVersion = appVersion
                        )
                    )
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        "{\"status\": \"pending\", \"message\": \"Device authorization still pending\"}"
                    )
                }
            }
        }

        // Primera vez que se conecta el dispositivo
        val preguntarVinculacionOrdenAr =
            LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr

        // With approval turned off the device is written straight as authorized, with no pending
        // row and no broadcast.
        if (!preguntarVinculacionOrdenAr) {
            // Si no se debe preguntar, autorizar automáticamente y registrar en la whitelist
            whitelistDao.insertDevice(
                Whitelist(
                    macAddress,
                    deviceName,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    appType,
                    appVersion,
                    "authorized",
                    null
                )
            )

            return newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                "{\"status\": \"approved\", \"message\": \"Device automatically authorized\"}"
            )
        }

        // Registrar en la whitelist con estado pendiente
        whitelistDao.insertDevice(
            Whitelist(
                macAddress,
                deviceName,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                appType,
                appVersion,
                "pending",
                null
            )
        )

        // Dispositivo nuevo - mostrar notificación con todos los datos
        val pendingDevice = PendingDevice(
            macAddress = macAddress,
            manufacturer = manufacturer,
            model = model,
            deviceName = deviceName,
            appType = appType,
            appVersion = appVersion,
            androidVersion = androidVersion,
            firstSeen = System.currentTimeMillis(),
            lastSeen = System.currentTimeMillis(),
            requestCount = 1
        )

        // Guardar en base de datos local
        pendingDeviceDao.insertPendingDevice(pendingDevice)

        // Emitir notificación nueva con información completa
        sendDeviceApprovalNotification(pendingDevice)

        // The device stays pending until handleApproveDevice or handleRejectDevice acts on it.
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            "{\"status\": \"pending\", \"message\": \"Device approval required\"}"
        )
    }

    /**
     * Logs an operator in from {username, password, ttl}. The stored sclave must equal the MD5 key
     * of the password and bactivo must be "T". On success the shared LocalPOS API user is
     * overwritten with this operator, a new userAPIToken is set and a one-hour token is stored in
     * the webtoken table. Unknown user and wrong password give the same 400 text.
     */
    private suspend fun handleLogin(session: IHTTPSession): Response {
        val body = getRequestBody(session)
        val login = gson.fromJson(body, Login::class.java)
        return withContext(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.Companion.getDatabase(context)!!
            // Example: "ana@local" looks up operator "ana"; the part after "@" is ignored and
            // replaced below by LocalPOS.dominio.
            val operador = db.operadoresDao().traerOperador(login.username.split("@")[0])
            if (operador != null) {
                if (operador.sclave == MD5.getMd5Key(login.password) && operador.bactivo == "T") {
                    val userAPIAux = LocalPOS.getLocalPOS().userAPI
                    // operador.id must be numeric text, or toInt() throws.
                    userAPIAux.id = operador.id.toInt()
                    val dominio = LocalPOS.getLocalPOS().dominio
                    // A null dominio makes !! throw here, after the operator was already matched.
                    userAPIAux.realm = dominio!!
                    userAPIAux.username = (operador.soperador + "@" + userAPIAux.realm)
                    userAPIAux.email = operador.semail

                    //Generar y almacenar el token de sesión.
                    LocalPOS.getLocalPOS().userAPIToken = UUID.randomUUID().toString()
                    val token = generateToken()
                    // generateToken has already stored this token; addValidToken inserts it again
                    // with a newly computed expiry.
                    addValidToken(token)
                    val response = LoginResponse(
                        token = token,
                        ttl = login.ttl,
                        provisionedAt = Globales.nowString(),
                        userId = operador.id
                    )

                    newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(response))
                } else {
                    newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "text/plain",
                        "Error al procesar la solicitud."
                    )
                }
            } else {
                newFixedLengthResponse(
                    Response.Status.BAD_REQUEST,
                    "text/plain",
                    "Error al procesar la solicitud."
                )
            }
        }
    }

    // Clases para el cuerpo y la respuesta JSON del login

    /**
     * Obtiene lista de dispositivos pendientes de aprobación
     */
    private suspend fun handleGetPendingDevices(): Response = withContext(Dispatchers.IO) {
        // Lists the pending table as {error:false, devices:[...]}; a failure gives 500.
        try {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val pendingDevices = db.pendingDeviceDao().getAllPendingDevices()

            val jsonResponse = JsonObject().apply {
                addProperty("error", false)
                add("devices", gson.toJsonTree(pendingDevices))
            }

            return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(jsonResponse)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error getting pending devices", e)
            return@withContext newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al obtener dispositivos pendientes"}"""
            )
        }
    }

    /**
     * Obtiene lista de dispositivos ya autorizados en whitelist
     */
    private suspend fun handleGetAuthorizedDevices(): Response = withContext(Dispatchers.IO) {
        // Returns whatever whitelistDao.allDevices() yields, under devices.
        try {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val authorizedDevices = db.whitelistDao().allDevices()

            val jsonResponse = JsonObject().apply {
                addProperty("error", false)
                add("devices", gson.toJsonTree(authorizedDevices))
            }

            return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(jsonResponse)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error getting authorized devices", e)
            return@withContext newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al obtener dispositivos autorizados"}"""
            )
        }
    }

    /**
     * Aprueba un dispositivo pendiente
     */
    private suspend fun handleApproveDevice(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        // Approves a device by the macAddress in the body. A whitelist row of any status is
        // switched to authorized; otherwise the pending entry is copied into the whitelist as
        // authorized. With neither, 400. The pending entry is removed in both success cases.
        try {
            val body = getRequestBody(session)
            val json = gson.fromJson(body, JsonObject::class.java)
            val macAddress = json.get("macAddress").asString

            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = db.whitelistDao()
            val pendingDeviceDao = db.pendingDeviceDao()

            // Si ya está en whitelist, marcarlo como autorizado
            val existingDevice = whitelistDao.getDevice(macAddress)
            if (existingDevice != null) {
                // This path also re-authorizes a device that was rejected before.
                whitelistDao.updateDeviceStatus(macAddress, "authorized", null)
            } else {
                // Buscar en pending para obtener datos y agregarlo a whitelist
                val pendingDevices = pendingDeviceDao.getAllPendingDevices()
                val pendingDevice = pendingDevices.find { it.macAddress == macAddress }

                if (pendingDevice != null) {
                    whitelistDao.insertDevice(
                        Whitelist(
                            macAddress,
                            "${pendingDevice.manufacturer} ${pendingDevice.model}",
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            pendingDevice.appType,
                            pendingDevice.appVersion,
                            "authorized",
                            null
                        )
                    )
                } else {
                    return@withContext newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        """{"error": true, "mensaje": "Dispositivo no encontrado"}"""
                    )
                }
            }

            // Eliminar de pending
            pendingDeviceDao.deletePendingDevice(macAddress)

            Log.d(TAG, "Device approved: $macAddress")

            return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Dispositivo autorizado exitosamente"}"""
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error approving device", e)
            return@withContext newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al aprobar dispositivo"}"""
            )
        }
    }

    /**
     * NanoHTTPD entry point for every request. It splits off any query in the uri, logs a request
     * record, then routes: api/ to handleRoute, webapps/ straight to the assets, anything else to
     * serveWithErrorHandling. Exceptions thrown while routing become a plain-text 500.
     */
    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri

        return try {
            // substring(1) drops the leading "/"; the route tables and prefixes below are written
            // without it.
            val strUri = uri.substring(1)
            val path: String
            val params: Map<String?, String>

            if (strUri.contains("?")) {
                val listResults = strUri.split("?")
                path = listResults[0]
                // Only the text after the first "?" is parsed, and params are used only to rebuild
                // the logged query string.
                params = getQueryParameters(listResults[1])
            } else {
                path = strUri
                params = emptyMap()
            }

            // A client-sent x-trace-id is reused in the logged record; otherwise a new UUID is
            // generated.
            val traceId = session.headers["x-trace-id"] ?: generateTraceId()
            // The record is written before routing, with status 200, duration 0 and sizes 0,
            // whatever the real outcome turns out to be.
            logHttpRequest(
                IdEquipo = LocalPOS.getLocalPOS().idEquipo,
                Application = "posberry2",
                SerialNumber = PosTerminal.getSerial(context) ?: run { "DESCONOCIDO" },
                AppVer = BuildConfig.VERSION_NAME,
                AppType = "local",
                AppId = LocalPOS.getLocalPOS().appId,
                TraceId = traceId,
                Method = session.method.name.uppercase(),
                Route = path,
                QueryParams = getQueryParameters(params),
                HttpStatusCode = 200,
                Duration = 0L,
                UserId = LocalPOS.getLocalPOS().userId,
                IpAddress = LocalPOS.getLocalPOS().getLocalIpAddress(context),
                BodySize = 0L,
                ResponseSize = 0L,
                IsOnline = MyService.isOnline(context)
            )

            when {
                // api/ routes not in the Routes table still reach handleRequestBody through
                // handleRoute's else branch.
                strUri.startsWith("api/") -> handleRoute(path, session)
                // webapps/ paths go straight to the assets with the path as given.
                strUri.startsWith("webapps/") -> serveAssetFile(path)
                else -> serveWithErrorHandling(session)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error serving request", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "text/plain",
                "Error processing request: ${e.message}"
            )
        }
    }

    /**
     * Routes requests to appropriate handlers
     */
    private fun handleRoute(route: String, session: IHTTPSession): Response {
        // /api/orders/{id}/anular lleva el id en la ruta: se la lleva a ANULAR_ORDER, que lo lee de session.uri
        return when (if (route.matches(Regex("api/orders/[^/]+/anular"))) Routes.ANULAR_ORDER else route) {
            // Suspend handlers are run with runBlocking because serve is synchronous; the locker
            // and cashier routes call plain functions directly.
            Routes.FULL_SYNC -> runBlocking {
                handleFullSync(session)
            }
            Routes.PRODUCTS -> apiHandler.handleGetProductos()
            Routes.CATEGORIES -> apiHandler.handleGetCategorias()
            Routes.OPTION_GROUPS -> apiHandler.handleGetOpcionGrupos()
            Routes.OPTIONS -> apiHandler.handleGetOpciones()
            Routes.PRODUCT_OPTION_GROUPS -> apiHandler.handleGetProductoOpcionGrupos()
            Routes.EMPLOYEES_WORK -> apiHandler.handleGetEmpleadosTrabajos()
            Routes.PAYMENT_TYPES -> apiHandler.handleGetTiposPago()
            Routes.CREATE_ORDER -> runBlocking { apiHandler.handleCreateOrderLocal(session) }
            Routes.UPDATE_ORDER_LINE -> runBlocking { apiHandler.handleUpdateOrderLine(session) }
            Routes.LOCKER_ORDERS_BY_BANK -> com.rallenix.posberry.webapps.getLockerOrdersByBankLocalResponse(session)
            Routes.LOCKER_ORDERS -> com.rallenix.posberry.webapps.getLockerOrdersByLocalResponse(session)
            Routes.CREATE_ORDER_LINE -> com.rallenix.posberry.webapps.handleCreateOrderLineLocal(session)
            Routes.DELETE_ORDER_LINE -> com.rallenix.posberry.webapps.handleDeleteOrderLineLocal(session)
            Routes.PENDING_DEVICES -> runBlocking { handleGetPendingDevices() }
            Routes.APPROVED_DEVICES -> runBlocking { handleGetAuthorizedDevices() }
            Routes.REJECTED_DEVICES -> runBlocking { handleGetRejectedDevices(session) }
            Routes.ALL_DEVICES -> runBlocking { handleGetAllDevices(session) }
            Routes.APPROVE_DEVICE -> runBlocking { handleApproveDevice(session) }
            Routes.REJECT_DEVICE -> runBlocking { handleRejectDevice(session) }
            Routes.REVOKE_DEVICE -> runBlocking { handleRevokeDevice(session) }
            Routes.LOGS -> runBlocking { apiHandler.handleGetLogs(session) }
            Routes.LOGS_CLEAR -> runBlocking { apiHandler.handleClearLogs(session) }
            Routes.TIPOS_IDENTIFICACION -> runBlocking { apiHandler.handleGetTiposIdentificacion() }
            Routes.METODOS_PAGO -> runBlocking { apiHandler.handleGetMetodosPago() }
            Routes.TIPOS_PAGO -> runBlocking { apiHandler.handleGetTiposPago() }
            Routes.TIPOS_ENTREGA -> runBlocking { apiHandler.handleGetTiposEntrega() }
            Routes.CREAR_ORDEN_MULTI_PAGO -> runBlocking { apiHandler.handleCrearOrdenMultiPago(session) }
            Routes.ORDERS -> runBlocking { apiHandler.handleGetOrdenes() }
            Routes.CAMBIAR_METODO_PAGO -> runBlocking { apiHandler.handleCambiarMetodoPago(session) }
            Routes.ACTUALIZAR_ORDEN -> runBlocking { apiHandler.handleActualizarOrden(session) }
            // The regex above sends any api/orders/<id>/anular path here, where the id is read
            // from the uri.
            Routes.ANULAR_ORDER -> runBlocking {
                // Extract ID from URI: /api/orders/{id}/anular
                val pathParts = session.uri.split("/")
                // Example: /api/orders/abc/anular splits into ["", "api", "orders", "abc",
                // "anular"], so index 3 is "abc"; a shorter uri gives null.
                val orderId = if (pathParts.size >= 4) pathParts[3] else null
                apiHandler.handleAnularOrder(session, orderId)
            }
            Routes.FACTURAS -> runBlocking { apiHandler.handleGetFacturas(session) }
            Routes.FACTURA_DETAIL -> runBlocking { apiHandler.handleGetFactura(session) }
            Routes.FACTURA_IMPRIMIR -> runBlocking { apiHandler.handleGetFacturaParaImprimir(session) }
            Routes.VENTAS_REPORTE -> runBlocking { apiHandler.handleGetReporteVentas(session) }
            Routes.CAJER_CIERRE_RESUMEN -> com.rallenix.posberry.webapps.getCashierCierreResumenLocalResponse(session)
            Routes.CAJER_CIERRE_CERRAR -> com.rallenix.posberry.webapps.getCashierCerrarCierreLocalResponse(session)
            else -> serveWithErrorHandling(session)
        }
    }
    /**
     * Rutas de los demás manejadores (las que no son de Routes): los nombres que usan los clientes
     * (endpoints/Conexion.kt, kvs/KVSQueueManager.kt) y, para el resto, el nombre del manejador sin
     * "handle"; sin mayúsculas. Lo que no es una ruta va a los archivos estáticos.
     */
    internal suspend fun handleRequestBody(session: IHTTPSession): Response {
        // An OPTIONS preflight gets the CORS headers and nothing else runs.
        if (session.method == Method.OPTIONS) return createOptionsResponse()
        // The route has no leading slash and no query, and is lowercased. Example:
        // /Api/Crear-Venta?x=1 becomes api/crear-venta.
        val ruta = session.uri.substring(1).substringBefore("?").lowercase(Locale.ROOT)
        // Prefix routes are tested before the exact names, so api/productos/123 goes to
        // handleProductosIndividual and never to the exact "productos" panel route.
        return when {
            session.method == Method.POST && (ruta == "impresionventas" || ruta == "imprimirventacompleta" || ruta == "registrarventacompleta") -> serveVentas(session)
            ruta == "me" || ruta == "productosextendido" || ruta == "productos" || ruta == "familias" -> servePanel(session)
            ruta.startsWith("api/productos/") -> handleProductosIndividual(session)
            ruta.startsWith("api/obtenerproductosextendido/") -> handleObtenerProductosExtendido(session)
            ruta.startsWith("api/mesaindividual/") -> handleMesaIndividualWebSocket(session)
            else -> when (ruta) {
                "imprimir" -> handleImpresionVentas(session)
                "pedidosmesas", "grabar-pedido" -> handlePedidosMesas(session)
                "api/kvs/recibir-comanda" -> handleRecibirComandaKVS(session)
                "api/crear-venta" -> handleCrearVenta(session)
                "dml" -> handleDml(session)
                "clientegenerico" -> handleClienteGenerico()
                "permisos" -> handlePermisos()
                "asignarmesas" -> handleAsignarMesas()
                "clienteconsumidorfinal" -> handleClienteConsumidorFinal()
                "preciosconcostos" -> handlePreciosConCostos(session)
                "pedidositems" -> handlePedidosItems(session)
                "pedidosstock" -> handlePedidosStock(session)
                "pedidos" -> handlePedidos(session)
                "productosidmasalto" -> handleProductosIdMasAlto()
                "clientes" -> handleClientes(session)
                "vendedores" -> handleVendedores(session)
                "operadores" -> handleOperadores(session)
                "validatelogin" -> handleValidateLogin(session)
                "empresas" -> handleEmpresas(session)
                "testencryption" -> handleTestEncryption(session)
                "impuestos" -> handleImpuestos()
                "mesasocupadas" -> handleMesasOcupadas()
                "parametros" -> handleParametros(session)
                "promociones" -> handlePromociones(session)
                "proveedores" -> handleProveedores()
                "comentarios" -> handleComentarios(session)
                "rangomesas" -> handleRangoMesas()
                "health" -> handleHealth(session)
                "buscarfamiliaspordominio" -> handleBuscarFamiliasPorDominio(session)
                "listaprecios" -> handleListaPrecios(session)
                "etiquetasjson" -> handleEtiquetasJson(session)
                "informarprecios" -> handleInformarPrecios(session)
                "informarcodigosdebarras" -> handleInformarCodigosDeBarras(session)
                "inventarioproductos" -> handleInventarioProductos(session)
                "sucursales" -> handleSucursales(session)
                "puntosdeventa" -> handlePuntosDeVenta(session)
                "precioproductos" -> handlePrecioProductos(session)
                "deviceregistration" -> handleDeviceRegistration(session)
                "login" -> handleLogin(session)
                "generarqrwebjwt" -> handleGenerarQRWebJWT(session)
                "validarpagowebjwt" -> handleValidarPagoWebJWT(session)
                "itemskvs" -> handleItemsKvs(session)
                "pedidoskvs" -> handlePedidosKvs(session)
                "mesaswebsocket" -> handleMesasWebSocket()
                "cerrarmesa" -> handleCerrarMesa(session)
                "cobrarmesa" -> handleCobrarMesa(session)
                "crearventamultiplespagos" -> handleCrearVentaMultiplesPagos(session, gson.fromJson(getRequestBody(session), JsonObject::class.java))
                "empresalogo" -> handleEmpresaLogo()
                "empresaconfig" -> handleEmpresaConfig()
                else -> if (ruta.startsWith("api/")) {
                    // Unknown api/ routes answer a JSON 404 naming the route; every other unknown
                    // path is tried as a static file.
                    newFixedLengthResponse(
                        Response.Status.NOT_FOUND,
                        "application/json",
                        """{"error":"Not found","route":"$ruta"}"""
                    )
                } else handleGetRequest(session)
            }
        }
    }

    // Archivos estáticos: las pantallas de htdocs (/cd, /kds, /vp ...) y, si no están, las web apps
    private fun handleGetRequest(session: IHTTPSession): Response {
        // htdocs is tried first; only a 404 from it falls back to the web apps folder under the
        // same path.
        val response = handleStaticFile(session.uri)
        return if (response.status == Response.Status.NOT_FOUND) {
            serveAssetFile("webapps_v2/development/${session.uri.substring(1)}")
        } else response
    }

    private fun serveAssetFile(path: String): Response {
        // An empty path or one ending in "/" serves its index.html. Example: webapps/caja/ becomes
        // webapps/caja/index.html.
        val assetPath = if (path.isEmpty() || path.endsWith("/")) "${path}index.html" else path
        return try {
            // The asset stream is sent chunked, with a type taken from its extension; a missing
            // asset throws IOException and becomes 404.
            newChunkedResponse(Response.Status.OK, getMimeType(assetPath), context.assets.open(assetPath))
        } catch (e: IOException) {
            newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "File not found")
        }
    }

    private fun getQueryParameters(query: String): Map<String?, String> {
        // Keys and values are URL-decoded as UTF-8; a part without "=" maps to "", and a repeated
        // key keeps its last value. Example: a=1&b=x%20y&c gives {a=1, b=x y, c=}.
        return query.split("&").filter { it.isNotEmpty() }.associate {
            val clave = it.substringBefore("=")
            java.net.URLDecoder.decode(clave, "UTF-8") to java.net.URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
    }

    /**
     * Rebuilds key=value pairs joined by & without re-encoding, so the logged query shows decoded
     * text.
     */
    private fun getQueryParameters(params: Map<String?, String>): String {
        return params.entries.joinToString("&") { "${it.key}=${it.value}" }
    }

    private fun generateTraceId(): String = UUID.randomUUID().toString()

    // Registra la petición en el log del dispositivo
    private fun logHttpRequest(
        IdEquipo: String,
        Application: String,
        SerialNumber: String,
        AppVer: String,
        AppType: String,
        AppId: String,
        TraceId: String,
        Method: String,
        Route: String,
        QueryParams: String,
        HttpStatusCode: Int,
        Duration: Long,
        UserId: Int,
        IpAddress: String,
        BodySize: Long,
        ResponseSize: Long,
        IsOnline: Boolean
    ) {
        // Everything is written as one JSON line at info level under this class's tag.
        Log.i(TAG, gson.toJson(mapOf(
            "IdEquipo" to IdEquipo, "Application" to Application, "SerialNumber" to SerialNumber,
            "AppVer" to AppVer, "AppType" to AppType, "AppId" to AppId, "TraceId" to TraceId,
            "Method" to Method, "Route" to Route, "QueryParams" to QueryParams,
            "HttpStatusCode" to HttpStatusCode, "Duration" to Duration, "UserId" to UserId,
            "IpAddress" to IpAddress, "BodySize" to BodySize, "ResponseSize" to ResponseSize,
            "IsOnline" to IsOnline
        )))
    }

    private suspend fun handleGetRejectedDevices(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        // Lists the whitelist rows with status "rejected".
        val devices = POSBerryRoomDatabase.getDatabase(context)!!.whitelistDao().getDevicesByStatus("rejected")
        val jsonResponse = JsonObject().apply {
            addProperty("error", false)
            add("devices", gson.toJsonTree(devices))
        }
        newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(jsonResponse))
    }

    private suspend fun handleGetAllDevices(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val jsonResponse = JsonObject().apply {
            addProperty("error", false)
            // The answer holds the whitelist rows under devices and the pending rows under
            // pending.
            add("devices", gson.toJsonTree(db.whitelistDao().allDevices()))
            add("pending", gson.toJsonTree(db.pendingDeviceDao().getAllPendingDevices()))
        }
        newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(jsonResponse))
    }

    // Avisa que cambiaron los pedidos de la mesa (la misma acción que envían los avisos de KDS)
    private fun sendBroadcastToInfoApp(mesa: Int) {
        context.sendBroadcast(Intent("com.rallenix.posberry.UPDATE_PEDIDOS").putExtra("mesa", mesa))
    }

    // Configuración de almacenamiento local
    private fun getStorageDirectory(): File {
        val storageDir = File(context.getExternalFilesDir(null), "posberry1")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return storageDir
    }

    /**
     * Rejects a device by macAddress. An existing whitelist row becomes rejected with the current
     * time, and a device known only as pending is inserted into the whitelist as rejected. The
     * pending entry is removed. Because the row stays, handleDeviceRegistration later answers 403
     * to the same MAC.
     */
    private suspend fun handleRejectDevice(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val body = getRequestBody(session)
            val macAddress = gson.fromJson(body, JsonObject::class.java).get("macAddress").asString
            val database = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = database.whitelistDao()
            val pendingDeviceDao = database.pendingDeviceDao()
            val now = System.currentTimeMillis()

            if (whitelistDao.getDevice(macAddress) != null) {
                whitelistDao.updateDeviceStatus(macAddress, "rejected", now)
            } else {
                // Not yet in the whitelist: register it as rejected from its pending entry
                val device = pendingDeviceDao.getAllPendingDevices().firstOrNull { it.macAddress == macAddress }
                    ?: return@withContext newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        """{"error": true, "mensaje": "Dispositivo no encontrado"}"""
                    )
                val whitelist = Whitelist(
                    macAddress,
                    "${device.manufacturer} ${device.model}",
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    device.appType,
                    device.appVersion,
                    "rejected",
                    now
                )
                whitelistDao.insertDevice(whitelist)
            }
            pendingDeviceDao.deletePendingDevice(macAddress)

            Log.d(TAG, "Device rejected: $macAddress")
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Dispositivo rechazado"}"""
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error rejecting device", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al rechazar dispositivo"}"""
            )
        }
    }

    /**
     * Revoking deletes the whitelist row instead of marking it, so the same MAC can later register
     * again as a new device, either auto-authorized or pending.
     */
    private suspend fun handleRevokeDevice(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val body = getRequestBody(session)
            val macAddress = gson.fromJson(body, JsonObject::class.java).get("macAddress").asString
            val database = POSBerryRoomDatabase.getDatabase(context)!!
            database.whitelistDao().deleteDevice(macAddress)

            Log.d(TAG, "Device revoked: $macAddress")
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Acceso revocado exitosamente"}"""
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error revoking device", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al revocar acceso"}"""
            )
        }
    }

    private fun getNormalizedHeaders(session: IHTTPSession): Map<String, String> {
        // Lowercases with Locale.ROOT, so the result does not depend on the device language.
        return session.headers.mapKeys { it.key.lowercase(Locale.ROOT) }
    }

    private fun getTokenFromRequest(session: IHTTPSession): String {
        // The raw header value is returned, including any scheme prefix such as Bearer.
        return getNormalizedHeaders(session)["authorization"] ?: ""
    }

    internal suspend fun isDeviceWhitelisted(macAddress: String): Boolean {
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        // Only devices that whitelistDao.isDeviceAuthorized accepts pass this check.
        return database.whitelistDao().isDeviceAuthorized(macAddress)
    }

    private suspend fun isDeviceBlacklisted(macAddress: String): Boolean {
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        return database.whitelistDao().isDeviceRejected(macAddress)
    }

    internal suspend fun isTokenValid(token: String): Boolean {
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        // A token is valid when the webtoken DAO's isTokenValid says so; the expiry stored with it
        // is left to that query.
        return database.webtokenDao().isTokenValid(token)
    }

    // The token is not decoded; the company id comes from the local POS
    private fun validateAndDecodeToken(token: String): TokenData? {
        return try {
            TokenData(null, LocalPOS.getLocalPOS().idEmpresa)
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun generateToken(): String {
        val token = UUID.randomUUID().toString()
        // Expiry is an absolute epoch time in milliseconds, now plus one hour.
        val exp = System.currentTimeMillis() + TOKEN_EXPIRY_TIME

        // Example: a token created at 1,000,000 ms is stored with exp 1,000,000 + 3,600,000 =
        // 4,600,000 ms.
        POSBerryRoomDatabase.getDatabase(context)!!.webtokenDao().insertToken(Webtoken(token, exp))
        return token
    }

    private suspend fun addValidToken(token: String) {
        val exp = System.currentTimeMillis() + TOKEN_EXPIRY_TIME

        POSBerryRoomDatabase.getDatabase(context)!!.webtokenDao().insertToken(Webtoken(token, exp))
    }

    private suspend fun addPendingDevice(device: PendingDevice) {
        POSBerryRoomDatabase.getDatabase(context)!!.pendingDeviceDao().insertPendingDevice(device)
    }

    private fun sendDeviceApprovalNotification(device: PendingDevice) {
        // Sends the approval request as an app broadcast carrying the device details.
        val intent = Intent("com.rallenix.posberry.DEVICE_APPROVAL").apply {
            putExtra("macAddress", device.macAddress)
            putExtra("manufacturer", device.manufacturer)
            putExtra("model", device.model)

            // Null optional fields fall back to fixed defaults so every extra is non-null.
            putExtra("deviceName", device.deviceName ?: "${device.manufacturer} ${device.model}")
            putExtra("appType", device.appType ?: "OrdenAr")
            putExtra("appVersion", device.appVersion ?: "Desconocida")
        }
        context.sendBroadcast(intent)
    }

    fun handleStaticFile(uri: String): Response {
        val path = getStaticFilePath(uri)
        val mimeType = getMimeType(path)
        return try {
            val stream: InputStream = when {
                // These three scripts have their built-in local server addresses replaced with
                // this device's LAN address; when no IPv4 address is found, the inserted text is
                // "null".
                path == "htdocs/app.js" ||
                    path == "htdocs/ventas/appventas.js" ||
                    path == "htdocs/vp/app.js" -> {
                    // The whole file is read into memory so its text can be rewritten; a missing
                    // asset throws IOException and ends as a 404.
                    val content = context.assets.open(path).bufferedReader().use { it.readText() }
                    // Point the hardcoded local server URLs at this device's LAN address
                    ByteArrayInputStream(
                        content
                            .replace("ws://127.0.0.1:8080/", "ws://${getLocalIpAddress()}:8080/")
                            .replace("http://localhost:8000/", "http://${getLocalIpAddress()}:8000/")
                            .toByteArray()
                    )
                }
                path == "htdocs/kvs/index.html" -> {
                    // Serving the KDS page turns on the KVS statistics, so handleItemsKvs records
                    // state changes from then on.
                    enableKVSStats()
                    val content = context.assets.open(path).bufferedReader().use { it.readText() }
                    // Load the angular locale matching the POS language
                    ByteArrayInputStream(
                        content
                            .replace("angular-locale_es.js", "angular-locale_${LocalPOS.getLocalPOS().idioma}.js")
                            .toByteArray()
                    )
                }
                path == "htdocs/index.html" ||
                    path == "htdocs/vp/index.html" ||
                    path == "htdocs/ventas/index.html" -> {
                    // With idioma "pt", for example, the page loads angular-locale_pt.js instead
                    // of angular-locale_es.js.
                    val content = context.assets.open(path).bufferedReader().use { it.readText() }
                    ByteArrayInputStream(
                        content
                            .replace("angular-locale_es.js", "angular-locale_${LocalPOS.getLocalPOS().idioma}.js")
                            .toByteArray()
                    )
                }
                // Any other path is opened from the assets unchanged.
                path.startsWith("htdocs/") -> context.assets.open(path)
                else -> context.assets.open(path)
            }
            // Chunked transfer is used because asset streams have no known length up front.
            val response = newChunkedResponse(Response.Status.OK, mimeType, stream)
            // No-cache headers make clients refetch each time, so the rewritten LAN address and
            // locale are never served stale from a cache.
            response.addHeader("Cache-Control", "no-cache, no-store, must-revalidate")
            response.addHeader("Pragma", "no-cache")
            response.addHeader("Expires", "0")
            response
        } catch (e: IOException) {
            newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "File not found")
        }
    }

    fun getLocalIpAddress(): String? {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    // The first non-loopback IPv4 address in interface enumeration order wins;
                    // IPv6 addresses are skipped, and null is returned if none is found or
                    // enumeration throws.
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    internal fun getRequestBody(session: IHTTPSession): String {
        val files = HashMap<String, String>()
        session.parseBody(files)
        // NanoHTTPD keeps a non-form request body under "postData"; without one, an empty string
        // is returned.
        return files["postData"] ?: ""
    }

    // Determinar el path del archivo basado en la URI; cadena vacía si la pantalla no está habilitada o la ruta sale de htdocs
    private fun getStaticFilePath(uri: String): String {  
        val path = when {
            // The root serves productos.html.
            uri == "/" -> "htdocs/productos.html"
            // The customer display serves htdocs/index.html when enabled and a disabled page
            // otherwise.
            uri == "/cd" || uri == "/cd/" || uri == "/cd/index.html"-> {
                if (LocalPOS.getLocalPOS().usarPantallaAlCliente) {
                    "htdocs/index.html"
                } else {
                    "htdocs/cd/disabled.html"
                }
            }
            
            uri == "/kds" || uri == "/kds/" || uri == "/kds/index.html" -> {
                // KDS and KVS are one screen: both names serve htdocs/kvs/index.html, and with no
                // tables configured the path comes back empty instead.
                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) {
                    "htdocs/kvs/index.html"
                } else {
                    ""
                }
            }
            uri == "/kvs" || uri == "/kvs/" || uri == "/kvs/index.html" -> {
                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) {
                    "htdocs/kvs/index.html"
                } else {
                    ""
                }
            }

    
            // The price checker follows its own LocalPOS switch and gives an empty path when it is
            // off.
            uri == "/vp" || uri == "/vp/" || uri == "/vp/index.html" -> {
                if (LocalPOS.getLocalPOS().usarVerificadorDePrecios) {
                    "htdocs/vp/index.html"
                } else {
                    ""
                }
            }
            uri == "/ventas" || uri == "/ventas/" || uri == "/ventas/index.html" -> "htdocs/ventas/index.html"
            uri == "/oss" || uri == "/oss/" || uri == "/oss/index.html" -> "htdocs/oss/index.html"
            uri == "/order" || uri == "/order/" || uri == "/order/index.html" -> "htdocs/order/index.html"
    
            // Files under /cd/ come from the htdocs root, not from a cd folder. Example:
            // /cd/style.css maps to htdocs/style.css, while /kds/app.js maps to htdocs/kvs/app.js.
            uri.startsWith("/cd/") -> "htdocs/${uri.substring(4)}"
            uri.startsWith("/kds/") -> "htdocs/kvs/${uri.substring(5)}"
            uri.startsWith("/kvs/") -> "htdocs/kvs/${uri.substring(5)}"
            uri.startsWith("/vp/") -> "htdocs/vp/${uri.substring(4)}"
            uri.startsWith("/ventas/") -> "htdocs/ventas/${uri.substring(8)}"
            uri.startsWith("/oss/") -> "htdocs/oss/${uri.substring(5)}"
            uri.startsWith("/order/") -> "htdocs/order/${uri.substring(7)}"
            else -> "htdocs" + if (uri.endsWith("/") && uri != "/") "$uri" + "index.html" else uri
        }
        // Example: /x/../../secret builds htdocs/x/../../secret, which fails the check and becomes
        // "".
        return if (path.isEmpty() || estaDentroDeHtdocs(path)) path else ""
    }

    // Verifica que la ruta quede dentro de htdocs (sin segmentos "..")
    private fun estaDentroDeHtdocs(path: String): Boolean {
        val segmentos = path.split('/', '\\')
        // Any ".." segment fails the check, even one that would stay inside htdocs, such as
        // htdocs/a/../b.
        return segmentos.firstOrNull() == "htdocs" && segmentos.none { it == ".." }
    }

    // Determinar el tipo MIME basado en la extensión del archivo
    private fun getMimeType(uri: String): String {
        // Matching is case-sensitive: "logo.PNG" gets text/plain, as does a name without a dot.
        val extension = uri.substringAfterLast('.', "")
        return when (extension) {
            "js" -> "text/javascript"
            "json" -> "application/json"
            "png" -> "image/png"
            "jpg" -> "image/jpeg"
            "css" -> "text/css"
            "svg" -> "image/svg+xml"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            "ttf" -> "font/ttf"
            "eot" -> "application/vnd.ms-fontobject"
            "html", "htm" -> "text/html"
            else -> "text/plain"
        }
    }

    // Añadir headers CORS a la respuesta
    private fun addCORSHeaders(response: Response): Response {
        // Only the OPTIONS answer gets these headers; other responses from this class are sent
        // without them.
        response.addHeader("Access-Control-Allow-Origin", "*") // Permite cualquier origen
        // Permitir métodos específicos
        response.addHeader("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS")
        // Permitir headers específicos
        response.addHeader("Access-Control-Allow-Headers", "X-Requested-With, Content-Type, Accept, Origin, Authorization")
        return response
    }

    // Crear respuesta para solicitudes OPTIONS
    private fun createOptionsResponse(): Response {
        // A null text body makes the OPTIONS answer empty.
        val response = newFixedLengthResponse(Response.Status.OK, "text/plain", null)
        return addCORSHeaders(response)
    }

    private fun getQueryParams(url: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val queryString = url.split("?")
        if (queryString.size > 1) {
            val pairs = queryString[1].split("&")
            for (pair in pairs) {
                // No URL decoding. A pair without "=" is dropped, and only the text between the
                // first and second "=" is kept. Example: a=1&b&c=2=3 gives {a=1, c=2}.
                val keyValue = pair.split("=")
                if (keyValue.size > 1) {
                    params[keyValue[0]] = keyValue[1]
                }
            }
        }
        return params
    }

    // Sincronización completa: el DML de todas las tablas sincronizables (la ruta dml sin filtro de tabla)
    private suspend fun handleFullSync(session: IHTTPSession): Response = handleDml(session)

    /**
     * Answers sync metadata: the last modification time per table, or for one table when the tabla
     * parameter is given. Quotes are removed from tabla, a missing database gives 500 and a
     * SecurityException gives 403.
     */
    private suspend fun handleDml(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val db = POSBerryRoomDatabase.getDatabase(context)
            if (db == null) {
                return@withContext newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    "{\"error\": \"Database not available\"}"
                )
            }

            
            val params = mutableMapOf<String, String>()
            session.parameters["tabla"]?.firstOrNull()?.let { 
                params["tabla"] = it.replace("'", "") 
            }

            
            // procesarDml builds the JSON text, in the single-table or the global format.
            val result = procesarDml(db, params)
            
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                result
            )
        } catch (e: SecurityException) {
            // Capturar excepciones de seguridad
            newFixedLengthResponse(
                Response.Status.FORBIDDEN,
                "application/json",
                "{\"error\": \"${e.message}\"}"
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleDml: ${e.message}", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                "{\"error\": \"Error al procesar DML: ${e.message}\"}"
            )
        }
    }

    // Builds the JSON with the open orders of the tables and the counter, their items and optional extras.
    internal suspend fun handleMesasWebSocket(): Response {
        Log.e("MesasWebSocket", "=== INICIO handleMesasWebSocket ===")
        Log.e("MesasWebSocket", "Antes de withContext")

        // All database queries run on the IO dispatcher, so the calling coroutine's thread is not
        // blocked.
        return withContext(Dispatchers.IO) {
            try {
                Log.e("MesasWebSocket", "Dentro del try block")
                val db = POSBerryRoomDatabase.getDatabase(context)
                Log.e("MesasWebSocket", "Database obtenida")
                // If getDatabase returns null, this throws, and the catch below turns it into a
                // 500 response.
                val pedidosDao = db!!.pedidosDao()
                val pedidositemsDao = db.pedidositemsDao()
                val pedidosStockDao = db.pedidosstockDao()
                val productosDao = db.productosDao()
                val productosExtendidoDao = db.productosextendidoDao()
                val vendedoresDao = db.vendedoresDao()
                val clientesDao = db.clientesDao()
                db.familiasDao()
                // Sales are needed only for the document reference added to orders linked to a
                // sale.
                val ventasDao = db.ventasDao()
                Log.e("MesasWebSocket", "DAOs obtenidos")

                // IMPORTANTE: Traer TODOS los ProductosExtendidos UNA sola vez antes del bucle
                val productosExtendidoTodos = productosExtendidoDao.traerTodo()

                val pedidos = mutableListOf<Pedidos>()

                // Traer pedidos de mesas Y de mostrador
                // Los pedidos de mostrador tienen imesa = 0 o null
                Log.d("MesasWebSocket", "Buscando pedidos para ${LocalPOS.getLocalPOS().cantidadDeMesas} mesas")
                // Only tables 1..cantidadDeMesas are queried, one order each. If the count is 0 or
                // less, the range is empty and no table orders are returned.
                for (i in 1..LocalPOS.getLocalPOS().cantidadDeMesas) {
                    val pedido = pedidosDao.traerPedido(i)
                    if (pedido != null) {
                        pedidos.add(pedido)
                        Log.d("MesasWebSocket", "Mesa $i: Encontrado pedido ${pedido.id} con estado ${pedido.iestado}")
                    }
                }

                // Agregar pedidos de mostrador
                val pedidosMostrador = pedidosDao.traerPedidosMostrador()
                // Counter orders come after the table orders, so the output lists tables in
                // ascending order, then the counter.
                pedidos.addAll(pedidosMostrador)
                Log.d("MesasWebSocket", "Pedidos de mostrador encontrados: ${pedidosMostrador.size}")

                Log.d("MesasWebSocket", "Total pedidos encontrados: ${pedidos.size}")

                val jsonResponse = JSONObject()
                val pedidosArray = JSONArray()

                for (pedido in pedidos) {
                    val itemsArray = JSONArray()

                    // Items and stock rows are fetched once per order, so the number of queries
                    // grows with the number of open orders.
                    val items = pedidositemsDao.traerItemsAPI(pedido.id)
                    val pedidosStock = pedidosStockDao.traerItemsAPI(pedido.id)
                    Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Pedido ${pedido.id}: Found ${pedidosStock.size} pedidosStock items")

                    for (item in items) {
                        val opcionalesArray = JSONArray()
                        // Stock rows are matched to the item line by idnumlinea. Each item rescans
                        // the whole stock list of the order.
                        val stockItemsForThisItem = pedidosStock.filter { it.idnumlinea == item.idnumlinea }
                        Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Item ${item.id} (idnumlinea=${item.idnumlinea}): Found ${stockItemsForThisItem.size} matching pedidosStock items")

                        for (stockItem in stockItemsForThisItem) {
                            Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Processing stock: id=${stockItem.id}, idproducto=${stockItem.idproducto}, idnumlinea=${stockItem.idnumlinea}")
                            // Stock rows without idproducto are skipped and add no optional.
                            val productId = stockItem.idproducto ?: continue
                            // Buscar el producto extendido
                            val productosExtendido = productosExtendidoTodos.firstOrNull { it.id == productId }
                            Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - ProductosExtendido lookup for idproducto=$productId: ${if (productosExtendido != null) "FOUND (tipo=${productosExtendido.stipoextendido})" else "NOT FOUND"}")

                            // A type "O" row whose idproducto is null, or points to a missing
                            // product, adds no optional. It does not fall back to the direct
                            // lookup in the else branch.
                            if (productosExtendido != null && productosExtendido.stipoextendido == "O") {
                                // Si es tipo "O", el producto real está en productosExtendido.idproducto
                                val productoReal = productosExtendido.idproducto
                                if (productoReal != null) {
                                    val producto = productosDao.traerProducto(productoReal)
                                    Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Producto real lookup for idproducto=$productoReal: ${if (producto != null) "FOUND (${producto.snombre})" else "NOT FOUND"}")
                                    if (producto != null) {
                                        // Here idproducto is the stock row's value, while the name
                                        // and price come from the real product, so the two can
                                        // refer to different products. The keys cantidad/rcantidad
                                        // and texto/snombre carry the same values under both
                                        // names.
                                        val optionalItem = JSONObject().apply {
                                            put("id", stockItem.id)
                                            put("idproducto", stockItem.idproducto)
                                            put("rcantidad", stockItem.rcantidad)
                                            put("texto", producto.snombre)
                                            put("idnumlinea", stockItem.idnumlinea)
                                            put("cantidad", stockItem.rcantidad)
                                            put("snombre", producto.snombre)
                                            put("rpreciou", producto.rpreciou)
                                        }
                                        opcionalesArray.put(optionalItem)
                                    }
                                }
                            } else {
                                // Si no es tipo "O" o no hay registro en productosExtendido,
                                // buscar directamente el producto en la tabla productos
                                val producto = productosDao.traerProducto(productId)
                                Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Producto directo lookup for idproducto=$productId: ${if (producto != null) "FOUND (${producto.snombre})" else "NOT FOUND"}")
                                if (producto != null) {
                                    val optionalItem = JSONObject().apply {
                                        put("id", stockItem.id)
                                        put("idproducto", stockItem.idproducto)
                                        put("rcantidad", stockItem.rcantidad)
                                        put("texto", producto.snombre)
                                        put("idnumlinea", stockItem.idnumlinea)
                                        put("cantidad", stockItem.rcantidad)
                                        put("snombre", producto.snombre)
                                        put("rpreciou", producto.rpreciou)
                                    }
                                    opcionalesArray.put(optionalItem)
                                }
                            }
                        }

                        Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Item ${item.id}: Added ${opcionalesArray.length()} opcionales")
                        val itemObj = JSONObject().apply {
                            put("snombre", item.snombre)
                            put("comentario", item.sconcepto)
                            put("rcantidad", item.rcantidad)
                            put("idproducto", item.idproducto)
                            put("id", item.id)
                            // comanda, comanda2 and icuenta are always 0 in this payload.
                            put("comanda", 0)
                            put("comanda2", 0)
                            // An item without its own load date takes the order's date.
                            put("fecha", item.fcarga ?: pedido.fcarga)
                            put("iestado", item.iestado ?: 0)
                            put("icuenta", 0)
                            put("opcionales", opcionalesArray)
                            put("rpreciou", item.rpreciou ?: 0.0)
                            put("rtotal", item.rtotal ?: 0.0)
                            put("rneto", item.rneto ?: 0.0)
                            put("rdescuentos", item.rdescuentos ?: 0.0)
                            // The discount is a percentage of the gross line amount. For example,
                            // rpreciou 100, rcantidad 2 and rdescuentos 20 give 20 / 200 * 100 =
                            // 10. A null rcantidad counts as 1, and a zero price or zero discount
                            // gives 0.
                            val discountPercent = if ((item.rpreciou ?: 0.0) > 0.0 && (item.rdescuentos ?: 0.0) > 0.0) {
                                ((item.rdescuentos ?: 0.0) / ((item.rpreciou ?: 0.0) * (item.rcantidad ?: 1.0))) * 100
                            } else {
                                0.0
                            }
                            put("discount", discountPercent)
                            put("rporciva", item.rporciva ?: 0.0)
                            put("rporcdgr", item.rporcdgr ?: 0.0)
                            put("rimpuestos", item.rimpuestos ?: 0.0)
                            put("idnumlinea", item.idnumlinea)
                            put("rcosto", item.rcostou ?: 0.0)
                            put("idfamilia", item.idfamilia ?: "")
                            // besadicional is true only for the exact string "T". Null or any
                            // other value gives false.
                            put("besadicional", item.besadicional == "T")
                            put("sidrenglonpadre", item.sidrenglonpadre ?: "")
                        }
                        itemsArray.put(itemObj)
                    }

                    // Traer nombre del mesero
                    var nombreMesero = ""
                    // Without an idvendedor, an empty id is looked up. The waiter's name is
                    // formatted as "apellido, nombre".
                    val vendedor = vendedoresDao.traerVendedor(pedido.idvendedor ?: "")
                    if (vendedor != null) {
                        nombreMesero = "${vendedor.sapellido}, ${vendedor.snombre}"
                    }

                    // Traer nombre del cliente
                    var nombreCliente = ""
                    val idcliente = pedido.idcliente
                    if (idcliente != null) {
                        val cliente = clientesDao.traerCliente(idcliente)
                        if (cliente != null) {
                            nombreCliente = cliente.srazonsocial
                        }
                    }
                    // Si hay snombre en el pedido, usarlo en lugar del de la tabla clientes
                    if (!pedido.snombre.isNullOrEmpty()) {
                        nombreCliente = pedido.snombre!!
                    }

                    // An order with no items is left out of the response entirely, even if it
                    // exists for a table.
                    if (itemsArray.length() > 0) {
                        val pedidoObj = JSONObject().apply {
                            put("id", pedido.id)
                            put("imesa", pedido.imesa)
                            put("iestado", pedido.iestado ?: 0)
                            put("mesero", nombreMesero)
                            put("cliente", nombreCliente)
                            put("idcliente", pedido.idcliente ?: "")
                            put("idvendedor", pedido.idvendedor ?: "")
                            put("fecha", pedido.fcarga)
                            put("rtotbruto", pedido.rtotbruto ?: 0.0)
                            // Agregar itipo y icomensales
                            put("itipo", pedido.itipo ?: 0)
                            // icomensales is always 0 here.
                            put("icomensales", 0)
                            put("observacion", pedido.sobservacion ?: "")
                            put("items", itemsArray)
                            // Marcar si es pedido de mostrador
                            put("esMostrador", pedido.imesa == 0 || pedido.imesa == null)
                            // Indicar si tiene llamador
                            put("tieneLlamador", pedido.tieneLlamador)

                            // Agregar referencia a la venta asociada si existe
                            val ventaAsociada = pedido.idventa
                            // An empty or "0" idventa means no sale is linked, so no referencia
                            // key is written.
                            if (!ventaAsociada.isNullOrEmpty() && ventaAsociada != "0") {
                                val venta = ventasDao.traerVenta(ventaAsociada)
                                if (venta != null) {
                                    // The reference is the document type, the point of sale padded
                                    // to 4 digits and the number padded to 8. For example, type
                                    // "F", idpv 3 and idnumdoc 125 give "F-0003-00000125". Longer
                                    // values are not cut.
                                    val referencia = "${venta.idtipodoc}-${venta.idpv.toString().padStart(4, '0')}-${venta.idnumdoc.toString().padStart(8, '0')}"
                                    put("referencia", referencia)
                                }
                            }
                        }
                        pedidosArray.put(pedidoObj)
                    }
                }

                jsonResponse.put("pedidos", pedidosArray)

                val mesasObj = JSONObject().apply {
                    put("rangodemesas", false)
                    put("rangodemesasdesde", 1)
                    // With rangodemesas false, the range is always 1..cantidadDeMesas, the same
                    // span queried above.
                    put("rangodemesashasta", LocalPOS.getLocalPOS().cantidadDeMesas)
                    put("cantidaddemesas", LocalPOS.getLocalPOS().cantidadDeMesas)
                }
                jsonResponse.put("mesas", mesasObj)

                newFixedLengthResponse(Response.Status.OK, "application/json", jsonResponse.toString())
            } catch (e: Exception) {
                Log.e("MesasWebSocket", "ERROR en handleMesasWebSocket: ${e.message}", e)
                // The exception message is inserted into the error JSON as plain text.
                newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", """{"error": "${e.message}"}""")
            }
        }
    }

    private suspend fun handleMesaIndividualWebSocket(session: IHTTPSession): Response {
        return withContext(Dispatchers.IO) {
             // The single-table payload is built by MesaIndividualWebSocketHandler on the IO pool.
             MesaIndividualWebSocketHandler(session, this@StaticFileServer).handle()
        }
    }

    /**
     * Entry used by the crear-venta route and by handleCobrarMesa. A json argument is used as is;
     * otherwise the body is read and parsed. Only a device whitelisted by its MAC header goes on,
     * and the work then moves to the JsonObject overload on Dispatchers.IO.
     */
    internal suspend fun handleCrearVenta(session: IHTTPSession, json: JsonObject? = null): Response {

        Log.wtf("CREAR_VENTA", "╔════════════════════════════════════════════════════════════════╗")
        Log.wtf("CREAR_VENTA", "║           INICIO handleCrearVenta                              ║")
        Log.wtf("CREAR_VENTA", "╚════════════════════════════════════════════════════════════════╝")

        val jsonData = if (json != null) {
            // JSON recibido como parámetro
            Log.wtf("CREAR_VENTA", "✅ Usando JSON recibido como parámetro")
            json
        } else {
            // Leer del body de la session
            val requestBody = getRequestBody(session)
            Log.wtf("CREAR_VENTA", "📥 Leyendo body de session")
            Log.wtf("CREAR_VENTA", "Request body: $requestBody")
            // Parsing happens before the device check, so invalid JSON fails first and is answered
            // by the caller's error handling.
            gson.fromJson(requestBody, JsonObject::class.java)
        }

        Log.wtf("CREAR_VENTA", "JSON completo: ${gson.toJson(jsonData)}")

        // ✅ Verificar autorización por MAC Address
        val macAddress = getMacAddressFromRequest(session)
        val esAutorizado = if (macAddress.isNotEmpty()) {
            runBlocking { isDeviceWhitelisted(macAddress) }
        } else {
            false
        }

        Log.d("StaticFileServer", "MAC Address: $macAddress, Autorizado: $esAutorizado")

        if (!esAutorizado) {


            Log.d("StaticFileServer", "Dispositivo no autorizado por MAC")

            return newFixedLengthResponse(
                Response.Status.UNAUTHORIZED,
                "application/json",
                """{"error": true, "mensaje": "Dispositivo no autorizado"}""",

                )
        }

        Log.wtf("CREAR_VENTA", "✅ Dispositivo autorizado por MAC")

        // ✅ Ejecutar en background thread
        return withContext(Dispatchers.IO) {
            // Overload resolution picks the single-JsonObject handleCrearVenta defined earlier in
            // this class.
            handleCrearVenta(jsonData)
        }
    }

    /**
     * Closes a table for a whitelisted device: the body is parsed, the MAC header checked, and the
     * JSON handed on Dispatchers.IO to the handleCerrarMesa overload that takes a JsonObject.
     */
    private suspend fun handleCerrarMesa(session: IHTTPSession): Response {
        Log.e("StaticFileServer", "=== INICIO handleCerrarMesa ===")
        Log.wtf("POSBERRY_CERRAR", "CERRANDO MESA - Iniciando proceso")

        // Parsear JSON body
        val requestBody = getRequestBody(session)
        Log.e("StaticFileServer", "Request body: $requestBody")
        Log.wtf("POSBERRY_CERRAR", "Body recibido: $requestBody")

        val json = gson.fromJson(requestBody, JsonObject::class.java)
        Log.d("StaticFileServer", "JSON parseado: $json")

        // ✅ Verificar autorización por MAC Address
        val macAddress = getMacAddressFromRequest(session)
        val esAutorizado = macAddress.isNotEmpty() && runBlocking { isDeviceWhitelisted(macAddress) }

        if (!esAutorizado) {
            Log.e("StaticFileServer", "Error: Dispositivo no autorizado")
            return newFixedLengthResponse(
                Response.Status.UNAUTHORIZED,
                "application/json",
                """{"error": true, "mensaje": "Dispositivo no autorizado"}"""
            )
        }

        // ✅ Ejecutar en background thread
        return withContext(Dispatchers.IO) {
            handleCerrarMesa(json)
        }
    }

    /**
     * Charges a table and routes by payment shape. An array in pagos_detalle goes to the
     * multi-payment flow. Otherwise metodo_pago picks the path: efectivo creates the sale, card
     * methods create it only once a referencia is present, and QR methods start a MercadoPago QR.
     * Other values give 400, and exceptions give 500.
     */
    suspend fun handleCobrarMesa(session: IHTTPSession): Response {
        Log.wtf(TAG, "╔════════════════════════════════════════════════════════════════╗")
        Log.wtf(TAG, "║           INICIO handleCobrarMesa                              ║")
        Log.wtf(TAG, "╚════════════════════════════════════════════════════════════════╝")

        try {
            // 1️⃣ Obtener body
            val requestBody = getRequestBody(session)
            Log.wtf(TAG, "Request body length: ${requestBody.length}")
            Log.wtf(TAG, "Request body RAW: $requestBody")

            // An empty body is refused before parsing.
            if (requestBody.isEmpty()) {
                Log.e(TAG, "❌ ERROR: Request body is empty")
                return newFixedLengthResponse(
                    Response.Status.BAD_REQUEST,
                    "application/json",
                    """{"error": true, "mensaje": "Request body is empty"}"""
                )
            }

            // 2️⃣ Parsear JSON
            val json = gson.fromJson(requestBody, JsonObject::class.java)
            Log.wtf(TAG, "JSON parseado exitosamente")
            Log.wtf(TAG, "JSON completo: ${gson.toJson(json)}")

            // 3️⃣ Extraer MAC Address y validar autorización
            val macAddress = getMacAddressFromRequest(session)
            val isAuthorized = if (macAddress.isNotEmpty()) {
                runBlocking { isDeviceWhitelisted(macAddress) }
            } else {
                false
            }

            Log.d("StaticFileServer", "MAC Address: $macAddress, Autorizado: $isAuthorized")


            if (!isAuthorized) {
                Log.e("StaticFileServer", "Dispositivo no autorizado por MAC")
                return newFixedLengthResponse(
                    Response.Status.UNAUTHORIZED,
                    "application/json",
                    """{"error": true, "mensaje": "Dispositivo no autorizado"}"""
                )
            }

            Log.wtf(TAG, "✅ Dispositivo autorizado por MAC")

            // 4️⃣ Extraer parámetros adicionales
            val mesa = json.get("mesa")?.asInt ?: 0
            // mesa and total are only logged here; a null or non-numeric value throws in asInt or
            // asDouble and ends in the 500 below.
            val total = json.get("total")?.asDouble ?: 0.0

            Log.wtf(TAG, "───────────────────────────────────────────────────────────────")
            Log.wtf(TAG, "📊 PARÁMETROS EXTRAÍDOS:")
            Log.wtf(TAG, "   • Mesa: $mesa")
            Log.wtf(TAG, "   • Total: $total")
            Log.wtf(TAG, "   • pagos_detalle: ${json.get("pagos_detalle")}")
            Log.wtf(TAG, "   • pagos_detalle es JsonArray: ${json.get("pagos_detalle")?.isJsonArray}")

            // 5️⃣ Lógica de enrutamiento según tipo de pago
            if (json.get("pagos_detalle")?.isJsonArray == true) {
                // Múltiples pagos
                Log.wtf(TAG, "🔀 RUTA: Múltiples pagos detectados - array size: ${json.get("pagos_detalle")?.asJsonArray?.size()}")
                Log.wtf(TAG, "   Redirigiendo a handleCrearVentaMultiplesPagos()")
                // The parsed json is handed on, so the multi-payment flow does not read the body
                // again.
                return handleCrearVentaMultiplesPagos(session, json)

            } else {
                // Flujo individual - obtener método de pago
                val metodoPago = json.get("metodo_pago")?.asString ?: ""
                Log.wtf(TAG, "🔀 RUTA: Flujo legacy detectado")
                Log.wtf(TAG, "   • Método de pago: '$metodoPago'")

                when (metodoPago) {
                    "efectivo" -> {
                        // EFECTIVO
                        Log.wtf(TAG, "💵 Procesando pago en EFECTIVO")
                        Log.wtf(TAG, "   Redirigiendo a handleCrearVenta()")
                        return handleCrearVenta(session, json)
                    }

                    "tarjeta", "clover", "sitef", "mppoint" -> {
                        // TARJETA
                        Log.wtf(TAG, "💳 Procesando pago con TARJETA ($metodoPago)")

                        // Verificar datos de tarjeta
                        val referencia = json.get("referencia")?.asString ?: ""
                        // Example: metodo_pago "clover" with referencia "" answers pendiente; with
                        // "A123" the sale is created.
                        val tarjetaNombre = json.get("tarjeta_nombre")?.asString ?: ""

                        Log.wtf(TAG, "   • Referencia: '$referencia'")
                        Log.wtf(TAG, "   • Tarjeta nombre: '$tarjetaNombre'")

                        // Sin referencia: el pago queda pendiente hasta que se autorice con tarjeta
                        if (referencia.isEmpty() ) {
                            Log.wtf(TAG, "   ⏳ Sin autorización - retornando pendiente")
                            return newFixedLengthResponse(
                                Response.Status.OK,
                                "application/json",
                                gson.toJson(mapOf(
                                    "error" to false,
                                    "estado" to "pendiente",
                                    "mensaje" to "Esperando pago con tarjeta. Use polling en /api/estado-pago-mesa/$mesa"
                                ))
                            )
                        }

                        // Con autorización
                        Log.wtf(TAG, "   ✅ Tiene autorización - procesando venta")
                        return handleCrearVenta(session, json)
                    }

                    "mercadopago", "qr","mp_qr" -> {
                        // MERCADOPAGO QR
                        Log.wtf(TAG, "📱 Procesando pago con MERCADOPAGO QR")
                        Log.wtf(TAG, "   Redirigiendo a handleGenerarQRWebJWT()")
                        // The QR flow reads mesa and total from the request body itself, not from
                        // the json parsed here.
                        return handleGenerarQRWebJWT(session)
                    }

                    else -> {
                        // Método de pago no válido
                        Log.e(TAG, "❌ ERROR: Método de pago NO VÁLIDO: '$metodoPago'")
                        Log.wtf(TAG, "╚════════════════════════════════════════════════════════════════╝")

                        return newFixedLengthResponse(
                            Response.Status.BAD_REQUEST,
                            "application/json",
                            """{"error": true, "mensaje": "Método de pago no válido: $metodoPago"}"""
                        )
                    }
                }
            }


        } catch (e: Exception) {
            Log.e("StaticFileServer", "Exception in handleCobrarMesa", e)
            Log.d("StaticFileServer", "=== FIN handleCobrarMesa - Exception: ${e.message} ===")
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error interno: ${e.message}"}"""
            )
        }
    }

    /**
     * Moves the multi-payment work onto Dispatchers.IO and delegates to the overload taking
     * (JsonObject, IHTTPSession).
     */
    internal suspend fun handleCrearVentaMultiplesPagos(session: IHTTPSession, json: JsonObject): Response {
        Log.e("StaticFileServer", "=== INICIO handleCrearVentaMultiplesPagos ===")
        return withContext(Dispatchers.IO) {
            handleCrearVentaMultiplesPagos(json, session)
        }
    }

    /**
     * Builds the DML answer. Each listed table, or only the requested one, gets its last
     * modification time from modelosDao, with "" when that query fails or returns null. The newest
     * time across tables is chosen by plain string comparison, so all values must share a format
     * that sorts like time. For a single table the answer is just {"dml": time}.
     */
    private fun procesarDml(database: POSBerryRoomDatabase, parametros: Map<String, String>): String {
        val infoTablas = JSONArray()
        val ultimaModificacionGlobal: String

        // Parámetro opcional para filtrar por tabla específica
        val tablaFiltro = parametros["tabla"]

        // The tabla parameter is used as the table name exactly as given, without checking it
        // against the list below.
        val tablasSincronizables = if (tablaFiltro != null) {
            listOf(tablaFiltro)
        } else {
            listOf("Empresas", "Sucursales", "PuntosDeVenta", "Vendedores", "Clientes", "Familias",
                "Productos", "Productosextendido", "Promociones", "Parametros", "Condpago",
                "Tiposcondpago", "Numeraciones", "Pedidos", "Pedidositems", "Pedidosstock")
        }

        var ultimaModificacionGlobalTemp = ""

        for (tabla in tablasSincronizables) {
            try {
                val dao = database.modelosDao()
                val ultimaModificacion = try {
                    dao.obtenerUltimaModificacionDML(tabla) ?: ""
                } catch (e: Exception) {
                    ""
                }

                // Comparar con la modificación global
                if (ultimaModificacion > ultimaModificacionGlobalTemp) {
                    ultimaModificacionGlobalTemp = ultimaModificacion
                }

                // Example: between "10:05" and "10:30", "10:30" is kept because it compares
                // greater; an empty value never replaces anything.
                val infoTabla = JSONObject().apply {
                    put("table", tabla)
                    put("last_modified", ultimaModificacion)
                    // count is always 0.
                    put("count", "0".toIntOrNull() ?: 0)
                }
                infoTablas.put(infoTabla)

            } catch (e: Exception) {
                Log.e("DmlEndpoint", "Error processing table $tabla: ${e.message}")
            }
        }

        ultimaModificacionGlobal = ultimaModificacionGlobalTemp

        // If the single requested table threw outside the inner try, infoTablas is empty and the
        // global summary format is returned instead.
        val resultado = if (tablaFiltro != null && infoTablas.length() > 0) {
            val infoTabla = infoTablas.getJSONObject(0)
            JSONObject().apply {
                put("dml", infoTabla.getString("last_modified"))
            }.toString()
        } else {
            // The summary carries the per-table list, the newest time across tables and the
            // current local time without a zone.
            val resumenGlobal = JSONObject().apply {
                put("sync_info", infoTablas)
                put("dml", ultimaModificacionGlobal)
                put("timestamp", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date()))
            }
            resumenGlobal.toString()
        }

        return resultado
    }

    fun handleEmpresaLogo(): Response {
        // Devuelve una respuesta vacía
        return newFixedLengthResponse(Response.Status.OK, "image/png", "")
    }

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

    /**
     * Marks the pedido as state 6 once every item is at 6 or 7. It then notifies the llamador only
     * when the pedido has an idventa other than "0", tieneLlamador is set and the venta exists.
     */
    private suspend fun verificarYNotificarPedidoListo(idPedido: String, db: POSBerryRoomDatabase) {
        // Called after an item reaches 6. An item whose iestado is null counts as not ready, so
        // one such item keeps the order from being marked.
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
                        // The venta is loaded only to confirm it exists and to hand it to the
                        // notifier.
                        val venta = ventasdao.traerVenta(idventa)
                        
                        if (venta != null) {
                            Log.d("Llamador", "Notificando al llamador para venta ${venta.id}")
                            Log.d("Llamador", "Pedido ID: ${pedido.id}, Mesa: ${pedido.imesa ?: 0}, Tiene Llamador: ${pedido.tieneLlamador}")
                            
                            // Ejecutar la notificación al llamador en una corrutina
                            GlobalScope.launch(Dispatchers.IO) {
                                // Launched on GlobalScope, not on scope, so the notification runs
                                // after this function returns and is not cancelled with it. A
                                // failed Result gives null and logs nothing.
                                VerificarYNotificarPedidoListoNotify(this@StaticFileServer, venta)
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
}
