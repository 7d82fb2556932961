package com.rallenix.posberry.pedidos

import android.content.Intent
import androidx.core.content.ContextCompat
import com.rallenix.posberry.ventastablet.VentasTabletActivity

 internal fun PedidosDetalleFragment.eliminarPedidoEstado(cerrar: Boolean) {
    // eliminar el pedido
    // marcar el pedido estado = 11 (eliminado) y limpiar el idPedido
    pedidosDao.updatePedidosEstado(11, idPedido)
    // Cleared only after the update, which still needs the id; setDetalle then runs with an empty
    // id.
    idPedido = ""
    setDetalle()
    // se vuelve a la venta en tablet
    val intent = Intent(requireActivity(), VentasTabletActivity::class.java)
    // finish() only schedules closing, so requireActivity() still works for the start below.
    requireActivity().finish()
    ContextCompat.startActivity(requireActivity(), intent, null)
    if (cerrar) requireActivity().finish()
}
