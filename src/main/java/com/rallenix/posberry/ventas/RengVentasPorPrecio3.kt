/*
 * Ranks RengVentas by unit price rpreciou in ascending order, with compareValues putting null
 * values first.
 */
package com.rallenix.posberry.ventas

import java.util.Comparator

import kotlin.comparisons.compareValues

class RengVentasPorPrecio3 : Comparator<RengVentas> {
  override fun compare(a: RengVentas, b: RengVentas): Int {
    return compareValues(a.rpreciou, b.rpreciou)
  }
}
