/*
 * Sorts numeric strings by integer value, so "10" follows "2"; a non-numeric string makes toInt
 * throw.
 */
package com.rallenix.posberry.cobrargenerico

class NumeroCuotaComparator : Comparator<String> {
    override fun compare(o: String, o1: String): Int = compareValues(o.toInt(), o1.toInt())
}
