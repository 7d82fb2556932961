/*
 * Pair of nullable strings; gTot keeps a list of these.
 */
package com.rallenix.posberry.facturaelectronicapanama

class gDescBonif {


    var dDetalDesc:String?=null
    var dValDesc:String?=null
}
