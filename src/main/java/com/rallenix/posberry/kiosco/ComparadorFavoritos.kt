/*
 * Sorts products whose bfavorito is exactly "T" ahead of all the others. Null or any other value
 * counts as not a favourite.
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.data.Productos

internal class ComparadorFavoritos: Comparator<Productos> {
    override fun compare(a: Productos, b: Productos): Int {
        val aFavorito = a.bfavorito == "T"
        val bFavorito = b.bfavorito == "T"
        // The arguments are swapped (b, a) so that true sorts before false.
        return compareValues(bFavorito, aFavorito)
    }
}
