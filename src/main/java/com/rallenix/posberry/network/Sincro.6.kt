package com.rallenix.posberry.network

import android.util.Log
import com.rallenix.posberry.database.BilletesDao
import com.rallenix.posberry.database.BilletesxmovcajaDao
import com.rallenix.posberry.database.CajasDao
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.ComprasDao
import com.rallenix.posberry.database.ComprasitemsDao
import com.rallenix.posberry.database.ConfiguracionDao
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
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Holds one DAO per local table so a table name received as text can be routed to the matching DAO
 * when reading batches to upload.
 */
class Sincro(
    private val billetesDao: BilletesDao,
    private val billetesxmovcajaDao: BilletesxmovcajaDao,
    private val cajasDao: CajasDao,
    private val clientesDao: ClientesDao,
    private val comprasDao: ComprasDao,
    private val comprasitemsDao: ComprasitemsDao,
    private val configuracionDao: ConfiguracionDao,
    private val cuotasxcondpagoDao: CuotasxcondpagoDao,
    private val depositosDao: DepositosDao,
    private val depositoxptovtaDao: DepositoxptovtaDao,
    private val empresasDao: EmpresasDao,
    private val familiasDao: FamiliasDao,
    private val fperroresDao: FperroresDao,
    private val impuestosDao: ImpuestosDao,
    private val impuestosxcompraDao: ImpuestosxcompraDao,
    private val modelosDao: ModelosDao,
    private val movcajaDao: MovcajaDao,
    private val movstockDao: MovstockDao,
    private val movstockitemsDao: MovstockitemsDao,
    private val notificacionesDao: NotificacionesDao,
    private val operadoresDao: OperadoresDao,
    private val parametrosDao: ParametrosDao,
    private val pedidosDao: PedidosDao,
    private val pedidositemsDao: PedidositemsDao,
    private val pedidosstockDao: PedidosstockDao,
    private val permisosxrolDao: PermisosxrolDao,
    private val productosDao: ProductosDao,
    private val productosextendidoDao: ProductosextendidoDao,
    private val promocionesDao: PromocionesDao,
    private val proveedoresDao: ProveedoresDao,
    private val puntosventaDao: PuntosventaDao,
    private val registroDao: RegistroDao,
    private val rolesDao: RolesDao,
    private val secuenciasDao: SecuenciasDao,
    private val stockenfechaDao: StockenfechaDao,
    private val sucursalesDao: SucursalesDao,
    private val tiposcondpagoDao: TiposcondpagoDao,
    private val tiposcondventaDao: TiposcondventaDao,
    private val tiposclienteDao: TiposclienteDao,
    private val tiposmovcajaDao: TiposmovcajaDao,
    private val tiposmovstockDao: TiposmovstockDao,
    private val vendedoresDao: VendedoresDao,
    private val ventasDao: VentasDao,
    private val ventasitemsDao: VentasitemsDao,
    private val ventasstockDao: VentasstockDao,
    private val webappsDao: WebappsDao
) {

    companion object {
        private const val TAG = "SINCRO"
    }
    // Returns up to limite rows of idtabla, with selectCampos passed through unchanged to the DAO.
    // An unknown table name is logged and yields an empty list rather than throwing, so the caller
    // sees nothing to upload.
    private suspend fun obtenerLoteParaSubir(idtabla: String,selectCampos: String, limite: Int): List<Any> {
        // Locale.ROOT keeps the match independent of the device language. Under a Turkish locale,
        // for example, "I" would otherwise lowercase to a dotless i and never match.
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
                // before upload. A non-empty id is kept. The change is made on the loaded objects
                // in memory.
                val ventas = ventasDao.traerLoteParaCargarEnApi(selectCampos, limite)
                // Fetched once per batch, even when no sale in it needs it.
                val idc = clientesDao.traerIdClienteParaPedidos()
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

    // Uploads items one by one in list order and stops at the first failure, returning false.
    // Items sent before the failure stay sent, so a retry of the same batch resends them. An empty
    // list returns true without any call.
    private suspend fun subirLoteAApi(idtabla: String, items: List<Any>): Boolean {
        // Gson throws on NaN or Infinity unless this is set. With it, those values are written as
        // the literals NaN and Infinity.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

        items.forEachIndexed { index, item ->
            // Serialización con manejo de OOM
            val jsonItem = try {
                gson.toJson(item)
            } catch (e: OutOfMemoryError) {
                // Serialization is retried only once, after requesting a collection and pausing
                // 500 ms.
                Log.e(TAG, "OOM al serializar item ${index} de $idtabla - liberando memoria")
                // This is only a request to the runtime; memory is not guaranteed to be freed.
                System.gc()
                delay(500)
                try {
                    gson.toJson(item)
                } catch (e2: OutOfMemoryError) {
                    Log.e(TAG, "OOM persistente para item ${index} de $idtabla")
                    // forEachIndexed is inline, so this return leaves subirLoteAApi itself, not
                    // just the current item.
                    return false // Abortar lote completo
                }
            }

            // Subida individual
            val exitoItem = subirItemIndividual(idtabla, jsonItem)
            // This return also exits the whole function, so later items in the list are not sent.
            if (!exitoItem) return false

            // index is zero-based, so 1 is added for the count shown in the log.
            Log.d(TAG, "Sincronizado item ${index + 1}/${items.size} de $idtabla")

            // Throttling periódico
            if (((index + 1) % 5) == 0) delay(50)
        }
        // Reached only when every item was serialized and its upload succeeded.
        return true
    }
}
