/*
 * A list of VentasDetalle whose remove_2 deletes and returns the entry at index i.
 */
package com.rallenix.posberry.endpoints

class ListVentasDetalle : ArrayList<VentasDetalle>() {
    @Suppress("FunctionName")
    fun remove_2(i: Int) : VentasDetalle {
        return this.removeAt(i)
    }
}
