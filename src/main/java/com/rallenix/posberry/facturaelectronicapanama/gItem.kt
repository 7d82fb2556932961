/*
 * Each entry of the gItem list in feRecepFEDGI; scalar fields are nullable strings, while gPrecios
 * and gITBMSItem are built eagerly.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gItem {
    var dSecItem:String?=null
    var dDescProd:String?=null
    var dCodProd:String?=null
    var cUnidad:String?=null
    var dCantCodInt:String?=null
    var dFechaFab:String?=null
    var dFechaCad:String?=null
    var dCodCPBSabr:String?=null
    var dCodCPBScmp:String?=null
    var cUnidadCPBS:String?=null
    var dInfEmFE:String?=null
    var gPrecios:gPrecios = gPrecios()
    /**
     * Unlike gPrecios, these g-prefixed fields are plain nullable strings, not nested objects.
     */
    var gCodItem:String? = null
    var gITBMSItem: gITBMSItem = gITBMSItem()
    var gISCItem:String?=null
    var gOTIItem:String?=null
    var gMedicina:String?=null

}
