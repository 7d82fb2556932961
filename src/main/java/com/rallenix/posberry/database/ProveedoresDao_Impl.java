/*
 * Stores and reads supplier rows of the Proveedores table through Room, and touches one row of the
 * Modelos table. The coroutine methods (insertarProveedores, reemplazarItem) write entities
 * through one shared insertion adapter inside a transaction. The blocking methods each build a
 * query, run it, and copy every column of each row, as a string or null, into a Proveedores
 * object. A row whose insertedon or updatedon is null counts as pending for the two API-loading
 * queries. A row with a non-null deletedon is hidden from traerProveedores but still seen by the
 * other readers. All members share the single RoomDatabase passed to the constructor, and each
 * statement or cursor they take is handed back in a finally block.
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

import com.rallenix.posberry.data.ListaProveedores;
import com.rallenix.posberry.data.Proveedores;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ProveedoresDao against one RoomDatabase. It holds no row data of its own, only the
 * database and two reusable statements, so one instance can serve many callers in turn.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProveedoresDao_Impl implements ProveedoresDao {
  // Database every query, insert and update here runs on. Transactions begun on it nest with the
  // outer transaction that CoroutinesRoom.execute opens.
  private final RoomDatabase __db;

  // Reusable INSERT OR REPLACE statement. Both reemplazarItem and insertarProveedores write
  // through it, so they share one SQL text and one binding order.
  private final EntityInsertionAdapter<Proveedores> __insertionAdapterOfProveedores;

  // Reusable UPDATE on Modelos used only by actualizarModeloDML. It is taken with acquire and
  // given back with release on every call.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Wires both reusable statements to the given database. Neither SQL text is compiled here; that
  // happens when a statement is first acquired.
  public ProveedoresDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Supplies the INSERT text and maps a Proveedores onto its 26 placeholders. The base class
    // acquires, binds, executes and releases the statement on each insert call.
    this.__insertionAdapterOfProveedores = new EntityInsertionAdapter<Proveedores>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists 26 columns and 26 placeholders in the same order. Placeholder n takes the value
        // bound at index n in bind, so moving a column here without moving its bind call would
        // store values in the wrong columns. OR REPLACE makes a row that collides on a unique or
        // primary key constraint get deleted and replaced by the new one, instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `Proveedores` (`id`,`idempresa`,`scodproveedor`,`srazonsocial`,`sdomicilio`,`scondicioniva`,`scuit`,`slocalidad`,`sprovincia`,`spais`,`bdeservicios`,`stelefono`,`semail`,`bdeproductos`,`sobservacion`,`bcredito`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`scbu`,`saliascbu`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every field as text, or as SQL NULL when the getter returns null. Each getter is
      // called twice, once for the check and once for the value, so it must return the same value
      // both times.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Proveedores entity) {
        // Index 1 is the id column. A null id is bound as NULL rather than skipped, so whether
        // such a row is accepted depends on the table's constraints.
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
        if (entity.getScodproveedor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScodproveedor());
        }
        if (entity.getSrazonsocial() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSrazonsocial());
        }
        if (entity.getSdomicilio() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSdomicilio());
        }
        if (entity.getScondicioniva() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getScondicioniva());
        }
        if (entity.getScuit() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getScuit());
        }
        if (entity.getSlocalidad() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSlocalidad());
        }
        if (entity.getSprovincia() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSprovincia());
        }
        if (entity.getSpais() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSpais());
        }
        if (entity.getBdeservicios() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBdeservicios());
        }
        if (entity.getStelefono() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStelefono());
        }
        if (entity.getSemail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSemail());
        }
        if (entity.getBdeproductos() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getBdeproductos());
        }
        if (entity.getSobservacion() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSobservacion());
        }
        if (entity.getBcredito() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getBcredito());
        }
        if (entity.getBactivo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getBactivo());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getFmodificacion());
        }
        // insertedon and updatedon go to indexes 22 and 23. Leaving either null makes the stored
        // row match the pending filter used by traerParaCargarEnApi and traerLoteParaCargarEnApi.
        if (entity.getInsertedon() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getUpdatedon());
        }
        // A non-null deletedon at index 24 makes traerProveedores skip the row. traerProveedor,
        // traerPrimerProveedor and the pending queries still return it.
        if (entity.getDeletedon() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getDeletedon());
        }
        if (entity.getScbu() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getScbu());
        }
        // Index 26 is the last placeholder. Adding a column means changing the INSERT text, this
        // bind method and the index lookups and constructor calls in every reader together.
        if (entity.getSaliascbu() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSaliascbu());
        }
      }
    };
    // Holds the single UPDATE on Modelos. Being a SharedSQLiteStatement, it compiles once and is
    // reused while no other caller holds it.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The table name in the WHERE clause is a fixed literal. Only the new
        // ultimamodificaciondml value is bound, as argument 1.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Proveedores'";
        return _query;
      }
    };
  }

  // Writes a whole ListaProveedores as one unit. Because insert runs inside one transaction, a
  // failure on any row rolls back the rows already written in this call. The Object return is how
  // a Kotlin suspend function looks from Java: either Unit or the coroutine-suspended marker.
  @Override
  public Object insertarProveedores(final ListaProveedores listaProveedores,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the Callable inside a Room transaction off the
    // caller's thread and resume $completion with its result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Nested transaction inside the one CoroutinesRoom opened. Without
        // setTransactionSuccessful, endTransaction marks the work for rollback.
        __db.beginTransaction();
        try {
          // Hands the list to the adapter, whose insert overload for this argument binds and
          // executes the INSERT OR REPLACE for each entity it is given.
          __insertionAdapterOfProveedores.insert(listaProveedores);
          // Must come after insert succeeds. If insert throws, this line is skipped, and the
          // finally block ends the transaction as failed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure so the transaction opened above is always closed
          // before the Callable exits.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Upserts one supplier. Because the statement is INSERT OR REPLACE, all 26 columns are taken
  // from the given object, and any field left null there becomes NULL in the stored row.
  @Override
  public Object reemplazarItem(final Proveedores proveedor,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Example: if a row with the same key already exists with semail set, and proveedor has
          // semail null, the old row is removed and the new row stores NULL for semail.
          __insertionAdapterOfProveedores.insert(proveedor);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets ultimamodificaciondml on the Modelos row whose idtabla is 'Proveedores'. This call
  // blocks, so callers must run it off the main thread.
  @Override
  public void actualizarModeloDML(final String fechahoraRemota) {
    // Throws if this blocking call is made while a suspending Room transaction is active, instead
    // of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled UPDATE, or a fresh one if another caller holds it. It must be
    // paired with the release in the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // A null fechahoraRemota is bound as NULL, so the column is cleared rather than left
    // unchanged.
    if (fechahoraRemota == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fechahoraRemota);
    }
    try {
      // Wraps the single UPDATE in its own transaction so the change is committed only after
      // setTransactionSuccessful runs.
      __db.beginTransaction();
      try {
        // The count of changed rows is discarded. If no Modelos row has idtabla 'Proveedores',
        // zero rows change and no error is raised.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement for reuse even when the update throws. Skipping it would leave later
      // acquire calls compiling new statements.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Returns the number of rows in Proveedores, not a flag: zero means the table is empty, and any
  // positive value is the full row count.
  @Override
  public int esTablaVacia() {
    // count(1) counts every row, including those with a non-null deletedon. Example: two live rows
    // and one soft-deleted row give 3.
    final String _sql = "SELECT count(1) FROM Proveedores";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on this thread. The false argument asks for the live cursor rather than a
    // copy, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count always yields one row. The zero fallback only covers a cursor with no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object is released, and both happen even if reading
      // throws.
      _statement.release();
    }
  }

  // Lists the suppliers not marked deleted, sorted by srazonsocial. It blocks until every row has
  // been copied into memory.
  @Override
  public List<Proveedores> traerProveedores() {
    // Rows with any deletedon value are excluded. SQLite sorts NULL srazonsocial values before all
    // text in ascending order, so unnamed suppliers come first.
    final String _sql = "SELECT * from Proveedores WHERE deletedon IS NULL ORDER BY srazonsocial ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. If the table lacks any of these 26
      // columns, getColumnIndexOrThrow throws and no list is returned.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproveedor");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfBdeservicios = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeservicios");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBdeproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeproductos");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfScbu = CursorUtil.getColumnIndexOrThrow(_cursor, "scbu");
      final int _cursorIndexOfSaliascbu = CursorUtil.getColumnIndexOrThrow(_cursor, "saliascbu");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<Proveedores> _result = new ArrayList<Proveedores>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited once. An empty result skips
      // the loop.
      while (_cursor.moveToNext()) {
        final Proveedores _item;
        final String _tmpId;
        // Each column is tested for SQL NULL first so it maps to a Java null instead of a string
        // read from a NULL cell.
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
        final String _tmpScodproveedor;
        if (_cursor.isNull(_cursorIndexOfScodproveedor)) {
          _tmpScodproveedor = null;
        } else {
          _tmpScodproveedor = _cursor.getString(_cursorIndexOfScodproveedor);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final String _tmpSpais;
        if (_cursor.isNull(_cursorIndexOfSpais)) {
          _tmpSpais = null;
        } else {
          _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
        }
        final String _tmpBdeservicios;
        if (_cursor.isNull(_cursorIndexOfBdeservicios)) {
          _tmpBdeservicios = null;
        } else {
          _tmpBdeservicios = _cursor.getString(_cursorIndexOfBdeservicios);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBdeproductos;
        if (_cursor.isNull(_cursorIndexOfBdeproductos)) {
          _tmpBdeproductos = null;
        } else {
          _tmpBdeproductos = _cursor.getString(_cursorIndexOfBdeproductos);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        final String _tmpScbu;
        if (_cursor.isNull(_cursorIndexOfScbu)) {
          _tmpScbu = null;
        } else {
          _tmpScbu = _cursor.getString(_cursorIndexOfScbu);
        }
        final String _tmpSaliascbu;
        if (_cursor.isNull(_cursorIndexOfSaliascbu)) {
          _tmpSaliascbu = null;
        } else {
          _tmpSaliascbu = _cursor.getString(_cursorIndexOfSaliascbu);
        }
        // Arguments are positional and must follow the Proveedores constructor's parameter order.
        // Swapping two of them would silently swap those fields, since all are strings.
        _item = new Proveedores(_tmpId,_tmpIdempresa,_tmpScodproveedor,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpBdeservicios,_tmpStelefono,_tmpSemail,_tmpBdeproductos,_tmpSobservacion,_tmpBcredito,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpScbu,_tmpSaliascbu);
        _result.add(_item);
      }
      // An empty table, or one where every row has deletedon set, yields an empty list, never
      // null.
      return _result;
    } finally {
      // The cursor is closed here on success and on any exception thrown while reading.
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one supplier by id, or null if none matches. It does not look at deletedon, so a
  // soft-deleted row is still returned.
  @Override
  public Proveedores traerProveedor(final String mid) {
    final String _sql = "SELECT * FROM Proveedores WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mid is bound as NULL. In SQL, id = NULL is never true, so this case always returns
    // null.
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproveedor");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfBdeservicios = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeservicios");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBdeproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeproductos");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfScbu = CursorUtil.getColumnIndexOrThrow(_cursor, "scbu");
      final int _cursorIndexOfSaliascbu = CursorUtil.getColumnIndexOrThrow(_cursor, "saliascbu");
      final Proveedores _result;
      // Only the first row is read. If several rows shared the id, the rest would be ignored.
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
        final String _tmpScodproveedor;
        if (_cursor.isNull(_cursorIndexOfScodproveedor)) {
          _tmpScodproveedor = null;
        } else {
          _tmpScodproveedor = _cursor.getString(_cursorIndexOfScodproveedor);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final String _tmpSpais;
        if (_cursor.isNull(_cursorIndexOfSpais)) {
          _tmpSpais = null;
        } else {
          _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
        }
        final String _tmpBdeservicios;
        if (_cursor.isNull(_cursorIndexOfBdeservicios)) {
          _tmpBdeservicios = null;
        } else {
          _tmpBdeservicios = _cursor.getString(_cursorIndexOfBdeservicios);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBdeproductos;
        if (_cursor.isNull(_cursorIndexOfBdeproductos)) {
          _tmpBdeproductos = null;
        } else {
          _tmpBdeproductos = _cursor.getString(_cursorIndexOfBdeproductos);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        final String _tmpScbu;
        if (_cursor.isNull(_cursorIndexOfScbu)) {
          _tmpScbu = null;
        } else {
          _tmpScbu = _cursor.getString(_cursorIndexOfScbu);
        }
        final String _tmpSaliascbu;
        if (_cursor.isNull(_cursorIndexOfSaliascbu)) {
          _tmpSaliascbu = null;
        } else {
          _tmpSaliascbu = _cursor.getString(_cursorIndexOfSaliascbu);
        }
        _result = new Proveedores(_tmpId,_tmpIdempresa,_tmpScodproveedor,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpBdeservicios,_tmpStelefono,_tmpSemail,_tmpBdeproductos,_tmpSobservacion,_tmpBcredito,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpScbu,_tmpSaliascbu);
      } else {
        // A result is null when no row matches. Callers must check for null before using the
        // returned value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one supplier from the table, or null when the table is empty. Soft-deleted rows are
  // not excluded.
  @Override
  public Proveedores traerPrimerProveedor() {
    // LIMIT 1 without ORDER BY leaves it to SQLite which row comes back, so callers should not
    // rely on getting a particular supplier.
    final String _sql = "SELECT * from Proveedores LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproveedor");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfBdeservicios = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeservicios");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBdeproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeproductos");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfScbu = CursorUtil.getColumnIndexOrThrow(_cursor, "scbu");
      final int _cursorIndexOfSaliascbu = CursorUtil.getColumnIndexOrThrow(_cursor, "saliascbu");
      final Proveedores _result;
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
        final String _tmpScodproveedor;
        if (_cursor.isNull(_cursorIndexOfScodproveedor)) {
          _tmpScodproveedor = null;
        } else {
          _tmpScodproveedor = _cursor.getString(_cursorIndexOfScodproveedor);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final String _tmpSpais;
        if (_cursor.isNull(_cursorIndexOfSpais)) {
          _tmpSpais = null;
        } else {
          _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
        }
        final String _tmpBdeservicios;
        if (_cursor.isNull(_cursorIndexOfBdeservicios)) {
          _tmpBdeservicios = null;
        } else {
          _tmpBdeservicios = _cursor.getString(_cursorIndexOfBdeservicios);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBdeproductos;
        if (_cursor.isNull(_cursorIndexOfBdeproductos)) {
          _tmpBdeproductos = null;
        } else {
          _tmpBdeproductos = _cursor.getString(_cursorIndexOfBdeproductos);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        final String _tmpScbu;
        if (_cursor.isNull(_cursorIndexOfScbu)) {
          _tmpScbu = null;
        } else {
          _tmpScbu = _cursor.getString(_cursorIndexOfScbu);
        }
        final String _tmpSaliascbu;
        if (_cursor.isNull(_cursorIndexOfSaliascbu)) {
          _tmpSaliascbu = null;
        } else {
          _tmpSaliascbu = _cursor.getString(_cursorIndexOfSaliascbu);
        }
        _result = new Proveedores(_tmpId,_tmpIdempresa,_tmpScodproveedor,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpBdeservicios,_tmpStelefono,_tmpSemail,_tmpBdeproductos,_tmpSobservacion,_tmpBcredito,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpScbu,_tmpSaliascbu);
      } else {
        // An empty table gives null here, unlike the list readers, which return an empty list.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of pending rows, meaning rows with insertedon or updatedon null, ordered by
  // id. The caller pages through them by passing back the last id it received.
  @Override
  public List<Proveedores> traerLoteParaCargarEnApi(final String mUltimoId,
      final int cantidadAcargar) {
    // Keyset paging: id > ? skips rows already handled, and LIMIT caps the page. Example: pending
    // ids p1, p2 and p3 with cantidadAcargar 2 and mUltimoId p0 give p1 and p2; the next call with
    // p2 gives p3; a call with p3 gives an empty list.
    final String _sql = "SELECT * FROM Proveedores WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null mUltimoId binds NULL. id > NULL is never true, so the call returns an empty list
    // rather than the first page.
    if (mUltimoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUltimoId);
    }
    _argIndex = 2;
    // The int limit is bound as a long. SQLite returns no rows for a limit of 0 and treats a
    // negative limit as no limit.
    _statement.bindLong(_argIndex, cantidadAcargar);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproveedor");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfBdeservicios = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeservicios");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBdeproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeproductos");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfScbu = CursorUtil.getColumnIndexOrThrow(_cursor, "scbu");
      final int _cursorIndexOfSaliascbu = CursorUtil.getColumnIndexOrThrow(_cursor, "saliascbu");
      // A page holds at most cantidadAcargar entries when that value is positive, since the LIMIT
      // has already been applied by the query.
      final List<Proveedores> _result = new ArrayList<Proveedores>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Proveedores _item;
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
        final String _tmpScodproveedor;
        if (_cursor.isNull(_cursorIndexOfScodproveedor)) {
          _tmpScodproveedor = null;
        } else {
          _tmpScodproveedor = _cursor.getString(_cursorIndexOfScodproveedor);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final String _tmpSpais;
        if (_cursor.isNull(_cursorIndexOfSpais)) {
          _tmpSpais = null;
        } else {
          _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
        }
        final String _tmpBdeservicios;
        if (_cursor.isNull(_cursorIndexOfBdeservicios)) {
          _tmpBdeservicios = null;
        } else {
          _tmpBdeservicios = _cursor.getString(_cursorIndexOfBdeservicios);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBdeproductos;
        if (_cursor.isNull(_cursorIndexOfBdeproductos)) {
          _tmpBdeproductos = null;
        } else {
          _tmpBdeproductos = _cursor.getString(_cursorIndexOfBdeproductos);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        final String _tmpScbu;
        if (_cursor.isNull(_cursorIndexOfScbu)) {
          _tmpScbu = null;
        } else {
          _tmpScbu = _cursor.getString(_cursorIndexOfScbu);
        }
        final String _tmpSaliascbu;
        if (_cursor.isNull(_cursorIndexOfSaliascbu)) {
          _tmpSaliascbu = null;
        } else {
          _tmpSaliascbu = _cursor.getString(_cursorIndexOfSaliascbu);
        }
        _item = new Proveedores(_tmpId,_tmpIdempresa,_tmpScodproveedor,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpBdeservicios,_tmpStelefono,_tmpSemail,_tmpBdeproductos,_tmpSobservacion,_tmpBcredito,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpScbu,_tmpSaliascbu);
        _result.add(_item);
      }
      // Callers continue paging by passing the id of the last element. An empty list means no
      // pending rows remain past mUltimoId.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every pending row, meaning rows with insertedon or updatedon null, in one list. There
  // is no paging, so the whole set is held in memory at once.
  @Override
  public List<Proveedores> traerParaCargarEnApi() {
    // No ORDER BY, so row order is whatever SQLite returns. Rows with deletedon set are included
    // if they are still pending.
    final String _sql = "SELECT * FROM Proveedores WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfScodproveedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodproveedor");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfBdeservicios = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeservicios");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfSemail = CursorUtil.getColumnIndexOrThrow(_cursor, "semail");
      final int _cursorIndexOfBdeproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bdeproductos");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfBcredito = CursorUtil.getColumnIndexOrThrow(_cursor, "bcredito");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfScbu = CursorUtil.getColumnIndexOrThrow(_cursor, "scbu");
      final int _cursorIndexOfSaliascbu = CursorUtil.getColumnIndexOrThrow(_cursor, "saliascbu");
      // The list is sized to the full pending count, which can be large because this query has no
      // LIMIT.
      final List<Proveedores> _result = new ArrayList<Proveedores>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Proveedores _item;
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
        final String _tmpScodproveedor;
        if (_cursor.isNull(_cursorIndexOfScodproveedor)) {
          _tmpScodproveedor = null;
        } else {
          _tmpScodproveedor = _cursor.getString(_cursorIndexOfScodproveedor);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSprovincia;
        if (_cursor.isNull(_cursorIndexOfSprovincia)) {
          _tmpSprovincia = null;
        } else {
          _tmpSprovincia = _cursor.getString(_cursorIndexOfSprovincia);
        }
        final String _tmpSpais;
        if (_cursor.isNull(_cursorIndexOfSpais)) {
          _tmpSpais = null;
        } else {
          _tmpSpais = _cursor.getString(_cursorIndexOfSpais);
        }
        final String _tmpBdeservicios;
        if (_cursor.isNull(_cursorIndexOfBdeservicios)) {
          _tmpBdeservicios = null;
        } else {
          _tmpBdeservicios = _cursor.getString(_cursorIndexOfBdeservicios);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final String _tmpSemail;
        if (_cursor.isNull(_cursorIndexOfSemail)) {
          _tmpSemail = null;
        } else {
          _tmpSemail = _cursor.getString(_cursorIndexOfSemail);
        }
        final String _tmpBdeproductos;
        if (_cursor.isNull(_cursorIndexOfBdeproductos)) {
          _tmpBdeproductos = null;
        } else {
          _tmpBdeproductos = _cursor.getString(_cursorIndexOfBdeproductos);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpBcredito;
        if (_cursor.isNull(_cursorIndexOfBcredito)) {
          _tmpBcredito = null;
        } else {
          _tmpBcredito = _cursor.getString(_cursorIndexOfBcredito);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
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
        final String _tmpScbu;
        if (_cursor.isNull(_cursorIndexOfScbu)) {
          _tmpScbu = null;
        } else {
          _tmpScbu = _cursor.getString(_cursorIndexOfScbu);
        }
        final String _tmpSaliascbu;
        if (_cursor.isNull(_cursorIndexOfSaliascbu)) {
          _tmpSaliascbu = null;
        } else {
          _tmpSaliascbu = _cursor.getString(_cursorIndexOfSaliascbu);
        }
        _item = new Proveedores(_tmpId,_tmpIdempresa,_tmpScodproveedor,_tmpSrazonsocial,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpBdeservicios,_tmpStelefono,_tmpSemail,_tmpBdeproductos,_tmpSobservacion,_tmpBcredito,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpScbu,_tmpSaliascbu);
        _result.add(_item);
      }
      // An empty list means no row currently has insertedon or updatedon null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that Room needs no type converters for this DAO. That holds because every column is
  // bound and read as a plain string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
