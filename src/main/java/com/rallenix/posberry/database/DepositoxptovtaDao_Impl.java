/*
 * Stores and reads Depositoxptovta rows in a Room database. An insertion adapter maps each
 * entity's twelve fields onto an INSERT OR REPLACE statement. Two shared statements stamp this
 * table's entry in Modelos and empty the table, and the queries map cursor rows back into
 * Depositoxptovta objects. The blocking methods check that no suspending transaction is active and
 * wrap their writes in an explicit transaction, while the suspending methods pass the same kind of
 * work to CoroutinesRoom.execute. Each query closes its cursor and releases its statement in a
 * finally block, and shared statements are acquired and released around each use.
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

import com.rallenix.posberry.data.Depositoxptovta;
import com.rallenix.posberry.data.ListaDepositoxptovta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements DepositoxptovtaDao on the RoomDatabase given to the constructor; the adapter and both
 * shared statements are built once there and reused by every call below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DepositoxptovtaDao_Impl implements DepositoxptovtaDao {
  // Database that every statement, cursor and transaction in this class runs against.
  private final RoomDatabase __db;

  // Used by both insertarDepositoxptovta and reemplazarItem, so both share the replace-on-conflict
  // behaviour of its INSERT OR REPLACE.
  private final EntityInsertionAdapter<Depositoxptovta> __insertionAdapterOfDepositoxptovta;

  // Reusable statement: each call must acquire() it before binding and release() it afterwards so
  // the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable DELETE with no WHERE clause, so executing it removes every row of the table.
  private final SharedSQLiteStatement __preparedStmtOfBorrarDepositoxptovta;

  public DepositoxptovtaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepositoxptovta = new EntityInsertionAdapter<Depositoxptovta>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes placeholder positions 1 to 12, and bind() below must follow
        // them exactly; adding or moving a column means changing both.
        return "INSERT OR REPLACE INTO `Depositoxptovta` (`id`,`idempresa`,`iddeposito`,`idpv`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Depositoxptovta value) {
        // Nullable text fields take bindNull instead of bindString when absent, so a missing value
        // is stored as SQL NULL.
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
        // iddeposito and idpv are primitive ints, so they are always bound as long values and this
        // adapter never writes NULL into those two columns.
        stmt.bindLong(3, value.getIddeposito());
        stmt.bindLong(4, value.getIdpv());
        if (value.getBactivo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBactivo());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeletedon());
        }
      }
    };
    // Only touches the Modelos row whose idtabla is the literal 'DepositoXPtoVta'; if no such row
    // exists the update changes nothing and raises no error.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'DepositoXPtoVta'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarDepositoxptovta = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Depositoxptovta";
        return _query;
      }
    };
  }

  @Override
  public void insertarDepositoxptovta(final ListaDepositoxptovta depositoxptovta) {
    // Room check that fails when this blocking method is called while a suspending transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Whatever the adapter writes for this argument commits together; if it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the work back.
      __insertionAdapterOfDepositoxptovta.insert(depositoxptovta);
      __db.setTransactionSuccessful();
    } finally {
      // In finally, endTransaction commits when setTransactionSuccessful was reached and rolls
      // back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public Object reemplazarItem(final Depositoxptovta item,
      Continuation<? super Unit> continuation) {
     // With inTransaction set to true, Room runs the Callable inside a transaction on its own
     // executor and resumes the continuation with Unit when it finishes.
     return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A single-row upsert: if the item collides with an existing row on a key or unique
          // constraint, REPLACE deletes that row and writes this one in its place.
          __insertionAdapterOfDepositoxptovta.insert(item);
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
    // The statement is bound before the inner try, but the outer finally releases it, so it goes
    // back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument writes NULL into ultimamodificaciondml; the update still runs.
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

  @Override
  public Object borrarDepositoxptovta(Continuation<? super Unit> continuation) {
     // Suspending counterpart of the blocking writes: the DELETE runs inside its own transaction
     // on Room's executor.
     return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarDepositoxptovta.acquire();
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
          // Released only after endTransaction, so the commit or rollback finishes before the
          // statement is handed back for reuse.
          __preparedStmtOfBorrarDepositoxptovta.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public int esTablaVacia() {
    // Returns the row count, not a flag: 0 means the table is empty, and 3 rows give 3.
    final String _sql = "SELECT count(1) FROM Depositoxptovta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row; the 0 fallback only covers a cursor that unexpectedly has
      // none.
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
  public List<Depositoxptovta> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Keyset paging over pending rows: a row qualifies when insertedon or updatedon is NULL, and
    // only ids strictly above offset come back, sorted by id, at most limit of them. Example:
    // pending ids 'a','b','c' with offset 'a' and limit 2 return 'b','c', and the caller passes
    // 'c' as the next offset.
    final String _sql = "SELECT * FROM Depositoxptovta WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With a null offset, id > NULL evaluates to NULL in SQL, so no row qualifies and the result
    // is an empty list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer; in SQLite a limit of 0 returns nothing and a negative limit
    // means no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; getColumnIndexOrThrow throws if
      // any of the twelve columns is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sized from the row count up front; the method returns an empty list, never null, when
      // nothing matches.
      final List<Depositoxptovta> _result = new ArrayList<Depositoxptovta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Depositoxptovta _item;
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
        final int _tmpIddeposito;
        // Cursor.getInt returns 0 for a NULL column, so a NULL iddeposito or idpv reads back as 0.
        _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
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
        // Arguments follow the table's column order and must stay aligned with the Depositoxptovta
        // constructor's parameter order.
        _item = new Depositoxptovta(_tmpId,_tmpIdempresa,_tmpIddeposito,_tmpIdpv,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Depositoxptovta> traerParaCargarEnApi() {
    // Same pending-row filter as traerLoteParaCargarEnApi but with no paging or ordering, so every
    // qualifying row is loaded into memory in one list.
    final String _sql = "SELECT * FROM Depositoxptovta WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Empty list when no row is pending, which lets callers iterate without a null check.
      final List<Depositoxptovta> _result = new ArrayList<Depositoxptovta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Depositoxptovta _item;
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
        final int _tmpIddeposito;
        _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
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
        _item = new Depositoxptovta(_tmpId,_tmpIdempresa,_tmpIddeposito,_tmpIdpv,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer traerDepositoxptovta(final int idPV) {
    // Looks up the iddeposito stored for one idpv; there is no ORDER BY, so if several rows share
    // that idpv, the value comes from whichever row SQLite yields first.
    final String _sql = "SELECT iddeposito FROM Depositoxptovta WHERE idpv = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Returns null both when no row matches and when the matching iddeposito is NULL, so the
      // result alone cannot tell these cases apart.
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
      // Closing the cursor before releasing the statement frees both even when reading the column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every mapped field is a String or an int, and neither needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
