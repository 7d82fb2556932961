/*
 * Reloads a stored sale into the sale view model so it can be prepared again. It reads the sale
 * and its lines from ventasDao and sets the client, balance and price list through
 * clientesViewModel. It then clears the view model's lines, cards and promotions and rebuilds each
 * line, either as a surcharge line or from its product, copying the stored amounts. Cash movements
 * become card entries, totals are recalculated and prepararVenta gets "CDO". Clearing must come
 * before refilling, or old lines and payments would stay mixed in.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventastablet.Tarjetas

// Rebuilds the stored sale in the sale view model (client, lines and payments) before preparing it
suspend fun DetalleReciboFragment.imprimirNormal(){
    val venta = ventasDao.traerVenta(idVenta)
    val venderrenglones = ventasDao.traerVentasItems(idVenta)
    LocalPOS.getLocalPOS()
    // The !! throws if no sale exists for idVenta.
    val clienteId = venta!!.idcliente
    val ccliente = clientesViewModel.traerCliente(clienteId)
    if (ccliente != null) {
        ventaViewModel.cliente = ccliente
        ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
        val idlp = ventaViewModel.cliente.ilistadeprecios
        // Price list 1 is used when the client has none; if the client is not found, the earlier
        // client, balance and price list stay as they were.
        ventaViewModel.listaDePrecios = idlp ?: 1
    }
    ventaViewModel.nc = true
    ventaViewModel.tarjetas.clear()
    ventaViewModel.renglones.clear()
    ventaViewModel.idventa = null
    // Totals are recalculated here on the emptied sale, before any line is added.
    ventaViewModel.totales.calcularTotales()
    ventaViewModel.limpiarPromociones()
    for(venderrenglon in venderrenglones){
        val idproducto = venderrenglon.idproducto
        // A line without a product id is the surcharge, loaded as a surcharge line named "RECARGO"
        // when it has no concept.
        if (idproducto.isNullOrEmpty()) {
            // The position is the next index, so with two lines already loaded this line gets 3.
            val renglon = RengVentas(venderrenglon.id, "", "", venderrenglon.sconcepto ?: "RECARGO", "INT.",
                venderrenglon.rcantidad, venderrenglon.rpreciou, venderrenglon.rcostou ?: 0.0,
                venderrenglon.rporciva ?: 0.0, venderrenglon.rporcdgr ?: 0.0, venderrenglon.rvalorimpinterno ?: 0.0,
                "S", 0.0, 0.0, false, 1.0, 0.0, 0.0, venderrenglon.rpreciou, ventaViewModel.renglones.size + 1, false, "")
            // Stored amounts are copied over so the figures match the saved sale.
            renglon.rdescuentos = venderrenglon.rdescuentos ?: 0.0
            renglon.rimpuestos = venderrenglon.rimpuestos ?: 0.0
            renglon.rneto = venderrenglon.rneto
            renglon.rpromociones = venderrenglon.rpromociones ?: 0.0
            renglon.rtotal = venderrenglon.rtotal
            renglon.preciosincoeficiente = venderrenglon.rpreciou
            renglon.esRenglonRecargo = true
            renglon.comentario = venderrenglon.sconcepto ?: "RECARGO"
            ventaViewModel.renglones.add(renglon)
            continue
        }
        // Lines whose product is missing are skipped.
        val producto = productosViewModel.traerProducto(idproducto)
        if (producto != null) {
            // agregarItem creates the line from the product, and the stored values then overwrite
            // its fields.
            val renglonVenta = ventaViewModel.agregarItem(producto)
            renglonVenta.rcantidad = venderrenglon.rcantidad
            renglonVenta.rcostou = venderrenglon.rcostou ?: 0.0
            renglonVenta.rdescuentos = venderrenglon.rdescuentos ?: 0.0
            renglonVenta.rimpuestos = venderrenglon.rimpuestos ?: 0.0
            renglonVenta.rneto = venderrenglon.rneto
            renglonVenta.rporcdgr = venderrenglon.rporcdgr ?: 0.0
            renglonVenta.rporciva = venderrenglon.rporciva ?: 0.0

            renglonVenta.rpromociones = venderrenglon.rpromociones ?: 0.0
            renglonVenta.rtotal = venderrenglon.rtotal
            renglonVenta.rvalorimpinterno = venderrenglon.rvalorimpinterno ?: 0.0
            // For products of type "S" or "U", a non-empty stored concept replaces the product
            // name.
            if(producto.stipoproducto == "S" || producto.stipoproducto == "U"){
                if(!venderrenglon.sconcepto.isNullOrEmpty()){
                    renglonVenta.snombre = venderrenglon.sconcepto!!
                }
            }
            renglonVenta.rpreciou = venderrenglon.rpreciou
            renglonVenta.preciosincoeficiente = venderrenglon.rpreciou
            renglonVenta.rpreciousinpromocion = venderrenglon.rpreciou
            // Called only after every stored value is set, so it works on the final values.
            renglonVenta.onChangeData()
        }
    }

    val movCajas = movCajaDao.traerMovcajaDeVenta(idVenta)
    // Each movement becomes a card with coefficient 1.0, so an amount of 150.0 gives
    // totalConCoeficiente 150.0.
    movCajas.forEach{movCaja ->
        val tarjeta = Tarjetas()
        tarjeta.nombre = movCaja.scondpago ?: ""
        tarjeta.coeficiente = 1.0
        tarjeta.total = movCaja.rimporte
        tarjeta.totalConCoeficiente = movCaja.rimporte
        tarjeta.tipo = "tarjeta"

        ventaViewModel.tarjetas.add(tarjeta)
    }
    // Recalculated once lines and cards are both loaded.
    ventaViewModel.totales.calcularTotales()
    prepararVenta("CDO", venta, venderrenglones as MutableList<Ventasitems>)
}
