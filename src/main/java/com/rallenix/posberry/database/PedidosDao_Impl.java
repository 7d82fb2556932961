package com.rallenix.posberry.database;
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
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Pedidos> __insertionAdapterOfPedidos;

  private final EntityDeletionOrUpdateAdapter<Pedidos> __updateAdapterOfPedidos;

  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidos;

  private final SharedSQLiteStatement __preparedStmtOfBorrarPedido;

  private final SharedSQLiteStatement __preparedStmtOfBorrarPedidosDeMesa;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePedidosEstado;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePedidosTipo;

  private final SharedSQLiteStatement __preparedStmtOfMarcarConLlamador;

  /**
   * Each statement is created once per DAO instance. SharedSQLiteStatement reuses its compiled
   * statement across calls instead of preparing the SQL each time.
   */
  public PedidosDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPedidos = new EntityInsertionAdapter<Pedidos>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row that clashes on the key or a unique column is deleted and
        // written again from this object. Any column not set here does not survive, and an insert
        // never fails on a duplicate id.
        return "INSERT OR REPLACE INTO `Pedidos` (`id`,`idempresa`,`idcliente`,`imesa`,`fpedido`,`fcarga`,`fanulacion`,`rtotneto`,`rtotdescuento`,`rtotimpuestos`,`rtotbruto`,`scodvendedor`,`scondventa`,`scondpago`,`banulado`,`idvendedor`,`itipo`,`iestado`,`sobservacion`,`fpreparacion`,`fenvio`,`fentrega`,`soperadoranulacion`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`snombre`,`sdocumento`,`smail`,`sdomicilio`,`stelefono`,`iorigen`,`rdistanciagps`,`itipopago`,`rmontopago`,`iddelivery`,`idventa`,`icomensales`,`tieneLlamador`,`spyatoken`,`spyaordercode`,`spyaexpeditiontype`,`bpyaprepaid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Pedidos value) {
        // Index n binds the nth column named in createQuery, so the 47 placeholders and these 47
        // binds must stay in the same order. Reordering or adding a column means renumbering every
        // bind after it.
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
        // Numeric fields are checked for null before binding because unboxing a null value would
        // throw a NullPointerException. A null is written as SQL NULL, not as 0.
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
        // The totals are bound as doubles, so amounts are stored as SQLite REAL values.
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
        // tieneLlamador has no null branch because the getter yields a primitive boolean. It is
        // always stored as 1 or 0, never NULL.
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
        // bpyaprepaid is always stored as 1 or 0, like tieneLlamador.
        final int _tmp_1;
        _tmp_1 = value.getBpyaprepaid() ? 1 : 0;
        stmt.bindLong(47, _tmp_1);
      }
    };
    this.__updateAdapterOfPedidos = new EntityDeletionOrUpdateAdapter<Pedidos>(__db) {
      @Override
      protected String createQuery() {
        // This statement has 48 placeholders: the 47 SET columns in insert order, then the id in
        // the WHERE clause. UPDATE OR ABORT makes a constraint clash throw and undo this
        // statement. Through update() below, the whole transaction is then rolled back.
        return "UPDATE OR ABORT `Pedidos` SET `id` = ?,`idempresa` = ?,`idcliente` = ?,`imesa` = ?,`fpedido` = ?,`fcarga` = ?,`fanulacion` = ?,`rtotneto` = ?,`rtotdescuento` = ?,`rtotimpuestos` = ?,`rtotbruto` = ?,`scodvendedor` = ?,`scondventa` = ?,`scondpago` = ?,`banulado` = ?,`idvendedor` = ?,`itipo` = ?,`iestado` = ?,`sobservacion` = ?,`fpreparacion` = ?,`fenvio` = ?,`fentrega` = ?,`soperadoranulacion` = ?,`soperadorcreacion` = ?,`fcreacion` = ?,`soperadormodificacion` = ?,`fmodificacion` = ?,`insertedon` = ?,`updatedon` = ?,`deletedon` = ?,`snombre` = ?,`sdocumento` = ?,`smail` = ?,`sdomicilio` = ?,`stelefono` = ?,`iorigen` = ?,`rdistanciagps` = ?,`itipopago` = ?,`rmontopago` = ?,`iddelivery` = ?,`idventa` = ?,`icomensales` = ?,`tieneLlamador` = ?,`spyatoken` = ?,`spyaordercode` = ?,`spyaexpeditiontype` = ?,`bpyaprepaid` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Pedidos value) {
        // Indexes 1 to 47 mirror the insert binding exactly. A change to one adapter's column list
        // needs the same change in the other.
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
        // The WHERE id comes from the same object as the SET id, so an update can never change a
        // row's id. It only rewrites the row whose id already matches. A null id binds NULL, and
        // "id = NULL" is never true in SQL, so such an update touches no row.
        if (value.getId() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getId());
        }
      }
    };
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This writes a marker value on the Modelos row whose idtabla is the literal 'Pedidos'.
        // Only that one row is affected, and the value is bound by the caller.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Pedidos'";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedidos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This has no WHERE clause, so every row in Pedidos is removed.
        final String _query = "DELETE FROM Pedidos";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedido = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes at most the rows whose id equals the bound value. An id with no match
        // deletes nothing and raises no error.
        final String _query = "DELETE FROM Pedidos WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarPedidosDeMesa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every order of the given table number, which may be zero or many rows.
        final String _query = "DELETE FROM Pedidos WHERE imesa = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePedidosEstado = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This changes only iestado and leaves every other column of the row as it is. An unknown
        // id updates nothing.
        final String _query = "UPDATE Pedidos SET iestado = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePedidosTipo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This changes only itipo, with the same single-row, no-error behaviour as the iestado
        // update.
        final String _query = "UPDATE Pedidos SET itipo = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarcarConLlamador = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is fixed to 1 in the SQL, so only the id is bound. This statement can set
        // tieneLlamador but never clear it.
        final String _query = "UPDATE Pedidos SET tieneLlamador = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertarPedidos(final ListaPedidos pedidos,
      final Continuation<? super Unit> $completion) {
    // The true argument makes Room run this block as a transaction on its coroutine dispatcher.
    // The caller suspends instead of blocking its thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns. If anything throws,
        // endTransaction in the finally block rolls the transaction back.
        __db.beginTransaction();
        try {
          // ListaPedidos is passed to the adapter's collection insert, so every element is written
          // inside this one transaction. A failure on any element also discards the rows written
          // before it. An empty list writes nothing.
          __insertionAdapterOfPedidos.insert(pedidos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object reemplazarItem(final Pedidos item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Reusing the INSERT OR REPLACE adapter makes this an upsert. A new id adds a row, and
          // an existing id has its whole row overwritten.
          __insertionAdapterOfPedidos.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void reemplazarItemAPI(final Pedidos item) {
    // This is the blocking variant, so it runs on the caller's thread. Room throws here if it is
    // called while a suspending transaction is active, to keep the two transaction styles from
    // being mixed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPedidos.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object update(final Pedidos pedido, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE ... WHERE id = ? statement. If no row has this id, nothing is
          // written and no exception is raised. The row is not created, unlike with
          // reemplazarItem.
          __updateAdapterOfPedidos.handle(pedido);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

}
