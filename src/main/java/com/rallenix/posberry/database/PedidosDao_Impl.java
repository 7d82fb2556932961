/*
 * Stores and reads order rows in the Pedidos table through Room, and every instance method works
 * on one RoomDatabase handle. Writes use an insert-or-replace adapter, an update adapter keyed by
 * id, or pooled prepared statements, and each write runs inside its own transaction that commits
 * only when setTransactionSuccessful is reached. Reads build a pooled RoomSQLiteQuery, bind its
 * parameters by position and copy the cursor rows into Pedidos, MesasOcupadas, MostrarPedidos or
 * MostrarDelivery objects, closing the cursor in finally. Methods that take a Continuation run
 * through CoroutinesRoom on Room's dispatchers. LiveData methods run their query again whenever a
 * table they watch changes. The remaining methods block the calling thread.
 */
package com.rallenix.posberry.database;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.List;
import android.os.CancellationSignal;
import androidx.lifecycle.LiveData;
import com.rallenix.posberry.pedidos.MostrarPedidos;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.rallenix.posberry.delivery.MostrarDelivery;
import java.util.Collections;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ListaPedidos;
import com.rallenix.posberry.data.Pedidos;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of the Pedidos data access object. It sets up the database handle,
 * the insert and update adapters, the prepared statements, and the write operations on
 * the Pedidos table.
 */
public final class PedidosDao_Impl implements PedidosDao {
  /**
   * The database that every instance method works through. It opens the transactions, runs the
   * cursors, backs the shared statements and owns the invalidation tracker that drives the
   * LiveData queries below. It is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Pedidos row with INSERT OR REPLACE. insertarPedidos, reemplazarItem and
   * reemplazarItemAPI all use it, so inserting an order whose key already exists overwrites the
   * stored row instead of failing.
   */
  private final EntityInsertionAdapter<Pedidos> __insertionAdapterOfPedidos;

  /**
   * Rewrites all 47 columns of the row whose id matches the object's id. Only update uses it. A
   * Pedidos object with no matching row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<Pedidos> __updateAdapterOfPedidos;

  /**
   * Compiled statement that stamps the Modelos row kept for the Pedidos table; actualizarModeloDML
   * binds its single parameter and runs it. Like the other shared statements, it is acquired
   * before use and released afterwards, so the compiled form can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  /**
   * Statement with no parameters that empties the Pedidos table; borrarPedidos uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidos;

  /**
   * Deletes one order by id and is shared by the suspending borrarPedido and the blocking
   * borrarPedidoAPI. acquire gives the cached statement to one caller at a time and builds a new
   * one for a concurrent caller, so their bindings never overwrite each other.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarPedido;

  /**
   * Deletes every order with a given table number. borrarPedidosDeMesa and eliminarPedidoDeMesa
   * both acquire this same statement, so the two methods have the same effect.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidosDeMesa;

  /**
   * Sets iestado for one order id; updatePedidosEstado uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePedidosEstado;

  /**
   * Sets itipo for one order id; updatePedidosTipo uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePedidosTipo;

  /**
   * Sets tieneLlamador to 1 for one order id; marcarConLlamador uses it. Apart from a full row
   * rewrite through the adapters, nothing in this class sets the flag back to 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarcarConLlamador;

  /**
   * Builds every adapter and shared statement against the given database. No SQL is compiled here,
   * because Room calls each createQuery only when the statement is first acquired, so constructing
   * this object does no database work.
   */
  public PedidosDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that pairs the INSERT text with a bind routine; Room binds one Pedidos at
    // a time and executes the statement for each.
    this.__insertionAdapterOfPedidos = new EntityInsertionAdapter<Pedidos>(__db) {
      @Override
      protected String createQuery() {
        // The 47 placeholders match the column list one to one, and bind below must fill positions
        // 1 to 47 in exactly this order. Adding a column means changing the column list, the
        // placeholder count and the bind indices together, or values land in the wrong columns. OR
        // REPLACE deletes any row that conflicts on a unique key before it writes the new one.
        return "INSERT OR REPLACE INTO `Pedidos` (`id`,`idempresa`,`idcliente`,`imesa`,`fpedido`,`fcarga`,`fanulacion`,`rtotneto`,`rtotdescuento`,`rtotimpuestos`,`rtotbruto`,`scodvendedor`,`scondventa`,`scondpago`,`banulado`,`idvendedor`,`itipo`,`iestado`,`sobservacion`,`fpreparacion`,`fenvio`,`fentrega`,`soperadoranulacion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`snombre`,`sdocumento`,`smail`,`sdomicilio`,`stelefono`,`iorigen`,`rdistanciagps`,`itipopago`,`rmontopago`,`iddelivery`,`idventa`,`icomensales`,`tieneLlamador`,`spyatoken`,`spyaordercode`,`spyaexpeditiontype`,`bpyaprepaid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Pedidos value) {
        // Each nullable field gets either SQL NULL or its value at its column's position, so a
        // Pedidos whose optional fields are all null still inserts. For example, getId() returning
        // null binds NULL at position 1 instead of throwing.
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
        if (value.getIdcliente() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdcliente());
        }
        if (value.getImesa() == null) {
          stmt.bindNull(4);
        } else {
          // imesa is an integer field bound as a long. A table number of 12 is stored as the
          // integer 12 and a null one as NULL, and the queries below treat NULL differently from
          // 0.
          stmt.bindLong(4, value.getImesa());
        }
        if (value.getFpedido() == null) {
          stmt.bindNull(5);
        } else {
          // fpedido and the other date fields are bound as text. The display queries pass fCarga,
          // fPreparacion, fEnvio and fEntrega to datetime(), so these values must be in a form
          // SQLite's date functions accept, or the Fecha shown for them is NULL.
          stmt.bindString(5, value.getFpedido());
        }
        if (value.getFcarga() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFcarga());
        }
        if (value.getFanulacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFanulacion());
        }
        if (value.getRtotneto() == null) {
          stmt.bindNull(8);
        } else {
          // The four totals at positions 8 to 11 are written as doubles, so amounts keep their
          // fractional part; 1234.5 stays 1234.5.
          stmt.bindDouble(8, value.getRtotneto());
        }
        if (value.getRtotdescuento() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getRtotdescuento());
        }
        if (value.getRtotimpuestos() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getRtotimpuestos());
        }
        if (value.getRtotbruto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getRtotbruto());
        }
        if (value.getScodvendedor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScodvendedor());
        }
        if (value.getScondventa() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getScondventa());
        }
        if (value.getScondpago() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getScondpago());
        }
        if (value.getBanulado() == null) {
          stmt.bindNull(15);
        } else {
          // banulado is written as text through bindString, unlike the two true/false fields at
          // positions 43 and 47, which go in as 0 or 1.
          stmt.bindString(15, value.getBanulado());
        }
        if (value.getIdvendedor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIdvendedor());
        }
        if (value.getItipo() == null) {
          stmt.bindNull(17);
        } else {
          // itipo and iestado (positions 17 and 18) are stored as integers. The delivery and
          // listing queries filter orders by these numbers and label them.
          stmt.bindLong(17, value.getItipo());
        }
        if (value.getIestado() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIestado());
        }
        if (value.getSobservacion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSobservacion());
        }
        if (value.getFpreparacion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFpreparacion());
        }
        if (value.getFenvio() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFenvio());
        }
        if (value.getFentrega() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFentrega());
        }
        if (value.getSoperadoranulacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSoperadoranulacion());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFmodificacion());
        }
        // insertedon and updatedon (positions 28 and 29) are the columns the sync reads test. A
        // row in which either is still NULL is returned by traerParaCargarEnApi and
        // traerLoteParaCargarEnApi.
        if (value.getInsertedon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getUpdatedon());
        }
        // deletedon at position 30 is the column the live order lists test with IS NULL; a row
        // that carries a value here drops out of them.
        if (value.getDeletedon() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDeletedon());
        }
        // snombre, sdomicilio and stelefono (positions 31, 34 and 35) take priority over the
        // client's own data in the display queries, which read them through ifnull.
        if (value.getSnombre() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSnombre());
        }
        if (value.getSdocumento() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSdocumento());
        }
        if (value.getSmail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSmail());
        }
        if (value.getSdomicilio() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSdomicilio());
        }
        if (value.getStelefono() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStelefono());
        }
        if (value.getIorigen() == null) {
          stmt.bindNull(36);
        } else {
          // iorigen at position 36 is the number that the listing queries turn into an origin
          // label with a CASE expression.
          stmt.bindLong(36, value.getIorigen());
        }
        if (value.getRdistanciagps() == null) {
          stmt.bindNull(37);
        } else {
          // The GPS distance is stored as a double, and the display queries pass it through
          // unchanged as Distancia.
          stmt.bindDouble(37, value.getRdistanciagps());
        }
        if (value.getItipopago() == null) {
          stmt.bindNull(38);
        } else {
          // itipopago and rmontopago (positions 38 and 39) feed the TipoPago label and the
          // MontoPago value in the listing queries.
          stmt.bindLong(38, value.getItipopago());
        }
        if (value.getRmontopago() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindDouble(39, value.getRmontopago());
        }
        // iddelivery and idventa are text ids. The counter listing only shows orders whose idventa
        // is NULL.
        if (value.getIddelivery() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getIddelivery());
        }
        if (value.getIdventa() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getIdventa());
        }
        // icomensales is stored as an integer, and a null count is stored as NULL.
        if (value.getIcomensales() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getIcomensales());
        }
        // tieneLlamador has no null branch. The flag is always turned into 1 or 0 before binding
        // (true gives 1, false gives 0), so this adapter never writes NULL to that column.
        final int _tmp;
        _tmp = value.getTieneLlamador() ? 1 : 0;
        stmt.bindLong(43, _tmp);
        // The three spya fields at positions 44 to 46 are plain nullable text, bound like the
        // other strings.
        if (value.getSpyatoken() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSpyatoken());
        }
        if (value.getSpyaordercode() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSpyaordercode());
        }
        if (value.getSpyaexpeditiontype() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSpyaexpeditiontype());
        }
        // bpyaprepaid is converted in the same way and fills the last placeholder, 47. The number
        // of bound positions must equal the 47 question marks in createQuery.
        final int _tmp_1;
        _tmp_1 = value.getBpyaprepaid() ? 1 : 0;
        stmt.bindLong(47, _tmp_1);
      }
    };
    // Update adapter: Room binds one Pedidos with the routine below and runs the UPDATE once for
    // each object.
    this.__updateAdapterOfPedidos = new EntityDeletionOrUpdateAdapter<Pedidos>(__db) {
      @Override
      protected String createQuery() {
        // Every column is overwritten, id included, and the 48th placeholder in the WHERE clause
        // selects the row. OR ABORT makes a constraint violation abort this statement and throw,
        // and the caller's transaction then rolls back.
        return "UPDATE OR ABORT `Pedidos` SET `id` = ?,`idempresa` = ?,`idcliente` = ?,`imesa` = ?,`fpedido` = ?,`fcarga` = ?,`fanulacion` = ?,`rtotneto` = ?,`rtotdescuento` = ?,`rtotimpuestos` = ?,`rtotbruto` = ?,`scodvendedor` = ?,`scondventa` = ?,`scondpago` = ?,`banulado` = ?,`idvendedor` = ?,`itipo` = ?,`iestado` = ?,`sobservacion` = ?,`fpreparacion` = ?,`fenvio` = ?,`fentrega` = ?,`soperadoranulacion` = ?,`soperadorcreacion` = ?,`fcreacion` = ?,`soperadormodificacion` = ?,`fmodificacion` = ?,`insertedon` = ?,`updatedon` = ?,`deletedon` = ?,`snombre` = ?,`sdocumento` = ?,`smail` = ?,`sdomicilio` = ?,`stelefono` = ?,`iorigen` = ?,`rdistanciagps` = ?,`itipopago` = ?,`rmontopago` = ?,`iddelivery` = ?,`idventa` = ?,`icomensales` = ?,`tieneLlamador` = ?,`spyatoken` = ?,`spyaordercode` = ?,`spyaexpeditiontype` = ?,`bpyaprepaid` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Pedidos value) {
        // Positions 1 to 47 are bound exactly as in the insertion adapter, so the SET list must
        // keep the same column order as the INSERT list.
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
        if (value.getIdcliente() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdcliente());
        }
        if (value.getImesa() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getImesa());
        }
        if (value.getFpedido() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFpedido());
        }
        if (value.getFcarga() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFcarga());
        }
        if (value.getFanulacion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFanulacion());
        }
        if (value.getRtotneto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getRtotneto());
        }
        if (value.getRtotdescuento() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getRtotdescuento());
        }
        if (value.getRtotimpuestos() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getRtotimpuestos());
        }
        if (value.getRtotbruto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getRtotbruto());
        }
        if (value.getScodvendedor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScodvendedor());
        }
        if (value.getScondventa() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getScondventa());
        }
        if (value.getScondpago() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getScondpago());
        }
        if (value.getBanulado() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBanulado());
        }
        if (value.getIdvendedor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIdvendedor());
        }
        if (value.getItipo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getItipo());
        }
        if (value.getIestado() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIestado());
        }
        if (value.getSobservacion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSobservacion());
        }
        if (value.getFpreparacion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFpreparacion());
        }
        if (value.getFenvio() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFenvio());
        }
        if (value.getFentrega() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFentrega());
        }
        if (value.getSoperadoranulacion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSoperadoranulacion());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFmodificacion());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDeletedon());
        }
        if (value.getSnombre() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSnombre());
        }
        if (value.getSdocumento() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSdocumento());
        }
        if (value.getSmail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSmail());
        }
        if (value.getSdomicilio() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSdomicilio());
        }
        if (value.getStelefono() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStelefono());
        }
        // Integers, doubles and text are bound the same way as in the insert, so a value read back
        // by the queries is identical whichever adapter wrote it.
        if (value.getIorigen() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getIorigen());
        }
        if (value.getRdistanciagps() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getRdistanciagps());
        }
        if (value.getItipopago() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getItipopago());
        }
        if (value.getRmontopago() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindDouble(39, value.getRmontopago());
        }
        if (value.getIddelivery() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getIddelivery());
        }
        if (value.getIdventa() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getIdventa());
        }
        if (value.getIcomensales() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getIcomensales());
        }
        final int _tmp;
        _tmp = value.getTieneLlamador() ? 1 : 0;
        stmt.bindLong(43, _tmp);
        if (value.getSpyatoken() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSpyatoken());
        }
        if (value.getSpyaordercode() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSpyaordercode());
        }
        if (value.getSpyaexpeditiontype() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSpyaexpeditiontype());
        }
        final int _tmp_1;
        _tmp_1 = value.getBpyaprepaid() ? 1 : 0;
        stmt.bindLong(47, _tmp_1);
        // Position 48 repeats the object's id for the WHERE clause. Because SET id uses the same
        // value, the key never changes. A null id binds NULL, and id = NULL matches no row, so
        // nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getId());
        }
      }
    };
    // This statement writes to the Modelos table, not to Pedidos, and only the row whose idtabla
    // is 'Pedidos' is changed.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no Modelos row has idtabla 'Pedidos', the UPDATE matches nothing and completes
        // without error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Pedidos'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedidos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every order row is removed.
        final String _query = "DELETE FROM Pedidos";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the row whose id equals the bound value is removed; finding no match is not an
        // error.
        final String _query = "DELETE FROM Pedidos WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedidosDeMesa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with that imesa is removed, which can mean several orders for one table.
        final String _query = "DELETE FROM Pedidos WHERE imesa = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePedidosEstado = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new state and the second the order id; the binding code
        // follows this order.
        final String _query = "UPDATE Pedidos SET iestado = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePedidosTipo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the state update: the new itipo first, the order id second.
        final String _query = "UPDATE Pedidos SET itipo = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarcarConLlamador = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value 1 is written into the SQL, so only the id is bound.
        final String _query = "UPDATE Pedidos SET tieneLlamador = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces the batch inside one transaction. CoroutinesRoom runs it with
   * inTransaction true, so it executes on Room's transaction dispatcher and not on the caller's
   * thread. Either the whole batch is written or, if any row throws, none of it is.
   */
  @Override
  public Object insertarPedidos(final ListaPedidos pedidos,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The begin, setTransactionSuccessful and end sequence is what makes the batch atomic. If
        // insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
        // everything back.
        __db.beginTransaction();
        try {
          // The ListaPedidos value goes whole to the adapter's insert, which binds and executes
          // the INSERT OR REPLACE for each element.
          __insertionAdapterOfPedidos.insert(pedidos);
          // Marks the work for commit. It has to come after the insert and before endTransaction,
          // otherwise endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the Kotlin caller of this suspending method receives.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspending single-row form of insertarPedidos. The item replaces any stored row with the same
   * key, in its own transaction on the transaction dispatcher.
   */
  @Override
  public Object reemplazarItem(final Pedidos item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPedidos.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking counterpart of reemplazarItem that runs on the calling thread. Room checks the thread
   * when the transaction begins, so it must not be called on the main thread unless the database
   * allows it.
   */
  @Override
  public void reemplazarItemAPI(final Pedidos item) {
    // Throws if this thread is inside a suspending Room transaction, because blocking calls may
    // not take part in one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same INSERT OR REPLACE as the suspending path, committed in a transaction of its own.
      __insertionAdapterOfPedidos.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row that matches pedido's id, through the update adapter, inside a
   * transaction on Room's transaction dispatcher.
   */
  @Override
  public Object update(final Pedidos pedido, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, and that number is dropped here. An order
          // that is not yet in the table leaves the database unchanged, and the call still
          // completes normally.
          __updateAdapterOfPedidos.handle(pedido);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }



  /**
   * Blocking write of the Modelos stamp for Pedidos. It runs on the calling thread inside its own
   * transaction.
   */
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement when it is free, so repeated calls reuse one
    // compiled UPDATE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // A null stamp is stored as NULL, not rejected.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The two nested try blocks fix the cleanup order. The inner finally ends the transaction,
    // committing or rolling back, and only then does the outer finally release the statement for
    // reuse, even if execution threw.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of changed rows, which is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Without this release the cached statement would stay locked, and every later acquire would
      // have to compile a new one.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }



  /**
   * Empties the Pedidos table in one transaction on the transaction dispatcher. Nothing here
   * filters by state or by table, so every order is removed.
   */
  @Override
  public Object borrarPedidos(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the Callable, so it is bound, executed and released on
        // the dispatcher thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidos.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every row; the number removed is not passed back to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, so a failed delete still frees the shared statement.
          __preparedStmtOfBorrarPedidos.release(_stmt);
        }
      }
    }, $completion);
  }



  /**
   * Deletes the single order with idPedido, in a transaction on the transaction dispatcher.
   */
  @Override
  public Object borrarPedido(final String idPedido, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedido.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and WHERE id = NULL is never true in SQL, so nothing is deleted.
        if (idPedido == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idPedido);
        }
        try {
          __db.beginTransaction();
          try {
            // Deleting zero rows, for example for an unknown id, is not treated as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedido.release(_stmt);
        }
      }
    }, $completion);
  }



  /**
   * Blocking form of borrarPedido for callers outside coroutines. It uses the same statement and
   * treats null ids and unmatched ids the same way, but executes on the calling thread.
   */
  @Override
  public void borrarPedidoAPI(final String idPedido) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction starts. Binding only sets values on the statement and
    // does not touch the database, so the order of these steps does not change the result.
    final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedido.acquire();
    int _argIndex = 1;
    if (idPedido == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPedido);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBorrarPedido.release(_stmt);
    }
  }



  /**
   * Deletes every order recorded against table number imesa, on the transaction dispatcher.
   */
  @Override
  public Object borrarPedidosDeMesa(final int imesa, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidosDeMesa.acquire();
        int _argIndex = 1;
        // imesa is a primitive int, so NULL can never be bound. Passing 0 deletes rows whose imesa
        // is 0 but keeps rows whose imesa is NULL, because NULL = 0 is not true.
        _stmt.bindLong(_argIndex, imesa);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedidosDeMesa.release(_stmt);
        }
      }
    }, $completion);
  }



  /**
   * Acquires the same statement as borrarPedidosDeMesa, so it deletes every order with that table
   * number, not just one.
   */
  @Override
  public Object eliminarPedidoDeMesa(final int imesa, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarPedidosDeMesa.acquire();
        int _argIndex = 1;
        // Bound the same way as above: imesa 5 removes every row where imesa = 5.
        _stmt.bindLong(_argIndex, imesa);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBorrarPedidosDeMesa.release(_stmt);
        }
      }
    }, $completion);
  }



  /**
   * Blocking update of one order's state on the calling thread, wrapped in a transaction of its
   * own.
   */
  @Override
  public void updatePedidosEstado(final int iEstado, final String idPedido) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePedidosEstado.acquire();
    int _argIndex = 1;
    // Position 1 receives the new state and position 2 the id, matching 'SET iestado = ? WHERE id
    // = ?'; the two bindings must follow that placeholder order.
    _stmt.bindLong(_argIndex, iEstado);
    _argIndex = 2;
    // A null id binds NULL, which matches no row, so the call changes nothing.
    if (idPedido == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPedido);
    }
    try {
      __db.beginTransaction();
      try {
        // The result is not checked, so an unknown id updates zero rows without any signal.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePedidosEstado.release(_stmt);
    }
  }



  /**
   * Blocking update of one order's type, built the same way as updatePedidosEstado.
   */
  @Override
  public void updatePedidosTipo(final int iTipo, final String idPedido) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePedidosTipo.acquire();
    int _argIndex = 1;
    // The new type goes to position 1 and the id to position 2.
    _stmt.bindLong(_argIndex, iTipo);
    _argIndex = 2;
    if (idPedido == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idPedido);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePedidosTipo.release(_stmt);
    }
  }



  /**
   * Sets the tieneLlamador flag to 1 for one order, in a transaction on the transaction
   * dispatcher. Calling it twice leaves the flag at 1.
   */
  @Override
  public Object marcarConLlamador(final String pedidoId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarcarConLlamador.acquire();
        int _argIndex = 1;
        // A null id binds NULL and marks nothing.
        if (pedidoId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pedidoId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarcarConLlamador.release(_stmt);
        }
      }
    }, $completion);
  }



  /**
   * Blocking query for table orders. It returns one MesasOcupadas for each order row that has a
   * non-zero table number and a non-zero state.
   */
  @Override
  public List<MesasOcupadas> traerMesasOcupadas() {
    // coalesce turns a NULL total into 0 and a NULL name into 'CONSUMIDOR FINAL'; a row with imesa
    // 7, rtotneto NULL and snombre NULL comes back as 7, 0.0 and 'CONSUMIDOR FINAL'. The <> tests
    // also drop rows whose imesa or iestado is NULL, because NULL <> 0 is not true. Several orders
    // on one table each produce their own entry.
    final String _sql = "SELECT imesa, coalesce(rtotneto, 0) as rtotneto, coalesce(rtotbruto, 0) as rtotbruto, coalesce(snombre, 'CONSUMIDOR FINAL') as snombre, iestado, fcarga FROM Pedidos WHERE imesa <> 0 AND iestado <> 0";
    // The query has no bound arguments, and the pooled RoomSQLiteQuery is returned to the pool in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the cursor is read directly and not copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are addressed by position because the SELECT list fixes their order; changing that
      // SELECT means changing these indices too.
      final int _cursorIndexOfImesa = 0;
      final int _cursorIndexOfRtotneto = 1;
      final int _cursorIndexOfRtotbruto = 2;
      final int _cursorIndexOfSnombre = 3;
      final int _cursorIndexOfIestado = 4;
      final int _cursorIndexOfFcarga = 5;
      // getCount sizes the list up front. When nothing matches the count is 0 and an empty list is
      // returned, never null.
      final List<MesasOcupadas> _result = new ArrayList<MesasOcupadas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MesasOcupadas _item;
        final int _tmpImesa;
        // imesa is read as a primitive int. It cannot hit a NULL here, because the WHERE clause
        // already excludes NULL table numbers.
        _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
        final Double _tmpRtotneto;
        // Kept nullable for the MesasOcupadas constructor, although the coalesce in the query
        // keeps this column from ever being NULL.
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        // iestado is not coalesced, but the iestado <> 0 filter has already removed NULL states.
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        // fcarga is passed on as the stored text, not reformatted.
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        // The argument order must match the MesasOcupadas constructor: table, net, gross, name,
        // state, load time.
        _item = new MesasOcupadas(_tmpImesa,_tmpRtotneto,_tmpRtotbruto,_tmpSnombre,_tmpIestado,_tmpFcarga);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * Blocking count of every order row. It returns the count itself, so 0 means the table is empty
   * and any positive number means it is not.
   */
  @Override
  public int esTablaVacia() {
    // count(1) always yields exactly one row, so the else branch below only applies if the cursor
    // cannot be moved to that row.
    final String _sql = "SELECT count(1) FROM Pedidos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads column 0 of that single row, for example 42 when 42 orders are stored.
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



  /**
   * Returns one page of orders that are not yet fully synchronised, using keyset paging. Each call
   * returns ids strictly greater than offset, in id order, and at most limit of them.
   */
  @Override
  public List<Pedidos> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // A row qualifies while insertedon or updatedon is still NULL. Paging by 'id > ?' starts each
    // page right after a known id: with pending ids a, b, c and d, offset 'b' and limit 2 return c
    // and d. Ordering and comparison follow SQLite's rules for the stored id values.
    final String _sql = "SELECT * FROM Pedidos WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so no rows come back.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer. SQLite treats a negative LIMIT as no upper bound, so -1
    // returns every remaining row.
    _statement.bindLong(_argIndex, limit);
    // Runs on the calling thread and throws if that thread is inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because the query uses SELECT *. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so a schema missing any of these 47
      // names fails here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEmpresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfIMesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
      final int _cursorIndexOfFPedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
      final int _cursorIndexOfFCarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFAnulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfRTotNeto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRTotDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRTotImpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRTotBruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfSCodVendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfSCondVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfSCondPago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBAnulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdVendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfIState = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSObservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfFPreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
      final int _cursorIndexOfFEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
      final int _cursorIndexOfFEntrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
      final int _cursorIndexOfSOperadorAnulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSOperadorCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFCreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSOperadorModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFModificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSDocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSMail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
      final int _cursorIndexOfSDomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfSTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfIOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
      final int _cursorIndexOfRDistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
      final int _cursorIndexOfIPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
      final int _cursorIndexOfRMontoPago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
      final int _cursorIndexOfIdDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
      final int _cursorIndexOfIdVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIComensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
      final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
      final int _cursorIndexOfSpyaToken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
      final int _cursorIndexOfSpyaOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
      final int _cursorIndexOfSpyaExpeditionType = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
      final int _cursorIndexOfBpyaPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
      // The capacity is the row count, which limit caps; an empty page gives an empty list.
      final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
      // One Pedidos per row, in the id order set by ORDER BY.
      while (_cursor.moveToNext()) {
        final Pedidos _item;
        final String _tmpId;
        // Every nullable column follows the same pattern, with isNull checked first. getString on
        // NULL gives null, but getInt and getDouble would give 0 and hide the missing value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpIdEmpresa;
        if (_cursor.isNull(_cursorIndexOfIdEmpresa)) {
          _tmpIdEmpresa = null;
        } else {
          _tmpIdEmpresa = _cursor.getString(_cursorIndexOfIdEmpresa);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(_cursorIndexOfIdCliente)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(_cursorIndexOfIdCliente);
        }
        // Integer columns become boxed Integers, so a NULL stays null.
        final Integer _tmpIMesa;
        if (_cursor.isNull(_cursorIndexOfIMesa)) {
          _tmpIMesa = null;
        } else {
          _tmpIMesa = _cursor.getInt(_cursorIndexOfIMesa);
        }
        final String _tmpFPedido;
        if (_cursor.isNull(_cursorIndexOfFPedido)) {
          _tmpFPedido = null;
        } else {
          _tmpFPedido = _cursor.getString(_cursorIndexOfFPedido);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(_cursorIndexOfFCarga)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(_cursorIndexOfFCarga);
        }
        final String _tmpFAnulacion;
        if (_cursor.isNull(_cursorIndexOfFAnulacion)) {
          _tmpFAnulacion = null;
        } else {
          _tmpFAnulacion = _cursor.getString(_cursorIndexOfFAnulacion);
        }
        // The money columns become boxed Doubles for the same reason.
        final Double _tmpRTotNeto;
        if (_cursor.isNull(_cursorIndexOfRTotNeto)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(_cursorIndexOfRTotNeto);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(_cursorIndexOfRTotDescuento)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(_cursorIndexOfRTotDescuento);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(_cursorIndexOfRTotImpuestos)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(_cursorIndexOfRTotImpuestos);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(_cursorIndexOfRTotBruto)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(_cursorIndexOfRTotBruto);
        }
        final String _tmpSCodVendedor;
        if (_cursor.isNull(_cursorIndexOfSCodVendedor)) {
          _tmpSCodVendedor = null;
        } else {
          _tmpSCodVendedor = _cursor.getString(_cursorIndexOfSCodVendedor);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(_cursorIndexOfSCondVenta)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(_cursorIndexOfSCondVenta);
        }
        final String _tmpSCondPago;
        if (_cursor.isNull(_cursorIndexOfSCondPago)) {
          _tmpSCondPago = null;
        } else {
          _tmpSCondPago = _cursor.getString(_cursorIndexOfSCondPago);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(_cursorIndexOfBAnulado)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(_cursorIndexOfBAnulado);
        }
        final String _tmpIdVendedor;
        if (_cursor.isNull(_cursorIndexOfIdVendedor)) {
          _tmpIdVendedor = null;
        } else {
          _tmpIdVendedor = _cursor.getString(_cursorIndexOfIdVendedor);
        }
        final Integer _tmpIType;
        if (_cursor.isNull(_cursorIndexOfIType)) {
          _tmpIType = null;
        } else {
          _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        }
        final Integer _tmpIState;
        if (_cursor.isNull(_cursorIndexOfIState)) {
          _tmpIState = null;
        } else {
          _tmpIState = _cursor.getInt(_cursorIndexOfIState);
        }
        final String _tmpSObservacion;
        if (_cursor.isNull(_cursorIndexOfSObservacion)) {
          _tmpSObservacion = null;
        } else {
          _tmpSObservacion = _cursor.getString(_cursorIndexOfSObservacion);
        }
        final String _tmpFPreparacion;
        if (_cursor.isNull(_cursorIndexOfFPreparacion)) {
          _tmpFPreparacion = null;
        } else {
          _tmpFPreparacion = _cursor.getString(_cursorIndexOfFPreparacion);
        }
        final String _tmpFEnvio;
        if (_cursor.isNull(_cursorIndexOfFEnvio)) {
          _tmpFEnvio = null;
        } else {
          _tmpFEnvio = _cursor.getString(_cursorIndexOfFEnvio);
        }
        final String _tmpFEntrega;
        if (_cursor.isNull(_cursorIndexOfFEntrega)) {
          _tmpFEntrega = null;
        } else {
          _tmpFEntrega = _cursor.getString(_cursorIndexOfFEntrega);
        }
        final String _tmpSOperadorAnulacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorAnulacion)) {
          _tmpSOperadorAnulacion = null;
        } else {
          _tmpSOperadorAnulacion = _cursor.getString(_cursorIndexOfSOperadorAnulacion);
        }
        final String _tmpSOperadorCreacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorCreacion)) {
          _tmpSOperadorCreacion = null;
        } else {
          _tmpSOperadorCreacion = _cursor.getString(_cursorIndexOfSOperadorCreacion);
        }
        final String _tmpFCreacion;
        if (_cursor.isNull(_cursorIndexOfFCreacion)) {
          _tmpFCreacion = null;
        } else {
          _tmpFCreacion = _cursor.getString(_cursorIndexOfFCreacion);
        }
        final String _tmpSOperadorModificacion;
        if (_cursor.isNull(_cursorIndexOfSOperadorModificacion)) {
          _tmpSOperadorModificacion = null;
        } else {
          _tmpSOperadorModificacion = _cursor.getString(_cursorIndexOfSOperadorModificacion);
        }
        final String _tmpFModificacion;
        if (_cursor.isNull(_cursorIndexOfFModificacion)) {
          _tmpFModificacion = null;
        } else {
          _tmpFModificacion = _cursor.getString(_cursorIndexOfFModificacion);
        }
        // insertedon and updatedon are read back as stored. Given the WHERE clause, at least one
        // of them is NULL in every row this query returns.
        final String _tmpInsertedOn;
        if (_cursor.isNull(_cursorIndexOfInsertedOn)) {
          _tmpInsertedOn = null;
        } else {
          _tmpInsertedOn = _cursor.getString(_cursorIndexOfInsertedOn);
        }
        final String _tmpUpdatedOn;
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _tmpUpdatedOn = null;
        } else {
          _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        final String _tmpDeletedOn;
        if (_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmpDeletedOn = null;
        } else {
          _tmpDeletedOn = _cursor.getString(_cursorIndexOfDeletedOn);
        }
        final String _tmpSNombre;
        if (_cursor.isNull(_cursorIndexOfSNombre)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(_cursorIndexOfSNombre);
        }
        final String _tmpSDocumento;
        if (_cursor.isNull(_cursorIndexOfSDocumento)) {
          _tmpSDocumento = null;
        } else {
          _tmpSDocumento = _cursor.getString(_cursorIndexOfSDocumento);
        }
        final String _tmpSMail;
        if (_cursor.isNull(_cursorIndexOfSMail)) {
          _tmpSMail = null;
        } else {
          _tmpSMail = _cursor.getString(_cursorIndexOfSMail);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(_cursorIndexOfSDomicilio)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(_cursorIndexOfSDomicilio);
        }
        final String _tmpSTelefono;
        if (_cursor.isNull(_cursorIndexOfSTelefono)) {
          _tmpSTelefono = null;
        } else {
          _tmpSTelefono = _cursor.getString(_cursorIndexOfSTelefono);
        }
        final Integer _tmpIOrigin;
        if (_cursor.isNull(_cursorIndexOfIOrigin)) {
          _tmpIOrigin = null;
        } else {
          _tmpIOrigin = _cursor.getInt(_cursorIndexOfIOrigin);
        }
        final Double _tmpRDistanciagps;
        if (_cursor.isNull(_cursorIndexOfRDistanciagps)) {
          _tmpRDistanciagps = null;
        } else {
          _tmpRDistanciagps = _cursor.getDouble(_cursorIndexOfRDistanciagps);
        }
        final Integer _tmpIPaymentType;
        if (_cursor.isNull(_cursorIndexOfIPaymentType)) {
          _tmpIPaymentType = null;
        } else {
          _tmpIPaymentType = _cursor.getInt(_cursorIndexOfIPaymentType);
        }
        final Double _tmpRMontoPago;
        if (_cursor.isNull(_cursorIndexOfRMontoPago)) {
          _tmpRMontoPago = null;
        } else {
          _tmpRMontoPago = _cursor.getDouble(_cursorIndexOfRMontoPago);
        }
        final String _tmpIdDeliveryType;
        if (_cursor.isNull(_cursorIndexOfIdDeliveryType)) {
          _tmpIdDeliveryType = null;
        } else {
          _tmpIdDeliveryType = _cursor.getString(_cursorIndexOfIdDeliveryType);
        }
        final String _tmpIdVenta;
        if (_cursor.isNull(_cursorIndexOfIdVenta)) {
          _tmpIdVenta = null;
        } else {
          _tmpIdVenta = _cursor.getString(_cursorIndexOfIdVenta);
        }
        final Integer _tmpIComensales;
        if (_cursor.isNull(_cursorIndexOfIComensales)) {
          _tmpIComensales = null;
        } else {
          _tmpIComensales = _cursor.getInt(_cursorIndexOfIComensales);
        }
        // tieneLlamador is read as an int with no null check. NULL reads as 0 and becomes false,
        // and any non-zero value becomes true.
        final boolean _tmpTieneLlamador;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
        _tmpTieneLlamador = _tmp != 0;
        final String _tmpSpyaToken;
        if (_cursor.isNull(_cursorIndexOfSpyaToken)) {
          _tmpSpyaToken = null;
        } else {
          _tmpSpyaToken = _cursor.getString(_cursorIndexOfSpyaToken);
        }
        final String _tmpSpyaOrderCode;
        if (_cursor.isNull(_cursorIndexOfSpyaOrderCode)) {
          _tmpSpyaOrderCode = null;
        } else {
          _tmpSpyaOrderCode = _cursor.getString(_cursorIndexOfSpyaOrderCode);
        }
        final String _tmpSpyaExpeditionType;
        if (_cursor.isNull(_cursorIndexOfSpyaExpeditionType)) {
          _tmpSpyaExpeditionType = null;
        } else {
          _tmpSpyaExpeditionType = _cursor.getString(_cursorIndexOfSpyaExpeditionType);
        }
        // bpyaprepaid is decoded in the same way: 0 or NULL gives false, anything else gives true.
        final boolean _tmpBpyaPrepaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaPrepaid);
        _tmpBpyaPrepaid = _tmp_1 != 0;
        // The 47 constructor arguments follow the table's column order, which is the same order
        // used by every full-row read in this class.
        _item = new Pedidos(_tmpId,_tmpIdEmpresa,_tmpIdCliente,_tmpIMesa,_tmpFPedido,_tmpFCarga,_tmpFAnulacion,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotImpuestos,_tmpRTotBruto,_tmpSCodVendedor,_tmpSCondVenta,_tmpSCondPago,_tmpBAnulado,_tmpIdVendedor,_tmpIType,_tmpIState,_tmpSObservacion,_tmpFPreparacion,_tmpFEnvio,_tmpFEntrega,_tmpSOperadorAnulacion,_tmpSOperadorCreacion,_tmpFCreacion,_tmpSOperadorModificacion,_tmpFModificacion,_tmpInsertedOn,_tmpUpdatedOn,_tmpDeletedOn,_tmpSNombre,_tmpSDocumento,_tmpSMail,_tmpSDomicilio,_tmpSTelefono,_tmpIOrigin,_tmpRDistanciagps,_tmpIPaymentType,_tmpRMontoPago,_tmpIdDeliveryType,_tmpIdVenta,_tmpIComensales,_tmpTieneLlamador,_tmpSpyaToken,_tmpSpyaOrderCode,_tmpSpyaExpeditionType,_tmpBpyaPrepaid);
        _result.add(_item);
      }
      // The list holds at most limit entries.
      return _result;
    } finally {
      // The cursor and the pooled statement are freed whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * Reads the orders that have not yet been inserted or updated on the API,
   * mapping each row of the result onto a Pedidos object.
   */
  @Override
  public List<Pedidos> traerParaCargarEnApi() {
    // Same pending filter as traerLoteParaCargarEnApi but without paging, so every pending row is
    // loaded into memory in a single call.
    final String _sql = "SELECT * FROM Pedidos WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read; it throws if called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups as in the paged version; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
      final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
      final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
      final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
      final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
      final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
      final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
      final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
      final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
      final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
      final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
      final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
      final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
      // When every row has both stamps set, the result is an empty list.
      final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
      // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final Pedidos _item;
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
        final String _tmpIdCliente;
        if (_cursor.isNull(_cursorIndexOfIdCliente)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(_cursorIndexOfIdCliente);
        }
        final Integer _tmpImesa;
        if (_cursor.isNull(_cursorIndexOfImesa)) {
          _tmpImesa = null;
        } else {
          _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
        }
        final String _tmpFpedido;
        if (_cursor.isNull(_cursorIndexOfFpedido)) {
          _tmpFpedido = null;
        } else {
          _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpFpreparacion;
        if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
          _tmpFpreparacion = null;
        } else {
          _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
        }
        final String _tmpFenvio;
        if (_cursor.isNull(_cursorIndexOfFenvio)) {
          _tmpFenvio = null;
        } else {
          _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
        }
        final String _tmpFentrega;
        if (_cursor.isNull(_cursorIndexOfFentrega)) {
          _tmpFentrega = null;
        } else {
          _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
        // By the WHERE clause, either this stamp or updatedon is NULL for each row returned.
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
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSmail;
        if (_cursor.isNull(_cursorIndexOfSmail)) {
          _tmpSmail = null;
        } else {
          _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final Integer _tmpIorigen;
        if (_cursor.isNull(_cursorIndexOfIorigen)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
        }
        final Double _tmpRdistanciagps;
        if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
          _tmpRdistanciagps = null;
        } else {
          _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
        }
        final Integer _tmpItipopago;
        if (_cursor.isNull(_cursorIndexOfItipopago)) {
          _tmpItipopago = null;
        } else {
          _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
        }
        final Double _tmpRmontopago;
        if (_cursor.isNull(_cursorIndexOfRmontopago)) {
          _tmpRmontopago = null;
        } else {
          _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
        }
        final String _tmpIddelivery;
        if (_cursor.isNull(_cursorIndexOfIddelivery)) {
          _tmpIddelivery = null;
        } else {
          _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final Integer _tmpIcomensales;
        if (_cursor.isNull(_cursorIndexOfIcomensales)) {
          _tmpIcomensales = null;
        } else {
          _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
        }
        // NULL or 0 becomes false; other values become true.
        final boolean _tmpTieneLlamador;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
        _tmpTieneLlamador = _tmp != 0;
        final String _tmpSpyatoken;
        if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
          _tmpSpyatoken = null;
        } else {
          _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
        }
        final String _tmpSpyaordercode;
        if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
          _tmpSpyaordercode = null;
        } else {
          _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
        }
        final String _tmpSpyaexpeditiontype;
        if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
          _tmpSpyaexpeditiontype = null;
        } else {
          _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
        }
        final boolean _tmpBpyaprepaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
        _tmpBpyaprepaid = _tmp_1 != 0;
        // Same constructor argument order as the other full-row reads.
        _item = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdCliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, so an exception while mapping does not leave the cursor open.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * Suspending lookup of an order by table number. It returns the first matching row, or null.
   */
  @Override
  public Object traerPedido(final int imesa, final Continuation<? super Pedidos> _continuation) {
    // There is no ORDER BY and no state filter. With several orders on the same table, the row
    // returned is whichever one SQLite yields first, and orders in any state can be returned.
    final String _sql = "SELECT * FROM Pedidos WHERE(imesa = ?)";
    // The table number is bound here, on the caller's thread, before the Callable runs on a
    // dispatcher.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imesa);
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false, so the read runs on Room's query dispatcher without opening a
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidos>() {
      @Override
      public Pedidos call() throws Exception {
        // The query runs on the dispatcher thread, using the statement bound before dispatch.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name in the SELECT * result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
          final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
          final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
          final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
          final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
          final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
          final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
          final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
          final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
          final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
          final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
          final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
          final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
          final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
          final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
          final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
          final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
          final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
          final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
          final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
          final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
          final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
          final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
          final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
          final Pedidos _result;
          // Only the first row is mapped, and any further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // Same null-aware mapping as the list reads, applied once.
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
            final String _tmpIdcliente;
            if (_cursor.isNull(_cursorIndexOfIdcliente)) {
              _tmpIdcliente = null;
            } else {
              _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
            }
            final Integer _tmpImesa;
            if (_cursor.isNull(_cursorIndexOfImesa)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
            }
            final String _tmpFpedido;
            if (_cursor.isNull(_cursorIndexOfFpedido)) {
              _tmpFpedido = null;
            } else {
              _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final String _tmpFanulacion;
            if (_cursor.isNull(_cursorIndexOfFanulacion)) {
              _tmpFanulacion = null;
            } else {
              _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
            }
            final Double _tmpRtotneto;
            if (_cursor.isNull(_cursorIndexOfRtotneto)) {
              _tmpRtotneto = null;
            } else {
              _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
            }
            final Double _tmpRtotdescuento;
            if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
              _tmpRtotdescuento = null;
            } else {
              _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
            }
            final Double _tmpRtotimpuestos;
            if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
              _tmpRtotimpuestos = null;
            } else {
              _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
            }
            final Double _tmpRtotbruto;
            if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
              _tmpRtotbruto = null;
            } else {
              _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
            }
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpScondventa;
            if (_cursor.isNull(_cursorIndexOfScondventa)) {
              _tmpScondventa = null;
            } else {
              _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
            }
            final String _tmpScondpago;
            if (_cursor.isNull(_cursorIndexOfScondpago)) {
              _tmpScondpago = null;
            } else {
              _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
            }
            final String _tmpBanulado;
            if (_cursor.isNull(_cursorIndexOfBanulado)) {
              _tmpBanulado = null;
            } else {
              _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpSobservacion;
            if (_cursor.isNull(_cursorIndexOfSobservacion)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
            }
            final String _tmpFpreparacion;
            if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
              _tmpFpreparacion = null;
            } else {
              _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
            }
            final String _tmpFenvio;
            if (_cursor.isNull(_cursorIndexOfFenvio)) {
              _tmpFenvio = null;
            } else {
              _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
            }
            final String _tmpFentrega;
            if (_cursor.isNull(_cursorIndexOfFentrega)) {
              _tmpFentrega = null;
            } else {
              _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
            }
            final String _tmpSoperadoranulacion;
            if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
              _tmpSoperadoranulacion = null;
            } else {
              _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSmail;
            if (_cursor.isNull(_cursorIndexOfSmail)) {
              _tmpSmail = null;
            } else {
              _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final Integer _tmpIorigen;
            if (_cursor.isNull(_cursorIndexOfIorigen)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
            }
            final Double _tmpRdistanciagps;
            if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
              _tmpRdistanciagps = null;
            } else {
              _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
            }
            final Integer _tmpItipopago;
            if (_cursor.isNull(_cursorIndexOfItipopago)) {
              _tmpItipopago = null;
            } else {
              _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
            }
            final Double _tmpRmontopago;
            if (_cursor.isNull(_cursorIndexOfRmontopago)) {
              _tmpRmontopago = null;
            } else {
              _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
            }
            final String _tmpIddelivery;
            if (_cursor.isNull(_cursorIndexOfIddelivery)) {
              _tmpIddelivery = null;
            } else {
              _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
            }
            final String _tmpIdventa;
            if (_cursor.isNull(_cursorIndexOfIdventa)) {
              _tmpIdventa = null;
            } else {
              _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
            }
            final Integer _tmpIcomensales;
            if (_cursor.isNull(_cursorIndexOfIcomensales)) {
              _tmpIcomensales = null;
            } else {
              _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
            }
            // NULL or 0 reads as false.
            final boolean _tmpTieneLlamador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
            _tmpTieneLlamador = _tmp != 0;
            final String _tmpSpyatoken;
            if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
              _tmpSpyatoken = null;
            } else {
              _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
            }
            final String _tmpSpyaordercode;
            if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
              _tmpSpyaordercode = null;
            } else {
              _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
            }
            final String _tmpSpyaexpeditiontype;
            if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
              _tmpSpyaexpeditiontype = null;
            } else {
              _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
            }
            final boolean _tmpBpyaprepaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
            _tmpBpyaprepaid = _tmp_1 != 0;
            // Built only when a row exists.
            _result = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
          } else {
            // With no order on that table, the suspending call resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // The pooled query is released after its single run, so each call to traerPedido
          // acquires a fresh one.
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }



  /**
   * Blocking lookup of the most recently loaded order on a table, skipping states 8 and 10. It
   * returns null when no order qualifies.
   */
  @Override
  public Pedidos traerPedidoAPI(final int imesa) {
    // ORDER BY fcarga DESC LIMIT 1 keeps only the row with the greatest fcarga. A NULL iestado
    // fails NOT IN, so such rows are skipped as well. If table 3 holds one order in state 10 and
    // one in state 1, only the state 1 order can be returned.
    final String _sql = "SELECT * FROM Pedidos WHERE imesa = ? AND iestado NOT IN (8, 10) ORDER BY fcarga DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The table number is bound as a long; a primitive int cannot be NULL.
    _statement.bindLong(_argIndex, imesa);
    // Blocking read on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
      final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
      final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
      final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
      final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
      final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
      final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
      final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
      final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
      final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
      final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
      final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
      final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
      final Pedidos _result;
      // LIMIT 1 allows at most one row, and moveToFirst returning false means no order qualifies.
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
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final Integer _tmpImesa;
        if (_cursor.isNull(_cursorIndexOfImesa)) {
          _tmpImesa = null;
        } else {
          _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
        }
        final String _tmpFpedido;
        if (_cursor.isNull(_cursorIndexOfFpedido)) {
          _tmpFpedido = null;
        } else {
          _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpFpreparacion;
        if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
          _tmpFpreparacion = null;
        } else {
          _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
        }
        final String _tmpFenvio;
        if (_cursor.isNull(_cursorIndexOfFenvio)) {
          _tmpFenvio = null;
        } else {
          _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
        }
        final String _tmpFentrega;
        if (_cursor.isNull(_cursorIndexOfFentrega)) {
          _tmpFentrega = null;
        } else {
          _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSmail;
        if (_cursor.isNull(_cursorIndexOfSmail)) {
          _tmpSmail = null;
        } else {
          _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final Integer _tmpIorigen;
        if (_cursor.isNull(_cursorIndexOfIorigen)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
        }
        final Double _tmpRdistanciagps;
        if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
          _tmpRdistanciagps = null;
        } else {
          _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
        }
        final Integer _tmpItipopago;
        if (_cursor.isNull(_cursorIndexOfItipopago)) {
          _tmpItipopago = null;
        } else {
          _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
        }
        final Double _tmpRmontopago;
        if (_cursor.isNull(_cursorIndexOfRmontopago)) {
          _tmpRmontopago = null;
        } else {
          _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
        }
        final String _tmpIddelivery;
        if (_cursor.isNull(_cursorIndexOfIddelivery)) {
          _tmpIddelivery = null;
        } else {
          _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final Integer _tmpIcomensales;
        if (_cursor.isNull(_cursorIndexOfIcomensales)) {
          _tmpIcomensales = null;
        } else {
          _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
        }
        // NULL or 0 reads as false; any other value reads as true.
        final boolean _tmpTieneLlamador;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
        _tmpTieneLlamador = _tmp != 0;
        final String _tmpSpyatoken;
        if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
          _tmpSpyatoken = null;
        } else {
          _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
        }
        final String _tmpSpyaordercode;
        if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
          _tmpSpyaordercode = null;
        } else {
          _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
        }
        final String _tmpSpyaexpeditiontype;
        if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
          _tmpSpyaexpeditiontype = null;
        } else {
          _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
        }
        final boolean _tmpBpyaprepaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
        _tmpBpyaprepaid = _tmp_1 != 0;
        // The full Pedidos is built from the newest qualifying row.
        _result = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
      } else {
        // When no order qualifies the method returns null, so callers must handle a missing order.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed before returning.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * Looks up a single order by its id, mapping the result row onto a Pedidos object,
   * or null when no row matches.
   */
  @Override
  public Object traerPedidoPorId(final String id, final Continuation<? super Pedidos> continuation) {
    // The parentheses around the condition do not change it; the query behaves like WHERE id = ?.
    final String _sql = "SELECT * FROM Pedidos WHERE(id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Handed to CoroutinesRoom.execute, so cancelling the coroutine also cancels the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on Room's query dispatcher with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidos>() {
      @Override
      public Pedidos call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
          final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
          final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
          final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
          final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
          final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
          final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
          final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
          final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
          final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
          final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
          final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
          final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
          final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
          final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
          final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
          final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
          final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
          final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
          final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
          final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
          final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
          final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
          final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
          final Pedidos _result;
          // Only the first row is mapped; one row per id is expected.
          if(_cursor.moveToFirst()) {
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
            final String _tmpIdcliente;
            if (_cursor.isNull(_cursorIndexOfIdcliente)) {
              _tmpIdcliente = null;
            } else {
              _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
            }
            final Integer _tmpImesa;
            if (_cursor.isNull(_cursorIndexOfImesa)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
            }
            final String _tmpFpedido;
            if (_cursor.isNull(_cursorIndexOfFpedido)) {
              _tmpFpedido = null;
            } else {
              _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final String _tmpFanulacion;
            if (_cursor.isNull(_cursorIndexOfFanulacion)) {
              _tmpFanulacion = null;
            } else {
              _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
            }
            final Double _tmpRtotneto;
            if (_cursor.isNull(_cursorIndexOfRtotneto)) {
              _tmpRtotneto = null;
            } else {
              _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
            }
            final Double _tmpRtotdescuento;
            if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
              _tmpRtotdescuento = null;
            } else {
              _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
            }
            final Double _tmpRtotimpuestos;
            if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
              _tmpRtotimpuestos = null;
            } else {
              _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
            }
            final Double _tmpRtotbruto;
            if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
              _tmpRtotbruto = null;
            } else {
              _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
            }
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpScondventa;
            if (_cursor.isNull(_cursorIndexOfScondventa)) {
              _tmpScondventa = null;
            } else {
              _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
            }
            final String _tmpScondpago;
            if (_cursor.isNull(_cursorIndexOfScondpago)) {
              _tmpScondpago = null;
            } else {
              _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
            }
            final String _tmpBanulado;
            if (_cursor.isNull(_cursorIndexOfBanulado)) {
              _tmpBanulado = null;
            } else {
              _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpSobservacion;
            if (_cursor.isNull(_cursorIndexOfSobservacion)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
            }
            final String _tmpFpreparacion;
            if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
              _tmpFpreparacion = null;
            } else {
              _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
            }
            final String _tmpFenvio;
            if (_cursor.isNull(_cursorIndexOfFenvio)) {
              _tmpFenvio = null;
            } else {
              _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
            }
            final String _tmpFentrega;
            if (_cursor.isNull(_cursorIndexOfFentrega)) {
              _tmpFentrega = null;
            } else {
              _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
            }
            final String _tmpSoperadoranulacion;
            if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
              _tmpSoperadoranulacion = null;
            } else {
              _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSmail;
            if (_cursor.isNull(_cursorIndexOfSmail)) {
              _tmpSmail = null;
            } else {
              _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final Integer _tmpIorigen;
            if (_cursor.isNull(_cursorIndexOfIorigen)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
            }
            final Double _tmpRdistanciagps;
            if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
              _tmpRdistanciagps = null;
            } else {
              _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
            }
            final Integer _tmpItipopago;
            if (_cursor.isNull(_cursorIndexOfItipopago)) {
              _tmpItipopago = null;
            } else {
              _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
            }
            final Double _tmpRmontopago;
            if (_cursor.isNull(_cursorIndexOfRmontopago)) {
              _tmpRmontopago = null;
            } else {
              _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
            }
            final String _tmpIddelivery;
            if (_cursor.isNull(_cursorIndexOfIddelivery)) {
              _tmpIddelivery = null;
            } else {
              _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
            }
            final String _tmpIdventa;
            if (_cursor.isNull(_cursorIndexOfIdventa)) {
              _tmpIdventa = null;
            } else {
              _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
            }
            final Integer _tmpIcomensales;
            if (_cursor.isNull(_cursorIndexOfIcomensales)) {
              _tmpIcomensales = null;
            } else {
              _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
            }
            // The booleans decode as non-zero, and NULL gives false.
            final boolean _tmpTieneLlamador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
            _tmpTieneLlamador = _tmp != 0;
            final String _tmpSpyatoken;
            if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
              _tmpSpyatoken = null;
            } else {
              _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
            }
            final String _tmpSpyaordercode;
            if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
              _tmpSpyaordercode = null;
            } else {
              _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
            }
            final String _tmpSpyaexpeditiontype;
            if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
              _tmpSpyaexpeditiontype = null;
            } else {
              _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
            }
            final boolean _tmpBpyaprepaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
            _tmpBpyaprepaid = _tmp_1 != 0;
            // Built only when moveToFirst found a row.
            _result = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
          } else {
            // For an unknown id the call resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // The statement is released after this single execution.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }



  /**
   * Suspending lookup of the newest order on a table whose state is not 0. It returns null when no
   * order qualifies.
   */
  @Override
  public Object getPedidoByMesa(final int imesa, final Continuation<? super Pedidos> $completion) {
    // This differs from traerPedidoAPI only in the states it skips: only 0 is excluded here, so
    // states 8 and 10 can be returned. NULL states fail NOT IN and are skipped. If table 4 holds a
    // state 0 order loaded later and a state 1 order loaded earlier, the state 1 order is
    // returned.
    final String _sql = "SELECT * FROM Pedidos WHERE imesa = ? AND iestado NOT IN (0) ORDER BY fcarga DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imesa);
    // CoroutinesRoom cancels this signal if the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read-only, on the query dispatcher, with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidos>() {
      @Override
      public Pedidos call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
          final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
          final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
          final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
          final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
          final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
          final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
          final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
          final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
          final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
          final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
          final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
          final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
          final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
          final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
          final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
          final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
          final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
          final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
          final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
          final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
          final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
          final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
          final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
          final Pedidos _result;
          // LIMIT 1 allows at most one row.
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
            final String _tmpIdcliente;
            if (_cursor.isNull(_cursorIndexOfIdcliente)) {
              _tmpIdcliente = null;
            } else {
              _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
            }
            final Integer _tmpImesa;
            if (_cursor.isNull(_cursorIndexOfImesa)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
            }
            final String _tmpFpedido;
            if (_cursor.isNull(_cursorIndexOfFpedido)) {
              _tmpFpedido = null;
            } else {
              _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final String _tmpFanulacion;
            if (_cursor.isNull(_cursorIndexOfFanulacion)) {
              _tmpFanulacion = null;
            } else {
              _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
            }
            final Double _tmpRtotneto;
            if (_cursor.isNull(_cursorIndexOfRtotneto)) {
              _tmpRtotneto = null;
            } else {
              _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
            }
            final Double _tmpRtotdescuento;
            if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
              _tmpRtotdescuento = null;
            } else {
              _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
            }
            final Double _tmpRtotimpuestos;
            if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
              _tmpRtotimpuestos = null;
            } else {
              _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
            }
            final Double _tmpRtotbruto;
            if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
              _tmpRtotbruto = null;
            } else {
              _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
            }
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpScondventa;
            if (_cursor.isNull(_cursorIndexOfScondventa)) {
              _tmpScondventa = null;
            } else {
              _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
            }
            final String _tmpScondpago;
            if (_cursor.isNull(_cursorIndexOfScondpago)) {
              _tmpScondpago = null;
            } else {
              _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
            }
            final String _tmpBanulado;
            if (_cursor.isNull(_cursorIndexOfBanulado)) {
              _tmpBanulado = null;
            } else {
              _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpSobservacion;
            if (_cursor.isNull(_cursorIndexOfSobservacion)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
            }
            final String _tmpFpreparacion;
            if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
              _tmpFpreparacion = null;
            } else {
              _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
            }
            final String _tmpFenvio;
            if (_cursor.isNull(_cursorIndexOfFenvio)) {
              _tmpFenvio = null;
            } else {
              _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
            }
            final String _tmpFentrega;
            if (_cursor.isNull(_cursorIndexOfFentrega)) {
              _tmpFentrega = null;
            } else {
              _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
            }
            final String _tmpSoperadoranulacion;
            if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
              _tmpSoperadoranulacion = null;
            } else {
              _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSmail;
            if (_cursor.isNull(_cursorIndexOfSmail)) {
              _tmpSmail = null;
            } else {
              _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final Integer _tmpIorigen;
            if (_cursor.isNull(_cursorIndexOfIorigen)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
            }
            final Double _tmpRdistanciagps;
            if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
              _tmpRdistanciagps = null;
            } else {
              _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
            }
            final Integer _tmpItipopago;
            if (_cursor.isNull(_cursorIndexOfItipopago)) {
              _tmpItipopago = null;
            } else {
              _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
            }
            final Double _tmpRmontopago;
            if (_cursor.isNull(_cursorIndexOfRmontopago)) {
              _tmpRmontopago = null;
            } else {
              _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
            }
            final String _tmpIddelivery;
            if (_cursor.isNull(_cursorIndexOfIddelivery)) {
              _tmpIddelivery = null;
            } else {
              _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
            }
            final String _tmpIdventa;
            if (_cursor.isNull(_cursorIndexOfIdventa)) {
              _tmpIdventa = null;
            } else {
              _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
            }
            final Integer _tmpIcomensales;
            if (_cursor.isNull(_cursorIndexOfIcomensales)) {
              _tmpIcomensales = null;
            } else {
              _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
            }
            // NULL or 0 reads as false.
            final boolean _tmpTieneLlamador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
            _tmpTieneLlamador = _tmp != 0;
            final String _tmpSpyatoken;
            if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
              _tmpSpyatoken = null;
            } else {
              _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
            }
            final String _tmpSpyaordercode;
            if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
              _tmpSpyaordercode = null;
            } else {
              _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
            }
            final String _tmpSpyaexpeditiontype;
            if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
              _tmpSpyaexpeditiontype = null;
            } else {
              _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
            }
            final boolean _tmpBpyaprepaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
            _tmpBpyaprepaid = _tmp_1 != 0;
            // The full order is built from the selected row.
            _result = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
          } else {
            // When no order qualifies the call resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // The query runs once, then the pooled query goes back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }



  /**
   * LiveData of up to 100 orders chosen by origin and state, newest first. It queries again
   * whenever the Pedidos table changes while it is observed.
   */
  @Override
  public LiveData<List<Pedidos>> traerPedidosKVSLivedata() {
    // SQLite column names are case-insensitive, so iOrigen and iEstado mean iorigen and iestado.
    // Origins 0, 1 and 3 show states 0, 1, 4, 6 and 7, origin 2 shows the same states except 0,
    // and any row with a non-zero iMesa shows regardless of origin or state. An origin 2 order in
    // state 0 with iMesa 0 is hidden, but the same order with iMesa 5 is listed.
    final String _sql = "SELECT * FROM \"Pedidos\"\n"
            + "        WHERE ((iOrigen in (0, 1) AND iEstado in (0, 1, 4, 6, 7)) OR\n"
            + "               (iOrigen = 2 AND iEstado in (1, 4, 6, 7)) OR\n"
            + "               (iOrigen = 3 AND iEstado in (0, 1, 4, 6, 7)) OR\n"
            + "               iMesa <> 0)\n"
            + "        ORDER BY fCarga DESC LIMIT 100";
    // Acquired once and kept, because the LiveData's Callable runs this same statement every time
    // the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches Pedidos through the invalidation tracker. While the LiveData has
    // active observers, any write to that table schedules call() again on Room's query executor,
    // and the new list is posted. inTransaction is false, so each run is a plain read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos"}, false, new Callable<List<Pedidos>>() {
      @Override
      public List<Pedidos> call() throws Exception {
        // The query runs on the executor thread. The statement is not released here, because later
        // runs still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name on each run, from the SELECT * result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
          final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
          final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
          final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
          final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
          final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
          final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
          final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
          final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
          final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
          final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
          final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
          final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
          final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
          final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
          final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
          final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
          final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
          final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
          final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
          final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
          final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
          final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
          final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
          // LIMIT 100 caps the list at 100 entries, and an empty table gives an empty list.
          final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidos _item;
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
            final String _tmpIdcliente;
            if (_cursor.isNull(_cursorIndexOfIdcliente)) {
              _tmpIdcliente = null;
            } else {
              _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
            }
            final Integer _tmpImesa;
            if (_cursor.isNull(_cursorIndexOfImesa)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
            }
            final String _tmpFpedido;
            if (_cursor.isNull(_cursorIndexOfFpedido)) {
              _tmpFpedido = null;
            } else {
              _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final String _tmpFanulacion;
            if (_cursor.isNull(_cursorIndexOfFanulacion)) {
              _tmpFanulacion = null;
            } else {
              _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
            }
            final Double _tmpRtotneto;
            if (_cursor.isNull(_cursorIndexOfRtotneto)) {
              _tmpRtotneto = null;
            } else {
              _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
            }
            final Double _tmpRtotdescuento;
            if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
              _tmpRtotdescuento = null;
            } else {
              _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
            }
            final Double _tmpRtotimpuestos;
            if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
              _tmpRtotimpuestos = null;
            } else {
              _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
            }
            final Double _tmpRtotbruto;
            if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
              _tmpRtotbruto = null;
            } else {
              _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
            }
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpScondventa;
            if (_cursor.isNull(_cursorIndexOfScondventa)) {
              _tmpScondventa = null;
            } else {
              _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
            }
            final String _tmpScondpago;
            if (_cursor.isNull(_cursorIndexOfScondpago)) {
              _tmpScondpago = null;
            } else {
              _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
            }
            final String _tmpBanulado;
            if (_cursor.isNull(_cursorIndexOfBanulado)) {
              _tmpBanulado = null;
            } else {
              _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpSobservacion;
            if (_cursor.isNull(_cursorIndexOfSobservacion)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
            }
            final String _tmpFpreparacion;
            if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
              _tmpFpreparacion = null;
            } else {
              _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
            }
            final String _tmpFenvio;
            if (_cursor.isNull(_cursorIndexOfFenvio)) {
              _tmpFenvio = null;
            } else {
              _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
            }
            final String _tmpFentrega;
            if (_cursor.isNull(_cursorIndexOfFentrega)) {
              _tmpFentrega = null;
            } else {
              _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
            }
            final String _tmpSoperadoranulacion;
            if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
              _tmpSoperadoranulacion = null;
            } else {
              _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSmail;
            if (_cursor.isNull(_cursorIndexOfSmail)) {
              _tmpSmail = null;
            } else {
              _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final Integer _tmpIorigen;
            if (_cursor.isNull(_cursorIndexOfIorigen)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
            }
            final Double _tmpRdistanciagps;
            if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
              _tmpRdistanciagps = null;
            } else {
              _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
            }
            final Integer _tmpItipopago;
            if (_cursor.isNull(_cursorIndexOfItipopago)) {
              _tmpItipopago = null;
            } else {
              _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
            }
            final Double _tmpRmontopago;
            if (_cursor.isNull(_cursorIndexOfRmontopago)) {
              _tmpRmontopago = null;
            } else {
              _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
            }
            final String _tmpIddelivery;
            if (_cursor.isNull(_cursorIndexOfIddelivery)) {
              _tmpIddelivery = null;
            } else {
              _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
            }
            final String _tmpIdventa;
            if (_cursor.isNull(_cursorIndexOfIdventa)) {
              _tmpIdventa = null;
            } else {
              _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
            }
            final Integer _tmpIcomensales;
            if (_cursor.isNull(_cursorIndexOfIcomensales)) {
              _tmpIcomensales = null;
            } else {
              _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
            }
            // NULL or 0 reads as false.
            final boolean _tmpTieneLlamador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
            _tmpTieneLlamador = _tmp != 0;
            final String _tmpSpyatoken;
            if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
              _tmpSpyatoken = null;
            } else {
              _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
            }
            final String _tmpSpyaordercode;
            if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
              _tmpSpyaordercode = null;
            } else {
              _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
            }
            final String _tmpSpyaexpeditiontype;
            if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
              _tmpSpyaexpeditiontype = null;
            } else {
              _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
            }
            final boolean _tmpBpyaprepaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
            _tmpBpyaprepaid = _tmp_1 != 0;
            // Same constructor argument order as every full-row read in this class.
            _item = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays open for the next one.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the garbage collector finalizes this Callable, that
      // is, after the LiveData holding it is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * LiveData of up to 500 table orders (non-zero imesa) that have no deletion stamp and are not in
   * state 8 or 10, newest first. It queries again on each Pedidos change.
   */
  @Override
  public LiveData<List<Pedidos>> traerPedidosLivedata() {
    // imesa <> 0 also drops NULL table numbers, deletedon IS NULL drops rows that carry a deletion
    // stamp, and NOT IN (8, 10) drops NULL states as well as those two values.
    final String _sql = "SELECT * FROM Pedidos WHERE imesa <> 0 AND deletedon IS NULL AND iestado NOT IN (8, 10) ORDER BY fcarga DESC LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only Pedidos, the one table this query reads.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Pedidos"}, false, new Callable<List<Pedidos>>() {
      // finalize is declared before call here, but the order has no effect: the statement is still
      // released only when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Pedidos> call() throws Exception {
        // Reuses the one bound statement on every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
          final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
          final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
          final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
          final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
          final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
          final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
          final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
          final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
          final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
          final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
          final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
          final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
          final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
          final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
          final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
          final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
          final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
          final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
          final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
          final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
          final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
          final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
          final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
          final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidos _item;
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
            final String _tmpIdcliente;
            if (_cursor.isNull(_cursorIndexOfIdcliente)) {
              _tmpIdcliente = null;
            } else {
              _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
            }
            final Integer _tmpImesa;
            if (_cursor.isNull(_cursorIndexOfImesa)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
            }
            final String _tmpFpedido;
            if (_cursor.isNull(_cursorIndexOfFpedido)) {
              _tmpFpedido = null;
            } else {
              _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final String _tmpFanulacion;
            if (_cursor.isNull(_cursorIndexOfFanulacion)) {
              _tmpFanulacion = null;
            } else {
              _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
            }
            final Double _tmpRtotneto;
            if (_cursor.isNull(_cursorIndexOfRtotneto)) {
              _tmpRtotneto = null;
            } else {
              _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
            }
            final Double _tmpRtotdescuento;
            if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
              _tmpRtotdescuento = null;
            } else {
              _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
            }
            final Double _tmpRtotimpuestos;
            if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
              _tmpRtotimpuestos = null;
            } else {
              _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
            }
            final Double _tmpRtotbruto;
            if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
              _tmpRtotbruto = null;
            } else {
              _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
            }
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpScondventa;
            if (_cursor.isNull(_cursorIndexOfScondventa)) {
              _tmpScondventa = null;
            } else {
              _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
            }
            final String _tmpScondpago;
            if (_cursor.isNull(_cursorIndexOfScondpago)) {
              _tmpScondpago = null;
            } else {
              _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
            }
            final String _tmpBanulado;
            if (_cursor.isNull(_cursorIndexOfBanulado)) {
              _tmpBanulado = null;
            } else {
              _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpSobservacion;
            if (_cursor.isNull(_cursorIndexOfSobservacion)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
            }
            final String _tmpFpreparacion;
            if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
              _tmpFpreparacion = null;
            } else {
              _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
            }
            final String _tmpFenvio;
            if (_cursor.isNull(_cursorIndexOfFenvio)) {
              _tmpFenvio = null;
            } else {
              _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
            }
            final String _tmpFentrega;
            if (_cursor.isNull(_cursorIndexOfFentrega)) {
              _tmpFentrega = null;
            } else {
              _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
            }
            final String _tmpSoperadoranulacion;
            if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
              _tmpSoperadoranulacion = null;
            } else {
              _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSmail;
            if (_cursor.isNull(_cursorIndexOfSmail)) {
              _tmpSmail = null;
            } else {
              _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final Integer _tmpIorigen;
            if (_cursor.isNull(_cursorIndexOfIorigen)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
            }
            final Double _tmpRdistanciagps;
            if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
              _tmpRdistanciagps = null;
            } else {
              _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
            }
            final Integer _tmpItipopago;
            if (_cursor.isNull(_cursorIndexOfItipopago)) {
              _tmpItipopago = null;
            } else {
              _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
            }
            final Double _tmpRmontopago;
            if (_cursor.isNull(_cursorIndexOfRmontopago)) {
              _tmpRmontopago = null;
            } else {
              _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
            }
            final String _tmpIddelivery;
            if (_cursor.isNull(_cursorIndexOfIddelivery)) {
              _tmpIddelivery = null;
            } else {
              _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
            }
            final String _tmpIdventa;
            if (_cursor.isNull(_cursorIndexOfIdventa)) {
              _tmpIdventa = null;
            } else {
              _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
            }
            final Integer _tmpIcomensales;
            if (_cursor.isNull(_cursorIndexOfIcomensales)) {
              _tmpIcomensales = null;
            } else {
              _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
            }
            // NULL or 0 reads as false.
            final boolean _tmpTieneLlamador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
            _tmpTieneLlamador = _tmp != 0;
            final String _tmpSpyatoken;
            if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
              _tmpSpyatoken = null;
            } else {
              _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
            }
            final String _tmpSpyaordercode;
            if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
              _tmpSpyaordercode = null;
            } else {
              _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
            }
            final String _tmpSpyaexpeditiontype;
            if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
              _tmpSpyaexpeditiontype = null;
            } else {
              _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
            }
            final boolean _tmpBpyaprepaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
            _tmpBpyaprepaid = _tmp_1 != 0;
            // Constructor argument order as in the other full-row reads.
            _item = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on each run, and the statement stays for later runs.
          _cursor.close();
        }
      }
    });
  }



  // ── Pedidos por mostrador ────────────────────────────────────────────────────
  // Pedidos no borrados, excluyendo los estados 8 y 10, ordenados por fcarga
  // descendente (más nuevo primero) y limitados a 500 filas.
  @Override
  public LiveData<List<Pedidos>> traerPedidosConMostradorLivedata() {
    // Unlike traerPedidosLivedata there is no imesa condition, so table orders and counter orders
    // both appear in this list.
    final String _sql = "SELECT * FROM Pedidos WHERE deletedon IS NULL AND iestado NOT IN (8, 10) ORDER BY fcarga DESC LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Queries again after every Pedidos write while observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Pedidos"}, false, new Callable<List<Pedidos>>() {
      @Override
      public List<Pedidos> call() throws Exception {
        // Every run uses the same shared statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
          final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
          final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
          final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
          final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
          final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
          final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
          final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
          final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
          final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
          final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
          final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
          final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
          final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
          final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
          final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
          final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
          final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
          final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
          final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
          final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
          final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
          final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
          final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
          final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
          final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
          final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
          final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
          final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
          final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
          final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
          final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
          // These index variables are capitalised differently from the other methods, but the
          // column names they look up are the same.
          final int _cursorIndexOfSpyaToken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
          final int _cursorIndexOfSpyaOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
          final int _cursorIndexOfSpyaExpeditionType = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
          final int _cursorIndexOfBpyaPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
          final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidos _item;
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
            final String _tmpIdcliente;
            if (_cursor.isNull(_cursorIndexOfIdcliente)) {
              _tmpIdcliente = null;
            } else {
              _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
            }
            final Integer _tmpImesa;
            if (_cursor.isNull(_cursorIndexOfImesa)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
            }
            final String _tmpFpedido;
            if (_cursor.isNull(_cursorIndexOfFpedido)) {
              _tmpFpedido = null;
            } else {
              _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
            }
            final String _tmpFcarga;
            if (_cursor.isNull(_cursorIndexOfFcarga)) {
              _tmpFcarga = null;
            } else {
              _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
            }
            final String _tmpFanulacion;
            if (_cursor.isNull(_cursorIndexOfFanulacion)) {
              _tmpFanulacion = null;
            } else {
              _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
            }
            final Double _tmpRtotneto;
            if (_cursor.isNull(_cursorIndexOfRtotneto)) {
              _tmpRtotneto = null;
            } else {
              _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
            }
            final Double _tmpRtotdescuento;
            if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
              _tmpRtotdescuento = null;
            } else {
              _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
            }
            final Double _tmpRtotimpuestos;
            if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
              _tmpRtotimpuestos = null;
            } else {
              _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
            }
            final Double _tmpRtotbruto;
            if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
              _tmpRtotbruto = null;
            } else {
              _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
            }
            final String _tmpScodvendedor;
            if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
              _tmpScodvendedor = null;
            } else {
              _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
            }
            final String _tmpScondventa;
            if (_cursor.isNull(_cursorIndexOfScondventa)) {
              _tmpScondventa = null;
            } else {
              _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
            }
            final String _tmpScondpago;
            if (_cursor.isNull(_cursorIndexOfScondpago)) {
              _tmpScondpago = null;
            } else {
              _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
            }
            final String _tmpBanulado;
            if (_cursor.isNull(_cursorIndexOfBanulado)) {
              _tmpBanulado = null;
            } else {
              _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
            }
            final String _tmpIdvendedor;
            if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
              _tmpIdvendedor = null;
            } else {
              _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
            }
            final Integer _tmpItipo;
            if (_cursor.isNull(_cursorIndexOfItipo)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
            }
            final Integer _tmpIestado;
            if (_cursor.isNull(_cursorIndexOfIestado)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
            }
            final String _tmpSobservacion;
            if (_cursor.isNull(_cursorIndexOfSobservacion)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
            }
            final String _tmpFpreparacion;
            if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
              _tmpFpreparacion = null;
            } else {
              _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
            }
            final String _tmpFenvio;
            if (_cursor.isNull(_cursorIndexOfFenvio)) {
              _tmpFenvio = null;
            } else {
              _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
            }
            final String _tmpFentrega;
            if (_cursor.isNull(_cursorIndexOfFentrega)) {
              _tmpFentrega = null;
            } else {
              _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
            }
            final String _tmpSoperadoranulacion;
            if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
              _tmpSoperadoranulacion = null;
            } else {
              _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
            final String _tmpSnombre;
            if (_cursor.isNull(_cursorIndexOfSnombre)) {
              _tmpSnombre = null;
            } else {
              _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
            }
            final String _tmpSdocumento;
            if (_cursor.isNull(_cursorIndexOfSdocumento)) {
              _tmpSdocumento = null;
            } else {
              _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
            }
            final String _tmpSmail;
            if (_cursor.isNull(_cursorIndexOfSmail)) {
              _tmpSmail = null;
            } else {
              _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpStelefono;
            if (_cursor.isNull(_cursorIndexOfStelefono)) {
              _tmpStelefono = null;
            } else {
              _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
            }
            final Integer _tmpIorigen;
            if (_cursor.isNull(_cursorIndexOfIorigen)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
            }
            final Double _tmpRdistanciagps;
            if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
              _tmpRdistanciagps = null;
            } else {
              _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
            }
            final Integer _tmpItipopago;
            if (_cursor.isNull(_cursorIndexOfItipopago)) {
              _tmpItipopago = null;
            } else {
              _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
            }
            final Double _tmpRmontopago;
            if (_cursor.isNull(_cursorIndexOfRmontopago)) {
              _tmpRmontopago = null;
            } else {
              _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
            }
            final String _tmpIddelivery;
            if (_cursor.isNull(_cursorIndexOfIddelivery)) {
              _tmpIddelivery = null;
            } else {
              _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
            }
            final String _tmpIdventa;
            if (_cursor.isNull(_cursorIndexOfIdventa)) {
              _tmpIdventa = null;
            } else {
              _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
            }
            final Integer _tmpIcomensales;
            if (_cursor.isNull(_cursorIndexOfIcomensales)) {
              _tmpIcomensales = null;
            } else {
              _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
            }
            // NULL or 0 reads as false.
            final boolean _tmpTieneLlamador;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
            _tmpTieneLlamador = _tmp != 0;
            final String _tmpSpyaToken;
            if (_cursor.isNull(_cursorIndexOfSpyaToken)) {
              _tmpSpyaToken = null;
            } else {
              _tmpSpyaToken = _cursor.getString(_cursorIndexOfSpyaToken);
            }
            final String _tmpSpyaOrderCode;
            if (_cursor.isNull(_cursorIndexOfSpyaOrderCode)) {
              _tmpSpyaOrderCode = null;
            } else {
              _tmpSpyaOrderCode = _cursor.getString(_cursorIndexOfSpyaOrderCode);
            }
            final String _tmpSpyaExpeditionType;
            if (_cursor.isNull(_cursorIndexOfSpyaExpeditionType)) {
              _tmpSpyaExpeditionType = null;
            } else {
              _tmpSpyaExpeditionType = _cursor.getString(_cursorIndexOfSpyaExpeditionType);
            }
            final boolean _tmpBpyaPrepaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaPrepaid);
            _tmpBpyaPrepaid = _tmp_1 != 0;
            // Constructor argument order as elsewhere in this class.
            _item = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyaToken,_tmpSpyaOrderCode,_tmpSpyaExpeditionType,_tmpBpyaPrepaid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on each run.
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * Blocking read of counter orders: rows with no table number (0 or NULL), no deletion stamp and
   * a state other than 8 or 10, newest first, with no row limit.
   */
  @Override
  public List<Pedidos> traerPedidosMostrador() {
    // The explicit 'imesa IS NULL' is needed because imesa = 0 alone would skip rows with no table
    // number. Together with the imesa <> 0 of traerPedidosLivedata, it splits the live orders into
    // counter orders and table orders with no overlap.
    final String _sql = "SELECT * FROM Pedidos WHERE (imesa = 0 OR imesa IS NULL) AND deletedon IS NULL AND iestado NOT IN (8, 10) ORDER BY fcarga DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the caller's thread and throws if called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idcliente");
      final int _cursorIndexOfImesa = CursorUtil.getColumnIndexOrThrow(_cursor, "imesa");
      final int _cursorIndexOfFpedido = CursorUtil.getColumnIndexOrThrow(_cursor, "fpedido");
      final int _cursorIndexOfFcarga = CursorUtil.getColumnIndexOrThrow(_cursor, "fcarga");
      final int _cursorIndexOfFanulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fanulacion");
      final int _cursorIndexOfRtotneto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotneto");
      final int _cursorIndexOfRtotdescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotdescuento");
      final int _cursorIndexOfRtotimpuestos = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotimpuestos");
      final int _cursorIndexOfRtotbruto = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotbruto");
      final int _cursorIndexOfScodvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "scodvendedor");
      final int _cursorIndexOfScondventa = CursorUtil.getColumnIndexOrThrow(_cursor, "scondventa");
      final int _cursorIndexOfScondpago = CursorUtil.getColumnIndexOrThrow(_cursor, "scondpago");
      final int _cursorIndexOfBanulado = CursorUtil.getColumnIndexOrThrow(_cursor, "banulado");
      final int _cursorIndexOfIdvendedor = CursorUtil.getColumnIndexOrThrow(_cursor, "idvendedor");
      final int _cursorIndexOfItipo = CursorUtil.getColumnIndexOrThrow(_cursor, "itipo");
      final int _cursorIndexOfIestado = CursorUtil.getColumnIndexOrThrow(_cursor, "iestado");
      final int _cursorIndexOfSobservacion = CursorUtil.getColumnIndexOrThrow(_cursor, "sobservacion");
      final int _cursorIndexOfFpreparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fpreparacion");
      final int _cursorIndexOfFenvio = CursorUtil.getColumnIndexOrThrow(_cursor, "fenvio");
      final int _cursorIndexOfFentrega = CursorUtil.getColumnIndexOrThrow(_cursor, "fentrega");
      final int _cursorIndexOfSoperadoranulacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadoranulacion");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfSnombre = CursorUtil.getColumnIndexOrThrow(_cursor, "snombre");
      final int _cursorIndexOfSdocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "sdocumento");
      final int _cursorIndexOfSmail = CursorUtil.getColumnIndexOrThrow(_cursor, "smail");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfStelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "stelefono");
      final int _cursorIndexOfIorigen = CursorUtil.getColumnIndexOrThrow(_cursor, "iorigen");
      final int _cursorIndexOfRdistanciagps = CursorUtil.getColumnIndexOrThrow(_cursor, "rdistanciagps");
      final int _cursorIndexOfItipopago = CursorUtil.getColumnIndexOrThrow(_cursor, "itipopago");
      final int _cursorIndexOfRmontopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontopago");
      final int _cursorIndexOfIddelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "iddelivery");
      final int _cursorIndexOfIdventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idventa");
      final int _cursorIndexOfIcomensales = CursorUtil.getColumnIndexOrThrow(_cursor, "icomensales");
      final int _cursorIndexOfTieneLlamador = CursorUtil.getColumnIndexOrThrow(_cursor, "tieneLlamador");
      final int _cursorIndexOfSpyatoken = CursorUtil.getColumnIndexOrThrow(_cursor, "spyatoken");
      final int _cursorIndexOfSpyaordercode = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaordercode");
      final int _cursorIndexOfSpyaexpeditiontype = CursorUtil.getColumnIndexOrThrow(_cursor, "spyaexpeditiontype");
      final int _cursorIndexOfBpyaprepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "bpyaprepaid");
      // There is no LIMIT, so the list can hold every qualifying order.
      final List<Pedidos> _result = new ArrayList<Pedidos>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pedidos _item;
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
        final String _tmpIdcliente;
        if (_cursor.isNull(_cursorIndexOfIdcliente)) {
          _tmpIdcliente = null;
        } else {
          _tmpIdcliente = _cursor.getString(_cursorIndexOfIdcliente);
        }
        final Integer _tmpImesa;
        if (_cursor.isNull(_cursorIndexOfImesa)) {
          _tmpImesa = null;
        } else {
          _tmpImesa = _cursor.getInt(_cursorIndexOfImesa);
        }
        final String _tmpFpedido;
        if (_cursor.isNull(_cursorIndexOfFpedido)) {
          _tmpFpedido = null;
        } else {
          _tmpFpedido = _cursor.getString(_cursorIndexOfFpedido);
        }
        final String _tmpFcarga;
        if (_cursor.isNull(_cursorIndexOfFcarga)) {
          _tmpFcarga = null;
        } else {
          _tmpFcarga = _cursor.getString(_cursorIndexOfFcarga);
        }
        final String _tmpFanulacion;
        if (_cursor.isNull(_cursorIndexOfFanulacion)) {
          _tmpFanulacion = null;
        } else {
          _tmpFanulacion = _cursor.getString(_cursorIndexOfFanulacion);
        }
        final Double _tmpRtotneto;
        if (_cursor.isNull(_cursorIndexOfRtotneto)) {
          _tmpRtotneto = null;
        } else {
          _tmpRtotneto = _cursor.getDouble(_cursorIndexOfRtotneto);
        }
        final Double _tmpRtotdescuento;
        if (_cursor.isNull(_cursorIndexOfRtotdescuento)) {
          _tmpRtotdescuento = null;
        } else {
          _tmpRtotdescuento = _cursor.getDouble(_cursorIndexOfRtotdescuento);
        }
        final Double _tmpRtotimpuestos;
        if (_cursor.isNull(_cursorIndexOfRtotimpuestos)) {
          _tmpRtotimpuestos = null;
        } else {
          _tmpRtotimpuestos = _cursor.getDouble(_cursorIndexOfRtotimpuestos);
        }
        final Double _tmpRtotbruto;
        if (_cursor.isNull(_cursorIndexOfRtotbruto)) {
          _tmpRtotbruto = null;
        } else {
          _tmpRtotbruto = _cursor.getDouble(_cursorIndexOfRtotbruto);
        }
        final String _tmpScodvendedor;
        if (_cursor.isNull(_cursorIndexOfScodvendedor)) {
          _tmpScodvendedor = null;
        } else {
          _tmpScodvendedor = _cursor.getString(_cursorIndexOfScodvendedor);
        }
        final String _tmpScondventa;
        if (_cursor.isNull(_cursorIndexOfScondventa)) {
          _tmpScondventa = null;
        } else {
          _tmpScondventa = _cursor.getString(_cursorIndexOfScondventa);
        }
        final String _tmpScondpago;
        if (_cursor.isNull(_cursorIndexOfScondpago)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(_cursorIndexOfScondpago);
        }
        final String _tmpBanulado;
        if (_cursor.isNull(_cursorIndexOfBanulado)) {
          _tmpBanulado = null;
        } else {
          _tmpBanulado = _cursor.getString(_cursorIndexOfBanulado);
        }
        final String _tmpIdvendedor;
        if (_cursor.isNull(_cursorIndexOfIdvendedor)) {
          _tmpIdvendedor = null;
        } else {
          _tmpIdvendedor = _cursor.getString(_cursorIndexOfIdvendedor);
        }
        final Integer _tmpItipo;
        if (_cursor.isNull(_cursorIndexOfItipo)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(_cursorIndexOfItipo);
        }
        final Integer _tmpIestado;
        if (_cursor.isNull(_cursorIndexOfIestado)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(_cursorIndexOfIestado);
        }
        final String _tmpSobservacion;
        if (_cursor.isNull(_cursorIndexOfSobservacion)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(_cursorIndexOfSobservacion);
        }
        final String _tmpFpreparacion;
        if (_cursor.isNull(_cursorIndexOfFpreparacion)) {
          _tmpFpreparacion = null;
        } else {
          _tmpFpreparacion = _cursor.getString(_cursorIndexOfFpreparacion);
        }
        final String _tmpFenvio;
        if (_cursor.isNull(_cursorIndexOfFenvio)) {
          _tmpFenvio = null;
        } else {
          _tmpFenvio = _cursor.getString(_cursorIndexOfFenvio);
        }
        final String _tmpFentrega;
        if (_cursor.isNull(_cursorIndexOfFentrega)) {
          _tmpFentrega = null;
        } else {
          _tmpFentrega = _cursor.getString(_cursorIndexOfFentrega);
        }
        final String _tmpSoperadoranulacion;
        if (_cursor.isNull(_cursorIndexOfSoperadoranulacion)) {
          _tmpSoperadoranulacion = null;
        } else {
          _tmpSoperadoranulacion = _cursor.getString(_cursorIndexOfSoperadoranulacion);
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
        final String _tmpSnombre;
        if (_cursor.isNull(_cursorIndexOfSnombre)) {
          _tmpSnombre = null;
        } else {
          _tmpSnombre = _cursor.getString(_cursorIndexOfSnombre);
        }
        final String _tmpSdocumento;
        if (_cursor.isNull(_cursorIndexOfSdocumento)) {
          _tmpSdocumento = null;
        } else {
          _tmpSdocumento = _cursor.getString(_cursorIndexOfSdocumento);
        }
        final String _tmpSmail;
        if (_cursor.isNull(_cursorIndexOfSmail)) {
          _tmpSmail = null;
        } else {
          _tmpSmail = _cursor.getString(_cursorIndexOfSmail);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpStelefono;
        if (_cursor.isNull(_cursorIndexOfStelefono)) {
          _tmpStelefono = null;
        } else {
          _tmpStelefono = _cursor.getString(_cursorIndexOfStelefono);
        }
        final Integer _tmpIorigen;
        if (_cursor.isNull(_cursorIndexOfIorigen)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(_cursorIndexOfIorigen);
        }
        final Double _tmpRdistanciagps;
        if (_cursor.isNull(_cursorIndexOfRdistanciagps)) {
          _tmpRdistanciagps = null;
        } else {
          _tmpRdistanciagps = _cursor.getDouble(_cursorIndexOfRdistanciagps);
        }
        final Integer _tmpItipopago;
        if (_cursor.isNull(_cursorIndexOfItipopago)) {
          _tmpItipopago = null;
        } else {
          _tmpItipopago = _cursor.getInt(_cursorIndexOfItipopago);
        }
        final Double _tmpRmontopago;
        if (_cursor.isNull(_cursorIndexOfRmontopago)) {
          _tmpRmontopago = null;
        } else {
          _tmpRmontopago = _cursor.getDouble(_cursorIndexOfRmontopago);
        }
        final String _tmpIddelivery;
        if (_cursor.isNull(_cursorIndexOfIddelivery)) {
          _tmpIddelivery = null;
        } else {
          _tmpIddelivery = _cursor.getString(_cursorIndexOfIddelivery);
        }
        final String _tmpIdventa;
        if (_cursor.isNull(_cursorIndexOfIdventa)) {
          _tmpIdventa = null;
        } else {
          _tmpIdventa = _cursor.getString(_cursorIndexOfIdventa);
        }
        final Integer _tmpIcomensales;
        if (_cursor.isNull(_cursorIndexOfIcomensales)) {
          _tmpIcomensales = null;
        } else {
          _tmpIcomensales = _cursor.getInt(_cursorIndexOfIcomensales);
        }
        // NULL or 0 reads as false.
        final boolean _tmpTieneLlamador;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTieneLlamador);
        _tmpTieneLlamador = _tmp != 0;
        final String _tmpSpyatoken;
        if (_cursor.isNull(_cursorIndexOfSpyatoken)) {
          _tmpSpyatoken = null;
        } else {
          _tmpSpyatoken = _cursor.getString(_cursorIndexOfSpyatoken);
        }
        final String _tmpSpyaordercode;
        if (_cursor.isNull(_cursorIndexOfSpyaordercode)) {
          _tmpSpyaordercode = null;
        } else {
          _tmpSpyaordercode = _cursor.getString(_cursorIndexOfSpyaordercode);
        }
        final String _tmpSpyaexpeditiontype;
        if (_cursor.isNull(_cursorIndexOfSpyaexpeditiontype)) {
          _tmpSpyaexpeditiontype = null;
        } else {
          _tmpSpyaexpeditiontype = _cursor.getString(_cursorIndexOfSpyaexpeditiontype);
        }
        final boolean _tmpBpyaprepaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
        _tmpBpyaprepaid = _tmp_1 != 0;
        // Constructor argument order as in the other full-row reads.
        _item = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed in every case.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * LiveData that lists counter orders for display, joined with Clientes and Vendedores and
   * filtered by a time window and a search text. It orders them by state, then by newest load
   * time, and returns at most 500 rows.
   */
  @Override
  public LiveData<List<MostrarPedidos>> traerMostrarPedidos(final String iHoras,
      final String sBuscar) {
    // FROM Pedidos, Clientes with Pedidos.idCliente=Clientes.id is an inner join, so an order
    // whose client row is missing never appears. Only orders with no table, no idventa and a state
    // other than -1 or 10 are kept, and a NULL state counts as 0. date('now', ?) keeps only the
    // day part, so the cutoff is the start of that day: '-1 day' lists orders loaded since the
    // start of the previous day.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo, Pedidos.iMesa,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fCarga, 'localtime')) AS \"Fecha\",  (SELECT Vendedores.sApellido || ', ' || Vendedores.sNombre FROM Vendedores WHERE Vendedores.sCodVendedor=Pedidos.sCodVendedor) AS \"Vendedor\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.sTelefono) AS \"Telefono\",  Pedidos.rTotBruto AS \"Total\",  Pedidos.rTotNeto AS \"Neto\",  Pedidos.sObservacion AS \"sObservacion\",  Pedidos.rTotDescuento AS \"Descuentos\",  Pedidos.rTotImpuestos AS \"Impuestos\",  Pedidos.sCondPago AS \"CondPago\",  Pedidos.sCondVenta AS \"CondVenta\",  Pedidos.sMail AS \"Mail\",  CASE Pedidos.iEstado  WHEN -1 THEN \"Rechazado\"  WHEN 0 THEN \"Esperando Aprobación\"  WHEN 1 THEN \"En Preparacion\"  WHEN 2 THEN \"Enviado\"  WHEN 3 THEN \"Entregado\"  WHEN 4 THEN \"Pendiente\"  WHEN 5 THEN \"Listo para retirar\"  WHEN 6 THEN \"Preparado\"  WHEN 7 THEN \"Por Cobrar\"  WHEN 10 THEN \"Finalizado\"  END as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iMesa=0 OR Pedidos.iMesa IS NULL) AND Pedidos.idventa IS NULL AND (coalesce(Pedidos.iEstado, 0)<>-1) AND (coalesce(Pedidos.iEstado, 0)<>10)  AND datetime(Pedidos.fCarga, 'localtime') > date('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (Telefono like ?) OR  (sObservacion like ?) OR  (Total like ?)  ) ORDER BY Pedidos.iEstado, Pedidos.fcarga DESC LIMIT 500";
    // Seven placeholders: the date modifier first, then the same search text for six LIKE tests.
    // The LIKE tests use the result aliases, which SQLite allows in WHERE, so Fecha is matched in
    // its dd/mm/yyyy form and Cliente, Direccion and Telefono are matched after the ifnull
    // fallback.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null iHoras makes date('now', NULL) return NULL, so the comparison is never true and the
    // list is empty.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    // sBuscar is bound to positions 2 to 7, and a row is kept if any of the six LIKE tests
    // matches. LIKE adds no wildcards of its own: 'Ana' matches only a value equal to it, ignoring
    // ASCII case, while '%Ana%' matches any value containing it. A null sBuscar makes every LIKE
    // NULL and the list empty.
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Watches all three tables, so a change to a client's data or a seller record also refreshes
    // the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Vendedores","Pedidos",
        "Clientes"}, false, new Callable<List<MostrarPedidos>>() {
      @Override
      public List<MostrarPedidos> call() throws Exception {
        // The statement is shared across runs and released only in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The capacity follows the row count, at most 500.
          final List<MostrarPedidos> _result = new ArrayList<MostrarPedidos>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarPedidos _item;
            // MostrarPedidos is filled through setters, one for each result column.
            _item = new MostrarPedidos();
            final String _tmpId;
            // Positions 0 to 22 follow the SELECT list exactly; reordering the SELECT means
            // renumbering these reads.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            // iOrigen, iEstado, iTipo and iMesa come back as raw numbers next to their text
            // labels, so the display object carries both.
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final Integer _tmpItipo;
            if (_cursor.isNull(3)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(3);
            }
            _item.setItipo(_tmpItipo);
            // iMesa is 0 or null for every row here, because the WHERE clause only admits orders
            // with no table.
            final Integer _tmpImesa;
            if (_cursor.isNull(4)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(4);
            }
            _item.setImesa(_tmpImesa);
            // Fecha is the load time converted to local time and formatted by strftime as
            // day/month/year hours:minutes:seconds.
            final String _tmpFecha;
            if (_cursor.isNull(5)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(5);
            }
            _item.setFecha(_tmpFecha);
            // Vendedor comes from a subquery that joins apellido and nombre with a comma. It is
            // NULL when no seller has that code or when either part is NULL, because || with NULL
            // yields NULL.
            final String _tmpVendedor;
            if (_cursor.isNull(6)) {
              _tmpVendedor = null;
            } else {
              _tmpVendedor = _cursor.getString(6);
            }
            _item.setVendedor(_tmpVendedor);
            // Cliente is the order's own name when set, otherwise the client's razon social.
            final String _tmpCliente;
            if (_cursor.isNull(7)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(7);
            }
            _item.setCliente(_tmpCliente);
            // Direccion falls back to the client's address when the order has none.
            final String _tmpDireccion;
            if (_cursor.isNull(8)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(8);
            }
            _item.setDireccion(_tmpDireccion);
            // Telefono falls back to the client's phone in the same way.
            final String _tmpTelefono;
            if (_cursor.isNull(9)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(9);
            }
            _item.setTelefono(_tmpTelefono);
            // Total is rTotBruto, read as a nullable double.
            final Double _tmpTotal;
            if (_cursor.isNull(10)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(10);
            }
            _item.setTotal(_tmpTotal);
            // Neto is rTotNeto, read without coalesce, so a missing net total stays null.
            final Double _tmpNeto;
            if (_cursor.isNull(11)) {
              _tmpNeto = null;
            } else {
              _tmpNeto = _cursor.getDouble(11);
            }
            _item.setNeto(_tmpNeto);
            // The observation text, which the search also tests.
            final String _tmpSObservacion;
            if (_cursor.isNull(12)) {
              _tmpSObservacion = null;
            } else {
              _tmpSObservacion = _cursor.getString(12);
            }
            _item.setSObservacion(_tmpSObservacion);
            // Descuentos and Impuestos are rTotDescuento and rTotImpuestos, passed through
            // unchanged.
            final Double _tmpDescuentos;
            if (_cursor.isNull(13)) {
              _tmpDescuentos = null;
            } else {
              _tmpDescuentos = _cursor.getDouble(13);
            }
            _item.setDescuentos(_tmpDescuentos);
            final Double _tmpImpuestos;
            if (_cursor.isNull(14)) {
              _tmpImpuestos = null;
            } else {
              _tmpImpuestos = _cursor.getDouble(14);
            }
            _item.setImpuestos(_tmpImpuestos);
            // CondPago and CondVenta are the stored condition codes, passed through as text.
            final String _tmpCondPago;
            if (_cursor.isNull(15)) {
              _tmpCondPago = null;
            } else {
              _tmpCondPago = _cursor.getString(15);
            }
            _item.setCondPago(_tmpCondPago);
            final String _tmpCondVenta;
            if (_cursor.isNull(16)) {
              _tmpCondVenta = null;
            } else {
              _tmpCondVenta = _cursor.getString(16);
            }
            _item.setCondVenta(_tmpCondVenta);
            // Mail is only the order's own e-mail; unlike name, address and phone it has no client
            // fallback.
            final String _tmpMail;
            if (_cursor.isNull(17)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(17);
            }
            _item.setMail(_tmpMail);
            // Estado is the text label from the CASE on iEstado; 1 gives 'En Preparacion'. A state
            // with no WHEN branch, such as 8, gives NULL here.
            final String _tmpEstado;
            if (_cursor.isNull(18)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(18);
            }
            _item.setEstado(_tmpEstado);
            // Origen labels iOrigen 0 to 3 as Local, Lan, Web and PYA, and any other value gives
            // NULL.
            final String _tmpOrigen;
            if (_cursor.isNull(19)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(19);
            }
            _item.setOrigen(_tmpOrigen);
            // Distancia is rDistanciaGPS as stored.
            final Double _tmpDistancia;
            if (_cursor.isNull(20)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(20);
            }
            _item.setDistancia(_tmpDistancia);
            // MontoPago uses coalesce, so a missing payment amount arrives as 0.0 and not as null.
            final Double _tmpMontoPago;
            if (_cursor.isNull(21)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(21);
            }
            _item.setMontoPago(_tmpMontoPago);
            // TipoPago is the label from the CASE on iTipoPago; 0 gives 'EFE', and unlisted values
            // give NULL.
            final String _tmpTipoPago;
            if (_cursor.isNull(22)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(22);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          // The LiveData posts the returned list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to the pool when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * Same listing as traerMostrarPedidos, but the time window comes straight from the first
   * argument instead of being computed from 'now'.
   */
  @NonNull
  @Override
  public LiveData<List<MostrarPedidos>> traerMostrarPedidosCajaAbierta(@Nullable final String iHoras,
      @Nullable final String sBuscar) {
    // The test datetime(Pedidos.fCarga, 'localtime') > ? compares text with the bound string, so
    // the first argument must use the 'YYYY-MM-DD HH:MM:SS' layout that datetime() produces; a
    // value of another shape is compared character by character and gives unrelated results. The
    // joins, labels and six LIKE tests are the same as in traerMostrarPedidos.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo, Pedidos.iMesa,  "
            + "strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fCarga, 'localtime')) AS \"Fecha\",  "
            + "(SELECT Vendedores.sApellido || ', ' || Vendedores.sNombre FROM Vendedores WHERE Vendedores.sCodVendedor=Pedidos.sCodVendedor) AS \"Vendedor\",  "
            + "ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  "
            + "ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  "
            + "ifnull(Pedidos.sTelefono, Clientes.sTelefono) AS \"Telefono\",  "
            + "Pedidos.rTotBruto AS \"Total\",  "
            + "Pedidos.rTotNeto AS \"Neto\",  "
            + "Pedidos.sObservacion AS \"sObservacion\",  "
            + "Pedidos.rTotDescuento AS \"Descuentos\",  "
            + "Pedidos.rTotImpuestos AS \"Impuestos\",  "
            + "Pedidos.sCondPago AS \"CondPago\",  "
            + "Pedidos.sCondVenta AS \"CondVenta\",  "
            + "Pedidos.sMail AS \"Mail\",  "
            + "CASE Pedidos.iEstado  "
            + "WHEN -1 THEN \"Rechazado\"  "
            + "WHEN 0 THEN \"Esperando Aprobación\"  "
            + "WHEN 1 THEN \"En Preparacion\"  "
            + "WHEN 2 THEN \"Enviado\"  "
            + "WHEN 3 THEN \"Entregado\"  "
            + "WHEN 4 THEN \"Pendiente\"  "
            + "WHEN 5 THEN \"Listo para retirar\"  "
            + "WHEN 6 THEN \"Preparado\"  "
            + "WHEN 7 THEN \"Por Cobrar\"  "
            + "WHEN 10 THEN \"Finalizado\"  "
            + "END as Estado,  "
            + "CASE Pedidos.iOrigen  "
            + "WHEN 0 THEN \"Local\"  "
            + "WHEN 1 THEN \"Lan\"  "
            + "WHEN 2 THEN \"Web\"  "
            + "WHEN 3 THEN \"PYA\"  "
            + "END as Origen,  "
            + "Pedidos.rDistanciaGPS AS \"Distancia\",  "
            + "coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  "
            + "CASE Pedidos.iTipoPago  "
            + "WHEN -1 THEN \"-----\"  "
            + "WHEN 0 THEN \"EFE\"  "
            + "WHEN 1 THEN \"TARJ\"  "
            + "WHEN 2 THEN \"MP QR\"  "
            + "WHEN 3 THEN \"POINT\"  "
            + "END as \"TipoPago\"  "
            + "FROM Pedidos, Clientes  "
            + "WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iMesa=0 OR Pedidos.iMesa IS NULL) AND Pedidos.idventa IS NULL AND (coalesce(Pedidos.iEstado, 0)<>-1) AND (coalesce(Pedidos.iEstado, 0)<>10)  "
            + "AND datetime(Pedidos.fCarga, 'localtime') > ?  "
            + "AND (  "
            + "(Fecha like ?) OR  "
            + "(Cliente like ?) OR  "
            + "(Direccion like ?) OR  "
            + "(Telefono like ?) OR  "
            + "(sObservacion like ?) OR  "
            + "(Total like ?)  "
            + ") ORDER BY Pedidos.iEstado, Pedidos.fcarga DESC LIMIT 500";
    // Seven arguments: the cutoff, then sBuscar six times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null cutoff makes the > comparison NULL for every row, so the list is empty.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    // The same search text is bound to positions 2 to 7; a null one gives an empty list, as in
    // traerMostrarPedidos.
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Refreshes on any change to Vendedores, Pedidos or Clientes while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Vendedores","Pedidos","Clientes"}, false, new Callable<List<MostrarPedidos>>() {
      @Override
      @Nullable
      public List<MostrarPedidos> call() throws Exception {
        // Runs again with the same bound statement each time a watched table changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // At most 500 items.
          final List<MostrarPedidos> _result = new ArrayList<MostrarPedidos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MostrarPedidos _item;
            _item = new MostrarPedidos();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final Integer _tmpItipo;
            if (_cursor.isNull(3)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(3);
            }
            _item.setItipo(_tmpItipo);
            final Integer _tmpImesa;
            if (_cursor.isNull(4)) {
              _tmpImesa = null;
            } else {
              _tmpImesa = _cursor.getInt(4);
            }
            _item.setImesa(_tmpImesa);
            // Column 5 is the formatted local load time.
            final String _tmpFecha;
            if (_cursor.isNull(5)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(5);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpVendedor;
            if (_cursor.isNull(6)) {
              _tmpVendedor = null;
            } else {
              _tmpVendedor = _cursor.getString(6);
            }
            _item.setVendedor(_tmpVendedor);
            final String _tmpCliente;
            if (_cursor.isNull(7)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(7);
            }
            _item.setCliente(_tmpCliente);
            final String _tmpDireccion;
            if (_cursor.isNull(8)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(8);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(9)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(9);
            }
            _item.setTelefono(_tmpTelefono);
            final Double _tmpTotal;
            if (_cursor.isNull(10)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(10);
            }
            _item.setTotal(_tmpTotal);
            final Double _tmpNeto;
            if (_cursor.isNull(11)) {
              _tmpNeto = null;
            } else {
              _tmpNeto = _cursor.getDouble(11);
            }
            _item.setNeto(_tmpNeto);
            final String _tmpSObservacion;
            if (_cursor.isNull(12)) {
              _tmpSObservacion = null;
            } else {
              _tmpSObservacion = _cursor.getString(12);
            }
            _item.setSObservacion(_tmpSObservacion);
            final Double _tmpDescuentos;
            if (_cursor.isNull(13)) {
              _tmpDescuentos = null;
            } else {
              _tmpDescuentos = _cursor.getDouble(13);
            }
            _item.setDescuentos(_tmpDescuentos);
            final Double _tmpImpuestos;
            if (_cursor.isNull(14)) {
              _tmpImpuestos = null;
            } else {
              _tmpImpuestos = _cursor.getDouble(14);
            }
            _item.setImpuestos(_tmpImpuestos);
            final String _tmpCondPago;
            if (_cursor.isNull(15)) {
              _tmpCondPago = null;
            } else {
              _tmpCondPago = _cursor.getString(15);
            }
            _item.setCondPago(_tmpCondPago);
            final String _tmpCondVenta;
            if (_cursor.isNull(16)) {
              _tmpCondVenta = null;
            } else {
              _tmpCondVenta = _cursor.getString(16);
            }
            _item.setCondVenta(_tmpCondVenta);
            final String _tmpMail;
            if (_cursor.isNull(17)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(17);
            }
            _item.setMail(_tmpMail);
            // The label for iEstado, or NULL for states with no WHEN branch.
            final String _tmpEstado;
            if (_cursor.isNull(18)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(18);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(19)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(19);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(20)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(20);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(21)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(21);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(22)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(22);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          // The LiveData posts the returned list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when the garbage collector finalizes the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * Blocking fetch of one order by id in the MostrarPedidos display shape. It returns null if the
   * id is unknown or if the order's client row is missing.
   */
  @Nullable
  @Override
  public MostrarPedidos traerMostrarPedidosPorId(@Nullable final String idPedido) {
    // Same columns and labels as the listing queries, but with no state, table, time or search
    // filter. Any order can be fetched, including ones the lists hide, as long as
    // Pedidos.idCliente matches a Clientes row.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo, Pedidos.iMesa,  "
            + "strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fCarga, 'localtime')) AS \"Fecha\",  "
            + "(SELECT Vendedores.sApellido || ', ' || Vendedores.sNombre FROM Vendedores WHERE Vendedores.sCodVendedor=Pedidos.sCodVendedor) AS \"Vendedor\",  "
            + "ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  "
            + "ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  "
            + "ifnull(Pedidos.sTelefono, Clientes.sTelefono) AS \"Telefono\",  "
            + "Pedidos.rTotBruto AS \"Total\",  "
            + "Pedidos.rTotNeto AS \"Neto\",  "
            + "Pedidos.sObservacion AS \"sObservacion\",  "
            + "Pedidos.rTotDescuento AS \"Descuentos\",  "
            + "Pedidos.rTotImpuestos AS \"Impuestos\",  "
            + "Pedidos.sCondPago AS \"CondPago\",  "
            + "Pedidos.sCondVenta AS \"CondVenta\",  "
            + "Pedidos.sMail AS \"Mail\",  "
            + "CASE Pedidos.iEstado  "
            + "WHEN -1 THEN \"Rechazado\"  "
            + "WHEN 0 THEN \"Esperando Aprobación\"  "
            + "WHEN 1 THEN \"En Preparacion\"  "
            + "WHEN 2 THEN \"Enviado\"  "
            + "WHEN 3 THEN \"Entregado\"  "
            + "WHEN 4 THEN \"Pendiente\"  "
            + "WHEN 5 THEN \"Listo para retirar\"  "
            + "WHEN 6 THEN \"Preparado\"  "
            + "WHEN 7 THEN \"Por Cobrar\"  "
            + "WHEN 10 THEN \"Finalizado\"  "
            + "END as Estado,  "
            + "CASE Pedidos.iOrigen  "
            + "WHEN 0 THEN \"Local\"  "
            + "WHEN 1 THEN \"Lan\"  "
            + "WHEN 2 THEN \"Web\"  "
            + "WHEN 3 THEN \"PYA\"  "
            + "END as Origen,  "
            + "Pedidos.rDistanciaGPS AS \"Distancia\",  "
            + "coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  "
            + "CASE Pedidos.iTipoPago  "
            + "WHEN -1 THEN \"-----\"  "
            + "WHEN 0 THEN \"EFE\"  "
            + "WHEN 1 THEN \"TARJ\"  "
            + "WHEN 2 THEN \"MP QR\"  "
            + "WHEN 3 THEN \"POINT\"  "
            + "END as \"TipoPago\"  "
            + "FROM Pedidos, Clientes  "
            + "WHERE Pedidos.idCliente=Clientes.id AND Pedidos.id = ?";
    // One placeholder, the order id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and finds nothing, so the method returns null.
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    // Runs on the caller's thread and throws if called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MostrarPedidos _result;
      // Only the first row is used; one row per id is expected.
      if(_cursor.moveToFirst()) {
        // Filled field by field through setters, reading positions 0 to 22 as in the listing.
        _result = new MostrarPedidos();
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        _result.setId(_tmpId);
        final Integer _tmpIorigen;
        if (_cursor.isNull(1)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(1);
        }
        _result.setIorigen(_tmpIorigen);
        final Integer _tmpIestado;
        if (_cursor.isNull(2)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(2);
        }
        _result.setIestado(_tmpIestado);
        final Integer _tmpItipo;
        if (_cursor.isNull(3)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(3);
        }
        _result.setItipo(_tmpItipo);
        final Integer _tmpImesa;
        if (_cursor.isNull(4)) {
          _tmpImesa = null;
        } else {
          _tmpImesa = _cursor.getInt(4);
        }
        _result.setImesa(_tmpImesa);
        final String _tmpFecha;
        if (_cursor.isNull(5)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(5);
        }
        _result.setFecha(_tmpFecha);
        final String _tmpVendedor;
        if (_cursor.isNull(6)) {
          _tmpVendedor = null;
        } else {
          _tmpVendedor = _cursor.getString(6);
        }
        _result.setVendedor(_tmpVendedor);
        final String _tmpCliente;
        if (_cursor.isNull(7)) {
          _tmpCliente = null;
        } else {
          _tmpCliente = _cursor.getString(7);
        }
        _result.setCliente(_tmpCliente);
        final String _tmpDireccion;
        if (_cursor.isNull(8)) {
          _tmpDireccion = null;
        } else {
          _tmpDireccion = _cursor.getString(8);
        }
        _result.setDireccion(_tmpDireccion);
        final String _tmpTelefono;
        if (_cursor.isNull(9)) {
          _tmpTelefono = null;
        } else {
          _tmpTelefono = _cursor.getString(9);
        }
        _result.setTelefono(_tmpTelefono);
        final Double _tmpTotal;
        if (_cursor.isNull(10)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(10);
        }
        _result.setTotal(_tmpTotal);
        final Double _tmpNeto;
        if (_cursor.isNull(11)) {
          _tmpNeto = null;
        } else {
          _tmpNeto = _cursor.getDouble(11);
        }
        _result.setNeto(_tmpNeto);
        final String _tmpSObservacion;
        if (_cursor.isNull(12)) {
          _tmpSObservacion = null;
        } else {
          _tmpSObservacion = _cursor.getString(12);
        }
        _result.setSObservacion(_tmpSObservacion);
        final Double _tmpDescuentos;
        if (_cursor.isNull(13)) {
          _tmpDescuentos = null;
        } else {
          _tmpDescuentos = _cursor.getDouble(13);
        }
        _result.setDescuentos(_tmpDescuentos);
        final Double _tmpImpuestos;
        if (_cursor.isNull(14)) {
          _tmpImpuestos = null;
        } else {
          _tmpImpuestos = _cursor.getDouble(14);
        }
        _result.setImpuestos(_tmpImpuestos);
        final String _tmpCondPago;
        if (_cursor.isNull(15)) {
          _tmpCondPago = null;
        } else {
          _tmpCondPago = _cursor.getString(15);
        }
        _result.setCondPago(_tmpCondPago);
        final String _tmpCondVenta;
        if (_cursor.isNull(16)) {
          _tmpCondVenta = null;
        } else {
          _tmpCondVenta = _cursor.getString(16);
        }
        _result.setCondVenta(_tmpCondVenta);
        final String _tmpMail;
        if (_cursor.isNull(17)) {
          _tmpMail = null;
        } else {
          _tmpMail = _cursor.getString(17);
        }
        _result.setMail(_tmpMail);
        final String _tmpEstado;
        if (_cursor.isNull(18)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(18);
        }
        // The label, or null for state numbers with no WHEN branch.
        _result.setEstado(_tmpEstado);
        final String _tmpOrigen;
        if (_cursor.isNull(19)) {
          _tmpOrigen = null;
        } else {
          _tmpOrigen = _cursor.getString(19);
        }
        _result.setOrigen(_tmpOrigen);
        final Double _tmpDistancia;
        if (_cursor.isNull(20)) {
          _tmpDistancia = null;
        } else {
          _tmpDistancia = _cursor.getDouble(20);
        }
        _result.setDistancia(_tmpDistancia);
        final Double _tmpMontoPago;
        if (_cursor.isNull(21)) {
          _tmpMontoPago = null;
        } else {
          _tmpMontoPago = _cursor.getDouble(21);
        }
        _result.setMontoPago(_tmpMontoPago);
        final String _tmpTipoPago;
        if (_cursor.isNull(22)) {
          _tmpTipoPago = null;
        } else {
          _tmpTipoPago = _cursor.getString(22);
        }
        _result.setTipoPago(_tmpTipoPago);
      } else {
        // No matching row gives null.
        _result = null;
      }
      return _result;
    } finally {
      // Both are released before returning.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * Blocking fetch of one order in the MostrarDelivery shape. It returns null if the id is unknown
   * or the client row is missing.
   */
  @Nullable
  @Override
  public MostrarDelivery traerMostrarDeliveryPorId(@Nullable final String idPedido) {
    // Fecha here formats fPreparacion rather than fCarga, so an order with no preparation time
    // gets a NULL Fecha. The Estado CASE lists only states 0, 1, 4, 5 and 6, so states such as 2
    // or 3 get a NULL label in this method, unlike in the delivery list. With one id there is
    // normally a single row, so the ORDER BY does not change the result.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo,  "
            + "strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fPreparacion, 'localtime')) AS \"Fecha\",  "
            + "ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  "
            + "ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  "
            + "ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  "
            + "Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion,  "
            + "Pedidos.sMail AS \"Mail\",  "
            + "CASE Pedidos.iEstado  "
            + "WHEN 0 THEN \"Esperando Aprobación\"  "
            + "WHEN 1 THEN \"En Preparacion\"  "
            + "WHEN 4 THEN \"Pendiente\"  "
            + "WHEN 5 THEN \"Listo para retirar\"  "
            + "WHEN 6 THEN \"Preparado\"  "
            + "END as Estado,  "
            + "CASE Pedidos.iOrigen  "
            + "WHEN 0 THEN \"Local\"  "
            + "WHEN 1 THEN \"Lan\"  "
            + "WHEN 2 THEN \"Web\"  "
            + "WHEN 3 THEN \"PYA\"  "
            + "END as Origen,  "
            + "Pedidos.rDistanciaGPS AS \"Distancia\",  "
            + "coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  "
            + "CASE Pedidos.iTipoPago  "
            + "WHEN -1 THEN \"-----\"  "
            + "WHEN 0 THEN \"EFE\"  "
            + "WHEN 1 THEN \"TARJ\"  "
            + "WHEN 2 THEN \"MP QR\"  "
            + "WHEN 3 THEN \"POINT\"  "
            + "END as \"TipoPago\"  "
            + "FROM Pedidos, Clientes  "
            + "WHERE Pedidos.idCliente=Clientes.id AND Pedidos.id = ?  "
            + "ORDER BY fPreparacion";
    // One placeholder, the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id finds nothing, so the result is null.
    if (idPedido == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPedido);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MostrarDelivery _result;
      // Only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new MostrarDelivery();
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        _result.setId(_tmpId);
        final Integer _tmpIorigen;
        if (_cursor.isNull(1)) {
          _tmpIorigen = null;
        } else {
          _tmpIorigen = _cursor.getInt(1);
        }
        _result.setIorigen(_tmpIorigen);
        final Integer _tmpIestado;
        if (_cursor.isNull(2)) {
          _tmpIestado = null;
        } else {
          _tmpIestado = _cursor.getInt(2);
        }
        _result.setIestado(_tmpIestado);
        final Integer _tmpItipo;
        if (_cursor.isNull(3)) {
          _tmpItipo = null;
        } else {
          _tmpItipo = _cursor.getInt(3);
        }
        _result.setItipo(_tmpItipo);
        // Index 4 is Fecha here, because this query selects no iMesa column; MostrarDelivery
        // positions differ from MostrarPedidos positions.
        final String _tmpFecha;
        if (_cursor.isNull(4)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(4);
        }
        _result.setFecha(_tmpFecha);
        final String _tmpDireccion;
        if (_cursor.isNull(5)) {
          _tmpDireccion = null;
        } else {
          _tmpDireccion = _cursor.getString(5);
        }
        _result.setDireccion(_tmpDireccion);
        final String _tmpTelefono;
        if (_cursor.isNull(6)) {
          _tmpTelefono = null;
        } else {
          _tmpTelefono = _cursor.getString(6);
        }
        _result.setTelefono(_tmpTelefono);
        final String _tmpCliente;
        if (_cursor.isNull(7)) {
          _tmpCliente = null;
        } else {
          _tmpCliente = _cursor.getString(7);
        }
        _result.setCliente(_tmpCliente);
        final Double _tmpTotal;
        if (_cursor.isNull(8)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(8);
        }
        _result.setTotal(_tmpTotal);
        final String _tmpSobservacion;
        if (_cursor.isNull(9)) {
          _tmpSobservacion = null;
        } else {
          _tmpSobservacion = _cursor.getString(9);
        }
        _result.setSobservacion(_tmpSobservacion);
        final String _tmpMail;
        if (_cursor.isNull(10)) {
          _tmpMail = null;
        } else {
          _tmpMail = _cursor.getString(10);
        }
        _result.setMail(_tmpMail);
        // NULL for any state outside 0, 1, 4, 5 and 6.
        final String _tmpEstado;
        if (_cursor.isNull(11)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(11);
        }
        _result.setEstado(_tmpEstado);
        final String _tmpOrigen;
        if (_cursor.isNull(12)) {
          _tmpOrigen = null;
        } else {
          _tmpOrigen = _cursor.getString(12);
        }
        _result.setOrigen(_tmpOrigen);
        final Double _tmpDistancia;
        if (_cursor.isNull(13)) {
          _tmpDistancia = null;
        } else {
          _tmpDistancia = _cursor.getDouble(13);
        }
        _result.setDistancia(_tmpDistancia);
        final Double _tmpMontoPago;
        if (_cursor.isNull(14)) {
          _tmpMontoPago = null;
        } else {
          _tmpMontoPago = _cursor.getDouble(14);
        }
        _result.setMontoPago(_tmpMontoPago);
        final String _tmpTipoPago;
        if (_cursor.isNull(15)) {
          _tmpTipoPago = null;
        } else {
          _tmpTipoPago = _cursor.getString(15);
        }
        _result.setTipoPago(_tmpTipoPago);
      } else {
        // No row gives null.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed before returning.
      _cursor.close();
      _statement.release();
    }
  }



  /**
   * LiveData of delivery-type orders (iTipo 2 or 3) in any state, filtered by a time window and a
   * search text. It orders them by state, then by latest preparation time, and returns at most
   * 500.
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDelivery(final String iHoras,
      final String sBuscar) {
    // Here the cutoff is datetime('now', ?), which keeps the time of day, so '-12 hours' means
    // exactly twelve hours before now, unlike the date() cutoff in traerMostrarPedidos that drops
    // the time. Fecha is the formatted local fPreparacion, and the search tests it in that form.
    // The full Estado CASE is used, so state 3 shows 'Entregado'.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado, Pedidos.iTipo,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fPreparacion, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion,  Pedidos.sMail AS \"Mail\",  CASE Pedidos.iEstado  WHEN -1 THEN \"Rechazado\"  WHEN 0 THEN \"Esperando Aprobaci\u00f3n\"  WHEN 1 THEN \"En Preparacion\"  WHEN 2 THEN \"Enviado\"  WHEN 3 THEN \"Entregado\"  WHEN 4 THEN \"Pendiente\"  WHEN 5 THEN \"Listo para retirar\"  WHEN 6 THEN \"Preparado\"  WHEN 7 THEN \"Por Cobrar\"  WHEN 10 THEN \"Finalizado\"  END as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iTipo=2 OR Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY iEstado, Pedidos.fPreparacion DESC LIMIT 500";
    // Seven placeholders: the modifier, then sBuscar six times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null modifier makes datetime('now', NULL) NULL and empties the list.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    // The search text goes to positions 2 to 7; a null one makes every LIKE NULL and the list
    // empty.
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Watches Pedidos and Clientes only, since this query reads no Vendedores column.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        // Every run uses the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // At most 500 entries.
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            // Filled through setters from positions 0 to 15.
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            final Integer _tmpItipo;
            if (_cursor.isNull(3)) {
              _tmpItipo = null;
            } else {
              _tmpItipo = _cursor.getInt(3);
            }
            _item.setItipo(_tmpItipo);
            // The formatted preparation time, NULL when fPreparacion is NULL.
            final String _tmpFecha;
            if (_cursor.isNull(4)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(4);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(5)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(5);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(6)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(6);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(7)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(7);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(8)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(8);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(9)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(9);
            }
            _item.setSobservacion(_tmpSobservacion);
            final String _tmpMail;
            if (_cursor.isNull(10)) {
              _tmpMail = null;
            } else {
              _tmpMail = _cursor.getString(10);
            }
            _item.setMail(_tmpMail);
            // The state label, or NULL for states with no WHEN branch.
            final String _tmpEstado;
            if (_cursor.isNull(11)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(11);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(12)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(12);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(13)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(13);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(14)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(14);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(15)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(15);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          // The LiveData posts the returned list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * LiveData of delivery orders still in progress: states 0, 1, 4 or 6 and type 2 or 3, ordered by
   * preparation time, earliest first.
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDeliveryPreparacion(final String iHoras,
      final String sBuscar) {
    // ORDER BY fPreparacion ascending puts rows with a NULL fPreparacion first, because SQLite
    // sorts NULL lowest. The SELECT leaves out iTipo and Mail, so this method never sets those
    // MostrarDelivery fields. The WHERE clause admits only states that have a WHEN branch here, so
    // Estado is never NULL for these rows.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fPreparacion, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion,  CASE Pedidos.iEstado  WHEN 0 THEN \"Esperando Aprobaci\u00f3n\"  WHEN 1 THEN \"En Preparacion\"  WHEN 4 THEN \"Pendiente\"  WHEN 5 THEN \"Listo para retirar\"  WHEN 6 THEN \"Preparado\"  END as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND (Pedidos.iEstado=4 OR Pedidos.iEstado=6 OR Pedidos.iEstado=0 OR Pedidos.iEstado=1) AND (Pedidos.iTipo=2 OR Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY fPreparacion LIMIT 500";
    // Seven placeholders: the datetime modifier, then sBuscar six times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null modifier gives an empty list.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Refreshes when Pedidos or Clientes change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          // Uses positions 0 to 13, two columns fewer than traerMostrarDelivery.
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            // Fecha is at index 3 because iTipo is not selected.
            final String _tmpFecha;
            if (_cursor.isNull(3)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(3);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(4)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(4);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(5)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(5);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(6)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(6);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(7)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(7);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(8)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(8);
            }
            _item.setSobservacion(_tmpSobservacion);
            // Estado is at index 9 because Mail is not selected either.
            final String _tmpEstado;
            if (_cursor.isNull(9)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(9);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(10)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(10);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(11)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(11);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(12)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(12);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(13)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(13);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          // The LiveData posts the returned list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * LiveData of delivery orders in state 2 with type 2 or 3, ordered by send time, at most 500.
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDeliveryEnviados(final String iHoras,
      final String sBuscar) {
    // Estado is the constant 'Enviado', since the WHERE clause admits only state 2. Fecha formats
    // fEnvio, so a date search matches the send time, while the time window still filters on
    // fCarga.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fEnvio, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion, \"Enviado\" as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND Pedidos.iEstado=2 AND (Pedidos.iTipo=2 OR Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY fEnvio LIMIT 500";
    // Seven placeholders, as in the other delivery lists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null modifier gives an empty list.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Watches Pedidos and Clientes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          // Same 14-column layout as traerMostrarDeliveryPreparacion.
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            // Index 3 is the formatted send time.
            final String _tmpFecha;
            if (_cursor.isNull(3)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(3);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(4)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(4);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(5)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(5);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(6)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(6);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(7)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(7);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(8)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(8);
            }
            _item.setSobservacion(_tmpSobservacion);
            // Always 'Enviado' for rows of this query.
            final String _tmpEstado;
            if (_cursor.isNull(9)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(9);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(10)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(10);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(11)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(11);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(12)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(12);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(13)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(13);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          // The LiveData posts the returned list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * LiveData of delivered orders, state 3 with iTipo 3 only, ordered by delivery time, at most
   * 500.
   */
  @Override
  public LiveData<List<MostrarDelivery>> traerMostrarDeliveryEntregados(final String iHoras,
      final String sBuscar) {
    // Unlike the other delivery lists, type 2 is excluded here. Estado is the constant
    // 'Entregado', and Fecha formats fEntrega, so a date search matches the delivery time while
    // the window still filters on fCarga.
    final String _sql = "SELECT Pedidos.id, Pedidos.iOrigen, Pedidos.iEstado,  strftime('%d/%m/%Y %H:%M:%S', datetime(Pedidos.fEntrega, 'localtime')) AS \"Fecha\",  ifnull(Pedidos.sDomicilio, Clientes.sDomicilio) AS \"Direccion\",  ifnull(Pedidos.sTelefono, Clientes.stelefono) AS \"Telefono\",  ifnull(Pedidos.sNombre, Clientes.sRazonSocial) AS \"Cliente\",  Pedidos.rTotBruto AS \"Total\", Pedidos.sObservacion, \"Entregado\" as Estado,  CASE Pedidos.iOrigen  WHEN 0 THEN \"Local\"  WHEN 1 THEN \"Lan\"  WHEN 2 THEN \"Web\"  WHEN 3 THEN \"PYA\"  END as Origen,  Pedidos.rDistanciaGPS AS \"Distancia\",  coalesce(Pedidos.rMontoPago, 0) AS \"MontoPago\",  CASE Pedidos.iTipoPago  WHEN -1 THEN \"-----\"  WHEN 0 THEN \"EFE\"  WHEN 1 THEN \"TARJ\"  WHEN 2 THEN \"MP QR\"  WHEN 3 THEN \"POINT\"  END as \"TipoPago\"  FROM Pedidos, Clientes  WHERE Pedidos.idCliente=Clientes.id AND Pedidos.iEstado=3 AND (Pedidos.iTipo=3)  AND datetime(Pedidos.fCarga, 'localtime')>datetime('now', ?)  AND (  (Fecha like ?) OR  (Cliente like ?) OR  (Direccion like ?) OR  (sObservacion like ?) OR  (Telefono like ?) OR  (Total like ?)  )  ORDER BY fEntrega LIMIT 500";
    // Seven placeholders: the modifier, then sBuscar six times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null modifier gives an empty list.
    if (iHoras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iHoras);
    }
    _argIndex = 2;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 3;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 4;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 5;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 6;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    _argIndex = 7;
    if (sBuscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBuscar);
    }
    // Watches Pedidos and Clientes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Pedidos","Clientes"}, false, new Callable<List<MostrarDelivery>>() {
      @Override
      public List<MostrarDelivery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MostrarDelivery> _result = new ArrayList<MostrarDelivery>(_cursor.getCount());
          // Same 14-column layout as the other in-progress and sent lists.
          while(_cursor.moveToNext()) {
            final MostrarDelivery _item;
            _item = new MostrarDelivery();
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            _item.setId(_tmpId);
            final Integer _tmpIorigen;
            if (_cursor.isNull(1)) {
              _tmpIorigen = null;
            } else {
              _tmpIorigen = _cursor.getInt(1);
            }
            _item.setIorigen(_tmpIorigen);
            final Integer _tmpIestado;
            if (_cursor.isNull(2)) {
              _tmpIestado = null;
            } else {
              _tmpIestado = _cursor.getInt(2);
            }
            _item.setIestado(_tmpIestado);
            // Index 3 is the formatted delivery time.
            final String _tmpFecha;
            if (_cursor.isNull(3)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(3);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpDireccion;
            if (_cursor.isNull(4)) {
              _tmpDireccion = null;
            } else {
              _tmpDireccion = _cursor.getString(4);
            }
            _item.setDireccion(_tmpDireccion);
            final String _tmpTelefono;
            if (_cursor.isNull(5)) {
              _tmpTelefono = null;
            } else {
              _tmpTelefono = _cursor.getString(5);
            }
            _item.setTelefono(_tmpTelefono);
            final String _tmpCliente;
            if (_cursor.isNull(6)) {
              _tmpCliente = null;
            } else {
              _tmpCliente = _cursor.getString(6);
            }
            _item.setCliente(_tmpCliente);
            final Double _tmpTotal;
            if (_cursor.isNull(7)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getDouble(7);
            }
            _item.setTotal(_tmpTotal);
            final String _tmpSobservacion;
            if (_cursor.isNull(8)) {
              _tmpSobservacion = null;
            } else {
              _tmpSobservacion = _cursor.getString(8);
            }
            _item.setSobservacion(_tmpSobservacion);
            // Always 'Entregado' for rows of this query.
            final String _tmpEstado;
            if (_cursor.isNull(9)) {
              _tmpEstado = null;
            } else {
              _tmpEstado = _cursor.getString(9);
            }
            _item.setEstado(_tmpEstado);
            final String _tmpOrigen;
            if (_cursor.isNull(10)) {
              _tmpOrigen = null;
            } else {
              _tmpOrigen = _cursor.getString(10);
            }
            _item.setOrigen(_tmpOrigen);
            final Double _tmpDistancia;
            if (_cursor.isNull(11)) {
              _tmpDistancia = null;
            } else {
              _tmpDistancia = _cursor.getDouble(11);
            }
            _item.setDistancia(_tmpDistancia);
            final Double _tmpMontoPago;
            if (_cursor.isNull(12)) {
              _tmpMontoPago = null;
            } else {
              _tmpMontoPago = _cursor.getDouble(12);
            }
            _item.setMontoPago(_tmpMontoPago);
            final String _tmpTipoPago;
            if (_cursor.isNull(13)) {
              _tmpTipoPago = null;
            } else {
              _tmpTipoPago = _cursor.getString(13);
            }
            _item.setTipoPago(_tmpTipoPago);
            _result.add(_item);
          }
          // The LiveData posts the returned list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }



  /**
   * Tells Room that this DAO uses no type converters. Every field maps directly to text, a number
   * or a 0/1 flag, as the bind and read code above shows.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
