/*
 * Persists and reads payment-condition rows of the Tiposcondpago table through Room for the
 * point-of-sale database. Writes go through one shared INSERT OR REPLACE adapter, so inserting an
 * existing id overwrites the stored row. Writes run inside a transaction started by
 * CoroutinesRoom. A separate shared UPDATE stamps the Modelos row for this table with a remote
 * modification marker. Reads select either display-ready rows or rows still lacking insertedon or
 * updatedon, which the upload queries return in full or in id-ordered batches. Every query maps
 * its cursor through the same fourteen-column, null-aware conversion.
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

import com.rallenix.posberry.data.ListaTiposcondpago;
import com.rallenix.posberry.data.Tiposcondpago;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TiposcondpagoDao_Impl implements TiposcondpagoDao {
  // Database handle shared by all statements here; each read or write asserts or opens its
  // transaction against it.
  private final RoomDatabase __db;

  // Binds one Tiposcondpago into the fourteen-placeholder REPLACE statement; both insert methods
  // reuse it.
  private final EntityInsertionAdapter<Tiposcondpago> __insertionAdapterOfTiposcondpago;

  // Reusable compiled UPDATE; acquire and release must stay paired, or the single cached statement
  // stays locked for other callers.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  public TiposcondpagoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its query once per database and rebinds values for each entity it
    // inserts.
    this.__insertionAdapterOfTiposcondpago = new EntityInsertionAdapter<Tiposcondpago>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key (such as the primary key) and
        // then inserts the new one, so re-sending a row from the server updates it in place
        // instead of failing. The column order here fixes the bind indexes used below.
        return "INSERT OR REPLACE INTO `Tiposcondpago` (`id`,`idempresa`,`scondpago`,`sdescripcion`,`itipo`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`smerchantid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Tiposcondpago value) {
        // Index 1 is id, which traerLoteParaCargarEnApi compares as text when paging.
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
        if (value.getScondpago() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScondpago());
        }
        if (value.getSdescripcion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSdescripcion());
        }
        // itipo is the one integer column and is bound with bindLong; traerTodosLosTiposcondpago
        // filters on its values.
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
        // Index 11 is insertedon; a NULL stored here makes the row show up in both upload queries.
        if (value.getInsertedon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInsertedon());
        }
        // Index 12 is updatedon; NULL here also makes the row pending for upload.
        if (value.getUpdatedon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdatedon());
        }
        // Index 13 is deletedon; a non-NULL value hides the row from traerTodosLosTiposcondpago
        // but not from the upload queries.
        if (value.getDeletedon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeletedon());
        }
        if (value.getSmerchantid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSmerchantid());
        }
      }
    };
    // Single-parameter UPDATE whose WHERE clause is fixed to the 'TiposCondPago' entry of Modelos;
    // it touches no Tiposcondpago row.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no Modelos row has that idtabla, the statement matches nothing and changes nothing,
        // without an error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'TiposCondPago'";
        return _query;
      }
    };
  }

  @Override
  public Object insertarTiposcondpago(final ListaTiposcondpago tiposcondpago,
                                      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing: if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposcondpago.insert(tiposcondpago);
          // Must come after the insert and before endTransaction; without it the finally block
          // would roll the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure, so the transaction is always closed and the database
          // is not left locked.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object reemplazarItem(final Tiposcondpago item,
                               final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposcondpago.insert(item);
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
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached statement if it is free, so the parameter must be rebound on
    // every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer finally releases the statement even when the update or the commit throws.
    try {
      __db.beginTransaction();
      try {
        // Returns the affected-row count, but that count is discarded here.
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
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Tiposcondpago";
    // Zero bind arguments; the pooled query object is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate always yields one row, and the fallback to 0 covers the cursor having none.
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

  @Override
  public List<Tiposcondpago> traerTodosLosTiposcondpago() {
    // The SQL writes iTipo while the column is itipo; SQLite matches identifiers
    // case-insensitively, so the filter works. Rows whose itipo is NULL fail the IN test and are
    // left out.
    final String _sql = "SELECT * from Tiposcondpago WHERE iTipo in (1,2,4,5) AND deletedon IS NULL ORDER BY sdescripcion ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow fails
      // fast if the table lacks any mapped column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSmerchantid = CursorUtil.getColumnIndexOrThrow(_cursor, "smerchantid");
      // getCount only pre-sizes the list capacity; rows are still added one by one as the cursor
      // advances.
      final List<Tiposcondpago> _result = new ArrayList<Tiposcondpago>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcondpago _item;
        final String _tmpId;
        // Each column is checked with isNull first, because getString and getInt would not yield a
        // Java null for a NULL cell.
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
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final Integer _tmpItipo;
        // itipo is read into a boxed Integer so a NULL cell stays null instead of becoming 0.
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
        final String _tmpSmerchantid;
        if (_cursor.isNull(_cursorIndexOfSmerchantid)) {
          _tmpSmerchantid = null;
        } else {
          _tmpSmerchantid = _cursor.getString(_cursorIndexOfSmerchantid);
        }
        // Constructor arguments are positional and must follow the entity's field order; swapping
        // two String columns would compile but mix the data up.
        _item = new Tiposcondpago(_tmpId,_tmpIdempresa,_tmpScondpago,_tmpSdescripcion,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSmerchantid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tiposcondpago> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // id is compared as text. With ids "a", "b", "c", "d" all pending, offset "b" and limit 2,
    // this returns c and d; passing "d" next returns an empty list, which ends the paging. Text
    // order puts "10" before "9".
    final String _sql = "SELECT * FROM Tiposcondpago WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // When offset is null, the condition id > NULL evaluates to NULL in SQL, so this call returns
    // no rows.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // In SQLite a negative LIMIT means no upper bound, so limit -1 returns every remaining pending
    // row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSmerchantid = CursorUtil.getColumnIndexOrThrow(_cursor, "smerchantid");
      // Row mapping matches traerTodosLosTiposcondpago column for column; a change to the entity's
      // columns must be applied to all three readers.
      final List<Tiposcondpago> _result = new ArrayList<Tiposcondpago>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcondpago _item;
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
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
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
        final String _tmpSmerchantid;
        if (_cursor.isNull(_cursorIndexOfSmerchantid)) {
          _tmpSmerchantid = null;
        } else {
          _tmpSmerchantid = _cursor.getString(_cursorIndexOfSmerchantid);
        }
        // The rebuilt object still has its NULL insertedon or updatedon, which is what qualified
        // it for this batch.
        _item = new Tiposcondpago(_tmpId,_tmpIdempresa,_tmpScondpago,_tmpSdescripcion,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSmerchantid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tiposcondpago> traerParaCargarEnApi() {
    // Without ORDER BY, SQLite returns the rows in no guaranteed order, so callers must not depend
    // on it.
    final String _sql = "SELECT * FROM Tiposcondpago WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSmerchantid = CursorUtil.getColumnIndexOrThrow(_cursor, "smerchantid");
      // On a large pending set the whole result is held in memory at once, unlike the batched
      // variant.
      final List<Tiposcondpago> _result = new ArrayList<Tiposcondpago>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcondpago _item;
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
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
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
        final String _tmpSmerchantid;
        if (_cursor.isNull(_cursorIndexOfSmerchantid)) {
          _tmpSmerchantid = null;
        } else {
          _tmpSmerchantid = _cursor.getString(_cursorIndexOfSmerchantid);
        }
        _item = new Tiposcondpago(_tmpId,_tmpIdempresa,_tmpScondpago,_tmpSdescripcion,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSmerchantid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity's columns are all Strings or one Integer, so Room needs no type converters for this
  // table and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
