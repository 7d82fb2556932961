/*
 * Implements PuntosventaDao on top of a Room SQLite database. It writes Puntosventa rows with
 * INSERT OR REPLACE, stamps one Modelos row, and reads Puntosventa rows back as full objects, id
 * lists or single strings. The constructor builds two reusable compiled statements from the shared
 * __db handle, and the write methods borrow them inside a transaction that commits only when the
 * statement finishes without throwing. Each read acquires a pooled RoomSQLiteQuery, binds its
 * arguments, runs it through DBUtil.query, and closes the cursor and releases the query in
 * finally; the full-row reads map columns by name into the 40-argument Puntosventa constructor.
 * Every database method except reemplazarItem runs on the calling thread, while reemplazarItem is
 * a suspending call routed through CoroutinesRoom.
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

import com.rallenix.posberry.data.ListaPuntosventa;
import com.rallenix.posberry.data.Puntosventa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All database work in this class goes through the one RoomDatabase passed to the constructor.
 * Beyond the three final fields set there, the class keeps no state of its own, so nothing carries
 * over from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PuntosventaDao_Impl implements PuntosventaDao {
  // Database handle used for every transaction, both shared statements and each query; the pooled
  // query objects and the cursors below are all opened against it.
  private final RoomDatabase __db;

  // Compiled once and reused by both insertarPuntosventa and reemplazarItem, so both write paths
  // get the same INSERT OR REPLACE conflict handling. Changing the SQL or the bind order here
  // changes both of them.
  private final EntityInsertionAdapter<Puntosventa> __insertionAdapterOfPuntosventa;

  // Reusable UPDATE on Modelos. acquire hands out the cached compiled statement when it is free,
  // or a fresh one when another call already holds it. Every acquire must be matched by release so
  // that the cached copy becomes free again.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Runs no SQL itself: both statement objects only supply their query text here and compile it
  // the first time they are used.
  public PuntosventaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the statement text, and bind fills it for one entity; the adapter calls
    // bind again for each entity it writes while reusing the same compiled statement.
    this.__insertionAdapterOfPuntosventa = new EntityInsertionAdapter<Puntosventa>(__db) {
      @Override
      protected String createQuery() {
        // Forty columns and forty placeholders. A column's position in this list is the index bind
        // must use for it, so adding, removing or reordering a column means changing this list,
        // the question marks and the bind indexes together. OR REPLACE means that a row colliding
        // with an existing one on its primary key or on a unique constraint deletes that row and
        // takes its place instead of failing.
        return "INSERT OR REPLACE INTO `Puntosventa` (`id`,`idempresa`,`idsucursal`,`idpv`,`idpvcaea`,`sdescripcion`,`sdomicilio`,`slocalidad`,`sprovincia`,`spais`,`sweathercode`,`bactivo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`itipo`,`busarpantallaalcliente`,`busarverificadordeprecios`,`busarventaypreventaremota`,`rtopedescuento`,`rlatitud`,`rlongitud`,`safipcrt`,`safipkey`,`bfeenproduccion`,`hardid`,`soperadoractivacion`,`factivacion`,`snumerodeserie`,`sqrbindcodigocaja`,`safipvto`,`syappydeviceid`,`rporcotrosimpuestos`,`sfiservidcaja`,`sfiservqrdata`,`bfiservtrabajaordenespago`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each reference-typed value is tested for null first, because bindString rejects null and
      // unboxing a null Integer or Double for bindLong or bindDouble would throw; a null field is
      // stored as SQL NULL instead. The primitive fields idsucursal, idpv, itipo and
      // rtopedescuento skip the test.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Puntosventa value) {
        // Index 1 is id, the first column in the list and the column traerLoteParaCargarEnApi
        // orders and pages by; this method does not reject a null id but stores it as NULL.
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
        // idsucursal and idpv are bound with no null test and widened from int to long. idpv is
        // the value that puntoDeVentaPorID, obtenerFechaCertificadoVencido and textoAcercaDe look
        // rows up by, and idsucursal is the filter of puntosDeVentaPorSucursal.
        stmt.bindLong(3, value.getIdsucursal());
        stmt.bindLong(4, value.getIdpv());
        // idpvcaea is the only nullable integer column: null becomes SQL NULL, any other value is
        // widened to long, and the reads turn NULL back into a null Integer rather than 0.
        if (value.getIdpvcaea() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdpvcaea());
        }
        // The text columns from here to index 19 follow the same rule: a null getter result stores
        // NULL, and any other value is stored as given, with no trimming or length check.
        if (value.getSdescripcion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSdescripcion());
        }
        if (value.getSdomicilio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSdomicilio());
        }
        if (value.getSlocalidad() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSlocalidad());
        }
        if (value.getSprovincia() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSprovincia());
        }
        if (value.getSpais() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSpais());
        }
        if (value.getSweathercode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSweathercode());
        }
        // bactivo, like the other columns whose names start with b, is bound with bindString, so
        // the stored value is whatever text the entity holds, and the reads return it as a String
        // too.
        if (value.getBactivo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBactivo());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFmodificacion());
        }
        // A NULL stored in insertedon or updatedon makes the row match the IS NULL filters of
        // traerParaCargarEnApi and traerLoteParaCargarEnApi. A NULL updatedon also lets the row
        // pass traerPuntosVentaAPIFecha for any fecha.
        if (value.getInsertedon() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeletedon());
        }
        // itipo is bound like idsucursal, with no null test, and the reads take it back with
        // getInt.
        stmt.bindLong(20, value.getItipo());
        if (value.getBusarpantallaalcliente() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBusarpantallaalcliente());
        }
        if (value.getBusarverificadordeprecios() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBusarverificadordeprecios());
        }
        if (value.getBusarventaypreventaremota() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBusarventaypreventaremota());
        }
        // rtopedescuento is bound directly with no null test, so this method always writes a
        // number for it. The three later real-valued columns are boxed Doubles and can be stored
        // as NULL.
        stmt.bindDouble(24, value.getRtopedescuento());
        // rlatitud and rlongitud keep NULL apart from 0.0, so a missing coordinate is not confused
        // with a real zero.
        if (value.getRlatitud() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getRlatitud());
        }
        if (value.getRlongitud() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.getRlongitud());
        }
        if (value.getSafipcrt() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSafipcrt());
        }
        if (value.getSafipkey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSafipkey());
        }
        if (value.getBfeenproduccion() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBfeenproduccion());
        }
        if (value.getHardid() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getHardid());
        }
        if (value.getSoperadoractivacion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSoperadoractivacion());
        }
        if (value.getFactivacion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getFactivacion());
        }
        if (value.getSnumerodeserie() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSnumerodeserie());
        }
        if (value.getSqrbindcodigocaja() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSqrbindcodigocaja());
        }
        // safipvto is the column that obtenerFechaCertificadoVencido returns verbatim.
        if (value.getSafipvto() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getSafipvto());
        }
        if (value.getSyappydeviceid() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSyappydeviceid());
        }
        // rporcotrosimpuestos is the third nullable real column; NULL stays distinct from 0.0 both
        // on write and on read.
        if (value.getRporcotrosimpuestos() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getRporcotrosimpuestos());
        }
        if (value.getSfiservidcaja() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getSfiservidcaja());
        }
        if (value.getSfiservqrdata() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSfiservqrdata());
        }
        // Index 40 is the last placeholder. The number of bind calls, columns and question marks
        // must stay equal, because SQLite executes an unbound placeholder as NULL rather than
        // reporting it.
        if (value.getBfiservtrabajaordenespago() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getBfiservtrabajaordenespago());
        }
      }
    };
    // The only parameter is the new value. The row is picked by the literal idtabla filter, so
    // this statement can reach no other Modelos rows.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes ultimamodificaciondml on every Modelos row whose idtabla equals 'PuntosVenta'
        // and creates none. If no such row exists, the update changes zero rows and raises no
        // error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'PuntosVenta'";
        return _query;
      }
    };
  }

  // Writes the whole ListaPuntosventa in one transaction. If the adapter throws partway,
  // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written by
  // this call, so the table is left as it was before the call.
  @Override
  public void insertarPuntosventa(final ListaPuntosventa puntosventa) {
    // Throws if called from inside a Room suspending transaction, where this blocking call would
    // not join that coroutine's transaction.
    __db.assertNotSuspendingTransaction();
    // Begun before the insert so that all rows are committed together, instead of each statement
    // committing on its own.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPuntosventa.insert(puntosventa);
      // Reached only when the insert returned normally; this flag is what turns endTransaction
      // into a commit.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws, so the transaction is always closed; otherwise the
      // connection would stay inside an open transaction.
      __db.endTransaction();
    }
  }

  // Suspending write of one item, seen from Java. The caller's Continuation is the last parameter,
  // and the Object result is either Kotlin's suspended marker or Unit once the insert finishes.
  @Override
  public Object reemplazarItem(final Puntosventa item,
      final Continuation<? super Unit> continuation) {
    // The true argument asks CoroutinesRoom to run the Callable on Room's transaction dispatcher.
    // The blocking work therefore leaves the caller's thread, and the coroutine resumes when the
    // work completes or rethrows its exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The Callable opens its own transaction, with the same commit-only-on-success rule as
        // insertarPuntosventa.
        __db.beginTransaction();
        try {
          // Replacement of an existing row comes from the INSERT OR REPLACE text of the shared
          // adapter, not from anything specific to this method.
          __insertionAdapterOfPuntosventa.insert(item);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspended caller resumes with. It is computed before
          // the finally block runs, and the commit itself happens in that finally.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Stores the given text in Modelos.ultimamodificaciondml for the PuntosVenta row; a null
  // argument is not rejected and stores NULL.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared statement and handed back by the release call below. That call sits
    // in the outer finally, so the statement goes back even when the update or the transaction
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ultimaModificacionDMLRemota);
    }
    try {
      // A single UPDATE still gets an explicit transaction, so it commits only when
      // executeUpdateDelete returns normally.
      __db.beginTransaction();
      try {
        // The changed-row count returned here is not used; a result of 0 and a result of 1 both
        // end in a commit.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Frees the borrowed statement so that the next call can reuse the cached compiled copy
      // instead of compiling a new one.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Returns the row count, not a flag: 0 means the table is empty and any positive number means it
  // is not. With three stored rows the result is 3.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Puntosventa";
    // Pooled query object with no argument slots; it must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) without GROUP BY always returns exactly one row, so the else branch is only a
      // fallback; in practice the answer is the first column of that row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every Puntosventa row, with no filter and no ORDER BY, so the list order is whatever
  // SQLite yields. An empty table gives an empty list, never null.
  @Override
  public List<Puntosventa> traerPuntosVentaAPI() {
    final String _sql = "SELECT * FROM Puntosventa";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, so the order of columns in SELECT *
      // does not matter. A column missing from the result makes getColumnIndexOrThrow throw
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndexOrThrow(_cursor, "idpvcaea");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSweathercode = CursorUtil.getColumnIndexOrThrow(_cursor, "sweathercode");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBusarventaypreventaremota = CursorUtil.getColumnIndexOrThrow(_cursor, "busarventaypreventaremota");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
      final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
      final int _cursorIndexOfSafipcrt = CursorUtil.getColumnIndexOrThrow(_cursor, "safipcrt");
      final int _cursorIndexOfSafipkey = CursorUtil.getColumnIndexOrThrow(_cursor, "safipkey");
      final int _cursorIndexOfBfeenproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfeenproduccion");
      final int _cursorIndexOfHardid = CursorUtil.getColumnIndexOrThrow(_cursor, "hardid");
      final int _cursorIndexOfSoperadoractivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoractivacion");
      final int _cursorIndexOfFactivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "factivacion");
      final int _cursorIndexOfSnumerodeserie = CursorUtil.getColumnIndexOrThrow(_cursor, "snumerodeserie");
      final int _cursorIndexOfSqrbindcodigocaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcodigocaja");
      final int _cursorIndexOfSafipvto = CursorUtil.getColumnIndexOrThrow(_cursor, "safipvto");
      final int _cursorIndexOfSyappydeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappydeviceid");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfSfiservidcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservidcaja");
      final int _cursorIndexOfSfiservqrdata = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservqrdata");
      final int _cursorIndexOfBfiservtrabajaordenespago = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservtrabajaordenespago");
      // Sized from getCount, which makes the cursor count every matching row before the loop
      // starts, so the list does not grow while it fills.
      final List<Puntosventa> _result = new ArrayList<Puntosventa>(_cursor.getCount());
      // The cursor starts before the first row; moveToNext advances one row per pass and returns
      // false after the last one.
      while(_cursor.moveToNext()) {
        final String _tmpId;
        // Reference-typed fields are checked with isNull first, so SQL NULL becomes Java null
        // rather than a default value such as an empty string or 0.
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
        final int _tmpIdsucursal;
        // Primitive int fields skip the null test. An SQL NULL here would come back as 0, and
        // getInt keeps only the low 32 bits of a larger stored integer, so 4294967297 would read
        // as 1.
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        // A boxed Integer keeps a NULL idpvcaea distinct from 0, mirroring the null branch in
        // bind.
        final Integer _tmpIdpvcaea;
        if (_cursor.isNull(_cursorIndexOfIdpvcaea)) {
          _tmpIdpvcaea = null;
        } else {
          _tmpIdpvcaea = _cursor.getInt(_cursorIndexOfIdpvcaea);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        final String _tmpSweathercode;
        if (_cursor.isNull(_cursorIndexOfSweathercode)) {
          _tmpSweathercode = null;
        } else {
          _tmpSweathercode = _cursor.getString(_cursorIndexOfSweathercode);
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
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        final String _tmpBusarpantallaalcliente;
        if (_cursor.isNull(_cursorIndexOfBusarpantallaalcliente)) {
          _tmpBusarpantallaalcliente = null;
        } else {
          _tmpBusarpantallaalcliente = _cursor.getString(_cursorIndexOfBusarpantallaalcliente);
        }
        final String _tmpBusarverificadordeprecios;
        if (_cursor.isNull(_cursorIndexOfBusarverificadordeprecios)) {
          _tmpBusarverificadordeprecios = null;
        } else {
          _tmpBusarverificadordeprecios = _cursor.getString(_cursorIndexOfBusarverificadordeprecios);
        }
        final String _tmpBusarventaypreventaremota;
        if (_cursor.isNull(_cursorIndexOfBusarventaypreventaremota)) {
          _tmpBusarventaypreventaremota = null;
        } else {
          _tmpBusarventaypreventaremota = _cursor.getString(_cursorIndexOfBusarventaypreventaremota);
        }
        final double _tmpRtopedescuento;
        // Like the int fields, rtopedescuento has no null test, so a NULL stored here would read
        // as 0.0.
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Double _tmpRlatitud;
        if (_cursor.isNull(_cursorIndexOfRlatitud)) {
          _tmpRlatitud = null;
        } else {
          _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
        }
        final Double _tmpRlongitud;
        if (_cursor.isNull(_cursorIndexOfRlongitud)) {
          _tmpRlongitud = null;
        } else {
          _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
        }
        final String _tmpSafipcrt;
        if (_cursor.isNull(_cursorIndexOfSafipcrt)) {
          _tmpSafipcrt = null;
        } else {
          _tmpSafipcrt = _cursor.getString(_cursorIndexOfSafipcrt);
        }
        final String _tmpSafipkey;
        if (_cursor.isNull(_cursorIndexOfSafipkey)) {
          _tmpSafipkey = null;
        } else {
          _tmpSafipkey = _cursor.getString(_cursorIndexOfSafipkey);
        }
        final String _tmpBfeenproduccion;
        if (_cursor.isNull(_cursorIndexOfBfeenproduccion)) {
          _tmpBfeenproduccion = null;
        } else {
          _tmpBfeenproduccion = _cursor.getString(_cursorIndexOfBfeenproduccion);
        }
        final String _tmpHardid;
        if (_cursor.isNull(_cursorIndexOfHardid)) {
          _tmpHardid = null;
        } else {
          _tmpHardid = _cursor.getString(_cursorIndexOfHardid);
        }
        final String _tmpSoperadoractivacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoractivacion)) {
          _tmpSoperadoractivacion = null;
        } else {
          _tmpSoperadoractivacion = _cursor.getString(_cursorIndexOfSoperadoractivacion);
        }
        final String _tmpFactivacion;
        if (_cursor.isNull(_cursorIndexOfFactivacion)) {
          _tmpFactivacion = null;
        } else {
          _tmpFactivacion = _cursor.getString(_cursorIndexOfFactivacion);
        }
        final String _tmpSnumerodeserie;
        if (_cursor.isNull(_cursorIndexOfSnumerodeserie)) {
          _tmpSnumerodeserie = null;
        } else {
          _tmpSnumerodeserie = _cursor.getString(_cursorIndexOfSnumerodeserie);
        }
        final String _tmpSqrbindcodigocaja;
        if (_cursor.isNull(_cursorIndexOfSqrbindcodigocaja)) {
          _tmpSqrbindcodigocaja = null;
        } else {
          _tmpSqrbindcodigocaja = _cursor.getString(_cursorIndexOfSqrbindcodigocaja);
        }
        final String _tmpSafipvto;
        if (_cursor.isNull(_cursorIndexOfSafipvto)) {
          _tmpSafipvto = null;
        } else {
          _tmpSafipvto = _cursor.getString(_cursorIndexOfSafipvto);
        }
        final String _tmpSyappydeviceid;
        if (_cursor.isNull(_cursorIndexOfSyappydeviceid)) {
          _tmpSyappydeviceid = null;
        } else {
          _tmpSyappydeviceid = _cursor.getString(_cursorIndexOfSyappydeviceid);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final String _tmpSfiservidcaja;
        if (_cursor.isNull(_cursorIndexOfSfiservidcaja)) {
          _tmpSfiservidcaja = null;
        } else {
          _tmpSfiservidcaja = _cursor.getString(_cursorIndexOfSfiservidcaja);
        }
        final String _tmpSfiservqrdata;
        if (_cursor.isNull(_cursorIndexOfSfiservqrdata)) {
          _tmpSfiservqrdata = null;
        } else {
          _tmpSfiservqrdata = _cursor.getString(_cursorIndexOfSfiservqrdata);
        }
        final String _tmpBfiservtrabajaordenespago;
        if (_cursor.isNull(_cursorIndexOfBfiservtrabajaordenespago)) {
          _tmpBfiservtrabajaordenespago = null;
        } else {
          _tmpBfiservtrabajaordenespago = _cursor.getString(_cursorIndexOfBfiservtrabajaordenespago);
        }
        // Arguments are passed by position in column-list order, so they must match the
        // Puntosventa constructor's parameter order exactly. Swapping two String parameters would
        // still compile but would put values into the wrong fields.
        _result.add(new Puntosventa(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdpv,_tmpIdpvcaea,_tmpSdescripcion,_tmpSdomicilio,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpSweathercode,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpItipo,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBusarventaypreventaremota,_tmpRtopedescuento,_tmpRlatitud,_tmpRlongitud,_tmpSafipcrt,_tmpSafipkey,_tmpBfeenproduccion,_tmpHardid,_tmpSoperadoractivacion,_tmpFactivacion,_tmpSnumerodeserie,_tmpSqrbindcodigocaja,_tmpSafipvto,_tmpSyappydeviceid,_tmpRporcotrosimpuestos,_tmpSfiservidcaja,_tmpSfiservqrdata,_tmpBfiservtrabajaordenespago));
      }
      // Holds one object per cursor row, in cursor order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose updatedon is at or after fecha, plus every row whose updatedon is NULL.
  // A null fecha leaves only the NULL-updatedon rows, because in SQL a comparison with NULL is
  // never true.
  @Override
  public List<Puntosventa> traerPuntosVentaAPIFecha(final String fecha) {
    // updatedon is stored as text and fecha is bound as text, so >= compares them character by
    // character; for example, 'B10' sorts before 'B9'. The filter therefore follows the intended
    // order only when both values use a format whose character order matches it.
    final String _sql = "SELECT * FROM Puntosventa WHERE (updatedon >= ? or updatedon is null)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // null is bound as SQL NULL instead of throwing, which reduces the filter to its IS NULL half.
    if (fecha == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fecha);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The per-column mapping below is the same as in traerPuntosVentaAPI. Each of the four
      // full-row reads keeps its own copy, so a column change has to be repeated in all of them
      // and in bind.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndexOrThrow(_cursor, "idpvcaea");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSweathercode = CursorUtil.getColumnIndexOrThrow(_cursor, "sweathercode");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBusarventaypreventaremota = CursorUtil.getColumnIndexOrThrow(_cursor, "busarventaypreventaremota");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
      final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
      final int _cursorIndexOfSafipcrt = CursorUtil.getColumnIndexOrThrow(_cursor, "safipcrt");
      final int _cursorIndexOfSafipkey = CursorUtil.getColumnIndexOrThrow(_cursor, "safipkey");
      final int _cursorIndexOfBfeenproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfeenproduccion");
      final int _cursorIndexOfHardid = CursorUtil.getColumnIndexOrThrow(_cursor, "hardid");
      final int _cursorIndexOfSoperadoractivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoractivacion");
      final int _cursorIndexOfFactivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "factivacion");
      final int _cursorIndexOfSnumerodeserie = CursorUtil.getColumnIndexOrThrow(_cursor, "snumerodeserie");
      final int _cursorIndexOfSqrbindcodigocaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcodigocaja");
      final int _cursorIndexOfSafipvto = CursorUtil.getColumnIndexOrThrow(_cursor, "safipvto");
      final int _cursorIndexOfSyappydeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappydeviceid");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfSfiservidcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservidcaja");
      final int _cursorIndexOfSfiservqrdata = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservqrdata");
      final int _cursorIndexOfBfiservtrabajaordenespago = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservtrabajaordenespago");
      final List<Puntosventa> _result = new ArrayList<Puntosventa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final Integer _tmpIdpvcaea;
        if (_cursor.isNull(_cursorIndexOfIdpvcaea)) {
          _tmpIdpvcaea = null;
        } else {
          _tmpIdpvcaea = _cursor.getInt(_cursorIndexOfIdpvcaea);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        final String _tmpSweathercode;
        if (_cursor.isNull(_cursorIndexOfSweathercode)) {
          _tmpSweathercode = null;
        } else {
          _tmpSweathercode = _cursor.getString(_cursorIndexOfSweathercode);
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
        // updatedon is read back as stored; rows admitted by the IS NULL branch of the filter
        // arrive here with a null value.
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
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        final String _tmpBusarpantallaalcliente;
        if (_cursor.isNull(_cursorIndexOfBusarpantallaalcliente)) {
          _tmpBusarpantallaalcliente = null;
        } else {
          _tmpBusarpantallaalcliente = _cursor.getString(_cursorIndexOfBusarpantallaalcliente);
        }
        final String _tmpBusarverificadordeprecios;
        if (_cursor.isNull(_cursorIndexOfBusarverificadordeprecios)) {
          _tmpBusarverificadordeprecios = null;
        } else {
          _tmpBusarverificadordeprecios = _cursor.getString(_cursorIndexOfBusarverificadordeprecios);
        }
        final String _tmpBusarventaypreventaremota;
        if (_cursor.isNull(_cursorIndexOfBusarventaypreventaremota)) {
          _tmpBusarventaypreventaremota = null;
        } else {
          _tmpBusarventaypreventaremota = _cursor.getString(_cursorIndexOfBusarventaypreventaremota);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Double _tmpRlatitud;
        if (_cursor.isNull(_cursorIndexOfRlatitud)) {
          _tmpRlatitud = null;
        } else {
          _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
        }
        final Double _tmpRlongitud;
        if (_cursor.isNull(_cursorIndexOfRlongitud)) {
          _tmpRlongitud = null;
        } else {
          _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
        }
        final String _tmpSafipcrt;
        if (_cursor.isNull(_cursorIndexOfSafipcrt)) {
          _tmpSafipcrt = null;
        } else {
          _tmpSafipcrt = _cursor.getString(_cursorIndexOfSafipcrt);
        }
        final String _tmpSafipkey;
        if (_cursor.isNull(_cursorIndexOfSafipkey)) {
          _tmpSafipkey = null;
        } else {
          _tmpSafipkey = _cursor.getString(_cursorIndexOfSafipkey);
        }
        final String _tmpBfeenproduccion;
        if (_cursor.isNull(_cursorIndexOfBfeenproduccion)) {
          _tmpBfeenproduccion = null;
        } else {
          _tmpBfeenproduccion = _cursor.getString(_cursorIndexOfBfeenproduccion);
        }
        final String _tmpHardid;
        if (_cursor.isNull(_cursorIndexOfHardid)) {
          _tmpHardid = null;
        } else {
          _tmpHardid = _cursor.getString(_cursorIndexOfHardid);
        }
        final String _tmpSoperadoractivacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoractivacion)) {
          _tmpSoperadoractivacion = null;
        } else {
          _tmpSoperadoractivacion = _cursor.getString(_cursorIndexOfSoperadoractivacion);
        }
        final String _tmpFactivacion;
        if (_cursor.isNull(_cursorIndexOfFactivacion)) {
          _tmpFactivacion = null;
        } else {
          _tmpFactivacion = _cursor.getString(_cursorIndexOfFactivacion);
        }
        final String _tmpSnumerodeserie;
        if (_cursor.isNull(_cursorIndexOfSnumerodeserie)) {
          _tmpSnumerodeserie = null;
        } else {
          _tmpSnumerodeserie = _cursor.getString(_cursorIndexOfSnumerodeserie);
        }
        final String _tmpSqrbindcodigocaja;
        if (_cursor.isNull(_cursorIndexOfSqrbindcodigocaja)) {
          _tmpSqrbindcodigocaja = null;
        } else {
          _tmpSqrbindcodigocaja = _cursor.getString(_cursorIndexOfSqrbindcodigocaja);
        }
        final String _tmpSafipvto;
        if (_cursor.isNull(_cursorIndexOfSafipvto)) {
          _tmpSafipvto = null;
        } else {
          _tmpSafipvto = _cursor.getString(_cursorIndexOfSafipvto);
        }
        final String _tmpSyappydeviceid;
        if (_cursor.isNull(_cursorIndexOfSyappydeviceid)) {
          _tmpSyappydeviceid = null;
        } else {
          _tmpSyappydeviceid = _cursor.getString(_cursorIndexOfSyappydeviceid);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final String _tmpSfiservidcaja;
        if (_cursor.isNull(_cursorIndexOfSfiservidcaja)) {
          _tmpSfiservidcaja = null;
        } else {
          _tmpSfiservidcaja = _cursor.getString(_cursorIndexOfSfiservidcaja);
        }
        final String _tmpSfiservqrdata;
        if (_cursor.isNull(_cursorIndexOfSfiservqrdata)) {
          _tmpSfiservqrdata = null;
        } else {
          _tmpSfiservqrdata = _cursor.getString(_cursorIndexOfSfiservqrdata);
        }
        final String _tmpBfiservtrabajaordenespago;
        if (_cursor.isNull(_cursorIndexOfBfiservtrabajaordenespago)) {
          _tmpBfiservtrabajaordenespago = null;
        } else {
          _tmpBfiservtrabajaordenespago = _cursor.getString(_cursorIndexOfBfiservtrabajaordenespago);
        }
        // Each matching row becomes a new Puntosventa and nothing is deduplicated, so two rows
        // with the same idpv give two objects.
        _result.add(new Puntosventa(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdpv,_tmpIdpvcaea,_tmpSdescripcion,_tmpSdomicilio,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpSweathercode,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpItipo,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBusarventaypreventaremota,_tmpRtopedescuento,_tmpRlatitud,_tmpRlongitud,_tmpSafipcrt,_tmpSafipkey,_tmpBfeenproduccion,_tmpHardid,_tmpSoperadoractivacion,_tmpFactivacion,_tmpSnumerodeserie,_tmpSqrbindcodigocaja,_tmpSafipvto,_tmpSyappydeviceid,_tmpRporcotrosimpuestos,_tmpSfiservidcaja,_tmpSfiservqrdata,_tmpBfiservtrabajaordenespago));
      }
      // Empty when nothing matches the filter; the list itself is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the idpv of each row with the given idsucursal. The SQL writes idPV and idSucursal,
  // which still match the lower-case columns because SQLite compares identifiers without regard to
  // case.
  @Override
  public List<Integer> puntosDeVentaPorSucursal(final int idSucursal) {
    final String _sql = "SELECT idPV FROM Puntosventa WHERE idSucursal = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idSucursal);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only one column is selected, so it is read at position 0 instead of by name. The list
      // holds one entry per matching row, in the order SQLite returns them, and is empty when the
      // idsucursal has no rows.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL idpv would be added as a null element rather than skipped, so callers that unbox
        // the list must allow for it.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row with the given idpv, or null when there is none; the result is a single
  // object even if several rows share that idpv.
  @Override
  public Puntosventa puntoDeVentaPorID(final int idPV) {
    // There is no ORDER BY, so if more than one row matches, SQLite decides which one moveToFirst
    // lands on.
    final String _sql = "SELECT * FROM Puntosventa WHERE idpv = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved even when no row matches, so a missing column throws here
      // instead of the method returning null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndexOrThrow(_cursor, "idpvcaea");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSweathercode = CursorUtil.getColumnIndexOrThrow(_cursor, "sweathercode");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBusarventaypreventaremota = CursorUtil.getColumnIndexOrThrow(_cursor, "busarventaypreventaremota");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
      final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
      final int _cursorIndexOfSafipcrt = CursorUtil.getColumnIndexOrThrow(_cursor, "safipcrt");
      final int _cursorIndexOfSafipkey = CursorUtil.getColumnIndexOrThrow(_cursor, "safipkey");
      final int _cursorIndexOfBfeenproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfeenproduccion");
      final int _cursorIndexOfHardid = CursorUtil.getColumnIndexOrThrow(_cursor, "hardid");
      final int _cursorIndexOfSoperadoractivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoractivacion");
      final int _cursorIndexOfFactivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "factivacion");
      final int _cursorIndexOfSnumerodeserie = CursorUtil.getColumnIndexOrThrow(_cursor, "snumerodeserie");
      final int _cursorIndexOfSqrbindcodigocaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcodigocaja");
      final int _cursorIndexOfSafipvto = CursorUtil.getColumnIndexOrThrow(_cursor, "safipvto");
      final int _cursorIndexOfSyappydeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappydeviceid");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfSfiservidcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservidcaja");
      final int _cursorIndexOfSfiservqrdata = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservqrdata");
      final int _cursorIndexOfBfiservtrabajaordenespago = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservtrabajaordenespago");
      final Puntosventa _result;
      // moveToFirst returns false on an empty result, which is the only path to a null result.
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final Integer _tmpIdpvcaea;
        if (_cursor.isNull(_cursorIndexOfIdpvcaea)) {
          _tmpIdpvcaea = null;
        } else {
          _tmpIdpvcaea = _cursor.getInt(_cursorIndexOfIdpvcaea);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        final String _tmpSweathercode;
        if (_cursor.isNull(_cursorIndexOfSweathercode)) {
          _tmpSweathercode = null;
        } else {
          _tmpSweathercode = _cursor.getString(_cursorIndexOfSweathercode);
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
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        final String _tmpBusarpantallaalcliente;
        if (_cursor.isNull(_cursorIndexOfBusarpantallaalcliente)) {
          _tmpBusarpantallaalcliente = null;
        } else {
          _tmpBusarpantallaalcliente = _cursor.getString(_cursorIndexOfBusarpantallaalcliente);
        }
        final String _tmpBusarverificadordeprecios;
        if (_cursor.isNull(_cursorIndexOfBusarverificadordeprecios)) {
          _tmpBusarverificadordeprecios = null;
        } else {
          _tmpBusarverificadordeprecios = _cursor.getString(_cursorIndexOfBusarverificadordeprecios);
        }
        final String _tmpBusarventaypreventaremota;
        if (_cursor.isNull(_cursorIndexOfBusarventaypreventaremota)) {
          _tmpBusarventaypreventaremota = null;
        } else {
          _tmpBusarventaypreventaremota = _cursor.getString(_cursorIndexOfBusarventaypreventaremota);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Double _tmpRlatitud;
        if (_cursor.isNull(_cursorIndexOfRlatitud)) {
          _tmpRlatitud = null;
        } else {
          _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
        }
        final Double _tmpRlongitud;
        if (_cursor.isNull(_cursorIndexOfRlongitud)) {
          _tmpRlongitud = null;
        } else {
          _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
        }
        final String _tmpSafipcrt;
        if (_cursor.isNull(_cursorIndexOfSafipcrt)) {
          _tmpSafipcrt = null;
        } else {
          _tmpSafipcrt = _cursor.getString(_cursorIndexOfSafipcrt);
        }
        final String _tmpSafipkey;
        if (_cursor.isNull(_cursorIndexOfSafipkey)) {
          _tmpSafipkey = null;
        } else {
          _tmpSafipkey = _cursor.getString(_cursorIndexOfSafipkey);
        }
        final String _tmpBfeenproduccion;
        if (_cursor.isNull(_cursorIndexOfBfeenproduccion)) {
          _tmpBfeenproduccion = null;
        } else {
          _tmpBfeenproduccion = _cursor.getString(_cursorIndexOfBfeenproduccion);
        }
        final String _tmpHardid;
        if (_cursor.isNull(_cursorIndexOfHardid)) {
          _tmpHardid = null;
        } else {
          _tmpHardid = _cursor.getString(_cursorIndexOfHardid);
        }
        final String _tmpSoperadoractivacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoractivacion)) {
          _tmpSoperadoractivacion = null;
        } else {
          _tmpSoperadoractivacion = _cursor.getString(_cursorIndexOfSoperadoractivacion);
        }
        final String _tmpFactivacion;
        if (_cursor.isNull(_cursorIndexOfFactivacion)) {
          _tmpFactivacion = null;
        } else {
          _tmpFactivacion = _cursor.getString(_cursorIndexOfFactivacion);
        }
        final String _tmpSnumerodeserie;
        if (_cursor.isNull(_cursorIndexOfSnumerodeserie)) {
          _tmpSnumerodeserie = null;
        } else {
          _tmpSnumerodeserie = _cursor.getString(_cursorIndexOfSnumerodeserie);
        }
        final String _tmpSqrbindcodigocaja;
        if (_cursor.isNull(_cursorIndexOfSqrbindcodigocaja)) {
          _tmpSqrbindcodigocaja = null;
        } else {
          _tmpSqrbindcodigocaja = _cursor.getString(_cursorIndexOfSqrbindcodigocaja);
        }
        final String _tmpSafipvto;
        if (_cursor.isNull(_cursorIndexOfSafipvto)) {
          _tmpSafipvto = null;
        } else {
          _tmpSafipvto = _cursor.getString(_cursorIndexOfSafipvto);
        }
        final String _tmpSyappydeviceid;
        if (_cursor.isNull(_cursorIndexOfSyappydeviceid)) {
          _tmpSyappydeviceid = null;
        } else {
          _tmpSyappydeviceid = _cursor.getString(_cursorIndexOfSyappydeviceid);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final String _tmpSfiservidcaja;
        if (_cursor.isNull(_cursorIndexOfSfiservidcaja)) {
          _tmpSfiservidcaja = null;
        } else {
          _tmpSfiservidcaja = _cursor.getString(_cursorIndexOfSfiservidcaja);
        }
        final String _tmpSfiservqrdata;
        if (_cursor.isNull(_cursorIndexOfSfiservqrdata)) {
          _tmpSfiservqrdata = null;
        } else {
          _tmpSfiservqrdata = _cursor.getString(_cursorIndexOfSfiservqrdata);
        }
        final String _tmpBfiservtrabajaordenespago;
        if (_cursor.isNull(_cursorIndexOfBfiservtrabajaordenespago)) {
          _tmpBfiservtrabajaordenespago = null;
        } else {
          _tmpBfiservtrabajaordenespago = _cursor.getString(_cursorIndexOfBfiservtrabajaordenespago);
        }
        _result = new Puntosventa(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdpv,_tmpIdpvcaea,_tmpSdescripcion,_tmpSdomicilio,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpSweathercode,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpItipo,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBusarventaypreventaremota,_tmpRtopedescuento,_tmpRlatitud,_tmpRlongitud,_tmpSafipcrt,_tmpSafipkey,_tmpBfeenproduccion,_tmpHardid,_tmpSoperadoractivacion,_tmpFactivacion,_tmpSnumerodeserie,_tmpSqrbindcodigocaja,_tmpSafipvto,_tmpSyappydeviceid,_tmpRporcotrosimpuestos,_tmpSfiservidcaja,_tmpSfiservqrdata,_tmpBfiservtrabajaordenespago);
      } else {
        // Callers must handle this null, because a missing idpv raises no exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows that are still missing insertedon or updatedon and whose id is above
  // offset, in id order. Paging works by passing the id of the last row of one batch as the next
  // offset. For example, with matching ids 'a', 'b' and 'c', offset 'a' and limit 2 give 'b' and
  // 'c', and offset 'c' then gives an empty list.
  @Override
  public List<Puntosventa> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // The parentheses make the id condition apply to both halves of the OR. id is a text column,
    // so both ORDER BY id and id > ? use text order rather than numeric order.
    final String _sql = "SELECT * FROM Puntosventa WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    // Two argument slots are reserved, for offset and then limit, matching the order of the
    // question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset makes id > NULL never true, so the call returns no rows at all. The first call
    // therefore needs an offset that sorts below every id.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer. SQLite treats a negative LIMIT as no limit at all and LIMIT 0
    // as an empty result.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndexOrThrow(_cursor, "idpvcaea");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSweathercode = CursorUtil.getColumnIndexOrThrow(_cursor, "sweathercode");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBusarventaypreventaremota = CursorUtil.getColumnIndexOrThrow(_cursor, "busarventaypreventaremota");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
      final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
      final int _cursorIndexOfSafipcrt = CursorUtil.getColumnIndexOrThrow(_cursor, "safipcrt");
      final int _cursorIndexOfSafipkey = CursorUtil.getColumnIndexOrThrow(_cursor, "safipkey");
      final int _cursorIndexOfBfeenproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfeenproduccion");
      final int _cursorIndexOfHardid = CursorUtil.getColumnIndexOrThrow(_cursor, "hardid");
      final int _cursorIndexOfSoperadoractivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoractivacion");
      final int _cursorIndexOfFactivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "factivacion");
      final int _cursorIndexOfSnumerodeserie = CursorUtil.getColumnIndexOrThrow(_cursor, "snumerodeserie");
      final int _cursorIndexOfSqrbindcodigocaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcodigocaja");
      final int _cursorIndexOfSafipvto = CursorUtil.getColumnIndexOrThrow(_cursor, "safipvto");
      final int _cursorIndexOfSyappydeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappydeviceid");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfSfiservidcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservidcaja");
      final int _cursorIndexOfSfiservqrdata = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservqrdata");
      final int _cursorIndexOfBfiservtrabajaordenespago = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservtrabajaordenespago");
      // Because LIMIT is applied in SQL, getCount here is at most limit whenever limit is not
      // negative.
      final List<Puntosventa> _result = new ArrayList<Puntosventa>(_cursor.getCount());
      // Rows arrive in ascending id order, so the last element of the returned list carries the
      // offset for the next call.
      while(_cursor.moveToNext()) {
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final Integer _tmpIdpvcaea;
        if (_cursor.isNull(_cursorIndexOfIdpvcaea)) {
          _tmpIdpvcaea = null;
        } else {
          _tmpIdpvcaea = _cursor.getInt(_cursorIndexOfIdpvcaea);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        final String _tmpSweathercode;
        if (_cursor.isNull(_cursorIndexOfSweathercode)) {
          _tmpSweathercode = null;
        } else {
          _tmpSweathercode = _cursor.getString(_cursorIndexOfSweathercode);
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
        // insertedon is one of the two filter columns: in every row returned here, at least one of
        // _tmpInsertedon and _tmpUpdatedon is null.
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
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        final String _tmpBusarpantallaalcliente;
        if (_cursor.isNull(_cursorIndexOfBusarpantallaalcliente)) {
          _tmpBusarpantallaalcliente = null;
        } else {
          _tmpBusarpantallaalcliente = _cursor.getString(_cursorIndexOfBusarpantallaalcliente);
        }
        final String _tmpBusarverificadordeprecios;
        if (_cursor.isNull(_cursorIndexOfBusarverificadordeprecios)) {
          _tmpBusarverificadordeprecios = null;
        } else {
          _tmpBusarverificadordeprecios = _cursor.getString(_cursorIndexOfBusarverificadordeprecios);
        }
        final String _tmpBusarventaypreventaremota;
        if (_cursor.isNull(_cursorIndexOfBusarventaypreventaremota)) {
          _tmpBusarventaypreventaremota = null;
        } else {
          _tmpBusarventaypreventaremota = _cursor.getString(_cursorIndexOfBusarventaypreventaremota);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Double _tmpRlatitud;
        if (_cursor.isNull(_cursorIndexOfRlatitud)) {
          _tmpRlatitud = null;
        } else {
          _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
        }
        final Double _tmpRlongitud;
        if (_cursor.isNull(_cursorIndexOfRlongitud)) {
          _tmpRlongitud = null;
        } else {
          _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
        }
        final String _tmpSafipcrt;
        if (_cursor.isNull(_cursorIndexOfSafipcrt)) {
          _tmpSafipcrt = null;
        } else {
          _tmpSafipcrt = _cursor.getString(_cursorIndexOfSafipcrt);
        }
        final String _tmpSafipkey;
        if (_cursor.isNull(_cursorIndexOfSafipkey)) {
          _tmpSafipkey = null;
        } else {
          _tmpSafipkey = _cursor.getString(_cursorIndexOfSafipkey);
        }
        final String _tmpBfeenproduccion;
        if (_cursor.isNull(_cursorIndexOfBfeenproduccion)) {
          _tmpBfeenproduccion = null;
        } else {
          _tmpBfeenproduccion = _cursor.getString(_cursorIndexOfBfeenproduccion);
        }
        final String _tmpHardid;
        if (_cursor.isNull(_cursorIndexOfHardid)) {
          _tmpHardid = null;
        } else {
          _tmpHardid = _cursor.getString(_cursorIndexOfHardid);
        }
        final String _tmpSoperadoractivacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoractivacion)) {
          _tmpSoperadoractivacion = null;
        } else {
          _tmpSoperadoractivacion = _cursor.getString(_cursorIndexOfSoperadoractivacion);
        }
        final String _tmpFactivacion;
        if (_cursor.isNull(_cursorIndexOfFactivacion)) {
          _tmpFactivacion = null;
        } else {
          _tmpFactivacion = _cursor.getString(_cursorIndexOfFactivacion);
        }
        final String _tmpSnumerodeserie;
        if (_cursor.isNull(_cursorIndexOfSnumerodeserie)) {
          _tmpSnumerodeserie = null;
        } else {
          _tmpSnumerodeserie = _cursor.getString(_cursorIndexOfSnumerodeserie);
        }
        final String _tmpSqrbindcodigocaja;
        if (_cursor.isNull(_cursorIndexOfSqrbindcodigocaja)) {
          _tmpSqrbindcodigocaja = null;
        } else {
          _tmpSqrbindcodigocaja = _cursor.getString(_cursorIndexOfSqrbindcodigocaja);
        }
        final String _tmpSafipvto;
        if (_cursor.isNull(_cursorIndexOfSafipvto)) {
          _tmpSafipvto = null;
        } else {
          _tmpSafipvto = _cursor.getString(_cursorIndexOfSafipvto);
        }
        final String _tmpSyappydeviceid;
        if (_cursor.isNull(_cursorIndexOfSyappydeviceid)) {
          _tmpSyappydeviceid = null;
        } else {
          _tmpSyappydeviceid = _cursor.getString(_cursorIndexOfSyappydeviceid);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final String _tmpSfiservidcaja;
        if (_cursor.isNull(_cursorIndexOfSfiservidcaja)) {
          _tmpSfiservidcaja = null;
        } else {
          _tmpSfiservidcaja = _cursor.getString(_cursorIndexOfSfiservidcaja);
        }
        final String _tmpSfiservqrdata;
        if (_cursor.isNull(_cursorIndexOfSfiservqrdata)) {
          _tmpSfiservqrdata = null;
        } else {
          _tmpSfiservqrdata = _cursor.getString(_cursorIndexOfSfiservqrdata);
        }
        final String _tmpBfiservtrabajaordenespago;
        if (_cursor.isNull(_cursorIndexOfBfiservtrabajaordenespago)) {
          _tmpBfiservtrabajaordenespago = null;
        } else {
          _tmpBfiservtrabajaordenespago = _cursor.getString(_cursorIndexOfBfiservtrabajaordenespago);
        }
        _result.add(new Puntosventa(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdpv,_tmpIdpvcaea,_tmpSdescripcion,_tmpSdomicilio,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpSweathercode,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpItipo,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBusarventaypreventaremota,_tmpRtopedescuento,_tmpRlatitud,_tmpRlongitud,_tmpSafipcrt,_tmpSafipkey,_tmpBfeenproduccion,_tmpHardid,_tmpSoperadoractivacion,_tmpFactivacion,_tmpSnumerodeserie,_tmpSqrbindcodigocaja,_tmpSafipvto,_tmpSyappydeviceid,_tmpRporcotrosimpuestos,_tmpSfiservidcaja,_tmpSfiservqrdata,_tmpBfiservtrabajaordenespago));
      }
      // A list shorter than limit means no further matching rows existed above offset when the
      // query ran.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row missing insertedon or updatedon, with no limit and no ordering;
  // traerLoteParaCargarEnApi reads the same rows in id-ordered batches instead.
  @Override
  public List<Puntosventa> traerParaCargarEnApi() {
    // A row matches when at least one of the two columns is NULL: insertedon set with updatedon
    // NULL matches, while both set does not.
    final String _sql = "SELECT * FROM Puntosventa WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndexOrThrow(_cursor, "idsucursal");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndexOrThrow(_cursor, "idpvcaea");
      final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdescripcion");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSweathercode = CursorUtil.getColumnIndexOrThrow(_cursor, "sweathercode");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBusarventaypreventaremota = CursorUtil.getColumnIndexOrThrow(_cursor, "busarventaypreventaremota");
      final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtopedescuento");
      final int _cursorIndexOfRlatitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlatitud");
      final int _cursorIndexOfRlongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "rlongitud");
      final int _cursorIndexOfSafipcrt = CursorUtil.getColumnIndexOrThrow(_cursor, "safipcrt");
      final int _cursorIndexOfSafipkey = CursorUtil.getColumnIndexOrThrow(_cursor, "safipkey");
      final int _cursorIndexOfBfeenproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfeenproduccion");
      final int _cursorIndexOfHardid = CursorUtil.getColumnIndexOrThrow(_cursor, "hardid");
      final int _cursorIndexOfSoperadoractivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoractivacion");
      final int _cursorIndexOfFactivacion = CursorUtil.getColumnIndexOrThrow(_cursor, "factivacion");
      final int _cursorIndexOfSnumerodeserie = CursorUtil.getColumnIndexOrThrow(_cursor, "snumerodeserie");
      final int _cursorIndexOfSqrbindcodigocaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcodigocaja");
      final int _cursorIndexOfSafipvto = CursorUtil.getColumnIndexOrThrow(_cursor, "safipvto");
      final int _cursorIndexOfSyappydeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "syappydeviceid");
      final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rporcotrosimpuestos");
      final int _cursorIndexOfSfiservidcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservidcaja");
      final int _cursorIndexOfSfiservqrdata = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservqrdata");
      final int _cursorIndexOfBfiservtrabajaordenespago = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservtrabajaordenespago");
      // The whole matching set is built into one list in a single pass, unlike the batched read
      // above, so its size grows with the number of matching rows.
      final List<Puntosventa> _result = new ArrayList<Puntosventa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final int _tmpIdsucursal;
        _tmpIdsucursal = _cursor.getInt(_cursorIndexOfIdsucursal);
        final int _tmpIdpv;
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final Integer _tmpIdpvcaea;
        if (_cursor.isNull(_cursorIndexOfIdpvcaea)) {
          _tmpIdpvcaea = null;
        } else {
          _tmpIdpvcaea = _cursor.getInt(_cursorIndexOfIdpvcaea);
        }
        final String _tmpSdescripcion;
        if (_cursor.isNull(_cursorIndexOfSdescripcion)) {
          _tmpSdescripcion = null;
        } else {
          _tmpSdescripcion = _cursor.getString(_cursorIndexOfSdescripcion);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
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
        final String _tmpSweathercode;
        if (_cursor.isNull(_cursorIndexOfSweathercode)) {
          _tmpSweathercode = null;
        } else {
          _tmpSweathercode = _cursor.getString(_cursorIndexOfSweathercode);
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
        final int _tmpItipo;
        _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        final String _tmpBusarpantallaalcliente;
        if (_cursor.isNull(_cursorIndexOfBusarpantallaalcliente)) {
          _tmpBusarpantallaalcliente = null;
        } else {
          _tmpBusarpantallaalcliente = _cursor.getString(_cursorIndexOfBusarpantallaalcliente);
        }
        final String _tmpBusarverificadordeprecios;
        if (_cursor.isNull(_cursorIndexOfBusarverificadordeprecios)) {
          _tmpBusarverificadordeprecios = null;
        } else {
          _tmpBusarverificadordeprecios = _cursor.getString(_cursorIndexOfBusarverificadordeprecios);
        }
        final String _tmpBusarventaypreventaremota;
        if (_cursor.isNull(_cursorIndexOfBusarventaypreventaremota)) {
          _tmpBusarventaypreventaremota = null;
        } else {
          _tmpBusarventaypreventaremota = _cursor.getString(_cursorIndexOfBusarventaypreventaremota);
        }
        final double _tmpRtopedescuento;
        _tmpRtopedescuento = _cursor.getDouble(_cursorIndexOfRtopedescuento);
        final Double _tmpRlatitud;
        if (_cursor.isNull(_cursorIndexOfRlatitud)) {
          _tmpRlatitud = null;
        } else {
          _tmpRlatitud = _cursor.getDouble(_cursorIndexOfRlatitud);
        }
        final Double _tmpRlongitud;
        if (_cursor.isNull(_cursorIndexOfRlongitud)) {
          _tmpRlongitud = null;
        } else {
          _tmpRlongitud = _cursor.getDouble(_cursorIndexOfRlongitud);
        }
        final String _tmpSafipcrt;
        if (_cursor.isNull(_cursorIndexOfSafipcrt)) {
          _tmpSafipcrt = null;
        } else {
          _tmpSafipcrt = _cursor.getString(_cursorIndexOfSafipcrt);
        }
        final String _tmpSafipkey;
        if (_cursor.isNull(_cursorIndexOfSafipkey)) {
          _tmpSafipkey = null;
        } else {
          _tmpSafipkey = _cursor.getString(_cursorIndexOfSafipkey);
        }
        final String _tmpBfeenproduccion;
        if (_cursor.isNull(_cursorIndexOfBfeenproduccion)) {
          _tmpBfeenproduccion = null;
        } else {
          _tmpBfeenproduccion = _cursor.getString(_cursorIndexOfBfeenproduccion);
        }
        final String _tmpHardid;
        if (_cursor.isNull(_cursorIndexOfHardid)) {
          _tmpHardid = null;
        } else {
          _tmpHardid = _cursor.getString(_cursorIndexOfHardid);
        }
        final String _tmpSoperadoractivacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoractivacion)) {
          _tmpSoperadoractivacion = null;
        } else {
          _tmpSoperadoractivacion = _cursor.getString(_cursorIndexOfSoperadoractivacion);
        }
        final String _tmpFactivacion;
        if (_cursor.isNull(_cursorIndexOfFactivacion)) {
          _tmpFactivacion = null;
        } else {
          _tmpFactivacion = _cursor.getString(_cursorIndexOfFactivacion);
        }
        final String _tmpSnumerodeserie;
        if (_cursor.isNull(_cursorIndexOfSnumerodeserie)) {
          _tmpSnumerodeserie = null;
        } else {
          _tmpSnumerodeserie = _cursor.getString(_cursorIndexOfSnumerodeserie);
        }
        final String _tmpSqrbindcodigocaja;
        if (_cursor.isNull(_cursorIndexOfSqrbindcodigocaja)) {
          _tmpSqrbindcodigocaja = null;
        } else {
          _tmpSqrbindcodigocaja = _cursor.getString(_cursorIndexOfSqrbindcodigocaja);
        }
        final String _tmpSafipvto;
        if (_cursor.isNull(_cursorIndexOfSafipvto)) {
          _tmpSafipvto = null;
        } else {
          _tmpSafipvto = _cursor.getString(_cursorIndexOfSafipvto);
        }
        final String _tmpSyappydeviceid;
        if (_cursor.isNull(_cursorIndexOfSyappydeviceid)) {
          _tmpSyappydeviceid = null;
        } else {
          _tmpSyappydeviceid = _cursor.getString(_cursorIndexOfSyappydeviceid);
        }
        final Double _tmpRporcotrosimpuestos;
        if (_cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
          _tmpRporcotrosimpuestos = null;
        } else {
          _tmpRporcotrosimpuestos = _cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
        }
        final String _tmpSfiservidcaja;
        if (_cursor.isNull(_cursorIndexOfSfiservidcaja)) {
          _tmpSfiservidcaja = null;
        } else {
          _tmpSfiservidcaja = _cursor.getString(_cursorIndexOfSfiservidcaja);
        }
        final String _tmpSfiservqrdata;
        if (_cursor.isNull(_cursorIndexOfSfiservqrdata)) {
          _tmpSfiservqrdata = null;
        } else {
          _tmpSfiservqrdata = _cursor.getString(_cursorIndexOfSfiservqrdata);
        }
        final String _tmpBfiservtrabajaordenespago;
        if (_cursor.isNull(_cursorIndexOfBfiservtrabajaordenespago)) {
          _tmpBfiservtrabajaordenespago = null;
        } else {
          _tmpBfiservtrabajaordenespago = _cursor.getString(_cursorIndexOfBfiservtrabajaordenespago);
        }
        _result.add(new Puntosventa(_tmpId,_tmpIdempresa,_tmpIdsucursal,_tmpIdpv,_tmpIdpvcaea,_tmpSdescripcion,_tmpSdomicilio,_tmpSlocalidad,_tmpSprovincia,_tmpSpais,_tmpSweathercode,_tmpBactivo,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpItipo,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBusarventaypreventaremota,_tmpRtopedescuento,_tmpRlatitud,_tmpRlongitud,_tmpSafipcrt,_tmpSafipkey,_tmpBfeenproduccion,_tmpHardid,_tmpSoperadoractivacion,_tmpFactivacion,_tmpSnumerodeserie,_tmpSqrbindcodigocaja,_tmpSafipvto,_tmpSyappydeviceid,_tmpRporcotrosimpuestos,_tmpSfiservidcaja,_tmpSfiservqrdata,_tmpBfiservtrabajaordenespago));
      }
      // Empty, not null, when every row already has both insertedon and updatedon.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a one-line label from the Sucursales and PuntosVenta rows joined on idSucursal for the
  // given idPV. It returns null when no row joins or when any concatenated part is NULL.
  @Override
  public String textoAcercaDe(final int idPV) {
    // || concatenates text and turns numbers into text. A Sucursales row described as Centro with
    // idSucursal 3, joined to a PuntosVenta row described as Caja 1 with idPV 7, gives 'Centro[3]
    // - Caja 1[7]'. Any NULL operand makes the whole expression NULL. The comma join is an inner
    // join, so a PuntosVenta row without a matching Sucursales row yields nothing.
    final String _sql = "Select (Sucursales.sDescripcion || '[' || Sucursales.idSucursal || ']' || ' - ' || PuntosVenta.sDescripcion || '[' || PuntosVenta.idPV || ']') FROM Sucursales, PuntosVenta where Sucursales.idSucursal = PuntosVenta.idSucursal and PuntosVenta.idPV=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // If several Sucursales rows share the idSucursal, the join returns several rows and only
      // the first is used.
      if(_cursor.moveToFirst()) {
        // A NULL here comes from one of the two description columns, because the ids in the join
        // condition are non-null for any matched row.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // No joined row exists for this idPV.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns safipvto for the given idpv exactly as stored, without parsing it. null stands both
  // for no row with that idpv and for a NULL column.
  @Override
  public String obtenerFechaCertificadoVencido(final int idPV) {
    // There is no ORDER BY, so when several rows share the idpv, the value comes from whichever
    // row SQLite returns first.
    final String _sql = "Select safipvto FROM Puntosventa where idpv = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps directly to String, int, Integer, double or Double, so this
  // DAO needs no Room type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
