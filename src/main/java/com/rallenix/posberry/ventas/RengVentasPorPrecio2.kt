/*
 * Compares two RengVentas rows by rpreciou alone, lowest first, so equal prices compare as 0.
 */
package com.rallenix.posberry.ventas

import java.util.Comparator

import kotlin.comparisons.compareValues

class RengVentasPorPrecio2 : Comparator<RengVentas> {
  override fun compare(a: RengVentas, b: RengVentas): Int {
    return compareValues(a.rpreciou, b.rpreciou)
  }
}
