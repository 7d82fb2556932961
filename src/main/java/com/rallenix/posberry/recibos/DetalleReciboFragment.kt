package com.rallenix.posberry.recibos

import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.jalvelia.fiscatlib.UIHandler
import java.util.Locale

private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_DETALLE_RECIBO_FRAGMENT"

class DetalleReciboFragment : Fragment() {

    private val uiHandler: UIHandler = object : UIHandler(){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
            }
            super.handleMessage(msg)
        }
    }

    private suspend fun setDetalle() {
        val ventasItems = ventasDao.traerVentasItems(idVenta)
        // Each sum treats a null item value as 0.0, and an empty item list gives 0.0. The four
        // totals are computed here so the UI block and the informar action both use the same
        // values.
        val rivadgr = ventasItems.fold(0.0) { acum, item -> acum + (item.rvalordgr ?: 0.0) }
        val rivaliva = ventasItems.fold(0.0) { acum, item -> acum + (item.rvaloriva ?: 0.0) }
        val rivalimpinterno = ventasItems.fold(0.0) { acum, item -> acum + (item.rvalorimpinterno ?: 0.0) }
        val rivalpercepiva = ventasItems.fold(0.0) { acum, item -> acum + (item.rvalorpercepiva ?: 0.0) }

        val items = ventasDao.traerDetalleParaRecibos(idVenta)
        // The DAO reads run in this suspend function, so view updates are posted to the UI thread.
        // activity!! throws if the fragment has already been detached.
        activity!!.runOnUiThread {
            adapter.setItems(items)
            if(items.isNotEmpty()) {
                // The first item decides the state of the refund button: it is enabled only when
                // iAplicStock is -1. With no items, the button keeps its previous state.
                binding.buttonReembolsar.isEnabled = items[0].iAplicStock == -1
            }
        }

        val venta = ventasDao.traerVenta(idVenta)
        val cliente = clientesDao.traerCliente(venta.idcliente)
        val movcajas = movCajaDao.traerMovcajaDeVenta(idVenta)
        activity!!.runOnUiThread {
            if(cliente != null) {
                binding.tvRazonSocial.text = cliente.srazonsocial
                binding.tvDocumento.text = if (cliente.sdocumento.isNullOrEmpty()) cliente.scuit else cliente.sdocumento
                binding.tvCondicionIva.text = cliente.scondicioniva?.uppercase(Locale.ROOT)
                binding.tvDomicilio.text = cliente.sdomicilio
            }

            val idpvcaea = if(venta.idpvcaea != null && venta.idpvcaea!! > 0) venta.idpvcaea else venta.idpv
            if(venta.idpvcaea != null && venta.idpvcaea!! > 0) {
                binding.tvCAEAInformado.visibility = View.VISIBLE
                binding.tvCAEAInformado.text = if (venta.fcaeainformado != null) {
                    "Informado: ${Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fcaeainformado!!)!!)}"
                } else {
                    "CAEA NO Informado"
                }
            } else {
                binding.tvCAEAInformado.visibility = View.GONE
            }
            binding.buttonInformar.visibility = if (venta.idtipodoc == "PSP" || venta.idtipodoc == "NCP") View.VISIBLE else View.GONE
            binding.buttonInformar.setOnClickListener {

                Globales.showDialog(requireActivity(), "¿Desea informar la venta seleccionada?") {
                    informarVenta(venta, cliente, rivaliva, rivadgr, rivalimpinterno, rivalpercepiva, ventasItems)
                }
            }
            // For example, idtipodoc "PSP", point of sale 3 and number 125 give "PSP
            // 0003-00000125".
            binding.textViewNumero?.let { textView -> textView.text = String.format("%s %04d-%08d", venta.idtipodoc, idpvcaea, venta.idnumdoc) }
            binding.textViewFechayHora?.let { textView -> textView.text = Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!) }

            // iaplicstock of 0 or below uses the invoice color; any positive value uses the
            // credit-note color.
            val color = if(venta.iaplicstock <= 0) {
                ContextCompat.getColor(requireContext(), R.color.colorFactura)
            }
            else {
                ContextCompat.getColor(requireContext(), R.color.colorNotaDeCredito)
            }
            binding.textViewNumero?.setBackgroundColor(color)
            binding.textViewFechayHora?.setBackgroundColor(color)

            binding.tvSubTotal.text = Globales.formatearDecimales(venta.rtotneto)
            binding.tvDescuentos.text = Globales.formatearDecimales(venta.rtotdescuento ?: 0.0)
            binding.tvIIBB.text = Globales.formatearDecimales(rivadgr)
            binding.tvIVA.text = Globales.formatearDecimales(rivaliva)
            binding.tvImpuestosInternos.text = Globales.formatearDecimales(rivalimpinterno)
            binding.tvPercepciones.text = Globales.formatearDecimales(rivalpercepiva)

            binding.textViewTotalFinal.text = Globales.formatearDecimales(venta.rtotbruto)
            binding.textViewCondPago.text = venta.scondpago
            binding.textViewCondVenta.text = venta.scondventa

            var tiposPago = ""

            movcajas.forEachIndexed { index, movcaja ->
                var s = movcaja.scondpago ?: ""
                val ref = movcaja.srefpago
                // For a reference of "NFC:04A1|x", the text before the first "|" is added, giving
                // "(04A1)".
                if (!ref.isNullOrEmpty() && ref.startsWith("NFC:")) {
                    val uid = ref.removePrefix("NFC:").substringBefore("|")
                    if (uid.isNotEmpty()) {
                        s += " ($uid)"
                    }
                }
                // Every entry after the first gets a ", " prefix, even when its scondpago was null
                // and became "".
                if (index != 0) s = ", $s"
                tiposPago += s
            }
            binding.textViewTipoP.text = tiposPago

        }
    }
}
