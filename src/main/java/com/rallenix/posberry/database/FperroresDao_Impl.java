/*
 * Room data-access implementation for the `Fperrores` table, built on one shared `RoomDatabase`.
 * Writes use a reused `INSERT OR REPLACE` adapter, a table-wide delete, and an update that stamps
 * the `Modelos` row keyed `'FPErrores'` with a DML marker. Reads either count rows or return rows
 * still pending upload, meaning `insertedon` or `updatedon` is NULL, either all at once or in
 * id-ordered pages. Suspending writes run through `CoroutinesRoom.execute` inside a transaction.
 * The blocking methods first assert they are not inside a suspending transaction. Shared
 * statements are acquired and then released in `finally`, so a failure does not leak them.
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

import com.rallenix.posberry.data.Fperrores;
import com.rallenix.posberry.data.ListaFperrores;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FperroresDao_Impl implements FperroresDao {
  // Single database handle shared by the adapter, both shared statements and every query, so all
  // of them see the same transactions.
  private final RoomDatabase __db;

  // Reused insert statement that binds all twelve `Fperrores` columns. Both `insertarFperrores`
  // and `reemplazarItem` write through it.
  private final EntityInsertionAdapter<Fperrores> __insertionAdapterOfFperrores;

  // Lazily prepared `UPDATE` on `Modelos`; callers must `acquire` it before binding and `release`
  // it afterwards so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Lazily prepared unconditional `DELETE`, reused across calls of `borrarFperrores` under the
  // same `acquire`/`release` rule.
  private final SharedSQLiteStatement __preparedStmtOfBorrarFperrores;

  public FperroresDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFperrores = new EntityInsertionAdapter<Fperrores>(__db) {
      @Override
      protected String createQuery() {
        // `OR REPLACE` makes SQLite delete any existing row that clashes on a unique or primary
        // key and insert the new one, so writing an existing record overwrites it instead of
        // failing. The column list order fixes the bind indexes 1 to 12 used in `bind`.
        return "INSERT OR REPLACE INTO `Fperrores` (`id`,`simpresora`,`slang`,`serror`,`sdescripcion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Fperrores value) {
        // Each getter is checked because `bindString` does not take null; a null field becomes SQL
        // NULL, which is how `insertedon` or `updatedon` end up NULL and the row later qualifies
        // as pending upload.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSimpresora() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSimpresora());
        }
        if (value.getSlang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSlang());
        }
        if (value.getSerror() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSerror());
        }
        if (value.getSdescripcion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSdescripcion());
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
        // Indexes 10 and 11 hold `insertedon` and `updatedon`; the two pending-upload queries
        // below select on exactly these columns.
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
        // The table key is a literal, so every `Modelos` row whose `idtabla` is `'FPErrores'` gets
        // the value; if there is none, nothing changes and no error is raised.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'FPErrores'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarFperrores = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No `WHERE` clause, so every row is removed, pending or not.
        final String _query = "DELETE FROM Fperrores";
        return _query;
      }
    };
  }

  // Suspending insert of a whole `ListaFperrores` batch. The explicit transaction means an
  // exception before `setTransactionSuccessful` rolls back the entire batch, not just the failing
  // row.
  @Override
  public Object insertarFperrores(final ListaFperrores fperrores,
      Continuation<? super Unit> $completion) {
    // The `true` flag asks Room to run the callable as a transaction; the `begin`/`end` pair
    // inside nests within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFperrores.insert(fperrores);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same path as `insertarFperrores` but for one entity. Because of `OR REPLACE` it acts as an
  // upsert keyed on the table's constraints.
  @Override
  public Object reemplazarItem(final Fperrores item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFperrores.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking, non-suspending write, so the caller must already be off the main thread. The
  // assertion rejects calls made from inside a suspending transaction.
  @Override
  public void actualizarModeloDML(final String ultimamodificaciondmlremota) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // Passing null stores NULL in `ultimamodificaciondml` instead of leaving the old value.
    if (ultimamodificaciondmlremota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimamodificaciondmlremota);
    }
    // The outer `finally` returns the shared statement even when the update or commit throws;
    // without it, later calls would not get the statement back.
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

  // Suspending wipe of the table. The statement is acquired inside the callable, so it is used
  // only on the thread Room runs the transaction on.
  @Override
  public Object borrarFperrores(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarFperrores.acquire();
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
          __preparedStmtOfBorrarFperrores.release(_stmt);
        }
      }
    }, $completion);
  }

  // Despite the name, this returns the row count rather than a boolean: 0 means empty and, for
  // example, three rows give 3. Callers compare against 0.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Fperrores";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `count(1)` always yields one row, so the 0 fallback only covers a cursor that unexpectedly
      // has no rows.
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

  // Keyset paging over pending rows: pass the last id of the previous page and the page size. For
  // pending ids `A`, `B`, `C`, `D` with size 2, `idrecordactual` `A` returns `B`, `C`; the next
  // call with `C` returns `D`; a call with `D` returns an empty list, which ends the loop. A size
  // of 0 returns nothing, and a negative LIMIT means no limit in SQLite.
  @Override
  public List<Fperrores> traerLoteParaCargarEnApi(final String idrecordactual,
      final int cantregxlote) {
    // A row counts as pending when either timestamp is NULL; `deletedon` is not consulted. `ORDER
    // BY id` keeps pages stable so that `id > ?` skips exactly what was already sent.
    final String _sql = "SELECT * FROM Fperrores WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null `idrecordactual` binds NULL, and in SQLite `id > NULL` is never true, so that call
    // returns no rows instead of the first page.
    if (idrecordactual == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idrecordactual);
    }
    _argIndex = 2;
    // The int page size is widened to a long for the LIMIT parameter.
    _statement.bindLong(_argIndex, cantregxlote);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws
      // immediately instead of producing a partly filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSimpresora = CursorUtil.getColumnIndexOrThrow(_cursor, "simpresora");
      final int _cursorIndexOfSlang = CursorUtil.getColumnIndexOrThrow(_cursor, "slang");
      final int _cursorIndexOfSerror = CursorUtil.getColumnIndexOrThrow(_cursor, "serror");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is pre-sized from the cursor's row count, which is at most `cantregxlote` when
      // that value is non-negative.
      final List<Fperrores> _result = new ArrayList<Fperrores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Fperrores _item;
        final String _tmpId;
        // Every column is read null-safely, since `getString` on NULL is not relied upon; NULLs
        // pass through to the entity unchanged.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSimpresora;
        if (_cursor.isNull(_cursorIndexOfSimpresora)) {
          _tmpSimpresora = null;
        } else {
          _tmpSimpresora = _cursor.getString(_cursorIndexOfSimpresora);
        }
        final String _tmpSlang;
        if (_cursor.isNull(_cursorIndexOfSlang)) {
          _tmpSlang = null;
        } else {
          _tmpSlang = _cursor.getString(_cursorIndexOfSlang);
        }
        final String _tmpSerror;
        if (_cursor.isNull(_cursorIndexOfSerror)) {
          _tmpSerror = null;
        } else {
          _tmpSerror = _cursor.getString(_cursorIndexOfSerror);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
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
        // The constructor arguments follow the same column order as the insert statement;
        // reordering either side would swap fields silently, because all of them are strings.
        _item = new Fperrores(_tmpId,_tmpSimpresora,_tmpSlang,_tmpSerror,_tmpSdescripcion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released in `finally`, so an exception while
      // mapping rows does not leak either.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Fperrores> traerParaCargarEnApi() {
    // Same pending filter as the paged query, but without `ORDER BY`, so the row order is whatever
    // SQLite produces.
    final String _sql = "SELECT * FROM Fperrores WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSimpresora = CursorUtil.getColumnIndexOrThrow(_cursor, "simpresora");
      final int _cursorIndexOfSlang = CursorUtil.getColumnIndexOrThrow(_cursor, "slang");
      final int _cursorIndexOfSerror = CursorUtil.getColumnIndexOrThrow(_cursor, "serror");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Mapping matches the paged query column for column; a change to the entity has to be made
      // in both loops.
      final List<Fperrores> _result = new ArrayList<Fperrores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Fperrores _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSimpresora;
        if (_cursor.isNull(_cursorIndexOfSimpresora)) {
          _tmpSimpresora = null;
        } else {
          _tmpSimpresora = _cursor.getString(_cursorIndexOfSimpresora);
        }
        final String _tmpSlang;
        if (_cursor.isNull(_cursorIndexOfSlang)) {
          _tmpSlang = null;
        } else {
          _tmpSlang = _cursor.getString(_cursorIndexOfSlang);
        }
        final String _tmpSerror;
        if (_cursor.isNull(_cursorIndexOfSerror)) {
          _tmpSerror = null;
        } else {
          _tmpSerror = _cursor.getString(_cursorIndexOfSerror);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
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
        _item = new Fperrores(_tmpId,_tmpSimpresora,_tmpSlang,_tmpSerror,_tmpSdescripcion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column is bound and read as a plain string, so no type
  // converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
