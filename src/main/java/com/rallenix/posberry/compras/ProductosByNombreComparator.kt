/*
 * Orders Productos by snombre lowercased in Locale.ROOT, so case is ignored, and any non-Productos
 * element throws ClassCastException.
 */
package com.rallenix.posberry.compras

import com.rallenix.posberry.data.Productos
import java.util.Locale

class ProductosByNombreComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        return compareValues((o as Productos).snombre.lowercase(Locale.ROOT),
            (o1 as Productos).snombre.lowercase(Locale.ROOT)
        )
    }
}
