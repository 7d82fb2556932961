package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel

    lateinit var pedidosDao: PedidosDao

    // Carga o crea el pedido de la mesa seleccionada, lo guarda y genera el llamador
    // automático cuando la mesa se ocupa por primera vez
    suspend fun crearPedidoDeMesa() {
        val did = LocalPOS.getLocalPOS().mesaSeleccionada
        // --- Traerlo de la db local
        var pedido =
            pedidosDao.traerPedido(did)
        // Only set when the pedido is created here, so later saves of the same table never
        // generate the llamador again.
        var esNuevo = false

        if (pedido == null) {  // --- No existe pedido, crearlo con los datos cargados de la venta
            esNuevo = true
            // A new pedido gets a random UUID as id, no fdespacho and actualizado false.
            pedido = Pedidos(
                UUID.randomUUID().toString(),   //cid,
                LocalPOS.getLocalPOS().idEmpresa,   //iidempresa,
                ventaViewModel.cliente.id,                  //idcliente,
                LocalPOS.getLocalPOS().mesaSeleccionada,

                fcarga =  Globales.nowString(),      //fcarga,
                fdespacho = null,

                rtotneto = ventaViewModel.totales.totalNeto,      //rtotneto,
                rtotdescuento = ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc),   //rtotdescuento,
                rtotimpuestos = ventaViewModel.totales.totalImpuestos,     //rtotimpuestos,
                rtotbruto = ventaViewModel.totales.total,       //rtotbruto,
                scodvendedor = ventaViewModel.vendedor.scodvendedor,
                iestado = LocalPOS.getLocalPOS().estadoMesaSeleccionada,

                snombre = ventaViewModel.cliente.srazonsocial,

                actualizado = false
            )
        }
        else {
            // An existing pedido keeps its id, fdespacho and actualizado as stored; only totals,
            // estado, seller, client and fcarga are refreshed.
            pedido.iestado = LocalPOS.getLocalPOS().estadoMesaSeleccionada
            pedido.fcarga = Globales.nowString()    //se actualiza la fecha
            pedido.rtotneto = ventaViewModel.totales.totalNeto
            pedido.rtotdescuento = ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.sTipoDoc)
            pedido.rtotimpuestos = ventaViewModel.totales.totalImpuestos
            pedido.rtotbruto = ventaViewModel.totales.total
            pedido.scodvendedor = ventaViewModel.vendedor.scodvendedor
            pedido.idcliente = ventaViewModel.cliente.id
            pedido.snombre = ventaViewModel.cliente.srazonsocial
        }

        //guardar ahora
        pedidosDao.reemplazarItem(pedido)

        // Generar llamador automáticamente cuando la mesa se ocupa por primera vez
        if (esNuevo && LocalPOS.getLocalPOS().usarLlamadorQR && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            Log.d("Llamador", "Mesa ${LocalPOS.getLocalPOS().mesaSeleccionada} ocupada por primera vez, generando llamador automático")
            // Runs after the pedido is saved, so a llamador failure is only logged and never
            // undoes the saved pedido or stops the caller.
            try {
                // The llamador is generated on the IO dispatcher, off the caller's thread.
                withContext(Dispatchers.IO) {
                    llamadorAutomatico(this@VentasTabletActivity, pedido)
                }
            } catch (e: Exception) {
                Log.e("Llamador", "Error al generar llamador automático: ${e.message}")
            }
        }
    }

    companion object {
        var printerStatus = 0
    }

}
