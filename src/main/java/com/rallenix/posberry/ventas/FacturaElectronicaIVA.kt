/*
 * One IVA line of FacturaElectronica, holding the three constructor values.
 */
package com.rallenix.posberry.ventas

class FacturaElectronicaIVA(id: Int?, basimp: Double?, importe: Double?) {

    var Id: Int? = id
    var BaseImp: Double? = basimp
    var Importe: Double? = importe
}
