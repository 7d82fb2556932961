/*
 * A list of ints whose remove_2 deletes and returns the item at index i.
 */
package com.rallenix.posberry.endpoints

@Suppress("SpellCheckingInspection")
class ListAsignarMesas : ArrayList<Int>() {
    @Suppress("FunctionName")
    fun remove_2(i: Int) : Int {
        return this.removeAt(i)
    }
}
