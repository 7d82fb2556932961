/*
 * Reads and writes rows of the Billetes table in SQLite and records a change marker for that table
 * in the Modelos table. Writes go through one insert-or-replace statement that maps eleven entity
 * fields to columns, and two shared statements that are reused across calls. The insert, replace
 * and delete-all methods take a Continuation and run inside a database transaction through
 * CoroutinesRoom. The count, marker update and two upload queries run on the calling thread. The
 * two upload queries select rows where insertedon or updatedon is still null, one in full and one
 * in id-ordered pages.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Billetes;
import com.rallenix.posberry.data.ListaBilletes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BilletesDao_Impl implements BilletesDao {
  // Database handle that every method in this class uses for queries, transactions and thread
  // checks.
  private final RoomDatabase __db;

  // Writes one Billetes entity per call of its bind step; both insertarBilletes and reemplazarItem
  // go through it, so they share the same replace-on-conflict behaviour.
  private final EntityInsertionAdapter<Billetes> __insertionAdapterOfBilletes;

  // Compiled once and reused; each use must pair acquire with release so the next caller can bind
  // fresh values.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable DELETE with no arguments, acquired and released inside borrarTodosLosBilletes.
  private final SharedSQLiteStatement __preparedStmtOfBorrarTodosLosBilletes;

  // Only stores the database and builds the statement holders; no SQL runs until a method is
  // called.
  public BilletesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBilletes = new EntityInsertionAdapter<Billetes>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing primary or unique key is deleted
        // and rewritten, so inserting the same id twice leaves one row holding the newer values.
        return "INSERT OR REPLACE INTO `Billetes` (`id`,`sdescripcion`,`rvalor`,`bactivo`,`insertedon`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order in the INSERT text, so reordering
      // either side without the other writes values into the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Billetes entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSdescripcion() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSdescripcion());
        }
        // rvalor is a primitive double, so it is always bound and never written as NULL, unlike
        // the string fields.
        statement.bindDouble(3, entity.getRvalor());
        if (entity.getBactivo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBactivo());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInsertedon());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFmodificacion());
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
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only the Modelos row whose idtabla is 'Billetes'; if no such row exists, the
        // update changes zero rows and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Billetes'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarTodosLosBilletes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Billetes";
        return _query;
      }
    };
  }

  // The Kotlin coroutine form of a suspending call: the caller suspends on the Continuation, and
  // the Object returned is either the result or the suspension marker.
  @Override
  public Object insertarBilletes(final ListaBilletes billetes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction around the whole argument means the rows it writes commit together or,
        // if one insert throws, all roll back because setTransactionSuccessful is never reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBilletes.insert(billetes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same path as insertarBilletes but for one entity, which the OR REPLACE clause overwrites if
  // its key already exists.
  @Override
  public Object reemplazarItem(final Billetes item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBilletes.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs synchronously on the caller's thread; a null argument is bound as SQL NULL, so the column
  // is cleared rather than skipped.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if called from inside a coroutine-held transaction on this thread, which would
    // otherwise block.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer finally releases the statement even if the transaction throws, so the shared
    // statement is never left held.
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

  // Removes every row in one transaction; Modelos is not touched, so any change marker stays as it
  // was.
  @Override
  public Object borrarTodosLosBilletes(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired inside the callable, so the statement is bound and executed on the thread
        // running the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTodosLosBilletes.acquire();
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
          __preparedStmtOfBorrarTodosLosBilletes.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the row count of Billetes, not a flag: 0 means the table is empty and, for example, 12
  // means twelve rows exist.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Billetes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument runs the query without a cancellation signal, and the cursor is closed in
    // finally whether the read succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query always yields one row; the 0 fallback only covers a cursor with no first
      // row.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most limit rows whose id sorts after offset; passing the last id of one batch as
  // the next offset walks the pending rows without repeats.
  @Override
  public List<Billetes> traerLoteParaCargarEnApi(final String offset,
      final int limit) {
    // Rows count as pending when either timestamp is missing. id is compared as text, so with
    // offset "B5" the id "B10" is skipped because it sorts before "B5".
    final String _sql = "SELECT * FROM Billetes WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true in SQL, so this call returns an empty
    // list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // With limit 50 at most 50 rows return; in SQLite a negative limit imposes no upper bound.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * order does not matter, but a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfRvalor = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalor");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sized from the cursor count, so the list never needs to grow while rows are copied.
      final List<Billetes> _result = new ArrayList<Billetes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Billetes _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final double _tmpRvalor;
        // A NULL rvalor reads back as 0.0 here, since a primitive double has no null.
        _tmpRvalor = _cursor.getDouble(_cursorIndexOfRvalor);
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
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
        // Constructor arguments follow the column order of the INSERT, so a row read here can be
        // written back through the insertion adapter unchanged.
        _item = new Billetes(_tmpId,_tmpSdescripcion,_tmpRvalor,_tmpBactivo,_tmpInsertedon,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same pending-row test as traerLoteParaCargarEnApi, but with no id bound or limit, so every
  // pending row is loaded at once in no stated order.
  @Override
  public List<Billetes> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Billetes WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfRvalor = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalor");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Billetes> _result = new ArrayList<Billetes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Billetes _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final double _tmpRvalor;
        _tmpRvalor = _cursor.getDouble(_cursorIndexOfRvalor);
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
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
        _item = new Billetes(_tmpId,_tmpSdescripcion,_tmpRvalor,_tmpBactivo,_tmpInsertedon,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to a String or double directly, so no type converter has to be
  // supplied to read or write Billetes.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
