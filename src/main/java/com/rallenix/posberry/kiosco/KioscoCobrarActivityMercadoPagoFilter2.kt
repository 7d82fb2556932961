package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventastablet.Tarjetas

/**
 * Same test as MercadoPagoFilter1: exact, case-sensitive "mercadopago".
 */
object KioscoCobrarActivityMercadoPagoFilter2 : (Tarjetas) -> Boolean {
    override fun invoke(it: Tarjetas) = (it.tipo == "mercadopago")
}
