/*
 * Implements the WhitelistDao contract on a Room database, storing each Whitelist as one row of
 * the whitelist table and looking rows up by macAddress. The write methods (insert, full update,
 * delete and status change) run through CoroutinesRoom.execute with the in-transaction flag set.
 * Each one wraps its single statement in beginTransaction, setTransactionSuccessful and
 * endTransaction, so a thrown exception rolls the change back. The read methods bind their
 * arguments into a pooled RoomSQLiteQuery before suspending. On Room's executor they open a
 * cursor, then either map rows through the shared cursor converter or read an EXISTS flag, and
 * they close the cursor and release the query in finally. The two adapters built in the
 * constructor hold a column order that their SQL and bind methods must agree on.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.Whitelist;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WhitelistDao_Impl implements WhitelistDao {
  // Every query, statement and transaction in this class runs against this database, and both
  // adapters below are bound to the same instance.
  private final RoomDatabase __db;

  // Builds and binds the INSERT used by insertDevice; its bind positions 1 to 8 follow the column
  // list in its SQL text.
  private final EntityInsertionAdapter<Whitelist> __insertAdapterOfWhitelist;
  // Builds and binds the UPDATE used by updateDevice, which finds the target row by the entity's
  // own macAddress.
  private final EntityDeletionOrUpdateAdapter<Whitelist> __updateAdapterOfWhitelist;

  // Both adapters are created once here and reused on every call, so their SQL text and bind order
  // stay fixed for the life of this object.
  public WhitelistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWhitelist = new EntityInsertionAdapter<Whitelist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a constraint violation, such as a duplicate key, aborts this statement
        // and throws. That leaves insertDevice's transaction unmarked, so nothing is committed.
        return "INSERT OR ABORT INTO `whitelist` (`macAddress`,`device_name`,`date_added`,`last_seen`,`app_type`,`app_version`,`status`,`rejected_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // A field that is null is bound as SQL NULL. Strings go through bindString and Long
      // timestamps through bindLong, in the same order as the column list.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Whitelist entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        if (entity.getDateAdded() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDateAdded());
        }
        if (entity.getLastSeen() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getLastSeen());
        }
        if (entity.getAppType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAppType());
        }
        if (entity.getAppVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAppVersion());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus());
        }
        if (entity.getRejectedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getRejectedAt());
        }
      }
    };
    // This is a full-row update: every column is overwritten from the entity, so any field left
    // null in the passed object becomes NULL in the database.
    this.__updateAdapterOfWhitelist = new EntityDeletionOrUpdateAdapter<Whitelist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are nine placeholders, eight SET values plus the WHERE key. If no row has this
        // macAddress, the statement changes nothing and does not fail.
        return "UPDATE OR ABORT `whitelist` SET `macAddress` = ?,`device_name` = ?,`date_added` = ?,`last_seen` = ?,`app_type` = ?,`app_version` = ?,`status` = ?,`rejected_at` = ? WHERE `macAddress` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Whitelist entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        if (entity.getDateAdded() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDateAdded());
        }
        if (entity.getLastSeen() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getLastSeen());
        }
        if (entity.getAppType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAppType());
        }
        if (entity.getAppVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAppVersion());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus());
        }
        if (entity.getRejectedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getRejectedAt());
        }
        // Position 9 is the WHERE key, bound from the same getter as position 1. The row is
        // therefore found by its current macAddress, and that column is rewritten with the same
        // value. A null macAddress matches no row, because NULL = NULL is not true in SQL.
        if (entity.getMacAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMacAddress());
        }
      }
    };
  }

  // This is a suspending insert: the true flag makes CoroutinesRoom run the callable as a write
  // transaction, and Unit is returned once the row is committed.
  @Override
  public Object insertDevice(final Whitelist device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns normally, so endTransaction
        // in finally commits on success and rolls back on an exception.
        __db.beginTransaction();
        try {
          __insertAdapterOfWhitelist.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites every column of the row whose macAddress equals the entity's macAddress, inside a
  // transaction, and returns Unit.
  @Override
  public Object updateDevice(final Whitelist device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but that count is dropped here, so callers
          // cannot tell whether any row matched.
          __updateAdapterOfWhitelist.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes any row whose macAddress equals the argument. An unknown or null address deletes
  // nothing and still completes normally.
  @Override
  public Object deleteDevice(final String macAddress, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM whitelist WHERE macAddress = ?";
        // A new statement is compiled on each call inside the callable, so compiling and binding
        // both happen on Room's executor rather than the caller's thread.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (macAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, macAddress);
        }
        _argIndex++;
        // The argument is bound before the transaction opens; only executeUpdateDelete runs inside
        // it.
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

  // Returns the matching Whitelist, or null when no row has this macAddress. A null argument never
  // satisfies the WHERE, so the result is then null too.
  @Override
  public Object getDevice(final String macAddress, final Continuation<? super Whitelist> $completion) {
    final String _sql = "SELECT * FROM whitelist WHERE macAddress = ?";
    // The pooled query has one argument slot. It is bound here before suspending and released in
    // the callable's finally block, so it must not be touched after the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex++;
    // This signal is handed to CoroutinesRoom.execute along with the read callable, and the false
    // flag means the read runs without opening a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Whitelist>() {
      @Override
      @Nullable
      public Whitelist call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Whitelist _result;
          // Only the first row is read; if several rows share the address, the others are ignored.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_Whitelist(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, on both the return path and the
          // exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists every row whose status equals the argument exactly. A null status matches nothing and
  // yields an empty list, not null.
  @Override
  public Object getDevicesByStatus(final String status, final Continuation<? super List<Whitelist>> $completion) {
    final String _sql = "SELECT * FROM whitelist WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Whitelist>>() {
      @Override
      @Nullable
      public List<Whitelist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front. For 3 matching rows the loop calls moveToNext 4
          // times, adding 3 entities and stopping when it returns false.
          final List<Whitelist> _result = new ArrayList<Whitelist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Whitelist(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the whole table with no filter or ORDER BY, so the row order is whatever SQLite returns.
  // An empty table gives an empty list.
  @Override
  public Object allDevices(final Continuation<? super List<Whitelist>> $completion) {
    final String _sql = "SELECT * FROM whitelist";
    // The query has zero argument slots because the SQL has no placeholders, so nothing is bound
    // before running it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Whitelist>>() {
      @Override
      @Nullable
      public List<Whitelist> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Whitelist> _result = new ArrayList<Whitelist>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Whitelist(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns true only when a row has this macAddress and its status is exactly 'authorized'.
  @Override
  public Object isDeviceAuthorized(final String macAddress, final Continuation<? super Boolean> $completion) {
    // EXISTS yields a single row holding 1 or 0, so the callable reads column 0 of the first row
    // instead of building an entity.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = ? AND status = 'authorized')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final boolean _result;
          // For example, a matching row gives 1 and getInt(0) != 0 is true, while a row with
          // status 'pending' gives 0 and so false. The no-row branch and the NULL branch both map
          // to false as well.
          if (_cursor.moveToFirst()) {
            final boolean _tmp;
            if (_cursor.isNull(0)) {
              _tmp = false;
            } else {
              _tmp = _cursor.getInt(0) != 0;
            }
            _result = _tmp;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Changes only status and rejected_at and leaves the other columns untouched, unlike
  // updateDevice, which rewrites the whole row.
  @Override
  public Object updateDeviceStatus(final String macAddress, final String status, final Long rejectedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The bind order follows the placeholders: status at 1, rejectedAt at 2 and macAddress at
        // 3.
        final String _sql = "UPDATE whitelist SET status = ?, rejected_at = ? WHERE macAddress = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        _argIndex++;
        // A null rejectedAt writes NULL and clears any earlier value. For example, status
        // 'rejected' with 42L stores 42, and a later call with 'authorized' and null clears it
        // back to NULL.
        if (rejectedAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, rejectedAt);
        }
        _argIndex++;
        if (macAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, macAddress);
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

  // Returns true when any row has this macAddress, whatever its status, so a pending or rejected
  // device also counts as present.
  @Override
  public Object isDeviceWhitelisted(final String macAddress, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final boolean _result;
          if (_cursor.moveToFirst()) {
            final boolean _tmp;
            if (_cursor.isNull(0)) {
              _tmp = false;
            } else {
              _tmp = _cursor.getInt(0) != 0;
            }
            _result = _tmp;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Uses the same EXISTS pattern as isDeviceAuthorized with the status literal 'pending',
  // returning false when there is no row or the status differs.
  @Override
  public Object isDevicePending(final String macAddress, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = ? AND status = 'pending')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final boolean _result;
          if (_cursor.moveToFirst()) {
            final boolean _tmp;
            if (_cursor.isNull(0)) {
              _tmp = false;
            } else {
              _tmp = _cursor.getInt(0) != 0;
            }
            _result = _tmp;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Uses the same EXISTS pattern with the literal 'rejected'. It tests only status, not whether
  // rejected_at holds a value.
  @Override
  public Object isDeviceRejected(final String macAddress, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = ? AND status = 'rejected')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final boolean _result;
          if (_cursor.moveToFirst()) {
            final boolean _tmp;
            if (_cursor.isNull(0)) {
              _tmp = false;
            } else {
              _tmp = _cursor.getInt(0) != 0;
            }
            _result = _tmp;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps the cursor's current row to a Whitelist, so the caller must have moved the cursor onto a
  // row first. Columns are found by name, so the mapping works with SELECT * whatever the physical
  // column order is.
  @NonNull
  private Whitelist __entityCursorConverter_Whitelist(@NonNull final Cursor cursor) {
    // These index lookups repeat on every call, which means once per row in the list-returning
    // methods.
    final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndex(cursor, "macAddress");
    final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndex(cursor, "device_name");
    final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndex(cursor, "date_added");
    final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndex(cursor, "last_seen");
    final int _cursorIndexOfAppType = CursorUtil.getColumnIndex(cursor, "app_type");
    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndex(cursor, "app_version");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfRejectedAt = CursorUtil.getColumnIndex(cursor, "rejected_at");
    final String _tmpMacAddress;
    // An index of -1 means the column is absent from the result set. Such a field becomes null,
    // the same as a SQL NULL, instead of throwing.
    if (_cursorIndexOfMacAddress == -1 || cursor.isNull(_cursorIndexOfMacAddress)) {
      _tmpMacAddress = null;
    } else {
      _tmpMacAddress = cursor.getString(_cursorIndexOfMacAddress);
    }
    final String _tmpDeviceName;
    if (_cursorIndexOfDeviceName == -1 || cursor.isNull(_cursorIndexOfDeviceName)) {
      _tmpDeviceName = null;
    } else {
      _tmpDeviceName = cursor.getString(_cursorIndexOfDeviceName);
    }
    final Long _tmpDateAdded;
    if (_cursorIndexOfDateAdded == -1 || cursor.isNull(_cursorIndexOfDateAdded)) {
      _tmpDateAdded = null;
    } else {
      _tmpDateAdded = cursor.getLong(_cursorIndexOfDateAdded);
    }
    final Long _tmpLastSeen;
    if (_cursorIndexOfLastSeen == -1 || cursor.isNull(_cursorIndexOfLastSeen)) {
      _tmpLastSeen = null;
    } else {
      _tmpLastSeen = cursor.getLong(_cursorIndexOfLastSeen);
    }
    final String _tmpAppType;
    if (_cursorIndexOfAppType == -1 || cursor.isNull(_cursorIndexOfAppType)) {
      _tmpAppType = null;
    } else {
      _tmpAppType = cursor.getString(_cursorIndexOfAppType);
    }
    final String _tmpAppVersion;
    if (_cursorIndexOfAppVersion == -1 || cursor.isNull(_cursorIndexOfAppVersion)) {
      _tmpAppVersion = null;
    } else {
      _tmpAppVersion = cursor.getString(_cursorIndexOfAppVersion);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    final Long _tmpRejectedAt;
    if (_cursorIndexOfRejectedAt == -1 || cursor.isNull(_cursorIndexOfRejectedAt)) {
      _tmpRejectedAt = null;
    } else {
      _tmpRejectedAt = cursor.getLong(_cursorIndexOfRejectedAt);
    }
    // The constructor arguments follow the table's column order: mac address, device name, date
    // added, last seen, app type, app version, status and rejected at.
    return new Whitelist(_tmpMacAddress, _tmpDeviceName, _tmpDateAdded, _tmpLastSeen, _tmpAppType, _tmpAppVersion, _tmpStatus, _tmpRejectedAt);
  }

  // The list is empty because every column maps directly to String or Long, so no type converter
  // is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

