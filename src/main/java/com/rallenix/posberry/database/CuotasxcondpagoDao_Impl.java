/*
 * Reads and writes the Cuotasxcondpago table through Room, and stamps that table's entry in the
 * Modelos table. Writes go through one INSERT OR REPLACE adapter and two reusable statements, all
 * built once in the constructor on the shared RoomDatabase. The two insert methods and the delete
 * are suspend functions that CoroutinesRoom runs inside a transaction, while the Modelos update
 * and the three queries block the calling thread. The list queries map cursor rows into
 * Cuotasxcondpago objects the same way and differ only in their filters: rows without deletedon,
 * or rows missing insertedon or updatedon, either all at once or in id-ordered batches. Each query
 * cursor and shared statement is closed or released in a finally block, so a failed read or write
 * does not leak it.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Cuotasxcondpago;
import com.rallenix.posberry.data.ListaCuotasxcondpago;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CuotasxcondpagoDao_Impl implements CuotasxcondpagoDao {
  // Shared database handle that every method runs its SQL against; the adapter and statements
  // below are bound to it here and never replaced.
  private final RoomDatabase __db;

  // Used by both insert methods, so single-row and list inserts share the same replace-on-conflict
  // behaviour.
  private final EntityInsertionAdapter<Cuotasxcondpago> __insertionAdapterOfCuotasxcondpago;

  // Compiled UPDATE handed out by acquire(); each acquire must be paired with release() so later
  // callers can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  private final SharedSQLiteStatement __preparedStmtOfBorrarCuotasxcondpago;

  public CuotasxcondpagoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing primary key or unique value is
    // deleted and the new one is written, so re-inserting a known row overwrites it instead of
    // failing.
    this.__insertionAdapterOfCuotasxcondpago = new EntityInsertionAdapter<Cuotasxcondpago>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Cuotasxcondpago` (`id`,`idempresa`,`scondpago`,`icuota`,`rcoeficiente`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Cuotasxcondpago value) {
        // Each nullable text field binds SQL NULL when absent instead of passing null to
        // bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdempresa());
        }
        if (value.getScondpago() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScondpago());
        }
        // icuota and rcoeficiente are primitives on the entity, so they are bound with no null
        // branch.
        stmt.bindLong(4, value.getIcuota());
        stmt.bindDouble(5, value.getRcoeficiente());
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeletedon());
        }
      }
    };
    // Sets the value only on the Modelos row whose idtabla is 'CuotasXCondPago'; if that row does
    // not exist, the update changes nothing and raises no error.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'CuotasXCondPago'";
        return _query;
      }
    };
    // Removes every row, including rows that already have deletedon set.
    this.__preparedStmtOfBorrarCuotasxcondpago = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cuotasxcondpago";
        return _query;
      }
    };
  }

  @Override
  public Object insertarCuotasxcondpago(final ListaCuotasxcondpago cuotasxcondpago,
      Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context instead of on the caller's
    // thread, and suspends the caller until it finishes; the Object returned is the coroutine
    // result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One explicit transaction covers the whole list. setTransactionSuccessful is reached only
        // if insert returns, and endTransaction in finally then commits; if any row fails, the
        // rows already written are rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCuotasxcondpago.insert(cuotasxcondpago);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object reemplazarItem(final Cuotasxcondpago item, Continuation<? super Unit> continuation) {
    // Same path as the list insert but for one entity; because of the REPLACE clause, this also
    // overwrites an existing record.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCuotasxcondpago.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room throws here when this blocking call comes from a coroutine context tied to a suspending
    // transaction that this thread does not hold.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument stores NULL in ultimamodificaciondml rather than failing.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The inner finally ends the transaction, committing only if executeUpdateDelete succeeded.
    // The outer finally returns the shared statement even when beginTransaction itself throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  @Override
  public Object borrarCuotasxcondpago(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so it is used and released on the thread
        // that performs the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarCuotasxcondpago.acquire();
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
          __preparedStmtOfBorrarCuotasxcondpago.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public List<Cuotasxcondpago> traerTodasLasCuotasxcondpago() {
    // Leaves out soft-deleted rows (deletedon set) and sorts ascending by scondpago; SQLite
    // matches column names without regard to case, so sCondPago refers to the same column.
    final String _sql = "SELECT * from Cuotasxcondpago WHERE deletedon IS NULL ORDER BY sCondPago ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, so it must stay open until the loop ends;
    // the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // before any row is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEmpresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSCondPago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfICuota = CursorUtil.getColumnIndexOrThrow(_cursor, "icuota");
      final int _cursorIndexOfRCoeficiente = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficiente");
      final int _cursorIndexOfSOperadorCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSOperadorModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Capacity comes from the row count; when no rows match, the method returns an empty list,
      // not null.
      final List<Cuotasxcondpago> _result = new ArrayList<Cuotasxcondpago>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cuotasxcondpago _item;
        final String _tmpId;
        // Nullable text columns are read only after an isNull check, so SQL NULL becomes a Java
        // null instead of depending on getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdEmpresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdEmpresa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfSCondPago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfSCondPago);
        }
        // icuota and rcoeficiente are read into primitives without an isNull check.
        final int _tmpIcuota;
        _tmpIcuota = _cursor.getInt(_cursorIndexOfICuota);
        final double _tmpRcoeficiente;
        _tmpRcoeficiente = _cursor.getDouble(_cursorIndexOfRCoeficiente);
        final String _tmpSoperadorcreacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorCreacion)) {
          _tmpSoperadorcreacion = null;
        } else {
          _tmpSoperadorcreacion = _cursor.getString(_cursorIndexOfSOperadorCreacion);
        }
        final String _tmpFcreacion;
        if (_cursor.isNull(_cursorIndexOfFCreacion)) {
          _tmpFcreacion = null;
        } else {
          _tmpFcreacion = _cursor.getString(_cursorIndexOfFCreacion);
        }
        final String _tmpSoperadormodificacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorModificacion)) {
          _tmpSoperadormodificacion = null;
        } else {
          _tmpSoperadormodificacion = _cursor.getString(_cursorIndexOfSOperadorModificacion);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFModificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFModificacion);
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
        // Arguments are passed in the entity constructor's parameter order; the other two queries
        // use the same order.
        _item = new Cuotasxcondpago(_tmpId,_tmpIdempresa,_tmpScondpago,_tmpIcuota,_tmpRcoeficiente,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled RoomSQLiteQuery is released, so the query object is
      // reused only after its results are finished.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int esTablaVacia() {
    // Returns the raw row count, soft-deleted rows included: 0 means the table is empty, and any
    // positive value means it is not.
    final String _sql = "SELECT count(1) FROM Cuotasxcondpago";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate with no GROUP BY yields exactly one row, but an absent row would still map to
      // 0.
      if(_cursor.moveToFirst()) {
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

  @Override
  public List<Cuotasxcondpago> traerLoteParaCargarEnApi(String offset, int limit) {
    // Keyset paging. It picks rows missing insertedon or updatedon whose id sorts after offset, in
    // id order, at most limit of them, with soft-deleted rows included. With pending ids a, b, c
    // and d, offset a with limit 2 returns b and c; passing c next returns d, and passing d
    // returns an empty list.
    final String _sql = "SELECT * FROM Cuotasxcondpago WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true in SQL, so the query then returns no
    // rows at all.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer; SQLite treats a negative LIMIT as no limit, and 0 returns
    // nothing.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEmpresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSCondPago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfICuota = CursorUtil.getColumnIndexOrThrow(_cursor, "icuota");
      final int _cursorIndexOfRCoeficiente = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficiente");
      final int _cursorIndexOfSOperadorCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSOperadorModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Each batch holds at most limit entities, so the list size tells the caller whether the
      // batch was full.
      final List<Cuotasxcondpago> _result = new ArrayList<Cuotasxcondpago>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cuotasxcondpago _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdEmpresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdEmpresa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfSCondPago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfSCondPago);
        }
        final int _tmpIcuota;
        _tmpIcuota = _cursor.getInt(_cursorIndexOfICuota);
        final double _tmpRcoeficiente;
        _tmpRcoeficiente = _cursor.getDouble(_cursorIndexOfRCoeficiente);
        final String _tmpSoperadorcreacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorCreacion)) {
          _tmpSoperadorcreacion = null;
        } else {
          _tmpSoperadorcreacion = _cursor.getString(_cursorIndexOfSOperadorCreacion);
        }
        final String _tmpFcreacion;
        if (_cursor.isNull(_cursorIndexOfFCreacion)) {
          _tmpFcreacion = null;
        } else {
          _tmpFcreacion = _cursor.getString(_cursorIndexOfFCreacion);
        }
        final String _tmpSoperadormodificacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorModificacion)) {
          _tmpSoperadormodificacion = null;
        } else {
          _tmpSoperadormodificacion = _cursor.getString(_cursorIndexOfSOperadorModificacion);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFModificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFModificacion);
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
        // Both timestamp fields are returned as stored, so the caller can see which of insertedon
        // or updatedon was still empty.
        _item = new Cuotasxcondpago(_tmpId,_tmpIdempresa,_tmpScondpago,_tmpIcuota,_tmpRcoeficiente,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cuotasxcondpago> traerParaCargarEnApi() {
    // Same pending-row filter as the batch query, but with no offset, no limit and no ORDER BY, so
    // every pending row is loaded at once, soft-deleted rows included, in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM Cuotasxcondpago WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEmpresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSCondPago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfICuota = CursorUtil.getColumnIndexOrThrow(_cursor, "icuota");
      final int _cursorIndexOfRCoeficiente = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficiente");
      final int _cursorIndexOfSOperadorCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSOperadorModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Unlike the batched read, this list can hold every pending row in the table, so its size
      // grows with the backlog.
      final List<Cuotasxcondpago> _result = new ArrayList<Cuotasxcondpago>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cuotasxcondpago _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdEmpresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdEmpresa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfSCondPago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfSCondPago);
        }
        final int _tmpIcuota;
        _tmpIcuota = _cursor.getInt(_cursorIndexOfICuota);
        final double _tmpRcoeficiente;
        _tmpRcoeficiente = _cursor.getDouble(_cursorIndexOfRCoeficiente);
        final String _tmpSoperadorcreacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorCreacion)) {
          _tmpSoperadorcreacion = null;
        } else {
          _tmpSoperadorcreacion = _cursor.getString(_cursorIndexOfSOperadorCreacion);
        }
        final String _tmpFcreacion;
        if (_cursor.isNull(_cursorIndexOfFCreacion)) {
          _tmpFcreacion = null;
        } else {
          _tmpFcreacion = _cursor.getString(_cursorIndexOfFCreacion);
        }
        final String _tmpSoperadormodificacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorModificacion)) {
          _tmpSoperadormodificacion = null;
        } else {
          _tmpSoperadormodificacion = _cursor.getString(_cursorIndexOfSOperadorModificacion);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFModificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFModificacion);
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
        // Built the same way as in the two other queries, so a new column has to be added to all
        // three mappings and to the insert binding.
        _item = new Cuotasxcondpago(_tmpId,_tmpIdempresa,_tmpScondpago,_tmpIcuota,_tmpRcoeficiente,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to String, int or double, none of which need a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
