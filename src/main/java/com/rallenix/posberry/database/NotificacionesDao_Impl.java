/*
 * Reads and writes the Notificaciones table through Room. All inserts go through one INSERT OR
 * REPLACE adapter, and two reusable statements update the Modelos row for this table and delete
 * every row. The reads run SELECTs and rebuild Notificaciones objects column by column.
 * insertarNotificaciones, reemplazarItem and borrarNotificaciones are suspending and hand their
 * work to CoroutinesRoom.execute. actualizarModeloDML, esTablaVacia and the two read methods block
 * the caller and assert that no suspending transaction is open before they touch the database. The
 * reads select rows where insertedon or updatedon is NULL, and the adapter binds those fields
 * exactly as the object holds them, so writing an object with either stamp null makes its row show
 * up in those reads again.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaNotificaciones;
import com.rallenix.posberry.data.Notificaciones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificacionesDao_Impl implements NotificacionesDao {
  // Every statement, query and transaction in this class runs against this instance, and the
  // constructor binds the adapter and both shared statements to it as well.
  private final RoomDatabase db;

  // Both insertarNotificaciones and reemplazarItem write through this one adapter, so both have
  // the same replace-on-conflict behaviour.
  private final EntityInsertionAdapter<Notificaciones> insertionAdapterOfNotificaciones;

  // This statement is compiled once and reused across calls, so every use must pair acquire with
  // release to free it for the next caller.
  private final SharedSQLiteStatement preparedStmtOfActualizarModeloDML;

  // This statement follows the same acquire/release rule as the Modelos update above.
  private final SharedSQLiteStatement preparedStmtOfBorrarNotificaciones;

  public NotificacionesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfNotificaciones = new EntityInsertionAdapter<Notificaciones>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts on a primary or unique key is deleted and
        // rewritten. All sixteen columns, the sync stamps included, then take the new object's
        // values; nothing is merged with the old row.
        return "INSERT OR REPLACE INTO `Notificaciones` (`id`,`idempresa`,`stitulo`,`scuerpo`,`ffecha`,`fvencimiento`,`idpv`,`iprioridad`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list in createQuery exactly, so adding or
      // reordering a column means changing both places. A null field binds SQL NULL rather than
      // being skipped, so a null in the object clears the stored value.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Notificaciones value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdempresa());
        }
        if (value.getStitulo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStitulo());
        }
        if (value.getScuerpo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScuerpo());
        }
        if (value.getFfecha() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFfecha());
        }
        if (value.getFvencimiento() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFvencimiento());
        }
        if (value.getIdpv() == null) {
          stmt.bindNull(7);
        } else {
          // idpv and iprioridad are the only numeric columns here. Each is checked for null before
          // its value is bound as a long.
          stmt.bindLong(7, value.getIdpv());
        }
        if (value.getIprioridad() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIprioridad());
        }
        if (value.getBactivo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBactivo());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFmodificacion());
        }
        // Binding NULL here or in updatedon keeps the row in the set that traerLoteParaCargarEnApi
        // and traerParaCargarEnApi return.
        if (value.getInsertedon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeletedon());
        }
      }
    };
    this.preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The update only touches the Modelos row whose idtabla is 'Notificaciones'. If that row
        // is absent, the update affects zero rows and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Notificaciones'";
        return _query;
      }
    };
    this.preparedStmtOfBorrarNotificaciones = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed whatever its deletedon value.
        final String _query = "DELETE FROM Notificaciones";
        return _query;
      }
    };
  }

  @Override
  public Object insertarNotificaciones(final ListaNotificaciones notificaciones,
      Continuation<? super Unit> continuation) {
    // With the true flag, Room runs the callable on its transaction executor. The explicit
    // begin/end pair makes everything the adapter inserts from the list atomic: if the insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls it all back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfNotificaciones.insert(notificaciones);
          // This call must come after the insert and before endTransaction, or the insert is
          // rolled back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object reemplazarItem(final Notificaciones item, Continuation<? super Unit> continuation) {
    // This is the same path as insertarNotificaciones for a single object. Because it uses INSERT
    // OR REPLACE, an item with a key not yet stored is inserted rather than rejected.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfNotificaciones.insert(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // This is a blocking method. It throws if called while a suspending Room transaction is open
    // on this database.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfActualizarModeloDML.acquire();
    // A null argument stores NULL in ultimamodificaciondml.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ultimaModificacionDMLRemota);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally so the shared statement goes back for reuse even
      // when the update or the commit throws.
      preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  @Override
  public Object borrarNotificaciones(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, on Room's executor, and released in the
        // outer finally even if the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfBorrarNotificaciones.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfBorrarNotificaciones.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public int esTablaVacia() {
    // The method returns the number of rows, not a yes/no flag: an empty table gives 0 and three
    // rows give 3. count(1) over the whole table always produces one row.
    final String _sql = "SELECT count(1) FROM Notificaciones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to Room's pool, and both
      // happen even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notificaciones> traerLoteParaCargarEnApi(String offset, final int limit) {
    // The query pages by key: it returns pending rows whose id is strictly greater than the last
    // id seen, in id order, at most limit at a time. Example: with pending ids A1, A2, A3, A4 and
    // limit 2, offset A0 returns A1 and A2, offset A2 then returns A3 and A4, and offset A4
    // returns an empty list. A null offset binds NULL, and id > NULL is never true in SQL, so it
    // yields no rows.
    final String _sql = "SELECT * FROM Notificaciones WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // A limit of 0 returns no rows, and SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, so the table and the entity must stay in step.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "stitulo");
      final int _cursorIndexOfScuerpo = CursorUtil.getColumnIndexOrThrow(_cursor, "scuerpo");
      final int _cursorIndexOfFfecha = CursorUtil.getColumnIndexOrThrow(_cursor, "ffecha");
      final int _cursorIndexOfFvencimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimiento");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIprioridad = CursorUtil.getColumnIndexOrThrow(_cursor, "iprioridad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // getCount sizes the list up front, and the loop then maps each cursor row to one
      // Notificaciones.
      final List<Notificaciones> _result = new ArrayList<Notificaciones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notificaciones _item;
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
        final String _tmpStitulo;
        if (_cursor.isNull(_cursorIndexOfStitulo)) {
          _tmpStitulo = null;
        } else {
          _tmpStitulo = _cursor.getString(_cursorIndexOfStitulo);
        }
        final String _tmpScuerpo;
        if (_cursor.isNull(_cursorIndexOfScuerpo)) {
          _tmpScuerpo = null;
        } else {
          _tmpScuerpo = _cursor.getString(_cursorIndexOfScuerpo);
        }
        final String _tmpFfecha;
        if (_cursor.isNull(_cursorIndexOfFfecha)) {
          _tmpFfecha = null;
        } else {
          _tmpFfecha = _cursor.getString(_cursorIndexOfFfecha);
        }
        final String _tmpFvencimiento;
        if (_cursor.isNull(_cursorIndexOfFvencimiento)) {
          _tmpFvencimiento = null;
        } else {
          _tmpFvencimiento = _cursor.getString(_cursorIndexOfFvencimiento);
        }
        // The Integer columns get an explicit isNull check so that a NULL comes back as null
        // instead of a number.
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final Integer _tmpIprioridad;
        if (_cursor.isNull(_cursorIndexOfIprioridad)) {
          _tmpIprioridad = null;
        } else {
          _tmpIprioridad = _cursor.getInt(_cursorIndexOfIprioridad);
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
        // The argument order follows the table's column order. Swapping two String arguments would
        // still compile but would put data in the wrong fields.
        _item = new Notificaciones(_tmpId,_tmpIdempresa,_tmpStitulo,_tmpScuerpo,_tmpFfecha,_tmpFvencimiento,_tmpIdpv,_tmpIprioridad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notificaciones> traerParaCargarEnApi() {
    // This uses the same filter as traerLoteParaCargarEnApi but with no paging and no ORDER BY, so
    // it loads every pending row at once in no fixed order.
    final String _sql = "SELECT * FROM Notificaciones WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfStitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "stitulo");
      final int _cursorIndexOfScuerpo = CursorUtil.getColumnIndexOrThrow(_cursor, "scuerpo");
      final int _cursorIndexOfFfecha = CursorUtil.getColumnIndexOrThrow(_cursor, "ffecha");
      final int _cursorIndexOfFvencimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimiento");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIprioridad = CursorUtil.getColumnIndexOrThrow(_cursor, "iprioridad");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final List<Notificaciones> _result = new ArrayList<Notificaciones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notificaciones _item;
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
        final String _tmpStitulo;
        if (_cursor.isNull(_cursorIndexOfStitulo)) {
          _tmpStitulo = null;
        } else {
          _tmpStitulo = _cursor.getString(_cursorIndexOfStitulo);
        }
        final String _tmpScuerpo;
        if (_cursor.isNull(_cursorIndexOfScuerpo)) {
          _tmpScuerpo = null;
        } else {
          _tmpScuerpo = _cursor.getString(_cursorIndexOfScuerpo);
        }
        final String _tmpFfecha;
        if (_cursor.isNull(_cursorIndexOfFfecha)) {
          _tmpFfecha = null;
        } else {
          _tmpFfecha = _cursor.getString(_cursorIndexOfFfecha);
        }
        final String _tmpFvencimiento;
        if (_cursor.isNull(_cursorIndexOfFvencimiento)) {
          _tmpFvencimiento = null;
        } else {
          _tmpFvencimiento = _cursor.getString(_cursorIndexOfFvencimiento);
        }
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final Integer _tmpIprioridad;
        if (_cursor.isNull(_cursorIndexOfIprioridad)) {
          _tmpIprioridad = null;
        } else {
          _tmpIprioridad = _cursor.getInt(_cursorIndexOfIprioridad);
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
        _item = new Notificaciones(_tmpId,_tmpIdempresa,_tmpStitulo,_tmpScuerpo,_tmpFfecha,_tmpFvencimiento,_tmpIdpv,_tmpIprioridad,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps to a String or an Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
