/*
 * Reads and writes rows of the Pedidosstock table for the PedidosstockDao interface through Room,
 * all against the one RoomDatabase handed to the constructor. Writes go either through a single
 * INSERT OR REPLACE adapter or through six reusable SQL statements built up front; each is
 * acquired, bound, run inside a transaction and released. Methods that take a Continuation hand
 * their work to Room's coroutine executors and deliver the result through that continuation, while
 * methods without one block the calling thread. Reads turn each cursor row into a Pedidosstock by
 * looking up column indexes by name once, then mapping NULL columns to null fields. Several
 * queries select rows whose insertedon or updatedon is still NULL, and actualizarModeloDML writes
 * a value into the Modelos row whose idtabla is 'Pedidosstock'.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaPedidosstock;
import com.rallenix.posberry.data.Pedidosstock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and assigned in the constructor, so an instance holds no mutable state of
 * its own. Per-call state lives in pooled query objects and in shared statements.
 * SharedSQLiteStatement.acquire returns its cached compiled statement when that statement is free
 * and builds a fresh one when another caller holds it, so concurrent callers do not share
 * bindings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PedidosstockDao_Impl implements PedidosstockDao {
  // Database that every statement, query, transaction and invalidation tracker in this class runs
  // against. Room's beginTransaction on it refuses to run on the main thread unless the database
  // was built to allow that.
  private final RoomDatabase __db;

  // Writes Pedidosstock rows with INSERT OR REPLACE, so a row that clashes with an existing unique
  // or primary key replaces the old row instead of raising a constraint error.
  // insertarPedidosstock, reemplazarItem and reemplazarItemAPI all share it.
  private final EntityInsertionAdapter<Pedidosstock> __insertionAdapterOfPedidosstock;

  // Holder for the UPDATE on Modelos used only by actualizarModeloDML; it writes one bound value
  // into the row tagged 'Pedidosstock'.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Holder for an unfiltered DELETE used by borrarPedidosstock; running it empties the whole
  // table.
  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidosstock;

  // Holder for the single-line delete addressed by imesa, product and line number; used by
  // borrarItemDeMesa.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemDeMesa;

  // Holder for the delete of every line whose order is found through imesa; borrarItemsDeMesa and
  // borrarItemsDeMesaAPI both use it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemsDeMesa;

  // Holder for the single-line delete addressed directly by idpedido, product and line number;
  // used by borrarItemDePedido.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemDePedido;

  // Holder for the delete of every line of one idpedido; used by borrarItemsDePedido.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemsDePedido;

  // Only stores the database and creates the statement holders; no SQL is compiled here. Each
  // holder calls createQuery and compiles its statement the first time it is acquired, so
  // constructing this DAO does not touch the database file.
  public PedidosstockDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPedidosstock = new EntityInsertionAdapter<Pedidosstock>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions that bind uses: position 1 is id,
        // position 4 is idnumlinea, position 6 is rcantidad, and position 13 is deletedon.
        // Reordering either side without the other would store values in the wrong columns without
        // any error.
        return "INSERT OR REPLACE INTO `Pedidosstock` (`id`,`idpedido`,`idempresa`,`idnumlinea`,`idproducto`,`rcantidad`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final Pedidosstock value) {
        // Android's bindString rejects a null argument, so each nullable field is tested first and
        // written as SQL NULL when it is null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdpedido() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdpedido());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        stmt.bindLong(4, value.getIdnumlinea());
        if (value.getIdproducto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdproducto());
        }
        // A null rcantidad becomes SQL NULL rather than 0. Any other value is stored as a
        // floating-point number through bindDouble, so 2.5 is read back as 2.5.
        if (value.getRcantidad() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getRcantidad());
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
        // Changes every Modelos row whose idtabla equals the literal 'Pedidosstock'. If no such
        // row exists, the UPDATE affects zero rows and raises no error, so the value is silently
        // not recorded.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Pedidosstock'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedidosstock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes, including rows whose insertedon or updatedon is
        // still NULL that traerParaCargarEnApi and traerLoteParaCargarEnApi would otherwise
        // return.
        final String _query = "DELETE FROM Pedidosstock";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemDeMesa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The inner SELECT is a scalar subquery, so SQLite compares idpedido with only the first
        // id it yields. If no Pedidos row has that imesa, the subquery yields NULL, the equality
        // is never true, and nothing is deleted. The three placeholders are, in order: imesa,
        // idproducto and idnumlinea.
        final String _query = "DELETE FROM Pedidosstock where (idpedido = (SELECT id FROM Pedidos WHERE imesa = ?) AND idproducto = ? AND idnumlinea = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemsDeMesa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same scalar-subquery rule as the single-line variant: only the first matching Pedidos id
        // counts, and when no Pedidos row has that imesa, no rows are removed.
        final String _query = "DELETE FROM Pedidosstock where (idpedido = (SELECT id FROM Pedidos WHERE imesa = ?))";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemDePedido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Pedidosstock WHERE idpedido = ? AND idproducto = ? AND idnumlinea = ?";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemsDePedido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every line of one order; binding NULL matches no row because idpedido = NULL is
        // never true in SQL.
        final String _query = "DELETE FROM Pedidosstock WHERE idpedido = ?";
        return _query;
      }
    };
  }

  // Suspending batch write. CoroutinesRoom.execute with true runs the Callable on Room's
  // transaction executor and resumes the continuation with Unit, or with the exception the
  // Callable threw.
  @Override
  public Object insertarPedidosstock(final ListaPedidosstock pedidositems,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only after every row in pedidositems has been
        // written. If one insert throws, endTransaction in the finally rolls back the rows already
        // written in this call, so the batch is stored completely or not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPedidosstock.insert(pedidositems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending single-row write. Because the adapter uses INSERT OR REPLACE, an item whose key
  // already exists overwrites that row rather than adding a second one.
  @Override
  public Object reemplazarItem(final Pedidosstock item,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The single insert still runs inside its own transaction, so an exception leaves the
          // table as it was before the call.
          __insertionAdapterOfPedidosstock.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking counterpart of reemplazarItem that runs on the caller's thread with the same
  // replace-on-conflict write. It suits code outside coroutines that is already off the main
  // thread.
  @Override
  public void reemplazarItemAPI(final Pedidosstock item) {
    // Room checks here that this blocking call is not being made from within a suspending
    // transaction, and throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPedidosstock.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores ultimaModificacionDMLRemota in ultimamodificaciondml of the Modelos row for
  // 'Pedidosstock'. A null argument clears the column to SQL NULL. The call blocks and wraps the
  // single UPDATE in its own transaction.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is handed back through release in the outer finally, even when
    // executeUpdateDelete throws, so the holder can lend it out again.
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
        // executeUpdateDelete returns the count of changed rows, which is dropped here. Callers
        // therefore cannot tell whether a Modelos row for this table existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending wipe of the whole table, run on Room's transaction executor inside an explicit
  // transaction so the delete commits or rolls back as one step.
  @Override
  public Object borrarPedidosstock(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the Callable, so acquire, execute and release all
        // happen on the executor thread that runs the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidosstock.acquire();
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
          __preparedStmtOfBorrarPedidosstock.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object borrarItemDeMesa(final int imesa, final String idproductoextendido,
      final int idnumlinea, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens inside the Callable, on the executor thread, against the statement this
        // call acquired, so another caller's bindings cannot leak in.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemDeMesa.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, imesa);
        _argIndex = 2;
        // A null product binds SQL NULL, which makes idproducto = ? unknown, so the delete then
        // removes nothing.
        if (idproductoextendido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idproductoextendido);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, idnumlinea);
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
          __preparedStmtOfBorrarItemDeMesa.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of every line of the order found through imesa. Since imesa is an int, it is
  // always bound as a number with no null branch.
  @Override
  public Object borrarItemsDeMesa(final int imesa, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemsDeMesa.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, imesa);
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
          __preparedStmtOfBorrarItemsDeMesa.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking counterpart of borrarItemsDeMesa. It shares the same statement holder, so the two can
  // run at once without sharing bindings, because acquire hands the second caller a new statement.
  @Override
  public void borrarItemsDeMesaAPI(final int imesa) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemsDeMesa.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, imesa);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBorrarItemsDeMesa.release(_stmt);
    }
  }

  // Deletes one line by idPedido, idProductoExtendido and idnumlinea, bound in that order to match
  // the placeholders. A null in either string argument deletes nothing.
  @Override
  public Object borrarItemDePedido(final String idPedido, final String idProductoExtendido,
      final int idnumlinea, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemDePedido.acquire();
        int _argIndex = 1;
        if (idPedido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idPedido);
        }
        _argIndex = 2;
        if (idProductoExtendido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idProductoExtendido);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, idnumlinea);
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
          __preparedStmtOfBorrarItemDePedido.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of all lines of one order. It is the direct-id counterpart of
  // borrarItemsDeMesa and needs no subquery on Pedidos.
  @Override
  public Object borrarItemsDePedido(final String idPedido,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemsDePedido.acquire();
        int _argIndex = 1;
        if (idPedido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idPedido);
        }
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
          __preparedStmtOfBorrarItemsDePedido.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the row count rather than a flag: 0 when the table is empty, 7 when it holds seven
  // rows. Callers test the number themselves.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Pedidosstock";
    // Takes a query object from Room's shared pool; the finally returns it with release after the
    // cursor closes, on every exit path including an exception.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, so it must be read and
    // closed before the pooled statement is released, which the finally does in that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) yields one row even on an empty table, so moveToFirst normally succeeds and
      // getInt(0) carries the count.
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

  // Keyset paging over rows still missing insertedon or updatedon. Each call returns up to limit
  // rows whose id is greater than offset, sorted by id, so passing the last id of one batch as the
  // next offset walks the set without repeats.
  @Override
  public List<Pedidosstock> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // A row qualifies when either timestamp is NULL; a row with both set never appears here. Since
    // id is bound as text, with text ids 'a' through 'e' pending, offset 'b' and limit 2 the call
    // returns 'c' and 'd'.
    final String _sql = "SELECT * FROM Pedidosstock WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so the batch comes back empty.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer. A limit of 0 returns no rows, and SQLite treats a negative
    // LIMIT as having no upper bound.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent from the result, so SELECT * tolerates
      // reordered columns but not renamed or dropped ones.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // getCount sizes the list up front. For an empty result the loop never runs and an empty
      // list, never null, is returned.
      final List<Pedidosstock> _result = new ArrayList<Pedidosstock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidosstock _item;
        final String _tmpId;
        // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java null
        // rather than whatever getString would give.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdpedido;
        if (_cursor.isNull(_cursorIndexOfIdpedido)) {
          _tmpIdpedido = null;
        } else {
          _tmpIdpedido = _cursor.getString(_cursorIndexOfIdpedido);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        // idnumlinea is read with getInt and no NULL check, so a NULL stored there comes back as
        // 0.
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        // rcantidad keeps SQL NULL as a null Double instead of 0.0, so a missing quantity stays
        // distinguishable from zero.
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        // The constructor arguments follow the same column order as the INSERT in the constructor
        // of this DAO; if the Pedidosstock constructor is reordered, this call must change with
        // it.
        _item = new Pedidosstock(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every exit, including a throw
      // from a column read mid-loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as traerLoteParaCargarEnApi but with no id bound and no LIMIT, so every pending
  // row is loaded into memory at once. Without ORDER BY, SQL leaves the row order unspecified.
  @Override
  public List<Pedidosstock> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Pedidosstock WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Pedidosstock> _result = new ArrayList<Pedidosstock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidosstock _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdpedido;
        if (_cursor.isNull(_cursorIndexOfIdpedido)) {
          _tmpIdpedido = null;
        } else {
          _tmpIdpedido = _cursor.getString(_cursorIndexOfIdpedido);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        _item = new Pedidosstock(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending read of every line for one idpedido. Unlike getPedidosStockByPedido, it keeps rows
  // whose deletedon is set and applies no ordering. A null idpedido yields an empty list.
  @Override
  public Object traerItems(final String idpedido,
      final Continuation<? super List<Pedidosstock>> continuation) {
    final String _sql = "SELECT * FROM Pedidosstock WHERE (idpedido = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idpedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idpedido);
    }
    // The cancellation signal lets CoroutinesRoom abort the running query when the caller's
    // coroutine is cancelled. false means the Callable runs on Room's query executor outside any
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pedidosstock>>() {
      @Override
      public List<Pedidosstock> call() throws Exception {
        // The statement was bound on the caller's thread before dispatch; here it only runs and is
        // read, so the bound idpedido travels with it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final List<Pedidosstock> _result = new ArrayList<Pedidosstock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidosstock _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedido;
            if (_cursor.isNull(_cursorIndexOfIdpedido)) {
              _tmpIdpedido = null;
            } else {
              _tmpIdpedido = _cursor.getString(_cursorIndexOfIdpedido);
            }
            final String _tmpIdempresa;
            if (_cursor.isNull(_cursorIndexOfIdempresa)) {
              _tmpIdempresa = null;
            } else {
              _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
            }
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            _item = new Pedidosstock(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes and the statement returns to the pool in this finally, inside the
          // Callable, once the query has actually run.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of traerItems with identical SQL and mapping. It suits callers outside
  // coroutines that are already on a background thread.
  @Override
  public List<Pedidosstock> traerItemsAPI(final String idpedido) {
    final String _sql = "SELECT * FROM Pedidosstock WHERE (idpedido = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idpedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idpedido);
    }
    // Checked after binding but before querying, so a disallowed call fails before any database
    // work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Pedidosstock> _result = new ArrayList<Pedidosstock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidosstock _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdpedido;
        if (_cursor.isNull(_cursorIndexOfIdpedido)) {
          _tmpIdpedido = null;
        } else {
          _tmpIdpedido = _cursor.getString(_cursorIndexOfIdpedido);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        _item = new Pedidosstock(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // deletedon IS NULL hides soft-deleted lines, and ORDER BY idnumlinea returns lines in ascending
  // line order; lines stored as 5, 1, 2 come back as 1, 2, 5.
  @Override
  public Object getPedidosStockByPedido(final String idPedido,
      final Continuation<? super List<Pedidosstock>> continuation) {
    final String _sql = "SELECT * FROM Pedidosstock WHERE idpedido = ? AND deletedon IS NULL ORDER BY idnumlinea";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idPedido compares as unknown and returns an empty list rather than every order's
    // lines.
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pedidosstock>>() {
      @Override
      public List<Pedidosstock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final List<Pedidosstock> _result = new ArrayList<Pedidosstock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidosstock _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedido;
            if (_cursor.isNull(_cursorIndexOfIdpedido)) {
              _tmpIdpedido = null;
            } else {
              _tmpIdpedido = _cursor.getString(_cursorIndexOfIdpedido);
            }
            final String _tmpIdempresa;
            if (_cursor.isNull(_cursorIndexOfIdempresa)) {
              _tmpIdempresa = null;
            } else {
              _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
            }
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            _item = new Pedidosstock(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one name per matching Pedidosstock row, following Pedidosstock.idproducto to
  // Productosextendido.id and then Productosextendido.idProducto to Productos.id. A line whose
  // product has no Productosextendido or Productos match contributes no name.
  @Override
  public Object traerNombreOpcionales(final String idPedido, final int idNumLinea,
      final Continuation<? super List<OpcionalesNombre>> continuation) {
    // The three tables are joined through WHERE conditions rather than JOIN clauses. Any
    // Pedidosstock row for the given order and line that lacks a link is silently dropped, and
    // duplicate names are kept.
    final String _sql = "Select Productos.sNombre as Nombre from Productos, Pedidosstock, Productosextendido where Productos.id = Productosextendido.idProducto AND Productosextendido.id = Pedidosstock.idproducto AND Pedidosstock.idnumlinea = ? AND Pedidosstock.idpedido = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL places idnumlinea first and idpedido second, the reverse of the parameter list, so
    // the binds follow the SQL order instead.
    _statement.bindLong(_argIndex, idNumLinea);
    _argIndex = 2;
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OpcionalesNombre>>() {
      @Override
      public List<OpcionalesNombre> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One result object per cursor row; an order line with several linked rows yields
          // several entries, and no match yields an empty list.
          final List<OpcionalesNombre> _result = new ArrayList<OpcionalesNombre>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OpcionalesNombre _item;
            final String _tmpNombre;
            // Only the aliased Nombre column is selected, so it is read by position 0 with no name
            // lookup. A NULL sNombre produces an OpcionalesNombre holding null.
            if (_cursor.isNull(0)) {
              _tmpNombre = null;
            } else {
              _tmpNombre = _cursor.getString(0);
            }
            _item = new OpcionalesNombre(_tmpNombre);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observable view of the whole table. The LiveData re-queries whenever Pedidosstock changes
  // while it has active observers, so writes made through this DAO show up without a manual
  // refresh.
  @Override
  public LiveData<List<Pedidosstock>> todosLosPedidosStock() {
    final String _sql = "SELECT * FROM Pedidosstock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker watches only the Pedidosstock table and reruns call after each
    // change to it. false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidosstock"}, false, new Callable<List<Pedidosstock>>() {
      @Override
      public List<Pedidosstock> call() throws Exception {
        // The same pooled statement is reused by every rerun of call, so it is not released here,
        // unlike in the one-shot queries above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final List<Pedidosstock> _result = new ArrayList<Pedidosstock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidosstock _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedido;
            if (_cursor.isNull(_cursorIndexOfIdpedido)) {
              _tmpIdpedido = null;
            } else {
              _tmpIdpedido = _cursor.getString(_cursorIndexOfIdpedido);
            }
            final String _tmpIdempresa;
            if (_cursor.isNull(_cursorIndexOfIdempresa)) {
              _tmpIdempresa = null;
            } else {
              _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
            }
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            _item = new Pedidosstock(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpRcantidad,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay usable for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The pooled statement is returned when the garbage collector finalizes this Callable,
      // because it has to outlive every rerun of call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, because each column maps directly to String, Double or an
  // integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
