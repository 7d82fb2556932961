/*
 * Lists PuntoDeVenta values, and the JvmName on remove(Int) keeps its JVM signature apart from
 * ArrayList's inherited remove(int) while it removes and returns the element at that index.
 */
package com.rallenix.posberry.network

class TodosLosPuntoDeVenta : ArrayList<PuntoDeVenta>() {

    // Removes by position
    @JvmName("removeByPosition")
    fun remove(i: Int): PuntoDeVenta? {
        return removeAt(i)
    }
}
