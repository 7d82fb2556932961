/*
 * Reads and writes rows of the Clientes table through a Room database and turns each full row into
 * a Clientes object, mapping 33 columns in a fixed order. Writes go through two insertion adapters
 * that share one column list and bind order but differ in conflict handling: one aborts on a
 * clash, the other replaces the row. The suspend methods run through CoroutinesRoom.execute, and
 * those that write do so inside an explicit transaction. The other reads and actualizarModeloDML
 * run on the caller's thread and block until the cursor is read. One list query is returned as
 * LiveData, which reruns whenever the Clientes table changes.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Clientes;
import com.rallenix.posberry.data.ListaClientes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each query method follows the same pattern. It acquires a pooled RoomSQLiteQuery or shared
 * statement, binds parameters by 1-based index, runs it and reads the cursor. It then closes the
 * cursor and releases the statement in finally, so pooled objects come back even when mapping
 * throws. A column added to Clientes must be added to both insert column lists, to both bind
 * methods, to each cursor mapping, and to the constructor calls in the position the Clientes
 * constructor expects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientesDao_Impl implements ClientesDao {
  // Database every statement runs against. It supplies the transactions, the invalidation tracker
  // behind the LiveData query and the executors CoroutinesRoom dispatches to.
  private final RoomDatabase __db;

  // Adapter for plain inserts. Its SQL uses INSERT OR ABORT, so a row that clashes with an
  // existing primary or unique key makes insert throw and leaves the stored row unchanged. Only
  // insertarCliente uses it.
  private final EntityInsertionAdapter<Clientes> __insertionAdapterOfClientes;

  // Adapter for upserts. Its SQL uses INSERT OR REPLACE, so a clashing row is removed and written
  // again with every column taken from the entity, nulls included. insertarClientes,
  // actualizarCliente and reemplazarItem all write through it, so each of them rewrites whole rows
  // rather than single columns.
  private final EntityInsertionAdapter<Clientes> __insertionAdapterOfClientes_1;

  // Reusable UPDATE of the Modelos entry for this table. SharedSQLiteStatement hands its cached
  // statement to one caller at a time and builds a fresh one for concurrent callers, so every
  // acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable DELETE that empties Clientes. Only borrarTodosLosClientes acquires it.
  private final SharedSQLiteStatement __preparedStmtOfBorrarTodosLosClientes;

  // Creates the adapters and shared statements once per DAO instance. Their SQL is only compiled
  // into statements when they are first acquired, so building the DAO does not touch the database.
  public ClientesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two pieces: the SQL text, and a bind method that copies one
    // entity into the placeholders before each execution of that statement.
    this.__insertionAdapterOfClientes = new EntityInsertionAdapter<Clientes>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists all 33 columns against 33 placeholders. Placeholder N receives the value bound at
        // index N in bind below, so the column order here and the index order there must change
        // together.
        return "INSERT OR ABORT INTO `Clientes` (`id`,`idempresa`,`scodcliente`,`srazonsocial`,`sdomicilio`,`scondicioniva`,`scuit`,`sdocumento`,`slocalidad`,`stelefono`,`semail`,`bcredito`,`rlimitecredito`,`bfavorito`,`icanventas`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`ilistadeprecios`,`rtopedescuento`,`idtipocliente`,`bfidelizar`,`sprovincia`,`rcoeficientedgr`,`idvendedor`,`sadicional`,`scolor`,`snombrefantasia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each getter to its placeholder. A null reference gets bindNull; otherwise the call
      // matches the Java type: strings use bindString, Double uses bindDouble and Integer uses
      // bindLong. For example, a client with getSemail() null and getRlimitecredito() 1500.0 gets
      // NULL at index 11 and 1500.0 at index 13.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Clientes entity) {
        // Index 1 carries id. The same null-or-value test repeats for every nullable field and
        // none is skipped, so each execution fills all 33 placeholders and leaves no value from a
        // previous entity behind.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getIdempresa());
        }
        // scodcliente is stored as text. The code lookups and orderings in this class compare it
        // as text, while traerCodClienteMasAlto casts it to a number.
        if (entity.getScodcliente() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getScodcliente());
        }
        if (entity.getSrazonsocial() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSrazonsocial());
        }
        if (entity.getSdomicilio() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSdomicilio());
        }
        // scondicioniva is compared as a literal against 'Consumidor Final' by
        // traerClienteConsumidorFinal. A client is only found there when the stored text equals
        // that literal.
        if (entity.getScondicioniva() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getScondicioniva());
        }
        if (entity.getScuit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getScuit());
        }
        if (entity.getSdocumento() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getSdocumento());
        }
        if (entity.getSlocalidad() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getSlocalidad());
        }
        if (entity.getStelefono() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStelefono());
        }
        if (entity.getSemail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getSemail());
        }
        // bcredito is a String and is bound as text. The flag-like columns this class filters on,
        // such as bactivo = 'T', are likewise compared as text, not as numbers.
        if (entity.getBcredito() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getBcredito());
        }
        // rlimitecredito is a nullable Double. Its value is unboxed for bindDouble only after the
        // null test above has ruled out null.
        if (entity.getRlimitecredito() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, entity.getRlimitecredito());
        }
        if (entity.getBfavorito() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getBfavorito());
        }
        // icanventas is an Integer. bindLong widens it to 64 bits, and the read side narrows it
        // back with getInt.
        if (entity.getIcanventas() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.getIcanventas());
        }
        // bactivo is written exactly as the entity holds it. Every filtered read in this class
        // keeps only rows whose bactivo equals 'T', so any other value, or NULL, hides the client
        // from those reads.
        if (entity.getBactivo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getBactivo());
        }
        if (entity.getSoperadorcreacion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getFmodificacion());
        }
        // insertedon is written as given. Rows where insertedon or updatedon is NULL are the ones
        // traerLoteParaCargarEnApi and traerParaCargarEnApi select, so writing an entity with
        // either field null places it in that set.
        if (entity.getInsertedon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getUpdatedon());
        }
        // deletedon is written as given. The filtered reads require deletedon IS NULL, so any
        // non-null value makes the row invisible to them while it stays in the table.
        if (entity.getDeletedon() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getDeletedon());
        }
        // ilistadeprecios is an Integer, bound with the same widening to long as icanventas.
        if (entity.getIlistadeprecios() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, entity.getIlistadeprecios());
        }
        // rtopedescuento is the only value bound with no null test. The entity returns a primitive
        // double for it, so a number is always written, and every read path takes it back with
        // getDouble.
        stmt.bindDouble(25, entity.getRtopedescuento());
        if (entity.getIdtipocliente() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getIdtipocliente());
        }
        if (entity.getBfidelizar() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getBfidelizar());
        }
        if (entity.getSprovincia() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getSprovincia());
        }
        // rcoeficientedgr is a nullable Double, like rlimitecredito, and is bound as NULL when
        // absent.
        if (entity.getRcoeficientedgr() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, entity.getRcoeficientedgr());
        }
        if (entity.getIdvendedor() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getIdvendedor());
        }
        if (entity.getSadicional() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getSadicional());
        }
        if (entity.getScolor() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getScolor());
        }
        // Placeholder 33, the last one, takes snombrefantasia. A new column has to extend both the
        // column list and this index sequence.
        if (entity.getSnombrefantasia() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getSnombrefantasia());
        }
      }
    };
    // Second adapter over the same entity and column list. Only the conflict clause in its SQL
    // differs, so its bind method matches the first one index for index.
    this.__insertionAdapterOfClientes_1 = new EntityInsertionAdapter<Clientes>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE removes any existing row that clashes on a unique or primary key
        // before inserting. The stored row then equals the entity, even in columns the caller left
        // null.
        return "INSERT OR REPLACE INTO `Clientes` (`id`,`idempresa`,`scodcliente`,`srazonsocial`,`sdomicilio`,`scondicioniva`,`scuit`,`sdocumento`,`slocalidad`,`stelefono`,`semail`,`bcredito`,`rlimitecredito`,`bfavorito`,`icanventas`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`ilistadeprecios`,`rtopedescuento`,`idtipocliente`,`bfidelizar`,`sprovincia`,`rcoeficientedgr`,`idvendedor`,`sadicional`,`scolor`,`snombrefantasia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same binding as the abort adapter. The two must stay identical, because a row written by
      // one may later be rewritten by the other.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Clientes entity) {
        // id is bound at index 1 here too. The replace only takes effect when this value, or
        // another unique column, clashes with a stored row; otherwise a new row is added.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getIdempresa());
        }
        if (entity.getScodcliente() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getScodcliente());
        }
        if (entity.getSrazonsocial() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSrazonsocial());
        }
        if (entity.getSdomicilio() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSdomicilio());
        }
        if (entity.getScondicioniva() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getScondicioniva());
        }
        if (entity.getScuit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getScuit());
        }
        if (entity.getSdocumento() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getSdocumento());
        }
        if (entity.getSlocalidad() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getSlocalidad());
        }
        if (entity.getStelefono() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStelefono());
        }
        if (entity.getSemail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getSemail());
        }
        if (entity.getBcredito() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getBcredito());
        }
        if (entity.getRlimitecredito() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, entity.getRlimitecredito());
        }
        if (entity.getBfavorito() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getBfavorito());
        }
        if (entity.getIcanventas() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.getIcanventas());
        }
        // On replace, bactivo is overwritten with the entity's value. Setting it to anything but
        // 'T' hides the client from the filtered reads after the write.
        if (entity.getBactivo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getBactivo());
        }
        if (entity.getSoperadorcreacion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getFmodificacion());
        }
        // On replace, a null insertedon or updatedon from the entity overwrites the stored value
        // with NULL, which brings the row back into the set selected for upload by the two
        // CargarEnApi reads.
        if (entity.getInsertedon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getUpdatedon());
        }
        // On replace, a null deletedon clears any stored deletion value, so the row becomes
        // visible again to the reads that filter on deletedon IS NULL.
        if (entity.getDeletedon() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getDeletedon());
        }
        if (entity.getIlistadeprecios() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, entity.getIlistadeprecios());
        }
        // As in the first adapter, rtopedescuento has no null branch because the entity exposes it
        // as a primitive double.
        stmt.bindDouble(25, entity.getRtopedescuento());
        if (entity.getIdtipocliente() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getIdtipocliente());
        }
        if (entity.getBfidelizar() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getBfidelizar());
        }
        if (entity.getSprovincia() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getSprovincia());
        }
        if (entity.getRcoeficientedgr() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, entity.getRcoeficientedgr());
        }
        if (entity.getIdvendedor() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getIdvendedor());
        }
        if (entity.getSadicional() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getSadicional());
        }
        if (entity.getScolor() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getScolor());
        }
        if (entity.getSnombrefantasia() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getSnombrefantasia());
        }
      }
    };
    // Stores the value passed to actualizarModeloDML in the ultimamodificaciondml column of the
    // Modelos row whose idtabla is 'Clientes'. The WHERE clause leaves the rows of other tables
    // untouched.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The table name is a literal, so this statement can only reach one idtabla value. If no
        // such Modelos row exists, the update changes zero rows and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Clientes'";
        return _query;
      }
    };
    // Statement for the bulk delete. It has no placeholders, so the same compiled statement can be
    // reused without rebinding.
    this.__preparedStmtOfBorrarTodosLosClientes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // DELETE with no WHERE clause removes every row, including inactive rows and rows with
        // deletedon already set.
        final String _query = "DELETE FROM Clientes";
        return _query;
      }
    };
  }

  // Suspend insert of one client through the abort adapter. Seen from Java it returns either Unit
  // or the coroutine-suspended marker, and it resumes $completion after the transaction has ended.
  @Override
  public Object insertarCliente(final Clientes cliente, final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the callable on Room's transaction executor instead
    // of the caller's thread, so the suspend call does not block its caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Explicit transaction around the insert. setTransactionSuccessful is reached only when
        // insert returns normally, so a constraint failure skips it.
        __db.beginTransaction();
        try {
          // Throws on a key clash because of INSERT OR ABORT. The exception leaves call and
          // resumes the caller's coroutine with that failure.
          __insertionAdapterOfClientes.insert(cliente);
          // Marks the transaction for commit. Without this call, endTransaction would roll the
          // insert back even though nothing failed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so the transaction is closed on success and failure
          // alike. A failed insert would otherwise leave the connection inside an open
          // transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspend bulk upsert of every client in the list through the replace adapter, all in one
  // transaction.
  @Override
  public Object insertarClientes(final ListaClientes clientes,
      final Continuation<? super Unit> $completion) {
    // Dispatched to Room's transaction executor, like the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes its one compiled statement for each client in turn. All
          // executions share one transaction, so either every row is written or, if any execution
          // throws, none of them are. An empty list writes nothing and still commits.
          __insertionAdapterOfClientes_1.insert(clientes);
          // Reached only after every client has been written, so a partial batch is never
          // committed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes through the replace adapter. A client not yet stored is inserted, and an existing one
  // is replaced with all of the entity's values, not only the changed ones.
  @Override
  public Object actualizarCliente(final Clientes cliente, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The replaced row takes every column from the entity. Fields the caller did not fill,
          // such as insertedon or deletedon, are overwritten with whatever the entity holds.
          __insertionAdapterOfClientes_1.insert(cliente);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same upsert path as actualizarCliente under another parameter name. Both end in one INSERT OR
  // REPLACE inside a transaction.
  @Override
  public Object reemplazarItem(final Clientes item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Single-entity upsert. If it throws, the removal of the old row and the insert are
          // rolled back together, so the previous row stays in place.
          __insertionAdapterOfClientes_1.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking write that stores ultimaModificacionDMLRemota in the Clientes entry of Modelos.
  // Unlike the other writes it is not a suspend function, so it runs and waits on the caller's
  // thread.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Room's guard that refuses this blocking write when it is called from within a suspending
    // transaction context, where it could not run on that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // Takes the cached UPDATE statement. Its placeholder is bound before the transaction starts,
    // and the statement is handed back in the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null argument stores NULL in ultimamodificaciondml; the update still runs.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // Two nested try blocks: the inner one closes the transaction and the outer one releases the
    // statement. The release therefore happens even when beginTransaction itself throws.
    try {
      __db.beginTransaction();
      try {
        // The row count that executeUpdateDelete returns is discarded. A missing Modelos row is
        // accepted silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing returns the statement to the shared slot, so the next call reuses the compiled
      // SQL instead of building a new statement.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspend deletion of all clients, run in a transaction on Room's transaction executor.
  @Override
  public Object borrarTodosLosClientes(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so acquiring, executing and releasing the statement all
        // happen on the executor thread that holds the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTodosLosClientes.acquire();
        try {
          __db.beginTransaction();
          try {
            // Empties the table. The invalidation tracker then notifies the LiveData from
            // traerTodosLosClientes, whose observers receive an empty list.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in finally after the transaction has closed, so the shared statement is
          // available again even if the delete failed.
          __preparedStmtOfBorrarTodosLosClientes.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the first active, not-deleted client whose scondicioniva is 'Consumidor Final', or
  // null when none matches. This read blocks the caller's thread.
  @Override
  public Clientes traerClienteConsumidorFinal() {
    // ORDER BY scodcliente before LIMIT 1 makes the pick repeatable when several rows match: the
    // lowest code wins. The comparison is textual, so between codes '10' and '9' the row coded
    // '10' is chosen.
    final String _sql = "SELECT * FROM Clientes WHERE bactivo = 'T' AND scondicioniva = 'Consumidor Final' AND deletedon IS NULL ORDER BY scodcliente LIMIT 1";
    // Zero arguments, since the query has no placeholders, so the pooled query needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking query, so Room first checks that it is not being run from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The false flag tells DBUtil not to copy the
    // result into an in-memory cursor, so the cursor stays backed by the database until it is
    // closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws when a column is missing, so a schema without one of these 33 columns fails here
      // instead of mapping wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      // Stays null unless the query returns a row.
      final Clientes _result;
      // Only the first row is read; LIMIT 1 already guarantees there is at most one.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        // Each nullable column is checked with isNull before it is read, because the entity keeps
        // a missing value apart from any stored text. A NULL id, for instance, becomes null, not a
        // string.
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        // Numeric columns are boxed into Double or Integer so that NULL arrives as null. A
        // primitive returned by getDouble alone could not show that the limit is missing.
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        // icanventas is read with getInt. Values written by this class came from an Integer, so
        // they fit back into an int.
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        // For rows that pass this query's filter, bactivo is always 'T'; it is still read so that
        // the entity is complete.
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
        // Always NULL for rows this query returns, because of its deletedon IS NULL filter.
        final String _tmpDeletedon;
        if (_cursor.isNull(_cursorIndexOfDeletedon)) {
          _tmpDeletedon = null;
        } else {
          _tmpDeletedon = _cursor.getString(_cursorIndexOfDeletedon);
        }
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        // Read straight into a primitive double with no null test, matching the constructor
        // parameter type.
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        // Arguments go to the constructor in its declared order, which is also the column order of
        // the inserts. Swapping two values of the same type here would compile and silently mix up
        // fields.
        _result = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
      } else {
        // No matching row, so the method returns null instead of throwing, and callers have to
        // check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query sit in finally, so both run even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one active, not-deleted client whose scodcliente equals the argument; the id column
  // is not consulted. Returns null when nothing matches.
  @Override
  public Clientes traerClienteGenericoPorID(final String idCliente) {
    // Filters on the code, bactivo = 'T' and deletedon IS NULL. LIMIT 1 keeps the result to one
    // row even if several active rows share the code.
    final String _sql = "SELECT * FROM Clientes WHERE scodcliente = ? AND bactivo = 'T' AND deletedon IS NULL ORDER BY scodcliente LIMIT 1";
    // One placeholder, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as NULL. scodcliente = NULL is never true in SQL, so a null argument
    // always gives a null result.
    if (idCliente == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCliente);
    }
    __db.assertNotSuspendingTransaction();
    // Blocking read on the caller's thread, with no in-memory copy of the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name before reading, exactly as in the other full-row
      // reads, so the mapping below does not depend on the column order in the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      final Clientes _result;
      // LIMIT 1 leaves at most one row, so a single moveToFirst decides between a mapped client
      // and null.
      if (_cursor.moveToFirst()) {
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _result = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the active, not-deleted client with the lowest scodcliente in text order, or null.
  // Example: with active codes '1', '10' and '2', the row coded '1' is returned.
  @Override
  public Clientes traerClienteGenerico() {
    // Same filters as traerClienteConsumidorFinal minus the scondicioniva test, so any active
    // client can be the one chosen.
    final String _sql = "SELECT * FROM Clientes WHERE bactivo = 'T' AND deletedon IS NULL ORDER BY scodcliente LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      final Clientes _result;
      // An empty table, or one whose rows are all inactive or deleted, yields no row here, and the
      // method returns null.
      if (_cursor.moveToFirst()) {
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _result = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of rows in Clientes, inactive and deleted rows included. An empty table
  // gives 0, so callers compare the result with zero rather than treating it as a flag.
  @Override
  public int esTablaVacia() {
    // count(1) yields exactly one row even on an empty table, where its value is 0.
    final String _sql = "SELECT count(1) FROM Clientes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Column 0 holds the count; there are no named columns to look up.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback for a cursor with no row, which count does not normally produce. It gives the
        // same 0 as an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of active, not-deleted clients. The LiveData runs the query when it becomes
  // active and again after each change to the Clientes table, on Room's query executor. Observers
  // therefore receive a fresh list after every insert, upsert or delete made through this
  // database.
  @Override
  public LiveData<List<Clientes>> traerTodosLosClientes() {
    // The CASE puts codes '0', '1' and '2' first, in that order, and sorts every other client
    // after them by srazonsocial. Example: rows (code '7', 'Alfa'), (code '2', 'Zeta') and (code
    // '0', 'Beta') come back as '0', '2', '7'. SQLite ignores case in column names, so sCodCliente
    // and sRazonSocial are scodcliente and srazonsocial.
    final String _sql = "SELECT * from Clientes WHERE deletedon IS NULL AND bactivo = 'T' ORDER BY \n"
            + "  CASE \n"
            + "    WHEN sCodCliente = '0' THEN 0\n"
            + "    WHEN sCodCliente = '1' THEN 1\n"
            + "    WHEN sCodCliente = '2' THEN 2\n"
            + "    ELSE 3\n"
            + "  END,\n"
            + "  sRazonSocial ASC";
    // Acquired once and kept for the LiveData's whole life, because the callable below reruns the
    // same query on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the single table Clientes. The false flag runs the callable outside a transaction.
    // Only changes recorded by Room's invalidation tracker, such as writes made through this
    // database, trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Clientes"}, false, new Callable<List<Clientes>>() {
      @Override
      public List<Clientes> call() throws Exception {
        // No assertNotSuspendingTransaction here, because the callable runs on Room's executor
        // rather than on a caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on each rerun, because every invalidation opens a
          // new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
          final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
          final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
          final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
          final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
          final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
          final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
          final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
          final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
          final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
          final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
          final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
          final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
          // getCount sizes the list up front. An empty result gives an empty list, never null.
          final List<Clientes> _result = new ArrayList<Clientes>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once, in query
          // order.
          while(_cursor.moveToNext()) {
            final Clientes _item;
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
            final String _tmpScodcliente;
            if (_cursor.isNull(_cursorIndexOfScodcliente)) {
              _tmpScodcliente = null;
            } else {
              _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
            }
            final String _tmpSrazonsocial;
            if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
              _tmpSrazonsocial = null;
            } else {
              _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpScondicioniva;
            if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
              _tmpScondicioniva = null;
            } else {
              _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
            }
            final String _tmpScuit;
            if (_cursor.isNull(_cursorIndexOfScuit)) {
              _tmpScuit = null;
            } else {
              _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSlocalidad;
            if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
              _tmpSlocalidad = null;
            } else {
              _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpBcredito;
            if (_cursor.isNull(_cursorIndexOfBcredito)) {
              _tmpBcredito = null;
            } else {
              _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
            }
            final Double _tmpRlimitecredito;
            if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
              _tmpRlimitecredito = null;
            } else {
              _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
            }
            final String _tmpBfavorito;
            if (_cursor.isNull(_cursorIndexOfBfavorito)) {
              _tmpBfavorito = null;
            } else {
              _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
            }
            final Integer _tmpIcanventas;
            if (_cursor.isNull(_cursorIndexOfIcanventas)) {
              _tmpIcanventas = null;
            } else {
              _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
            // Always NULL here, given the deletedon IS NULL filter; it is kept so the entity
            // matches the table row.
            final String _tmpDeletedon;
            if (_cursor.isNull(_cursorIndexOfDeletedon)) {
              _tmpDeletedon = null;
            } else {
              _tmpDeletedon = _cursor.getString(_cursorIndexOfDeletedon);
            }
            final Integer _tmpIlistadeprecios;
            if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
              _tmpIlistadeprecios = null;
            } else {
              _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
            }
            final double _tmpRtopedescuento;
            _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
            final String _tmpIdtipocliente;
            if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
              _tmpIdtipocliente = null;
            } else {
              _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
            }
            final String _tmpBfidelizar;
            if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
              _tmpBfidelizar = null;
            } else {
              _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
            }
            final String _tmpSprovincia;
            if (_cursor.isNull(_cursorIndexOfSprovincia)) {
              _tmpSprovincia = null;
            } else {
              _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
            }
            final Double _tmpRcoeficientedgr;
            if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
              _tmpRcoeficientedgr = null;
            } else {
              _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final String _tmpSadicional;
            if (_cursor.isNull(_cursorIndexOfSadicional)) {
              _tmpSadicional = null;
            } else {
              _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
            }
            final String _tmpScolor;
            if (_cursor.isNull(_cursorIndexOfScolor)) {
              _tmpScolor = null;
            } else {
              _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
            }
            final String _tmpSnombrefantasia;
            if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
              _tmpSnombrefantasia = null;
            } else {
              _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
            }
            // A new Clientes is built for each row, so the list holds independent objects and no
            // entity is reused between rows.
            _item = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
            // Added in cursor order, which is the CASE-then-srazonsocial order of the SQL.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement stays reserved for the next
          // invalidation and is released in finalize.
          _cursor.close();
        }
      }

      // Releases the pooled query when the callable is finalized after becoming unreachable. That
      // cannot happen while the LiveData holding it is still referenced, and the exact moment is
      // left to the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of traerTodosLosClientes, with the same filters and order. It runs once
  // on the caller's thread and returns a plain list.
  @Override
  public List<Clientes> traerTodosLosClientesAPI() {
    // Same ordering as the LiveData query: codes '0', '1' and '2' first, then the rest by
    // srazonsocial.
    final String _sql = "SELECT * from Clientes WHERE deletedon IS NULL AND bactivo = 'T' ORDER BY \n"
            + "  CASE \n"
            + "    WHEN sCodCliente = '0' THEN 0\n"
            + "    WHEN sCodCliente = '1' THEN 1\n"
            + "    WHEN sCodCliente = '2' THEN 2\n"
            + "    ELSE 3\n"
            + "  END,\n"
            + "  sRazonSocial ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking query, so Room first checks that it is not being run from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name once per call; a missing column throws before any row is
      // mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      // Built in cursor order. The list is empty when no active client exists.
      final List<Clientes> _result = new ArrayList<Clientes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Clientes _item;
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _item = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like traerTodosLosClientesAPI, but limited to rows whose updatedon is at or after fecha, plus
  // rows with no updatedon. Returns a possibly empty list, never null.
  @Override
  public List<Clientes> traerTodosLosClientesAPIFecha(final String fecha) {
    // updatedon >= ? compares strings, so fecha must use the same text format as the stored values
    // for text order to follow time order. Example: with fecha 'M', a row with updatedon 'P'
    // passes, one with 'C' is dropped, and one with NULL passes through the OR.
    final String _sql = "SELECT * from Clientes WHERE deletedon IS NULL AND bactivo = 'T' AND (updatedon >= ? or updatedon is null) ORDER BY \n"
            + "  CASE \n"
            + "    WHEN sCodCliente = '0' THEN 0\n"
            + "    WHEN sCodCliente = '1' THEN 1\n"
            + "    WHEN sCodCliente = '2' THEN 2\n"
            + "    ELSE 3\n"
            + "  END,\n"
            + "  sRazonSocial ASC";
    // One parameter: fecha, bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fecha binds NULL, and updatedon >= NULL is never true. Only rows whose updatedon is
    // NULL are then returned.
    if (fecha == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      // Mapping is the same as in the other list reads; only the WHERE clause differs.
      final List<Clientes> _result = new ArrayList<Clientes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Clientes _item;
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
        // Either NULL or not below fecha in text order, because of the WHERE clause.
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _item = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend lookup of one client by its id column. There is no filter on bactivo or deletedon, so
  // inactive and deleted rows are found too. Resumes with null when no row has that id.
  @Override
  public Object traerCliente(final String id, final Continuation<? super Clientes> $completion) {
    // LIMIT 1 keeps the cursor to at most one row, even if several rows share the id.
    final String _sql = "SELECT * from Clientes WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so the lookup resumes with null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read needing no transaction. CoroutinesRoom runs it off the
    // caller's thread and resumes $completion with the client or null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Clientes>() {
      @Override
      public Clientes call() throws Exception {
        // The parameter was bound outside the callable, before the work was dispatched, so the
        // callable only executes and reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name inside the callable, on the executor thread that owns the
          // cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
          final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
          final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
          final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
          final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
          final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
          final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
          final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
          final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
          final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
          final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
          final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
          final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
          final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
          final Clientes _result;
          // moveToFirst is false when no row has the id.
          if (_cursor.moveToFirst()) {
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
            final String _tmpScodcliente;
            if (_cursor.isNull(_cursorIndexOfScodcliente)) {
              _tmpScodcliente = null;
            } else {
              _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
            }
            final String _tmpSrazonsocial;
            if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
              _tmpSrazonsocial = null;
            } else {
              _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpScondicioniva;
            if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
              _tmpScondicioniva = null;
            } else {
              _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
            }
            final String _tmpScuit;
            if (_cursor.isNull(_cursorIndexOfScuit)) {
              _tmpScuit = null;
            } else {
              _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSlocalidad;
            if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
              _tmpSlocalidad = null;
            } else {
              _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final String _tmpSemail;
            if (_cursor.isNull(_cursorIndexOfSemail)) {
              _tmpSemail = null;
            } else {
              _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
            }
            final String _tmpBcredito;
            if (_cursor.isNull(_cursorIndexOfBcredito)) {
              _tmpBcredito = null;
            } else {
              _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
            }
            final Double _tmpRlimitecredito;
            if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
              _tmpRlimitecredito = null;
            } else {
              _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
            }
            final String _tmpBfavorito;
            if (_cursor.isNull(_cursorIndexOfBfavorito)) {
              _tmpBfavorito = null;
            } else {
              _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
            }
            final Integer _tmpIcanventas;
            if (_cursor.isNull(_cursorIndexOfIcanventas)) {
              _tmpIcanventas = null;
            } else {
              _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
            // May be non-null here, because this lookup does not filter on deletedon; callers can
            // test it to see whether the client was deleted.
            final String _tmpDeletedon;
            if (_cursor.isNull(_cursorIndexOfDeletedon)) {
              _tmpDeletedon = null;
            } else {
              _tmpDeletedon = _cursor.getString(_cursorIndexOfDeletedon);
            }
            final Integer _tmpIlistadeprecios;
            if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
              _tmpIlistadeprecios = null;
            } else {
              _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
            }
            final double _tmpRtopedescuento;
            _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
            final String _tmpIdtipocliente;
            if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
              _tmpIdtipocliente = null;
            } else {
              _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
            }
            final String _tmpBfidelizar;
            if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
              _tmpBfidelizar = null;
            } else {
              _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
            }
            final String _tmpSprovincia;
            if (_cursor.isNull(_cursorIndexOfSprovincia)) {
              _tmpSprovincia = null;
            } else {
              _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
            }
            final Double _tmpRcoeficientedgr;
            if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
              _tmpRcoeficientedgr = null;
            } else {
              _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final String _tmpSadicional;
            if (_cursor.isNull(_cursorIndexOfSadicional)) {
              _tmpSadicional = null;
            } else {
              _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
            }
            final String _tmpScolor;
            if (_cursor.isNull(_cursorIndexOfScolor)) {
              _tmpScolor = null;
            } else {
              _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
            }
            final String _tmpSnombrefantasia;
            if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
              _tmpSnombrefantasia = null;
            } else {
              _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
            }
            _result = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after this single run; unlike the LiveData callable, this one is
          // never rerun.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup by scodcliente that skips deleted rows but, unlike traerClienteGenericoPorID,
  // also returns inactive clients. Returns null when no code matches.
  @Override
  public Clientes traerClientePorCodigo(final String sCodCliente) {
    // No ORDER BY: when several non-deleted rows share a code, LIMIT 1 returns whichever row
    // SQLite reads first.
    final String _sql = "SELECT * from Clientes WHERE scodcliente = ? AND deletedon IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL. scodcliente = NULL matches nothing, so the result is null.
    if (sCodCliente == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sCodCliente);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      final Clientes _result;
      // At most one row; an unmatched code leaves _result null.
      if (_cursor.moveToFirst()) {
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        // Can hold values other than 'T' here, because this lookup does not filter on bactivo.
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _result = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the id of the active, not-deleted client with the lowest scodcliente, the same
  // row traerClienteGenerico returns, or null when there is none.
  @Override
  public String traerIdClienteParaPedidos() {
    // DeletedOn and deletedon name the same column, because SQLite ignores case in identifiers.
    final String _sql = "SELECT id FROM Clientes WHERE bactivo = 'T' AND DeletedOn IS NULL ORDER BY scodcliente limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is id. A row whose id is NULL also gives null, which looks the same as no row
        // at all.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // No active client, so the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Computes a balance for idCliente from the Ventas table, not from Clientes. It sums rtotsaldo
  // times iaplicstock times -1 over rows with no fcancelacion and a banulado other than 'T'.
  @Override
  public Double obtenerSaldoCliente(final String idCliente) {
    // Each row adds -(rtotsaldo * iaplicstock). Example: rows (rtotsaldo 100, iaplicstock -1) and
    // (40, 1) add 100 and -40, so the result is 60. Rows whose banulado is NULL are left out as
    // well, because NULL <> 'T' is not true.
    final String _sql = "SELECT SUM(rtotsaldo*iaplicstock*-1) from Ventas V WHERE fcancelacion IS NULL AND V.idcliente = ? AND banulado <> 'T'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and V.idcliente = NULL matches nothing, so the sum covers no rows.
    if (idCliente == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCliente);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if (_cursor.moveToFirst()) {
        // SUM over zero rows is NULL in SQL, so a client with no qualifying sales gets a null
        // Double here, not 0.0.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
        }
      } else {
        // Fallback for a cursor with no row. Aggregate queries normally return one, so this gives
        // the same null as an empty sum.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows whose insertedon or updatedon is NULL, taken in id order after the id
  // given as offset. Inactive and deleted rows are included.
  @Override
  public List<Clientes> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Keyset paging: id > ? skips everything up to and including the previous page's last id, and
    // ORDER BY id keeps pages stable. Example: with matching ids 'a', 'b', 'c' and 'd', offset 'a'
    // and limit 2 return 'b' and 'c'; passing 'c' next returns 'd'. The comparison is textual
    // because id is bound as a string.
    final String _sql = "SELECT * FROM Clientes WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so the page is empty. The first call
    // therefore needs an offset that sorts below every id.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    // The second placeholder is the LIMIT.
    _argIndex = 2;
    // limit is bound as an integer. In SQLite, 0 returns no rows and a negative LIMIT means no
    // limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups happen once per page, before the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      // A page never holds more than limit rows. A short or empty page means no matching ids
      // remain after offset.
      final List<Clientes> _result = new ArrayList<Clientes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Clientes _item;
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
        // For every row on this page, at least one of insertedon and updatedon is NULL, by the
        // WHERE clause.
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _item = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose insertedon or updatedon is NULL, with no declared order and no paging,
  // inactive and deleted rows included. The whole result is held in memory at once.
  @Override
  public List<Clientes> traerParaCargarEnApi() {
    // Same filter as traerLoteParaCargarEnApi, without the id window or LIMIT.
    final String _sql = "SELECT * FROM Clientes WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfRlimitecredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rlimitecredito");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfIdtipocliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipocliente");
      final int _cursorIndexOfBfidelizar = CursorUtil.getColumnIndexOrThrow(_cursor, "bfidelizar");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfRcoeficientedgr = CursorUtil.getColumnIndexOrThrow(_cursor, "rcoeficientedgr");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfSadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "sadicional");
      final int _cursorIndexOfScolor = CursorUtil.getColumnIndexOrThrow(_cursor, "scolor");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      // The list is empty when every row has both insertedon and updatedon set.
      final List<Clientes> _result = new ArrayList<Clientes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Clientes _item;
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
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final Double _tmpRlimitecredito;
        if (_cursor.isNull(_cursorIndexOfRlimitecredito)) {
          _tmpRlimitecredito = null;
        } else {
          _tmpRlimitecredito = _cursor.getDouble(_cursorIndexOfRlimitecredito);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final String _tmpIdtipocliente;
        if (_cursor.isNull(_cursorIndexOfIdtipocliente)) {
          _tmpIdtipocliente = null;
        } else {
          _tmpIdtipocliente = _cursor.getString(_cursorIndexOfIdtipocliente);
        }
        final String _tmpBfidelizar;
        if (_cursor.isNull(_cursorIndexOfBfidelizar)) {
          _tmpBfidelizar = null;
        } else {
          _tmpBfidelizar = _cursor.getString(_cursorIndexOfBfidelizar);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final Double _tmpRcoeficientedgr;
        if (_cursor.isNull(_cursorIndexOfRcoeficientedgr)) {
          _tmpRcoeficientedgr = null;
        } else {
          _tmpRcoeficientedgr = _cursor.getDouble(_cursorIndexOfRcoeficientedgr);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final String _tmpSadicional;
        if (_cursor.isNull(_cursorIndexOfSadicional)) {
          _tmpSadicional = null;
        } else {
          _tmpSadicional = _cursor.getString(_cursorIndexOfSadicional);
        }
        final String _tmpScolor;
        if (_cursor.isNull(_cursorIndexOfScolor)) {
          _tmpScolor = null;
        } else {
          _tmpScolor = _cursor.getString(_cursorIndexOfScolor);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        _item = new Clientes(_tmpId,_tmpIdempresa,_tmpScodcliente,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSdocumento,_tmpSlocalidad,_tmpStelefono,_tmpSemail,_tmpBcredito,_tmpRlimitecredito,_tmpBfavorito,_tmpIcanventas,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpRtopedescuento,_tmpIdtipocliente,_tmpBfidelizar,_tmpSprovincia,_tmpRcoeficientedgr,_tmpIdvendedor,_tmpSadicional,_tmpScolor,_tmpSnombrefantasia);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns, as text, one more than the largest scodcliente read as a number, a candidate code for
  // a new client. Example: codes '7', '12' and '3' give '13'; an empty table gives '1'.
  @Override
  public String traerCodClienteMasAlto() {
    // CAST to bigint compares codes as numbers, so '12' beats '7' here although it sorts before it
    // as text. A code with no leading digits casts to 0 in SQLite and so never raises the maximum.
    // coalesce turns the NULL maximum of an empty table into 0.
    final String _sql = "SELECT coalesce(max(CAST(scodcliente AS bigint)), 0) + 1 as sCodCliente FROM Clientes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // coalesce keeps the expression from being NULL, so this branch and the no-row fallback
        // are not reached for this query. getString returns the integer result as decimal text.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters, since every column maps directly to String,
  // Double, Integer or double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
