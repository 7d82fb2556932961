/*
 * Persists purchase line rows of the Comprasitems table through Room and reads back the rows that
 * still need to be sent to a remote API. Writes go through one shared INSERT OR REPLACE adapter,
 * so inserting a whole list and replacing one item use the same statement and conflict rule.
 * Suspending methods hand a Callable to CoroutinesRoom.execute and return its Kotlin continuation
 * result. Blocking methods first assert that no suspending transaction is active. Every method
 * works against the single RoomDatabase held in the constructor. Reusable statements are taken
 * with acquire and always handed back with release in a finally block.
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

import com.rallenix.posberry.data.Comprasitems;
import com.rallenix.posberry.data.ListaComprasitems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access object for Comprasitems. The unchecked warnings it suppresses come from the raw
 * generic Room helpers used below, and the class is final so the statement setup in the
 * constructor cannot be bypassed.
 */
@SuppressWarnings("unchecked")
public final class ComprasitemsDao_Impl implements ComprasitemsDao {
  /**
   * Database every method runs against. Transactions begin and end on it, and the adapter and
   * shared statements below are bound to it, so it must be the database that owns the Comprasitems
   * and Modelos tables.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and rebinds it for each entity. Both insertarComprasitems and
   * reemplazarItem write through it, so a change to its SQL or binding affects both paths.
   */
  private final EntityInsertionAdapter<Comprasitems> __insertionAdapterOfComprasitems;

  /**
   * Reusable UPDATE on the Modelos table. acquire and release let repeated calls share one
   * compiled statement instead of preparing SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Reusable unconditional DELETE used by borrarComprasitems.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarComprasitems;

  /**
   * Builds the adapter and the two shared statements up front. None of them touch the database
   * until a DAO method uses them.
   */
  public ComprasitemsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComprasitems = new EntityInsertionAdapter<Comprasitems>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and the new one
        // written, instead of the insert failing. The 25 placeholders are filled by position, so
        // this column list and the bind indexes below must stay in the same order.
        return "INSERT OR REPLACE INTO `Comprasitems` (`id`,`idcompra`,`idempresa`,`idsucursal`,`idnumlinea`,`iddeposito`,`idproducto`,`rcantidad`,`rprecioneto`,`rpreciou`,`rneto`,`rdescuentos`,`rimpuestos`,`rporciva`,`rporcdgr`,`rvalorimpinterno`,`rtotal`,`sconcepto`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Comprasitems value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdcompra() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdcompra());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        // idsucursal and idnumlinea are read back as primitive int, so they are bound directly
        // with no null branch.
        stmt.bindLong(4, value.getIdsucursal());
        stmt.bindLong(5, value.getIdnumlinea());
        if (value.getIddeposito() == null) {
          stmt.bindNull(6);
        } else {
          // The Integer deposit id is unboxed and widened to long, because SQLite binding only
          // offers a 64-bit integer call.
          stmt.bindLong(6, value.getIddeposito());
        }
        if (value.getIdproducto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdproducto());
        }
        if (value.getRcantidad() == null) {
          stmt.bindNull(8);
        } else {
          // Every r-prefixed numeric field is a nullable Double stored as REAL. The same
          // null-or-bindDouble pattern repeats through placeholder 17.
          stmt.bindDouble(8, value.getRcantidad());
        }
        if (value.getRprecioneto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getRprecioneto());
        }
        if (value.getRpreciou() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getRpreciou());
        }
        if (value.getRneto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getRneto());
        }
        if (value.getRdescuentos() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRdescuentos());
        }
        if (value.getRimpuestos() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getRimpuestos());
        }
        if (value.getRporciva() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRporciva());
        }
        if (value.getRporcdgr() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getRporcdgr());
        }
        if (value.getRvalorimpinterno() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRvalorimpinterno());
        }
        if (value.getRtotal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRtotal());
        }
        if (value.getSconcepto() == null) {
          stmt.bindNull(18);
        } else {
          // Text fields from placeholder 18 onward, including the insertedon and updatedon markers
          // that the upload queries filter on, are bound as strings or NULL.
          stmt.bindString(18, value.getSconcepto());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDeletedon());
        }
      }
    };
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stamps the row in Modelos whose idtabla matches this literal with the given value. If no
        // row matches, the statement changes nothing and raises no error. If several match, all
        // are updated.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'ComprasItems'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarComprasitems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so executing it removes every row of the table.
        final String _query = "DELETE FROM Comprasitems";
        return _query;
      }
    };
  }

  /**
   * Writes every line of the given list in one transaction on Room's coroutine executor. The
   * return value follows the Kotlin suspend convention: either the Unit result or a marker that
   * the call suspended.
   */
  @Override
  public Object insertarComprasitems(final ListaComprasitems compras,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened before the insert, and success is marked only after the insert
        // returns. If any row throws, endTransaction rolls back every row of the batch, so a list
        // is stored whole or not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfComprasitems.insert(compras);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs in finally so the transaction is closed even when the insert
          // throws. The exception still reaches the caller through the continuation.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes a single line through the same INSERT OR REPLACE adapter. An existing row that
   * conflicts on a unique key is replaced by this one.
   */
  @Override
  public Object reemplazarItem(final Comprasitems item,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfComprasitems.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking update of the Modelos timestamp for this table, meant for callers that are not
   * suspending. It returns nothing, so the caller cannot tell whether any row matched.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Fails when called from inside a suspending Room transaction, where a blocking write on this
    // thread could deadlock with that transaction.
    __db.assertNotSuspendingTransaction();
    // The acquired statement is bound before the try block, but the outer finally still releases
    // it once execution starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null timestamp stores SQL NULL in ultimamodificaciondml rather than being skipped.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of affected rows, and it is discarded here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release happens after the transaction ends, whether or not the update succeeded, so the
      // next call can reuse the compiled statement.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  /**
   * Empties the whole table inside a transaction on the coroutine executor. The statement is
   * released in the outer finally even if the delete throws.
   */
  @Override
  public Object borrarComprasitems(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside call() so the shared statement is only held on the executor thread that
        // runs it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarComprasitems.acquire();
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
          __preparedStmtOfBorrarComprasitems.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the row count, not a boolean: an empty table gives 0, and a table with three lines
   * gives 3. Callers must compare the result with 0 to decide emptiness.
   */
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Comprasitems";
    // The query has no parameters, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal, and the false flag asks for no copy of the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields one row, so the zero fallback only guards against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally so neither leaks when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of rows still pending upload, using keyset paging on id. For example, with
   * pending ids A01, A02 and A03, passing A01 and 2 returns A02 and A03, and the next call passes
   * A03. A null idULtimoRegistro makes id > NULL unknown for every row, so the result is empty.
   */
  @Override
  public List<Comprasitems> traerLoteParaCargarEnApi(final String idULtimoRegistro,
      final int rowsAMostrar) {
    // A row is pending when either insertedon or updatedon is NULL. ORDER BY id keeps the pages
    // stable, so the last id of one page is a valid start for the next. LIMIT caps the page size;
    // in SQLite, 0 returns nothing and a negative value means no limit.
    final String _sql = "SELECT * FROM Comprasitems WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idULtimoRegistro == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idULtimoRegistro);
    }
    _argIndex = 2;
    // The page size is bound as a long. Any int value is accepted as is.
    _statement.bindLong(_argIndex, rowsAMostrar);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query rather than per row. If a column is
      // missing from the result, the lookup throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRprecioneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rprecioneto");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRvalorimpinterno = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalorimpinterno");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is presized to the cursor's row count, so adding the rows does not grow it.
      final List<Comprasitems> _result = new ArrayList<Comprasitems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Comprasitems _item;
        final String _tmpId;
        // Each nullable column is checked with isNull first, so SQL NULL stays null in the entity
        // instead of being read as a default value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        // The branch and line number columns map to primitive int fields, so they are read with no
        // null check.
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final Integer _tmpIddeposito;
        if (_cursor.isNull(_cursorIndexOfIddeposito)) {
          _tmpIddeposito = null;
        } else {
          // The deposit id maps to a nullable Integer, so getInt's result is boxed only when the
          // column holds a value.
          _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        }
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
          // REAL columns are read with getDouble and boxed into the nullable Double fields. The
          // same pattern repeats through rtotal.
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
        }
        final Double _tmpRprecioneto;
        if (_cursor.isNull(_cursorIndexOfRprecioneto)) {
          _tmpRprecioneto = null;
        } else {
          _tmpRprecioneto = _cursor.getDouble(_cursorIndexOfRprecioneto);
        }
        final Double _tmpRpreciou;
        if (_cursor.isNull(_cursorIndexOfRpreciou)) {
          _tmpRpreciou = null;
        } else {
          _tmpRpreciou = _cursor.getDouble(_cursorIndexOfRpreciou);
        }
        final Double _tmpRneto;
        if (_cursor.isNull(_cursorIndexOfRneto)) {
          _tmpRneto = null;
        } else {
          _tmpRneto = _cursor.getDouble(_cursorIndexOfRneto);
        }
        final Double _tmpRdescuentos;
        if (_cursor.isNull(_cursorIndexOfRdescuentos)) {
          _tmpRdescuentos = null;
        } else {
          _tmpRdescuentos = _cursor.getDouble(_cursorIndexOfRdescuentos);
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
        final Double _tmpRtotal;
        if (_cursor.isNull(_cursorIndexOfRtotal)) {
          _tmpRtotal = null;
        } else {
          _tmpRtotal = _cursor.getDouble(_cursorIndexOfRtotal);
        }
        final String _tmpSconcepto;
        if (_cursor.isNull(_cursorIndexOfSconcepto)) {
          _tmpSconcepto = null;
        } else {
          _tmpSconcepto = _cursor.getString(_cursorIndexOfSconcepto);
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
        // insertedon and updatedon come back as stored. Because of the WHERE clause, at least one
        // of them is null in every returned row.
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
        // The constructor takes all 25 values by position in table column order. Reordering the
        // entity's parameters without updating this call would silently swap fields of the same
        // type.
        _item = new Comprasitems(_tmpId,_tmpIdcompra,_tmpIdempresa,_tmpIdsucursal,_tmpIdnumlinea,_tmpIddeposito,_tmpIdproducto,_tmpRcantidad,_tmpRprecioneto,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRvalorimpinterno,_tmpRtotal,_tmpSconcepto,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every pending row in one list, with no paging. There is no ORDER BY, so the order of
   * rows is whatever SQLite produces. The whole result is held in memory at once.
   */
  @Override
  public List<Comprasitems> traerParaCargarEnApi() {
    // Uses the same pending filter as the paged query, so both methods select the same set of
    // rows.
    final String _sql = "SELECT * FROM Comprasitems WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Blocking read, guarded above against running inside a suspending transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column mapping below matches the paged query field for field, so a schema change must
      // be applied in both places.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndexOrThrow(_cursor, "iddeposito");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRprecioneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rprecioneto");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRvalorimpinterno = CursorUtil.getColumnIndexOrThrow(_cursor, "rvalorimpinterno");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Presized to the cursor's row count, as in the paged method.
      final List<Comprasitems> _result = new ArrayList<Comprasitems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Comprasitems _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpIdempresa;
        if (_cursor.isNull(_cursorIndexOfIdempresa)) {
          _tmpIdempresa = null;
        } else {
          _tmpIdempresa = _cursor.getString(_cursorIndexOfIdempresa);
        }
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final Integer _tmpIddeposito;
        if (_cursor.isNull(_cursorIndexOfIddeposito)) {
          _tmpIddeposito = null;
        } else {
          _tmpIddeposito = _cursor.getInt(_cursorIndexOfIddeposito);
        }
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
        final Double _tmpRprecioneto;
        if (_cursor.isNull(_cursorIndexOfRprecioneto)) {
          _tmpRprecioneto = null;
        } else {
          _tmpRprecioneto = _cursor.getDouble(_cursorIndexOfRprecioneto);
        }
        final Double _tmpRpreciou;
        if (_cursor.isNull(_cursorIndexOfRpreciou)) {
          _tmpRpreciou = null;
        } else {
          _tmpRpreciou = _cursor.getDouble(_cursorIndexOfRpreciou);
        }
        final Double _tmpRneto;
        if (_cursor.isNull(_cursorIndexOfRneto)) {
          _tmpRneto = null;
        } else {
          _tmpRneto = _cursor.getDouble(_cursorIndexOfRneto);
        }
        final Double _tmpRdescuentos;
        if (_cursor.isNull(_cursorIndexOfRdescuentos)) {
          _tmpRdescuentos = null;
        } else {
          _tmpRdescuentos = _cursor.getDouble(_cursorIndexOfRdescuentos);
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
        final Double _tmpRtotal;
        if (_cursor.isNull(_cursorIndexOfRtotal)) {
          _tmpRtotal = null;
        } else {
          _tmpRtotal = _cursor.getDouble(_cursorIndexOfRtotal);
        }
        final String _tmpSconcepto;
        if (_cursor.isNull(_cursorIndexOfSconcepto)) {
          _tmpSconcepto = null;
        } else {
          _tmpSconcepto = _cursor.getString(_cursorIndexOfSconcepto);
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
        // Built with the same positional argument order as the paged query.
        _item = new Comprasitems(_tmpId,_tmpIdcompra,_tmpIdempresa,_tmpIdsucursal,_tmpIdnumlinea,_tmpIddeposito,_tmpIdproducto,_tmpRcantidad,_tmpRprecioneto,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRvalorimpinterno,_tmpRtotal,_tmpSconcepto,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, int, Integer or Double, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
