/*
 * Rebuilds a stored sale inside the sale view model and then passes it to prepararVenta to print
 * the receipt again. The sale and its items are read through ventasDao, and the customer is
 * restored if one is found. The lines now in the view model are copied to a backup and the working
 * state is cleared. If the sale has a SCUFE, its protocol data is refreshed through feConsFE. Each
 * stored item then becomes a RengVentas line, and each cash movement becomes a Tarjetas payment
 * before totals are recalculated. The clearing has to run before the rebuild, because line numbers
 * come from renglones.size + 1.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.facturaelectronicapanama.feConsFE
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventastablet.Tarjetas

/**
 * Suspending extension on DetalleReciboActivity, so it must be called from a coroutine, and it
 * changes the shared ventaViewModel in place.
 */
internal suspend fun DetalleReciboActivity.imprimirNormalCoroutine() {
    // If no sale exists for idVenta, the `!!` in the customer lookup throws before the view model
    // is changed.
    val ventaOriginal = ventasDao.traerVenta(idVenta)
    val itemsOriginales = ventasDao.traerVentasItems(idVenta)

    LocalPOS.getLocalPOS()

    //save cliente
    val cliente = clientesViewModel.traerCliente(ventaOriginal!!.idcliente)
    // If no customer is found, the view model keeps its previous customer, balance and price list.
    if (cliente != null) {
        ventaViewModel.cliente = cliente
        ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
        // A customer without a price list gets list 1.
        ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
    }

    //guardar  los renglones de la venta

    ventaViewModel.nc = true
    // Payments are cleared here and filled again from the cash movements further down.
    ventaViewModel.tarjetas.clear()
    ventaViewModel.renglonesBackup.clear()
    // The current lines are copied one by one into renglonesBackup before renglones is emptied, so
    // the backup still holds them after the rebuild.
    for(r in ventaViewModel.renglones){
        ventaViewModel.renglonesBackup.add(r)
    }
    ventaViewModel.renglones.clear()
    ventaViewModel.idventa = null
    // Totals are recalculated over the now empty lines.
    ventaViewModel.totales.calcularTotales()

    ventaViewModel.limpiarPromociones()

    // Si la factura tiene SCUFE, actualizar DProtAut antes de imprimir
    if (!ventaOriginal.scufe.isNullOrEmpty()) {
        // Without a SCUFE this block is skipped, and dProtAut and dFechaProc keep their earlier
        // values.
        val cufeResult = feConsFE(ventaOriginal.scufe)
        ventaViewModel.dProtAut = cufeResult.sProtAut
        ventaViewModel.dFechaProc = cufeResult.sFecProc
    }


    // Cargar el detalle de la venta, incluir el recargo
    itemsOriginales.forEach { ventaItem ->
        // Si tiene idproducto, buscar el producto para obtener más info
        if (!ventaItem.idproducto.isNullOrEmpty()) {
            // If the product is not found, the item is dropped and does not use up a line number.
            val producto = productosViewModel.traerProducto(ventaItem.idproducto!!)
            if (producto != null) {
                // The line number argument is renglones.size + 1, so the kept lines are numbered
                // 1, 2, 3 in order even when items are skipped.
                val renglon = RengVentas(
                    ventaItem.id,
                    producto.id ?: "",
                    producto.idfamilia ?: "",
                    if (producto.stipoproducto == "S" || producto.stipoproducto == "U") {
                        // For product types S and U a non-empty saved concept replaces the product
                        // name. An item with concept "Extra" on a product named "Servicio" prints
                        // "Extra".
                        if (!ventaItem.sconcepto.isNullOrEmpty()) ventaItem.sconcepto!! else producto.snombre
                    } else {
                        producto.snombre
                    },
                    producto.scodproducto ?: "",
                    ventaItem.rcantidad,
                    ventaItem.rpreciou,
                    ventaItem.rcostou ?: 0.0,
                    ventaItem.rporciva ?: 0.0,
                    ventaItem.rporcdgr ?: 0.0,
                    ventaItem.rvalorimpinterno ?: 0.0,
                    producto.stipoproducto ?: "S",
                    producto.rstock ?: 0.0,
                    producto.rtopedescuento,
                    (producto.besfraccionado == "T"),
                    producto.rcantunidadesporbulto ?: 1.0,
                    producto.rtopedescuento,
                    0.0,
                    ventaItem.rpreciou,
                    ventaViewModel.renglones.size + 1,
                    false,
                    producto.sean ?: ""
                )
                // The amounts are copied from the stored item, so the reprint shows the recorded
                // discounts, promotions, taxes, net and total.
                renglon.rdescuentos = ventaItem.rdescuentos ?: 0.0
                renglon.rpromociones = ventaItem.rpromociones ?: 0.0
                renglon.rimpuestos = ventaItem.rimpuestos ?: 0.0
                renglon.rneto = ventaItem.rneto
                renglon.rtotal = ventaItem.rtotal
                renglon.preciosincoeficiente = ventaItem.rpreciou
                Log.d("DetalleReciboActivity", "Item cargado para reimpresión: ${renglon.snombre}, rneto: ${renglon.rneto}, rdescuentos: ${renglon.rdescuentos}, rpromociones: ${renglon.rpromociones}, rtotal: ${renglon.rtotal}")
                ventaViewModel.renglones.add(renglon)
            }
        } else {
            // An item without idproducto is rebuilt as a surcharge line with code "INT." and no
            // product, stock or discount limit.
            val renglon = RengVentas(
                ventaItem.id,
                "",
                "",
                ventaItem.sconcepto ?: "RECARGO",
                "INT.",
                ventaItem.rcantidad,
                ventaItem.rpreciou,
                ventaItem.rcostou ?: 0.0,
                ventaItem.rporciva ?: 0.0,
                ventaItem.rporcdgr ?: 0.0,
                ventaItem.rvalorimpinterno ?: 0.0,
                "S",
                0.0,
                0.0,
                false,
                1.0,
                0.0,
                0.0,
                ventaItem.rpreciou,
                ventaViewModel.renglones.size + 1,
                false,
                ""
            )
            renglon.rdescuentos = ventaItem.rdescuentos ?: 0.0
            renglon.rimpuestos = ventaItem.rimpuestos ?: 0.0
            renglon.rneto = ventaItem.rneto
            renglon.rpromociones = ventaItem.rpromociones ?: 0.0
            renglon.rtotal = ventaItem.rtotal
            renglon.preciosincoeficiente = ventaItem.rpreciou
            // Mark this as a surcharge line
            renglon.esRenglonRecargo = true
            // Copy original description if available
            renglon.comentario = ventaItem.sconcepto ?: "RECARGO"
            ventaViewModel.renglones.add(renglon)
        }
    }


    // Each cash movement becomes one payment with coefficient 1.0, so total and
    // totalConCoeficiente are equal. An amount of 50.0 gives 50.0 in both.
    val movcaja = movCajaDao.traerMovcajaDeVenta(idVenta)
    movcaja.forEach {
        val tarjeta = Tarjetas()
        tarjeta.nombre = it.scondpago ?: ""
        tarjeta.coeficiente = 1.0
        tarjeta.total = it.rimporte
        tarjeta.totalConCoeficiente = it.rimporte
        tarjeta.tipo = "tarjeta"
        ventaViewModel.tarjetas.add(tarjeta)
    }

    // Totals are recalculated now that the lines and payments are rebuilt.
    ventaViewModel.totales.calcularTotales()

    // The rebuilt view model is handed to prepararVenta with "CDO" and the original sale and
    // items.
    prepararVenta("CDO", ventaOriginal, itemsOriginales as MutableList<Ventasitems>)

}
