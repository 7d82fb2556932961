/*
 * Stores and reads rows of the Configuracion table in a Room database, and stamps one row of the
 * Modelos table. All inserts share one INSERT OR REPLACE adapter, and the two fixed update and
 * delete statements are reusable statements built once in the constructor. Every write runs in its
 * own transaction, which commits only when the statement returns normally. Methods taking a
 * Continuation are dispatched through CoroutinesRoom for suspending callers, while the other
 * methods block the calling thread and first assert they are not inside a suspending transaction.
 * Reads map cursor rows into Configuracion objects by column name, and two of them select only
 * rows whose insertedon or updatedon is still null, either in id-ordered batches or all at once.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Configuracion;
import com.rallenix.posberry.data.ListaConfiguracion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfiguracionDao_Impl implements ConfiguracionDao {
  // Database shared by every statement here, and the owner of the transactions begun and ended in
  // each method.
  private final RoomDatabase __db;

  // Single insert path for Configuracion: every insert, replace and update method below delegates
  // to it.
  private final EntityInsertionAdapter<Configuracion> __insertionAdapterOfConfiguracion;

  // Reusable compiled UPDATE on Modelos; each use must acquire it, bind it and release it in a
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable compiled DELETE that clears the Configuracion table.
  private final SharedSQLiteStatement __preparedStmtOfBorrarConfiguracion;

  public ConfiguracionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Turns a Configuracion into bound parameters for the INSERT below, one placeholder per column
    // in the listed order.
    this.__insertionAdapterOfConfiguracion = new EntityInsertionAdapter<Configuracion>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that violates a uniqueness constraint is replaced rather than
        // raising an error, which is why the same adapter can serve inserts, replacements and
        // updates.
        return "INSERT OR REPLACE INTO `Configuracion` (`id`,`idempresa`,`idpv`,`idsucursal`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Configuracion value) {
        // Nullable string fields bind SQL NULL explicitly. Parameter indexes are 1-based and must
        // follow the column order in the INSERT text, so id is 1 and deletedon is 11.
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
        // idpv and idsucursal are primitive ints, so they have no null branch and are bound as
        // longs.
        stmt.bindLong(3, value.getIdpv());
        stmt.bindLong(4, value.getIdsucursal());
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeletedon());
        }
      }
    };
    // Writes the given value into ultimamodificaciondml of the Modelos row whose idtabla is
    // 'Configuracion'. If that row is absent, the UPDATE matches nothing and no row changes.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Configuracion'";
        return _query;
      }
    };
    // No WHERE clause, so running it removes every Configuracion row.
    this.__preparedStmtOfBorrarConfiguracion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Configuracion";
        return _query;
      }
    };
  }

  @Override
  public Object insertarConfiguracion(final Configuracion configuracion,
      final Continuation<? super Unit> $completion) {
    // true asks CoroutinesRoom to treat the work as transactional; the Callable still opens its
    // own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, mark success and end must stay in this order. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfConfiguracion.insert(configuracion);
          // Without this call, endTransaction would roll the insert back even though it succeeded.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertarConfiguracion(final ListaConfiguracion configuracion,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Hands the whole ListaConfiguracion to the same adapter inside one transaction, so the
          // write commits or rolls back as a unit.
          __insertionAdapterOfConfiguracion.insert(configuracion);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Behaves like insertarConfiguracion: the INSERT OR REPLACE swaps out any conflicting row for
  // item.
  @Override
  public Object reemplazarItem(final Configuracion item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfConfiguracion.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Despite the name, this runs the INSERT OR REPLACE adapter rather than an UPDATE. A
  // configuracion with no conflicting row is inserted as a new row.
  @Override
  public Object actualizarConfiguracion(final Configuracion configuracion,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfConfiguracion.insert(configuracion);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Blocking method: it fails fast if called from within a suspending Room transaction instead
    // of running there.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The release in the outer finally must run
    // even if binding or execution fails, so later callers can reuse the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument stores SQL NULL in ultimamodificaciondml rather than skipping the update.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // The transaction opens only after binding. A failure in executeUpdateDelete skips the
      // success mark, so the update rolls back.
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
  public Object borrarConfiguracion(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released after it ends, so
        // its release also covers a failed delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarConfiguracion.acquire();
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
          __preparedStmtOfBorrarConfiguracion.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object traerConfiguracion(final Continuation<? super Configuracion> $completion) {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first, so the method assumes
    // the table holds at most one configuration row.
    final String _sql = "SELECT * from Configuracion LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false because this is a read only; no transaction is needed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Configuracion>() {
      @Override
      public Configuracion call() throws Exception {
        // Column indexes are looked up by name, so a change in the table's column order does not
        // break the mapping, but a missing column throws before any row is read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final Configuracion _result;
          // An empty table leaves moveToFirst false, and the method then returns null rather than
          // throwing, so callers must handle a null configuration.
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
            final int _tmpIdpv;
            // getInt is called without a null check, so the two int columns are read as primitives
            // even if the stored value is NULL.
            _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
            final int _tmpIdsucursal;
            _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
            _result = new Configuracion(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally happens on every path, including
          // when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Configuracion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so the else branch only guards a cursor with no
      // rows.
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
  public List<Configuracion> traerLoteParaCargarEnApi(final String offset,
      final int limit) {
    // Keyset paging over rows not yet marked in both insertedon and updatedon. Ids are strings, so
    // they compare as text: with ids '1', '10', '2', '9', offset '1' and limit 2, the batch is
    // '10' and '2'. Pass the last id of each batch as the next offset.
    final String _sql = "SELECT * FROM Configuracion WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds SQL NULL, and id > NULL is never true, so the batch is then empty.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, and a limit of 0 returns an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is pre-sized to the cursor's row count, which is at most limit.
      final List<Configuracion> _result = new ArrayList<Configuracion>(_cursor.getCount());
      // moveToNext starts before the first row, so every matching row is mapped once, in id order.
      while(_cursor.moveToNext()) {
        final Configuracion _item;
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
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // The constructor argument order must match the Configuracion constructor, which mirrors
        // the column list of the INSERT above.
        _item = new Configuracion(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Configuracion> traerParaCargarEnApi() {
    // Same filter as the batch query but without paging or ordering, so it loads every pending row
    // into memory in a single call.
    final String _sql = "SELECT * FROM Configuracion WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // An empty result yields an empty list, never null.
      final List<Configuracion> _result = new ArrayList<Configuracion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Configuracion _item;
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
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        _item = new Configuracion(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to a String or an int, so no type converters are required and the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
