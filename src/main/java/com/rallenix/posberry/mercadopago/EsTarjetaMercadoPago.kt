/*
 * Predicate object that is true only when a card's tipo equals exactly "mercadopago",
 * case-sensitively.
 */
package com.rallenix.posberry.mercadopago

import com.rallenix.posberry.ventastablet.Tarjetas

internal object EsTarjetaMercadoPago : (Tarjetas) -> Boolean {
    override fun invoke(tarjeta: Tarjetas): Boolean = tarjeta.tipo == "mercadopago"
}
