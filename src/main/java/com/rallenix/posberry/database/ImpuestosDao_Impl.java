/*
 * Stores and reads Impuestos rows in a Room SQLite database, and records a DML mark for the
 * Impuestos table in the Modelos table. Both writes, the batch insert and the single-item replace,
 * go through one shared INSERT OR REPLACE adapter. Each runs inside a transaction that commits
 * only if every row binds and executes. Each read runs one SELECT, looks up column positions once,
 * then copies every cursor row into a new Impuestos using the same column-to-constructor mapping.
 * One read lists rows not marked deleted, and two pick rows whose insertedon or updatedon is NULL,
 * one all at once and one in id-ordered pages. The blocking methods must not be called from inside
 * a suspending Room transaction.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Impuestos;
import com.rallenix.posberry.data.ListaImpuestos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImpuestosDao_Impl implements ImpuestosDao {
  // Database handle shared by every method; it supplies transactions, the query path and the two
  // statements built in the constructor.
  private final RoomDatabase __db;

  // Single upsert adapter built once and reused by insertarImpuestos and reemplazarItem, so both
  // write with the same column order and the same conflict rule.
  private final EntityInsertionAdapter<Impuestos> __insertionAdapterOfImpuestos;

  // Reusable UPDATE on Modelos; each use must acquire it and release it afterwards, as
  // actualizarModeloDML does, so the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Builds the adapter and the shared statement once per DAO instance; both stay tied to the
  // database passed in here.
  public ImpuestosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImpuestos = new EntityInsertionAdapter<Impuestos>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, an incoming row that collides on a primary key or unique constraint
        // deletes the stored row and takes its place, so sending a record again overwrites it
        // instead of failing. The fourteen placeholders take values by position, in the order the
        // columns are listed.
        return "INSERT OR REPLACE INTO `Impuestos` (`id`,`idempresa`,`simpuesto`,`rporc`,`idtipoimpuesto`,`itipo`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable Impuestos entity) {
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
        if (entity.getSimpuesto() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSimpuesto());
        }
        // Positions 4 to 6 come from primitive getters, so they are bound without a null check and
        // always carry a number.
        statement.bindDouble(4, entity.getRporc());
        statement.bindLong(5, entity.getIdtipoimpuesto());
        statement.bindLong(6, entity.getItipo());
        if (entity.getBactivo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBactivo());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDeletedon());
        }
      }
    };
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only the Modelos row whose idtabla is 'Impuestos'; if no such row exists the
        // statement updates nothing and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Impuestos'";
        return _query;
      }
    };
  }

  // Suspending upsert of a whole list. Passing true makes CoroutinesRoom.execute run the callable
  // in Room's transaction context. The returned Object is either Unit or the coroutine suspension
  // marker, which is how a Kotlin suspend function looks from Java.
  @Override
  public Object insertarImpuestos(final ListaImpuestos familias,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Explicit transaction so every row of familias is written or none is: if any insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch
        // back.
        __db.beginTransaction();
        try {
          // Inserts every Impuestos in familias in turn with the same compiled statement; an empty
          // list writes nothing and still commits.
          __insertionAdapterOfImpuestos.insert(familias);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both the normal and the failing path; without it the transaction would stay
          // open on this connection.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same upsert path as insertarImpuestos, for one row, so a stored row with a clashing key is
  // replaced by item.
  @Override
  public Object reemplazarItem(final Impuestos item,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Goes through the same adapter as the batch path, so item gets the same column binding
          // and the same OR REPLACE behaviour.
          __insertionAdapterOfImpuestos.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking write of the DML mark into Modelos; a null argument stores SQL NULL in
  // ultimamodificaciondml.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Fails fast if called from inside a suspending Room transaction, where this blocking call
    // would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    // The value is bound before the transaction opens; the statement is executed only inside it.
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
        // Returns the number of changed rows, which is discarded here, so a count of zero is not
        // treated as an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the shared statement even when the update or the transaction
      // throws, so the next caller can reuse it.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Returns the row count, not a flag: 0 means the table is empty, and three rows give 3, so
  // callers must compare with 0. Rows with deletedon set are counted too.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Impuestos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied into memory first and the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query yields one row; the else branch only guards against a cursor with no rows,
      // and then reports 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the RoomSQLiteQuery to Room's shared pool so a later acquire can reuse it.
      _statement.release();
    }
  }

  // Lists rows not marked deleted, with the highest rporc first.
  @Override
  public List<Impuestos> traerImpuestos() {
    // Rows with any deletedon value are left out. For example, stored rporc values 8.0, 16.0 and
    // 0.0 come back as 16.0, 8.0, 0.0. Rows with equal rporc have no guaranteed order among
    // themselves.
    final String _sql = "SELECT * from Impuestos WHERE deletedon IS NULL ORDER BY rporc DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "simpuesto");
      final int _cursorIndexOfRporc = CursorUtil.getColumnIndexOrThrow(_cursor, "rporc");
      final int _cursorIndexOfIdtipoimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipoimpuesto");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // getCount sizes the list up front. The result is never null, and when no row matches it is
      // empty.
      final List<Impuestos> _result = new ArrayList<Impuestos>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, and an empty
      // cursor skips the loop.
      while (_cursor.moveToNext()) {
        final Impuestos _item;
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
        final String _tmpSimpuesto;
        if (_cursor.isNull(_cursorIndexOfSimpuesto)) {
          _tmpSimpuesto = null;
        } else {
          _tmpSimpuesto = _cursor.getString(_cursorIndexOfSimpuesto);
        }
        final double _tmpRporc;
        // rporc, idtipoimpuesto and itipo are read without a null check because they feed
        // primitive constructor parameters.
        _tmpRporc = _cursor.getDouble(_cursorIndexOfRporc);
        final int _tmpIdtipoimpuesto;
        _tmpIdtipoimpuesto = _cursor.getInt(_cursorIndexOfIdtipoimpuesto);
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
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
        // Argument order must match the Impuestos constructor; swapping two String columns here
        // would still compile but put values into the wrong fields.
        _item = new Impuestos(_tmpId,_tmpIdempresa,_tmpSimpuesto,_tmpRporc,_tmpIdtipoimpuesto,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows still waiting for upload, paging by the last seen id rather than by a
  // row offset.
  @Override
  public List<Impuestos> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // A row qualifies when either insertedon or updatedon is NULL. The caller passes the last id
    // of the previous page as offset. With pending ids A1, A4, A7 and B2, offset "A3" and limit 2
    // return A4 and A7; the next call with offset "A7" returns B2.
    final String _sql = "SELECT * FROM Impuestos WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true in SQL, so the query then returns no
    // rows; the first page therefore needs a non-null starting value.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer: 0 returns an empty list, and in SQLite a negative LIMIT
    // removes the cap.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "simpuesto");
      final int _cursorIndexOfRporc = CursorUtil.getColumnIndexOrThrow(_cursor, "rporc");
      final int _cursorIndexOfIdtipoimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipoimpuesto");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Same row mapping as traerImpuestos. At most limit items come back, fewer on the last page,
      // and an empty list means no pending rows remain above offset.
      final List<Impuestos> _result = new ArrayList<Impuestos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Impuestos _item;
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
        final String _tmpSimpuesto;
        if (_cursor.isNull(_cursorIndexOfSimpuesto)) {
          _tmpSimpuesto = null;
        } else {
          _tmpSimpuesto = _cursor.getString(_cursorIndexOfSimpuesto);
        }
        final double _tmpRporc;
        _tmpRporc = _cursor.getDouble(_cursorIndexOfRporc);
        final int _tmpIdtipoimpuesto;
        _tmpIdtipoimpuesto = _cursor.getInt(_cursorIndexOfIdtipoimpuesto);
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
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
        _item = new Impuestos(_tmpId,_tmpIdempresa,_tmpSimpuesto,_tmpRporc,_tmpIdtipoimpuesto,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same pending-row filter as traerLoteParaCargarEnApi but without paging, so every
  // match is loaded into one list. There is no ORDER BY, so row order is not guaranteed. deletedon
  // is not checked, so rows marked deleted are included.
  @Override
  public List<Impuestos> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Impuestos WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "simpuesto");
      final int _cursorIndexOfRporc = CursorUtil.getColumnIndexOrThrow(_cursor, "rporc");
      final int _cursorIndexOfIdtipoimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipoimpuesto");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Unlike the paged read, the list size here has no upper bound; it grows with the number of
      // pending rows in the table.
      final List<Impuestos> _result = new ArrayList<Impuestos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Impuestos _item;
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
        final String _tmpSimpuesto;
        if (_cursor.isNull(_cursorIndexOfSimpuesto)) {
          _tmpSimpuesto = null;
        } else {
          _tmpSimpuesto = _cursor.getString(_cursorIndexOfSimpuesto);
        }
        final double _tmpRporc;
        _tmpRporc = _cursor.getDouble(_cursorIndexOfRporc);
        final int _tmpIdtipoimpuesto;
        _tmpIdtipoimpuesto = _cursor.getInt(_cursorIndexOfIdtipoimpuesto);
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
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
        _item = new Impuestos(_tmpId,_tmpIdempresa,_tmpSimpuesto,_tmpRporc,_tmpIdtipoimpuesto,_tmpItipo,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column here maps directly to a String, double or int, so
  // no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
