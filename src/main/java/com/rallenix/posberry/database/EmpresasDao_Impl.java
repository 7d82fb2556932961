/*
 * Stores and loads Empresas rows through Room. An insertion adapter binds the 91 fields of an
 * Empresas into an INSERT OR REPLACE, which serves a blocking batch write and a coroutine single
 * write, each inside its own transaction. A reusable UPDATE writes a value into the Modelos rows
 * whose idtabla is 'Empresas'. Four readers map cursor columns back to Empresas by name, with null
 * checks: the first row as LiveData or directly, every row whose insertedon or updatedon is null,
 * and the same rows in id-ordered pages. A count query reports the table size.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallenix.posberry.data.Empresas;
import com.rallenix.posberry.data.ListaEmpresas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements EmpresasDao directly against one RoomDatabase and keeps no cached rows, so each call
 * sees the table as it is at that moment. The suppressed warnings cover unchecked generic calls
 * and deprecated members such as the finalize override inside traerEmpresa. Every read and write
 * depends on the SQL text, the bind positions and the column names kept consistent across this
 * class. Editing one of them without the others fails at run time, not at compile time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmpresasDao_Impl implements EmpresasDao {
  // The database that every method runs against. It supplies the transactions, the invalidation
  // tracker behind traerEmpresa's LiveData and the connection that DBUtil.query reads through.
  // Writes here end their transactions through this object, so Room's invalidation tracker learns
  // of committed changes to Empresas and re-runs any active LiveData query built on that table.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the code that binds one Empresas into it. It is
  // shared by insertarEmpresas and reemplazarItem, so both write exactly the same 91 columns in
  // the same order. Each insert call on the adapter acquires the compiled statement, binds and
  // executes it for each entity, then releases it. The surrounding transaction is opened by the
  // calling method, not by the adapter.
  private final EntityInsertionAdapter<Empresas> __insertionAdapterOfEmpresas;

  // Reusable UPDATE on the Modelos table. SharedSQLiteStatement hands out its single compiled
  // statement when it is free and compiles a separate one when another caller still holds it. That
  // is why actualizarModeloDML pairs every acquire with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfActualizarModeloDML;

  // Wires the three members to the given database. No SQL is compiled here: both the insert and
  // the update text come from createQuery when a statement is first needed. A DAO built on a
  // different RoomDatabase instance has its own statements and shares nothing with this one.
  public EmpresasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies only the SQL text and the per-entity binding;
    // EntityInsertionAdapter handles acquiring, executing and releasing the statement. Placeholder
    // positions are fixed numbers, so the column list in createQuery and the indices in bind must
    // be edited together. Inserting a new column at position 10, for example, would mean
    // renumbering every later bind call from 10 to 92.
    this.__insertionAdapterOfEmpresas = new EntityInsertionAdapter<Empresas>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes this an upsert. When the new row violates a UNIQUE or PRIMARY
        // KEY constraint, SQLite deletes the conflicting row and inserts the new one. Every column
        // then takes the new object's value, nulls included, instead of being merged with the old
        // row. The 91 question marks pair one-to-one with the 91 backquoted columns. A mismatch in
        // that count makes SQLite reject the statement when it is compiled.
        return "INSERT OR REPLACE INTO `Empresas` (`id`,`srazonsocial`,`sdominio`,`sdomicilio`,`scondicioniva`,`scuit`,`slocalidad`,`ssimbolomoneda`,`icantidaddecimales`,`bactivo`,`busardelivery`,`busarpantallaalcliente`,`busarverificadordeprecios`,`bsoporteadicional`,`soperadorcreacion`,`fcreacion`,`soperadormodificacion`,`fmodificacion`,`insertedon`,`updatedon`,`deletedon`,`finicioactividad`,`fvencimientooffline`,`icantidadlistasdeprecios`,`itimezoneoffset`,`icantidaddemesas`,`icantidadmeseros`,`icantidadimpresoraspos`,`sprovincia`,`spais`,`surlimage1`,`idiavto1`,`idiavto2`,`scurrencycode`,`bamesvencido`,`itipoabono`,`mpclient_id`,`mpclient_secret`,`sreferido`,`singresosbrutos`,`siniciodeactividades`,`imesesstock`,`slogo`,`sencabezado1`,`sencabezado2`,`spie`,`spie2`,`spie3`,`busarfidelizacion`,`bmododesarrollo`,`slogoweb`,`iprefenciastockweb`,`snombrefantasia`,`sfavicon`,`busarauth`,`swoocommerceurl`,`swoocommerceuser`,`swoocommercepass`,`rmontomaximoticket`,`bnorepetircodigos`,`ilistadepreciosorder`,`itemaorder`,`bpedirnumerostarjeta`,`bemitirtipom`,`butilizarrg4520`,`busarprecioneto`,`scolortemaorder`,`mpuser_id`,`mpaccess_token`,`rmontomaximoticketconsumidorfinal`,`busargetin`,`mprefresh_token`,`mpcode`,`mprefresh_date`,`busarmenuqr`,`bactualizarpreciodesdeelcosto`,`rpoliticaderedondeocompras`,`ssuscripcionid`,`sclienteid`,`babonocobradoporeldistribuidor`,`stiendanubeaccesstoken`,`stiendanubeuserid`,`sshopifytienda`,`sshopifytoken`,`sqrbindcomercio`,`bnoverificarhardid`,`bventatarjetaenblanco`,`sunicobrosapikey`,`sunicobrosaccesstoken`,`sfiservapikey`,`bfiservproduccion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Empresas into the compiled statement by 1-based position. Every field is a
      // reference type and is tested for null first: a null becomes SQL NULL, and only a non-null
      // value reaches bindString, bindLong or bindDouble. Strings keep their text, whole-number
      // getters widen to long, and Double getters go to bindDouble. These choices mirror the
      // getString, getInt and getDouble reads in the query methods below, so a value written here
      // comes back with the same Java type.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Empresas value) {
        // Position 1 is id, the column that traerLoteParaCargarEnApi orders and pages by. A null
        // id is bound as NULL rather than rejected at this point. Such a row can never satisfy
        // that method's id > ? test, because any comparison with NULL is not true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // From position 2 on, each String field follows the same pattern: null becomes NULL,
        // otherwise the exact Java string is stored. bindString does not trim, validate or
        // normalize, so leading spaces or an empty string are stored exactly as given and returned
        // the same way by getString.
        if (value.getSrazonsocial() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSrazonsocial());
        }
        if (value.getSdominio() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSdominio());
        }
        if (value.getSdomicilio() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSdomicilio());
        }
        if (value.getScondicioniva() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScondicioniva());
        }
        // Position 6 holds scuit as text. Any separators or leading zeros in the entity's value
        // are kept exactly, and nothing here checks the value's format or length before it is
        // stored.
        if (value.getScuit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScuit());
        }
        if (value.getSlocalidad() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSlocalidad());
        }
        if (value.getSsimbolomoneda() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSsimbolomoneda());
        }
        // Position 9 is the first numeric column. The explicit null test is required: the getter
        // returns a boxed value, and passing null straight to bindLong would unbox it and throw
        // NullPointerException. A value such as 2 is widened to the long 2 and stored as an SQLite
        // INTEGER.
        if (value.getIcantidaddecimales() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getIcantidaddecimales());
        }
        // Position 10 holds bactivo as text. The binding uses bindString, so whatever string the
        // entity carries is stored unchanged, and the readers return it with getString without
        // converting it to a boolean. An empty string and NULL are therefore different stored
        // values, and code that tests this field must handle both.
        if (value.getBactivo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBactivo());
        }
        // Positions 10 to 14 are the first group of b-prefixed columns, all bound with bindString.
        // This code does not limit the stored text to any fixed set of values, so any string the
        // entity holds is accepted as written.
        if (value.getBusardelivery() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBusardelivery());
        }
        if (value.getBusarpantallaalcliente() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBusarpantallaalcliente());
        }
        if (value.getBusarverificadordeprecios() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBusarverificadordeprecios());
        }
        if (value.getBsoporteadicional() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBsoporteadicional());
        }
        if (value.getSoperadorcreacion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSoperadorcreacion());
        }
        // Positions 16 and 18 (fcreacion and fmodificacion) are bound as plain strings. Nothing
        // here parses or formats them, so the stored text is exactly what the entity held, in
        // whatever format the code that built the entity used.
        if (value.getFcreacion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFcreacion());
        }
        if (value.getSoperadormodificacion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSoperadormodificacion());
        }
        if (value.getFmodificacion() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFmodificacion());
        }
        // Position 19, insertedon, drives the pending-upload filter: traerParaCargarEnApi and
        // traerLoteParaCargarEnApi select rows where insertedon IS NULL or updatedon IS NULL.
        // Saving an entity whose insertedon is null puts the row back into those results even if
        // it was excluded before, because INSERT OR REPLACE overwrites the stored value.
        if (value.getInsertedon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInsertedon());
        }
        // Position 20, updatedon, is the other half of that filter. A row leaves the pending set
        // only when both insertedon and updatedon are non-null. For example, (insertedon='x',
        // updatedon=null) still matches, while (insertedon='x', updatedon='y') does not.
        if (value.getUpdatedon() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdatedon());
        }
        // Position 21, deletedon, is written and read like the other strings, but no query in this
        // class filters on it. Rows with a deletedon value still appear in traerEmpresa,
        // traerEmpresas, both pending-upload queries and the count from esTablaVacia.
        if (value.getDeletedon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeletedon());
        }
        if (value.getFinicioactividad() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFinicioactividad());
        }
        if (value.getFvencimientooffline() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFvencimientooffline());
        }
        // Position 24 starts a run of five whole-number columns (24 to 28) bound through bindLong.
        // Each uses the same null guard, so a missing count is stored as NULL, not 0, and the
        // readers return it as a null Integer rather than zero.
        if (value.getIcantidadlistasdeprecios() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getIcantidadlistasdeprecios());
        }
        // itimezoneoffset at position 25 may be negative. bindLong keeps the sign, so an offset of
        // -180 is stored as the INTEGER -180 and read back as the same value by getInt.
        if (value.getItimezoneoffset() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getItimezoneoffset());
        }
        if (value.getIcantidaddemesas() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getIcantidaddemesas());
        }
        if (value.getIcantidadmeseros() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getIcantidadmeseros());
        }
        if (value.getIcantidadimpresoraspos() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getIcantidadimpresoraspos());
        }
        if (value.getSprovincia() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSprovincia());
        }
        if (value.getSpais() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSpais());
        }
        if (value.getSurlimage1() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSurlimage1());
        }
        // Positions 32 and 33 are whole numbers bound with bindLong. A zero is a real value stored
        // as 0, which is different from the NULL written when the getter returns null; the readers
        // keep that difference by testing isNull before calling getInt.
        if (value.getIdiavto1() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getIdiavto1());
        }
        if (value.getIdiavto2() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getIdiavto2());
        }
        // Position 34, scurrencycode, is a separate text column from ssimbolomoneda at position 8.
        // Each is stored on its own, and nothing in this class keeps the two consistent with each
        // other.
        if (value.getScurrencycode() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getScurrencycode());
        }
        if (value.getBamesvencido() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBamesvencido());
        }
        // Position 36, itipoabono, is bound through bindLong even though it sits between text
        // columns. The bind method is chosen per field type, not per position range.
        if (value.getItipoabono() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getItipoabono());
        }
        if (value.getMpclient_id() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMpclient_id());
        }
        if (value.getMpclient_secret() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMpclient_secret());
        }
        if (value.getSreferido() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSreferido());
        }
        if (value.getSingresosbrutos() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSingresosbrutos());
        }
        if (value.getSiniciodeactividades() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getSiniciodeactividades());
        }
        if (value.getImesesstock() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getImesesstock());
        }
        // Positions 43 to 48 are free-text columns stored with bindString. Long values pass
        // through unchanged up to SQLite's configured maximum string length, and the readers
        // return them with getString.
        if (value.getSlogo() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSlogo());
        }
        if (value.getSencabezado1() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSencabezado1());
        }
        if (value.getSencabezado2() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSencabezado2());
        }
        if (value.getSpie() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSpie());
        }
        if (value.getSpie2() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSpie2());
        }
        if (value.getSpie3() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getSpie3());
        }
        // Positions 49 and 50 are more b-prefixed text columns. Like bactivo, they go through
        // bindString, and their stored values are not restricted to any particular set of strings.
        if (value.getBusarfidelizacion() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getBusarfidelizacion());
        }
        if (value.getBmododesarrollo() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getBmododesarrollo());
        }
        if (value.getSlogoweb() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSlogoweb());
        }
        // Position 52 is a whole number among text columns. bindLong stores it with SQLite's
        // INTEGER storage class, so SQL comparisons on this column compare numbers rather than
        // text.
        if (value.getIprefenciastockweb() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getIprefenciastockweb());
        }
        if (value.getSnombrefantasia() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getSnombrefantasia());
        }
        if (value.getSfavicon() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getSfavicon());
        }
        if (value.getBusarauth() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getBusarauth());
        }
        if (value.getSwoocommerceurl() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getSwoocommerceurl());
        }
        if (value.getSwoocommerceuser() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getSwoocommerceuser());
        }
        if (value.getSwoocommercepass() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getSwoocommercepass());
        }
        // Position 59 is the first floating-point column. A Double goes through bindDouble and is
        // stored as an SQLite REAL, so 1000.5 round-trips exactly, while a decimal such as 0.1
        // keeps only its binary double approximation. The null guard again prevents an unboxing
        // NullPointerException.
        if (value.getRmontomaximoticket() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindDouble(59, value.getRmontomaximoticket());
        }
        if (value.getBnorepetircodigos() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getBnorepetircodigos());
        }
        // Positions 61 and 62 are whole-number columns in the middle of the string columns. Their
        // place only has to match the createQuery column order. The readers locate columns by
        // name, so they do not depend on these positions.
        if (value.getIlistadepreciosorder() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindLong(61, value.getIlistadepreciosorder());
        }
        if (value.getItemaorder() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindLong(62, value.getItemaorder());
        }
        if (value.getBpedirnumerostarjeta() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getBpedirnumerostarjeta());
        }
        if (value.getBemitirtipom() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getBemitirtipom());
        }
        if (value.getButilizarrg4520() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getButilizarrg4520());
        }
        if (value.getBusarprecioneto() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getBusarprecioneto());
        }
        if (value.getScolortemaorder() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getScolortemaorder());
        }
        if (value.getMpuser_id() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getMpuser_id());
        }
        if (value.getMpaccess_token() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getMpaccess_token());
        }
        // Position 70 is the second REAL column and position 77 the third. All three Double
        // columns (59, 70 and 77) use the same bindDouble pattern and are read back with getDouble
        // into a boxed Double.
        if (value.getRmontomaximoticketconsumidorfinal() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindDouble(70, value.getRmontomaximoticketconsumidorfinal());
        }
        if (value.getBusargetin() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getBusargetin());
        }
        if (value.getMprefresh_token() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getMprefresh_token());
        }
        if (value.getMpcode() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getMpcode());
        }
        if (value.getMprefresh_date() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getMprefresh_date());
        }
        if (value.getBusarmenuqr() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getBusarmenuqr());
        }
        if (value.getBactualizarpreciodesdeelcosto() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getBactualizarpreciodesdeelcosto());
        }
        if (value.getRpoliticaderedondeocompras() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindDouble(77, value.getRpoliticaderedondeocompras());
        }
        // Positions 78 and 79 are text identifiers. Like id at position 1, they are bound exactly
        // as given and are not checked for format or uniqueness in this class.
        if (value.getSsuscripcionid() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.getSsuscripcionid());
        }
        if (value.getSclienteid() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getSclienteid());
        }
        if (value.getBabonocobradoporeldistribuidor() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getBabonocobradoporeldistribuidor());
        }
        if (value.getStiendanubeaccesstoken() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getStiendanubeaccesstoken());
        }
        if (value.getStiendanubeuserid() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getStiendanubeuserid());
        }
        if (value.getSshopifytienda() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getSshopifytienda());
        }
        if (value.getSshopifytoken() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getSshopifytoken());
        }
        if (value.getSqrbindcomercio() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindString(85, value.getSqrbindcomercio());
        }
        if (value.getBnoverificarhardid() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindString(86, value.getBnoverificarhardid());
        }
        if (value.getBventatarjetaenblanco() == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.getBventatarjetaenblanco());
        }
        if (value.getSunicobrosapikey() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindString(88, value.getSunicobrosapikey());
        }
        if (value.getSunicobrosaccesstoken() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.getSunicobrosaccesstoken());
        }
        if (value.getSfiservapikey() == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindString(90, value.getSfiservapikey());
        }
        // Position 91 is the last placeholder, and bind ends here. Adding a column means four
        // coordinated edits: a 92nd column and placeholder in createQuery, a new block here, a new
        // index lookup and read in each of the four readers, and a new Empresas constructor
        // argument in each of them.
        if (value.getBfiservproduccion() == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindString(91, value.getBfiservproduccion());
        }
      }
    };
    // The UPDATE is wrapped in a SharedSQLiteStatement so that repeated calls to
    // actualizarModeloDML reuse one compiled statement instead of compiling the SQL each time.
    // createQuery is called only when the statement is first created.
    this.__preparedStmtOfActualizarModeloDML = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the new value is a parameter. The table key 'Empresas' is a literal, so this
        // statement always targets the Modelos rows whose idtabla equals exactly that string. If
        // no such row exists, the UPDATE changes nothing and reports no error; it never inserts a
        // row.
        final String _query = "UPDATE Modelos SET ultimamodificaciondml = ? WHERE idtabla = 'Empresas'";
        return _query;
      }
    };
  }

  // Writes the contents of a ListaEmpresas in a single transaction, so a failure partway through
  // leaves none of this call's rows written. It runs on the calling thread and blocks until the
  // commit or rollback finishes.
  @Override
  public void insertarEmpresas(final ListaEmpresas empresas) {
    // Makes Room throw, rather than proceed, if this blocking call is made inside an active
    // coroutine (suspending) transaction from a context Room cannot join. Without the check, a
    // blocking write could interleave with that transaction or wait on it.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the insert makes the batch atomic. SQLite then also commits
    // once for the whole list instead of once per row.
    __db.beginTransaction();
    try {
      // One adapter call binds and executes the insert for what ListaEmpresas holds. Any exception
      // it throws skips the next line and leads to a rollback in finally.
      __insertionAdapterOfEmpresas.insert(empresas);
      // Marking success has to be the last step inside try. If the insert throws, this line is
      // skipped and endTransaction rolls back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path. It commits when setTransactionSuccessful was reached
      // and rolls back otherwise. After a commit, the invalidation tracker can notify observers of
      // Empresas, such as traerEmpresa's LiveData.
      __db.endTransaction();
    }
  }

  // Suspend form of a single-entity upsert: the Continuation parameter and the Object return type
  // come from the Kotlin suspend signature. The returned value is either the finished Unit or a
  // suspension marker that the coroutine machinery resolves. The write is the same INSERT OR
  // REPLACE that insertarEmpresas uses.
  @Override
  public Object reemplazarItem(final Empresas item, Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom run the Callable on Room's transaction dispatcher instead
    // of the caller's thread. A coroutine on the main thread can therefore await this call without
    // blocking that thread while SQLite works.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The Callable still opens and ends its own transaction, so the single insert commits or
        // rolls back as one step on whichever thread the dispatcher chooses.
        __db.beginTransaction();
        try {
          // The same adapter as the batch path, here given one Empresas. A conflicting row is
          // replaced entirely by this item's 91 values.
          __insertionAdapterOfEmpresas.insert(item);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is Kotlin's unit value. Returning it from inside try means
          // setTransactionSuccessful has already run, and the finally block commits before the
          // suspended caller resumes with that value.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores the given string in Modelos.ultimamodificaciondml for the 'Empresas' rows. The value is
  // bound as passed, so a null argument sets the column to NULL instead of skipping the update.
  @Override
  public void actualizarModeloDML(final String ultimaModificacionDMLRemota) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled UPDATE when no other call holds it. Because the
    // statement may be reused, its one placeholder is bound on every call before it executes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfActualizarModeloDML.acquire();
    int _argIndex = 1;
    // Position 1 is the only placeholder. A null argument must go through bindNull, because
    // bindString does not take null as a value.
    if (ultimaModificacionDMLRemota == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ultimaModificacionDMLRemota);
    }
    // The outer try exists so that release runs even when the transaction code throws. Without it,
    // a failed update would leave the shared statement marked as in use, and later calls would
    // compile separate statements instead of reusing it.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed, and that number is discarded
        // here. With two matching Modelos rows, both are set and 2 is ignored; with none, 0 is
        // ignored, so the caller cannot tell whether any row was updated.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Always runs last, after the transaction has ended, so the statement is free for the next
      // call whether the update succeeded or threw.
      __preparedStmtOfActualizarModeloDML.release(_stmt);
    }
  }

  // Returns the number of rows in Empresas rather than a boolean: 0 means the table is empty, and
  // any positive value is the row count. It is a blocking read on the calling thread and opens no
  // transaction.
  @Override
  public int esTablaVacia() {
    // count(1) counts every row, including rows whose columns are all NULL, because the constant 1
    // is never NULL.
    final String _sql = "SELECT count(1) FROM Empresas";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for 0 arguments. release in the
    // finally block returns it to the pool, so the object must not be used after that point.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument tells DBUtil not to copy the cursor into memory, and null means the query
    // cannot be cancelled. The cursor reads straight from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _result;
      // An aggregate query without GROUP BY always yields exactly one row, so moveToFirst
      // succeeds. The else branch returns 0 only as a fallback if the cursor has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both steps happen even if
      // getInt throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable read of one company. The returned LiveData re-runs the query whenever the Empresas
  // table changes while it has active observers, and emits null when the table is empty. Unlike
  // traerEmpresas, it does not touch the database on the calling thread: the Callable runs on
  // Room's query executor.
  @Override
  public LiveData<Empresas> traerEmpresa() {
    // LIMIT 1 without ORDER BY returns whichever row SQLite produces first. With several rows, the
    // choice is not tied to id or any other column. The SQL differs from traerEmpresas only in
    // letter case, which SQL ignores.
    final String _sql = "SELECT * from Empresas LIMIT 1";
    // The query object is acquired once here and reused for every re-run of the Callable. That is
    // why it is released in finalize instead of after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists only Empresas, so changes to other tables, including the Modelos
    // update in actualizarModeloDML, never trigger a re-query. The false flag means each re-run is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Empresas"}, false, new Callable<Empresas>() {
      @Override
      public Empresas call() throws Exception {
        // Each run opens a fresh cursor. The statement has no arguments to rebind, so the same SQL
        // simply executes again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name before any value is read, so the physical
          // column order in the table does not matter. A renamed or missing column makes
          // getColumnIndexOrThrow throw IllegalArgumentException on every emission.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
          final int _cursorIndexOfSdominio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdominio");
          final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
          final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
          final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
          final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
          final int _cursorIndexOfSsimbolomoneda = CursorUtil.getColumnIndexOrThrow(_cursor, "ssimbolomoneda");
          final int _cursorIndexOfIcantidaddecimales = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddecimales");
          final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
          final int _cursorIndexOfBusardelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "busardelivery");
          final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
          final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
          final int _cursorIndexOfBsoporteadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "bsoporteadicional");
          final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
          final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
          final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
          final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
          final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
          final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
          final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
          final int _cursorIndexOfFinicioactividad = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioactividad");
          final int _cursorIndexOfFvencimientooffline = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimientooffline");
          final int _cursorIndexOfIcantidadlistasdeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadlistasdeprecios");
          final int _cursorIndexOfItimezoneoffset = CursorUtil.getColumnIndexOrThrow(_cursor, "itimezoneoffset");
          final int _cursorIndexOfIcantidaddemesas = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddemesas");
          final int _cursorIndexOfIcantidadmeseros = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadmeseros");
          final int _cursorIndexOfIcantidadimpresoraspos = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpresoraspos");
          final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
          final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
          final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
          final int _cursorIndexOfIdiavto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto1");
          final int _cursorIndexOfIdiavto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto2");
          final int _cursorIndexOfScurrencycode = CursorUtil.getColumnIndexOrThrow(_cursor, "scurrencycode");
          final int _cursorIndexOfBamesvencido = CursorUtil.getColumnIndexOrThrow(_cursor, "bamesvencido");
          final int _cursorIndexOfItipoabono = CursorUtil.getColumnIndexOrThrow(_cursor, "itipoabono");
          final int _cursorIndexOfMpclientId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_id");
          final int _cursorIndexOfMpclientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_secret");
          final int _cursorIndexOfSreferido = CursorUtil.getColumnIndexOrThrow(_cursor, "sreferido");
          final int _cursorIndexOfSingresosbrutos = CursorUtil.getColumnIndexOrThrow(_cursor, "singresosbrutos");
          final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
          final int _cursorIndexOfImesesstock = CursorUtil.getColumnIndexOrThrow(_cursor, "imesesstock");
          final int _cursorIndexOfSlogo = CursorUtil.getColumnIndexOrThrow(_cursor, "slogo");
          final int _cursorIndexOfSencabezado1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado1");
          final int _cursorIndexOfSencabezado2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado2");
          final int _cursorIndexOfSpie = CursorUtil.getColumnIndexOrThrow(_cursor, "spie");
          final int _cursorIndexOfSpie2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie2");
          final int _cursorIndexOfSpie3 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie3");
          final int _cursorIndexOfBusarfidelizacion = CursorUtil.getColumnIndexOrThrow(_cursor, "busarfidelizacion");
          final int _cursorIndexOfBmododesarrollo = CursorUtil.getColumnIndexOrThrow(_cursor, "bmododesarrollo");
          final int _cursorIndexOfSlogoweb = CursorUtil.getColumnIndexOrThrow(_cursor, "slogoweb");
          final int _cursorIndexOfIprefenciastockweb = CursorUtil.getColumnIndexOrThrow(_cursor, "iprefenciastockweb");
          final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
          final int _cursorIndexOfSfavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "sfavicon");
          final int _cursorIndexOfBusarauth = CursorUtil.getColumnIndexOrThrow(_cursor, "busarauth");
          final int _cursorIndexOfSwoocommerceurl = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceurl");
          final int _cursorIndexOfSwoocommerceuser = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceuser");
          final int _cursorIndexOfSwoocommercepass = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommercepass");
          final int _cursorIndexOfRmontomaximoticket = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticket");
          final int _cursorIndexOfBnorepetircodigos = CursorUtil.getColumnIndexOrThrow(_cursor, "bnorepetircodigos");
          final int _cursorIndexOfIlistadepreciosorder = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciosorder");
          final int _cursorIndexOfItemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemaorder");
          final int _cursorIndexOfBpedirnumerostarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "bpedirnumerostarjeta");
          final int _cursorIndexOfBemitirtipom = CursorUtil.getColumnIndexOrThrow(_cursor, "bemitirtipom");
          final int _cursorIndexOfButilizarrg4520 = CursorUtil.getColumnIndexOrThrow(_cursor, "butilizarrg4520");
          final int _cursorIndexOfBusarprecioneto = CursorUtil.getColumnIndexOrThrow(_cursor, "busarprecioneto");
          final int _cursorIndexOfScolortemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortemaorder");
          final int _cursorIndexOfMpuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpuser_id");
          final int _cursorIndexOfMpaccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mpaccess_token");
          final int _cursorIndexOfRmontomaximoticketconsumidorfinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticketconsumidorfinal");
          final int _cursorIndexOfBusargetin = CursorUtil.getColumnIndexOrThrow(_cursor, "busargetin");
          final int _cursorIndexOfMprefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_token");
          final int _cursorIndexOfMpcode = CursorUtil.getColumnIndexOrThrow(_cursor, "mpcode");
          final int _cursorIndexOfMprefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_date");
          final int _cursorIndexOfBusarmenuqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarmenuqr");
          final int _cursorIndexOfBactualizarpreciodesdeelcosto = CursorUtil.getColumnIndexOrThrow(_cursor, "bactualizarpreciodesdeelcosto");
          final int _cursorIndexOfRpoliticaderedondeocompras = CursorUtil.getColumnIndexOrThrow(_cursor, "rpoliticaderedondeocompras");
          final int _cursorIndexOfSsuscripcionid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssuscripcionid");
          final int _cursorIndexOfSclienteid = CursorUtil.getColumnIndexOrThrow(_cursor, "sclienteid");
          final int _cursorIndexOfBabonocobradoporeldistribuidor = CursorUtil.getColumnIndexOrThrow(_cursor, "babonocobradoporeldistribuidor");
          final int _cursorIndexOfStiendanubeaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeaccesstoken");
          final int _cursorIndexOfStiendanubeuserid = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeuserid");
          final int _cursorIndexOfSshopifytienda = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytienda");
          final int _cursorIndexOfSshopifytoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytoken");
          final int _cursorIndexOfSqrbindcomercio = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcomercio");
          final int _cursorIndexOfBnoverificarhardid = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverificarhardid");
          final int _cursorIndexOfBventatarjetaenblanco = CursorUtil.getColumnIndexOrThrow(_cursor, "bventatarjetaenblanco");
          final int _cursorIndexOfSunicobrosapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosapikey");
          final int _cursorIndexOfSunicobrosaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosaccesstoken");
          final int _cursorIndexOfSfiservapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservapikey");
          final int _cursorIndexOfBfiservproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservproduccion");
          final Empresas _result;
          // With LIMIT 1 there is at most one row, and moveToFirst decides between building an
          // Empresas and returning null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            // Each column is tested with isNull before it is read. For text columns getString
            // would already return null, but the same pattern is essential for the Integer and
            // Double columns: getInt or getDouble on NULL yields 0 or 0.0 and would hide the
            // missing value.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSrazonsocial;
            if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
              _tmpSrazonsocial = null;
            } else {
              _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
            }
            final String _tmpSdominio;
            if (_cursor.isNull(_cursorIndexOfSdominio)) {
              _tmpSdominio = null;
            } else {
              _tmpSdominio = _cursor.getString(_cursorIndexOfSdominio);
            }
            final String _tmpSdomicilio;
            if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
              _tmpSdomicilio = null;
            } else {
              _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
            }
            final String _tmpScondicioniva;
            if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
              _tmpScondicioniva = null;
            } else {
              _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
            }
            final String _tmpScuit;
            if (_cursor.isNull(_cursorIndexOfScuit)) {
              _tmpScuit = null;
            } else {
              _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
            }
            final String _tmpSlocalidad;
            if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
              _tmpSlocalidad = null;
            } else {
              _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
            }
            final String _tmpSsimbolomoneda;
            if (_cursor.isNull(_cursorIndexOfSsimbolomoneda)) {
              _tmpSsimbolomoneda = null;
            } else {
              _tmpSsimbolomoneda = _cursor.getString(_cursorIndexOfSsimbolomoneda);
            }
            // First boxed numeric read: getInt returns a primitive int, which is boxed into
            // Integer. A stored 2 becomes Integer 2, while a stored NULL stays null because of the
            // isNull branch. The same shape repeats for every Integer column in this reader.
            final Integer _tmpIcantidaddecimales;
            if (_cursor.isNull(_cursorIndexOfIcantidaddecimales)) {
              _tmpIcantidaddecimales = null;
            } else {
              _tmpIcantidaddecimales = _cursor.getInt(_cursorIndexOfIcantidaddecimales);
            }
            final String _tmpBactivo;
            if (_cursor.isNull(_cursorIndexOfBactivo)) {
              _tmpBactivo = null;
            } else {
              _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
            }
            final String _tmpBusardelivery;
            if (_cursor.isNull(_cursorIndexOfBusardelivery)) {
              _tmpBusardelivery = null;
            } else {
              _tmpBusardelivery = _cursor.getString(_cursorIndexOfBusardelivery);
            }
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
            final String _tmpBsoporteadicional;
            if (_cursor.isNull(_cursorIndexOfBsoporteadicional)) {
              _tmpBsoporteadicional = null;
            } else {
              _tmpBsoporteadicional = _cursor.getString(_cursorIndexOfBsoporteadicional);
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
            final String _tmpFinicioactividad;
            if (_cursor.isNull(_cursorIndexOfFinicioactividad)) {
              _tmpFinicioactividad = null;
            } else {
              _tmpFinicioactividad = _cursor.getString(_cursorIndexOfFinicioactividad);
            }
            final String _tmpFvencimientooffline;
            if (_cursor.isNull(_cursorIndexOfFvencimientooffline)) {
              _tmpFvencimientooffline = null;
            } else {
              _tmpFvencimientooffline = _cursor.getString(_cursorIndexOfFvencimientooffline);
            }
            final Integer _tmpIcantidadlistasdeprecios;
            if (_cursor.isNull(_cursorIndexOfIcantidadlistasdeprecios)) {
              _tmpIcantidadlistasdeprecios = null;
            } else {
              _tmpIcantidadlistasdeprecios = _cursor.getInt(_cursorIndexOfIcantidadlistasdeprecios);
            }
            final Integer _tmpItimezoneoffset;
            if (_cursor.isNull(_cursorIndexOfItimezoneoffset)) {
              _tmpItimezoneoffset = null;
            } else {
              _tmpItimezoneoffset = _cursor.getInt(_cursorIndexOfItimezoneoffset);
            }
            final Integer _tmpIcantidaddemesas;
            if (_cursor.isNull(_cursorIndexOfIcantidaddemesas)) {
              _tmpIcantidaddemesas = null;
            } else {
              _tmpIcantidaddemesas = _cursor.getInt(_cursorIndexOfIcantidaddemesas);
            }
            final Integer _tmpIcantidadmeseros;
            if (_cursor.isNull(_cursorIndexOfIcantidadmeseros)) {
              _tmpIcantidadmeseros = null;
            } else {
              _tmpIcantidadmeseros = _cursor.getInt(_cursorIndexOfIcantidadmeseros);
            }
            final Integer _tmpIcantidadimpresoraspos;
            if (_cursor.isNull(_cursorIndexOfIcantidadimpresoraspos)) {
              _tmpIcantidadimpresoraspos = null;
            } else {
              _tmpIcantidadimpresoraspos = _cursor.getInt(_cursorIndexOfIcantidadimpresoraspos);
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
            final String _tmpSurlimage1;
            if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
              _tmpSurlimage1 = null;
            } else {
              _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
            }
            final Integer _tmpIdiavto1;
            if (_cursor.isNull(_cursorIndexOfIdiavto1)) {
              _tmpIdiavto1 = null;
            } else {
              _tmpIdiavto1 = _cursor.getInt(_cursorIndexOfIdiavto1);
            }
            final Integer _tmpIdiavto2;
            if (_cursor.isNull(_cursorIndexOfIdiavto2)) {
              _tmpIdiavto2 = null;
            } else {
              _tmpIdiavto2 = _cursor.getInt(_cursorIndexOfIdiavto2);
            }
            final String _tmpScurrencycode;
            if (_cursor.isNull(_cursorIndexOfScurrencycode)) {
              _tmpScurrencycode = null;
            } else {
              _tmpScurrencycode = _cursor.getString(_cursorIndexOfScurrencycode);
            }
            final String _tmpBamesvencido;
            if (_cursor.isNull(_cursorIndexOfBamesvencido)) {
              _tmpBamesvencido = null;
            } else {
              _tmpBamesvencido = _cursor.getString(_cursorIndexOfBamesvencido);
            }
            final Integer _tmpItipoabono;
            if (_cursor.isNull(_cursorIndexOfItipoabono)) {
              _tmpItipoabono = null;
            } else {
              _tmpItipoabono = _cursor.getInt(_cursorIndexOfItipoabono);
            }
            final String _tmpMpclientId;
            if (_cursor.isNull(_cursorIndexOfMpclientId)) {
              _tmpMpclientId = null;
            } else {
              _tmpMpclientId = _cursor.getString(_cursorIndexOfMpclientId);
            }
            final String _tmpMpclientSecret;
            if (_cursor.isNull(_cursorIndexOfMpclientSecret)) {
              _tmpMpclientSecret = null;
            } else {
              _tmpMpclientSecret = _cursor.getString(_cursorIndexOfMpclientSecret);
            }
            final String _tmpSreferido;
            if (_cursor.isNull(_cursorIndexOfSreferido)) {
              _tmpSreferido = null;
            } else {
              _tmpSreferido = _cursor.getString(_cursorIndexOfSreferido);
            }
            final String _tmpSingresosbrutos;
            if (_cursor.isNull(_cursorIndexOfSingresosbrutos)) {
              _tmpSingresosbrutos = null;
            } else {
              _tmpSingresosbrutos = _cursor.getString(_cursorIndexOfSingresosbrutos);
            }
            final String _tmpSiniciodeactividades;
            if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
              _tmpSiniciodeactividades = null;
            } else {
              _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
            }
            final Integer _tmpImesesstock;
            if (_cursor.isNull(_cursorIndexOfImesesstock)) {
              _tmpImesesstock = null;
            } else {
              _tmpImesesstock = _cursor.getInt(_cursorIndexOfImesesstock);
            }
            final String _tmpSlogo;
            if (_cursor.isNull(_cursorIndexOfSlogo)) {
              _tmpSlogo = null;
            } else {
              _tmpSlogo = _cursor.getString(_cursorIndexOfSlogo);
            }
            final String _tmpSencabezado1;
            if (_cursor.isNull(_cursorIndexOfSencabezado1)) {
              _tmpSencabezado1 = null;
            } else {
              _tmpSencabezado1 = _cursor.getString(_cursorIndexOfSencabezado1);
            }
            final String _tmpSencabezado2;
            if (_cursor.isNull(_cursorIndexOfSencabezado2)) {
              _tmpSencabezado2 = null;
            } else {
              _tmpSencabezado2 = _cursor.getString(_cursorIndexOfSencabezado2);
            }
            final String _tmpSpie;
            if (_cursor.isNull(_cursorIndexOfSpie)) {
              _tmpSpie = null;
            } else {
              _tmpSpie = _cursor.getString(_cursorIndexOfSpie);
            }
            final String _tmpSpie2;
            if (_cursor.isNull(_cursorIndexOfSpie2)) {
              _tmpSpie2 = null;
            } else {
              _tmpSpie2 = _cursor.getString(_cursorIndexOfSpie2);
            }
            final String _tmpSpie3;
            if (_cursor.isNull(_cursorIndexOfSpie3)) {
              _tmpSpie3 = null;
            } else {
              _tmpSpie3 = _cursor.getString(_cursorIndexOfSpie3);
            }
            final String _tmpBusarfidelizacion;
            if (_cursor.isNull(_cursorIndexOfBusarfidelizacion)) {
              _tmpBusarfidelizacion = null;
            } else {
              _tmpBusarfidelizacion = _cursor.getString(_cursorIndexOfBusarfidelizacion);
            }
            final String _tmpBmododesarrollo;
            if (_cursor.isNull(_cursorIndexOfBmododesarrollo)) {
              _tmpBmododesarrollo = null;
            } else {
              _tmpBmododesarrollo = _cursor.getString(_cursorIndexOfBmododesarrollo);
            }
            final String _tmpSlogoweb;
            if (_cursor.isNull(_cursorIndexOfSlogoweb)) {
              _tmpSlogoweb = null;
            } else {
              _tmpSlogoweb = _cursor.getString(_cursorIndexOfSlogoweb);
            }
            final Integer _tmpIprefenciastockweb;
            if (_cursor.isNull(_cursorIndexOfIprefenciastockweb)) {
              _tmpIprefenciastockweb = null;
            } else {
              _tmpIprefenciastockweb = _cursor.getInt(_cursorIndexOfIprefenciastockweb);
            }
            final String _tmpSnombrefantasia;
            if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
              _tmpSnombrefantasia = null;
            } else {
              _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
            }
            final String _tmpSfavicon;
            if (_cursor.isNull(_cursorIndexOfSfavicon)) {
              _tmpSfavicon = null;
            } else {
              _tmpSfavicon = _cursor.getString(_cursorIndexOfSfavicon);
            }
            final String _tmpBusarauth;
            if (_cursor.isNull(_cursorIndexOfBusarauth)) {
              _tmpBusarauth = null;
            } else {
              _tmpBusarauth = _cursor.getString(_cursorIndexOfBusarauth);
            }
            final String _tmpSwoocommerceurl;
            if (_cursor.isNull(_cursorIndexOfSwoocommerceurl)) {
              _tmpSwoocommerceurl = null;
            } else {
              _tmpSwoocommerceurl = _cursor.getString(_cursorIndexOfSwoocommerceurl);
            }
            final String _tmpSwoocommerceuser;
            if (_cursor.isNull(_cursorIndexOfSwoocommerceuser)) {
              _tmpSwoocommerceuser = null;
            } else {
              _tmpSwoocommerceuser = _cursor.getString(_cursorIndexOfSwoocommerceuser);
            }
            final String _tmpSwoocommercepass;
            if (_cursor.isNull(_cursorIndexOfSwoocommercepass)) {
              _tmpSwoocommercepass = null;
            } else {
              _tmpSwoocommercepass = _cursor.getString(_cursorIndexOfSwoocommercepass);
            }
            // REAL columns are read with getDouble into a boxed Double. A stored 1000.5 comes back
            // as 1000.5, and NULL comes back as null rather than 0.0, which keeps an unset amount
            // separate from a zero amount.
            final Double _tmpRmontomaximoticket;
            if (_cursor.isNull(_cursorIndexOfRmontomaximoticket)) {
              _tmpRmontomaximoticket = null;
            } else {
              _tmpRmontomaximoticket = _cursor.getDouble(_cursorIndexOfRmontomaximoticket);
            }
            final String _tmpBnorepetircodigos;
            if (_cursor.isNull(_cursorIndexOfBnorepetircodigos)) {
              _tmpBnorepetircodigos = null;
            } else {
              _tmpBnorepetircodigos = _cursor.getString(_cursorIndexOfBnorepetircodigos);
            }
            final Integer _tmpIlistadepreciosorder;
            if (_cursor.isNull(_cursorIndexOfIlistadepreciosorder)) {
              _tmpIlistadepreciosorder = null;
            } else {
              _tmpIlistadepreciosorder = _cursor.getInt(_cursorIndexOfIlistadepreciosorder);
            }
            final Integer _tmpItemaorder;
            if (_cursor.isNull(_cursorIndexOfItemaorder)) {
              _tmpItemaorder = null;
            } else {
              _tmpItemaorder = _cursor.getInt(_cursorIndexOfItemaorder);
            }
            final String _tmpBpedirnumerostarjeta;
            if (_cursor.isNull(_cursorIndexOfBpedirnumerostarjeta)) {
              _tmpBpedirnumerostarjeta = null;
            } else {
              _tmpBpedirnumerostarjeta = _cursor.getString(_cursorIndexOfBpedirnumerostarjeta);
            }
            final String _tmpBemitirtipom;
            if (_cursor.isNull(_cursorIndexOfBemitirtipom)) {
              _tmpBemitirtipom = null;
            } else {
              _tmpBemitirtipom = _cursor.getString(_cursorIndexOfBemitirtipom);
            }
            final String _tmpButilizarrg4520;
            if (_cursor.isNull(_cursorIndexOfButilizarrg4520)) {
              _tmpButilizarrg4520 = null;
            } else {
              _tmpButilizarrg4520 = _cursor.getString(_cursorIndexOfButilizarrg4520);
            }
            final String _tmpBusarprecioneto;
            if (_cursor.isNull(_cursorIndexOfBusarprecioneto)) {
              _tmpBusarprecioneto = null;
            } else {
              _tmpBusarprecioneto = _cursor.getString(_cursorIndexOfBusarprecioneto);
            }
            final String _tmpScolortemaorder;
            if (_cursor.isNull(_cursorIndexOfScolortemaorder)) {
              _tmpScolortemaorder = null;
            } else {
              _tmpScolortemaorder = _cursor.getString(_cursorIndexOfScolortemaorder);
            }
            final String _tmpMpuserId;
            if (_cursor.isNull(_cursorIndexOfMpuserId)) {
              _tmpMpuserId = null;
            } else {
              _tmpMpuserId = _cursor.getString(_cursorIndexOfMpuserId);
            }
            final String _tmpMpaccessToken;
            if (_cursor.isNull(_cursorIndexOfMpaccessToken)) {
              _tmpMpaccessToken = null;
            } else {
              _tmpMpaccessToken = _cursor.getString(_cursorIndexOfMpaccessToken);
            }
            final Double _tmpRmontomaximoticketconsumidorfinal;
            if (_cursor.isNull(_cursorIndexOfRmontomaximoticketconsumidorfinal)) {
              _tmpRmontomaximoticketconsumidorfinal = null;
            } else {
              _tmpRmontomaximoticketconsumidorfinal = _cursor.getDouble(_cursorIndexOfRmontomaximoticketconsumidorfinal);
            }
            final String _tmpBusargetin;
            if (_cursor.isNull(_cursorIndexOfBusargetin)) {
              _tmpBusargetin = null;
            } else {
              _tmpBusargetin = _cursor.getString(_cursorIndexOfBusargetin);
            }
            final String _tmpMprefreshToken;
            if (_cursor.isNull(_cursorIndexOfMprefreshToken)) {
              _tmpMprefreshToken = null;
            } else {
              _tmpMprefreshToken = _cursor.getString(_cursorIndexOfMprefreshToken);
            }
            final String _tmpMpcode;
            if (_cursor.isNull(_cursorIndexOfMpcode)) {
              _tmpMpcode = null;
            } else {
              _tmpMpcode = _cursor.getString(_cursorIndexOfMpcode);
            }
            final String _tmpMprefreshDate;
            if (_cursor.isNull(_cursorIndexOfMprefreshDate)) {
              _tmpMprefreshDate = null;
            } else {
              _tmpMprefreshDate = _cursor.getString(_cursorIndexOfMprefreshDate);
            }
            final String _tmpBusarmenuqr;
            if (_cursor.isNull(_cursorIndexOfBusarmenuqr)) {
              _tmpBusarmenuqr = null;
            } else {
              _tmpBusarmenuqr = _cursor.getString(_cursorIndexOfBusarmenuqr);
            }
            final String _tmpBactualizarpreciodesdeelcosto;
            if (_cursor.isNull(_cursorIndexOfBactualizarpreciodesdeelcosto)) {
              _tmpBactualizarpreciodesdeelcosto = null;
            } else {
              _tmpBactualizarpreciodesdeelcosto = _cursor.getString(_cursorIndexOfBactualizarpreciodesdeelcosto);
            }
            final Double _tmpRpoliticaderedondeocompras;
            if (_cursor.isNull(_cursorIndexOfRpoliticaderedondeocompras)) {
              _tmpRpoliticaderedondeocompras = null;
            } else {
              _tmpRpoliticaderedondeocompras = _cursor.getDouble(_cursorIndexOfRpoliticaderedondeocompras);
            }
            final String _tmpSsuscripcionid;
            if (_cursor.isNull(_cursorIndexOfSsuscripcionid)) {
              _tmpSsuscripcionid = null;
            } else {
              _tmpSsuscripcionid = _cursor.getString(_cursorIndexOfSsuscripcionid);
            }
            final String _tmpSclienteid;
            if (_cursor.isNull(_cursorIndexOfSclienteid)) {
              _tmpSclienteid = null;
            } else {
              _tmpSclienteid = _cursor.getString(_cursorIndexOfSclienteid);
            }
            final String _tmpBabonocobradoporeldistribuidor;
            if (_cursor.isNull(_cursorIndexOfBabonocobradoporeldistribuidor)) {
              _tmpBabonocobradoporeldistribuidor = null;
            } else {
              _tmpBabonocobradoporeldistribuidor = _cursor.getString(_cursorIndexOfBabonocobradoporeldistribuidor);
            }
            final String _tmpStiendanubeaccesstoken;
            if (_cursor.isNull(_cursorIndexOfStiendanubeaccesstoken)) {
              _tmpStiendanubeaccesstoken = null;
            } else {
              _tmpStiendanubeaccesstoken = _cursor.getString(_cursorIndexOfStiendanubeaccesstoken);
            }
            final String _tmpStiendanubeuserid;
            if (_cursor.isNull(_cursorIndexOfStiendanubeuserid)) {
              _tmpStiendanubeuserid = null;
            } else {
              _tmpStiendanubeuserid = _cursor.getString(_cursorIndexOfStiendanubeuserid);
            }
            final String _tmpSshopifytienda;
            if (_cursor.isNull(_cursorIndexOfSshopifytienda)) {
              _tmpSshopifytienda = null;
            } else {
              _tmpSshopifytienda = _cursor.getString(_cursorIndexOfSshopifytienda);
            }
            final String _tmpSshopifytoken;
            if (_cursor.isNull(_cursorIndexOfSshopifytoken)) {
              _tmpSshopifytoken = null;
            } else {
              _tmpSshopifytoken = _cursor.getString(_cursorIndexOfSshopifytoken);
            }
            final String _tmpSqrbindcomercio;
            if (_cursor.isNull(_cursorIndexOfSqrbindcomercio)) {
              _tmpSqrbindcomercio = null;
            } else {
              _tmpSqrbindcomercio = _cursor.getString(_cursorIndexOfSqrbindcomercio);
            }
            final String _tmpBnoverificarhardid;
            if (_cursor.isNull(_cursorIndexOfBnoverificarhardid)) {
              _tmpBnoverificarhardid = null;
            } else {
              _tmpBnoverificarhardid = _cursor.getString(_cursorIndexOfBnoverificarhardid);
            }
            final String _tmpBventatarjetaenblanco;
            if (_cursor.isNull(_cursorIndexOfBventatarjetaenblanco)) {
              _tmpBventatarjetaenblanco = null;
            } else {
              _tmpBventatarjetaenblanco = _cursor.getString(_cursorIndexOfBventatarjetaenblanco);
            }
            final String _tmpSunicobrosapikey;
            if (_cursor.isNull(_cursorIndexOfSunicobrosapikey)) {
              _tmpSunicobrosapikey = null;
            } else {
              _tmpSunicobrosapikey = _cursor.getString(_cursorIndexOfSunicobrosapikey);
            }
            final String _tmpSunicobrosaccesstoken;
            if (_cursor.isNull(_cursorIndexOfSunicobrosaccesstoken)) {
              _tmpSunicobrosaccesstoken = null;
            } else {
              _tmpSunicobrosaccesstoken = _cursor.getString(_cursorIndexOfSunicobrosaccesstoken);
            }
            final String _tmpSfiservapikey;
            if (_cursor.isNull(_cursorIndexOfSfiservapikey)) {
              _tmpSfiservapikey = null;
            } else {
              _tmpSfiservapikey = _cursor.getString(_cursorIndexOfSfiservapikey);
            }
            final String _tmpBfiservproduccion;
            if (_cursor.isNull(_cursorIndexOfBfiservproduccion)) {
              _tmpBfiservproduccion = null;
            } else {
              _tmpBfiservproduccion = _cursor.getString(_cursorIndexOfBfiservproduccion);
            }
            // All 91 values go to the Empresas constructor by position, so the argument order here
            // must match that constructor's parameter order exactly. Two adjacent String arguments
            // swapped would still compile and would put values into the wrong fields without any
            // error.
            _result = new Empresas(_tmpId,_tmpSrazonsocial,_tmpSdominio,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSsimbolomoneda,_tmpIcantidaddecimales,_tmpBactivo,_tmpBusardelivery,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBsoporteadicional,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpFinicioactividad,_tmpFvencimientooffline,_tmpIcantidadlistasdeprecios,_tmpItimezoneoffset,_tmpIcantidaddemesas,_tmpIcantidadmeseros,_tmpIcantidadimpresoraspos,_tmpSprovincia,_tmpSpais,_tmpSurlimage1,_tmpIdiavto1,_tmpIdiavto2,_tmpScurrencycode,_tmpBamesvencido,_tmpItipoabono,_tmpMpclientId,_tmpMpclientSecret,_tmpSreferido,_tmpSingresosbrutos,_tmpSiniciodeactividades,_tmpImesesstock,_tmpSlogo,_tmpSencabezado1,_tmpSencabezado2,_tmpSpie,_tmpSpie2,_tmpSpie3,_tmpBusarfidelizacion,_tmpBmododesarrollo,_tmpSlogoweb,_tmpIprefenciastockweb,_tmpSnombrefantasia,_tmpSfavicon,_tmpBusarauth,_tmpSwoocommerceurl,_tmpSwoocommerceuser,_tmpSwoocommercepass,_tmpRmontomaximoticket,_tmpBnorepetircodigos,_tmpIlistadepreciosorder,_tmpItemaorder,_tmpBpedirnumerostarjeta,_tmpBemitirtipom,_tmpButilizarrg4520,_tmpBusarprecioneto,_tmpScolortemaorder,_tmpMpuserId,_tmpMpaccessToken,_tmpRmontomaximoticketconsumidorfinal,_tmpBusargetin,_tmpMprefreshToken,_tmpMpcode,_tmpMprefreshDate,_tmpBusarmenuqr,_tmpBactualizarpreciodesdeelcosto,_tmpRpoliticaderedondeocompras,_tmpSsuscripcionid,_tmpSclienteid,_tmpBabonocobradoporeldistribuidor,_tmpStiendanubeaccesstoken,_tmpStiendanubeuserid,_tmpSshopifytienda,_tmpSshopifytoken,_tmpSqrbindcomercio,_tmpBnoverificarhardid,_tmpBventatarjetaenblanco,_tmpSunicobrosapikey,_tmpSunicobrosaccesstoken,_tmpSfiservapikey,_tmpBfiservproduccion);
          } else {
            // Empty table: the LiveData emits null, so an observer sees null rather than an
            // Empresas with empty fields.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The query object stays acquired for later
          // re-runs until finalize.
          _cursor.close();
        }
      }

      // finalize releases the query object back to Room's pool when the Callable is
      // garbage-collected, that is, once nothing references this LiveData's compute function.
      // Until then the object stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of traerEmpresa. It runs the same single-row query once on the calling
  // thread and returns an Empresas or null, without observing later changes.
  @Override
  public Empresas traerEmpresas() {
    // Same LIMIT 1 without ORDER BY: when Empresas holds several rows, which one comes back is
    // left to SQLite.
    final String _sql = "SELECT * FROM Empresas LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the suspending-transaction check before any cursor is opened, so a disallowed call
    // fails before reading.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and cannot be cancelled. It stays open until the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups happen once per call, before moveToFirst, because a cursor knows its column
      // names even with no rows. A schema mismatch therefore throws even when the table is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdominio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdominio");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSsimbolomoneda = CursorUtil.getColumnIndexOrThrow(_cursor, "ssimbolomoneda");
      final int _cursorIndexOfIcantidaddecimales = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddecimales");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBusardelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "busardelivery");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBsoporteadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "bsoporteadicional");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfFinicioactividad = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioactividad");
      final int _cursorIndexOfFvencimientooffline = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimientooffline");
      final int _cursorIndexOfIcantidadlistasdeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadlistasdeprecios");
      final int _cursorIndexOfItimezoneoffset = CursorUtil.getColumnIndexOrThrow(_cursor, "itimezoneoffset");
      final int _cursorIndexOfIcantidaddemesas = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddemesas");
      final int _cursorIndexOfIcantidadmeseros = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadmeseros");
      final int _cursorIndexOfIcantidadimpresoraspos = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpresoraspos");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIdiavto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto1");
      final int _cursorIndexOfIdiavto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto2");
      final int _cursorIndexOfScurrencycode = CursorUtil.getColumnIndexOrThrow(_cursor, "scurrencycode");
      final int _cursorIndexOfBamesvencido = CursorUtil.getColumnIndexOrThrow(_cursor, "bamesvencido");
      final int _cursorIndexOfItipoabono = CursorUtil.getColumnIndexOrThrow(_cursor, "itipoabono");
      final int _cursorIndexOfMpclientId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_id");
      final int _cursorIndexOfMpclientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_secret");
      final int _cursorIndexOfSreferido = CursorUtil.getColumnIndexOrThrow(_cursor, "sreferido");
      final int _cursorIndexOfSingresosbrutos = CursorUtil.getColumnIndexOrThrow(_cursor, "singresosbrutos");
      final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
      final int _cursorIndexOfImesesstock = CursorUtil.getColumnIndexOrThrow(_cursor, "imesesstock");
      final int _cursorIndexOfSlogo = CursorUtil.getColumnIndexOrThrow(_cursor, "slogo");
      final int _cursorIndexOfSencabezado1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado1");
      final int _cursorIndexOfSencabezado2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado2");
      final int _cursorIndexOfSpie = CursorUtil.getColumnIndexOrThrow(_cursor, "spie");
      final int _cursorIndexOfSpie2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie2");
      final int _cursorIndexOfSpie3 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie3");
      final int _cursorIndexOfBusarfidelizacion = CursorUtil.getColumnIndexOrThrow(_cursor, "busarfidelizacion");
      final int _cursorIndexOfBmododesarrollo = CursorUtil.getColumnIndexOrThrow(_cursor, "bmododesarrollo");
      final int _cursorIndexOfSlogoweb = CursorUtil.getColumnIndexOrThrow(_cursor, "slogoweb");
      final int _cursorIndexOfIprefenciastockweb = CursorUtil.getColumnIndexOrThrow(_cursor, "iprefenciastockweb");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      final int _cursorIndexOfSfavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "sfavicon");
      final int _cursorIndexOfBusarauth = CursorUtil.getColumnIndexOrThrow(_cursor, "busarauth");
      final int _cursorIndexOfSwoocommerceurl = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceurl");
      final int _cursorIndexOfSwoocommerceuser = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceuser");
      final int _cursorIndexOfSwoocommercepass = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommercepass");
      final int _cursorIndexOfRmontomaximoticket = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticket");
      final int _cursorIndexOfBnorepetircodigos = CursorUtil.getColumnIndexOrThrow(_cursor, "bnorepetircodigos");
      final int _cursorIndexOfIlistadepreciosorder = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciosorder");
      final int _cursorIndexOfItemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemaorder");
      final int _cursorIndexOfBpedirnumerostarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "bpedirnumerostarjeta");
      final int _cursorIndexOfBemitirtipom = CursorUtil.getColumnIndexOrThrow(_cursor, "bemitirtipom");
      final int _cursorIndexOfButilizarrg4520 = CursorUtil.getColumnIndexOrThrow(_cursor, "butilizarrg4520");
      final int _cursorIndexOfBusarprecioneto = CursorUtil.getColumnIndexOrThrow(_cursor, "busarprecioneto");
      final int _cursorIndexOfScolortemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortemaorder");
      final int _cursorIndexOfMpuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpuser_id");
      final int _cursorIndexOfMpaccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mpaccess_token");
      final int _cursorIndexOfRmontomaximoticketconsumidorfinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticketconsumidorfinal");
      final int _cursorIndexOfBusargetin = CursorUtil.getColumnIndexOrThrow(_cursor, "busargetin");
      final int _cursorIndexOfMprefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_token");
      final int _cursorIndexOfMpcode = CursorUtil.getColumnIndexOrThrow(_cursor, "mpcode");
      final int _cursorIndexOfMprefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_date");
      final int _cursorIndexOfBusarmenuqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarmenuqr");
      final int _cursorIndexOfBactualizarpreciodesdeelcosto = CursorUtil.getColumnIndexOrThrow(_cursor, "bactualizarpreciodesdeelcosto");
      final int _cursorIndexOfRpoliticaderedondeocompras = CursorUtil.getColumnIndexOrThrow(_cursor, "rpoliticaderedondeocompras");
      final int _cursorIndexOfSsuscripcionid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssuscripcionid");
      final int _cursorIndexOfSclienteid = CursorUtil.getColumnIndexOrThrow(_cursor, "sclienteid");
      final int _cursorIndexOfBabonocobradoporeldistribuidor = CursorUtil.getColumnIndexOrThrow(_cursor, "babonocobradoporeldistribuidor");
      final int _cursorIndexOfStiendanubeaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeaccesstoken");
      final int _cursorIndexOfStiendanubeuserid = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeuserid");
      final int _cursorIndexOfSshopifytienda = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytienda");
      final int _cursorIndexOfSshopifytoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytoken");
      final int _cursorIndexOfSqrbindcomercio = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcomercio");
      final int _cursorIndexOfBnoverificarhardid = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverificarhardid");
      final int _cursorIndexOfBventatarjetaenblanco = CursorUtil.getColumnIndexOrThrow(_cursor, "bventatarjetaenblanco");
      final int _cursorIndexOfSunicobrosapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosapikey");
      final int _cursorIndexOfSunicobrosaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosaccesstoken");
      final int _cursorIndexOfSfiservapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservapikey");
      final int _cursorIndexOfBfiservproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservproduccion");
      final Empresas _result;
      // moveToFirst returns false for an empty table, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdominio;
        if (_cursor.isNull(_cursorIndexOfSdominio)) {
          _tmpSdominio = null;
        } else {
          _tmpSdominio = _cursor.getString(_cursorIndexOfSdominio);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSsimbolomoneda;
        if (_cursor.isNull(_cursorIndexOfSsimbolomoneda)) {
          _tmpSsimbolomoneda = null;
        } else {
          _tmpSsimbolomoneda = _cursor.getString(_cursorIndexOfSsimbolomoneda);
        }
        // Each temporary's type (String, Integer or Double) must agree with the matching Empresas
        // constructor parameter. The reader picks getString, getInt or getDouble to mirror
        // bindString, bindLong or bindDouble in the insertion adapter.
        final Integer _tmpIcantidaddecimales;
        if (_cursor.isNull(_cursorIndexOfIcantidaddecimales)) {
          _tmpIcantidaddecimales = null;
        } else {
          _tmpIcantidaddecimales = _cursor.getInt(_cursorIndexOfIcantidaddecimales);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBusardelivery;
        if (_cursor.isNull(_cursorIndexOfBusardelivery)) {
          _tmpBusardelivery = null;
        } else {
          _tmpBusardelivery = _cursor.getString(_cursorIndexOfBusardelivery);
        }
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
        final String _tmpBsoporteadicional;
        if (_cursor.isNull(_cursorIndexOfBsoporteadicional)) {
          _tmpBsoporteadicional = null;
        } else {
          _tmpBsoporteadicional = _cursor.getString(_cursorIndexOfBsoporteadicional);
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
        final String _tmpFinicioactividad;
        if (_cursor.isNull(_cursorIndexOfFinicioactividad)) {
          _tmpFinicioactividad = null;
        } else {
          _tmpFinicioactividad = _cursor.getString(_cursorIndexOfFinicioactividad);
        }
        final String _tmpFvencimientooffline;
        if (_cursor.isNull(_cursorIndexOfFvencimientooffline)) {
          _tmpFvencimientooffline = null;
        } else {
          _tmpFvencimientooffline = _cursor.getString(_cursorIndexOfFvencimientooffline);
        }
        final Integer _tmpIcantidadlistasdeprecios;
        if (_cursor.isNull(_cursorIndexOfIcantidadlistasdeprecios)) {
          _tmpIcantidadlistasdeprecios = null;
        } else {
          _tmpIcantidadlistasdeprecios = _cursor.getInt(_cursorIndexOfIcantidadlistasdeprecios);
        }
        final Integer _tmpItimezoneoffset;
        if (_cursor.isNull(_cursorIndexOfItimezoneoffset)) {
          _tmpItimezoneoffset = null;
        } else {
          _tmpItimezoneoffset = _cursor.getInt(_cursorIndexOfItimezoneoffset);
        }
        final Integer _tmpIcantidaddemesas;
        if (_cursor.isNull(_cursorIndexOfIcantidaddemesas)) {
          _tmpIcantidaddemesas = null;
        } else {
          _tmpIcantidaddemesas = _cursor.getInt(_cursorIndexOfIcantidaddemesas);
        }
        final Integer _tmpIcantidadmeseros;
        if (_cursor.isNull(_cursorIndexOfIcantidadmeseros)) {
          _tmpIcantidadmeseros = null;
        } else {
          _tmpIcantidadmeseros = _cursor.getInt(_cursorIndexOfIcantidadmeseros);
        }
        final Integer _tmpIcantidadimpresoraspos;
        if (_cursor.isNull(_cursorIndexOfIcantidadimpresoraspos)) {
          _tmpIcantidadimpresoraspos = null;
        } else {
          _tmpIcantidadimpresoraspos = _cursor.getInt(_cursorIndexOfIcantidadimpresoraspos);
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
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final Integer _tmpIdiavto1;
        if (_cursor.isNull(_cursorIndexOfIdiavto1)) {
          _tmpIdiavto1 = null;
        } else {
          _tmpIdiavto1 = _cursor.getInt(_cursorIndexOfIdiavto1);
        }
        final Integer _tmpIdiavto2;
        if (_cursor.isNull(_cursorIndexOfIdiavto2)) {
          _tmpIdiavto2 = null;
        } else {
          _tmpIdiavto2 = _cursor.getInt(_cursorIndexOfIdiavto2);
        }
        final String _tmpScurrencycode;
        if (_cursor.isNull(_cursorIndexOfScurrencycode)) {
          _tmpScurrencycode = null;
        } else {
          _tmpScurrencycode = _cursor.getString(_cursorIndexOfScurrencycode);
        }
        final String _tmpBamesvencido;
        if (_cursor.isNull(_cursorIndexOfBamesvencido)) {
          _tmpBamesvencido = null;
        } else {
          _tmpBamesvencido = _cursor.getString(_cursorIndexOfBamesvencido);
        }
        final Integer _tmpItipoabono;
        if (_cursor.isNull(_cursorIndexOfItipoabono)) {
          _tmpItipoabono = null;
        } else {
          _tmpItipoabono = _cursor.getInt(_cursorIndexOfItipoabono);
        }
        final String _tmpMpclientId;
        if (_cursor.isNull(_cursorIndexOfMpclientId)) {
          _tmpMpclientId = null;
        } else {
          _tmpMpclientId = _cursor.getString(_cursorIndexOfMpclientId);
        }
        final String _tmpMpclientSecret;
        if (_cursor.isNull(_cursorIndexOfMpclientSecret)) {
          _tmpMpclientSecret = null;
        } else {
          _tmpMpclientSecret = _cursor.getString(_cursorIndexOfMpclientSecret);
        }
        final String _tmpSreferido;
        if (_cursor.isNull(_cursorIndexOfSreferido)) {
          _tmpSreferido = null;
        } else {
          _tmpSreferido = _cursor.getString(_cursorIndexOfSreferido);
        }
        final String _tmpSingresosbrutos;
        if (_cursor.isNull(_cursorIndexOfSingresosbrutos)) {
          _tmpSingresosbrutos = null;
        } else {
          _tmpSingresosbrutos = _cursor.getString(_cursorIndexOfSingresosbrutos);
        }
        final String _tmpSiniciodeactividades;
        if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
          _tmpSiniciodeactividades = null;
        } else {
          _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
        }
        final Integer _tmpImesesstock;
        if (_cursor.isNull(_cursorIndexOfImesesstock)) {
          _tmpImesesstock = null;
        } else {
          _tmpImesesstock = _cursor.getInt(_cursorIndexOfImesesstock);
        }
        final String _tmpSlogo;
        if (_cursor.isNull(_cursorIndexOfSlogo)) {
          _tmpSlogo = null;
        } else {
          _tmpSlogo = _cursor.getString(_cursorIndexOfSlogo);
        }
        final String _tmpSencabezado1;
        if (_cursor.isNull(_cursorIndexOfSencabezado1)) {
          _tmpSencabezado1 = null;
        } else {
          _tmpSencabezado1 = _cursor.getString(_cursorIndexOfSencabezado1);
        }
        final String _tmpSencabezado2;
        if (_cursor.isNull(_cursorIndexOfSencabezado2)) {
          _tmpSencabezado2 = null;
        } else {
          _tmpSencabezado2 = _cursor.getString(_cursorIndexOfSencabezado2);
        }
        final String _tmpSpie;
        if (_cursor.isNull(_cursorIndexOfSpie)) {
          _tmpSpie = null;
        } else {
          _tmpSpie = _cursor.getString(_cursorIndexOfSpie);
        }
        final String _tmpSpie2;
        if (_cursor.isNull(_cursorIndexOfSpie2)) {
          _tmpSpie2 = null;
        } else {
          _tmpSpie2 = _cursor.getString(_cursorIndexOfSpie2);
        }
        final String _tmpSpie3;
        if (_cursor.isNull(_cursorIndexOfSpie3)) {
          _tmpSpie3 = null;
        } else {
          _tmpSpie3 = _cursor.getString(_cursorIndexOfSpie3);
        }
        final String _tmpBusarfidelizacion;
        if (_cursor.isNull(_cursorIndexOfBusarfidelizacion)) {
          _tmpBusarfidelizacion = null;
        } else {
          _tmpBusarfidelizacion = _cursor.getString(_cursorIndexOfBusarfidelizacion);
        }
        final String _tmpBmododesarrollo;
        if (_cursor.isNull(_cursorIndexOfBmododesarrollo)) {
          _tmpBmododesarrollo = null;
        } else {
          _tmpBmododesarrollo = _cursor.getString(_cursorIndexOfBmododesarrollo);
        }
        final String _tmpSlogoweb;
        if (_cursor.isNull(_cursorIndexOfSlogoweb)) {
          _tmpSlogoweb = null;
        } else {
          _tmpSlogoweb = _cursor.getString(_cursorIndexOfSlogoweb);
        }
        final Integer _tmpIprefenciastockweb;
        if (_cursor.isNull(_cursorIndexOfIprefenciastockweb)) {
          _tmpIprefenciastockweb = null;
        } else {
          _tmpIprefenciastockweb = _cursor.getInt(_cursorIndexOfIprefenciastockweb);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        final String _tmpSfavicon;
        if (_cursor.isNull(_cursorIndexOfSfavicon)) {
          _tmpSfavicon = null;
        } else {
          _tmpSfavicon = _cursor.getString(_cursorIndexOfSfavicon);
        }
        final String _tmpBusarauth;
        if (_cursor.isNull(_cursorIndexOfBusarauth)) {
          _tmpBusarauth = null;
        } else {
          _tmpBusarauth = _cursor.getString(_cursorIndexOfBusarauth);
        }
        final String _tmpSwoocommerceurl;
        if (_cursor.isNull(_cursorIndexOfSwoocommerceurl)) {
          _tmpSwoocommerceurl = null;
        } else {
          _tmpSwoocommerceurl = _cursor.getString(_cursorIndexOfSwoocommerceurl);
        }
        final String _tmpSwoocommerceuser;
        if (_cursor.isNull(_cursorIndexOfSwoocommerceuser)) {
          _tmpSwoocommerceuser = null;
        } else {
          _tmpSwoocommerceuser = _cursor.getString(_cursorIndexOfSwoocommerceuser);
        }
        final String _tmpSwoocommercepass;
        if (_cursor.isNull(_cursorIndexOfSwoocommercepass)) {
          _tmpSwoocommercepass = null;
        } else {
          _tmpSwoocommercepass = _cursor.getString(_cursorIndexOfSwoocommercepass);
        }
        // rmontomaximoticket is read through getDouble even when SQLite holds an integer value
        // there, so a stored 500 is returned as 500.0.
        final Double _tmpRmontomaximoticket;
        if (_cursor.isNull(_cursorIndexOfRmontomaximoticket)) {
          _tmpRmontomaximoticket = null;
        } else {
          _tmpRmontomaximoticket = _cursor.getDouble(_cursorIndexOfRmontomaximoticket);
        }
        final String _tmpBnorepetircodigos;
        if (_cursor.isNull(_cursorIndexOfBnorepetircodigos)) {
          _tmpBnorepetircodigos = null;
        } else {
          _tmpBnorepetircodigos = _cursor.getString(_cursorIndexOfBnorepetircodigos);
        }
        final Integer _tmpIlistadepreciosorder;
        if (_cursor.isNull(_cursorIndexOfIlistadepreciosorder)) {
          _tmpIlistadepreciosorder = null;
        } else {
          _tmpIlistadepreciosorder = _cursor.getInt(_cursorIndexOfIlistadepreciosorder);
        }
        final Integer _tmpItemaorder;
        if (_cursor.isNull(_cursorIndexOfItemaorder)) {
          _tmpItemaorder = null;
        } else {
          _tmpItemaorder = _cursor.getInt(_cursorIndexOfItemaorder);
        }
        final String _tmpBpedirnumerostarjeta;
        if (_cursor.isNull(_cursorIndexOfBpedirnumerostarjeta)) {
          _tmpBpedirnumerostarjeta = null;
        } else {
          _tmpBpedirnumerostarjeta = _cursor.getString(_cursorIndexOfBpedirnumerostarjeta);
        }
        final String _tmpBemitirtipom;
        if (_cursor.isNull(_cursorIndexOfBemitirtipom)) {
          _tmpBemitirtipom = null;
        } else {
          _tmpBemitirtipom = _cursor.getString(_cursorIndexOfBemitirtipom);
        }
        final String _tmpButilizarrg4520;
        if (_cursor.isNull(_cursorIndexOfButilizarrg4520)) {
          _tmpButilizarrg4520 = null;
        } else {
          _tmpButilizarrg4520 = _cursor.getString(_cursorIndexOfButilizarrg4520);
        }
        final String _tmpBusarprecioneto;
        if (_cursor.isNull(_cursorIndexOfBusarprecioneto)) {
          _tmpBusarprecioneto = null;
        } else {
          _tmpBusarprecioneto = _cursor.getString(_cursorIndexOfBusarprecioneto);
        }
        final String _tmpScolortemaorder;
        if (_cursor.isNull(_cursorIndexOfScolortemaorder)) {
          _tmpScolortemaorder = null;
        } else {
          _tmpScolortemaorder = _cursor.getString(_cursorIndexOfScolortemaorder);
        }
        final String _tmpMpuserId;
        if (_cursor.isNull(_cursorIndexOfMpuserId)) {
          _tmpMpuserId = null;
        } else {
          _tmpMpuserId = _cursor.getString(_cursorIndexOfMpuserId);
        }
        final String _tmpMpaccessToken;
        if (_cursor.isNull(_cursorIndexOfMpaccessToken)) {
          _tmpMpaccessToken = null;
        } else {
          _tmpMpaccessToken = _cursor.getString(_cursorIndexOfMpaccessToken);
        }
        final Double _tmpRmontomaximoticketconsumidorfinal;
        if (_cursor.isNull(_cursorIndexOfRmontomaximoticketconsumidorfinal)) {
          _tmpRmontomaximoticketconsumidorfinal = null;
        } else {
          _tmpRmontomaximoticketconsumidorfinal = _cursor.getDouble(_cursorIndexOfRmontomaximoticketconsumidorfinal);
        }
        final String _tmpBusargetin;
        if (_cursor.isNull(_cursorIndexOfBusargetin)) {
          _tmpBusargetin = null;
        } else {
          _tmpBusargetin = _cursor.getString(_cursorIndexOfBusargetin);
        }
        final String _tmpMprefreshToken;
        if (_cursor.isNull(_cursorIndexOfMprefreshToken)) {
          _tmpMprefreshToken = null;
        } else {
          _tmpMprefreshToken = _cursor.getString(_cursorIndexOfMprefreshToken);
        }
        final String _tmpMpcode;
        if (_cursor.isNull(_cursorIndexOfMpcode)) {
          _tmpMpcode = null;
        } else {
          _tmpMpcode = _cursor.getString(_cursorIndexOfMpcode);
        }
        final String _tmpMprefreshDate;
        if (_cursor.isNull(_cursorIndexOfMprefreshDate)) {
          _tmpMprefreshDate = null;
        } else {
          _tmpMprefreshDate = _cursor.getString(_cursorIndexOfMprefreshDate);
        }
        final String _tmpBusarmenuqr;
        if (_cursor.isNull(_cursorIndexOfBusarmenuqr)) {
          _tmpBusarmenuqr = null;
        } else {
          _tmpBusarmenuqr = _cursor.getString(_cursorIndexOfBusarmenuqr);
        }
        final String _tmpBactualizarpreciodesdeelcosto;
        if (_cursor.isNull(_cursorIndexOfBactualizarpreciodesdeelcosto)) {
          _tmpBactualizarpreciodesdeelcosto = null;
        } else {
          _tmpBactualizarpreciodesdeelcosto = _cursor.getString(_cursorIndexOfBactualizarpreciodesdeelcosto);
        }
        final Double _tmpRpoliticaderedondeocompras;
        if (_cursor.isNull(_cursorIndexOfRpoliticaderedondeocompras)) {
          _tmpRpoliticaderedondeocompras = null;
        } else {
          _tmpRpoliticaderedondeocompras = _cursor.getDouble(_cursorIndexOfRpoliticaderedondeocompras);
        }
        final String _tmpSsuscripcionid;
        if (_cursor.isNull(_cursorIndexOfSsuscripcionid)) {
          _tmpSsuscripcionid = null;
        } else {
          _tmpSsuscripcionid = _cursor.getString(_cursorIndexOfSsuscripcionid);
        }
        final String _tmpSclienteid;
        if (_cursor.isNull(_cursorIndexOfSclienteid)) {
          _tmpSclienteid = null;
        } else {
          _tmpSclienteid = _cursor.getString(_cursorIndexOfSclienteid);
        }
        final String _tmpBabonocobradoporeldistribuidor;
        if (_cursor.isNull(_cursorIndexOfBabonocobradoporeldistribuidor)) {
          _tmpBabonocobradoporeldistribuidor = null;
        } else {
          _tmpBabonocobradoporeldistribuidor = _cursor.getString(_cursorIndexOfBabonocobradoporeldistribuidor);
        }
        final String _tmpStiendanubeaccesstoken;
        if (_cursor.isNull(_cursorIndexOfStiendanubeaccesstoken)) {
          _tmpStiendanubeaccesstoken = null;
        } else {
          _tmpStiendanubeaccesstoken = _cursor.getString(_cursorIndexOfStiendanubeaccesstoken);
        }
        final String _tmpStiendanubeuserid;
        if (_cursor.isNull(_cursorIndexOfStiendanubeuserid)) {
          _tmpStiendanubeuserid = null;
        } else {
          _tmpStiendanubeuserid = _cursor.getString(_cursorIndexOfStiendanubeuserid);
        }
        final String _tmpSshopifytienda;
        if (_cursor.isNull(_cursorIndexOfSshopifytienda)) {
          _tmpSshopifytienda = null;
        } else {
          _tmpSshopifytienda = _cursor.getString(_cursorIndexOfSshopifytienda);
        }
        final String _tmpSshopifytoken;
        if (_cursor.isNull(_cursorIndexOfSshopifytoken)) {
          _tmpSshopifytoken = null;
        } else {
          _tmpSshopifytoken = _cursor.getString(_cursorIndexOfSshopifytoken);
        }
        final String _tmpSqrbindcomercio;
        if (_cursor.isNull(_cursorIndexOfSqrbindcomercio)) {
          _tmpSqrbindcomercio = null;
        } else {
          _tmpSqrbindcomercio = _cursor.getString(_cursorIndexOfSqrbindcomercio);
        }
        final String _tmpBnoverificarhardid;
        if (_cursor.isNull(_cursorIndexOfBnoverificarhardid)) {
          _tmpBnoverificarhardid = null;
        } else {
          _tmpBnoverificarhardid = _cursor.getString(_cursorIndexOfBnoverificarhardid);
        }
        final String _tmpBventatarjetaenblanco;
        if (_cursor.isNull(_cursorIndexOfBventatarjetaenblanco)) {
          _tmpBventatarjetaenblanco = null;
        } else {
          _tmpBventatarjetaenblanco = _cursor.getString(_cursorIndexOfBventatarjetaenblanco);
        }
        final String _tmpSunicobrosapikey;
        if (_cursor.isNull(_cursorIndexOfSunicobrosapikey)) {
          _tmpSunicobrosapikey = null;
        } else {
          _tmpSunicobrosapikey = _cursor.getString(_cursorIndexOfSunicobrosapikey);
        }
        final String _tmpSunicobrosaccesstoken;
        if (_cursor.isNull(_cursorIndexOfSunicobrosaccesstoken)) {
          _tmpSunicobrosaccesstoken = null;
        } else {
          _tmpSunicobrosaccesstoken = _cursor.getString(_cursorIndexOfSunicobrosaccesstoken);
        }
        final String _tmpSfiservapikey;
        if (_cursor.isNull(_cursorIndexOfSfiservapikey)) {
          _tmpSfiservapikey = null;
        } else {
          _tmpSfiservapikey = _cursor.getString(_cursorIndexOfSfiservapikey);
        }
        final String _tmpBfiservproduccion;
        if (_cursor.isNull(_cursorIndexOfBfiservproduccion)) {
          _tmpBfiservproduccion = null;
        } else {
          _tmpBfiservproduccion = _cursor.getString(_cursorIndexOfBfiservproduccion);
        }
        // Same constructor call as in traerEmpresa. Any change to the Empresas constructor has to
        // be applied in all four readers, including the two list builders below.
        _result = new Empresas(_tmpId,_tmpSrazonsocial,_tmpSdominio,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSsimbolomoneda,_tmpIcantidaddecimales,_tmpBactivo,_tmpBusardelivery,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBsoporteadicional,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpFinicioactividad,_tmpFvencimientooffline,_tmpIcantidadlistasdeprecios,_tmpItimezoneoffset,_tmpIcantidaddemesas,_tmpIcantidadmeseros,_tmpIcantidadimpresoraspos,_tmpSprovincia,_tmpSpais,_tmpSurlimage1,_tmpIdiavto1,_tmpIdiavto2,_tmpScurrencycode,_tmpBamesvencido,_tmpItipoabono,_tmpMpclientId,_tmpMpclientSecret,_tmpSreferido,_tmpSingresosbrutos,_tmpSiniciodeactividades,_tmpImesesstock,_tmpSlogo,_tmpSencabezado1,_tmpSencabezado2,_tmpSpie,_tmpSpie2,_tmpSpie3,_tmpBusarfidelizacion,_tmpBmododesarrollo,_tmpSlogoweb,_tmpIprefenciastockweb,_tmpSnombrefantasia,_tmpSfavicon,_tmpBusarauth,_tmpSwoocommerceurl,_tmpSwoocommerceuser,_tmpSwoocommercepass,_tmpRmontomaximoticket,_tmpBnorepetircodigos,_tmpIlistadepreciosorder,_tmpItemaorder,_tmpBpedirnumerostarjeta,_tmpBemitirtipom,_tmpButilizarrg4520,_tmpBusarprecioneto,_tmpScolortemaorder,_tmpMpuserId,_tmpMpaccessToken,_tmpRmontomaximoticketconsumidorfinal,_tmpBusargetin,_tmpMprefreshToken,_tmpMpcode,_tmpMprefreshDate,_tmpBusarmenuqr,_tmpBactualizarpreciodesdeelcosto,_tmpRpoliticaderedondeocompras,_tmpSsuscripcionid,_tmpSclienteid,_tmpBabonocobradoporeldistribuidor,_tmpStiendanubeaccesstoken,_tmpStiendanubeuserid,_tmpSshopifytienda,_tmpSshopifytoken,_tmpSqrbindcomercio,_tmpBnoverificarhardid,_tmpBventatarjetaenblanco,_tmpSunicobrosapikey,_tmpSunicobrosaccesstoken,_tmpSfiservapikey,_tmpBfiservproduccion);
      } else {
        // No row: the caller receives null directly.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query object frees both resources even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of pending rows (insertedon or updatedon still null) whose id is greater than
  // offset, sorted by id and capped at limit rows. offset is an id value, not a row count: to get
  // the next page, pass the id of the last row of the previous page.
  @Override
  public List<Empresas> traerLoteParaCargarEnApi(final String offset, final int limit) {
    // Example with text ids: pending rows 'a1', 'a2' and 'b7', with offset 'a1' and limit 2, give
    // 'a2' and 'b7'. Calling again with 'b7' gives an empty list. Text compares character by
    // character, so '10' sorts before '9'. The parentheses matter: without them, AND would bind
    // tighter than OR, and the id filter would apply only to the updatedon test.
    final String _sql = "SELECT * FROM Empresas WHERE (insertedon IS NULL OR updatedon IS NULL) AND id > ? ORDER BY id LIMIT ?";
    // The query object is sized for two arguments: position 1 is the id bound and position 2 is
    // the row limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null offset is bound as SQL NULL, and id > NULL is never true, so a null offset returns an
    // empty list rather than the first page. Starting from the beginning needs a value that
    // compares lower than every id.
    if (offset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offset);
    }
    _argIndex = 2;
    // limit is bound as an integer. SQLite treats a negative LIMIT as no upper bound and 0 as no
    // rows, so limit -1 returns every remaining pending row after offset.
    _statement.bindLong(_argIndex, limit);
    // The suspending-transaction check runs after both arguments are bound but before the query
    // executes.
    __db.assertNotSuspendingTransaction();
    // Every row of the page is read from this cursor into memory before the method returns, so a
    // very large limit means a correspondingly large list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups are done once per call and shared by every row of the loop below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdominio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdominio");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSsimbolomoneda = CursorUtil.getColumnIndexOrThrow(_cursor, "ssimbolomoneda");
      final int _cursorIndexOfIcantidaddecimales = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddecimales");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBusardelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "busardelivery");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBsoporteadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "bsoporteadicional");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfFinicioactividad = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioactividad");
      final int _cursorIndexOfFvencimientooffline = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimientooffline");
      final int _cursorIndexOfIcantidadlistasdeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadlistasdeprecios");
      final int _cursorIndexOfItimezoneoffset = CursorUtil.getColumnIndexOrThrow(_cursor, "itimezoneoffset");
      final int _cursorIndexOfIcantidaddemesas = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddemesas");
      final int _cursorIndexOfIcantidadmeseros = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadmeseros");
      final int _cursorIndexOfIcantidadimpresoraspos = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpresoraspos");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIdiavto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto1");
      final int _cursorIndexOfIdiavto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto2");
      final int _cursorIndexOfScurrencycode = CursorUtil.getColumnIndexOrThrow(_cursor, "scurrencycode");
      final int _cursorIndexOfBamesvencido = CursorUtil.getColumnIndexOrThrow(_cursor, "bamesvencido");
      final int _cursorIndexOfItipoabono = CursorUtil.getColumnIndexOrThrow(_cursor, "itipoabono");
      final int _cursorIndexOfMpclientId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_id");
      final int _cursorIndexOfMpclientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_secret");
      final int _cursorIndexOfSreferido = CursorUtil.getColumnIndexOrThrow(_cursor, "sreferido");
      final int _cursorIndexOfSingresosbrutos = CursorUtil.getColumnIndexOrThrow(_cursor, "singresosbrutos");
      final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
      final int _cursorIndexOfImesesstock = CursorUtil.getColumnIndexOrThrow(_cursor, "imesesstock");
      final int _cursorIndexOfSlogo = CursorUtil.getColumnIndexOrThrow(_cursor, "slogo");
      final int _cursorIndexOfSencabezado1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado1");
      final int _cursorIndexOfSencabezado2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado2");
      final int _cursorIndexOfSpie = CursorUtil.getColumnIndexOrThrow(_cursor, "spie");
      final int _cursorIndexOfSpie2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie2");
      final int _cursorIndexOfSpie3 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie3");
      final int _cursorIndexOfBusarfidelizacion = CursorUtil.getColumnIndexOrThrow(_cursor, "busarfidelizacion");
      final int _cursorIndexOfBmododesarrollo = CursorUtil.getColumnIndexOrThrow(_cursor, "bmododesarrollo");
      final int _cursorIndexOfSlogoweb = CursorUtil.getColumnIndexOrThrow(_cursor, "slogoweb");
      final int _cursorIndexOfIprefenciastockweb = CursorUtil.getColumnIndexOrThrow(_cursor, "iprefenciastockweb");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      final int _cursorIndexOfSfavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "sfavicon");
      final int _cursorIndexOfBusarauth = CursorUtil.getColumnIndexOrThrow(_cursor, "busarauth");
      final int _cursorIndexOfSwoocommerceurl = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceurl");
      final int _cursorIndexOfSwoocommerceuser = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceuser");
      final int _cursorIndexOfSwoocommercepass = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommercepass");
      final int _cursorIndexOfRmontomaximoticket = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticket");
      final int _cursorIndexOfBnorepetircodigos = CursorUtil.getColumnIndexOrThrow(_cursor, "bnorepetircodigos");
      final int _cursorIndexOfIlistadepreciosorder = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciosorder");
      final int _cursorIndexOfItemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemaorder");
      final int _cursorIndexOfBpedirnumerostarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "bpedirnumerostarjeta");
      final int _cursorIndexOfBemitirtipom = CursorUtil.getColumnIndexOrThrow(_cursor, "bemitirtipom");
      final int _cursorIndexOfButilizarrg4520 = CursorUtil.getColumnIndexOrThrow(_cursor, "butilizarrg4520");
      final int _cursorIndexOfBusarprecioneto = CursorUtil.getColumnIndexOrThrow(_cursor, "busarprecioneto");
      final int _cursorIndexOfScolortemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortemaorder");
      final int _cursorIndexOfMpuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpuser_id");
      final int _cursorIndexOfMpaccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mpaccess_token");
      final int _cursorIndexOfRmontomaximoticketconsumidorfinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticketconsumidorfinal");
      final int _cursorIndexOfBusargetin = CursorUtil.getColumnIndexOrThrow(_cursor, "busargetin");
      final int _cursorIndexOfMprefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_token");
      final int _cursorIndexOfMpcode = CursorUtil.getColumnIndexOrThrow(_cursor, "mpcode");
      final int _cursorIndexOfMprefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_date");
      final int _cursorIndexOfBusarmenuqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarmenuqr");
      final int _cursorIndexOfBactualizarpreciodesdeelcosto = CursorUtil.getColumnIndexOrThrow(_cursor, "bactualizarpreciodesdeelcosto");
      final int _cursorIndexOfRpoliticaderedondeocompras = CursorUtil.getColumnIndexOrThrow(_cursor, "rpoliticaderedondeocompras");
      final int _cursorIndexOfSsuscripcionid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssuscripcionid");
      final int _cursorIndexOfSclienteid = CursorUtil.getColumnIndexOrThrow(_cursor, "sclienteid");
      final int _cursorIndexOfBabonocobradoporeldistribuidor = CursorUtil.getColumnIndexOrThrow(_cursor, "babonocobradoporeldistribuidor");
      final int _cursorIndexOfStiendanubeaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeaccesstoken");
      final int _cursorIndexOfStiendanubeuserid = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeuserid");
      final int _cursorIndexOfSshopifytienda = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytienda");
      final int _cursorIndexOfSshopifytoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytoken");
      final int _cursorIndexOfSqrbindcomercio = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcomercio");
      final int _cursorIndexOfBnoverificarhardid = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverificarhardid");
      final int _cursorIndexOfBventatarjetaenblanco = CursorUtil.getColumnIndexOrThrow(_cursor, "bventatarjetaenblanco");
      final int _cursorIndexOfSunicobrosapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosapikey");
      final int _cursorIndexOfSunicobrosaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosaccesstoken");
      final int _cursorIndexOfSfiservapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservapikey");
      final int _cursorIndexOfBfiservproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservproduccion");
      // The list is pre-sized to the cursor's row count, which is at most limit when limit is
      // non-negative. An empty page produces an empty list, never null.
      final List<Empresas> _result = new ArrayList<Empresas>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and stops after
      // the last. Rows arrive in ascending id order because of ORDER BY id.
      while(_cursor.moveToNext()) {
        // A new Empresas is built for every row, and the items share no objects with each other.
        final Empresas _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdominio;
        if (_cursor.isNull(_cursorIndexOfSdominio)) {
          _tmpSdominio = null;
        } else {
          _tmpSdominio = _cursor.getString(_cursorIndexOfSdominio);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSsimbolomoneda;
        if (_cursor.isNull(_cursorIndexOfSsimbolomoneda)) {
          _tmpSsimbolomoneda = null;
        } else {
          _tmpSsimbolomoneda = _cursor.getString(_cursorIndexOfSsimbolomoneda);
        }
        final Integer _tmpIcantidaddecimales;
        if (_cursor.isNull(_cursorIndexOfIcantidaddecimales)) {
          _tmpIcantidaddecimales = null;
        } else {
          _tmpIcantidaddecimales = _cursor.getInt(_cursorIndexOfIcantidaddecimales);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBusardelivery;
        if (_cursor.isNull(_cursorIndexOfBusardelivery)) {
          _tmpBusardelivery = null;
        } else {
          _tmpBusardelivery = _cursor.getString(_cursorIndexOfBusardelivery);
        }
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
        final String _tmpBsoporteadicional;
        if (_cursor.isNull(_cursorIndexOfBsoporteadicional)) {
          _tmpBsoporteadicional = null;
        } else {
          _tmpBsoporteadicional = _cursor.getString(_cursorIndexOfBsoporteadicional);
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
        // insertedon is read back like any other column. Every row in this result has at least one
        // of insertedon and updatedon null, since that is the WHERE condition.
        final String _tmpInsertedon;
        if (_cursor.isNull(_cursorIndexOfInsertedon)) {
          _tmpInsertedon = null;
        } else {
          _tmpInsertedon = _cursor.getString(_cursorIndexOfInsertedon);
        }
        // Selected rows have a null insertedon or updatedon, so the returned objects carry that
        // null. Saving one back unchanged through the insertion adapter keeps the row in the
        // pending set.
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
        final String _tmpFinicioactividad;
        if (_cursor.isNull(_cursorIndexOfFinicioactividad)) {
          _tmpFinicioactividad = null;
        } else {
          _tmpFinicioactividad = _cursor.getString(_cursorIndexOfFinicioactividad);
        }
        final String _tmpFvencimientooffline;
        if (_cursor.isNull(_cursorIndexOfFvencimientooffline)) {
          _tmpFvencimientooffline = null;
        } else {
          _tmpFvencimientooffline = _cursor.getString(_cursorIndexOfFvencimientooffline);
        }
        final Integer _tmpIcantidadlistasdeprecios;
        if (_cursor.isNull(_cursorIndexOfIcantidadlistasdeprecios)) {
          _tmpIcantidadlistasdeprecios = null;
        } else {
          _tmpIcantidadlistasdeprecios = _cursor.getInt(_cursorIndexOfIcantidadlistasdeprecios);
        }
        final Integer _tmpItimezoneoffset;
        if (_cursor.isNull(_cursorIndexOfItimezoneoffset)) {
          _tmpItimezoneoffset = null;
        } else {
          _tmpItimezoneoffset = _cursor.getInt(_cursorIndexOfItimezoneoffset);
        }
        final Integer _tmpIcantidaddemesas;
        if (_cursor.isNull(_cursorIndexOfIcantidaddemesas)) {
          _tmpIcantidaddemesas = null;
        } else {
          _tmpIcantidaddemesas = _cursor.getInt(_cursorIndexOfIcantidaddemesas);
        }
        final Integer _tmpIcantidadmeseros;
        if (_cursor.isNull(_cursorIndexOfIcantidadmeseros)) {
          _tmpIcantidadmeseros = null;
        } else {
          _tmpIcantidadmeseros = _cursor.getInt(_cursorIndexOfIcantidadmeseros);
        }
        final Integer _tmpIcantidadimpresoraspos;
        if (_cursor.isNull(_cursorIndexOfIcantidadimpresoraspos)) {
          _tmpIcantidadimpresoraspos = null;
        } else {
          _tmpIcantidadimpresoraspos = _cursor.getInt(_cursorIndexOfIcantidadimpresoraspos);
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
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final Integer _tmpIdiavto1;
        if (_cursor.isNull(_cursorIndexOfIdiavto1)) {
          _tmpIdiavto1 = null;
        } else {
          _tmpIdiavto1 = _cursor.getInt(_cursorIndexOfIdiavto1);
        }
        final Integer _tmpIdiavto2;
        if (_cursor.isNull(_cursorIndexOfIdiavto2)) {
          _tmpIdiavto2 = null;
        } else {
          _tmpIdiavto2 = _cursor.getInt(_cursorIndexOfIdiavto2);
        }
        final String _tmpScurrencycode;
        if (_cursor.isNull(_cursorIndexOfScurrencycode)) {
          _tmpScurrencycode = null;
        } else {
          _tmpScurrencycode = _cursor.getString(_cursorIndexOfScurrencycode);
        }
        final String _tmpBamesvencido;
        if (_cursor.isNull(_cursorIndexOfBamesvencido)) {
          _tmpBamesvencido = null;
        } else {
          _tmpBamesvencido = _cursor.getString(_cursorIndexOfBamesvencido);
        }
        final Integer _tmpItipoabono;
        if (_cursor.isNull(_cursorIndexOfItipoabono)) {
          _tmpItipoabono = null;
        } else {
          _tmpItipoabono = _cursor.getInt(_cursorIndexOfItipoabono);
        }
        final String _tmpMpclientId;
        if (_cursor.isNull(_cursorIndexOfMpclientId)) {
          _tmpMpclientId = null;
        } else {
          _tmpMpclientId = _cursor.getString(_cursorIndexOfMpclientId);
        }
        final String _tmpMpclientSecret;
        if (_cursor.isNull(_cursorIndexOfMpclientSecret)) {
          _tmpMpclientSecret = null;
        } else {
          _tmpMpclientSecret = _cursor.getString(_cursorIndexOfMpclientSecret);
        }
        final String _tmpSreferido;
        if (_cursor.isNull(_cursorIndexOfSreferido)) {
          _tmpSreferido = null;
        } else {
          _tmpSreferido = _cursor.getString(_cursorIndexOfSreferido);
        }
        final String _tmpSingresosbrutos;
        if (_cursor.isNull(_cursorIndexOfSingresosbrutos)) {
          _tmpSingresosbrutos = null;
        } else {
          _tmpSingresosbrutos = _cursor.getString(_cursorIndexOfSingresosbrutos);
        }
        final String _tmpSiniciodeactividades;
        if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
          _tmpSiniciodeactividades = null;
        } else {
          _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
        }
        final Integer _tmpImesesstock;
        if (_cursor.isNull(_cursorIndexOfImesesstock)) {
          _tmpImesesstock = null;
        } else {
          _tmpImesesstock = _cursor.getInt(_cursorIndexOfImesesstock);
        }
        final String _tmpSlogo;
        if (_cursor.isNull(_cursorIndexOfSlogo)) {
          _tmpSlogo = null;
        } else {
          _tmpSlogo = _cursor.getString(_cursorIndexOfSlogo);
        }
        final String _tmpSencabezado1;
        if (_cursor.isNull(_cursorIndexOfSencabezado1)) {
          _tmpSencabezado1 = null;
        } else {
          _tmpSencabezado1 = _cursor.getString(_cursorIndexOfSencabezado1);
        }
        final String _tmpSencabezado2;
        if (_cursor.isNull(_cursorIndexOfSencabezado2)) {
          _tmpSencabezado2 = null;
        } else {
          _tmpSencabezado2 = _cursor.getString(_cursorIndexOfSencabezado2);
        }
        final String _tmpSpie;
        if (_cursor.isNull(_cursorIndexOfSpie)) {
          _tmpSpie = null;
        } else {
          _tmpSpie = _cursor.getString(_cursorIndexOfSpie);
        }
        final String _tmpSpie2;
        if (_cursor.isNull(_cursorIndexOfSpie2)) {
          _tmpSpie2 = null;
        } else {
          _tmpSpie2 = _cursor.getString(_cursorIndexOfSpie2);
        }
        final String _tmpSpie3;
        if (_cursor.isNull(_cursorIndexOfSpie3)) {
          _tmpSpie3 = null;
        } else {
          _tmpSpie3 = _cursor.getString(_cursorIndexOfSpie3);
        }
        final String _tmpBusarfidelizacion;
        if (_cursor.isNull(_cursorIndexOfBusarfidelizacion)) {
          _tmpBusarfidelizacion = null;
        } else {
          _tmpBusarfidelizacion = _cursor.getString(_cursorIndexOfBusarfidelizacion);
        }
        final String _tmpBmododesarrollo;
        if (_cursor.isNull(_cursorIndexOfBmododesarrollo)) {
          _tmpBmododesarrollo = null;
        } else {
          _tmpBmododesarrollo = _cursor.getString(_cursorIndexOfBmododesarrollo);
        }
        final String _tmpSlogoweb;
        if (_cursor.isNull(_cursorIndexOfSlogoweb)) {
          _tmpSlogoweb = null;
        } else {
          _tmpSlogoweb = _cursor.getString(_cursorIndexOfSlogoweb);
        }
        final Integer _tmpIprefenciastockweb;
        if (_cursor.isNull(_cursorIndexOfIprefenciastockweb)) {
          _tmpIprefenciastockweb = null;
        } else {
          _tmpIprefenciastockweb = _cursor.getInt(_cursorIndexOfIprefenciastockweb);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        final String _tmpSfavicon;
        if (_cursor.isNull(_cursorIndexOfSfavicon)) {
          _tmpSfavicon = null;
        } else {
          _tmpSfavicon = _cursor.getString(_cursorIndexOfSfavicon);
        }
        final String _tmpBusarauth;
        if (_cursor.isNull(_cursorIndexOfBusarauth)) {
          _tmpBusarauth = null;
        } else {
          _tmpBusarauth = _cursor.getString(_cursorIndexOfBusarauth);
        }
        final String _tmpSwoocommerceurl;
        if (_cursor.isNull(_cursorIndexOfSwoocommerceurl)) {
          _tmpSwoocommerceurl = null;
        } else {
          _tmpSwoocommerceurl = _cursor.getString(_cursorIndexOfSwoocommerceurl);
        }
        final String _tmpSwoocommerceuser;
        if (_cursor.isNull(_cursorIndexOfSwoocommerceuser)) {
          _tmpSwoocommerceuser = null;
        } else {
          _tmpSwoocommerceuser = _cursor.getString(_cursorIndexOfSwoocommerceuser);
        }
        final String _tmpSwoocommercepass;
        if (_cursor.isNull(_cursorIndexOfSwoocommercepass)) {
          _tmpSwoocommercepass = null;
        } else {
          _tmpSwoocommercepass = _cursor.getString(_cursorIndexOfSwoocommercepass);
        }
        final Double _tmpRmontomaximoticket;
        if (_cursor.isNull(_cursorIndexOfRmontomaximoticket)) {
          _tmpRmontomaximoticket = null;
        } else {
          _tmpRmontomaximoticket = _cursor.getDouble(_cursorIndexOfRmontomaximoticket);
        }
        final String _tmpBnorepetircodigos;
        if (_cursor.isNull(_cursorIndexOfBnorepetircodigos)) {
          _tmpBnorepetircodigos = null;
        } else {
          _tmpBnorepetircodigos = _cursor.getString(_cursorIndexOfBnorepetircodigos);
        }
        final Integer _tmpIlistadepreciosorder;
        if (_cursor.isNull(_cursorIndexOfIlistadepreciosorder)) {
          _tmpIlistadepreciosorder = null;
        } else {
          _tmpIlistadepreciosorder = _cursor.getInt(_cursorIndexOfIlistadepreciosorder);
        }
        final Integer _tmpItemaorder;
        if (_cursor.isNull(_cursorIndexOfItemaorder)) {
          _tmpItemaorder = null;
        } else {
          _tmpItemaorder = _cursor.getInt(_cursorIndexOfItemaorder);
        }
        final String _tmpBpedirnumerostarjeta;
        if (_cursor.isNull(_cursorIndexOfBpedirnumerostarjeta)) {
          _tmpBpedirnumerostarjeta = null;
        } else {
          _tmpBpedirnumerostarjeta = _cursor.getString(_cursorIndexOfBpedirnumerostarjeta);
        }
        final String _tmpBemitirtipom;
        if (_cursor.isNull(_cursorIndexOfBemitirtipom)) {
          _tmpBemitirtipom = null;
        } else {
          _tmpBemitirtipom = _cursor.getString(_cursorIndexOfBemitirtipom);
        }
        final String _tmpButilizarrg4520;
        if (_cursor.isNull(_cursorIndexOfButilizarrg4520)) {
          _tmpButilizarrg4520 = null;
        } else {
          _tmpButilizarrg4520 = _cursor.getString(_cursorIndexOfButilizarrg4520);
        }
        final String _tmpBusarprecioneto;
        if (_cursor.isNull(_cursorIndexOfBusarprecioneto)) {
          _tmpBusarprecioneto = null;
        } else {
          _tmpBusarprecioneto = _cursor.getString(_cursorIndexOfBusarprecioneto);
        }
        final String _tmpScolortemaorder;
        if (_cursor.isNull(_cursorIndexOfScolortemaorder)) {
          _tmpScolortemaorder = null;
        } else {
          _tmpScolortemaorder = _cursor.getString(_cursorIndexOfScolortemaorder);
        }
        final String _tmpMpuserId;
        if (_cursor.isNull(_cursorIndexOfMpuserId)) {
          _tmpMpuserId = null;
        } else {
          _tmpMpuserId = _cursor.getString(_cursorIndexOfMpuserId);
        }
        final String _tmpMpaccessToken;
        if (_cursor.isNull(_cursorIndexOfMpaccessToken)) {
          _tmpMpaccessToken = null;
        } else {
          _tmpMpaccessToken = _cursor.getString(_cursorIndexOfMpaccessToken);
        }
        final Double _tmpRmontomaximoticketconsumidorfinal;
        if (_cursor.isNull(_cursorIndexOfRmontomaximoticketconsumidorfinal)) {
          _tmpRmontomaximoticketconsumidorfinal = null;
        } else {
          _tmpRmontomaximoticketconsumidorfinal = _cursor.getDouble(_cursorIndexOfRmontomaximoticketconsumidorfinal);
        }
        final String _tmpBusargetin;
        if (_cursor.isNull(_cursorIndexOfBusargetin)) {
          _tmpBusargetin = null;
        } else {
          _tmpBusargetin = _cursor.getString(_cursorIndexOfBusargetin);
        }
        final String _tmpMprefreshToken;
        if (_cursor.isNull(_cursorIndexOfMprefreshToken)) {
          _tmpMprefreshToken = null;
        } else {
          _tmpMprefreshToken = _cursor.getString(_cursorIndexOfMprefreshToken);
        }
        final String _tmpMpcode;
        if (_cursor.isNull(_cursorIndexOfMpcode)) {
          _tmpMpcode = null;
        } else {
          _tmpMpcode = _cursor.getString(_cursorIndexOfMpcode);
        }
        final String _tmpMprefreshDate;
        if (_cursor.isNull(_cursorIndexOfMprefreshDate)) {
          _tmpMprefreshDate = null;
        } else {
          _tmpMprefreshDate = _cursor.getString(_cursorIndexOfMprefreshDate);
        }
        final String _tmpBusarmenuqr;
        if (_cursor.isNull(_cursorIndexOfBusarmenuqr)) {
          _tmpBusarmenuqr = null;
        } else {
          _tmpBusarmenuqr = _cursor.getString(_cursorIndexOfBusarmenuqr);
        }
        final String _tmpBactualizarpreciodesdeelcosto;
        if (_cursor.isNull(_cursorIndexOfBactualizarpreciodesdeelcosto)) {
          _tmpBactualizarpreciodesdeelcosto = null;
        } else {
          _tmpBactualizarpreciodesdeelcosto = _cursor.getString(_cursorIndexOfBactualizarpreciodesdeelcosto);
        }
        final Double _tmpRpoliticaderedondeocompras;
        if (_cursor.isNull(_cursorIndexOfRpoliticaderedondeocompras)) {
          _tmpRpoliticaderedondeocompras = null;
        } else {
          _tmpRpoliticaderedondeocompras = _cursor.getDouble(_cursorIndexOfRpoliticaderedondeocompras);
        }
        final String _tmpSsuscripcionid;
        if (_cursor.isNull(_cursorIndexOfSsuscripcionid)) {
          _tmpSsuscripcionid = null;
        } else {
          _tmpSsuscripcionid = _cursor.getString(_cursorIndexOfSsuscripcionid);
        }
        final String _tmpSclienteid;
        if (_cursor.isNull(_cursorIndexOfSclienteid)) {
          _tmpSclienteid = null;
        } else {
          _tmpSclienteid = _cursor.getString(_cursorIndexOfSclienteid);
        }
        final String _tmpBabonocobradoporeldistribuidor;
        if (_cursor.isNull(_cursorIndexOfBabonocobradoporeldistribuidor)) {
          _tmpBabonocobradoporeldistribuidor = null;
        } else {
          _tmpBabonocobradoporeldistribuidor = _cursor.getString(_cursorIndexOfBabonocobradoporeldistribuidor);
        }
        final String _tmpStiendanubeaccesstoken;
        if (_cursor.isNull(_cursorIndexOfStiendanubeaccesstoken)) {
          _tmpStiendanubeaccesstoken = null;
        } else {
          _tmpStiendanubeaccesstoken = _cursor.getString(_cursorIndexOfStiendanubeaccesstoken);
        }
        final String _tmpStiendanubeuserid;
        if (_cursor.isNull(_cursorIndexOfStiendanubeuserid)) {
          _tmpStiendanubeuserid = null;
        } else {
          _tmpStiendanubeuserid = _cursor.getString(_cursorIndexOfStiendanubeuserid);
        }
        final String _tmpSshopifytienda;
        if (_cursor.isNull(_cursorIndexOfSshopifytienda)) {
          _tmpSshopifytienda = null;
        } else {
          _tmpSshopifytienda = _cursor.getString(_cursorIndexOfSshopifytienda);
        }
        final String _tmpSshopifytoken;
        if (_cursor.isNull(_cursorIndexOfSshopifytoken)) {
          _tmpSshopifytoken = null;
        } else {
          _tmpSshopifytoken = _cursor.getString(_cursorIndexOfSshopifytoken);
        }
        final String _tmpSqrbindcomercio;
        if (_cursor.isNull(_cursorIndexOfSqrbindcomercio)) {
          _tmpSqrbindcomercio = null;
        } else {
          _tmpSqrbindcomercio = _cursor.getString(_cursorIndexOfSqrbindcomercio);
        }
        final String _tmpBnoverificarhardid;
        if (_cursor.isNull(_cursorIndexOfBnoverificarhardid)) {
          _tmpBnoverificarhardid = null;
        } else {
          _tmpBnoverificarhardid = _cursor.getString(_cursorIndexOfBnoverificarhardid);
        }
        final String _tmpBventatarjetaenblanco;
        if (_cursor.isNull(_cursorIndexOfBventatarjetaenblanco)) {
          _tmpBventatarjetaenblanco = null;
        } else {
          _tmpBventatarjetaenblanco = _cursor.getString(_cursorIndexOfBventatarjetaenblanco);
        }
        final String _tmpSunicobrosapikey;
        if (_cursor.isNull(_cursorIndexOfSunicobrosapikey)) {
          _tmpSunicobrosapikey = null;
        } else {
          _tmpSunicobrosapikey = _cursor.getString(_cursorIndexOfSunicobrosapikey);
        }
        final String _tmpSunicobrosaccesstoken;
        if (_cursor.isNull(_cursorIndexOfSunicobrosaccesstoken)) {
          _tmpSunicobrosaccesstoken = null;
        } else {
          _tmpSunicobrosaccesstoken = _cursor.getString(_cursorIndexOfSunicobrosaccesstoken);
        }
        final String _tmpSfiservapikey;
        if (_cursor.isNull(_cursorIndexOfSfiservapikey)) {
          _tmpSfiservapikey = null;
        } else {
          _tmpSfiservapikey = _cursor.getString(_cursorIndexOfSfiservapikey);
        }
        final String _tmpBfiservproduccion;
        if (_cursor.isNull(_cursorIndexOfBfiservproduccion)) {
          _tmpBfiservproduccion = null;
        } else {
          _tmpBfiservproduccion = _cursor.getString(_cursorIndexOfBfiservproduccion);
        }
        // The 91-argument constructor call matches the single-row readers. Its order is
        // independent of the SQL column order, because the columns were located by name.
        _item = new Empresas(_tmpId,_tmpSrazonsocial,_tmpSdominio,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSsimbolomoneda,_tmpIcantidaddecimales,_tmpBactivo,_tmpBusardelivery,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBsoporteadicional,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpFinicioactividad,_tmpFvencimientooffline,_tmpIcantidadlistasdeprecios,_tmpItimezoneoffset,_tmpIcantidaddemesas,_tmpIcantidadmeseros,_tmpIcantidadimpresoraspos,_tmpSprovincia,_tmpSpais,_tmpSurlimage1,_tmpIdiavto1,_tmpIdiavto2,_tmpScurrencycode,_tmpBamesvencido,_tmpItipoabono,_tmpMpclientId,_tmpMpclientSecret,_tmpSreferido,_tmpSingresosbrutos,_tmpSiniciodeactividades,_tmpImesesstock,_tmpSlogo,_tmpSencabezado1,_tmpSencabezado2,_tmpSpie,_tmpSpie2,_tmpSpie3,_tmpBusarfidelizacion,_tmpBmododesarrollo,_tmpSlogoweb,_tmpIprefenciastockweb,_tmpSnombrefantasia,_tmpSfavicon,_tmpBusarauth,_tmpSwoocommerceurl,_tmpSwoocommerceuser,_tmpSwoocommercepass,_tmpRmontomaximoticket,_tmpBnorepetircodigos,_tmpIlistadepreciosorder,_tmpItemaorder,_tmpBpedirnumerostarjeta,_tmpBemitirtipom,_tmpButilizarrg4520,_tmpBusarprecioneto,_tmpScolortemaorder,_tmpMpuserId,_tmpMpaccessToken,_tmpRmontomaximoticketconsumidorfinal,_tmpBusargetin,_tmpMprefreshToken,_tmpMpcode,_tmpMprefreshDate,_tmpBusarmenuqr,_tmpBactualizarpreciodesdeelcosto,_tmpRpoliticaderedondeocompras,_tmpSsuscripcionid,_tmpSclienteid,_tmpBabonocobradoporeldistribuidor,_tmpStiendanubeaccesstoken,_tmpStiendanubeuserid,_tmpSshopifytienda,_tmpSshopifytoken,_tmpSqrbindcomercio,_tmpBnoverificarhardid,_tmpBventatarjetaenblanco,_tmpSunicobrosapikey,_tmpSunicobrosaccesstoken,_tmpSfiservapikey,_tmpBfiservproduccion);
        // Items are appended in cursor order, which keeps the page in id order. The last element's
        // id is therefore the offset for the next page.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query object are released even when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every pending row (insertedon or updatedon null) in one list, with no ordering and no
  // size cap. Unlike traerLoteParaCargarEnApi it takes no parameters, so a large backlog is loaded
  // into memory all at once on the calling thread.
  @Override
  public List<Empresas> traerParaCargarEnApi() {
    // No ORDER BY, so the list order is whatever SQLite yields. The same parenthesized OR
    // condition as the paged query selects the rows.
    final String _sql = "SELECT * FROM Empresas WHERE (insertedon IS NULL OR updatedon IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Blocking read on the calling thread with a non-copied cursor, which the finally block below
    // closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrazonsocial = CursorUtil.getColumnIndexOrThrow(_cursor, "srazonsocial");
      final int _cursorIndexOfSdominio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdominio");
      final int _cursorIndexOfSdomicilio = CursorUtil.getColumnIndexOrThrow(_cursor, "sdomicilio");
      final int _cursorIndexOfScondicioniva = CursorUtil.getColumnIndexOrThrow(_cursor, "scondicioniva");
      final int _cursorIndexOfScuit = CursorUtil.getColumnIndexOrThrow(_cursor, "scuit");
      final int _cursorIndexOfSlocalidad = CursorUtil.getColumnIndexOrThrow(_cursor, "slocalidad");
      final int _cursorIndexOfSsimbolomoneda = CursorUtil.getColumnIndexOrThrow(_cursor, "ssimbolomoneda");
      final int _cursorIndexOfIcantidaddecimales = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddecimales");
      final int _cursorIndexOfBactivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bactivo");
      final int _cursorIndexOfBusardelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "busardelivery");
      final int _cursorIndexOfBusarpantallaalcliente = CursorUtil.getColumnIndexOrThrow(_cursor, "busarpantallaalcliente");
      final int _cursorIndexOfBusarverificadordeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "busarverificadordeprecios");
      final int _cursorIndexOfBsoporteadicional = CursorUtil.getColumnIndexOrThrow(_cursor, "bsoporteadicional");
      final int _cursorIndexOfSoperadorcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadorcreacion");
      final int _cursorIndexOfFcreacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fcreacion");
      final int _cursorIndexOfSoperadormodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "soperadormodificacion");
      final int _cursorIndexOfFmodificacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fmodificacion");
      final int _cursorIndexOfInsertedon = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedon");
      final int _cursorIndexOfUpdatedon = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedon");
      final int _cursorIndexOfDeletedon = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedon");
      final int _cursorIndexOfFinicioactividad = CursorUtil.getColumnIndexOrThrow(_cursor, "finicioactividad");
      final int _cursorIndexOfFvencimientooffline = CursorUtil.getColumnIndexOrThrow(_cursor, "fvencimientooffline");
      final int _cursorIndexOfIcantidadlistasdeprecios = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadlistasdeprecios");
      final int _cursorIndexOfItimezoneoffset = CursorUtil.getColumnIndexOrThrow(_cursor, "itimezoneoffset");
      final int _cursorIndexOfIcantidaddemesas = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidaddemesas");
      final int _cursorIndexOfIcantidadmeseros = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadmeseros");
      final int _cursorIndexOfIcantidadimpresoraspos = CursorUtil.getColumnIndexOrThrow(_cursor, "icantidadimpresoraspos");
      final int _cursorIndexOfSprovincia = CursorUtil.getColumnIndexOrThrow(_cursor, "sprovincia");
      final int _cursorIndexOfSpais = CursorUtil.getColumnIndexOrThrow(_cursor, "spais");
      final int _cursorIndexOfSurlimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "surlimage1");
      final int _cursorIndexOfIdiavto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto1");
      final int _cursorIndexOfIdiavto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "idiavto2");
      final int _cursorIndexOfScurrencycode = CursorUtil.getColumnIndexOrThrow(_cursor, "scurrencycode");
      final int _cursorIndexOfBamesvencido = CursorUtil.getColumnIndexOrThrow(_cursor, "bamesvencido");
      final int _cursorIndexOfItipoabono = CursorUtil.getColumnIndexOrThrow(_cursor, "itipoabono");
      final int _cursorIndexOfMpclientId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_id");
      final int _cursorIndexOfMpclientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "mpclient_secret");
      final int _cursorIndexOfSreferido = CursorUtil.getColumnIndexOrThrow(_cursor, "sreferido");
      final int _cursorIndexOfSingresosbrutos = CursorUtil.getColumnIndexOrThrow(_cursor, "singresosbrutos");
      final int _cursorIndexOfSiniciodeactividades = CursorUtil.getColumnIndexOrThrow(_cursor, "siniciodeactividades");
      final int _cursorIndexOfImesesstock = CursorUtil.getColumnIndexOrThrow(_cursor, "imesesstock");
      final int _cursorIndexOfSlogo = CursorUtil.getColumnIndexOrThrow(_cursor, "slogo");
      final int _cursorIndexOfSencabezado1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado1");
      final int _cursorIndexOfSencabezado2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sencabezado2");
      final int _cursorIndexOfSpie = CursorUtil.getColumnIndexOrThrow(_cursor, "spie");
      final int _cursorIndexOfSpie2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie2");
      final int _cursorIndexOfSpie3 = CursorUtil.getColumnIndexOrThrow(_cursor, "spie3");
      final int _cursorIndexOfBusarfidelizacion = CursorUtil.getColumnIndexOrThrow(_cursor, "busarfidelizacion");
      final int _cursorIndexOfBmododesarrollo = CursorUtil.getColumnIndexOrThrow(_cursor, "bmododesarrollo");
      final int _cursorIndexOfSlogoweb = CursorUtil.getColumnIndexOrThrow(_cursor, "slogoweb");
      final int _cursorIndexOfIprefenciastockweb = CursorUtil.getColumnIndexOrThrow(_cursor, "iprefenciastockweb");
      final int _cursorIndexOfSnombrefantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "snombrefantasia");
      final int _cursorIndexOfSfavicon = CursorUtil.getColumnIndexOrThrow(_cursor, "sfavicon");
      final int _cursorIndexOfBusarauth = CursorUtil.getColumnIndexOrThrow(_cursor, "busarauth");
      final int _cursorIndexOfSwoocommerceurl = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceurl");
      final int _cursorIndexOfSwoocommerceuser = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommerceuser");
      final int _cursorIndexOfSwoocommercepass = CursorUtil.getColumnIndexOrThrow(_cursor, "swoocommercepass");
      final int _cursorIndexOfRmontomaximoticket = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticket");
      final int _cursorIndexOfBnorepetircodigos = CursorUtil.getColumnIndexOrThrow(_cursor, "bnorepetircodigos");
      final int _cursorIndexOfIlistadepreciosorder = CursorUtil.getColumnIndexOrThrow(_cursor, "ilistadepreciosorder");
      final int _cursorIndexOfItemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemaorder");
      final int _cursorIndexOfBpedirnumerostarjeta = CursorUtil.getColumnIndexOrThrow(_cursor, "bpedirnumerostarjeta");
      final int _cursorIndexOfBemitirtipom = CursorUtil.getColumnIndexOrThrow(_cursor, "bemitirtipom");
      final int _cursorIndexOfButilizarrg4520 = CursorUtil.getColumnIndexOrThrow(_cursor, "butilizarrg4520");
      final int _cursorIndexOfBusarprecioneto = CursorUtil.getColumnIndexOrThrow(_cursor, "busarprecioneto");
      final int _cursorIndexOfScolortemaorder = CursorUtil.getColumnIndexOrThrow(_cursor, "scolortemaorder");
      final int _cursorIndexOfMpuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mpuser_id");
      final int _cursorIndexOfMpaccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mpaccess_token");
      final int _cursorIndexOfRmontomaximoticketconsumidorfinal = CursorUtil.getColumnIndexOrThrow(_cursor, "rmontomaximoticketconsumidorfinal");
      final int _cursorIndexOfBusargetin = CursorUtil.getColumnIndexOrThrow(_cursor, "busargetin");
      final int _cursorIndexOfMprefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_token");
      final int _cursorIndexOfMpcode = CursorUtil.getColumnIndexOrThrow(_cursor, "mpcode");
      final int _cursorIndexOfMprefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "mprefresh_date");
      final int _cursorIndexOfBusarmenuqr = CursorUtil.getColumnIndexOrThrow(_cursor, "busarmenuqr");
      final int _cursorIndexOfBactualizarpreciodesdeelcosto = CursorUtil.getColumnIndexOrThrow(_cursor, "bactualizarpreciodesdeelcosto");
      final int _cursorIndexOfRpoliticaderedondeocompras = CursorUtil.getColumnIndexOrThrow(_cursor, "rpoliticaderedondeocompras");
      final int _cursorIndexOfSsuscripcionid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssuscripcionid");
      final int _cursorIndexOfSclienteid = CursorUtil.getColumnIndexOrThrow(_cursor, "sclienteid");
      final int _cursorIndexOfBabonocobradoporeldistribuidor = CursorUtil.getColumnIndexOrThrow(_cursor, "babonocobradoporeldistribuidor");
      final int _cursorIndexOfStiendanubeaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeaccesstoken");
      final int _cursorIndexOfStiendanubeuserid = CursorUtil.getColumnIndexOrThrow(_cursor, "stiendanubeuserid");
      final int _cursorIndexOfSshopifytienda = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytienda");
      final int _cursorIndexOfSshopifytoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sshopifytoken");
      final int _cursorIndexOfSqrbindcomercio = CursorUtil.getColumnIndexOrThrow(_cursor, "sqrbindcomercio");
      final int _cursorIndexOfBnoverificarhardid = CursorUtil.getColumnIndexOrThrow(_cursor, "bnoverificarhardid");
      final int _cursorIndexOfBventatarjetaenblanco = CursorUtil.getColumnIndexOrThrow(_cursor, "bventatarjetaenblanco");
      final int _cursorIndexOfSunicobrosapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosapikey");
      final int _cursorIndexOfSunicobrosaccesstoken = CursorUtil.getColumnIndexOrThrow(_cursor, "sunicobrosaccesstoken");
      final int _cursorIndexOfSfiservapikey = CursorUtil.getColumnIndexOrThrow(_cursor, "sfiservapikey");
      final int _cursorIndexOfBfiservproduccion = CursorUtil.getColumnIndexOrThrow(_cursor, "bfiservproduccion");
      // Pre-sized from getCount, which for this query is the full number of pending rows. An empty
      // table or no pending rows gives an empty list.
      final List<Empresas> _result = new ArrayList<Empresas>(_cursor.getCount());
      // Builds one Empresas per cursor row with the same null-checked reads as the paged query.
      while(_cursor.moveToNext()) {
        final Empresas _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSrazonsocial;
        if (_cursor.isNull(_cursorIndexOfSrazonsocial)) {
          _tmpSrazonsocial = null;
        } else {
          _tmpSrazonsocial = _cursor.getString(_cursorIndexOfSrazonsocial);
        }
        final String _tmpSdominio;
        if (_cursor.isNull(_cursorIndexOfSdominio)) {
          _tmpSdominio = null;
        } else {
          _tmpSdominio = _cursor.getString(_cursorIndexOfSdominio);
        }
        final String _tmpSdomicilio;
        if (_cursor.isNull(_cursorIndexOfSdomicilio)) {
          _tmpSdomicilio = null;
        } else {
          _tmpSdomicilio = _cursor.getString(_cursorIndexOfSdomicilio);
        }
        final String _tmpScondicioniva;
        if (_cursor.isNull(_cursorIndexOfScondicioniva)) {
          _tmpScondicioniva = null;
        } else {
          _tmpScondicioniva = _cursor.getString(_cursorIndexOfScondicioniva);
        }
        final String _tmpScuit;
        if (_cursor.isNull(_cursorIndexOfScuit)) {
          _tmpScuit = null;
        } else {
          _tmpScuit = _cursor.getString(_cursorIndexOfScuit);
        }
        final String _tmpSlocalidad;
        if (_cursor.isNull(_cursorIndexOfSlocalidad)) {
          _tmpSlocalidad = null;
        } else {
          _tmpSlocalidad = _cursor.getString(_cursorIndexOfSlocalidad);
        }
        final String _tmpSsimbolomoneda;
        if (_cursor.isNull(_cursorIndexOfSsimbolomoneda)) {
          _tmpSsimbolomoneda = null;
        } else {
          _tmpSsimbolomoneda = _cursor.getString(_cursorIndexOfSsimbolomoneda);
        }
        final Integer _tmpIcantidaddecimales;
        if (_cursor.isNull(_cursorIndexOfIcantidaddecimales)) {
          _tmpIcantidaddecimales = null;
        } else {
          _tmpIcantidaddecimales = _cursor.getInt(_cursorIndexOfIcantidaddecimales);
        }
        final String _tmpBactivo;
        if (_cursor.isNull(_cursorIndexOfBactivo)) {
          _tmpBactivo = null;
        } else {
          _tmpBactivo = _cursor.getString(_cursorIndexOfBactivo);
        }
        final String _tmpBusardelivery;
        if (_cursor.isNull(_cursorIndexOfBusardelivery)) {
          _tmpBusardelivery = null;
        } else {
          _tmpBusardelivery = _cursor.getString(_cursorIndexOfBusardelivery);
        }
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
        final String _tmpBsoporteadicional;
        if (_cursor.isNull(_cursorIndexOfBsoporteadicional)) {
          _tmpBsoporteadicional = null;
        } else {
          _tmpBsoporteadicional = _cursor.getString(_cursorIndexOfBsoporteadicional);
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
        final String _tmpFinicioactividad;
        if (_cursor.isNull(_cursorIndexOfFinicioactividad)) {
          _tmpFinicioactividad = null;
        } else {
          _tmpFinicioactividad = _cursor.getString(_cursorIndexOfFinicioactividad);
        }
        final String _tmpFvencimientooffline;
        if (_cursor.isNull(_cursorIndexOfFvencimientooffline)) {
          _tmpFvencimientooffline = null;
        } else {
          _tmpFvencimientooffline = _cursor.getString(_cursorIndexOfFvencimientooffline);
        }
        final Integer _tmpIcantidadlistasdeprecios;
        if (_cursor.isNull(_cursorIndexOfIcantidadlistasdeprecios)) {
          _tmpIcantidadlistasdeprecios = null;
        } else {
          _tmpIcantidadlistasdeprecios = _cursor.getInt(_cursorIndexOfIcantidadlistasdeprecios);
        }
        final Integer _tmpItimezoneoffset;
        if (_cursor.isNull(_cursorIndexOfItimezoneoffset)) {
          _tmpItimezoneoffset = null;
        } else {
          _tmpItimezoneoffset = _cursor.getInt(_cursorIndexOfItimezoneoffset);
        }
        final Integer _tmpIcantidaddemesas;
        if (_cursor.isNull(_cursorIndexOfIcantidaddemesas)) {
          _tmpIcantidaddemesas = null;
        } else {
          _tmpIcantidaddemesas = _cursor.getInt(_cursorIndexOfIcantidaddemesas);
        }
        final Integer _tmpIcantidadmeseros;
        if (_cursor.isNull(_cursorIndexOfIcantidadmeseros)) {
          _tmpIcantidadmeseros = null;
        } else {
          _tmpIcantidadmeseros = _cursor.getInt(_cursorIndexOfIcantidadmeseros);
        }
        final Integer _tmpIcantidadimpresoraspos;
        if (_cursor.isNull(_cursorIndexOfIcantidadimpresoraspos)) {
          _tmpIcantidadimpresoraspos = null;
        } else {
          _tmpIcantidadimpresoraspos = _cursor.getInt(_cursorIndexOfIcantidadimpresoraspos);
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
        final String _tmpSurlimage1;
        if (_cursor.isNull(_cursorIndexOfSurlimage1)) {
          _tmpSurlimage1 = null;
        } else {
          _tmpSurlimage1 = _cursor.getString(_cursorIndexOfSurlimage1);
        }
        final Integer _tmpIdiavto1;
        if (_cursor.isNull(_cursorIndexOfIdiavto1)) {
          _tmpIdiavto1 = null;
        } else {
          _tmpIdiavto1 = _cursor.getInt(_cursorIndexOfIdiavto1);
        }
        final Integer _tmpIdiavto2;
        if (_cursor.isNull(_cursorIndexOfIdiavto2)) {
          _tmpIdiavto2 = null;
        } else {
          _tmpIdiavto2 = _cursor.getInt(_cursorIndexOfIdiavto2);
        }
        final String _tmpScurrencycode;
        if (_cursor.isNull(_cursorIndexOfScurrencycode)) {
          _tmpScurrencycode = null;
        } else {
          _tmpScurrencycode = _cursor.getString(_cursorIndexOfScurrencycode);
        }
        final String _tmpBamesvencido;
        if (_cursor.isNull(_cursorIndexOfBamesvencido)) {
          _tmpBamesvencido = null;
        } else {
          _tmpBamesvencido = _cursor.getString(_cursorIndexOfBamesvencido);
        }
        final Integer _tmpItipoabono;
        if (_cursor.isNull(_cursorIndexOfItipoabono)) {
          _tmpItipoabono = null;
        } else {
          _tmpItipoabono = _cursor.getInt(_cursorIndexOfItipoabono);
        }
        final String _tmpMpclientId;
        if (_cursor.isNull(_cursorIndexOfMpclientId)) {
          _tmpMpclientId = null;
        } else {
          _tmpMpclientId = _cursor.getString(_cursorIndexOfMpclientId);
        }
        final String _tmpMpclientSecret;
        if (_cursor.isNull(_cursorIndexOfMpclientSecret)) {
          _tmpMpclientSecret = null;
        } else {
          _tmpMpclientSecret = _cursor.getString(_cursorIndexOfMpclientSecret);
        }
        final String _tmpSreferido;
        if (_cursor.isNull(_cursorIndexOfSreferido)) {
          _tmpSreferido = null;
        } else {
          _tmpSreferido = _cursor.getString(_cursorIndexOfSreferido);
        }
        final String _tmpSingresosbrutos;
        if (_cursor.isNull(_cursorIndexOfSingresosbrutos)) {
          _tmpSingresosbrutos = null;
        } else {
          _tmpSingresosbrutos = _cursor.getString(_cursorIndexOfSingresosbrutos);
        }
        final String _tmpSiniciodeactividades;
        if (_cursor.isNull(_cursorIndexOfSiniciodeactividades)) {
          _tmpSiniciodeactividades = null;
        } else {
          _tmpSiniciodeactividades = _cursor.getString(_cursorIndexOfSiniciodeactividades);
        }
        final Integer _tmpImesesstock;
        if (_cursor.isNull(_cursorIndexOfImesesstock)) {
          _tmpImesesstock = null;
        } else {
          _tmpImesesstock = _cursor.getInt(_cursorIndexOfImesesstock);
        }
        final String _tmpSlogo;
        if (_cursor.isNull(_cursorIndexOfSlogo)) {
          _tmpSlogo = null;
        } else {
          _tmpSlogo = _cursor.getString(_cursorIndexOfSlogo);
        }
        final String _tmpSencabezado1;
        if (_cursor.isNull(_cursorIndexOfSencabezado1)) {
          _tmpSencabezado1 = null;
        } else {
          _tmpSencabezado1 = _cursor.getString(_cursorIndexOfSencabezado1);
        }
        final String _tmpSencabezado2;
        if (_cursor.isNull(_cursorIndexOfSencabezado2)) {
          _tmpSencabezado2 = null;
        } else {
          _tmpSencabezado2 = _cursor.getString(_cursorIndexOfSencabezado2);
        }
        final String _tmpSpie;
        if (_cursor.isNull(_cursorIndexOfSpie)) {
          _tmpSpie = null;
        } else {
          _tmpSpie = _cursor.getString(_cursorIndexOfSpie);
        }
        final String _tmpSpie2;
        if (_cursor.isNull(_cursorIndexOfSpie2)) {
          _tmpSpie2 = null;
        } else {
          _tmpSpie2 = _cursor.getString(_cursorIndexOfSpie2);
        }
        final String _tmpSpie3;
        if (_cursor.isNull(_cursorIndexOfSpie3)) {
          _tmpSpie3 = null;
        } else {
          _tmpSpie3 = _cursor.getString(_cursorIndexOfSpie3);
        }
        final String _tmpBusarfidelizacion;
        if (_cursor.isNull(_cursorIndexOfBusarfidelizacion)) {
          _tmpBusarfidelizacion = null;
        } else {
          _tmpBusarfidelizacion = _cursor.getString(_cursorIndexOfBusarfidelizacion);
        }
        final String _tmpBmododesarrollo;
        if (_cursor.isNull(_cursorIndexOfBmododesarrollo)) {
          _tmpBmododesarrollo = null;
        } else {
          _tmpBmododesarrollo = _cursor.getString(_cursorIndexOfBmododesarrollo);
        }
        final String _tmpSlogoweb;
        if (_cursor.isNull(_cursorIndexOfSlogoweb)) {
          _tmpSlogoweb = null;
        } else {
          _tmpSlogoweb = _cursor.getString(_cursorIndexOfSlogoweb);
        }
        final Integer _tmpIprefenciastockweb;
        if (_cursor.isNull(_cursorIndexOfIprefenciastockweb)) {
          _tmpIprefenciastockweb = null;
        } else {
          _tmpIprefenciastockweb = _cursor.getInt(_cursorIndexOfIprefenciastockweb);
        }
        final String _tmpSnombrefantasia;
        if (_cursor.isNull(_cursorIndexOfSnombrefantasia)) {
          _tmpSnombrefantasia = null;
        } else {
          _tmpSnombrefantasia = _cursor.getString(_cursorIndexOfSnombrefantasia);
        }
        final String _tmpSfavicon;
        if (_cursor.isNull(_cursorIndexOfSfavicon)) {
          _tmpSfavicon = null;
        } else {
          _tmpSfavicon = _cursor.getString(_cursorIndexOfSfavicon);
        }
        final String _tmpBusarauth;
        if (_cursor.isNull(_cursorIndexOfBusarauth)) {
          _tmpBusarauth = null;
        } else {
          _tmpBusarauth = _cursor.getString(_cursorIndexOfBusarauth);
        }
        final String _tmpSwoocommerceurl;
        if (_cursor.isNull(_cursorIndexOfSwoocommerceurl)) {
          _tmpSwoocommerceurl = null;
        } else {
          _tmpSwoocommerceurl = _cursor.getString(_cursorIndexOfSwoocommerceurl);
        }
        final String _tmpSwoocommerceuser;
        if (_cursor.isNull(_cursorIndexOfSwoocommerceuser)) {
          _tmpSwoocommerceuser = null;
        } else {
          _tmpSwoocommerceuser = _cursor.getString(_cursorIndexOfSwoocommerceuser);
        }
        final String _tmpSwoocommercepass;
        if (_cursor.isNull(_cursorIndexOfSwoocommercepass)) {
          _tmpSwoocommercepass = null;
        } else {
          _tmpSwoocommercepass = _cursor.getString(_cursorIndexOfSwoocommercepass);
        }
        final Double _tmpRmontomaximoticket;
        if (_cursor.isNull(_cursorIndexOfRmontomaximoticket)) {
          _tmpRmontomaximoticket = null;
        } else {
          _tmpRmontomaximoticket = _cursor.getDouble(_cursorIndexOfRmontomaximoticket);
        }
        final String _tmpBnorepetircodigos;
        if (_cursor.isNull(_cursorIndexOfBnorepetircodigos)) {
          _tmpBnorepetircodigos = null;
        } else {
          _tmpBnorepetircodigos = _cursor.getString(_cursorIndexOfBnorepetircodigos);
        }
        final Integer _tmpIlistadepreciosorder;
        if (_cursor.isNull(_cursorIndexOfIlistadepreciosorder)) {
          _tmpIlistadepreciosorder = null;
        } else {
          _tmpIlistadepreciosorder = _cursor.getInt(_cursorIndexOfIlistadepreciosorder);
        }
        final Integer _tmpItemaorder;
        if (_cursor.isNull(_cursorIndexOfItemaorder)) {
          _tmpItemaorder = null;
        } else {
          _tmpItemaorder = _cursor.getInt(_cursorIndexOfItemaorder);
        }
        final String _tmpBpedirnumerostarjeta;
        if (_cursor.isNull(_cursorIndexOfBpedirnumerostarjeta)) {
          _tmpBpedirnumerostarjeta = null;
        } else {
          _tmpBpedirnumerostarjeta = _cursor.getString(_cursorIndexOfBpedirnumerostarjeta);
        }
        final String _tmpBemitirtipom;
        if (_cursor.isNull(_cursorIndexOfBemitirtipom)) {
          _tmpBemitirtipom = null;
        } else {
          _tmpBemitirtipom = _cursor.getString(_cursorIndexOfBemitirtipom);
        }
        final String _tmpButilizarrg4520;
        if (_cursor.isNull(_cursorIndexOfButilizarrg4520)) {
          _tmpButilizarrg4520 = null;
        } else {
          _tmpButilizarrg4520 = _cursor.getString(_cursorIndexOfButilizarrg4520);
        }
        final String _tmpBusarprecioneto;
        if (_cursor.isNull(_cursorIndexOfBusarprecioneto)) {
          _tmpBusarprecioneto = null;
        } else {
          _tmpBusarprecioneto = _cursor.getString(_cursorIndexOfBusarprecioneto);
        }
        final String _tmpScolortemaorder;
        if (_cursor.isNull(_cursorIndexOfScolortemaorder)) {
          _tmpScolortemaorder = null;
        } else {
          _tmpScolortemaorder = _cursor.getString(_cursorIndexOfScolortemaorder);
        }
        final String _tmpMpuserId;
        if (_cursor.isNull(_cursorIndexOfMpuserId)) {
          _tmpMpuserId = null;
        } else {
          _tmpMpuserId = _cursor.getString(_cursorIndexOfMpuserId);
        }
        final String _tmpMpaccessToken;
        if (_cursor.isNull(_cursorIndexOfMpaccessToken)) {
          _tmpMpaccessToken = null;
        } else {
          _tmpMpaccessToken = _cursor.getString(_cursorIndexOfMpaccessToken);
        }
        final Double _tmpRmontomaximoticketconsumidorfinal;
        if (_cursor.isNull(_cursorIndexOfRmontomaximoticketconsumidorfinal)) {
          _tmpRmontomaximoticketconsumidorfinal = null;
        } else {
          _tmpRmontomaximoticketconsumidorfinal = _cursor.getDouble(_cursorIndexOfRmontomaximoticketconsumidorfinal);
        }
        final String _tmpBusargetin;
        if (_cursor.isNull(_cursorIndexOfBusargetin)) {
          _tmpBusargetin = null;
        } else {
          _tmpBusargetin = _cursor.getString(_cursorIndexOfBusargetin);
        }
        final String _tmpMprefreshToken;
        if (_cursor.isNull(_cursorIndexOfMprefreshToken)) {
          _tmpMprefreshToken = null;
        } else {
          _tmpMprefreshToken = _cursor.getString(_cursorIndexOfMprefreshToken);
        }
        final String _tmpMpcode;
        if (_cursor.isNull(_cursorIndexOfMpcode)) {
          _tmpMpcode = null;
        } else {
          _tmpMpcode = _cursor.getString(_cursorIndexOfMpcode);
        }
        final String _tmpMprefreshDate;
        if (_cursor.isNull(_cursorIndexOfMprefreshDate)) {
          _tmpMprefreshDate = null;
        } else {
          _tmpMprefreshDate = _cursor.getString(_cursorIndexOfMprefreshDate);
        }
        final String _tmpBusarmenuqr;
        if (_cursor.isNull(_cursorIndexOfBusarmenuqr)) {
          _tmpBusarmenuqr = null;
        } else {
          _tmpBusarmenuqr = _cursor.getString(_cursorIndexOfBusarmenuqr);
        }
        final String _tmpBactualizarpreciodesdeelcosto;
        if (_cursor.isNull(_cursorIndexOfBactualizarpreciodesdeelcosto)) {
          _tmpBactualizarpreciodesdeelcosto = null;
        } else {
          _tmpBactualizarpreciodesdeelcosto = _cursor.getString(_cursorIndexOfBactualizarpreciodesdeelcosto);
        }
        final Double _tmpRpoliticaderedondeocompras;
        if (_cursor.isNull(_cursorIndexOfRpoliticaderedondeocompras)) {
          _tmpRpoliticaderedondeocompras = null;
        } else {
          _tmpRpoliticaderedondeocompras = _cursor.getDouble(_cursorIndexOfRpoliticaderedondeocompras);
        }
        final String _tmpSsuscripcionid;
        if (_cursor.isNull(_cursorIndexOfSsuscripcionid)) {
          _tmpSsuscripcionid = null;
        } else {
          _tmpSsuscripcionid = _cursor.getString(_cursorIndexOfSsuscripcionid);
        }
        final String _tmpSclienteid;
        if (_cursor.isNull(_cursorIndexOfSclienteid)) {
          _tmpSclienteid = null;
        } else {
          _tmpSclienteid = _cursor.getString(_cursorIndexOfSclienteid);
        }
        final String _tmpBabonocobradoporeldistribuidor;
        if (_cursor.isNull(_cursorIndexOfBabonocobradoporeldistribuidor)) {
          _tmpBabonocobradoporeldistribuidor = null;
        } else {
          _tmpBabonocobradoporeldistribuidor = _cursor.getString(_cursorIndexOfBabonocobradoporeldistribuidor);
        }
        final String _tmpStiendanubeaccesstoken;
        if (_cursor.isNull(_cursorIndexOfStiendanubeaccesstoken)) {
          _tmpStiendanubeaccesstoken = null;
        } else {
          _tmpStiendanubeaccesstoken = _cursor.getString(_cursorIndexOfStiendanubeaccesstoken);
        }
        final String _tmpStiendanubeuserid;
        if (_cursor.isNull(_cursorIndexOfStiendanubeuserid)) {
          _tmpStiendanubeuserid = null;
        } else {
          _tmpStiendanubeuserid = _cursor.getString(_cursorIndexOfStiendanubeuserid);
        }
        final String _tmpSshopifytienda;
        if (_cursor.isNull(_cursorIndexOfSshopifytienda)) {
          _tmpSshopifytienda = null;
        } else {
          _tmpSshopifytienda = _cursor.getString(_cursorIndexOfSshopifytienda);
        }
        final String _tmpSshopifytoken;
        if (_cursor.isNull(_cursorIndexOfSshopifytoken)) {
          _tmpSshopifytoken = null;
        } else {
          _tmpSshopifytoken = _cursor.getString(_cursorIndexOfSshopifytoken);
        }
        final String _tmpSqrbindcomercio;
        if (_cursor.isNull(_cursorIndexOfSqrbindcomercio)) {
          _tmpSqrbindcomercio = null;
        } else {
          _tmpSqrbindcomercio = _cursor.getString(_cursorIndexOfSqrbindcomercio);
        }
        final String _tmpBnoverificarhardid;
        if (_cursor.isNull(_cursorIndexOfBnoverificarhardid)) {
          _tmpBnoverificarhardid = null;
        } else {
          _tmpBnoverificarhardid = _cursor.getString(_cursorIndexOfBnoverificarhardid);
        }
        final String _tmpBventatarjetaenblanco;
        if (_cursor.isNull(_cursorIndexOfBventatarjetaenblanco)) {
          _tmpBventatarjetaenblanco = null;
        } else {
          _tmpBventatarjetaenblanco = _cursor.getString(_cursorIndexOfBventatarjetaenblanco);
        }
        final String _tmpSunicobrosapikey;
        if (_cursor.isNull(_cursorIndexOfSunicobrosapikey)) {
          _tmpSunicobrosapikey = null;
        } else {
          _tmpSunicobrosapikey = _cursor.getString(_cursorIndexOfSunicobrosapikey);
        }
        final String _tmpSunicobrosaccesstoken;
        if (_cursor.isNull(_cursorIndexOfSunicobrosaccesstoken)) {
          _tmpSunicobrosaccesstoken = null;
        } else {
          _tmpSunicobrosaccesstoken = _cursor.getString(_cursorIndexOfSunicobrosaccesstoken);
        }
        final String _tmpSfiservapikey;
        if (_cursor.isNull(_cursorIndexOfSfiservapikey)) {
          _tmpSfiservapikey = null;
        } else {
          _tmpSfiservapikey = _cursor.getString(_cursorIndexOfSfiservapikey);
        }
        final String _tmpBfiservproduccion;
        if (_cursor.isNull(_cursorIndexOfBfiservproduccion)) {
          _tmpBfiservproduccion = null;
        } else {
          _tmpBfiservproduccion = _cursor.getString(_cursorIndexOfBfiservproduccion);
        }
        // This mapping is identical to the loop in traerLoteParaCargarEnApi; the two readers
        // differ only in their SQL and arguments. A column added to one must also be added to the
        // other, or one of the lists will lack that field.
        _item = new Empresas(_tmpId,_tmpSrazonsocial,_tmpSdominio,_tmpSdomicilio,_tmpScondicioniva,_tmpScuit,_tmpSlocalidad,_tmpSsimbolomoneda,_tmpIcantidaddecimales,_tmpBactivo,_tmpBusardelivery,_tmpBusarpantallaalcliente,_tmpBusarverificadordeprecios,_tmpBsoporteadicional,_tmpSoperadorcreacion,_tmpFcreacion,_tmpSoperadormodificacion,_tmpFmodificacion,_tmpInsertedon,_tmpUpdatedon,_tmpDeletedon,_tmpFinicioactividad,_tmpFvencimientooffline,_tmpIcantidadlistasdeprecios,_tmpItimezoneoffset,_tmpIcantidaddemesas,_tmpIcantidadmeseros,_tmpIcantidadimpresoraspos,_tmpSprovincia,_tmpSpais,_tmpSurlimage1,_tmpIdiavto1,_tmpIdiavto2,_tmpScurrencycode,_tmpBamesvencido,_tmpItipoabono,_tmpMpclientId,_tmpMpclientSecret,_tmpSreferido,_tmpSingresosbrutos,_tmpSiniciodeactividades,_tmpImesesstock,_tmpSlogo,_tmpSencabezado1,_tmpSencabezado2,_tmpSpie,_tmpSpie2,_tmpSpie3,_tmpBusarfidelizacion,_tmpBmododesarrollo,_tmpSlogoweb,_tmpIprefenciastockweb,_tmpSnombrefantasia,_tmpSfavicon,_tmpBusarauth,_tmpSwoocommerceurl,_tmpSwoocommerceuser,_tmpSwoocommercepass,_tmpRmontomaximoticket,_tmpBnorepetircodigos,_tmpIlistadepreciosorder,_tmpItemaorder,_tmpBpedirnumerostarjeta,_tmpBemitirtipom,_tmpButilizarrg4520,_tmpBusarprecioneto,_tmpScolortemaorder,_tmpMpuserId,_tmpMpaccessToken,_tmpRmontomaximoticketconsumidorfinal,_tmpBusargetin,_tmpMprefreshToken,_tmpMpcode,_tmpMprefreshDate,_tmpBusarmenuqr,_tmpBactualizarpreciodesdeelcosto,_tmpRpoliticaderedondeocompras,_tmpSsuscripcionid,_tmpSclienteid,_tmpBabonocobradoporeldistribuidor,_tmpStiendanubeaccesstoken,_tmpStiendanubeuserid,_tmpSshopifytienda,_tmpSshopifytoken,_tmpSqrbindcomercio,_tmpBnoverificarhardid,_tmpBventatarjetaenblanco,_tmpSunicobrosapikey,_tmpSunicobrosaccesstoken,_tmpSfiservapikey,_tmpBfiservproduccion);
        _result.add(_item);
      }
      // The returned ArrayList is new on each call, so changing it does not affect the database or
      // later calls.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room checks this list for type converters the DAO needs. It is empty because every column maps
  // directly to String, Integer or Double through the cursor and statement calls above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
