/*
 * Reads and writes the Tiposcondventa table of a Room database, and stamps one row of the Modelos
 * table. The constructor builds one insertion adapter and two shared statements, and every later
 * call on this instance reuses them. The three methods that take a Continuation run their work
 * through CoroutinesRoom.execute inside a transaction, so they suspend the caller instead of
 * blocking it. The other methods block the calling thread: each first asserts it is not inside a
 * suspending transaction, then runs its query and closes the cursor and releases the statement in
 * finally. Rows with insertedon or updatedon still NULL are the ones returned for upload, either
 * all at once or in id-ordered batches.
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

import com.rallenix.posberry.data.ListaTiposcondventa;
import com.rallenix.posberry.data.Tiposcondventa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TiposcondventaDao against the RoomDatabase given to the constructor; the fields below
 * hold that database and statement helpers that the calls borrow and hand back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TiposcondventaDao_Impl implements TiposcondventaDao {
  // Database used to open transactions and run queries; every write here goes through its
  // beginTransaction/endTransaction pair.
  private final RoomDatabase __db;

  // Builds the INSERT statement from createQuery and fills it through bind for each entity
  // written; both insert methods share this one adapter.
  private final EntityInsertionAdapter<Tiposcondventa> __insertionAdapterOfTiposcondventa;

  // Shared statements are borrowed with acquire and must be returned with release, which is why
  // every use sits in a try/finally.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  private final SharedSQLiteStatement __preparedStmtOfBorrarTiposcondventa;

  public TiposcondventaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a write that conflicts on a unique or primary key delete the old row
    // and insert the new one, so inserting a row already present updates it instead of failing.
    this.__insertionAdapterOfTiposcondventa = new EntityInsertionAdapter<Tiposcondventa>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Tiposcondventa` (`id`,`idempresa`,`scondventa`,`sdescripcion`,`bcontado`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Tiposcondventa value) {
        // Placeholders 1 to 13 follow the column list in createQuery, so reordering either side
        // would put values into the wrong columns; a null getter binds SQL NULL because bindString
        // does not accept null.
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
        if (value.getScondventa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScondventa());
        }
        if (value.getSdescripcion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSdescripcion());
        }
        // bcontado and bactivo are bound as strings like every other column, so these flags are
        // stored as text.
        if (value.getBcontado() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBcontado());
        }
        if (value.getBactivo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBactivo());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeletedon());
        }
      }
    };
    // This statement changes the Modelos table, not Tiposcondventa: it sets ultimamodificaciondml
    // only on the row whose idtabla is 'TiposCondVenta'.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'TiposCondVenta'";
        return _query;
      }
    };
    // No WHERE clause, so this removes every row of the table, soft-deleted or not.
    this.__preparedStmtOfBorrarTiposcondventa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Tiposcondventa";
        return _query;
      }
    };
  }

  // Writes the given list object through the insertion adapter inside one transaction; if insert
  // throws, setTransactionSuccessful is skipped and endTransaction rolls back everything written
  // by this call.
  @Override
  public Object insertarTiposcondventa(final ListaTiposcondventa tiposcondventa,
      Continuation<? super Unit> $completion) {
    // Passing true asks Room to run the Callable within its transaction handling; the caller
    // suspends until it finishes and then receives Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposcondventa.insert(tiposcondventa);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a single row with the same INSERT OR REPLACE adapter, so an item whose key already
  // exists overwrites the stored row.
  @Override
  public Object reemplazarItem(final Tiposcondventa item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposcondventa.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking update of the Modelos stamp; a null argument stores NULL in ultimamodificaciondml. If
  // no Modelos row has idtabla 'TiposCondVenta', the update changes nothing and raises no error.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws when called from inside a Room suspending transaction, where a blocking call could
    // not join it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer finally returns the shared statement even if the update or the transaction fails;
    // without it the next caller would have to compile a fresh statement.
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

  // Suspending delete of all rows; the statement is acquired inside the Callable so it is borrowed
  // only while the transaction runs.
  @Override
  public Object borrarTiposcondventa(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTiposcondventa.acquire();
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
          __preparedStmtOfBorrarTiposcondventa.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the row count, not a flag: 0 means the table is empty, and 3 rows give 3. The fallback
  // to 0 covers a cursor with no first row.
  @Override
  public int esTablaVacia() {
    // count(1) counts every row, including those with deletedon set.
    final String _sql = "SELECT count(1) FROM Tiposcondventa";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // Pages through rows still pending upload by key instead of by position: the caller passes the
  // last id of the previous batch as offset. With pending ids A1, A2, A3, limit 2 and offset A0,
  // the first call returns A1 and A2, and a call with offset A2 returns A3. Passing null makes id
  // > NULL unknown for every row, so the result is empty.
  @Override
  public List<Tiposcondventa> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // ORDER BY id is what makes the id > ? filter continue exactly after the previous batch;
    // without it a LIMIT batch could skip or repeat rows.
    final String _sql = "SELECT * FROM Tiposcondventa WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // The limit is bound as an integer; SQLite treats a negative LIMIT as no limit, and 0 returns
    // no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * supplies all thirteen columns; getColumnIndexOrThrow throws if one is missing,
      // for example after a schema change, rather than reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfBcontado = CursorUtil.getColumnIndexOrThrow(_cursor, "bcontado");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is sized to the cursor's row count so adding each mapped row does not make it
      // grow.
      final List<Tiposcondventa> _result = new ArrayList<Tiposcondventa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcondventa _item;
        final String _tmpId;
        // Each column is read as a string, with a NULL column kept as null instead of being read
        // through getString.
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
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpBcontado;
        if (_cursor.isNull(_cursorIndexOfBcontado)) {
          _tmpBcontado = null;
        } else {
          _tmpBcontado = _cursor.getString(_cursorIndexOfBcontado);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        // Constructor arguments follow the same column order as the insert statement, so a row
        // read back maps field for field onto what was written.
        _item = new Tiposcondventa(_tmpId,_tmpIdempresa,_tmpScondventa,_tmpSdescripcion,_tmpBcontado,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // An empty list, never null, is returned when no rows match.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same pending-upload filter as the batched query but without paging, so every matching row is
  // loaded into memory in one call.
  @Override
  public List<Tiposcondventa> traerParaCargarEnApi() {
    // A row qualifies when either upload stamp is still NULL; rows with both set are left out.
    final String _sql = "SELECT * FROM Tiposcondventa WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfBcontado = CursorUtil.getColumnIndexOrThrow(_cursor, "bcontado");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sized from the cursor count for the same reason as in the batched read.
      final List<Tiposcondventa> _result = new ArrayList<Tiposcondventa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcondventa _item;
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
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpBcontado;
        if (_cursor.isNull(_cursorIndexOfBcontado)) {
          _tmpBcontado = null;
        } else {
          _tmpBcontado = _cursor.getString(_cursorIndexOfBcontado);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        // Builds each entity in the same column order used by the insert statement.
        _item = new Tiposcondventa(_tmpId,_tmpIdempresa,_tmpScondventa,_tmpSdescripcion,_tmpBcontado,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Returns an empty list when nothing is pending.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks the row up by scondventa, not by id, and skips rows whose deletedon is set; returns
  // bcontado as text. No match and a NULL bcontado both yield null, so the caller cannot tell
  // these apart.
  @Override
  public String condicionDeVentaEsContado(final String idCondVenta) {
    // SQLite column names are case-insensitive, so DeletedOn refers to the deletedon column.
    // Without ORDER BY, if several live rows share the same scondventa, which one comes first is
    // not defined.
    final String _sql = "SELECT bcontado FROM Tiposcondventa WHERE scondventa = ? AND DeletedOn IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idCondVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCondVenta);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is read and written as a plain string, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
