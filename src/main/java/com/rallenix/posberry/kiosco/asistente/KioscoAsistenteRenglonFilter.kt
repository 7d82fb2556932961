package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.ventas.RengVentas

/**
 * Filtro para buscar un renglón por su ID.
 */
class KioscoAsistenteRenglonFilter(
    private val idRenglon: String
) : (RengVentas) -> Boolean {
    /**
     * Plain equality with idRenglon, so a null idrenglon never matches.
     */
    override fun invoke(it: RengVentas): Boolean = it.idrenglon == idRenglon
}
