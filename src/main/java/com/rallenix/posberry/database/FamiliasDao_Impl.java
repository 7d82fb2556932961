/*
 * Reads and writes the 17-column Familias table through Room and maps each row to and from a
 * Familias object. Writes go through one of two insertion adapters or one of two shared
 * statements, and each runs inside a begin, mark-successful, end transaction. Suspending writes
 * hand that work to CoroutinesRoom.execute with the caller's continuation. Blocking reads and
 * writes first assert that they are not inside a suspending transaction. Reads bind their
 * arguments, run through DBUtil.query, copy each cursor row column by column, and release the
 * cursor and statement in finally, except the two LiveData reads, which rerun on table
 * invalidation and release their statement only in finalize. All members share the one
 * RoomDatabase and its cached compiled statements.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.FamiliaWeb;
import com.rallenix.posberry.data.Familias;
import com.rallenix.posberry.data.ListaFamilias;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The suppressed warnings cover the unchecked and deprecated library calls used below. The class
 * holds no state beyond the database handle and the four reusable statements built in the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FamiliasDao_Impl implements FamiliasDao {
  // Every method uses this handle for its transactions and queries. The constructor passes it to
  // the adapters and shared statements, so they compile against the same connection pool and
  // invalidation tracker that the LiveData queries observe.
  private final RoomDatabase __db;

  // Only insertarFamilia uses this adapter. Its INSERT OR ABORT makes a uniqueness conflict throw
  // instead of overwriting the existing row.
  private final EntityInsertionAdapter<Familias> __insertionAdapterOfFamilias;

  // Adapter with INSERT OR REPLACE, used by insertarFamilias, actualizarFamilia,
  // actualizarFamiliaAPI and reemplazarItem. For all four, a conflicting row is removed and the
  // new row is written in its place, so "update" here means a full overwrite of all 17 columns.
  private final EntityInsertionAdapter<Familias> __insertionAdapterOfFamilias_1;

  // Reusable statement that stamps the Modelos bookkeeping row for this table. Only
  // actualizarModeloDML uses it, and it must be released after every acquire so that later calls
  // can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable statement for wiping the table. Only borrarTodasLasFamilias uses it, inside its own
  // transaction.
  private final SharedSQLiteStatement __preparedStmtOfBorrarTodasLasFamilias;

  // Builds the four statement holders eagerly but compiles nothing yet. Each holder asks for its
  // SQL only when a statement is first acquired, so constructing this object costs no database
  // work.
  public FamiliasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilias = new EntityInsertionAdapter<Familias>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the seventeen placeholders must stay in the same order as the bind
        // positions below: position 1 is id and position 17 is iorden. If the table raises a
        // uniqueness conflict, OR ABORT undoes this statement and throws, and because the caller's
        // transaction is then never marked successful, it is rolled back as well.
        return "INSERT OR ABORT INTO `Familias` (`id`,`idempresa`,`sfamilia`,`idcategoria`,`bfavorito`,`bactivo`,`icanventas`,`itag`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`surlimage1`,`iorden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies every getter of the entity into its 1-based placeholder. A null value becomes SQL
      // NULL instead of failing on unboxing, and the three Integer fields go through bindLong, so
      // a stored 5 is bound as 5L.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull Familias entity) {
        // The id is a nullable String, so a Familias without an id is inserted with a NULL id
        // unless the table's own constraints reject it.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getIdempresa() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdempresa());
        }
        if (entity.getSfamilia() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSfamilia());
        }
        if (entity.getIdcategoria() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdcategoria());
        }
        if (entity.getBfavorito() == null) {
          statement.bindNull(5);
        } else {
          // The flag columns are stored as text. The queries in this class test them against the
          // literal 'T', so a lowercase 't' or any other value is treated as not set.
          statement.bindString(5, entity.getBfavorito());
        }
        if (entity.getBactivo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBactivo());
        }
        if (entity.getIcanventas() == null) {
          statement.bindNull(7);
        } else {
          // icanventas is bound as an integer column. The read paths bring it back through getInt,
          // so values outside the int range would not survive a round trip.
          statement.bindLong(7, entity.getIcanventas());
        }
        if (entity.getItag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getItag());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeletedon());
        }
        if (entity.getSurlimage1() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSurlimage1());
        }
        if (entity.getIorden() == null) {
          statement.bindNull(17);
        } else {
          // iorden is the main sort key of the catalogue queries. A null here stays NULL in the
          // table, and SQLite then sorts it first under ORDER BY iorden ASC.
          statement.bindLong(17, entity.getIorden());
        }
      }
    };
    this.__insertionAdapterOfFamilias_1 = new EntityInsertionAdapter<Familias>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE handles a uniqueness conflict by deleting the clashing row and inserting this
        // one. For example, writing a Familias whose id already exists, with a null surlimage1,
        // leaves the table with one row for that id and a NULL image, not the old image.
        return "INSERT OR REPLACE INTO `Familias` (`id`,`idempresa`,`sfamilia`,`idcategoria`,`bfavorito`,`bactivo`,`icanventas`,`itag`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`surlimage1`,`iorden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same binding as the ABORT adapter. The two bind methods must be changed together, or one
      // write path would store columns in different positions from the other.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull Familias entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getIdempresa() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdempresa());
        }
        if (entity.getSfamilia() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSfamilia());
        }
        if (entity.getIdcategoria() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdcategoria());
        }
        if (entity.getBfavorito() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBfavorito());
        }
        if (entity.getBactivo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBactivo());
        }
        if (entity.getIcanventas() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getIcanventas());
        }
        if (entity.getItag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getItag());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeletedon());
        }
        if (entity.getSurlimage1() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSurlimage1());
        }
        if (entity.getIorden() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getIorden());
        }
      }
    };
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writes the bound value into ultimamodificaciondml of the Modelos row whose idtabla is
        // 'Familias'. If no such row exists, the update matches nothing and no error is raised.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Familias'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarTodasLasFamilias = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row, including rows already marked through deletedon. No row survives for
        // the API sync queries to pick up afterwards.
        final String _query = "DELETE FROM Familias";
        return _query;
      }
    };
  }

  // Suspending insert that keeps existing rows intact. The continuation p1 is resumed with Unit
  // when the write commits, or with the exception when it fails.
  @Override
  public Object insertarFamilia(final Familias familia, final Continuation<? super Unit> p1) {
    // The true argument makes Room run the callable as a transaction on its own transaction
    // executor, not on the caller's thread, so this is safe to call from the main thread inside a
    // coroutine.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Explicit transaction around the single insert. If insert throws,
        // setTransactionSuccessful is skipped, and the endTransaction in finally rolls back, so no
        // half-written row remains.
        __db.beginTransaction();
        try {
          // Uses the ABORT adapter. A second insert of a Familias that clashes with an existing
          // row surfaces as an SQLite constraint exception in the calling coroutine rather than
          // replacing data.
          __insertionAdapterOfFamilias.insert(familia);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Suspending batch write of a ListaFamilias through the REPLACE adapter. All rows the adapter
  // takes from it are committed together or not at all.
  @Override
  public Object insertarFamilias(final ListaFamilias familias,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list. If any element fails to insert, the whole batch
          // is rolled back, including rows already written earlier in this call.
          __insertionAdapterOfFamilias_1.insert(familias);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Despite the name, this goes through INSERT OR REPLACE. A Familias with no matching row is
  // inserted as new, and one with a match overwrites all columns.
  @Override
  public Object actualizarFamilia(final Familias familia, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFamilias_1.insert(familia);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Blocking variant of the REPLACE write, meant for callers already running off the main thread.
  // It returns only after the transaction has ended.
  @Override
  public void actualizarFamiliaAPI(final Familias familia) {
    // Fails fast if the caller is inside a coroutine-based Room transaction, where starting a
    // blocking transaction on this thread is not supported.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFamilias_1.insert(familia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Behaves exactly like actualizarFamilia: a suspending REPLACE of one row in its own
  // transaction.
  @Override
  public Object reemplazarItem(final Familias item, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFamilias_1.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // Takes the cached compiled statement, or a fresh one if another thread holds it. The acquire
    // must be matched by the release in the outer finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // Only one placeholder exists, so the index stays at 1. A null value is bound explicitly,
    // because SupportSQLiteStatement has no way to bind a null String through bindString.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer try makes sure the statement is released even if beginTransaction itself throws.
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers cannot tell whether the Modelos row
        // existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending delete of the whole table, run on Room's transaction executor. The continuation p0
  // receives Unit once the delete has committed.
  @Override
  public Object borrarTodasLasFamilias(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired inside the callable, so the statement is bound and executed on the thread that
        // owns the transaction, not on the caller's thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarTodasLasFamilias.acquire();
        try {
          __db.beginTransaction();
          try {
            // DELETE without WHERE empties the table in one statement. Together with the
            // transaction, readers see either all rows or none.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarTodasLasFamilias.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public int esTablaVacia() {
    // count(1) over a table always produces exactly one row, so the cursor normally has a first
    // row to read.
    final String _sql = "SELECT count(1) FROM Familias";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Defensive branch. If the cursor somehow has no row, the result is reported as 0, the same
      // as an empty table.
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

  // Observable list of visible families. Room re-runs the query whenever Familias changes, and
  // observers receive a fresh List each time.
  @Override
  public LiveData<List<Familias>> traerTodasLasFamilias() {
    // Keeps rows with no deletedon and bactivo exactly 'T'. Rows are ordered by iorden, with NULLs
    // first, then by bfavorito descending, so 'T' sorts before 'F', then by name. For example, two
    // families with iorden 1 come out favourite first, then by sfamilia.
    final String _sql = "SELECT * from Familias WHERE deletedon IS NULL AND bactivo = 'T' ORDER BY iorden ASC, bfavorito DESC, sfamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers the query with the invalidation tracker for the Familias table only. The false
    // argument means each re-run reads outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Familias"}, false, new Callable<List<Familias>>() {
      @Override
      @Nullable
      public List<Familias> call() throws Exception {
        // Runs every time the LiveData recomputes, reusing the same bound statement object, which
        // is why that statement is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. If a name is missing,
          // because the table's columns changed, this throws instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
          final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
          final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
          final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
          final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
          // Presizes the list to the cursor's row count. An empty result simply produces an empty
          // list, never null.
          final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Familias _item;
            final String _tmpId;
            // Each text column is checked for NULL first, so a NULL column becomes a null field
            // rather than whatever getString would return.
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
            final String _tmpSfamilia;
            if (_cursor.isNull(_cursorIndexOfSfamilia)) {
              _tmpSfamilia = null;
            } else {
              _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
            }
            final String _tmpIdcategoria;
            if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
              _tmpIdcategoria = null;
            } else {
              _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
            }
            final String _tmpBfavorito;
            if (_cursor.isNull(_cursorIndexOfBfavorito)) {
              _tmpBfavorito = null;
            } else {
              _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
            }
            final String _tmpBactivo;
            if (_cursor.isNull(_cursorIndexOfBactivo)) {
              _tmpBactivo = null;
            } else {
              _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
            }
            // Integer columns need the isNull check, because getInt on a NULL returns 0. Without
            // it, a missing icanventas would become indistinguishable from a real 0.
            final Integer _tmpIcanventas;
            if (_cursor.isNull(_cursorIndexOfIcanventas)) {
              _tmpIcanventas = null;
            } else {
              _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
            }
            final Integer _tmpItag;
            if (_cursor.isNull(_cursorIndexOfItag)) {
              _tmpItag = null;
            } else {
              _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
            final String _tmpSurlImage1;
            if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
              _tmpSurlImage1 = null;
            } else {
              _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
            }
            final Integer _tmpIorden;
            if (_cursor.isNull(_cursorIndexOfIorden)) {
              _tmpIorden = null;
            } else {
              _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
            }
            // The constructor arguments follow the same 17-column order as the INSERT statements.
            // Reordering the Familias constructor would silently swap fields here.
            _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run, because the statement must survive for later
          // invalidation re-runs.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when this callable is garbage-collected,
      // which is after the LiveData holding it is no longer referenced.
      @Override
      protected void finalize() {
        // Releasing here rather than after each query keeps the bound statement valid for every
        // re-run triggered by table changes.
        _statement.release();
      }
    });
  }

  // Blocking one-shot version of traerTodasLasFamilias with the same filter. Its ordering drops
  // the bfavorito key: iorden, then sfamilia only.
  @Override
  public List<Familias> traerTodasLasFamiliasSimple() {
    final String _sql = "SELECT * from Familias WHERE deletedon IS NULL AND bactivo = 'T' ORDER BY iorden ASC, sfamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Called synchronously, so the caller must be off the main thread and outside any suspending
    // Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor is closed, because this method reads only
      // once, unlike the LiveData variants.
      _statement.release();
    }
  }

  // Observable list of visible families that have at least one product meant for the kiosk,
  // ordered like traerTodasLasFamilias.
  @Override
  public LiveData<List<Familias>> traerFamiliasConProductosKiosco() {
    // The EXISTS clause keeps a family only if some product of that family is active, not deleted,
    // of type 'P' or 'R', and has bmostrarenKiosco 'T'. Column names differ only in case, such as
    // sFamilia versus sfamilia, but SQLite treats them as the same column.
    final String _sql = "SELECT * FROM Familias WHERE deletedon IS NULL AND bactivo = 'T' AND EXISTS (SELECT 1 FROM Productos WHERE Productos.idFamilia = Familias.id AND Productos.bActivo = 'T' AND Productos.DeletedOn IS NULL AND (Productos.stipoproducto = 'P' OR Productos.stipoproducto = 'R') AND Productos.bmostrarenKiosco = 'T') ORDER BY iorden ASC, bfavorito DESC, sFamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed because the result depends on Productos through the subquery. A
    // product change that empties or fills a family re-runs the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Familias",
        "Productos"}, false, new Callable<List<Familias>>() {
      @Override
      @Nullable
      public List<Familias> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
          final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
          final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
          final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
          final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
          final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Familias _item;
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
            final String _tmpSfamilia;
            if (_cursor.isNull(_cursorIndexOfSfamilia)) {
              _tmpSfamilia = null;
            } else {
              _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
            }
            final String _tmpIdcategoria;
            if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
              _tmpIdcategoria = null;
            } else {
              _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
            }
            final String _tmpBfavorito;
            if (_cursor.isNull(_cursorIndexOfBfavorito)) {
              _tmpBfavorito = null;
            } else {
              _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
            }
            final String _tmpBactivo;
            if (_cursor.isNull(_cursorIndexOfBactivo)) {
              _tmpBactivo = null;
            } else {
              _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
            }
            final Integer _tmpIcanventas;
            if (_cursor.isNull(_cursorIndexOfIcanventas)) {
              _tmpIcanventas = null;
            } else {
              _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
            }
            final Integer _tmpItag;
            if (_cursor.isNull(_cursorIndexOfItag)) {
              _tmpItag = null;
            } else {
              _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
            final String _tmpSurlImage1;
            if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
              _tmpSurlImage1 = null;
            } else {
              _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
            }
            final Integer _tmpIorden;
            if (_cursor.isNull(_cursorIndexOfIorden)) {
              _tmpIorden = null;
            } else {
              _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
            }
            _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
            _result.add(_item);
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

  // Blocking list of visible families that have at least one active, non-deleted product whose
  // type is not 'I'. It is optionally narrowed to families that have a favourite product.
  @Override
  public List<Familias> traerFamilias(final boolean soloFavoritos) {
    // The bound flag switches the favourite filter. When the flag is 0, "? = 0" is true and every
    // qualifying product counts. When it is 1, only products with bfavorito 'T' count. Products
    // with a NULL stipoproducto fail the != 'I' test, because the comparison yields NULL, and so
    // they count in neither case.
    final String _sql = "SELECT * FROM Familias WHERE deletedon IS NULL AND bactivo = 'T' AND EXISTS (SELECT 1 FROM Productos WHERE Productos.idFamilia = Familias.id AND Productos.bActivo = 'T' AND Productos.DeletedOn IS NULL AND Productos.stipoproducto != 'I' AND (? = 0 OR Productos.bfavorito = 'T')) ORDER BY iorden ASC, sFamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0, matching the numeric comparison in the SQL.
    _statement.bindLong(_argIndex, soloFavoritos ? 1L : 0L);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same shape as traerFamilias, but a family qualifies only through products whose sTipoProducto
  // is exactly 'U'.
  @Override
  public List<Familias> traerTodasLasFamiliasConRubros(final boolean soloFavoritos) {
    // For example, with soloFavoritos false, a family whose only active 'U' product has bfavorito
    // 'F' is still returned. With soloFavoritos true, that family is left out.
    final String _sql = "select * from Familias where DeletedOn is null and bActivo='T' and exists (select 1 from Productos where Productos.idFamilia=Familias.id and Productos.bActivo='T' and Productos.sTipoProducto='U' and Productos.DeletedOn is null AND ((? = 0) OR (Productos.bfavorito = 'T'))) order by iorden ASC, sFamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soloFavoritos ? 1L : 0L);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of every family not marked in deletedon, including inactive ones, ordered by
  // sfamilia only. iorden and bfavorito play no part in the order.
  @Override
  public List<Familias> traerFamiliasAPI() {
    final String _sql = "SELECT * from Familias WHERE deletedon IS NULL ORDER BY sfamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of non-deleted families changed on or after fecha, or never stamped in
  // updatedon. The comparison is on the stored text.
  @Override
  public List<Familias> traerFamiliasAPIFecha(final String fecha) {
    // updatedon >= ? compares text, so the date strings must share a fixed, sortable format. Rows
    // with a NULL updatedon are always included through the second branch.
    final String _sql = "SELECT * from Familias WHERE deletedon IS NULL AND (updatedon >= ? or updatedon is null) ORDER BY sfamilia ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If fecha is null, updatedon >= NULL is never true, so only rows whose updatedon is NULL come
    // back.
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
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one family by id without filtering on deletedon or bactivo, so soft-deleted and
  // inactive rows are found too. Returns null when there is no match.
  @Override
  public Familias traerFamilia(final String id) {
    // LIMIT 1 keeps the mapping to a single row even if several rows were to share the id. A null
    // id binds NULL, and "id = NULL" matches nothing, so the result is null.
    final String _sql = "SELECT * from Familias WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final Familias _result;
      // Only the first row is read. An empty cursor yields null instead of an exception, so
      // callers must check for null.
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _result = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns any one row of the table, or null when it is empty. This works as a cheap test for
  // whether data exists, with the row itself attached.
  @Override
  public Familias traerPrimeraFamilia() {
    // There is no WHERE and no ORDER BY, so deleted and inactive rows qualify, and which row comes
    // back is whatever SQLite reads first.
    final String _sql = "SELECT * from Familias LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final Familias _result;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _result = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking, paged read of rows whose insertedon or updatedon is NULL, walked in id order. The
  // caller passes the last id of the previous page as offset to get the next one.
  @Override
  public List<Familias> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Keyset paging rather than OFFSET: with limit 2 and pending ids "a", "b", "c", a first call
    // returns "a" and "b", and a call with offset "b" returns "c". The comparison is textual, so
    // ids order by their string value.
    final String _sql = "SELECT * FROM Familias WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset makes "id > NULL" unknown for every row, so the page comes back empty.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite reads a negative LIMIT as no limit, and a limit of 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking, unpaged version of the pending-row query. It returns every row lacking insertedon or
  // updatedon in one list, with no deletedon filter and no defined order.
  @Override
  public List<Familias> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Familias WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndexOrThrow(_cursor, "sfamilia");
      final int _cursorIndexOfIdcategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "idcategoria");
      final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndexOrThrow(_cursor, "bfavorito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndexOrThrow(_cursor, "icanventas");
      final int _cursorIndexOfItag = CursorUtil.getColumnIndexOrThrow(_cursor, "itag");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSurlImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIorden = CursorUtil.getColumnIndexOrThrow(_cursor, "iorden");
      final List<Familias> _result = new ArrayList<Familias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Familias _item;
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
        final String _tmpSfamilia;
        if (_cursor.isNull(_cursorIndexOfSfamilia)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(_cursorIndexOfSfamilia);
        }
        final String _tmpIdcategoria;
        if (_cursor.isNull(_cursorIndexOfIdcategoria)) {
          _tmpIdcategoria = null;
        } else {
          _tmpIdcategoria = _cursor.getString(_cursorIndexOfIdcategoria);
        }
        final String _tmpBfavorito;
        if (_cursor.isNull(_cursorIndexOfBfavorito)) {
          _tmpBfavorito = null;
        } else {
          _tmpBfavorito = _cursor.getString(_cursorIndexOfBfavorito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final Integer _tmpIcanventas;
        if (_cursor.isNull(_cursorIndexOfIcanventas)) {
          _tmpIcanventas = null;
        } else {
          _tmpIcanventas = _cursor.getInt(_cursorIndexOfIcanventas);
        }
        final Integer _tmpItag;
        if (_cursor.isNull(_cursorIndexOfItag)) {
          _tmpItag = null;
        } else {
          _tmpItag = _cursor.getInt(_cursorIndexOfItag);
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
        final String _tmpSurlImage1;
        if (_cursor.isNull(_cursorIndexOfSurlImage1)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(_cursorIndexOfSurlImage1);
        }
        final Integer _tmpIorden;
        if (_cursor.isNull(_cursorIndexOfIorden)) {
          _tmpIorden = null;
        } else {
          _tmpIorden = _cursor.getInt(_cursorIndexOfIorden);
        }
        _item = new Familias(_tmpId,_tmpIdempresa,_tmpSfamilia,_tmpIdcategoria,_tmpBfavorito,_tmpBactivo,_tmpIcanventas,_tmpItag,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSurlImage1,_tmpIorden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list of lightweight FamiliaWeb records (id, name, image) for families that have at
  // least one product eligible for the web. When ignorarWeb is true, the publish flag is ignored.
  @Override
  public List<FamiliaWeb> traerFamiliasParaWeb(final boolean ignorarWeb) {
    // A family qualifies through an active, non-deleted product of type 'P', 'S' or 'R' in the
    // same family and the same empresa. That product must have bPublicarWeb 'T', unless the bound
    // flag is 1. The CASE puts favourite families first, and UPPER sorts names without regard to
    // ASCII letter case.
    final String _sql = "\n"
            + "        SELECT id, sfamilia, surlimage1\n"
            + "        FROM Familias\n"
            + "        WHERE deletedon IS NULL\n"
            + "        AND bactivo = 'T'\n"
            + "        AND EXISTS (\n"
            + "            SELECT 1 FROM Productos\n"
            + "            WHERE Productos.idFamilia = Familias.id\n"
            + "            AND Productos.idEmpresa = Familias.idEmpresa\n"
            + "            AND Productos.bActivo = 'T'\n"
            + "            AND Productos.DeletedOn IS NULL\n"
            + "            AND Productos.sTipoProducto IN ('P', 'S', 'R')\n"
            + "            AND (Productos.bPublicarWeb = 'T' OR ? = 1)\n"
            + "        )\n"
            + "        ORDER BY CASE WHEN bfavorito = 'T' THEN 0 ELSE 1 END, UPPER(sfamilia) ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // true binds 1, which makes "? = 1" true and lets unpublished products count. false binds 0,
    // which leaves only products with bPublicarWeb 'T'.
    _statement.bindLong(_argIndex, ignorarWeb ? 1L : 0L);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are read by position, not by name, because the SELECT lists exactly id, sfamilia
      // and surlimage1 in that order. Changing the SELECT list order would misplace these fields.
      final List<FamiliaWeb> _result = new ArrayList<FamiliaWeb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamiliaWeb _item;
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        final String _tmpSfamilia;
        if (_cursor.isNull(1)) {
          _tmpSfamilia = null;
        } else {
          _tmpSfamilia = _cursor.getString(1);
        }
        final String _tmpSurlImage1;
        if (_cursor.isNull(2)) {
          _tmpSurlImage1 = null;
        } else {
          _tmpSurlImage1 = _cursor.getString(2);
        }
        // FamiliaWeb takes the three values in SELECT order. Any null column stays null in the
        // record.
        _item = new FamiliaWeb(_tmpId,_tmpSfamilia,_tmpSurlImage1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, since every column is bound and read as plain text or
  // integer. The returned list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
