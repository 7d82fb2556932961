/*
 * Stores and reads Movstock rows in the local Room database, implementing MovstockDao over one
 * shared RoomDatabase. Writes go through a single INSERT OR REPLACE adapter, which serves both the
 * list insert and the single-item replace. Two reusable shared statements handle the rest: one
 * empties the table, and one writes a modification marker into the MovStock row of the Modelos
 * table. Reads select rows whose insertedon or updatedon is still NULL, either all at once or in
 * batches ordered by id, and rebuild each Movstock column by column from the cursor. The
 * suspending methods run through CoroutinesRoom inside a transaction, while the blocking methods
 * must not be called from within a suspending transaction.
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

import com.rallenix.posberry.data.ListaMovstock;
import com.rallenix.posberry.data.Movstock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every query here uses a fixed column list and positional parameters, so the SQL strings, the
 * bind order in the adapter and the Movstock constructor order must all change together if the
 * table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MovstockDao_Impl implements MovstockDao {
  // The one database that every statement and query in this class runs against; each write is
  // wrapped in a transaction begun on it.
  private final RoomDatabase __db;

  // Turns a Movstock into a row; it is created once and reused by both insertarMovstock and
  // reemplazarItem, so both share the same replace behaviour.
  private final EntityInsertionAdapter<Movstock> __insertionAdapterOfMovstock;

  // Compiled on first acquire and then reused; each use must be followed by release so that the
  // next call can acquire it again.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Shared the same way as the update statement and released after every clear of the table.
  private final SharedSQLiteStatement __preparedStmtOfBorrarMovstock;

  public MovstockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL names 26 columns and bind fills placeholders 1 to 26 in the same order, so a column
    // added to one must be added to the other at the same position.
    this.__insertionAdapterOfMovstock = new EntityInsertionAdapter<Movstock>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that a row breaking one of the table's uniqueness constraints is
        // deleted and the new row is written in its place, so saving an existing record overwrites
        // it instead of throwing.
        return "INSERT OR REPLACE INTO `Movstock` (`id`,`idempresa`,`idpv`,`idnumdoc`,`fmovimiento`,`fcarga`,`stipomovstock`,`baplicado`,`iddeporigen`,`iddepdestino`,`frecepcion`,`soperadorrecepcion`,`banulado`,`fanulacion`,`sobservacion`,`soperadoranulacion`,`idtipomovstock`,`idref`,`iestado`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Movstock value) {
        // Each nullable String field binds SQL NULL when it is absent, because bindString does not
        // accept a null value; for example, a Movstock with no idempresa stores NULL in column 2.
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
        // idpv and idnumdoc are primitive ints in the entity, so they are always bound as numbers
        // and are never stored as NULL from here.
        stmt.bindLong(3, value.getIdpv());
        stmt.bindLong(4, value.getIdnumdoc());
        if (value.getFmovimiento() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFmovimiento());
        }
        if (value.getFcarga() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFcarga());
        }
        if (value.getStipomovstock() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStipomovstock());
        }
        if (value.getBaplicado() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBaplicado());
        }
        // iddeporigen and iddepdestino are bound like idpv, with no null check.
        stmt.bindLong(9, value.getIddeporigen());
        stmt.bindLong(10, value.getIddepdestino());
        if (value.getFrecepcion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFrecepcion());
        }
        if (value.getSoperadorrecepcion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoperadorrecepcion());
        }
        if (value.getBanulado() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBanulado());
        }
        if (value.getFanulacion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFanulacion());
        }
        if (value.getSobservacion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSobservacion());
        }
        if (value.getSoperadoranulacion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSoperadoranulacion());
        }
        if (value.getIdtipomovstock() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIdtipomovstock());
        }
        if (value.getIdref() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIdref());
        }
        // iestado is the only nullable numeric field: a null Integer becomes SQL NULL, and any
        // other value is widened to long for bindLong.
        if (value.getIestado() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIestado());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFmodificacion());
        }
        // insertedon, updatedon and deletedon are bound like the other Strings; a row saved with
        // insertedon or updatedon left null is what both read queries below later select.
        if (value.getInsertedon() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDeletedon());
        }
      }
    };
    // Single-parameter update whose target row is fixed in the SQL text, so only the new value
    // changes between calls.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If Modelos has no row with idtabla 'MovStock', this update changes nothing and raises no
        // error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'MovStock'";
        return _query;
      }
    };
    // Parameterless statement that removes every Movstock row; it filters by no column at all.
    this.__preparedStmtOfBorrarMovstock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Movstock";
        return _query;
      }
    };
  }

  // Writes the whole ListaMovstock through the INSERT OR REPLACE adapter in one transaction. If
  // the insert throws, endTransaction runs without the success mark, so everything written in this
  // call is rolled back.
  @Override
  public Object insertarMovstock(final ListaMovstock movstock,
      final Continuation<? super Unit> $completion) {
    // The true flag marks the block as transactional, so Room runs it on its transaction
    // dispatcher rather than on the calling coroutine's thread; the outcome reaches the caller
    // through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovstock.insert(movstock);
          // This line is reached only if insert returned normally; without the mark,
          // endTransaction rolls back the work.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure alike, either committing or rolling back, so the
          // connection is free for the next transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Saves one Movstock with the same replace rule. A conflicting existing row is replaced as a
  // whole, so any field the item leaves null becomes NULL in the table.
  @Override
  public Object reemplazarItem(final Movstock item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovstock.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking counterpart of the suspending writes: it runs on the calling thread and returns only
  // once the update has committed or thrown.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room's guard against blocking database access from inside a suspending transaction; it
    // throws in that case before anything is bound or run.
    __db.assertNotSuspendingTransaction();
    // The value is bound before the transaction begins, and the statement is released in the outer
    // finally, so the binding lasts only for this call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument writes SQL NULL into ultimamodificaciondml; it does not skip the update.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The two nested finally blocks fix the order of cleanup: the transaction ends first and the
    // statement is released second, even when executeUpdateDelete throws.
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows that this returns is not passed back, so the caller learns
        // only whether the update threw.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Deletes every Movstock row in one transaction; if the delete throws, the transaction is rolled
  // back and the table keeps its rows.
  @Override
  public Object borrarMovstock(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so acquire, execution and release all happen in the block
        // that Room runs as a transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarMovstock.acquire();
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
          // Released after endTransaction, so the shared statement is free for the next clear even
          // when the delete throws.
          __preparedStmtOfBorrarMovstock.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the row count, not a flag: 0 means the table is empty and three rows give 3, so
  // callers compare the result with zero.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Movstock";
    // Takes no bind arguments; the pooled query object goes back to Room's pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor first, and the null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so the else branch is only a fallback that reports
      // 0.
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

  // Returns at most limit pending rows whose id sorts after offset, ordered by id, so a caller can
  // page through them by passing the last id of each batch as the next offset.
  @Override
  public List<Movstock> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Example with limit 2, pending ids a, b and c, and offset '0': the first call returns a and
    // b, the call with offset 'b' returns c, and the call with offset 'c' returns an empty list.
    // Ids compare by SQLite ordering, so the text ids '10' and '9' come out as '10' then '9'.
    final String _sql = "SELECT * FROM Movstock WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset makes 'id > NULL' evaluate to NULL for every row, so the query returns no rows
    // rather than starting from the first.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so a negative value returns every remaining
    // pending row, and 0 returns none.
    _statement.bindLong(_argIndex, limit);
    // Checked after binding but before the query runs; it throws when this method is called inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfStipomovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovstock");
      final int _cursorIndexOfBaplicado = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicado");
      final int _cursorIndexOfIddeporigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeporigen");
      final int _cursorIndexOfIddepdestino = CursorUtil.getColumnIndexOrThrow(_cursor, "iddepdestino");
      final int _cursorIndexOfFrecepcion = CursorUtil.getColumnIndexOrThrow(_cursor, "frecepcion");
      final int _cursorIndexOfSoperadorrecepcion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorrecepcion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfIdtipomovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovstock");
      final int _cursorIndexOfIdref = CursorUtil.getColumnIndexOrThrow(_cursor, "idref");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presized to the cursor's row count, which is never above limit when limit is positive.
      final List<Movstock> _result = new ArrayList<Movstock>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list.
      while (_cursor.moveToNext()) {
        final Movstock _item;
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
        final int _tmpIdpv;
        // Primitive int columns are read without a null check; Android's SQLite cursor returns 0
        // for a NULL value, so a NULL idpv comes back as 0.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdnumdoc;
        _tmpIdnumdoc = _cursor.getInt(_cursorIndexOfIdnumdoc);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpStipomovstock;
        if (_cursor.isNull(_cursorIndexOfStipomovstock)) {
          _tmpStipomovstock = null;
        } else {
          _tmpStipomovstock = _cursor.getString(_cursorIndexOfStipomovstock);
        }
        final String _tmpBaplicado;
        if (_cursor.isNull(_cursorIndexOfBaplicado)) {
          _tmpBaplicado = null;
        } else {
          _tmpBaplicado = _cursor.getString(_cursorIndexOfBaplicado);
        }
        final int _tmpIddeporigen;
        _tmpIddeporigen = _cursor.getInt(_cursorIndexOfIddeporigen);
        final int _tmpIddepdestino;
        _tmpIddepdestino = _cursor.getInt(_cursorIndexOfIddepdestino);
        final String _tmpFrecepcion;
        if (_cursor.isNull(_cursorIndexOfFrecepcion)) {
          _tmpFrecepcion = null;
        } else {
          _tmpFrecepcion = _cursor.getString(_cursorIndexOfFrecepcion);
        }
        final String _tmpSoperadorrecepcion;
        if (_cursor.isNull(_cursorIndexOfSoperadorrecepcion)) {
          _tmpSoperadorrecepcion = null;
        } else {
          _tmpSoperadorrecepcion = _cursor.getString(_cursorIndexOfSoperadorrecepcion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpIdtipomovstock;
        if (_cursor.isNull(_cursorIndexOfIdtipomovstock)) {
          _tmpIdtipomovstock = null;
        } else {
          _tmpIdtipomovstock = _cursor.getString(_cursorIndexOfIdtipomovstock);
        }
        final String _tmpIdref;
        if (_cursor.isNull(_cursorIndexOfIdref)) {
          _tmpIdref = null;
        } else {
          _tmpIdref = _cursor.getString(_cursorIndexOfIdref);
        }
        // iestado is read into an Integer only when the column is not NULL, so a null stored by
        // the adapter comes back as null.
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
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
        // The arguments must follow the Movstock constructor order exactly; many neighbouring
        // parameters share a type, so swapping two of them would still compile but fill the wrong
        // fields.
        _item = new Movstock(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpIdnumdoc,_tmpFmovimiento,_tmpFcarga,_tmpStipomovstock,_tmpBaplicado,_tmpIddeporigen,_tmpIddepdestino,_tmpFrecepcion,_tmpSoperadorrecepcion,_tmpBanulado,_tmpFanulacion,_tmpSobservacion,_tmpSoperadoranulacion,_tmpIdtipomovstock,_tmpIdref,_tmpIestado,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // The list is built fresh for each call and does not depend on the cursor, which is closed
      // below.
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even if a column lookup or a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same pending filter as the batch method but has no ordering, offset or limit, so
  // every pending row is loaded at once and comes back in whatever order SQLite returns.
  @Override
  public List<Movstock> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Movstock WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfStipomovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovstock");
      final int _cursorIndexOfBaplicado = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicado");
      final int _cursorIndexOfIddeporigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeporigen");
      final int _cursorIndexOfIddepdestino = CursorUtil.getColumnIndexOrThrow(_cursor, "iddepdestino");
      final int _cursorIndexOfFrecepcion = CursorUtil.getColumnIndexOrThrow(_cursor, "frecepcion");
      final int _cursorIndexOfSoperadorrecepcion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorrecepcion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfIdtipomovstock = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovstock");
      final int _cursorIndexOfIdref = CursorUtil.getColumnIndexOrThrow(_cursor, "idref");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // With no LIMIT in this query, the list grows with the whole set of pending rows.
      final List<Movstock> _result = new ArrayList<Movstock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movstock _item;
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
        final int _tmpIdpv;
        // The same zero-for-NULL reading applies here to idpv, idnumdoc, iddeporigen and
        // iddepdestino.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdnumdoc;
        _tmpIdnumdoc = _cursor.getInt(_cursorIndexOfIdnumdoc);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpStipomovstock;
        if (_cursor.isNull(_cursorIndexOfStipomovstock)) {
          _tmpStipomovstock = null;
        } else {
          _tmpStipomovstock = _cursor.getString(_cursorIndexOfStipomovstock);
        }
        final String _tmpBaplicado;
        if (_cursor.isNull(_cursorIndexOfBaplicado)) {
          _tmpBaplicado = null;
        } else {
          _tmpBaplicado = _cursor.getString(_cursorIndexOfBaplicado);
        }
        final int _tmpIddeporigen;
        _tmpIddeporigen = _cursor.getInt(_cursorIndexOfIddeporigen);
        final int _tmpIddepdestino;
        _tmpIddepdestino = _cursor.getInt(_cursorIndexOfIddepdestino);
        final String _tmpFrecepcion;
        if (_cursor.isNull(_cursorIndexOfFrecepcion)) {
          _tmpFrecepcion = null;
        } else {
          _tmpFrecepcion = _cursor.getString(_cursorIndexOfFrecepcion);
        }
        final String _tmpSoperadorrecepcion;
        if (_cursor.isNull(_cursorIndexOfSoperadorrecepcion)) {
          _tmpSoperadorrecepcion = null;
        } else {
          _tmpSoperadorrecepcion = _cursor.getString(_cursorIndexOfSoperadorrecepcion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpIdtipomovstock;
        if (_cursor.isNull(_cursorIndexOfIdtipomovstock)) {
          _tmpIdtipomovstock = null;
        } else {
          _tmpIdtipomovstock = _cursor.getString(_cursorIndexOfIdtipomovstock);
        }
        final String _tmpIdref;
        if (_cursor.isNull(_cursorIndexOfIdref)) {
          _tmpIdref = null;
        } else {
          _tmpIdref = _cursor.getString(_cursorIndexOfIdref);
        }
        // iestado is the only numeric column here that keeps NULL as null.
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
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
        // Built in the same 26-argument order as the batch method; a change to the Movstock
        // constructor must be made in both places and in the adapter's bind.
        _item = new Movstock(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpIdnumdoc,_tmpFmovimiento,_tmpFcarga,_tmpStipomovstock,_tmpBaplicado,_tmpIddeporigen,_tmpIddepdestino,_tmpFrecepcion,_tmpSoperadorrecepcion,_tmpBanulado,_tmpFanulacion,_tmpSobservacion,_tmpSoperadoranulacion,_tmpIdtipomovstock,_tmpIdref,_tmpIestado,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // An empty table, or one with no pending rows, returns an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks each DAO for the type converters it relies on; the list is empty because every
  // column here maps directly to String, int or Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
