/*
 * Persists and queries rows of the Registro table through Room, and records a DML timestamp for
 * that table in the Modelos table. One insertion adapter, built in the constructor, maps every
 * Registro property to a column by position. Both insert methods use it, so each write replaces
 * any row it conflicts with. Suspending methods hand their work to CoroutinesRoom, which runs it
 * off the caller's thread. Blocking methods run on the calling thread, check that they are not
 * inside a suspending Room transaction, and close every cursor and release every statement in
 * finally blocks so nothing stays checked out after an error.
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

import com.rallenix.posberry.data.ListaRegistro;
import com.rallenix.posberry.data.Registro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access object for the Registro table. Each instance is bound to the RoomDatabase given
 * to its constructor and reuses the statements built there for every call.
 */
@SuppressWarnings("unchecked")
public final class RegistroDao_Impl implements RegistroDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Writes one Registro into all 25 columns. It is shared by insertarRegistro and reemplazarItem,
   * so both follow the same conflict rule.
   */
  private final EntityInsertionAdapter<Registro> __insertionAdapterOfRegistro;

  /**
   * Shared UPDATE statement for the Modelos bookkeeping row. Each call acquires it and must
   * release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Shared statement that empties the whole Registro table. It has no arguments, so each call only
   * acquires, executes and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarRegistro;

  /**
   * Builds the insertion adapter and both shared statements once, so their SQL text is compiled
   * per database rather than rebuilt on each call.
   */
  public RegistroDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegistro = new EntityInsertionAdapter<Registro>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a primary or unique key
        // deletes that row first, so inserting the same key twice leaves one row holding the newer
        // values. The 25 placeholders follow the column list in order, and bind must fill them in
        // that same order.
        return "INSERT OR REPLACE INTO `Registro` (`id`,`idempresa`,`code`,`message`,`soperadorcreacion`,`fcreacion`,`insertedon`,`updatedon`,`deletedon`,`shostname`,`sinstancia`,`sversion`,`sos`,`idpv`,`ssistemaoperativo`,`finicioos`,`finicioapp`,`imemoriatotal`,`ialmacenamientototal`,`rtemperaturaactual`,`rtemperaturapromedio`,`rcpuloadactual`,`rcpuloadpromedio`,`imemorialibre`,`ialmacenamientolibre`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each Registro property to the placeholder at its column's position, 1 to 25. A
      // nullable property that is null becomes SQL NULL. Otherwise strings are bound as text,
      // whole numbers as longs and decimals as doubles. Reordering the column list without
      // changing these indexes would write values into the wrong columns.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Registro value) {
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
        // code is a primitive int, so it has no null check and is always bound, as 0 when unset.
        stmt.bindLong(3, value.getCode());
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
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
        if (value.getInsertedon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeletedon());
        }
        if (value.getShostname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShostname());
        }
        if (value.getSinstancia() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSinstancia());
        }
        if (value.getSversion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSversion());
        }
        if (value.getSos() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSos());
        }
        // idpv is a nullable Integer widened to a long for binding; the memory and storage fields
        // below are handled the same way.
        if (value.getIdpv() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getIdpv());
        }
        if (value.getSsistemaoperativo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSsistemaoperativo());
        }
        if (value.getFinicioos() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFinicioos());
        }
        if (value.getFinicioapp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFinicioapp());
        }
        if (value.getImemoriatotal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getImemoriatotal());
        }
        if (value.getIalmacenamientototal() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIalmacenamientototal());
        }
        // Temperature and CPU load values are nullable Doubles bound as REAL; a null gives NULL
        // rather than 0.0.
        if (value.getRtemperaturaactual() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getRtemperaturaactual());
        }
        if (value.getRtemperaturapromedio() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getRtemperaturapromedio());
        }
        if (value.getRcpuloadactual() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getRcpuloadactual());
        }
        if (value.getRcpuloadpromedio() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getRcpuloadpromedio());
        }
        if (value.getImemorialibre() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getImemorialibre());
        }
        if (value.getIalmacenamientolibre() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getIalmacenamientolibre());
        }
      }
    };
    // The query targets Modelos, not Registro, and always filters on the literal idtabla
    // 'Registro'.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no Modelos row has idtabla 'Registro', the update changes zero rows and adds none.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Registro'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarRegistro = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in Registro is deleted.
        final String _query = "DELETE FROM Registro";
        return _query;
      }
    };
  }

  /**
   * Suspends until the ListaRegistro is written through the same replacing adapter that
   * reemplazarItem uses.
   */
  @Override
  public Object insertarRegistro(final ListaRegistro registro,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable on Room's transaction executor, so the caller's coroutine
    // suspends instead of blocking.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the write all or nothing. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRegistro.insert(registro);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspends until one Registro is written. Because of OR REPLACE, an item whose key already
   * exists overwrites the stored row instead of failing.
   */
  @Override
  public Object reemplazarItem(final Registro item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same adapter and same conflict rule as insertarRegistro, applied to a single entity.
          __insertionAdapterOfRegistro.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking call that stores the given value in Modelos.ultimamodificaciondml for the Registro
   * entry. A null argument stores NULL.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Fails fast if called from a context Room is using for a suspending transaction, where this
    // blocking call is not permitted.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The matching release sits in the outer
    // finally so the statement is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // The single placeholder gets NULL or the string. Either way it is bound before the
    // transaction starts.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // A transaction wrapping one UPDATE means a failure before setTransactionSuccessful leaves
      // Modelos unchanged.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing the statement lets the next call reuse it. Without this, the shared statement
      // would stay held.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  /**
   * Suspends until every Registro row is deleted, on Room's transaction executor.
   */
  @Override
  public Object borrarRegistro(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so it is taken and released on the
        // executor thread that runs it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarRegistro.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes all rows in one statement. The transaction commits only if this returns
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release happens after endTransaction, whatever the outcome, so the shared statement is
          // always given back.
          __preparedStmtOfBorrarRegistro.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the number of rows in Registro rather than a boolean, so 0 means the table is empty
   * and, for example, 12 means twelve rows.
   */
  @Override
  public int esTablaVacia() {
    // count(1) over the whole table always yields exactly one row, even for an empty table.
    final String _sql = "SELECT count(1) FROM Registro";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch returns 0 if the cursor were somehow empty, which matches the empty-table
      // answer.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, because the cursor was produced
      // from it.
      _statement.release();
    }
  }

  /**
   * Reads up to limit rows still missing insertedon or updatedon, taking only those whose id sorts
   * after offset, in id order. Passing the last id of one batch as the next offset continues after
   * it; for example, with limit 50, each call returns at most 50 rows following the previous
   * batch.
   */
  @Override
  public List<Registro> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Parentheses keep the OR inside the filter, so id > ? applies to both null cases. The ORDER
    // BY is what makes consecutive batches neither overlap nor skip rows.
    final String _sql = "SELECT * FROM Registro WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL makes id > NULL unknown for every row under SQL rules, so a null offset returns
    // an empty list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, and 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, after the same suspending-transaction check used by the other
    // blocking methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column throws instead of being read from the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfShostname = CursorUtil.getColumnIndexOrThrow(_cursor, "shostname");
      final int _cursorIndexOfSinstancia = CursorUtil.getColumnIndexOrThrow(_cursor, "sinstancia");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "sos");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSsistemaoperativo = CursorUtil.getColumnIndexOrThrow(_cursor, "ssistemaoperativo");
      final int _cursorIndexOfFinicioos = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioos");
      final int _cursorIndexOfFinicioapp = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioapp");
      final int _cursorIndexOfImemoriatotal = CursorUtil.getColumnIndexOrThrow(_cursor, "imemoriatotal");
      final int _cursorIndexOfIalmacenamientototal = CursorUtil.getColumnIndexOrThrow(_cursor, "ialmacenamientototal");
      final int _cursorIndexOfRtemperaturaactual = CursorUtil.getColumnIndexOrThrow(_cursor, "rtemperaturaactual");
      final int _cursorIndexOfRtemperaturapromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "rtemperaturapromedio");
      final int _cursorIndexOfRcpuloadactual = CursorUtil.getColumnIndexOrThrow(_cursor, "rcpuloadactual");
      final int _cursorIndexOfRcpuloadpromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "rcpuloadpromedio");
      final int _cursorIndexOfImemorialibre = CursorUtil.getColumnIndexOrThrow(_cursor, "imemorialibre");
      final int _cursorIndexOfIalmacenamientolibre = CursorUtil.getColumnIndexOrThrow(_cursor, "ialmacenamientolibre");
      // The list is sized from the cursor's row count, and an empty result gives an empty list,
      // never null.
      final List<Registro> _result = new ArrayList<Registro>(_cursor.getCount());
      // Each pass turns one row into one Registro, so the list keeps the query's id order.
      while(_cursor.moveToNext()) {
        final Registro _item;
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
        // code is read without a null check because the entity field is a primitive int; a NULL
        // value is read as 0.
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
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
        final String _tmpShostname;
        if (_cursor.isNull(_cursorIndexOfShostname)) {
          _tmpShostname = null;
        } else {
          _tmpShostname = _cursor.getString(_cursorIndexOfShostname);
        }
        final String _tmpSinstancia;
        if (_cursor.isNull(_cursorIndexOfSinstancia)) {
          _tmpSinstancia = null;
        } else {
          _tmpSinstancia = _cursor.getString(_cursorIndexOfSinstancia);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final String _tmpSos;
        if (_cursor.isNull(_cursorIndexOfSos)) {
          _tmpSos = null;
        } else {
          _tmpSos = _cursor.getString(_cursorIndexOfSos);
        }
        // Nullable integer columns are checked with isNull first, so SQL NULL becomes a null
        // Integer rather than 0.
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final String _tmpSsistemaoperativo;
        if (_cursor.isNull(_cursorIndexOfSsistemaoperativo)) {
          _tmpSsistemaoperativo = null;
        } else {
          _tmpSsistemaoperativo = _cursor.getString(_cursorIndexOfSsistemaoperativo);
        }
        final String _tmpFinicioos;
        if (_cursor.isNull(_cursorIndexOfFinicioos)) {
          _tmpFinicioos = null;
        } else {
          _tmpFinicioos = _cursor.getString(_cursorIndexOfFinicioos);
        }
        final String _tmpFinicioapp;
        if (_cursor.isNull(_cursorIndexOfFinicioapp)) {
          _tmpFinicioapp = null;
        } else {
          _tmpFinicioapp = _cursor.getString(_cursorIndexOfFinicioapp);
        }
        final Integer _tmpImemoriatotal;
        if (_cursor.isNull(_cursorIndexOfImemoriatotal)) {
          _tmpImemoriatotal = null;
        } else {
          _tmpImemoriatotal = _cursor.getInt(_cursorIndexOfImemoriatotal);
        }
        final Integer _tmpIalmacenamientototal;
        if (_cursor.isNull(_cursorIndexOfIalmacenamientototal)) {
          _tmpIalmacenamientototal = null;
        } else {
          _tmpIalmacenamientototal = _cursor.getInt(_cursorIndexOfIalmacenamientototal);
        }
        // Nullable REAL columns use the same isNull check, so an absent reading stays null instead
        // of becoming 0.0.
        final Double _tmpRtemperaturaactual;
        if (_cursor.isNull(_cursorIndexOfRtemperaturaactual)) {
          _tmpRtemperaturaactual = null;
        } else {
          _tmpRtemperaturaactual = _cursor.getDouble(_cursorIndexOfRtemperaturaactual);
        }
        final Double _tmpRtemperaturapromedio;
        if (_cursor.isNull(_cursorIndexOfRtemperaturapromedio)) {
          _tmpRtemperaturapromedio = null;
        } else {
          _tmpRtemperaturapromedio = _cursor.getDouble(_cursorIndexOfRtemperaturapromedio);
        }
        final Double _tmpRcpuloadactual;
        if (_cursor.isNull(_cursorIndexOfRcpuloadactual)) {
          _tmpRcpuloadactual = null;
        } else {
          _tmpRcpuloadactual = _cursor.getDouble(_cursorIndexOfRcpuloadactual);
        }
        final Double _tmpRcpuloadpromedio;
        if (_cursor.isNull(_cursorIndexOfRcpuloadpromedio)) {
          _tmpRcpuloadpromedio = null;
        } else {
          _tmpRcpuloadpromedio = _cursor.getDouble(_cursorIndexOfRcpuloadpromedio);
        }
        final Integer _tmpImemorialibre;
        if (_cursor.isNull(_cursorIndexOfImemorialibre)) {
          _tmpImemorialibre = null;
        } else {
          _tmpImemorialibre = _cursor.getInt(_cursorIndexOfImemorialibre);
        }
        final Integer _tmpIalmacenamientolibre;
        if (_cursor.isNull(_cursorIndexOfIalmacenamientolibre)) {
          _tmpIalmacenamientolibre = null;
        } else {
          _tmpIalmacenamientolibre = _cursor.getInt(_cursorIndexOfIalmacenamientolibre);
        }
        // Arguments are passed in the constructor's parameter order. This matches the column order
        // used by the insertion adapter.
        _item = new Registro(_tmpId,_tmpIdempresa,_tmpCode,_tmpMessage,_tmpSoperadorcreacion,_tmpFcreacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpShostname,_tmpSinstancia,_tmpSversion,_tmpSos,_tmpIdpv,_tmpSsistemaoperativo,_tmpFinicioos,_tmpFinicioapp,_tmpImemoriatotal,_tmpIalmacenamientototal,_tmpRtemperaturaactual,_tmpRtemperaturapromedio,_tmpRcpuloadactual,_tmpRcpuloadpromedio,_tmpImemorialibre,_tmpIalmacenamientolibre);
        _result.add(_item);
      }
      // The returned list belongs to the caller. The cursor and statement are closed in the
      // finally block right after.
      return _result;
    } finally {
      // Closing the cursor in finally frees it even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row filter and mapping as traerLoteParaCargarEnApi, but it has no offset, no limit and no
   * ORDER BY, so it returns every matching row in whatever order SQLite yields.
   */
  @Override
  public List<Registro> traerParaCargarEnApi() {
    // A row qualifies when insertedon is NULL, updatedon is NULL, or both. Rows with both set are
    // left out.
    final String _sql = "SELECT * FROM Registro WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfShostname = CursorUtil.getColumnIndexOrThrow(_cursor, "shostname");
      final int _cursorIndexOfSinstancia = CursorUtil.getColumnIndexOrThrow(_cursor, "sinstancia");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "sos");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSsistemaoperativo = CursorUtil.getColumnIndexOrThrow(_cursor, "ssistemaoperativo");
      final int _cursorIndexOfFinicioos = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioos");
      final int _cursorIndexOfFinicioapp = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioapp");
      final int _cursorIndexOfImemoriatotal = CursorUtil.getColumnIndexOrThrow(_cursor, "imemoriatotal");
      final int _cursorIndexOfIalmacenamientototal = CursorUtil.getColumnIndexOrThrow(_cursor, "ialmacenamientototal");
      final int _cursorIndexOfRtemperaturaactual = CursorUtil.getColumnIndexOrThrow(_cursor, "rtemperaturaactual");
      final int _cursorIndexOfRtemperaturapromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "rtemperaturapromedio");
      final int _cursorIndexOfRcpuloadactual = CursorUtil.getColumnIndexOrThrow(_cursor, "rcpuloadactual");
      final int _cursorIndexOfRcpuloadpromedio = CursorUtil.getColumnIndexOrThrow(_cursor, "rcpuloadpromedio");
      final int _cursorIndexOfImemorialibre = CursorUtil.getColumnIndexOrThrow(_cursor, "imemorialibre");
      final int _cursorIndexOfIalmacenamientolibre = CursorUtil.getColumnIndexOrThrow(_cursor, "ialmacenamientolibre");
      // For a large table, this list holds every matching row in memory at once, unlike the
      // batched variant.
      final List<Registro> _result = new ArrayList<Registro>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Registro _item;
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
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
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
        final String _tmpShostname;
        if (_cursor.isNull(_cursorIndexOfShostname)) {
          _tmpShostname = null;
        } else {
          _tmpShostname = _cursor.getString(_cursorIndexOfShostname);
        }
        final String _tmpSinstancia;
        if (_cursor.isNull(_cursorIndexOfSinstancia)) {
          _tmpSinstancia = null;
        } else {
          _tmpSinstancia = _cursor.getString(_cursorIndexOfSinstancia);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final String _tmpSos;
        if (_cursor.isNull(_cursorIndexOfSos)) {
          _tmpSos = null;
        } else {
          _tmpSos = _cursor.getString(_cursorIndexOfSos);
        }
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final String _tmpSsistemaoperativo;
        if (_cursor.isNull(_cursorIndexOfSsistemaoperativo)) {
          _tmpSsistemaoperativo = null;
        } else {
          _tmpSsistemaoperativo = _cursor.getString(_cursorIndexOfSsistemaoperativo);
        }
        final String _tmpFinicioos;
        if (_cursor.isNull(_cursorIndexOfFinicioos)) {
          _tmpFinicioos = null;
        } else {
          _tmpFinicioos = _cursor.getString(_cursorIndexOfFinicioos);
        }
        final String _tmpFinicioapp;
        if (_cursor.isNull(_cursorIndexOfFinicioapp)) {
          _tmpFinicioapp = null;
        } else {
          _tmpFinicioapp = _cursor.getString(_cursorIndexOfFinicioapp);
        }
        final Integer _tmpImemoriatotal;
        if (_cursor.isNull(_cursorIndexOfImemoriatotal)) {
          _tmpImemoriatotal = null;
        } else {
          _tmpImemoriatotal = _cursor.getInt(_cursorIndexOfImemoriatotal);
        }
        final Integer _tmpIalmacenamientototal;
        if (_cursor.isNull(_cursorIndexOfIalmacenamientototal)) {
          _tmpIalmacenamientototal = null;
        } else {
          _tmpIalmacenamientototal = _cursor.getInt(_cursorIndexOfIalmacenamientototal);
        }
        final Double _tmpRtemperaturaactual;
        if (_cursor.isNull(_cursorIndexOfRtemperaturaactual)) {
          _tmpRtemperaturaactual = null;
        } else {
          _tmpRtemperaturaactual = _cursor.getDouble(_cursorIndexOfRtemperaturaactual);
        }
        final Double _tmpRtemperaturapromedio;
        if (_cursor.isNull(_cursorIndexOfRtemperaturapromedio)) {
          _tmpRtemperaturapromedio = null;
        } else {
          _tmpRtemperaturapromedio = _cursor.getDouble(_cursorIndexOfRtemperaturapromedio);
        }
        final Double _tmpRcpuloadactual;
        if (_cursor.isNull(_cursorIndexOfRcpuloadactual)) {
          _tmpRcpuloadactual = null;
        } else {
          _tmpRcpuloadactual = _cursor.getDouble(_cursorIndexOfRcpuloadactual);
        }
        final Double _tmpRcpuloadpromedio;
        if (_cursor.isNull(_cursorIndexOfRcpuloadpromedio)) {
          _tmpRcpuloadpromedio = null;
        } else {
          _tmpRcpuloadpromedio = _cursor.getDouble(_cursorIndexOfRcpuloadpromedio);
        }
        final Integer _tmpImemorialibre;
        if (_cursor.isNull(_cursorIndexOfImemorialibre)) {
          _tmpImemorialibre = null;
        } else {
          _tmpImemorialibre = _cursor.getInt(_cursorIndexOfImemorialibre);
        }
        final Integer _tmpIalmacenamientolibre;
        if (_cursor.isNull(_cursorIndexOfIalmacenamientolibre)) {
          _tmpIalmacenamientolibre = null;
        } else {
          _tmpIalmacenamientolibre = _cursor.getInt(_cursorIndexOfIalmacenamientolibre);
        }
        // Built exactly as in the batched query, so both methods return Registro objects of the
        // same shape.
        _item = new Registro(_tmpId,_tmpIdempresa,_tmpCode,_tmpMessage,_tmpSoperadorcreacion,_tmpFcreacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpShostname,_tmpSinstancia,_tmpSversion,_tmpSos,_tmpIdpv,_tmpSsistemaoperativo,_tmpFinicioos,_tmpFinicioapp,_tmpImemoriatotal,_tmpIalmacenamientototal,_tmpRtemperaturaactual,_tmpRtemperaturapromedio,_tmpRcpuloadactual,_tmpRcpuloadpromedio,_tmpImemorialibre,_tmpIalmacenamientolibre);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspends and returns the fcreacion of the newest Registro row for the given idpv with code 5
   * and message 'Fin Sincronizacion'. It returns null when no such row exists or its fcreacion is
   * NULL.
   */
  @Override
  public Object obtenerUltimaSincronizacion(final int idPV, final Continuation<? super String> continuation) {
    // fcreacion is sorted by SQLite's comparison of the stored values. The row picked is
    // chronologically latest only if those strings sort in time order.
    final String _sql = "SELECT fcreacion FROM Registro WHERE idpv = ? and code = 5 and message = 'Fin Sincronizacion' ORDER BY fcreacion DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int idPV is bound as a long to the single placeholder before the query is handed to the
    // executor.
    _statement.bindLong(_argIndex, idPV);
    // The cancellation signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query on Room's non-transaction query executor and opens no
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // With LIMIT 1, at most one row comes back, so only the first row is examined.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            // No matching row and a NULL fcreacion both give null, so the caller cannot tell these
            // two cases apart.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement was acquired outside the callable but is released here, after the cursor
          // closes on the executor thread.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column maps directly to String, int, Integer or Double, so
   * no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
