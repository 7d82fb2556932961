/*
 * Predicate that matches card entries whose tipo is exactly "fiserv_qr".
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventastablet.Tarjetas

object KioscoCobrarActivityFiservQrFilter : (Tarjetas) -> Boolean {
    override fun invoke(it: Tarjetas) = (it.tipo == "fiserv_qr")
}
