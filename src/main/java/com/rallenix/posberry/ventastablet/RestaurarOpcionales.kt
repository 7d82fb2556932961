/*
 * Rebuilds the popup's list of optional items for a sale line. It groups the available optionals
 * for the product, marks the ones already saved on the line as active with their quantities, and
 * binds the groups to the popup's RecyclerView. The results go into the popup's shared
 * gruposOpcionales and gruposOpcionalesAdapter. The adapter is built only after the marking and
 * wraps the same group objects.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas

fun restaurarOpcionales(
    opcionalesDisponibles: List<ProductoOpcional>,
    item: RengVentas,
    producto: Productos?,
    montos: com.rallenix.posberry.ventastablet.PopupMontos
) {
    Log.d("POPUP_DEBUG",
        "Opcionales disponibles cargados: ${opcionalesDisponibles.size}, item.opcionales original: ${item.opcionales.size}")

    // An empty option list or a null product takes the else branch, which hides the list.
    if (opcionalesDisponibles.isNotEmpty() && producto != null) {
        // Usar OpcionalesHelper para agrupar con prioridad de producto
        montos.gruposOpcionales = com.rallenix.posberry.kiosco.OpcionalesHelper.agruparOpcionalesConPrioridad(
            opcionalesDisponibles,
            producto
        )
        Log.d("PopupMontos",
            "\uD83D\uDCCA Opcionales agrupados - ${montos.gruposOpcionales.size} grupos para producto: ${item.snombre}")

        // Marcar en gruposOpcionales los opcionales previamente seleccionados del item
        Log.d("PopupMontos", "\uD83D\uDD04 Restaurando ${item.opcionales.size} opcionales previamente seleccionados")

        // Matching is by idproducto across every group, so an optional found in two groups is
        // marked in both. A saved optional with no match is not shown as selected.
        for (opcionalRestaurar in item.opcionales) {
            // Encontrar y marcar en grupos como activo con su cantidad
            for (grupo in montos.gruposOpcionales) {
                val matchingOpcional = grupo.opcionales.find { it?.idproducto == opcionalRestaurar.idproducto }
                if (matchingOpcional != null) {
                    // The group's own entry is changed here, so the flag and quantity carry into
                    // the adapter built below.
                    matchingOpcional.activo = true
                    matchingOpcional.rcantidad = opcionalRestaurar.rcantidad

                    // Agregar a opcionalesSeleccionados si no está ya
                    if (grupo.opcionalesSeleccionados.none { it.idproducto == matchingOpcional.idproducto }) {
                        grupo.opcionalesSeleccionados.add(matchingOpcional)
                        Log.d("PopupMontos",
                            "  \u2713 Restaurado: ${matchingOpcional.snombre} (cantidad=${matchingOpcional.rcantidad}) en grupo '${grupo.nombre}'")
                    }
                }
            }
        }

        // Adapter plano con los grupos de opcionales
        montos.gruposOpcionalesAdapter = com.rallenix.posberry.kiosco.KioscoOpcionalesFlatAdapter(montos.gruposOpcionales) { }

        montos.rvProductos?.layoutManager = LinearLayoutManager(montos.context)
        montos.rvProductos?.adapter = montos.gruposOpcionalesAdapter

    } else {
        montos.rvProductos?.visibility = View.GONE
    }
}
