package com.rallenix.posberry.ventastablet

// Predicate que selecciona las tarjetas clover aún no confirmadas.

internal object VentasTabletActivityOnActivityResult8 : (Tarjetas) -> Boolean {
    /**
     * Only unconfirmed cards with tipo exactly "clover" pass this filter.
     */
    override fun invoke(donde: Tarjetas): Boolean {
        return donde.tipo.equals("clover") && !donde.confirmado
    }
}
