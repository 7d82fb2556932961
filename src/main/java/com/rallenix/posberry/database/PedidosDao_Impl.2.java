package com.rallenix.posberry.database;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.Pedidos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the Pedidos table. Blocking methods run on the calling thread. Methods taking a
 * Continuation suspend and run their write inside a Room transaction on Room's own executor.
 */
public final class PedidosDao_Impl implements PedidosDao {
  /**
   * Shared by every method. All statements, queries and transactions below go through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and is reused across calls. Every acquire()
   * must be matched by release() in a finally block, or later callers cannot get the cached
   * statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  private final SharedSQLiteStatement __preparedStmtOfMarcarConLlamador;

  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidos;

  private final SharedSQLiteStatement __preparedStmtOfBorrarPedido;

  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidosDeMesa;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePedidosEstado;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePedidosTipo;

  /**
   * Blocking write that binds the remote modification value as the statement's only argument. A
   * null argument is bound as SQL NULL rather than rejected.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room throws here if the calling thread is inside a suspending transaction. A blocking call
    // there could deadlock against the coroutine that owns the connection.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer finally releases the statement even when beginTransaction or the update throws.
    // The inner finally always ends the transaction.
    try {
      __db.beginTransaction();
      try {
        // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the change
        // back.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  /**
   * Suspending write with no bound arguments. The statement's own SQL decides which rows go.
   */
  @Override
  public Object borrarPedidos(final Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom run the Callable inside a transaction on Room's
    // transaction executor. The caller suspends instead of blocking.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidos.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The return happens inside the try, so endTransaction in the finally still runs after
            // the commit is marked.
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedidos.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspending form of the delete by order id. It shares its cached statement with
   * borrarPedidoAPI, so both run the same SQL.
   */
  @Override
  public Object borrarPedido(final String idPedido, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedido.acquire();
        int _argIndex = 1;
        // A null id is bound as SQL NULL, not skipped, so the SQL still sees exactly one argument.
        if (idPedido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idPedido);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedido.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Blocking twin of borrarPedido for callers that are not coroutines. It acquires the same shared
   * statement, so calls from different threads are serialized by that statement's lock.
   */
  @Override
  public void borrarPedidoAPI(final String idPedido) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedido.acquire();
    int _argIndex = 1;
    if (idPedido == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPedido);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBorrarPedido.release(_stmt);
    }
  }

  /**
   * Suspending delete keyed by table number.
   */
  @Override
  public Object borrarPedidosDeMesa(final int imesa, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidosDeMesa.acquire();
        int _argIndex = 1;
        // The int table number widens to a long for binding. Any int value is accepted, including
        // 0 and negatives.
        _stmt.bindLong(_argIndex, imesa);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedidosDeMesa.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Runs exactly the same statement as borrarPedidosDeMesa with the same binding, so the two
   * methods have identical effects.
   */
  @Override
  public Object eliminarPedidoDeMesa(final int imesa, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidosDeMesa.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, imesa);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedidosDeMesa.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Blocking update. Argument 1 is the new state and argument 2 is the order id. Swapping the bind
   * order would write the id into the state slot.
   */
  @Override
  public void updatePedidosEstado(final int iEstado, final String idPedido) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePedidosEstado.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, iEstado);
    _argIndex = 2;
    if (idPedido == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPedido);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePedidosEstado.release(_stmt);
    }
  }

  /**
   * Blocking update with the same argument layout as updatePedidosEstado: type first, then order
   * id.
   */
  @Override
  public void updatePedidosTipo(final int iTipo, final String idPedido) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePedidosTipo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, iTipo);
    _argIndex = 2;
    if (idPedido == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPedido);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePedidosTipo.release(_stmt);
    }
  }

  /**
   * Suspending update that binds only the order id. The value written comes from the statement's
   * own SQL.
   */
  @Override
  public Object marcarConLlamador(final String pedidoId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarcarConLlamador.acquire();
        int _argIndex = 1;
        if (pedidoId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pedidoId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarcarConLlamador.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Lists rows with a nonzero table and nonzero state, one entry per row. A table holding several
   * orders appears once per order.
   */
  @Override
  public List<MesasOcupadas> traerMesasOcupadas() {
    // In SQL, NULL <> 0 is not true, so rows with a NULL imesa or iestado are excluded as well as
    // zeros. The coalesce calls make rtotneto and rtotbruto read as 0 and snombre read as
    // 'CONSUMIDOR FINAL' when those columns are NULL.
    final String _sql = "SELECT imesa, coalesce(rtotneto, 0) as rtotneto, coalesce(rtotbruto, 0) as rtotbruto, coalesce(snombre, 'CONSUMIDOR FINAL') as snombre, iestado, fcarga FROM Pedidos WHERE imesa <> 0 AND iestado <> 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are fixed positions in the SELECT list above. Reordering or inserting a column
      // there shifts every mapping below.
      final int _cursorIndexOfImesa = 0;
      final int _cursorIndexOfRtotneto = 1;
      final int _cursorIndexOfRtotbruto = 2;
      final int _cursorIndexOfSnombre = 3;
      final int _cursorIndexOfIestado = 4;
      final int _cursorIndexOfFcarga = 5;
      // getCount() sizes the list to the exact row count, so adding rows never grows the list.
      final List<MesasOcupadas> _result = new ArrayList<MesasOcupadas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MesasOcupadas _item;
        final int _tmpImesa;
        // Read without a null check. The WHERE clause already guarantees a non-NULL, nonzero
        // value.
        _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        // Arguments are positional and must follow the MesasOcupadas constructor order.
        _item = new MesasOcupadas(_tmpImesa,_tmpRtotneto,_tmpRtotbruto,_tmpSnombre,_tmpIestado,_tmpFcarga);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its query object is released back to Room's pool, even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row count of Pedidos, not a flag. 0 means the table is empty, and any positive
   * value means it has rows.
   */
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Pedidos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row. The else branch only matters if the cursor somehow comes
      // back empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyset paging over rows still missing insertedon or updatedon. Pass the last id of the
   * previous batch as offset. For example, with limit 3, a batch returning ids a, b, c is followed
   * by a call with offset "c".
   */
  @Override
  public List<Pedidos> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // The id > ? comparison uses SQLite ordering for the id column, and ORDER BY id keeps batches
    // consistent with it. A row that gets both timestamps set between calls drops out of later
    // batches.
    final String _sql = "SELECT * FROM Pedidos WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset makes id > NULL evaluate to NULL for every row, so the query returns nothing.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit and LIMIT 0 as no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name. The call throws
      // if a column is missing from the table. Some column names differ from the field names, such
      // as itipo, iorigen, itipopago and iddelivery.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEmpresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIMesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
      final int _cursorIndexOfFPedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
      final int _cursorIndexOfFCarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFAnulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfRTotNeto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRTotDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRTotImpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRTotBruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfSCodVendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSCondVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfSCondPago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBAnulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdVendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfIState = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSObservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfFPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
      final int _cursorIndexOfFEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
      final int _cursorIndexOfFEntrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
      final int _cursorIndexOfSOperadorAnulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSOperadorCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSOperadorModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSDocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSMail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
      final int _cursorIndexOfSDomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfIOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
      final int _cursorIndexOfRDistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
      final int _cursorIndexOfIPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
      final int _cursorIndexOfRMontoPago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
      final int _cursorIndexOfIdDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
      final int _cursorIndexOfIdVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIComensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
      final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
      final int _cursorIndexOfSpyaToken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
      final int _cursorIndexOfSpyaOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
      final int _cursorIndexOfSpyaExpeditionType = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
      final int _cursorIndexOfBpyaPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
      final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Pedidos _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdEmpresa;
        if (_cursor.isNull(_cursorIndexOfIdEmpresa)) {
          _tmpIdEmpresa = null;
        } else {
          _tmpIdEmpresa = _cursor.getString(_cursorIndexOfIdEmpresa);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(_cursorIndexOfIdCliente)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(_cursorIndexOfIdCliente);
        }
        final Integer _tmpIMesa;
        if (_cursor.isNull(_cursorIndexOfIMesa)) {
          _tmpIMesa = null;
        } else {
          _tmpIMesa = _cursor.getInt(_cursorIndexOfIMesa);
        }
        final String _tmpFPedido;
        if (_cursor.isNull(_cursorIndexOfFPedido)) {
          _tmpFPedido = null;
        } else {
          _tmpFPedido = _cursor.getString(_cursorIndexOfFPedido);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(_cursorIndexOfFCarga)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(_cursorIndexOfFCarga);
        }
        final String _tmpFAnulacion;
        if (_cursor.isNull(_cursorIndexOfFAnulacion)) {
          _tmpFAnulacion = null;
        } else {
          _tmpFAnulacion = _cursor.getString(_cursorIndexOfFAnulacion);
        }
        final Double _tmpRTotNeto;
        if (_cursor.isNull(_cursorIndexOfRTotNeto)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(_cursorIndexOfRTotNeto);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(_cursorIndexOfRTotDescuento)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(_cursorIndexOfRTotDescuento);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(_cursorIndexOfRTotImpuestos)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(_cursorIndexOfRTotImpuestos);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(_cursorIndexOfRTotBruto)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(_cursorIndexOfRTotBruto);
        }
        final String _tmpSCodVendedor;
        if (_cursor.isNull(_cursorIndexOfSCodVendedor)) {
          _tmpSCodVendedor = null;
        } else {
          _tmpSCodVendedor = _cursor.getString(_cursorIndexOfSCodVendedor);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(_cursorIndexOfSCondVenta)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(_cursorIndexOfSCondVenta);
        }
        final String _tmpSCondPago;
        if (_cursor.isNull(_cursorIndexOfSCondPago)) {
          _tmpSCondPago = null;
        } else {
          _tmpSCondPago = _cursor.getString(_cursorIndexOfSCondPago);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(_cursorIndexOfBAnulado)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(_cursorIndexOfBAnulado);
        }
        final String _tmpIdVendedor;
        if (_cursor.isNull(_cursorIndexOfIdVendedor)) {
          _tmpIdVendedor = null;
        } else {
          _tmpIdVendedor = _cursor.getString(_cursorIndexOfIdVendedor);
        }
        final Integer _tmpIType;
        if (_cursor.isNull(_cursorIndexOfIType)) {
          _tmpIType = null;
        } else {
          _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        }
        final Integer _tmpIState;
        if (_cursor.isNull(_cursorIndexOfIState)) {
          _tmpIState = null;
        } else {
          _tmpIState = _cursor.getInt(_cursorIndexOfIState);
        }
        final String _tmpSObservacion;
        if (_cursor.isNull(_cursorIndexOfSObservacion)) {
          _tmpSObservacion = null;
        } else {
          _tmpSObservacion = _cursor.getString(_cursorIndexOfSObservacion);
        }
        final String _tmpFPreparacion;
        if (_cursor.isNull(_cursorIndexOfFPreparacion)) {
          _tmpFPreparacion = null;
        } else {
          _tmpFPreparacion = _cursor.getString(_cursorIndexOfFPreparacion);
        }
        final String _tmpFEnvio;
        if (_cursor.isNull(_cursorIndexOfFEnvio)) {
          _tmpFEnvio = null;
        } else {
          _tmpFEnvio = _cursor.getString(_cursorIndexOfFEnvio);
        }
        final String _tmpFEntrega;
        if (_cursor.isNull(_cursorIndexOfFEntrega)) {
          _tmpFEntrega = null;
        } else {
          _tmpFEntrega = _cursor.getString(_cursorIndexOfFEntrega);
        }
        final String _tmpSOperadorAnulacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorAnulacion)) {
          _tmpSOperadorAnulacion = null;
        } else {
          _tmpSOperadorAnulacion = _cursor.getString(_cursorIndexOfSOperadorAnulacion);
        }
        final String _tmpSOperadorCreacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorCreacion)) {
          _tmpSOperadorCreacion = null;
        } else {
          _tmpSOperadorCreacion = _cursor.getString(_cursorIndexOfSOperadorCreacion);
        }
        final String _tmpFCreacion;
        if (_cursor.isNull(_cursorIndexOfFCreacion)) {
          _tmpFCreacion = null;
        } else {
          _tmpFCreacion = _cursor.getString(_cursorIndexOfFCreacion);
        }
        final String _tmpSOperadorModificacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorModificacion)) {
          _tmpSOperadorModificacion = null;
        } else {
          _tmpSOperadorModificacion = _cursor.getString(_cursorIndexOfSOperadorModificacion);
        }
        final String _tmpFModificacion;
        if (_cursor.isNull(_cursorIndexOfFModificacion)) {
          _tmpFModificacion = null;
        } else {
          _tmpFModificacion = _cursor.getString(_cursorIndexOfFModificacion);
        }
        final String _tmpInsertedOn;
        if (_cursor.isNull(_cursorIndexOfInsertedOn)) {
          _tmpInsertedOn = null;
        } else {
          _tmpInsertedOn = _cursor.getString(_cursorIndexOfInsertedOn);
        }
        final String _tmpUpdatedOn;
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _tmpUpdatedOn = null;
        } else {
          _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        final String _tmpDeletedOn;
        if (_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmpDeletedOn = null;
        } else {
          _tmpDeletedOn = _cursor.getString(_cursorIndexOfDeletedOn);
        }
        final String _tmpSNombre;
        if (_cursor.isNull(_cursorIndexOfSNombre)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(_cursorIndexOfSNombre);
        }
        final String _tmpSDocumento;
        if (_cursor.isNull(_cursorIndexOfSDocumento)) {
          _tmpSDocumento = null;
        } else {
          _tmpSDocumento = _cursor.getString(_cursorIndexOfSDocumento);
        }
        final String _tmpSMail;
        if (_cursor.isNull(_cursorIndexOfSMail)) {
          _tmpSMail = null;
        } else {
          _tmpSMail = _cursor.getString(_cursorIndexOfSMail);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(_cursorIndexOfSDomicilio)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(_cursorIndexOfSDomicilio);
        }
        final String _tmpSTelefono;
        if (_cursor.isNull(_cursorIndexOfSTelefono)) {
          _tmpSTelefono = null;
        } else {
          _tmpSTelefono = _cursor.getString(_cursorIndexOfSTelefono);
        }
        final Integer _tmpIOrigin;
        if (_cursor.isNull(_cursorIndexOfIOrigin)) {
          _tmpIOrigin = null;
        } else {
          _tmpIOrigin = _cursor.getInt(_cursorIndexOfIOrigin);
        }
        final Double _tmpRDistanciagps;
        if (_cursor.isNull(_cursorIndexOfRDistanciagps)) {
          _tmpRDistanciagps = null;
        } else {
          _tmpRDistanciagps = _cursor.getDouble(_cursorIndexOfRDistanciagps);
        }
        final Integer _tmpIPaymentType;
        if (_cursor.isNull(_cursorIndexOfIPaymentType)) {
          _tmpIPaymentType = null;
        } else {
          _tmpIPaymentType = _cursor.getInt(_cursorIndexOfIPaymentType);
        }
        final Double _tmpRMontoPago;
        if (_cursor.isNull(_cursorIndexOfRMontoPago)) {
          _tmpRMontoPago = null;
        } else {
          _tmpRMontoPago = _cursor.getDouble(_cursorIndexOfRMontoPago);
        }
        final String _tmpIdDeliveryType;
        if (_cursor.isNull(_cursorIndexOfIdDeliveryType)) {
          _tmpIdDeliveryType = null;
        } else {
          _tmpIdDeliveryType = _cursor.getString(_cursorIndexOfIdDeliveryType);
        }
        final String _tmpIdVenta;
        if (_cursor.isNull(_cursorIndexOfIdVenta)) {
          _tmpIdVenta = null;
        } else {
          _tmpIdVenta = _cursor.getString(_cursorIndexOfIdVenta);
        }
        final Integer _tmpIComensales;
        if (_cursor.isNull(_cursorIndexOfIComensales)) {
          _tmpIComensales = null;
        } else {
          _tmpIComensales = _cursor.getInt(_cursorIndexOfIComensales);
        }
        // tieneLlamador is read with no null check. A NULL reads as 0, and any nonzero value maps
        // to true.
        final boolean _tmpTieneLlamador;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
        _tmpTieneLlamador = _tmp != 0;
        final String _tmpSpyaToken;
        if (_cursor.isNull(_cursorIndexOfSpyaToken)) {
          _tmpSpyaToken = null;
        } else {
          _tmpSpyaToken = _cursor.getString(_cursorIndexOfSpyaToken);
        }
        final String _tmpSpyaOrderCode;
        if (_cursor.isNull(_cursorIndexOfSpyaOrderCode)) {
          _tmpSpyaOrderCode = null;
        } else {
          _tmpSpyaOrderCode = _cursor.getString(_cursorIndexOfSpyaOrderCode);
        }
        final String _tmpSpyaExpeditionType;
        if (_cursor.isNull(_cursorIndexOfSpyaExpeditionType)) {
          _tmpSpyaExpeditionType = null;
        } else {
          _tmpSpyaExpeditionType = _cursor.getString(_cursorIndexOfSpyaExpeditionType);
        }
        // bpyaprepaid is decoded the same way: NULL or 0 gives false, anything else gives true.
        final boolean _tmpBpyaPrepaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaPrepaid);
        _tmpBpyaPrepaid = _tmp_1 != 0;
        // The Pedidos constructor is positional with 47 arguments. Adding or reordering an entity
        // column means updating this call in the same order.
        _item = new Pedidos(_tmpId,_tmpIdEmpresa,_tmpIdCliente,_tmpIMesa,_tmpFPedido,_tmpFCarga,_tmpFAnulacion,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotImpuestos,_tmpRTotBruto,_tmpSCodVendedor,_tmpSCondVenta,_tmpSCondPago,_tmpBAnulado,_tmpIdVendedor,_tmpIType,_tmpIState,_tmpSObservacion,_tmpFPreparacion,_tmpFEnvio,_tmpFEntrega,_tmpSOperadorAnulacion,_tmpSOperadorCreacion,_tmpFCreacion,_tmpSOperadorModificacion,_tmpFModificacion,_tmpInsertedOn,_tmpUpdatedOn,_tmpDeletedOn,_tmpSNombre,_tmpSDocumento,_tmpSMail,_tmpSDomicilio,_tmpSTelefono,_tmpIOrigin,_tmpRDistanciagps,_tmpIPaymentType,_tmpRMontoPago,_tmpIdDeliveryType,_tmpIdVenta,_tmpIComensales,_tmpTieneLlamador,_tmpSpyaToken,_tmpSpyaOrderCode,_tmpSpyaExpeditionType,_tmpBpyaPrepaid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
