/*
 * Payment panel of the sales screen: it shows the client and total from the shared VentaViewModel
 * and lets the cashier pay in cash or pick a card and an instalment count. onCreateView wires the
 * listeners and calls traerTiposcondpago, which loads every instalment row and payment type off
 * the main thread and then fills spinnerTarjeta. A card selection rebuilds spinnerCuotas through
 * traerCuotasxcondpago, and an instalment selection calls mostrarCredito to apply its coefficient
 * to totales. Both lateinit lists are assigned before any adapter is set, so the spinner callbacks
 * find them initialised. Accept and cancel only act when the host is VentasTabletActivity.
 */
package com.rallenix.posberry.ventas

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

class PagarFragment : Fragment() {
    private var param1: String? = null

    private var param2: String? = null

    /**
     * Resets the panel to cash view with zero change; it reads the views and ventaViewModel, so it
     * must run after onCreate and onCreateView.
     */
    fun mostrar() {
        cliente.text = ventaViewModel.cliente.srazonsocial
        val totalFinal = ventaViewModel.totales.totalFinal
        total.setText(Globales.formatearDecimales(totalFinal))
        layoutTarjeta.visibility=View.GONE
        vuelto.setText(getString(R.string.pay_returned_in_cash,0.0))
    }

    /**
     * Treats the argument as the cash handed over: for a total of 850, 1000 gives a change of 150,
     * and 800 gives −50. It also stores the amount as totalEfectivo.
     */
    fun vuelto(total : Double){
        ventaViewModel.totales.totalVuelto=total-ventaViewModel.totales.totalFinal
        ventaViewModel.totales.totalEfectivo=total
        vuelto.setText(getString(R.string.pay_returned_in_cash,ventaViewModel.totales.totalVuelto))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The VentaViewModel comes from the application, so these totals are the same object the
        // host activity works with.
        ventaViewModel=VentaViewModel.getVentaViewModel(activity!!.application)
        cuotasxcondpagoViewModel= ViewModelProviders.of(activity!!).get(CuotasxcondpagoViewModel::class.java)
        tiposcondpagoViewModel= ViewModelProviders.of(activity!!).get(TiposcondpagoViewModel::class.java)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val vista=inflater.inflate(R.layout.fragment_pagar, container, false)
        cliente=vista.findViewById<TextView>(R.id.cliente)
        aceptar=vista.findViewById<Button>(R.id.aceptar)
        cancelar=vista.findViewById<Button>(R.id.cancelar)
        buttonEfectivo=vista.findViewById<Button>(R.id.buttonEfectivo)
        buttonCredito=vista.findViewById<Button>(R.id.buttonCredito)
        layoutTarjeta=vista.findViewById<LinearLayout>(R.id.layoutTarjeta)
        spinnerTarjeta=vista.findViewById<Spinner>(R.id.spinnerTarjeta)
        total=vista.findViewById<EditText>(R.id.total)
        vuelto=vista.findViewById<TextView>(R.id.vuelto)
        spinnerCuotas=vista.findViewById<Spinner>(R.id.spinnerCuotas)


        // Each card choice rebuilds the instalment list and selects its first entry, which in turn
        // triggers mostrarCredito.
        spinnerTarjeta.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                traerCuotasxcondpago(0)
            }
            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }

        spinnerCuotas.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                    mostrarCredito()

            }
            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }

        // Fires on typing and also on every setText call, so the code that sets total also
        // recomputes the change through vuelto.
        total.addTextChangedListener(object :  TextWatcher {
            override fun onTextChanged(s: CharSequence?,  start: Int,before: Int,count: Int) {
                vuelto(Globales.GetDecimalStringAnyLocaleAsDouble(s.toString()))
            }
            override fun beforeTextChanged(s: CharSequence?,start: Int,count: Int,after: Int) {            }
            override fun afterTextChanged(editable: Editable?) {            }

        })

        // Cash mode: makes the total editable again, resets totales to cash and shows zero change
        // against totalFinal.
        buttonEfectivo.setOnClickListener {
            layoutTarjeta.visibility=View.GONE
            total.isEnabled=true
            ventaViewModel.totales.seleccionarEfectivo(0.0,false)
            total.setText(Globales.formatearDecimales(ventaViewModel.totales.totalFinal))
            vuelto(ventaViewModel.totales.totalFinal)
        }
        buttonCredito.setOnClickListener {
            layoutTarjeta.visibility=View.VISIBLE
            total.isEnabled=false
            // The first tap only reveals the card panel; later taps reapply mostrarCredito with
            // the current spinner choices.
            if (primerMostrarCredito) primerMostrarCredito=false
            else                 mostrarCredito()
        }
        aceptar.setOnClickListener {
            // Does nothing unless the fragment is hosted by VentasTabletActivity.
            if (activity is VentasTabletActivity) {
                (activity as VentasTabletActivity).prepararVenta("CDO")
            }
        }
        cancelar.setOnClickListener {
            if (activity is VentasTabletActivity) {
                (activity as VentasTabletActivity).ocultarPagar()
            }
        }

        traerTiposcondpago(0)

        return vista
    }

    /**
     * Finds the payment type by its shown description (first match wins) and the instalment row
     * for that type and count. Without a matching row the coefficient falls back to 1.0. tipo must
     * be found, which holds while spinnerTarjeta's items come from tiposcondpago.
     */
    private fun mostrarCredito(){
        val tipo = tiposcondpago.find { it.sdescripcion.equals(spinnerTarjeta.selectedItem.toString()) }
        val cuota = cuotasxcondpago.find { it.icuota.equals(spinnerCuotas.selectedItem.toString().toInt()) &&it.scondpago.equals(tipo!!.scondpago)}
        val totales=ventaViewModel.totales
        val coeficiente=(cuota?.rcoeficiente?:1.0)
        totales.seleccionarCredito(0.0,coeficiente,
                tipo!!.sdescripcion,spinnerCuotas.selectedItem.toString().toInt(),
                tipo!!.scondpago?:""
        )
        total.setText(Globales.formatearDecimales(ventaViewModel.totales.totalFinal))
        // setText above already made the TextWatcher write a change value; this line must run
        // after it, replacing that value with the credit legend.
        vuelto.setText(ventaViewModel.totales.leyenda)
    }

    /**
     * The selected position indexes tiposcondpago directly, which works because spinnerTarjeta's
     * items are built in the same order. "1" is added when a type has no rows, so the spinner is
     * never empty and the toInt parse in mostrarCredito has a number. The sort is by text: counts
     * 1, 3, 12 appear as "1", "12", "3".
     */
    private fun traerCuotasxcondpago(indice:Int){
        var misDatos=ArrayList<String>()
        cuotasxcondpago.filter{it.scondpago.equals(tiposcondpago[spinnerTarjeta.selectedItemPosition].scondpago)}.forEach { misDatos.add(it.icuota.toString()) }
        if (misDatos.isEmpty()) misDatos.add("1")
        misDatos.sort()
        val adaptador= ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, misDatos)
        spinnerCuotas.adapter=adaptador
        spinnerCuotas.setSelection(indice)
    }

    private fun traerTiposcondpago(indice: Int) {
        // The database reads run on IO; the adapter is set on Main because views may only be
        // touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            cuotasxcondpago=cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            tiposcondpago=tiposcondpagoViewModel.traerTodosLosTiposcondpago()
            var misDatos=ArrayList<String>()
            tiposcondpago.forEach {
                misDatos.add(it.sdescripcion)
            }
            Log.d("TIPOS", misDatos.toString() )
            withContext(Dispatchers.Main) {
                val adaptador= ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, misDatos)
                spinnerTarjeta.adapter=adaptador
                spinnerTarjeta.setSelection(indice)
            }
        }

    }

    /**
     * Set to false by the first credit tap.
     */
    private var primerMostrarCredito=true

    private lateinit var cliente :TextView

    private lateinit var aceptar :Button

    private lateinit var cancelar :Button

    private lateinit var buttonEfectivo :Button

    private lateinit var buttonCredito :Button

    private lateinit var layoutTarjeta :LinearLayout

    private lateinit var spinnerTarjeta :Spinner

    private lateinit var total :EditText

    private lateinit var vuelto  :TextView

    private lateinit var spinnerCuotas :Spinner

    private lateinit var ventaViewModel: VentaViewModel

    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel

    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>

    private lateinit var tiposcondpago: List<Tiposcondpago>

    /**
     * Puts both strings into the fragment's arguments, so they survive recreation; onCreate reads
     * them back.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                PagarFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }

    }
}

/**
 * Hides the payment panel: removes this fragment from the sales screen that shows it.
 */
private fun VentasTabletActivity.ocultarPagar() {
    // Removes every attached PagarFragment, each with its own commit, which Android applies
    // asynchronously.
    supportFragmentManager.fragments.filterIsInstance<PagarFragment>().forEach {
        supportFragmentManager.beginTransaction().remove(it).commit()
    }
}
