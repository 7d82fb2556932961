package com.rallenix.posberry.recibos

import android.os.Message
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.jalvelia.fiscatlib.UIHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetalleReciboActivity {
    private class DetalleMessageUiHandler : UIHandler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
    /**
     * Callback that informs a sale taking a CAEA. A false argument does nothing.
     */
    private class DetalleLauncher(private val activity: DetalleReciboActivity,private val venta: Ventas, private val cliente: Clientes?) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // All database and network work runs on the IO dispatcher. Toasts and dialogs go back
            // through runOnUiThread.
            if (p1) {
                val cliente = cliente
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val fecha = Globales.fromISO8601UTC(venta.fdocumento)
                    val sFecha = fecha?.let { Globales.toFechaTicket(it) } ?: ""
                    // The total stays positive when iaplicstock is -1 and is negated otherwise.
                    // Types starting with "N" take the idncpv/idncnumdoc fields. A point of sale
                    // of 0 falls back to the local POS idPV. sFecha becomes empty if the date does
                    // not parse.
                    val r = Recibo(venta.id, if (venta.iaplicstock == -1) venta.rtotbruto else -venta.rtotbruto, sFecha,"", "#"+venta.idnumdoc, venta.idtipodoc, false, venta.cae ?: "", Globales.yyyyMMddHHmmss(
                        Globales.fromISO8601UTC(venta.fdocumento)!!), venta.idcliente,
                        if (venta.idtipodoc.startsWith("N")) (if (venta.idncpv!! == 0) LocalPOS.getLocalPOS().idPV else venta.idncpv!!) else (if (venta.idpv == 0) LocalPOS.getLocalPOS().idPV else venta.idpv),
                        (if (venta.idtipodoc.startsWith("N")) venta.idncnumdoc!! else venta.idnumdoc),
                        venta.docnro?:0L,venta.idnctipodoc?:venta.idtipodoc,venta.rtotneto,venta.rtotdescuento?:0.0,venta.rtotimpuestos?:0.0,cliente?.srazonsocial?:"",cliente?.scondicioniva?:"",fdocumento = venta.fdocumento)

                    val cli = activity.clientesDao.traerCliente(r.idCliente)
                    val vi = activity.ventasDao.traerVentasItems(r.id)

                    // The client is checked before the items, so a sale missing both only reports
                    // the client.
                    if (cli == null) {
                        ThreadUtils.runOnUiThread {
                            Toast.makeText(
                                activity,
                                "No se pudo encontrar el cliente.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@launch
                    } else if (vi.isEmpty()) {
                        ThreadUtils.runOnUiThread {
                            Toast.makeText(
                                activity,
                                "No se pudo encontrar el producto de la venta.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@launch
                    } else if (venta.fcaeainformado.isNullOrEmpty()) {
                        val res = activity.ventaViewModel.caeaRegInformativo(
                            r.id,
                            r.tipo,
                            r.CAEA,
                            r.FCAEA,
                            cli,
                            vi,
                            r.idPV,
                            r.numeroInt,
                            r.cuit,
                            r.ncTipoDoc,
                            venta,
                            activity,
                            true
                        )
                        // On success, CAE and CAEFchVto are expected to be non-null. The number
                        // and type returned replace the stored ones.
                        if (res.ok) {
                            activity.ventasDao.actualizarVentaCAE(
                                r.id,
                                res.iNumDoc,
                                res.sTipoDoc,res.CAE!!,res.CAEFchVto!!
                            )

                            ThreadUtils.runOnUiThread {
                                // Runs only after the sale row has been updated.
                                activity.setDetalle(null)
                                Toast.makeText(
                                    activity,
                                    "Informado correctamente",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                Globales.showAlertDialog(
                                    activity,
                                    "Error al informar. ${res.sErrMsg}"
                                )
                            }
                            return@launch
                        }
                    }
                }
            }
        }
    }
}
