/*
 * Two nullable strings; gTot holds a list of these entries.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gFormaPago {
    var iFormaPago : String?=null
    var dVlrCuota:String?=null
}
