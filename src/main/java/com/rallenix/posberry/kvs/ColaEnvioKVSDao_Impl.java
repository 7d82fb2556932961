/*
 * Stores and queries a queue of ColaEnvioKVS rows, each with id, idPedido, intentos,
 * ultimoIntento, estado, payload and fechaCreacion, on top of a RoomDatabase. Writes of whole
 * entities go through the insert, update and delete adapters built in the constructor. Bulk state
 * changes use fixed UPDATE and DELETE statements. Each write runs inside a transaction through
 * CoroutinesRoom.execute. Reads map rows through one shared cursor converter. The queries treat
 * PENDIENTE and ERROR as still to send, ERROR_PERMANENTE as given up, and ENVIADO as confirmed.
 * The reintentar methods put rows back to PENDIENTE with intentos 0. Three LiveData counters
 * re-run their counts while observed, whenever the table changes.
 */
package com.rallenix.posberry.kvs;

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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ColaEnvioKVSDao on the database passed in; its only state is that database and the
 * three adapters, all fixed at construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ColaEnvioKVSDao_Impl implements ColaEnvioKVSDao {
  // Used for transactions, reads, compiled statements and the invalidation tracker behind the
  // LiveData counters.
  private final RoomDatabase __db;

  // Inserts all seven columns. With OR ABORT, a constraint violation aborts the statement and the
  // insert throws instead of replacing or skipping the row.
  private final EntityInsertionAdapter<ColaEnvioKVS> __insertAdapterOfColaEnvioKVS;
  // Rewrites all seven columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ColaEnvioKVS> __updateAdapterOfColaEnvioKVS;
  // Deletes by id alone; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<ColaEnvioKVS> __deleteAdapterOfColaEnvioKVS;

  public ColaEnvioKVSDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfColaEnvioKVS = new EntityInsertionAdapter<ColaEnvioKVS>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order here must match the bind indices 1 to 7 below. The id is bound
        // exactly as the entity holds it.
        return "INSERT OR ABORT INTO `ColaEnvioKVS` (`id`,`idPedido`,`intentos`,`ultimoIntento`,`estado`,`payload`,`fechaCreacion`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ColaEnvioKVS entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getIdPedido() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdPedido());
        }
        statement.bindLong(3, entity.getIntentos());
        if (entity.getUltimoIntento() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUltimoIntento());
        }
        if (entity.getEstado() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEstado());
        }
        if (entity.getPayload() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPayload());
        }
        if (entity.getFechaCreacion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFechaCreacion());
        }
      }
    };
    this.__updateAdapterOfColaEnvioKVS = new EntityDeletionOrUpdateAdapter<ColaEnvioKVS>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id appears both in SET and in WHERE. Both take the entity's own id, bound at index 1 and
        // index 8, so the row keeps its key.
        return "UPDATE OR ABORT `ColaEnvioKVS` SET `id` = ?,`idPedido` = ?,`intentos` = ?,`ultimoIntento` = ?,`estado` = ?,`payload` = ?,`fechaCreacion` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ColaEnvioKVS entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getIdPedido() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdPedido());
        }
        statement.bindLong(3, entity.getIntentos());
        if (entity.getUltimoIntento() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUltimoIntento());
        }
        if (entity.getEstado() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEstado());
        }
        if (entity.getPayload() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPayload());
        }
        if (entity.getFechaCreacion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFechaCreacion());
        }
        // Index 8 feeds the WHERE clause; an entity whose id matches no row updates nothing.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__deleteAdapterOfColaEnvioKVS = new EntityDeletionOrUpdateAdapter<ColaEnvioKVS>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ColaEnvioKVS` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ColaEnvioKVS entity) {
        // Only the id is bound, matching the single placeholder of the DELETE.
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object insertar(final ColaEnvioKVS cola, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertAdapterOfColaEnvioKVS.insertAndReturnId(cola);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPendientes(final Continuation<? super List<ColaEnvioKVS>> $completion) {
    // Rows still to send, in both PENDIENTE and ERROR states, oldest first. fechaCreacion is
    // stored as text, so this order follows time only if the stored format sorts lexically, such
    // as a year-first layout with fixed-width fields.
    final String _sql = "SELECT * FROM ColaEnvioKVS WHERE estado IN ('PENDIENTE', 'ERROR') ORDER BY fechaCreacion ASC";
    // A pooled statement with no arguments; the finally block below closes the cursor and returns
    // the statement to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // The cancellation signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColaEnvioKVS>>() {
      @Override
      @Nullable
      public List<ColaEnvioKVS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; a query that matches nothing yields an empty list, not null.
          final List<ColaEnvioKVS> _result = new ArrayList<ColaEnvioKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ColaEnvioKVS(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getErroresPermanentes(final Continuation<? super List<ColaEnvioKVS>> $completion) {
    // Rows in ERROR_PERMANENTE only, newest first by fechaCreacion as text.
    final String _sql = "SELECT * FROM ColaEnvioKVS WHERE estado = 'ERROR_PERMANENTE' ORDER BY fechaCreacion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColaEnvioKVS>>() {
      @Override
      @Nullable
      public List<ColaEnvioKVS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ColaEnvioKVS> _result = new ArrayList<ColaEnvioKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ColaEnvioKVS(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<ColaEnvioKVS>> $completion) {
    // The whole queue, newest first; on a large table, every row is loaded into memory.
    final String _sql = "SELECT * FROM ColaEnvioKVS ORDER BY fechaCreacion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColaEnvioKVS>>() {
      @Override
      @Nullable
      public List<ColaEnvioKVS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ColaEnvioKVS> _result = new ArrayList<ColaEnvioKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ColaEnvioKVS(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPorEstado(final String estado, final Continuation<? super List<ColaEnvioKVS>> $completion) {
    // A null estado is bound as NULL, and estado = NULL is never true in SQL, so null yields an
    // empty list.
    final String _sql = "SELECT * FROM ColaEnvioKVS WHERE estado = ? ORDER BY fechaCreacion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (estado == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, estado);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColaEnvioKVS>>() {
      @Override
      @Nullable
      public List<ColaEnvioKVS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ColaEnvioKVS> _result = new ArrayList<ColaEnvioKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ColaEnvioKVS(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUltimos(final int limit, final Continuation<? super List<ColaEnvioKVS>> $completion) {
    // SQLite treats a negative LIMIT as no limit, so getUltimos(-1) returns every row, and LIMIT 0
    // returns none.
    final String _sql = "SELECT * FROM ColaEnvioKVS ORDER BY fechaCreacion DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColaEnvioKVS>>() {
      @Override
      @Nullable
      public List<ColaEnvioKVS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ColaEnvioKVS> _result = new ArrayList<ColaEnvioKVS>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_ColaEnvioKVS(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPorId(final long id, final Continuation<? super ColaEnvioKVS> $completion) {
    // Returns the matching row, or null when no row has that id.
    final String _sql = "SELECT * FROM ColaEnvioKVS WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ColaEnvioKVS>() {
      @Override
      @Nullable
      public ColaEnvioKVS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ColaEnvioKVS _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ColaEnvioKVS(_cursor);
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

  @Override
  public Object getPorIdPedido(final String idPedido, final Continuation<? super ColaEnvioKVS> $completion) {
    // LIMIT 1 without ORDER BY: when several rows share an idPedido, which one comes back is not
    // fixed. A null idPedido matches nothing and returns null.
    final String _sql = "SELECT * FROM ColaEnvioKVS WHERE idPedido = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ColaEnvioKVS>() {
      @Override
      @Nullable
      public ColaEnvioKVS call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ColaEnvioKVS _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ColaEnvioKVS(_cursor);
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

  @Override
  public Object actualizar(final ColaEnvioKVS cola, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfColaEnvioKVS.handle(cola);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object eliminar(final ColaEnvioKVS cola, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deleteAdapterOfColaEnvioKVS.handle(cola);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object contarPendientes(final Continuation<? super Integer> $completion) {
    // Counts the same states that getPendientes returns. COUNT(*) yields one row, but the code
    // still maps a missing row or a NULL value to 0.
    final String _sql = "SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado IN ('PENDIENTE', 'ERROR')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            if (_cursor.isNull(0)) {
              _tmp = 0;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object contarPorEstado(final String estado, final Continuation<? super Integer> $completion) {
    // As with getPorEstado, a null estado matches no row and gives 0.
    final String _sql = "SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (estado == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, estado);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            if (_cursor.isNull(0)) {
              _tmp = 0;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Integer> contarPendientesLive() {
    final String _sql = "SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado IN ('PENDIENTE', 'ERROR')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"ColaEnvioKVS"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            if (_cursor.isNull(0)) {
              _tmp = 0;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> contarConfirmadosLive() {
    // Counts rows in ENVIADO, the state that limpiarConfirmados and limpiarConfirmadosAntiguos
    // delete.
    final String _sql = "SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado = 'ENVIADO'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"ColaEnvioKVS"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            if (_cursor.isNull(0)) {
              _tmp = 0;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> contarErroresLive() {
    // ERROR rows are counted here and also by contarPendientesLive. For example, 3 PENDIENTE, 2
    // ERROR and 1 ERROR_PERMANENTE give pendientes 5 and errores 3.
    final String _sql = "SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado IN ('ERROR', 'ERROR_PERMANENTE')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"ColaEnvioKVS"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            if (_cursor.isNull(0)) {
              _tmp = 0;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object reintentarTodos(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "UPDATE ColaEnvioKVS SET estado = 'PENDIENTE', intentos = 0 WHERE estado = 'ERROR_PERMANENTE'";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object reintentar(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "UPDATE ColaEnvioKVS SET estado = 'PENDIENTE', intentos = 0 WHERE id = ?";
        // Resets the row with this id whatever its current state, ENVIADO included. An unknown id
        // updates nothing.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex++;
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object limpiarConfirmados(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final String _sql = "DELETE FROM ColaEnvioKVS WHERE estado = 'ENVIADO'";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        __db.beginTransaction();
        try {
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object limpiarConfirmadosAntiguos(final String fechaLimite, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final String _sql = "DELETE FROM ColaEnvioKVS WHERE estado = 'ENVIADO' AND ultimoIntento < ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (fechaLimite == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fechaLimite);
        }
        _argIndex++;
        __db.beginTransaction();
        try {
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  private ColaEnvioKVS __entityCursorConverter_ColaEnvioKVS(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfIdPedido = CursorUtil.getColumnIndex(cursor, "idPedido");
    final int _cursorIndexOfIntentos = CursorUtil.getColumnIndex(cursor, "intentos");
    final int _cursorIndexOfUltimoIntento = CursorUtil.getColumnIndex(cursor, "ultimoIntento");
    final int _cursorIndexOfEstado = CursorUtil.getColumnIndex(cursor, "estado");
    final int _cursorIndexOfPayload = CursorUtil.getColumnIndex(cursor, "payload");
    final int _cursorIndexOfFechaCreacion = CursorUtil.getColumnIndex(cursor, "fechaCreacion");
    final long _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpIdPedido;
    if (_cursorIndexOfIdPedido == -1 || cursor.isNull(_cursorIndexOfIdPedido)) {
      _tmpIdPedido = null;
    } else {
      _tmpIdPedido = cursor.getString(_cursorIndexOfIdPedido);
    }
    final int _tmpIntentos;
    if (_cursorIndexOfIntentos == -1 || cursor.isNull(_cursorIndexOfIntentos)) {
      _tmpIntentos = 0;
    } else {
      _tmpIntentos = cursor.getInt(_cursorIndexOfIntentos);
    }
    final String _tmpUltimoIntento;
    if (_cursorIndexOfUltimoIntento == -1 || cursor.isNull(_cursorIndexOfUltimoIntento)) {
      _tmpUltimoIntento = null;
    } else {
      _tmpUltimoIntento = cursor.getString(_cursorIndexOfUltimoIntento);
    }
    final String _tmpEstado;
    if (_cursorIndexOfEstado == -1 || cursor.isNull(_cursorIndexOfEstado)) {
      _tmpEstado = null;
    } else {
      _tmpEstado = cursor.getString(_cursorIndexOfEstado);
    }
    final String _tmpPayload;
    if (_cursorIndexOfPayload == -1 || cursor.isNull(_cursorIndexOfPayload)) {
      _tmpPayload = null;
    } else {
      _tmpPayload = cursor.getString(_cursorIndexOfPayload);
    }
    final String _tmpFechaCreacion;
    if (_cursorIndexOfFechaCreacion == -1 || cursor.isNull(_cursorIndexOfFechaCreacion)) {
      _tmpFechaCreacion = null;
    } else {
      _tmpFechaCreacion = cursor.getString(_cursorIndexOfFechaCreacion);
    }
    return new ColaEnvioKVS(_tmpId, _tmpIdPedido, _tmpIntentos, _tmpUltimoIntento, _tmpEstado, _tmpPayload, _tmpFechaCreacion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

