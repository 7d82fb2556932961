package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.rallenix.posberry.delivery.MostrarDelivery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the delivery lists. Each query joins Pedidos to Clientes, keeps only orders with
 * iTipo 2 or 3, and returns at most 500 rows as live data.
 */
public final class PedidosDao_Impl implements PedidosDao {
  private final RoomDatabase __db;

  /**
   * Orders of any state inside the time window. They are sorted by iEstado ascending, then newest
   * fPreparacion first, and Fecha shows fPreparacion.
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDelivery(final String iHoras,
      final String sBuscar) {
    // WHERE uses the output aliases Fecha, Cliente, Direccion, Telefono and Total, and SQLite
    // resolves them. Renaming an alias in the SELECT list therefore also changes the search.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fPreparacion, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion,  Pedidos.sMail AS \"Mail\",  CASE Pedidos.iEstado  WHEN -1 THEN \"Rechazado\"  WHEN 0 THEN \"Esperando Aprobaci\u00f3n\"  WHEN 1 THEN \"En Preparacion\"  WHEN 2 THEN \"Enviado\"  WHEN 3 THEN \"Entregado\"  WHEN 4 THEN \"Pendiente\"  WHEN 5 THEN \"Listo para retirar\"  WHEN 6 THEN \"Preparado\"  WHEN 7 THEN \"Por Cobrar\"  WHEN 10 THEN \"Finalizado\"  END as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iTipo=2 OR Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY iEstado, Pedidos.fPreparacion DESC LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // iHoras is a SQLite date modifier. With "-8 hours", only orders whose fCarga is later than
    // eight hours before now are kept. A null modifier makes datetime('now', NULL) null, so the
    // comparison never holds and the list is empty.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    // The pattern is used exactly as given, with no wildcards added. "%Perez%" matches anywhere in
    // a field, while "Perez" matches only a whole value. A null pattern makes every LIKE null, so
    // no row passes.
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // The query reruns whenever Pedidos or Clientes changes, because the join and the ifnull
    // fallbacks read both tables.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized to the row count, which LIMIT keeps at 500 or fewer.
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            // Columns are read by position, not by name. Index 3 here is iTipo and index 10 is
            // Mail, so these reads run ahead of the other three methods' indices. Reordering the
            // SELECT list means renumbering every read below.
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final Integer _tmpItipo;
            if (_cursor.isNull(3)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(3);
            }
            _item.setItipo(_tmpItipo);
            final String _tmpFecha;
            if (_cursor.isNull(4)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(4);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(5)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(5);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(6)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(6);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(7)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(7);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(8)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(8);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(9)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(9);
            }
            _item.setSobservacion(_tmpSobservacion);
            final String _tmpMail;
            if (_cursor.isNull(10)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(10);
            }
            _item.setMail(_tmpMail);
            // Estado is null for any iEstado code the CASE does not list. Origen and TipoPago
            // behave the same way for unlisted codes.
            final String _tmpEstado;
            if (_cursor.isNull(11)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(11);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(12)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(12);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(13)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(13);
            }
            _item.setDistancia(_tmpDistancia);
            // MontoPago is coalesced to 0 in SQL, so the null branch is never taken for this
            // column.
            final Double _tmpMontoPago;
            if (_cursor.isNull(14)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(14);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(15)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(15);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused on every rerun of call(). It goes back to Room's pool only
      // when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Only iEstado 0, 1, 4 or 6, with the oldest fPreparacion first. Fecha shows fPreparacion.
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDeliveryPreparacion(final String iHoras,
      final String sBuscar) {
    // This SELECT has no iTipo or Mail column, so setItipo and setMail are never called here.
    // Positions from Fecha on are one lower than in traerMostrarDelivery.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fPreparacion, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion,  CASE Pedidos.iEstado  WHEN 0 THEN \"Esperando Aprobaci\u00f3n\"  WHEN 1 THEN \"En Preparacion\"  WHEN 4 THEN \"Pendiente\"  WHEN 5 THEN \"Listo para retirar\"  WHEN 6 THEN \"Preparado\"  END as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iEstado=4 OR Pedidos.iEstado=6 OR Pedidos.iEstado=0 OR Pedidos.iEstado=1) AND (Pedidos.iTipo=2 OR Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY fPreparacion LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Reruns when either Pedidos or Clientes changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final String _tmpFecha;
            if (_cursor.isNull(3)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(3);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(4)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(4);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(5)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(5);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(6)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(6);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(7)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(7);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(8)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(8);
            }
            _item.setSobservacion(_tmpSobservacion);
            final String _tmpEstado;
            if (_cursor.isNull(9)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(9);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(10)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(10);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(11)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(11);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(12)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(12);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(13)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(13);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every rerun and released only on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Only iEstado 2, ordered by fEnvio ascending. Fecha shows fEnvio, and Estado is always the
   * constant "Enviado".
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDeliveryEnviados(final String iHoras,
      final String sBuscar) {
    // The search on Fecha matches the formatted fEnvio, while the time window still filters on
    // fCarga.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fEnvio, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion, \"Enviado\" as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND Pedidos.iEstado=2 AND (Pedidos.iTipo=2 OR Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY fEnvio LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Reruns when either Pedidos or Clientes changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final String _tmpFecha;
            if (_cursor.isNull(3)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(3);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(4)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(4);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(5)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(5);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(6)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(6);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(7)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(7);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(8)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(8);
            }
            _item.setSobservacion(_tmpSobservacion);
            final String _tmpEstado;
            if (_cursor.isNull(9)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(9);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(10)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(10);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(11)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(11);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(12)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(12);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(13)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(13);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every rerun and released only on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Only iEstado 3 with iTipo 3; iTipo 2 orders are not listed here. Ordered by fEntrega
   * ascending, with Fecha showing fEntrega and Estado always "Entregado".
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDeliveryEntregados(final String iHoras,
      final String sBuscar) {
    // The search on Fecha matches the formatted fEntrega, while the time window still filters on
    // fCarga.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fEntrega, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion, \"Entregado\" as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND Pedidos.iEstado=3 AND (Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY fEntrega LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Reruns when either Pedidos or Clientes changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final String _tmpFecha;
            if (_cursor.isNull(3)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(3);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(4)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(4);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(5)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(5);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(6)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(6);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(7)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(7);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(8)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(8);
            }
            _item.setSobservacion(_tmpSobservacion);
            final String _tmpEstado;
            if (_cursor.isNull(9)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(9);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(10)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(10);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(11)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(11);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(12)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(12);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(13)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(13);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every rerun and released only on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every column read here maps directly to String, Integer
   * or Double.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
