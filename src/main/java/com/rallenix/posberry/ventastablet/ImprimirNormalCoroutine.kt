/*
 * Rebuilds a saved sale into the in-memory sale view model so that it can be reprinted. It loads
 * the sale and its stored items, then restores the customer, balance and price list. The current
 * rows are replaced with one row per stored item, and the payment list is refilled from the sale's
 * cash movements. Product rows are created through agregarItem and then overwritten with the
 * recorded amounts, so the reprint shows the stored figures rather than current prices. Items
 * without a product id become surcharge rows. The result goes to prepararVentaReimprimir with
 * "CDO".
 */
package com.rallenix.posberry.ventastablet

import java.util.UUID
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.ventas.RengVentas

suspend fun VentasTabletActivity.imprimirNormalCoroutine(idVenta: String) {

    val venta = ventasDao.traerVenta(idVenta)
    val items = ventasDao.traerVentasItems(idVenta)

    LocalPOS.getLocalPOS()
    // venta!! throws if traerVenta found no sale for idVenta; if the customer is not found, the
    // previous customer, balance and price list stay in the view model.
    val clienteFinal = clientesViewModel.traerCliente(venta!!.idcliente)
    if (clienteFinal != null) {
        ventaViewModel.cliente = clienteFinal
        ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
        // A customer without a price list gets price list 1.
        ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
    }

    ventaViewModel.nc = true
    // The pending totals job is cancelled before the rows are replaced, and totals are recomputed
    // explicitly after the rebuild.
    calculoTotalesJob?.cancel()
    ventaViewModel.tarjetas.clear()
    ventaViewModel.renglonesBackup.clear()
    // The current rows are kept in renglonesBackup before renglones is emptied; the backup holds
    // the same row objects, not copies.
    for (item in ventaViewModel.renglones) {
        ventaViewModel.renglonesBackup.add(item)
    }
    ventaViewModel.renglones.clear()
    ventaViewModel.idventa = null
    ventaViewModel.totales.calcularTotales()
    ventaViewModel.limpiarPromociones()


    // Items keep their stored order. An item with a product id whose product is no longer found is
    // skipped without a row.
    items.forEach { element ->
        if (!element.idproducto.isNullOrEmpty()) {
            val iProducto = productosViewModel.traerProducto(element.idproducto!!)
            if (iProducto != null) {
                var renglon = ventaViewModel.agregarItem(iProducto)

                // These assignments overwrite what agregarItem computed. Both preciosincoeficiente
                // and rpreciousinpromocion take the stored unit price, so no coefficient or
                // promotion difference remains.
                renglon.rcantidad = element.rcantidad
                renglon.rcostou = element.rcostou ?: 0.0
                renglon.rdescuentos = element.rdescuentos ?: 0.0
                renglon.rimpuestos = element.rimpuestos ?: 0.0
                renglon.rneto = element.rneto
                renglon.rporcdgr = element.rporcdgr ?: 0.0
                renglon.rporciva = element.rporciva ?: 0.0
                renglon.rpreciou = element.rpreciou
                renglon.preciosincoeficiente = element.rpreciou
                renglon.rpreciousinpromocion = element.rpreciou
                renglon.rpromociones = element.rpromociones ?: 0.0
                renglon.rtotal = element.rtotal
                renglon.rvalorimpinterno = element.rvalorimpinterno ?: 0.0
                // For product types "S" and "U", a non-empty stored concept replaces the product
                // name on the row.
                if (iProducto.stipoproducto == "S" || iProducto.stipoproducto == "U") {
                    if (!element.sconcepto.isNullOrEmpty()) {
                        renglon.snombre = element.sconcepto!!
                    }
                }
                // onChangeData runs only after every stored field is set, so it sees the final
                // values.
                renglon.onChangeData()
            }
        } else {  // Es el recargo de tarjeta
            // The surcharge row is built directly and appended last. idnumlinea is 1-based, so with 3
            // rows it gets 4.
            val rengVenta = RengVentas(
                idrenglon = UUID.randomUUID().toString(),
                id = "2147483647",
                idfamilia = "",
                snombre = element.sconcepto ?: "RECARGO DE TARJETA",
                scodproducto = "",
                rcantidad = element.rcantidad,
                rpreciou = element.rpreciou,
                rcostou = element.rcostou ?: 0.0,
                rporciva = element.rporciva ?: 0.0,
                rporcdgr = element.rporcdgr ?: 0.0,
                rvalorimpinterno = element.rvalorimpinterno ?: 0.0,
                stipoproducto = "S",
                rstock = 0.0,
                rtopedescuento = 0.0,
                fraccionado = false,
                unidadesporbulto = 1.0,
                topedescuento = 0.0,
                topedescuentopromociones = 0.0,
                rpreciousinpromocion = element.rpreciou,
                idnumlinea = ventaViewModel.renglones.size + 1,
                nocategorizado = false,
                sean = ""
            )
            // These amounts are not constructor parameters, so they are assigned after
            // construction.
            rengVenta.rdescuentos = element.rdescuentos ?: 0.0
            rengVenta.rpromociones = element.rpromociones ?: 0.0
            rengVenta.rimpuestos = element.rimpuestos ?: 0.0
            rengVenta.rneto = element.rneto
            rengVenta.rtotal = element.rtotal
            rengVenta.comentario = element.sconcepto ?: "RECARGO DE TARJETA"

            rengVenta.esRenglonRecargo = true
            rengVenta.preciosincoeficiente = element.rpreciou


            ventaViewModel.renglones.add(rengVenta)
        }
    }

    // Each cash movement becomes a card entry with coefficient 1.0, so an amount of 1500.0 gives
    // both total and totalConCoeficiente 1500.0.
    val movimientosCaja = movcajaDao.traerMovcajaDeVenta(idVenta)
    movimientosCaja.forEach { element ->
        val tarje = Tarjetas()
        tarje.nombre = element.scondpago ?: ""
        tarje.coeficiente = 1.0
        tarje.total = element.rimporte
        tarje.totalConCoeficiente = element.rimporte
        tarje.tipo = "tarjeta"
        ventaViewModel.tarjetas.add(tarje)
    }
    // Totals are recalculated once rows and cards are both in place; the earlier call ran on the
    // emptied sale.
    ventaViewModel.totales.calcularTotales()



    // The item list is cast to MutableList for prepararVentaReimprimir.
    prepararVentaReimprimir("CDO", venta, items as MutableList<Ventasitems>)
}
