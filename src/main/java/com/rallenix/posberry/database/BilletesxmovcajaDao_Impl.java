/*
 * Stores and reads Billetesxmovcaja rows in a Room-managed SQLite database, and records a
 * timestamp for this table in the Modelos table. Writes go through one INSERT OR REPLACE adapter
 * or one of two shared prepared statements. The suspending writes run through
 * CoroutinesRoom.execute inside an explicit transaction. The blocking reads and the Modelos update
 * first assert they are not inside a suspending transaction. Two reads return rows whose
 * insertedon or updatedon is still null, either all at once or in id-ordered batches, and a count
 * query reports how many rows the table holds.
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

import com.rallenix.posberry.data.Billetesxmovcaja;
import com.rallenix.posberry.data.ListaBilletesxmovcaja;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class BilletesxmovcajaDao_Impl implements BilletesxmovcajaDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; the
   * constructor passes it on to each of them.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and binds one entity per execution; both
   * insertarBilletesxmovcaja and reemplazarItem use it, so both follow the same
   * replace-on-conflict rule.
   */
  private final EntityInsertionAdapter<Billetesxmovcaja> __insertionAdapterOfBilletesxmovcaja;

  /**
   * Shared statements hand out a reusable compiled statement through acquire and take it back
   * through release, so every acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  private final SharedSQLiteStatement __preparedStmtOfBorrarTodosLosBilletesxmovcaja;

  public BilletesxmovcajaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBilletesxmovcaja = new EntityInsertionAdapter<Billetesxmovcaja>(__db) {
      @Override
      protected String createQuery() {
        // On a primary-key or unique-constraint clash SQLite deletes the old row and inserts this
        // one instead of failing. The twelve columns here must stay in the same order as the bind
        // indexes 1 to 12 below.
        return "INSERT OR REPLACE INTO `Billetesxmovcaja` (`id`,`idempresa`,`idmovcaja`,`rvalor`,`icantidad`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Billetesxmovcaja value) {
        // Each nullable String property is tested first so that SQL NULL is bound with bindNull
        // rather than handing null to bindString.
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
        if (value.getIdmovcaja() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdmovcaja());
        }
        // rvalor and icantidad come from primitive getters, so they are bound directly and can
        // never be NULL.
        stmt.bindDouble(4, value.getRvalor());
        stmt.bindLong(5, value.getIcantidad());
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
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the Modelos row whose idtabla equals this exact literal is changed. If no such row
        // exists the update affects zero rows and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'BilletesXMovCaja'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarTodosLosBilletesxmovcaja = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM Billetesxmovcaja";
        return _query;
      }
    };
  }

  @Override
  public Object insertarBilletesxmovcaja(final ListaBilletesxmovcaja billetes,
      Continuation<? super Unit> continuation) {
    // The true flag makes Room run the Callable on its transaction executor; the continuation
    // resumes with Unit once the Callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so no partial batch is committed.
        __db.beginTransaction();
        try {
          // Goes through the shared adapter, so every row written here replaces any existing row
          // with the same key.
          __insertionAdapterOfBilletesxmovcaja.insert(billetes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object reemplazarItem(final Billetesxmovcaja item, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the same INSERT OR REPLACE as the batch insert, so an item whose key already
          // exists overwrites the stored row instead of adding a second one.
          __insertionAdapterOfBilletesxmovcaja.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking rather than suspending, so it runs on the caller's thread.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room throws here if the call is made while a suspending transaction is open on another
    // thread, which would otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument sets ultimamodificaciondml to SQL NULL.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer finally returns the shared statement even when the transaction throws, so later
    // calls can still acquire it.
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
  public Object borrarTodosLosBilletesxmovcaja(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released after it closes; the
        // nested finally blocks keep that order on failure too.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTodosLosBilletesxmovcaja.acquire();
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
          __preparedStmtOfBorrarTodosLosBilletesxmovcaja.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the row count rather than a boolean: 0 means the table is empty, and three stored rows
   * give 3.
   */
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Billetesxmovcaja";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so the else branch only guards against an empty
      // cursor.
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
   * Keyset paging: returns up to limit pending rows whose id sorts after offset, in ascending id
   * order. The caller passes the last id of the previous batch as the next offset. Because id is
   * text, the comparison is textual: with pending ids "1", "10" and "9", offset "1" and limit 2
   * return "10" and then "9".
   */
  @Override
  public List<Billetesxmovcaja> traerLoteParaCargarEnApi(final String offset, final int limit) {
    final String _sql = "SELECT * FROM Billetesxmovcaja WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQL, id > NULL is never true, so a null offset returns an empty list, not the first
    // batch.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // A limit of 0 returns no rows. In SQLite a negative LIMIT means no limit, so a negative value
    // returns every matching row after offset.
    _statement.bindLong(_argIndex, limit);
    // Same thread check as in actualizarModeloDML; this read also blocks the caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. The lookup throws if the
      // SELECT * result lacks a column that the entity maps.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdmovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idmovcaja");
      final int _cursorIndexOfRvalor = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalor");
      final int _cursorIndexOfIcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Pre-sized to the cursor's row count so the list does not grow while rows are added.
      final List<Billetesxmovcaja> _result = new ArrayList<Billetesxmovcaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Billetesxmovcaja _item;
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
        final String _tmpIdmovcaja;
        if (_cursor.isNull(_cursorIndexOfIdmovcaja)) {
          _tmpIdmovcaja = null;
        } else {
          _tmpIdmovcaja = _cursor.getString(_cursorIndexOfIdmovcaja);
        }
        final double _tmpRvalor;
        // The two numeric columns are read straight into primitives with no isNull check, unlike
        // the String columns around them.
        _tmpRvalor = _cursor.getDouble(_cursorIndexOfRvalor);
        final int _tmpIcantidad;
        _tmpIcantidad = _cursor.getInt(_cursorIndexOfIcantidad);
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
        // The arguments must follow the parameter order of the Billetesxmovcaja constructor, the
        // same field order the insert binds.
        _item = new Billetesxmovcaja(_tmpId,_tmpIdempresa,_tmpIdmovcaja,_tmpRvalor,_tmpIcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or row mapping throws, so the cursor is closed and the pooled
      // query is returned in every case.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as traerLoteParaCargarEnApi but with no id bound or LIMIT, so every matching row
   * is loaded into memory in one list.
   */
  @Override
  public List<Billetesxmovcaja> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Billetesxmovcaja WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdmovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idmovcaja");
      final int _cursorIndexOfRvalor = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalor");
      final int _cursorIndexOfIcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The row mapping below matches the batched read field for field. A change to the entity's
      // columns has to be made in both loops and in the insert binding.
      final List<Billetesxmovcaja> _result = new ArrayList<Billetesxmovcaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Billetesxmovcaja _item;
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
        final String _tmpIdmovcaja;
        if (_cursor.isNull(_cursorIndexOfIdmovcaja)) {
          _tmpIdmovcaja = null;
        } else {
          _tmpIdmovcaja = _cursor.getString(_cursorIndexOfIdmovcaja);
        }
        final double _tmpRvalor;
        _tmpRvalor = _cursor.getDouble(_cursorIndexOfRvalor);
        final int _tmpIcantidad;
        _tmpIcantidad = _cursor.getInt(_cursorIndexOfIcantidad);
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
        _item = new Billetesxmovcaja(_tmpId,_tmpIdempresa,_tmpIdmovcaja,_tmpRvalor,_tmpIcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a String, double or int, so Room
   * needs no type converters for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
