/*
 * Predicate that matches card entries whose tipo is exactly "clover".
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventastablet.Tarjetas

object KioscoCobrarActivityCloverFilter : (Tarjetas) -> Boolean {
    override fun invoke(it: Tarjetas) = (it.tipo == "clover")
}
