package com.rallenix.posberry.database;

import com.rallenix.posberry.kvs.ColaEnvioKVSDao;
import com.rallenix.posberry.kvs.ColaEnvioKVSDao_Impl;

/**
 * Holds one lazily created DAO per accessor, each bound to this database instance. Every accessor
 * follows the same double-checked pattern. A new DAO field and accessor should copy it exactly,
 * including volatile, the second null check and the lock on this.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class POSBerryRoomDatabase_Impl extends POSBerryRoomDatabase {
  // The volatile modifier on every DAO field is what makes the unlocked read in the accessors
  // sound. A thread that sees a non-null reference is then guaranteed to also see the fully
  // constructed DAO. Without it, a reader could get a reference to an object whose constructor
  // writes are not yet visible to that thread.
  private volatile EstadisticasKVSDao _estadisticasKVSDao;

  private volatile FamiliasDao _familiasDao;

  private volatile FperroresDao _fperroresDao;

  private volatile ImpuestosDao _impuestosDao;

  private volatile ImpuestosxcompraDao _impuestosxcompraDao;

  private volatile ModelosDao _modelosDao;

  private volatile MovcajaDao _movcajaDao;

  private volatile MovstockDao _movstockDao;

  private volatile MovstockitemsDao _movstockitemsDao;

  private volatile NotificacionesDao _notificacionesDao;

  private volatile OperadoresDao _operadoresDao;

  private volatile ParametrosDao _parametrosDao;

  private volatile PedidosDao _pedidosDao;

  private volatile PedidositemsDao _pedidositemsDao;

  private volatile PedidosstockDao _pedidosstockDao;

  private volatile PermisosxrolDao _permisosxrolDao;

  private volatile ProductosDao _productosDao;

  private volatile ProductosextendidoDao _productosextendidoDao;

  private volatile PromocionesDao _promocionesDao;

  private volatile ProveedoresDao _proveedoresDao;

  private volatile PuntosventaDao _puntosventaDao;

  private volatile RegistroDao _registroDao;

  private volatile RenglonesDao _renglonesDao;

  private volatile RolesDao _rolesDao;

  private volatile SecuenciasDao _secuenciasDao;

  private volatile StockenfechaDao _stockenfechaDao;

  private volatile SucursalesDao _sucursalesDao;

  private volatile TiposcondpagoDao _tiposcondpagoDao;

  private volatile TiposcondventaDao _tiposcondventaDao;

  private volatile TiposclienteDao _tiposclienteDao;

  private volatile TiposmovcajaDao _tiposmovcajaDao;

  private volatile TiposmovstockDao _tiposmovstockDao;

  private volatile VendedoresDao _vendedoresDao;

  private volatile VentasDao _ventasDao;

  private volatile VentasitemsDao _ventasitemsDao;

  private volatile VentasstockDao _ventasstockDao;

  private volatile WebappsDao _webappsDao;

  private volatile WebtokenDao _webtokenDao;

  private volatile WhitelistDao _whitelistDao;

  private volatile PendingDeviceDao _pendingDeviceDao;

  private volatile ComentariosDao _comentariosDao;

  private volatile MotivoseliminacionDao _motivoseliminacionDao;

  private volatile PedidositemseliminadosDao _pedidositemseliminadosDao;

  // This DAO type comes from the kvs package rather than this one, hence the imports. Its field
  // and accessor follow the same rules as the rest.
  private volatile ColaEnvioKVSDao _colaEnvioKVSDao;

  private volatile AnalyticsDao _analyticsDao;

  // Returns the same EstadisticasKVSDao on every call and creates it on the first one. Concurrent
  // first calls still end up sharing a single instance.
  @Override
  public EstadisticasKVSDao estadisticasKVSDao() {
    // Fast path: once the DAO exists, callers return it without taking the lock. The lock is only
    // paid by the calls that arrive while the field is still null.
    if (_estadisticasKVSDao != null) {
      return _estadisticasKVSDao;
    } else {
      // All accessors lock the same monitor, this database object. First-time creation of
      // different DAOs is therefore serialized. Any other code that synchronizes on this instance
      // both waits on and blocks these accessors.
      synchronized(this) {
        // Re-check under the lock, because two threads can both have seen null in the unlocked
        // check. Without this second check each would build its own instance, and callers would
        // end up holding different DAOs.
        if(_estadisticasKVSDao == null) {
          // The DAO receives this database, so it belongs to this instance and not to any other.
          // The field is never reset to null here, so one DAO serves for the life of the database
          // object.
          _estadisticasKVSDao = new EstadisticasKVSDao_Impl(this);
        }
        // Returns the field as read while holding the lock. It is non-null at this point, whether
        // this thread created it or another thread got there first.
        return _estadisticasKVSDao;
      }
    }
  }

  // Same lazy, double-checked creation as estadisticasKVSDao(). The unlocked read, the re-check
  // under the lock on this, and the volatile field carry the same reasons here and in every
  // accessor below.
  @Override
  public FamiliasDao familiasDao() {
    if (_familiasDao != null) {
      return _familiasDao;
    } else {
      synchronized(this) {
        if(_familiasDao == null) {
          _familiasDao = new FamiliasDao_Impl(this);
        }
        return _familiasDao;
      }
    }
  }

  @Override
  public FperroresDao fperroresDao() {
    if (_fperroresDao != null) {
      return _fperroresDao;
    } else {
      synchronized(this) {
        if(_fperroresDao == null) {
          _fperroresDao = new FperroresDao_Impl(this);
        }
        return _fperroresDao;
      }
    }
  }

  @Override
  public ImpuestosDao impuestosDao() {
    if (_impuestosDao != null) {
      return _impuestosDao;
    } else {
      synchronized(this) {
        if(_impuestosDao == null) {
          _impuestosDao = new ImpuestosDao_Impl(this);
        }
        return _impuestosDao;
      }
    }
  }

  @Override
  public ImpuestosxcompraDao impuestosxcompraDao() {
    if (_impuestosxcompraDao != null) {
      return _impuestosxcompraDao;
    } else {
      synchronized(this) {
        if(_impuestosxcompraDao == null) {
          _impuestosxcompraDao = new ImpuestosxcompraDao_Impl(this);
        }
        return _impuestosxcompraDao;
      }
    }
  }

  @Override
  public ModelosDao modelosDao() {
    if (_modelosDao != null) {
      return _modelosDao;
    } else {
      synchronized(this) {
        if(_modelosDao == null) {
          _modelosDao = new ModelosDao_Impl(this);
        }
        return _modelosDao;
      }
    }
  }

  @Override
  public MovcajaDao movcajaDao() {
    if (_movcajaDao != null) {
      return _movcajaDao;
    } else {
      synchronized(this) {
        if(_movcajaDao == null) {
          _movcajaDao = new MovcajaDao_Impl(this);
        }
        return _movcajaDao;
      }
    }
  }

  @Override
  public MovstockDao movstockDao() {
    if (_movstockDao != null) {
      return _movstockDao;
    } else {
      synchronized(this) {
        if(_movstockDao == null) {
          _movstockDao = new MovstockDao_Impl(this);
        }
        return _movstockDao;
      }
    }
  }

  @Override
  public MovstockitemsDao movstockitemsDao() {
    if (_movstockitemsDao != null) {
      return _movstockitemsDao;
    } else {
      synchronized(this) {
        if(_movstockitemsDao == null) {
          _movstockitemsDao = new MovstockitemsDao_Impl(this);
        }
        return _movstockitemsDao;
      }
    }
  }

  @Override
  public NotificacionesDao notificacionesDao() {
    if (_notificacionesDao != null) {
      return _notificacionesDao;
    } else {
      synchronized(this) {
        if(_notificacionesDao == null) {
          _notificacionesDao = new NotificacionesDao_Impl(this);
        }
        return _notificacionesDao;
      }
    }
  }

  @Override
  public OperadoresDao operadoresDao() {
    if (_operadoresDao != null) {
      return _operadoresDao;
    } else {
      synchronized(this) {
        if(_operadoresDao == null) {
          _operadoresDao = new OperadoresDao_Impl(this);
        }
        return _operadoresDao;
      }
    }
  }

  @Override
  public ParametrosDao parametrosDao() {
    if (_parametrosDao != null) {
      return _parametrosDao;
    } else {
      synchronized(this) {
        if(_parametrosDao == null) {
          _parametrosDao = new ParametrosDao_Impl(this);
        }
        return _parametrosDao;
      }
    }
  }

  @Override
  public PedidosDao pedidosDao() {
    if (_pedidosDao != null) {
      return _pedidosDao;
    } else {
      synchronized(this) {
        if(_pedidosDao == null) {
          _pedidosDao = new PedidosDao_Impl(this);
        }
        return _pedidosDao;
      }
    }
  }

  @Override
  public PedidositemsDao pedidositemsDao() {
    if (_pedidositemsDao != null) {
      return _pedidositemsDao;
    } else {
      synchronized(this) {
        if(_pedidositemsDao == null) {
          _pedidositemsDao = new PedidositemsDao_Impl(this);
        }
        return _pedidositemsDao;
      }
    }
  }

  @Override
  public PedidosstockDao pedidosstockDao() {
    if (_pedidosstockDao != null) {
      return _pedidosstockDao;
    } else {
      synchronized(this) {
        if(_pedidosstockDao == null) {
          _pedidosstockDao = new PedidosstockDao_Impl(this);
        }
        return _pedidosstockDao;
      }
    }
  }

  @Override
  public PermisosxrolDao permisosxrolDao() {
    if (_permisosxrolDao != null) {
      return _permisosxrolDao;
    } else {
      synchronized(this) {
        if(_permisosxrolDao == null) {
          _permisosxrolDao = new PermisosxrolDao_Impl(this);
        }
        return _permisosxrolDao;
      }
    }
  }

  @Override
  public ProductosDao productosDao() {
    if (_productosDao != null) {
      return _productosDao;
    } else {
      synchronized(this) {
        if(_productosDao == null) {
          _productosDao = new ProductosDao_Impl(this);
        }
        return _productosDao;
      }
    }
  }

  @Override
  public ProductosextendidoDao productosextendidoDao() {
    if (_productosextendidoDao != null) {
      return _productosextendidoDao;
    } else {
      synchronized(this) {
        if(_productosextendidoDao == null) {
          _productosextendidoDao = new ProductosextendidoDao_Impl(this);
        }
        return _productosextendidoDao;
      }
    }
  }

  @Override
  public PromocionesDao promocionesDao() {
    if (_promocionesDao != null) {
      return _promocionesDao;
    } else {
      synchronized(this) {
        if(_promocionesDao == null) {
          _promocionesDao = new PromocionesDao_Impl(this);
        }
        return _promocionesDao;
      }
    }
  }

  @Override
  public ProveedoresDao proveedoresDao() {
    if (_proveedoresDao != null) {
      return _proveedoresDao;
    } else {
      synchronized(this) {
        if(_proveedoresDao == null) {
          _proveedoresDao = new ProveedoresDao_Impl(this);
        }
        return _proveedoresDao;
      }
    }
  }

  @Override
  public PuntosventaDao puntosventaDao() {
    if (_puntosventaDao != null) {
      return _puntosventaDao;
    } else {
      synchronized(this) {
        if(_puntosventaDao == null) {
          _puntosventaDao = new PuntosventaDao_Impl(this);
        }
        return _puntosventaDao;
      }
    }
  }

  @Override
  public RegistroDao registroDao() {
    if (_registroDao != null) {
      return _registroDao;
    } else {
      synchronized(this) {
        if(_registroDao == null) {
          _registroDao = new RegistroDao_Impl(this);
        }
        return _registroDao;
      }
    }
  }

  @Override
  public RenglonesDao renglonesDao() {
    if (_renglonesDao != null) {
      return _renglonesDao;
    } else {
      synchronized(this) {
        if(_renglonesDao == null) {
          _renglonesDao = new RenglonesDao_Impl(this);
        }
        return _renglonesDao;
      }
    }
  }

  @Override
  public RolesDao rolesDao() {
    if (_rolesDao != null) {
      return _rolesDao;
    } else {
      synchronized(this) {
        if(_rolesDao == null) {
          _rolesDao = new RolesDao_Impl(this);
        }
        return _rolesDao;
      }
    }
  }

  @Override
  public SecuenciasDao secuenciasDao() {
    if (_secuenciasDao != null) {
      return _secuenciasDao;
    } else {
      synchronized(this) {
        if(_secuenciasDao == null) {
          _secuenciasDao = new SecuenciasDao_Impl(this);
        }
        return _secuenciasDao;
      }
    }
  }

  @Override
  public StockenfechaDao stockenfechaDao() {
    if (_stockenfechaDao != null) {
      return _stockenfechaDao;
    } else {
      synchronized(this) {
        if(_stockenfechaDao == null) {
          _stockenfechaDao = new StockenfechaDao_Impl(this);
        }
        return _stockenfechaDao;
      }
    }
  }

  @Override
  public SucursalesDao sucursalesDao() {
    if (_sucursalesDao != null) {
      return _sucursalesDao;
    } else {
      synchronized(this) {
        if(_sucursalesDao == null) {
          _sucursalesDao = new SucursalesDao_Impl(this);
        }
        return _sucursalesDao;
      }
    }
  }

  @Override
  public TiposcondpagoDao tiposcondpagoDao() {
    if (_tiposcondpagoDao != null) {
      return _tiposcondpagoDao;
    } else {
      synchronized(this) {
        if(_tiposcondpagoDao == null) {
          _tiposcondpagoDao = new TiposcondpagoDao_Impl(this);
        }
        return _tiposcondpagoDao;
      }
    }
  }

  @Override
  public TiposcondventaDao tiposcondventaDao() {
    if (_tiposcondventaDao != null) {
      return _tiposcondventaDao;
    } else {
      synchronized(this) {
        if(_tiposcondventaDao == null) {
          _tiposcondventaDao = new TiposcondventaDao_Impl(this);
        }
        return _tiposcondventaDao;
      }
    }
  }

  @Override
  public TiposclienteDao tiposclienteDao() {
    if (_tiposclienteDao != null) {
      return _tiposclienteDao;
    } else {
      synchronized(this) {
        if(_tiposclienteDao == null) {
          _tiposclienteDao = new TiposclienteDao_Impl(this);
        }
        return _tiposclienteDao;
      }
    }
  }

  @Override
  public TiposmovcajaDao tiposmovcajaDao() {
    if (_tiposmovcajaDao != null) {
      return _tiposmovcajaDao;
    } else {
      synchronized(this) {
        if(_tiposmovcajaDao == null) {
          _tiposmovcajaDao = new TiposmovcajaDao_Impl(this);
        }
        return _tiposmovcajaDao;
      }
    }
  }

  @Override
  public TiposmovstockDao tiposmovstockDao() {
    if (_tiposmovstockDao != null) {
      return _tiposmovstockDao;
    } else {
      synchronized(this) {
        if(_tiposmovstockDao == null) {
          _tiposmovstockDao = new TiposmovstockDao_Impl(this);
        }
        return _tiposmovstockDao;
      }
    }
  }

  @Override
  public VendedoresDao vendedoresDao() {
    if (_vendedoresDao != null) {
      return _vendedoresDao;
    } else {
      synchronized(this) {
        if(_vendedoresDao == null) {
          _vendedoresDao = new VendedoresDao_Impl(this);
        }
        return _vendedoresDao;
      }
    }
  }

  @Override
  public VentasDao ventasDao() {
    if (_ventasDao != null) {
      return _ventasDao;
    } else {
      synchronized(this) {
        if(_ventasDao == null) {
          _ventasDao = new VentasDao_Impl(this);
        }
        return _ventasDao;
      }
    }
  }

  @Override
  public VentasitemsDao ventasitemsDao() {
    if (_ventasitemsDao != null) {
      return _ventasitemsDao;
    } else {
      synchronized(this) {
        if(_ventasitemsDao == null) {
          _ventasitemsDao = new VentasitemsDao_Impl(this);
        }
        return _ventasitemsDao;
      }
    }
  }

  @Override
  public VentasstockDao ventasstockDao() {
    if (_ventasstockDao != null) {
      return _ventasstockDao;
    } else {
      synchronized(this) {
        if(_ventasstockDao == null) {
          _ventasstockDao = new VentasstockDao_Impl(this);
        }
        return _ventasstockDao;
      }
    }
  }

  @Override
  public WebappsDao webappsDao() {
    if (_webappsDao != null) {
      return _webappsDao;
    } else {
      synchronized(this) {
        if(_webappsDao == null) {
          _webappsDao = new WebappsDao_Impl(this);
        }
        return _webappsDao;
      }
    }
  }

  @Override
  public WebtokenDao webtokenDao() {
    if (_webtokenDao != null) {
      return _webtokenDao;
    } else {
      synchronized(this) {
        if(_webtokenDao == null) {
          _webtokenDao = new WebtokenDao_Impl(this);
        }
        return _webtokenDao;
      }
    }
  }

  @Override
  public WhitelistDao whitelistDao() {
    if (_whitelistDao != null) {
      return _whitelistDao;
    } else {
      synchronized(this) {
        if(_whitelistDao == null) {
          _whitelistDao = new WhitelistDao_Impl(this);
        }
        return _whitelistDao;
      }
    }
  }

  @Override
  public PendingDeviceDao pendingDeviceDao() {
    if (_pendingDeviceDao != null) {
      return _pendingDeviceDao;
    } else {
      synchronized(this) {
        if(_pendingDeviceDao == null) {
          _pendingDeviceDao = new PendingDeviceDao_Impl(this);
        }
        return _pendingDeviceDao;
      }
    }
  }

  @Override
  public ComentariosDao comentariosDao() {
    if (_comentariosDao != null) {
      return _comentariosDao;
    } else {
      synchronized(this) {
        if(_comentariosDao == null) {
          _comentariosDao = new ComentariosDao_Impl(this);
        }
        return _comentariosDao;
      }
    }
  }

  @Override
  public MotivoseliminacionDao motivoseliminacionDao() {
    if (_motivoseliminacionDao != null) {
      return _motivoseliminacionDao;
    } else {
      synchronized(this) {
        if(_motivoseliminacionDao == null) {
          _motivoseliminacionDao = new MotivoseliminacionDao_Impl(this);
        }
        return _motivoseliminacionDao;
      }
    }
  }

  @Override
  public PedidositemseliminadosDao pedidositemseliminadosDao() {
    if (_pedidositemseliminadosDao != null) {
      return _pedidositemseliminadosDao;
    } else {
      synchronized(this) {
        if(_pedidositemseliminadosDao == null) {
          _pedidositemseliminadosDao = new PedidositemseliminadosDao_Impl(this);
        }
        return _pedidositemseliminadosDao;
      }
    }
  }

  // Returns the single ColaEnvioKVSDao for this database, created on first use under the shared
  // lock like the accessors for this package's DAOs.
  @Override
  public ColaEnvioKVSDao colaEnvioKVSDao() {
    if (_colaEnvioKVSDao != null) {
      return _colaEnvioKVSDao;
    } else {
      synchronized(this) {
        if(_colaEnvioKVSDao == null) {
          _colaEnvioKVSDao = new ColaEnvioKVSDao_Impl(this);
        }
        return _colaEnvioKVSDao;
      }
    }
  }

  @Override
  public AnalyticsDao analyticsDao() {
    if (_analyticsDao != null) {
      return _analyticsDao;
    } else {
      synchronized(this) {
        if(_analyticsDao == null) {
          _analyticsDao = new AnalyticsDao_Impl(this);
        }
        return _analyticsDao;
      }
    }
  }
}
