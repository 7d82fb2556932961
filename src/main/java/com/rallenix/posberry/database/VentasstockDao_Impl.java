/*
 * Stores and reads Ventasstock rows in a Room SQLite database. Four write paths share two
 * insertion adapters. Three of them (insertarVentasstock, insertarVentasstockAPI, reemplazarItem)
 * use INSERT OR REPLACE, and insertarVentasStock uses INSERT OR ABORT; each runs in its own
 * transaction. Two shared statements empty the table or stamp the Modelos row whose idtabla is
 * 'Ventasstock' with a modification marker. The reads return rows where insertedon or updatedon is
 * null, either all at once or in id-ordered batches, and count the rows. Methods taking a
 * Continuation run through CoroutinesRoom; the rest block the calling thread.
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

import com.rallenix.posberry.data.ListaVentasstock;
import com.rallenix.posberry.data.Ventasstock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements VentasstockDao against one RoomDatabase. It holds no state besides the database and
 * four reusable statements, so every call reads or writes the table directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VentasstockDao_Impl implements VentasstockDao {
  // Runs every statement here and owns the transactions that wrap each write.
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter shared by three write methods, so all three overwrite a row that
  // clashes on a key instead of failing.
  private final EntityInsertionAdapter<Ventasstock> __insertionAdapterOfVentasstock;

  // INSERT OR ABORT adapter, used only by insertarVentasStock, where a key clash must fail rather
  // than overwrite.
  private final EntityInsertionAdapter<Ventasstock> __insertionAdapterOfVentasstockAbort;

  // Reusable UPDATE of Modelos. Each call acquires it, binds it, then releases it, so the compiled
  // statement is not rebuilt every time.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable unconditional DELETE. It is acquired and released in the same way as the Modelos
  // update.
  private final SharedSQLiteStatement __preparedStmtOfBorrarVentasstock;

  // Only fixes the SQL and binding rules for each statement; no query touches the database here.
  public VentasstockDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVentasstock = new EntityInsertionAdapter<Ventasstock>(__db) {
      @Override
      protected String createQuery() {
        // The column order here defines the placeholder positions 1 to 13 used by bind below, so a
        // new column has to be added in both places. OR REPLACE deletes any row that clashes on a
        // unique key and then writes the new one.
        return "INSERT OR REPLACE INTO `Ventasstock` (`id`,`idventa`,`idempresa`,`idnumlinea`,`idproducto`,`rcantidad`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Ventasstock value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdventa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdventa());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        // idnumlinea is read as a primitive int, so it is bound directly and can never be NULL.
        stmt.bindLong(4, value.getIdnumlinea());
        if (value.getIdproducto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdproducto());
        }
        // rcantidad is a boxed Double. The null check comes before unboxing, since unboxing a null
        // would throw.
        if (value.getRcantidad() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getRcantidad());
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
    // Uses the same column list and binding as the replace adapter; only the conflict clause
    // differs.
    this.__insertionAdapterOfVentasstockAbort = new EntityInsertionAdapter<Ventasstock>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a key clash throw. The surrounding transaction then ends without being
        // marked successful, so nothing from that call is kept.
        return "INSERT OR ABORT INTO `Ventasstock` (`id`,`idventa`,`idempresa`,`idnumlinea`,`idproducto`,`rcantidad`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Position n must match the nth column of the INSERT above. The order here mirrors the
      // replace adapter exactly.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Ventasstock value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdventa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdventa());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        stmt.bindLong(4, value.getIdnumlinea());
        if (value.getIdproducto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdproducto());
        }
        if (value.getRcantidad() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getRcantidad());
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
        // The single placeholder takes the new marker. Because idtabla is fixed, only the
        // Ventasstock entry changes. If that entry is missing, zero rows are updated and no error
        // is raised.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Ventasstock'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarVentasstock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row, including any the upload queries below
        // would still select.
        final String _query = "DELETE FROM Ventasstock";
        return _query;
      }
    };
  }

  // Suspends until the whole ListaVentasstock is written in one transaction. It uses the replace
  // adapter, so existing rows with the same key are overwritten.
  @Override
  public Object insertarVentasstock(final ListaVentasstock ventasstock,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the block as a transaction on its transaction executor. The
    // Unit result is delivered through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Marking the transaction successful before endTransaction commits it. An exception skips
        // that mark, so endTransaction in the finally block rolls back everything the call
        // inserted.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVentasstock.insert(ventasstock);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking version of the bulk insert. All rows land or none do. An empty list commits an empty
  // transaction.
  @Override
  public void insertarVentasstockAPI(final List<Ventasstock> ventasstock) {
    // Fails fast if called from inside a suspending Room transaction, where this blocking
    // transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVentasstock.insert(ventasstock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending single-row upsert. A row with the same key is replaced rather than rejected.
  @Override
  public Object reemplazarItem(final Ventasstock item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVentasstock.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending single-row insert that throws on a key clash instead of replacing. Compare
  // reemplazarItem, which replaces.
  @Override
  public Object insertarVentasStock(final Ventasstock item,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVentasstockAbort.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking update of the Modelos marker for Ventasstock. A null argument stores NULL in
  // ultimamodificaciondml.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. The outer finally returns the statement
    // to the shared slot even if the update throws.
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
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending wipe of the table inside a transaction. The statement is released after the
  // transaction ends, whether it succeeded or failed.
  @Override
  public Object borrarVentasstock(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarVentasstock.acquire();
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
          __preparedStmtOfBorrarVentasstock.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the row count, not a flag: three rows give 3, and an empty table gives 0. Callers test
  // for zero.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Ventasstock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the count on the calling thread after the suspending-transaction check.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If the cursor has no row, the result falls back to 0, the same as an empty table.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to Room's pool, so the
      // pooled query is not reused while still in use.
      _cursor.close();
      _statement.release();
    }
  }

  // Pages through rows that lack insertedon or updatedon, ordered by id. Only rows with an id
  // strictly greater than the argument are returned. Example: with ids a1, a2 and a3, id="a1" and
  // limite=2 return a2 and a3; passing "a3" next returns an empty list.
  @Override
  public List<Ventasstock> traerLoteParaCargarEnApi(final String id, final int limite) {
    // A null id makes "id > NULL" unknown for every row, so nothing matches. Ordering follows
    // SQLite's comparison of the stored id values.
    final String _sql = "SELECT * FROM Ventasstock WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // limite is bound as a long. A limit of 0 yields an empty list, and SQLite treats a negative
    // LIMIT as no limit.
    _statement.bindLong(_argIndex, limite);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and then reused for every row. A missing
      // column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is presized to the cursor's row count, so it does not need to grow while rows are
      // added.
      final List<Ventasstock> _result = new ArrayList<Ventasstock>(_cursor.getCount());
      // Each row becomes a new Ventasstock. Every nullable column checks isNull first, so SQL NULL
      // maps to a Java null rather than a default value.
      while(_cursor.moveToNext()) {
        final Ventasstock _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        // Read without a null check because the field is a primitive int.
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        // The argument order must match the Ventasstock constructor exactly; swapping two String
        // columns would compile but scramble the data.
        _item = new Ventasstock(_tmpId,_tmpIdventa,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every matching row at once, with no ORDER BY, so the row order is not fixed. The whole
  // result is held in memory, unlike the batched version above.
  @Override
  public List<Ventasstock> traerParaCargarEnApi() {
    // A row qualifies if either timestamp is null and drops out only when both are set. deletedon
    // is not checked, so rows with deletedon set are still returned.
    final String _sql = "SELECT * FROM Ventasstock WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Ventasstock> _result = new ArrayList<Ventasstock>(_cursor.getCount());
      // Mapping matches traerLoteParaCargarEnApi row for row, so a change to Ventasstock's fields
      // must be made in both loops.
      while(_cursor.moveToNext()) {
        final Ventasstock _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        _item = new Ventasstock(_tmpId,_tmpIdventa,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps straight to a SQLite type, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
