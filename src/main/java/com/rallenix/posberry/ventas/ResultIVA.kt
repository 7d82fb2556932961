/*
 * Holds one tax rate with its summed tax amount and net base.
 */
package com.rallenix.posberry.ventas

class ResultIVA(
    var alicuota: Double,
    var IVA: Double,
    var neto: Double
)
