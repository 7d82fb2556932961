package com.rallenix.posberry.database;

import com.rallenix.posberry.kvs.ColaEnvioKVSDao;

/**
 * Holds the cached, volatile references to the data access objects of the database.
 */
public final class POSBerryRoomDatabase_Impl extends POSBerryRoomDatabase {
  /**
   * Every field here starts as null until assigned. volatile makes a reference written by one
   * thread visible to any other thread that reads the field, without locking. It does not, by
   * itself, stop two threads from each assigning their own instance.
   */
  private volatile EmpresasDao _empresasDao;

  private volatile OperadoresDao _operadoresDao;

  private volatile RegistroDao _registroDao;

  /**
   * This is the only DAO type here imported from the kvs package. EstadisticasKVSDao and all the
   * others must resolve in this class's own package, so moving one needs a matching import.
   */
  private volatile ColaEnvioKVSDao _colaEnvioKVSDao;

  private volatile EstadisticasKVSDao _estadisticasKVSDao;

  private volatile SucursalesDao _sucursalesDao;

  private volatile PuntosventaDao _puntosventaDao;

  private volatile MotivoseliminacionDao _motivoseliminacionDao;

  private volatile MovcajaDao _movcajaDao;

  private volatile TiposmovcajaDao _tiposmovcajaDao;

  private volatile TiposmovstockDao _tiposmovstockDao;

  private volatile DepositoxptovtaDao _depositoxptovtaDao;

  private volatile DepositosDao _depositosDao;

  private volatile MovstockDao _movstockDao;

  private volatile MovstockitemsDao _movstockitemsDao;

  private volatile NotificacionesDao _notificacionesDao;

  private volatile PedidosDao _pedidosDao;

  private volatile PedidositemsDao _pedidositemsDao;

  private volatile PedidositemseliminadosDao _pedidositemseliminadosDao;

  private volatile PedidosstockDao _pedidosstockDao;

  private volatile ConfiguracionKioscoDao _configuracionKioscoDao;

  private volatile ParametrosDao _parametrosDao;

  private volatile BilletesDao _billetesDao;

  private volatile BilletesxmovcajaDao _billetesxmovcajaDao;

  private volatile ClientesDao _clientesDao;

  private volatile TiposclienteDao _tiposclienteDao;

  private volatile ComentariosDao _comentariosDao;

  private volatile CuotasxcondpagoDao _cuotasxcondpagoDao;

  private volatile FamiliasDao _familiasDao;

  private volatile ProductosDao _productosDao;

  private volatile ImpuestosDao _impuestosDao;

  private volatile ModelosDao _modelosDao;

  private volatile AnalyticsDao _analyticsDao;

  private volatile CajasDao _cajasDao;

  private volatile StockenfechaDao _stockenfechaDao;

  private volatile PendingDeviceDao _pendingDeviceDao;

  private volatile FperroresDao _fperroresDao;

  private volatile ProveedoresDao _proveedoresDao;

  private volatile PromocionesDao _promocionesDao;

  private volatile SecuenciasDao _secuenciasDao;

  private volatile RolesDao _rolesDao;

  private volatile ImpuestosxcompraDao _impuestosxcompraDao;

  private volatile RenglonesDao _renglonesDao;

  private volatile ComprasitemsDao _comprasitemsDao;

  private volatile ComprasDao _comprasDao;

  private volatile TiposcondpagoDao _tiposcondpagoDao;

  private volatile VendedoresDao _vendedoresDao;

  private volatile TiposcondventaDao _tiposcondventaDao;

  private volatile VentasitemsDao _ventasitemsDao;

  private volatile VentasDao _ventasDao;

  private volatile VentasstockDao _ventasstockDao;

  private volatile WebappsDao _webappsDao;

  private volatile WebtokenDao _webtokenDao;

  private volatile WhitelistDao _whitelistDao;

  private volatile PermisosxrolDao _permisosxrolDao;

  private volatile ProductosextendidoDao _productosextendidoDao;

  private volatile ConfiguracionDao _configuracionDao;
}
