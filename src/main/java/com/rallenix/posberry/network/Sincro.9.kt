package com.rallenix.posberry.network

import android.content.Context
import android.util.Log
import com.rallenix.posberry.data.Configuracion
import com.rallenix.posberry.data.ListaModelos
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
import com.google.gson.GsonBuilder
import java.util.UUID

class Sincro(private val context: Context,
    private val billetesDao: BilletesDao,
    private val billetesxmovcajaDao: BilletesxmovcajaDao,
    private val cajasDao: CajasDao,
    private val clientesDao: ClientesDao,
    private val comprasDao: ComprasDao,
    private val comprasitemsDao: ComprasitemsDao,
    private val configuracionDao: ConfiguracionDao,
    private val configuracionKioscoDao: ConfiguracionKioscoDao,
    private val cuotasxcondpagoDao: CuotasxcondpagoDao,
    private val depositosDao: DepositosDao,
    private val depositoxptovtaDao: DepositoxptovtaDao,
    private val empresasDao: EmpresasDao,
    private val familiasDao: FamiliasDao,
    private val fperroresDao: FperroresDao,
    private val impuestosDao: ImpuestosDao,
    private val impuestosxcompraDao: ImpuestosxcompraDao,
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
    // Syncs one table in two steps. It first fetches its model row, then its data, either full or
    // incremental. Returns false only when the API returns no model for the table. An unchanged
    // table or an unhandled sync type returns true. In the loading branch the result of the data
    // fetch is returned.
    private suspend fun cargarTablaDesdeApi(idtabla: String): Boolean {
        // Throws if the database instance is null.
        val db = POSBerryRoomDatabase.getDatabase(context)!!
        val modelosDao = db.modelosDao()
        // The table name is placed into the API condition as given, with no quoting.
        val condicion: String = "[idtabla]=$idtabla"

        // Cargar y actualizar la tabla de modelos primero
        val respuestaModelos = obtenerValorTablaDesdeApi(condicion)
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

        // The model list must be fetched and parsed before the stamp comparison, because both the
        // remote stamp and the insert-once check depend on it.
        val listaModelos: ListaModelos = gson.fromJson(respuestaModelos, ListaModelos::class.java)
        if(listaModelos.size > 0) {
            // The model row is inserted only on first sight. An existing row is not replaced here,
            // so its stored stamp stays as the local reference for the comparison below.
            if(modelosDao.existeModelo(idtabla) == 0) { // Solo si el modelo no existe lo insertamos.
                modelosDao.insertarModelos(listaModelos)
            }

            //  Verificar si la Ultima Modificacion DML es la misma en el modelo, si es la misma, no actualizamos.
            val ultimaModificacionDMLRemota = listaModelos[0].ultimamodificaciondml ?: ""
            Log.d("SINCRO", "🌐 $idtabla - ultimaModificacionDMLRemota desde API: '$ultimaModificacionDMLRemota'")

            var ultimaModificacionDMLLocal = modelosDao.obtenerUltimaModificacionDML(listaModelos[0].idtabla)
            Log.d("SINCRO", "📅 $idtabla - ultimaModificacionDMLLocal desde BD: '$ultimaModificacionDMLLocal'")

            // esTablaVacia yields a row count, so 0 means the local table has no rows. Blanking
            // the local stamp then forces a full reload below, even when the model row still holds
            // a stamp from an earlier sync. Tables not listed here keep their stored stamp.
            // Matching is on the lowercased name, so the check is case-insensitive.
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
                val countProductos = productosDao.esTablaVacia()
                Log.d("SINCRO", "📊 Productos - Count en tabla: $countProductos")
            }

            // Stamps are compared as plain strings. Equal means nothing changed since the last
            // sync, so no data is requested and the table counts as up to date.
            if(ultimaModificacionDMLRemota == ultimaModificacionDMLLocal) {
                return true
            } else {
                // A missing sync type defaults to 1, which takes the loading branch.
                var tipoSincro = modelosDao.obteneriTipoSincro(idtabla) ?: 1

                // RENGLONES is forced to type 0, so it never enters the load branch, whatever type
                // its model row holds.
                when(idtabla.uppercase()) {
                    "RENGLONES" -> { tipoSincro = 0 }
                }

                // Only types 1 and 3 load data. Any other type falls through and the method still
                // returns true without touching the table.
                when(tipoSincro) {
                    1,3 -> { // Actualizar
                        Log.d("SINCRO", "Cargando Tabla $idtabla desde API")
                        return if(ultimaModificacionDMLLocal != "") {
                            // Incremental load asks only for rows inserted or updated strictly
                            // after the local stamp. With a local value T, a row whose insertedon
                            // or updatedon is exactly T is not sent again.
                            obtenerDatosTablaDesdeApi(idtabla, "{\"or\": [{\"insertedon\": {\"gt\":\"$ultimaModificacionDMLLocal\"}}, {\"updatedon\": {\"gt\":\"$ultimaModificacionDMLLocal\"}}]}")
                        } else {
                            // An empty stamp means a first load or an emptied table, so the whole
                            // table is requested with no filter.
                            obtenerDatosTablaDesdeApi(idtabla, "")
                        }
                    }
                    else -> {}
                }

            }

        } else {
            // Without a model row there is no stamp to compare, so the table is not loaded.
            Log.e("SINCRO", "Modelo no descargado para la tabla $idtabla")
            return false
        }

        return true
    }

    // Returns true when initial sync is needed. That is when there is no stored configuration,
    // when any of operadores, empresas or parametros has no rows, or when any exception is thrown
    // while checking. False only when all three tables have data.
    suspend fun sincroInicial(): Boolean {
        Log.d("POSBerry-Debug", "Entrando a sincroInicial()")
        return try {
            // Verificar si ya hay una configuración válida
            val configuracion = configuracionDao.traerConfiguracion()
            Log.d("POSBerry-Debug", "Configuración obtenida: ${configuracion != null}")

            // Si no hay configuración, necesitamos sincronización inicial
            if (configuracion == null) {
                Log.d("POSBerry-Debug", "No hay configuración, se requiere sincronización inicial")
                // A device with no configuration has never been set up. It needs a full first
                // sync, so the table checks are skipped.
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

            // All three counts must be nonzero. One empty table is enough to ask for a full sync
            // again.
            if (operadoresCount != 0 && empresasCount != 0 && parametrosCount != 0) {
                Log.d("POSBerry-Debug", "Base de datos ya inicializada, no requiere sincronización inicial")
                false // La base de datos ya está inicializada
            } else {
                Log.d("POSBerry-Debug", "Tablas críticas vacías, se requiere sincronización inicial")
                true // Las tablas principales están vacías, necesitamos sincronización inicial
            }
        } catch (e: Exception) {
            Log.e("POSBerry-Debug", "Error en sincroInicial(): ${e.message}", e)
            // Errors are treated as needing a sync, so a failed check never leaves the device
            // running on a database that may be incomplete.
            true // En caso de error, se requiere sincronización
        }
    }

    // Stores the configuration for the chosen point of sale under a fresh random UUID. Each call
    // builds a new identifier, so calling it again does not reuse an earlier one.
    suspend fun insertarConfiguracion(pv: PuntoDeVenta) {
        //  Generar un UUID aleatorio
        val uuid: String = UUID.randomUUID().toString()

        // Insertar la configuración con el nuevo UUID
        configuracionDao.insertarConfiguracion(Configuracion(uuid, pv.idEmpresa, pv.idPV, pv.idSucursal))
    }
}
