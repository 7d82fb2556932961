/*
 * Holds mutable API credentials and issuer data (RUC, branch, location and administrative
 * divisions) for a Panama account; strings default to empty and tipoRUC to 1.
 */
package com.rallenix.posberry

class PanamaKey {

    var apiKey: String? = ""

    var subscriptionKey: String? = ""

    var tipoRUC: Int? = 1

    var rucEmisor: String? = ""

    var dvRucEmisor: String? = ""

    var sucursalEmision: String? = ""

    var codigoUbicacion: String? = ""

    var coordEm: String = ""

    var corregimiento: String? = ""

    var distrito: String? = ""

    var provincia: String? = ""

    var companyCode: String? = ""
}
