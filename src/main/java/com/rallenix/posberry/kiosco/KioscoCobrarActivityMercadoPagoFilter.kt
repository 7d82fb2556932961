/*
 * Predicate that matches card entries whose tipo is exactly "mercadopago".
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventastablet.Tarjetas

object KioscoCobrarActivityMercadoPagoFilter : (Tarjetas) -> Boolean {
    override fun invoke(it: Tarjetas) = (it.tipo == "mercadopago")
}
