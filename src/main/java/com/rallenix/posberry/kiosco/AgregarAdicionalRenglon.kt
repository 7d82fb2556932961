/*
 * Adds an add-on product as its own sale row, tied to a main product row on the kiosk screen.
 * CargarAdicionalProducto looks up the add-on and calls agregar on the main thread, because
 * agregar changes the view model's rows and refreshes the adapter. The new row takes the main
 * row's tags from the shared Ref.IntRef holders and is marked with the parent's row id. If the
 * product lookup gave null, only an error is logged and no row is added.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import kotlin.jvm.internal.Ref

internal class AgregarAdicionalRenglon(
    private val activity: KioscoProductosActivity,
    private val productoAdicional: Productos?,
    private val cantidad: Double,
    private val cant: Int,
    private val iTagPrincipal: Ref.IntRef,
    private val iTag2Principal: Ref.IntRef,
    private val producto: Productos,
    private val renglonPrincipal: RengVentas?
) {
    fun agregar(): Int {
        return if (productoAdicional != null) {
            Log.d("KioscoProductos", "  ✅ Producto encontrado en DB: ${productoAdicional.snombre}")
            Log.d("KioscoProductos", "     Precio del producto: ${productoAdicional.rpreciou}")

            // The quantity is the add-on's per-unit amount times the units ordered. For example,
            // cantidad 0.5 and cant 3 give a row of 1.5.
            val renglonAdicional = activity.ventaViewModel.crearRenglon(productoAdicional, cantidad * cant.toDouble())
            // The tags are read from the shared holders at this moment, so the add-on gets the
            // main row's current tag values and is grouped with it.
            renglonAdicional.itag = iTagPrincipal.element
            renglonAdicional.itag2 = iTag2Principal.element

            Log.d("KioscoProductos", "  Renglón creado:")
            Log.d("KioscoProductos", "    - Precio unitario: ${renglonAdicional.rpreciou}")
            Log.d("KioscoProductos", "    - Cantidad: ${renglonAdicional.rcantidad}")
            Log.d("KioscoProductos", "    - Total: ${renglonAdicional.rtotal}")
            Log.d("KioscoProductos", "    - iTag heredado: ${renglonAdicional.itag}")
            Log.d("KioscoProductos", "    - iTag2 heredado: ${renglonAdicional.itag2}")

            renglonAdicional.comentario = "Adicional para: ${producto.snombre}"
            renglonAdicional.esAdicional = true
            // This stays null when there is no main row, so the add-on has no parent id.
            renglonAdicional.idRenglonPadre = renglonPrincipal?.idrenglon

            // The row is added before the totals are recomputed so they include it. The adapter is
            // notified last so the list shows the new row.
            activity.ventaViewModel.renglones.add(renglonAdicional)
            activity.actualizarTotales()
            activity.adapterProductos.notifyDataSetChanged()

            Log.d("KioscoProductos", "  ✅ Adicional agregado correctamente con iTag=${iTagPrincipal.element}, iTag2=${iTag2Principal.element}")
        } else {
            Log.e("KioscoProductos", "  ❌ ERROR: Producto no encontrado en DB")
        }
    }
}
