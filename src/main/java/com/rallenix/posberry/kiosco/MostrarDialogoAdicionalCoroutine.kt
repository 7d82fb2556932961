/*
 * Adds an optional add-on product to the cart as its own line, linked to the line it accompanies,
 * then refreshes the cart display.
 */
package com.rallenix.posberry.kiosco

import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas

class MostrarDialogoAdicionalCoroutine(
    private val activity: KioscoFamiliasActivity,
    private val productoAdicional: Productos?,
    private val cantidad: Double,
    private val cant: Int,
    private val producto: Productos,
    private val renglon: RengVentas
) {
    fun run() {


        // With a null add-on, run() does nothing: no line is added and the cart is not refreshed.
        productoAdicional?.let { adicional ->
                        val renglonAdicional = activity.ventaViewModel.crearRenglon(adicional, cantidad * cant)
                        renglonAdicional.comentario = "Adicional para: ${producto.snombre}"
                        renglonAdicional.esAdicional = true
                        renglonAdicional.idRenglonPadre = renglon.idrenglon
                        activity.ventaViewModel.renglones.add(renglonAdicional)
                        activity.actualizarCarrito()

        }
    }
}
