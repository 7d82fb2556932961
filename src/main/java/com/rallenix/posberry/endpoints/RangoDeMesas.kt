/*
 * Holds two ints, desde and hasta. toString joins them with a space, so 1 and 20 give 1 20.
 */
package com.rallenix.posberry.endpoints

@Suppress("SpellCheckingInspection")
class RangoDeMesas(
    /** Desde  */
    var desde: Int,
    /** Hasta  */
    var hasta: Int
) {
    override fun toString() : String {
        return "$desde $hasta"
    }
}
