/*
 * Mutable holder for a code, barcode, quantity and price, which start out empty or zero.
 */
package com.rallenix.posberry.ventastablet

class CodigoDeBarras {
    var sCodigo = ""
    var sCodBarra = ""
    var rCantidad = 0.0
    var rPrecio = 0.0
}
