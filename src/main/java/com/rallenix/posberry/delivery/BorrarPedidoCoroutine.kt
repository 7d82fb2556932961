/*
 * Deletes the order and its items, clears idPedido and hides the detail. It then restarts
 * VentasTabletActivity by finishing this activity and launching a new one, with cerrar adding a
 * further finish().
 */
package com.rallenix.posberry.delivery

import android.content.Intent

import androidx.core.content.ContextCompat

import com.rallenix.posberry.ventastablet.VentasTabletActivity

suspend fun DetalleDeliveryFragment.borrarPedidoCoroutine(cerrar: Boolean) {
    pedidosDao.borrarPedido(idPedido)
    pedidosItemsDao.borrarPedido(idPedido)
    idPedido = ""
    setDetalle()
    val intent = Intent(requireActivity(), VentasTabletActivity::class.java)
    requireActivity().finish()
    ContextCompat.startActivity(requireActivity(), intent, null)
    if(cerrar) requireActivity().finish()

}
