/*
 * Holds two nullable averages, current and previous, for comparison.
 */
package com.rallenix.posberry.database

data class ComparativaKVS(
    val avgActual: Double?,
    val avgAnterior: Double?
)
