/*
 * Stores, reads and deletes rows of the Productosextendido SQLite table through Room, mapping each
 * row's fourteen columns to and from Productosextendido objects. Every write of a whole row goes
 * through one INSERT OR REPLACE adapter, so inserting and replacing share the same conflict
 * behaviour. The other two writes use reusable compiled statements: one empties the table, and one
 * stores a caller-supplied string in the Modelos row tagged Productosextendido. Methods returning
 * Object are Kotlin suspend functions run through CoroutinesRoom; the rest run synchronously on
 * the calling thread. Reads pick either rows still missing insertedon or updatedon, or rows whose
 * deletedon is null or empty, and each read closes its cursor before returning.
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

import com.rallenix.posberry.data.ListaProductosextendido;
import com.rallenix.posberry.data.Productosextendido;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one RoomDatabase and three write helpers that are built once in the constructor. Each
 * instance method opens its own transaction or query and finishes it before returning, so no
 * per-call state is kept on the instance between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductosextendidoDao_Impl implements ProductosextendidoDao {
  // Database that every statement, query and transaction in this class runs against. It is also
  // handed to the three helpers, so their statements are compiled on the same database.
  private final RoomDatabase __db;

  // Writes a whole Productosextendido row. insertarProductosextendido, reemplazarItem and
  // actualizarProductosAPI all share it, so all three behave as an upsert.
  private final EntityInsertionAdapter<Productosextendido> __insertionAdapterOfProductosextendido;

  // Reusable compiled UPDATE on Modelos. It is acquired and released around each
  // actualizarModeloDML call, so its SQL is compiled once and reused whenever it is free.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable compiled DELETE that empties the table; only borrarProductosextendido uses it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarProductosextendido;

  // Builds the three write helpers up front. Their SQL text is supplied through the createQuery
  // overrides rather than passed in here.
  public ProductosextendidoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The createQuery and bind overrides together define the SQL and how one object fills its
    // fourteen placeholders.
    this.__insertionAdapterOfProductosextendido = new EntityInsertionAdapter<Productosextendido>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that when the new row collides with an existing row on a unique
        // or primary-key constraint, SQLite deletes the old row and inserts this one. A second
        // write of the same key therefore overwrites every column, including columns the caller
        // left null.
        return "INSERT OR REPLACE INTO `Productosextendido` (`id`,`idempresa`,`stipoextendido`,`idproducto`,`idproductoextendido`,`rcantidad`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list in createQuery in order, so
      // placeholder 6 is rcantidad and placeholder 14 is deletedon. Adding or reordering a column
      // requires changing the list and these indexes together.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Productosextendido value) {
        // Each getter is null-checked first because bindString does not accept null; SQL NULL is
        // bound explicitly instead.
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
        if (value.getStipoextendido() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStipoextendido());
        }
        if (value.getIdproducto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdproducto());
        }
        if (value.getIdproductoextendido() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdproductoextendido());
        }
        if (value.getRcantidad() == null) {
          stmt.bindNull(6);
        } else {
          // rcantidad is the only numeric column and is bound as a double. The boxed value from
          // its getter is unboxed here, after the null check.
          stmt.bindDouble(6, value.getRcantidad());
        }
        if (value.getBactivo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBactivo());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFmodificacion());
        }
        // insertedon and updatedon are written exactly as given. The upload queries further down
        // select the rows where either of them is still null.
        if (value.getInsertedon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdatedon());
        }
        // deletedon marks a row as removed only for the reads that filter on it. Those reads skip
        // rows where deletedon is non-null and non-empty, but the row itself stays in the table.
        if (value.getDeletedon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeletedon());
        }
      }
    };
    // Matches every Modelos row whose idtabla is the literal Productosextendido. The value bound
    // at placeholder 1 becomes that row's ultimamodificaciondml.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Productosextendido'";
        return _query;
      }
    };
    // Deletes all rows, with no WHERE clause and regardless of deletedon. This is a hard delete,
    // unlike the soft-delete filters the reads apply.
    this.__preparedStmtOfBorrarProductosextendido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Productosextendido";
        return _query;
      }
    };
  }

  // Suspend function: CoroutinesRoom.execute with inTransaction true runs the callable on Room's
  // executor and resumes the continuation with Unit. That is why the Java signature takes a
  // Continuation and returns Object.
  @Override
  public Object insertarProductosextendido(final ListaProductosextendido productosextendido,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // everything this call wrote. A partly written list is never committed.
        __db.beginTransaction();
        try {
          // The whole list object is handed to the adapter in one call, so its contents commit or
          // roll back together.
          __insertionAdapterOfProductosextendido.insert(productosextendido);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same path as insertarProductosextendido, but for a single object. Because the adapter uses
  // INSERT OR REPLACE, replacing an existing row and inserting a new one are the same operation
  // here.
  @Override
  public Object reemplazarItem(final Productosextendido item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductosextendido.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking counterpart of reemplazarItem. It performs the same upsert of one object, but
  // synchronously on the calling thread, and the caller is blocked until the transaction ends.
  @Override
  public void actualizarProductosAPI(final Productosextendido item) {
    // Room guard that throws when a blocking call is made from inside a suspending transaction's
    // coroutine context, where this separate transaction could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductosextendido.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores the given string in the Modelos row tagged Productosextendido. If no such row exists,
  // the UPDATE matches nothing and the method still returns normally, because the affected-row
  // count from executeUpdateDelete is discarded.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be released afterwards, which the outer finally
    // does, or later callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, so ultimamodificaciondml is cleared rather than left
    // unchanged.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer try pairs with release, and the inner try pairs with the transaction. As a result,
    // endTransaction always runs before the statement is returned, even when the update or the
    // commit throws.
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

  // Suspend function that removes every row in one transaction. This includes rows that still lack
  // insertedon or updatedon, so rows not yet picked up by the upload queries are lost as well.
  @Override
  public Object borrarProductosextendido(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so the statement is bound and executed on the same
        // executor thread that owns the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarProductosextendido.acquire();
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
          // Released only after the transaction ends, so the shared statement is never handed out
          // while this delete is still running.
          __preparedStmtOfBorrarProductosextendido.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the row count, not a flag: 0 means the table is empty, and a table with 3 rows returns
  // 3. Soft-deleted rows are counted too, because there is no deletedon filter.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Productosextendido";
    // Takes a pooled query object with zero bind arguments. It is released in the finally block so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the calling thread, without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count without GROUP BY yields exactly one row; if the cursor nonetheless has none, the
      // result falls back to 0, which reads as an empty table.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Cursor and statement are freed in finally, so they are released even when reading the
      // count throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Keyset paging over rows still missing insertedon or updatedon: offset is the id of the last
  // row of the previous batch, and at most limit later rows come back in id order. Example with
  // pending ids a, b, c, d and limit 2: offset a returns b and c, offset c returns d, and offset d
  // returns an empty list.
  @Override
  public List<Productosextendido> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Because paging goes by id rather than by position, rows that leave the filter between
    // batches do not shift later batches. The > test and ORDER BY follow SQLite's comparison of
    // the stored id values.
    final String _sql = "SELECT * FROM Productosextendido WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset matches no row, since id > NULL is never true in SQL, so the result is an
    // empty list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as a long. SQLite returns no rows for LIMIT 0 and treats a negative LIMIT as
    // having no upper bound.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query instead of once per row.
      // getColumnIndexOrThrow throws if the result lacks any of the fourteen columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoextendido");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfIdproductoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "idproductoextendido");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is presized to the cursor's row count, so it does not grow while being filled.
      final List<Productosextendido> _result = new ArrayList<Productosextendido>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Productosextendido _item;
        final String _tmpId;
        // Each column is null-checked before it is read, so SQL NULL stays null in the built
        // object.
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
        final String _tmpStipoextendido;
        if (_cursor.isNull(_cursorIndexOfStipoextendido)) {
          _tmpStipoextendido = null;
        } else {
          _tmpStipoextendido = _cursor.getString(_cursorIndexOfStipoextendido);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpIdproductoextendido;
        if (_cursor.isNull(_cursorIndexOfIdproductoextendido)) {
          _tmpIdproductoextendido = null;
        } else {
          _tmpIdproductoextendido = _cursor.getString(_cursorIndexOfIdproductoextendido);
        }
        final Double _tmpRcantidad;
        // The isNull check matters most here: reading NULL with getDouble would give a primitive
        // number instead of null, so a missing quantity would look like a real value.
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        // Constructor arguments follow the table's column order. Every query method in this class
        // reads the same fourteen values in this same order.
        _item = new Productosextendido(_tmpId,_tmpIdempresa,_tmpStipoextendido,_tmpIdproducto,_tmpIdproductoextendido,_tmpRcantidad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // No matching rows gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as traerLoteParaCargarEnApi but without paging. Every row whose insertedon or
  // updatedon is null is loaded into memory at once, and there is no ORDER BY, so the order is not
  // defined.
  @Override
  public List<Productosextendido> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Productosextendido WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously, and the whole pending set is read before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoextendido");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfIdproductoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "idproductoextendido");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Productosextendido> _result = new ArrayList<Productosextendido>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and does not run
      // at all on an empty cursor.
      while(_cursor.moveToNext()) {
        final Productosextendido _item;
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
        final String _tmpStipoextendido;
        if (_cursor.isNull(_cursorIndexOfStipoextendido)) {
          _tmpStipoextendido = null;
        } else {
          _tmpStipoextendido = _cursor.getString(_cursorIndexOfStipoextendido);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpIdproductoextendido;
        if (_cursor.isNull(_cursorIndexOfIdproductoextendido)) {
          _tmpIdproductoextendido = null;
        } else {
          _tmpIdproductoextendido = _cursor.getString(_cursorIndexOfIdproductoextendido);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        _item = new Productosextendido(_tmpId,_tmpIdempresa,_tmpStipoextendido,_tmpIdproducto,_tmpIdproductoextendido,_tmpRcantidad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite produces them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row not marked deleted, treating both NULL and an empty deletedon as not
  // deleted. A row whose deletedon holds any other value, even a single space, is excluded, and
  // bactivo plays no part in the filter.
  @Override
  public List<Productosextendido> traerTodo() {
    final String _sql = "SELECT * FROM Productosextendido WHERE (deletedon IS NULL OR deletedon = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No parameters are bound, so the same filter runs on every call, and rows are read
    // synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoextendido");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfIdproductoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "idproductoextendido");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Productosextendido> _result = new ArrayList<Productosextendido>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Productosextendido _item;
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
        final String _tmpStipoextendido;
        if (_cursor.isNull(_cursorIndexOfStipoextendido)) {
          _tmpStipoextendido = null;
        } else {
          _tmpStipoextendido = _cursor.getString(_cursorIndexOfStipoextendido);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpIdproductoextendido;
        if (_cursor.isNull(_cursorIndexOfIdproductoextendido)) {
          _tmpIdproductoextendido = null;
        } else {
          _tmpIdproductoextendido = _cursor.getString(_cursorIndexOfIdproductoextendido);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        // Every temporary is declared inside the loop, so nothing from an earlier row carries into
        // this object.
        _item = new Productosextendido(_tmpId,_tmpIdempresa,_tmpStipoextendido,_tmpIdproducto,_tmpIdproductoextendido,_tmpRcantidad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns non-deleted rows whose updatedon is at or after fecha, plus rows whose updatedon is
  // NULL. A row whose updatedon equals fecha is included because the test is >=. The comparison
  // uses SQLite's ordering of the stored and bound values, so the result follows time order only
  // when both are written in a format that sorts the same way.
  @Override
  public List<Productosextendido> traerTodoFecha(final String fecha) {
    final String _sql = "SELECT * FROM Productosextendido WHERE (deletedon IS NULL OR deletedon = '') AND (updatedon >= ? or updatedon is null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null fecha, updatedon >= NULL is never true, so only rows whose updatedon is NULL
    // come back.
    if (fecha == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoextendido");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfIdproductoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "idproductoextendido");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Productosextendido> _result = new ArrayList<Productosextendido>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Productosextendido _item;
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
        final String _tmpStipoextendido;
        if (_cursor.isNull(_cursorIndexOfStipoextendido)) {
          _tmpStipoextendido = null;
        } else {
          _tmpStipoextendido = _cursor.getString(_cursorIndexOfStipoextendido);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpIdproductoextendido;
        if (_cursor.isNull(_cursorIndexOfIdproductoextendido)) {
          _tmpIdproductoextendido = null;
        } else {
          _tmpIdproductoextendido = _cursor.getString(_cursorIndexOfIdproductoextendido);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        // The object reflects the stored row as it was read; later writes through this class are
        // not reflected in lists already returned.
        _item = new Productosextendido(_tmpId,_tmpIdempresa,_tmpStipoextendido,_tmpIdproducto,_tmpIdproductoextendido,_tmpRcantidad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every non-deleted row whose idproductoextendido equals the argument. Several rows may
  // share that value, which is why the result is a list.
  @Override
  public List<Productosextendido> traerPorProductoExtendido(final String idProductoExtendido) {
    final String _sql = "SELECT * FROM Productosextendido WHERE idproductoextendido = ? AND (deletedon IS NULL OR deletedon = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument returns an empty list, because = NULL never matches, not even rows whose
    // idproductoextendido is NULL.
    if (idProductoExtendido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idProductoExtendido);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoextendido");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfIdproductoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "idproductoextendido");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presized from the match count, which is usually small for this single-key lookup.
      final List<Productosextendido> _result = new ArrayList<Productosextendido>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Productosextendido _item;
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
        final String _tmpStipoextendido;
        if (_cursor.isNull(_cursorIndexOfStipoextendido)) {
          _tmpStipoextendido = null;
        } else {
          _tmpStipoextendido = _cursor.getString(_cursorIndexOfStipoextendido);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpIdproductoextendido;
        if (_cursor.isNull(_cursorIndexOfIdproductoextendido)) {
          _tmpIdproductoextendido = null;
        } else {
          _tmpIdproductoextendido = _cursor.getString(_cursorIndexOfIdproductoextendido);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        _item = new Productosextendido(_tmpId,_tmpIdempresa,_tmpStipoextendido,_tmpIdproducto,_tmpIdproductoextendido,_tmpRcantidad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first non-deleted row with this id, or null in three cases: no row has the id, the
  // only match is soft-deleted, or id itself is null.
  @Override
  public Productosextendido traerPorId(final String id) {
    final String _sql = "SELECT * FROM Productosextendido WHERE id = ? AND (deletedon IS NULL OR deletedon = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here makes id = NULL false for every row, so a null id always yields a null
    // result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoextendido");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfIdproductoextendido = CursorUtil.getColumnIndexOrThrow(_cursor, "idproductoextendido");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final Productosextendido _result;
      // Only the first row is read and any further matches are ignored, so the result is only well
      // defined when ids are unique.
      if(_cursor.moveToFirst()) {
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
        final String _tmpStipoextendido;
        if (_cursor.isNull(_cursorIndexOfStipoextendido)) {
          _tmpStipoextendido = null;
        } else {
          _tmpStipoextendido = _cursor.getString(_cursorIndexOfStipoextendido);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpIdproductoextendido;
        if (_cursor.isNull(_cursorIndexOfIdproductoextendido)) {
          _tmpIdproductoextendido = null;
        } else {
          _tmpIdproductoextendido = _cursor.getString(_cursorIndexOfIdproductoextendido);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        _result = new Productosextendido(_tmpId,_tmpIdempresa,_tmpStipoextendido,_tmpIdproducto,_tmpIdproductoextendido,_tmpRcantidad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        // A missing row gives null, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to String or Double and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
