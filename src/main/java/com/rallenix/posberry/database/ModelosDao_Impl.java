/*
 * Reads and writes rows of the Modelos table in a Room-managed SQLite database. Both writers,
 * insertarModelos and reemplazarItem, go through one insert-or-replace adapter. The two stamp
 * updates use prepared statements built once in the constructor and borrowed per call. Each read
 * builds a pooled query, binds its arguments, walks a cursor and frees both in a finally block.
 * Every blocking method first checks that it is not inside a coroutine transaction; reemplazarItem
 * is the only suspending entry point. The two upload queries return rows whose insertedon or
 * updatedon is NULL, either all at once or in id-ordered pages.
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

import com.rallenix.posberry.data.ListaModelos;
import com.rallenix.posberry.data.Modelos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModelosDao_Impl implements ModelosDao {
  // Database that every adapter, statement and query in this class binds to; it also owns the
  // transactions opened here.
  private final RoomDatabase db;

  // Binds one Modelos into the 13-placeholder INSERT OR REPLACE; used by both insertarModelos and
  // reemplazarItem.
  private final EntityInsertionAdapter<Modelos> insertionAdapterOfModelos;

  // Prepared once and reused: each call acquires it, runs it and releases it so the next call gets
  // the same compiled statement.
  private final SharedSQLiteStatement limpiarUltimaModificacionStatement;

  // Same acquire/run/release pattern as the statement above, but with one bound parameter for the
  // new stamp.
  private final SharedSQLiteStatement actualizarModeloStatement;

  public ModelosDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfModelos = new EntityInsertionAdapter<Modelos>(db) {
      @Override
      protected String createQuery() {
        // On a conflict with a unique constraint, SQLite deletes the old row and inserts the new
        // one, so writing a row again overwrites it instead of failing. The order of this column
        // list fixes the placeholder indices used in bind.
        return "INSERT OR REPLACE INTO `Modelos` (`id`,`idempresa`,`idtabla`,`idpv`,`itiposincro`,`iordersincro`,`sdescripcion`,`bvisible`,`ultimamodificaciondml`,`ultimamodificacionddl`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Modelos entity) {
        // Indices 1 to 13 follow the column list in createQuery; moving a column means renumbering
        // every later bind. Each null getter becomes SQL NULL instead of being unboxed, which
        // would throw for the Integer fields.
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
        if (entity.getIdtabla() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdtabla());
        }
        if (entity.getIdpv() == null) {
          statement.bindNull(4);
        } else {
          // Integer fields widen to long for bindLong; an idpv of 7 binds as 7L.
          statement.bindLong(4, entity.getIdpv());
        }
        if (entity.getItiposincro() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getItiposincro());
        }
        if (entity.getIordersincro() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIordersincro());
        }
        if (entity.getSdescripcion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSdescripcion());
        }
        if (entity.getBvisible() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBvisible());
        }
        if (entity.getUltimamodificaciondml() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUltimamodificaciondml());
        }
        if (entity.getUltimamodificacionddl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUltimamodificacionddl());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDeletedon());
        }
      }
    };
    this.limpiarUltimaModificacionStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Sets every row to empty text, not NULL. After this, obtenerUltimaModificacionDML returns
        // an empty string for a matching row, not null.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ''";
        return _query;
      }
    };
    this.actualizarModeloStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // The WHERE is fixed to rows whose idtabla is the literal 'Modelos'. Only the stamp is a
        // parameter, so rows for other idtabla values are never touched.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Modelos'";
        return _query;
      }
    };
  }

  @Override
  public void insertarModelos(final ListaModelos listaModelos) {
    // Room guard that throws if this blocking call runs while a suspending transaction is active,
    // instead of letting the two block each other.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // ListaModelos is passed to the adapter's iterable insert, so each element is bound and run
      // in turn. setTransactionSuccessful is reached only after every element, so an exception on
      // any one rolls back the whole list.
      insertionAdapterOfModelos.insert(listaModelos);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if the transaction was marked successful; otherwise it rolls
      // back.
      db.endTransaction();
    }
  }

  @Override
  public Object reemplazarItem(final Modelos item, final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable inside a transaction on its own executor. The
    // Object return is either Unit or the coroutine suspension marker, as for any suspending
    // function called from Java.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfModelos.insert(item);
          db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspending caller resumes with once the row is written.
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void limpiarUltimaModificacionDML() {
    db.assertNotSuspendingTransaction();
    // The outer finally gives the shared statement back even if the update or the transaction
    // throws; without it, later calls could not reuse it.
    final SupportSQLiteStatement _stmt = limpiarUltimaModificacionStatement.acquire();
    try {
      db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of changed rows, which is ignored here.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      limpiarUltimaModificacionStatement.release(_stmt);
    }
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = actualizarModeloStatement.acquire();
    int _argIndex = 1;
    // A null argument stores SQL NULL in ultimamodificaciondml for the matched rows.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      actualizarModeloStatement.release(_stmt);
    }
  }

  @Override
  public int esTablaVacia() {
    // count(1) always yields exactly one row, so the 0 fallback covers only a cursor with no row.
    // The method returns the row count, not a flag: 0 means the table is empty.
    final String _sql = "SELECT count(1) FROM Modelos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false and null mean the cursor is used as returned, with no in-memory copy and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, so the query can be
      // reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String obtenerUltimaModificacionDML(final String idTabla) {
    // There is no ORDER BY or LIMIT. If several rows share one idtabla, the value comes from
    // whichever row SQLite returns first.
    final String _sql = "SELECT ultimamodificaciondml FROM Modelos where idtabla = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idTabla binds NULL, and "idtabla = NULL" is never true in SQLite, so the result is
    // null.
    if (idTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTabla);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUltimamodificaciondml;
        if (_cursor.isNull(0)) {
          _tmpUltimamodificaciondml = null;
        } else {
          _tmpUltimamodificaciondml = _cursor.getString(0);
        }
        _result = _tmpUltimamodificaciondml;
      } else {
        // null covers two cases, no matching row and a matching row whose column is NULL, and the
        // caller cannot tell them apart.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer obteneriTipoSincro(final String idTabla) {
    // Same lookup as obtenerUltimaModificacionDML, with the same first-row and null behaviour, but
    // it reads the integer sync type.
    final String _sql = "SELECT itiposincro FROM Modelos where idtabla = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTabla);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpItiposincro;
        // The isNull check comes before getInt because getInt would turn NULL into 0; here NULL
        // stays null.
        if (_cursor.isNull(0)) {
          _tmpItiposincro = null;
        } else {
          _tmpItiposincro = _cursor.getInt(0);
        }
        _result = _tmpItiposincro;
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
  public int existeModelo(final String idTabla) {
    // Returns how many rows have this idtabla. Any positive value means the row exists, and the
    // value can exceed 1 if idtabla is repeated.
    final String _sql = "SELECT count(1) FROM Modelos where idtabla = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the other lookups, a null idTabla matches nothing, so the count is 0.
    if (idTabla == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTabla);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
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
  public List<Modelos> traerLoteParaCargarEnApi(final String lastItemId, final int batchSize) {
    // Keyset paging: ids are compared with the bound text and sorted. With ids a, b, c, d all
    // pending, lastItemId "b" and batchSize 2, the page is c, d. The caller passes the last id of
    // each page to get the next one.
    final String _sql = "SELECT * FROM Modelos WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A comparison with NULL is never true in SQLite, so a null lastItemId returns an empty list.
    if (lastItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastItemId);
    }
    _argIndex = 2;
    // batchSize becomes LIMIT. 0 returns no rows, and a negative value removes the limit in
    // SQLite.
    _statement.bindLong(_argIndex, batchSize);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. Each lookup throws
      // IllegalArgumentException if the result has no such column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdtabla = CursorUtil.getColumnIndexOrThrow(_cursor, "idtabla");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfItiposincro = CursorUtil.getColumnIndexOrThrow(_cursor, "itiposincro");
      final int _cursorIndexOfIordersincro = CursorUtil.getColumnIndexOrThrow(_cursor, "iordersincro");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfBvisible = CursorUtil.getColumnIndexOrThrow(_cursor, "bvisible");
      final int _cursorIndexOfUltimamodificaciondml = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimamodificaciondml");
      final int _cursorIndexOfUltimamodificacionddl = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimamodificacionddl");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // getCount sizes the list up front so adding rows does not regrow it.
      final List<Modelos> _result = new ArrayList<Modelos>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modelos _item;
        final String _tmpId;
        // Every column is read through isNull first. NULL becomes null instead of the empty string
        // or 0 that getString or getInt could give.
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
        final String _tmpIdtabla;
        if (_cursor.isNull(_cursorIndexOfIdtabla)) {
          _tmpIdtabla = null;
        } else {
          _tmpIdtabla = _cursor.getString(_cursorIndexOfIdtabla);
        }
        // idpv, itiposincro and iordersincro are the three Integer columns; the rest are read as
        // strings.
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final Integer _tmpItiposincro;
        if (_cursor.isNull(_cursorIndexOfItiposincro)) {
          _tmpItiposincro = null;
        } else {
          _tmpItiposincro = _cursor.getInt(_cursorIndexOfItiposincro);
        }
        final Integer _tmpIordersincro;
        if (_cursor.isNull(_cursorIndexOfIordersincro)) {
          _tmpIordersincro = null;
        } else {
          _tmpIordersincro = _cursor.getInt(_cursorIndexOfIordersincro);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpBvisible;
        if (_cursor.isNull(_cursorIndexOfBvisible)) {
          _tmpBvisible = null;
        } else {
          _tmpBvisible = _cursor.getString(_cursorIndexOfBvisible);
        }
        final String _tmpUltimamodificaciondml;
        if (_cursor.isNull(_cursorIndexOfUltimamodificaciondml)) {
          _tmpUltimamodificaciondml = null;
        } else {
          _tmpUltimamodificaciondml = _cursor.getString(_cursorIndexOfUltimamodificaciondml);
        }
        final String _tmpUltimamodificacionddl;
        if (_cursor.isNull(_cursorIndexOfUltimamodificacionddl)) {
          _tmpUltimamodificacionddl = null;
        } else {
          _tmpUltimamodificacionddl = _cursor.getString(_cursorIndexOfUltimamodificacionddl);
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
        // The argument order must match the Modelos constructor, which matches the INSERT column
        // order. Swapping two same-typed columns would compile but put values in the wrong fields.
        _item = new Modelos(_tmpId,_tmpIdempresa,_tmpIdtabla,_tmpIdpv,_tmpItiposincro,_tmpIordersincro,_tmpSdescripcion,_tmpBvisible,_tmpUltimamodificaciondml,_tmpUltimamodificacionddl,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Modelos> traerParaCargarEnApi() {
    // Same filter as the paged query but with no order or limit, so every pending row is loaded
    // into memory in one list.
    final String _sql = "SELECT * FROM Modelos WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdtabla = CursorUtil.getColumnIndexOrThrow(_cursor, "idtabla");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfItiposincro = CursorUtil.getColumnIndexOrThrow(_cursor, "itiposincro");
      final int _cursorIndexOfIordersincro = CursorUtil.getColumnIndexOrThrow(_cursor, "iordersincro");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfBvisible = CursorUtil.getColumnIndexOrThrow(_cursor, "bvisible");
      final int _cursorIndexOfUltimamodificaciondml = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimamodificaciondml");
      final int _cursorIndexOfUltimamodificacionddl = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimamodificacionddl");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is filled once per cursor row; with no pending rows it is returned empty, not
      // null.
      final List<Modelos> _result = new ArrayList<Modelos>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modelos _item;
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
        final String _tmpIdtabla;
        if (_cursor.isNull(_cursorIndexOfIdtabla)) {
          _tmpIdtabla = null;
        } else {
          _tmpIdtabla = _cursor.getString(_cursorIndexOfIdtabla);
        }
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final Integer _tmpItiposincro;
        if (_cursor.isNull(_cursorIndexOfItiposincro)) {
          _tmpItiposincro = null;
        } else {
          _tmpItiposincro = _cursor.getInt(_cursorIndexOfItiposincro);
        }
        final Integer _tmpIordersincro;
        if (_cursor.isNull(_cursorIndexOfIordersincro)) {
          _tmpIordersincro = null;
        } else {
          _tmpIordersincro = _cursor.getInt(_cursorIndexOfIordersincro);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpBvisible;
        if (_cursor.isNull(_cursorIndexOfBvisible)) {
          _tmpBvisible = null;
        } else {
          _tmpBvisible = _cursor.getString(_cursorIndexOfBvisible);
        }
        final String _tmpUltimamodificaciondml;
        if (_cursor.isNull(_cursorIndexOfUltimamodificaciondml)) {
          _tmpUltimamodificaciondml = null;
        } else {
          _tmpUltimamodificaciondml = _cursor.getString(_cursorIndexOfUltimamodificaciondml);
        }
        final String _tmpUltimamodificacionddl;
        if (_cursor.isNull(_cursorIndexOfUltimamodificacionddl)) {
          _tmpUltimamodificacionddl = null;
        } else {
          _tmpUltimamodificacionddl = _cursor.getString(_cursorIndexOfUltimamodificacionddl);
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
        // Built the same way as in traerLoteParaCargarEnApi, so both upload paths return identical
        // objects for the same row.
        _item = new Modelos(_tmpId,_tmpIdempresa,_tmpIdtabla,_tmpIdpv,_tmpItiposincro,_tmpIordersincro,_tmpSdescripcion,_tmpBvisible,_tmpUltimamodificaciondml,_tmpUltimamodificacionddl,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps straight to String or Integer and needs no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
