/*
 * Stores and reads rows of the Secuencias table through Room. It writes entities with
 * insert-or-replace, empties the table, counts its rows, stamps a value for the table in the
 * Modelos table, and lists rows still waiting to be sent to an API. The suspending methods
 * (insertarSecuencias, reemplazarItem, borrarSecuencias) hand a Callable to
 * CoroutinesRoom.execute. The other methods block the calling thread and first assert they are not
 * inside a suspending transaction. The three statement helpers built in the constructor are shared
 * by all calls, and each shared statement is acquired and released around a single execution.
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

import com.rallenix.posberry.data.ListaSecuencias;
import com.rallenix.posberry.data.Secuencias;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SecuenciasDao_Impl implements SecuenciasDao {
  // Database every statement runs against; its begin/end transaction calls wrap each write so that
  // a failure rolls back the whole operation.
  private final RoomDatabase __db;

  // Writes one or many Secuencias rows with the twelve-placeholder INSERT OR REPLACE built below;
  // both insert methods share it.
  private final EntityInsertionAdapter<Secuencias> __insertionAdapterOfSecuencias;

  // Reusable UPDATE on Modelos. A SharedSQLiteStatement hands out its compiled statement to one
  // user at a time, so each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable statement that deletes every row of Secuencias; only borrarSecuencias uses it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarSecuencias;

  // Builds the adapter and the two shared statements once; their SQL is compiled when first
  // acquired, not here.
  public SecuenciasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecuencias = new EntityInsertionAdapter<Secuencias>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique or primary key
        // deletes that row and writes the new one, so re-sending a row updates it instead of
        // throwing. The placeholder order must match the bind indices 1 to 12 below.
        return "INSERT OR REPLACE INTO `Secuencias` (`id`,`idempresa`,`idtabla`,`idcampo`,`isecuencia`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Secuencias value) {
        // Each nullable property is bound as SQL NULL when absent, because passing a null String
        // to bindString throws; every column repeats this check.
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
        if (value.getIdtabla() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdtabla());
        }
        if (value.getIdcampo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdcampo());
        }
        if (value.getIsecuencia() == null) {
          stmt.bindNull(5);
        } else {
          // The Integer sequence value, the only numeric column, is unboxed and widened to long;
          // for example, 42 is stored as the integer 42.
          stmt.bindLong(5, value.getIsecuencia());
        }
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
    // Writes into the ultimamodificaciondml column of the Modelos row whose idtabla is
    // 'Secuencias', so this table's stamp lives outside the table itself.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Secuencias'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarSecuencias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause: every row goes, including rows not yet sent to the API.
        final String _query = "DELETE FROM Secuencias";
        return _query;
      }
    };
  }

  // Suspending insert of the whole list. The true flag makes CoroutinesRoom.execute run the
  // Callable on Room's transaction dispatcher, and the Callable opens the transaction itself. If
  // any row fails, endTransaction runs without setTransactionSuccessful and rolls back every row
  // of the batch. The result arrives as Unit through the continuation.
  @Override
  public Object insertarSecuencias(final ListaSecuencias secuencias,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every row the list yields goes through the same compiled statement. A later row with
          // the same key as an earlier one in the list overwrites it.
          __insertionAdapterOfSecuencias.insert(secuencias);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Follows the same path as insertarSecuencias for a single entity. An existing row with the same
  // key is replaced in full, including columns that are now null.
  @Override
  public Object reemplazarItem(final Secuencias item, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSecuencias.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking update of the Modelos stamp for this table; a null argument stores NULL. If no
  // Modelos row has idtabla 'Secuencias', the UPDATE changes zero rows and nothing reports it,
  // because the count from executeUpdateDelete is discarded.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Fails fast when the current thread is inside a transaction started by a suspending Room
    // call, since this method takes the blocking path.
    __db.assertNotSuspendingTransaction();
    // The acquired statement is held exclusively until released; the outer finally returns it so
    // that later calls can reuse the compiled UPDATE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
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
      // Release happens whether or not the update threw.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending wipe of the table inside a transaction on Room's transaction dispatcher. The shared
  // DELETE is acquired inside the Callable, so it is held only while that thread runs it.
  @Override
  public Object borrarSecuencias(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarSecuencias.acquire();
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
          __preparedStmtOfBorrarSecuencias.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the row count rather than a flag: 0 means the table is empty, and a table holding 3
  // rows gives 3.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Secuencias";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) without GROUP BY yields exactly one row, so the else branch only guards against
      // an unexpected empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled RoomSQLiteQuery in finally returns both even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Keyset paging over rows still to be uploaded. A row qualifies while insertedon or updatedon is
  // NULL, and only ids strictly greater than offset are taken, sorted by id, at most limit of
  // them. The caller passes the last id of the previous batch as the next offset. Example: with
  // pending ids A1, A2, A3, offset A0 and limit 2 give A1 and A2, then offset A2 gives A3, then
  // offset A3 gives an empty list.
  @Override
  public List<Secuencias> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // When ids are text, comparison and order go character by character, so "10" sorts before "9";
    // paging by numeric-looking ids follows that order.
    final String _sql = "SELECT * FROM Secuencias WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset makes id > NULL unknown for every row, so the query then returns no rows at
    // all.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer: 0 yields an empty list, and SQLite treats a negative limit as
    // no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdtabla = CursorUtil.getColumnIndexOrThrow(_cursor, "idtabla");
      final int _cursorIndexOfIdcampo = CursorUtil.getColumnIndexOrThrow(_cursor, "idcampo");
      final int _cursorIndexOfIsecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "isecuencia");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // getCount sizes the list up front; it also makes the cursor count its rows before iteration
      // starts.
      final List<Secuencias> _result = new ArrayList<Secuencias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Secuencias _item;
        final String _tmpId;
        // Every column is checked with isNull before it is read, so SQL NULL becomes Java null
        // rather than an empty string or 0.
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
        final String _tmpIdtabla;
        if (_cursor.isNull(_cursorIndexOfIdtabla)) {
          _tmpIdtabla = null;
        } else {
          _tmpIdtabla = _cursor.getString(_cursorIndexOfIdtabla);
        }
        final String _tmpIdcampo;
        if (_cursor.isNull(_cursorIndexOfIdcampo)) {
          _tmpIdcampo = null;
        } else {
          _tmpIdcampo = _cursor.getString(_cursorIndexOfIdcampo);
        }
        // isecuencia is read with getInt into an Integer, so a stored value beyond int range comes
        // back as its low 32 bits.
        final Integer _tmpIsecuencia;
        if (_cursor.isNull(_cursorIndexOfIsecuencia)) {
          _tmpIsecuencia = null;
        } else {
          _tmpIsecuencia = _cursor.getInt(_cursorIndexOfIsecuencia);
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
        // The constructor argument order mirrors the column order of the INSERT, from id first to
        // deletedon last.
        _item = new Secuencias(_tmpId,_tmpIdempresa,_tmpIdtabla,_tmpIdcampo,_tmpIsecuencia,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Applies the same filter as traerLoteParaCargarEnApi but without paging or ordering: it returns
  // all pending rows at once, in whatever order SQLite yields them. Each row is built exactly as
  // in the batched variant.
  @Override
  public List<Secuencias> traerParaCargarEnApi() {
    // A row with both insertedon and updatedon set is left out. deletedon plays no part in the
    // filter, so a row with deletedon set is still returned while either stamp is NULL.
    final String _sql = "SELECT * FROM Secuencias WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdtabla = CursorUtil.getColumnIndexOrThrow(_cursor, "idtabla");
      final int _cursorIndexOfIdcampo = CursorUtil.getColumnIndexOrThrow(_cursor, "idcampo");
      final int _cursorIndexOfIsecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "isecuencia");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Secuencias> _result = new ArrayList<Secuencias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Secuencias _item;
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
        final String _tmpIdtabla;
        if (_cursor.isNull(_cursorIndexOfIdtabla)) {
          _tmpIdtabla = null;
        } else {
          _tmpIdtabla = _cursor.getString(_cursorIndexOfIdtabla);
        }
        final String _tmpIdcampo;
        if (_cursor.isNull(_cursorIndexOfIdcampo)) {
          _tmpIdcampo = null;
        } else {
          _tmpIdcampo = _cursor.getString(_cursorIndexOfIdcampo);
        }
        final Integer _tmpIsecuencia;
        if (_cursor.isNull(_cursorIndexOfIsecuencia)) {
          _tmpIsecuencia = null;
        } else {
          _tmpIsecuencia = _cursor.getInt(_cursorIndexOfIsecuencia);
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
        _item = new Secuencias(_tmpId,_tmpIdempresa,_tmpIdtabla,_tmpIdcampo,_tmpIsecuencia,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps directly to a String or an Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
