/*
 * Stores and reads seller rows in the Vendedores table of a Room database, and also writes one
 * value into the Modelos table that records when Vendedores data last changed. Both the list
 * writer and the single-item writer use one INSERT OR REPLACE adapter that binds all nineteen
 * columns, and each write runs in its own transaction scheduled by CoroutinesRoom. Most reads are
 * blocking queries: each one resolves column positions by name once, then maps every cursor row
 * into a Vendedores through the same nineteen-argument constructor. One read is wrapped in
 * LiveData instead and re-runs whenever Vendedores changes. Every blocking query acquires a pooled
 * statement and releases it, together with its cursor, in a finally block.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaVendedores;
import com.rallenix.posberry.data.Vendedores;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements VendedoresDao on top of one RoomDatabase. Every method shares __db. The two writers
 * share the insertion adapter, and actualizarModeloDML uses the prepared UPDATE. Both are built
 * once in the constructor, so one instance should be created per database and reused across calls
 * rather than rebuilt each time.
 */
@SuppressWarnings("unchecked")
public final class VendedoresDao_Impl implements VendedoresDao {
  /**
   * Database that every query, transaction and invalidation-tracker call goes through. It is also
   * handed to the adapter and the shared statement so that they compile against the same database.
   */
  private final RoomDatabase __db;

  /**
   * Created once and reused by insertarVendedores and reemplazarItem. Because both writers use
   * this one compiled INSERT OR REPLACE, they bind columns identically, and a change to the column
   * list affects both.
   */
  private final EntityInsertionAdapter<Vendedores> __insertionAdapterOfVendedores;

  /**
   * Reusable compiled UPDATE on Modelos. acquire hands the statement out and release returns it,
   * so every use must pair the two, as the finally block in actualizarModeloDML does; a missed
   * release would keep the shared statement checked out.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Only wires the database into the two statement holders. No SQL runs here; each query text is
   * compiled when its statement is first acquired.
   */
  public VendedoresDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVendedores = new EntityInsertionAdapter<Vendedores>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that a new row colliding with an existing one on a primary key or
        // unique constraint deletes the old row and inserts the new one. An incoming Vendedores
        // therefore overwrites the stored one completely instead of failing. The placeholder order
        // here must match the bind indexes used below.
        return "INSERT OR REPLACE INTO `Vendedores` (`id`,`idempresa`,`scodvendedor`,`sapellido`,`snombre`,`stelefono`,`semail`,`slocalidad`,`bcredito`,`bactivo`,`scodigoemparejamiento`,`idsucursal`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Vendedores value) {
        // Example of the pattern used for every column: a Vendedores whose id is null binds NULL
        // at position 1; otherwise the id text is bound there.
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
        if (value.getScodvendedor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScodvendedor());
        }
        if (value.getSapellido() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSapellido());
        }
        if (value.getSnombre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSnombre());
        }
        if (value.getStelefono() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStelefono());
        }
        if (value.getSemail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSemail());
        }
        if (value.getSlocalidad() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSlocalidad());
        }
        // bcredito and bactivo are bound as text, so these flags are stored as whatever string the
        // entity holds. traerIdVendedorParaPedidos later compares bactivo with the exact text 'T'.
        if (value.getBcredito() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBcredito());
        }
        if (value.getBactivo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBactivo());
        }
        if (value.getScodigoemparejamiento() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getScodigoemparejamiento());
        }
        // idsucursal is the only numeric column. The Integer is unboxed into bindLong, so it is
        // stored as an integer rather than text. The null test must come first, because unboxing a
        // null Integer would throw NullPointerException.
        if (value.getIdsucursal() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIdsucursal());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          // fcreacion and fmodificacion are stored as plain text. Nothing here parses or checks
          // their format.
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFmodificacion());
        }
        // insertedon and updatedon are written exactly as the entity holds them. Leaving either
        // one null keeps the row in the results of traerParaCargarEnApi and
        // traerLoteParaCargarEnApi, whose filters select rows where either value is NULL.
        if (value.getInsertedon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdatedon());
        }
        // A non-null deletedon hides the row from the listing queries, from traerVendedorPorCodigo
        // and from traerIdVendedorParaPedidos. traerVendedor and the two upload queries still
        // return it.
        if (value.getDeletedon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeletedon());
        }
      }
    };
    // The UPDATE only touches Modelos rows whose idtabla is the literal 'Vendedores'; the
    // Vendedores table itself is never changed by it. If no such row exists, the statement changes
    // nothing and raises no error.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Vendedores'";
        return _query;
      }
    };
  }

  /**
   * Suspend entry point that returns through the Continuation. CoroutinesRoom.execute runs the
   * Callable away from the caller's coroutine, and the true flag places it on Room's transaction
   * executor.
   */
  @Override
  public Object insertarVendedores(final ListaVendedores vendedores,
      final Continuation<? super Unit> $completion) {
    // The Callable returns Unit.INSTANCE only after a successful commit. An exception thrown
    // inside it reaches the awaiting coroutine as a failure.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A single transaction wraps the whole list. If any row's insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row already
        // written in this call. Example: in a batch of three where the third insert fails, the
        // first two rows are undone as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVendedores.insert(vendedores);
          // Marking success has to come after the insert and before endTransaction; only then does
          // endTransaction commit instead of rolling back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs whether the insert succeeded or failed, so the transaction is always closed.
          // After a rollback, the exception from insert still propagates.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes one Vendedores through the same INSERT OR REPLACE adapter. This one call inserts a new
   * row or replaces the row whose key collides, so there is no separate update path.
   */
  @Override
  public Object reemplazarItem(final Vendedores item, final Continuation<? super Unit> $completion) {
    // The true flag again selects Room's transaction executor, so this write is serialized with
    // insertarVendedores.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same begin, mark and end sequence as insertarVendedores. With a single row, a failure
        // rolls back both the delete and the insert that REPLACE performs, so any previous row
        // stays as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVendedores.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking write that runs on the calling thread. It stores the given value in
   * Modelos.ultimamodificaciondml for the Vendedores entry; a null argument stores NULL.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room throws here if the call comes from a coroutine context inherited from a suspending
    // transaction but is running outside it. In that case the update is refused before anything is
    // bound.
    __db.assertNotSuspendingTransaction();
    // Checks out the shared compiled statement. The matching release sits in the outer finally, so
    // the statement is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // There is a single placeholder, at index 1. bindString rejects null, which is why the null
    // case binds NULL instead.
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // The update gets its own transaction, so it commits only after executeUpdateDelete returns.
      // If that call throws, endTransaction rolls it back.
      __db.beginTransaction();
      try {
        // The changed-row count returned here is discarded, so a missing Modelos row for
        // Vendedores is not reported to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Closes the transaction in every case. The outer finally then releases the statement, so
        // cleanup happens in the reverse order of setup.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  /**
   * Returns the row count of Vendedores, not a boolean: 0 means the table is empty, and a table
   * with three rows returns 3. Rows with deletedon set are counted too, because the query has no
   * filter.
   */
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Vendedores";
    // Takes zero bind arguments. acquire draws from Room's pool of query objects, which is why the
    // finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag means the cursor is not copied up front, and no cancellation signal is
    // passed, so the query cannot be cancelled from here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always produces one row. If the cursor were empty anyway, the method would answer
      // 0, the same as for an empty table.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when getInt
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of rows whose deletedon is NULL, sorted by sapellido in ascending order. In
   * SQLite, NULL surnames sort before any text in ascending order. The query runs when the
   * LiveData becomes active and runs again after writes to Vendedores.
   */
  @Override
  public LiveData<List<Vendedores>> traerTodosLosVendedores() {
    final String _sql = "SELECT * from Vendedores WHERE deletedon IS NULL ORDER BY sapellido ASC";
    // The statement is acquired once and reused for every refresh, so it cannot be released after
    // the first run. Its release is left to the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the Vendedores table is watched, so actualizarModeloDML writing to Modelos never
    // triggers a refresh. The false flag runs each refresh outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Vendedores"}, false, new Callable<List<Vendedores>>() {
      @Override
      public List<Vendedores> call() throws Exception {
        // Each refresh opens a new cursor and closes it in the finally block below. The statement
        // stays alive so the next refresh can use it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per cursor rather than per row. If a
          // column is missing, getColumnIndexOrThrow throws IllegalArgumentException, so the table
          // has to keep all nineteen columns for SELECT * to map.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
          final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          // Pre-sizing the list to getCount avoids regrowth while it fills. An empty result gives
          // an empty list, never null.
          final List<Vendedores> _result = new ArrayList<Vendedores>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Vendedores _item;
            final String _tmpId;
            // Every read is preceded by an isNull test so that SQL NULL stays Java null. This
            // matters most for idsucursal, where getInt alone would turn NULL into 0.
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
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpSapellido;
            if (_cursor.isNull(_cursorIndexOfSapellido)) {
              _tmpSapellido = null;
            } else {
              _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpSlocalidad;
            if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
              _tmpSlocalidad = null;
            } else {
              _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
            }
            final String _tmpBcredito;
            if (_cursor.isNull(_cursorIndexOfBcredito)) {
              _tmpBcredito = null;
            } else {
              _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
            }
            final String _tmpBactivo;
            if (_cursor.isNull(_cursorIndexOfBactivo)) {
              _tmpBactivo = null;
            } else {
              _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
            }
            final String _tmpScodigoemparejamiento;
            if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
              _tmpScodigoemparejamiento = null;
            } else {
              _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
            }
            final Integer _tmpIdsucursal;
            if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
              _tmpIdsucursal = null;
            } else {
              // Read with getInt and boxed into the Integer the constructor takes; this is the
              // read-side counterpart of bindLong in the adapter.
              _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
            // The argument order mirrors the column list in the adapter's INSERT. Reordering
            // either side without the other would put values into the wrong fields while still
            // compiling, since almost every argument is a String.
            _item = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
            _result.add(_item);
          }
          // The list is handed to the LiveData as the new value. Each refresh builds a fresh list
          // instead of changing the previous one.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when the Callable is garbage-collected. That can only
        // happen once the LiveData holding the Callable is no longer referenced.
        _statement.release();
      }
    });
  }

  /**
   * Same query and mapping as traerTodosLosVendedores, but run once on the calling thread. The
   * returned list is a snapshot that does not update afterwards.
   */
  @Override
  public List<Vendedores> traerTodosLosVendedoresAPI() {
    final String _sql = "SELECT * from Vendedores WHERE deletedon IS NULL ORDER BY sapellido ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both the cursor and the pooled statement are released in finally, so an exception while
    // mapping any row still frees them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sized from the cursor's count. When no row has a NULL deletedon, the method returns an
      // empty list.
      final List<Vendedores> _result = new ArrayList<Vendedores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vendedores _item;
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
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpScodigoemparejamiento;
        if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
          _tmpScodigoemparejamiento = null;
        } else {
          _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          // idsucursal: a NULL stays null, and any other value is read as an int.
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // Each row produces a new Vendedores. The list keeps the ORDER BY sapellido order of the
        // cursor.
        _item = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows that are not deleted and were updated at or after fecha, plus rows whose
   * updatedon is NULL, sorted by surname.
   */
  @Override
  public List<Vendedores> traerTodosLosVendedoresAPIFecha(final String fecha) {
    // updatedon and fecha are compared as text, so ordering goes character by character: with
    // fecha 'B', the values 'B' and 'C' pass and 'A' does not. The updatedon IS NULL branch keeps
    // rows never stamped, which the >= test alone would drop because a comparison with NULL is
    // never true.
    final String _sql = "SELECT * from Vendedores WHERE deletedon IS NULL AND (updatedon >= ? or updatedon is null) ORDER BY sapellido ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fecha makes updatedon >= NULL never true, so only the rows whose updatedon is NULL
    // are returned.
    if (fecha == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread like the other blocking reads; the cursor and statement are
    // released in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Vendedores> _result = new ArrayList<Vendedores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vendedores _item;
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
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpScodigoemparejamiento;
        if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
          _tmpScodigoemparejamiento = null;
        } else {
          _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          // The only Integer column. After the isNull check it yields either null or the stored
          // number.
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // Rows are built in the same constructor order as in every other reader. Because of the OR
        // branch, the list can mix rows with updatedon values and rows without one.
        _item = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by id without checking deletedon, so a soft-deleted row is still returned.
   * The result is null when no row has that id.
   */
  @Override
  public Vendedores traerVendedor(final String id) {
    // LIMIT 1 stops after the first match, and moveToFirst below reads only that row.
    final String _sql = "SELECT * from Vendedores WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so the method returns null.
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
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final Vendedores _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result in the else
      // branch.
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
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpScodigoemparejamiento;
        if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
          _tmpScodigoemparejamiento = null;
        } else {
          _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          // Same boxing of idsucursal as in the list readers, so a stored NULL stays null here
          // too.
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // Only one Vendedores is built; any other matching rows were already cut off by LIMIT 1.
        _result = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        // Callers must handle null, because nothing is thrown when the id is absent.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of the first seller that is active and not deleted, in scodvendedor order.
   * Example: if active rows have codes '02' and '01', the id of the '01' row is returned.
   */
  @Override
  public String traerIdVendedorParaPedidos() {
    // bactivo must equal the exact text 'T'. DeletedOn refers to the deletedon column because
    // SQLite matches identifiers without regard to case. coalesce replaces a NULL id with an empty
    // string, so a found row never yields null. Codes sort as text, so '10' comes before '9'.
    final String _sql = "SELECT coalesce(id, '') FROM Vendedores WHERE bactivo = 'T' AND DeletedOn IS NULL ORDER BY scodvendedor limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // With no qualifying row the cursor is empty and the method returns null. Because of
      // coalesce, null therefore only means that no active, non-deleted seller exists.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        // For a found row this branch is not taken, since coalesce never yields NULL.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a seller that is not deleted by its exact scodvendedor. The query has no ORDER BY, so
   * when several live rows share a code, the one returned is whichever SQLite reads first.
   */
  @Override
  public Vendedores traerVendedorPorCodigo(final String sCodVendedor) {
    final String _sql = "SELECT * from Vendedores WHERE scodvendedor = ? AND deletedon IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which matches no row, so the result is null.
    if (sCodVendedor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sCodVendedor);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final Vendedores _result;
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
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpScodigoemparejamiento;
        if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
          _tmpScodigoemparejamiento = null;
        } else {
          _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          // idsucursal is read back with getInt after the NULL check, as in every other reader.
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // The single found row is built with the same constructor order as the adapter's column
        // list.
        _result = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        // Both an absent code and a code that exists only on soft-deleted rows end here with null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through rows that are missing insertedon or updatedon. offset is the last id of the
   * previous page; only larger ids come back, in id order, at most limit of them. Example: with
   * pending ids 'a', 'b', 'c' and 'd' and a limit of 2, offset 'a' returns 'b' and 'c', offset 'c'
   * returns 'd', and offset 'd' returns an empty list, meaning no rows remain.
   */
  @Override
  public List<Vendedores> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // id is compared as text, so ids order character by character. deletedon is not filtered, so
    // soft-deleted rows that lack a stamp are included. Because paging is by id rather than by
    // position, rows that gain both stamps between calls drop out without shifting later pages.
    final String _sql = "SELECT * FROM Vendedores WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset makes id > NULL never true, so the first page needs a real value lower than
    // every stored id rather than null.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    // limit is bound as an integer at index 2. SQLite treats a negative LIMIT as no limit, and a
    // LIMIT of 0 gives an empty list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is never larger than limit, and it is empty when no pending id is greater than
      // offset.
      final List<Vendedores> _result = new ArrayList<Vendedores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vendedores _item;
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
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpScodigoemparejamiento;
        if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
          _tmpScodigoemparejamiento = null;
        } else {
          _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          // The boxed idsucursal keeps NULL apart from a stored 0 when the batch is sent onward.
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // The last item's id is the value to pass as offset for the next page.
        _item = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row missing insertedon or updatedon in a single list, with no paging, ordering
   * or deletedon filter. traerLoteParaCargarEnApi applies the same filter but returns the rows in
   * pages ordered by id.
   */
  @Override
  public List<Vendedores> traerParaCargarEnApi() {
    // A row qualifies if either stamp is NULL, so a row with insertedon set but updatedon NULL is
    // included too.
    final String _sql = "SELECT * FROM Vendedores WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfScodigoemparejamiento = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigoemparejamiento");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // All qualifying rows are loaded into memory at once, and the list grows with the number of
      // pending rows.
      final List<Vendedores> _result = new ArrayList<Vendedores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vendedores _item;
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
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpScodigoemparejamiento;
        if (_cursor.isNull(_cursorIndexOfScodigoemparejamiento)) {
          _tmpScodigoemparejamiento = null;
        } else {
          _tmpScodigoemparejamiento = _cursor.getString(_cursorIndexOfScodigoemparejamiento);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          // idsucursal is read as an int only when it is not NULL, matching the other readers.
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        _item = new Vendedores(_tmpId,_tmpIdempresa,_tmpScodvendedor,_tmpSapellido,_tmpSnombre,_tmpStelefono,_tmpSemail,_tmpSlocalidad,_tmpBcredito,_tmpBactivo,_tmpScodigoemparejamiento,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // The order of the list is whatever SQLite returns, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every entity column maps to a String or an Integer, which Room stores without
   * any TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
