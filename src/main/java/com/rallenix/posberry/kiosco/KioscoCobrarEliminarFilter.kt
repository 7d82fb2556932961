package com.rallenix.posberry.kiosco

import com.rallenix.posberry.ventas.RengVentas

/**
 * Clase para filtrar adicionales relacionados con un renglón principal
 */
internal class EliminarFilter(
    private val item: CarritoItem
) : Function1<RengVentas, Boolean> {
    /**
     * Matches only add-on lines whose parent id equals this item's id. The parent line itself
     * never matches.
     */
    override fun invoke(renglon: RengVentas): Boolean {
        return renglon.esAdicional && renglon.idRenglonPadre == item.id
    }
}
