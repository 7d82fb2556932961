/*
 * Reads and writes the Productos table, and one row of Modelos, for a RoomDatabase, handing
 * results back as Productos rows, ProductosBalanza summaries or PreciosConCostos report rows.
 * Whole-row writes go through two adapters built once in the constructor: an INSERT OR REPLACE
 * writer shared by the three insert methods and an UPDATE OR ABORT writer keyed on id. Suspending
 * methods run on Room's executors through CoroutinesRoom. Blocking methods run on the calling
 * thread, and the LiveData methods re-run their query whenever Productos changes. Three private
 * converters map cursor columns by name onto the result types, with null or zero defaults for
 * absent columns.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.rallenix.posberry.data.ListaProductos;
import com.rallenix.posberry.data.Productos;
import com.rallenix.posberry.productos.ProductosBalanza;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method funnels through __db and either a pooled RoomSQLiteQuery, a freshly compiled
 * statement or one of the two adapters, and releases or closes what it acquired in a finally
 * block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductosDao_Impl implements ProductosDao {
  // Single database handle used for every statement, cursor, transaction and invalidation-tracked
  // LiveData in this class.
  private final RoomDatabase __db;

  // REPLACE writer used by insertarProducto, insertarProductos and reemplazarItem; a row that
  // collides on a key is deleted and the new one inserted.
  private final EntityInsertionAdapter<Productos> __insertAdapterOfProductosReplace;
  // Whole-row UPDATE writer used by actualizarProducto and actualizarProductosAPI; it matches the
  // target row by id.
  private final EntityDeletionOrUpdateAdapter<Productos> __updateAdapterOfProductos;

  // Both adapters hold __db and compile their SQL lazily, so building them here costs nothing
  // until the first write.
  public ProductosDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfProductosReplace = new EntityInsertionAdapter<Productos>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists all 68 columns; the position of each name is the placeholder index bind uses, so
        // adding or moving a column means changing both in step.
        return "INSERT OR REPLACE INTO `Productos` (`id`,`idempresa`,`scodproducto`,`sean`,`sean2`,`surlimage1`,`idiasdestock`,`itag`,`itag2`,`snombre`,`rpreciou`,`rpreciou2`,`rpreciou3`,`rpreciou4`,`rpreciou5`,`rpreciou6`,`rpreciou7`,`rpreciou8`,`rpreciou9`,`idecimales`,`iplunumber`,`splutext`,`rcostou`,`rmargenganancia`,`rstock`,`rporciva`,`rporcdgr`,`rvalorimpinterno`,`idproveedor`,`bactivo`,`rstockminimo`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`stipoproducto`,`bfavorito`,`icanventas`,`sfamilia`,`idfamilia`,`rtopedescuento`,`sdescripcion`,`besfraccionado`,`ipuntosfidelizacion`,`bpublicarweb`,`rcantunidadesporbulto`,`icantminimaopcionales`,`icantmaximaopcionales`,`rcantidadumx`,`sunidadumx`,`sagruparpor`,`brg532923`,`scolor`,`boferta`,`bivaexento`,`scodproveedor`,`sean3`,`sean4`,`sean5`,`bmostrarenKiosco`,`icantidadopcionales`,`spromocion`,`idiasvencimiento`,`idiasconsumopreferente`,`bimprimirfechaenvasado`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 68 fields in the same order as the column list. Nullable String, Integer and
      // Double getters bind NULL when empty, and Integer values widen to bindLong.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Productos entity) {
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
        if (entity.getScodproducto() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScodproducto());
        }
        if (entity.getSean() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSean());
        }
        if (entity.getSean2() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSean2());
        }
        if (entity.getSurlimage1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSurlimage1());
        }
        if (entity.getIdiasdestock() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getIdiasdestock());
        }
        if (entity.getItag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getItag());
        }
        if (entity.getItag2() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getItag2());
        }
        if (entity.getSnombre() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSnombre());
        }
        // rpreciou is bound with no null check, so its getter yields a primitive double; a product
        // with no price is written as 0.0 rather than NULL.
        statement.bindDouble(11, entity.getRpreciou());
        if (entity.getRpreciou2() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getRpreciou2());
        }
        if (entity.getRpreciou3() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getRpreciou3());
        }
        if (entity.getRpreciou4() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getRpreciou4());
        }
        if (entity.getRpreciou5() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getRpreciou5());
        }
        if (entity.getRpreciou6() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRpreciou6());
        }
        if (entity.getRpreciou7() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRpreciou7());
        }
        if (entity.getRpreciou8() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRpreciou8());
        }
        if (entity.getRpreciou9() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getRpreciou9());
        }
        if (entity.getIdecimales() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getIdecimales());
        }
        if (entity.getIplunumber() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getIplunumber());
        }
        if (entity.getSplutext() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSplutext());
        }
        if (entity.getRcostou() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getRcostou());
        }
        if (entity.getRmargenganancia() == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.getRmargenganancia());
        }
        if (entity.getRstock() == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.getRstock());
        }
        if (entity.getRporciva() == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.getRporciva());
        }
        if (entity.getRporcdgr() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.getRporcdgr());
        }
        if (entity.getRvalorimpinterno() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.getRvalorimpinterno());
        }
        if (entity.getIdproveedor() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getIdproveedor());
        }
        if (entity.getBactivo() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBactivo());
        }
        if (entity.getRstockminimo() == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.getRstockminimo());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDeletedon());
        }
        if (entity.getStipoproducto() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getStipoproducto());
        }
        if (entity.getBfavorito() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getBfavorito());
        }
        if (entity.getIcanventas() == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, entity.getIcanventas());
        }
        if (entity.getSfamilia() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getSfamilia());
        }
        if (entity.getIdfamilia() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getIdfamilia());
        }
        // Like rpreciou, rtopedescuento is always bound as a number and can never be stored as
        // NULL by this adapter.
        statement.bindDouble(44, entity.getRtopedescuento());
        if (entity.getSdescripcion() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getSdescripcion());
        }
        if (entity.getBesfraccionado() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getBesfraccionado());
        }
        if (entity.getIpuntosfidelizacion() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, entity.getIpuntosfidelizacion());
        }
        if (entity.getBpublicarweb() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getBpublicarweb());
        }
        if (entity.getRcantunidadesporbulto() == null) {
          statement.bindNull(49);
        } else {
          statement.bindDouble(49, entity.getRcantunidadesporbulto());
        }
        if (entity.getIcantminimaopcionales() == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, entity.getIcantminimaopcionales());
        }
        if (entity.getIcantmaximaopcionales() == null) {
          statement.bindNull(51);
        } else {
          statement.bindLong(51, entity.getIcantmaximaopcionales());
        }
        if (entity.getRcantidadumx() == null) {
          statement.bindNull(52);
        } else {
          statement.bindDouble(52, entity.getRcantidadumx());
        }
        if (entity.getSunidadumx() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getSunidadumx());
        }
        if (entity.getSagruparpor() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getSagruparpor());
        }
        if (entity.getBrg532923() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getBrg532923());
        }
        if (entity.getScolor() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getScolor());
        }
        if (entity.getBoferta() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getBoferta());
        }
        if (entity.getBivaexento() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getBivaexento());
        }
        if (entity.getScodproveedor() == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, entity.getScodproveedor());
        }
        if (entity.getSean3() == null) {
          statement.bindNull(60);
        } else {
          statement.bindString(60, entity.getSean3());
        }
        if (entity.getSean4() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, entity.getSean4());
        }
        if (entity.getSean5() == null) {
          statement.bindNull(62);
        } else {
          statement.bindString(62, entity.getSean5());
        }
        if (entity.getBmostrarenKiosco() == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, entity.getBmostrarenKiosco());
        }
        if (entity.getIcantidadopcionales() == null) {
          statement.bindNull(64);
        } else {
          statement.bindLong(64, entity.getIcantidadopcionales());
        }
        if (entity.getSpromocion() == null) {
          statement.bindNull(65);
        } else {
          statement.bindString(65, entity.getSpromocion());
        }
        if (entity.getIdiasvencimiento() == null) {
          statement.bindNull(66);
        } else {
          statement.bindLong(66, entity.getIdiasvencimiento());
        }
        if (entity.getIdiasconsumopreferente() == null) {
          statement.bindNull(67);
        } else {
          statement.bindLong(67, entity.getIdiasconsumopreferente());
        }
        if (entity.getBimprimirfechaenvasado() == null) {
          statement.bindNull(68);
        } else {
          statement.bindString(68, entity.getBimprimirfechaenvasado());
        }
      }
    };
    // Used by handle(), which runs this UPDATE for the given entity and reports how many rows
    // changed; callers here ignore that count.
    this.__updateAdapterOfProductos = new EntityDeletionOrUpdateAdapter<Productos>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET covers all 68 columns, including id itself, and the WHERE clause adds a 69th
        // placeholder; OR ABORT makes a constraint violation fail the statement and roll back the
        // change.
        return "UPDATE OR ABORT `Productos` SET `id` = ?,`idempresa` = ?,`scodproducto` = ?,`sean` = ?,`sean2` = ?,`surlimage1` = ?,`idiasdestock` = ?,`itag` = ?,`itag2` = ?,`snombre` = ?,`rpreciou` = ?,`rpreciou2` = ?,`rpreciou3` = ?,`rpreciou4` = ?,`rpreciou5` = ?,`rpreciou6` = ?,`rpreciou7` = ?,`rpreciou8` = ?,`rpreciou9` = ?,`idecimales` = ?,`iplunumber` = ?,`splutext` = ?,`rcostou` = ?,`rmargenganancia` = ?,`rstock` = ?,`rporciva` = ?,`rporcdgr` = ?,`rvalorimpinterno` = ?,`idproveedor` = ?,`bactivo` = ?,`rstockminimo` = ?,`soperadorcreacion` = ?,`fcreacion` = ?,`soperadormodificacion` = ?,`fmodificacion` = ?,`insertedon` = ?,`updatedon` = ?,`deletedon` = ?,`stipoproducto` = ?,`bfavorito` = ?,`icanventas` = ?,`sfamilia` = ?,`idfamilia` = ?,`rtopedescuento` = ?,`sdescripcion` = ?,`besfraccionado` = ?,`ipuntosfidelizacion` = ?,`bpublicarweb` = ?,`rcantunidadesporbulto` = ?,`icantminimaopcionales` = ?,`icantmaximaopcionales` = ?,`rcantidadumx` = ?,`sunidadumx` = ?,`sagruparpor` = ?,`brg532923` = ?,`scolor` = ?,`boferta` = ?,`bivaexento` = ?,`scodproveedor` = ?,`sean3` = ?,`sean4` = ?,`sean5` = ?,`bmostrarenKiosco` = ?,`icantidadopcionales` = ?,`spromocion` = ?,`idiasvencimiento` = ?,`idiasconsumopreferente` = ?,`bimprimirfechaenvasado` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Productos entity) {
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
        if (entity.getScodproducto() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScodproducto());
        }
        if (entity.getSean() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSean());
        }
        if (entity.getSean2() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSean2());
        }
        if (entity.getSurlimage1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSurlimage1());
        }
        if (entity.getIdiasdestock() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getIdiasdestock());
        }
        if (entity.getItag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getItag());
        }
        if (entity.getItag2() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getItag2());
        }
        if (entity.getSnombre() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSnombre());
        }
        statement.bindDouble(11, entity.getRpreciou());
        if (entity.getRpreciou2() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getRpreciou2());
        }
        if (entity.getRpreciou3() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getRpreciou3());
        }
        if (entity.getRpreciou4() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getRpreciou4());
        }
        if (entity.getRpreciou5() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getRpreciou5());
        }
        if (entity.getRpreciou6() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRpreciou6());
        }
        if (entity.getRpreciou7() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRpreciou7());
        }
        if (entity.getRpreciou8() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRpreciou8());
        }
        if (entity.getRpreciou9() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getRpreciou9());
        }
        if (entity.getIdecimales() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getIdecimales());
        }
        if (entity.getIplunumber() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getIplunumber());
        }
        if (entity.getSplutext() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getSplutext());
        }
        if (entity.getRcostou() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getRcostou());
        }
        if (entity.getRmargenganancia() == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.getRmargenganancia());
        }
        if (entity.getRstock() == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.getRstock());
        }
        if (entity.getRporciva() == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, entity.getRporciva());
        }
        if (entity.getRporcdgr() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.getRporcdgr());
        }
        if (entity.getRvalorimpinterno() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.getRvalorimpinterno());
        }
        if (entity.getIdproveedor() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getIdproveedor());
        }
        if (entity.getBactivo() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBactivo());
        }
        if (entity.getRstockminimo() == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.getRstockminimo());
        }
        if (entity.getSoperadorcreacion() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getSoperadorcreacion());
        }
        if (entity.getFcreacion() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getFcreacion());
        }
        if (entity.getSoperadormodificacion() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getSoperadormodificacion());
        }
        if (entity.getFmodificacion() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getFmodificacion());
        }
        if (entity.getInsertedon() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getInsertedon());
        }
        if (entity.getUpdatedon() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getUpdatedon());
        }
        if (entity.getDeletedon() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDeletedon());
        }
        if (entity.getStipoproducto() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getStipoproducto());
        }
        if (entity.getBfavorito() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getBfavorito());
        }
        if (entity.getIcanventas() == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, entity.getIcanventas());
        }
        if (entity.getSfamilia() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getSfamilia());
        }
        if (entity.getIdfamilia() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getIdfamilia());
        }
        statement.bindDouble(44, entity.getRtopedescuento());
        if (entity.getSdescripcion() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getSdescripcion());
        }
        if (entity.getBesfraccionado() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getBesfraccionado());
        }
        if (entity.getIpuntosfidelizacion() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, entity.getIpuntosfidelizacion());
        }
        if (entity.getBpublicarweb() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getBpublicarweb());
        }
        if (entity.getRcantunidadesporbulto() == null) {
          statement.bindNull(49);
        } else {
          statement.bindDouble(49, entity.getRcantunidadesporbulto());
        }
        if (entity.getIcantminimaopcionales() == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, entity.getIcantminimaopcionales());
        }
        if (entity.getIcantmaximaopcionales() == null) {
          statement.bindNull(51);
        } else {
          statement.bindLong(51, entity.getIcantmaximaopcionales());
        }
        if (entity.getRcantidadumx() == null) {
          statement.bindNull(52);
        } else {
          statement.bindDouble(52, entity.getRcantidadumx());
        }
        if (entity.getSunidadumx() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getSunidadumx());
        }
        if (entity.getSagruparpor() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getSagruparpor());
        }
        if (entity.getBrg532923() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getBrg532923());
        }
        if (entity.getScolor() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getScolor());
        }
        if (entity.getBoferta() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getBoferta());
        }
        if (entity.getBivaexento() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getBivaexento());
        }
        if (entity.getScodproveedor() == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, entity.getScodproveedor());
        }
        if (entity.getSean3() == null) {
          statement.bindNull(60);
        } else {
          statement.bindString(60, entity.getSean3());
        }
        if (entity.getSean4() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, entity.getSean4());
        }
        if (entity.getSean5() == null) {
          statement.bindNull(62);
        } else {
          statement.bindString(62, entity.getSean5());
        }
        if (entity.getBmostrarenKiosco() == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, entity.getBmostrarenKiosco());
        }
        if (entity.getIcantidadopcionales() == null) {
          statement.bindNull(64);
        } else {
          statement.bindLong(64, entity.getIcantidadopcionales());
        }
        if (entity.getSpromocion() == null) {
          statement.bindNull(65);
        } else {
          statement.bindString(65, entity.getSpromocion());
        }
        if (entity.getIdiasvencimiento() == null) {
          statement.bindNull(66);
        } else {
          statement.bindLong(66, entity.getIdiasvencimiento());
        }
        if (entity.getIdiasconsumopreferente() == null) {
          statement.bindNull(67);
        } else {
          statement.bindLong(67, entity.getIdiasconsumopreferente());
        }
        if (entity.getBimprimirfechaenvasado() == null) {
          statement.bindNull(68);
        } else {
          statement.bindString(68, entity.getBimprimirfechaenvasado());
        }
        // The id is bound a second time at index 69 for the WHERE clause. The row is found by the
        // entity's current id, so a product that is not yet stored is left unchanged and no error
        // is raised.
        if (entity.getId() == null) {
          statement.bindNull(69);
        } else {
          statement.bindString(69, entity.getId());
        }
      }
    };
  }

  // Blocking count of rows whose stipoproducto equals the argument; deleted rows (deletedon set)
  // are counted too. A null argument binds NULL, which never compares equal, so the result is 0.
  @Override
  public int contarProductos(final String sTipoProducto) {
    final String _sql = "SELECT COUNT(*) FROM Productos WHERE stipoproducto = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sTipoProducto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sTipoProducto);
    }
    _argIndex++;
    // Throws if called from inside a suspending Room transaction, where a blocking query on that
    // thread could deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // COUNT(*) always yields one non-null row, so the null and empty-cursor branches only ever
        // fall back to 0.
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

  // Suspending single-row upsert; the REPLACE adapter overwrites any stored row that shares the
  // product's key.
  @Override
  public Object insertarProducto(final Productos producto, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfProductosReplace.insert(producto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the whole ListaProductos through the REPLACE adapter in one transaction, so an
  // exception on any row rolls back every row this call wrote.
  @Override
  public Object insertarProductos(final ListaProductos productos, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfProductosReplace.insert(productos);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same write path as insertarProducto: a full-row INSERT OR REPLACE, not a partial update of the
  // stored row.
  @Override
  public Object reemplazarItem(final Productos item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfProductosReplace.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every Productos row, including deleted-marked ones, in one transaction. The statement
  // is compiled per call rather than taken from a pool.
  @Override
  public Object borrarTodosLosProductos(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM Productos";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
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

  // Blocking report of active products for one company, optionally narrowed by family, by recent
  // purchases and by recent modification. Any of the three optional filters is switched off by
  // passing null. Products with no matching Proveedores or Familias row are dropped by the inner
  // joins, so a null idproveedor or idfamilia excludes the product.
  @Override
  public List<ProductosDao.PreciosConCostos> getPreciosConCostos(final String idfamilia, final Integer concomprasenlosultimosdias, final Integer concambiosenloscostosenlosultimosdias, final Integer listadeprecios, final String idempresa) {
    // CostoU is cost with tax rounded in steps: rcostou 10.004 with rporciva 21.0 gives
    // ROUND(10.004,2)=10.0 times ROUND(1.21,2)=1.21, so 12.1. UltCompra is the date of the latest
    // purchase, NULL if none. The day filters compare whole dates: with a limit of 30, a purchase
    // dated exactly 30 days ago passes and one 31 days ago does not.
    final String _sql = "SELECT Productos.id, Productos.scodproducto AS Codigo, Productos.sean AS EAN, Productos.snombre AS Nombre, ROUND(ROUND(Productos.rcostou,2)*ROUND((1+(Productos.rporciva/100)),2),2) AS CostoU, (SELECT DATE(MAX(c.fdocumento)) FROM Comprasitems ci INNER JOIN Compras c ON c.id = ci.idcompra WHERE ci.idproducto = Productos.id) AS UltCompra, Productos.rpreciou AS PrecioU, Proveedores.srazonsocial AS Proveedor, Productos.rstockminimo AS StockMinimo, Familias.sfamilia AS Familia, Productos.rstock AS Stock, ROUND(Productos.rcostou,2) AS CostoUSinIVA FROM Productos INNER JOIN Proveedores ON Productos.idproveedor = Proveedores.id INNER JOIN Familias ON Productos.idfamilia = Familias.id WHERE Productos.deletedon IS NULL AND Proveedores.idempresa = ? AND (? IS NULL OR Productos.idfamilia = ?) AND (? IS NULL OR EXISTS (SELECT 1 FROM Comprasitems ci INNER JOIN Compras c ON c.id = ci.idcompra WHERE ci.idproducto = Productos.id AND julianday(date('now')) - julianday(date(c.fdocumento)) <= ?)) AND (? IS NULL OR julianday(date('now')) - julianday(date(Productos.fmodificacion)) <= ?) ORDER BY Productos.snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // Placeholders are bound in SQL order: idempresa first, then each optional filter twice, once
    // for its "? IS NULL" test and once for the comparison. That is why idfamilia and both day
    // counts appear in consecutive pairs, 7 values in all.
    int _argIndex = 1;
    if (idempresa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idempresa);
    }
    _argIndex++;
    if (idfamilia == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idfamilia);
    }
    _argIndex++;
    if (idfamilia == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idfamilia);
    }
    _argIndex++;
    if (concomprasenlosultimosdias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, concomprasenlosultimosdias);
    }
    _argIndex++;
    if (concomprasenlosultimosdias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, concomprasenlosultimosdias);
    }
    _argIndex++;
    if (concambiosenloscostosenlosultimosdias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, concambiosenloscostosenlosultimosdias);
    }
    _argIndex++;
    if (concambiosenloscostosenlosultimosdias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, concambiosenloscostosenlosultimosdias);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list up front; an empty result gives an empty list, not
      // null.
      final List<ProductosDao.PreciosConCostos> _result = new ArrayList<ProductosDao.PreciosConCostos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_PreciosConCostos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking list for scale labels built from up to nine optional filters. Each filter is a
  // boolean flag, and some take a value next to it. A false flag disables its clause, so with
  // every flag false this returns every non-deleted product with a non-empty name, ordered by
  // name.
  @Override
  public List<ProductosBalanza> mostrarProductosBalanza(final int precioElegido, final boolean filtrarPorFamilia, final String filtroFamilia, final boolean filtrarPorProveedor, final String filtroProveedor, final boolean filtrarPorSoloActivos, final boolean filtrarPorFraccionados, final boolean filtrarModificadosCon, final boolean filtrarModificadosSin, final String filtrarModificadosTiempo, final boolean filtrarConMovimiento, final String filtrarConMovimientoTiempo, final boolean filtrarSinVentas, final String filtrarSinVentasTiempo, final boolean filtrarConFaltantes, final boolean filtrarOferta) {
    // precio picks one of seven price columns: 2 to 7 select rpreciou2 to rpreciou7, and any other
    // value, for example 1 or 9, falls back to rpreciou. A NULL chosen column reaches the
    // converter as NULL and becomes 0. snombre != '' also drops NULL names, because NULL != '' is
    // not true.
    final String _sql = "SELECT id, COALESCE(snombre,'') AS nombre, COALESCE(scodproducto,'') AS codigo, CASE ? WHEN 2 THEN rpreciou2 WHEN 3 THEN rpreciou3 WHEN 4 THEN rpreciou4 WHEN 5 THEN rpreciou5 WHEN 6 THEN rpreciou6 WHEN 7 THEN rpreciou7 ELSE rpreciou END AS precio, COALESCE(sean,'') AS ean, COALESCE(sean2,'') AS ean2, COALESCE(sean3,'') AS ean3, COALESCE(sean4,'') AS ean4, COALESCE(sean5,'') AS ean5, COALESCE(sfamilia,'') AS familia, (besfraccionado = 'T') AS fraccionado, idiasvencimiento AS diasVencimiento, idiasconsumopreferente AS diasConsumoPreferente, (bimprimirfechaenvasado = 'T') AS imprimirFechaEnvasado, 0 AS `check` FROM Productos WHERE snombre != '' AND deletedon IS NULL AND (? = 0 OR idfamilia = ?) AND (? = 0 OR idproveedor = ?) AND (? = 0 OR bactivo = 'T') AND (? = 0 OR besfraccionado = 'T') AND (? = 0 OR datetime(fmodificacion) >= datetime('now', ?)) AND (? = 0 OR datetime(fmodificacion) < datetime('now', ?)) AND (? = 0 OR EXISTS (SELECT 1 FROM Comprasitems ci INNER JOIN Compras c ON c.id = ci.idcompra WHERE ci.idproducto = Productos.id AND datetime(c.fdocumento) >= datetime('now', ?))) AND (? = 0 OR NOT EXISTS (SELECT 1 FROM Ventasitems vi INNER JOIN Ventas v ON v.id = vi.idventa WHERE vi.idproducto = Productos.id AND datetime(v.fdocumento) >= datetime('now', ?))) AND (? = 0 OR rstock < rstockminimo) AND (? = 0 OR boferta = 'T') ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 17);
    int _argIndex = 1;
    // Binding follows placeholder order in the SQL, not parameter order. The CASE value comes
    // first, then each flag as 1 or 0 followed by its value if it has one.
    _statement.bindLong(_argIndex, precioElegido);
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarPorFamilia ? 1 : 0));
    _argIndex++;
    if (filtroFamilia == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filtroFamilia);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarPorProveedor ? 1 : 0));
    _argIndex++;
    if (filtroProveedor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filtroProveedor);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarPorSoloActivos ? 1 : 0));
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarPorFraccionados ? 1 : 0));
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarModificadosCon ? 1 : 0));
    _argIndex++;
    // The string is used as a datetime modifier against the current UTC time; for example '-30
    // days' with filtrarModificadosCon keeps rows whose fmodificacion is on or after thirty days
    // ago. A null or unparsable modifier makes datetime return NULL, so an enabled clause with it
    // matches nothing.
    if (filtrarModificadosTiempo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filtrarModificadosTiempo);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarModificadosSin ? 1 : 0));
    _argIndex++;
    // The same period string is bound again for the "not modified since" clause. With '-30 days'
    // that clause keeps rows modified before that moment, and rows with a NULL fmodificacion fail
    // both clauses when enabled.
    if (filtrarModificadosTiempo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filtrarModificadosTiempo);
    }
    _argIndex++;
    // The movement clause keeps products with at least one purchase dated within the period,
    // through Comprasitems joined to Compras.
    _statement.bindLong(_argIndex, (filtrarConMovimiento ? 1 : 0));
    _argIndex++;
    if (filtrarConMovimientoTiempo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filtrarConMovimientoTiempo);
    }
    _argIndex++;
    // The no-sales clause keeps products with no Ventasitems row whose Ventas document falls
    // within the period; a product never sold passes.
    _statement.bindLong(_argIndex, (filtrarSinVentas ? 1 : 0));
    _argIndex++;
    if (filtrarSinVentasTiempo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filtrarSinVentasTiempo);
    }
    _argIndex++;
    // Keeps products whose rstock is below rstockminimo; if either is NULL the comparison is not
    // true and the product is dropped.
    _statement.bindLong(_argIndex, (filtrarConFaltantes ? 1 : 0));
    _argIndex++;
    _statement.bindLong(_argIndex, (filtrarOferta ? 1 : 0));
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ProductosBalanza> _result = new ArrayList<ProductosBalanza>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ProductosBalanza(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking name search returning ProductosBalanza rows priced with rpreciou. A row matches if
  // snombre is LIKE either pattern; the caller supplies any % or _ wildcards, since none are added
  // here. Deleted rows are excluded, but inactive ones are not.
  @Override
  public List<ProductosBalanza> getProductosMatch(final String patron, final String patronPalabras, final String orden) {
    // ORDER BY first sorts on sfamilia only when orden is 'familia', then on snombre. Any other
    // orden, or null, makes the CASE NULL for every row, so the sort reduces to snombre alone.
    final String _sql = "SELECT id, COALESCE(snombre,'') AS nombre, COALESCE(scodproducto,'') AS codigo, rpreciou AS precio, COALESCE(sean,'') AS ean, COALESCE(sean2,'') AS ean2, COALESCE(sean3,'') AS ean3, COALESCE(sean4,'') AS ean4, COALESCE(sean5,'') AS ean5, COALESCE(sfamilia,'') AS familia, (besfraccionado = 'T') AS fraccionado, idiasvencimiento AS diasVencimiento, idiasconsumopreferente AS diasConsumoPreferente, (bimprimirfechaenvasado = 'T') AS imprimirFechaEnvasado, 0 AS `check` FROM Productos WHERE deletedon IS NULL AND (snombre LIKE ? OR snombre LIKE ?) ORDER BY CASE ? WHEN 'familia' THEN sfamilia END, snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (patron == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patron);
    }
    _argIndex++;
    if (patronPalabras == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patronPalabras);
    }
    _argIndex++;
    if (orden == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orden);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ProductosBalanza> _result = new ArrayList<ProductosBalanza>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ProductosBalanza(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending whole-row update keyed on producto's id, in one transaction. Unlike the REPLACE
  // inserts, it never creates a row and changes nothing when the id is not stored.
  @Override
  public Object actualizarProducto(final Productos producto, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfProductos.handle(producto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking fetch of one product by id, or null if none; deleted-marked rows are still returned.
  // A null id binds NULL and matches nothing.
  @Override
  public Productos traerProducto(final String id) {
    final String _sql = "Select * from productos where id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Productos _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Productos(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches the argument against snombre, the product name, and returns the first match or null.
  // Without ORDER BY, which of several same-named rows comes back is up to SQLite.
  @Override
  public Productos traerProductoNombre(final String scodproducto) {
    final String _sql = "SELECT * FROM Productos WHERE snombre = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scodproducto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scodproducto);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Productos _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Productos(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The LiveData runs the query on Room's background executor while observed, and again each time
  // the Productos table is invalidated by a write through this database. The list holds active,
  // non-deleted products with a non-empty name, in name order.
  @Override
  public LiveData<List<Productos>> traerTodosLosProductos() {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND bactivo = 'T' AND deletedon IS NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays alive because every
          // invalidation re-executes it.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the callable itself is garbage
      // collected, after the LiveData can no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking, one-shot counterpart of traerTodosLosProductos, with the same filter and order.
  @Override
  public List<Productos> traerTodosLosProductosActivos() {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND bactivo = 'T' AND deletedon IS NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of non-deleted, named products; unlike traerTodosLosProductos, inactive
  // products are included.
  @Override
  public LiveData<List<Productos>> traerTodosLosProductosParaVenta() {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND deletedon IS NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // Runs the same SQL as traerTodosLosProductosParaVenta, so it emits the same rows: every
  // non-deleted product with a non-empty name.
  @Override
  public LiveData<List<Productos>> traerTodosLosProductosFiltrados(final String idProveedor) {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND deletedon IS NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // Emits the same rows as traerTodosLosProductosParaVenta and refreshes on the same Productos
  // invalidations.
  @Override
  public LiveData<List<Productos>> traerProductosParaVentaFiltrados(final String idProveedor) {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND deletedon IS NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // Observable list of products whose bmostrarenKiosco is 'T' and whose name is not empty. There
  // is no deletedon or bactivo condition, so deleted-marked and inactive rows can appear.
  @Override
  public LiveData<List<Productos>> traerProductosFavoritosKiosco() {
    final String _sql = "SELECT * FROM Productos WHERE bmostrarenKiosco = 'T' AND snombre != '' ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // Like traerProductosFavoritosKiosco, but it also requires a non-empty surlimage1, so products
  // without an image value are left out.
  @Override
  public LiveData<List<Productos>> traerFavoritosKioscoFiltrados(final String idProveedor) {
    final String _sql = "SELECT * FROM Productos WHERE bmostrarenKiosco = 'T' AND snombre != '' AND surlimage1 IS NOT NULL AND surlimage1 != '' ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // GLOB is case-sensitive and anchored, so '[0-9][0-9]*' keeps names that begin with two digits:
  // "01 Bebidas" passes, while "1 Bebidas" and "Bebidas 01" do not. Rows are not filtered on
  // deletedon or bactivo.
  @Override
  public LiveData<List<Productos>> traerRubrosFiltrados(final String idProveedor) {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND snombre GLOB '[0-9][0-9]*' AND snombre NOT LIKE 'VARIOS%' AND snombre NOT LIKE '/%' ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // Same query and refresh behaviour as traerRubrosFiltrados.
  @Override
  public LiveData<List<Productos>> traerTodosLosRubros() {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND snombre GLOB '[0-9][0-9]*' AND snombre NOT LIKE 'VARIOS%' AND snombre NOT LIKE '/%' ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    return __db.getInvalidationTracker().createLiveData(new String[] {"Productos"}, false, new Callable<List<Productos>>() {
      @Override
      @Nullable
      public List<Productos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Productos(_cursor));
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

  // AND binds tighter than OR, so rows pass with a NULL name or with a name clearing all three
  // patterns. For example "5-Pan" and "12-Leche" are dropped, while "123-X" is kept because its
  // third character is not '-'. Only kiosk-flagged, active, non-deleted rows are considered.
  @Override
  public List<Productos> traerProductosFavoritosDebug() {
    final String _sql = "SELECT * FROM Productos WHERE bmostrarenKiosco = 'T' AND bactivo = 'T' AND deletedon IS NULL AND (snombre IS NULL OR snombre NOT GLOB '[0-9]-*' AND snombre NOT GLOB '[0-9][0-9]-*' AND snombre NOT LIKE 'VARIOS%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same SQL as traerTodosLosProductosActivos: active, non-deleted, named products in name order.
  @Override
  public List<Productos> traerTodosLosProductosActivosParaVenta() {
    final String _sql = "SELECT * FROM Productos WHERE snombre != '' AND bactivo = 'T' AND deletedon IS NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking LIKE search on snombre with a pattern supplied by the caller, wildcards included. No
  // deleted or active filter applies, so every matching row returns.
  @Override
  public List<Productos> traerProductosVerificadorDePrecios(final String buscar) {
    final String _sql = "SELECT * FROM Productos WHERE snombre LIKE ? ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (buscar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, buscar);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches active, non-deleted products whose id is in the list, one placeholder per element.
  // Duplicate ids still return each row once, and result order is not tied to list order. The list
  // length is bounded by SQLite's limit on bound parameters.
  @Override
  public List<Productos> traerProductosPorIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Productos WHERE id IN (");
    // A null list is given one placeholder bound to NULL, and id IN (NULL) matches nothing. An
    // empty list gets no placeholders at all, giving "IN ()", which SQLite treats as false.
    final int _inputSizeids = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(") AND bactivo = 'T' AND deletedon IS NULL");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSizeids);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (String _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same id lookup as traerProductosPorIds but without the bactivo and deletedon conditions, so
  // inactive and deleted-marked rows are returned too.
  @Override
  public List<Productos> traerProductosPorIdsIncluyendoEliminados(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Productos WHERE id IN (");
    final int _inputSizeids = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSizeids);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (String _item : ids) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking update that sets only the first two barcode columns, binding null to clear one,
  // inside its own transaction. sean3 to sean5 keep their values, and a nonexistent id changes no
  // row and raises no error.
  @Override
  public void actualizarCodigosDeBarras(final String id, final String sean, final String sean2) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE Productos SET sean = ?, sean2 = ? WHERE id = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (sean == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sean);
    }
    _argIndex++;
    if (sean2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sean2);
    }
    _argIndex++;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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

  // Blocking update of rpreciou through rpreciou7 for one id; rpreciou8 and rpreciou9 are not
  // touched. Doubles are bound directly, so none of the seven can be set to NULL here.
  @Override
  public void actualizarPrecios(final String id, final double rpreciou, final double rpreciou2, final double rpreciou3, final double rpreciou4, final double rpreciou5, final double rpreciou6, final double rpreciou7) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE Productos SET rpreciou = ?, rpreciou2 = ?, rpreciou3 = ?, rpreciou4 = ?, rpreciou5 = ?, rpreciou6 = ?, rpreciou7 = ? WHERE id = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, rpreciou);
    _argIndex++;
    _stmt.bindDouble(_argIndex, rpreciou2);
    _argIndex++;
    _stmt.bindDouble(_argIndex, rpreciou3);
    _argIndex++;
    _stmt.bindDouble(_argIndex, rpreciou4);
    _argIndex++;
    _stmt.bindDouble(_argIndex, rpreciou5);
    _argIndex++;
    _stmt.bindDouble(_argIndex, rpreciou6);
    _argIndex++;
    _stmt.bindDouble(_argIndex, rpreciou7);
    _argIndex++;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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

  // Blocking form of actualizarProducto: same whole-row UPDATE keyed on id, run on the caller's
  // thread in its own transaction.
  @Override
  public void actualizarProductosAPI(final Productos producto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductos.handle(producto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows in Productos, deleted-marked rows included, so 0 means the table is
  // empty and any positive value means it is not.
  @Override
  public int esTablaVacia() {
    final String _sql = "SELECT count(1) FROM Productos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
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

  // Rows lacking either insertedon or updatedon are selected, in whatever order SQLite returns
  // them.
  @Override
  public List<Productos> traerParaCargarEnApi() {
    final String _sql = "SELECT * FROM Productos WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // COALESCE turns the NULL that max gives on an empty table into 0, read back as the string "0",
  // so this never returns null in practice.
  @Override
  public String traerIdMasAlto() {
    final String _sql = "select COALESCE(max(id),0) from productos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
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
      _cursor.close();
      _statement.release();
    }
  }

  // Keyset paging over the same rows as traerParaCargarEnApi: pass the id of the last row of the
  // previous batch as offset to get the next batch of at most limit rows. A null offset makes "id
  // > NULL" false, so the batch is empty.
  @Override
  public List<Productos> traerLoteParaCargarEnApi(final String offset, final int limit) {
    final String _sql = "SELECT * FROM Productos WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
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
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the value into the Modelos row whose idtabla is 'Productos'; if that row does not exist
  // nothing is written and no error is raised.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Productos'";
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

  // Non-deleted products that have a provider id, ordered by name; rows with a NULL idproveedor
  // are left out.
  @Override
  public List<Productos> traerTodosLosProductosAPI() {
    final String _sql = "SELECT * FROM Productos WHERE deletedon IS NULL AND idproveedor IS NOT NULL ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Keeps non-deleted rows with updatedon at or after fecha, plus rows never stamped (NULL). The
  // comparison uses SQLite ordering of the stored values, so fecha must share updatedon's format
  // for the cutoff to hold.
  @Override
  public List<Productos> traerTodosLosProductosAPIFecha(final String fecha) {
    final String _sql = "SELECT * FROM Productos WHERE deletedon IS NULL AND (updatedon >= ? OR updatedon IS NULL) ORDER BY snombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fecha == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Productos> _result = new ArrayList<Productos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Productos(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the aliased report columns (Codigo, EAN, CostoU and the rest) by name. Any alias that is
  // absent or NULL becomes a null field, since every field here is a nullable boxed type.
  @NonNull
  private ProductosDao.PreciosConCostos __entityCursorConverter_PreciosConCostos(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfCodigo = CursorUtil.getColumnIndex(cursor, "Codigo");
    final int _cursorIndexOfEAN = CursorUtil.getColumnIndex(cursor, "EAN");
    final int _cursorIndexOfNombre = CursorUtil.getColumnIndex(cursor, "Nombre");
    final int _cursorIndexOfCostoU = CursorUtil.getColumnIndex(cursor, "CostoU");
    final int _cursorIndexOfUltCompra = CursorUtil.getColumnIndex(cursor, "UltCompra");
    final int _cursorIndexOfPrecioU = CursorUtil.getColumnIndex(cursor, "PrecioU");
    final int _cursorIndexOfProveedor = CursorUtil.getColumnIndex(cursor, "Proveedor");
    final int _cursorIndexOfStockMinimo = CursorUtil.getColumnIndex(cursor, "StockMinimo");
    final int _cursorIndexOfFamilia = CursorUtil.getColumnIndex(cursor, "Familia");
    final int _cursorIndexOfStock = CursorUtil.getColumnIndex(cursor, "Stock");
    final int _cursorIndexOfCostoUSinIVA = CursorUtil.getColumnIndex(cursor, "CostoUSinIVA");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpCodigo;
    if (_cursorIndexOfCodigo == -1 || cursor.isNull(_cursorIndexOfCodigo)) {
      _tmpCodigo = null;
    } else {
      _tmpCodigo = cursor.getString(_cursorIndexOfCodigo);
    }
    final String _tmpEAN;
    if (_cursorIndexOfEAN == -1 || cursor.isNull(_cursorIndexOfEAN)) {
      _tmpEAN = null;
    } else {
      _tmpEAN = cursor.getString(_cursorIndexOfEAN);
    }
    final String _tmpNombre;
    if (_cursorIndexOfNombre == -1 || cursor.isNull(_cursorIndexOfNombre)) {
      _tmpNombre = null;
    } else {
      _tmpNombre = cursor.getString(_cursorIndexOfNombre);
    }
    final Double _tmpCostoU;
    if (_cursorIndexOfCostoU == -1 || cursor.isNull(_cursorIndexOfCostoU)) {
      _tmpCostoU = null;
    } else {
      _tmpCostoU = cursor.getDouble(_cursorIndexOfCostoU);
    }
    final Double _tmpUltCompra;
    if (_cursorIndexOfUltCompra == -1 || cursor.isNull(_cursorIndexOfUltCompra)) {
      _tmpUltCompra = null;
    } else {
      _tmpUltCompra = cursor.getDouble(_cursorIndexOfUltCompra);
    }
    final Double _tmpPrecioU;
    if (_cursorIndexOfPrecioU == -1 || cursor.isNull(_cursorIndexOfPrecioU)) {
      _tmpPrecioU = null;
    } else {
      _tmpPrecioU = cursor.getDouble(_cursorIndexOfPrecioU);
    }
    final String _tmpProveedor;
    if (_cursorIndexOfProveedor == -1 || cursor.isNull(_cursorIndexOfProveedor)) {
      _tmpProveedor = null;
    } else {
      _tmpProveedor = cursor.getString(_cursorIndexOfProveedor);
    }
    final Double _tmpStockMinimo;
    if (_cursorIndexOfStockMinimo == -1 || cursor.isNull(_cursorIndexOfStockMinimo)) {
      _tmpStockMinimo = null;
    } else {
      _tmpStockMinimo = cursor.getDouble(_cursorIndexOfStockMinimo);
    }
    final String _tmpFamilia;
    if (_cursorIndexOfFamilia == -1 || cursor.isNull(_cursorIndexOfFamilia)) {
      _tmpFamilia = null;
    } else {
      _tmpFamilia = cursor.getString(_cursorIndexOfFamilia);
    }
    final Double _tmpStock;
    if (_cursorIndexOfStock == -1 || cursor.isNull(_cursorIndexOfStock)) {
      _tmpStock = null;
    } else {
      _tmpStock = cursor.getDouble(_cursorIndexOfStock);
    }
    final Double _tmpCostoUSinIVA;
    if (_cursorIndexOfCostoUSinIVA == -1 || cursor.isNull(_cursorIndexOfCostoUSinIVA)) {
      _tmpCostoUSinIVA = null;
    } else {
      _tmpCostoUSinIVA = cursor.getDouble(_cursorIndexOfCostoUSinIVA);
    }
    return new ProductosDao.PreciosConCostos(_tmpId, _tmpCodigo, _tmpEAN, _tmpNombre, _tmpCostoU, _tmpUltCompra, _tmpPrecioU, _tmpProveedor, _tmpStockMinimo, _tmpFamilia, _tmpStock, _tmpCostoUSinIVA);
  }

  // Maps search and label rows by alias name. Strings default to null, numbers to 0 and flags to
  // false when a column is absent or NULL, so the result's primitive fields are always filled.
  @NonNull
  private ProductosBalanza __entityCursorConverter_ProductosBalanza(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfNombre = CursorUtil.getColumnIndex(cursor, "nombre");
    final int _cursorIndexOfCodigo = CursorUtil.getColumnIndex(cursor, "codigo");
    final int _cursorIndexOfPrecio = CursorUtil.getColumnIndex(cursor, "precio");
    final int _cursorIndexOfEan = CursorUtil.getColumnIndex(cursor, "ean");
    final int _cursorIndexOfEan2 = CursorUtil.getColumnIndex(cursor, "ean2");
    final int _cursorIndexOfEan3 = CursorUtil.getColumnIndex(cursor, "ean3");
    final int _cursorIndexOfEan4 = CursorUtil.getColumnIndex(cursor, "ean4");
    final int _cursorIndexOfEan5 = CursorUtil.getColumnIndex(cursor, "ean5");
    final int _cursorIndexOfFamilia = CursorUtil.getColumnIndex(cursor, "familia");
    final int _cursorIndexOfFraccionado = CursorUtil.getColumnIndex(cursor, "fraccionado");
    final int _cursorIndexOfDiasVencimiento = CursorUtil.getColumnIndex(cursor, "diasVencimiento");
    final int _cursorIndexOfDiasConsumoPreferente = CursorUtil.getColumnIndex(cursor, "diasConsumoPreferente");
    final int _cursorIndexOfImprimirFechaEnvasado = CursorUtil.getColumnIndex(cursor, "imprimirFechaEnvasado");
    final int _cursorIndexOfCheck = CursorUtil.getColumnIndex(cursor, "check");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpNombre;
    if (_cursorIndexOfNombre == -1 || cursor.isNull(_cursorIndexOfNombre)) {
      _tmpNombre = null;
    } else {
      _tmpNombre = cursor.getString(_cursorIndexOfNombre);
    }
    final String _tmpCodigo;
    if (_cursorIndexOfCodigo == -1 || cursor.isNull(_cursorIndexOfCodigo)) {
      _tmpCodigo = null;
    } else {
      _tmpCodigo = cursor.getString(_cursorIndexOfCodigo);
    }
    // A NULL price, for example when the price column chosen in mostrarProductosBalanza is empty,
    // arrives here as 0.
    final double _tmpPrecio;
    if (_cursorIndexOfPrecio == -1 || cursor.isNull(_cursorIndexOfPrecio)) {
      _tmpPrecio = 0;
    } else {
      _tmpPrecio = cursor.getDouble(_cursorIndexOfPrecio);
    }
    final String _tmpEan;
    if (_cursorIndexOfEan == -1 || cursor.isNull(_cursorIndexOfEan)) {
      _tmpEan = null;
    } else {
      _tmpEan = cursor.getString(_cursorIndexOfEan);
    }
    final String _tmpEan2;
    if (_cursorIndexOfEan2 == -1 || cursor.isNull(_cursorIndexOfEan2)) {
      _tmpEan2 = null;
    } else {
      _tmpEan2 = cursor.getString(_cursorIndexOfEan2);
    }
    final String _tmpEan3;
    if (_cursorIndexOfEan3 == -1 || cursor.isNull(_cursorIndexOfEan3)) {
      _tmpEan3 = null;
    } else {
      _tmpEan3 = cursor.getString(_cursorIndexOfEan3);
    }
    final String _tmpEan4;
    if (_cursorIndexOfEan4 == -1 || cursor.isNull(_cursorIndexOfEan4)) {
      _tmpEan4 = null;
    } else {
      _tmpEan4 = cursor.getString(_cursorIndexOfEan4);
    }
    final String _tmpEan5;
    if (_cursorIndexOfEan5 == -1 || cursor.isNull(_cursorIndexOfEan5)) {
      _tmpEan5 = null;
    } else {
      _tmpEan5 = cursor.getString(_cursorIndexOfEan5);
    }
    final String _tmpFamilia;
    if (_cursorIndexOfFamilia == -1 || cursor.isNull(_cursorIndexOfFamilia)) {
      _tmpFamilia = null;
    } else {
      _tmpFamilia = cursor.getString(_cursorIndexOfFamilia);
    }
    // The SQL gives 1 for besfraccionado = 'T', 0 for any other value and NULL when the column is
    // NULL; any non-zero integer reads as true, and NULL falls back to false.
    final boolean _tmpFraccionado;
    if (_cursorIndexOfFraccionado == -1 || cursor.isNull(_cursorIndexOfFraccionado)) {
      _tmpFraccionado = false;
    } else {
      _tmpFraccionado = cursor.getInt(_cursorIndexOfFraccionado) != 0;
    }
    final int _tmpDiasVencimiento;
    if (_cursorIndexOfDiasVencimiento == -1 || cursor.isNull(_cursorIndexOfDiasVencimiento)) {
      _tmpDiasVencimiento = 0;
    } else {
      _tmpDiasVencimiento = cursor.getInt(_cursorIndexOfDiasVencimiento);
    }
    final int _tmpDiasConsumoPreferente;
    if (_cursorIndexOfDiasConsumoPreferente == -1 || cursor.isNull(_cursorIndexOfDiasConsumoPreferente)) {
      _tmpDiasConsumoPreferente = 0;
    } else {
      _tmpDiasConsumoPreferente = cursor.getInt(_cursorIndexOfDiasConsumoPreferente);
    }
    final boolean _tmpImprimirFechaEnvasado;
    if (_cursorIndexOfImprimirFechaEnvasado == -1 || cursor.isNull(_cursorIndexOfImprimirFechaEnvasado)) {
      _tmpImprimirFechaEnvasado = false;
    } else {
      _tmpImprimirFechaEnvasado = cursor.getInt(_cursorIndexOfImprimirFechaEnvasado) != 0;
    }
    // The query always selects 0 AS check, so this field starts false for every row returned.
    final boolean _tmpCheck;
    if (_cursorIndexOfCheck == -1 || cursor.isNull(_cursorIndexOfCheck)) {
      _tmpCheck = false;
    } else {
      _tmpCheck = cursor.getInt(_cursorIndexOfCheck) != 0;
    }
    return new ProductosBalanza(_tmpId, _tmpNombre, _tmpCodigo, _tmpPrecio, _tmpEan, _tmpEan2, _tmpEan3, _tmpEan4, _tmpEan5, _tmpFamilia, _tmpFraccionado, _tmpDiasVencimiento, _tmpDiasConsumoPreferente, _tmpImprimirFechaEnvasado, _tmpCheck);
  }

  // Maps the full 68-column Productos row by column name, so it also serves "SELECT *" queries
  // whatever the column order. Missing or NULL values become null, except rpreciou and
  // rtopedescuento, which become 0.
  @NonNull
  private Productos __entityCursorConverter_Productos(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfIdempresa = CursorUtil.getColumnIndex(cursor, "idempresa");
    final int _cursorIndexOfScodproducto = CursorUtil.getColumnIndex(cursor, "scodproducto");
    final int _cursorIndexOfSean = CursorUtil.getColumnIndex(cursor, "sean");
    final int _cursorIndexOfSean2 = CursorUtil.getColumnIndex(cursor, "sean2");
    final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndex(cursor, "surlimage1");
    final int _cursorIndexOfIdiasdestock = CursorUtil.getColumnIndex(cursor, "idiasdestock");
    final int _cursorIndexOfItag = CursorUtil.getColumnIndex(cursor, "itag");
    final int _cursorIndexOfItag2 = CursorUtil.getColumnIndex(cursor, "itag2");
    final int _cursorIndexOfSnombre = CursorUtil.getColumnIndex(cursor, "snombre");
    final int _cursorIndexOfRpreciou = CursorUtil.getColumnIndex(cursor, "rpreciou");
    final int _cursorIndexOfRpreciou2 = CursorUtil.getColumnIndex(cursor, "rpreciou2");
    final int _cursorIndexOfRpreciou3 = CursorUtil.getColumnIndex(cursor, "rpreciou3");
    final int _cursorIndexOfRpreciou4 = CursorUtil.getColumnIndex(cursor, "rpreciou4");
    final int _cursorIndexOfRpreciou5 = CursorUtil.getColumnIndex(cursor, "rpreciou5");
    final int _cursorIndexOfRpreciou6 = CursorUtil.getColumnIndex(cursor, "rpreciou6");
    final int _cursorIndexOfRpreciou7 = CursorUtil.getColumnIndex(cursor, "rpreciou7");
    final int _cursorIndexOfRpreciou8 = CursorUtil.getColumnIndex(cursor, "rpreciou8");
    final int _cursorIndexOfRpreciou9 = CursorUtil.getColumnIndex(cursor, "rpreciou9");
    final int _cursorIndexOfIdecimales = CursorUtil.getColumnIndex(cursor, "idecimales");
    final int _cursorIndexOfIplunumber = CursorUtil.getColumnIndex(cursor, "iplunumber");
    final int _cursorIndexOfSplutext = CursorUtil.getColumnIndex(cursor, "splutext");
    final int _cursorIndexOfRcostou = CursorUtil.getColumnIndex(cursor, "rcostou");
    final int _cursorIndexOfRmargenganancia = CursorUtil.getColumnIndex(cursor, "rmargenganancia");
    final int _cursorIndexOfRstock = CursorUtil.getColumnIndex(cursor, "rstock");
    final int _cursorIndexOfRporciva = CursorUtil.getColumnIndex(cursor, "rporciva");
    final int _cursorIndexOfRporcdgr = CursorUtil.getColumnIndex(cursor, "rporcdgr");
    final int _cursorIndexOfRvalorimpinterno = CursorUtil.getColumnIndex(cursor, "rvalorimpinterno");
    final int _cursorIndexOfIdproveedor = CursorUtil.getColumnIndex(cursor, "idproveedor");
    final int _cursorIndexOfBactivo = CursorUtil.getColumnIndex(cursor, "bactivo");
    final int _cursorIndexOfRstockminimo = CursorUtil.getColumnIndex(cursor, "rstockminimo");
    final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndex(cursor, "soperadorcreacion");
    final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndex(cursor, "fcreacion");
    final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndex(cursor, "soperadormodificacion");
    final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndex(cursor, "fmodificacion");
    final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndex(cursor, "insertedon");
    final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndex(cursor, "updatedon");
    final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndex(cursor, "deletedon");
    final int _cursorIndexOfStipoproducto = CursorUtil.getColumnIndex(cursor, "stipoproducto");
    final int _cursorIndexOfBfavorito = CursorUtil.getColumnIndex(cursor, "bfavorito");
    final int _cursorIndexOfIcanventas = CursorUtil.getColumnIndex(cursor, "icanventas");
    final int _cursorIndexOfSfamilia = CursorUtil.getColumnIndex(cursor, "sfamilia");
    final int _cursorIndexOfIdfamilia = CursorUtil.getColumnIndex(cursor, "idfamilia");
    final int _cursorIndexOfRtopedescuento = CursorUtil.getColumnIndex(cursor, "rtopedescuento");
    final int _cursorIndexOfSdescripcion = CursorUtil.getColumnIndex(cursor, "sdescripcion");
    final int _cursorIndexOfBesfraccionado = CursorUtil.getColumnIndex(cursor, "besfraccionado");
    final int _cursorIndexOfIpuntosfidelizacion = CursorUtil.getColumnIndex(cursor, "ipuntosfidelizacion");
    final int _cursorIndexOfBpublicarweb = CursorUtil.getColumnIndex(cursor, "bpublicarweb");
    final int _cursorIndexOfRcantunidadesporbulto = CursorUtil.getColumnIndex(cursor, "rcantunidadesporbulto");
    final int _cursorIndexOfIcantminimaopcionales = CursorUtil.getColumnIndex(cursor, "icantminimaopcionales");
    final int _cursorIndexOfIcantmaximaopcionales = CursorUtil.getColumnIndex(cursor, "icantmaximaopcionales");
    final int _cursorIndexOfRcantidadumx = CursorUtil.getColumnIndex(cursor, "rcantidadumx");
    final int _cursorIndexOfSunidadumx = CursorUtil.getColumnIndex(cursor, "sunidadumx");
    final int _cursorIndexOfSagruparpor = CursorUtil.getColumnIndex(cursor, "sagruparpor");
    final int _cursorIndexOfBrg532923 = CursorUtil.getColumnIndex(cursor, "brg532923");
    final int _cursorIndexOfScolor = CursorUtil.getColumnIndex(cursor, "scolor");
    final int _cursorIndexOfBoferta = CursorUtil.getColumnIndex(cursor, "boferta");
    final int _cursorIndexOfBivaexento = CursorUtil.getColumnIndex(cursor, "bivaexento");
    final int _cursorIndexOfScodproveedor = CursorUtil.getColumnIndex(cursor, "scodproveedor");
    final int _cursorIndexOfSean3 = CursorUtil.getColumnIndex(cursor, "sean3");
    final int _cursorIndexOfSean4 = CursorUtil.getColumnIndex(cursor, "sean4");
    final int _cursorIndexOfSean5 = CursorUtil.getColumnIndex(cursor, "sean5");
    final int _cursorIndexOfBmostrarenKiosco = CursorUtil.getColumnIndex(cursor, "bmostrarenKiosco");
    final int _cursorIndexOfIcantidadopcionales = CursorUtil.getColumnIndex(cursor, "icantidadopcionales");
    final int _cursorIndexOfSpromocion = CursorUtil.getColumnIndex(cursor, "spromocion");
    final int _cursorIndexOfIdiasvencimiento = CursorUtil.getColumnIndex(cursor, "idiasvencimiento");
    final int _cursorIndexOfIdiasconsumopreferente = CursorUtil.getColumnIndex(cursor, "idiasconsumopreferente");
    final int _cursorIndexOfBimprimirfechaenvasado = CursorUtil.getColumnIndex(cursor, "bimprimirfechaenvasado");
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
    final String _tmpScodproducto;
    if (_cursorIndexOfScodproducto == -1 || cursor.isNull(_cursorIndexOfScodproducto)) {
      _tmpScodproducto = null;
    } else {
      _tmpScodproducto = cursor.getString(_cursorIndexOfScodproducto);
    }
    final String _tmpSean;
    if (_cursorIndexOfSean == -1 || cursor.isNull(_cursorIndexOfSean)) {
      _tmpSean = null;
    } else {
      _tmpSean = cursor.getString(_cursorIndexOfSean);
    }
    final String _tmpSean2;
    if (_cursorIndexOfSean2 == -1 || cursor.isNull(_cursorIndexOfSean2)) {
      _tmpSean2 = null;
    } else {
      _tmpSean2 = cursor.getString(_cursorIndexOfSean2);
    }
    final String _tmpSurlimage1;
    if (_cursorIndexOfSurlimage1 == -1 || cursor.isNull(_cursorIndexOfSurlimage1)) {
      _tmpSurlimage1 = null;
    } else {
      _tmpSurlimage1 = cursor.getString(_cursorIndexOfSurlimage1);
    }
    final Integer _tmpIdiasdestock;
    if (_cursorIndexOfIdiasdestock == -1 || cursor.isNull(_cursorIndexOfIdiasdestock)) {
      _tmpIdiasdestock = null;
    } else {
      _tmpIdiasdestock = cursor.getInt(_cursorIndexOfIdiasdestock);
    }
    final Integer _tmpItag;
    if (_cursorIndexOfItag == -1 || cursor.isNull(_cursorIndexOfItag)) {
      _tmpItag = null;
    } else {
      _tmpItag = cursor.getInt(_cursorIndexOfItag);
    }
    final Integer _tmpItag2;
    if (_cursorIndexOfItag2 == -1 || cursor.isNull(_cursorIndexOfItag2)) {
      _tmpItag2 = null;
    } else {
      _tmpItag2 = cursor.getInt(_cursorIndexOfItag2);
    }
    final String _tmpSnombre;
    if (_cursorIndexOfSnombre == -1 || cursor.isNull(_cursorIndexOfSnombre)) {
      _tmpSnombre = null;
    } else {
      _tmpSnombre = cursor.getString(_cursorIndexOfSnombre);
    }
    // rpreciou is a primitive double, so a NULL or missing price reads as 0 rather than null.
    final double _tmpRpreciou;
    if (_cursorIndexOfRpreciou == -1 || cursor.isNull(_cursorIndexOfRpreciou)) {
      _tmpRpreciou = 0;
    } else {
      _tmpRpreciou = cursor.getDouble(_cursorIndexOfRpreciou);
    }
    final Double _tmpRpreciou2;
    if (_cursorIndexOfRpreciou2 == -1 || cursor.isNull(_cursorIndexOfRpreciou2)) {
      _tmpRpreciou2 = null;
    } else {
      _tmpRpreciou2 = cursor.getDouble(_cursorIndexOfRpreciou2);
    }
    final Double _tmpRpreciou3;
    if (_cursorIndexOfRpreciou3 == -1 || cursor.isNull(_cursorIndexOfRpreciou3)) {
      _tmpRpreciou3 = null;
    } else {
      _tmpRpreciou3 = cursor.getDouble(_cursorIndexOfRpreciou3);
    }
    final Double _tmpRpreciou4;
    if (_cursorIndexOfRpreciou4 == -1 || cursor.isNull(_cursorIndexOfRpreciou4)) {
      _tmpRpreciou4 = null;
    } else {
      _tmpRpreciou4 = cursor.getDouble(_cursorIndexOfRpreciou4);
    }
    final Double _tmpRpreciou5;
    if (_cursorIndexOfRpreciou5 == -1 || cursor.isNull(_cursorIndexOfRpreciou5)) {
      _tmpRpreciou5 = null;
    } else {
      _tmpRpreciou5 = cursor.getDouble(_cursorIndexOfRpreciou5);
    }
    final Double _tmpRpreciou6;
    if (_cursorIndexOfRpreciou6 == -1 || cursor.isNull(_cursorIndexOfRpreciou6)) {
      _tmpRpreciou6 = null;
    } else {
      _tmpRpreciou6 = cursor.getDouble(_cursorIndexOfRpreciou6);
    }
    final Double _tmpRpreciou7;
    if (_cursorIndexOfRpreciou7 == -1 || cursor.isNull(_cursorIndexOfRpreciou7)) {
      _tmpRpreciou7 = null;
    } else {
      _tmpRpreciou7 = cursor.getDouble(_cursorIndexOfRpreciou7);
    }
    final Double _tmpRpreciou8;
    if (_cursorIndexOfRpreciou8 == -1 || cursor.isNull(_cursorIndexOfRpreciou8)) {
      _tmpRpreciou8 = null;
    } else {
      _tmpRpreciou8 = cursor.getDouble(_cursorIndexOfRpreciou8);
    }
    final Double _tmpRpreciou9;
    if (_cursorIndexOfRpreciou9 == -1 || cursor.isNull(_cursorIndexOfRpreciou9)) {
      _tmpRpreciou9 = null;
    } else {
      _tmpRpreciou9 = cursor.getDouble(_cursorIndexOfRpreciou9);
    }
    final Integer _tmpIdecimales;
    if (_cursorIndexOfIdecimales == -1 || cursor.isNull(_cursorIndexOfIdecimales)) {
      _tmpIdecimales = null;
    } else {
      _tmpIdecimales = cursor.getInt(_cursorIndexOfIdecimales);
    }
    final Integer _tmpIplunumber;
    if (_cursorIndexOfIplunumber == -1 || cursor.isNull(_cursorIndexOfIplunumber)) {
      _tmpIplunumber = null;
    } else {
      _tmpIplunumber = cursor.getInt(_cursorIndexOfIplunumber);
    }
    final String _tmpSplutext;
    if (_cursorIndexOfSplutext == -1 || cursor.isNull(_cursorIndexOfSplutext)) {
      _tmpSplutext = null;
    } else {
      _tmpSplutext = cursor.getString(_cursorIndexOfSplutext);
    }
    final Double _tmpRcostou;
    if (_cursorIndexOfRcostou == -1 || cursor.isNull(_cursorIndexOfRcostou)) {
      _tmpRcostou = null;
    } else {
      _tmpRcostou = cursor.getDouble(_cursorIndexOfRcostou);
    }
    final Double _tmpRmargenganancia;
    if (_cursorIndexOfRmargenganancia == -1 || cursor.isNull(_cursorIndexOfRmargenganancia)) {
      _tmpRmargenganancia = null;
    } else {
      _tmpRmargenganancia = cursor.getDouble(_cursorIndexOfRmargenganancia);
    }
    final Double _tmpRstock;
    if (_cursorIndexOfRstock == -1 || cursor.isNull(_cursorIndexOfRstock)) {
      _tmpRstock = null;
    } else {
      _tmpRstock = cursor.getDouble(_cursorIndexOfRstock);
    }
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
    final String _tmpIdproveedor;
    if (_cursorIndexOfIdproveedor == -1 || cursor.isNull(_cursorIndexOfIdproveedor)) {
      _tmpIdproveedor = null;
    } else {
      _tmpIdproveedor = cursor.getString(_cursorIndexOfIdproveedor);
    }
    final String _tmpBactivo;
    if (_cursorIndexOfBactivo == -1 || cursor.isNull(_cursorIndexOfBactivo)) {
      _tmpBactivo = null;
    } else {
      _tmpBactivo = cursor.getString(_cursorIndexOfBactivo);
    }
    final Double _tmpRstockminimo;
    if (_cursorIndexOfRstockminimo == -1 || cursor.isNull(_cursorIndexOfRstockminimo)) {
      _tmpRstockminimo = null;
    } else {
      _tmpRstockminimo = cursor.getDouble(_cursorIndexOfRstockminimo);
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
    final String _tmpStipoproducto;
    if (_cursorIndexOfStipoproducto == -1 || cursor.isNull(_cursorIndexOfStipoproducto)) {
      _tmpStipoproducto = null;
    } else {
      _tmpStipoproducto = cursor.getString(_cursorIndexOfStipoproducto);
    }
    final String _tmpBfavorito;
    if (_cursorIndexOfBfavorito == -1 || cursor.isNull(_cursorIndexOfBfavorito)) {
      _tmpBfavorito = null;
    } else {
      _tmpBfavorito = cursor.getString(_cursorIndexOfBfavorito);
    }
    final Integer _tmpIcanventas;
    if (_cursorIndexOfIcanventas == -1 || cursor.isNull(_cursorIndexOfIcanventas)) {
      _tmpIcanventas = null;
    } else {
      _tmpIcanventas = cursor.getInt(_cursorIndexOfIcanventas);
    }
    final String _tmpSfamilia;
    if (_cursorIndexOfSfamilia == -1 || cursor.isNull(_cursorIndexOfSfamilia)) {
      _tmpSfamilia = null;
    } else {
      _tmpSfamilia = cursor.getString(_cursorIndexOfSfamilia);
    }
    final String _tmpIdfamilia;
    if (_cursorIndexOfIdfamilia == -1 || cursor.isNull(_cursorIndexOfIdfamilia)) {
      _tmpIdfamilia = null;
    } else {
      _tmpIdfamilia = cursor.getString(_cursorIndexOfIdfamilia);
    }
    // Like rpreciou, rtopedescuento is primitive and defaults to 0 when the value is NULL or
    // absent.
    final double _tmpRtopedescuento;
    if (_cursorIndexOfRtopedescuento == -1 || cursor.isNull(_cursorIndexOfRtopedescuento)) {
      _tmpRtopedescuento = 0;
    } else {
      _tmpRtopedescuento = cursor.getDouble(_cursorIndexOfRtopedescuento);
    }
    final String _tmpSdescripcion;
    if (_cursorIndexOfSdescripcion == -1 || cursor.isNull(_cursorIndexOfSdescripcion)) {
      _tmpSdescripcion = null;
    } else {
      _tmpSdescripcion = cursor.getString(_cursorIndexOfSdescripcion);
    }
    final String _tmpBesfraccionado;
    if (_cursorIndexOfBesfraccionado == -1 || cursor.isNull(_cursorIndexOfBesfraccionado)) {
      _tmpBesfraccionado = null;
    } else {
      _tmpBesfraccionado = cursor.getString(_cursorIndexOfBesfraccionado);
    }
    final Integer _tmpIpuntosfidelizacion;
    if (_cursorIndexOfIpuntosfidelizacion == -1 || cursor.isNull(_cursorIndexOfIpuntosfidelizacion)) {
      _tmpIpuntosfidelizacion = null;
    } else {
      _tmpIpuntosfidelizacion = cursor.getInt(_cursorIndexOfIpuntosfidelizacion);
    }
    final String _tmpBpublicarweb;
    if (_cursorIndexOfBpublicarweb == -1 || cursor.isNull(_cursorIndexOfBpublicarweb)) {
      _tmpBpublicarweb = null;
    } else {
      _tmpBpublicarweb = cursor.getString(_cursorIndexOfBpublicarweb);
    }
    final Double _tmpRcantunidadesporbulto;
    if (_cursorIndexOfRcantunidadesporbulto == -1 || cursor.isNull(_cursorIndexOfRcantunidadesporbulto)) {
      _tmpRcantunidadesporbulto = null;
    } else {
      _tmpRcantunidadesporbulto = cursor.getDouble(_cursorIndexOfRcantunidadesporbulto);
    }
    final Integer _tmpIcantminimaopcionales;
    if (_cursorIndexOfIcantminimaopcionales == -1 || cursor.isNull(_cursorIndexOfIcantminimaopcionales)) {
      _tmpIcantminimaopcionales = null;
    } else {
      _tmpIcantminimaopcionales = cursor.getInt(_cursorIndexOfIcantminimaopcionales);
    }
    final Integer _tmpIcantmaximaopcionales;
    if (_cursorIndexOfIcantmaximaopcionales == -1 || cursor.isNull(_cursorIndexOfIcantmaximaopcionales)) {
      _tmpIcantmaximaopcionales = null;
    } else {
      _tmpIcantmaximaopcionales = cursor.getInt(_cursorIndexOfIcantmaximaopcionales);
    }
    final Double _tmpRcantidadumx;
    if (_cursorIndexOfRcantidadumx == -1 || cursor.isNull(_cursorIndexOfRcantidadumx)) {
      _tmpRcantidadumx = null;
    } else {
      _tmpRcantidadumx = cursor.getDouble(_cursorIndexOfRcantidadumx);
    }
    final String _tmpSunidadumx;
    if (_cursorIndexOfSunidadumx == -1 || cursor.isNull(_cursorIndexOfSunidadumx)) {
      _tmpSunidadumx = null;
    } else {
      _tmpSunidadumx = cursor.getString(_cursorIndexOfSunidadumx);
    }
    final String _tmpSagruparpor;
    if (_cursorIndexOfSagruparpor == -1 || cursor.isNull(_cursorIndexOfSagruparpor)) {
      _tmpSagruparpor = null;
    } else {
      _tmpSagruparpor = cursor.getString(_cursorIndexOfSagruparpor);
    }
    final String _tmpBrg532923;
    if (_cursorIndexOfBrg532923 == -1 || cursor.isNull(_cursorIndexOfBrg532923)) {
      _tmpBrg532923 = null;
    } else {
      _tmpBrg532923 = cursor.getString(_cursorIndexOfBrg532923);
    }
    final String _tmpScolor;
    if (_cursorIndexOfScolor == -1 || cursor.isNull(_cursorIndexOfScolor)) {
      _tmpScolor = null;
    } else {
      _tmpScolor = cursor.getString(_cursorIndexOfScolor);
    }
    final String _tmpBoferta;
    if (_cursorIndexOfBoferta == -1 || cursor.isNull(_cursorIndexOfBoferta)) {
      _tmpBoferta = null;
    } else {
      _tmpBoferta = cursor.getString(_cursorIndexOfBoferta);
    }
    final String _tmpBivaexento;
    if (_cursorIndexOfBivaexento == -1 || cursor.isNull(_cursorIndexOfBivaexento)) {
      _tmpBivaexento = null;
    } else {
      _tmpBivaexento = cursor.getString(_cursorIndexOfBivaexento);
    }
    final String _tmpScodproveedor;
    if (_cursorIndexOfScodproveedor == -1 || cursor.isNull(_cursorIndexOfScodproveedor)) {
      _tmpScodproveedor = null;
    } else {
      _tmpScodproveedor = cursor.getString(_cursorIndexOfScodproveedor);
    }
    final String _tmpSean3;
    if (_cursorIndexOfSean3 == -1 || cursor.isNull(_cursorIndexOfSean3)) {
      _tmpSean3 = null;
    } else {
      _tmpSean3 = cursor.getString(_cursorIndexOfSean3);
    }
    final String _tmpSean4;
    if (_cursorIndexOfSean4 == -1 || cursor.isNull(_cursorIndexOfSean4)) {
      _tmpSean4 = null;
    } else {
      _tmpSean4 = cursor.getString(_cursorIndexOfSean4);
    }
    final String _tmpSean5;
    if (_cursorIndexOfSean5 == -1 || cursor.isNull(_cursorIndexOfSean5)) {
      _tmpSean5 = null;
    } else {
      _tmpSean5 = cursor.getString(_cursorIndexOfSean5);
    }
    final String _tmpBmostrarenKiosco;
    if (_cursorIndexOfBmostrarenKiosco == -1 || cursor.isNull(_cursorIndexOfBmostrarenKiosco)) {
      _tmpBmostrarenKiosco = null;
    } else {
      _tmpBmostrarenKiosco = cursor.getString(_cursorIndexOfBmostrarenKiosco);
    }
    final Integer _tmpIcantidadopcionales;
    if (_cursorIndexOfIcantidadopcionales == -1 || cursor.isNull(_cursorIndexOfIcantidadopcionales)) {
      _tmpIcantidadopcionales = null;
    } else {
      _tmpIcantidadopcionales = cursor.getInt(_cursorIndexOfIcantidadopcionales);
    }
    final String _tmpSpromocion;
    if (_cursorIndexOfSpromocion == -1 || cursor.isNull(_cursorIndexOfSpromocion)) {
      _tmpSpromocion = null;
    } else {
      _tmpSpromocion = cursor.getString(_cursorIndexOfSpromocion);
    }
    final Integer _tmpIdiasvencimiento;
    if (_cursorIndexOfIdiasvencimiento == -1 || cursor.isNull(_cursorIndexOfIdiasvencimiento)) {
      _tmpIdiasvencimiento = null;
    } else {
      _tmpIdiasvencimiento = cursor.getInt(_cursorIndexOfIdiasvencimiento);
    }
    final Integer _tmpIdiasconsumopreferente;
    if (_cursorIndexOfIdiasconsumopreferente == -1 || cursor.isNull(_cursorIndexOfIdiasconsumopreferente)) {
      _tmpIdiasconsumopreferente = null;
    } else {
      _tmpIdiasconsumopreferente = cursor.getInt(_cursorIndexOfIdiasconsumopreferente);
    }
    final String _tmpBimprimirfechaenvasado;
    if (_cursorIndexOfBimprimirfechaenvasado == -1 || cursor.isNull(_cursorIndexOfBimprimirfechaenvasado)) {
      _tmpBimprimirfechaenvasado = null;
    } else {
      _tmpBimprimirfechaenvasado = cursor.getString(_cursorIndexOfBimprimirfechaenvasado);
    }
    // Arguments must follow the Productos constructor's parameter order, which matches the column
    // order used by the two adapters.
    return new Productos(_tmpId, _tmpIdempresa, _tmpScodproducto, _tmpSean, _tmpSean2, _tmpSurlimage1, _tmpIdiasdestock, _tmpItag, _tmpItag2, _tmpSnombre, _tmpRpreciou, _tmpRpreciou2, _tmpRpreciou3, _tmpRpreciou4, _tmpRpreciou5, _tmpRpreciou6, _tmpRpreciou7, _tmpRpreciou8, _tmpRpreciou9, _tmpIdecimales, _tmpIplunumber, _tmpSplutext, _tmpRcostou, _tmpRmargenganancia, _tmpRstock, _tmpRporciva, _tmpRporcdgr, _tmpRvalorimpinterno, _tmpIdproveedor, _tmpBactivo, _tmpRstockminimo, _tmpSoperadorcreacion, _tmpFcreacion, _tmpSoperadormodificacion, _tmpFmodificacion, _tmpInsertedon, _tmpUpdatedon, _tmpDeletedon, _tmpStipoproducto, _tmpBfavorito, _tmpIcanventas, _tmpSfamilia, _tmpIdfamilia, _tmpRtopedescuento, _tmpSdescripcion, _tmpBesfraccionado, _tmpIpuntosfidelizacion, _tmpBpublicarweb, _tmpRcantunidadesporbulto, _tmpIcantminimaopcionales, _tmpIcantmaximaopcionales, _tmpRcantidadumx, _tmpSunidadumx, _tmpSagruparpor, _tmpBrg532923, _tmpScolor, _tmpBoferta, _tmpBivaexento, _tmpScodproveedor, _tmpSean3, _tmpSean4, _tmpSean5, _tmpBmostrarenKiosco, _tmpIcantidadopcionales, _tmpSpromocion, _tmpIdiasvencimiento, _tmpIdiasconsumopreferente, _tmpBimprimirfechaenvasado);
  }

  // Returns an empty list: this DAO needs no type converters, since all its columns map to
  // strings, numbers or booleans.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

