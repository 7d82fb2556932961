/*
 * Computes sales and cashless analytics from a Room database, with one SQL query per method over
 * the Ventas, Ventasitems, Productos and Movcaja tables. Each query method binds its arguments
 * into a pooled RoomSQLiteQuery in placeholder order. It then hands a Callable to
 * CoroutinesRoom.execute so the query runs as a Kotlin suspend call, maps the cursor to a boxed
 * scalar or a list of result objects, and closes the cursor and releases the statement in a
 * finally block. Nearly every query takes a half-open range, fechaDesde <= date < fechaHasta, and
 * leaves out rows whose banulado is 'T' or whose deletedon is set. Methods ending in ByPV add an
 * idpv match, and methods ending in Filtered also keep only products whose idproveedor appears in
 * a comma-separated list. The only shared state is the RoomDatabase given to the constructor.
 */
package com.rallenix.posberry.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements AnalyticsDao with read-only queries: no method here writes, and every
 * CoroutinesRoom.execute call passes false, so no query is wrapped in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDao_Impl implements AnalyticsDao {
  // Database that every query runs against. It is set once in the constructor and read by every
  // method and by the anonymous Callables, which reach it through the enclosing instance.
  private final RoomDatabase __db;

  // Stores the database without touching it; no query runs until a DAO method is called.
  public AnalyticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Sums rtotbruto * iaplicstock * -1 over qualifying Ventas rows in [fechaDesde, fechaHasta).
  // Example: a row with rtotbruto 100 and iaplicstock -1 adds 100, while a row with iaplicstock 1
  // adds -100, so the sign of iaplicstock decides whether a row raises or lowers the total. A row
  // whose rtotbruto or iaplicstock is NULL makes the product NULL, and SUM skips it.
  @Override
  public Object getTotalRevenue(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Double> $completion) {
    // The range is half-open, so a row whose fdocumento equals fechaHasta is excluded, and two
    // ranges that share an endpoint never count a row twice. banulado IS NULL is tested explicitly
    // because NULL != 'T' evaluates to NULL rather than true, and without that test every row
    // lacking a banulado value would drop out. Without GROUP BY the aggregate always returns
    // exactly one row, and COALESCE turns the NULL that SUM gives for no rows into 0.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(rtotbruto * iaplicstock * -1), 0)\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "            ";
    // Takes a statement with two argument slots from Room's shared pool. The slot count has to
    // equal the number of ? marks in _sql, and the statement has to be released after use so that
    // the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are numbered from 1 in the order they appear in the SQL text. A null date is
    // bound as SQL NULL, and a comparison with NULL is never true, so a null fechaDesde or
    // fechaHasta matches no rows and the sum comes back as 0.
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // The signal is passed only to CoroutinesRoom.execute below, which can cancel it when the
    // calling coroutine is cancelled; DBUtil.query inside the Callable is given null instead.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the Callable on Room's query dispatcher and delivers its value through $completion. The
    // Object return type and the trailing Continuation parameter are how a Kotlin suspend function
    // looks from Java. The false argument means no transaction is opened around the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        // The false flag asks Room not to copy the cursor into memory first. The cursor is read
        // entirely inside this Callable and closed before the Callable returns, so nothing from it
        // outlives the call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          // moveToFirst lands on the single aggregate row. The isNull branch and the empty-cursor
          // branch both yield null, which keeps the boxed Double nullable for callers even though
          // COALESCE stops this particular query from producing NULL.
          if (_cursor.moveToFirst()) {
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
          // The finally block runs even when reading throws, so the cursor is always closed and
          // the pooled statement always goes back to the pool. The cursor is closed first, then
          // the statement it came from is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts qualifying Ventas rows in the range, one per row whatever its amounts. A row with NULL
  // rtotbruto, which getTotalRevenue skips, is still counted here.
  @Override
  public Object getTotalOrders(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // Uses the same WHERE clause as getTotalRevenue, so the two results describe the same set of
    // rows. COUNT(*) returns 0, not NULL, for an empty range.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "            ";
    // Two slots again, one for each bound of the date range, bound below in the same order as in
    // getTotalRevenue.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count row is always present because COUNT without GROUP BY returns one row. getInt
          // reads it, and the value is boxed into an Integer for the continuation.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts distinct idcliente values over the same rows getTotalOrders counts. Example: three
  // sales by customer 5, one by customer 9 and one with NULL idcliente give 2, because
  // COUNT(DISTINCT ...) ignores NULL.
  @Override
  public Object getTotalCustomers(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // No idcliente IS NOT NULL condition appears here, and none is needed for the count, since
    // DISTINCT counting already skips NULL. A range containing only sales without idcliente
    // therefore yields 0.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT idcliente)\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Reads the distinct count. The value can be at most the getTotalOrders count for
              // the same range, since every counted customer needs at least one of those rows.
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Ranks products by summed rcantidad over Ventasitems lines whose parent Ventas row qualifies,
  // and returns at most limit rows. Each row carries the summed quantity and the line revenue
  // rtotal * iaplicstock * -1, where iaplicstock comes from the parent sale. Lines with NULL or
  // empty idproducto are left out.
  @Override
  public Object getTopProducts(final String fechaDesde, final String fechaHasta, final int limit,
      final Continuation<? super List<TopProductResult>> $completion) {
    // The LEFT JOIN keeps lines whose idproducto has no Productos row. Their name falls back to
    // sconcepto, then to 'Producto'. Grouping by both idproducto and productName means one id can
    // yield several rows: two lines with the same unmatched id but different sconcepto text come
    // back separately. The extra idproducto != '' test is needed because an empty string is not
    // NULL. Ties in quantitySold come back in no defined order.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            vi.idproducto as productId,\n"
            + "            COALESCE(p.snombre, vi.sconcepto, 'Producto') as productName,\n"
            + "            COALESCE(SUM(vi.rcantidad), 0) as quantitySold,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalRevenue\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        LEFT JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "                AND vi.idproducto IS NOT NULL\n"
            + "        AND vi.idproducto != ''\n"
            + "        GROUP BY vi.idproducto, productName\n"
            + "        ORDER BY quantitySold DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    // Three slots: the two dates, then the row limit, matching the three ? marks in order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // limit is bound as an integer. A value of 0 returns an empty list, and a negative value makes
    // SQLite apply no limit at all.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TopProductResult>>() {
      @Override
      @NonNull
      public List<TopProductResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These positions follow the order of the SELECT list. Adding or reordering selected
          // columns means changing these indexes too, since nothing looks columns up by name.
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfQuantitySold = 2;
          final int _cursorIndexOfTotalRevenue = 3;
          // getCount serves only as the initial capacity. moveToNext starts from before the first
          // row, so the loop visits every row, and it adds nothing when the query returns no rows.
          final List<TopProductResult> _result = new ArrayList<TopProductResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TopProductResult _item;
            final String _tmpProductId;
            // productId can only be NULL in theory here, since the WHERE clause drops NULL ids;
            // the null check still maps a NULL column to a null String rather than reading it with
            // getString.
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final double _tmpQuantitySold;
            // quantitySold and totalRevenue are read with getDouble and no isNull check. The
            // COALESCE wrappers in the SELECT keep both columns from being NULL.
            _tmpQuantitySold = _cursor.getDouble(_cursorIndexOfQuantitySold);
            final double _tmpTotalRevenue;
            _tmpTotalRevenue = _cursor.getDouble(_cursorIndexOfTotalRevenue);
            // Arguments go to TopProductResult in the order id, name, quantity, revenue. The list
            // keeps the SQL order, highest quantity first.
            _item = new TopProductResult(_tmpProductId,_tmpProductName,_tmpQuantitySold,_tmpTotalRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sums rcantidad of one product's lines on qualifying sales in the range. The parameters arrive
  // as productId, fechaDesde, fechaHasta, but they are bound in the order the ? marks appear in
  // the SQL.
  @Override
  public Object getProductQuantity(final String productId, final String fechaDesde,
      final String fechaHasta, final Continuation<? super Double> $completion) {
    // There is no Productos join: the line's idproducto is compared directly, so an id with no
    // Productos row still reports its sold quantity. COALESCE makes the answer 0 for a product
    // with no sales in the range.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(vi.rcantidad), 0)\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND vi.idproducto = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // productId fills slot 3 because its placeholder comes after both date placeholders in the
    // SQL, even though it is the first method parameter.
    _argIndex = 3;
    // A null productId binds NULL, and vi.idproducto = NULL is never true, so the result is 0
    // rather than the quantity of lines with no product.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          // One aggregate row always comes back. A quantity of 0 here can mean either no sales or
          // sales whose rcantidad values summed to 0.
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Totals the line revenue rtotal * iaplicstock * -1 per sfamilia value over qualifying sales,
  // highest total first, returning at most limit categories.
  @Override
  public Object getSalesByCategory(final String fechaDesde, final String fechaHasta,
      final int limit, final Continuation<? super List<CategorySalesResult>> $completion) {
    // Lines whose product row is missing, or whose sfamilia is NULL, fall into 'Sin Categoria'.
    // Unlike getTopProducts, no idproducto condition applies, so lines with no product id land
    // there as well. Grouping by the alias merges NULL sfamilia with any stored sfamilia that
    // already reads 'Sin Categoria'.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(p.sfamilia, 'Sin Categoria') as categoryName,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalSales\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        LEFT JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "                GROUP BY categoryName\n"
            + "        ORDER BY totalSales DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // The row limit fills the third slot, after both dates. A negative value lifts the cap, as in
    // getTopProducts.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategorySalesResult>>() {
      @Override
      @NonNull
      public List<CategorySalesResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = 0;
          final int _cursorIndexOfTotalSales = 1;
          final List<CategorySalesResult> _result = new ArrayList<CategorySalesResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategorySalesResult _item;
            final String _tmpCategoryName;
            // categoryName is never NULL, because of the 'Sin Categoria' fallback, but it is still
            // read through the same null check as the other text columns.
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final double _tmpTotalSales;
            _tmpTotalSales = _cursor.getDouble(_cursorIndexOfTotalSales);
            // CategorySalesResult gets the label and the total. The list order is the SQL's
            // descending total.
            _item = new CategorySalesResult(_tmpCategoryName,_tmpTotalSales);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts customers who have a qualifying sale inside the range and no qualifying sale before
  // fechaDesde. Example: customer 4 buys twice in the range and never before, and is counted once;
  // customer 8 buys in the range but also had a sale before the range start, and is not counted.
  @Override
  public Object getNewCustomers(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // The NOT EXISTS subquery applies the same banulado and deletedon filters to earlier sales, so
    // a customer whose only earlier sale has banulado 'T' still counts as new. idcliente IS NOT
    // NULL drops sales without a customer. A customer's sales after fechaHasta play no part.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT v.idcliente)\n"
            + "        FROM Ventas v\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "                AND v.idcliente IS NOT NULL\n"
            + "        AND NOT EXISTS (\n"
            + "            SELECT 1 FROM Ventas v2\n"
            + "            WHERE v2.idcliente = v.idcliente\n"
            + "            AND v2.fdocumento < ?\n"
            + "            AND (v2.banulado IS NULL OR v2.banulado != 'T')\n"
            + "            AND (v2.deletedon IS NULL)\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // fechaDesde fills both slot 1 and slot 3. The subquery's cutoff is therefore exactly the
    // start of the range, and no gap or overlap is left between "before" and "inside".
    _argIndex = 3;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Reads the count of new customers. It is never larger than getTotalCustomers for
              // the same range, since every counted customer also has a sale in that range.
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Sums rtotbruto * iaplicstock * -1 over every in-range sale made by the customers that
  // getNewCustomers counts. The subquery only looks before fechaDesde, so a new customer's second
  // and third in-range sales all add to the total.
  @Override
  public Object getNewCustomersRevenue(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Double> $completion) {
    // This WHERE clause is the same as getNewCustomers', so the sum and the count cover the same
    // customers. Sales without idcliente are never part of this revenue.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(v.rtotbruto * v.iaplicstock * -1), 0)\n"
            + "        FROM Ventas v\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "                AND v.idcliente IS NOT NULL\n"
            + "        AND NOT EXISTS (\n"
            + "            SELECT 1 FROM Ventas v2\n"
            + "            WHERE v2.idcliente = v.idcliente\n"
            + "            AND v2.fdocumento < ?\n"
            + "            AND (v2.banulado IS NULL OR v2.banulado != 'T')\n"
            + "            AND (v2.deletedon IS NULL)\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // Slot 3 reuses fechaDesde as the cutoff for the earlier-sale check, as in getNewCustomers.
    _argIndex = 3;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Returns one row per local calendar day that has qualifying sales, in ascending date order,
  // each with that day's summed rtotbruto * iaplicstock * -1. Days without sales produce no row at
  // all, so a week with two active days yields two rows.
  @Override
  public Object getRevenueByDay(final String fechaDesde, final String fechaHasta,
      final Continuation<? super List<DailyRevenueResult>> $completion) {
    // DATE(fdocumento, 'localtime') treats the stored value as UTC and shifts it into the device's
    // time zone before cutting it to a day, so a sale stored late in the UTC day can land on a
    // different local day. The range filter still compares the raw fdocumento values. A value
    // SQLite cannot parse as a date gives NULL and forms its own group. Sorting dateStr works
    // because DATE returns YYYY-MM-DD text, which sorts in date order.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            DATE(fdocumento, 'localtime') as dateStr,\n"
            + "            COALESCE(SUM(rtotbruto * iaplicstock * -1), 0) as revenue\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "                GROUP BY DATE(fdocumento, 'localtime')\n"
            + "        ORDER BY dateStr ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DailyRevenueResult>>() {
      @Override
      @NonNull
      public List<DailyRevenueResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateStr = 0;
          final int _cursorIndexOfRevenue = 1;
          // Capacity equals the number of active days in the range, which can be 0.
          final List<DailyRevenueResult> _result = new ArrayList<DailyRevenueResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DailyRevenueResult _item;
            final String _tmpDateStr;
            // A NULL dateStr, from an unparseable fdocumento, becomes a null String instead of an
            // exception.
            if (_cursor.isNull(_cursorIndexOfDateStr)) {
              _tmpDateStr = null;
            } else {
              _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr);
            }
            final double _tmpRevenue;
            _tmpRevenue = _cursor.getDouble(_cursorIndexOfRevenue);
            // DailyRevenueResult takes the local day text and that day's revenue.
            _item = new DailyRevenueResult(_tmpDateStr,_tmpRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Totals Movcaja amounts linked to qualifying sales per scondpago, largest total first, at most
  // limit rows, each with its count of Movcaja rows. The date range applies to the linked sale's
  // fdocumento, not to any date on the Movcaja row.
  @Override
  public Object getSalesByPaymentMethod(final String fechaDesde, final String fechaHasta,
      final int limit, final Continuation<? super List<PaymentMethodResult>> $completion) {
    // Both the Movcaja row and its Ventas row have to pass their own banulado and deletedon
    // checks. Only rows with rimporte > 0 take part, and rimporte is summed as stored, without the
    // iaplicstock factor the revenue queries apply. Rows with NULL scondpago group together under
    // the 'Sin especificar' label. The INNER JOIN drops Movcaja rows whose idventa has no Ventas
    // row.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(SUM(m.rimporte), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.rimporte > 0\n"
            + "        GROUP BY m.scondpago\n"
            + "        ORDER BY totalAmount DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // limit is the third slot. A value of 0 yields an empty list.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PaymentMethodResult>>() {
      @Override
      @NonNull
      public List<PaymentMethodResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfTotalAmount = 1;
          final int _cursorIndexOfTransactionCount = 2;
          final List<PaymentMethodResult> _result = new ArrayList<PaymentMethodResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaymentMethodResult _item;
            final String _tmpMethodName;
            // methodName is always non-NULL because of the COALESCE label, but it still goes
            // through the null check.
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            // transactionCount comes from COUNT(*), which is at least 1 in any group that exists,
            // so getInt needs no null check.
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new PaymentMethodResult(_tmpMethodName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Groups Movcaja rows linked to qualifying sales by scondpago and starjeta, giving the summed
  // rimporte * iaplicstock * -1 and the row count for each pair. Rows with NULL or empty starjeta
  // are left out.
  @Override
  public Object getCardBreakdown(final String fechaDesde, final String fechaHasta,
      final Continuation<? super List<CardBreakdownResult>> $completion) {
    // Unlike getSalesByPaymentMethod, no rimporte > 0 condition applies here, and amounts take the
    // sign factor from the sale. A row with rimporte 50 on a sale whose iaplicstock is 1
    // contributes -50. Output is sorted by scondpago ascending, with NULL first since SQLite sorts
    // NULL lowest, then by total descending within each method. The WHERE clause already rules out
    // NULL starjeta, so cardName always holds the stored starjeta.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(m.starjeta, 'Otra') as cardName,\n"
            + "            COALESCE(SUM(m.rimporte * v.iaplicstock * -1), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        GROUP BY m.scondpago, m.starjeta\n"
            + "        ORDER BY m.scondpago, totalAmount DESC\n"
            + "    ";
    // Only the two dates are bound; this query has no row limit, so every method and card pair
    // comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CardBreakdownResult>>() {
      @Override
      @NonNull
      public List<CardBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfTotalAmount = 2;
          final int _cursorIndexOfTransactionCount = 3;
          final List<CardBreakdownResult> _result = new ArrayList<CardBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CardBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final double _tmpTotalAmount;
            // totalAmount can be negative when sign-adjusted rows outweigh the others; it is read
            // as-is.
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new CardBreakdownResult(_tmpMethodName,_tmpCardName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // For one scondpago and starjeta pair, splits the linked Movcaja rows of qualifying sales by
  // icuotas, and returns sign-adjusted totals and counts in ascending installment order. The pair
  // is matched by equality, so both values have to be given exactly as stored.
  @Override
  public Object getInstallmentBreakdown(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName,
      final Continuation<? super List<InstallmentBreakdownResult>> $completion) {
    // A null methodName or cardName matches nothing, because = NULL is never true. For the same
    // reason, passing the 'Sin especificar' label from getCardBreakdown cannot reach rows whose
    // scondpago is NULL. Rows with NULL icuotas form their own group and are reported as 1, next
    // to any group whose icuotas really is 1.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(m.starjeta, 'Otra') as cardName,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            COALESCE(SUM(m.rimporte * v.iaplicstock * -1), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        GROUP BY m.scondpago, m.starjeta, m.icuotas\n"
            + "        ORDER BY installments ASC\n"
            + "    ";
    // Four slots: two dates, then the method and card values, in the order their ? marks appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // methodName goes to slot 3 and cardName to slot 4; a null value for either binds NULL, and
    // the list comes back empty.
    _argIndex = 3;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 4;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallmentBreakdownResult>>() {
      @Override
      @NonNull
      public List<InstallmentBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfInstallments = 2;
          final int _cursorIndexOfTotalAmount = 3;
          final int _cursorIndexOfTransactionCount = 4;
          final List<InstallmentBreakdownResult> _result = new ArrayList<InstallmentBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstallmentBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            // installments is read into a nullable Integer. The COALESCE in the SELECT keeps it at
            // a stored value or 1, never NULL.
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new InstallmentBreakdownResult(_tmpMethodName,_tmpCardName,_tmpInstallments,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists individual Movcaja rows for one scondpago and starjeta pair on qualifying sales, newest
  // sale first. The list is capped at 50 rows by a fixed LIMIT in the SQL, not by a parameter.
  @Override
  public Object getTransactionDetails(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName,
      final Continuation<? super List<TransactionDetailResult>> $completion) {
    // amount uses the same sign rule as getCardBreakdown: rimporte 80 on a sale with iaplicstock
    // -1 gives 80. Without an aggregate, amount is NULL when either factor is NULL. The date
    // column is the sale's fdocumento. Several Movcaja rows on one sale share that date, and their
    // relative order is undefined.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            m.id as operationId,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            (m.rimporte * v.iaplicstock * -1) as amount,\n"
            + "            m.slast4digits as last4Digits,\n"
            + "            v.fdocumento as date\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        ORDER BY v.fdocumento DESC\n"
            + "        LIMIT 50\n"
            + "    ";
    // Four slots: dates, then method and card; the LIMIT of 50 is written into the SQL and takes
    // no slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 4;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransactionDetailResult>>() {
      @Override
      @NonNull
      public List<TransactionDetailResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOperationId = 0;
          final int _cursorIndexOfInstallments = 1;
          final int _cursorIndexOfAmount = 2;
          final int _cursorIndexOfLast4Digits = 3;
          final int _cursorIndexOfDate = 4;
          final List<TransactionDetailResult> _result = new ArrayList<TransactionDetailResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionDetailResult _item;
            final String _tmpOperationId;
            // operationId is read with getString whatever type m.id has in the table; for a
            // numeric value the cursor returns its text form.
            if (_cursor.isNull(_cursorIndexOfOperationId)) {
              _tmpOperationId = null;
            } else {
              _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpAmount;
            // amount is read with getDouble and has no isNull check, unlike the text columns
            // around it.
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpLast4Digits;
            if (_cursor.isNull(_cursorIndexOfLast4Digits)) {
              _tmpLast4Digits = null;
            } else {
              _tmpLast4Digits = _cursor.getString(_cursorIndexOfLast4Digits);
            }
            final String _tmpDate;
            // date is the sale's fdocumento text as stored, not reformatted, so callers receive
            // the same representation that the range bounds are compared against.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item = new TransactionDetailResult(_tmpOperationId,_tmpInstallments,_tmpAmount,_tmpLast4Digits,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sums rimporte over Movcaja rows whose srefpago starts with 'NFC:' and that have no idventa.
  // Only positive amounts count, and rows with scondpago 'CORTESIA' are excluded. The range
  // applies to fmovimiento, the Movcaja row's own column, since these rows have no sale to take a
  // date from.
  @Override
  public Object getCashlessCargas(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Double> $completion) {
    // LIKE 'NFC:%' is a prefix match, and SQLite's default LIKE ignores ASCII case, so a
    // lower-case prefix matches too. scondpago IS NULL is tested explicitly so that rows without
    // scondpago are kept; NULL != 'CORTESIA' on its own is not true. This WHERE clause is the same
    // as getCashlessCargasCount's, so the sum and the count describe the same rows.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(rimporte), 0)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND rimporte > 0\n"
            + "        AND (scondpago IS NULL OR scondpago != 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    // Two slots, the fmovimiento bounds; null bounds match nothing and give 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Sums rmontoacreditado, not rimporte, over NFC rows with no idventa whose scondpago is
  // 'CORTESIA'. No rimporte condition applies, so every such row takes part whatever its rimporte.
  // NULL rmontoacreditado values are skipped by SUM, and no matching rows gives 0.
  @Override
  public Object getCashlessCortesias(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Double> $completion) {
    // This WHERE clause matches getCashlessCortesiasCount's, and it shares no rows with
    // getCashlessCargas, which requires scondpago to differ from 'CORTESIA'.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(rmontoacreditado), 0)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND scondpago = 'CORTESIA'\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Counts the rows getCashlessCargas sums. Example: top-ups of 20 and 30 plus one of 0 give a
  // count of 2 and a sum of 50, because the zero row fails rimporte > 0.
  @Override
  public Object getCashlessCargasCount(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // The filters are copied from getCashlessCargas; keeping the two WHERE clauses the same keeps
    // the pair consistent.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND rimporte > 0\n"
            + "        AND (scondpago IS NULL OR scondpago != 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts the rows getCashlessCortesias sums. A row whose rmontoacreditado is NULL adds nothing
  // to that sum but is still counted here.
  @Override
  public Object getCashlessCortesiasCount(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // The WHERE clause is the same as in getCashlessCortesias; there is no amount condition, so
    // COUNT(*) includes every 'CORTESIA' row in range.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND scondpago = 'CORTESIA'\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Sums rimporte over NFC rows with no idventa whose sobservacion contains 'Devolucion', and
  // returns the absolute value of that sum. Example: rows of -30 and -20 sum to -50 and give 50,
  // while rows of -50 and +10 give 40, because ABS applies to the total, not to each row.
  @Override
  public Object getCashlessDevoluciones(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Double> $completion) {
    // The surrounding % signs find the word anywhere in sobservacion, and a NULL sobservacion
    // fails both patterns. No rimporte or scondpago condition applies, so a row whose text matches
    // is included here even when it also passes the getCashlessCargas filters. ABS(NULL) stays
    // NULL, and COALESCE turns that into 0.
    final String _sql = "\n"
            + "        SELECT COALESCE(ABS(SUM(rimporte)), 0)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (sobservacion LIKE '%Devolucion%' OR sobservacion LIKE '%devolucion%')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Counts the rows getCashlessDevoluciones sums, positive and negative alike, since its WHERE
  // clause has no condition on the sign of rimporte.
  @Override
  public Object getCashlessDevolucionesCount(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // Same filters as getCashlessDevoluciones; a row with NULL rimporte is still counted even
    // though SUM skips it.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (sobservacion LIKE '%Devolucion%' OR sobservacion LIKE '%devolucion%')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts distinct identifiers taken from srefpago among NFC rows with no idventa that are either
  // positive amounts or 'CORTESIA' rows. A row with rimporte <= 0 that is not 'CORTESIA' does not
  // make its identifier count.
  @Override
  public Object getCashlessTarjetasActivas(final String fechaDesde, final String fechaHasta,
      final Continuation<? super Integer> $completion) {
    // SUBSTR(srefpago, 5, INSTR(srefpago || '|', '|') - 5) keeps the text after the four-character
    // 'NFC:' prefix, up to the first '|'. Appending '|' makes sure INSTR finds one. Example:
    // 'NFC:ABC|x' becomes 'NFC:ABC|x|', the first '|' is at position 8, the length is 8 - 5 = 3,
    // and the result is 'ABC'. 'NFC:ABC' becomes 'NFC:ABC|', giving the same position and also
    // 'ABC', so the two rows count as one identifier.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT SUBSTR(srefpago, 5, INSTR(srefpago || '|', '|') - 5))\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (rimporte > 0 OR scondpago = 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The distinct count is read as an int; an empty range gives 0, not null.
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Reports whether any NFC Movcaja row with no idventa passes the banulado and deletedon checks,
  // over all dates. It takes no range and binds no arguments.
  @Override
  public Object hasCashlessActivity(final Continuation<? super Boolean> $completion) {
    // COUNT(*) > 0 returns a single row holding 1 or 0. LIMIT 1 caps the output rows, not the rows
    // being counted, so every matching row is still counted before the comparison.
    final String _sql = "\n"
            + "        SELECT COUNT(*) > 0\n"
            + "        FROM Movcaja\n"
            + "        WHERE srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "        LIMIT 1\n"
            + "    ";
    // Zero slots, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            // SQLite has no boolean type, so the comparison is read as an integer first.
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              // Any non-zero value becomes true; the query produces only 0 or 1.
              _result = _tmp != 0;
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
    }, $completion);
  }

  // Totals NFC activity with no idventa per scondpago, largest first, at most limit groups, with
  // the row count of each group.
  @Override
  public Object getCashlessPaymentMethodBreakdown(final String fechaDesde,
      final String fechaHasta, final int limit,
      final Continuation<? super List<AnalyticsDao.CashlessPaymentMethodResult>> $completion) {
    // The CASE picks the amount for each row: 'CORTESIA' rows add rmontoacreditado, or 0 when that
    // is NULL, and other rows add rimporte. Example: a 'CORTESIA' group with rmontoacreditado 40
    // and NULL totals 40 over 2 transactions. The WHERE clause admits other rows only when
    // rimporte > 0, so the ELSE branch never sees NULL and totalAmount is never NULL. Grouping on
    // the COALESCE expression merges NULL scondpago with a stored 'Sin especificar'.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(scondpago, 'Sin especificar') as methodName,\n"
            + "            SUM(CASE\n"
            + "                WHEN scondpago = 'CORTESIA' THEN COALESCE(rmontoacreditado, 0)\n"
            + "                ELSE rimporte\n"
            + "            END) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (rimporte > 0 OR scondpago = 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "        GROUP BY COALESCE(scondpago, 'Sin especificar')\n"
            + "        ORDER BY totalAmount DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // limit takes the third slot, after the fmovimiento bounds.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsDao.CashlessPaymentMethodResult>>() {
      @Override
      @NonNull
      public List<AnalyticsDao.CashlessPaymentMethodResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfTotalAmount = 1;
          final int _cursorIndexOfTransactionCount = 2;
          final List<AnalyticsDao.CashlessPaymentMethodResult> _result = new ArrayList<AnalyticsDao.CashlessPaymentMethodResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsDao.CashlessPaymentMethodResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final double _tmpTotalAmount;
            // totalAmount needs no isNull check for the reason given at the query: each row
            // contributes a non-NULL value.
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new AnalyticsDao.CashlessPaymentMethodResult(_tmpMethodName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Groups positive NFC rows with no idventa and a non-empty starjeta by scondpago and starjeta,
  // summing rimporte and counting rows. A 'CORTESIA' row takes part only if its rimporte is
  // positive, unlike in the payment-method breakdown.
  @Override
  public Object getCashlessCardBreakdown(final String fechaDesde, final String fechaHasta,
      final Continuation<? super List<AnalyticsDao.CashlessCardBreakdownResult>> $completion) {
    // Every summed rimporte is positive, so totalAmount is positive and never NULL. ORDER BY uses
    // the raw scondpago column, where NULL sorts lowest, so the 'Sin especificar' group for NULL
    // scondpago comes before the named methods. No limit applies.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(starjeta, 'Otra') as cardName,\n"
            + "            SUM(rimporte) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND rimporte > 0\n"
            + "        AND starjeta IS NOT NULL AND starjeta != ''\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "        GROUP BY COALESCE(scondpago, 'Sin especificar'), COALESCE(starjeta, 'Otra')\n"
            + "        ORDER BY scondpago, totalAmount DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsDao.CashlessCardBreakdownResult>>() {
      @Override
      @NonNull
      public List<AnalyticsDao.CashlessCardBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfTotalAmount = 2;
          final int _cursorIndexOfTransactionCount = 3;
          final List<AnalyticsDao.CashlessCardBreakdownResult> _result = new ArrayList<AnalyticsDao.CashlessCardBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsDao.CashlessCardBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final double _tmpTotalAmount;
            // totalAmount is a plain sum of positive rimporte values, with no sign factor, since
            // these rows have no sale.
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new AnalyticsDao.CashlessCardBreakdownResult(_tmpMethodName,_tmpCardName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists up to 50 positive NFC rows with no idventa for one scondpago and starjeta pair, newest
  // fmovimiento first.
  @Override
  public Object getCashlessTransactionDetails(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName,
      final Continuation<? super List<AnalyticsDao.CashlessTransactionDetailResult>> $completion) {
    // amount is rimporte as stored, with no sign factor. nfcUid is SUBSTR(srefpago, 5), the whole
    // text after 'NFC:', including any '|' suffix that getCashlessTarjetasActivas cuts off:
    // 'NFC:ABC|x' gives 'ABC|x' here but 'ABC' there. The date column is the row's own
    // fmovimiento.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            m.id as operationId,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            m.rimporte as amount,\n"
            + "            m.slast4digits as last4Digits,\n"
            + "            m.fmovimiento as date,\n"
            + "            SUBSTR(m.srefpago, 5) as nfcUid\n"
            + "        FROM Movcaja m\n"
            + "        WHERE m.fmovimiento >= ?\n"
            + "        AND m.fmovimiento < ?\n"
            + "        AND m.srefpago LIKE 'NFC:%'\n"
            + "        AND m.idventa IS NULL\n"
            + "        AND m.rimporte > 0\n"
            + "        AND m.starjeta IS NOT NULL AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        ORDER BY m.fmovimiento DESC\n"
            + "        LIMIT 50\n"
            + "    ";
    // Four slots: two fmovimiento bounds, then method and card.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // methodName and cardName are compared with =, so a null value for either returns an empty
    // list.
    _argIndex = 3;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 4;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsDao.CashlessTransactionDetailResult>>() {
      @Override
      @NonNull
      public List<AnalyticsDao.CashlessTransactionDetailResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOperationId = 0;
          final int _cursorIndexOfInstallments = 1;
          final int _cursorIndexOfAmount = 2;
          final int _cursorIndexOfLast4Digits = 3;
          final int _cursorIndexOfDate = 4;
          final int _cursorIndexOfNfcUid = 5;
          final List<AnalyticsDao.CashlessTransactionDetailResult> _result = new ArrayList<AnalyticsDao.CashlessTransactionDetailResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsDao.CashlessTransactionDetailResult _item;
            final String _tmpOperationId;
            if (_cursor.isNull(_cursorIndexOfOperationId)) {
              _tmpOperationId = null;
            } else {
              _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpLast4Digits;
            if (_cursor.isNull(_cursorIndexOfLast4Digits)) {
              _tmpLast4Digits = null;
            } else {
              _tmpLast4Digits = _cursor.getString(_cursorIndexOfLast4Digits);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpNfcUid;
            // nfcUid is NULL only if srefpago were NULL, which the LIKE filter already excludes;
            // the check still guards the read.
            if (_cursor.isNull(_cursorIndexOfNfcUid)) {
              _tmpNfcUid = null;
            } else {
              _tmpNfcUid = _cursor.getString(_cursorIndexOfNfcUid);
            }
            _item = new AnalyticsDao.CashlessTransactionDetailResult(_tmpOperationId,_tmpInstallments,_tmpAmount,_tmpLast4Digits,_tmpDate,_tmpNfcUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same sum as getCashlessCargas, limited to rows whose idpv equals idPV.
  @Override
  public Object getCashlessCargasByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Double> $completion) {
    // The idpv placeholder comes right after the two date placeholders, so idPV is bound third.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(rimporte), 0)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND rimporte > 0\n"
            + "        AND (scondpago IS NULL OR scondpago != 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // idPV is a primitive int bound with bindLong, so it can never bind NULL, and every call
    // filters on a real number.
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Same sum of rmontoacreditado as getCashlessCortesias, limited to one idpv.
  @Override
  public Object getCashlessCortesiasByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Double> $completion) {
    // As in the unfiltered version, no rimporte condition applies to 'CORTESIA' rows here.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(rmontoacreditado), 0)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND scondpago = 'CORTESIA'\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // idPV fills slot 3, between the dates and the end of the statement.
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Counts the rows getCashlessCargasByPV sums, for the same idpv and range.
  @Override
  public Object getCashlessCargasCountByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Integer> $completion) {
    // The WHERE clause mirrors getCashlessCargasByPV's, so the count and the sum describe the same
    // rows.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND rimporte > 0\n"
            + "        AND (scondpago IS NULL OR scondpago != 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts the rows getCashlessCortesiasByPV sums, including those with NULL rmontoacreditado.
  @Override
  public Object getCashlessCortesiasCountByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Integer> $completion) {
    // Same filters as getCashlessCortesiasByPV.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND scondpago = 'CORTESIA'\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Returns ABS of the summed rimporte for matching refund rows at one idpv. Example: -15 and -5
  // give 20.
  @Override
  public Object getCashlessDevolucionesByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Double> $completion) {
    // The text patterns and the missing sign condition are the same as in getCashlessDevoluciones;
    // only the idpv test is added.
    final String _sql = "\n"
            + "        SELECT COALESCE(ABS(SUM(rimporte)), 0)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (sobservacion LIKE '%Devolucion%' OR sobservacion LIKE '%devolucion%')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Counts the rows getCashlessDevolucionesByPV sums at that idpv.
  @Override
  public Object getCashlessDevolucionesCountByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Integer> $completion) {
    // Same filters as getCashlessDevolucionesByPV, so the pair stays consistent.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (sobservacion LIKE '%Devolucion%' OR sobservacion LIKE '%devolucion%')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts distinct srefpago identifiers at one idpv, with the same extraction and eligibility as
  // getCashlessTarjetasActivas.
  @Override
  public Object getCashlessTarjetasActivasByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Integer> $completion) {
    // The same identifier seen at two idpv values counts once in each per-idpv result, so per-idpv
    // counts can add up to more than the overall count.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT SUBSTR(srefpago, 5, INSTR(srefpago || '|', '|') - 5))\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (rimporte > 0 OR scondpago = 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Per-idpv version of getCashlessPaymentMethodBreakdown: totals per scondpago, largest first, at
  // most limit groups.
  @Override
  public Object getCashlessPaymentMethodBreakdownByPV(final String fechaDesde,
      final String fechaHasta, final int idPV, final int limit,
      final Continuation<? super List<AnalyticsDao.CashlessPaymentMethodResult>> $completion) {
    // The CASE and WHERE logic match the overall version, so 'CORTESIA' groups total
    // rmontoacreditado and the others total positive rimporte.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(scondpago, 'Sin especificar') as methodName,\n"
            + "            SUM(CASE\n"
            + "                WHEN scondpago = 'CORTESIA' THEN COALESCE(rmontoacreditado, 0)\n"
            + "                ELSE rimporte\n"
            + "            END) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND (rimporte > 0 OR scondpago = 'CORTESIA')\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "        GROUP BY COALESCE(scondpago, 'Sin especificar')\n"
            + "        ORDER BY totalAmount DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // Slot 3 takes idPV and slot 4 takes limit, in the order their ? marks appear.
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsDao.CashlessPaymentMethodResult>>() {
      @Override
      @NonNull
      public List<AnalyticsDao.CashlessPaymentMethodResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfTotalAmount = 1;
          final int _cursorIndexOfTransactionCount = 2;
          final List<AnalyticsDao.CashlessPaymentMethodResult> _result = new ArrayList<AnalyticsDao.CashlessPaymentMethodResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsDao.CashlessPaymentMethodResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new AnalyticsDao.CashlessPaymentMethodResult(_tmpMethodName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Per-idpv version of getCashlessCardBreakdown: positive NFC rows with a non-empty starjeta,
  // grouped by method and card.
  @Override
  public Object getCashlessCardBreakdownByPV(final String fechaDesde, final String fechaHasta,
      final int idPV,
      final Continuation<? super List<AnalyticsDao.CashlessCardBreakdownResult>> $completion) {
    // No limit; the raw-scondpago ordering is the same as in the overall version.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(starjeta, 'Otra') as cardName,\n"
            + "            SUM(rimporte) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja\n"
            + "        WHERE fmovimiento >= ?\n"
            + "        AND fmovimiento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND srefpago LIKE 'NFC:%'\n"
            + "        AND idventa IS NULL\n"
            + "        AND rimporte > 0\n"
            + "        AND starjeta IS NOT NULL AND starjeta != ''\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "        GROUP BY COALESCE(scondpago, 'Sin especificar'), COALESCE(starjeta, 'Otra')\n"
            + "        ORDER BY scondpago, totalAmount DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsDao.CashlessCardBreakdownResult>>() {
      @Override
      @NonNull
      public List<AnalyticsDao.CashlessCardBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfTotalAmount = 2;
          final int _cursorIndexOfTransactionCount = 3;
          final List<AnalyticsDao.CashlessCardBreakdownResult> _result = new ArrayList<AnalyticsDao.CashlessCardBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsDao.CashlessCardBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new AnalyticsDao.CashlessCardBreakdownResult(_tmpMethodName,_tmpCardName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Per-idpv version of getCashlessTransactionDetails, newest fmovimiento first and capped at 50
  // rows.
  @Override
  public Object getCashlessTransactionDetailsByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final String methodName, final String cardName,
      final Continuation<? super List<AnalyticsDao.CashlessTransactionDetailResult>> $completion) {
    // The placeholders run dates, idpv, method, card, so five slots are needed.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            m.id as operationId,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            m.rimporte as amount,\n"
            + "            m.slast4digits as last4Digits,\n"
            + "            m.fmovimiento as date,\n"
            + "            SUBSTR(m.srefpago, 5) as nfcUid\n"
            + "        FROM Movcaja m\n"
            + "        WHERE m.fmovimiento >= ?\n"
            + "        AND m.fmovimiento < ?\n"
            + "        AND m.idpv = ?\n"
            + "        AND m.srefpago LIKE 'NFC:%'\n"
            + "        AND m.idventa IS NULL\n"
            + "        AND m.rimporte > 0\n"
            + "        AND m.starjeta IS NOT NULL AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        ORDER BY m.fmovimiento DESC\n"
            + "        LIMIT 50\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // idPV is bound third and the method and card follow in slots 4 and 5, matching the SQL order
    // rather than the parameter list.
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 5;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnalyticsDao.CashlessTransactionDetailResult>>() {
      @Override
      @NonNull
      public List<AnalyticsDao.CashlessTransactionDetailResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOperationId = 0;
          final int _cursorIndexOfInstallments = 1;
          final int _cursorIndexOfAmount = 2;
          final int _cursorIndexOfLast4Digits = 3;
          final int _cursorIndexOfDate = 4;
          final int _cursorIndexOfNfcUid = 5;
          final List<AnalyticsDao.CashlessTransactionDetailResult> _result = new ArrayList<AnalyticsDao.CashlessTransactionDetailResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsDao.CashlessTransactionDetailResult _item;
            final String _tmpOperationId;
            if (_cursor.isNull(_cursorIndexOfOperationId)) {
              _tmpOperationId = null;
            } else {
              _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpLast4Digits;
            if (_cursor.isNull(_cursorIndexOfLast4Digits)) {
              _tmpLast4Digits = null;
            } else {
              _tmpLast4Digits = _cursor.getString(_cursorIndexOfLast4Digits);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpNfcUid;
            if (_cursor.isNull(_cursorIndexOfNfcUid)) {
              _tmpNfcUid = null;
            } else {
              _tmpNfcUid = _cursor.getString(_cursorIndexOfNfcUid);
            }
            _item = new AnalyticsDao.CashlessTransactionDetailResult(_tmpOperationId,_tmpInstallments,_tmpAmount,_tmpLast4Digits,_tmpDate,_tmpNfcUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sums rtotbruto * iaplicstock * -1 over qualifying Ventas rows at one idpv. The per-idpv
  // results for the same range add up to getTotalRevenue, less any rows whose idpv is NULL or not
  // queried.
  @Override
  public Object getTotalRevenueByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Double> $completion) {
    // This is getTotalRevenue's WHERE clause plus idpv = ?; an idPV with no rows yields 0.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(rtotbruto * iaplicstock * -1), 0)\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    // idPV goes to the third slot as an integer.
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Counts qualifying Ventas rows at one idpv.
  @Override
  public Object getTotalOrdersByPV(final String fechaDesde, final String fechaHasta, final int idPV,
      final Continuation<? super Integer> $completion) {
    // Same filters as getTotalRevenueByPV, so the count pairs with that sum.
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts distinct non-NULL idcliente among qualifying sales at one idpv. A customer who buys at
  // two idpv values counts once at each.
  @Override
  public Object getTotalCustomersByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Integer> $completion) {
    // COUNT(DISTINCT) skips NULL idcliente, as in getTotalCustomers.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT idcliente)\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Sums line revenue rtotal * iaplicstock * -1 at one idpv, counting only lines whose product's
  // idproveedor is in the proveedores list. Lines come from Ventasitems rather than the sale's
  // rtotbruto, so a sale mixing providers contributes only its matching lines.
  @Override
  public Object getTotalRevenueFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final Continuation<? super Double> $completion) {
    // INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0 tests list membership. With
    // proveedores '3,17', a product from 17 searches ',17,' inside ',3,17,' and finds it at
    // position 4. A product from 1 searches ',1,' and finds nothing, because the added commas stop
    // partial matches. Spaces matter: '3, 17' never matches 17. A null list or a NULL idproveedor
    // makes INSTR NULL, which excludes the row. The INNER JOIN on Productos drops lines without a
    // product row.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0)\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // proveedores takes slot 4, after the dates and idPV; a null list binds NULL and the sum is 0.
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Counts distinct sales at one idpv that contain at least one line from a listed provider.
  @Override
  public Object getTotalOrdersFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final Continuation<? super Integer> $completion) {
    // The joins produce one row per matching line, so COUNT(DISTINCT v.id) is needed: a sale with
    // three matching lines appears three times but counts once.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT v.id)\n"
            + "        FROM Ventas v\n"
            + "        INNER JOIN Ventasitems vi ON vi.idventa = v.id\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts distinct customers with at least one qualifying sale at one idpv that contains a line
  // from a listed provider.
  @Override
  public Object getTotalCustomersFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final Continuation<? super Integer> $completion) {
    // Duplicate rows from the line join do not inflate the count, because DISTINCT collapses them
    // and NULL idcliente is skipped.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT v.idcliente)\n"
            + "        FROM Ventas v\n"
            + "        INNER JOIN Ventasitems vi ON vi.idventa = v.id\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Per-idpv version of getTopProducts: lines with a non-empty idproducto, ranked by summed
  // quantity, at most limit rows.
  @Override
  public Object getTopProductsByPV(final String fechaDesde, final String fechaHasta, final int idPV,
      final int limit, final Continuation<? super List<TopProductResult>> $completion) {
    // The LEFT JOIN and the name fallback to sconcepto and then 'Producto' behave as in
    // getTopProducts, including separate rows for one id with differing fallback names.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            vi.idproducto as productId,\n"
            + "            COALESCE(p.snombre, vi.sconcepto, 'Producto') as productName,\n"
            + "            COALESCE(SUM(vi.rcantidad), 0) as quantitySold,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalRevenue\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        LEFT JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND vi.idproducto IS NOT NULL\n"
            + "        AND vi.idproducto != ''\n"
            + "        GROUP BY vi.idproducto, productName\n"
            + "        ORDER BY quantitySold DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // idPV is bound third and limit fourth.
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TopProductResult>>() {
      @Override
      @NonNull
      public List<TopProductResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfQuantitySold = 2;
          final int _cursorIndexOfTotalRevenue = 3;
          final List<TopProductResult> _result = new ArrayList<TopProductResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TopProductResult _item;
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final double _tmpQuantitySold;
            _tmpQuantitySold = _cursor.getDouble(_cursorIndexOfQuantitySold);
            final double _tmpTotalRevenue;
            _tmpTotalRevenue = _cursor.getDouble(_cursorIndexOfTotalRevenue);
            _item = new TopProductResult(_tmpProductId,_tmpProductName,_tmpQuantitySold,_tmpTotalRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Top products at one idpv, limited to products whose idproveedor is in the proveedores list.
  @Override
  public Object getTopProductsFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final int limit,
      final Continuation<? super List<TopProductResult>> $completion) {
    // An INNER JOIN on Productos replaces the LEFT JOIN used in getTopProductsByPV, since the
    // provider test needs a product row; lines without one are left out. productName falls back to
    // sconcepto only when snombre is NULL.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            vi.idproducto as productId,\n"
            + "            COALESCE(p.snombre, vi.sconcepto, 'Producto') as productName,\n"
            + "            COALESCE(SUM(vi.rcantidad), 0) as quantitySold,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalRevenue\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND vi.idproducto IS NOT NULL\n"
            + "        AND vi.idproducto != ''\n"
            + "        GROUP BY vi.idproducto, productName\n"
            + "        ORDER BY quantitySold DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // The order is dates, idPV, then proveedores in slot 4 and limit in slot 5, following the SQL
    // text.
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TopProductResult>>() {
      @Override
      @NonNull
      public List<TopProductResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfQuantitySold = 2;
          final int _cursorIndexOfTotalRevenue = 3;
          final List<TopProductResult> _result = new ArrayList<TopProductResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TopProductResult _item;
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final double _tmpQuantitySold;
            _tmpQuantitySold = _cursor.getDouble(_cursorIndexOfQuantitySold);
            final double _tmpTotalRevenue;
            _tmpTotalRevenue = _cursor.getDouble(_cursorIndexOfTotalRevenue);
            _item = new TopProductResult(_tmpProductId,_tmpProductName,_tmpQuantitySold,_tmpTotalRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sums rcantidad for one product at one idpv over qualifying sales. productId comes first among
  // the parameters but is bound last.
  @Override
  public Object getProductQuantityByPV(final String productId, final String fechaDesde,
      final String fechaHasta, final int idPV, final Continuation<? super Double> $completion) {
    // There is no Productos join, so an id with no product row still reports its quantity.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(vi.rcantidad), 0)\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND vi.idproducto = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // productId fills slot 4 because its ? follows the idpv one in the SQL; a null productId
    // matches nothing.
    _argIndex = 4;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Sums rcantidad for one product at one idpv, counting only if that product's idproveedor is in
  // the list; otherwise the result is 0.
  @Override
  public Object getProductQuantityFiltered(final String productId, final String fechaDesde,
      final String fechaHasta, final int idPV, final String proveedores,
      final Continuation<? super Double> $completion) {
    // Since all lines share one idproducto, the provider test either keeps all of them or none of
    // them.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(vi.rcantidad), 0)\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND vi.idproducto = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // Slot 4 is productId and slot 5 is proveedores, matching the order of idproducto = ? and the
    // INSTR test in the SQL.
    _argIndex = 4;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 5;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Per-idpv version of getSalesByCategory: line revenue per sfamilia, highest first, at most
  // limit rows.
  @Override
  public Object getSalesByCategoryByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final int limit,
      final Continuation<? super List<CategorySalesResult>> $completion) {
    // The LEFT JOIN keeps lines without a product, so they fall into 'Sin Categoria' along with
    // NULL sfamilia.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(p.sfamilia, 'Sin Categoria') as categoryName,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalSales\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        LEFT JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        GROUP BY categoryName\n"
            + "        ORDER BY totalSales DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategorySalesResult>>() {
      @Override
      @NonNull
      public List<CategorySalesResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = 0;
          final int _cursorIndexOfTotalSales = 1;
          final List<CategorySalesResult> _result = new ArrayList<CategorySalesResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategorySalesResult _item;
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final double _tmpTotalSales;
            _tmpTotalSales = _cursor.getDouble(_cursorIndexOfTotalSales);
            _item = new CategorySalesResult(_tmpCategoryName,_tmpTotalSales);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Category totals at one idpv, limited to lines whose product's idproveedor is in the list.
  @Override
  public Object getSalesByCategoryFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final int limit,
      final Continuation<? super List<CategorySalesResult>> $completion) {
    // With an INNER JOIN on Productos, 'Sin Categoria' here only collects products whose sfamilia
    // is NULL, never lines without a product row.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(p.sfamilia, 'Sin Categoria') as categoryName,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalSales\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        GROUP BY categoryName\n"
            + "        ORDER BY totalSales DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategorySalesResult>>() {
      @Override
      @NonNull
      public List<CategorySalesResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = 0;
          final int _cursorIndexOfTotalSales = 1;
          final List<CategorySalesResult> _result = new ArrayList<CategorySalesResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategorySalesResult _item;
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final double _tmpTotalSales;
            _tmpTotalSales = _cursor.getDouble(_cursorIndexOfTotalSales);
            _item = new CategorySalesResult(_tmpCategoryName,_tmpTotalSales);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Per-idpv version of getSalesByPaymentMethod: positive rimporte per scondpago on qualifying
  // sales at that idpv, largest first.
  @Override
  public Object getSalesByPaymentMethodByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final int limit,
      final Continuation<? super List<PaymentMethodResult>> $completion) {
    // The idpv test applies to the linked sale, not to the Movcaja row.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(SUM(m.rimporte), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.rimporte > 0\n"
            + "        GROUP BY m.scondpago\n"
            + "        ORDER BY totalAmount DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PaymentMethodResult>>() {
      @Override
      @NonNull
      public List<PaymentMethodResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfTotalAmount = 1;
          final int _cursorIndexOfTransactionCount = 2;
          final List<PaymentMethodResult> _result = new ArrayList<PaymentMethodResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaymentMethodResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new PaymentMethodResult(_tmpMethodName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Payment totals per scondpago at one idpv, limited to sales that contain at least one line from
  // a listed provider.
  @Override
  public Object getSalesByPaymentMethodFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final int limit,
      final Continuation<? super List<PaymentMethodResult>> $completion) {
    // The EXISTS test qualifies the whole sale, and payments are not split per line. A sale with
    // one matching line and two other lines contributes all of its positive payment rows in full.
    // Using EXISTS instead of a join also keeps each payment row from being repeated once per
    // matching line.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(SUM(m.rimporte), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND EXISTS (\n"
            + "            SELECT 1 FROM Ventasitems vi\n"
            + "            INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "            WHERE vi.idventa = v.id\n"
            + "            AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        )\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.rimporte > 0\n"
            + "        GROUP BY m.scondpago\n"
            + "        ORDER BY totalAmount DESC\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // proveedores fills slot 4 because the EXISTS subquery's ? comes before the limit; limit takes
    // slot 5.
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PaymentMethodResult>>() {
      @Override
      @NonNull
      public List<PaymentMethodResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfTotalAmount = 1;
          final int _cursorIndexOfTransactionCount = 2;
          final List<PaymentMethodResult> _result = new ArrayList<PaymentMethodResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaymentMethodResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new PaymentMethodResult(_tmpMethodName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Per-idpv version of getCardBreakdown: sign-adjusted totals per scondpago and starjeta pair,
  // with no limit.
  @Override
  public Object getCardBreakdownByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super List<CardBreakdownResult>> $completion) {
    // Same sign rule and ordering as getCardBreakdown, plus the idpv test on the linked sale.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(m.starjeta, 'Otra') as cardName,\n"
            + "            COALESCE(SUM(m.rimporte * v.iaplicstock * -1), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        GROUP BY m.scondpago, m.starjeta\n"
            + "        ORDER BY m.scondpago, totalAmount DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CardBreakdownResult>>() {
      @Override
      @NonNull
      public List<CardBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfTotalAmount = 2;
          final int _cursorIndexOfTransactionCount = 3;
          final List<CardBreakdownResult> _result = new ArrayList<CardBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CardBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new CardBreakdownResult(_tmpMethodName,_tmpCardName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Card breakdown at one idpv, limited to sales with at least one line from a listed provider.
  @Override
  public Object getCardBreakdownFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores,
      final Continuation<? super List<CardBreakdownResult>> $completion) {
    // As in getSalesByPaymentMethodFiltered, EXISTS keeps whole sales, so each qualifying sale's
    // card rows count fully and once.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(m.starjeta, 'Otra') as cardName,\n"
            + "            COALESCE(SUM(m.rimporte * v.iaplicstock * -1), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND EXISTS (\n"
            + "            SELECT 1 FROM Ventasitems vi\n"
            + "            INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "            WHERE vi.idventa = v.id\n"
            + "            AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        )\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        GROUP BY m.scondpago, m.starjeta\n"
            + "        ORDER BY m.scondpago, totalAmount DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // Slot 4 carries the provider list for the EXISTS subquery.
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CardBreakdownResult>>() {
      @Override
      @NonNull
      public List<CardBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfTotalAmount = 2;
          final int _cursorIndexOfTransactionCount = 3;
          final List<CardBreakdownResult> _result = new ArrayList<CardBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CardBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new CardBreakdownResult(_tmpMethodName,_tmpCardName,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Per-idpv version of getInstallmentBreakdown for one scondpago and starjeta pair.
  @Override
  public Object getInstallmentBreakdownByPV(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName, final int idPV,
      final Continuation<? super List<InstallmentBreakdownResult>> $completion) {
    // The NULL icuotas grouping and the exact-equality rules for method and card are the same as
    // in getInstallmentBreakdown.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(m.starjeta, 'Otra') as cardName,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            COALESCE(SUM(m.rimporte * v.iaplicstock * -1), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        GROUP BY m.scondpago, m.starjeta, m.icuotas\n"
            + "        ORDER BY installments ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // The parameter order is methodName, cardName, idPV, but the SQL order decides the binding:
    // idPV takes slot 3, methodName slot 4 and cardName slot 5.
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 5;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallmentBreakdownResult>>() {
      @Override
      @NonNull
      public List<InstallmentBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfInstallments = 2;
          final int _cursorIndexOfTotalAmount = 3;
          final int _cursorIndexOfTransactionCount = 4;
          final List<InstallmentBreakdownResult> _result = new ArrayList<InstallmentBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstallmentBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new InstallmentBreakdownResult(_tmpMethodName,_tmpCardName,_tmpInstallments,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Installment breakdown for one method and card pair at one idpv, limited to sales that contain
  // a line from a listed provider.
  @Override
  public Object getInstallmentBreakdownFiltered(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName, final int idPV, final String proveedores,
      final Continuation<? super List<InstallmentBreakdownResult>> $completion) {
    // Placeholders run dates, idpv, provider list (inside EXISTS), method, then card, for six
    // slots in total.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(m.scondpago, 'Sin especificar') as methodName,\n"
            + "            COALESCE(m.starjeta, 'Otra') as cardName,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            COALESCE(SUM(m.rimporte * v.iaplicstock * -1), 0) as totalAmount,\n"
            + "            COUNT(*) as transactionCount\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND EXISTS (\n"
            + "            SELECT 1 FROM Ventasitems vi\n"
            + "            INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "            WHERE vi.idventa = v.id\n"
            + "            AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        )\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        GROUP BY m.scondpago, m.starjeta, m.icuotas\n"
            + "        ORDER BY installments ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // proveedores takes slot 4, ahead of methodName in slot 5 and cardName in slot 6, because the
    // EXISTS clause comes earlier in the SQL.
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    _argIndex = 5;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 6;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InstallmentBreakdownResult>>() {
      @Override
      @NonNull
      public List<InstallmentBreakdownResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMethodName = 0;
          final int _cursorIndexOfCardName = 1;
          final int _cursorIndexOfInstallments = 2;
          final int _cursorIndexOfTotalAmount = 3;
          final int _cursorIndexOfTransactionCount = 4;
          final List<InstallmentBreakdownResult> _result = new ArrayList<InstallmentBreakdownResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstallmentBreakdownResult _item;
            final String _tmpMethodName;
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null;
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpTotalAmount;
            _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
            final int _tmpTransactionCount;
            _tmpTransactionCount = _cursor.getInt(_cursorIndexOfTransactionCount);
            _item = new InstallmentBreakdownResult(_tmpMethodName,_tmpCardName,_tmpInstallments,_tmpTotalAmount,_tmpTransactionCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Per-idpv version of getTransactionDetails: up to 50 rows for one method and card pair, newest
  // sale first.
  @Override
  public Object getTransactionDetailsByPV(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName, final int idPV,
      final Continuation<? super List<TransactionDetailResult>> $completion) {
    // amount carries the sale's sign factor, and date is the sale's fdocumento, as in
    // getTransactionDetails.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            m.id as operationId,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            (m.rimporte * v.iaplicstock * -1) as amount,\n"
            + "            m.slast4digits as last4Digits,\n"
            + "            v.fdocumento as date\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        ORDER BY v.fdocumento DESC\n"
            + "        LIMIT 50\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    // idPV is bound third; method and card follow in slots 4 and 5 regardless of their position in
    // the signature.
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 5;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransactionDetailResult>>() {
      @Override
      @NonNull
      public List<TransactionDetailResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOperationId = 0;
          final int _cursorIndexOfInstallments = 1;
          final int _cursorIndexOfAmount = 2;
          final int _cursorIndexOfLast4Digits = 3;
          final int _cursorIndexOfDate = 4;
          final List<TransactionDetailResult> _result = new ArrayList<TransactionDetailResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionDetailResult _item;
            final String _tmpOperationId;
            if (_cursor.isNull(_cursorIndexOfOperationId)) {
              _tmpOperationId = null;
            } else {
              _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpLast4Digits;
            if (_cursor.isNull(_cursorIndexOfLast4Digits)) {
              _tmpLast4Digits = null;
            } else {
              _tmpLast4Digits = _cursor.getString(_cursorIndexOfLast4Digits);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item = new TransactionDetailResult(_tmpOperationId,_tmpInstallments,_tmpAmount,_tmpLast4Digits,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Transaction rows for one method and card pair at one idpv, limited to sales containing a line
  // from a listed provider, capped at 50.
  @Override
  public Object getTransactionDetailsFiltered(final String fechaDesde, final String fechaHasta,
      final String methodName, final String cardName, final int idPV, final String proveedores,
      final Continuation<? super List<TransactionDetailResult>> $completion) {
    // EXISTS filters at the sale level, so a row's amount is the full payment, not just the share
    // for the matching lines.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            m.id as operationId,\n"
            + "            COALESCE(m.icuotas, 1) as installments,\n"
            + "            (m.rimporte * v.iaplicstock * -1) as amount,\n"
            + "            m.slast4digits as last4Digits,\n"
            + "            v.fdocumento as date\n"
            + "        FROM Movcaja m\n"
            + "        INNER JOIN Ventas v ON v.id = m.idventa\n"
            + "        WHERE m.idventa IS NOT NULL\n"
            + "        AND v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND EXISTS (\n"
            + "            SELECT 1 FROM Ventasitems vi\n"
            + "            INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "            WHERE vi.idventa = v.id\n"
            + "            AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        )\n"
            + "        AND (m.banulado IS NULL OR m.banulado != 'T')\n"
            + "        AND (m.deletedon IS NULL)\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND m.starjeta IS NOT NULL\n"
            + "        AND m.starjeta != ''\n"
            + "        AND m.scondpago = ?\n"
            + "        AND m.starjeta = ?\n"
            + "        ORDER BY v.fdocumento DESC\n"
            + "        LIMIT 50\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // The provider list takes slot 4, then the method in slot 5 and the card in slot 6.
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    _argIndex = 5;
    if (methodName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, methodName);
    }
    _argIndex = 6;
    if (cardName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransactionDetailResult>>() {
      @Override
      @NonNull
      public List<TransactionDetailResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOperationId = 0;
          final int _cursorIndexOfInstallments = 1;
          final int _cursorIndexOfAmount = 2;
          final int _cursorIndexOfLast4Digits = 3;
          final int _cursorIndexOfDate = 4;
          final List<TransactionDetailResult> _result = new ArrayList<TransactionDetailResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionDetailResult _item;
            final String _tmpOperationId;
            if (_cursor.isNull(_cursorIndexOfOperationId)) {
              _tmpOperationId = null;
            } else {
              _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
            }
            final Integer _tmpInstallments;
            if (_cursor.isNull(_cursorIndexOfInstallments)) {
              _tmpInstallments = null;
            } else {
              _tmpInstallments = _cursor.getInt(_cursorIndexOfInstallments);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpLast4Digits;
            if (_cursor.isNull(_cursorIndexOfLast4Digits)) {
              _tmpLast4Digits = null;
            } else {
              _tmpLast4Digits = _cursor.getString(_cursorIndexOfLast4Digits);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item = new TransactionDetailResult(_tmpOperationId,_tmpInstallments,_tmpAmount,_tmpLast4Digits,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts new customers at one idpv: customers with a qualifying sale there in the range and no
  // qualifying sale before fechaDesde.
  @Override
  public Object getNewCustomersByPV(final String fechaDesde, final String fechaHasta, final int idPV,
      final Continuation<? super Integer> $completion) {
    // The subquery has no idpv condition, so an earlier sale at any idpv rules a customer out. A
    // customer who bought elsewhere before and buys at this idpv for the first time is not
    // counted.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT v.idcliente)\n"
            + "        FROM Ventas v\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND v.idcliente IS NOT NULL\n"
            + "        AND NOT EXISTS (\n"
            + "            SELECT 1 FROM Ventas v2\n"
            + "            WHERE v2.idcliente = v.idcliente\n"
            + "            AND v2.fdocumento < ?\n"
            + "            AND (v2.banulado IS NULL OR v2.banulado != 'T')\n"
            + "            AND (v2.deletedon IS NULL)\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // fechaDesde fills slot 4 as the subquery cutoff, after idPV in slot 3.
    _argIndex = 4;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Counts customers who, at one idpv, bought from a listed provider in the range and had no
  // earlier qualifying purchase from a listed provider.
  @Override
  public Object getNewCustomersFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final Continuation<? super Integer> $completion) {
    // Both levels join through the lines and products, so "new" is judged against the provider
    // list: with list '3', a customer whose only earlier purchases were from provider 2 still
    // counts. As in getNewCustomersByPV, the subquery checks earlier sales at any idpv.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT v.idcliente)\n"
            + "        FROM Ventas v\n"
            + "        INNER JOIN Ventasitems vi ON vi.idventa = v.id\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND v.idcliente IS NOT NULL\n"
            + "        AND NOT EXISTS (\n"
            + "            SELECT 1 FROM Ventas v2\n"
            + "            INNER JOIN Ventasitems vi2 ON vi2.idventa = v2.id\n"
            + "            INNER JOIN Productos p2 ON p2.id = vi2.idproducto\n"
            + "            WHERE v2.idcliente = v.idcliente\n"
            + "            AND v2.fdocumento < ?\n"
            + "            AND INSTR(',' || ? || ',', ',' || p2.idproveedor || ',') > 0\n"
            + "            AND (v2.banulado IS NULL OR v2.banulado != 'T')\n"
            + "            AND (v2.deletedon IS NULL)\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    // fechaDesde and proveedores each appear twice: slots 1 and 4 for the outer query, slots 5 and
    // 6 for the subquery.
    _argIndex = 5;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 6;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Sums rtotbruto * iaplicstock * -1 over every in-range sale at one idpv made by the customers
  // getNewCustomersByPV counts.
  @Override
  public Object getNewCustomersRevenueByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super Double> $completion) {
    // The same subquery without idpv means a customer known from another idpv adds nothing here.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(v.rtotbruto * v.iaplicstock * -1), 0)\n"
            + "        FROM Ventas v\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND v.idcliente IS NOT NULL\n"
            + "        AND NOT EXISTS (\n"
            + "            SELECT 1 FROM Ventas v2\n"
            + "            WHERE v2.idcliente = v.idcliente\n"
            + "            AND v2.fdocumento < ?\n"
            + "            AND (v2.banulado IS NULL OR v2.banulado != 'T')\n"
            + "            AND (v2.deletedon IS NULL)\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    // Slot 4 repeats fechaDesde as the subquery cutoff.
    _argIndex = 4;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Sums line revenue rtotal * iaplicstock * -1 for lines from listed providers at one idpv,
  // bought by customers new to those providers as defined in getNewCustomersFiltered.
  @Override
  public Object getNewCustomersRevenueFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores, final Continuation<? super Double> $completion) {
    // Only the matching lines are summed, not the whole sale, so a new customer's purchases from
    // unlisted providers add nothing.
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0)\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND v.idcliente IS NOT NULL\n"
            + "        AND NOT EXISTS (\n"
            + "            SELECT 1 FROM Ventas v2\n"
            + "            INNER JOIN Ventasitems vi2 ON vi2.idventa = v2.id\n"
            + "            INNER JOIN Productos p2 ON p2.id = vi2.idproducto\n"
            + "            WHERE v2.idcliente = v.idcliente\n"
            + "            AND v2.fdocumento < ?\n"
            + "            AND INSTR(',' || ? || ',', ',' || p2.idproveedor || ',') > 0\n"
            + "            AND (v2.banulado IS NULL OR v2.banulado != 'T')\n"
            + "            AND (v2.deletedon IS NULL)\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    // Slots 5 and 6 repeat fechaDesde and proveedores for the subquery, in the order their ? marks
    // appear.
    _argIndex = 5;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 6;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Per-idpv version of getRevenueByDay: one row per local day with sales at that idpv, in
  // ascending order.
  @Override
  public Object getRevenueByDayByPV(final String fechaDesde, final String fechaHasta,
      final int idPV, final Continuation<? super List<DailyRevenueResult>> $completion) {
    // Local-day grouping and gaps for days without sales behave as in getRevenueByDay.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            DATE(fdocumento, 'localtime') as dateStr,\n"
            + "            COALESCE(SUM(rtotbruto * iaplicstock * -1), 0) as revenue\n"
            + "        FROM Ventas\n"
            + "        WHERE fdocumento >= ?\n"
            + "        AND fdocumento < ?\n"
            + "        AND idpv = ?\n"
            + "        AND (banulado IS NULL OR banulado != 'T')\n"
            + "        AND (deletedon IS NULL)\n"
            + "        GROUP BY DATE(fdocumento, 'localtime')\n"
            + "        ORDER BY dateStr ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DailyRevenueResult>>() {
      @Override
      @NonNull
      public List<DailyRevenueResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateStr = 0;
          final int _cursorIndexOfRevenue = 1;
          final List<DailyRevenueResult> _result = new ArrayList<DailyRevenueResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DailyRevenueResult _item;
            final String _tmpDateStr;
            if (_cursor.isNull(_cursorIndexOfDateStr)) {
              _tmpDateStr = null;
            } else {
              _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr);
            }
            final double _tmpRevenue;
            _tmpRevenue = _cursor.getDouble(_cursorIndexOfRevenue);
            _item = new DailyRevenueResult(_tmpDateStr,_tmpRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Daily line revenue at one idpv, limited to lines whose product's idproveedor is in the list.
  @Override
  public Object getRevenueByDayFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores,
      final Continuation<? super List<DailyRevenueResult>> $completion) {
    // This sums rtotal from Ventasitems rather than rtotbruto from Ventas, so a day's figure
    // covers only matching lines and generally differs from getRevenueByDayByPV.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            DATE(v.fdocumento, 'localtime') as dateStr,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as revenue\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        GROUP BY DATE(v.fdocumento, 'localtime')\n"
            + "        ORDER BY dateStr ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DailyRevenueResult>>() {
      @Override
      @NonNull
      public List<DailyRevenueResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateStr = 0;
          final int _cursorIndexOfRevenue = 1;
          final List<DailyRevenueResult> _result = new ArrayList<DailyRevenueResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DailyRevenueResult _item;
            final String _tmpDateStr;
            if (_cursor.isNull(_cursorIndexOfDateStr)) {
              _tmpDateStr = null;
            } else {
              _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr);
            }
            final double _tmpRevenue;
            _tmpRevenue = _cursor.getDouble(_cursorIndexOfRevenue);
            _item = new DailyRevenueResult(_tmpDateStr,_tmpRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists every product sold at one idpv in the range, with code, name, quantity and revenue,
  // ordered by quantity descending, with no limit.
  @Override
  public Object getAllProductsByPV(final String fechaDesde, final String fechaHasta, final int idPV,
      final Continuation<? super List<AllProductResult>> $completion) {
    // productCode prefers the Productos scodproducto and falls back to the line's idproducto.
    // Since the WHERE clause requires a non-empty idproducto, the final '' fallback is not
    // reached. Grouping and the name fallbacks match getTopProductsByPV.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(p.scodproducto, vi.idproducto, '') as productCode,\n"
            + "            COALESCE(p.snombre, vi.sconcepto, 'Producto') as productName,\n"
            + "            COALESCE(SUM(vi.rcantidad), 0) as quantitySold,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalRevenue\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        LEFT JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND vi.idproducto IS NOT NULL\n"
            + "        AND vi.idproducto != ''\n"
            + "        GROUP BY vi.idproducto, productName\n"
            + "        ORDER BY quantitySold DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AllProductResult>>() {
      @Override
      @NonNull
      public List<AllProductResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductCode = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfQuantitySold = 2;
          final int _cursorIndexOfTotalRevenue = 3;
          final List<AllProductResult> _result = new ArrayList<AllProductResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AllProductResult _item;
            final String _tmpProductCode;
            // productCode is never NULL here, because of the COALESCE chain, but it goes through
            // the same null check as the other text columns.
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final double _tmpQuantitySold;
            _tmpQuantitySold = _cursor.getDouble(_cursorIndexOfQuantitySold);
            final double _tmpTotalRevenue;
            _tmpTotalRevenue = _cursor.getDouble(_cursorIndexOfTotalRevenue);
            _item = new AllProductResult(_tmpProductCode,_tmpProductName,_tmpQuantitySold,_tmpTotalRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists every product from a listed provider sold at one idpv in the range, with no limit.
  @Override
  public Object getAllProductsFiltered(final String fechaDesde, final String fechaHasta,
      final int idPV, final String proveedores,
      final Continuation<? super List<AllProductResult>> $completion) {
    // The INNER JOIN on Productos needed for the provider test means every row has a product row,
    // so productCode is the stored scodproducto unless that is NULL.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            COALESCE(p.scodproducto, vi.idproducto, '') as productCode,\n"
            + "            COALESCE(p.snombre, vi.sconcepto, 'Producto') as productName,\n"
            + "            COALESCE(SUM(vi.rcantidad), 0) as quantitySold,\n"
            + "            COALESCE(SUM(vi.rtotal * v.iaplicstock * -1), 0) as totalRevenue\n"
            + "        FROM Ventasitems vi\n"
            + "        INNER JOIN Ventas v ON v.id = vi.idventa\n"
            + "        INNER JOIN Productos p ON p.id = vi.idproducto\n"
            + "        WHERE v.fdocumento >= ?\n"
            + "        AND v.fdocumento < ?\n"
            + "        AND v.idpv = ?\n"
            + "        AND INSTR(',' || ? || ',', ',' || p.idproveedor || ',') > 0\n"
            + "        AND (v.banulado IS NULL OR v.banulado != 'T')\n"
            + "        AND (v.deletedon IS NULL)\n"
            + "        AND vi.idproducto IS NOT NULL\n"
            + "        AND vi.idproducto != ''\n"
            + "        GROUP BY vi.idproducto, productName\n"
            + "        ORDER BY quantitySold DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fechaDesde == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaDesde);
    }
    _argIndex = 2;
    if (fechaHasta == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fechaHasta);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idPV);
    _argIndex = 4;
    if (proveedores == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proveedores);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AllProductResult>>() {
      @Override
      @NonNull
      public List<AllProductResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductCode = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfQuantitySold = 2;
          final int _cursorIndexOfTotalRevenue = 3;
          final List<AllProductResult> _result = new ArrayList<AllProductResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AllProductResult _item;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final double _tmpQuantitySold;
            _tmpQuantitySold = _cursor.getDouble(_cursorIndexOfQuantitySold);
            final double _tmpTotalRevenue;
            _tmpTotalRevenue = _cursor.getDouble(_cursorIndexOfTotalRevenue);
            _item = new AllProductResult(_tmpProductCode,_tmpProductName,_tmpQuantitySold,_tmpTotalRevenue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, which tells Room this DAO needs no type converters: every value bound
  // or read here is a String, long, int or double handled directly by the statement and cursor.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
