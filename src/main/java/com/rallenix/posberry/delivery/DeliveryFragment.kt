/*
 * Lists delivery orders from the Room database, filtered by a time window picked in a spinner and
 * by text typed in a search box, and shows their summed total. Each filter change posts a
 * FilterMostrarDelivery to datos, switchMap swaps in a new query for it, and the observer pushes
 * the rows into DeliveryListAdapter. Selections made in the adapter go to the host through
 * DeliveryFragmentInterface, and so does a null when no row is auto-selected.
 */
package com.rallenix.posberry.delivery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.databinding.ActivityDeliveryFragmentBinding
import com.rallenix.posberry.ventas.VentaViewModel

class DeliveryFragment : Fragment() {

    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var pedidosDao: PedidosDao
    private var _binding: ActivityDeliveryFragmentBinding? = null
    private val binding get() = _binding!!
    private var iHoras = "-12 hours"
    /**
     * Search pattern sent with each filter; an empty search box also yields "%%", because typed
     * text is wrapped in percent signs.
     */
    private var sBuscar = "%%"
    private var idPedido = ""
    private lateinit var adapter: DeliveryListAdapter
    /**
     * Set by the host; when true, a non-empty result auto-selects its first row.
     */
    var esTablet = false
    private val datos = MutableLiveData<FilterMostrarDelivery>()

    internal var deliveryFragmentInterface: DeliveryFragmentInterface? = null

    fun setDeliveryFragmentInterface(deliveryFragmentInterface: DeliveryFragmentInterface) {
        this.deliveryFragmentInterface = deliveryFragmentInterface
    }

    interface DeliveryFragmentInterface {
        fun onClick(pedido: MostrarDelivery?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        ventaViewModel = VentaViewModel.getVentaViewModel(activity!!.application)
        adapter = DeliveryListAdapter(requireActivity())
        val database = POSBerryRoomDatabase.getDatabase(requireActivity())
        pedidosDao = database!!.pedidosDao()
        // No query runs until datos gets its first value; each new value drops the previous
        // query's LiveData and observes one for the new offset and pattern.
        datos.switchMap {
            pedidosDao.traerMostrarDelivery(it.iHoras, it.sBuscar)
        }.observe(this, { pedidos ->
            Log.d("QUERYPREPARACION", pedidos.size.toString() + "")
            var total = 0.0
            // Null totals count as 0.0, so orders worth 10.0, null and 5.5 sum to 15.5.
            for (bebi_pedidos_mostrar in pedidos) total += bebi_pedidos_mostrar.total ?: 0.0
            // The observer is bound to the fragment, not its view, so it can fire after
            // onDestroyView has cleared _binding; binding then throws, and the catch skips only
            // the total label.
            try {
                binding.textViewTotal.text = Globales.formatearMonedaDecimales(total)
            } catch (ignored: Exception) {
            }
            adapter.setDelivery(pedidos)
            if (esTablet && pedidos.isNotEmpty())
                adapter.seleccionarPrimero()
            else
                deliveryFragmentInterface?.onClick(null)
        })
        adapter.setPedidoSelectedListener(object : DeliveryListAdapter.DeliverySelectedListener{
            override fun onPedidoSelected(pedido: MostrarDelivery) {
                // Stores the chosen order's id; a null id throws here.
                idPedido = pedido.id!!
                deliveryFragmentInterface?.onClick(pedido)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ActivityDeliveryFragmentBinding.inflate(inflater, container, false)
        binding.RecyclerviewDelivery.adapter = adapter
        binding.RecyclerviewDelivery.layoutManager = LinearLayoutManager(requireActivity())
        binding.RecyclerviewDelivery.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        binding.spinnerPedidos.adapter = ArrayAdapter.createFromResource(requireContext(), R.array.list_hours_values, android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerPedidos.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Maps spinner positions 0 to 7 to growing look-back offsets, e.g. position 4
                // gives "-15 hours"; any other position keeps the previous offset.
                when (position) {
                    0 -> iHoras = "-4 hours"
                    1 -> iHoras = "-5 hours"
                    2 -> iHoras = "-7 hours"
                    3 -> iHoras = "-11 hours"
                    4 -> iHoras = "-15 hours"
                    5 -> iHoras = "-27 hours"
                    6 -> iHoras = "-51 hours"
                    7 -> iHoras = "-99 hours"
                }
                datos.value = FilterMostrarDelivery(iHoras, sBuscar)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.buscadorPedidos.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "ana" makes the pattern "%ana%"; each keystroke posts a new filter and so
                // a new query.
                sBuscar = "%$s%"
                datos.value = FilterMostrarDelivery(iHoras, sBuscar)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Selecting position 4 fires onItemSelected, which posts the first filter with "-15 hours"
        // and starts loading.
        binding.spinnerPedidos.setSelection(4)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view's binding; the fragment, kept by retainInstance, can outlive
        // its view.
        _binding = null
    }

    companion object {
        const val verItemDetalle = 1
    }
}
