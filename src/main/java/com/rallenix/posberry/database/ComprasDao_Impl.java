/*
 * Maps the Compras table and its two child tables, Comprasitems and Impuestosxcompra, between
 * SQLite rows and Java objects behind the ComprasDao interface, using Room's statement and cursor
 * helpers. Writes go through one insert-or-replace adapter and two reusable statements, all built
 * once in the constructor. The suspending writes run inside CoroutinesRoom.execute with an
 * explicit transaction, while the plain methods block the calling thread. Every read acquires a
 * RoomSQLiteQuery, binds its arguments in placeholder order, resolves each column index by name,
 * copies each row into a new object, and closes the cursor and releases the query in a finally
 * block. Two of the reads select only rows whose insertedon or updatedon is still NULL.
 * actualizarModeloDML writes a caller-supplied stamp into the Modelos row whose idtabla is
 * 'Compras'.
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

import com.rallenix.posberry.data.Compras;
import com.rallenix.posberry.data.Comprasitems;
import com.rallenix.posberry.data.Impuestosxcompra;
import com.rallenix.posberry.data.ListaCompras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All four fields are final and set in the constructor, so one instance can serve every call. Each
 * method keeps its cursor, query or acquired statement in locals and gives it back before
 * returning, so no per-call state survives in fields between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ComprasDao_Impl implements ComprasDao {
  // Every read, write and transaction in this class goes through this one database instance. A
  // caller that already holds a transaction on it therefore sees the writes made here as part of
  // its own work.
  private final RoomDatabase __db;

  // Compiled INSERT OR REPLACE for Compras. Both insertarCompras and reemplazarItem write through
  // it, so any change to its column list or to its bind method changes what both of them store.
  private final EntityInsertionAdapter<Compras> __insertionAdapterOfCompras;

  // Reused UPDATE that stamps the Modelos row for this table. Each use goes through acquire and
  // release, so repeated calls to actualizarModeloDML do not compile a new statement every time.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reused DELETE for the whole Compras table; only borrarCompras uses it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarCompras;

  // Builds the adapter and the two statement holders and runs no SQL itself. The statements are
  // compiled against the database the first time they are acquired or inserted through, not here.
  public ComprasDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompras = new EntityInsertionAdapter<Compras>(__db) {
      @Override
      protected String createQuery() {
        // The 40 column names and the 40 placeholders are positional: bind fills placeholder n
        // with the value for the nth name. Adding, removing or reordering a column therefore means
        // changing this list, the placeholder count and every bind index together. OR REPLACE
        // means a new row that clashes with an existing one on a primary key or unique constraint
        // deletes that row and takes its place, so the insert does not fail.
        return "INSERT OR REPLACE INTO `Compras` (`id`,`idempresa`,`idsucursal`,`idproveedor`,`idtipodoc`,`idpv`,`idnumdoc`,`fdocumento`,`fcarga`,`fvencimiento`,`fcontable`,`fanulacion`,`fcancelacion`,`rtotneto`,`rtotdescuento`,`rtotimpuestos`,`rtotbruto`,`scondventa`,`rtotsaldo`,`scondpago`,`banulado`,`bafectarstock`,`cae`,`caefchvto`,`soperadoranulacion`,`idnctipodoc`,`idncpv`,`idncnumdoc`,`cncdisponible`,`iaplicstock`,`bconfirmado`,`fconfirmado`,`soperadorconfirmacion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 40 placeholders for one entity. Reference-typed values are checked for null
      // first and written as SQL NULL, because bindString refuses null and unboxing a null Double
      // or Integer for bindDouble or bindLong would throw. idsucursal, idpv, idnumdoc and
      // iaplicstock have no null branch, so those four columns are always written as integers.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Compras entity) {
        // Position 1 is id. It is written as text, and the readers below match it with id = ? in
        // traerComprasPorID and page on it with id > ? in traerLoteParaCargarEnApi.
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
        // idsucursal has no null branch; the getter's value is written as an integer exactly as it
        // is. The readers mirror this with getInt and no isNull check.
        statement.bindLong(3, entity.getIdsucursal());
        if (entity.getIdproveedor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdproveedor());
        }
        if (entity.getIdtipodoc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIdtipodoc());
        }
        // idpv and idnumdoc, like idsucursal, skip the null check. Their values reach bindLong
        // directly and are never stored as NULL by this adapter.
        statement.bindLong(6, entity.getIdpv());
        statement.bindLong(7, entity.getIdnumdoc());
        if (entity.getFdocumento() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFdocumento());
        }
        if (entity.getFcarga() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFcarga());
        }
        if (entity.getFvencimiento() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFvencimiento());
        }
        if (entity.getFcontable() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFcontable());
        }
        if (entity.getFanulacion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFanulacion());
        }
        if (entity.getFcancelacion() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFcancelacion());
        }
        // The totals at positions 14 to 17 and 19 are nullable doubles. For example, an rtotneto
        // of 1210.5 binds 1210.5 at index 14, while a null binds NULL. The readers check isNull
        // before getDouble, so that NULL comes back as null rather than 0.0.
        if (entity.getRtotneto() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getRtotneto());
        }
        if (entity.getRtotdescuento() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getRtotdescuento());
        }
        if (entity.getRtotimpuestos() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRtotimpuestos());
        }
        if (entity.getRtotbruto() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRtotbruto());
        }
        if (entity.getScondventa() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getScondventa());
        }
        if (entity.getRtotsaldo() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getRtotsaldo());
        }
        if (entity.getScondpago() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getScondpago());
        }
        if (entity.getBanulado() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getBanulado());
        }
        if (entity.getBafectarstock() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBafectarstock());
        }
        if (entity.getCae() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCae());
        }
        if (entity.getCaefchvto() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCaefchvto());
        }
        if (entity.getSoperadoranulacion() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getSoperadoranulacion());
        }
        // idnctipodoc at 26 is text, while idncpv and idncnumdoc at 27 and 28 are nullable
        // integers. Unlike idpv and idnumdoc, those two unbox only inside the else branch, so a
        // null never reaches bindLong.
        if (entity.getIdnctipodoc() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getIdnctipodoc());
        }
        if (entity.getIdncpv() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getIdncpv());
        }
        if (entity.getIdncnumdoc() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getIdncnumdoc());
        }
        if (entity.getCncdisponible() == null) {
          statement.bindNull(29);
        } else {
          statement.bindDouble(29, entity.getCncdisponible());
        }
        // iaplicstock at position 30 is the fourth and last column written with no null handling.
        // It is read back with a plain getInt, so the two sides agree.
        statement.bindLong(30, entity.getIaplicstock());
        if (entity.getBconfirmado() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getBconfirmado());
        }
        if (entity.getFconfirmado() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getFconfirmado());
        }
        if (entity.getSoperadorconfirmacion() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getSoperadorconfirmacion());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getFmodificacion());
        }
        // insertedon, updatedon and deletedon fill the last three positions. Writing a row with
        // insertedon or updatedon left null makes it match the filters of traerLoteParaCargarEnApi
        // and traerParaCargarEnApi. Writing both as non-null keeps the row out of them.
        if (entity.getInsertedon() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getDeletedon());
        }
      }
    };
    // The literal 'Compras' ties this statement to one Modelos row; only the stamp text is a
    // parameter. If Modelos has no row with that idtabla, the UPDATE changes zero rows and raises
    // no error.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Compras'";
        return _query;
      }
    };
    // There is no WHERE clause, so executing this removes every Compras row. The statement names
    // only Compras and by itself deletes nothing from Comprasitems or Impuestosxcompra.
    this.__preparedStmtOfBorrarCompras = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Compras";
        return _query;
      }
    };
  }

  // Suspending insert. CoroutinesRoom.execute with inTransaction set to true runs the callable on
  // Room's transaction path and returns either Unit or the coroutine-suspended marker, which is
  // why the Java signature returns Object. The argument is handed as one value to the adapter's
  // insert. The explicit begin, commit and end around that call make everything the adapter writes
  // for it land together or roll back together.
  @Override
  public Object insertarCompras(final ListaCompras compras,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Order matters here. setTransactionSuccessful is reached only if insert returns normally.
        // If insert throws, the finally still calls endTransaction, which then rolls back, and the
        // exception surfaces to the awaiting coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompras.insert(compras);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same path as insertarCompras, but for a single Compras. Because the adapter uses INSERT OR
  // REPLACE, saving an item whose key already exists overwrites the stored row instead of failing,
  // so this call serves for both new and changed rows. For example, storing an item, changing its
  // rtotsaldo and calling again with the same key leaves one row holding the new value.
  @Override
  public Object reemplazarItem(final Compras item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction around a single insert keeps the row write atomic with REPLACE's delete
        // of a clashing row. A failure between the two therefore leaves the old row in place.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompras.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking write that runs on the calling thread, unlike the suspending methods.
  // assertNotSuspendingTransaction is Room's guard against running this plain statement from
  // inside a coroutine transaction block, where it would not share that transaction's connection.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be released on every path. The outer finally does this even if
    // the update or the commit throws. Binding happens just before that try.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null stamp binds SQL NULL. The UPDATE still runs and clears ultimamodificaciondml on the
    // Compras row rather than leaving the old value.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // Running the single UPDATE inside a transaction matches the other writes. If the caller
      // already holds a transaction on this database, the update commits only when that outer
      // transaction does.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marking success before endTransaction is what makes the update stick. Without this call,
        // endTransaction would roll it back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending delete of the whole table, on the same transaction path as the inserts. The
  // statement is acquired inside the callable, so acquire, execute and release all happen on the
  // thread that runs it. For example, with 120 stored rows, esTablaVacia returns 0 after this
  // completes.
  @Override
  public Object borrarCompras(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire and release sit in the outer try/finally and the transaction in the inner one.
        // The statement returns to its shared holder even when beginTransaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarCompras.acquire();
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
          __preparedStmtOfBorrarCompras.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows in Compras rather than a boolean. A result of 0 means the table is
  // empty; for example, three stored purchases give 3. The call blocks the caller and reads
  // outside any explicit transaction, so a concurrent insert may or may not be counted.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Compras";
    // The second argument to acquire is the number of bind parameters. It is 0 here because the
    // SQL has no placeholders. The query is released in the finally so the pooled object can be
    // reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal. The cursor holds database resources until it is closed, which the
    // finally guarantees.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so moveToFirst normally succeeds. The 0 fallback
      // only covers a cursor that returns no row at all.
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

  // Keyset paging over rows still missing insertedon or updatedon. offset is not a row count but
  // the id after which the batch starts, and limit caps the batch size. A caller pages forward by
  // passing the id of the last row of one batch as the offset of the next. Because id > ? and
  // ORDER BY id use the same ordering, no row is returned twice while ids stay unchanged. For
  // example, with limit 50 and a batch ending at id "C0050", the next call with offset "C0050"
  // returns up to 50 rows whose ids sort after it.
  @Override
  public List<Compras> traerLoteParaCargarEnApi(final String offset, final int limit) {
    final String _sql = "SELECT * FROM Compras WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true in SQL. Such a call returns an empty
    // list rather than the first batch.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer. SQLite returns no rows for 0 and treats a negative limit as
    // having no upper bound.
    _statement.bindLong(_argIndex, limit);
    // This and the other plain queries run on the calling thread and are checked the same way as
    // actualizarModeloDML.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once per call, before the loop, so the loop reads by
      // position. getColumnIndexOrThrow throws if the result lacks a column, which exposes a
      // schema mismatch at query time instead of as wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipodoc");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfFdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "fdocumento");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFvencimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimiento");
      final int _cursorIndexOfFcontable = CursorUtil.getColumnIndexOrThrow(_cursor, "fcontable");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfFcancelacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcancelacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfRtotsaldo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotsaldo");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfBafectarstock = CursorUtil.getColumnIndexOrThrow(_cursor, "bafectarstock");
      final int _cursorIndexOfCae = CursorUtil.getColumnIndexOrThrow(_cursor, "cae");
      final int _cursorIndexOfCaefchvto = CursorUtil.getColumnIndexOrThrow(_cursor, "caefchvto");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfIdnctipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnctipodoc");
      final int _cursorIndexOfIdncpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idncpv");
      final int _cursorIndexOfIdncnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idncnumdoc");
      final int _cursorIndexOfCncdisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "cncdisponible");
      final int _cursorIndexOfIaplicstock = CursorUtil.getColumnIndexOrThrow(_cursor, "iaplicstock");
      final int _cursorIndexOfBconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "bconfirmado");
      final int _cursorIndexOfFconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "fconfirmado");
      final int _cursorIndexOfSoperadorconfirmacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorconfirmacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Sizing the list with getCount avoids regrowth. When nothing matches, the method returns an
      // empty list, not null.
      final List<Compras> _result = new ArrayList<Compras>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Compras _item;
        final String _tmpId;
        // Reference-typed fields check isNull before reading, so SQL NULL becomes Java null. The
        // check matters most for the boxed numbers, because getDouble and getInt on a NULL column
        // would give 0 instead.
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
        // idsucursal, idpv, idnumdoc and iaplicstock are read with getInt and no null check,
        // matching how bind writes them. A NULL stored there by other code would come back as 0.
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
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
        final String _tmpFdocumento;
        if (_cursor.isNull(_cursorIndexOfFdocumento)) {
          _tmpFdocumento = null;
        } else {
          _tmpFdocumento = _cursor.getString(_cursorIndexOfFdocumento);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFvencimiento;
        if (_cursor.isNull(_cursorIndexOfFvencimiento)) {
          _tmpFvencimiento = null;
        } else {
          _tmpFvencimiento = _cursor.getString(_cursorIndexOfFvencimiento);
        }
        final String _tmpFcontable;
        if (_cursor.isNull(_cursorIndexOfFcontable)) {
          _tmpFcontable = null;
        } else {
          _tmpFcontable = _cursor.getString(_cursorIndexOfFcontable);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpFcancelacion;
        if (_cursor.isNull(_cursorIndexOfFcancelacion)) {
          _tmpFcancelacion = null;
        } else {
          _tmpFcancelacion = _cursor.getString(_cursorIndexOfFcancelacion);
        }
        // The money columns come back as boxed Double, so a stored NULL stays null and can be told
        // apart from a real 0.0.
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final Double _tmpRtotsaldo;
        if (_cursor.isNull(_cursorIndexOfRtotsaldo)) {
          _tmpRtotsaldo = null;
        } else {
          _tmpRtotsaldo = _cursor.getDouble(_cursorIndexOfRtotsaldo);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpBafectarstock;
        if (_cursor.isNull(_cursorIndexOfBafectarstock)) {
          _tmpBafectarstock = null;
        } else {
          _tmpBafectarstock = _cursor.getString(_cursorIndexOfBafectarstock);
        }
        final String _tmpCae;
        if (_cursor.isNull(_cursorIndexOfCae)) {
          _tmpCae = null;
        } else {
          _tmpCae = _cursor.getString(_cursorIndexOfCae);
        }
        final String _tmpCaefchvto;
        if (_cursor.isNull(_cursorIndexOfCaefchvto)) {
          _tmpCaefchvto = null;
        } else {
          _tmpCaefchvto = _cursor.getString(_cursorIndexOfCaefchvto);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpIdnctipodoc;
        if (_cursor.isNull(_cursorIndexOfIdnctipodoc)) {
          _tmpIdnctipodoc = null;
        } else {
          _tmpIdnctipodoc = _cursor.getString(_cursorIndexOfIdnctipodoc);
        }
        // idncpv and idncnumdoc are read into Integer, unlike idpv and idnumdoc, mirroring their
        // nullable binding on write.
        final Integer _tmpIdncpv;
        if (_cursor.isNull(_cursorIndexOfIdncpv)) {
          _tmpIdncpv = null;
        } else {
          _tmpIdncpv = _cursor.getInt(_cursorIndexOfIdncpv);
        }
        final Integer _tmpIdncnumdoc;
        if (_cursor.isNull(_cursorIndexOfIdncnumdoc)) {
          _tmpIdncnumdoc = null;
        } else {
          _tmpIdncnumdoc = _cursor.getInt(_cursorIndexOfIdncnumdoc);
        }
        final Double _tmpCncdisponible;
        if (_cursor.isNull(_cursorIndexOfCncdisponible)) {
          _tmpCncdisponible = null;
        } else {
          _tmpCncdisponible = _cursor.getDouble(_cursorIndexOfCncdisponible);
        }
        final int _tmpIaplicstock;
        _tmpIaplicstock = _cursor.getInt(_cursorIndexOfIaplicstock);
        final String _tmpBconfirmado;
        if (_cursor.isNull(_cursorIndexOfBconfirmado)) {
          _tmpBconfirmado = null;
        } else {
          _tmpBconfirmado = _cursor.getString(_cursorIndexOfBconfirmado);
        }
        final String _tmpFconfirmado;
        if (_cursor.isNull(_cursorIndexOfFconfirmado)) {
          _tmpFconfirmado = null;
        } else {
          _tmpFconfirmado = _cursor.getString(_cursorIndexOfFconfirmado);
        }
        final String _tmpSoperadorconfirmacion;
        if (_cursor.isNull(_cursorIndexOfSoperadorconfirmacion)) {
          _tmpSoperadorconfirmacion = null;
        } else {
          _tmpSoperadorconfirmacion = _cursor.getString(_cursorIndexOfSoperadorconfirmacion);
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
        // The constructor takes the 40 values in the same order as the insert's column list.
        // Parameter position, not name, decides which field each value lands in. A reordering in
        // Compras must therefore be matched here and in the other two places in this class that
        // build Compras from a cursor.
        _item = new Compras(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdproveedor,_tmpIdtipodoc,_tmpIdpv,_tmpIdnumdoc,_tmpFdocumento,_tmpFcarga,_tmpFvencimiento,_tmpFcontable,_tmpFanulacion,_tmpFcancelacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScondventa,_tmpRtotsaldo,_tmpScondpago,_tmpBanulado,_tmpBafectarstock,_tmpCae,_tmpCaefchvto,_tmpSoperadoranulacion,_tmpIdnctipodoc,_tmpIdncpv,_tmpIdncnumdoc,_tmpCncdisponible,_tmpIaplicstock,_tmpBconfirmado,_tmpFconfirmado,_tmpSoperadorconfirmacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Rows come back in ascending id order, at most limit of them. A batch shorter than limit
      // means no qualifying row sorts after its last id.
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen whether the mapping
      // loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as traerLoteParaCargarEnApi, but with no paging and no ORDER BY. Every matching
  // row is loaded into memory at once, in whatever order SQLite yields. For example, 2,000 pending
  // rows become one 2,000-element list, where the paged variant with limit 500 needs at least four
  // calls.
  @Override
  public List<Compras> traerParaCargarEnApi() {
    // A row qualifies when insertedon or updatedon is NULL, or both are. A row with both set is
    // excluded, and deletedon plays no part in the filter.
    final String _sql = "SELECT * FROM Compras WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read is not wrapped in a transaction. The list reflects the table at the moment SQLite
    // runs the query, and later writes do not change it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These are the same by-name lookups as in the paged query. Both methods and the two Compras
      // readers after them must change together if the schema changes.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipodoc");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfFdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "fdocumento");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFvencimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimiento");
      final int _cursorIndexOfFcontable = CursorUtil.getColumnIndexOrThrow(_cursor, "fcontable");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfFcancelacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcancelacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfRtotsaldo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotsaldo");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfBafectarstock = CursorUtil.getColumnIndexOrThrow(_cursor, "bafectarstock");
      final int _cursorIndexOfCae = CursorUtil.getColumnIndexOrThrow(_cursor, "cae");
      final int _cursorIndexOfCaefchvto = CursorUtil.getColumnIndexOrThrow(_cursor, "caefchvto");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfIdnctipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnctipodoc");
      final int _cursorIndexOfIdncpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idncpv");
      final int _cursorIndexOfIdncnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idncnumdoc");
      final int _cursorIndexOfCncdisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "cncdisponible");
      final int _cursorIndexOfIaplicstock = CursorUtil.getColumnIndexOrThrow(_cursor, "iaplicstock");
      final int _cursorIndexOfBconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "bconfirmado");
      final int _cursorIndexOfFconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "fconfirmado");
      final int _cursorIndexOfSoperadorconfirmacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorconfirmacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Compras> _result = new ArrayList<Compras>(_cursor.getCount());
      // The per-row copy matches the paged method exactly. Nullable fields go through isNull, and
      // the four integer fields are read directly with getInt.
      while (_cursor.moveToNext()) {
        final Compras _item;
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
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
        final String _tmpFdocumento;
        if (_cursor.isNull(_cursorIndexOfFdocumento)) {
          _tmpFdocumento = null;
        } else {
          _tmpFdocumento = _cursor.getString(_cursorIndexOfFdocumento);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFvencimiento;
        if (_cursor.isNull(_cursorIndexOfFvencimiento)) {
          _tmpFvencimiento = null;
        } else {
          _tmpFvencimiento = _cursor.getString(_cursorIndexOfFvencimiento);
        }
        final String _tmpFcontable;
        if (_cursor.isNull(_cursorIndexOfFcontable)) {
          _tmpFcontable = null;
        } else {
          _tmpFcontable = _cursor.getString(_cursorIndexOfFcontable);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpFcancelacion;
        if (_cursor.isNull(_cursorIndexOfFcancelacion)) {
          _tmpFcancelacion = null;
        } else {
          _tmpFcancelacion = _cursor.getString(_cursorIndexOfFcancelacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final Double _tmpRtotsaldo;
        if (_cursor.isNull(_cursorIndexOfRtotsaldo)) {
          _tmpRtotsaldo = null;
        } else {
          _tmpRtotsaldo = _cursor.getDouble(_cursorIndexOfRtotsaldo);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpBafectarstock;
        if (_cursor.isNull(_cursorIndexOfBafectarstock)) {
          _tmpBafectarstock = null;
        } else {
          _tmpBafectarstock = _cursor.getString(_cursorIndexOfBafectarstock);
        }
        final String _tmpCae;
        if (_cursor.isNull(_cursorIndexOfCae)) {
          _tmpCae = null;
        } else {
          _tmpCae = _cursor.getString(_cursorIndexOfCae);
        }
        final String _tmpCaefchvto;
        if (_cursor.isNull(_cursorIndexOfCaefchvto)) {
          _tmpCaefchvto = null;
        } else {
          _tmpCaefchvto = _cursor.getString(_cursorIndexOfCaefchvto);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpIdnctipodoc;
        if (_cursor.isNull(_cursorIndexOfIdnctipodoc)) {
          _tmpIdnctipodoc = null;
        } else {
          _tmpIdnctipodoc = _cursor.getString(_cursorIndexOfIdnctipodoc);
        }
        final Integer _tmpIdncpv;
        if (_cursor.isNull(_cursorIndexOfIdncpv)) {
          _tmpIdncpv = null;
        } else {
          _tmpIdncpv = _cursor.getInt(_cursorIndexOfIdncpv);
        }
        final Integer _tmpIdncnumdoc;
        if (_cursor.isNull(_cursorIndexOfIdncnumdoc)) {
          _tmpIdncnumdoc = null;
        } else {
          _tmpIdncnumdoc = _cursor.getInt(_cursorIndexOfIdncnumdoc);
        }
        final Double _tmpCncdisponible;
        if (_cursor.isNull(_cursorIndexOfCncdisponible)) {
          _tmpCncdisponible = null;
        } else {
          _tmpCncdisponible = _cursor.getDouble(_cursorIndexOfCncdisponible);
        }
        final int _tmpIaplicstock;
        _tmpIaplicstock = _cursor.getInt(_cursorIndexOfIaplicstock);
        final String _tmpBconfirmado;
        if (_cursor.isNull(_cursorIndexOfBconfirmado)) {
          _tmpBconfirmado = null;
        } else {
          _tmpBconfirmado = _cursor.getString(_cursorIndexOfBconfirmado);
        }
        final String _tmpFconfirmado;
        if (_cursor.isNull(_cursorIndexOfFconfirmado)) {
          _tmpFconfirmado = null;
        } else {
          _tmpFconfirmado = _cursor.getString(_cursorIndexOfFconfirmado);
        }
        final String _tmpSoperadorconfirmacion;
        if (_cursor.isNull(_cursorIndexOfSoperadorconfirmacion)) {
          _tmpSoperadorconfirmacion = null;
        } else {
          _tmpSoperadorconfirmacion = _cursor.getString(_cursorIndexOfSoperadorconfirmacion);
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
        // Same 40-argument order as the other Compras readers. A mismatch would compile without
        // error whenever adjacent parameters share a type, and would silently swap fields.
        _item = new Compras(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdproveedor,_tmpIdtipodoc,_tmpIdpv,_tmpIdnumdoc,_tmpFdocumento,_tmpFcarga,_tmpFvencimiento,_tmpFcontable,_tmpFanulacion,_tmpFcancelacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScondventa,_tmpRtotsaldo,_tmpScondpago,_tmpBanulado,_tmpBafectarstock,_tmpCae,_tmpCaefchvto,_tmpSoperadoranulacion,_tmpIdnctipodoc,_tmpIdncpv,_tmpIdncnumdoc,_tmpCncdisponible,_tmpIaplicstock,_tmpBconfirmado,_tmpFconfirmado,_tmpSoperadorconfirmacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Returns an empty list when no row has a missing insertedon or updatedon.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects purchases whose fdocumento lies between the two bounds, both inclusive, and orders
  // them by fdocumento from highest to lowest. The bounds and the stored values are bound as text
  // and compared as text. The result follows calendar order only if every stored value and both
  // bounds share one fixed-width format.
  @Override
  public List<Compras> traerComprasParaRecibos(final String fDesde, final String fHasta) {
    final String _sql = "SELECT * FROM Compras WHERE fdocumento>=? AND fdocumento<=? ORDER BY fdocumento DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound makes that comparison NULL for every row. Passing null for either bound
    // therefore returns an empty list, not an open-ended range.
    if (fDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fDesde);
    }
    // Inclusive upper bound in text terms: fHasta "abc" includes a stored "abc" but excludes "abc
    // 9". A longer string with the same prefix sorts after the shorter one, so a bound lacking the
    // trailing part of the stored values cuts those rows off.
    _argIndex = 2;
    if (fHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fHasta);
    }
    __db.assertNotSuspendingTransaction();
    // Rows whose fdocumento is NULL never satisfy either comparison and are left out. Among rows
    // with equal fdocumento, the order is not defined.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipodoc");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfFdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "fdocumento");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFvencimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimiento");
      final int _cursorIndexOfFcontable = CursorUtil.getColumnIndexOrThrow(_cursor, "fcontable");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfFcancelacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcancelacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfRtotsaldo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotsaldo");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfBafectarstock = CursorUtil.getColumnIndexOrThrow(_cursor, "bafectarstock");
      final int _cursorIndexOfCae = CursorUtil.getColumnIndexOrThrow(_cursor, "cae");
      final int _cursorIndexOfCaefchvto = CursorUtil.getColumnIndexOrThrow(_cursor, "caefchvto");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfIdnctipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnctipodoc");
      final int _cursorIndexOfIdncpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idncpv");
      final int _cursorIndexOfIdncnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idncnumdoc");
      final int _cursorIndexOfCncdisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "cncdisponible");
      final int _cursorIndexOfIaplicstock = CursorUtil.getColumnIndexOrThrow(_cursor, "iaplicstock");
      final int _cursorIndexOfBconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "bconfirmado");
      final int _cursorIndexOfFconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "fconfirmado");
      final int _cursorIndexOfSoperadorconfirmacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorconfirmacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list keeps the descending order the SQL produced, and is empty when nothing falls in
      // range.
      final List<Compras> _result = new ArrayList<Compras>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Compras _item;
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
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
        final String _tmpFdocumento;
        if (_cursor.isNull(_cursorIndexOfFdocumento)) {
          _tmpFdocumento = null;
        } else {
          _tmpFdocumento = _cursor.getString(_cursorIndexOfFdocumento);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFvencimiento;
        if (_cursor.isNull(_cursorIndexOfFvencimiento)) {
          _tmpFvencimiento = null;
        } else {
          _tmpFvencimiento = _cursor.getString(_cursorIndexOfFvencimiento);
        }
        final String _tmpFcontable;
        if (_cursor.isNull(_cursorIndexOfFcontable)) {
          _tmpFcontable = null;
        } else {
          _tmpFcontable = _cursor.getString(_cursorIndexOfFcontable);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpFcancelacion;
        if (_cursor.isNull(_cursorIndexOfFcancelacion)) {
          _tmpFcancelacion = null;
        } else {
          _tmpFcancelacion = _cursor.getString(_cursorIndexOfFcancelacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final Double _tmpRtotsaldo;
        if (_cursor.isNull(_cursorIndexOfRtotsaldo)) {
          _tmpRtotsaldo = null;
        } else {
          _tmpRtotsaldo = _cursor.getDouble(_cursorIndexOfRtotsaldo);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpBafectarstock;
        if (_cursor.isNull(_cursorIndexOfBafectarstock)) {
          _tmpBafectarstock = null;
        } else {
          _tmpBafectarstock = _cursor.getString(_cursorIndexOfBafectarstock);
        }
        final String _tmpCae;
        if (_cursor.isNull(_cursorIndexOfCae)) {
          _tmpCae = null;
        } else {
          _tmpCae = _cursor.getString(_cursorIndexOfCae);
        }
        final String _tmpCaefchvto;
        if (_cursor.isNull(_cursorIndexOfCaefchvto)) {
          _tmpCaefchvto = null;
        } else {
          _tmpCaefchvto = _cursor.getString(_cursorIndexOfCaefchvto);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpIdnctipodoc;
        if (_cursor.isNull(_cursorIndexOfIdnctipodoc)) {
          _tmpIdnctipodoc = null;
        } else {
          _tmpIdnctipodoc = _cursor.getString(_cursorIndexOfIdnctipodoc);
        }
        final Integer _tmpIdncpv;
        if (_cursor.isNull(_cursorIndexOfIdncpv)) {
          _tmpIdncpv = null;
        } else {
          _tmpIdncpv = _cursor.getInt(_cursorIndexOfIdncpv);
        }
        final Integer _tmpIdncnumdoc;
        if (_cursor.isNull(_cursorIndexOfIdncnumdoc)) {
          _tmpIdncnumdoc = null;
        } else {
          _tmpIdncnumdoc = _cursor.getInt(_cursorIndexOfIdncnumdoc);
        }
        final Double _tmpCncdisponible;
        if (_cursor.isNull(_cursorIndexOfCncdisponible)) {
          _tmpCncdisponible = null;
        } else {
          _tmpCncdisponible = _cursor.getDouble(_cursorIndexOfCncdisponible);
        }
        final int _tmpIaplicstock;
        _tmpIaplicstock = _cursor.getInt(_cursorIndexOfIaplicstock);
        final String _tmpBconfirmado;
        if (_cursor.isNull(_cursorIndexOfBconfirmado)) {
          _tmpBconfirmado = null;
        } else {
          _tmpBconfirmado = _cursor.getString(_cursorIndexOfBconfirmado);
        }
        final String _tmpFconfirmado;
        if (_cursor.isNull(_cursorIndexOfFconfirmado)) {
          _tmpFconfirmado = null;
        } else {
          _tmpFconfirmado = _cursor.getString(_cursorIndexOfFconfirmado);
        }
        final String _tmpSoperadorconfirmacion;
        if (_cursor.isNull(_cursorIndexOfSoperadorconfirmacion)) {
          _tmpSoperadorconfirmacion = null;
        } else {
          _tmpSoperadorconfirmacion = _cursor.getString(_cursorIndexOfSoperadorconfirmacion);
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
        // Same 40-value positional mapping as the two methods above.
        _item = new Compras(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdproveedor,_tmpIdtipodoc,_tmpIdpv,_tmpIdnumdoc,_tmpFdocumento,_tmpFcarga,_tmpFvencimiento,_tmpFcontable,_tmpFanulacion,_tmpFcancelacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScondventa,_tmpRtotsaldo,_tmpScondpago,_tmpBanulado,_tmpBafectarstock,_tmpCae,_tmpCaefchvto,_tmpSoperadoranulacion,_tmpIdnctipodoc,_tmpIdncpv,_tmpIdncnumdoc,_tmpCncdisponible,_tmpIaplicstock,_tmpBconfirmado,_tmpFconfirmado,_tmpSoperadorconfirmacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one purchase by exact id. It returns null, not an exception, when nothing matches.
  // Only the first row is read, so if several rows shared an id, just one would come back.
  @Override
  public Compras traerComprasPorID(final String idCompra) {
    final String _sql = "SELECT * FROM Compras WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idCompra makes id = NULL false for every row, so the method returns null without
    // error.
    if (idCompra == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCompra);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor holds at most the matching rows. All 40 column indexes are still resolved even if
    // there are none, so a missing column throws before the null result is decided.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idproveedor");
      final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipodoc");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumdoc");
      final int _cursorIndexOfFdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "fdocumento");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFvencimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimiento");
      final int _cursorIndexOfFcontable = CursorUtil.getColumnIndexOrThrow(_cursor, "fcontable");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfFcancelacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcancelacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfRtotsaldo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotsaldo");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfBafectarstock = CursorUtil.getColumnIndexOrThrow(_cursor, "bafectarstock");
      final int _cursorIndexOfCae = CursorUtil.getColumnIndexOrThrow(_cursor, "cae");
      final int _cursorIndexOfCaefchvto = CursorUtil.getColumnIndexOrThrow(_cursor, "caefchvto");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfIdnctipodoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnctipodoc");
      final int _cursorIndexOfIdncpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idncpv");
      final int _cursorIndexOfIdncnumdoc = CursorUtil.getColumnIndexOrThrow(_cursor, "idncnumdoc");
      final int _cursorIndexOfCncdisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "cncdisponible");
      final int _cursorIndexOfIaplicstock = CursorUtil.getColumnIndexOrThrow(_cursor, "iaplicstock");
      final int _cursorIndexOfBconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "bconfirmado");
      final int _cursorIndexOfFconfirmado = CursorUtil.getColumnIndexOrThrow(_cursor, "fconfirmado");
      final int _cursorIndexOfSoperadorconfirmacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorconfirmacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final Compras _result;
      // moveToFirst decides between building a Compras and returning null. Callers must handle the
      // null case.
      if(_cursor.moveToFirst()) {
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final String _tmpIdproveedor;
        if (_cursor.isNull(_cursorIndexOfIdproveedor)) {
          _tmpIdproveedor = null;
        } else {
          _tmpIdproveedor = _cursor.getString(_cursorIndexOfIdproveedor);
        }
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
        final String _tmpFdocumento;
        if (_cursor.isNull(_cursorIndexOfFdocumento)) {
          _tmpFdocumento = null;
        } else {
          _tmpFdocumento = _cursor.getString(_cursorIndexOfFdocumento);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFvencimiento;
        if (_cursor.isNull(_cursorIndexOfFvencimiento)) {
          _tmpFvencimiento = null;
        } else {
          _tmpFvencimiento = _cursor.getString(_cursorIndexOfFvencimiento);
        }
        final String _tmpFcontable;
        if (_cursor.isNull(_cursorIndexOfFcontable)) {
          _tmpFcontable = null;
        } else {
          _tmpFcontable = _cursor.getString(_cursorIndexOfFcontable);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpFcancelacion;
        if (_cursor.isNull(_cursorIndexOfFcancelacion)) {
          _tmpFcancelacion = null;
        } else {
          _tmpFcancelacion = _cursor.getString(_cursorIndexOfFcancelacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final Double _tmpRtotsaldo;
        if (_cursor.isNull(_cursorIndexOfRtotsaldo)) {
          _tmpRtotsaldo = null;
        } else {
          _tmpRtotsaldo = _cursor.getDouble(_cursorIndexOfRtotsaldo);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpBafectarstock;
        if (_cursor.isNull(_cursorIndexOfBafectarstock)) {
          _tmpBafectarstock = null;
        } else {
          _tmpBafectarstock = _cursor.getString(_cursorIndexOfBafectarstock);
        }
        final String _tmpCae;
        if (_cursor.isNull(_cursorIndexOfCae)) {
          _tmpCae = null;
        } else {
          _tmpCae = _cursor.getString(_cursorIndexOfCae);
        }
        final String _tmpCaefchvto;
        if (_cursor.isNull(_cursorIndexOfCaefchvto)) {
          _tmpCaefchvto = null;
        } else {
          _tmpCaefchvto = _cursor.getString(_cursorIndexOfCaefchvto);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpIdnctipodoc;
        if (_cursor.isNull(_cursorIndexOfIdnctipodoc)) {
          _tmpIdnctipodoc = null;
        } else {
          _tmpIdnctipodoc = _cursor.getString(_cursorIndexOfIdnctipodoc);
        }
        final Integer _tmpIdncpv;
        if (_cursor.isNull(_cursorIndexOfIdncpv)) {
          _tmpIdncpv = null;
        } else {
          _tmpIdncpv = _cursor.getInt(_cursorIndexOfIdncpv);
        }
        final Integer _tmpIdncnumdoc;
        if (_cursor.isNull(_cursorIndexOfIdncnumdoc)) {
          _tmpIdncnumdoc = null;
        } else {
          _tmpIdncnumdoc = _cursor.getInt(_cursorIndexOfIdncnumdoc);
        }
        final Double _tmpCncdisponible;
        if (_cursor.isNull(_cursorIndexOfCncdisponible)) {
          _tmpCncdisponible = null;
        } else {
          _tmpCncdisponible = _cursor.getDouble(_cursorIndexOfCncdisponible);
        }
        final int _tmpIaplicstock;
        _tmpIaplicstock = _cursor.getInt(_cursorIndexOfIaplicstock);
        final String _tmpBconfirmado;
        if (_cursor.isNull(_cursorIndexOfBconfirmado)) {
          _tmpBconfirmado = null;
        } else {
          _tmpBconfirmado = _cursor.getString(_cursorIndexOfBconfirmado);
        }
        final String _tmpFconfirmado;
        if (_cursor.isNull(_cursorIndexOfFconfirmado)) {
          _tmpFconfirmado = null;
        } else {
          _tmpFconfirmado = _cursor.getString(_cursorIndexOfFconfirmado);
        }
        final String _tmpSoperadorconfirmacion;
        if (_cursor.isNull(_cursorIndexOfSoperadorconfirmacion)) {
          _tmpSoperadorconfirmacion = null;
        } else {
          _tmpSoperadorconfirmacion = _cursor.getString(_cursorIndexOfSoperadorconfirmacion);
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
        // Same constructor order as the other Compras readers.
        _result = new Compras(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdproveedor,_tmpIdtipodoc,_tmpIdpv,_tmpIdnumdoc,_tmpFdocumento,_tmpFcarga,_tmpFvencimiento,_tmpFcontable,_tmpFanulacion,_tmpFcancelacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScondventa,_tmpRtotsaldo,_tmpScondpago,_tmpBanulado,_tmpBafectarstock,_tmpCae,_tmpCaefchvto,_tmpSoperadoranulacion,_tmpIdnctipodoc,_tmpIdncpv,_tmpIdncnumdoc,_tmpCncdisponible,_tmpIaplicstock,_tmpBconfirmado,_tmpFconfirmado,_tmpSoperadorconfirmacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the line rows of one purchase from Comprasitems by idcompra. This class reads that table
  // but never writes it. There is no ORDER BY, so lines are not guaranteed to come back sorted by
  // idnumlinea. For example, a purchase with three lines yields a three-element list, and an
  // unknown or null idCompra yields an empty one.
  @Override
  public List<Comprasitems> traerComprasItemsPorID(final String idCompra) {
    final String _sql = "SELECT * FROM Comprasitems WHERE idcompra = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idCompra == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCompra);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Comprasitems has 25 columns. Here idcompra links each line to its parent Compras row and
      // appears as the second constructor argument.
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
      // Pre-sized to the cursor's row count, as in the other list readers.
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
        // idsucursal and idnumlinea are read as plain int, so a NULL would become 0. iddeposito is
        // an Integer that keeps a NULL as null.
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
        // All ten r-prefixed numeric columns, from rcantidad to rtotal, are boxed Double. Any of
        // them may be null in the returned item, so code that adds them up has to handle null.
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
        // The Comprasitems constructor takes 25 values in the order of the lookups above; position
        // decides the field.
        _item = new Comprasitems(_tmpId,_tmpIdcompra,_tmpIdempresa,_tmpIdsucursal,_tmpIdnumlinea,_tmpIddeposito,_tmpIdproducto,_tmpRcantidad,_tmpRprecioneto,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRvalorimpinterno,_tmpRtotal,_tmpSconcepto,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the rows of Impuestosxcompra for one idcompra, in no defined order. It returns an empty
  // list when there are none. This table is also read but never written by this class.
  @Override
  public List<Impuestosxcompra> traerImpuestosPorID(final String idCompra) {
    final String _sql = "SELECT * FROM Impuestosxcompra WHERE idcompra = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idCompra == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCompra);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      // In this table idsucursal is a nullable Integer, unlike in Compras and Comprasitems where
      // it is read as a plain int.
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfIdimpuesto = CursorUtil.getColumnIndexOrThrow(_cursor, "idimpuesto");
      final int _cursorIndexOfRmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rmonto");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      // insertedon is looked up before fmodificacion here. That matches the argument order of the
      // Impuestosxcompra constructor used at the end of the loop, not the column order of the
      // other two tables.
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Impuestosxcompra> _result = new ArrayList<Impuestosxcompra>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Impuestosxcompra _item;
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
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpIdimpuesto;
        if (_cursor.isNull(_cursorIndexOfIdimpuesto)) {
          _tmpIdimpuesto = null;
        } else {
          _tmpIdimpuesto = _cursor.getString(_cursorIndexOfIdimpuesto);
        }
        // rmonto is the only primitive double in this table. A NULL amount would be read as 0.0,
        // with no way to tell it from a real zero.
        final double _tmpRmonto;
        _tmpRmonto = _cursor.getDouble(_cursorIndexOfRmonto);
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
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
        }
        final String _tmpFmodificacion;
        if (_cursor.isNull(_cursorIndexOfFmodificacion)) {
          _tmpFmodificacion = null;
        } else {
          _tmpFmodificacion = _cursor.getString(_cursorIndexOfFmodificacion);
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
        // Thirteen positional arguments, with insertedon placed before fmodificacion. Swapping
        // those two would go unnoticed by the compiler, since both are String.
        _item = new Impuestosxcompra(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdcompra,_tmpIdimpuesto,_tmpRmonto,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpInsertedon,_tmpFmodificacion,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // Returns an empty list when the purchase has no tax rows or idCompra is null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tells Room that no type converters are needed here. Every column in these mappings reads or
  // writes directly as String, int, Integer, double or Double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
