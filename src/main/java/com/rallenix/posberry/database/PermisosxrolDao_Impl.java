/*
 * Stores and reads role-permission rows of the local SQLite table Permisosxrol through Room, and
 * answers permission questions for an operator. Writes go through one insertion adapter that binds
 * all 17 columns as text with INSERT OR REPLACE, plus two reusable statements: one stamps the
 * Modelos row for 'PermisosXRol' and one empties the table. The suspending methods run their work
 * inside a transaction through CoroutinesRoom.execute. The blocking methods first assert they are
 * not inside a suspending transaction, then query. Reads either return rows still pending upload
 * (insertedon or updatedon NULL), or join Operadores on idrol to fetch one text flag for an
 * operator and a table or permission name. Every acquired statement or cursor is released in a
 * finally block, so a failed query does not leak it.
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

import com.rallenix.posberry.data.ListaPermisosxrol;
import com.rallenix.posberry.data.Permisosxrol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements PermisosxrolDao over a single RoomDatabase; the suppressed warnings cover the
 * unchecked generic and deprecated Room calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PermisosxrolDao_Impl implements PermisosxrolDao {
  // Database handle shared by the adapter, both shared statements and every query and transaction
  // in this class.
  private final RoomDatabase __db;

  // Writes a whole Permisosxrol; because the SQL is INSERT OR REPLACE, a row that collides on a
  // unique or primary key is deleted and replaced instead of raising a constraint error.
  private final EntityInsertionAdapter<Permisosxrol> __insertionAdapterOfPermisosxrol;

  // Reusable compiled UPDATE for the Modelos stamp; each use must pair acquire with release so the
  // next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable compiled DELETE that clears the table; used only from the suspending
  // borrarPermisosxrol.
  private final SharedSQLiteStatement __preparedStmtOfBorrarPermisosxrol;

  // Builds the adapter and the two shared statements against the given database; nothing is
  // executed here, the SQL only runs when a method below uses them.
  public PermisosxrolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermisosxrol = new EntityInsertionAdapter<Permisosxrol>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes the parameter positions: bind() must fill index 1 with id through
        // index 17 with deletedon in exactly this order, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `Permisosxrol` (`id`,`idempresa`,`idrol`,`sdescripcion`,`spermiso`,`bpermitido`,`idtabla`,`bpuedeeditar`,`bpuedeagregar`,`bpuedeeliminar`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Permisosxrol value) {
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
        if (value.getIdrol() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdrol());
        }
        if (value.getSdescripcion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSdescripcion());
        }
        if (value.getSpermiso() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpermiso());
        }
        if (value.getBpermitido() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBpermitido());
        }
        if (value.getIdtabla() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdtabla());
        }
        if (value.getBpuedeeditar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBpuedeeditar());
        }
        if (value.getBpuedeagregar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBpuedeagregar());
        }
        if (value.getBpuedeeliminar() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBpuedeeliminar());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFmodificacion());
        }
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
        // deletedon is bound last at 17; the permission lookups below treat a non-NULL value here
        // as a removed row.
        if (value.getDeletedon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeletedon());
        }
      }
    };
    // Single-parameter UPDATE whose WHERE clause is fixed to the Modelos row with idtabla
    // 'PermisosXRol', so it can only stamp that one entry.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'PermisosXRol'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPermisosxrol = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, including rows not yet uploaded.
        final String _query = "DELETE FROM Permisosxrol";
        return _query;
      }
    };
  }

  // Suspending insert of a ListaPermisosxrol. The insert runs inside one transaction, so if it
  // throws the transaction is not marked successful and its changes are rolled back.
  @Override
  public Object insertarPermisosxrol(final ListaPermisosxrol pedidositems,
      Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction. The Continuation
    // parameter and Object return are the Java shape of a Kotlin suspend function, and the result
    // is Unit when the work completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Order matters: begin, do the work, mark successful, then end in finally. Skipping
        // setTransactionSuccessful, as happens when insert throws, makes endTransaction roll back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPermisosxrol.insert(pedidositems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Replaces a single row by reusing the same INSERT OR REPLACE adapter. An item with a key
  // already in the table overwrites that row, and a new key simply inserts.
  @Override
  public Object reemplazarItem(final Permisosxrol item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same adapter as the batch insert, so every one of the 17 columns is rewritten, and
          // null getters overwrite stored values with NULL.
          __insertionAdapterOfPermisosxrol.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking call that stamps ultimamodificaciondml on the Modelos row for this table with the
  // given value; a null argument stores SQL NULL.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room's guard against issuing this blocking call from inside a coroutine transaction context,
    // where it could wait on the very transaction that holds the database.
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts; the outer finally releases it
    // even if the update or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is ignored: if Modelos has no 'PermisosXRol' row, nothing is
        // updated and no error is raised.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending delete of every row, run in its own transaction through CoroutinesRoom.
  @Override
  public Object borrarPermisosxrol(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable so the shared statement is held only while the coroutine is
        // actually running the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPermisosxrol.acquire();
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
          __preparedStmtOfBorrarPermisosxrol.release(_stmt);
        }
      }
    }, $completion);
  }

  // Despite the name, returns the row count rather than a boolean: 0 means empty, and three stored
  // rows return 3, so callers must compare the result with 0.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Permisosxrol";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query always yields one row; the else branch only guards against an empty cursor
      // and reports 0.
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

  // Fetches one page of rows still pending upload, using the id as a cursor. Rows qualify when
  // insertedon or updatedon is NULL and id is greater than offset, sorted by id and capped at
  // limit. With ids A1, A2, A3 all pending, offset "A1" and limit 2 return A2 and A3, and the next
  // call passes "A3".
  @Override
  public List<Permisosxrol> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Ids compare as text, so "10" sorts before "9". A null offset makes id > NULL never true, so
    // the page is empty. In SQLite a negative LIMIT means no cap and a LIMIT of 0 returns no rows.
    final String _sql = "SELECT * FROM Permisosxrol WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // The int limit is bound as a long because LIMIT takes an integer parameter, not text.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these 17 columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSpermiso = CursorUtil.getColumnIndexOrThrow(_cursor, "spermiso");
      final int _cursorIndexOfBpermitido = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitido");
      final int _cursorIndexOfIdtabla = CursorUtil.getColumnIndexOrThrow(_cursor, "idtabla");
      final int _cursorIndexOfBpuedeeditar = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditar");
      final int _cursorIndexOfBpuedeagregar = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeagregar");
      final int _cursorIndexOfBpuedeeliminar = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeliminar");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is presized with the cursor's row count; an empty page returns an empty list,
      // never null.
      final List<Permisosxrol> _result = new ArrayList<Permisosxrol>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Permisosxrol _item;
        final String _tmpId;
        // Each column is tested with isNull so SQL NULL becomes Java null; the same pattern
        // repeats for all 17 fields.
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSpermiso;
        if (_cursor.isNull(_cursorIndexOfSpermiso)) {
          _tmpSpermiso = null;
        } else {
          _tmpSpermiso = _cursor.getString(_cursorIndexOfSpermiso);
        }
        final String _tmpBpermitido;
        if (_cursor.isNull(_cursorIndexOfBpermitido)) {
          _tmpBpermitido = null;
        } else {
          _tmpBpermitido = _cursor.getString(_cursorIndexOfBpermitido);
        }
        final String _tmpIdtabla;
        if (_cursor.isNull(_cursorIndexOfIdtabla)) {
          _tmpIdtabla = null;
        } else {
          _tmpIdtabla = _cursor.getString(_cursorIndexOfIdtabla);
        }
        final String _tmpBpuedeeditar;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditar)) {
          _tmpBpuedeeditar = null;
        } else {
          _tmpBpuedeeditar = _cursor.getString(_cursorIndexOfBpuedeeditar);
        }
        final String _tmpBpuedeagregar;
        if (_cursor.isNull(_cursorIndexOfBpuedeagregar)) {
          _tmpBpuedeagregar = null;
        } else {
          _tmpBpuedeagregar = _cursor.getString(_cursorIndexOfBpuedeagregar);
        }
        final String _tmpBpuedeeliminar;
        if (_cursor.isNull(_cursorIndexOfBpuedeeliminar)) {
          _tmpBpuedeeliminar = null;
        } else {
          _tmpBpuedeeliminar = _cursor.getString(_cursorIndexOfBpuedeeliminar);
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
        // Arguments are positional and must follow the entity constructor's order, which matches
        // the insert column order above.
        _item = new Permisosxrol(_tmpId,_tmpIdempresa,_tmpIdrol,_tmpSdescripcion,_tmpSpermiso,_tmpBpermitido,_tmpIdtabla,_tmpBpuedeeditar,_tmpBpuedeagregar,_tmpBpuedeeliminar,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every pending-upload row in one list with no ORDER BY, so row order is whatever SQLite
  // produces, and a large backlog is loaded at once.
  @Override
  public List<Permisosxrol> traerParaCargarEnApi() {
    // Same pending filter as the paged query, minus the id cursor and limit.
    final String _sql = "SELECT * FROM Permisosxrol WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdrol = CursorUtil.getColumnIndexOrThrow(_cursor, "idrol");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSpermiso = CursorUtil.getColumnIndexOrThrow(_cursor, "spermiso");
      final int _cursorIndexOfBpermitido = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitido");
      final int _cursorIndexOfIdtabla = CursorUtil.getColumnIndexOrThrow(_cursor, "idtabla");
      final int _cursorIndexOfBpuedeeditar = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditar");
      final int _cursorIndexOfBpuedeagregar = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeagregar");
      final int _cursorIndexOfBpuedeeliminar = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeliminar");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presized from the cursor count; returns an empty list when nothing is pending.
      final List<Permisosxrol> _result = new ArrayList<Permisosxrol>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Permisosxrol _item;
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
        final String _tmpIdrol;
        if (_cursor.isNull(_cursorIndexOfIdrol)) {
          _tmpIdrol = null;
        } else {
          _tmpIdrol = _cursor.getString(_cursorIndexOfIdrol);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSpermiso;
        if (_cursor.isNull(_cursorIndexOfSpermiso)) {
          _tmpSpermiso = null;
        } else {
          _tmpSpermiso = _cursor.getString(_cursorIndexOfSpermiso);
        }
        final String _tmpBpermitido;
        if (_cursor.isNull(_cursorIndexOfBpermitido)) {
          _tmpBpermitido = null;
        } else {
          _tmpBpermitido = _cursor.getString(_cursorIndexOfBpermitido);
        }
        final String _tmpIdtabla;
        if (_cursor.isNull(_cursorIndexOfIdtabla)) {
          _tmpIdtabla = null;
        } else {
          _tmpIdtabla = _cursor.getString(_cursorIndexOfIdtabla);
        }
        final String _tmpBpuedeeditar;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditar)) {
          _tmpBpuedeeditar = null;
        } else {
          _tmpBpuedeeditar = _cursor.getString(_cursorIndexOfBpuedeeditar);
        }
        final String _tmpBpuedeagregar;
        if (_cursor.isNull(_cursorIndexOfBpuedeagregar)) {
          _tmpBpuedeagregar = null;
        } else {
          _tmpBpuedeagregar = _cursor.getString(_cursorIndexOfBpuedeagregar);
        }
        final String _tmpBpuedeeliminar;
        if (_cursor.isNull(_cursorIndexOfBpuedeeliminar)) {
          _tmpBpuedeeliminar = null;
        } else {
          _tmpBpuedeeliminar = _cursor.getString(_cursorIndexOfBpuedeeliminar);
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
        // Built the same way as the paged read; any change to the column set must be made in both
        // loops.
        _item = new Permisosxrol(_tmpId,_tmpIdempresa,_tmpIdrol,_tmpSdescripcion,_tmpSpermiso,_tmpBpermitido,_tmpIdtabla,_tmpBpuedeeditar,_tmpBpuedeagregar,_tmpBpuedeeliminar,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the stored bpuedeeditar text for the operator's role on a table. Operadores and
  // Permisosxrol are joined on idrol, the operator name must match exactly, the table name matches
  // case-insensitively, and rows with deletedon set are ignored.
  @Override
  public String verificarPermisoEditar(final String sUsuario, final String sTabla) {
    // upper() on both sides means "ventas" matches "VENTAS". If several rows match, only the first
    // is read, with no ORDER BY to decide which.
    final String _sql = "SELECT bpuedeeditar FROM Permisosxrol PXR, Operadores O WHERE O.idrol = PXR.idrol AND O.soperador = ? AND upper(idtabla) = upper(?) AND PXR.deletedon IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null operator or table binds NULL, and "= NULL" is never true, so the method then returns
    // null.
    if (sUsuario == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sUsuario);
    }
    _argIndex = 2;
    if (sTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sTabla);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row matches and when the stored flag is NULL, so callers
      // cannot tell those two cases apart.
      if (_cursor.moveToFirst()) {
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

  // Same join and filters as the edit check, but returns bpuedeagregar for the operator's role on
  // the table.
  @Override
  public String verificarPermisoAgregar(final String sUsuario, final String sTabla) {
    final String _sql = "SELECT bpuedeagregar FROM Permisosxrol PXR, Operadores O WHERE O.idrol = PXR.idrol AND O.soperador = ? AND upper(idtabla) = upper(?) AND PXR.deletedon IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sUsuario == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sUsuario);
    }
    _argIndex = 2;
    if (sTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sTabla);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No match or a NULL flag both yield null; the first matching row decides when there are
      // several.
      if (_cursor.moveToFirst()) {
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

  // Same join and filters again, returning bpuedeeliminar, the third of the per-table edit, add
  // and delete flags.
  @Override
  public String verificarPermisoEliminar(final String sUsuario, final String sTabla) {
    final String _sql = "SELECT bpuedeeliminar FROM Permisosxrol PXR, Operadores O WHERE O.idrol = PXR.idrol AND O.soperador = ? AND upper(idtabla) = upper(?) AND PXR.deletedon IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sUsuario == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sUsuario);
    }
    _argIndex = 2;
    if (sTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sTabla);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Same single-row read: the first row's flag text, or null for no row or a NULL value.
      if (_cursor.moveToFirst()) {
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

  // Looks up a named permission instead of a table: it matches spermiso case-insensitively and
  // returns bpermitido for the operator's role, skipping rows with deletedon set.
  @Override
  public String verificarPermisoPorPermiso(final String sUsuario, final String sPermiso) {
    // Matching is by spermiso, not idtabla, so a row is found even when its table column is empty,
    // as long as the permission name matches.
    final String _sql = "SELECT bpermitido FROM Permisosxrol PXR, Operadores O WHERE O.idrol = PXR.idrol AND O.soperador = ? AND upper(spermiso) = upper(?) AND PXR.deletedon IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sUsuario == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sUsuario);
    }
    _argIndex = 2;
    if (sPermiso == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sPermiso);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null when the operator has no matching live row or when bpermitido is NULL.
      if (_cursor.moveToFirst()) {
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

  // Returns bpermitido keyed by table name rather than by permission name, with the same operator
  // join and deletedon filter as the other table checks.
  @Override
  public String verificarPermisoPorTabla(final String sUsuario, final String sTabla) {
    // The newlines and indentation inside the SQL are plain whitespace to SQLite and do not change
    // the query.
    final String _sql = "\n"
            + "        SELECT bpermitido FROM Permisosxrol PXR, Operadores O\n"
            + "        WHERE O.idrol = PXR.idrol\n"
            + "        AND O.soperador = ?\n"
            + "        AND upper(idtabla) = upper(?)\n"
            + "        AND PXR.deletedon IS NULL\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sUsuario == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sUsuario);
    }
    _argIndex = 2;
    if (sTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sTabla);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The first matching row decides; with several live rows for one role and table, the result
      // depends on SQLite's row order.
      if (_cursor.moveToFirst()) {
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

  // Returns an empty list because every column is read and written as plain text, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
