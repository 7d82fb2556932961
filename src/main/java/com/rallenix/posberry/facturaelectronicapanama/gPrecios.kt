/*
 * Six nullable strings; gItem creates one eagerly, so its fields can be set directly.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gPrecios {
    var dPrUnit: String?=null
    var dPrUnitDesc:String?=null
    var dPrItem:String?=null
    var dPrAcarItem:String?=null
    var dPrSegItem:String?=null
    var dValTotItem:String?=null

}
