package com.rallenix.posberry.ventas

import java.math.BigDecimal
import java.math.RoundingMode

private const val COST = "\$ Cost"

private const val ITEM = "Item"

private const val MERCHANT = "Merchant"

/**
 * Redondea un valor Double a la cantidad de decimales especificados.
 *
 * @param decimals Número de decimales a redondear.
 * @return Value redondeado.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10.0 }
    // Math.rint rounds halves to even, so 0.125.round(2) gives 12.5 → 12 → 0.12.
    return Math.rint(this * multiplier) / multiplier
}

fun Double.toMoneyValue(): Double {

    // The decimal text of the double is rounded here, so 1.005 becomes 1.01.
    return this.toBigDecimal()
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
}
