package com.rallenix.posberry.recibos

import android.view.View
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas

/**
 * Click listener that passes its values, fixed when it is built, and the clicked view on to
 * lambdaSetDetalle.
 */
class DetalleReciboFragmentSetDetalleLambda2(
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
        lambdaSetDetalle(fragment, ventas, clientes, valor1, valor2, valor3, valor4, lista, view)
    }
}
