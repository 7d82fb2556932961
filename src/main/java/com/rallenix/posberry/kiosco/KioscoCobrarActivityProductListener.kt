/*
 * Handles cart button events from KioscoCobrarAdapterMD3 by changing the matching sale line in
 * ventaViewModel.renglones. It copies that line's quantity and total back onto the shown
 * CarritoItem, has the activity recompute totals and refreshes the adapter. A line matches when
 * its idrenglon equals the item id, and only the first match is used. If no line matches, the item
 * stays unchanged, but totals and the list are still refreshed.
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.VentaViewModel

class KioscoCobrarActivityProductListener(
    private val ventaViewModel: VentaViewModel,
    private val activity: KioscoCobrarActivity
) : KioscoCobrarAdapterMD3.ProductListener {
    
    override fun onProductIncrement(item: CarritoItem) {
        val rengVenta = ventaViewModel.renglones.firstOrNull { it.idrenglon == item.id }
        if (rengVenta != null) {
            rengVenta.incCantidad()
            item.cantidad = rengVenta.rcantidad
            item.precioTotal = rengVenta.rtotal
        }
        activity.actualizarTotales()
        // The line is read again after actualizarTotales, so the card's promotions, discounts and
        // total hold the values left by the totals pass, not the ones read before it.
        val updatedItem = ventaViewModel.renglones.firstOrNull { it.idrenglon == item.id }
        if (updatedItem != null) {
            item.rpromociones = updatedItem.rpromociones
            item.rdescuentos = updatedItem.rdescuentos
            item.precioTotal = updatedItem.rtotal
        }
        activity.adapter.notifyDataSetChanged()
    }
    
    override fun onProductDecrement(item: CarritoItem) {
        val rengVenta = ventaViewModel.renglones.firstOrNull { it.idrenglon == item.id }
        if (rengVenta != null) {
            rengVenta.decCantidad()
            // If quantity is zero or less after decCantidad, it is set back to 1.0. This button
            // therefore never removes a line; removal goes through the delete handlers.
            if (rengVenta.rcantidad <= 0.0) {
                rengVenta.rcantidad = 1.0
                // rcantidad is assigned directly here, bypassing decCantidad, so onChangeData is
                // called explicitly after the assignment.
                rengVenta.onChangeData()
            }
            item.cantidad = rengVenta.rcantidad
            item.precioTotal = rengVenta.rtotal
        }
        activity.actualizarTotales()
        val updatedItem = ventaViewModel.renglones.firstOrNull { it.idrenglon == item.id }
        if (updatedItem != null) {
            item.rpromociones = updatedItem.rpromociones
            item.rdescuentos = updatedItem.rdescuentos
            item.precioTotal = updatedItem.rtotal
        }
        activity.adapter.notifyDataSetChanged()
    }
    
    override fun onProductDelete(item: CarritoItem) {
        val localPOS = LocalPOS.getLocalPOS()
        // When the POS requires a supervisor code, the item is kept in activity.itemEliminar and
        // the dialog opens; eliminar is not called on this path.
        if (localPOS.pedirCodigoSupervisorParaEliminar) {
            activity.itemEliminar = item
            activity.showSupervisorCodeDialog()
        } else {
            activity.eliminar(item)
        }
    }
    
    override fun onAdicionalIncrement(adicional: CarritoItem, parent: CarritoItem) {
        val rengVenta = ventaViewModel.renglones.firstOrNull { it.idrenglon == adicional.id }
        if (rengVenta != null) {
            rengVenta.incCantidad()
            adicional.cantidad = rengVenta.rcantidad
            adicional.precioTotal = rengVenta.rtotal
        }
        // Unlike the product handlers, this does not copy promotions or discounts back for an
        // extra; only quantity and total are set.
        activity.actualizarTotales()
        activity.adapter.notifyDataSetChanged()
    }
    
    override fun onAdicionalDecrement(adicional: CarritoItem, parent: CarritoItem) {
        val rengVenta = ventaViewModel.renglones.firstOrNull { it.idrenglon == adicional.id }
        if (rengVenta != null) {
            rengVenta.decCantidad()
            if (rengVenta.rcantidad <= 0.0) {
                rengVenta.rcantidad = 1.0
                rengVenta.onChangeData()
            }
            adicional.cantidad = rengVenta.rcantidad
            adicional.precioTotal = rengVenta.rtotal
        }
        activity.actualizarTotales()
        activity.adapter.notifyDataSetChanged()
    }
    
    override fun onAdicionalDelete(adicional: CarritoItem, parent: CarritoItem) {
        // Eliminar el adicional directamente
        ventaViewModel.renglones.removeAll { it.idrenglon == adicional.id }
        // Instead of removing one row, the whole list is rebuilt from the remaining lines with
        // crearCarritoItem. The adapter receives it before totals are recomputed.
        val itemsActualizados = ventaViewModel.renglones.map {
            activity.crearCarritoItem(it)
        }.toMutableList()
        activity.adapter.setItems(itemsActualizados)
        activity.actualizarTotales()
    }
}
