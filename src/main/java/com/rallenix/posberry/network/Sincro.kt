package com.rallenix.posberry.network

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
 * Instances are normally obtained through getSincro, which passes the application context to this
 * constructor.
 */
class Sincro(private val context: Context) {
// TOMA DE LOS EVENTOS DE CAMBIO EN ELEMENTOS, GUARDA LOS EVENTOS EN LA BASE DE DATOS LOCAL , INTENTA ENVIARLOS Y GUARDA RESPUESTA
    companion object{
        private var instance : Sincro? = null

        fun getSincro(context: Context): Sincro {
            return instance ?: synchronized(this) {
                 // Only the application context is kept, so this long-lived singleton never holds
                 // a reference to a short-lived Activity or Service context.
                 Sincro(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Lives in the companion, so one map is shared process-wide rather than per Sincro.
         * ConcurrentHashMap rejects null keys and null values.
         */
        private val llamadorRequestsInProgress = ConcurrentHashMap<String, Boolean>()

         }

    private var isSyncInProgress = false  // Flag para controlar SyncAdapter
    /**
     * Both timestamps start at 0 until a sync is attempted or succeeds.
     */
    private var lastSuccessfulSync: Long = 0
    private var lastSyncAttempt: Long = 0

    private var mAccount: Account? = null
    /**
     * Starts as NONE, meaning no skip has been recorded yet.
     */
    private var lastSkipReason = SyncSkipReason.NONE

    private val LIMIT_RECORDS = 1000


    /**
     * Gson by default throws on NaN or Infinity in a float or double field. With this flag they
     * are written as the bare tokens NaN and Infinity, which strict JSON parsers reject, so
     * whatever reads these payloads must accept them.
     */
    private val gson = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()

    private val localPOS = LocalPOS.getLocalPOS()

    /**
     * The !! throws NullPointerException here if getDatabase returns null, so construction fails
     * at once instead of later at first use.
     */
    private val database = POSBerryRoomDatabase.getDatabase(context)!!

    // Sincronización incremental con checkpoint
    private val syncCheckpoint = SyncCheckpoint(context)

    // For synchronizations
    internal val billetesDao = POSBerryRoomDatabase.getDatabase(context)!!.billetesDao()
    /**
     * Every DAO below is obtained while Sincro is constructed, so a failing getDatabase call
     * surfaces here and not at the first sync.
     */
    internal val billetesxmovcajaDao = POSBerryRoomDatabase.getDatabase(context)!!.billetesxmovcajaDao()
    internal val cajasDao = POSBerryRoomDatabase.getDatabase(context)!!.cajasDao()
    internal val clientesDao = POSBerryRoomDatabase.getDatabase(context)!!.clientesDao()
    internal val comprasDao = POSBerryRoomDatabase.getDatabase(context)!!.comprasDao()
    internal val comprasitemsDao = POSBerryRoomDatabase.getDatabase(context)!!.comprasitemsDao()
    internal val configuracionDao = POSBerryRoomDatabase.getDatabase(context)!!.configuracionDao()
    /**
     * Private, unlike the other DAOs, so code outside this class can only reach kiosk
     * configuration through Sincro's own methods.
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
     * 50000 ms is 50 seconds, a sixth of minSyncInterval, so retries under this interval can run
     * up to six times as often as normal syncs.
     */
    private val minSyncIntervalRecovery = 50000 // 50 segs
    /**
     * 600000 ms is 10 minutes, twice minSyncInterval (300000 ms, 5 minutes). The three intervals
     * share one unit, so changing one without the others shifts how they relate.
     */
    private val recoveryThreshold = 600000 // 10 mins
}
