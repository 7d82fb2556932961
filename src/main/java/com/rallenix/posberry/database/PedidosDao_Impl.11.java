package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.rallenix.posberry.data.Pedidos;
import com.rallenix.posberry.pedidos.MostrarPedidos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps Pedidos rows into Pedidos and MostrarPedidos objects through the database handle __db.
 * Every nullable column is checked with isNull first, so SQL NULL becomes a Java null instead of 0
 * or 0.0.
 */
public final class PedidosDao_Impl implements PedidosDao {
  private final RoomDatabase __db;

  /**
   * Returns counter orders (imesa 0 or NULL) that are not soft-deleted and whose iestado is
   * neither 8 nor 10, newest fcarga first. The query runs on the calling thread and returns an
   * empty list when nothing matches.
   */
  @Override
  public List<Pedidos> traerPedidosMostrador() {
    // An iestado of NULL makes "NOT IN (8, 10)" NULL, so such rows are left out here.
    // traerMostrarPedidos coalesces NULL to 0 and keeps them.
    final String _sql = "SELECT * FROM Pedidos WHERE (imesa = 0 OR imesa IS NULL) AND deletedon IS NULL AND iestado NOT IN (8, 10) ORDER BY fcarga DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called from within a suspending transaction, where a blocking read on this
    // thread is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from SELECT *. A table missing any of these
      // columns therefore fails before any row is read, instead of silently yielding nulls.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
      final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
      final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
      final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
      final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
      final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
      final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
      final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
      final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
      final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
      final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
      final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
      final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
      // The list is sized from the row count, so the loop adds without growing the list.
      final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidos _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final Integer _tmpImesa;
        if (_cursor.isNull(_cursorIndexOfImesa)) {
          _tmpImesa = null;
        } else {
          _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
        }
        final String _tmpFpedido;
        if (_cursor.isNull(_cursorIndexOfFpedido)) {
          _tmpFpedido = null;
        } else {
          _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpFpreparacion;
        if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
          _tmpFpreparacion = null;
        } else {
          _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
        }
        final String _tmpFenvio;
        if (_cursor.isNull(_cursorIndexOfFenvio)) {
          _tmpFenvio = null;
        } else {
          _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
        }
        final String _tmpFentrega;
        if (_cursor.isNull(_cursorIndexOfFentrega)) {
          _tmpFentrega = null;
        } else {
          _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpSoperadorcreacion;
        if (_cursor.isNull(_cursorIndexOfSoperadorcreacion)) {
          _tmpSoperadorcreacion = null;
        } else {
          _tmpSoperadorcreacion = _cursor.getString(_cursorIndexOfSoperadorcreacion);
        }
        final String _tmpFcreacion;
        if (_cursor.isNull(_cursorIndexOfFcreacion)) {
          _tmpFcreacion = null;
        } else {
          _tmpFcreacion = _cursor.getString(_cursorIndexOfFcreacion);
        }
        final String _tmpSoperadormodificacion;
        if (_cursor.isNull(_cursorIndexOfSoperadormodificacion)) {
          _tmpSoperadormodificacion = null;
        } else {
          _tmpSoperadormodificacion = _cursor.getString(_cursorIndexOfSoperadormodificacion);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
        }
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
        }
        final String _tmpUpdatedon;
        if (_cursor.isNull(_cursorIndexOfUpdatedon)) {
          _tmpUpdatedon = null;
        } else {
          _tmpUpdatedon = _cursor.getString(_cursorIndexOfUpdatedon);
        }
        final String _tmpDeletedon;
        if (_cursor.isNull(_cursorIndexOfDeletedon)) {
          _tmpDeletedon = null;
        } else {
          _tmpDeletedon = _cursor.getString(_cursorIndexOfDeletedon);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSmail;
        if (_cursor.isNull(_cursorIndexOfSmail)) {
          _tmpSmail = null;
        } else {
          _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final Integer _tmpIorigen;
        if (_cursor.isNull(_cursorIndexOfIorigen)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
        }
        final Double _tmpRdistanciagps;
        if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
          _tmpRdistanciagps = null;
        } else {
          _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
        }
        final Integer _tmpItipopago;
        if (_cursor.isNull(_cursorIndexOfItipopago)) {
          _tmpItipopago = null;
        } else {
          _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
        }
        final Double _tmpRmontopago;
        if (_cursor.isNull(_cursorIndexOfRmontopago)) {
          _tmpRmontopago = null;
        } else {
          _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
        }
        final String _tmpIddelivery;
        if (_cursor.isNull(_cursorIndexOfIddelivery)) {
          _tmpIddelivery = null;
        } else {
          _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final Integer _tmpIcomensales;
        if (_cursor.isNull(_cursorIndexOfIcomensales)) {
          _tmpIcomensales = null;
        } else {
          _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
        }
        // A NULL tieneLlamador reads as 0 from the cursor, so it becomes false and never null.
        final boolean _tmpTieneLlamador;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
        _tmpTieneLlamador = _tmp != 0;
        final String _tmpSpyatoken;
        if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
          _tmpSpyatoken = null;
        } else {
          _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
        }
        final String _tmpSpyaordercode;
        if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
          _tmpSpyaordercode = null;
        } else {
          _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
        }
        final String _tmpSpyaexpeditiontype;
        if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
          _tmpSpyaexpeditiontype = null;
        } else {
          _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
        }
        // As with tieneLlamador, a NULL bpyaprepaid reads as 0 and becomes false.
        final boolean _tmpBpyaprepaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
        _tmpBpyaprepaid = _tmp_1 != 0;
        // The arguments are positional and must follow the Pedidos constructor's parameter order
        // exactly. Two adjacent String or Double fields swapped here would still compile.
        _item = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the pending counter orders (no table, no linked sale, not rejected, not finished)
   * loaded after the iHoras cutoff and matching sBuscar. Results are sorted by estado, then newest
   * first, and capped at 500 rows.
   */
  @Override
  public LiveData<List<MostrarPedidos>> traerMostrarPedidos(final String iHoras,
      final String sBuscar) {
    // Reading notes for this query. date('now', ?) cuts the result to a bare day string. For
    // example, with "-2 days" every fCarga from that day onward passes, because "YYYY-MM-DD
    // hh:mm:ss" sorts after "YYYY-MM-DD". Fecha, Cliente, Direccion, Telefono and Total are output
    // aliases that SQLite lets the WHERE clause use. Fecha is matched in its dd/mm/YYYY form, and
    // Total is matched as text, so 1500.0 is matched as "1500.0". Estados 8 and 9, and any code
    // not listed, give a NULL Estado; the same goes for unlisted Origen and TipoPago codes. Quoted
    // labels such as "Pendiente" are read as text only while no column has that name.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo, Pedidos.iMesa,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fCarga, 'localtime')) AS \"Fecha\",  (SELECT Vendedores.sApellido || ', ' || Vendedores.sNombre FROM Vendedores WHERE Vendedores.sCodVendedor=Pedidos.sCodVendedor) AS \"Vendedor\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.sTelefono) AS \"Telefono\",  Pedidos.rTotBruto AS \"Total\",  Pedidos.rTotNeto AS \"Neto\",  Pedidos.sObservacion AS \"sObservacion\",  Pedidos.rTotDescuento AS \"Descuentos\",  Pedidos.rTotImpuestos AS \"Impuestos\",  Pedidos.sCondPago AS \"CondPago\",  Pedidos.sCondVenta AS \"CondVenta\",  Pedidos.sMail AS \"Mail\",  CASE Pedidos.iEstado  WHEN -1 THEN \"Rechazado\"  WHEN 0 THEN \"Esperando Aprobación\"  WHEN 1 THEN \"En Preparacion\"  WHEN 2 THEN \"Enviado\"  WHEN 3 THEN \"Entregado\"  WHEN 4 THEN \"Pendiente\"  WHEN 5 THEN \"Listo para retirar\"  WHEN 6 THEN \"Preparado\"  WHEN 7 THEN \"Por Cobrar\"  WHEN 10 THEN \"Finalizado\"  END as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iMesa=0 OR Pedidos.iMesa IS NULL) AND Pedidos.idventa IS NULL AND (coalesce(Pedidos.iEstado, 0)<>-1) AND (coalesce(Pedidos.iEstado, 0)<>10)  AND datetime(Pedidos.fCarga, 'localtime') > date('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (Telefono like ?) OR  (sObservacion like ?) OR  (Total like ?)  ) ORDER BY Pedidos.iEstado, Pedidos.fcarga DESC LIMIT 500";
    // The count of 7 must equal the number of ? placeholders in the SQL. Placeholder 1 takes
    // iHoras, and placeholders 2 to 7 take sBuscar for Fecha, Cliente, Direccion, Telefono,
    // sObservacion and Total in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A NULL iHoras makes date('now', NULL) NULL, so the time comparison is never true and the
    // LiveData always delivers an empty list. The same holds for a NULL sBuscar, because every
    // LIKE test then yields NULL.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    // sBuscar is used as a LIKE pattern as it is, so the caller supplies the wildcards. For
    // example, "%ana%" matches a substring and "%" matches every row. SQLite LIKE ignores case
    // only for ASCII letters.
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
    // The query is re-run whenever Vendedores, Pedidos or Clientes changes. A table added to the
    // SQL must also be added to this array, or changes to it will not refresh the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Vendedores","Pedidos",
        "Clientes"}, false, new Callable<List<MostrarPedidos>>() {
      @Override
      public List<MostrarPedidos> call() throws Exception {
        // Runs on the LiveData's background executor each time it becomes active or a watched
        // table is invalidated.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by position 0 to 22 in SELECT-list order, not by name. Reordering or
          // inserting a SELECT column means shifting every index below.
          final List<MostrarPedidos> _result = new ArrayList<MostrarPedidos>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarPedidos _item;
            _item = new MostrarPedidos();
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
            // The Vendedor column is NULL when no Vendedores row shares sCodVendedor, or when
            // either name part is NULL, because || with NULL gives NULL.
            final String _tmpVendedor;
            if (_cursor.isNull(6)) {
              _tmpVendedor = null;
            } else {
              _tmpVendedor = _cursor.getString(6);
            }
            _item.setVendedor(_tmpVendedor);
            // Cliente, Direccion and Telefono prefer the values stored on the order and fall back
            // to the Clientes row only when the order value is NULL. An empty string on the order
            // is kept and not replaced.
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
            final Double _tmpMontoPago;
            // MontoPago comes from coalesce(..., 0), so this column is never NULL and the value is
            // 0.0 when no payment amount is stored.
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

      // The statement is released only when this callable is garbage-collected, not after each
      // run. Each re-run reuses the same bound arguments, so a new search text or time window
      // needs a new call to traerMostrarPedidos.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
