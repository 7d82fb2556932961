/*
 * Turns a list of pedidos into one Mesa entry for each table number from 1 to cantidadDeMesas and
 * hands that list to the MesasStatusBar. Tables without a pedido still appear, as empty entries.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.componentes.MesasStatusBar
import com.rallenix.posberry.data.Pedidos

import java.util.Date

import kotlin.jvm.functions.Function1

class MesasStatusBarPedidosHandler(private val statusBar: MesasStatusBar) :
    Function1<List<Pedidos>, Unit> {
    override fun invoke(pedidosList: List<Pedidos>) {
        val listaParaStatusBar: MutableList<Mesa> = ArrayList()
        for (mesaIndex in 1..LocalPOS.getLocalPOS().cantidadDeMesas) {
            // Takes the first pedido for this table. With none, the total is 0.0, the name is
            // empty and cerrada is false.
            val pedidoDeMesa = pedidosList.firstOrNull {
                it.imesa != null && it.imesa == mesaIndex
            }
            listaParaStatusBar.add(
                Mesa(
                    numero = mesaIndex,
                    montoTotal = pedidoDeMesa?.rtotbruto ?: 0.0,
                    nombre = pedidoDeMesa?.snombre ?: "",
                    cerrada = pedidoDeMesa?.iestado == 7,
                    fecha = Date()
                )
            )
        }
        statusBar.setMesas(listaParaStatusBar)
    }
}
