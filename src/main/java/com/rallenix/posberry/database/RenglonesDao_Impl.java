/*
 * Implements the RenglonesDao operations on a Room database for the Renglones table: bulk and
 * single upserts, a full delete, a row count, and an update of the Renglones entry in the Modelos
 * table. The methods that take a Continuation are suspending writes that run through
 * CoroutinesRoom.execute inside a transaction. actualizarModeloDML and esTablaVacia run
 * synchronously on the calling thread. Both insert paths share one insertion adapter whose
 * statement uses INSERT OR REPLACE, so a row with a conflicting key overwrites the stored row
 * instead of failing.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.ListaRenglones;
import com.rallenix.posberry.data.Renglones;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RenglonesDao_Impl implements RenglonesDao {
  // Database handle supplied by the constructor; every method compiles its statements and opens
  // its transactions on it.
  private final RoomDatabase __db;

  // Upsert adapter shared by insertarRenglones and reemplazarItem; it binds all 23 Renglones
  // columns by position in the order listed in createQuery.
  private final EntityInsertionAdapter<Renglones> __insertAdapterOfRenglonesReplace;

  public RenglonesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRenglonesReplace = new EntityInsertionAdapter<Renglones>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes below, with idrenglon at 1 and bimpreso at
        // 23, so adding or moving a column means changing both. OR REPLACE removes a conflicting
        // row and inserts the new one in its place.
        return "INSERT OR REPLACE INTO `Renglones` (`idrenglon`,`idproducto`,`idfamilia`,`scodproducto`,`sean`,`stipoproducto`,`snombre`,`rcantidad`,`rpreciou`,`rcostou`,`rneto`,`rimpuestos`,`rdescuentos`,`rpromociones`,`rporciva`,`rporcdgr`,`rvalorimpinterno`,`rtotal`,`rstock`,`idpromocion`,`sleyendaticket`,`bpromocionconimpuestos`,`bimpreso`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Renglones entity) {
        // idrenglon is bound as a long with no null check; every other column is nullable and
        // bound as SQL NULL when its getter returns null.
        statement.bindLong(1, entity.getIdrenglon());
        if (entity.getIdproducto() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdproducto());
        }
        if (entity.getIdfamilia() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdfamilia());
        }
        if (entity.getScodproducto() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getScodproducto());
        }
        if (entity.getSean() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSean());
        }
        if (entity.getStipoproducto() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStipoproducto());
        }
        if (entity.getSnombre() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSnombre());
        }
        // Columns 8 through 19 are numeric amounts bound as doubles; a null getter value is stored
        // as NULL, not as 0.
        if (entity.getRcantidad() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getRcantidad());
        }
        if (entity.getRpreciou() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getRpreciou());
        }
        if (entity.getRcostou() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getRcostou());
        }
        if (entity.getRneto() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getRneto());
        }
        if (entity.getRimpuestos() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getRimpuestos());
        }
        if (entity.getRdescuentos() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getRdescuentos());
        }
        if (entity.getRpromociones() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getRpromociones());
        }
        if (entity.getRporciva() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getRporciva());
        }
        if (entity.getRporcdgr() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRporcdgr());
        }
        if (entity.getRvalorimpinterno() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRvalorimpinterno());
        }
        if (entity.getRtotal() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRtotal());
        }
        if (entity.getRstock() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getRstock());
        }
        if (entity.getIdpromocion() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getIdpromocion());
        }
        if (entity.getSleyendaticket() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getSleyendaticket());
        }
        // The two b-prefixed columns are bound as text, not as integers, so the stored value is
        // exactly the string the entity holds.
        if (entity.getBpromocionconimpuestos() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBpromocionconimpuestos());
        }
        if (entity.getBimpreso() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getBimpreso());
        }
      }
    };
  }

  @Override
  public Object insertarRenglones(final ListaRenglones renglones, final Continuation<? super Unit> $completion) {
    // The true argument runs the Callable as a transaction through Room's coroutine executor; the
    // returned Object is what the suspending call yields to its continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows handed to the adapter are written in this one transaction, so an exception
          // before setTransactionSuccessful leaves none of them stored.
          __insertAdapterOfRenglonesReplace.insert(renglones);
          // endTransaction commits only when this flag was set first; skipping it would roll back
          // every insert.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // This call blocks the caller; the assertion throws if it runs from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Touches only the Modelos row whose idtabla is 'Renglones'. If no such row exists, nothing
    // changes and no error is raised. A null argument stores NULL.
    final String _sql = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Renglones'";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int esTablaVacia() {
    // Despite the method name, this returns the row count rather than a flag, so an empty table
    // yields 0. SQLite matches table names without regard to case, so lowercase renglones reaches
    // the Renglones table.
    final String _sql = "SELECT COUNT(*) FROM renglones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns exactly one non-null row, so the null and no-row branches both fall back
      // to 0.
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
      // Closing the cursor and releasing the pooled RoomSQLiteQuery happen in finally, so the
      // statement goes back to Room's pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object borrarRenglones(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Deletes every row, because the statement has no WHERE clause; it is compiled afresh on
        // each call, inside the Callable.
        final String _sql = "DELETE FROM renglones";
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
  public Object reemplazarItem(final Renglones item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Upserts one line through the same adapter, so an item whose key matches an existing
          // row replaces that whole row, including columns that are now null.
          __insertAdapterOfRenglonesReplace.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }



  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column maps directly to a long, double or string.
    return Collections.emptyList();
  }
}

