/*
 * Implements the ImpuestosxcompraDao interface against a Room database, turning entity objects
 * into SQL rows and cursor rows back into entities. All inserts go through one shared insertion
 * adapter that uses INSERT OR REPLACE, so a row that clashes on a key or unique constraint
 * replaces the stored one. Two shared statements cover the other writes: stamping the
 * 'ImpuestosXCompra' row of Modelos, and deleting every row of the table. The methods that take a
 * Continuation run their work through CoroutinesRoom.execute, while the plain methods block the
 * calling thread and refuse to run inside a suspending Room transaction. The two read queries
 * return rows whose insertedon or updatedon is null; one returns them all at once and the other in
 * pages ordered by id.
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

import com.rallenix.posberry.data.Impuestosxcompra;
import com.rallenix.posberry.data.ListaImpuestosxcompra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImpuestosxcompraDao_Impl implements ImpuestosxcompraDao {
  // The database that every statement and query runs against; it also provides the begin, success
  // and end transaction calls that each write wraps around its work.
  private final RoomDatabase __db;

  // Shared by insertarImpuestosxcompra and reemplazarItem, so both store rows with the same
  // replace-on-conflict behaviour and the same column binding.
  private final EntityInsertionAdapter<Impuestosxcompra> __insertionAdapterOfImpuestosxcompra;

  // Cached compiled statement; every acquire must be paired with a release in a finally block so
  // the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Holds a DELETE with no WHERE clause, so running it empties the Impuestosxcompra table.
  private final SharedSQLiteStatement __preparedStmtOfBorrarDepositos;

  public ImpuestosxcompraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImpuestosxcompra = new EntityInsertionAdapter<Impuestosxcompra>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 13 used in bind below; adding or
        // moving a column means renumbering every later bind call.
        return "INSERT OR REPLACE INTO `Impuestosxcompra` (`id`,`idempresa`,`idsucursal`,`idcompra`,`idimpuesto`,`rmonto`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`insertedon`,`fmodificacion`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Impuestosxcompra value) {
        // Each nullable field is tested first and bound with bindNull, because bindString and
        // bindLong cannot carry a Java null.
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
        if (value.getIdsucursal() == null) {
          stmt.bindNull(3);
        } else {
          // idsucursal is an Integer, widened to a long for binding; the read methods turn it back
          // into an Integer with getInt.
          stmt.bindLong(3, value.getIdsucursal());
        }
        if (value.getIdcompra() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdcompra());
        }
        if (value.getIdimpuesto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdimpuesto());
        }
        // rmonto is a primitive double, so it has no null branch and a number is always bound.
        stmt.bindDouble(6, value.getRmonto());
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
        if (value.getInsertedon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInsertedon());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFmodificacion());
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
    // Changes only the Modelos row whose idtabla is 'ImpuestosXCompra'; the single placeholder
    // receives the new ultimamodificaciondml value.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'ImpuestosXCompra'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarDepositos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Impuestosxcompra";
        return _query;
      }
    };
  }

  @Override
  public Object insertarImpuestosxcompra(final ListaImpuestosxcompra depositos,
      Continuation<? super Unit> continuation) {
    // The true flag runs the callable on the database's transaction dispatcher, off the caller's
    // thread, and the caller's coroutine resumes once it returns Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If any insert throws, setTransactionSuccessful is never reached, and the endTransaction
        // in finally rolls back, so a failing row leaves none of the batch stored.
        __db.beginTransaction();
        try {
          // The adapter binds and executes the replacing insert for each row held by depositos,
          // all inside the one transaction opened above.
          __insertionAdapterOfImpuestosxcompra.insert(depositos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object reemplazarItem(final Impuestosxcompra item,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Stores a single row; because the query is INSERT OR REPLACE, an item that clashes with
          // a stored row overwrites it rather than raising a constraint error.
          __insertionAdapterOfImpuestosxcompra.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if called from inside a suspending Room transaction, since this method does its
    // blocking work on the current thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // The value is bound before the transaction opens; a null argument sets ultimamodificaciondml
    // to SQL NULL.
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is dropped; if Modelos has no 'ImpuestosXCompra' row, nothing
        // changes and no error is raised.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the statement goes back to the cache even when
      // beginTransaction or the update throws.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  @Override
  public Object borrarDepositos(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so it is bound and run on the dispatcher
        // thread that holds the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarDepositos.acquire();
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
          __preparedStmtOfBorrarDepositos.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public int esTablaVacia() {
    // Returns the row count itself rather than a flag: 0 means the table has no rows, and any
    // other value is how many rows it holds.
    final String _sql = "SELECT count(1) FROM Impuestosxcompra";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always gives one row, so the fallback of 0 only covers a cursor that
      // unexpectedly has no rows.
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
  public List<Impuestosxcompra> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Keyset paging over rows missing insertedon or updatedon. Example: with pending ids "a1",
    // "a2" and "b1", offset "a0" and limit 2, the query returns a1 and a2; passing "a2" as the
    // next offset returns b1, and then "b1" gives an empty list. Ids are compared as bound
    // strings.
    final String _sql = "SELECT * FROM Impuestosxcompra WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true in SQL, so that call returns an empty
    // list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so a negative value returns every pending row
    // after the offset.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query, not once per row; a missing column throws
      // here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfIdimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "idimpuesto");
      final int _cursorIndexOfRmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rmonto");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<Impuestosxcompra> _result = new ArrayList<Impuestosxcompra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Impuestosxcompra _item;
        final String _tmpId;
        // Every nullable column is checked with isNull before reading, so SQL NULL becomes a Java
        // null instead of whatever value the typed getter would give.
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
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpIdimpuesto;
        if (_cursor.isNull(_cursorIndexOfIdimpuesto)) {
          _tmpIdimpuesto = null;
        } else {
          _tmpIdimpuesto = _cursor.getString(_cursorIndexOfIdimpuesto);
        }
        final double _tmpRmonto;
        // Read with no null check, because the entity keeps rmonto as a primitive double.
        _tmpRmonto = _cursor.getDouble(_cursorIndexOfRmonto);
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
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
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
        // The constructor takes its arguments in the same order as the table's columns; changing
        // the entity's constructor means changing this call to match.
        _item = new Impuestosxcompra(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdcompra,_tmpIdimpuesto,_tmpRmonto,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpInsertedon,_tmpFmodificacion,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Impuestosxcompra> traerParaCargarEnApi() {
    // Same filter as the paged query but with no paging, so every pending row is loaded into
    // memory in one list.
    final String _sql = "SELECT * FROM Impuestosxcompra WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfIdimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "idimpuesto");
      final int _cursorIndexOfRmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rmonto");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presized from the cursor's count; an empty result gives an empty list, never null.
      final List<Impuestosxcompra> _result = new ArrayList<Impuestosxcompra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Impuestosxcompra _item;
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
        // Kept as an Integer so that a NULL idsucursal stays null rather than turning into 0.
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpIdimpuesto;
        if (_cursor.isNull(_cursorIndexOfIdimpuesto)) {
          _tmpIdimpuesto = null;
        } else {
          _tmpIdimpuesto = _cursor.getString(_cursorIndexOfIdimpuesto);
        }
        final double _tmpRmonto;
        _tmpRmonto = _cursor.getDouble(_cursorIndexOfRmonto);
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
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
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
        _item = new Impuestosxcompra(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdcompra,_tmpIdimpuesto,_tmpRmonto,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpInsertedon,_tmpFmodificacion,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no type converters, because every column maps straight to a String, an Integer or a
  // double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
