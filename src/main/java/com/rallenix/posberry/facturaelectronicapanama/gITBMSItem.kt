/*
 * Two nullable strings; each gItem builds one of these eagerly.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gITBMSItem {
    var dTasaITBMS: String?=null
    var dValITBMS:String?=null

}
