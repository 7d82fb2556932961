/*
 * Keeps a local SQLite table of promotions in step with Room, storing each Promociones as one
 * 44-column row. Writes go through an INSERT OR REPLACE adapter that binds fields by position, and
 * a shared UPDATE statement sets the last-change stamp of the one Modelos row whose idtabla is
 * 'Promociones'. Reads turn rows back into Promociones objects and come in three shapes: a
 * LiveData list that re-runs when the table changes, blocking filtered lists, and a batch paged by
 * id for rows still waiting to be sent to an API. The blocking queries and the stamp update refuse
 * to run inside a suspending Room transaction, and every blocking path releases its cursor and
 * statement in finally blocks.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaPromociones;
import com.rallenix.posberry.data.Promociones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Final Room DAO implementation holding one database handle and two reusable compiled statements.
 * Every read maps columns by name, while every insert binds by position. Adding, removing or
 * reordering a column therefore means changing the INSERT text, the bind indices, each index
 * lookup and each constructor call together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PromocionesDao_Impl implements PromocionesDao {
  // Shared handle used for transactions, queries and the invalidation tracker that drives the
  // LiveData query. It is set once in the constructor and never replaced, so all methods work
  // against the same database.
  private final RoomDatabase db;

  // Reused for both the list insert and the single-item replace. It keeps the compiled INSERT OR
  // REPLACE statement so repeated inserts do not reparse the 44-column SQL. Its conflict clause is
  // what makes a repeated key overwrite a row instead of failing.
  private final EntityInsertionAdapter<Promociones> insertionAdapterOfPromociones;

  // Compiled once and shared. Each call to actualizarModeloDML acquires it, binds its one
  // argument, runs it and releases it, so two overlapping calls never bind into the same statement
  // object.
  private final SharedSQLiteStatement preparedStmtOfActualizarModeloDML;

  // Only stores the database and builds the two statement holders; no SQL runs here. The query
  // text is supplied through createQuery when a statement is first needed, so building this object
  // costs nothing at the database level.
  public PromocionesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Anonymous adapter that pairs the INSERT text with a bind routine. The column list in
    // createQuery and the indices in bind must stay aligned one for one.
    this.insertionAdapterOfPromociones = new EntityInsertionAdapter<Promociones>(__db) {
      @Override
      protected String createQuery() {
        // Lists 44 columns and 44 placeholders. Placeholder n receives the value bound at index n
        // in bind; for example sdescripcion is the third column and is bound at index 3. OR
        // REPLACE means a new row that clashes with an existing key deletes the old row and writes
        // the new one in full, so every column, including nulls, is overwritten.
        return "INSERT OR REPLACE INTO `Promociones` (`id`,`idempresa`,`sdescripcion`,`sleyendaticket`,`itipo`,`fvigenciadesde`,`fvigenciahasta`,`bactivo`,`blunes`,`bmartes`,`bmiercoles`,`bjueves`,`bviernes`,`bsabado`,`bdomingo`,`cond1idref`,`cond1itiporef`,`cond1rcantidad`,`cond1rcantidadhasta`,`cond1rmonto`,`cond1rmontohasta`,`cond2idref`,`cond2itiporef`,`cond2rcantidad`,`cond2rcantidadhasta`,`cond2rmonto`,`cond2rmontohasta`,`bonif1idref`,`bonif1itiporef`,`bonif1rcantidad`,`bonif1rmonto`,`bonif1rporcentaje`,`idsucursal`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`ilistadeprecios`,`surlimage1`,`baplicasobreelprecio`,`spromocion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Promociones value) {
        // Index 1 is id, the value that traerLoteParaCargarEnApi orders and pages by. A null id is
        // stored as NULL, and such a row can never satisfy that query's id > ? test.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Index 2, idempresa, is stored as text like the other String fields; no trimming or
        // conversion is applied.
        if (value.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdempresa());
        }
        if (value.getSdescripcion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSdescripcion());
        }
        if (value.getSleyendaticket() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSleyendaticket());
        }
        // Index 5, itipo, is an Integer widened to long for binding. Reading it back uses getInt,
        // so the round trip is exact for any int value.
        if (value.getItipo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getItipo());
        }
        // Indices 6 and 7 hold the validity range as plain text. The queries in this class never
        // compare them, so any ordering rules for these strings are applied outside this DAO.
        if (value.getFvigenciadesde() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFvigenciadesde());
        }
        if (value.getFvigenciahasta() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFvigenciahasta());
        }
        // Index 8, bactivo, is text. traerPromociones and traerPromocionesFecha keep a row only
        // when this column equals exactly 'T', so any other spelling or a null leaves the
        // promotion out of those lists.
        if (value.getBactivo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBactivo());
        }
        // Indices 9 to 15 are the seven weekday flags, from blunes to bdomingo, each stored as
        // text in the same order as the column list.
        if (value.getBlunes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlunes());
        }
        if (value.getBmartes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBmartes());
        }
        if (value.getBmiercoles() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBmiercoles());
        }
        if (value.getBjueves() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBjueves());
        }
        if (value.getBviernes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBviernes());
        }
        if (value.getBsabado() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBsabado());
        }
        if (value.getBdomingo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBdomingo());
        }
        // Indices 16 to 21 form the first condition group: a reference id as text, a reference
        // type as a long, and four doubles. The doubles are a quantity, an upper quantity, an
        // amount and an upper amount.
        if (value.getCond1idref() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCond1idref());
        }
        if (value.getCond1itiporef() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCond1itiporef());
        }
        // Quantity and amount fields are Double and are bound with bindDouble, so fractional
        // values such as 1.5 units survive the round trip. A null stays NULL instead of becoming
        // 0.0.
        if (value.getCond1rcantidad() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getCond1rcantidad());
        }
        if (value.getCond1rcantidadhasta() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getCond1rcantidadhasta());
        }
        if (value.getCond1rmonto() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getCond1rmonto());
        }
        if (value.getCond1rmontohasta() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getCond1rmontohasta());
        }
        // Indices 22 to 27 repeat the first condition group's layout for a second condition,
        // keeping the same type sequence: text, long, then four doubles.
        if (value.getCond2idref() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCond2idref());
        }
        if (value.getCond2itiporef() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCond2itiporef());
        }
        if (value.getCond2rcantidad() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getCond2rcantidad());
        }
        if (value.getCond2rcantidadhasta() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getCond2rcantidadhasta());
        }
        if (value.getCond2rmonto() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getCond2rmonto());
        }
        if (value.getCond2rmontohasta() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getCond2rmontohasta());
        }
        // Indices 28 to 32 form the bonus group: a reference id as text, a reference type as a
        // long, then three doubles for quantity, amount and percentage.
        if (value.getBonif1idref() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getBonif1idref());
        }
        if (value.getBonif1itiporef() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getBonif1itiporef());
        }
        if (value.getBonif1rcantidad() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getBonif1rcantidad());
        }
        if (value.getBonif1rmonto() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getBonif1rmonto());
        }
        // Index 32 is the percentage, stored as a plain double. The value is written exactly as
        // given, with no scaling between a fraction and a whole percent.
        if (value.getBonif1rporcentaje() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getBonif1rporcentaje());
        }
        // Index 33, idsucursal, is an Integer bound as a long.
        if (value.getIdsucursal() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getIdsucursal());
        }
        // Indices 34 to 37 store the creating and modifying operator and their timestamps as text,
        // copied straight from the object.
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getFmodificacion());
        }
        // Indices 38 to 40 feed every filter in this class. A null deletedon keeps a row visible
        // to the list queries, and a null insertedon or updatedon marks it as pending for the
        // upload queries. Writing a value here changes which queries return the row.
        if (value.getInsertedon() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getUpdatedon());
        }
        // Index 40, deletedon, marks a soft delete. Once it holds any non-null value,
        // traerTodasLasPromociones, traerPromociones and traerPromocionesFecha stop returning the
        // row, while the count in esTablaVacia still includes it.
        if (value.getDeletedon() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getDeletedon());
        }
        // Index 41, ilistadeprecios, is an Integer bound as a long.
        if (value.getIlistadeprecios() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getIlistadeprecios());
        }
        // Indices 42 to 44 are the image URL, the applies-over-price flag and the promotion text,
        // all stored as strings.
        if (value.getSurlimage1() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSurlimage1());
        }
        if (value.getBaplicasobreelprecio() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getBaplicasobreelprecio());
        }
        // Index 44 is the last placeholder. A bind index above 44 would fail at runtime, and a
        // skipped index would leave its placeholder bound to NULL.
        if (value.getSpromocion() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSpromocion());
        }
      }
    };
    // Shared UPDATE used only by actualizarModeloDML. Because it touches the Modelos table, the
    // Promociones LiveData is not invalidated by it.
    this.preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table key is fixed in the SQL text, and only the stamp is a parameter. If Modelos
        // has no row with idtabla 'Promociones', the update changes zero rows and nothing is
        // created.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Promociones'";
        return _query;
      }
    };
  }

  // Kotlin suspend function as seen from Java: the trailing Continuation resumes the caller, and
  // the Object return carries either the result or the suspension marker. The whole argument
  // passes through one insert call inside one transaction. If any row fails, the transaction is
  // not marked successful and the rows written in this call are rolled back.
  @Override
  public Object insertarPromociones(final ListaPromociones promociones,
      Continuation<? super Unit> completion) {
    // Passing true asks Room to run the Callable as a transaction on its own executor, so the
    // caller's thread is not blocked while the insert runs.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The begin, set-successful, end sequence is the rollback guard. If insert throws,
        // setTransactionSuccessful is skipped, and endTransaction in finally then discards the
        // partial work.
        db.beginTransaction();
        try {
          // The insert adapter's insert acquires the shared INSERT OR REPLACE statement, binds
          // each row through bind and executes it. Rows whose keys already exist are replaced, not
          // duplicated.
          insertionAdapterOfPromociones.insert(promociones);
          // This must come after the insert and before endTransaction. Moving it before the insert
          // would commit even when the insert fails part way.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always closed and the database
          // is never left inside an open transaction.
          db.endTransaction();
        }
      }
    }, completion);
  }

  // Suspend variant for a single object that follows the same transactional path as
  // insertarPromociones. The replacement comes from the OR REPLACE conflict clause, not from a
  // separate UPDATE, so a matching row is deleted and rewritten with every column of item.
  @Override
  public Object reemplazarItem(final Promociones item, Continuation<? super Unit> completion) {
    // Runs as a transaction on Room's executor, like the list insert.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // One row is bound and written. A clash on the row's key removes the old row first, so
          // any column left null on item becomes NULL in the table.
          insertionAdapterOfPromociones.insert(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, completion);
  }

  // Blocking update of the Modelos stamp for this table. It must be called off the main thread by
  // whatever thread policy the database enforces, and it must not be called from inside a
  // suspending transaction. A null argument writes NULL into ultimamodificaciondml.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if the current thread is inside a suspending Room transaction, because mixing a
    // blocking statement into that transaction is not allowed.
    db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement if it is free, or a fresh one otherwise. Every acquire
    // must be matched by the release in the outer finally, or the shared statement stays locked.
    final SupportSQLiteStatement _stmt = preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // The only placeholder is index 1, and null and non-null values are bound differently. The
    // binding happens before the transaction begins because it does not touch the database.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The two finally blocks nest for a reason. The inner one always ends the transaction, and the
    // outer one always releases the statement, even if beginTransaction itself throws.
    try {
      db.beginTransaction();
      try {
        // Returns the number of changed rows, which is discarded here. With no matching Modelos
        // row, the call succeeds and changes nothing.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // Hands the statement back so the next call can reuse the compiled UPDATE.
      preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Returns the number of rows in Promociones, not a yes or no answer: 0 means empty, and three
  // stored rows give 3. Soft-deleted rows are counted because no deletedon filter is applied.
  @Override
  public int esTablaVacia() {
    // count(1) counts every row regardless of column values, so rows with a NULL id are counted
    // too.
    final String _sql = "SELECT count(1) FROM Promociones";
    // Takes a pooled query object sized for zero parameters. It must go back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as in actualizarModeloDML: this blocking read cannot run inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory first, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count always yields exactly one row, so the else branch is only a fallback
      // for a cursor that unexpectedly has none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen on success and on
      // failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that re-runs the query whenever Room reports a change to the Promociones
  // table while observers are active. It keeps every row not soft-deleted, including inactive
  // ones, which traerPromociones would drop.
  @Override
  public LiveData<List<Promociones>> traerTodasLasPromociones() {
    // The only filter is deletedon IS NULL. No ORDER BY is given, so the list order is whatever
    // SQLite returns.
    final String _sql = "SELECT * from Promociones WHERE deletedon IS NULL";
    // The statement is acquired once for the lifetime of the LiveData, not once per run, because
    // the same query object is reused every time the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker which table to watch. A write to another
    // table, such as the Modelos update, does not trigger a re-run. The false flag runs each query
    // outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"Promociones"}, false, new Callable<List<Promociones>>() {
      @Override
      public List<Promociones> call() throws Exception {
        // Each run opens a new cursor on the shared statement and closes it in finally, so re-runs
        // never leak cursors.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop, so the row loop
          // does only indexed reads. getColumnIndexOrThrow throws if any of the 44 names is
          // missing, and the run then fails as a whole instead of producing half-filled objects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
          final int _cursorIndexOfSleyendaticket = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendaticket");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfFvigenciadesde = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciadesde");
          final int _cursorIndexOfFvigenciahasta = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciahasta");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfBlunes = CursorUtil.getColumnIndexOrThrow(_cursor, "blunes");
          final int _cursorIndexOfBmartes = CursorUtil.getColumnIndexOrThrow(_cursor, "bmartes");
          final int _cursorIndexOfBmiercoles = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiercoles");
          final int _cursorIndexOfBjueves = CursorUtil.getColumnIndexOrThrow(_cursor, "bjueves");
          final int _cursorIndexOfBviernes = CursorUtil.getColumnIndexOrThrow(_cursor, "bviernes");
          final int _cursorIndexOfBsabado = CursorUtil.getColumnIndexOrThrow(_cursor, "bsabado");
          final int _cursorIndexOfBdomingo = CursorUtil.getColumnIndexOrThrow(_cursor, "bdomingo");
          final int _cursorIndexOfCond1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1idref");
          final int _cursorIndexOfCond1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1itiporef");
          final int _cursorIndexOfCond1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidad");
          final int _cursorIndexOfCond1rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidadhasta");
          final int _cursorIndexOfCond1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmonto");
          final int _cursorIndexOfCond1rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmontohasta");
          final int _cursorIndexOfCond2idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2idref");
          final int _cursorIndexOfCond2itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2itiporef");
          final int _cursorIndexOfCond2rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidad");
          final int _cursorIndexOfCond2rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidadhasta");
          final int _cursorIndexOfCond2rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmonto");
          final int _cursorIndexOfCond2rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmontohasta");
          final int _cursorIndexOfBonif1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1idref");
          final int _cursorIndexOfBonif1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1itiporef");
          final int _cursorIndexOfBonif1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rcantidad");
          final int _cursorIndexOfBonif1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rmonto");
          final int _cursorIndexOfBonif1rporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rporcentaje");
          final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
          final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
          final int _cursorIndexOfBaplicasobreelprecio = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicasobreelprecio");
          final int _cursorIndexOfSpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "spromocion");
          // The list is presized to the cursor's row count. An empty result produces an empty
          // list, never null.
          final List<Promociones> _result = new ArrayList<Promociones>(_cursor.getCount());
          // A cursor starts before the first row, so the first moveToNext lands on row one and the
          // loop ends when no rows remain.
          while(_cursor.moveToNext()) {
            final Promociones _item;
            final String _tmpId;
            // Every column is checked with isNull before it is read. getInt and getDouble return
            // primitives and cannot represent NULL, so this check is what keeps an absent number
            // as a null Integer or Double instead of a zero.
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
            final String _tmpSdescripcion;
            if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
              _tmpSdescripcion = null;
            } else {
              _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
            }
            final String _tmpSleyendaticket;
            if (_cursor.isNull(_cursorIndexOfSleyendaticket)) {
              _tmpSleyendaticket = null;
            } else {
              _tmpSleyendaticket = _cursor.getString(_cursorIndexOfSleyendaticket);
            }
            // Integer columns are read with getInt and boxed. A stored value outside the int range
            // would not fit, but values written by bind come from Integer and so always fit.
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            // Date-like fields are read back as the same text that bind stored, with no parsing.
            final String _tmpFvigenciadesde;
            if (_cursor.isNull(_cursorIndexOfFvigenciadesde)) {
              _tmpFvigenciadesde = null;
            } else {
              _tmpFvigenciadesde = _cursor.getString(_cursorIndexOfFvigenciadesde);
            }
            final String _tmpFvigenciahasta;
            if (_cursor.isNull(_cursorIndexOfFvigenciahasta)) {
              _tmpFvigenciahasta = null;
            } else {
              _tmpFvigenciahasta = _cursor.getString(_cursorIndexOfFvigenciahasta);
            }
            // bactivo is read back as raw text. This query does not filter on it, so inactive
            // promotions are present in the list.
            final String _tmpBactivo;
            if (_cursor.isNull(_cursorIndexOfBactivo)) {
              _tmpBactivo = null;
            } else {
              _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
            }
            final String _tmpBlunes;
            if (_cursor.isNull(_cursorIndexOfBlunes)) {
              _tmpBlunes = null;
            } else {
              _tmpBlunes = _cursor.getString(_cursorIndexOfBlunes);
            }
            final String _tmpBmartes;
            if (_cursor.isNull(_cursorIndexOfBmartes)) {
              _tmpBmartes = null;
            } else {
              _tmpBmartes = _cursor.getString(_cursorIndexOfBmartes);
            }
            final String _tmpBmiercoles;
            if (_cursor.isNull(_cursorIndexOfBmiercoles)) {
              _tmpBmiercoles = null;
            } else {
              _tmpBmiercoles = _cursor.getString(_cursorIndexOfBmiercoles);
            }
            final String _tmpBjueves;
            if (_cursor.isNull(_cursorIndexOfBjueves)) {
              _tmpBjueves = null;
            } else {
              _tmpBjueves = _cursor.getString(_cursorIndexOfBjueves);
            }
            final String _tmpBviernes;
            if (_cursor.isNull(_cursorIndexOfBviernes)) {
              _tmpBviernes = null;
            } else {
              _tmpBviernes = _cursor.getString(_cursorIndexOfBviernes);
            }
            final String _tmpBsabado;
            if (_cursor.isNull(_cursorIndexOfBsabado)) {
              _tmpBsabado = null;
            } else {
              _tmpBsabado = _cursor.getString(_cursorIndexOfBsabado);
            }
            final String _tmpBdomingo;
            if (_cursor.isNull(_cursorIndexOfBdomingo)) {
              _tmpBdomingo = null;
            } else {
              _tmpBdomingo = _cursor.getString(_cursorIndexOfBdomingo);
            }
            final String _tmpCond1idref;
            if (_cursor.isNull(_cursorIndexOfCond1idref)) {
              _tmpCond1idref = null;
            } else {
              _tmpCond1idref = _cursor.getString(_cursorIndexOfCond1idref);
            }
            final Integer _tmpCond1itiporef;
            if (_cursor.isNull(_cursorIndexOfCond1itiporef)) {
              _tmpCond1itiporef = null;
            } else {
              _tmpCond1itiporef = _cursor.getInt(_cursorIndexOfCond1itiporef);
            }
            // Amounts and quantities come back with getDouble and are boxed into Double, keeping
            // null and 0.0 distinct.
            final Double _tmpCond1rcantidad;
            if (_cursor.isNull(_cursorIndexOfCond1rcantidad)) {
              _tmpCond1rcantidad = null;
            } else {
              _tmpCond1rcantidad = _cursor.getDouble(_cursorIndexOfCond1rcantidad);
            }
            final Double _tmpCond1rcantidadhasta;
            if (_cursor.isNull(_cursorIndexOfCond1rcantidadhasta)) {
              _tmpCond1rcantidadhasta = null;
            } else {
              _tmpCond1rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond1rcantidadhasta);
            }
            final Double _tmpCond1rmonto;
            if (_cursor.isNull(_cursorIndexOfCond1rmonto)) {
              _tmpCond1rmonto = null;
            } else {
              _tmpCond1rmonto = _cursor.getDouble(_cursorIndexOfCond1rmonto);
            }
            final Double _tmpCond1rmontohasta;
            if (_cursor.isNull(_cursorIndexOfCond1rmontohasta)) {
              _tmpCond1rmontohasta = null;
            } else {
              _tmpCond1rmontohasta = _cursor.getDouble(_cursorIndexOfCond1rmontohasta);
            }
            final String _tmpCond2idref;
            if (_cursor.isNull(_cursorIndexOfCond2idref)) {
              _tmpCond2idref = null;
            } else {
              _tmpCond2idref = _cursor.getString(_cursorIndexOfCond2idref);
            }
            final Integer _tmpCond2itiporef;
            if (_cursor.isNull(_cursorIndexOfCond2itiporef)) {
              _tmpCond2itiporef = null;
            } else {
              _tmpCond2itiporef = _cursor.getInt(_cursorIndexOfCond2itiporef);
            }
            final Double _tmpCond2rcantidad;
            if (_cursor.isNull(_cursorIndexOfCond2rcantidad)) {
              _tmpCond2rcantidad = null;
            } else {
              _tmpCond2rcantidad = _cursor.getDouble(_cursorIndexOfCond2rcantidad);
            }
            final Double _tmpCond2rcantidadhasta;
            if (_cursor.isNull(_cursorIndexOfCond2rcantidadhasta)) {
              _tmpCond2rcantidadhasta = null;
            } else {
              _tmpCond2rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond2rcantidadhasta);
            }
            final Double _tmpCond2rmonto;
            if (_cursor.isNull(_cursorIndexOfCond2rmonto)) {
              _tmpCond2rmonto = null;
            } else {
              _tmpCond2rmonto = _cursor.getDouble(_cursorIndexOfCond2rmonto);
            }
            final Double _tmpCond2rmontohasta;
            if (_cursor.isNull(_cursorIndexOfCond2rmontohasta)) {
              _tmpCond2rmontohasta = null;
            } else {
              _tmpCond2rmontohasta = _cursor.getDouble(_cursorIndexOfCond2rmontohasta);
            }
            final String _tmpBonif1idref;
            if (_cursor.isNull(_cursorIndexOfBonif1idref)) {
              _tmpBonif1idref = null;
            } else {
              _tmpBonif1idref = _cursor.getString(_cursorIndexOfBonif1idref);
            }
            final Integer _tmpBonif1itiporef;
            if (_cursor.isNull(_cursorIndexOfBonif1itiporef)) {
              _tmpBonif1itiporef = null;
            } else {
              _tmpBonif1itiporef = _cursor.getInt(_cursorIndexOfBonif1itiporef);
            }
            final Double _tmpBonif1rcantidad;
            if (_cursor.isNull(_cursorIndexOfBonif1rcantidad)) {
              _tmpBonif1rcantidad = null;
            } else {
              _tmpBonif1rcantidad = _cursor.getDouble(_cursorIndexOfBonif1rcantidad);
            }
            final Double _tmpBonif1rmonto;
            if (_cursor.isNull(_cursorIndexOfBonif1rmonto)) {
              _tmpBonif1rmonto = null;
            } else {
              _tmpBonif1rmonto = _cursor.getDouble(_cursorIndexOfBonif1rmonto);
            }
            final Double _tmpBonif1rporcentaje;
            if (_cursor.isNull(_cursorIndexOfBonif1rporcentaje)) {
              _tmpBonif1rporcentaje = null;
            } else {
              _tmpBonif1rporcentaje = _cursor.getDouble(_cursorIndexOfBonif1rporcentaje);
            }
            // idsucursal comes back as an Integer. A NULL column yields null, not 0.
            final Integer _tmpIdsucursal;
            if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
              _tmpIdsucursal = null;
            } else {
              _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
            // deletedon is always null here because the WHERE clause excludes every other row, but
            // it is still read so the object is complete.
            final String _tmpDeletedon;
            if (_cursor.isNull(_cursorIndexOfDeletedon)) {
              _tmpDeletedon = null;
            } else {
              _tmpDeletedon = _cursor.getString(_cursorIndexOfDeletedon);
            }
            final Integer _tmpIlistadeprecios;
            if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
              _tmpIlistadeprecios = null;
            } else {
              _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
            }
            final String _tmpSurlimage1;
            if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
              _tmpSurlimage1 = null;
            } else {
              _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
            }
            final String _tmpBaplicasobreelprecio;
            if (_cursor.isNull(_cursorIndexOfBaplicasobreelprecio)) {
              _tmpBaplicasobreelprecio = null;
            } else {
              _tmpBaplicasobreelprecio = _cursor.getString(_cursorIndexOfBaplicasobreelprecio);
            }
            final String _tmpSpromocion;
            if (_cursor.isNull(_cursorIndexOfSpromocion)) {
              _tmpSpromocion = null;
            } else {
              _tmpSpromocion = _cursor.getString(_cursorIndexOfSpromocion);
            }
            // All 44 values are passed by position, in the same order as the column list in the
            // INSERT. Swapping two neighbours of the same type, such as two Double amounts, would
            // compile but silently put values in the wrong fields.
            _item = new Promociones(_tmpId,_tmpIdempresa,_tmpSdescripcion,_tmpSleyendaticket,_tmpItipo,_tmpFvigenciadesde,_tmpFvigenciahasta,_tmpBactivo,_tmpBlunes,_tmpBmartes,_tmpBmiercoles,_tmpBjueves,_tmpBviernes,_tmpBsabado,_tmpBdomingo,_tmpCond1idref,_tmpCond1itiporef,_tmpCond1rcantidad,_tmpCond1rcantidadhasta,_tmpCond1rmonto,_tmpCond1rmontohasta,_tmpCond2idref,_tmpCond2itiporef,_tmpCond2rcantidad,_tmpCond2rcantidadhasta,_tmpCond2rmonto,_tmpCond2rmontohasta,_tmpBonif1idref,_tmpBonif1itiporef,_tmpBonif1rcantidad,_tmpBonif1rmonto,_tmpBonif1rporcentaje,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpSurlimage1,_tmpBaplicasobreelprecio,_tmpSpromocion);
            _result.add(_item);
          }
          // Returned only after every row is mapped. A failure on any row propagates, and the
          // finally block still closes the cursor.
          return _result;
        } finally {
          // Closes only the cursor. The statement stays held, because the next invalidation runs
          // the same Callable again.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage-collected. Until then
      // the query object stays out of the pool for as long as the LiveData exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of promotions that are not soft-deleted and whose bactivo is exactly 'T'. The =
  // comparison uses SQLite's default binary collation, so 't', 'T ' or NULL do not match.
  @Override
  public List<Promociones> traerPromociones() {
    // The two conditions are combined with AND, so a row must be both undeleted and active. No
    // ORDER BY is given.
    final String _sql = "SELECT * from Promociones WHERE deletedon IS NULL and bactivo = 'T'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against running this blocking read inside a suspending transaction; it throws in that
    // case.
    db.assertNotSuspendingTransaction();
    // The query runs directly on the calling thread. The result is fully mapped before the method
    // returns.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Name-to-index lookups work the same as in the LiveData query. A missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSleyendaticket = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendaticket");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfFvigenciadesde = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciadesde");
      final int _cursorIndexOfFvigenciahasta = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciahasta");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBlunes = CursorUtil.getColumnIndexOrThrow(_cursor, "blunes");
      final int _cursorIndexOfBmartes = CursorUtil.getColumnIndexOrThrow(_cursor, "bmartes");
      final int _cursorIndexOfBmiercoles = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiercoles");
      final int _cursorIndexOfBjueves = CursorUtil.getColumnIndexOrThrow(_cursor, "bjueves");
      final int _cursorIndexOfBviernes = CursorUtil.getColumnIndexOrThrow(_cursor, "bviernes");
      final int _cursorIndexOfBsabado = CursorUtil.getColumnIndexOrThrow(_cursor, "bsabado");
      final int _cursorIndexOfBdomingo = CursorUtil.getColumnIndexOrThrow(_cursor, "bdomingo");
      final int _cursorIndexOfCond1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1idref");
      final int _cursorIndexOfCond1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1itiporef");
      final int _cursorIndexOfCond1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidad");
      final int _cursorIndexOfCond1rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidadhasta");
      final int _cursorIndexOfCond1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmonto");
      final int _cursorIndexOfCond1rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmontohasta");
      final int _cursorIndexOfCond2idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2idref");
      final int _cursorIndexOfCond2itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2itiporef");
      final int _cursorIndexOfCond2rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidad");
      final int _cursorIndexOfCond2rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidadhasta");
      final int _cursorIndexOfCond2rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmonto");
      final int _cursorIndexOfCond2rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmontohasta");
      final int _cursorIndexOfBonif1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1idref");
      final int _cursorIndexOfBonif1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1itiporef");
      final int _cursorIndexOfBonif1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rcantidad");
      final int _cursorIndexOfBonif1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rmonto");
      final int _cursorIndexOfBonif1rporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rporcentaje");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfBaplicasobreelprecio = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicasobreelprecio");
      final int _cursorIndexOfSpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "spromocion");
      // Presized list; zero matching rows produce an empty list.
      final List<Promociones> _result = new ArrayList<Promociones>(_cursor.getCount());
      // Walks every matching row once, building one Promociones per row with the same null-aware
      // reads as the LiveData query.
      while(_cursor.moveToNext()) {
        final Promociones _item;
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
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSleyendaticket;
        if (_cursor.isNull(_cursorIndexOfSleyendaticket)) {
          _tmpSleyendaticket = null;
        } else {
          _tmpSleyendaticket = _cursor.getString(_cursorIndexOfSleyendaticket);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final String _tmpFvigenciadesde;
        if (_cursor.isNull(_cursorIndexOfFvigenciadesde)) {
          _tmpFvigenciadesde = null;
        } else {
          _tmpFvigenciadesde = _cursor.getString(_cursorIndexOfFvigenciadesde);
        }
        final String _tmpFvigenciahasta;
        if (_cursor.isNull(_cursorIndexOfFvigenciahasta)) {
          _tmpFvigenciahasta = null;
        } else {
          _tmpFvigenciahasta = _cursor.getString(_cursorIndexOfFvigenciahasta);
        }
        // bactivo is always 'T' in this result, because the WHERE clause admits nothing else.
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBlunes;
        if (_cursor.isNull(_cursorIndexOfBlunes)) {
          _tmpBlunes = null;
        } else {
          _tmpBlunes = _cursor.getString(_cursorIndexOfBlunes);
        }
        final String _tmpBmartes;
        if (_cursor.isNull(_cursorIndexOfBmartes)) {
          _tmpBmartes = null;
        } else {
          _tmpBmartes = _cursor.getString(_cursorIndexOfBmartes);
        }
        final String _tmpBmiercoles;
        if (_cursor.isNull(_cursorIndexOfBmiercoles)) {
          _tmpBmiercoles = null;
        } else {
          _tmpBmiercoles = _cursor.getString(_cursorIndexOfBmiercoles);
        }
        final String _tmpBjueves;
        if (_cursor.isNull(_cursorIndexOfBjueves)) {
          _tmpBjueves = null;
        } else {
          _tmpBjueves = _cursor.getString(_cursorIndexOfBjueves);
        }
        final String _tmpBviernes;
        if (_cursor.isNull(_cursorIndexOfBviernes)) {
          _tmpBviernes = null;
        } else {
          _tmpBviernes = _cursor.getString(_cursorIndexOfBviernes);
        }
        final String _tmpBsabado;
        if (_cursor.isNull(_cursorIndexOfBsabado)) {
          _tmpBsabado = null;
        } else {
          _tmpBsabado = _cursor.getString(_cursorIndexOfBsabado);
        }
        final String _tmpBdomingo;
        if (_cursor.isNull(_cursorIndexOfBdomingo)) {
          _tmpBdomingo = null;
        } else {
          _tmpBdomingo = _cursor.getString(_cursorIndexOfBdomingo);
        }
        final String _tmpCond1idref;
        if (_cursor.isNull(_cursorIndexOfCond1idref)) {
          _tmpCond1idref = null;
        } else {
          _tmpCond1idref = _cursor.getString(_cursorIndexOfCond1idref);
        }
        final Integer _tmpCond1itiporef;
        if (_cursor.isNull(_cursorIndexOfCond1itiporef)) {
          _tmpCond1itiporef = null;
        } else {
          _tmpCond1itiporef = _cursor.getInt(_cursorIndexOfCond1itiporef);
        }
        final Double _tmpCond1rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidad)) {
          _tmpCond1rcantidad = null;
        } else {
          _tmpCond1rcantidad = _cursor.getDouble(_cursorIndexOfCond1rcantidad);
        }
        final Double _tmpCond1rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidadhasta)) {
          _tmpCond1rcantidadhasta = null;
        } else {
          _tmpCond1rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond1rcantidadhasta);
        }
        final Double _tmpCond1rmonto;
        if (_cursor.isNull(_cursorIndexOfCond1rmonto)) {
          _tmpCond1rmonto = null;
        } else {
          _tmpCond1rmonto = _cursor.getDouble(_cursorIndexOfCond1rmonto);
        }
        final Double _tmpCond1rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond1rmontohasta)) {
          _tmpCond1rmontohasta = null;
        } else {
          _tmpCond1rmontohasta = _cursor.getDouble(_cursorIndexOfCond1rmontohasta);
        }
        final String _tmpCond2idref;
        if (_cursor.isNull(_cursorIndexOfCond2idref)) {
          _tmpCond2idref = null;
        } else {
          _tmpCond2idref = _cursor.getString(_cursorIndexOfCond2idref);
        }
        final Integer _tmpCond2itiporef;
        if (_cursor.isNull(_cursorIndexOfCond2itiporef)) {
          _tmpCond2itiporef = null;
        } else {
          _tmpCond2itiporef = _cursor.getInt(_cursorIndexOfCond2itiporef);
        }
        final Double _tmpCond2rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidad)) {
          _tmpCond2rcantidad = null;
        } else {
          _tmpCond2rcantidad = _cursor.getDouble(_cursorIndexOfCond2rcantidad);
        }
        final Double _tmpCond2rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidadhasta)) {
          _tmpCond2rcantidadhasta = null;
        } else {
          _tmpCond2rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond2rcantidadhasta);
        }
        final Double _tmpCond2rmonto;
        if (_cursor.isNull(_cursorIndexOfCond2rmonto)) {
          _tmpCond2rmonto = null;
        } else {
          _tmpCond2rmonto = _cursor.getDouble(_cursorIndexOfCond2rmonto);
        }
        final Double _tmpCond2rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond2rmontohasta)) {
          _tmpCond2rmontohasta = null;
        } else {
          _tmpCond2rmontohasta = _cursor.getDouble(_cursorIndexOfCond2rmontohasta);
        }
        final String _tmpBonif1idref;
        if (_cursor.isNull(_cursorIndexOfBonif1idref)) {
          _tmpBonif1idref = null;
        } else {
          _tmpBonif1idref = _cursor.getString(_cursorIndexOfBonif1idref);
        }
        final Integer _tmpBonif1itiporef;
        if (_cursor.isNull(_cursorIndexOfBonif1itiporef)) {
          _tmpBonif1itiporef = null;
        } else {
          _tmpBonif1itiporef = _cursor.getInt(_cursorIndexOfBonif1itiporef);
        }
        final Double _tmpBonif1rcantidad;
        if (_cursor.isNull(_cursorIndexOfBonif1rcantidad)) {
          _tmpBonif1rcantidad = null;
        } else {
          _tmpBonif1rcantidad = _cursor.getDouble(_cursorIndexOfBonif1rcantidad);
        }
        final Double _tmpBonif1rmonto;
        if (_cursor.isNull(_cursorIndexOfBonif1rmonto)) {
          _tmpBonif1rmonto = null;
        } else {
          _tmpBonif1rmonto = _cursor.getDouble(_cursorIndexOfBonif1rmonto);
        }
        final Double _tmpBonif1rporcentaje;
        if (_cursor.isNull(_cursorIndexOfBonif1rporcentaje)) {
          _tmpBonif1rporcentaje = null;
        } else {
          _tmpBonif1rporcentaje = _cursor.getDouble(_cursorIndexOfBonif1rporcentaje);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final String _tmpBaplicasobreelprecio;
        if (_cursor.isNull(_cursorIndexOfBaplicasobreelprecio)) {
          _tmpBaplicasobreelprecio = null;
        } else {
          _tmpBaplicasobreelprecio = _cursor.getString(_cursorIndexOfBaplicasobreelprecio);
        }
        final String _tmpSpromocion;
        if (_cursor.isNull(_cursorIndexOfSpromocion)) {
          _tmpSpromocion = null;
        } else {
          _tmpSpromocion = _cursor.getString(_cursorIndexOfSpromocion);
        }
        // Same positional constructor call as elsewhere; it must change in step with every other
        // copy when a column changes.
        _item = new Promociones(_tmpId,_tmpIdempresa,_tmpSdescripcion,_tmpSleyendaticket,_tmpItipo,_tmpFvigenciadesde,_tmpFvigenciahasta,_tmpBactivo,_tmpBlunes,_tmpBmartes,_tmpBmiercoles,_tmpBjueves,_tmpBviernes,_tmpBsabado,_tmpBdomingo,_tmpCond1idref,_tmpCond1itiporef,_tmpCond1rcantidad,_tmpCond1rcantidadhasta,_tmpCond1rmonto,_tmpCond1rmontohasta,_tmpCond2idref,_tmpCond2itiporef,_tmpCond2rcantidad,_tmpCond2rcantidadhasta,_tmpCond2rmonto,_tmpCond2rmontohasta,_tmpBonif1idref,_tmpBonif1itiporef,_tmpBonif1rcantidad,_tmpBonif1rmonto,_tmpBonif1rporcentaje,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpSurlimage1,_tmpBaplicasobreelprecio,_tmpSpromocion);
        _result.add(_item);
      }
      // The list is handed to the caller. The cursor and statement are released in finally before
      // the caller sees it.
      return _result;
    } finally {
      // The cursor is closed, then the pooled statement is released, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of active, undeleted promotions changed at or after fecha, plus every such row
  // with no updatedon. The comparison is done on text. For example, with fecha "B", a row with
  // updatedon "C" qualifies and one with "A" does not. A null fecha makes updatedon >= NULL
  // unknown, so only rows with a null updatedon come back.
  @Override
  public List<Promociones> traerPromocionesFecha(final String fecha) {
    // The OR inside parentheses binds only to the updatedon test. Without the parentheses, AND
    // would take precedence, and rows with a null updatedon would pass even when inactive or
    // deleted.
    final String _sql = "SELECT * from Promociones WHERE deletedon IS NULL and bactivo = 'T' AND (updatedon >= ? or updatedon is null)";
    // The pooled query is sized for one parameter, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fecha binds SQL NULL and is not turned into a default, which gives the null-only
    // result described above.
    if (fecha == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha);
    }
    // Same guard as the other blocking reads; the parameter is bound before the check, but no
    // database work happens until the query runs.
    db.assertNotSuspendingTransaction();
    // Runs the parameterised query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved by name once per call, as in the other readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSleyendaticket = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendaticket");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfFvigenciadesde = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciadesde");
      final int _cursorIndexOfFvigenciahasta = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciahasta");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBlunes = CursorUtil.getColumnIndexOrThrow(_cursor, "blunes");
      final int _cursorIndexOfBmartes = CursorUtil.getColumnIndexOrThrow(_cursor, "bmartes");
      final int _cursorIndexOfBmiercoles = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiercoles");
      final int _cursorIndexOfBjueves = CursorUtil.getColumnIndexOrThrow(_cursor, "bjueves");
      final int _cursorIndexOfBviernes = CursorUtil.getColumnIndexOrThrow(_cursor, "bviernes");
      final int _cursorIndexOfBsabado = CursorUtil.getColumnIndexOrThrow(_cursor, "bsabado");
      final int _cursorIndexOfBdomingo = CursorUtil.getColumnIndexOrThrow(_cursor, "bdomingo");
      final int _cursorIndexOfCond1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1idref");
      final int _cursorIndexOfCond1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1itiporef");
      final int _cursorIndexOfCond1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidad");
      final int _cursorIndexOfCond1rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidadhasta");
      final int _cursorIndexOfCond1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmonto");
      final int _cursorIndexOfCond1rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmontohasta");
      final int _cursorIndexOfCond2idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2idref");
      final int _cursorIndexOfCond2itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2itiporef");
      final int _cursorIndexOfCond2rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidad");
      final int _cursorIndexOfCond2rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidadhasta");
      final int _cursorIndexOfCond2rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmonto");
      final int _cursorIndexOfCond2rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmontohasta");
      final int _cursorIndexOfBonif1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1idref");
      final int _cursorIndexOfBonif1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1itiporef");
      final int _cursorIndexOfBonif1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rcantidad");
      final int _cursorIndexOfBonif1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rmonto");
      final int _cursorIndexOfBonif1rporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rporcentaje");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfBaplicasobreelprecio = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicasobreelprecio");
      final int _cursorIndexOfSpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "spromocion");
      // Presized to the result count; an empty result gives an empty list.
      final List<Promociones> _result = new ArrayList<Promociones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Promociones _item;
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
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSleyendaticket;
        if (_cursor.isNull(_cursorIndexOfSleyendaticket)) {
          _tmpSleyendaticket = null;
        } else {
          _tmpSleyendaticket = _cursor.getString(_cursorIndexOfSleyendaticket);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final String _tmpFvigenciadesde;
        if (_cursor.isNull(_cursorIndexOfFvigenciadesde)) {
          _tmpFvigenciadesde = null;
        } else {
          _tmpFvigenciadesde = _cursor.getString(_cursorIndexOfFvigenciadesde);
        }
        final String _tmpFvigenciahasta;
        if (_cursor.isNull(_cursorIndexOfFvigenciahasta)) {
          _tmpFvigenciahasta = null;
        } else {
          _tmpFvigenciahasta = _cursor.getString(_cursorIndexOfFvigenciahasta);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBlunes;
        if (_cursor.isNull(_cursorIndexOfBlunes)) {
          _tmpBlunes = null;
        } else {
          _tmpBlunes = _cursor.getString(_cursorIndexOfBlunes);
        }
        final String _tmpBmartes;
        if (_cursor.isNull(_cursorIndexOfBmartes)) {
          _tmpBmartes = null;
        } else {
          _tmpBmartes = _cursor.getString(_cursorIndexOfBmartes);
        }
        final String _tmpBmiercoles;
        if (_cursor.isNull(_cursorIndexOfBmiercoles)) {
          _tmpBmiercoles = null;
        } else {
          _tmpBmiercoles = _cursor.getString(_cursorIndexOfBmiercoles);
        }
        final String _tmpBjueves;
        if (_cursor.isNull(_cursorIndexOfBjueves)) {
          _tmpBjueves = null;
        } else {
          _tmpBjueves = _cursor.getString(_cursorIndexOfBjueves);
        }
        final String _tmpBviernes;
        if (_cursor.isNull(_cursorIndexOfBviernes)) {
          _tmpBviernes = null;
        } else {
          _tmpBviernes = _cursor.getString(_cursorIndexOfBviernes);
        }
        final String _tmpBsabado;
        if (_cursor.isNull(_cursorIndexOfBsabado)) {
          _tmpBsabado = null;
        } else {
          _tmpBsabado = _cursor.getString(_cursorIndexOfBsabado);
        }
        final String _tmpBdomingo;
        if (_cursor.isNull(_cursorIndexOfBdomingo)) {
          _tmpBdomingo = null;
        } else {
          _tmpBdomingo = _cursor.getString(_cursorIndexOfBdomingo);
        }
        final String _tmpCond1idref;
        if (_cursor.isNull(_cursorIndexOfCond1idref)) {
          _tmpCond1idref = null;
        } else {
          _tmpCond1idref = _cursor.getString(_cursorIndexOfCond1idref);
        }
        final Integer _tmpCond1itiporef;
        if (_cursor.isNull(_cursorIndexOfCond1itiporef)) {
          _tmpCond1itiporef = null;
        } else {
          _tmpCond1itiporef = _cursor.getInt(_cursorIndexOfCond1itiporef);
        }
        final Double _tmpCond1rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidad)) {
          _tmpCond1rcantidad = null;
        } else {
          _tmpCond1rcantidad = _cursor.getDouble(_cursorIndexOfCond1rcantidad);
        }
        final Double _tmpCond1rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidadhasta)) {
          _tmpCond1rcantidadhasta = null;
        } else {
          _tmpCond1rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond1rcantidadhasta);
        }
        final Double _tmpCond1rmonto;
        if (_cursor.isNull(_cursorIndexOfCond1rmonto)) {
          _tmpCond1rmonto = null;
        } else {
          _tmpCond1rmonto = _cursor.getDouble(_cursorIndexOfCond1rmonto);
        }
        final Double _tmpCond1rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond1rmontohasta)) {
          _tmpCond1rmontohasta = null;
        } else {
          _tmpCond1rmontohasta = _cursor.getDouble(_cursorIndexOfCond1rmontohasta);
        }
        final String _tmpCond2idref;
        if (_cursor.isNull(_cursorIndexOfCond2idref)) {
          _tmpCond2idref = null;
        } else {
          _tmpCond2idref = _cursor.getString(_cursorIndexOfCond2idref);
        }
        final Integer _tmpCond2itiporef;
        if (_cursor.isNull(_cursorIndexOfCond2itiporef)) {
          _tmpCond2itiporef = null;
        } else {
          _tmpCond2itiporef = _cursor.getInt(_cursorIndexOfCond2itiporef);
        }
        final Double _tmpCond2rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidad)) {
          _tmpCond2rcantidad = null;
        } else {
          _tmpCond2rcantidad = _cursor.getDouble(_cursorIndexOfCond2rcantidad);
        }
        final Double _tmpCond2rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidadhasta)) {
          _tmpCond2rcantidadhasta = null;
        } else {
          _tmpCond2rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond2rcantidadhasta);
        }
        final Double _tmpCond2rmonto;
        if (_cursor.isNull(_cursorIndexOfCond2rmonto)) {
          _tmpCond2rmonto = null;
        } else {
          _tmpCond2rmonto = _cursor.getDouble(_cursorIndexOfCond2rmonto);
        }
        final Double _tmpCond2rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond2rmontohasta)) {
          _tmpCond2rmontohasta = null;
        } else {
          _tmpCond2rmontohasta = _cursor.getDouble(_cursorIndexOfCond2rmontohasta);
        }
        final String _tmpBonif1idref;
        if (_cursor.isNull(_cursorIndexOfBonif1idref)) {
          _tmpBonif1idref = null;
        } else {
          _tmpBonif1idref = _cursor.getString(_cursorIndexOfBonif1idref);
        }
        final Integer _tmpBonif1itiporef;
        if (_cursor.isNull(_cursorIndexOfBonif1itiporef)) {
          _tmpBonif1itiporef = null;
        } else {
          _tmpBonif1itiporef = _cursor.getInt(_cursorIndexOfBonif1itiporef);
        }
        final Double _tmpBonif1rcantidad;
        if (_cursor.isNull(_cursorIndexOfBonif1rcantidad)) {
          _tmpBonif1rcantidad = null;
        } else {
          _tmpBonif1rcantidad = _cursor.getDouble(_cursorIndexOfBonif1rcantidad);
        }
        final Double _tmpBonif1rmonto;
        if (_cursor.isNull(_cursorIndexOfBonif1rmonto)) {
          _tmpBonif1rmonto = null;
        } else {
          _tmpBonif1rmonto = _cursor.getDouble(_cursorIndexOfBonif1rmonto);
        }
        final Double _tmpBonif1rporcentaje;
        if (_cursor.isNull(_cursorIndexOfBonif1rporcentaje)) {
          _tmpBonif1rporcentaje = null;
        } else {
          _tmpBonif1rporcentaje = _cursor.getDouble(_cursorIndexOfBonif1rporcentaje);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // updatedon may be null here, because the query explicitly admits rows without it.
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final String _tmpBaplicasobreelprecio;
        if (_cursor.isNull(_cursorIndexOfBaplicasobreelprecio)) {
          _tmpBaplicasobreelprecio = null;
        } else {
          _tmpBaplicasobreelprecio = _cursor.getString(_cursorIndexOfBaplicasobreelprecio);
        }
        final String _tmpSpromocion;
        if (_cursor.isNull(_cursorIndexOfSpromocion)) {
          _tmpSpromocion = null;
        } else {
          _tmpSpromocion = _cursor.getString(_cursorIndexOfSpromocion);
        }
        // Positional constructor call mirroring the INSERT column order.
        _item = new Promociones(_tmpId,_tmpIdempresa,_tmpSdescripcion,_tmpSleyendaticket,_tmpItipo,_tmpFvigenciadesde,_tmpFvigenciahasta,_tmpBactivo,_tmpBlunes,_tmpBmartes,_tmpBmiercoles,_tmpBjueves,_tmpBviernes,_tmpBsabado,_tmpBdomingo,_tmpCond1idref,_tmpCond1itiporef,_tmpCond1rcantidad,_tmpCond1rcantidadhasta,_tmpCond1rmonto,_tmpCond1rmontohasta,_tmpCond2idref,_tmpCond2itiporef,_tmpCond2rcantidad,_tmpCond2rcantidadhasta,_tmpCond2rmonto,_tmpCond2rmontohasta,_tmpBonif1idref,_tmpBonif1itiporef,_tmpBonif1rcantidad,_tmpBonif1rmonto,_tmpBonif1rporcentaje,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpSurlimage1,_tmpBaplicasobreelprecio,_tmpSpromocion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup order is cursor first, then statement, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows still pending upload, that is rows with a null insertedon or
  // updatedon, using keyset paging on id. Pass the last id of the previous page as offset. Ids
  // compare as text, so with pending ids "1", "10" and "9", offset "1" and limit 2 return "10"
  // then "9". A null offset makes id > NULL unknown and returns no rows. Soft-deleted and inactive
  // rows are included.
  @Override
  public List<Promociones> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // ORDER BY id is required for paging. Without it, LIMIT would cut an arbitrary subset, and
    // pages could repeat or skip rows.
    final String _sql = "SELECT * FROM Promociones WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    // The pooled query is sized for two parameters: the offset id and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The offset is bound at index 1. Null is kept as NULL, which empties the page as described
    // above.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    // The limit is bound at index 2 as a long. A limit of 0 returns no rows, and SQLite treats a
    // negative LIMIT as no upper bound.
    _argIndex = 2;
    // limit is a primitive int, so no null check is needed before binding.
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    // Runs the paged query on the calling thread, after the same suspending-transaction guard as
    // the other readers.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Resolves all 44 column positions by name before the loop; the order of these lookups does
      // not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSleyendaticket = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendaticket");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfFvigenciadesde = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciadesde");
      final int _cursorIndexOfFvigenciahasta = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciahasta");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBlunes = CursorUtil.getColumnIndexOrThrow(_cursor, "blunes");
      final int _cursorIndexOfBmartes = CursorUtil.getColumnIndexOrThrow(_cursor, "bmartes");
      final int _cursorIndexOfBmiercoles = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiercoles");
      final int _cursorIndexOfBjueves = CursorUtil.getColumnIndexOrThrow(_cursor, "bjueves");
      final int _cursorIndexOfBviernes = CursorUtil.getColumnIndexOrThrow(_cursor, "bviernes");
      final int _cursorIndexOfBsabado = CursorUtil.getColumnIndexOrThrow(_cursor, "bsabado");
      final int _cursorIndexOfBdomingo = CursorUtil.getColumnIndexOrThrow(_cursor, "bdomingo");
      final int _cursorIndexOfCond1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1idref");
      final int _cursorIndexOfCond1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1itiporef");
      final int _cursorIndexOfCond1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidad");
      final int _cursorIndexOfCond1rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidadhasta");
      final int _cursorIndexOfCond1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmonto");
      final int _cursorIndexOfCond1rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmontohasta");
      final int _cursorIndexOfCond2idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2idref");
      final int _cursorIndexOfCond2itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2itiporef");
      final int _cursorIndexOfCond2rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidad");
      final int _cursorIndexOfCond2rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidadhasta");
      final int _cursorIndexOfCond2rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmonto");
      final int _cursorIndexOfCond2rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmontohasta");
      final int _cursorIndexOfBonif1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1idref");
      final int _cursorIndexOfBonif1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1itiporef");
      final int _cursorIndexOfBonif1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rcantidad");
      final int _cursorIndexOfBonif1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rmonto");
      final int _cursorIndexOfBonif1rporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rporcentaje");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfBaplicasobreelprecio = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicasobreelprecio");
      final int _cursorIndexOfSpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "spromocion");
      // Presized to the page size returned, which is at most limit when limit is positive.
      final List<Promociones> _result = new ArrayList<Promociones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Promociones _item;
        // Each page row is mapped with the same null-aware reads as the other queries. The
        // caller's next offset is the id of the last element.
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
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSleyendaticket;
        if (_cursor.isNull(_cursorIndexOfSleyendaticket)) {
          _tmpSleyendaticket = null;
        } else {
          _tmpSleyendaticket = _cursor.getString(_cursorIndexOfSleyendaticket);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final String _tmpFvigenciadesde;
        if (_cursor.isNull(_cursorIndexOfFvigenciadesde)) {
          _tmpFvigenciadesde = null;
        } else {
          _tmpFvigenciadesde = _cursor.getString(_cursorIndexOfFvigenciadesde);
        }
        final String _tmpFvigenciahasta;
        if (_cursor.isNull(_cursorIndexOfFvigenciahasta)) {
          _tmpFvigenciahasta = null;
        } else {
          _tmpFvigenciahasta = _cursor.getString(_cursorIndexOfFvigenciahasta);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBlunes;
        if (_cursor.isNull(_cursorIndexOfBlunes)) {
          _tmpBlunes = null;
        } else {
          _tmpBlunes = _cursor.getString(_cursorIndexOfBlunes);
        }
        final String _tmpBmartes;
        if (_cursor.isNull(_cursorIndexOfBmartes)) {
          _tmpBmartes = null;
        } else {
          _tmpBmartes = _cursor.getString(_cursorIndexOfBmartes);
        }
        final String _tmpBmiercoles;
        if (_cursor.isNull(_cursorIndexOfBmiercoles)) {
          _tmpBmiercoles = null;
        } else {
          _tmpBmiercoles = _cursor.getString(_cursorIndexOfBmiercoles);
        }
        final String _tmpBjueves;
        if (_cursor.isNull(_cursorIndexOfBjueves)) {
          _tmpBjueves = null;
        } else {
          _tmpBjueves = _cursor.getString(_cursorIndexOfBjueves);
        }
        final String _tmpBviernes;
        if (_cursor.isNull(_cursorIndexOfBviernes)) {
          _tmpBviernes = null;
        } else {
          _tmpBviernes = _cursor.getString(_cursorIndexOfBviernes);
        }
        final String _tmpBsabado;
        if (_cursor.isNull(_cursorIndexOfBsabado)) {
          _tmpBsabado = null;
        } else {
          _tmpBsabado = _cursor.getString(_cursorIndexOfBsabado);
        }
        final String _tmpBdomingo;
        if (_cursor.isNull(_cursorIndexOfBdomingo)) {
          _tmpBdomingo = null;
        } else {
          _tmpBdomingo = _cursor.getString(_cursorIndexOfBdomingo);
        }
        final String _tmpCond1idref;
        if (_cursor.isNull(_cursorIndexOfCond1idref)) {
          _tmpCond1idref = null;
        } else {
          _tmpCond1idref = _cursor.getString(_cursorIndexOfCond1idref);
        }
        final Integer _tmpCond1itiporef;
        if (_cursor.isNull(_cursorIndexOfCond1itiporef)) {
          _tmpCond1itiporef = null;
        } else {
          _tmpCond1itiporef = _cursor.getInt(_cursorIndexOfCond1itiporef);
        }
        final Double _tmpCond1rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidad)) {
          _tmpCond1rcantidad = null;
        } else {
          _tmpCond1rcantidad = _cursor.getDouble(_cursorIndexOfCond1rcantidad);
        }
        final Double _tmpCond1rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidadhasta)) {
          _tmpCond1rcantidadhasta = null;
        } else {
          _tmpCond1rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond1rcantidadhasta);
        }
        final Double _tmpCond1rmonto;
        if (_cursor.isNull(_cursorIndexOfCond1rmonto)) {
          _tmpCond1rmonto = null;
        } else {
          _tmpCond1rmonto = _cursor.getDouble(_cursorIndexOfCond1rmonto);
        }
        final Double _tmpCond1rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond1rmontohasta)) {
          _tmpCond1rmontohasta = null;
        } else {
          _tmpCond1rmontohasta = _cursor.getDouble(_cursorIndexOfCond1rmontohasta);
        }
        final String _tmpCond2idref;
        if (_cursor.isNull(_cursorIndexOfCond2idref)) {
          _tmpCond2idref = null;
        } else {
          _tmpCond2idref = _cursor.getString(_cursorIndexOfCond2idref);
        }
        final Integer _tmpCond2itiporef;
        if (_cursor.isNull(_cursorIndexOfCond2itiporef)) {
          _tmpCond2itiporef = null;
        } else {
          _tmpCond2itiporef = _cursor.getInt(_cursorIndexOfCond2itiporef);
        }
        final Double _tmpCond2rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidad)) {
          _tmpCond2rcantidad = null;
        } else {
          _tmpCond2rcantidad = _cursor.getDouble(_cursorIndexOfCond2rcantidad);
        }
        final Double _tmpCond2rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidadhasta)) {
          _tmpCond2rcantidadhasta = null;
        } else {
          _tmpCond2rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond2rcantidadhasta);
        }
        final Double _tmpCond2rmonto;
        if (_cursor.isNull(_cursorIndexOfCond2rmonto)) {
          _tmpCond2rmonto = null;
        } else {
          _tmpCond2rmonto = _cursor.getDouble(_cursorIndexOfCond2rmonto);
        }
        final Double _tmpCond2rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond2rmontohasta)) {
          _tmpCond2rmontohasta = null;
        } else {
          _tmpCond2rmontohasta = _cursor.getDouble(_cursorIndexOfCond2rmontohasta);
        }
        final String _tmpBonif1idref;
        if (_cursor.isNull(_cursorIndexOfBonif1idref)) {
          _tmpBonif1idref = null;
        } else {
          _tmpBonif1idref = _cursor.getString(_cursorIndexOfBonif1idref);
        }
        final Integer _tmpBonif1itiporef;
        if (_cursor.isNull(_cursorIndexOfBonif1itiporef)) {
          _tmpBonif1itiporef = null;
        } else {
          _tmpBonif1itiporef = _cursor.getInt(_cursorIndexOfBonif1itiporef);
        }
        final Double _tmpBonif1rcantidad;
        if (_cursor.isNull(_cursorIndexOfBonif1rcantidad)) {
          _tmpBonif1rcantidad = null;
        } else {
          _tmpBonif1rcantidad = _cursor.getDouble(_cursorIndexOfBonif1rcantidad);
        }
        final Double _tmpBonif1rmonto;
        if (_cursor.isNull(_cursorIndexOfBonif1rmonto)) {
          _tmpBonif1rmonto = null;
        } else {
          _tmpBonif1rmonto = _cursor.getDouble(_cursorIndexOfBonif1rmonto);
        }
        final Double _tmpBonif1rporcentaje;
        if (_cursor.isNull(_cursorIndexOfBonif1rporcentaje)) {
          _tmpBonif1rporcentaje = null;
        } else {
          _tmpBonif1rporcentaje = _cursor.getDouble(_cursorIndexOfBonif1rporcentaje);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // insertedon and updatedon are read back exactly, so the caller can tell which of the two
        // was missing.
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final String _tmpBaplicasobreelprecio;
        if (_cursor.isNull(_cursorIndexOfBaplicasobreelprecio)) {
          _tmpBaplicasobreelprecio = null;
        } else {
          _tmpBaplicasobreelprecio = _cursor.getString(_cursorIndexOfBaplicasobreelprecio);
        }
        final String _tmpSpromocion;
        if (_cursor.isNull(_cursorIndexOfSpromocion)) {
          _tmpSpromocion = null;
        } else {
          _tmpSpromocion = _cursor.getString(_cursorIndexOfSpromocion);
        }
        // Positional constructor call; the argument order must match the INSERT column order.
        _item = new Promociones(_tmpId,_tmpIdempresa,_tmpSdescripcion,_tmpSleyendaticket,_tmpItipo,_tmpFvigenciadesde,_tmpFvigenciahasta,_tmpBactivo,_tmpBlunes,_tmpBmartes,_tmpBmiercoles,_tmpBjueves,_tmpBviernes,_tmpBsabado,_tmpBdomingo,_tmpCond1idref,_tmpCond1itiporef,_tmpCond1rcantidad,_tmpCond1rcantidadhasta,_tmpCond1rmonto,_tmpCond1rmontohasta,_tmpCond2idref,_tmpCond2itiporef,_tmpCond2rcantidad,_tmpCond2rcantidadhasta,_tmpCond2rmonto,_tmpCond2rmontohasta,_tmpBonif1idref,_tmpBonif1itiporef,_tmpBonif1rcantidad,_tmpBonif1rmonto,_tmpBonif1rporcentaje,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpSurlimage1,_tmpBaplicasobreelprecio,_tmpSpromocion);
        _result.add(_item);
      }
      // The page comes back in ascending text order of id, because of the ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with a null insertedon or updatedon, in one list and without paging. Unlike
  // traerLoteParaCargarEnApi, there is no ORDER BY, so the order is not defined. Soft-deleted and
  // inactive rows are included.
  @Override
  public List<Promociones> traerParaCargarEnApi() {
    // Uses the same pending filter as the paged query, but takes no parameters.
    final String _sql = "SELECT * FROM Promociones WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard against running inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per call; a missing column throws before any
      // mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSleyendaticket = CursorUtil.getColumnIndexOrThrow(_cursor, "sleyendaticket");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfFvigenciadesde = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciadesde");
      final int _cursorIndexOfFvigenciahasta = CursorUtil.getColumnIndexOrThrow(_cursor, "fvigenciahasta");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBlunes = CursorUtil.getColumnIndexOrThrow(_cursor, "blunes");
      final int _cursorIndexOfBmartes = CursorUtil.getColumnIndexOrThrow(_cursor, "bmartes");
      final int _cursorIndexOfBmiercoles = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiercoles");
      final int _cursorIndexOfBjueves = CursorUtil.getColumnIndexOrThrow(_cursor, "bjueves");
      final int _cursorIndexOfBviernes = CursorUtil.getColumnIndexOrThrow(_cursor, "bviernes");
      final int _cursorIndexOfBsabado = CursorUtil.getColumnIndexOrThrow(_cursor, "bsabado");
      final int _cursorIndexOfBdomingo = CursorUtil.getColumnIndexOrThrow(_cursor, "bdomingo");
      final int _cursorIndexOfCond1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1idref");
      final int _cursorIndexOfCond1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1itiporef");
      final int _cursorIndexOfCond1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidad");
      final int _cursorIndexOfCond1rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rcantidadhasta");
      final int _cursorIndexOfCond1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmonto");
      final int _cursorIndexOfCond1rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond1rmontohasta");
      final int _cursorIndexOfCond2idref = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2idref");
      final int _cursorIndexOfCond2itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2itiporef");
      final int _cursorIndexOfCond2rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidad");
      final int _cursorIndexOfCond2rcantidadhasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rcantidadhasta");
      final int _cursorIndexOfCond2rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmonto");
      final int _cursorIndexOfCond2rmontohasta = CursorUtil.getColumnIndexOrThrow(_cursor, "cond2rmontohasta");
      final int _cursorIndexOfBonif1idref = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1idref");
      final int _cursorIndexOfBonif1itiporef = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1itiporef");
      final int _cursorIndexOfBonif1rcantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rcantidad");
      final int _cursorIndexOfBonif1rmonto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rmonto");
      final int _cursorIndexOfBonif1rporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "bonif1rporcentaje");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIlistadeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadeprecios");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfBaplicasobreelprecio = CursorUtil.getColumnIndexOrThrow(_cursor, "baplicasobreelprecio");
      final int _cursorIndexOfSpromocion = CursorUtil.getColumnIndexOrThrow(_cursor, "spromocion");
      // The whole result is held in memory at once, so large pending sets are loaded in a single
      // list.
      final List<Promociones> _result = new ArrayList<Promociones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Promociones _item;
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
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSleyendaticket;
        if (_cursor.isNull(_cursorIndexOfSleyendaticket)) {
          _tmpSleyendaticket = null;
        } else {
          _tmpSleyendaticket = _cursor.getString(_cursorIndexOfSleyendaticket);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final String _tmpFvigenciadesde;
        if (_cursor.isNull(_cursorIndexOfFvigenciadesde)) {
          _tmpFvigenciadesde = null;
        } else {
          _tmpFvigenciadesde = _cursor.getString(_cursorIndexOfFvigenciadesde);
        }
        final String _tmpFvigenciahasta;
        if (_cursor.isNull(_cursorIndexOfFvigenciahasta)) {
          _tmpFvigenciahasta = null;
        } else {
          _tmpFvigenciahasta = _cursor.getString(_cursorIndexOfFvigenciahasta);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBlunes;
        if (_cursor.isNull(_cursorIndexOfBlunes)) {
          _tmpBlunes = null;
        } else {
          _tmpBlunes = _cursor.getString(_cursorIndexOfBlunes);
        }
        final String _tmpBmartes;
        if (_cursor.isNull(_cursorIndexOfBmartes)) {
          _tmpBmartes = null;
        } else {
          _tmpBmartes = _cursor.getString(_cursorIndexOfBmartes);
        }
        final String _tmpBmiercoles;
        if (_cursor.isNull(_cursorIndexOfBmiercoles)) {
          _tmpBmiercoles = null;
        } else {
          _tmpBmiercoles = _cursor.getString(_cursorIndexOfBmiercoles);
        }
        final String _tmpBjueves;
        if (_cursor.isNull(_cursorIndexOfBjueves)) {
          _tmpBjueves = null;
        } else {
          _tmpBjueves = _cursor.getString(_cursorIndexOfBjueves);
        }
        final String _tmpBviernes;
        if (_cursor.isNull(_cursorIndexOfBviernes)) {
          _tmpBviernes = null;
        } else {
          _tmpBviernes = _cursor.getString(_cursorIndexOfBviernes);
        }
        final String _tmpBsabado;
        if (_cursor.isNull(_cursorIndexOfBsabado)) {
          _tmpBsabado = null;
        } else {
          _tmpBsabado = _cursor.getString(_cursorIndexOfBsabado);
        }
        final String _tmpBdomingo;
        if (_cursor.isNull(_cursorIndexOfBdomingo)) {
          _tmpBdomingo = null;
        } else {
          _tmpBdomingo = _cursor.getString(_cursorIndexOfBdomingo);
        }
        final String _tmpCond1idref;
        if (_cursor.isNull(_cursorIndexOfCond1idref)) {
          _tmpCond1idref = null;
        } else {
          _tmpCond1idref = _cursor.getString(_cursorIndexOfCond1idref);
        }
        final Integer _tmpCond1itiporef;
        if (_cursor.isNull(_cursorIndexOfCond1itiporef)) {
          _tmpCond1itiporef = null;
        } else {
          _tmpCond1itiporef = _cursor.getInt(_cursorIndexOfCond1itiporef);
        }
        final Double _tmpCond1rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidad)) {
          _tmpCond1rcantidad = null;
        } else {
          _tmpCond1rcantidad = _cursor.getDouble(_cursorIndexOfCond1rcantidad);
        }
        final Double _tmpCond1rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond1rcantidadhasta)) {
          _tmpCond1rcantidadhasta = null;
        } else {
          _tmpCond1rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond1rcantidadhasta);
        }
        final Double _tmpCond1rmonto;
        if (_cursor.isNull(_cursorIndexOfCond1rmonto)) {
          _tmpCond1rmonto = null;
        } else {
          _tmpCond1rmonto = _cursor.getDouble(_cursorIndexOfCond1rmonto);
        }
        final Double _tmpCond1rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond1rmontohasta)) {
          _tmpCond1rmontohasta = null;
        } else {
          _tmpCond1rmontohasta = _cursor.getDouble(_cursorIndexOfCond1rmontohasta);
        }
        final String _tmpCond2idref;
        if (_cursor.isNull(_cursorIndexOfCond2idref)) {
          _tmpCond2idref = null;
        } else {
          _tmpCond2idref = _cursor.getString(_cursorIndexOfCond2idref);
        }
        final Integer _tmpCond2itiporef;
        if (_cursor.isNull(_cursorIndexOfCond2itiporef)) {
          _tmpCond2itiporef = null;
        } else {
          _tmpCond2itiporef = _cursor.getInt(_cursorIndexOfCond2itiporef);
        }
        final Double _tmpCond2rcantidad;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidad)) {
          _tmpCond2rcantidad = null;
        } else {
          _tmpCond2rcantidad = _cursor.getDouble(_cursorIndexOfCond2rcantidad);
        }
        final Double _tmpCond2rcantidadhasta;
        if (_cursor.isNull(_cursorIndexOfCond2rcantidadhasta)) {
          _tmpCond2rcantidadhasta = null;
        } else {
          _tmpCond2rcantidadhasta = _cursor.getDouble(_cursorIndexOfCond2rcantidadhasta);
        }
        final Double _tmpCond2rmonto;
        if (_cursor.isNull(_cursorIndexOfCond2rmonto)) {
          _tmpCond2rmonto = null;
        } else {
          _tmpCond2rmonto = _cursor.getDouble(_cursorIndexOfCond2rmonto);
        }
        final Double _tmpCond2rmontohasta;
        if (_cursor.isNull(_cursorIndexOfCond2rmontohasta)) {
          _tmpCond2rmontohasta = null;
        } else {
          _tmpCond2rmontohasta = _cursor.getDouble(_cursorIndexOfCond2rmontohasta);
        }
        final String _tmpBonif1idref;
        if (_cursor.isNull(_cursorIndexOfBonif1idref)) {
          _tmpBonif1idref = null;
        } else {
          _tmpBonif1idref = _cursor.getString(_cursorIndexOfBonif1idref);
        }
        final Integer _tmpBonif1itiporef;
        if (_cursor.isNull(_cursorIndexOfBonif1itiporef)) {
          _tmpBonif1itiporef = null;
        } else {
          _tmpBonif1itiporef = _cursor.getInt(_cursorIndexOfBonif1itiporef);
        }
        final Double _tmpBonif1rcantidad;
        if (_cursor.isNull(_cursorIndexOfBonif1rcantidad)) {
          _tmpBonif1rcantidad = null;
        } else {
          _tmpBonif1rcantidad = _cursor.getDouble(_cursorIndexOfBonif1rcantidad);
        }
        final Double _tmpBonif1rmonto;
        if (_cursor.isNull(_cursorIndexOfBonif1rmonto)) {
          _tmpBonif1rmonto = null;
        } else {
          _tmpBonif1rmonto = _cursor.getDouble(_cursorIndexOfBonif1rmonto);
        }
        final Double _tmpBonif1rporcentaje;
        if (_cursor.isNull(_cursorIndexOfBonif1rporcentaje)) {
          _tmpBonif1rporcentaje = null;
        } else {
          _tmpBonif1rporcentaje = _cursor.getDouble(_cursorIndexOfBonif1rporcentaje);
        }
        final Integer _tmpIdsucursal;
        if (_cursor.isNull(_cursorIndexOfIdsucursal)) {
          _tmpIdsucursal = null;
        } else {
          _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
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
        // Either insertedon or updatedon is null for every row here, as the WHERE clause requires.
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
        final Integer _tmpIlistadeprecios;
        if (_cursor.isNull(_cursorIndexOfIlistadeprecios)) {
          _tmpIlistadeprecios = null;
        } else {
          _tmpIlistadeprecios = _cursor.getInt(_cursorIndexOfIlistadeprecios);
        }
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final String _tmpBaplicasobreelprecio;
        if (_cursor.isNull(_cursorIndexOfBaplicasobreelprecio)) {
          _tmpBaplicasobreelprecio = null;
        } else {
          _tmpBaplicasobreelprecio = _cursor.getString(_cursorIndexOfBaplicasobreelprecio);
        }
        final String _tmpSpromocion;
        if (_cursor.isNull(_cursorIndexOfSpromocion)) {
          _tmpSpromocion = null;
        } else {
          _tmpSpromocion = _cursor.getString(_cursorIndexOfSpromocion);
        }
        // Positional constructor call mirroring the bind order, like the other readers.
        _item = new Promociones(_tmpId,_tmpIdempresa,_tmpSdescripcion,_tmpSleyendaticket,_tmpItipo,_tmpFvigenciadesde,_tmpFvigenciahasta,_tmpBactivo,_tmpBlunes,_tmpBmartes,_tmpBmiercoles,_tmpBjueves,_tmpBviernes,_tmpBsabado,_tmpBdomingo,_tmpCond1idref,_tmpCond1itiporef,_tmpCond1rcantidad,_tmpCond1rcantidadhasta,_tmpCond1rmonto,_tmpCond1rmontohasta,_tmpCond2idref,_tmpCond2itiporef,_tmpCond2rcantidad,_tmpCond2rcantidadhasta,_tmpCond2rmonto,_tmpCond2rmontohasta,_tmpBonif1idref,_tmpBonif1itiporef,_tmpBonif1rcantidad,_tmpBonif1rmonto,_tmpBonif1rporcentaje,_tmpIdsucursal,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIlistadeprecios,_tmpSurlimage1,_tmpBaplicasobreelprecio,_tmpSpromocion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters. Every column maps directly to String, Integer
  // or Double, through bindString, bindLong and bindDouble on write and through getString, getInt
  // and getDouble on read.
  public static List<Class<?>> getRequiredConverters() {
    // The empty list is shared and immutable, so callers must not add to it.
    return Collections.emptyList();
  }
}
