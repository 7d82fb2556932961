/*
 * Implements VentasitemsDao over a RoomDatabase, mapping the 32-column Ventasitems table to and
 * from Ventasitems objects. Writes go through two insertion adapters that share one column order
 * and binding and differ only in conflict handling (ABORT or REPLACE), plus two shared statements:
 * one empties the table and one stamps a value into the Modelos table. Methods that take a
 * Continuation run their work through CoroutinesRoom inside a transaction, while the other methods
 * block the calling thread. The two read methods build Ventasitems objects column by column from a
 * cursor. One returns every row whose insertedon or updatedon is null, and the other returns an
 * id-ordered page of those same rows.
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

import com.rallenix.posberry.data.ListaVentasitems;
import com.rallenix.posberry.data.Ventasitems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suppressing these compiler warnings has no effect on behaviour at runtime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VentasitemsDao_Impl implements VentasitemsDao {
  // Every statement, transaction and query in this class runs against this one database, and the
  // adapters and shared statements below are bound to it at construction.
  private final RoomDatabase __db;

  // Writes with INSERT OR ABORT, so a row that breaks a uniqueness or other constraint makes
  // SQLite abort the statement. Room then throws, and the caller gets an error instead of an
  // overwrite.
  private final EntityInsertionAdapter<Ventasitems> __insertionAdapterOfVentasitems;

  // Same columns and binding as the adapter above, but with INSERT OR REPLACE: a row that collides
  // with an existing key deletes the old row and stores the new one. Every write except the
  // single-item insertarVentasitems uses this adapter.
  private final EntityInsertionAdapter<Ventasitems> __replacementAdapterOfVentasitems;

  // Reusable compiled statement. acquire hands out the cached statement, or a new one if the
  // cached one is in use, and release must follow so the statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModelo;

  // Holds a DELETE with no WHERE clause, so each execution empties the whole Ventasitems table.
  private final SharedSQLiteStatement __preparedStmtOfBorrarVentasitems;

  // Only builds the adapters and statement holders. The SQL is compiled when a statement is first
  // acquired, so building the DAO touches no tables.
  public VentasitemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL and the per-field binding. insert acquires the
    // statement, calls bind for each item, executes the insert and releases the statement.
    this.__insertionAdapterOfVentasitems = new EntityInsertionAdapter<Ventasitems>(__db) {
      @Override
      protected String createQuery() {
        // This column order fixes the placeholder numbers used in bind: position 1 is id, 4 is
        // idnumlinea and 32 is rvaloriva. Adding or moving a column means changing this list, the
        // placeholder count (32) and every bind index together.
        return "INSERT OR ABORT INTO `Ventasitems` (`id`,`idventa`,`idempresa`,`idnumlinea`,`idtipodoc`,`idpv`,`idnumdoc`,`idproducto`,`rcantidad`,`rpreciou`,`rneto`,`rdescuentos`,`rpromociones`,`rimpuestos`,`rporciva`,`rporcdgr`,`rvalorimpinterno`,`rporcotrosimpuestos`,`rtotal`,`sconcepto`,`rcostou`,`idpromocion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`rvalorpercepiva`,`rvalordgr`,`rvaloriva`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Ventasitems value) {
        // Nullable reference fields are bound with bindNull when absent. bindString rejects null,
        // and bindDouble takes a primitive that a null Double cannot unbox to.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdventa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdventa());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        // idnumlinea, idpv and idnumdoc have no null branch and are bound as integers. This
        // matches the int values the read methods rebuild with getInt; for example, idnumlinea 3
        // is stored as the integer 3 at position 4.
        stmt.bindLong(4, value.getIdnumlinea());
        if (value.getIdtipodoc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdtipodoc());
        }
        stmt.bindLong(6, value.getIdpv());
        stmt.bindLong(7, value.getIdnumdoc());
        if (value.getIdproducto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdproducto());
        }
        // rcantidad, rpreciou and rneto (and rtotal at 19) are bound as REAL with no null branch,
        // and the readers take them back as primitive doubles.
        stmt.bindDouble(9, value.getRcantidad());
        stmt.bindDouble(10, value.getRpreciou());
        stmt.bindDouble(11, value.getRneto());
        // Boxed Double fields such as rdescuentos keep NULL distinct from 0.0. A missing value is
        // stored as NULL, and the readers turn it back into null rather than zero.
        if (value.getRdescuentos() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRdescuentos());
        }
        if (value.getRpromociones() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getRpromociones());
        }
        if (value.getRimpuestos() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRimpuestos());
        }
        if (value.getRporciva() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getRporciva());
        }
        if (value.getRporcdgr() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRporcdgr());
        }
        if (value.getRvalorimpinterno() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRvalorimpinterno());
        }
        if (value.getRporcotrosimpuestos() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getRporcotrosimpuestos());
        }
        // rtotal is bound at position 19, between rporcotrosimpuestos and sconcepto, which matches
        // its place in the column list.
        stmt.bindDouble(19, value.getRtotal());
        if (value.getSconcepto() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSconcepto());
        }
        // rcostou is nullable, unlike rpreciou, so a missing value is stored as NULL rather than
        // 0.0.
        if (value.getRcostou() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getRcostou());
        }
        if (value.getIdpromocion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIdpromocion());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFmodificacion());
        }
        // insertedon, updatedon and deletedon are bound as plain strings. Both read methods select
        // rows where insertedon or updatedon is NULL, so leaving either one null here keeps the
        // row eligible for them.
        if (value.getInsertedon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDeletedon());
        }
        // The last three Double columns, 30 to 32, follow deletedon. The highest index, 32, equals
        // the placeholder count in createQuery, and binding an index past it would fail with a
        // range error.
        if (value.getRvalorpercepiva() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getRvalorpercepiva());
        }
        if (value.getRvalordgr() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getRvalordgr());
        }
        if (value.getRvaloriva() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getRvaloriva());
        }
      }
    };
    // Second adapter on the same database, holding its own compiled REPLACE statement alongside
    // the ABORT one.
    this.__replacementAdapterOfVentasitems = new EntityInsertionAdapter<Ventasitems>(__db) {
      @Override
      protected String createQuery() {
        // Identical to the ABORT adapter's column list except for the conflict clause. Both lists
        // and both bind methods must stay in step with each other and with the column reads below.
        return "INSERT OR REPLACE INTO `Ventasitems` (`id`,`idventa`,`idempresa`,`idnumlinea`,`idtipodoc`,`idpv`,`idnumdoc`,`idproducto`,`rcantidad`,`rpreciou`,`rneto`,`rdescuentos`,`rpromociones`,`rimpuestos`,`rporciva`,`rporcdgr`,`rvalorimpinterno`,`rporcotrosimpuestos`,`rtotal`,`sconcepto`,`rcostou`,`idpromocion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`rvalorpercepiva`,`rvalordgr`,`rvaloriva`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Ventasitems value) {
        // Same 32 bindings in the same order as the ABORT adapter's bind. A change to one must be
        // copied here, or REPLACE writes would put values into the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdventa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdventa());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        stmt.bindLong(4, value.getIdnumlinea());
        if (value.getIdtipodoc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdtipodoc());
        }
        stmt.bindLong(6, value.getIdpv());
        stmt.bindLong(7, value.getIdnumdoc());
        if (value.getIdproducto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdproducto());
        }
        stmt.bindDouble(9, value.getRcantidad());
        stmt.bindDouble(10, value.getRpreciou());
        stmt.bindDouble(11, value.getRneto());
        if (value.getRdescuentos() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRdescuentos());
        }
        if (value.getRpromociones() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getRpromociones());
        }
        if (value.getRimpuestos() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRimpuestos());
        }
        if (value.getRporciva() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getRporciva());
        }
        if (value.getRporcdgr() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRporcdgr());
        }
        if (value.getRvalorimpinterno() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRvalorimpinterno());
        }
        if (value.getRporcotrosimpuestos() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getRporcotrosimpuestos());
        }
        stmt.bindDouble(19, value.getRtotal());
        if (value.getSconcepto() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSconcepto());
        }
        if (value.getRcostou() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getRcostou());
        }
        if (value.getIdpromocion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIdpromocion());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDeletedon());
        }
        if (value.getRvalorpercepiva() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getRvalorpercepiva());
        }
        if (value.getRvalordgr() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getRvalordgr());
        }
        if (value.getRvaloriva() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getRvaloriva());
        }
      }
    };
    this.__preparedStmtOfActualizarModelo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets ultimamodificaciondml only on the Modelos row whose idtabla equals the literal
        // 'VentasItems'. If no such row exists, the update changes nothing and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'VentasItems'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarVentasitems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Ventasitems";
        return _query;
      }
    };
  }

  // Suspending single-row insert. CoroutinesRoom.execute with inTransaction true runs the callable
  // on Room's transaction executor and returns either the result or a suspension marker, which is
  // why the return type is Object.
  @Override
  public Object insertarVentasitems(final Ventasitems item,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. If insert throws, for example on an ABORT conflict, the transaction rolls back
        // and the exception reaches the suspended caller.
        __db.beginTransaction();
        try {
          // Uses the ABORT adapter, so inserting an item whose key already exists fails instead of
          // replacing the stored row. reemplazarItem is the single-item REPLACE counterpart.
          __insertionAdapterOfVentasitems.insert(item);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the Kotlin no-value result handed back to the suspended caller.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending bulk write of ventas through the REPLACE adapter in one transaction. Either all of
  // its rows are written or, if an exception is thrown, none are.
  @Override
  public Object insertarVentasitems(final ListaVentasitems ventas,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Existing rows with a colliding key are overwritten, so sending the same batch twice
          // leaves one copy of each row instead of failing.
          __replacementAdapterOfVentasitems.insert(ventas);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking form of the bulk REPLACE write. It runs on the calling thread, so Room rejects it on
  // the main thread unless main-thread queries are allowed. The assert rejects calls from a
  // coroutine context inherited from a suspending transaction, where the call would run outside
  // that transaction.
  @Override
  public void insertarVentasitemsAPI(final List<Ventasitems> ventas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list still opens and commits a transaction but writes nothing. Under REPLACE, a
      // list holding two items with the same key leaves only the later one stored.
      __replacementAdapterOfVentasitems.insert(ventas);
      __db.setTransactionSuccessful();
    } finally {
      // If insert throws partway through the list, endTransaction rolls back every row written so
      // far, so no partial batch is committed.
      __db.endTransaction();
    }
  }

  // Suspending single-item upsert. It uses the same transaction pattern as
  // insertarVentasitems(item) but goes through the REPLACE adapter, so an existing row with the
  // same key is deleted and the new values stored.
  @Override
  public Object reemplazarItem(final Ventasitems item, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __replacementAdapterOfVentasitems.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking update of the Modelos row. A null ultimaModificacionDMLRemota binds NULL and clears
  // the stored value; the update still runs.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // The value is bound on the acquired statement before the transaction starts. The outer
    // finally returns the statement to the shared holder even when the update throws, so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModelo.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of affected rows, which this method discards, so
        // the caller cannot tell whether the Modelos row existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModelo.release(_stmt);
    }
  }

  // Suspending delete of every Ventasitems row inside a transaction. Other tables, including
  // Modelos, are left unchanged.
  @Override
  public Object borrarVentasitems(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so it is taken and released on the thread
        // that runs the transaction. The nested finally blocks end the transaction first and then
        // release the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarVentasitems.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded. On an empty table nothing is deleted and the
            // transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarVentasitems.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the row count of Ventasitems rather than a flag. 0 means the table is empty and any
  // other value is the count, so 5 rows give 5.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Ventasitems";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for zero arguments. It must be
    // released, which the finally does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) without GROUP BY always yields exactly one row, so the else branch returning 0 is
      // only a fallback.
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

  // Keyset paging over rows with a null insertedon or updatedon: returns at most limit rows whose
  // id sorts after offset, in id order. With pending ids a, b, c, d and limit 2, offset "a"
  // returns b and c. The next call with offset "c" returns d, and offset "d" returns an empty
  // list.
  @Override
  public List<Ventasitems> traerLoteParaCargarEnApi(final String offset, final int limit) {
    final String _sql = "SELECT * FROM Ventasitems WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true in SQL, so that call returns an empty
    // list. The first page needs an offset that sorts before every id.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer. In SQLite a negative LIMIT means no upper bound, and 0 returns
    // no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query with maybeCopy false and no cancellation signal returns a live cursor. The
    // finally below closes it and then returns the pooled RoomSQLiteQuery.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so SELECT * works whatever
      // the physical column order. A missing column throws IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipodoc");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRpromociones = CursorUtil.getColumnIndexOrThrow(_cursor, "rpromociones");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRvalorimpinterno = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalorimpinterno");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
      final int _cursorIndexOfIdpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "idpromocion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRvalorpercepiva = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalorpercepiva");
      final int _cursorIndexOfRvalordgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalordgr");
      final int _cursorIndexOfRvaloriva = CursorUtil.getColumnIndexOrThrow(_cursor, "rvaloriva");
      // Sizing the list with getCount makes the cursor count all matching rows first, at most
      // limit here.
      final List<Ventasitems> _result = new ArrayList<Ventasitems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ventasitems _item;
        final String _tmpId;
        // Nullable columns are checked with isNull first because getDouble returns 0.0 for NULL.
        // The explicit check keeps absent Double values as null, and the String columns follow the
        // same pattern.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        // Primitive columns are read directly, so a NULL stored here would come back as 0, not
        // null.
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdtipodoc;
        if (_cursor.isNull(_cursorIndexOfIdtipodoc)) {
          _tmpIdtipodoc = null;
        } else {
          _tmpIdtipodoc = _cursor.getString(_cursorIndexOfIdtipodoc);
        }
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdnumdoc;
        _tmpIdnumdoc = _cursor.getInt(_cursorIndexOfIdnumdoc);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        // rcantidad, rpreciou and rneto come back as primitive doubles, mirroring their non-null
        // binding at positions 9 to 11.
        final double _tmpRcantidad;
        _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
        final double _tmpRpreciou;
        _tmpRpreciou = _cursor.getDouble(_cursorIndexOfRpreciou);
        final double _tmpRneto;
        _tmpRneto = _cursor.getDouble(_cursorIndexOfRneto);
        // rdescuentos and the other Double columns keep NULL as null, the reverse of how bind
        // wrote them, so a write and read preserve a missing value.
        final Double _tmpRdescuentos;
        if (_cursor.isNull(_cursorIndexOfRdescuentos)) {
          _tmpRdescuentos = null;
        } else {
          _tmpRdescuentos = _cursor.getDouble(_cursorIndexOfRdescuentos);
        }
        final Double _tmpRpromociones;
        if (_cursor.isNull(_cursorIndexOfRpromociones)) {
          _tmpRpromociones = null;
        } else {
          _tmpRpromociones = _cursor.getDouble(_cursorIndexOfRpromociones);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final Double _tmpRporciva;
        if (_cursor.isNull(_cursorIndexOfRporciva)) {
          _tmpRporciva = null;
        } else {
          _tmpRporciva = _cursor.getDouble(_cursorIndexOfRporciva);
        }
        final Double _tmpRporcdgr;
        if (_cursor.isNull(_cursorIndexOfRporcdgr)) {
          _tmpRporcdgr = null;
        } else {
          _tmpRporcdgr = _cursor.getDouble(_cursorIndexOfRporcdgr);
        }
        final Double _tmpRvalorimpinterno;
        if (_cursor.isNull(_cursorIndexOfRvalorimpinterno)) {
          _tmpRvalorimpinterno = null;
        } else {
          _tmpRvalorimpinterno = _cursor.getDouble(_cursorIndexOfRvalorimpinterno);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final double _tmpRtotal;
        _tmpRtotal = _cursor.getDouble(_cursorIndexOfRtotal);
        final String _tmpSconcepto;
        if (_cursor.isNull(_cursorIndexOfSconcepto)) {
          _tmpSconcepto = null;
        } else {
          _tmpSconcepto = _cursor.getString(_cursorIndexOfSconcepto);
        }
        final Double _tmpRcostou;
        if (_cursor.isNull(_cursorIndexOfRcostou)) {
          _tmpRcostou = null;
        } else {
          _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
        }
        final String _tmpIdpromocion;
        if (_cursor.isNull(_cursorIndexOfIdpromocion)) {
          _tmpIdpromocion = null;
        } else {
          _tmpIdpromocion = _cursor.getString(_cursorIndexOfIdpromocion);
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
        // insertedon and updatedon are still read into the object, though the WHERE clause ensures
        // at least one of them is NULL in every returned row.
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
          // deletedon plays no part in either filter, so a row with a deletedon value is still
          // returned when insertedon or updatedon is null.
          _tmpDeletedon = _cursor.getString(_cursorIndexOfDeletedon);
        }
        final Double _tmpRvalorpercepiva;
        if (_cursor.isNull(_cursorIndexOfRvalorpercepiva)) {
          _tmpRvalorpercepiva = null;
        } else {
          _tmpRvalorpercepiva = _cursor.getDouble(_cursorIndexOfRvalorpercepiva);
        }
        final Double _tmpRvalordgr;
        if (_cursor.isNull(_cursorIndexOfRvalordgr)) {
          _tmpRvalordgr = null;
        } else {
          _tmpRvalordgr = _cursor.getDouble(_cursorIndexOfRvalordgr);
        }
        final Double _tmpRvaloriva;
        if (_cursor.isNull(_cursorIndexOfRvaloriva)) {
          _tmpRvaloriva = null;
        } else {
          _tmpRvaloriva = _cursor.getDouble(_cursorIndexOfRvaloriva);
        }
        // Argument order must follow the Ventasitems constructor: the same 32 fields in the same
        // order as the INSERT column list. Swapping two arguments of the same type would compile
        // but exchange their values.
        _item = new Ventasitems(_tmpId,_tmpIdventa,_tmpIdempresa,_tmpIdnumlinea,_tmpIdtipodoc,_tmpIdpv,_tmpIdnumdoc,_tmpIdproducto,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRpromociones,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRvalorimpinterno,_tmpRporcotrosimpuestos,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdpromocion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRvalorpercepiva,_tmpRvalordgr,_tmpRvaloriva);
        // Rows are appended in cursor order, which the ORDER BY makes ascending by id, so the last
        // element's id is the offset for the next page.
        _result.add(_item);
      }
      // An empty list is returned when no row qualifies; the result is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unpaged form of the same filter. It loads every row with a null insertedon or updatedon into
  // memory at once, in no set order, since the query has no ORDER BY.
  @Override
  public List<Ventasitems> traerParaCargarEnApi() {
    // A row is picked when either timestamp is missing. A row with both set is never returned, and
    // a row with only insertedon set still is.
    final String _sql = "SELECT * FROM Ventasitems WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These index lookups repeat those of the paged reader, and both depend on the column names
      // of the Ventasitems table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipodoc");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRpromociones = CursorUtil.getColumnIndexOrThrow(_cursor, "rpromociones");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRvalorimpinterno = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalorimpinterno");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
      final int _cursorIndexOfIdpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "idpromocion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRvalorpercepiva = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalorpercepiva");
      final int _cursorIndexOfRvalordgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalordgr");
      final int _cursorIndexOfRvaloriva = CursorUtil.getColumnIndexOrThrow(_cursor, "rvaloriva");
      // The list capacity equals the total number of matching rows, with no limit, so a large set
      // of pending rows is built into one list.
      final List<Ventasitems> _result = new ArrayList<Ventasitems>(_cursor.getCount());
      // moveToNext starts from before the first row and visits each row once. On an empty result
      // the loop body never runs.
      while(_cursor.moveToNext()) {
        final Ventasitems _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdtipodoc;
        if (_cursor.isNull(_cursorIndexOfIdtipodoc)) {
          _tmpIdtipodoc = null;
        } else {
          _tmpIdtipodoc = _cursor.getString(_cursorIndexOfIdtipodoc);
        }
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final int _tmpIdnumdoc;
        _tmpIdnumdoc = _cursor.getInt(_cursorIndexOfIdnumdoc);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final double _tmpRcantidad;
        _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
        final double _tmpRpreciou;
        _tmpRpreciou = _cursor.getDouble(_cursorIndexOfRpreciou);
        final double _tmpRneto;
        _tmpRneto = _cursor.getDouble(_cursorIndexOfRneto);
        final Double _tmpRdescuentos;
        if (_cursor.isNull(_cursorIndexOfRdescuentos)) {
          _tmpRdescuentos = null;
        } else {
          _tmpRdescuentos = _cursor.getDouble(_cursorIndexOfRdescuentos);
        }
        final Double _tmpRpromociones;
        if (_cursor.isNull(_cursorIndexOfRpromociones)) {
          _tmpRpromociones = null;
        } else {
          _tmpRpromociones = _cursor.getDouble(_cursorIndexOfRpromociones);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final Double _tmpRporciva;
        if (_cursor.isNull(_cursorIndexOfRporciva)) {
          _tmpRporciva = null;
        } else {
          _tmpRporciva = _cursor.getDouble(_cursorIndexOfRporciva);
        }
        final Double _tmpRporcdgr;
        if (_cursor.isNull(_cursorIndexOfRporcdgr)) {
          _tmpRporcdgr = null;
        } else {
          _tmpRporcdgr = _cursor.getDouble(_cursorIndexOfRporcdgr);
        }
        final Double _tmpRvalorimpinterno;
        if (_cursor.isNull(_cursorIndexOfRvalorimpinterno)) {
          _tmpRvalorimpinterno = null;
        } else {
          _tmpRvalorimpinterno = _cursor.getDouble(_cursorIndexOfRvalorimpinterno);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final double _tmpRtotal;
        _tmpRtotal = _cursor.getDouble(_cursorIndexOfRtotal);
        final String _tmpSconcepto;
        if (_cursor.isNull(_cursorIndexOfSconcepto)) {
          _tmpSconcepto = null;
        } else {
          _tmpSconcepto = _cursor.getString(_cursorIndexOfSconcepto);
        }
        final Double _tmpRcostou;
        if (_cursor.isNull(_cursorIndexOfRcostou)) {
          _tmpRcostou = null;
        } else {
          _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
        }
        final String _tmpIdpromocion;
        if (_cursor.isNull(_cursorIndexOfIdpromocion)) {
          _tmpIdpromocion = null;
        } else {
          _tmpIdpromocion = _cursor.getString(_cursorIndexOfIdpromocion);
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
        final Double _tmpRvalorpercepiva;
        if (_cursor.isNull(_cursorIndexOfRvalorpercepiva)) {
          _tmpRvalorpercepiva = null;
        } else {
          _tmpRvalorpercepiva = _cursor.getDouble(_cursorIndexOfRvalorpercepiva);
        }
        final Double _tmpRvalordgr;
        if (_cursor.isNull(_cursorIndexOfRvalordgr)) {
          _tmpRvalordgr = null;
        } else {
          _tmpRvalordgr = _cursor.getDouble(_cursorIndexOfRvalordgr);
        }
        final Double _tmpRvaloriva;
        if (_cursor.isNull(_cursorIndexOfRvaloriva)) {
          _tmpRvaloriva = null;
        } else {
          _tmpRvaloriva = _cursor.getDouble(_cursorIndexOfRvaloriva);
        }
        // Same mapping as in traerLoteParaCargarEnApi. The two readers repeat the column-to-field
        // code and must be changed together.
        _item = new Ventasitems(_tmpId,_tmpIdventa,_tmpIdempresa,_tmpIdnumlinea,_tmpIdtipodoc,_tmpIdpv,_tmpIdnumdoc,_tmpIdproducto,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRpromociones,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRvalorimpinterno,_tmpRporcotrosimpuestos,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdpromocion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRvalorpercepiva,_tmpRvalordgr,_tmpRvaloriva);
        _result.add(_item);
      }
      // Returns an empty list rather than null when nothing qualifies.
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the cursor's resources even when
      // mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // None of the queries here need a type converter, because every column maps to a String, int or
  // double value that SQLite binds directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
