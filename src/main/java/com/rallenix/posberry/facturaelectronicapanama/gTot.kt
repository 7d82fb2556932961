/*
 * Holder whose scalar fields are nullable strings; gDescBonif and gFormaPago are lists that start
 * empty, not null, so entries can be appended directly.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gTot {
    var dTotNeto: String?=null
    var dTotITBMS:String?=null
    var dTotGravado:String?=null
    var dTotDesc:String?=null
    var dVTot:String?=null
    var dTotRec:String?=null
    var dVuelto:String?=null
    var iPzPag:String?=null
    var dNroItems:String?=null
    var dVTotItems:String?=null
    var gDescBonif: ArrayList<gDescBonif> = ArrayList<gDescBonif>()
    var  gFormaPago: ArrayList<gFormaPago> = ArrayList<gFormaPago>()
    var gOTITotal:String? = null
    var gRetenc:String?=null
    var gPagPlazo:String?=null
    /**
     * gRucEmi and gUbiEm here are plain strings, not the classes of the same names.
     */
    var gRucEmi:String?=null
    var gUbiEm:String?=null
    var dTfnEm:String? = null
    var dCorElectEmi:String? = null

}
