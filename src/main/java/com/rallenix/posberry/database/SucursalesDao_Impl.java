/*
 * Implements the SucursalesDao contract on a Room database for the 46-column Sucursales table,
 * plus one update to the Modelos table. Writes go through one INSERT OR REPLACE adapter and three
 * reusable SQL statements, all set up once in the constructor. The suspending writes run as
 * transactions through CoroutinesRoom, while actualizarModeloDML and every read block the calling
 * thread. Each read runs a SELECT, resolves the 46 column indexes by name, and copies each row
 * field by field into a new Sucursales, turning SQL NULL into Java null for every boxed field.
 * Reads close their cursor and release their pooled query in finally blocks, and statements go
 * back to their shared holder the same way, so an exception thrown inside those blocks leaks
 * neither.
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

import com.rallenix.posberry.data.ListaSucursales;
import com.rallenix.posberry.data.Sucursales;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds no row data of its own. Its only state is the database handle and four statement holders
 * created once per instance, so one instance can serve any number of calls. Each method either
 * takes a pooled RoomSQLiteQuery (reads) or borrows from one of the holders (writes), and hands it
 * back before returning.
 */
public final class SucursalesDao_Impl implements SucursalesDao {
    /**
     * Database that every statement, transaction and query in this class runs against. The
     * insertion adapter and the three shared statements are bound to this same instance in the
     * constructor, so they share its connections and transaction state.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT OR REPLACE once and rebinds it for each entity. Both insertarSucursales
     * and reemplazarItem write through it, so a change to its column list or bind order affects
     * both methods.
     */
    private final EntityInsertionAdapter<Sucursales> __insertionAdapterOfSucursales;

    /**
     * Holder for the one-parameter UPDATE on Modelos. acquire() hands out the cached compiled
     * statement and release() returns it; only actualizarModeloDML uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

    /**
     * Holder for the parameterless DELETE that empties Sucursales; borrarSucursales is its only
     * user.
     */
    private final SharedSQLiteStatement __preparedStmtOfBorrarSucursales;

    /**
     * Holder for the UPDATE that writes one bound value into busarllamadorqr on every row; used
     * only by actualizarUsarLlamador.
     */
    private final SharedSQLiteStatement __preparedStmtOfActualizarUsarLlamador;

    /**
     * Builds the four statement holders but compiles no SQL yet. Each createQuery runs only when
     * its holder first needs a statement, so constructing the DAO does no database work.
     */
    public SucursalesDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSucursales = new EntityInsertionAdapter<Sucursales>(__db) {
            @Override
            protected String createQuery() {
                // Lists 46 columns and 46 placeholders. Placeholder k receives whatever bind()
                // puts at index k, so the column order here and the index order in bind() must
                // stay in step. With OR REPLACE, a new row that conflicts with an existing one on
                // a primary key or unique constraint causes the old row to be deleted and the new
                // one inserted. Writing an entity whose key already exists therefore overwrites
                // every column of that row, including the columns it leaves null.
                return "INSERT OR REPLACE INTO `Sucursales` (`id`,`idempresa`,`idsucursal`,`sdescripcion`,`sdomicilio`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`busardeliveryweb`,`busarpickupweb`,`rlatitud`,`rlongitud`,`semail`,`rpreciodelivery`,`icuadrasdeliverygratis`,`slocalidad`,`sprovincia`,`spais`,`stelefono`,`stelefonosucursal`,`ipoliticadehorarioweb`,`icuadrasalcancedelivery`,`iminutosestimadodeentrega`,`rbonificarenviodesdemonto`,`bnoverproductosconpreciocero`,`ilistadepreciospredeterminada`,`siniciodeactividades`,`syappyapikey`,`syappysecretkey`,`syappygroupid`,`busarllamadorqr`,`sleyendacostodeenvio`,`rpedidominimodecompra`,`rpedidominimodetarjeta`,`bciudadobligatoria`,`smailventa`,`smailcaja`,`sqrbindsucursal`,`bclientesobrescribepreciosdesucursal`,`sfiservsucursalid`,`sfiservsucursalnombre`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one entity into the compiled statement before each execution. Indexes are
            // 1-based as in SQLite. Every reference-typed getter is tested for null and bound as
            // SQL NULL, because unboxing a null Double or Integer, or binding a null string, would
            // throw.
            @Override
            protected void bind(final SupportSQLiteStatement stmt,
                    final Sucursales value) {
                // Index 1 is id. A null id is stored as NULL, and the paged read's id > ? test can
                // never select such a row, because a comparison with NULL is never true.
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
                // idsucursal is the one primitive field, so it is bound with no null branch. Its
                // int widens to the long that bindLong takes; for example, 7 binds as 7L.
                stmt.bindLong(3, value.getIdsucursal());
                if (value.getSdescripcion() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSdescripcion());
                }
                if (value.getSdomicilio() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSdomicilio());
                }
                if (value.getBactivo() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBactivo());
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
                // insertedon at index 11 and updatedon at index 12 are the columns the upload
                // reads filter on. Leaving either one null makes the row appear in
                // traerParaCargarEnApi and traerLoteParaCargarEnApi. A null updatedon also makes
                // traerSucursalesAPIFecha return the row whatever date string it is given.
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
                // deletedon is stored like any other text column. None of the reads in this class
                // filter on it, so a row with a value here is still returned by every SELECT.
                if (value.getDeletedon() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDeletedon());
                }
                if (value.getBusardeliveryweb() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getBusardeliveryweb());
                }
                if (value.getBusarpickupweb() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getBusarpickupweb());
                }
                // rlatitud and rlongitud are boxed Doubles. A value is unboxed and bound as REAL,
                // while null stays NULL instead of becoming 0.0, so a reader can tell a missing
                // value from a stored 0.0.
                if (value.getRlatitud() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.getRlatitud());
                }
                if (value.getRlongitud() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindDouble(17, value.getRlongitud());
                }
                if (value.getSemail() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSemail());
                }
                if (value.getRpreciodelivery() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getRpreciodelivery());
                }
                // There is no bindInt, so each Integer field is unboxed and widened to long for
                // bindLong. Reading it back with getInt narrows it again without loss, because the
                // value started as an int.
                if (value.getIcuadrasdeliverygratis() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getIcuadrasdeliverygratis());
                }
                if (value.getSlocalidad() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSlocalidad());
                }
                if (value.getSprovincia() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSprovincia());
                }
                if (value.getSpais() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSpais());
                }
                if (value.getStelefono() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getStelefono());
                }
                if (value.getStelefonosucursal() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getStelefonosucursal());
                }
                if (value.getIpoliticadehorarioweb() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getIpoliticadehorarioweb());
                }
                if (value.getIcuadrasalcancedelivery() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getIcuadrasalcancedelivery());
                }
                if (value.getIminutosestimadodeentrega() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, value.getIminutosestimadodeentrega());
                }
                if (value.getRbonificarenviodesdemonto() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindDouble(29, value.getRbonificarenviodesdemonto());
                }
                if (value.getBnoverproductosconpreciocero() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getBnoverproductosconpreciocero());
                }
                if (value.getIlistadepreciospredeterminada() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindLong(31, value.getIlistadepreciospredeterminada());
                }
                if (value.getSiniciodeactividades() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getSiniciodeactividades());
                }
                if (value.getSyappyapikey() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getSyappyapikey());
                }
                if (value.getSyappysecretkey() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getSyappysecretkey());
                }
                if (value.getSyappygroupid() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getSyappygroupid());
                }
                // busarllamadorqr is written here as part of the whole row, and also by
                // actualizarUsarLlamador, which overwrites it on every row at once. Inserting an
                // entity that carries a different value afterwards replaces that blanket value for
                // that one row.
                if (value.getBusarllamadorqr() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getBusarllamadorqr());
                }
                if (value.getSleyendacostodeenvio() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getSleyendacostodeenvio());
                }
                if (value.getRpedidominimodecompra() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindDouble(38, value.getRpedidominimodecompra());
                }
                if (value.getRpedidominimodetarjeta() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindDouble(39, value.getRpedidominimodetarjeta());
                }
                if (value.getBciudadobligatoria() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getBciudadobligatoria());
                }
                if (value.getSmailventa() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getSmailventa());
                }
                if (value.getSmailcaja() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getSmailcaja());
                }
                if (value.getSqrbindsucursal() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getSqrbindsucursal());
                }
                if (value.getBclientesobrescribepreciosdesucursal() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getBclientesobrescribepreciosdesucursal());
                }
                if (value.getSfiservsucursalid() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getSfiservsucursalid());
                }
                // Index 46 is the last placeholder. Adding a column means extending the column
                // list in createQuery, adding a bind at index 47, adding the matching read in
                // every SELECT mapping below and adding a constructor argument; otherwise inserts
                // and reads stop matching.
                if (value.getSfiservsucursalnombre() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getSfiservsucursalnombre());
                }
            }
        };
        // Targets the Modelos table, not Sucursales. The row whose idtabla is the literal
        // 'Sucursales' gets its ultimamodificaciondml column set to the bound value. If no such
        // row exists, the statement matches nothing and changes nothing, and no error is raised.
        this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The value is bound, not concatenated into the SQL, so any string content, quotes
                // included, is stored as plain data.
                final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Sucursales'";
                return _query;
            }
        };
        // No WHERE clause, so every row of Sucursales is removed.
        this.__preparedStmtOfBorrarSucursales = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Sucursales";
                return _query;
            }
        };
        // No WHERE clause, so the one bound value goes into busarllamadorqr on every row and all
        // rows end up holding the same value.
        this.__preparedStmtOfActualizarUsarLlamador = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Sucursales SET busarllamadorqr = ?";
                return _query;
            }
        };
    }

    /**
     * Suspending write that stores the contents of ventas through the INSERT OR REPLACE adapter.
     * It returns Object because it is the Java side of a suspend function: the result is either
     * Unit or the marker that tells the caller it suspended, and $completion resumes the caller
     * when the work finishes.
     */
    @Override
    public Object insertarSucursales(final ListaSucursales ventas,
            final Continuation<? super Unit> $completion) {
        // With true as the second argument, CoroutinesRoom runs the callable on the dispatcher
        // Room keeps for transactions. If the coroutine is already inside a Room transaction, the
        // work joins that transaction instead.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction wraps the whole batch. setTransactionSuccessful is reached only
                // after the adapter has written everything, so an exception from any row leaves
                // the flag unset and endTransaction rolls all of the rows back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSucursales.insert(ventas);
                    // Marking success has to come after insert and before endTransaction. Without
                    // this call, endTransaction would roll back even a batch that wrote without
                    // error.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction sits in finally so the transaction is closed on both the
                    // success path and the exception path, and the connection is not left holding
                    // an open transaction.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Same write path as insertarSucursales, but for a single entity. Because the adapter uses OR
     * REPLACE, an item whose key already exists replaces the stored row in full, and an item with
     * a new key is simply inserted.
     */
    @Override
    public Object reemplazarItem(final Sucursales item,
            final Continuation<? super Unit> $completion) {
        // Same transactional dispatch as the batch insert; the returned Object is either Unit or
        // the suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Opening a transaction for one row matches the batch path. When this runs inside
                // an outer Room transaction it nests, and nothing is committed until the outermost
                // transaction ends successfully.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSucursales.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Blocking write, not a suspend function: it runs on whichever thread calls it and records
     * ultimaModificacionDMLRemota in the Modelos entry for Sucursales. A null argument stores NULL
     * in that column.
     */
    @Override
    public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
        // Throws if this thread carries the marker of a suspending Room transaction but does not
        // actually hold that transaction. That happens when the call comes from a coroutine that
        // inherited a transaction context and then switched threads; running the write there would
        // put it outside that transaction.
        __db.assertNotSuspendingTransaction();
        // Borrows the cached compiled UPDATE. If another thread holds it at that moment, the
        // holder compiles a fresh statement instead of blocking, so concurrent callers never share
        // bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
        int _argIndex = 1;
        // A null value binds SQL NULL so the UPDATE can clear the column; a non-null string is
        // stored exactly as given.
        if (ultimaModificacionDMLRemota == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
        }
        try {
            // The transaction is opened inside the outer try. The inner finally therefore closes
            // the transaction first, and the outer finally then returns the statement, whichever
            // way the update ends.
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns how many rows changed: 1 when the Modelos row exists
                // and 0 when it does not. The count is discarded, so callers cannot tell the two
                // cases apart.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Returning the statement lets the next call reuse it. When the released statement is
            // the cached one it becomes available again; a statement compiled during contention is
            // just dropped.
            __preparedStmtOfActualizarModeloDML.release(_stmt);
        }
    }

    /**
     * Suspending bulk delete that empties Sucursales inside a transaction run by Room's
     * transaction dispatcher. On an empty table it succeeds and changes nothing.
     */
    @Override
    public Object borrarSucursales(final Continuation<? super Unit> $completion) {
        // CoroutinesRoom.execute with true runs the DELETE under a transaction; if the coroutine
        // already sits inside a Room transaction, the work joins that one.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired inside the callable, on the executing thread, rather
                // than in the outer method, so acquiring, executing and releasing all happen on
                // the same worker thread.
                final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarSucursales.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // There are no parameters, so nothing is bound. The returned count of
                        // deleted rows, for example 12 for a table of 12, is not passed back to
                        // the caller.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // release sits in the outer finally, so it runs after endTransaction on every
                    // path, including when the DELETE throws.
                    __preparedStmtOfBorrarSucursales.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Suspending blanket update of busarllamadorqr. The same string, or NULL when usarLlamador is
     * null, is written to every row and committed as one transaction.
     */
    @Override
    public Object actualizarUsarLlamador(final String usarLlamador,
            final Continuation<? super Unit> $completion) {
        // Like the other suspending writes, it is dispatched with inTransaction set to true, so
        // the change to all rows commits or rolls back as one unit.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarUsarLlamador.acquire();
                int _argIndex = 1;
                // Binding happens inside the callable, on the worker thread, right after acquiring
                // the statement; the value comes from the final parameter captured by the
                // anonymous Callable.
                if (usarLlamador == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, usarLlamador);
                }
                try {
                    __db.beginTransaction();
                    try {
                        // Every row is affected, whatever the row count. With 3 rows, all 3 get
                        // the new value and the discarded return value is 3; with no rows, nothing
                        // changes.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // Unit.INSTANCE is returned from inside the try, yet both finally blocks
                        // still end the transaction and release the statement before the value
                        // reaches the caller.
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfActualizarUsarLlamador.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Blocking read of a single Sucursales. It returns null when the table is empty, and otherwise
     * the first row the query yields.
     */
    @Override
    public Sucursales traerSucursales() {
        // LIMIT 1 with no ORDER BY leaves the choice of row to SQLite. When the table holds
        // exactly one row, that row is the result.
        final String _sql = "SELECT * from Sucursales LIMIT 1";
        // Takes a query object from Room's pool, sized for zero arguments. It must be released
        // afterwards, which the finally block does once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reads check this too: a read coming from a coroutine that inherited a suspending
        // transaction context on another thread is refused instead of running outside that
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor into memory (false) and without a cancellation
        // signal (null). The returned cursor reads from the database until it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looks up each column's position by name once, before any row is read. A column
            // missing from the result throws IllegalArgumentException here, so a table that no
            // longer matches the entity fails at this point instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
            final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
            final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
            final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
            final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
            final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
            final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
            final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
            final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
            final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
            final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
            final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
            final int _cursorIndexOfBusardeliveryweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busardeliveryweb");
            final int _cursorIndexOfBusarpickupweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpickupweb");
            final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
            final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
            final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
            final int _cursorIndexOfRpreciodelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciodelivery");
            final int _cursorIndexOfIcuadrasdeliverygratis = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasdeliverygratis");
            final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
            final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
            final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
            final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
            final int _cursorIndexOfStelefonosucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefonosucursal");
            final int _cursorIndexOfIpoliticadehorarioweb = CursorUtil.getColumnIndexOrThrow(_cursor, "ipoliticadehorarioweb");
            final int _cursorIndexOfIcuadrasalcancedelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasalcancedelivery");
            final int _cursorIndexOfIminutosestimadodeentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "iminutosestimadodeentrega");
            final int _cursorIndexOfRbonificarenviodesdemonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rbonificarenviodesdemonto");
            final int _cursorIndexOfBnoverproductosconpreciocero = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverproductosconpreciocero");
            final int _cursorIndexOfIlistadepreciospredeterminada = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciospredeterminada");
            final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
            final int _cursorIndexOfSyappyapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappyapikey");
            final int _cursorIndexOfSyappysecretkey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappysecretkey");
            final int _cursorIndexOfSyappygroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappygroupid");
            final int _cursorIndexOfBusarllamadorqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarllamadorqr");
            final int _cursorIndexOfSleyendacostodeenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendacostodeenvio");
            final int _cursorIndexOfRpedidominimodecompra = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodecompra");
            final int _cursorIndexOfRpedidominimodetarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodetarjeta");
            final int _cursorIndexOfBciudadobligatoria = CursorUtil.getColumnIndexOrThrow(_cursor, "bciudadobligatoria");
            final int _cursorIndexOfSmailventa = CursorUtil.getColumnIndexOrThrow(_cursor, "smailventa");
            final int _cursorIndexOfSmailcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "smailcaja");
            final int _cursorIndexOfSqrbindsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindsucursal");
            final int _cursorIndexOfBclientesobrescribepreciosdesucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "bclientesobrescribepreciosdesucursal");
            final int _cursorIndexOfSfiservsucursalid = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalid");
            final int _cursorIndexOfSfiservsucursalnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalnombre");
            // Declared final and assigned on both branches, so the compiler proves every path sets
            // it exactly once.
            final Sucursales _result;
            // moveToFirst returns false on an empty result, which leads to the null branch. Only
            // one row is ever read, because the SQL limits the result to one.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                // Each nullable column is tested with isNull before it is read, because the
                // numeric getters return 0 for NULL, which could not be told apart from a stored
                // zero. The same check on text columns keeps the pattern uniform.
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
                // idsucursal is read with getInt and no isNull test, because the entity holds it
                // as a primitive int. A NULL stored there comes back as 0.
                _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
                final String _tmpSdescripcion;
                if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
                    _tmpSdescripcion = null;
                } else {
                    _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
                }
                final String _tmpSdomicilio;
                if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
                    _tmpSdomicilio = null;
                } else {
                    _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
                final String _tmpBusardeliveryweb;
                if (_cursor.isNull(_cursorIndexOfBusardeliveryweb)) {
                    _tmpBusardeliveryweb = null;
                } else {
                    _tmpBusardeliveryweb = _cursor.getString(_cursorIndexOfBusardeliveryweb);
                }
                final String _tmpBusarpickupweb;
                if (_cursor.isNull(_cursorIndexOfBusarpickupweb)) {
                    _tmpBusarpickupweb = null;
                } else {
                    _tmpBusarpickupweb = _cursor.getString(_cursorIndexOfBusarpickupweb);
                }
                // REAL columns map back to boxed Double. NULL becomes null, and any other value is
                // read with getDouble and autoboxed, mirroring how bind() wrote it.
                final Double _tmpRlatitud;
                if (_cursor.isNull(_cursorIndexOfRlatitud)) {
                    _tmpRlatitud = null;
                } else {
                    _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
                }
                final Double _tmpRlongitud;
                if (_cursor.isNull(_cursorIndexOfRlongitud)) {
                    _tmpRlongitud = null;
                } else {
                    _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
                }
                final String _tmpSemail;
                if (_cursor.isNull(_cursorIndexOfSemail)) {
                    _tmpSemail = null;
                } else {
                    _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
                }
                final Double _tmpRpreciodelivery;
                if (_cursor.isNull(_cursorIndexOfRpreciodelivery)) {
                    _tmpRpreciodelivery = null;
                } else {
                    _tmpRpreciodelivery = _cursor.getDouble(_cursorIndexOfRpreciodelivery);
                }
                // INTEGER columns are read with getInt and boxed into Integer. Values written
                // through bind() started as ints, so reading them as ints loses nothing: 15
                // written as 15L reads back as 15.
                final Integer _tmpIcuadrasdeliverygratis;
                if (_cursor.isNull(_cursorIndexOfIcuadrasdeliverygratis)) {
                    _tmpIcuadrasdeliverygratis = null;
                } else {
                    _tmpIcuadrasdeliverygratis = _cursor.getInt(_cursorIndexOfIcuadrasdeliverygratis);
                }
                final String _tmpSlocalidad;
                if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
                    _tmpSlocalidad = null;
                } else {
                    _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
                }
                final String _tmpSprovincia;
                if (_cursor.isNull(_cursorIndexOfSprovincia)) {
                    _tmpSprovincia = null;
                } else {
                    _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
                }
                final String _tmpSpais;
                if (_cursor.isNull(_cursorIndexOfSpais)) {
                    _tmpSpais = null;
                } else {
                    _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
                }
                final String _tmpStelefono;
                if (_cursor.isNull(_cursorIndexOfStelefono)) {
                    _tmpStelefono = null;
                } else {
                    _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
                }
                final String _tmpStelefonosucursal;
                if (_cursor.isNull(_cursorIndexOfStelefonosucursal)) {
                    _tmpStelefonosucursal = null;
                } else {
                    _tmpStelefonosucursal = _cursor.getString(_cursorIndexOfStelefonosucursal);
                }
                final Integer _tmpIpoliticadehorarioweb;
                if (_cursor.isNull(_cursorIndexOfIpoliticadehorarioweb)) {
                    _tmpIpoliticadehorarioweb = null;
                } else {
                    _tmpIpoliticadehorarioweb = _cursor.getInt(_cursorIndexOfIpoliticadehorarioweb);
                }
                final Integer _tmpIcuadrasalcancedelivery;
                if (_cursor.isNull(_cursorIndexOfIcuadrasalcancedelivery)) {
                    _tmpIcuadrasalcancedelivery = null;
                } else {
                    _tmpIcuadrasalcancedelivery = _cursor.getInt(_cursorIndexOfIcuadrasalcancedelivery);
                }
                final Integer _tmpIminutosestimadodeentrega;
                if (_cursor.isNull(_cursorIndexOfIminutosestimadodeentrega)) {
                    _tmpIminutosestimadodeentrega = null;
                } else {
                    _tmpIminutosestimadodeentrega = _cursor.getInt(_cursorIndexOfIminutosestimadodeentrega);
                }
                final Double _tmpRbonificarenviodesdemonto;
                if (_cursor.isNull(_cursorIndexOfRbonificarenviodesdemonto)) {
                    _tmpRbonificarenviodesdemonto = null;
                } else {
                    _tmpRbonificarenviodesdemonto = _cursor.getDouble(_cursorIndexOfRbonificarenviodesdemonto);
                }
                final String _tmpBnoverproductosconpreciocero;
                if (_cursor.isNull(_cursorIndexOfBnoverproductosconpreciocero)) {
                    _tmpBnoverproductosconpreciocero = null;
                } else {
                    _tmpBnoverproductosconpreciocero = _cursor.getString(_cursorIndexOfBnoverproductosconpreciocero);
                }
                final Integer _tmpIlistadepreciospredeterminada;
                if (_cursor.isNull(_cursorIndexOfIlistadepreciospredeterminada)) {
                    _tmpIlistadepreciospredeterminada = null;
                } else {
                    _tmpIlistadepreciospredeterminada = _cursor.getInt(_cursorIndexOfIlistadepreciospredeterminada);
                }
                final String _tmpSiniciodeactividades;
                if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
                    _tmpSiniciodeactividades = null;
                } else {
                    _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
                }
                final String _tmpSyappyapikey;
                if (_cursor.isNull(_cursorIndexOfSyappyapikey)) {
                    _tmpSyappyapikey = null;
                } else {
                    _tmpSyappyapikey = _cursor.getString(_cursorIndexOfSyappyapikey);
                }
                final String _tmpSyappysecretkey;
                if (_cursor.isNull(_cursorIndexOfSyappysecretkey)) {
                    _tmpSyappysecretkey = null;
                } else {
                    _tmpSyappysecretkey = _cursor.getString(_cursorIndexOfSyappysecretkey);
                }
                final String _tmpSyappygroupid;
                if (_cursor.isNull(_cursorIndexOfSyappygroupid)) {
                    _tmpSyappygroupid = null;
                } else {
                    _tmpSyappygroupid = _cursor.getString(_cursorIndexOfSyappygroupid);
                }
                final String _tmpBusarllamadorqr;
                if (_cursor.isNull(_cursorIndexOfBusarllamadorqr)) {
                    _tmpBusarllamadorqr = null;
                } else {
                    _tmpBusarllamadorqr = _cursor.getString(_cursorIndexOfBusarllamadorqr);
                }
                final String _tmpSleyendacostodeenvio;
                if (_cursor.isNull(_cursorIndexOfSleyendacostodeenvio)) {
                    _tmpSleyendacostodeenvio = null;
                } else {
                    _tmpSleyendacostodeenvio = _cursor.getString(_cursorIndexOfSleyendacostodeenvio);
                }
                final Double _tmpRpedidominimodecompra;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodecompra)) {
                    _tmpRpedidominimodecompra = null;
                } else {
                    _tmpRpedidominimodecompra = _cursor.getDouble(_cursorIndexOfRpedidominimodecompra);
                }
                final Double _tmpRpedidominimodetarjeta;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodetarjeta)) {
                    _tmpRpedidominimodetarjeta = null;
                } else {
                    _tmpRpedidominimodetarjeta = _cursor.getDouble(_cursorIndexOfRpedidominimodetarjeta);
                }
                final String _tmpBciudadobligatoria;
                if (_cursor.isNull(_cursorIndexOfBciudadobligatoria)) {
                    _tmpBciudadobligatoria = null;
                } else {
                    _tmpBciudadobligatoria = _cursor.getString(_cursorIndexOfBciudadobligatoria);
                }
                final String _tmpSmailventa;
                if (_cursor.isNull(_cursorIndexOfSmailventa)) {
                    _tmpSmailventa = null;
                } else {
                    _tmpSmailventa = _cursor.getString(_cursorIndexOfSmailventa);
                }
                final String _tmpSmailcaja;
                if (_cursor.isNull(_cursorIndexOfSmailcaja)) {
                    _tmpSmailcaja = null;
                } else {
                    _tmpSmailcaja = _cursor.getString(_cursorIndexOfSmailcaja);
                }
                final String _tmpSqrbindsucursal;
                if (_cursor.isNull(_cursorIndexOfSqrbindsucursal)) {
                    _tmpSqrbindsucursal = null;
                } else {
                    _tmpSqrbindsucursal = _cursor.getString(_cursorIndexOfSqrbindsucursal);
                }
                final String _tmpBclientesobrescribepreciosdesucursal;
                if (_cursor.isNull(_cursorIndexOfBclientesobrescribepreciosdesucursal)) {
                    _tmpBclientesobrescribepreciosdesucursal = null;
                } else {
                    _tmpBclientesobrescribepreciosdesucursal = _cursor.getString(_cursorIndexOfBclientesobrescribepreciosdesucursal);
                }
                final String _tmpSfiservsucursalid;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalid)) {
                    _tmpSfiservsucursalid = null;
                } else {
                    _tmpSfiservsucursalid = _cursor.getString(_cursorIndexOfSfiservsucursalid);
                }
                final String _tmpSfiservsucursalnombre;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalnombre)) {
                    _tmpSfiservsucursalnombre = null;
                } else {
                    _tmpSfiservsucursalnombre = _cursor.getString(_cursorIndexOfSfiservsucursalnombre);
                }
                // The 46 values are passed by position, so their order must match the Sucursales
                // constructor's parameters exactly. Swapping two arguments of the same type, such
                // as two Strings, would still compile but would store each value in the other's
                // field.
                _result = new Sucursales(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpBusardeliveryweb,_tmpBusarpickupweb,_tmpRlatitud,_tmpRlongitud,_tmpSemail,_tmpRpreciodelivery,_tmpIcuadrasdeliverygratis,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpStelefono,_tmpStelefonosucursal,_tmpIpoliticadehorarioweb,_tmpIcuadrasalcancedelivery,_tmpIminutosestimadodeentrega,_tmpRbonificarenviodesdemonto,_tmpBnoverproductosconpreciocero,_tmpIlistadepreciospredeterminada,_tmpSiniciodeactividades,_tmpSyappyapikey,_tmpSyappysecretkey,_tmpSyappygroupid,_tmpBusarllamadorqr,_tmpSleyendacostodeenvio,_tmpRpedidominimodecompra,_tmpRpedidominimodetarjeta,_tmpBciudadobligatoria,_tmpSmailventa,_tmpSmailcaja,_tmpSqrbindsucursal,_tmpBclientesobrescribepreciosdesucursal,_tmpSfiservsucursalid,_tmpSfiservsucursalnombre);
            } else {
                // For an empty table the method returns null rather than an empty Sucursales, so
                // callers must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on every path, including when a
            // column lookup throws.
            _cursor.close();
            // Returns the query object to Room's shared pool for later reads; it must not be used
            // after this.
            _statement.release();
        }
    }

    /**
     * Blocking read of every Sucursales row, mapped the same way as traerSucursales but collecting
     * all rows. An empty table yields an empty list, never null.
     */
    @Override
    public List<Sucursales> traerSucursalesAPI() {
        // No WHERE and no ORDER BY, so all rows come back in whatever order SQLite produces.
        final String _sql = "SELECT * from Sucursales";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
            final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
            final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
            final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
            final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
            final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
            final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
            final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
            final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
            final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
            final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
            final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
            final int _cursorIndexOfBusardeliveryweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busardeliveryweb");
            final int _cursorIndexOfBusarpickupweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpickupweb");
            final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
            final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
            final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
            final int _cursorIndexOfRpreciodelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciodelivery");
            final int _cursorIndexOfIcuadrasdeliverygratis = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasdeliverygratis");
            final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
            final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
            final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
            final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
            final int _cursorIndexOfStelefonosucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefonosucursal");
            final int _cursorIndexOfIpoliticadehorarioweb = CursorUtil.getColumnIndexOrThrow(_cursor, "ipoliticadehorarioweb");
            final int _cursorIndexOfIcuadrasalcancedelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasalcancedelivery");
            final int _cursorIndexOfIminutosestimadodeentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "iminutosestimadodeentrega");
            final int _cursorIndexOfRbonificarenviodesdemonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rbonificarenviodesdemonto");
            final int _cursorIndexOfBnoverproductosconpreciocero = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverproductosconpreciocero");
            final int _cursorIndexOfIlistadepreciospredeterminada = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciospredeterminada");
            final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
            final int _cursorIndexOfSyappyapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappyapikey");
            final int _cursorIndexOfSyappysecretkey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappysecretkey");
            final int _cursorIndexOfSyappygroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappygroupid");
            final int _cursorIndexOfBusarllamadorqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarllamadorqr");
            final int _cursorIndexOfSleyendacostodeenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendacostodeenvio");
            final int _cursorIndexOfRpedidominimodecompra = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodecompra");
            final int _cursorIndexOfRpedidominimodetarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodetarjeta");
            final int _cursorIndexOfBciudadobligatoria = CursorUtil.getColumnIndexOrThrow(_cursor, "bciudadobligatoria");
            final int _cursorIndexOfSmailventa = CursorUtil.getColumnIndexOrThrow(_cursor, "smailventa");
            final int _cursorIndexOfSmailcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "smailcaja");
            final int _cursorIndexOfSqrbindsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindsucursal");
            final int _cursorIndexOfBclientesobrescribepreciosdesucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "bclientesobrescribepreciosdesucursal");
            final int _cursorIndexOfSfiservsucursalid = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalid");
            final int _cursorIndexOfSfiservsucursalnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalnombre");
            // getCount sizes the list up front; on an Android cursor it makes the query run far
            // enough to count the rows. The list then never has to grow during the loop: 5 rows
            // give a capacity of 5.
            final List<Sucursales> _result = new ArrayList<Sucursales>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last row. With no rows, the body never runs.
            while (_cursor.moveToNext()) {
                final Sucursales _item;
                // Each iteration declares fresh final temporaries, so no field value carries over
                // from one row to the next.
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
                // Same primitive read of idsucursal as in the single-row path, so a NULL reads as
                // 0 here as well.
                _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
                final String _tmpSdescripcion;
                if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
                    _tmpSdescripcion = null;
                } else {
                    _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
                }
                final String _tmpSdomicilio;
                if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
                    _tmpSdomicilio = null;
                } else {
                    _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
                final String _tmpBusardeliveryweb;
                if (_cursor.isNull(_cursorIndexOfBusardeliveryweb)) {
                    _tmpBusardeliveryweb = null;
                } else {
                    _tmpBusardeliveryweb = _cursor.getString(_cursorIndexOfBusardeliveryweb);
                }
                final String _tmpBusarpickupweb;
                if (_cursor.isNull(_cursorIndexOfBusarpickupweb)) {
                    _tmpBusarpickupweb = null;
                } else {
                    _tmpBusarpickupweb = _cursor.getString(_cursorIndexOfBusarpickupweb);
                }
                final Double _tmpRlatitud;
                if (_cursor.isNull(_cursorIndexOfRlatitud)) {
                    _tmpRlatitud = null;
                } else {
                    _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
                }
                final Double _tmpRlongitud;
                if (_cursor.isNull(_cursorIndexOfRlongitud)) {
                    _tmpRlongitud = null;
                } else {
                    _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
                }
                final String _tmpSemail;
                if (_cursor.isNull(_cursorIndexOfSemail)) {
                    _tmpSemail = null;
                } else {
                    _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
                }
                final Double _tmpRpreciodelivery;
                if (_cursor.isNull(_cursorIndexOfRpreciodelivery)) {
                    _tmpRpreciodelivery = null;
                } else {
                    _tmpRpreciodelivery = _cursor.getDouble(_cursorIndexOfRpreciodelivery);
                }
                final Integer _tmpIcuadrasdeliverygratis;
                if (_cursor.isNull(_cursorIndexOfIcuadrasdeliverygratis)) {
                    _tmpIcuadrasdeliverygratis = null;
                } else {
                    _tmpIcuadrasdeliverygratis = _cursor.getInt(_cursorIndexOfIcuadrasdeliverygratis);
                }
                final String _tmpSlocalidad;
                if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
                    _tmpSlocalidad = null;
                } else {
                    _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
                }
                final String _tmpSprovincia;
                if (_cursor.isNull(_cursorIndexOfSprovincia)) {
                    _tmpSprovincia = null;
                } else {
                    _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
                }
                final String _tmpSpais;
                if (_cursor.isNull(_cursorIndexOfSpais)) {
                    _tmpSpais = null;
                } else {
                    _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
                }
                final String _tmpStelefono;
                if (_cursor.isNull(_cursorIndexOfStelefono)) {
                    _tmpStelefono = null;
                } else {
                    _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
                }
                final String _tmpStelefonosucursal;
                if (_cursor.isNull(_cursorIndexOfStelefonosucursal)) {
                    _tmpStelefonosucursal = null;
                } else {
                    _tmpStelefonosucursal = _cursor.getString(_cursorIndexOfStelefonosucursal);
                }
                final Integer _tmpIpoliticadehorarioweb;
                if (_cursor.isNull(_cursorIndexOfIpoliticadehorarioweb)) {
                    _tmpIpoliticadehorarioweb = null;
                } else {
                    _tmpIpoliticadehorarioweb = _cursor.getInt(_cursorIndexOfIpoliticadehorarioweb);
                }
                final Integer _tmpIcuadrasalcancedelivery;
                if (_cursor.isNull(_cursorIndexOfIcuadrasalcancedelivery)) {
                    _tmpIcuadrasalcancedelivery = null;
                } else {
                    _tmpIcuadrasalcancedelivery = _cursor.getInt(_cursorIndexOfIcuadrasalcancedelivery);
                }
                final Integer _tmpIminutosestimadodeentrega;
                if (_cursor.isNull(_cursorIndexOfIminutosestimadodeentrega)) {
                    _tmpIminutosestimadodeentrega = null;
                } else {
                    _tmpIminutosestimadodeentrega = _cursor.getInt(_cursorIndexOfIminutosestimadodeentrega);
                }
                final Double _tmpRbonificarenviodesdemonto;
                if (_cursor.isNull(_cursorIndexOfRbonificarenviodesdemonto)) {
                    _tmpRbonificarenviodesdemonto = null;
                } else {
                    _tmpRbonificarenviodesdemonto = _cursor.getDouble(_cursorIndexOfRbonificarenviodesdemonto);
                }
                final String _tmpBnoverproductosconpreciocero;
                if (_cursor.isNull(_cursorIndexOfBnoverproductosconpreciocero)) {
                    _tmpBnoverproductosconpreciocero = null;
                } else {
                    _tmpBnoverproductosconpreciocero = _cursor.getString(_cursorIndexOfBnoverproductosconpreciocero);
                }
                final Integer _tmpIlistadepreciospredeterminada;
                if (_cursor.isNull(_cursorIndexOfIlistadepreciospredeterminada)) {
                    _tmpIlistadepreciospredeterminada = null;
                } else {
                    _tmpIlistadepreciospredeterminada = _cursor.getInt(_cursorIndexOfIlistadepreciospredeterminada);
                }
                final String _tmpSiniciodeactividades;
                if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
                    _tmpSiniciodeactividades = null;
                } else {
                    _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
                }
                final String _tmpSyappyapikey;
                if (_cursor.isNull(_cursorIndexOfSyappyapikey)) {
                    _tmpSyappyapikey = null;
                } else {
                    _tmpSyappyapikey = _cursor.getString(_cursorIndexOfSyappyapikey);
                }
                final String _tmpSyappysecretkey;
                if (_cursor.isNull(_cursorIndexOfSyappysecretkey)) {
                    _tmpSyappysecretkey = null;
                } else {
                    _tmpSyappysecretkey = _cursor.getString(_cursorIndexOfSyappysecretkey);
                }
                final String _tmpSyappygroupid;
                if (_cursor.isNull(_cursorIndexOfSyappygroupid)) {
                    _tmpSyappygroupid = null;
                } else {
                    _tmpSyappygroupid = _cursor.getString(_cursorIndexOfSyappygroupid);
                }
                final String _tmpBusarllamadorqr;
                if (_cursor.isNull(_cursorIndexOfBusarllamadorqr)) {
                    _tmpBusarllamadorqr = null;
                } else {
                    _tmpBusarllamadorqr = _cursor.getString(_cursorIndexOfBusarllamadorqr);
                }
                final String _tmpSleyendacostodeenvio;
                if (_cursor.isNull(_cursorIndexOfSleyendacostodeenvio)) {
                    _tmpSleyendacostodeenvio = null;
                } else {
                    _tmpSleyendacostodeenvio = _cursor.getString(_cursorIndexOfSleyendacostodeenvio);
                }
                final Double _tmpRpedidominimodecompra;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodecompra)) {
                    _tmpRpedidominimodecompra = null;
                } else {
                    _tmpRpedidominimodecompra = _cursor.getDouble(_cursorIndexOfRpedidominimodecompra);
                }
                final Double _tmpRpedidominimodetarjeta;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodetarjeta)) {
                    _tmpRpedidominimodetarjeta = null;
                } else {
                    _tmpRpedidominimodetarjeta = _cursor.getDouble(_cursorIndexOfRpedidominimodetarjeta);
                }
                final String _tmpBciudadobligatoria;
                if (_cursor.isNull(_cursorIndexOfBciudadobligatoria)) {
                    _tmpBciudadobligatoria = null;
                } else {
                    _tmpBciudadobligatoria = _cursor.getString(_cursorIndexOfBciudadobligatoria);
                }
                final String _tmpSmailventa;
                if (_cursor.isNull(_cursorIndexOfSmailventa)) {
                    _tmpSmailventa = null;
                } else {
                    _tmpSmailventa = _cursor.getString(_cursorIndexOfSmailventa);
                }
                final String _tmpSmailcaja;
                if (_cursor.isNull(_cursorIndexOfSmailcaja)) {
                    _tmpSmailcaja = null;
                } else {
                    _tmpSmailcaja = _cursor.getString(_cursorIndexOfSmailcaja);
                }
                final String _tmpSqrbindsucursal;
                if (_cursor.isNull(_cursorIndexOfSqrbindsucursal)) {
                    _tmpSqrbindsucursal = null;
                } else {
                    _tmpSqrbindsucursal = _cursor.getString(_cursorIndexOfSqrbindsucursal);
                }
                final String _tmpBclientesobrescribepreciosdesucursal;
                if (_cursor.isNull(_cursorIndexOfBclientesobrescribepreciosdesucursal)) {
                    _tmpBclientesobrescribepreciosdesucursal = null;
                } else {
                    _tmpBclientesobrescribepreciosdesucursal = _cursor.getString(_cursorIndexOfBclientesobrescribepreciosdesucursal);
                }
                final String _tmpSfiservsucursalid;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalid)) {
                    _tmpSfiservsucursalid = null;
                } else {
                    _tmpSfiservsucursalid = _cursor.getString(_cursorIndexOfSfiservsucursalid);
                }
                final String _tmpSfiservsucursalnombre;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalnombre)) {
                    _tmpSfiservsucursalnombre = null;
                } else {
                    _tmpSfiservsucursalnombre = _cursor.getString(_cursorIndexOfSfiservsucursalnombre);
                }
                // Each row becomes its own new Sucursales, built only from that row's values.
                _item = new Sucursales(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpBusardeliveryweb,_tmpBusarpickupweb,_tmpRlatitud,_tmpRlongitud,_tmpSemail,_tmpRpreciodelivery,_tmpIcuadrasdeliverygratis,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpStelefono,_tmpStelefonosucursal,_tmpIpoliticadehorarioweb,_tmpIcuadrasalcancedelivery,_tmpIminutosestimadodeentrega,_tmpRbonificarenviodesdemonto,_tmpBnoverproductosconpreciocero,_tmpIlistadepreciospredeterminada,_tmpSiniciodeactividades,_tmpSyappyapikey,_tmpSyappysecretkey,_tmpSyappygroupid,_tmpBusarllamadorqr,_tmpSleyendacostodeenvio,_tmpRpedidominimodecompra,_tmpRpedidominimodetarjeta,_tmpBciudadobligatoria,_tmpSmailventa,_tmpSmailcaja,_tmpSqrbindsucursal,_tmpBclientesobrescribepreciosdesucursal,_tmpSfiservsucursalid,_tmpSfiservsucursalnombre);
                // Rows are appended in cursor order, so the list has the same order as the query
                // result.
                _result.add(_item);
            }
            // A table with no rows returns the list created above, still empty.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of the rows whose updatedon is not before fecha, plus every row whose
     * updatedon is NULL. fecha is compared as text, so it has to use the same string format as the
     * stored values.
     */
    @Override
    public List<Sucursales> traerSucursalesAPIFecha(final String fecha) {
        // updatedon >= ? compares strings character by character, not as dates or numbers; for
        // example, '10' sorts before '9'. The filter only gives the intended result when fecha and
        // every stored value share a fixed-width format. The OR branch keeps rows that have no
        // updatedon value at all.
        final String _sql = "SELECT * from Sucursales WHERE (updatedon >= ? or updatedon is null)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null fecha binds NULL. Since updatedon >= NULL is never true in SQL, such a call
        // returns only the rows whose updatedon is NULL.
        if (fecha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fecha);
        }
        // The parameter is bound before the thread check and before the query runs, so the pooled
        // statement always has its one argument when it executes.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
            final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
            final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
            final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
            final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
            final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
            final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
            final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
            final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
            final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
            final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
            final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
            final int _cursorIndexOfBusardeliveryweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busardeliveryweb");
            final int _cursorIndexOfBusarpickupweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpickupweb");
            final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
            final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
            final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
            final int _cursorIndexOfRpreciodelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciodelivery");
            final int _cursorIndexOfIcuadrasdeliverygratis = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasdeliverygratis");
            final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
            final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
            final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
            final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
            final int _cursorIndexOfStelefonosucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefonosucursal");
            final int _cursorIndexOfIpoliticadehorarioweb = CursorUtil.getColumnIndexOrThrow(_cursor, "ipoliticadehorarioweb");
            final int _cursorIndexOfIcuadrasalcancedelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasalcancedelivery");
            final int _cursorIndexOfIminutosestimadodeentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "iminutosestimadodeentrega");
            final int _cursorIndexOfRbonificarenviodesdemonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rbonificarenviodesdemonto");
            final int _cursorIndexOfBnoverproductosconpreciocero = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverproductosconpreciocero");
            final int _cursorIndexOfIlistadepreciospredeterminada = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciospredeterminada");
            final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
            final int _cursorIndexOfSyappyapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappyapikey");
            final int _cursorIndexOfSyappysecretkey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappysecretkey");
            final int _cursorIndexOfSyappygroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappygroupid");
            final int _cursorIndexOfBusarllamadorqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarllamadorqr");
            final int _cursorIndexOfSleyendacostodeenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendacostodeenvio");
            final int _cursorIndexOfRpedidominimodecompra = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodecompra");
            final int _cursorIndexOfRpedidominimodetarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodetarjeta");
            final int _cursorIndexOfBciudadobligatoria = CursorUtil.getColumnIndexOrThrow(_cursor, "bciudadobligatoria");
            final int _cursorIndexOfSmailventa = CursorUtil.getColumnIndexOrThrow(_cursor, "smailventa");
            final int _cursorIndexOfSmailcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "smailcaja");
            final int _cursorIndexOfSqrbindsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindsucursal");
            final int _cursorIndexOfBclientesobrescribepreciosdesucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "bclientesobrescribepreciosdesucursal");
            final int _cursorIndexOfSfiservsucursalid = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalid");
            final int _cursorIndexOfSfiservsucursalnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalnombre");
            // Capacity comes from the filtered count: 2 matching rows out of 10 give a capacity of
            // 2.
            final List<Sucursales> _result = new ArrayList<Sucursales>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Sucursales _item;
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
                final String _tmpSdescripcion;
                if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
                    _tmpSdescripcion = null;
                } else {
                    _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
                }
                final String _tmpSdomicilio;
                if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
                    _tmpSdomicilio = null;
                } else {
                    _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
                // updatedon is read back unchanged, so a caller can see which rows matched by
                // comparison and which matched because the value is NULL.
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
                final String _tmpBusardeliveryweb;
                if (_cursor.isNull(_cursorIndexOfBusardeliveryweb)) {
                    _tmpBusardeliveryweb = null;
                } else {
                    _tmpBusardeliveryweb = _cursor.getString(_cursorIndexOfBusardeliveryweb);
                }
                final String _tmpBusarpickupweb;
                if (_cursor.isNull(_cursorIndexOfBusarpickupweb)) {
                    _tmpBusarpickupweb = null;
                } else {
                    _tmpBusarpickupweb = _cursor.getString(_cursorIndexOfBusarpickupweb);
                }
                final Double _tmpRlatitud;
                if (_cursor.isNull(_cursorIndexOfRlatitud)) {
                    _tmpRlatitud = null;
                } else {
                    _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
                }
                final Double _tmpRlongitud;
                if (_cursor.isNull(_cursorIndexOfRlongitud)) {
                    _tmpRlongitud = null;
                } else {
                    _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
                }
                final String _tmpSemail;
                if (_cursor.isNull(_cursorIndexOfSemail)) {
                    _tmpSemail = null;
                } else {
                    _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
                }
                final Double _tmpRpreciodelivery;
                if (_cursor.isNull(_cursorIndexOfRpreciodelivery)) {
                    _tmpRpreciodelivery = null;
                } else {
                    _tmpRpreciodelivery = _cursor.getDouble(_cursorIndexOfRpreciodelivery);
                }
                final Integer _tmpIcuadrasdeliverygratis;
                if (_cursor.isNull(_cursorIndexOfIcuadrasdeliverygratis)) {
                    _tmpIcuadrasdeliverygratis = null;
                } else {
                    _tmpIcuadrasdeliverygratis = _cursor.getInt(_cursorIndexOfIcuadrasdeliverygratis);
                }
                final String _tmpSlocalidad;
                if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
                    _tmpSlocalidad = null;
                } else {
                    _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
                }
                final String _tmpSprovincia;
                if (_cursor.isNull(_cursorIndexOfSprovincia)) {
                    _tmpSprovincia = null;
                } else {
                    _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
                }
                final String _tmpSpais;
                if (_cursor.isNull(_cursorIndexOfSpais)) {
                    _tmpSpais = null;
                } else {
                    _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
                }
                final String _tmpStelefono;
                if (_cursor.isNull(_cursorIndexOfStelefono)) {
                    _tmpStelefono = null;
                } else {
                    _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
                }
                final String _tmpStelefonosucursal;
                if (_cursor.isNull(_cursorIndexOfStelefonosucursal)) {
                    _tmpStelefonosucursal = null;
                } else {
                    _tmpStelefonosucursal = _cursor.getString(_cursorIndexOfStelefonosucursal);
                }
                final Integer _tmpIpoliticadehorarioweb;
                if (_cursor.isNull(_cursorIndexOfIpoliticadehorarioweb)) {
                    _tmpIpoliticadehorarioweb = null;
                } else {
                    _tmpIpoliticadehorarioweb = _cursor.getInt(_cursorIndexOfIpoliticadehorarioweb);
                }
                final Integer _tmpIcuadrasalcancedelivery;
                if (_cursor.isNull(_cursorIndexOfIcuadrasalcancedelivery)) {
                    _tmpIcuadrasalcancedelivery = null;
                } else {
                    _tmpIcuadrasalcancedelivery = _cursor.getInt(_cursorIndexOfIcuadrasalcancedelivery);
                }
                final Integer _tmpIminutosestimadodeentrega;
                if (_cursor.isNull(_cursorIndexOfIminutosestimadodeentrega)) {
                    _tmpIminutosestimadodeentrega = null;
                } else {
                    _tmpIminutosestimadodeentrega = _cursor.getInt(_cursorIndexOfIminutosestimadodeentrega);
                }
                final Double _tmpRbonificarenviodesdemonto;
                if (_cursor.isNull(_cursorIndexOfRbonificarenviodesdemonto)) {
                    _tmpRbonificarenviodesdemonto = null;
                } else {
                    _tmpRbonificarenviodesdemonto = _cursor.getDouble(_cursorIndexOfRbonificarenviodesdemonto);
                }
                final String _tmpBnoverproductosconpreciocero;
                if (_cursor.isNull(_cursorIndexOfBnoverproductosconpreciocero)) {
                    _tmpBnoverproductosconpreciocero = null;
                } else {
                    _tmpBnoverproductosconpreciocero = _cursor.getString(_cursorIndexOfBnoverproductosconpreciocero);
                }
                final Integer _tmpIlistadepreciospredeterminada;
                if (_cursor.isNull(_cursorIndexOfIlistadepreciospredeterminada)) {
                    _tmpIlistadepreciospredeterminada = null;
                } else {
                    _tmpIlistadepreciospredeterminada = _cursor.getInt(_cursorIndexOfIlistadepreciospredeterminada);
                }
                final String _tmpSiniciodeactividades;
                if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
                    _tmpSiniciodeactividades = null;
                } else {
                    _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
                }
                final String _tmpSyappyapikey;
                if (_cursor.isNull(_cursorIndexOfSyappyapikey)) {
                    _tmpSyappyapikey = null;
                } else {
                    _tmpSyappyapikey = _cursor.getString(_cursorIndexOfSyappyapikey);
                }
                final String _tmpSyappysecretkey;
                if (_cursor.isNull(_cursorIndexOfSyappysecretkey)) {
                    _tmpSyappysecretkey = null;
                } else {
                    _tmpSyappysecretkey = _cursor.getString(_cursorIndexOfSyappysecretkey);
                }
                final String _tmpSyappygroupid;
                if (_cursor.isNull(_cursorIndexOfSyappygroupid)) {
                    _tmpSyappygroupid = null;
                } else {
                    _tmpSyappygroupid = _cursor.getString(_cursorIndexOfSyappygroupid);
                }
                final String _tmpBusarllamadorqr;
                if (_cursor.isNull(_cursorIndexOfBusarllamadorqr)) {
                    _tmpBusarllamadorqr = null;
                } else {
                    _tmpBusarllamadorqr = _cursor.getString(_cursorIndexOfBusarllamadorqr);
                }
                final String _tmpSleyendacostodeenvio;
                if (_cursor.isNull(_cursorIndexOfSleyendacostodeenvio)) {
                    _tmpSleyendacostodeenvio = null;
                } else {
                    _tmpSleyendacostodeenvio = _cursor.getString(_cursorIndexOfSleyendacostodeenvio);
                }
                final Double _tmpRpedidominimodecompra;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodecompra)) {
                    _tmpRpedidominimodecompra = null;
                } else {
                    _tmpRpedidominimodecompra = _cursor.getDouble(_cursorIndexOfRpedidominimodecompra);
                }
                final Double _tmpRpedidominimodetarjeta;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodetarjeta)) {
                    _tmpRpedidominimodetarjeta = null;
                } else {
                    _tmpRpedidominimodetarjeta = _cursor.getDouble(_cursorIndexOfRpedidominimodetarjeta);
                }
                final String _tmpBciudadobligatoria;
                if (_cursor.isNull(_cursorIndexOfBciudadobligatoria)) {
                    _tmpBciudadobligatoria = null;
                } else {
                    _tmpBciudadobligatoria = _cursor.getString(_cursorIndexOfBciudadobligatoria);
                }
                final String _tmpSmailventa;
                if (_cursor.isNull(_cursorIndexOfSmailventa)) {
                    _tmpSmailventa = null;
                } else {
                    _tmpSmailventa = _cursor.getString(_cursorIndexOfSmailventa);
                }
                final String _tmpSmailcaja;
                if (_cursor.isNull(_cursorIndexOfSmailcaja)) {
                    _tmpSmailcaja = null;
                } else {
                    _tmpSmailcaja = _cursor.getString(_cursorIndexOfSmailcaja);
                }
                final String _tmpSqrbindsucursal;
                if (_cursor.isNull(_cursorIndexOfSqrbindsucursal)) {
                    _tmpSqrbindsucursal = null;
                } else {
                    _tmpSqrbindsucursal = _cursor.getString(_cursorIndexOfSqrbindsucursal);
                }
                final String _tmpBclientesobrescribepreciosdesucursal;
                if (_cursor.isNull(_cursorIndexOfBclientesobrescribepreciosdesucursal)) {
                    _tmpBclientesobrescribepreciosdesucursal = null;
                } else {
                    _tmpBclientesobrescribepreciosdesucursal = _cursor.getString(_cursorIndexOfBclientesobrescribepreciosdesucursal);
                }
                final String _tmpSfiservsucursalid;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalid)) {
                    _tmpSfiservsucursalid = null;
                } else {
                    _tmpSfiservsucursalid = _cursor.getString(_cursorIndexOfSfiservsucursalid);
                }
                final String _tmpSfiservsucursalnombre;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalnombre)) {
                    _tmpSfiservsucursalnombre = null;
                } else {
                    _tmpSfiservsucursalnombre = _cursor.getString(_cursorIndexOfSfiservsucursalnombre);
                }
                // Built exactly as in traerSucursalesAPI; the only difference between the two
                // reads is the WHERE clause.
                _item = new Sucursales(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpBusardeliveryweb,_tmpBusarpickupweb,_tmpRlatitud,_tmpRlongitud,_tmpSemail,_tmpRpreciodelivery,_tmpIcuadrasdeliverygratis,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpStelefono,_tmpStelefonosucursal,_tmpIpoliticadehorarioweb,_tmpIcuadrasalcancedelivery,_tmpIminutosestimadodeentrega,_tmpRbonificarenviodesdemonto,_tmpBnoverproductosconpreciocero,_tmpIlistadepreciospredeterminada,_tmpSiniciodeactividades,_tmpSyappyapikey,_tmpSyappysecretkey,_tmpSyappygroupid,_tmpBusarllamadorqr,_tmpSleyendacostodeenvio,_tmpRpedidominimodecompra,_tmpRpedidominimodetarjeta,_tmpBciudadobligatoria,_tmpSmailventa,_tmpSmailcaja,_tmpSqrbindsucursal,_tmpBclientesobrescribepreciosdesucursal,_tmpSfiservsucursalid,_tmpSfiservsucursalnombre);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row count rather than a yes or no: 0 for an empty table and, for example, 3 for
     * three rows, so callers test the result against 0.
     */
    @Override
    public int esTablaVacia() {
        // count(1) always yields exactly one row, so this aggregate never produces an empty
        // cursor.
        final String _sql = "SELECT count(1) FROM Sucursales";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The aggregate row is always there, so moveToFirst succeeds; the fallback to 0 in the
            // else branch only keeps the result defined.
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

    /**
     * Blocking read, paged by key, of rows whose insertedon or updatedon is NULL. It returns at
     * most limit such rows whose id sorts after offset, in id order. To walk all of them, pass the
     * id of the last row of one batch as offset for the next; an empty list means no matching rows
     * remain after that id.
     */
    @Override
    public List<Sucursales> traerLoteParaCargarEnApi(final String offset, final int limit) {
        // ids are stored from String values and offset is bound as a string, so for text-valued
        // ids the comparison and the ordering are textual: '10' sorts before '9'. For example,
        // with matching ids 'a', 'b', 'c' and 'd', offset 'a' and limit 2 return 'b' and 'c';
        // offset 'c' then returns 'd'.
        final String _sql = "SELECT * FROM Sucursales WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null offset binds NULL, and id > NULL is never true, so such a call returns an empty
        // list no matter how many rows match the filter.
        if (offset == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, offset);
        }
        _argIndex = 2;
        // limit is bound as a number to the second placeholder. SQLite treats a negative LIMIT as
        // no limit at all, and a LIMIT of 0 returns no rows.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
            final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
            final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
            final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
            final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
            final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
            final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
            final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
            final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
            final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
            final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
            final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
            final int _cursorIndexOfBusardeliveryweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busardeliveryweb");
            final int _cursorIndexOfBusarpickupweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpickupweb");
            final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
            final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
            final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
            final int _cursorIndexOfRpreciodelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciodelivery");
            final int _cursorIndexOfIcuadrasdeliverygratis = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasdeliverygratis");
            final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
            final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
            final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
            final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
            final int _cursorIndexOfStelefonosucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefonosucursal");
            final int _cursorIndexOfIpoliticadehorarioweb = CursorUtil.getColumnIndexOrThrow(_cursor, "ipoliticadehorarioweb");
            final int _cursorIndexOfIcuadrasalcancedelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasalcancedelivery");
            final int _cursorIndexOfIminutosestimadodeentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "iminutosestimadodeentrega");
            final int _cursorIndexOfRbonificarenviodesdemonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rbonificarenviodesdemonto");
            final int _cursorIndexOfBnoverproductosconpreciocero = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverproductosconpreciocero");
            final int _cursorIndexOfIlistadepreciospredeterminada = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciospredeterminada");
            final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
            final int _cursorIndexOfSyappyapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappyapikey");
            final int _cursorIndexOfSyappysecretkey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappysecretkey");
            final int _cursorIndexOfSyappygroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappygroupid");
            final int _cursorIndexOfBusarllamadorqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarllamadorqr");
            final int _cursorIndexOfSleyendacostodeenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendacostodeenvio");
            final int _cursorIndexOfRpedidominimodecompra = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodecompra");
            final int _cursorIndexOfRpedidominimodetarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodetarjeta");
            final int _cursorIndexOfBciudadobligatoria = CursorUtil.getColumnIndexOrThrow(_cursor, "bciudadobligatoria");
            final int _cursorIndexOfSmailventa = CursorUtil.getColumnIndexOrThrow(_cursor, "smailventa");
            final int _cursorIndexOfSmailcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "smailcaja");
            final int _cursorIndexOfSqrbindsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindsucursal");
            final int _cursorIndexOfBclientesobrescribepreciosdesucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "bclientesobrescribepreciosdesucursal");
            final int _cursorIndexOfSfiservsucursalid = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalid");
            final int _cursorIndexOfSfiservsucursalnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalnombre");
            // Capacity is the size of the batch actually returned, never more than limit.
            final List<Sucursales> _result = new ArrayList<Sucursales>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Sucursales _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    // This id is the value to pass as the next offset. It comes back as the same
                    // string the insert stored, so passing it back resumes exactly after this row.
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
                final String _tmpSdescripcion;
                if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
                    _tmpSdescripcion = null;
                } else {
                    _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
                }
                final String _tmpSdomicilio;
                if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
                    _tmpSdomicilio = null;
                } else {
                    _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
                // insertedon and updatedon are returned as stored. In every row of this batch at
                // least one of the two is NULL, since that is the filter's condition.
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
                final String _tmpBusardeliveryweb;
                if (_cursor.isNull(_cursorIndexOfBusardeliveryweb)) {
                    _tmpBusardeliveryweb = null;
                } else {
                    _tmpBusardeliveryweb = _cursor.getString(_cursorIndexOfBusardeliveryweb);
                }
                final String _tmpBusarpickupweb;
                if (_cursor.isNull(_cursorIndexOfBusarpickupweb)) {
                    _tmpBusarpickupweb = null;
                } else {
                    _tmpBusarpickupweb = _cursor.getString(_cursorIndexOfBusarpickupweb);
                }
                final Double _tmpRlatitud;
                if (_cursor.isNull(_cursorIndexOfRlatitud)) {
                    _tmpRlatitud = null;
                } else {
                    _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
                }
                final Double _tmpRlongitud;
                if (_cursor.isNull(_cursorIndexOfRlongitud)) {
                    _tmpRlongitud = null;
                } else {
                    _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
                }
                final String _tmpSemail;
                if (_cursor.isNull(_cursorIndexOfSemail)) {
                    _tmpSemail = null;
                } else {
                    _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
                }
                final Double _tmpRpreciodelivery;
                if (_cursor.isNull(_cursorIndexOfRpreciodelivery)) {
                    _tmpRpreciodelivery = null;
                } else {
                    _tmpRpreciodelivery = _cursor.getDouble(_cursorIndexOfRpreciodelivery);
                }
                final Integer _tmpIcuadrasdeliverygratis;
                if (_cursor.isNull(_cursorIndexOfIcuadrasdeliverygratis)) {
                    _tmpIcuadrasdeliverygratis = null;
                } else {
                    _tmpIcuadrasdeliverygratis = _cursor.getInt(_cursorIndexOfIcuadrasdeliverygratis);
                }
                final String _tmpSlocalidad;
                if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
                    _tmpSlocalidad = null;
                } else {
                    _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
                }
                final String _tmpSprovincia;
                if (_cursor.isNull(_cursorIndexOfSprovincia)) {
                    _tmpSprovincia = null;
                } else {
                    _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
                }
                final String _tmpSpais;
                if (_cursor.isNull(_cursorIndexOfSpais)) {
                    _tmpSpais = null;
                } else {
                    _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
                }
                final String _tmpStelefono;
                if (_cursor.isNull(_cursorIndexOfStelefono)) {
                    _tmpStelefono = null;
                } else {
                    _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
                }
                final String _tmpStelefonosucursal;
                if (_cursor.isNull(_cursorIndexOfStelefonosucursal)) {
                    _tmpStelefonosucursal = null;
                } else {
                    _tmpStelefonosucursal = _cursor.getString(_cursorIndexOfStelefonosucursal);
                }
                final Integer _tmpIpoliticadehorarioweb;
                if (_cursor.isNull(_cursorIndexOfIpoliticadehorarioweb)) {
                    _tmpIpoliticadehorarioweb = null;
                } else {
                    _tmpIpoliticadehorarioweb = _cursor.getInt(_cursorIndexOfIpoliticadehorarioweb);
                }
                final Integer _tmpIcuadrasalcancedelivery;
                if (_cursor.isNull(_cursorIndexOfIcuadrasalcancedelivery)) {
                    _tmpIcuadrasalcancedelivery = null;
                } else {
                    _tmpIcuadrasalcancedelivery = _cursor.getInt(_cursorIndexOfIcuadrasalcancedelivery);
                }
                final Integer _tmpIminutosestimadodeentrega;
                if (_cursor.isNull(_cursorIndexOfIminutosestimadodeentrega)) {
                    _tmpIminutosestimadodeentrega = null;
                } else {
                    _tmpIminutosestimadodeentrega = _cursor.getInt(_cursorIndexOfIminutosestimadodeentrega);
                }
                final Double _tmpRbonificarenviodesdemonto;
                if (_cursor.isNull(_cursorIndexOfRbonificarenviodesdemonto)) {
                    _tmpRbonificarenviodesdemonto = null;
                } else {
                    _tmpRbonificarenviodesdemonto = _cursor.getDouble(_cursorIndexOfRbonificarenviodesdemonto);
                }
                final String _tmpBnoverproductosconpreciocero;
                if (_cursor.isNull(_cursorIndexOfBnoverproductosconpreciocero)) {
                    _tmpBnoverproductosconpreciocero = null;
                } else {
                    _tmpBnoverproductosconpreciocero = _cursor.getString(_cursorIndexOfBnoverproductosconpreciocero);
                }
                final Integer _tmpIlistadepreciospredeterminada;
                if (_cursor.isNull(_cursorIndexOfIlistadepreciospredeterminada)) {
                    _tmpIlistadepreciospredeterminada = null;
                } else {
                    _tmpIlistadepreciospredeterminada = _cursor.getInt(_cursorIndexOfIlistadepreciospredeterminada);
                }
                final String _tmpSiniciodeactividades;
                if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
                    _tmpSiniciodeactividades = null;
                } else {
                    _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
                }
                final String _tmpSyappyapikey;
                if (_cursor.isNull(_cursorIndexOfSyappyapikey)) {
                    _tmpSyappyapikey = null;
                } else {
                    _tmpSyappyapikey = _cursor.getString(_cursorIndexOfSyappyapikey);
                }
                final String _tmpSyappysecretkey;
                if (_cursor.isNull(_cursorIndexOfSyappysecretkey)) {
                    _tmpSyappysecretkey = null;
                } else {
                    _tmpSyappysecretkey = _cursor.getString(_cursorIndexOfSyappysecretkey);
                }
                final String _tmpSyappygroupid;
                if (_cursor.isNull(_cursorIndexOfSyappygroupid)) {
                    _tmpSyappygroupid = null;
                } else {
                    _tmpSyappygroupid = _cursor.getString(_cursorIndexOfSyappygroupid);
                }
                final String _tmpBusarllamadorqr;
                if (_cursor.isNull(_cursorIndexOfBusarllamadorqr)) {
                    _tmpBusarllamadorqr = null;
                } else {
                    _tmpBusarllamadorqr = _cursor.getString(_cursorIndexOfBusarllamadorqr);
                }
                final String _tmpSleyendacostodeenvio;
                if (_cursor.isNull(_cursorIndexOfSleyendacostodeenvio)) {
                    _tmpSleyendacostodeenvio = null;
                } else {
                    _tmpSleyendacostodeenvio = _cursor.getString(_cursorIndexOfSleyendacostodeenvio);
                }
                final Double _tmpRpedidominimodecompra;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodecompra)) {
                    _tmpRpedidominimodecompra = null;
                } else {
                    _tmpRpedidominimodecompra = _cursor.getDouble(_cursorIndexOfRpedidominimodecompra);
                }
                final Double _tmpRpedidominimodetarjeta;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodetarjeta)) {
                    _tmpRpedidominimodetarjeta = null;
                } else {
                    _tmpRpedidominimodetarjeta = _cursor.getDouble(_cursorIndexOfRpedidominimodetarjeta);
                }
                final String _tmpBciudadobligatoria;
                if (_cursor.isNull(_cursorIndexOfBciudadobligatoria)) {
                    _tmpBciudadobligatoria = null;
                } else {
                    _tmpBciudadobligatoria = _cursor.getString(_cursorIndexOfBciudadobligatoria);
                }
                final String _tmpSmailventa;
                if (_cursor.isNull(_cursorIndexOfSmailventa)) {
                    _tmpSmailventa = null;
                } else {
                    _tmpSmailventa = _cursor.getString(_cursorIndexOfSmailventa);
                }
                final String _tmpSmailcaja;
                if (_cursor.isNull(_cursorIndexOfSmailcaja)) {
                    _tmpSmailcaja = null;
                } else {
                    _tmpSmailcaja = _cursor.getString(_cursorIndexOfSmailcaja);
                }
                final String _tmpSqrbindsucursal;
                if (_cursor.isNull(_cursorIndexOfSqrbindsucursal)) {
                    _tmpSqrbindsucursal = null;
                } else {
                    _tmpSqrbindsucursal = _cursor.getString(_cursorIndexOfSqrbindsucursal);
                }
                final String _tmpBclientesobrescribepreciosdesucursal;
                if (_cursor.isNull(_cursorIndexOfBclientesobrescribepreciosdesucursal)) {
                    _tmpBclientesobrescribepreciosdesucursal = null;
                } else {
                    _tmpBclientesobrescribepreciosdesucursal = _cursor.getString(_cursorIndexOfBclientesobrescribepreciosdesucursal);
                }
                final String _tmpSfiservsucursalid;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalid)) {
                    _tmpSfiservsucursalid = null;
                } else {
                    _tmpSfiservsucursalid = _cursor.getString(_cursorIndexOfSfiservsucursalid);
                }
                final String _tmpSfiservsucursalnombre;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalnombre)) {
                    _tmpSfiservsucursalnombre = null;
                } else {
                    _tmpSfiservsucursalnombre = _cursor.getString(_cursorIndexOfSfiservsucursalnombre);
                }
                // Built the same way as in every other read here; only the filter, ordering and
                // limit differ.
                _item = new Sucursales(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpBusardeliveryweb,_tmpBusarpickupweb,_tmpRlatitud,_tmpRlongitud,_tmpSemail,_tmpRpreciodelivery,_tmpIcuadrasdeliverygratis,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpStelefono,_tmpStelefonosucursal,_tmpIpoliticadehorarioweb,_tmpIcuadrasalcancedelivery,_tmpIminutosestimadodeentrega,_tmpRbonificarenviodesdemonto,_tmpBnoverproductosconpreciocero,_tmpIlistadepreciospredeterminada,_tmpSiniciodeactividades,_tmpSyappyapikey,_tmpSyappysecretkey,_tmpSyappygroupid,_tmpBusarllamadorqr,_tmpSleyendacostodeenvio,_tmpRpedidominimodecompra,_tmpRpedidominimodetarjeta,_tmpBciudadobligatoria,_tmpSmailventa,_tmpSmailcaja,_tmpSqrbindsucursal,_tmpBclientesobrescribepreciosdesucursal,_tmpSfiservsucursalid,_tmpSfiservsucursalnombre);
                _result.add(_item);
            }
            // A result shorter than limit, including an empty one, means the walk has passed the
            // last matching id.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of every row whose insertedon or updatedon is NULL, returned as one list with
     * no paging. It selects the same rows as traerLoteParaCargarEnApi would without an offset or a
     * limit.
     */
    @Override
    public List<Sucursales> traerParaCargarEnApi() {
        // A row matches when either of the two columns is NULL, so a row with both set never
        // appears here. There is no ORDER BY, so the order of the list is not fixed.
        final String _sql = "SELECT * FROM Sucursales WHERE (insertedon IS NULL OR updatedon IS NULL)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
            final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
            final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
            final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
            final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
            final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
            final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
            final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
            final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
            final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
            final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
            final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
            final int _cursorIndexOfBusardeliveryweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busardeliveryweb");
            final int _cursorIndexOfBusarpickupweb = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpickupweb");
            final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
            final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
            final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
            final int _cursorIndexOfRpreciodelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "rpreciodelivery");
            final int _cursorIndexOfIcuadrasdeliverygratis = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasdeliverygratis");
            final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
            final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
            final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
            final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
            final int _cursorIndexOfStelefonosucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefonosucursal");
            final int _cursorIndexOfIpoliticadehorarioweb = CursorUtil.getColumnIndexOrThrow(_cursor, "ipoliticadehorarioweb");
            final int _cursorIndexOfIcuadrasalcancedelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "icuadrasalcancedelivery");
            final int _cursorIndexOfIminutosestimadodeentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "iminutosestimadodeentrega");
            final int _cursorIndexOfRbonificarenviodesdemonto = CursorUtil.getColumnIndexOrThrow(_cursor, "rbonificarenviodesdemonto");
            final int _cursorIndexOfBnoverproductosconpreciocero = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverproductosconpreciocero");
            final int _cursorIndexOfIlistadepreciospredeterminada = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciospredeterminada");
            final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
            final int _cursorIndexOfSyappyapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappyapikey");
            final int _cursorIndexOfSyappysecretkey = CursorUtil.getColumnIndexOrThrow(_cursor, "syappysecretkey");
            final int _cursorIndexOfSyappygroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappygroupid");
            final int _cursorIndexOfBusarllamadorqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarllamadorqr");
            final int _cursorIndexOfSleyendacostodeenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendacostodeenvio");
            final int _cursorIndexOfRpedidominimodecompra = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodecompra");
            final int _cursorIndexOfRpedidominimodetarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rpedidominimodetarjeta");
            final int _cursorIndexOfBciudadobligatoria = CursorUtil.getColumnIndexOrThrow(_cursor, "bciudadobligatoria");
            final int _cursorIndexOfSmailventa = CursorUtil.getColumnIndexOrThrow(_cursor, "smailventa");
            final int _cursorIndexOfSmailcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "smailcaja");
            final int _cursorIndexOfSqrbindsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindsucursal");
            final int _cursorIndexOfBclientesobrescribepreciosdesucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "bclientesobrescribepreciosdesucursal");
            final int _cursorIndexOfSfiservsucursalid = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalid");
            final int _cursorIndexOfSfiservsucursalnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservsucursalnombre");
            // Every matching row is loaded into memory at once, so the list grows with the number
            // of matches instead of being capped by a limit.
            final List<Sucursales> _result = new ArrayList<Sucursales>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Sucursales _item;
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
                final String _tmpSdescripcion;
                if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
                    _tmpSdescripcion = null;
                } else {
                    _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
                }
                final String _tmpSdomicilio;
                if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
                    _tmpSdomicilio = null;
                } else {
                    _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
                final String _tmpBusardeliveryweb;
                if (_cursor.isNull(_cursorIndexOfBusardeliveryweb)) {
                    _tmpBusardeliveryweb = null;
                } else {
                    _tmpBusardeliveryweb = _cursor.getString(_cursorIndexOfBusardeliveryweb);
                }
                final String _tmpBusarpickupweb;
                if (_cursor.isNull(_cursorIndexOfBusarpickupweb)) {
                    _tmpBusarpickupweb = null;
                } else {
                    _tmpBusarpickupweb = _cursor.getString(_cursorIndexOfBusarpickupweb);
                }
                final Double _tmpRlatitud;
                if (_cursor.isNull(_cursorIndexOfRlatitud)) {
                    _tmpRlatitud = null;
                } else {
                    _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
                }
                final Double _tmpRlongitud;
                if (_cursor.isNull(_cursorIndexOfRlongitud)) {
                    _tmpRlongitud = null;
                } else {
                    _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
                }
                final String _tmpSemail;
                if (_cursor.isNull(_cursorIndexOfSemail)) {
                    _tmpSemail = null;
                } else {
                    _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
                }
                final Double _tmpRpreciodelivery;
                if (_cursor.isNull(_cursorIndexOfRpreciodelivery)) {
                    _tmpRpreciodelivery = null;
                } else {
                    _tmpRpreciodelivery = _cursor.getDouble(_cursorIndexOfRpreciodelivery);
                }
                final Integer _tmpIcuadrasdeliverygratis;
                if (_cursor.isNull(_cursorIndexOfIcuadrasdeliverygratis)) {
                    _tmpIcuadrasdeliverygratis = null;
                } else {
                    _tmpIcuadrasdeliverygratis = _cursor.getInt(_cursorIndexOfIcuadrasdeliverygratis);
                }
                final String _tmpSlocalidad;
                if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
                    _tmpSlocalidad = null;
                } else {
                    _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
                }
                final String _tmpSprovincia;
                if (_cursor.isNull(_cursorIndexOfSprovincia)) {
                    _tmpSprovincia = null;
                } else {
                    _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
                }
                final String _tmpSpais;
                if (_cursor.isNull(_cursorIndexOfSpais)) {
                    _tmpSpais = null;
                } else {
                    _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
                }
                final String _tmpStelefono;
                if (_cursor.isNull(_cursorIndexOfStelefono)) {
                    _tmpStelefono = null;
                } else {
                    _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
                }
                final String _tmpStelefonosucursal;
                if (_cursor.isNull(_cursorIndexOfStelefonosucursal)) {
                    _tmpStelefonosucursal = null;
                } else {
                    _tmpStelefonosucursal = _cursor.getString(_cursorIndexOfStelefonosucursal);
                }
                final Integer _tmpIpoliticadehorarioweb;
                if (_cursor.isNull(_cursorIndexOfIpoliticadehorarioweb)) {
                    _tmpIpoliticadehorarioweb = null;
                } else {
                    _tmpIpoliticadehorarioweb = _cursor.getInt(_cursorIndexOfIpoliticadehorarioweb);
                }
                final Integer _tmpIcuadrasalcancedelivery;
                if (_cursor.isNull(_cursorIndexOfIcuadrasalcancedelivery)) {
                    _tmpIcuadrasalcancedelivery = null;
                } else {
                    _tmpIcuadrasalcancedelivery = _cursor.getInt(_cursorIndexOfIcuadrasalcancedelivery);
                }
                final Integer _tmpIminutosestimadodeentrega;
                if (_cursor.isNull(_cursorIndexOfIminutosestimadodeentrega)) {
                    _tmpIminutosestimadodeentrega = null;
                } else {
                    _tmpIminutosestimadodeentrega = _cursor.getInt(_cursorIndexOfIminutosestimadodeentrega);
                }
                final Double _tmpRbonificarenviodesdemonto;
                if (_cursor.isNull(_cursorIndexOfRbonificarenviodesdemonto)) {
                    _tmpRbonificarenviodesdemonto = null;
                } else {
                    _tmpRbonificarenviodesdemonto = _cursor.getDouble(_cursorIndexOfRbonificarenviodesdemonto);
                }
                final String _tmpBnoverproductosconpreciocero;
                if (_cursor.isNull(_cursorIndexOfBnoverproductosconpreciocero)) {
                    _tmpBnoverproductosconpreciocero = null;
                } else {
                    _tmpBnoverproductosconpreciocero = _cursor.getString(_cursorIndexOfBnoverproductosconpreciocero);
                }
                final Integer _tmpIlistadepreciospredeterminada;
                if (_cursor.isNull(_cursorIndexOfIlistadepreciospredeterminada)) {
                    _tmpIlistadepreciospredeterminada = null;
                } else {
                    _tmpIlistadepreciospredeterminada = _cursor.getInt(_cursorIndexOfIlistadepreciospredeterminada);
                }
                final String _tmpSiniciodeactividades;
                if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
                    _tmpSiniciodeactividades = null;
                } else {
                    _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
                }
                final String _tmpSyappyapikey;
                if (_cursor.isNull(_cursorIndexOfSyappyapikey)) {
                    _tmpSyappyapikey = null;
                } else {
                    _tmpSyappyapikey = _cursor.getString(_cursorIndexOfSyappyapikey);
                }
                final String _tmpSyappysecretkey;
                if (_cursor.isNull(_cursorIndexOfSyappysecretkey)) {
                    _tmpSyappysecretkey = null;
                } else {
                    _tmpSyappysecretkey = _cursor.getString(_cursorIndexOfSyappysecretkey);
                }
                final String _tmpSyappygroupid;
                if (_cursor.isNull(_cursorIndexOfSyappygroupid)) {
                    _tmpSyappygroupid = null;
                } else {
                    _tmpSyappygroupid = _cursor.getString(_cursorIndexOfSyappygroupid);
                }
                final String _tmpBusarllamadorqr;
                if (_cursor.isNull(_cursorIndexOfBusarllamadorqr)) {
                    _tmpBusarllamadorqr = null;
                } else {
                    _tmpBusarllamadorqr = _cursor.getString(_cursorIndexOfBusarllamadorqr);
                }
                final String _tmpSleyendacostodeenvio;
                if (_cursor.isNull(_cursorIndexOfSleyendacostodeenvio)) {
                    _tmpSleyendacostodeenvio = null;
                } else {
                    _tmpSleyendacostodeenvio = _cursor.getString(_cursorIndexOfSleyendacostodeenvio);
                }
                final Double _tmpRpedidominimodecompra;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodecompra)) {
                    _tmpRpedidominimodecompra = null;
                } else {
                    _tmpRpedidominimodecompra = _cursor.getDouble(_cursorIndexOfRpedidominimodecompra);
                }
                final Double _tmpRpedidominimodetarjeta;
                if (_cursor.isNull(_cursorIndexOfRpedidominimodetarjeta)) {
                    _tmpRpedidominimodetarjeta = null;
                } else {
                    _tmpRpedidominimodetarjeta = _cursor.getDouble(_cursorIndexOfRpedidominimodetarjeta);
                }
                final String _tmpBciudadobligatoria;
                if (_cursor.isNull(_cursorIndexOfBciudadobligatoria)) {
                    _tmpBciudadobligatoria = null;
                } else {
                    _tmpBciudadobligatoria = _cursor.getString(_cursorIndexOfBciudadobligatoria);
                }
                final String _tmpSmailventa;
                if (_cursor.isNull(_cursorIndexOfSmailventa)) {
                    _tmpSmailventa = null;
                } else {
                    _tmpSmailventa = _cursor.getString(_cursorIndexOfSmailventa);
                }
                final String _tmpSmailcaja;
                if (_cursor.isNull(_cursorIndexOfSmailcaja)) {
                    _tmpSmailcaja = null;
                } else {
                    _tmpSmailcaja = _cursor.getString(_cursorIndexOfSmailcaja);
                }
                final String _tmpSqrbindsucursal;
                if (_cursor.isNull(_cursorIndexOfSqrbindsucursal)) {
                    _tmpSqrbindsucursal = null;
                } else {
                    _tmpSqrbindsucursal = _cursor.getString(_cursorIndexOfSqrbindsucursal);
                }
                final String _tmpBclientesobrescribepreciosdesucursal;
                if (_cursor.isNull(_cursorIndexOfBclientesobrescribepreciosdesucursal)) {
                    _tmpBclientesobrescribepreciosdesucursal = null;
                } else {
                    _tmpBclientesobrescribepreciosdesucursal = _cursor.getString(_cursorIndexOfBclientesobrescribepreciosdesucursal);
                }
                final String _tmpSfiservsucursalid;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalid)) {
                    _tmpSfiservsucursalid = null;
                } else {
                    _tmpSfiservsucursalid = _cursor.getString(_cursorIndexOfSfiservsucursalid);
                }
                final String _tmpSfiservsucursalnombre;
                if (_cursor.isNull(_cursorIndexOfSfiservsucursalnombre)) {
                    _tmpSfiservsucursalnombre = null;
                } else {
                    _tmpSfiservsucursalnombre = _cursor.getString(_cursorIndexOfSfiservsucursalnombre);
                }
                _item = new Sucursales(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpSdescripcion,_tmpSdomicilio,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpBusardeliveryweb,_tmpBusarpickupweb,_tmpRlatitud,_tmpRlongitud,_tmpSemail,_tmpRpreciodelivery,_tmpIcuadrasdeliverygratis,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpStelefono,_tmpStelefonosucursal,_tmpIpoliticadehorarioweb,_tmpIcuadrasalcancedelivery,_tmpIminutosestimadodeentrega,_tmpRbonificarenviodesdemonto,_tmpBnoverproductosconpreciocero,_tmpIlistadepreciospredeterminada,_tmpSiniciodeactividades,_tmpSyappyapikey,_tmpSyappysecretkey,_tmpSyappygroupid,_tmpBusarllamadorqr,_tmpSleyendacostodeenvio,_tmpRpedidominimodecompra,_tmpRpedidominimodetarjeta,_tmpBciudadobligatoria,_tmpSmailventa,_tmpSmailcaja,_tmpSqrbindsucursal,_tmpBclientesobrescribepreciosdesucursal,_tmpSfiservsucursalid,_tmpSfiservsucursalnombre);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the type converters this DAO depends on. The list is empty because every column maps
     * directly to String, Double, Integer or int without any conversion.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
