/*
 * Persists the Tiposmovstock table through Room on an Android SQLite database. It bulk-inserts or
 * replaces rows, clears the table, counts rows, and reads rows whose insertedon or updatedon
 * column is null, either all at once or in id-ordered batches. It also stamps a text value into
 * the Modelos row whose idtabla is 'TiposMovStock'. The write paths other than that stamp run as
 * suspending calls through CoroutinesRoom. The reads and the stamp are blocking calls that refuse
 * to run inside a suspending transaction. The shared database handle, one insertion adapter and
 * two reusable compiled statements are built once in the constructor and used by every method.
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

import com.rallenix.posberry.data.ListaTiposmovstock;
import com.rallenix.posberry.data.Tiposmovstock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TiposmovstockDao_Impl implements TiposmovstockDao {
  // Database every query and transaction here runs against; the adapter and both shared statements
  // are bound to it as well.
  private final RoomDatabase __db;

  // Binds and runs the 13-column INSERT OR REPLACE, so writing an entity whose key already exists
  // replaces the stored row instead of failing.
  private final EntityInsertionAdapter<Tiposmovstock> __insertionAdapterOfTiposmovstock;

  // Reusable compiled UPDATE for the Modelos row; callers must acquire it and release it
  // afterwards so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable compiled DELETE with no arguments that removes every Tiposmovstock row.
  private final SharedSQLiteStatement __preparedStmtOfBorrarTiposmovstock;

  // Builds the adapter and both shared statements around the given database; nothing is executed
  // until a DAO method runs.
  public TiposmovstockDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTiposmovstock = new EntityInsertionAdapter<Tiposmovstock>(__db) {
      @Override
      protected String createQuery() {
        // The 13 placeholders follow the column list in order, and bind() must fill them at the
        // same positions; adding a column means changing both the list and the indexes.
        return "INSERT OR REPLACE INTO `Tiposmovstock` (`id`,`idempresa`,`stipomovstock`,`isumaresta`,`itipo`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 13 from the entity's getters, binding SQL NULL for each null field
      // and otherwise binding the value; isumaresta and itipo go in as longs and all other fields
      // as strings.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Tiposmovstock value) {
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
        if (value.getStipomovstock() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStipomovstock());
        }
        if (value.getIsumaresta() == null) {
          stmt.bindNull(4);
        } else {
          // The Integer is unboxed to long here, which is safe only because the null case was
          // handled just above.
          stmt.bindLong(4, value.getIsumaresta());
        }
        if (value.getItipo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getItipo());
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
    // The WHERE clause is fixed to idtabla = 'TiposMovStock', so only the single placeholder for
    // the new ultimamodificaciondml value is bound.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'TiposMovStock'";
        return _query;
      }
    };
    // This DELETE has no WHERE clause, so every row is removed, including rows still waiting to be
    // sent.
    this.__preparedStmtOfBorrarTiposmovstock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Tiposmovstock";
        return _query;
      }
    };
  }

  // Suspending insert that gives the whole argument to the adapter's insert overload matching its
  // type, inside one transaction. Either all of its rows are written or none are.
  @Override
  public Object insertarTiposmovstock(final ListaTiposmovstock tiposmovstock,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable as a transaction on its transaction dispatcher;
    // the coroutine resumes with Unit when the callable returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Without the explicit transaction, a multi-row insert that fails partway would leave the
        // rows before the failure committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposmovstock.insert(tiposmovstock);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends here on both paths, but it commits only if
          // setTransactionSuccessful ran. An exception from insert therefore rolls the changes
          // back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending upsert of one entity; because the insert uses OR REPLACE, an existing row with the
  // same key is overwritten with every field of the item.
  @Override
  public Object reemplazarItem(final Tiposmovstock item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposmovstock.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking update that writes the given value, or NULL when it is null, into
  // ultimamodificaciondml of the 'TiposMovStock' row in Modelos. If that row does not exist,
  // nothing changes and no error is raised.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room throws here if the caller is inside a suspending transaction, because this blocking
    // call could deadlock against it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // The single UPDATE is wrapped in a transaction so it commits only through
      // setTransactionSuccessful; an exception rolls it back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is released even when the update throws, so the shared statement is not held
      // after a failure.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending delete of all rows in one transaction; the coroutine resumes with Unit after the
  // commit.
  @Override
  public Object borrarTiposmovstock(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so the statement is taken on the thread that runs the
        // transaction. The outer finally below then releases it on every path.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTiposmovstock.acquire();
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
          __preparedStmtOfBorrarTiposmovstock.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking count of all rows in Tiposmovstock; it returns the row count itself, so 0 means the
  // table is empty and, for example, 5 stored rows give 5.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Tiposmovstock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, but the else branch still makes a
      // missing row read as 0.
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

  // Blocking keyset page of pending rows, meaning rows whose insertedon or updatedon is null, with
  // id greater than offset, in id order and at most limit rows. To walk all pending rows, pass the
  // last id of the previous page as the next offset.
  @Override
  public List<Tiposmovstock> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // The id values are text, so comparison and ordering are by string. With ids "1", "10" and
    // "2", offset "1" and limit 5, the result is "10" and then "2".
    final String _sql = "SELECT * FROM Tiposmovstock WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and in SQL "id > NULL" is never true, so that call returns an
    // empty list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // Limit 0 returns an empty list. In SQLite a negative LIMIT removes the cap, so every pending
    // row after offset is returned.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipomovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovstock");
      final int _cursorIndexOfIsumaresta = CursorUtil.getColumnIndexOrThrow(_cursor, "isumaresta");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is presized to the cursor's row count, and rows are appended in cursor order,
      // which keeps the ORDER BY id order.
      final List<Tiposmovstock> _result = new ArrayList<Tiposmovstock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposmovstock _item;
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
        final String _tmpStipomovstock;
        if (_cursor.isNull(_cursorIndexOfStipomovstock)) {
          _tmpStipomovstock = null;
        } else {
          _tmpStipomovstock = _cursor.getString(_cursorIndexOfStipomovstock);
        }
        final Integer _tmpIsumaresta;
        if (_cursor.isNull(_cursorIndexOfIsumaresta)) {
          _tmpIsumaresta = null;
        } else {
          // A non-null integer column is read with getInt and boxed; only a SQL NULL becomes a
          // null Integer.
          _tmpIsumaresta = _cursor.getInt(_cursorIndexOfIsumaresta);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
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
        // The constructor arguments follow the same column order as the INSERT, so a stored entity
        // reads back with the same field values.
        _item = new Tiposmovstock(_tmpId,_tmpIdempresa,_tmpStipomovstock,_tmpIsumaresta,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking, unpaged form of the pending-row query: it returns every row whose insertedon or
  // updatedon is null, in no guaranteed order, and an empty list when none match.
  @Override
  public List<Tiposmovstock> traerParaCargarEnApi() {
    // Without LIMIT or ORDER BY, the whole matching set is loaded into memory in one call; the
    // paged method above keeps batches bounded.
    final String _sql = "SELECT * FROM Tiposmovstock WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipomovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovstock");
      final int _cursorIndexOfIsumaresta = CursorUtil.getColumnIndexOrThrow(_cursor, "isumaresta");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Tiposmovstock> _result = new ArrayList<Tiposmovstock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposmovstock _item;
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
        final String _tmpStipomovstock;
        if (_cursor.isNull(_cursorIndexOfStipomovstock)) {
          _tmpStipomovstock = null;
        } else {
          _tmpStipomovstock = _cursor.getString(_cursorIndexOfStipomovstock);
        }
        final Integer _tmpIsumaresta;
        if (_cursor.isNull(_cursorIndexOfIsumaresta)) {
          _tmpIsumaresta = null;
        } else {
          _tmpIsumaresta = _cursor.getInt(_cursorIndexOfIsumaresta);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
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
        _item = new Tiposmovstock(_tmpId,_tmpIdempresa,_tmpStipomovstock,_tmpIsumaresta,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every mapped column is read and written directly as String or
  // Integer, so no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
