/*
 * An immutable data class pairing a scondpago string with a Double total; equality compares both
 * values.
 */
package com.rallenix.posberry.data

data class CargaCashlessResumen(
    val scondpago: String,
    val total: Double
)
