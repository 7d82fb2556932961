/*
 * Keeps point-of-sale parameter rows in the Parametros table through Room, and stamps a value into
 * the matching Modelos row. The suspending writers (insertarParametros, reemplazarItem,
 * borrarParametros) each wrap one statement in an explicit transaction and run it through
 * CoroutinesRoom.execute. actualizarModeloDML and every reader block and run on the caller's
 * thread. Writes bind the 22 columns of a Parametros entity in one fixed order, and reads map
 * cursor columns back into the Parametros constructor in that same order. Several queries return
 * rows whose insertedon or updatedon is null, either all at once or in id-ordered batches, and
 * another filters rows by a lower bound on updatedon.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaParametros;
import com.rallenix.posberry.data.Parametros;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ParametrosDao against a single RoomDatabase. The insertion adapter and the two shared
 * statements are built once in the constructor and reused by every call on this instance. The
 * query methods instead acquire a fresh RoomSQLiteQuery on each call and release it in a finally
 * block. This keeps each call's bound arguments separate from the others.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParametrosDao_Impl implements ParametrosDao {
  // Database handle that every method uses, both to open transactions and to run cursor queries.
  // It is also the object whose transaction state assertNotSuspendingTransaction checks before
  // each blocking call.
  private final RoomDatabase __db;

  // Shared by insertarParametros and reemplazarItem, so both write through the same INSERT OR
  // REPLACE statement and the same column binding.
  private final EntityInsertionAdapter<Parametros> __insertionAdapterOfParametros;

  // Reusable UPDATE against the Modelos table, used only by actualizarModeloDML. Callers must
  // acquire it and release it around each use.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Reusable DELETE of every Parametros row, used only by borrarParametros.
  private final SharedSQLiteStatement __preparedStmtOfBorrarParametros;

  // Building these holders stores only their SQL text. Each statement is compiled against the
  // database when it is first acquired or used, not here.
  public ParametrosDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParametros = new EntityInsertionAdapter<Parametros>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a primary key or unique
        // constraint replaces the old row instead of raising an error. That is why the same
        // adapter serves both plain inserts and item replacement. The 22 column names here must
        // stay in the same order as the bind indexes 1 to 22 below. Adding or moving a column
        // means changing both places.
        return "INSERT OR REPLACE INTO `Parametros` (`id`,`idempresa`,`idpv`,`smarcafiscal`,`smodelofiscal`,`bagruparproductosidenticos`,`bpuedeeditarpreciounitario`,`bpuedeeditarcantidad`,`bpermitecantidadesnegativas`,`idclientegenerico`,`sformatofecha`,`sversion`,`isegundosentresincro`,`fultimocalculodestock`,`bforzarloginalcerrarcaja`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the placeholder positions. A null object field is stored as SQL NULL
      // through bindNull, and a non-null field is bound as text or as a 64-bit integer. Positions
      // start at 1, so position 1 is id and position 22 is deletedon.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final Parametros entity) {
        // Position 1 is the id column. It is bound as a string, and the batch query below pages
        // over it with an id greater-than comparison.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getIdempresa());
        }
        // idpv comes from a primitive getter, so it is always bound as a number and can never be
        // NULL. traerParametros later filters on this value.
        stmt.bindLong(3, entity.getIdpv());
        if (entity.getSmarcafiscal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSmarcafiscal());
        }
        if (entity.getSmodelofiscal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSmodelofiscal());
        }
        // These four Integer fields and idclientegenerico keep the difference between null and
        // zero. A missing value is stored as NULL, and the readers below rebuild it as null
        // instead of 0.
        if (entity.getBagruparproductosidenticos() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getBagruparproductosidenticos());
        }
        if (entity.getBpuedeeditarpreciounitario() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getBpuedeeditarpreciounitario());
        }
        if (entity.getBpuedeeditarcantidad() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getBpuedeeditarcantidad());
        }
        if (entity.getBpermitecantidadesnegativas() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getBpermitecantidadesnegativas());
        }
        if (entity.getIdclientegenerico() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getIdclientegenerico());
        }
        if (entity.getSformatofecha() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getSformatofecha());
        }
        if (entity.getSversion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getSversion());
        }
        // isegundosentresincro is another primitive int, so it is always bound with bindLong and
        // has no null branch.
        stmt.bindLong(13, entity.getIsegundosentresincro());
        if (entity.getFultimocalculodestock() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getFultimocalculodestock());
        }
        // bforzarloginalcerrarcaja is bound as text, unlike the Integer fields above. The readers
        // fetch it back with getString.
        if (entity.getBforzarloginalcerrarcaja() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getBforzarloginalcerrarcaja());
        }
        if (entity.getSoperadorcreacion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getSoperadorcreacion());
        }
        // The creation and modification columns are all optional text. Each is copied as given,
        // with no formatting or validation here.
        if (entity.getFcreacion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getFmodificacion());
        }
        // insertedon and updatedon are stored as NULL when their getters return null. The two
        // upload queries select rows in exactly that state, so saving an entity with either field
        // null makes it eligible for those queries again.
        if (entity.getInsertedon() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getUpdatedon());
        }
        // Last placeholder. Its index of 22 must equal the number of columns listed in
        // createQuery.
        if (entity.getDeletedon() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getDeletedon());
        }
      }
    };
    // Acquired and released by actualizarModeloDML for each call. If the statement is already in
    // use, the Room library hands out a separately compiled copy.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The only placeholder sets ultimamodificaciondml. Every Modelos row whose idtabla equals
        // 'Parametros' is updated. If no such row exists, the update affects zero rows and raises
        // no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Parametros'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarParametros = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so running it empties the whole Parametros table.
        final String _query = "DELETE FROM Parametros";
        return _query;
      }
    };
  }

  // Seen from Java, a Kotlin suspend function takes a Continuation and returns an Object. It
  // returns Unit when it finishes without suspending, or Kotlin's suspension marker when the work
  // continues on another thread.
  @Override
  public Object insertarParametros(final ListaParametros parametros,
      final Continuation<? super Unit> $completion) {
    // Passing true for the transaction flag tells CoroutinesRoom to run the Callable in Room's
    // transaction context. The explicit begin and end calls inside the Callable then mark the
    // actual transaction boundaries.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // From begin to end is one transaction, so everything the adapter writes for this call
        // commits together or not at all.
        __db.beginTransaction();
        try {
          // The whole ListaParametros object is handed to the adapter in a single call, inside the
          // transaction opened above.
          __insertionAdapterOfParametros.insert(parametros);
          // The success flag is set only after the insert returns. If the insert throws, this line
          // is skipped and endTransaction in the finally block rolls back every row written in
          // this call.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a single entity through the same INSERT OR REPLACE statement. A row that clashes on a
  // key is therefore overwritten rather than causing an error.
  @Override
  public Object reemplazarItem(final Parametros item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same commit-or-rollback pattern as insertarParametros, applied to one Parametros
          // instead of a ListaParametros.
          __insertionAdapterOfParametros.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking, not suspending. It runs on whatever thread calls it, so it must not be called from a
  // thread where database work is disallowed.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // A Room check that throws if a suspending Room transaction is active and this blocking call
    // is not on that transaction's thread. It prevents mixing the two transaction styles.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // Binding happens before the outer try. The value stays on the shared statement until release
    // clears it.
    int _argIndex = 1;
    // A null argument writes SQL NULL into ultimamodificaciondml. It does not skip the update.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The try blocks are nested so that the transaction always ends before the statement is
    // released. Releasing the statement also lets later callers reuse it instead of compiling
    // another copy.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of affected rows, which is ignored here. Zero
        // matching Modelos rows is therefore indistinguishable from success.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Suspending counterpart of a table wipe. It returns through the same Continuation mechanism as
  // the insert methods.
  @Override
  public Object borrarParametros(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired inside the Callable, so it is taken and released on the thread
        // that runs the Callable, not on the caller's thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarParametros.acquire();
        try {
          // Wrapped in a transaction so the delete commits as a whole. If executeUpdateDelete
          // throws, the success flag is never set and the delete rolls back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarParametros.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows in Parametros as an int, not a boolean. A result of 0 means the
  // table has no rows, and any positive number is the exact count.
  @Override
  public int esTablaVacia() {
    // count(1) over a table always yields exactly one row, so the moveToFirst branch normally
    // supplies the result.
    final String _sql = "SELECT count(1) FROM Parametros";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If the cursor somehow has no row, the fallback reports 0, the same value an empty table
      // gives.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both close and release run even when reading throws. This frees the cursor and returns the
      // RoomSQLiteQuery to Room's reuse pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Pages through unsent rows by id. The caller passes the id of the last row from the previous
  // batch as offset. For example, with pending ids A, B and C and a limit of 2, an offset below A
  // returns A and B, an offset of B returns C, and an offset of C returns an empty list.
  @Override
  public List<Parametros> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // A row qualifies if either timestamp is NULL. Ordering by id is what keeps the greater-than
    // comparison on offset consistent from one batch to the next. The LIMIT caps each batch.
    final String _sql = "SELECT * FROM Parametros WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If offset is null, the comparison id > NULL is never true in SQL, so the call returns an
    // empty list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as a 64-bit integer. In SQLite a negative LIMIT removes the cap, and 0
    // returns no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, so a schema that drifts from these names fails
      // here instead of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSmarcafiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smarcafiscal");
      final int _cursorIndexOfSmodelofiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smodelofiscal");
      final int _cursorIndexOfBagruparproductosidenticos = CursorUtil.getColumnIndexOrThrow(_cursor, "bagruparproductosidenticos");
      final int _cursorIndexOfBpuedeeditarpreciounitario = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarpreciounitario");
      final int _cursorIndexOfBpuedeeditarcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarcantidad");
      final int _cursorIndexOfBpermitecantidadesnegativas = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitecantidadesnegativas");
      final int _cursorIndexOfIdclientegenerico = CursorUtil.getColumnIndexOrThrow(_cursor, "idclientegenerico");
      final int _cursorIndexOfSformatofecha = CursorUtil.getColumnIndexOrThrow(_cursor, "sformatofecha");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfIsegundosentresincro = CursorUtil.getColumnIndexOrThrow(_cursor, "isegundosentresincro");
      final int _cursorIndexOfFultimocalculodestock = CursorUtil.getColumnIndexOrThrow(_cursor, "fultimocalculodestock");
      final int _cursorIndexOfBforzarloginalcerrarcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "bforzarloginalcerrarcaja");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is sized from the cursor's row count so it does not need to grow while rows are
      // added.
      final List<Parametros> _result = new ArrayList<Parametros>(_cursor.getCount());
      // Each pass builds one Parametros from the current row. The loop ends once moveToNext has
      // passed the last row.
      while (_cursor.moveToNext()) {
        final Parametros _item;
        final String _tmpId;
        // A null check precedes every read of an object column, so a NULL cell becomes a Java null
        // instead of a default value.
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
        // idpv is read with getInt and no null check, because the entity's constructor takes a
        // primitive int here.
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpSmarcafiscal;
        if (_cursor.isNull(_cursorIndexOfSmarcafiscal)) {
          _tmpSmarcafiscal = null;
        } else {
          _tmpSmarcafiscal = _cursor.getString(_cursorIndexOfSmarcafiscal);
        }
        final String _tmpSmodelofiscal;
        if (_cursor.isNull(_cursorIndexOfSmodelofiscal)) {
          _tmpSmodelofiscal = null;
        } else {
          _tmpSmodelofiscal = _cursor.getString(_cursorIndexOfSmodelofiscal);
        }
        // Read into an Integer so that a NULL stays null. This matches how bind stores a null
        // flag.
        final Integer _tmpBagruparproductosidenticos;
        if (_cursor.isNull(_cursorIndexOfBagruparproductosidenticos)) {
          _tmpBagruparproductosidenticos = null;
        } else {
          _tmpBagruparproductosidenticos = _cursor.getInt(_cursorIndexOfBagruparproductosidenticos);
        }
        final Integer _tmpBpuedeeditarpreciounitario;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarpreciounitario)) {
          _tmpBpuedeeditarpreciounitario = null;
        } else {
          _tmpBpuedeeditarpreciounitario = _cursor.getInt(_cursorIndexOfBpuedeeditarpreciounitario);
        }
        final Integer _tmpBpuedeeditarcantidad;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarcantidad)) {
          _tmpBpuedeeditarcantidad = null;
        } else {
          _tmpBpuedeeditarcantidad = _cursor.getInt(_cursorIndexOfBpuedeeditarcantidad);
        }
        final Integer _tmpBpermitecantidadesnegativas;
        if (_cursor.isNull(_cursorIndexOfBpermitecantidadesnegativas)) {
          _tmpBpermitecantidadesnegativas = null;
        } else {
          _tmpBpermitecantidadesnegativas = _cursor.getInt(_cursorIndexOfBpermitecantidadesnegativas);
        }
        final Integer _tmpIdclientegenerico;
        if (_cursor.isNull(_cursorIndexOfIdclientegenerico)) {
          _tmpIdclientegenerico = null;
        } else {
          _tmpIdclientegenerico = _cursor.getInt(_cursorIndexOfIdclientegenerico);
        }
        final String _tmpSformatofecha;
        if (_cursor.isNull(_cursorIndexOfSformatofecha)) {
          _tmpSformatofecha = null;
        } else {
          _tmpSformatofecha = _cursor.getString(_cursorIndexOfSformatofecha);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        // Like idpv, this column is read straight into a primitive int.
        final int _tmpIsegundosentresincro;
        _tmpIsegundosentresincro = _cursor.getInt(_cursorIndexOfIsegundosentresincro);
        final String _tmpFultimocalculodestock;
        if (_cursor.isNull(_cursorIndexOfFultimocalculodestock)) {
          _tmpFultimocalculodestock = null;
        } else {
          _tmpFultimocalculodestock = _cursor.getString(_cursorIndexOfFultimocalculodestock);
        }
        final String _tmpBforzarloginalcerrarcaja;
        if (_cursor.isNull(_cursorIndexOfBforzarloginalcerrarcaja)) {
          _tmpBforzarloginalcerrarcaja = null;
        } else {
          _tmpBforzarloginalcerrarcaja = _cursor.getString(_cursorIndexOfBforzarloginalcerrarcaja);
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
        // The constructor arguments follow the same column order as the INSERT statement.
        // Reordering the constructor parameters requires changing this call in all four readers.
        _item = new Parametros(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpSmarcafiscal,_tmpSmodelofiscal,_tmpBagruparproductosidenticos,_tmpBpuedeeditarpreciounitario,_tmpBpuedeeditarcantidad,_tmpBpermitecantidadesnegativas,_tmpIdclientegenerico,_tmpSformatofecha,_tmpSversion,_tmpIsegundosentresincro,_tmpFultimocalculodestock,_tmpBforzarloginalcerrarcaja,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // The list is empty, not null, when no row qualifies.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as the batch query, but without paging or ordering. Every pending row is returned
  // at once, in whatever order SQLite produces.
  @Override
  public List<Parametros> traerParaCargarEnApi() {
    // No arguments are bound, so the RoomSQLiteQuery below is acquired with zero parameters.
    final String _sql = "SELECT * FROM Parametros WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSmarcafiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smarcafiscal");
      final int _cursorIndexOfSmodelofiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smodelofiscal");
      final int _cursorIndexOfBagruparproductosidenticos = CursorUtil.getColumnIndexOrThrow(_cursor, "bagruparproductosidenticos");
      final int _cursorIndexOfBpuedeeditarpreciounitario = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarpreciounitario");
      final int _cursorIndexOfBpuedeeditarcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarcantidad");
      final int _cursorIndexOfBpermitecantidadesnegativas = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitecantidadesnegativas");
      final int _cursorIndexOfIdclientegenerico = CursorUtil.getColumnIndexOrThrow(_cursor, "idclientegenerico");
      final int _cursorIndexOfSformatofecha = CursorUtil.getColumnIndexOrThrow(_cursor, "sformatofecha");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfIsegundosentresincro = CursorUtil.getColumnIndexOrThrow(_cursor, "isegundosentresincro");
      final int _cursorIndexOfFultimocalculodestock = CursorUtil.getColumnIndexOrThrow(_cursor, "fultimocalculodestock");
      final int _cursorIndexOfBforzarloginalcerrarcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "bforzarloginalcerrarcaja");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is pre-sized to the number of pending rows, which can be the whole table when no
      // row has both timestamps set.
      final List<Parametros> _result = new ArrayList<Parametros>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Parametros _item;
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
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpSmarcafiscal;
        if (_cursor.isNull(_cursorIndexOfSmarcafiscal)) {
          _tmpSmarcafiscal = null;
        } else {
          _tmpSmarcafiscal = _cursor.getString(_cursorIndexOfSmarcafiscal);
        }
        final String _tmpSmodelofiscal;
        if (_cursor.isNull(_cursorIndexOfSmodelofiscal)) {
          _tmpSmodelofiscal = null;
        } else {
          _tmpSmodelofiscal = _cursor.getString(_cursorIndexOfSmodelofiscal);
        }
        final Integer _tmpBagruparproductosidenticos;
        if (_cursor.isNull(_cursorIndexOfBagruparproductosidenticos)) {
          _tmpBagruparproductosidenticos = null;
        } else {
          _tmpBagruparproductosidenticos = _cursor.getInt(_cursorIndexOfBagruparproductosidenticos);
        }
        final Integer _tmpBpuedeeditarpreciounitario;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarpreciounitario)) {
          _tmpBpuedeeditarpreciounitario = null;
        } else {
          _tmpBpuedeeditarpreciounitario = _cursor.getInt(_cursorIndexOfBpuedeeditarpreciounitario);
        }
        final Integer _tmpBpuedeeditarcantidad;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarcantidad)) {
          _tmpBpuedeeditarcantidad = null;
        } else {
          _tmpBpuedeeditarcantidad = _cursor.getInt(_cursorIndexOfBpuedeeditarcantidad);
        }
        final Integer _tmpBpermitecantidadesnegativas;
        if (_cursor.isNull(_cursorIndexOfBpermitecantidadesnegativas)) {
          _tmpBpermitecantidadesnegativas = null;
        } else {
          _tmpBpermitecantidadesnegativas = _cursor.getInt(_cursorIndexOfBpermitecantidadesnegativas);
        }
        final Integer _tmpIdclientegenerico;
        if (_cursor.isNull(_cursorIndexOfIdclientegenerico)) {
          _tmpIdclientegenerico = null;
        } else {
          _tmpIdclientegenerico = _cursor.getInt(_cursorIndexOfIdclientegenerico);
        }
        final String _tmpSformatofecha;
        if (_cursor.isNull(_cursorIndexOfSformatofecha)) {
          _tmpSformatofecha = null;
        } else {
          _tmpSformatofecha = _cursor.getString(_cursorIndexOfSformatofecha);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final int _tmpIsegundosentresincro;
        _tmpIsegundosentresincro = _cursor.getInt(_cursorIndexOfIsegundosentresincro);
        final String _tmpFultimocalculodestock;
        if (_cursor.isNull(_cursorIndexOfFultimocalculodestock)) {
          _tmpFultimocalculodestock = null;
        } else {
          _tmpFultimocalculodestock = _cursor.getString(_cursorIndexOfFultimocalculodestock);
        }
        final String _tmpBforzarloginalcerrarcaja;
        if (_cursor.isNull(_cursorIndexOfBforzarloginalcerrarcaja)) {
          _tmpBforzarloginalcerrarcaja = null;
        } else {
          _tmpBforzarloginalcerrarcaja = _cursor.getString(_cursorIndexOfBforzarloginalcerrarcaja);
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
        // Builds each pending row with the same argument order as the batch reader.
        _item = new Parametros(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpSmarcafiscal,_tmpSmodelofiscal,_tmpBagruparproductosidenticos,_tmpBpuedeeditarpreciounitario,_tmpBpuedeeditarcantidad,_tmpBpermitecantidadesnegativas,_tmpIdclientegenerico,_tmpSformatofecha,_tmpSversion,_tmpIsegundosentresincro,_tmpFultimocalculodestock,_tmpBforzarloginalcerrarcaja,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single newest row for one point-of-sale id, or null when there is none.
  @Override
  public Parametros traerParametros(final int idPV) {
    // In SQLite, NULL sorts as the smallest value, so a descending sort puts rows with a NULL
    // updatedon last. For example, if idpv 3 has rows with updatedon u1, u2 (where u2 sorts after
    // u1) and NULL, the u2 row is returned.
    final String _sql = "SELECT * FROM Parametros WHERE idpv = ? ORDER BY updatedon DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding. Any int value is accepted, and no range
    // check is done.
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSmarcafiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smarcafiscal");
      final int _cursorIndexOfSmodelofiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smodelofiscal");
      final int _cursorIndexOfBagruparproductosidenticos = CursorUtil.getColumnIndexOrThrow(_cursor, "bagruparproductosidenticos");
      final int _cursorIndexOfBpuedeeditarpreciounitario = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarpreciounitario");
      final int _cursorIndexOfBpuedeeditarcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarcantidad");
      final int _cursorIndexOfBpermitecantidadesnegativas = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitecantidadesnegativas");
      final int _cursorIndexOfIdclientegenerico = CursorUtil.getColumnIndexOrThrow(_cursor, "idclientegenerico");
      final int _cursorIndexOfSformatofecha = CursorUtil.getColumnIndexOrThrow(_cursor, "sformatofecha");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfIsegundosentresincro = CursorUtil.getColumnIndexOrThrow(_cursor, "isegundosentresincro");
      final int _cursorIndexOfFultimocalculodestock = CursorUtil.getColumnIndexOrThrow(_cursor, "fultimocalculodestock");
      final int _cursorIndexOfBforzarloginalcerrarcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "bforzarloginalcerrarcaja");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final Parametros _result;
      // Reads only the first row. LIMIT 1 guarantees there is never a second row to consider.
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
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpSmarcafiscal;
        if (_cursor.isNull(_cursorIndexOfSmarcafiscal)) {
          _tmpSmarcafiscal = null;
        } else {
          _tmpSmarcafiscal = _cursor.getString(_cursorIndexOfSmarcafiscal);
        }
        final String _tmpSmodelofiscal;
        if (_cursor.isNull(_cursorIndexOfSmodelofiscal)) {
          _tmpSmodelofiscal = null;
        } else {
          _tmpSmodelofiscal = _cursor.getString(_cursorIndexOfSmodelofiscal);
        }
        final Integer _tmpBagruparproductosidenticos;
        if (_cursor.isNull(_cursorIndexOfBagruparproductosidenticos)) {
          _tmpBagruparproductosidenticos = null;
        } else {
          _tmpBagruparproductosidenticos = _cursor.getInt(_cursorIndexOfBagruparproductosidenticos);
        }
        final Integer _tmpBpuedeeditarpreciounitario;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarpreciounitario)) {
          _tmpBpuedeeditarpreciounitario = null;
        } else {
          _tmpBpuedeeditarpreciounitario = _cursor.getInt(_cursorIndexOfBpuedeeditarpreciounitario);
        }
        final Integer _tmpBpuedeeditarcantidad;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarcantidad)) {
          _tmpBpuedeeditarcantidad = null;
        } else {
          _tmpBpuedeeditarcantidad = _cursor.getInt(_cursorIndexOfBpuedeeditarcantidad);
        }
        final Integer _tmpBpermitecantidadesnegativas;
        if (_cursor.isNull(_cursorIndexOfBpermitecantidadesnegativas)) {
          _tmpBpermitecantidadesnegativas = null;
        } else {
          _tmpBpermitecantidadesnegativas = _cursor.getInt(_cursorIndexOfBpermitecantidadesnegativas);
        }
        final Integer _tmpIdclientegenerico;
        if (_cursor.isNull(_cursorIndexOfIdclientegenerico)) {
          _tmpIdclientegenerico = null;
        } else {
          _tmpIdclientegenerico = _cursor.getInt(_cursorIndexOfIdclientegenerico);
        }
        final String _tmpSformatofecha;
        if (_cursor.isNull(_cursorIndexOfSformatofecha)) {
          _tmpSformatofecha = null;
        } else {
          _tmpSformatofecha = _cursor.getString(_cursorIndexOfSformatofecha);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final int _tmpIsegundosentresincro;
        _tmpIsegundosentresincro = _cursor.getInt(_cursorIndexOfIsegundosentresincro);
        final String _tmpFultimocalculodestock;
        if (_cursor.isNull(_cursorIndexOfFultimocalculodestock)) {
          _tmpFultimocalculodestock = null;
        } else {
          _tmpFultimocalculodestock = _cursor.getString(_cursorIndexOfFultimocalculodestock);
        }
        final String _tmpBforzarloginalcerrarcaja;
        if (_cursor.isNull(_cursorIndexOfBforzarloginalcerrarcaja)) {
          _tmpBforzarloginalcerrarcaja = null;
        } else {
          _tmpBforzarloginalcerrarcaja = _cursor.getString(_cursorIndexOfBforzarloginalcerrarcaja);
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
        // Built from the single row with the same argument order used by the list readers.
        _result = new Parametros(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpSmarcafiscal,_tmpSmodelofiscal,_tmpBagruparproductosidenticos,_tmpBpuedeeditarpreciounitario,_tmpBpuedeeditarcantidad,_tmpBpermitecantidadesnegativas,_tmpIdclientegenerico,_tmpSformatofecha,_tmpSversion,_tmpIsegundosentresincro,_tmpFultimocalculodestock,_tmpBforzarloginalcerrarcaja,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        // No row for this idpv yields null, so callers must handle a missing configuration.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every Parametros row with no filter. The order is whatever SQLite produces, since the
  // query has no ORDER BY.
  @Override
  public List<Parametros> traerTodosLosParametros() {
    // This is the full-table read. The count and delete methods above act on the same set of rows.
    final String _sql = "SELECT * FROM Parametros";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSmarcafiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smarcafiscal");
      final int _cursorIndexOfSmodelofiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smodelofiscal");
      final int _cursorIndexOfBagruparproductosidenticos = CursorUtil.getColumnIndexOrThrow(_cursor, "bagruparproductosidenticos");
      final int _cursorIndexOfBpuedeeditarpreciounitario = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarpreciounitario");
      final int _cursorIndexOfBpuedeeditarcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarcantidad");
      final int _cursorIndexOfBpermitecantidadesnegativas = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitecantidadesnegativas");
      final int _cursorIndexOfIdclientegenerico = CursorUtil.getColumnIndexOrThrow(_cursor, "idclientegenerico");
      final int _cursorIndexOfSformatofecha = CursorUtil.getColumnIndexOrThrow(_cursor, "sformatofecha");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfIsegundosentresincro = CursorUtil.getColumnIndexOrThrow(_cursor, "isegundosentresincro");
      final int _cursorIndexOfFultimocalculodestock = CursorUtil.getColumnIndexOrThrow(_cursor, "fultimocalculodestock");
      final int _cursorIndexOfBforzarloginalcerrarcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "bforzarloginalcerrarcaja");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The result is an empty list when the table has no rows.
      final List<Parametros> _result = new ArrayList<Parametros>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Parametros _item;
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
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpSmarcafiscal;
        if (_cursor.isNull(_cursorIndexOfSmarcafiscal)) {
          _tmpSmarcafiscal = null;
        } else {
          _tmpSmarcafiscal = _cursor.getString(_cursorIndexOfSmarcafiscal);
        }
        final String _tmpSmodelofiscal;
        if (_cursor.isNull(_cursorIndexOfSmodelofiscal)) {
          _tmpSmodelofiscal = null;
        } else {
          _tmpSmodelofiscal = _cursor.getString(_cursorIndexOfSmodelofiscal);
        }
        final Integer _tmpBagruparproductosidenticos;
        if (_cursor.isNull(_cursorIndexOfBagruparproductosidenticos)) {
          _tmpBagruparproductosidenticos = null;
        } else {
          _tmpBagruparproductosidenticos = _cursor.getInt(_cursorIndexOfBagruparproductosidenticos);
        }
        final Integer _tmpBpuedeeditarpreciounitario;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarpreciounitario)) {
          _tmpBpuedeeditarpreciounitario = null;
        } else {
          _tmpBpuedeeditarpreciounitario = _cursor.getInt(_cursorIndexOfBpuedeeditarpreciounitario);
        }
        final Integer _tmpBpuedeeditarcantidad;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarcantidad)) {
          _tmpBpuedeeditarcantidad = null;
        } else {
          _tmpBpuedeeditarcantidad = _cursor.getInt(_cursorIndexOfBpuedeeditarcantidad);
        }
        final Integer _tmpBpermitecantidadesnegativas;
        if (_cursor.isNull(_cursorIndexOfBpermitecantidadesnegativas)) {
          _tmpBpermitecantidadesnegativas = null;
        } else {
          _tmpBpermitecantidadesnegativas = _cursor.getInt(_cursorIndexOfBpermitecantidadesnegativas);
        }
        final Integer _tmpIdclientegenerico;
        if (_cursor.isNull(_cursorIndexOfIdclientegenerico)) {
          _tmpIdclientegenerico = null;
        } else {
          _tmpIdclientegenerico = _cursor.getInt(_cursorIndexOfIdclientegenerico);
        }
        final String _tmpSformatofecha;
        if (_cursor.isNull(_cursorIndexOfSformatofecha)) {
          _tmpSformatofecha = null;
        } else {
          _tmpSformatofecha = _cursor.getString(_cursorIndexOfSformatofecha);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final int _tmpIsegundosentresincro;
        _tmpIsegundosentresincro = _cursor.getInt(_cursorIndexOfIsegundosentresincro);
        final String _tmpFultimocalculodestock;
        if (_cursor.isNull(_cursorIndexOfFultimocalculodestock)) {
          _tmpFultimocalculodestock = null;
        } else {
          _tmpFultimocalculodestock = _cursor.getString(_cursorIndexOfFultimocalculodestock);
        }
        final String _tmpBforzarloginalcerrarcaja;
        if (_cursor.isNull(_cursorIndexOfBforzarloginalcerrarcaja)) {
          _tmpBforzarloginalcerrarcaja = null;
        } else {
          _tmpBforzarloginalcerrarcaja = _cursor.getString(_cursorIndexOfBforzarloginalcerrarcaja);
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
        // Same mapping as the other list readers, applied here to every row in the table.
        _item = new Parametros(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpSmarcafiscal,_tmpSmodelofiscal,_tmpBagruparproductosidenticos,_tmpBpuedeeditarpreciounitario,_tmpBpuedeeditarcantidad,_tmpBpermitecantidadesnegativas,_tmpIdclientegenerico,_tmpSformatofecha,_tmpSversion,_tmpIsegundosentresincro,_tmpFultimocalculodestock,_tmpBforzarloginalcerrarcaja,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows changed at or after fecha, plus every row that has never had updatedon set.
  @Override
  public List<Parametros> traerTodosLosParametrosFecha(final String fecha) {
    // The >= comparison is inclusive, so a row whose updatedon equals fecha is returned. Rows with
    // a NULL updatedon pass through the second condition regardless of fecha.
    final String _sql = "SELECT * FROM Parametros WHERE (updatedon >= ? or updatedon is null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If fecha is null, updatedon >= NULL is never true, so only rows whose updatedon is NULL are
    // returned.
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
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfSmarcafiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smarcafiscal");
      final int _cursorIndexOfSmodelofiscal = CursorUtil.getColumnIndexOrThrow(_cursor, "smodelofiscal");
      final int _cursorIndexOfBagruparproductosidenticos = CursorUtil.getColumnIndexOrThrow(_cursor, "bagruparproductosidenticos");
      final int _cursorIndexOfBpuedeeditarpreciounitario = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarpreciounitario");
      final int _cursorIndexOfBpuedeeditarcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bpuedeeditarcantidad");
      final int _cursorIndexOfBpermitecantidadesnegativas = CursorUtil.getColumnIndexOrThrow(_cursor, "bpermitecantidadesnegativas");
      final int _cursorIndexOfIdclientegenerico = CursorUtil.getColumnIndexOrThrow(_cursor, "idclientegenerico");
      final int _cursorIndexOfSformatofecha = CursorUtil.getColumnIndexOrThrow(_cursor, "sformatofecha");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfIsegundosentresincro = CursorUtil.getColumnIndexOrThrow(_cursor, "isegundosentresincro");
      final int _cursorIndexOfFultimocalculodestock = CursorUtil.getColumnIndexOrThrow(_cursor, "fultimocalculodestock");
      final int _cursorIndexOfBforzarloginalcerrarcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "bforzarloginalcerrarcaja");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // The list is sized from the matching row count before any rows are read.
      final List<Parametros> _result = new ArrayList<Parametros>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Parametros _item;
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
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpSmarcafiscal;
        if (_cursor.isNull(_cursorIndexOfSmarcafiscal)) {
          _tmpSmarcafiscal = null;
        } else {
          _tmpSmarcafiscal = _cursor.getString(_cursorIndexOfSmarcafiscal);
        }
        final String _tmpSmodelofiscal;
        if (_cursor.isNull(_cursorIndexOfSmodelofiscal)) {
          _tmpSmodelofiscal = null;
        } else {
          _tmpSmodelofiscal = _cursor.getString(_cursorIndexOfSmodelofiscal);
        }
        final Integer _tmpBagruparproductosidenticos;
        if (_cursor.isNull(_cursorIndexOfBagruparproductosidenticos)) {
          _tmpBagruparproductosidenticos = null;
        } else {
          _tmpBagruparproductosidenticos = _cursor.getInt(_cursorIndexOfBagruparproductosidenticos);
        }
        final Integer _tmpBpuedeeditarpreciounitario;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarpreciounitario)) {
          _tmpBpuedeeditarpreciounitario = null;
        } else {
          _tmpBpuedeeditarpreciounitario = _cursor.getInt(_cursorIndexOfBpuedeeditarpreciounitario);
        }
        final Integer _tmpBpuedeeditarcantidad;
        if (_cursor.isNull(_cursorIndexOfBpuedeeditarcantidad)) {
          _tmpBpuedeeditarcantidad = null;
        } else {
          _tmpBpuedeeditarcantidad = _cursor.getInt(_cursorIndexOfBpuedeeditarcantidad);
        }
        final Integer _tmpBpermitecantidadesnegativas;
        if (_cursor.isNull(_cursorIndexOfBpermitecantidadesnegativas)) {
          _tmpBpermitecantidadesnegativas = null;
        } else {
          _tmpBpermitecantidadesnegativas = _cursor.getInt(_cursorIndexOfBpermitecantidadesnegativas);
        }
        final Integer _tmpIdclientegenerico;
        if (_cursor.isNull(_cursorIndexOfIdclientegenerico)) {
          _tmpIdclientegenerico = null;
        } else {
          _tmpIdclientegenerico = _cursor.getInt(_cursorIndexOfIdclientegenerico);
        }
        final String _tmpSformatofecha;
        if (_cursor.isNull(_cursorIndexOfSformatofecha)) {
          _tmpSformatofecha = null;
        } else {
          _tmpSformatofecha = _cursor.getString(_cursorIndexOfSformatofecha);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final int _tmpIsegundosentresincro;
        _tmpIsegundosentresincro = _cursor.getInt(_cursorIndexOfIsegundosentresincro);
        final String _tmpFultimocalculodestock;
        if (_cursor.isNull(_cursorIndexOfFultimocalculodestock)) {
          _tmpFultimocalculodestock = null;
        } else {
          _tmpFultimocalculodestock = _cursor.getString(_cursorIndexOfFultimocalculodestock);
        }
        final String _tmpBforzarloginalcerrarcaja;
        if (_cursor.isNull(_cursorIndexOfBforzarloginalcerrarcaja)) {
          _tmpBforzarloginalcerrarcaja = null;
        } else {
          _tmpBforzarloginalcerrarcaja = _cursor.getString(_cursorIndexOfBforzarloginalcerrarcaja);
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
        // Each row is mapped exactly as in traerTodosLosParametros. Only the WHERE clause differs
        // between the two methods.
        _item = new Parametros(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpSmarcafiscal,_tmpSmodelofiscal,_tmpBagruparproductosidenticos,_tmpBpuedeeditarpreciounitario,_tmpBpuedeeditarcantidad,_tmpBpermitecantidadesnegativas,_tmpIdclientegenerico,_tmpSformatofecha,_tmpSversion,_tmpIsegundosentresincro,_tmpFultimocalculodestock,_tmpBforzarloginalcerrarcaja,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      // The list is empty when no row meets either condition.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters. Every column binds and reads directly as text
  // or as an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
