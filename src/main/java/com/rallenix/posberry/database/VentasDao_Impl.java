/*
 * Implements the VentasDao reads and writes on Room for the Ventas table, plus reads that join
 * Ventasitems, Productos and Clientes and one update of the Modelos table. Writes go either
 * through three entity adapters built once in the constructor (insert-or-replace,
 * insert-or-ignore, update-or-replace by id) or through statements compiled on each call, and
 * every write runs in its own transaction. The suspend variants hand that work to CoroutinesRoom,
 * which runs it on Room's transaction dispatcher; the plain variants block the calling thread.
 * Reads bind their arguments to a pooled RoomSQLiteQuery and walk the cursor, turning each row
 * into an object through one of five private converters that look columns up by name. The bind
 * positions in the adapters and the constructor argument order in the converters must match the
 * SQL column lists position for position.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.ListaVentas;
import com.rallenix.posberry.data.Ventas;
import com.rallenix.posberry.data.Ventasitems;
import com.rallenix.posberry.ivaventas.IVAVentasResult;
import com.rallenix.posberry.recibos.ReciboItem;
import com.rallenix.posberry.recibos.VentasConNCResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VentasDao_Impl implements VentasDao {
  // The single database handle that every method uses to compile statements, open and close
  // transactions, run cursors and reach the invalidation tracker that drives the LiveData and
  // paging results.
  private final RoomDatabase __db;

  // Adapter behind insertarVenta. It writes all 52 columns with INSERT OR REPLACE, so a row that
  // clashes on a uniqueness constraint is deleted and the new row takes its place in full.
  private final EntityInsertionAdapter<Ventas> __insertAdapterOfVentasReplace;
  // Adapter behind insertarVentas. It writes the same 52 columns with INSERT OR IGNORE, so a row
  // that would clash with an existing one is skipped and the stored row is left as it was.
  private final EntityInsertionAdapter<Ventas> __insertAdapterOfVentasIgnore;
  // Adapter behind reemplazarItem and reemplazarItemAPI. It rewrites every column of the row whose
  // id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<Ventas> __updateAdapterOfVentasReplace;

  // Builds the three adapters once per DAO instance. Room's statement adapters keep their compiled
  // statement and reuse it across calls, so the SQL returned by each createQuery is compiled once
  // per adapter rather than once per write.
  public VentasDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVentasReplace = new EntityInsertionAdapter<Ventas>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind positions 1 to 52 used in bind below. Adding,
        // removing or reordering a column means changing this list, both bind methods of the other
        // adapters and the Ventas converter at the same time, or values will land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `Ventas` (`id`,`idempresa`,`idtipodoc`,`idpv`,`idpvcaea`,`idnumdoc`,`idcliente`,`doctipo`,`docnro`,`fdocumento`,`fcarga`,`fanulacion`,`fcancelacion`,`fcaeainformado`,`rtotneto`,`rtotdescuento`,`rtotpromociones`,`rtotimpuestos`,`rtotbruto`,`rtotsaldo`,`rtotrentabilidad`,`scodvendedor`,`scondventa`,`scondpago`,`banulado`,`cae`,`caefchvto`,`sconcepto`,`idsucursal`,`iddeposito`,`idnctipodoc`,`idncpv`,`idncnumdoc`,`cncdisponible`,`iaplicstock`,`icomensales`,`soperadoranulacion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`ipuntosfidelizacion`,`iddelivery`,`rintereses`,`tokenLlamador`,`imesa`,`stipoconsumo`,`snombrepedido`,`scufe`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Ventas into the 52 placeholders by position. Each boxed getter is checked for
      // null and written as SQL NULL; each primitive getter is bound directly because it cannot be
      // null.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Ventas entity) {
        // The null check pattern used for every reference-typed field. A null id is stored as NULL
        // here, but the update adapter and the lookups by id compare with '=', which never matches
        // NULL, so such a row can't be found or updated by id later.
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
        if (entity.getIdtipodoc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdtipodoc());
        }
        // idpv is read through a primitive getter, so it always goes in as a number; an entity
        // built without it carries 0.
        statement.bindLong(4, entity.getIdpv());
        if (entity.getIdpvcaea() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getIdpvcaea());
        }
        statement.bindLong(6, entity.getIdnumdoc());
        if (entity.getIdcliente() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIdcliente());
        }
        if (entity.getDoctipo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getDoctipo());
        }
        if (entity.getDocnro() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDocnro());
        }
        if (entity.getFdocumento() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFdocumento());
        }
        if (entity.getFcarga() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFcarga());
        }
        if (entity.getFanulacion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFanulacion());
        }
        if (entity.getFcancelacion() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFcancelacion());
        }
        if (entity.getFcaeainformado() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFcaeainformado());
        }
        // rtotneto and rtotbruto (position 19) are primitive doubles, so they always hold a
        // number, while the other money totals around them may be NULL.
        statement.bindDouble(15, entity.getRtotneto());
        if (entity.getRtotdescuento() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRtotdescuento());
        }
        if (entity.getRtotpromociones() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRtotpromociones());
        }
        if (entity.getRtotimpuestos() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRtotimpuestos());
        }
        // rtotbruto is bound without a null check; in ivaVentas it becomes the Total column after
        // the sign multiplier.
        statement.bindDouble(19, entity.getRtotbruto());
        if (entity.getRtotsaldo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getRtotsaldo());
        }
        if (entity.getRtotrentabilidad() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getRtotrentabilidad());
        }
        if (entity.getScodvendedor() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getScodvendedor());
        }
        if (entity.getScondventa() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getScondventa());
        }
        if (entity.getScondpago() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getScondpago());
        }
        if (entity.getBanulado() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getBanulado());
        }
        if (entity.getCae() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCae());
        }
        if (entity.getCaefchvto() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCaefchvto());
        }
        if (entity.getSconcepto() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getSconcepto());
        }
        // idsucursal and iddeposito (next line) are primitive ints and always bound as numbers.
        statement.bindLong(29, entity.getIdsucursal());
        statement.bindLong(30, entity.getIddeposito());
        if (entity.getIdnctipodoc() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getIdnctipodoc());
        }
        if (entity.getIdncpv() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getIdncpv());
        }
        if (entity.getIdncnumdoc() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getIdncnumdoc());
        }
        if (entity.getCncdisponible() == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.getCncdisponible());
        }
        // iaplicstock is a primitive int that ivaVentas and traerDetalleParaRecibos read back;
        // ivaVentas multiplies every amount by it and by -1, so the value stored here sets the
        // sign of each reported amount.
        statement.bindLong(35, entity.getIaplicstock());
        if (entity.getIcomensales() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getIcomensales());
        }
        if (entity.getSoperadoranulacion() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSoperadoranulacion());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getDeletedon());
        }
        if (entity.getIpuntosfidelizacion() == null) {
          statement.bindNull(45);
        } else {
          statement.bindLong(45, entity.getIpuntosfidelizacion());
        }
        if (entity.getIddelivery() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getIddelivery());
        }
        if (entity.getRintereses() == null) {
          statement.bindNull(47);
        } else {
          statement.bindDouble(47, entity.getRintereses());
        }
        if (entity.getTokenLlamador() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getTokenLlamador());
        }
        if (entity.getImesa() == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, entity.getImesa());
        }
        if (entity.getStipoconsumo() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getStipoconsumo());
        }
        if (entity.getSnombrepedido() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getSnombrepedido());
        }
        // scufe sits in the last position, 52, matching the last column in the INSERT list and the
        // last constructor argument in the Ventas converter.
        if (entity.getScufe() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getScufe());
        }
      }
    };
    // Same column list and field-to-position mapping as the replace adapter; only the conflict
    // clause differs. Keeping the two bind methods identical is what lets both adapters share the
    // converter that reads the rows back.
    this.__insertAdapterOfVentasIgnore = new EntityInsertionAdapter<Ventas>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE makes a clashing row a silent no-op: the statement raises no error, so a batch
        // containing rows that already exist completes and only the new rows are added.
        return "INSERT OR IGNORE INTO `Ventas` (`id`,`idempresa`,`idtipodoc`,`idpv`,`idpvcaea`,`idnumdoc`,`idcliente`,`doctipo`,`docnro`,`fdocumento`,`fcarga`,`fanulacion`,`fcancelacion`,`fcaeainformado`,`rtotneto`,`rtotdescuento`,`rtotpromociones`,`rtotimpuestos`,`rtotbruto`,`rtotsaldo`,`rtotrentabilidad`,`scodvendedor`,`scondventa`,`scondpago`,`banulado`,`cae`,`caefchvto`,`sconcepto`,`idsucursal`,`iddeposito`,`idnctipodoc`,`idncpv`,`idncnumdoc`,`cncdisponible`,`iaplicstock`,`icomensales`,`soperadoranulacion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`ipuntosfidelizacion`,`iddelivery`,`rintereses`,`tokenLlamador`,`imesa`,`stipoconsumo`,`snombrepedido`,`scufe`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Mirrors the replace adapter's bind position for position; any change to one bind method
      // must be repeated here.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Ventas entity) {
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
        if (entity.getIdtipodoc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdtipodoc());
        }
        // As in the replace adapter, idpv and idnumdoc (position 6) are primitives bound without
        // null checks.
        statement.bindLong(4, entity.getIdpv());
        if (entity.getIdpvcaea() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getIdpvcaea());
        }
        statement.bindLong(6, entity.getIdnumdoc());
        if (entity.getIdcliente() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIdcliente());
        }
        if (entity.getDoctipo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getDoctipo());
        }
        if (entity.getDocnro() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDocnro());
        }
        if (entity.getFdocumento() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFdocumento());
        }
        if (entity.getFcarga() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFcarga());
        }
        if (entity.getFanulacion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFanulacion());
        }
        if (entity.getFcancelacion() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFcancelacion());
        }
        if (entity.getFcaeainformado() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFcaeainformado());
        }
        // rtotneto at position 15, bound as a plain double with no NULL case.
        statement.bindDouble(15, entity.getRtotneto());
        if (entity.getRtotdescuento() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRtotdescuento());
        }
        if (entity.getRtotpromociones() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRtotpromociones());
        }
        if (entity.getRtotimpuestos() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRtotimpuestos());
        }
        statement.bindDouble(19, entity.getRtotbruto());
        if (entity.getRtotsaldo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getRtotsaldo());
        }
        if (entity.getRtotrentabilidad() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getRtotrentabilidad());
        }
        if (entity.getScodvendedor() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getScodvendedor());
        }
        if (entity.getScondventa() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getScondventa());
        }
        if (entity.getScondpago() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getScondpago());
        }
        if (entity.getBanulado() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getBanulado());
        }
        if (entity.getCae() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCae());
        }
        if (entity.getCaefchvto() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCaefchvto());
        }
        if (entity.getSconcepto() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getSconcepto());
        }
        statement.bindLong(29, entity.getIdsucursal());
        statement.bindLong(30, entity.getIddeposito());
        if (entity.getIdnctipodoc() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getIdnctipodoc());
        }
        if (entity.getIdncpv() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getIdncpv());
        }
        if (entity.getIdncnumdoc() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getIdncnumdoc());
        }
        if (entity.getCncdisponible() == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.getCncdisponible());
        }
        // iaplicstock at position 35, always a number; its value flips the sign of the amounts in
        // ivaVentas.
        statement.bindLong(35, entity.getIaplicstock());
        if (entity.getIcomensales() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getIcomensales());
        }
        if (entity.getSoperadoranulacion() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSoperadoranulacion());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getDeletedon());
        }
        if (entity.getIpuntosfidelizacion() == null) {
          statement.bindNull(45);
        } else {
          statement.bindLong(45, entity.getIpuntosfidelizacion());
        }
        if (entity.getIddelivery() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getIddelivery());
        }
        if (entity.getRintereses() == null) {
          statement.bindNull(47);
        } else {
          statement.bindDouble(47, entity.getRintereses());
        }
        if (entity.getTokenLlamador() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getTokenLlamador());
        }
        if (entity.getImesa() == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, entity.getImesa());
        }
        if (entity.getStipoconsumo() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getStipoconsumo());
        }
        if (entity.getSnombrepedido() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getSnombrepedido());
        }
        if (entity.getScufe() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getScufe());
        }
      }
    };
    // Adapter used through handle(entity), which binds the entity and runs one UPDATE. If no row
    // has the entity's id, zero rows change and nothing is inserted, so this never creates a row.
    this.__updateAdapterOfVentasReplace = new EntityDeletionOrUpdateAdapter<Ventas>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with another row on a uniqueness
        // constraint, that other row is deleted so this update can proceed. The WHERE clause
        // selects the row by id only.
        return "UPDATE OR REPLACE `Ventas` SET `id` = ?,`idempresa` = ?,`idtipodoc` = ?,`idpv` = ?,`idpvcaea` = ?,`idnumdoc` = ?,`idcliente` = ?,`doctipo` = ?,`docnro` = ?,`fdocumento` = ?,`fcarga` = ?,`fanulacion` = ?,`fcancelacion` = ?,`fcaeainformado` = ?,`rtotneto` = ?,`rtotdescuento` = ?,`rtotpromociones` = ?,`rtotimpuestos` = ?,`rtotbruto` = ?,`rtotsaldo` = ?,`rtotrentabilidad` = ?,`scodvendedor` = ?,`scondventa` = ?,`scondpago` = ?,`banulado` = ?,`cae` = ?,`caefchvto` = ?,`sconcepto` = ?,`idsucursal` = ?,`iddeposito` = ?,`idnctipodoc` = ?,`idncpv` = ?,`idncnumdoc` = ?,`cncdisponible` = ?,`iaplicstock` = ?,`icomensales` = ?,`soperadoranulacion` = ?,`soperadorcreacion` = ?,`fcreacion` = ?,`soperadormodificacion` = ?,`fmodificacion` = ?,`insertedon` = ?,`updatedon` = ?,`deletedon` = ?,`ipuntosfidelizacion` = ?,`iddelivery` = ?,`rintereses` = ?,`tokenLlamador` = ?,`imesa` = ?,`stipoconsumo` = ?,`snombrepedido` = ?,`scufe` = ? WHERE `id` = ?";
      }

      // Positions 1 to 52 carry the SET values in the same column order as the insert adapters;
      // position 53 carries the id for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Ventas entity) {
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
        if (entity.getIdtipodoc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdtipodoc());
        }
        // idpv is bound without a null check here as well, because its getter is primitive.
        statement.bindLong(4, entity.getIdpv());
        if (entity.getIdpvcaea() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getIdpvcaea());
        }
        statement.bindLong(6, entity.getIdnumdoc());
        if (entity.getIdcliente() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIdcliente());
        }
        if (entity.getDoctipo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getDoctipo());
        }
        if (entity.getDocnro() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDocnro());
        }
        if (entity.getFdocumento() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFdocumento());
        }
        if (entity.getFcarga() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFcarga());
        }
        if (entity.getFanulacion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFanulacion());
        }
        if (entity.getFcancelacion() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFcancelacion());
        }
        if (entity.getFcaeainformado() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFcaeainformado());
        }
        // rtotneto at position 15 has no NULL case in the update either.
        statement.bindDouble(15, entity.getRtotneto());
        if (entity.getRtotdescuento() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRtotdescuento());
        }
        if (entity.getRtotpromociones() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRtotpromociones());
        }
        if (entity.getRtotimpuestos() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRtotimpuestos());
        }
        statement.bindDouble(19, entity.getRtotbruto());
        if (entity.getRtotsaldo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getRtotsaldo());
        }
        if (entity.getRtotrentabilidad() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getRtotrentabilidad());
        }
        if (entity.getScodvendedor() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getScodvendedor());
        }
        if (entity.getScondventa() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getScondventa());
        }
        if (entity.getScondpago() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getScondpago());
        }
        if (entity.getBanulado() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getBanulado());
        }
        if (entity.getCae() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCae());
        }
        if (entity.getCaefchvto() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCaefchvto());
        }
        if (entity.getSconcepto() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getSconcepto());
        }
        statement.bindLong(29, entity.getIdsucursal());
        statement.bindLong(30, entity.getIddeposito());
        if (entity.getIdnctipodoc() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getIdnctipodoc());
        }
        if (entity.getIdncpv() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getIdncpv());
        }
        if (entity.getIdncnumdoc() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getIdncnumdoc());
        }
        if (entity.getCncdisponible() == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.getCncdisponible());
        }
        // iaplicstock at position 35, always numeric.
        statement.bindLong(35, entity.getIaplicstock());
        if (entity.getIcomensales() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getIcomensales());
        }
        if (entity.getSoperadoranulacion() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getSoperadoranulacion());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getDeletedon());
        }
        if (entity.getIpuntosfidelizacion() == null) {
          statement.bindNull(45);
        } else {
          statement.bindLong(45, entity.getIpuntosfidelizacion());
        }
        if (entity.getIddelivery() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getIddelivery());
        }
        if (entity.getRintereses() == null) {
          statement.bindNull(47);
        } else {
          statement.bindDouble(47, entity.getRintereses());
        }
        if (entity.getTokenLlamador() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getTokenLlamador());
        }
        if (entity.getImesa() == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, entity.getImesa());
        }
        if (entity.getStipoconsumo() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getStipoconsumo());
        }
        if (entity.getSnombrepedido() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getSnombrepedido());
        }
        if (entity.getScufe() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getScufe());
        }
        // Position 53 is the WHERE key. It repeats the id already bound at position 1, so the key
        // column is rewritten with its own value; a null id binds NULL and 'id = NULL' matches no
        // row.
        if (entity.getId() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getId());
        }
      }
    };
  }

  // Suspend insert of one sale. Passing true to CoroutinesRoom.execute runs the callable on Room's
  // transaction dispatcher, and the caller resumes with Unit once it has committed.
  @Override
  public Object insertarVenta(final Ventas venta, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns normally; endTransaction in
        // finally then commits. If insert throws, the flag is never set, endTransaction rolls
        // back, and the exception reaches the suspended caller.
        __db.beginTransaction();
        try {
          __insertAdapterOfVentasReplace.insert(venta);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspend bulk insert. The whole ListaVentas goes through the ignore adapter inside one
  // transaction, so either every row that was not skipped is committed together or an exception
  // rolls all of them back.
  @Override
  public Object insertarVentas(final ListaVentas ventas, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows that clash with existing ones do not throw under OR IGNORE, so they do not abort
          // the batch; they are left out of it.
          __insertAdapterOfVentasIgnore.insert(ventas);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspend delete of every row in the table. SQLite table names are case-insensitive, so 'ventas'
  // in the statement refers to the Ventas table used everywhere else.
  @Override
  public Object borrarVentas(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "delete from ventas";
        // Compiled afresh on every call inside the callable, so it runs on the transaction
        // dispatcher's thread together with the transaction around it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        __db.beginTransaction();
        try {
          // The count of deleted rows is returned by executeUpdateDelete and discarded; an empty
          // table finishes the same way as a full one.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspend full-row update by id through the update adapter, run in one transaction on Room's
  // transaction dispatcher. An unknown id changes nothing and raises no error.
  @Override
  public Object reemplazarItem(final Ventas item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfVentasReplace.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking twin of reemplazarItem for callers that are not coroutines. It runs on the caller's
  // thread, and Room's beginTransaction rejects the main thread unless the database was built to
  // allow main-thread queries.
  @Override
  public void reemplazarItemAPI(final Ventas item) {
    // Room's guard for blocking calls: it throws if a suspending transaction is open that this
    // thread does not hold, rather than letting the two wait on each other.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVentasReplace.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one sale by id and returns it fully converted, or null when no row matches. A null
  // idVenta binds NULL, which '=' never matches, so it also returns null.
  @Override
  public Ventas traerVenta(final String idVenta) {
    final String _sql = "SELECT * FROM Ventas WHERE id = ?";
    // The 1 is the number of arguments. acquire takes the query object from a shared pool, which
    // is why it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idVenta);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the plain cursor without copying it into memory first, and the null
    // means the query can't be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Ventas _result;
      // Only the first row is read; if several rows shared the id, the one returned would depend
      // on SQLite's scan order, since the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Ventas(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both sit in finally, so the pooled query goes
      // back to the pool even when conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every sale with insertedon or updatedon still NULL, all loaded into memory in one
  // list. An empty list means no such rows exist.
  @Override
  public List<Ventas> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Ventas WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount walks the result to count it, and the count presizes the list so adding rows does
      // not grow it.
      final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Ventas(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the same rows as traerParaCargarEnApi, but one batch at a time, keyed on id instead of a
  // row offset.
  @Override
  public List<Ventas> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // The caller passes the last id of the previous batch: with offset 'k' and limit 100 it gets
    // up to 100 rows whose id sorts after 'k', in id order. Rows whose timestamps get filled
    // between calls drop out without shifting later batches. A null offset returns nothing,
    // because 'id > NULL' is never true, and a negative limit lifts the cap in SQLite.
    final String _sql = "SELECT * FROM Ventas WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Ventas(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite its name it returns the row count, not a flag: 0 means the table is empty and any
  // positive number is the count.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Ventas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) without GROUP BY always yields exactly one row, so this branch is taken every
      // time; the else and the NULL check only guard against a cursor with no row.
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
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking count of the rows the CAEA LiveData query selects through its idpvcaea branch. Rows
  // of type 'H' with another point of sale or no number are not counted here, although
  // traerVentasParaRecibosCAEA lists them.
  @Override
  public int traerCountVentasParaRecibosCAEA(final int idPVCAEA) {
    // Fiscal documents (not the 'X' ones: PSP, NCP) of the CAEA point of sale not yet informed.
    final String _sql = "SELECT count(1) FROM Ventas WHERE deletedon IS NULL AND idnumdoc > 0 AND idtipodoc NOT IN ('PSP','NCP') AND idpvcaea = ? AND fcaeainformado IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // idPVCAEA is bound as a long and compared to idpvcaea; rows whose idpvcaea is NULL never
    // match.
    _statement.bindLong(_argIndex, idPVCAEA);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
      _cursor.close();
      _statement.release();
    }
  }

  // Paging source over every sale whose fdocumento falls in the range, with no filter on document
  // type, unlike traerVentasParaRecibos.
  @Override
  public PagingSource<Integer, Ventas> traerVentasParaRecibosFlow(final String fDesde, final String fHasta) {
    // Only idnumdoc is descending: rows come grouped by idtipodoc in ascending text order, highest
    // number first within each type. BETWEEN compares text and includes both ends.
    final String _sql = "SELECT * FROM Ventas WHERE (fdocumento BETWEEN ? AND ?) ORDER BY idtipodoc, idnumdoc DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound binds NULL, and BETWEEN with a NULL end is never true, so either bound being
    // null makes the source return no rows.
    if (fDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fDesde);
    }
    _argIndex++;
    if (fHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fHasta);
    }
    _argIndex++;
    // The paging source takes ownership of the bound query. It runs it wrapped in an outer LIMIT
    // and OFFSET for each page, counts the full result for the total, and invalidates itself
    // whenever the Ventas table changes, so the UI reloads after any write through this DAO.
    return new LimitOffsetPagingSource<Ventas>(_statement, __db, "Ventas") {
      // Called once per page with a cursor over that page only; each row goes through the Ventas
      // converter.
      @Override
      @NonNull
      protected List<Ventas> convertRows(@NonNull final Cursor _cursor) {
        final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_Ventas(_cursor));
        }
        return _result;
      }
    };
  }

  // Paging source like traerVentasParaRecibosFlow but for one point of sale or all of them, with a
  // flag that tells whether each document has credit notes pointing at it.
  @Override
  public PagingSource<Integer, VentasConNCResult> traerVentasConNCParaRecibosFlow(final String fDesde, final String fHasta, final int idPV) {
    // For each sale V the EXISTS subquery looks for any row NC whose (idnctipodoc, idncpv,
    // idncnumdoc) equals V's (idtipodoc, idpv, idnumdoc); for example, a row with idnctipodoc
    // 'FCB', idncpv 3, idncnumdoc 41 sets the flag on sale FCB, point 3, number 41. The match
    // ignores idpvcaea. Rows are ordered by idnumdoc alone, descending, across all types.
    final String _sql = "SELECT V.*, EXISTS (SELECT 1 FROM Ventas NC WHERE NC.idnctipodoc = V.idtipodoc AND NC.idncpv = V.idpv AND NC.idncnumdoc = V.idnumdoc) AS tieneNotasDeCredito FROM Ventas V WHERE (V.fdocumento BETWEEN ? AND ?) AND ? IN (0, V.idpv) ORDER BY V.idnumdoc DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fDesde);
    }
    _argIndex++;
    if (fHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fHasta);
    }
    _argIndex++;
    // '? IN (0, V.idpv)' makes 0 a wildcard: with idPV 0 every point of sale matches; with idPV 3
    // the test is true only where V.idpv is 3.
    _statement.bindLong(_argIndex, idPV);
    _argIndex++;
    // The subquery reads Ventas too, so watching that single table is enough to refresh the flag
    // when a credit note is added.
    return new LimitOffsetPagingSource<VentasConNCResult>(_statement, __db, "Ventas") {
      @Override
      @NonNull
      protected List<VentasConNCResult> convertRows(@NonNull final Cursor _cursor) {
        final List<VentasConNCResult> _result = new ArrayList<VentasConNCResult>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_VentasConNCResult(_cursor));
        }
        return _result;
      }
    };
  }

  // Paging source over the sales created by one operator, optionally limited to one point of sale,
  // with the same credit-note flag as above.
  @Override
  public PagingSource<Integer, VentasConNCResult> traerVentasRestringidas(final String operador, final int idPV, final int limite) {
    // The LIMIT here caps the whole result, not each page: the paging source wraps this query in
    // its own LIMIT and OFFSET, so with limite 50 the pages together never exceed the 50 highest
    // idnumdoc values. A negative limite removes the cap. A null operador matches nothing.
    final String _sql = "SELECT V.*, EXISTS (SELECT 1 FROM Ventas NC WHERE NC.idnctipodoc = V.idtipodoc AND NC.idncpv = V.idpv AND NC.idncnumdoc = V.idnumdoc) AS tieneNotasDeCredito FROM Ventas V WHERE V.soperadorcreacion = ? AND ? IN (0, V.idpv) ORDER BY V.idnumdoc DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (operador == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, operador);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, idPV);
    _argIndex++;
    // Third placeholder: the cap on the total row count.
    _statement.bindLong(_argIndex, limite);
    _argIndex++;
    return new LimitOffsetPagingSource<VentasConNCResult>(_statement, __db, "Ventas") {
      @Override
      @NonNull
      protected List<VentasConNCResult> convertRows(@NonNull final Cursor _cursor) {
        final List<VentasConNCResult> _result = new ArrayList<VentasConNCResult>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_VentasConNCResult(_cursor));
        }
        return _result;
      }
    };
  }

  // Blocking list of the sales in the date range whose type code ends in 'C', 'B' or 'R', ordered
  // like the paging version.
  @Override
  public List<Ventas> traerVentasParaRecibos(final String fDesde, final String fHasta) {
    // substr(idtipodoc, -1) takes the last character: 'FCB' yields 'B' and is kept, 'FCA' yields
    // 'A' and is left out. A NULL idtipodoc gives NULL and is also left out.
    final String _sql = "SELECT * FROM Ventas WHERE substr(idtipodoc, -1) IN ('C','B','R') AND (fdocumento BETWEEN ? AND ?) ORDER BY idtipodoc, idnumdoc DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fDesde);
    }
    _argIndex++;
    if (fHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fHasta);
    }
    _argIndex++;
    // Everything up to here only binds arguments; the guard runs just before the query touches the
    // database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Ventas(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows that point back at the given document through idnctipodoc, idncpv and
  // idncnumdoc, the same link the EXISTS flag tests. An empty list means none. The order is
  // unspecified.
  @Override
  public List<Ventas> buscarNotasDeCreditoRelacionadas(final String idTipoDoc, final int idPV, final int idNumDoc) {
    final String _sql = "SELECT * FROM Ventas WHERE idnctipodoc = ? AND idncpv = ? AND idncnumdoc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (idTipoDoc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTipoDoc);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, idPV);
    _argIndex++;
    _statement.bindLong(_argIndex, idNumDoc);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Ventas(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the id of the sale with this point of sale, type and number, or null when none
  // matches. Among several matches the one returned depends on scan order.
  @Override
  public String buscarVenta(final String idPV, final String idTipoDoc, final int idNumDoc) {
    final String _sql = "SELECT id FROM Ventas WHERE idpv = ? AND idtipodoc = ? AND idnumdoc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // idPV arrives as text and is bound as a string; when idpv holds integers SQLite converts
    // numeric text such as '5' to a number before comparing, but text that does not look like a
    // number matches no integer row.
    if (idPV == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPV);
    }
    _argIndex++;
    if (idTipoDoc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTipoDoc);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, idNumDoc);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        final String _tmp;
        // A matching row with a NULL id also yields null, so the caller can't tell it apart from
        // no match.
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
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of the sales with a number above 0, a type outside the two excluded codes, no
  // fcaeainformado and not deleted. It emits again whenever Ventas changes while it is being
  // observed.
  @Override
  public LiveData<List<Ventas>> traerVentasParaRecibosPSP() {
    // Ascending order puts rows with a NULL updatedon first, because SQLite sorts NULL before any
    // value.
    final String _sql = "SELECT * FROM Ventas WHERE idnumdoc > 0 AND idtipodoc NOT IN ('PSP','NCP') AND fcaeainformado IS NULL AND deletedon IS NULL ORDER BY updatedon ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // createLiveData runs the callable on Room's query executor each time an observer is active
    // and the Ventas table has changed; false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Ventas"}, false, new Callable<List<Ventas>>() {
      @Override
      @Nullable
      public List<Ventas> call() throws Exception {
        // No main-thread or transaction guard here: the callable always runs on Room's background
        // executor, never on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Ventas(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object must outlive this method because the LiveData reruns it on every change,
      // so it goes back to the pool only when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list for one CAEA point of sale, refreshed on every change to Ventas, listing rows
  // not yet informed and not deleted.
  @Override
  public LiveData<List<Ventas>> traerVentasParaRecibosCAEA(final int idPVCAEA) {
    // A row qualifies if its type is not one of the two excluded codes and either it has a number
    // above 0 and idpvcaea equal to the argument, or its type is 'H', whatever its point of sale
    // or number. Results run by idpv, then idnumdoc, both ascending.
    final String _sql = "SELECT * FROM Ventas WHERE idtipodoc NOT IN ('PSP','NCP') AND ((idnumdoc > 0 AND idpvcaea = ?) OR (idtipodoc = 'H')) AND fcaeainformado IS NULL AND deletedon IS NULL ORDER BY idpv ASC, idnumdoc ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPVCAEA);
    _argIndex++;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Ventas"}, false, new Callable<List<Ventas>>() {
      @Override
      @Nullable
      public List<Ventas> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Ventas> _result = new ArrayList<Ventas>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Ventas(_cursor));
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

  // Highest document number already used for one point of sale and type, counting only rows that
  // are not deleted and have no cae. Returns 0 when none qualify.
  @Override
  public int numeroDeDocumentoMasAltoPorTipo(final int idPV, final String idTipoDoc) {
    // For example, rows numbered 7, 8 and 9, where 9 has a cae, give 8. If every row has a cae or
    // is deleted, max sees no rows and the result is 0.
    final String _sql = "SELECT max(idnumdoc) FROM Ventas WHERE idpv = ? AND idtipodoc = ? AND deletedon IS NULL AND cae IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex++;
    if (idTipoDoc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTipoDoc);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // max over no rows returns one row holding NULL, which this branch turns into 0; so 0
        // means both "no rows" and "highest number is 0".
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
      _cursor.close();
      _statement.release();
    }
  }

  // CAEA variant of the highest number: it matches on the effective point of sale, counts rows
  // whether or not they have a cae, and skips only deleted rows.
  @Override
  public int numeroDeDocumentoMasAltoPorTipoCAEA(final int idPV, final String idTipoDoc) {
    // ifnull(nullif(idpvcaea, 0), idpv) picks idpvcaea unless it is NULL or 0, in which case idpv
    // is used: idpvcaea 9 with idpv 5 counts under 9, while idpvcaea 0 or NULL with idpv 5 counts
    // under 5.
    final String _sql = "SELECT max(idnumdoc) FROM Ventas WHERE ifnull(nullif(idpvcaea, 0), idpv) = ? AND idtipodoc = ? AND deletedon IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex++;
    if (idTipoDoc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idTipoDoc);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // As above, no matching rows gives NULL, which becomes 0.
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
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the item rows of one sale from the Ventasitems table, in no particular order, each built
  // by the Ventasitems converter. An unknown or null id gives an empty list.
  @Override
  public List<Ventasitems> traerVentasItems(final String idVenta) {
    final String _sql = "SELECT * FROM Ventasitems WHERE idventa = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idVenta);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Ventasitems> _result = new ArrayList<Ventasitems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Ventasitems(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the receipt lines of one sale: quantity, display name, description and subtotal of each
  // item, plus the parent sale's iaplicstock, in line-number order.
  @Override
  public List<ReciboItem> traerDetalleParaRecibos(final String idVenta) {
    // The inner join drops items whose sale is missing, and the left join keeps items without a
    // product. sNombre falls back from product name to item concept to ''; for example, an item
    // with no product and concept 'Envio' gets sNombre 'Envio', and one with neither gets ''.
    final String _sql = "SELECT VI.id, V.iaplicstock AS iAplicStock, VI.rcantidad AS rCantidad, IFNULL(P.snombre, IFNULL(VI.sconcepto, '')) AS sNombre, IFNULL(VI.sconcepto, '') AS sDescripcion, VI.rtotal AS rSubtotal FROM Ventasitems VI JOIN Ventas V ON V.id = VI.idventa LEFT JOIN Productos P ON P.id = VI.idproducto WHERE VI.idventa = ? ORDER BY VI.idnumlinea";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idVenta);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ReciboItem> _result = new ArrayList<ReciboItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ReciboItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Stamps fcaeainformado with the current time on one sale, only if it has a cae and was not yet
  // stamped. A second call, or a call on a row without a cae, changes nothing.
  @Override
  public void marcarComoInformadaVenta(final String idVenta) {
    __db.assertNotSuspendingTransaction();
    // strftime with 'now' gives UTC time in year-month-day, 'T', hours:minutes:seconds with three
    // decimals, then 'Z', so the stored text sorts in time order with other values in the same
    // format.
    final String _sql = "UPDATE Ventas SET fcaeainformado = strftime('%Y-%m-%dT%H:%M:%fZ', 'now') WHERE cae IS NOT NULL AND fcaeainformado IS NULL AND id = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (idVenta == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idVenta);
    }
    _argIndex++;
    // Runs in its own short transaction on the calling thread; the number of updated rows is not
    // reported.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend update of iddelivery for one sale, run in a transaction on Room's transaction
  // dispatcher. A null idDelivery clears the column; an unknown ventaId changes nothing.
  @Override
  public Object actualizarIdDelivery(final String ventaId, final String idDelivery, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "UPDATE Ventas SET iddelivery = ? WHERE id = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The value is bound first because it fills the SET placeholder, and the id second for the
        // WHERE placeholder, the reverse of the argument order.
        if (idDelivery == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idDelivery);
        }
        _argIndex++;
        if (ventaId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ventaId);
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

  // Returns the sale with the greatest fdocumento for the point of sale, or null if it has none.
  @Override
  public Ventas traerUltimaVenta(final int idPV) {
    // fdocumento is ordered as text, so this is the latest date only while every value uses the
    // same sortable format. Ties are broken by scan order, and NULL dates sort last in descending
    // order.
    final String _sql = "SELECT * FROM Ventas WHERE idpv = ? ORDER BY fdocumento DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Ventas _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Ventas(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend update of tokenLlamador for one sale, shaped like actualizarIdDelivery: the token
  // fills the SET placeholder, the id the WHERE placeholder, and an unknown id changes nothing.
  @Override
  public Object actualizarTokenLlamador(final String ventaId, final String token, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "UPDATE Ventas SET tokenLlamador = ? WHERE id = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (token == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, token);
        }
        _argIndex++;
        if (ventaId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ventaId);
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

  // Writes a value into the ultimamodificaciondml column of the Modelos row whose idtabla is
  // 'Ventas'. If no such row exists, zero rows change and nothing is created.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // The table key is fixed in the SQL, so only the new value is bound.
    final String _sql = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Ventas'";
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

  // Stores cae and caefchvto on one sale, but only if id, number and type all match the arguments;
  // any mismatch updates nothing and raises no error.
  @Override
  public void actualizarVentaCAE(final String idVenta, final int idNumDoc, final String idTipoDoc, final String cae, final String caeFchVto) {
    __db.assertNotSuspendingTransaction();
    // Placeholders follow the SQL, not the argument list: cae, caeFchVto, then idVenta, idNumDoc
    // and idTipoDoc for the WHERE clause.
    final String _sql = "UPDATE Ventas SET cae = ?, caefchvto = ? WHERE id = ? AND idnumdoc = ? AND idtipodoc = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (cae == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cae);
    }
    _argIndex++;
    if (caeFchVto == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, caeFchVto);
    }
    _argIndex++;
    if (idVenta == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idVenta);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, idNumDoc);
    _argIndex++;
    if (idTipoDoc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idTipoDoc);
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

  // Clears cae and sets fcaeainformado on one sale matched by id, number and type; a mismatch
  // updates nothing.
  @Override
  public void actualizarVentaCAEA(final String facturaId, final int facturaNro, final String fcaeainformado, final String tipoDoc) {
    __db.assertNotSuspendingTransaction();
    // After this runs, the row has a NULL cae and counts again in numeroDeDocumentoMasAltoPorTipo,
    // which only considers rows without a cae. marcarComoInformadaVenta will no longer touch it,
    // and the PSP and CAEA lists drop it unless fcaeainformado is bound as NULL.
    final String _sql = "UPDATE Ventas SET cae = NULL, fcaeainformado = ? WHERE id = ? AND idnumdoc = ? AND idtipodoc = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (fcaeainformado == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fcaeainformado);
    }
    _argIndex++;
    if (facturaId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, facturaId);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, facturaNro);
    _argIndex++;
    if (tipoDoc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tipoDoc);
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

  // In the query below, Comprobante pads the point of sale to 4 digits and the number to 8: idpv 7
  // and idnumdoc 123 give '0007-00000123', and a 5-digit idpv keeps only its last 4 digits.
  // ImpresionCAE joins the two-digit code chosen by the CASE (or 'ERROR'), the padded point of
  // sale, cae and caefchvto. It is NULL whenever cae or caefchvto is NULL, because concatenating
  // NULL yields NULL.
  @Override
  public List<IVAVentasResult> ivaVentas(final String fDesde, final String fHasta) {
    // One row a document of the range with its customer; amounts signed as the cash reports sign them (iaplicstock * -1),
    // the IVA of its items by rate (IVA0: the net of the items without IVA).
    final String _sql = "SELECT V.id, V.fdocumento AS Fecha, V.idtipodoc AS Tipo, V.idnumdoc AS Numero,\n"
            + "substr('0000'||V.idpv, -4, 4)||'-'||substr('00000000'||V.idnumdoc, -8, 8) AS Comprobante,\n"
            + "C.scuit AS CUIT,\n"
            + "CASE WHEN V.idtipodoc='FCA' THEN '01' WHEN V.idtipodoc='NDA' THEN '02' WHEN V.idtipodoc='NCA' THEN '03'\n"
            + "WHEN V.idtipodoc='FCB' THEN '06' WHEN V.idtipodoc='NDB' THEN '07' WHEN V.idtipodoc='NCB' THEN '08'\n"
            + "WHEN V.idtipodoc='FCC' THEN '11' WHEN V.idtipodoc='NDC' THEN '12' WHEN V.idtipodoc='NCC' THEN '13'\n"
            + "ELSE 'ERROR' END || substr('0000'||V.idpv, -4, 4)||V.cae||V.caefchvto AS ImpresionCAE,\n"
            + "C.sdomicilio AS Domicilio, C.slocalidad AS Localidad, C.scondicioniva AS CondicionIVA,\n"
            + "V.banulado AS Anulado, V.scondventa AS CondVenta,\n"
            + "V.rtotneto*V.iaplicstock*-1 AS Neto, V.rtotdescuento*V.iaplicstock*-1 AS Descuentos,\n"
            + "V.rtotimpuestos*V.iaplicstock*-1 AS Impuestos, V.rtotbruto*V.iaplicstock*-1 AS Total,\n"
            + "V.fanulacion AS FechaAnulacion, V.soperadoranulacion AS OperadorAnulacion, V.fcreacion AS Creacion,\n"
            + "V.soperadorcreacion AS OperadorCreacion, V.fmodificacion AS Modificacion, V.soperadormodificacion AS OperadorModificacion,\n"
            + "TOTAL(VI.rvaloriva)*V.iaplicstock*-1 AS IVA, TOTAL(VI.rvalordgr)*V.iaplicstock*-1 AS IIBB,\n"
            + "TOTAL(VI.rvalorimpinterno*VI.rcantidad)*V.iaplicstock*-1 AS IInterno,\n"
            + "V.scodvendedor AS Vendedor, C.sprovincia AS Provincia,\n"
            + "TOTAL(CASE WHEN VI.rporciva = 21 THEN VI.rvaloriva END)*V.iaplicstock*-1 AS IVA21,\n"
            + "TOTAL(CASE WHEN VI.rporciva = 10.5 THEN VI.rvaloriva END)*V.iaplicstock*-1 AS IVA105,\n"
            + "TOTAL(CASE WHEN IFNULL(VI.rporciva, 0) = 0 THEN VI.rneto END)*V.iaplicstock*-1 AS IVA0,\n"
            + "V.idpvcaea, V.fcaeainformado\n"
            + "FROM Ventas V LEFT JOIN Clientes C ON C.id = V.idcliente LEFT JOIN Ventasitems VI ON VI.idventa = V.id\n"
            + "WHERE V.fdocumento BETWEEN ? AND ?\n"
            + "GROUP BY V.id ORDER BY V.fdocumento";
    // In the query above, an item with rporciva 21 and rvaloriva 42 and another with 10.5 and 21,
    // in a sale with iaplicstock -1, give IVA21 42, IVA105 21 and IVA 63. An item with NULL or 0
    // rate adds its rneto to IVA0. TOTAL returns 0.0 rather than NULL when nothing matches, so a
    // sale without items still gets zeros.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // GROUP BY V.id above folds the item rows from the Ventasitems join back into one row per
    // sale; the plain V columns are the same on every row of a group, so reading them outside an
    // aggregate is well defined.
    int _argIndex = 1;
    // fDesde and fHasta bound the fdocumento range inclusively as text; a null bound makes BETWEEN
    // never true, so the report comes back empty.
    if (fDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fDesde);
    }
    _argIndex++;
    if (fHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fHasta);
    }
    _argIndex++;
    // The query is heavy, with two joins and aggregation over every item in the range, and runs on
    // the calling thread, so it should not be called from the main thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One IVAVentasResult per sale in the range, ordered by fdocumento, each built by the
      // IVAVentasResult converter.
      final List<IVAVentasResult> _result = new ArrayList<IVAVentasResult>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_IVAVentasResult(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Turns the current cursor row into a Ventas. Columns are looked up by name rather than
  // position, so it works for SELECT * and for the V.* projection alike; a column missing from the
  // result gives -1 and the field falls back to null or 0.
  @NonNull
  private Ventas __entityCursorConverter_Ventas(@NonNull final Cursor cursor) {
    // The lookups are repeated on every row, because each caller invokes this converter once per
    // row.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndex(cursor, "idempresa");
    final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndex(cursor, "idtipodoc");
    final int _cursorIndexOfIdpv = CursorUtil.getColumnIndex(cursor, "idpv");
    final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndex(cursor, "idpvcaea");
    final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndex(cursor, "idnumdoc");
    final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndex(cursor, "idcliente");
    final int _cursorIndexOfDoctipo = CursorUtil.getColumnIndex(cursor, "doctipo");
    final int _cursorIndexOfDocnro = CursorUtil.getColumnIndex(cursor, "docnro");
    final int _cursorIndexOfFdocumento = CursorUtil.getColumnIndex(cursor, "fdocumento");
    final int _cursorIndexOfFcarga = CursorUtil.getColumnIndex(cursor, "fcarga");
    final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndex(cursor, "fanulacion");
    final int _cursorIndexOfFcancelacion = CursorUtil.getColumnIndex(cursor, "fcancelacion");
    final int _cursorIndexOfFcaeainformado = CursorUtil.getColumnIndex(cursor, "fcaeainformado");
    final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndex(cursor, "rtotneto");
    final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndex(cursor, "rtotdescuento");
    final int _cursorIndexOfRtotpromociones = CursorUtil.getColumnIndex(cursor, "rtotpromociones");
    final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndex(cursor, "rtotimpuestos");
    final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndex(cursor, "rtotbruto");
    final int _cursorIndexOfRtotsaldo = CursorUtil.getColumnIndex(cursor, "rtotsaldo");
    final int _cursorIndexOfRtotrentabilidad = CursorUtil.getColumnIndex(cursor, "rtotrentabilidad");
    final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndex(cursor, "scodvendedor");
    final int _cursorIndexOfScondventa = CursorUtil.getColumnIndex(cursor, "scondventa");
    final int _cursorIndexOfScondpago = CursorUtil.getColumnIndex(cursor, "scondpago");
    final int _cursorIndexOfBanulado = CursorUtil.getColumnIndex(cursor, "banulado");
    final int _cursorIndexOfCae = CursorUtil.getColumnIndex(cursor, "cae");
    final int _cursorIndexOfCaefchvto = CursorUtil.getColumnIndex(cursor, "caefchvto");
    final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndex(cursor, "sconcepto");
    final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndex(cursor, "idsucursal");
    final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndex(cursor, "iddeposito");
    final int _cursorIndexOfIdnctipodoc = CursorUtil.getColumnIndex(cursor, "idnctipodoc");
    final int _cursorIndexOfIdncpv = CursorUtil.getColumnIndex(cursor, "idncpv");
    final int _cursorIndexOfIdncnumdoc = CursorUtil.getColumnIndex(cursor, "idncnumdoc");
    final int _cursorIndexOfCncdisponible = CursorUtil.getColumnIndex(cursor, "cncdisponible");
    final int _cursorIndexOfIaplicstock = CursorUtil.getColumnIndex(cursor, "iaplicstock");
    final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndex(cursor, "icomensales");
    final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndex(cursor, "soperadoranulacion");
    final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndex(cursor, "soperadorcreacion");
    final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndex(cursor, "fcreacion");
    final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndex(cursor, "soperadormodificacion");
    final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndex(cursor, "fmodificacion");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final int _cursorIndexOfIpuntosfidelizacion = CursorUtil.getColumnIndex(cursor, "ipuntosfidelizacion");
    final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndex(cursor, "iddelivery");
    final int _cursorIndexOfRintereses = CursorUtil.getColumnIndex(cursor, "rintereses");
    final int _cursorIndexOfTokenLlamador = CursorUtil.getColumnIndex(cursor, "tokenLlamador");
    final int _cursorIndexOfImesa = CursorUtil.getColumnIndex(cursor, "imesa");
    final int _cursorIndexOfStipoconsumo = CursorUtil.getColumnIndex(cursor, "stipoconsumo");
    final int _cursorIndexOfSnombrepedido = CursorUtil.getColumnIndex(cursor, "snombrepedido");
    final int _cursorIndexOfScufe = CursorUtil.getColumnIndex(cursor, "scufe");
    final String _tmpId;
    // The pattern used for every nullable field: an absent column (-1) or a NULL value both
    // produce null, so a caller can't tell the two apart.
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpIdempresa;
    if (_cursorIndexOfIdempresa == -1 || cursor.isNull(_cursorIndexOfIdempresa)) {
      _tmpIdempresa = null;
    } else {
      _tmpIdempresa = cursor.getString(_cursorIndexOfIdempresa);
    }
    final String _tmpIdtipodoc;
    if (_cursorIndexOfIdtipodoc == -1 || cursor.isNull(_cursorIndexOfIdtipodoc)) {
      _tmpIdtipodoc = null;
    } else {
      _tmpIdtipodoc = cursor.getString(_cursorIndexOfIdtipodoc);
    }
    final int _tmpIdpv;
    // Primitive fields can't hold null, so an absent column or a NULL value becomes 0 for idpv,
    // idnumdoc, idsucursal, iddeposito and iaplicstock, and 0.0 for rtotneto and rtotbruto.
    if (_cursorIndexOfIdpv == -1 || cursor.isNull(_cursorIndexOfIdpv)) {
      _tmpIdpv = 0;
    } else {
      _tmpIdpv = cursor.getInt(_cursorIndexOfIdpv);
    }
    final Integer _tmpIdpvcaea;
    if (_cursorIndexOfIdpvcaea == -1 || cursor.isNull(_cursorIndexOfIdpvcaea)) {
      _tmpIdpvcaea = null;
    } else {
      _tmpIdpvcaea = cursor.getInt(_cursorIndexOfIdpvcaea);
    }
    final int _tmpIdnumdoc;
    if (_cursorIndexOfIdnumdoc == -1 || cursor.isNull(_cursorIndexOfIdnumdoc)) {
      _tmpIdnumdoc = 0;
    } else {
      _tmpIdnumdoc = cursor.getInt(_cursorIndexOfIdnumdoc);
    }
    final String _tmpIdcliente;
    if (_cursorIndexOfIdcliente == -1 || cursor.isNull(_cursorIndexOfIdcliente)) {
      _tmpIdcliente = null;
    } else {
      _tmpIdcliente = cursor.getString(_cursorIndexOfIdcliente);
    }
    final Integer _tmpDoctipo;
    if (_cursorIndexOfDoctipo == -1 || cursor.isNull(_cursorIndexOfDoctipo)) {
      _tmpDoctipo = null;
    } else {
      _tmpDoctipo = cursor.getInt(_cursorIndexOfDoctipo);
    }
    // docnro is read as a Long, unlike the other integer columns, so numbers beyond the int range
    // come back whole.
    final Long _tmpDocnro;
    if (_cursorIndexOfDocnro == -1 || cursor.isNull(_cursorIndexOfDocnro)) {
      _tmpDocnro = null;
    } else {
      _tmpDocnro = cursor.getLong(_cursorIndexOfDocnro);
    }
    final String _tmpFdocumento;
    if (_cursorIndexOfFdocumento == -1 || cursor.isNull(_cursorIndexOfFdocumento)) {
      _tmpFdocumento = null;
    } else {
      _tmpFdocumento = cursor.getString(_cursorIndexOfFdocumento);
    }
    final String _tmpFcarga;
    if (_cursorIndexOfFcarga == -1 || cursor.isNull(_cursorIndexOfFcarga)) {
      _tmpFcarga = null;
    } else {
      _tmpFcarga = cursor.getString(_cursorIndexOfFcarga);
    }
    final String _tmpFanulacion;
    if (_cursorIndexOfFanulacion == -1 || cursor.isNull(_cursorIndexOfFanulacion)) {
      _tmpFanulacion = null;
    } else {
      _tmpFanulacion = cursor.getString(_cursorIndexOfFanulacion);
    }
    final String _tmpFcancelacion;
    if (_cursorIndexOfFcancelacion == -1 || cursor.isNull(_cursorIndexOfFcancelacion)) {
      _tmpFcancelacion = null;
    } else {
      _tmpFcancelacion = cursor.getString(_cursorIndexOfFcancelacion);
    }
    final String _tmpFcaeainformado;
    if (_cursorIndexOfFcaeainformado == -1 || cursor.isNull(_cursorIndexOfFcaeainformado)) {
      _tmpFcaeainformado = null;
    } else {
      _tmpFcaeainformado = cursor.getString(_cursorIndexOfFcaeainformado);
    }
    final double _tmpRtotneto;
    // A NULL rtotneto comes back as 0.0, indistinguishable from a stored zero.
    if (_cursorIndexOfRtotneto == -1 || cursor.isNull(_cursorIndexOfRtotneto)) {
      _tmpRtotneto = 0;
    } else {
      _tmpRtotneto = cursor.getDouble(_cursorIndexOfRtotneto);
    }
    final Double _tmpRtotdescuento;
    if (_cursorIndexOfRtotdescuento == -1 || cursor.isNull(_cursorIndexOfRtotdescuento)) {
      _tmpRtotdescuento = null;
    } else {
      _tmpRtotdescuento = cursor.getDouble(_cursorIndexOfRtotdescuento);
    }
    final Double _tmpRtotpromociones;
    if (_cursorIndexOfRtotpromociones == -1 || cursor.isNull(_cursorIndexOfRtotpromociones)) {
      _tmpRtotpromociones = null;
    } else {
      _tmpRtotpromociones = cursor.getDouble(_cursorIndexOfRtotpromociones);
    }
    final Double _tmpRtotimpuestos;
    if (_cursorIndexOfRtotimpuestos == -1 || cursor.isNull(_cursorIndexOfRtotimpuestos)) {
      _tmpRtotimpuestos = null;
    } else {
      _tmpRtotimpuestos = cursor.getDouble(_cursorIndexOfRtotimpuestos);
    }
    final double _tmpRtotbruto;
    if (_cursorIndexOfRtotbruto == -1 || cursor.isNull(_cursorIndexOfRtotbruto)) {
      _tmpRtotbruto = 0;
    } else {
      _tmpRtotbruto = cursor.getDouble(_cursorIndexOfRtotbruto);
    }
    final Double _tmpRtotsaldo;
    if (_cursorIndexOfRtotsaldo == -1 || cursor.isNull(_cursorIndexOfRtotsaldo)) {
      _tmpRtotsaldo = null;
    } else {
      _tmpRtotsaldo = cursor.getDouble(_cursorIndexOfRtotsaldo);
    }
    final Double _tmpRtotrentabilidad;
    if (_cursorIndexOfRtotrentabilidad == -1 || cursor.isNull(_cursorIndexOfRtotrentabilidad)) {
      _tmpRtotrentabilidad = null;
    } else {
      _tmpRtotrentabilidad = cursor.getDouble(_cursorIndexOfRtotrentabilidad);
    }
    final String _tmpScodvendedor;
    if (_cursorIndexOfScodvendedor == -1 || cursor.isNull(_cursorIndexOfScodvendedor)) {
      _tmpScodvendedor = null;
    } else {
      _tmpScodvendedor = cursor.getString(_cursorIndexOfScodvendedor);
    }
    final String _tmpScondventa;
    if (_cursorIndexOfScondventa == -1 || cursor.isNull(_cursorIndexOfScondventa)) {
      _tmpScondventa = null;
    } else {
      _tmpScondventa = cursor.getString(_cursorIndexOfScondventa);
    }
    final String _tmpScondpago;
    if (_cursorIndexOfScondpago == -1 || cursor.isNull(_cursorIndexOfScondpago)) {
      _tmpScondpago = null;
    } else {
      _tmpScondpago = cursor.getString(_cursorIndexOfScondpago);
    }
    final String _tmpBanulado;
    if (_cursorIndexOfBanulado == -1 || cursor.isNull(_cursorIndexOfBanulado)) {
      _tmpBanulado = null;
    } else {
      _tmpBanulado = cursor.getString(_cursorIndexOfBanulado);
    }
    final String _tmpCae;
    if (_cursorIndexOfCae == -1 || cursor.isNull(_cursorIndexOfCae)) {
      _tmpCae = null;
    } else {
      _tmpCae = cursor.getString(_cursorIndexOfCae);
    }
    final String _tmpCaefchvto;
    if (_cursorIndexOfCaefchvto == -1 || cursor.isNull(_cursorIndexOfCaefchvto)) {
      _tmpCaefchvto = null;
    } else {
      _tmpCaefchvto = cursor.getString(_cursorIndexOfCaefchvto);
    }
    final String _tmpSconcepto;
    if (_cursorIndexOfSconcepto == -1 || cursor.isNull(_cursorIndexOfSconcepto)) {
      _tmpSconcepto = null;
    } else {
      _tmpSconcepto = cursor.getString(_cursorIndexOfSconcepto);
    }
    final int _tmpIdsucursal;
    if (_cursorIndexOfIdsucursal == -1 || cursor.isNull(_cursorIndexOfIdsucursal)) {
      _tmpIdsucursal = 0;
    } else {
      _tmpIdsucursal = cursor.getInt(_cursorIndexOfIdsucursal);
    }
    final int _tmpIddeposito;
    if (_cursorIndexOfIddeposito == -1 || cursor.isNull(_cursorIndexOfIddeposito)) {
      _tmpIddeposito = 0;
    } else {
      _tmpIddeposito = cursor.getInt(_cursorIndexOfIddeposito);
    }
    final String _tmpIdnctipodoc;
    if (_cursorIndexOfIdnctipodoc == -1 || cursor.isNull(_cursorIndexOfIdnctipodoc)) {
      _tmpIdnctipodoc = null;
    } else {
      _tmpIdnctipodoc = cursor.getString(_cursorIndexOfIdnctipodoc);
    }
    final Integer _tmpIdncpv;
    if (_cursorIndexOfIdncpv == -1 || cursor.isNull(_cursorIndexOfIdncpv)) {
      _tmpIdncpv = null;
    } else {
      _tmpIdncpv = cursor.getInt(_cursorIndexOfIdncpv);
    }
    final Integer _tmpIdncnumdoc;
    if (_cursorIndexOfIdncnumdoc == -1 || cursor.isNull(_cursorIndexOfIdncnumdoc)) {
      _tmpIdncnumdoc = null;
    } else {
      _tmpIdncnumdoc = cursor.getInt(_cursorIndexOfIdncnumdoc);
    }
    final Double _tmpCncdisponible;
    if (_cursorIndexOfCncdisponible == -1 || cursor.isNull(_cursorIndexOfCncdisponible)) {
      _tmpCncdisponible = null;
    } else {
      _tmpCncdisponible = cursor.getDouble(_cursorIndexOfCncdisponible);
    }
    final int _tmpIaplicstock;
    // A NULL iaplicstock becomes 0, which on write-back stores 0 and makes every signed amount in
    // ivaVentas 0 for that sale.
    if (_cursorIndexOfIaplicstock == -1 || cursor.isNull(_cursorIndexOfIaplicstock)) {
      _tmpIaplicstock = 0;
    } else {
      _tmpIaplicstock = cursor.getInt(_cursorIndexOfIaplicstock);
    }
    final Integer _tmpIcomensales;
    if (_cursorIndexOfIcomensales == -1 || cursor.isNull(_cursorIndexOfIcomensales)) {
      _tmpIcomensales = null;
    } else {
      _tmpIcomensales = cursor.getInt(_cursorIndexOfIcomensales);
    }
    final String _tmpSoperadoranulacion;
    if (_cursorIndexOfSoperadoranulacion == -1 || cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
      _tmpSoperadoranulacion = null;
    } else {
      _tmpSoperadoranulacion = cursor.getString(_cursorIndexOfSoperadoranulacion);
    }
    final String _tmpSoperadorcreacion;
    if (_cursorIndexOfSoperadorcreacion == -1 || cursor.isNull(_cursorIndexOfSoperadorcreacion)) {
      _tmpSoperadorcreacion = null;
    } else {
      _tmpSoperadorcreacion = cursor.getString(_cursorIndexOfSoperadorcreacion);
    }
    final String _tmpFcreacion;
    if (_cursorIndexOfFcreacion == -1 || cursor.isNull(_cursorIndexOfFcreacion)) {
      _tmpFcreacion = null;
    } else {
      _tmpFcreacion = cursor.getString(_cursorIndexOfFcreacion);
    }
    final String _tmpSoperadormodificacion;
    if (_cursorIndexOfSoperadormodificacion == -1 || cursor.isNull(_cursorIndexOfSoperadormodificacion)) {
      _tmpSoperadormodificacion = null;
    } else {
      _tmpSoperadormodificacion = cursor.getString(_cursorIndexOfSoperadormodificacion);
    }
    final String _tmpFmodificacion;
    if (_cursorIndexOfFmodificacion == -1 || cursor.isNull(_cursorIndexOfFmodificacion)) {
      _tmpFmodificacion = null;
    } else {
      _tmpFmodificacion = cursor.getString(_cursorIndexOfFmodificacion);
    }
    final String _tmpInsertedon;
    if (_cursorIndexOfInsertedon == -1 || cursor.isNull(_cursorIndexOfInsertedon)) {
      _tmpInsertedon = null;
    } else {
      _tmpInsertedon = cursor.getString(_cursorIndexOfInsertedon);
    }
    final String _tmpUpdatedon;
    if (_cursorIndexOfUpdatedon == -1 || cursor.isNull(_cursorIndexOfUpdatedon)) {
      _tmpUpdatedon = null;
    } else {
      _tmpUpdatedon = cursor.getString(_cursorIndexOfUpdatedon);
    }
    final String _tmpDeletedon;
    if (_cursorIndexOfDeletedon == -1 || cursor.isNull(_cursorIndexOfDeletedon)) {
      _tmpDeletedon = null;
    } else {
      _tmpDeletedon = cursor.getString(_cursorIndexOfDeletedon);
    }
    final Integer _tmpIpuntosfidelizacion;
    if (_cursorIndexOfIpuntosfidelizacion == -1 || cursor.isNull(_cursorIndexOfIpuntosfidelizacion)) {
      _tmpIpuntosfidelizacion = null;
    } else {
      _tmpIpuntosfidelizacion = cursor.getInt(_cursorIndexOfIpuntosfidelizacion);
    }
    final String _tmpIddelivery;
    if (_cursorIndexOfIddelivery == -1 || cursor.isNull(_cursorIndexOfIddelivery)) {
      _tmpIddelivery = null;
    } else {
      _tmpIddelivery = cursor.getString(_cursorIndexOfIddelivery);
    }
    final Double _tmpRintereses;
    if (_cursorIndexOfRintereses == -1 || cursor.isNull(_cursorIndexOfRintereses)) {
      _tmpRintereses = null;
    } else {
      _tmpRintereses = cursor.getDouble(_cursorIndexOfRintereses);
    }
    final String _tmpTokenLlamador;
    if (_cursorIndexOfTokenLlamador == -1 || cursor.isNull(_cursorIndexOfTokenLlamador)) {
      _tmpTokenLlamador = null;
    } else {
      _tmpTokenLlamador = cursor.getString(_cursorIndexOfTokenLlamador);
    }
    final Integer _tmpImesa;
    if (_cursorIndexOfImesa == -1 || cursor.isNull(_cursorIndexOfImesa)) {
      _tmpImesa = null;
    } else {
      _tmpImesa = cursor.getInt(_cursorIndexOfImesa);
    }
    final String _tmpStipoconsumo;
    if (_cursorIndexOfStipoconsumo == -1 || cursor.isNull(_cursorIndexOfStipoconsumo)) {
      _tmpStipoconsumo = null;
    } else {
      _tmpStipoconsumo = cursor.getString(_cursorIndexOfStipoconsumo);
    }
    final String _tmpSnombrepedido;
    if (_cursorIndexOfSnombrepedido == -1 || cursor.isNull(_cursorIndexOfSnombrepedido)) {
      _tmpSnombrepedido = null;
    } else {
      _tmpSnombrepedido = cursor.getString(_cursorIndexOfSnombrepedido);
    }
    final String _tmpScufe;
    if (_cursorIndexOfScufe == -1 || cursor.isNull(_cursorIndexOfScufe)) {
      _tmpScufe = null;
    } else {
      _tmpScufe = cursor.getString(_cursorIndexOfScufe);
    }
    // The 52 arguments follow the column order of the insert adapters; if Ventas' constructor
    // changes order, this call must change with it or values will be swapped silently where the
    // types agree.
    return new Ventas(_tmpId, _tmpIdempresa, _tmpIdtipodoc, _tmpIdpv, _tmpIdpvcaea, _tmpIdnumdoc, _tmpIdcliente, _tmpDoctipo, _tmpDocnro, _tmpFdocumento, _tmpFcarga, _tmpFanulacion, _tmpFcancelacion, _tmpFcaeainformado, _tmpRtotneto, _tmpRtotdescuento, _tmpRtotpromociones, _tmpRtotimpuestos, _tmpRtotbruto, _tmpRtotsaldo, _tmpRtotrentabilidad, _tmpScodvendedor, _tmpScondventa, _tmpScondpago, _tmpBanulado, _tmpCae, _tmpCaefchvto, _tmpSconcepto, _tmpIdsucursal, _tmpIddeposito, _tmpIdnctipodoc, _tmpIdncpv, _tmpIdncnumdoc, _tmpCncdisponible, _tmpIaplicstock, _tmpIcomensales, _tmpSoperadoranulacion, _tmpSoperadorcreacion, _tmpFcreacion, _tmpSoperadormodificacion, _tmpFmodificacion, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon, _tmpIpuntosfidelizacion, _tmpIddelivery, _tmpRintereses, _tmpTokenLlamador, _tmpImesa, _tmpStipoconsumo, _tmpSnombrepedido, _tmpScufe);
  }

  // Builds a VentasConNCResult from the V.* columns plus the EXISTS flag. It reads neither
  // rtotrentabilidad, icomensales nor scufe, so those values from the row are not carried into the
  // result.
  @NonNull
  private VentasConNCResult __entityCursorConverter_VentasConNCResult(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndex(cursor, "idempresa");
    final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndex(cursor, "idtipodoc");
    final int _cursorIndexOfIdpv = CursorUtil.getColumnIndex(cursor, "idpv");
    final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndex(cursor, "idpvcaea");
    final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndex(cursor, "idnumdoc");
    final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndex(cursor, "idcliente");
    final int _cursorIndexOfDoctipo = CursorUtil.getColumnIndex(cursor, "doctipo");
    final int _cursorIndexOfDocnro = CursorUtil.getColumnIndex(cursor, "docnro");
    final int _cursorIndexOfFdocumento = CursorUtil.getColumnIndex(cursor, "fdocumento");
    final int _cursorIndexOfFcarga = CursorUtil.getColumnIndex(cursor, "fcarga");
    final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndex(cursor, "fanulacion");
    final int _cursorIndexOfFcancelacion = CursorUtil.getColumnIndex(cursor, "fcancelacion");
    final int _cursorIndexOfFcaeainformado = CursorUtil.getColumnIndex(cursor, "fcaeainformado");
    final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndex(cursor, "rtotneto");
    final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndex(cursor, "rtotdescuento");
    final int _cursorIndexOfRtotpromociones = CursorUtil.getColumnIndex(cursor, "rtotpromociones");
    final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndex(cursor, "rtotimpuestos");
    final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndex(cursor, "rtotbruto");
    final int _cursorIndexOfRtotsaldo = CursorUtil.getColumnIndex(cursor, "rtotsaldo");
    final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndex(cursor, "scodvendedor");
    final int _cursorIndexOfScondventa = CursorUtil.getColumnIndex(cursor, "scondventa");
    final int _cursorIndexOfScondpago = CursorUtil.getColumnIndex(cursor, "scondpago");
    final int _cursorIndexOfBanulado = CursorUtil.getColumnIndex(cursor, "banulado");
    final int _cursorIndexOfCae = CursorUtil.getColumnIndex(cursor, "cae");
    final int _cursorIndexOfCaefchvto = CursorUtil.getColumnIndex(cursor, "caefchvto");
    final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndex(cursor, "sconcepto");
    final int _cursorIndexOfIdsucursal = CursorUtil.getColumnIndex(cursor, "idsucursal");
    final int _cursorIndexOfIddeposito = CursorUtil.getColumnIndex(cursor, "iddeposito");
    final int _cursorIndexOfIdnctipodoc = CursorUtil.getColumnIndex(cursor, "idnctipodoc");
    final int _cursorIndexOfIdncpv = CursorUtil.getColumnIndex(cursor, "idncpv");
    final int _cursorIndexOfIdncnumdoc = CursorUtil.getColumnIndex(cursor, "idncnumdoc");
    final int _cursorIndexOfCncdisponible = CursorUtil.getColumnIndex(cursor, "cncdisponible");
    final int _cursorIndexOfIaplicstock = CursorUtil.getColumnIndex(cursor, "iaplicstock");
    final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndex(cursor, "soperadoranulacion");
    final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndex(cursor, "soperadorcreacion");
    final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndex(cursor, "fcreacion");
    final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndex(cursor, "soperadormodificacion");
    final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndex(cursor, "fmodificacion");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final int _cursorIndexOfIpuntosfidelizacion = CursorUtil.getColumnIndex(cursor, "ipuntosfidelizacion");
    final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndex(cursor, "iddelivery");
    final int _cursorIndexOfRintereses = CursorUtil.getColumnIndex(cursor, "rintereses");
    final int _cursorIndexOfTokenLlamador = CursorUtil.getColumnIndex(cursor, "tokenLlamador");
    final int _cursorIndexOfImesa = CursorUtil.getColumnIndex(cursor, "imesa");
    final int _cursorIndexOfStipoconsumo = CursorUtil.getColumnIndex(cursor, "stipoconsumo");
    final int _cursorIndexOfSnombrepedido = CursorUtil.getColumnIndex(cursor, "snombrepedido");
    // The column name must equal the alias 'tieneNotasDeCredito' in both queries that produce it;
    // renaming one side leaves the flag at its default.
    final int _cursorIndexOfTieneNotasDeCredito = CursorUtil.getColumnIndex(cursor, "tieneNotasDeCredito");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpIdempresa;
    if (_cursorIndexOfIdempresa == -1 || cursor.isNull(_cursorIndexOfIdempresa)) {
      _tmpIdempresa = null;
    } else {
      _tmpIdempresa = cursor.getString(_cursorIndexOfIdempresa);
    }
    final String _tmpIdtipodoc;
    if (_cursorIndexOfIdtipodoc == -1 || cursor.isNull(_cursorIndexOfIdtipodoc)) {
      _tmpIdtipodoc = null;
    } else {
      _tmpIdtipodoc = cursor.getString(_cursorIndexOfIdtipodoc);
    }
    final int _tmpIdpv;
    if (_cursorIndexOfIdpv == -1 || cursor.isNull(_cursorIndexOfIdpv)) {
      _tmpIdpv = 0;
    } else {
      _tmpIdpv = cursor.getInt(_cursorIndexOfIdpv);
    }
    final Integer _tmpIdpvcaea;
    if (_cursorIndexOfIdpvcaea == -1 || cursor.isNull(_cursorIndexOfIdpvcaea)) {
      _tmpIdpvcaea = null;
    } else {
      _tmpIdpvcaea = cursor.getInt(_cursorIndexOfIdpvcaea);
    }
    final int _tmpIdnumdoc;
    if (_cursorIndexOfIdnumdoc == -1 || cursor.isNull(_cursorIndexOfIdnumdoc)) {
      _tmpIdnumdoc = 0;
    } else {
      _tmpIdnumdoc = cursor.getInt(_cursorIndexOfIdnumdoc);
    }
    final String _tmpIdcliente;
    if (_cursorIndexOfIdcliente == -1 || cursor.isNull(_cursorIndexOfIdcliente)) {
      _tmpIdcliente = null;
    } else {
      _tmpIdcliente = cursor.getString(_cursorIndexOfIdcliente);
    }
    final Integer _tmpDoctipo;
    if (_cursorIndexOfDoctipo == -1 || cursor.isNull(_cursorIndexOfDoctipo)) {
      _tmpDoctipo = null;
    } else {
      _tmpDoctipo = cursor.getInt(_cursorIndexOfDoctipo);
    }
    final Long _tmpDocnro;
    if (_cursorIndexOfDocnro == -1 || cursor.isNull(_cursorIndexOfDocnro)) {
      _tmpDocnro = null;
    } else {
      _tmpDocnro = cursor.getLong(_cursorIndexOfDocnro);
    }
    final String _tmpFdocumento;
    if (_cursorIndexOfFdocumento == -1 || cursor.isNull(_cursorIndexOfFdocumento)) {
      _tmpFdocumento = null;
    } else {
      _tmpFdocumento = cursor.getString(_cursorIndexOfFdocumento);
    }
    final String _tmpFcarga;
    if (_cursorIndexOfFcarga == -1 || cursor.isNull(_cursorIndexOfFcarga)) {
      _tmpFcarga = null;
    } else {
      _tmpFcarga = cursor.getString(_cursorIndexOfFcarga);
    }
    final String _tmpFanulacion;
    if (_cursorIndexOfFanulacion == -1 || cursor.isNull(_cursorIndexOfFanulacion)) {
      _tmpFanulacion = null;
    } else {
      _tmpFanulacion = cursor.getString(_cursorIndexOfFanulacion);
    }
    final String _tmpFcancelacion;
    if (_cursorIndexOfFcancelacion == -1 || cursor.isNull(_cursorIndexOfFcancelacion)) {
      _tmpFcancelacion = null;
    } else {
      _tmpFcancelacion = cursor.getString(_cursorIndexOfFcancelacion);
    }
    final String _tmpFcaeainformado;
    if (_cursorIndexOfFcaeainformado == -1 || cursor.isNull(_cursorIndexOfFcaeainformado)) {
      _tmpFcaeainformado = null;
    } else {
      _tmpFcaeainformado = cursor.getString(_cursorIndexOfFcaeainformado);
    }
    final double _tmpRtotneto;
    if (_cursorIndexOfRtotneto == -1 || cursor.isNull(_cursorIndexOfRtotneto)) {
      _tmpRtotneto = 0;
    } else {
      _tmpRtotneto = cursor.getDouble(_cursorIndexOfRtotneto);
    }
    final Double _tmpRtotdescuento;
    if (_cursorIndexOfRtotdescuento == -1 || cursor.isNull(_cursorIndexOfRtotdescuento)) {
      _tmpRtotdescuento = null;
    } else {
      _tmpRtotdescuento = cursor.getDouble(_cursorIndexOfRtotdescuento);
    }
    final Double _tmpRtotpromociones;
    if (_cursorIndexOfRtotpromociones == -1 || cursor.isNull(_cursorIndexOfRtotpromociones)) {
      _tmpRtotpromociones = null;
    } else {
      _tmpRtotpromociones = cursor.getDouble(_cursorIndexOfRtotpromociones);
    }
    final Double _tmpRtotimpuestos;
    if (_cursorIndexOfRtotimpuestos == -1 || cursor.isNull(_cursorIndexOfRtotimpuestos)) {
      _tmpRtotimpuestos = null;
    } else {
      _tmpRtotimpuestos = cursor.getDouble(_cursorIndexOfRtotimpuestos);
    }
    final double _tmpRtotbruto;
    if (_cursorIndexOfRtotbruto == -1 || cursor.isNull(_cursorIndexOfRtotbruto)) {
      _tmpRtotbruto = 0;
    } else {
      _tmpRtotbruto = cursor.getDouble(_cursorIndexOfRtotbruto);
    }
    final Double _tmpRtotsaldo;
    if (_cursorIndexOfRtotsaldo == -1 || cursor.isNull(_cursorIndexOfRtotsaldo)) {
      _tmpRtotsaldo = null;
    } else {
      _tmpRtotsaldo = cursor.getDouble(_cursorIndexOfRtotsaldo);
    }
    final String _tmpScodvendedor;
    if (_cursorIndexOfScodvendedor == -1 || cursor.isNull(_cursorIndexOfScodvendedor)) {
      _tmpScodvendedor = null;
    } else {
      _tmpScodvendedor = cursor.getString(_cursorIndexOfScodvendedor);
    }
    final String _tmpScondventa;
    if (_cursorIndexOfScondventa == -1 || cursor.isNull(_cursorIndexOfScondventa)) {
      _tmpScondventa = null;
    } else {
      _tmpScondventa = cursor.getString(_cursorIndexOfScondventa);
    }
    final String _tmpScondpago;
    if (_cursorIndexOfScondpago == -1 || cursor.isNull(_cursorIndexOfScondpago)) {
      _tmpScondpago = null;
    } else {
      _tmpScondpago = cursor.getString(_cursorIndexOfScondpago);
    }
    final String _tmpBanulado;
    if (_cursorIndexOfBanulado == -1 || cursor.isNull(_cursorIndexOfBanulado)) {
      _tmpBanulado = null;
    } else {
      _tmpBanulado = cursor.getString(_cursorIndexOfBanulado);
    }
    final String _tmpCae;
    if (_cursorIndexOfCae == -1 || cursor.isNull(_cursorIndexOfCae)) {
      _tmpCae = null;
    } else {
      _tmpCae = cursor.getString(_cursorIndexOfCae);
    }
    final String _tmpCaefchvto;
    if (_cursorIndexOfCaefchvto == -1 || cursor.isNull(_cursorIndexOfCaefchvto)) {
      _tmpCaefchvto = null;
    } else {
      _tmpCaefchvto = cursor.getString(_cursorIndexOfCaefchvto);
    }
    final String _tmpSconcepto;
    if (_cursorIndexOfSconcepto == -1 || cursor.isNull(_cursorIndexOfSconcepto)) {
      _tmpSconcepto = null;
    } else {
      _tmpSconcepto = cursor.getString(_cursorIndexOfSconcepto);
    }
    final int _tmpIdsucursal;
    if (_cursorIndexOfIdsucursal == -1 || cursor.isNull(_cursorIndexOfIdsucursal)) {
      _tmpIdsucursal = 0;
    } else {
      _tmpIdsucursal = cursor.getInt(_cursorIndexOfIdsucursal);
    }
    final int _tmpIddeposito;
    if (_cursorIndexOfIddeposito == -1 || cursor.isNull(_cursorIndexOfIddeposito)) {
      _tmpIddeposito = 0;
    } else {
      _tmpIddeposito = cursor.getInt(_cursorIndexOfIddeposito);
    }
    final String _tmpIdnctipodoc;
    if (_cursorIndexOfIdnctipodoc == -1 || cursor.isNull(_cursorIndexOfIdnctipodoc)) {
      _tmpIdnctipodoc = null;
    } else {
      _tmpIdnctipodoc = cursor.getString(_cursorIndexOfIdnctipodoc);
    }
    final Integer _tmpIdncpv;
    if (_cursorIndexOfIdncpv == -1 || cursor.isNull(_cursorIndexOfIdncpv)) {
      _tmpIdncpv = null;
    } else {
      _tmpIdncpv = cursor.getInt(_cursorIndexOfIdncpv);
    }
    final Integer _tmpIdncnumdoc;
    if (_cursorIndexOfIdncnumdoc == -1 || cursor.isNull(_cursorIndexOfIdncnumdoc)) {
      _tmpIdncnumdoc = null;
    } else {
      _tmpIdncnumdoc = cursor.getInt(_cursorIndexOfIdncnumdoc);
    }
    final Double _tmpCncdisponible;
    if (_cursorIndexOfCncdisponible == -1 || cursor.isNull(_cursorIndexOfCncdisponible)) {
      _tmpCncdisponible = null;
    } else {
      _tmpCncdisponible = cursor.getDouble(_cursorIndexOfCncdisponible);
    }
    final int _tmpIaplicstock;
    if (_cursorIndexOfIaplicstock == -1 || cursor.isNull(_cursorIndexOfIaplicstock)) {
      _tmpIaplicstock = 0;
    } else {
      _tmpIaplicstock = cursor.getInt(_cursorIndexOfIaplicstock);
    }
    final String _tmpSoperadoranulacion;
    if (_cursorIndexOfSoperadoranulacion == -1 || cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
      _tmpSoperadoranulacion = null;
    } else {
      _tmpSoperadoranulacion = cursor.getString(_cursorIndexOfSoperadoranulacion);
    }
    final String _tmpSoperadorcreacion;
    if (_cursorIndexOfSoperadorcreacion == -1 || cursor.isNull(_cursorIndexOfSoperadorcreacion)) {
      _tmpSoperadorcreacion = null;
    } else {
      _tmpSoperadorcreacion = cursor.getString(_cursorIndexOfSoperadorcreacion);
    }
    final String _tmpFcreacion;
    if (_cursorIndexOfFcreacion == -1 || cursor.isNull(_cursorIndexOfFcreacion)) {
      _tmpFcreacion = null;
    } else {
      _tmpFcreacion = cursor.getString(_cursorIndexOfFcreacion);
    }
    final String _tmpSoperadormodificacion;
    if (_cursorIndexOfSoperadormodificacion == -1 || cursor.isNull(_cursorIndexOfSoperadormodificacion)) {
      _tmpSoperadormodificacion = null;
    } else {
      _tmpSoperadormodificacion = cursor.getString(_cursorIndexOfSoperadormodificacion);
    }
    final String _tmpFmodificacion;
    if (_cursorIndexOfFmodificacion == -1 || cursor.isNull(_cursorIndexOfFmodificacion)) {
      _tmpFmodificacion = null;
    } else {
      _tmpFmodificacion = cursor.getString(_cursorIndexOfFmodificacion);
    }
    final String _tmpInsertedon;
    if (_cursorIndexOfInsertedon == -1 || cursor.isNull(_cursorIndexOfInsertedon)) {
      _tmpInsertedon = null;
    } else {
      _tmpInsertedon = cursor.getString(_cursorIndexOfInsertedon);
    }
    final String _tmpUpdatedon;
    if (_cursorIndexOfUpdatedon == -1 || cursor.isNull(_cursorIndexOfUpdatedon)) {
      _tmpUpdatedon = null;
    } else {
      _tmpUpdatedon = cursor.getString(_cursorIndexOfUpdatedon);
    }
    final String _tmpDeletedon;
    if (_cursorIndexOfDeletedon == -1 || cursor.isNull(_cursorIndexOfDeletedon)) {
      _tmpDeletedon = null;
    } else {
      _tmpDeletedon = cursor.getString(_cursorIndexOfDeletedon);
    }
    final Integer _tmpIpuntosfidelizacion;
    if (_cursorIndexOfIpuntosfidelizacion == -1 || cursor.isNull(_cursorIndexOfIpuntosfidelizacion)) {
      _tmpIpuntosfidelizacion = null;
    } else {
      _tmpIpuntosfidelizacion = cursor.getInt(_cursorIndexOfIpuntosfidelizacion);
    }
    final String _tmpIddelivery;
    if (_cursorIndexOfIddelivery == -1 || cursor.isNull(_cursorIndexOfIddelivery)) {
      _tmpIddelivery = null;
    } else {
      _tmpIddelivery = cursor.getString(_cursorIndexOfIddelivery);
    }
    final Double _tmpRintereses;
    if (_cursorIndexOfRintereses == -1 || cursor.isNull(_cursorIndexOfRintereses)) {
      _tmpRintereses = null;
    } else {
      _tmpRintereses = cursor.getDouble(_cursorIndexOfRintereses);
    }
    final String _tmpTokenLlamador;
    if (_cursorIndexOfTokenLlamador == -1 || cursor.isNull(_cursorIndexOfTokenLlamador)) {
      _tmpTokenLlamador = null;
    } else {
      _tmpTokenLlamador = cursor.getString(_cursorIndexOfTokenLlamador);
    }
    final Integer _tmpImesa;
    if (_cursorIndexOfImesa == -1 || cursor.isNull(_cursorIndexOfImesa)) {
      _tmpImesa = null;
    } else {
      _tmpImesa = cursor.getInt(_cursorIndexOfImesa);
    }
    final String _tmpStipoconsumo;
    if (_cursorIndexOfStipoconsumo == -1 || cursor.isNull(_cursorIndexOfStipoconsumo)) {
      _tmpStipoconsumo = null;
    } else {
      _tmpStipoconsumo = cursor.getString(_cursorIndexOfStipoconsumo);
    }
    final String _tmpSnombrepedido;
    if (_cursorIndexOfSnombrepedido == -1 || cursor.isNull(_cursorIndexOfSnombrepedido)) {
      _tmpSnombrepedido = null;
    } else {
      _tmpSnombrepedido = cursor.getString(_cursorIndexOfSnombrepedido);
    }
    // EXISTS yields 1 or 0, which is read as an int; if the column is missing or NULL the flag is
    // 0, meaning no credit notes.
    final int _tmpTieneNotasDeCredito;
    if (_cursorIndexOfTieneNotasDeCredito == -1 || cursor.isNull(_cursorIndexOfTieneNotasDeCredito)) {
      _tmpTieneNotasDeCredito = 0;
    } else {
      _tmpTieneNotasDeCredito = cursor.getInt(_cursorIndexOfTieneNotasDeCredito);
    }
    // Argument order differs from the Ventas constructor: rtotrentabilidad, icomensales and scufe
    // are absent and the flag comes last.
    return new VentasConNCResult(_tmpId, _tmpIdempresa, _tmpIdtipodoc, _tmpIdpv, _tmpIdpvcaea, _tmpIdnumdoc, _tmpIdcliente, _tmpDoctipo, _tmpDocnro, _tmpFdocumento, _tmpFcarga, _tmpFanulacion, _tmpFcancelacion, _tmpFcaeainformado, _tmpRtotneto, _tmpRtotdescuento, _tmpRtotpromociones, _tmpRtotimpuestos, _tmpRtotbruto, _tmpRtotsaldo, _tmpScodvendedor, _tmpScondventa, _tmpScondpago, _tmpBanulado, _tmpCae, _tmpCaefchvto, _tmpSconcepto, _tmpIdsucursal, _tmpIddeposito, _tmpIdnctipodoc, _tmpIdncpv, _tmpIdncnumdoc, _tmpCncdisponible, _tmpIaplicstock, _tmpSoperadoranulacion, _tmpSoperadorcreacion, _tmpFcreacion, _tmpSoperadormodificacion, _tmpFmodificacion, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon, _tmpIpuntosfidelizacion, _tmpIddelivery, _tmpRintereses, _tmpTokenLlamador, _tmpImesa, _tmpStipoconsumo, _tmpSnombrepedido, _tmpTieneNotasDeCredito);
  }

  // Builds a Ventasitems from a SELECT * row of that table, following the same absent-or-NULL
  // rules as the Ventas converter.
  @NonNull
  private Ventasitems __entityCursorConverter_Ventasitems(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfIdventa = CursorUtil.getColumnIndex(cursor, "idventa");
    final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndex(cursor, "idempresa");
    final int _cursorIndexOfIdnumlinea = CursorUtil.getColumnIndex(cursor, "idnumlinea");
    final int _cursorIndexOfIdtipodoc = CursorUtil.getColumnIndex(cursor, "idtipodoc");
    final int _cursorIndexOfIdpv = CursorUtil.getColumnIndex(cursor, "idpv");
    final int _cursorIndexOfIdnumdoc = CursorUtil.getColumnIndex(cursor, "idnumdoc");
    final int _cursorIndexOfIdproducto = CursorUtil.getColumnIndex(cursor, "idproducto");
    final int _cursorIndexOfRcantidad = CursorUtil.getColumnIndex(cursor, "rcantidad");
    final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndex(cursor, "rpreciou");
    final int _cursorIndexOfRneto = CursorUtil.getColumnIndex(cursor, "rneto");
    final int _cursorIndexOfRdescuentos = CursorUtil.getColumnIndex(cursor, "rdescuentos");
    final int _cursorIndexOfRpromociones = CursorUtil.getColumnIndex(cursor, "rpromociones");
    final int _cursorIndexOfRimpuestos = CursorUtil.getColumnIndex(cursor, "rimpuestos");
    final int _cursorIndexOfRporciva = CursorUtil.getColumnIndex(cursor, "rporciva");
    final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndex(cursor, "rporcdgr");
    final int _cursorIndexOfRvalorimpinterno = CursorUtil.getColumnIndex(cursor, "rvalorimpinterno");
    final int _cursorIndexOfRporcotrosimpuestos = CursorUtil.getColumnIndex(cursor, "rporcotrosimpuestos");
    final int _cursorIndexOfRtotal = CursorUtil.getColumnIndex(cursor, "rtotal");
    final int _cursorIndexOfSconcepto = CursorUtil.getColumnIndex(cursor, "sconcepto");
    final int _cursorIndexOfRcostou = CursorUtil.getColumnIndex(cursor, "rcostou");
    final int _cursorIndexOfIdpromocion = CursorUtil.getColumnIndex(cursor, "idpromocion");
    final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndex(cursor, "soperadorcreacion");
    final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndex(cursor, "fcreacion");
    final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndex(cursor, "soperadormodificacion");
    final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndex(cursor, "fmodificacion");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final int _cursorIndexOfRvalorpercepiva = CursorUtil.getColumnIndex(cursor, "rvalorpercepiva");
    final int _cursorIndexOfRvalordgr = CursorUtil.getColumnIndex(cursor, "rvalordgr");
    final int _cursorIndexOfRvaloriva = CursorUtil.getColumnIndex(cursor, "rvaloriva");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpIdventa;
    if (_cursorIndexOfIdventa == -1 || cursor.isNull(_cursorIndexOfIdventa)) {
      _tmpIdventa = null;
    } else {
      _tmpIdventa = cursor.getString(_cursorIndexOfIdventa);
    }
    final String _tmpIdempresa;
    if (_cursorIndexOfIdempresa == -1 || cursor.isNull(_cursorIndexOfIdempresa)) {
      _tmpIdempresa = null;
    } else {
      _tmpIdempresa = cursor.getString(_cursorIndexOfIdempresa);
    }
    final int _tmpIdnumlinea;
    if (_cursorIndexOfIdnumlinea == -1 || cursor.isNull(_cursorIndexOfIdnumlinea)) {
      _tmpIdnumlinea = 0;
    } else {
      _tmpIdnumlinea = cursor.getInt(_cursorIndexOfIdnumlinea);
    }
    final String _tmpIdtipodoc;
    if (_cursorIndexOfIdtipodoc == -1 || cursor.isNull(_cursorIndexOfIdtipodoc)) {
      _tmpIdtipodoc = null;
    } else {
      _tmpIdtipodoc = cursor.getString(_cursorIndexOfIdtipodoc);
    }
    final int _tmpIdpv;
    if (_cursorIndexOfIdpv == -1 || cursor.isNull(_cursorIndexOfIdpv)) {
      _tmpIdpv = 0;
    } else {
      _tmpIdpv = cursor.getInt(_cursorIndexOfIdpv);
    }
    final int _tmpIdnumdoc;
    if (_cursorIndexOfIdnumdoc == -1 || cursor.isNull(_cursorIndexOfIdnumdoc)) {
      _tmpIdnumdoc = 0;
    } else {
      _tmpIdnumdoc = cursor.getInt(_cursorIndexOfIdnumdoc);
    }
    final String _tmpIdproducto;
    if (_cursorIndexOfIdproducto == -1 || cursor.isNull(_cursorIndexOfIdproducto)) {
      _tmpIdproducto = null;
    } else {
      _tmpIdproducto = cursor.getString(_cursorIndexOfIdproducto);
    }
    // Quantity, unit price, net and total (rtotal) are primitive doubles and read as 0.0 when
    // NULL; discounts, rates and tax values stay nullable.
    final double _tmpRcantidad;
    if (_cursorIndexOfRcantidad == -1 || cursor.isNull(_cursorIndexOfRcantidad)) {
      _tmpRcantidad = 0;
    } else {
      _tmpRcantidad = cursor.getDouble(_cursorIndexOfRcantidad);
    }
    final double _tmpRpreciou;
    if (_cursorIndexOfRpreciou == -1 || cursor.isNull(_cursorIndexOfRpreciou)) {
      _tmpRpreciou = 0;
    } else {
      _tmpRpreciou = cursor.getDouble(_cursorIndexOfRpreciou);
    }
    final double _tmpRneto;
    if (_cursorIndexOfRneto == -1 || cursor.isNull(_cursorIndexOfRneto)) {
      _tmpRneto = 0;
    } else {
      _tmpRneto = cursor.getDouble(_cursorIndexOfRneto);
    }
    final Double _tmpRdescuentos;
    if (_cursorIndexOfRdescuentos == -1 || cursor.isNull(_cursorIndexOfRdescuentos)) {
      _tmpRdescuentos = null;
    } else {
      _tmpRdescuentos = cursor.getDouble(_cursorIndexOfRdescuentos);
    }
    final Double _tmpRpromociones;
    if (_cursorIndexOfRpromociones == -1 || cursor.isNull(_cursorIndexOfRpromociones)) {
      _tmpRpromociones = null;
    } else {
      _tmpRpromociones = cursor.getDouble(_cursorIndexOfRpromociones);
    }
    final Double _tmpRimpuestos;
    if (_cursorIndexOfRimpuestos == -1 || cursor.isNull(_cursorIndexOfRimpuestos)) {
      _tmpRimpuestos = null;
    } else {
      _tmpRimpuestos = cursor.getDouble(_cursorIndexOfRimpuestos);
    }
    // rporciva is nullable here; ivaVentas treats a NULL rate as 0 through IFNULL, so such items
    // land in IVA0.
    final Double _tmpRporciva;
    if (_cursorIndexOfRporciva == -1 || cursor.isNull(_cursorIndexOfRporciva)) {
      _tmpRporciva = null;
    } else {
      _tmpRporciva = cursor.getDouble(_cursorIndexOfRporciva);
    }
    final Double _tmpRporcdgr;
    if (_cursorIndexOfRporcdgr == -1 || cursor.isNull(_cursorIndexOfRporcdgr)) {
      _tmpRporcdgr = null;
    } else {
      _tmpRporcdgr = cursor.getDouble(_cursorIndexOfRporcdgr);
    }
    final Double _tmpRvalorimpinterno;
    if (_cursorIndexOfRvalorimpinterno == -1 || cursor.isNull(_cursorIndexOfRvalorimpinterno)) {
      _tmpRvalorimpinterno = null;
    } else {
      _tmpRvalorimpinterno = cursor.getDouble(_cursorIndexOfRvalorimpinterno);
    }
    final Double _tmpRporcotrosimpuestos;
    if (_cursorIndexOfRporcotrosimpuestos == -1 || cursor.isNull(_cursorIndexOfRporcotrosimpuestos)) {
      _tmpRporcotrosimpuestos = null;
    } else {
      _tmpRporcotrosimpuestos = cursor.getDouble(_cursorIndexOfRporcotrosimpuestos);
    }
    final double _tmpRtotal;
    if (_cursorIndexOfRtotal == -1 || cursor.isNull(_cursorIndexOfRtotal)) {
      _tmpRtotal = 0;
    } else {
      _tmpRtotal = cursor.getDouble(_cursorIndexOfRtotal);
    }
    final String _tmpSconcepto;
    if (_cursorIndexOfSconcepto == -1 || cursor.isNull(_cursorIndexOfSconcepto)) {
      _tmpSconcepto = null;
    } else {
      _tmpSconcepto = cursor.getString(_cursorIndexOfSconcepto);
    }
    final Double _tmpRcostou;
    if (_cursorIndexOfRcostou == -1 || cursor.isNull(_cursorIndexOfRcostou)) {
      _tmpRcostou = null;
    } else {
      _tmpRcostou = cursor.getDouble(_cursorIndexOfRcostou);
    }
    final String _tmpIdpromocion;
    if (_cursorIndexOfIdpromocion == -1 || cursor.isNull(_cursorIndexOfIdpromocion)) {
      _tmpIdpromocion = null;
    } else {
      _tmpIdpromocion = cursor.getString(_cursorIndexOfIdpromocion);
    }
    final String _tmpSoperadorcreacion;
    if (_cursorIndexOfSoperadorcreacion == -1 || cursor.isNull(_cursorIndexOfSoperadorcreacion)) {
      _tmpSoperadorcreacion = null;
    } else {
      _tmpSoperadorcreacion = cursor.getString(_cursorIndexOfSoperadorcreacion);
    }
    final String _tmpFcreacion;
    if (_cursorIndexOfFcreacion == -1 || cursor.isNull(_cursorIndexOfFcreacion)) {
      _tmpFcreacion = null;
    } else {
      _tmpFcreacion = cursor.getString(_cursorIndexOfFcreacion);
    }
    final String _tmpSoperadormodificacion;
    if (_cursorIndexOfSoperadormodificacion == -1 || cursor.isNull(_cursorIndexOfSoperadormodificacion)) {
      _tmpSoperadormodificacion = null;
    } else {
      _tmpSoperadormodificacion = cursor.getString(_cursorIndexOfSoperadormodificacion);
    }
    final String _tmpFmodificacion;
    if (_cursorIndexOfFmodificacion == -1 || cursor.isNull(_cursorIndexOfFmodificacion)) {
      _tmpFmodificacion = null;
    } else {
      _tmpFmodificacion = cursor.getString(_cursorIndexOfFmodificacion);
    }
    final String _tmpInsertedon;
    if (_cursorIndexOfInsertedon == -1 || cursor.isNull(_cursorIndexOfInsertedon)) {
      _tmpInsertedon = null;
    } else {
      _tmpInsertedon = cursor.getString(_cursorIndexOfInsertedon);
    }
    final String _tmpUpdatedon;
    if (_cursorIndexOfUpdatedon == -1 || cursor.isNull(_cursorIndexOfUpdatedon)) {
      _tmpUpdatedon = null;
    } else {
      _tmpUpdatedon = cursor.getString(_cursorIndexOfUpdatedon);
    }
    final String _tmpDeletedon;
    if (_cursorIndexOfDeletedon == -1 || cursor.isNull(_cursorIndexOfDeletedon)) {
      _tmpDeletedon = null;
    } else {
      _tmpDeletedon = cursor.getString(_cursorIndexOfDeletedon);
    }
    final Double _tmpRvalorpercepiva;
    if (_cursorIndexOfRvalorpercepiva == -1 || cursor.isNull(_cursorIndexOfRvalorpercepiva)) {
      _tmpRvalorpercepiva = null;
    } else {
      _tmpRvalorpercepiva = cursor.getDouble(_cursorIndexOfRvalorpercepiva);
    }
    final Double _tmpRvalordgr;
    if (_cursorIndexOfRvalordgr == -1 || cursor.isNull(_cursorIndexOfRvalordgr)) {
      _tmpRvalordgr = null;
    } else {
      _tmpRvalordgr = cursor.getDouble(_cursorIndexOfRvalordgr);
    }
    final Double _tmpRvaloriva;
    if (_cursorIndexOfRvaloriva == -1 || cursor.isNull(_cursorIndexOfRvaloriva)) {
      _tmpRvaloriva = null;
    } else {
      _tmpRvaloriva = cursor.getDouble(_cursorIndexOfRvaloriva);
    }
    // The 32 arguments must follow the Ventasitems constructor order, which this call fixes for
    // this read path.
    return new Ventasitems(_tmpId, _tmpIdventa, _tmpIdempresa, _tmpIdnumlinea, _tmpIdtipodoc, _tmpIdpv, _tmpIdnumdoc, _tmpIdproducto, _tmpRcantidad, _tmpRpreciou, _tmpRneto, _tmpRdescuentos, _tmpRpromociones, _tmpRimpuestos, _tmpRporciva, _tmpRporcdgr, _tmpRvalorimpinterno, _tmpRporcotrosimpuestos, _tmpRtotal, _tmpSconcepto, _tmpRcostou, _tmpIdpromocion, _tmpSoperadorcreacion, _tmpFcreacion, _tmpSoperadormodificacion, _tmpFmodificacion, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon, _tmpRvalorpercepiva, _tmpRvalordgr, _tmpRvaloriva);
  }

  // Builds a ReciboItem from the aliased columns of traerDetalleParaRecibos; the names looked up
  // here are exactly those aliases.
  @NonNull
  private ReciboItem __entityCursorConverter_ReciboItem(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    // iAplicStock comes from the parent sale through the join, so every line of one sale carries
    // the same value.
    final int _cursorIndexOfIAplicStock = CursorUtil.getColumnIndex(cursor, "iAplicStock");
    final int _cursorIndexOfRCantidad = CursorUtil.getColumnIndex(cursor, "rCantidad");
    final int _cursorIndexOfSNombre = CursorUtil.getColumnIndex(cursor, "sNombre");
    final int _cursorIndexOfSDescripcion = CursorUtil.getColumnIndex(cursor, "sDescripcion");
    final int _cursorIndexOfRSubtotal = CursorUtil.getColumnIndex(cursor, "rSubtotal");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final int _tmpIAplicStock;
    if (_cursorIndexOfIAplicStock == -1 || cursor.isNull(_cursorIndexOfIAplicStock)) {
      _tmpIAplicStock = 0;
    } else {
      _tmpIAplicStock = cursor.getInt(_cursorIndexOfIAplicStock);
    }
    final double _tmpRCantidad;
    if (_cursorIndexOfRCantidad == -1 || cursor.isNull(_cursorIndexOfRCantidad)) {
      _tmpRCantidad = 0;
    } else {
      _tmpRCantidad = cursor.getDouble(_cursorIndexOfRCantidad);
    }
    // The query's IFNULL chain never yields NULL for sNombre or sDescripcion, so the null branch
    // is reached only if the column is absent.
    final String _tmpSNombre;
    if (_cursorIndexOfSNombre == -1 || cursor.isNull(_cursorIndexOfSNombre)) {
      _tmpSNombre = null;
    } else {
      _tmpSNombre = cursor.getString(_cursorIndexOfSNombre);
    }
    final String _tmpSDescripcion;
    if (_cursorIndexOfSDescripcion == -1 || cursor.isNull(_cursorIndexOfSDescripcion)) {
      _tmpSDescripcion = null;
    } else {
      _tmpSDescripcion = cursor.getString(_cursorIndexOfSDescripcion);
    }
    // rSubtotal is the item's rtotal; a NULL total reads as 0.0.
    final double _tmpRSubtotal;
    if (_cursorIndexOfRSubtotal == -1 || cursor.isNull(_cursorIndexOfRSubtotal)) {
      _tmpRSubtotal = 0;
    } else {
      _tmpRSubtotal = cursor.getDouble(_cursorIndexOfRSubtotal);
    }
    return new ReciboItem(_tmpId, _tmpIAplicStock, _tmpRCantidad, _tmpSNombre, _tmpSDescripcion, _tmpRSubtotal);
  }

  // Builds an IVAVentasResult from the ivaVentas projection; every column is looked up by its
  // alias, and idpvcaea and fcaeainformado by their plain names because the query selects them
  // unaliased.
  @NonNull
  private IVAVentasResult __entityCursorConverter_IVAVentasResult(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfFecha = CursorUtil.getColumnIndex(cursor, "Fecha");
    final int _cursorIndexOfTipo = CursorUtil.getColumnIndex(cursor, "Tipo");
    final int _cursorIndexOfNumero = CursorUtil.getColumnIndex(cursor, "Numero");
    final int _cursorIndexOfComprobante = CursorUtil.getColumnIndex(cursor, "Comprobante");
    final int _cursorIndexOfCUIT = CursorUtil.getColumnIndex(cursor, "CUIT");
    final int _cursorIndexOfImpresionCAE = CursorUtil.getColumnIndex(cursor, "ImpresionCAE");
    final int _cursorIndexOfDomicilio = CursorUtil.getColumnIndex(cursor, "Domicilio");
    final int _cursorIndexOfLocalidad = CursorUtil.getColumnIndex(cursor, "Localidad");
    final int _cursorIndexOfCondicionIVA = CursorUtil.getColumnIndex(cursor, "CondicionIVA");
    final int _cursorIndexOfAnulado = CursorUtil.getColumnIndex(cursor, "Anulado");
    final int _cursorIndexOfCondVenta = CursorUtil.getColumnIndex(cursor, "CondVenta");
    final int _cursorIndexOfNeto = CursorUtil.getColumnIndex(cursor, "Neto");
    final int _cursorIndexOfDescuentos = CursorUtil.getColumnIndex(cursor, "Descuentos");
    final int _cursorIndexOfImpuestos = CursorUtil.getColumnIndex(cursor, "Impuestos");
    final int _cursorIndexOfTotal = CursorUtil.getColumnIndex(cursor, "Total");
    final int _cursorIndexOfFechaAnulacion = CursorUtil.getColumnIndex(cursor, "FechaAnulacion");
    final int _cursorIndexOfOperadorAnulacion = CursorUtil.getColumnIndex(cursor, "OperadorAnulacion");
    final int _cursorIndexOfCreacion = CursorUtil.getColumnIndex(cursor, "Creacion");
    final int _cursorIndexOfOperadorCreacion = CursorUtil.getColumnIndex(cursor, "OperadorCreacion");
    final int _cursorIndexOfModificacion = CursorUtil.getColumnIndex(cursor, "Modificacion");
    final int _cursorIndexOfOperadorModificacion = CursorUtil.getColumnIndex(cursor, "OperadorModificacion");
    final int _cursorIndexOfIVA = CursorUtil.getColumnIndex(cursor, "IVA");
    final int _cursorIndexOfIIBB = CursorUtil.getColumnIndex(cursor, "IIBB");
    final int _cursorIndexOfIInterno = CursorUtil.getColumnIndex(cursor, "IInterno");
    final int _cursorIndexOfVendedor = CursorUtil.getColumnIndex(cursor, "Vendedor");
    final int _cursorIndexOfProvincia = CursorUtil.getColumnIndex(cursor, "Provincia");
    final int _cursorIndexOfIVA21 = CursorUtil.getColumnIndex(cursor, "IVA21");
    final int _cursorIndexOfIVA105 = CursorUtil.getColumnIndex(cursor, "IVA105");
    final int _cursorIndexOfIVA0 = CursorUtil.getColumnIndex(cursor, "IVA0");
    final int _cursorIndexOfIdpvcaea = CursorUtil.getColumnIndex(cursor, "idpvcaea");
    final int _cursorIndexOfFcaeainformado = CursorUtil.getColumnIndex(cursor, "fcaeainformado");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpFecha;
    if (_cursorIndexOfFecha == -1 || cursor.isNull(_cursorIndexOfFecha)) {
      _tmpFecha = null;
    } else {
      _tmpFecha = cursor.getString(_cursorIndexOfFecha);
    }
    final String _tmpTipo;
    if (_cursorIndexOfTipo == -1 || cursor.isNull(_cursorIndexOfTipo)) {
      _tmpTipo = null;
    } else {
      _tmpTipo = cursor.getString(_cursorIndexOfTipo);
    }
    // Numero is an Integer, so a NULL idnumdoc stays null instead of becoming 0, unlike the Ventas
    // converter.
    final Integer _tmpNumero;
    if (_cursorIndexOfNumero == -1 || cursor.isNull(_cursorIndexOfNumero)) {
      _tmpNumero = null;
    } else {
      _tmpNumero = cursor.getInt(_cursorIndexOfNumero);
    }
    final String _tmpComprobante;
    if (_cursorIndexOfComprobante == -1 || cursor.isNull(_cursorIndexOfComprobante)) {
      _tmpComprobante = null;
    } else {
      _tmpComprobante = cursor.getString(_cursorIndexOfComprobante);
    }
    final String _tmpCUIT;
    if (_cursorIndexOfCUIT == -1 || cursor.isNull(_cursorIndexOfCUIT)) {
      _tmpCUIT = null;
    } else {
      _tmpCUIT = cursor.getString(_cursorIndexOfCUIT);
    }
    // Holds NULL whenever cae or caefchvto was NULL, as the concatenation in the query yields NULL
    // then.
    final String _tmpImpresionCAE;
    if (_cursorIndexOfImpresionCAE == -1 || cursor.isNull(_cursorIndexOfImpresionCAE)) {
      _tmpImpresionCAE = null;
    } else {
      _tmpImpresionCAE = cursor.getString(_cursorIndexOfImpresionCAE);
    }
    final String _tmpDomicilio;
    if (_cursorIndexOfDomicilio == -1 || cursor.isNull(_cursorIndexOfDomicilio)) {
      _tmpDomicilio = null;
    } else {
      _tmpDomicilio = cursor.getString(_cursorIndexOfDomicilio);
    }
    final String _tmpLocalidad;
    if (_cursorIndexOfLocalidad == -1 || cursor.isNull(_cursorIndexOfLocalidad)) {
      _tmpLocalidad = null;
    } else {
      _tmpLocalidad = cursor.getString(_cursorIndexOfLocalidad);
    }
    final String _tmpCondicionIVA;
    if (_cursorIndexOfCondicionIVA == -1 || cursor.isNull(_cursorIndexOfCondicionIVA)) {
      _tmpCondicionIVA = null;
    } else {
      _tmpCondicionIVA = cursor.getString(_cursorIndexOfCondicionIVA);
    }
    final String _tmpAnulado;
    if (_cursorIndexOfAnulado == -1 || cursor.isNull(_cursorIndexOfAnulado)) {
      _tmpAnulado = null;
    } else {
      _tmpAnulado = cursor.getString(_cursorIndexOfAnulado);
    }
    final String _tmpCondVenta;
    if (_cursorIndexOfCondVenta == -1 || cursor.isNull(_cursorIndexOfCondVenta)) {
      _tmpCondVenta = null;
    } else {
      _tmpCondVenta = cursor.getString(_cursorIndexOfCondVenta);
    }
    // Amounts are boxed: Neto, Descuentos, Impuestos and Total are NULL when the source column or
    // iaplicstock is NULL, since multiplying by NULL gives NULL.
    final Double _tmpNeto;
    if (_cursorIndexOfNeto == -1 || cursor.isNull(_cursorIndexOfNeto)) {
      _tmpNeto = null;
    } else {
      _tmpNeto = cursor.getDouble(_cursorIndexOfNeto);
    }
    final Double _tmpDescuentos;
    if (_cursorIndexOfDescuentos == -1 || cursor.isNull(_cursorIndexOfDescuentos)) {
      _tmpDescuentos = null;
    } else {
      _tmpDescuentos = cursor.getDouble(_cursorIndexOfDescuentos);
    }
    final Double _tmpImpuestos;
    if (_cursorIndexOfImpuestos == -1 || cursor.isNull(_cursorIndexOfImpuestos)) {
      _tmpImpuestos = null;
    } else {
      _tmpImpuestos = cursor.getDouble(_cursorIndexOfImpuestos);
    }
    final Double _tmpTotal;
    if (_cursorIndexOfTotal == -1 || cursor.isNull(_cursorIndexOfTotal)) {
      _tmpTotal = null;
    } else {
      _tmpTotal = cursor.getDouble(_cursorIndexOfTotal);
    }
    final String _tmpFechaAnulacion;
    if (_cursorIndexOfFechaAnulacion == -1 || cursor.isNull(_cursorIndexOfFechaAnulacion)) {
      _tmpFechaAnulacion = null;
    } else {
      _tmpFechaAnulacion = cursor.getString(_cursorIndexOfFechaAnulacion);
    }
    final String _tmpOperadorAnulacion;
    if (_cursorIndexOfOperadorAnulacion == -1 || cursor.isNull(_cursorIndexOfOperadorAnulacion)) {
      _tmpOperadorAnulacion = null;
    } else {
      _tmpOperadorAnulacion = cursor.getString(_cursorIndexOfOperadorAnulacion);
    }
    final String _tmpCreacion;
    if (_cursorIndexOfCreacion == -1 || cursor.isNull(_cursorIndexOfCreacion)) {
      _tmpCreacion = null;
    } else {
      _tmpCreacion = cursor.getString(_cursorIndexOfCreacion);
    }
    final String _tmpOperadorCreacion;
    if (_cursorIndexOfOperadorCreacion == -1 || cursor.isNull(_cursorIndexOfOperadorCreacion)) {
      _tmpOperadorCreacion = null;
    } else {
      _tmpOperadorCreacion = cursor.getString(_cursorIndexOfOperadorCreacion);
    }
    final String _tmpModificacion;
    if (_cursorIndexOfModificacion == -1 || cursor.isNull(_cursorIndexOfModificacion)) {
      _tmpModificacion = null;
    } else {
      _tmpModificacion = cursor.getString(_cursorIndexOfModificacion);
    }
    final String _tmpOperadorModificacion;
    if (_cursorIndexOfOperadorModificacion == -1 || cursor.isNull(_cursorIndexOfOperadorModificacion)) {
      _tmpOperadorModificacion = null;
    } else {
      _tmpOperadorModificacion = cursor.getString(_cursorIndexOfOperadorModificacion);
    }
    // IVA, IIBB and IInterno come from TOTAL, which never returns NULL, so they are null here only
    // when iaplicstock is NULL or the column is missing.
    final Double _tmpIVA;
    if (_cursorIndexOfIVA == -1 || cursor.isNull(_cursorIndexOfIVA)) {
      _tmpIVA = null;
    } else {
      _tmpIVA = cursor.getDouble(_cursorIndexOfIVA);
    }
    final Double _tmpIIBB;
    if (_cursorIndexOfIIBB == -1 || cursor.isNull(_cursorIndexOfIIBB)) {
      _tmpIIBB = null;
    } else {
      _tmpIIBB = cursor.getDouble(_cursorIndexOfIIBB);
    }
    final Double _tmpIInterno;
    if (_cursorIndexOfIInterno == -1 || cursor.isNull(_cursorIndexOfIInterno)) {
      _tmpIInterno = null;
    } else {
      _tmpIInterno = cursor.getDouble(_cursorIndexOfIInterno);
    }
    final String _tmpVendedor;
    if (_cursorIndexOfVendedor == -1 || cursor.isNull(_cursorIndexOfVendedor)) {
      _tmpVendedor = null;
    } else {
      _tmpVendedor = cursor.getString(_cursorIndexOfVendedor);
    }
    final String _tmpProvincia;
    if (_cursorIndexOfProvincia == -1 || cursor.isNull(_cursorIndexOfProvincia)) {
      _tmpProvincia = null;
    } else {
      _tmpProvincia = cursor.getString(_cursorIndexOfProvincia);
    }
    // The three rate columns follow the same rule as IVA: 0.0 rather than null when no item
    // matches the rate.
    final Double _tmpIVA21;
    if (_cursorIndexOfIVA21 == -1 || cursor.isNull(_cursorIndexOfIVA21)) {
      _tmpIVA21 = null;
    } else {
      _tmpIVA21 = cursor.getDouble(_cursorIndexOfIVA21);
    }
    final Double _tmpIVA105;
    if (_cursorIndexOfIVA105 == -1 || cursor.isNull(_cursorIndexOfIVA105)) {
      _tmpIVA105 = null;
    } else {
      _tmpIVA105 = cursor.getDouble(_cursorIndexOfIVA105);
    }
    final Double _tmpIVA0;
    if (_cursorIndexOfIVA0 == -1 || cursor.isNull(_cursorIndexOfIVA0)) {
      _tmpIVA0 = null;
    } else {
      _tmpIVA0 = cursor.getDouble(_cursorIndexOfIVA0);
    }
    // Present so that callers can tell CAEA-issued rows by their idpvcaea and whether they were
    // informed.
    final Integer _tmpIdpvcaea;
    if (_cursorIndexOfIdpvcaea == -1 || cursor.isNull(_cursorIndexOfIdpvcaea)) {
      _tmpIdpvcaea = null;
    } else {
      _tmpIdpvcaea = cursor.getInt(_cursorIndexOfIdpvcaea);
    }
    final String _tmpFcaeainformado;
    if (_cursorIndexOfFcaeainformado == -1 || cursor.isNull(_cursorIndexOfFcaeainformado)) {
      _tmpFcaeainformado = null;
    } else {
      _tmpFcaeainformado = cursor.getString(_cursorIndexOfFcaeainformado);
    }
    // The 32 arguments follow the IVAVentasResult constructor order, matching the column order of
    // the ivaVentas projection.
    return new IVAVentasResult(_tmpId, _tmpFecha, _tmpTipo, _tmpNumero, _tmpComprobante, _tmpCUIT, _tmpImpresionCAE, _tmpDomicilio, _tmpLocalidad, _tmpCondicionIVA, _tmpAnulado, _tmpCondVenta, _tmpNeto, _tmpDescuentos, _tmpImpuestos, _tmpTotal, _tmpFechaAnulacion, _tmpOperadorAnulacion, _tmpCreacion, _tmpOperadorCreacion, _tmpModificacion, _tmpOperadorModificacion, _tmpIVA, _tmpIIBB, _tmpIInterno, _tmpVendedor, _tmpProvincia, _tmpIVA21, _tmpIVA105, _tmpIVA0, _tmpIdpvcaea, _tmpFcaeainformado);
  }

  // No type converters are needed: every column maps to a String, a number or its boxed form.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

