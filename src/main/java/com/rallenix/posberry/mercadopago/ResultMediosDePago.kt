/*
 * Mutable data holder whose fields all default to zero or an empty string, so it can be built
 * empty and filled later.
 */
package com.rallenix.posberry.mercadopago

data class ResultMediosDePago(
    var iCuotas: Int = 0,
    var sTarjeta: String = "",
    var sEstado: String = "",
    var fAcreditacion: String = "",
    var rMontoAcreditado: Double = 0.0,
    var rComision: Double = 0.0,
    var rImpuestos: Double = 0.0,
    var sLast4Digits: String = "",
    var sPaymentID: String = ""
)
