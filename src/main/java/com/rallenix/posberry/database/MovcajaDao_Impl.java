/*
 * Stores and queries rows of the Movcaja table through Room, converting each row to a 46-field
 * Movcaja object and back. Writes use two insertion adapters that share one column order and
 * differ only in their conflict clause. Two reusable statements handle the other writes: one
 * empties the table, the other sets ultimamodificaciondml on the Modelos row whose idtabla is
 * 'MovCaja'. Reads fall into four groups: rows whose insertedon or updatedon is still null, rows
 * of one idventa, a lookup of one srefpago, and NFC history filtered by a LIKE pattern, optionally
 * limited to movements at or after the newest row of a reset reference. Suspending methods run
 * through CoroutinesRoom, while the blocking ones first check that they are not inside a
 * suspending transaction. Each query acquires its statement, reads through a cursor, and closes
 * and releases both in a finally block.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaMovcaja;
import com.rallenix.posberry.data.Movcaja;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements MovcajaDao against a single RoomDatabase. Every field is final and assigned once in
 * the constructor; each method then borrows a statement from one of those fields or from
 * RoomSQLiteQuery's pool, and gives it back before returning. The suppressed warnings cover
 * unchecked generic use and deprecated library calls in the method bodies below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MovcajaDao_Impl implements MovcajaDao {
  // The database every method reads or writes through. It also supplies the transactions, the
  // cursor query helper and the coroutine executors used by the suspending methods, so all work in
  // this class shares its connection handling.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE. The ListaMovcaja overload of insertarMovcaja and reemplazarItem
  // both use it, so a row whose unique key is already stored is replaced instead of rejected.
  private final EntityInsertionAdapter<Movcaja> __insertionAdapterOfMovcaja;

  // Writes with INSERT OR ABORT. Only the single-Movcaja overload of insertarMovcaja uses it: a
  // key conflict makes the insert throw, and the surrounding transaction rolls back instead of
  // overwriting the stored row.
  private final EntityInsertionAdapter<Movcaja> __abortAdapterOfMovcaja;

  // Holds the compiled UPDATE on the Modelos table. actualizarModeloDML acquires it and releases
  // it on every call, so the compiled form can be reused between calls rather than recompiled.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModelo;

  // Holds the compiled DELETE that borrarMovcaja runs. It is acquired and released the same way as
  // the Modelos update.
  private final SharedSQLiteStatement __preparedStmtOfBorrarMovcaja;

  // Only wires the adapters and statement holders to the database. Each holder compiles its SQL
  // lazily, when a method first acquires it, so building the DAO runs no SQL and opens no cursor.
  public MovcajaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter for the REPLACE path. Its createQuery text and its bind body together
    // define one exact mapping from Movcaja getters to table columns.
    this.__insertionAdapterOfMovcaja = new EntityInsertionAdapter<Movcaja>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The order of this column list defines the parameter indexes that bind uses: id is 1,
        // idpv is 4, rimporte is 6, srefpago is 18, insertedon is 25, icuotas is 28 and
        // bnfcbonificada is 46. Adding, removing or reordering a column here needs the same change
        // in both bind bodies, in the abort query and in every Movcaja constructor call in the
        // read methods.
        return "INSERT OR REPLACE INTO `Movcaja` (`id`,`idempresa`,`idcaja`,`idpv`,`fmovimiento`,`rimporte`,`rsaldodisponible`,`stipomovcaja`,`idventa`,`idcompra`,`bmovimientoauto`,`sobservacion`,`scondpago`,`fanulacion`,`banulado`,`idtipomovcaja`,`soperadoranulacion`,`srefpago`,`idcliente`,`idcuotasxcondpago`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`icuotas`,`starjeta`,`sestado`,`facreditacion`,`rmontoacreditado`,`rcomision`,`rimpuestos`,`slast4digits`,`scodcliente`,`slote`,`scupon`,`sterminal`,`rnfcsaldonormal`,`rnfcsaldocortesia`,`rnfccostotarjeta`,`rnfcusadonormal`,`rnfcusadocortesia`,`snfcuid`,`bnfcbonificada`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the 46 placeholders. Each nullable field that is null gets an
      // explicit NULL, which stores NULL even if the column declares a default, because an
      // explicitly supplied value always overrides a column default in SQLite.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Movcaja entity) {
        // id goes to index 1 as text. traerLoteParaCargarEnApi later compares and orders rows by
        // this same value, so whatever string is stored here decides where the row falls in that
        // paging.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        // idempresa is index 2. Among the reads in this class, only obtenerUltimoWriteCounter
        // filters on it, using an exact match.
        if (entity.getIdempresa() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getIdempresa());
        }
        // idcaja is index 3. It is stored as given, and no query in this class filters on it.
        if (entity.getIdcaja() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getIdcaja());
        }
        // idpv has no null branch because its getter yields a primitive int, which bindLong widens
        // to long. A Kotlin non-null Int reaches here as that primitive.
        stmt.bindLong(4, entity.getIdpv());
        // fmovimiento is index 5, stored as text. The NFC history queries sort by this column and
        // compare it with the reset bound, so its string form decides the order they see.
        if (entity.getFmovimiento() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFmovimiento());
        }
        // rimporte is also a primitive, a double, so it is always written as a number and never as
        // NULL.
        stmt.bindDouble(6, entity.getRimporte());
        // rsaldodisponible is a nullable Double. Unlike rimporte, it can be stored as NULL, and
        // the read methods restore that NULL as a null Double.
        if (entity.getRsaldodisponible() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, entity.getRsaldodisponible());
        }
        // stipomovcaja, at index 8, is a plain nullable string with no special handling here or in
        // the queries.
        if (entity.getStipomovcaja() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getStipomovcaja());
        }
        // idventa is index 9. traerMovcajaDeVenta selects by exact equality on it, so a row stored
        // with NULL here can never be found that way.
        if (entity.getIdventa() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getIdventa());
        }
        // idcompra is index 10, a nullable string that no query in this class reads as a filter.
        if (entity.getIdcompra() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getIdcompra());
        }
        // bmovimientoauto is bound with bindString, so this flag column stores text rather than
        // the 0 or 1 integer that bnfcbonificada uses.
        if (entity.getBmovimientoauto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBmovimientoauto());
        }
        if (entity.getSobservacion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getSobservacion());
        }
        // scondpago and the fields after it, up to index 24, follow the same pattern: a nullable
        // string, bound as text or as NULL.
        if (entity.getScondpago() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getScondpago());
        }
        // fanulacion is index 14, stored as text like the other f-prefixed columns.
        if (entity.getFanulacion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getFanulacion());
        }
        // banulado is stored as text at index 15. The NFC queries accept only rows where it equals
        // 'F' exactly, so NULL or any other string, including a lowercase 'f', excludes the row
        // from them.
        if (entity.getBanulado() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getBanulado());
        }
        if (entity.getIdtipomovcaja() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getIdtipomovcaja());
        }
        if (entity.getSoperadoranulacion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getSoperadoranulacion());
        }
        // srefpago is index 18. The NFC queries match this column with LIKE, equality and
        // inequality, and traerRefPago checks whether a given value exists in it.
        if (entity.getSrefpago() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getSrefpago());
        }
        if (entity.getIdcliente() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getIdcliente());
        }
        if (entity.getIdcuotasxcondpago() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getIdcuotasxcondpago());
        }
        if (entity.getSoperadorcreacion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getFmodificacion());
        }
        // insertedon and updatedon, at indexes 25 and 26, drive the ParaCargarEnApi reads. A row
        // stays in those results while either of them is bound as NULL.
        if (entity.getInsertedon() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getInsertedon());
        }
        // updatedon, like insertedon, stays NULL when its getter returns null, so the row keeps
        // matching the IS NULL filter of both ParaCargarEnApi queries.
        if (entity.getUpdatedon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getUpdatedon());
        }
        // deletedon is index 27. Every NFC query requires it to be NULL, so storing any string
        // here, even an empty one, hides the row from them.
        if (entity.getDeletedon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getDeletedon());
        }
        // icuotas is a nullable Integer, bound through bindLong when present.
        // obtenerUltimoWriteCounter takes MAX of this column, and MAX ignores rows where it is
        // NULL.
        if (entity.getIcuotas() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.getIcuotas());
        }
        if (entity.getStarjeta() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.getStarjeta());
        }
        if (entity.getSestado() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getSestado());
        }
        // facreditacion is another nullable text column, at index 31.
        if (entity.getFacreditacion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getFacreditacion());
        }
        // rmontoacreditado, rcomision and rimpuestos, at indexes 32 to 34, are nullable Doubles
        // bound with bindDouble, the same as rsaldodisponible.
        if (entity.getRmontoacreditado() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, entity.getRmontoacreditado());
        }
        if (entity.getRcomision() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, entity.getRcomision());
        }
        if (entity.getRimpuestos() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, entity.getRimpuestos());
        }
        // slast4digits and the following string fields, up to sterminal at 39, are stored as text
        // or NULL with no transformation.
        if (entity.getSlast4digits() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getSlast4digits());
        }
        if (entity.getScodcliente() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getScodcliente());
        }
        if (entity.getSlote() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getSlote());
        }
        if (entity.getScupon() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, entity.getScupon());
        }
        if (entity.getSterminal() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, entity.getSterminal());
        }
        // The rnfc fields, at indexes 40 to 44, are nullable Integers bound with bindLong. This
        // differs from the Double-typed r fields above, so they store whole numbers.
        if (entity.getRnfcsaldonormal() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, entity.getRnfcsaldonormal());
        }
        if (entity.getRnfcsaldocortesia() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, entity.getRnfcsaldocortesia());
        }
        if (entity.getRnfccostotarjeta() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, entity.getRnfccostotarjeta());
        }
        if (entity.getRnfcusadonormal() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, entity.getRnfcusadonormal());
        }
        if (entity.getRnfcusadocortesia() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, entity.getRnfcusadocortesia());
        }
        // snfcuid is index 45, a nullable string.
        if (entity.getSnfcuid() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, entity.getSnfcuid());
        }
        // bnfcbonificada is a nullable Boolean, and the statement has no boolean binder, so the
        // value is first mapped to an Integer: true becomes 1, false becomes 0 and null stays
        // null. The read methods reverse this, with any non-zero value meaning true.
        final Integer _tmp;
        if (entity.getBnfcbonificada() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getBnfcbonificada() ? 1 : 0;
        }
        // A null Integer binds NULL, which keeps a null Boolean distinct from false in storage;
        // false is written as 0.
        if (_tmp == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, _tmp);
        }
      }
    };
    // Second anonymous adapter for the ABORT path. Its binding repeats the REPLACE adapter field
    // for field, and only the conflict clause differs, so a change to either bind body has to be
    // mirrored in the other.
    this.__abortAdapterOfMovcaja = new EntityInsertionAdapter<Movcaja>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement, and SQLite undoes that
        // statement's changes. Because the caller wraps the insert in a transaction, the exception
        // then rolls the whole transaction back.
        return "INSERT OR ABORT INTO `Movcaja` (`id`,`idempresa`,`idcaja`,`idpv`,`fmovimiento`,`rimporte`,`rsaldodisponible`,`stipomovcaja`,`idventa`,`idcompra`,`bmovimientoauto`,`sobservacion`,`scondpago`,`fanulacion`,`banulado`,`idtipomovcaja`,`soperadoranulacion`,`srefpago`,`idcliente`,`idcuotasxcondpago`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`icuotas`,`starjeta`,`sestado`,`facreditacion`,`rmontoacreditado`,`rcomision`,`rimpuestos`,`slast4digits`,`scodcliente`,`slote`,`scupon`,`sterminal`,`rnfcsaldonormal`,`rnfcsaldocortesia`,`rnfccostotarjeta`,`rnfcusadonormal`,`rnfcusadocortesia`,`snfcuid`,`bnfcbonificada`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Movcaja entity) {
        // Same index layout as the REPLACE bind: id at 1, idempresa at 2, idcaja at 3. These
        // indexes must stay aligned with the column list in this adapter's createQuery.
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
        if (entity.getIdcaja() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getIdcaja());
        }
        // The primitive idpv and, just below, rimporte again skip the null branch, because their
        // getters cannot return null.
        stmt.bindLong(4, entity.getIdpv());
        if (entity.getFmovimiento() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFmovimiento());
        }
        stmt.bindDouble(6, entity.getRimporte());
        // rsaldodisponible may be NULL here, just as in the REPLACE adapter.
        if (entity.getRsaldodisponible() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, entity.getRsaldodisponible());
        }
        if (entity.getStipomovcaja() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getStipomovcaja());
        }
        if (entity.getIdventa() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getIdventa());
        }
        if (entity.getIdcompra() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getIdcompra());
        }
        if (entity.getBmovimientoauto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBmovimientoauto());
        }
        if (entity.getSobservacion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getSobservacion());
        }
        if (entity.getScondpago() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getScondpago());
        }
        if (entity.getFanulacion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getFanulacion());
        }
        // banulado is again stored as text, so the 'F' comparison in the NFC queries applies the
        // same way to rows written through this adapter.
        if (entity.getBanulado() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getBanulado());
        }
        if (entity.getIdtipomovcaja() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getIdtipomovcaja());
        }
        if (entity.getSoperadoranulacion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getSoperadoranulacion());
        }
        if (entity.getSrefpago() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getSrefpago());
        }
        if (entity.getIdcliente() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getIdcliente());
        }
        if (entity.getIdcuotasxcondpago() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getIdcuotasxcondpago());
        }
        if (entity.getSoperadorcreacion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getFmodificacion());
        }
        // insertedon and updatedon, at indexes 25 and 26, are bound exactly as on the REPLACE
        // path, so a row inserted here with either of them null also shows up in the
        // ParaCargarEnApi reads.
        if (entity.getInsertedon() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getUpdatedon());
        }
        // deletedon is index 27, and a non-null value hides the row from the NFC queries,
        // whichever adapter wrote it.
        if (entity.getDeletedon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getDeletedon());
        }
        // icuotas is nullable and bound as a long when present, feeding the MAX in
        // obtenerUltimoWriteCounter.
        if (entity.getIcuotas() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.getIcuotas());
        }
        if (entity.getStarjeta() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.getStarjeta());
        }
        if (entity.getSestado() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getSestado());
        }
        if (entity.getFacreditacion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getFacreditacion());
        }
        if (entity.getRmontoacreditado() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, entity.getRmontoacreditado());
        }
        if (entity.getRcomision() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, entity.getRcomision());
        }
        if (entity.getRimpuestos() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, entity.getRimpuestos());
        }
        if (entity.getSlast4digits() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getSlast4digits());
        }
        if (entity.getScodcliente() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getScodcliente());
        }
        if (entity.getSlote() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getSlote());
        }
        if (entity.getScupon() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, entity.getScupon());
        }
        if (entity.getSterminal() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, entity.getSterminal());
        }
        // The rnfc Integers, indexes 40 to 44, are bound as whole numbers here too.
        if (entity.getRnfcsaldonormal() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, entity.getRnfcsaldonormal());
        }
        if (entity.getRnfcsaldocortesia() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, entity.getRnfcsaldocortesia());
        }
        if (entity.getRnfccostotarjeta() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, entity.getRnfccostotarjeta());
        }
        if (entity.getRnfcusadonormal() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, entity.getRnfcusadonormal());
        }
        if (entity.getRnfcusadocortesia() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, entity.getRnfcusadocortesia());
        }
        if (entity.getSnfcuid() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, entity.getSnfcuid());
        }
        // Same Boolean-to-Integer mapping as the REPLACE adapter: true is 1, false is 0, null is
        // NULL.
        final Integer _tmp;
        if (entity.getBnfcbonificada() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getBnfcbonificada() ? 1 : 0;
        }
        // A null Integer binds NULL at index 46, the last placeholder; the column list and the
        // placeholder count both end at 46.
        if (_tmp == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, _tmp);
        }
      }
    };
    // The shared Modelos update. Its SQL has one placeholder, which actualizarModeloDML binds
    // before executing.
    this.__preparedStmtOfActualizarModelo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only the Modelos row whose idtabla equals the literal 'MovCaja'. Under the
        // default BINARY collation that comparison is case-sensitive, so only a stored value with
        // exactly this casing matches. The single placeholder receives the string passed to
        // actualizarModeloDML.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'MovCaja'";
        return _query;
      }
    };
    // The shared delete. It has no placeholders, so each call just acquires it, executes it and
    // releases it.
    this.__preparedStmtOfBorrarMovcaja = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every row of Movcaja is removed, including rows whose insertedon or
        // updatedon is still null and would otherwise be returned by the ParaCargarEnApi reads.
        final String _query = "DELETE FROM Movcaja";
        return _query;
      }
    };
  }

  // Suspending batch insert with REPLACE semantics. CoroutinesRoom.execute with true runs the
  // callable through Room's transaction path, and the explicit begin and end pair inside makes the
  // whole batch commit or roll back as one unit.
  @Override
  public Object insertarMovcaja(final ListaMovcaja movcaja,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // beginTransaction has to be paired with endTransaction in the finally block.
        // endTransaction commits only if setTransactionSuccessful ran first, so an exception from
        // insert leaves the flag unset and discards every row of the batch.
        __db.beginTransaction();
        try {
          // Passes the whole ListaMovcaja to the REPLACE adapter, which prepares its INSERT and
          // binds and executes it for what it receives. A stored row with a conflicting key is
          // replaced, not reported.
          __insertionAdapterOfMovcaja.insert(movcaja);
          // Marks the transaction for commit. It is reached only when insert returned normally, so
          // a partial batch is never committed.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the Kotlin empty result that the suspended caller resumes with once
          // the commit is done.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending single-row insert that refuses duplicates. The ABORT adapter makes a conflicting
  // key throw, the transaction rolls back, and the exception propagates to the caller's coroutine
  // through CoroutinesRoom.
  @Override
  public Object insertarMovcaja(final Movcaja movcaja,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Unlike the ListaMovcaja overload, this call goes through the ABORT adapter. The two
          // overloads therefore react differently to the same duplicate key: this one throws, the
          // other one replaces.
          __abortAdapterOfMovcaja.insert(movcaja);
          __db.setTransactionSuccessful();
          // Reached only when the insert succeeded without a conflict.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending single-row upsert. It uses the same REPLACE adapter as the ListaMovcaja insert, so
  // an existing row with the same unique key is deleted and the new one written in its place, all
  // inside one transaction.
  @Override
  public Object reemplazarItem(final Movcaja item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // For one entity, the same REPLACE adapter call that the batch insert makes for a
          // ListaMovcaja.
          __insertionAdapterOfMovcaja.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking write of one value into Modelos. It runs on the caller's thread, so the caller has to
  // keep it off the main thread unless the database allows main-thread queries, and outside any
  // suspending transaction.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    // Throws if the calling thread carries a suspending transaction. A blocking call made there
    // would compete for the connection that the transaction already holds.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled UPDATE. Every acquire must be matched by a release, which the
    // outer finally block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModelo.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts. A null string stores NULL in
    // ultimamodificaciondml rather than leaving the old value in place.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    try {
      // Even a single-statement update runs in an explicit transaction here, so the change is
      // committed only after executeUpdateDelete returns, and endTransaction rolls it back if that
      // call throws.
      __db.beginTransaction();
      try {
        // The affected-row count is discarded. If no Modelos row has idtabla 'MovCaja', nothing
        // changes and no error is raised.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs even when the update or the transaction throws, so the shared statement always goes
      // back for the next call.
      __preparedStmtOfActualizarModelo.release(_stmt);
    }
  }

  // Suspending removal of every Movcaja row. Like the inserts, it runs as a transaction through
  // CoroutinesRoom with the inTransaction flag set to true.
  @Override
  public Object borrarMovcaja(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired inside the callable, on the thread that runs the delete, and released in the
        // matching outer finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarMovcaja.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every row of the table in one statement. The deleted-row count is discarded,
            // and an already empty table succeeds silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Commits when setTransactionSuccessful ran, and rolls back otherwise.
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarMovcaja.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the row count, not a flag: 0 means the table is empty, and 3 stored rows return 3. A
  // caller that wants a yes-or-no answer has to compare the result with zero.
  @Override
  public int esTablaVacia() {
    // count(1) counts rows regardless of any NULL values in their columns.
    final String _sql = "SELECT count(1) FROM Movcaja";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A blocking read, so it applies the same suspending-transaction check as actualizarModeloDML.
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil for the cursor as is, not a copied snapshot, and no cancellation
    // signal is supplied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate with no GROUP BY always yields exactly one row, so the 0 fallback only covers
      // a cursor that unexpectedly has none.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to RoomSQLiteQuery's pool. Both
      // steps run even if getInt throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows that still lack insertedon or updatedon, using keyset paging on id:
  // ids greater than offset, in id order, at most limit of them. The caller passes the last id of
  // one page as the next offset. For example, with limit 2 and pending ids a, b and c, one call
  // returns a and b, and the next call with offset b returns c.
  @Override
  public List<Movcaja> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // The page boundary and the ORDER BY use the same column, so each page starts right after the
    // previous page's last id. The id is bound and read as text; if the column holds text,
    // ordering goes character by character, so '10' sorts before '9'.
    final String _sql = "SELECT * FROM Movcaja WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so the query then returns an empty
    // list.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as a long. SQLite treats a negative LIMIT as no limit at all, while 0 returns
    // no rows.
    _statement.bindLong(_argIndex, limit);
    // A blocking read, checked against the suspending-transaction rule before the cursor opens.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is resolved once, by name, before the loop. getColumnIndexOrThrow
      // fails fast if SELECT * no longer returns a column that Movcaja needs, instead of reading a
      // wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // The list is sized to the cursor's row count, which here is at most limit.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list, never null.
      while (_cursor.moveToNext()) {
        final Movcaja _item;
        final String _tmpId;
        // Each nullable column is tested with isNull before it is read, so SQL NULL becomes Java
        // null instead of the default a cursor getter would return.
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // idpv, and rimporte a few lines below, are read without an isNull check, matching their
        // primitive constructor parameters.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          // A non-null rsaldodisponible is read as a double and autoboxed into the Double that the
          // constructor expects.
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        // Because of the WHERE clause, at least one of insertedon and the following updatedon is
        // null on every row this method returns.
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
        // icuotas is boxed to Integer only when it is non-null, so a NULL column reaches the
        // entity as null, not as 0.
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        // The rnfc columns come back through getInt, mirroring the bindLong calls on the write
        // side. A stored value outside the int range would not fit.
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // Reverses the write-side mapping: NULL stays null, 0 becomes false, and any other
        // integer, such as 1 or 2, becomes true.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // The arguments are positional and follow the table's column order. A column added to the
        // entity needs its index lookup, its read block and its slot here, in each method that
        // builds a list of Movcaja.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping throws, for
      // example on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as traerLoteParaCargarEnApi, but with no paging and no ORDER BY. Every pending row
  // comes back in one list, in whatever order SQLite scans the table.
  @Override
  public List<Movcaja> traerParaCargarEnApi() {
    // A row counts as pending while either insertedon or updatedon is NULL. Once both are set, it
    // drops out of this result and out of the paged variant.
    final String _sql = "SELECT * FROM Movcaja WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A blocking read on the caller's thread, guarded like the others.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups by name rather than by fixed position keep the mapping correct even if SELECT *
      // returns the columns in a different order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // With no LIMIT, the list holds every matching row at once, sized by the cursor's count.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movcaja _item;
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // Primitive idpv, read straight from the cursor with no null branch.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        // On every row returned here, this value or the updatedon read just below it is null.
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
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // Same integer-to-Boolean rule as in the other read methods: only NULL gives null, and
        // only 0 gives false.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // Built with the same 46-argument positional order as in every other read method.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if building a Movcaja throws partway through the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose idventa equals the argument, in no guaranteed order. There is no
  // filter on banulado or deletedon, so annulled and soft-deleted rows are included.
  @Override
  public List<Movcaja> traerMovcajaDeVenta(final String idventa) {
    final String _sql = "SELECT * FROM Movcaja WHERE idventa = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idventa binds NULL, and idventa = NULL is never true, so rows with a NULL idventa
    // cannot be fetched this way; the result is then empty.
    if (idventa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idventa);
    }
    __db.assertNotSuspendingTransaction();
    // A blocking query, run after the suspending-transaction check above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name, the same as in the other list readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // Sized by the number of rows that share this idventa.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movcaja _item;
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // idpv is read as a primitive, with no null branch.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        // Every returned row carries exactly the idventa that was passed in, so this read always
        // repeats the argument.
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // A NULL bnfcbonificada stays null; any non-zero integer reads as true.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // Positional construction, in the same column order as the other readers.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement goes back to RoomSQLiteQuery's pool after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup that returns the reference itself when at least one row carries it, and an
  // empty string otherwise. A non-empty result only signals that the reference exists.
  @Override
  public String traerRefPago(final String ref) {
    // MovCaja and sRefPago differ in case from the Movcaja table and the srefpago column named
    // elsewhere. SQLite identifiers are case-insensitive, so they name the same table and column.
    // The inner LIMIT 1 stops at the first match, because only existence matters.
    final String _sql = "SELECT coalesce((SELECT sRefPago from MovCaja WHERE sRefPago = ? LIMIT 1), '')";
    // One placeholder, bound below from ref.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ref binds NULL, and equality with NULL is never true, so a null argument always
    // returns an empty string.
    if (ref == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ref);
    }
    // A blocking lookup, guarded like the other synchronous reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The coalesce always yields one row: the reference, or an empty string when no row matches.
      if (_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released whichever branch produced the result.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows whose srefpago matches a LIKE pattern, with banulado equal to 'F' and
  // no deletedon, newest fmovimiento first.
  @Override
  public List<Movcaja> traerHistorialNFC(final String sRefPagoPattern, final int limit) {
    // The caller supplies the wildcards: LIKE treats % as any run of characters and _ as exactly
    // one character, so a pattern with neither acts as equality that ignores ASCII case. Rows
    // whose banulado is NULL or any string other than 'F' are excluded. DESC compares the stored
    // fmovimiento values, so newest-first holds only as far as those strings sort in time order.
    final String _sql = "\n"
            + "        SELECT * FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "        ORDER BY fmovimiento DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    // Two placeholders: the pattern at index 1 and the limit at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null pattern binds NULL, and LIKE NULL is never true, so the method returns an empty list.
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    _argIndex = 2;
    // limit is bound at index 2. A negative value lifts the cap, and 0 returns nothing.
    _statement.bindLong(_argIndex, limit);
    // A blocking read on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name, as in the other readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // At most limit entries when limit is non-negative.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      // The rows arrive newest fmovimiento first, and the list keeps that order.
      while (_cursor.moveToNext()) {
        final Movcaja _item;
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // idpv is read as a primitive int, with no null branch.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        // Because of the WHERE clause, every row here has banulado 'F', and the deletedon read
        // further down is always null.
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        // Every srefpago read here matched the caller's LIKE pattern.
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        // The same icuotas column whose maximum obtenerUltimoWriteCounter returns for a matching
        // pattern and idempresa.
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // The Boolean is rebuilt from the stored integer: 0 gives false and any other value gives
        // true.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // Positional construction, in the same column order as the other readers.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the same rows that traerHistorialNFC filters, but without its LIMIT, giving the total a
  // caller can page over. With 45 matches and pages of 20, three pages are needed, and the last
  // one holds 5 rows.
  @Override
  public int contarMovimientosNFC(final String sRefPagoPattern) {
    // Its WHERE clause must stay identical to those of traerHistorialNFC and its paginated form,
    // or the count and the pages will disagree.
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "    ";
    // One placeholder, for the pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern matches nothing, so the count is 0.
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback is only a guard.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both resources are freed before the count is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter and order as traerHistorialNFC, plus an OFFSET: limit 20 with offset 40 skips the
  // 40 newest matches and returns the 41st to the 60th. Rows that share one fmovimiento have no
  // tie-breaker, so their relative order, and therefore which page they land on, may differ
  // between calls.
  @Override
  public List<Movcaja> traerHistorialNFCPaginado(final String sRefPagoPattern, final int limit,
      final int offset) {
    // The query text matches traerHistorialNFC except for the OFFSET placeholder at the end.
    final String _sql = "\n"
            + "        SELECT * FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "        ORDER BY fmovimiento DESC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    // Three placeholders, bound in SQL order: pattern, limit, offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    // offset is bound at index 3. An offset at or beyond the total from contarMovimientosNFC
    // returns an empty list.
    _statement.bindLong(_argIndex, offset);
    // A blocking read, run after the suspending-transaction check.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name for this page.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // At most limit entries, fewer on the last page.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movcaja _item;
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // idpv, read as a primitive with no null branch.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        // Every row on every page has banulado 'F', as the WHERE clause requires.
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        // srefpago here matched the pattern, the same as in the unpaged history.
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // Integer-to-Boolean conversion, with NULL preserved as null.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // Positional construction, in the same column order as the other readers.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending lookup of the largest icuotas among rows that match the pattern and the exact
  // idempresa, with banulado 'F' and no deletedon. MAX skips NULL icuotas and yields NULL when
  // nothing qualifies, so the caller gets null rather than 0 in that case. With icuotas values 3,
  // 7 and NULL, it returns 7.
  @Override
  public Object obtenerUltimoWriteCounter(final String sRefPagoPattern, final String idempresa,
      final Continuation<? super Integer> continuation) {
    // This is the only query in the class that also filters on idempresa. A null idempresa binds
    // NULL, idempresa = NULL never holds, and the result is then null.
    final String _sql = "\n"
            + "        SELECT MAX(icuotas) FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND idempresa = ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "    ";
    // The statement is acquired and bound on the calling thread, before the work is handed to
    // CoroutinesRoom. From then on, the callable owns it and releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    _argIndex = 2;
    if (idempresa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idempresa);
    }
    // The signal is created here and handed to CoroutinesRoom.execute, which cancels it when the
    // calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read with no transaction. Room runs the callable on its query executor
    // and resumes the continuation with the Integer that the callable returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // MAX always yields one row. Its value is NULL when no row qualifies, and the isNull
          // branch turns that into a null result.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released inside the callable, on the thread
          // that ran the query, once the result has been read.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the newest fmovimiento among rows whose srefpago equals sRefPago exactly, with
  // banulado 'F' and no deletedon, or null when there is none. The same subquery is embedded in
  // the three DesdeReset queries, so this value is the lower bound they apply.
  @Override
  public String obtenerFechaUltimoReset(final String sRefPago) {
    // Equality, not LIKE, so % and _ in the argument are matched literally. In a descending sort
    // SQLite places NULLs last, so LIMIT 1 returns a non-null fmovimiento whenever one exists.
    final String _sql = "\n"
            + "        SELECT fmovimiento FROM Movcaja\n"
            + "        WHERE srefpago = ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "        ORDER BY fmovimiento DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sRefPago binds NULL, matches no row, and the method returns null.
    if (sRefPago == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPago);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No row means no match, and the result is null. A row can also give null if the only match
      // has a NULL fmovimiento.
      if (_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Resources are freed before the string is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists rows that match the pattern, have banulado 'F' and no deletedon, and whose fmovimiento
  // is at or after the newest such row of sRefPagoReset; rows whose srefpago is sRefPagoReset
  // itself are excluded. If the newest reset row has fmovimiento T, rows at T or later come back
  // and earlier ones do not. When no reset row exists, the COALESCE floor keeps every matching
  // row.
  @Override
  public List<Movcaja> traerHistorialNFCDesdeReset(final String sRefPagoPattern,
      final String sRefPagoReset, final int limit) {
    // >= keeps rows stamped with exactly the reset's fmovimiento. The subquery mirrors
    // obtenerFechaUltimoReset, so both agree on which row is the latest reset. The fallback
    // literal is compared as text against fmovimiento.
    final String _sql = "\n"
            + "        SELECT * FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND srefpago != ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "          AND fmovimiento >= COALESCE(\n"
            + "              (SELECT fmovimiento FROM Movcaja\n"
            + "               WHERE srefpago = ?\n"
            + "                 AND banulado = 'F'\n"
            + "                 AND deletedon IS NULL\n"
            + "               ORDER BY fmovimiento DESC\n"
            + "               LIMIT 1),\n"
            + "              '1900-01-01'\n"
            + "          )\n"
            + "        ORDER BY fmovimiento DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    // Four placeholders but three arguments. sRefPagoReset fills both the != test and the
    // subquery, so it is bound twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    _argIndex = 2;
    // A null sRefPagoReset makes srefpago != NULL unknown for every row, so the list comes back
    // empty instead of falling back to the COALESCE floor.
    if (sRefPagoReset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoReset);
    }
    _argIndex = 3;
    // Index 3 is the subquery's srefpago = ?. It is bound from the same argument as index 2, so
    // the excluded reference and the date bound always refer to the same value.
    if (sRefPagoReset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoReset);
    }
    _argIndex = 4;
    // limit is bound at index 4, the last placeholder.
    _statement.bindLong(_argIndex, limit);
    // A blocking read, guarded against running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // At most limit entries, all at or after the reset bound.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movcaja _item;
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // idpv, read as a primitive.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        // Every fmovimiento read here is at or after the reset bound, or at or after the fallback
        // literal when no reset row exists.
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        // No srefpago in this list equals sRefPagoReset, because the != clause removes the reset
        // rows themselves.
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // The stored integer is turned back into a nullable Boolean.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // Positional construction, in the same column order as the other readers.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Page-by-page form of traerHistorialNFCDesdeReset, with identical filtering. Its five
  // placeholders are bound in SQL order: pattern, reset reference twice, limit, offset. For
  // example, limit 10 with offset 10 returns the 11th to 20th newest matches after the reset.
  @Override
  public List<Movcaja> traerHistorialNFCDesdeResetPaginado(final String sRefPagoPattern,
      final String sRefPagoReset, final int limit, final int offset) {
    // The WHERE clause must stay word for word equal to those of traerHistorialNFCDesdeReset and
    // contarMovimientosNFCDesdeReset, so that the pages and the count cover the same set of rows.
    final String _sql = "\n"
            + "        SELECT * FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND srefpago != ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "          AND fmovimiento >= COALESCE(\n"
            + "              (SELECT fmovimiento FROM Movcaja\n"
            + "               WHERE srefpago = ?\n"
            + "                 AND banulado = 'F'\n"
            + "                 AND deletedon IS NULL\n"
            + "               ORDER BY fmovimiento DESC\n"
            + "               LIMIT 1),\n"
            + "              '1900-01-01'\n"
            + "          )\n"
            + "        ORDER BY fmovimiento DESC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    // Five placeholders. Adding a parameter to the SQL shifts every index after it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    _argIndex = 2;
    // A null reset reference again empties the result, through the != comparison with NULL.
    if (sRefPagoReset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoReset);
    }
    _argIndex = 3;
    // Index 3 carries the same reset reference, this time into the subquery.
    if (sRefPagoReset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoReset);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    // offset is bound at index 5. Past the total, the page is empty.
    _statement.bindLong(_argIndex, offset);
    // A blocking read on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idcaja");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFmovimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fmovimiento");
      final int _cursorIndexOfRimporte = CursorUtil.getColumnIndexOrThrow(_cursor, "rimporte");
      final int _cursorIndexOfRsaldodisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldodisponible");
      final int _cursorIndexOfStipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "stipomovcaja");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIdcompra = CursorUtil.getColumnIndexOrThrow(_cursor, "idcompra");
      final int _cursorIndexOfBmovimientoauto = CursorUtil.getColumnIndexOrThrow(_cursor, "bmovimientoauto");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdtipomovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "idtipomovcaja");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSrefpago = CursorUtil.getColumnIndexOrThrow(_cursor, "srefpago");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIdcuotasxcondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "idcuotasxcondpago");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfIcuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "icuotas");
      final int _cursorIndexOfStarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "starjeta");
      final int _cursorIndexOfSestado = CursorUtil.getColumnIndexOrThrow(_cursor, "sestado");
      final int _cursorIndexOfFacreditacion = CursorUtil.getColumnIndexOrThrow(_cursor, "facreditacion");
      final int _cursorIndexOfRmontoacreditado = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontoacreditado");
      final int _cursorIndexOfRcomision = CursorUtil.getColumnIndexOrThrow(_cursor, "rcomision");
      final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rimpuestos");
      final int _cursorIndexOfSlast4digits = CursorUtil.getColumnIndexOrThrow(_cursor, "slast4digits");
      final int _cursorIndexOfScodcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "scodcliente");
      final int _cursorIndexOfSlote = CursorUtil.getColumnIndexOrThrow(_cursor, "slote");
      final int _cursorIndexOfScupon = CursorUtil.getColumnIndexOrThrow(_cursor, "scupon");
      final int _cursorIndexOfSterminal = CursorUtil.getColumnIndexOrThrow(_cursor, "sterminal");
      final int _cursorIndexOfRnfcsaldonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldonormal");
      final int _cursorIndexOfRnfcsaldocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcsaldocortesia");
      final int _cursorIndexOfRnfccostotarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfccostotarjeta");
      final int _cursorIndexOfRnfcusadonormal = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadonormal");
      final int _cursorIndexOfRnfcusadocortesia = CursorUtil.getColumnIndexOrThrow(_cursor, "rnfcusadocortesia");
      final int _cursorIndexOfSnfcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "snfcuid");
      final int _cursorIndexOfBnfcbonificada = CursorUtil.getColumnIndexOrThrow(_cursor, "bnfcbonificada");
      // Sized to this page only.
      final List<Movcaja> _result = new ArrayList<Movcaja>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Movcaja _item;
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
        final String _tmpIdcaja;
        if (_cursor.isNull(_cursorIndexOfIdcaja)) {
          _tmpIdcaja = null;
        } else {
          _tmpIdcaja = _cursor.getString(_cursorIndexOfIdcaja);
        }
        final int _tmpIdpv;
        // idpv, read as a primitive.
        _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        // Within one page, fmovimiento values run newest first and never fall below the reset
        // bound.
        final String _tmpFmovimiento;
        if (_cursor.isNull(_cursorIndexOfFmovimiento)) {
          _tmpFmovimiento = null;
        } else {
          _tmpFmovimiento = _cursor.getString(_cursorIndexOfFmovimiento);
        }
        final double _tmpRimporte;
        _tmpRimporte = _cursor.getDouble(_cursorIndexOfRimporte);
        final Double _tmpRsaldodisponible;
        if (_cursor.isNull(_cursorIndexOfRsaldodisponible)) {
          _tmpRsaldodisponible = null;
        } else {
          _tmpRsaldodisponible = _cursor.getDouble(_cursorIndexOfRsaldodisponible);
        }
        final String _tmpStipomovcaja;
        if (_cursor.isNull(_cursorIndexOfStipomovcaja)) {
          _tmpStipomovcaja = null;
        } else {
          _tmpStipomovcaja = _cursor.getString(_cursorIndexOfStipomovcaja);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final String _tmpIdcompra;
        if (_cursor.isNull(_cursorIndexOfIdcompra)) {
          _tmpIdcompra = null;
        } else {
          _tmpIdcompra = _cursor.getString(_cursorIndexOfIdcompra);
        }
        final String _tmpBmovimientoauto;
        if (_cursor.isNull(_cursorIndexOfBmovimientoauto)) {
          _tmpBmovimientoauto = null;
        } else {
          _tmpBmovimientoauto = _cursor.getString(_cursorIndexOfBmovimientoauto);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdtipomovcaja;
        if (_cursor.isNull(_cursorIndexOfIdtipomovcaja)) {
          _tmpIdtipomovcaja = null;
        } else {
          _tmpIdtipomovcaja = _cursor.getString(_cursorIndexOfIdtipomovcaja);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
        }
        // srefpago matches the pattern but never equals the reset reference.
        final String _tmpSrefpago;
        if (_cursor.isNull(_cursorIndexOfSrefpago)) {
          _tmpSrefpago = null;
        } else {
          _tmpSrefpago = _cursor.getString(_cursorIndexOfSrefpago);
        }
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final String _tmpIdcuotasxcondpago;
        if (_cursor.isNull(_cursorIndexOfIdcuotasxcondpago)) {
          _tmpIdcuotasxcondpago = null;
        } else {
          _tmpIdcuotasxcondpago = _cursor.getString(_cursorIndexOfIdcuotasxcondpago);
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
        final Integer _tmpIcuotas;
        if (_cursor.isNull(_cursorIndexOfIcuotas)) {
          _tmpIcuotas = null;
        } else {
          _tmpIcuotas = _cursor.getInt(_cursorIndexOfIcuotas);
        }
        final String _tmpStarjeta;
        if (_cursor.isNull(_cursorIndexOfStarjeta)) {
          _tmpStarjeta = null;
        } else {
          _tmpStarjeta = _cursor.getString(_cursorIndexOfStarjeta);
        }
        final String _tmpSestado;
        if (_cursor.isNull(_cursorIndexOfSestado)) {
          _tmpSestado = null;
        } else {
          _tmpSestado = _cursor.getString(_cursorIndexOfSestado);
        }
        final String _tmpFacreditacion;
        if (_cursor.isNull(_cursorIndexOfFacreditacion)) {
          _tmpFacreditacion = null;
        } else {
          _tmpFacreditacion = _cursor.getString(_cursorIndexOfFacreditacion);
        }
        final Double _tmpRmontoacreditado;
        if (_cursor.isNull(_cursorIndexOfRmontoacreditado)) {
          _tmpRmontoacreditado = null;
        } else {
          _tmpRmontoacreditado = _cursor.getDouble(_cursorIndexOfRmontoacreditado);
        }
        final Double _tmpRcomision;
        if (_cursor.isNull(_cursorIndexOfRcomision)) {
          _tmpRcomision = null;
        } else {
          _tmpRcomision = _cursor.getDouble(_cursorIndexOfRcomision);
        }
        final Double _tmpRimpuestos;
        if (_cursor.isNull(_cursorIndexOfRimpuestos)) {
          _tmpRimpuestos = null;
        } else {
          _tmpRimpuestos = _cursor.getDouble(_cursorIndexOfRimpuestos);
        }
        final String _tmpSlast4digits;
        if (_cursor.isNull(_cursorIndexOfSlast4digits)) {
          _tmpSlast4digits = null;
        } else {
          _tmpSlast4digits = _cursor.getString(_cursorIndexOfSlast4digits);
        }
        final String _tmpScodcliente;
        if (_cursor.isNull(_cursorIndexOfScodcliente)) {
          _tmpScodcliente = null;
        } else {
          _tmpScodcliente = _cursor.getString(_cursorIndexOfScodcliente);
        }
        final String _tmpSlote;
        if (_cursor.isNull(_cursorIndexOfSlote)) {
          _tmpSlote = null;
        } else {
          _tmpSlote = _cursor.getString(_cursorIndexOfSlote);
        }
        final String _tmpScupon;
        if (_cursor.isNull(_cursorIndexOfScupon)) {
          _tmpScupon = null;
        } else {
          _tmpScupon = _cursor.getString(_cursorIndexOfScupon);
        }
        final String _tmpSterminal;
        if (_cursor.isNull(_cursorIndexOfSterminal)) {
          _tmpSterminal = null;
        } else {
          _tmpSterminal = _cursor.getString(_cursorIndexOfSterminal);
        }
        final Integer _tmpRnfcsaldonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldonormal)) {
          _tmpRnfcsaldonormal = null;
        } else {
          _tmpRnfcsaldonormal = _cursor.getInt(_cursorIndexOfRnfcsaldonormal);
        }
        final Integer _tmpRnfcsaldocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcsaldocortesia)) {
          _tmpRnfcsaldocortesia = null;
        } else {
          _tmpRnfcsaldocortesia = _cursor.getInt(_cursorIndexOfRnfcsaldocortesia);
        }
        final Integer _tmpRnfccostotarjeta;
        if (_cursor.isNull(_cursorIndexOfRnfccostotarjeta)) {
          _tmpRnfccostotarjeta = null;
        } else {
          _tmpRnfccostotarjeta = _cursor.getInt(_cursorIndexOfRnfccostotarjeta);
        }
        final Integer _tmpRnfcusadonormal;
        if (_cursor.isNull(_cursorIndexOfRnfcusadonormal)) {
          _tmpRnfcusadonormal = null;
        } else {
          _tmpRnfcusadonormal = _cursor.getInt(_cursorIndexOfRnfcusadonormal);
        }
        final Integer _tmpRnfcusadocortesia;
        if (_cursor.isNull(_cursorIndexOfRnfcusadocortesia)) {
          _tmpRnfcusadocortesia = null;
        } else {
          _tmpRnfcusadocortesia = _cursor.getInt(_cursorIndexOfRnfcusadocortesia);
        }
        final String _tmpSnfcuid;
        if (_cursor.isNull(_cursorIndexOfSnfcuid)) {
          _tmpSnfcuid = null;
        } else {
          _tmpSnfcuid = _cursor.getString(_cursorIndexOfSnfcuid);
        }
        // NULL stays null; any non-zero integer is true.
        final Boolean _tmpBnfcbonificada;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBnfcbonificada)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBnfcbonificada);
        }
        if (_tmp == null) {
          _tmpBnfcbonificada = null;
        } else {
          _tmpBnfcbonificada = _tmp != 0;
        }
        // Positional construction, in the same column order as the other readers.
        _item = new Movcaja(_tmpId,_tmpIdempresa,_tmpIdcaja,_tmpIdpv,_tmpFmovimiento,_tmpRimporte,_tmpRsaldodisponible,_tmpStipomovcaja,_tmpIdventa,_tmpIdcompra,_tmpBmovimientoauto,_tmpSobservacion,_tmpScondpago,_tmpFanulacion,_tmpBanulado,_tmpIdtipomovcaja,_tmpSoperadoranulacion,_tmpSrefpago,_tmpIdcliente,_tmpIdcuotasxcondpago,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpIcuotas,_tmpStarjeta,_tmpSestado,_tmpFacreditacion,_tmpRmontoacreditado,_tmpRcomision,_tmpRimpuestos,_tmpSlast4digits,_tmpScodcliente,_tmpSlote,_tmpScupon,_tmpSterminal,_tmpRnfcsaldonormal,_tmpRnfcsaldocortesia,_tmpRnfccostotarjeta,_tmpRnfcusadonormal,_tmpRnfcusadocortesia,_tmpSnfcuid,_tmpBnfcbonificada);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts exactly the rows that traerHistorialNFCDesdeReset would return without its LIMIT,
  // giving the total for the paged variant. For example, a count of 25 with pages of 10 means
  // offsets 0, 10 and 20.
  @Override
  public int contarMovimientosNFCDesdeReset(final String sRefPagoPattern,
      final String sRefPagoReset) {
    // The same filter as the two DesdeReset list queries, without ORDER BY or LIMIT, which a count
    // does not need.
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM Movcaja\n"
            + "        WHERE srefpago LIKE ?\n"
            + "          AND srefpago != ?\n"
            + "          AND banulado = 'F'\n"
            + "          AND deletedon IS NULL\n"
            + "          AND fmovimiento >= COALESCE(\n"
            + "              (SELECT fmovimiento FROM Movcaja\n"
            + "               WHERE srefpago = ?\n"
            + "                 AND banulado = 'F'\n"
            + "                 AND deletedon IS NULL\n"
            + "               ORDER BY fmovimiento DESC\n"
            + "               LIMIT 1),\n"
            + "              '1900-01-01'\n"
            + "          )\n"
            + "    ";
    // Three placeholders: the pattern, then the reset reference twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sRefPagoPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoPattern);
    }
    _argIndex = 2;
    // A null reset reference makes the count 0, matching the empty lists the other DesdeReset
    // methods return in that case.
    if (sRefPagoReset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoReset);
    }
    _argIndex = 3;
    // Index 3 feeds the subquery that finds the reset's fmovimiento, bound from the same argument
    // as index 2.
    if (sRefPagoReset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sRefPagoReset);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback is only a guard.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Resources are freed before the count is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no type converters are needed. Every column maps to a string or
  // a number, and the single Boolean, bnfcbonificada, is converted inline in the bind and read
  // code above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
