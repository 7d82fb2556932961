/*
 * Maps the Movstockitems table to and from Movstockitems objects through Room and adds one update
 * to the Modelos table. The three write methods that take a Continuation wrap one explicit
 * transaction inside CoroutinesRoom.execute: list insert, single-item replace and full delete. The
 * other four methods block on the calling thread: the Modelos timestamp update, a row count and
 * two reads of rows whose insertedon or updatedon is still null. One of those reads pages by id
 * order. Prepared statements are shared and follow an acquire, bind, execute, release order.
 * Queries are pooled RoomSQLiteQuery objects released together with their cursor.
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

import com.rallenix.posberry.data.ListaMovstockitems;
import com.rallenix.posberry.data.Movstockitems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MovstockitemsDao_Impl implements MovstockitemsDao {
  /**
   * Database behind every statement, cursor and transaction in this class; the insertion adapter
   * and both shared statements are built against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that conflicts with an existing key or unique
   * constraint is deleted and replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<Movstockitems> __insertionAdapterOfMovstockitems;

  /**
   * Shared statement reused across calls via acquire/release; it must be released after each use
   * so the next caller can take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Shared statement that empties the whole table; like the one above, each acquire needs a
   * matching release.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarMovstockitems;

  public MovstockitemsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovstockitems = new EntityInsertionAdapter<Movstockitems>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 16 used below, so a column added or
        // moved must change both this list and every index in bind.
        return "INSERT OR REPLACE INTO `Movstockitems` (`id`,`idmovstock`,`idempresa`,`idpv`,`idnumdoc`,`iddeposito`,`idproducto`,`rcantidad`,`isumaresta`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Movstockitems value) {
        // Each nullable string is bound as SQL NULL explicitly, since bindString does not take a
        // null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdmovstock() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdmovstock());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        // Primitive int getters cannot be null, so these are bound with bindLong without a check.
        stmt.bindLong(4, value.getIdpv());
        stmt.bindLong(5, value.getIdnumdoc());
        stmt.bindLong(6, value.getIddeposito());
        if (value.getIdproducto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdproducto());
        }
        // Quantity and sign fields are doubles and are stored as REAL values without a null check.
        stmt.bindDouble(8, value.getRcantidad());
        stmt.bindDouble(9, value.getIsumaresta());
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeletedon());
        }
      }
    };
    // Only the timestamp parameter varies; the table row is fixed by the literal idtabla value in
    // the query.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'MovStockItems'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarMovstockitems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Movstockitems";
        return _query;
      }
    };
  }

  /**
   * Returns whatever CoroutinesRoom.execute returns, which lets the caller suspend while the
   * insert runs. The explicit transaction makes the whole ListaMovstockitems insert atomic. If the
   * adapter throws partway, setTransactionSuccessful is skipped and endTransaction rolls back
   * every row written in this call.
   */
  @Override
  public Object insertarMovstockitems(final ListaMovstockitems movstockitems,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovstockitems.insert(movstockitems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Uses the same INSERT OR REPLACE adapter as the list insert, so an item whose key already
   * exists overwrites the stored row instead of adding a second one.
   */
  @Override
  public Object reemplazarItem(final Movstockitems item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovstockitems.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking call that runs on the caller's thread and is not wrapped in CoroutinesRoom. If no
   * Modelos row has idtabla 'MovStockItems', the update changes zero rows and returns without
   * error.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws when called from inside a suspending Room transaction, where a blocking query on this
    // thread could deadlock.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // The parameter is bound before the transaction opens; a null value stores SQL NULL in
    // ultimamodificaciondml.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ultimaModificacionDMLRemota);
    }
    // The outer finally returns the statement to the shared slot even if executeUpdateDelete or
    // the transaction throws.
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

  /**
   * Deletes every row of Movstockitems, since the query has no WHERE clause, in one transaction on
   * Room's coroutine path.
   */
  @Override
  public Object borrarMovstockitems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the Callable, so the shared statement is taken on the thread that runs
        // the query and released there as well.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarMovstockitems.acquire();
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
          __preparedStmtOfBorrarMovstockitems.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Despite the name, returns the number of rows, not a flag: an empty table gives 0 and a table
   * with 3 rows gives 3. Callers must compare against 0 themselves.
   */
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Movstockitems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so the else branch is reached only if the cursor
      // comes back with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens whether or not the read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows not yet fully synced, which means insertedon or updatedon is NULL,
   * with id greater than offset, in ascending id order. Passing the id of the last row of one
   * batch as the next offset walks the table batch by batch. Example: pending ids a1, a2, a3, a4,
   * offset a1 and limit 2 give a2, a3. A null offset makes "id > NULL" unknown for every row, so
   * the list comes back empty. A limit of 0 also returns no rows.
   */
  @Override
  public List<Movstockitems> traerLoteParaCargarEnApi(final String offset, final int limit) {
    final String _sql = "SELECT * FROM Movstockitems WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (offset == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, offset);
    }
    // The limit is bound as a long into the LIMIT placeholder; SQLite treats a negative limit as
    // no limit.
    _statement.bindLong(2, limit);
    // Same blocking-call guard as in the other synchronous methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // rather than on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdmovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "idmovstock");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfIsumaresta = CursorUtil.getColumnIndexOrThrow(_cursor, "isumaresta");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presizes the list to the cursor's row count, which for an empty result gives an empty
      // list.
      final List<Movstockitems> _result = new ArrayList<Movstockitems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movstockitems _item;
        final String _tmpId;
        // Each nullable text column is checked with isNull first, so a SQL NULL becomes a Java
        // null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdmovstock;
        if (_cursor.isNull(_cursorIndexOfIdmovstock)) {
          _tmpIdmovstock = null;
        } else {
          _tmpIdmovstock = _cursor.getString(_cursorIndexOfIdmovstock);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdpv;
        // Int columns are read with getInt without a null check; a NULL stored there is read as 0.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdnumdoc;
        _tmpIdnumdoc = _cursor.getInt(_cursorIndexOfIdnumdoc);
        final int _tmpIddeposito;
        _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final double _tmpRcantidad;
        // Quantity columns are read as doubles without a null check, matching the primitive fields
        // of the entity.
        _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
        final double _tmpIsumaresta;
        _tmpIsumaresta = _cursor.getDouble(_cursorIndexOfIsumaresta);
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
        // Arguments follow the Movstockitems constructor order; a change to that constructor must
        // be mirrored here and in the other read method.
        _item = new Movstockitems(_tmpId,_tmpIdmovstock,_tmpIdempresa,_tmpIdpv,_tmpIdnumdoc,_tmpIddeposito,_tmpIdproducto,_tmpRcantidad,_tmpIsumaresta,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Rows appear in the order the cursor returns them, which ORDER BY id fixes as ascending id.
      return _result;
    } finally {
      // Cursor and pooled query are freed even if building an item throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as the batched read but with no id bound, no ORDER BY and no LIMIT. Every pending
   * row is loaded into one list in one call, in whatever order SQLite returns.
   */
  @Override
  public List<Movstockitems> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Movstockitems WHERE (insertedon IS NULL OR updatedon IS NULL)";
    // No parameters, so the pooled query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread with no cancellation signal, so a large pending set is read in
    // full before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdmovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "idmovstock");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfIsumaresta = CursorUtil.getColumnIndexOrThrow(_cursor, "isumaresta");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sized from the cursor count; with no pending rows the method returns an empty list rather
      // than null.
      final List<Movstockitems> _result = new ArrayList<Movstockitems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movstockitems _item;
        final String _tmpId;
        // Null handling for each column mirrors the batched read exactly, with isNull checks for
        // text and direct reads for numbers.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdmovstock;
        if (_cursor.isNull(_cursorIndexOfIdmovstock)) {
          _tmpIdmovstock = null;
        } else {
          _tmpIdmovstock = _cursor.getString(_cursorIndexOfIdmovstock);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdnumdoc;
        _tmpIdnumdoc = _cursor.getInt(_cursorIndexOfIdnumdoc);
        final int _tmpIddeposito;
        _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final double _tmpRcantidad;
        _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
        final double _tmpIsumaresta;
        _tmpIsumaresta = _cursor.getDouble(_cursorIndexOfIsumaresta);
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
        // Builds each entity with the same sixteen-argument order used by the batched read.
        _item = new Movstockitems(_tmpId,_tmpIdmovstock,_tmpIdempresa,_tmpIdpv,_tmpIdnumdoc,_tmpIddeposito,_tmpIdproducto,_tmpRcantidad,_tmpIsumaresta,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are released in the finally block on success and on failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a string, int or double, which Room handles
   * without type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
