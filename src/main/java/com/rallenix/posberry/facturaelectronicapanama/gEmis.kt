/*
 * Nullable string fields plus gRucEmi and gUbiEm, both built eagerly so their fields can be set at
 * once.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gEmis {

    var dNombEm:String?=null
    var dSucEm: String?=null
    var dCoordEm:String?=null
    var dDirecEm:String?=null
    var dTfnEm:String?=null
    var dCorElectEmi:String?=null

    var  gRucEmi: gRucEmi = gRucEmi()

    var  gUbiEm:gUbiEm = gUbiEm()

}
