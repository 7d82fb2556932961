package com.rallenix.posberry.network

import android.content.Context
import android.content.Intent
import android.util.Log

import com.rallenix.posberry.Globales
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
import com.rallenix.posberry.data.ListaDepositoxptovta
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.data.ListaFamilias
import com.rallenix.posberry.data.ListaFperrores
import com.rallenix.posberry.data.ListaImpuestos
import com.rallenix.posberry.data.ListaImpuestosxcompra
import com.rallenix.posberry.data.ListaModelos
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
import com.rallenix.posberry.data.ListaPuntosventa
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
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import com.google.gson.Gson
import com.google.gson.JsonArray

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Receives sync batches by table name and writes them to local storage, with one DAO per table.
 * Each DAO is used only by its matching branch in procesarEInsertarLote. Adding a table therefore
 * needs a constructor parameter, its list type and a new branch.
 */
class Sincro(
    val context: Context,
    private val gson: Gson,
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
    // Parses one JSON array of rows for the table named by sTabla and inserts them through that
    // table's DAO. The name is matched case-insensitively, so "Productos" and "productos" reach
    // the same branch. A parse or insert failure propagates to the caller. An unknown name only
    // logs and returns normally, so the caller cannot tell it from a stored batch.
    private suspend fun procesarEInsertarLote(sTabla: String, jArray: JsonArray) {
        // Read once per batch so every row gets the same timestamp. For example, a batch of 500
        // rows ends up with identical insertedon, updatedon and fmodificacion values, not times
        // spread across the loop.
        val now = Globales.nowString()
        when (sTabla.lowercase()) {
            "comprasitems" -> {
                // Nothing here skips an empty array: the DAO is called even when it holds no rows.
                // This branch and every branch with the same pattern overwrite any insertedon,
                // updatedon and fmodificacion sent by the server with the local batch time.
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
                    // Unlike the other tables, kiosk configuration keeps the timestamps sent by
                    // the server and fills in only missing or empty ones. fmodificacion is not
                    // touched in this branch.
                    if (it.insertedon.isNullOrEmpty()) {
                        it.insertedon = now
                    }
                    if (it.updatedon.isNullOrEmpty()) {
                        it.updatedon = now
                    }
                }
                // The insert must finish before the cache reload below. Otherwise the reload would
                // read the previous configuration back from the database.
                configuracionKioscoDao.insertarConfiguracionKiosco(listaConfiguracionKiosco)
                Log.d("SINCRO", "✅ ConfiguracionKiosco sincronizada: ${listaConfiguracionKiosco.size} registros")
                
                // Actualizar el caché de KioscoConfigManager; un fallo solo se registra
                try {
                    // A failure in the reload or in starting the video job is only logged as a
                    // warning, not rethrown. The batch still counts as stored even if the cache
                    // keeps the old values.
                    KioscoConfigManager.tryReloadFromRoom()
                    Log.d("SINCRO", "🔄 KioscoConfigManager caché actualizado")
                    
                    // Sincronizar videos del kiosco después de actualizar la configuración
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            val videosSynced = KioscoVideoDownloader.syncVideos(context, false)
                            // A false result is logged as a warning and sends no broadcast, so
                            // listeners only hear about successful video syncs.
                            if (videosSynced) {
                                Log.d("SINCRO", "✅ Videos del kiosco sincronizados")
                                // Avisar dentro de la app que los videos se actualizaron
                                val intent = Intent("com.rallenix.posberry.KIOSCO_VIDEOS_UPDATED")
                                // Limiting the intent to this package keeps the broadcast from
                                // reaching other apps, while receivers inside this app still get
                                // it.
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
                // Products get their own try so a failure is logged with its stack trace and the
                // raw first row. The exception is then rethrown, so the batch still fails for the
                // caller.
                try {
                    // Comparing this count with the parsed count logged below shows whether the
                    // array reached parsing whole.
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
                    // Guards the empty array, where jArray[0] would throw a new error and hide the
                    // original one.
                    if (jArray.size() > 0) {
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
                // Registro rows get only insertedon and updatedon from the batch time.
                // fmodificacion is left as parsed from the JSON.
                val listaRegistro = gson.fromJson(jArray, ListaRegistro::class.java)
                listaRegistro.forEach {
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
                // As with registro, only insertedon and updatedon are set. fmodificacion keeps the
                // parsed value.
                val listaStockenfecha = gson.fromJson(jArray, ListaStockenfecha::class.java)
                listaStockenfecha.forEach {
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
                // As with registro, only insertedon and updatedon are set. fmodificacion keeps the
                // parsed value.
                val listaModelos = gson.fromJson(jArray, ListaModelos::class.java)
                listaModelos.forEach {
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
                // Unmatched names end here without an exception. Rows for a table with no branch
                // are dropped, and this log line is the only trace.
                Log.e("SINCRO", "Tabla no reconocida: $sTabla")
            }
        }
    }

    companion object {
        private var INSTANCE: Sincro? = null
    }
}
