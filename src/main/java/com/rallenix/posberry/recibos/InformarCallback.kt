/*
 * Reports a sale once the user confirms a yes/no prompt. On a yes answer it builds a Recibo from
 * the sale, client and tax totals on the IO dispatcher. It then checks that the stored client
 * exists, that the sale has items and that it has not already been reported. Only then does it
 * call the view model's caeaRegInformativo. On success it saves the returned number, type, CAE and
 * expiry through ventasDao; every failure shows a message on the UI thread and ends the coroutine.
 */
package com.rallenix.posberry.recibos

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements (Boolean) -> Unit, so an instance can be passed directly wherever a confirmation
 * callback function is expected.
 */
internal class InformarCallback(
    private val fragment: DetalleReciboFragment,
    private val venta: Ventas,
    private val cliente: Clientes?,
    private val riva:Double,
    private val riibb:Double,
    private val rimpinternos:Double,
    private val rpercepcioniva:Double,
    private val ventasItems: List<Ventasitems>
) : (Boolean) -> Unit {

    override fun invoke(afirmativo: Boolean) {
        // A negative answer does nothing, so no receipt is built and nothing is sent.
        if (!afirmativo) {
            return
        }
        // DAO and view model calls run off the main thread; every Toast or dialog is sent back
        // with runOnUiThread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {

            // The amount keeps rtotbruto's sign only when iaplicstock is -1; with iaplicstock 1, a
            // total of 100.0 becomes -100.0. An unparsable fdocumento leaves the display date
            // empty, but the !! in the compact date throws.
            val recibo = Recibo(
                venta.id,
                if (venta.iaplicstock == -1) venta.rtotbruto else -venta.rtotbruto,
                Globales.fromISO8601UTC(venta.fdocumento)?.let { Globales.toFechaTicket(it) } ?: "",
                "",
                "#${venta.idnumdoc}",
                venta.idtipodoc,
                false,
                venta.cae.orEmpty(),
                Globales.yyyyMMddHHmmss(Globales.fromISO8601UTC(venta.fdocumento)!!),
                venta.idcliente,
                // Punto de venta 0 significa que se usa el del POS local
                if (venta.idtipodoc.startsWith("N")) {
                    // Document types starting with "N" take idncpv and idncnumdoc, which must be
                    // non-null here.
                    if (venta.idncpv!! == 0) LocalPOS.getLocalPOS().idPV else venta.idncpv!!
                } else {
                    if (venta.idpv == 0) LocalPOS.getLocalPOS().idPV else venta.idpv
                },
                if (venta.idtipodoc.startsWith("N")) venta.idncnumdoc!! else venta.idnumdoc,
                venta.docnro ?: 0L,
                venta.idnctipodoc ?: venta.idtipodoc,
                venta.rtotneto,
                venta.rtotdescuento ?: 0.0,
                venta.rtotimpuestos ?: 0.0,
                cliente?.srazonsocial.orEmpty(),
                cliente?.scondicioniva.orEmpty(),
                venta.fdocumento,
                riva,riibb,rimpinternos,rpercepcioniva
                )

            // The client is reloaded by the sale's idcliente; the cliente parameter only supplies
            // the name and VAT condition.
            val clientes = fragment.clientesDao.traerCliente(recibo.idCliente) ?: run {
                ThreadUtils.runOnUiThread {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "No se pudo encontrar el cliente.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }

            if (ventasItems.isEmpty()) {
                ThreadUtils.runOnUiThread {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "No se pudo encontrar el producto de la venta.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }

            // La venta ya fue informada
            val fcaeainformado = venta.fcaeainformado
            // A null or empty fcaeainformado means the sale has not been reported yet.
            if (!fcaeainformado.isNullOrEmpty()) {
                return@launch
            }

            val result = fragment.ventaViewModel.caeaRegInformativo(
                recibo.id,
                recibo.tipo,
                recibo.CAEA,
                recibo.fCAEA,
                clientes,
                ventasItems,
                recibo.idPV,
                recibo.numeroInt,
                recibo.cuit,
                recibo.ncTipoDoc,
                venta,
                fragment.requireActivity(),
                true
            )

            if (!result.ok) {
                ThreadUtils.runOnUiThread {
                    Globales.showAlertDialog(
                        fragment.requireActivity(),
                        "Error al informar. ${result.sErrMsg}"
                    )
                }
                return@launch
            }

            // A successful result is expected to carry both CAE and CAEFchVto, since the !!
            // assertions throw if either is null.
            fragment.ventasDao.actualizarVentaCAE(
                recibo.id,
                result.iNumDoc,
                result.sTipoDoc,
                result.CAE!!,
                result.CAEFchVto!!
            )

            ThreadUtils.runOnUiThread {
                fragment.setDetalle(null)
                Toast.makeText(
                    fragment.requireActivity(),
                    "Informado correctamente",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
