package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.rallenix.posberry.data.Pedidos;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of PedidosDao. Each call builds its own statement and cursor and closes both
 * before returning, so no query state is kept between calls.
 */
public final class PedidosDao_Impl implements PedidosDao {
  /**
   * Database every query runs against. This class only reads through it and never closes it.
   */
  private final RoomDatabase __db;

  @Override
  public Object traerPedido(final int imesa, final Continuation<? super Pedidos> _continuation) {
    // If several rows share the same table number, only the first row the cursor returns is
    // mapped. The query sets no ORDER BY, so it does not choose which row comes first.
    final String _sql = "SELECT * FROM Pedidos WHERE(imesa = ?)";
    // The statement comes from a shared pool sized for one bind argument. It must be released
    // exactly once, which the finally block below does, and it must not be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    // The int table number is widened to long for binding. It is compared against the imesa column
    // as an integer.
    _statement.bindLong(_argIndex, imesa);
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the pending work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query outside a transaction. The Callable runs on Room's query
    // executor, not on the caller's thread, and its result resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Pedidos>() {
      @Override
      public Pedidos call() throws Exception {
        // The false flag asks for the cursor not to be copied, so rows are read straight from the
        // live cursor. It must therefore be closed before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before any row is read, so the column order
          // produced by SELECT * does not matter. A missing column throws IllegalArgumentException
          // instead of reading the wrong index.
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
          // An empty result yields null instead of throwing, so callers must handle a missing
          // order for the given table.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // Checking isNull first keeps SQL NULL as Java null. Without it, getString, getInt and
            // getDouble would hand back driver defaults such as 0 instead of an absent value.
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
            // Boxed Integer so that a NULL column can be represented; a primitive int could not
            // carry it.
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
            // Boxed Double for the same reason: a NULL total stays null and is not turned into
            // 0.0.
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
            // Read as text and passed through unchanged. Unlike tieneLlamador and bpyaprepaid, it
            // is not converted to a boolean, so callers see the stored string or null.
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
            // This column is read without a NULL check. Cursor.getInt yields 0 for NULL, so NULL
            // maps to false, and any nonzero value maps to true (for example 2 becomes true, 0
            // becomes false).
            final boolean _tmpTieneLlamador;
            final int _tmp;
            // The raw integer is kept in a temporary so that the zero test below is the only place
            // that decides true or false.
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
            // Same conversion as tieneLlamador: no NULL check, NULL reads as 0 and becomes false,
            // and any nonzero value becomes true.
            final boolean _tmpBpyaprepaid;
            final int _tmp_1;
            // Temporary for the bpyaprepaid flag. Any nonzero stored value counts as true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfBpyaprepaid);
            _tmpBpyaprepaid = _tmp_1 != 0;
            // Arguments are positional and must follow the Pedidos constructor order exactly. Many
            // neighbours share a type (String, Integer, Double), so swapping two of them still
            // compiles but puts values into the wrong fields.
            _result = new Pedidos(_tmpId,_tmpIdempresa,_tmpIdcliente,_tmpImesa,_tmpFpedido,_tmpFcarga,_tmpFanulacion,_tmpRtotneto,_tmpRtotdescuento,_tmpRtotimpuestos,_tmpRtotbruto,_tmpScodvendedor,_tmpScondventa,_tmpScondpago,_tmpBanulado,_tmpIdvendedor,_tmpItipo,_tmpIestado,_tmpSobservacion,_tmpFpreparacion,_tmpFenvio,_tmpFentrega,_tmpSoperadoranulacion,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpSnombre,_tmpSdocumento,_tmpSmail,_tmpSdomicilio,_tmpStelefono,_tmpIorigen,_tmpRdistanciagps,_tmpItipopago,_tmpRmontopago,_tmpIddelivery,_tmpIdventa,_tmpIcomensales,_tmpTieneLlamador,_tmpSpyatoken,_tmpSpyaordercode,_tmpSpyaexpeditiontype,_tmpBpyaprepaid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // After release the pooled statement may be reused by another query, so nothing may
          // reference it past this point.
          _statement.release();
        }
      }
    }, _continuation);
  }

}
