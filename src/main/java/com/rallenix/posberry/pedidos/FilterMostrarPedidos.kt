/*
 * Holds two mutable filter strings, iHoras and sBuscar, both defaulting to empty.
 */
package com.rallenix.posberry.pedidos

class FilterMostrarPedidos(iHoras: String = "", sBuscar: String = "") {
    var iHoras: String = iHoras
    var sBuscar: String = sBuscar
}
