package com.rallenix.posberry.ventastablet

// Predicate que selecciona las tarjetas clover aún no confirmadas.

internal object VentasTabletActivityOnActivityResult6 : (Tarjetas) -> Boolean {
    /**
     * True only for unconfirmed cards whose tipo is exactly "clover".
     */
    override fun invoke(donde: Tarjetas): Boolean {
        return donde.tipo.equals("clover") && !donde.confirmado
    }
}
