/*
 * Maps the ConfiguracionKiosco table to and from ConfiguracionKiosco objects over one
 * RoomDatabase, and writes a timestamp row in the Modelos table. Writes go through a 45-column
 * INSERT OR REPLACE adapter, a DELETE of every row, and an UPDATE of the Modelos row whose idtabla
 * is 'ConfiguracionKiosco'; each runs inside its own transaction. Reads bind their arguments into
 * a pooled RoomSQLiteQuery and run it through DBUtil.query. They copy each cursor row column by
 * column into a new ConfiguracionKiosco, then close the cursor and release the query in a finally
 * block. The two pooled SharedSQLiteStatement fields are the only state kept between calls; each
 * use acquires one before binding and releases it after the transaction ends. Each public method
 * checks that it is not being run inside a suspending transaction before touching the database.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.ConfiguracionKiosco;
import com.rallenix.posberry.data.ListaConfiguracionKiosco;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for the whole class, which covers the raw Room
 * utility calls and the deprecated transaction methods used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfiguracionKioscoDao_Impl implements ConfiguracionKioscoDao {
  // The single database every method works on; the insertion adapter and both shared statements
  // are built against this same instance in the constructor, so all transactions they take part in
  // belong to it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the bind routine that fills its 45 placeholders from
  // one entity; insertarConfiguracionKiosco is its only user in this class.
  private final EntityInsertionAdapter<ConfiguracionKiosco> __insertionAdapterOfConfiguracionKiosco;

  // Pooled UPDATE on the Modelos table with one placeholder for the new value; acquired, bound and
  // released inside actualizarModeloDML.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Pooled DELETE with no placeholders that empties ConfiguracionKiosco; acquired and released
  // inside eliminarTodo.
  private final SharedSQLiteStatement __preparedStmtOfEliminarTodo;

  // Builds the adapter and the two shared statements once per DAO instance. Each one only returns
  // its SQL text here; Room prepares that SQL against the same database when the statement is
  // first used, then reuses the prepared statement on later calls.
  public ConfiguracionKioscoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfiguracionKiosco = new EntityInsertionAdapter<ConfiguracionKiosco>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness or primary key constraint is deleted and
        // the new row is written in its place, so importing the same configuration twice
        // overwrites it instead of failing. The 45 column names and the 45 question marks must
        // stay in the same order as the indexes used in bind: id is 1, bactivo is 5, updatedon is
        // 44, deletedon is 45.
        return "INSERT OR REPLACE INTO `ConfiguracionKiosco` (`id`,`idempresa`,`idpuntoventa`,`sversion`,`bactivo`,`bvideosbienvenidahabilitado`,`svideosbienvenidaurl`,`svideosbienvenidaurllandscape`,`svideosbienvenidatipo`,`bvideosbannerhabilitado`,`svideosbannerurl`,`svideosbannertipo`,`ivideosbanneralturaporcentaje`,`svideosbannermodolandscape`,`ivideosbannertituloporcentaje`,`ivideosbannerbannerporcentaje`,`scolorprimario`,`scolorsecundario`,`scoloracento`,`scolorfondo`,`scolortextoprimario`,`scolortextosecundario`,`scolorbotonpagar`,`scolorbotoncancelar`,`stipografiaescala`,`icategoriascolumnasportrait`,`icategoriascolumnaslandscape`,`icategoriascolumnastablet`,`iproductoscolumnasportrait`,`iproductoscolumnaslandscape`,`iproductoscolumnastablet`,`bmostrarimagenescategorias`,`bmostrarimagenesproductos`,`bmostrarprecios`,`banimaciones`,`bsonidos`,`iinactividadsegundos`,`bvolverinicio`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the prepared INSERT, placeholder by placeholder. A null getter binds
      // SQL NULL. A String binds with bindString, and an Integer binds with bindLong after
      // unboxing and widening to long. For example, an ivideosbanneralturaporcentaje of 40 becomes
      // bindLong(13, 40L), and a null scolorfondo becomes bindNull(20).
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConfiguracionKiosco entity) {
        // Each getter is checked for null before binding; the Integer getters below depend on
        // this, because unboxing a null Integer for bindLong would throw a NullPointerException.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // idempresa and idpuntoventa at positions 2 and 3 are the columns the read queries filter
        // on; a null idpuntoventa stored here is what the active-configuration queries treat as
        // the fallback row.
        if (entity.getIdempresa() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdempresa());
        }
        if (entity.getIdpuntoventa() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIdpuntoventa());
        }
        if (entity.getSversion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSversion());
        }
        // bactivo is stored as text rather than as a boolean; the queries below select active rows
        // by comparing it with the literal 'T', so only that exact stored string counts as active.
        if (entity.getBactivo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBactivo());
        }
        // The b-prefixed video flags, like bactivo, go in as strings, and no conversion to a
        // boolean happens in this class.
        if (entity.getBvideosbienvenidahabilitado() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBvideosbienvenidahabilitado());
        }
        if (entity.getSvideosbienvenidaurl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSvideosbienvenidaurl());
        }
        if (entity.getSvideosbienvenidaurllandscape() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSvideosbienvenidaurllandscape());
        }
        if (entity.getSvideosbienvenidatipo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSvideosbienvenidatipo());
        }
        if (entity.getBvideosbannerhabilitado() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBvideosbannerhabilitado());
        }
        if (entity.getSvideosbannerurl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSvideosbannerurl());
        }
        if (entity.getSvideosbannertipo() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSvideosbannertipo());
        }
        // Position 13 is the first Integer column; it and the other i-prefixed values are written
        // with bindLong, so the database receives a 64-bit integer even though the entity holds an
        // Integer.
        if (entity.getIvideosbanneralturaporcentaje() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getIvideosbanneralturaporcentaje());
        }
        if (entity.getSvideosbannermodolandscape() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSvideosbannermodolandscape());
        }
        if (entity.getIvideosbannertituloporcentaje() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getIvideosbannertituloporcentaje());
        }
        if (entity.getIvideosbannerbannerporcentaje() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getIvideosbannerbannerporcentaje());
        }
        // Positions 17 through 24 are the color strings, bound unchanged; this class does not
        // check their format.
        if (entity.getScolorprimario() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getScolorprimario());
        }
        if (entity.getScolorsecundario() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getScolorsecundario());
        }
        if (entity.getScoloracento() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getScoloracento());
        }
        if (entity.getScolorfondo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getScolorfondo());
        }
        if (entity.getScolortextoprimario() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getScolortextoprimario());
        }
        if (entity.getScolortextosecundario() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getScolortextosecundario());
        }
        if (entity.getScolorbotonpagar() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getScolorbotonpagar());
        }
        if (entity.getScolorbotoncancelar() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getScolorbotoncancelar());
        }
        // stipografiaescala is a string column, even though the name suggests a scale value; it is
        // bound as text like the color fields.
        if (entity.getStipografiaescala() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getStipografiaescala());
        }
        // Positions 26 through 31 are the six column-count integers for category and product
        // grids, each nullable and bound with bindLong when present.
        if (entity.getIcategoriascolumnasportrait() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getIcategoriascolumnasportrait());
        }
        if (entity.getIcategoriascolumnaslandscape() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getIcategoriascolumnaslandscape());
        }
        if (entity.getIcategoriascolumnastablet() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getIcategoriascolumnastablet());
        }
        if (entity.getIproductoscolumnasportrait() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getIproductoscolumnasportrait());
        }
        if (entity.getIproductoscolumnaslandscape() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getIproductoscolumnaslandscape());
        }
        if (entity.getIproductoscolumnastablet() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getIproductoscolumnastablet());
        }
        // Positions 32 through 36 are further string flags; like bactivo, this class only stores
        // them and never interprets them.
        if (entity.getBmostrarimagenescategorias() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getBmostrarimagenescategorias());
        }
        if (entity.getBmostrarimagenesproductos() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getBmostrarimagenesproductos());
        }
        if (entity.getBmostrarprecios() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getBmostrarprecios());
        }
        if (entity.getBanimaciones() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getBanimaciones());
        }
        if (entity.getBsonidos() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getBsonidos());
        }
        // iinactividadsegundos at position 37 is an Integer written with bindLong; a null entity
        // value leaves the column NULL, not zero.
        if (entity.getIinactividadsegundos() == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, entity.getIinactividadsegundos());
        }
        if (entity.getBvolverinicio() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getBvolverinicio());
        }
        // Positions 39 to 42 hold the creating and modifying operator and their f-prefixed values,
        // all as plain strings.
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getFmodificacion());
        }
        // insertedon, updatedon and deletedon are bound as strings. The read queries sort on
        // updatedon DESC using these stored values, so their string format decides which row
        // counts as the most recent.
        if (entity.getInsertedon() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getDeletedon());
        }
      }
    };
    // Writes the given value into ultimamodificaciondml of the Modelos row for this table. The
    // table name is a literal in the SQL, so only the ConfiguracionKiosco entry is touched, and
    // the single placeholder carries the value.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'ConfiguracionKiosco'";
        return _query;
      }
    };
    // Has no WHERE clause, so every row goes, active or not; no Modelos row is changed by this
    // statement.
    this.__preparedStmtOfEliminarTodo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ConfiguracionKiosco";
        return _query;
      }
    };
  }

  // Writes every entity in the given list with INSERT OR REPLACE inside one transaction. If any
  // row throws, setTransactionSuccessful is never reached and endTransaction rolls back the rows
  // already written in this call. An empty list commits a transaction that changed nothing.
  @Override
  public void insertarConfiguracionKiosco(final ListaConfiguracionKiosco configuraciones) {
    // Room's check that this blocking call is not made while a suspending (coroutine) transaction
    // is open; it runs before beginTransaction so a misuse fails before any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter prepares its statement once and runs bind plus the insert for each element in
      // the list, all inside the transaction opened above.
      __insertionAdapterOfConfiguracionKiosco.insert(configuraciones);
      // Marks the transaction for commit; only reached when every insert above returned without an
      // exception.
      __db.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise; it sits in
      // finally so the transaction is always closed, even when insert throws.
      __db.endTransaction();
    }
  }

  // Stores ultimaModificacionDML in the Modelos row for this table inside a transaction. A null
  // argument writes SQL NULL. If no Modelos row has idtabla 'ConfiguracionKiosco', the update
  // matches zero rows and the call still completes; the affected count from executeUpdateDelete is
  // not returned.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDML) {
    __db.assertNotSuspendingTransaction();
    // Takes the pooled statement before binding; the outer finally below hands it back with
    // release, so the statement is returned even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    // Placeholder indexes start at 1, and this statement has only one.
    int _argIndex = 1;
    if (ultimaModificacionDML == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDML);
    }
    // The transaction is nested inside the acquire/release try, so it ends before the statement
    // goes back to the pool, in that order on every path.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the UPDATE and would report the number of changed rows, which
        // this method ignores.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Deletes every ConfiguracionKiosco row inside a transaction, using the pooled statement with no
  // arguments. It does not call actualizarModeloDML; recording the change in Modelos is a separate
  // call.
  @Override
  public void eliminarTodo() {
    __db.assertNotSuspendingTransaction();
    // No bind step follows because the DELETE has no placeholders; the statement goes straight
    // into the transaction and is released in the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEliminarTodo.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfEliminarTodo.release(_stmt);
    }
  }

  // Despite the name, returns the row count rather than a boolean: 0 means the table is empty, and
  // 3 rows return 3. The count includes rows of every company and both active and inactive rows.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT COUNT(*) FROM ConfiguracionKiosco";
    // Takes a pooled query object sized for zero bound arguments; release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory first, and null means the
    // query has no cancellation signal; the cursor is read directly and closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so moveToFirst normally succeeds; the else branch falls
      // back to 0 if the cursor comes back empty.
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

  // Picks one active configuration for a company and point of sale. Rows must have the given
  // idempresa and bactivo 'T', and an idpuntoventa equal to the argument or NULL. Rows with a
  // matching idpuntoventa sort before NULL rows, then newer updatedon first, and LIMIT 1 keeps the
  // top one. Example with idPuntoVenta 'P1': row A has 'P1' and updatedon '001', row B has NULL
  // and '009', row C has 'P2'. C is excluded, A gets CASE 0 and B gets 1, so A is returned even
  // though B is newer. Without row A, B is returned.
  @Override
  public ConfiguracionKiosco obtenerConfiguracionActiva(final String idEmpresa,
      final String idPuntoVenta) {
    // If idPuntoVenta is null, the test idpuntoventa = ? is never true in SQL, so only rows with a
    // NULL idpuntoventa can match. A null idEmpresa makes idempresa = ? never true, so the method
    // returns null.
    final String _sql = "\n"
            + "        SELECT * FROM ConfiguracionKiosco\n"
            + "        WHERE idempresa = ?\n"
            + "        AND bactivo = 'T'\n"
            + "        AND (\n"
            + "            idpuntoventa = ?\n"
            + "            OR idpuntoventa IS NULL\n"
            + "        )\n"
            + "        ORDER BY\n"
            + "            CASE WHEN idpuntoventa IS NOT NULL THEN 0 ELSE 1 END,\n"
            + "            updatedon DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    // Two bound arguments: index 1 is the company and index 2 is the point of sale, matching the
    // order of the question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idEmpresa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idEmpresa);
    }
    // The index is set explicitly rather than incremented, tying the second argument to the second
    // placeholder.
    _argIndex = 2;
    if (idPuntoVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPuntoVenta);
    }
    // The suspending-transaction check runs after binding but before the query touches the
    // database, so a misuse is detected before any read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if SELECT * lacks a column, so the table must contain all
      // 45 columns the entity is built from.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpuntoventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idpuntoventa");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBvideosbienvenidahabilitado = CursorUtil.getColumnIndexOrThrow(_cursor, "bvideosbienvenidahabilitado");
      final int _cursorIndexOfSvideosbienvenidaurl = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidaurl");
      final int _cursorIndexOfSvideosbienvenidaurllandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidaurllandscape");
      final int _cursorIndexOfSvideosbienvenidatipo = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidatipo");
      final int _cursorIndexOfBvideosbannerhabilitado = CursorUtil.getColumnIndexOrThrow(_cursor, "bvideosbannerhabilitado");
      final int _cursorIndexOfSvideosbannerurl = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannerurl");
      final int _cursorIndexOfSvideosbannertipo = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannertipo");
      final int _cursorIndexOfIvideosbanneralturaporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbanneralturaporcentaje");
      final int _cursorIndexOfSvideosbannermodolandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannermodolandscape");
      final int _cursorIndexOfIvideosbannertituloporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbannertituloporcentaje");
      final int _cursorIndexOfIvideosbannerbannerporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbannerbannerporcentaje");
      final int _cursorIndexOfScolorprimario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorprimario");
      final int _cursorIndexOfScolorsecundario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorsecundario");
      final int _cursorIndexOfScoloracento = CursorUtil.getColumnIndexOrThrow(_cursor, "scoloracento");
      final int _cursorIndexOfScolorfondo = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorfondo");
      final int _cursorIndexOfScolortextoprimario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortextoprimario");
      final int _cursorIndexOfScolortextosecundario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortextosecundario");
      final int _cursorIndexOfScolorbotonpagar = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorbotonpagar");
      final int _cursorIndexOfScolorbotoncancelar = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorbotoncancelar");
      final int _cursorIndexOfStipografiaescala = CursorUtil.getColumnIndexOrThrow(_cursor, "stipografiaescala");
      final int _cursorIndexOfIcategoriascolumnasportrait = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnasportrait");
      final int _cursorIndexOfIcategoriascolumnaslandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnaslandscape");
      final int _cursorIndexOfIcategoriascolumnastablet = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnastablet");
      final int _cursorIndexOfIproductoscolumnasportrait = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnasportrait");
      final int _cursorIndexOfIproductoscolumnaslandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnaslandscape");
      final int _cursorIndexOfIproductoscolumnastablet = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnastablet");
      final int _cursorIndexOfBmostrarimagenescategorias = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarimagenescategorias");
      final int _cursorIndexOfBmostrarimagenesproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarimagenesproductos");
      final int _cursorIndexOfBmostrarprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarprecios");
      final int _cursorIndexOfBanimaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "banimaciones");
      final int _cursorIndexOfBsonidos = CursorUtil.getColumnIndexOrThrow(_cursor, "bsonidos");
      final int _cursorIndexOfIinactividadsegundos = CursorUtil.getColumnIndexOrThrow(_cursor, "iinactividadsegundos");
      final int _cursorIndexOfBvolverinicio = CursorUtil.getColumnIndexOrThrow(_cursor, "bvolverinicio");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Stays null when no row passes the WHERE clause; a non-null result always comes from the
      // single row LIMIT 1 allows.
      final ConfiguracionKiosco _result;
      // Only the first row is read; because of LIMIT 1 there is at most one.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        // Every column is checked with isNull before reading. For string columns this keeps NULL
        // as null; for Integer columns it matters more, since getInt on NULL would give 0 and hide
        // the difference between 0 and unset.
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
        final String _tmpIdpuntoventa;
        if (_cursor.isNull(_cursorIndexOfIdpuntoventa)) {
          _tmpIdpuntoventa = null;
        } else {
          _tmpIdpuntoventa = _cursor.getString(_cursorIndexOfIdpuntoventa);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        // bactivo is read back as the stored string. Because of the WHERE clause it is 'T' in any
        // row this method returns.
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBvideosbienvenidahabilitado;
        if (_cursor.isNull(_cursorIndexOfBvideosbienvenidahabilitado)) {
          _tmpBvideosbienvenidahabilitado = null;
        } else {
          _tmpBvideosbienvenidahabilitado = _cursor.getString(_cursorIndexOfBvideosbienvenidahabilitado);
        }
        final String _tmpSvideosbienvenidaurl;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidaurl)) {
          _tmpSvideosbienvenidaurl = null;
        } else {
          _tmpSvideosbienvenidaurl = _cursor.getString(_cursorIndexOfSvideosbienvenidaurl);
        }
        final String _tmpSvideosbienvenidaurllandscape;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidaurllandscape)) {
          _tmpSvideosbienvenidaurllandscape = null;
        } else {
          _tmpSvideosbienvenidaurllandscape = _cursor.getString(_cursorIndexOfSvideosbienvenidaurllandscape);
        }
        final String _tmpSvideosbienvenidatipo;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidatipo)) {
          _tmpSvideosbienvenidatipo = null;
        } else {
          _tmpSvideosbienvenidatipo = _cursor.getString(_cursorIndexOfSvideosbienvenidatipo);
        }
        final String _tmpBvideosbannerhabilitado;
        if (_cursor.isNull(_cursorIndexOfBvideosbannerhabilitado)) {
          _tmpBvideosbannerhabilitado = null;
        } else {
          _tmpBvideosbannerhabilitado = _cursor.getString(_cursorIndexOfBvideosbannerhabilitado);
        }
        final String _tmpSvideosbannerurl;
        if (_cursor.isNull(_cursorIndexOfSvideosbannerurl)) {
          _tmpSvideosbannerurl = null;
        } else {
          _tmpSvideosbannerurl = _cursor.getString(_cursorIndexOfSvideosbannerurl);
        }
        final String _tmpSvideosbannertipo;
        if (_cursor.isNull(_cursorIndexOfSvideosbannertipo)) {
          _tmpSvideosbannertipo = null;
        } else {
          _tmpSvideosbannertipo = _cursor.getString(_cursorIndexOfSvideosbannertipo);
        }
        // Integer columns are read with getInt and boxed, so a stored value outside the int range
        // would not come back as the stored number; values written from Integer getters fit.
        final Integer _tmpIvideosbanneralturaporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbanneralturaporcentaje)) {
          _tmpIvideosbanneralturaporcentaje = null;
        } else {
          _tmpIvideosbanneralturaporcentaje = _cursor.getInt(_cursorIndexOfIvideosbanneralturaporcentaje);
        }
        final String _tmpSvideosbannermodolandscape;
        if (_cursor.isNull(_cursorIndexOfSvideosbannermodolandscape)) {
          _tmpSvideosbannermodolandscape = null;
        } else {
          _tmpSvideosbannermodolandscape = _cursor.getString(_cursorIndexOfSvideosbannermodolandscape);
        }
        final Integer _tmpIvideosbannertituloporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbannertituloporcentaje)) {
          _tmpIvideosbannertituloporcentaje = null;
        } else {
          _tmpIvideosbannertituloporcentaje = _cursor.getInt(_cursorIndexOfIvideosbannertituloporcentaje);
        }
        final Integer _tmpIvideosbannerbannerporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbannerbannerporcentaje)) {
          _tmpIvideosbannerbannerporcentaje = null;
        } else {
          _tmpIvideosbannerbannerporcentaje = _cursor.getInt(_cursorIndexOfIvideosbannerbannerporcentaje);
        }
        final String _tmpScolorprimario;
        if (_cursor.isNull(_cursorIndexOfScolorprimario)) {
          _tmpScolorprimario = null;
        } else {
          _tmpScolorprimario = _cursor.getString(_cursorIndexOfScolorprimario);
        }
        final String _tmpScolorsecundario;
        if (_cursor.isNull(_cursorIndexOfScolorsecundario)) {
          _tmpScolorsecundario = null;
        } else {
          _tmpScolorsecundario = _cursor.getString(_cursorIndexOfScolorsecundario);
        }
        final String _tmpScoloracento;
        if (_cursor.isNull(_cursorIndexOfScoloracento)) {
          _tmpScoloracento = null;
        } else {
          _tmpScoloracento = _cursor.getString(_cursorIndexOfScoloracento);
        }
        final String _tmpScolorfondo;
        if (_cursor.isNull(_cursorIndexOfScolorfondo)) {
          _tmpScolorfondo = null;
        } else {
          _tmpScolorfondo = _cursor.getString(_cursorIndexOfScolorfondo);
        }
        final String _tmpScolortextoprimario;
        if (_cursor.isNull(_cursorIndexOfScolortextoprimario)) {
          _tmpScolortextoprimario = null;
        } else {
          _tmpScolortextoprimario = _cursor.getString(_cursorIndexOfScolortextoprimario);
        }
        final String _tmpScolortextosecundario;
        if (_cursor.isNull(_cursorIndexOfScolortextosecundario)) {
          _tmpScolortextosecundario = null;
        } else {
          _tmpScolortextosecundario = _cursor.getString(_cursorIndexOfScolortextosecundario);
        }
        final String _tmpScolorbotonpagar;
        if (_cursor.isNull(_cursorIndexOfScolorbotonpagar)) {
          _tmpScolorbotonpagar = null;
        } else {
          _tmpScolorbotonpagar = _cursor.getString(_cursorIndexOfScolorbotonpagar);
        }
        final String _tmpScolorbotoncancelar;
        if (_cursor.isNull(_cursorIndexOfScolorbotoncancelar)) {
          _tmpScolorbotoncancelar = null;
        } else {
          _tmpScolorbotoncancelar = _cursor.getString(_cursorIndexOfScolorbotoncancelar);
        }
        final String _tmpStipografiaescala;
        if (_cursor.isNull(_cursorIndexOfStipografiaescala)) {
          _tmpStipografiaescala = null;
        } else {
          _tmpStipografiaescala = _cursor.getString(_cursorIndexOfStipografiaescala);
        }
        final Integer _tmpIcategoriascolumnasportrait;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnasportrait)) {
          _tmpIcategoriascolumnasportrait = null;
        } else {
          _tmpIcategoriascolumnasportrait = _cursor.getInt(_cursorIndexOfIcategoriascolumnasportrait);
        }
        final Integer _tmpIcategoriascolumnaslandscape;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnaslandscape)) {
          _tmpIcategoriascolumnaslandscape = null;
        } else {
          _tmpIcategoriascolumnaslandscape = _cursor.getInt(_cursorIndexOfIcategoriascolumnaslandscape);
        }
        final Integer _tmpIcategoriascolumnastablet;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnastablet)) {
          _tmpIcategoriascolumnastablet = null;
        } else {
          _tmpIcategoriascolumnastablet = _cursor.getInt(_cursorIndexOfIcategoriascolumnastablet);
        }
        final Integer _tmpIproductoscolumnasportrait;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnasportrait)) {
          _tmpIproductoscolumnasportrait = null;
        } else {
          _tmpIproductoscolumnasportrait = _cursor.getInt(_cursorIndexOfIproductoscolumnasportrait);
        }
        final Integer _tmpIproductoscolumnaslandscape;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnaslandscape)) {
          _tmpIproductoscolumnaslandscape = null;
        } else {
          _tmpIproductoscolumnaslandscape = _cursor.getInt(_cursorIndexOfIproductoscolumnaslandscape);
        }
        final Integer _tmpIproductoscolumnastablet;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnastablet)) {
          _tmpIproductoscolumnastablet = null;
        } else {
          _tmpIproductoscolumnastablet = _cursor.getInt(_cursorIndexOfIproductoscolumnastablet);
        }
        final String _tmpBmostrarimagenescategorias;
        if (_cursor.isNull(_cursorIndexOfBmostrarimagenescategorias)) {
          _tmpBmostrarimagenescategorias = null;
        } else {
          _tmpBmostrarimagenescategorias = _cursor.getString(_cursorIndexOfBmostrarimagenescategorias);
        }
        final String _tmpBmostrarimagenesproductos;
        if (_cursor.isNull(_cursorIndexOfBmostrarimagenesproductos)) {
          _tmpBmostrarimagenesproductos = null;
        } else {
          _tmpBmostrarimagenesproductos = _cursor.getString(_cursorIndexOfBmostrarimagenesproductos);
        }
        final String _tmpBmostrarprecios;
        if (_cursor.isNull(_cursorIndexOfBmostrarprecios)) {
          _tmpBmostrarprecios = null;
        } else {
          _tmpBmostrarprecios = _cursor.getString(_cursorIndexOfBmostrarprecios);
        }
        final String _tmpBanimaciones;
        if (_cursor.isNull(_cursorIndexOfBanimaciones)) {
          _tmpBanimaciones = null;
        } else {
          _tmpBanimaciones = _cursor.getString(_cursorIndexOfBanimaciones);
        }
        final String _tmpBsonidos;
        if (_cursor.isNull(_cursorIndexOfBsonidos)) {
          _tmpBsonidos = null;
        } else {
          _tmpBsonidos = _cursor.getString(_cursorIndexOfBsonidos);
        }
        // The inactivity seconds read back as an Integer, null when the column is NULL; no default
        // is substituted here.
        final Integer _tmpIinactividadsegundos;
        if (_cursor.isNull(_cursorIndexOfIinactividadsegundos)) {
          _tmpIinactividadsegundos = null;
        } else {
          _tmpIinactividadsegundos = _cursor.getInt(_cursorIndexOfIinactividadsegundos);
        }
        final String _tmpBvolverinicio;
        if (_cursor.isNull(_cursorIndexOfBvolverinicio)) {
          _tmpBvolverinicio = null;
        } else {
          _tmpBvolverinicio = _cursor.getString(_cursorIndexOfBvolverinicio);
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
        // updatedon is read back as the same string that decided the ordering above.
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
        // The 45 constructor arguments follow the column order of the INSERT statement. Changing
        // the ConfiguracionKiosco constructor signature means updating this call and the two
        // identical ones below together.
        _result = new ConfiguracionKiosco(_tmpId,_tmpIdempresa,_tmpIdpuntoventa,_tmpSversion,_tmpBactivo,_tmpBvideosbienvenidahabilitado,_tmpSvideosbienvenidaurl,_tmpSvideosbienvenidaurllandscape,_tmpSvideosbienvenidatipo,_tmpBvideosbannerhabilitado,_tmpSvideosbannerurl,_tmpSvideosbannertipo,_tmpIvideosbanneralturaporcentaje,_tmpSvideosbannermodolandscape,_tmpIvideosbannertituloporcentaje,_tmpIvideosbannerbannerporcentaje,_tmpScolorprimario,_tmpScolorsecundario,_tmpScoloracento,_tmpScolorfondo,_tmpScolortextoprimario,_tmpScolortextosecundario,_tmpScolorbotonpagar,_tmpScolorbotoncancelar,_tmpStipografiaescala,_tmpIcategoriascolumnasportrait,_tmpIcategoriascolumnaslandscape,_tmpIcategoriascolumnastablet,_tmpIproductoscolumnasportrait,_tmpIproductoscolumnaslandscape,_tmpIproductoscolumnastablet,_tmpBmostrarimagenescategorias,_tmpBmostrarimagenesproductos,_tmpBmostrarprecios,_tmpBanimaciones,_tmpBsonidos,_tmpIinactividadsegundos,_tmpBvolverinicio,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        // No matching active row: callers receive null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally runs whether the mapping
      // succeeded, returned null, or threw during a column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  // Same selection as obtenerConfiguracionActiva but with no company filter: any company's active
  // row for the given point of sale, or a NULL point-of-sale row, can be returned. Example with
  // idPuntoVenta 'P1': an active 'P1' row of company E2 beats a newer active NULL row of company
  // E1, because the point-of-sale match sorts first.
  @Override
  public ConfiguracionKiosco obtenerConfiguracionActivaSinFiltro(final String idPuntoVenta) {
    // The WHERE clause keeps only the bactivo and point-of-sale tests; a null idPuntoVenta again
    // restricts matches to rows whose idpuntoventa is NULL.
    final String _sql = "\n"
            + "        SELECT * FROM ConfiguracionKiosco\n"
            + "        WHERE bactivo = 'T'\n"
            + "        AND (\n"
            + "            idpuntoventa = ?\n"
            + "            OR idpuntoventa IS NULL\n"
            + "        )\n"
            + "        ORDER BY\n"
            + "            CASE WHEN idpuntoventa IS NOT NULL THEN 0 ELSE 1 END,\n"
            + "            updatedon DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    // One bound argument, the point of sale, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idPuntoVenta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPuntoVenta);
    }
    __db.assertNotSuspendingTransaction();
    // The query is executed against the database only after the single argument is bound; the
    // cursor it returns is closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name index lookup as in obtenerConfiguracionActiva; a missing column throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpuntoventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idpuntoventa");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBvideosbienvenidahabilitado = CursorUtil.getColumnIndexOrThrow(_cursor, "bvideosbienvenidahabilitado");
      final int _cursorIndexOfSvideosbienvenidaurl = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidaurl");
      final int _cursorIndexOfSvideosbienvenidaurllandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidaurllandscape");
      final int _cursorIndexOfSvideosbienvenidatipo = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidatipo");
      final int _cursorIndexOfBvideosbannerhabilitado = CursorUtil.getColumnIndexOrThrow(_cursor, "bvideosbannerhabilitado");
      final int _cursorIndexOfSvideosbannerurl = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannerurl");
      final int _cursorIndexOfSvideosbannertipo = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannertipo");
      final int _cursorIndexOfIvideosbanneralturaporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbanneralturaporcentaje");
      final int _cursorIndexOfSvideosbannermodolandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannermodolandscape");
      final int _cursorIndexOfIvideosbannertituloporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbannertituloporcentaje");
      final int _cursorIndexOfIvideosbannerbannerporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbannerbannerporcentaje");
      final int _cursorIndexOfScolorprimario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorprimario");
      final int _cursorIndexOfScolorsecundario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorsecundario");
      final int _cursorIndexOfScoloracento = CursorUtil.getColumnIndexOrThrow(_cursor, "scoloracento");
      final int _cursorIndexOfScolorfondo = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorfondo");
      final int _cursorIndexOfScolortextoprimario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortextoprimario");
      final int _cursorIndexOfScolortextosecundario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortextosecundario");
      final int _cursorIndexOfScolorbotonpagar = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorbotonpagar");
      final int _cursorIndexOfScolorbotoncancelar = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorbotoncancelar");
      final int _cursorIndexOfStipografiaescala = CursorUtil.getColumnIndexOrThrow(_cursor, "stipografiaescala");
      final int _cursorIndexOfIcategoriascolumnasportrait = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnasportrait");
      final int _cursorIndexOfIcategoriascolumnaslandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnaslandscape");
      final int _cursorIndexOfIcategoriascolumnastablet = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnastablet");
      final int _cursorIndexOfIproductoscolumnasportrait = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnasportrait");
      final int _cursorIndexOfIproductoscolumnaslandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnaslandscape");
      final int _cursorIndexOfIproductoscolumnastablet = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnastablet");
      final int _cursorIndexOfBmostrarimagenescategorias = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarimagenescategorias");
      final int _cursorIndexOfBmostrarimagenesproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarimagenesproductos");
      final int _cursorIndexOfBmostrarprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarprecios");
      final int _cursorIndexOfBanimaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "banimaciones");
      final int _cursorIndexOfBsonidos = CursorUtil.getColumnIndexOrThrow(_cursor, "bsonidos");
      final int _cursorIndexOfIinactividadsegundos = CursorUtil.getColumnIndexOrThrow(_cursor, "iinactividadsegundos");
      final int _cursorIndexOfBvolverinicio = CursorUtil.getColumnIndexOrThrow(_cursor, "bvolverinicio");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final ConfiguracionKiosco _result;
      // Reads at most one row; an empty cursor leads to a null result.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        // As in the other query, isNull guards every column so SQL NULL maps to a null field
        // rather than an empty or zero value.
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
        final String _tmpIdpuntoventa;
        if (_cursor.isNull(_cursorIndexOfIdpuntoventa)) {
          _tmpIdpuntoventa = null;
        } else {
          _tmpIdpuntoventa = _cursor.getString(_cursorIndexOfIdpuntoventa);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBvideosbienvenidahabilitado;
        if (_cursor.isNull(_cursorIndexOfBvideosbienvenidahabilitado)) {
          _tmpBvideosbienvenidahabilitado = null;
        } else {
          _tmpBvideosbienvenidahabilitado = _cursor.getString(_cursorIndexOfBvideosbienvenidahabilitado);
        }
        final String _tmpSvideosbienvenidaurl;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidaurl)) {
          _tmpSvideosbienvenidaurl = null;
        } else {
          _tmpSvideosbienvenidaurl = _cursor.getString(_cursorIndexOfSvideosbienvenidaurl);
        }
        final String _tmpSvideosbienvenidaurllandscape;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidaurllandscape)) {
          _tmpSvideosbienvenidaurllandscape = null;
        } else {
          _tmpSvideosbienvenidaurllandscape = _cursor.getString(_cursorIndexOfSvideosbienvenidaurllandscape);
        }
        final String _tmpSvideosbienvenidatipo;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidatipo)) {
          _tmpSvideosbienvenidatipo = null;
        } else {
          _tmpSvideosbienvenidatipo = _cursor.getString(_cursorIndexOfSvideosbienvenidatipo);
        }
        final String _tmpBvideosbannerhabilitado;
        if (_cursor.isNull(_cursorIndexOfBvideosbannerhabilitado)) {
          _tmpBvideosbannerhabilitado = null;
        } else {
          _tmpBvideosbannerhabilitado = _cursor.getString(_cursorIndexOfBvideosbannerhabilitado);
        }
        final String _tmpSvideosbannerurl;
        if (_cursor.isNull(_cursorIndexOfSvideosbannerurl)) {
          _tmpSvideosbannerurl = null;
        } else {
          _tmpSvideosbannerurl = _cursor.getString(_cursorIndexOfSvideosbannerurl);
        }
        final String _tmpSvideosbannertipo;
        if (_cursor.isNull(_cursorIndexOfSvideosbannertipo)) {
          _tmpSvideosbannertipo = null;
        } else {
          _tmpSvideosbannertipo = _cursor.getString(_cursorIndexOfSvideosbannertipo);
        }
        // Nullable Integer read: an unset banner height percentage comes back as null, not as 0.
        final Integer _tmpIvideosbanneralturaporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbanneralturaporcentaje)) {
          _tmpIvideosbanneralturaporcentaje = null;
        } else {
          _tmpIvideosbanneralturaporcentaje = _cursor.getInt(_cursorIndexOfIvideosbanneralturaporcentaje);
        }
        final String _tmpSvideosbannermodolandscape;
        if (_cursor.isNull(_cursorIndexOfSvideosbannermodolandscape)) {
          _tmpSvideosbannermodolandscape = null;
        } else {
          _tmpSvideosbannermodolandscape = _cursor.getString(_cursorIndexOfSvideosbannermodolandscape);
        }
        final Integer _tmpIvideosbannertituloporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbannertituloporcentaje)) {
          _tmpIvideosbannertituloporcentaje = null;
        } else {
          _tmpIvideosbannertituloporcentaje = _cursor.getInt(_cursorIndexOfIvideosbannertituloporcentaje);
        }
        final Integer _tmpIvideosbannerbannerporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbannerbannerporcentaje)) {
          _tmpIvideosbannerbannerporcentaje = null;
        } else {
          _tmpIvideosbannerbannerporcentaje = _cursor.getInt(_cursorIndexOfIvideosbannerbannerporcentaje);
        }
        final String _tmpScolorprimario;
        if (_cursor.isNull(_cursorIndexOfScolorprimario)) {
          _tmpScolorprimario = null;
        } else {
          _tmpScolorprimario = _cursor.getString(_cursorIndexOfScolorprimario);
        }
        final String _tmpScolorsecundario;
        if (_cursor.isNull(_cursorIndexOfScolorsecundario)) {
          _tmpScolorsecundario = null;
        } else {
          _tmpScolorsecundario = _cursor.getString(_cursorIndexOfScolorsecundario);
        }
        final String _tmpScoloracento;
        if (_cursor.isNull(_cursorIndexOfScoloracento)) {
          _tmpScoloracento = null;
        } else {
          _tmpScoloracento = _cursor.getString(_cursorIndexOfScoloracento);
        }
        final String _tmpScolorfondo;
        if (_cursor.isNull(_cursorIndexOfScolorfondo)) {
          _tmpScolorfondo = null;
        } else {
          _tmpScolorfondo = _cursor.getString(_cursorIndexOfScolorfondo);
        }
        final String _tmpScolortextoprimario;
        if (_cursor.isNull(_cursorIndexOfScolortextoprimario)) {
          _tmpScolortextoprimario = null;
        } else {
          _tmpScolortextoprimario = _cursor.getString(_cursorIndexOfScolortextoprimario);
        }
        final String _tmpScolortextosecundario;
        if (_cursor.isNull(_cursorIndexOfScolortextosecundario)) {
          _tmpScolortextosecundario = null;
        } else {
          _tmpScolortextosecundario = _cursor.getString(_cursorIndexOfScolortextosecundario);
        }
        final String _tmpScolorbotonpagar;
        if (_cursor.isNull(_cursorIndexOfScolorbotonpagar)) {
          _tmpScolorbotonpagar = null;
        } else {
          _tmpScolorbotonpagar = _cursor.getString(_cursorIndexOfScolorbotonpagar);
        }
        final String _tmpScolorbotoncancelar;
        if (_cursor.isNull(_cursorIndexOfScolorbotoncancelar)) {
          _tmpScolorbotoncancelar = null;
        } else {
          _tmpScolorbotoncancelar = _cursor.getString(_cursorIndexOfScolorbotoncancelar);
        }
        final String _tmpStipografiaescala;
        if (_cursor.isNull(_cursorIndexOfStipografiaescala)) {
          _tmpStipografiaescala = null;
        } else {
          _tmpStipografiaescala = _cursor.getString(_cursorIndexOfStipografiaescala);
        }
        final Integer _tmpIcategoriascolumnasportrait;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnasportrait)) {
          _tmpIcategoriascolumnasportrait = null;
        } else {
          _tmpIcategoriascolumnasportrait = _cursor.getInt(_cursorIndexOfIcategoriascolumnasportrait);
        }
        final Integer _tmpIcategoriascolumnaslandscape;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnaslandscape)) {
          _tmpIcategoriascolumnaslandscape = null;
        } else {
          _tmpIcategoriascolumnaslandscape = _cursor.getInt(_cursorIndexOfIcategoriascolumnaslandscape);
        }
        final Integer _tmpIcategoriascolumnastablet;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnastablet)) {
          _tmpIcategoriascolumnastablet = null;
        } else {
          _tmpIcategoriascolumnastablet = _cursor.getInt(_cursorIndexOfIcategoriascolumnastablet);
        }
        final Integer _tmpIproductoscolumnasportrait;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnasportrait)) {
          _tmpIproductoscolumnasportrait = null;
        } else {
          _tmpIproductoscolumnasportrait = _cursor.getInt(_cursorIndexOfIproductoscolumnasportrait);
        }
        final Integer _tmpIproductoscolumnaslandscape;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnaslandscape)) {
          _tmpIproductoscolumnaslandscape = null;
        } else {
          _tmpIproductoscolumnaslandscape = _cursor.getInt(_cursorIndexOfIproductoscolumnaslandscape);
        }
        final Integer _tmpIproductoscolumnastablet;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnastablet)) {
          _tmpIproductoscolumnastablet = null;
        } else {
          _tmpIproductoscolumnastablet = _cursor.getInt(_cursorIndexOfIproductoscolumnastablet);
        }
        final String _tmpBmostrarimagenescategorias;
        if (_cursor.isNull(_cursorIndexOfBmostrarimagenescategorias)) {
          _tmpBmostrarimagenescategorias = null;
        } else {
          _tmpBmostrarimagenescategorias = _cursor.getString(_cursorIndexOfBmostrarimagenescategorias);
        }
        final String _tmpBmostrarimagenesproductos;
        if (_cursor.isNull(_cursorIndexOfBmostrarimagenesproductos)) {
          _tmpBmostrarimagenesproductos = null;
        } else {
          _tmpBmostrarimagenesproductos = _cursor.getString(_cursorIndexOfBmostrarimagenesproductos);
        }
        final String _tmpBmostrarprecios;
        if (_cursor.isNull(_cursorIndexOfBmostrarprecios)) {
          _tmpBmostrarprecios = null;
        } else {
          _tmpBmostrarprecios = _cursor.getString(_cursorIndexOfBmostrarprecios);
        }
        final String _tmpBanimaciones;
        if (_cursor.isNull(_cursorIndexOfBanimaciones)) {
          _tmpBanimaciones = null;
        } else {
          _tmpBanimaciones = _cursor.getString(_cursorIndexOfBanimaciones);
        }
        final String _tmpBsonidos;
        if (_cursor.isNull(_cursorIndexOfBsonidos)) {
          _tmpBsonidos = null;
        } else {
          _tmpBsonidos = _cursor.getString(_cursorIndexOfBsonidos);
        }
        final Integer _tmpIinactividadsegundos;
        if (_cursor.isNull(_cursorIndexOfIinactividadsegundos)) {
          _tmpIinactividadsegundos = null;
        } else {
          _tmpIinactividadsegundos = _cursor.getInt(_cursorIndexOfIinactividadsegundos);
        }
        final String _tmpBvolverinicio;
        if (_cursor.isNull(_cursorIndexOfBvolverinicio)) {
          _tmpBvolverinicio = null;
        } else {
          _tmpBvolverinicio = _cursor.getString(_cursorIndexOfBvolverinicio);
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
        // updatedon is carried into the result unchanged, after serving as the tiebreak among
        // same-priority rows.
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
        // Builds the single result from the row, in the same argument order the INSERT columns
        // use.
        _result = new ConfiguracionKiosco(_tmpId,_tmpIdempresa,_tmpIdpuntoventa,_tmpSversion,_tmpBactivo,_tmpBvideosbienvenidahabilitado,_tmpSvideosbienvenidaurl,_tmpSvideosbienvenidaurllandscape,_tmpSvideosbienvenidatipo,_tmpBvideosbannerhabilitado,_tmpSvideosbannerurl,_tmpSvideosbannertipo,_tmpIvideosbanneralturaporcentaje,_tmpSvideosbannermodolandscape,_tmpIvideosbannertituloporcentaje,_tmpIvideosbannerbannerporcentaje,_tmpScolorprimario,_tmpScolorsecundario,_tmpScoloracento,_tmpScolorfondo,_tmpScolortextoprimario,_tmpScolortextosecundario,_tmpScolorbotonpagar,_tmpScolorbotoncancelar,_tmpStipografiaescala,_tmpIcategoriascolumnasportrait,_tmpIcategoriascolumnaslandscape,_tmpIcategoriascolumnastablet,_tmpIproductoscolumnasportrait,_tmpIproductoscolumnaslandscape,_tmpIproductoscolumnastablet,_tmpBmostrarimagenescategorias,_tmpBmostrarimagenesproductos,_tmpBmostrarprecios,_tmpBanimaciones,_tmpBsonidos,_tmpIinactividadsegundos,_tmpBvolverinicio,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
      } else {
        // Null when no active row for the point of sale or the NULL fallback exists in any
        // company.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed on every exit path, including exceptions from the column
      // lookups.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every configuration of one company, active or not, newest updatedon first. An unknown
  // company or a null idEmpresa (idempresa = NULL never matches) gives an empty list, not null.
  @Override
  public List<ConfiguracionKiosco> obtenerConfiguracionesPorEmpresa(final String idEmpresa) {
    final String _sql = "SELECT * FROM ConfiguracionKiosco WHERE idempresa = ? ORDER BY updatedon DESC";
    // One bound argument: the company id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idEmpresa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idEmpresa);
    }
    __db.assertNotSuspendingTransaction();
    // The whole result set comes through one cursor, which is walked below and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, outside the loop, so each row reads columns by position without
      // further name lookups.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndexOrThrow(_cursor, "idempresa");
      final int _cursorIndexOfIdpuntoventa = CursorUtil.getColumnIndexOrThrow(_cursor, "idpuntoventa");
      final int _cursorIndexOfSversion = CursorUtil.getColumnIndexOrThrow(_cursor, "sversion");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBvideosbienvenidahabilitado = CursorUtil.getColumnIndexOrThrow(_cursor, "bvideosbienvenidahabilitado");
      final int _cursorIndexOfSvideosbienvenidaurl = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidaurl");
      final int _cursorIndexOfSvideosbienvenidaurllandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidaurllandscape");
      final int _cursorIndexOfSvideosbienvenidatipo = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbienvenidatipo");
      final int _cursorIndexOfBvideosbannerhabilitado = CursorUtil.getColumnIndexOrThrow(_cursor, "bvideosbannerhabilitado");
      final int _cursorIndexOfSvideosbannerurl = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannerurl");
      final int _cursorIndexOfSvideosbannertipo = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannertipo");
      final int _cursorIndexOfIvideosbanneralturaporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbanneralturaporcentaje");
      final int _cursorIndexOfSvideosbannermodolandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "svideosbannermodolandscape");
      final int _cursorIndexOfIvideosbannertituloporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbannertituloporcentaje");
      final int _cursorIndexOfIvideosbannerbannerporcentaje = CursorUtil.getColumnIndexOrThrow(_cursor, "ivideosbannerbannerporcentaje");
      final int _cursorIndexOfScolorprimario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorprimario");
      final int _cursorIndexOfScolorsecundario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorsecundario");
      final int _cursorIndexOfScoloracento = CursorUtil.getColumnIndexOrThrow(_cursor, "scoloracento");
      final int _cursorIndexOfScolorfondo = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorfondo");
      final int _cursorIndexOfScolortextoprimario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortextoprimario");
      final int _cursorIndexOfScolortextosecundario = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortextosecundario");
      final int _cursorIndexOfScolorbotonpagar = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorbotonpagar");
      final int _cursorIndexOfScolorbotoncancelar = CursorUtil.getColumnIndexOrThrow(_cursor, "scolorbotoncancelar");
      final int _cursorIndexOfStipografiaescala = CursorUtil.getColumnIndexOrThrow(_cursor, "stipografiaescala");
      final int _cursorIndexOfIcategoriascolumnasportrait = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnasportrait");
      final int _cursorIndexOfIcategoriascolumnaslandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnaslandscape");
      final int _cursorIndexOfIcategoriascolumnastablet = CursorUtil.getColumnIndexOrThrow(_cursor, "icategoriascolumnastablet");
      final int _cursorIndexOfIproductoscolumnasportrait = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnasportrait");
      final int _cursorIndexOfIproductoscolumnaslandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnaslandscape");
      final int _cursorIndexOfIproductoscolumnastablet = CursorUtil.getColumnIndexOrThrow(_cursor, "iproductoscolumnastablet");
      final int _cursorIndexOfBmostrarimagenescategorias = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarimagenescategorias");
      final int _cursorIndexOfBmostrarimagenesproductos = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarimagenesproductos");
      final int _cursorIndexOfBmostrarprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "bmostrarprecios");
      final int _cursorIndexOfBanimaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "banimaciones");
      final int _cursorIndexOfBsonidos = CursorUtil.getColumnIndexOrThrow(_cursor, "bsonidos");
      final int _cursorIndexOfIinactividadsegundos = CursorUtil.getColumnIndexOrThrow(_cursor, "iinactividadsegundos");
      final int _cursorIndexOfBvolverinicio = CursorUtil.getColumnIndexOrThrow(_cursor, "bvolverinicio");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      // Pre-sizes the list with the cursor's row count, so for example a company with 4 rows
      // allocates room for exactly 4 entities.
      final List<ConfiguracionKiosco> _result = new ArrayList<ConfiguracionKiosco>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and stops the loop;
      // with zero rows the body never runs and the list stays empty.
      while(_cursor.moveToNext()) {
        final ConfiguracionKiosco _item;
        // Each loop pass declares fresh temporaries, so no field value from one row can carry over
        // into the next entity.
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
        final String _tmpIdpuntoventa;
        if (_cursor.isNull(_cursorIndexOfIdpuntoventa)) {
          _tmpIdpuntoventa = null;
        } else {
          _tmpIdpuntoventa = _cursor.getString(_cursorIndexOfIdpuntoventa);
        }
        final String _tmpSversion;
        if (_cursor.isNull(_cursorIndexOfSversion)) {
          _tmpSversion = null;
        } else {
          _tmpSversion = _cursor.getString(_cursorIndexOfSversion);
        }
        // Inactive rows are included here, so bactivo may hold any stored string or NULL; callers
        // must check it themselves.
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBvideosbienvenidahabilitado;
        if (_cursor.isNull(_cursorIndexOfBvideosbienvenidahabilitado)) {
          _tmpBvideosbienvenidahabilitado = null;
        } else {
          _tmpBvideosbienvenidahabilitado = _cursor.getString(_cursorIndexOfBvideosbienvenidahabilitado);
        }
        final String _tmpSvideosbienvenidaurl;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidaurl)) {
          _tmpSvideosbienvenidaurl = null;
        } else {
          _tmpSvideosbienvenidaurl = _cursor.getString(_cursorIndexOfSvideosbienvenidaurl);
        }
        final String _tmpSvideosbienvenidaurllandscape;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidaurllandscape)) {
          _tmpSvideosbienvenidaurllandscape = null;
        } else {
          _tmpSvideosbienvenidaurllandscape = _cursor.getString(_cursorIndexOfSvideosbienvenidaurllandscape);
        }
        final String _tmpSvideosbienvenidatipo;
        if (_cursor.isNull(_cursorIndexOfSvideosbienvenidatipo)) {
          _tmpSvideosbienvenidatipo = null;
        } else {
          _tmpSvideosbienvenidatipo = _cursor.getString(_cursorIndexOfSvideosbienvenidatipo);
        }
        final String _tmpBvideosbannerhabilitado;
        if (_cursor.isNull(_cursorIndexOfBvideosbannerhabilitado)) {
          _tmpBvideosbannerhabilitado = null;
        } else {
          _tmpBvideosbannerhabilitado = _cursor.getString(_cursorIndexOfBvideosbannerhabilitado);
        }
        final String _tmpSvideosbannerurl;
        if (_cursor.isNull(_cursorIndexOfSvideosbannerurl)) {
          _tmpSvideosbannerurl = null;
        } else {
          _tmpSvideosbannerurl = _cursor.getString(_cursorIndexOfSvideosbannerurl);
        }
        final String _tmpSvideosbannertipo;
        if (_cursor.isNull(_cursorIndexOfSvideosbannertipo)) {
          _tmpSvideosbannertipo = null;
        } else {
          _tmpSvideosbannertipo = _cursor.getString(_cursorIndexOfSvideosbannertipo);
        }
        // Nullable Integer read, the same pattern as in the single-row queries.
        final Integer _tmpIvideosbanneralturaporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbanneralturaporcentaje)) {
          _tmpIvideosbanneralturaporcentaje = null;
        } else {
          _tmpIvideosbanneralturaporcentaje = _cursor.getInt(_cursorIndexOfIvideosbanneralturaporcentaje);
        }
        final String _tmpSvideosbannermodolandscape;
        if (_cursor.isNull(_cursorIndexOfSvideosbannermodolandscape)) {
          _tmpSvideosbannermodolandscape = null;
        } else {
          _tmpSvideosbannermodolandscape = _cursor.getString(_cursorIndexOfSvideosbannermodolandscape);
        }
        final Integer _tmpIvideosbannertituloporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbannertituloporcentaje)) {
          _tmpIvideosbannertituloporcentaje = null;
        } else {
          _tmpIvideosbannertituloporcentaje = _cursor.getInt(_cursorIndexOfIvideosbannertituloporcentaje);
        }
        final Integer _tmpIvideosbannerbannerporcentaje;
        if (_cursor.isNull(_cursorIndexOfIvideosbannerbannerporcentaje)) {
          _tmpIvideosbannerbannerporcentaje = null;
        } else {
          _tmpIvideosbannerbannerporcentaje = _cursor.getInt(_cursorIndexOfIvideosbannerbannerporcentaje);
        }
        final String _tmpScolorprimario;
        if (_cursor.isNull(_cursorIndexOfScolorprimario)) {
          _tmpScolorprimario = null;
        } else {
          _tmpScolorprimario = _cursor.getString(_cursorIndexOfScolorprimario);
        }
        final String _tmpScolorsecundario;
        if (_cursor.isNull(_cursorIndexOfScolorsecundario)) {
          _tmpScolorsecundario = null;
        } else {
          _tmpScolorsecundario = _cursor.getString(_cursorIndexOfScolorsecundario);
        }
        final String _tmpScoloracento;
        if (_cursor.isNull(_cursorIndexOfScoloracento)) {
          _tmpScoloracento = null;
        } else {
          _tmpScoloracento = _cursor.getString(_cursorIndexOfScoloracento);
        }
        final String _tmpScolorfondo;
        if (_cursor.isNull(_cursorIndexOfScolorfondo)) {
          _tmpScolorfondo = null;
        } else {
          _tmpScolorfondo = _cursor.getString(_cursorIndexOfScolorfondo);
        }
        final String _tmpScolortextoprimario;
        if (_cursor.isNull(_cursorIndexOfScolortextoprimario)) {
          _tmpScolortextoprimario = null;
        } else {
          _tmpScolortextoprimario = _cursor.getString(_cursorIndexOfScolortextoprimario);
        }
        final String _tmpScolortextosecundario;
        if (_cursor.isNull(_cursorIndexOfScolortextosecundario)) {
          _tmpScolortextosecundario = null;
        } else {
          _tmpScolortextosecundario = _cursor.getString(_cursorIndexOfScolortextosecundario);
        }
        final String _tmpScolorbotonpagar;
        if (_cursor.isNull(_cursorIndexOfScolorbotonpagar)) {
          _tmpScolorbotonpagar = null;
        } else {
          _tmpScolorbotonpagar = _cursor.getString(_cursorIndexOfScolorbotonpagar);
        }
        final String _tmpScolorbotoncancelar;
        if (_cursor.isNull(_cursorIndexOfScolorbotoncancelar)) {
          _tmpScolorbotoncancelar = null;
        } else {
          _tmpScolorbotoncancelar = _cursor.getString(_cursorIndexOfScolorbotoncancelar);
        }
        final String _tmpStipografiaescala;
        if (_cursor.isNull(_cursorIndexOfStipografiaescala)) {
          _tmpStipografiaescala = null;
        } else {
          _tmpStipografiaescala = _cursor.getString(_cursorIndexOfStipografiaescala);
        }
        final Integer _tmpIcategoriascolumnasportrait;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnasportrait)) {
          _tmpIcategoriascolumnasportrait = null;
        } else {
          _tmpIcategoriascolumnasportrait = _cursor.getInt(_cursorIndexOfIcategoriascolumnasportrait);
        }
        final Integer _tmpIcategoriascolumnaslandscape;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnaslandscape)) {
          _tmpIcategoriascolumnaslandscape = null;
        } else {
          _tmpIcategoriascolumnaslandscape = _cursor.getInt(_cursorIndexOfIcategoriascolumnaslandscape);
        }
        final Integer _tmpIcategoriascolumnastablet;
        if (_cursor.isNull(_cursorIndexOfIcategoriascolumnastablet)) {
          _tmpIcategoriascolumnastablet = null;
        } else {
          _tmpIcategoriascolumnastablet = _cursor.getInt(_cursorIndexOfIcategoriascolumnastablet);
        }
        final Integer _tmpIproductoscolumnasportrait;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnasportrait)) {
          _tmpIproductoscolumnasportrait = null;
        } else {
          _tmpIproductoscolumnasportrait = _cursor.getInt(_cursorIndexOfIproductoscolumnasportrait);
        }
        final Integer _tmpIproductoscolumnaslandscape;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnaslandscape)) {
          _tmpIproductoscolumnaslandscape = null;
        } else {
          _tmpIproductoscolumnaslandscape = _cursor.getInt(_cursorIndexOfIproductoscolumnaslandscape);
        }
        final Integer _tmpIproductoscolumnastablet;
        if (_cursor.isNull(_cursorIndexOfIproductoscolumnastablet)) {
          _tmpIproductoscolumnastablet = null;
        } else {
          _tmpIproductoscolumnastablet = _cursor.getInt(_cursorIndexOfIproductoscolumnastablet);
        }
        final String _tmpBmostrarimagenescategorias;
        if (_cursor.isNull(_cursorIndexOfBmostrarimagenescategorias)) {
          _tmpBmostrarimagenescategorias = null;
        } else {
          _tmpBmostrarimagenescategorias = _cursor.getString(_cursorIndexOfBmostrarimagenescategorias);
        }
        final String _tmpBmostrarimagenesproductos;
        if (_cursor.isNull(_cursorIndexOfBmostrarimagenesproductos)) {
          _tmpBmostrarimagenesproductos = null;
        } else {
          _tmpBmostrarimagenesproductos = _cursor.getString(_cursorIndexOfBmostrarimagenesproductos);
        }
        final String _tmpBmostrarprecios;
        if (_cursor.isNull(_cursorIndexOfBmostrarprecios)) {
          _tmpBmostrarprecios = null;
        } else {
          _tmpBmostrarprecios = _cursor.getString(_cursorIndexOfBmostrarprecios);
        }
        final String _tmpBanimaciones;
        if (_cursor.isNull(_cursorIndexOfBanimaciones)) {
          _tmpBanimaciones = null;
        } else {
          _tmpBanimaciones = _cursor.getString(_cursorIndexOfBanimaciones);
        }
        final String _tmpBsonidos;
        if (_cursor.isNull(_cursorIndexOfBsonidos)) {
          _tmpBsonidos = null;
        } else {
          _tmpBsonidos = _cursor.getString(_cursorIndexOfBsonidos);
        }
        final Integer _tmpIinactividadsegundos;
        if (_cursor.isNull(_cursorIndexOfIinactividadsegundos)) {
          _tmpIinactividadsegundos = null;
        } else {
          _tmpIinactividadsegundos = _cursor.getInt(_cursorIndexOfIinactividadsegundos);
        }
        final String _tmpBvolverinicio;
        if (_cursor.isNull(_cursorIndexOfBvolverinicio)) {
          _tmpBvolverinicio = null;
        } else {
          _tmpBvolverinicio = _cursor.getString(_cursorIndexOfBvolverinicio);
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
        // The value the SQL sorted on; the list order matches these strings read from first to
        // last in descending order.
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
        // One entity per cursor row, built with the shared 45-argument order.
        _item = new ConfiguracionKiosco(_tmpId,_tmpIdempresa,_tmpIdpuntoventa,_tmpSversion,_tmpBactivo,_tmpBvideosbienvenidahabilitado,_tmpSvideosbienvenidaurl,_tmpSvideosbienvenidaurllandscape,_tmpSvideosbienvenidatipo,_tmpBvideosbannerhabilitado,_tmpSvideosbannerurl,_tmpSvideosbannertipo,_tmpIvideosbanneralturaporcentaje,_tmpSvideosbannermodolandscape,_tmpIvideosbannertituloporcentaje,_tmpIvideosbannerbannerporcentaje,_tmpScolorprimario,_tmpScolorsecundario,_tmpScoloracento,_tmpScolorfondo,_tmpScolortextoprimario,_tmpScolortextosecundario,_tmpScolorbotonpagar,_tmpScolorbotoncancelar,_tmpStipografiaescala,_tmpIcategoriascolumnasportrait,_tmpIcategoriascolumnaslandscape,_tmpIcategoriascolumnastablet,_tmpIproductoscolumnasportrait,_tmpIproductoscolumnaslandscape,_tmpIproductoscolumnastablet,_tmpBmostrarimagenescategorias,_tmpBmostrarimagenesproductos,_tmpBmostrarprecios,_tmpBanimaciones,_tmpBsonidos,_tmpIinactividadsegundos,_tmpBvolverinicio,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon);
        // Appended in cursor order, which keeps the updatedon DESC order from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The list is fully built before the cursor is closed, so the returned objects do not depend
      // on the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether the company has at least one row with bactivo 'T'. The SQL computes COUNT(*) >
  // 0, which yields 1 or 0. For example, 2 active rows give COUNT 2, the comparison gives 1, and
  // the method returns true; a null idEmpresa matches nothing and gives false.
  @Override
  public boolean existeConfiguracionActiva(final String idEmpresa) {
    final String _sql = "SELECT COUNT(*) > 0 FROM ConfiguracionKiosco WHERE idempresa = ? AND bactivo = 'T'";
    // One bound argument for the company id, released back to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idEmpresa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idEmpresa);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The aggregate always produces one row; the else branch returns false if the cursor is
      // empty anyway.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The comparison result arrives as an integer column; any nonzero value is read as true.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all rows for one company regardless of bactivo; unlike esTablaVacia, this count is
  // restricted to the given idempresa, and a null idEmpresa counts 0.
  @Override
  public int contarConfiguraciones(final String idEmpresa) {
    final String _sql = "SELECT COUNT(*) FROM ConfiguracionKiosco WHERE idempresa = ?";
    // One bound argument at index 1 for the company id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idEmpresa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idEmpresa);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A single aggregate row is expected; 0 is the fallback when the cursor is empty.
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

  // Lists the type converter classes this DAO needs; the list is empty because every column maps
  // straight to a String or an Integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
