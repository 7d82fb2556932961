/*
 * Wraps another comparator and breaks its ties by lowercased product name. A null name compares as
 * empty, so among ties it sorts first. For example, wrapping ComparadorFavoritos puts favourites
 * first, each group alphabetical.
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.data.Productos

internal class ComparadorNombreLuego(private val comparador: Comparator<Productos>): Comparator<Productos> {
    override fun compare(a: Productos, b: Productos): Int {
        val comparacion = comparador.compare(a, b)
        return if (comparacion != 0) {
            comparacion
        } else {
            val aNombre = a.snombre?.lowercase() ?: ""
            val bNombre = b.snombre?.lowercase() ?: ""
            compareValues(aNombre, bNombre)
        }
    }
}
