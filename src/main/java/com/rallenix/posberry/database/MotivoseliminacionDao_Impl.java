/*
 * Room implementation of MotivoseliminacionDao over the Motivoseliminacion table, whose rows hold
 * an id, smotivo and three timestamps. Two insertion adapters share one column list and one
 * binding and differ only in conflict policy. insert() keeps a conflicting stored row, while
 * replace() overwrites it, each inside its own transaction on Room's coroutine executor. Reads
 * come as a LiveData list sorted by smotivo, a blocking lookup by id and a suspending list with no
 * ordering, all mapped by one cursor converter.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.Motivoseliminacion;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MotivoseliminacionDao_Impl implements MotivoseliminacionDao {
  // Database that both adapters and every query here run against; its invalidation tracker drives
  // the LiveData read.
  private final RoomDatabase __db;

  // Backs insert(): with OR IGNORE, a row that would break a constraint, such as a repeated key,
  // is skipped without error and the stored row stays as it was.
  private final EntityInsertionAdapter<Motivoseliminacion> __insertAdapterOfMotivoseliminacionIgnore;
  // Backs replace(): with OR REPLACE, the conflicting row is deleted and the new one inserted, so
  // the last write wins. A row that does not exist yet is simply added.
  private final EntityInsertionAdapter<Motivoseliminacion> __insertAdapterOfMotivoseliminacionReplace;

  public MotivoseliminacionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMotivoseliminacionIgnore = new EntityInsertionAdapter<Motivoseliminacion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Motivoseliminacion` (`id`,`smotivo`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Motivoseliminacion entity) {
        // Placeholders 1 to 5 follow the column list. Each null getter is bound as SQL NULL
        // instead of going to bindString.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSmotivo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSmotivo());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeletedon());
        }
      }
    };
    this.__insertAdapterOfMotivoseliminacionReplace = new EntityInsertionAdapter<Motivoseliminacion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Motivoseliminacion` (`id`,`smotivo`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Motivoseliminacion entity) {
        // Binding is identical to the ignore adapter above; a column added to one must be added to
        // both, in the same position.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSmotivo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSmotivo());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeletedon());
        }
      }
    };
  }

  // Observable list sorted by smotivo text. The invalidation tracker reruns the query whenever the
  // Motivoseliminacion table changes while the LiveData is observed.
  @Override
  public LiveData<List<Motivoseliminacion>> traerTodosLosMotivoseliminacion() {
    final String _sql = "SELECT * from motivoseliminacion ORDER BY smotivo ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Motivoseliminacion"}, false, new Callable<List<Motivoseliminacion>>() {
      @Override
      @Nullable
      public List<Motivoseliminacion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; an empty table yields an empty list rather than null.
          final List<Motivoseliminacion> _result = new ArrayList<Motivoseliminacion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Motivoseliminacion(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement serves every rerun of the query, so it is released only when this callable
      // is finalized; each cursor is closed after its own run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup by id that returns null when nothing matches; only the first matching row is
  // mapped.
  @Override
  public Motivoseliminacion traerComentario(final String id) {
    final String _sql = "SELECT * FROM Motivoseliminacion WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // Throws if called from inside a suspending Room transaction, where a blocking query may not
    // run.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Motivoseliminacion _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Motivoseliminacion(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so the statement is returned to the pool right after the cursor closes.
      _statement.release();
    }
  }

  // Suspending insert through the OR IGNORE adapter on Room's transaction executor.
  @Override
  public Object insert(final Motivoseliminacion obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfMotivoseliminacionIgnore.insert(obj);
          // The transaction commits even when the row was skipped, since an ignored conflict
          // raises no exception; only a thrown error leads to rollback.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending upsert through the OR REPLACE adapter. Calling replace() and then insert() with the
  // same id keeps the replace() values, because insert() skips the conflict.
  @Override
  public Object replace(final Motivoseliminacion obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfMotivoseliminacionReplace.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending one-shot read with cancellation support. The SQL has no ORDER BY, so row order is
  // whatever SQLite returns; only the LiveData list is sorted.
  @Override
  public Object all(final Continuation<? super List<Motivoseliminacion>> $completion) {
    final String _sql = "SELECT * FROM motivoseliminacion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Motivoseliminacion>>() {
      @Override
      @Nullable
      public List<Motivoseliminacion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Motivoseliminacion> _result = new ArrayList<Motivoseliminacion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Motivoseliminacion(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps the current row. A column that is missing from the cursor (index -1) or holds NULL
  // becomes null, so each field comes back as a string or null.
  @NonNull
  private Motivoseliminacion __entityCursorConverter_Motivoseliminacion(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfSmotivo = CursorUtil.getColumnIndex(cursor, "smotivo");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpSmotivo;
    if (_cursorIndexOfSmotivo == -1 || cursor.isNull(_cursorIndexOfSmotivo)) {
      _tmpSmotivo = null;
    } else {
      _tmpSmotivo = cursor.getString(_cursorIndexOfSmotivo);
    }
    final String _tmpInsertedon;
    if (_cursorIndexOfInsertedon == -1 || cursor.isNull(_cursorIndexOfInsertedon)) {
      _tmpInsertedon = null;
    } else {
      _tmpInsertedon = cursor.getString(_cursorIndexOfInsertedon);
    }
    final String _tmpUpdatedon;
    if (_cursorIndexOfUpdatedon == -1 || cursor.isNull(_cursorIndexOfUpdatedon)) {
      _tmpUpdatedon = null;
    } else {
      _tmpUpdatedon = cursor.getString(_cursorIndexOfUpdatedon);
    }
    final String _tmpDeletedon;
    if (_cursorIndexOfDeletedon == -1 || cursor.isNull(_cursorIndexOfDeletedon)) {
      _tmpDeletedon = null;
    } else {
      _tmpDeletedon = cursor.getString(_cursorIndexOfDeletedon);
    }
    // Constructor arguments follow the column order: id, smotivo, insertedon, updatedon,
    // deletedon.
    return new Motivoseliminacion(_tmpId, _tmpSmotivo, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon);
  }

  // No type converters are needed, since every column is read as a plain string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

