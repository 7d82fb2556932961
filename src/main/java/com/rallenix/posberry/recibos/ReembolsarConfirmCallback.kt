/*
 * Handles the yes/no answer of a refund confirmation: yes starts building the sale in a background
 * coroutine, and no closes the refund screen.
 */
package com.rallenix.posberry.recibos

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReembolsarConfirmCallback(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (confirm) {
            Globales.showAnimacion(activity, "invoice", true)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // Needs reembolsarViewModel.venta to be set, because each of the three !! reads
                // throws if it is null. Its idpv, idnumdoc and idtipodoc identify the original
                // document.
                activity.ventaViewModel.prepararVenta(
                    idCondVenta, activity, true, true,
                    activity.reembolsarViewModel.venta!!.idpv,
                    activity.reembolsarViewModel.venta!!.idnumdoc,
                    activity.reembolsarViewModel.venta!!.idtipodoc,
                    movimientos
                )
            }
        } else {
            activity.finish()
        }
    }
}
