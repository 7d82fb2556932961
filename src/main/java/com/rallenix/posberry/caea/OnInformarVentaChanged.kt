/*
 * When checked is true, reports the sale behind pendientes.recibo. On the IO dispatcher it loads
 * the sale, its client and its items, then sends them through ventaViewModel.caeaRegInformativo.
 * On success it stores the returned document number, the returned type and the current time
 * through actualizarVentaCAEA. A missing client, no items or a failed call ends the coroutine with
 * a toast or alert posted to the UI thread. recibo must stay non-null while the coroutine runs,
 * because every access uses !!.
 */
package com.rallenix.posberry.caea

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnInformarVentaChanged(private val pendientes: InformarPendientes) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (!checked) return
        pendientes.lifecycleScope.launch(Dispatchers.IO) {
            val venta = pendientes.ventasDao.traerVenta(pendientes.recibo!!.id)
            val cliente = pendientes.clientesDao.traerCliente(pendientes.recibo!!.idCliente)
            val ventaItems = pendientes.ventasDao.traerVentasItems(pendientes.recibo!!.id)
            // The client and item checks run before the already-reported check, so a sale with
            // missing data shows an error even if fcaeainformado is already set.
            if (cliente == null) {
                pendientes.runOnUiThread {
                    Toast.makeText(pendientes, "No se pudo encontrar el cliente.", Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            if (ventaItems.isEmpty()) {
                pendientes.runOnUiThread {
                    Toast.makeText(pendientes, "No se pudo encontrar el producto de la venta.", Toast.LENGTH_SHORT)
                        .show()
                }
                return@launch
            }
            // Already reported: nothing to do
            if (!venta.fcaeainformado.isNullOrEmpty()) {
                return@launch
            }
            val ret = pendientes.ventaViewModel.caeaRegInformativo(
                pendientes.recibo!!.id,
                pendientes.recibo!!.tipo,
                pendientes.recibo!!.CAEA,
                pendientes.recibo!!.fCAEA,
                cliente,
                ventaItems,
                pendientes.recibo!!.idPV,
                pendientes.recibo!!.numeroInt,
                pendientes.recibo!!.cuit,
                pendientes.recibo!!.ncTipoDoc,
                venta,
                pendientes
            )
            // A failed call leaves the sale row unchanged, so checking again retries the report.
            if (!ret.ok) {
                pendientes.runOnUiThread {
                    Globales.showAlertDialog(pendientes, "Error al informar. " + ret.sErrMsg)
                }
                return@launch
            }
            pendientes.ventasDao.actualizarVentaCAEA(pendientes.recibo!!.id, ret.iNumDoc, Globales.nowString(), ret.sTipoDoc)
            pendientes.runOnUiThread {
                Toast.makeText(pendientes, "Informado correctamente", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
