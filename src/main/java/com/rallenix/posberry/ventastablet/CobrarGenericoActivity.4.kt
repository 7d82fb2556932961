package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.databinding.ActivityCobrarGenericoBinding
import com.rallenix.posberry.ventas.VentaViewModel
import android.widget.TextView

class CobrarGenericoActivity :  BaseActivity() {
    internal lateinit var tarjetasAdapter: TarjetasListAdapter

    internal lateinit var textViewImporteRecibido: TextView

    internal lateinit var ventaViewModel: VentaViewModel

    private var medio = ""
    private var primerIngreso = true
    private var tarjetas = Tarjetas()

    private lateinit var binding: ActivityCobrarGenericoBinding

    private lateinit var tiposcondpago: List<Tiposcondpago>
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>
    private var separatorChar = '.'


    internal fun imprimir(imp: String?) {
        when (imp) {
            "preguntar" -> {
                // Whether a confirmed payment already went through an external terminal or wallet
                var paso = false
                val llamarQR = listOf("clover", "mercadopago", "mppoint", "mercadopago_qr", "mercadopago_point", "cashless")
                // The check is case-insensitive and needs only one confirmed card of a listed
                // type.
                if (ventaViewModel.tarjetas.any { it.confirmado && it.tipo.lowercase() in llamarQR }) paso = true
                Globales.showDialogImprimir(this,
                        {
                            ventaViewModel.mandarMail = true
                            ventaViewModel.imprimirFE = false
                            ventaViewModel.mandarQR = false
                            siguiente() },
                        {
                            ventaViewModel.mandarMail = false
                            ventaViewModel.imprimirFE = true
                            ventaViewModel.mandarQR = false
                            siguiente()
                                          },
                        {
                            ventaViewModel.mandarMail = false
                            ventaViewModel.imprimirFE = false
                            ventaViewModel.mandarQR = false
                            siguiente()
                        },
                    {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = true
                        siguiente()
                    },
                        {
                            // This callback only moves on when a confirmed payment already went
                            // through one of the llamarQR types; otherwise it changes no flags and
                            // stays on this screen.
                            if (paso) {
                                ventaViewModel.mandarMail = false
                                ventaViewModel.imprimirFE = false
                                ventaViewModel.mandarQR = false
                                siguiente()
                            }
                        },
                    paso)
            }
            "normal" -> {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = true
                siguiente()
            }
            "manual" , ""-> {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                siguiente()
            }
        }

    }

    private fun inicializarTarjetas(){
        val tarjetas =  ventaViewModel.tarjetas
        tarjetasAdapter = TarjetasListAdapter(tarjetas)
        binding.rvTarjetas?.adapter = tarjetasAdapter
        binding.rvTarjetas?.layoutManager = LinearLayoutManager(this)
        val swipeHandlerTarjetas = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            // Rows cannot be dragged; only swiping left or right removes them.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped position indexes ventaViewModel.tarjetas directly, so the adapter
                // rows must stay in that list's order.
                val posicion = viewHolder.adapterPosition
                ventaViewModel.tarjetas.removeAt(posicion)
                tarjetasAdapter.notifyItemRemoved(posicion)
            }
        }
        val itemTouchHelperTarjetas = ItemTouchHelper(swipeHandlerTarjetas)

        itemTouchHelperTarjetas.attachToRecyclerView(binding.rvTarjetas)
    }

    fun insertarNumero(num: String) {
        val importe_recibido = textViewImporteRecibido.text.toString()
        // The first key press, or a display showing just "0", replaces the text instead of
        // appending. So "0" then "5" shows "5", not "05".
        if (primerIngreso || importe_recibido == "0") {
            textViewImporteRecibido.text = num
            primerIngreso = false
        } else {
            var importeNuevo = importe_recibido + num
            var double = Globales.GetDecimalStringAnyLocaleAsDouble(importeNuevo)
            if (double < 0) double = 0.0
            // The typed amount is clamped to the range 0 to 999999999.
            if (double > 999999999) double = 999999999.0
            if (!importeNuevo.contains(separatorChar)) textViewImporteRecibido.text = double.toLong().toString()
            else if (importeNuevo.indexOf(separatorChar) == importeNuevo.length - 1) {
                textViewImporteRecibido.text = "" + double.toLong() + separatorChar
            } else {
                // Once decimals follow the separator, the parsed value is reformatted, e.g.
                // "12.50" shows as "12.5".
                textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(double)
            }
        }
    }

    private fun mostrarCredito(totalPagado: Double) {
        try {
            if (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr)) {
                // first throws when no condition matches the spinner text. The catch below then
                // leaves the card and legend untouched.
                val tipocondpago = tiposcondpago.first { it.sdescripcion == binding.spinnerTarjeta.selectedItem.toString() }
                // When no installment row matches, the coefficient falls back to 1.0, leaving the
                // total unchanged.
                val cuotaxcondpago = cuotasxcondpago.firstOrNull { it.icuota == binding.spinnerCuotas.selectedItem.toString().toInt() && it.scondpago == tipocondpago.scondpago }
                ventaViewModel.totales.seleccionarCredito(totalPagado, cuotaxcondpago?.rcoeficiente
                        ?: 1.0, tipocondpago.sdescripcion, binding.spinnerCuotas.selectedItem.toString().toInt(), tipocondpago.scondpago ?: "", tipocondpago.itipo == 1 && ventaViewModel.tarjetas.size == 0)
                // Each call replaces the pending card rather than updating the previous one.
                tarjetas = Tarjetas()
                tarjetas.total = totalPagado
                tarjetas.nombre = tipocondpago.sdescripcion
                if (tipocondpago.itipo == 1) {
                    if (ventaViewModel.tarjetas.size == 0) {
                        // A debit-type condition on the first card uses the debit discount instead
                        // of the installment factor, matching the last argument passed to
                        // seleccionarCredito. For example, rBonifDebito 10 gives a factor of 0.9,
                        // so 1000 becomes 900.
                        val coeficiente: Double = Math.abs(1.00 - ventaViewModel.totales.rBonifDebito / 100)
                        tarjetas.totalConCoeficiente = totalPagado * coeficiente
                        tarjetas.coeficiente = coeficiente
                    } else {
                        tarjetas.totalConCoeficiente = totalPagado * (cuotaxcondpago?.rcoeficiente
                                ?: 1.0)
                        tarjetas.coeficiente = cuotaxcondpago?.rcoeficiente ?: 1.0
                    }
                } else {
                    tarjetas.totalConCoeficiente = totalPagado * (cuotaxcondpago?.rcoeficiente
                            ?: 1.0)
                    tarjetas.coeficiente = cuotaxcondpago?.rcoeficiente ?: 1.0
                }
                if (Globales.esClover(this)) {
                    tarjetas.tipo = "clover"
                    tarjetas.cuotas = binding.spinnerCuotas.selectedItem.toString().toInt()
                    ventaViewModel.totales.cuotasClover = tarjetas.cuotas
                } else tarjetas.tipo = "tarjeta"
                tarjetas.codigo = "${binding.spinnerTarjeta.selectedItem}"
                // No legend is shown for zero installments or a zero amount.
                if (binding.spinnerCuotas.selectedItem.toString() == "0" || tarjetas.total == 0.0) binding.textViewVuelto.text = ""
                else binding.textViewVuelto.text = ventaViewModel.totales.leyenda
            } else binding.textViewVuelto.text = ""
        } catch (e: Exception) {
        }
    }

}
