/*
 * Stores and reads the line items of orders in the Pedidositems table through Room, using the one
 * RoomDatabase passed to the constructor. Writes go either through a single insert-or-replace
 * adapter or through delete and update statements that the constructor builds once; each write
 * acquires its statement, binds the arguments, runs inside a transaction and releases the
 * statement. Reads build a RoomSQLiteQuery on each call, walk the cursor, and pass the 34 columns
 * to the Pedidositems constructor in a fixed order. Methods that take a Continuation suspend
 * through CoroutinesRoom, the LiveData read re-runs whenever the table changes, and the remaining
 * methods block the calling thread.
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

import com.rallenix.posberry.data.ListaPedidositems;
import com.rallenix.posberry.data.Pedidositems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each DAO method runs one fixed SQL string, and no query text is built at runtime. Every value
 * from a caller reaches SQLite only through a bound placeholder, so quotes or semicolons inside an
 * id or product code are compared as plain data and never read as SQL. The fields are all final
 * and are set once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PedidositemsDao_Impl implements PedidositemsDao {
  // Every method reads and writes through this database. The insertion adapter and every shared
  // statement below are created against it in the constructor, so they compile on this database's
  // connections and run only there.
  private final RoomDatabase __db;

  // Insert-or-replace writer for whole Pedidositems rows, shared by insertarPedidositems,
  // reemplazarItem and reemplazarItemAPI. Its bind method fixes which getter feeds which
  // placeholder, so all three write paths store a row in exactly the same way.
  private final EntityInsertionAdapter<Pedidositems> __insertionAdapterOfPedidositems;

  // Reusable UPDATE on the Modelos table, used only by actualizarModeloDML. It never writes
  // Pedidositems, so traerPedidosItemsLivedata, which watches only that table, does not refresh
  // when this statement runs.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable DELETE with no WHERE clause: running it empties the whole Pedidositems table. Only
  // borrarPedidositems uses it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidositems;

  // Reusable DELETE of every line that belongs to one idpedido, used by borrarPedido.
  private final SharedSQLiteStatement __preparedStmtOfBorrarPedido;

  // Reusable DELETE that finds the order through Pedidos.imesa and removes that order's lines for
  // one idproducto. Only borrarItemDeMesa uses it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemDeMesa;

  // Reusable DELETE that finds the order through Pedidos.imesa and removes one line by its own id.
  // Only borrarItemDeMesaPorID uses it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemDeMesaPorID;

  // Reusable DELETE of every line in the order found through Pedidos.imesa. The suspending
  // borrarItemsDeMesa and the blocking borrarItemsDeMesaAPI both use it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemsDeMesa;

  // Reusable DELETE of the lines in one idpedido that carry a given idproducto, used by
  // borrarItemDePedido.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemDePedido;

  // Reusable DELETE of one line, matched by idpedido and by the line's own id, used by
  // borrarItemDePedidoPorID.
  private final SharedSQLiteStatement __preparedStmtOfBorrarItemDePedidoPorID;

  // Builds the insertion adapter and every shared statement once. Room calls createQuery only when
  // a statement is first acquired, so a mistake in one of these SQL strings shows up on the first
  // call of the matching method, not when the DAO is built. No query runs here.
  public PedidositemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds one pooled compiled INSERT. Each insert call acquires it, binds the row
    // through bind, executes it and releases it, so callers never handle placeholders themselves.
    this.__insertionAdapterOfPedidositems = new EntityInsertionAdapter<Pedidositems>(__db) {
      // The column list and the placeholder count must stay in step with bind: there are 34
      // columns and 34 question marks, and placeholder n takes the value bound at index n. Because
      // of OR REPLACE, a row that clashes with an existing row on a primary key or unique
      // constraint deletes the old row first. Saving an item again with the same key therefore
      // overwrites every column, including the ones the new object leaves null.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Pedidositems` (`id`,`idpedido`,`idempresa`,`idnumlinea`,`idproducto`,`scodproducto`,`stipoproducto`,`snombre`,`rcantidad`,`rpreciou`,`rneto`,`rdescuentos`,`rimpuestos`,`rporciva`,`rporcdgr`,`rtotal`,`sconcepto`,`rcostou`,`idfamilia`,`bimpreso`,`icantidadimpreso`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`iestado`,`fcarga`,`icuenta`,`iTag`,`besadicional`,`sidrenglonpadre`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one object into the 34 placeholders in column-list order. Each nullable getter is
      // checked first, so a missing value is stored as SQL NULL instead of failing. For example,
      // an item with rdescuentos null and rtotal 120.5 binds NULL at index 12 and 120.5 at index
      // 16.
      @Override
      public void bind(SupportSQLiteStatement stmt, Pedidositems value) {
        // Index 1 is id, the column that the LiveData read, the batch read and several deletes
        // order or match by. A null id is bound as NULL, and whether that is accepted is left to
        // the table definition.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // idpedido ties the line to its order. Every delete and lookup keyed by order compares
        // against the text bound here, so callers must use the same string form when saving and
        // when querying.
        if (value.getIdpedido() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdpedido());
        }
        // idempresa is stored with the row, but no query or delete in this class filters on it.
        if (value.getIdempresa() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdempresa());
        }
        // idnumlinea is the only column bound without a null branch, so its getter must return a
        // number and every saved row has one. getPedidosItemsByPedido sorts an order's lines by
        // this value.
        stmt.bindLong(4, value.getIdnumlinea());
        // idproducto is the column that borrarItemDeMesa, borrarItemDePedido and traerItem match
        // on, and the column that traerItemsMesa joins to Productos.id.
        if (value.getIdproducto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdproducto());
        }
        if (value.getScodproducto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScodproducto());
        }
        if (value.getStipoproducto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStipoproducto());
        }
        if (value.getSnombre() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSnombre());
        }
        // Indexes 9 to 16 hold the amounts from rcantidad to rtotal, bound with bindDouble as
        // floating-point values. Every read copies them back with getDouble into boxed Double, so
        // a null amount stays null on the way out as well.
        if (value.getRcantidad() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getRcantidad());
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
        // rporciva and rporcdgr at indexes 14 and 15 are stored as given, like rneto, rimpuestos
        // and rtotal. Nothing in this class recomputes any amount from the others, so the caller
        // must keep them consistent before saving.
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
        if (value.getRtotal() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRtotal());
        }
        if (value.getSconcepto() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSconcepto());
        }
        if (value.getRcostou() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getRcostou());
        }
        // idfamilia is stored on the line itself, but traerItemsMesa reaches Familias through the
        // product's own idfamilia, not through this column.
        if (value.getIdfamilia() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIdfamilia());
        }
        // bimpreso is bound as text, not as a number or a boolean. Whatever string the object
        // holds is what the reads return, and any query on this column has to compare against that
        // same text.
        if (value.getBimpreso() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBimpreso());
        }
        // icantidadimpreso is bound with bindDouble, and every read copies it back with getDouble,
        // so both sides agree on a floating-point value.
        if (value.getIcantidadimpreso() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getIcantidadimpreso());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFmodificacion());
        }
        // insertedon at index 26 and updatedon at index 27 decide whether traerParaCargarEnApi and
        // traerLoteParaCargarEnApi pick up a row. Saving an item with either one null puts the row
        // back into those results, even if it was returned before.
        if (value.getInsertedon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUpdatedon());
        }
        // A non-null deletedon hides the line from getPedidosItemsByPedido only. traerItems,
        // traerItemsAPI, the lookups and the batch reads still return it, and the deletes here
        // ignore it.
        if (value.getDeletedon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDeletedon());
        }
        // iestado, icuenta and iTag are Integer objects bound with bindLong, which widens an int
        // without loss. A null stays NULL in the table rather than becoming 0.
        if (value.getIestado() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getIestado());
        }
        if (value.getFcarga() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFcarga());
        }
        if (value.getIcuenta() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getIcuenta());
        }
        // The iTag stored at index 32 is the value that pi.* brings back in traerItemsMesa, next
        // to the iTag column that query computes.
        if (value.getITag() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getITag());
        }
        if (value.getBesadicional() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBesadicional());
        }
        // sidrenglonpadre is the last column, index 34, and matches the final placeholder in
        // createQuery. A new column needs its own placeholder and index here, in the same position
        // as in the column list.
        if (value.getSidrenglonpadre() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSidrenglonpadre());
        }
      }
    };
    // Only the value of ultimamodificaciondml is a placeholder. The row is chosen by the literal
    // idtabla 'PedidosItems', so the update changes whichever Modelos rows match that literal and
    // does nothing if no row does.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'PedidosItems'";
        return _query;
      }
    };
    // No WHERE clause: one statement removes every row of Pedidositems, whatever its order, stamps
    // or deletedon.
    this.__preparedStmtOfBorrarPedidositems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Pedidositems";
        return _query;
      }
    };
    // Matches on idpedido alone, so every line of the order goes at once, whatever its product,
    // line number or deletedon.
    this.__preparedStmtOfBorrarPedido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Pedidositems WHERE idpedido = ?";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemDeMesa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The inner SELECT turns an imesa value into one Pedidos.id. If several orders share the
        // value, SQLite uses the first row it finds; if none has it, the subquery yields NULL, the
        // comparison is never true and nothing is deleted. For example, imesa 4 held by order P7
        // removes the P7 lines whose idproducto equals the second parameter.
        final String _query = "DELETE FROM Pedidositems where (idpedido = (SELECT id FROM Pedidos WHERE imesa = ?) AND idproducto = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemDeMesaPorID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same order lookup through imesa, narrowed to a single line. The outer condition
        // is qualified as Pedidositems.id so that it names the line's own id, while the id inside
        // the subquery belongs to Pedidos.
        final String _query = "DELETE FROM Pedidositems where (idpedido = (SELECT id FROM Pedidos WHERE imesa = ?) AND Pedidositems.id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemsDeMesa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every line of the order found through imesa. When no order has that imesa, the
        // subquery is NULL and no row is touched.
        final String _query = "DELETE FROM Pedidositems where (idpedido = (SELECT id FROM Pedidos WHERE imesa = ?))";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemDePedido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both idpedido and idproducto, so an order that holds the same product on
        // several lines loses all of those lines in one call.
        final String _query = "DELETE FROM Pedidositems WHERE idpedido = ? AND idproducto = ?";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarItemDePedidoPorID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes at most the lines whose own id matches inside the given order. An id that
        // belongs to a different order matches nothing, and nothing is deleted.
        final String _query = "DELETE FROM Pedidositems WHERE idpedido = ? AND id = ?";
        return _query;
      }
    };
  }

  // Saves the whole list as one unit. All rows are inserted inside a single transaction, so if any
  // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every row of
  // the batch. The suspend call returns only after the commit or the rollback.
  @Override
  public Object insertarPedidositems(final ListaPedidositems pedidositems,
      Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the callable as a transactional write on Room's
    // executor instead of blocking the coroutine's thread. Observers of Pedidositems are told
    // about the change after the transaction ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element of the list goes through the same bind as a single item, so the OR
          // REPLACE rule applies row by row inside the batch: two elements with the same key leave
          // only the later one.
          __insertionAdapterOfPedidositems.insert(pedidositems);
          // Marking success must be the last step inside try. endTransaction in finally commits
          // only when this flag is set and rolls back otherwise, so an exception thrown before
          // this line discards the whole batch.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes one item through the same insert-or-replace adapter. A row with the same key is
  // replaced in full, not merged, so any field left null in item becomes NULL in the table.
  @Override
  public Object reemplazarItem(final Pedidositems item, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The transaction around a single insert still matters: the write commits as a unit and
          // the change notification fires once, after endTransaction.
          __insertionAdapterOfPedidositems.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking twin of reemplazarItem for callers without a coroutine. It runs on the calling thread
  // and holds that thread until the transaction commits or rolls back.
  @Override
  public void reemplazarItemAPI(final Pedidositems item) {
    // Room throws here if this blocking call is made while a suspending Room transaction is
    // active, so callers must use it outside coroutine transaction blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPedidositems.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the given text into Modelos.ultimamodificaciondml for the fixed idtabla 'PedidosItems'.
  // A null argument sets the column to NULL. The call blocks and leaves all Pedidositems data
  // untouched.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the pooled compiled UPDATE, or a freshly compiled one if another caller
    // currently holds it. The argument is bound before the transaction starts, so only execution
    // happens inside it.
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
        // executeUpdateDelete returns the number of changed rows, and that count is discarded.
        // Zero matching rows is not treated as an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the statement goes back to the pool even when the
      // update or the transaction throws. Without it, the pool would stay marked as in use and
      // every later acquire would compile a new statement.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending wipe of the whole table, run as a transactional write. Once it commits, observers
  // of traerPedidosItemsLivedata receive an empty list.
  @Override
  public Object borrarPedidositems(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, on the thread that runs it, and released
        // in the matching finally, so the acquire and the release always happen on the same
        // thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidositems.acquire();
        try {
          __db.beginTransaction();
          try {
            // There is no placeholder, so nothing is bound. The row count that executeUpdateDelete
            // returns is discarded, which means the caller cannot tell how many lines were
            // removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedidositems.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes every line whose idpedido equals idPedido. A null idPedido is bound as NULL, and
  // idpedido = NULL is never true in SQL, so such a call removes nothing.
  @Override
  public Object borrarPedido(final String idPedido, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedido.acquire();
        // _argIndex counts from 1, as SQLite placeholders do. The single ? in the DELETE takes
        // idPedido.
        int _argIndex = 1;
        if (idPedido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idPedido);
        }
        try {
          __db.beginTransaction();
          try {
            // The delete runs inside its own transaction. A failure skips
            // setTransactionSuccessful, and endTransaction then rolls the delete back.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedido.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the lines of one product from the order found through imesa. imesa is bound as a long
  // at index 1 and idproducto as text at index 2, matching the order of the placeholders in the
  // SQL.
  @Override
  public Object borrarItemDeMesa(final int imesa, final String idproducto,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemDeMesa.acquire();
        int _argIndex = 1;
        // imesa is an int, so it has no null case and bindLong widens it directly. A value with no
        // order in Pedidos makes the subquery NULL, and nothing is deleted.
        _stmt.bindLong(_argIndex, imesa);
        _argIndex = 2;
        // A null idproducto binds NULL, which matches no row, so the call removes nothing rather
        // than every product of the order.
        if (idproducto == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idproducto);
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
          __preparedStmtOfBorrarItemDeMesa.release(_stmt);
        }
      }
    }, continuation);
  }

  // Like borrarItemDeMesa, but it picks one line by its own id instead of all lines of one
  // product. The two parameters are bound in placeholder order: imesa first, then id.
  @Override
  public Object borrarItemDeMesaPorID(final int imesa, final String id,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemDeMesaPorID.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, imesa);
        _argIndex = 2;
        // A null id binds NULL and matches no row, so nothing is removed, even when the order
        // exists.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfBorrarItemDeMesaPorID.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of every line in the order found through imesa. It shares its statement with
  // borrarItemsDeMesaAPI; if both run at once, acquire gives the second caller a freshly compiled
  // copy, so neither one sees the other's binding.
  @Override
  public Object borrarItemsDeMesa(final int imesa, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemsDeMesa.acquire();
        int _argIndex = 1;
        // The only argument is imesa, bound at index 1 for the placeholder inside the subquery.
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

  // Blocking form of borrarItemsDeMesa, with the same SQL and binding. It must not be called from
  // a suspending transaction, and it returns only after the delete has committed or rolled back.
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
      // Releasing in the outer finally hands the pooled statement back even when the delete
      // throws, so the suspending borrarItemsDeMesa can reuse it instead of compiling a new one.
      __preparedStmtOfBorrarItemsDeMesa.release(_stmt);
    }
  }

  // Deletes from one order every line whose idproducto matches. Either argument binds NULL when
  // null, and a NULL on either side makes the WHERE false, so nothing is removed.
  @Override
  public Object borrarItemDePedido(final String idPedido, final String idProducto,
      Continuation<? super Unit> continuation) {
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
        // The second placeholder is reached by setting the index directly to 2. Adding or
        // reordering conditions in the SQL would need these indexes changed to match.
        _argIndex = 2;
        if (idProducto == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idProducto);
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
          __preparedStmtOfBorrarItemDePedido.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the line with this id, but only if it belongs to idPedido. Both values are compared as
  // text, and a null for either one matches nothing.
  @Override
  public Object borrarItemDePedidoPorID(final String idPedido, final String id,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarItemDePedidoPorID.acquire();
        int _argIndex = 1;
        if (idPedido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idPedido);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfBorrarItemDePedidoPorID.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a LiveData that re-runs this query whenever Room reports a change to Pedidositems
  // while the LiveData is observed. Rows come newest first by id in text order, capped at 1000.
  // For ids A10, A9 and B1 the order is B1, A9, A10, because the character 9 sorts after 1 in text
  // comparison.
  @Override
  public LiveData<List<Pedidositems>> traerPedidosItemsLivedata() {
    // LIMIT 1000 applies after ORDER BY, so the 1000 rows with the highest ids in text order are
    // kept and any further rows never reach the list.
    final String _sql = "SELECT * FROM Pedidositems ORDER BY id DESC LIMIT 1000";
    // The query has no parameters, so no argument slots are reserved. The same statement object
    // serves every re-run of the callable, so it cannot be released after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the table names listed here are watched, so changes to Pedidos, Productos or Modelos do
    // not trigger a refresh. The false argument means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Pedidositems"}, false, new Callable<List<Pedidositems>>() {
      @Override
      public List<Pedidositems> call() throws Exception {
        // A new cursor is opened on every invalidation. Room runs the callable on its query
        // executor, not on the thread that observes the LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than assumed.
          // getColumnIndexOrThrow fails immediately if a column is renamed or missing, instead of
          // returning wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          // The list is sized from the cursor's row count, which the LIMIT keeps at 1000 or fewer.
          final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pedidositems _item;
            final String _tmpId;
            // Each nullable column is tested with isNull before it is read, because the numeric
            // getters return 0 for NULL. The check is what keeps a missing amount as null instead
            // of 0.0.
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
            // idnumlinea is read with getInt and no null check, which matches its non-null
            // binding. A NULL in that column would come back as 0.
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            // The amounts come back as boxed Double, so NULL survives the round trip. An unset
            // rdescuentos stays null instead of turning into 0.0 and being indistinguishable from
            // no discount.
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            // iestado, icuenta and iTag are read into boxed Integer for the same reason, so a NULL
            // column yields null rather than 0.
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // The constructor takes all 34 values by position, in the same order as the INSERT
            // column list. Swapping two arguments of the same type, such as two Double amounts,
            // would still compile and put the values into the wrong fields.
            _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement must outlive this call because
          // the LiveData runs the callable with it again.
          _cursor.close();
        }
      }

      // The shared query object returns to Room's pool only when this callable is
      // garbage-collected, not when an observer stops listening.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the number of rows in Pedidositems, not a flag: 0 means empty, and 12 means twelve
  // rows. count(1) always yields exactly one row, so the else branch that returns 0 runs only if
  // the cursor has no row at all.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Pedidositems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check runs before the query, because this is a blocking read that Room rejects inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Releasing the RoomSQLiteQuery after the cursor is closed returns it to Room's shared pool
      // for the next query of similar size.
      _statement.release();
    }
  }

  // Pages through the rows still missing insertedon or updatedon, using keyset paging on id: the
  // caller passes the last id of the previous batch as offset and gets the next limit rows in
  // ascending text order. With pending ids a1, a2 and b1 and limit 2, offset a returns a1 and a2,
  // offset a2 then returns b1, and offset b1 returns an empty list, meaning no pending rows are
  // left.
  @Override
  public List<Pedidositems> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // The WHERE and the ORDER BY both use id, so each page starts just after the previous page's
    // last id. A row with a smaller id that becomes pending later is not returned until paging
    // starts again from a lower offset.
    final String _sql = "SELECT * FROM Pedidositems WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so such a call returns no rows. The
    // first page needs an offset that sorts below every id.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so limit -1 returns every remaining pending row,
    // and limit 0 returns none.
    _statement.bindLong(_argIndex, limit);
    // Like the other blocking reads, this one first checks that no suspending transaction is
    // active on the calling thread.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened without a cancellation signal, so the read always runs to completion on
    // the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
      final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
      final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
      final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
      final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
      final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
      final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
      final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
      // Sized from the cursor's row count, which is at most limit.
      final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidositems _item;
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
        // A NULL idnumlinea would come back as 0 here, as in every other read in this class.
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpScodproducto;
        if (_cursor.isNull(_cursorIndexOfScodproducto)) {
          _tmpScodproducto = null;
        } else {
          _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
        }
        final String _tmpStipoproducto;
        if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
          _tmpStipoproducto = null;
        } else {
          _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        final Double _tmpRcostou;
        if (_cursor.isNull(_cursorIndexOfRcostou)) {
          _tmpRcostou = null;
        } else {
          _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
        }
        final String _tmpIdfamilia;
        if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
          _tmpIdfamilia = null;
        } else {
          _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
        }
        final String _tmpBimpreso;
        if (_cursor.isNull(_cursorIndexOfBimpreso)) {
          _tmpBimpreso = null;
        } else {
          _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
        }
        final Double _tmpIcantidadimpreso;
        if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
          _tmpIcantidadimpreso = null;
        } else {
          _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
        // insertedon and updatedon are read back as they are stored, so a returned row shows which
        // of the two stamps is still null.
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
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final Integer _tmpIcuenta;
        if (_cursor.isNull(_cursorIndexOfIcuenta)) {
          _tmpIcuenta = null;
        } else {
          _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
        }
        final Integer _tmpITag;
        if (_cursor.isNull(_cursorIndexOfITag)) {
          _tmpITag = null;
        } else {
          _tmpITag = _cursor.getInt(_cursorIndexOfITag);
        }
        final String _tmpBesadicional;
        if (_cursor.isNull(_cursorIndexOfBesadicional)) {
          _tmpBesadicional = null;
        } else {
          _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
        }
        final String _tmpSidrenglonpadre;
        if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
          _tmpSidrenglonpadre = null;
        } else {
          _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
        }
        // The same 34-argument constructor call as in the other reads. A change to the
        // Pedidositems constructor has to be repeated in each of them.
        _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are both released here, unlike in the LiveData read, because this
      // query serves one call only.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with insertedon or updatedon NULL in one list, with no paging and no
  // ordering. traerLoteParaCargarEnApi covers the same rows in id order, limit rows at a time.
  @Override
  public List<Pedidositems> traerParaCargarEnApi() {
    // IS NULL is the only test: a row counts as pending if either stamp is missing, even when the
    // other one is set.
    final String _sql = "SELECT * FROM Pedidositems WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read blocks the calling thread, and Room rejects it inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
      final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
      final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
      final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
      final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
      final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
      final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
      final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
      // With no LIMIT, the list holds every pending row, so its size grows with the number of rows
      // that lack a stamp.
      final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidositems _item;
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
        // idnumlinea has no NULL branch here either; the value read is passed straight to the
        // constructor as a primitive int.
        final int _tmpIdnumlinea;
        _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
        final String _tmpIdproducto;
        if (_cursor.isNull(_cursorIndexOfIdproducto)) {
          _tmpIdproducto = null;
        } else {
          _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
        }
        final String _tmpScodproducto;
        if (_cursor.isNull(_cursorIndexOfScodproducto)) {
          _tmpScodproducto = null;
        } else {
          _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
        }
        final String _tmpStipoproducto;
        if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
          _tmpStipoproducto = null;
        } else {
          _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        final Double _tmpRcostou;
        if (_cursor.isNull(_cursorIndexOfRcostou)) {
          _tmpRcostou = null;
        } else {
          _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
        }
        final String _tmpIdfamilia;
        if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
          _tmpIdfamilia = null;
        } else {
          _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
        }
        final String _tmpBimpreso;
        if (_cursor.isNull(_cursorIndexOfBimpreso)) {
          _tmpBimpreso = null;
        } else {
          _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
        }
        final Double _tmpIcantidadimpreso;
        if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
          _tmpIcantidadimpreso = null;
        } else {
          _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
        // A pending row returned here has null in at least one of insertedon and updatedon, which
        // the SQL guarantees.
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
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final Integer _tmpIcuenta;
        if (_cursor.isNull(_cursorIndexOfIcuenta)) {
          _tmpIcuenta = null;
        } else {
          _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
        }
        final Integer _tmpITag;
        if (_cursor.isNull(_cursorIndexOfITag)) {
          _tmpITag = null;
        } else {
          _tmpITag = _cursor.getInt(_cursorIndexOfITag);
        }
        final String _tmpBesadicional;
        if (_cursor.isNull(_cursorIndexOfBesadicional)) {
          _tmpBesadicional = null;
        } else {
          _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
        }
        final String _tmpSidrenglonpadre;
        if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
          _tmpSidrenglonpadre = null;
        } else {
          _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
        }
        // Each row becomes a new object, so changing a returned item does not change the table
        // until it is saved again through one of the insert methods.
        _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement follows the order used in every read in
      // this class.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending lookup of one line by order and product that returns null when nothing matches.
  // When several lines match, LIMIT 1 with no ORDER BY lets SQLite return any one of them.
  @Override
  public Object traerItem(final String idpedido, final String idproducto,
      Continuation<? super Pedidositems> continuation) {
    final String _sql = "SELECT * FROM Pedidositems WHERE (idpedido = ? AND idproducto = ?) limit 1";
    // Two argument slots are reserved: idpedido binds to the first placeholder and idproducto to
    // the second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null idpedido or idproducto binds NULL, the condition is never true, and the method
    // returns null.
    if (idpedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idpedido);
    }
    _argIndex = 2;
    if (idproducto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idproducto);
    }
    // The signal is passed to CoroutinesRoom, which calls cancel on it when the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument marks a plain read, run on Room's query executor rather than inside a
    // transaction. The statement is bound before the call, so the callable only executes and maps.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidositems>() {
      @Override
      public Pedidositems call() throws Exception {
        // The cursor is opened inside the callable, on Room's executor. The arguments were bound
        // earlier on the caller's thread, so only execution and mapping happen here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          final Pedidositems _result;
          // moveToFirst returns false on an empty result, which is how the method ends up
          // returning null.
          if(_cursor.moveToFirst()) {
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
            // The line number is read without a NULL check, in the same way as in the list reads.
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // At most one object is built, because the query has LIMIT 1 and only the first row is
            // read.
            _result = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
          } else {
            // null reaches the caller when no line matches, so callers must handle a missing line.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside the callable, after the read. It is acquired outside
          // the callable but used only here.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspending lookup of one line by its order and its own id, returning null when there is no
  // match.
  @Override
  public Object traerItemPorID(final String idpedido, final String id,
      Continuation<? super Pedidositems> continuation) {
    // Both keys must match, so an id that exists under another idpedido gives null rather than
    // that other order's line.
    final String _sql = "SELECT * FROM Pedidositems WHERE (idpedido = ? AND id = ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idpedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idpedido);
    }
    _argIndex = 2;
    // A null id binds NULL and the lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // As in traerItem, CoroutinesRoom receives the signal so that it can cancel it together with
    // the coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidositems>() {
      @Override
      public Pedidositems call() throws Exception {
        // The query runs on Room's executor inside the callable. This is where the bound arguments
        // are finally used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          final Pedidositems _result;
          // If the cursor is empty, moveToFirst is false and the else branch returns null.
          if(_cursor.moveToFirst()) {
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
            // A line found by id still reports its idnumlinea, with 0 for a NULL column.
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // The mapped object is the only result, because the LIMIT 1 in the SQL leaves at most
            // one row.
            _result = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
          } else {
            // A missing line gives null, in the same way as traerItem.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after the single read, whether a row was found or not.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an order's lines in line order, leaving out any row whose deletedon is set. The rest
  // sort by idnumlinea ascending, so stored lines numbered 3, 1 and 2 come back as 1, 2, 3. Unlike
  // traerItems, this read leaves out rows with deletedon set.
  @Override
  public Object getPedidosItemsByPedido(final String idPedido,
      Continuation<? super List<Pedidositems>> continuation) {
    // deletedon IS NULL hides the rows whose deletedon is set, but they stay in the table and
    // still show up in traerItems, traerItemsAPI and the two batch reads.
    final String _sql = "SELECT * FROM Pedidositems WHERE idpedido = ? AND deletedon IS NULL ORDER BY idnumlinea";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idPedido binds NULL, matches nothing, and gives an empty list rather than null.
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    // The signal lets CoroutinesRoom cancel this read when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pedidositems>>() {
      @Override
      public List<Pedidositems> call() throws Exception {
        // The cursor already comes back sorted by idnumlinea, and the loop keeps that order in the
        // list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          // The list is sized from the row count, so an order with no active lines gives an empty
          // list.
          final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
          // Rows are appended in cursor order, which is the ORDER BY idnumlinea of the SQL. Two
          // lines with the same number keep whatever order SQLite returns.
          while(_cursor.moveToNext()) {
            final Pedidositems _item;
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
            // idnumlinea is the sort key here. A row whose column is NULL is read back as 0,
            // although ORDER BY places NULL before every number in ascending order.
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // The objects keep their deletedon as read, which is always null here because of the
            // WHERE clause.
            _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released once this single run ends.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one line by id alone, with no LIMIT. If more than one row had this id, moveToFirst
  // takes the first row the cursor yields and ignores the rest.
  @Override
  public Object traerItemPorUUID(final String id, Continuation<? super Pedidositems> continuation) {
    // Unlike traerItemPorID, the order is not checked, so this finds the line wherever it belongs.
    final String _sql = "SELECT * FROM Pedidositems WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs through CoroutinesRoom on the query executor, outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidositems>() {
      @Override
      public Pedidositems call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          final Pedidositems _result;
          // An empty cursor gives null, so the caller cannot tell an unknown id apart from a null
          // argument.
          if(_cursor.moveToFirst()) {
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
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // Only the first row is mapped, even if more rows were returned.
            _result = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
          } else {
            // No row gives null, as in the other single-row lookups.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every line of an order as a suspend call, including lines with deletedon set, in no
  // particular order. traerItemsAPI runs the same SQL as a blocking call.
  @Override
  public Object traerItems(final String idpedido,
      Continuation<? super List<Pedidositems>> continuation) {
    // There is no ORDER BY, so the list order is whatever SQLite returns. Callers that need line
    // order should use getPedidosItemsByPedido.
    final String _sql = "SELECT * FROM Pedidositems WHERE(idpedido = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idpedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idpedido);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument keeps this a plain read on the query executor; the signal is there so
    // CoroutinesRoom can cancel it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pedidositems>>() {
      @Override
      public List<Pedidositems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          // An order with no lines, or an unknown idpedido, gives an empty list, never null.
          final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidositems _item;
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
            // idnumlinea is read as in every other read, with 0 for a NULL column.
            final int _tmpIdnumlinea;
            _tmpIdnumlinea = _cursor.getInt(_cursorIndexOfIdnumlinea);
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // Each row becomes a separate object, whatever its deletedon.
            _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the statement are both released when this one run ends.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the lines of the order found through imesa, each with an iTag computed from the joined
  // product or its family.
  @Override
  public Object traerItemsMesa(final int imesa, Continuation<? super List<Pedidositems>> continuation) {
    // The CASE picks Productos.itag when it is nonzero and Familias.itag otherwise. Both joins are
    // LEFT, so lines without a matching product still appear; p.itag is then NULL, NULL <> 0 is
    // not true, and the family branch, also NULL, is used. Product itag 0 with family itag 5 gives
    // 5, and product itag 3 gives 3. The family is joined through p.idfamilia, not pi.idfamilia.
    final String _sql = "SELECT pi.*, CASE WHEN p.itag <> 0 THEN p.itag ELSE f.itag END AS iTag FROM Pedidositems pi LEFT JOIN Productos p ON pi.idproducto = p.id LEFT JOIN Familias f ON p.idfamilia = f.id WHERE pi.idpedido = (SELECT id FROM Pedidos WHERE imesa = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // imesa is bound as a long. If no order has that imesa, the subquery is NULL and the result is
    // an empty list.
    _statement.bindLong(_argIndex, imesa);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read through CoroutinesRoom that can be cancelled with the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Pedidositems>>() {
      @Override
      public List<Pedidositems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column is still found by name, so the table alias pi and the extra joined
          // columns do not change which index each field reads.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
          final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
          final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
          final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
          final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
          final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
          final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
          final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
          final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
          final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
          final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
          final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
          final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
          final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
          // The result set has two columns named iTag: the stored one from pi.* and the computed
          // one. This name lookup decides which of the two feeds the object.
          final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
          final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
          final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
          final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidositems _item;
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
            final String _tmpScodproducto;
            if (_cursor.isNull(_cursorIndexOfScodproducto)) {
              _tmpScodproducto = null;
            } else {
              _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
            }
            final String _tmpStipoproducto;
            if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
              _tmpStipoproducto = null;
            } else {
              _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
            }
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final Double _tmpRcantidad;
            if (_cursor.isNull(_cursorIndexOfRcantidad)) {
              _tmpRcantidad = null;
            } else {
              _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
            final Double _tmpRcostou;
            if (_cursor.isNull(_cursorIndexOfRcostou)) {
              _tmpRcostou = null;
            } else {
              _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
            }
            final String _tmpIdfamilia;
            if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
              _tmpIdfamilia = null;
            } else {
              _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
            }
            final String _tmpBimpreso;
            if (_cursor.isNull(_cursorIndexOfBimpreso)) {
              _tmpBimpreso = null;
            } else {
              _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
            }
            final Double _tmpIcantidadimpreso;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
              _tmpIcantidadimpreso = null;
            } else {
              _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final Integer _tmpIcuenta;
            if (_cursor.isNull(_cursorIndexOfIcuenta)) {
              _tmpIcuenta = null;
            } else {
              _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
            }
            // The value read here comes from the iTag column chosen by the lookup above; NULL
            // becomes null.
            final Integer _tmpITag;
            if (_cursor.isNull(_cursorIndexOfITag)) {
              _tmpITag = null;
            } else {
              _tmpITag = _cursor.getInt(_cursorIndexOfITag);
            }
            final String _tmpBesadicional;
            if (_cursor.isNull(_cursorIndexOfBesadicional)) {
              _tmpBesadicional = null;
            } else {
              _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
            }
            final String _tmpSidrenglonpadre;
            if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
              _tmpSidrenglonpadre = null;
            } else {
              _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
            }
            // The resulting objects are built in the same way as in the other reads, so apart from
            // iTag they carry the stored values of the line.
            _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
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

  // Blocking counterpart of traerItems, with identical SQL and mapping, for callers outside
  // coroutines. Like the other blocking calls, it must not run inside a suspending transaction.
  @Override
  public List<Pedidositems> traerItemsAPI(final String idpedido) {
    final String _sql = "SELECT * FROM Pedidositems WHERE(idpedido = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idpedido binds NULL and gives an empty list.
    if (idpedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idpedido);
    }
    // The read blocks the calling thread, so this check runs before the query starts.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query cannot be cancelled from outside once it
    // starts.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndexOrThrow(_cursor, "idnumlinea");
      final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
      final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproducto");
      final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "stipoproducto");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "rcantidad");
      final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciou");
      final int _cursorIndexOfRneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rneto");
      final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndexOrThrow(_cursor, "rdescuentos");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfRporciva = CursorUtil.getColumnIndexOrThrow(_cursor, "rporciva");
      final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcdgr");
      final int _cursorIndexOfRtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotal");
      final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndexOrThrow(_cursor, "sconcepto");
      final int _cursorIndexOfRcostou = CursorUtil.getColumnIndexOrThrow(_cursor, "rcostou");
      final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "idfamilia");
      final int _cursorIndexOfBimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "bimpreso");
      final int _cursorIndexOfIcantidadimpreso = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpreso");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfIcuenta = CursorUtil.getColumnIndexOrThrow(_cursor, "icuenta");
      final int _cursorIndexOfITag = CursorUtil.getColumnIndexOrThrow(_cursor, "iTag");
      final int _cursorIndexOfBesadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "besadicional");
      final int _cursorIndexOfSidrenglonpadre = CursorUtil.getColumnIndexOrThrow(_cursor, "sidrenglonpadre");
      // The list is sized from the row count; there is no limit or filter beyond idpedido.
      final List<Pedidositems> _result = new ArrayList<Pedidositems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidositems _item;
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
        final String _tmpScodproducto;
        if (_cursor.isNull(_cursorIndexOfScodproducto)) {
          _tmpScodproducto = null;
        } else {
          _tmpScodproducto = _cursor.getString(_cursorIndexOfScodproducto);
        }
        final String _tmpStipoproducto;
        if (_cursor.isNull(_cursorIndexOfStipoproducto)) {
          _tmpStipoproducto = null;
        } else {
          _tmpStipoproducto = _cursor.getString(_cursorIndexOfStipoproducto);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final Double _tmpRcantidad;
        if (_cursor.isNull(_cursorIndexOfRcantidad)) {
          _tmpRcantidad = null;
        } else {
          _tmpRcantidad = _cursor.getDouble(_cursorIndexOfRcantidad);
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
        final Double _tmpRcostou;
        if (_cursor.isNull(_cursorIndexOfRcostou)) {
          _tmpRcostou = null;
        } else {
          _tmpRcostou = _cursor.getDouble(_cursorIndexOfRcostou);
        }
        final String _tmpIdfamilia;
        if (_cursor.isNull(_cursorIndexOfIdfamilia)) {
          _tmpIdfamilia = null;
        } else {
          _tmpIdfamilia = _cursor.getString(_cursorIndexOfIdfamilia);
        }
        final String _tmpBimpreso;
        if (_cursor.isNull(_cursorIndexOfBimpreso)) {
          _tmpBimpreso = null;
        } else {
          _tmpBimpreso = _cursor.getString(_cursorIndexOfBimpreso);
        }
        final Double _tmpIcantidadimpreso;
        if (_cursor.isNull(_cursorIndexOfIcantidadimpreso)) {
          _tmpIcantidadimpreso = null;
        } else {
          _tmpIcantidadimpreso = _cursor.getDouble(_cursorIndexOfIcantidadimpreso);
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
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final Integer _tmpIcuenta;
        if (_cursor.isNull(_cursorIndexOfIcuenta)) {
          _tmpIcuenta = null;
        } else {
          _tmpIcuenta = _cursor.getInt(_cursorIndexOfIcuenta);
        }
        final Integer _tmpITag;
        if (_cursor.isNull(_cursorIndexOfITag)) {
          _tmpITag = null;
        } else {
          _tmpITag = _cursor.getInt(_cursorIndexOfITag);
        }
        final String _tmpBesadicional;
        if (_cursor.isNull(_cursorIndexOfBesadicional)) {
          _tmpBesadicional = null;
        } else {
          _tmpBesadicional = _cursor.getString(_cursorIndexOfBesadicional);
        }
        final String _tmpSidrenglonpadre;
        if (_cursor.isNull(_cursorIndexOfSidrenglonpadre)) {
          _tmpSidrenglonpadre = null;
        } else {
          _tmpSidrenglonpadre = _cursor.getString(_cursorIndexOfSidrenglonpadre);
        }
        // All 34 values go to the constructor in column order, exactly as in traerItems.
        _item = new Pedidositems(_tmpId,_tmpIdpedido,_tmpIdempresa,_tmpIdnumlinea,_tmpIdproducto,_tmpScodproducto,_tmpStipoproducto,_tmpSnombre,_tmpRcantidad,_tmpRpreciou,_tmpRneto,_tmpRdescuentos,_tmpRimpuestos,_tmpRporciva,_tmpRporcdgr,_tmpRtotal,_tmpSconcepto,_tmpRcostou,_tmpIdfamilia,_tmpBimpreso,_tmpIcantidadimpreso,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIestado,_tmpFcarga,_tmpIcuenta,_tmpITag,_tmpBesadicional,_tmpSidrenglonpadre);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No TypeConverter is needed: every column maps directly to String, Double, Integer or int, so
  // the list of converter classes is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
