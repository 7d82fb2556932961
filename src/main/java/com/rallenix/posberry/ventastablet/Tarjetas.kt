/*
 * Plain mutable holder for one payment entry: total, name, code, coefficient, type and reference
 * start with non-null defaults, confirmado starts false, and the card, settlement, order and
 * terminal details stay null until set.
 */
package com.rallenix.posberry.ventastablet

class Tarjetas {
    var total: Double = 0.0
    var nombre: String = ""
    var codigo: String = ""
    var coeficiente: Double = 0.0
    var totalConCoeficiente: Double = 0.0
    var tipo: String = ""
    var referencia: String = ""
    var cuotas: Int? = null
    var starjeta: String? = null
    var sestado: String? = null
    var facreditacion: String? = null
    var rmontoacreditado: Double? = null
    var rcomision: Double? = null
    var rimpuestos: Double? = null
    var slast4digits: String? = null
    var merchantid : String? = null
    var confirmado : Boolean = false
    var orderId: String? = null
    var invoiceNumber: String? = null
    var slote : String? = null
    var scupon : String? = null
    var sterminal : String? = null
}
