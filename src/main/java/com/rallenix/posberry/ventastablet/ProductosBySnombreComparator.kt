package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.data.Productos
import java.util.Comparator

/**
 * Comparator para ordenar productos por su nombre
 */
class ProductosBySnombreComparator<T> : Comparator<Productos> {
    /**
     * compareValues puts products with a null snombre before all others.
     */
    override fun compare(a: Productos, b: Productos): Int = compareValues(
        a.snombre, b.snombre)

}
