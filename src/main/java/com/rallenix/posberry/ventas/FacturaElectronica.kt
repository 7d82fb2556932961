/*
 * Mutable holder for an electronic invoice: amounts, currency, date, customer document and a list
 * of IVA lines; every scalar starts null and IVA starts empty.
 */
package com.rallenix.posberry.ventas

class FacturaElectronica {
    var Cuit: Long? = null
    var PtoVta: Int? = null
    var CbteTipo: Int? = null
    var ImpTotal: Double? = null
    var ImpTotConc: Double? = null
    var ImpNeto: Double? = null
    var ImpOpEx: Double? = null
    var ImpTrib: Double? = null
    var ImpIVA: Double? = null
    var MonId: String? = null
    var MonCotiz: Int? = null
    var CbteFch: String? = null
    var DocTipo: Int? = null
    var DocNro: Long? = null
    var IVA: MutableList<FacturaElectronicaIVA> = ArrayList<FacturaElectronicaIVA>()
}
