/*
 * Like cargarAdicionales, this appends one ProductoOpcional per extended row whose product is
 * found. Here the type comes from the row, and the option limits come from the product.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.ProductoOpcional

suspend fun cargarGruposOpcionales(
    listado: List<Productosextendido>,
    db8: POSBerryRoomDatabase?,
    buscadas2: MutableList<ProductoOpcional>,
    prodMadre2: Productos
) {
    for (item in listado) {
        // Rows with no matching product, or a null db8, add nothing.
        val pAdd = db8?.productosDao()?.traerProducto(item.idproducto ?: "")
        if (pAdd != null) {
            // The type defaults to "O" when the row has none. Unlike the "A" entries, where they
            // are null, the minimum and maximum option counts are copied from the product.
            buscadas2.add(
                ProductoOpcional(
                    pAdd.snombre,
                    item.id,
                    pAdd.id,
                    prodMadre2.id,
                    pAdd.rpreciou,
                    item.stipoextendido ?: "O",
                    activo = true,
                    sfamilia = pAdd?.sfamilia ?: "",
                    stitulo = "",
                    sagruparpor = pAdd.sagruparpor,
                    icantminimaopcionales = pAdd.icantminimaopcionales,
                    icantmaximaopcionales = pAdd.icantmaximaopcionales

                )
            )

        }
    }
}
