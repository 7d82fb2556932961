/*
 * Mutable holder whose fields all start null except gEmis and gDatRec, which are built eagerly so
 * callers can set their fields without null checks.
 */
package com.rallenix.posberry.facturaelectronicapanama

class dGen {
    var dVerForm: String?=null
    var dEnvFE: String?=null
    var iTipoOp: String?=null
    var iDoc: String?=null
    var dNroDF: String?=null
    var dPtoFacDF: String?=null
    var iNatOp: String?=null
    var iFormCAFE: String?=null
    var dFechaEm: String?=null
    var dFechaSalida: String?=null
    var iDest: String?=null
    var iEntCAFE: String?=null
    var iTpEmis: String?=null
    var iTipoTranVenta: String?=null
    var iAmb: String?=null
    var gDFRef: String?=null
    var  gEmis:gEmis = gEmis()
    var  gDatRec:gDatRec = gDatRec()
}
