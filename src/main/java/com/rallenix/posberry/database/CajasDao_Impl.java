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

import com.rallenix.posberry.caja.ObtenerMovCaja;
import com.rallenix.posberry.caja.TotalTarjetas;
import com.rallenix.posberry.data.Cajas;
import com.rallenix.posberry.data.CargaCashlessResumen;
import com.rallenix.posberry.data.ListaCajas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Silences unchecked and deprecation warnings for the whole class, which covers every Room helper
 * call below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CajasDao_Impl implements CajasDao {
  // Database handle behind every query, transaction and shared statement. Writers call
  // beginTransaction, setTransactionSuccessful and endTransaction on it in that order, and changes
  // are kept only when the success call runs before endTransaction.
  private final RoomDatabase __db;

  // Insert-or-abort adapter, used only by insertarCaja. When the new row breaks a uniqueness or
  // other constraint, the statement aborts with an exception instead of touching the stored row.
  // The surrounding transaction then ends without success, so nothing from that call is kept.
  private final EntityInsertionAdapter<Cajas> __insertionAdapterOfCajas;

  // Insert-or-replace adapter shared by insertarCajas, actualizarCaja and reemplazarItem. A stored
  // row that conflicts with the new one is removed and the new one is written. All 36 columns
  // therefore take the object's values, nulls included, instead of being merged with what was
  // stored.
  private final EntityInsertionAdapter<Cajas> __insertionAdapterOfCajasReplace;

  // Reusable UPDATE that adds a count and a total of removed sales to one Cajas row.
  // sumarVentasEliminadasCajaAbierta acquires and releases it on every call.
  private final SharedSQLiteStatement __stmtSumarVentasEliminadasCajaAbierta;

  // Reusable UPDATE of the Modelos row whose idtabla is 'Cajas'. It sets ultimamodificaciondml to
  // the value passed to actualizarModeloDML.
  private final SharedSQLiteStatement __stmtActualizarModeloDml;

  // Reusable DELETE with no WHERE clause. borrarTodasLasCajas uses it to empty the table in one
  // statement.
  private final SharedSQLiteStatement __stmtBorrarTodasLasCajas;

  // Reusable UPDATE that writes fcierre and soperadorcierre and clears UpdatedOn on the row
  // matching both id and idpv. cerrarCajasAbiertas uses it.
  private final SharedSQLiteStatement __stmtCerrarCajasAbiertas;

  // Only builds the two adapters and four statements around the given database, each supplying its
  // SQL through createQuery. Nothing runs against the database here, so constructing the DAO has
  // no effect on stored data.
  public CajasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCajas = new EntityInsertionAdapter<Cajas>(__db) {
      @Override
      protected String createQuery() {
        // The column list and placeholder count must stay in step with bind below: the n-th column
        // takes bind index n, from id at 1 to rtotpagar24 at 36. Adding or reordering a column
        // means changing this list, both bind bodies and the positional Cajas constructor calls in
        // the readers together.
        return "INSERT OR ABORT INTO `Cajas` (`id`,`idempresa`,`idpv`,`finicio`,`fcierre`,`rsaldoinicial`,`rentradas`,`rsalidas`,`rtotefectivo`,`rtottarjetas`,`rtotmercadopago`,`rtotgiftcards`,`rtotacredito`,`rtotmovcaja`,`rdiferencia`,`rajustecaja`,`rsaldofinal`,`soperadorapertura`,`sobsajustecaja`,`soperadorcierre`,`rtotventaseliminadas`,`rcanventaseliminadas`,`rtottransferencias`,`rtotcheques`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`rtotpagar20`,`rtotpagar21`,`rtotpagar22`,`rtotpagar23`,`rtotpagar24`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one Cajas into the 36 placeholders. Nullable getters are checked first and bound
      // with bindNull, because the typed bind calls need a value. The six amounts at indexes 6, 9,
      // 10, 13, 14 and 15 are bound with no null branch, so this adapter never stores NULL in
      // them.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Cajas value) {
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
        if (value.getIdpv() == null) {
          stmt.bindNull(3);
        } else {
          // idpv is the only integer column. Its value is widened to a long for bindLong, while
          // the other numeric columns go through bindDouble.
          stmt.bindLong(3, value.getIdpv());
        }
        if (value.getFinicio() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFinicio());
        }
        if (value.getFcierre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFcierre());
        }
        stmt.bindDouble(6, value.getRsaldoinicial());
        if (value.getRentradas() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getRentradas());
        }
        if (value.getRsalidas() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getRsalidas());
        }
        stmt.bindDouble(9, value.getRtotefectivo());
        stmt.bindDouble(10, value.getRtottarjetas());
        if (value.getRtotmercadopago() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getRtotmercadopago());
        }
        if (value.getRtotgiftcards() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRtotgiftcards());
        }
        stmt.bindDouble(13, value.getRtotacredito());
        stmt.bindDouble(14, value.getRtotmovcaja());
        stmt.bindDouble(15, value.getRdiferencia());
        if (value.getRajustecaja() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRajustecaja());
        }
        if (value.getRsaldofinal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRsaldofinal());
        }
        if (value.getSoperadorapertura() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSoperadorapertura());
        }
        if (value.getSobsajustecaja() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSobsajustecaja());
        }
        if (value.getSoperadorcierre() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSoperadorcierre());
        }
        if (value.getRtotventaseliminadas() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getRtotventaseliminadas());
        }
        if (value.getRcanventaseliminadas() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getRcanventaseliminadas());
        }
        if (value.getRtottransferencias() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getRtottransferencias());
        }
        if (value.getRtotcheques() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getRtotcheques());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFmodificacion());
        }
        // insertedon, updatedon and deletedon are bound like any other field, so the object's
        // values replace the stored sync markers. An object with a null insertedon or updatedon
        // leaves the row pending for traerLoteParaCargarEnApi and traerParaCargarEnApi.
        if (value.getInsertedon() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDeletedon());
        }
        // The five rtotpagar columns take the last five indexes, 32 to 36, in ascending suffix
        // order.
        if (value.getRtotpagar20() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getRtotpagar20());
        }
        if (value.getRtotpagar21() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getRtotpagar21());
        }
        if (value.getRtotpagar22() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.getRtotpagar22());
        }
        if (value.getRtotpagar23() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getRtotpagar23());
        }
        if (value.getRtotpagar24() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getRtotpagar24());
        }
      }
    };
    // Binds exactly like the adapter above, index for index; only the conflict clause in
    // createQuery differs. Any change to one bind body must be made to the other.
    this.__insertionAdapterOfCajasReplace = new EntityInsertionAdapter<Cajas>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE turns a constraint conflict into delete-then-insert. This is what lets
        // actualizarCaja use an insert to overwrite a caja that already exists.
        return "INSERT OR REPLACE INTO `Cajas` (`id`,`idempresa`,`idpv`,`finicio`,`fcierre`,`rsaldoinicial`,`rentradas`,`rsalidas`,`rtotefectivo`,`rtottarjetas`,`rtotmercadopago`,`rtotgiftcards`,`rtotacredito`,`rtotmovcaja`,`rdiferencia`,`rajustecaja`,`rsaldofinal`,`soperadorapertura`,`sobsajustecaja`,`soperadorcierre`,`rtotventaseliminadas`,`rcanventaseliminadas`,`rtottransferencias`,`rtotcheques`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`rtotpagar20`,`rtotpagar21`,`rtotpagar22`,`rtotpagar23`,`rtotpagar24`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Cajas value) {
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
        if (value.getIdpv() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdpv());
        }
        if (value.getFinicio() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFinicio());
        }
        if (value.getFcierre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFcierre());
        }
        stmt.bindDouble(6, value.getRsaldoinicial());
        if (value.getRentradas() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getRentradas());
        }
        if (value.getRsalidas() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getRsalidas());
        }
        stmt.bindDouble(9, value.getRtotefectivo());
        stmt.bindDouble(10, value.getRtottarjetas());
        if (value.getRtotmercadopago() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getRtotmercadopago());
        }
        if (value.getRtotgiftcards() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRtotgiftcards());
        }
        stmt.bindDouble(13, value.getRtotacredito());
        stmt.bindDouble(14, value.getRtotmovcaja());
        stmt.bindDouble(15, value.getRdiferencia());
        if (value.getRajustecaja() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRajustecaja());
        }
        if (value.getRsaldofinal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRsaldofinal());
        }
        if (value.getSoperadorapertura() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSoperadorapertura());
        }
        if (value.getSobsajustecaja() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSobsajustecaja());
        }
        if (value.getSoperadorcierre() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSoperadorcierre());
        }
        if (value.getRtotventaseliminadas() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getRtotventaseliminadas());
        }
        if (value.getRcanventaseliminadas() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getRcanventaseliminadas());
        }
        if (value.getRtottransferencias() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getRtottransferencias());
        }
        if (value.getRtotcheques() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getRtotcheques());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSoperadorcreacion());
        }
        if (value.getFcreacion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFmodificacion());
        }
        // Under OR REPLACE, an object whose updatedon is null marks an already uploaded caja as
        // pending again.
        if (value.getInsertedon() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDeletedon());
        }
        if (value.getRtotpagar20() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getRtotpagar20());
        }
        if (value.getRtotpagar21() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getRtotpagar21());
        }
        if (value.getRtotpagar22() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.getRtotpagar22());
        }
        if (value.getRtotpagar23() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getRtotpagar23());
        }
        if (value.getRtotpagar24() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getRtotpagar24());
        }
      }
    };
    // Adds to the removed-sales counters instead of overwriting them, so repeated calls for the
    // same caja accumulate.
    this.__stmtSumarVentasEliminadasCajaAbierta = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IFNULL treats a NULL counter as 0 before adding. Example: with rCanVentasEliminadas
        // NULL, rTotVentasEliminadas 150, and arguments 1 and 50, the row ends with 1 and 200. The
        // first placeholder takes the count and the second the total, matching the bind order in
        // sumarVentasEliminadasCajaAbierta.
        final String _query = "UPDATE Cajas SET rCanVentasEliminadas = IFNULL(rCanVentasEliminadas,0) + ?,\n"
                + "            rTotVentasEliminadas = IFNULL(rTotVentasEliminadas,0) + ?\n"
                + "            WHERE Cajas.id = ?";
        return _query;
      }
    };
    this.__stmtActualizarModeloDml = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // idtabla is fixed to 'Cajas' in the SQL, so this statement only touches that one Modelos
        // row. If that row does not exist, the update changes nothing and raises no error.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Cajas'";
        return _query;
      }
    };
    this.__stmtBorrarTodasLasCajas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, open cajas included. Afterwards the readers limited to the open caja
        // return null or an empty list for every point of sale.
        final String _query = "DELETE FROM Cajas";
        return _query;
      }
    };
    this.__stmtCerrarCajasAbiertas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clearing UpdatedOn puts the closed caja back among the rows selected by the two upload
        // queries, whose filter matches a NULL updatedon. The four placeholders are fcierre,
        // soperadorcierre, id and idpv, in that order.
        final String _query = "UPDATE Cajas SET fcierre = ?, soperadorcierre = ?, UpdatedOn=NULL WHERE id = ? AND idpv = ?";
        return _query;
      }
    };
  }

  // Inserts one caja with the abort adapter inside a transaction, run through CoroutinesRoom so
  // the caller suspends instead of blocking. A constraint conflict comes back as an exception from
  // the suspended call, and nothing is written.
  @Override
  public Object insertarCaja(final Cajas caja, Continuation<? super Unit> arg1) {
    // The true argument makes CoroutinesRoom run the callable as a transaction-bound operation.
    // The begin and end calls inside still frame the insert itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only when setTransactionSuccessful has run. If insert
        // throws, that call is skipped and the work is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCajas.insert(caja);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Writes a whole ListaCajas with the replace adapter in one transaction. If any insert throws,
  // none of the batch is kept. Stored rows that conflict are overwritten, not rejected.
  @Override
  public Object insertarCajas(final ListaCajas cajas, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCajasReplace.insert(cajas);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Updates a caja by inserting it again with OR REPLACE, so the stored row becomes exactly the
  // given object. A field left null in the object becomes NULL in the table, and a caja that was
  // not stored yet is simply inserted.
  @Override
  public Object actualizarCaja(final Cajas caja, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCajasReplace.insert(caja);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Runs the same replace-insert as actualizarCaja in its own transaction; the two differ only in
  // their parameter name.
  @Override
  public Object reemplazarItem(final Cajas item, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCajasReplace.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Blocking call that adds the given count and total of removed sales to the caja whose id is
  // idCajaAbierta. A null or unknown id matches no row, so the update changes nothing and reports
  // nothing. informe5 later reads these counters back.
  @Override
  public void sumarVentasEliminadasCajaAbierta(String idCajaAbierta, double rCanVentasEliminadas,
      double rTotVentasEliminadas) {
    // Fails fast when the current thread is inside a suspending Room transaction, where this
    // blocking DAO call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The compiled statement is borrowed here and must be given back with release. The outer
    // finally does that even when execution throws.
    final SupportSQLiteStatement _stmt = __stmtSumarVentasEliminadasCajaAbierta.acquire();
    int _argIndex = 1;
    // Bind order follows the SQL: count at 1, total at 2, caja id at 3.
    _stmt.bindDouble(_argIndex, rCanVentasEliminadas);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, rTotVentasEliminadas);
    _argIndex = 3;
    if (idCajaAbierta == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idCajaAbierta);
    }
    // Acquire happens before the transaction and release after it ends, so the borrowed statement
    // outlives the transaction and is returned on every path.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __stmtSumarVentasEliminadasCajaAbierta.release(_stmt);
    }
  }

  // Blocking call that stamps the Modelos entry for Cajas with ultimaModificacionDMLRemota. The
  // value is bound as text and stored exactly as passed; a null argument stores NULL.
  @Override
  public void actualizarModeloDML(String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __stmtActualizarModeloDml.acquire();
    int _argIndex = 1;
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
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
      __stmtActualizarModeloDml.release(_stmt);
    }
  }

  // Suspending delete of every caja in one transaction. Afterwards esTablaVacia returns 0 and
  // traerCajaAbierta returns null for any point of sale.
  @Override
  public Object borrarTodasLasCajas(Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the callable, so it is borrowed and released on the
        // thread that runs the delete, not on the caller's thread.
        final SupportSQLiteStatement _stmt = __stmtBorrarTodasLasCajas.acquire();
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
          __stmtBorrarTodasLasCajas.release(_stmt);
        }
      }
    }, arg0);
  }

  // Suspending update that closes one caja: it writes fCierre and sOperadorCierre to the row whose
  // id is idCaja and whose idpv is idPV. A row with that id on another point of sale stays
  // untouched. Passing a null fCierre stores NULL, so that caja still counts as open for
  // traerCajaAbierta and the saldo sums.
  @Override
  public Object cerrarCajasAbiertas(final String fCierre, final String sOperadorCierre,
      final String idCaja, final int idPV, Continuation<? super Unit> arg4) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __stmtCerrarCajasAbiertas.acquire();
        // Placeholders are bound in SQL order (fcierre, soperadorcierre, id, idpv) before the
        // transaction starts. Swapping two of them would write one value into the other's column
        // without any error.
        int _argIndex = 1;
        if (fCierre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fCierre);
        }
        _argIndex = 2;
        if (sOperadorCierre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sOperadorCierre);
        }
        _argIndex = 3;
        if (idCaja == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, idCaja);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, idPV);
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
          __stmtCerrarCajasAbiertas.release(_stmt);
        }
      }
    }, arg4);
  }

  // Returns the row count of Cajas, not a flag: 0 means the table is empty and any positive number
  // means it has rows. Runs synchronously on the caller's thread.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Cajas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) always yields exactly one row, so the else branch only guards against an
      // unexpected empty cursor, and it also reports 0.
      if(_cursor.moveToFirst()) {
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

  // Returns up to limit pending rows whose id is strictly greater than offset, in ascending id
  // order. Callers page by passing the last id of the previous batch as the next offset. Example:
  // with pending ids b, c, d, e, offset b and limit 2 return c and d; the next call with offset d
  // returns e.
  @Override
  public List<Cajas> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // A row is pending when insertedon or updatedon is NULL. Ids compare by SQLite's ordering of
    // the stored values, so pages follow that ordering rather than insertion order.
    final String _sql = "SELECT * FROM Cajas WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset binds NULL, and id > NULL is never true, so that call returns an empty list
    // rather than the first page.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // SQLite reads a negative LIMIT as no limit, so -1 returns every pending row after offset,
    // while 0 returns none.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // when a name is missing from the result, so the table must have all 36 columns below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFinicio = CursorUtil.getColumnIndexOrThrow(_cursor, "finicio");
      final int _cursorIndexOfFcierre = CursorUtil.getColumnIndexOrThrow(_cursor, "fcierre");
      final int _cursorIndexOfRsaldoinicial = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldoinicial");
      final int _cursorIndexOfRentradas = CursorUtil.getColumnIndexOrThrow(_cursor, "rentradas");
      final int _cursorIndexOfRsalidas = CursorUtil.getColumnIndexOrThrow(_cursor, "rsalidas");
      final int _cursorIndexOfRtotefectivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotefectivo");
      final int _cursorIndexOfRtottarjetas = CursorUtil.getColumnIndexOrThrow(_cursor, "rtottarjetas");
      final int _cursorIndexOfRtotmercadopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotmercadopago");
      final int _cursorIndexOfRtotgiftcards = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotgiftcards");
      final int _cursorIndexOfRtotacredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotacredito");
      final int _cursorIndexOfRtotmovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotmovcaja");
      final int _cursorIndexOfRdiferencia = CursorUtil.getColumnIndexOrThrow(_cursor, "rdiferencia");
      final int _cursorIndexOfRajustecaja = CursorUtil.getColumnIndexOrThrow(_cursor, "rajustecaja");
      final int _cursorIndexOfRsaldofinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldofinal");
      final int _cursorIndexOfSoperadorapertura = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorapertura");
      final int _cursorIndexOfSobsajustecaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sobsajustecaja");
      final int _cursorIndexOfSoperadorcierre = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcierre");
      final int _cursorIndexOfRtotventaseliminadas = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotventaseliminadas");
      final int _cursorIndexOfRcanventaseliminadas = CursorUtil.getColumnIndexOrThrow(_cursor, "rcanventaseliminadas");
      final int _cursorIndexOfRtottransferencias = CursorUtil.getColumnIndexOrThrow(_cursor, "rtottransferencias");
      final int _cursorIndexOfRtotcheques = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotcheques");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtotpagar20 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar20");
      final int _cursorIndexOfRtotpagar21 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar21");
      final int _cursorIndexOfRtotpagar22 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar22");
      final int _cursorIndexOfRtotpagar23 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar23");
      final int _cursorIndexOfRtotpagar24 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar24");
      // The list is sized from the cursor's row count, so it is allocated once.
      final List<Cajas> _result = new ArrayList<Cajas>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext visits one row and the loop
      // ends after the last one.
      while(_cursor.moveToNext()) {
        final Cajas _item;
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
        // idpv is read into an Integer, so a NULL stays null instead of becoming 0.
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final String _tmpFinicio;
        if (_cursor.isNull(_cursorIndexOfFinicio)) {
          _tmpFinicio = null;
        } else {
          _tmpFinicio = _cursor.getString(_cursorIndexOfFinicio);
        }
        final String _tmpFcierre;
        if (_cursor.isNull(_cursorIndexOfFcierre)) {
          _tmpFcierre = null;
        } else {
          _tmpFcierre = _cursor.getString(_cursorIndexOfFcierre);
        }
        // rsaldoinicial and the other amounts held as double are read without an isNull check,
        // matching the adapters, which never bind NULL for those columns.
        final double _tmpRsaldoinicial;
        _tmpRsaldoinicial = _cursor.getDouble(_cursorIndexOfRsaldoinicial);
        final Double _tmpRentradas;
        if (_cursor.isNull(_cursorIndexOfRentradas)) {
          _tmpRentradas = null;
        } else {
          _tmpRentradas = _cursor.getDouble(_cursorIndexOfRentradas);
        }
        final Double _tmpRsalidas;
        if (_cursor.isNull(_cursorIndexOfRsalidas)) {
          _tmpRsalidas = null;
        } else {
          _tmpRsalidas = _cursor.getDouble(_cursorIndexOfRsalidas);
        }
        final double _tmpRtotefectivo;
        _tmpRtotefectivo = _cursor.getDouble(_cursorIndexOfRtotefectivo);
        final double _tmpRtottarjetas;
        _tmpRtottarjetas = _cursor.getDouble(_cursorIndexOfRtottarjetas);
        final Double _tmpRtotmercadopago;
        if (_cursor.isNull(_cursorIndexOfRtotmercadopago)) {
          _tmpRtotmercadopago = null;
        } else {
          _tmpRtotmercadopago = _cursor.getDouble(_cursorIndexOfRtotmercadopago);
        }
        final Double _tmpRtotgiftcards;
        if (_cursor.isNull(_cursorIndexOfRtotgiftcards)) {
          _tmpRtotgiftcards = null;
        } else {
          _tmpRtotgiftcards = _cursor.getDouble(_cursorIndexOfRtotgiftcards);
        }
        final double _tmpRtotacredito;
        _tmpRtotacredito = _cursor.getDouble(_cursorIndexOfRtotacredito);
        final double _tmpRtotmovcaja;
        _tmpRtotmovcaja = _cursor.getDouble(_cursorIndexOfRtotmovcaja);
        final double _tmpRdiferencia;
        _tmpRdiferencia = _cursor.getDouble(_cursorIndexOfRdiferencia);
        final Double _tmpRajustecaja;
        if (_cursor.isNull(_cursorIndexOfRajustecaja)) {
          _tmpRajustecaja = null;
        } else {
          _tmpRajustecaja = _cursor.getDouble(_cursorIndexOfRajustecaja);
        }
        final Double _tmpRsaldofinal;
        if (_cursor.isNull(_cursorIndexOfRsaldofinal)) {
          _tmpRsaldofinal = null;
        } else {
          _tmpRsaldofinal = _cursor.getDouble(_cursorIndexOfRsaldofinal);
        }
        final String _tmpSoperadorapertura;
        if (_cursor.isNull(_cursorIndexOfSoperadorapertura)) {
          _tmpSoperadorapertura = null;
        } else {
          _tmpSoperadorapertura = _cursor.getString(_cursorIndexOfSoperadorapertura);
        }
        final String _tmpSobsajustecaja;
        if (_cursor.isNull(_cursorIndexOfSobsajustecaja)) {
          _tmpSobsajustecaja = null;
        } else {
          _tmpSobsajustecaja = _cursor.getString(_cursorIndexOfSobsajustecaja);
        }
        final String _tmpSoperadorcierre;
        if (_cursor.isNull(_cursorIndexOfSoperadorcierre)) {
          _tmpSoperadorcierre = null;
        } else {
          _tmpSoperadorcierre = _cursor.getString(_cursorIndexOfSoperadorcierre);
        }
        final Double _tmpRtotventaseliminadas;
        if (_cursor.isNull(_cursorIndexOfRtotventaseliminadas)) {
          _tmpRtotventaseliminadas = null;
        } else {
          _tmpRtotventaseliminadas = _cursor.getDouble(_cursorIndexOfRtotventaseliminadas);
        }
        final Double _tmpRcanventaseliminadas;
        if (_cursor.isNull(_cursorIndexOfRcanventaseliminadas)) {
          _tmpRcanventaseliminadas = null;
        } else {
          _tmpRcanventaseliminadas = _cursor.getDouble(_cursorIndexOfRcanventaseliminadas);
        }
        final Double _tmpRtottransferencias;
        if (_cursor.isNull(_cursorIndexOfRtottransferencias)) {
          _tmpRtottransferencias = null;
        } else {
          _tmpRtottransferencias = _cursor.getDouble(_cursorIndexOfRtottransferencias);
        }
        final Double _tmpRtotcheques;
        if (_cursor.isNull(_cursorIndexOfRtotcheques)) {
          _tmpRtotcheques = null;
        } else {
          _tmpRtotcheques = _cursor.getDouble(_cursorIndexOfRtotcheques);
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
        final Double _tmpRtotpagar20;
        if (_cursor.isNull(_cursorIndexOfRtotpagar20)) {
          _tmpRtotpagar20 = null;
        } else {
          _tmpRtotpagar20 = _cursor.getDouble(_cursorIndexOfRtotpagar20);
        }
        final Double _tmpRtotpagar21;
        if (_cursor.isNull(_cursorIndexOfRtotpagar21)) {
          _tmpRtotpagar21 = null;
        } else {
          _tmpRtotpagar21 = _cursor.getDouble(_cursorIndexOfRtotpagar21);
        }
        final Double _tmpRtotpagar22;
        if (_cursor.isNull(_cursorIndexOfRtotpagar22)) {
          _tmpRtotpagar22 = null;
        } else {
          _tmpRtotpagar22 = _cursor.getDouble(_cursorIndexOfRtotpagar22);
        }
        final Double _tmpRtotpagar23;
        if (_cursor.isNull(_cursorIndexOfRtotpagar23)) {
          _tmpRtotpagar23 = null;
        } else {
          _tmpRtotpagar23 = _cursor.getDouble(_cursorIndexOfRtotpagar23);
        }
        final Double _tmpRtotpagar24;
        if (_cursor.isNull(_cursorIndexOfRtotpagar24)) {
          _tmpRtotpagar24 = null;
        } else {
          _tmpRtotpagar24 = _cursor.getDouble(_cursorIndexOfRtotpagar24);
        }
        // Arguments are passed by position in table column order, which must match the parameter
        // order of the Cajas constructor. If two neighbours share a type and are swapped, values
        // land in the wrong fields without any error.
        _item = new Cajas(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpFinicio,_tmpFcierre,_tmpRsaldoinicial,_tmpRentradas,_tmpRsalidas,_tmpRtotefectivo,_tmpRtottarjetas,_tmpRtotmercadopago,_tmpRtotgiftcards,_tmpRtotacredito,_tmpRtotmovcaja,_tmpRdiferencia,_tmpRajustecaja,_tmpRsaldofinal,_tmpSoperadorapertura,_tmpSobsajustecaja,_tmpSoperadorcierre,_tmpRtotventaseliminadas,_tmpRcanventaseliminadas,_tmpRtottransferencias,_tmpRtotcheques,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtotpagar20,_tmpRtotpagar21,_tmpRtotpagar22,_tmpRtotpagar23,_tmpRtotpagar24);
        _result.add(_item);
      }
      // The list is empty when no pending row has an id past offset.
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same pending-row filter as traerLoteParaCargarEnApi but without paging. Every pending
  // caja is loaded into one list, in whatever order SQLite returns them, since the query has no
  // ORDER BY.
  @Override
  public List<Cajas> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Cajas WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFinicio = CursorUtil.getColumnIndexOrThrow(_cursor, "finicio");
      final int _cursorIndexOfFcierre = CursorUtil.getColumnIndexOrThrow(_cursor, "fcierre");
      final int _cursorIndexOfRsaldoinicial = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldoinicial");
      final int _cursorIndexOfRentradas = CursorUtil.getColumnIndexOrThrow(_cursor, "rentradas");
      final int _cursorIndexOfRsalidas = CursorUtil.getColumnIndexOrThrow(_cursor, "rsalidas");
      final int _cursorIndexOfRtotefectivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotefectivo");
      final int _cursorIndexOfRtottarjetas = CursorUtil.getColumnIndexOrThrow(_cursor, "rtottarjetas");
      final int _cursorIndexOfRtotmercadopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotmercadopago");
      final int _cursorIndexOfRtotgiftcards = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotgiftcards");
      final int _cursorIndexOfRtotacredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotacredito");
      final int _cursorIndexOfRtotmovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotmovcaja");
      final int _cursorIndexOfRdiferencia = CursorUtil.getColumnIndexOrThrow(_cursor, "rdiferencia");
      final int _cursorIndexOfRajustecaja = CursorUtil.getColumnIndexOrThrow(_cursor, "rajustecaja");
      final int _cursorIndexOfRsaldofinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldofinal");
      final int _cursorIndexOfSoperadorapertura = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorapertura");
      final int _cursorIndexOfSobsajustecaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sobsajustecaja");
      final int _cursorIndexOfSoperadorcierre = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcierre");
      final int _cursorIndexOfRtotventaseliminadas = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotventaseliminadas");
      final int _cursorIndexOfRcanventaseliminadas = CursorUtil.getColumnIndexOrThrow(_cursor, "rcanventaseliminadas");
      final int _cursorIndexOfRtottransferencias = CursorUtil.getColumnIndexOrThrow(_cursor, "rtottransferencias");
      final int _cursorIndexOfRtotcheques = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotcheques");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtotpagar20 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar20");
      final int _cursorIndexOfRtotpagar21 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar21");
      final int _cursorIndexOfRtotpagar22 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar22");
      final int _cursorIndexOfRtotpagar23 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar23");
      final int _cursorIndexOfRtotpagar24 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar24");
      final List<Cajas> _result = new ArrayList<Cajas>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cajas _item;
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
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final String _tmpFinicio;
        if (_cursor.isNull(_cursorIndexOfFinicio)) {
          _tmpFinicio = null;
        } else {
          _tmpFinicio = _cursor.getString(_cursorIndexOfFinicio);
        }
        final String _tmpFcierre;
        if (_cursor.isNull(_cursorIndexOfFcierre)) {
          _tmpFcierre = null;
        } else {
          _tmpFcierre = _cursor.getString(_cursorIndexOfFcierre);
        }
        final double _tmpRsaldoinicial;
        _tmpRsaldoinicial = _cursor.getDouble(_cursorIndexOfRsaldoinicial);
        final Double _tmpRentradas;
        if (_cursor.isNull(_cursorIndexOfRentradas)) {
          _tmpRentradas = null;
        } else {
          _tmpRentradas = _cursor.getDouble(_cursorIndexOfRentradas);
        }
        final Double _tmpRsalidas;
        if (_cursor.isNull(_cursorIndexOfRsalidas)) {
          _tmpRsalidas = null;
        } else {
          _tmpRsalidas = _cursor.getDouble(_cursorIndexOfRsalidas);
        }
        final double _tmpRtotefectivo;
        _tmpRtotefectivo = _cursor.getDouble(_cursorIndexOfRtotefectivo);
        final double _tmpRtottarjetas;
        _tmpRtottarjetas = _cursor.getDouble(_cursorIndexOfRtottarjetas);
        final Double _tmpRtotmercadopago;
        if (_cursor.isNull(_cursorIndexOfRtotmercadopago)) {
          _tmpRtotmercadopago = null;
        } else {
          _tmpRtotmercadopago = _cursor.getDouble(_cursorIndexOfRtotmercadopago);
        }
        final Double _tmpRtotgiftcards;
        if (_cursor.isNull(_cursorIndexOfRtotgiftcards)) {
          _tmpRtotgiftcards = null;
        } else {
          _tmpRtotgiftcards = _cursor.getDouble(_cursorIndexOfRtotgiftcards);
        }
        final double _tmpRtotacredito;
        _tmpRtotacredito = _cursor.getDouble(_cursorIndexOfRtotacredito);
        final double _tmpRtotmovcaja;
        _tmpRtotmovcaja = _cursor.getDouble(_cursorIndexOfRtotmovcaja);
        final double _tmpRdiferencia;
        _tmpRdiferencia = _cursor.getDouble(_cursorIndexOfRdiferencia);
        final Double _tmpRajustecaja;
        if (_cursor.isNull(_cursorIndexOfRajustecaja)) {
          _tmpRajustecaja = null;
        } else {
          _tmpRajustecaja = _cursor.getDouble(_cursorIndexOfRajustecaja);
        }
        final Double _tmpRsaldofinal;
        if (_cursor.isNull(_cursorIndexOfRsaldofinal)) {
          _tmpRsaldofinal = null;
        } else {
          _tmpRsaldofinal = _cursor.getDouble(_cursorIndexOfRsaldofinal);
        }
        final String _tmpSoperadorapertura;
        if (_cursor.isNull(_cursorIndexOfSoperadorapertura)) {
          _tmpSoperadorapertura = null;
        } else {
          _tmpSoperadorapertura = _cursor.getString(_cursorIndexOfSoperadorapertura);
        }
        final String _tmpSobsajustecaja;
        if (_cursor.isNull(_cursorIndexOfSobsajustecaja)) {
          _tmpSobsajustecaja = null;
        } else {
          _tmpSobsajustecaja = _cursor.getString(_cursorIndexOfSobsajustecaja);
        }
        final String _tmpSoperadorcierre;
        if (_cursor.isNull(_cursorIndexOfSoperadorcierre)) {
          _tmpSoperadorcierre = null;
        } else {
          _tmpSoperadorcierre = _cursor.getString(_cursorIndexOfSoperadorcierre);
        }
        final Double _tmpRtotventaseliminadas;
        if (_cursor.isNull(_cursorIndexOfRtotventaseliminadas)) {
          _tmpRtotventaseliminadas = null;
        } else {
          _tmpRtotventaseliminadas = _cursor.getDouble(_cursorIndexOfRtotventaseliminadas);
        }
        final Double _tmpRcanventaseliminadas;
        if (_cursor.isNull(_cursorIndexOfRcanventaseliminadas)) {
          _tmpRcanventaseliminadas = null;
        } else {
          _tmpRcanventaseliminadas = _cursor.getDouble(_cursorIndexOfRcanventaseliminadas);
        }
        final Double _tmpRtottransferencias;
        if (_cursor.isNull(_cursorIndexOfRtottransferencias)) {
          _tmpRtottransferencias = null;
        } else {
          _tmpRtottransferencias = _cursor.getDouble(_cursorIndexOfRtottransferencias);
        }
        final Double _tmpRtotcheques;
        if (_cursor.isNull(_cursorIndexOfRtotcheques)) {
          _tmpRtotcheques = null;
        } else {
          _tmpRtotcheques = _cursor.getDouble(_cursorIndexOfRtotcheques);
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
        final Double _tmpRtotpagar20;
        if (_cursor.isNull(_cursorIndexOfRtotpagar20)) {
          _tmpRtotpagar20 = null;
        } else {
          _tmpRtotpagar20 = _cursor.getDouble(_cursorIndexOfRtotpagar20);
        }
        final Double _tmpRtotpagar21;
        if (_cursor.isNull(_cursorIndexOfRtotpagar21)) {
          _tmpRtotpagar21 = null;
        } else {
          _tmpRtotpagar21 = _cursor.getDouble(_cursorIndexOfRtotpagar21);
        }
        final Double _tmpRtotpagar22;
        if (_cursor.isNull(_cursorIndexOfRtotpagar22)) {
          _tmpRtotpagar22 = null;
        } else {
          _tmpRtotpagar22 = _cursor.getDouble(_cursorIndexOfRtotpagar22);
        }
        final Double _tmpRtotpagar23;
        if (_cursor.isNull(_cursorIndexOfRtotpagar23)) {
          _tmpRtotpagar23 = null;
        } else {
          _tmpRtotpagar23 = _cursor.getDouble(_cursorIndexOfRtotpagar23);
        }
        final Double _tmpRtotpagar24;
        if (_cursor.isNull(_cursorIndexOfRtotpagar24)) {
          _tmpRtotpagar24 = null;
        } else {
          _tmpRtotpagar24 = _cursor.getDouble(_cursorIndexOfRtotpagar24);
        }
        // Same positional mapping as the paged reader; both must change together with the Cajas
        // constructor.
        _item = new Cajas(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpFinicio,_tmpFcierre,_tmpRsaldoinicial,_tmpRentradas,_tmpRsalidas,_tmpRtotefectivo,_tmpRtottarjetas,_tmpRtotmercadopago,_tmpRtotgiftcards,_tmpRtotacredito,_tmpRtotmovcaja,_tmpRdiferencia,_tmpRajustecaja,_tmpRsaldofinal,_tmpSoperadorapertura,_tmpSobsajustecaja,_tmpSoperadorcierre,_tmpRtotventaseliminadas,_tmpRcanventaseliminadas,_tmpRtottransferencias,_tmpRtotcheques,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtotpagar20,_tmpRtotpagar21,_tmpRtotpagar22,_tmpRtotpagar23,_tmpRtotpagar24);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the id of the open caja of point of sale idPV, or null when it has none. When several
  // rows for idPV have a NULL fcierre, the one with the latest finicio wins.
  @Override
  public String traerCajaAbierta(final int idPV) {
    // datetime(finicio) parses the stored text, so ordering is by time rather than by string. A
    // finicio that datetime cannot parse becomes NULL, and SQLite sorts NULLs last in descending
    // order, so such a row only wins when no other open row exists.
    final String _sql = "SELECT id FROM Cajas WHERE fcierre IS NULL AND idpv = ? ORDER BY datetime(finicio) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // idPV is bound as a long; rows with a NULL idpv never match.
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No open caja means no row, and null is returned. A matching row whose id is NULL also
      // returns null, so callers cannot tell the two cases apart.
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

  // Returns the start time of caja idCaja as text, converted to local time by SQLite. It returns
  // null when no caja has that id or when its finicio cannot be parsed.
  @Override
  public String traerFechaInicioCaja(final String idCaja) {
    // The 'localtime' modifier treats the stored value as UTC and shifts it to the device's time
    // zone. datetime returns 'YYYY-MM-DD HH:MM:SS', so fractional seconds or a zone suffix in the
    // stored text do not appear in the result.
    final String _sql = "SELECT datetime(fInicio, 'localtime') FROM Cajas WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idCaja binds NULL, which no id equals, so the method returns null.
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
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

  // Loads one caja by id with the same positional mapping as the batch readers. Returns null when
  // no row has that id, including when id is null.
  @Override
  public Cajas traerCaja(final String id) {
    final String _sql = "SELECT * FROM Cajas WHERE id = ? LIMIT 1";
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
      final int _cursorIndexOfIdpv = CursorUtil.getColumnIndexOrThrow(_cursor, "idpv");
      final int _cursorIndexOfFinicio = CursorUtil.getColumnIndexOrThrow(_cursor, "finicio");
      final int _cursorIndexOfFcierre = CursorUtil.getColumnIndexOrThrow(_cursor, "fcierre");
      final int _cursorIndexOfRsaldoinicial = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldoinicial");
      final int _cursorIndexOfRentradas = CursorUtil.getColumnIndexOrThrow(_cursor, "rentradas");
      final int _cursorIndexOfRsalidas = CursorUtil.getColumnIndexOrThrow(_cursor, "rsalidas");
      final int _cursorIndexOfRtotefectivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotefectivo");
      final int _cursorIndexOfRtottarjetas = CursorUtil.getColumnIndexOrThrow(_cursor, "rtottarjetas");
      final int _cursorIndexOfRtotmercadopago = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotmercadopago");
      final int _cursorIndexOfRtotgiftcards = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotgiftcards");
      final int _cursorIndexOfRtotacredito = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotacredito");
      final int _cursorIndexOfRtotmovcaja = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotmovcaja");
      final int _cursorIndexOfRdiferencia = CursorUtil.getColumnIndexOrThrow(_cursor, "rdiferencia");
      final int _cursorIndexOfRajustecaja = CursorUtil.getColumnIndexOrThrow(_cursor, "rajustecaja");
      final int _cursorIndexOfRsaldofinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rsaldofinal");
      final int _cursorIndexOfSoperadorapertura = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorapertura");
      final int _cursorIndexOfSobsajustecaja = CursorUtil.getColumnIndexOrThrow(_cursor, "sobsajustecaja");
      final int _cursorIndexOfSoperadorcierre = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcierre");
      final int _cursorIndexOfRtotventaseliminadas = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotventaseliminadas");
      final int _cursorIndexOfRcanventaseliminadas = CursorUtil.getColumnIndexOrThrow(_cursor, "rcanventaseliminadas");
      final int _cursorIndexOfRtottransferencias = CursorUtil.getColumnIndexOrThrow(_cursor, "rtottransferencias");
      final int _cursorIndexOfRtotcheques = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotcheques");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfRtotpagar20 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar20");
      final int _cursorIndexOfRtotpagar21 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar21");
      final int _cursorIndexOfRtotpagar22 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar22");
      final int _cursorIndexOfRtotpagar23 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar23");
      final int _cursorIndexOfRtotpagar24 = CursorUtil.getColumnIndexOrThrow(_cursor, "rtotpagar24");
      final Cajas _result;
      // Only the first row is read; LIMIT 1 already caps the result at one.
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
        final Integer _tmpIdpv;
        if (_cursor.isNull(_cursorIndexOfIdpv)) {
          _tmpIdpv = null;
        } else {
          _tmpIdpv = _cursor.getInt(_cursorIndexOfIdpv);
        }
        final String _tmpFinicio;
        if (_cursor.isNull(_cursorIndexOfFinicio)) {
          _tmpFinicio = null;
        } else {
          _tmpFinicio = _cursor.getString(_cursorIndexOfFinicio);
        }
        final String _tmpFcierre;
        if (_cursor.isNull(_cursorIndexOfFcierre)) {
          _tmpFcierre = null;
        } else {
          _tmpFcierre = _cursor.getString(_cursorIndexOfFcierre);
        }
        final double _tmpRsaldoinicial;
        _tmpRsaldoinicial = _cursor.getDouble(_cursorIndexOfRsaldoinicial);
        final Double _tmpRentradas;
        if (_cursor.isNull(_cursorIndexOfRentradas)) {
          _tmpRentradas = null;
        } else {
          _tmpRentradas = _cursor.getDouble(_cursorIndexOfRentradas);
        }
        final Double _tmpRsalidas;
        if (_cursor.isNull(_cursorIndexOfRsalidas)) {
          _tmpRsalidas = null;
        } else {
          _tmpRsalidas = _cursor.getDouble(_cursorIndexOfRsalidas);
        }
        final double _tmpRtotefectivo;
        _tmpRtotefectivo = _cursor.getDouble(_cursorIndexOfRtotefectivo);
        final double _tmpRtottarjetas;
        _tmpRtottarjetas = _cursor.getDouble(_cursorIndexOfRtottarjetas);
        final Double _tmpRtotmercadopago;
        if (_cursor.isNull(_cursorIndexOfRtotmercadopago)) {
          _tmpRtotmercadopago = null;
        } else {
          _tmpRtotmercadopago = _cursor.getDouble(_cursorIndexOfRtotmercadopago);
        }
        final Double _tmpRtotgiftcards;
        if (_cursor.isNull(_cursorIndexOfRtotgiftcards)) {
          _tmpRtotgiftcards = null;
        } else {
          _tmpRtotgiftcards = _cursor.getDouble(_cursorIndexOfRtotgiftcards);
        }
        final double _tmpRtotacredito;
        _tmpRtotacredito = _cursor.getDouble(_cursorIndexOfRtotacredito);
        final double _tmpRtotmovcaja;
        _tmpRtotmovcaja = _cursor.getDouble(_cursorIndexOfRtotmovcaja);
        final double _tmpRdiferencia;
        _tmpRdiferencia = _cursor.getDouble(_cursorIndexOfRdiferencia);
        final Double _tmpRajustecaja;
        if (_cursor.isNull(_cursorIndexOfRajustecaja)) {
          _tmpRajustecaja = null;
        } else {
          _tmpRajustecaja = _cursor.getDouble(_cursorIndexOfRajustecaja);
        }
        final Double _tmpRsaldofinal;
        if (_cursor.isNull(_cursorIndexOfRsaldofinal)) {
          _tmpRsaldofinal = null;
        } else {
          _tmpRsaldofinal = _cursor.getDouble(_cursorIndexOfRsaldofinal);
        }
        final String _tmpSoperadorapertura;
        if (_cursor.isNull(_cursorIndexOfSoperadorapertura)) {
          _tmpSoperadorapertura = null;
        } else {
          _tmpSoperadorapertura = _cursor.getString(_cursorIndexOfSoperadorapertura);
        }
        final String _tmpSobsajustecaja;
        if (_cursor.isNull(_cursorIndexOfSobsajustecaja)) {
          _tmpSobsajustecaja = null;
        } else {
          _tmpSobsajustecaja = _cursor.getString(_cursorIndexOfSobsajustecaja);
        }
        final String _tmpSoperadorcierre;
        if (_cursor.isNull(_cursorIndexOfSoperadorcierre)) {
          _tmpSoperadorcierre = null;
        } else {
          _tmpSoperadorcierre = _cursor.getString(_cursorIndexOfSoperadorcierre);
        }
        final Double _tmpRtotventaseliminadas;
        if (_cursor.isNull(_cursorIndexOfRtotventaseliminadas)) {
          _tmpRtotventaseliminadas = null;
        } else {
          _tmpRtotventaseliminadas = _cursor.getDouble(_cursorIndexOfRtotventaseliminadas);
        }
        final Double _tmpRcanventaseliminadas;
        if (_cursor.isNull(_cursorIndexOfRcanventaseliminadas)) {
          _tmpRcanventaseliminadas = null;
        } else {
          _tmpRcanventaseliminadas = _cursor.getDouble(_cursorIndexOfRcanventaseliminadas);
        }
        final Double _tmpRtottransferencias;
        if (_cursor.isNull(_cursorIndexOfRtottransferencias)) {
          _tmpRtottransferencias = null;
        } else {
          _tmpRtottransferencias = _cursor.getDouble(_cursorIndexOfRtottransferencias);
        }
        final Double _tmpRtotcheques;
        if (_cursor.isNull(_cursorIndexOfRtotcheques)) {
          _tmpRtotcheques = null;
        } else {
          _tmpRtotcheques = _cursor.getDouble(_cursorIndexOfRtotcheques);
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
        final Double _tmpRtotpagar20;
        if (_cursor.isNull(_cursorIndexOfRtotpagar20)) {
          _tmpRtotpagar20 = null;
        } else {
          _tmpRtotpagar20 = _cursor.getDouble(_cursorIndexOfRtotpagar20);
        }
        final Double _tmpRtotpagar21;
        if (_cursor.isNull(_cursorIndexOfRtotpagar21)) {
          _tmpRtotpagar21 = null;
        } else {
          _tmpRtotpagar21 = _cursor.getDouble(_cursorIndexOfRtotpagar21);
        }
        final Double _tmpRtotpagar22;
        if (_cursor.isNull(_cursorIndexOfRtotpagar22)) {
          _tmpRtotpagar22 = null;
        } else {
          _tmpRtotpagar22 = _cursor.getDouble(_cursorIndexOfRtotpagar22);
        }
        final Double _tmpRtotpagar23;
        if (_cursor.isNull(_cursorIndexOfRtotpagar23)) {
          _tmpRtotpagar23 = null;
        } else {
          _tmpRtotpagar23 = _cursor.getDouble(_cursorIndexOfRtotpagar23);
        }
        final Double _tmpRtotpagar24;
        if (_cursor.isNull(_cursorIndexOfRtotpagar24)) {
          _tmpRtotpagar24 = null;
        } else {
          _tmpRtotpagar24 = _cursor.getDouble(_cursorIndexOfRtotpagar24);
        }
        _result = new Cajas(_tmpId,_tmpIdempresa,_tmpIdpv,_tmpFinicio,_tmpFcierre,_tmpRsaldoinicial,_tmpRentradas,_tmpRsalidas,_tmpRtotefectivo,_tmpRtottarjetas,_tmpRtotmercadopago,_tmpRtotgiftcards,_tmpRtotacredito,_tmpRtotmovcaja,_tmpRdiferencia,_tmpRajustecaja,_tmpRsaldofinal,_tmpSoperadorapertura,_tmpSobsajustecaja,_tmpSoperadorcierre,_tmpRtotventaseliminadas,_tmpRcanventaseliminadas,_tmpRtottransferencias,_tmpRtotcheques,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpRtotpagar20,_tmpRtotpagar21,_tmpRtotpagar22,_tmpRtotpagar23,_tmpRtotpagar24);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sums the amounts of sale movements (idventa set) whose sCondPago is the literal 'EFECTIVO',
  // for idPV, since its latest open caja started. Returns null rather than 0 when no movement
  // matches or when idPV has no open caja.
  @Override
  public Double obtenerSaldoVentaEfectivoCajaAbierta(final int idPV) {
    // The subquery yields NULL when idPV has no caja with a NULL fcierre, and fmovimiento >= NULL
    // is never true, which empties the sum. The comparison is on stored text, so fmovimiento and
    // finicio must share a format that sorts in time order as strings.
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC WHERE idventa is NOT NULL AND sCondPago='EFECTIVO' AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same idPV fills both placeholders: the outer filter and the subquery.
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      // SUM without GROUP BY always returns one row; that row holds NULL when nothing matched,
      // which becomes a null Double here.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Sums sale movements whose payment condition, joined to Tiposcondpago by description, has itipo
  // 1, 2, 6, 7 or 9. The window and the null result on no match are the same as for the cash sum.
  @Override
  public Double obtenerSaldoVentaTarjetaCajaAbierta(final int idPV) {
    // The join matches MC.scondpago to TCP.sdescripcion, so a movement whose condition text has no
    // matching description is left out. If two qualifying Tiposcondpago rows share one
    // description, the movement is counted once per row.
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC, Tiposcondpago TCP WHERE MC.scondpago = TCP.sdescripcion AND TCP.itipo IN (1,2,6,7,9) AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?) AND MC.idventa IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Same window and join as the previous sum, restricted to itipo 3.
  @Override
  public Double obtenerSaldoVentaMercadoPagoCajaAbierta(final int idPV) {
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC, Tiposcondpago TCP WHERE MC.scondpago = TCP.sdescripcion AND TCP.iTipo IN (3) AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?) AND MC.idventa IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Same window and join, restricted to itipo 11; returns null when nothing matches.
  @Override
  public Double obtenerSaldoVentaQRBindCajaAbierta(final int idPV) {
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC, Tiposcondpago TCP WHERE MC.scondpago = TCP.sdescripcion AND TCP.itipo IN (11) AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?) AND MC.idventa IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Sums the gross totals of sales whose scondventa is not 'CDO', loaded since the latest open
  // caja of idPV started. Each total is multiplied by iaplicstock and by -1: with rtotbruto 100,
  // an iaplicstock of -1 adds 100 and an iaplicstock of 1 adds -100.
  @Override
  public Double obtenerSaldoVentaACreditoCajaAbierta(final int idPV) {
    // Unlike the movement sums, this reads Ventas directly and filters on fcarga. A NULL
    // scondventa is excluded, because NULL <> 'CDO' is not true.
    final String _sql = "SELECT SUM(rtotbruto * iaplicstock * -1) FROM Ventas V WHERE scondventa <> 'CDO' AND idpv = ? AND fcarga >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Sums sale movements joined to a Tiposcondpago row that has itipo 4 and also scondpago 'CHQ'.
  // Both conditions must hold on the same Tiposcondpago row, over the same open-caja window as the
  // other sums.
  @Override
  public Double obtenerSaldoVentaChequesCajaAbierta(final int idPV) {
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC, Tiposcondpago TCP WHERE MC.scondpago = TCP.sdescripcion AND TCP.itipo IN (4) AND TCP.scondpago = 'CHQ' AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?) AND MC.idventa IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Sums sale movements whose Tiposcondpago row has itipo 5 and scondpago 'TRA', over the same
  // window as the other sums; null when nothing matches.
  @Override
  public Double obtenerSaldoVentaTransferenciasCajaAbierta(final int idPV) {
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC, Tiposcondpago TCP WHERE MC.scondpago = TCP.sdescripcion AND TCP.itipo IN (5) AND TCP.scondpago = 'TRA' AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?) AND MC.idventa IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Sums sale movements of itipo 25 for idPV since its latest open caja started; null when nothing
  // matches.
  @Override
  public Double obtenerSaldoVentaWalletNFCCajaAbierta(final int idPV) {
    final String _sql = "SELECT SUM(rimporte) FROM Movcaja MC, Tiposcondpago TCP WHERE MC.scondpago = TCP.sdescripcion AND TCP.itipo IN (25) AND idpv = ? AND fmovimiento >= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?) AND MC.idventa IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Totals the non-sale movements (idventa NULL) of one caja on idPV, grouped by movement type
  // name. Each result row pairs a type with the sum of its amounts. The list is empty when the
  // caja has no such movement.
  @Override
  public List<ObtenerMovCaja> obtenerMovCaja(final String idCaja, final int idPV) {
    // The LEFT JOIN keeps movements whose idtipomovcaja matches no Tiposmovcaja row, and IFNULL
    // then labels them with the movement's own stipomovcaja; grouping uses the same expression.
    // Positive movements whose srefpago starts with 'NFC:' are left out, while NFC movements with
    // zero or negative amounts stay. IFNULL on srefpago keeps a NULL reference from turning the
    // NOT(...) test into NULL, so such rows are included.
    final String _sql = "\n"
            + "        SELECT IFNULL(Tiposmovcaja.stipomovcaja, MC.stipomovcaja) AS sTipoMovCaja, SUM(rImporte) as Saldo\n"
            + "        FROM Movcaja MC\n"
            + "        LEFT JOIN Tiposmovcaja ON MC.idtipomovcaja = Tiposmovcaja.id\n"
            + "        WHERE MC.idcaja = ?\n"
            + "        AND MC.idpv = ?\n"
            + "        AND MC.idventa IS NULL\n"
            + "        AND NOT (IFNULL(MC.srefpago, '') LIKE 'NFC:%' AND MC.rimporte > 0)\n"
            + "        GROUP BY IFNULL(Tiposmovcaja.stipomovcaja, MC.stipomovcaja)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null idCaja binds NULL, so MC.idcaja = NULL matches nothing and the list is empty.
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ObtenerMovCaja> _result = new ArrayList<ObtenerMovCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObtenerMovCaja _item;
        final String _tmpTipo;
        if (_cursor.isNull(0)) {
          _tmpTipo = null;
        } else {
          _tmpTipo = _cursor.getString(0);
        }
        final Double _tmpSaldo;
        if (_cursor.isNull(1)) {
          _tmpSaldo = null;
        } else {
          _tmpSaldo = _cursor.getDouble(1);
        }
        // Column 0 is the type label and column 1 the sum, read by position in SELECT order.
        _item = new ObtenerMovCaja(_tmpTipo,_tmpSaldo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists sales of idPV paid through conditions with itipo 1, 2, 6, 7 or 9, whose fDocumento falls
  // between the latest open caja's start and tomorrow, newest fCarga first. The join yields one
  // row per matching movement, so a sale settled with two such movements appears twice, each with
  // that movement's amount in rtotsaldo.
  @Override
  public List<TotalTarjetas> obtenerVentasTarjeta(final int idPV, final String tomorrow) {
    // Comprobante pads idPV to four digits and idNumDoc to eight by prefixing zeros and keeping
    // the rightmost characters: idPV 7 and idNumDoc 123 give '0007-00000123'. ImpresionCAE maps
    // idTipoDoc to a two-digit code ('FCB' to '06', anything unlisted to 'ERROR'), then appends
    // the padded point of sale, CAE and CAEFchVto; a NULL CAE or CAEFchVto makes the whole value
    // NULL. Amounts are multiplied by iAplicStock and -1. Dates are shown as dd/mm/yyyy hh:mm:ss
    // in local time.
    final String _sql = "SELECT V.id,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fCarga, 'localtime')) fCarga,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fDocumento, 'localtime')) fDocumento,\n"
            + "            Cast(V.idTipoDoc as Text) as idTipoDoc, V.idPV, V.idNumDoc,\n"
            + "            substr('0000'||V.idPV, -4, 4)||'-'||substr('00000000'||idNumDoc, -8, 8) as Comprobante,\n"
            + "            Cast(C.sRazonSocial as text) as sRazonSocial,\n"
            + "            CASE WHEN idTipoDoc='FCA' THEN '01'\n"
            + "            WHEN idTipoDoc='NDA' THEN '02'\n"
            + "            WHEN idTipoDoc='NCA' THEN '03'\n"
            + "            WHEN idTipoDoc='FCB' THEN '06'\n"
            + "            WHEN idTipoDoc='NDB' THEN '07'\n"
            + "            WHEN idTipoDoc='NCB' THEN '08'\n"
            + "            WHEN idTipoDoc='FCC' THEN '11'\n"
            + "            WHEN idTipoDoc='NDC' THEN '12'\n"
            + "            WHEN idTipoDoc='NCC' THEN '13'\n"
            + "            ELSE 'ERROR' END || substr('0000'||V.idPV, -4, 4)||CAE||CAEFchVto AS ImpresionCAE,\n"
            + "            Cast(C.sDomicilio as text) as sDomicilio, Cast(C.sLocalidad as text) as sLocalidad,\n"
            + "            Cast(V.bAnulado as text) as bAnulado,  Cast(C.sCondicionIVA as text) as sCondicionIVA,\n"
            + "            Cast(V.sCondVenta as text) as sCondVenta,\n"
            + "            v.rTotNeto*V.iAplicStock*-1 as rTotNeto, V.rTotDescuento*V.iAplicStock*-1 as rTotDescuento,\n"
            + "            (V.rTotDescuento+V.rTotPromociones)*V.iAplicStock*-1 as rTotPromDesc,\n"
            + "            V.rTotImpuestos*V.iAplicStock*-1 as rTotImpuestos, V.rTotBruto*V.iAplicStock*-1 as rTotBruto, IFNULL(MC.rImporte,0) as rtotsaldo, V.idCliente  from Ventas V, Clientes C\n"
            + "            , MovCaja MC, TiposCondPago TCP\n"
            + "            WHERE C.id=V.idCliente AND fDocumento>= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)\n"
            + "            AND fDocumento<= ?\n"
            + "            AND V.bAnulado <> 'T'\n"
            + "            AND V.idPV = ?\n"
            + "            AND MC.idVenta = V.id\n"
            + "            AND MC.sCondPago=TCP.sDescripcion and TCP.iTipo IN (1,2,6,7,9)\n"
            + "            ORDER BY datetime(V.fCarga) DESC\n"
            + "            ";
    // Three placeholders in SQL order: idPV for the subquery, tomorrow as the upper bound on
    // fDocumento, then idPV again for the sale filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    // tomorrow is compared as text and the bound is inclusive. A null bound makes fDocumento <=
    // NULL never true, so the list comes back empty.
    if (tomorrow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tomorrow);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TotalTarjetas> _result = new ArrayList<TotalTarjetas>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalTarjetas _item;
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(1)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(1);
        }
        final String _tmpFDocumento;
        if (_cursor.isNull(2)) {
          _tmpFDocumento = null;
        } else {
          _tmpFDocumento = _cursor.getString(2);
        }
        final String _tmpIdTipoDoc;
        if (_cursor.isNull(3)) {
          _tmpIdTipoDoc = null;
        } else {
          _tmpIdTipoDoc = _cursor.getString(3);
        }
        // idPV and idNumDoc are read into Integers, so NULLs stay null.
        final Integer _tmpIdPv;
        if (_cursor.isNull(4)) {
          _tmpIdPv = null;
        } else {
          _tmpIdPv = _cursor.getInt(4);
        }
        final Integer _tmpIdNumDoc;
        if (_cursor.isNull(5)) {
          _tmpIdNumDoc = null;
        } else {
          _tmpIdNumDoc = _cursor.getInt(5);
        }
        final String _tmpComprobante;
        if (_cursor.isNull(6)) {
          _tmpComprobante = null;
        } else {
          _tmpComprobante = _cursor.getString(6);
        }
        final String _tmpSRazonSocial;
        if (_cursor.isNull(7)) {
          _tmpSRazonSocial = null;
        } else {
          _tmpSRazonSocial = _cursor.getString(7);
        }
        final String _tmpImpresionCAE;
        if (_cursor.isNull(8)) {
          _tmpImpresionCAE = null;
        } else {
          _tmpImpresionCAE = _cursor.getString(8);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(9)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(9);
        }
        final String _tmpSLocalidad;
        if (_cursor.isNull(10)) {
          _tmpSLocalidad = null;
        } else {
          _tmpSLocalidad = _cursor.getString(10);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(11)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(11);
        }
        final String _tmpSCondicionIVA;
        if (_cursor.isNull(12)) {
          _tmpSCondicionIVA = null;
        } else {
          _tmpSCondicionIVA = _cursor.getString(12);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(13)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(13);
        }
        final Double _tmpRTotNeto;
        if (_cursor.isNull(14)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(14);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(15)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(15);
        }
        final Double _tmpRTotPromDesc;
        if (_cursor.isNull(16)) {
          _tmpRTotPromDesc = null;
        } else {
          _tmpRTotPromDesc = _cursor.getDouble(16);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(17)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(17);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(18)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(18);
        }
        // Column 19 comes from IFNULL(MC.rImporte,0), so the null branch does not fire for this
        // query.
        final Double _tmprTotSaldo;
        if (_cursor.isNull(19)) {
          _tmprTotSaldo = null;
        } else {
          _tmprTotSaldo = _cursor.getDouble(19);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(20)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(20);
        }
        // All 21 columns are passed by position; the TotalTarjetas constructor order must match
        // the SELECT list.
        _item = new TotalTarjetas(_tmpId,_tmpFCarga,_tmpFDocumento,_tmpIdTipoDoc,_tmpIdPv,_tmpIdNumDoc,_tmpComprobante,_tmpSRazonSocial,_tmpImpresionCAE,_tmpSDomicilio,_tmpSLocalidad,_tmpBAnulado,_tmpSCondicionIVA,_tmpSCondVenta,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotPromDesc,_tmpRTotImpuestos,_tmpRTotBruto,_tmprTotSaldo,_tmpIdCliente);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same listing, formatting and window as obtenerVentasTarjeta, limited to movements whose
  // condition has itipo 3.
  @Override
  public List<TotalTarjetas> obtenerVentasMercadoPago(final int idPV, final String tomorrow) {
    final String _sql = "SELECT V.id,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fCarga, 'localtime')) fCarga,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fDocumento, 'localtime')) fDocumento,\n"
            + "            Cast(V.idTipoDoc as Text) as idTipoDoc, V.idPV, V.idNumDoc,\n"
            + "            substr('0000'||V.idPV, -4, 4)||'-'||substr('00000000'||idNumDoc, -8, 8) as Comprobante,\n"
            + "            Cast(C.sRazonSocial as text) as sRazonSocial,\n"
            + "            CASE WHEN idTipoDoc='FCA' THEN '01'\n"
            + "            WHEN idTipoDoc='NDA' THEN '02'\n"
            + "            WHEN idTipoDoc='NCA' THEN '03'\n"
            + "            WHEN idTipoDoc='FCB' THEN '06'\n"
            + "            WHEN idTipoDoc='NDB' THEN '07'\n"
            + "            WHEN idTipoDoc='NCB' THEN '08'\n"
            + "            WHEN idTipoDoc='FCC' THEN '11'\n"
            + "            WHEN idTipoDoc='NDC' THEN '12'\n"
            + "            WHEN idTipoDoc='NCC' THEN '13'\n"
            + "            ELSE 'ERROR' END || substr('0000'||V.idPV, -4, 4)||CAE||CAEFchVto AS ImpresionCAE,\n"
            + "            Cast(C.sDomicilio as text) as sDomicilio, Cast(C.sLocalidad as text) as sLocalidad,\n"
            + "            Cast(V.bAnulado as text) as bAnulado,  Cast(C.sCondicionIVA as text) as sCondicionIVA,\n"
            + "            Cast(V.sCondVenta as text) as sCondVenta,\n"
            + "            v.rTotNeto*V.iAplicStock*-1 as rTotNeto, V.rTotDescuento*V.iAplicStock*-1 as rTotDescuento,\n"
            + "            (V.rTotDescuento+V.rTotPromociones)*V.iAplicStock*-1 as rTotPromDesc,\n"
            + "            V.rTotImpuestos*V.iAplicStock*-1 as rTotImpuestos, V.rTotBruto*V.iAplicStock*-1 as rTotBruto,IFNULL(MC.rImporte,0) as rtotsaldo, V.idCliente  from Ventas V, Clientes C\n"
            + "            , MovCaja MC, TiposCondPago TCP\n"
            + "            WHERE C.id=V.idCliente AND fDocumento>= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)\n"
            + "            AND fDocumento<= ?\n"
            + "            AND V.bAnulado <> 'T'\n"
            + "            AND V.idPV = ?\n"
            + "            AND MC.idVenta = V.id\n"
            + "            AND MC.sCondPago=TCP.sDescripcion and TCP.iTipo IN (3)\n"
            + "            ORDER BY datetime(V.fCarga) DESC\n"
            + "            ";
    // Binding order matches obtenerVentasTarjeta: idPV, tomorrow, idPV.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    if (tomorrow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tomorrow);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TotalTarjetas> _result = new ArrayList<TotalTarjetas>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalTarjetas _item;
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(1)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(1);
        }
        final String _tmpFDocumento;
        if (_cursor.isNull(2)) {
          _tmpFDocumento = null;
        } else {
          _tmpFDocumento = _cursor.getString(2);
        }
        final String _tmpIdTipoDoc;
        if (_cursor.isNull(3)) {
          _tmpIdTipoDoc = null;
        } else {
          _tmpIdTipoDoc = _cursor.getString(3);
        }
        final Integer _tmpIdPv;
        if (_cursor.isNull(4)) {
          _tmpIdPv = null;
        } else {
          _tmpIdPv = _cursor.getInt(4);
        }
        final Integer _tmpIdNumDoc;
        if (_cursor.isNull(5)) {
          _tmpIdNumDoc = null;
        } else {
          _tmpIdNumDoc = _cursor.getInt(5);
        }
        final String _tmpComprobante;
        if (_cursor.isNull(6)) {
          _tmpComprobante = null;
        } else {
          _tmpComprobante = _cursor.getString(6);
        }
        final String _tmpSRazonSocial;
        if (_cursor.isNull(7)) {
          _tmpSRazonSocial = null;
        } else {
          _tmpSRazonSocial = _cursor.getString(7);
        }
        final String _tmpImpresionCAE;
        if (_cursor.isNull(8)) {
          _tmpImpresionCAE = null;
        } else {
          _tmpImpresionCAE = _cursor.getString(8);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(9)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(9);
        }
        final String _tmpSLocalidad;
        if (_cursor.isNull(10)) {
          _tmpSLocalidad = null;
        } else {
          _tmpSLocalidad = _cursor.getString(10);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(11)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(11);
        }
        final String _tmpSCondicionIVA;
        if (_cursor.isNull(12)) {
          _tmpSCondicionIVA = null;
        } else {
          _tmpSCondicionIVA = _cursor.getString(12);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(13)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(13);
        }
        final Double _tmpRTotNeto;
        if (_cursor.isNull(14)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(14);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(15)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(15);
        }
        final Double _tmpRTotPromDesc;
        if (_cursor.isNull(16)) {
          _tmpRTotPromDesc = null;
        } else {
          _tmpRTotPromDesc = _cursor.getDouble(16);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(17)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(17);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(18)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(18);
        }
        final Double _tmprTotSaldo;
        if (_cursor.isNull(19)) {
          _tmprTotSaldo = null;
        } else {
          _tmprTotSaldo = _cursor.getDouble(19);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(20)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(20);
        }
        _item = new TotalTarjetas(_tmpId,_tmpFCarga,_tmpFDocumento,_tmpIdTipoDoc,_tmpIdPv,_tmpIdNumDoc,_tmpComprobante,_tmpSRazonSocial,_tmpImpresionCAE,_tmpSDomicilio,_tmpSLocalidad,_tmpBAnulado,_tmpSCondicionIVA,_tmpSCondVenta,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotPromDesc,_tmpRTotImpuestos,_tmpRTotBruto,_tmprTotSaldo,_tmpIdCliente);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same listing, formatting and window, limited to movements whose condition has itipo 11.
  @Override
  public List<TotalTarjetas> obtenerVentasQRBind(final int idPV, final String tomorrow) {
    final String _sql = "SELECT V.id,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fCarga, 'localtime')) fCarga,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fDocumento, 'localtime')) fDocumento,\n"
            + "            Cast(V.idTipoDoc as Text) as idTipoDoc, V.idPV, V.idNumDoc,\n"
            + "            substr('0000'||V.idPV, -4, 4)||'-'||substr('00000000'||idNumDoc, -8, 8) as Comprobante,\n"
            + "            Cast(C.sRazonSocial as text) as sRazonSocial,\n"
            + "            CASE WHEN idTipoDoc='FCA' THEN '01'\n"
            + "            WHEN idTipoDoc='NDA' THEN '02'\n"
            + "            WHEN idTipoDoc='NCA' THEN '03'\n"
            + "            WHEN idTipoDoc='FCB' THEN '06'\n"
            + "            WHEN idTipoDoc='NDB' THEN '07'\n"
            + "            WHEN idTipoDoc='NCB' THEN '08'\n"
            + "            WHEN idTipoDoc='FCC' THEN '11'\n"
            + "            WHEN idTipoDoc='NDC' THEN '12'\n"
            + "            WHEN idTipoDoc='NCC' THEN '13'\n"
            + "            ELSE 'ERROR' END || substr('0000'||V.idPV, -4, 4)||CAE||CAEFchVto AS ImpresionCAE,\n"
            + "            Cast(C.sDomicilio as text) as sDomicilio, Cast(C.sLocalidad as text) as sLocalidad,\n"
            + "            Cast(V.bAnulado as text) as bAnulado,  Cast(C.sCondicionIVA as text) as sCondicionIVA,\n"
            + "            Cast(V.sCondVenta as text) as sCondVenta,\n"
            + "            v.rTotNeto*V.iAplicStock*-1 as rTotNeto, V.rTotDescuento*V.iAplicStock*-1 as rTotDescuento,\n"
            + "            (V.rTotDescuento+V.rTotPromociones)*V.iAplicStock*-1 as rTotPromDesc,\n"
            + "            V.rTotImpuestos*V.iAplicStock*-1 as rTotImpuestos, V.rTotBruto*V.iAplicStock*-1 as rTotBruto, IFNULL(MC.rImporte,0) as rtotsaldo, V.idCliente  from Ventas V, Clientes C\n"
            + "            , MovCaja MC, TiposCondPago TCP\n"
            + "            WHERE C.id=V.idCliente AND fDocumento>= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)\n"
            + "            AND fDocumento<= ?\n"
            + "            AND V.bAnulado <> 'T'\n"
            + "            AND V.idPV = ?\n"
            + "            AND MC.idVenta = V.id\n"
            + "            AND MC.sCondPago=TCP.sDescripcion and TCP.iTipo IN (11)\n"
            + "            ORDER BY datetime(V.fCarga) DESC\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    if (tomorrow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tomorrow);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TotalTarjetas> _result = new ArrayList<TotalTarjetas>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalTarjetas _item;
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(1)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(1);
        }
        final String _tmpFDocumento;
        if (_cursor.isNull(2)) {
          _tmpFDocumento = null;
        } else {
          _tmpFDocumento = _cursor.getString(2);
        }
        final String _tmpIdTipoDoc;
        if (_cursor.isNull(3)) {
          _tmpIdTipoDoc = null;
        } else {
          _tmpIdTipoDoc = _cursor.getString(3);
        }
        final Integer _tmpIdPv;
        if (_cursor.isNull(4)) {
          _tmpIdPv = null;
        } else {
          _tmpIdPv = _cursor.getInt(4);
        }
        final Integer _tmpIdNumDoc;
        if (_cursor.isNull(5)) {
          _tmpIdNumDoc = null;
        } else {
          _tmpIdNumDoc = _cursor.getInt(5);
        }
        final String _tmpComprobante;
        if (_cursor.isNull(6)) {
          _tmpComprobante = null;
        } else {
          _tmpComprobante = _cursor.getString(6);
        }
        final String _tmpSRazonSocial;
        if (_cursor.isNull(7)) {
          _tmpSRazonSocial = null;
        } else {
          _tmpSRazonSocial = _cursor.getString(7);
        }
        final String _tmpImpresionCAE;
        if (_cursor.isNull(8)) {
          _tmpImpresionCAE = null;
        } else {
          _tmpImpresionCAE = _cursor.getString(8);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(9)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(9);
        }
        final String _tmpSLocalidad;
        if (_cursor.isNull(10)) {
          _tmpSLocalidad = null;
        } else {
          _tmpSLocalidad = _cursor.getString(10);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(11)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(11);
        }
        final String _tmpSCondicionIVA;
        if (_cursor.isNull(12)) {
          _tmpSCondicionIVA = null;
        } else {
          _tmpSCondicionIVA = _cursor.getString(12);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(13)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(13);
        }
        final Double _tmpRTotNeto;
        if (_cursor.isNull(14)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(14);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(15)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(15);
        }
        final Double _tmpRTotPromDesc;
        if (_cursor.isNull(16)) {
          _tmpRTotPromDesc = null;
        } else {
          _tmpRTotPromDesc = _cursor.getDouble(16);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(17)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(17);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(18)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(18);
        }
        final Double _tmprTotSaldo;
        if (_cursor.isNull(19)) {
          _tmprTotSaldo = null;
        } else {
          _tmprTotSaldo = _cursor.getDouble(19);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(20)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(20);
        }
        _item = new TotalTarjetas(_tmpId,_tmpFCarga,_tmpFDocumento,_tmpIdTipoDoc,_tmpIdPv,_tmpIdNumDoc,_tmpComprobante,_tmpSRazonSocial,_tmpImpresionCAE,_tmpSDomicilio,_tmpSLocalidad,_tmpBAnulado,_tmpSCondicionIVA,_tmpSCondVenta,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotPromDesc,_tmpRTotImpuestos,_tmpRTotBruto,_tmprTotSaldo,_tmpIdCliente);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists sales whose sCondVenta is 'CRE' with no MovCaja join. Each sale therefore appears once,
  // and rtotsaldo is the sale's own rTotSaldo, not a movement amount.
  @Override
  public List<TotalTarjetas> obtenerVentasCredito(final int idPV, final String tomorrow) {
    // Window and exclusion match the other listings: fDocumento from the latest open caja's start
    // up to tomorrow, and bAnulado other than 'T', which also drops rows with a NULL bAnulado.
    final String _sql = "SELECT V.id,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fCarga, 'localtime')) fCarga,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fDocumento, 'localtime')) fDocumento,\n"
            + "            Cast(V.idTipoDoc as Text) as idTipoDoc, V.idPV, V.idNumDoc,\n"
            + "            substr('0000'||V.idPV, -4, 4)||'-'||substr('00000000'||idNumDoc, -8, 8) as Comprobante,\n"
            + "            Cast(C.sRazonSocial as text) as sRazonSocial,\n"
            + "            CASE WHEN idTipoDoc='FCA' THEN '01'\n"
            + "            WHEN idTipoDoc='NDA' THEN '02'\n"
            + "            WHEN idTipoDoc='NCA' THEN '03'\n"
            + "            WHEN idTipoDoc='FCB' THEN '06'\n"
            + "            WHEN idTipoDoc='NDB' THEN '07'\n"
            + "            WHEN idTipoDoc='NCB' THEN '08'\n"
            + "            WHEN idTipoDoc='FCC' THEN '11'\n"
            + "            WHEN idTipoDoc='NDC' THEN '12'\n"
            + "            WHEN idTipoDoc='NCC' THEN '13'\n"
            + "            ELSE 'ERROR' END || substr('0000'||V.idPV, -4, 4)||CAE||CAEFchVto AS ImpresionCAE,\n"
            + "            Cast(C.sDomicilio as text) as sDomicilio, Cast(C.sLocalidad as text) as sLocalidad,\n"
            + "            Cast(V.bAnulado as text) as bAnulado,  Cast(C.sCondicionIVA as text) as sCondicionIVA,\n"
            + "            Cast(V.sCondVenta as text) as sCondVenta,\n"
            + "            v.rTotNeto*V.iAplicStock*-1 as rTotNeto, V.rTotDescuento*V.iAplicStock*-1 as rTotDescuento,\n"
            + "            (V.rTotDescuento+V.rTotPromociones)*V.iAplicStock*-1 as rTotPromDesc,\n"
            + "            V.rTotImpuestos*V.iAplicStock*-1 as rTotImpuestos, V.rTotBruto*V.iAplicStock*-1 as rTotBruto, V.rTotSaldo, V.idCliente  from Ventas V, Clientes C\n"
            + "            WHERE C.id=V.idCliente AND fDocumento>= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)\n"
            + "            AND fDocumento<= ?\n"
            + "            AND V.bAnulado <> 'T'\n"
            + "            AND V.idPV = ?\n"
            + "            AND V.sCondVenta='CRE'\n"
            + "            ORDER BY datetime(V.fCarga) DESC\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    if (tomorrow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tomorrow);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TotalTarjetas> _result = new ArrayList<TotalTarjetas>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalTarjetas _item;
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(1)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(1);
        }
        final String _tmpFDocumento;
        if (_cursor.isNull(2)) {
          _tmpFDocumento = null;
        } else {
          _tmpFDocumento = _cursor.getString(2);
        }
        final String _tmpIdTipoDoc;
        if (_cursor.isNull(3)) {
          _tmpIdTipoDoc = null;
        } else {
          _tmpIdTipoDoc = _cursor.getString(3);
        }
        final Integer _tmpIdPv;
        if (_cursor.isNull(4)) {
          _tmpIdPv = null;
        } else {
          _tmpIdPv = _cursor.getInt(4);
        }
        final Integer _tmpIdNumDoc;
        if (_cursor.isNull(5)) {
          _tmpIdNumDoc = null;
        } else {
          _tmpIdNumDoc = _cursor.getInt(5);
        }
        final String _tmpComprobante;
        if (_cursor.isNull(6)) {
          _tmpComprobante = null;
        } else {
          _tmpComprobante = _cursor.getString(6);
        }
        final String _tmpSRazonSocial;
        if (_cursor.isNull(7)) {
          _tmpSRazonSocial = null;
        } else {
          _tmpSRazonSocial = _cursor.getString(7);
        }
        final String _tmpImpresionCAE;
        if (_cursor.isNull(8)) {
          _tmpImpresionCAE = null;
        } else {
          _tmpImpresionCAE = _cursor.getString(8);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(9)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(9);
        }
        final String _tmpSLocalidad;
        if (_cursor.isNull(10)) {
          _tmpSLocalidad = null;
        } else {
          _tmpSLocalidad = _cursor.getString(10);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(11)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(11);
        }
        final String _tmpSCondicionIVA;
        if (_cursor.isNull(12)) {
          _tmpSCondicionIVA = null;
        } else {
          _tmpSCondicionIVA = _cursor.getString(12);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(13)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(13);
        }
        final Double _tmpRTotNeto;
        if (_cursor.isNull(14)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(14);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(15)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(15);
        }
        final Double _tmpRTotPromDesc;
        if (_cursor.isNull(16)) {
          _tmpRTotPromDesc = null;
        } else {
          _tmpRTotPromDesc = _cursor.getDouble(16);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(17)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(17);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(18)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(18);
        }
        // rTotSaldo arrives as stored, without the iAplicStock sign flip applied to the other
        // amounts.
        final Double _tmprTotSaldo;
        if (_cursor.isNull(19)) {
          _tmprTotSaldo = null;
        } else {
          _tmprTotSaldo = _cursor.getDouble(19);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(20)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(20);
        }
        _item = new TotalTarjetas(_tmpId,_tmpFCarga,_tmpFDocumento,_tmpIdTipoDoc,_tmpIdPv,_tmpIdNumDoc,_tmpComprobante,_tmpSRazonSocial,_tmpImpresionCAE,_tmpSDomicilio,_tmpSLocalidad,_tmpBAnulado,_tmpSCondicionIVA,_tmpSCondVenta,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotPromDesc,_tmpRTotImpuestos,_tmpRTotBruto,_tmprTotSaldo,_tmpIdCliente);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same listing, formatting and window, limited to movements whose condition has itipo 25.
  @Override
  public List<TotalTarjetas> obtenerVentasWalletNFC(final int idPV, final String tomorrow) {
    final String _sql = "SELECT V.id,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fCarga, 'localtime')) fCarga,\n"
            + "            strftime('%d/%m/%Y %H:%M:%S', datetime(fDocumento, 'localtime')) fDocumento,\n"
            + "            Cast(V.idTipoDoc as Text) as idTipoDoc, V.idPV, V.idNumDoc,\n"
            + "            substr('0000'||V.idPV, -4, 4)||'-'||substr('00000000'||idNumDoc, -8, 8) as Comprobante,\n"
            + "            Cast(C.sRazonSocial as text) as sRazonSocial,\n"
            + "            CASE WHEN idTipoDoc='FCA' THEN '01'\n"
            + "            WHEN idTipoDoc='NDA' THEN '02'\n"
            + "            WHEN idTipoDoc='NCA' THEN '03'\n"
            + "            WHEN idTipoDoc='FCB' THEN '06'\n"
            + "            WHEN idTipoDoc='NDB' THEN '07'\n"
            + "            WHEN idTipoDoc='NCB' THEN '08'\n"
            + "            WHEN idTipoDoc='FCC' THEN '11'\n"
            + "            WHEN idTipoDoc='NDC' THEN '12'\n"
            + "            WHEN idTipoDoc='NCC' THEN '13'\n"
            + "            ELSE 'ERROR' END || substr('0000'||V.idPV, -4, 4)||CAE||CAEFchVto AS ImpresionCAE,\n"
            + "            Cast(C.sDomicilio as text) as sDomicilio, Cast(C.sLocalidad as text) as sLocalidad,\n"
            + "            Cast(V.bAnulado as text) as bAnulado,  Cast(C.sCondicionIVA as text) as sCondicionIVA,\n"
            + "            Cast(V.sCondVenta as text) as sCondVenta,\n"
            + "            v.rTotNeto*V.iAplicStock*-1 as rTotNeto, V.rTotDescuento*V.iAplicStock*-1 as rTotDescuento,\n"
            + "            (V.rTotDescuento+V.rTotPromociones)*V.iAplicStock*-1 as rTotPromDesc,\n"
            + "            V.rTotImpuestos*V.iAplicStock*-1 as rTotImpuestos, V.rTotBruto*V.iAplicStock*-1 as rTotBruto, IFNULL(MC.rImporte,0) as rtotsaldo, V.idCliente  from Ventas V, Clientes C\n"
            + "            , MovCaja MC, TiposCondPago TCP\n"
            + "            WHERE C.id=V.idCliente AND fDocumento>= (SELECT max(finicio) FROM Cajas WHERE fcierre IS NULL AND idpv = ?)\n"
            + "            AND fDocumento<= ?\n"
            + "            AND V.bAnulado <> 'T'\n"
            + "            AND V.idPV = ?\n"
            + "            AND MC.idVenta = V.id\n"
            + "            AND MC.sCondPago=TCP.sDescripcion and TCP.iTipo IN (25)\n"
            + "            ORDER BY datetime(V.fCarga) DESC\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 2;
    if (tomorrow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tomorrow);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TotalTarjetas> _result = new ArrayList<TotalTarjetas>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalTarjetas _item;
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        final String _tmpFCarga;
        if (_cursor.isNull(1)) {
          _tmpFCarga = null;
        } else {
          _tmpFCarga = _cursor.getString(1);
        }
        final String _tmpFDocumento;
        if (_cursor.isNull(2)) {
          _tmpFDocumento = null;
        } else {
          _tmpFDocumento = _cursor.getString(2);
        }
        final String _tmpIdTipoDoc;
        if (_cursor.isNull(3)) {
          _tmpIdTipoDoc = null;
        } else {
          _tmpIdTipoDoc = _cursor.getString(3);
        }
        final Integer _tmpIdPv;
        if (_cursor.isNull(4)) {
          _tmpIdPv = null;
        } else {
          _tmpIdPv = _cursor.getInt(4);
        }
        final Integer _tmpIdNumDoc;
        if (_cursor.isNull(5)) {
          _tmpIdNumDoc = null;
        } else {
          _tmpIdNumDoc = _cursor.getInt(5);
        }
        final String _tmpComprobante;
        if (_cursor.isNull(6)) {
          _tmpComprobante = null;
        } else {
          _tmpComprobante = _cursor.getString(6);
        }
        final String _tmpSRazonSocial;
        if (_cursor.isNull(7)) {
          _tmpSRazonSocial = null;
        } else {
          _tmpSRazonSocial = _cursor.getString(7);
        }
        final String _tmpImpresionCAE;
        if (_cursor.isNull(8)) {
          _tmpImpresionCAE = null;
        } else {
          _tmpImpresionCAE = _cursor.getString(8);
        }
        final String _tmpSDomicilio;
        if (_cursor.isNull(9)) {
          _tmpSDomicilio = null;
        } else {
          _tmpSDomicilio = _cursor.getString(9);
        }
        final String _tmpSLocalidad;
        if (_cursor.isNull(10)) {
          _tmpSLocalidad = null;
        } else {
          _tmpSLocalidad = _cursor.getString(10);
        }
        final String _tmpBAnulado;
        if (_cursor.isNull(11)) {
          _tmpBAnulado = null;
        } else {
          _tmpBAnulado = _cursor.getString(11);
        }
        final String _tmpSCondicionIVA;
        if (_cursor.isNull(12)) {
          _tmpSCondicionIVA = null;
        } else {
          _tmpSCondicionIVA = _cursor.getString(12);
        }
        final String _tmpSCondVenta;
        if (_cursor.isNull(13)) {
          _tmpSCondVenta = null;
        } else {
          _tmpSCondVenta = _cursor.getString(13);
        }
        final Double _tmpRTotNeto;
        if (_cursor.isNull(14)) {
          _tmpRTotNeto = null;
        } else {
          _tmpRTotNeto = _cursor.getDouble(14);
        }
        final Double _tmpRTotDescuento;
        if (_cursor.isNull(15)) {
          _tmpRTotDescuento = null;
        } else {
          _tmpRTotDescuento = _cursor.getDouble(15);
        }
        final Double _tmpRTotPromDesc;
        if (_cursor.isNull(16)) {
          _tmpRTotPromDesc = null;
        } else {
          _tmpRTotPromDesc = _cursor.getDouble(16);
        }
        final Double _tmpRTotImpuestos;
        if (_cursor.isNull(17)) {
          _tmpRTotImpuestos = null;
        } else {
          _tmpRTotImpuestos = _cursor.getDouble(17);
        }
        final Double _tmpRTotBruto;
        if (_cursor.isNull(18)) {
          _tmpRTotBruto = null;
        } else {
          _tmpRTotBruto = _cursor.getDouble(18);
        }
        final Double _tmprTotSaldo;
        if (_cursor.isNull(19)) {
          _tmprTotSaldo = null;
        } else {
          _tmprTotSaldo = _cursor.getDouble(19);
        }
        final String _tmpIdCliente;
        if (_cursor.isNull(20)) {
          _tmpIdCliente = null;
        } else {
          _tmpIdCliente = _cursor.getString(20);
        }
        _item = new TotalTarjetas(_tmpId,_tmpFCarga,_tmpFDocumento,_tmpIdTipoDoc,_tmpIdPv,_tmpIdNumDoc,_tmpComprobante,_tmpSRazonSocial,_tmpImpresionCAE,_tmpSDomicilio,_tmpSLocalidad,_tmpBAnulado,_tmpSCondicionIVA,_tmpSCondVenta,_tmpRTotNeto,_tmpRTotDescuento,_tmpRTotPromDesc,_tmpRTotImpuestos,_tmpRTotBruto,_tmprTotSaldo,_tmpIdCliente);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Groups the sales of idPV loaded since caja idCaja started by product family, returning the
  // family name, the number of item lines and their total. Sales with bAnulado 'T' or NULL are
  // excluded. Only the caja's start bounds fCarga, so sales loaded after it closed are still
  // counted.
  @Override
  public List<InformeCaja> informe1(final int idPV, final String idCaja) {
    // count(VI.idProducto) counts item lines, not units. iAplicStock sits outside SUM, so SQLite
    // takes it from one row of each family group and applies that single factor to the group's
    // whole sum. If idCaja matches no caja, the subquery is NULL and the list is empty.
    final String _sql = "select F.sFamilia as Nombre ,count(VI.idProducto) as Cantidad, SUM(IFNULL(Vi.rTotal ,0.0))*iAplicStock*-1 as Total  from Ventas v, VentasItems VI, Productos P, Familias F \n"
            + "where v.fCarga>=(SELECT fInicio FROM Cajas where id=?) \n"
            + "and V.id=VI.idVenta \n"
            + "AND vi.idProducto=p.id \n"
            + "AND P.idFamilia=F.id \n"
            + "and V.bAnulado<>'T' \n"
            + "and V.idPV=? \n"
            + "GROUP BY F.sFamilia";
    // Two placeholders: idCaja for the subquery, then idPV.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        // Cantidad is read as an Integer and Total as a Double, in that column order. The
        // InformeCaja constructor takes name, quantity, total.
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Groups the same window of sales by sOperadorCreacion: one row per operator with the number of
  // sales and the sum of their gross totals. The voided-sale rule is the same as in informe1.
  @Override
  public List<InformeCaja> informe2(final int idPV, final String idCaja) {
    // No items are joined here, so count(1) counts sales, not lines.
    final String _sql = "select v.sOperadorCreacion as Nombre ,count(1) as Cantidad, SUM(IFNULL(V.rTotBruto ,0.0))*iAplicStock*-1 as Total  from Ventas v \n"
            + "where v.fCarga>=(SELECT fInicio FROM Cajas where id=?) \n"
            + "and V.bAnulado<>'T' \n"
            + "and V.idPV=? \n"
            + "GROUP BY v.sOperadorCreacion\n";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Groups sales by seller code; the label joins the code with the seller's surname and name.
  // Example: code V1 with surname S and name N gives 'V1 - S, N'.
  @Override
  public List<InformeCaja> informe3(final int idPV, final String idCaja) {
    // The correlated subquery uses max, so it returns one value even when several Vendedores rows
    // share a code. When no row has the code, it is NULL, the whole concatenated label becomes
    // NULL, and that group's name reads as null.
    final String _sql = "select v.sCodVendedor || ' - ' || (select max(Ven.sApellido || ', '  || Ven.sNombre) from Vendedores Ven where Ven.sCodVendedor=V.sCodVendedor) as Nombre, \n"
            + "       count(1) as Cantidad, SUM(IFNULL(V.rTotBruto ,0.0))*iAplicStock*-1 as Total  from Ventas v \n"
            + "where v.fCarga>=(SELECT fInicio FROM Cajas where id=?) \n"
            + "and V.bAnulado<>'T' \n"
            + "and V.idPV=? \n"
            + "GROUP BY v.sCodVendedor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Groups sales items by product name, summing quantities and totals, with the largest total
  // first.
  @Override
  public List<InformeCaja> informe4(final int idPV, final String idCaja) {
    // Grouping is on P.sNombre, so two products with the same name merge into one row.
    final String _sql = "select P.sNombre as Nombre,SUM(IFNULL(VI.rCantidad ,0.0))*iAplicStock*-1 as Cantidad, SUM(IFNULL(VI.rTotal ,0.0))*iAplicStock*-1 as Total  from Ventas v, VentasItems VI, Productos P \n"
            + "where v.fCarga>=(SELECT fInicio FROM Cajas where id=?) \n"
            + "and V.id=VI.idVenta \n"
            + "AND vi.idProducto=p.id \n"
            + "and V.bAnulado<>'T' \n"
            + "and V.idPV=? \n"
            + "GROUP BY P.sNombre \n"
            + "order by SUM(IFNULL(Vi.rTotal ,0.0))*iAplicStock*-1 desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        // Cantidad is a sum of rCantidad but is read through getInt, so a fractional total does
        // not keep its decimals in the Integer.
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds three labelled rows: sales with bAnulado 'T' and sCondVenta 'CDO'; sales with a nonzero
  // idNCPV and idNCNumDoc; and the removed-sales counters stored on the caja by
  // sumarVentasEliminadasCajaAbierta. The first two rows always exist, with 0 and 0.0 when nothing
  // matches, because an aggregate without GROUP BY yields one row. The third exists only when a
  // caja with id idCaja and idPV exists.
  @Override
  public List<InformeCaja> informe5(final int idPV, final String idCaja,
      final String tradAnulados, final String tradDevolucionesNotasDeCredito,
      final String tradLineasEliminadas) {
    // Each UNION ALL part has its own label placeholder followed by idCaja and idPV, nine
    // placeholders in all. The third part reads the stored counters directly, turning NULL into
    // 0.0.
    final String _sql = "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0) as Total  from ventas where fCarga>= \n"
            + "(SELECT fInicio FROM Cajas where id=?) \n"
            + "and bAnulado='T' \n"
            + "and sCondVenta='CDO' \n"
            + "and idPV=? \n"
            + "UNION ALL \n"
            + "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0) as Total  from ventas where fCarga>= \n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and idNCPV IS NOT NULL and idNCPV <> 0 and idNCNumDoc IS NOT NULL and idNCNumDoc <> 0 \n"
            + "and idPV=? \n"
            + "UNION ALL \n"
            + "select ? as Nombre, IFNULL(rCanVentasEliminadas,0.0) as Cantidad, IFNULL(rTotVentasEliminadas,0.0) as Total From Cajas where id=? \n"
            + "and idPV=?";
    // Bound as label, idCaja, idPV for each of the three parts in turn. Inserting a part means
    // shifting every later index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    if (tradAnulados == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradAnulados);
    }
    _argIndex = 2;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (tradDevolucionesNotasDeCredito == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradDevolucionesNotasDeCredito);
    }
    _argIndex = 5;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 7;
    if (tradLineasEliminadas == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradLineasEliminadas);
    }
    _argIndex = 8;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 9;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        // The third part's count comes from a floating-point column and is read through getInt, so
        // any fraction does not survive in the Integer.
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tax breakdown of documents of idPV with fDocumento at or after sFechaInicio, excluding
  // idTipoDoc 'PSP' and 'NCP'. It has four parts: net of products with bivaexento 'T', net per
  // rPorcIVA, tax per rPorcIVA, and rValorImpInterno times rCantidad. bAnulado is not filtered
  // here. Each part is grouped by its label, so a part with no matching item adds no row and the
  // list can be empty.
  @Override
  public List<InformeCaja> informe6(final int idPV, final String sFechaInicio,
      final String tradTotalNetoIVA, final String tradIVA, final String tradImpInterno) {
    // Every part computes an item's net as rNeto minus rDescuentos minus rPromociones. The third
    // part multiplies that by rPorcIVA/100: net 100, discounts 10, no promotions and rPorcIVA 21
    // give 18.9 before the iAplicStock*-1 factor. The second and third labels append a space and
    // the rate to the argument, so each rate forms its own group. The second part has no exemption
    // filter.
    final String _sql = "SELECT ? || ' EXENTO' as Nombre,\n"
            + "SUM((VentasItems.rNeto-VentasItems.rDescuentos-VentasItems.rPromociones)*iAplicStock*-1) as Total,\n"
            + "count(1) as Cantidad\n"
            + "FROM Ventas, VentasItems, Productos\n"
            + "WHERE\n"
            + "VentasItems.idVenta=Ventas.id\n"
            + "AND Productos.id=VentasItems.idproducto\n"
            + "AND Productos.bivaexento='T'\n"
            + "AND Ventas.idTipoDoc  NOT IN ('PSP','NCP')\n"
            + "AND Ventas.idPV=? \n"
            + "AND Ventas.fDocumento >= ? \n"
            + "GROUP BY Nombre\n"
            + "UNION ALL\n"
            + "SELECT DISTINCT ? || ' ' || VentasItems.rPorcIVA as Nombre,\n"
            + "SUM((VentasItems.rNeto-VentasItems.rDescuentos-VentasItems.rPromociones)*iAplicStock*-1) as Total,\n"
            + "count(1) as Cantidad\n"
            + "FROM Ventas, VentasItems\n"
            + "WHERE\n"
            + "VentasItems.idVenta=Ventas.id\n"
            + "AND Ventas.idTipoDoc  NOT IN ('PSP','NCP')\n"
            + "AND Ventas.idPV=? \n"
            + "AND Ventas.fDocumento >= ? \n"
            + "GROUP BY Nombre\n"
            + "UNION ALL\n"
            + "SELECT DISTINCT ? || ' ' || VentasItems.rPorcIVA as Nombre,\n"
            + "SUM(((VentasItems.rNeto-VentasItems.rDescuentos-VentasItems.rPromociones)*VentasItems.rPorcIVA/100)*iAplicStock*-1) as Total,\n"
            + "count(1) as Cantidad\n"
            + "FROM Ventas, VentasItems\n"
            + "WHERE\n"
            + "VentasItems.idVenta=Ventas.id\n"
            + "AND Ventas.idTipoDoc  NOT IN ('PSP','NCP')\n"
            + "AND Ventas.idPV=? \n"
            + "AND Ventas.fDocumento >= ? \n"
            + "GROUP BY Nombre\n"
            + "UNION ALL\n"
            + "SELECT ? as Nombre,\n"
            + "SUM((VentasItems.rValorImpInterno*VentasItems.rCantidad)*iAplicStock*-1) as Total,\n"
            + "count(1) as Cantidad\n"
            + "FROM Ventas, VentasItems\n"
            + "WHERE\n"
            + "VentasItems.idVenta=Ventas.id\n"
            + "AND Ventas.idTipoDoc  NOT IN ('PSP','NCP')\n"
            + "AND VentasItems.rValorImpInterno>0\n"
            + "AND Ventas.idPV=? \n"
            + "AND Ventas.fDocumento >= ? \n"
            + "GROUP BY Nombre";
    // Twelve placeholders, three per part: label, idPV, sFechaInicio.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 12);
    int _argIndex = 1;
    if (tradTotalNetoIVA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradTotalNetoIVA);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 3;
    if (sFechaInicio == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sFechaInicio);
    }
    _argIndex = 4;
    // Index 4 repeats tradTotalNetoIVA as the prefix for the per-rate net part, and tradIVA labels
    // only the third part.
    if (tradTotalNetoIVA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradTotalNetoIVA);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 6;
    if (sFechaInicio == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sFechaInicio);
    }
    _argIndex = 7;
    if (tradIVA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradIVA);
    }
    _argIndex = 8;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 9;
    if (sFechaInicio == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sFechaInicio);
    }
    _argIndex = 10;
    if (tradImpInterno == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradImpInterno);
    }
    _argIndex = 11;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 12;
    if (sFechaInicio == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sFechaInicio);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        // This query selects Total before Cantidad, unlike the other reports, so column 1 is read
        // as the total and column 2 as the count. The constructor still receives name, count,
        // total.
        final Double _tmpRTotal;
        if (_cursor.isNull(1)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(1);
        }
        final Integer _tmpICantidad;
        if (_cursor.isNull(2)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Totals the movements of caja idCaja on idPV by payment condition, with their count and sum.
  // Sale and non-sale movements are both included; rows with bAnulado 'T' or NULL are not.
  @Override
  public List<InformeCaja> informe7(final int idPV, final String idCaja) {
    final String _sql = "SELECT MovCaja.sCondPago as Nombre, count(MovCaja.id) as Cantidad, sum(MovCaja.rImporte) as Total\n"
            + "FROM MovCaja WHERE MovCaja.idCaja=?\n"
            + "AND MovCaja.bAnulado <> 'T'\n"
            + "AND MovCaja.idPV=?\n"
            + "GROUP BY MovCaja.sCondPago";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null idCaja matches no movement and returns an empty list.
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Financial summary of caja idCaja as exactly thirteen rows in a fixed order: six from Ventas
  // loaded since the caja's start on idPV, then seven from that caja's MovCaja sale movements.
  // Each part is an aggregate without GROUP BY, so every row is present even with count 0 and
  // total 0.0. Labels come from the trad arguments, except the fourth MovCaja row, whose label is
  // written in the SQL.
  @Override
  public List<InformeCaja> informeFinanciero(final int idPV, final String idCaja,
      final String tradVenta, final String tradNoVenta, final String tradNotasDeCredito,
      final String tradAnulados, final String tradCuentaCorriente, final String tradDescuentos,
      final String tradEfectivo, final String tradTDebito, final String tradTCredito,
      final String tradTransferencias, final String tradTarjetas, final String tradCheques) {
    // The Ventas parts differ only in filters: idTipoDoc outside or inside ('PSP','NCP'),
    // bAnulado, sCondVenta 'CDO' or not, nonzero idNCPV and idNCNumDoc, and a nonzero
    // rTotDescuento, where discounts are summed instead of gross totals. SQLite reads a
    // double-quoted token such as "CDO" as a string literal when it names no column. The MovCaja
    // parts filter only on idCaja and a non-null idVenta. Column names come from the first part,
    // so the later Monto aliases change nothing.
    final String _sql = "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0) as Total  from ventas where fCarga>=\n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and idTipoDoc not in (\"PSP\",\"NCP\")\n"
            + "and bAnulado<>\"T\"\n"
            + "and sCondVenta=\"CDO\"\n"
            + "and idPV=?\n"
            + "UNION ALL\n"
            + "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0) as Total  from ventas where fCarga>=\n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and idTipoDoc IN (\"PSP\",\"NCP\")\n"
            + "and bAnulado<>\"T\"\n"
            + "and sCondVenta=\"CDO\"\n"
            + "and idPV=?\n"
            + "UNION ALL\n"
            + "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0) as Total  from ventas where fCarga>=\n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and idNCPV IS NOT NULL and idNCNumDoc IS NOT NULL\n"
            + "and idNCPV <> 0 and idNCNumDoc <> 0\n"
            + "and idPV=?\n"
            + "UNION ALL\n"
            + "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0) as Total  from ventas where fCarga>=\n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and bAnulado=\"T\"\n"
            + "and sCondVenta=\"CDO\"\n"
            + "and idPV=?\n"
            + "UNION ALL\n"
            + "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotBruto*iAplicStock*-1),0.0)as Total  from ventas where fCarga>=\n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and bAnulado<>\"T\"\n"
            + "and sCondVenta<>\"CDO\"\n"
            + "and idPV=?\n"
            + "UNION ALL\n"
            + "select ? as Nombre,count(1) as Cantidad, IFNULL(SUM(rTotDescuento*iAplicStock*-1),0.0) as Total  from ventas where fCarga>=\n"
            + "(SELECT fInicio FROM Cajas where id=?)\n"
            + "and idTipoDoc not in (\"PSP\",\"NCP\")\n"
            + "and bAnulado<>\"T\"\n"
            + "and rTotDescuento<>0\n"
            + "and idPV=?\n"
            + "UNION ALL\n"
            + "SELECT\n"
            + "  ? as Nombre,\n"
            + "  COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC \n"
            + "\twhere\n"
            + " MC.sCondPago='EFECTIVO'\n"
            + "\tAND MC.idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL\n"
            + "UNION ALL\n"
            + "SELECT\n"
            + "  ? as Nombre,\n"
            + "  COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC,\n"
            + "\tTiposCondPago TCP\n"
            + "\twhere\n"
            + " MC.sCondPago=TCP.sDescripcion\n"
            + "\tand TCP.iTipo IN (1)\n"
            + "\tAND idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL\n"
            + "UNION ALL\n"
            + "SELECT\n"
            + " ? as Nombre,\n"
            + " COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC,\n"
            + "\tTiposCondPago TCP\n"
            + "\twhere\n"
            + " MC.sCondPago=TCP.sDescripcion\n"
            + "\tand TCP.iTipo IN (2)\n"
            + "\tAND idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL\n"
            + "\tUNION ALL\n"
            + "SELECT\n"
            + " 'MERCADO PAGO'as Nombre,\n"
            + "  COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC,\n"
            + "\tTiposCondPago TCP\n"
            + "\twhere\n"
            + " MC.sCondPago=TCP.sDescripcion\n"
            + "\tand TCP.iTipo IN (3)\n"
            + "\tAND idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL\n"
            + "\tUNION ALL\n"
            + "SELECT\n"
            + " ? as Nombre,\n"
            + "  COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC,\n"
            + "\tTiposCondPago TCP\n"
            + "\twhere\n"
            + " MC.sCondPago=TCP.sDescripcion\n"
            + "\tand TCP.iTipo IN (5)\n"
            + "\tAND idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL\n"
            + "\tUNION ALL\n"
            + "SELECT\n"
            + " ? as Nombre,\n"
            + "  COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC,\n"
            + "\tTiposCondPago TCP\n"
            + "\twhere\n"
            + " MC.sCondPago=TCP.sDescripcion\n"
            + "\tand TCP.iTipo IN (6,7,9)\n"
            + "\tAND idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL\n"
            + "\tUNION ALL\n"
            + "SELECT\n"
            + " ? as Nombre,\n"
            + "  COUNT(1) as Cantidad,\n"
            + "\tIFNULL(SUM(rImporte),0.00) as Monto from\n"
            + "\tMovCaja MC,\n"
            + "\tTiposCondPago TCP\n"
            + "\twhere\n"
            + " MC.sCondPago=TCP.sDescripcion\n"
            + "\tand TCP.iTipo IN (4)\n"
            + "\tAND idCaja = ? \n"
            + "\tAND MC.idVenta IS NOT NULL";
    // 31 placeholders: Ventas parts bind label, idCaja, idPV; MovCaja parts bind label and idCaja,
    // except one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 31);
    int _argIndex = 1;
    if (tradVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradVenta);
    }
    _argIndex = 2;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 3;
    // The six Ventas parts are the only ones using idPV, so it is bound at indexes 3, 6, 9, 12, 15
    // and 18 and nowhere after.
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (tradNoVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradNoVenta);
    }
    _argIndex = 5;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 7;
    if (tradNotasDeCredito == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradNotasDeCredito);
    }
    _argIndex = 8;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 9;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 10;
    if (tradAnulados == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradAnulados);
    }
    _argIndex = 11;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 12;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 13;
    if (tradCuentaCorriente == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradCuentaCorriente);
    }
    _argIndex = 14;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 15;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 16;
    if (tradDescuentos == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradDescuentos);
    }
    _argIndex = 17;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 18;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 19;
    if (tradEfectivo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradEfectivo);
    }
    _argIndex = 20;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 21;
    if (tradTDebito == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradTDebito);
    }
    _argIndex = 22;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 23;
    if (tradTCredito == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradTCredito);
    }
    _argIndex = 24;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    // Index 25 binds only idCaja: the part it belongs to has its label written in the SQL, so no
    // label is bound, and tradTransferencias moves to 26.
    _argIndex = 25;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 26;
    if (tradTransferencias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradTransferencias);
    }
    _argIndex = 27;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 28;
    if (tradTarjetas == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradTarjetas);
    }
    _argIndex = 29;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    _argIndex = 30;
    if (tradCheques == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tradCheques);
    }
    _argIndex = 31;
    if (idCaja == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCaja);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column 0 is the label, 1 the count and 2 the total, in the order every part selects them.
      final List<InformeCaja> _result = new ArrayList<InformeCaja>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformeCaja _item;
        final String _tmpSNombre;
        if (_cursor.isNull(0)) {
          _tmpSNombre = null;
        } else {
          _tmpSNombre = _cursor.getString(0);
        }
        final Integer _tmpICantidad;
        if (_cursor.isNull(1)) {
          _tmpICantidad = null;
        } else {
          _tmpICantidad = _cursor.getInt(1);
        }
        final Double _tmpRTotal;
        if (_cursor.isNull(2)) {
          _tmpRTotal = null;
        } else {
          _tmpRTotal = _cursor.getDouble(2);
        }
        _item = new InformeCaja(_tmpSNombre,_tmpICantidad,_tmpRTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Summarises movements of idPV that have an 'NFC:' srefpago, no idventa and banulado 'F', across
  // every caja with a NULL fcierre, by payment condition, largest total first. For 'CORTESIA' the
  // total is the sum of rmontoacreditado with NULL counted as 0, and those rows count at any
  // rimporte; for other conditions only positive rimporte rows count, summing rimporte. Example:
  // CORTESIA rows with rmontoacreditado 50 and NULL give 50.
  @Override
  public List<CargaCashlessResumen> obtenerCargasCashlessPorMedioPago(final int idPV) {
    // The inner join drops movements whose idcaja has no Cajas row. banulado must equal 'F'
    // exactly, so NULL is excluded. Its positive-amount rows are the NFC movements obtenerMovCaja
    // leaves out, narrowed further to open cajas and banulado 'F'.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            m.scondpago,\n"
            + "            CASE\n"
            + "                WHEN m.scondpago = 'CORTESIA' THEN SUM(COALESCE(m.rmontoacreditado, 0))\n"
            + "                ELSE SUM(m.rimporte)\n"
            + "            END as total\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Cajas c ON m.idcaja = c.id\n"
            + "        WHERE c.fcierre IS NULL\n"
            + "        AND m.idpv = ?\n"
            + "        AND m.banulado = 'F'\n"
            + "        AND m.srefpago LIKE 'NFC:%'\n"
            + "        AND m.idventa IS NULL\n"
            + "        AND (m.rimporte > 0 OR m.scondpago = 'CORTESIA')\n"
            + "        GROUP BY m.scondpago\n"
            + "        ORDER BY total DESC\n"
            + "    ";
    // Only idPV is bound; which cajas count is decided by fcierre IS NULL in the join, not by an
    // id argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPV);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CargaCashlessResumen> _result = new ArrayList<CargaCashlessResumen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CargaCashlessResumen _item;
        final String _tmpScondpago;
        if (_cursor.isNull(0)) {
          _tmpScondpago = null;
        } else {
          _tmpScondpago = _cursor.getString(0);
        }
        // total is read into a primitive double with no isNull check, so a NULL sum has no null
        // representation here.
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(1);
        _item = new CargaCashlessResumen(_tmpScondpago,_tmpTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column is bound and read directly as text, integer or
  // floating-point, so this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
