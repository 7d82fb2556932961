/*
 * Orders RengVentas by rpreciou, ascending; through compareValues, a null rpreciou sorts before
 * any set price.
 */
package com.rallenix.posberry.ventas

import java.util.Comparator

import kotlin.comparisons.compareValues

class RengVentasPorPrecio : Comparator<RengVentas> {
  override fun compare(a: RengVentas, b: RengVentas): Int {
    return compareValues(a.rpreciou, b.rpreciou)
  }
}
