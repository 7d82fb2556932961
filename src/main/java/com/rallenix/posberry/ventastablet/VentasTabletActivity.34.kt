package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel

class VentasTabletActivity : BaseActivity() {
    private lateinit var ventaViewModel: VentaViewModel

    /**
     * Copies a saved order item into a sale line and attaches its
     * reconstructed optional items.
     */
    private fun procesarItemPedido(
        item: Pedidositems,
        producto: Productos,
        opcionalesReconstruidos: List<RenglonOpcionales>
    ) {
        Log.d("OPCIONALES_LOAD", "  Procesando item: ${item.snombre}, idproducto=${item.idproducto}, besadicional=${item.besadicional}")

        val renglon = ventaViewModel.agregarItem(producto)

        renglon.idrenglon = item.id
        renglon.idfamilia = item.idfamilia ?: ""
        renglon.rcantidad = item.rcantidad ?: 0.0
        renglon.scodproducto = item.scodproducto ?: ""
        renglon.stipoproducto = item.stipoproducto ?: "P"  // Preservar tipo desde BD
        // These fields are required: a saved item missing any of them throws NullPointerException
        // here and stops the load.
        renglon.snombre = item.snombre!!
        renglon.rpreciou = item.rpreciou!!
        // The saved unit price also becomes the base and pre-promotion price.
        renglon.preciosincoeficiente = item.rpreciou!!
        renglon.rpreciousinpromocion = item.rpreciou!!
        renglon.rneto = item.rneto!!
        renglon.rporciva = item.rporciva!!
        renglon.rdescuentos = item.rdescuentos!!
        renglon.rimpuestos = item.rimpuestos!!
        renglon.rcostou = item.rcostou!!
        renglon.idnumlinea = item.idnumlinea
        // Restaurar campos de adicional desde BD
        if (item.besadicional == "T") {
            // Non-additional items keep the parent link from agregarItem.
            renglon.esAdicional = true
            renglon.idRenglonPadre = item.sidrenglonpadre
            Log.d("OPCIONALES_LOAD", "    ✓ Marcado como ADICIONAL (desde BD): ${item.snombre}, idRenglonPadre=${item.sidrenglonpadre}")
        }

        // Runs only after every saved value is copied, so it works on the restored fields.
        renglon.onChangeData()
        renglon.comentario = item.sconcepto ?: ""

        // Sets the counter to one past this item's line, e.g. idnumlinea 4 gives 5, so the last
        // item processed sets it, not the highest.
        ventaViewModel.giNumLinea = renglon.idnumlinea
        ventaViewModel.giNumLinea++

        // Agregar los opcionales reconstruidos al renglón
        renglon.opcionales.addAll(opcionalesReconstruidos)

        Log.d("OPCIONALES_LOAD", "    ✓ Agregados ${opcionalesReconstruidos.size} opcionales al renglón ${renglon.snombre}")
        Log.d("OPCIONALES_LOAD", "    Total opcionales en renglon.opcionales: ${renglon.opcionales.size}")
    }
}
