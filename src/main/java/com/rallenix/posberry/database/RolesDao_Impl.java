/*
 * Implements RolesDao on a Room database for the Roles table: upserts of a list or of a single
 * role, a full delete, a row count, the Roles entry in Modelos, and two reads of roles whose
 * insertedon or updatedon is still NULL. The suspending writes run through CoroutinesRoom.execute
 * inside a transaction, while the reads and actualizarModeloDML block the calling thread. One
 * INSERT OR REPLACE adapter serves both insert methods, and one cursor converter builds every
 * Roles that the queries return. traerLoteParaCargarEnApi pages by id: passing the largest id of
 * one batch as offset yields the next batch.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.ListaRoles;
import com.rallenix.posberry.data.Roles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RolesDao_Impl implements RolesDao {
  private final RoomDatabase __db;

  // Upsert adapter shared by insertarRoles and reemplazarItem; all 11 columns are bound as text,
  // by position.
  private final EntityInsertionAdapter<Roles> __insertAdapterOfRolesReplace;

  public RolesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRolesReplace = new EntityInsertionAdapter<Roles>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column positions here fix the bind indexes below, from id at 1 to deletedon at 11.
        // OR REPLACE overwrites a row whose key conflicts instead of raising an error.
        return "INSERT OR REPLACE INTO `Roles` (`id`,`idempresa`,`srol`,`sdescripcion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Roles entity) {
        // Every field, id included, is nullable here and is stored as NULL when its getter returns
        // null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getIdempresa() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdempresa());
        }
        if (entity.getSrol() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSrol());
        }
        if (entity.getSdescripcion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSdescripcion());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFmodificacion());
        }
        // insertedon, updatedon and deletedon are written exactly as given; the selection queries
        // below pick rows where insertedon or updatedon is NULL.
        if (entity.getInsertedon() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDeletedon());
        }
      }
    };
  }

  @Override
  public Object insertarRoles(final ListaRoles roles, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All roles handed to the adapter go in under one transaction, so a failure part way
          // stores none of them.
          __insertAdapterOfRolesReplace.insert(roles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<Roles> traerParaCargarEnApi() {
    // Returns every role with a NULL insertedon or a NULL updatedon, with no limit and no defined
    // order; a role with both columns set never appears.
    final String _sql = "SELECT * FROM Roles WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. moveToNext starts before the first row, so an empty
      // result gives an empty list rather than null.
      final List<Roles> _result = new ArrayList<Roles>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Roles(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Roles> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Returns up to limit matching roles whose id sorts after offset, in ascending id order. For
    // example, with ids r1, r2, r3 and r4 and a limit of 2, offset r1 returns r2 and r3, and
    // offset r3 then returns r4. A null offset makes id > NULL unknown for every row, so the
    // result is empty.
    final String _sql = "SELECT * FROM Roles WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex++;
    // limit is bound as a long. In SQLite a negative LIMIT means no limit, and 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Roles> _result = new ArrayList<Roles>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Roles(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // This call blocks the caller; the assertion throws if it is reached from inside a suspending
    // Room transaction.
    __db.assertNotSuspendingTransaction();
    // Touches only the Modelos row whose idtabla is 'Roles'. A missing row means the update
    // silently does nothing, and a null argument stores NULL.
    final String _sql = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Roles'";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int esTablaVacia() {
    // Returns the row count rather than a flag, despite the name; 0 means the table is empty.
    // SQLite resolves lowercase roles to the Roles table.
    final String _sql = "SELECT COUNT(*) FROM roles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one non-null row, so both fallbacks to 0 only guard against an
      // unexpected cursor.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        if (_cursor.isNull(0)) {
          _tmp = 0;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the pooled query even when reading the cursor
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object reemplazarItem(final Roles item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Replaces a single role through the shared adapter; every column of the stored row
          // takes the item's values, nulls included.
          __insertAdapterOfRolesReplace.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object borrarRoles(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Removes every role, including rows the selection queries above would still return.
        final String _sql = "DELETE FROM roles";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Builds a Roles from the cursor's current row. Columns are looked up by name, so SELECT * works
  // whatever the column order, and the lookup is repeated for each row because this is called once
  // per row.
  @NonNull
  private Roles __entityCursorConverter_Roles(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndex(cursor, "idempresa");
    final int _cursorIndexOfSrol = CursorUtil.getColumnIndex(cursor, "srol");
    final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndex(cursor, "sdescripcion");
    final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndex(cursor, "soperadorcreacion");
    final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndex(cursor, "fcreacion");
    final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndex(cursor, "soperadormodificacion");
    final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndex(cursor, "fmodificacion");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final String _tmpId;
    // A column missing from the result gives index -1 and is read as null instead of throwing; a
    // SQL NULL likewise becomes a Java null.
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpIdempresa;
    if (_cursorIndexOfIdempresa == -1 || cursor.isNull(_cursorIndexOfIdempresa)) {
      _tmpIdempresa = null;
    } else {
      _tmpIdempresa = cursor.getString(_cursorIndexOfIdempresa);
    }
    final String _tmpSrol;
    if (_cursorIndexOfSrol == -1 || cursor.isNull(_cursorIndexOfSrol)) {
      _tmpSrol = null;
    } else {
      _tmpSrol = cursor.getString(_cursorIndexOfSrol);
    }
    final String _tmpSdescripcion;
    if (_cursorIndexOfSdescripcion == -1 || cursor.isNull(_cursorIndexOfSdescripcion)) {
      _tmpSdescripcion = null;
    } else {
      _tmpSdescripcion = cursor.getString(_cursorIndexOfSdescripcion);
    }
    final String _tmpSoperadorcreacion;
    if (_cursorIndexOfSoperadorcreacion == -1 || cursor.isNull(_cursorIndexOfSoperadorcreacion)) {
      _tmpSoperadorcreacion = null;
    } else {
      _tmpSoperadorcreacion = cursor.getString(_cursorIndexOfSoperadorcreacion);
    }
    final String _tmpFcreacion;
    if (_cursorIndexOfFcreacion == -1 || cursor.isNull(_cursorIndexOfFcreacion)) {
      _tmpFcreacion = null;
    } else {
      _tmpFcreacion = cursor.getString(_cursorIndexOfFcreacion);
    }
    final String _tmpSoperadormodificacion;
    if (_cursorIndexOfSoperadormodificacion == -1 || cursor.isNull(_cursorIndexOfSoperadormodificacion)) {
      _tmpSoperadormodificacion = null;
    } else {
      _tmpSoperadormodificacion = cursor.getString(_cursorIndexOfSoperadormodificacion);
    }
    final String _tmpFmodificacion;
    if (_cursorIndexOfFmodificacion == -1 || cursor.isNull(_cursorIndexOfFmodificacion)) {
      _tmpFmodificacion = null;
    } else {
      _tmpFmodificacion = cursor.getString(_cursorIndexOfFmodificacion);
    }
    final String _tmpInsertedon;
    if (_cursorIndexOfInsertedon == -1 || cursor.isNull(_cursorIndexOfInsertedon)) {
      _tmpInsertedon = null;
    } else {
      _tmpInsertedon = cursor.getString(_cursorIndexOfInsertedon);
    }
    final String _tmpUpdatedon;
    if (_cursorIndexOfUpdatedon == -1 || cursor.isNull(_cursorIndexOfUpdatedon)) {
      _tmpUpdatedon = null;
    } else {
      _tmpUpdatedon = cursor.getString(_cursorIndexOfUpdatedon);
    }
    final String _tmpDeletedon;
    if (_cursorIndexOfDeletedon == -1 || cursor.isNull(_cursorIndexOfDeletedon)) {
      _tmpDeletedon = null;
    } else {
      _tmpDeletedon = cursor.getString(_cursorIndexOfDeletedon);
    }
    // The constructor arguments follow the same order as the insert columns, from id first to
    // deletedon last.
    return new Roles(_tmpId, _tmpIdempresa, _tmpSrol, _tmpSdescripcion, _tmpSoperadorcreacion, _tmpFcreacion, _tmpSoperadormodificacion, _tmpFmodificacion, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every Roles column is stored and read as a plain string.
    return Collections.emptyList();
  }
}

