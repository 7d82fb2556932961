/*
 * Keeps a local Room database in step with a remote REST back end, and also calls that back end
 * for logins, caller tokens and order status. A run of sincronizar first checks licence state,
 * token age and the minimum interval between runs. It then seeds a few base tables and walks the
 * tables that SyncCheckpoint still lists as pending, uploading each one with cargarTablaEnApi and
 * downloading it with cargarTablaDesdeApi. A download compares the table's DML stamp stored in
 * Modelos with the server's stamp, then pages through the rows with skip/limit filters and inserts
 * each page as soon as it arrives. Shared state lives in the object returned by
 * LocalPOS.getLocalPOS(), which holds the token, flags and ids, and in file-level counters that
 * obtenerToken uses to rate-limit logins.
 */
package com.rallenix.posberry.network

import android.annotation.SuppressLint
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.ListaDepositoxptovta
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.data.ListaModelos
import com.rallenix.posberry.data.ListaPuntosventa
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.JsonArray
import java.net.URLEncoder
import kotlinx.coroutines.delay
import android.content.Intent
import com.rallenix.posberry.data.ListaBilletes
import com.rallenix.posberry.data.ListaBilletesxmovcaja
import com.rallenix.posberry.data.ListaCajas
import com.rallenix.posberry.data.ListaClientes
import com.rallenix.posberry.data.ListaCompras
import com.rallenix.posberry.data.ListaComprasitems
import com.rallenix.posberry.data.ListaConfiguracion
import com.rallenix.posberry.data.ListaConfiguracionKiosco
import com.rallenix.posberry.data.ListaCuotasxcondpago
import com.rallenix.posberry.data.ListaDepositos
import com.rallenix.posberry.data.ListaFamilias
import com.rallenix.posberry.data.ListaFperrores
import com.rallenix.posberry.data.ListaImpuestos
import com.rallenix.posberry.data.ListaImpuestosxcompra
import com.rallenix.posberry.data.ListaMovcaja
import com.rallenix.posberry.data.ListaMovstock
import com.rallenix.posberry.data.ListaMovstockitems
import com.rallenix.posberry.data.ListaNotificaciones
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.ListaParametros
import com.rallenix.posberry.data.ListaPedidos
import com.rallenix.posberry.data.ListaPedidositems
import com.rallenix.posberry.data.ListaPedidosstock
import com.rallenix.posberry.data.ListaPermisosxrol
import com.rallenix.posberry.data.ListaProductos
import com.rallenix.posberry.data.ListaProductosextendido
import com.rallenix.posberry.data.ListaPromociones
import com.rallenix.posberry.data.ListaProveedores
import com.rallenix.posberry.data.ListaRegistro
import com.rallenix.posberry.data.ListaRoles
import com.rallenix.posberry.data.ListaSecuencias
import com.rallenix.posberry.data.ListaStockenfecha
import com.rallenix.posberry.data.ListaSucursales
import com.rallenix.posberry.data.ListaTiposcliente
import com.rallenix.posberry.data.ListaTiposcondpago
import com.rallenix.posberry.data.ListaTiposcondventa
import com.rallenix.posberry.data.ListaTiposmovcaja
import com.rallenix.posberry.data.ListaTiposmovstock
import com.rallenix.posberry.data.ListaVendedores
import com.rallenix.posberry.data.ListaVentas
import com.rallenix.posberry.data.ListaVentasitems
import com.rallenix.posberry.data.ListaVentasstock
import com.rallenix.posberry.data.ListaWebapps
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlinx.coroutines.withContext
import com.rallenix.posberry.data.Configuracion
import java.util.UUID
import com.rallenix.posberry.getDaysBetween
import java.util.Date
import kotlin.math.max
import android.accounts.AccountManager
import android.app.Activity
import android.content.ContentResolver
import android.os.Bundle
import com.rallenix.posberry.data.GuestTokenResponse
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.CreateOrderItem
import com.rallenix.posberry.data.CreateOrderWithTokenApiResponse
import com.rallenix.posberry.data.CreateOrderWithTokenRequest
import com.rallenix.posberry.data.CreateOrderWithTokenResponse
import com.rallenix.posberry.data.GuestTokenApiResponse
import com.rallenix.posberry.data.GuestTokenRequest
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.data.ActualizarEstadoRequest
import com.rallenix.posberry.data.ActualizarEstadoResponse
import android.content.SharedPreferences
import com.rallenix.posberry.login.LoginParams
import com.rallenix.posberry.login.LoginResponse
import com.google.common.base.Stopwatch
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import android.accounts.Account
import android.content.Context
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.BilletesDao
import com.rallenix.posberry.database.BilletesxmovcajaDao
import com.rallenix.posberry.database.CajasDao
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.ComprasDao
import com.rallenix.posberry.database.ComprasitemsDao
import com.rallenix.posberry.database.ConfiguracionDao
import com.rallenix.posberry.database.ConfiguracionKioscoDao
import com.rallenix.posberry.database.CuotasxcondpagoDao
import com.rallenix.posberry.database.DepositosDao
import com.rallenix.posberry.database.DepositoxptovtaDao
import com.rallenix.posberry.database.EmpresasDao
import com.rallenix.posberry.database.FamiliasDao
import com.rallenix.posberry.database.FperroresDao
import com.rallenix.posberry.database.ImpuestosDao
import com.rallenix.posberry.database.ImpuestosxcompraDao
import com.rallenix.posberry.database.ModelosDao
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.MovstockDao
import com.rallenix.posberry.database.MovstockitemsDao
import com.rallenix.posberry.database.NotificacionesDao
import com.rallenix.posberry.database.OperadoresDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ParametrosDao
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.database.PedidosstockDao
import com.rallenix.posberry.database.PermisosxrolDao
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProductosextendidoDao
import com.rallenix.posberry.database.PromocionesDao
import com.rallenix.posberry.database.ProveedoresDao
import com.rallenix.posberry.database.PuntosventaDao
import com.rallenix.posberry.database.RegistroDao
import com.rallenix.posberry.database.RolesDao
import com.rallenix.posberry.database.SecuenciasDao
import com.rallenix.posberry.database.StockenfechaDao
import com.rallenix.posberry.database.SucursalesDao
import com.rallenix.posberry.database.TiposclienteDao
import com.rallenix.posberry.database.TiposcondpagoDao
import com.rallenix.posberry.database.TiposcondventaDao
import com.rallenix.posberry.database.TiposmovcajaDao
import com.rallenix.posberry.database.TiposmovstockDao
import com.rallenix.posberry.database.VendedoresDao
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.database.VentasitemsDao
import com.rallenix.posberry.database.VentasstockDao
import com.rallenix.posberry.database.WebappsDao
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one Room database handle and one DAO per synced table; getSincro hands out a single stored
 * instance. The run state (isSyncInProgress, lastSyncAttempt, lastSuccessfulSync) belongs to the
 * instance and lives only in memory, so it starts again from zero when the process restarts.
 */
class Sincro(private val context: Context) {
// TOMA DE LOS EVENTOS DE CAMBIO EN ELEMENTOS, GUARDA LOS EVENTOS EN LA BASE DE DATOS LOCAL , INTENTA ENVIARLOS Y GUARDA RESPUESTA
    companion object{
        /**
         * Instance shared through getSincro; it stays null until the first call.
         */
        private var instance : Sincro? = null

        /**
         * Returns the stored instance when there is one. Otherwise it builds a new one inside the
         * lock and stores it. The new instance wraps context.applicationContext, so it never keeps
         * an Activity or Service context alive longer than that component lives.
         */
        fun getSincro(context: Context): Sincro {
            return instance ?: synchronized(this) {
                 Sincro(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Order ids that have a generarTokenLlamador call running. putIfAbsent lets only the first
         * caller for an id go ahead, and that call removes the entry when it finishes. Because the
         * map lives in the companion, every instance shares it.
         */
        private val llamadorRequestsInProgress = ConcurrentHashMap<String, Boolean>()

        private const val TAG = "SINCRO"
        /**
         * Connect and read timeouts in milliseconds (30000 = 30 s). obtenerValorTablaDesdeApi,
         * configurarConexion, crearOrdenConToken, generarGuestToken and actualizarEstadoLlamador
         * apply them.
         */
        private const val CONNECT_TIMEOUT = 30000
        private const val READ_TIMEOUT = 30000
         }

    /**
     * sincronizar sets this at the start of its work block and clears it in its finally, so a
     * second call made while a run is active returns false with ALREADY_IN_PROGRESS.
     */
    private var isSyncInProgress = false  // Flag para controlar SyncAdapter
    /**
     * Epoch milliseconds of the last run that got through all pending tables, with or without
     * download errors; it is 0 until then. getCurrentMinSyncInterval reads it to choose between
     * the normal interval and the recovery interval.
     */
    private var lastSuccessfulSync: Long = 0
    /**
     * Epoch milliseconds at which sincronizar last passed its gates. It is recorded before any
     * work starts, so a run that later fails still holds off the next one for the minimum
     * interval.
     */
    private var lastSyncAttempt: Long = 0

    /**
     * Account used for the SyncAdapter calls. createSyncAccount assigns it; if that has not run on
     * this instance, ensureAccountInitialized assigns an account with the same name and type.
     */
    private lateinit var mAccount: Account
    /**
     * Razón por la cual la sincronización fue omitida (si aplica)
     */
    var lastSkipReason: SyncSkipReason = SyncSkipReason.NONE
        /**
         * Only sincronizar writes it. It resets the value to NONE at the start and sets a reason
         * before each early false return.
         */
        private set

    /**
     * Page size for downloads: page n asks the server for skip = n × 1000 and limit = 1000.
     */
    private val LIMIT_RECORDS = 1000


    /**
     * Gson shared by page parsing, batch inserts and the order and caller requests.
     * serializeSpecialFloatingPointValues lets NaN and Infinity doubles be written out instead of
     * making toJson throw.
     */
    private val gson = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()

    /**
     * Captured once, when the instance is built. The caller and order methods read the token and
     * base URL through it, while the sync path calls LocalPOS.getLocalPOS() at every use.
     */
    private val localPOS = LocalPOS.getLocalPOS()

    /**
     * Non-null asserted, so a null from getDatabase throws while the instance is being built. It
     * is used for runSuspendingTransaction in actualizarItemLocal.
     */
    private val database = POSBerryRoomDatabase.getDatabase(context)!!

    // Sincronización incremental con checkpoint
    private val syncCheckpoint = SyncCheckpoint(context)

    // For synchronizations
    internal val billetesDao = POSBerryRoomDatabase.getDatabase(context)!!.billetesDao()
    /**
     * Every DAO comes from the same getDatabase call. Internal visibility lets module code outside
     * the class reach them, such as the package-level actualizarItemLocal, which receives this
     * instance.
     */
    internal val billetesxmovcajaDao = POSBerryRoomDatabase.getDatabase(context)!!.billetesxmovcajaDao()
    internal val cajasDao = POSBerryRoomDatabase.getDatabase(context)!!.cajasDao()
    internal val clientesDao = POSBerryRoomDatabase.getDatabase(context)!!.clientesDao()
    internal val comprasDao = POSBerryRoomDatabase.getDatabase(context)!!.comprasDao()
    internal val comprasitemsDao = POSBerryRoomDatabase.getDatabase(context)!!.comprasitemsDao()
    internal val configuracionDao = POSBerryRoomDatabase.getDatabase(context)!!.configuracionDao()
    /**
     * Private, unlike the DAOs around it, so within the module only this class can use it.
     */
    private val configuracionKioscoDao = POSBerryRoomDatabase.getDatabase(context)!!.configuracionKioscoDao()
    internal val cuotasxcondpagoDao = POSBerryRoomDatabase.getDatabase(context)!!.cuotasxcondpagoDao()
    internal val depositosDao = POSBerryRoomDatabase.getDatabase(context)!!.depositosDao()
    internal val depositoxptovtaDao = POSBerryRoomDatabase.getDatabase(context)!!.depositoxptovtaDao()
    internal val empresasDao = POSBerryRoomDatabase.getDatabase(context)!!.empresasDao()
    internal val familiasDao = POSBerryRoomDatabase.getDatabase(context)!!.familiasDao()
    internal val fperroresDao = POSBerryRoomDatabase.getDatabase(context)!!.fperroresDao()
    internal val impuestosDao = POSBerryRoomDatabase.getDatabase(context)!!.impuestosDao()
    internal val impuestosxcompraDao = POSBerryRoomDatabase.getDatabase(context)!!.impuestosxcompraDao()
    internal val modelosDao = POSBerryRoomDatabase.getDatabase(context)!!.modelosDao()
    internal val movcajaDao = POSBerryRoomDatabase.getDatabase(context)!!.movcajaDao()
    internal val movstockDao = POSBerryRoomDatabase.getDatabase(context)!!.movstockDao()
    internal val movstockitemsDao = POSBerryRoomDatabase.getDatabase(context)!!.movstockitemsDao()
    internal val notificacionesDao = POSBerryRoomDatabase.getDatabase(context)!!.notificacionesDao()
    internal val operadoresDao = POSBerryRoomDatabase.getDatabase(context)!!.operadoresDao()
    internal val parametrosDao = POSBerryRoomDatabase.getDatabase(context)!!.parametrosDao()
    internal val pedidosDao = POSBerryRoomDatabase.getDatabase(context)!!.pedidosDao()
    internal val pedidositemsDao = POSBerryRoomDatabase.getDatabase(context)!!.pedidositemsDao()
    internal val pedidosstockDao = POSBerryRoomDatabase.getDatabase(context)!!.pedidosstockDao()
    internal val permisosxrolDao = POSBerryRoomDatabase.getDatabase(context)!!.permisosxrolDao()
    internal val productosDao = POSBerryRoomDatabase.getDatabase(context)!!.productosDao()
    internal val productosextendidoDao = POSBerryRoomDatabase.getDatabase(context)!!.productosextendidoDao()
    internal val promocionesDao = POSBerryRoomDatabase.getDatabase(context)!!.promocionesDao()
    internal val proveedoresDao = POSBerryRoomDatabase.getDatabase(context)!!.proveedoresDao()
    internal val puntosventaDao = POSBerryRoomDatabase.getDatabase(context)!!.puntosventaDao()
    internal val registroDao = POSBerryRoomDatabase.getDatabase(context)!!.registroDao()
    internal val rolesDao = POSBerryRoomDatabase.getDatabase(context)!!.rolesDao()
    internal val secuenciasDao = POSBerryRoomDatabase.getDatabase(context)!!.secuenciasDao()
    internal val stockenfechaDao = POSBerryRoomDatabase.getDatabase(context)!!.stockenfechaDao()
    internal val sucursalesDao = POSBerryRoomDatabase.getDatabase(context)!!.sucursalesDao()
    internal val tiposcondpagoDao = POSBerryRoomDatabase.getDatabase(context)!!.tiposcondpagoDao()
    internal val tiposcondventaDao = POSBerryRoomDatabase.getDatabase(context)!!.tiposcondventaDao()
    internal val tiposclienteDao = POSBerryRoomDatabase.getDatabase(context)!!.tiposclienteDao()
    internal val tiposmovcajaDao = POSBerryRoomDatabase.getDatabase(context)!!.tiposmovcajaDao()
    internal val tiposmovstockDao = POSBerryRoomDatabase.getDatabase(context)!!.tiposmovstockDao()
    internal val vendedoresDao = POSBerryRoomDatabase.getDatabase(context)!!.vendedoresDao()
    internal val ventasDao = POSBerryRoomDatabase.getDatabase(context)!!.ventasDao()
    internal val ventasitemsDao = POSBerryRoomDatabase.getDatabase(context)!!.ventasitemsDao()
    internal val ventasstockDao = POSBerryRoomDatabase.getDatabase(context)!!.ventasstockDao()
    internal val webappsDao = POSBerryRoomDatabase.getDatabase(context)!!.webappsDao()

    // Intervalo de tiempo entre SyncAdapter y llamador de updates
    private val minSyncInterval = 300000 // 5 mins
    /**
     * Recovery interval. It applies when no success has been recorded yet, or when the last
     * success is more than recoveryThreshold old.
     */
    private val minSyncIntervalRecovery = 50000 // 50 segs
    /**
     * Age of the last success in milliseconds (600000 = 10 min). Past this age,
     * getCurrentMinSyncInterval switches from 5 minutes to 50 seconds.
     */
    private val recoveryThreshold = 600000 // 10 mins

    fun obtenerTodosLosPuntoDeVenta(): TodosLosPuntoDeVenta {
        // Carga el POS local antes de armar la consulta
        LocalPOS.getLocalPOS()
        return GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()
            .fromJson(
                obtenerDatosDesdeApi("Sucursales/TodosLosPuntoDeVenta?hardid=${LocalPOS.getLocalPOS().hardwareID}"),
                TodosLosPuntoDeVenta::class.java
            )
    }

    // Función simple para obtener empresas
    private fun obtenerEmpresas(): ListaEmpresas = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("Empresas"),
            ListaEmpresas::class.java
        )

    /**
     * Same single-request pattern as obtenerEmpresas, for the whole Modelos list with no paging or
     * branch filter. sincronizar uses it to seed an empty Modelos table.
     */
    private fun obtenerModelos(): ListaModelos = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("Modelos"),
            ListaModelos::class.java
        )

    /**
     * Whole PuntosVenta list, used to seed that table when it is empty.
     */
    private fun obtenerPuntosventa(): ListaPuntosventa = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("PuntosVenta"),
            ListaPuntosventa::class.java
        )

    /**
     * Whole DepositoXPtoVta list, used to seed that table when it is empty.
     */
    private fun obtenerDepositoxptovta(): ListaDepositoxptovta = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("DepositoXPtoVta"),
            ListaDepositoxptovta::class.java
        )

    /**
     * Runs a blocking GET on the API path sUrl and returns the body with each line trimmed and
     * joined with no separator, so a pretty-printed JSON array comes back as one line. A 401
     * empties the stored token, calls obtenerToken on the same thread and returns "[]". Any other
     * non-200 code also returns "[]", so callers cannot tell a failure from an empty result. I/O
     * exceptions propagate.
     */
    private fun obtenerDatosDesdeApi(sUrl: String): String {
        val url = URL("https://api.tienda-sync.example/api/$sUrl")

        (url.openConnection() as HttpURLConnection).apply {
            requestMethod       = "GET"
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
            // The stored token goes out as the whole Authorization value, with no scheme word in
            // front of it.
            setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)

            return when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
                    val response = StringBuilder()
                    var line = reader.readLine()
                    while (line != null) {
                        // The trim predicate drops every character with a code of 32 or less at
                        // both ends, which covers spaces, tabs and a stray carriage return.
                        response.append(line.trim { it <= ' ' })
                        line = reader.readLine()
                    }
                    response.toString()
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    // Emptying the token before logging in again means a failed login leaves it
                    // empty, and isTokenExpired treats an empty token as expired on the next run.
                    LocalPOS.getLocalPOS().access_token = ""
                    obtenerToken()
                    "[]"
                }
                else -> "[]"
            }
        }
    }

    /**
     * Asks the Modelos endpoint for rows matching a raw filter suffix. asCondicion is appended
     * directly after filter[where], so "[idtabla]=Ventas" yields the query
     * filter[where][idtabla]=Ventas. It always returns a string: the trimmed body on 200, or "[]"
     * on 401 (after a token refresh), on any other code, on an exception or on OutOfMemoryError.
     * The connection is disconnected on every path.
     */
    private fun obtenerValorTablaDesdeApi(asCondicion: String): String {
        var connection: HttpURLConnection? = null
        return try {
            // Liberar memoria antes de operación grande
            System.gc()

            val url = URL("https://api.tienda-sync.example/api/Modelos?filter[where]$asCondicion")
            connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "GET"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
                connectTimeout = CONNECT_TIMEOUT // 30 segundos
                readTimeout = READ_TIMEOUT // 30 segundos
            }

            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val response = StringBuilder()
                    // The nested use blocks close both the reader and the stream, even when
                    // reading throws.
                    connection.inputStream.use { stream ->
                        BufferedReader(InputStreamReader(stream, "utf-8")).use { reader ->
                            var line = reader.readLine()
                            while (line != null) {
                                response.append(line.trim { it <= ' ' })
                                line = reader.readLine()
                            }
                        }
                    }
                    response.toString()
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    LocalPOS.getLocalPOS().access_token = ""
                    obtenerToken()
                    "[]"
                }
                else -> "[]"
            }
        } catch (e: OutOfMemoryError) {
            // Catching OutOfMemoryError turns an oversized response into an empty result, so the
            // caller sees no Modelos row instead of a crash.
            Log.e("SINCRO", "OutOfMemoryError en obtenerValorTablaDesdeApi - liberando memoria", e)
            System.gc() // Intentar liberar memoria
            "[]"
        } catch (e: Exception) {
            Log.e("SINCRO", "Error en obtenerValorTablaDesdeApi: ${e.message}", e)
            "[]"
        } finally {
            // Asegurar que la conexión se cierre
            connection?.disconnect()
        }
    }

    /**
     * Restricts a LoopBack-style where clause to this device's branch, point of sale or deposit,
     * depending on the table. The existing condition is kept by nesting both under "and". Tables
     * not listed pass through unchanged.
     */
    private fun agregarFiltroSucursal(sTabla: String, asCondicion: String): String {
        val tabla = sTabla.uppercase()
        val condicion = asCondicion.trim()

        val filtro = when (tabla) {
            "VENTAS", "CAJAS", "VENTASITEMS", "VENTASSTOCK", "PARAMETROS", "MOVCAJA" -> {
                // The trimmed text only decides whether a condition exists. The untrimmed
                // asCondicion is what gets nested under "and".
                if (condicion.isEmpty())
                    """{"idpv":{"inq":[${LocalPOS.getLocalPOS().sPuntosVentas}]}}"""
                else
                    """{"and":[${asCondicion},{"idpv":{"inq":[${LocalPOS.getLocalPOS().sPuntosVentas}]}}]}"""
            }

            "IMPUESTOSXCOMPRA",
            "SUCURSALES",
            "PUNTOSVENTA",
            "COMPRASITEMS",
            "COMPRAS",->{
                // With idSucursal 2 and no condition the filter is {"idsucursal":2}. With
                // condition C it is {"and":[C,{"idsucursal":2}]}.
                if (condicion.isEmpty())
                    """{"idsucursal":${LocalPOS.getLocalPOS().idSucursal}}"""
                else
                    """{"and":[${asCondicion},{"idsucursal":${LocalPOS.getLocalPOS().idSucursal}}]}"""
            }
            "STOCKENFECHA", "MOVSTOCKITEMS" -> {
                // Stock snapshots and stock movement lines are limited to this device's deposit,
                // using the same and-nesting when a condition exists.
                if (condicion.isEmpty())
                    """{"iddeposito":${LocalPOS.getLocalPOS().idDeposito}}"""
                else
                    """{"and":[${asCondicion},{"iddeposito":${LocalPOS.getLocalPOS().idDeposito}}]}"""
            }

            "MOVSTOCK" -> {
                // A stock movement belongs to this device when its deposit is either the origin or
                // the destination. With idDeposito 4 and condition C the filter is
                // {"and":[C,{"or":[{"iddeporigen":4},{"iddepdestino":4}]}]}.
                if (condicion.isEmpty())
                    """{"or":[{"iddeporigen":${LocalPOS.getLocalPOS().idDeposito}},{"iddepdestino":${LocalPOS.getLocalPOS().idDeposito}}]}"""
                else
                    """{"and":[${asCondicion},{"or":[{"iddeporigen":${LocalPOS.getLocalPOS().idDeposito}},{"iddepdestino":${LocalPOS.getLocalPOS().idDeposito}}]}]}"""
            }

            else -> asCondicion
        }

        // For any table not listed, asCondicion comes back exactly as given, surrounding
        // whitespace included.
        return filtro
    }

    /**
     * Returns the ISO string from Globales.toISOString for now, moved back mesesStock calendar
     * months; with mesesStock = 0 it is now itself. Calendar.add clamps the day of the month when
     * the target month is shorter.
     */
    private fun primerDiaDeStockGMT(): String {
        val calendar = Calendar.getInstance()
        calendar.time = Globales.now()
        calendar.add(Calendar.MONTH, -LocalPOS.getLocalPOS().mesesStock)

        return Globales.toISOString(calendar.time)
    }

    /**
     * Adds an insertedon > window-start clause for the tables in TablasFiltroFechaInicio, so only
     * rows created within the last mesesStock months are downloaded. It runs after
     * agregarFiltroSucursal. For Ventas with no base condition the result is
     * {"and":[{"idpv":{"inq":[…]}},{"insertedon":{"gt":"<start>"}}]}.
     */
    private fun agregarFiltroFechaInicio(sTabla: String, asCondicion: String): String {
        val tabla = sTabla.uppercase()
        val condicion = asCondicion.trim()
        // tabla is upper-cased, so only upper-case entries in TablasFiltroFechaInicio can match.
        return if (tabla in TablasFiltroFechaInicio) {
            // Recomputed on every page request, because construirFiltroConPaginacion runs once per
            // page.
            val filtroFecha = """{"insertedon":{"gt":"${primerDiaDeStockGMT()}"}}"""
            if (condicion.isEmpty()) filtroFecha
            else """{"and":[${asCondicion},$filtroFecha]}"""
        } else {
            asCondicion
        }
    }

    /**
     * Obtiene datos de una tabla desde la API página por página
     */
    suspend fun obtenerDatosTablaDesdeApi(
        sTabla: String,
        asCondicion: String
    ): Boolean {
        // Holds a page index, not a row offset. obtenerPaginaDatos multiplies it by LIMIT_RECORDS,
        // so after two full pages it is 2 and the next request skips 2000 rows.
        var offset = 0

        // Requests pages until one comes back empty, which is a complete read, or null, which is a
        // failed request. Each non-empty page is inserted before the next is fetched, so about one
        // page of rows is held at a time. The method returns true whenever no exception escapes,
        // even after a failed or interrupted read. Only an exception, such as a parse or insert
        // error, gives false. Rows inserted before a stop stay in Room.
        try {
            // Paginación básica
            var hayMasRegistros = true
            // Overwritten on every pass, so the stamp finally used is the header of the last
            // response, which is normally the empty page that ended the read.
            var ultimaModificacionDML = ""
            // A failed request or a memory stop clears it. While it is false the stored DML stamp
            // is left alone, so the next run starts again from the older stamp.
            var completo = true

            while (hayMasRegistros) {
                val resultado = obtenerPaginaDatos(sTabla, asCondicion, offset, LIMIT_RECORDS)

                // Actualizar ultimaModificacionDML con el valor de la última página
                ultimaModificacionDML = resultado.ultimaModificacionDML

                // A null array means the request failed (401, another code, or an empty body). An
                // empty array means the rows ran out.
                if (resultado.jArray == null || resultado.jArray.size() == 0) {
                    if (resultado.jArray == null) completo = false
                    hayMasRegistros = false
                } else {
                    // Procesar página inmediatamente
                    procesarEInsertarLote(sTabla, resultado.jArray)
                    // The page index advances only after the page has been inserted, so an insert
                    // that throws never skips ahead.
                    offset++

                    // Pequeña pausa entre páginas
                    delay(100)

                    // Verificar si debemos parar
                    if (deberiaDetenerSincronizacion()) {
                        Log.d("SINCRO", "Sincronización detenida temporalmente para ${sTabla}")
                        // After this break the timestamp is not recorded below, since pages may
                        // remain.
                        completo = false
                        break
                    }
                }
            }

            // Si encontramos un timestamp válido del servidor, usarlo
            if (!completo) {
                Log.w("SINCRO", "⚠️ $sTabla - Lectura incompleta, se conserva la última modificación DML anterior")
            } else if (ultimaModificacionDML.isNotEmpty()) {
                Log.d("SINCRO", "✅ $sTabla - Usando timestamp del servidor: '$ultimaModificacionDML'")
                // The server stamp is stored through the table DAO's actualizarModeloDML.
                actualizarUltimaModificacionDML(sTabla, ultimaModificacionDML)
            } else {
                // Contingencia: usar la fecha/hora local actual
                val timestampContingencia = Globales.nowString()
                Log.w("SINCRO", "⚠️ $sTabla - Header 'Ultima-Modificacion-DML' vacío, usando timestamp local (contingencia): '$timestampContingencia'")
                // When the header is absent, the local clock value is stored in the same way a
                // server stamp would be.
                actualizarUltimaModificacionDML(sTabla, timestampContingencia)
            }

            return true
        } catch (e: Exception) {
            // Only the message is logged, not the stack trace.
            Log.e("SINCRO", "Error en obtenerDatosTablaDesdeApi para $sTabla: ${e.message}")
            return false
        }
    }

    /**
     * Obtiene una página de datos de la tabla desde la API
     */
    private suspend fun obtenerPaginaDatos(
        sTabla: String,
        asCondicion: String,
        page: Int,
        pageSize: Int
    ): ResultadoPaginacion {
        // Page 3 with a page size of 1000 gives offset 3000.
        val offset = page * pageSize

        val sUrl = construirFiltroConPaginacion(sTabla, asCondicion, offset, pageSize)
        // sTabla is the path segment exactly as given, so its case reaches the server unchanged.
        val url2 = URL("https://api.servicio.example/api/" + sTabla + sUrl)

        // Log URL para debug (solo primeros 200 caracteres para no saturar)
        if (sTabla.equals("Productos", ignoreCase = true)) {
            Log.d("SINCRO", "📡 URL Productos: ${url2.toString().take(200)}")
            Log.d("SINCRO", "📋 Condicion: $asCondicion")
            Log.d("SINCRO", "📄 Pagina: $page, Offset: $offset, Limit: $pageSize")
        }

        // Wrapping the connection with FirebasePerfUrlConnection.instrument lets Firebase
        // Performance Monitoring time the request. The cast back to HttpURLConnection is needed to
        // set the method and read the status.
        val openConnection = FirebasePerfUrlConnection.instrument(url2.openConnection())
        val con = openConnection as HttpURLConnection

        con.requestMethod = "GET"
        con.setRequestProperty("Content-Type", "application/json")
        con.setRequestProperty("Accept", "application/json")

        con.setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)

        // Reading responseCode sends the request and waits for the status line.
        when (con.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                // The whole page body is read into memory as one string before parsing.
                val jSon = con.inputStream.bufferedReader().use { it.readText() }
                // An empty body parses to null, which the caller treats like a failed request. A
                // body that is not a JSON array throws, and obtenerDatosTablaDesdeApi catches that
                // and returns false.
                val jArray = gson.fromJson(jSon, JsonArray::class.java)

                // Obtener header Ultima-Modificacion-DML
                var ultimaModificacionDML = ""
                // A missing header gives null here, and the result keeps "" in that case.
                val ultimaModificacionHeader = con.getHeaderField("Ultima-Modificacion-DML")

                if (ultimaModificacionHeader != null) {
                    ultimaModificacionDML = ultimaModificacionHeader
                }

                // Debug para productos
                if (sTabla.equals("Productos", ignoreCase = true)) {
                    Log.d("SINCRO", "📨 Header 'Ultima-Modificacion-DML' recibido: '$ultimaModificacionDML'")
                }

                return ResultadoPaginacion(jArray, ultimaModificacionDML)
            }

            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // The token is emptied and refreshed, then a null array ends the read as
                // incomplete, so this table's stamp stays as it was.
                Log.w("SINCRO", "⚠️ 401 Unauthorized para $sTabla - Refreshing token")
                LocalPOS.getLocalPOS().access_token = ""
                obtenerToken()
                return ResultadoPaginacion(null, "")
            }

            else -> {
                // Any other code also ends the read as incomplete; the status and message are only
                // logged.
                Log.e("SINCRO", "❌ Error ${con.responseCode} en obtenerPaginaDatos para $sTabla: ${con.responseMessage}")
                return ResultadoPaginacion(null, "")
            }
        }
    }

    /**
     * Construye el filtro completo con where y paginación
     */
    private fun construirFiltroConPaginacion(
        sTabla: String,
        asCondicion: String,
        offset: Int,
        limit: Int
    ): String {

        // Order matters: the branch filter goes on first, then the date filter wraps the result. A
        // Ventas condition C becomes {"and":[{"and":[C,{"idpv":…}]},{"insertedon":…}]}.
        var condicionCombinada = agregarFiltroSucursal(sTabla, asCondicion)

        // Aplicar filtro de fecha de inicio si corresponde
        condicionCombinada = agregarFiltroFechaInicio(sTabla, condicionCombinada)

        // Construir filtro con paginación
        val paginationPart = "\"limit\":$limit,\"skip\":$offset,\"order\":\"insertedon ASC\""

        // For Productos with no condition, page 0 gives {"limit":1000,"skip":0,"order":"insertedon
        // ASC"}. URLEncoder then percent-encodes the braces and quotes and turns the space into
        // '+'. The fixed sort is what lets consecutive skip values step through the rows in the
        // same order on every request.
        val filterJson = if (condicionCombinada.isNotEmpty()) {
            "{\"where\":$condicionCombinada,$paginationPart}"
        } else {
            "{$paginationPart}"
        }

        // Codificar y construir el parámetro de consulta
        return "?filter=${URLEncoder.encode(filterJson, "utf-8")}"
    }

    /**
     * Deserialises one page into the list type for sTabla, matched in lower case. It overwrites
     * the rows' stamps with one shared local now and hands the list to that table's DAO insert.
     * Registro, Stockenfecha and Modelos get only insertedon and updatedon; ConfiguracionKiosco
     * keeps any server stamps that are present. An unknown name is logged and the page is dropped
     * while the caller keeps paging.
     */
    private suspend fun procesarEInsertarLote(sTabla: String, jArray: JsonArray) {
        // One value for the whole page, so every row inserted from this page carries identical
        // stamps.
        val now = Globales.nowString()
        // Kotlin's lowercase() does not depend on the device locale, so a name such as
        // "TiposCliente" matches in any locale.
        when (sTabla.lowercase()) {
            "comprasitems" -> {
                // Every branch has this shape: parse, stamp, insert. The server's insertedon,
                // updatedon and fmodificacion values are replaced by the local time of receipt.
                val listaComprasitems = gson.fromJson(jArray, ListaComprasitems::class.java)
                listaComprasitems.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                comprasitemsDao.insertarComprasitems(listaComprasitems)
            }
            "tiposcliente" -> {
                val listaTiposcliente = gson.fromJson(jArray, ListaTiposcliente::class.java)
                listaTiposcliente.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                tiposclienteDao.insertarTiposcliente(listaTiposcliente)
            }
            "billetesxmovcaja" -> {
                val listaBilletesxmovcaja = gson.fromJson(jArray, ListaBilletesxmovcaja::class.java)
                listaBilletesxmovcaja.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                billetesxmovcajaDao.insertarBilletesxmovcaja(listaBilletesxmovcaja)
            }
            "ventasitems" -> {
                val listaVentasitems = gson.fromJson(jArray, ListaVentasitems::class.java)
                listaVentasitems.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                ventasitemsDao.insertarVentasitems(listaVentasitems)
            }
            "ventasstock" -> {
                val listaVentasstock = gson.fromJson(jArray, ListaVentasstock::class.java)
                listaVentasstock.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                ventasstockDao.insertarVentasstock(listaVentasstock)
            }
            "sucursales" -> {
                val listaSucursales = gson.fromJson(jArray, ListaSucursales::class.java)
                listaSucursales.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                sucursalesDao.insertarSucursales(listaSucursales)
            }
            "tiposcondventa" -> {
                val listaTiposcondventa = gson.fromJson(jArray, ListaTiposcondventa::class.java)
                listaTiposcondventa.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                tiposcondventaDao.insertarTiposcondventa(listaTiposcondventa)
            }
            "impuestosxcompra" -> {
                val listaImpuestosxcompra = gson.fromJson(jArray, ListaImpuestosxcompra::class.java)
                listaImpuestosxcompra.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                impuestosxcompraDao.insertarImpuestosxcompra(listaImpuestosxcompra)
            }
            "pedidositems" -> {
                val listaPedidositems = gson.fromJson(jArray, ListaPedidositems::class.java)
                listaPedidositems.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                pedidositemsDao.insertarPedidositems(listaPedidositems)
            }
            "pedidosstock" -> {
                val listaPedidosstock = gson.fromJson(jArray, ListaPedidosstock::class.java)
                listaPedidosstock.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                pedidosstockDao.insertarPedidosstock(listaPedidosstock)
            }
            "proveedores" -> {
                val listaProveedores = gson.fromJson(jArray, ListaProveedores::class.java)
                listaProveedores.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                proveedoresDao.insertarProveedores(listaProveedores)
            }
            "tiposmovcaja" -> {
                val listaTiposmovcaja = gson.fromJson(jArray, ListaTiposmovcaja::class.java)
                listaTiposmovcaja.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                tiposmovcajaDao.insertarTiposmovcaja(listaTiposmovcaja)
            }
            "configuracionkiosco" -> {
                val listaConfiguracionKiosco = gson.fromJson(jArray, ListaConfiguracionKiosco::class.java)
                listaConfiguracionKiosco.forEach {
                    // Only missing stamps are filled, so kiosk rows keep the server's insertedon
                    // and updatedon when they are sent. No fmodificacion is set for this table.
                    if (it.insertedon.isNullOrEmpty()) {
                        it.insertedon = now
                    }
                    if (it.updatedon.isNullOrEmpty()) {
                        it.updatedon = now
                    }
                }
                configuracionKioscoDao.insertarConfiguracionKiosco(listaConfiguracionKiosco)
                Log.d("SINCRO", "✅ ConfiguracionKiosco sincronizada: ${listaConfiguracionKiosco.size} registros")
                
                // Actualizar el caché de KioscoConfigManager; un fallo solo se registra
                try {
                    // The rows are already inserted at this point, so a failed cache reload is
                    // only logged and the page still counts as processed.
                    KioscoConfigManager.tryReloadFromRoom()
                    Log.d("SINCRO", "🔄 KioscoConfigManager caché actualizado")
                    
                    // Sincronizar videos del kiosco después de actualizar la configuración
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            // The false passed here is the second argument of syncVideos; a true
                            // return leads to the broadcast below.
                            val videosSynced = KioscoVideoDownloader.syncVideos(context, false)
                            if (videosSynced) {
                                Log.d("SINCRO", "✅ Videos del kiosco sincronizados")
                                // Avisar dentro de la app que los videos se actualizaron
                                val intent = Intent("com.rallenix.posberry.KIOSCO_VIDEOS_UPDATED")
                                // setPackage limits delivery of the broadcast to receivers in this
                                // app's own package.
                                intent.setPackage(context.packageName)
                                context.sendBroadcast(intent)
                            } else {
                                Log.w("SINCRO", "⚠️ Error sincronizando videos del kiosco")
                            }
                        } catch (e: Exception) {
                            Log.e("SINCRO", "❌ Error en sincronización de videos: ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    Log.w("SINCRO", "⚠️ No se pudo actualizar caché de KioscoConfigManager: ${e.message}")
                }
            }
            "movstockitems" -> {
                val listaMovstockitems = gson.fromJson(jArray, ListaMovstockitems::class.java)
                listaMovstockitems.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                movstockitemsDao.insertarMovstockitems(listaMovstockitems)
            }
            "productos" -> {
                // Products are the only table wrapped like this. Parse and insert errors are
                // logged in detail and then rethrown, so obtenerDatosTablaDesdeApi returns false
                // and sincronizar's download loop tries the table again, up to three times in all.
                try {
                    Log.d("SINCRO", "🔄 Procesando ${jArray.size()} productos para insertar...")
                    val listaProductos = gson.fromJson(jArray, ListaProductos::class.java)
                    Log.d("SINCRO", "✅ Productos parseados: ${listaProductos.size}")
                    listaProductos.forEach {
                        it.insertedon = now
                        it.updatedon = now
                        it.fmodificacion = now
                    }
                    productosDao.insertarProductos(listaProductos)
                    Log.d("SINCRO", "💾 Productos insertados en BD")
                } catch (e: Exception) {
                    Log.e("SINCRO", "❌ Error procesando productos: ${e.message}")
                    Log.e("SINCRO", "❌ Stack trace: ${e.stackTraceToString()}")
                    if (jArray.size() > 0) {
                        // Logs the first raw row so the shape that failed to map can be seen.
                        Log.e("SINCRO", "❌ Primer producto JSON: ${jArray[0]}")
                    }
                    throw e
                }
            }
            "tiposcondpago" -> {
                val listaTiposcondpago = gson.fromJson(jArray, ListaTiposcondpago::class.java)
                listaTiposcondpago.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                tiposcondpagoDao.insertarTiposcondpago(listaTiposcondpago)
            }
            "depositoxptovta" -> {
                val listaDepositoxptovta = gson.fromJson(jArray, ListaDepositoxptovta::class.java)
                listaDepositoxptovta.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                depositoxptovtaDao.insertarDepositoxptovta(listaDepositoxptovta)
            }
            "ventas" -> {
                val listaVentas = gson.fromJson(jArray, ListaVentas::class.java)
                listaVentas.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                ventasDao.insertarVentas(listaVentas)
            }
            "depositos" -> {
                val listaDepositos = gson.fromJson(jArray, ListaDepositos::class.java)
                listaDepositos.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                depositosDao.insertarDepositos(listaDepositos)
            }
            "pedidos" -> {
                val listaPedidos = gson.fromJson(jArray, ListaPedidos::class.java)
                listaPedidos.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                pedidosDao.insertarPedidos(listaPedidos)
            }
            "registro" -> {
                val listaRegistro = gson.fromJson(jArray, ListaRegistro::class.java)
                listaRegistro.forEach {
                    // Registro rows get no fmodificacion stamp here, unlike most tables.
                    it.insertedon = now
                    it.updatedon = now
                }
                registroDao.insertarRegistro(listaRegistro)
            }
            "tiposmovstock" -> {
                val listaTiposmovstock = gson.fromJson(jArray, ListaTiposmovstock::class.java)
                listaTiposmovstock.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                tiposmovstockDao.insertarTiposmovstock(listaTiposmovstock)
            }
            "productosextendido" -> {
                val listaProductosextendido = gson.fromJson(jArray, ListaProductosextendido::class.java)
                listaProductosextendido.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                productosextendidoDao.insertarProductosextendido(listaProductosextendido)
            }
            "movstock" -> {
                val listaMovstock = gson.fromJson(jArray, ListaMovstock::class.java)
                listaMovstock.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                movstockDao.insertarMovstock(listaMovstock)
            }
            "impuestos" -> {
                val listaImpuestos = gson.fromJson(jArray, ListaImpuestos::class.java)
                listaImpuestos.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                impuestosDao.insertarImpuestos(listaImpuestos)
            }
            "operadores" -> {
                val listaOperadores = gson.fromJson(jArray, ListaOperadores::class.java)
                listaOperadores.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                operadoresDao.insertarOperadores(listaOperadores)
            }
            "cajas" -> {
                val listaCajas = gson.fromJson(jArray, ListaCajas::class.java)
                listaCajas.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                cajasDao.insertarCajas(listaCajas)
            }
            "roles" -> {
                val listaRoles = gson.fromJson(jArray, ListaRoles::class.java)
                listaRoles.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                rolesDao.insertarRoles(listaRoles)
            }
            "promociones" -> {
                val listaPromociones = gson.fromJson(jArray, ListaPromociones::class.java)
                listaPromociones.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                promocionesDao.insertarPromociones(listaPromociones)
            }
            "notificaciones" -> {
                val listaNotificaciones = gson.fromJson(jArray, ListaNotificaciones::class.java)
                listaNotificaciones.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                notificacionesDao.insertarNotificaciones(listaNotificaciones)
            }
            "vendedores" -> {
                val listaVendedores = gson.fromJson(jArray, ListaVendedores::class.java)
                listaVendedores.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                vendedoresDao.insertarVendedores(listaVendedores)
            }
            "parametros" -> {
                val listaParametros = gson.fromJson(jArray, ListaParametros::class.java)
                listaParametros.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                parametrosDao.insertarParametros(listaParametros)
            }
            "permisosxrol" -> {
                val listaPermisosxrol = gson.fromJson(jArray, ListaPermisosxrol::class.java)
                listaPermisosxrol.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                permisosxrolDao.insertarPermisosxrol(listaPermisosxrol)
            }
            "fperrores" -> {
                val listaFperrores = gson.fromJson(jArray, ListaFperrores::class.java)
                listaFperrores.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                fperroresDao.insertarFperrores(listaFperrores)
            }
            "familias" -> {
                val listaFamilias = gson.fromJson(jArray, ListaFamilias::class.java)
                listaFamilias.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                familiasDao.insertarFamilias(listaFamilias)
            }
            "billetes" -> {
                val listaBilletes = gson.fromJson(jArray, ListaBilletes::class.java)
                listaBilletes.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                billetesDao.insertarBilletes(listaBilletes)
            }
            "clientes" -> {
                val listaClientes = gson.fromJson(jArray, ListaClientes::class.java)
                listaClientes.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                clientesDao.insertarClientes(listaClientes)
            }
            "compras" -> {
                val listaCompras = gson.fromJson(jArray, ListaCompras::class.java)
                listaCompras.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                comprasDao.insertarCompras(listaCompras)
            }
            "stockenfecha" -> {
                val listaStockenfecha = gson.fromJson(jArray, ListaStockenfecha::class.java)
                listaStockenfecha.forEach {
                    // Stockenfecha, like Registro, gets only insertedon and updatedon.
                    it.insertedon = now
                    it.updatedon = now
                }
                stockenfechaDao.insertarStockenfecha(listaStockenfecha)
            }
            "empresas" -> {
                val listaEmpresas = gson.fromJson(jArray, ListaEmpresas::class.java)
                listaEmpresas.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                empresasDao.insertarEmpresas(listaEmpresas)
            }
            "secuencias" -> {
                val listaSecuencias = gson.fromJson(jArray, ListaSecuencias::class.java)
                listaSecuencias.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                secuenciasDao.insertarSecuencias(listaSecuencias)
            }
            "webapps" -> {
                val listaWebapps = gson.fromJson(jArray, ListaWebapps::class.java)
                listaWebapps.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                webappsDao.insertarWebapps(listaWebapps)
            }
            "modelos" -> {
                val listaModelos = gson.fromJson(jArray, ListaModelos::class.java)
                listaModelos.forEach {
                    // Modelos rows downloaded page by page also get no fmodificacion.
                    it.insertedon = now
                    it.updatedon = now
                }
                modelosDao.insertarModelos(listaModelos)
            }
            "movcaja" -> {
                val listaMovcaja = gson.fromJson(jArray, ListaMovcaja::class.java)
                listaMovcaja.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                movcajaDao.insertarMovcaja(listaMovcaja)
            }
            "puntosventa" -> {
                val listaPuntosventa = gson.fromJson(jArray, ListaPuntosventa::class.java)
                listaPuntosventa.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                puntosventaDao.insertarPuntosventa(listaPuntosventa)
            }
            "cuotasxcondpago" -> {
                val listaCuotasxcondpago = gson.fromJson(jArray, ListaCuotasxcondpago::class.java)
                listaCuotasxcondpago.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                cuotasxcondpagoDao.insertarCuotasxcondpago(listaCuotasxcondpago)
            }
            "configuracion" -> {
                val listaConfiguracion = gson.fromJson(jArray, ListaConfiguracion::class.java)
                listaConfiguracion.forEach {
                    it.insertedon = now
                    it.updatedon = now
                    it.fmodificacion = now
                }
                configuracionDao.insertarConfiguracion(listaConfiguracion)
            }
            else -> {
                // The page is discarded, but paging goes on and the DML stamp is still recorded.
                Log.e("SINCRO", "Tabla no reconocida: $sTabla")
            }
        }
    }

    // Verifica si se debe detener la sincronización por uso de memoria
    private fun deberiaDetenerSincronizacion(): Boolean {
        val runtime = Runtime.getRuntime()
        // Used heap in MiB: (totalMemory − freeMemory) / 1048576, where 1048576 is 2^20.
        // totalMemory is the heap size allocated so far, not the maximum.
        val memoriaUsada = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val umbralWarning = 200L // 200MB
        // The test is strict: 200 MiB continues, 201 stops. With 320 MiB allocated and 90 MiB
        // free, 230 is used, so paging stops and the table is left incomplete.
        return memoriaUsada > umbralWarning
    }

    // Actualiza la última modificación DML del modelo de la tabla indicada
    private suspend fun actualizarUltimaModificacionDML(sTabla: String, ultimaModificacionDML: String) {
        // Errors are logged, not thrown, so a failed stamp update does not turn the download into
        // a failure.
        try {
            // The names matched here have to stay aligned with those in procesarEInsertarLote, or
            // a downloaded table gets its rows but no stamp.
            when (sTabla.lowercase()) {
                "comprasitems" -> comprasitemsDao.actualizarModeloDML(ultimaModificacionDML)
                "tiposcliente" -> tiposclienteDao.actualizarModeloDML(ultimaModificacionDML)
                "billetesxmovcaja" -> billetesxmovcajaDao.actualizarModeloDML(ultimaModificacionDML)
                "ventasitems" -> ventasitemsDao.actualizarModeloDML(ultimaModificacionDML)
                "ventasstock" -> ventasstockDao.actualizarModeloDML(ultimaModificacionDML)
                "sucursales" -> sucursalesDao.actualizarModeloDML(ultimaModificacionDML)
                "tiposcondventa" -> tiposcondventaDao.actualizarModeloDML(ultimaModificacionDML)
                "impuestosxcompra" -> impuestosxcompraDao.actualizarModeloDML(ultimaModificacionDML)
                "pedidositems" -> pedidositemsDao.actualizarModeloDML(ultimaModificacionDML)
                "pedidosstock" -> pedidosstockDao.actualizarModeloDML(ultimaModificacionDML)
                "proveedores" -> proveedoresDao.actualizarModeloDML(ultimaModificacionDML)
                "tiposmovcaja" -> tiposmovcajaDao.actualizarModeloDML(ultimaModificacionDML)
                "configuracionkiosco" -> configuracionKioscoDao.actualizarModeloDML(ultimaModificacionDML)
                "movstockitems" -> movstockitemsDao.actualizarModeloDML(ultimaModificacionDML)
                "productos" -> productosDao.actualizarModeloDML(ultimaModificacionDML)
                "tiposcondpago" -> tiposcondpagoDao.actualizarModeloDML(ultimaModificacionDML)
                "depositoxptovta" -> depositoxptovtaDao.actualizarModeloDML(ultimaModificacionDML)
                "ventas" -> ventasDao.actualizarModeloDML(ultimaModificacionDML)
                "depositos" -> depositosDao.actualizarModeloDML(ultimaModificacionDML)
                "pedidos" -> pedidosDao.actualizarModeloDML(ultimaModificacionDML)
                "registro" -> registroDao.actualizarModeloDML(ultimaModificacionDML)
                "tiposmovstock" -> tiposmovstockDao.actualizarModeloDML(ultimaModificacionDML)
                "productosextendido" -> productosextendidoDao.actualizarModeloDML(ultimaModificacionDML)
                "movstock" -> movstockDao.actualizarModeloDML(ultimaModificacionDML)
                "impuestos" -> impuestosDao.actualizarModeloDML(ultimaModificacionDML)
                "operadores" -> operadoresDao.actualizarModeloDML(ultimaModificacionDML)
                "cajas" -> cajasDao.actualizarModeloDML(ultimaModificacionDML)
                "roles" -> rolesDao.actualizarModeloDML(ultimaModificacionDML)
                "promociones" -> promocionesDao.actualizarModeloDML(ultimaModificacionDML)
                "notificaciones" -> notificacionesDao.actualizarModeloDML(ultimaModificacionDML)
                "vendedores" -> vendedoresDao.actualizarModeloDML(ultimaModificacionDML)
                "parametros" -> parametrosDao.actualizarModeloDML(ultimaModificacionDML)
                "permisosxrol" -> permisosxrolDao.actualizarModeloDML(ultimaModificacionDML)
                "fperrores" -> fperroresDao.actualizarModeloDML(ultimaModificacionDML)
                "familias" -> familiasDao.actualizarModeloDML(ultimaModificacionDML)
                "billetes" -> billetesDao.actualizarModeloDML(ultimaModificacionDML)
                "clientes" -> clientesDao.actualizarModeloDML(ultimaModificacionDML)
                "compras" -> comprasDao.actualizarModeloDML(ultimaModificacionDML)
                "stockenfecha" -> stockenfechaDao.actualizarModeloDML(ultimaModificacionDML)
                "empresas" -> empresasDao.actualizarModeloDML(ultimaModificacionDML)
                "secuencias" -> secuenciasDao.actualizarModeloDML(ultimaModificacionDML)
                "webapps" -> webappsDao.actualizarModeloDML(ultimaModificacionDML)
                "modelos" -> modelosDao.actualizarModeloDML(ultimaModificacionDML)
                "movcaja" -> movcajaDao.actualizarModeloDML(ultimaModificacionDML)
                "puntosventa" -> puntosventaDao.actualizarModeloDML(ultimaModificacionDML)
                "cuotasxcondpago" -> cuotasxcondpagoDao.actualizarModeloDML(ultimaModificacionDML)
                "configuracion" -> configuracionDao.actualizarModeloDML(ultimaModificacionDML)
                else -> Log.e("SINCRO", "Tabla no reconocida para actualizar DML: $sTabla")
            }
            Log.d("SINCRO", "Actualizada última modificación DML para $sTabla: $ultimaModificacionDML")
        } catch (e: Exception) {
            Log.e("SINCRO", "Error al actualizar última modificación DML para $sTabla", e)
        }
    }

    // Función para cargar tabla en API según su tipo de sincronización
    private suspend fun cargarTablaEnApi(idtabla: String): Boolean {
        // Uploads idtabla only when its sync type is 2 or 3; types 0 and 1 and any other value
        // return true with no upload. The type comes from Modelos, but Empresas and Sucursales are
        // always treated as 3 and Renglones as 0. So Empresas stored with type 1 is still
        // uploaded.
        return try {
            // A table with no stored type counts as 1, which means no upload.
            val tipoSincro = modelosDao.obteneriTipoSincro(idtabla) ?: 1

            // Casos especiales por tabla
            val finalTipoSincro = when (idtabla.uppercase()) {
                "RENGLONES" -> 0
                "EMPRESAS" -> 3
                "SUCURSALES" -> 3
                else -> tipoSincro
            }

            when (finalTipoSincro) {
                0 -> {
                    // No carga
                    true
                }
                1 -> {
                    true
                }
                2, 3 -> {
                    // Subir la tabla en lotes
                    cargarTablaEnApiPaginado(idtabla)
                }
                else -> true
            }

        } catch (e: Exception) {
            // Any exception gives false, and sincronizar then calls this again, up to three tries
            // per table.
            Log.e("SINCRO", "Error en cargarTablaEnApi: ${e.message}")
            false
        }
    }

    // Función auxiliar para cargar tabla en lotes de 5 items por vez hasta que no queden registros
    private suspend fun cargarTablaEnApiPaginado(idtabla: String): Boolean {
        // Starts empty and then holds the id of the last row sent. It is passed to the DAO as that
        // query's first argument.
        var ultimoId = ""
        // Rows per batch; subirLoteAApi then sends them one PUT at a time.
        val limite = 5
        var continuar = true
        var totalItems = 0

        while (continuar) {
            // Obtener lote de máximo 5 registros a partir del último ID
            val lote = obtenerLoteParaSubir(idtabla, ultimoId, limite)

            // An empty batch ends the table, including the empty list returned for an unknown
            // name, and the method then reports success.
            if (lote.isEmpty()) {
                continuar = false
                break
            }

            // Counts rows read for the log; a batch that fails is counted but never logged,
            // because the method returns first.
            totalItems += lote.size

            // Obtener el último ID del lote para continuar
            val ultimoItem = lote.last()
            // Extraer ID usando reflexión
            ultimoId = try {
                // getDeclaredField looks only at the row's own class, not its superclasses. If
                // there is no such field, NoSuchFieldException is caught and the id becomes "".
                val field = ultimoItem.javaClass.getDeclaredField("id")
                field.isAccessible = true
                field.get(ultimoItem)?.toString() ?: ""
            } catch (e: Exception) {
                Log.e("SINCRO", "Error al obtener ID: ${e.message}")
                ""
            }

            // Subir lote individual
            val resultado = subirLoteAApi(idtabla, lote)

            // The first failed batch stops the table. Batches already sent stay on the server and
            // in their updated local form.
            if (!resultado) {
                // Si falla la subida, retornar false
                return false
            }

            // Pausa entre envíos
            delay(100)

            // Detener si el uso de memoria supera el umbral
            if (deberiaDetenerSincronizacion()) {
                // A memory stop still returns true; any rows not yet sent wait for a later run.
                break
            }
        }

        Log.d("SINCRO", "Completada carga de $idtabla - Total: $totalItems items")
        return true
    }

    /**
     * Returns up to limite rows of idtabla from that DAO's traerLoteParaCargarEnApi, passing
     * selectCampos through unchanged. Which rows qualify is decided by each DAO's query. An
     * unrecognised name logs an error and returns an empty list.
     */
    private suspend fun obtenerLoteParaSubir(idtabla: String,selectCampos: String, limite: Int): List<Any> {
        return when (idtabla.lowercase(Locale.ROOT)) {
            "sucursales" -> sucursalesDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "cajas" -> cajasDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "operadores" -> operadoresDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "roles" -> rolesDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "empresas" -> empresasDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "permisosxrol" -> permisosxrolDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "puntosventa" -> puntosventaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "parametros" -> parametrosDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "secuencias" -> secuenciasDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "configuracion" -> configuracionDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "webapps" -> webappsDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "modelos" -> modelosDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "familias" -> familiasDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "impuestos" -> impuestosDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "promociones" -> promocionesDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "tiposcliente" -> tiposclienteDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "tiposmovcaja" -> tiposmovcajaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "tiposmovstock" -> tiposmovstockDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "tiposcondventa" -> tiposcondventaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "tiposcondpago" -> tiposcondpagoDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "cuotasxcondpago" -> cuotasxcondpagoDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "clientes" -> clientesDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "vendedores" -> vendedoresDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "depositos" -> depositosDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "depositoxptovta" -> depositoxptovtaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "movcaja" -> movcajaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "billetes" -> billetesDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "movstock" -> movstockDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "movstockitems" -> movstockitemsDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "proveedores" -> proveedoresDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "compras" -> comprasDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "comprasitems" -> comprasitemsDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "impuestosxcompra" -> impuestosxcompraDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "billetesxmovcaja" -> billetesxmovcajaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "productos" -> productosDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "productosextendido" -> productosextendidoDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "ventas" -> {
                // A sale with an empty idcliente gets the id returned by traerIdClienteParaPedidos
                // before upload, and keeps it empty when no client qualifies. A non-empty id is kept.
                // The change is made on the loaded objects in memory.
                val ventas = ventasDao.traerLoteParaCargarEnApi(selectCampos, limite)
                // A null from the DAO becomes "", so a sale whose idcliente is empty stays empty
                // when no client comes back.
                val idc = clientesDao.traerIdClienteParaPedidos() ?: ""
                ventas.forEach { if (it.idcliente.isEmpty()) it.idcliente = idc }
                ventas
            }
            "ventasitems" -> ventasitemsDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "ventasstock" -> ventasstockDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "stockenfecha" -> stockenfechaDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "pedidos" -> pedidosDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "pedidositems" -> pedidositemsDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "pedidosstock" -> pedidosstockDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "notificaciones" -> notificacionesDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "registro" -> registroDao.traerLoteParaCargarEnApi(selectCampos, limite)
            "fperrores" -> fperroresDao.traerLoteParaCargarEnApi(selectCampos, limite)
            else -> { Log.e(TAG, "Tabla no reconocida: $idtabla"); emptyList() }
        }
    }

    private suspend fun subirLoteAApi(idtabla: String, items: List<Any>): Boolean {
        // A Gson with the same settings as the class field, built fresh for each batch.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

        // Rows go out in list order, and the first failure stops the rest of the batch.
        items.forEachIndexed { index, item ->
            // Serialización con manejo de OOM
            val jsonItem = try {
                gson.toJson(item)
            } catch (e: OutOfMemoryError) {
                Log.e(TAG, "OOM al serializar item ${index} de $idtabla - liberando memoria")
                System.gc()
                // One retry after a GC request and a 500 ms pause; a second OutOfMemoryError gives
                // up on the batch.
                delay(500)
                try {
                    gson.toJson(item)
                } catch (e2: OutOfMemoryError) {
                    Log.e(TAG, "OOM persistente para item ${index} de $idtabla")
                    // forEachIndexed is inline, so this return leaves subirLoteAApi itself, not
                    // just the current row.
                    return false // Abortar lote completo
                }
            }

            // Subida individual
            val exitoItem = subirItemIndividual(idtabla, jsonItem)
            // A failed row aborts the batch; rows before it have already been sent.
            if (!exitoItem) return false

            // After indexes 4, 9, 14 and so on there is a 50 ms pause. With the 5-row batches from
            // cargarTablaEnApiPaginado, that pause comes after the fifth row.
            Log.d(TAG, "Sincronizado item ${index + 1}/${items.size} de $idtabla")

            // Throttling periódico
            if (((index + 1) % 5) == 0) delay(50)
        }
        return true
    }

    /**
     * Sube un item individual al servidor, con reintentos.
     */
    private suspend fun subirItemIndividual(idtabla: String, jsonItem: String): Boolean {
        // Size in bytes of the UTF-8 encoding, which is what goes over the wire.
        val jsonBytes = jsonItem.toByteArray(Charsets.UTF_8)
        val jsonSize = jsonBytes.size

        // Advertencia si JSON es muy grande (> 1MB)
        if (jsonSize > 1_000_000) {
            // Integer division by 1024, so 1200000 bytes is logged as 1171KB. The row is still
            // sent.
            android.util.Log.w("SINCRO", "JSON muy grande para $idtabla: ${jsonSize / 1024}KB - puede causar OOM")
        }

        // Up to three PUTs per row.
        val maxIntentos = 3
        // 401 errors and exceptions wait 5 s before the next attempt. Gateway errors wait 5 s and
        // then 10 s. No attempt waits after the last one, so the worst gateway case adds 15 s.
        val delayBase = 5000L

        for (intento in 0 until maxIntentos) {
            // Declared per attempt, so the finally block disconnects exactly this attempt's
            // connection.
            var con: HttpURLConnection? = null
            try {
                // The row is PUT to the API path named by idtabla.
                with(URL("https://api.sync-service.example/api/$idtabla")) {
                    con = FirebasePerfUrlConnection.instrument(this.openConnection()) as HttpURLConnection

                    // Must run before outputStream is opened. Once the connection is made, the
                    // method and headers can no longer change, and setRequestProperty throws
                    // IllegalStateException.
                    configurarConexion(con!!)

                    // use cierra ambos streams automáticamente
                    con!!.outputStream.use { output ->
                        output.buffered().use { stream ->
                            stream.write(jsonItem.toByteArray(Charsets.UTF_8))
                            stream.flush()
                        }
                    }

                    // Reading responseCode completes the request after the body has been written.
                    when (con!!.responseCode) {
                        HttpURLConnection.HTTP_OK -> {
                            // The return happens inside the try, so the finally still disconnects.
                            // If local processing fails, the loop sends the same PUT again with no
                            // pause.
                            if (procesarRespuestaExitosa(idtabla, con!!, jsonItem)) {
                                return true
                            }
                        }
                        // Clears the token and logs in again synchronously. The retry then reads
                        // the new token in configurarConexion.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            LocalPOS.getLocalPOS().access_token = ""
                            obtenerToken()
                            if (intento < maxIntentos - 1) {
                                delay(delayBase)
                            }
                        }
                        HttpURLConnection.HTTP_BAD_GATEWAY,
                        HttpURLConnection.HTTP_UNAVAILABLE,
                        HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                            Log.w("SINCRO", "Gateway error en intento ${intento + 1} de $maxIntentos: ${con!!.responseMessage}")
                            if (intento < maxIntentos - 1) {
                                // Backoff grows with the attempt: 5 s after the first gateway
                                // error and 10 s after the second.
                                delay(delayBase * (intento + 1))
                            }
                        }
                        else -> {
                            // Every other code, 400, 404 and 500 included, is treated as final,
                            // with no retry.
                            Log.e("SINCRO", "Error no recuperable al subir item: ${con!!.responseCode} - ${con!!.responseMessage}")
                            return false
                        }
                    }
                }
            } catch (e: Exception) {
                // Connection and write errors, timeouts included, are retried after 5 s.
                Log.e("SINCRO", "Error de conexión en intento ${intento + 1} de $maxIntentos: ${e.message}")
                if (intento < maxIntentos - 1) {
                    delay(delayBase)
                }
            } finally {
                try {
                    con?.disconnect()
                } catch (e: Exception) {
                    Log.e("SINCRO", "Error al cerrar la conexión: ${e.message}")
                }
            }
        }

        // Reached only when all three attempts ran without success.
        return false
    }

    /**
     * Paso 1: Preparar la conexión HTTP
     */
    private fun configurarConexion(con: HttpURLConnection) {
        // Prepares a PUT with a JSON body: the headers, the raw token, the 30 s timeouts and
        // doOutput. subirItemIndividual calls it on a fresh connection before writing.
        con.setRequestProperty("Content-Type", "application/json")
        con.setRequestProperty("Accept", "application/json")
        con.setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
        con.connectTimeout = CONNECT_TIMEOUT
        con.readTimeout = READ_TIMEOUT
        con.doOutput = true
        con.requestMethod = "PUT"
    }

    /**
     * Paso 2: Procesar respuesta exitosa
     */
    private suspend fun procesarRespuestaExitosa(
        idtabla: String,
        con: HttpURLConnection,
        jsonItem: String
    ): Boolean {
        // Reads the server's reply, then applies two local updates: first the JSON that was sent,
        // then the server's reply. The result is that of the second update; the first one's result
        // is ignored. actualizarItemLocal catches its own errors, so only reading the body can
        // reach this catch, and a false here makes subirItemIndividual send the row again.
        return try {
            val response = con.inputStream.bufferedReader().use { it.readText() }

            // Primero actualizar con el JSON enviado (local)
            actualizarItemLocal(idtabla, jsonItem)

            // Luego actualizar con la respuesta del servidor
            actualizarItemLocal(idtabla, response)
        } catch (e: Exception) {
            Log.e(TAG, "Error procesando respuesta exitosa: ${e.message}")
            false
        }
    }

    /**
     * Paso 3: Manejar error de autenticación
     */
    private suspend fun manejarErrorAutenticacion(): Boolean {
        // Same token reset as the inline 401 branches: clear the token, call obtenerToken with the
        // AUTO_SYNC origin, and return false whatever the login result.
        LocalPOS.getLocalPOS().access_token = ""
        obtenerToken()
        return false
    }

    private suspend fun actualizarItemLocal(idtabla: String, jsonResponse: String): Boolean {
        // One timestamp for the whole row update.
        val now: String = Globales.nowString()
        val gson = com.google.gson.GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

       Log.d(TAG, "Actualizando item local de $idtabla (${jsonResponse.length} caracteres)")

        // Moves the work to the IO dispatcher whatever the caller's context is.
        return withContext(Dispatchers.IO) {
            try {
                // The package-level function of the same name does the work, receiving idtabla,
                // the Gson, the JSON, the timestamp and this instance.
                val actualizarTransaccion: suspend () -> Unit = { com.rallenix.posberry.network.actualizarItemLocal(idtabla, gson, jsonResponse, now, this@Sincro) }
                // The update runs inside database.runSuspendingTransaction. Any exception from it
                // is caught below and returned as false.
                database.runSuspendingTransaction(actualizarTransaccion)

                true

            } catch (e: Exception) {
                Log.e(TAG, "Error actualizando item local de $idtabla: ${e.message}")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Decides whether idtabla needs a download and, if so, runs it. It fetches the table's Modelos
     * row from the server, stores or updates it locally, and compares the server's DML stamp with
     * the local one. Equal stamps mean nothing changed, and the method returns true. Otherwise
     * types 1 and 3 download either the rows newer than the local stamp or the whole table. No
     * Modelos row from the server means false.
     */
    private suspend fun cargarTablaDesdeApi(idtabla: String): Boolean {
        // These locals hide the class fields but come from the same getDatabase call.
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val modelosDao = db.modelosDao()
        // For Ventas this is "[idtabla]=Ventas", which obtenerValorTablaDesdeApi appends after
        // filter[where].
        val condicion: String = "[idtabla]=$idtabla"

        // Cargar y actualizar la tabla de modelos primero
        val respuestaModelos = obtenerValorTablaDesdeApi(condicion)
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

        // Every failure in obtenerValorTablaDesdeApi returns "[]", which parses to an empty list
        // and ends in the else branch below.
        val listaModelos: ListaModelos = gson.fromJson(respuestaModelos, ListaModelos::class.java)
        // Only the first server row is used for the stamp and the type.
        if(listaModelos.size > 0) {
            // The model row is inserted only on first sight. An existing row is not replaced here,
            // so its stored stamp stays as the local reference for the comparison below; it takes
            // only the back-end's sync type (a new database seeds its rows without one).
            if(modelosDao.existeModelo(idtabla) == 0) { // Solo si el modelo no existe lo insertamos.
                modelosDao.insertarModelos(listaModelos)
            } else {
                // Raw SQL with bound arguments: only itiposincro changes, and the stored stamp is
                // kept as the local reference.
                db.openHelper.writableDatabase.execSQL("UPDATE Modelos SET itiposincro = ? WHERE idtabla = ?", arrayOf(listaModelos[0].itiposincro, idtabla))
            }

            //  Verificar si la Ultima Modificacion DML es la misma en el modelo, si es la misma, no actualizamos.
            val ultimaModificacionDMLRemota = listaModelos[0].ultimamodificaciondml ?: ""
            Log.d("SINCRO", "🌐 $idtabla - ultimaModificacionDMLRemota desde API: '$ultimaModificacionDMLRemota'")

            // The local stamp is read using the idtabla of the server's row. A null remote stamp
            // is compared as "", so if that coincides with an empty local table, both sides are ""
            // and no download happens.
            var ultimaModificacionDMLLocal = modelosDao.obtenerUltimaModificacionDML(listaModelos[0].idtabla)
            Log.d("SINCRO", "📅 $idtabla - ultimaModificacionDMLLocal desde BD: '$ultimaModificacionDMLLocal'")

            // A table with no rows has its local stamp treated as "", so a table emptied locally
            // is downloaded in full even when Modelos still holds a stamp.
            when(idtabla.lowercase()) {
                "comprasitems" -> { if(comprasitemsDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "depositosxptovta" -> { if(depositoxptovtaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "tiposcliente" -> { if(tiposclienteDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "billetesxmovcaja" -> { if(billetesxmovcajaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "ventasitems" -> { if(ventasitemsDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "ventasstock" -> { if(ventasstockDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "sucursales" -> { if(sucursalesDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "tiposcondventa" -> { if(tiposcondventaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "impuestosxcompra" -> { if(impuestosxcompraDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" } }
                "pedidositems" -> if(pedidositemsDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "pedidosstock" -> if(pedidosstockDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "proveedores" -> if(proveedoresDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "tiposmovcaja" -> if(tiposmovcajaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "configuracionkiosco" -> if(configuracionKioscoDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "movstockitems" -> if(movstockitemsDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "productos" -> if(productosDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "tiposcondpago" -> if(tiposcondpagoDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "ventas" -> if(ventasDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "depositos" -> if(depositosDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "pedidos" -> if(pedidosDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "registro" -> if(registroDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "tiposmovstock" -> if(tiposmovstockDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "productosextendido" -> if(productosextendidoDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "movstock" -> if(movstockDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "impuestos" -> if(impuestosDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "operadores" -> if(operadoresDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "cajas" -> if(cajasDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "roles" -> if(rolesDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "promociones" -> if(promocionesDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "notificaciones" -> if(notificacionesDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "vendedores" -> if(vendedoresDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "parametros" -> if(parametrosDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "permisosxrol" -> if(permisosxrolDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "fperrores" -> if(fperroresDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "familias" -> if(familiasDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "billetes" -> if(billetesDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "clientes" -> if(clientesDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "compras" -> if(comprasDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "stockenfecha" -> if(stockenfechaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "empresas" -> if(empresasDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "secuencias" -> if(secuenciasDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "webapps" -> if(webappsDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "modelos" -> if(modelosDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "movcaja" -> if(movcajaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "puntosventa" -> if(puntosventaDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "cuotasxcondpago" -> if(cuotasxcondpagoDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
                "configuracion" -> if(configuracionDao.esTablaVacia() == 0) { ultimaModificacionDMLLocal = "" }
            }

            Log.d("SINCRO", "📅 $idtabla - ultimaModificacionDMLLocal después del when: '$ultimaModificacionDMLLocal'")

            // Log especial para productos
            if(idtabla.lowercase() == "productos") {
                // esTablaVacia returns the row count, so 0 means empty, as the checks above rely
                // on.
                val countProductos = productosDao.esTablaVacia()
                Log.d("SINCRO", "📊 Productos - Count en tabla: $countProductos")
            }

            // Plain string equality. Identical text means nothing changed on the server since the
            // last recorded download.
            if(ultimaModificacionDMLRemota == ultimaModificacionDMLLocal) {
                return true
            } else {
                // Read again after the update above, so it is the type the server just reported. A
                // missing type counts as 1.
                var tipoSincro = modelosDao.obteneriTipoSincro(idtabla) ?: 1

                // Only Renglones is forced here. Empresas and Sucursales download according to
                // their stored type, unlike in cargarTablaEnApi.
                when(idtabla.uppercase()) {
                    "RENGLONES" -> { tipoSincro = 0 }
                }

                when(tipoSincro) {
                    // Types 1 and 3 download. cargarTablaEnApi uploads types 2 and 3, so type 1 is
                    // download only, type 2 upload only, type 3 both ways, and type 0 neither.
                    1,3 -> { // Actualizar
                        Log.d("SINCRO", "Cargando Tabla $idtabla desde API")
                        // With a local stamp S the condition is
                        // {"or":[{"insertedon":{"gt":"S"}},{"updatedon":{"gt":"S"}}]}. The branch
                        // and date filters are added to it later. An empty stamp downloads the
                        // table in full.
                        return if(ultimaModificacionDMLLocal != "") {
                            obtenerDatosTablaDesdeApi(idtabla, "{\"or\": [{\"insertedon\": {\"gt\":\"$ultimaModificacionDMLLocal\"}}, {\"updatedon\": {\"gt\":\"$ultimaModificacionDMLLocal\"}}]}")
                        } else {
                            obtenerDatosTablaDesdeApi(idtabla, "")
                        }
                    }
                    else -> {}
                }

            }

        } else {
            // sincronizar calls this again, up to three times, before recording that the table was
            // not downloaded.
            Log.e("SINCRO", "Modelo no descargado para la tabla $idtabla")
            return false
        }

        // Types 0 and 2 and any unknown type end here as a success with no download.
        return true
    }

    suspend fun sincroInicial(): Boolean {
        Log.d("POSBerry-Debug", "Entrando a sincroInicial()")
        // Returns true when the initial sync is needed: there is no configuration row, Operadores,
        // Empresas or Parametros has 0 rows, or an exception occurred. Returns false only when all
        // three tables have rows.
        return try {
            // Verificar si ya hay una configuración válida
            val configuracion = configuracionDao.traerConfiguracion()
            Log.d("POSBerry-Debug", "Configuración obtenida: ${configuracion != null}")

            // Si no hay configuración, necesitamos sincronización inicial
            if (configuracion == null) {
                Log.d("POSBerry-Debug", "No hay configuración, se requiere sincronización inicial")
                return true
            }

            // Registrar los valores de la configuración
            Log.d("POSBerry-Debug", "Verificando valores de configuración:")
            Log.d("POSBerry-Debug", "  - idempresa: ${configuracion.idempresa}")
            Log.d("POSBerry-Debug", "  - idsucursal: ${configuracion.idsucursal}")
            Log.d("POSBerry-Debug", "  - idpv: ${configuracion.idpv}")

            // Verificar si las tablas principales tienen datos
            val operadoresCount = operadoresDao.esTablaVacia()
            val empresasCount = empresasDao.esTablaVacia()
            val parametrosCount = parametrosDao.esTablaVacia()

            Log.d("POSBerry-Debug", "Conteo de registros en tablas críticas:")
            Log.d("POSBerry-Debug", "  - Operadores: $operadoresCount")
            Log.d("POSBerry-Debug", "  - Empresas: $empresasCount")
            Log.d("POSBerry-Debug", "  - Parámetros: $parametrosCount")

            // All three counts must be non-zero; a single empty table asks for the full initial
            // sync.
            if (operadoresCount != 0 && empresasCount != 0 && parametrosCount != 0) {
                Log.d("POSBerry-Debug", "Base de datos ya inicializada, no requiere sincronización inicial")
                false // La base de datos ya está inicializada
            } else {
                Log.d("POSBerry-Debug", "Tablas críticas vacías, se requiere sincronización inicial")
                true // Las tablas principales están vacías, necesitamos sincronización inicial
            }
        } catch (e: Exception) {
            Log.e("POSBerry-Debug", "Error en sincroInicial(): ${e.message}", e)
            // On any error the answer is true, so a doubtful database gets the initial sync.
            true // En caso de error, se requiere sincronización
        }
    }

    /**
     * Builds a configuration row with a fresh random UUID as its id and the empresa, point-of-sale
     * and branch ids of pv, and inserts it. Every call creates a new UUID.
     */
    suspend fun insertarConfiguracion(pv: PuntoDeVenta) {
        //  Generar un UUID aleatorio
        val uuid: String = UUID.randomUUID().toString()

        // Insertar la configuración con el nuevo UUID
        configuracionDao.insertarConfiguracion(Configuracion(uuid, pv.idEmpresa, pv.idPV, pv.idSucursal))
    }

    /**
     * Copies the Parametros row for the current idPV into LocalPOS as editing flags, the sync
     * interval, the generic client and product grouping. When there is no row, permissive defaults
     * are used. Exceptions are printed and logged, and LocalPOS keeps whatever values it had.
     */
    fun setearParametros() {
        try {
            val e = parametrosDao.traerParametros(LocalPOS.getLocalPOS().idPV)

            if (e != null) {
                // Any non-zero value allows editing.
                LocalPOS.getLocalPOS().puedeEditarPrecioUnitario =
                    e.bpuedeeditarpreciounitario != 0
                LocalPOS.getLocalPOS().puedeEditarCantidad =
                    e.bpuedeeditarcantidad != 0
                // The interval never goes below 600 s: a stored 120 becomes 600, while 900 stays
                // 900. createSyncAccount and resetPeriodicSyncIfStuck use it as the periodic sync
                // period.
                LocalPOS.getLocalPOS().segundosEntreSincro = max(
                    e.isegundosentresincro,
                    600.toInt()
                )
                // A null generic client becomes 1. Grouping of identical products is on only when
                // the stored value is exactly 1.
                LocalPOS.getLocalPOS().idClienteGenerico =
                    e.idclientegenerico ?: 1
                // Leer bagruparproductosidenticos
                LocalPOS.getLocalPOS().bAgruparProductosIdenticos =
                    (e.bagruparproductosidenticos == 1)
                Log.d(
                    "SINCRO",
                    "idPV=" + LocalPOS.getLocalPOS().idPV + ",bAgruparProductosIdenticos=" + LocalPOS.getLocalPOS().bAgruparProductosIdenticos
                )
            } else {
                // No row: price and quantity editing are allowed, the interval is 600 s, the
                // generic client is 1 and grouping is on.
                LocalPOS.getLocalPOS().puedeEditarPrecioUnitario = true
                LocalPOS.getLocalPOS().puedeEditarCantidad = true
                LocalPOS.getLocalPOS().segundosEntreSincro = 600
                LocalPOS.getLocalPOS().idClienteGenerico = 1
                LocalPOS.getLocalPOS().bAgruparProductosIdenticos = true // Valor por defecto
                Log.e("SINCRO", "Tabla Parametros Vacia")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("SINCRO", ex.toString())
        }
    }

    /**
     * Computes the days overdue, first from the offline expiry date and then from the server when
     * it answers. It then sets sincronizar from an explicit server flag, or from debt for serial
     * (OEM) licences and from days overdue for the rest. ultimaValidacion is refreshed only when
     * the server returned a row. Errors are logged and leave earlier values in place.
     */
    private fun comprobarAbonos() {
        try {
            // Primero calcular días de atraso con fecha offline
            LocalPOS.getLocalPOS().iDiasDeAtraso = 0
            // With a null or empty expiry date the days overdue stay 0.
            if (LocalPOS.getLocalPOS().fVencimientoOffLine != null && LocalPOS.getLocalPOS().fVencimientoOffLine != "") {
                LocalPOS.getLocalPOS().iDiasDeAtraso = Globales.now().getDaysBetween(
                    Globales.fromISO8601UTC(LocalPOS.getLocalPOS().fVencimientoOffLine!!)
                )
            }

            // Obtener información actualizada desde el servidor
            val result = obtenerDatosDesdeApi("Abonos/DiasDeAtraso")

            val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
            // A failed call returns "[]", which gives an empty array, so the local figure stands.
            // A body that is not an array throws and is caught below.
            val jb = gson.fromJson(result, JsonArray::class.java)

            // Only the first element of the array is read.
            if (jb.asJsonArray.count() > 0) {
                val json = jb.asJsonArray[0].asJsonObject

                // Actualizar días de atraso con información del servidor
                LocalPOS.getLocalPOS().iDiasDeAtraso = json["iDiasDeAtraso"].asInt
                // Both fields are required. If either is missing, .asInt or .asDouble throws, the
                // catch below logs it, and the fields not yet assigned keep their earlier values.
                LocalPOS.getLocalPOS().rDeuda = json["rDeuda"].asDouble

                // Verificar si el servidor envía directamente el estado de sincronización
                if (json.has("bSincronizar")) {
                    // bSincronizar is preferred, then sincronizar. Either one overrides the local
                    // rules below.
                    LocalPOS.getLocalPOS().sincronizar = json["bSincronizar"].asBoolean
                    Log.d("comprobarAbonos", "Sincronización actualizada desde servidor: ${LocalPOS.getLocalPOS().sincronizar}")
                } else if (json.has("sincronizar")) {
                    LocalPOS.getLocalPOS().sincronizar = json["sincronizar"].asBoolean
                    Log.d("comprobarAbonos", "Sincronización actualizada desde servidor: ${LocalPOS.getLocalPOS().sincronizar}")
                } else {
                    // Lógica alternativa basada en días de atraso y deuda
                    // Con serial (licencias OEM) se verifica solo la deuda
                    if (!LocalPOS.getLocalPOS().serial.isNullOrEmpty()) {
                        // Serial licences look only at debt: a debt of 0 allows syncing, and 150.5
                        // blocks it.
                        LocalPOS.getLocalPOS().sincronizar = LocalPOS.getLocalPOS().rDeuda <= 0
                        Log.d("comprobarAbonos", "Licencia OEM - Sincronización: ${LocalPOS.getLocalPOS().sincronizar} (deuda: ${LocalPOS.getLocalPOS().rDeuda})")
                    } else {
                        // Licencia regular: verificar días de atraso
                        LocalPOS.getLocalPOS().sincronizar = LocalPOS.getLocalPOS().iDiasDeAtraso < 20
                        // Regular licences look only at days: 19 allows syncing and 20 blocks it,
                        // the same limit that shouldSyncronize and sincronizar apply.
                        Log.d("comprobarAbonos", "Licencia regular - Sincronización: ${LocalPOS.getLocalPOS().sincronizar} (días atraso: ${LocalPOS.getLocalPOS().iDiasDeAtraso})")
                    }
                }

                // The timestamp below is set only inside this branch, so when the server returns
                // nothing, verificarAbonosPeriodicamente keeps counting from the older check.
                Log.d("comprobarAbonos", "Estado: días atraso=${LocalPOS.getLocalPOS().iDiasDeAtraso}, deuda=${LocalPOS.getLocalPOS().rDeuda}, sincronizar=${LocalPOS.getLocalPOS().sincronizar}")

                // Guardar la fecha de la última validación
                LocalPOS.getLocalPOS().ultimaValidacion = Date()
            }

        } catch (ex: Exception) {
            Log.e("comprobarAbonos", "Error al comprobar abonos: ${ex.message}", ex)
        }
    }

    /**
     * Runs the hourly-throttled sync health check, then starts a licence check when at least six
     * hours have passed since ultimaValidacion. The check runs in the background, so the method
     * returns before sincronizar can change.
     */
    fun verificarAbonosPeriodicamente() {
        try {
            // Monitoreo de salud: verificar si la sincronización está trabada
            resetPeriodicSyncIfStuck()

            val ahora = Date()
            val tiempoTranscurrido = ahora.time - LocalPOS.getLocalPOS().ultimaValidacion.time
            // Milliseconds to whole minutes, rounded down; 5 h 59 min 59 s gives 359, which is
            // still below the limit.
            val minutosTranscurridos = (tiempoTranscurrido / (1000 * 60)).toInt()

            if (minutosTranscurridos >= 360) { // 6 horas = 360 minutos
                Log.d("verificarAbonosPeriodicamente", "Han pasado $minutosTranscurridos minutos desde última validación. Verificando abonos...")

                // Ejecutar la verificación de forma asíncrona
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // Runs in GlobalScope on IO, not tied to any caller's lifecycle.
                        comprobarAbonos()
                        Log.d("verificarAbonosPeriodicamente", "Verificación de abonos completada. Sincronizar = ${LocalPOS.getLocalPOS().sincronizar}")
                    } catch (e: Exception) {
                        Log.e("verificarAbonosPeriodicamente", "Error al verificar abonos: ${e.message}", e)
                    }
                }
            } else {
                // At 100 minutes the log says the next check is in 260 minutes.
                Log.d("verificarAbonosPeriodicamente", "Última verificación hace $minutosTranscurridos minutos. Próxima en ${360 - minutosTranscurridos} minutos.")
            }

        } catch (ex: Exception) {
            Log.e("verificarAbonosPeriodicamente", "Error en verificación periódica: ${ex.message}", ex)
        }
    }

    /**
     * True when there is no offline expiry date, when that date is at or after now, or when
     * development mode is on.
     */
    private fun puedeSincronizar(): Boolean {
        // Verificar si hemos excedido la fecha de vencimiento
        val fechaActual = Globales.now()
        // Si hay una fecha de vencimiento y no estamos en modo desarrollo
        val puedeSync = if(LocalPOS.getLocalPOS().fVencimientoOffLine != null && LocalPOS.getLocalPOS().fVencimientoOffLine != "") {
            // The comparison is >=, so syncing is still allowed at the exact expiry instant.
            LocalPOS.getLocalPOS().fVencimientoOffLine!!.let { Globales.fromISO8601UTC(it)!! >= fechaActual } ?: true
        } else {
            true
        }
        // Development mode allows syncing even after the expiry date.
        return puedeSync || LocalPOS.getLocalPOS().bModoDesarrollo
    }

    /**
     * All four must hold: the sync flag is on, CAEA mode is off, fewer than 20 days overdue, and
     * puedeSincronizar is true.
     */
    private fun shouldSyncronize(): Boolean {
        // Verificar estado de sincronización, modo CAEA, días de atraso y vencimiento
        return  LocalPOS.getLocalPOS().sincronizar &&
                !LocalPOS.getLocalPOS().modoCAEA &&
                LocalPOS.getLocalPOS().iDiasDeAtraso < 20 &&
                puedeSincronizar()
    }

    /**
     * Picks the minimum time between sync attempts. It is 5 minutes while the last success is at
     * most 10 minutes old, and 50 seconds otherwise, including when no success has been recorded.
     * A success 4 minutes ago gives 300000; one 12 minutes ago gives 50000.
     */
    private fun getCurrentMinSyncInterval(): Int {
        val now = System.currentTimeMillis()
        return if (lastSuccessfulSync != 0L &&
            now - lastSuccessfulSync <= recoveryThreshold) {
            // Tiempo normal: usar configuración normal
            minSyncInterval
        } else {
            // Modo recovery: reducir tiempo de espera
            Log.d("SINCRO", "Modo recovery: intervalo reducido a 50s (última sync exitosa hace ${(now - lastSuccessfulSync)/1000}s)")
            minSyncIntervalRecovery
        }
    }

    /**
     * Realiza la sincronización principal
     * Retorna true si la sincronización se realizó o no era necesaria; false si se omitió o falló
     */
    suspend fun sincronizar(): Boolean {
        // Reset at every call, so a caller reading lastSkipReason after a false return gets the
        // reason for that call. It stays NONE when a failure comes from an exception.
        lastSkipReason = SyncSkipReason.NONE

        // A second call while a run is active is refused, not queued.
        if (isSyncInProgress) {
            Log.d("SINCRO", "Ya hay una sincronización en progreso")
            lastSkipReason = SyncSkipReason.ALREADY_IN_PROGRESS
            return false
        }

        // Checked before the interval, so a blocked device returns CONDITIONS_NOT_MET without
        // using up an attempt.
        if (!shouldSyncronize()) {
            Log.d("SINCRO", "No se cumplen las condiciones para sincronizar")
            lastSkipReason = SyncSkipReason.CONDITIONS_NOT_MET
            return false
        }

        val currentTime = System.currentTimeMillis()
        val minInterval = getCurrentMinSyncInterval()

        // With the 300000 ms interval, a call 200 s after the last attempt returns false with
        // INTERVAL_NOT_ELAPSED.
        if (currentTime - lastSyncAttempt < minInterval) {
            Log.d("SINCRO", "Esperando intervalo mínimo entre sincronizaciones (${minInterval/1000}s) - data fresca, no es error")
            lastSkipReason = SyncSkipReason.INTERVAL_NOT_ELAPSED
            return false
        }

        // Recorded before the work starts, so runs that fail are throttled as well.
        lastSyncAttempt = currentTime

        try {
            isSyncInProgress = true

            // Resetear periódico si se quedó atascado y refrescar el token si hace falta
            resetPeriodicSyncIfStuck()
            // refreshTokenIfNeeded throws when the login does not return 200. The outer catch
            // turns that into false.
            refreshTokenIfNeeded()

            // Checked again after the refresh because obtenerToken can change these flags. Both
            // exits here return true.
            if (LocalPOS.getLocalPOS().modoCAEA == true) {
                return true
            }

            if (LocalPOS.getLocalPOS().sincronizar != true) {
                return true
            }

            Log.d("SINCRO", "SINCRONIZANDO...")

            Log.d("SINCRO", LocalPOS.getLocalPOS().usuario)

            val dominio = LocalPOS.getLocalPOS().dominio
            // A null dominio throws here, and the outer catch turns that into false.
            Log.d("SINCRO", dominio!!)

            try {
                // Runs synchronously on this coroutine's thread, unlike the background check in
                // verificarAbonosPeriodicamente.
                comprobarAbonos()

                // Too many days overdue ends the run quietly with true.
                if (LocalPOS.getLocalPOS().iDiasDeAtraso >= 20) {
                    return true
                }


                if (!puedeSincronizar()) return true

                Globales.registrar(context,5,"Iniciando Sincronizacion")
                // Cargar datos iniciales solo si no hay datos
                if (modelosDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando modelos...")
                    // Fetched whole, without paging, and only when Modelos is empty.
                    // limpiarUltimaModificacionDML runs right after the insert, before any table
                    // compares its stamps in cargarTablaDesdeApi.
                    val listaModelos = obtenerModelos()
                    modelosDao.insertarModelos(listaModelos)
                    modelosDao.limpiarUltimaModificacionDML()
                }

                if (empresasDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando empresas...")
                    // Empresas, PuntosVenta and DepositoXPtoVta are seeded the same way, each only
                    // when its table is empty.
                    val listaEmpresas = obtenerEmpresas()
                    empresasDao.insertarEmpresas(listaEmpresas)
                }

                if (puntosventaDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando puntosventa...")
                    val listaPuntosventa = obtenerPuntosventa()
                    puntosventaDao.insertarPuntosventa(listaPuntosventa)
                }

                if (depositoxptovtaDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando depositoxptovta...")
                    val listaDepositoxptovta = obtenerDepositoxptovta()
                    depositoxptovtaDao.insertarDepositoxptovta(listaDepositoxptovta)
                }

                Globales.setearLocalPOS(context)

                // The error summary starts empty on every run and collects "No se subió X;" and
                // "No se bajó X;" pieces for the tables that fail.
                LocalPOS.getLocalPOS().ultimoErrorDeSincro = ""
                // Only a failed download of a non-optional table sets this; upload failures do
                // not.
                var hayErrores = false

                // Tablas opcionales que no interrumpen el proceso si fallan
                val tablasOpcionales = listOf("ConfiguracionKiosco")

                // Iniciar o resumir sesión de sincronización
                val sesionNueva = syncCheckpoint.startOrResumeSession()
                // For a resumed session the checkpoint returns only the tables not yet completed,
                // so an interrupted run continues where it stopped.
                val tablasPendientes = syncCheckpoint.getPendingTables()

                Log.d("SINCRO", "=== ${syncCheckpoint.getStatusInfo()} ===")

                if (tablasPendientes.isEmpty()) {
                    Log.d("SINCRO", "Todas las tablas ya están sincronizadas en esta sesión")
                } else {
                    Log.d("SINCRO", "Tablas pendientes: ${tablasPendientes.size}")

                    // Si estamos resumiendo una sesión interrumpida
                    if (!sesionNueva) {
                        Log.d("SINCRO", "Resumiendo sincronización interrumpida...")
                    }
                }

                // Procesar cada tabla pendiente
                for (idtabla in tablasPendientes) {
                    // Counts the current table: with 48 pending tables at index 40, 8 remain.
                    val remainingTables = tablasPendientes.size - tablasPendientes.indexOf(idtabla)

                    // Verificar límite de tiempo antes de cada tabla
                    if (!syncCheckpoint.hasTimeForMoreTables(1)) {
                        // hasTimeForMoreTables(1) asks the checkpoint whether one more table fits.
                        // When it does not, the session is marked interrupted and kept, and the
                        // loop stops.
                        Log.w("SINCRO", "\u23f1\ufe0f Tiempo límite cercano, pausando sincronización")
                        Log.w("SINCRO", "Tablas restantes: $remainingTables - se continuará en la próxima ejecución")
                        // No se marca como completada; se retoma en la próxima ejecución
                        syncCheckpoint.markSyncInterrupted()
                        break
                    }

                    // Subir cambios con 3 intentos
                    var uploadSuccess = false
                    // Upload runs before download, with up to three immediate tries. Each try
                    // already includes subirItemIndividual's own waits.
                    for (attempt in 1..3) {
                        uploadSuccess = cargarTablaEnApi(idtabla)
                        if (uploadSuccess) break
                    }

                    // Descargar datos con 3 intentos
                    var downloadSuccess = false
                    // Download also gets up to three tries. cargarTablaDesdeApi fails only when no
                    // Modelos row arrives or the page read throws.
                    for (attempt in 1..3) {
                        downloadSuccess = cargarTablaDesdeApi(idtabla)
                        if (downloadSuccess) break
                    }

                    // The match is exact, so the name must be spelled "ConfiguracionKiosco", as in
                    // TablasSincro.
                    val esOpcional = tablasOpcionales.contains(idtabla)

                    // Registrar error de subida
                    if (!uploadSuccess) {
                        // A failed upload is only recorded in the error text and the log; the
                        // table can still be marked complete below.
                        if (!esOpcional) {
                            LocalPOS.getLocalPOS().ultimoErrorDeSincro += "No se subió $idtabla;"
                            Log.w("SINCRONIZACION", "\u26a0\ufe0f No se subió $idtabla (pero la sincronización de bajada fue exitosa)")
                        } else {
                            Log.w("SINCRONIZACION", "\u26a0\ufe0f No se subió $idtabla (tabla opcional)")
                        }
                    }

                    // Registrar error de bajada
                    if (!downloadSuccess) {
                        if (esOpcional) {
                            Log.w("SINCRONIZACION", "\u26a0\ufe0f No se bajó $idtabla (tabla opcional, usando configuración local)")
                        } else {
                            LocalPOS.getLocalPOS().ultimoErrorDeSincro += "No se bajó $idtabla;"
                            Log.d("SINCRONIZACION", "No se bajó $idtabla")
                            // Only this path marks the run as having errors.
                            hayErrores = true
                        }
                    }

                    // Marcar tabla como completada si la bajada fue exitosa O si es opcional (no crítica)
                    if (downloadSuccess || esOpcional) {
                        // A table whose download failed stays pending in the checkpoint and is
                        // tried again on the next run.
                        syncCheckpoint.markTableCompleted(idtabla)
                    }
                }

                // Guardar el último error
                Globales.setearLocalPOS(context)

                // Obtener parámetros
                setearParametros()

                // Verificar si hay trabajo pendiente o si todo se completó
                val sincronizacionCompleta = syncCheckpoint.isSyncComplete()

                // Three outcomes. Complete with errors records a success and closes the session.
                // Incomplete only logs a pause and keeps the session open. Complete with no errors
                // closes the session, records the time and uploads Registro.
                if (!sincronizacionCompleta || hayErrores) {
                    if (sincronizacionCompleta && hayErrores) {
                        // A complete run with errors still counts as a success, so
                        // getCurrentMinSyncInterval keeps the 5-minute interval.
                        lastSuccessfulSync = System.currentTimeMillis()
                        syncCheckpoint.markSyncCompleted()
                        Log.w("SINCRO", "\u26a0\ufe0f Sincronización terminada con errores")
                    } else {
                        // Reached when tables remain, either because time ran out or because
                        // downloads failed; the open session carries them to the next run.
                        Log.d("SINCRO", "\u23f8\ufe0f Sincronización pausada - ${syncCheckpoint.getStatusInfo()}")
                    }
                } else {
                    // Todo completado exitosamente
                    LocalPOS.getLocalPOS().ultimaSincronizacion = Date()
                    // Logged before the final Registro upload below.
                    Globales.registrar(context,5,"Fin Sincronizacion")
                    // Registro is uploaded once more at the very end of a clean run; its result is
                    // ignored.
                    cargarTablaEnApi("Registro")
                    lastSuccessfulSync = System.currentTimeMillis()
                    syncCheckpoint.markSyncCompleted()
                    Log.d("SINCRO", "\u2705 SINCRONIZACIÓN COMPLETA")
                }

                // getProgressPercent shows how far the checkpoint session got, even on a paused
                // run.
                Log.d("SINCRO", "SINCRONIZADO (${syncCheckpoint.getProgressPercent()}%)")
            } catch (e: Exception) {
                // Exceptions in the inner block are only logged, and the method still returns
                // true.
                Log.e("SINCRO", e.toString())
            }
        } catch (e: Exception) {
            Log.e("SINCRO", "Error durante la sincronización: ${e.message}")
            // Only exceptions from before the inner block, such as a failed token refresh or a
            // null dominio, give false here.
            return false
        } finally {
            // Cleared on every exit, early returns included, so a failed run never blocks later
            // ones.
            isSyncInProgress = false
        }

        return true
    }

    /**
     * Cancels the pending SyncAdapter work for this account and the app's sync authority, building
     * the account first if needed.
     */
    fun stopSincro() {
        ensureAccountInitialized()
        ContentResolver.cancelSync(mAccount, "com.rallenix.posberry.syncadapter.provider")
    }

    /**
     * Asks the SyncAdapter framework for an immediate run. SYNC_EXTRAS_MANUAL makes the framework
     * ignore the auto-sync setting and backoff, and SYNC_EXTRAS_EXPEDITED puts the request ahead
     * of others.
     */
    fun runSyncAdapterOnDemand() {
        // Verificar que la cuenta esté inicializada antes de sincronizar
        ensureAccountInitialized()

        val settingsBundle = Bundle()
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        ContentResolver.requestSync(
            mAccount,
            "com.rallenix.posberry.syncadapter.provider",
            settingsBundle,
        )
    }

    // Create a new periodic sync account for the application
    fun createSyncAccount(activity: Activity) {
        // Create the account type and default account
        val accountManager = activity.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        // The same name and type as in ensureAccountInitialized, so both methods address the same
        // system account.
        val account = Account(
            "POSBerry", "posberry.com"
        )

        /*
         * If you don't set android:syncable="true" in
         * in your <provider> element in the manifest,
         * then call context.setIsSyncable(account, AUTHORITY, 1)
         * here.
         */
        accountManager.addAccountExplicitly(account, null, null)

        // addAccountExplicitly above returns false when the account already exists; the result is
        // ignored, so calling this again is harmless. The period is in seconds and is at least 600
        // once setearParametros has run.
        val SYNC_INTERVAL = LocalPOS.getLocalPOS().segundosEntreSincro.toLong()

        // Recommend a schedule for automatic synchronization. The system may modify this based
        // on other scheduled syncs and network utilization.
        ContentResolver.setSyncAutomatically(
            account, "com.rallenix.posberry.syncadapter.provider", true
        )
        // A periodic sync with an empty extras bundle; resetPeriodicSyncIfStuck removes and
        // re-adds a periodic sync with this same bundle.
        ContentResolver.addPeriodicSync(
            account, "com.rallenix.posberry.syncadapter.provider", Bundle.EMPTY, SYNC_INTERVAL
        )

        Log.d(
            "Sincro",
            "Sincronización automática configurada cada " + SYNC_INTERVAL + " segundos"
        )

        // Guardar la referencia a la cuenta
        mAccount = account
    }

    /**
     * Verifica y resetea el periodic sync si está atascado
     * CONTROLADO: Solo ejecuta una vez por hora para evitar resets excesivos
     */
    fun resetPeriodicSyncIfStuck() {
        // Re-registers the periodic sync when no success has been seen for over 30 minutes, at
        // most once per hour. The hourly throttle and the success time are both kept in
        // SharedPreferences, so they survive a process restart.
        try {
            // Throttle: verificar solo una vez por hora
            val prefs = context.getSharedPreferences(
                "sync_checkpoint_prefs",
                Context.MODE_PRIVATE
            )
            // Despite the name, this is the current time.
            val lastPeriodicCheck = System.currentTimeMillis()
            val lastCheck = prefs.getLong("last_periodic_sync_check", 0L)
            val oneHour = 1000 * 60 * 60L

            // A check 40 minutes ago returns here; at 61 minutes, or when no check has been
            // recorded, it goes on.
            if (lastCheck != 0L && lastPeriodicCheck - lastCheck < oneHour) {
                // Ya se verificó en la última hora, skip
                return
            }

            // Guardar timestamp de esta verificación
            prefs.edit().putLong("last_periodic_sync_check", lastPeriodicCheck).apply()

            // Makes sure an account exists before ContentResolver is called with it.
            ensureAccountInitialized()

            // Verificar cuándo fue la última sincronización exitosa
            val lastSuccessfulSync = prefs.getLong(
                "last_successful_sync",
                0L
            )
            // Read from the preference key last_successful_sync, separate from the in-memory
            // lastSuccessfulSync field; this class writes only the throttle key. A missing key
            // gives 0, which triggers the reset.
            val timeSinceLastSync = lastPeriodicCheck - lastSuccessfulSync
            val thirtyMinutes = 30 * 60 * 1000L // 30 minutos en millisegundos

            // Si nunca hubo sincronización exitosa o fue hace más de 30 minutos, resetear
            if (lastSuccessfulSync == 0L || timeSinceLastSync > thirtyMinutes) {
                Log.w(
                    "Sincro",
                    "⚠️ Posible periodic sync atascado detectado"
                )
                Log.w(
                    "Sincro",
                    "   Última sincronización exitosa: " + (if (lastSuccessfulSync == 0L) "nunca" else (timeSinceLastSync / (60 * 1000)).toString() + " minutos atrás")
                )
                Log.w(
                    "Sincro",
                    "   Reseteando periodic sync para reparar JobScheduler..."
                )

                // Obtener el intervalo configurado
                val SYNC_INTERVAL = LocalPOS.getLocalPOS().segundosEntreSincro.toLong()

                // PASO 1: Remover el periodic sync existente
                ContentResolver.removePeriodicSync(
                    mAccount,
                    "com.rallenix.posberry.syncadapter.provider",
                    Bundle.EMPTY
                )

                // PASO 2: Re-agregar el periodic sync
                ContentResolver.addPeriodicSync(
                    mAccount,
                    "com.rallenix.posberry.syncadapter.provider",
                    Bundle.EMPTY,
                    SYNC_INTERVAL
                )

                // PASO 3: Asegurar que la sincronización automática esté activa
                ContentResolver.setSyncAutomatically(
                    mAccount,
                    "com.rallenix.posberry.syncadapter.provider",
                    true
                )

                // The interval is the current segundosEntreSincro, so a reset also picks up any
                // interval changed since the account was created.
                Log.d(
                    "Sincro",
                    "✅ Periodic sync reseteado exitosamente (intervalo: " + SYNC_INTERVAL + "s)"
                )
            } else {
                // 45 minutes is over the limit and resets; 20 minutes logs this line.
                Log.d(
                    "Sincro",
                    "✓ Periodic sync OK (última sync hace " + (timeSinceLastSync / 60000) + " min)"
                )
            }
        } catch (e: Exception) {
            Log.e(
                "Sincro",
                "Error al verificar/resetear periodic sync: " + e.message
            )
        }
    }

    /**
     * Inicializa mAccount si no está inicializado
     */
    private fun ensureAccountInitialized() {
        // Builds an account with the same name and type as createSyncAccount, so the
        // ContentResolver calls reach the registered account even when createSyncAccount has not
        // run on this instance.
        if (!::mAccount.isInitialized) {
            Log.w("Sincro", "mAccount no inicializado, inicializando ahora")
            mAccount = Account("POSBerry", "posberry.com")
        }
    }

    /**
     * Función suspendida para generar token de llamador temporal usando el nuevo endpoint
     * @param idorder ID único de la orden
     * @param idempresa ID de la empresa
     * @param idsucursal ID de la sucursal
     * @param idmesa ID de la mesa (opcional)
     * @return Respuesta con token temporal
     */
    suspend fun generarTokenLlamador(
        idorder: String,
        idempresa: String,
        idsucursal: Int,
        idmesa: Int?,
        venta: Ventas? = null,
        renglones: Any? = null
    ): GuestTokenResponse? {
        // Check if there's already a request in progress for this order ID
        val existingRequest = llamadorRequestsInProgress.putIfAbsent(idorder, true)
        // putIfAbsent returns the earlier value when the id is already present. The early return
        // sits before the try, so this duplicate call never reaches the finally that would remove
        // the first call's entry.
        if (existingRequest != null) {
            Log.w(
                "Llamador",
                "Ya hay una solicitud en progreso para la orden: " + idorder + ", saltando..."
            )
            return null
        }

        try {
            // Verificar que tengamos un token de autenticación
            var token = localPOS.access_token

            // An empty token triggers a synchronous login with the default AUTO_SYNC origin. That
            // login can itself return 429 when it is within 5 minutes of the last successful
            // automatic login.
            if (token.isNullOrEmpty()) {
                Log.e("Llamador", "No hay token de autenticación. Intentando obtener uno...")
                val codigo = obtenerToken() // Obtener token si no existe

                // Any code other than 200, including 402 and 429, ends with null.
                if (codigo != 200) {
                    Log.e(
                        "Llamador",
                        "No se pudo obtener token de autenticación. Código: " + codigo
                    )
                    return null
                }
                // Read again, because obtenerToken stores the new token in LocalPOS.
                token = localPOS.access_token
            }

            Log.d(
                "Llamador",
                "Usando token de autenticación existente: " + (if (!token.isNullOrEmpty()) "Sí (" + token.take(
                    10
                ) + "...)" else "No")
            )

            Log.d("Llamador", "Creando orden y generando token con el nuevo endpoint...")

            // Crear la orden y generar el token usando el servicio con autenticación
            val response = crearOrdenConToken(
                idorder,
                idempresa,
                idsucursal,
                idmesa,
                venta = venta, // PASA LA VENTA
                renglones = renglones  // PASA LOS RENGLONES
            )

            // Verificar que la respuesta sea válida antes de hacer log
            if (response != null) {
                Log.d("Llamador", "Respuesta recibida del servidor")
                Log.d(
                    "Llamador",
                    "Orden creada exitosamente: " + (response.order?.id ?: "ID no disponible")
                )
                Log.d(
                    "Llamador",
                    "Token temporal generado exitosamente: " + (response.token?.token
                        ?: "Token no disponible")
                )
                Log.d(
                    "Llamador",
                    "QR URL generada: " + (response.token?.qrUrl ?: "URL no disponible")
                )

                // Only the token part of the response is returned, and it may be null even when
                // the order was created.
                return response.token
            }
            Log.e("Llamador", "No se pudo crear la orden con token")


        } catch (e: Exception) {
            Log.e("Llamador", "Error al generar token: " + e.message)
            Log.e("Llamador", "Tipo de error: " + e.javaClass.getSimpleName())
            e.printStackTrace()
        }
        finally {
            // Remove the request from the map when done
            llamadorRequestsInProgress.remove(idorder)
            Log.d("Llamador", "Solicitud finalizada para orden: " + idorder)
        }

        return null
    }

    // --------------------- Fin sincronización ----------------------------------------

    /**
     * Crea una orden completa usando el endpoint con token
     */
    private suspend fun crearOrdenConToken(
        idorder: String,
        idempresa: String,
        idsucursal: Int,
        idmesa: Int?,
        venta: Ventas?,
        renglones: Any?
    ): CreateOrderWithTokenResponse? = withContext(Dispatchers.IO) {
        // Posts an order with its items and client data to the guest-token endpoint and returns
        // the parsed result. It returns null on a non-2xx status or on any exception. It runs on
        // the IO dispatcher, whatever the caller's dispatcher is.
        return@withContext try {
            // A configured apiURL takes the place of the built-in base.
            val baseUrl = if (localPOS.apiURL.isNotEmpty())
                localPOS.apiURL.trimEnd(*charArrayOf())
            else
                "https://api.tienda-pos.example"

            val fullUrl = "$baseUrl/api/GuestTokens/createOrderWithToken"

            // Preparar items
            val items = mutableListOf<CreateOrderItem>()
            // Any value that is not a List gives an order with no items.
            if (renglones is List<*>) {
                renglones.forEach { item ->
                    when (item) {
                        is Ventasitems -> {
                            // Each item gets a fresh random id; a null product id is sent as "".
                            items.add(
                                CreateOrderItem(
                                    id = UUID.randomUUID().toString(),
                                    idproducto = item.idproducto ?: "",
                                    rcantidad = item.rcantidad,
                                    rdetalle = null
                                )
                            )
                        }
                        is RengVentas -> {
                            // For RengVentas, the row's own id is sent as the product id.
                            items.add(
                                CreateOrderItem(
                                    id = UUID.randomUUID().toString(),
                                    idproducto = item.id,
                                    rcantidad = item.rcantidad,
                                    rdetalle = null
                                )
                            )
                        }
                    }
                }
            }

            // Obtener información del cliente si está disponible
            val dao = POSBerryRoomDatabase.getDatabase(context)?.clientesDao()
            // With no sale, no client id or no database, no lookup happens, and the fields below
            // fall back to their defaults.
            val cliente = venta?.idcliente?.let { dao?.traerCliente(it) }
            val razonsocial = cliente?.srazonsocial ?: "Consumidor Final"
            val documentocliente = cliente?.sdocumento ?: ""
            val emailcliente = cliente?.semail ?: ""
            val telefonocliente = cliente?.stelefono ?: ""
            val domiciliocliente = cliente?.sdomicilio ?: ""
            // Tipo de IVA fijo en 1
            val idtipoiva = 1
            // Total bruto de la venta, o null si no hay venta
            val rtotbruto = venta?.rtotbruto
            val idcliente = venta?.idcliente
            // A missing number is sent as "".
            val nrodocumento = venta?.idnumdoc?.toString() ?: ""

            // Preparar request
            val request = CreateOrderWithTokenRequest(
                idorder,
                idempresa,
                idsucursal,
                razonsocial,
                documentocliente,
                emailcliente,
                telefonocliente,
                domiciliocliente,
                1,
                idtipoiva,
                rtotbruto,
                "",
                idcliente,
                idmesa,
                nrodocumento,
                items
            )

            // The request above is built positionally, so the argument order must match the
            // declaration of CreateOrderWithTokenRequest, including the two fixed values 1 and "".
            val jsonBody = gson.toJson(request)
            Log.d("Llamador", "Llamando a createOrderWithToken - URL: $fullUrl")
            Log.d("Llamador", "Body: $jsonBody")

            // Crear conexión HTTP
            val url = URL(fullUrl)
            // The Authorization header carries the raw token; no login is attempted here.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Authorization", localPOS.access_token)
                doOutput = true
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = READ_TIMEOUT
            }

            // Enviar body
            connection.outputStream.use { os ->
                os.write(jsonBody.toByteArray())
            }

            val responseCode = connection.responseCode

            // Any 2xx status counts as success.
            if (responseCode in 200..299) {
                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                Log.d("Llamador", "Respuesta de createOrderWithToken: $responseText")
                // The result field of the wrapper is returned; the wrapper's other fields are not
                // checked.
                val apiResponse = gson.fromJson(responseText, CreateOrderWithTokenApiResponse::class.java)
                return@withContext apiResponse.result
            } else {
                // If errorStream is null, reading inputStream for an error status throws, and the
                // outer catch returns null.
                val errorText = (connection.errorStream ?: connection.inputStream)
                    ?.bufferedReader()?.use { it.readText() }
                    ?: "Sin respuesta"

                Log.e("Llamador", "Error llamando createOrderWithToken: $responseCode - $errorText")
                Log.e("Llamador", "URL utilizada: $fullUrl")
                Log.e(
                    "Llamador",
                    "Token utilizado: ${if (localPOS.access_token.isNullOrEmpty()) "ausente" else "presente"}"
                )
                return@withContext null
            }
        } catch (e: Exception) {
            Log.e("Llamador", "Error creando orden con token: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Genera un token de invitado para una orden usando la API
     */
    private suspend fun generarGuestToken(
        idorder: String,
        idempresa: String,
        idsucursal: Int,
        idmesa: Int?
    ): GuestTokenResponse? = withContext(Dispatchers.IO) {
        // Posts an order id, company, branch and optional table to the token endpoint and returns
        // the result. When the server sends an empty qrUrl, a URL carrying the token as a query
        // parameter is filled in. It returns null on a non-2xx status or on an exception, and runs
        // on the IO dispatcher.
        return@withContext try {
            val baseUrl = if (localPOS.apiURL.isNotEmpty())
                localPOS.apiURL.trimEnd(*charArrayOf())
            else
                "https://api.tienda-pos.example"

            val fullUrl = "$baseUrl/api/GuestTokens/generateToken"

            val request = GuestTokenRequest(
                idorder = idorder,
                idempresa = idempresa,
                idsucursal = idsucursal,
                idmesa = idmesa
            )

            val jsonBody = gson.toJson(request)
            Log.d("Llamador", "Llamando a GuestTokens API - URL: $fullUrl")
            Log.d("Llamador", "Body: $jsonBody")

            // Crear conexión HTTP
            val url = URL(fullUrl)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Authorization", localPOS.access_token)
                doOutput = true
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = READ_TIMEOUT
            }

            // Enviar body
            connection.outputStream.use { os ->
                os.write(jsonBody.toByteArray())
            }

            val responseCode = connection.responseCode

            if (responseCode in 200..299) {
                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                Log.d("Llamador", "Respuesta de GuestTokens API: $responseText")
                val apiResponse = gson.fromJson(responseText, GuestTokenApiResponse::class.java)
                
                val result = apiResponse.result
                // The result is a data class, so copy returns a new object with only qrUrl
                // replaced.
                if (result.qrUrl.isEmpty()) {
                    // Generar qrUrl si viene vacío
                    result.copy(qrUrl = "https://www.tienda-pos.example/llamador?token=${result.token}")
                } else {
                    result
                }
            } else {
                val errorText = (connection.errorStream ?: connection.inputStream)
                    ?.bufferedReader()?.use { it.readText() }
                    ?: "Sin respuesta"

                Log.e("Llamador", "Error llamando GuestTokens API: $responseCode - $errorText")
                null
            }
        } catch (e: Exception) {
            Log.e("Llamador", "Error generando guest token: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Actualiza directamente el estado de un llamador en el servidor
     * Método para ejecutar en hilos separados (IO)
     * 
     * @param idorder ID de la orden
     * @param idempresa ID de la empresa
     * @param idsucursal ID de la sucursal
     * @param iestado Nuevo estado del llamador
     * @return Respuesta del servidor o null si hay error
     */
    suspend fun actualizarEstadoParaLlamador(idorder: String, idempresa: String, idsucursal: Int, iestado: Int): ActualizarEstadoResponse? {
        // Posts a status change for an order and returns the parsed reply, or null on a non-200
        // status or an exception. It does no dispatcher switch itself, so the caller must already
        // be off the main thread, or the network call throws.
        return try {
            val baseUrl = if (localPOS.apiURL.isNotEmpty()) localPOS.apiURL else "https://api.posberry.com"
            val serverUrl = if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
                "http://$baseUrl"
            } else baseUrl
            
            val url = "$serverUrl/api/Orders/updateStatus"
            android.util.Log.d("Llamador", "URL para actualizar estado: $url")
            
            val requestBody = ActualizarEstadoRequest(idorder, idempresa, idsucursal, iestado)
            val jsonBody = gson.toJson(requestBody)
            
            android.util.Log.d("Llamador", "JSON a enviar: $jsonBody")

            val urlConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Content-Type", "application/json")
            urlConnection.setRequestProperty("Authorization", localPOS.access_token)
            // A 10 s limit here, shorter than the 30 s used by the other calls.
            urlConnection.connectTimeout = 10000
            urlConnection.readTimeout = 10000

            // Enviar JSON
            urlConnection.outputStream.use { outputStream ->
                outputStream.write(jsonBody.toByteArray())
            }

            val responseCode = urlConnection.responseCode
            // Only exactly 200 is parsed; any other 2xx counts as an error.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val responseText = urlConnection.inputStream.bufferedReader().use { it.readText() }
                gson.fromJson(responseText, ActualizarEstadoResponse::class.java)
            } else {
                android.util.Log.e("Llamador", "Error HTTP: $responseCode")
                null
            }
        } catch (e: Exception) {
            android.util.Log.e("Llamador", "Error al actualizar estado: ${e.message}")
            null
        }
    }

    /**
     * Actualiza el estado del llamador en el servidor
     * Método dedicado específicamente para llamadores
     */
    suspend fun actualizarEstadoLlamador(
        idorder: String,
        nuevoEstado: Int
    ): Boolean {
        // Switches to the IO dispatcher and returns true for any 2xx reply. Company and branch
        // come from LocalPOS, not from parameters.
        return withContext(Dispatchers.IO) {
            try {
                // Verificar que tenemos el token de autenticación
                if (localPOS.access_token.isNullOrEmpty()) {
                    // With no token it returns false before any request is sent; unlike
                    // generarTokenLlamador, it does not try to log in.
                    android.util.Log.e("Llamador", "No hay token de autenticación para actualizar estado del llamador")
                    return@withContext false
                }
                
                // Construir la URL base
                val baseUrl = if (localPOS.apiURL.isNotEmpty()) {
                    // trimEnd('/') removes every trailing slash, so a base ending in "/" does not
                    // produce "//api".
                    localPOS.apiURL.trimEnd('/')
                } else {
                    "https://api.posberry.com"
                }
                
                val url = "$baseUrl/api/Orders/actualizarEstadoParaLlamador"
                
                // Crear los parámetros en formato JSON
                val params = mapOf(
                    "idorder" to idorder,
                    "idempresa" to localPOS.idEmpresa,
                    "idsucursal" to localPOS.idSucursal,
                    "iestado" to nuevoEstado
                )
                
                // The map becomes a JSON object with four keys; idsucursal and iestado keep their
                // numeric types.
                val jsonParams = gson.toJson(params)
                
                android.util.Log.d("Llamador", "Actualizando estado del llamador - URL: $url")
                android.util.Log.d("Llamador", "Body: $jsonParams")
                
                // Realizar la petición POST
                val connection = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Authorization", localPOS.access_token)
                    doOutput = true
                    connectTimeout = CONNECT_TIMEOUT // 30 segundos
                    readTimeout = READ_TIMEOUT     // 30 segundos
                }
                
                // Enviar el cuerpo de la petición
                connection.outputStream.use { os ->
                    os.write(jsonParams.toByteArray())
                }
                
                val responseCode = connection.responseCode
                when (responseCode) {
                    in 200..299 -> {
                        val response = connection.inputStream.bufferedReader().use { it.readText() }
                        android.util.Log.d("Llamador", "Estado del llamador actualizado exitosamente a $nuevoEstado")
                        android.util.Log.d("Llamador", "Respuesta del servidor: $response")
                        true
                    }
                    else -> {
                        // Falling back to inputStream for an error status throws, and the catch
                        // below returns false.
                        val errorResponse = (connection.errorStream ?: connection.inputStream)?.bufferedReader()?.use { it.readText() } ?: "Sin respuesta"
                        android.util.Log.e("Llamador", "Error actualizando estado del llamador: $responseCode - $errorResponse")
                        android.util.Log.e("Llamador", "URL utilizada: $url")
                        android.util.Log.e("Llamador", "Token utilizado: ${if (localPOS.access_token.isNullOrEmpty()) "ninguno" else "presente"}")
                        false
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("Llamador", "Error actualizando estado del llamador: ${e.message}")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * One page of a download: a null jArray means the request failed, and an empty array means the
     * rows ran out. The stamp is the response header, or "" when it is absent.
     */
    data class ResultadoPaginacion(
        val jArray: JsonArray?,
        val ultimaModificacionDML: String
    )
}

/**
 * Failed manual or auto-login attempts in a row. It goes up on a missing connection for any origin
 * and on a 401 for manual origins. Success, a debt reply or an unverified-email reply resets it.
 * At 3 it turns on the 30 s lockout in obtenerToken.
 */
private var consecutiveManualFailures = 0

/**
 * Epoch milliseconds of the last manual login that succeeded, got a 401, or got an unexpected
 * code.
 */
private var lastManualLoginAttempt = 0L

/**
 * 401 replies in a row, across all origins. When it reaches MAX_401_RETRIES, the stored
 * credentials are wiped and the count restarts at 0.
 */
private var consecutive401Failures = 0

private const val MAX_401_RETRIES = 3

/**
 * Manual lockout in milliseconds (30 s), applied only after three failures in a row.
 */
private val manualLoginRetryInterval = 30_000 // 30 segundos

/**
 * Epoch milliseconds of the last automatic login that succeeded or got an unexpected code; 401s
 * and connection failures do not move it.
 */
private var lastAutoSyncAttempt = 0L

/**
 * Automatic logins closer together than 300000 ms (5 min) after one of those events get 429.
 */
private val autoSyncRetryInterval = 300_000 // 5 minutos

/**
 * Names kept in lower case, so a lookup with List.contains has to lower-case its key first.
 */
val TablasPaginacion = listOf("ventas", "ventasitems", "compras", "comprasitems", "movstock", "movstockitems", "movcaja", "cajas", "productos", "stockenfecha")

/**
 * Upper-case names checked by agregarFiltroFechaInicio after it upper-cases the table.
 */
val TablasFiltroFechaInicio = listOf("CAJAS", "MOVCAJA", "MOVSTOCK", "MOVSTOCKITEMS", "VENTAS", "VENTASITEMS", "VENTASSTOCK", "COMPRAS", "COMPRASITEMS", "IMPUESTOSXCOMPRA", "STOCKENFECHA")

/**
 * Mixed-case table names. The routing code in Sincro upper-cases or lower-cases idtabla before
 * matching, while the URL paths use the name as given. Renglones is forced to type 0 in both
 * cargarTablaEnApi and cargarTablaDesdeApi. ConfiguracionKiosco is the only name sincronizar
 * treats as optional.
 */
val TablasSincro = listOf("Billetes",
    "BilletesXMovCaja",
    "Cajas",
    "Clientes",
    "Compras",
    "ComprasItems",
    "Configuracion",
    "ConfiguracionKiosco",
    "CuotasXCondPago",
    "Depositos",
    "DepositoXPtoVta",
    "Empresas",
    "Familias",
    "FPErrores",
    "Impuestos",
    "ImpuestosXCompra",
    "Modelos",
    "MovCaja",
    "MovStock",
    "MovStockItems",
    "Notificaciones",
    "Operadores",
    "Parametros",
    "Pedidos",
    "PedidosItems",
    "Pedidosstock",
    "PermisosXRol",
    "Productos",
    "Productosextendido",
    "Promociones",
    "Proveedores",
    "PuntosVenta",
    "Registro",
    "Renglones",
    "Roles",
    "Secuencias",
    "Stockenfecha",
    "Sucursales",
    "TiposCliente",
    "TiposCondPago",
    "TiposCondVenta",
    "TiposMovCaja",
    "TiposMovStock",
    "Vendedores",
    "Ventas",
    "VentasItems",
    "Ventasstock",
    "WebApps",
    )

/**
 * Loguea en la API de Posberry usando UID de NFC
 * @param uid Identificador único de la tarjeta NFC
 * @param dominio Dominio del local
 * @return Pair<Int, NFCLoginResponse?> - Código HTTP y respuesta
 */
fun obtenerTokenNFC(uid: String, dominio: String): Pair<Int, NFCLoginResponse?> {
    // First probes the login host with up to two quick TCP connects, then posts uid, dominio and
    // the 7200 s TTL. On 200 it stores the token, its timestamp and the user id, and turns
    // sincronizar on. On 401, 402 and other codes it returns that code with a null response. A
    // failed probe or any exception gives 500. None of the file-level rate-limit counters are
    // touched here.
    Log.d("NFCLogin", "obtenerTokenNFC() - uid: $uid, dominio: $dominio")

    var attempts = 0
    var connectionEstablished = false

    // 1. Verificar conectividad con reintentos (máximo 2 intentos)
    while (attempts < 2) {
        try {
            // Only a TCP connect to port 443 with a 3 s limit; two attempts with no pause take at
            // most about 6 s.
            val socket = Socket()
            val socketAddr = InetSocketAddress("api.posberry.com", 443)
            socket.connect(socketAddr, 3000)
            socket.close()
            connectionEstablished = true
            break
        } catch (e: Exception) {
            attempts++
            Log.w("NFCLogin", "Intento $attempts de 2 falló: ${e.message}")
        }
    }

    if (!connectionEstablished) {
        Log.w("NFCLogin", "Sin conectividad")
        // A missing connection is reported as 500, the same code as an exception.
        return Pair(500, null)
    }

    // 2. Construir el JSON del request

    val jsonInputString = JSONObject()
    jsonInputString.put("uid", uid)
    jsonInputString.put("dominio", dominio)
    // The same 7200 s lifetime that isTokenExpired measures against.
    jsonInputString.put("ttl", TOKEN_TTL_SECONDS)  // 2 horas en segundos

    var url: URL
    var conn: HttpURLConnection? = null
    try {
        // 3. Hacer la llamada HTTP
        url = URL("https://api.posberry.com/api/Operadores/loginNFC")
        conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept", "application/json")
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        conn.doOutput = true

        conn.outputStream.use { os ->
            val input = jsonInputString.toString().toByteArray(charset("utf-8"))
            os.write(input, 0, input.size)
            os.flush()
        }

        val responseCode = conn.responseCode
        Log.d("NFCLogin", "Response code: $responseCode")

        // A plain Gson, since only the response is parsed here.
        val gson = GsonBuilder().create()

        // 4. Manejar respuestas
        return when (responseCode) {
            200 -> {
                // ÉXITO: Leer y deserializar respuesta
                val sb = StringBuilder()
                conn.inputStream.use { responseStream ->
                    BufferedReader(
                        InputStreamReader(responseStream, "utf-8")
                    ).use { br ->
                        var responseLine: String?
                        while ((br.readLine().also { responseLine = it }) != null) {
                            sb.append(responseLine!!.trim())
                        }
                    }
                }

                val authResponse = gson.fromJson(sb.toString(), NFCLoginResponse::class.java)

                Log.d("NFCLogin", "Login exitoso: ${authResponse.sOperador}@${authResponse.realm}")

                // Guardar en LocalPOS (misma lógica que login tradicional)
                LocalPOS.getLocalPOS().access_token = authResponse.id
                // Sets the same fields obtenerToken sets on success. tokenObtainedAt starts the
                // clock isTokenExpired checks, and sincronizar = true lets obtenerToken run again,
                // since it returns 402 at once while the flag is false.
                LocalPOS.getLocalPOS().tokenObtainedAt = System.currentTimeMillis()
                LocalPOS.getLocalPOS().userId = authResponse.userId
                LocalPOS.getLocalPOS().sincronizar = true

                Pair(200, authResponse)
            }

            401 -> {
                // Tarjeta NFC no encontrada en el dominio
                Log.w("NFCLogin", "Tarjeta NFC no encontrada")
                Pair(401, null)
            }

            402 -> {
                // Cuenta suspendida por deuda
                var errorBody = StringBuilder()
                // The error body is read only for the log.
                conn.errorStream?.use { it ->
                    BufferedReader(
                        InputStreamReader(it, "utf-8")
                    ).use { br ->
                        var line: String?
                        while ((br.readLine().also { line = it }) != null) {
                            errorBody.append(line!!.trim())
                        }
                    }
                }
                Log.w("NFCLogin", "Error 402: $errorBody")
                Pair(402, null)
            }

            else -> {
                // Any other code, 5xx included, is passed back to the caller as it is.
                Log.e("NFCLogin", "Error inesperado: $responseCode")
                Pair(responseCode, null)
            }
        }
    } catch (e: Exception) {
        Log.e("NFCLogin", "Error en obtenerTokenNFC: ${e.message}", e)
        return Pair(500, null)
    } finally {
        // Runs on every path after the connection exists, early returns inside the when included.
        conn?.disconnect()
    }
}

/**
 * Logs in with the stored user, password and domain and keeps the token in LocalPOS. Codes
 * returned: 200 on success; 402 for debt, whether already flagged or sent by the server; 429 when
 * rate-limited by origin; 999 for an unverified e-mail; 401 or another server code passed through;
 * 500 for no connection, an exception or OutOfMemoryError. The call blocks, including up to 1 s of
 * Thread.sleep.
 */
fun obtenerToken(origen: OrigenLogin = OrigenLogin.AUTO_SYNC): Int {
    Log.d("POSBerry-Debug", "obtenerToken() called - origen: $origen")
    
    // Check if operation is allowed based on current state
    if (!LocalPOS.getLocalPOS().sincronizar) {
        // While sincronizar is false, no request is made at all. Only a successful NFC login or
        // another writer of that flag brings this function back into use.
        Log.d("POSBerry-Debug", "obtenerToken() returning 402 - sincronizar is false (deuda)")
        return 402 // Account debt
    }
    
    val now = System.currentTimeMillis()
    
    // Apply rate limiting based on operation origin
    when (origen) {
        OrigenLogin.AUTO_SYNC -> {
            // A success at time t followed by an automatic call at t + 120 s returns 429, with 180
            // s left.
            if (now - lastAutoSyncAttempt < autoSyncRetryInterval && lastAutoSyncAttempt > 0) {
                val remainingSeconds = (autoSyncRetryInterval - (now - lastAutoSyncAttempt)) / 1000
                Log.d("POSBerry-Debug", "Auto-sync rate limited: ${remainingSeconds}s remaining")
                return 429 // Rate limited
            }
        }
        OrigenLogin.MANUAL, OrigenLogin.AUTO_LOGIN -> {
            // Apply limited rate limiting for manual logins (only after multiple failures)
            if (consecutiveManualFailures >= 3 &&
                now - lastManualLoginAttempt < manualLoginRetryInterval &&
                lastManualLoginAttempt > 0) {
                // After three manual failures in a row, a new try 10 s after the last one returns
                // 429 with 20 s left. Before the third failure there is no lockout.
                val remainingSeconds = (manualLoginRetryInterval - (now - lastManualLoginAttempt)) / 1000
                Log.d("POSBerry-Debug", "Manual login rate limited after $consecutiveManualFailures failures: ${remainingSeconds}s remaining")
                return 429 // Rate limited
            }
        }
    }
    
    Log.d("POSBerry-Debug", "Starting actual token request to API")
    
    // Times the whole login for the TIEMPOS log line on success.
    val timer = Stopwatch.createStarted()
    // dominio must be set before this call. This line runs outside the try, so a null escapes as a
    // NullPointerException instead of a 500.
    var params: LoginParams = LoginParams(LocalPOS.getLocalPOS().usuario, LocalPOS.getLocalPOS().password, LocalPOS.getLocalPOS().dominio!!, TOKEN_TTL_SECONDS)
    // Pretty printing only adds whitespace to the request body.
    var gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
    var jsonInputString =  gson.toJson(params)
    Log.d("obtenerToken", LocalPOS.getLocalPOS().usuario)
    var url: URL
    var conn: HttpURLConnection? = null
    try {
        var attempts = 0
        var connectionEstablished = false
        
        // Check connectivity with retries
        while (attempts < 3) {
            try {
                // Up to three 3 s connects with 500 ms pauses between them, about 10 s at worst,
                // all blocking the calling thread.
                val socket = Socket()
                val socketAddr = InetSocketAddress("api.posberry.com", 443)
                socket.connect(socketAddr, 3000)
                socket.close()
                Log.d("POSBerry-Debug", "✅ Conectividad verificada en intento ${attempts + 1}")
                connectionEstablished = true
                break
            } catch (e: Exception) {
                attempts++
                Log.w("POSBerry-Debug", "⚠️ Intento $attempts de 3 falló: ${e.message}")
                if (attempts < 3) {
                    Thread.sleep(500)
                }
            }
        }
        
        if (!connectionEstablished) {
            Log.w("POSBerry-Debug", "❌ Sin conectividad después de 3 intentos, retornando 500")
            // A missing connection counts as a manual failure whatever the origin, but it does not
            // move either timestamp.
            consecutiveManualFailures++
            return 500
        }
        System.gc()
        url = URL("https://api.posberry.com/api/Users/login")
        conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept", "application/json")
        // 10 s to connect and 15 s to read, separate from the 30 s used by the sync calls.
        conn.connectTimeout = 10000
        conn.readTimeout = 15000
        conn.doOutput = true
        
        conn.outputStream.use { os ->
            val input = jsonInputString.toByteArray(charset("utf-8"))
            os.write(input, 0, input.size)
            os.flush()
        }

        val responseCode = conn.responseCode
        Log.d("POSBerry-Debug", "API Response Code: $responseCode")
        
        when (responseCode) {
            HttpURLConnection.HTTP_OK -> {
                // Success case - continue with normal flow
                var loginResponse: LoginResponse
                val sb = StringBuilder()
                conn.inputStream.use { it ->
                    BufferedReader(
                        InputStreamReader(it, "utf-8")
                    ).use { br ->
                        var responseLine: String?
                        while (br.readLine().also { responseLine = it } != null) {
                            // Same trim rule as obtenerDatosDesdeApi: characters with a code of 32
                            // or less are dropped from each end of every line.
                            sb.append(responseLine!!.trim { it <= ' ' })
                        }
                        loginResponse = gson.fromJson(sb.toString(), LoginResponse::class.java)
                        // Token, timestamp and user id are stored together, so isTokenExpired
                        // measures from this login. sincronizar is switched back on.
                        LocalPOS.getLocalPOS().access_token = loginResponse.id
                        LocalPOS.getLocalPOS().tokenObtainedAt = System.currentTimeMillis()
                        LocalPOS.getLocalPOS().userId = loginResponse.userId
                        LocalPOS.getLocalPOS().sincronizar = true
                    }
                }
                timer.stop()
                Log.d("TIEMPOS", "OBTENERTOKEN: " + timer.elapsed(TimeUnit.MILLISECONDS).toString())
                // Success clears both failure counters.
                consecutiveManualFailures = 0
                consecutive401Failures = 0
                
                // Update operation-specific timestamp
                when (origen) {
                    // Only the caller's own origin gets the new timestamp, so a successful manual
                    // login does not rate-limit the next automatic one.
                    OrigenLogin.AUTO_SYNC -> lastAutoSyncAttempt = now
                    OrigenLogin.MANUAL, OrigenLogin.AUTO_LOGIN -> {
                        lastManualLoginAttempt = now
                    }
                }
                
                return 200 // Success
            }
            
            // 401 and 402 share this branch because the server's error body decides between debt,
            // an unverified e-mail and bad credentials.
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_PAYMENT_REQUIRED -> {
                // Handle specific auth error cases
                Log.d("POSBerry-Debug", "Handling error response: $responseCode")
                var errorMessage = ""
                val sb = StringBuilder()
                // With no error stream, the message stays empty, and only the status code is used
                // below.
                conn.errorStream?.use { errorStream ->
                    BufferedReader(
                        InputStreamReader(errorStream, "utf-8")
                    ).use { br ->
                        var responseLine: String?
                        while (br.readLine().also { responseLine = it } != null) {
                            sb.append(responseLine!!.trim { it <= ' ' })
                        }
                    }
                }
                errorMessage = sb.toString()
                Log.d("TOKEN", errorMessage)
                Log.d("POSBerry-Debug", "Error response body: $errorMessage")
                
                // Handle specific error messages that need app state changes
                when {
                    // The debt marker in the body wins over the status code. It turns sincronizar
                    // off, which makes later calls return 402 with no request.
                    errorMessage.indexOf("LOGIN_FAILED_DEUDA") > -1 -> {
                        Log.d("obtenerToken", "LOGIN_FAILED_DEUDA")
                        Log.d("POSBerry-Debug", "Detected LOGIN_FAILED_DEUDA in response, returning 402")
                        LocalPOS.getLocalPOS().sincronizar = false
                        consecutiveManualFailures = 0
                        return 402
                    }
                    // 999 is a code made up locally for this case, not an HTTP status.
                    errorMessage.indexOf("LOGIN_FAILED_EMAIL_NOT_VERIFIED") > -1 -> {
                        Log.d("POSBerry-Debug", "Detected LOGIN_FAILED_EMAIL_NOT_VERIFIED, returning 999")
                        consecutiveManualFailures = 0
                        return 999
                    }
                    // A 402 without a known marker is passed through with no counters changed.
                    responseCode == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // Track consecutive 401 failures
                        consecutive401Failures++
                        Log.w("obtenerToken", "Error 401 recibido (intento $consecutive401Failures de $MAX_401_RETRIES)")

                        // Only clear credentials after MAX_401_RETRIES consecutive failures
                        if (consecutive401Failures >= MAX_401_RETRIES) {
                            // The third 401 in a row clears the user, password, token and sync
                            // flag in LocalPOS, plus the saved "user" and "pass" preferences.
                            Log.w("obtenerToken", "Máximo de reintentos 401 alcanzado - Limpiando credenciales persistidas")
                            LocalPOS.getLocalPOS().usuario = ""
                            LocalPOS.getLocalPOS().password = ""
                            LocalPOS.getLocalPOS().access_token = ""
                            LocalPOS.getLocalPOS().tokenObtainedAt = 0L
                            LocalPOS.getLocalPOS().sincronizar = false

                            // Also clear MainActivity SharedPreferences
                            try {
                                // Without an application context, only the in-memory credentials
                                // are cleared.
                                val context = LocalPOS.applicationContext
                                if (context != null) {
                                    val prefs: SharedPreferences = context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                                    prefs.edit()
                                        .putString("user", "")
                                        .putString("pass", "")
                                        .apply()
                                    Log.d("obtenerToken", "También limpiadas credenciales de MainActivity SharedPreferences")
                                }
                            } catch (e: Exception) {
                                Log.e("obtenerToken", "Error limpiando MainActivity SharedPreferences: ${e.message}")
                            }
                            // After the wipe, counting starts again from 0.
                            consecutive401Failures = 0 // Reset counter after clearing
                        } else {
                            Log.d("obtenerToken", "401 temporal - No se limpian credenciales aún (quedan ${MAX_401_RETRIES - consecutive401Failures} intentos)")
                        }
                        // Track consecutive manual failures for rate limiting
                        if (origen == OrigenLogin.MANUAL || origen == OrigenLogin.AUTO_LOGIN) {
                            // Manual and auto-login 401s feed the 30 s lockout; AUTO_SYNC 401s do
                            // not.
                            consecutiveManualFailures++
                            lastManualLoginAttempt = now
                            Log.d("POSBerry-Debug", "Consecutive manual failures: $consecutiveManualFailures")
                        }
                    }
                }

                Log.d("POSBerry-Debug", "Returning original response code: $responseCode")
                // The caller gets the server's status: 401, or 402 without a known marker.
                return responseCode // Return original code for other auth errors
            }
            
            else -> {
                // Handle unexpected response codes
                Log.d("POSBerry-Debug", "Unexpected response code: $responseCode")
                // Unexpected codes count toward the origin's rate limit but leave both failure
                // counters as they are.
                when (origen) {
                    OrigenLogin.AUTO_SYNC -> lastAutoSyncAttempt = now
                    OrigenLogin.MANUAL, OrigenLogin.AUTO_LOGIN -> {
                        lastManualLoginAttempt = now
                    }
                }
                return responseCode
            }
        }
    } catch (oom: OutOfMemoryError) {
        Log.e("obtenerToken", "OutOfMemoryError al obtener token - liberando memoria", oom)
        Log.e("POSBerry-Debug", "OutOfMemoryError in obtenerToken(), returning 500")
        System.gc() // Intentar liberar memoria
        // OutOfMemoryError is reported as 500, like any other failure.
        return 500
    } catch (e: Exception) {
        Log.e("obtenerToken", "Error al obtener token: ${e.message}", e)
        Log.e("POSBerry-Debug", "Exception in obtenerToken(): ${e.message}, returning 500")
        return 500
    } finally {
        // Runs on every exit once a connection has been opened.
        conn?.disconnect()
    }
}

/**
 * Token lifetime in seconds (2 hours), sent with both login requests and used by isTokenExpired.
 */
private const val TOKEN_TTL_SECONDS = 7200

/**
 * Safety margin: tokens are treated as expired this many seconds before the lifetime ends.
 */
private const val TOKEN_EXPIRY_MARGIN_SECONDS = 300 // 5 minutos antes de expirar

/**
 * True when the token is empty, when no time was recorded for it, or when its age has reached the
 * lifetime minus the margin.
 */
private fun isTokenExpired(): Boolean {
    val pos = LocalPOS.getLocalPOS()
    val access_token = pos.access_token
    if (access_token.isNullOrEmpty()) {
        Log.d("SINCRO", "Token vacío, considerado expirado")
        return true
    }
    
    val tokenObtainedAt = pos.tokenObtainedAt
    if (tokenObtainedAt == 0L) {
        Log.d("SINCRO", "No hay timestamp de token, considerado expirado")
        return true
    }
    
    val ahora = System.currentTimeMillis()
    val tokenEdadSegundos = (ahora - tokenObtainedAt) / 1000
    val ttlEfectivo = TOKEN_TTL_SECONDS - TOKEN_EXPIRY_MARGIN_SECONDS
    
    // The effective limit is 7200 − 300 = 6900 s: a token 6899 s old is still valid, and at 6900 s
    // it is expired.
    val expirado = tokenEdadSegundos >= ttlEfectivo
    if (expirado) {
        Log.d("SINCRO", "Token expirado por tiempo: ${tokenEdadSegundos}s >= ${ttlEfectivo}s")
    } else {
        Log.d("SINCRO", "Token válido: ${tokenEdadSegundos}s de ${ttlEfectivo}s")
    }
    
    return expirado
}

/**
 * Logs in again with the AUTO_SYNC origin when the token is expired, and throws with a readable
 * reason on any code other than 200. sincronizar's outer catch turns that throw into a false
 * result. The suspend function still blocks its thread during the login.
 */
suspend fun refreshTokenIfNeeded() {
    if (isTokenExpired()) {
        Log.d("SINCRO", "Token expirado o vacío, intentando refrescar...")

        // Intentar refrescar el token
        val response = obtenerToken(OrigenLogin.AUTO_SYNC)
        Log.d("SINCRO", "Resultado de obtenerToken: $response")

        // Verificar si el token fue obtenido correctamente
        if (response != 200) {
            // The codes come from obtenerToken; 429 happens when a login is attempted within 5
            // minutes of the last successful automatic login.
            val errorMsg = when(response) {
                401 -> "Credenciales inválidas"
                402 -> "Cuenta con deuda"
                429 -> "Rate limited - demasiados intentos"
                999 -> "Email no verificado"
                else -> "Error HTTP $response"
            }
            throw Exception("No se pudo refrescar el token: $errorMsg")
        }
    }
}
