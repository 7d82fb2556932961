/*
 * Reads and writes the Stockenfecha table through a Room database and stamps the Modelos row for
 * that table. The constructor builds one INSERT OR REPLACE adapter and two shared statements,
 * which the write methods then reuse. The suspending methods hand their work to
 * CoroutinesRoom.execute, and the blocking ones run on the calling thread; every write runs inside
 * its own transaction. The two read methods select rows whose insertedon or updatedon is NULL and
 * map each cursor row to a Stockenfecha by column name: one returns an id-ordered batch after a
 * given id, the other returns every such row.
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

import com.rallenix.posberry.data.ListaStockenfecha;
import com.rallenix.posberry.data.Stockenfecha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class StockenfechaDao_Impl implements StockenfechaDao {
  /**
   * Database that every statement here is compiled against and every transaction is opened on.
   */
  private final RoomDatabase __db;

  /**
   * Built once and used by both insertarStockenfecha and reemplazarItem, so the two handle key
   * conflicts in exactly the same way.
   */
  private final EntityInsertionAdapter<Stockenfecha> __insertionAdapterOfStockenfecha;

  /**
   * Shared statements are handed out by acquire and must be given back with release, even when
   * execution throws, so later calls can reuse them.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  private final SharedSQLiteStatement __preparedStmtOfBorrarStockenfecha;

  public StockenfechaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockenfecha = new EntityInsertionAdapter<Stockenfecha>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing one on a unique or primary key is
        // deleted and the new row inserted instead of raising an error. The nine placeholders
        // follow the column order that bind fills, 1 to 9.
        return "INSERT OR REPLACE INTO `Stockenfecha` (`id`,`idempresa`,`iddeposito`,`fstock`,`idproducto`,`rstock`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Stockenfecha value) {
        // Each nullable field is bound as SQL NULL when absent, because bindString and bindDouble
        // take no null.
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
        // iddeposito is bound with no null check and read back with getInt, so it is handled as a
        // plain integer column.
        stmt.bindLong(3, value.getIddeposito());
        if (value.getFstock() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFstock());
        }
        if (value.getIdproducto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdproducto());
        }
        if (value.getRstock() == null) {
          stmt.bindNull(6);
        } else {
          // rstock is the only floating-point column; it is written with bindDouble and read back
          // as a nullable Double.
          stmt.bindDouble(6, value.getRstock());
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
      }
    };
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only Modelos rows whose idtabla is the literal 'Stockenfecha'; if there are
        // none, the update changes nothing and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Stockenfecha'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarStockenfecha = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM Stockenfecha";
        return _query;
      }
    };
  }

  @Override
  public Object insertarStockenfecha(final ListaStockenfecha stockenfecha,
      final Continuation<? super Unit> $completion) {
    // This is a suspend function seen from Java, so it returns either the result or a suspension
    // marker and later resumes $completion. The true flag asks Room to run the callable on its
    // transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // everything this call wrote.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStockenfecha.insert(stockenfecha);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object reemplazarItem(final Stockenfecha item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Goes through the same OR REPLACE adapter, so an item whose key already exists
          // overwrites the stored row instead of failing.
          __insertionAdapterOfStockenfecha.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void actualizarModeloDML(final String ultimamodificaciondml) {
    // Room rejects this blocking call when the current thread is inside a suspending transaction,
    // where blocking could deadlock.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null timestamp is stored as NULL in ultimamodificaciondml; it is not skipped.
    if (ultimamodificaciondml == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimamodificaciondml);
    }
    // The outer finally returns the statement to the shared pool even if the transaction code
    // throws.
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
  public Object borrarStockenfecha(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so both acquiring and releasing it happen
        // on the executor thread that runs the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarStockenfecha.acquire();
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
          __preparedStmtOfBorrarStockenfecha.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int esTablaVacia() {
    // An aggregate with no GROUP BY always yields exactly one row, so an empty table gives a count
    // of 0, not an empty cursor.
    final String _sql = "SELECT count(1) FROM Stockenfecha";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch is only a fallback, since the count query always returns a row. Callers
      // receive the row count, and 0 means the table is empty.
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
  public List<Stockenfecha> traerLoteParaCargarEnApi(final String primerid, final int limit) {
    // Keyset paging over pending rows. Given pending ids "a", "b", "c", primerid "a" and limit 2,
    // it returns "b" then "c". The caller passes the last id of each batch to get the next one.
    // Ids are bound as strings, so they compare as text and "10" sorts before "9".
    final String _sql = "SELECT * FROM Stockenfecha WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQLite, id > NULL is never true, so a null primerid returns an empty list, not the first
    // batch.
    if (primerid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, primerid);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every pending row after primerid.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * does not promise an order. The lookup
      // throws if a column is missing, which catches a schema that no longer matches the entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfFstock = CursorUtil.getColumnIndexOrThrow(_cursor, "fstock");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRstock = CursorUtil.getColumnIndexOrThrow(_cursor, "rstock");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is sized from the cursor's row count so it does not grow while rows are added.
      final List<Stockenfecha> _result = new ArrayList<Stockenfecha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stockenfecha _item;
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
        final String _tmpFstock;
        if (_cursor.isNull(_cursorIndexOfFstock)) {
          _tmpFstock = null;
        } else {
          _tmpFstock = _cursor.getString(_cursorIndexOfFstock);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final Double _tmpRstock;
        if (_cursor.isNull(_cursorIndexOfRstock)) {
          _tmpRstock = null;
        } else {
          _tmpRstock = _cursor.getDouble(_cursorIndexOfRstock);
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
        // The argument order must match the Stockenfecha constructor; swapping two String fields
        // here would compile and silently corrupt data.
        _item = new Stockenfecha(_tmpId,_tmpIdempresa,_tmpIddeposito,_tmpFstock,_tmpIdproducto,_tmpRstock,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Stockenfecha> traerParaCargarEnApi() {
    // Unlike the batched query, this one has no ORDER BY and no LIMIT, so it loads every pending
    // row at once in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM Stockenfecha WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfFstock = CursorUtil.getColumnIndexOrThrow(_cursor, "fstock");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRstock = CursorUtil.getColumnIndexOrThrow(_cursor, "rstock");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Stockenfecha> _result = new ArrayList<Stockenfecha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stockenfecha _item;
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
        final String _tmpFstock;
        if (_cursor.isNull(_cursorIndexOfFstock)) {
          _tmpFstock = null;
        } else {
          _tmpFstock = _cursor.getString(_cursorIndexOfFstock);
        }
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final Double _tmpRstock;
        if (_cursor.isNull(_cursorIndexOfRstock)) {
          _tmpRstock = null;
        } else {
          _tmpRstock = _cursor.getDouble(_cursorIndexOfRstock);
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
        _item = new Stockenfecha(_tmpId,_tmpIdempresa,_tmpIddeposito,_tmpFstock,_tmpIdproducto,_tmpRstock,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, int or Double without a custom
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
