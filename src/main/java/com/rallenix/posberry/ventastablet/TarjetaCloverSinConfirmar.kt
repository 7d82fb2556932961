package com.rallenix.posberry.ventastablet

// Predicate que selecciona las tarjetas clover aún no confirmadas.

internal object TarjetaCloverSinConfirmar : (Tarjetas) -> Boolean {
    /**
     * Matches only unconfirmed cards whose tipo is exactly "clover", case-sensitive.
     */
    override fun invoke(donde: Tarjetas): Boolean {
        return donde.tipo.equals("clover") && !donde.confirmado
    }
}
