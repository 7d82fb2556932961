/*
 * Root holder tying together dGen, a gItem list, gTot and gExtra.
 */
package com.rallenix.posberry.facturaelectronicapanama

class feRecepFEDGI {
    var dGen: dGen= dGen()
    var gItem: ArrayList<gItem> = ArrayList<gItem>()
    var gTot: gTot= gTot()
    var gExtra: gExtra= gExtra()
}
