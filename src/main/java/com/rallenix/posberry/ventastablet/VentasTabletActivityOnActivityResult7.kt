package com.rallenix.posberry.ventastablet

// Predicate que selecciona las tarjetas clover aún no confirmadas.

internal object VentasTabletActivityOnActivityResult7 : (Tarjetas) -> Boolean {
    /**
     * Same test as the other predicates: unconfirmed "clover" cards only, case-sensitive.
     */
    override fun invoke(donde: Tarjetas): Boolean {
        return donde.tipo.equals("clover") && !donde.confirmado
    }
}
