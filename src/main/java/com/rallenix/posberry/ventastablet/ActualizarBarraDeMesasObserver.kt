/*
 * Rebuilds the table status bar each time the observed order list changes: for each table number
 * from 1 to the configured count it looks up that table's order, builds a Mesa from it and passes
 * the whole list to the bar in one call.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.Observer
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.componentes.MesasStatusBar
import com.rallenix.posberry.data.Pedidos
import java.util.Date

/**
 * Observer que actualiza la barra de mesas cuando cambian los pedidos.
 *
 * Solo actualiza [MesasStatusBar], no toca el historial.
 */
class ActualizarBarraDeMesasObserver(
    private val statusBar: MesasStatusBar
) : Observer<List<Pedidos>> {

    override fun onChanged(pedidos: List<Pedidos>) {

        val mesasLista = mutableListOf<Mesa>()

        val cantidadMesas = LocalPOS.getLocalPOS().cantidadDeMesas

        // With a count of zero or less the range is empty and the bar receives an empty list.
        for (i in 1..cantidadMesas) {

            // Only the first matching order counts; a table with none shows 0.0 and an empty name.
            val pedido = pedidos.find { it.imesa == i }

            val total = pedido?.rtotbruto ?: 0.0
            val cliente = pedido?.snombre ?: ""
            // State 7 sets cerrada; with no order this is false.
            val en_cocina = pedido?.iestado == 7

            mesasLista.add(
                Mesa(
                    numero = i,
                    montoTotal = total,
                    nombre = cliente,
                    cerrada = en_cocina,
                    fecha = Date()
                )
            )
        }

        statusBar.setMesas(mesasLista)

        Log.d(
            "VentasTabletActivity",
            "✅ Barra de mesas actualizada con ${mesasLista.size} mesas (${pedidos.size} pedidos)"
        )
    }
}
