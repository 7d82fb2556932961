/*
 * Appends one ProductoOpcional of type "A" to buscadas for each extended row whose product is
 * found, linked to prodMadre.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.ProductoOpcional

suspend fun cargarAdicionales(
    listado: List<Productosextendido>,
    db8: POSBerryRoomDatabase?,
    buscadas: MutableList<ProductoOpcional>,
    prodMadre: Productos
) {
    for (item in listado) {
        // A missing idproducto is looked up as an empty id. A null db8 gives null, so that row
        // adds nothing.
        val pAdd = db8?.productosDao()?.traerProducto(item.idproducto ?: "")
        if (pAdd != null) {
            // Each entry keeps the row's id plus the found product's id and price, and sets no
            // minimum or maximum option count.
            buscadas.add(
                ProductoOpcional(
                    pAdd.snombre,
                    item.id,
                    pAdd.id,
                    prodMadre.id,
                    pAdd.rpreciou,
                    "A",
                    activo = true,
                    sfamilia = pAdd?.sfamilia ?: "",
                    stitulo = "",
                    sagruparpor = pAdd.sagruparpor,
                    icantminimaopcionales = null,
                    icantmaximaopcionales = null,

                )
            )
        }
    }
}
