package com.rallenix.posberry.network

import android.content.Context
import android.util.Log
import com.rallenix.posberry.database.AppDatabase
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
import kotlinx.coroutines.delay

/**
 * Pushes local tables to the API, choosing per table whether and how to upload, and holds one DAO
 * per table taken from AppDatabase.
 */
class Sincro(private val context: Context) {

    /**
     * The DAO properties below read db while the object is being built, so the database is
     * resolved when Sincro is constructed, not on first sync.
     */
    private val db by lazy { AppDatabase.getDatabase(context) }

    // DAOs para operaciones de base de datos
    private val billetesDao: BilletesDao = db.billetesDao()
    private val billetesxmovcajaDao: BilletesxmovcajaDao = db.billetesxmovcajaDao()
    private val cajasDao: CajasDao = db.cajasDao()
    private val clientesDao: ClientesDao = db.clientesDao()
    private val comprasDao: ComprasDao = db.comprasDao()
    private val comprasitemsDao: ComprasitemsDao = db.comprasitemsDao()
    private val configuracionDao: ConfiguracionDao = db.configuracionDao()
    private val configuracionKioscoDao: ConfiguracionKioscoDao = db.configuracionKioscoDao()
    private val cuotasxcondpagoDao: CuotasxcondpagoDao = db.cuotasxcondpagoDao()
    private val depositosDao: DepositosDao = db.depositosDao()
    private val depositoxptovtaDao: DepositoxptovtaDao = db.depositoxptovtaDao()
    private val empresasDao: EmpresasDao = db.empresasDao()
    private val familiasDao: FamiliasDao = db.familiasDao()
    private val fperroresDao: FperroresDao = db.fperroresDao()
    private val impuestosDao: ImpuestosDao = db.impuestosDao()
    private val impuestosxcompraDao: ImpuestosxcompraDao = db.impuestosxcompraDao()
    private val modelosDao: ModelosDao = db.modelosDao()
    private val movcajaDao: MovcajaDao = db.movcajaDao()
    private val movstockDao: MovstockDao = db.movstockDao()
    private val movstockitemsDao: MovstockitemsDao = db.movstockitemsDao()
    private val notificacionesDao: NotificacionesDao = db.notificacionesDao()
    private val operadoresDao: OperadoresDao = db.operadoresDao()
    private val parametrosDao: ParametrosDao = db.parametrosDao()
    private val pedidosDao: PedidosDao = db.pedidosDao()
    private val pedidositemsDao: PedidositemsDao = db.pedidositemsDao()
    private val pedidosstockDao: PedidosstockDao = db.pedidosstockDao()
    private val permisosxrolDao: PermisosxrolDao = db.permisosxrolDao()
    private val productosDao: ProductosDao = db.productosDao()
    private val productosextendidoDao: ProductosextendidoDao = db.productosextendidoDao()
    private val promocionesDao: PromocionesDao = db.promocionesDao()
    private val proveedoresDao: ProveedoresDao = db.proveedoresDao()
    private val puntosventaDao: PuntosventaDao = db.puntosventaDao()
    private val registroDao: RegistroDao = db.registroDao()
    private val rolesDao: RolesDao = db.rolesDao()
    private val secuenciasDao: SecuenciasDao = db.secuenciasDao()
    private val stockenfechaDao: StockenfechaDao = db.stockenfechaDao()
    private val sucursalesDao: SucursalesDao = db.sucursalesDao()
    private val tiposcondpagoDao: TiposcondpagoDao = db.tiposcondpagoDao()
    private val tiposcondventaDao: TiposcondventaDao = db.tiposcondventaDao()
    private val tiposclienteDao: TiposclienteDao = db.tiposclienteDao()
    private val tiposmovcajaDao: TiposmovcajaDao = db.tiposmovcajaDao()
    private val tiposmovstockDao: TiposmovstockDao = db.tiposmovstockDao()
    private val vendedoresDao: VendedoresDao = db.vendedoresDao()
    private val ventasDao: VentasDao = db.ventasDao()
    private val ventasitemsDao: VentasitemsDao = db.ventasitemsDao()
    private val ventasstockDao: VentasstockDao = db.ventasstockDao()
    private val webappsDao: WebappsDao = db.webappsDao()

    // Verifica si se debe detener la sincronización por uso de memoria
    private fun deberiaDetenerSincronizacion(): Boolean {
        val runtime = Runtime.getRuntime()
        // Dividing by 1048576 (1024 × 1024) gives whole MiB, truncated. For example, 209,715,199
        // bytes in use gives 199.
        val memoriaUsada = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        // The comparison is strictly greater, so after truncation the sync stops only from 201 MiB
        // in use.
        val umbralWarning = 200L // 200MB
        return memoriaUsada > umbralWarning
    }

    // Actualiza la última modificación DML del modelo de la tabla indicada
    private suspend fun actualizarUltimaModificacionDML(sTabla: String, ultimaModificacionDML: String) {
        try {
            // Names are matched in lowercase, so "VENTAS" and "ventas" reach the same DAO. An
            // unknown name only logs and does not throw.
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
            // This line also runs after the else branch, so it appears for unrecognized tables
            // too.
            Log.d("SINCRO", "Actualizada última modificación DML para $sTabla: $ultimaModificacionDML")
        } catch (e: Exception) {
            Log.e("SINCRO", "Error al actualizar última modificación DML para $sTabla", e)
        }
    }

    // Función para cargar tabla en API según su tipo de sincronización
    private suspend fun cargarTablaEnApi(idtabla: String): Boolean {
        return try {
            // A null tipo from the model table defaults to 1, which uploads nothing.
            val tipoSincro = modelosDao.obteneriTipoSincro(idtabla) ?: 1

            // Casos especiales por tabla
            val finalTipoSincro = when (idtabla.uppercase()) {
                "RENGLONES" -> 0
                "EMPRESAS" -> 3
                "SUCURSALES" -> 3
                else -> tipoSincro
            }

            // Only 2 and 3 send data. Every other value, including unknown ones, reports success
            // without uploading.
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
            // Any exception, including ones thrown from the batch upload, turns into false.
            Log.e("SINCRO", "Error en cargarTablaEnApi: ${e.message}")
            false
        }
    }

    // Función auxiliar para cargar tabla en lotes de 5 items por vez hasta que no queden registros
    private suspend fun cargarTablaEnApiPaginado(idtabla: String): Boolean {
        var ultimoId = ""
        // Each batch holds at most 5 rows. For example, 12 rows take three uploads (5, 5, 2), and
        // a fourth query comes back empty and ends the loop.
        val limite = 5
        var continuar = true
        var totalItems = 0

        // The loop ends on an empty batch, a failed upload, or the memory threshold, whichever
        // comes first.
        while (continuar) {
            // Obtener lote de máximo 5 registros a partir del último ID
            val lote = obtenerLoteParaSubir(idtabla, ultimoId, limite)

            if (lote.isEmpty()) {
                continuar = false
                break
            }

            // This counts rows fetched, and it is added before the upload is attempted.
            totalItems += lote.size

            // Obtener el último ID del lote para continuar
            val ultimoItem = lote.last()
            // Extraer ID usando reflexión
            ultimoId = try {
                // getDeclaredField only searches the item's own class, not its superclasses. If
                // "id" is not declared there, it throws, and ultimoId falls back to "".
                val field = ultimoItem.javaClass.getDeclaredField("id")
                // Kotlin property backing fields are private, so reading one needs access enabled
                // first.
                field.isAccessible = true
                // A null id also becomes "".
                field.get(ultimoItem)?.toString() ?: ""
            } catch (e: Exception) {
                Log.e("SINCRO", "Error al obtener ID: ${e.message}")
                ""
            }

            // Subir lote individual
            val resultado = subirLoteAApi(idtabla, lote)

            // Returns at the first failed batch. Earlier batches have already been sent, and the
            // completion log is skipped.
            if (!resultado) {
                // Si falla la subida, retornar false
                return false
            }

            // Pausa entre envíos
            delay(100)

            // Detener si el uso de memoria supera el umbral
            if (deberiaDetenerSincronizacion()) {
                // This exit still returns true and logs completion, even though rows may remain
                // unsent. The total counts only the batches processed so far.
                break
            }
        }

        Log.d("SINCRO", "Completada carga de $idtabla - Total: $totalItems items")
        return true
    }

}
