/*
 * Nullable string holder; its gRucRec starts null, so callers must create it before setting its
 * fields.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gDatRec {
    var iTipoRec: String?=null
    var dNombRec: String?=null
    var dDirecRec:String?=null
    var dCorElectRec:String?=null
    var dTfnRec: String?=null
    var cPaisRec:String?=null
    var gRucRec: gRucRec?=null

}
