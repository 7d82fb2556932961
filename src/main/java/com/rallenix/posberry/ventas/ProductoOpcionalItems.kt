/*
 * ArrayList of ProductoOpcional; remove(Int) deletes by index, and Java sees it as
 * removeByPosition.
 */
package com.rallenix.posberry.ventas

class ProductoOpcionalItems : ArrayList<ProductoOpcional>() {
    @JvmName("removeByPosition")
    fun remove(index: Int): ProductoOpcional {
        return removeAt(index)
    }
}
