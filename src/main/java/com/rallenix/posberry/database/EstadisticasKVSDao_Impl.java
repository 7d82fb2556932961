/*
 * Stores and queries per-item timing records in the EstadisticasKVS table through one
 * RoomDatabase. Writes go through three entity adapters and three shared statements that the
 * constructor builds once. Reads bind their arguments into a pooled RoomSQLiteQuery, then map the
 * cursor into entities or small result objects. Each method that takes a Continuation wraps its
 * work in a Callable for CoroutinesRoom.execute: writes set the transaction flag, reads pass a
 * cancellation signal. Every statistics query keeps only rows with activo = 1 inside a
 * fechaCreacion window. obtenerEstadisticasLiveData instead returns a LiveData that reruns its
 * query whenever the table changes.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.EstadisticasKVS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements EstadisticasKVSDao over a single RoomDatabase. Every field is final and set once in
 * the constructor, so one instance can serve many calls. The shared statements are reused between
 * calls rather than built again each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EstadisticasKVSDao_Impl implements EstadisticasKVSDao {
  // The database that every adapter, statement and query here runs against. It also supplies the
  // transactions used by the write methods and the invalidation tracker behind the LiveData query.
  private final RoomDatabase __db;

  // Holds the 21-column INSERT OR REPLACE and binds an entity into it. Both insertar and
  // insertarTodos use it, so a change to the column list affects single and batch inserts alike.
  private final EntityInsertionAdapter<EstadisticasKVS> __insertionAdapterOfEstadisticasKVS;

  // Deletes by id only; the other fields of the entity passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<EstadisticasKVS> __deletionAdapterOfEstadisticasKVS;

  // Rewrites a whole row located by id; used only by actualizar.
  private final EntityDeletionOrUpdateAdapter<EstadisticasKVS> __updateAdapterOfEstadisticasKVS;

  // Reusable DELETE keyed on a fechaRegistro cutoff. Each acquire must be paired with a release so
  // the next call can reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfLimpiarAntiguos;

  // Reusable UPDATE that clears activo for rows registered before a cutoff; shared through the
  // same acquire and release pairing.
  private final SharedSQLiteStatement __preparedStmtOfDesactivarAntiguos;

  // Reusable DELETE with no WHERE clause, so it empties the table.
  private final SharedSQLiteStatement __preparedStmtOfLimpiarTodo;

  // Only stores the database and builds the adapter and statement objects. No SQL runs here; each
  // adapter or statement compiles its query the first time it is acquired.
  public EstadisticasKVSDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEstadisticasKVS = new EntityInsertionAdapter<EstadisticasKVS>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row whose id collides with an existing one replaces it instead of
        // failing. So inserting twice with the same id leaves one row holding the second entity's
        // values. The delete and update statements also use id as the row key.
        return "INSERT OR REPLACE INTO `EstadisticasKVS` (`id`,`idpedidoitem`,`idpedido`,`idempresa`,`fechaCreacion`,`fechaPendiente`,`fechaEnPreparacion`,`fechaListo`,`fechaEntregado`,`tiempoPendiente`,`tiempoPreparacion`,`tiempoEspera`,`tiempoTotal`,`comanda`,`comanda2`,`esMostrador`,`numeroMesa`,`nombreProducto`,`idproducto`,`fechaRegistro`,`activo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EstadisticasKVS entity) {
        // The 21 placeholders are bound by position, in the column order of the INSERT text;
        // reordering one side without the other would store values in the wrong columns. Null
        // fields are bound as SQL NULL rather than skipped, so all 21 slots are always filled.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getIdpedidoitem() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdpedidoitem());
        }
        if (entity.getIdpedido() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdpedido());
        }
        if (entity.getIdempresa() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdempresa());
        }
        if (entity.getFechaCreacion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFechaCreacion());
        }
        if (entity.getFechaPendiente() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFechaPendiente());
        }
        if (entity.getFechaEnPreparacion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFechaEnPreparacion());
        }
        if (entity.getFechaListo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFechaListo());
        }
        if (entity.getFechaEntregado() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFechaEntregado());
        }
        if (entity.getTiempoPendiente() == null) {
          statement.bindNull(10);
        } else {
          // Time and number fields are nullable Integers bound as 64-bit longs, and null leaves
          // the column NULL. The averaging queries below handle that differently: obtenerPromedios
          // and obtenerRendimientoPorComanda count NULL as 0, while the product, hour and
          // comparison queries skip it.
          statement.bindLong(10, entity.getTiempoPendiente());
        }
        if (entity.getTiempoPreparacion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTiempoPreparacion());
        }
        if (entity.getTiempoEspera() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getTiempoEspera());
        }
        if (entity.getTiempoTotal() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTiempoTotal());
        }
        if (entity.getComanda() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getComanda());
        }
        if (entity.getComanda2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getComanda2());
        }
        // Neither boolean has a null branch; each is stored as 1 or 0. That is the form the
        // queries compare against, such as activo = 1 and esMostrador = 0.
        final int _tmp = entity.getEsMostrador() ? 1 : 0;
        statement.bindLong(16, _tmp);
        if (entity.getNumeroMesa() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getNumeroMesa());
        }
        if (entity.getNombreProducto() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNombreProducto());
        }
        if (entity.getIdproducto() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getIdproducto());
        }
        if (entity.getFechaRegistro() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getFechaRegistro());
        }
        final int _tmp_1 = entity.getActivo() ? 1 : 0;
        statement.bindLong(21, _tmp_1);
      }
    };
    this.__deletionAdapterOfEstadisticasKVS = new EntityDeletionOrUpdateAdapter<EstadisticasKVS>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound. An = comparison with NULL is never true in SQL, so an entity whose
        // id is null deletes nothing.
        return "DELETE FROM `EstadisticasKVS` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EstadisticasKVS entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfEstadisticasKVS = new EntityDeletionOrUpdateAdapter<EstadisticasKVS>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites every column of the row whose id matches, including id itself with the same
        // value. OR ABORT makes a constraint violation undo this statement and raise an error
        // instead of replacing other rows. If no row has that id, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `EstadisticasKVS` SET `id` = ?,`idpedidoitem` = ?,`idpedido` = ?,`idempresa` = ?,`fechaCreacion` = ?,`fechaPendiente` = ?,`fechaEnPreparacion` = ?,`fechaListo` = ?,`fechaEntregado` = ?,`tiempoPendiente` = ?,`tiempoPreparacion` = ?,`tiempoEspera` = ?,`tiempoTotal` = ?,`comanda` = ?,`comanda2` = ?,`esMostrador` = ?,`numeroMesa` = ?,`nombreProducto` = ?,`idproducto` = ?,`fechaRegistro` = ?,`activo` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EstadisticasKVS entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getIdpedidoitem() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdpedidoitem());
        }
        if (entity.getIdpedido() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdpedido());
        }
        if (entity.getIdempresa() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdempresa());
        }
        if (entity.getFechaCreacion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFechaCreacion());
        }
        if (entity.getFechaPendiente() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFechaPendiente());
        }
        if (entity.getFechaEnPreparacion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFechaEnPreparacion());
        }
        if (entity.getFechaListo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFechaListo());
        }
        if (entity.getFechaEntregado() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFechaEntregado());
        }
        if (entity.getTiempoPendiente() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTiempoPendiente());
        }
        if (entity.getTiempoPreparacion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTiempoPreparacion());
        }
        if (entity.getTiempoEspera() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getTiempoEspera());
        }
        if (entity.getTiempoTotal() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTiempoTotal());
        }
        if (entity.getComanda() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getComanda());
        }
        if (entity.getComanda2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getComanda2());
        }
        final int _tmp = entity.getEsMostrador() ? 1 : 0;
        statement.bindLong(16, _tmp);
        if (entity.getNumeroMesa() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getNumeroMesa());
        }
        if (entity.getNombreProducto() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNombreProducto());
        }
        if (entity.getIdproducto() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getIdproducto());
        }
        if (entity.getFechaRegistro() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getFechaRegistro());
        }
        final int _tmp_1 = entity.getActivo() ? 1 : 0;
        statement.bindLong(21, _tmp_1);
        // Placeholder 22 is the WHERE id, bound after the 21 SET values. It comes from the same
        // getId as slot 1, so this update always writes back the id it searched by.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getId());
        }
      }
    };
    this.__preparedStmtOfLimpiarAntiguos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The cutoff is compared with < on text, so a row is deleted only when fechaRegistro sorts
        // before fechaLimite character by character. That matches earlier in time only when both
        // values share one fixed-width, largest-unit-first format.
        final String _query = "DELETE FROM EstadisticasKVS WHERE fechaRegistro < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDesactivarAntiguos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the purge, rows stay in the table but get activo = 0. That drops them from every
        // query here that filters on activo = 1, while contarTotalRegistros and buscarPorId still
        // see them.
        final String _query = "UPDATE EstadisticasKVS SET activo = 0 WHERE fechaRegistro < ?";
        return _query;
      }
    };
    this.__preparedStmtOfLimpiarTodo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so executeUpdateDelete reports the number of every row removed, active
        // or not.
        final String _query = "DELETE FROM EstadisticasKVS";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction. setTransactionSuccessful is reached only after insert
  // returns, so an exception skips it and endTransaction in finally rolls the insert back before
  // the error reaches the caller.
  @Override
  public Object insertar(final EstadisticasKVS estadistica,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Opening a transaction here nests inside the one CoroutinesRoom.execute already holds for
        // a true flag, so the write commits only when the outer transaction ends too.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEstadisticasKVS.insert(estadistica);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The whole list is written under one transaction, so if any entity fails, none of them is kept.
  // Duplicate ids within the list follow OR REPLACE and leave the later entity's values. An empty
  // list commits a transaction that writes nothing.
  @Override
  public Object insertarTodos(final List<EstadisticasKVS> estadisticas,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEstadisticasKVS.insert(estadisticas);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handle runs the id-keyed DELETE and returns an affected-row count, which is dropped here.
  // Deleting a record that is not stored therefore completes normally with Unit, and the caller
  // cannot tell the two cases apart.
  @Override
  public Object eliminar(final EstadisticasKVS estadistica,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEstadisticasKVS.handle(estadistica);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The affected-row count from handle is dropped as well. Updating a record whose id is not
  // stored finishes silently and does not add a row; only the insert path creates rows.
  @Override
  public Object actualizar(final EstadisticasKVS estadistica,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfEstadisticasKVS.handle(estadistica);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows were deleted. The statement is bound before the transaction opens and is
  // released in the outer finally, after endTransaction, so the transaction is always closed
  // before the statement is handed back.
  @Override
  public Object limpiarAntiguos(final String fechaLimite,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // acquire returns the cached compiled statement when no other caller holds it, and a
        // separate one otherwise. The argument is bound on every call because the cached statement
        // may still hold the previous cutoff.
        final SupportSQLiteStatement _stmt = __preparedStmtOfLimpiarAntiguos.acquire();
        int _argIndex = 1;
        // A null cutoff binds NULL. Since < NULL is never true, nothing is deleted and the method
        // returns 0.
        if (fechaLimite == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fechaLimite);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports the number of changed rows, which is boxed here into the
            // Integer the continuation receives.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfLimpiarAntiguos.release(_stmt);
        }
      }
    }, $completion);
  }

  // The result counts every row the UPDATE matched, including rows already at activo = 0, because
  // the WHERE clause tests only fechaRegistro. For example, three rows before the cutoff, one
  // already inactive, returns 3, not 2.
  @Override
  public Object desactivarAntiguos(final String fechaLimite,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDesactivarAntiguos.acquire();
        int _argIndex = 1;
        if (fechaLimite == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fechaLimite);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released only after the transaction ends, in the outer finally, so the statement is
          // not returned for reuse while it is still part of an open transaction.
          __preparedStmtOfDesactivarAntiguos.release(_stmt);
        }
      }
    }, $completion);
  }

  // Has no arguments to bind, so the statement runs exactly as acquired. Its count covers active
  // and inactive rows alike, matching contarTotalRegistros just before the call.
  @Override
  public Object limpiarTodo(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfLimpiarTodo.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfLimpiarTodo.release(_stmt);
        }
      }
    }, $completion);
  }

  // The query is taken from the pool and bound on the calling thread before execute is called. It
  // is released in the callable's finally after the cursor closes, so it must not be touched once
  // the callable has returned.
  @Override
  public Object buscarPorId(final String id,
      final Continuation<? super EstadisticasKVS> $completion) {
    final String _sql = "SELECT * FROM EstadisticasKVS WHERE id = ?";
    // The second argument is the placeholder count and must match the number of ? marks in the
    // SQL, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can also cancel
    // this signal. The false flag means the read is not wrapped in a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EstadisticasKVS>() {
      @Override
      @Nullable
      public EstadisticasKVS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run rather than fixed in code, so
          // SELECT * still maps correctly whatever the table's physical column order. A missing
          // column throws here instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedidoitem = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedidoitem");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfFechaCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaCreacion");
          final int _cursorIndexOfFechaPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaPendiente");
          final int _cursorIndexOfFechaEnPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEnPreparacion");
          final int _cursorIndexOfFechaListo = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaListo");
          final int _cursorIndexOfFechaEntregado = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEntregado");
          final int _cursorIndexOfTiempoPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPendiente");
          final int _cursorIndexOfTiempoPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPreparacion");
          final int _cursorIndexOfTiempoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoEspera");
          final int _cursorIndexOfTiempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoTotal");
          final int _cursorIndexOfComanda = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda");
          final int _cursorIndexOfComanda2 = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda2");
          final int _cursorIndexOfEsMostrador = CursorUtil.getColumnIndexOrThrow(_cursor, "esMostrador");
          final int _cursorIndexOfNumeroMesa = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroMesa");
          final int _cursorIndexOfNombreProducto = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreProducto");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfFechaRegistro = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaRegistro");
          final int _cursorIndexOfActivo = CursorUtil.getColumnIndexOrThrow(_cursor, "activo");
          final EstadisticasKVS _result;
          // moveToFirst is false on an empty result, so an unknown id, or a null one, gives null.
          // Only the first row is read, which is enough because id keys the delete and update
          // statements.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedidoitem;
            if (_cursor.isNull(_cursorIndexOfIdpedidoitem)) {
              _tmpIdpedidoitem = null;
            } else {
              _tmpIdpedidoitem = _cursor.getString(_cursorIndexOfIdpedidoitem);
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
            final String _tmpFechaCreacion;
            if (_cursor.isNull(_cursorIndexOfFechaCreacion)) {
              _tmpFechaCreacion = null;
            } else {
              _tmpFechaCreacion = _cursor.getString(_cursorIndexOfFechaCreacion);
            }
            final String _tmpFechaPendiente;
            if (_cursor.isNull(_cursorIndexOfFechaPendiente)) {
              _tmpFechaPendiente = null;
            } else {
              _tmpFechaPendiente = _cursor.getString(_cursorIndexOfFechaPendiente);
            }
            final String _tmpFechaEnPreparacion;
            if (_cursor.isNull(_cursorIndexOfFechaEnPreparacion)) {
              _tmpFechaEnPreparacion = null;
            } else {
              _tmpFechaEnPreparacion = _cursor.getString(_cursorIndexOfFechaEnPreparacion);
            }
            final String _tmpFechaListo;
            if (_cursor.isNull(_cursorIndexOfFechaListo)) {
              _tmpFechaListo = null;
            } else {
              _tmpFechaListo = _cursor.getString(_cursorIndexOfFechaListo);
            }
            final String _tmpFechaEntregado;
            if (_cursor.isNull(_cursorIndexOfFechaEntregado)) {
              _tmpFechaEntregado = null;
            } else {
              _tmpFechaEntregado = _cursor.getString(_cursorIndexOfFechaEntregado);
            }
            final Integer _tmpTiempoPendiente;
            if (_cursor.isNull(_cursorIndexOfTiempoPendiente)) {
              _tmpTiempoPendiente = null;
            } else {
              _tmpTiempoPendiente = _cursor.getInt(_cursorIndexOfTiempoPendiente);
            }
            final Integer _tmpTiempoPreparacion;
            if (_cursor.isNull(_cursorIndexOfTiempoPreparacion)) {
              _tmpTiempoPreparacion = null;
            } else {
              _tmpTiempoPreparacion = _cursor.getInt(_cursorIndexOfTiempoPreparacion);
            }
            final Integer _tmpTiempoEspera;
            if (_cursor.isNull(_cursorIndexOfTiempoEspera)) {
              _tmpTiempoEspera = null;
            } else {
              _tmpTiempoEspera = _cursor.getInt(_cursorIndexOfTiempoEspera);
            }
            final Integer _tmpTiempoTotal;
            if (_cursor.isNull(_cursorIndexOfTiempoTotal)) {
              _tmpTiempoTotal = null;
            } else {
              _tmpTiempoTotal = _cursor.getInt(_cursorIndexOfTiempoTotal);
            }
            final Integer _tmpComanda;
            if (_cursor.isNull(_cursorIndexOfComanda)) {
              _tmpComanda = null;
            } else {
              _tmpComanda = _cursor.getInt(_cursorIndexOfComanda);
            }
            final Integer _tmpComanda2;
            if (_cursor.isNull(_cursorIndexOfComanda2)) {
              _tmpComanda2 = null;
            } else {
              _tmpComanda2 = _cursor.getInt(_cursorIndexOfComanda2);
            }
            final boolean _tmpEsMostrador;
            final int _tmp;
            // esMostrador and activo are read with getInt and no null check, and any non-zero
            // value becomes true. A stored 1 gives true and 0 gives false, mirroring the 1 or 0
            // written by the insert adapter.
            _tmp = _cursor.getInt(_cursorIndexOfEsMostrador);
            _tmpEsMostrador = _tmp != 0;
            final Integer _tmpNumeroMesa;
            if (_cursor.isNull(_cursorIndexOfNumeroMesa)) {
              _tmpNumeroMesa = null;
            } else {
              _tmpNumeroMesa = _cursor.getInt(_cursorIndexOfNumeroMesa);
            }
            final String _tmpNombreProducto;
            if (_cursor.isNull(_cursorIndexOfNombreProducto)) {
              _tmpNombreProducto = null;
            } else {
              _tmpNombreProducto = _cursor.getString(_cursorIndexOfNombreProducto);
            }
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpFechaRegistro;
            if (_cursor.isNull(_cursorIndexOfFechaRegistro)) {
              _tmpFechaRegistro = null;
            } else {
              _tmpFechaRegistro = _cursor.getString(_cursorIndexOfFechaRegistro);
            }
            final boolean _tmpActivo;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActivo);
            _tmpActivo = _tmp_1 != 0;
            // The constructor arguments follow the same field order as the INSERT columns. If the
            // two drift apart, values of the same type, such as two date strings, would land in
            // each other's fields without any error.
            _result = new EstadisticasKVS(_tmpId,_tmpIdpedidoitem,_tmpIdpedido,_tmpIdempresa,_tmpFechaCreacion,_tmpFechaPendiente,_tmpFechaEnPreparacion,_tmpFechaListo,_tmpFechaEntregado,_tmpTiempoPendiente,_tmpTiempoPreparacion,_tmpTiempoEspera,_tmpTiempoTotal,_tmpComanda,_tmpComanda2,_tmpEsMostrador,_tmpNumeroMesa,_tmpNombreProducto,_tmpIdproducto,_tmpFechaRegistro,_tmpActivo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool. Both steps sit in
          // finally, so a mapping failure still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Uses the same single-row mapping as buscarPorId but keys on idpedidoitem. If several records
  // share an item id, the one returned is whichever SQLite yields first, since the query has no
  // ORDER BY.
  @Override
  public Object buscarPorItem(final String idItem,
      final Continuation<? super EstadisticasKVS> $completion) {
    final String _sql = "SELECT * FROM EstadisticasKVS WHERE idpedidoitem = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idItem == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idItem);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EstadisticasKVS>() {
      @Override
      @Nullable
      public EstadisticasKVS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedidoitem = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedidoitem");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfFechaCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaCreacion");
          final int _cursorIndexOfFechaPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaPendiente");
          final int _cursorIndexOfFechaEnPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEnPreparacion");
          final int _cursorIndexOfFechaListo = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaListo");
          final int _cursorIndexOfFechaEntregado = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEntregado");
          final int _cursorIndexOfTiempoPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPendiente");
          final int _cursorIndexOfTiempoPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPreparacion");
          final int _cursorIndexOfTiempoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoEspera");
          final int _cursorIndexOfTiempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoTotal");
          final int _cursorIndexOfComanda = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda");
          final int _cursorIndexOfComanda2 = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda2");
          final int _cursorIndexOfEsMostrador = CursorUtil.getColumnIndexOrThrow(_cursor, "esMostrador");
          final int _cursorIndexOfNumeroMesa = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroMesa");
          final int _cursorIndexOfNombreProducto = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreProducto");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfFechaRegistro = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaRegistro");
          final int _cursorIndexOfActivo = CursorUtil.getColumnIndexOrThrow(_cursor, "activo");
          final EstadisticasKVS _result;
          // A missing or null idItem gives null, because the = comparison in the SQL never matches
          // NULL.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedidoitem;
            if (_cursor.isNull(_cursorIndexOfIdpedidoitem)) {
              _tmpIdpedidoitem = null;
            } else {
              _tmpIdpedidoitem = _cursor.getString(_cursorIndexOfIdpedidoitem);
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
            final String _tmpFechaCreacion;
            if (_cursor.isNull(_cursorIndexOfFechaCreacion)) {
              _tmpFechaCreacion = null;
            } else {
              _tmpFechaCreacion = _cursor.getString(_cursorIndexOfFechaCreacion);
            }
            final String _tmpFechaPendiente;
            if (_cursor.isNull(_cursorIndexOfFechaPendiente)) {
              _tmpFechaPendiente = null;
            } else {
              _tmpFechaPendiente = _cursor.getString(_cursorIndexOfFechaPendiente);
            }
            final String _tmpFechaEnPreparacion;
            if (_cursor.isNull(_cursorIndexOfFechaEnPreparacion)) {
              _tmpFechaEnPreparacion = null;
            } else {
              _tmpFechaEnPreparacion = _cursor.getString(_cursorIndexOfFechaEnPreparacion);
            }
            final String _tmpFechaListo;
            if (_cursor.isNull(_cursorIndexOfFechaListo)) {
              _tmpFechaListo = null;
            } else {
              _tmpFechaListo = _cursor.getString(_cursorIndexOfFechaListo);
            }
            final String _tmpFechaEntregado;
            if (_cursor.isNull(_cursorIndexOfFechaEntregado)) {
              _tmpFechaEntregado = null;
            } else {
              _tmpFechaEntregado = _cursor.getString(_cursorIndexOfFechaEntregado);
            }
            final Integer _tmpTiempoPendiente;
            if (_cursor.isNull(_cursorIndexOfTiempoPendiente)) {
              _tmpTiempoPendiente = null;
            } else {
              _tmpTiempoPendiente = _cursor.getInt(_cursorIndexOfTiempoPendiente);
            }
            final Integer _tmpTiempoPreparacion;
            if (_cursor.isNull(_cursorIndexOfTiempoPreparacion)) {
              _tmpTiempoPreparacion = null;
            } else {
              _tmpTiempoPreparacion = _cursor.getInt(_cursorIndexOfTiempoPreparacion);
            }
            final Integer _tmpTiempoEspera;
            if (_cursor.isNull(_cursorIndexOfTiempoEspera)) {
              _tmpTiempoEspera = null;
            } else {
              _tmpTiempoEspera = _cursor.getInt(_cursorIndexOfTiempoEspera);
            }
            final Integer _tmpTiempoTotal;
            if (_cursor.isNull(_cursorIndexOfTiempoTotal)) {
              _tmpTiempoTotal = null;
            } else {
              _tmpTiempoTotal = _cursor.getInt(_cursorIndexOfTiempoTotal);
            }
            final Integer _tmpComanda;
            if (_cursor.isNull(_cursorIndexOfComanda)) {
              _tmpComanda = null;
            } else {
              _tmpComanda = _cursor.getInt(_cursorIndexOfComanda);
            }
            final Integer _tmpComanda2;
            if (_cursor.isNull(_cursorIndexOfComanda2)) {
              _tmpComanda2 = null;
            } else {
              _tmpComanda2 = _cursor.getInt(_cursorIndexOfComanda2);
            }
            final boolean _tmpEsMostrador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEsMostrador);
            _tmpEsMostrador = _tmp != 0;
            final Integer _tmpNumeroMesa;
            if (_cursor.isNull(_cursorIndexOfNumeroMesa)) {
              _tmpNumeroMesa = null;
            } else {
              _tmpNumeroMesa = _cursor.getInt(_cursorIndexOfNumeroMesa);
            }
            final String _tmpNombreProducto;
            if (_cursor.isNull(_cursorIndexOfNombreProducto)) {
              _tmpNombreProducto = null;
            } else {
              _tmpNombreProducto = _cursor.getString(_cursorIndexOfNombreProducto);
            }
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpFechaRegistro;
            if (_cursor.isNull(_cursorIndexOfFechaRegistro)) {
              _tmpFechaRegistro = null;
            } else {
              _tmpFechaRegistro = _cursor.getString(_cursorIndexOfFechaRegistro);
            }
            final boolean _tmpActivo;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActivo);
            _tmpActivo = _tmp_1 != 0;
            _result = new EstadisticasKVS(_tmpId,_tmpIdpedidoitem,_tmpIdpedido,_tmpIdempresa,_tmpFechaCreacion,_tmpFechaPendiente,_tmpFechaEnPreparacion,_tmpFechaListo,_tmpFechaEntregado,_tmpTiempoPendiente,_tmpTiempoPreparacion,_tmpTiempoEspera,_tmpTiempoTotal,_tmpComanda,_tmpComanda2,_tmpEsMostrador,_tmpNumeroMesa,_tmpNombreProducto,_tmpIdproducto,_tmpFechaRegistro,_tmpActivo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every record of one order in the order SQLite yields them. An order with no records
  // gives an empty list rather than null, and so does a null idPedido.
  @Override
  public Object buscarPorPedido(final String idPedido,
      final Continuation<? super List<EstadisticasKVS>> $completion) {
    final String _sql = "SELECT * FROM EstadisticasKVS WHERE idpedido = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EstadisticasKVS>>() {
      @Override
      @NonNull
      public List<EstadisticasKVS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedidoitem = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedidoitem");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfFechaCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaCreacion");
          final int _cursorIndexOfFechaPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaPendiente");
          final int _cursorIndexOfFechaEnPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEnPreparacion");
          final int _cursorIndexOfFechaListo = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaListo");
          final int _cursorIndexOfFechaEntregado = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEntregado");
          final int _cursorIndexOfTiempoPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPendiente");
          final int _cursorIndexOfTiempoPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPreparacion");
          final int _cursorIndexOfTiempoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoEspera");
          final int _cursorIndexOfTiempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoTotal");
          final int _cursorIndexOfComanda = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda");
          final int _cursorIndexOfComanda2 = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda2");
          final int _cursorIndexOfEsMostrador = CursorUtil.getColumnIndexOrThrow(_cursor, "esMostrador");
          final int _cursorIndexOfNumeroMesa = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroMesa");
          final int _cursorIndexOfNombreProducto = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreProducto");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfFechaRegistro = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaRegistro");
          final int _cursorIndexOfActivo = CursorUtil.getColumnIndexOrThrow(_cursor, "activo");
          // The list is presized from getCount, which makes the cursor count its rows before the
          // loop walks them again. Each row is mapped with the same per-column null checks as the
          // single-row lookups.
          final List<EstadisticasKVS> _result = new ArrayList<EstadisticasKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EstadisticasKVS _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedidoitem;
            if (_cursor.isNull(_cursorIndexOfIdpedidoitem)) {
              _tmpIdpedidoitem = null;
            } else {
              _tmpIdpedidoitem = _cursor.getString(_cursorIndexOfIdpedidoitem);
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
            final String _tmpFechaCreacion;
            if (_cursor.isNull(_cursorIndexOfFechaCreacion)) {
              _tmpFechaCreacion = null;
            } else {
              _tmpFechaCreacion = _cursor.getString(_cursorIndexOfFechaCreacion);
            }
            final String _tmpFechaPendiente;
            if (_cursor.isNull(_cursorIndexOfFechaPendiente)) {
              _tmpFechaPendiente = null;
            } else {
              _tmpFechaPendiente = _cursor.getString(_cursorIndexOfFechaPendiente);
            }
            final String _tmpFechaEnPreparacion;
            if (_cursor.isNull(_cursorIndexOfFechaEnPreparacion)) {
              _tmpFechaEnPreparacion = null;
            } else {
              _tmpFechaEnPreparacion = _cursor.getString(_cursorIndexOfFechaEnPreparacion);
            }
            final String _tmpFechaListo;
            if (_cursor.isNull(_cursorIndexOfFechaListo)) {
              _tmpFechaListo = null;
            } else {
              _tmpFechaListo = _cursor.getString(_cursorIndexOfFechaListo);
            }
            final String _tmpFechaEntregado;
            if (_cursor.isNull(_cursorIndexOfFechaEntregado)) {
              _tmpFechaEntregado = null;
            } else {
              _tmpFechaEntregado = _cursor.getString(_cursorIndexOfFechaEntregado);
            }
            final Integer _tmpTiempoPendiente;
            if (_cursor.isNull(_cursorIndexOfTiempoPendiente)) {
              _tmpTiempoPendiente = null;
            } else {
              _tmpTiempoPendiente = _cursor.getInt(_cursorIndexOfTiempoPendiente);
            }
            final Integer _tmpTiempoPreparacion;
            if (_cursor.isNull(_cursorIndexOfTiempoPreparacion)) {
              _tmpTiempoPreparacion = null;
            } else {
              _tmpTiempoPreparacion = _cursor.getInt(_cursorIndexOfTiempoPreparacion);
            }
            final Integer _tmpTiempoEspera;
            if (_cursor.isNull(_cursorIndexOfTiempoEspera)) {
              _tmpTiempoEspera = null;
            } else {
              _tmpTiempoEspera = _cursor.getInt(_cursorIndexOfTiempoEspera);
            }
            final Integer _tmpTiempoTotal;
            if (_cursor.isNull(_cursorIndexOfTiempoTotal)) {
              _tmpTiempoTotal = null;
            } else {
              _tmpTiempoTotal = _cursor.getInt(_cursorIndexOfTiempoTotal);
            }
            final Integer _tmpComanda;
            if (_cursor.isNull(_cursorIndexOfComanda)) {
              _tmpComanda = null;
            } else {
              _tmpComanda = _cursor.getInt(_cursorIndexOfComanda);
            }
            final Integer _tmpComanda2;
            if (_cursor.isNull(_cursorIndexOfComanda2)) {
              _tmpComanda2 = null;
            } else {
              _tmpComanda2 = _cursor.getInt(_cursorIndexOfComanda2);
            }
            final boolean _tmpEsMostrador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEsMostrador);
            _tmpEsMostrador = _tmp != 0;
            final Integer _tmpNumeroMesa;
            if (_cursor.isNull(_cursorIndexOfNumeroMesa)) {
              _tmpNumeroMesa = null;
            } else {
              _tmpNumeroMesa = _cursor.getInt(_cursorIndexOfNumeroMesa);
            }
            final String _tmpNombreProducto;
            if (_cursor.isNull(_cursorIndexOfNombreProducto)) {
              _tmpNombreProducto = null;
            } else {
              _tmpNombreProducto = _cursor.getString(_cursorIndexOfNombreProducto);
            }
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpFechaRegistro;
            if (_cursor.isNull(_cursorIndexOfFechaRegistro)) {
              _tmpFechaRegistro = null;
            } else {
              _tmpFechaRegistro = _cursor.getString(_cursorIndexOfFechaRegistro);
            }
            final boolean _tmpActivo;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActivo);
            _tmpActivo = _tmp_1 != 0;
            _item = new EstadisticasKVS(_tmpId,_tmpIdpedidoitem,_tmpIdpedido,_tmpIdempresa,_tmpFechaCreacion,_tmpFechaPendiente,_tmpFechaEnPreparacion,_tmpFechaListo,_tmpFechaEntregado,_tmpTiempoPendiente,_tmpTiempoPreparacion,_tmpTiempoEspera,_tmpTiempoTotal,_tmpComanda,_tmpComanda2,_tmpEsMostrador,_tmpNumeroMesa,_tmpNombreProducto,_tmpIdproducto,_tmpFechaRegistro,_tmpActivo);
            // Rows are appended in cursor order, so a caller needing a stable order has to sort
            // the list itself.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts distinct orders, not items. Five active matching items spread over two orders give 2
  // here, while contarItemsPendientes over the same rows gives 5. The INNER JOIN drops statistic
  // rows whose idpedidoitem has no Pedidositems row, and the state test reads iestado from that
  // joined table.
  @Override
  public Object contarPedidosPendientes(final String fechaDesde, final int comanda,
      final int filtrarTipo, final boolean esMostrador,
      final Continuation<? super Integer> $completion) {
    // The first placeholder in each (? = 0 OR …) group acts as a switch. When comanda is 0 the
    // comanda test is off; otherwise a row is kept if comanda or comanda2 equals it. filtrarTipo 0
    // likewise skips the esMostrador test. For example, comanda 3, filtrarTipo 1 and esMostrador
    // false keep rows with 3 in either comanda column and esMostrador 0.
    final String _sql = "\n        SELECT COUNT(DISTINCT e.idpedido)\n        FROM EstadisticasKVS e\n        INNER JOIN Pedidositems i ON e.idpedidoitem = i.id\n        WHERE e.fechaCreacion >= ?\n        AND e.activo = 1\n        AND i.iestado = 4\n        AND (? = 0 OR e.comanda = ? OR e.comanda2 = ?)\n        AND (? = 0 OR e.esMostrador = ?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    // Indexes 2 to 4 all take comanda, because the same number must fill the switch and both
    // column comparisons. The bind order has to follow the order of the ? marks in the text.
    _argIndex = 2;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 3;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 5;
    _statement.bindLong(_argIndex, filtrarTipo);
    _argIndex = 6;
    // The flag is turned into 1 or 0 to match how esMostrador is stored.
    final int _tmp = esMostrador ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields exactly one row, so moveToFirst succeeds. When nothing matches,
          // the result is 0, not null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same filters and bindings as contarPedidosPendientes, but counts joined rows rather than
  // orders. Each statistic row that meets the conditions adds one, so an order with four pending
  // items adds 4.
  @Override
  public Object contarItemsPendientes(final String fechaDesde, final int comanda,
      final int filtrarTipo, final boolean esMostrador,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*)\n        FROM EstadisticasKVS e\n        INNER JOIN Pedidositems i ON e.idpedidoitem = i.id\n        WHERE e.fechaCreacion >= ?\n        AND e.activo = 1\n        AND i.iestado = 4\n        AND (? = 0 OR e.comanda = ? OR e.comanda2 = ?)\n        AND (? = 0 OR e.esMostrador = ?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 3;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 5;
    _statement.bindLong(_argIndex, filtrarTipo);
    _argIndex = 6;
    final int _tmp = esMostrador ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same shape as the pending count with only the state test changed, to iestado = 0. Because the
  // three state counts test different iestado values, an item is counted by at most one of them,
  // and an item in any other state by none.
  @Override
  public Object contarItemsEnPreparacion(final String fechaDesde, final int comanda,
      final int filtrarTipo, final boolean esMostrador,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*)\n        FROM EstadisticasKVS e\n        INNER JOIN Pedidositems i ON e.idpedidoitem = i.id\n        WHERE e.fechaCreacion >= ?\n        AND e.activo = 1\n        AND i.iestado = 0\n        AND (? = 0 OR e.comanda = ? OR e.comanda2 = ?)\n        AND (? = 0 OR e.esMostrador = ?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 3;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 5;
    _statement.bindLong(_argIndex, filtrarTipo);
    _argIndex = 6;
    final int _tmp = esMostrador ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same shape again with iestado = 6. The three counts can be shown side by side under identical
  // comanda and mostrador filters, since only the state value differs.
  @Override
  public Object contarItemsListos(final String fechaDesde, final int comanda, final int filtrarTipo,
      final boolean esMostrador, final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*)\n        FROM EstadisticasKVS e\n        INNER JOIN Pedidositems i ON e.idpedidoitem = i.id\n        WHERE e.fechaCreacion >= ?\n        AND e.activo = 1\n        AND i.iestado = 6\n        AND (? = 0 OR e.comanda = ? OR e.comanda2 = ?)\n        AND (? = 0 OR e.esMostrador = ?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 3;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 5;
    _statement.bindLong(_argIndex, filtrarTipo);
    _argIndex = 6;
    final int _tmp = esMostrador ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Averages over a closed window: both fechaCreacion bounds are inclusive here. Several later
  // queries use < for the upper bound, so a row stamped exactly at fechaHasta is counted here but
  // not by contarItemsEntregados with the same bounds.
  @Override
  public Object obtenerPromedios(final String fechaDesde, final String fechaHasta, final int comanda,
      final int filtrarTipo, final boolean esMostrador,
      final Continuation<? super PromediosKVS> $completion) {
    // Each CASE turns a NULL time into 0 before AVG, so unfinished stages pull the average down. A
    // tiempoTotal of 120 and a NULL average to 60, not 120. itemsCompletados counts rows with
    // fechaEntregado set, so dividing it by totalItems gives the finished share, for example 8 of
    // 10.
    final String _sql = "\n        SELECT\n            AVG(CASE WHEN tiempoPendiente IS NOT NULL THEN tiempoPendiente ELSE 0 END) as avgPendiente,\n            AVG(CASE WHEN tiempoPreparacion IS NOT NULL THEN tiempoPreparacion ELSE 0 END) as avgPreparacion,\n            AVG(CASE WHEN tiempoEspera IS NOT NULL THEN tiempoEspera ELSE 0 END) as avgEspera,\n            AVG(CASE WHEN tiempoTotal IS NOT NULL THEN tiempoTotal ELSE 0 END) as avgTotal,\n            COUNT(*) as totalItems,\n            SUM(CASE WHEN fechaEntregado IS NOT NULL THEN 1 ELSE 0 END) as itemsCompletados\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion <= ?\n        AND activo = 1\n        AND (? = 0 OR comanda = ? OR comanda2 = ?)\n        AND (? = 0 OR esMostrador = ?)\n    ";
    // Seven placeholders, bound in text order: fechaDesde, fechaHasta, comanda three times,
    // filtrarTipo, then the mostrador flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 5;
    _statement.bindLong(_argIndex, comanda);
    _argIndex = 6;
    _statement.bindLong(_argIndex, filtrarTipo);
    _argIndex = 7;
    final int _tmp = esMostrador ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PromediosKVS>() {
      @Override
      @Nullable
      public PromediosKVS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PromediosKVS _result;
          // An aggregate without GROUP BY always returns one row. When no row matches, each AVG is
          // NULL, so the four averages come back as null Doubles and totalItems as 0.
          if (_cursor.moveToFirst()) {
            final Double _tmpAvgPendiente;
            if (_cursor.isNull(0)) {
              _tmpAvgPendiente = null;
            } else {
              _tmpAvgPendiente = _cursor.getDouble(0);
            }
            final Double _tmpAvgPreparacion;
            if (_cursor.isNull(1)) {
              _tmpAvgPreparacion = null;
            } else {
              _tmpAvgPreparacion = _cursor.getDouble(1);
            }
            final Double _tmpAvgEspera;
            if (_cursor.isNull(2)) {
              _tmpAvgEspera = null;
            } else {
              _tmpAvgEspera = _cursor.getDouble(2);
            }
            final Double _tmpAvgTotal;
            if (_cursor.isNull(3)) {
              _tmpAvgTotal = null;
            } else {
              _tmpAvgTotal = _cursor.getDouble(3);
            }
            final int _tmpTotalItems;
            _tmpTotalItems = _cursor.getInt(4);
            final int _tmpItemsCompletados;
            _tmpItemsCompletados = _cursor.getInt(5);
            // The positional reads 0 to 5 follow the SELECT order, so adding or moving a column in
            // the SQL means shifting these indexes too.
            _result = new PromediosKVS(_tmpAvgPendiente,_tmpAvgPreparacion,_tmpAvgEspera,_tmpAvgTotal,_tmpTotalItems,_tmpItemsCompletados);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Groups delivered, active rows in the inclusive window by comanda and orders the groups by
  // average total time, slowest first. Only the comanda column is grouped, so comanda2 plays no
  // part here. Rows whose comanda is NULL are labelled 0 through COALESCE.
  @Override
  public Object obtenerRendimientoPorComanda(final String fechaDesde, final String fechaHasta,
      final Continuation<? super List<RendimientoComanda>> $completion) {
    // As in obtenerPromedios, the CASE counts a NULL preparation or total time as 0 before
    // averaging. A group with tiempoPreparacion 90 and NULL reports 45.
    final String _sql = "\n        SELECT\n            COALESCE(comanda, 0) as comanda,\n            COUNT(*) as total,\n            AVG(CASE WHEN tiempoPreparacion IS NOT NULL THEN tiempoPreparacion ELSE 0 END) as avgPreparacion,\n            AVG(CASE WHEN tiempoTotal IS NOT NULL THEN tiempoTotal ELSE 0 END) as avgTotal\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion <= ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n        GROUP BY comanda\n        ORDER BY avgTotal DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RendimientoComanda>>() {
      @Override
      @NonNull
      public List<RendimientoComanda> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One entry per group. A window with no delivered rows gives an empty list, not null.
          final List<RendimientoComanda> _result = new ArrayList<RendimientoComanda>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RendimientoComanda _item;
            final int _tmpComanda;
            // The label comes from COALESCE and is never NULL, so it is read as a plain int.
            _tmpComanda = _cursor.getInt(0);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(1);
            final Double _tmpAvgPreparacion;
            if (_cursor.isNull(2)) {
              _tmpAvgPreparacion = null;
            } else {
              _tmpAvgPreparacion = _cursor.getDouble(2);
            }
            final Double _tmpAvgTotal;
            if (_cursor.isNull(3)) {
              _tmpAvgTotal = null;
            } else {
              _tmpAvgTotal = _cursor.getDouble(3);
            }
            _item = new RendimientoComanda(_tmpComanda,_tmpTotal,_tmpAvgPreparacion,_tmpAvgTotal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Groups by the name and id pair, so one name under two ids yields two entries. AVG here skips a
  // NULL tiempoTotal instead of counting it as 0: 100 and NULL average to 100, while cantidad
  // still counts both rows. Results are sorted slowest first and cut to limite rows.
  @Override
  public Object obtenerProductosMasLentos(final String fechaDesde, final String fechaHasta,
      final int limite, final Continuation<? super List<ProductoRendimiento>> $completion) {
    final String _sql = "\n        SELECT\n            nombreProducto,\n            idproducto,\n            AVG(tiempoTotal) as avgTiempo,\n            COUNT(*) as cantidad\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion <= ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n        AND nombreProducto IS NOT NULL\n        GROUP BY nombreProducto, idproducto\n        ORDER BY avgTiempo DESC\n        LIMIT ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // LIMIT takes this value directly. In SQLite a negative limit means no limit, and 0 returns an
    // empty list.
    _statement.bindLong(_argIndex, limite);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductoRendimiento>>() {
      @Override
      @NonNull
      public List<ProductoRendimiento> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProductoRendimiento> _result = new ArrayList<ProductoRendimiento>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductoRendimiento _item;
            final String _tmpNombreProducto;
            if (_cursor.isNull(0)) {
              _tmpNombreProducto = null;
            } else {
              _tmpNombreProducto = _cursor.getString(0);
            }
            final String _tmpIdproducto;
            if (_cursor.isNull(1)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(1);
            }
            final Double _tmpAvgTiempo;
            if (_cursor.isNull(2)) {
              _tmpAvgTiempo = null;
            } else {
              _tmpAvgTiempo = _cursor.getDouble(2);
            }
            final int _tmpCantidad;
            _tmpCantidad = _cursor.getInt(3);
            // avgTiempo is null for a group whose every tiempoTotal is NULL; nombreProducto is
            // never null here because the WHERE clause excludes it.
            _item = new ProductoRendimiento(_tmpNombreProducto,_tmpIdproducto,_tmpAvgTiempo,_tmpCantidad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Mirrors obtenerProductosMasLentos but sorts ascending. SQLite sorts NULL lowest, so a group
  // whose every tiempoTotal is NULL, and hence whose average is null, comes before every timed
  // group.
  @Override
  public Object obtenerProductosMasRapidos(final String fechaDesde, final String fechaHasta,
      final int limite, final Continuation<? super List<ProductoRendimiento>> $completion) {
    final String _sql = "\n        SELECT\n            nombreProducto,\n            idproducto,\n            AVG(tiempoTotal) as avgTiempo,\n            COUNT(*) as cantidad\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion <= ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n        AND nombreProducto IS NOT NULL\n        GROUP BY nombreProducto, idproducto\n        ORDER BY avgTiempo ASC\n        LIMIT ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // Binds the row cap in the same third position as the slow-product query, with the same
    // meaning for 0 and negative values.
    _statement.bindLong(_argIndex, limite);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductoRendimiento>>() {
      @Override
      @NonNull
      public List<ProductoRendimiento> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProductoRendimiento> _result = new ArrayList<ProductoRendimiento>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductoRendimiento _item;
            final String _tmpNombreProducto;
            if (_cursor.isNull(0)) {
              _tmpNombreProducto = null;
            } else {
              _tmpNombreProducto = _cursor.getString(0);
            }
            final String _tmpIdproducto;
            if (_cursor.isNull(1)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(1);
            }
            final Double _tmpAvgTiempo;
            if (_cursor.isNull(2)) {
              _tmpAvgTiempo = null;
            } else {
              _tmpAvgTiempo = _cursor.getDouble(2);
            }
            final int _tmpCantidad;
            _tmpCantidad = _cursor.getInt(3);
            _item = new ProductoRendimiento(_tmpNombreProducto,_tmpIdproducto,_tmpAvgTiempo,_tmpCantidad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts only active rows over all time, with no window or filter.
  @Override
  public Object contarTotal(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM EstadisticasKVS WHERE activo = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts active and inactive rows alike. Compared with contarTotal it shows how many rows have
  // been deactivated: 10 here and 7 there means 3 have activo = 0.
  @Override
  public Object contarTotalRegistros(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM EstadisticasKVS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Takes no Continuation and returns at once with a LiveData; the query runs only while the
  // LiveData is observed. Results are all active rows from fechaDesde onward, newest fechaCreacion
  // first.
  @Override
  public LiveData<List<EstadisticasKVS>> obtenerEstadisticasLiveData(final String fechaDesde) {
    final String _sql = "\n        SELECT * FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND activo = 1\n        ORDER BY fechaCreacion DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    // The tracker reruns the callable whenever the EstadisticasKVS table is written, including by
    // the purge and deactivate statements. The false flag means each run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"EstadisticasKVS"}, false, new Callable<List<EstadisticasKVS>>() {
      @Override
      @NonNull
      public List<EstadisticasKVS> call() throws Exception {
        // Unlike the one-shot reads, only the cursor is closed after each run. The query stays
        // bound because every table change runs it again with the same fechaDesde.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdpedidoitem = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedidoitem");
          final int _cursorIndexOfIdpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "idpedido");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfFechaCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaCreacion");
          final int _cursorIndexOfFechaPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaPendiente");
          final int _cursorIndexOfFechaEnPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEnPreparacion");
          final int _cursorIndexOfFechaListo = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaListo");
          final int _cursorIndexOfFechaEntregado = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaEntregado");
          final int _cursorIndexOfTiempoPendiente = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPendiente");
          final int _cursorIndexOfTiempoPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoPreparacion");
          final int _cursorIndexOfTiempoEspera = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoEspera");
          final int _cursorIndexOfTiempoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoTotal");
          final int _cursorIndexOfComanda = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda");
          final int _cursorIndexOfComanda2 = CursorUtil.getColumnIndexOrThrow(_cursor, "comanda2");
          final int _cursorIndexOfEsMostrador = CursorUtil.getColumnIndexOrThrow(_cursor, "esMostrador");
          final int _cursorIndexOfNumeroMesa = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroMesa");
          final int _cursorIndexOfNombreProducto = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreProducto");
          final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndexOrThrow(_cursor, "idproducto");
          final int _cursorIndexOfFechaRegistro = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaRegistro");
          final int _cursorIndexOfActivo = CursorUtil.getColumnIndexOrThrow(_cursor, "activo");
          final List<EstadisticasKVS> _result = new ArrayList<EstadisticasKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EstadisticasKVS _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIdpedidoitem;
            if (_cursor.isNull(_cursorIndexOfIdpedidoitem)) {
              _tmpIdpedidoitem = null;
            } else {
              _tmpIdpedidoitem = _cursor.getString(_cursorIndexOfIdpedidoitem);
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
            final String _tmpFechaCreacion;
            if (_cursor.isNull(_cursorIndexOfFechaCreacion)) {
              _tmpFechaCreacion = null;
            } else {
              _tmpFechaCreacion = _cursor.getString(_cursorIndexOfFechaCreacion);
            }
            final String _tmpFechaPendiente;
            if (_cursor.isNull(_cursorIndexOfFechaPendiente)) {
              _tmpFechaPendiente = null;
            } else {
              _tmpFechaPendiente = _cursor.getString(_cursorIndexOfFechaPendiente);
            }
            final String _tmpFechaEnPreparacion;
            if (_cursor.isNull(_cursorIndexOfFechaEnPreparacion)) {
              _tmpFechaEnPreparacion = null;
            } else {
              _tmpFechaEnPreparacion = _cursor.getString(_cursorIndexOfFechaEnPreparacion);
            }
            final String _tmpFechaListo;
            if (_cursor.isNull(_cursorIndexOfFechaListo)) {
              _tmpFechaListo = null;
            } else {
              _tmpFechaListo = _cursor.getString(_cursorIndexOfFechaListo);
            }
            final String _tmpFechaEntregado;
            if (_cursor.isNull(_cursorIndexOfFechaEntregado)) {
              _tmpFechaEntregado = null;
            } else {
              _tmpFechaEntregado = _cursor.getString(_cursorIndexOfFechaEntregado);
            }
            final Integer _tmpTiempoPendiente;
            if (_cursor.isNull(_cursorIndexOfTiempoPendiente)) {
              _tmpTiempoPendiente = null;
            } else {
              _tmpTiempoPendiente = _cursor.getInt(_cursorIndexOfTiempoPendiente);
            }
            final Integer _tmpTiempoPreparacion;
            if (_cursor.isNull(_cursorIndexOfTiempoPreparacion)) {
              _tmpTiempoPreparacion = null;
            } else {
              _tmpTiempoPreparacion = _cursor.getInt(_cursorIndexOfTiempoPreparacion);
            }
            final Integer _tmpTiempoEspera;
            if (_cursor.isNull(_cursorIndexOfTiempoEspera)) {
              _tmpTiempoEspera = null;
            } else {
              _tmpTiempoEspera = _cursor.getInt(_cursorIndexOfTiempoEspera);
            }
            final Integer _tmpTiempoTotal;
            if (_cursor.isNull(_cursorIndexOfTiempoTotal)) {
              _tmpTiempoTotal = null;
            } else {
              _tmpTiempoTotal = _cursor.getInt(_cursorIndexOfTiempoTotal);
            }
            final Integer _tmpComanda;
            if (_cursor.isNull(_cursorIndexOfComanda)) {
              _tmpComanda = null;
            } else {
              _tmpComanda = _cursor.getInt(_cursorIndexOfComanda);
            }
            final Integer _tmpComanda2;
            if (_cursor.isNull(_cursorIndexOfComanda2)) {
              _tmpComanda2 = null;
            } else {
              _tmpComanda2 = _cursor.getInt(_cursorIndexOfComanda2);
            }
            final boolean _tmpEsMostrador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEsMostrador);
            _tmpEsMostrador = _tmp != 0;
            final Integer _tmpNumeroMesa;
            if (_cursor.isNull(_cursorIndexOfNumeroMesa)) {
              _tmpNumeroMesa = null;
            } else {
              _tmpNumeroMesa = _cursor.getInt(_cursorIndexOfNumeroMesa);
            }
            final String _tmpNombreProducto;
            if (_cursor.isNull(_cursorIndexOfNombreProducto)) {
              _tmpNombreProducto = null;
            } else {
              _tmpNombreProducto = _cursor.getString(_cursorIndexOfNombreProducto);
            }
            final String _tmpIdproducto;
            if (_cursor.isNull(_cursorIndexOfIdproducto)) {
              _tmpIdproducto = null;
            } else {
              _tmpIdproducto = _cursor.getString(_cursorIndexOfIdproducto);
            }
            final String _tmpFechaRegistro;
            if (_cursor.isNull(_cursorIndexOfFechaRegistro)) {
              _tmpFechaRegistro = null;
            } else {
              _tmpFechaRegistro = _cursor.getString(_cursorIndexOfFechaRegistro);
            }
            final boolean _tmpActivo;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActivo);
            _tmpActivo = _tmp_1 != 0;
            _item = new EstadisticasKVS(_tmpId,_tmpIdpedidoitem,_tmpIdpedido,_tmpIdempresa,_tmpFechaCreacion,_tmpFechaPendiente,_tmpFechaEnPreparacion,_tmpFechaListo,_tmpFechaEntregado,_tmpTiempoPendiente,_tmpTiempoPreparacion,_tmpTiempoEspera,_tmpTiempoTotal,_tmpComanda,_tmpComanda2,_tmpEsMostrador,_tmpNumeroMesa,_tmpNombreProducto,_tmpIdproducto,_tmpFechaRegistro,_tmpActivo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage collected,
      // because the LiveData may rerun it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses a half-open window: fechaDesde inclusive, fechaHasta exclusive. Only hours that have
  // delivered, active rows appear, so the list can have gaps and fewer than 24 entries. AVG skips
  // NULL times here.
  @Override
  public Object obtenerTendenciaPorHora(final String fechaDesde, final String fechaHasta,
      final Continuation<? super List<TendenciaHora>> $completion) {
    // strftime reads fechaCreacion as a UTC time, shifts it to the device's local zone and takes
    // the two-digit hour, which the CAST turns into a number from 0 to 23. A creation time of
    // 14:30 UTC on a device two hours ahead of UTC lands in hour 16. Text that strftime cannot
    // parse yields a NULL hour, which forms a group of its own.
    final String _sql = "\n        SELECT\n            CAST(strftime('%H', fechaCreacion, 'localtime') AS INTEGER) as hora,\n            COUNT(*) as volumen,\n            AVG(tiempoTotal) as avgTiempo,\n            AVG(tiempoPreparacion) as avgPreparacion\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion < ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n        GROUP BY hora\n        ORDER BY hora\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TendenciaHora>>() {
      @Override
      @NonNull
      public List<TendenciaHora> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TendenciaHora> _result = new ArrayList<TendenciaHora>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TendenciaHora _item;
            final int _tmpHora;
            // Hour and volume are read as plain ints; avgTiempo and avgPreparacion keep their null
            // checks, since a group with only NULL times averages to NULL.
            _tmpHora = _cursor.getInt(0);
            final int _tmpVolumen;
            _tmpVolumen = _cursor.getInt(1);
            final Double _tmpAvgTiempo;
            if (_cursor.isNull(2)) {
              _tmpAvgTiempo = null;
            } else {
              _tmpAvgTiempo = _cursor.getDouble(2);
            }
            final Double _tmpAvgPreparacion;
            if (_cursor.isNull(3)) {
              _tmpAvgPreparacion = null;
            } else {
              _tmpAvgPreparacion = _cursor.getDouble(3);
            }
            _item = new TendenciaHora(_tmpHora,_tmpVolumen,_tmpAvgTiempo,_tmpAvgPreparacion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Compares the average total time of two periods in a single query. Both periods are half-open
  // and use only delivered, active rows, skipping NULL tiempoTotal values.
  @Override
  public Object obtenerComparativa(final String fechaDesde, final String fechaHasta,
      final String fechaAnteriorDesde, final String fechaAnteriorHasta,
      final Continuation<? super ComparativaKVS> $completion) {
    // Placeholders are numbered by their place in the text, and the subquery for the earlier
    // period comes first. So the anterior bounds take indexes 1 and 2 and the current bounds take
    // 3 and 4. Binding them the other way round would swap avgActual and avgAnterior.
    final String _sql = "\n        SELECT\n            AVG(tiempoTotal) as avgActual,\n            (SELECT AVG(tiempoTotal)\n             FROM EstadisticasKVS\n             WHERE fechaCreacion >= ?\n             AND fechaCreacion < ?\n             AND activo = 1\n             AND fechaEntregado IS NOT NULL) as avgAnterior\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion < ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaAnteriorDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaAnteriorDesde);
    }
    _argIndex = 2;
    if (fechaAnteriorHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaAnteriorHasta);
    }
    _argIndex = 3;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 4;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ComparativaKVS>() {
      @Override
      @Nullable
      public ComparativaKVS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ComparativaKVS _result;
          // There is always one row. Either average is null when its period has no delivered rows;
          // a current period with data and an empty earlier one gives avgAnterior null.
          if (_cursor.moveToFirst()) {
            final Double _tmpAvgActual;
            if (_cursor.isNull(0)) {
              _tmpAvgActual = null;
            } else {
              _tmpAvgActual = _cursor.getDouble(0);
            }
            final Double _tmpAvgAnterior;
            if (_cursor.isNull(1)) {
              _tmpAvgAnterior = null;
            } else {
              _tmpAvgAnterior = _cursor.getDouble(1);
            }
            _result = new ComparativaKVS(_tmpAvgActual,_tmpAvgAnterior);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts distinct orders per table number, not items: three items from two orders at table 5
  // give totalPedidos 2. Counter rows (esMostrador 1) and rows without a table number are
  // excluded. The ten busiest tables are returned, and ties on totalPedidos come back in no fixed
  // order.
  @Override
  public Object obtenerMesasMasUsadas(final String fechaDesde, final String fechaHasta,
      final Continuation<? super List<MesaEstadistica>> $completion) {
    final String _sql = "\n        SELECT\n            numeroMesa,\n            COUNT(DISTINCT idpedido) as totalPedidos,\n            AVG(tiempoTotal) as avgTiempo\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion < ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n        AND esMostrador = 0\n        AND numeroMesa IS NOT NULL\n        GROUP BY numeroMesa\n        ORDER BY totalPedidos DESC\n        LIMIT 10\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MesaEstadistica>>() {
      @Override
      @NonNull
      public List<MesaEstadistica> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MesaEstadistica> _result = new ArrayList<MesaEstadistica>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MesaEstadistica _item;
            final Integer _tmpNumeroMesa;
            if (_cursor.isNull(0)) {
              _tmpNumeroMesa = null;
            } else {
              _tmpNumeroMesa = _cursor.getInt(0);
            }
            final int _tmpTotalPedidos;
            _tmpTotalPedidos = _cursor.getInt(1);
            final Double _tmpAvgTiempo;
            if (_cursor.isNull(2)) {
              _tmpAvgTiempo = null;
            } else {
              _tmpAvgTiempo = _cursor.getDouble(2);
            }
            // At most ten entries, because of the fixed LIMIT in the SQL, regardless of how many
            // tables had orders.
            _item = new MesaEstadistica(_tmpNumeroMesa,_tmpTotalPedidos,_tmpAvgTiempo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // tiempoTotal is compared directly with umbralSegundos, so both must use the same unit. The
  // bound is inclusive: with a threshold of 600, a total of exactly 600 counts. Rows with a NULL
  // tiempoTotal fail the comparison and are not counted, even when delivered.
  @Override
  public Object contarItemsATiempo(final String fechaDesde, final String fechaHasta,
      final int umbralSegundos, final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*)\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion < ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n        AND tiempoTotal <= ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // The threshold is bound last, after the two window bounds, following the order of the ? marks
    // in the text.
    _statement.bindLong(_argIndex, umbralSegundos);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Uses the same window and filters as contarItemsATiempo without the time test, so it is the
  // matching denominator. For example, 45 on time out of 60 delivered is 75 percent.
  @Override
  public Object contarItemsEntregados(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*)\n        FROM EstadisticasKVS\n        WHERE fechaCreacion >= ?\n        AND fechaCreacion < ?\n        AND activo = 1\n        AND fechaEntregado IS NOT NULL\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps to a String, an Integer or a boolean that the adapters and
  // cursor reads handle directly, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
