/*
 * Stores and reads deposit rows in a local SQLite table through Room, implementing the
 * DepositosDao interface. All inserts go through one INSERT OR REPLACE adapter, so inserting a
 * batch and replacing a single item share the same SQL and column binding. A full-table DELETE and
 * an UPDATE of the Modelos row keyed 'Depositos' use reusable shared statements. Suspending writes
 * run through CoroutinesRoom inside a transaction, while counting, the two selections and the
 * Modelos update run on the caller's thread. The selections return rows still lacking an
 * insertedon or updatedon value, either all at once or in id-ordered batches.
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

import com.rallenix.posberry.data.Depositos;
import com.rallenix.posberry.data.ListaDepositos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Binds each DepositosDao call to fixed SQL against the database passed to the constructor; the
 * Continuation parameters and Object returns are how the interface's Kotlin suspend functions
 * appear from Java.
 */
@SuppressWarnings("unchecked")
public final class DepositosDao_Impl implements DepositosDao {
  /**
   * Database every statement and query runs against; also supplies the transaction calls each
   * write wraps itself in.
   */
  private final RoomDatabase __db;

  /**
   * Single insert path shared by insertarDepositos and reemplazarItem, so a change to its column
   * list or binding affects both.
   */
  private final EntityInsertionAdapter<Depositos> __insertionAdapterOfDepositos;

  /**
   * Reusable statement for the Modelos update; acquire and release must stay paired, or the shared
   * statement stays in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Reusable statement that empties the whole Depositos table.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarDepositos;

  /**
   * Builds the adapter and shared statements once; none of them runs SQL until a DAO method uses
   * it.
   */
  public DepositosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepositos = new EntityInsertionAdapter<Depositos>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a key or unique constraint be deleted and
        // rewritten instead of failing, which is what lets reemplazarItem reuse this insert; the
        // 13 placeholders follow the column list order exactly.
        return "INSERT OR REPLACE INTO `Depositos` (`id`,`idempresa`,`iddeposito`,`sdescripcion`,`sdomicilio`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Depositos value) {
        // Each nullable String field binds NULL when absent, because bindString cannot take null;
        // the index must match the column's position in the INSERT list above.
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
        // iddeposito is a primitive int, so it has no null check and is always bound as an
        // integer.
        stmt.bindLong(3, value.getIddeposito());
        if (value.getSdescripcion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSdescripcion());
        }
        if (value.getSdomicilio() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSdomicilio());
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
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new mark is the only parameter; the table name is fixed in the SQL, so only the
        // Modelos row whose idtabla is 'Depositos' changes, and if no such row exists nothing is
        // updated and no error is raised.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Depositos'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarDepositos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, including ones not yet sent to the API by the
        // upload queries below.
        final String _query = "DELETE FROM Depositos";
        return _query;
      }
    };
  }

  /**
   * Writes the whole ListaDepositos in one insert call inside one transaction, so either every row
   * is stored or, on an exception, none are.
   */
  @Override
  public Object insertarDepositos(final ListaDepositos depositos,
      Continuation<? super Unit> p1) {
    // The true flag asks Room to run the callable in a transaction context, and the caller
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDepositos.insert(depositos);
          // Only reached if insert did not throw; without it endTransaction would roll back the
          // write.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Same INSERT OR REPLACE as the batch insert, applied to one row: an existing row with the same
   * key is overwritten, otherwise a new row is added.
   */
  @Override
  public Object reemplazarItem(final Depositos item, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDepositos.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Runs synchronously on the calling thread, unlike the suspending methods, so it must not be
   * called from the main thread if Room's main-thread check is enabled.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if called from inside a suspending transaction, because this blocking call would run
    // outside that transaction's context.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null mark is stored as SQL NULL rather than rejected.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // The transaction is opened after binding, so a failure in the update rolls back and the
      // statement is still released by the outer finally.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the shared statement even when the update throws; skipping this would keep later
      // calls from reusing it.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  @Override
  public Object borrarDepositos(Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable so it is used on the same thread that runs
        // the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarDepositos.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows returned here is discarded; callers only get Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarDepositos.release(_stmt);
        }
      }
    }, p0);
  }

  /**
   * Returns the row count, not a flag: 0 means the table is empty, and any positive number is how
   * many rows it holds.
   */
  @Override
  public int esTablaVacia() {
    // count(1) always yields exactly one row, so the else branch below only guards against a
    // cursor with no rows.
    final String _sql = "SELECT count(1) FROM Depositos";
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
      // Cursor is closed before the pooled query object is released, on success or exception
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyset paging for upload: pass the id of the last row from the previous batch and the batch
   * size. With ids a, b, c, d pending, idultimo b and cantidad 2 return c and d; the next call
   * with d returns an empty list.
   */
  @Override
  public List<Depositos> traerLoteParaCargarEnApi(final String idultimo, final int cantidad) {
    // Selects rows missing either timestamp; deletedon is not part of the filter, so rows with it
    // set are still returned when insertedon or updatedon is null.
    final String _sql = "SELECT * FROM Depositos WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null idultimo binds NULL, and since id > NULL is never true in SQL, that call returns no
    // rows rather than the first batch.
    if (idultimo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idultimo);
    }
    _argIndex = 2;
    // In SQLite a LIMIT of 0 returns nothing and a negative LIMIT removes the cap, so cantidad
    // must be positive to get a real batch.
    _statement.bindLong(_argIndex, cantidad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presized to the full row count, which for this query is at most cantidad when cantidad is
      // positive.
      final List<Depositos> _result = new ArrayList<Depositos>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Depositos _item;
        final String _tmpId;
        // Each String column keeps SQL NULL as Java null rather than reading it as a string.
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
        final int _tmpIddeposito;
        // Read without a null check, so a NULL iddeposito comes back as whatever getInt returns
        // for NULL instead of null.
        _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        // Constructor arguments follow the table's column order; reordering fields in Depositos
        // requires matching this call.
        _item = new Depositos(_tmpId,_tmpIdempresa,_tmpIddeposito,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // An empty list, never null, when no row matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as the batched query but without paging or ordering, so all pending rows are
   * loaded into memory at once in no guaranteed order.
   */
  @Override
  public List<Depositos> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Depositos WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Reads every matching row; the mapping below is identical to traerLoteParaCargarEnApi and
      // must be kept in step with it.
      final List<Depositos> _result = new ArrayList<Depositos>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Depositos _item;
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
        final int _tmpIddeposito;
        _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        // Builds the entity from the per-column values read above, same order as the INSERT column
        // list.
        _item = new Depositos(_tmpId,_tmpIdempresa,_tmpIddeposito,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Returns an empty list when no row is pending.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
