package com.rallenix.posberry.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rallenix.posberry.kvs.ColaEnvioKVSDao;
import com.rallenix.posberry.kvs.ColaEnvioKVSDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class. It lists every table for change tracking and for bulk clearing, and
 * builds each DAO lazily, once per database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class POSBerryRoomDatabase_Impl extends POSBerryRoomDatabase {

    // Every DAO field is volatile so the unsynchronized null check in its accessor only ever sees
    // a fully built DAO. Without volatile, another thread could get a reference to a DAO whose
    // constructor has not finished.
    private volatile BilletesDao _billetesDao;

    private volatile BilletesxmovcajaDao _billetesxmovcajaDao;

    private volatile CajasDao _cajasDao;

    private volatile ClientesDao _clientesDao;

    private volatile ComprasDao _comprasDao;

    private volatile ComprasitemsDao _comprasitemsDao;

    private volatile ConfiguracionDao _configuracionDao;

    private volatile ConfiguracionKioscoDao _configuracionKioscoDao;

    private volatile CuotasxcondpagoDao _cuotasxcondpagoDao;

    private volatile DepositosDao _depositosDao;

    private volatile DepositoxptovtaDao _depositoxptovtaDao;

    private volatile EmpresasDao _empresasDao;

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
}
