package com.rallenix.posberry.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.rallenix.posberry.kvs.ColaEnvioKVSDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.rallenix.posberry.kvs.ColaEnvioKVSDao;

/**
 * Holds the cached, volatile references to the data access objects of the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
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



    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps start at capacity 0 because no shadow tables or views are declared; only the
        // plain tables below are observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the actual table names, including the lowercase `webtoken`,
        // `whitelist` and `pending_devices`. A table left out here never notifies observers when
        // it changes. Keep this list in step with the DELETE list in clearAllTables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Billetes",
                "Billetesxmovcaja", "Cajas", "Clientes", "Comentarios", "Compras", "Comprasitems", "Configuracion",
                "ConfiguracionKiosco", "Cuotasxcondpago", "Depositos", "Depositoxptovta", "Empresas", "EstadisticasKVS",
                "Familias", "Fperrores", "Impuestos", "Impuestosxcompra", "Modelos", "Motivoseliminacion", "Movcaja",
                "Movstock", "Movstockitems", "Notificaciones", "Operadores", "Parametros", "Pedidos", "Pedidositems",
                "Pedidosstock", "Permisosxrol", "Productos", "Productosextendido", "Productosxproveedor", "Promociones",
                "Proveedores", "Puntosventa", "Registro", "Renglones", "Roles", "Secuencias", "Stockenfecha",
                "Sucursales", "Tiposcliente", "Tiposcondpago", "Tiposcondventa", "Tiposmovcaja", "Tiposmovstock",
                "Vendedores", "Ventas", "webtoken", "whitelist", "pending_devices", "Ventasitems", "Ventasstock", "Webapps",
                "Pedidositemseliminados", "ColaEnvioKVS");
    }



    // Empties every table in one transaction, then shrinks the file. If any DELETE throws, the
    // transaction is not marked successful, so endTransaction rolls all of them back. The
    // checkpoint and VACUUM in the finally block still run in that case.
    @Override
    public void clearAllTables() {
        // Fails on the main thread, because clearing every table and then vacuuming can block for
        // a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction makes the wipe all-or-nothing. Observers of the cleared tables are
            // notified once it ends, not once per DELETE.
            super.beginTransaction();
            // A DELETE with no WHERE removes every row but keeps the table and its schema. Any
            // table added to the database needs its own line here.
            _db.execSQL("DELETE FROM `Billetes`");
            _db.execSQL("DELETE FROM `Billetesxmovcaja`");
            _db.execSQL("DELETE FROM `Cajas`");
            _db.execSQL("DELETE FROM `Clientes`");
            _db.execSQL("DELETE FROM `Comentarios`");
            _db.execSQL("DELETE FROM `Compras`");
            _db.execSQL("DELETE FROM `Comprasitems`");
            _db.execSQL("DELETE FROM `Configuracion`");
            _db.execSQL("DELETE FROM `ConfiguracionKiosco`");
            _db.execSQL("DELETE FROM `Cuotasxcondpago`");
            _db.execSQL("DELETE FROM `Depositos`");
            _db.execSQL("DELETE FROM `Depositoxptovta`");
            _db.execSQL("DELETE FROM `Empresas`");
            _db.execSQL("DELETE FROM `EstadisticasKVS`");
            _db.execSQL("DELETE FROM `Familias`");
            _db.execSQL("DELETE FROM `Fperrores`");
            _db.execSQL("DELETE FROM `Impuestos`");
            _db.execSQL("DELETE FROM `Impuestosxcompra`");
            _db.execSQL("DELETE FROM `Modelos`");
            _db.execSQL("DELETE FROM `Motivoseliminacion`");
            _db.execSQL("DELETE FROM `Movcaja`");
            _db.execSQL("DELETE FROM `Movstock`");
            _db.execSQL("DELETE FROM `Movstockitems`");
            _db.execSQL("DELETE FROM `Notificaciones`");
            _db.execSQL("DELETE FROM `Operadores`");
            _db.execSQL("DELETE FROM `Parametros`");
            _db.execSQL("DELETE FROM `Pedidos`");
            _db.execSQL("DELETE FROM `Pedidositems`");
            _db.execSQL("DELETE FROM `Pedidosstock`");
            _db.execSQL("DELETE FROM `Permisosxrol`");
            _db.execSQL("DELETE FROM `Productos`");
            _db.execSQL("DELETE FROM `Productosextendido`");
            _db.execSQL("DELETE FROM `Productosxproveedor`");
            _db.execSQL("DELETE FROM `Promociones`");
            _db.execSQL("DELETE FROM `Proveedores`");
            _db.execSQL("DELETE FROM `Puntosventa`");
            _db.execSQL("DELETE FROM `Registro`");
            _db.execSQL("DELETE FROM `Renglones`");
            _db.execSQL("DELETE FROM `Roles`");
            _db.execSQL("DELETE FROM `Secuencias`");
            _db.execSQL("DELETE FROM `Stockenfecha`");
            _db.execSQL("DELETE FROM `Sucursales`");
            _db.execSQL("DELETE FROM `Tiposcliente`");
            _db.execSQL("DELETE FROM `Tiposcondpago`");
            _db.execSQL("DELETE FROM `Tiposcondventa`");
            _db.execSQL("DELETE FROM `Tiposmovcaja`");
            _db.execSQL("DELETE FROM `Tiposmovstock`");
            _db.execSQL("DELETE FROM `Vendedores`");
            _db.execSQL("DELETE FROM `Ventas`");
            _db.execSQL("DELETE FROM `webtoken`");
            _db.execSQL("DELETE FROM `whitelist`");
            _db.execSQL("DELETE FROM `pending_devices`");
            _db.execSQL("DELETE FROM `Ventasitems`");
            _db.execSQL("DELETE FROM `Ventasstock`");
            _db.execSQL("DELETE FROM `Webapps`");
            _db.execSQL("DELETE FROM `Pedidositemseliminados`");
            _db.execSQL("DELETE FROM `ColaEnvioKVS`");
            super.setTransactionSuccessful();
        } finally {
            // This must run before the checkpoint and VACUUM below. While the transaction is open,
            // neither of them would see the deletions as final.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to run VACUUM inside a transaction. If a caller already had an outer
            // transaction open, the space is not reclaimed, but the rows are still deleted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }



    // Maps each DAO interface to the type converters its implementation needs, so the database can
    // check at build time that they were all supplied. A DAO added without an entry here skips
    // that check.
    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BilletesDao.class, BilletesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BilletesxmovcajaDao.class, BilletesxmovcajaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CajasDao.class, CajasDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ClientesDao.class, ClientesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ComprasDao.class, ComprasDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ComprasitemsDao.class, ComprasitemsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConfiguracionDao.class, ConfiguracionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConfiguracionKioscoDao.class, ConfiguracionKioscoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CuotasxcondpagoDao.class, CuotasxcondpagoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DepositosDao.class, DepositosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DepositoxptovtaDao.class, DepositoxptovtaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EmpresasDao.class, EmpresasDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EstadisticasKVSDao.class, EstadisticasKVSDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FamiliasDao.class, FamiliasDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FperroresDao.class, FperroresDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ImpuestosDao.class, ImpuestosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ImpuestosxcompraDao.class, ImpuestosxcompraDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ModelosDao.class, ModelosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MovcajaDao.class, MovcajaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MovstockDao.class, MovstockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MovstockitemsDao.class, MovstockitemsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(NotificacionesDao.class, NotificacionesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OperadoresDao.class, OperadoresDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ParametrosDao.class, ParametrosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PedidosDao.class, PedidosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PedidositemsDao.class, PedidositemsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PedidosstockDao.class, PedidosstockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PermisosxrolDao.class, PermisosxrolDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProductosDao.class, ProductosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProductosextendidoDao.class, ProductosextendidoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PromocionesDao.class, PromocionesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProveedoresDao.class, ProveedoresDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PuntosventaDao.class, PuntosventaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RegistroDao.class, RegistroDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RenglonesDao.class, RenglonesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RolesDao.class, RolesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SecuenciasDao.class, SecuenciasDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StockenfechaDao.class, StockenfechaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SucursalesDao.class, SucursalesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TiposcondpagoDao.class, TiposcondpagoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TiposcondventaDao.class, TiposcondventaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TiposclienteDao.class, TiposclienteDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TiposmovcajaDao.class, TiposmovcajaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TiposmovstockDao.class, TiposmovstockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VendedoresDao.class, VendedoresDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VentasDao.class, VentasDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VentasitemsDao.class, VentasitemsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VentasstockDao.class, VentasstockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(WebappsDao.class, WebappsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(WebtokenDao.class, WebtokenDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(WhitelistDao.class, WhitelistDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PendingDeviceDao.class, PendingDeviceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ComentariosDao.class, ComentariosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MotivoseliminacionDao.class, MotivoseliminacionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PedidositemseliminadosDao.class, PedidositemseliminadosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ColaEnvioKVSDao.class, ColaEnvioKVSDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AnalyticsDao.class, AnalyticsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }



    // No auto-migration specs are declared, so a new, empty mutable set is returned on each call.
    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }



    // No automatic migrations exist, so the list is always empty whatever specs are passed in.
    // Schema upgrades depend entirely on migrations registered elsewhere.
    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }



    // Double-checked lazy creation: the fast path returns the existing DAO without locking. Only
    // the first callers contend for the lock on this database object. The same pattern repeats for
    // every accessor below.
    @Override
    public BilletesDao billetesDao() {
        if (_billetesDao != null) {
            return _billetesDao;
        } else {
            // The lock is the database instance itself, so any other synchronized block on this
            // object waits while a DAO is being built.
            synchronized(this) {
                // Checked again inside the lock because another thread may have created the DAO
                // between the first check and acquiring the lock. Without this check, two
                // different instances could be handed out.
                if(_billetesDao == null) {
                    _billetesDao = new BilletesDao_Impl(this);
                }
                // Returning from inside the lock ensures the caller gets the DAO assigned here or
                // by the thread that won the race. It never returns null.
                return _billetesDao;
            }
        }
    }



    @Override
    public BilletesxmovcajaDao billetesxmovcajaDao() {
        if (_billetesxmovcajaDao != null) {
            return _billetesxmovcajaDao;
        } else {
            synchronized(this) {
                if(_billetesxmovcajaDao == null) {
                    _billetesxmovcajaDao = new BilletesxmovcajaDao_Impl(this);
                }
                return _billetesxmovcajaDao;
            }
        }
    }



    @Override
    public CajasDao cajasDao() {
        if (_cajasDao != null) {
            return _cajasDao;
        } else {
            synchronized(this) {
                if(_cajasDao == null) {
                    _cajasDao = new CajasDao_Impl(this);
                }
                return _cajasDao;
            }
        }
    }



    @Override
    public ClientesDao clientesDao() {
        if (_clientesDao != null) {
            return _clientesDao;
        } else {
            synchronized(this) {
                if(_clientesDao == null) {
                    _clientesDao = new ClientesDao_Impl(this);
                }
                return _clientesDao;
            }
        }
    }



    @Override
    public ComprasDao comprasDao() {
        if (_comprasDao != null) {
            return _comprasDao;
        } else {
            synchronized(this) {
                if(_comprasDao == null) {
                    _comprasDao = new ComprasDao_Impl(this);
                }
                return _comprasDao;
            }
        }
    }



    @Override
    public ComprasitemsDao comprasitemsDao() {
        if (_comprasitemsDao != null) {
            return _comprasitemsDao;
        } else {
            synchronized(this) {
                if(_comprasitemsDao == null) {
                    _comprasitemsDao = new ComprasitemsDao_Impl(this);
                }
                return _comprasitemsDao;
            }
        }
    }



    @Override
    public ConfiguracionDao configuracionDao() {
        if (_configuracionDao != null) {
            return _configuracionDao;
        } else {
            synchronized(this) {
                if(_configuracionDao == null) {
                    _configuracionDao = new ConfiguracionDao_Impl(this);
                }
                return _configuracionDao;
            }
        }
    }



    @Override
    public ConfiguracionKioscoDao configuracionKioscoDao() {
        if (_configuracionKioscoDao != null) {
            return _configuracionKioscoDao;
        } else {
            synchronized(this) {
                if(_configuracionKioscoDao == null) {
                    _configuracionKioscoDao = new ConfiguracionKioscoDao_Impl(this);
                }
                return _configuracionKioscoDao;
            }
        }
    }



    @Override
    public CuotasxcondpagoDao cuotasxcondpagoDao() {
        if (_cuotasxcondpagoDao != null) {
            return _cuotasxcondpagoDao;
        } else {
            synchronized(this) {
                if(_cuotasxcondpagoDao == null) {
                    _cuotasxcondpagoDao = new CuotasxcondpagoDao_Impl(this);
                }
                return _cuotasxcondpagoDao;
            }
        }
    }



    @Override
    public DepositosDao depositosDao() {
        if (_depositosDao != null) {
            return _depositosDao;
        } else {
            synchronized(this) {
                if(_depositosDao == null) {
                    _depositosDao = new DepositosDao_Impl(this);
                }
                return _depositosDao;
            }
        }
    }



    @Override
    public DepositoxptovtaDao depositoxptovtaDao() {
        if (_depositoxptovtaDao != null) {
            return _depositoxptovtaDao;
        } else {
            synchronized(this) {
                if(_depositoxptovtaDao == null) {
                    _depositoxptovtaDao = new DepositoxptovtaDao_Impl(this);
                }
                return _depositoxptovtaDao;
            }
        }
    }



    @Override
    public EmpresasDao empresasDao() {
        if (_empresasDao != null) {
            return _empresasDao;
        } else {
            synchronized(this) {
                if(_empresasDao == null) {
                    _empresasDao = new EmpresasDao_Impl(this);
                }
                return _empresasDao;
            }
        }
    }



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


  // Builds the open helper for version 59. createAllTables writes the schema of the entities listed in
  // @Database; onValidateSchema compares every table with it after opening or migrating, and the
  // identity hash below is the one createAllTables stores in room_master_table.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(59) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Billetes` (`id` TEXT NOT NULL, `sdescripcion` TEXT, `rvalor` REAL NOT NULL, `bactivo` TEXT, `insertedon` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Billetesxmovcaja` (`id` TEXT NOT NULL, `idempresa` TEXT, `idmovcaja` TEXT, `rvalor` REAL NOT NULL, `icantidad` INTEGER NOT NULL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Cajas` (`id` TEXT NOT NULL, `idempresa` TEXT, `idpv` INTEGER, `finicio` TEXT, `fcierre` TEXT, `rsaldoinicial` REAL NOT NULL, `rentradas` REAL, `rsalidas` REAL, `rtotefectivo` REAL NOT NULL, `rtottarjetas` REAL NOT NULL, `rtotmercadopago` REAL, `rtotgiftcards` REAL, `rtotacredito` REAL NOT NULL, `rtotmovcaja` REAL NOT NULL, `rdiferencia` REAL NOT NULL, `rajustecaja` REAL, `rsaldofinal` REAL, `soperadorapertura` TEXT, `sobsajustecaja` TEXT, `soperadorcierre` TEXT, `rtotventaseliminadas` REAL, `rcanventaseliminadas` REAL, `rtottransferencias` REAL, `rtotcheques` REAL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `rtotpagar20` REAL, `rtotpagar21` REAL, `rtotpagar22` REAL, `rtotpagar23` REAL, `rtotpagar24` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Clientes` (`id` TEXT NOT NULL, `idempresa` TEXT, `scodcliente` TEXT, `srazonsocial` TEXT, `sdomicilio` TEXT, `scondicioniva` TEXT, `scuit` TEXT, `sdocumento` TEXT, `slocalidad` TEXT, `stelefono` TEXT, `semail` TEXT, `bcredito` TEXT, `rlimitecredito` REAL, `bfavorito` TEXT, `icanventas` INTEGER, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `ilistadeprecios` INTEGER, `rtopedescuento` REAL NOT NULL, `idtipocliente` TEXT, `bfidelizar` TEXT, `sprovincia` TEXT, `rcoeficientedgr` REAL, `idvendedor` TEXT, `sadicional` TEXT, `scolor` TEXT, `snombrefantasia` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Comentarios` (`id` TEXT NOT NULL, `scomentario` TEXT NOT NULL, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Compras` (`id` TEXT NOT NULL, `idempresa` TEXT, `idsucursal` INTEGER NOT NULL, `idproveedor` TEXT, `idtipodoc` TEXT, `idpv` INTEGER NOT NULL, `idnumdoc` INTEGER NOT NULL, `fdocumento` TEXT, `fcarga` TEXT, `fvencimiento` TEXT, `fcontable` TEXT, `fanulacion` TEXT, `fcancelacion` TEXT, `rtotneto` REAL, `rtotdescuento` REAL, `rtotimpuestos` REAL, `rtotbruto` REAL, `scondventa` TEXT, `rtotsaldo` REAL, `scondpago` TEXT, `banulado` TEXT, `bafectarstock` TEXT, `cae` TEXT, `caefchvto` TEXT, `soperadoranulacion` TEXT, `idnctipodoc` TEXT, `idncpv` INTEGER, `idncnumdoc` INTEGER, `cncdisponible` REAL, `iaplicstock` INTEGER NOT NULL, `bconfirmado` TEXT, `fconfirmado` TEXT, `soperadorconfirmacion` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Comprasitems` (`id` TEXT NOT NULL, `idcompra` TEXT, `idempresa` TEXT, `idsucursal` INTEGER NOT NULL, `idnumlinea` INTEGER NOT NULL, `iddeposito` INTEGER, `idproducto` TEXT, `rcantidad` REAL, `rprecioneto` REAL, `rpreciou` REAL, `rneto` REAL, `rdescuentos` REAL, `rimpuestos` REAL, `rporciva` REAL, `rporcdgr` REAL, `rvalorimpinterno` REAL, `rtotal` REAL, `sconcepto` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Configuracion` (`id` TEXT NOT NULL, `idempresa` TEXT, `idpv` INTEGER NOT NULL, `idsucursal` INTEGER NOT NULL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConfiguracionKiosco` (`id` TEXT NOT NULL, `idempresa` TEXT, `idpuntoventa` TEXT, `sversion` TEXT, `bactivo` TEXT, `bvideosbienvenidahabilitado` TEXT, `svideosbienvenidaurl` TEXT, `svideosbienvenidaurllandscape` TEXT, `svideosbienvenidatipo` TEXT, `bvideosbannerhabilitado` TEXT, `svideosbannerurl` TEXT, `svideosbannertipo` TEXT, `ivideosbanneralturaporcentaje` INTEGER, `svideosbannermodolandscape` TEXT, `ivideosbannertituloporcentaje` INTEGER, `ivideosbannerbannerporcentaje` INTEGER, `scolorprimario` TEXT, `scolorsecundario` TEXT, `scoloracento` TEXT, `scolorfondo` TEXT, `scolortextoprimario` TEXT, `scolortextosecundario` TEXT, `scolorbotonpagar` TEXT, `scolorbotoncancelar` TEXT, `stipografiaescala` TEXT, `icategoriascolumnasportrait` INTEGER, `icategoriascolumnaslandscape` INTEGER, `icategoriascolumnastablet` INTEGER, `iproductoscolumnasportrait` INTEGER, `iproductoscolumnaslandscape` INTEGER, `iproductoscolumnastablet` INTEGER, `bmostrarimagenescategorias` TEXT, `bmostrarimagenesproductos` TEXT, `bmostrarprecios` TEXT, `banimaciones` TEXT, `bsonidos` TEXT, `iinactividadsegundos` INTEGER, `bvolverinicio` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Cuotasxcondpago` (`id` TEXT NOT NULL, `idempresa` TEXT, `scondpago` TEXT, `icuota` INTEGER NOT NULL, `rcoeficiente` REAL NOT NULL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Depositos` (`id` TEXT NOT NULL, `idempresa` TEXT, `iddeposito` INTEGER NOT NULL, `sdescripcion` TEXT, `sdomicilio` TEXT, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Depositoxptovta` (`id` TEXT NOT NULL, `idempresa` TEXT, `iddeposito` INTEGER NOT NULL, `idpv` INTEGER NOT NULL, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Empresas` (`id` TEXT NOT NULL, `srazonsocial` TEXT, `sdominio` TEXT, `sdomicilio` TEXT, `scondicioniva` TEXT, `scuit` TEXT, `slocalidad` TEXT, `ssimbolomoneda` TEXT, `icantidaddecimales` INTEGER, `bactivo` TEXT, `busardelivery` TEXT, `busarpantallaalcliente` TEXT, `busarverificadordeprecios` TEXT, `bsoporteadicional` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `finicioactividad` TEXT, `fvencimientooffline` TEXT, `icantidadlistasdeprecios` INTEGER, `itimezoneoffset` INTEGER, `icantidaddemesas` INTEGER, `icantidadmeseros` INTEGER, `icantidadimpresoraspos` INTEGER, `sprovincia` TEXT, `spais` TEXT, `surlimage1` TEXT, `idiavto1` INTEGER, `idiavto2` INTEGER, `scurrencycode` TEXT, `bamesvencido` TEXT, `itipoabono` INTEGER, `mpclient_id` TEXT, `mpclient_secret` TEXT, `sreferido` TEXT, `singresosbrutos` TEXT, `siniciodeactividades` TEXT, `imesesstock` INTEGER, `slogo` TEXT, `sencabezado1` TEXT, `sencabezado2` TEXT, `spie` TEXT, `spie2` TEXT, `spie3` TEXT, `busarfidelizacion` TEXT, `bmododesarrollo` TEXT, `slogoweb` TEXT, `iprefenciastockweb` INTEGER, `snombrefantasia` TEXT, `sfavicon` TEXT, `busarauth` TEXT, `swoocommerceurl` TEXT, `swoocommerceuser` TEXT, `swoocommercepass` TEXT, `rmontomaximoticket` REAL, `bnorepetircodigos` TEXT, `ilistadepreciosorder` INTEGER, `itemaorder` INTEGER, `bpedirnumerostarjeta` TEXT, `bemitirtipom` TEXT, `butilizarrg4520` TEXT, `busarprecioneto` TEXT, `scolortemaorder` TEXT, `mpuser_id` TEXT, `mpaccess_token` TEXT, `rmontomaximoticketconsumidorfinal` REAL, `busargetin` TEXT, `mprefresh_token` TEXT, `mpcode` TEXT, `mprefresh_date` TEXT, `busarmenuqr` TEXT, `bactualizarpreciodesdeelcosto` TEXT, `rpoliticaderedondeocompras` REAL, `ssuscripcionid` TEXT, `sclienteid` TEXT, `babonocobradoporeldistribuidor` TEXT, `stiendanubeaccesstoken` TEXT, `stiendanubeuserid` TEXT, `sshopifytienda` TEXT, `sshopifytoken` TEXT, `sqrbindcomercio` TEXT, `bnoverificarhardid` TEXT, `bventatarjetaenblanco` TEXT, `sunicobrosapikey` TEXT, `sunicobrosaccesstoken` TEXT, `sfiservapikey` TEXT, `bfiservproduccion` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EstadisticasKVS` (`id` TEXT NOT NULL, `idpedidoitem` TEXT, `idpedido` TEXT, `idempresa` TEXT, `fechaCreacion` TEXT, `fechaPendiente` TEXT, `fechaEnPreparacion` TEXT, `fechaListo` TEXT, `fechaEntregado` TEXT, `tiempoPendiente` INTEGER, `tiempoPreparacion` INTEGER, `tiempoEspera` INTEGER, `tiempoTotal` INTEGER, `comanda` INTEGER, `comanda2` INTEGER, `esMostrador` INTEGER NOT NULL, `numeroMesa` INTEGER, `nombreProducto` TEXT, `idproducto` TEXT, `fechaRegistro` TEXT, `activo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Familias` (`id` TEXT NOT NULL, `idempresa` TEXT, `sfamilia` TEXT, `idcategoria` TEXT, `bfavorito` TEXT, `bactivo` TEXT, `icanventas` INTEGER, `itag` INTEGER, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `surlimage1` TEXT, `iorden` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Fperrores` (`id` TEXT NOT NULL, `simpresora` TEXT, `slang` TEXT, `serror` TEXT, `sdescripcion` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Impuestos` (`id` TEXT NOT NULL, `idempresa` TEXT, `simpuesto` TEXT, `rporc` REAL NOT NULL, `idtipoimpuesto` INTEGER NOT NULL, `itipo` INTEGER NOT NULL, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Impuestosxcompra` (`id` TEXT NOT NULL, `idempresa` TEXT, `idsucursal` INTEGER, `idcompra` TEXT, `idimpuesto` TEXT, `rmonto` REAL NOT NULL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `insertedon` TEXT, `fmodificacion` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Modelos` (`id` TEXT, `idempresa` TEXT, `idtabla` TEXT, `idpv` INTEGER, `itiposincro` INTEGER, `iordersincro` INTEGER, `sdescripcion` TEXT, `bvisible` TEXT, `ultimamodificaciondml` TEXT, `ultimamodificacionddl` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Motivoseliminacion` (`id` TEXT NOT NULL, `smotivo` TEXT NOT NULL, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Movcaja` (`id` TEXT NOT NULL, `idempresa` TEXT, `idcaja` TEXT, `idpv` INTEGER NOT NULL, `fmovimiento` TEXT, `rimporte` REAL NOT NULL, `rsaldodisponible` REAL, `stipomovcaja` TEXT, `idventa` TEXT, `idcompra` TEXT, `bmovimientoauto` TEXT, `sobservacion` TEXT, `scondpago` TEXT, `fanulacion` TEXT, `banulado` TEXT, `idtipomovcaja` TEXT, `soperadoranulacion` TEXT, `srefpago` TEXT, `idcliente` TEXT, `idcuotasxcondpago` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `icuotas` INTEGER, `starjeta` TEXT, `sestado` TEXT, `facreditacion` TEXT, `rmontoacreditado` REAL, `rcomision` REAL, `rimpuestos` REAL, `slast4digits` TEXT, `scodcliente` TEXT, `slote` TEXT, `scupon` TEXT, `sterminal` TEXT, `rnfcsaldonormal` INTEGER, `rnfcsaldocortesia` INTEGER, `rnfccostotarjeta` INTEGER, `rnfcusadonormal` INTEGER, `rnfcusadocortesia` INTEGER, `snfcuid` TEXT, `bnfcbonificada` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movcaja_srefpago` ON `Movcaja` (`srefpago`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movcaja_fmovimiento` ON `Movcaja` (`fmovimiento`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movcaja_banulado_deletedon` ON `Movcaja` (`banulado`, `deletedon`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Movstock` (`id` TEXT NOT NULL, `idempresa` TEXT, `idpv` INTEGER NOT NULL, `idnumdoc` INTEGER NOT NULL, `fmovimiento` TEXT, `fcarga` TEXT, `stipomovstock` TEXT, `baplicado` TEXT, `iddeporigen` INTEGER NOT NULL, `iddepdestino` INTEGER NOT NULL, `frecepcion` TEXT, `soperadorrecepcion` TEXT, `banulado` TEXT, `fanulacion` TEXT, `sobservacion` TEXT, `soperadoranulacion` TEXT, `idtipomovstock` TEXT, `idref` TEXT, `iestado` INTEGER, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Movstockitems` (`id` TEXT NOT NULL, `idmovstock` TEXT, `idempresa` TEXT, `idpv` INTEGER NOT NULL, `idnumdoc` INTEGER NOT NULL, `iddeposito` INTEGER NOT NULL, `idproducto` TEXT, `rcantidad` REAL NOT NULL, `isumaresta` REAL NOT NULL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notificaciones` (`id` TEXT NOT NULL, `idempresa` TEXT, `stitulo` TEXT, `scuerpo` TEXT, `ffecha` TEXT, `fvencimiento` TEXT, `idpv` INTEGER, `iprioridad` INTEGER, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Operadores` (`id` TEXT NOT NULL, `idempresa` TEXT, `soperador` TEXT, `sclave` TEXT, `snombre` TEXT, `sapellido` TEXT, `semail` TEXT, `stelefono` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `idrol` TEXT, `fmodificacion` TEXT, `bactivo` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `rtopedescuento` REAL NOT NULL, `icodigosupervisor` INTEGER, `scodigosupervisornfc` TEXT, `starjetanfc` TEXT, `idsucursal` INTEGER, `idproveedor` TEXT, `sIdProveedores` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Parametros` (`id` TEXT NOT NULL, `idempresa` TEXT, `idpv` INTEGER NOT NULL, `smarcafiscal` TEXT, `smodelofiscal` TEXT, `bagruparproductosidenticos` INTEGER, `bpuedeeditarpreciounitario` INTEGER, `bpuedeeditarcantidad` INTEGER, `bpermitecantidadesnegativas` INTEGER, `idclientegenerico` INTEGER, `sformatofecha` TEXT, `sversion` TEXT, `isegundosentresincro` INTEGER NOT NULL, `fultimocalculodestock` TEXT, `bforzarloginalcerrarcaja` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Pedidos` (`id` TEXT NOT NULL, `idempresa` TEXT, `idcliente` TEXT, `imesa` INTEGER, `fpedido` TEXT, `fcarga` TEXT, `fanulacion` TEXT, `rtotneto` REAL, `rtotdescuento` REAL, `rtotimpuestos` REAL, `rtotbruto` REAL, `scodvendedor` TEXT, `scondventa` TEXT, `scondpago` TEXT, `banulado` TEXT, `idvendedor` TEXT, `itipo` INTEGER, `iestado` INTEGER, `sobservacion` TEXT, `fpreparacion` TEXT, `fenvio` TEXT, `fentrega` TEXT, `soperadoranulacion` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `snombre` TEXT, `sdocumento` TEXT, `smail` TEXT, `sdomicilio` TEXT, `stelefono` TEXT, `iorigen` INTEGER, `rdistanciagps` REAL, `itipopago` INTEGER, `rmontopago` REAL, `iddelivery` TEXT, `idventa` TEXT, `icomensales` INTEGER, `tieneLlamador` INTEGER NOT NULL, `spyatoken` TEXT, `spyaordercode` TEXT, `spyaexpeditiontype` TEXT, `bpyaprepaid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Pedidositems` (`id` TEXT NOT NULL, `idpedido` TEXT, `idempresa` TEXT, `idnumlinea` INTEGER NOT NULL, `idproducto` TEXT, `scodproducto` TEXT, `stipoproducto` TEXT, `snombre` TEXT, `rcantidad` REAL, `rpreciou` REAL, `rneto` REAL, `rdescuentos` REAL, `rimpuestos` REAL, `rporciva` REAL, `rporcdgr` REAL, `rtotal` REAL, `sconcepto` TEXT, `rcostou` REAL, `idfamilia` TEXT, `bimpreso` TEXT, `icantidadimpreso` REAL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `iestado` INTEGER, `fcarga` TEXT, `icuenta` INTEGER, `iTag` INTEGER, `besadicional` TEXT, `sidrenglonpadre` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Pedidosstock` (`id` TEXT NOT NULL, `idpedido` TEXT, `idempresa` TEXT, `idnumlinea` INTEGER NOT NULL, `idproducto` TEXT, `rcantidad` REAL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Permisosxrol` (`id` TEXT NOT NULL, `idempresa` TEXT, `idrol` TEXT, `sdescripcion` TEXT, `spermiso` TEXT, `bpermitido` TEXT, `idtabla` TEXT, `bpuedeeditar` TEXT, `bpuedeagregar` TEXT, `bpuedeeliminar` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Productos` (`id` TEXT NOT NULL, `idempresa` TEXT NOT NULL, `scodproducto` TEXT NOT NULL, `sean` TEXT, `sean2` TEXT, `surlimage1` TEXT, `idiasdestock` INTEGER, `itag` INTEGER, `itag2` INTEGER, `snombre` TEXT NOT NULL, `rpreciou` REAL NOT NULL, `rpreciou2` REAL, `rpreciou3` REAL, `rpreciou4` REAL, `rpreciou5` REAL, `rpreciou6` REAL, `rpreciou7` REAL, `rpreciou8` REAL, `rpreciou9` REAL, `idecimales` INTEGER, `iplunumber` INTEGER, `splutext` TEXT, `rcostou` REAL, `rmargenganancia` REAL, `rstock` REAL, `rporciva` REAL, `rporcdgr` REAL, `rvalorimpinterno` REAL, `idproveedor` TEXT, `bactivo` TEXT, `rstockminimo` REAL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `stipoproducto` TEXT, `bfavorito` TEXT, `icanventas` INTEGER, `sfamilia` TEXT, `idfamilia` TEXT, `rtopedescuento` REAL NOT NULL, `sdescripcion` TEXT, `besfraccionado` TEXT, `ipuntosfidelizacion` INTEGER, `bpublicarweb` TEXT, `rcantunidadesporbulto` REAL, `icantminimaopcionales` INTEGER, `icantmaximaopcionales` INTEGER, `rcantidadumx` REAL, `sunidadumx` TEXT, `sagruparpor` TEXT, `brg532923` TEXT, `scolor` TEXT, `boferta` TEXT, `bivaexento` TEXT, `scodproveedor` TEXT, `sean3` TEXT, `sean4` TEXT, `sean5` TEXT, `bmostrarenKiosco` TEXT, `icantidadopcionales` INTEGER, `spromocion` TEXT, `idiasvencimiento` INTEGER, `idiasconsumopreferente` INTEGER, `bimprimirfechaenvasado` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_productos_idproveedor` ON `Productos` (`idproveedor`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_productos_deletedon_bactivo` ON `Productos` (`deletedon`, `bactivo`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_productos_listado` ON `Productos` (`deletedon`, `bactivo`, `bfavorito`, `snombre`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Productosextendido` (`id` TEXT NOT NULL, `idempresa` TEXT, `stipoextendido` TEXT, `idproducto` TEXT, `idproductoextendido` TEXT, `rcantidad` REAL, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Productosxproveedor` (`id` TEXT NOT NULL, `idempresa` TEXT NOT NULL, `idproveedor` TEXT NOT NULL, `scodproveedor` TEXT NOT NULL, `sean` TEXT NOT NULL, `sean2` TEXT, `snombre` TEXT NOT NULL, `rprecioneto` REAL NOT NULL, `rpreciofinal` REAL, `rporciva` REAL, `rporcdgr` REAL, `rvalorimpinterno` REAL, `rcantidadxbulto` REAL, `besfraccionado` TEXT, `sfamilia` TEXT, `bactivo` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Promociones` (`id` TEXT NOT NULL, `idempresa` TEXT, `sdescripcion` TEXT, `sleyendaticket` TEXT, `itipo` INTEGER, `fvigenciadesde` TEXT, `fvigenciahasta` TEXT, `bactivo` TEXT, `blunes` TEXT, `bmartes` TEXT, `bmiercoles` TEXT, `bjueves` TEXT, `bviernes` TEXT, `bsabado` TEXT, `bdomingo` TEXT, `cond1idref` TEXT, `cond1itiporef` INTEGER, `cond1rcantidad` REAL, `cond1rcantidadhasta` REAL, `cond1rmonto` REAL, `cond1rmontohasta` REAL, `cond2idref` TEXT, `cond2itiporef` INTEGER, `cond2rcantidad` REAL, `cond2rcantidadhasta` REAL, `cond2rmonto` REAL, `cond2rmontohasta` REAL, `bonif1idref` TEXT, `bonif1itiporef` INTEGER, `bonif1rcantidad` REAL, `bonif1rmonto` REAL, `bonif1rporcentaje` REAL, `idsucursal` INTEGER, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `ilistadeprecios` INTEGER, `surlimage1` TEXT, `baplicasobreelprecio` TEXT, `spromocion` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Proveedores` (`id` TEXT NOT NULL, `idempresa` TEXT, `scodproveedor` TEXT, `srazonsocial` TEXT, `sdomicilio` TEXT, `scondicioniva` TEXT, `scuit` TEXT, `slocalidad` TEXT, `sprovincia` TEXT, `spais` TEXT, `bdeservicios` TEXT, `stelefono` TEXT, `semail` TEXT, `bdeproductos` TEXT, `sobservacion` TEXT, `bcredito` TEXT, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `scbu` TEXT, `saliascbu` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Puntosventa` (`id` TEXT NOT NULL, `idempresa` TEXT, `idsucursal` INTEGER NOT NULL, `idpv` INTEGER NOT NULL, `idpvcaea` INTEGER, `sdescripcion` TEXT, `sdomicilio` TEXT, `slocalidad` TEXT, `sprovincia` TEXT, `spais` TEXT, `sweathercode` TEXT, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `itipo` INTEGER NOT NULL, `busarpantallaalcliente` TEXT, `busarverificadordeprecios` TEXT, `busarventaypreventaremota` TEXT, `rtopedescuento` REAL NOT NULL, `rlatitud` REAL, `rlongitud` REAL, `safipcrt` TEXT, `safipkey` TEXT, `bfeenproduccion` TEXT, `hardid` TEXT, `soperadoractivacion` TEXT, `factivacion` TEXT, `snumerodeserie` TEXT, `sqrbindcodigocaja` TEXT, `safipvto` TEXT, `syappydeviceid` TEXT, `rporcotrosimpuestos` REAL, `sfiservidcaja` TEXT, `sfiservqrdata` TEXT, `bfiservtrabajaordenespago` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Registro` (`id` TEXT NOT NULL, `idempresa` TEXT, `code` INTEGER NOT NULL, `message` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `shostname` TEXT, `sinstancia` TEXT, `sversion` TEXT, `sos` TEXT, `idpv` INTEGER, `ssistemaoperativo` TEXT, `finicioos` TEXT, `finicioapp` TEXT, `imemoriatotal` INTEGER, `ialmacenamientototal` INTEGER, `rtemperaturaactual` REAL, `rtemperaturapromedio` REAL, `rcpuloadactual` REAL, `rcpuloadpromedio` REAL, `imemorialibre` INTEGER, `ialmacenamientolibre` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Renglones` (`idrenglon` INTEGER NOT NULL, `idproducto` TEXT, `idfamilia` TEXT, `scodproducto` TEXT, `sean` TEXT, `stipoproducto` TEXT, `snombre` TEXT, `rcantidad` REAL, `rpreciou` REAL, `rcostou` REAL, `rneto` REAL, `rimpuestos` REAL, `rdescuentos` REAL, `rpromociones` REAL, `rporciva` REAL, `rporcdgr` REAL, `rvalorimpinterno` REAL, `rtotal` REAL, `rstock` REAL, `idpromocion` TEXT, `sleyendaticket` TEXT, `bpromocionconimpuestos` TEXT, `bimpreso` TEXT, PRIMARY KEY(`idrenglon`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Roles` (`id` TEXT NOT NULL, `idempresa` TEXT NOT NULL, `srol` TEXT, `sdescripcion` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Secuencias` (`id` TEXT NOT NULL, `idempresa` TEXT, `idtabla` TEXT, `idcampo` TEXT, `isecuencia` INTEGER, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Stockenfecha` (`id` TEXT NOT NULL, `idempresa` TEXT, `iddeposito` INTEGER NOT NULL, `fstock` TEXT, `idproducto` TEXT, `rstock` REAL, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sucursales` (`id` TEXT NOT NULL, `idempresa` TEXT, `idsucursal` INTEGER NOT NULL, `sdescripcion` TEXT, `sdomicilio` TEXT, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `busardeliveryweb` TEXT, `busarpickupweb` TEXT, `rlatitud` REAL, `rlongitud` REAL, `semail` TEXT, `rpreciodelivery` REAL, `icuadrasdeliverygratis` INTEGER, `slocalidad` TEXT, `sprovincia` TEXT, `spais` TEXT, `stelefono` TEXT, `stelefonosucursal` TEXT, `ipoliticadehorarioweb` INTEGER, `icuadrasalcancedelivery` INTEGER, `iminutosestimadodeentrega` INTEGER, `rbonificarenviodesdemonto` REAL, `bnoverproductosconpreciocero` TEXT, `ilistadepreciospredeterminada` INTEGER, `siniciodeactividades` TEXT, `syappyapikey` TEXT, `syappysecretkey` TEXT, `syappygroupid` TEXT, `busarllamadorqr` TEXT, `sleyendacostodeenvio` TEXT, `rpedidominimodecompra` REAL, `rpedidominimodetarjeta` REAL, `bciudadobligatoria` TEXT, `smailventa` TEXT, `smailcaja` TEXT, `sqrbindsucursal` TEXT, `bclientesobrescribepreciosdesucursal` TEXT, `sfiservsucursalid` TEXT, `sfiservsucursalnombre` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tiposcliente` (`id` TEXT NOT NULL, `idempresa` TEXT, `stipocliente` TEXT, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tiposcondpago` (`id` TEXT NOT NULL, `idempresa` TEXT, `scondpago` TEXT, `sdescripcion` TEXT, `itipo` INTEGER, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `smerchantid` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tiposcondventa` (`id` TEXT NOT NULL, `idempresa` TEXT, `scondventa` TEXT, `sdescripcion` TEXT, `bcontado` TEXT, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tiposmovcaja` (`id` TEXT NOT NULL, `idempresa` TEXT, `stipomovcaja` TEXT, `isumaresta` INTEGER NOT NULL, `itipo` INTEGER, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tiposmovstock` (`id` TEXT NOT NULL, `idempresa` TEXT, `stipomovstock` TEXT, `isumaresta` INTEGER, `itipo` INTEGER, `bactivo` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Vendedores` (`id` TEXT NOT NULL, `idempresa` TEXT, `scodvendedor` TEXT, `sapellido` TEXT, `snombre` TEXT, `stelefono` TEXT, `semail` TEXT, `slocalidad` TEXT, `bcredito` TEXT, `bactivo` TEXT, `scodigoemparejamiento` TEXT, `idsucursal` INTEGER, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ventas` (`id` TEXT NOT NULL, `idempresa` TEXT NOT NULL, `idtipodoc` TEXT NOT NULL, `idpv` INTEGER NOT NULL, `idpvcaea` INTEGER, `idnumdoc` INTEGER NOT NULL, `idcliente` TEXT NOT NULL, `doctipo` INTEGER, `docnro` INTEGER, `fdocumento` TEXT NOT NULL, `fcarga` TEXT, `fanulacion` TEXT, `fcancelacion` TEXT, `fcaeainformado` TEXT, `rtotneto` REAL NOT NULL, `rtotdescuento` REAL, `rtotpromociones` REAL, `rtotimpuestos` REAL, `rtotbruto` REAL NOT NULL, `rtotsaldo` REAL, `rtotrentabilidad` REAL, `scodvendedor` TEXT, `scondventa` TEXT NOT NULL, `scondpago` TEXT, `banulado` TEXT, `cae` TEXT, `caefchvto` TEXT, `sconcepto` TEXT, `idsucursal` INTEGER NOT NULL, `iddeposito` INTEGER NOT NULL, `idnctipodoc` TEXT, `idncpv` INTEGER, `idncnumdoc` INTEGER, `cncdisponible` REAL, `iaplicstock` INTEGER NOT NULL, `icomensales` INTEGER, `soperadoranulacion` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `ipuntosfidelizacion` INTEGER, `iddelivery` TEXT, `rintereses` REAL, `tokenLlamador` TEXT, `imesa` INTEGER, `stipoconsumo` TEXT, `snombrepedido` TEXT, `scufe` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_ventas_nc_relacionada` ON `Ventas` (`idnctipodoc`, `idncpv`, `idncnumdoc`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_ventas_fdocumento` ON `Ventas` (`fdocumento`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_ventas_idtipodoc` ON `Ventas` (`idtipodoc`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_ventas_pv_tipodoc_numdoc` ON `Ventas` (`idpv`, `idtipodoc`, `idnumdoc`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `webtoken` (`token` TEXT NOT NULL, `expiration_time` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `whitelist` (`macAddress` TEXT NOT NULL, `device_name` TEXT, `date_added` INTEGER, `last_seen` INTEGER, `app_type` TEXT, `app_version` TEXT, `status` TEXT NOT NULL, `rejected_at` INTEGER, PRIMARY KEY(`macAddress`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_devices` (`macAddress` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `device_name` TEXT, `app_type` TEXT, `app_version` TEXT, `android_version` TEXT, `first_seen` INTEGER, `last_seen` INTEGER, `request_count` INTEGER, PRIMARY KEY(`macAddress`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ventasitems` (`id` TEXT NOT NULL, `idventa` TEXT, `idempresa` TEXT, `idnumlinea` INTEGER NOT NULL, `idtipodoc` TEXT, `idpv` INTEGER NOT NULL, `idnumdoc` INTEGER NOT NULL, `idproducto` TEXT, `rcantidad` REAL NOT NULL, `rpreciou` REAL NOT NULL, `rneto` REAL NOT NULL, `rdescuentos` REAL, `rpromociones` REAL, `rimpuestos` REAL, `rporciva` REAL, `rporcdgr` REAL, `rvalorimpinterno` REAL, `rporcotrosimpuestos` REAL, `rtotal` REAL NOT NULL, `sconcepto` TEXT, `rcostou` REAL, `idpromocion` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, `rvalorpercepiva` REAL, `rvalordgr` REAL, `rvaloriva` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ventasstock` (`id` TEXT NOT NULL, `idventa` TEXT, `idempresa` TEXT, `idnumlinea` INTEGER NOT NULL, `idproducto` TEXT, `rcantidad` REAL, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Webapps` (`id` TEXT NOT NULL, `idempresa` TEXT, `snombre` TEXT, `surl` TEXT, `soperadorcreacion` TEXT, `fcreacion` TEXT, `soperadormodificacion` TEXT, `fmodificacion` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Pedidositemseliminados` (`id` TEXT NOT NULL, `idmotivo` TEXT, `soperador` TEXT, `svendedor` TEXT, `imesa` INTEGER NOT NULL, `feliminacion` TEXT, `slinea` TEXT, `insertedon` TEXT, `updatedon` TEXT, `deletedon` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ColaEnvioKVS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idPedido` TEXT NOT NULL, `intentos` INTEGER NOT NULL, `ultimoIntento` TEXT, `estado` TEXT NOT NULL, `payload` TEXT NOT NULL, `fechaCreacion` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ColaEnvioKVS_estado` ON `ColaEnvioKVS` (`estado`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ColaEnvioKVS_idPedido` ON `ColaEnvioKVS` (`idPedido`)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7dc3808d80c946df2f59ab494fb0559')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Billetes`");
        db.execSQL("DROP TABLE IF EXISTS `Billetesxmovcaja`");
        db.execSQL("DROP TABLE IF EXISTS `Cajas`");
        db.execSQL("DROP TABLE IF EXISTS `Clientes`");
        db.execSQL("DROP TABLE IF EXISTS `Comentarios`");
        db.execSQL("DROP TABLE IF EXISTS `Compras`");
        db.execSQL("DROP TABLE IF EXISTS `Comprasitems`");
        db.execSQL("DROP TABLE IF EXISTS `Configuracion`");
        db.execSQL("DROP TABLE IF EXISTS `ConfiguracionKiosco`");
        db.execSQL("DROP TABLE IF EXISTS `Cuotasxcondpago`");
        db.execSQL("DROP TABLE IF EXISTS `Depositos`");
        db.execSQL("DROP TABLE IF EXISTS `Depositoxptovta`");
        db.execSQL("DROP TABLE IF EXISTS `Empresas`");
        db.execSQL("DROP TABLE IF EXISTS `EstadisticasKVS`");
        db.execSQL("DROP TABLE IF EXISTS `Familias`");
        db.execSQL("DROP TABLE IF EXISTS `Fperrores`");
        db.execSQL("DROP TABLE IF EXISTS `Impuestos`");
        db.execSQL("DROP TABLE IF EXISTS `Impuestosxcompra`");
        db.execSQL("DROP TABLE IF EXISTS `Modelos`");
        db.execSQL("DROP TABLE IF EXISTS `Motivoseliminacion`");
        db.execSQL("DROP TABLE IF EXISTS `Movcaja`");
        db.execSQL("DROP TABLE IF EXISTS `Movstock`");
        db.execSQL("DROP TABLE IF EXISTS `Movstockitems`");
        db.execSQL("DROP TABLE IF EXISTS `Notificaciones`");
        db.execSQL("DROP TABLE IF EXISTS `Operadores`");
        db.execSQL("DROP TABLE IF EXISTS `Parametros`");
        db.execSQL("DROP TABLE IF EXISTS `Pedidos`");
        db.execSQL("DROP TABLE IF EXISTS `Pedidositems`");
        db.execSQL("DROP TABLE IF EXISTS `Pedidosstock`");
        db.execSQL("DROP TABLE IF EXISTS `Permisosxrol`");
        db.execSQL("DROP TABLE IF EXISTS `Productos`");
        db.execSQL("DROP TABLE IF EXISTS `Productosextendido`");
        db.execSQL("DROP TABLE IF EXISTS `Productosxproveedor`");
        db.execSQL("DROP TABLE IF EXISTS `Promociones`");
        db.execSQL("DROP TABLE IF EXISTS `Proveedores`");
        db.execSQL("DROP TABLE IF EXISTS `Puntosventa`");
        db.execSQL("DROP TABLE IF EXISTS `Registro`");
        db.execSQL("DROP TABLE IF EXISTS `Renglones`");
        db.execSQL("DROP TABLE IF EXISTS `Roles`");
        db.execSQL("DROP TABLE IF EXISTS `Secuencias`");
        db.execSQL("DROP TABLE IF EXISTS `Stockenfecha`");
        db.execSQL("DROP TABLE IF EXISTS `Sucursales`");
        db.execSQL("DROP TABLE IF EXISTS `Tiposcliente`");
        db.execSQL("DROP TABLE IF EXISTS `Tiposcondpago`");
        db.execSQL("DROP TABLE IF EXISTS `Tiposcondventa`");
        db.execSQL("DROP TABLE IF EXISTS `Tiposmovcaja`");
        db.execSQL("DROP TABLE IF EXISTS `Tiposmovstock`");
        db.execSQL("DROP TABLE IF EXISTS `Vendedores`");
        db.execSQL("DROP TABLE IF EXISTS `Ventas`");
        db.execSQL("DROP TABLE IF EXISTS `webtoken`");
        db.execSQL("DROP TABLE IF EXISTS `whitelist`");
        db.execSQL("DROP TABLE IF EXISTS `pending_devices`");
        db.execSQL("DROP TABLE IF EXISTS `Ventasitems`");
        db.execSQL("DROP TABLE IF EXISTS `Ventasstock`");
        db.execSQL("DROP TABLE IF EXISTS `Webapps`");
        db.execSQL("DROP TABLE IF EXISTS `Pedidositemseliminados`");
        db.execSQL("DROP TABLE IF EXISTS `ColaEnvioKVS`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // One check per table, each in its own method so no single method grows past the JVM limit.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        RoomOpenHelper.ValidationResult _result;
        _result = validateBilletes(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateBilletesxmovcaja(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateCajas(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateClientes(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateComentarios(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateCompras(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateComprasitems(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateConfiguracion(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateConfiguracionKiosco(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateCuotasxcondpago(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateDepositos(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateDepositoxptovta(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateEmpresas(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateEstadisticasKVS(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateFamilias(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateFperrores(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateImpuestos(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateImpuestosxcompra(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateModelos(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateMotivoseliminacion(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateMovcaja(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateMovstock(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateMovstockitems(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateNotificaciones(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateOperadores(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateParametros(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePedidos(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePedidositems(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePedidosstock(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePermisosxrol(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateProductos(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateProductosextendido(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateProductosxproveedor(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePromociones(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateProveedores(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePuntosventa(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateRegistro(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateRenglones(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateRoles(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateSecuencias(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateStockenfecha(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateSucursales(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTiposcliente(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTiposcondpago(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTiposcondventa(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTiposmovcaja(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTiposmovstock(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateVendedores(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateVentas(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateWebtoken(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateWhitelist(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePendingDevices(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateVentasitems(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateVentasstock(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateWebapps(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validatePedidositemseliminados(db);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateColaEnvioKVS(db);
        if (!_result.isValid) {
          return _result;
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateBilletes(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBilletes = new HashMap<String, TableInfo.Column>(11);
        _columnsBilletes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("rvalor", new TableInfo.Column("rvalor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletes.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBilletes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBilletes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBilletes = new TableInfo("Billetes", _columnsBilletes, _foreignKeysBilletes, _indicesBilletes);
        final TableInfo _existingBilletes = TableInfo.read(db, "Billetes");
        if (!_infoBilletes.equals(_existingBilletes)) {
          return new RoomOpenHelper.ValidationResult(false, "Billetes(com.rallenix.posberry.data.Billetes).\n"
                  + " Expected:\n" + _infoBilletes + "\n"
                  + " Found:\n" + _existingBilletes);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateBilletesxmovcaja(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBilletesxmovcaja = new HashMap<String, TableInfo.Column>(12);
        _columnsBilletesxmovcaja.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("idmovcaja", new TableInfo.Column("idmovcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("rvalor", new TableInfo.Column("rvalor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("icantidad", new TableInfo.Column("icantidad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilletesxmovcaja.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBilletesxmovcaja = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBilletesxmovcaja = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBilletesxmovcaja = new TableInfo("Billetesxmovcaja", _columnsBilletesxmovcaja, _foreignKeysBilletesxmovcaja, _indicesBilletesxmovcaja);
        final TableInfo _existingBilletesxmovcaja = TableInfo.read(db, "Billetesxmovcaja");
        if (!_infoBilletesxmovcaja.equals(_existingBilletesxmovcaja)) {
          return new RoomOpenHelper.ValidationResult(false, "Billetesxmovcaja(com.rallenix.posberry.data.Billetesxmovcaja).\n"
                  + " Expected:\n" + _infoBilletesxmovcaja + "\n"
                  + " Found:\n" + _existingBilletesxmovcaja);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateCajas(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCajas = new HashMap<String, TableInfo.Column>(36);
        _columnsCajas.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("idpv", new TableInfo.Column("idpv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("finicio", new TableInfo.Column("finicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("fcierre", new TableInfo.Column("fcierre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rsaldoinicial", new TableInfo.Column("rsaldoinicial", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rentradas", new TableInfo.Column("rentradas", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rsalidas", new TableInfo.Column("rsalidas", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotefectivo", new TableInfo.Column("rtotefectivo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtottarjetas", new TableInfo.Column("rtottarjetas", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotmercadopago", new TableInfo.Column("rtotmercadopago", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotgiftcards", new TableInfo.Column("rtotgiftcards", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotacredito", new TableInfo.Column("rtotacredito", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotmovcaja", new TableInfo.Column("rtotmovcaja", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rdiferencia", new TableInfo.Column("rdiferencia", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rajustecaja", new TableInfo.Column("rajustecaja", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rsaldofinal", new TableInfo.Column("rsaldofinal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("soperadorapertura", new TableInfo.Column("soperadorapertura", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("sobsajustecaja", new TableInfo.Column("sobsajustecaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("soperadorcierre", new TableInfo.Column("soperadorcierre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotventaseliminadas", new TableInfo.Column("rtotventaseliminadas", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rcanventaseliminadas", new TableInfo.Column("rcanventaseliminadas", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtottransferencias", new TableInfo.Column("rtottransferencias", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotcheques", new TableInfo.Column("rtotcheques", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotpagar20", new TableInfo.Column("rtotpagar20", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotpagar21", new TableInfo.Column("rtotpagar21", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotpagar22", new TableInfo.Column("rtotpagar22", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotpagar23", new TableInfo.Column("rtotpagar23", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCajas.put("rtotpagar24", new TableInfo.Column("rtotpagar24", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCajas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCajas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCajas = new TableInfo("Cajas", _columnsCajas, _foreignKeysCajas, _indicesCajas);
        final TableInfo _existingCajas = TableInfo.read(db, "Cajas");
        if (!_infoCajas.equals(_existingCajas)) {
          return new RoomOpenHelper.ValidationResult(false, "Cajas(com.rallenix.posberry.data.Cajas).\n"
                  + " Expected:\n" + _infoCajas + "\n"
                  + " Found:\n" + _existingCajas);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateClientes(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsClientes = new HashMap<String, TableInfo.Column>(33);
        _columnsClientes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("scodcliente", new TableInfo.Column("scodcliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("srazonsocial", new TableInfo.Column("srazonsocial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("scondicioniva", new TableInfo.Column("scondicioniva", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("scuit", new TableInfo.Column("scuit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("sdocumento", new TableInfo.Column("sdocumento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("slocalidad", new TableInfo.Column("slocalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("stelefono", new TableInfo.Column("stelefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("semail", new TableInfo.Column("semail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("bcredito", new TableInfo.Column("bcredito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("rlimitecredito", new TableInfo.Column("rlimitecredito", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("bfavorito", new TableInfo.Column("bfavorito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("icanventas", new TableInfo.Column("icanventas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("ilistadeprecios", new TableInfo.Column("ilistadeprecios", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("rtopedescuento", new TableInfo.Column("rtopedescuento", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("idtipocliente", new TableInfo.Column("idtipocliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("bfidelizar", new TableInfo.Column("bfidelizar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("sprovincia", new TableInfo.Column("sprovincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("rcoeficientedgr", new TableInfo.Column("rcoeficientedgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("idvendedor", new TableInfo.Column("idvendedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("sadicional", new TableInfo.Column("sadicional", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("scolor", new TableInfo.Column("scolor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientes.put("snombrefantasia", new TableInfo.Column("snombrefantasia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientes = new TableInfo("Clientes", _columnsClientes, _foreignKeysClientes, _indicesClientes);
        final TableInfo _existingClientes = TableInfo.read(db, "Clientes");
        if (!_infoClientes.equals(_existingClientes)) {
          return new RoomOpenHelper.ValidationResult(false, "Clientes(com.rallenix.posberry.data.Clientes).\n"
                  + " Expected:\n" + _infoClientes + "\n"
                  + " Found:\n" + _existingClientes);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateComentarios(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsComentarios = new HashMap<String, TableInfo.Column>(5);
        _columnsComentarios.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComentarios.put("scomentario", new TableInfo.Column("scomentario", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComentarios.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComentarios.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComentarios.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComentarios = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComentarios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComentarios = new TableInfo("Comentarios", _columnsComentarios, _foreignKeysComentarios, _indicesComentarios);
        final TableInfo _existingComentarios = TableInfo.read(db, "Comentarios");
        if (!_infoComentarios.equals(_existingComentarios)) {
          return new RoomOpenHelper.ValidationResult(false, "Comentarios(com.rallenix.posberry.data.Comentarios).\n"
                  + " Expected:\n" + _infoComentarios + "\n"
                  + " Found:\n" + _existingComentarios);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateCompras(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCompras = new HashMap<String, TableInfo.Column>(40);
        _columnsCompras.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idproveedor", new TableInfo.Column("idproveedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idtipodoc", new TableInfo.Column("idtipodoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idnumdoc", new TableInfo.Column("idnumdoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fdocumento", new TableInfo.Column("fdocumento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fcarga", new TableInfo.Column("fcarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fvencimiento", new TableInfo.Column("fvencimiento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fcontable", new TableInfo.Column("fcontable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fanulacion", new TableInfo.Column("fanulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fcancelacion", new TableInfo.Column("fcancelacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("rtotneto", new TableInfo.Column("rtotneto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("rtotdescuento", new TableInfo.Column("rtotdescuento", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("rtotimpuestos", new TableInfo.Column("rtotimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("rtotbruto", new TableInfo.Column("rtotbruto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("scondventa", new TableInfo.Column("scondventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("rtotsaldo", new TableInfo.Column("rtotsaldo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("scondpago", new TableInfo.Column("scondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("banulado", new TableInfo.Column("banulado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("bafectarstock", new TableInfo.Column("bafectarstock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("cae", new TableInfo.Column("cae", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("caefchvto", new TableInfo.Column("caefchvto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("soperadoranulacion", new TableInfo.Column("soperadoranulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idnctipodoc", new TableInfo.Column("idnctipodoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idncpv", new TableInfo.Column("idncpv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("idncnumdoc", new TableInfo.Column("idncnumdoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("cncdisponible", new TableInfo.Column("cncdisponible", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("iaplicstock", new TableInfo.Column("iaplicstock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("bconfirmado", new TableInfo.Column("bconfirmado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fconfirmado", new TableInfo.Column("fconfirmado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("soperadorconfirmacion", new TableInfo.Column("soperadorconfirmacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompras.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompras = new TableInfo("Compras", _columnsCompras, _foreignKeysCompras, _indicesCompras);
        final TableInfo _existingCompras = TableInfo.read(db, "Compras");
        if (!_infoCompras.equals(_existingCompras)) {
          return new RoomOpenHelper.ValidationResult(false, "Compras(com.rallenix.posberry.data.Compras).\n"
                  + " Expected:\n" + _infoCompras + "\n"
                  + " Found:\n" + _existingCompras);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateComprasitems(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsComprasitems = new HashMap<String, TableInfo.Column>(25);
        _columnsComprasitems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("idcompra", new TableInfo.Column("idcompra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("idnumlinea", new TableInfo.Column("idnumlinea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("iddeposito", new TableInfo.Column("iddeposito", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rprecioneto", new TableInfo.Column("rprecioneto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rpreciou", new TableInfo.Column("rpreciou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rneto", new TableInfo.Column("rneto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rdescuentos", new TableInfo.Column("rdescuentos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rimpuestos", new TableInfo.Column("rimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rporciva", new TableInfo.Column("rporciva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rporcdgr", new TableInfo.Column("rporcdgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rvalorimpinterno", new TableInfo.Column("rvalorimpinterno", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("rtotal", new TableInfo.Column("rtotal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("sconcepto", new TableInfo.Column("sconcepto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComprasitems.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComprasitems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComprasitems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComprasitems = new TableInfo("Comprasitems", _columnsComprasitems, _foreignKeysComprasitems, _indicesComprasitems);
        final TableInfo _existingComprasitems = TableInfo.read(db, "Comprasitems");
        if (!_infoComprasitems.equals(_existingComprasitems)) {
          return new RoomOpenHelper.ValidationResult(false, "Comprasitems(com.rallenix.posberry.data.Comprasitems).\n"
                  + " Expected:\n" + _infoComprasitems + "\n"
                  + " Found:\n" + _existingComprasitems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateConfiguracion(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsConfiguracion = new HashMap<String, TableInfo.Column>(11);
        _columnsConfiguracion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracion.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguracion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguracion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguracion = new TableInfo("Configuracion", _columnsConfiguracion, _foreignKeysConfiguracion, _indicesConfiguracion);
        final TableInfo _existingConfiguracion = TableInfo.read(db, "Configuracion");
        if (!_infoConfiguracion.equals(_existingConfiguracion)) {
          return new RoomOpenHelper.ValidationResult(false, "Configuracion(com.rallenix.posberry.data.Configuracion).\n"
                  + " Expected:\n" + _infoConfiguracion + "\n"
                  + " Found:\n" + _existingConfiguracion);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateConfiguracionKiosco(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsConfiguracionKiosco = new HashMap<String, TableInfo.Column>(45);
        _columnsConfiguracionKiosco.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("idpuntoventa", new TableInfo.Column("idpuntoventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("sversion", new TableInfo.Column("sversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bvideosbienvenidahabilitado", new TableInfo.Column("bvideosbienvenidahabilitado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("svideosbienvenidaurl", new TableInfo.Column("svideosbienvenidaurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("svideosbienvenidaurllandscape", new TableInfo.Column("svideosbienvenidaurllandscape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("svideosbienvenidatipo", new TableInfo.Column("svideosbienvenidatipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bvideosbannerhabilitado", new TableInfo.Column("bvideosbannerhabilitado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("svideosbannerurl", new TableInfo.Column("svideosbannerurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("svideosbannertipo", new TableInfo.Column("svideosbannertipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("ivideosbanneralturaporcentaje", new TableInfo.Column("ivideosbanneralturaporcentaje", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("svideosbannermodolandscape", new TableInfo.Column("svideosbannermodolandscape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("ivideosbannertituloporcentaje", new TableInfo.Column("ivideosbannertituloporcentaje", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("ivideosbannerbannerporcentaje", new TableInfo.Column("ivideosbannerbannerporcentaje", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolorprimario", new TableInfo.Column("scolorprimario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolorsecundario", new TableInfo.Column("scolorsecundario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scoloracento", new TableInfo.Column("scoloracento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolorfondo", new TableInfo.Column("scolorfondo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolortextoprimario", new TableInfo.Column("scolortextoprimario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolortextosecundario", new TableInfo.Column("scolortextosecundario", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolorbotonpagar", new TableInfo.Column("scolorbotonpagar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("scolorbotoncancelar", new TableInfo.Column("scolorbotoncancelar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("stipografiaescala", new TableInfo.Column("stipografiaescala", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("icategoriascolumnasportrait", new TableInfo.Column("icategoriascolumnasportrait", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("icategoriascolumnaslandscape", new TableInfo.Column("icategoriascolumnaslandscape", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("icategoriascolumnastablet", new TableInfo.Column("icategoriascolumnastablet", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("iproductoscolumnasportrait", new TableInfo.Column("iproductoscolumnasportrait", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("iproductoscolumnaslandscape", new TableInfo.Column("iproductoscolumnaslandscape", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("iproductoscolumnastablet", new TableInfo.Column("iproductoscolumnastablet", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bmostrarimagenescategorias", new TableInfo.Column("bmostrarimagenescategorias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bmostrarimagenesproductos", new TableInfo.Column("bmostrarimagenesproductos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bmostrarprecios", new TableInfo.Column("bmostrarprecios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("banimaciones", new TableInfo.Column("banimaciones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bsonidos", new TableInfo.Column("bsonidos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("iinactividadsegundos", new TableInfo.Column("iinactividadsegundos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("bvolverinicio", new TableInfo.Column("bvolverinicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguracionKiosco.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguracionKiosco = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguracionKiosco = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguracionKiosco = new TableInfo("ConfiguracionKiosco", _columnsConfiguracionKiosco, _foreignKeysConfiguracionKiosco, _indicesConfiguracionKiosco);
        final TableInfo _existingConfiguracionKiosco = TableInfo.read(db, "ConfiguracionKiosco");
        if (!_infoConfiguracionKiosco.equals(_existingConfiguracionKiosco)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfiguracionKiosco(com.rallenix.posberry.data.ConfiguracionKiosco).\n"
                  + " Expected:\n" + _infoConfiguracionKiosco + "\n"
                  + " Found:\n" + _existingConfiguracionKiosco);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateCuotasxcondpago(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCuotasxcondpago = new HashMap<String, TableInfo.Column>(12);
        _columnsCuotasxcondpago.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("scondpago", new TableInfo.Column("scondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("icuota", new TableInfo.Column("icuota", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("rcoeficiente", new TableInfo.Column("rcoeficiente", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCuotasxcondpago.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCuotasxcondpago = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCuotasxcondpago = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCuotasxcondpago = new TableInfo("Cuotasxcondpago", _columnsCuotasxcondpago, _foreignKeysCuotasxcondpago, _indicesCuotasxcondpago);
        final TableInfo _existingCuotasxcondpago = TableInfo.read(db, "Cuotasxcondpago");
        if (!_infoCuotasxcondpago.equals(_existingCuotasxcondpago)) {
          return new RoomOpenHelper.ValidationResult(false, "Cuotasxcondpago(com.rallenix.posberry.data.Cuotasxcondpago).\n"
                  + " Expected:\n" + _infoCuotasxcondpago + "\n"
                  + " Found:\n" + _existingCuotasxcondpago);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateDepositos(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDepositos = new HashMap<String, TableInfo.Column>(13);
        _columnsDepositos.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("iddeposito", new TableInfo.Column("iddeposito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositos.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepositos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepositos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepositos = new TableInfo("Depositos", _columnsDepositos, _foreignKeysDepositos, _indicesDepositos);
        final TableInfo _existingDepositos = TableInfo.read(db, "Depositos");
        if (!_infoDepositos.equals(_existingDepositos)) {
          return new RoomOpenHelper.ValidationResult(false, "Depositos(com.rallenix.posberry.data.Depositos).\n"
                  + " Expected:\n" + _infoDepositos + "\n"
                  + " Found:\n" + _existingDepositos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateDepositoxptovta(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDepositoxptovta = new HashMap<String, TableInfo.Column>(12);
        _columnsDepositoxptovta.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("iddeposito", new TableInfo.Column("iddeposito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositoxptovta.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepositoxptovta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepositoxptovta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepositoxptovta = new TableInfo("Depositoxptovta", _columnsDepositoxptovta, _foreignKeysDepositoxptovta, _indicesDepositoxptovta);
        final TableInfo _existingDepositoxptovta = TableInfo.read(db, "Depositoxptovta");
        if (!_infoDepositoxptovta.equals(_existingDepositoxptovta)) {
          return new RoomOpenHelper.ValidationResult(false, "Depositoxptovta(com.rallenix.posberry.data.Depositoxptovta).\n"
                  + " Expected:\n" + _infoDepositoxptovta + "\n"
                  + " Found:\n" + _existingDepositoxptovta);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateEmpresas(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEmpresas = new HashMap<String, TableInfo.Column>(91);
        _columnsEmpresas.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("srazonsocial", new TableInfo.Column("srazonsocial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sdominio", new TableInfo.Column("sdominio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("scondicioniva", new TableInfo.Column("scondicioniva", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("scuit", new TableInfo.Column("scuit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("slocalidad", new TableInfo.Column("slocalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("ssimbolomoneda", new TableInfo.Column("ssimbolomoneda", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("icantidaddecimales", new TableInfo.Column("icantidaddecimales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busardelivery", new TableInfo.Column("busardelivery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busarpantallaalcliente", new TableInfo.Column("busarpantallaalcliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busarverificadordeprecios", new TableInfo.Column("busarverificadordeprecios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bsoporteadicional", new TableInfo.Column("bsoporteadicional", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("finicioactividad", new TableInfo.Column("finicioactividad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("fvencimientooffline", new TableInfo.Column("fvencimientooffline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("icantidadlistasdeprecios", new TableInfo.Column("icantidadlistasdeprecios", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("itimezoneoffset", new TableInfo.Column("itimezoneoffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("icantidaddemesas", new TableInfo.Column("icantidaddemesas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("icantidadmeseros", new TableInfo.Column("icantidadmeseros", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("icantidadimpresoraspos", new TableInfo.Column("icantidadimpresoraspos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sprovincia", new TableInfo.Column("sprovincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("spais", new TableInfo.Column("spais", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("surlimage1", new TableInfo.Column("surlimage1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("idiavto1", new TableInfo.Column("idiavto1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("idiavto2", new TableInfo.Column("idiavto2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("scurrencycode", new TableInfo.Column("scurrencycode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bamesvencido", new TableInfo.Column("bamesvencido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("itipoabono", new TableInfo.Column("itipoabono", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mpclient_id", new TableInfo.Column("mpclient_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mpclient_secret", new TableInfo.Column("mpclient_secret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sreferido", new TableInfo.Column("sreferido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("singresosbrutos", new TableInfo.Column("singresosbrutos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("siniciodeactividades", new TableInfo.Column("siniciodeactividades", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("imesesstock", new TableInfo.Column("imesesstock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("slogo", new TableInfo.Column("slogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sencabezado1", new TableInfo.Column("sencabezado1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sencabezado2", new TableInfo.Column("sencabezado2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("spie", new TableInfo.Column("spie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("spie2", new TableInfo.Column("spie2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("spie3", new TableInfo.Column("spie3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busarfidelizacion", new TableInfo.Column("busarfidelizacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bmododesarrollo", new TableInfo.Column("bmododesarrollo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("slogoweb", new TableInfo.Column("slogoweb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("iprefenciastockweb", new TableInfo.Column("iprefenciastockweb", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("snombrefantasia", new TableInfo.Column("snombrefantasia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sfavicon", new TableInfo.Column("sfavicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busarauth", new TableInfo.Column("busarauth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("swoocommerceurl", new TableInfo.Column("swoocommerceurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("swoocommerceuser", new TableInfo.Column("swoocommerceuser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("swoocommercepass", new TableInfo.Column("swoocommercepass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("rmontomaximoticket", new TableInfo.Column("rmontomaximoticket", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bnorepetircodigos", new TableInfo.Column("bnorepetircodigos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("ilistadepreciosorder", new TableInfo.Column("ilistadepreciosorder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("itemaorder", new TableInfo.Column("itemaorder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bpedirnumerostarjeta", new TableInfo.Column("bpedirnumerostarjeta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bemitirtipom", new TableInfo.Column("bemitirtipom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("butilizarrg4520", new TableInfo.Column("butilizarrg4520", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busarprecioneto", new TableInfo.Column("busarprecioneto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("scolortemaorder", new TableInfo.Column("scolortemaorder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mpuser_id", new TableInfo.Column("mpuser_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mpaccess_token", new TableInfo.Column("mpaccess_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("rmontomaximoticketconsumidorfinal", new TableInfo.Column("rmontomaximoticketconsumidorfinal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busargetin", new TableInfo.Column("busargetin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mprefresh_token", new TableInfo.Column("mprefresh_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mpcode", new TableInfo.Column("mpcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("mprefresh_date", new TableInfo.Column("mprefresh_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("busarmenuqr", new TableInfo.Column("busarmenuqr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bactualizarpreciodesdeelcosto", new TableInfo.Column("bactualizarpreciodesdeelcosto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("rpoliticaderedondeocompras", new TableInfo.Column("rpoliticaderedondeocompras", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("ssuscripcionid", new TableInfo.Column("ssuscripcionid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sclienteid", new TableInfo.Column("sclienteid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("babonocobradoporeldistribuidor", new TableInfo.Column("babonocobradoporeldistribuidor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("stiendanubeaccesstoken", new TableInfo.Column("stiendanubeaccesstoken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("stiendanubeuserid", new TableInfo.Column("stiendanubeuserid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sshopifytienda", new TableInfo.Column("sshopifytienda", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sshopifytoken", new TableInfo.Column("sshopifytoken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sqrbindcomercio", new TableInfo.Column("sqrbindcomercio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bnoverificarhardid", new TableInfo.Column("bnoverificarhardid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bventatarjetaenblanco", new TableInfo.Column("bventatarjetaenblanco", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sunicobrosapikey", new TableInfo.Column("sunicobrosapikey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sunicobrosaccesstoken", new TableInfo.Column("sunicobrosaccesstoken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("sfiservapikey", new TableInfo.Column("sfiservapikey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpresas.put("bfiservproduccion", new TableInfo.Column("bfiservproduccion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpresas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpresas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmpresas = new TableInfo("Empresas", _columnsEmpresas, _foreignKeysEmpresas, _indicesEmpresas);
        final TableInfo _existingEmpresas = TableInfo.read(db, "Empresas");
        if (!_infoEmpresas.equals(_existingEmpresas)) {
          return new RoomOpenHelper.ValidationResult(false, "Empresas(com.rallenix.posberry.data.Empresas).\n"
                  + " Expected:\n" + _infoEmpresas + "\n"
                  + " Found:\n" + _existingEmpresas);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateEstadisticasKVS(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEstadisticasKVS = new HashMap<String, TableInfo.Column>(21);
        _columnsEstadisticasKVS.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("idpedidoitem", new TableInfo.Column("idpedidoitem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("idpedido", new TableInfo.Column("idpedido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("fechaCreacion", new TableInfo.Column("fechaCreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("fechaPendiente", new TableInfo.Column("fechaPendiente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("fechaEnPreparacion", new TableInfo.Column("fechaEnPreparacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("fechaListo", new TableInfo.Column("fechaListo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("fechaEntregado", new TableInfo.Column("fechaEntregado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("tiempoPendiente", new TableInfo.Column("tiempoPendiente", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("tiempoPreparacion", new TableInfo.Column("tiempoPreparacion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("tiempoEspera", new TableInfo.Column("tiempoEspera", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("tiempoTotal", new TableInfo.Column("tiempoTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("comanda", new TableInfo.Column("comanda", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("comanda2", new TableInfo.Column("comanda2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("esMostrador", new TableInfo.Column("esMostrador", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("numeroMesa", new TableInfo.Column("numeroMesa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("nombreProducto", new TableInfo.Column("nombreProducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("fechaRegistro", new TableInfo.Column("fechaRegistro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstadisticasKVS.put("activo", new TableInfo.Column("activo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstadisticasKVS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstadisticasKVS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstadisticasKVS = new TableInfo("EstadisticasKVS", _columnsEstadisticasKVS, _foreignKeysEstadisticasKVS, _indicesEstadisticasKVS);
        final TableInfo _existingEstadisticasKVS = TableInfo.read(db, "EstadisticasKVS");
        if (!_infoEstadisticasKVS.equals(_existingEstadisticasKVS)) {
          return new RoomOpenHelper.ValidationResult(false, "EstadisticasKVS(com.rallenix.posberry.data.EstadisticasKVS).\n"
                  + " Expected:\n" + _infoEstadisticasKVS + "\n"
                  + " Found:\n" + _existingEstadisticasKVS);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateFamilias(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFamilias = new HashMap<String, TableInfo.Column>(17);
        _columnsFamilias.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("sfamilia", new TableInfo.Column("sfamilia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("idcategoria", new TableInfo.Column("idcategoria", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("bfavorito", new TableInfo.Column("bfavorito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("icanventas", new TableInfo.Column("icanventas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("itag", new TableInfo.Column("itag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("surlimage1", new TableInfo.Column("surlimage1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFamilias.put("iorden", new TableInfo.Column("iorden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilias = new TableInfo("Familias", _columnsFamilias, _foreignKeysFamilias, _indicesFamilias);
        final TableInfo _existingFamilias = TableInfo.read(db, "Familias");
        if (!_infoFamilias.equals(_existingFamilias)) {
          return new RoomOpenHelper.ValidationResult(false, "Familias(com.rallenix.posberry.data.Familias).\n"
                  + " Expected:\n" + _infoFamilias + "\n"
                  + " Found:\n" + _existingFamilias);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateFperrores(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFperrores = new HashMap<String, TableInfo.Column>(12);
        _columnsFperrores.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("simpresora", new TableInfo.Column("simpresora", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("slang", new TableInfo.Column("slang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("serror", new TableInfo.Column("serror", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFperrores.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFperrores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFperrores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFperrores = new TableInfo("Fperrores", _columnsFperrores, _foreignKeysFperrores, _indicesFperrores);
        final TableInfo _existingFperrores = TableInfo.read(db, "Fperrores");
        if (!_infoFperrores.equals(_existingFperrores)) {
          return new RoomOpenHelper.ValidationResult(false, "Fperrores(com.rallenix.posberry.data.Fperrores).\n"
                  + " Expected:\n" + _infoFperrores + "\n"
                  + " Found:\n" + _existingFperrores);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateImpuestos(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsImpuestos = new HashMap<String, TableInfo.Column>(14);
        _columnsImpuestos.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("simpuesto", new TableInfo.Column("simpuesto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("rporc", new TableInfo.Column("rporc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("idtipoimpuesto", new TableInfo.Column("idtipoimpuesto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("itipo", new TableInfo.Column("itipo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestos.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImpuestos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImpuestos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImpuestos = new TableInfo("Impuestos", _columnsImpuestos, _foreignKeysImpuestos, _indicesImpuestos);
        final TableInfo _existingImpuestos = TableInfo.read(db, "Impuestos");
        if (!_infoImpuestos.equals(_existingImpuestos)) {
          return new RoomOpenHelper.ValidationResult(false, "Impuestos(com.rallenix.posberry.data.Impuestos).\n"
                  + " Expected:\n" + _infoImpuestos + "\n"
                  + " Found:\n" + _existingImpuestos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateImpuestosxcompra(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsImpuestosxcompra = new HashMap<String, TableInfo.Column>(13);
        _columnsImpuestosxcompra.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("idcompra", new TableInfo.Column("idcompra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("idimpuesto", new TableInfo.Column("idimpuesto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("rmonto", new TableInfo.Column("rmonto", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpuestosxcompra.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImpuestosxcompra = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImpuestosxcompra = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImpuestosxcompra = new TableInfo("Impuestosxcompra", _columnsImpuestosxcompra, _foreignKeysImpuestosxcompra, _indicesImpuestosxcompra);
        final TableInfo _existingImpuestosxcompra = TableInfo.read(db, "Impuestosxcompra");
        if (!_infoImpuestosxcompra.equals(_existingImpuestosxcompra)) {
          return new RoomOpenHelper.ValidationResult(false, "Impuestosxcompra(com.rallenix.posberry.data.Impuestosxcompra).\n"
                  + " Expected:\n" + _infoImpuestosxcompra + "\n"
                  + " Found:\n" + _existingImpuestosxcompra);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateModelos(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsModelos = new HashMap<String, TableInfo.Column>(13);
        _columnsModelos.put("id", new TableInfo.Column("id", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("idtabla", new TableInfo.Column("idtabla", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("idpv", new TableInfo.Column("idpv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("itiposincro", new TableInfo.Column("itiposincro", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("iordersincro", new TableInfo.Column("iordersincro", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("bvisible", new TableInfo.Column("bvisible", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("ultimamodificaciondml", new TableInfo.Column("ultimamodificaciondml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("ultimamodificacionddl", new TableInfo.Column("ultimamodificacionddl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelos.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelos = new TableInfo("Modelos", _columnsModelos, _foreignKeysModelos, _indicesModelos);
        final TableInfo _existingModelos = TableInfo.read(db, "Modelos");
        if (!_infoModelos.equals(_existingModelos)) {
          return new RoomOpenHelper.ValidationResult(false, "Modelos(com.rallenix.posberry.data.Modelos).\n"
                  + " Expected:\n" + _infoModelos + "\n"
                  + " Found:\n" + _existingModelos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateMotivoseliminacion(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMotivoseliminacion = new HashMap<String, TableInfo.Column>(5);
        _columnsMotivoseliminacion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMotivoseliminacion.put("smotivo", new TableInfo.Column("smotivo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMotivoseliminacion.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMotivoseliminacion.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMotivoseliminacion.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMotivoseliminacion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMotivoseliminacion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMotivoseliminacion = new TableInfo("Motivoseliminacion", _columnsMotivoseliminacion, _foreignKeysMotivoseliminacion, _indicesMotivoseliminacion);
        final TableInfo _existingMotivoseliminacion = TableInfo.read(db, "Motivoseliminacion");
        if (!_infoMotivoseliminacion.equals(_existingMotivoseliminacion)) {
          return new RoomOpenHelper.ValidationResult(false, "Motivoseliminacion(com.rallenix.posberry.data.Motivoseliminacion).\n"
                  + " Expected:\n" + _infoMotivoseliminacion + "\n"
                  + " Found:\n" + _existingMotivoseliminacion);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateMovcaja(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMovcaja = new HashMap<String, TableInfo.Column>(46);
        _columnsMovcaja.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idcaja", new TableInfo.Column("idcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("fmovimiento", new TableInfo.Column("fmovimiento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rimporte", new TableInfo.Column("rimporte", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rsaldodisponible", new TableInfo.Column("rsaldodisponible", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("stipomovcaja", new TableInfo.Column("stipomovcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idventa", new TableInfo.Column("idventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idcompra", new TableInfo.Column("idcompra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("bmovimientoauto", new TableInfo.Column("bmovimientoauto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("sobservacion", new TableInfo.Column("sobservacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("scondpago", new TableInfo.Column("scondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("fanulacion", new TableInfo.Column("fanulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("banulado", new TableInfo.Column("banulado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idtipomovcaja", new TableInfo.Column("idtipomovcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("soperadoranulacion", new TableInfo.Column("soperadoranulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("srefpago", new TableInfo.Column("srefpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idcliente", new TableInfo.Column("idcliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("idcuotasxcondpago", new TableInfo.Column("idcuotasxcondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("icuotas", new TableInfo.Column("icuotas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("starjeta", new TableInfo.Column("starjeta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("sestado", new TableInfo.Column("sestado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("facreditacion", new TableInfo.Column("facreditacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rmontoacreditado", new TableInfo.Column("rmontoacreditado", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rcomision", new TableInfo.Column("rcomision", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rimpuestos", new TableInfo.Column("rimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("slast4digits", new TableInfo.Column("slast4digits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("scodcliente", new TableInfo.Column("scodcliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("slote", new TableInfo.Column("slote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("scupon", new TableInfo.Column("scupon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("sterminal", new TableInfo.Column("sterminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rnfcsaldonormal", new TableInfo.Column("rnfcsaldonormal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rnfcsaldocortesia", new TableInfo.Column("rnfcsaldocortesia", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rnfccostotarjeta", new TableInfo.Column("rnfccostotarjeta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rnfcusadonormal", new TableInfo.Column("rnfcusadonormal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("rnfcusadocortesia", new TableInfo.Column("rnfcusadocortesia", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("snfcuid", new TableInfo.Column("snfcuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovcaja.put("bnfcbonificada", new TableInfo.Column("bnfcbonificada", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovcaja = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovcaja = new HashSet<TableInfo.Index>(3);
        _indicesMovcaja.add(new TableInfo.Index("index_Movcaja_srefpago", false, Arrays.asList("srefpago"), Arrays.asList("ASC")));
        _indicesMovcaja.add(new TableInfo.Index("index_Movcaja_fmovimiento", false, Arrays.asList("fmovimiento"), Arrays.asList("ASC")));
        _indicesMovcaja.add(new TableInfo.Index("index_Movcaja_banulado_deletedon", false, Arrays.asList("banulado", "deletedon"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMovcaja = new TableInfo("Movcaja", _columnsMovcaja, _foreignKeysMovcaja, _indicesMovcaja);
        final TableInfo _existingMovcaja = TableInfo.read(db, "Movcaja");
        if (!_infoMovcaja.equals(_existingMovcaja)) {
          return new RoomOpenHelper.ValidationResult(false, "Movcaja(com.rallenix.posberry.data.Movcaja).\n"
                  + " Expected:\n" + _infoMovcaja + "\n"
                  + " Found:\n" + _existingMovcaja);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateMovstock(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMovstock = new HashMap<String, TableInfo.Column>(26);
        _columnsMovstock.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("idnumdoc", new TableInfo.Column("idnumdoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("fmovimiento", new TableInfo.Column("fmovimiento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("fcarga", new TableInfo.Column("fcarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("stipomovstock", new TableInfo.Column("stipomovstock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("baplicado", new TableInfo.Column("baplicado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("iddeporigen", new TableInfo.Column("iddeporigen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("iddepdestino", new TableInfo.Column("iddepdestino", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("frecepcion", new TableInfo.Column("frecepcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("soperadorrecepcion", new TableInfo.Column("soperadorrecepcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("banulado", new TableInfo.Column("banulado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("fanulacion", new TableInfo.Column("fanulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("sobservacion", new TableInfo.Column("sobservacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("soperadoranulacion", new TableInfo.Column("soperadoranulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("idtipomovstock", new TableInfo.Column("idtipomovstock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("idref", new TableInfo.Column("idref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("iestado", new TableInfo.Column("iestado", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstock.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovstock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovstock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovstock = new TableInfo("Movstock", _columnsMovstock, _foreignKeysMovstock, _indicesMovstock);
        final TableInfo _existingMovstock = TableInfo.read(db, "Movstock");
        if (!_infoMovstock.equals(_existingMovstock)) {
          return new RoomOpenHelper.ValidationResult(false, "Movstock(com.rallenix.posberry.data.Movstock).\n"
                  + " Expected:\n" + _infoMovstock + "\n"
                  + " Found:\n" + _existingMovstock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateMovstockitems(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMovstockitems = new HashMap<String, TableInfo.Column>(16);
        _columnsMovstockitems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("idmovstock", new TableInfo.Column("idmovstock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("idnumdoc", new TableInfo.Column("idnumdoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("iddeposito", new TableInfo.Column("iddeposito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("isumaresta", new TableInfo.Column("isumaresta", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovstockitems.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovstockitems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovstockitems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovstockitems = new TableInfo("Movstockitems", _columnsMovstockitems, _foreignKeysMovstockitems, _indicesMovstockitems);
        final TableInfo _existingMovstockitems = TableInfo.read(db, "Movstockitems");
        if (!_infoMovstockitems.equals(_existingMovstockitems)) {
          return new RoomOpenHelper.ValidationResult(false, "Movstockitems(com.rallenix.posberry.data.Movstockitems).\n"
                  + " Expected:\n" + _infoMovstockitems + "\n"
                  + " Found:\n" + _existingMovstockitems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateNotificaciones(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNotificaciones = new HashMap<String, TableInfo.Column>(16);
        _columnsNotificaciones.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("stitulo", new TableInfo.Column("stitulo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("scuerpo", new TableInfo.Column("scuerpo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("ffecha", new TableInfo.Column("ffecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("fvencimiento", new TableInfo.Column("fvencimiento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("idpv", new TableInfo.Column("idpv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("iprioridad", new TableInfo.Column("iprioridad", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificaciones.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificaciones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificaciones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificaciones = new TableInfo("Notificaciones", _columnsNotificaciones, _foreignKeysNotificaciones, _indicesNotificaciones);
        final TableInfo _existingNotificaciones = TableInfo.read(db, "Notificaciones");
        if (!_infoNotificaciones.equals(_existingNotificaciones)) {
          return new RoomOpenHelper.ValidationResult(false, "Notificaciones(com.rallenix.posberry.data.Notificaciones).\n"
                  + " Expected:\n" + _infoNotificaciones + "\n"
                  + " Found:\n" + _existingNotificaciones);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateOperadores(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsOperadores = new HashMap<String, TableInfo.Column>(24);
        _columnsOperadores.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("soperador", new TableInfo.Column("soperador", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("sclave", new TableInfo.Column("sclave", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("snombre", new TableInfo.Column("snombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("sapellido", new TableInfo.Column("sapellido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("semail", new TableInfo.Column("semail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("stelefono", new TableInfo.Column("stelefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("idrol", new TableInfo.Column("idrol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("rtopedescuento", new TableInfo.Column("rtopedescuento", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("icodigosupervisor", new TableInfo.Column("icodigosupervisor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("scodigosupervisornfc", new TableInfo.Column("scodigosupervisornfc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("starjetanfc", new TableInfo.Column("starjetanfc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("idproveedor", new TableInfo.Column("idproveedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperadores.put("sIdProveedores", new TableInfo.Column("sIdProveedores", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperadores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperadores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperadores = new TableInfo("Operadores", _columnsOperadores, _foreignKeysOperadores, _indicesOperadores);
        final TableInfo _existingOperadores = TableInfo.read(db, "Operadores");
        if (!_infoOperadores.equals(_existingOperadores)) {
          return new RoomOpenHelper.ValidationResult(false, "Operadores(com.rallenix.posberry.data.Operadores).\n"
                  + " Expected:\n" + _infoOperadores + "\n"
                  + " Found:\n" + _existingOperadores);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateParametros(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsParametros = new HashMap<String, TableInfo.Column>(22);
        _columnsParametros.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("smarcafiscal", new TableInfo.Column("smarcafiscal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("smodelofiscal", new TableInfo.Column("smodelofiscal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("bagruparproductosidenticos", new TableInfo.Column("bagruparproductosidenticos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("bpuedeeditarpreciounitario", new TableInfo.Column("bpuedeeditarpreciounitario", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("bpuedeeditarcantidad", new TableInfo.Column("bpuedeeditarcantidad", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("bpermitecantidadesnegativas", new TableInfo.Column("bpermitecantidadesnegativas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("idclientegenerico", new TableInfo.Column("idclientegenerico", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("sformatofecha", new TableInfo.Column("sformatofecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("sversion", new TableInfo.Column("sversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("isegundosentresincro", new TableInfo.Column("isegundosentresincro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("fultimocalculodestock", new TableInfo.Column("fultimocalculodestock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("bforzarloginalcerrarcaja", new TableInfo.Column("bforzarloginalcerrarcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParametros.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParametros = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParametros = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParametros = new TableInfo("Parametros", _columnsParametros, _foreignKeysParametros, _indicesParametros);
        final TableInfo _existingParametros = TableInfo.read(db, "Parametros");
        if (!_infoParametros.equals(_existingParametros)) {
          return new RoomOpenHelper.ValidationResult(false, "Parametros(com.rallenix.posberry.data.Parametros).\n"
                  + " Expected:\n" + _infoParametros + "\n"
                  + " Found:\n" + _existingParametros);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePedidos(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPedidos = new HashMap<String, TableInfo.Column>(47);
        _columnsPedidos.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("idcliente", new TableInfo.Column("idcliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("imesa", new TableInfo.Column("imesa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fpedido", new TableInfo.Column("fpedido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fcarga", new TableInfo.Column("fcarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fanulacion", new TableInfo.Column("fanulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("rtotneto", new TableInfo.Column("rtotneto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("rtotdescuento", new TableInfo.Column("rtotdescuento", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("rtotimpuestos", new TableInfo.Column("rtotimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("rtotbruto", new TableInfo.Column("rtotbruto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("scodvendedor", new TableInfo.Column("scodvendedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("scondventa", new TableInfo.Column("scondventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("scondpago", new TableInfo.Column("scondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("banulado", new TableInfo.Column("banulado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("idvendedor", new TableInfo.Column("idvendedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("itipo", new TableInfo.Column("itipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("iestado", new TableInfo.Column("iestado", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("sobservacion", new TableInfo.Column("sobservacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fpreparacion", new TableInfo.Column("fpreparacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fenvio", new TableInfo.Column("fenvio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fentrega", new TableInfo.Column("fentrega", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("soperadoranulacion", new TableInfo.Column("soperadoranulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("snombre", new TableInfo.Column("snombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("sdocumento", new TableInfo.Column("sdocumento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("smail", new TableInfo.Column("smail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("stelefono", new TableInfo.Column("stelefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("iorigen", new TableInfo.Column("iorigen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("rdistanciagps", new TableInfo.Column("rdistanciagps", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("itipopago", new TableInfo.Column("itipopago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("rmontopago", new TableInfo.Column("rmontopago", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("iddelivery", new TableInfo.Column("iddelivery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("idventa", new TableInfo.Column("idventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("icomensales", new TableInfo.Column("icomensales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("tieneLlamador", new TableInfo.Column("tieneLlamador", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("spyatoken", new TableInfo.Column("spyatoken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("spyaordercode", new TableInfo.Column("spyaordercode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("spyaexpeditiontype", new TableInfo.Column("spyaexpeditiontype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidos.put("bpyaprepaid", new TableInfo.Column("bpyaprepaid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedidos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedidos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedidos = new TableInfo("Pedidos", _columnsPedidos, _foreignKeysPedidos, _indicesPedidos);
        final TableInfo _existingPedidos = TableInfo.read(db, "Pedidos");
        if (!_infoPedidos.equals(_existingPedidos)) {
          return new RoomOpenHelper.ValidationResult(false, "Pedidos(com.rallenix.posberry.data.Pedidos).\n"
                  + " Expected:\n" + _infoPedidos + "\n"
                  + " Found:\n" + _existingPedidos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePedidositems(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPedidositems = new HashMap<String, TableInfo.Column>(34);
        _columnsPedidositems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("idpedido", new TableInfo.Column("idpedido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("idnumlinea", new TableInfo.Column("idnumlinea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("scodproducto", new TableInfo.Column("scodproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("stipoproducto", new TableInfo.Column("stipoproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("snombre", new TableInfo.Column("snombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rpreciou", new TableInfo.Column("rpreciou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rneto", new TableInfo.Column("rneto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rdescuentos", new TableInfo.Column("rdescuentos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rimpuestos", new TableInfo.Column("rimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rporciva", new TableInfo.Column("rporciva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rporcdgr", new TableInfo.Column("rporcdgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rtotal", new TableInfo.Column("rtotal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("sconcepto", new TableInfo.Column("sconcepto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("rcostou", new TableInfo.Column("rcostou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("idfamilia", new TableInfo.Column("idfamilia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("bimpreso", new TableInfo.Column("bimpreso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("icantidadimpreso", new TableInfo.Column("icantidadimpreso", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("iestado", new TableInfo.Column("iestado", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("fcarga", new TableInfo.Column("fcarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("icuenta", new TableInfo.Column("icuenta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("iTag", new TableInfo.Column("iTag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("besadicional", new TableInfo.Column("besadicional", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositems.put("sidrenglonpadre", new TableInfo.Column("sidrenglonpadre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedidositems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedidositems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedidositems = new TableInfo("Pedidositems", _columnsPedidositems, _foreignKeysPedidositems, _indicesPedidositems);
        final TableInfo _existingPedidositems = TableInfo.read(db, "Pedidositems");
        if (!_infoPedidositems.equals(_existingPedidositems)) {
          return new RoomOpenHelper.ValidationResult(false, "Pedidositems(com.rallenix.posberry.data.Pedidositems).\n"
                  + " Expected:\n" + _infoPedidositems + "\n"
                  + " Found:\n" + _existingPedidositems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePedidosstock(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPedidosstock = new HashMap<String, TableInfo.Column>(13);
        _columnsPedidosstock.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("idpedido", new TableInfo.Column("idpedido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("idnumlinea", new TableInfo.Column("idnumlinea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidosstock.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedidosstock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedidosstock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedidosstock = new TableInfo("Pedidosstock", _columnsPedidosstock, _foreignKeysPedidosstock, _indicesPedidosstock);
        final TableInfo _existingPedidosstock = TableInfo.read(db, "Pedidosstock");
        if (!_infoPedidosstock.equals(_existingPedidosstock)) {
          return new RoomOpenHelper.ValidationResult(false, "Pedidosstock(com.rallenix.posberry.data.Pedidosstock).\n"
                  + " Expected:\n" + _infoPedidosstock + "\n"
                  + " Found:\n" + _existingPedidosstock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePermisosxrol(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPermisosxrol = new HashMap<String, TableInfo.Column>(17);
        _columnsPermisosxrol.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("idrol", new TableInfo.Column("idrol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("spermiso", new TableInfo.Column("spermiso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("bpermitido", new TableInfo.Column("bpermitido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("idtabla", new TableInfo.Column("idtabla", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("bpuedeeditar", new TableInfo.Column("bpuedeeditar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("bpuedeagregar", new TableInfo.Column("bpuedeagregar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("bpuedeeliminar", new TableInfo.Column("bpuedeeliminar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPermisosxrol.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermisosxrol = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermisosxrol = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPermisosxrol = new TableInfo("Permisosxrol", _columnsPermisosxrol, _foreignKeysPermisosxrol, _indicesPermisosxrol);
        final TableInfo _existingPermisosxrol = TableInfo.read(db, "Permisosxrol");
        if (!_infoPermisosxrol.equals(_existingPermisosxrol)) {
          return new RoomOpenHelper.ValidationResult(false, "Permisosxrol(com.rallenix.posberry.data.Permisosxrol).\n"
                  + " Expected:\n" + _infoPermisosxrol + "\n"
                  + " Found:\n" + _existingPermisosxrol);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateProductos(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsProductos = new HashMap<String, TableInfo.Column>(68);
        _columnsProductos.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idempresa", new TableInfo.Column("idempresa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("scodproducto", new TableInfo.Column("scodproducto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sean", new TableInfo.Column("sean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sean2", new TableInfo.Column("sean2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("surlimage1", new TableInfo.Column("surlimage1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idiasdestock", new TableInfo.Column("idiasdestock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("itag", new TableInfo.Column("itag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("itag2", new TableInfo.Column("itag2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("snombre", new TableInfo.Column("snombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou", new TableInfo.Column("rpreciou", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou2", new TableInfo.Column("rpreciou2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou3", new TableInfo.Column("rpreciou3", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou4", new TableInfo.Column("rpreciou4", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou5", new TableInfo.Column("rpreciou5", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou6", new TableInfo.Column("rpreciou6", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou7", new TableInfo.Column("rpreciou7", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou8", new TableInfo.Column("rpreciou8", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rpreciou9", new TableInfo.Column("rpreciou9", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idecimales", new TableInfo.Column("idecimales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("iplunumber", new TableInfo.Column("iplunumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("splutext", new TableInfo.Column("splutext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rcostou", new TableInfo.Column("rcostou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rmargenganancia", new TableInfo.Column("rmargenganancia", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rstock", new TableInfo.Column("rstock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rporciva", new TableInfo.Column("rporciva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rporcdgr", new TableInfo.Column("rporcdgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rvalorimpinterno", new TableInfo.Column("rvalorimpinterno", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idproveedor", new TableInfo.Column("idproveedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rstockminimo", new TableInfo.Column("rstockminimo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("stipoproducto", new TableInfo.Column("stipoproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("bfavorito", new TableInfo.Column("bfavorito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("icanventas", new TableInfo.Column("icanventas", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sfamilia", new TableInfo.Column("sfamilia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idfamilia", new TableInfo.Column("idfamilia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rtopedescuento", new TableInfo.Column("rtopedescuento", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("besfraccionado", new TableInfo.Column("besfraccionado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("ipuntosfidelizacion", new TableInfo.Column("ipuntosfidelizacion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("bpublicarweb", new TableInfo.Column("bpublicarweb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rcantunidadesporbulto", new TableInfo.Column("rcantunidadesporbulto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("icantminimaopcionales", new TableInfo.Column("icantminimaopcionales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("icantmaximaopcionales", new TableInfo.Column("icantmaximaopcionales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("rcantidadumx", new TableInfo.Column("rcantidadumx", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sunidadumx", new TableInfo.Column("sunidadumx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sagruparpor", new TableInfo.Column("sagruparpor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("brg532923", new TableInfo.Column("brg532923", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("scolor", new TableInfo.Column("scolor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("boferta", new TableInfo.Column("boferta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("bivaexento", new TableInfo.Column("bivaexento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("scodproveedor", new TableInfo.Column("scodproveedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sean3", new TableInfo.Column("sean3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sean4", new TableInfo.Column("sean4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("sean5", new TableInfo.Column("sean5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("bmostrarenKiosco", new TableInfo.Column("bmostrarenKiosco", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("icantidadopcionales", new TableInfo.Column("icantidadopcionales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("spromocion", new TableInfo.Column("spromocion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idiasvencimiento", new TableInfo.Column("idiasvencimiento", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("idiasconsumopreferente", new TableInfo.Column("idiasconsumopreferente", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductos.put("bimprimirfechaenvasado", new TableInfo.Column("bimprimirfechaenvasado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductos = new HashSet<TableInfo.Index>(3);
        _indicesProductos.add(new TableInfo.Index("idx_productos_idproveedor", false, Arrays.asList("idproveedor"), Arrays.asList("ASC")));
        _indicesProductos.add(new TableInfo.Index("idx_productos_deletedon_bactivo", false, Arrays.asList("deletedon", "bactivo"), Arrays.asList("ASC", "ASC")));
        _indicesProductos.add(new TableInfo.Index("idx_productos_listado", false, Arrays.asList("deletedon", "bactivo", "bfavorito", "snombre"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoProductos = new TableInfo("Productos", _columnsProductos, _foreignKeysProductos, _indicesProductos);
        final TableInfo _existingProductos = TableInfo.read(db, "Productos");
        if (!_infoProductos.equals(_existingProductos)) {
          return new RoomOpenHelper.ValidationResult(false, "Productos(com.rallenix.posberry.data.Productos).\n"
                  + " Expected:\n" + _infoProductos + "\n"
                  + " Found:\n" + _existingProductos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateProductosextendido(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsProductosextendido = new HashMap<String, TableInfo.Column>(14);
        _columnsProductosextendido.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("stipoextendido", new TableInfo.Column("stipoextendido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("idproductoextendido", new TableInfo.Column("idproductoextendido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosextendido.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductosextendido = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductosextendido = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductosextendido = new TableInfo("Productosextendido", _columnsProductosextendido, _foreignKeysProductosextendido, _indicesProductosextendido);
        final TableInfo _existingProductosextendido = TableInfo.read(db, "Productosextendido");
        if (!_infoProductosextendido.equals(_existingProductosextendido)) {
          return new RoomOpenHelper.ValidationResult(false, "Productosextendido(com.rallenix.posberry.data.Productosextendido).\n"
                  + " Expected:\n" + _infoProductosextendido + "\n"
                  + " Found:\n" + _existingProductosextendido);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateProductosxproveedor(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsProductosxproveedor = new HashMap<String, TableInfo.Column>(19);
        _columnsProductosxproveedor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("idempresa", new TableInfo.Column("idempresa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("idproveedor", new TableInfo.Column("idproveedor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("scodproveedor", new TableInfo.Column("scodproveedor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("sean", new TableInfo.Column("sean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("sean2", new TableInfo.Column("sean2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("snombre", new TableInfo.Column("snombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("rprecioneto", new TableInfo.Column("rprecioneto", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("rpreciofinal", new TableInfo.Column("rpreciofinal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("rporciva", new TableInfo.Column("rporciva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("rporcdgr", new TableInfo.Column("rporcdgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("rvalorimpinterno", new TableInfo.Column("rvalorimpinterno", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("rcantidadxbulto", new TableInfo.Column("rcantidadxbulto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("besfraccionado", new TableInfo.Column("besfraccionado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("sfamilia", new TableInfo.Column("sfamilia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductosxproveedor.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductosxproveedor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductosxproveedor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductosxproveedor = new TableInfo("Productosxproveedor", _columnsProductosxproveedor, _foreignKeysProductosxproveedor, _indicesProductosxproveedor);
        final TableInfo _existingProductosxproveedor = TableInfo.read(db, "Productosxproveedor");
        if (!_infoProductosxproveedor.equals(_existingProductosxproveedor)) {
          return new RoomOpenHelper.ValidationResult(false, "Productosxproveedor(com.rallenix.posberry.data.Productosxproveedor).\n"
                  + " Expected:\n" + _infoProductosxproveedor + "\n"
                  + " Found:\n" + _existingProductosxproveedor);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePromociones(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPromociones = new HashMap<String, TableInfo.Column>(44);
        _columnsPromociones.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("sleyendaticket", new TableInfo.Column("sleyendaticket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("itipo", new TableInfo.Column("itipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("fvigenciadesde", new TableInfo.Column("fvigenciadesde", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("fvigenciahasta", new TableInfo.Column("fvigenciahasta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("blunes", new TableInfo.Column("blunes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bmartes", new TableInfo.Column("bmartes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bmiercoles", new TableInfo.Column("bmiercoles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bjueves", new TableInfo.Column("bjueves", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bviernes", new TableInfo.Column("bviernes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bsabado", new TableInfo.Column("bsabado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bdomingo", new TableInfo.Column("bdomingo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond1idref", new TableInfo.Column("cond1idref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond1itiporef", new TableInfo.Column("cond1itiporef", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond1rcantidad", new TableInfo.Column("cond1rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond1rcantidadhasta", new TableInfo.Column("cond1rcantidadhasta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond1rmonto", new TableInfo.Column("cond1rmonto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond1rmontohasta", new TableInfo.Column("cond1rmontohasta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond2idref", new TableInfo.Column("cond2idref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond2itiporef", new TableInfo.Column("cond2itiporef", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond2rcantidad", new TableInfo.Column("cond2rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond2rcantidadhasta", new TableInfo.Column("cond2rcantidadhasta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond2rmonto", new TableInfo.Column("cond2rmonto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("cond2rmontohasta", new TableInfo.Column("cond2rmontohasta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bonif1idref", new TableInfo.Column("bonif1idref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bonif1itiporef", new TableInfo.Column("bonif1itiporef", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bonif1rcantidad", new TableInfo.Column("bonif1rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bonif1rmonto", new TableInfo.Column("bonif1rmonto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("bonif1rporcentaje", new TableInfo.Column("bonif1rporcentaje", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("ilistadeprecios", new TableInfo.Column("ilistadeprecios", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("surlimage1", new TableInfo.Column("surlimage1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("baplicasobreelprecio", new TableInfo.Column("baplicasobreelprecio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromociones.put("spromocion", new TableInfo.Column("spromocion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromociones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromociones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromociones = new TableInfo("Promociones", _columnsPromociones, _foreignKeysPromociones, _indicesPromociones);
        final TableInfo _existingPromociones = TableInfo.read(db, "Promociones");
        if (!_infoPromociones.equals(_existingPromociones)) {
          return new RoomOpenHelper.ValidationResult(false, "Promociones(com.rallenix.posberry.data.Promociones).\n"
                  + " Expected:\n" + _infoPromociones + "\n"
                  + " Found:\n" + _existingPromociones);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateProveedores(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsProveedores = new HashMap<String, TableInfo.Column>(26);
        _columnsProveedores.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("scodproveedor", new TableInfo.Column("scodproveedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("srazonsocial", new TableInfo.Column("srazonsocial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("scondicioniva", new TableInfo.Column("scondicioniva", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("scuit", new TableInfo.Column("scuit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("slocalidad", new TableInfo.Column("slocalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("sprovincia", new TableInfo.Column("sprovincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("spais", new TableInfo.Column("spais", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("bdeservicios", new TableInfo.Column("bdeservicios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("stelefono", new TableInfo.Column("stelefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("semail", new TableInfo.Column("semail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("bdeproductos", new TableInfo.Column("bdeproductos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("sobservacion", new TableInfo.Column("sobservacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("bcredito", new TableInfo.Column("bcredito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("scbu", new TableInfo.Column("scbu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProveedores.put("saliascbu", new TableInfo.Column("saliascbu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProveedores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProveedores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProveedores = new TableInfo("Proveedores", _columnsProveedores, _foreignKeysProveedores, _indicesProveedores);
        final TableInfo _existingProveedores = TableInfo.read(db, "Proveedores");
        if (!_infoProveedores.equals(_existingProveedores)) {
          return new RoomOpenHelper.ValidationResult(false, "Proveedores(com.rallenix.posberry.data.Proveedores).\n"
                  + " Expected:\n" + _infoProveedores + "\n"
                  + " Found:\n" + _existingProveedores);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePuntosventa(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPuntosventa = new HashMap<String, TableInfo.Column>(40);
        _columnsPuntosventa.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("idpvcaea", new TableInfo.Column("idpvcaea", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("slocalidad", new TableInfo.Column("slocalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sprovincia", new TableInfo.Column("sprovincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("spais", new TableInfo.Column("spais", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sweathercode", new TableInfo.Column("sweathercode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("itipo", new TableInfo.Column("itipo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("busarpantallaalcliente", new TableInfo.Column("busarpantallaalcliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("busarverificadordeprecios", new TableInfo.Column("busarverificadordeprecios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("busarventaypreventaremota", new TableInfo.Column("busarventaypreventaremota", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("rtopedescuento", new TableInfo.Column("rtopedescuento", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("rlatitud", new TableInfo.Column("rlatitud", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("rlongitud", new TableInfo.Column("rlongitud", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("safipcrt", new TableInfo.Column("safipcrt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("safipkey", new TableInfo.Column("safipkey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("bfeenproduccion", new TableInfo.Column("bfeenproduccion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("hardid", new TableInfo.Column("hardid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("soperadoractivacion", new TableInfo.Column("soperadoractivacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("factivacion", new TableInfo.Column("factivacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("snumerodeserie", new TableInfo.Column("snumerodeserie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sqrbindcodigocaja", new TableInfo.Column("sqrbindcodigocaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("safipvto", new TableInfo.Column("safipvto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("syappydeviceid", new TableInfo.Column("syappydeviceid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("rporcotrosimpuestos", new TableInfo.Column("rporcotrosimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sfiservidcaja", new TableInfo.Column("sfiservidcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("sfiservqrdata", new TableInfo.Column("sfiservqrdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPuntosventa.put("bfiservtrabajaordenespago", new TableInfo.Column("bfiservtrabajaordenespago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPuntosventa = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPuntosventa = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPuntosventa = new TableInfo("Puntosventa", _columnsPuntosventa, _foreignKeysPuntosventa, _indicesPuntosventa);
        final TableInfo _existingPuntosventa = TableInfo.read(db, "Puntosventa");
        if (!_infoPuntosventa.equals(_existingPuntosventa)) {
          return new RoomOpenHelper.ValidationResult(false, "Puntosventa(com.rallenix.posberry.data.Puntosventa).\n"
                  + " Expected:\n" + _infoPuntosventa + "\n"
                  + " Found:\n" + _existingPuntosventa);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateRegistro(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRegistro = new HashMap<String, TableInfo.Column>(25);
        _columnsRegistro.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("shostname", new TableInfo.Column("shostname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("sinstancia", new TableInfo.Column("sinstancia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("sversion", new TableInfo.Column("sversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("sos", new TableInfo.Column("sos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("idpv", new TableInfo.Column("idpv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("ssistemaoperativo", new TableInfo.Column("ssistemaoperativo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("finicioos", new TableInfo.Column("finicioos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("finicioapp", new TableInfo.Column("finicioapp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("imemoriatotal", new TableInfo.Column("imemoriatotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("ialmacenamientototal", new TableInfo.Column("ialmacenamientototal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("rtemperaturaactual", new TableInfo.Column("rtemperaturaactual", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("rtemperaturapromedio", new TableInfo.Column("rtemperaturapromedio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("rcpuloadactual", new TableInfo.Column("rcpuloadactual", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("rcpuloadpromedio", new TableInfo.Column("rcpuloadpromedio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("imemorialibre", new TableInfo.Column("imemorialibre", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistro.put("ialmacenamientolibre", new TableInfo.Column("ialmacenamientolibre", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegistro = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegistro = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegistro = new TableInfo("Registro", _columnsRegistro, _foreignKeysRegistro, _indicesRegistro);
        final TableInfo _existingRegistro = TableInfo.read(db, "Registro");
        if (!_infoRegistro.equals(_existingRegistro)) {
          return new RoomOpenHelper.ValidationResult(false, "Registro(com.rallenix.posberry.data.Registro).\n"
                  + " Expected:\n" + _infoRegistro + "\n"
                  + " Found:\n" + _existingRegistro);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateRenglones(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRenglones = new HashMap<String, TableInfo.Column>(23);
        _columnsRenglones.put("idrenglon", new TableInfo.Column("idrenglon", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("idfamilia", new TableInfo.Column("idfamilia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("scodproducto", new TableInfo.Column("scodproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("sean", new TableInfo.Column("sean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("stipoproducto", new TableInfo.Column("stipoproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("snombre", new TableInfo.Column("snombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rpreciou", new TableInfo.Column("rpreciou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rcostou", new TableInfo.Column("rcostou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rneto", new TableInfo.Column("rneto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rimpuestos", new TableInfo.Column("rimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rdescuentos", new TableInfo.Column("rdescuentos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rpromociones", new TableInfo.Column("rpromociones", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rporciva", new TableInfo.Column("rporciva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rporcdgr", new TableInfo.Column("rporcdgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rvalorimpinterno", new TableInfo.Column("rvalorimpinterno", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rtotal", new TableInfo.Column("rtotal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("rstock", new TableInfo.Column("rstock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("idpromocion", new TableInfo.Column("idpromocion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("sleyendaticket", new TableInfo.Column("sleyendaticket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("bpromocionconimpuestos", new TableInfo.Column("bpromocionconimpuestos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRenglones.put("bimpreso", new TableInfo.Column("bimpreso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRenglones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRenglones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRenglones = new TableInfo("Renglones", _columnsRenglones, _foreignKeysRenglones, _indicesRenglones);
        final TableInfo _existingRenglones = TableInfo.read(db, "Renglones");
        if (!_infoRenglones.equals(_existingRenglones)) {
          return new RoomOpenHelper.ValidationResult(false, "Renglones(com.rallenix.posberry.data.Renglones).\n"
                  + " Expected:\n" + _infoRenglones + "\n"
                  + " Found:\n" + _existingRenglones);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateRoles(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRoles = new HashMap<String, TableInfo.Column>(11);
        _columnsRoles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("idempresa", new TableInfo.Column("idempresa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("srol", new TableInfo.Column("srol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoles.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoles = new TableInfo("Roles", _columnsRoles, _foreignKeysRoles, _indicesRoles);
        final TableInfo _existingRoles = TableInfo.read(db, "Roles");
        if (!_infoRoles.equals(_existingRoles)) {
          return new RoomOpenHelper.ValidationResult(false, "Roles(com.rallenix.posberry.data.Roles).\n"
                  + " Expected:\n" + _infoRoles + "\n"
                  + " Found:\n" + _existingRoles);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateSecuencias(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSecuencias = new HashMap<String, TableInfo.Column>(12);
        _columnsSecuencias.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("idtabla", new TableInfo.Column("idtabla", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("idcampo", new TableInfo.Column("idcampo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("isecuencia", new TableInfo.Column("isecuencia", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecuencias.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecuencias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSecuencias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSecuencias = new TableInfo("Secuencias", _columnsSecuencias, _foreignKeysSecuencias, _indicesSecuencias);
        final TableInfo _existingSecuencias = TableInfo.read(db, "Secuencias");
        if (!_infoSecuencias.equals(_existingSecuencias)) {
          return new RoomOpenHelper.ValidationResult(false, "Secuencias(com.rallenix.posberry.data.Secuencias).\n"
                  + " Expected:\n" + _infoSecuencias + "\n"
                  + " Found:\n" + _existingSecuencias);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateStockenfecha(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsStockenfecha = new HashMap<String, TableInfo.Column>(9);
        _columnsStockenfecha.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("iddeposito", new TableInfo.Column("iddeposito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("fstock", new TableInfo.Column("fstock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("rstock", new TableInfo.Column("rstock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockenfecha.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockenfecha = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockenfecha = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockenfecha = new TableInfo("Stockenfecha", _columnsStockenfecha, _foreignKeysStockenfecha, _indicesStockenfecha);
        final TableInfo _existingStockenfecha = TableInfo.read(db, "Stockenfecha");
        if (!_infoStockenfecha.equals(_existingStockenfecha)) {
          return new RoomOpenHelper.ValidationResult(false, "Stockenfecha(com.rallenix.posberry.data.Stockenfecha).\n"
                  + " Expected:\n" + _infoStockenfecha + "\n"
                  + " Found:\n" + _existingStockenfecha);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateSucursales(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSucursales = new HashMap<String, TableInfo.Column>(46);
        _columnsSucursales.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sdomicilio", new TableInfo.Column("sdomicilio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("busardeliveryweb", new TableInfo.Column("busardeliveryweb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("busarpickupweb", new TableInfo.Column("busarpickupweb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("rlatitud", new TableInfo.Column("rlatitud", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("rlongitud", new TableInfo.Column("rlongitud", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("semail", new TableInfo.Column("semail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("rpreciodelivery", new TableInfo.Column("rpreciodelivery", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("icuadrasdeliverygratis", new TableInfo.Column("icuadrasdeliverygratis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("slocalidad", new TableInfo.Column("slocalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sprovincia", new TableInfo.Column("sprovincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("spais", new TableInfo.Column("spais", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("stelefono", new TableInfo.Column("stelefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("stelefonosucursal", new TableInfo.Column("stelefonosucursal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("ipoliticadehorarioweb", new TableInfo.Column("ipoliticadehorarioweb", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("icuadrasalcancedelivery", new TableInfo.Column("icuadrasalcancedelivery", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("iminutosestimadodeentrega", new TableInfo.Column("iminutosestimadodeentrega", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("rbonificarenviodesdemonto", new TableInfo.Column("rbonificarenviodesdemonto", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("bnoverproductosconpreciocero", new TableInfo.Column("bnoverproductosconpreciocero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("ilistadepreciospredeterminada", new TableInfo.Column("ilistadepreciospredeterminada", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("siniciodeactividades", new TableInfo.Column("siniciodeactividades", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("syappyapikey", new TableInfo.Column("syappyapikey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("syappysecretkey", new TableInfo.Column("syappysecretkey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("syappygroupid", new TableInfo.Column("syappygroupid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("busarllamadorqr", new TableInfo.Column("busarllamadorqr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sleyendacostodeenvio", new TableInfo.Column("sleyendacostodeenvio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("rpedidominimodecompra", new TableInfo.Column("rpedidominimodecompra", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("rpedidominimodetarjeta", new TableInfo.Column("rpedidominimodetarjeta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("bciudadobligatoria", new TableInfo.Column("bciudadobligatoria", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("smailventa", new TableInfo.Column("smailventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("smailcaja", new TableInfo.Column("smailcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sqrbindsucursal", new TableInfo.Column("sqrbindsucursal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("bclientesobrescribepreciosdesucursal", new TableInfo.Column("bclientesobrescribepreciosdesucursal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sfiservsucursalid", new TableInfo.Column("sfiservsucursalid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSucursales.put("sfiservsucursalnombre", new TableInfo.Column("sfiservsucursalnombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSucursales = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSucursales = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSucursales = new TableInfo("Sucursales", _columnsSucursales, _foreignKeysSucursales, _indicesSucursales);
        final TableInfo _existingSucursales = TableInfo.read(db, "Sucursales");
        if (!_infoSucursales.equals(_existingSucursales)) {
          return new RoomOpenHelper.ValidationResult(false, "Sucursales(com.rallenix.posberry.data.Sucursales).\n"
                  + " Expected:\n" + _infoSucursales + "\n"
                  + " Found:\n" + _existingSucursales);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateTiposcliente(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTiposcliente = new HashMap<String, TableInfo.Column>(11);
        _columnsTiposcliente.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("stipocliente", new TableInfo.Column("stipocliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcliente.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiposcliente = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiposcliente = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiposcliente = new TableInfo("Tiposcliente", _columnsTiposcliente, _foreignKeysTiposcliente, _indicesTiposcliente);
        final TableInfo _existingTiposcliente = TableInfo.read(db, "Tiposcliente");
        if (!_infoTiposcliente.equals(_existingTiposcliente)) {
          return new RoomOpenHelper.ValidationResult(false, "Tiposcliente(com.rallenix.posberry.data.Tiposcliente).\n"
                  + " Expected:\n" + _infoTiposcliente + "\n"
                  + " Found:\n" + _existingTiposcliente);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateTiposcondpago(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTiposcondpago = new HashMap<String, TableInfo.Column>(14);
        _columnsTiposcondpago.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("scondpago", new TableInfo.Column("scondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("itipo", new TableInfo.Column("itipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondpago.put("smerchantid", new TableInfo.Column("smerchantid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiposcondpago = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiposcondpago = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiposcondpago = new TableInfo("Tiposcondpago", _columnsTiposcondpago, _foreignKeysTiposcondpago, _indicesTiposcondpago);
        final TableInfo _existingTiposcondpago = TableInfo.read(db, "Tiposcondpago");
        if (!_infoTiposcondpago.equals(_existingTiposcondpago)) {
          return new RoomOpenHelper.ValidationResult(false, "Tiposcondpago(com.rallenix.posberry.data.Tiposcondpago).\n"
                  + " Expected:\n" + _infoTiposcondpago + "\n"
                  + " Found:\n" + _existingTiposcondpago);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateTiposcondventa(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTiposcondventa = new HashMap<String, TableInfo.Column>(13);
        _columnsTiposcondventa.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("scondventa", new TableInfo.Column("scondventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("sdescripcion", new TableInfo.Column("sdescripcion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("bcontado", new TableInfo.Column("bcontado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposcondventa.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiposcondventa = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiposcondventa = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiposcondventa = new TableInfo("Tiposcondventa", _columnsTiposcondventa, _foreignKeysTiposcondventa, _indicesTiposcondventa);
        final TableInfo _existingTiposcondventa = TableInfo.read(db, "Tiposcondventa");
        if (!_infoTiposcondventa.equals(_existingTiposcondventa)) {
          return new RoomOpenHelper.ValidationResult(false, "Tiposcondventa(com.rallenix.posberry.data.Tiposcondventa).\n"
                  + " Expected:\n" + _infoTiposcondventa + "\n"
                  + " Found:\n" + _existingTiposcondventa);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateTiposmovcaja(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTiposmovcaja = new HashMap<String, TableInfo.Column>(13);
        _columnsTiposmovcaja.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("stipomovcaja", new TableInfo.Column("stipomovcaja", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("isumaresta", new TableInfo.Column("isumaresta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("itipo", new TableInfo.Column("itipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovcaja.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiposmovcaja = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiposmovcaja = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiposmovcaja = new TableInfo("Tiposmovcaja", _columnsTiposmovcaja, _foreignKeysTiposmovcaja, _indicesTiposmovcaja);
        final TableInfo _existingTiposmovcaja = TableInfo.read(db, "Tiposmovcaja");
        if (!_infoTiposmovcaja.equals(_existingTiposmovcaja)) {
          return new RoomOpenHelper.ValidationResult(false, "Tiposmovcaja(com.rallenix.posberry.data.Tiposmovcaja).\n"
                  + " Expected:\n" + _infoTiposmovcaja + "\n"
                  + " Found:\n" + _existingTiposmovcaja);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateTiposmovstock(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTiposmovstock = new HashMap<String, TableInfo.Column>(13);
        _columnsTiposmovstock.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("stipomovstock", new TableInfo.Column("stipomovstock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("isumaresta", new TableInfo.Column("isumaresta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("itipo", new TableInfo.Column("itipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiposmovstock.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiposmovstock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiposmovstock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiposmovstock = new TableInfo("Tiposmovstock", _columnsTiposmovstock, _foreignKeysTiposmovstock, _indicesTiposmovstock);
        final TableInfo _existingTiposmovstock = TableInfo.read(db, "Tiposmovstock");
        if (!_infoTiposmovstock.equals(_existingTiposmovstock)) {
          return new RoomOpenHelper.ValidationResult(false, "Tiposmovstock(com.rallenix.posberry.data.Tiposmovstock).\n"
                  + " Expected:\n" + _infoTiposmovstock + "\n"
                  + " Found:\n" + _existingTiposmovstock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateVendedores(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsVendedores = new HashMap<String, TableInfo.Column>(19);
        _columnsVendedores.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("scodvendedor", new TableInfo.Column("scodvendedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("sapellido", new TableInfo.Column("sapellido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("snombre", new TableInfo.Column("snombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("stelefono", new TableInfo.Column("stelefono", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("semail", new TableInfo.Column("semail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("slocalidad", new TableInfo.Column("slocalidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("bcredito", new TableInfo.Column("bcredito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("bactivo", new TableInfo.Column("bactivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("scodigoemparejamiento", new TableInfo.Column("scodigoemparejamiento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendedores.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendedores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendedores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendedores = new TableInfo("Vendedores", _columnsVendedores, _foreignKeysVendedores, _indicesVendedores);
        final TableInfo _existingVendedores = TableInfo.read(db, "Vendedores");
        if (!_infoVendedores.equals(_existingVendedores)) {
          return new RoomOpenHelper.ValidationResult(false, "Vendedores(com.rallenix.posberry.data.Vendedores).\n"
                  + " Expected:\n" + _infoVendedores + "\n"
                  + " Found:\n" + _existingVendedores);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateVentas(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsVentas = new HashMap<String, TableInfo.Column>(52);
        _columnsVentas.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idempresa", new TableInfo.Column("idempresa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idtipodoc", new TableInfo.Column("idtipodoc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idpvcaea", new TableInfo.Column("idpvcaea", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idnumdoc", new TableInfo.Column("idnumdoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idcliente", new TableInfo.Column("idcliente", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("doctipo", new TableInfo.Column("doctipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("docnro", new TableInfo.Column("docnro", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fdocumento", new TableInfo.Column("fdocumento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fcarga", new TableInfo.Column("fcarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fanulacion", new TableInfo.Column("fanulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fcancelacion", new TableInfo.Column("fcancelacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fcaeainformado", new TableInfo.Column("fcaeainformado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotneto", new TableInfo.Column("rtotneto", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotdescuento", new TableInfo.Column("rtotdescuento", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotpromociones", new TableInfo.Column("rtotpromociones", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotimpuestos", new TableInfo.Column("rtotimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotbruto", new TableInfo.Column("rtotbruto", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotsaldo", new TableInfo.Column("rtotsaldo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rtotrentabilidad", new TableInfo.Column("rtotrentabilidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("scodvendedor", new TableInfo.Column("scodvendedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("scondventa", new TableInfo.Column("scondventa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("scondpago", new TableInfo.Column("scondpago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("banulado", new TableInfo.Column("banulado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("cae", new TableInfo.Column("cae", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("caefchvto", new TableInfo.Column("caefchvto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("sconcepto", new TableInfo.Column("sconcepto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idsucursal", new TableInfo.Column("idsucursal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("iddeposito", new TableInfo.Column("iddeposito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idnctipodoc", new TableInfo.Column("idnctipodoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idncpv", new TableInfo.Column("idncpv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("idncnumdoc", new TableInfo.Column("idncnumdoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("cncdisponible", new TableInfo.Column("cncdisponible", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("iaplicstock", new TableInfo.Column("iaplicstock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("icomensales", new TableInfo.Column("icomensales", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("soperadoranulacion", new TableInfo.Column("soperadoranulacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("ipuntosfidelizacion", new TableInfo.Column("ipuntosfidelizacion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("iddelivery", new TableInfo.Column("iddelivery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("rintereses", new TableInfo.Column("rintereses", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("tokenLlamador", new TableInfo.Column("tokenLlamador", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("imesa", new TableInfo.Column("imesa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("stipoconsumo", new TableInfo.Column("stipoconsumo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("snombrepedido", new TableInfo.Column("snombrepedido", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentas.put("scufe", new TableInfo.Column("scufe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVentas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVentas = new HashSet<TableInfo.Index>(4);
        _indicesVentas.add(new TableInfo.Index("idx_ventas_nc_relacionada", false, Arrays.asList("idnctipodoc", "idncpv", "idncnumdoc"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesVentas.add(new TableInfo.Index("idx_ventas_fdocumento", false, Arrays.asList("fdocumento"), Arrays.asList("ASC")));
        _indicesVentas.add(new TableInfo.Index("idx_ventas_idtipodoc", false, Arrays.asList("idtipodoc"), Arrays.asList("ASC")));
        _indicesVentas.add(new TableInfo.Index("idx_ventas_pv_tipodoc_numdoc", false, Arrays.asList("idpv", "idtipodoc", "idnumdoc"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoVentas = new TableInfo("Ventas", _columnsVentas, _foreignKeysVentas, _indicesVentas);
        final TableInfo _existingVentas = TableInfo.read(db, "Ventas");
        if (!_infoVentas.equals(_existingVentas)) {
          return new RoomOpenHelper.ValidationResult(false, "Ventas(com.rallenix.posberry.data.Ventas).\n"
                  + " Expected:\n" + _infoVentas + "\n"
                  + " Found:\n" + _existingVentas);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateWebtoken(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsWebtoken = new HashMap<String, TableInfo.Column>(2);
        _columnsWebtoken.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebtoken.put("expiration_time", new TableInfo.Column("expiration_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebtoken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebtoken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebtoken = new TableInfo("webtoken", _columnsWebtoken, _foreignKeysWebtoken, _indicesWebtoken);
        final TableInfo _existingWebtoken = TableInfo.read(db, "webtoken");
        if (!_infoWebtoken.equals(_existingWebtoken)) {
          return new RoomOpenHelper.ValidationResult(false, "webtoken(com.rallenix.posberry.data.Webtoken).\n"
                  + " Expected:\n" + _infoWebtoken + "\n"
                  + " Found:\n" + _existingWebtoken);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateWhitelist(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsWhitelist = new HashMap<String, TableInfo.Column>(8);
        _columnsWhitelist.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("date_added", new TableInfo.Column("date_added", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("app_type", new TableInfo.Column("app_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("rejected_at", new TableInfo.Column("rejected_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhitelist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhitelist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWhitelist = new TableInfo("whitelist", _columnsWhitelist, _foreignKeysWhitelist, _indicesWhitelist);
        final TableInfo _existingWhitelist = TableInfo.read(db, "whitelist");
        if (!_infoWhitelist.equals(_existingWhitelist)) {
          return new RoomOpenHelper.ValidationResult(false, "whitelist(com.rallenix.posberry.data.Whitelist).\n"
                  + " Expected:\n" + _infoWhitelist + "\n"
                  + " Found:\n" + _existingWhitelist);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePendingDevices(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPendingDevices = new HashMap<String, TableInfo.Column>(10);
        _columnsPendingDevices.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("app_type", new TableInfo.Column("app_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("android_version", new TableInfo.Column("android_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("first_seen", new TableInfo.Column("first_seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingDevices.put("request_count", new TableInfo.Column("request_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingDevices = new TableInfo("pending_devices", _columnsPendingDevices, _foreignKeysPendingDevices, _indicesPendingDevices);
        final TableInfo _existingPendingDevices = TableInfo.read(db, "pending_devices");
        if (!_infoPendingDevices.equals(_existingPendingDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_devices(com.rallenix.posberry.data.PendingDevice).\n"
                  + " Expected:\n" + _infoPendingDevices + "\n"
                  + " Found:\n" + _existingPendingDevices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateVentasitems(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsVentasitems = new HashMap<String, TableInfo.Column>(32);
        _columnsVentasitems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idventa", new TableInfo.Column("idventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idnumlinea", new TableInfo.Column("idnumlinea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idtipodoc", new TableInfo.Column("idtipodoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idpv", new TableInfo.Column("idpv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idnumdoc", new TableInfo.Column("idnumdoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rpreciou", new TableInfo.Column("rpreciou", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rneto", new TableInfo.Column("rneto", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rdescuentos", new TableInfo.Column("rdescuentos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rpromociones", new TableInfo.Column("rpromociones", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rimpuestos", new TableInfo.Column("rimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rporciva", new TableInfo.Column("rporciva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rporcdgr", new TableInfo.Column("rporcdgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rvalorimpinterno", new TableInfo.Column("rvalorimpinterno", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rporcotrosimpuestos", new TableInfo.Column("rporcotrosimpuestos", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rtotal", new TableInfo.Column("rtotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("sconcepto", new TableInfo.Column("sconcepto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rcostou", new TableInfo.Column("rcostou", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("idpromocion", new TableInfo.Column("idpromocion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rvalorpercepiva", new TableInfo.Column("rvalorpercepiva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rvalordgr", new TableInfo.Column("rvalordgr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasitems.put("rvaloriva", new TableInfo.Column("rvaloriva", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVentasitems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVentasitems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVentasitems = new TableInfo("Ventasitems", _columnsVentasitems, _foreignKeysVentasitems, _indicesVentasitems);
        final TableInfo _existingVentasitems = TableInfo.read(db, "Ventasitems");
        if (!_infoVentasitems.equals(_existingVentasitems)) {
          return new RoomOpenHelper.ValidationResult(false, "Ventasitems(com.rallenix.posberry.data.Ventasitems).\n"
                  + " Expected:\n" + _infoVentasitems + "\n"
                  + " Found:\n" + _existingVentasitems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateVentasstock(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsVentasstock = new HashMap<String, TableInfo.Column>(13);
        _columnsVentasstock.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("idventa", new TableInfo.Column("idventa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("idnumlinea", new TableInfo.Column("idnumlinea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("idproducto", new TableInfo.Column("idproducto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("rcantidad", new TableInfo.Column("rcantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVentasstock.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVentasstock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVentasstock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVentasstock = new TableInfo("Ventasstock", _columnsVentasstock, _foreignKeysVentasstock, _indicesVentasstock);
        final TableInfo _existingVentasstock = TableInfo.read(db, "Ventasstock");
        if (!_infoVentasstock.equals(_existingVentasstock)) {
          return new RoomOpenHelper.ValidationResult(false, "Ventasstock(com.rallenix.posberry.data.Ventasstock).\n"
                  + " Expected:\n" + _infoVentasstock + "\n"
                  + " Found:\n" + _existingVentasstock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateWebapps(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsWebapps = new HashMap<String, TableInfo.Column>(11);
        _columnsWebapps.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("idempresa", new TableInfo.Column("idempresa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("snombre", new TableInfo.Column("snombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("surl", new TableInfo.Column("surl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("soperadorcreacion", new TableInfo.Column("soperadorcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("fcreacion", new TableInfo.Column("fcreacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("soperadormodificacion", new TableInfo.Column("soperadormodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("fmodificacion", new TableInfo.Column("fmodificacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebapps.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebapps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebapps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebapps = new TableInfo("Webapps", _columnsWebapps, _foreignKeysWebapps, _indicesWebapps);
        final TableInfo _existingWebapps = TableInfo.read(db, "Webapps");
        if (!_infoWebapps.equals(_existingWebapps)) {
          return new RoomOpenHelper.ValidationResult(false, "Webapps(com.rallenix.posberry.data.Webapps).\n"
                  + " Expected:\n" + _infoWebapps + "\n"
                  + " Found:\n" + _existingWebapps);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validatePedidositemseliminados(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPedidositemseliminados = new HashMap<String, TableInfo.Column>(10);
        _columnsPedidositemseliminados.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("idmotivo", new TableInfo.Column("idmotivo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("soperador", new TableInfo.Column("soperador", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("svendedor", new TableInfo.Column("svendedor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("imesa", new TableInfo.Column("imesa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("feliminacion", new TableInfo.Column("feliminacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("slinea", new TableInfo.Column("slinea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("insertedon", new TableInfo.Column("insertedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("updatedon", new TableInfo.Column("updatedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedidositemseliminados.put("deletedon", new TableInfo.Column("deletedon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedidositemseliminados = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedidositemseliminados = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedidositemseliminados = new TableInfo("Pedidositemseliminados", _columnsPedidositemseliminados, _foreignKeysPedidositemseliminados, _indicesPedidositemseliminados);
        final TableInfo _existingPedidositemseliminados = TableInfo.read(db, "Pedidositemseliminados");
        if (!_infoPedidositemseliminados.equals(_existingPedidositemseliminados)) {
          return new RoomOpenHelper.ValidationResult(false, "Pedidositemseliminados(com.rallenix.posberry.data.Pedidositemseliminados).\n"
                  + " Expected:\n" + _infoPedidositemseliminados + "\n"
                  + " Found:\n" + _existingPedidositemseliminados);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @NonNull
      private RoomOpenHelper.ValidationResult validateColaEnvioKVS(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsColaEnvioKVS = new HashMap<String, TableInfo.Column>(7);
        _columnsColaEnvioKVS.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColaEnvioKVS.put("idPedido", new TableInfo.Column("idPedido", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColaEnvioKVS.put("intentos", new TableInfo.Column("intentos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColaEnvioKVS.put("ultimoIntento", new TableInfo.Column("ultimoIntento", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColaEnvioKVS.put("estado", new TableInfo.Column("estado", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColaEnvioKVS.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColaEnvioKVS.put("fechaCreacion", new TableInfo.Column("fechaCreacion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColaEnvioKVS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColaEnvioKVS = new HashSet<TableInfo.Index>(2);
        _indicesColaEnvioKVS.add(new TableInfo.Index("index_ColaEnvioKVS_estado", false, Arrays.asList("estado"), Arrays.asList("ASC")));
        _indicesColaEnvioKVS.add(new TableInfo.Index("index_ColaEnvioKVS_idPedido", false, Arrays.asList("idPedido"), Arrays.asList("ASC")));
        final TableInfo _infoColaEnvioKVS = new TableInfo("ColaEnvioKVS", _columnsColaEnvioKVS, _foreignKeysColaEnvioKVS, _indicesColaEnvioKVS);
        final TableInfo _existingColaEnvioKVS = TableInfo.read(db, "ColaEnvioKVS");
        if (!_infoColaEnvioKVS.equals(_existingColaEnvioKVS)) {
          return new RoomOpenHelper.ValidationResult(false, "ColaEnvioKVS(com.rallenix.posberry.kvs.ColaEnvioKVS).\n"
                  + " Expected:\n" + _infoColaEnvioKVS + "\n"
                  + " Found:\n" + _existingColaEnvioKVS);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e7dc3808d80c946df2f59ab494fb0559", "e7dc3808d80c946df2f59ab494fb0559");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
