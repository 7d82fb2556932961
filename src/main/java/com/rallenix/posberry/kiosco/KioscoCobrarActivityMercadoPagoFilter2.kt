package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventastablet.Tarjetas

/**
 * Same test as KioscoCobrarActivityMercadoPagoFilter: exact, case-sensitive "mercadopago".
 */
object KioscoCobrarActivityMercadoPagoFilter2 : (Tarjetas) -> Boolean {
    override fun invoke(it: Tarjetas) = (it.tipo == "mercadopago")
}
