/*
 * Shows the payment methods for the sale held in VentaViewModel, the payments already added to
 * ventaViewModel.tarjetas, and the total, paid and remaining amounts. Choosing a method calls
 * enviar, which passes the method label, reference, card, installments and a cobrar flag to the
 * host through MediosFragmentInterface. The host sets that interface and, after adding payments,
 * calls methods such as crearTarjetaConCoeficiente, actualizarTarjetas and checkIfSaleComplete.
 * Card types and their installment rows load from Room on the IO dispatcher into two lists that
 * the spinners and the coefficient lookup share. The remaining amount, saldo, is the sale total
 * minus the sum of the card payments, and it drives the buttons and the closing of the screen.
 */
package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.FragmentMediosCobroBinding
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.TarjetasListAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lista de medios de pago de la venta y de los pagos ya cargados. Al elegir un medio avisa a la
 * pantalla que la contiene por [MediosFragmentInterface]; el importe lo toma esa pantalla.
 */
class MediosCobroFragment : Fragment() {

    /**
     * cobrar is true for every integrated method, and for a card only on Clover or Mercado Pago
     * Point devices. It is false for cash, cheque, transfer and other card payments.
     */
    interface MediosFragmentInterface {
        fun onClick(medio: String, referencia: String, tarjeta: String, cuotas: Int, cobrar: Boolean)
    }

    /**
     * Until the host sets this, enviar drops every click because of the ?. call.
     */
    internal var mediosFragmentInterface: MediosFragmentInterface? = null
    /**
     * Assigned in onCreateView; methods that read it before then throw.
     */
    lateinit var ventaViewModel: VentaViewModel
    lateinit var tarjetasAdapter: TarjetasListAdapter

    private var _binding: FragmentMediosCobroBinding? = null
    /**
     * This getter throws once onDestroyView has cleared _binding. Public and asynchronous paths
     * read _binding and return early instead.
     */
    private val binding get() = _binding!!
    private var esTablet = false
    /**
     * Both lists stay empty until cargarCondicionesDePago finishes. Until then,
     * crearTarjetaConCoeficiente finds no match and uses a coefficient of 1.0.
     */
    private var tiposcondpago: List<Tiposcondpago> = emptyList()
    private var cuotasxcondpago: List<Cuotasxcondpago> = emptyList()

    fun setMediosFragmentInterface(mediosFragmentInterface: MediosFragmentInterface) {
        this.mediosFragmentInterface = mediosFragmentInterface
    }

    fun setearEsTablet(esTablet: Boolean) {
        this.esTablet = esTablet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMediosCobroBinding.inflate(inflater, container, false)
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter works on ventaViewModel.tarjetas itself. A delete refreshes the paid and
        // remaining totals through actualizarTarjetas.
        tarjetasAdapter = TarjetasListAdapter(ventaViewModel.tarjetas).also {
            it.ventaViewModel = ventaViewModel
            it.onDeleteListener = { actualizarTarjetas() }
        }
        binding.rvTarjeta.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTarjeta.adapter = tarjetasAdapter
        ItemTouchHelper(TarjetasSwipeCallback(this, requireContext())).attachToRecyclerView(binding.rvTarjeta)

        // The load runs on its own; the click wiring and the totals below do not wait for it.
        cargarCondicionesDePago()
        configurarMedios()
        actualizarTarjetas()
        actualizarBotonesSiguiente()
        mostrarCredito()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun cargarCondicionesDePago() {
        lifecycleScope.launch(Dispatchers.IO) {
            // With no database both spinners stay empty.
            val db = POSBerryRoomDatabase.getDatabase(requireContext()) ?: return@launch
            // A null list of card types becomes empty; the installment rows are stored as
            // returned.
            tiposcondpago = db.tiposcondpagoDao().traerTodosLosTiposcondpago() ?: emptyList()
            cuotasxcondpago = db.cuotasxcondpagoDao().traerTodasLasCuotasxcondpago()
            withContext(Dispatchers.Main) {
                // The view may have been destroyed during the load; then the spinners are not
                // filled.
                val b = _binding ?: return@withContext
                b.spinnerTarjeta.adapter = ArrayAdapter(
                    requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    tiposcondpago.map { it.sdescripcion }
                )
                b.spinnerTarjeta.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                        // position indexes tiposcondpago directly, because the spinner was built
                        // from that same list in the same order.
                        cargarCuotas(tiposcondpago[position])
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }
        }
    }

    private fun cargarCuotas(tipo: Tiposcondpago) {
        // Keeps the installment counts of the selected type, or a single option of 1 if it has
        // none. For example, rows 1, 3 and 6 for that type give those three choices.
        val cuotas = cuotasxcondpago.filter { it.scondpago == tipo.scondpago }.map { it.icuota }.ifEmpty { listOf(1) }
        binding.spinnerCuotas.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, cuotas
        )
    }

    /**
     * Each default stands for a method that has no such detail: an empty reference or card, and 1
     * installment.
     */
    private fun enviar(medio: String, referencia: String = "", tarjeta: String = "", cuotas: Int = 1, cobrar: Boolean) {
        mediosFragmentInterface?.onClick(medio, referencia, tarjeta, cuotas, cobrar)
    }

    private fun configurarMedios() {
        val manager = PaymentMethodManager.getInstance(requireContext())
        val b = binding
        b.linearEfectivo.setOnClickListener { enviar(getString(R.string.pagar_efectivo), cobrar = false) }

        b.linearTarjeta.setOnClickListener {
            // Tapping the row only shows or hides the card panel; the payment is sent from
            // btnSiguienteTarjeta.
            b.cardCreditCard.visibility = if (b.cardCreditCard.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        b.btnSiguienteTarjeta.setOnClickListener {
            val tarjeta = b.spinnerTarjeta.selectedItem?.toString() ?: ""
            // A missing or non-numeric installment selection counts as 1.
            val cuotas = b.spinnerCuotas.selectedItem?.toString()?.toIntOrNull() ?: 1
            val integrado = Globales.esClover(requireContext()) || Globales.esMercadoPagoPoint(requireContext())
            enviar(getString(R.string.pagar_tarjeta), tarjeta = tarjeta, cuotas = cuotas, cobrar = integrado)
        }

        b.linearCheque.setOnClickListener {
            b.cardReferenciaCheque.visibility = if (b.cardReferenciaCheque.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        b.btnSiguienteCheque.setOnClickListener {
            enviar(getString(R.string.pagar_cheque), referencia = b.etReferenciaChueque.text.toString(), cobrar = false)
        }

        b.linearTransferencia.setOnClickListener {
            b.cardReferenciaTransferencia.visibility = if (b.cardReferenciaTransferencia.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        b.btnSiguienteTransferencia.setOnClickListener {
            enviar(getString(R.string.pagar_transferencia), referencia = b.etReferenciaTransferencia.text.toString(), cobrar = false)
        }

        // Medios integrados: visibles solo si PaymentMethodManager los detectó
        val disponibles = manager.refreshAvailablePaymentMethods().filter { it.isAvailable }.map { it.id }
        // The row is visible if its main id or any alternative id is available. The click listener
        // is set even when the row is hidden.
        fun medioIntegrado(vista: View, id: String, medio: String, vararg otros: String) {
            vista.visibility = if (id in disponibles || otros.any { it in disponibles }) View.VISIBLE else View.GONE
            vista.setOnClickListener { enviar(medio, cobrar = true) }
        }
        // Clover has three ids, and any one of them shows the row.
        medioIntegrado(b.linearClover, "clover_integrated", getString(R.string.pagar_clover), "clover_snpd", "clover_cloud")
        medioIntegrado(b.linearMP, "mp_qr", getString(R.string.pagar_mp_qr))
        medioIntegrado(b.linearMPPointPlus, "mp_point", getString(R.string.pagar_mp_point))
        medioIntegrado(b.linearTransferenciaMP, "mp_transferencia", getString(R.string.pagar_mp_transferencia))
        medioIntegrado(b.linearBind, "bind", getString(R.string.pagar_bind))
        medioIntegrado(b.linearPagarBind, "qr_bind", getString(R.string.pagar_qr_bind))
        medioIntegrado(b.linearYappy, "yappy", getString(R.string.pagar_yappy))
        medioIntegrado(b.linearCashless, "cashless", getString(R.string.pagar_cashless))
        // This label is a literal instead of a string resource like the others.
        medioIntegrado(b.linearFiservQR, "fiserv_qr", "QR FISERV")
    }

    /**
     * For example, a total of 1000 with 400 already paid leaves 600; it goes negative when
     * payments exceed the total.
     */
    private fun saldo(): Double = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()

    /** Pago con tarjeta por el saldo, con el coeficiente de la tarjeta y las cuotas elegidas. */
    fun crearTarjetaConCoeficiente(tarjeta: String, cuotas: Int): Tarjetas {
        // The card type is found by its displayed description. If none matches, the installment
        // lookup compares against a null scondpago.
        val tipoCond = tiposcondpago.find { it.sdescripcion == tarjeta }
        val cuota = cuotasxcondpago.find { it.icuota == cuotas && it.scondpago == tipoCond?.scondpago }
        // With no matching installment row the coefficient is 1.0. For example, a saldo of 600
        // with 1.1 gives a total of 600 and a totalConCoeficiente of 660.
        val coeficiente = cuota?.rcoeficiente ?: 1.0
        val importe = saldo()
        return Tarjetas().apply {
            total = importe
            this.coeficiente = coeficiente
            totalConCoeficiente = importe * coeficiente
            this.cuotas = cuotas
            nombre = tarjeta
            codigo = tarjeta
            merchantid = tipoCond?.smerchantid
            // Clover is checked before Mercado Pago Point, so a device that reports both is typed
            // "clover".
            tipo = when {
                Globales.esClover(requireContext()) -> "clover"
                Globales.esMercadoPagoPoint(requireContext()) -> "mppoint"
                else -> "tarjeta"
            }
        }
    }

    /** Refresca la lista de pagos y los totales pagado / restante. */
    fun actualizarTarjetas() {
        val b = _binding ?: return
        tarjetasAdapter.notifyDataSetChanged()
        val pagado = ventaViewModel.sumarTotalesTarjeta()
        b.tvTotal.text = Globales.formatearMonedaDecimales(ventaViewModel.totales.total)
        b.tvPagado.text = Globales.formatearMonedaDecimales(pagado)
        b.tvRestan.text = Globales.formatearMonedaDecimales(saldo())
        val hay = ventaViewModel.tarjetas.isNotEmpty()
        b.titlePagosAgregados.visibility = if (hay) View.VISIBLE else View.GONE
        b.rvTarjeta.visibility = if (hay) View.VISIBLE else View.GONE
    }

    /** Los botones para seguir se habilitan mientras quede saldo. */
    fun actualizarBotonesSiguiente() {
        val b = _binding ?: return
        // Less than about a cent counts as fully paid, which absorbs floating-point rounding. For
        // example, a saldo of 0.004 disables these buttons.
        val haySaldo = saldo() > 0.009
        // Only these buttons depend on the saldo. Cash and the integrated rows send their payment
        // whatever the saldo.
        listOf(b.btnSiguienteTarjeta, b.btnSiguienteCheque, b.btnSiguienteTransferencia,
            b.btnSiguienteMPPP, b.btnSiguientePagarBind, b.btnSiguienteYappy).forEach { it.isEnabled = haySaldo }
    }

    /** Muestra la leyenda de cuotas / bonificación de los totales. */
    fun mostrarCredito() {
        val b = _binding ?: return
        b.textViewVuelto.text = ventaViewModel.totales.leyenda
    }

    /** Con el total cubierto cierra la pantalla de medios con RESULT_OK. */
    fun checkIfSaleComplete() {
        // Totals are refreshed first, so they are up to date even when the screen closes.
        actualizarTarjetas()
        actualizarBotonesSiguiente()
        // This uses the same 0.009 threshold as the buttons, then closes the host activity with
        // RESULT_OK.
        if (saldo() <= 0.009) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    fun tieneTarjetas(): Boolean = ventaViewModel.tarjetas.isNotEmpty()

    /** Quita los pagos cargados y el recargo por coeficiente. */
    fun limpiarTarjetas() {
        // The order matters: the payments and the coefficient are cleared before the totals are
        // recalculated, and the screen is refreshed last so it shows the new totals.
        ventaViewModel.tarjetas.clear()
        ventaViewModel.resetearCoeficiente()
        ventaViewModel.totales.calcularTotales()
        actualizarTarjetas()
    }
}
