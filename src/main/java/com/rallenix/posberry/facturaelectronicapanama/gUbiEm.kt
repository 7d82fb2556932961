/*
 * Four nullable strings; gEmis creates one of these eagerly.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gUbiEm {
    var dCodUbi: String?=null
    var dCorreg:String?= null
    var dDistr:String?=null
    var dProv:String?=null

}
