/*
 * Orders ProductoOpcional values by snombre; an argument of any other type throws
 * ClassCastException.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.ventas.ProductoOpcional

class SnombreComparator<T> : Comparator<Any?> {
    override fun compare(o: Any?, o1: Any?): Int {
        return compareValues((o as ProductoOpcional).snombre, (o1 as ProductoOpcional).snombre)
    }

}
