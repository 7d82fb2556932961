package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.rallenix.posberry.delivery.MostrarDelivery;
import com.rallenix.posberry.pedidos.MostrarPedidos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Order and delivery lookup queries of the DAO, run on the shared database handle.
public final class PedidosDao_Impl implements PedidosDao {
  private final RoomDatabase __db;

  @NonNull
  @Override
  public LiveData<List<MostrarPedidos>> traerMostrarPedidosCajaAbierta(@Nullable final String iHoras,
      @Nullable final String sBuscar) {
    // Seven placeholders: the first takes iHoras and the other six take sBuscar, in the order they
    // appear. The WHERE clause filters on the aliases Fecha, Cliente, Direccion, Telefono and
    // sObservacion, so it matches the displayed values rather than the raw columns. For example,
    // Fecha is matched as "dd/mm/yyyy HH:MM:SS" text.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo, Pedidos.iMesa,  "
            + "strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fCarga, 'localtime')) AS \"Fecha\",  "
            + "(SELECT Vendedores.sApellido || ', ' || Vendedores.sNombre FROM Vendedores WHERE Vendedores.sCodVendedor=Pedidos.sCodVendedor) AS \"Vendedor\",  "
            + "ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  "
            + "ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  "
            + "ifnull(Pedidos.sTelefono, Clientes.sTelefono) AS \"Telefono\",  "
            + "Pedidos.rTotBruto AS \"Total\",  "
            + "Pedidos.rTotNeto AS \"Neto\",  "
            + "Pedidos.sObservacion AS \"sObservacion\",  "
            + "Pedidos.rTotDescuento AS \"Descuentos\",  "
            + "Pedidos.rTotImpuestos AS \"Impuestos\",  "
            + "Pedidos.sCondPago AS \"CondPago\",  "
            + "Pedidos.sCondVenta AS \"CondVenta\",  "
            + "Pedidos.sMail AS \"Mail\",  "
            + "CASE Pedidos.iEstado  "
            + "WHEN -1 THEN \"Rechazado\"  "
            + "WHEN 0 THEN \"Esperando Aprobación\"  "
            + "WHEN 1 THEN \"En Preparacion\"  "
            + "WHEN 2 THEN \"Enviado\"  "
            + "WHEN 3 THEN \"Entregado\"  "
            + "WHEN 4 THEN \"Pendiente\"  "
            + "WHEN 5 THEN \"Listo para retirar\"  "
            + "WHEN 6 THEN \"Preparado\"  "
            + "WHEN 7 THEN \"Por Cobrar\"  "
            + "WHEN 10 THEN \"Finalizado\"  "
            + "END as Estado,  "
            + "CASE Pedidos.iOrigen  "
            + "WHEN 0 THEN \"Local\"  "
            + "WHEN 1 THEN \"Lan\"  "
            + "WHEN 2 THEN \"Web\"  "
            + "WHEN 3 THEN \"PYA\"  "
            + "END as Origen,  "
            + "Pedidos.rDistanciaGPS AS \"Distancia\",  "
            + "coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  "
            + "CASE Pedidos.iTipoPago  "
            + "WHEN -1 THEN \"-----\"  "
            + "WHEN 0 THEN \"EFE\"  "
            + "WHEN 1 THEN \"TARJ\"  "
            + "WHEN 2 THEN \"MP QR\"  "
            + "WHEN 3 THEN \"POINT\"  "
            + "END as \"TipoPago\"  "
            + "FROM Pedidos, Clientes  "
            + "WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iMesa=0 OR Pedidos.iMesa IS NULL) AND Pedidos.idventa IS NULL AND (coalesce(Pedidos.iEstado, 0)<>-1) AND (coalesce(Pedidos.iEstado, 0)<>10)  "
            + "AND datetime(Pedidos.fCarga, 'localtime') > ?  "
            + "AND (  "
            + "(Fecha like ?) OR  "
            + "(Cliente like ?) OR  "
            + "(Direccion like ?) OR  "
            + "(Telefono like ?) OR  "
            + "(sObservacion like ?) OR  "
            + "(Total like ?)  "
            + ") ORDER BY Pedidos.iEstado, Pedidos.fcarga DESC LIMIT 500";
    // The count must equal the number of "?" in _sql, and the bind calls below must follow the
    // same order. Adding a filter to the SQL means raising this count and shifting every later
    // index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // iHoras is compared as text against "YYYY-MM-DD HH:MM:SS" local time, so it only orders
    // correctly when given in that same form. A null bound here makes the comparison NULL, and the
    // list comes back empty.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    // All six LIKE filters get the same value, and no wildcards are added here, so any "%" has to
    // come from the caller. If sBuscar is null, every LIKE yields NULL and no row passes.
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
    // The LiveData re-runs call() whenever Vendedores, Pedidos or Clientes change. Vendedores is
    // listed because the seller name comes from a subquery. The false flag runs the query outside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Vendedores","Pedidos","Clientes"}, false, new Callable<List<MostrarPedidos>>() {
      @Override
      @Nullable
      public List<MostrarPedidos> call() throws Exception {
        // The same bound statement is reused on every re-run, so it is not released after each
        // query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized from the row count, which the query's LIMIT caps at 500.
          final List<MostrarPedidos> _result = new ArrayList<MostrarPedidos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MostrarPedidos _item;
            _item = new MostrarPedidos();
            // Cursor indices follow the SELECT list order, so adding or moving a selected column
            // shifts every index after it.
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
            final Integer _tmpImesa;
            if (_cursor.isNull(4)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(4);
            }
            _item.setImesa(_tmpImesa);
            final String _tmpFecha;
            if (_cursor.isNull(5)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(5);
            }
            _item.setFecha(_tmpFecha);
            // The value is null when no seller matches, or when either name part is null, because
            // "||" with a NULL operand yields NULL.
            final String _tmpVendedor;
            if (_cursor.isNull(6)) {
              _tmpVendedor = null;
            } else {
              _tmpVendedor = _cursor.getString(6);
            }
            _item.setVendedor(_tmpVendedor);
            // Cliente, Direccion and Telefono prefer the order's own value and fall back to the
            // client record only when the order's value is NULL. An empty string is kept, not
            // replaced.
            final String _tmpCliente;
            if (_cursor.isNull(7)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(7);
            }
            _item.setCliente(_tmpCliente);
            final String _tmpDireccion;
            if (_cursor.isNull(8)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(8);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(9)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(9);
            }
            _item.setTelefono(_tmpTelefono);
            final Double _tmpTotal;
            if (_cursor.isNull(10)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(10);
            }
            _item.setTotal(_tmpTotal);
            final Double _tmpNeto;
            if (_cursor.isNull(11)) {
              _tmpNeto = null;
            } else {
              _tmpNeto = _cursor.getDouble(11);
            }
            _item.setNeto(_tmpNeto);
            final String _tmpSObservacion;
            if (_cursor.isNull(12)) {
              _tmpSObservacion = null;
            } else {
              _tmpSObservacion = _cursor.getString(12);
            }
            _item.setSObservacion(_tmpSObservacion);
            final Double _tmpDescuentos;
            if (_cursor.isNull(13)) {
              _tmpDescuentos = null;
            } else {
              _tmpDescuentos = _cursor.getDouble(13);
            }
            _item.setDescuentos(_tmpDescuentos);
            final Double _tmpImpuestos;
            if (_cursor.isNull(14)) {
              _tmpImpuestos = null;
            } else {
              _tmpImpuestos = _cursor.getDouble(14);
            }
            _item.setImpuestos(_tmpImpuestos);
            final String _tmpCondPago;
            if (_cursor.isNull(15)) {
              _tmpCondPago = null;
            } else {
              _tmpCondPago = _cursor.getString(15);
            }
            _item.setCondPago(_tmpCondPago);
            final String _tmpCondVenta;
            if (_cursor.isNull(16)) {
              _tmpCondVenta = null;
            } else {
              _tmpCondVenta = _cursor.getString(16);
            }
            _item.setCondVenta(_tmpCondVenta);
            final String _tmpMail;
            if (_cursor.isNull(17)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(17);
            }
            _item.setMail(_tmpMail);
            // Estado, Origen and TipoPago have no ELSE branch, so any code not listed comes back
            // as null.
            final String _tmpEstado;
            if (_cursor.isNull(18)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(18);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(19)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(19);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(20)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(20);
            }
            _item.setDistancia(_tmpDistancia);
            // The SQL coalesces rMontoPago to 0, so this column is never NULL and the null branch
            // is not taken.
            final Double _tmpMontoPago;
            if (_cursor.isNull(21)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(21);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(22)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(22);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement outlives each call() because every invalidation re-runs it. It goes back to
      // the pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Only orders joined to an existing client row are returned. Unlike the list query, no state,
   * table, sale or time filter applies here.
   */
  @Nullable
  @Override
  public MostrarPedidos traerMostrarPedidosPorId(@Nullable final String idPedido) {
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo, Pedidos.iMesa,  "
            + "strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fCarga, 'localtime')) AS \"Fecha\",  "
            + "(SELECT Vendedores.sApellido || ', ' || Vendedores.sNombre FROM Vendedores WHERE Vendedores.sCodVendedor=Pedidos.sCodVendedor) AS \"Vendedor\",  "
            + "ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  "
            + "ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  "
            + "ifnull(Pedidos.sTelefono, Clientes.sTelefono) AS \"Telefono\",  "
            + "Pedidos.rTotBruto AS \"Total\",  "
            + "Pedidos.rTotNeto AS \"Neto\",  "
            + "Pedidos.sObservacion AS \"sObservacion\",  "
            + "Pedidos.rTotDescuento AS \"Descuentos\",  "
            + "Pedidos.rTotImpuestos AS \"Impuestos\",  "
            + "Pedidos.sCondPago AS \"CondPago\",  "
            + "Pedidos.sCondVenta AS \"CondVenta\",  "
            + "Pedidos.sMail AS \"Mail\",  "
            + "CASE Pedidos.iEstado  "
            + "WHEN -1 THEN \"Rechazado\"  "
            + "WHEN 0 THEN \"Esperando Aprobación\"  "
            + "WHEN 1 THEN \"En Preparacion\"  "
            + "WHEN 2 THEN \"Enviado\"  "
            + "WHEN 3 THEN \"Entregado\"  "
            + "WHEN 4 THEN \"Pendiente\"  "
            + "WHEN 5 THEN \"Listo para retirar\"  "
            + "WHEN 6 THEN \"Preparado\"  "
            + "WHEN 7 THEN \"Por Cobrar\"  "
            + "WHEN 10 THEN \"Finalizado\"  "
            + "END as Estado,  "
            + "CASE Pedidos.iOrigen  "
            + "WHEN 0 THEN \"Local\"  "
            + "WHEN 1 THEN \"Lan\"  "
            + "WHEN 2 THEN \"Web\"  "
            + "WHEN 3 THEN \"PYA\"  "
            + "END as Origen,  "
            + "Pedidos.rDistanciaGPS AS \"Distancia\",  "
            + "coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  "
            + "CASE Pedidos.iTipoPago  "
            + "WHEN -1 THEN \"-----\"  "
            + "WHEN 0 THEN \"EFE\"  "
            + "WHEN 1 THEN \"TARJ\"  "
            + "WHEN 2 THEN \"MP QR\"  "
            + "WHEN 3 THEN \"POINT\"  "
            + "END as \"TipoPago\"  "
            + "FROM Pedidos, Clientes  "
            + "WHERE Pedidos.idCliente=Clientes.id AND Pedidos.id = ?";
    // One placeholder, bound to idPedido. A null id matches nothing and yields null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    // This is a blocking query that runs on the calling thread. It must not be called from inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MostrarPedidos _result;
      // Only the first row is read. If several rows share the id, the rest are ignored. When there
      // is no row, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new MostrarPedidos();
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        _result.setId(_tmpId);
        final Integer _tmpIorigen;
        if (_cursor.isNull(1)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(1);
        }
        _result.setIorigen(_tmpIorigen);
        final Integer _tmpIestado;
        if (_cursor.isNull(2)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(2);
        }
        _result.setIestado(_tmpIestado);
        final Integer _tmpItipo;
        if (_cursor.isNull(3)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(3);
        }
        _result.setItipo(_tmpItipo);
        final Integer _tmpImesa;
        if (_cursor.isNull(4)) {
          _tmpImesa = null;
        } else {
          _tmpImesa = _cursor.getInt(4);
        }
        _result.setImesa(_tmpImesa);
        final String _tmpFecha;
        if (_cursor.isNull(5)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(5);
        }
        _result.setFecha(_tmpFecha);
        final String _tmpVendedor;
        if (_cursor.isNull(6)) {
          _tmpVendedor = null;
        } else {
          _tmpVendedor = _cursor.getString(6);
        }
        _result.setVendedor(_tmpVendedor);
        final String _tmpCliente;
        if (_cursor.isNull(7)) {
          _tmpCliente = null;
        } else {
          _tmpCliente = _cursor.getString(7);
        }
        _result.setCliente(_tmpCliente);
        final String _tmpDireccion;
        if (_cursor.isNull(8)) {
          _tmpDireccion = null;
        } else {
          _tmpDireccion = _cursor.getString(8);
        }
        _result.setDireccion(_tmpDireccion);
        final String _tmpTelefono;
        if (_cursor.isNull(9)) {
          _tmpTelefono = null;
        } else {
          _tmpTelefono = _cursor.getString(9);
        }
        _result.setTelefono(_tmpTelefono);
        // Total, Neto, Descuentos, Impuestos and Distancia are read as doubles, and a NULL column
        // stays null rather than becoming 0.
        final Double _tmpTotal;
        if (_cursor.isNull(10)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(10);
        }
        _result.setTotal(_tmpTotal);
        final Double _tmpNeto;
        if (_cursor.isNull(11)) {
          _tmpNeto = null;
        } else {
          _tmpNeto = _cursor.getDouble(11);
        }
        _result.setNeto(_tmpNeto);
        final String _tmpSObservacion;
        if (_cursor.isNull(12)) {
          _tmpSObservacion = null;
        } else {
          _tmpSObservacion = _cursor.getString(12);
        }
        _result.setSObservacion(_tmpSObservacion);
        final Double _tmpDescuentos;
        if (_cursor.isNull(13)) {
          _tmpDescuentos = null;
        } else {
          _tmpDescuentos = _cursor.getDouble(13);
        }
        _result.setDescuentos(_tmpDescuentos);
        final Double _tmpImpuestos;
        if (_cursor.isNull(14)) {
          _tmpImpuestos = null;
        } else {
          _tmpImpuestos = _cursor.getDouble(14);
        }
        _result.setImpuestos(_tmpImpuestos);
        final String _tmpCondPago;
        if (_cursor.isNull(15)) {
          _tmpCondPago = null;
        } else {
          _tmpCondPago = _cursor.getString(15);
        }
        _result.setCondPago(_tmpCondPago);
        final String _tmpCondVenta;
        if (_cursor.isNull(16)) {
          _tmpCondVenta = null;
        } else {
          _tmpCondVenta = _cursor.getString(16);
        }
        _result.setCondVenta(_tmpCondVenta);
        final String _tmpMail;
        if (_cursor.isNull(17)) {
          _tmpMail = null;
        } else {
          _tmpMail = _cursor.getString(17);
        }
        _result.setMail(_tmpMail);
        final String _tmpEstado;
        if (_cursor.isNull(18)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(18);
        }
        _result.setEstado(_tmpEstado);
        final String _tmpOrigen;
        if (_cursor.isNull(19)) {
          _tmpOrigen = null;
        } else {
          _tmpOrigen = _cursor.getString(19);
        }
        _result.setOrigen(_tmpOrigen);
        final Double _tmpDistancia;
        if (_cursor.isNull(20)) {
          _tmpDistancia = null;
        } else {
          _tmpDistancia = _cursor.getDouble(20);
        }
        _result.setDistancia(_tmpDistancia);
        final Double _tmpMontoPago;
        if (_cursor.isNull(21)) {
          _tmpMontoPago = null;
        } else {
          _tmpMontoPago = _cursor.getDouble(21);
        }
        _result.setMontoPago(_tmpMontoPago);
        final String _tmpTipoPago;
        if (_cursor.isNull(22)) {
          _tmpTipoPago = null;
        } else {
          _tmpTipoPago = _cursor.getString(22);
        }
        _result.setTipoPago(_tmpTipoPago);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and neither is touched
      // after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fecha here is built from fPreparacion, not fCarga. Estado maps only codes 0, 1, 4, 5 and 6, so
   * any other state gives a null Estado.
   */
  @Nullable
  @Override
  public MostrarDelivery traerMostrarDeliveryPorId(@Nullable final String idPedido) {
    // The select list has no Vendedor, Neto, Descuentos, Impuestos, CondPago or CondVenta, so its
    // indices differ from the MostrarPedidos queries. sObservacion is unaliased at index 9.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo,  "
            + "strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fPreparacion, 'localtime')) AS \"Fecha\",  "
            + "ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  "
            + "ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  "
            + "ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  "
            + "Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion,  "
            + "Pedidos.sMail AS \"Mail\",  "
            + "CASE Pedidos.iEstado  "
            + "WHEN 0 THEN \"Esperando Aprobación\"  "
            + "WHEN 1 THEN \"En Preparacion\"  "
            + "WHEN 4 THEN \"Pendiente\"  "
            + "WHEN 5 THEN \"Listo para retirar\"  "
            + "WHEN 6 THEN \"Preparado\"  "
            + "END as Estado,  "
            + "CASE Pedidos.iOrigen  "
            + "WHEN 0 THEN \"Local\"  "
            + "WHEN 1 THEN \"Lan\"  "
            + "WHEN 2 THEN \"Web\"  "
            + "WHEN 3 THEN \"PYA\"  "
            + "END as Origen,  "
            + "Pedidos.rDistanciaGPS AS \"Distancia\",  "
            + "coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  "
            + "CASE Pedidos.iTipoPago  "
            + "WHEN -1 THEN \"-----\"  "
            + "WHEN 0 THEN \"EFE\"  "
            + "WHEN 1 THEN \"TARJ\"  "
            + "WHEN 2 THEN \"MP QR\"  "
            + "WHEN 3 THEN \"POINT\"  "
            + "END as \"TipoPago\"  "
            + "FROM Pedidos, Clientes  "
            + "WHERE Pedidos.idCliente=Clientes.id AND Pedidos.id = ?  "
            + "ORDER BY fPreparacion";
    // One placeholder, bound to idPedido. A null id matches nothing and yields null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    // This is a blocking query that runs on the calling thread. It must not be called from inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MostrarDelivery _result;
      // Only the first row is read. The ORDER BY on fPreparacion decides which row that is if
      // several share the id.
      if(_cursor.moveToFirst()) {
        _result = new MostrarDelivery();
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        _result.setId(_tmpId);
        final Integer _tmpIorigen;
        if (_cursor.isNull(1)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(1);
        }
        _result.setIorigen(_tmpIorigen);
        final Integer _tmpIestado;
        if (_cursor.isNull(2)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(2);
        }
        _result.setIestado(_tmpIestado);
        final Integer _tmpItipo;
        if (_cursor.isNull(3)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(3);
        }
        _result.setItipo(_tmpItipo);
        final String _tmpFecha;
        if (_cursor.isNull(4)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(4);
        }
        _result.setFecha(_tmpFecha);
        final String _tmpDireccion;
        if (_cursor.isNull(5)) {
          _tmpDireccion = null;
        } else {
          _tmpDireccion = _cursor.getString(5);
        }
        _result.setDireccion(_tmpDireccion);
        final String _tmpTelefono;
        if (_cursor.isNull(6)) {
          _tmpTelefono = null;
        } else {
          _tmpTelefono = _cursor.getString(6);
        }
        _result.setTelefono(_tmpTelefono);
        final String _tmpCliente;
        if (_cursor.isNull(7)) {
          _tmpCliente = null;
        } else {
          _tmpCliente = _cursor.getString(7);
        }
        _result.setCliente(_tmpCliente);
        final Double _tmpTotal;
        if (_cursor.isNull(8)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(8);
        }
        _result.setTotal(_tmpTotal);
        final String _tmpSobservacion;
        if (_cursor.isNull(9)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(9);
        }
        _result.setSobservacion(_tmpSobservacion);
        final String _tmpMail;
        if (_cursor.isNull(10)) {
          _tmpMail = null;
        } else {
          _tmpMail = _cursor.getString(10);
        }
        _result.setMail(_tmpMail);
        final String _tmpEstado;
        if (_cursor.isNull(11)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(11);
        }
        _result.setEstado(_tmpEstado);
        final String _tmpOrigen;
        if (_cursor.isNull(12)) {
          _tmpOrigen = null;
        } else {
          _tmpOrigen = _cursor.getString(12);
        }
        _result.setOrigen(_tmpOrigen);
        final Double _tmpDistancia;
        if (_cursor.isNull(13)) {
          _tmpDistancia = null;
        } else {
          _tmpDistancia = _cursor.getDouble(13);
        }
        _result.setDistancia(_tmpDistancia);
        final Double _tmpMontoPago;
        if (_cursor.isNull(14)) {
          _tmpMontoPago = null;
        } else {
          _tmpMontoPago = _cursor.getDouble(14);
        }
        _result.setMontoPago(_tmpMontoPago);
        final String _tmpTipoPago;
        if (_cursor.isNull(15)) {
          _tmpTipoPago = null;
        } else {
          _tmpTipoPago = _cursor.getString(15);
        }
        _result.setTipoPago(_tmpTipoPago);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to the pool, and neither is
      // used afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}
