/*
 * Stores and reads rows of the Tiposmovcaja table through Room, and stamps the Modelos row whose
 * idtabla is 'TiposMovCaja' with a remote DML timestamp. Writes that suspend (bulk insert, single
 * replace, delete all) go through CoroutinesRoom.execute, and each wraps its statement in an
 * explicit transaction that rolls back if the statement throws. Blocking reads and
 * actualizarModeloDML first assert they are not inside a suspending transaction. Queries either
 * count rows, return one value, or map every cursor row into a Tiposmovcaja by column name. The
 * RoomDatabase and two reusable prepared statements are the shared state, and each statement is
 * acquired and released once per call.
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

import com.rallenix.posberry.data.ListaTiposmovcaja;
import com.rallenix.posberry.data.Tiposmovcaja;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TiposmovcajaDao on top of one RoomDatabase passed in at construction. The insert
 * adapter and the two shared statements are built once in the constructor and reused by every call
 * on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TiposmovcajaDao_Impl implements TiposmovcajaDao {
  // Database every statement and query runs against; it also owns the transactions opened here.
  private final RoomDatabase __db;

  // Upsert adapter shared by insertarTiposmovcaja and reemplazarItem, so both write the same 13
  // columns with the same conflict rule.
  private final EntityInsertionAdapter<Tiposmovcaja> __insertionAdapterOfTiposmovcaja;

  // Reusable UPDATE on Modelos; acquire() hands out the statement and release() returns it so it
  // can be rebound on the next call.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable unconditional DELETE, handed out and returned the same way as the Modelos update.
  private final SharedSQLiteStatement __preparedStmtOfBorrarTiposmovcaja;

  public TiposmovcajaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTiposmovcaja = new EntityInsertionAdapter<Tiposmovcaja>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that violates a uniqueness constraint is deleted and this row
        // inserted in its place, so a second write of the same record overwrites it instead of
        // failing. The column list fixes the placeholder order that bind() below must follow, 1
        // through 13.
        return "INSERT OR REPLACE INTO `Tiposmovcaja` (`id`,`idempresa`,`stipomovcaja`,`isumaresta`,`itipo`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Tiposmovcaja value) {
        // Each nullable property binds SQL NULL instead of calling bindString with null, and the
        // same pattern repeats for every nullable column below.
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
        if (value.getStipomovcaja() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStipomovcaja());
        }
        // isumaresta gets no null branch: its getter's value goes straight to bindLong, so the
        // column always receives a number.
        stmt.bindLong(4, value.getIsumaresta());
        // itipo is nullable and numeric, so it is bound as a long when present; queries below
        // filter on itipo = 0 and itipo = ?, which never match a NULL here.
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
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE uses the fixed literal 'TiposMovCaja', and SQLite's default = comparison is
        // case-sensitive, so the Modelos row must carry exactly that spelling. If no such row
        // exists the update changes nothing and does not create one.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'TiposMovCaja'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarTiposmovcaja = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row goes, including ones not yet sent by the sync queries further
        // down.
        final String _query = "DELETE FROM Tiposmovcaja";
        return _query;
      }
    };
  }

  @Override
  public Object insertarTiposmovcaja(final ListaTiposmovcaja tiposmovcaja,
      Continuation<? super Unit> $completion) {
    // Room runs the callable through its coroutine support and suspends the caller until it
    // finishes; the true argument marks the work as transactional. The Unit returned by call() is
    // what resumes $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // begin, mark successful, end in finally: if insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so no partial list is left written.
        __db.beginTransaction();
        try {
          // The whole list object goes to the adapter inside one transaction, so either all of it
          // lands or none of it does.
          __insertionAdapterOfTiposmovcaja.insert(tiposmovcaja);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object reemplazarItem(final Tiposmovcaja item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposmovcaja.insert(item);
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
    // Room's guard against making this blocking write from inside a transaction opened by a
    // coroutine, where it could deadlock or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // Single placeholder: the value fills ultimamodificaciondml, and a null argument stores SQL
    // NULL.
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // Outer finally releases the statement even when the update or the transaction fails; without
    // it the pooled statement would stay checked out.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the affected row count, but this method is void and discards
        // it.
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
  public Object borrarTiposmovcaja(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside call(), so acquire and release happen where the delete
        // actually runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTiposmovcaja.acquire();
        try {
          // Nested order: the transaction closes first, then the statement is released; both
          // happen on success or failure.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarTiposmovcaja.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int esTablaVacia() {
    // count(1) counts every row, including rows with deletedon set, and returns the count rather
    // than a flag: 0 means empty, 3 rows give 3. Callers must compare with 0 themselves.
    final String _sql = "SELECT count(1) FROM Tiposmovcaja";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, so moveToFirst should succeed; the 0
      // fallback only covers a cursor with no rows.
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
  public List<Tiposmovcaja> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Keyset paging over rows still pending (insertedon or updatedon NULL): only ids greater than
    // the last one seen, in id order, at most limit rows. Example with pending ids A1, A2, B7 and
    // limit 2: offset A0 returns A1 and A2, then offset A2 returns B7, then offset B7 returns
    // none. A null offset makes id > NULL unknown for every row, so nothing is returned; in SQLite
    // a negative LIMIT removes the cap.
    final String _sql = "SELECT * FROM Tiposmovcaja WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as a long into LIMIT ?, and the caller passes the last id of the previous
    // batch as offset for the next one.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per query; getColumnIndexOrThrow throws if SELECT *
      // lacks a column, so these names must track the table schema.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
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
      // The list is pre-sized from the cursor's row count, so an empty result gives an empty list,
      // never null.
      final List<Tiposmovcaja> _result = new ArrayList<Tiposmovcaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposmovcaja _item;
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
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final int _tmpIsumaresta;
        // No isNull check here, matching the non-null int passed to the constructor; every other
        // column keeps NULL as a Java null.
        _tmpIsumaresta = _cursor.getInt(_cursorIndexOfIsumaresta);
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
        // Arguments follow the 13 table columns in order; a column added to the table needs
        // matching reads here and in the two other mapping loops.
        _item = new Tiposmovcaja(_tmpId,_tmpIdempresa,_tmpStipomovcaja,_tmpIsumaresta,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tiposmovcaja> traerParaCargarEnApi() {
    // Same pending filter as traerLoteParaCargarEnApi but without paging or ordering: every
    // unsynced row, soft-deleted ones included, comes back in one list.
    final String _sql = "SELECT * FROM Tiposmovcaja WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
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
      final List<Tiposmovcaja> _result = new ArrayList<Tiposmovcaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposmovcaja _item;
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
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final int _tmpIsumaresta;
        _tmpIsumaresta = _cursor.getInt(_cursorIndexOfIsumaresta);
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
        _item = new Tiposmovcaja(_tmpId,_tmpIdempresa,_tmpStipomovcaja,_tmpIsumaresta,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tiposmovcaja> traerParaNuevoMovimientoDeCaja() {
    // Rows with itipo 0 and no deletedon, sorted by stipomovcaja. Rows whose itipo is NULL are
    // excluded, since NULL = 0 is not true.
    final String _sql = "SELECT * FROM Tiposmovcaja WHERE itipo=0 AND deletedon IS NULL ORDER BY stipomovcaja";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based index lookup and row mapping as the two queries above; only the WHERE and
      // ORDER BY differ.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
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
      final List<Tiposmovcaja> _result = new ArrayList<Tiposmovcaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposmovcaja _item;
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
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final int _tmpIsumaresta;
        _tmpIsumaresta = _cursor.getInt(_cursorIndexOfIsumaresta);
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
        _item = new Tiposmovcaja(_tmpId,_tmpIdempresa,_tmpStipomovcaja,_tmpIsumaresta,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String traerIdMinimoPorTipo(final int iTipo) {
    // MIN ignores NULL ids and, with no matching itipo, still returns one row holding NULL, so the
    // method returns null. Deleted rows are not filtered out here.
    final String _sql = "SELECT MIN(id) FROM Tiposmovcaja WHERE itipo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // iTipo is bound as a long; with ids like 05 and 12 stored as text, MIN uses text ordering, so
    // the smallest string wins.
    _statement.bindLong(_argIndex, iTipo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String traerTipoMovCajaPorId(final String id) {
    // Looks up the stipomovcaja text for one id. With no matching row, a NULL value, or a null id
    // (id = NULL never matches) the result is null.
    final String _sql = "SELECT stipomovcaja FROM Tiposmovcaja WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read; if several rows shared an id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: no Room type converters are needed here, because every column maps to a
  // String, int or Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
