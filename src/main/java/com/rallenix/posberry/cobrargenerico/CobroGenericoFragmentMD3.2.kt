package com.rallenix.posberry.cobrargenerico

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText

class CobroGenericoFragmentMD3 : Fragment() {

    // Layout principal
    private lateinit var layoutSeleccionar: View
    private lateinit var layoutCobrar: LinearLayout
    private lateinit var layoutReferencia: LinearLayout

    // Tabs
    private var layoutMedioSimple: LinearLayout? = null
    private var layoutMedioCuotas: LinearLayout? = null
    private lateinit var tvSeleccionado: TextView
    private lateinit var tvSaldo: TextView
    private lateinit var linearSaldo: LinearLayout
    private lateinit var tvTituloReferencia: TextView
    
    // Vuelto
    private lateinit var textViewVuelto: TextView
    
    // Cuotas
    private var tvInfoCuotas: TextView? = null
    /**
     * Null when the inflated layout has no installment views.
     */
    private var autocompleteTarjetaCuotas: AutoCompleteTextView? = null
    private var autocompleteCuotasCuotas: AutoCompleteTextView? = null
    private var cardInfoCuotas: MaterialCardView? = null

    // Entradas y botones cobrar
    private lateinit var textViewImporteRecibido: TextInputEditText
    private lateinit var btnCancelar: MaterialButton
    private lateinit var btnAceptar: MaterialButton

    // Referencia
    private lateinit var etReferencia: TextInputEditText
    private lateinit var btnCancelarReferencia: MaterialButton
    private lateinit var btnAceptarReferencia: MaterialButton

    // Teclado numérico
    private lateinit var button1: MaterialButton
    private lateinit var button2: MaterialButton
    private lateinit var button3: MaterialButton
    private lateinit var button4: MaterialButton
    private lateinit var button5: MaterialButton
    private lateinit var button6: MaterialButton
    private lateinit var button7: MaterialButton
    private lateinit var button8: MaterialButton
    private lateinit var button9: MaterialButton
    private lateinit var button0: MaterialButton
    private lateinit var buttonDel: MaterialButton
    private var buttonPunto: MaterialButton? = null
    private lateinit var buttonCE: MaterialButton
    private lateinit var buttonComa: MaterialButton
    private var buttonBorrar: MaterialButton? = null
    private var buttonMas: MaterialButton? = null

    // Teclado alfabético
    private lateinit var buttonA: MaterialButton
    private lateinit var buttonB: MaterialButton
    private var buttonC: MaterialButton? = null
    private var buttonD: MaterialButton? = null

    // RecyclerView + ViewModel para tarjetas
    private var rvTarjetas: RecyclerView? = null
    private var cardRV: View? = null
    lateinit var tarjetasAdapter: TarjetasListAdapter
    /**
     * Must be assigned before initializeViews for the card list to be wired.
     */
    lateinit var ventaViewModel: VentaViewModel

    /**
     * Binds every view from the inflated layout. It needs an attached fragment because
     * requireContext throws otherwise.
     */
    private fun initializeViews(view: View) {
        // Layout principal
        layoutSeleccionar = view.findViewById(R.id.layoutSeleccionar)
        layoutCobrar = view.findViewById(R.id.layoutCobrar)
        layoutReferencia = view.findViewById(R.id.layoutReferencia)

        // Tabs
        layoutMedioSimple = view.findViewById(R.id.layoutMedioSimple)
        layoutMedioCuotas = view.findViewById(R.id.layoutMedioCuotas)
        tvSeleccionado = view.findViewById(R.id.tvSeleccionado)
        tvSaldo = view.findViewById(R.id.tvSaldo)
        linearSaldo = view.findViewById(R.id.linearSaldo)
        tvTituloReferencia = view.findViewById(R.id.tvTituloReferencia)
        
        // Vuelto
        textViewVuelto = view.findViewById(R.id.textViewVuelto)
        
        // Cuotas
        tvInfoCuotas = view.findViewById(R.id.tvInfoCuotas)
        autocompleteTarjetaCuotas = view.findViewById(R.id.autocompleteTarjetaCuotas)
        autocompleteCuotasCuotas = view.findViewById(R.id.autocompleteCuotasCuotas)
        cardInfoCuotas = view.findViewById(R.id.cardInfoCuotas)

        // Entradas y botones cobrar
        textViewImporteRecibido = view.findViewById(R.id.textViewImporteRecibido)
        btnCancelar = view.findViewById(R.id.btnCancelar)
        btnAceptar = view.findViewById(R.id.btnAceptar)

        // Referencia
        etReferencia = view.findViewById(R.id.etReferencia)
        btnCancelarReferencia = view.findViewById(R.id.btnCancelarReferencia)
        btnAceptarReferencia = view.findViewById(R.id.btnAceptarReferencia)

        // Inicializar colores de los botones principales
        val typedValue = android.util.TypedValue()
        // Passing true resolves theme references, so typedValue.data holds the final color rather
        // than a resource reference.
        requireContext().theme.resolveAttribute(com.rallenix.posberry.R.attr.colorAccent, typedValue, true)
        val colorAccent = typedValue.data
        // Both accept buttons share the theme accent tint so cobrar and referencia confirm with
        // the same color.
        btnAceptar.backgroundTintList = ColorStateList.valueOf(colorAccent)
        btnAceptarReferencia.backgroundTintList = ColorStateList.valueOf(colorAccent)

        // RecyclerView de tarjetas
        cardRV = view.findViewById(R.id.cardRV)
        rvTarjetas = view.findViewById(R.id.rvTarjetas)

        // The card list, its adapter and the swipe handler are set up only when ventaViewModel was
        // assigned before this call; otherwise tarjetasAdapter stays uninitialized and any later
        // read of it throws.
        if (::ventaViewModel.isInitialized) {
            tarjetasAdapter = TarjetasListAdapter(ventaViewModel.tarjetas).also {
                it.setVentaViewModel(ventaViewModel)
            }

            rvTarjetas?.adapter = tarjetasAdapter
            rvTarjetas?.layoutManager = LinearLayoutManager(requireContext())

            // Swipe sobre las tarjetas de la lista
            val swipeHandler = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean = false

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // A swiped row is only redrawn, so it slides back into place; no card is
                    // removed from the list here, and only the payment visibility is refreshed.
                    tarjetasAdapter.notifyItemChanged(viewHolder.adapterPosition)
                    updatePaymentsVisibility()
                }
            }
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(rvTarjetas)

            // Runs once after the adapter is attached so visibility matches the cards already in
            // the view model.
            updatePaymentsVisibility()
        }

        // Teclado numérico
        button0 = view.findViewById(R.id.button0)
        button1 = view.findViewById(R.id.button1)
        button2 = view.findViewById(R.id.button2)
        button3 = view.findViewById(R.id.button3)
        button4 = view.findViewById(R.id.button4)
        button5 = view.findViewById(R.id.button5)
        button6 = view.findViewById(R.id.button6)
        button7 = view.findViewById(R.id.button7)
        button8 = view.findViewById(R.id.button8)
        button9 = view.findViewById(R.id.button9)
        // Each key below tries two ids so one field works with layouts that name the key either
        // way. When only one of a pair exists, buttonDel and buttonBorrar end up as the same view,
        // as do buttonComa and buttonPunto.
        buttonCE = view.findViewById<MaterialButton>(R.id.buttonCE) ?: view.findViewById(R.id.buttonC)
        buttonDel = view.findViewById<MaterialButton>(R.id.buttonDel) ?: view.findViewById(R.id.buttonBorrar)
        buttonComa = view.findViewById<MaterialButton>(R.id.buttonComa) ?: view.findViewById(R.id.buttonPunto)
        buttonBorrar = view.findViewById<MaterialButton>(R.id.buttonBorrar) ?: view.findViewById(R.id.buttonDel)
        buttonPunto = view.findViewById<MaterialButton>(R.id.buttonPunto) ?: view.findViewById(R.id.buttonComa)

        // Teclado alfabético
        buttonA = view.findViewById(R.id.buttonA)
        buttonB = view.findViewById(R.id.buttonB)
        // On layouts without buttonCE, this is the same view already held by buttonCE.
        buttonC = view.findViewById(R.id.buttonC)
        buttonD = view.findViewById(R.id.buttonD)

        buttonMas = view.findViewById(R.id.buttonMas)
    }

}
