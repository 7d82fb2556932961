/*
 * Same shape as gRucEmi, but every field, dTipoRuc included, is a String.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gRucRec {
    var dTipoRuc: String? = null
    var dRuc: String? = null
    var dDV: String? = null

}
