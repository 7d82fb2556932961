/*
 * Room implementation of ComentariosDao over the Comentarios table, whose rows hold an id,
 * scomentario and three timestamps. insert() writes through an INSERT OR REPLACE adapter,
 * replace() through an UPDATE matched on id, and softDelete() through a statement bound by hand.
 * Each write runs in its own transaction on Room's coroutine executor. Reads come as a LiveData
 * list, a blocking lookup by id and a suspending list, and all three map rows through the one
 * cursor converter at the end.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.Comentarios;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComentariosDao_Impl implements ComentariosDao {
  // Database that every adapter and query here runs against; it also supplies the invalidation
  // tracker behind the LiveData read.
  private final RoomDatabase __db;

  // Backs insert(): with OR REPLACE, a row that conflicts on a key is deleted and the new one is
  // written in its place, so the last write wins.
  private final EntityInsertionAdapter<Comentarios> __insertAdapterOfComentariosReplace;
  // Backs replace(): an UPDATE matched on id, so it changes an existing row and changes nothing
  // when no row has that id. Unlike insert(), it never adds a row.
  private final EntityDeletionOrUpdateAdapter<Comentarios> __updateAdapterOfComentarios;

  public ComentariosDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfComentariosReplace = new EntityInsertionAdapter<Comentarios>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Comentarios` (`id`,`scomentario`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Comentarios entity) {
        // Placeholders 1 to 5 follow the column list above. Each getter is checked for null and
        // bound as SQL NULL rather than passing null to bindString.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getScomentario() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getScomentario());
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
    this.__updateAdapterOfComentarios = new EntityDeletionOrUpdateAdapter<Comentarios>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET id rewrites the key with the same value, and placeholder 6 picks the row. OR ABORT
        // makes a constraint failure throw and undo this statement.
        return "UPDATE OR ABORT `Comentarios` SET `id` = ?,`scomentario` = ?,`insertedon` = ?,`updatedon` = ?,`deletedon` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Comentarios entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getScomentario() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getScomentario());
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
        // Placeholder 6 feeds the WHERE clause with the entity's own id, so the object decides
        // which row it overwrites.
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getId());
        }
      }
    };
  }

  // Observable list of all comments ordered by id. The invalidation tracker reruns the callable
  // each time the Comentarios table changes while the LiveData is active, so writes from insert(),
  // replace() or softDelete() reach observers without a new call.
  @Override
  public LiveData<List<Comentarios>> traerTodosLosComentarios() {
    final String _sql = "SELECT * from comentarios ORDER by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Comentarios"}, false, new Callable<List<Comentarios>>() {
      @Override
      @Nullable
      public List<Comentarios> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Comentarios> _result = new ArrayList<Comentarios>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Comentarios(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every rerun, so it goes back to the pool only when this
      // callable is finalized, while the cursor is closed after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup that returns null when no row has the id; if several rows matched, only the
  // first would be mapped.
  @Override
  public Comentarios traerComentario(final String id) {
    final String _sql = "SELECT * FROM comentarios  WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // Throws when called from inside a suspending Room transaction, where this blocking query may
    // not run.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Comentarios _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Comentarios(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so the statement is released as soon as the cursor is closed.
      _statement.release();
    }
  }

  // Suspending write through the OR REPLACE adapter. Passing true to CoroutinesRoom.execute runs
  // the callable on Room's transaction executor.
  @Override
  public Object insert(final Comentarios obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfComentariosReplace.insert(obj);
          // Marking success before endTransaction makes it commit. If the insert throws,
          // endTransaction runs without the mark and the work is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending UPDATE of the row that has obj's id. The count of changed rows from handle() is not
  // returned, so callers cannot tell whether a row matched.
  @Override
  public Object replace(final Comentarios obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfComentarios.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Marks a row deleted without removing it. ?1 appears twice, so the one bound timestamp fills
  // both deletedon and updatedon, and ?2 takes the id. For example, softDelete("c1", "t9") sets
  // deletedon and updatedon to "t9" where id is "c1". The row still comes back from all() and the
  // LiveData list, since neither of them filters on deletedon.
  @Override
  public Object softDelete(final String id, final String timestamp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "UPDATE Comentarios SET deletedon = ?1, updatedon = ?1 WHERE id = ?2";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding order follows the numbered placeholders, timestamp at 1 and id at 2. A null
        // timestamp clears both columns.
        if (timestamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, timestamp);
        }
        _argIndex++;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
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

  // Suspending one-shot read of all rows ordered by id. The cancellation signal lets a cancelled
  // coroutine abort the running query, and false keeps it out of a transaction.
  @Override
  public Object all(final Continuation<? super List<Comentarios>> $completion) {
    final String _sql = "SELECT * FROM comentarios order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Comentarios>>() {
      @Override
      @Nullable
      public List<Comentarios> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Comentarios> _result = new ArrayList<Comentarios>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Comentarios(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps the cursor's current row. getColumnIndex returns -1 for a column the query did not
  // select; such a column, like a NULL one, becomes null, so a narrower projection still maps.
  @NonNull
  private Comentarios __entityCursorConverter_Comentarios(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfScomentario = CursorUtil.getColumnIndex(cursor, "scomentario");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpScomentario;
    if (_cursorIndexOfScomentario == -1 || cursor.isNull(_cursorIndexOfScomentario)) {
      _tmpScomentario = null;
    } else {
      _tmpScomentario = cursor.getString(_cursorIndexOfScomentario);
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
    return new Comentarios(_tmpId, _tmpScomentario, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon);
  }

  // Every column is read as a plain string, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

