/*
 * Writes and lists Pedidositemseliminados records on the shared RoomDatabase. replace stores one
 * record with INSERT OR REPLACE inside its own transaction. obtener returns the records in a
 * feliminacion range, joined to Motivoseliminacion so each row carries the motive text. Both
 * methods suspend through CoroutinesRoom.execute, and the read also passes a cancellation signal
 * so that cancelling the coroutine can stop the query.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Pedidositemseliminados;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PedidositemseliminadosDao_Impl implements PedidositemseliminadosDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Pedidositemseliminados> insertionAdapterOfPedidositemseliminados;

  public PedidositemseliminadosDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfPedidositemseliminados = new EntityInsertionAdapter<Pedidositemseliminados>(__db) {
      @Override
      protected String createQuery() {
        // A row that conflicts on a primary or unique key is replaced in full, so all ten columns
        // take the new values.
        return "INSERT OR REPLACE INTO `Pedidositemseliminados` (`id`,`idmotivo`,`soperador`,`svendedor`,`imesa`,`feliminacion`,`slinea`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Pedidositemseliminados value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdmotivo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdmotivo());
        }
        if (value.getSoperador() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSoperador());
        }
        if (value.getSvendedor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSvendedor());
        }
        // imesa is the only field bound without a null check, and obtener likewise reads it back
        // as a primitive int.
        stmt.bindLong(5, value.getImesa());
        if (value.getFeliminacion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFeliminacion());
        }
        if (value.getSlinea() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSlinea());
        }
        if (value.getInsertedon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInsertedon());
        }
        if (value.getUpdatedon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdatedon());
        }
        if (value.getDeletedon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletedon());
        }
      }
    };
  }

  @Override
  public Object replace(final Pedidositemseliminados obj, Continuation<? super Unit> continuation) {
    // The write runs in its own transaction. If insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the write back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfPedidositemseliminados.insert(obj);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object obtener(String fdesde, String fhasta,
      Continuation<? super List<Pedidositemseliminados>> continuation) {
    // The join puts Motivoseliminacion.smotivo in place of the stored idmotivo, so each returned
    // object holds the motive text in its idmotivo field. Records whose idmotivo matches no motive
    // are dropped by the inner join. The range is inclusive at both ends, and rows with a non-null
    // deletedon are left out. If either bound is null, its comparison is never true, so no rows
    // come back.
    final String _sql = "SELECT Pedidositemseliminados.id, Motivoseliminacion.smotivo as idmotivo, soperador, svendedor, imesa, feliminacion, slinea FROM Pedidositemseliminados, Motivoseliminacion WHERE Motivoseliminacion.id = Pedidositemseliminados.idmotivo AND feliminacion >= ? and feliminacion <= ? and Pedidositemseliminados.deletedon IS NULL ORDER BY feliminacion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fdesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fdesde);
    }
    _argIndex = 2;
    if (fhasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fhasta);
    }
    // The signal lets Room cancel the running query when the coroutine is cancelled. The false
    // flag means the read opens no transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Pedidositemseliminados>>() {
      @Override
      public List<Pedidositemseliminados> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<Pedidositemseliminados> _result = new ArrayList<Pedidositemseliminados>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pedidositemseliminados _item;
            final String _tmpId;
            // Columns are read by position 0 to 6, matching the order of the SELECT list, so
            // reordering that list means renumbering these reads.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpIdmotivo;
            if (_cursor.isNull(1)) {
              _tmpIdmotivo = null;
            } else {
              _tmpIdmotivo = _cursor.getString(1);
            }
            final String _tmpSoperador;
            if (_cursor.isNull(2)) {
              _tmpSoperador = null;
            } else {
              _tmpSoperador = _cursor.getString(2);
            }
            final String _tmpSvendedor;
            if (_cursor.isNull(3)) {
              _tmpSvendedor = null;
            } else {
              _tmpSvendedor = _cursor.getString(3);
            }
            final int _tmpImesa;
            _tmpImesa = _cursor.getInt(4);
            final String _tmpFeliminacion;
            if (_cursor.isNull(5)) {
              _tmpFeliminacion = null;
            } else {
              _tmpFeliminacion = _cursor.getString(5);
            }
            final String _tmpSlinea;
            if (_cursor.isNull(6)) {
              _tmpSlinea = null;
            } else {
              _tmpSlinea = _cursor.getString(6);
            }
            // insertedon, updatedon and deletedon are not selected, so they are passed as null.
            // Writing such an object back through replace would store NULL in those three columns
            // and the motive text in idmotivo.
            _item = new Pedidositemseliminados(_tmpId,_tmpIdmotivo,_tmpSoperador,_tmpSvendedor,_tmpImesa,_tmpFeliminacion,_tmpSlinea,null,null,null);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released inside the callable, after the query has run on Room's
          // executor, and this happens even when reading throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed, since every column maps to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
