/*
 * Maps rows of the Operadores table to and from Operadores objects on top of a Room database,
 * implementing the queries declared by OperadoresDao. Writes go through one shared
 * insert-or-replace adapter and two reusable update and delete statements, each wrapped in a
 * transaction. Reads acquire a pooled query, bind arguments, walk a cursor and build entities
 * column by column. Methods returning Object take a Continuation and run through
 * CoroutinesRoom.execute; the plain methods block the caller and first assert they are not inside
 * a suspending transaction. Most read methods skip rows whose deletedon is set, so soft-deleted
 * operators stay stored but unseen.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaOperadores;
import com.rallenix.posberry.data.Operadores;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements OperadoresDao against the single RoomDatabase passed in at construction. Apart from
 * the compiled statements it creates once, an instance keeps no state between calls. The shared
 * statements are paired with acquire and release around each use, so the compiled statement can be
 * reused.
 */
@SuppressWarnings("unchecked")
public final class OperadoresDao_Impl implements OperadoresDao {
  /**
   * The database that every method queries and whose transactions wrap all writes; it also
   * supplies the invalidation tracker behind traerOperadorLive.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insertarOperadores and reemplazarItem, so both replace any existing row that
   * conflicts on a key instead of failing. Changing the column list here requires the bind
   * positions below to change with it.
   */
  private final EntityInsertionAdapter<Operadores> __insertionAdapterOfOperadores;

  /**
   * Compiled once and reused by actualizarModeloDML. It touches the Modelos table, not Operadores,
   * and records a modification marker in the row whose idtabla is 'Operadores'.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Reused by borrarOperadores to remove every row physically, unlike the deletedon soft-delete
   * marker that the read queries check.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarOperadores;

  /**
   * Only builds the adapter and the two statement holders. Their SQL comes from createQuery when
   * they are first used, so constructing the DAO does not touch the database.
   */
  public OperadoresDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperadores = new EntityInsertionAdapter<Operadores>(__db) {
      @Override
      protected String createQuery() {
        // Lists 24 columns and 24 placeholders, and placeholder N receives the value bound at
        // position N in bind, so this list and the bind calls must stay in the same order. With OR
        // REPLACE, inserting an operator whose key already exists deletes the old row and writes
        // the new one. Columns left null in the object therefore become null in the table.
        return "INSERT OR REPLACE INTO `Operadores` (`id`,`idempresa`,`soperador`,`sclave`,`snombre`,`sapellido`,`semail`,`stelefono`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`idrol`,`fmodificacion`,`bactivo`,`insertedon`,`updatedon`,`deletedon`,`rtopedescuento`,`icodigosupervisor`,`scodigosupervisornfc`,`starjetanfc`,`idsucursal`,`idproveedor`,`sIdProveedores`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one Operadores into the insert statement. A nullable field becomes SQL NULL when it
      // is null and otherwise its text or number. All 24 positions are bound on every call, so the
      // statement never carries a value left over from the previous entity in a batch.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Operadores value) {
        // Position 1 is id. A null id is bound as NULL rather than skipped, which leaves key
        // handling to the table definition.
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
        if (value.getSoperador() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSoperador());
        }
        if (value.getSclave() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSclave());
        }
        if (value.getSnombre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSnombre());
        }
        if (value.getSapellido() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSapellido());
        }
        if (value.getSemail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSemail());
        }
        if (value.getStelefono() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStelefono());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSoperadormodificacion());
        }
        if (value.getIdrol() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIdrol());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFmodificacion());
        }
        // bactivo is stored exactly as given. traerOperadorPorTarjetaNFC later accepts only the
        // exact value 'T', so a lowercase flag written here would not match that lookup.
        if (value.getBactivo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBactivo());
        }
        // insertedon and updatedon are written exactly as the object holds them. If either is
        // null, the row is picked up again by traerParaCargarEnApi and traerLoteParaCargarEnApi.
        if (value.getInsertedon() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdatedon());
        }
        // A null deletedon keeps the row visible to the queries that filter on deletedon IS NULL;
        // any non-null text hides it from them.
        if (value.getDeletedon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeletedon());
        }
        // rtopedescuento is a primitive double read from the entity, so there is no null branch
        // and position 18 always receives a number.
        stmt.bindDouble(18, value.getRtopedescuento());
        // The Integer is unboxed into a long for binding; only the null check above keeps the
        // unboxing from throwing.
        if (value.getIcodigosupervisor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIcodigosupervisor());
        }
        if (value.getScodigosupervisornfc() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getScodigosupervisornfc());
        }
        if (value.getStarjetanfc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStarjetanfc());
        }
        // Same pattern as the supervisor code: the Integer is checked for null, and a present
        // value is widened to long for SQLite.
        if (value.getIdsucursal() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getIdsucursal());
        }
        if (value.getIdproveedor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIdproveedor());
        }
        if (value.getSIdProveedores() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSIdProveedores());
        }
      }
    };
    // The placeholder takes the remote DML timestamp string passed to actualizarModeloDML. The
    // WHERE clause is fixed text, so only the Modelos row tagged 'Operadores' is touched, and zero
    // rows change if that row is absent.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Operadores'";
        return _query;
      }
    };
    // An unconditional DELETE with no arguments, so the statement needs no binding before it runs.
    this.__preparedStmtOfBorrarOperadores = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Operadores";
        return _query;
      }
    };
  }

  /**
   * Writes a whole ListaOperadores through the insert-or-replace adapter inside one transaction.
   * Either every element is stored, or, if binding or execution throws, the rollback leaves the
   * table as it was. The second argument, true, asks CoroutinesRoom.execute to run the block as a
   * transaction on Room's transaction dispatcher.
   */
  @Override
  public Object insertarOperadores(final ListaOperadores operadores,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only after insert returns. If insert throws,
        // endTransaction in the finally block runs without it and the transaction is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOperadores.insert(operadores);
          // Marking success just before returning means the commit happens in endTransaction.
          // Unit.INSTANCE is the value the suspend signature expects from the callable.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same transaction shape as insertarOperadores, but for one Operadores. With OR REPLACE it
   * inserts a new row or overwrites the row that shares its key.
   */
  @Override
  public Object reemplazarItem(final Operadores item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The single-entity insert binds item once and executes the statement. On a key
          // conflict, OR REPLACE removes the old row first.
          __insertionAdapterOfOperadores.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking update of the Modelos marker. Unlike the write methods around it, it takes no
   * Continuation and runs on the caller's thread.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if called from within a suspending transaction context, where a blocking call on this
    // thread could deadlock against the transaction's own thread.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It is paired with release in the outer
    // finally block; otherwise the shared statement would stay marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null timestamp is bound as SQL NULL, so ultimamodificaciondml is cleared instead of the
    // call failing.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // The update runs in its own transaction, which is committed only if executeUpdateDelete
      // returns. The row count it returns is ignored.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release happens after endTransaction, in the outer finally, so it runs whether the update
      // succeeded, failed, or the transaction threw.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  /**
   * Suspends while deleting all operators in one transaction. After it completes, esTablaVacia
   * reports 0 until something is inserted again.
   */
  @Override
  public Object borrarOperadores(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, on the thread that runs it, and released
        // in the outermost finally, so a failed delete still returns it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarOperadores.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every row, including rows already soft-deleted through deletedon.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarOperadores.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Despite the name, returns the row count, not a flag: 0 means empty, and three operators give
   * 3. The count includes soft-deleted rows, because no deletedon filter is applied.
   */
  @Override
  public int esTablaVacia() {
    // count(1) counts rows regardless of column values. With no GROUP BY it always yields exactly
    // one row.
    final String _sql = "SELECT count(1) FROM Operadores";
    // The second argument, 0, is the number of bind arguments. The pooled query object must be
    // released in the finally block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards the blocking read in the same way as the other non-suspend methods. The check runs
    // before the query, so misuse throws before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // moveToFirst fails only on an empty cursor, which a bare count cannot produce, so the 0
      // fallback just keeps _result definitely assigned.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, the order used throughout.
      // Releasing returns the query object to Room's pool, after which it must not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking lookup of one operator by login name. Returns null when no live row matches,
   * including when the only match has deletedon set.
   */
  @Override
  public Operadores traerOperador(final String sOperador) {
    // OPERADORES and sOperador differ in case from the table and column names used elsewhere;
    // SQLite matches identifiers case-insensitively, so this reads the same table. The value
    // comparison itself is case-sensitive text equality, so 'ABC' and 'abc' are different
    // operators.
    final String _sql = "SELECT * FROM OPERADORES WHERE sOperador = ? AND deletedon IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and sOperador = NULL is never true, so the method returns null
    // without error.
    if (sOperador == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sOperador);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory first, and null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per call instead of being assumed from SELECT
      // *. getColumnIndexOrThrow raises IllegalArgumentException if the table lacks any of the 24
      // columns, so a schema mismatch fails here instead of producing a partly filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
      final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // rtopedescuento is the only non-nullable field; its value is read later with getDouble and
      // no isNull check.
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
      final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
      final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
      final Operadores _result;
      // Only the first row is read. If several live rows share the same sOperador, the others are
      // ignored, and which one comes first is not fixed because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        // Each nullable column is checked with isNull first, so SQL NULL becomes Java null rather
        // than a default such as 0.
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
        final String _tmpSoperador;
        if (_cursor.isNull(_cursorIndexOfSoperador)) {
          _tmpSoperador = null;
        } else {
          _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
        }
        final String _tmpSclave;
        if (_cursor.isNull(_cursorIndexOfSclave)) {
          _tmpSclave = null;
        } else {
          _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
        }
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
        // No isNull check here, because the entity constructor takes a primitive double and the
        // field cannot hold null.
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        // Integer columns are read with getInt and boxed. isNull keeps a missing supervisor code
        // as null instead of turning it into 0.
        final Integer _tmpIcodigosupervisor;
        if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
          _tmpIcodigosupervisor = null;
        } else {
          _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
        }
        final String _tmpScodigosupervisornfc;
        if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
          _tmpScodigosupervisornfc = null;
        } else {
          _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
        }
        final String _tmpStarjetanfc;
        if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
          _tmpStarjetanfc = null;
        } else {
          _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
        final String _tmpSIdProveedores;
        if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
          _tmpSIdProveedores = null;
        } else {
          _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
        }
        // The constructor arguments follow the same 24-column order as the insert list, so this
        // positional order must match the Operadores constructor.
        _result = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
      } else {
        // No matching row yields null rather than an exception, so callers must handle a missing
        // operator.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that re-runs the same lookup as traerOperador whenever the OPERADORES table
   * is invalidated while the LiveData is active. It emits null when the operator is absent or
   * soft-deleted.
   */
  @Override
  public LiveData<Operadores> traerOperadorLive(final String sOperador) {
    // Same SQL text as traerOperador, so both methods see the same row for a given name at the
    // same moment.
    final String _sql = "SELECT * FROM OPERADORES WHERE sOperador = ? AND deletedon IS NULL";
    // The bound query is created once and reused by every re-run of the callable below, so it is
    // not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sOperador == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Binding happens once, when the LiveData is created; looking up a different name requires a
      // new call and a new LiveData.
      _statement.bindString(_argIndex, sOperador);
    }
    // The table-name array tells the invalidation tracker which writes trigger a refresh, and the
    // inserts, replaces and deletes in this DAO all target that table. false means each refresh
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"OPERADORES"}, false, new Callable<Operadores>() {
      @Override
      public Operadores call() throws Exception {
        // The callable runs on Room's query executor when the LiveData refreshes, not on the
        // thread that called traerOperadorLive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
          final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
          final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
          final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
          final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
          final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
          final Operadores _result;
          // Rows are mapped exactly as in traerOperador, so an entity delivered here has the same
          // null handling for every column.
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
            final String _tmpSoperador;
            if (_cursor.isNull(_cursorIndexOfSoperador)) {
              _tmpSoperador = null;
            } else {
              _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
            }
            final String _tmpSclave;
            if (_cursor.isNull(_cursorIndexOfSclave)) {
              _tmpSclave = null;
            } else {
              _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSapellido;
            if (_cursor.isNull(_cursorIndexOfSapellido)) {
              _tmpSapellido = null;
            } else {
              _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
            final String _tmpIdrol;
            if (_cursor.isNull(_cursorIndexOfIdrol)) {
              _tmpIdrol = null;
            } else {
              _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
            }
            final String _tmpFmodificacion;
            if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
              _tmpFmodificacion = null;
            } else {
              _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
            }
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
            final double _tmpRtopedescuento;
            _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
            final Integer _tmpIcodigosupervisor;
            if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
              _tmpIcodigosupervisor = null;
            } else {
              _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
            }
            final String _tmpScodigosupervisornfc;
            if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
              _tmpScodigosupervisornfc = null;
            } else {
              _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
            }
            final String _tmpStarjetanfc;
            if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
              _tmpStarjetanfc = null;
            } else {
              _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
            }
            final Integer _tmpIdsucursal;
            if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
              _tmpIdsucursal = null;
            } else {
              _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
            }
            final String _tmpIdproveedor;
            if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
              _tmpIdproveedor = null;
            } else {
              _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
            }
            final String _tmpSIdProveedores;
            if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
              _tmpSIdProveedores = null;
            } else {
              _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
            }
            // Each refresh builds a new Operadores instance. Nothing here compares it with the
            // previous value.
            _result = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement must stay usable for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The shared query goes back to the pool only when the callable is garbage-collected, which
      // ties its lifetime to the LiveData that holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one page of up to limit rows whose insertedon or updatedon is null, starting after the
   * id passed as offset. Soft-deleted rows are included. To walk the whole set, a caller passes
   * the id of the last row of the previous page; with limit 50, a first page ending at id 'K' is
   * followed by a call with offset 'K'.
   */
  @Override
  public List<Operadores> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Keyset paging: ORDER BY id together with id > ? means a page never repeats a row from an
    // earlier page, as long as ids do not change between calls.
    final String _sql = "SELECT * FROM Operadores WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    // Two arguments: position 1 holds the id bound and position 2 the row limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so the call returns an empty list
    // rather than the first page.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as a long. SQLite treats a negative LIMIT as no limit, so -1 returns every
    // remaining matching row.
    _statement.bindLong(_argIndex, limit);
    // Like the other blocking reads, this method must not be called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
      final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
      final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
      final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
      // The list is presized from getCount, the row count of this page, so adding items does not
      // regrow it.
      final List<Operadores> _result = new ArrayList<Operadores>(_cursor.getCount());
      // moveToNext starts from before the first row, so the body runs once per row, and an empty
      // result leaves the list empty rather than null.
      while(_cursor.moveToNext()) {
        final Operadores _item;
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
        final String _tmpSoperador;
        if (_cursor.isNull(_cursorIndexOfSoperador)) {
          _tmpSoperador = null;
        } else {
          _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
        }
        final String _tmpSclave;
        if (_cursor.isNull(_cursorIndexOfSclave)) {
          _tmpSclave = null;
        } else {
          _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
        }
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
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Integer _tmpIcodigosupervisor;
        if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
          _tmpIcodigosupervisor = null;
        } else {
          _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
        }
        final String _tmpScodigosupervisornfc;
        if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
          _tmpScodigosupervisornfc = null;
        } else {
          _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
        }
        final String _tmpStarjetanfc;
        if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
          _tmpStarjetanfc = null;
        } else {
          _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
        final String _tmpSIdProveedores;
        if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
          _tmpSIdProveedores = null;
        } else {
          _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
        }
        _item = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
        // Rows are appended in cursor order, so the list keeps the ascending id order set by the
        // SQL.
        _result.add(_item);
      }
      // The list is returned after the loop and before the finally block closes the cursor and
      // releases the query, so the entities no longer depend on either.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unpaged form of traerLoteParaCargarEnApi. Returns every row, soft-deleted ones included, where
   * insertedon or updatedon is null, in no guaranteed order.
   */
  @Override
  public List<Operadores> traerParaCargarEnApi() {
    // A row with insertedon set and updatedon null still matches because the condition uses OR;
    // only rows with both values set are left out.
    final String _sql = "SELECT * FROM Operadores WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
      final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
      final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
      final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
      final List<Operadores> _result = new ArrayList<Operadores>(_cursor.getCount());
      // Every matching row is materialised at once. The paged variant keeps memory to limit rows
      // per call instead.
      while(_cursor.moveToNext()) {
        final Operadores _item;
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
        final String _tmpSoperador;
        if (_cursor.isNull(_cursorIndexOfSoperador)) {
          _tmpSoperador = null;
        } else {
          _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
        }
        final String _tmpSclave;
        if (_cursor.isNull(_cursorIndexOfSclave)) {
          _tmpSclave = null;
        } else {
          _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
        }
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
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Integer _tmpIcodigosupervisor;
        if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
          _tmpIcodigosupervisor = null;
        } else {
          _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
        }
        final String _tmpScodigosupervisornfc;
        if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
          _tmpScodigosupervisornfc = null;
        } else {
          _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
        }
        final String _tmpStarjetanfc;
        if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
          _tmpStarjetanfc = null;
        } else {
          _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
        final String _tmpSIdProveedores;
        if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
          _tmpSIdProveedores = null;
        } else {
          _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
        }
        // Entities carry their insertedon and updatedon values unchanged, so a caller can see
        // which of the two is still null.
        _item = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the operators whose icodigosupervisor equals the given code; a result of 0 means no
   * match. Soft-deleted rows are counted too, since deletedon is not checked.
   */
  @Override
  public Object codigoDeSupervisorEsValido(final int iCodigoSupervisor,
      final Continuation<? super Integer> $completion) {
    // count() without arguments counts rows. A row with a NULL code fails the first test, so it is
    // never counted.
    final String _sql = "SELECT count() FROM Operadores WHERE icodigosupervisor not null and icodigosupervisor <> '' and icodigosupervisor = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int code is widened to long and bound as a number, so 1234 matches a stored 1234.
    _statement.bindLong(_argIndex, iCodigoSupervisor);
    // A cancellation signal is created for the coroutine call and passed to CoroutinesRoom.execute
    // together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction: the read runs on Room's query dispatcher, and the caller
    // suspends until it finishes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor is opened inside the callable on the dispatcher thread, so the statement
        // bound on the caller's thread is used by one thread at a time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY returns exactly one row, and count() is never NULL, so
          // the null fallbacks matter only for an empty cursor.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The isNull check keeps this scalar read uniform with nullable results, even though a
            // count always has a value.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the single run, because this callable executes once,
          // unlike the LiveData callable.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Checks one code, typed or read as text, against both the numeric supervisor code and the NFC
   * supervisor code of live operators. Returns how many rows match either.
   */
  @Override
  public Object codigoDeSupervisorEsValidoUnificado(final String codigo,
      final Continuation<? super Integer> $completion) {
    // codigo '1234' matches a row with icodigosupervisor 1234 because CAST(1234 AS TEXT) gives
    // '1234', while '01234' does not. codigo 'ab12' matches an NFC code stored as 'AB12' because
    // both sides pass through UPPER. Rows with an empty NFC code never match through the second
    // branch.
    final String _sql = "SELECT count() FROM Operadores WHERE deletedon IS NULL AND ((icodigosupervisor IS NOT NULL AND CAST(icodigosupervisor AS TEXT) = ?) OR (scodigosupervisornfc IS NOT NULL AND scodigosupervisornfc <> '' AND UPPER(scodigosupervisornfc) = UPPER(?)))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same string is bound to both placeholders, because SQLite numbers them separately. A
    // null codigo makes both comparisons unknown, so the count is 0.
    if (codigo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codigo);
    }
    _argIndex = 2;
    // Position 2 is the NFC comparison. It must receive the same value as position 1, or the two
    // branches would check different codes.
    if (codigo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codigo);
    }
    // As in the other suspend reads, the signal is created before the callable and handed to
    // CoroutinesRoom.execute with it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
    }, $completion);
  }

  /**
   * Reports how many rows carry a supervisor code of at least two digits, so a caller can tell
   * whether any such code exists at all.
   */
  @Override
  public Object existeCodigoSupervisor(final Continuation<? super Integer> $completion) {
    // length() on an integer measures its text form: code 7 has length 1 and is not counted, while
    // 12 has length 2 and is. 0 is excluded both by length and by <> 0. Soft-deleted rows are
    // included, and NFC codes play no part.
    final String _sql = "SELECT count() FROM Operadores WHERE icodigosupervisor not null and length(icodigosupervisor) > 1 and icodigosupervisor <> 0";
    // No bind arguments, so acquire gets a query with zero parameter slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
    }, $completion);
  }

  /**
   * Broader counterpart of existeCodigoSupervisor. It also counts operators that have only an NFC
   * supervisor code, and it skips soft-deleted rows.
   */
  @Override
  public Object existeCodigoSupervisorUnificado(final Continuation<? super Integer> $completion) {
    // There is no length test, so a one-digit code such as 7 counts here while
    // existeCodigoSupervisor leaves it out. A row with code 0 and an empty NFC code counts in
    // neither.
    final String _sql = "SELECT count() FROM Operadores WHERE deletedon IS NULL AND ((icodigosupervisor IS NOT NULL AND icodigosupervisor <> 0) OR (scodigosupervisornfc IS NOT NULL AND scodigosupervisornfc <> ''))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the count outside a transaction; the caller suspends while it runs on the query
    // dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
    }, $completion);
  }

  /**
   * Counts the rows for one login name that have a supervisor code of two or more digits. 0 means
   * the operator has none, or no row exists for the name.
   */
  @Override
  public Object usuarioTieneCodigoSupervisor(final String sOperador,
      final Continuation<? super Integer> $completion) {
    // With code 5 the operator counts as having none, because length('5') is 1; with 50 it counts.
    // Soft-deleted rows are not excluded.
    final String _sql = "SELECT count() FROM Operadores WHERE soperador = ? and icodigosupervisor not null and length(icodigosupervisor) > 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sOperador == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sOperador);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor is closed and the pooled query released in finally, even if reading the count
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
    }, $completion);
  }

  /**
   * Unified form of usuarioTieneCodigoSupervisor. A live row for the name counts if it has any
   * non-zero numeric code or a non-empty NFC code.
   */
  @Override
  public Object usuarioTieneCodigoSupervisorUnificado(final String sOperador,
      final Continuation<? super Integer> $completion) {
    // The soperador match and the deletedon test apply to both branches because the OR is
    // parenthesised. Without those brackets, a row of another operator that had an NFC code would
    // also be counted.
    final String _sql = "SELECT count() FROM Operadores WHERE soperador = ? AND deletedon IS NULL AND ((icodigosupervisor IS NOT NULL AND icodigosupervisor <> 0) OR (scodigosupervisornfc IS NOT NULL AND scodigosupervisornfc <> ''))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sOperador == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sOperador);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
    }, $completion);
  }

  /**
   * Loads the first live operator whose numeric supervisor code equals the given value, or null if
   * there is none. The code arrives as a String even though the entity holds it as an Integer.
   */
  @Override
  public Object traerOperadorPorCodigoSupervisor(final String iCodigoSupervisor,
      final Continuation<? super Operadores> $completion) {
    // LIMIT 1 stops at the first match. With no ORDER BY, which row wins between duplicates is not
    // fixed.
    final String _sql = "SELECT * FROM Operadores WHERE icodigosupervisor = ? AND deletedon IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which matches no row, so the result is null.
    if (iCodigoSupervisor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iCodigoSupervisor);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Operadores>() {
      @Override
      public Operadores call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The full entity is rebuilt from named column positions, as in the blocking lookups; a
          // missing column throws before any value is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
          final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
          final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
          final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
          final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
          final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
          final Operadores _result;
          // On a LIMIT 1 result, moveToFirst either lands on the single match or reports none.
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
            final String _tmpSoperador;
            if (_cursor.isNull(_cursorIndexOfSoperador)) {
              _tmpSoperador = null;
            } else {
              _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
            }
            final String _tmpSclave;
            if (_cursor.isNull(_cursorIndexOfSclave)) {
              _tmpSclave = null;
            } else {
              _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSapellido;
            if (_cursor.isNull(_cursorIndexOfSapellido)) {
              _tmpSapellido = null;
            } else {
              _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
            final String _tmpIdrol;
            if (_cursor.isNull(_cursorIndexOfIdrol)) {
              _tmpIdrol = null;
            } else {
              _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
            }
            final String _tmpFmodificacion;
            if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
              _tmpFmodificacion = null;
            } else {
              _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
            }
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
            final double _tmpRtopedescuento;
            _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
            final Integer _tmpIcodigosupervisor;
            if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
              _tmpIcodigosupervisor = null;
            } else {
              _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
            }
            final String _tmpScodigosupervisornfc;
            if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
              _tmpScodigosupervisornfc = null;
            } else {
              _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
            }
            final String _tmpStarjetanfc;
            if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
              _tmpStarjetanfc = null;
            } else {
              _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
            }
            final Integer _tmpIdsucursal;
            if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
              _tmpIdsucursal = null;
            } else {
              _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
            }
            final String _tmpIdproveedor;
            if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
              _tmpIdproveedor = null;
            } else {
              _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
            }
            final String _tmpSIdProveedores;
            if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
              _tmpSIdProveedores = null;
            } else {
              _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
            }
            // The same 24-argument construction as the other lookups. The nullable Integer fields
            // are passed as null when their column was NULL.
            _result = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Resolves a code to an operator by the same rules codigoDeSupervisorEsValidoUnificado uses for
   * counting. Returns the first live row where either the numeric code or the NFC code fits, else
   * null.
   */
  @Override
  public Object traerOperadorPorCodigoSupervisorUnificado(final String codigo,
      final Continuation<? super Operadores> $completion) {
    // The numeric branch compares the cast text, so '1234' finds code 1234; the NFC branch
    // compares upper-cased text, so 'ab12' finds 'AB12'. If one row matches by number and another
    // by NFC code, LIMIT 1 returns one of them in no fixed order.
    final String _sql = "SELECT * FROM Operadores WHERE deletedon IS NULL AND ((icodigosupervisor IS NOT NULL AND CAST(icodigosupervisor AS TEXT) = ?) OR (scodigosupervisornfc IS NOT NULL AND UPPER(scodigosupervisornfc) = UPPER(?))) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (codigo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codigo);
    }
    // Both placeholders take the same code, as in the counting variant.
    _argIndex = 2;
    if (codigo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codigo);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the query dispatcher with no transaction; the caller's coroutine receives the entity
    // or null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Operadores>() {
      @Override
      public Operadores call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
          final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
          final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
          final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
          final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
          final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
          final Operadores _result;
          // Both branches return a whole row, so the result alone does not show which branch
          // matched; a caller must compare the returned fields with the code.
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
            final String _tmpSoperador;
            if (_cursor.isNull(_cursorIndexOfSoperador)) {
              _tmpSoperador = null;
            } else {
              _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
            }
            final String _tmpSclave;
            if (_cursor.isNull(_cursorIndexOfSclave)) {
              _tmpSclave = null;
            } else {
              _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSapellido;
            if (_cursor.isNull(_cursorIndexOfSapellido)) {
              _tmpSapellido = null;
            } else {
              _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
            final String _tmpIdrol;
            if (_cursor.isNull(_cursorIndexOfIdrol)) {
              _tmpIdrol = null;
            } else {
              _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
            }
            final String _tmpFmodificacion;
            if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
              _tmpFmodificacion = null;
            } else {
              _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
            }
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
            final double _tmpRtopedescuento;
            _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
            final Integer _tmpIcodigosupervisor;
            if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
              _tmpIcodigosupervisor = null;
            } else {
              _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
            }
            final String _tmpScodigosupervisornfc;
            if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
              _tmpScodigosupervisornfc = null;
            } else {
              _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
            }
            final String _tmpStarjetanfc;
            if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
              _tmpStarjetanfc = null;
            } else {
              _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
            }
            final Integer _tmpIdsucursal;
            if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
              _tmpIdsucursal = null;
            } else {
              _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
            }
            final String _tmpIdproveedor;
            if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
              _tmpIdproveedor = null;
            } else {
              _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
            }
            final String _tmpSIdProveedores;
            if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
              _tmpSIdProveedores = null;
            } else {
              _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
            }
            _result = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds the live, active operator whose NFC card id equals the scanned uid, ignoring case, or
   * returns null. An operator whose bactivo is anything other than 'T' is not returned, even if
   * the card matches.
   */
  @Override
  public Object traerOperadorPorTarjetaNFC(final String nfcUid,
      final Continuation<? super Operadores> $completion) {
    // bactivo = 'T' is a case-sensitive comparison, so 't' or NULL fails. UPPER on both sides lets
    // '04a1' match a stored '04A1'.
    final String _sql = "SELECT * FROM Operadores WHERE deletedon IS NULL AND bactivo = 'T' AND starjetanfc IS NOT NULL AND UPPER(starjetanfc) = UPPER(?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and a comparison with UPPER(NULL) is never true, so no operator is
    // returned.
    if (nfcUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nfcUid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Operadores>() {
      @Override
      public Operadores call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
          final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
          final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
          final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
          final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
          final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
          final Operadores _result;
          // LIMIT 1 means at most one row comes back, so this branch reads it or falls through to
          // null.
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
            final String _tmpSoperador;
            if (_cursor.isNull(_cursorIndexOfSoperador)) {
              _tmpSoperador = null;
            } else {
              _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
            }
            final String _tmpSclave;
            if (_cursor.isNull(_cursorIndexOfSclave)) {
              _tmpSclave = null;
            } else {
              _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSapellido;
            if (_cursor.isNull(_cursorIndexOfSapellido)) {
              _tmpSapellido = null;
            } else {
              _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
            final String _tmpIdrol;
            if (_cursor.isNull(_cursorIndexOfIdrol)) {
              _tmpIdrol = null;
            } else {
              _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
            }
            final String _tmpFmodificacion;
            if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
              _tmpFmodificacion = null;
            } else {
              _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
            }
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
            final double _tmpRtopedescuento;
            _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
            final Integer _tmpIcodigosupervisor;
            if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
              _tmpIcodigosupervisor = null;
            } else {
              _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
            }
            final String _tmpScodigosupervisornfc;
            if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
              _tmpScodigosupervisornfc = null;
            } else {
              _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
            }
            final String _tmpStarjetanfc;
            if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
              _tmpStarjetanfc = null;
            } else {
              _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
            }
            final Integer _tmpIdsucursal;
            if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
              _tmpIdsucursal = null;
            } else {
              _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
            }
            final String _tmpIdproveedor;
            if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
              _tmpIdproveedor = null;
            } else {
              _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
            }
            final String _tmpSIdProveedores;
            if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
              _tmpSIdProveedores = null;
            } else {
              _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
            }
            _result = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Blocking read of every live operator, sorted by login name in ascending order. Returns an
   * empty list, not null, when there are none.
   */
  @Override
  public List<Operadores> traerTodosLosOperadoresAPI() {
    // ORDER BY soperador uses SQLite's default binary collation, so uppercase names sort before
    // lowercase ones: 'Zeta' comes before 'alfa'.
    final String _sql = "SELECT * from Operadores WHERE deletedon IS NULL ORDER BY soperador ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query, as in the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
      final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
      final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
      final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
      // The list is created before the loop, so an empty table yields an empty list.
      final List<Operadores> _result = new ArrayList<Operadores>(_cursor.getCount());
      // Rows arrive already sorted by soperador, and the loop keeps that order in the list.
      while(_cursor.moveToNext()) {
        final Operadores _item;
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
        final String _tmpSoperador;
        if (_cursor.isNull(_cursorIndexOfSoperador)) {
          _tmpSoperador = null;
        } else {
          _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
        }
        final String _tmpSclave;
        if (_cursor.isNull(_cursorIndexOfSclave)) {
          _tmpSclave = null;
        } else {
          _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
        }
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
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Integer _tmpIcodigosupervisor;
        if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
          _tmpIcodigosupervisor = null;
        } else {
          _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
        }
        final String _tmpScodigosupervisornfc;
        if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
          _tmpScodigosupervisornfc = null;
        } else {
          _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
        }
        final String _tmpStarjetanfc;
        if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
          _tmpStarjetanfc = null;
        } else {
          _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
        final String _tmpSIdProveedores;
        if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
          _tmpSIdProveedores = null;
        } else {
          _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
        }
        _item = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as traerTodosLosOperadoresAPI, but keeps only operators updated at or after fecha, plus
   * those that have no updatedon.
   */
  @Override
  public List<Operadores> traerTodosLosOperadoresAPIFecha(final String fecha) {
    // updatedon and fecha are compared as text, so the result follows time order only when both
    // use the same fixed-width format. With fecha null, updatedon >= NULL is never true, and only
    // rows with a null updatedon come back.
    final String _sql = "SELECT * from Operadores WHERE deletedon IS NULL AND (updatedon >= ? or updatedon is null) ORDER BY soperador ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fecha is bound rather than rejected; its effect on the comparison is described above.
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
      final int _cursorIndexOfSoperador = CursorUtil.getColumnIndexOrThrow(_cursor, "soperador");
      final int _cursorIndexOfSclave = CursorUtil.getColumnIndexOrThrow(_cursor, "sclave");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSapellido = CursorUtil.getColumnIndexOrThrow(_cursor, "sapellido");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIcodigosupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "icodigosupervisor");
      final int _cursorIndexOfScodigosupervisornfc = CursorUtil.getColumnIndexOrThrow(_cursor, "scodigosupervisornfc");
      final int _cursorIndexOfStarjetanfc = CursorUtil.getColumnIndexOrThrow(_cursor, "starjetanfc");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfSIdProveedores = CursorUtil.getColumnIndexOrThrow(_cursor, "sIdProveedores");
      final List<Operadores> _result = new ArrayList<Operadores>(_cursor.getCount());
      // The same row mapper as the unfiltered list; only the WHERE clause and its single argument
      // differ.
      while(_cursor.moveToNext()) {
        final Operadores _item;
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
        final String _tmpSoperador;
        if (_cursor.isNull(_cursorIndexOfSoperador)) {
          _tmpSoperador = null;
        } else {
          _tmpSoperador = _cursor.getString(_cursorIndexOfSoperador);
        }
        final String _tmpSclave;
        if (_cursor.isNull(_cursorIndexOfSclave)) {
          _tmpSclave = null;
        } else {
          _tmpSclave = _cursor.getString(_cursorIndexOfSclave);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSapellido;
        if (_cursor.isNull(_cursorIndexOfSapellido)) {
          _tmpSapellido = null;
        } else {
          _tmpSapellido = _cursor.getString(_cursorIndexOfSapellido);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
        }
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
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Integer _tmpIcodigosupervisor;
        if (_cursor.isNull(_cursorIndexOfIcodigosupervisor)) {
          _tmpIcodigosupervisor = null;
        } else {
          _tmpIcodigosupervisor = _cursor.getInt(_cursorIndexOfIcodigosupervisor);
        }
        final String _tmpScodigosupervisornfc;
        if (_cursor.isNull(_cursorIndexOfScodigosupervisornfc)) {
          _tmpScodigosupervisornfc = null;
        } else {
          _tmpScodigosupervisornfc = _cursor.getString(_cursorIndexOfScodigosupervisornfc);
        }
        final String _tmpStarjetanfc;
        if (_cursor.isNull(_cursorIndexOfStarjetanfc)) {
          _tmpStarjetanfc = null;
        } else {
          _tmpStarjetanfc = _cursor.getString(_cursorIndexOfStarjetanfc);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
        final String _tmpSIdProveedores;
        if (_cursor.isNull(_cursorIndexOfSIdProveedores)) {
          _tmpSIdProveedores = null;
        } else {
          _tmpSIdProveedores = _cursor.getString(_cursorIndexOfSIdProveedores);
        }
        _item = new Operadores(_tmpId,_tmpIdempresa,_tmpSoperador,_tmpSclave,_tmpSnombre,_tmpSapellido,_tmpSemail,_tmpStelefono,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpIdrol,_tmpFmodificacion,_tmpBactivo,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtopedescuento,_tmpIcodigosupervisor,_tmpScodigosupervisornfc,_tmpStarjetanfc,_tmpIdsucursal,_tmpIdproveedor,_tmpSIdProveedores);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, since every column maps directly to String, double
   * or Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns an immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
