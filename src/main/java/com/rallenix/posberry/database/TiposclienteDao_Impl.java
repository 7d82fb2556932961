/*
 * Stores and reads Tiposcliente rows in a local SQLite table through Room. Writes go through one
 * INSERT OR REPLACE adapter, which both the batch insert and the single-item replace use, each
 * inside a transaction run as a coroutine. Reads map each result column back into a Tiposcliente,
 * passing the eleven columns in the same order the adapter binds them. Two sync helpers select
 * rows whose insertedon or updatedon is null, either all at once or in pages ordered by id.
 * actualizarModeloDML stamps the Modelos row for this table with a value the caller supplies.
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

import com.rallenix.posberry.data.ListaTiposcliente;
import com.rallenix.posberry.data.Tiposcliente;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TiposclienteDao on top of one RoomDatabase. The insertion adapter and the shared
 * update statement are built once in the constructor and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TiposclienteDao_Impl implements TiposclienteDao {
  // Database handle that runs every query, transaction and coroutine call in this class.
  private final RoomDatabase __db;

  // Single writer for Tiposcliente rows. insertarTiposcliente and reemplazarItem both use it, so
  // both have the same replace-on-conflict behaviour.
  private final EntityInsertionAdapter<Tiposcliente> __insertionAdapterOfTiposcliente;

  // Reusable UPDATE on the Modelos table. Room hands out one compiled statement at a time through
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  public TiposclienteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds the eleven entity fields to the eleven placeholders in column order.
    // Adding a column means changing this query, bind and every read mapping below together.
    this.__insertionAdapterOfTiposcliente = new EntityInsertionAdapter<Tiposcliente>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, SQLite deletes the row that clashes on a unique or primary key
        // constraint and inserts the new one. Re-inserting a record that already exists therefore
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Tiposcliente` (`id`,`idempresa`,`stipocliente`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Tiposcliente value) {
        // Each getter is checked for null because bindString cannot take null. A null field is
        // stored as SQL NULL, and that NULL is what the sync queries later test for in insertedon
        // and updatedon.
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
        if (value.getStipocliente() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStipocliente());
        }
        if (value.getBactivo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBactivo());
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
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeletedon());
        }
      }
    };
    // The WHERE clause is fixed to the literal 'TiposCliente', so the statement only ever touches
    // that one Modelos row. If no such row exists, the update changes nothing and raises no error.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'TiposCliente'";
        return _query;
      }
    };
  }

  // Suspends until the write finishes. The argument is passed to the adapter as a whole, so every
  // row is written in one transaction: if any insert throws, none of them is kept.
  @Override
  public Object insertarTiposcliente(final ListaTiposcliente familias,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the callable as a transaction on Room's own executor.
    // The callable then opens its own transaction, which nests inside the first.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns. endTransaction in the
        // finally block therefore commits on success and rolls back after an exception.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposcliente.insert(familias);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes one item through the same OR REPLACE adapter. If a row with the same key already
  // exists, it is replaced entirely, including null fields.
  @Override
  public Object reemplazarItem(final Tiposcliente item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTiposcliente.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking call: it runs on the calling thread and returns once the update has committed.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if called from inside a coroutine transaction, because a blocking write there could
    // deadlock against it.
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be given back. The outer finally does this even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument writes SQL NULL into ultimamodificaciondml rather than skipping the update.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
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

  // Returns the number of rows, not a flag. Zero means the table is empty; any positive count
  // means it is not. Soft-deleted rows are counted too, because there is no deletedon filter.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Tiposcliente";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so the else branch only guards against an
      // unexpected empty cursor.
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

  // Lists rows that are not soft-deleted, meaning deletedon is NULL, sorted by stipocliente. Rows
  // are included whatever their bactivo value. In ascending order SQLite puts NULL stipocliente
  // values first.
  @Override
  public List<Tiposcliente> traerTiposcliente() {
    final String _sql = "SELECT * from Tiposcliente WHERE deletedon IS NULL ORDER BY stipocliente ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // at once if the table lacks a column the entity expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "stipocliente");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // getCount sizes the list to the number of rows, so it never has to grow while filling.
      final List<Tiposcliente> _result = new ArrayList<Tiposcliente>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcliente _item;
        final String _tmpId;
        // Each column goes through isNull before getString, so a NULL column becomes a null field
        // in the entity.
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
        final String _tmpStipocliente;
        if (_cursor.isNull(_cursorIndexOfStipocliente)) {
          _tmpStipocliente = null;
        } else {
          _tmpStipocliente = _cursor.getString(_cursorIndexOfStipocliente);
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
        // Constructor arguments follow the column order used by the adapter's bind. Swapping two
        // of them would silently put values in the wrong fields.
        _item = new Tiposcliente(_tmpId,_tmpIdempresa,_tmpStipocliente,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows still waiting to be sent, using the id as a cursor. Pass the last id
  // of the previous page as primerUUID. For example, pending ids a, b, c, d with primerUUID a and
  // tamano 2 return b and c; the next call with c returns d.
  @Override
  public List<Tiposcliente> traerLoteParaCargarEnApi(final String primerUUID, final int tamano) {
    // The id comparison is a text comparison, and paging depends on ORDER BY id matching the >
    // test. A null primerUUID makes "id > NULL" never true, so the page comes back empty; to
    // start, pass a value that sorts before every id.
    final String _sql = "SELECT * FROM Tiposcliente WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (primerUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, primerUUID);
    }
    _argIndex = 2;
    // tamano becomes the LIMIT. In SQLite a negative limit means no limit, so every remaining
    // pending row would be returned.
    _statement.bindLong(_argIndex, tamano);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "stipocliente");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The result list is new on each call. An empty list signals that there are no more pending
      // rows after primerUUID.
      final List<Tiposcliente> _result = new ArrayList<Tiposcliente>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcliente _item;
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
        final String _tmpStipocliente;
        if (_cursor.isNull(_cursorIndexOfStipocliente)) {
          _tmpStipocliente = null;
        } else {
          _tmpStipocliente = _cursor.getString(_cursorIndexOfStipocliente);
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
        // Same eleven-column mapping as traerTiposcliente. The rows can include soft-deleted ones,
        // because this query does not filter on deletedon.
        _item = new Tiposcliente(_tmpId,_tmpIdempresa,_tmpStipocliente,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every pending row in one list, with no paging. A row qualifies when either timestamp
  // is null, and soft-deleted rows are included.
  @Override
  public List<Tiposcliente> traerParaCargarEnApi() {
    // There is no ORDER BY, so the order of rows is whatever SQLite returns. Callers should not
    // rely on it.
    final String _sql = "SELECT * FROM Tiposcliente WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "stipocliente");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Tiposcliente> _result = new ArrayList<Tiposcliente>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiposcliente _item;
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
        final String _tmpStipocliente;
        if (_cursor.isNull(_cursorIndexOfStipocliente)) {
          _tmpStipocliente = null;
        } else {
          _tmpStipocliente = _cursor.getString(_cursorIndexOfStipocliente);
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
        _item = new Tiposcliente(_tmpId,_tmpIdempresa,_tmpStipocliente,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is bound and read directly as a string, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
