/*
 * Stores web tokens with an expiration time in milliseconds, removes expired ones, and checks
 * whether a token is still valid. All three operations are suspending calls. Both expiry checks
 * compare against a time the caller supplies, so the caller chooses the clock. Inserting a token
 * that conflicts with an existing row replaces that row.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Webtoken;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebtokenDao_Impl implements WebtokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Webtoken> __insertionAdapterOfWebtoken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredTokens;

  public WebtokenDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebtoken = new EntityInsertionAdapter<Webtoken>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `webtoken` (`token`,`expiration_time`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Webtoken value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        // The expiration time is a primitive long and is always bound, so a stored row never has a
        // NULL expiration_time.
        stmt.bindLong(2, value.getExpirationTime());
      }
    };
    this.__preparedStmtOfDeleteExpiredTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses <= while isTokenValid uses >, so the two agree at the boundary. A token expiring at
        // 1000 is both deleted and invalid when the current time is 1000.
        final String _query = "DELETE FROM webtoken WHERE expiration_time <= ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertToken(final Webtoken token, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWebtoken.insert(token);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteExpiredTokens(final long currentTimeMillis,
      final Continuation<? super Unit> continuation) {
    // The statement is acquired inside the callable, so the shared statement is taken only on
    // Room's executor thread. The outer finally returns it to the pool even if the delete throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredTokens.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentTimeMillis);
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
          __preparedStmtOfDeleteExpiredTokens.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object isTokenValid(final String token, final long currentTimeMillis,
      final Continuation<? super Boolean> continuation) {
    // COUNT(*) > 0 yields 0 or 1. A null token binds NULL, and token = NULL never matches, so the
    // answer is false.
    final String _sql = "SELECT COUNT(*) > 0 FROM webtoken WHERE token = ? AND expiration_time > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, token);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimeMillis);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction. The cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The aggregate always returns one non-null row, so the null branches are only
          // fallbacks. The result is true exactly when the count was nonzero.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released inside the callable after it runs, so each isTokenValid call
          // uses its statement once.
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
