/*
 * dTipoRuc is an Int here but a String in gRucRec.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gRucEmi {
    var dTipoRuc:Int?=null
    var dRuc:String?=null
    var dDv:String?=null

}
