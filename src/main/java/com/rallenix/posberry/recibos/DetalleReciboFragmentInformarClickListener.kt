package com.rallenix.posberry.recibos

import android.view.View
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.Globales

/**
 * Click listener that passes its values, fixed when it is built, and the clicked view on to
 * preguntarInformarVenta.
 */
class DetalleReciboFragmentInformarClickListener(
    val fragment: DetalleReciboFragment,
    val ventas: Ventas,
    val clientes: Clientes,
    val valor1: Double,
    val valor2: Double,
    val valor3: Double,
    val valor4: Double,
    val lista: List<*>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        preguntarInformarVenta(fragment, ventas, clientes, valor1, valor2, valor3, valor4, lista, view)
    }
}

/**
 * El botón Informar: pregunta y, si se acepta, informa la venta con [InformarCallback].
 */
private fun preguntarInformarVenta(
    fragment: DetalleReciboFragment,
    venta: Ventas,
    cliente: Clientes,
    riva: Double,
    riibb: Double,
    rimpinternos: Double,
    rpercepcioniva: Double,
    lista: List<*>,
    view: View?
) {
    Globales.showDialog(
        fragment.requireActivity(),
        "¿Desea informar la venta seleccionada?",
        callback = InformarCallback(fragment, venta, cliente, riva, riibb, rimpinternos, rpercepcioniva, lista.filterIsInstance<Ventasitems>())
    )
}
