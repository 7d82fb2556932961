/*
 * When checked is true, marks the sale of pendientes.recibo as reported through
 * ventasDao.marcarComoInformadaVenta on the IO dispatcher, with no caeaRegInformativo call. It
 * then posts a confirmation toast to the UI thread; unchecking does nothing.
 */
package com.rallenix.posberry.caea

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnMarcarInformadaChanged(private val pendientes: InformarPendientes) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (!checked) return
        pendientes.lifecycleScope.launch(Dispatchers.IO) {
            pendientes.ventasDao.marcarComoInformadaVenta(pendientes.recibo!!.id)
            pendientes.runOnUiThread {
                Toast.makeText(pendientes, "Venta marcada como informada", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
