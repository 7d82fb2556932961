/*
 * Lists two price modes, ModoPrecioBase and ModoPrecioTotal, in that order.
 */
package com.rallenix.posberry.hasar

enum class ModosDePrecio {
    ModoPrecioBase,
    ModoPrecioTotal
}
