/*
 * Stores and reads records of devices in the pending_devices table through Room, each keyed in
 * lookups and deletes by its MAC address. Writes (insertPendingDevice, deletePendingDevice) run as
 * suspending calls on Room's transaction executor inside an explicit begin/commit/end block. Reads
 * (getPendingDeviceByMac, getAllPendingDevices) run as cancellable suspending queries. Reads turn
 * rows into PendingDevice objects through one shared cursor converter. The insert adapter is built
 * once in the constructor and reused by every insert. All calls go through the same RoomDatabase
 * handle.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.PendingDevice;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingDeviceDao_Impl implements PendingDeviceDao {
  // Database handle shared by the adapter and every query; it supplies statements, cursors and
  // transactions.
  private final RoomDatabase __db;

  // Reusable INSERT OR REPLACE writer, so inserting a device whose key already exists replaces the
  // stored row instead of failing.
  private final EntityInsertionAdapter<PendingDevice> __insertAdapterOfPendingDeviceReplace;

  public PendingDeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPendingDeviceReplace = new EntityInsertionAdapter<PendingDevice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the placeholder indexes used in bind below: 1 is macAddress
        // through 10 is request_count, and the two must change together.
        return "INSERT OR REPLACE INTO `pending_devices` (`macAddress`,`manufacturer`,`model`,`device_name`,`app_type`,`app_version`,`android_version`,`first_seen`,`last_seen`,`request_count`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PendingDevice entity) {
        // Each of the ten fields is nullable, so a null getter result is bound as SQL NULL rather
        // than passed to bindString or bindLong.
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getManufacturer() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getManufacturer());
        }
        if (entity.getModel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModel());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeviceName());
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
        if (entity.getAndroidVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAndroidVersion());
        }
        // The Long and Integer timestamps and counter are unboxed into bindLong only after the
        // null check, which keeps a missing value from throwing.
        if (entity.getFirstSeen() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFirstSeen());
        }
        if (entity.getLastSeen() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLastSeen());
        }
        if (entity.getRequestCount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRequestCount());
        }
      }
    };
  }

  // Suspends until the row is written; passing true makes CoroutinesRoom run the callable on
  // Room's transaction executor.
  @Override
  public Object insertPendingDevice(final PendingDevice device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertAdapterOfPendingDeviceReplace.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the first row whose macAddress equals the argument, or null when none matches; a null
  // argument binds NULL, and "= NULL" never matches, so it also yields null.
  @Override
  public Object getPendingDeviceByMac(final String macAddress, final Continuation<? super PendingDevice> $completion) {
    final String _sql = "SELECT * FROM pending_devices WHERE macAddress = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex++;
    // Lets cancellation of the calling coroutine abort the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PendingDevice>() {
      @Override
      @Nullable
      public PendingDevice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PendingDevice _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_PendingDevice(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query object is returned to Room's pool after the cursor closes, so it must
          // not be touched after this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes every row with the given macAddress inside a transaction; no match, or a null
  // argument, deletes nothing and still completes normally.
  @Override
  public Object deletePendingDevice(final String macAddress, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM pending_devices WHERE macAddress = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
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

  @Override
  public Object getAllPendingDevices(final Continuation<? super List<PendingDevice>> $completion) {
    // No ORDER BY, so the list order is whatever SQLite returns; an empty table gives an empty
    // list, not null.
    final String _sql = "SELECT * FROM pending_devices";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingDevice>>() {
      @Override
      @Nullable
      public List<PendingDevice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PendingDevice> _result = new ArrayList<PendingDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_PendingDevice(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up each column by name; a column absent from the cursor (index -1) or holding NULL
  // becomes a null field.
  @NonNull
  private PendingDevice __entityCursorConverter_PendingDevice(@NonNull final Cursor cursor) {
    final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndex(cursor, "macAddress");
    final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndex(cursor, "manufacturer");
    final int _cursorIndexOfModel = CursorUtil.getColumnIndex(cursor, "model");
    final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndex(cursor, "device_name");
    final int _cursorIndexOfAppType = CursorUtil.getColumnIndex(cursor, "app_type");
    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndex(cursor, "app_version");
    final int _cursorIndexOfAndroidVersion = CursorUtil.getColumnIndex(cursor, "android_version");
    final int _cursorIndexOfFirstSeen = CursorUtil.getColumnIndex(cursor, "first_seen");
    final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndex(cursor, "last_seen");
    final int _cursorIndexOfRequestCount = CursorUtil.getColumnIndex(cursor, "request_count");
    final String _tmpMacAddress;
    if (_cursorIndexOfMacAddress == -1 || cursor.isNull(_cursorIndexOfMacAddress)) {
      _tmpMacAddress = null;
    } else {
      _tmpMacAddress = cursor.getString(_cursorIndexOfMacAddress);
    }
    final String _tmpManufacturer;
    if (_cursorIndexOfManufacturer == -1 || cursor.isNull(_cursorIndexOfManufacturer)) {
      _tmpManufacturer = null;
    } else {
      _tmpManufacturer = cursor.getString(_cursorIndexOfManufacturer);
    }
    final String _tmpModel;
    if (_cursorIndexOfModel == -1 || cursor.isNull(_cursorIndexOfModel)) {
      _tmpModel = null;
    } else {
      _tmpModel = cursor.getString(_cursorIndexOfModel);
    }
    final String _tmpDeviceName;
    if (_cursorIndexOfDeviceName == -1 || cursor.isNull(_cursorIndexOfDeviceName)) {
      _tmpDeviceName = null;
    } else {
      _tmpDeviceName = cursor.getString(_cursorIndexOfDeviceName);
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
    final String _tmpAndroidVersion;
    if (_cursorIndexOfAndroidVersion == -1 || cursor.isNull(_cursorIndexOfAndroidVersion)) {
      _tmpAndroidVersion = null;
    } else {
      _tmpAndroidVersion = cursor.getString(_cursorIndexOfAndroidVersion);
    }
    final Long _tmpFirstSeen;
    if (_cursorIndexOfFirstSeen == -1 || cursor.isNull(_cursorIndexOfFirstSeen)) {
      _tmpFirstSeen = null;
    } else {
      _tmpFirstSeen = cursor.getLong(_cursorIndexOfFirstSeen);
    }
    final Long _tmpLastSeen;
    if (_cursorIndexOfLastSeen == -1 || cursor.isNull(_cursorIndexOfLastSeen)) {
      _tmpLastSeen = null;
    } else {
      _tmpLastSeen = cursor.getLong(_cursorIndexOfLastSeen);
    }
    final Integer _tmpRequestCount;
    if (_cursorIndexOfRequestCount == -1 || cursor.isNull(_cursorIndexOfRequestCount)) {
      _tmpRequestCount = null;
    } else {
      _tmpRequestCount = cursor.getInt(_cursorIndexOfRequestCount);
    }
    return new PendingDevice(_tmpMacAddress, _tmpManufacturer, _tmpModel, _tmpDeviceName, _tmpAppType, _tmpAppVersion, _tmpAndroidVersion, _tmpFirstSeen, _tmpLastSeen, _tmpRequestCount);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

