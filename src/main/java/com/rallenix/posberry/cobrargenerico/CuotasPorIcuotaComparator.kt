/*
 * Orders Cuotasxcondpago entries ascending by their icuota value, using compareValues.
 */
package com.rallenix.posberry.cobrargenerico

import com.rallenix.posberry.data.Cuotasxcondpago

class CuotasPorIcuotaComparator : Comparator<Cuotasxcondpago> {

    override fun compare(o: Cuotasxcondpago, o1: Cuotasxcondpago) = compareValues(o.icuota, o1.icuota)
}
